<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>空き検索</title></head>
<frameset rows="160,*">
<frame name="r_search" src="<%= url %>?job=reserv&subjob=search">
<frame name="r_result" src="<%= url %>?job=reserv&subjob=blank">
</frameset>
</html>
