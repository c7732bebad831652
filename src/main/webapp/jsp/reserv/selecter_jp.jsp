<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_setubi_title,java.util.*" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_setubi_title T = (mst_setubi_title)session.getAttribute("mst_setubi_title");
Vector v = T.VectorAccess();
// 子が出ているフォルダーは開いている
HashSet open = new HashSet();
for (int i = 0; i < v.size(); i++) open.add(((mst_setubi_title)v.elementAt(i)).t_f_up_no); %>
<html><head><title>施設一覧</title></head>
<body>
<% for (int i = 0; i < v.size(); i++) { mst_setubi_title t = (mst_setubi_title)v.elementAt(i);
	int cls = Integer.parseInt(t.t_f_class);
	for (int k = 1; k < cls; k++) out.print("&nbsp;&nbsp;");
	if (!t.t_f_flg.equals("1")) {
		// 開く・閉じるリンク (閉じる時は配下の開きも消す)
		HashSet drop = new HashSet(); drop.add(t.t_f_sel_no);
		for (int j = i + 1; j < v.size() && Integer.parseInt(((mst_setubi_title)v.elementAt(j)).t_f_class) > cls; j++) drop.add(((mst_setubi_title)v.elementAt(j)).t_f_sel_no);
		boolean isOpen = open.contains(t.t_f_sel_no);
		String q = isOpen ? "" : "&t_f_up_no=" + t.t_f_sel_no;
		for (Iterator it = open.iterator(); it.hasNext();) { String o = (String)it.next(); if (!o.equals("") && !(isOpen && drop.contains(o))) q += "&t_f_up_no=" + o; } %>
<a href="<%= url %>?job=reserv&subjob=selecter<%= q %>"><%= isOpen ? "[-]" : "[+]" %></a>
<a href="<%= url %>?job=reserv&subjob=fr_e_folder&view_folder=<%= t.t_f_sel_no %>" target="r_main"><%= t.t_f_name %></a>
<% } else { %>
<a href="<%= url %>?job=reserv&subjob=fr_view_week&view_folder=<%= t.t_f_sel_no %>" target="r_main"><%= t.t_f_name %></a>
<a href="<%= url %>?job=reserv&subjob=fr_view_month&view_folder=<%= t.t_f_sel_no %>" target="r_main">月</a>
<% } %>
<a href="<%= url %>?job=reserv&subjob=view_info&t_f_sel_no=<%= t.t_f_sel_no %>" target="r_main">情報</a><br>
<% } %>
</body></html>
