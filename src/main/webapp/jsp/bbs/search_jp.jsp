<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.SearchData S = BS.BbsSearchData; boolean all = S.mode.equals("1"); %>
<html><head><title>検索</title></head>
<body>
<h3><%= all ? "全体検索" : BS.MstBbsTitle.f_name + " の検索" %></h3>
<% if (BS.MstBbsTitle.folder_id.length() > 0) { %><a href="<%= u %>search&mode=2&keyword=&selNo=&sub2=&sub3=">この部屋</a> <% } %>
<a href="<%= u %>search_all&mode=1&keyword=&selNo=&sub2=&sub3=">全体</a>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="<%= all ? "search_all" : "search" %>"><input type="hidden" name="mode" value="">
<% if (all) { for (int i = 0; i < S.VectorFolder().size(); i++) { data_bean.Bbs.SearchItem.FolderInfo fi = (data_bean.Bbs.SearchItem.FolderInfo)S.VectorFolder().elementAt(i); %>
<input type="checkbox" name="folder_id" value="<%= fi.folder_id %>"<%= fi.selected_folder_id.equals("1") ? " checked" : "" %>><%= fi.folder_name %>
<% } %><br><% } %>
キーワード <input type="text" name="keyword" value="<%= S.keyword %>"> <input type="submit" name="sub2" value="検索"><br>
記事番号 <input type="text" name="selNo" size="6" value="<%= S.sel_no %>"> <input type="submit" name="sub3" value="番号検索">
</form>
<table border="1">
<tr><th>No</th><th>件名</th><th>投稿者</th><th>日時</th></tr>
<% for (int i = 0; i < S.VectorDisplay().size(); i++) { data_bean.Bbs.SearchItem.Body b = (data_bean.Bbs.SearchItem.Body)S.VectorDisplay().elementAt(i); %>
<tr><td><%= b.sel_no %></td><td><a href="<%= u %>fr_room&folder_id=<%= b.folder_id %>&sel_no=<%= b.sel_no %>&bbsDisplayMode=&bbsDisplayOrder="><%= b.write_title %></a></td>
<td><%= b.writer_name %></td><td><%= b.write_date %></td></tr>
<% } %>
</table>
<% for (int p = 1; p <= S.maxPage; p++) { if (p == S.targetPage) { %><b><%= p %></b> <% } else { %><a href="<%= u %>serch_page&targetPage=<%= p %>"><%= p %></a> <% } } %>
</body></html>
