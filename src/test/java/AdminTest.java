/*
 * Exercises the admin job end to end through HTTP as a level-100 user, checking outcomes both in
 * the returned HTML and directly in the database with SQL. The post and group masters share one
 * scenario covering validation, renaming, reordering and deletion, and further tests cover CSV
 * download and upload, staff accounts and group memberships, and system settings. Each test logs
 * in fresh before it runs, and rows it creates use "admin" prefixes, so each scenario starts by
 * deleting its own leftovers.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.jetty.server.session.SessionHandler;
import org.junit.Before;
import org.junit.Test;

import data_bean.SessionAtr;
import db_bean.mst_group_user;

/** job=admin: 管理のフレーム、役職・グループ・社員・システム設定 */
public class AdminTest extends WebTest {
	Browser b = new Browser();

	@Before
	public void loginAdmin() throws Exception {
		user("admin_boss", "100", "1");
		b.login("admin_boss", "admin_boss");
	}

	/** job=admin&subjob=... に POST */
	String act(String subjob, String... nv) throws Exception {
		// Prefixes the caller's name/value pairs with job=admin and the subjob, so act("mst_post",
		// "action", "list") posts four pairs in all.
		String[] a = new String[nv.length + 4];
		a[0] = "job"; a[1] = "admin"; a[2] = "subjob"; a[3] = subjob;
		System.arraycopy(nv, 0, a, 4, nv.length);
		return b.post("/garuda", a);
	}
	String download(String subjob) throws Exception {
		// The sub2 and sub3 button fields tell the csv_updown action whether to download or
		// upload.
		return b.multipart("/garuda", "job", "admin", "subjob", subjob, "action", "csv_updown", "sub2", "ダウンロード");
	}
	String upload(String subjob, String csv) throws Exception {
		return b.multipart("/garuda", "job", "admin", "subjob", subjob, "action", "csv_updown", "sub3", "アップロード",
			"upfile", new Object[] {"up.csv", csv.getBytes(ENC)});
	}
	/** ログイン後のセッションの SA */
	static SessionAtr sa(Browser u) {
		SessionHandler h = ctx.getSessionHandler();
		// The cookie holds "name=value"; the value after "=" is converted by the session id
		// manager to the id under which the handler stores the session.
		String id = h.getSessionIdManager().getId(u.cookie.substring(u.cookie.indexOf('=') + 1));
		return (SessionAtr)h.getSession(id).getAttribute("SA");
	}

	@Test
	public void shellFramesMenuAndDefault() throws Exception {
		String page = b.get("/garuda?job=admin");
		assertTrue(page, page.contains("<frameset") && page.contains("subjob=menu") && page.contains("subjob=default"));
		page = b.get("/garuda?job=admin&subjob=menu");
		for (String s : new String[] {"mst_post", "mst_group", "mst_staff", "mst_setubi_title", "mst_bbs_title", "mst_system_param", "trn_bbs_idrequest"})
			assertTrue(s, page.contains("subjob=" + s + "\""));
		assertTrue(b.get("/garuda?job=admin&subjob=default").contains("左のメニュー"));
	}

