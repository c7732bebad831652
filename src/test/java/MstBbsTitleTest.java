/*
 * Exercises the bulletin board folder admin screen: creating headings and rooms in the display
 * tree, refusing duplicate ids, uploading, downloading and deleting a title picture, CSV export
 * and import, and moving groups and users between access-level lists. Every folder id starts with
 * bbsadmin so clean, run after each test and again in admin, can remove the title, param and ACL
 * rows with one like pattern. save posts the edit form as multipart with test values ahead of
 * defaults, and select cuts one select element out of a page for list checks.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** 管理: 掲示板フォルダ (job=admin&subjob=mst_bbs_title) */
public class MstBbsTitleTest extends WebTest {
	static final String P = "/garuda?job=admin&subjob=mst_bbs_title";

	/** 管理者でログインする */
	Browser admin() throws Exception {
		// Cleaning before login as well removes rows left by an interrupted earlier run, so the
		// inserts below do not collide with them.
		clean();
		user("bbsadmin1", "100", "1");
		return loggedIn("bbsadmin1");
	}

	/** このテストのフォルダを消す */
	@After
	public void clean() throws Exception {
		// Each string is a table and its folder column, so the loop builds four deletes such as
		// delete from mst_bbs_title where folder_id like 'bbsadmin%'.
		for (String t : new String[]{"mst_bbs_title where folder_id", "mst_bbs_param where folder_id",
				"mst_bbs_g_acl where ga_folder_no", "mst_bbs_u_acl where ua_folder_no"})
			sql("delete from " + t + " like 'bbsadmin%'");
	}

	/** 編集フォームの送信 (マルチパート; 最初の値が効くので既定値は後ろ) */
	String save(Browser b, Object... nv) throws Exception {
		Object[] base = {"job", "admin", "subjob", "mst_bbs_title", "action", "editwr", "f_flg", "1",
			"read_level", "10", "write_level", "10", "attach_filecount", "2", "timeLimit", "0", "class_add", "0"};
		// For example save(b, ..., "f_flg", "2") sends f_flg=2 ahead of the default f_flg=1, so
		// the heading bbsadmin_h is stored with flag 2.
		Object[] all = Arrays.copyOf(nv, nv.length + base.length);
		System.arraycopy(base, 0, all, nv.length, base.length);
		return b.multipart("/garuda", all);
	}

	/** select の中身 */
	static String select(String page, String name) {
		// The cut runs from the name attribute to the next </select>, so it holds only that list's
		// options; an absent name gives -1 and substring throws, failing the test.
		int i = page.indexOf("name=\"" + name + "\"");
		return page.substring(i, page.indexOf("</select>", i));
	}

	@Test
	public void createEditAndDeleteFoldersWithPictures() throws Exception {
		Browser b = admin();
		String page = b.get(P + "&action=edit&folder_id=");
		assertTrue(page, page.contains("value=\"insert\"") && page.contains("name=\"dst_display_order\""));
		page = save(b, "sql_mode", "insert", "folder_id", "bbsadmin_h", "dst_display_order", "0", "f_name", "管理見出し", "f_flg", "2");
		assertTrue(page, page.contains("保存しました"));
		// 位置が空の新規は先頭の最上位
		page = save(b, "sql_mode", "insert", "folder_id", "bbsadmin_e", "dst_display_order", "", "f_name", "管理空");
		assertTrue(page, page.contains("保存しました"));
		// An empty position puts the new folder at display number 1 and class 1, and a top-level
		// folder is its own group id.
		assertEquals("1|1|bbsadmin_e", value("select f_disp_no||'|'||f_class||'|'||f_bbs_g_id from mst_bbs_title where folder_id='bbsadmin_e'"));
		String head = value("select f_disp_no from mst_bbs_title where folder_id='bbsadmin_h'");
		byte[] gif = "GIF89a-bbsadmin".getBytes();
		// Giving the heading's display number with class_add 1 places the room one level below
		// bbsadmin_h, so f_class is 2 and bbsadmin_h is both parent and group.
		save(b, "sql_mode", "insert", "folder_id", "bbsadmin_r", "dst_display_order", head, "class_add", "1",
			"f_name", "管理部屋", "write_level", "20", "resHeader", "Re:", "titlePic", new Object[]{"t.gif", gif});
		assertEquals("2|bbsadmin_h|bbsadmin_h|20", value("select f_class||'|'||f_up_id||'|'||f_bbs_g_id||'|'||write_level"
			+ " from mst_bbs_title where folder_id='bbsadmin_r'"));
		page = b.get(P + "&action=list");
		// The child row is indented with two full-width spaces in the list.
		assertTrue(page, page.contains("管理見出し") && page.contains("　　<a href=\"/garuda?job=admin&subjob=mst_bbs_title&action=edit&folder_id=bbsadmin_r\">管理部屋"));
		// 重複ID
		page = save(b, "sql_mode", "insert", "folder_id", "bbsadmin_r", "dst_display_order", "0", "f_name", "x");
		assertTrue(page, page.contains("既に使われています"));
		// 編集画面から画像をダウンロード
		page = b.get(P + "&action=edit&folder_id=bbsadmin_r");
		assertTrue(page, page.contains("value=\"update\"") && page.contains("value=\"Re:\"") && page.contains(">t.gif</a>"));
		int i = page.indexOf("/garuda?job=FileDown");
		// The page escapes & as &amp; inside the link, which is undone before following it;
		// b.bytes then holds the raw download.
		b.get(page.substring(i, page.indexOf('"', i)).replace("&amp;", "&"));
		assertArrayEquals(gif, b.bytes);
		// 画像の削除: ファイルも参照も消える
		String sel = value("select p_value from mst_bbs_param where folder_id='bbsadmin_r' and p_name='titlePic_sel_no'");
		// An update with an empty position keeps the folder's level, as f_class stays 2 below.
		save(b, "sql_mode", "update", "folder_id", "bbsadmin_r", "dst_display_order", "", "f_name", "管理部屋2", "titlePic_del", "del");
		assertEquals("", value("select p_value from mst_bbs_param where folder_id='bbsadmin_r' and p_name='titlePic_filename'"));
		assertNull(value("select sel_no from trn_file_header where sel_no=?", sel));
		assertEquals("管理部屋2|2", value("select f_name||'|'||f_class from mst_bbs_title where folder_id='bbsadmin_r'"));
		assertFalse(b.get(P + "&action=edit&folder_id=bbsadmin_r").contains("job=FileDown"));
		// 削除
		page = b.post("/garuda", "job", "admin", "subjob", "mst_bbs_title", "action", "editwr", "sql_mode", "delete", "folder_id", "bbsadmin_r");
		assertTrue(page, page.contains("保存しました"));
		assertFalse(b.get(P + "&action=list").contains("管理部屋"));
		assertNull(value("select p_name from mst_bbs_param where folder_id='bbsadmin_r'"));
	}

