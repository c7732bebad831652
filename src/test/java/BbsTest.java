/*
 * Drives the bulletin board job through HTTP, setting up its own heading, rooms and articles with
 * SQL before each test. Every test starts from a cleared state for the "bbsT" rooms and "bbst"
 * users, then builds threads with art and checks frames, listing order and paging, posting with
 * attachments, detail navigation, unread handling, search and per-level access. Many requests
 * depend on earlier ones in the same browser session: a room is opened with fr_room before
 * room_list, detail or search are asked for.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** 掲示板 (job=bbs): 部屋・記事・未読・検索・権限 */
public class BbsTest extends WebTest {
	/**
	 * Every request here shares this prefix and appends only the subjob and its parameters.
	 */
	static final String U = "/garuda?job=bbs&subjob=";

	@Before
	public void folders() throws Exception {
		// Dependent rows are deleted before the index and title rows they refer to, selected
		// through the test rooms' article numbers.
		String mine = " in (select sel_no from trn_bbs_index where folder_id like 'bbsT%')";
		sql("delete from trn_bbs_contents where index_sel_no" + mine);
		sql("delete from trn_bbs_file where index_sel_no" + mine);
		sql("delete from trn_bbs_confirm where index_sel_no" + mine);
		sql("delete from trn_bbs_lineres where index_sel_no" + mine);
		sql("delete from trn_bbs_readflg where sel_no" + mine);
		sql("delete from trn_bbs_index where folder_id like 'bbsT%'");
		sql("delete from mst_bbs_title where folder_id like 'bbsT%'");
		sql("delete from mst_bbs_u_acl where ua_folder_no like 'bbsT%'");
		sql("delete from mst_bbs_param where folder_id like 'bbsT%'");
		sql("delete from mst_user_param where user_id like 'bbst%'");
		// 見出しの下に部屋2つ、読むのに50が要る部屋、書くのに50が要る部屋
		sql("insert into mst_bbs_title values('bbsTH','見出しT','','bbsTH',9101,1,'','2',0,0,0,'','')");
		sql("insert into mst_bbs_title values('bbsT1','部屋T1','説明T1','bbsTH',9102,2,'bbsTH','1',0,0,2,'情報T1','既定本文')");
		sql("insert into mst_bbs_title values('bbsT2','部屋T2','','bbsTH',9103,2,'bbsTH','1',0,0,0,'','')");
		sql("insert into mst_bbs_title values('bbsTR','読めない部屋','','bbsTR',9104,1,'','1',50,50,0,'','')");
		sql("insert into mst_bbs_title values('bbsTW','書けない部屋','','bbsTW',9105,1,'','1',0,50,0,'','')");
		// Sets room bbsT1's confirmFlg parameter to "2", alongside the room rows above.
		sql("insert into mst_bbs_param values('bbsT1','confirmFlg','2')");
		user("bbst1", "10", "1");
		user("bbst2", "10", "1");
	}

	/** 記事をSQLで作る (gno 0 でスレッドの根) */
	static String art(String folder, String title, String gno, int cls, String up, String date) throws Exception {
		// Every article is written by bbst2, so bbst1 sees it as unread and is not its author.
		String no = value("insert into trn_bbs_index(folder_id,f_bbs_g_no,f_class,f_up_no,html_mode_flg,priority,write_date,writer_id,writer_name,write_title,attach_filecount,delete_flg,confirm_flg) values(?,?,?,?,1,2,?,'bbst2','投稿者',?,0,0,2) returning sel_no", folder, gno, cls, up, date, title);
		// A thread root points its group number at its own new sel_no, which is only known after
		// the insert returns it.
		if (gno.equals("0")) sql("update trn_bbs_index set f_bbs_g_no=sel_no where sel_no=?", no);
		sql("insert into trn_bbs_contents values(?,1,?)", no, "本文" + title);
		return no;
	}

	/**
	 * Logs in with the password equal to the ID and loads the board frame once, so the session is
	 * set up before any subjob request.
	 */
	static Browser open(String id) throws Exception {
		Browser b = new Browser();
		b.login(id, id);
		b.get(U);
		return b;
	}

