<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_post" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_post r = (mst_post)session.getAttribute("mst_post"); mst_post list = (mst_post)session.getAttribute("mst_post_list");
boolean upd = false; String last = "0";
for (int i = 0; i < list.VectorAccess().size(); i++) { mst_post p = (mst_post)list.VectorAccess().elementAt(i);
	if (p.post_code.equals(r.post_code) && r.errcode != 3) upd = true; last = p.display_order; } %>
<html><head><title>役職</title></head>
<body>
<h3>役職<%= upd ? "の変更" : "の登録" %></h3>
<% if (r.errcode == 1) { %><p>コードを入力してください。</p><% } %>
<% if (r.errcode == 2) { %><p>役職名を入力してください。</p><% } %>
<% if (r.errcode == 3) { %><p>そのコードは既に登録されています。</p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_post"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="<%= upd ? "update" : "insert" %>">
<table>
<tr><td>コード</td><td><input type="text" name="post_code" value="<%= r.post_code %>"<%= upd ? " readonly" : "" %>></td></tr>
<tr><td>役職名</td><td><input type="text" name="post_name" value="<%= r.post_name %>"></td></tr>
<tr><td>位置</td><td><select name="dst_display_order">
<% if (upd) { %><option value="">そのまま</option><% } %>
<option value="0">先頭</option>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_post p = (mst_post)list.VectorAccess().elementAt(i); %>
<option value="<%= p.display_order %>"<%= !upd && p.display_order.equals(last) ? " selected" : "" %>><%= p.post_name %> の後</option>
<% } %>
</select></td></tr>
</table>
<input type="submit" value="保存">
</form>
<% if (upd) { %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_post"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="delete"><input type="hidden" name="post_code" value="<%= r.post_code %>">
<input type="submit" value="削除">
</form>
<% } %>
<a href="<%= url %>?job=admin&subjob=mst_post&action=list">一覧へ</a>
</body></html>
