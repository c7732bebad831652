<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<html><head><title>掲示板メニュー</title></head>
<body>
<b>掲示板</b><br>
<% for (int i = 0; i < BS.MstBbsTitle.VectorDisplay().size(); i++) { mst_bbs_title t = (mst_bbs_title)BS.MstBbsTitle.VectorDisplay().elementAt(i);
	for (int j = 1; j < Integer.parseInt(t.f_class); j++) { %>&nbsp;&nbsp;<% }
	if (t.f_flg.equals("1")) { %>
<a href="<%= u %>fr_room&folder_id=<%= t.folder_id %>&sel_no=&bbsDisplayMode=&bbsDisplayOrder=" target="bbs_main"><%= t.f_name %></a>
<% } else { %>
<a href="<%= u %>selecter&folder_id=<%= t.folder_id %>"><%= t.open_flg == 1 ? "[-]" : "[+]" %> <%= t.f_name %></a>
<% } if (t.noReadCount > 0) { %>(未読<%= t.noReadCount %>)<% } %><br>
<% } %>
<hr>
<a href="<%= u %>no_read_list" target="bbs_main">トップ</a><br>
<a href="<%= u %>no_read_all" target="bbs_main">全未読</a><br>
<a href="<%= u %>no_read_change" target="bbs_main">未読状況</a><br>
<a href="<%= u %>search_all&mode=1&keyword=&selNo=&sub2=&sub3=" target="bbs_main">全体検索</a><br>
<a href="<%= u %>selecter&folder_id=">未読数更新</a>
</body></html>
