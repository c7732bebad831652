<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String bbsCount = (String)session.getAttribute("BBSNoReadCount"); String execCount = (String)session.getAttribute("NoExecCount"); %>
<html><head><title>ようこそ</title></head>
<body>
<h3>ようこそ <%= SA.m_user_name_fast %> <%= SA.m_user_name_second %> さん</h3>
<p><%= SA.m_p_group_name %></p>
<% if (!bbsCount.equals("")) { %>
<p><a href="<%= url %>?job=bbs">掲示板の未読: <%= bbsCount %> 件</a></p>
<% } %>
<% if (!execCount.equals("")) { %>
<p><a href="<%= url %>?job=admin&subjob=trn_bbs_idrequest">未承認のID申請: <%= execCount %> 件</a></p>
<% } %>
<p>Version <%= SA.systemVersion %></p>
</body></html>
