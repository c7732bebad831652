<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_system_param" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_system_param p = (mst_system_param)session.getAttribute("mst_system_param");
String[][] use = {{"useReserv", p.useReserv, "施設予約"}, {"useVisitor", p.useVisitor, "来訪者"}, {"useBbs", p.useBbs, "掲示板"}, {"useIdRequest", p.useIdRequest, "ID申請"}};
String[][] text = {{"ReloadTime", p.ReloadTime, "再表示間隔(秒)"}, {"siteId", p.siteId, "サイトID"}, {"smtpServer", p.smtpServer, "SMTPサーバ"},
	{"popServer", p.popServer, "POPサーバ"}, {"popId", p.popId, "POP ID"}, {"popPass", p.popPass, "POPパスワード"},
	{"systemMailAddres", p.systemMailAddres, "送信元アドレス"}, {"systemMailfromName", p.systemMailfromName, "送信者名"}, {"adminMailAddres", p.adminMailAddres, "管理者アドレス"}}; %>
<html><head><title>システム設定</title></head>
<body>
<h3>システム設定</h3>
<% if (p.errcode == 1) { %><p>保存しました。</p><% } %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_system_param"><input type="hidden" name="action" value="editwr">
<table>
<% for (int i = 0; i < use.length; i++) { %>
<tr><td><%= use[i][2] %></td><td><select name="<%= use[i][0] %>"><option value="1">使う</option><option value="0"<%= "0".equals(use[i][1]) ? " selected" : "" %>>使わない</option></select></td></tr>
<% } %>
<% for (int i = 0; i < text.length; i++) { %>
<tr><td><%= text[i][2] %></td><td><input type="text" name="<%= text[i][0] %>" value="<%= text[i][1] %>"></td></tr>
<% } %>
</table>
<input type="submit" value="保存">
</form>
</body></html>
