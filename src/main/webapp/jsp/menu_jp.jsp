<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,java.util.HashMap" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
HashMap names = new HashMap();
names.put("welcome", "トップ"); names.put("reserv", "施設予約"); names.put("visitor", "来訪者");
names.put("bbs", "掲示板"); names.put("admin", "管理"); names.put("schedule", "スケジュール");
names.put("personal", "個人設定"); names.put("idrequest", "ID申請"); %>
<html><head><title>メニュー</title></head>
<body>
<p><%= SA.m_user_name_fast %> <%= SA.m_user_name_second %></p>
<% for (int i = 0; i < SA.menuJobVector.size(); i++) { String job = (String)SA.menuJobVector.elementAt(i); %>
<a href="<%= url %>?job=<%= job %>" target="main"><%= names.containsKey(job) ? names.get(job) : job %></a><br>
<% } %>
<hr><a href="<%= url %>?job=logoff" target="_top">ログオフ</a>
</body></html>