	/** 役職/グループ: 登録、拒否、名前変更、移動、削除 */
	void master(String t) throws Exception {
		// The table, column names, code prefix and position field are all derived from the master
		// name, so "post" gives mst_post, post_code, post_name and codes like "adminpost1".
		String s = "mst_" + t, code = t + "_code", name = t + "_name", c = "admin" + t, dst = "dst_display_order";
		sql("delete from " + s + " where " + code + " like 'admin%'");
		assertTrue(act(s, "action", "edit").contains("value=\"insert\""));
		// Inserting with position 0 places the first row, whose resulting display_order is read
		// back and used to place the second row.
		assertTrue(act(s, "action", "editwr", "sql_mode", "insert", code, c + "1", name, "一課", dst, "0").contains("保存しました"));
		String o1 = value("select display_order from " + s + " where " + code + "=?", c + "1");
		act(s, "action", "editwr", "sql_mode", "insert", code, c + "2", name, "二課", dst, o1);
		// Three refusals follow: a duplicate code, an empty code and an empty name, and the last
		// check confirms the refused insert left no row.
		assertTrue(act(s, "action", "editwr", "sql_mode", "insert", code, c + "1", name, "x", dst, "0").contains("既に登録されています"));
		assertTrue(act(s, "action", "editwr", "sql_mode", "insert", code, "", name, "x", dst, "0").contains("コードを入力"));
		assertTrue(act(s, "action", "editwr", "sql_mode", "insert", code, c + "3", name, "", dst, "0").contains("名を入力"));
		assertNull(value("select 1 from " + s + " where " + code + "=?", c + "3"));
		String page = act(s, "action", "edit", code, c + "1");
		assertTrue(page, page.contains("value=\"update\"") && page.contains("一課"));
		// An update with an empty position changes only the name.
		act(s, "action", "editwr", "sql_mode", "update", code, c + "1", name, "第一課", dst, "");
		assertTrue(act(s, "action", "move", code, c + "1").contains("value=\"movewr\""));
		String o2 = value("select display_order from " + s + " where " + code + "=?", c + "2");
		// Moving the first row to the second row's position puts it after the second, which the
		// next aggregate checks as "二課,第一課".
		act(s, "action", "movewr", code, c + "1", dst, o2);
		assertEquals("二課,第一課", value("select string_agg(" + name + ", ',' order by display_order) from " + s + " where " + code + " like ?", c + "%"));
		page = act(s, "action", "list");
		assertTrue(page, page.indexOf("二課") < page.indexOf("第一課"));
		act(s, "action", "editwr", "sql_mode", "delete", code, c + "2");
		assertNull(value("select 1 from " + s + " where " + code + "=?", c + "2"));
		// 位置が空の登録は先頭へ、先にある行は下がる
		act(s, "action", "editwr", "sql_mode", "insert", code, c + "4", name, "四課", dst, "");
		act(s, "action", "editwr", "sql_mode", "insert", code, c + "5", name, "五課", dst, "");
		// Ties in display_order are broken by code so the expected string is stable.
		assertEquals("五課,四課,第一課", value("select string_agg(" + name + ", ',' order by display_order, " + code + ") from " + s + " where " + code + " like ?", c + "%"));
	}

	@Test
	public void positions() throws Exception {
		master("post");
	}

	@Test
	public void groups() throws Exception {
		master("group");
	}

	@Test
	public void postAndGroupCsvRoundTripAndNoHeaderRefused() throws Exception {
		for (String t : new String[] {"post", "group"}) {
			String s = "mst_" + t, q = "select " + t + "_name from " + s + " where " + t + "_code=";
			sql("delete from " + s + " where " + t + "_code like 'admin%'");
			// The name holds a comma and double quotes so the download must quote the field and
			// double the inner quotes.
			sql("insert into " + s + " values('admincsv1','営業, \"東\"',999)");
			String csv = download(s);
			assertTrue(csv, csv.startsWith(t + "_code," + t + "_name\n") && csv.contains("admincsv1,\"営業, \"\"東\"\"\"\n"));
			// The downloaded text, re-uploaded with one extra line, has to update the existing row
			// unchanged and add the new one.
			String page = upload(s, csv + "admincsv2,新規\n");
			assertTrue(page, page.contains("件読み込みました") && page.contains("admincsv2"));
			assertEquals("営業, \"東\"", value(q + "'admincsv1'"));
			assertEquals("新規", value(q + "'admincsv2'"));
			// A file without the header line is rejected as a whole, so even its valid-looking row
			// is not stored.
			page = upload(s, "admincsv3,x\n");
			assertTrue(page, page.contains("見出し行が無い"));
			assertNull(value(q + "'admincsv3'"));
		}
	}

