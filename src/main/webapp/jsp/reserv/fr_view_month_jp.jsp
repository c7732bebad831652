<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>施設予約</title></head>
<frameset cols="200,*">
<frame name="r_cal" src="<%= url %>?job=reserv&subjob=calender">
<frame name="r_view" src="<%= url %>?job=reserv&subjob=view_month">
</frameset>
</html>
