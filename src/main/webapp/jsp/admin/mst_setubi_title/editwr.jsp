<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); %>
<html><head><title>施設</title></head>
<body>
<p>保存しました。</p>
<a href="<%= SA.m_cg_root_url + SA.m_ServletName %>?job=admin&subjob=mst_setubi_title&action=list">施設一覧へ</a>
</body></html>
