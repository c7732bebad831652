<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>施設予約</title></head>
<body>
施設予約:
<a href="<%= url %>?job=reserv&subjob=selecter" target="r_tree">施設一覧</a>
<a href="<%= url %>?job=reserv&subjob=fr_search" target="r_main">空き検索</a>
<a href="<%= url %>?job=reserv&subjob=blank" target="r_main">クリア</a>
</body></html>
