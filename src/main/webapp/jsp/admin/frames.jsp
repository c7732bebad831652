<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>管理</title></head>
<frameset cols="160,*">
<frame name="admin_menu" src="<%= url %>?job=admin&subjob=menu">
<frame name="admin_main" src="<%= url %>?job=admin&subjob=default">
</frameset>
</html>