	@Test
	public void framesMenuToggleAndStartPage() throws Exception {
		art("bbsT1", "記事A", "0", 1, "0", "2020/01/01 10:00");
		Browser b = loggedIn("bbst1");
		String page = b.get(U);
		assertTrue(page, page.contains("<frameset") && page.contains("subjob=selecter&folder_id=") && page.contains("subjob=no_read_list"));
		page = b.get(U + "selecter&folder_id=");
		assertTrue(page, page.contains("[+] 見出しT</a>\n(未読1)"));
		assertFalse(page, page.contains("folder_id=bbsT1"));
		page = b.get(U + "selecter&folder_id=bbsTH");
		assertTrue(page, page.contains("[-] 見出しT") && page.contains("folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=\" target=\"bbs_main\">部屋T1</a>\n(未読1)"));
		page = b.get(U + "no_read_list");
		assertTrue(page, page.contains("部屋T1</a> 説明T1") && page.contains("no_read_room&folder_id=bbsT1\">1</a>"));
	}

	@Test(timeout = 60000)
	public void roomModesInfoAndListPaging() throws Exception {
		// A list count of 2 puts two threads on each page, which the paging checks below rely on.
		sql("insert into mst_user_param values('bbst1','bbsTitleListCount','2')");
		String a1 = art("bbsT1", "記事1", "0", 1, "0", "2020/01/01 10:00");
		String r1 = art("bbsT1", "返信1", a1, 2, a1, "2020/01/02 10:00");
		art("bbsT1", "記事2", "0", 1, "0", "2020/01/03 10:00");
		String a3 = art("bbsT1", "記事3", "0", 1, "0", "2020/01/04 10:00");
		Browser b = open("bbst1");
		String page = b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=1&bbsDisplayOrder=1");
		assertTrue(page, page.contains("<frameset") && page.contains("subjob=room_list&targetPage=") && page.contains("subjob=blank"));
		page = b.get(U + "room_info");
		assertTrue(page, page.contains("部屋T1</b> 説明T1") && page.contains("情報T1") && page.contains("edit&sql_mode=1&folder_id=bbsT1"));
		page = b.get(U + "room_list&targetPage=");
		// In mode 1 newest first, page 1 holds 記事3 and 記事2, and replies are not listed as separate
		// rows.
		assertTrue(page, page.contains("記事3") && page.contains("記事2") && !page.contains("記事1") && !page.contains("返信1"));
		page = b.get(U + "room_list&targetPage=2");
		// The bold 2 marks page 2 as the current page in the pager.
		assertTrue(page, page.contains("記事1") && !page.contains("記事3") && page.contains("<b>2</b>"));
		// 古い順・全記事
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=3&bbsDisplayOrder=0");
		page = b.get(U + "room_list&targetPage=");
		// With 2 rows per page, the oldest-first listing shows only 記事1 and its reply on page 1.
		assertTrue(page, page.indexOf("記事1") < page.indexOf("返信1") && !page.contains("記事3"));
		// 記事を指して開くとその頁、その後の頁送りが効く (B6)
		page = b.get(U + "fr_room&folder_id=bbsT1&sel_no=" + a3 + "&bbsDisplayMode=2&bbsDisplayOrder=1");
		// Opening with an article number shows that article in the detail frame.
		assertTrue(page, page.contains("detail&action=&sel_no=" + a3));
		page = b.get(U + "room_list&targetPage=");
		assertTrue(page, page.contains("記事3"));
		page = b.get(U + "room_list&targetPage=2");
		assertTrue(page, page.contains("記事1") && page.contains("返信1") && !page.contains("記事3"));
		// 親の無い返信があってもスレッド表示が止まらない (B10)
		art("bbsT1", "迷子", a1, 3, "999999", "2020/01/05 10:00");
		page = b.get(U + "fr_room&folder_id=bbsT1&sel_no=" + r1 + "&bbsDisplayMode=2&bbsDisplayOrder=1");
		assertTrue(page, page.contains("<frameset"));
		assertTrue(b.get(U + "room_list&targetPage=2").contains("迷子"));
		// 根と親の無い返信だけのスレッドでも止まらない
		String a4 = art("bbsT1", "記事4", "0", 1, "0", "2020/01/06 10:00");
		art("bbsT1", "迷子2", a4, 2, "999998", "2020/01/07 10:00");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=2&bbsDisplayOrder=1");
		page = b.get(U + "room_list&targetPage=");
		assertTrue(page, page.contains("記事4") && page.contains("迷子2"));
	}

