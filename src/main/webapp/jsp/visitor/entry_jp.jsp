<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession,db_bean.trn_visitor" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession");
trn_visitor v = (trn_visitor)session.getAttribute("trn_visitor");
String eh = v.entry_date.length() == 16 ? v.entry_date.substring(0, 10) : v.com_date, em = v.entry_date.length() == 16 ? v.entry_date.substring(11, 13) + v.entry_date.substring(14, 16) : "";
String xh = v.exit_date.length() == 16 ? v.exit_date.substring(0, 10) : "", xm = v.exit_date.length() == 16 ? v.exit_date.substring(11, 13) + v.exit_date.substring(14, 16) : ""; %>
<html><head><title>入退館</title></head>
<body>
<% if (VS.errcode.equals("1")) { %><p>入館日時が正しくありません</p><% } %>
<% if (VS.errcode.equals("2")) { %><p>退館日時が正しくありません</p><% } %>
<p><%= v.com_date %> <%= v.com_time %> <%= v.com_cname %> <%= v.com_pname %> (<%= v.to_place %> <%= v.to_staff %>)</p>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="visitor">
<input type="hidden" name="subjob" value="entrywr">
<input type="hidden" name="sel_no" value="<%= v.sel_no %>">
<table border="1">
<tr><td>バッジ</td><td><input name="batch_no" value="<%= v.batch_no %>"></td></tr>
<tr><td>入館</td><td><input name="entry_date_h" value="<%= eh %>" size="10"> <input name="entry_date_m" value="<%= em %>" size="4"> (YYYY/MM/DD HHMM)</td></tr>
<tr><td>退館</td><td><input name="exit_date_h" value="<%= xh %>" size="10"> <input name="exit_date_m" value="<%= xm %>" size="4"></td></tr>
<tr><td>確認者</td><td><input name="check_pname" value="<%= v.check_pname %>"></td></tr>
</table>
<input type="submit" value="記録">
</form>
<a href="<%= url %>?job=visitor&subjob=view_day" target="vday">一覧へ</a>
</body></html>
