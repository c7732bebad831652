<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<html><head><title>掲示板</title></head>
<body>
<h3>掲示板</h3>
<table border="1">
<tr><th>部屋</th><th>未読</th></tr>
<% for (int i = 0; i < BS.MstBbsTitle.VectorCache().size(); i++) { mst_bbs_title t = (mst_bbs_title)BS.MstBbsTitle.VectorCache().elementAt(i);
	if (!t.f_flg.equals("1")) continue; %>
<tr><td><a href="<%= u %>fr_room&folder_id=<%= t.folder_id %>&sel_no=&bbsDisplayMode=&bbsDisplayOrder="><%= t.f_name %></a> <%= t.f_name_r %></td>
<td><a href="<%= u %>no_read_room&folder_id=<%= t.folder_id %>"><%= t.noReadCount %></a></td></tr>
<% } %>
</table>
</body></html>
