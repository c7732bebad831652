<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<html><head><title>掲示板</title></head>
<frameset cols="200,*">
<frame name="bbs_menu" src="<%= u %>selecter&folder_id=">
<frame name="bbs_main" src="<%= u %>no_read_list">
</frameset>
</html>
