<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); %>
<html><head><title>来訪者一覧</title></head>
<frameset rows="*">
<frame name="vlist" src="<%= SA.m_cg_root_url + SA.m_ServletName %>?job=visitor&subjob=view_day">
</frameset>
</html>
