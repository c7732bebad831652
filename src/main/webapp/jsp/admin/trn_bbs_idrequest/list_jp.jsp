<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.trn_bbs_idrequest" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
trn_bbs_idrequest list = (trn_bbs_idrequest)session.getAttribute("trn_bbs_idrequest");
String[] state = {"未処理", "承認", "却下"}; %>
<html><head><title>ID申請一覧</title></head>
<body>
<h3>ID申請一覧</h3>
<% if (list.errcode == 1) { %><p>承認しました</p><% } %>
<% if (list.errcode == 2) { %><p>却下しました</p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="trn_bbs_idrequest"><input type="hidden" name="action" value="delete">
<table border="1">
<tr><th>削除</th><th>ユーザーID</th><th>氏名</th><th>E-Mail</th><th>申請者コメント</th><th>申請日</th><th>状態</th><th>処理日</th><th>処理コメント</th><th>接続元</th></tr>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { trn_bbs_idrequest r = (trn_bbs_idrequest)list.VectorAccess().elementAt(i);
int s = Integer.parseInt(r.ok_ng); %>
<tr><td><input type="checkbox" name="sel_no" value="<%= r.sel_no %>"></td>
<td><a href="<%= url %>?job=admin&subjob=trn_bbs_idrequest&action=edit&sel_no=<%= r.sel_no %>"><%= r.user_id %></a></td>
<td><%= r.user_name_fast %> <%= r.user_name_second %></td><td><%= r.o_e_mail_addres %></td><td><%= r.apply_comment %></td>
<td><%= r.write_date %></td><td><%= s < 3 ? state[s] : r.ok_ng %></td><td><%= r.process_date %></td><td><%= r.process_comment %></td>
<td><%= r.remote_addres %> <%= r.user_agent %></td></tr>
<% } %>
</table>
<input type="submit" value="チェックした申請を削除">
</form>
</body></html>
