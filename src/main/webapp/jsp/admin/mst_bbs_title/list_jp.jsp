<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_bbs_title" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=admin&subjob=mst_bbs_title";
mst_bbs_title T = (mst_bbs_title)session.getAttribute("mst_bbs_title"); %>
<html><head><title>掲示板フォルダ</title></head>
<body>
<h3>掲示板フォルダ</h3>
<% if (T.errcode == 4) { %><p>CSVの見出し行がありません: <%= T.errmsg %></p><% } %>
<% if (T.errcode == 5) { %><p>CSVを読み込みました: <%= T.errmsg.replace("\\n", " ") %></p><% } %>
<p><a href="<%= url %>&action=edit&folder_id=">新規作成</a></p>
<table border="1">
<tr><th>表示順</th><th>フォルダ名</th><th>ID</th><th>種別</th><th>参照</th><th>書込</th><th>添付</th><th>権限</th></tr>
<% for (int i = 0; i < T.VectorAccess().size(); i++) { mst_bbs_title r = (mst_bbs_title)T.VectorAccess().elementAt(i);
String indent = ""; for (int c = 1; c < Integer.parseInt(r.f_class); c++) indent += "　　"; %>
<tr><td><%= r.f_disp_no %></td>
<td><%= indent %><a href="<%= url %>&action=edit&folder_id=<%= r.folder_id %>"><%= r.f_name %></a></td>
<td><%= r.folder_id %></td><td><%= r.f_flg.equals("2") ? "見出し" : "部屋" %></td>
<td><%= r.read_level %></td><td><%= r.write_level %></td><td><%= r.attach_filecount %></td>
<td><a href="<%= url %>&action=g_acl&folder_id=<%= r.folder_id %>">グループ</a>
<a href="<%= url %>&action=u_acl&folder_id=<%= r.folder_id %>">ユーザー</a></td></tr>
<% } %>
</table>
<form method="post" enctype="multipart/form-data" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_bbs_title">
<input type="hidden" name="action" value="csv_updown">
<input type="submit" name="sub2" value="CSVダウンロード"><br>
<input type="file" name="upfile"> <input type="submit" name="sub3" value="CSVアップロード">
</form>
</body></html>
