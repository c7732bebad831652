<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession,data_bean.FileStore,db_bean.trn_visitor" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession");
trn_visitor v = (trn_visitor)session.getAttribute("trn_visitor");
FileStore fs = (FileStore)session.getAttribute("FileStore"); %>
<html><head><title>来訪者詳細</title></head>
<body>
<% if (v.exec_result != 0) { %>
<p>表示できる来訪者がありません</p>
<% } else { %>
<table border="1">
<tr><td>来訪日時</td><td><%= v.com_date %> <%= v.com_time %></td></tr>
<tr><td>会社</td><td><%= v.com_cname %></td></tr>
<tr><td>氏名</td><td><%= v.com_pname %></td></tr>
<tr><td>場所</td><td><%= v.to_place %></td></tr>
<tr><td>面会者</td><td><%= v.to_staff %></td></tr>
<tr><td>電話</td><td><%= v.to_telno %></td></tr>
<tr><td>メモ</td><td><%= v.memo %></td></tr>
<tr><td>公開</td><td><%= v.secret.equals("1") ? "公開" : "非公開" %></td></tr>
<tr><td>バッジ</td><td><%= v.batch_no %></td></tr>
<tr><td>入館</td><td><%= v.entry_date %></td></tr>
<tr><td>退館</td><td><%= v.exit_date %></td></tr>
<tr><td>確認者</td><td><%= v.check_pname %></td></tr>
<tr><td>添付</td><td><% if (!fs.filename.equals("")) { %><a href="<%= url %>?job=FileDown&sel_no=<%= fs.sel_no %>&passwd=<%= fs.passwd %>"><%= fs.filename %></a> (<%= fs.length %> バイト)<% } %></td></tr>
<tr><td>登録</td><td><%= v.new_ent_date %> <%= v.new_ent_name %></td></tr>
<tr><td>更新</td><td><%= v.re_ent_date %> <%= v.re_ent_name %></td></tr>
</table>
<a href="<%= url %>?job=visitor&subjob=fr_edit&sel_no=<%= v.sel_no %>">変更</a>
<% if (VS.visitorACL.equals("3")) { %><a href="<%= url %>?job=visitor&subjob=entry&sel_no=<%= v.sel_no %>">入退館</a><% } %>
<a href="<%= url %>?job=visitor&subjob=delete&sel_no=<%= v.sel_no %>">削除</a>
<% } %>
<a href="<%= url %>?job=visitor&subjob=view_day" target="vday">一覧へ</a>
</body></html>
