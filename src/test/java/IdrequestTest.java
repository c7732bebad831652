/*
 * Covers the ID request workflow: a level-10 user submits a request, a level-100 admin lists,
 * opens, approves, rejects, cancels or deletes it, and the applicant receives a result mail. A
 * GreenMail SMTP server on a dynamic port catches the mail; class setup points the application at
 * it through mst_system_param rows and the mail.smtp.port system property, and seeds the post and
 * group that the approval form selects. apply and process wrap the two form posts, and mail
 * expects exactly one message for an applicant's address, so each test applies with its own id.
 */
import static org.junit.Assert.*;

import jakarta.mail.Multipart;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/** ID申請: 利用者の申請、管理者の一覧・承認・却下・削除、結果のメール */
public class IdrequestTest extends WebTest {
	/**
	 * Shared by all tests; started once in smtpServer and stopped in stopSmtp.
	 */
	static GreenMail smtp;

	@BeforeClass
	public static void smtpServer() throws Exception {
		start();
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// The port is only known once GreenMail has started, so the property is set afterwards and
		// cleared again in stopSmtp.
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		param("smtpServer", "localhost");
		param("systemMailAddres", "idreq-admin@example.com");
		param("systemMailfromName", "管理者");
		// idreq_g is an ordinary level-10 user who files requests; idreq_a is the level-100 admin
		// who processes them.
		user("idreq_g", "10", "0");
		user("idreq_a", "100", "1");
		// The post and group are recreated so the approval form can list idreq_p and idreq_gr and
		// the approval can store them.
		sql("delete from mst_post where post_code='idreq_p'");
		sql("insert into mst_post values('idreq_p','ID申請課',99)");
		sql("delete from mst_group where group_code='idreq_gr'");
		sql("insert into mst_group values('idreq_gr','ID申請グループ',99)");
	}

	@AfterClass
	public static void stopSmtp() throws Exception {
		// Blanking the parameter leaves the shared database no longer pointing at the stopped
		// server.
		param("smtpServer", "");
		System.clearProperty("mail.smtp.port");
		smtp.stop();
	}

	/**
	 * Delete then insert keeps a single row per name whether or not the parameter existed before.
	 */
	static void param(String name, String value) throws Exception {
		sql("delete from mst_system_param where p_name=?", name);
		sql("insert into mst_system_param values(?,?)", name, value);
	}

	/** 利用者 idreq_g として申請し、その sel_no を返す */
	static String apply(String id, String pass) throws Exception {
		// Leftovers from an earlier run are removed, including the users and mst_staff rows an
		// approval creates, so the duplicate-id check does not refuse the id again.
		sql("delete from trn_bbs_idrequest where user_id=?", id);
		sql("delete from users where user_name=?", id);
		sql("delete from mst_staff where staff_id=?", id);
		Browser b = loggedIn("idreq_g");
		String page = b.post("/garuda", "job", "idrequest", "subjob", "editwr", "user_id", id, "user_name_fast", "山田",
			"user_name_second", "太郎", "o_e_mail_addres", id + "@example.com", "user_pass", pass, "apply_comment", "営業部です");
		assertTrue(page, page.contains("ID申請を受け付けました"));
		// sel_no is the key the admin list, edit form and delete action use for the request.
		return value("select sel_no from trn_bbs_idrequest where user_id=?", id);
	}

	static Browser admin() throws Exception {
		return loggedIn("idreq_a");
	}

	/**
	 * button names the submit control pressed, its value unused: sub1 approves, sub2 rejects and
	 * sub3 cancels in the tests below; the mail subject is expected as [auto] plus commentNo on
	 * approval and plus the comment on rejection.
	 */
	static String process(Browser b, String selNo, String button, String commentNo, String comment) throws Exception {
		return b.post("/garuda", "job", "admin", "subjob", "trn_bbs_idrequest", "action", "editwr", "sel_no", selNo,
			"post_code", "idreq_p", "p_group_id", "idreq_gr", "user_level", "10", "share_user", "1", "language", "jp",
			"comment_no", commentNo, "process_comment", comment, button, "x");
	}

	/**
	 * Fails unless exactly one message arrived for that address, so both a missing and a repeated
	 * send are caught.
	 */
	static MimeMessage mail(String to) throws Exception {
		MimeMessage[] m = smtp.getReceivedMessagesForDomain(to);
		assertEquals(1, m.length);
		return m[0];
	}

	static String body(MimeMessage m) throws Exception {
		// Expects a multipart mail whose first part holds the text.
		return (String)((Multipart)m.getContent()).getBodyPart(0).getContent();
	}

