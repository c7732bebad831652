<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,java.util.*,java.text.SimpleDateFormat" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String tgt = (String)session.getAttribute("tgt_date");
String mode = (String)session.getAttribute("mode"); if (mode == null) mode = "";
String vm = (String)session.getAttribute("view_mode"); if (vm == null) vm = "view_e_folder";
SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
Calendar c = Calendar.getInstance();
if (tgt != null && tgt.length() >= 10) c.setTime(f.parse(tgt.substring(0, 10)));
c.set(Calendar.DAY_OF_MONTH, 1);
c.add(Calendar.MONTH, -1); String prev = f.format(c.getTime());
c.add(Calendar.MONTH, 2); String next = f.format(c.getTime());
c.add(Calendar.MONTH, -1);
int max = c.getActualMaximum(Calendar.DAY_OF_MONTH); %>
<html><head><title>カレンダー</title></head>
<body>
<a href="<%= url %>?job=reserv&subjob=calender&tgt_date=<%= prev %>&mode=<%= mode %>">&lt;</a>
<%= c.get(Calendar.YEAR) %>年<%= c.get(Calendar.MONTH) + 1 %>月
<a href="<%= url %>?job=reserv&subjob=calender&tgt_date=<%= next %>&mode=<%= mode %>">&gt;</a>
<table border="1">
<tr><th>日</th><th>月</th><th>火</th><th>水</th><th>木</th><th>金</th><th>土</th></tr>
<tr><% for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) { %><td></td><% }
for (int d = 1; d <= max; d++) { c.set(Calendar.DAY_OF_MONTH, d); %>
<td><a href="<%= url %>?job=reserv&subjob=<%= vm %>&tgt_date=<%= f.format(c.getTime()) %>" target="r_view"><%= d %></a></td>
<% if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) { %></tr><tr><% } } %></tr>
</table>
</body></html>
