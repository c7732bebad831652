<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% mst_bbs_param P = BS.BbsFolderParam; String fd = SA.m_cg_root_url + SA.m_ServletName + "?job=FileDown&sel_no="; %>
<html><head><title>部屋情報</title></head>
<body text="<%= P.topTextColor %>"<% if (P.topWallPic.sel_no.length() > 0) { %> background="<%= fd + P.topWallPic.sel_no %>&passwd=<%= P.topWallPic.passwd %>"<% } %>>
<% if (P.titlePic.sel_no.length() > 0) { %><img src="<%= fd + P.titlePic.sel_no %>&passwd=<%= P.titlePic.passwd %>" alt=""><% } %>
<% if (P.iconPic.sel_no.length() > 0) { %><img src="<%= fd + P.iconPic.sel_no %>&passwd=<%= P.iconPic.passwd %>" alt=""><% } %>
<b><%= BS.MstBbsTitle.f_name %></b> <%= BS.MstBbsTitle.f_name_r %><br>
<%= BS.MstBbsTitle.f_info %><br>
<% if (BS.MstBbsTitle.acl_level >= 2) { %><a href="<%= u %>edit&sql_mode=1&folder_id=<%= BS.MstBbsTitle.folder_id %>&sel_no=" target="room_detail">新規投稿</a> <% } %>
<a href="<%= u %>no_read_room&folder_id=<%= BS.MstBbsTitle.folder_id %>" target="bbs_main">未読一覧</a>
<a href="<%= u %>search&mode=2&keyword=&selNo=&sub2=&sub3=" target="bbs_main">検索</a>
</body></html>
