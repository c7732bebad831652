<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.trn_bbs_idrequest" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
trn_bbs_idrequest r = (trn_bbs_idrequest)session.getAttribute("trn_bbs_idrequest"); %>
<html><head><title>ID申請</title></head>
<body>
<h3>ID申請</h3>
<% if (r.errcode != 0) { %><p><font color="red"><%= r.errmsg %></font></p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="idrequest"><input type="hidden" name="subjob" value="editwr">
<table border="1">
<tr><th>ユーザーID</th><td><input type="text" name="user_id" value="<%= r.user_id %>"></td></tr>
<tr><th>氏名（姓）</th><td><input type="text" name="user_name_fast" value="<%= r.user_name_fast %>"></td></tr>
<tr><th>氏名（名）</th><td><input type="text" name="user_name_second" value="<%= r.user_name_second %>"></td></tr>
<tr><th>E-Mail</th><td><input type="text" name="o_e_mail_addres" value="<%= r.o_e_mail_addres %>"></td></tr>
<tr><th>パスワード</th><td><input type="password" name="user_pass"></td></tr>
<tr><th>コメント</th><td><textarea name="apply_comment" rows="4" cols="40"><%= r.apply_comment %></textarea></td></tr>
</table>
<input type="submit" value="申請">
</form>
</body></html>
