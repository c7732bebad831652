<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
String vm = (String)session.getAttribute("view_mode"); if (vm == null) vm = "blank";
String next = url + "?job=reserv&subjob=" + vm + "&tgt_date=" + session.getAttribute("tgt_date"); %>
<html><head><title>予約</title></head>
<body>
<p>予約を保存しました。</p>
<p><a href="<%= next %>" target="r_view">予約表へ</a></p>
<script>if (top.opener) { top.opener.location.href = "<%= next %>"; top.close(); }</script>
</body></html>
