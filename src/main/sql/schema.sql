-- スキーマ (PostgreSQL 15)。何度読み込んでもよい。
-- 各 bean は select * を位置で読み (rset.getString(n).trim())、insert は列名なしの values(...) なので列順は固定。
-- trim() される列はすべて NOT NULL + DEFAULT。SQL で数値と比較・演算する列は integer、日付・時刻は文字列のまま。
-- 採番は serial が作る <table>_<col>_seq を bean が nextval で呼ぶ。
set client_min_messages = warning;

-- ===== 共通 =====
-- ログイン (db_bean/users.java)。user_pass は Crypto.encode の16進
create table if not exists users (
	user_name	text not null primary key,
	user_pass	text not null default ''
);

-- 社員マスタ 23列 (db_bean/mst_staff.java)
create table if not exists mst_staff (
	staff_id		text not null primary key,	-- = users.user_name
	staff_name_fast		text not null default '',
	staff_name_second	text not null default '',
	staff_name_fast_r	text not null default '',
	staff_name_second_r	text not null default '',
	staff_name_fast_h	text not null default '',
	staff_name_second_h	text not null default '',
	job_title		text not null default '',
	post_code		text not null default '',	-- mst_post.post_code
	extention_number	text not null default '',
	o_tel_number		text not null default '',
	o_fax_number		text not null default '',
	o_e_mail_addres		text not null default '',
	o_handy_tel_number	text not null default '',
	p_tel_number		text not null default '',
	p_fax_number		text not null default '',
	p_e_mail_addres		text not null default '',
	p_handy_tel_number	text not null default '',
	birthday		text not null default '',
	user_level		text not null default '10',	-- 数字文字列 ("100"=管理者)。CSV から未検査で入るので text
	p_group_id		text not null default '',	-- mst_group.group_code
	share_user		text not null default '',	-- "0"/"1"
	language		text not null default ''	-- JSP 接尾辞
);

create table if not exists mst_group (
	group_code	text not null primary key,
	group_name	text not null default '',
	display_order	integer not null default 0	-- display_order+1 (zenladex/admin/mst_group.java)
);

-- 2列。読むときは mst_group と結合して group_name を3列目に付ける
create table if not exists mst_group_user (
	group_code	text not null,
	staff_id	text not null,
	primary key (group_code, staff_id)
);

create table if not exists mst_post (
	post_code	text not null primary key,
	post_name	text not null default '',
	display_order	integer not null default 0
);

create table if not exists mst_system_param (
	p_name	text not null primary key,
	p_value	text not null default ''
);

create table if not exists mst_user_param (
	user_id	text not null,
	p_name	text not null,
	p_value	text not null default '',
	primary key (user_id, p_name)
);

-- ===== スケジュール =====
-- insert の列順 (db_bean/trn_schedule.java insert)
create table if not exists trn_schedule (
	sche_sel_no		serial primary key,	-- trn_schedule_sche_sel_no_seq
	staff_id		text not null default '',
	sche_date		text not null default '',	-- 'yyyy/MM/dd'
	start_time		text not null default '',	-- 'HH:MM'
	end_time		text not null default '',
	title			text not null default '',
	color			integer not null default 0,
	sche_class_name		text not null default '',
	sche_location_name	text not null default '',
	equipment_code		integer not null default 0,
	read_level		integer not null default 0,
	alarm_hour		integer not null default 0,
	contents		text not null default ''
);

-- 以下3表はコードからは書かれない (SQL で登録)
create table if not exists mst_sche_class (
	staff_id	text not null default '',
	sche_class_name	text not null default '',
	display_order	integer not null default 0
);
create table if not exists mst_gsche_class (
	group_code	text not null default '',
	sche_class_name	text not null default '',
	display_order	integer not null default 0
);
create table if not exists mst_location_class (
	staff_id		text not null default '',
	sche_location_name	text not null default '',
	display_order		integer not null default 0
);

