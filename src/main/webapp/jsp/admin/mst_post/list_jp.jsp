<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_post" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_post list = (mst_post)session.getAttribute("mst_post"); %>
<html><head><title>役職</title></head>
<body>
<h3>役職</h3>
<% if (list.errcode == 4) { %><p>見出し行が無いため読み込めませんでした: <%= list.errmsg %></p><% } %>
<% if (list.errcode == 5) { %><p><%= list.errmsg %> 件読み込みました。</p><% } %>
<a href="<%= url %>?job=admin&subjob=mst_post&action=edit">新規</a>
<table border="1">
<tr><th>コード</th><th>役職名</th><th>順</th></tr>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_post r = (mst_post)list.VectorAccess().elementAt(i); %>
<tr><td><a href="<%= url %>?job=admin&subjob=mst_post&action=edit&post_code=<%= java.net.URLEncoder.encode(r.post_code, "Windows-31J") %>"><%= r.post_code %></a></td>
<td><%= r.post_name %></td>
<td><a href="<%= url %>?job=admin&subjob=mst_post&action=move&post_code=<%= java.net.URLEncoder.encode(r.post_code, "Windows-31J") %>">移動</a></td></tr>
<% } %>
</table>
<form method="post" enctype="multipart/form-data" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_post"><input type="hidden" name="action" value="csv_updown">
CSV: <input type="submit" name="sub2" value="ダウンロード">
<input type="file" name="upfile"> <input type="submit" name="sub3" value="アップロード">
</form>
</body></html>
