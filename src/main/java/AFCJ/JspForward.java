package AFCJ;

import data_bean.SessionAtr;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//JSP画面転送クラス
public class JspForward
{
	//code "1"：ログイン失敗（ログイン画面へ）
	public static void JspOut(HttpServletRequest request, HttpServletResponse response, ServletContext sc, String code)
		throws ServletException, IOException
	{
		//セッションにSAが無ければ既定値を使う
		SessionAtr SA = null;
		HttpSession session = request.getSession(false);
		if (session != null) SA = (SessionAtr)session.getAttribute("SA");
		if (SA == null) SA = new SessionAtr();

		request.setAttribute("JspForwardCode", code);
		RequestDispatcher rd = sc.getRequestDispatcher(SA.m_jsp_root_url + "login_" + SA.m_LanguageShortName + ".jsp");
		rd.forward(request, response);
	}
}
