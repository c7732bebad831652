<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.trn_schedule,java.text.SimpleDateFormat,java.util.Locale" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String[] week_date = (String[])session.getAttribute("week_date");
trn_schedule ts = (trn_schedule)session.getAttribute("trn_schedule");
String staff_id = request.getParameter("staff_id"); if (staff_id == null) staff_id = "";
String page_url = url + "?job=schedule&subjob=week_disp&staff_id=" + staff_id + "&tgt_date=" + week_date[0] + "&action=";
String[] colors = {"black", "black", "red", "blue", "green", "orange", "purple"};
SimpleDateFormat fi = new SimpleDateFormat("yyyy/MM/dd"), fo = new SimpleDateFormat("M/d (E)", Locale.JAPANESE); %>
<html><head><title>スケジュール</title></head>
<body>
<form method="get" action="<%= url %>">
<input type="hidden" name="job" value="schedule"><input type="hidden" name="subjob" value="week_disp">
社員ID <input type="text" name="staff_id" value="<%= staff_id %>"> <input type="submit" value="表示">
</form>
<p><%= staff_id.equals("") ? SA.m_user_name_fast + " " + SA.m_user_name_second : staff_id %> の予定 <%= week_date[0] %> - <%= week_date[6] %></p>
<p><a href="<%= page_url %>month_back">前月</a> <a href="<%= page_url %>week_back">前週</a>
<a href="<%= page_url %>week_fowerd">次週</a> <a href="<%= page_url %>month_fowerd">次月</a>
<% if (staff_id.equals("") || staff_id.equals(SA.m_user_id)) { %><a href="<%= url %>?job=schedule&subjob=edit&staff_id=<%= staff_id %>" target="sche_edit">新規登録</a><% } %></p>
<table border="1" width="100%">
<% for (int d = 0; d < 7; d++) { %>
<tr><td width="100"><%= fo.format(fi.parse(week_date[d])) %></td><td>
<% for (int i = 0; i < ts.VectorAccess().size(); i++) { trn_schedule s = (trn_schedule)ts.VectorAccess().elementAt(i);
if (!s.sche_date.equals(week_date[d])) continue;
int c = 0; try { c = Integer.parseInt(s.color); } catch (NumberFormatException e) { }
if (c < 0 || c >= colors.length) c = 0; %>
<%= s.start_time %>-<%= s.end_time %>
<a href="<%= url %>?job=schedule&subjob=edit&staff_id=<%= staff_id %>&sche_sel_no=<%= s.sche_sel_no %>" target="sche_edit"><font color="<%= colors[c] %>"><%= s.title %></font></a>
<%= s.sche_class_name %> <%= s.sche_location_name %><br>
<% } %>
</td></tr>
<% } %>
</table>
</body></html>
