<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.*,java.util.*,java.text.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_setubi_title G = (mst_setubi_title)session.getAttribute("mst_setubi_title");
Vector list = ((mst_setubi_title)session.getAttribute("mst_setubi_title_list")).VectorAccess();
Vector tree = ((mst_setubi_title)session.getAttribute("mst_setubi_title_tree")).VectorAccess();
Vector data = ((trn_setubi_data)session.getAttribute("trn_setubi_data")).VectorAccess();
String tgt = (String)session.getAttribute("tgt_date");
boolean day = G.t_time_tani.equals("4");
SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd"); DecimalFormat df = new DecimalFormat("00");
Calendar c = Calendar.getInstance(); c.setTime(f.parse(tgt)); c.set(Calendar.DAY_OF_MONTH, 1);
// 列: 日単位なら月の日、そうでなければ時間
Vector cols = new Vector(), from = new Vector(), to = new Vector();
if (day) {
	int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
	for (int d = 1; d <= max; d++) { String s = tgt.substring(0, 8) + df.format(d); cols.add(s); from.add(s + " 00:00"); to.add(s + " 24:00"); }
} else {
	for (int h = Integer.parseInt(G.t_start_time); h < Integer.parseInt(G.t_end_time); h++) { cols.add(df.format(h) + ":00"); from.add(tgt + " " + df.format(h) + ":00"); to.add(tgt + " " + df.format(h + 1) + ":00"); }
} %>
<html><head><title>施設予約</title></head>
<body>
<% if (G.t_f_sel_no.equals("")) { %>
<p>権限がないか、データがありません。</p>
<% } else { %>
<p><% for (int i = tree.size() - 1; i >= 0; i--) { %><%= ((mst_setubi_title)tree.elementAt(i)).t_f_name %> &gt; <% } %><b><%= G.t_f_name %></b></p>
<% if (day) { c.add(Calendar.MONTH, -1); String prev = f.format(c.getTime()); c.add(Calendar.MONTH, 2); %>
<a href="<%= url %>?job=reserv&subjob=view_e_folder&tgt_date=<%= prev %>">前月</a> <%= tgt.substring(0, 7) %>
<a href="<%= url %>?job=reserv&subjob=view_e_folder&tgt_date=<%= f.format(c.getTime()) %>">翌月</a>
<% } else { %>
<a href="<%= url %>?job=reserv&subjob=view_e_folder&action=day_back&tgt_date=<%= tgt %>">前日</a> <%= tgt %>
<a href="<%= url %>?job=reserv&subjob=view_e_folder&action=day_fowerd&tgt_date=<%= tgt %>">翌日</a>
<% } %>
<% if (G.acl_level >= 2) { %><a href="<%= url %>?job=reserv&subjob=fr_edit&folder_id=<%= G.t_f_sel_no %>&tgt_date=<%= tgt %>&start_time=&end_time=&sel_no=" target="r_pop">まとめて予約</a><% } %>
<table border="1">
<tr><th>施設</th><% for (int j = 0; j < cols.size(); j++) { String s = (String)cols.elementAt(j); %><th><%= day ? s.substring(8) : s.substring(0, 2) %></th><% } %></tr>
<% for (int i = 0; i < list.size(); i++) { mst_setubi_title t = (mst_setubi_title)list.elementAt(i); %>
<tr><td><a href="<%= url %>?job=reserv&subjob=fr_view_week&view_folder=<%= t.t_f_sel_no %>" target="r_main"><%= t.t_f_name %></a>
<a href="<%= url %>?job=reserv&subjob=view_info&t_f_sel_no=<%= t.t_f_sel_no %>" target="r_main">情報</a></td>
<% for (int j = 0; j < cols.size(); j++) { String a = (String)from.elementAt(j), b = (String)to.elementAt(j); boolean used = false;
	// 表示範囲の外の予約は端の列に出す
	String a2 = j == 0 ? a.substring(0, 11) + "00:00" : a, b2 = j == cols.size() - 1 ? tgt.substring(0, 8) + "99" : b; %><td>
<% for (int k = 0; k < data.size(); k++) { trn_setubi_data d = (trn_setubi_data)data.elementAt(k);
	if (d.folder_id.equals(t.t_f_sel_no) && d.start_time.compareTo(b2) < 0 && (d.end_time.compareTo(a2) > 0 || d.start_time.compareTo(a2) >= 0)) { used = true; %>
<a href="<%= url %>?job=reserv&subjob=view&sel_no=<%= d.sel_no %>" target="r_pop"><%= d.title %></a>
<% } }
if (!used && t.acl_level >= 2) { %><a href="<%= url %>?job=reserv&subjob=fr_edit&folder_id=<%= t.t_f_sel_no %>&tgt_date=<%= day ? (String)cols.elementAt(j) : tgt %>&start_time=<%= day ? "" : a.substring(11) %>&end_time=<%= day ? "" : b.substring(11) %>&sel_no=" target="r_pop">+</a><% } %>
</td><% } %></tr>
<% } %>
</table>
<% } %>
</body></html>
