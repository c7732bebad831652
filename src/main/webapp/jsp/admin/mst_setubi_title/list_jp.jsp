<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_setubi_title,java.net.URLEncoder" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=admin&subjob=mst_setubi_title";
mst_setubi_title list = (mst_setubi_title)session.getAttribute("mst_setubi_title"); %>
<html><head><title>施設</title></head>
<body>
<h3>施設</h3>
<% if (list.errcode == 4) { %><p>見出し行が無いため読み込めませんでした: <%= list.errmsg %></p><% } %>
<% if (list.errcode == 5) { %><p><%= list.errmsg.replace("\\n", " ") %></p><% } %>
<a href="<%= url %>&action=edit&t_f_sel_no=">新規</a>
<table border="1">
<tr><th>施設名</th><th>ID</th><th>種別</th><th>参照</th><th>予約</th><th>アクセス権</th></tr>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_setubi_title r = (mst_setubi_title)list.VectorAccess().elementAt(i);
String id = URLEncoder.encode(r.t_f_sel_no, "Windows-31J"); String indent = "";
for (int c = 1; c < Integer.parseInt(r.t_f_class); c++) indent += "&nbsp;&nbsp;&nbsp;&nbsp;"; %>
<tr><td><%= indent %><a href="<%= url %>&action=edit&t_f_sel_no=<%= id %>"><%= r.t_f_name %></a></td>
<td><%= r.t_f_sel_no %></td><td><%= r.t_f_flg.equals("1") ? "設備" : "グループ" %></td>
<td><%= r.t_read_level %></td><td><%= r.t_write_level %></td>
<td><a href="<%= url %>&action=g_acl&folder_no=<%= id %>">グループ</a> <a href="<%= url %>&action=u_acl&folder_no=<%= id %>">利用者</a></td></tr>
<% } %>
</table>
<form method="post" enctype="multipart/form-data" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_setubi_title"><input type="hidden" name="action" value="csv_updown">
CSV: <input type="submit" name="sub2" value="ダウンロード">
<input type="file" name="upfile"> <input type="submit" name="sub3" value="アップロード">
</form>
</body></html>
