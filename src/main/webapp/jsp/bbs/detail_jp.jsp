<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.DetailData D = BS.BbsDetailData; mst_bbs_param P = BS.BbsFolderParam; String fd = SA.m_cg_root_url + SA.m_ServletName + "?job=FileDown&sel_no=";
boolean own = D.writer_id.equals(SA.m_user_id) || BS.MstBbsTitle.acl_level >= 3; %>
<html><head><title>記事</title></head>
<body text="<%= P.lowTextColor %>"<% if (P.lowWallPic.sel_no.length() > 0) { %> background="<%= fd + P.lowWallPic.sel_no %>&passwd=<%= P.lowWallPic.passwd %>"<% } %>>
<% if (D.sel_no.length() == 0) { %>記事がありません。</body></html><% return; } %>
<a href="<%= u %>detail&action=back&sel_no=<%= D.sel_no %>">前へ</a> <a href="<%= u %>detail&action=next&sel_no=<%= D.sel_no %>">次へ</a>
<% if (BS.MstBbsTitle.acl_level >= 2 && P.resPermitFlg.equals("1")) { %><a href="<%= u %>edit&sql_mode=3&sel_no=<%= D.sel_no %>&folder_id=<%= D.folder_id %>">返信</a><% } %>
<% if (own && P.rewriteFlg.equals("1")) { %><a href="<%= u %>edit&sql_mode=2&sel_no=<%= D.sel_no %>&folder_id=<%= D.folder_id %>">編集</a><% } %>
<% if (own) { %><a href="<%= u %>delete&del_sel_no=<%= D.sel_no %>&folder_id=<%= D.folder_id %>&sel_no=&bbsDisplayMode=&bbsDisplayOrder=" target="bbs_main">削除</a><% } %>
<hr>
<% if (D.userPicFile.sel_no.length() > 0) { %><img src="<%= fd + D.userPicFile.sel_no %>&passwd=<%= D.userPicFile.passwd %>" alt=""><% } %>
No.<%= D.sel_no %> <b><%= D.write_title %></b><br>
<%= D.writer_name %> <%= D.write_date %><% if (D.to_datetime.length() > 0) { %> 掲示期間 <%= D.from_datetime %>～<%= D.to_datetime %><% } %>
<p><%= D.contents %></p>
<% for (int i = 0; i < D.attachFile.VectorAccess().size(); i++) { trn_file_header f = (trn_file_header)D.attachFile.VectorAccess().elementAt(i); %>
添付: <a href="<%= fd + f.sel_no %>&passwd=<%= f.passwd %>" target="_blank"><%= f.filename %></a> (<%= f.length %>)<br>
<% } %>
<% if (D.confirm_flg.equals("2") && SA.m_share_user.equals("1")) { %><a href="<%= u %>ReadConfirm&sel_no=<%= D.sel_no %>&action=">読みました</a><br><% } %>
<% if (D.bbs_confirm.VectorAccess().size() > 0) { %>確認済: <% for (int i = 0; i < D.bbs_confirm.VectorAccess().size(); i++) { %><%= ((trn_bbs_confirm)D.bbs_confirm.VectorAccess().elementAt(i)).user_name %> <% } %><br><% } %>
<% if (P.lineResFlg.equals("1")) { %>
<hr>
<% for (int i = 0; i < D.bbs_lineres.VectorAccess().size(); i++) { trn_bbs_lineres r = (trn_bbs_lineres)D.bbs_lineres.VectorAccess().elementAt(i); %>
<%= r.write_body %> - <%= r.writer_name %> <%= r.write_date %><br>
<% } %>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="LineResInsert">
<input type="hidden" name="sel_no" value="<%= D.sel_no %>"><input type="hidden" name="folder_id" value="<%= D.folder_id %>"><input type="hidden" name="action" value="">
<input type="text" name="LineResContents" size="50"> <input type="submit" value="一行レス">
</form>
<% } %>
<% if (D.VectorArticle().size() > 0) { %>
<hr>スレッド<br>
<% for (int i = 0; i < D.VectorArticle().size(); i++) { data_bean.Bbs.InventoryItem.Body b = (data_bean.Bbs.InventoryItem.Body)D.VectorArticle().elementAt(i);
	for (int j = 1; j < Integer.parseInt(b.f_class); j++) { %>&nbsp;&nbsp;<% } %>
<a href="<%= u %>detail&action=&sel_no=<%= b.sel_no %>"><%= b.write_title %></a> <%= b.writer_name %> <%= b.write_date %><br>
<% } } %>
</body></html>
