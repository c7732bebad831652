<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>スケジュール</title></head>
<body>
<a href="<%= url %>?job=schedule&subjob=week_disp" target="sche_main">週表示</a>
| <a href="<%= url %>?job=schedule&subjob=edit" target="sche_edit">新規登録</a>
</body></html>
