<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.trn_setubi_data,java.util.Vector" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
search_reserv S = (search_reserv)session.getAttribute("search_reserv");
Vector v = ((trn_setubi_data)session.getAttribute("trn_setubi_data")).VectorAccess(); %>
<html><head><title>空き検索</title></head>
<body>
<% if (S.errcode == 1) { %><p>施設がありません。</p><% } %>
<% if (S.errcode == 2) { %><p>日付を入れてください。</p><% } %>
<% if (S.errcode == 3) { %><p>時間を入れてください。</p><% } %>
<% if (S.errcode == 4) { %><p>日付の形式が違います (yyyy/MM/dd)。</p><% } %>
<% if (S.errcode == 0) { %>
<p>空いている施設 (<%= S.start_time %>～<%= S.end_time %>): <%= v.size() %> 件</p>
<table border="1">
<% for (int i = 0; i < v.size(); i++) { trn_setubi_data d = (trn_setubi_data)v.elementAt(i);
	int j = S.v_folder_id.indexOf(d.folder_id); %>
<tr><td><%= d.start_time.substring(0, 10) %></td><td><%= S.v_folder_name.elementAt(j) %></td>
<td><a href="<%= url %>?job=reserv&subjob=fr_edit&folder_id=<%= d.folder_id %>&tgt_date=<%= d.start_time.substring(0, 10) %>&start_time=<%= S.start_time %>&end_time=<%= S.end_time %>&sel_no=" target="r_pop">予約</a></td></tr>
<% } %>
</table>
<% } %>
</body></html>
