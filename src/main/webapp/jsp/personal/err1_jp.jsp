<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>個人設定</title></head>
<body>
<p>個人設定は使用できません。</p>
<a href="<%= url %>?job=welcome">トップへ</a>
</body></html>
