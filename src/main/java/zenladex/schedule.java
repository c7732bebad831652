/*
 * Dispatches the schedule screens on the posted subjob, which defaults to "frames". The "frames"
 * and "menu" steps only choose a JSP. The "week_disp" step works out seven consecutive dates
 * around a base date and loads that staff member's schedule rows for that range. The "edit" step
 * loads one schedule row, or an empty bean for a new entry, together with the class, location and
 * equipment lookup lists. The "editwr" step builds a row from the form and inserts or updates it
 * only for the logged-in user's own schedule. Each step hands its data to the JSP through session
 * attributes before the request is forwarded.
 */
package zenladex;

import AFCJ.Datetime;
import AFCJ.MultipartRequest;

import data_bean.SessionAtr;
import data_bean.edit_schedule;

import db_bean.mst_gsche_class;
import db_bean.mst_location_class;
import db_bean.mst_sche_class;
import db_bean.mst_setubi_title;
import db_bean.trn_schedule;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//------------------------------------------------------------------------------
// スケジュール管理クラス
//------------------------------------------------------------------------------
public class schedule extends HttpServlet
{
//------------------------------------------------------------------------------
// メイン処理
//------------------------------------------------------------------------------
public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
{
/* == データ定義 ============================================================= */

	String MR_job = MR.getParameter("job");
	String MR_subjob = MR.getParameter("subjob");
	if (MR_job == null) { MR_job = ""; }
	if (MR_subjob == null || MR_subjob.equals("")) { MR_subjob = "frames"; }

	String jsp_filename = "";
	//==========================================================================
	//  [1] セッション情報取得
	//==========================================================================
	SessionAtr SA = new SessionAtr();
	HttpSession session = request.getSession(true);
	// The SessionAtr created above is replaced by the session's "SA" attribute, which is
	// dereferenced below without a null check.
	SA=(SessionAtr)session.getAttribute("SA");
	//==========================================================================
	//  [3] データベースデータを取得
	//==========================================================================
	if (MR_subjob.equals("frames"))
	{
		jsp_filename = SA.m_jsp_root_url + "schedule/frames.jsp";
	}//--menu
	if (MR_subjob.equals("menu"))
	{
		jsp_filename = SA.m_jsp_root_url + "schedule/menu_" + SA.m_LanguageShortName + ".jsp";
	}//--week_disp
	if (MR_subjob.equals("week_disp"))
	{
		jsp_filename = SA.m_jsp_root_url + "schedule/week_disp_" + SA.m_LanguageShortName + ".jsp";
		String MR_staff_id = MR.getParameter("staff_id");
		// Without a staff_id, the week view shows the logged-in user's own schedule.
		if (MR_staff_id == null || MR_staff_id.equals("")) { MR_staff_id = SA.m_user_id; }

		Datetime dt = new Datetime();
		// getFirstDayOfWeek runs before any posted tgt_date is applied with setString, so a posted
		// date is set after it.
		dt.getFirstDayOfWeek();

		String MR_tgt_date = MR.getParameter("tgt_date");
		if (MR_tgt_date != null && !MR_tgt_date.equals("")) {
			dt.setString(MR_tgt_date);
		} else {
			// substring(0, 10) keeps the first ten characters of the Datetime string, and that
			// date part is the key used for every date in this step.
			MR_tgt_date = dt.getString().substring(0, 10);
		}
		String MR_action = MR.getParameter("action");
		if (MR_action != null && !MR_action.equals("")) {
			// Week moves change the third add() argument by 7 and month moves change the second
			// argument by 1.
			if (MR_action.equals("week_back")) { dt.add(0, 0, -7, 0, 0); }
			if (MR_action.equals("week_fowerd")) { dt.add(0, 0, 7, 0, 0); }
			if (MR_action.equals("month_back")) { dt.add(0, -1, 0, 0, 0); }
			if (MR_action.equals("month_fowerd")) { dt.add(0, 1, 0, 0, 0); }
		}
		String week_date[] = new String[7];
		String start_date = dt.getString().substring(0, 10);
		// Each pass records the current date and moves forward one day. Starting from day D,
		// week_date holds D through D+6 and dt ends on D+7.
		for (int loop=0; loop<7; loop++)
		{
			week_date[loop] = dt.getString().substring(0, 10);
			dt.add(0, 0, 1, 0, 0);
		}
		session.setAttribute("week_date", week_date);
		// Stepping back one day from D+7 gives D+6, the last displayed date, which is used as the
		// inclusive upper bound of the query.
		dt.add(0, 0, -1, 0, 0);
		String end_date = dt.getString().substring(0, 10);

		trn_schedule db_trn_schedule = new trn_schedule();
		long l_ret = 0;
		String sSQL = "select * from trn_schedule where staff_id=";
		// Single quotes in the staff id are doubled so that the value stays inside the SQL string
		// literal.
		sSQL += "'" + MR_staff_id.replace("'", "''") + "'";
		sSQL += " and sche_date>='";
		sSQL += start_date;
		sSQL += "' and sche_date<='";
		sSQL += end_date;
		sSQL += "'";
		sSQL += " order by sche_date,start_time,end_time desc,sche_sel_no";
		l_ret = db_trn_schedule.select(sSQL);

		// The loaded rows are stored in the session under "trn_schedule" for the week JSP.
		session.setAttribute("trn_schedule", db_trn_schedule);
	}//--edit
	if (MR_subjob.equals("edit"))
	{
		String MR_staff_id = MR.getParameter("staff_id");
		if (MR_staff_id == null || MR_staff_id.equals("")) { MR_staff_id = SA.m_user_id; }
		String MR_sche_sel_no = MR.getParameter("sche_sel_no");
		jsp_filename = SA.m_jsp_root_url + "schedule/edit_" + SA.m_LanguageShortName + ".jsp";
		edit_schedule es = new edit_schedule();
		// Without a sche_sel_no the form opens for a new entry, using an empty edit_schedule.
		if (MR_sche_sel_no == null || MR_sche_sel_no.equals(""))
		{
			session.setAttribute("edit_schedule", es);
		}
		else
		{
			trn_schedule db_trn_schedule = new trn_schedule();
			long l_ret = 0;
			String sSQL = "select * from trn_schedule where sche_sel_no=";
			sSQL += MR_sche_sel_no;
			// sche_sel_no goes into the SQL unquoted, so only digits are accepted
			if (MR_sche_sel_no.matches("[0-9]+")) {
				l_ret = db_trn_schedule.select(sSQL);
			} else {
				// A non-numeric sche_sel_no is given the value -1 and never queried, so the empty
				// bean is stored.
				l_ret = -1;
			}
			// Only a return value of 0 counts as a found row; any other value leaves the bean
			// empty.
			if ( 0 == l_ret )
			{
				es.sche_sel_no = db_trn_schedule.sche_sel_no;
				es.staff_id = db_trn_schedule.staff_id;
				es.sche_date = db_trn_schedule.sche_date;
				es.start_time = db_trn_schedule.start_time;
				es.end_time = db_trn_schedule.end_time;
				es.title = db_trn_schedule.title;
				es.color = db_trn_schedule.color;
				es.sche_class_name = db_trn_schedule.sche_class_name;
				es.sche_location_name = db_trn_schedule.sche_location_name;
				es.equipment_code = db_trn_schedule.equipment_code;
				es.read_level = db_trn_schedule.read_level;
				es.alarm_hour = db_trn_schedule.alarm_hour;
				es.contents = db_trn_schedule.contents;
			}
			session.setAttribute("edit_schedule", es);
		}//----sel gsche class table
		// The lookup lists are loaded for both new and existing entries. The group classes and
		// equipment titles are global, while the classes and locations below are filtered by
		// staff.
		mst_gsche_class db_mst_gsche_class = new mst_gsche_class();
		String sSQL = "";
		long l_ret = 0;
		sSQL = "select * from mst_gsche_class";
		sSQL += " order by display_order";
		l_ret = db_mst_gsche_class.select(sSQL);
		session.setAttribute("mst_gsche_class", db_mst_gsche_class);//----sel sche class table
		mst_sche_class db_mst_sche_class = new mst_sche_class();
		sSQL = "";
		l_ret = 0;
		sSQL = "select * from mst_sche_class where staff_id=";
		sSQL += "'" + MR_staff_id.replace("'", "''") + "'";
		sSQL += " order by display_order";
		l_ret = db_mst_sche_class.select(sSQL);
		session.setAttribute("mst_sche_class", db_mst_sche_class);//----sel setubi title table
		mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
		l_ret = 0;
		sSQL = "select * from mst_setubi_title";
		sSQL += " order by t_f_disp_no";
		l_ret = db_mst_setubi_title.select(sSQL);
		session.setAttribute("mst_setubi_title", db_mst_setubi_title);//----sel location table
		mst_location_class db_mst_location_class = new mst_location_class();
		l_ret = 0;
		sSQL = "select * from mst_location_class where staff_id=";
		sSQL += "'" + MR_staff_id.replace("'", "''") + "'";
		sSQL += " order by display_order";
		l_ret = db_mst_location_class.select(sSQL);
		session.setAttribute("mst_location_class", db_mst_location_class);
	}//--editwr
	if (MR_subjob.equals("editwr"))
	{
		String MR_staff_id = MR.getParameter("staff_id");
		if (MR_staff_id == null || MR_staff_id.equals("")) { MR_staff_id = SA.m_user_id; }
		String MR_sql_mode = MR.getParameter("sql_mode");
		jsp_filename = SA.m_jsp_root_url + "schedule/editwr_" + SA.m_LanguageShortName + ".jsp";
		trn_schedule db_trn_schedule = new trn_schedule();
		db_trn_schedule.staff_id = MR_staff_id;
		db_trn_schedule.sche_sel_no = MR.getParameter("sche_sel_no");
		db_trn_schedule.sche_date = MR.getParameter("sche_date");
		// Hour and minute are joined with a colon, so "09" and "30" become "09:30".
		db_trn_schedule.start_time = MR.getParameter("start_h") + ":" + MR.getParameter("start_m");
		db_trn_schedule.end_time = MR.getParameter("end_h") + ":" + MR.getParameter("end_m");
		db_trn_schedule.title = MR.getParameter("title");
		db_trn_schedule.color = MR.getParameter("color");
		db_trn_schedule.sche_class_name = MR.getParameter("sche_class_name");
		db_trn_schedule.sche_location_name = MR.getParameter("sche_location_name");
		// equipment_code is always written as empty, whatever the form sends.
		db_trn_schedule.equipment_code = "";
		db_trn_schedule.read_level = MR.getParameter("read_level");
		db_trn_schedule.alarm_hour = MR.getParameter("alarm_hour");
		db_trn_schedule.contents = MR.getParameter("contents");

		if (db_trn_schedule.staff_id.equals("") || db_trn_schedule.sche_date.equals("") || db_trn_schedule.start_time.equals("") || db_trn_schedule.end_time.equals("") || db_trn_schedule.title.equals("") || db_trn_schedule.sche_class_name.equals("") || db_trn_schedule.sche_location_name.equals("")) {
		}
		if (db_trn_schedule.start_time.equals(db_trn_schedule.end_time)) {
		}
		// 書き込めるのはログインした社員自身の予定だけ (変更は元の予定も本人のもの)
		trn_schedule db_old_schedule = new trn_schedule();
		// The stored row is read only for an update with a numeric sche_sel_no; otherwise
		// db_old_schedule stays a fresh, unloaded bean.
		if (MR_sql_mode.equals("update") && db_trn_schedule.sche_sel_no.matches("[0-9]+")) {
			db_old_schedule.select("select * from trn_schedule where sche_sel_no=" + db_trn_schedule.sche_sel_no);
		}
		// A write proceeds only when the posted staff_id is the logged-in user and, for an update,
		// the stored row also belongs to that user. Otherwise, clearing both values stops the
		// write and sends the request to the early return below. For example, staff_id "B" posted
		// by user "A" writes nothing.
		if (!MR_staff_id.equals(SA.m_user_id) || (MR_sql_mode.equals("update") && !db_old_schedule.staff_id.equals(SA.m_user_id))) {
			jsp_filename = "";
			MR_sql_mode = "";
		}
		// Only the exact values "insert" and "update" write to the table; any other sql_mode still
		// forwards to the editwr page without a write.
		if (MR_sql_mode.equals("insert")) { db_trn_schedule.insert(); }
		if (MR_sql_mode.equals("update")) { db_trn_schedule.update(); }
	}

	//==========================================================================
	//  [4] HTMLページ作成
	//==========================================================================
	if (jsp_filename.equals(""))
	{
		// This return leaves the response untouched, as happens for a refused write or an unknown
		// subjob.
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
		// The stack trace is logged and the exception text is wrapped in a ServletException for
		// the container.
		e.printStackTrace();
		throw new ServletException(e.toString());
	}

}
}
