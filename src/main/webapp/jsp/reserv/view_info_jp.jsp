<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="db_bean.mst_setubi_title" %>
<% mst_setubi_title T = (mst_setubi_title)session.getAttribute("mst_setubi_title"); %>
<html><head><title>施設情報</title></head>
<body>
<% if (T.t_f_sel_no.equals("")) { %>
<p>権限がないか、データがありません。</p>
<% } else { String[] c = {T.t_color01, T.t_color02, T.t_color03, T.t_color04, T.t_color05}; String[] r = {T.t_color01_r, T.t_color02_r, T.t_color03_r, T.t_color04_r, T.t_color05_r}; %>
<h3><%= T.t_f_name %> (<%= T.t_f_name_r %>)</h3>
<table border="1">
<tr><th>説明</th><td><%= T.t_f_info %></td></tr>
<tr><th>単位</th><td><%= T.t_time_tani.equals("4") ? "日単位" : "時間単位" %></td></tr>
<tr><th>表示時間</th><td><%= T.t_start_time %>時～<%= T.t_end_time %>時</td></tr>
<tr><th>色</th><td><% for (int i = 0; i < 5; i++) if (!r[i].equals("")) { %><%= i + 1 %>:<%= r[i] %>(<%= c[i] %>) <% } %></td></tr>
<tr><th>負担区分</th><td><%= T.t_futan %></td></tr>
</table>
<% } %>
</body></html>
