/*
 * Tests visitor management through its frames, menus, calendar and day view, running as users of
 * different levels. Visitors are saved through multipart posts, with attachments included, and the
 * checks are made on the pages and on the visitor and file tables. Some steps rely on the server
 * session: a record chosen in fr_edit is what the next edit page shows, and view_day reuses the
 * last date and view mode. Each test clears its own visit date first, which keeps the runs
 * independent. The access-list test covers secret levels, hidden records, and adding and removing
 * group and user permissions.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** 来訪者管理 (job=visitor) と添付の FileDown */
public class VisitorTest extends WebTest {
	/**
	 * Prefix for visitor subjobs; callers append the subjob name and its parameters.
	 */
	static final String V = "/garuda?job=visitor&subjob=";

	/** ログインして来訪者管理を開く (level 100 は受付権限あり) */
	static Browser open(String id, String level) throws Exception {
		// Creates the user with the given level and share "1". It then logs in with the id as
		// password and opens the visitor top page so the session has visitor mode set.
		user(id, level, "1");
		Browser b = new Browser();
		b.login(id, id);
		b.get("/garuda?job=visitor");
		return b;
	}
	/** 来訪者を保存する (sel_no "" は新規)。more は追加の項目 */
	static String save(Browser b, String selNo, String date, String pname, Object... more) throws Exception {
		// Base fields for a save. Time is fixed at 10:00, and the company and visitor names come
		// from the arguments.
		Object[] nv = {"job", "visitor", "subjob", "editwr", "sel_no", selNo, "com_date", date,
			"com_time_h", "10", "com_time_m", "00", "com_cname", "来訪社", "com_pname", pname};
		// The extra name/value pairs are appended after the base fields. A file value is an
		// Object[] of file name and bytes.
		Object[] all = Arrays.copyOf(nv, nv.length + more.length);
		System.arraycopy(more, 0, all, nv.length, more.length);
		return b.multipart("/garuda", all);
	}
	static String no(String pname) throws Exception {
		// The highest sel_no for that visitor name is the most recent save; the result is null
		// when none exists.
		return value("select max(sel_no) from trn_visitor where com_pname=?", pname);
	}
	/** 文字 text のリンク先 */
	static String link(String page, String text) {
		// Matches an href in the same tag that ends just before the given text. Example: for <a
		// href="x?y=1">変更, the result is x?y=1.
		Matcher m = Pattern.compile("href=\"([^\"]*)\"[^>]*>" + Pattern.quote(text)).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}
	static void clean(String date) throws Exception {
		// Clears every visitor on the given date so each test starts from an empty day.
		sql("delete from trn_visitor where com_date=?", date);
	}

	@Test
	public void openFramesMenuFilterCalendarDayAndBlank() throws Exception {
		clean("2031/02/03");
		Browser b = open("visitor1", "100");
		String page = b.get("/garuda?job=visitor");
		assertTrue(page, page.contains("subjob=menu") && page.contains("subjob=calender&mode=view") && page.contains("subjob=fr_view&view_mode=1"));
		page = b.get(V + "menu");
		assertTrue(page, page.contains("subjob=fr_edit\"") && page.contains("view_mode=3") && page.contains("subjob=edit_acl"));
		assertTrue(b.get(V + "fr_view&view_mode=2").contains("subjob=view_day\""));
		page = b.get(V + "calender&mode=view&tgt_month=2031/02");
		// 2031 is not a leap year, so February must end at the 28th. The page must also link on to
		// March.
		assertTrue(page, page.contains("2031/02") && page.contains("tgt_date=2031/02/28") && !page.contains("2031/02/29"));
		assertTrue(page, page.contains("tgt_month=2031/03"));
		page = b.get(V + "view_day&tgt_date=2031/02/03");
		assertTrue(page, page.contains("2031/02/03 未入館") && page.contains("来訪者はありません"));
		// The day view links to the previous day and to the next day.
		assertTrue(page, page.contains("tgt_date=2031/02/02") && page.contains("tgt_date=2031/02/04"));
		b.get(V + "blank");
		// The blank frame is only checked to answer with status 200.
		assertEquals(200, b.status);
	}

