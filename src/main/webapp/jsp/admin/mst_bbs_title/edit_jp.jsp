<%@ page contentType="text/html; charset=Windows-31J" pageEncoding="UTF-8" import="data_bean.SessionAtr,db_bean.mst_bbs_title,db_bean.mst_bbs_param,db_bean.trn_file_header" %>
<% SessionAtr SA = (SessionAtr)session.getAttribute("SA"); String url = SA.m_cg_root_url + SA.m_ServletName;
mst_bbs_title T = (mst_bbs_title)session.getAttribute("mst_bbs_title");
mst_bbs_param P = (mst_bbs_param)session.getAttribute("mst_bbs_param");
mst_bbs_title L = (mst_bbs_title)session.getAttribute("mst_bbs_title_list");
boolean ins = T.folder_id.equals("") || T.errcode == 3;
String[][] prm = { {"rewriteFlg", "修正を許可", P.rewriteFlg}, {"resPermitFlg", "返信を許可", P.resPermitFlg},
	{"timeLimit", "掲載期間(月 0:無期限)", P.timeLimit}, {"writeTimeFlg", "投稿日時表示", P.writeTimeFlg},
	{"writerGroupFlg", "発言者グループ表示", P.writerGroupFlg}, {"writerIdFlg", "発言者ID表示", P.writerIdFlg},
	{"htmlModeFlg", "HTMLモード", P.htmlModeFlg}, {"confirmFlg", "既読確認", P.confirmFlg},
	{"lineResFlg", "一行レス", P.lineResFlg}, {"nickNameFlg", "ニックネーム", P.nickNameFlg},
	{"resHeader", "レスヘッダ", P.resHeader}, {"linkTarget", "リンクターゲット", P.linkTarget},
	{"inspectionFlg", "文字チェック", P.inspectionFlg}, {"inputAriaColumn", "入力欄幅", P.inputAriaColumn},
	{"inputAriaLine", "入力欄高さ", P.inputAriaLine}, {"topTextColor", "上段文字色", P.topTextColor},
	{"topFrameSize", "上段枠幅", P.topFrameSize}, {"midTextColor", "中段文字色", P.midTextColor},
	{"midResTextColor", "中段レス文字色", P.midResTextColor}, {"midFrameSize", "中段枠幅", P.midFrameSize},
	{"lowTextColor", "下段文字色", P.lowTextColor}, {"lowResTextColor", "下段レス文字色", P.lowResTextColor} };
String[] picName = {"titlePic", "iconPic", "topWallPic", "midWallPic", "lowWallPic"};
String[] picLabel = {"タイトル画像", "アイコン画像", "上段背景", "中段背景", "下段背景"};
trn_file_header[] pic = {P.titlePic, P.iconPic, P.topWallPic, P.midWallPic, P.lowWallPic}; %>
<html><head><title>掲示板フォルダ</title></head>
<body>
<h3>掲示板フォルダ <%= ins ? "新規" : "編集" %></h3>
<% if (T.errcode == 3) { %><p>このフォルダIDは既に使われています。</p><% } %>
<form method="post" enctype="multipart/form-data" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_bbs_title">
<input type="hidden" name="action" value="editwr">
<input type="hidden" name="sql_mode" value="<%= ins ? "insert" : "update" %>">
<table border="1">
<tr><th>フォルダID</th><td><% if (ins) { %><input type="text" name="folder_id" value="<%= T.folder_id %>"><% } else { %><%= T.folder_id %><input type="hidden" name="folder_id" value="<%= T.folder_id %>"><% } %></td></tr>
<tr><th>位置</th><td><select name="dst_display_order">
<% if (!ins) { %><option value="">変更しない</option><% } %>
<option value="0">先頭 (最上位)</option>
<% for (int i = 0; i < L.VectorAccess().size(); i++) { mst_bbs_title r = (mst_bbs_title)L.VectorAccess().elementAt(i);
String indent = ""; for (int c = 1; c < Integer.parseInt(r.f_class); c++) indent += "　"; %>
<option value="<%= r.f_disp_no %>"><%= indent %><%= r.f_name %></option>
<% } %>
</select>
<input type="radio" name="class_add" value="0" checked>の次に
<input type="radio" name="class_add" value="1">の下に</td></tr>
<tr><th>フォルダ名</th><td><input type="text" name="f_name" value="<%= T.f_name %>"></td></tr>
<tr><th>説明</th><td><input type="text" name="f_name_r" value="<%= T.f_name_r %>"></td></tr>
<tr><th>種別</th><td><select name="f_flg">
<option value="1"<%= T.f_flg.equals("2") ? "" : " selected" %>>部屋</option>
<option value="2"<%= T.f_flg.equals("2") ? " selected" : "" %>>見出し</option></select></td></tr>
<tr><th>参照レベル</th><td><input type="text" name="read_level" value="<%= T.read_level %>"></td></tr>
<tr><th>書込レベル</th><td><input type="text" name="write_level" value="<%= T.write_level %>"></td></tr>
<tr><th>添付ファイル数</th><td><input type="text" name="attach_filecount" value="<%= T.attach_filecount %>"></td></tr>
<tr><th>情報</th><td><textarea name="f_info" cols="60" rows="4"><%= T.f_info %></textarea></td></tr>
<tr><th>本文の初期値</th><td><textarea name="f_defo" cols="60" rows="4"><%= T.f_defo %></textarea></td></tr>
<% for (int i = 0; i < prm.length; i++) { %>
<tr><th><%= prm[i][1] %></th><td><input type="text" name="<%= prm[i][0] %>" value="<%= prm[i][2] %>"></td></tr>
<% } %>
<% for (int i = 0; i < picName.length; i++) { %>
<tr><th><%= picLabel[i] %></th><td>
<% if (!pic[i].sel_no.equals("")) { %><a href="<%= url %>?job=FileDown&sel_no=<%= pic[i].sel_no %>&passwd=<%= pic[i].passwd %>" target="_blank"><%= pic[i].filename %></a>
<input type="checkbox" name="<%= picName[i] %>_del" value="del">削除<br><% } %>
<input type="file" name="<%= picName[i] %>"></td></tr>
<% } %>
</table>
<input type="submit" value="保存">
</form>
<% if (!ins) { %>
<form method="post" action="<%= url %>">
<input type="hidden" name="job" value="admin"><input type="hidden" name="subjob" value="mst_bbs_title">
<input type="hidden" name="action" value="editwr"><input type="hidden" name="sql_mode" value="delete">
<input type="hidden" name="folder_id" value="<%= T.folder_id %>">
<input type="submit" value="削除">
</form>
<% } %>
<p><a href="<%= url %>?job=admin&subjob=mst_bbs_title&action=list">一覧へ</a></p>
</body></html>