	@Test
	public void csvDownloadAndUpload() throws Exception {
		Browser b = admin();
		save(b, "sql_mode", "insert", "folder_id", "bbsadmin_c", "dst_display_order", "0", "f_name", "CSV部屋");
		// sub2 asks for the download; the reply bytes are decoded as Shift_JIS.
		b.post("/garuda", "job", "admin", "subjob", "mst_bbs_title", "action", "csv_updown", "sub2", "x");
		String csv = new String(b.bytes, "SJIS");
		// The values 10,10,2 in the expected row line up with save's read_level, write_level and
		// attach_filecount defaults.
		assertTrue(csv, csv.startsWith("folder_id,f_name,f_name_r,") && csv.contains("bbsadmin_c,CSV部屋,,bbsadmin_c,1,,1,10,10,2,,"));
		int rows = Integer.parseInt(value("select count(*) from mst_bbs_title"));
		// A line for bbsadmin_d is spliced in before bbsadmin_c, so after upload the page must
		// report one more row than before as mst_bbs_title=[n].
		csv = csv.replace("bbsadmin_c,CSV部屋", "bbsadmin_d,CSV追加,,bbsadmin_d,1,,1,10,10,0,,\nbbsadmin_c,CSV部屋");
		String page = b.multipart("/garuda", "job", "admin", "subjob", "mst_bbs_title", "action", "csv_updown", "sub3", "x",
			"upfile", new Object[]{"b.csv", csv.getBytes("SJIS")});
		assertTrue(page, page.contains("mst_bbs_title=[" + (rows + 1) + "]") && page.contains("CSV追加"));
		// A file whose first line is not the expected header row is refused by name.
		page = b.multipart("/garuda", "job", "admin", "subjob", "mst_bbs_title", "action", "csv_updown", "sub3", "x",
			"upfile", new Object[]{"bad.csv", "a,b,c\n".getBytes()});
		assertTrue(page, page.contains("見出し行がありません: bad.csv"));
	}

	@Test
	public void groupAndUserAccessLists() throws Exception {
		Browser b = admin();
		user("bbsadmin2", "10", "1");
		sql("delete from mst_group where group_code='bbsadmin_g'");
		sql("insert into mst_group values('bbsadmin_g','管理グループ',990)");
		save(b, "sql_mode", "insert", "folder_id", "bbsadmin_a", "dst_display_order", "0", "f_name", "権限部屋");
		// Judging by the assertions, in names like mst_group21 the first digit is the access level
		// and the second separates granted (1) from candidates (2); each list is sent with its
		// _sub button.
		String g = P + "&action=g_acl&folder_id=bbsadmin_a";
		assertTrue(select(b.get(g), "mst_group12").contains("管理グループ"));
		b.get(g + "&mst_group12=bbsadmin_g&mst_group12_sub=x");
		String page = b.get(g + "&mst_group22=bbsadmin_g&mst_group22_sub=x");
		assertTrue(page, select(page, "mst_group21").contains("管理グループ") && !select(page, "mst_group11").contains("管理グループ"));
		// string_agg over all rows for the folder gives just 2, so moving to level 2 replaced the
		// level-1 row instead of adding another.
		assertEquals("2", value("select string_agg(ga_level::text,',') from mst_bbs_g_acl where ga_folder_no='bbsadmin_a'"));
		page = b.get(g + "&mst_group21=bbsadmin_g&mst_group21_sub=x");
		assertTrue(page, select(page, "mst_group22").contains("管理グループ"));
		// Removing from the level-2 list deletes the row and returns the group to the candidates.
		assertNull(value("select ga_level from mst_bbs_g_acl where ga_folder_no='bbsadmin_a'"));

		String u = P + "&action=u_acl&folder_id=bbsadmin_a";
		b.get(u + "&mst_staff12=bbsadmin2&mst_staff12_sub=x");
		page = b.get(u + "&mst_staff32=bbsadmin2&mst_staff32_sub=x");
		// Granting from mst_staff32 stores ua_level 3 and takes the user out of the level-1 list,
		// as the lone 3 from string_agg confirms.
		assertTrue(page, select(page, "mst_staff31").contains("bbsadmin2 テスト") && !select(page, "mst_staff11").contains("bbsadmin2"));
		assertEquals("3", value("select string_agg(ua_level::text,',') from mst_bbs_u_acl where ua_folder_no='bbsadmin_a'"));
		b.get(u + "&mst_staff31=bbsadmin2&mst_staff31_sub=x");
		assertNull(value("select ua_level from mst_bbs_u_acl where ua_folder_no='bbsadmin_a'"));
	}
}
