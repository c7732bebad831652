/*
 * Handles the user-side ID application form, choosing the step from the subjob parameter and
 * defaulting an empty value to "edit". "editwr" trims and checks the submitted fields in a fixed
 * order (user ID present, name present, ID not already applied for) and on success inserts a
 * pending trn_bbs_idrequest row and shows the completion page. Any failure leaves the error code
 * and message on the bean and falls through into "edit", which shows the language-specific form
 * with that bean in the session, so the user sees the error and the values they entered. Paths are
 * built from the session's SessionAtr, and an unmatched subjob ends the request without output.
 */
package zenladex;

import AFCJ.Datetime;
import AFCJ.MultipartRequest;

import data_bean.SessionAtr;

import db_bean.trn_bbs_idrequest;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//------------------------------------------------------------------------------
// ＩＤ申請クラス（利用者側）
//------------------------------------------------------------------------------
public class idrequest extends HttpServlet
{
//------------------------------------------------------------------------------
// メイン処理
//------------------------------------------------------------------------------
public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
{
	String MR_subjob = MR.getParameter("subjob");
	// Only an exactly empty value takes the default, so any other unmatched subjob reaches the end
	// with no page chosen.
	if (MR_subjob.equals("")) { MR_subjob = "edit"; }

	// Stays empty until a branch chooses a page, and that emptiness is what turns a failed write
	// into the form step and stops the final forward.
	String jsp_filename = "";
	//==========================================================================
	//  [1] セッション情報取得
	//==========================================================================
	HttpSession session = request.getSession(true);
	// The page paths below read m_jsp_root_url and m_LanguageShortName from this object.
	SessionAtr SA = (SessionAtr)session.getAttribute("SA");

	trn_bbs_idrequest db_trn_bbs_idrequest = new trn_bbs_idrequest();

	//==========================================================================
	//  [2] 申請書込
	//==========================================================================
	if (MR_subjob.equals("editwr"))
	{
		db_trn_bbs_idrequest.user_id = MR.getParameter("user_id").trim();
		db_trn_bbs_idrequest.user_name_fast = MR.getParameter("user_name_fast").trim();
		db_trn_bbs_idrequest.user_name_second = MR.getParameter("user_name_second").trim();
		db_trn_bbs_idrequest.o_e_mail_addres = MR.getParameter("o_e_mail_addres").trim();
		// The password and comment are kept untrimmed, unlike the identifying fields above.
		db_trn_bbs_idrequest.user_pass = MR.getParameter("user_pass");
		db_trn_bbs_idrequest.apply_comment = MR.getParameter("apply_comment");

		// Checks run in order and only the first failure is reported: errcode 1 for a blank ID, 2
		// for a blank name, 3 when chkDataByUserId finds the ID already stored, and 4 when the
		// insert itself fails.
		if (db_trn_bbs_idrequest.user_id.equals(""))
		{
			db_trn_bbs_idrequest.errcode = 1;
			db_trn_bbs_idrequest.errmsg = "ユーザーIDを入力してください";
		}
		else if (db_trn_bbs_idrequest.user_name_fast.equals(""))
		{
			db_trn_bbs_idrequest.errcode = 2;
			db_trn_bbs_idrequest.errmsg = "氏名を入力してください";
		}
		else if (db_trn_bbs_idrequest.chkDataByUserId(db_trn_bbs_idrequest.user_id))
		{
			db_trn_bbs_idrequest.errcode = 3;
			db_trn_bbs_idrequest.errmsg = "このユーザーIDは既に登録されています";
		}
		else
		{
			db_trn_bbs_idrequest.write_date = new Datetime().getString();
			// A new application starts unprocessed, so the processing date and comment are left
			// empty for the administrator side to fill in later.
			db_trn_bbs_idrequest.process_date = "";
			db_trn_bbs_idrequest.remote_addres = request.getRemoteAddr();
			String ua = request.getHeader("User-Agent");
			// Stores an empty string instead of null when the client sends no User-Agent header.
			db_trn_bbs_idrequest.user_agent = (ua == null) ? "" : ua;
			db_trn_bbs_idrequest.process_comment = "";
			db_trn_bbs_idrequest.ok_ng = "0";//未処理
			if (db_trn_bbs_idrequest.insert())
			{
				jsp_filename = SA.m_jsp_root_url + "idrequest/editwr.jsp";
			}
			else
			{
				db_trn_bbs_idrequest.errcode = 4;
				db_trn_bbs_idrequest.errmsg = "申請を登録できませんでした";
			}
		}
		// A failed check or insert leaves no page chosen, so the request continues into the form
		// branch below and redisplays it.
		if (jsp_filename.equals("")) { MR_subjob = "edit"; }
		session.setAttribute("trn_bbs_idrequest", db_trn_bbs_idrequest);
	}

	//==========================================================================
	//  [3] 申請フォーム
	//==========================================================================
	if (MR_subjob.equals("edit"))
	{
		// The form page name includes the session's language short name, one JSP per language.
		jsp_filename = SA.m_jsp_root_url + "idrequest/edit_" + SA.m_LanguageShortName + ".jsp";
		// On a fallback from editwr this is the same bean carrying the input and error, while a
		// direct "edit" request stores a fresh empty bean.
		session.setAttribute("trn_bbs_idrequest", db_trn_bbs_idrequest);
	}

	//==========================================================================
	//  [4] HTMLページ作成
	//==========================================================================
	if (jsp_filename.equals(""))
	{
		// No branch matched, so nothing is forwarded and the response is left empty.
		return;
	}
	try
	{
		RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
		rd.forward(request, response);
	}
	catch (Exception e)
	{
		e.printStackTrace();
		// Any forward failure is printed and rethrown as a ServletException holding only the
		// message text.
		throw new ServletException(e.toString());
	}
}
}
