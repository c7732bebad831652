<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.NoReadData N = BS.BbsNoReadData; String f = BS.MstBbsTitle.folder_id; %>
<html><head><title>未読一覧</title></head>
<body>
<h3><%= BS.MstBbsTitle.f_name %> の未読</h3>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="no_read_roomwr"><input type="hidden" name="folder_id" value="<%= f %>">
<table border="1">
<tr><th>既読</th><th>No</th><th>件名</th><th>投稿者</th><th>日時</th></tr>
<% for (int i = 0; i < N.VectorDisplay().size(); i++) { trn_bbs_index t = (trn_bbs_index)N.VectorDisplay().elementAt(i); %>
<tr><td><input type="checkbox" name="sel_no" value="<%= t.sel_no %>"></td><td><%= t.sel_no %></td>
<td><a href="<%= u %>fr_room&folder_id=<%= f %>&sel_no=<%= t.sel_no %>&bbsDisplayMode=&bbsDisplayOrder="><%= t.write_title %></a></td>
<td><%= t.writer_name %></td><td><%= t.write_date %></td></tr>
<% } %>
</table>
<% if (N.VectorDisplay().size() == 0) { %>未読はありません。<br><% } %>
<input type="submit" value="選択を既読にする">
</form>
<% for (int p = 1; p <= N.maxPage; p++) { if (p == N.targetPage) { %><b><%= p %></b> <% } else { %><a href="<%= u %>noread_page&targetPage=<%= p %>"><%= p %></a> <% } } %>
<br><a href="<%= u %>fr_room&folder_id=<%= f %>&sel_no=&bbsDisplayMode=&bbsDisplayOrder=">部屋へ</a>
</body></html>