	@Test
	public void csvDownloadsEndWithoutForwardError() throws Exception {
		// Captures server-side stack traces for the two downloads; an IllegalStateException there
		// would come from trying to forward a response that the CSV body already committed.
		PrintStream err = System.err;
		ByteArrayOutputStream cap = new ByteArrayOutputStream();
		System.setErr(new PrintStream(cap, true));
		try {
			download("mst_group");
			download("mst_staff");
			// Gives any server-side error output time to be printed before standard error is
			// restored.
			Thread.sleep(500);
		} finally {
			System.setErr(err);
		}
		assertFalse(cap.toString(), cap.toString().contains("IllegalStateException"));
	}

	@Test
	public void staffListCreateEditDeleteAndRefusals() throws Exception {
		user("admin_s0", "10", "1");
		user("admin_s1", "10", "1");
		// Removes the second account so the test can create it again through the form.
		sql("delete from mst_staff where staff_id='admin_s1'");
		sql("delete from users where user_name='admin_s1'");
		String page = act("mst_staff", "action", "list", "list_order", "staff_id desc");
		assertTrue(page.indexOf(">admin_s1<") < 0 && page.indexOf(">admin_s0<") > 0);
		assertTrue(act("mst_staff", "action", "edit").contains("name=\"user_pass\""));
		// Fields are paired so odd indexes are values: f[3] is sql_mode, f[5] staff_id, f[7]
		// user_pass, f[9] staff_name_fast and f[11] staff_name_second, which the later edits rely
		// on.
		String[] f = {"action", "editwr", "sql_mode", "insert", "staff_id", "admin_s1", "user_pass", "pw1", "staff_name_fast", "山田",
			"staff_name_second", "太郎", "user_level", "10", "share_user", "1", "language", "jp"};
		assertTrue(act("mst_staff", f).contains("保存しました"));
		assertTrue(new Browser().login("admin_s1", "pw1").contains("<frameset"));
		page = act("mst_staff", "action", "list", "list_order", "staff_id desc");
		assertTrue(page, page.indexOf(">admin_s1<") < page.indexOf(">admin_s0<"));
		page = act("mst_staff", "action", "list", "list_order", "staff_id");
		assertTrue(page, page.indexOf(">admin_s0<") < page.indexOf(">admin_s1<"));
		page = act("mst_staff", "action", "edit", "staff_id", "admin_s1");
		// The edit page must not echo the stored password.
		assertTrue(page, !page.contains("pw1") && page.contains("value=\"山田\"") && page.contains("value=\"update\""));
		f[3] = "update"; f[7] = "pw2"; f[11] = "次郎";
		act("mst_staff", f);
		assertEquals("次郎", value("select staff_name_second from mst_staff where staff_id='admin_s1'"));
		assertTrue(new Browser().login("admin_s1", "pw2").contains("<frameset"));
		// An update with an empty password keeps the old one, so "pw2" still logs in afterwards.
		f[7] = "";
		act("mst_staff", f);
		assertTrue(new Browser().login("admin_s1", "pw2").contains("<frameset"));
		// A blank family name and, in insert mode, a blank ID are each refused with their own
		// message.
		f[9] = "";
		assertTrue(act("mst_staff", f).contains("姓を入力"));
		f[3] = "insert"; f[5] = "";
		assertTrue(act("mst_staff", f).contains("IDを入力"));
		// Deleting the staff member must also remove its login and its group membership, so the
		// three counts must sum to 0.
		sql("insert into mst_group_user values('admingX','admin_s1')");
		act("mst_staff", "action", "editwr", "sql_mode", "delete", "staff_id", "admin_s1");
		assertEquals("0", value("select (select count(*) from mst_staff where staff_id='admin_s1') + (select count(*) from users where user_name='admin_s1')"
			+ " + (select count(*) from mst_group_user where staff_id='admin_s1')"));
	}

