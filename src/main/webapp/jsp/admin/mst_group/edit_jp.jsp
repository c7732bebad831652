<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_group" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_group r = (mst_group)session.getAttribute("mst_group"); mst_group list = (mst_group)session.getAttribute("mst_group_list");
boolean upd = false; String last = "0";
for (int i = 0; i < list.VectorAccess().size(); i++) { mst_group p = (mst_group)list.VectorAccess().elementAt(i);
	if (p.group_code.equals(r.group_code) && r.errcode != 3) upd = true; last = p.display_order; } %>
<html><head><title>グループ</title></head>
<body>
<h3>グループ<%= upd ? "の変更" : "の登録" %></h3>
<% if (r.errcode == 1) { %><p>コードを入力してください。</p><% } %>
<% if (r.errcode == 2) { %><p>グループ名を入力してください。</p><% } %>
<% if (r.errcode == 3) { %><p>そのコードは既に登録されています。</p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_group"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="<%= upd ? "update" : "insert" %>">
<table>
<tr><td>コード</td><td><input type="text" name="group_code" value="<%= r.group_code %>"<%= upd ? " readonly" : "" %>></td></tr>
<tr><td>グループ名</td><td><input type="text" name="group_name" value="<%= r.group_name %>"></td></tr>
<tr><td>位置</td><td><select name="dst_display_order">
<% if (upd) { %><option value="">そのまま</option><% } %>
<option value="0">先頭</option>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_group p = (mst_group)list.VectorAccess().elementAt(i); %>
<option value="<%= p.display_order %>"<%= !upd && p.display_order.equals(last) ? " selected" : "" %>><%= p.group_name %> の後</option>
<% } %>
</select></td></tr>
</table>
<input type="submit" value="保存">
</form>
<% if (upd) { %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_group"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="delete"><input type="hidden" name="group_code" value="<%= r.group_code %>">
<input type="submit" value="削除">
</form>
<% } %>
<a href="<%= url %>?job=admin&subjob=mst_group&action=list">一覧へ</a>
</body></html>
