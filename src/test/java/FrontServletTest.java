/*
 * Drives the /garuda front end through the WebTest Browser helper and checks login, the frameset,
 * the level-dependent menu, the welcome counts, logoff, session expiry and switching users in one
 * browser. Each test seeds its own rows with user and sql before logging in, so tests share the
 * database but not browser cookies. The last test starts a second Jetty server with a hash login
 * realm and an override descriptor, and expects the servlet to take the user from container Basic
 * authentication instead of its own login form.
 */
import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/** garuda: ログイン、フレーム、メニュー、ようこそ、ログオフ */
public class FrontServletTest extends WebTest {
	@Test
	public void loginShowsFramesAndWrongPasswordShowsLoginAgain() throws Exception {
		// Accounts made by user log in with their own id as password, as the successful login
		// below with front1 shows.
		user("front1", "10", "1");
		Browser b = new Browser();
		String page = b.get("/");
		// The upw field marks the login form, so the first page is known to be the form and not a
		// frameset.
		assertTrue(page, page.contains("name=\"upw\""));
		page = b.login("front1", "wrong");
		assertTrue(page, page.contains("ログインできませんでした"));
		page = b.login("front1", "front1");
		assertTrue(page, page.contains("<frameset"));
		assertTrue(page, page.contains("job=menu") && page.contains("job=welcome"));
	}

	@Test
	public void menuListsModulesByLevelAndShareUser() throws Exception {
		// Level 10 with the last argument 0 is expected to see welcome and bbs but neither admin
		// nor personal.
		user("front2", "10", "0");
		Browser b = loggedIn("front2");
		String page = b.get("/garuda?job=menu");
		assertTrue(page, page.contains("job=welcome") && page.contains("job=bbs"));
		assertFalse(page, page.contains("job=admin"));
		assertFalse(page, page.contains("job=personal"));
		// The admin row is replaced rather than assumed, with the password stored through
		// AFCJ.Crypto.encode so the plain word admin works at login.
		sql("delete from users where user_name='admin'");
		sql("insert into users values('admin',?)", AFCJ.Crypto.encode("admin"));
		b = loggedIn("admin");
		page = b.get("/garuda?job=menu");
		assertTrue(page, page.contains("job=admin") && page.contains("job=personal"));
	}

	@Test
	public void welcomeShowsNameAndAdminCounts() throws Exception {
		user("front3", "100", "1");
		sql("delete from trn_bbs_idrequest where user_id='front3req'");
		// Pending requests are counted before inserting one, so the expected total holds whatever
		// other tests left; with 3 already pending the page must read 4 件.
		int before = Integer.parseInt(value("select count(*) from trn_bbs_idrequest where ok_ng=0"));
		sql("insert into trn_bbs_idrequest(user_id,user_name_fast,ok_ng) values('front3req','申請者',0)");
		Browser b = loggedIn("front3");
		String page = b.get("/garuda?job=welcome");
		// The display name is expected as the id followed by テスト.
		assertTrue(page, page.contains("front3 テスト"));
		assertTrue(page, page.contains("未承認のID申請: " + (before + 1) + " 件"));
		assertTrue(page, page.contains("掲示板の未読:"));
		sql("delete from trn_bbs_idrequest where user_id='front3req'");
	}

	@Test
	public void logoffEndsTheSession() throws Exception {
		user("front4", "10", "1");
		Browser b = loggedIn("front4");
		String page = b.get("/garuda?job=logoff");
		assertTrue(page, page.contains("ログオフしました"));
		// The same cookies must no longer reach the menu after logoff, which shows the session
		// itself ended.
		page = b.get("/garuda?job=menu");
		assertTrue(page, page.contains("Session time out"));
	}

	/** 同じブラウザで別の利用者がログインすると、前の利用者のグループは残らない */
	@Test
	public void secondLoginDropsTheFirstUsersGroups() throws Exception {
		user("front5", "10", "1");
		user("front6", "10", "1");
		sql("delete from mst_bbs_title where folder_id='front5f'");
		sql("delete from mst_bbs_g_acl where ga_folder_no='front5f'");
		// The folder is reachable only through group front5g via the g_acl row, so whether the
		// selector lists it depends on the group list held for the logged-in user.
		sql("insert into mst_bbs_title values('front5f','グループの部屋','','front5f',9201,1,'','1',50,50,0,'','')");
		sql("insert into mst_bbs_g_acl values('front5f','front5g',1)");
		sql("delete from mst_group where group_code='front5g'");
		sql("insert into mst_group values('front5g','前の課',98)");
		sql("insert into mst_group_user values('front5g','front5')");
		// The folder rows are removed in finally so a failed assertion does not leave a folder
		// visible to other tests.
		try {
			Browser b = loggedIn("front5");
			b.get("/garuda?job=bbs");
			assertTrue(b.get("/garuda?job=bbs&subjob=selecter&folder_id=").contains("グループの部屋"));
			// Logging in as front6 reuses the same Browser and its cookies; bbs is fetched again
			// before the selector, as after the first login.
			b.login("front6", "front6");
			b.get("/garuda?job=bbs");
			assertFalse(b.get("/garuda?job=bbs&subjob=selecter&folder_id=").contains("グループの部屋"));
		} finally {
			sql("delete from mst_bbs_title where folder_id='front5f'");
			sql("delete from mst_bbs_g_acl where ga_folder_no='front5f'");
		}
	}

	@Test
	public void noJobAndNoSession() throws Exception {
		// Fresh Browsers carry no cookies: a request without job and a menu request without a
		// session each get their own error text.
		assertTrue(new Browser().get("/garuda").contains("no paramater [job]"));
		assertTrue(new Browser().get("/garuda?job=menu").contains("Session time out"));
	}

	@Test
	public void authType2TakesTheContainersUser() throws Exception {
		// README の AuthType 2 起動と同じ上書き web.xml と realm で別の webapp を立てる
		Server s = new Server(0);
		s.addBean(new HashLoginService("garuda", "src/main/jetty/realm.properties"));
		webapp(s).addOverrideDescriptor("src/main/jetty/override-web.xml");
		s.start();
		try {
			// Port 0 lets Jetty choose the port, so the real one is read from the first
			// ServerConnector after start.
			String url = "http://localhost:" + ((ServerConnector)s.getConnectors()[0]).getLocalPort() + "/garuda?job=menu";
			HttpURLConnection h = (HttpURLConnection)new URL(url).openConnection();
			// Without credentials the container answers 401; a new connection is opened for the
			// second request because an HttpURLConnection serves a single request.
			assertEquals(401, h.getResponseCode());
			h = (HttpURLConnection)new URL(url).openConnection();
			// The realm named garuda is expected to accept admin:admin, and the menu then shows
			// job=admin, so the container user is matched to the admin account's level.
			h.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes()));
			assertEquals(200, h.getResponseCode());
			String page = new String(h.getInputStream().readAllBytes(), ENC);
			assertTrue(page, page.contains("job=admin"));
		} finally {
			s.stop();
		}
	}
}
