<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_group" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String folder_no = (String)session.getAttribute("folder_no");
String[] lv = { "", "参照", "予約", "管理" }; %>
<html><head><title>グループのアクセス権</title></head>
<body>
<h3>グループのアクセス権: <%= folder_no %></h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_setubi_title"><input type="hidden" name="action" value="g_acl">
<input type="hidden" name="folder_no" value="<%= folder_no %>">
<table border="1">
<tr><th>権限</th><th>付与済み</th><th></th><th>その他のグループ</th></tr>
<% for (int l = 1; l <= 3; l++) { %>
<tr><th><%= lv[l] %></th>
<% for (int k = 1; k <= 2; k++) { String n = "mst_group" + l + k; mst_group g = (mst_group)session.getAttribute(n); %>
<td><select name="<%= n %>" multiple size="5">
<% for (int i = 0; i < g.VectorAccess().size(); i++) { mst_group r = (mst_group)g.VectorAccess().elementAt(i); %>
<option value="<%= r.group_code %>"><%= r.group_name %></option>
<% } %>
</select></td>
<% if (k == 1) { %><td><input type="submit" name="<%= n %>_sub" value="外す →"><br><input type="submit" name="mst_group<%= l %>2_sub" value="← 付与"></td><% } %>
<% } %>
</tr>
<% } %>
</table>
</form>
<a href="<%= url %>?job=admin&subjob=mst_setubi_title&action=list">施設一覧へ</a>
</body></html>
