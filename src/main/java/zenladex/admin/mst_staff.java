/*
 * Runs the staff-administration screen, choosing its work from the multipart "action" parameter.
 * Each action block is a separate if, so one block can pass control to a later one by reassigning
 * MR_action, as groupwr does to reach edit. Blocks read and write the staff, users and
 * group-membership tables through db_bean objects, put their results in the HTTP session for the
 * JSP, and set jsp_filename to the page to forward to. Every block builds JSP paths from the "SA"
 * session attribute, and "list_order" is kept in the session between list and CSV requests. CSV
 * download writes the response body itself and returns without forwarding; upload replaces table
 * contents one section at a time.
 */
package zenladex.admin;

import AFCJ.Csv;
import AFCJ.MultipartRequest;
import AFCJ.StrConv;

import data_bean.SessionAtr;
import data_bean.edit_mst_staff;

import db_bean.mst_group_user;
import db_bean.users;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//----------------------------------------------------------
// ユーザ管理（管理者サイト）
//----------------------------------------------------------

public class mst_staff extends HttpServlet{

	// 本関数を外部から呼び出す
	static public void exec( MultipartRequest MR , HttpServletRequest request , HttpServletResponse response , ServletContext sc )
		throws ServletException, IOException {

		String sSQL="";
		long l_ret=0;

		// CGIパラメータ取得
		String MR_action = MR.getParameter( "action" );
		// A missing action becomes "" and then "list", so a bare request shows the staff list.
		if(MR_action == null){MR_action="";}

		// アクション指定が無い場合は、一覧
		if( MR_action.equals("") )MR_action="list";


		//各ＪＳＰファイルの共通項目
		String jsp_filename="";
		SessionAtr SA=new SessionAtr();
		HttpSession session = request.getSession(true);
		// The SessionAtr built above is discarded; the object used is the one stored under "SA",
		// whose m_jsp_root_url and m_LanguageShortName every branch needs for its JSP path.
		SA = (SessionAtr)session.getAttribute("SA");

		//--- 一覧 ---
		if( MR_action.equals("list") ){

			// 画面遷移
			jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/list_"+SA.m_LanguageShortName+".jsp";

			// CGIパラメータ取得
			String MR_list_order = MR.getParameter( "list_order" );
			// An empty list_order falls back to the one saved in the session by an earlier
			// request, and then to staff_id.
			if( MR_list_order.equals("") ){
				MR_list_order = (String)session.getAttribute( "list_order" );
				if(MR_list_order==null || MR_list_order.equals("") ){ MR_list_order="staff_id";}
			}
			// 並び順に使える文字を制限
			if( !MR_list_order.matches("[A-Za-z0-9_., ]+") ){ MR_list_order="staff_id";}
			// Saving the checked order lets later list requests, and the re-fetch at the end of
			// the CSV block, reuse the same sort.
			session.setAttribute( "list_order", MR_list_order );

			// データ準備
			db_bean.mst_staff db_mst_staff = new db_bean.mst_staff();

			// 関連データ取得（DBへのSQLコマンド発行）
			l_ret=0;
			// The order text goes straight after ORDER BY, so the character check above is what
			// shapes it. For example, "staff_name_fast desc, staff_id" passes as written, while
			// any value holding a quote or semicolon was replaced with staff_id.
			sSQL = "select * from mst_staff ";
			sSQL += " order by ";
			sSQL +=  MR_list_order;
			// The filled bean is stored whole under "mst_staff" for the list JSP to read its rows.
			l_ret = db_mst_staff.select( sSQL );

			// 画面表示用のデータを「session」に保存
			session.setAttribute( "mst_staff", db_mst_staff );
		}


		//--- グループ追加／削除書き込み ---
		if( MR_action.equals("groupwr") ){
			// Adds or removes group memberships for one staff member, then falls through to edit
			// so the same member's screen is rebuilt.
			String MR_staff_id = MR.getParameter( "staff_id" );
			String MR_group_ins = MR.getParameter( "group_ins" );
			String MR_group_del = MR.getParameter( "group_del" );
			// One bean is reused for every insert and delete, and its group_code and staff_id are
			// overwritten on each pass.
			mst_group_user db_mst_group_user = new mst_group_user();
			int iloop=0;

			//追加グループの登録
			if( MR_group_ins.equals("") == false ){
				iloop=0;
				String MR_GroupList="";
				while(true){
					// Reads the indexed values of GroupList in turn. The loop depends on an empty
					// string coming back past the last value; for example, values "A" and "B"
					// insert indexes 0 and 1, and index 2 ends the loop.
					MR_GroupList = MR.getParameter( "GroupList" , iloop );
					if( MR_GroupList.equals("") )break;
					db_mst_group_user.group_code = MR_GroupList;
					db_mst_group_user.staff_id = MR_staff_id;
					db_mst_group_user.insert();
					iloop+=1;
				}
			}

			//所属グループの削除
			if( MR_group_del.equals("") == false ){
				iloop=0;
				String MR_NowGroup="";
				while(true){
					MR_NowGroup = MR.getParameter( "NowGroup" , iloop );
					if( MR_NowGroup.equals("") )break;
					db_mst_group_user.group_code = MR_NowGroup;
					db_mst_group_user.staff_id = MR_staff_id;
					db_mst_group_user.delete();
					iloop+=1;
				}
			}

			// Because the blocks are independent ifs, this reassignment makes the edit block below
			// run in this same call.
			MR_action="edit";
		}

		//--- 編集 ---
		if( MR_action.equals("edit") ){

			// 画面遷移
			jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/edit_"+SA.m_LanguageShortName+".jsp";

			// An empty staff_id means a new staff member is being created. Any other value loads
			// that member for the update screen.
			String MR_staff_id = MR.getParameter( "staff_id" );

			// 画面表示用のデータを「session」に保存
			edit_mst_staff db_edit_mst_staff = new edit_mst_staff();

			// 役職データ取得(リスト表示)
			db_bean.mst_post db_mst_post = new db_bean.mst_post();
			// Post and group lists are loaded for both new and existing staff, since both screens
			// show them as choices.
			l_ret=0;
			sSQL = "select * from mst_post";
			sSQL += " order by display_order";
			l_ret = db_mst_post.select( sSQL );
			session.setAttribute( "mst_post", db_mst_post );

			// グループデータ取得(リスト表示)
			db_bean.mst_group db_mst_group = new db_bean.mst_group();
			l_ret=0;
			sSQL = "select * from mst_group";
			sSQL += " order by display_order";
			l_ret = db_mst_group.select( sSQL );
			session.setAttribute( "mst_group", db_mst_group );

			// アクションごとの処理
			if( MR_staff_id.equals("") ){

				//新規作成なので、何もしない

			}else{
				// 画面遷移
				jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/update_"+SA.m_LanguageShortName+".jsp";

				// 関連データ取得（DBへのSQLコマンド発行）
				db_bean.mst_staff db_mst_staff = new db_bean.mst_staff();

				l_ret=0;
				sSQL = "select * from mst_staff ";
				// Single quotes are doubled before the id is placed in the literal. For example,
				// ab'c becomes 'ab''c'.
				sSQL += " where staff_id='"+MR_staff_id.replace("'", "''")+"'";
				l_ret = db_mst_staff.select( sSQL );


				// 画面表示用のデータを「session」に保存
				db_edit_mst_staff.staff_id=db_mst_staff.staff_id;
				db_edit_mst_staff.staff_name_fast=db_mst_staff.staff_name_fast;
				db_edit_mst_staff.staff_name_second=db_mst_staff.staff_name_second;
				db_edit_mst_staff.staff_name_fast_r=db_mst_staff.staff_name_fast_r;
				db_edit_mst_staff.staff_name_second_r=db_mst_staff.staff_name_second_r;
				db_edit_mst_staff.staff_name_fast_h=db_mst_staff.staff_name_fast_h;
				db_edit_mst_staff.staff_name_second_h=db_mst_staff.staff_name_second_h;
				db_edit_mst_staff.job_title=db_mst_staff.job_title;
				db_edit_mst_staff.post_code=db_mst_staff.post_code;
				db_edit_mst_staff.extention_number=db_mst_staff.extention_number;
				db_edit_mst_staff.o_tel_number=db_mst_staff.o_tel_number;
				db_edit_mst_staff.o_fax_number=db_mst_staff.o_fax_number;
				db_edit_mst_staff.o_e_mail_addres=db_mst_staff.o_e_mail_addres;
				db_edit_mst_staff.o_handy_tel_number=db_mst_staff.o_handy_tel_number;
				db_edit_mst_staff.p_tel_number=db_mst_staff.p_tel_number;
				db_edit_mst_staff.p_fax_number=db_mst_staff.p_fax_number;
				db_edit_mst_staff.p_e_mail_addres=db_mst_staff.p_e_mail_addres;
				db_edit_mst_staff.p_handy_tel_number=db_mst_staff.p_handy_tel_number;
				db_edit_mst_staff.birthday=db_mst_staff.birthday;
				db_edit_mst_staff.user_level=db_mst_staff.user_level;
				db_edit_mst_staff.p_group_id=db_mst_staff.p_group_id;
				db_edit_mst_staff.share_user=db_mst_staff.share_user;
				db_edit_mst_staff.language=db_mst_staff.language;

				// 関連データ取得（DBへのSQLコマンド発行）
				users db_users = new users();
				sSQL = "select * from users ";
				sSQL += " where user_name='" + MR_staff_id.replace("'", "''") + "'";
				l_ret = db_users.select( sSQL );
				// The users row is queried, but its password is not copied. The form starts blank,
				// and editwr only rewrites users when a password is typed.
				db_edit_mst_staff.user_pass="";	// パスワードは画面に出さない（空欄のまま保存すれば今のパスワードのまま）

				//所属グループ取得
				mst_group_user db_mst_group_user  = new mst_group_user();
				// Joins memberships to mst_group so the screen can show group names alongside the
				// codes.
				sSQL = "select mst_group.group_code,staff_id,group_name";
				sSQL += " from mst_group_user,mst_group";
				sSQL += " where staff_id='"+MR_staff_id.replace("'", "''")+"' and mst_group.group_code=mst_group_user.group_code";
				l_ret = db_mst_group_user.select(sSQL);
				// group_Vector is only replaced when the member has at least one group; otherwise
				// it keeps the value a new edit_mst_staff starts with.
				if (db_mst_group_user.VectorAccess().size() > 0){
					db_edit_mst_staff.group_Vector=db_mst_group_user.VectorAccess();
				}
			}

			// Stored under "edit_mst_staff" so that editwr can reuse this bean to carry an error
			// code back to the form.
			session.setAttribute( "edit_mst_staff", db_edit_mst_staff );
		}


		//--- 編集（書き込み） ---
		if( MR_action.equals("editwr") ){

			edit_mst_staff db_edit_mst_staff = new edit_mst_staff();
			// The new instance is replaced by the session copy made in the edit step, so errors
			// are reported on the same bean the form was built from.
			db_edit_mst_staff = (edit_mst_staff)session.getAttribute( "edit_mst_staff" );

			// Expected values are "delete", "insert" or "update". With any other value and valid
			// input, nothing is written.
			String MR_sql_mode = MR.getParameter( "sql_mode" );

			// 画面遷移
			jsp_filename = SA.m_jsp_root_url+"admin/mst_staff/editwr.jsp";

			// 関連データ準備（DBへのSQLコマンド発行）
			db_bean.mst_staff db_mst_staff = new db_bean.mst_staff();
			users db_users = new users();
			mst_group_user db_mst_group_user = new mst_group_user();

			// テーブルの更新前に「エラー判定」等が必要
			db_mst_staff.staff_id = MR.getParameter( "staff_id" );
			// The same posted staff_id keys the staff, users and membership beans, which keeps the
			// three tables linked by one id.
			db_users.user_name = MR.getParameter( "staff_id" );	//users.user_nameとmst_staff.staff_idは同じにする
			db_mst_group_user.staff_id = MR.getParameter( "staff_id" );
			db_users.user_pass = MR.getParameter( "user_pass" );
			db_mst_staff.staff_name_fast = MR.getParameter( "staff_name_fast" );
			db_mst_staff.staff_name_second = MR.getParameter( "staff_name_second" );
			db_mst_staff.staff_name_fast_r = MR.getParameter( "staff_name_fast_r" );
			db_mst_staff.staff_name_second_r = MR.getParameter( "staff_name_second_r" );
			db_mst_staff.staff_name_fast_h = MR.getParameter( "staff_name_fast_h" );
			db_mst_staff.staff_name_second_h = MR.getParameter( "staff_name_second_h" );
			db_mst_staff.job_title = MR.getParameter( "job_title" );
			db_mst_staff.post_code = MR.getParameter( "post_code" );
			db_mst_staff.extention_number = MR.getParameter( "extention_number" );
			db_mst_staff.o_tel_number = MR.getParameter( "o_tel_number" );
			db_mst_staff.o_fax_number = MR.getParameter( "o_fax_number" );
			db_mst_staff.o_e_mail_addres = MR.getParameter( "o_e_mail_addres" );
			db_mst_staff.o_handy_tel_number = MR.getParameter( "o_handy_tel_number" );
			db_mst_staff.p_tel_number = MR.getParameter( "p_tel_number" );
			db_mst_staff.p_fax_number = MR.getParameter( "p_fax_number" );
			db_mst_staff.p_e_mail_addres = MR.getParameter( "p_e_mail_addres" );
			db_mst_staff.p_handy_tel_number = MR.getParameter( "p_handy_tel_number" );
			db_mst_staff.birthday = MR.getParameter( "birthday" );
			db_mst_staff.user_level = MR.getParameter( "user_level" );
			db_mst_staff.p_group_id = MR.getParameter( "p_group_id" );
			db_mst_staff.share_user = MR.getParameter( "share_user" );
			db_mst_staff.language = MR.getParameter( "language" );

			//---------------------------------------------------------
			// DBへのSQLコマンド発行
			//---------------------------------------------------------

			// 削除
			if( MR_sql_mode.equals("delete") ){
				// Delete mode skips the validation below and removes the matching rows from all
				// three tables.
				db_mst_staff.delete();
				db_users.delete();
				db_mst_group_user.delete();
			}else{

				// ユーザレベルを数値に整形（数値でなければ0）
				try{
					// Normalises the level text. "12" stays "12" and "007" becomes "7", while
					// "abc", " 7" or a null value all end in the catch and become "0".
					int itmp=Integer.parseInt( db_mst_staff.user_level );
					db_mst_staff.user_level=""+itmp;
				}catch( Exception ex ){
					db_mst_staff.user_level="0";
				}

				// ログインIDのエラー
				if ( db_mst_staff.staff_id.equals("") ) {
					// 書き込みは行わず再入力を促す
					jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/edit_"+SA.m_LanguageShortName+".jsp";

					// エラーメッセージ
					db_edit_mst_staff.errcode=1;

					// errcode 1 (empty staff_id) sends the user back to the edit_ JSP with nothing
					// written.
					session.setAttribute( "edit_mst_staff", db_edit_mst_staff );
				}else

				// 氏名
				if ( db_mst_staff.staff_name_fast.equals("") ) {
					// 書き込みは行わず再入力を促す
					jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/edit_"+SA.m_LanguageShortName+".jsp";

					// エラーメッセージ
					db_edit_mst_staff.errcode=2;

					// errcode 2 (empty first name field) also returns to the edit_ JSP without
					// writing.
					session.setAttribute( "edit_mst_staff", db_edit_mst_staff );
				}else{

					//---------------------------------------------------------
					//「users」ﾃｰﾌﾞﾙ処理
					//「mst_staff」ﾃｰﾌﾞﾙ処理
					//---------------------------------------------------------
					if( MR_sql_mode.equals("insert") ){
						// An insert creates both the staff row and the login row. No membership
						// rows are made here; they come from groupwr.
						db_mst_staff.insert();
						db_users.insert();
					}else if( MR_sql_mode.equals("update") ){
						db_mst_staff.update();
						// A blank password leaves the users row as it is, which matches the blank
						// field the edit step shows.
						if( db_users.user_pass.equals("") == false ) db_users.update();	// 空欄は変更なし
					}

				}
			}

		}


		//--- CSVループ ---
		csv_updown:
		if( MR_action.equals("csv_updown") ){
			// 画面遷移
			jsp_filename = ""+SA.m_jsp_root_url+"admin/mst_staff/list_"+SA.m_LanguageShortName+".jsp";

			// CGIパラメータ取得
			String MR_sub2 = MR.getParameter( "sub2" );
			// A non-empty sub2 selects download and a non-empty sub3 selects upload; download is
			// checked first.
			String MR_sub3 = MR.getParameter( "sub3" );


			// データ準備
			db_bean.mst_staff db_mst_staff = new db_bean.mst_staff();
			users db_users = new users();
			mst_group_user db_mst_group_user  = new mst_group_user();

			//--- CSVダウンロード ---
			if( MR_sub2.equals("") == false ){
				int iloop = 0;

				sSQL = "select * from mst_staff ";
				sSQL += " order by staff_id" ;
				// All three tables are read in full, in a fixed order, so each CSV section comes
				// out sorted.
				l_ret = db_mst_staff.select( sSQL );

				sSQL = "select * from users ";
				sSQL += " order by user_name" ;
				l_ret = db_users.select( sSQL );

				sSQL = "select mst_group.group_code,staff_id,group_name";
				sSQL += " from mst_group_user,mst_group";
				sSQL += " where mst_group.group_code=mst_group_user.group_code";
				sSQL += " order by staff_id";
				l_ret = db_mst_group_user.select(sSQL);

				//ダウンロードファイルのタイプ定義
				response.setContentType("application/octet-stream");
				//ダウンロードファイルの名前定義
				response.setHeader("Content-Disposition","attachment; filename=mst_staff.csv");
				//ダウンロードファイルを出力するストリーム定義
				DataOutputStream DOS = new DataOutputStream(response.getOutputStream());

				// The header text must match the string the upload branch compares against
				// exactly, because import finds sections only by their header line.
				String sBuff="";
				sBuff+="staff_id,";
				sBuff+="staff_name_fast,";
				sBuff+="staff_name_second,";
				sBuff+="staff_name_fast_r,";
				sBuff+="staff_name_second_r,";
				sBuff+="staff_name_fast_h,";
				sBuff+="staff_name_second_h,";
				sBuff+="job_title,";
				sBuff+="post_code,";
				sBuff+="extention_number,";
				sBuff+="o_tel_number,";
				sBuff+="o_fax_number,";
				sBuff+="o_e_mail_addres,";
				sBuff+="o_handy_tel_number,";
				sBuff+="p_tel_number,";
				sBuff+="p_fax_number,";
				sBuff+="p_e_mail_addres,";
				sBuff+="p_handy_tel_number,";
				sBuff+="birthday,";
				sBuff+="user_level,";
				sBuff+="p_group_id,";
				sBuff+="share_user,";
				sBuff+="language";
				sBuff+="\n";
				// Every line is encoded as Shift_JIS before being written to the response stream.
				DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );

				for( iloop=0 ; iloop<db_mst_staff.VectorAccess().size() ; iloop++ ){
					// Each staff row has its 23 fields passed through Csv.toCSVstr and joined with
					// commas, in the same order as the header.
					sBuff = Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_id );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_fast );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_second );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_fast_r );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_second_r );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_fast_h );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).staff_name_second_h );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).job_title );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).post_code );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).extention_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).o_tel_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).o_fax_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).o_e_mail_addres );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).o_handy_tel_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).p_tel_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).p_fax_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).p_e_mail_addres );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).p_handy_tel_number );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).birthday );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).user_level );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).p_group_id );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).share_user );sBuff+=",";
					sBuff += Csv.toCSVstr( ((db_bean.mst_staff)db_mst_staff.VectorAccess().elementAt( iloop )).language );sBuff+="\n";
					DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );
				}

				// A blank line separates sections; on upload, empty lines are skipped, so the
				// layout survives re-import.
				sBuff = "\n";
				DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );

				// The users section exports user_pass exactly as stored in the table.
				sBuff = "user_name,";
				sBuff+="user_pass\n";
				DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );
				for( iloop=0 ; iloop<db_users.VectorAccess().size() ; iloop++ ){
					sBuff = Csv.toCSVstr( ((users)db_users.VectorAccess().elementAt( iloop )).user_name );sBuff+=",";
					sBuff += Csv.toCSVstr( ((users)db_users.VectorAccess().elementAt( iloop )).user_pass );sBuff+="\n";
					DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );
				}

				sBuff = "\n";
				DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );

				sBuff = "group_code,";
				sBuff+="staff_id,";
				sBuff+="group_name\n";
				DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );
				for( iloop=0 ; iloop<db_mst_group_user.VectorAccess().size() ; iloop++ ){
					sBuff = Csv.toCSVstr( ((mst_group_user)db_mst_group_user.VectorAccess().elementAt( iloop )).group_code );sBuff+=",";
					sBuff += Csv.toCSVstr( ((mst_group_user)db_mst_group_user.VectorAccess().elementAt( iloop )).staff_id );sBuff+=",";
					sBuff += Csv.toCSVstr( ((mst_group_user)db_mst_group_user.VectorAccess().elementAt( iloop )).group_name );sBuff+="\n";
					DOS.write( sBuff.getBytes("SJIS") , 0 , sBuff.getBytes("SJIS").length );
				}

				DOS.flush();
				DOS.close();
				// Returning here skips the JSP forward, because the response body has already been
				// written.
				return;
			}

			//--- CSVアップロード ---
			if( MR_sub3.equals("") == false ){
				// An empty upfile means no file was chosen. The break leaves the whole CSV block,
				// so the list is not re-fetched.
				String MR_upfile = MR.getParameter( "upfile" );
				// ファイル指定なしの場合は一覧の再取得を行わない
				if( MR_upfile.equals("") )break csv_updown;

				Csv csv = new Csv();
				// Java's JISAutoDetect charset decodes the upload, detecting Shift_JIS, EUC-JP or
				// ISO-2022-JP input.
				String sBuff = new String( MR.getBindata( "upfile" ) , 0 , MR.getBindata( "upfile" ).length , "JISAutoDetect" );
				String sTmp="";
				int itmp=0;
				int read_mode=0;
				// Each counter starts at -1, the header adds 1, and each inserted row adds 1 more.
				// A header with three rows therefore ends at 3, and -1 means that section never
				// appeared.
				int counter1 = -1;
				int counter2 = -1;
				int counter3 = -1;

				// The buffer is consumed from the front one line at a time until nothing is left.
				while( 0 < sBuff.length() ){

					// スキップ
					if( 0x0d==sBuff.charAt(0) ){
						// A leading carriage return is dropped on its own before the next line is
						// cut out.
						sBuff = sBuff.substring(1);continue;
					}

					// 一行取得
					itmp = sBuff.indexOf("\n");
					if( -1==itmp ){
						// The last line may lack a newline; it is taken whole and the buffer is
						// emptied to end the loop.
						sTmp = StrConv.crLf_trim( sBuff );
						sBuff = "";
					}else{
						sTmp = sBuff.substring(0,itmp);sTmp = StrConv.crLf_trim( sTmp );
						sBuff = sBuff.substring(itmp+1);
					}


					// 項目数
					if( sTmp.length() <= 0 || 2 > csv.getFiledCount( sTmp ) ){
						// Empty lines and lines with fewer than two fields are ignored. These
						// include the blank separator lines.
						continue;
					}


					//------------------------------
					// ステータス判定
					//------------------------------
					// ＣＳＶファイル内の見出し行
					if( sTmp.equals("staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language") ){
						// Reaching this header switches to staff rows and first deletes every
						// mst_staff row. A file without this header leaves that table untouched.
						read_mode=1;
						// とりあえずテーブルのクリア
						sSQL = "delete from mst_staff;";
						db_mst_staff.execute( sSQL );
						counter1+=1;
						continue;
					}
					// ＣＳＶファイル内の見出し行
					if( sTmp.equals("group_code,staff_id,group_name") ){
						read_mode=2;
						// とりあえずテーブルのクリア
						sSQL = "delete from mst_group_user;";
						// The membership header clears all of mst_group_user before its rows are
						// read.
						db_mst_group_user.execute( sSQL );
						counter2+=1;
						continue;
					}
					// ＣＳＶファイル内の見出し行
					if( sTmp.equals("user_name,user_pass") ){
						read_mode=3;
						// とりあえずテーブルのクリア
						sSQL = "delete from users;";
						// The users header clears all of users before its rows are read.
						db_users.execute( sSQL );
						counter3+=1;
						continue;
					}

					//------------------------------
					// パース処理
					//------------------------------
					if( 1 == read_mode ){
						// In staff mode, lines with fewer than 20 fields are skipped without being
						// counted.
						if( 20 > csv.getFiledCount( sTmp ) )continue;
						db_mst_staff.staff_id = csv.getField(  0, sTmp );
						db_mst_staff.staff_name_fast = csv.getField(  1, sTmp );
						db_mst_staff.staff_name_second = csv.getField(  2, sTmp );
						db_mst_staff.staff_name_fast_r = csv.getField(  3, sTmp );
						db_mst_staff.staff_name_second_r = csv.getField(  4, sTmp );
						db_mst_staff.staff_name_fast_h = csv.getField(  5, sTmp );
						db_mst_staff.staff_name_second_h = csv.getField(  6, sTmp );
						db_mst_staff.job_title = csv.getField(  7, sTmp );
						db_mst_staff.post_code = csv.getField(  8, sTmp );
						db_mst_staff.extention_number = csv.getField(  9, sTmp );
						db_mst_staff.o_tel_number = csv.getField( 10, sTmp );
						db_mst_staff.o_fax_number = csv.getField( 11, sTmp );
						db_mst_staff.o_e_mail_addres = csv.getField( 12, sTmp );
						db_mst_staff.o_handy_tel_number = csv.getField( 13, sTmp );
						db_mst_staff.p_tel_number = csv.getField( 14, sTmp );
						db_mst_staff.p_fax_number = csv.getField( 15, sTmp );
						db_mst_staff.p_e_mail_addres = csv.getField( 16, sTmp );
						db_mst_staff.p_handy_tel_number = csv.getField( 17, sTmp );
						db_mst_staff.birthday = csv.getField( 18, sTmp );
						db_mst_staff.user_level = csv.getField( 19, sTmp );
						db_mst_staff.p_group_id = csv.getField( 20, sTmp );
						db_mst_staff.share_user = csv.getField( 21, sTmp );
						db_mst_staff.language = csv.getField( 22, sTmp );
						// The same bean is overwritten and inserted for each row.
						db_mst_staff.insert();
						counter1+=1;
					}

					if( 2 == read_mode ){
						if( 2 > csv.getFiledCount( sTmp ) )continue;
						db_mst_group_user.group_code = csv.getField( 0, sTmp );
						db_mst_group_user.staff_id = csv.getField( 1, sTmp );
						// Only group_code and staff_id are inserted; the exported group_name
						// column is ignored.
						db_mst_group_user.insert();
						counter2+=1;
					}

					if( 3 == read_mode ){
						if( 2 > csv.getFiledCount( sTmp ) )continue;
						db_users.user_name = csv.getField( 0, sTmp );
						db_users.user_pass = csv.getField( 1, sTmp );
						// Passwords are inserted exactly as they appear in the file.
						db_users.insert();
						counter3+=1;
					}

				}

				// エラーメッセージ表示
				if( 	-1==counter1 &&
					-1==counter2 &&
					-1==counter3 ){

					// 何もインサート出来なかった
					db_mst_staff.errcode=4;
					// errcode 4 means no section header was found. errmsg carries the uploaded
					// file name.
					db_mst_staff.errmsg=MR_upfile;
				}else{
					db_mst_staff.errcode=5;
					// The "\\n" puts a literal backslash-n in the text rather than a line break.
					// For example, two staff rows, an empty group section and no users section
					// give "mst_staff=[2]\n mst_group_user=[0]\n users=[-1]\n upload success".
					db_mst_staff.errmsg="mst_staff=[" + counter1 + "]\\n";
					db_mst_staff.errmsg+="mst_group_user=[" + counter2 + "]\\n";
					db_mst_staff.errmsg+="users=[" + counter3 + "]\\n";
					db_mst_staff.errmsg+="upload success";
				}
			}

			String MR_list_order="";
			// The re-fetch sorts by the order that the list action saved in the session.
			MR_list_order = (String)session.getAttribute( "list_order" );

			// 一覧データ再取得
			sSQL = "select * from mst_staff ";
			sSQL += " order by ";
			sSQL +=  MR_list_order;
			l_ret = db_mst_staff.select( sSQL );

			// 画面表示用のデータを「session」に保存
			session.setAttribute( "mst_staff", db_mst_staff );
		}

		// jsp_filename stays empty only when the action matched no block, and then nothing is
		// forwarded.
		if( jsp_filename.equals("") )return;

		try{
			RequestDispatcher rd = sc.getRequestDispatcher( jsp_filename );
			// Forwards to the chosen JSP; any failure is printed and rethrown as a
			// ServletException carrying its text.
			rd.forward(request,response);
		}catch( Exception e ){
			e.printStackTrace();
			throw new ServletException( e.toString() );
		}
	}

}
