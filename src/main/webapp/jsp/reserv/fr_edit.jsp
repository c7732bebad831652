<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>予約</title></head>
<frameset rows="*">
<frame name="r_edit" src="<%= url %>?job=reserv&subjob=edit">
</frameset>
</html>
