/*
 * Base class for the web tests. One Jetty server per JVM serves src/main/webapp with its web.xml
 * and JSPs on a free port, and every test instance makes sure it has started. Browser sends raw
 * HTTP with a session cookie and keeps the status, content type and body of its last response.
 * Text is encoded as Windows-31J. Static helpers run SQL against the database named in
 * system.conf, change servlet init-params, and create users who can log in.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * テスト共通: 本物の web.xml と JSP で webapp を起動し、ブラウザのように叩く
 */
public abstract class WebTest {
	/**
	 * Used to encode form bodies and to decode every response.
	 */
	static final String ENC = "Windows-31J";
	static Server server;
	static WebAppContext ctx;
	static String base;
	static Properties conf = new Properties();

	/**
	 * Synchronized with a null check, so the server starts once and is shared. Port 0 lets the
	 * system choose a free port, and base is built from the port actually bound.
	 */
	static synchronized void start() throws Exception {
		if (server != null) return;
		conf.load(new FileInputStream("system.conf"));
		server = new Server(0);
		ctx = webapp(server);
		server.start();
		base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
	}

	/** src/main/webapp を JSP 付きで載せる */
	static WebAppContext webapp(Server s) {
		// Adds annotation scanning before the jetty-web.xml step, so annotated classes are found
		// as well as web.xml.
		Configuration.ClassList.setServerDefault(s).addBefore(
			"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
		WebAppContext c = new WebAppContext("src/main/webapp", "/");
		// Only jars whose names contain "jsp" are scanned from the container classpath, so that
		// the JSP support is picked up.
		c.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jsp[^/]*\\.jar$");
		// The webapp loads classes from the test classpath first.
		c.setParentLoaderPriority(true);
		s.setHandler(c);
		return c;
	}

	{
		// Runs for every new test instance. start() returns at once after the first call.
		try { start(); } catch (Exception e) { throw new RuntimeException(e); }
	}

	/** 一人のブラウザ (セッションcookieを持つ) */
	static class Browser {
		/**
		 * The session cookie from the last Set-Cookie header, sent with each later request.
		 */
		String cookie;
		int status;
		String contentType;
		byte[] bytes;

		String get(String path) throws Exception {
			return send(path, null, null);
		}
		/** name, value, name, value... の url-encoded POST (ブラウザと同じく英数字のバイトは %XX にしない: 山 = "%8ER") */
		String post(String path, String... nv) throws Exception {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nv.length; i++) {
				// Odd indexes are values and are preceded by "="; even indexes after the first are
				// names and are preceded by "&".
				sb.append(i == 0 ? "" : i % 2 == 1 ? "=" : "&");
				for (byte c : nv[i].getBytes(ENC)) {
					// Bytes at 0x80 and above are negative in Java, so c > 0 sends every byte of a
					// multibyte character through percent-encoding.
					if (c > 0 && (Character.isLetterOrDigit(c) || "*-._".indexOf(c) >= 0)) sb.append((char)c);
					else sb.append(String.format("%%%02X", c & 0xff));
				}
			}
			// The body is plain ASCII at this point, so ISO-8859-1 turns it into bytes unchanged.
			return send(path, "application/x-www-form-urlencoded", sb.toString().getBytes("ISO-8859-1"));
		}
		/** multipart POST: "name", value (String, または byte[] を "file.name" の後に) */
		String multipart(String path, Object... nv) throws Exception {
			String b = "----garudaTestBoundary";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < nv.length; i += 2) {
				out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + nv[i] + "\"").getBytes(ENC));
				// A String value becomes a plain field. Any other value is cast to Object[] of
				// file name and bytes.
				if (nv[i + 1] instanceof String) {
					out.write(("\r\n\r\n" + nv[i + 1] + "\r\n").getBytes(ENC));
				} else {
					Object[] f = (Object[])nv[i + 1];
					out.write(("; filename=\"" + f[0] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(ENC));
					out.write((byte[])f[1]);
					out.write("\r\n".getBytes(ENC));
				}
			}
			out.write(("--" + b + "--\r\n").getBytes(ENC));
			return send(path, "multipart/form-data; boundary=" + b, out.toByteArray());
		}
		String send(String path, String type, byte[] body) throws Exception {
			HttpURLConnection c = (HttpURLConnection)new URL(base + path).openConnection();
			// Redirects are not followed, so status shows the 3xx code itself.
			c.setInstanceFollowRedirects(false);
			if (cookie != null) c.setRequestProperty("Cookie", cookie);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", type);
				OutputStream o = c.getOutputStream();
				o.write(body);
				o.close();
			}
			status = c.getResponseCode();
			contentType = c.getContentType();
			String set = c.getHeaderField("Set-Cookie");
			// Only the name=value part is kept; attributes such as Path are dropped.
			if (set != null) cookie = set.split(";")[0];
			// For status 400 and above the body is read from the error stream, so 404 pages still
			// fill bytes.
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
				in.close();
			}
			bytes = buf.toByteArray();
			return new String(bytes, ENC);
		}
		/** ログインしてフレームを開く */
		String login(String uid, String upw) throws Exception {
			return post("/garuda", "job", "TopFrames", "uid", uid, "upw", upw);
		}
	}

	/** サーブレットの init-param を差し替える (null で元の値) */
	static void initParam(String servlet, String name, String value) {
		// Changes the init-param on the running servlet holder, using the servlet name from
		// web.xml.
		ctx.getServletHandler().getServlet(servlet).setInitParameter(name, value);
	}

	/** 利用者 id (パスワードも id) でログインしたブラウザ */
	static Browser loggedIn(String id) throws Exception {
		Browser b = new Browser();
		b.login(id, id);
		return b;
	}

	static Connection db() throws Exception {
		// stringtype=unspecified lets the PostgreSQL driver send string parameters untyped, so "?"
		// can stand for numbers and dates.
		return DriverManager.getConnection(conf.getProperty("db_url") + "?stringtype=unspecified", conf.getProperty("db_user"), conf.getProperty("db_pass"));
	}
	/** SQLを実行 (値は ? で渡す) */
	static void sql(String s, Object... params) throws Exception {
		// Each call opens its own connection and closes it afterwards.
		try (Connection c = db(); PreparedStatement st = prepare(c, s, params)) { st.execute(); }
	}
	/** 最初の行の最初の列 (無ければ null) */
	static String value(String s, Object... params) throws Exception {
		try (Connection c = db(); PreparedStatement st = prepare(c, s, params); ResultSet r = st.executeQuery()) {
			return r.next() ? r.getString(1) : null;
		}
	}
	static PreparedStatement prepare(Connection c, String s, Object[] params) throws Exception {
		PreparedStatement st = c.prepareStatement(s);
		// JDBC parameter positions start at 1.
		for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
		return st;
	}
	/** ログインできる利用者を作る (users は AFCJ.Crypto で符号化) */
	static void user(String id, String level, String share) throws Exception {
		// Any earlier rows for the id are deleted first, so the same user can be created again on
		// every run.
		sql("delete from users where user_name=?", id);
		sql("delete from mst_staff where staff_id=?", id);
		sql("delete from mst_group_user where staff_id=?", id);
		sql("insert into users values(?,?)", id, AFCJ.Crypto.encode(id));
		sql("insert into mst_staff(staff_id,staff_name_fast,staff_name_second,user_level,share_user,language) values(?,?,'テスト',?,?,'jp')", id, id, level, share);
	}
}