	/** 日付なしは拒否、次の保存は通る (B1)。secret を送らなくても書かれる (B2) */
	@Test
	public void registerWithAttachmentAndRefuseMissingDate() throws Exception {
		clean("2031/03/01");
		Browser b = open("visitor2", "10");
		assertTrue(b.get(V + "fr_edit").contains("subjob=edit\""));
		assertTrue(b.get(V + "edit").contains("name=\"upfile\""));
		// A save with no date is refused, but the page still carries back the name that was
		// entered.
		String page = save(b, "", "", "visitor2a", "secret", "1");
		assertTrue(page, page.contains("来訪日が正しくありません") && page.contains("visitor2a"));
		assertNull(no("visitor2a"));
		// A second save with a date and a three-byte file succeeds and returns to that day's view.
		page = save(b, "", "2031/03/01", "visitor2a", "upfile", new Object[] {"a.txt", "abc".getBytes()});
		assertTrue(page, page.contains("保存しました") && page.contains("tgt_date=2031/03/01"));
		String n = no("visitor2a");
		// secret is not sent on this save, yet the stored value is 2.
		assertEquals("2", value("select secret from trn_visitor where sel_no=?", n));
		// The file header keeps the name and byte length, here 3 for "abc".
		assertEquals("a.txt 3", value("select filename||' '||length from trn_file_header h, trn_visitor v where h.sel_no=v.attachfile_no and v.sel_no=?", n));
	}

	/** 変更リンクは mode を送らない (B3)。fr_edit は一覧を読まない (B4) */
	@Test
	public void changeFieldsReplaceAndRemoveAttachment() throws Exception {
		clean("2031/03/02");
		Browser b = open("visitor3", "10");
		save(b, "", "2031/03/02", "visitor3a", "secret", "1", "upfile", new Object[] {"old.txt", "old".getBytes()});
		save(b, "", "2031/03/02", "visitor3b", "secret", "1");
		String n = no("visitor3a");
		String old = value("select attachfile_no from trn_visitor where sel_no=?", n);
		String page = b.get(V + "view_day&tgt_date=2031/03/02");
		String href = link(page, "変更");
		// The change link must not carry a mode parameter.
		assertFalse(href, href.contains("mode"));
		page = b.get(href);
		// The fr_edit page does not include the day list.
		assertFalse(page, page.contains("view_day"));
		page = b.get(V + "edit");
		// The edit page shows the record chosen by the previous fr_edit request and its
		// attachment, not the other visitor on the same day.
		assertTrue(page, page.contains("value=\"visitor3a\"") && page.contains("old.txt") && !page.contains("visitor3b"));
		page = save(b, n, "2031/03/02", "visitor3c", "secret", "2", "upfile", new Object[] {"new.txt", "new!".getBytes()});
		assertTrue(page, page.contains("保存しました"));
		assertEquals("new.txt 2", value("select filename||' '||secret from trn_file_header h, trn_visitor v where h.sel_no=v.attachfile_no and v.sel_no=?", n));
		// Uploading a new file on update replaces the attachment and removes the old file's body
		// rows.
		assertEquals("0", value("select count(*) from trn_file_body where sel_no=?", old));
		String cur = value("select attachfile_no from trn_visitor where sel_no=?", n);
		// upfile_del clears the attachment: attachfile_no becomes 0 and the current header is
		// deleted.
		save(b, n, "2031/03/02", "visitor3c", "upfile_del", "1");
		assertEquals("0", value("select attachfile_no from trn_visitor where sel_no=?", n));
		assertEquals("0", value("select count(*) from trn_file_header where sel_no=?", cur));
		// With no tgt_date the day view keeps showing 2031/03/02, the last date used in this
		// session.
		page = b.get(V + "view_day");
		assertTrue(page, page.contains("visitor3c") && page.contains("visitor3b"));
	}

