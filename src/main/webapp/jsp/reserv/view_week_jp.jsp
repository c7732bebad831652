<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.*,java.util.*,java.text.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_setubi_title T = (mst_setubi_title)session.getAttribute("mst_setubi_title");
Vector tree = ((mst_setubi_title)session.getAttribute("mst_setubi_title_tree")).VectorAccess();
Vector data = ((trn_setubi_data)session.getAttribute("trn_setubi_data")).VectorAccess();
String tgt = (String)session.getAttribute("tgt_date");
SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd"); String[] wd = {"", "日", "月", "火", "水", "木", "金", "土"};
Calendar c = Calendar.getInstance(); c.setTime(f.parse(tgt));
while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DAY_OF_MONTH, -1);
int n = 7; %>
<html><head><title>施設予約</title></head>
<body>
<% if (T.t_f_sel_no.equals("")) { %>
<p>権限がないか、データがありません。</p>
<% } else { %>
<p><% for (int i = tree.size() - 1; i >= 0; i--) { %><%= ((mst_setubi_title)tree.elementAt(i)).t_f_name %> &gt; <% } %><b><%= T.t_f_name %></b> (週)</p>
<a href="<%= url %>?job=reserv&subjob=view_week&action=week_back&tgt_date=<%= tgt %>">前週</a> <%= tgt %>
<a href="<%= url %>?job=reserv&subjob=view_week&action=week_fowerd&tgt_date=<%= tgt %>">翌週</a>
<table border="1">
<% for (int i = 0; i < n; i++, c.add(Calendar.DAY_OF_MONTH, 1)) { String d = f.format(c.getTime()); %>
<tr><th><%= d %>(<%= wd[c.get(Calendar.DAY_OF_WEEK)] %>)</th><td>
<% for (int k = 0; k < data.size(); k++) { trn_setubi_data r = (trn_setubi_data)data.elementAt(k); if (r.start_time.startsWith(d)) { %>
<%= r.start_time.substring(11) %>～<%= r.end_time.substring(11) %>
<a href="<%= url %>?job=reserv&subjob=view&sel_no=<%= r.sel_no %>" target="r_pop"><%= r.title %></a> <%= r.writer_name %><br>
<% } } %></td>
<td><% if (T.acl_level >= 2) { %><a href="<%= url %>?job=reserv&subjob=fr_edit&folder_id=<%= T.t_f_sel_no %>&tgt_date=<%= d %>&start_time=&end_time=&sel_no=" target="r_pop">予約</a><% } %></td></tr>
<% } %>
</table>
<% } %>
</body></html>
