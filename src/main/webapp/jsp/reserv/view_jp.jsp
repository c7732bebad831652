<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
trn_setubi_data D = (trn_setubi_data)session.getAttribute("trn_setubi_data");
mst_setubi_title T = (mst_setubi_title)session.getAttribute("mst_setubi_title");
String[] r = {T.t_color01_r, T.t_color02_r, T.t_color03_r, T.t_color04_r, T.t_color05_r};
int ci = D.color.matches("[1-5]") ? Integer.parseInt(D.color) : 0; %>
<html><head><title>予約</title></head>
<body>
<h3><%= T.t_f_name %></h3>
<table border="1">
<tr><th>件名</th><td><%= D.title %></td></tr>
<tr><th>日時</th><td><%= D.start_time %>～<%= D.end_time.substring(11) %></td></tr>
<tr><th>メモ</th><td><%= D.memo %></td></tr>
<tr><th>色</th><td><%= D.color %> <%= ci > 0 ? r[ci - 1] : "" %></td></tr>
<tr><th>負担部門</th><td><%= D.futan_sec %> <%= D.futan_name %></td></tr>
<tr><th>登録者</th><td><%= D.writer_name %> <%= D.write_date %></td></tr>
</table>
<% if (T.acl_level == 3 || (T.acl_level >= 2 && D.writer_id.equals(SA.m_user_id) && SA.m_share_user.equals("1"))) { %>
<a href="<%= url %>?job=reserv&subjob=fr_edit&folder_id=<%= D.folder_id %>&sel_no=<%= D.sel_no %>&tgt_date=&start_time=&end_time=">変更</a>
<% } if (T.acl_level == 3 || (D.writer_id.equals(SA.m_user_id) && SA.m_share_user.equals("1"))) { %>
<a href="<%= url %>?job=reserv&subjob=delete&sel_no=<%= D.sel_no %>">削除</a>
<% } %>
</body></html>
