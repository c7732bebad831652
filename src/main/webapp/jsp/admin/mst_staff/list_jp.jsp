<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_staff" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=admin&subjob=mst_staff&action=";
mst_staff list = (mst_staff)session.getAttribute("mst_staff"); %>
<html><head><title>社員</title></head>
<body>
<h3>社員</h3>
<% if (list.errcode == 4) { %><p>見出し行が無いため読み込めませんでした: <%= list.errmsg %></p><% } %>
<% if (list.errcode == 5) { %><p><%= list.errmsg.replace("\\n", "<br>") %></p><% } %>
<a href="<%= url %>edit">新規</a>
<table border="1">
<tr><th><a href="<%= url %>list&list_order=staff_id">ID</a></th><th><a href="<%= url %>list&list_order=staff_name_fast_r,staff_name_second_r">氏名</a></th>
<th><a href="<%= url %>list&list_order=post_code,staff_id">役職</a></th><th><a href="<%= url %>list&list_order=p_group_id,staff_id">主グループ</a></th>
<th><a href="<%= url %>list&list_order=user_level,staff_id">レベル</a></th></tr>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_staff r = (mst_staff)list.VectorAccess().elementAt(i); %>
<tr><td><a href="<%= url %>edit&staff_id=<%= java.net.URLEncoder.encode(r.staff_id, "Windows-31J") %>"><%= r.staff_id %></a></td>
<td><%= r.staff_name_fast %> <%= r.staff_name_second %></td><td><%= r.post_code %></td><td><%= r.p_group_id %></td><td><%= r.user_level %></td></tr>
<% } %>
</table>
<form method="post" enctype="multipart/form-data" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_staff"><input type="hidden" name="action" value="csv_updown">
CSV: <input type="submit" name="sub2" value="ダウンロード">
<input type="file" name="upfile"> <input type="submit" name="sub3" value="アップロード">
</form>
</body></html>
