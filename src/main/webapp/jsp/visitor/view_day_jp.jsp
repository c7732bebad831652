<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,data_bean.VisitorSession,db_bean.trn_visitor,java.util.Calendar,java.text.SimpleDateFormat" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=visitor&subjob=";
VisitorSession VS = (VisitorSession)session.getAttribute("VisitorSession");
trn_visitor list = (trn_visitor)session.getAttribute("trn_visitor");
String[] modes = {"", "全来訪者", "未入館", "滞在中"};
SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
Calendar c = Calendar.getInstance();
c.setTime(f.parse(VS.tgt_date));
c.add(Calendar.DATE, -1);
String prev = f.format(c.getTime());
c.add(Calendar.DATE, 2);
String next = f.format(c.getTime()); %>
<html><head><title>来訪者一覧</title></head>
<body>
<a href="<%= url %>view_day&tgt_date=<%= prev %>">&lt;前日</a>
<b><%= VS.tgt_date %> <%= VS.view_mode.matches("[123]") ? modes[Integer.parseInt(VS.view_mode)] : "" %></b>
<a href="<%= url %>view_day&tgt_date=<%= next %>">翌日&gt;</a>
<% if (list.VectorAccess().size() == 0) { %>
<p>来訪者はありません</p>
<% } else { %>
<table border="1">
<tr><td>時刻</td><td>会社</td><td>氏名</td><td>場所</td><td>面会者</td><td>電話</td><td>入館</td><td>退館</td><td>バッジ</td><td>公開</td><td>添付</td><td></td></tr>
<% for (int i = 0; i < list.VectorAccess().size(); i++) { trn_visitor v = (trn_visitor)list.VectorAccess().elementAt(i); %>
<tr><td><%= v.com_time %></td><td><%= v.com_cname %></td><td><%= v.com_pname %></td><td><%= v.to_place %></td><td><%= v.to_staff %></td><td><%= v.to_telno %></td>
<td><%= v.entry_date %></td><td><%= v.exit_date %></td><td><%= v.batch_no %></td><td><%= v.secret.equals("1") ? "公開" : "非公開" %></td><td><%= v.attachfile_no.equals("0") ? "" : "あり" %></td>
<td><a href="<%= url %>details&sel_no=<%= v.sel_no %>">詳細</a>
<a href="<%= url %>fr_edit&sel_no=<%= v.sel_no %>">変更</a>
<% if (VS.visitorACL.equals("3")) { %><a href="<%= url %>entry&sel_no=<%= v.sel_no %>">入退館</a><% } %></td></tr>
<% } %>
</table>
<% } %>
</body></html>
