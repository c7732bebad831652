<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName; %>
<html><head><title>スケジュール</title></head>
<body>
<p>保存しました。</p>
<a href="<%= url %>?job=schedule&subjob=week_disp">週表示へ</a>
<script>
var f = window.opener ? window.opener.parent.frames["sche_main"] : null;
if (f) { f.location.reload(); window.close(); }
</script>
</body></html>
