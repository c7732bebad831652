/*
 * Serves the admin screens for the post master table through one static entry point that reads the
 * "action" parameter, defaulting to "list", and branches into listing, editing, writing,
 * reordering and CSV download or upload. Each branch reads or changes rows through a
 * db_bean.mst_post instance and stores the resulting beans in the session as "mst_post" and
 * "mst_post_list" for the JSP to read. The JSP path is built from the SessionAtr found under the
 * session attribute "SA", using its root URL and language short name. Control then forwards to
 * that JSP, except for CSV download, which writes the response itself and returns. Display order
 * is kept as a sequence that insert, update and move shift by running UPDATE statements in a fixed
 * order.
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

public class mst_post extends HttpServlet{

	//SQL文字列リテラル用にシングルクォートをエスケープする
	private static String sqlEscape(String s){
		return s == null ? null : s.replace("'", "''");
	}

	public static void exec(MultipartRequest MR ,HttpServletRequest request, HttpServletResponse response, ServletContext sc) throws ServletException, IOException{
		//dispatchする種別
		String jsp_filename = "";

		String sSQL = "";
		long l_ret = 0;

		//実行動作
		String MR_action = MR.getParameter("action");
		if(MR_action==null){MR_action="";}
		if(MR_action.equals("")){MR_action="list";}

		// The new SessionAtr is replaced at once by the session's "SA" attribute, so that
		// attribute must already be set before this method runs.
		SessionAtr SA = new SessionAtr();
		HttpSession session = request.getSession(true);
		SA = (SessionAtr)session.getAttribute("SA");

		if(MR_action.equals("list")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/list_" + SA.m_LanguageShortName + ".jsp";

			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			l_ret = 0;
			sSQL = "select * from mst_post ";
			sSQL = sSQL + " order by display_order";
			l_ret = db_mst_post.select(sSQL);

			session.setAttribute("mst_post",db_mst_post);
		}


		// This starts a new if chain, separate from the list test; "list" matches none of the
		// branches below, so only the list branch runs for it.
		if(MR_action.equals("edit")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/edit_" + SA.m_LanguageShortName + ".jsp";

			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			//次のレコード再指定のデフォルトコードとして役立てる
			db_bean.mst_post db_mst_post_list = new db_bean.mst_post();

			String MR_post_code = MR.getParameter("post_code");
			// An empty post_code opens the form for a new record and stores a bean with no row
			// selected.
			if(MR_post_code.equals("")==false){
				sSQL = "select * from mst_post ";
				sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "'";
				l_ret = db_mst_post.select(sSQL);
			}
			session.setAttribute("mst_post",db_mst_post);

			//一覧を構築
			l_ret = 0;
			sSQL = "select * from mst_post ";
			sSQL = sSQL + " order by display_order";
			l_ret = db_mst_post_list.select(sSQL);
			session.setAttribute("mst_post_list",db_mst_post_list);

		}
		//画面で決定された内容を登録/更新する
		else if(MR_action.equals("editwr")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/editwr.jsp";

			String MR_sql_mode = MR.getParameter("sql_mode");

			String MR_dst_display_order = MR.getParameter("dst_display_order");
			// Stays "0" when no destination is given, so an insert goes to the top; otherwise it
			// is destination plus one, so dst_display_order 3 gives 4.
			String sNew_order = "0";
			if(MR_dst_display_order!=null){
				if(MR_dst_display_order.equals("")==false){
					sNew_order = String.valueOf(Integer.parseInt(MR_dst_display_order)+1);
				}else{MR_dst_display_order="";}
			}else{MR_dst_display_order="";}

			String MR_post_code = MR.getParameter("post_code");

			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			//Insert/Update以外で、表示順を生かす
			db_mst_post.display_order = sNew_order;
			db_mst_post.post_code = MR.getParameter("post_code");
			db_mst_post.post_name = MR.getParameter("post_name");

			//実行用
			if(MR_sql_mode.equals("delete")){
				db_mst_post.delete();
			}
			//エラーメッセージ返す時は１つ前の画面に戻す(メッセージ表示画面が必須なので)
			else if(db_mst_post.post_code.equals("")){
				jsp_filename = SA.m_jsp_root_url + "admin/mst_post/edit_" + SA.m_LanguageShortName + ".jsp";
				db_mst_post.errcode = 1;
				session.setAttribute("mst_post",db_mst_post);
			}
			else if(db_mst_post.post_name.equals("")){
				jsp_filename = SA.m_jsp_root_url + "admin/mst_post/edit_" + SA.m_LanguageShortName + ".jsp";
				db_mst_post.errcode = 2;
				session.setAttribute("mst_post",db_mst_post);
			}
			//新規登録の場合
			else if(MR_sql_mode.equals("insert")){
				//１）存在確認
				sSQL = "select * from mst_post ";
				sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "'";
				l_ret = db_mst_post.select(sSQL);
				// Insert only when no row has this code; otherwise errcode 3 is reported on the
				// edit screen.
				if(db_mst_post.VectorAccess().size() <= 0){
					//２）登録予定の表示順から後にあるデータの表示順をインクリメントする (位置が空なら0から)
					sSQL = "update mst_post set display_order=display_order+1";
					// Rows at or after the new position move down one, so the new row takes that
					// slot: with sNew_order 4, rows at 4 and 5 become 5 and 6 and the insert uses
					// 4.
					sSQL = sSQL + " where display_order>=" + sNew_order + "";
					db_mst_post.execute(sSQL);
					db_mst_post.insert();
				}
				else{
					jsp_filename = SA.m_jsp_root_url + "admin/mst_post/edit_" + SA.m_LanguageShortName + ".jsp";
					db_mst_post.errcode = 3;
					session.setAttribute("mst_post",db_mst_post);
				}
			}
			else if(MR_sql_mode.equals("update")){
				db_mst_post.update();
				// The reorder runs only when a destination was chosen; otherwise only the field
				// update above applies.
				if(MR_dst_display_order.equals("")==false){
					//２）対象データの表示順を０とする
					sSQL = "update mst_post set display_order=0";
					sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "';";
					db_mst_post.execute(sSQL);

					//３）表示順から後にあるデータの表示順をインクリメントする
					sSQL = "update mst_post set display_order=display_order+1";
					// With destination 2, rows at 3 and above move to 4 and above, which leaves
					// slot 3 free for the target in the last step.
					sSQL = sSQL + " where display_order>" + MR_dst_display_order + "";
					db_mst_post.execute(sSQL);


					//４）対象データの表示順を指定位置＋１とする
					sSQL = "update mst_post set display_order=" + sNew_order + "";
					sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "';";
					db_mst_post.execute(sSQL);
				}
			}
		}

		//表示順移動画面を構築
		else if(MR_action.equals("move")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/move_" + SA.m_LanguageShortName + ".jsp";
			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			db_bean.mst_post db_mst_post_list = new db_bean.mst_post();

			String MR_post_code = MR.getParameter("post_code");
			if(MR_post_code.equals("")==false){
				sSQL = "select * from mst_post ";
				sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "'";
				l_ret = db_mst_post.select(sSQL);
				sSQL = "select * from mst_post ";
				sSQL = sSQL + " order by display_order";
				l_ret = db_mst_post_list.select(sSQL);
			}
			session.setAttribute("mst_post",db_mst_post);
			session.setAttribute("mst_post_list",db_mst_post_list);
		}
		else if(MR_action.equals("movewr")){
			String MR_post_code = MR.getParameter("post_code");
			String MR_dst_display_order = MR.getParameter("dst_display_order");
			// dst_display_order must be numeric here, because Integer.parseInt throws
			// NumberFormatException for a missing or non-numeric value.
			String sNew_order = String.valueOf(Integer.parseInt(MR_dst_display_order)+1);
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/editwr.jsp";

			db_bean.mst_post db_mst_post = new db_bean.mst_post();

			//２）対象データの表示順を０とする
			sSQL = "update mst_post set display_order=0";
			sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "';";
			db_mst_post.execute(sSQL);

			//３）表示順から後にあるデータの表示順をインクリメントする
			sSQL = "update mst_post set display_order=display_order+1";
			sSQL = sSQL + " where display_order>" + MR_dst_display_order + "";
			db_mst_post.execute(sSQL);

			//４）対象データの表示順を指定位置＋１とする
			sSQL = "update mst_post set display_order=" + sNew_order + "";
			sSQL = sSQL + " where post_code='" + sqlEscape(MR_post_code) + "';";
			db_mst_post.execute(sSQL);
		}

		//一覧CSVダウンロード/アップロード
		else if(MR_action.equals("csv_updown")){
			jsp_filename = SA.m_jsp_root_url + "admin/mst_post/list_" + SA.m_LanguageShortName + ".jsp";

			String MR_sub2 = MR.getParameter("sub2");

			String MR_sub3 = MR.getParameter("sub3");

			db_bean.mst_post db_mst_post = new db_bean.mst_post();

			//ＣＳＶダウンロード
			if(MR_sub2.equals("")==false){

				sSQL = "select * from mst_post";
				sSQL = sSQL + " order by display_order";
				l_ret = db_mst_post.select(sSQL);

				response.setContentType("application/octet-stream");
			    response.setHeader("Content-Disposition", "attachment; filename=mst_post.csv");
			    // A header line is written first, then one line per row in display order, each
			    // field passed through Csv.toCSVstr, lines ending in "\n", encoded as SJIS.
			    DataOutputStream DOS = new DataOutputStream(response.getOutputStream());
			    //先頭部分
			    String sBuff="";
				sBuff = "post_code,post_name" + "\n";
				int iloop=0;

				//SJISコード対応
				DOS.write(sBuff.getBytes("SJIS"),0,sBuff.getBytes("SJIS").length);

			    while(iloop < db_mst_post.VectorAccess().size() ){
					sBuff = Csv.toCSVstr(((db_bean.mst_post)(db_mst_post.VectorAccess().elementAt(iloop))).post_code);
					sBuff = sBuff + ",";
					sBuff = sBuff + Csv.toCSVstr(((db_bean.mst_post)(db_mst_post.VectorAccess().elementAt(iloop))).post_name);
					sBuff = sBuff + "\n";

					//SJISコード対応
					DOS.write(sBuff.getBytes("SJIS"),0,sBuff.getBytes("SJIS").length);
					iloop++;
			    }
				DOS.flush();
				DOS.close();
				//次のダイアログ表示不要
			    return ;
			}

			//ＣＳＶアップロード
			else if(MR_sub3.equals("")==false){
				String MR_upfile = MR.getParameter("upfile");
				if(MR_upfile.equals("")==false){
					Csv csv = new Csv();
					//文字コードは自動判別
					String sBuff = new String(MR.getBindata("upfile"),0,MR.getBindata("upfile").length,"JISAutoDetect");

					//一行ずつ区切って、各行の中のデータをワークに
					String sTmp = "";
					int itmp = 0;

					// A value of -1 means no header has been seen yet; the header sets it to 0,
					// and each later data line increments it and uses it as display_order, so rows
					// get 1, 2, 3 in file order.
					int counter1 = -1;
					//１行単位で繰り返し
					while(sBuff.length()>0){
						//１行分ピックアップ
						if('\r' == sBuff.charAt(0)){
							//\rは読み飛ばし
							sBuff = sBuff.substring(1);
						}
						else{
							//Buffの更新
							itmp = sBuff.indexOf("\n");
							if(-1==itmp){
								sTmp = StrConv.crLf_trim(sBuff);
								sBuff = "";
							}
							else{
								sTmp = sBuff.substring(0,itmp);
								sTmp = StrConv.crLf_trim(sTmp);
								sBuff = sBuff.substring(itmp+1);
							}

		    				// Empty lines and lines with fewer than two fields are skipped.
		    				if((sTmp.length() > 0) && (2<=csv.getFiledCount(sTmp))){
								//ヘッダーの場合は全件削除
								if(sTmp.equals("post_code,post_name")==true){

									sSQL = "delete from mst_post;";
									db_mst_post.execute(sSQL);
									counter1++;
									continue;
								}

			    				//CSVデータがヘッダで始まらない場合は処理しない
			    				if(-1==counter1){continue;}

								counter1++;

								//単一のレコード処理
								db_mst_post.display_order = String.valueOf(counter1);
								db_mst_post.post_code = csv.getField(0,sTmp);
								db_mst_post.post_name = csv.getField(1,sTmp);
								db_mst_post.insert();
		    				}
						}

					}
					//エラー処理
					if(-1==counter1){
						//一件もレコード処理できなかった
						db_mst_post.errcode = 4;
						db_mst_post.errmsg = MR_upfile;
					}else{
						//レコード処理できた件数を相手に知らせる
						db_mst_post.errcode = 5;
						db_mst_post.errmsg = String.valueOf(counter1);
					}

					// The table is reloaded into the same bean that holds errcode and errmsg
					// before it goes to the list JSP.
					sSQL = "select * from mst_post";
					sSQL = sSQL + " order by display_order";
					l_ret = db_mst_post.select(sSQL);

					session.setAttribute("mst_post",db_mst_post);
				}
			}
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
