<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=visitor&subjob=";
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession"); %>
<html><head><title>来訪者メニュー</title></head>
<body>
<b>来訪者管理</b><br>
<a href="<%= url %>fr_edit" target="vday">新規登録</a><br>
<a href="<%= url %>fr_view&view_mode=1" target="vday">全来訪者</a><br>
<a href="<%= url %>fr_view&view_mode=2" target="vday">未入館</a><br>
<a href="<%= url %>fr_view&view_mode=3" target="vday">滞在中</a><br>
<% if (VS.visitorACL.equals("3")) { %>
<a href="<%= url %>edit_acl" target="vday">受付権限</a><br>
<% } %>
</body></html>