-- ===== 設備予約 =====
-- 27列 (db_bean/mst_setubi_title.java)
create table if not exists mst_setubi_title (
	t_f_sel_no	text not null primary key,
	t_f_name	text not null default '',
	t_f_name_r	text not null default '',
	t_f_bbs_g_no	text not null default '',	-- ツリー最上位の t_f_sel_no
	t_f_disp_no	integer not null default 0,	-- 表示順 (演算・比較あり)
	t_f_class	integer not null default 0,	-- 深さ 1=最上位 (t_f_class=1)
	t_f_up_no	text not null default '',
	t_f_flg		text not null default '',	-- '1'=設備
	t_f_permit	text not null default '',
	t_read_level	integer not null default 0,	-- t_read_level<=N
	t_write_level	integer not null default 0,
	t_f_info	text not null default '',
	t_f_defo	text not null default '',
	t_time_tani	text not null default '1',	-- '4'=日単位
	t_start_time	text not null default '8',	-- 時 (parseLong)
	t_end_time	text not null default '20',
	t_color01	text not null default '',
	t_color02	text not null default '',
	t_color03	text not null default '',
	t_color04	text not null default '',
	t_color05	text not null default '',
	t_color01_r	text not null default '',
	t_color02_r	text not null default '',
	t_color03_r	text not null default '',
	t_color04_r	text not null default '',
	t_color05_r	text not null default '',
	t_futan		text not null default ''
);

-- ACL: level は 1 参照 / 2 書込 / 3 編集 (数値比較あり)。
create table if not exists mst_setubi_g_acl (
	ga_folder_no	text not null,
	ga_group_code	text not null,
	ga_level	integer not null,
	primary key (ga_folder_no, ga_group_code, ga_level)
);
create table if not exists mst_setubi_u_acl (
	ua_folder_no	text not null,
	ua_user_id	text not null,
	ua_level	integer not null,
	primary key (ua_folder_no, ua_user_id, ua_level)
);

-- 13列 (db_bean/trn_setubi_data.java)。時刻は 'yyyy/MM/dd HH:mm' の文字列で比較する
create table if not exists trn_setubi_data (
	sel_no		serial primary key,	-- trn_setubi_data_sel_no_seq
	folder_id	text not null default '',	-- mst_setubi_title.t_f_sel_no
	write_date	text not null default '',
	writer_id	text not null default '',
	writer_name	text not null default '',
	title		text not null default '',
	memo		text not null default '',
	start_time	text not null default '',
	end_time	text not null default '',
	color		text not null default '',
	futan_sec	text not null default '',
	futan_name	text not null default '',
	f_permit	text not null default ''
);
create index if not exists trn_setubi_data_folder_start on trn_setubi_data (folder_id, start_time);

-- グループ ACL を社員に展開 (db_bean/v_setubi_g_acl.java: folder_no, group_code, g_level, staff_id)。
-- 所属は mst_group_user と mst_staff.p_group_id の両方
create or replace view v_setubi_g_acl as
	select g.ga_folder_no as folder_no, g.ga_group_code as group_code, g.ga_level as g_level, u.staff_id as staff_id
	  from mst_setubi_g_acl g join mst_group_user u on u.group_code = g.ga_group_code
	union
	select g.ga_folder_no, g.ga_group_code, g.ga_level, s.staff_id
	  from mst_setubi_g_acl g join mst_staff s on s.p_group_id = g.ga_group_code;

