<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<html><head><title>書込</title></head>
<body>
<p>No.<%= BS.BbsDetailData.sel_no %> を書き込みました。</p>
<a href="<%= u %>fr_room&folder_id=<%= BS.BbsDetailData.folder_id %>&sel_no=<%= BS.BbsDetailData.sel_no %>&bbsDisplayMode=&bbsDisplayOrder=" target="bbs_main">部屋へ戻る</a>
<script>if (top.frames["main"] && top.frames["main"].frames["bbs_menu"]) top.frames["main"].frames["bbs_menu"].location.href = "<%= u %>selecter&folder_id=";</script>
</body></html>
