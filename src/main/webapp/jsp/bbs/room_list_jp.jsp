<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.InventoryData D = BS.BbsInventoryData; String f = BS.MstBbsTitle.folder_id;
String room = u + "fr_room&folder_id=" + f + "&sel_no="; String fd = SA.m_cg_root_url + SA.m_ServletName + "?job=FileDown&sel_no="; %>
<html><head><title>記事一覧</title></head>
<body text="<%= BS.BbsFolderParam.midTextColor %>"<% if (BS.BbsFolderParam.midWallPic.sel_no.length() > 0) { %> background="<%= fd + BS.BbsFolderParam.midWallPic.sel_no %>&passwd=<%= BS.BbsFolderParam.midWallPic.passwd %>"<% } %>>
<b><%= BS.MstBbsTitle.f_name %></b>
<% if (BS.MstBbsTitle.acl_level >= 2) { %><a href="<%= u %>edit&sql_mode=1&folder_id=<%= f %>&sel_no=" target="room_detail">新規投稿</a><% } %>
表示: <a href="<%= room %>&bbsDisplayMode=1&bbsDisplayOrder=" target="bbs_main">記事</a>
<a href="<%= room %>&bbsDisplayMode=2&bbsDisplayOrder=" target="bbs_main">スレッド</a>
<a href="<%= room %>&bbsDisplayMode=3&bbsDisplayOrder=" target="bbs_main">全記事</a>
順: <a href="<%= room %>&bbsDisplayMode=&bbsDisplayOrder=1" target="bbs_main">新しい順</a>
<a href="<%= room %>&bbsDisplayMode=&bbsDisplayOrder=0" target="bbs_main">古い順</a>
<table border="1">
<tr><th>No</th><th>件名</th><th>投稿者</th><th>日時</th><th>添付</th></tr>
<% for (int i = 0; i < D.VectorInventoryPage().size(); i++) { data_bean.Bbs.InventoryItem.Body b = (data_bean.Bbs.InventoryItem.Body)D.VectorInventoryPage().elementAt(i); %>
<tr><td><%= b.sel_no %></td><td><% for (int j = 1; j < Integer.parseInt(b.f_class); j++) { %>&nbsp;&nbsp;<% } %>
<% if (b.read_flg.equals("") || b.read_flg.equals("1")) { %>[未]<% } %><% if (b.priority.equals("1")) { %>[重要]<% } %>
<a href="<%= u %>detail&action=&sel_no=<%= b.sel_no %>" target="room_detail"><%= b.write_title %></a></td>
<td><%= b.writer_name %></td><td><%= b.write_date %></td><td><%= b.attach_filecount.equals("0") ? "" : b.attach_filecount %></td></tr>
<% } %>
</table>
<% for (int p = 1; p <= D.maxPage; p++) { if (p == D.targetPage) { %><b><%= p %></b> <% } else { %><a href="<%= u %>room_list&targetPage=<%= p %>"><%= p %></a> <% } } %>
</body></html>