	@Test
	public void membershipsAddRemoveAndNextLoginCarriesThem() throws Exception {
		user("admin_m1", "10", "1");
		sql("delete from mst_group where group_code like 'adminmg%'");
		sql("insert into mst_group values('adminmg1','管理一',901),('adminmg2','管理二',902)");
		act("mst_staff", "action", "edit", "staff_id", "admin_m1");
		// GroupList carries the chosen groups as repeated values and group_ins selects the add
		// branch; the returned page must list the second group in the current-groups box.
		String page = act("mst_staff", "action", "groupwr", "staff_id", "admin_m1", "GroupList", "adminmg1", "GroupList", "adminmg2", "group_ins", "加える");
		assertTrue(page, page.contains("<option value=\"adminmg2\">管理二</option>\n</select><br><input type=\"submit\" name=\"group_del\""));
		// NowGroup names the membership to remove and group_del selects the removal branch,
		// leaving only the first group.
		page = act("mst_staff", "action", "groupwr", "staff_id", "admin_m1", "NowGroup", "adminmg2", "group_del", "外す");
		assertEquals("adminmg1", value("select string_agg(group_code, ',') from mst_group_user where staff_id='admin_m1'"));
		Browser u = loggedIn("admin_m1");
		// Reads the new session's group list to prove memberships are loaded at login.
		SessionAtr SA = sa(u);
		assertEquals(1, SA.group_Vector.size());
		assertEquals("管理一", ((mst_group_user)SA.group_Vector.get(0)).group_name);
	}

	@Test
	public void staffCsvThreeSectionsRoundTrip() throws Exception {
		user("admin_c1", "10", "1");
		sql("delete from mst_group where group_code='admincg'");
		sql("insert into mst_group values('admincg','管理CSV',903)");
		sql("insert into mst_group_user values('admincg','admin_c1')");
		String csv = download("mst_staff");
		assertTrue(csv, csv.startsWith("staff_id,staff_name_fast,staff_name_second,") && csv.contains("\nadmin_c1,admin_c1,テスト,"));
		// The staff export has three sections separated by blank lines: staff rows, login names
		// with passwords, and group memberships with group names.
		assertTrue(csv, csv.contains("\n\nuser_name,user_pass\n") && csv.contains("\nadmin_c1,admin_c1\n"));
		assertTrue(csv, csv.contains("\n\ngroup_code,staff_id,group_name\n") && csv.contains("\nadmincg,admin_c1,管理CSV\n"));
		// Edits a password and a name so both contain commas, forcing quoted fields on upload.
		csv = csv.replace("\nadmin_c1,admin_c1\n", "\nadmin_c1,\"a,b\"\n").replace("admin_c1,テスト,", "admin_c1,\"試験,1\",");
		String page = upload("mst_staff", csv);
		assertTrue(page, page.contains("upload success"));
		assertTrue(new Browser().login("admin_c1", "a,b").contains("<frameset"));
		assertEquals("試験,1", value("select staff_name_second from mst_staff where staff_id='admin_c1'"));
		assertEquals("1", value("select count(*) from mst_group_user where staff_id='admin_c1'"));
	}

	@Test
	public void systemSettingsSaveTurnsMenuOffAndNeedLevel100() throws Exception {
		// f[5] is the useVisitor value, switched off here and restored to "1" in the finally block
		// so other tests keep the visitor menu.
		String[] f = {"action", "editwr", "useReserv", "1", "useVisitor", "0", "useBbs", "1", "useIdRequest", "1", "ReloadTime", "60", "siteId", "adminsite"};
		try {
			assertTrue(act("mst_system_param").contains("name=\"useVisitor\""));
			String page = act("mst_system_param", f);
			assertTrue(page, page.contains("保存しました") && page.contains("value=\"adminsite\""));
			Browser u = loggedIn("admin_boss");
			page = u.get("/garuda?job=menu");
			assertTrue(page, page.contains("job=reserv") && !page.contains("job=visitor"));
		} finally {
			f[5] = "1";
			act("mst_system_param", f);
		}
		user("admin_low", "50", "1");
		// Replaces the admin browser with a level-50 login, whose save must be refused and leave
		// useVisitor at "1".
		b = loggedIn("admin_low");
		f[5] = "0";
		assertTrue(act("mst_system_param", f).contains("管理者(レベル100以上)だけ"));
		assertEquals("1", value("select p_value from mst_system_param where p_name='useVisitor'"));
	}
}
