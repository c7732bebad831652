<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.*,db_bean.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); BbsSession BS = (BbsSession)session.getAttribute("BbsSession");
String u = SA.m_cg_root_url + SA.m_ServletName + "?job=bbs&subjob="; %>
<% data_bean.Bbs.DetailData E = BS.BbsEditData; mst_bbs_param P = BS.BbsFolderParam;
int files = E.attachFile.VectorAccess().size(); %>
<html><head><title>投稿</title></head>
<body>
<h3><%= BS.sql_mode == 1 ? "新規投稿" : BS.sql_mode == 2 ? "記事の編集" : "返信" %></h3>
<form method="post" enctype="multipart/form-data" action="<%= SA.m_cg_root_url + SA.m_ServletName %>">
<input type="hidden" name="job" value="bbs"><input type="hidden" name="subjob" value="editwr">
<input type="hidden" name="sql_mode" value="<%= BS.sql_mode %>">
<input type="hidden" name="sel_no" value="<%= E.sel_no %>">
<input type="hidden" name="folder_id" value="<%= E.folder_id %>">
<input type="hidden" name="f_bbs_g_no" value="<%= E.f_bbs_g_no %>">
<input type="hidden" name="f_class" value="<%= E.f_class %>">
<input type="hidden" name="f_up_no" value="<%= E.f_up_no %>">
<input type="hidden" name="confirm_flg" value="<%= E.confirm_flg %>">
<table>
<tr><td>投稿者</td><td><% if (P.nickNameFlg.equals("1")) { %><input type="text" name="writer_name" value="<%= E.writer_name %>"><% } else { %><input type="hidden" name="writer_name" value="<%= E.writer_name %>"><%= E.writer_name %><% } %></td></tr>
<tr><td>件名</td><td><input type="text" name="write_title" size="60" value="<%= E.write_title %>"></td></tr>
<tr><td>重要度</td><td><select name="priority">
<option value="1"<%= E.priority.equals("1") ? " selected" : "" %>>高</option>
<option value="2"<%= E.priority.equals("2") ? " selected" : "" %>>中</option>
<option value="3"<%= E.priority.equals("3") ? " selected" : "" %>>低</option></select></td></tr>
<tr><td>形式</td><td><% if (P.htmlModeFlg.equals("1")) { %><select name="html_mode_flg">
<option value="1"<%= E.html_mode_flg.equals("1") ? " selected" : "" %>>テキスト</option>
<option value="2"<%= E.html_mode_flg.equals("2") ? " selected" : "" %>>PRE</option>
<option value="3"<%= E.html_mode_flg.equals("3") ? " selected" : "" %>>HTML</option></select><% } else { %><input type="hidden" name="html_mode_flg" value="1">テキスト<% } %></td></tr>
<tr><td>本文</td><td><textarea name="contents" cols="<%= P.inputAriaColumn %>" rows="<%= P.inputAriaLine %>"><%= E.contents %></textarea></td></tr>
<% if (Integer.parseInt(P.timeLimit) > 0) { %>
<tr><td>掲示期間</td><td><input type="text" name="from_datetime" size="10" value="<%= E.from_datetime %>">～<input type="text" name="to_datetime" size="10" value="<%= E.to_datetime %>"> (yyyy/MM/dd)</td></tr>
<% } %>
<% for (int i = 0; i < files; i++) { trn_file_header f = (trn_file_header)E.attachFile.VectorAccess().elementAt(i); %>
<tr><td>添付</td><td><input type="checkbox" name="file_sub_no" value="<%= i + 1 %>" checked><%= f.filename %> (外すと削除)</td></tr>
<% } %>
<% for (int i = files; i < Integer.parseInt(BS.MstBbsTitle.attach_filecount); i++) { %>
<tr><td>添付</td><td><input type="file" name="upfile"></td></tr>
<% } %>
</table>
<input type="submit" value="書込">
</form>
</body></html>
