<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>グループウェア</title></head>
<frameset cols="180,*">
<frame name="menu" src="<%= url %>?job=menu">
<frame name="main" src="<%= url %>?job=welcome">
</frameset>
</html>
