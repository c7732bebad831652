<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.NoReadData N = BS.BbsNoReadData; %>
<html><head><title>全未読</title></head>
<body>
<h3>全ての未読</h3>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="no_read_allwr">
<% for (int i = 0; i < N.VectorDisplay().size(); i++) { trn_bbs_index t = (trn_bbs_index)N.VectorDisplay().elementAt(i); %>
<hr><input type="checkbox" name="sel_no" value="<%= t.sel_no %>">既読 [<%= t.MstBbsTitle.f_name %>] No.<%= t.sel_no %>
<a href="<%= u %>fr_room&folder_id=<%= t.folder_id %>&sel_no=<%= t.sel_no %>&bbsDisplayMode=&bbsDisplayOrder="><b><%= t.write_title %></b></a>
<%= t.writer_name %> <%= t.write_date %>
<p><%= t.contents %></p>
<% for (int j = 0; j < t.attachFile.VectorAccess().size(); j++) { trn_file_header f = (trn_file_header)t.attachFile.VectorAccess().elementAt(j); %>
添付: <a href="<%= SA.m_cg_root_url + SA.m_ServletName %>?job=FileDown&sel_no=<%= f.sel_no %>&passwd=<%= f.passwd %>" target="_blank"><%= f.filename %></a><br>
<% } %>
<% } %>
<% if (N.VectorDisplay().size() == 0) { %>未読はありません。<br><% } %>
<hr><input type="submit" value="選択を既読にする">
</form>
</body></html>
