<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.mst_setubi_title,java.util.Vector" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
edit_reserv E = (edit_reserv)session.getAttribute("data_edit_reserv");
Vector list = E.m_title_list.VectorAccess(); %>
<html><head><title>予約</title></head>
<body>
<h3><%= E.m_title.t_f_name %> <%= E.sel_no.equals("") ? "予約の登録" : "予約の変更" %></h3>
<% if (E.errcode == 1) { %><p>日付を入れ、施設を選んでください。</p><% } %>
<% if (E.errcode == 4) { %><p>日付の形式が違います (yyyy/MM/dd)。</p><% } %>
<% if (E.errcode == 2) { %><p>ほかの予約と重なっています。</p>
<ul><% for (int i = 0; i < E.V_err_f_name.size(); i++) { %>
<li><%= E.V_err_f_name.elementAt(i) %> <%= E.V_err_reserv_date.elementAt(i) %> <%= i < E.V_err_reserv_time.size() ? E.V_err_reserv_time.elementAt(i) : "終日" %></li>
<% } %></ul><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="reserv"><input type="hidden" name="subjob" value="editwr">
<input type="hidden" name="sel_no" value="<%= E.sel_no %>">
<table border="1">
<tr><th>日付</th><td><input type="text" name="tgt_date" size="40" value="<%= E.tgt_date %>"> (yyyy/MM/dd、カンマ区切りで複数)</td></tr>
<tr><th>時間</th><td><input type="text" name="start_h" size="2" value="<%= E.start_h %>">:<input type="text" name="start_m" size="2" value="<%= E.start_m %>">～<input type="text" name="end_h" size="2" value="<%= E.end_h %>">:<input type="text" name="end_m" size="2" value="<%= E.end_m %>"> (開始時が空なら終日)</td></tr>
<tr><th>件名</th><td><input type="text" name="title" size="40" value="<%= E.title %>"></td></tr>
<tr><th>メモ</th><td><textarea name="memo" rows="3" cols="40"><%= E.memo %></textarea></td></tr>
<tr><th>色</th><td><select name="color">
<% mst_setubi_title t0 = list.size() > 0 ? (mst_setubi_title)list.elementAt(0) : E.m_title;
String[] r = {t0.t_color01_r, t0.t_color02_r, t0.t_color03_r, t0.t_color04_r, t0.t_color05_r};
for (int i = 1; i <= 5; i++) { %><option value="<%= i %>"<%= E.color.equals("" + i) ? " selected" : "" %>><%= i %> <%= r[i - 1] %></option><% } %>
</select></td></tr>
<tr><th>負担部門</th><td>コード <input type="text" name="futan_sec" size="10" value="<%= E.futan_sec %>"> 名前 <input type="text" name="futan_name" size="20" value="<%= E.futan_name %>"></td></tr>
<tr><th>施設</th><td>
<% for (int i = 0; i < list.size(); i++) { mst_setubi_title t = (mst_setubi_title)list.elementAt(i);
	boolean on = E.V_folder_id_checked.contains(t.t_f_sel_no) || (E.V_folder_id_checked.size() == 0 && list.size() == 1); %>
<input type="checkbox" name="folder_id" value="<%= t.t_f_sel_no %>"<%= on ? " checked" : "" %>><%= t.t_f_name %><br>
<% } %></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
