<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.edit_mst_staff,db_bean.mst_user_param" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
edit_mst_staff st = (edit_mst_staff)session.getAttribute("edit_mst_staff");
mst_user_param up = (mst_user_param)session.getAttribute("mst_user_param"); %>
<html><head><title>個人設定</title></head>
<body>
<h3>個人設定</h3>
<% if (st.errcode == 1) { %><p>保存しました。</p><% } %>
<form method="post" enctype="multipart/form-data" action="<%= url %>">
<input type="hidden" name="job" value="personal">
<input type="hidden" name="subjob" value="editwr">
<table border="1">
<tr><td>ID</td><td><%= st.staff_id %></td></tr>
<tr><td>氏名</td><td><%= st.staff_name_fast %> <%= st.staff_name_second %></td></tr>
<tr><td>パスワード</td><td><input type="password" name="user_pass" value="<%= st.user_pass %>"></td></tr>
<tr><td>内線</td><td><input type="text" name="extention_number" value="<%= st.extention_number %>"></td></tr>
<tr><td>電話</td><td><input type="text" name="o_tel_number" value="<%= st.o_tel_number %>"></td></tr>
<tr><td>メール</td><td><input type="text" name="o_e_mail_addres" value="<%= st.o_e_mail_addres %>"></td></tr>
<tr><td>言語</td><td><select name="language"><option value="jp" selected>日本語</option></select></td></tr>
<tr><td>掲示板 表示</td><td><select name="bbsDisplayMode">
<option value="1"<%= up.bbsDisplayMode.equals("1") ? " selected" : "" %>>投稿順</option>
<option value="2"<%= up.bbsDisplayMode.equals("2") ? " selected" : "" %>>スレッド</option>
<option value="3"<%= up.bbsDisplayMode.equals("3") ? " selected" : "" %>>記事No</option></select></td></tr>
<tr><td>掲示板 並び</td><td><select name="bbsDisplayOrder">
<option value="1"<%= up.bbsDisplayOrder.equals("1") ? " selected" : "" %>>降順</option>
<option value="0"<%= up.bbsDisplayOrder.equals("0") ? " selected" : "" %>>昇順</option></select></td></tr>
<tr><td>掲示板 画面分割</td><td><select name="bbsFrameDiv">
<option value="2"<%= up.bbsFrameDiv.equals("2") ? " selected" : "" %>>2分割</option>
<option value="3"<%= up.bbsFrameDiv.equals("3") ? " selected" : "" %>>3分割</option></select></td></tr>
<tr><td>掲示板 編集ウィンドウ</td><td><input type="text" name="bbsEditWindow" size="2" value="<%= up.bbsEditWindow %>"></td></tr>
<tr><td>掲示板 未読</td><td><input type="text" name="bbsNoRead" size="2" value="<%= up.bbsNoRead %>"></td></tr>
<tr><td>掲示板 一覧件数</td><td><input type="text" name="bbsTitleListCount" size="4" value="<%= up.bbsTitleListCount %>"></td></tr>
<tr><td>写真</td><td>
<% if (!up.userPicFile.filename.equals("")) { %>
<img src="<%= url %>?job=FileDown&sel_no=<%= up.userPicFile.sel_no %>&passwd=<%= up.userPicFile.passwd %>" alt="<%= up.userPicFile.filename %>"><br>
<%= up.userPicFile.filename %> (<%= up.userPicFile.length %> バイト)
<input type="checkbox" name="userPicFile_del" value="del">削除<br>
<% } %>
<input type="file" name="userPicFile"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
