<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>社員</title></head>
<body>
<p>保存しました。</p>
<a href="<%= url %>?job=admin&subjob=mst_staff&action=list">一覧へ</a>
</body></html>
