/*
 * Serves as the single entry point for the application's screens. It reads the job, uid and upw
 * parameters through MultipartRequest and keeps per-user state in a SessionAtr object stored as
 * session attribute "SA". That object is rebuilt from the configuration file when absent and is
 * filled by login. Its database settings are copied into BaseDB before any query runs.
 * Authentication follows the configured AuthType: "1" checks uid and upw against the database, "2"
 * trusts the container's remote user. The job value then either forwards to a JSP or hands the
 * parsed request to a module's exec method.
 */
import AFCJ.BaseDB;
import AFCJ.DbLogin;
import AFCJ.JspForward;
import AFCJ.MultipartRequest;
import AFCJ.Parameter;

import zenladex.FileDown;
import zenladex.admin.ctrl;
import zenladex.bbs;
import zenladex.idrequest;
import zenladex.personal;
import zenladex.reserv;
import zenladex.schedule;
import zenladex.visitor;

import data_bean.SessionAtr;

import db_bean.mst_bbs_title;
import db_bean.mst_group;
import db_bean.mst_group_user;
import db_bean.mst_staff;
import db_bean.trn_bbs_idrequest;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
* 実行クラス
*
*/
public class garuda extends javax.servlet.http.HttpServlet {
	/**
		ＧＥＴリクエスト
		@param request サーブレットリクエスト
		@param response サーブレットレスポンス
	*/
	public void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException {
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
		ＧＥＴ／ＰＯＳＴ処理実行
		@param request サーブレットリクエスト
		@param response サーブレットレスポンス
	*/
	public void cgi_exec(HttpServletRequest request,HttpServletResponse response) throws javax.servlet.ServletException,java.io.IOException{
		// *** 初期化 ********************************************
		// 文字コード取得
		String encodeType = getInitParameter("encodeType");
		// *** 変数初期化 ****************************************
		String sSQL = "";

		// Parameters are read from MR rather than from request, and MR is what every module exec
		// call receives.
		MultipartRequest MR = new MultipartRequest();
		MR.getMultipartRequest(request,encodeType);

		SessionAtr	SA = new SessionAtr();

		// A missing parameter becomes "" so the equals checks below never meet null.
		String MR_job	= MR.getParameter("job");
		if (MR_job == null){
			MR_job = "";
		}
		String MR_uid	= MR.getParameter("uid");
		if (MR_uid == null){
			MR_uid = "";
		}
		String MR_upw	= MR.getParameter("upw");
		if (MR_upw == null){
			MR_upw = "";
		}
		//画面識別子がなければ実行しない
		if (!MR_job.equals("")){
			// ** sessionの確立 *******************************************************
			HttpSession session = request.getSession(true);
			ServletContext sc = getServletContext();
			// A non-empty uid marks a fresh login attempt. Every session attribute is removed, so
			// the SA test below finds nothing and rebuilds the state from the configuration file.
			if (!MR_uid.equals("")){
				//開始
				//session情報を削除して新規作成
				//ここはsessionが切れて新しくidを取得する時だけ
				Enumeration attrEnum = session.getAttributeNames();
				if (attrEnum.hasMoreElements()) {
					String attrName = "";
					while (attrEnum.hasMoreElements()) {
						attrName = (String)attrEnum.nextElement();
						session.removeAttribute(attrName);
					}
				}
			}
			if (session.getAttribute("SA") == null){
				// *** 環境の読み込み *************************************************
				String sroot = getInitParameter("system.conf"); //環境ファイルの読み込み
				// HtmlOut writes an error page but does not return, so processing goes on with the
				// null value.
				if (sroot == null){
					HtmlOut(response,"Err","not setting [web.xml] &lt;init-param&gt;[path]/system.conf&lt;/init-param&gt;<BR>");
				}
				Parameter Param = new Parameter ("");
				// The directory is recorded even when the read fails, and SA is stored in the
				// session either way.
				SA.m_system_conf_dir = sroot;
				int iret = Param.Read(sroot);
				if (iret == 0) {
					SA.setParameter(Param);
				}else{
					HtmlOut(response,"Err","not read [" + sroot + "]<BR>");
				}
				session.setAttribute("SA",SA);
			}else{
				//SATR情報を取得
				SA = (SessionAtr)session.getAttribute("SA");
				// An SA without a user id is dropped from the session, but the local SA is still
				// used for the rest of this request.
				if (SA.m_user_id.equals("")){
					session.removeAttribute("SA");
				}
			}
			// BaseDB fields are set through the class name, so they are static and shared by every
			// request; each request overwrites them from its own SA before any query below.
			BaseDB.m_db_class = SA.m_db_class;
			BaseDB.m_db_driver = SA.m_db_driver;
			BaseDB.m_db_url = SA.m_db_url;
			BaseDB.m_db_user = SA.m_db_user;
			BaseDB.m_db_pass = SA.m_db_pass;

			if (SA.m_AuthType.equals("1")){
				//ＤＢで認証
				if (!MR_uid.equals("")){
					// A result of 0 counts as a failed login: the session is emptied and JspOut is
					// called with "1".
					if(DbLogin.check(MR_uid, MR_upw) == 0){
						//ログイン失敗
						//session情報を削除
						Enumeration attrEnum = session.getAttributeNames();
						if (attrEnum.hasMoreElements()) {
							String attrName = "";
							while (attrEnum.hasMoreElements()) {
								attrName = (String)attrEnum.nextElement();
								session.removeAttribute(attrName);
							}
						}
						JspForward.JspOut(request,response, sc, "1");
						return;
					}
					//ＳＡタグにユーザＩＤを保存
					// ** ログインユーザ情報の取得 **********************************************
					//DBで認証したのでＤＢから名前を取得
					SA.m_user_id = MR_uid;
					mst_staff db_mst_staff = new mst_staff();
					sSQL = "";
					sSQL = "select * from mst_staff";
					// Single quotes in the id are doubled so the value stays inside the SQL string
					// literal, e.g. O'Neil becomes O''Neil.
					sSQL = sSQL + " where staff_id='" + MR_uid.replace("'", "''") + "';";
					db_mst_staff.select(sSQL);
					if (0 == db_mst_staff.m_exec_result){
						SA.setMstStaff(db_mst_staff);
						//所属するグループを求める
						if (!db_mst_staff.p_group_id.equals("")){
							mst_group db_mst_group = new mst_group();
							sSQL = "select * from mst_group";
							sSQL = sSQL + " where group_code='" + db_mst_staff.p_group_id + "';";
							db_mst_group.select(sSQL);
							SA.m_p_group_name = db_mst_group.group_name;
						}

						//所属する役割(対応グループ)を求める
						mst_group_user db_mst_group_user = new mst_group_user();
						sSQL = "select mst_group.group_code,staff_id,group_name";
						sSQL = sSQL + " from mst_group_user,mst_group";
						sSQL = sSQL + " where staff_id='" + MR_uid.replace("'", "''") + "' and mst_group.group_code=mst_group_user.group_code;";
						db_mst_group_user.select(sSQL);
						// The group list is replaced only when at least one row comes back;
						// otherwise SA keeps its earlier value.
						if (db_mst_group_user.VectorAccess().size() > 0){
							SA.group_Vector = db_mst_group_user.VectorAccess();
						}
						// The session is emptied again after the lookups, so after a successful
						// login it holds only the SA set below.
						Enumeration attrEnum = session.getAttributeNames();
						if (attrEnum.hasMoreElements()) {
							String attrName = "";
							while (attrEnum.hasMoreElements()) {
								attrName = (String)attrEnum.nextElement();
								session.removeAttribute(attrName);
							}
						}
						//ユーザーパラメータを取得
						SA.MstUserParam.getParam(SA.m_user_id);
						session.setAttribute("SA",SA);
					}
				}else{
					// Without uid this is a continuing session, which must already carry a user
					// id; otherwise a time-out page ends the request.
					if(SA.m_user_id.equals("")){
						//session失敗
						HtmlOut(response,"Err","Session time out<BR>");
						return;
					}
					session.setAttribute("SA",SA);
				}
			}
			//Ｗｅｂサーバ側の認証(リモートユーザ)
			if (SA.m_AuthType.equals("2")){
				if (request.getRemoteUser() == null){
					//ログイン失敗
					//session情報を削除
					session.removeAttribute("SA");
					JspForward.JspOut(request,response, sc, "1");
					return;
				}else{
					//セッションのユーザと異なればＤＢから読み直す
					if (!SA.m_user_id.equals(request.getRemoteUser())){
						// The new id is stored in SA before the lookup, so a failed lookup clears
						// "SA" from the session and forwards to JspOut with "1".
						SA.m_user_id = request.getRemoteUser();
						mst_staff db_mst_staff = new mst_staff();
						sSQL = "";
						sSQL = sSQL + "select * from mst_staff";
						sSQL = sSQL + " where staff_id='" + SA.m_user_id.replace("'", "''") + "'";
						db_mst_staff.select(sSQL);
						if (0 == db_mst_staff.m_exec_result){
							SA.setMstStaff(db_mst_staff);
							//所属するグループを求める
							if (!db_mst_staff.p_group_id.equals("")){
								mst_group db_mst_group = new mst_group();
								sSQL = "select * from mst_group";
								sSQL = sSQL + " where group_code='" + db_mst_staff.p_group_id + "';";
								db_mst_group.select(sSQL);
								SA.m_p_group_name = db_mst_group.group_name;
							}
							session.setAttribute("SA",SA);
						}else{
							//認証できなかったのでログイン画面に戻す
							session.removeAttribute("SA");
							JspForward.JspOut(request,response, sc, "1");
							return;

						}
					}
				}
			}
			// JSP paths join the root URL, a page name and the language code. For example, root
			// "/jsp/" and language "ja" give "/jsp/menu_ja.jsp".
			if (MR_job.equals("menu")){
				//メニュー
				RequestDispatcher rd = sc.getRequestDispatcher(SA.m_jsp_root_url + "menu_" + SA.m_LanguageShortName + ".jsp");
				rd.forward(request, response);
				return;
			}
			if (MR_job.equals("TopFrames")){
				//Ｆｒａｍｅ
				RequestDispatcher rd = sc.getRequestDispatcher(SA.m_jsp_root_url + "TopFrames.jsp");
				rd.forward(request, response);
				return;
			}
			if (MR_job.equals("welcome")){
				//ウェルカムページ
				//掲示板の未読数を取得
				String sBBSNoReadCount = "";
				// Unread posts are counted only when m_share_user and useBbs are both "1";
				// otherwise "" is stored.
				int iNoReadCount = 0;
				if (SA.m_share_user.equals("1") && SA.MstSystemParam.useBbs.equals("1")){
					mst_bbs_title MstBbsTitle = new mst_bbs_title();
					MstBbsTitle.getAllDataInCache();
					MstBbsTitle.setACL(SA);
					MstBbsTitle.checkACL(1); //START-END range
					MstBbsTitle.setNoReadCount(SA.m_user_id);
					MstBbsTitle.setDisplayData();
					//未読の数を求める
					for (int iloop = 0; iloop < MstBbsTitle.VectorDisplay().size(); iloop++){
						//ユーザーごとの未読機能付きのカウントを設定
						if (((mst_bbs_title)MstBbsTitle.VectorDisplay().elementAt(iloop)).f_flg.equals("2")){
							// Only titles whose f_flg is "2" add to the total. For example, such
							// titles with counts 3 and 4, plus one with another flag, give "7".
							iNoReadCount += ((mst_bbs_title)MstBbsTitle.VectorDisplay().elementAt(iloop)).noReadCount;
						}
					}
					sBBSNoReadCount = String.valueOf(iNoReadCount);
				}
				session.setAttribute("BBSNoReadCount",sBBSNoReadCount);

				//承認依頼の未承認数を取得
				String sNoExecCount = "";
				// The pending-request count is fetched only for user level "100"; other users get
				// "".
				if (SA.m_user_level.equals("100")){
					trn_bbs_idrequest TrnBbsIdrequest = new trn_bbs_idrequest();
					TrnBbsIdrequest.getNoExecCount();
					sNoExecCount =  TrnBbsIdrequest.noExecCount;
				}
				session.setAttribute("NoExecCount",sNoExecCount);


				RequestDispatcher rd = sc.getRequestDispatcher(SA.m_jsp_root_url + "welcome_" + SA.m_LanguageShortName + ".jsp");
				rd.forward(request, response);
				return;
			}
			// The session is emptied, but the local SA still supplies the root URL and language
			// for the logoff page.
			if (MR_job.equals("logoff")){
				//ログオフ
				Enumeration attrEnum = session.getAttributeNames();
				if (attrEnum.hasMoreElements()) {
					String attrName = "";
					while (attrEnum.hasMoreElements()) {
						attrName = (String)attrEnum.nextElement();
						session.removeAttribute(attrName);
					}
				}
				RequestDispatcher rd = sc.getRequestDispatcher(SA.m_jsp_root_url + "logoff_" + SA.m_LanguageShortName + ".jsp");
				rd.forward(request, response);
				return;
			}
			//BODY START
			//来場者
			if (MR_job.equals("visitor")){
				// Each job test below is an independent if, and a job that matches none of them
				// produces no output from this method.
				visitor.exec(MR,request,response, sc);
			}
			//予約
			if (MR_job.equals("reserv")){
				reserv.exec(MR,request,response, sc);
			}
			//スケジュール
			if (MR_job.equals("schedule")){
				schedule.exec(MR,request,response, sc);
			}
			//管理機能
			if (MR_job.equals("admin")){
				//管理機能
				ctrl.exec(MR,request,response, sc);
			}
			//環境設定
			if (MR_job.equals("personal")){
				//環境設定、BBSマネージャ
				personal.exec(MR,request,response, sc);
			}
			//ファイルダウンロード
			if (MR_job.equals("FileDown")){
				//ファイルダウンロード
				FileDown.exec(MR,request,response, sc);
			}
			//掲示板
			if (MR_job.equals("bbs")){
				bbs.exec(MR,request,response, sc);
			}
			//ＩＤ管理
			if (MR_job.equals("idrequest")){
				idrequest.exec(MR,request,response, sc);
			}
			//BODY END
		}else{
			//画面識別子がありません
			HtmlOut(response,"Err","no paramater [job]");
		}
	}
	/**
		簡易表示処理
		@param response サーブレットレスポンス
		@param stitle タイトル
		@param svalue 文字列
	*/
	private void HtmlOut(HttpServletResponse response,String stitle,String svalue) throws ServletException,IOException{
		//文字コードセット
		response.setContentType("text/html; charset=Shift_JIS");
		// stitle and svalue are written without escaping, so callers pass ready-made HTML such as
		// &lt; entities.
		PrintWriter out = response.getWriter();
		out.print("<html>\n");
		out.print("<head><title>" + stitle + "</title></head>\n");
		out.print("<body>\n");
		out.print(stitle + "<BR>\n");
		out.print("<HR>\n");
		out.print(svalue + "<BR>\n");
		out.print("</body>\n");
		out.print("</html>\n");
	}
}
