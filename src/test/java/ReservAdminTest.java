/*
 * Tests the facility folder admin screen: building a tree of groups and facilities, editing and
 * deleting entries, CSV round trips, and granting, moving and removing group and user access
 * levels. Every test id starts with radmin so setup deletes can target them by prefix. save posts
 * the full edit form with fixed defaults, disp reads a folder's display number to position the
 * next insert after it, and select cuts one select list from a page.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** 施設フォルダの管理 (job=admin&subjob=mst_setubi_title): ツリー、CSV、アクセス権 */
public class ReservAdminTest extends WebTest {
	static final String P = "/garuda?job=admin&subjob=mst_setubi_title";

	/** 管理者でログインしたブラウザ */
	Browser admin() throws Exception {
		user("radmin1", "100", "1");
		return loggedIn("radmin1");
	}
	/** 編集画面のフォームを送る */
	String save(Browser b, String mode, String id, String name, String flg, String dst, String classAdd) throws Exception {
		return b.post("/garuda", "job", "admin", "subjob", "mst_setubi_title", "action", "editwr", "sql_mode", mode,
			"t_f_sel_no", id, "t_f_name", name, "t_f_name_r", "", "t_f_flg", flg, "dst_display_order", dst, "class_add", classAdd,
			"t_f_permit", "1", "t_read_level", "10", "t_write_level", "10", "t_f_info", "説明", "t_f_defo", "", "t_time_tani", "1",
			"t_start_time", "8", "t_end_time", "20", "t_futan", "1");
	}
	/**
	 * Gives null for a missing folder, which the delete check relies on.
	 */
	static String disp(String id) throws Exception {
		return value("select t_f_disp_no from mst_setubi_title where t_f_sel_no=?", id);
	}
	/** select の中身 */
	static String select(String page, String name) {
		int i = page.indexOf("name=\"" + name + "\"");
		return page.substring(i, page.indexOf("</select>", i));
	}

	@Test
	public void buildTreeEditAndDelete() throws Exception {
		sql("delete from mst_setubi_title where t_f_sel_no like 'radmin_%'");
		Browser b = admin();
		String page = b.get(P + "&action=edit&t_f_sel_no=");
		assertTrue(page, page.contains("name=\"sql_mode\" value=\"insert\"") && page.contains("name=\"dst_display_order\""));
		assertTrue(save(b, "insert", "radmin_g", "会議室群", "0", "0", "").contains("保存しました"));
		save(b, "insert", "radmin_f1", "会議室A", "1", disp("radmin_g"), "1");
		save(b, "insert", "radmin_f2", "会議室B", "1", disp("radmin_f1"), "");
		// Inserted after radmin_g at the same level, the car group lands after radmin_g's whole
		// subtree: its display number is radmin_f2's plus one, as the next asserts check.
		save(b, "insert", "radmin_g2", "車", "0", disp("radmin_g"), "");
		// radmin_f2 was placed after radmin_f1 without class_add, so it takes class 2 and radmin_g
		// as both parent and group.
		assertEquals("2 radmin_g radmin_g", value("select t_f_class||' '||t_f_up_no||' '||t_f_bbs_g_no from mst_setubi_title where t_f_sel_no='radmin_f2'"));
		assertEquals(Integer.parseInt(disp("radmin_f2")) + 1, Integer.parseInt(disp("radmin_g2")));
		// A top-level entry is its own group number.
		assertEquals("1 radmin_g2", value("select t_f_class||' '||t_f_bbs_g_no from mst_setubi_title where t_f_sel_no='radmin_g2'"));
		page = b.get(P);
		assertTrue(page, page.indexOf("会議室群") < page.indexOf("会議室A") && page.indexOf("会議室B") < page.indexOf("車"));
		assertTrue(page, page.contains("action=u_acl&folder_no=radmin_f1"));
		page = save(b, "insert", "radmin_f1", "重複", "1", "0", "");
		assertTrue(page, page.contains("そのIDは既に登録されています"));
		page = b.get(P + "&action=edit&t_f_sel_no=radmin_f1");
		assertTrue(page, page.contains("value=\"会議室A\"") && page.contains("value=\"update\""));
		// An update with an empty position keeps class 2, as the next assert shows.
		save(b, "update", "radmin_f1", "大会議室", "1", "", "");
		assertEquals("大会議室 2", value("select t_f_name||' '||t_f_class from mst_setubi_title where t_f_sel_no='radmin_f1'"));
		b.post("/garuda", "job", "admin", "subjob", "mst_setubi_title", "action", "editwr", "sql_mode", "delete", "t_f_sel_no", "radmin_g2");
		assertNull(disp("radmin_g2"));
		assertFalse(b.get(P).contains(">車</a>"));
	}

