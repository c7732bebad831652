<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_post" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_post r = (mst_post)session.getAttribute("mst_post"); mst_post list = (mst_post)session.getAttribute("mst_post_list"); %>
<html><head><title>役職</title></head>
<body>
<h3>役職の移動: <%= r.post_name %></h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_post"><input type="hidden" name="action" value="movewr">
<input type="hidden" name="post_code" value="<%= r.post_code %>">
<select name="dst_display_order">
<option value="0">先頭</option>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_post p = (mst_post)list.VectorAccess().elementAt(i); %>
<option value="<%= p.display_order %>"><%= p.post_name %> の後</option>
<% } %>
</select>
<input type="submit" value="移動">
</form>
<a href="<%= url %>?job=admin&subjob=mst_post&action=list">一覧へ</a>
</body></html>
