/*
 * Handles the admin screens for user-ID requests. exec reads the action parameter, runs the
 * matching branch, stores beans in the HTTP session and forwards to a language-specific JSP under
 * admin/trn_bbs_idrequest/. Branches are checked in the order delete, editwr, edit, list; delete
 * and a cancelled editwr switch the action to "list" so that the list branch then reloads the
 * data. Approving a request creates the staff and login records, and both approval and rejection
 * can mail the applicant. The session is expected to hold a SessionAtr under "SA".
 */
package zenladex.admin;

import AFCJ.Datetime;
import AFCJ.JavaMail;
import AFCJ.MultipartRequest;

import data_bean.SessionAtr;

import db_bean.users;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class trn_bbs_idrequest extends HttpServlet {
	public static void exec(MultipartRequest MR, HttpServletRequest request,
			HttpServletResponse response, ServletContext sc)
			throws ServletException, IOException {

		int iloop = 0;
		// A missing or empty action falls back to "list".
		String MR_action = MR.getParameter("action");
		if (MR_action == null) {
			MR_action = "";
		}

		if (MR_action.equals("")) { // 無アクション時の強制遷移
			MR_action = "list";
		}

		String jsp_filename = "";

		SessionAtr SA = new SessionAtr();
		HttpSession session = request.getSession(true);
		// SA supplies the JSP root URL, the language suffix and the system mail settings used
		// below.
		SA = (SessionAtr) session.getAttribute("SA");

		// 削除

		if (MR_action.equals("delete")) {
			db_bean.trn_bbs_idrequest db_trn_bbs_idrequest = new db_bean.trn_bbs_idrequest();

			iloop = 0;
			String MR_sel_no = "";
			// Reads sel_no values by index 0, 1, 2 and so on, deleting each one. The first empty
			// value ends the loop and turns the action into "list". If indexes 0 and 1 hold
			// numbers and index 2 is empty, two requests are deleted.
			while (true) {
				MR_sel_no = MR.getParameter("sel_no", iloop).trim();
				if (1 > MR_sel_no.length()) {
					MR_action = "list";
					break;
				}

				db_trn_bbs_idrequest.delete(MR_sel_no);
				iloop++;
			}
		}

		// 変更

		if (MR_action.equals("editwr")) {
			// The list JSP is chosen up front, so editwr shows the list even when no button field
			// is set and the session data is not refreshed.
			jsp_filename = SA.m_jsp_root_url + "admin/trn_bbs_idrequest/"
					+ "list_" + SA.m_LanguageShortName + ".jsp";

			db_bean.trn_bbs_idrequest db_trn_bbs_idrequest = new db_bean.trn_bbs_idrequest();
			db_bean.mst_staff db_mst_staff = new db_bean.mst_staff();
			users db_users = new users();

			String MR_sel_no = MR.getParameter("sel_no").trim();
			String MR_sub1 = MR.getParameter("sub1").trim();
			String MR_sub2 = MR.getParameter("sub2").trim();
			String MR_sub3 = MR.getParameter("sub3").trim();

			String MR_post_code = MR.getParameter("post_code").trim();
			String MR_user_level = MR.getParameter("user_level").trim();
			String MR_p_group_id = MR.getParameter("p_group_id").trim();
			String MR_share_user = MR.getParameter("share_user").trim();
			String MR_language = MR.getParameter("language").trim();

			String MR_comment_no = MR.getParameter("comment_no").trim();
			String MR_process_comment = MR.getParameter("process_comment")
					.trim();

			// sub1 means approve and sub2 means reject; the two are told apart by which field is
			// non-empty. The request is loaded by sel_no before its status is changed.
			if (MR_sub1.length() > 0 || MR_sub2.length() > 0) {
				Datetime dt = new Datetime();

				// 承認・却下担当　が決まった時
				db_trn_bbs_idrequest.getData(MR_sel_no);
				// process_date is the first 10 characters of the current Datetime string.
				db_trn_bbs_idrequest.process_date = dt.getString().substring(0,
						10);

				// A chosen comment_no takes precedence over the free-text process_comment and also
				// becomes the mail subject suffix.
				if (MR_comment_no.length() > 0) {
					db_trn_bbs_idrequest.process_comment = MR_comment_no;
				} else {
					db_trn_bbs_idrequest.process_comment = MR_process_comment;
				}

				if (MR_sub1.length() > 0) // 承認
				{
					// ok_ng "1" marks approval. The errcode (1 here, 2 for rejection) is set after
					// update and stays on the bean stored in the session below.
					db_trn_bbs_idrequest.ok_ng = "1";
					db_trn_bbs_idrequest.update();
					db_trn_bbs_idrequest.errcode = 1;

					// The new staff record takes its ID, name and mail address from the request,
					// and its post, level, group, share flag and language from the form.
					db_mst_staff.staff_id = db_trn_bbs_idrequest.user_id;
					db_mst_staff.staff_name_fast = db_trn_bbs_idrequest.user_name_fast;
					db_mst_staff.staff_name_second = db_trn_bbs_idrequest.user_name_second;

					db_mst_staff.post_code = MR_post_code;
					db_mst_staff.o_e_mail_addres = db_trn_bbs_idrequest.o_e_mail_addres;
					db_mst_staff.user_level = MR_user_level;

					db_mst_staff.p_group_id = MR_p_group_id;
					db_mst_staff.share_user = MR_share_user;
					db_mst_staff.language = MR_language;

					db_mst_staff.insert();

					// A users row is then added with the requested ID and password.
					db_users.user_name = db_trn_bbs_idrequest.user_id;
					db_users.user_pass = db_trn_bbs_idrequest.user_pass;
					db_users.insert();
				}

				if (MR_sub2.length() > 0) // 却下
				{
					db_trn_bbs_idrequest.ok_ng = "2";
					db_trn_bbs_idrequest.update();
					db_trn_bbs_idrequest.errcode = 2;
				}

				// Mail is sent only when an SMTP server is configured and the applicant gave an
				// address. The recipient name joins the two name parts with a space when the
				// second part is present.
				if (SA.MstSystemParam.smtpServer.length() > 0
						&& db_trn_bbs_idrequest.o_e_mail_addres.length() > 0) {
					// メールを送信
					String sTmp = "";
					sTmp = db_trn_bbs_idrequest.user_name_fast;
					if (db_trn_bbs_idrequest.user_name_second.length() > 0) {
						sTmp += " "
								+ db_trn_bbs_idrequest.user_name_second;
					}

					JavaMail JM = new JavaMail();

					JM.smtp_server = SA.MstSystemParam.smtpServer;
					JM.fromAddres = SA.MstSystemParam.systemMailAddres;
					JM.fromName = SA.MstSystemParam.systemMailfromName;

					JM.toAddres.addElement(db_trn_bbs_idrequest.o_e_mail_addres);
					JM.toName.addElement(sTmp);
					JM.subject = "[auto]"
							+ db_trn_bbs_idrequest.process_comment;

					// The body repeats the request details, including ID and password, then states
					// approval when ok_ng is "1" and rejection otherwise.
					JM.text = "ユーザーID:" + db_trn_bbs_idrequest.user_id
							+ "\n";
					JM.text += "パスワード:" + db_trn_bbs_idrequest.user_pass
							+ "\n";
					JM.text += "氏名（性：漢字）:" + db_trn_bbs_idrequest.user_name_fast
							+ "\n";
					JM.text += "氏名（名：漢字）:"
							+ db_trn_bbs_idrequest.user_name_second + "\n";
					JM.text += "E-Mailアドレス :"
							+ db_trn_bbs_idrequest.o_e_mail_addres + "\n";
					JM.text += "申請者コメント:"
							+ db_trn_bbs_idrequest.apply_comment + "\n";
					JM.text += "申請日:" + db_trn_bbs_idrequest.write_date + "\n";
					JM.text += "----------------------------------\n";
					if (db_trn_bbs_idrequest.ok_ng.equals("1")) {
						JM.text += "ユーザー登録されました" + "\n";
					} else {
						JM.text += "ユーザー登録が却下されました" + "\n";
					}

					JM.text += "コメント:" + db_trn_bbs_idrequest.process_comment
							+ "\n";

					JM.send();
				}

				// The request list is reloaded and stored under "trn_bbs_idrequest" for the list
				// JSP.
				db_trn_bbs_idrequest.getVector();
				session.setAttribute("trn_bbs_idrequest", db_trn_bbs_idrequest);
			}

			// sub3 cancels; switching the action lets the list branch below reload the data and
			// pick the list JSP.
			if (MR_sub3.length() > 0) {
				// キャンセル時のアクション

				MR_action = "list";
			}
		}

		// 編集画面の表示

		if (MR_action.equals("edit")) {
			//////////////////////////////////////////////////////////////
			// 1:jsp指定ロジック
			//////////////////////////////////////////////////////////////
			jsp_filename = SA.m_jsp_root_url + "admin/trn_bbs_idrequest/"
					+ "edit_" + SA.m_LanguageShortName + ".jsp";

			//////////////////////////////////////////////////////////////
			// 2:表示jspへセットすべき情報を取得し、セッションへの登録
			//////////////////////////////////////////////////////////////
			db_bean.trn_bbs_idrequest db_trn_bbs_idrequest = new db_bean.trn_bbs_idrequest();
			// The edit JSP receives the full post and group lists under "mst_post" and
			// "mst_group", plus the request chosen by sel_no.
			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			db_bean.mst_group db_mst_group = new db_bean.mst_group();

			String MR_sel_no = MR.getParameter("sel_no").trim();

			db_mst_post.getVector();
			session.setAttribute("mst_post", db_mst_post);

			db_mst_group.getVector();
			session.setAttribute("mst_group", db_mst_group);

			db_trn_bbs_idrequest.getData(MR_sel_no);

			session.setAttribute("trn_bbs_idrequest", db_trn_bbs_idrequest);
		}

		// 一覧時の表示

		if (MR_action.equals("list")) {
			//////////////////////////////////////////////////////////////
			// 1:jsp指定ロジック
			//////////////////////////////////////////////////////////////
			jsp_filename = SA.m_jsp_root_url + "admin/trn_bbs_idrequest/"
					+ "list_" + SA.m_LanguageShortName + ".jsp";

			//////////////////////////////////////////////////////////////
			// 2:表示jspへセットすべき情報を取得し、セッションへの登録
			//////////////////////////////////////////////////////////////
			db_bean.trn_bbs_idrequest db_trn_bbs_idrequest = new db_bean.trn_bbs_idrequest();

			db_trn_bbs_idrequest.getVector();

			session.setAttribute("trn_bbs_idrequest", db_trn_bbs_idrequest);
		}

		//////////////////////////////////////////////////////////////
		// 3:表示jspが決まっていなければ終了
		//////////////////////////////////////////////////////////////
		if (jsp_filename.equals("")) {
			// An action that matches no branch leaves jsp_filename empty, and exec returns without
			// writing a response.
			return;
		}

		//////////////////////////////////////////////////////////////
		// 4:表示jspの起動
		//////////////////////////////////////////////////////////////
		try {
			// .jspにrequest-responseの受け渡し
			RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
			rd.forward(request, response);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e.toString());
		}
	}
}