	@Test
	public void postWithAttachmentEditReplyAndDownload() throws Exception {
		Browser b = open("bbst1");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		String page = b.get(U + "edit&sql_mode=1&folder_id=bbsT1&sel_no=");
		assertTrue(page, page.contains("既定本文</textarea>") && page.contains("value=\"editwr\""));
		// 本文は100文字の継ぎ目に空白 (B5)、ファイルは2つ目の欄だけ (B9)
		String body = new String(new char[99]).replace('\0', 'x') + " 続き";
		page = b.multipart("/garuda", "job", "bbs", "subjob", "editwr", "sql_mode", "1", "sel_no", "0", "folder_id", "bbsT1",
			"f_bbs_g_no", "0", "f_class", "1", "f_up_no", "0", "confirm_flg", "1", "writer_name", "投稿者", "write_title", "添付つき",
			"priority", "2", "html_mode_flg", "1", "contents", body, "upfile", new Object[]{"", new byte[0]},
			"upfile", new Object[]{"memo.txt", "中身".getBytes(ENC)});
		String no = value("select sel_no from trn_bbs_index where folder_id='bbsT1' and write_title='添付つき'");
		assertTrue(page, page.contains("No." + no + " を書き込みました") && page.contains("fr_room&folder_id=bbsT1&sel_no=" + no));
		page = b.get(U + "detail&action=&sel_no=" + no);
		assertTrue(page, page.contains(body));
		// The link starts with "/garuda?", which is 8 characters, so stepping back 8 from
		// "job=FileDown" gives the full relative URL up to the closing quote.
		int i = page.indexOf("job=FileDown&sel_no=");
		assertTrue(page, i > 0 && page.contains("memo.txt</a>"));
		b.get(page.substring(i - 8, page.indexOf('"', i)));
		assertEquals("中身", new String(b.bytes, ENC));
		// 編集: 添付を残して件名を変える
		page = b.get(U + "edit&sql_mode=2&sel_no=" + no + "&folder_id=bbsT1");
		assertTrue(page, page.contains("value=\"添付つき\"") && page.contains("name=\"file_sub_no\" value=\"1\" checked>memo.txt"));
		b.multipart("/garuda", "job", "bbs", "subjob", "editwr", "sql_mode", "2", "sel_no", no, "folder_id", "bbsT1",
			"f_bbs_g_no", no, "f_class", "1", "f_up_no", "0", "confirm_flg", "1", "writer_name", "投稿者", "write_title", "直した",
			"priority", "1", "html_mode_flg", "1", "contents", "新本文", "file_sub_no", "1", "upfile", new Object[]{"", new byte[0]});
		// Keeping file_sub_no 1 while sending an empty upload field leaves the attachment, so the
		// count stays 1.
		assertEquals("直した 1", value("select write_title||' '||attach_filecount from trn_bbs_index where sel_no=?", no));
		// 返信: 引用と件名
		page = b.get(U + "edit&sql_mode=3&sel_no=" + no + "&folder_id=bbsT1");
		// The reply form offers a "Re:1:" title, quotes the body with "> " and carries the
		// parent's number as f_up_no.
		assertTrue(page, page.contains("value=\"Re:1:直した\"") && page.contains("> 新本文") && page.contains("name=\"f_up_no\" value=\"" + no + "\""));
		b.multipart("/garuda", "job", "bbs", "subjob", "editwr", "sql_mode", "3", "sel_no", "", "folder_id", "bbsT1",
			"f_bbs_g_no", no, "f_class", "2", "f_up_no", no, "confirm_flg", "1", "writer_name", "返信者", "write_title", "Re:1:直した",
			"priority", "2", "html_mode_flg", "1", "contents", "> 新本文\n同意");
		assertEquals("2 " + no, value("select f_class||' '||f_up_no from trn_bbs_index where folder_id='bbsT1' and writer_name='返信者'"));
	}

