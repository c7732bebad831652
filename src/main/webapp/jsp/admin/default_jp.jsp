<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<html><head><title>管理</title></head>
<body>
<h3>管理</h3>
<p>左のメニューから選んでください。</p>
</body></html>
