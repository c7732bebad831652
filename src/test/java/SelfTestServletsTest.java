/*
 * Calls the envtest and jdbctest servlets and checks their text output. Temporary system.conf
 * files are pointed to through a servlet init-param, and each test puts the original file name
 * back in a finally block. Both pages echo settings from the shared configuration but show the
 * password as asterisks.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** envtest / jdbctest */
public class SelfTestServletsTest extends WebTest {
	@Test
	public void envtestPrintsSettings() throws Exception {
		String page = new Browser().get("/envtest");
		assertTrue(page, page.contains("system.conf read ok [system.conf]"));
		assertTrue(page, page.contains("-db_url[" + conf.getProperty("db_url") + "]"));
		assertTrue(page, page.contains("-jsp_root_url[/jsp/]"));
		// The master database password is printed masked, not in clear.
		assertTrue(page, page.contains("-m_db_pass[********]"));
	}

	@Test
	public void envtestRefusesInSystemTest2AndReportsUnreadFile() throws Exception {
		// A configuration holding SystemTest=2 must make envtest refuse to print any settings.
		File f = File.createTempFile("system", ".conf");
		FileWriter w = new FileWriter(f);
		w.write("SystemTest=2\n");
		w.close();
		try {
			initParam("envtest", "system.conf", f.getPath());
			String page = new Browser().get("/envtest");
			assertTrue(page, page.contains("can not testing"));
			assertFalse(page, page.contains("-db_url"));
			// For an unreadable path the page reports the path with system.conf appended.
			initParam("envtest", "system.conf", "/nonexistent/");
			page = new Browser().get("/envtest");
			assertTrue(page, page.contains("system.conf not read [/nonexistent/system.conf]"));
		} finally {
			initParam("envtest", "system.conf", "system.conf");
			f.delete();
		}
	}

	@Test
	public void jdbctestCreatesAdminAndReportsBadConnection() throws Exception {
		// The admin user is removed first so the assertions below depend on jdbctest creating it
		// again.
		sql("delete from users where user_name='admin'");
		String page = new Browser().get("/jdbctest");
		assertFalse(page, page.contains("JDBC err"));
		assertTrue(page, page.contains("-db_user[" + conf.getProperty("db_user") + "]"));
		assertTrue(page, page.contains("-m_db_pass[********]"));
		// The created admin row stores the encoded form of the word "admin" as its password.
		assertEquals(AFCJ.Crypto.encode("admin"), value("select user_pass from users where user_name='admin'"));

		File f = File.createTempFile("system", ".conf");
		FileWriter w = new FileWriter(f);
		// Same URL and user, but a wrong password, so the connection attempt must fail.
		w.write("db_url=" + conf.getProperty("db_url") + "\ndb_user=" + conf.getProperty("db_user") + "\ndb_pass=wrong\n");
		w.close();
		try {
			initParam("jdbctest", "system.conf", f.getPath());
			page = new Browser().get("/jdbctest");
			assertTrue(page, page.contains("JDBC err"));
		} finally {
			initParam("jdbctest", "system.conf", "system.conf");
			f.delete();
		}
	}
}