	@Test
	public void detailNextBackConfirmAndLineRes() throws Exception {
		String a1 = art("bbsT1", "記事1", "0", 1, "0", "2020/01/01 10:00");
		String r1 = art("bbsT1", "返信1", a1, 2, a1, "2020/01/02 10:00");
		String a2 = art("bbsT1", "記事2", "0", 1, "0", "2020/01/03 10:00");
		art("bbsT2", "別室", "0", 1, "0", "2020/01/03 10:00");
		Browser b = open("bbst1");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=1&bbsDisplayOrder=1");
		String page = b.get(U + "detail&action=&sel_no=" + a1);
		assertTrue(page, page.contains("記事1</b>") && page.contains("本文記事1") && page.contains("sel_no=" + r1 + "\">返信1</a>"));
		// Viewing an article stores read flag 2 for the reader.
		assertEquals("2", value("select flg from trn_bbs_readflg where user_id='bbst1' and sel_no=?", a1));
		page = b.get(U + "detail&action=back&sel_no=" + a1);
		// Back and next step through the room list's order: back from 記事1 reaches 記事2, and next
		// from 記事2 returns to 記事1.
		assertTrue(page, page.contains("記事2</b>"));
		page = b.get(U + "detail&action=next&sel_no=" + a2);
		assertTrue(page, page.contains("記事1</b>"));
		// 一覧に無い返信から戻る (B7)
		page = b.get(U + "detail&action=back&sel_no=" + r1);
		// The reply is not a row in the mode 1 list, so only a 200 status is required.
		assertEquals(200, b.status);
		page = b.get(U + "ReadConfirm&action=&sel_no=" + a2);
		assertTrue(page, page.contains("確認済: bbst1"));
		page = b.post("/garuda", "job", "bbs", "subjob", "LineResInsert", "sel_no", a2, "folder_id", "bbsT1", "action", "", "LineResContents", "ひとこと");
		assertTrue(page, page.contains("ひとこと - bbst1 テスト"));
		// 別の部屋を開いた後に前の部屋の記事を開く (B3、キャッシュに無い記事はDBから)
		b.get(U + "fr_room&folder_id=bbsT2&sel_no=&bbsDisplayMode=1&bbsDisplayOrder=1");
		page = b.get(U + "detail&action=&sel_no=" + a1);
		assertTrue(page, b.status == 200 && page.contains("記事1</b>"));
		// 日付のみ表示の部屋で無い記事を開く
		sql("insert into mst_bbs_param values('bbsT1','writeTimeFlg','2')");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=1&bbsDisplayOrder=1");
		// No article has number 0, so the page must show the missing-article message instead of
		// failing.
		page = b.get(U + "detail&action=&sel_no=0");
		assertTrue(page, b.status == 200 && page.contains("記事がありません"));
	}