-- ===== 来訪者 =====
-- 22列 (db_bean/trn_visitor.java)
create table if not exists trn_visitor (
	sel_no			serial primary key,	-- trn_visitor_sel_no_seq
	com_date		text not null default '',	-- 'yyyy/MM/dd'
	com_time		text not null default '',	-- 'HH:MM'
	com_cname		text not null default '',
	com_pname		text not null default '',
	to_place		text not null default '',
	to_staff		text not null default '',
	to_telno		text not null default '',
	new_ent_date		text not null default '',
	new_ent_id		text not null default '',
	new_ent_name		text not null default '',
	re_ent_date		text not null default '',
	re_ent_id		text not null default '',
	re_ent_name		text not null default '',
	batch_no		text not null default '',
	entry_date		text not null default '',	-- ''=未到着
	exit_date		text not null default '',	-- ''=在館
	check_pname		text not null default '',
	memo			text not null default '',
	secret			integer not null default 0,	-- secret=1 公開
	attachfile_no		integer not null default 0,	-- trn_file_header.sel_no
	attachfile_passwd	integer not null default 0	-- trn_file_header.passwd
);
create table if not exists mst_visitor_g_acl (
	group_id	text not null primary key	-- mst_group.group_code
);
create table if not exists mst_visitor_u_acl (
	user_id		text not null primary key	-- mst_staff.staff_id
);

-- ===== 添付ファイル (data_bean/FileStore.java) =====
create table if not exists trn_file_header (
	sel_no		serial primary key,	-- trn_file_header_sel_no_seq
	passwd		integer not null default 0,
	filename	text not null default '',
	length		integer not null default 0	-- バイト数
);
create table if not exists trn_file_body (
	sel_no		integer not null,
	sub_no		integer not null,	-- 1..n
	length		integer not null default 0,
	bindata		text not null default '',	-- 16進 1000文字まで
	primary key (sel_no, sub_no)
);
-- 拡張子 (小文字, ドットなし) -> Content-Type
create table if not exists mst_mimemap (
	file_extension	text not null primary key,
	content_type	text not null default ''
);

-- ===== 掲示板 =====
-- 13列 (notes/bbs.md 2.1 の順)
create table if not exists mst_bbs_title (
	folder_id		text not null primary key,
	f_name			text not null default '',
	f_name_r		text not null default '',
	f_bbs_g_id		text not null default '',	-- 最上位 (ボード) の folder_id
	f_disp_no		integer not null default 0,	-- 表示順 (演算・比較あり)
	f_class			integer not null default 0,	-- 深さ 1=最上位
	f_up_id			text not null default '',
	f_flg			text not null default '',	-- '1'=記事を置くフォルダ
	read_level		integer not null default 0,	-- bean が Integer で書く
	write_level		integer not null default 0,
	attach_filecount	integer not null default 0,	-- 添付上限
	f_info			text not null default '',
	f_defo			text not null default ''	-- 新規記事の既定本文
);

create table if not exists mst_bbs_param (
	folder_id	text not null,
	p_name		text not null,
	p_value		text not null default '',
	primary key (folder_id, p_name)
);

create table if not exists mst_bbs_g_acl (
	ga_folder_no	text not null,
	ga_group_code	text not null,
	ga_level	integer not null,
	primary key (ga_folder_no, ga_group_code, ga_level)
);
create table if not exists mst_bbs_u_acl (
	ua_folder_no	text not null,
	ua_user_id	text not null,
	ua_level	integer not null,
	primary key (ua_folder_no, ua_user_id, ua_level)
);

-- 16列 (db_bean/trn_bbs_index.java)。数値列は sqlNumber で引用符なし
create table if not exists trn_bbs_index (
	sel_no			serial primary key,	-- trn_bbs_index_sel_no_seq
	folder_id		text not null default '',
	f_bbs_g_no		integer not null default 0,	-- スレッドの根 sel_no
	f_class			integer not null default 0,	-- 1 記事 2.. 返信
	f_up_no			integer not null default 0,
	html_mode_flg		integer not null default 0,	-- 1 テキスト 2 PRE 3 HTML
	priority		integer not null default 0,	-- 1 高 2 中 3 低
	write_date		text not null default '',	-- 'yyyy/MM/dd HH:mm'
	writer_id		text not null default '',
	writer_name		text not null default '',
	write_title		text not null default '',
	attach_filecount	integer not null default 0,
	delete_flg		integer not null default 0,	-- delete_flg=0
	confirm_flg		integer not null default 0,	-- 1 不要 2 ボタン 3 閲覧時
	from_datetime		text not null default '',	-- '' か 'yyyy/MM/dd'
	to_datetime		text not null default ''
);
create index if not exists trn_bbs_index_folder on trn_bbs_index (folder_id);
create index if not exists trn_bbs_index_g_no on trn_bbs_index (f_bbs_g_no);

