<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" %>
<html><head><title>ログイン</title></head>
<body>
<h3>ログイン</h3>
<% if ("1".equals(request.getAttribute("JspForwardCode"))) { %>
<p>IDまたはパスワードが違います。ログインできませんでした。</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/garuda" target="_top">
<input type="hidden" name="job" value="TopFrames">
<table>
<tr><td>ID</td><td><input type="text" name="uid"></td></tr>
<tr><td>パスワード</td><td><input type="password" name="upw"></td></tr>
</table>
<input type="submit" value="ログイン">
</form>
</body></html>
