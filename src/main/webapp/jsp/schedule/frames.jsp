<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>スケジュール</title></head>
<frameset rows="40,*">
<frame name="sche_menu" src="<%= url %>?job=schedule&subjob=menu">
<frame name="sche_main" src="<%= url %>?job=schedule&subjob=week_disp">
</frameset>
</html>
