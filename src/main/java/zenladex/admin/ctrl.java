/*
 * Routes an admin request by its "subjob" parameter, defaulting to "frames" when it is missing or
 * empty. The values frames, menu and default pick a JSP path built from the session's root URL and
 * language short name, and the request is then forwarded there. Each master or transaction value
 * instead hands the whole request to that handler's static exec and returns at once, so the
 * handler owns the response. An unmatched subjob ends with nothing forwarded.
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

//-----------------------------------------------------------------------------------
//	ctrl.exec(MR,req,res,sc)
//-----------------------------------------------------------------------------------
public class ctrl	extends HttpServlet
{
	public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
	{
	//-------------------------------------------------------------------------------
	//	パラメータ取得
	//-------------------------------------------------------------------------------
		String MR_subjob = MR.getParameter("subjob");
		String MR_action = MR.getParameter("action");

		// A bare request with no subjob shows the frame page.
		if(null==MR_subjob	|| 	MR_subjob.equals("")){ MR_subjob = "frames"; }
			if(null==MR_action)	{ MR_action = "";	}
			if(MR_action.equals(""))	{ MR_action = "list";	}
		String	jsp_filename = "";
	//-------------------------------------------------------------------------------
	//	セッション属性情報取得
	//-------------------------------------------------------------------------------
		SessionAtr	SA	=new SessionAtr();
			HttpSession	session	=request.getSession(true);
			// The new SessionAtr is replaced by the session attribute "SA", so the session must
			// already hold it before any page path below can be built.
			SA	=(SessionAtr)session.getAttribute("SA");
	//-------------------------------------------------------------------------------
	//	処理する
	//-------------------------------------------------------------------------------
		if(MR_subjob.equals("frames"))	{	jsp_filename	=SA.m_jsp_root_url	+	"admin/frames.jsp";	}
		// The page name carries the language short name: root "/jsp/" with "en" gives
		// "/jsp/admin/menu_en.jsp".
		if(MR_subjob.equals("menu"))	{	jsp_filename	=SA.m_jsp_root_url	+	"admin/menu_"	+SA.m_LanguageShortName	+	".jsp";	}
		if(MR_subjob.equals("default"))	{	jsp_filename	=SA.m_jsp_root_url	+	"admin/default_"	+SA.m_LanguageShortName	+	".jsp";	}

		// Delegated subjobs return here so that this method never forwards a response the handler
		// has already produced.
		if(MR_subjob.equals("mst_post"))				{	mst_post.exec(MR,request,response,sc);				return;	}
		if(MR_subjob.equals("mst_group"))				{	mst_group.exec(MR,request,response,sc);				return;	}
		if(MR_subjob.equals("mst_staff"))				{	mst_staff.exec(MR,request,response,sc);				return;	}
		if(MR_subjob.equals("mst_setubi_title"))	{	mst_setubi_title.exec(MR,request,response,sc);return;	}
		if(MR_subjob.equals("mst_bbs_title"))			{	mst_bbs_title.exec(MR,request,response,sc);		return;	}
		if(MR_subjob.equals("mst_system_param"))	{	mst_system_param.exec(MR,request,response,sc);	return;	}
		if(MR_subjob.equals("trn_bbs_idrequest"))	{	trn_bbs_idrequest.exec(MR,request,response,sc);	return;	}
		// An unknown subjob leaves jsp_filename empty, so the method returns without forwarding or
		// writing anything.
		if(jsp_filename.equals("")) return;
	//-------------------------------------------------------------------------------
	//	表示する JSPへフォワード
	//-------------------------------------------------------------------------------
		try
		{
			RequestDispatcher	rd	=sc.getRequestDispatcher(jsp_filename);
			rd.forward(request,response);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A failed forward is logged and rethrown as a ServletException carrying only the
			// exception's text.
			throw new ServletException(e.toString());
		}
	}
}