	@Test
	public void detailsAndDownloadByteForByte() throws Exception {
		clean("2031/03/03");
		Browser b = open("visitor4", "10");
		byte[] data = new byte[1234];
		// A fixed seed gives the same 1234 random bytes on every run, so the download can be
		// compared byte for byte.
		new java.util.Random(4).nextBytes(data);
		save(b, "", "2031/03/03", "visitor4a", "secret", "1", "memo", "メモ～", "upfile", new Object[] {"写真.png", data});
		String page = b.get(V + "details&sel_no=" + no("visitor4a"));
		assertTrue(page, page.contains("visitor4a") && page.contains("メモ～") && page.contains("(1234 バイト)"));
		String href = link(page, "写真.png");
		b.get(href);
		assertEquals(200, b.status);
		// The content type comes from the .png extension even though the upload was sent as
		// octet-stream.
		assertEquals("image/png", b.contentType);
		assertArrayEquals(data, b.bytes);
		// Changing the passwd number in the link must give 404, and the response must not contain
		// the file.
		b.get(href.replaceAll("passwd=\\d+", "passwd=1"));
		assertEquals(404, b.status);
		assertFalse(Arrays.equals(data, b.bytes));
	}

	/** 後の番号のヘッダが先に書かれていても、添付は自分のヘッダに付く */
	@Test
	public void attachmentKeepsItsOwnHeader() throws Exception {
		clean("2031/03/05");
		Browser b = open("visitor6", "10");
		// Reserves a header number five past the next sequence value and writes a header there
		// before the upload. This checks that the new attachment is still linked to its own
		// header.
		String later = value("select nextval('trn_file_header_sel_no_seq')+5");
		sql("insert into trn_file_header values(?,1,'other.txt',5)", later);
		try {
			save(b, "", "2031/03/05", "visitor6a", "upfile", new Object[] {"mine.txt", "mine".getBytes()});
			b.get(link(b.get(V + "details&sel_no=" + no("visitor6a")), "mine.txt"));
			assertEquals("mine", new String(b.bytes));
		} finally {
			// The extra header and any body rows under its number are removed even if the test
			// fails.
			sql("delete from trn_file_body where sel_no=?", later);
			sql("delete from trn_file_header where sel_no=?", later);
		}
	}

	@Test
	public void deleteVisitorWithAttachment() throws Exception {
		clean("2031/03/04");
		Browser b = open("visitor5", "10");
		save(b, "", "2031/03/04", "visitor5a", "upfile", new Object[] {"d.txt", "del".getBytes()});
		String n = no("visitor5a");
		String f = value("select attachfile_no from trn_visitor where sel_no=?", n);
		String page = b.get(link(b.get(V + "details&sel_no=" + n), "削除"));
		assertTrue(page, page.contains("削除しました") && page.contains("tgt_date=2031/03/04"));
		assertNull(no("visitor5a"));
		// Deleting the visitor must also remove the attachment's header and body.
		assertEquals("0 0", value("select (select count(*) from trn_file_header where sel_no=?)||' '||(select count(*) from trn_file_body where sel_no=?)", f, f));
	}

	/** 退館の誤りの後も入館は記録できる (B1) */
	@Test
	public void receptionRecordsEntryAndExit() throws Exception {
		clean("2031/03/05");
		Browser b = open("visitor6", "100");
		save(b, "", "2031/03/05", "visitor6a");
		String n = no("visitor6a");
		String page = b.get(link(b.get(V + "view_day&tgt_date=2031/03/05"), "入退館"));
		assertTrue(page, page.contains("name=\"entry_date_h\" value=\"2031/03/05\""));
		// An exit minute field of 2599 is invalid, so the save is refused.
		page = b.post("/garuda", "job", "visitor", "subjob", "entrywr", "sel_no", n, "batch_no", "B6", "check_pname", "受付",
			"entry_date_h", "2031/03/05", "entry_date_m", "0930", "exit_date_h", "2031/03/05", "exit_date_m", "2599");
		assertTrue(page, page.contains("退館日時が正しくありません"));
		// After that error, a save with an empty exit date is still accepted.
		page = b.post("/garuda", "job", "visitor", "subjob", "entrywr", "sel_no", n, "batch_no", "B6", "check_pname", "受付",
			"entry_date_h", "2031/03/05", "entry_date_m", "0930", "exit_date_h", "", "exit_date_m", "");
		assertTrue(page, page.contains("保存しました"));
		// Date and the four-digit minute field 0930 are stored together as 2031/03/05 09:30.
		assertEquals("B6 2031/03/05 09:30 受付", value("select batch_no||' '||entry_date||exit_date||' '||check_pname from trn_visitor where sel_no=?", n));
		// view_mode is kept in the session. Mode 3 lists the visitor that has an entry time, and
		// mode 2 leaves it out.
		b.get(V + "fr_view&view_mode=3");
		assertTrue(b.get(V + "view_day").contains("visitor6a"));
		b.get(V + "fr_view&view_mode=2");
		assertFalse(b.get(V + "view_day").contains("visitor6a"));
	}

