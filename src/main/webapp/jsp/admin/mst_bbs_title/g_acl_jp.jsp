<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_group" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String folder_id = (String)session.getAttribute("folder_id");
String[] lv = {"参照", "書込", "編集"}; %>
<html><head><title>グループ権限</title></head>
<body>
<h3>グループ権限: <%= folder_id %></h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_bbs_title">
<input type="hidden" name="action" value="g_acl"><input type="hidden" name="folder_id" value="<%= folder_id %>">
<table border="1"><tr><th>権限</th><th>有り</th><th>無し</th></tr>
<% for (int l = 1; l <= 3; l++) { %>
<tr><th><%= l %>:<%= lv[l - 1] %></th>
<% for (int k = 1; k <= 2; k++) { String n = "mst_group" + l + k; mst_group G = (mst_group)session.getAttribute(n); %>
<td><select name="<%= n %>" multiple size="5">
<% for (int i = 0; i < G.VectorAccess().size(); i++) { mst_group g = (mst_group)G.VectorAccess().elementAt(i); %>
<option value="<%= g.group_code %>"><%= g.group_name %></option>
<% } %>
</select><br><input type="submit" name="<%= n %>_sub" value="<%= k == 1 ? "外す" : "与える" %>"></td>
<% } %></tr>
<% } %>
</table>
</form>
<p><a href="<%= url %>?job=admin&subjob=mst_bbs_title&action=list">一覧へ</a></p>
</body></html>
