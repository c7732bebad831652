/*
 * Runs the administration screens for bulletin-board folders. The one static exec reads the action
 * parameter and runs one of six branches: list, edit, editwr, csv_updown, g_acl or u_acl. Each
 * branch reads or changes the folder, parameter and access tables through db_bean objects and
 * leaves its results in HttpSession attributes for a JSP, whose path it builds from
 * SA.m_jsp_root_url and SA.m_LanguageShortName. Control is then forwarded to that JSP, except that
 * a CSV download writes the response itself and returns, and an unmatched action returns without
 * forwarding. The session is the state shared between requests: editwr keeps the last submitted
 * folder and parameter beans as mst_bbs_title_defo and mst_bbs_param_defo, and a later edit with
 * an empty folder_id uses them to prefill a new entry. Position in the tree is held in f_disp_no,
 * and nesting in f_class, f_up_id and f_bbs_g_id, so inserts and moves renumber other rows'
 * f_disp_no to open a slot.
 */
package zenladex.admin;

import AFCJ.Csv;
import AFCJ.MultipartRequest;
import AFCJ.StrConv;

import data_bean.FileStore;
import data_bean.SessionAtr;

import db_bean.mst_bbs_g_acl;
import db_bean.mst_bbs_param;
import db_bean.mst_bbs_u_acl;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 掲示板(大分類・中分類・小分類・フォルダ)
 * 掲示板の権限範囲や、使用環境等の設定
 */
public class mst_bbs_title extends HttpServlet {