	@Test
	public void accessListAddsAndRemovesGroupAndUser() throws Exception {
		clean("2031/03/06");
		sql("delete from mst_visitor_u_acl where user_id like 'visitor7%'");
		sql("delete from mst_visitor_g_acl where group_id='visitor7g'");
		sql("delete from mst_group where group_code='visitor7g'");
		// A test group to grant access to; the leftovers of earlier runs are deleted first.
		sql("insert into mst_group values('visitor7g','受付課',99)");
		Browser admin = open("visitor7", "100");
		Browser other = open("visitor7o", "10");
		save(admin, "", "2031/03/06", "visitor7open", "secret", "1");
		save(admin, "", "2031/03/06", "visitor7closed", "secret", "2");
		save(other, "", "2031/03/06", "visitor7own", "secret", "2");
		String page = other.get(V + "view_day&tgt_date=2031/03/06");
		// A user below level 100 sees the secret-1 visitor and their own secret-2 visitor, but not
		// another user's secret-2 visitor.
		assertTrue(page, page.contains("visitor7open") && page.contains("visitor7own") && !page.contains("visitor7closed"));
		assertTrue(other.get(V + "details&sel_no=" + no("visitor7closed")).contains("表示できる来訪者がありません"));
		// 見えない記録は変更画面に読まれず、書き換えも削除もされない
		String closed = no("visitor7closed");
		other.get(V + "fr_edit&sel_no=" + closed);
		assertFalse(other.get(V + "edit").contains("visitor7closed"));
		// Saving and deleting a hidden record are both attempted, and the row must be left
		// unchanged.
		save(other, closed, "2031/03/06", "visitor7changed", "secret", "1");
		other.get(V + "delete&sel_no=" + closed);
		assertEquals("visitor7closed 2", value("select com_pname||' '||secret from trn_visitor where sel_no=?", closed));
		assertFalse(other.get(V + "menu").contains("edit_acl"));
		// Without permission, the access-list page has an empty body.
		assertEquals("", other.get(V + "edit_acl"));
		user("visitor7u", "10", "1");
		// A single post adds both the group and the user through the two "加える" buttons.
		page = admin.post("/garuda", "job", "visitor", "subjob", "edit_aclwr", "mst_group", "visitor7g", "mst_group_sub", "加える",
			"mst_staff", "visitor7u", "mst_staff_sub", "加える");
		// The part of the page before the mst_group select box must list the group as granted.
		assertTrue(page, page.split("name=\"mst_group\"")[0].contains("value=\"visitor7g\">受付課"));
		assertEquals("visitor7u", value("select user_id from mst_visitor_u_acl where user_id='visitor7u'"));
		Browser u = loggedIn("visitor7u");
		u.get("/garuda?job=visitor");
		assertTrue(u.get(V + "menu").contains("edit_acl"));
		page = u.get(V + "view_day&tgt_date=2031/03/06");
		// The granted user sees the secret visitor and the entry/exit link.
		assertTrue(page, page.contains("visitor7closed") && page.contains("subjob=entry&"));
		// The "外す" buttons remove the group and the user from the access lists again.
		admin.post("/garuda", "job", "visitor", "subjob", "edit_aclwr", "mst_visitor_g_acl", "visitor7g", "mst_visitor_g_acl_sub", "外す",
			"mst_visitor_u_acl", "visitor7u", "mst_visitor_u_acl_sub", "外す");
		assertNull(value("select group_id from mst_visitor_g_acl where group_id='visitor7g'"));
		assertNull(value("select user_id from mst_visitor_u_acl where user_id='visitor7u'"));
	}
}
