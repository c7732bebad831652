<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession,data_bean.FileStore,db_bean.trn_visitor" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession");
trn_visitor v = (trn_visitor)session.getAttribute("trn_visitor");
FileStore fs = (FileStore)session.getAttribute("FileStore");
String h = v.com_time.length() == 5 ? v.com_time.substring(0, 2) : "", m = v.com_time.length() == 5 ? v.com_time.substring(3, 5) : ""; %>
<html><head><title>来訪者登録</title></head>
<body>
<% if (VS.errcode.equals("1")) { %><p>来訪日が正しくありません (YYYY/MM/DD)</p><% } %>
<form method="post" enctype="multipart/form-data" action="<%= url %>">
<input type="hidden" name="job" value="visitor">
<input type="hidden" name="subjob" value="editwr">
<input type="hidden" name="sel_no" value="<%= v.sel_no %>">
<table border="1">
<tr><td>来訪日</td><td><input name="com_date" value="<%= v.com_date %>" size="10"> (YYYY/MM/DD)</td></tr>
<tr><td>時刻</td><td><input name="com_time_h" value="<%= h %>" size="2">:<input name="com_time_m" value="<%= m %>" size="2"></td></tr>
<tr><td>会社</td><td><input name="com_cname" value="<%= v.com_cname %>"></td></tr>
<tr><td>氏名</td><td><input name="com_pname" value="<%= v.com_pname %>"></td></tr>
<tr><td>場所</td><td><input name="to_place" value="<%= v.to_place %>"></td></tr>
<tr><td>面会者</td><td><input name="to_staff" value="<%= v.to_staff %>"></td></tr>
<tr><td>電話</td><td><input name="to_telno" value="<%= v.to_telno %>"></td></tr>
<tr><td>メモ</td><td><textarea name="memo"><%= v.memo %></textarea></td></tr>
<tr><td>公開</td><td><input type="radio" name="secret" value="1"<%= v.secret.equals("1") ? " checked" : "" %>>公開
<input type="radio" name="secret" value="2"<%= v.secret.equals("1") ? "" : " checked" %>>非公開</td></tr>
<tr><td>添付</td><td><% if (!fs.filename.equals("")) { %><a href="<%= url %>?job=FileDown&sel_no=<%= fs.sel_no %>&passwd=<%= fs.passwd %>"><%= fs.filename %></a>
<input type="checkbox" name="upfile_del" value="1">削除<br><% } %>
<input type="file" name="upfile"></td></tr>
</table>
<input type="submit" value="保存">
</form>
<a href="<%= url %>?job=visitor&subjob=view_day" target="vday">一覧へ</a>
</body></html>
