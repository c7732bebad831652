/*
 * Checks the personal settings page: it shows the user's own values in a multipart form, is
 * refused to a user created with the last argument 0, and on save updates mst_staff, the
 * mst_user_param rows and the login password, and stores or removes a profile picture. The picture
 * is kept as a file record whose sel_no and passwd are saved as user parameters and used to build
 * its FileDown link.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** 個人設定: 表示、使用不可、保存 (パスワード・連絡先・掲示板設定・写真) */
public class PersonalTest extends WebTest {

	@Test
	public void showsOwnSettingsOrErr1() throws Exception {
		user("personal1", "10", "1");
		Browser b = loggedIn("personal1");
		String page = b.get("/garuda?job=personal");
		// The current password is echoed into the form, and multipart encoding carries the picture
		// upload.
		assertTrue(page, page.contains("name=\"user_pass\" value=\"personal1\"") && page.contains("enctype=\"multipart/form-data\""));
		// A user created with 0 as last argument gets the refusal text instead of the form.
		user("personal2", "10", "0");
		b = loggedIn("personal2");
		assertTrue(b.get("/garuda?job=personal").contains("個人設定は使用できません"));
	}

	/** 保存して新パスワードでログイン、写真を登録して削除 (B4: 削除後に写真を指したまま) */
	@Test
	public void savesSettingsPasswordAndPicture() throws Exception {
		user("personal3", "10", "1");
		// Clearing mst_user_param first means the values read below can only come from this save.
		sql("delete from mst_user_param where user_id='personal3'");
		Browser b = loggedIn("personal3");
		// ISO-8859-1 maps each character to one byte, so the array is exactly the ASCII text and
		// comparable with the download.
		byte[] gif = "GIF89a-personal".getBytes("ISO-8859-1");
		String page = b.multipart("/garuda", "job", "personal", "subjob", "editwr", "user_pass", "newpass3",
			"extention_number", "123", "o_tel_number", "03-1234", "o_e_mail_addres", "p3@example.jp", "language", "jp",
			"bbsDisplayMode", "3", "bbsDisplayOrder", "0", "bbsEditWindow", "0", "bbsFrameDiv", "3", "bbsNoRead", "0",
			"bbsTitleListCount", "30", "userPicFile", new Object[] {"p3.gif", gif});
		assertTrue(page, page.contains("保存しました") && page.contains("value=\"03-1234\""));
		assertEquals("123 p3@example.jp", value("select extention_number||' '||o_e_mail_addres from mst_staff where staff_id='personal3'"));
		assertEquals("30", value("select p_value from mst_user_param where user_id='personal3' and p_name='bbsTitleListCount'"));
		assertEquals("3", value("select p_value from mst_user_param where user_id='personal3' and p_name='bbsFrameDiv'"));
		String sel = value("select p_value from mst_user_param where user_id='personal3' and p_name='userPicFile_sel_no'");
		String pw = value("select p_value from mst_user_param where user_id='personal3' and p_name='userPicFile_passwd'");
		assertTrue(page, page.contains("job=FileDown&sel_no=" + sel + "&passwd=" + pw));
		b.get("/garuda?job=FileDown&sel_no=" + sel + "&passwd=" + pw);
		assertArrayEquals(gif, b.bytes);
		// Fresh Browsers without the current session show the old password failing and the new one
		// working.
		assertTrue(new Browser().login("personal3", "personal3").contains("ログインできませんでした"));
		assertTrue(new Browser().login("personal3", "newpass3").contains("<frameset"));

		// An empty file part with userPicFile_del removes the picture: its file row goes and the
		// sel_no parameter is kept as an empty string.
		page = b.multipart("/garuda", "job", "personal", "subjob", "editwr", "user_pass", "newpass3", "language", "jp",
			"userPicFile", new Object[] {"", new byte[0]}, "userPicFile_del", "del");
		assertTrue(page, page.contains("保存しました") && !page.contains("job=FileDown"));
		assertNull(value("select sel_no from trn_file_header where sel_no=?", sel));
		assertEquals("", value("select p_value from mst_user_param where user_id='personal3' and p_name='userPicFile_sel_no'"));
	}
}
