/*
 * Routes one reservation-system request by its "subjob" parameter to a matching branch. The
 * branches load facility master rows through mst_setubi_title and reservation rows through
 * trn_setubi_data, apply setACL/checkACL, and leave their results in the HTTP session for a JSP to
 * render. The JSP path is built from the SessionAtr root URL and, for most pages, its language
 * short name, and the request is forwarded there at the end. Session attributes such as
 * view_folder, view_mode, tgt_date and data_edit_reserv carry state from one request to the next,
 * so some branches depend on an earlier request having run. SQL text is built by concatenation,
 * with single quotes doubled by sqlEscape where it is applied.
 */
package zenladex;

import AFCJ.Csv;
import AFCJ.Datetime;
import AFCJ.JavaMail;
import AFCJ.MultipartRequest;

import data_bean.SessionAtr;
import data_bean.edit_reserv;
import data_bean.search_reserv;

import db_bean.mst_setubi_title;
import db_bean.trn_setubi_data;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * reservディレクター
 */
public class reserv extends HttpServlet{
    /**
     * リクエストに対する実行メソッド
     */
	static public void exec(MultipartRequest MR,HttpServletRequest request,HttpServletResponse response,ServletContext sc)
                 throws ServletException, IOException{

        // sSQL is reset by every query-building step before use, so a value left over from one
        // query never leaks into the next.
        String sSQL="";
        long l_ret=0;
		int iloop=0,iloop2=0;

	//パラメータの取得
        String MR_job = MR.getParameter("job");         // 処理
        String MR_subjob = MR.getParameter("subjob");   // 管理面
    //何も指定しなかったら、フレーム画面へ
        //nullチェック
        if(MR_job==null){MR_job="";}
        // A missing or empty subjob falls back to "frames", so a bare request opens the frame
        // page.
        if(MR_subjob==null || MR_subjob.equals("")){MR_subjob="frames";};

    //jspファイル指定のための変数
		String jsp_filename="";
    //セッションの取得
        SessionAtr SA = new SessionAtr();
		// The SessionAtr must already be stored under "SA". Every branch reads its fields, so a
		// session without it fails at the first dereference.
		HttpSession session = request.getSession(true);
    //セッションＡＣＬの取得
		SA = (SessionAtr) session.getAttribute("SA");

    //フレームのとき
		if(MR_subjob.equals("frames")){
			// The subjob tests are separate ifs, not an else-if chain. Only one branch runs
			// because subjob holds a single value, and the last jsp_filename assigned is the one
			// used.
			jsp_filename=SA.m_jsp_root_url + "reserv/frames.jsp";
		}
    //狭いフレームのとき
		if(MR_subjob.equals("menu")){
			// Language-specific pages append the short name to the base name. A short name of xx
			// gives reserv/menu_xx.jsp under the root URL.
			jsp_filename=SA.m_jsp_root_url + "reserv/menu_"+SA.m_LanguageShortName+".jsp";
		}
    //詳細検索のフレームのとき
		if(MR_subjob.equals("fr_search")){
			jsp_filename=SA.m_jsp_root_url + "reserv/fr_search.jsp";
		}
    //詳細検索のとき
		if(MR_subjob.equals("search")){
			jsp_filename=SA.m_jsp_root_url + "reserv/search_"+SA.m_LanguageShortName+".jsp";
		//設備のリスト取得
			{
				// Every facility row is loaded in display order so the search page can offer the
				// full list.
				mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
				sSQL="select * from mst_setubi_title";                           //SQL文字列生成
				sSQL = sSQL + " order by t_f_disp_no;";
		    //mst_setubi_titleの全部をデータベースからｓｅｌｅｃｔ
				l_ret = db_mst_setubi_title.select(sSQL);
			    db_mst_setubi_title.setACL(SA);
				// checkACL(2) is applied to the whole loaded set before it is stored, so the JSP
				// sees the rows as checkACL leaves them for this user.
				db_mst_setubi_title.checkACL(2);
			    session.setAttribute("mst_setubi_title",db_mst_setubi_title);
			}
		}
    //詳細検索（ワーク作成)のとき
		if(MR_subjob.equals("searchwr")){
			jsp_filename=SA.m_jsp_root_url + "reserv/searchwr_"+SA.m_LanguageShortName+".jsp";
			// The four search parameters are compared with equals("") below, so they are expected
			// as strings, possibly empty.
			String MR_folder_id = MR.getParameter("folder_id");
			String MR_tgt_date = MR.getParameter("tgt_date");
			String MR_start_time = MR.getParameter("start_time");
			String MR_end_time = MR.getParameter("end_time");
		//変数の初期化
			search_reserv db_search_reserv = new search_reserv();
		//設定項目のnullチェック
			if(MR_folder_id.equals("")){
				// The checks run in order and each later one overwrites errcode. With both the
				// date and a time missing, errcode ends as 3.
				db_search_reserv.errcode=1;
			}
			if(MR_tgt_date.equals("")){
				db_search_reserv.errcode=2;
			}
			if(MR_start_time.equals("")||MR_end_time.equals("")){
				db_search_reserv.errcode=3;
			}
            //検索開始・終了時間のチェックは、行わない。
		//詳細検索の指定設備リストを作成、ＡＣＬのチェックを行う
			if(0==db_search_reserv.errcode){
				// All rows are loaded in t_f_disp_no order because the walk below depends on the
				// order: each folder's descendants must follow it directly, with deeper classes
				// before the next sibling.
				mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
				sSQL="select * from mst_setubi_title";
				sSQL = sSQL + " order by t_f_disp_no;";
		    //mst_setubi_titleの全部をデータベースへｓｅｌｅｃｔ
				l_ret = db_mst_setubi_title.select(sSQL);
			//folder_idでデータベースより目的のデータのみ再びワークへ
				iloop=0;
				// iclass stays 0 until the row matching folder_id is found, and then holds that
				// row's class.
				int iclass=0,iclass_tmp=0;
				Vector setubiVector = new Vector();
				// Collects the chosen folder and its subtree. Rows before the match are skipped.
				// From the match on, each row whose class is greater than iclass is a descendant,
				// and the first later row at iclass or shallower ends the walk. Only rows with
				// t_f_flg "1" are added. Example: classes A1, B2, C3, D3, E2 with folder_id=B give
				// B, C and D (where flagged "1"), and the walk stops at E.
				while(iloop<db_mst_setubi_title.VectorAccess().size()){
	                if(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_sel_no.equals(MR_folder_id)){
	                    iclass = Integer.parseInt(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_class);
	                    //詳細検索の指定設備リストに選択設備を入れる
	                    if(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_flg.equals("1")){   //設備は飛ばさない
	                            setubiVector.addElement(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_sel_no);
	                    }
	                    iloop++;
	                } else if(iclass==0){
	                    iloop++;
	                } else if((iclass_tmp = Integer.parseInt(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_class))>iclass){
	                    //詳細検索の指定設備リストに選択設備を入れる
	                    if(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_flg.equals("1")){   //設備は飛ばさない
	                            setubiVector.addElement(((mst_setubi_title) db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_sel_no);
	                    }
	                    iloop++;
	                } else{
	                    break;
	                }
				}
				// An empty subtree, or one with no rows flagged "1", is reported with the same
				// errcode 1 as a missing folder.
				if(1>setubiVector.size()){
					db_search_reserv.errcode=1;
					session.setAttribute("search_reserv",db_search_reserv);
				} else { //チェックの入っている設備をtgt_folderにセット
                    // Reloads only the collected facilities. Ids X and Y give "where
                    // t_f_sel_no='X' or t_f_sel_no='Y' order by t_f_disp_no;", and that reloaded
                    // set then goes through checkACL(2).
                    sSQL="select * from mst_setubi_title";
                    for(iloop=0;iloop<setubiVector.size();iloop++){
                        if(iloop==0){sSQL = sSQL + " where";} else {sSQL = sSQL + " or";}
                        sSQL = sSQL +  " t_f_sel_no='"+sqlEscape((String)setubiVector.elementAt(iloop))+"'"; 
                    }
                    sSQL = sSQL + " order by t_f_disp_no;";
 					l_ret = db_mst_setubi_title.select(sSQL);
			    	//ＡＣＬのチェック
					db_mst_setubi_title.setACL(SA);
					db_mst_setubi_title.checkACL(2);
					iloop=0;
					Csv csv = new Csv();
					// tgt_date holds a CSV list of dates, and Csv reports how many fields it has.
					// A count of 0 means no date was given, which is errcode 4.
					iloop2=csv.getFiledCount(MR_tgt_date);
                	//対象日時のチェック
					if(0==iloop2){
	                    //対象日時がnull
	                    db_search_reserv.errcode=4;
	                    session.setAttribute("search_reserv",db_search_reserv);
                	} else {
		                // Each field must pass Datetime.checkString. On the first failure the loop
		                // stops with errcode 4, and the valid dates already appended stay in
		                // v_tgt_date.
		                for(iloop=0;iloop<iloop2;iloop++){
			                if(false==Datetime.checkString(csv.getField(iloop))){
				                //目的の予定日時が形式あやまり
				                db_search_reserv.errcode=4;
				                session.setAttribute("search_reserv",db_search_reserv);
				                break;
			                }
			                String sbuff = new String();
			                sbuff = csv.getField(iloop);
			                db_search_reserv.v_tgt_date.addElement(sbuff);
			            	}
				//ヘッダーへ指定設備のデータ挿入
					if(0==db_search_reserv.errcode){
						// The four vectors v_folder_id, v_folder_name, v_folder_name_r and v_flg
						// are filled in step, so index i of each describes the same facility. The
						// conflict loop below reads v_flg by the same index as v_folder_id.
						for(iloop=0;iloop<db_mst_setubi_title.VectorAccess().size();iloop++){
	                        //表示用に、folder_idと名前を入れる

                            String sfolder_id = new String();
                            sfolder_id = ((mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_sel_no;
                            String sfolder_name = new String();
                            sfolder_name = ((mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_name;
                            String sfolder_name_r = new String();
                            sfolder_name_r = ((mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_name_r;
                            String sflg = new String();
                            sflg = ((mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_flg;

	                        db_search_reserv.v_folder_id.addElement(sfolder_id);
	                        db_search_reserv.v_folder_name.addElement(sfolder_name);
	                        db_search_reserv.v_folder_name_r.addElement(sfolder_name_r);
	                        db_search_reserv.v_flg.addElement(sflg);

	                    }
					}
                } //対象日時だった場合は、終わり
				}
			}
		    //開始・終了時間のエラーチェックはしない
    		db_search_reserv.start_time = MR_start_time;
    		db_search_reserv.end_time = MR_end_time;
    		// The search object is stored again here so the session copy carries the final errcode
    		// and vectors, whichever path set them.
    		session.setAttribute("search_reserv",db_search_reserv);
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
			//エラー記録がない時、trn_setubi_data のデータをとりだす。
			if(db_search_reserv.errcode==0){
				// Tries every facility against every date, so 2 facilities and 3 dates make 6
				// candidates. Each candidate's start_time and end_time are "date time" strings.
				// uniqueCheck gets an empty sel_no, with mode "4" for facilities flagged "4" and
				// "1" for the rest. Only candidates for which it returns true are added to the
				// stored list.
				for(int ifolder=0;ifolder<db_search_reserv.v_folder_id.size();ifolder++){
					for(iloop=0;iloop<db_search_reserv.v_tgt_date.size();iloop++){
						trn_setubi_data db_trn_setubi_data_tmp = new trn_setubi_data();
						db_trn_setubi_data_tmp.folder_id = (String)db_search_reserv.v_folder_id.elementAt(ifolder);
						db_trn_setubi_data_tmp.start_time = db_search_reserv.v_tgt_date.elementAt(iloop) + " " +  db_search_reserv.start_time;
						db_trn_setubi_data_tmp.end_time = db_search_reserv.v_tgt_date.elementAt(iloop) + " " +  db_search_reserv.end_time;
						if(db_search_reserv.v_flg.elementAt(ifolder).equals("4")){				
							if(true==db_trn_setubi_data_tmp.uniqueCheck("","4")){
								db_trn_setubi_data.VectorAccess().addElement(db_trn_setubi_data_tmp);
							}
						} else if(true==db_trn_setubi_data_tmp.uniqueCheck("","1")) {
							db_trn_setubi_data.VectorAccess().addElement(db_trn_setubi_data_tmp);
						}
					}
				}
			}
			// The container is stored even when errcode is nonzero; in that case it is empty.
			session.setAttribute("trn_setubi_data",db_trn_setubi_data);
		}

    //データの閲覧　（ズボラ型）********************************
		if( MR_subjob.equals("view_info") ){
            JavaMail JM = new JavaMail();
            JM.send();

			jsp_filename = SA.m_jsp_root_url + "reserv/view_info_" + SA.m_LanguageShortName + ".jsp";
			// Loads the single facility named by t_f_sel_no and checks it at level 1 for the info
			// page.
			String MR_t_f_sel_no = MR.getParameter("t_f_sel_no");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
		    sSQL="select * from mst_setubi_title";
		    sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(MR_t_f_sel_no) + "'";
		    l_ret = db_mst_setubi_title.select(sSQL);
		    //ＡＣＬのチェック
		    db_mst_setubi_title.setACL(SA);
		    db_mst_setubi_title.checkACL(1);
	    	session.setAttribute("mst_setubi_title",db_mst_setubi_title);
		}

		//　選択肢の一覧を表示********************************
		if( MR_subjob.equals("selecter") ){
			jsp_filename = SA.m_jsp_root_url + "reserv/selecter_" + SA.m_LanguageShortName + ".jsp";
		//開くことの出来るフォルダーをセレクトする
			String MR_t_f_up_no = "";
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			l_ret =0;
	    	sSQL="select * from mst_setubi_title";
	    	sSQL = sSQL + " where (t_f_class=1";
		    for(iloop=0;;iloop++){
			    // Indexed getParameter reads the repeated t_f_up_no values in order. The loop ends
			    // only when an empty string comes back.
			    MR_t_f_up_no=MR.getParameter("t_f_up_no",iloop);
			    if(MR_t_f_up_no.equals("")){break;}
			    sSQL = sSQL + " or t_f_up_no='" + sqlEscape(MR_t_f_up_no) + "'";
		    }
	    	sSQL = sSQL + ")";                       //かっこ閉じ
			// m_user_level must parse as an integer. Levels of 100 or more skip the filter and see
			// every matching folder. Lower levels see a folder when its t_read_level is at or
			// below their level, or when its number appears in v_setubi_g_acl for their staff_id
			// or in mst_setubi_u_acl for their user id.
			if(100>Integer.parseInt(SA.m_user_level)){ //SYSTEMなどの場合はＡＣＬチェック不要
		    	sSQL = sSQL + " and (t_read_level<=" + SA.m_user_level;            //対象フォルダーの権限チェック
	            //ACLの抜け道
		    	sSQL = sSQL + " or t_f_sel_no in (select folder_no from v_setubi_g_acl where staff_id='" + SA.m_user_id + "')";
		    	sSQL = sSQL + " or t_f_sel_no in (select ua_folder_no from mst_setubi_u_acl where ua_user_id='" + SA.m_user_id + "')";
		    	sSQL = sSQL + ")";
		    }
            sSQL = sSQL + " order by t_f_disp_no";
            l_ret = db_mst_setubi_title.select(sSQL); 
			session.setAttribute("mst_setubi_title",db_mst_setubi_title);
		}

    //カレンダー2　（週・月表示）********************************
		if ( MR_subjob.equals("calender")){
			jsp_filename = SA.m_jsp_root_url + "reserv/calender_" + SA.m_LanguageShortName + ".jsp";
			//対象日を取得
			String MR_tgt_date = MR.getParameter("tgt_date");
			// tgt_date and mode are overwritten only when non-empty, so an empty parameter keeps
			// the value already in the session.
			if(!(MR_tgt_date.equals(""))){
				session.setAttribute("tgt_date" , MR_tgt_date);			
			}
            //mode
            String MR_mode = MR.getParameter("mode");
            if(!(MR_mode.equals(""))){
                session.setAttribute("mode",MR_mode);
            }
        }
	
        //予定登録の際用のフレーム********************************
		if ( MR_subjob.equals("fr_e_folder")){
			// Each frame page records the folder and the view mode in the session. The
			// view_e_folder, view_week and view_month requests loaded inside the frame start from
			// these values.
			jsp_filename = SA.m_jsp_root_url + "reserv/fr_e_folder_"+ SA.m_LanguageShortName +".jsp";
			String MR_view_folder = MR.getParameter("view_folder");
			session.setAttribute("view_folder",MR_view_folder);
			session.setAttribute("view_mode" , "view_e_folder");	
				
		}else if ( MR_subjob.equals("fr_view_week")){			//週	
			jsp_filename = SA.m_jsp_root_url + "reserv/fr_view_week_"+ SA.m_LanguageShortName +".jsp";
			String MR_view_folder = MR.getParameter("view_folder");
			session.setAttribute("view_folder",MR_view_folder);
			session.setAttribute("view_mode" , "view_week");	
							
		}else if ( MR_subjob.equals("fr_view_month")){		//月表示			
			jsp_filename = SA.m_jsp_root_url + "reserv/fr_view_month_"+ SA.m_LanguageShortName +".jsp";
			String MR_view_folder = MR.getParameter("view_folder");
			session.setAttribute("view_folder",MR_view_folder);
			session.setAttribute("view_mode" , "view_month");	
		}
						
	//　予定登録画面********************************
    	if( MR_subjob.equals("view_e_folder") ){
			jsp_filename = SA.m_jsp_root_url + "reserv/view_e_folder_" + SA.m_LanguageShortName + ".jsp";
			// view_folder comes only from the session, so one of the frame requests must have
			// stored it first.
			session.setAttribute("view_mode" , "view_e_folder");
			
			//柔軟に遷移アクションするためsession
				String MR_view_folder = (String)session.getAttribute("view_folder");
          
            String MR_tgt_date = MR.getParameter("tgt_date");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			mst_setubi_title db_mst_setubi_title_list = new mst_setubi_title();
			mst_setubi_title db_mst_setubi_title_tree = new mst_setubi_title();
			l_ret =0;

	//mst_setubi_title のデータをとりだす
	//指定の設備・グループデータの取得
    	    sSQL="select * from mst_setubi_title";
		    // Loads the chosen folder itself; checkACL(1) is applied before it is stored for the
		    // page.
		    sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(MR_view_folder) + "'";
		    l_ret = db_mst_setubi_title.select(sSQL);
		//ＡＣＬのチェック
		    db_mst_setubi_title.setACL(SA);
		    db_mst_setubi_title.checkACL(1);
	    	session.setAttribute("mst_setubi_title",db_mst_setubi_title);

	//設備・グループリスト
	//mst_setubi_title のデータをとりだす
		    sSQL="select * from mst_setubi_title";
		    // Loads the chosen folder's direct children, filtered by read level and ACL grants for
		    // users below level 100, then checks them at level 1. These children are the columns
		    // whose reservations are fetched below.
		    sSQL = sSQL + " where t_f_up_no='" + sqlEscape(MR_view_folder) + "'";
			if(100>Integer.parseInt(SA.m_user_level)){ //SYSTEMなどの場合はＡＣＬチェック不要
		    	sSQL = sSQL + " and (t_read_level<=" + SA.m_user_level;            //対象フォルダーの権限チェック
	            //ACLの抜け道
		    	sSQL = sSQL + " or t_f_sel_no in (select folder_no from v_setubi_g_acl where staff_id='" + SA.m_user_id + "')";
		    	sSQL = sSQL + " or t_f_sel_no in (select ua_folder_no from mst_setubi_u_acl where ua_user_id='" + SA.m_user_id + "')";
		    	sSQL = sSQL + ")";
		    }
            sSQL = sSQL + " order by t_f_disp_no";
            l_ret = db_mst_setubi_title_list.select(sSQL); 

		//ＡＣＬのチェック
		    db_mst_setubi_title_list.setACL(SA);
		    db_mst_setubi_title_list.checkACL(1);

	    	session.setAttribute("mst_setubi_title_list",db_mst_setubi_title_list);

	//設備・グループツリー

		//初期化
		    iloop=1;
		    // Walks up the parent chain once per level above class 1. Each select loads the row
		    // named by the previous row's t_f_up_no, so the tree holds ancestors from nearest to
		    // root. A folder of class 3 yields its parent and grandparent; class 1 yields an empty
		    // tree. t_f_class must be numeric for parseInt.
		    iloop2=Integer.parseInt(db_mst_setubi_title.t_f_class);
		    String sbuff="";
			sbuff = db_mst_setubi_title.t_f_up_no;
			for(;iloop<iloop2;iloop++){
                mst_setubi_title db_mst_setubi_title_tmp = new mst_setubi_title();
			    sSQL="select * from mst_setubi_title";
			    sSQL = sSQL + " where t_f_sel_no='" + sbuff + "'";
			    l_ret = db_mst_setubi_title_tmp.select(sSQL);
				sbuff = db_mst_setubi_title_tmp.t_f_up_no;
                db_mst_setubi_title_tree.VectorAccess().addElement(db_mst_setubi_title_tmp);
			}
	    	session.setAttribute("mst_setubi_title_tree",db_mst_setubi_title_tree);
				
	//日にちデータ
			Datetime dt = new Datetime();     

            // When tgt_date is absent, the first ten characters of dt's string form are used;
            // otherwise dt is set from the parameter so that the navigation below moves from that
            // date.
            if((MR_tgt_date == null) || (MR_tgt_date.equals(""))){			
				MR_tgt_date = dt.getString().substring(0,10) ;	
			}else{
				dt.setString( MR_tgt_date );
			}
	//動作指定(フォワード・バック)
			String MR_action = MR.getParameter("action");
			// The third argument of add is the day step, as the week branch's ±7 in the same slot
			// shows. day_back and day_fowerd move one day, and any other action leaves the date as
			// it is.
			if( ( null!= MR_action) && ( ! MR_action.equals("") )){
			//前の日へ
				if( MR_action.equals("day_back")){
					dt.add(0,0,-1,0,0);
				}
			    //次の日へ
				if( MR_action.equals("day_fowerd")){
					dt.add(0,0,1,0,0);
				}		
			}
			// Re-reading from dt picks up the shift, so the stored tgt_date is the day actually
			// shown.
			MR_tgt_date = dt.getString().substring(0,10);
			
            session.setAttribute("tgt_date" , MR_tgt_date);	//取得した対象日をsessionへ登録

			// The month bounds come from the yyyy/mm prefix. The end day is dt's actual maximum
			// day of month, padded to two digits. For a date on /02/15 in a leap year this gives
			// /02/01 through /02/29.
			String tgt_month_st = MR_tgt_date.substring( 0, 7) + "/01" ;
		//月末取得	
		
			DecimalFormat df = new DecimalFormat("00");
			String tgt_month_ed = MR_tgt_date.substring( 0, 7) + "/" + (df.format(dt.getActualMaximum(Calendar.DATE)));


	//trn_setubiのデータを取り出す。
	    	trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
			// Reservations are fetched only when at least one child folder is visible; otherwise
			// an empty container is stored.
			if( db_mst_setubi_title_list.VectorAccess().size() > 0){
			//ズボラ型だったら、月単位でデータをとりだす。
				if(db_mst_setubi_title.t_time_tani.equals("4")){					
					iloop=0;
					sSQL="select sel_no,folder_id,write_date,writer_id,writer_name,title,memo,";
		    		sSQL = sSQL + "start_time,end_time,color,futan_sec,futan_name,f_permit";
		  			sSQL = sSQL + " from trn_setubi_data,mst_setubi_title";
		    		sSQL = sSQL + " where folder_id=t_f_sel_no";
		    		sSQL = sSQL + " and start_time>='" + sqlEscape(tgt_month_st) + " 00:00'";
		    		sSQL = sSQL + " and start_time<='" + sqlEscape(tgt_month_ed) + " 24:00'";
             		sSQL = sSQL + " and (";
					// Appends one folder_id test per listed child, joined with "or" inside the
					// parentheses. Two children give "(folder_id='A' or folder_id='B')".
					while(iloop<db_mst_setubi_title_list.VectorAccess().size()){
						if(iloop>0){ sSQL = sSQL + " or";}
			    		sSQL = sSQL + " folder_id='";
			    		sSQL = sSQL + ((mst_setubi_title)db_mst_setubi_title_list.VectorAccess().elementAt(iloop)).t_f_sel_no;
			    		sSQL = sSQL + "'";
						iloop++;
					}	
			    	sSQL = sSQL + ") order by t_f_disp_no,start_time";
					 
				}else{ //タイムスケジュール型のとき。
				//trn_setubi_dataの中身から、
					iloop=0;
		    		sSQL="select sel_no,folder_id,write_date,writer_id,writer_name,title,memo,";
		    		sSQL = sSQL + "start_time,end_time,color,futan_sec,futan_name,f_permit";
		  			sSQL = sSQL + " from trn_setubi_data,mst_setubi_title";
		    		sSQL = sSQL + " where folder_id=t_f_sel_no"; 
		    		sSQL = sSQL + " and start_time>='" + sqlEscape(MR_tgt_date) + " 00:00'";
		    		sSQL = sSQL + " and start_time<='" + sqlEscape(MR_tgt_date) + " 24:00'";
		    		sSQL = sSQL + " and ( ";
					while(iloop<db_mst_setubi_title_list.VectorAccess().size()){
						if(iloop>0){ sSQL = sSQL + " or";}
			    		sSQL = sSQL + " folder_id='";
			    		sSQL = sSQL + ((mst_setubi_title)db_mst_setubi_title_list.VectorAccess().elementAt(iloop)).t_f_sel_no;
			    		sSQL = sSQL + "'";
						iloop++;
					}	
			    	// The day view sorts by display order, start time, longer bookings first for
			    	// equal starts, then sel_no.
			    	sSQL = sSQL + ") order by t_f_disp_no,start_time,end_time desc,sel_no";
				}
				l_ret=0;
				l_ret=db_trn_setubi_data.select(sSQL);
			}
 			session.setAttribute("trn_setubi_data",db_trn_setubi_data);
		}	//view 終了************************************

		//日程一覧（週）表示*****************************
		if ( MR_subjob.equals("view_week")){

			jsp_filename = SA.m_jsp_root_url + "reserv/view_week_"+ SA.m_LanguageShortName +".jsp";
			//週単位表示であることをセッションへ
			session.setAttribute("view_mode" , "view_week");

			//柔軟に遷移アクションするためsession
			String MR_view_folder = (String)session.getAttribute("view_folder");
			// A non-empty view_folder in the request replaces the session value and is saved.
			// Otherwise the folder from the previous view is kept, which lets the week and month
			// views switch without resending it.
			if(!MR.getParameter("view_folder").equals("")){
				MR_view_folder = MR.getParameter("view_folder");
				session.setAttribute("view_folder",MR_view_folder);
			}

            String MR_tgt_date = MR.getParameter("tgt_date");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			mst_setubi_title db_mst_setubi_title_tree = new mst_setubi_title();
			l_ret =0;

	//mst_setubi_title のデータをとりだす
	//指定の設備・グループデータの取得

    	    sSQL="select * from mst_setubi_title";
		    sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(MR_view_folder) + "'";
		    l_ret = db_mst_setubi_title.select(sSQL);
		//ＡＣＬのチェック
		    db_mst_setubi_title.setACL(SA);
		    db_mst_setubi_title.checkACL(1);
	    	session.setAttribute("mst_setubi_title",db_mst_setubi_title);
	
	//設備・グループツリー
		//初期化
		    iloop=1;
		    iloop2=Integer.parseInt(db_mst_setubi_title.t_f_class);
		    String sbuff="";
			sbuff = db_mst_setubi_title.t_f_up_no;
			for(;iloop<iloop2;iloop++){
                mst_setubi_title db_mst_setubi_title_tmp = new mst_setubi_title();
			    sSQL="select * from mst_setubi_title";
			    sSQL = sSQL + " where t_f_sel_no='" + sbuff + "'";
			    l_ret = db_mst_setubi_title_tmp.select(sSQL);
				sbuff = db_mst_setubi_title_tmp.t_f_up_no;
                db_mst_setubi_title_tree.VectorAccess().addElement(db_mst_setubi_title_tmp);
			}
	    	session.setAttribute("mst_setubi_title_tree",db_mst_setubi_title_tree);
				
	//日にちデータ
 			Datetime dt = new Datetime();     
            if((MR_tgt_date == null) || (MR_tgt_date.equals(""))){			
				MR_tgt_date = dt.getString().substring(0,10) ;
			}else{
				dt.setString( MR_tgt_date );
			}
	//動作指定(フォワード・バック)
			String MR_action = MR.getParameter("action");
			if(( null!= MR_action) && ( ! MR_action.equals("") )){
			//前の週へ
				if( MR_action.equals("week_back")){
					// Week navigation moves the target date by seven days in either direction.
					dt.add(0,0,-7,0,0);
				}
			    //次の週へ
				if( MR_action.equals("week_fowerd")){
					dt.add(0,0,7,0,0);
				}		
			}
			MR_tgt_date = dt.getString().substring(0,10);
     
            // The stored tgt_date is the chosen day, saved before dt is moved to the start of the
            // week.
            session.setAttribute("tgt_date" , MR_tgt_date);
            
			//週入り口の取得
			dt.getFirstDayOfWeek();
			// The range start is read from dt after getFirstDayOfWeek, and the end is taken seven
			// days after that. start_time values from the start at 00:00 through the end date at
			// 24:00 are selected.
			String tgt_week_st = dt.getString().substring(0,10) ;
			//週出口の取得
			dt.add(0,0,7,0,0);
			String tgt_week_ed = dt.getString().substring(0,10) ;

	
	//trn_setubiのデータを取り出す。
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
			//trn_setubi_dataの中身から、
		    sSQL="select sel_no,folder_id,write_date,writer_id,writer_name,title,memo,";
		    sSQL = sSQL + "start_time,end_time,color,futan_sec,futan_name,f_permit";
		  	sSQL = sSQL + " from trn_setubi_data,mst_setubi_title";
		    sSQL = sSQL + " where folder_id=t_f_sel_no"; 
		    sSQL = sSQL + " and start_time>='" + sqlEscape(tgt_week_st) + " 00:00'";
		    sSQL = sSQL + " and start_time<='" + sqlEscape(tgt_week_ed) + " 24:00'";
		    // Unlike the day view, only the one chosen folder's reservations are fetched.
		    sSQL = sSQL + " and folder_id='" + sqlEscape(db_mst_setubi_title.t_f_sel_no) + "'";	
            sSQL = sSQL + " order by start_time,end_time desc,sel_no";
			l_ret=db_trn_setubi_data.select(sSQL);
			session.setAttribute("trn_setubi_data",db_trn_setubi_data);
		}
		//日程一覧（１ヶ月)表示*****************************

		if ( MR_subjob.equals("view_month")){
			jsp_filename = SA.m_jsp_root_url + "reserv/view_month_"+ SA.m_LanguageShortName +".jsp";
			//月表示であることをセッションへ
			session.setAttribute("view_mode" , "view_month");

	//柔軟に遷移アクションするためsession
			String MR_view_folder = (String)session.getAttribute("view_folder");
			if(!MR.getParameter("view_folder").equals("")){
				MR_view_folder = MR.getParameter("view_folder");
				session.setAttribute("view_folder",MR_view_folder);
			}

            String MR_tgt_date = MR.getParameter("tgt_date");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			mst_setubi_title db_mst_setubi_title_tree = new mst_setubi_title();
			l_ret =0;

	//mst_setubi_title のデータをとりだす
	//指定の設備・グループデータの取得
    	    sSQL="select * from mst_setubi_title";
		    sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(MR_view_folder) + "'";
		    l_ret = db_mst_setubi_title.select(sSQL);
		//ＡＣＬのチェック
		    db_mst_setubi_title.setACL(SA);
		    db_mst_setubi_title.checkACL(1);
	    	session.setAttribute("mst_setubi_title",db_mst_setubi_title);

	//設備・グループツリー
		//初期化
		    iloop=1;
		    iloop2=Integer.parseInt(db_mst_setubi_title.t_f_class);
		    String sbuff="";
			sbuff = db_mst_setubi_title.t_f_up_no;
			for(;iloop<iloop2;iloop++){
                mst_setubi_title db_mst_setubi_title_tmp = new mst_setubi_title();
			    sSQL="select * from mst_setubi_title";
			    sSQL = sSQL + " where t_f_sel_no='" + sbuff + "'";
			    l_ret = db_mst_setubi_title_tmp.select(sSQL);
				sbuff = db_mst_setubi_title_tmp.t_f_up_no;
			    db_mst_setubi_title_tree.VectorAccess().addElement(db_mst_setubi_title_tmp);
			}
	    	session.setAttribute("mst_setubi_title_tree",db_mst_setubi_title_tree);
				
	//日にちデータ
 			Datetime dt = new Datetime();     
            if((MR_tgt_date == null) || (MR_tgt_date.equals(""))){			
				MR_tgt_date = dt.getString().substring(0,10) ;
			}else{
				dt.setString( MR_tgt_date );
			}
			//動作指定(フォワード・バック)
			String MR_action = MR.getParameter("action");
			if(( null!= MR_action) && ( ! MR_action.equals("") )){
			//前の月へ
				if( MR_action.equals("month_back")){
					dt.add(0,-1,0,0,0);
				}
			    //次の月へ
				if( MR_action.equals("month_fowerd")){
					// Month navigation moves the second argument of add, one month back or
					// forward.
					dt.add(0,1,0,0,0);
				}		
			}
			MR_tgt_date = dt.getString().substring(0,10);
            session.setAttribute("tgt_date" , MR_tgt_date);	//取得した対象日をsessionへ登録	
            

			//月入り口の取得
			DecimalFormat df = new DecimalFormat("00");
			String tgt_month_st = "" ;
	    	String tgt_month_ed = "" ;
	    	// The first eight characters of dt's string, yyyy/mm/, are followed by "01" to give
	    	// the first day of the month.
	    	tgt_month_st = dt.getString().substring(0,8)+"01";			
            
			//月末取得
	    	tgt_month_ed = MR_tgt_date.substring( 0, 7) + "/" + (df.format(dt.getActualMaximum(Calendar.DATE)));
	
	//trn_setubiのデータを取り出す。
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
			//trn_setubi_dataの中身から、
		    sSQL="select sel_no,folder_id,write_date,writer_id,writer_name,title,memo,";
		    sSQL = sSQL + "start_time,end_time,color,futan_sec,futan_name,f_permit";
		  	sSQL = sSQL + " from trn_setubi_data,mst_setubi_title";
		    sSQL = sSQL + " where folder_id=t_f_sel_no";
		    sSQL = sSQL + " and start_time>='" + sqlEscape(tgt_month_st) + " 00:00'";
		    sSQL = sSQL + " and start_time<='" + sqlEscape(tgt_month_ed) + " 24:00'";
		    sSQL = sSQL + " and folder_id='" + sqlEscape(db_mst_setubi_title.t_f_sel_no) + "'";	
            sSQL = sSQL + " order by start_time,sel_no";
			l_ret=db_trn_setubi_data.select(sSQL);
			session.setAttribute("trn_setubi_data",db_trn_setubi_data);
		}
    //ワークファイル一覧画面　（入力）********************************
		if( MR_subjob.equals("fr_edit") ){
			jsp_filename = SA.m_jsp_root_url + "reserv/fr_edit.jsp";
			edit_reserv data_edit_reserv = new edit_reserv();
		//ファーストパラメータの取得
			String MR_folder_id = MR.getParameter("folder_id");
			String MR_tgt_date = MR.getParameter("tgt_date");
			String MR_sel_no = MR.getParameter("sel_no");
			String MR_start_time = MR.getParameter("start_time");
			String MR_end_time = MR.getParameter("end_time");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			mst_setubi_title db_mst_setubi_title_list = new mst_setubi_title();
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
		//指定folder_idのデータの取得
		    sSQL="select * from mst_setubi_title";
		    sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(MR_folder_id) + "'";
		    l_ret = db_mst_setubi_title.select(sSQL);

		//ＡＣＬのチェック
			db_mst_setubi_title.setACL(SA);   //設定
			db_mst_setubi_title.checkACL(2);  //チェック
			// An empty t_f_sel_no after checkACL(2) is taken as an ACL failure and selects the
			// error page. The steps below still run.
			if(db_mst_setubi_title.t_f_sel_no.equals("")){
	    		//ＡＣＬエラーのとき
	    		jsp_filename = SA.m_jsp_root_url + "reserv/err_" + SA.m_LanguageShortName + ".jsp";
			}
			//ツリーのスタートをどこに持っていくか判定
			if(db_mst_setubi_title.t_f_flg.equals("1")){
				//一般の設備だったら、上のディレクトリーへ。
				data_edit_reserv.m_title_list = db_mst_setubi_title;
				//上のディレクトリーから、設備リストを取得
				
			//mst_setubi_title のデータをとりだす
				sSQL="select * from mst_setubi_title";
		    	sSQL = sSQL + " where t_f_sel_no='" + db_mst_setubi_title.t_f_up_no + "'";
				if(100>Integer.parseInt(SA.m_user_level)){ //SYSTEMなどの場合はＡＣＬチェック不要
		    		sSQL = sSQL + " and (t_read_level<=" + SA.m_user_level;            //対象フォルダーの権限チェック
	                //ACLの抜け道
		    		sSQL = sSQL + " or t_f_sel_no in (select folder_no from v_setubi_g_acl where staff_id='" + SA.m_user_id + "')";
		    		sSQL = sSQL + " or t_f_sel_no in (select ua_folder_no from mst_setubi_u_acl where ua_user_id='" + SA.m_user_id + "')";
		    		sSQL = sSQL + ")";
		    	}
            	sSQL = sSQL + " order by t_f_disp_no";
            	l_ret = db_mst_setubi_title_list.select(sSQL); 
            	
				//ＡＣＬのチェック
		    	db_mst_setubi_title_list.setACL(SA);
		    	db_mst_setubi_title_list.checkACL(2);
				data_edit_reserv.m_title = db_mst_setubi_title_list;
			} else {
				//階層ある時は、そのまま設備リストへ。
				data_edit_reserv.m_title = db_mst_setubi_title;
				//そのディレクトリー直下から、設備リストを取得

			//mst_setubi_title のデータをとりだす
				sSQL="select * from mst_setubi_title";
		    	sSQL = sSQL + " where t_f_up_no='" + sqlEscape(MR_folder_id) + "'";
				if(100>Integer.parseInt(SA.m_user_level)){ //SYSTEMなどの場合はＡＣＬチェック不要
		    		sSQL = sSQL + " and (t_read_level<=" + SA.m_user_level;            //対象フォルダーの権限チェック
	                //ACLの抜け道
		    		sSQL = sSQL + " or t_f_sel_no in (select folder_no from v_setubi_g_acl where staff_id='" + SA.m_user_id + "')";
		    		sSQL = sSQL + " or t_f_sel_no in (select ua_folder_no from mst_setubi_u_acl where ua_user_id='" + SA.m_user_id + "')";
		    		sSQL = sSQL + ")";
		    	}
            	sSQL = sSQL + " order by t_f_disp_no";
            	l_ret = db_mst_setubi_title_list.select(sSQL); 

				//ＡＣＬのチェック
		    	db_mst_setubi_title_list.setACL(SA);
		    	db_mst_setubi_title_list.checkACL(2);
				
				data_edit_reserv.m_title_list = db_mst_setubi_title_list;
			}
			
			if(MR_start_time.equals("")){
				//表示の始まる時間を24時間表記で
				DecimalFormat df = new DecimalFormat("00");
				// With no start time given, the group's t_start_time is formatted as a two-digit
				// hour with ":00". A value of 9 becomes "09:00".
				MR_start_time = df.format(Long.parseLong(data_edit_reserv.m_title.t_start_time));
				MR_start_time = MR_start_time + ":00";
			}
            //trn_setubi_dataの中身からデータを取り出す。
		    if(!MR_sel_no.equals("")){
			    // An existing reservation fills the form from its stored "yyyy/mm/dd hh:mm" times.
			    // From "…/05 09:30", the date is characters 0–10, the hour 11–13 ("09") and the
			    // minute 14–16 ("30").
			    sSQL="select * from trn_setubi_data";
			    sSQL = sSQL + " where sel_no='" + sqlEscape(MR_sel_no) + "'";
			    l_ret = db_trn_setubi_data.select(sSQL);
			
				data_edit_reserv.title = db_trn_setubi_data.title;
			    data_edit_reserv.sel_no = db_trn_setubi_data.sel_no;
			    data_edit_reserv.tgt_date = db_trn_setubi_data.start_time.substring(0,10);
			    data_edit_reserv.start_h = db_trn_setubi_data.start_time.substring(11,13);
			    data_edit_reserv.start_m = db_trn_setubi_data.start_time.substring(14,16);
			    data_edit_reserv.end_h = db_trn_setubi_data.end_time.substring(11,13);
			    data_edit_reserv.end_m = db_trn_setubi_data.end_time.substring(14,16);
			    data_edit_reserv.color = db_trn_setubi_data.color;
			    data_edit_reserv.futan_sec = db_trn_setubi_data.futan_sec;
			    data_edit_reserv.futan_name = db_trn_setubi_data.futan_name;
				data_edit_reserv.memo = db_trn_setubi_data.memo;	
		    } else {
                //新規作成
			//tgt_date , start_time_h , start_time_m , end_time_h , end_time_mのデータを挿入
			    data_edit_reserv.tgt_date = MR_tgt_date;
			    data_edit_reserv.start_h = MR_start_time.substring(0,2);
			    data_edit_reserv.start_m = MR_start_time.substring(3,5);
			    if(MR_end_time.equals("")){
			        data_edit_reserv.end_h = MR_start_time.substring(0,2);
			        data_edit_reserv.end_m = MR_start_time.substring(3,5);
			    } else {
			        data_edit_reserv.end_h = MR_end_time.substring(0,2);
			        data_edit_reserv.end_m = MR_end_time.substring(3,5);
			    }
			//初期カラーをセット
			    data_edit_reserv.color = "1";
		    }
		//セッションに、データクラスをセット
    		session.setAttribute("data_edit_reserv",data_edit_reserv);

		}
		
	//データ編集のメインフレーム
		if(MR_subjob.equals("edit")){
			// The edit page reads data_edit_reserv, which fr_edit left in the session.
			jsp_filename=SA.m_jsp_root_url + "reserv/edit_"+SA.m_LanguageShortName+".jsp";
		}
    //データデータ編集終了********************************
		if(MR_subjob.equals("editwr")){
			jsp_filename=SA.m_jsp_root_url + "reserv/edit_"+SA.m_LanguageShortName+".jsp";
		//パラメータの取得
			edit_reserv data_edit_reserv = new edit_reserv();
		//セッションからファーストパラメータのエンコード結果を取得
			data_edit_reserv = (edit_reserv ) session.getAttribute("data_edit_reserv");
			// The object from fr_edit is reused so its m_title and m_title_list remain for the
			// page. A new one is created when the session no longer holds it, for example after a
			// completed submit removed it.
			if(data_edit_reserv==null) data_edit_reserv = new edit_reserv();	//セッション切れ・二重送信
			//前回のエラーを消す
			data_edit_reserv.errcode=0; data_edit_reserv.V_err_f_name.clear(); data_edit_reserv.V_err_f_name_r.clear(); data_edit_reserv.V_err_reserv_date.clear(); data_edit_reserv.V_err_reserv_time.clear();
		//それ以外のパラメータを取得
			data_edit_reserv.sel_no = MR.getParameter("sel_no");
			data_edit_reserv.tgt_date = MR.getParameter("tgt_date");
			data_edit_reserv.start_h = MR.getParameter("start_h");
			data_edit_reserv.start_m = MR.getParameter("start_m");
			data_edit_reserv.end_h = MR.getParameter("end_h");
			data_edit_reserv.end_m = MR.getParameter("end_m");
			// An empty start hour means an all-day booking, stored as 00:00 to 23:59. The raw
			// request value is read again later to choose the all-day conflict mode.
			if(data_edit_reserv.start_h.equals("")){
				//時間データを指定しない時は、終日とする。
				data_edit_reserv.start_h="00";
				data_edit_reserv.start_m="00";
				data_edit_reserv.end_h="23";
				data_edit_reserv.end_m="59";
			}
			data_edit_reserv.title = MR.getParameter("title");
			data_edit_reserv.memo = MR.getParameter("memo");
			data_edit_reserv.color = MR.getParameter("color");
			data_edit_reserv.futan_sec = MR.getParameter("futan_sec");
			data_edit_reserv.futan_name = MR.getParameter("futan_name");
		//複数選択folder_idのベクトルへ
			data_edit_reserv.V_folder_id_checked.removeAllElements();
			int ifolder=0;
		    while(true){
			    String MR_folder_id = MR.getParameter("folder_id",ifolder);
			    if(MR_folder_id.equals("")){
			        break;
			    }
			    data_edit_reserv.V_folder_id_checked.addElement(MR_folder_id);
				ifolder++;
		    }
			//tgt_dateから対象日リストを作る
			Csv csv = new Csv();
			// Validates the CSV date list in the same way as the search branch: no dates gives
			// errcode 1, and the first malformed date gives errcode 4.
			iloop2=csv.getFiledCount(data_edit_reserv.tgt_date);
			Datetime dt = new Datetime();
			if(iloop2==0){
				//対象日時がnull
				data_edit_reserv.errcode=1;
				session.setAttribute("data_edit_reserv",data_edit_reserv);
			} else {
				for(iloop=0;iloop<iloop2;iloop++){
					if(false==Datetime.checkString(csv.getField(iloop))){
						//目的の予定日時が形式あやまり
						data_edit_reserv.errcode=4;
						session.setAttribute("data_edit_reserv",data_edit_reserv);
						break;
					}
				}
			}
		//ＡＣＬのチェック　変更は削除と同じ（管理か、共有でない登録者本人）、予約先は書込みできる施設だけ
			mst_setubi_title db_acl_title = new mst_setubi_title();
			// Editing an existing reservation is allowed at acl_level 3, or when the stored writer
			// is the current user and m_share_user is "1". A missing old row also counts as a
			// failure. Failures set errcode -1, which overrides 1 or 4.
			if(!data_edit_reserv.sel_no.equals("")){
				trn_setubi_data db_old_data = new trn_setubi_data();
				db_old_data.select("select * from trn_setubi_data where sel_no='" + sqlEscape(data_edit_reserv.sel_no) + "'");
				db_acl_title.select("select * from mst_setubi_title where t_f_sel_no='" + sqlEscape(db_old_data.folder_id) + "'");
				db_acl_title.setACL(SA);
				if( db_old_data.folder_id.equals("") || ( 3 != db_acl_title.acl_level && ( !db_old_data.writer_id.equals(SA.m_user_id) || !SA.m_share_user.equals("1") ) ) ){
					data_edit_reserv.errcode=-1;
				}
			}
			// Every target folder must survive checkACL(2) with its t_f_sel_no intact; any that
			// does not sets errcode -1.
			for(ifolder=0;ifolder<data_edit_reserv.V_folder_id_checked.size();ifolder++){
				db_acl_title = new mst_setubi_title();
				db_acl_title.select("select * from mst_setubi_title where t_f_sel_no='" + sqlEscape((String)data_edit_reserv.V_folder_id_checked.elementAt(ifolder)) + "'");
				db_acl_title.setACL(SA);
				db_acl_title.checkACL(2);
				if(db_acl_title.t_f_sel_no.equals("")){
					data_edit_reserv.errcode=-1;
				}
			}
			// Only errcode -1 switches to the error page. Other nonzero codes keep the edit page
			// so the form can show the problem.
			if(data_edit_reserv.errcode==-1){
				//ＡＣＬエラーのとき
				jsp_filename = SA.m_jsp_root_url + "reserv/err_" + SA.m_LanguageShortName + ".jsp";
			}
		//チェックされフォルダーの対象日全てのデータをとりだす。
			if(data_edit_reserv.errcode==0){
				if(1>data_edit_reserv.V_folder_id_checked.size()){
					data_edit_reserv.errcode=1;
					session.setAttribute("data_edit_reserv",data_edit_reserv);
				} else {		
					trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
					trn_setubi_data db_trn_setubi_data_err = new trn_setubi_data();
					ifolder=0;
                    String sfolder_id = "";
					// Checks each folder against each date. The edited sel_no is passed to
					// uniqueCheck, and so is mode "4" for an all-day request or "1" otherwise.
					// Each candidate for which it returns false is collected as a conflict.
					while(ifolder<data_edit_reserv.V_folder_id_checked.size()){
						sfolder_id = (String)data_edit_reserv.V_folder_id_checked.elementAt(ifolder);
						iloop2=csv.getFiledCount(data_edit_reserv.tgt_date);
						iloop = 0;
						while(iloop<iloop2){
							trn_setubi_data db_trn_setubi_data_tmp = new trn_setubi_data();
							db_trn_setubi_data_tmp.folder_id = sfolder_id;
							db_trn_setubi_data_tmp.start_time = 
							csv.getField(iloop)+ " " +  data_edit_reserv.start_h + ":" + data_edit_reserv.start_m ;
							db_trn_setubi_data_tmp.end_time = 
							csv.getField(iloop)+ " " +  data_edit_reserv.end_h + ":" + data_edit_reserv.end_m ;
							//重複チェック
							if( MR.getParameter("start_h").equals("")){
								if(false==db_trn_setubi_data_tmp.uniqueCheck(data_edit_reserv.sel_no,"4")){
									db_trn_setubi_data_err.VectorAccess().addElement(db_trn_setubi_data_tmp);
								}
							} else if( false==db_trn_setubi_data_tmp.uniqueCheck(data_edit_reserv.sel_no,"1")){
								db_trn_setubi_data_err.VectorAccess().addElement(db_trn_setubi_data_tmp);
							}
							iloop++;
						}
						ifolder++;
					}
					
					// Any conflict blocks the whole save with errcode 2, so no rows are deleted or
					// inserted. For each conflict, the folder's name and short name are looked up
					// to build the messages.
					if(db_trn_setubi_data_err.VectorAccess().size()>0) {
						mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
						data_edit_reserv.errcode=2;

						for(iloop=0;iloop<db_trn_setubi_data_err.VectorAccess().size();iloop++){

						//folder_idの名前及び予約時間を表示するように

						    sSQL="select * from mst_setubi_title";
							sSQL = sSQL + " where t_f_sel_no='" + sqlEscape(((trn_setubi_data)db_trn_setubi_data_err.VectorAccess().elementAt(iloop)).folder_id) + "'";
							db_mst_setubi_title.select(sSQL);

						//folder_idの名前、名前(略称)、予定の日時、予約時間を表示するデータをセットする

							String V_err_f_name = db_mst_setubi_title.t_f_name;
							String V_err_f_name_r = db_mst_setubi_title.t_f_name_r;
							String V_err_reserv_date = ((trn_setubi_data)db_trn_setubi_data_err.VectorAccess().elementAt(iloop)).start_time.substring(0,10);
							data_edit_reserv.V_err_f_name.addElement(V_err_f_name);
							data_edit_reserv.V_err_f_name_r.addElement(V_err_f_name_r);
							data_edit_reserv.V_err_reserv_date.addElement(V_err_reserv_date);

							//終日の場合は、予定時間は表示しない
							if(!((trn_setubi_data)db_trn_setubi_data_err.VectorAccess().elementAt(iloop)).start_time.substring(11,16).equals("00:00")){
							    String V_err_reserv_time =new String();
							    V_err_reserv_time = ((trn_setubi_data)db_trn_setubi_data_err.VectorAccess().elementAt(iloop)).start_time.substring(11,16) + "\uff5e";
							    V_err_reserv_time = V_err_reserv_time + ((trn_setubi_data)db_trn_setubi_data_err.VectorAccess().elementAt(iloop)).end_time.substring(11,16);
							    data_edit_reserv.V_err_reserv_time.addElement(V_err_reserv_time);
							}
						}
						session.setAttribute("data_edit_reserv",data_edit_reserv);
					} else {
					//入力管理クラスからデータ取り出し、データ挿入
						if(!data_edit_reserv.sel_no.equals("")){
							db_trn_setubi_data.sel_no = data_edit_reserv.sel_no;
							db_trn_setubi_data.delete();
						}
						//まずフォルダーIDでまわす
						for(ifolder=0;ifolder<data_edit_reserv.V_folder_id_checked.size();ifolder++){
							// One trn_setubi_data object is reused for every insert, and its
							// fields are overwritten on each pass.
							db_trn_setubi_data.folder_id = (String)data_edit_reserv.V_folder_id_checked.elementAt(ifolder);
							//日付でまわす
							iloop2=csv.getFiledCount(data_edit_reserv.tgt_date);
							iloop = 0;
							// The first date of the list becomes tgt_date so the calendar reopens
							// there after saving.
							session.setAttribute("tgt_date",csv.getField(0));
							while(iloop<iloop2){
								//write_date
								db_trn_setubi_data.write_date = csv.getField(iloop);
								db_trn_setubi_data.write_date = dt.getString();
								//writer_id
								db_trn_setubi_data.writer_id = SA.m_user_id;
								//writer_name
								db_trn_setubi_data.writer_name = SA.m_user_name_fast + " " + SA.m_user_name_second +"("+SA.m_p_group_name+")";
								//title
								db_trn_setubi_data.title = data_edit_reserv.title;
								//memo
								db_trn_setubi_data.memo = data_edit_reserv.memo;
								//start_time
								db_trn_setubi_data.start_time = 
									csv.getField(iloop)+ " " +  data_edit_reserv.start_h + ":" + data_edit_reserv.start_m ;
            						db_trn_setubi_data.end_time = 
                						csv.getField(iloop)+ " " +  data_edit_reserv.end_h + ":" + data_edit_reserv.end_m ;
								//color
								db_trn_setubi_data.color = data_edit_reserv.color;
								//futan_sec
								db_trn_setubi_data.futan_sec = data_edit_reserv.futan_sec;
								//futan_name
								db_trn_setubi_data.futan_name = data_edit_reserv.futan_name;
								// Each inserted row starts with f_permit "0".
								db_trn_setubi_data.f_permit = "0";
								//データ書き込み
								db_trn_setubi_data.insert();
                           		iloop++;
							} //イテレーター
						} // フォルダー
						// On success the form data is removed from the session, so a repeated
						// submit starts from a new edit_reserv.
						jsp_filename = SA.m_jsp_root_url + "reserv/editwr.jsp";
						//セッション消去
						session.removeAttribute("data_edit_reserv");
					}
				
				} // チェックされているフォルダーがあった場合
			}	//folder_idのチェック終わり
		}  //editwr 終わり
    //空欄********************************
		//何にも処理してないとき
		if(MR_subjob.equals("blank")){
			jsp_filename=SA.m_jsp_root_url + "reserv/blank_"+SA.m_LanguageShortName+".jsp";
		}
    //データの閲覧
		if(MR_subjob.equals("view")){
			jsp_filename=SA.m_jsp_root_url + "reserv/view_"+SA.m_LanguageShortName+".jsp";
		//パラメータの取得
			String MR_sel_no = MR.getParameter("sel_no");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
		//trn_setubi_dataの中身から、
			sSQL="select * from trn_setubi_data";
		    sSQL = sSQL + " where sel_no='" + sqlEscape(MR_sel_no) + "'";
		    // The reservation is loaded first because its folder_id decides which folder's ACL
		    // applies.
		    l_ret = db_trn_setubi_data.select(sSQL);
		//mst_setubi_title から対象のデータを取得
			if(!db_trn_setubi_data.folder_id.equals("")){
				sSQL="select * from mst_setubi_title";
		    	sSQL = sSQL + " where t_f_sel_no='" + db_trn_setubi_data.folder_id + "'";
		    	l_ret = db_mst_setubi_title.select(sSQL);
		    //ＡＣＬのチェック
		    	db_mst_setubi_title.setACL(SA);
		    	db_mst_setubi_title.checkACL(1);
		    	// checkACL(1) followed by an acl_level below 1 means the user may not read the
		    	// folder. In that case nothing is stored and the error page is shown.
		    	if( 1 > db_mst_setubi_title.acl_level){
		    		//ＡＣＬエラーのとき
		    		jsp_filename = SA.m_jsp_root_url + "reserv/err_" +SA.m_LanguageShortName+".jsp";
		    	}else{		
					session.setAttribute("mst_setubi_title",db_mst_setubi_title);
				//セッションへデータをセット
    				session.setAttribute("trn_setubi_data",db_trn_setubi_data);
    			}
    		} else{
                //削除されてる場合もあるので、画面にエラーを出して対応。
		    	//指定されたフォルダー無し。
		    	jsp_filename = SA.m_jsp_root_url + "reserv/err_" +SA.m_LanguageShortName+".jsp";
            }
		}
    //予定の削除
		if(MR_subjob.equals("delete")){
			jsp_filename=SA.m_jsp_root_url + "reserv/delete.jsp";
		//パラメータの取得
			String MR_sel_no = MR.getParameter("sel_no");
			mst_setubi_title db_mst_setubi_title = new mst_setubi_title();
			trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
		//trn_setubi_dataの中身から、
			sSQL="select * from trn_setubi_data";
		    sSQL = sSQL + " where sel_no='" + sqlEscape(MR_sel_no) + "'";
		    l_ret = db_trn_setubi_data.select(sSQL);
		//mst_setubi_title から対象のデータを取得
			if(!db_trn_setubi_data.folder_id.equals("")){
			    sSQL="select * from mst_setubi_title";
		    	sSQL = sSQL + " where t_f_sel_no='" + db_trn_setubi_data.folder_id + "'";
		    	l_ret = db_mst_setubi_title.select(sSQL);
		    //ＡＣＬのチェック
		    	db_mst_setubi_title.setACL(SA);
		    	// Deletion uses the same rule as editing: acl_level 3, or the user's own entry
		    	// with m_share_user "1".
		    	if( 3 != db_mst_setubi_title.acl_level && ( !db_trn_setubi_data.writer_id.equals(SA.m_user_id) || !SA.m_share_user.equals("1") ) ) {
		    		//ＡＣＬエラーのとき
		    		jsp_filename = SA.m_jsp_root_url + "reserv/err_" +SA.m_LanguageShortName+".jsp";
		    	}else{				
		//対象日をセッションへ
					session.setAttribute("tgt_date" , db_trn_setubi_data.start_time.substring(0,10));
		//削除
					db_trn_setubi_data.delete();
    			}
    		} else{
            //削除されてる場合もあるので、画面にエラーを出して対応。
		    //指定されたフォルダー無し。
		    	jsp_filename = SA.m_jsp_root_url + "reserv/err_" +SA.m_LanguageShortName+".jsp";
            }
		}
	//エラー処理
		if(jsp_filename.equals("")){
			// An unrecognised subjob leaves jsp_filename empty, and the request ends without
			// forwarding.
			return;
		}
	
    //ページ遷移の動作
		try {
			RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
			// Any failure to obtain or forward to the JSP is printed and rethrown as a
			// ServletException that keeps only the message text.
			rd.forward(request, response);
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e.toString());
		}
	}

	//SQL文字列リテラル用に単一引用符をエスケープする
	private static String sqlEscape(String s){
		// Doubles each single quote for use inside an SQL string literal, so it's becomes it''s. A
		// null input returns null, which string concatenation then writes as "null".
		return s == null ? null : s.replace("'", "''");
	}

}
