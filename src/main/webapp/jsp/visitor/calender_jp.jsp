<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession,java.util.Calendar" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=visitor&subjob=";
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession");
Calendar c = Calendar.getInstance();
c.set(Calendar.DAY_OF_MONTH, 1);
if (VS.tgt_month.length() >= 7) c.set(Integer.parseInt(VS.tgt_month.substring(0, 4)), Integer.parseInt(VS.tgt_month.substring(5, 7)) - 1, 1);
int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
String ym = String.format("%04d/%02d", y, m);
c.add(Calendar.MONTH, -1);
String prev = String.format("%04d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
c.add(Calendar.MONTH, 2);
String next = String.format("%04d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
c.add(Calendar.MONTH, -1);
int first = c.get(Calendar.DAY_OF_WEEK) - 1, last = c.getActualMaximum(Calendar.DAY_OF_MONTH); %>
<html><head><title>カレンダー</title></head>
<body>
<a href="<%= url %>calender&mode=<%= VS.calender_mode %>&tgt_month=<%= prev %>">&lt;</a>
<%= ym %>
<a href="<%= url %>calender&mode=<%= VS.calender_mode %>&tgt_month=<%= next %>">&gt;</a>
<table border="1">
<tr><td>日</td><td>月</td><td>火</td><td>水</td><td>木</td><td>金</td><td>土</td></tr>
<tr>
<% for (int i = 0; i < first; i++) { %><td></td><% } %>
<% for (int d = 1; d <= last; d++) { String date = ym + "/" + (d < 10 ? "0" : "") + d; %>
<td><% if (date.equals(VS.tgt_date)) { %><b><% } %><a href="<%= url %>view_day&tgt_date=<%= date %>" target="vday"><%= d %></a><% if (date.equals(VS.tgt_date)) { %></b><% } %></td>
<% if ((first + d) % 7 == 0 && d < last) { %></tr><tr><% } %>
<% } %>
</tr>
</table>
</body></html>
