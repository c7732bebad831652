<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>施設予約</title></head>
<frameset rows="40,*">
<frame name="r_menu" src="<%= url %>?job=reserv&subjob=menu">
<frameset cols="200,*">
<frame name="r_tree" src="<%= url %>?job=reserv&subjob=selecter">
<frame name="r_main" src="<%= url %>?job=reserv&subjob=blank">
</frameset>
</frameset>
</html>
