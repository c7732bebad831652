<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.trn_bbs_idrequest,db_bean.mst_post,db_bean.mst_group" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
trn_bbs_idrequest r = (trn_bbs_idrequest)session.getAttribute("trn_bbs_idrequest");
mst_post posts = (mst_post)session.getAttribute("mst_post"); mst_group groups = (mst_group)session.getAttribute("mst_group"); %>
<html><head><title>ID申請の処理</title></head>
<body>
<h3>ID申請の処理</h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="trn_bbs_idrequest"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sel_no" value="<%= r.sel_no %>">
<table border="1">
<tr><th>ユーザーID</th><td><%= r.user_id %></td></tr>
<tr><th>氏名</th><td><%= r.user_name_fast %> <%= r.user_name_second %></td></tr>
<tr><th>E-Mail</th><td><%= r.o_e_mail_addres %></td></tr>
<tr><th>申請者コメント</th><td><%= r.apply_comment %></td></tr>
<tr><th>申請日</th><td><%= r.write_date %></td></tr>
<tr><th>接続元</th><td><%= r.remote_addres %> <%= r.user_agent %></td></tr>
<tr><th>所属</th><td><select name="post_code"><option value="">なし</option>
<% for (int i = 0; i < posts.VectorAccess().size(); i++) { mst_post p = (mst_post)posts.VectorAccess().elementAt(i); %>
<option value="<%= p.post_code %>"><%= p.post_name %></option><% } %></select></td></tr>
<tr><th>グループ</th><td><select name="p_group_id"><option value="">なし</option>
<% for (int i = 0; i < groups.VectorAccess().size(); i++) { mst_group g = (mst_group)groups.VectorAccess().elementAt(i); %>
<option value="<%= g.group_code %>"><%= g.group_name %></option><% } %></select></td></tr>
<tr><th>ユーザーレベル</th><td><select name="user_level"><option value="10">一般</option><option value="100">管理者</option></select></td></tr>
<tr><th>個人ユーザー</th><td><select name="share_user"><option value="1">はい</option><option value="0">いいえ（共用）</option></select></td></tr>
<tr><th>言語</th><td><select name="language"><option value="jp">日本語</option></select></td></tr>
<tr><th>コメント</th><td><select name="comment_no"><option value="">下の欄に記入</option><option value="ID申請を承認しました">ID申請を承認しました</option><option value="ID申請を却下しました">ID申請を却下しました</option></select><br>
<input type="text" name="process_comment" size="40"></td></tr>
</table>
<input type="submit" name="sub1" value="承認"> <input type="submit" name="sub2" value="却下"> <input type="submit" name="sub3" value="キャンセル">
</form>
</body></html>
