<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); %>
<html><head><title>掲示板フォルダ</title></head>
<body>
<p>保存しました。</p>
<p><a href="<%= SA.m_cg_root_url + SA.m_ServletName %>?job=admin&subjob=mst_bbs_title&action=list">一覧へ</a></p>
</body></html>
