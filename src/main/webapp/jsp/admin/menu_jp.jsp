<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName + "?job=admin&subjob="; %>
<html><head><title>管理メニュー</title></head>
<body>
<p>管理</p>
<a href="<%= url %>mst_staff" target="admin_main">社員</a><br>
<a href="<%= url %>mst_group" target="admin_main">グループ</a><br>
<a href="<%= url %>mst_post" target="admin_main">役職</a><br>
<a href="<%= url %>mst_setubi_title" target="admin_main">施設フォルダ</a><br>
<a href="<%= url %>mst_bbs_title" target="admin_main">掲示板フォルダ</a><br>
<a href="<%= url %>trn_bbs_idrequest" target="admin_main">ID申請</a><br>
<a href="<%= url %>mst_system_param" target="admin_main">システム設定</a><br>
</body></html>
