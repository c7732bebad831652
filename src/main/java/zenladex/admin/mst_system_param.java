/*
 * Serves the admin screen for system parameters: it reads "action", which defaults to "edit", and
 * sends users whose level is below 100 to an error page. "editwr" copies the form into a
 * db_bean.mst_system_param, filling in defaults for empty values, saves it with setParam,
 * refreshes the copy held in the session's SessionAtr, and shows the edit page again. "edit" loads
 * the current values with getParam. Every path that sets a JSP name then forwards there.
 */
package zenladex.admin;

import AFCJ.MultipartRequest;

import data_bean.SessionAtr;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class mst_system_param extends HttpServlet{
	public static void exec(MultipartRequest MR ,HttpServletRequest request, HttpServletResponse response, ServletContext sc) throws ServletException, IOException{
		//dispatchする種別
		String jsp_filename = "";

		//実行動作
		String MR_job = MR.getParameter("job");
		//実行動作
		String MR_action = MR.getParameter("action");

		if(MR_job==null){MR_job="";}

		if(MR_action==null){MR_action="";}
		if(MR_action.equals("")){MR_action="edit";}

		SessionAtr SA = new SessionAtr();
		db_bean.mst_system_param db_mst_system_param = new db_bean.mst_system_param();

		HttpSession session = request.getSession(true);
		SA = (SessionAtr)session.getAttribute("SA");

		//ユーザーチェック
		//権限が100未満の場合、使用禁止と判断
		if(100 > Integer.parseInt(SA.m_user_level)){
			MR_action="notuse";
		}

		//画面で決定された内容を登録/更新する
		if(MR_action.equals("editwr")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_system_param/edit_" + SA.m_LanguageShortName + ".jsp";

			String MR_siteId = MR.getParameter("siteId");
			if(1>MR_siteId.length()){MR_siteId="";}

			String MR_ReloadTime = MR.getParameter("ReloadTime");
			// An empty reload time defaults to "60" and each empty use flag defaults to "1"; the
			// server and mail fields are stored exactly as sent.
			if(1>MR_ReloadTime.length()){MR_ReloadTime="60";}

			String MR_useReserv = MR.getParameter("useReserv");
			if(1>MR_useReserv.length()){MR_useReserv="1";}

			String MR_useVisitor = MR.getParameter("useVisitor");
			if(1>MR_useVisitor.length()){MR_useVisitor="1";}

			String MR_useBbs = MR.getParameter("useBbs");
			if(1>MR_useBbs.length()){MR_useBbs="1";}

			String MR_useIdRequest = MR.getParameter("useIdRequest");
			if(1>MR_useIdRequest.length()){MR_useIdRequest="1";}

			String MR_smtpServer = MR.getParameter("smtpServer");
			String MR_popServer = MR.getParameter("popServer");
			String MR_popId = MR.getParameter("popId");
			String MR_popPass = MR.getParameter("popPass");
			String MR_systemMailAddres = MR.getParameter("systemMailAddres");
			String MR_systemMailfromName = MR.getParameter("systemMailfromName");
			String MR_adminMailAddres = MR.getParameter("adminMailAddres");

			db_mst_system_param.ReloadTime = MR_ReloadTime;
			db_mst_system_param.useReserv = MR_useReserv;
			db_mst_system_param.useVisitor = MR_useVisitor;
			db_mst_system_param.useBbs = MR_useBbs;
			db_mst_system_param.useIdRequest = MR_useIdRequest;
			db_mst_system_param.siteId = MR_siteId;

			db_mst_system_param.smtpServer = MR_smtpServer;
			db_mst_system_param.popServer = MR_popServer;
			db_mst_system_param.popId = MR_popId;
			db_mst_system_param.popPass = MR_popPass;
			db_mst_system_param.systemMailAddres = MR_systemMailAddres;
			db_mst_system_param.systemMailfromName = MR_systemMailfromName;
			db_mst_system_param.adminMailAddres = MR_adminMailAddres;

			db_mst_system_param.setParam();

 			// After saving, the parameter copy inside SessionAtr is reloaded and SA is stored
 			// again, so later requests in this session see the new values.
 			SA.MstSystemParam.getParam();

			session.setAttribute("SA",SA);

			// The edit page receives the submitted values in this bean with errcode 1, without
			// reading them back through getParam.
			db_mst_system_param.errcode = 1;
			session.setAttribute("mst_system_param",db_mst_system_param);
		}

		// This is a separate if, but an action of "editwr" does not match it, so the saved bean
		// above is not replaced.
		if(MR_action.equals("edit")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_system_param/edit_" + SA.m_LanguageShortName + ".jsp";
			db_mst_system_param.getParam();

			session.setAttribute("mst_system_param",db_mst_system_param);
		}
		if(MR_action.equals("notuse")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_system_param/err1_" + SA.m_LanguageShortName + ".jsp";
		}

		//JSPへの画面振り分け
		if(jsp_filename.equals("") == true){
			return ;
		}
    	try {
			RequestDispatcher rd =  sc.getRequestDispatcher(jsp_filename);
			rd.forward(request, response);
		} catch(Exception e) {
			e.printStackTrace();
			throw new ServletException(e.toString());
		}
	}
}
