<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_group" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_group r = (mst_group)session.getAttribute("mst_group"); mst_group list = (mst_group)session.getAttribute("mst_group_list"); %>
<html><head><title>グループ</title></head>
<body>
<h3>グループの移動: <%= r.group_name %></h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_group"><input type="hidden" name="action" value="movewr">
<input type="hidden" name="group_code" value="<%= r.group_code %>">
<select name="dst_display_order">
<option value="0">先頭</option>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_group p = (mst_group)list.VectorAccess().elementAt(i); %>
<option value="<%= p.display_order %>"><%= p.group_name %> の後</option>
<% } %>
</select>
<input type="submit" value="移動">
</form>
<a href="<%= url %>?job=admin&subjob=mst_group&action=list">一覧へ</a>
</body></html>
