<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<html><head><title>ログオフ</title></head>
<body>
<p>ログオフしました。</p>
<a href="<%= request.getContextPath() %>/" target="_top">ログイン画面へ</a>
</body></html>
