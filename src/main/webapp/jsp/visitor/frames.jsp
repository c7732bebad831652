<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=visitor&subjob="; %>
<html><head><title>来訪者管理</title></head>
<frameset cols="220,*">
<frameset rows="160,*">
<frame name="vmenu" src="<%= url %>menu">
<frame name="vcal" src="<%= url %>calender&mode=view">
</frameset>
<frame name="vday" src="<%= url %>fr_view&view_mode=1">
</frameset>
</html>
