/*
 * Serves the personal settings screen, choosing its step from the posted subjob and the SessionAtr
 * stored in the session. A user whose share_user flag is not "1" is routed to an error page. An
 * "editwr" request writes the posted staff fields, password, board settings and profile picture,
 * then switches to "edit" in the same request. The "edit" step reloads the staff, users and
 * parameter rows into session attributes for the edit JSP. When a page was chosen, control is
 * forwarded to it.
 */
package zenladex;

import AFCJ.MultipartRequest;

import data_bean.FileStore;
import data_bean.SessionAtr;
import data_bean.edit_mst_staff;

import db_bean.mst_staff;
import db_bean.mst_user_param;
import db_bean.users;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//------------------------------------------------------------------------------
// ユーザー環境クラス
//------------------------------------------------------------------------------
public class personal extends HttpServlet
{
//------------------------------------------------------------------------------
// メイン処理
//------------------------------------------------------------------------------
public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
{
/* == データ定義 ============================================================= */
	String  sSQL = "";
	long    l_ret = 0;
	int     errcode = 0;

	String MR_job = MR.getParameter("job");
	String MR_subjob = MR.getParameter("subjob");
	if (MR_job == null) { MR_job = ""; }
	// A missing or empty subjob falls back to "edit", so a plain request just shows the settings
	// form.
	if (MR_subjob == null || MR_subjob.equals("")) { MR_subjob = "edit"; }

	String jsp_filename = "";
	//==========================================================================
	//  [1] セッション情報取得
	//==========================================================================
	SessionAtr SA = new SessionAtr();
	// The SessionAtr created above is replaced by the one stored under "SA", and its fields are
	// read below without a null check, so the session must already hold it.
	HttpSession session = request.getSession(true);
	SA=(SessionAtr)session.getAttribute("SA");

	//==========================================================================
	//  [2] パーミッションチェック
	//==========================================================================
	if (!SA.m_share_user.equals("1"))
	{
		//０（ユーザ登録されていない）場合はエラーにする。
		MR_subjob = "notuse";
	}

	//==========================================================================
	//  [3] データーベースデータ取得・書込
	//==========================================================================
	errcode = 0;
	// After saving, subjob is set to "edit", so the same request rereads the saved rows and shows
	// the form again.
	if (MR_subjob.equals("editwr"))//データ保存（ユーザー環境編集）
	{
		mst_staff db_mst_staff = new mst_staff();
		users db_users = new users();
		mst_user_param db_mst_user_param = new mst_user_param();
		FileStore data_FileStore = new FileStore();
		l_ret = 0;
		sSQL = "select * from mst_staff ";
		sSQL += " where staff_id='" + SA.m_user_id + "';";
		// Loading the current row first means the staff fields not taken from the form keep their
		// stored values when update() writes the row back.
		l_ret = db_mst_staff.select(sSQL);

		db_mst_staff.staff_id = SA.m_user_id;
		db_users.user_name = SA.m_user_id;
		db_users.user_pass = MR.getParameter("user_pass");
		db_mst_staff.extention_number = MR.getParameter("extention_number");
		db_mst_staff.o_tel_number = MR.getParameter("o_tel_number");
		db_mst_staff.o_e_mail_addres = MR.getParameter("o_e_mail_addres");
		db_mst_staff.language = MR.getParameter("language");

		// getParam loads the stored parameters, including the current userPicFile reference, which
		// the picture check below needs.
		db_mst_user_param.getParam(SA.m_user_id);
		db_mst_user_param.user_id = SA.m_user_id;

		db_mst_user_param.bbsDisplayMode = MR.getParameter("bbsDisplayMode");
		db_mst_user_param.bbsDisplayOrder = MR.getParameter("bbsDisplayOrder");
		db_mst_user_param.bbsEditWindow = MR.getParameter("bbsEditWindow");
		db_mst_user_param.bbsFrameDiv = MR.getParameter("bbsFrameDiv");
		db_mst_user_param.bbsNoRead = MR.getParameter("bbsNoRead");
		db_mst_user_param.bbsTitleListCount = MR.getParameter("bbsTitleListCount");

		String MR_userPicFile_del = MR.getParameter("userPicFile_del");
		String MR_userPicFile = MR.getParameter("userPicFile");
		// The stored picture is deleted only when one exists and the user either ticked "del" or
		// uploaded a new file. For example, with "a.png" stored and "b.png" uploaded, a.png is
		// deleted here and b.png is inserted below.
		if ((db_mst_user_param.userPicFile.filename.length() > 0) && (MR_userPicFile_del.equals("del") || MR_userPicFile.length() > 0)) {
			//FileStoreデータ削除
			data_FileStore.delete(db_mst_user_param.userPicFile.sel_no);
			db_mst_user_param.userPicFile.clear();
		}
		if (MR_userPicFile.length() > 0) {
			//FileStoreデータ登録
			data_FileStore.filename = MR_userPicFile;
			// Once insert() has run, the FileStore's length, sel_no and passwd are copied into the
			// parameter's picture reference, so setParam saves a link to the new stored file.
			data_FileStore.bindata = MR.getBindata("userPicFile");
			data_FileStore.insert();
			db_mst_user_param.userPicFile.filename = MR_userPicFile;
			db_mst_user_param.userPicFile.length = data_FileStore.length;
			db_mst_user_param.userPicFile.sel_no = data_FileStore.sel_no;
			db_mst_user_param.userPicFile.passwd = data_FileStore.passwd;
		}
		// The staff row, the users row and the parameters are written in separate calls.
		db_mst_staff.update();
		db_users.update();
		db_mst_user_param.setParam();
		// The session's own copies are refreshed so that later pages see the new settings without
		// logging in again.
		SA.MstUserParam.getParam(SA.m_user_id);
		SA.setMstStaff(db_mst_staff);
		session.setAttribute("SA", SA);//セッションにセット
		// The value 1 reaches the JSP through edit_mst_staff.errcode; a plain "edit" request
		// leaves it at 0.
		errcode = 1;
		MR_subjob = "edit";
	}

	//==========================================================================
	//  [4] データベースデータを取得
	//==========================================================================
	if (MR_subjob.equals("edit"))//ユーザー環境編集
	{
		// The page name carries the session language code, so each language has its own edit JSP.
		jsp_filename = SA.m_jsp_root_url + "personal/edit_" + SA.m_LanguageShortName + ".jsp";
		//大部分のデータはmst_staffとusersから取り出す
		edit_mst_staff db_edit_mst_staff = new edit_mst_staff();
		mst_staff db_mst_staff = new mst_staff();
		mst_user_param db_mst_user_param = new mst_user_param();
		l_ret = 0;
		sSQL = "select * from mst_staff ";
		sSQL += " where staff_id='" + SA.m_user_id + "';";
		l_ret = db_mst_staff.select(sSQL);
		// The staff row is copied field by field into the edit bean that the JSP reads from the
		// session.
		db_edit_mst_staff.staff_id = db_mst_staff.staff_id;
		db_edit_mst_staff.staff_name_fast = db_mst_staff.staff_name_fast;
		db_edit_mst_staff.staff_name_second = db_mst_staff.staff_name_second;
		db_edit_mst_staff.staff_name_fast_r = db_mst_staff.staff_name_fast_r;
		db_edit_mst_staff.staff_name_second_r = db_mst_staff.staff_name_second_r;
		db_edit_mst_staff.job_title = db_mst_staff.job_title;
		db_edit_mst_staff.post_code = db_mst_staff.post_code;
		db_edit_mst_staff.extention_number = db_mst_staff.extention_number;
		db_edit_mst_staff.o_tel_number = db_mst_staff.o_tel_number;
		db_edit_mst_staff.o_fax_number = db_mst_staff.o_fax_number;
		db_edit_mst_staff.o_e_mail_addres = db_mst_staff.o_e_mail_addres;
		db_edit_mst_staff.o_handy_tel_number = db_mst_staff.o_handy_tel_number;
		db_edit_mst_staff.p_tel_number = db_mst_staff.p_tel_number;
		db_edit_mst_staff.p_fax_number = db_mst_staff.p_fax_number;
		db_edit_mst_staff.p_e_mail_addres = db_mst_staff.p_e_mail_addres;
		db_edit_mst_staff.p_handy_tel_number = db_mst_staff.p_handy_tel_number;
		db_edit_mst_staff.birthday = db_mst_staff.birthday;
		db_edit_mst_staff.user_level = db_mst_staff.user_level;
		db_edit_mst_staff.p_group_id = db_mst_staff.p_group_id;
		db_edit_mst_staff.share_user = db_mst_staff.share_user;
		db_edit_mst_staff.language = db_mst_staff.language;
		users db_users = new users();
		sSQL = "select * from users ";
		sSQL += " where user_name='" + SA.m_user_id + "';";
		l_ret = db_users.select(sSQL);
		// The password comes from the users table, not from mst_staff.
		db_edit_mst_staff.user_pass = db_users.user_pass;

		db_edit_mst_staff.errcode = errcode;
		session.setAttribute("edit_mst_staff", db_edit_mst_staff);
		db_mst_user_param.getParam(SA.m_user_id);
		session.setAttribute("mst_user_param", db_mst_user_param);
	}


	if (MR_subjob.equals("notuse"))
	{
		// The error page is also language specific, like the edit page.
		jsp_filename = SA.m_jsp_root_url + "personal/err1_" + SA.m_LanguageShortName + ".jsp";
	}

	//==========================================================================
	//  [5] HTMLページ作成
	//==========================================================================
	if (jsp_filename.equals(""))
	{
		// If no step chose a page, the method returns without forwarding or writing a response.
		return;
	}
	try
	{
		//インクルードするファイルを指定
		RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
		//このサーブレットの続きの処理を JSP に行ってもらう
		rd.forward(request, response);
	}
	catch (Exception e)
	{
		// The exception is logged and rethrown as a ServletException carrying only its text.
		e.printStackTrace();
		throw new ServletException(e.toString());
	}

}
}
