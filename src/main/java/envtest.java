/*
 * Answers GET and POST alike by passing both through cgi_exec to SystemTest, which writes an HTML
 * page about the configuration file named by the "system.conf" init parameter. Parameter.Read
 * loads that file. A return of 0 counts as success and leads to a listing of its settings, with
 * the database password shown only as set or empty. If the read succeeded and the SystemTest
 * setting is "2", the page carries only a refusal line.
 */
import AFCJ.Parameter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* 管理情報クラス
*
*/
public class envtest extends javax.servlet.http.HttpServlet {
	/**
		ＧＥＴリクエスト
		@param request サーブレットリクエスト
		@param response サーブレットレスポンス
	*/
	public void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException {
		// GET and POST share one path, so the page is the same for either method.
		cgi_exec(request , response);
	}
	/**
		ＰＯＳＴリクエスト
		@param request サーブレットリクエスト
		@param response サーブレットレスポンス
	*/
	public void doPost(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException {
		cgi_exec(request , response);
	}
	/**
		処理実行
		@param request サーブレットリクエスト
		@param response サーブレットレスポンス
	*/
	public void cgi_exec(HttpServletRequest request,HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException{
		//　テスト用サブルーチン
		SystemTest(request,response);
	}
	/**
		ＧＰＶ読み込み
		@param request リクエスト
		@param response レスポンス
	*/
	private void SystemTest(HttpServletRequest request,HttpServletResponse response) throws ServletException , IOException  {
		PrintWriter out = response.getWriter();
		// Read overwrites this before it is tested; every later branch treats 0 as a successful
		// read.
		int iret = 0;
		//文字コード設定
		response.setContentType("text/html; charset=Shift_JIS");
		out.println("<html>");
		out.println("<head><title>Exectest</title></head>");
		out.println("<body>");
		//環境の読み込み
		String sroot = getInitParameter("system.conf");
		Parameter Param = new Parameter ("");
		iret = Param.Read(sroot);
		// The iret test comes first, so the SystemTest setting is only consulted after a
		// successful read. The value "2" closes the page before any setting is printed.
		if (iret == 0 && Param.m_SystemTest.equals("2")) {
			//テスト不可
			out.println("can not testing<BR>");
			out.println("</body></html>");
			return;
		}
		// A missing init parameter only adds a notice: Read has already run with the null value,
		// and the page goes on.
		if (sroot == null){
			out.println("not setting [web.xml] &lt;init-param&gt;system-rootdir&lt;/init-param&gt;<BR>");
		}
		if (iret == 0) {
			out.println("system.conf read ok [" + sroot + "]<BR>");
			out.println("-data_root_dir[" + Param.m_data_root_dir + "]<BR>");
			out.println("-jsp_root_url[" + Param.m_jsp_root_url + "]<BR>");
			out.println("-cg_root_dir[" + Param.m_cg_root_dir + "]<BR>");
			out.println("-cg_root_url[" + Param.m_cg_root_url + "]<BR>");
			out.println("-db_driver[" + Param.m_db_driver + "]<BR>");
			out.println("-db_url[" + Param.m_db_url + "]<BR>");
			out.println("-db_user[" + Param.m_db_user + "]<BR>");
			//パスワードは画面に出さない (設定の有無だけ)
			out.println("-m_db_pass[" + (Param.m_db_pass.equals("") ? "" : "********") + "]<BR>");
			out.println("-LanguageShortName[" + Param.m_LanguageShortName + "]<BR>");
			out.println("-AuthType[" + Param.m_AuthType + "]<BR>");
			out.println("-SystemTest[" + Param.m_SystemTest + "]<BR>");
		}else{
			// The message prints the init value with "system.conf" appended directly after it.
			out.println("system.conf not read [" + sroot + "system.conf]<BR>");
		}

		out.println("<BR>");

		out.println("</body></html>");
	}
}
