/*
 * Maintains the group master table for the admin pages, dispatching on the "action" parameter
 * (list, edit, editwr, move, movewr, csv_updown), which defaults to list. Each branch queries
 * through db_bean.mst_group and leaves the loaded beans in the session under "mst_group" and
 * "mst_group_list" for the JSP it forwards to. Groups are kept ordered by display_order. Insert
 * and move place a row just after a chosen position by shifting later rows down one. CSV export
 * streams the table straight to the response and returns without forwarding. CSV import deletes
 * all rows and inserts the uploaded ones in file order.
 */
package zenladex.admin;

import AFCJ.Csv;
import AFCJ.MultipartRequest;
import AFCJ.StrConv;

import data_bean.SessionAtr;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//-----------------------------------------------------------------------------------
//	mst_group.exec(MR,req,res,sc)
//-----------------------------------------------------------------------------------
public class mst_group	extends HttpServlet
{
	//	SQL文字列リテラル用に単一引用符をエスケープする (null はそのまま)
	private static String sqlStr(String s)
	{
		// Doubling each single quote keeps a value inside its quoted SQL literal: O'Neil becomes
		// O''Neil.
		return (null==s) ? null : s.replace("'","''");
	}

	public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
	{
	//-------------------------------------------------------------------------------
	//	常套句
	//-------------------------------------------------------------------------------
		String	sSQL = "";
		long	l_ret = 0L;
	//-------------------------------------------------------------------------------
	//	パラメータ取得
	//-------------------------------------------------------------------------------
			String MR_action = MR.getParameter("action");
			if(null==MR_action)	{ MR_action = "";	}
			// A missing or empty action shows the list page.
			if(MR_action.equals(""))	{ MR_action = "list";	}
		String	jsp_filename = "";
	//-------------------------------------------------------------------------------
	//	セッション属性情報取得
	//-------------------------------------------------------------------------------
		SessionAtr	SA	=new SessionAtr();
			HttpSession	session	=request.getSession(true);
			// The session must hold "SA"; its root URL and language short name build every JSP
			// path below.
			SA	=(SessionAtr)session.getAttribute("SA");
	//-------------------------------------------------------------------------------
	//	処理する
	//-------------------------------------------------------------------------------
		if(MR_action.equals("list"))
		{
			jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/list"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
			db_bean.mst_group db_mst_group	= new db_bean.mst_group();
			l_ret = 0L;sSQL = "select * from mst_group ";
			sSQL += " order by display_order";
			l_ret = db_mst_group.select(sSQL);
			session.setAttribute("mst_group",db_mst_group);
		}

		if(MR_action.equals("edit"))
		{
			jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/edit"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
			db_bean.mst_group db_mst_group			= new db_bean.mst_group();
			db_bean.mst_group db_mst_group_list	= new db_bean.mst_group();
				String MR_group_code = MR.getParameter("group_code");
				// The group_code parameter must be sent. An empty code means a new group, so the
				// single-record bean stays empty and the page gets a blank form.
				if(!MR_group_code.equals(""))
				{
					sSQL = "select * from mst_group ";
					sSQL += " where group_code='"+sqlStr(MR_group_code)+"'";
					l_ret = db_mst_group.select(sSQL);
				}
			session.setAttribute("mst_group",db_mst_group);

			// The full ordered list is stored separately under "mst_group_list", next to the
			// single record.
			l_ret = 0L;sSQL = "select * from mst_group ";
			sSQL += " order by display_order";
			l_ret = db_mst_group_list.select(sSQL);
			session.setAttribute("mst_group_list",db_mst_group_list);
		}
		else
		if(MR_action.equals("editwr"))
		{
			jsp_filename = SA.m_jsp_root_url + "admin/mst_group/editwr.jsp";
			String MR_sql_mode = MR.getParameter("sql_mode");
			String MR_dst_display_order = MR.getParameter("dst_display_order");
			String sNew_order = "0";
			if(null!=MR_dst_display_order	&&	!MR_dst_display_order.equals(""))
			{
				// The row goes just after the chosen destination: a destination of 3 gives a new
				// order of 4. Without a destination the order stays "0", and a non-numeric value
				// throws NumberFormatException.
				sNew_order = String.valueOf(Integer.parseInt(MR_dst_display_order) + 1);
			}else{
				// A null destination becomes "", so the update branch can test it with equals.
				MR_dst_display_order = "";
			}

			String MR_group_code = MR.getParameter("group_code");
			db_bean.mst_group db_mst_group	= new db_bean.mst_group();
			db_mst_group.display_order	= sNew_order;
			db_mst_group.group_code	= MR.getParameter("group_code");
			db_mst_group.group_name	= MR.getParameter("group_name");

			// Delete runs before the code and name checks, and sql_mode must be present.
			if(MR_sql_mode.equals("delete"))
			{
				db_mst_group.delete();
			}
			else
			{
			if(db_mst_group.group_code.equals(""))
			{
					jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/edit"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
					// Error codes 1 (empty code), 2 (empty name) and 3 (code already exists) each
					// send the user back to the edit page, with the submitted bean in the session
					// so the input can be shown again.
					db_mst_group.errcode = 1L;
					session.setAttribute("mst_group",db_mst_group);
			}else{
			if(db_mst_group.group_name.equals(""))
			{
					jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/edit"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
					db_mst_group.errcode = 2L;
					session.setAttribute("mst_group",db_mst_group);
			}else{

				if(MR_sql_mode.equals("insert"))
				{
					sSQL = "select * from mst_group ";
					sSQL += " where group_code='"+sqlStr(MR_group_code)+"'";
					l_ret = db_mst_group.select(sSQL);
					if(db_mst_group.VectorAccess().size()>0)
					{
						jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/edit"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
						db_mst_group.errcode = 3L;
						session.setAttribute("mst_group",db_mst_group);
					}else{
							// The shift opens the slot before the insert. With rows 1,2,3 and
							// destination 1, the new order is 2, rows 2 and 3 become 3 and 4, and
							// the new row takes 2. With no destination every row shifts and the
							// new row takes 0.
							sSQL = "update mst_group set display_order=display_order+1";	//登録する表示順から後を下げる (位置が空なら0から)
							sSQL += " where display_order>="+sNew_order;
							db_mst_group.execute(sSQL);
							db_mst_group.insert();
					}
				}else{
				if(MR_sql_mode.equals("update"))
				{
						// The display order is changed only when a destination was chosen, using
						// the same three steps as movewr.
						db_mst_group.update();
						if(!MR_dst_display_order.equals(""))
						{
								// Parking the row at 0 first keeps it out of the following shift.
								// With orders 1..5, moving the row at 4 after 2 parks it at 0,
								// turns 3 and 5 into 4 and 6, and writes it back as 3. Gaps are
								// allowed as long as the order stays strict.
								sSQL = "update mst_group set display_order=0";	//一時退避
								sSQL += " where group_code='"+sqlStr(MR_group_code)+"';";
								db_mst_group.execute(sSQL);

								sSQL = "update mst_group set display_order=display_order+1";	//下へ詰めて空間を造成
								sSQL += " where display_order>"+MR_dst_display_order;
								db_mst_group.execute(sSQL);

								sSQL = "update mst_group set display_order="+ sNew_order;		//造成した空間へ書き戻す
								sSQL += " where group_code='"+sqlStr(MR_group_code)+"';";
								db_mst_group.execute(sSQL);
						}
				}
				}
			}
			}
			}
		}

		if(MR_action.equals("move"))
		{
			jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/move"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
			db_bean.mst_group db_mst_group			= new db_bean.mst_group();
			db_bean.mst_group db_mst_group_list	= new db_bean.mst_group();
				String MR_group_code = MR.getParameter("group_code");
				// The record and the ordered list are loaded only for a non-empty code; otherwise
				// both beans reach the page empty.
				if(!MR_group_code.equals(""))
				{
					sSQL = "select * from mst_group ";
					sSQL += " where group_code='"+sqlStr(MR_group_code)+"'";
					l_ret = db_mst_group.select(sSQL);
					sSQL = "select * from mst_group ";
					sSQL += " order by display_order";
					l_ret = db_mst_group_list.select(sSQL);
				}
			session.setAttribute("mst_group",db_mst_group);
			session.setAttribute("mst_group_list",db_mst_group_list);
		}
		else
		if(MR_action.equals("movewr"))
				{
					String MR_group_code = MR.getParameter("group_code");
					String MR_dst_display_order = MR.getParameter("dst_display_order");
					// movewr requires dst_display_order; a missing or non-numeric value throws
					// before any update runs.
					String sNew_order = String.valueOf(Integer.parseInt(MR_dst_display_order) + 1);

					jsp_filename = SA.m_jsp_root_url + "admin/mst_group/editwr.jsp";
					db_bean.mst_group db_mst_group	= new db_bean.mst_group();
							sSQL = "update mst_group set display_order=0";	//一時退避
							sSQL += " where group_code='"+sqlStr(MR_group_code)+"';";
							db_mst_group.execute(sSQL);

							sSQL = "update mst_group set display_order=display_order+1";	//下へ詰めて空間を造成
							sSQL += " where display_order>"+MR_dst_display_order;
							db_mst_group.execute(sSQL);

							sSQL = "update mst_group set display_order="+ sNew_order;		//造成した空間へ書き戻す
							sSQL += " where group_code='"+sqlStr(MR_group_code)+"';";
							db_mst_group.execute(sSQL);
		}

		//-------------------------------------------------------------------------------
		//	CSVアップダウン
		//-------------------------------------------------------------------------------
		if(MR_action.equals("csv_updown"))
		{
			jsp_filename = SA.m_jsp_root_url	+	"admin/mst_group/list"	+	"_"	+SA.m_LanguageShortName	+	".jsp";
			String MR_sub2 = MR.getParameter("sub2");
			String MR_sub3 = MR.getParameter("sub3");

			db_bean.mst_group db_mst_group	= new db_bean.mst_group();
			// A non-empty sub2 requests a download and a non-empty sub3 an upload; both parameters
			// must be sent.
			if(!MR_sub2.equals(""))
			{
				sSQL = "select * from mst_group ";
				sSQL += " order by display_order";
				l_ret = db_mst_group.select(sSQL);
				response.setContentType("application/octet-stream");
				response.setHeader("Content-Disposition","attachment; filename=mst_group.csv");
				// Rows are written to the response in Shift_JIS as a header line followed by one
				// Csv.toCSVstr-quoted line per group in display order. The return below skips the
				// forward, because this response has already been written.
				DataOutputStream DOS = new DataOutputStream(response.getOutputStream());
				String sBuff = "";

					sBuff = "group_code,group_name"+"\n";
					long iloop=0;
					DOS.write(sBuff.getBytes("SJIS"),0,sBuff.getBytes("SJIS").length);
					for(iloop=0;iloop<db_mst_group.VectorAccess().size();iloop++)
					{		sBuff = Csv.toCSVstr(((db_bean.mst_group)db_mst_group.VectorAccess().elementAt((int)iloop)).group_code);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_group)db_mst_group.VectorAccess().elementAt((int)iloop)).group_name);
					sBuff += "\n";
					DOS.write(sBuff.getBytes("SJIS"),0,sBuff.getBytes("SJIS").length);
					}
				DOS.flush();
				DOS.close();
				return;
			}else
			if(!MR_sub3.equals(""))
			{
				String MR_upfile = MR.getParameter("upfile");
							if(!MR_upfile.equals(""))
							{
									Csv csv = new Csv();
								// The upload is decoded with JISAutoDetect, which detects among
								// the Japanese encodings.
								String sBuff	= new String(MR.getBindata("upfile"),0,MR.getBindata("upfile").length,"JISAutoDetect");
								String sTmp="";int itmp = 0;
								long counter = -1;
								// Each pass drops one leading CR on its own or takes one
								// LF-terminated line trimmed by StrConv.crLf_trim, so CRLF, LF and
								// a last line without a terminator all parse.
								while(sBuff.length()>0)
								{
									if('\r'==sBuff.charAt(0))
									{
											sBuff = sBuff.substring(1);
									}else{
									itmp = sBuff.indexOf("\n");
									if(-1 == itmp)
									{
										sTmp	= StrConv.crLf_trim(sBuff);
										sBuff	= "";
									}else{
										sTmp	= sBuff.substring(0,itmp);
										sTmp	= StrConv.crLf_trim(sTmp);
										sBuff	= sBuff.substring(itmp+1);
									}
									if(sTmp.length()>0)
									{
									// Lines with fewer than two fields are skipped.
									if(2<=csv.getFiledCount(sTmp))
									{
										// A header line deletes every group and raises counter
										// from -1 to 0. Data lines before it are ignored, and a
										// repeated header deletes again and still adds one.
										if(sTmp.equals("group_code,group_name"))
										{
											sSQL = "delete from mst_group;";db_mst_group.execute(sSQL);
											counter++;
										}else{
										if(-1==counter) continue;
										counter++;
										// After one header, rows get display orders 1, 2, 3 in
										// file order.
										db_mst_group.display_order	= String.valueOf(counter);
										db_mst_group.group_code = csv.getField(0,sTmp);
										db_mst_group.group_name = csv.getField(1,sTmp);
										db_mst_group.insert();
										}
									}
									}
									}
								}
								// Code 4 means no header was found and carries the upload's file
								// name parameter. Code 5 reports counter, which after a single
								// header is the number of rows inserted.
								if(-1==counter)
								{
								db_mst_group.errcode = 4L;
								db_mst_group.errmsg	= MR_upfile	+	"";
								}else{
								db_mst_group.errcode = 5L;
								db_mst_group.errmsg	= counter	+	"";
								}
				// The table is reloaded so the list page shows the imported result.
				sSQL = "select * from mst_group";
				sSQL += " order by display_order";
				l_ret = db_mst_group.select(sSQL);
				session.setAttribute("mst_group",db_mst_group);
							}
			}
		}

		// An unmatched action returns without forwarding anything.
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
			throw new ServletException(e.toString());
		}
	}
}
