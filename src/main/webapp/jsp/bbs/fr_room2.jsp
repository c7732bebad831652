<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<html><head><title><%= BS.MstBbsTitle.f_name %></title></head>
<frameset rows="<%= BS.BbsFolderParam.midFrameSize %>%,*">
<frame name="room_list" src="<%= u %>room_list&targetPage=">
<frame name="room_detail" src="<%= u %><%= BS.BbsInventoryData.targetSel_no > 0 ? "detail&action=&sel_no=" + BS.BbsInventoryData.targetSel_no : "blank" %>">
</frameset>
</html>