	@Test
	public void userAppliesAndBadInputIsRefused() throws Exception {
		Browser b = loggedIn("idreq_g");
		assertTrue(b.get("/garuda?job=menu").contains("job=idrequest"));
		String page = b.get("/garuda?job=idrequest");
		assertTrue(page, page.contains("name=\"user_id\"") && page.contains("name=\"apply_comment\""));
		// Each bad post checks one message: empty id, empty name, and an id clashing with an
		// existing user even in another case, IDREQ_A against idreq_a.
		page = b.post("/garuda", "job", "idrequest", "subjob", "editwr", "user_id", "", "user_name_fast", "山田");
		assertTrue(page, page.contains("ユーザーIDを入力してください"));
		page = b.post("/garuda", "job", "idrequest", "subjob", "editwr", "user_id", "idreq1", "user_name_fast", "");
		assertTrue(page, page.contains("氏名を入力してください"));
		page = b.post("/garuda", "job", "idrequest", "subjob", "editwr", "user_id", "IDREQ_A", "user_name_fast", "山田");
		assertTrue(page, page.contains("このユーザーIDは既に登録されています"));
		apply("idreq1", "pw1");
		// ブラウザの形 ("%8ER%93c") の日本語がそのまま保存される
		assertEquals("山田|太郎|idreq1@example.com|pw1|営業部です|0", value("select user_name_fast||'|'||user_name_second||'|'"
			+ "||o_e_mail_addres||'|'||user_pass||'|'||apply_comment||'|'||ok_ng from trn_bbs_idrequest where user_id='idreq1'"));
	}

	@Test
	public void adminCountsListsAndOpensPendingRequest() throws Exception {
		String selNo = apply("idreq2", "pw2");
		Browser b = admin();
		String page = b.get("/garuda?job=welcome");
		// The expected count is read from the database at assertion time, so other pending
		// requests do not affect it.
		assertTrue(page, page.contains("未承認のID申請: " + value("select count(*) from trn_bbs_idrequest where ok_ng=0") + " 件"));
		page = b.get("/garuda?job=admin&subjob=trn_bbs_idrequest");
		// An unprocessed row shows the id as a link to action=edit with its sel_no, and the status
		// 未処理.
		assertTrue(page, page.contains("action=edit&sel_no=" + selNo + "\">idreq2</a>") && page.contains("未処理"));
		page = b.get("/garuda?job=admin&subjob=trn_bbs_idrequest&action=edit&sel_no=" + selNo);
		assertTrue(page, page.contains("山田 太郎") && page.contains("営業部です") && page.contains("name=\"sel_no\" value=\"" + selNo + "\""));
		assertTrue(page, page.contains("value=\"idreq_p\">ID申請課") && page.contains("value=\"idreq_gr\">ID申請グループ"));
	}

	@Test
	public void approveCreatesLoginAndMailsResult() throws Exception {
		String selNo = apply("idreq3", "pw3");
		String page = process(admin(), selNo, "sub1", "ID申請を承認しました", "");
		assertTrue(page, page.contains("承認しました"));
		// ok_ng goes from 0 to 1 on approval; rejection sets 2 and cancel leaves 0.
		assertEquals("1", value("select ok_ng from trn_bbs_idrequest where sel_no=?", selNo));
		assertEquals("山田|idreq_p|idreq_gr|idreq3@example.com", value("select staff_name_fast||'|'||post_code||'|'||p_group_id"
			+ "||'|'||o_e_mail_addres from mst_staff where staff_id='idreq3'"));
		// A fresh Browser proves the approval created a working login with the password given in
		// the request.
		assertTrue(new Browser().login("idreq3", "pw3").contains("<frameset"));
		MimeMessage m = mail("idreq3@example.com");
		assertEquals("[auto]ID申請を承認しました", m.getSubject());
		assertEquals("idreq-admin@example.com", ((InternetAddress)m.getFrom()[0]).getAddress());
		// The text part is expected in Shift_JIS and must repeat the user id and password.
		assertTrue(((Multipart)m.getContent()).getBodyPart(0).getContentType().contains("Shift_JIS"));
		String text = body(m);
		assertTrue(text, text.contains("ユーザーID:idreq3") && text.contains("パスワード:pw3") && text.contains("ユーザー登録されました"));
	}

	@Test
	public void cancelChangesNothingAndRejectMailsResult() throws Exception {
		String selNo = apply("idreq4", "pw4");
		Browser b = admin();
		// Cancel must change neither ok_ng nor process_comment and send no mail; an empty comment
		// makes the concatenation come out as 0|.
		process(b, selNo, "sub3", "", "取消");
		assertEquals("0|", value("select ok_ng||'|'||process_comment from trn_bbs_idrequest where sel_no=?", selNo));
		assertEquals(0, smtp.getReceivedMessagesForDomain("idreq4@example.com").length);
		String page = process(b, selNo, "sub2", "", "社外の方は登録できません");
		assertTrue(page, page.contains("却下しました"));
		assertEquals("2", value("select ok_ng from trn_bbs_idrequest where sel_no=?", selNo));
		// No mst_staff row means rejection created no account.
		assertNull(value("select staff_id from mst_staff where staff_id='idreq4'"));
		MimeMessage m = mail("idreq4@example.com");
		assertEquals("[auto]社外の方は登録できません", m.getSubject());
		assertTrue(body(m), body(m).contains("ユーザー登録が却下されました"));
	}

	@Test
	public void deleteRemovesCheckedRequests() throws Exception {
		String s5 = apply("idreq5", "pw5"), s6 = apply("idreq6", "pw6");
		// sel_no is repeated once per checked request, as a list of checkboxes would send it.
		String page = admin().post("/garuda", "job", "admin", "subjob", "trn_bbs_idrequest", "action", "delete", "sel_no", s5, "sel_no", s6);
		assertFalse(page, page.contains(">idreq5<") || page.contains(">idreq6<"));
		assertEquals("0", value("select count(*) from trn_bbs_idrequest where user_id in ('idreq5','idreq6')"));
	}
}
