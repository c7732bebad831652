<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.edit_schedule,db_bean.*,java.util.Vector" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
edit_schedule es = (edit_schedule)session.getAttribute("edit_schedule");
Vector gc = ((mst_gsche_class)session.getAttribute("mst_gsche_class")).VectorAccess();
Vector sc = ((mst_sche_class)session.getAttribute("mst_sche_class")).VectorAccess();
Vector lc = ((mst_location_class)session.getAttribute("mst_location_class")).VectorAccess();
Vector st = ((mst_setubi_title)session.getAttribute("mst_setubi_title")).VectorAccess();
String staff_id = es.staff_id.equals("") ? request.getParameter("staff_id") : es.staff_id; if (staff_id == null) staff_id = "";
String date = es.sche_date.equals("") ? new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()) : es.sche_date;
String start = es.start_time.equals("") ? "09:00" : es.start_time, end = es.end_time.equals("") ? "10:00" : es.end_time;
String[] tn = {"start_h", "start_m", "end_h", "end_m"};
String[] tv = {start.substring(0, 2), start.substring(3, 5), end.substring(0, 2), end.substring(3, 5)};
String[] colors = {"黒", "赤", "青", "緑", "橙", "紫"}; %>
<html><head><title>スケジュール登録</title></head>
<body>
<h3>スケジュール<%= es.sche_sel_no.equals("") ? "登録" : "変更" %></h3>
<% if (!es.errmsg.equals("")) { %><p><%= es.errmsg %></p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="schedule">
<input type="hidden" name="subjob" value="editwr">
<input type="hidden" name="sql_mode" value="<%= es.sche_sel_no.equals("") ? "insert" : "update" %>">
<input type="hidden" name="sche_sel_no" value="<%= es.sche_sel_no %>">
<input type="hidden" name="staff_id" value="<%= staff_id %>">
<table border="1">
<tr><td>日付</td><td><input type="text" name="sche_date" value="<%= date %>" size="10"> (yyyy/MM/dd)</td></tr>
<tr><td>時間</td><td>
<% for (int t = 0; t < 4; t++) { %>
<select name="<%= tn[t] %>"><% for (int v = 0; v < (t % 2 == 0 ? 24 : 60); v += (t % 2 == 0 ? 1 : 5)) { String s = (v < 10 ? "0" : "") + v; %>
<option value="<%= s %>"<%= s.equals(tv[t]) ? " selected" : "" %>><%= s %></option><% } %></select><%= t % 2 == 0 ? ":" : (t == 1 ? " - " : "") %>
<% } %></td></tr>
<tr><td>件名</td><td><input type="text" name="title" value="<%= es.title %>" size="40"></td></tr>
<tr><td>色</td><td><select name="color">
<% for (int c = 1; c <= colors.length; c++) { %><option value="<%= c %>"<%= es.color.equals("" + c) ? " selected" : "" %>><%= colors[c - 1] %></option><% } %>
</select></td></tr>
<tr><td>分類</td><td><select name="sche_class_name"><option value="<%= es.sche_class_name %>"><%= es.sche_class_name %></option>
<% for (int i = 0; i < gc.size(); i++) { String n = ((mst_gsche_class)gc.elementAt(i)).sche_class_name; %><option value="<%= n %>"><%= n %></option><% } %>
<% for (int i = 0; i < sc.size(); i++) { String n = ((mst_sche_class)sc.elementAt(i)).sche_class_name; %><option value="<%= n %>"><%= n %></option><% } %>
</select></td></tr>
<tr><td>場所</td><td><select name="sche_location_name"><option value="<%= es.sche_location_name %>"><%= es.sche_location_name %></option>
<% for (int i = 0; i < lc.size(); i++) { String n = ((mst_location_class)lc.elementAt(i)).sche_location_name; %><option value="<%= n %>"><%= n %></option><% } %>
</select></td></tr>
<tr><td>設備</td><td><select name="equipment_code"><option value=""></option>
<% for (int i = 0; i < st.size(); i++) { mst_setubi_title f = (mst_setubi_title)st.elementAt(i); %><option value="<%= f.t_f_sel_no %>"><%= f.t_f_name %></option><% } %>
</select></td></tr>
<tr><td>公開レベル</td><td><input type="text" name="read_level" value="<%= es.read_level.equals("") ? "4" : es.read_level %>" size="2"></td></tr>
<tr><td>アラーム(時間前)</td><td><input type="text" name="alarm_hour" value="<%= es.alarm_hour.equals("") ? "0" : es.alarm_hour %>" size="2"></td></tr>
<tr><td>内容</td><td><textarea name="contents" rows="5" cols="40"><%= es.contents %></textarea></td></tr>
</table>
<% if (staff_id.equals("") || staff_id.equals(SA.m_user_id)) { %><input type="submit" value="保存"><% } %>
</form>
</body></html>