	@Test
	public void deleteHidesTheArticle() throws Exception {
		String a1 = art("bbsT1", "消す記事", "0", 1, "0", "2020/01/01 10:00");
		// 書いた本人でも編集権限者でもなければ消えない
		Browser o = open("bbst1");
		o.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		// bbst1 is neither the writer nor an editor, so the delete link is absent, and both a
		// direct delete and an edit post leave the row unchanged.
		assertFalse(o.get(U + "detail&action=&sel_no=" + a1).contains("delete&del_sel_no="));
		o.get(U + "delete&del_sel_no=" + a1 + "&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		assertEquals("0", value("select delete_flg from trn_bbs_index where sel_no=?", a1));
		o.multipart("/garuda", "job", "bbs", "subjob", "editwr", "sql_mode", "2", "sel_no", a1, "folder_id", "bbsT1",
			"f_bbs_g_no", a1, "f_class", "1", "f_up_no", "0", "confirm_flg", "1", "writer_name", "他人", "write_title", "書き換え",
			"priority", "1", "html_mode_flg", "1", "contents", "他人の本文");
		assertEquals("消す記事", value("select write_title from trn_bbs_index where sel_no=?", a1));
		Browser b = open("bbst2");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		// bbst2 wrote the article, so the link appears and the delete sets delete_flg to 1.
		assertTrue(b.get(U + "detail&action=&sel_no=" + a1).contains("delete&del_sel_no=" + a1));
		String page = b.get(U + "delete&del_sel_no=" + a1 + "&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		assertTrue(page, page.contains("<frameset"));
		assertEquals("1", value("select delete_flg from trn_bbs_index where sel_no=?", a1));
		assertFalse(b.get(U + "room_list&targetPage=").contains("消す記事"));
	}

	@Test
	public void unreadRoomAllAndChangeAndWelcomeCount() throws Exception {
		sql("insert into mst_user_param values('bbst1','bbsTitleListCount','2')");
		String a1 = art("bbsT1", "記事1", "0", 1, "0", "1999/01/01 10:00");
		String r1 = art("bbsT1", "返信1", a1, 2, a1, "1999/01/02 10:00");
		String a2 = art("bbsT1", "記事2", "0", 1, "0", "1999/01/03 10:00");
		String b1 = art("bbsT2", "別室1", "0", 1, "0", "1999/01/04 10:00");
		Browser b = open("bbst1");
		// Pulls the unread count out of the welcome page with a regex, to compare after marking
		// articles read.
		int before = Integer.parseInt(b.get("/garuda?job=welcome").replaceAll("(?s).*掲示板の未読: (\\d+) 件.*", "$1"));
		String page = b.get(U + "no_read_room&folder_id=bbsT1");
		// Unread lists also use 2 rows per page and newest first, so page 1 has 記事2 and 返信1 while
		// 記事1 moves to page 2.
		assertTrue(page, page.contains("value=\"" + a2 + "\"") && page.contains("value=\"" + r1 + "\"") && !page.contains("value=\"" + a1 + "\""));
		page = b.get(U + "noread_page&targetPage=2");
		assertTrue(page, page.contains("value=\"" + a1 + "\"") && !page.contains("value=\"" + a2 + "\""));
		page = b.post("/garuda", "job", "bbs", "subjob", "no_read_roomwr", "folder_id", "bbsT1", "sel_no", a1);
		assertTrue(page, page.contains("部屋T1 の未読") && !page.contains("value=\"" + a1 + "\"") && page.contains("value=\"" + r1 + "\""));
		// Raises the list count to 20 so every unread article fits on one page.
		sql("update mst_user_param set p_value='20' where user_id='bbst1'");
		b.get(U);
		// 全未読: 返信はそれ自身の見出しで (B4)、既読にした後も全部屋の一覧 (B2)
		page = b.get(U + "no_read_all");
		assertTrue(page, page.contains("value=\"" + r1 + "\">既読 [部屋T1] No." + r1) && page.contains("返信1</b>") && page.contains("[部屋T2] No." + b1));
		page = b.post("/garuda", "job", "bbs", "subjob", "no_read_allwr", "sel_no", a2);
		assertTrue(page, page.contains("全ての未読") && page.contains("No." + b1) && !page.contains("No." + a2 + "\n"));
		// 記事1 and 記事2 were marked read, so the welcome count drops by exactly 2.
		assertEquals(String.valueOf(before - 2), b.get("/garuda?job=welcome").replaceAll("(?s).*掲示板の未読: (\\d+) 件.*", "$1"));
		page = b.get(U + "no_read_change");
		// With 記事1 read, the oldest remaining unread is 返信1 from 1999/01/02.
		assertTrue(page, page.contains("最も古い未読 1999/01/02 10:00"));
		// A span of 0 days marks everything older as read, leaving 0 unread.
		page = b.post("/garuda", "job", "bbs", "subjob", "no_read_changewr", "spanDay", "0");
		assertTrue(page, page.contains("未読: 0 件"));
		assertTrue(b.get("/garuda?job=welcome").contains("掲示板の未読: 0 件"));
		// 今日の記事は何度見ても 0 日前
		art("bbsT1", "今日", "0", 1, "0", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()) + " 00:00");
		// Repeated to show the age of an article written at 00:00 today stays 0 days.
		for (int i = 0; i < 100; i++) {
			page = b.get(U + "no_read_change");
			assertTrue(page, page.contains(" 00:00、0 日前)"));
		}
	}

	/** flg 0 の既読フラグ行があっても、既読にするとその行が 2 になる */
	@Test
	public void markReadOverAFlagZeroRow() throws Exception {
		String a1 = art("bbsT1", "記事1", "0", 1, "0", "2020/01/01 10:00");
		// Inserted without a flg value, as a row in the unread state.
		sql("insert into trn_bbs_readflg(user_id,sel_no,folder_id) values('bbst1',?,'bbsT1')", a1);
		Browser b = open("bbst1");
		b.get(U + "no_read_room&folder_id=bbsT1");
		b.post("/garuda", "job", "bbs", "subjob", "no_read_roomwr", "folder_id", "bbsT1", "sel_no", a1);
		// Marking read must update that row rather than add a second one, so the count stays 1 and
		// the flag is 2.
		assertEquals("1 2", value("select count(*)||' '||max(flg) from trn_bbs_readflg where user_id='bbst1' and sel_no=?", a1));
	}

	@Test
	public void searchRoomAndAllByKeywordAndNumber() throws Exception {
		sql("insert into mst_user_param values('bbst1','bbsTitleListCount','2')");
		art("bbsT1", "りんご1", "0", 1, "0", "2020/01/01 10:00");
		art("bbsT1", "りんご2", "0", 1, "0", "2020/01/02 10:00");
		art("bbsT1", "みかん", "0", 1, "0", "2020/01/03 10:00");
		String b1 = art("bbsT2", "りんご別室", "0", 1, "0", "2020/01/04 10:00");
		Browser b = open("bbst1");
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		String page = b.get(U + "search&mode=2&keyword=&selNo=&sub2=&sub3=");
		assertTrue(page, page.contains("部屋T1 の検索"));
		// Room search on the opened room finds only its titles containing the keyword, not the
		// same word in the other room.
		page = b.post("/garuda", "job", "bbs", "subjob", "search", "mode", "", "keyword", "りんご", "selNo", "", "sub2", "検索");
		assertTrue(page, page.contains("りんご2") && page.contains("りんご1") && !page.contains("みかん") && !page.contains("りんご別室"));
		page = b.post("/garuda", "job", "bbs", "subjob", "search", "mode", "", "keyword", "", "selNo", "", "sub2", "検索");
		// An empty keyword matches all three bbsT1 articles, one more than a page, so a page 2
		// link appears.
		assertTrue(page, page.contains("みかん") && page.contains("serch_page&targetPage=2"));
		page = b.get(U + "serch_page&targetPage=2");
		assertTrue(page, page.contains("りんご1") && !page.contains("みかん"));
		page = b.get(U + "search_all&mode=1&keyword=&selNo=&sub2=&sub3=");
		assertTrue(page, page.contains("全体検索") && page.contains("value=\"bbsT2\" checked>部屋T2"));
		// The number search finds that one article regardless of keyword and links to its room.
		page = b.post("/garuda", "job", "bbs", "subjob", "search_all", "mode", "", "keyword", "", "selNo", b1, "sub3", "番号検索");
		assertTrue(page, page.contains("folder_id=bbsT2&sel_no=" + b1) && !page.contains("みかん"));
		// Limiting to folder bbsT1 excludes the match that exists only in bbsT2.
		page = b.post("/garuda", "job", "bbs", "subjob", "search_all", "mode", "", "keyword", "別室", "selNo", "", "sub2", "検索", "folder_id", "bbsT1");
		assertFalse(page, page.contains("りんご別室"));
	}

	@Test
	public void readAndWriteLevels() throws Exception {
		Browser b = open("bbst1");
		String page = b.get(U + "selecter&folder_id=");
		assertFalse(page, page.contains("読めない部屋"));
		assertTrue(page, page.contains("書けない部屋"));
		b.get(U + "fr_room&folder_id=bbsTW&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		// The room is listed but its write level is above the user's, so no new-post button is
		// offered.
		assertFalse(b.get(U + "room_list&targetPage=").contains("新規投稿"));
		b.get(U + "fr_room&folder_id=bbsT1&sel_no=&bbsDisplayMode=&bbsDisplayOrder=");
		assertTrue(b.get(U + "room_list&targetPage=").contains("新規投稿"));
		// 利用者ごとの参照権限を与えると見える
		sql("insert into mst_bbs_u_acl values('bbsTR','bbst1',1)");
		assertTrue(open("bbst1").get(U + "selecter&folder_id=").contains("読めない部屋"));
	}
}
