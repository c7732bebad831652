<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.trn_bbs_idrequest" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
trn_bbs_idrequest r = (trn_bbs_idrequest)session.getAttribute("trn_bbs_idrequest"); %>
<html><head><title>ID申請</title></head>
<body>
<p>ID申請を受け付けました（ユーザーID: <%= r.user_id %>）。結果はメールでお知らせします。</p>
<p><a href="<%= url %>?job=idrequest">続けて申請</a></p>
</body></html>