	@Test
	public void csvDownloadAndUpload() throws Exception {
		sql("delete from mst_setubi_title where t_f_sel_no like 'radmin_%'");
		sql("insert into mst_setubi_title(t_f_sel_no,t_f_name,t_f_disp_no,t_f_class) values('radmin_c','CSV室',999,1)");
		Browser b = admin();
		// sub2 triggers the download; the reply is octet-stream, and the export also holds the
		// user ACL section headed ua_folder_no,ua_user_id,ua_level.
		String csv = b.multipart("/garuda", "job", "admin", "subjob", "mst_setubi_title", "action", "csv_updown", "sub2", "ダウンロード");
		assertEquals("application/octet-stream", b.contentType);
		assertTrue(csv, csv.startsWith("t_f_sel_no,t_f_name,") && csv.contains("radmin_c,CSV室,") && csv.contains("ua_folder_no,ua_user_id,ua_level"));
		String count = value("select count(*) from mst_setubi_title");
		// Uploading the export with one name changed updates in place: the row count is unchanged
		// and the new name appears.
		String page = b.multipart("/garuda", "job", "admin", "subjob", "mst_setubi_title", "action", "csv_updown", "sub3", "アップロード",
			"upfile", new Object[] { "s.csv", csv.replace("CSV室", "CSV会議室").getBytes(ENC) });
		assertTrue(page, page.contains("upload success") && page.contains("CSV会議室"));
		assertEquals(count, value("select count(*) from mst_setubi_title"));
		// A file without the header line is refused and leaves the table untouched.
		page = b.multipart("/garuda", "job", "admin", "subjob", "mst_setubi_title", "action", "csv_updown", "sub3", "アップロード",
			"upfile", new Object[] { "bad.csv", "a,b,c\n1,2,3\n".getBytes(ENC) });
		assertTrue(page, page.contains("見出し行が無いため読み込めませんでした: bad.csv"));
		assertEquals(count, value("select count(*) from mst_setubi_title"));
	}

	/** 付与・別の権限へ移す (B4: delete に FROM が無いと旧い行が残る)・外す */
	@Test
	public void groupAndUserAccessLists() throws Exception {
		sql("delete from mst_setubi_g_acl where ga_folder_no='radmin_a'");
		sql("delete from mst_setubi_u_acl where ua_folder_no='radmin_a'");
		sql("delete from mst_group where group_code='radmin_grp'");
		sql("insert into mst_group values('radmin_grp','予約班',1)");
		user("radmin2", "10", "1");
		Browser b = admin();
		// Each row holds the action, list name prefix, id, shown label and a query for that
		// folder's stored level, so the same steps run for groups and users.
		String[][] kinds = { { "g_acl", "mst_group", "radmin_grp", "予約班", "select ga_level from mst_setubi_g_acl where ga_folder_no='radmin_a'" },
			{ "u_acl", "mst_staff", "radmin2", "radmin2 テスト", "select ua_level from mst_setubi_u_acl where ua_folder_no='radmin_a'" } };
		for (String[] k : kinds) {
			String a = P + "&action=" + k[0] + "&folder_no=radmin_a";
			// Matching the whole option tag avoids hits from the id or label appearing elsewhere
			// on the page.
			String opt = "<option value=\"" + k[2] + "\">" + k[3] + "</option>";
			assertTrue(k[0], select(b.get(a), k[1] + "12").contains(opt));
			// Granting from list 12 moves the entry to list 11; granting from 32 then moves it to
			// 31, and a row count of 1 with level 3 shows the earlier row was replaced.
			String page = b.post(a, k[1] + "12", k[2], k[1] + "12_sub", "付与");
			assertTrue(page, select(page, k[1] + "11").contains(opt) && !select(page, k[1] + "12").contains(opt));
			page = b.post(a, k[1] + "32", k[2], k[1] + "32_sub", "付与");
			assertTrue(page, select(page, k[1] + "31").contains(opt));
			assertEquals("1", value("select count(*) from (" + k[4] + ") x"));
			assertEquals("3", value(k[4]));
			// Removing from 31 deletes the row, so the level query returns null.
			page = b.post(a, k[1] + "31", k[2], k[1] + "31_sub", "外す");
			assertFalse(page, select(page, k[1] + "31").contains(opt));
			assertNull(value(k[4]));
		}
	}
}
