package AFCJ;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

//リクエストパラメータ取得クラス（クエリ文字列・URLエンコード・multipart/form-data）
public class MultipartRequest
{
	private String m_encodeType = "Windows-31J";
	private Vector m_name = new Vector();	// パラメータ名（送信順）
	private Vector m_value = new Vector();	// 値（ファイルはファイル名）
	private Vector m_bindata = new Vector();	// データ（byte[]）

	private static final Pattern P_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern P_FILENAME = Pattern.compile("(?i)(?:^|[;\\s])filename=\"([^\"]*)\"");

	public MultipartRequest()
	{
	}

	//リクエストを読み込む（本文は一度だけ読む）
	public void getMultipartRequest(HttpServletRequest request, String encodeType) throws IOException
	{
		if (encodeType != null && !encodeType.equals("")) m_encodeType = encodeType;
		m_name.clear();
		m_value.clear();
		m_bindata.clear();

		//クエリ文字列
		addUrlEncoded(request.getQueryString());

		String ctype = request.getContentType();
		if (ctype == null) return;
		String lctype = ctype.toLowerCase();
		if (lctype.startsWith("application/x-www-form-urlencoded"))
		{
			addUrlEncoded(new String(readBody(request), "ISO-8859-1"));
		}
		else if (lctype.startsWith("multipart/form-data"))
		{
			int i = lctype.indexOf("boundary=");
			if (i < 0) return;
			String boundary = ctype.substring(i + 9);
			if (boundary.indexOf(';') >= 0) boundary = boundary.substring(0, boundary.indexOf(';'));
			boundary = boundary.trim();
			if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) boundary = boundary.substring(1, boundary.length() - 1);
			parseMultipart(readBody(request), ("--" + boundary).getBytes("ISO-8859-1"));
		}
	}

	//最初の値（無い時は""）
	public String getParameter(String name)
	{
		return(getParameter(name, 0));
	}

	//index番目の値（無い時は""）
	public String getParameter(String name, int index)
	{
		int i = find(name, index);
		if (i < 0) return("");
		return((String)m_value.elementAt(i));
	}

	//ファイルデータ（無い時は空配列）
	public byte[] getBindata(String name)
	{
		return(getBindata(name, 0));
	}

	//index番目のファイルデータ（無い時は空配列）
	public byte[] getBindata(String name, int index)
	{
		int i = find(name, index);
		if (i < 0) return(new byte[0]);
		return((byte[])m_bindata.elementAt(i));
	}

	//名前のindex番目の位置
	private int find(String name, int index)
	{
		int cnt = 0;
		for (int i = 0; i < m_name.size(); i++)
		{
			if (m_name.elementAt(i).equals(name))
			{
				if (cnt == index) return(i);
				cnt++;
			}
		}
		return(-1);
	}

	private void add(String name, String value, byte[] data)
	{
		m_name.addElement(name);
		m_value.addElement(value);
		m_bindata.addElement(data);
	}

	//a=b&c=d 形式を分解
	private void addUrlEncoded(String s)
	{
		if (s == null || s.equals("")) return;
		String[] pairs = s.split("&");
		for (int i = 0; i < pairs.length; i++)
		{
			if (pairs[i].equals("")) continue;
			int eq = pairs[i].indexOf('=');
			String name = (eq < 0) ? pairs[i] : pairs[i].substring(0, eq);
			String value = (eq < 0) ? "" : pairs[i].substring(eq + 1);
			add(decode(name), decode(value), new byte[0]);
		}
	}

	private String decode(String s)
	{
		try
		{
			//%xx と素の文字をバイト列に戻してから文字コードで読む (2バイト目が英字の漢字: 係=%8CW)
			return(new String(URLDecoder.decode(s, "ISO-8859-1").getBytes("ISO-8859-1"), m_encodeType));
		}
		catch (Exception e)
		{
			return(s);
		}
	}

	private static byte[] readBody(HttpServletRequest request) throws IOException
	{
		InputStream in = request.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
		{
			out.write(buf, 0, n);
		}
		return(out.toByteArray());
	}

	//multipart/form-data を境界で分割
	private void parseMultipart(byte[] body, byte[] delim) throws IOException
	{
		byte[] crlf2 = {13, 10, 13, 10};
		byte[] next = new byte[delim.length + 2];
		next[0] = 13;
		next[1] = 10;
		System.arraycopy(delim, 0, next, 2, delim.length);

		int pos = indexOf(body, delim, 0);
		while (pos >= 0)
		{
			pos += delim.length;
			//終端 "--"
			if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
			int hstart = pos;
			int hend = indexOf(body, crlf2, hstart);
			if (hend < 0) break;
			int dstart = hend + 4;
			int dend = indexOf(body, next, dstart);
			if (dend < 0) break;

			String header = new String(body, hstart, hend - hstart, m_encodeType);
			String disp = "";
			String[] lines = header.split("\r\n");
			for (int i = 0; i < lines.length; i++)
			{
				if (lines[i].toLowerCase().startsWith("content-disposition:")) disp = lines[i];
			}
			byte[] data = new byte[dend - dstart];
			System.arraycopy(body, dstart, data, 0, data.length);

			Matcher m = P_NAME.matcher(disp);
			if (m.find())
			{
				String name = m.group(1);
				Matcher f = P_FILENAME.matcher(disp);
				if (f.find())
				{
					//ファイル：パスを除いたファイル名
					String fname = f.group(1);
					fname = fname.substring(Math.max(fname.lastIndexOf('/'), fname.lastIndexOf('\\')) + 1);
					add(name, fname, data);
				}
				else
				{
					add(name, new String(data, m_encodeType), data);
				}
			}
			pos = dend + 2;
		}
	}

	private static int indexOf(byte[] src, byte[] pat, int from)
	{
		int last = src.length - pat.length;
		for (int i = from; i <= last; i++)
		{
			int j = 0;
			while (j < pat.length && src[i + j] == pat[j]) j++;
			if (j == pat.length) return(i);
		}
		return(-1);
	}
}
