<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<html><head><title>システム設定</title></head>
<body>
<p>システム設定は管理者(レベル100以上)だけが使えます。</p>
</body></html>
