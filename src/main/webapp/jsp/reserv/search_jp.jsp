<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_setubi_title,java.util.Vector" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
Vector v = ((mst_setubi_title)session.getAttribute("mst_setubi_title")).VectorAccess(); %>
<html><head><title>空き検索</title></head>
<body>
<form method="post" action="<%= url %>" target="r_result">
<input type="hidden" name="job" value="reserv"><input type="hidden" name="subjob" value="searchwr">
施設 <select name="folder_id">
<% for (int i = 0; i < v.size(); i++) { mst_setubi_title t = (mst_setubi_title)v.elementAt(i); %>
<option value="<%= t.t_f_sel_no %>"><% for (int k = 1; k < Integer.parseInt(t.t_f_class); k++) { %>　<% } %><%= t.t_f_name %></option>
<% } %></select><br>
日付 <input type="text" name="tgt_date" size="40"> (yyyy/MM/dd、カンマ区切りで複数)<br>
時間 <input type="text" name="start_time" size="5" value="09:00">～<input type="text" name="end_time" size="5" value="10:00"><br>
<input type="submit" value="検索">
</form>
</body></html>
