<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_setubi_title" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_setubi_title t = (mst_setubi_title)session.getAttribute("mst_setubi_title");
mst_setubi_title list = (mst_setubi_title)session.getAttribute("mst_setubi_title_list");
boolean ins = t.t_f_sel_no.equals("") || t.errcode == 3;
String[][] f = { {"t_f_name", "名称", t.t_f_name}, {"t_f_name_r", "読み", t.t_f_name_r}, {"t_f_permit", "公開", t.t_f_permit},
	{"t_read_level", "参照レベル", t.t_read_level}, {"t_write_level", "予約レベル", t.t_write_level}, {"t_f_defo", "既定", t.t_f_defo},
	{"t_time_tani", "時間単位 (4=日単位)", t.t_time_tani}, {"t_start_time", "開始時", t.t_start_time}, {"t_end_time", "終了時", t.t_end_time},
	{"t_color01", "色1", t.t_color01}, {"t_color01_r", "色1の名前", t.t_color01_r}, {"t_color02", "色2", t.t_color02}, {"t_color02_r", "色2の名前", t.t_color02_r},
	{"t_color03", "色3", t.t_color03}, {"t_color03_r", "色3の名前", t.t_color03_r}, {"t_color04", "色4", t.t_color04}, {"t_color04_r", "色4の名前", t.t_color04_r},
	{"t_color05", "色5", t.t_color05}, {"t_color05_r", "色5の名前", t.t_color05_r}, {"t_futan", "負担区分", t.t_futan} }; %>
<html><head><title>施設の編集</title></head>
<body>
<h3>施設の<%= ins ? "登録" : "変更" %></h3>
<% if (t.errcode == 3) { %><p>そのIDは既に登録されています。</p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_setubi_title"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="<%= ins ? "insert" : "update" %>">
<table border="1">
<tr><th>ID</th><td><% if (ins) { %><input type="text" name="t_f_sel_no" value="<%= t.t_f_sel_no %>"><% } else { %><%= t.t_f_sel_no %><input type="hidden" name="t_f_sel_no" value="<%= t.t_f_sel_no %>"><% } %></td></tr>
<tr><th>位置</th><td><select name="dst_display_order">
<% if (!ins) { %><option value="">移動しない</option><% } %>
<option value="0">先頭</option>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { mst_setubi_title r = (mst_setubi_title)list.VectorAccess().elementAt(i); String indent = "";
for (int c = 1; c < Integer.parseInt(r.t_f_class); c++) indent += "&nbsp;&nbsp;"; %>
<option value="<%= r.t_f_disp_no %>"><%= indent %><%= r.t_f_name %> の後</option>
<% } %>
</select> <input type="checkbox" name="class_add" value="1">その下の階層にする</td></tr>
<tr><th>種別</th><td><select name="t_f_flg"><option value="1">設備</option><option value="0"<%= t.t_f_flg.equals("1") ? "" : " selected" %>>グループ</option></select></td></tr>
<% for (int i = 0; i < f.length; i++) { %>
<tr><th><%= f[i][1] %></th><td><input type="text" name="<%= f[i][0] %>" value="<%= f[i][2] %>"></td></tr>
<% } %>
<tr><th>説明</th><td><textarea name="t_f_info" rows="4" cols="40"><%= t.t_f_info %></textarea></td></tr>
</table>
<input type="submit" value="保存">
</form>
<% if (!ins) { %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_setubi_title"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="delete"><input type="hidden" name="t_f_sel_no" value="<%= t.t_f_sel_no %>">
<input type="submit" value="削除">
</form>
<% } %>
<a href="<%= url %>?job=admin&subjob=mst_setubi_title&action=list">施設一覧へ</a>
</body></html>
