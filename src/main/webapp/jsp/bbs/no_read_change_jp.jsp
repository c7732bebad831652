<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.NoReadData N = BS.BbsNoReadData; %>
<html><head><title>未読状況</title></head>
<body>
<h3>未読状況</h3>
<p>未読: <%= N.nowNoReadCount %> 件<% if (N.bestOldNoRead.length() > 0) { %> (最も古い未読 <%= N.bestOldNoRead %>、<%= N.spanBestOldNoRead %> 日前)<% } %></p>
<form method="post" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="no_read_changewr">
<input type="text" name="spanDay" size="3" value="0"> 日より前の未読を既読にする <input type="submit" value="実行">
</form>
</body></html>