-- 本文を100文字ずつ
create table if not exists trn_bbs_contents (
	index_sel_no	integer not null,
	sub_no		integer not null,
	contents	text not null default '',
	primary key (index_sel_no, sub_no)
);

create table if not exists trn_bbs_confirm (
	index_sel_no	integer not null,
	user_id		text not null,
	stat		integer not null default 0,
	primary key (index_sel_no, user_id)
);

-- sub_no は1つの UPDATE (sub_no=sub_no-1) で詰めるので一意性は文末で検査
create table if not exists trn_bbs_file (
	index_sel_no	integer not null,
	sub_no		integer not null,
	file_sel_no	integer not null default 0,	-- trn_file_header.sel_no
	file_passwd	integer not null default 0,
	primary key (index_sel_no, sub_no) deferrable initially immediate
);

create table if not exists trn_bbs_lineres (
	sel_no		serial primary key,	-- trn_bbs_lineres_sel_no_seq
	index_sel_no	integer not null default 0,
	write_date	text not null default '',
	writer_id	text not null default '',
	writer_name	text not null default '',
	write_body	text not null default ''
);
create index if not exists trn_bbs_lineres_index on trn_bbs_lineres (index_sel_no);

-- flg: 1 未読 2 既読 3 返信済
create table if not exists trn_bbs_readflg (
	user_id		text not null,
	sel_no		integer not null,
	folder_id	text not null default '',
	flg		integer not null default 0,
	primary key (user_id, sel_no)
);
create index if not exists trn_bbs_readflg_sel_no on trn_bbs_readflg (sel_no);

-- ID 申請 13列 (db_bean/trn_bbs_idrequest.java)
create table if not exists trn_bbs_idrequest (
	sel_no			serial primary key,	-- trn_bbs_idrequest_sel_no_seq
	user_id			text not null default '',
	user_name_fast		text not null default '',
	user_name_second	text not null default '',
	o_e_mail_addres		text not null default '',
	user_pass		text not null default '',	-- 平文 (承認時に users へ符号化して登録)
	apply_comment		text not null default '',
	write_date		text not null default '',
	process_date		text not null default '',	-- 'yyyy/MM/dd' か ''
	remote_addres		text not null default '',
	user_agent		text not null default '',
	process_comment		text not null default '',
	ok_ng			integer not null default 0	-- 0 未処理 1 承認 2 却下
);

-- ===== 初期データ =====
insert into mst_staff (staff_id, staff_name_fast, user_level, share_user, language)
	values ('admin', 'admin', '100', '1', 'jp') on conflict do nothing;

insert into mst_mimemap values
	('txt', 'text/plain'), ('csv', 'text/csv'), ('htm', 'text/html'), ('html', 'text/html'),
	('gif', 'image/gif'), ('jpg', 'image/jpeg'), ('jpeg', 'image/jpeg'), ('png', 'image/png'), ('bmp', 'image/bmp'),
	('pdf', 'application/pdf'), ('zip', 'application/zip'),
	('doc', 'application/msword'), ('xls', 'application/vnd.ms-excel'), ('ppt', 'application/vnd.ms-powerpoint'),
	('docx', 'application/vnd.openxmlformats-officedocument.wordprocessingml.document'),
	('xlsx', 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'),
	('pptx', 'application/vnd.openxmlformats-officedocument.presentationml.presentation')
	on conflict do nothing;