	/**
	 * 掲示板(大分類・中分類・小分類・フォルダ)
	 *
	 * @param			MR			マルチパートリクエスト
	 * @param			request		リクエスト
	 * @param			response	レスポンス
	 * @param			sc			サーブレットコンテキスト
	 * @returns			なし
	 */
	public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	 throws ServletException, IOException {

		// sSQL is rebuilt from scratch before every statement in each branch. Text values taken
		// from the request are spliced in through StrConv.replaceSqlstr, while display numbers are
		// spliced in as the already-parsed integer strings.
		String sSQL = "";
		long l_ret = 0;

		// 汎用想定
		String MR_action = MR.getParameter("action");	// アクション
		// A missing action parameter and an empty one both end up as "list", so a request carrying
		// no action shows the folder list.
		if (MR_action == null){ MR_action = ""; }
		if(MR_action.equals("")){ MR_action = "list"; }	// 一覧表示

		String jsp_filename = "";
		// The new SessionAtr is replaced at once by the session's "SA" attribute. Every branch
		// reads SA to build its JSP path, so the session must already hold that attribute before
		// any action runs.
		SessionAtr SA = new SessionAtr();
        // getSession(true) creates a session if the request has none, so the attribute reads and
        // writes below always have a session to work on.
        HttpSession session = request.getSession(true);
        SA = (SessionAtr)session.getAttribute("SA");

		// 一覧画面表示
		if(MR_action.equals("list")) {
			// For example, with m_jsp_root_url "/jsp/" and m_LanguageShortName "en", the list
			// branch forwards to "/jsp/admin/mst_bbs_title/list_en.jsp".
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/list_" + SA.m_LanguageShortName + ".jsp";
			// DB処理
			db_bean.mst_bbs_title db_mst_bbs_title = new db_bean.mst_bbs_title();	// 掲示板TABLE

			// データベース内容表示
			l_ret = 0;
			// All folder rows are read in f_disp_no order, which is the tree order the list screen
			// shows, and stored under the session key "mst_bbs_title".
			sSQL = "select * from mst_bbs_title ";
			sSQL = sSQL + " order by f_disp_no";
			db_mst_bbs_title.select(sSQL);
			// セッション情報格納
			session.setAttribute("mst_bbs_title",db_mst_bbs_title);
		}

		// 情報の詳細表示
		if(MR_action.equals("edit")) {
			// The edit branch prepares one folder, its parameters and the full folder list for the
			// edit form.
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/edit_" + SA.m_LanguageShortName + ".jsp";
			// DB処理
			db_bean.mst_bbs_title   db_mst_bbs_title = new db_bean.mst_bbs_title();		// 掲示板
			// A separate bean holds the full ordered list, so that selecting every row does not
			// overwrite the single folder row selected into db_mst_bbs_title.
			db_bean.mst_bbs_title   db_mst_bbs_title_list = new db_bean.mst_bbs_title();	// 掲示板
			db_bean.mst_bbs_param   db_mst_bbs_param = new db_bean.mst_bbs_param();		// 掲示板パラメータ
			String MR_folder_id = MR.getParameter("folder_id");		// フォルダID
			// An empty folder_id means a new folder is being entered. If an earlier editwr left
			// defaults in the session, the form starts from those values; otherwise it starts from
			// the fresh, empty beans.
			if(MR_folder_id.equals("")){
				if(session.getAttribute("mst_bbs_title_defo")!=null){
					// 前回登録時の情報を初期値として設定
					db_mst_bbs_title = (db_bean.mst_bbs_title)session.getAttribute("mst_bbs_title_defo");
					// mst_bbs_param_defo is written in the same editwr path as mst_bbs_title_defo,
					// after the parameters are saved, so the two keys normally exist together.
					db_mst_bbs_param = (mst_bbs_param)session.getAttribute("mst_bbs_param_defo");
					// The bean taken from the session is the stored object itself and not a copy,
					// so blanking folder_id here also blanks it in mst_bbs_title_defo. The
					// prefilled form therefore never carries the earlier folder's ID.
					db_mst_bbs_title.folder_id = "";
				}
			}else{
				// データベース内容表示
				sSQL = "select * from mst_bbs_title ";
				// An existing folder is loaded by its ID, and getParam fills the parameter bean
				// for that same folder.
				sSQL += " where folder_id='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
				db_mst_bbs_title.select(sSQL);
				db_mst_bbs_param.getParam(MR_folder_id);
			}
			// セッション情報格納
			session.setAttribute("mst_bbs_title" ,db_mst_bbs_title);
			// These keys replace whatever an earlier list or edit request stored, so the edit JSP
			// always sees the folder chosen by this request.
			session.setAttribute("mst_bbs_param" ,db_mst_bbs_param);


			// データベース内容表示
			l_ret = 0;
			// The ordered list is stored under its own key, "mst_bbs_title_list", so that it sits
			// beside the single edited folder without replacing it.
			sSQL = "select * from mst_bbs_title ";
			sSQL = sSQL + " order by f_disp_no";
			db_mst_bbs_title_list.select(sSQL);
			// セッション情報格納
			session.setAttribute("mst_bbs_title_list" ,db_mst_bbs_title_list);
		}

		// 詳細編集・登録後・一覧表示
		editwr: if(MR_action.equals("editwr")) {
			// editwr covers three modes through sql_mode: "delete", "insert" and "update". A
			// duplicate folder_id on insert leaves this block early through break editwr and shows the
			// edit screen instead.
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/editwr.jsp";
			// DB処理
			int tgt_class = 0;
			// db_mst_bbs_title is used as a scratch bean for lookups and raw statements. The _new
			// bean carries the row that is written, and the _tmp bean is used only for the
			// duplicate-ID check.
			db_bean.mst_bbs_title		db_mst_bbs_title = new db_bean.mst_bbs_title();		// 掲示板
			db_bean.mst_bbs_title		db_mst_bbs_title_new = new db_bean.mst_bbs_title();	// 掲示板(upd用)
			db_bean.mst_bbs_title		db_mst_bbs_title_tmp = new db_bean.mst_bbs_title();	// 掲示板(tmp用)
			// db_mst_bbs_param holds the parameters as currently stored, which decide which stored
			// images get deleted. db_mst_bbs_param_new collects the values that setParam writes
			// back.
			db_bean.mst_bbs_param		db_mst_bbs_param = new db_bean.mst_bbs_param();		// 掲示板パラメータ
			db_bean.mst_bbs_param		db_mst_bbs_param_new = new db_bean.mst_bbs_param();	// 掲示板パラメータ(upd用)
			// One FileStore instance is reused for every image upload below, and each upload sets
			// its filename and bindata again before calling insert().
			FileStore			data_FileStore = new FileStore();			// ファイル管理

			// sql_mode must be "delete", "insert" or "update". With any other value the else path
			// below still runs, but neither the insert nor the update of the row takes place.
			String MR_sql_mode					=	MR.getParameter("sql_mode");                        // 更新モード
			String MR_dst_display_order	=	MR.getParameter("dst_display_order");	// 表示順
			// class_add "1" places the folder as a child of the folder at the chosen display
			// position. Any other value places it as a sibling of that folder.
			String MR_class_add					=	MR.getParameter("class_add");           // 追加フォルダの種別
			String MR_folder_id					=	MR.getParameter("folder_id");	        // フォルダID
			String MR_f_name						=	MR.getParameter("f_name");              // タイトル名称
			String MR_f_name_r					=	MR.getParameter("f_name_r");            // タイトル名称(ﾌﾘｶﾞﾅ)
			String MR_f_flg							=	MR.getParameter("f_flg");               // 情報種別
			String MR_read_level				=	MR.getParameter("read_level");          // 参照機能利用レベル
			String MR_write_level				=	MR.getParameter("write_level");         // 書込機能利用レベル
			String MR_attach_filecount	=	MR.getParameter("attach_filecount");    // 添付ファイル数
			String MR_f_info						=	MR.getParameter("f_info");              // 情報
			String MR_f_defo						=	MR.getParameter("f_defo");              // デフォルト

			// These flags and settings go straight into the parameter bean unchanged, and setParam
			// saves them for the folder.
			String MR_rewriteFlg				=	MR.getParameter("rewriteFlg");			// 修正機能利用可否
			String MR_resPermitFlg			=	MR.getParameter("resPermitFlg");			// 返信機能利用可否
			String MR_timeLimit				=	MR.getParameter("timeLimit");			// 書込可能時間制限

			String MR_writeTimeFlg			=	MR.getParameter("writeTimeFlg");			// 書き込み時間表示
			String MR_writerGroupFlg		=	MR.getParameter("writerGroupFlg");
			String MR_writerIdFlg			=	MR.getParameter("writerIdFlg");
			String MR_htmlModeFlg			=	MR.getParameter("htmlModeFlg");
			String MR_confirmFlg			=	MR.getParameter("confirmFlg");
			String MR_lineResFlg			=	MR.getParameter("lineResFlg");
			String MR_nickNameFlg			=	MR.getParameter("nickNameFlg");

			String MR_resHeader				=	MR.getParameter("resHeader");
			String MR_linkTarget			=	MR.getParameter("linkTarget");

			String MR_inspectionFlg		=	MR.getParameter("inspectionFlg");
			String MR_inputAriaColumn	=	MR.getParameter("inputAriaColumn");
			String MR_inputAriaLine		=	MR.getParameter("inputAriaLine");

			String MR_topTextColor			=	MR.getParameter("topTextColor");
			String MR_topFrameSize			=	MR.getParameter("topFrameSize");
			String MR_midTextColor			=	MR.getParameter("midTextColor");
			String MR_midResTextColor		=	MR.getParameter("midResTextColor");
			String MR_midFrameSize			=	MR.getParameter("midFrameSize");
			String MR_lowTextColor			=	MR.getParameter("lowTextColor");
			String MR_lowResTextColor		=	MR.getParameter("lowResTextColor");

			// An "_del" value equal to "del" asks for the stored image to be removed. A non-empty
			// image parameter names a newly uploaded file, and that also replaces the stored one.
			String MR_titlePic_del			=	MR.getParameter("titlePic_del");
			String MR_iconPic_del			=	MR.getParameter("iconPic_del");
			String MR_topWallPic_del		=	MR.getParameter("topWallPic_del");
			String MR_midWallPic_del		=	MR.getParameter("midWallPic_del");
			String MR_lowWallPic_del		=	MR.getParameter("lowWallPic_del");
			String MR_titlePic					=	MR.getParameter("titlePic");
			String MR_iconPic						=	MR.getParameter("iconPic");
			String MR_topWallPic				=	MR.getParameter("topWallPic");
			String MR_midWallPic				=	MR.getParameter("midWallPic");
			String MR_lowWallPic				=	MR.getParameter("lowWallPic");

			// 表示順は数値として扱う
			if(!MR_dst_display_order.equals("")){
				// The display order is normalised to a plain integer string. For example, " 007 "
				// becomes "7". Non-numeric input throws NumberFormatException; an empty value
				// means no reordering on update, and the top (as 0) on insert.
				MR_dst_display_order = String.valueOf(Integer.parseInt(MR_dst_display_order.trim()));
			}else if(MR_sql_mode.equals("insert")){
				// For example, a new folder submitted with no position gets "0", so it becomes
				// f_disp_no 1 and is forced to the first level further down.
				MR_dst_display_order = "0";	// 新規で位置が空なら先頭
			}

			// リクエスト情報の設定
			db_mst_bbs_title_new.folder_id = MR_folder_id;						// フォルダID
			// These fields are set before the mode is tested so that delete() has folder_id on the
			// bean. The insert and update path sets the same values again after its optional
			// re-read of the row.
			db_mst_bbs_title_new.f_name = MR_f_name;						// タイトル名称
			db_mst_bbs_title_new.f_name_r = MR_f_name_r;						// タイトル名称(ﾌﾘｶﾞﾅ)
			db_mst_bbs_title_new.f_flg = MR_f_flg;							// 情報種別
			db_mst_bbs_title_new.read_level = MR_read_level;						// 参照機能利用レベル
			db_mst_bbs_title_new.write_level = MR_write_level;						// 書込機能利用レベル
			db_mst_bbs_title_new.attach_filecount = MR_attach_filecount;				// 添付ファイル数
			db_mst_bbs_title_new.f_info = MR_f_info;							// 情報
			db_mst_bbs_title_new.f_defo = MR_f_defo;							// デフォルト

			//------------------------------------------------------------
			// DB処理
			//------------------------------------------------------------
			// DELETE
			if(MR_sql_mode.equals("delete")){
				// 情報の削除
				db_mst_bbs_title_new.delete();
				// ファイルの削除
				db_mst_bbs_param.getParam(MR_folder_id);
				// A non-empty sel_no marks a stored file for that image. Each of the five images
				// is removed from FileStore before the parameter row is deleted, because getParam
				// on that row is the only source of the sel_no values.
				if(db_mst_bbs_param.titlePic.sel_no.length()>0){
					data_FileStore.delete(db_mst_bbs_param.titlePic.sel_no);
				}
				if(db_mst_bbs_param.iconPic.sel_no.length()>0){
					data_FileStore.delete(db_mst_bbs_param.iconPic.sel_no);
				}
				if(db_mst_bbs_param.topWallPic.sel_no.length()>0){
					data_FileStore.delete(db_mst_bbs_param.topWallPic.sel_no);
				}
				if(db_mst_bbs_param.midWallPic.sel_no.length()>0){
					data_FileStore.delete(db_mst_bbs_param.midWallPic.sel_no);
				}
				if(db_mst_bbs_param.lowWallPic.sel_no.length()>0){
					data_FileStore.delete(db_mst_bbs_param.lowWallPic.sel_no);
				}
				// パラメータの削除
				db_mst_bbs_param.folder_id = MR_folder_id;
				// The parameter rows are deleted by folder_id, which is set on the bean just
				// before this call.
				db_mst_bbs_param.delete();
				// グループアクセス権限の削除
				db_bean.mst_bbs_g_acl   db_mst_bbs_g_acl = new db_bean.mst_bbs_g_acl();		// 掲示板(group)権限
				// Group and user permissions are keyed by the folder number, so every permission
				// for the deleted folder is removed with it, at all levels.
				sSQL = "delete from mst_bbs_g_acl";
				sSQL = sSQL + " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "';";
				db_mst_bbs_g_acl.execute(sSQL);
				// ユーザアクセス権限の削除
				db_bean.mst_bbs_u_acl   db_mst_bbs_u_acl = new db_bean.mst_bbs_u_acl();		// 掲示板(staff)権限
				sSQL = "delete from mst_bbs_u_acl";
				sSQL = sSQL + " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "';";
				db_mst_bbs_u_acl.execute(sSQL);
			}else{
				// INSERT OR UPDATE
				db_mst_bbs_param.clear();
				// On insert, db_mst_bbs_param has just been cleared, so its image filenames are
				// empty and the file-deletion step below removes nothing.
				if(MR_sql_mode.equals("insert")){
					// フォルダIDの重複確認
					sSQL = "select * from mst_bbs_title ";
					sSQL = sSQL + " where folder_id='" + StrConv.replaceSqlstr(MR.getParameter("folder_id")) + "'";
					db_mst_bbs_title_tmp.select(sSQL);
					// A non-empty result from the query means the folder ID is already used, and
					// the submitted folder must not be inserted a second time.
					if(db_mst_bbs_title_tmp.VectorAccess().size()>0){
						// フォルダIDが重複している場合、処理を抜ける
						jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/edit_" + SA.m_LanguageShortName + ".jsp";					
						// errcode 3 is handed to the edit JSP together with the submitted values,
						// so the form can show the error with the input still filled in.
						db_mst_bbs_title_new.errcode = 3;
						// セッション情報格納
						session.setAttribute("mst_bbs_title", db_mst_bbs_title_new);
						// Leaving the labelled block skips every write, including the session
						// defaults, and the request then forwards to the edit screen.
						break editwr;
					}
				}else{
					// ファイル削除用にDB読み直し
					db_mst_bbs_param.getParam(MR_folder_id);
					// On update, param_new also starts from the stored values. An image that is
					// neither removed nor replaced therefore keeps its stored filename, sel_no and
					// passwd when setParam runs.
					db_mst_bbs_param_new.getParam(MR_folder_id);
				}

				//------------------------------------------------------------
				// 表示順を更新しない場合は、念のためDBを読み戻す
				//------------------------------------------------------------
				if((MR_sql_mode.equals("update"))&&(MR_dst_display_order.equals(""))){
					// On an update with no new position, the stored row is read back so that
					// f_disp_no, f_class, f_up_id and f_bbs_g_id keep their saved values. Only the
					// fields the form edits are overwritten after this read.
					sSQL = "select * from mst_bbs_title ";
					sSQL = sSQL + " where folder_id='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					db_mst_bbs_title_new.select(sSQL);
				}else{
					// When a position is given, the folder is first taken as its own board root.
					// The target lookup below may replace this with the target's f_bbs_g_id.
					db_mst_bbs_title_new.f_bbs_g_id = MR_folder_id;							// 第1階層=掲示板フォルダとする(default)
				}
				// The form values are applied again because the select above refills every field
				// of the bean from the database.
				db_mst_bbs_title_new.folder_id = MR_folder_id;							// フォルダID
				db_mst_bbs_title_new.f_name = MR_f_name;							// タイトル名称
				db_mst_bbs_title_new.f_name_r = MR_f_name_r;							// タイトル名称(ﾌﾘｶﾞﾅ)
				db_mst_bbs_title_new.f_flg = MR_f_flg;								// 情報種別
				db_mst_bbs_title_new.read_level = MR_read_level;							// 参照機能利用レベル
				db_mst_bbs_title_new.write_level = MR_write_level;							// 書込機能利用レベル
				db_mst_bbs_title_new.attach_filecount = MR_attach_filecount;					// 添付ファイル数
				db_mst_bbs_title_new.f_info = MR_f_info;								// 情報
				db_mst_bbs_title_new.f_defo = MR_f_defo;								// デフォルト

				// The request values overwrite the matching parameter fields that getParam loaded.
				// Image entries are handled separately further down.
				db_mst_bbs_param_new.folder_id = MR_folder_id;
				db_mst_bbs_param_new.rewriteFlg = MR_rewriteFlg;			// 修正機能利用可否
				db_mst_bbs_param_new.resPermitFlg = MR_resPermitFlg;		// 返信機能利用可否
				db_mst_bbs_param_new.timeLimit = MR_timeLimit;				// 書込可能時間制限
				db_mst_bbs_param_new.writeTimeFlg = MR_writeTimeFlg;		// 書き込み時間表示
				db_mst_bbs_param_new.writerGroupFlg = MR_writerGroupFlg;
				db_mst_bbs_param_new.writerIdFlg = MR_writerIdFlg;
				db_mst_bbs_param_new.htmlModeFlg = MR_htmlModeFlg;
				db_mst_bbs_param_new.confirmFlg = MR_confirmFlg;
				db_mst_bbs_param_new.lineResFlg = MR_lineResFlg;
				db_mst_bbs_param_new.nickNameFlg = MR_nickNameFlg;
				db_mst_bbs_param_new.resHeader = MR_resHeader;
				db_mst_bbs_param_new.linkTarget = MR_linkTarget;
				db_mst_bbs_param_new.inspectionFlg = MR_inspectionFlg;
				db_mst_bbs_param_new.inputAriaColumn = MR_inputAriaColumn;
				db_mst_bbs_param_new.inputAriaLine = MR_inputAriaLine;
				db_mst_bbs_param_new.topTextColor = MR_topTextColor;
				db_mst_bbs_param_new.topFrameSize = MR_topFrameSize;
				db_mst_bbs_param_new.midTextColor = MR_midTextColor;
				db_mst_bbs_param_new.midResTextColor = MR_midResTextColor;
				db_mst_bbs_param_new.midFrameSize = MR_midFrameSize;
				db_mst_bbs_param_new.lowTextColor = MR_lowTextColor;
				db_mst_bbs_param_new.lowResTextColor = MR_lowResTextColor;

				//------------------------------------------------------------
				// 表示順処理
				//------------------------------------------------------------
				if(!MR_dst_display_order.equals("")&&!MR_dst_display_order.equals("0")){
					// ﾘｸｴｽﾄされた表示順のレコードを取得
					sSQL = "select * from mst_bbs_title ";
					// A position of "0" skips this lookup, so tgt_class stays 0 and the folder
					// ends up at the first level. The row at the given f_disp_no is the folder the
					// new position is measured from.
					sSQL = sSQL + " where f_disp_no=" + MR_dst_display_order;
					db_mst_bbs_title.select(sSQL);
					// If no row holds that display number, the parent fields stay as they were and
					// tgt_class stays 0, so the level computed below is 0 or 1, and then 1.
					if(1<=db_mst_bbs_title.VectorAccess().size()){
						// 親掲示板ID・親ID・階層を取得
						db_mst_bbs_title_new.f_bbs_g_id = db_mst_bbs_title.f_bbs_g_id;
						// A child takes the target as its parent. A sibling shares the target's
						// parent, so it sits at the same depth as the target.
						if(MR_class_add.equals("1")){
							//	追加ﾌｫﾙﾀﾞとして同一階層、指定された階層を親IDとする
							db_mst_bbs_title_new.f_up_id = db_mst_bbs_title.folder_id;
						}else{
							// 追加ﾌｫﾙﾀﾞとしてリクエストされた階層と同じ階層を選択した場合
							// リクエストされた階層の親IDを取得
							db_mst_bbs_title_new.f_up_id = db_mst_bbs_title.f_up_id;
						}
						// f_class is the target's depth, and it must parse as an integer or the
						// request fails with NumberFormatException.
						tgt_class = Integer.parseInt(db_mst_bbs_title.f_class);
						// 階層のズレ確認
						if(!MR_class_add.equals("1")){
							// 階層の確認
							sSQL = "select * from mst_bbs_title ";
							// For a sibling, the insertion point moves past the target's whole
							// subtree. That subtree is the run of following rows that are deeper
							// than the target.
							sSQL = sSQL + " where f_disp_no>" + MR_dst_display_order;
							sSQL = sSQL + " order by f_disp_no";
							db_mst_bbs_title.select(sSQL);
							for(int iloop=0;iloop<db_mst_bbs_title.VectorAccess().size();iloop++){
								// For example, take a target at position 5 with class 2, followed
								// by rows 6 and 7 at class 3 and row 8 at class 2. The position
								// becomes 6, then 7, and the scan stops at row 8, so the new
								// folder lands at 8, after the target's children.
								if(tgt_class<Integer.parseInt(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_class))
										MR_dst_display_order = ((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_disp_no;
								else
									break;
							}
						}
					}
				}
				// 新たな階層レベルの決定
				if(!MR_dst_display_order.equals("")){
					// Worked values: a child of a class 2 target gets f_class "3", and a sibling
					// gets "2". When no position was given on update, the re-read f_class is kept
					// as it is.
					if(MR_class_add.equals("1")){
						db_mst_bbs_title_new.f_class = String.valueOf(tgt_class+1);
					}else{
						db_mst_bbs_title_new.f_class = String.valueOf(tgt_class);
					}
				}
				//	掲示板(最上位ﾌｫﾙﾀﾞ)内は全て第1階層とする
				if((MR_dst_display_order.equals("0"))||(db_mst_bbs_title_new.f_class.equals("1"))){
					// This runs for position "0" and for any folder computed at level 1. Such a
					// folder is its own board root, so f_bbs_g_id is reset to its own ID, even if
					// one was inherited from the target above.
					db_mst_bbs_title_new.f_class = "1";
					// 第1階層の場合は、第1階層のフォルダ番号を掲示板IDとする
					db_mst_bbs_title_new.f_bbs_g_id = MR_folder_id;
				}

				//------------------------------------------------------------
				// 情報の更新
				//------------------------------------------------------------
				session.setAttribute("mst_bbs_title_defo", db_mst_bbs_title_new);

				// 新規・更新処理
				if(MR_sql_mode.equals("insert")){
					// リクエストされた表示順の次の表示順を設定
					db_mst_bbs_title_new.f_disp_no = String.valueOf(Integer.parseInt(MR_dst_display_order) + 1);
					// For example, with a position of 7, rows 8, 9 and so on shift to 9, 10 and so
					// on, and the new row gets 8. The shift runs before insert(), so the new row
					// itself is not moved.
					sSQL = "update mst_bbs_title set f_disp_no=f_disp_no+1";
					sSQL = sSQL + " where f_disp_no>" + MR_dst_display_order;
					db_mst_bbs_title.execute(sSQL);
					// 情報の追加
					db_mst_bbs_title_new.insert();
				}
				// update() writes the bean first. The display-number statements after it then fix
				// the folder's position, but only when a new position was requested.
				if(MR_sql_mode.equals("update")){
					// 情報の更新
					db_mst_bbs_title_new.update();
					// A move takes three steps: park the folder at 0, shift every row after the
					// target down by one, then put the folder into the freed slot. Parking first
					// keeps the folder's own old number out of the shift.
					if(!MR_dst_display_order.equals("")){
						// 対象の表示順番号を一旦0とする
						sSQL = "update mst_bbs_title set f_disp_no=0";
						sSQL = sSQL + " where folder_id='" + StrConv.replaceSqlstr(MR_folder_id) + "';";
						db_mst_bbs_title.execute(sSQL);
						// 表示順番号を変更
						//	リクエストされた表示順番号の次の値から全レコードに対して一つを足す
						sSQL = "update mst_bbs_title set f_disp_no=f_disp_no+1";
						sSQL = sSQL + " where f_disp_no>" + MR_dst_display_order;
						// For example, moving a folder from 3 with a position of 7: the folder
						// goes to 0, rows 8 and up become 9 and up, and the folder becomes 8. Slot
						// 3 is not refilled, so display numbers can have gaps.
						db_mst_bbs_title.execute(sSQL);
						//	表示順番号を正しい値に変更
						sSQL = "update mst_bbs_title set f_disp_no=" + String.valueOf(Integer.parseInt(MR_dst_display_order) + 1);
						sSQL = sSQL + " where folder_id='" + StrConv.replaceSqlstr(MR_folder_id) + "';";
						db_mst_bbs_title.execute(sSQL);
					}
				}

				//------------------------------------------------------------
				// ファイル削除処理
				//------------------------------------------------------------
				// 削除
				if(db_mst_bbs_param.titlePic.filename.length()>0){
					// A stored image is removed only when it exists and the user either ticked
					// "del" or uploaded a replacement. Its entry in param_new is cleared so that
					// setParam no longer refers to the removed file.
					if((MR_titlePic_del.equals("del"))
					 ||(MR_titlePic.length()>0)){
						data_FileStore.delete(db_mst_bbs_param.titlePic.sel_no);
						db_mst_bbs_param_new.titlePic.clear();
					}
				}
				// The icon and the three wall images follow the same rule as the title image.
				if(db_mst_bbs_param.iconPic.filename.length()>0){
					if((MR_iconPic_del.equals("del"))
					 ||(MR_iconPic.length()>0)){
						data_FileStore.delete(db_mst_bbs_param.iconPic.sel_no);
						db_mst_bbs_param_new.iconPic.clear();
					}
				}
				if(db_mst_bbs_param.topWallPic.filename.length()>0){
					if((MR_topWallPic_del.equals("del"))
					 ||(MR_topWallPic.length()>0)){
						data_FileStore.delete(db_mst_bbs_param.topWallPic.sel_no);
						db_mst_bbs_param_new.topWallPic.clear();
					}
				}
				if(db_mst_bbs_param.midWallPic.filename.length()>0){
					if((MR_midWallPic_del.equals("del"))
					 ||(MR_midWallPic.length()>0)){
						data_FileStore.delete(db_mst_bbs_param.midWallPic.sel_no);
						db_mst_bbs_param_new.midWallPic.clear();
					}
				}
				if(db_mst_bbs_param.lowWallPic.filename.length()>0){
					if((MR_lowWallPic_del.equals("del"))
					 ||(MR_lowWallPic.length()>0)){
						data_FileStore.delete(db_mst_bbs_param.lowWallPic.sel_no);
						db_mst_bbs_param_new.lowWallPic.clear();
					}
				}
				// 更新
				if(MR_titlePic.length()>0){
					// A new upload is stored through FileStore from the multipart bytes. The
					// length, sel_no and passwd that FileStore returns are copied into the
					// parameter entry, so the folder can find the file again later.
					data_FileStore.filename = MR_titlePic;
					data_FileStore.bindata = MR.getBindata("titlePic");
					data_FileStore.insert();
					db_mst_bbs_param_new.titlePic.filename = MR_titlePic;
					db_mst_bbs_param_new.titlePic.length = data_FileStore.length;
					db_mst_bbs_param_new.titlePic.sel_no = data_FileStore.sel_no;
					db_mst_bbs_param_new.titlePic.passwd = data_FileStore.passwd;
				}
				// These uploads reuse the same FileStore bean, and each one overwrites the
				// filename and bindata before its own insert().
				if(MR_iconPic.length()>0){
					data_FileStore.filename = MR_iconPic;
					data_FileStore.bindata = MR.getBindata("iconPic");
					data_FileStore.insert();
					db_mst_bbs_param_new.iconPic.filename = MR_iconPic;
					db_mst_bbs_param_new.iconPic.length = data_FileStore.length;
					db_mst_bbs_param_new.iconPic.sel_no = data_FileStore.sel_no;
					db_mst_bbs_param_new.iconPic.passwd = data_FileStore.passwd;
				}
				if(MR_topWallPic.length()>0){
					data_FileStore.filename = MR_topWallPic;
					data_FileStore.bindata = MR.getBindata("topWallPic");
					data_FileStore.insert();
					db_mst_bbs_param_new.topWallPic.filename = MR_topWallPic;
					db_mst_bbs_param_new.topWallPic.length = data_FileStore.length;
					db_mst_bbs_param_new.topWallPic.sel_no = data_FileStore.sel_no;
					db_mst_bbs_param_new.topWallPic.passwd = data_FileStore.passwd;
				}
				if(MR_midWallPic.length()>0){
					data_FileStore.filename = MR_midWallPic;
					data_FileStore.bindata = MR.getBindata("midWallPic");
					data_FileStore.insert();
					db_mst_bbs_param_new.midWallPic.filename = MR_midWallPic;
					db_mst_bbs_param_new.midWallPic.length = data_FileStore.length;
					db_mst_bbs_param_new.midWallPic.sel_no = data_FileStore.sel_no;
					db_mst_bbs_param_new.midWallPic.passwd = data_FileStore.passwd;
				}
				if(MR_lowWallPic.length()>0){
					data_FileStore.filename = MR_lowWallPic;
					data_FileStore.bindata = MR.getBindata("lowWallPic");
					data_FileStore.insert();
					db_mst_bbs_param_new.lowWallPic.filename = MR_lowWallPic;
					db_mst_bbs_param_new.lowWallPic.length = data_FileStore.length;
					db_mst_bbs_param_new.lowWallPic.sel_no = data_FileStore.sel_no;
					db_mst_bbs_param_new.lowWallPic.passwd = data_FileStore.passwd;
				}

				//------------------------------------------------------------
				// パラメータの更新
				//------------------------------------------------------------
				db_mst_bbs_param_new.setParam();
				// The image entries are cleared only after setParam has saved them. The copy kept
				// as mst_bbs_param_defo then prefills the next new folder's settings without
				// pointing at this folder's stored files.
				db_mst_bbs_param_new.titlePic.clear();
				db_mst_bbs_param_new.iconPic.clear();
				db_mst_bbs_param_new.topWallPic.clear();
				db_mst_bbs_param_new.midWallPic.clear();
				db_mst_bbs_param_new.lowWallPic.clear();
				// This default, together with mst_bbs_title_defo stored before the insert or
				// update, is what the edit branch reads back for a blank folder_id.
				session.setAttribute("mst_bbs_param_defo", db_mst_bbs_param_new);
			}
		}

		// CSVダウンロード・アップロード
		if(MR_action.equals("csv_updown")) {
			// After an upload the list screen is shown. A download never reaches the forward
			// because it returns once the file is written.
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/list_" + SA.m_LanguageShortName + ".jsp";
			// sub2 and sub3 carry the download and upload buttons, and a non-empty value means
			// that button was pressed.
			String MR_sub2							=	MR.getParameter("sub2");				// ダウンロードボタン
			String MR_sub3							=	MR.getParameter("sub3");				// アップロードボタン

			// DB処理
			db_bean.mst_bbs_title   db_mst_bbs_title = new db_bean.mst_bbs_title();		// 掲示板
			db_bean.mst_bbs_param   db_mst_bbs_param = new db_bean.mst_bbs_param();		// 掲示板パラメータ
			db_bean.mst_bbs_g_acl   db_mst_bbs_g_acl = new db_bean.mst_bbs_g_acl();		// 掲示板(group)権限
			db_bean.mst_bbs_u_acl   db_mst_bbs_u_acl = new db_bean.mst_bbs_u_acl();		// 掲示板(staff)権限

			// ダウンロード
			if(!MR_sub2.equals("")) {
				// データベース内容表示
				sSQL = "select * from mst_bbs_title ";
				sSQL = sSQL + " order by f_disp_no";
				db_mst_bbs_title.select(sSQL);

				// The export is sent as a binary attachment named mst_bbs_title.csv, written
				// through a DataOutputStream over the servlet output stream.
				response.setContentType("application/octet-stream");
				response.setHeader("Content-Disposition", "attachment; filename=mst_bbs_title.csv");
				DataOutputStream DOS = new DataOutputStream(response.getOutputStream());
				int iloop = 0;
				String sBuff = "";
		///////////////////////////////////////////////////////////////
				sBuff = "folder_id,f_name,f_name_r,f_bbs_g_id,f_class,f_up_id,f_flg,read_level,write_level,attach_filecount,f_info,f_defo" + "\n";
				// Text is encoded as SJIS, and the byte length of that encoding, not the character
				// count, is what is written.
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				for(iloop = 0;iloop<db_mst_bbs_title.VectorAccess().size();iloop++){
					// Each field goes through Csv.toCSVstr. f_disp_no is not exported, because the
					// row order in the file already carries the display order and upload renumbers
					// from it.
					sBuff = Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).folder_id) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_name) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_name_r) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_bbs_g_id) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_class) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_up_id) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_flg) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).read_level) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).write_level) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).attach_filecount) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_info) + ",";
					sBuff += Csv.toCSVstr(((db_bean.mst_bbs_title)db_mst_bbs_title.VectorAccess().elementAt(iloop)).f_defo);
					sBuff += "\n";
					DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				}
		///////////////////////////////////////////////////////////////
				sBuff = "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				// select() with no SQL argument is used to read parameter rows for every folder
				// into the bean for export.
				db_mst_bbs_param.select();
				sBuff = "folder_id,";
				sBuff += "p_name,";
				sBuff += "p_value" + "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				for(iloop = 0;iloop<db_mst_bbs_param.VectorAccess().size();iloop++){
					sBuff = Csv.toCSVstr(((mst_bbs_param)db_mst_bbs_param.VectorAccess().elementAt(iloop)).folder_id);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_param)db_mst_bbs_param.VectorAccess().elementAt(iloop)).p_name);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_param)db_mst_bbs_param.VectorAccess().elementAt(iloop)).p_value);
					sBuff += "\n";
					DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				}
		///////////////////////////////////////////////////////////////
				sBuff = "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				sSQL = "select * from mst_bbs_g_acl ";
				sSQL = sSQL + " order by ga_level,ga_folder_no;";
				// Group permissions are exported ordered by level and then by folder number. The
				// count in l_ret is not used to control the loop, which runs over VectorAccess().
				l_ret = db_mst_bbs_g_acl.select(sSQL);
				sBuff = "ga_folder_no,";
				sBuff += "ga_group_code,";
				sBuff += "ga_level" + "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				for(iloop = 0;iloop<db_mst_bbs_g_acl.VectorAccess().size();iloop++){
					sBuff = Csv.toCSVstr(((mst_bbs_g_acl)db_mst_bbs_g_acl.VectorAccess().elementAt(iloop)).ga_folder_no);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_g_acl)db_mst_bbs_g_acl.VectorAccess().elementAt(iloop)).ga_group_code);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_g_acl)db_mst_bbs_g_acl.VectorAccess().elementAt(iloop)).ga_level);
					sBuff += "\n";
					DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				}
		///////////////////////////////////////////////////////////////
				sBuff = "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				sSQL = "select * from mst_bbs_u_acl ";
				sSQL = sSQL + " order by ua_level,ua_folder_no;";
				// User permissions follow the same layout: folder number, user ID and level,
				// ordered by level and then by folder.
				l_ret = db_mst_bbs_u_acl.select(sSQL);
				sBuff = "ua_folder_no,";
				sBuff += "ua_user_id,";
				sBuff += "ua_level" + "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				for(iloop = 0;iloop<db_mst_bbs_u_acl.VectorAccess().size();iloop++){
					sBuff = Csv.toCSVstr(((mst_bbs_u_acl)db_mst_bbs_u_acl.VectorAccess().elementAt(iloop)).ua_folder_no);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_u_acl)db_mst_bbs_u_acl.VectorAccess().elementAt(iloop)).ua_user_id);
					sBuff += ",";
					sBuff += Csv.toCSVstr(((mst_bbs_u_acl)db_mst_bbs_u_acl.VectorAccess().elementAt(iloop)).ua_level);
					sBuff += "\n";
					DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				}
		///////////////////////////////////////////////////////////////
				sBuff = "\n";
				DOS.write(sBuff.getBytes("SJIS"), 0, sBuff.getBytes("SJIS").length);
				// The stream is flushed and closed and the method returns, because the response
				// body is complete and a forward must not follow it.
				DOS.flush();
				DOS.close();
				return;
			}
			// アップロード
			if(!MR_sub3.equals("")) {
				// upfile carries the uploaded file's name. When it is empty, nothing is imported
				// and nothing new is stored in the session.
				String MR_upfile			=	MR.getParameter("upfile");

				// アップロードファイルが存在する場合のみ、CSV処理実行
				if(!MR_upfile.equals("")){
					String sBuff = "";
					String sTmp = "";
					int itmp = 0;
					Csv csv = new Csv();
					// read_mode is 0 until a header has been seen, then 1 to 4 for the folder,
					// parameter, group and user sections. Data rows before any header are skipped.
					int read_mode = 0;	// 読み込み状況の設定；
					// Each counter starts at -1, a header raises it to 0, and every inserted row
					// adds 1. For example, a header followed by 3 good rows leaves 3, and -1 means
					// that section's header never appeared.
					int counter1 = -1;	// 掲示板(mst_bbs_title)カウンタ
					int counter2 = -1;	// 掲示板パラメータ(mst_bbs_param)カウンタ
					int counter3 = -1;	// 掲示板グループ権限(mst_bbs_g_acl)カウンタ
					int counter4 = -1;	// 掲示板ユーザ権限(mst_bbs_u_acl)カウンタ

					// JISAutoDetect lets Java choose among Japanese encodings when decoding, so
					// the import also accepts files not written in the SJIS used by the export.
					sBuff = new String(MR.getBindata("upfile"),0,MR.getBindata("upfile").length,"JISAutoDetect" );
					// Each pass removes one line from the front of sBuff, so the loop ends once
					// the whole text has been consumed.
					while(0<sBuff.length()){
						// 改行のみの場合は次の桁へ
						if('\r'==sBuff.charAt(0)){
							// A leading carriage return is dropped on its own. This lets CRLF line
							// endings and stray CRs pass through without producing extra lines.
							sBuff = sBuff.substring(1);
							continue;
						}
						// Without a further newline, the rest of the buffer is the last line.
						// Otherwise the text up to the newline is taken, and the buffer continues
						// after it.
						itmp = sBuff.indexOf("\n");
						if(-1==itmp){
							sTmp = StrConv.crLf_trim(sBuff);
							sBuff = "";
						}else{
							sTmp = sBuff.substring(0,itmp);
							sTmp = StrConv.crLf_trim(sTmp);
							sBuff = sBuff.substring(itmp+1);
						}

						// 改行の場合(空の場合)は次の桁へ
						if(sTmp.length()<=0) continue;
						// 1つの行の、含まれるフィールドが3フィールド未満の場合は次の行へ
						if(3<=csv.getFiledCount(sTmp)){
							// 読み込み状況を取得
							if(sTmp.equals("folder_id,f_name,f_name_r,f_bbs_g_id,f_class,f_up_id,f_flg,read_level,write_level,attach_filecount,f_info,f_defo")){
								// mst_bbs_title処理用
								read_mode = 1;
								// A header empties its whole table before its rows are read, so a
								// section with only a header leaves the table empty. A table whose
								// section is absent from the file is left untouched.
								sSQL = "delete from mst_bbs_title;";
								db_mst_bbs_title.execute(sSQL);
								counter1++;
								continue;
							}
							// The parameter, group and user headers follow the same pattern: set
							// the mode, empty the table, and raise that section's counter to 0.
							if(sTmp.equals("folder_id,p_name,p_value")){
								// mst_bbs_param処理用
								read_mode = 2;
								sSQL = "delete from mst_bbs_param;";
								db_mst_bbs_param.execute(sSQL);
								counter2++;
								continue;
							}
							if(sTmp.equals("ga_folder_no,ga_group_code,ga_level")){
								// mst_bbs_g_acl処理用
								read_mode = 3;
								sSQL = "delete from mst_bbs_g_acl;";
								db_mst_bbs_g_acl.execute(sSQL);
								counter3++;
								continue;
							}
							if(sTmp.equals("ua_folder_no,ua_user_id,ua_level")){
								// mst_bbs_u_acl処理用
								read_mode = 4;
								sSQL = "delete from mst_bbs_u_acl;";
								db_mst_bbs_u_acl.execute(sSQL);
								counter4++;
								continue;
							}
							// 未確認の場合、次の行へ
							if(read_mode==0) continue;
							// ここに来るときは、普通の処理

							// 掲示板Table
							if(1==read_mode){
								// 12フィールド未満の場合は、処理しない
								if(12<=csv.getFiledCount(sTmp)){
									// Folder rows with fewer than 12 fields are skipped without
									// any message. The same bean is refilled and inserted for
									// every row.
									db_mst_bbs_title.folder_id					=	csv.getField(0,sTmp);
									db_mst_bbs_title.f_name						=	csv.getField(1,sTmp);
									db_mst_bbs_title.f_name_r					=	csv.getField(2,sTmp);
									db_mst_bbs_title.f_bbs_g_id					=	csv.getField(3,sTmp);
									// Display numbers are assigned in file order. The first row
									// after the header gets counter1+1, which is 1, the next gets
									// 2, and so on.
									db_mst_bbs_title.f_disp_no					=	String.valueOf(counter1+1);
									db_mst_bbs_title.f_class					=	csv.getField(4,sTmp);
									db_mst_bbs_title.f_up_id					=	csv.getField(5,sTmp);
									db_mst_bbs_title.f_flg							=	csv.getField(6,sTmp);
									db_mst_bbs_title.read_level				=	csv.getField(7,sTmp);
									db_mst_bbs_title.write_level			=	csv.getField(8,sTmp);
									db_mst_bbs_title.attach_filecount	=	csv.getField(9,sTmp);
									db_mst_bbs_title.f_info						=	csv.getField(10,sTmp);
									db_mst_bbs_title.f_defo						=	csv.getField(11,sTmp);

									// レコードの追加
									db_mst_bbs_title.insert();
									counter1++;
								}
							}

							// 掲示板ﾊﾟﾗﾒｰﾀTable
							if(2==read_mode){
								// 3フィールド未満の場合は、処理しない
								if(3<=csv.getFiledCount(sTmp)){
									// Parameter rows take folder_id, p_name and p_value in that
									// order, the same order as the export.
									db_mst_bbs_param.folder_id	=	csv.getField(0,sTmp);
									db_mst_bbs_param.p_name			=	csv.getField(1,sTmp);
									db_mst_bbs_param.p_value		=	csv.getField(2,sTmp);

									// レコードの追加
									db_mst_bbs_param.insert();
									counter2++;
								}
							}

							// 掲示板ｸﾞﾙｰﾌﾟｱｸｾｽ権限
							if(3==read_mode){
								// 3フィールド未満の場合は、処理しない
								if(3<=csv.getFiledCount(sTmp)){
									// Group permission rows take the folder number, group code and
									// level, in the same order as the export.
									db_mst_bbs_g_acl.ga_folder_no			=	csv.getField(0,sTmp);
									db_mst_bbs_g_acl.ga_group_code		=	csv.getField(1,sTmp);
									db_mst_bbs_g_acl.ga_level							=	csv.getField(2,sTmp);

									// レコードの追加
									db_mst_bbs_g_acl.insert();
									counter3++;
								}
							}

							// 掲示板ﾕｰｻﾞｱｸｾｽ権限
							if(4==read_mode){
								// 3フィールド未満の場合は、処理しない
								if(3<=csv.getFiledCount(sTmp)){
									// User permission rows take the folder number, user ID and
									// level, in the same order as the export.
									db_mst_bbs_u_acl.ua_folder_no		=	csv.getField(0,sTmp);
									db_mst_bbs_u_acl.ua_user_id			=	csv.getField(1,sTmp);
									db_mst_bbs_u_acl.ua_level							=	csv.getField(2,sTmp);

									// レコードの追加
									db_mst_bbs_u_acl.insert();
									counter4++;
								}
							}
						}
					}

					// 結果を画面表示
					if( -1==counter1 ){
						// errcode 4 with the file name means no folder header was found. errcode 5
						// reports the row count for each of the four tables.
						db_mst_bbs_title.errcode = 4;
						db_mst_bbs_title.errmsg = MR_upfile;
					}else{
						db_mst_bbs_title.errcode = 5;
						// The "\\n" here puts a backslash and the letter n into the message text,
						// not a real line break.
						db_mst_bbs_title.errmsg = "mst_bbs_title=["  + String.valueOf(counter1) + "]\\n";
						db_mst_bbs_title.errmsg += "mst_bbs_param=["  + String.valueOf(counter2) + "]\\n";
						db_mst_bbs_title.errmsg += "mst_bbs_g_acl=["  + String.valueOf(counter3) + "]\\n";
						db_mst_bbs_title.errmsg += "mst_bbs_u_acl=["  + String.valueOf(counter4) + "]\\n";
						db_mst_bbs_title.errmsg += "upload success";
					}
					// データベース内容表示
					sSQL = "select * from mst_bbs_title";
					sSQL = sSQL + " order by f_disp_no";
					// The bean that carries the result code is then filled with the ordered folder
					// list and stored for the list screen.
					db_mst_bbs_title.select(sSQL);

					// セッション情報格納
					session.setAttribute("mst_bbs_title" ,db_mst_bbs_title);
				}
			}
		}

		// 掲示板ｸﾞﾙｰﾌﾟｱｸｾｽ権限の設定
		if(MR_action.equals("g_acl")) {
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/g_acl_" + SA.m_LanguageShortName + ".jsp";
			// The folder ID is also kept in the session as "folder_id" so the permission screen
			// can show it and post it back.
			String MR_folder_id = MR.getParameter("folder_id");	// 根本のフォルダID
			session.setAttribute("folder_id" ,MR_folder_id);
			String MR_mst_group11_sub="", MR_mst_group12_sub="";
			String MR_mst_group21_sub="", MR_mst_group22_sub="";
			String MR_mst_group31_sub="", MR_mst_group32_sub="";
			// Each _sub value is a submit button. Buttons 11, 21 and 31 remove the selected groups
			// from level 1, 2 or 3. Buttons 12, 22 and 32 grant the selected groups that level.
			MR_mst_group11_sub = MR.getParameter("mst_group11_sub");
			MR_mst_group12_sub = MR.getParameter("mst_group12_sub");
			MR_mst_group21_sub = MR.getParameter("mst_group21_sub");
			MR_mst_group22_sub = MR.getParameter("mst_group22_sub");
			MR_mst_group31_sub = MR.getParameter("mst_group31_sub");
			MR_mst_group32_sub = MR.getParameter("mst_group32_sub");

			// DB処理
			db_bean.mst_group   db_mst_group11 = new db_bean.mst_group();	// 1:参照権限(有り)
			db_bean.mst_group   db_mst_group12 = new db_bean.mst_group();	// 1:参照権限(なし)
			db_bean.mst_group   db_mst_group21 = new db_bean.mst_group();	// 2:書込権限(有り)
			db_bean.mst_group   db_mst_group22 = new db_bean.mst_group();	// 2:書込権限(なし)
			db_bean.mst_group   db_mst_group31 = new db_bean.mst_group();	// 3:編集権限(有り)
			db_bean.mst_group   db_mst_group32 = new db_bean.mst_group();	// 3:編集権限(なし)
			db_bean.mst_bbs_g_acl   db_mst_bbs_g_acl = new db_bean.mst_bbs_g_acl();	// 掲示板(g)権限

			// 権限の削除・追加
			if(!MR_mst_group11_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				// The indexed getParameter walks through the selected values, and the loop stops
				// at the first index whose value is empty.
				while((sParam=MR.getParameter("mst_group11",iloop)).equals("")==false){
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"1";
					// Removal hands the folder, group code and level to delete() through the
					// bean's fields.
					db_mst_bbs_g_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_group12_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_group12",iloop)).equals("")==false){
					// グループを一度削除
					sSQL = "delete from mst_bbs_g_acl";
					// Granting first deletes every row for this folder and group at any level,
					// then inserts the new level. So a group holds at most one level per folder,
					// and granting level 2 removes an existing level 1.
					sSQL = sSQL + " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_g_acl.execute(sSQL);
					//グループを追加
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"1";
					db_mst_bbs_g_acl.insert();
					iloop++;
				}
			}
			// Level 2 removal and granting follow the same pattern as level 1, with ga_level "2".
			if(!MR_mst_group21_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_group21",iloop)).equals("")==false){
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"2";
					db_mst_bbs_g_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_group22_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_group22",iloop)).equals("")==false){
					// グループを一度削除
					sSQL = "delete from mst_bbs_g_acl";
					sSQL = sSQL + " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_g_acl.execute(sSQL);
					//グループを追加
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"2";
					db_mst_bbs_g_acl.insert();
					iloop++;
				}
			}
			// Level 3 removal and granting follow the same pattern, with ga_level "3".
			if(!MR_mst_group31_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_group31",iloop)).equals("")==false){
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"3";
					db_mst_bbs_g_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_group32_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_group32",iloop)).equals("")==false){
					// グループを一度削除
					sSQL = "delete from mst_bbs_g_acl";
					sSQL = sSQL + " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_g_acl.execute(sSQL);
					//グループを追加
					db_mst_bbs_g_acl.ga_folder_no		=	MR_folder_id;
					db_mst_bbs_g_acl.ga_group_code	=	sParam;
					db_mst_bbs_g_acl.ga_level				=	"3";
					db_mst_bbs_g_acl.insert();
					iloop++;
				}
			}
			// ﾘｽﾄ表示用データの取得
			// ﾚﾍﾞﾙ1の利用可能ｸﾞﾙｰﾌﾟ(有り)
			sSQL = "select group_code,mst_group.group_name,display_order";
			// The "有り" list joins mst_group to this folder's level-1 permission rows, so it shows
			// only the groups that hold that level.
			sSQL = sSQL + " from mst_group,mst_bbs_g_acl";
			sSQL = sSQL + " where mst_bbs_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_group_code=mst_group.group_code";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_level=1";
			sSQL = sSQL + " order by display_order";
			db_mst_group11.select(sSQL);
			session.setAttribute("mst_group11" ,db_mst_group11);
			// ﾚﾍﾞﾙ1の利用可能ｸﾞﾙｰﾌﾟ(無し)
			sSQL = "select group_code,mst_group.group_name,display_order";
			// The "なし" list is every group not in this folder's level-1 set, which includes groups
			// that hold level 2 or 3 here.
			sSQL = sSQL + " from mst_group";
			sSQL = sSQL + " where group_code not in";
			sSQL = sSQL + " (select ga_group_code from mst_bbs_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_g_acl.ga_level=1 )";
			sSQL = sSQL + " order by display_order";
			db_mst_group12.select(sSQL);
			session.setAttribute("mst_group12" ,db_mst_group12);
			// ﾚﾍﾞﾙ2の利用可能ｸﾞﾙｰﾌﾟ(有り)
			sSQL = "select group_code,mst_group.group_name,display_order";
			// The level 2 lists are built the same way as level 1, with ga_level=2 in the join and
			// in the subquery.
			sSQL = sSQL + " from mst_group,mst_bbs_g_acl";
			sSQL = sSQL + " where mst_bbs_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_group_code=mst_group.group_code";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_level=2";
			sSQL = sSQL + " order by display_order";
			db_mst_group21.select(sSQL);
			session.setAttribute("mst_group21" ,db_mst_group21);
			// ﾚﾍﾞﾙ2の利用可能ｸﾞﾙｰﾌﾟ(無し)
			sSQL = "select group_code,mst_group.group_name,display_order";
			sSQL = sSQL + " from mst_group";
			sSQL = sSQL + " where group_code not in";
			sSQL = sSQL + " (select ga_group_code from mst_bbs_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_g_acl.ga_level=2 )";
			sSQL = sSQL + " order by display_order";
			db_mst_group22.select(sSQL);
			session.setAttribute("mst_group22" ,db_mst_group22);
			// ﾚﾍﾞﾙ3の利用可能ｸﾞﾙｰﾌﾟ(有り)
			sSQL = "select group_code,mst_group.group_name,display_order";
			// The level 3 lists are built the same way as level 1, with ga_level=3 in the join and
			// in the subquery.
			sSQL = sSQL + " from mst_group,mst_bbs_g_acl";
			sSQL = sSQL + " where mst_bbs_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_group_code=mst_group.group_code";
			sSQL = sSQL + " and mst_bbs_g_acl.ga_level=3";
			sSQL = sSQL + " order by display_order";
			db_mst_group31.select(sSQL);
			session.setAttribute("mst_group31" ,db_mst_group31);
			// ﾚﾍﾞﾙ3の利用可能ｸﾞﾙｰﾌﾟ(無し)
			sSQL = "select group_code,mst_group.group_name,display_order";
			sSQL = sSQL + " from mst_group";
			sSQL = sSQL + " where group_code not in";
			sSQL = sSQL + " (select ga_group_code from mst_bbs_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_g_acl.ga_level=3 )";
			sSQL = sSQL + " order by display_order";
			db_mst_group32.select(sSQL);
			session.setAttribute("mst_group32" ,db_mst_group32);
		}

		// 掲示板ﾕｰｻﾞｱｸｾｽ権限の設定
		if(MR_action.equals("u_acl")) {
			// The user-permission branch repeats the group branch, using staff IDs and
			// mst_bbs_u_acl in place of group codes and mst_bbs_g_acl.
			jsp_filename = SA.m_jsp_root_url + "admin/mst_bbs_title/u_acl_" + SA.m_LanguageShortName + ".jsp";
			String MR_folder_id = MR.getParameter("folder_id");	// 根本のフォルダID
			session.setAttribute("folder_id" ,MR_folder_id);
			String MR_mst_staff11_sub="", MR_mst_staff12_sub="";
			String MR_mst_staff21_sub="", MR_mst_staff22_sub="";
			String MR_mst_staff31_sub="", MR_mst_staff32_sub="";
			MR_mst_staff11_sub = MR.getParameter("mst_staff11_sub");
			MR_mst_staff12_sub = MR.getParameter("mst_staff12_sub");
			MR_mst_staff21_sub = MR.getParameter("mst_staff21_sub");
			MR_mst_staff22_sub = MR.getParameter("mst_staff22_sub");
			MR_mst_staff31_sub = MR.getParameter("mst_staff31_sub");
			MR_mst_staff32_sub = MR.getParameter("mst_staff32_sub");

			// DB処理
			db_bean.mst_staff   db_mst_staff11 = new db_bean.mst_staff();	// 1:参照権限(有り)
			db_bean.mst_staff   db_mst_staff12 = new db_bean.mst_staff();	// 1:参照権限(なし)
			db_bean.mst_staff   db_mst_staff21 = new db_bean.mst_staff();	// 2:書込権限(有り)
			db_bean.mst_staff   db_mst_staff22 = new db_bean.mst_staff();	// 2:書込権限(なし)
			db_bean.mst_staff   db_mst_staff31 = new db_bean.mst_staff();	// 3:編集権限(有り)
			db_bean.mst_staff   db_mst_staff32 = new db_bean.mst_staff();	// 3:編集権限(なし)
			db_bean.mst_bbs_u_acl   db_mst_bbs_u_acl = new db_bean.mst_bbs_u_acl();	// 掲示板(u)権限

			// 権限の削除・追加
			if(!MR_mst_staff11_sub.equals("")) {
				// Removing staff from a level passes the folder, user ID and level to delete()
				// through the bean's fields, in the same way as for groups.
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff11",iloop)).equals("")==false){
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"1";
					db_mst_bbs_u_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_staff12_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff12",iloop)).equals("")==false){
					// スタッフを一度削除
					sSQL = "delete from mst_bbs_u_acl";
					// As with groups, granting deletes the staff member's rows for this folder at
					// every level first, so each staff member keeps at most one level per folder.
					sSQL = sSQL + " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_u_acl.execute(sSQL);
					//スタッフを追加
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"1";
					db_mst_bbs_u_acl.insert();
					iloop++;
				}
			}
			if(!MR_mst_staff21_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff21",iloop)).equals("")==false){
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"2";
					db_mst_bbs_u_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_staff22_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff22",iloop)).equals("")==false){
					// スタッフを一度削除
					sSQL = "delete from mst_bbs_u_acl";
					sSQL = sSQL + " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_u_acl.execute(sSQL);
					//スタッフを追加
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"2";
					db_mst_bbs_u_acl.insert();
					iloop++;
				}
			}
			if(!MR_mst_staff31_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff31",iloop)).equals("")==false){
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"3";
					db_mst_bbs_u_acl.delete();
					iloop++;
				}
			}
			if(!MR_mst_staff32_sub.equals("")) {
				int iloop = 0;
				String sParam = "";
				while((sParam=MR.getParameter("mst_staff32",iloop)).equals("")==false){
					// スタッフを一度削除
					sSQL = "delete from mst_bbs_u_acl";
					sSQL = sSQL + " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
					sSQL = sSQL + " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
					db_mst_bbs_u_acl.execute(sSQL);
					//スタッフを追加
					db_mst_bbs_u_acl.ua_folder_no	=	MR_folder_id;
					db_mst_bbs_u_acl.ua_user_id		=	sParam;
					db_mst_bbs_u_acl.ua_level			=	"3";
					db_mst_bbs_u_acl.insert();
					iloop++;
				}
			}
			// ﾘｽﾄ表示用データの取得
			// ﾚﾍﾞﾙ1の利用可能ｽﾀｯﾌ(有り)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			// The selected column list is the same in all six staff queries, so the six session
			// beans have the same shape for the JSP.
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff,mst_bbs_u_acl";
			sSQL = sSQL + " where mst_bbs_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_user_id=mst_staff.staff_id";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_level=1";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff11.select(sSQL);
			session.setAttribute("mst_staff11" ,db_mst_staff11);
			// ﾚﾍﾞﾙ1の利用可能ｽﾀｯﾌ(無し)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			// The "なし" staff list is every staff member who does not hold this level on the
			// folder, ordered by staff_id.
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff";
			sSQL = sSQL + " where staff_id not in";
			sSQL = sSQL + " (select ua_user_id from mst_bbs_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_u_acl.ua_level=1 )";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff12.select(sSQL);
			session.setAttribute("mst_staff12" ,db_mst_staff12);
			// ﾚﾍﾞﾙ2の利用可能ｽﾀｯﾌ(有り)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff,mst_bbs_u_acl";
			sSQL = sSQL + " where mst_bbs_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_user_id=mst_staff.staff_id";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_level=2";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff21.select(sSQL);
			session.setAttribute("mst_staff21" ,db_mst_staff21);
			// ﾚﾍﾞﾙ2の利用可能ｽﾀｯﾌ(無し)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff";
			sSQL = sSQL + " where staff_id not in";
			sSQL = sSQL + " (select ua_user_id from mst_bbs_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_u_acl.ua_level=2 )";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff22.select(sSQL);
			session.setAttribute("mst_staff22" ,db_mst_staff22);
			// ﾚﾍﾞﾙ3の利用可能ｽﾀｯﾌ(有り)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff,mst_bbs_u_acl";
			sSQL = sSQL + " where mst_bbs_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_user_id=mst_staff.staff_id";
			sSQL = sSQL + " and mst_bbs_u_acl.ua_level=3";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff31.select(sSQL);
			session.setAttribute("mst_staff31" ,db_mst_staff31);
			// ﾚﾍﾞﾙ3の利用可能ｽﾀｯﾌ(無し)
			sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
			sSQL = sSQL + "staff_name_second_r,staff_name_fast_h,staff_name_second_h,";
			sSQL = sSQL + "job_title,post_code,extention_number,o_tel_number,";
			sSQL = sSQL + "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
			sSQL = sSQL + "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
			sSQL = sSQL + " from mst_staff";
			sSQL = sSQL + " where staff_id not in";
			sSQL = sSQL + " (select ua_user_id from mst_bbs_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_id) + "'" + " and mst_bbs_u_acl.ua_level=3 )";
			sSQL = sSQL + " order by staff_id";
			db_mst_staff32.select(sSQL);
			session.setAttribute("mst_staff32" ,db_mst_staff32);
		}


		//ページ遷移
		if(jsp_filename.equals("")) {
			// jsp_filename stays empty only when the action matches no branch, and then the
			// request ends with no response written.
			return;
		}
		try{
			// The forward uses the servlet context's dispatcher with the path the branch built.
			// Any failure is printed and then rethrown as a ServletException carrying the
			// exception's text.
			RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
			rd.forward(request,response);
		}catch (Exception ex){
			ex.printStackTrace();
			throw new ServletException (ex.toString());
		}
	}
}
