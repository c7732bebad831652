<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.edit_mst_staff,db_bean.mst_post,db_bean.mst_group,db_bean.mst_group_user" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
edit_mst_staff e = (edit_mst_staff)session.getAttribute("edit_mst_staff");
mst_post posts = (mst_post)session.getAttribute("mst_post"); mst_group groups = (mst_group)session.getAttribute("mst_group");
boolean upd = true; %>
<html><head><title>社員</title></head>
<body>
<h3>社員の変更</h3>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_staff"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="<%= upd ? "update" : "insert" %>">
<table>
<tr><td>ID</td><td><input type="text" name="staff_id" value="<%= e.staff_id %>"<%= upd ? " readonly" : "" %>></td></tr>
<tr><td>パスワード</td><td><input type="password" name="user_pass" value="<%= e.user_pass %>"> (変える時だけ入力)</td></tr>
<tr><td>姓</td><td><input type="text" name="staff_name_fast" value="<%= e.staff_name_fast %>"></td></tr>
<tr><td>名</td><td><input type="text" name="staff_name_second" value="<%= e.staff_name_second %>"></td></tr>
<tr><td>姓(フリガナ)</td><td><input type="text" name="staff_name_fast_r" value="<%= e.staff_name_fast_r %>"></td></tr>
<tr><td>名(フリガナ)</td><td><input type="text" name="staff_name_second_r" value="<%= e.staff_name_second_r %>"></td></tr>
<tr><td>姓(ローマ字)</td><td><input type="text" name="staff_name_fast_h" value="<%= e.staff_name_fast_h %>"></td></tr>
<tr><td>名(ローマ字)</td><td><input type="text" name="staff_name_second_h" value="<%= e.staff_name_second_h %>"></td></tr>
<tr><td>肩書</td><td><input type="text" name="job_title" value="<%= e.job_title %>"></td></tr>
<tr><td>役職</td><td><select name="post_code"><option value=""></option>
<% for (int i = 0; i < posts.VectorAccess().size(); i++) { mst_post p = (mst_post)posts.VectorAccess().elementAt(i); %>
<option value="<%= p.post_code %>"<%= p.post_code.equals(e.post_code) ? " selected" : "" %>><%= p.post_name %></option>
<% } %></select></td></tr>
<tr><td>内線</td><td><input type="text" name="extention_number" value="<%= e.extention_number %>"></td></tr>
<tr><td>会社電話</td><td><input type="text" name="o_tel_number" value="<%= e.o_tel_number %>"></td></tr>
<tr><td>会社FAX</td><td><input type="text" name="o_fax_number" value="<%= e.o_fax_number %>"></td></tr>
<tr><td>会社メール</td><td><input type="text" name="o_e_mail_addres" value="<%= e.o_e_mail_addres %>"></td></tr>
<tr><td>会社携帯</td><td><input type="text" name="o_handy_tel_number" value="<%= e.o_handy_tel_number %>"></td></tr>
<tr><td>自宅電話</td><td><input type="text" name="p_tel_number" value="<%= e.p_tel_number %>"></td></tr>
<tr><td>自宅FAX</td><td><input type="text" name="p_fax_number" value="<%= e.p_fax_number %>"></td></tr>
<tr><td>個人メール</td><td><input type="text" name="p_e_mail_addres" value="<%= e.p_e_mail_addres %>"></td></tr>
<tr><td>個人携帯</td><td><input type="text" name="p_handy_tel_number" value="<%= e.p_handy_tel_number %>"></td></tr>
<tr><td>誕生日</td><td><input type="text" name="birthday" value="<%= e.birthday %>"></td></tr>
<tr><td>レベル</td><td><input type="text" name="user_level" value="<%= e.user_level %>"> (100=管理者)</td></tr>
<tr><td>主グループ</td><td><select name="p_group_id"><option value=""></option>
<% for (int i = 0; i < groups.VectorAccess().size(); i++) { mst_group g = (mst_group)groups.VectorAccess().elementAt(i); %>
<option value="<%= g.group_code %>"<%= g.group_code.equals(e.p_group_id) ? " selected" : "" %>><%= g.group_name %></option>
<% } %></select></td></tr>
<tr><td>利用者</td><td><select name="share_user"><option value="1">個人</option><option value="0"<%= e.share_user.equals("0") ? " selected" : "" %>>共用</option></select></td></tr>
<tr><td>言語</td><td><input type="text" name="language" value="<%= e.language %>"></td></tr>
</table>
<input type="submit" value="保存">
</form>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_staff"><input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="delete"><input type="hidden" name="staff_id" value="<%= e.staff_id %>">
<input type="submit" value="削除">
</form>
<h4>所属グループ</h4>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_staff"><input type="hidden" name="action" value="groupwr">
<input type="hidden" name="staff_id" value="<%= e.staff_id %>">
<table><tr><td>所属<br><select name="NowGroup" multiple size="8">
<% for (int i = 0; i < e.group_Vector.size(); i++) { mst_group_user g = (mst_group_user)e.group_Vector.elementAt(i); %>
<option value="<%= g.group_code %>"><%= g.group_name %></option>
<% } %></select><br><input type="submit" name="group_del" value="外す"></td>
<td>グループ<br><select name="GroupList" multiple size="8">
<% for (int i = 0; i < groups.VectorAccess().size(); i++) { mst_group g = (mst_group)groups.VectorAccess().elementAt(i); %>
<option value="<%= g.group_code %>"><%= g.group_name %></option>
<% } %></select><br><input type="submit" name="group_ins" value="加える"></td></tr></table>
</form>
<a href="<%= url %>?job=admin&subjob=mst_staff&action=list">一覧へ</a>
</body></html>
