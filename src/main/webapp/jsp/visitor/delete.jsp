<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA");
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession"); %>
<html><head><title>来訪者</title></head>
<body>
<p>削除しました</p>
<a href="<%= SA.m_cg_root_url + SA.m_ServletName %>?job=visitor&subjob=view_day&tgt_date=<%= VS.tgt_date %>" target="vday">一覧へ</a>
</body></html>
