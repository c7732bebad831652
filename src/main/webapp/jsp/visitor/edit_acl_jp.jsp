<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA");
mst_visitor_g_acl gacl = (mst_visitor_g_acl)session.getAttribute("mst_visitor_g_acl");
mst_visitor_u_acl uacl = (mst_visitor_u_acl)session.getAttribute("mst_visitor_u_acl");
mst_staff staff = (mst_staff)session.getAttribute("mst_staff");
mst_group group = (mst_group)session.getAttribute("mst_group"); %>
<html><head><title>受付権限</title></head>
<body>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="visitor">
<input type="hidden" name="subjob" value="edit_aclwr">
<table border="1">
<tr><td>権限のあるグループ</td><td>グループ</td></tr>
<tr><td><select name="mst_visitor_g_acl" multiple size="8">
<% for (int i = 0; i < gacl.VectorAccess().size(); i++) { mst_visitor_g_acl g = (mst_visitor_g_acl)gacl.VectorAccess().elementAt(i); %>
<option value="<%= g.group_id %>"><%= g.group_name %></option>
<% } %></select><br><input type="submit" name="mst_visitor_g_acl_sub" value="外す"></td>
<td><select name="mst_group" multiple size="8">
<% for (int i = 0; i < group.VectorAccess().size(); i++) { mst_group g = (mst_group)group.VectorAccess().elementAt(i); %>
<option value="<%= g.group_code %>"><%= g.group_name %></option>
<% } %></select><br><input type="submit" name="mst_group_sub" value="加える"></td></tr>
<tr><td>権限のある社員</td><td>社員</td></tr>
<tr><td><select name="mst_visitor_u_acl" multiple size="8">
<% for (int i = 0; i < uacl.VectorAccess().size(); i++) { mst_visitor_u_acl u = (mst_visitor_u_acl)uacl.VectorAccess().elementAt(i); %>
<option value="<%= u.user_id %>"><%= u.staff_name_fast %> <%= u.staff_name_second %></option>
<% } %></select><br><input type="submit" name="mst_visitor_u_acl_sub" value="外す"></td>
<td><select name="mst_staff" multiple size="8">
<% for (int i = 0; i < staff.VectorAccess().size(); i++) { mst_staff s = (mst_staff)staff.VectorAccess().elementAt(i); %>
<option value="<%= s.staff_id %>"><%= s.staff_name_fast %> <%= s.staff_name_second %></option>
<% } %></select><br><input type="submit" name="mst_staff_sub" value="加える"></td></tr>
</table>
</form>
</body></html>
