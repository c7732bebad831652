/*
 * Handles the admin screens for the mst_setubi_title table and its two access tables,
 * mst_setubi_g_acl and mst_setubi_u_acl, choosing a branch from the "action" parameter of an
 * already-parsed MultipartRequest. Read branches load db_bean objects, store them as session
 * attributes under fixed names and forward to a JSP whose path comes from the session's
 * SessionAtr, so the JSPs read their data from the session rather than from request attributes.
 * The rows form a tree kept in one flat sequence: t_f_disp_no gives the order, t_f_class the depth
 * and t_f_up_no the parent. The editwr branch shifts t_f_disp_no values to open a slot whenever a
 * row is placed. The csv_updown branch either streams all three tables as one Shift_JIS CSV
 * download, or reads such a file back and replaces each table whose header line it finds.
 */
package zenladex.admin;

import AFCJ.Csv;
import AFCJ.MultipartRequest;
import AFCJ.StrConv;

import data_bean.SessionAtr;

import db_bean.mst_setubi_g_acl;
import db_bean.mst_setubi_u_acl;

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
 * The only member is the static exec, which takes the MultipartRequest together with the servlet
 * request, response and context, and reads every form value from MR rather than from request.
 */
public class mst_setubi_title extends HttpServlet {

    /* 設備スケジュール施設のディレクトリツリー */
    public static void exec(MultipartRequest MR, HttpServletRequest request,HttpServletResponse response,ServletContext sc)
                                                               throws ServletException, IOException {
        // Scratch locals shared by all branches: iloop is the index reused by every loop below,
        // and sSQL is rebuilt from scratch before each statement it carries.
        int iloop = 0;
        String sBuff = "";
        String sSQL = "";
        String sTmp = "";
        int itmp = 0;
        long l_ret = 0;
        String MR_action = "";

        // A missing or empty action is treated as "list", so a bare request shows the ordered list
        // screen.
        MR_action = MR.getParameter("action");
        if(MR_action == null) MR_action = "";
        if(MR_action.equals("")) MR_action = "list";
        // Every known action sets this path; for an unknown action it stays empty and the method
        // returns at the end without writing any response.
        String jsp_filename = "";

        SessionAtr SA = new SessionAtr();
        // getSession(true) creates a session if none exists, but the branches below read
        // SA.m_jsp_root_url and SA.m_LanguageShortName, so an "SA" attribute must already be
        // stored in the session.
        HttpSession session = request.getSession(true);
        SA = (SessionAtr)session.getAttribute("SA");

        if(MR_action.equals("list")){
            // The JSP name carries the language short name; with m_jsp_root_url "/jsp/" and
            // m_LanguageShortName "en" this gives "/jsp/admin/mst_setubi_title/list_en.jsp".
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/list_" + SA.m_LanguageShortName + ".jsp";

            /* 施設情報 */
            db_bean.mst_setubi_title db_mst_setubi_title = new db_bean.mst_setubi_title();

            l_ret = 0;
            // The whole table is read in tree order, ascending t_f_disp_no, and the bean holding
            // the result rows is handed to the list JSP through the "mst_setubi_title" session
            // attribute.
            sSQL = "select * from mst_setubi_title ";
            sSQL += " order by t_f_disp_no";
            l_ret = db_mst_setubi_title.select(sSQL);
            session.setAttribute("mst_setubi_title",db_mst_setubi_title);
        }
        else if(MR_action.equals("edit")){
            // Two beans are used: one for the single row being edited and one for the full ordered
            // list that the edit page also shows.
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/edit_" + SA.m_LanguageShortName + ".jsp";

            db_bean.mst_setubi_title db_mst_setubi_title = new db_bean.mst_setubi_title();
            db_bean.mst_setubi_title db_mst_setubi_title_list = new db_bean.mst_setubi_title();

            /* 読み込み時にセットされる値 */
            String MR_t_f_sel_no = MR.getParameter("t_f_sel_no");

            /* 施設情報 */
            if(MR_t_f_sel_no.equals("")){
                // An empty t_f_sel_no means a new entry; if a previous editwr stored its values as
                // "mst_setubi_title_defo", that same object is reused to prefill the form, with
                // only its key cleared so the page starts as a new row. Clearing the key also
                // changes the object still held in the session.
                if(session.getAttribute("mst_setubi_title_defo") != null){
                    db_mst_setubi_title = (db_bean.mst_setubi_title)session.getAttribute("mst_setubi_title_defo");
                    db_mst_setubi_title.t_f_sel_no = "";
                }
            }
            else{
                // With a key given, the stored row is read by t_f_sel_no; the key passes through
                // StrConv.replaceSqlstr before being placed inside the quotes.
                sSQL = "select * from mst_setubi_title ";
                sSQL += " where t_f_sel_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "'";
                l_ret = db_mst_setubi_title.select(sSQL);
            }
            // The edit page uses the same attribute name as the list page, so this single-row bean
            // replaces whatever the list screen left in the session.
            session.setAttribute("mst_setubi_title",db_mst_setubi_title);

            l_ret = 0;
            // The full list is read in t_f_disp_no order and stored separately as
            // "mst_setubi_title_list", so the edit page has both the current row and the whole
            // tree.
            sSQL = "select * from mst_setubi_title ";
            sSQL += " order by t_f_disp_no";
            l_ret = db_mst_setubi_title_list.select(sSQL);
            session.setAttribute("mst_setubi_title_list",db_mst_setubi_title_list);
        }
        else if(MR_action.equals("editwr")){
            // Writes forward to one editwr.jsp without a language suffix; only the
            // duplicate-insert case below switches back to the edit page.
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/editwr.jsp";
            // tgt_class stays 0 unless a row is found at the requested display order. With a
            // non-empty order that matches no row, class_add "1" gives class "1", which the root
            // rule below then completes, and any other class_add gives class "0".
            int tgt_class = 0;
            // db_mst_setubi_title is a work bean for target lookups and bulk UPDATE/DELETE
            // statements, db_mst_setubi_title_new is the row to be written, and
            // db_mst_setubi_title_tmp only checks for a duplicate key on insert.
            db_bean.mst_setubi_title db_mst_setubi_title = new db_bean.mst_setubi_title();
            db_bean.mst_setubi_title db_mst_setubi_title_new = new db_bean.mst_setubi_title();
            db_bean.mst_setubi_title db_mst_setubi_title_tmp = new db_bean.mst_setubi_title();

            // sql_mode selects "delete", "insert" or "update"; any other value takes the else
            // path, sets the tree fields and the session default, and writes nothing to the table.
            String MR_sql_mode = MR.getParameter("sql_mode");

            // dst_display_order is the t_f_disp_no of the row to place this one after: empty keeps
            // the current position on update, "0" places it first as a top-level row, and any
            // other number names a target row.
            String MR_dst_display_order = MR.getParameter("dst_display_order");
            // class_add "1" places the row as the first child of the target row; any other value
            // places it as the target's next sibling.
            String MR_class_add = MR.getParameter("class_add");
            String MR_t_f_sel_no = MR.getParameter("t_f_sel_no");
            String MR_t_f_name = MR.getParameter("t_f_name");
            String MR_t_f_name_r = MR.getParameter("t_f_name_r");
            String MR_t_f_flg = MR.getParameter("t_f_flg");
            String MR_t_f_permit = MR.getParameter("t_f_permit");
            String MR_t_read_level = MR.getParameter("t_read_level");
            String MR_t_write_level = MR.getParameter("t_write_level");
            String MR_t_f_info = MR.getParameter("t_f_info");
            String MR_t_f_defo = MR.getParameter("t_f_defo");
            String MR_t_time_tani = MR.getParameter("t_time_tani");
            String MR_t_start_time = MR.getParameter("t_start_time");
            String MR_t_end_time = MR.getParameter("t_end_time");
            String MR_t_color01 = MR.getParameter("t_color01");
            String MR_t_color02 = MR.getParameter("t_color02");
            String MR_t_color03 = MR.getParameter("t_color03");
            String MR_t_color04 = MR.getParameter("t_color04");
            String MR_t_color05 = MR.getParameter("t_color05");
            String MR_t_color01_r = MR.getParameter("t_color01_r");
            String MR_t_color02_r = MR.getParameter("t_color02_r");
            String MR_t_color03_r = MR.getParameter("t_color03_r");
            String MR_t_color04_r = MR.getParameter("t_color04_r");
            String MR_t_color05_r = MR.getParameter("t_color05_r");
            String MR_t_futan = MR.getParameter("t_futan");

            // The form values are copied once before the mode check, so the delete branch and the
            // duplicate-insert error page both see the submitted key and values.
            db_mst_setubi_title_new.t_f_sel_no = MR_t_f_sel_no;
            db_mst_setubi_title_new.t_f_name = MR_t_f_name;
            db_mst_setubi_title_new.t_f_name_r = MR_t_f_name_r;
            db_mst_setubi_title_new.t_f_flg = MR_t_f_flg;
            db_mst_setubi_title_new.t_f_permit = MR_t_f_permit;
            db_mst_setubi_title_new.t_read_level = MR_t_read_level;
            db_mst_setubi_title_new.t_write_level = MR_t_write_level;
            db_mst_setubi_title_new.t_f_info = MR_t_f_info;
            db_mst_setubi_title_new.t_f_defo = MR_t_f_defo;
            db_mst_setubi_title_new.t_time_tani = MR_t_time_tani;
            db_mst_setubi_title_new.t_start_time = MR_t_start_time;
            db_mst_setubi_title_new.t_end_time = MR_t_end_time;
            db_mst_setubi_title_new.t_color01 = MR_t_color01;
            db_mst_setubi_title_new.t_color02 = MR_t_color02;
            db_mst_setubi_title_new.t_color03 = MR_t_color03;
            db_mst_setubi_title_new.t_color04 = MR_t_color04;
            db_mst_setubi_title_new.t_color05 = MR_t_color05;
            db_mst_setubi_title_new.t_color01_r = MR_t_color01_r;
            db_mst_setubi_title_new.t_color02_r = MR_t_color02_r;
            db_mst_setubi_title_new.t_color03_r = MR_t_color03_r;
            db_mst_setubi_title_new.t_color04_r = MR_t_color04_r;
            db_mst_setubi_title_new.t_color05_r = MR_t_color05_r;
            db_mst_setubi_title_new.t_futan = MR_t_futan;

            // The labelled block lets the duplicate-insert check leave all writing with one break
            // while still reaching the JSP forward at the end of the method.
            write_block:
            if(MR_sql_mode.equals("delete")){
                /* 施設情報 */
                db_mst_setubi_title_new.delete();

                /* グループアクセス権の削除 */
                mst_setubi_g_acl db_mst_setubi_g_acl = new mst_setubi_g_acl();

                // After the title row is deleted, every group access row whose ga_folder_no equals
                // the deleted key is removed with one statement. The t_f_disp_no values of the
                // remaining rows are left as they are.
                sSQL = "delete from mst_setubi_g_acl";
                sSQL += " where ga_folder_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "';";
                db_mst_setubi_g_acl.execute(sSQL);

                /* ユーザーアクセス権の削除 */
                mst_setubi_u_acl db_mst_setubi_u_acl = new mst_setubi_u_acl();

                // The user access rows for the same key are removed the same way, keyed by
                // ua_folder_no.
                sSQL = "delete from mst_setubi_u_acl";
                sSQL += " where ua_folder_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "';";
                db_mst_setubi_u_acl.execute(sSQL);
            }
            else{
                // On insert, the key is looked up first; the lookup reads t_f_sel_no from MR
                // again, which is the same value as MR_t_f_sel_no.
                if(MR_sql_mode.equals("insert")){
                    sSQL = "select * from mst_setubi_title ";
                    sSQL += " where t_f_sel_no='" + StrConv.replaceSqlstr(MR.getParameter("t_f_sel_no")) + "'";
                    l_ret = db_mst_setubi_title_tmp.select( sSQL );
                    // A key that already exists sends the user back to the edit page with errcode
                    // 3 on the bean holding the submitted values, so the form is redisplayed as
                    // entered. The break skips every write, including the "mst_setubi_title_defo"
                    // default.
                    if(db_mst_setubi_title_tmp.VectorAccess().size() > 0){
                        /* 既に登録済みの場合は編集画面へ戻す */
                        jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/edit_" + SA.m_LanguageShortName + ".jsp";
                        db_mst_setubi_title_new.errcode = 3;
                        session.setAttribute("mst_setubi_title",db_mst_setubi_title_new);
                        break write_block;
                    }
                }

                // An update without a move reloads the stored row into the new bean, so fields the
                // form does not send, such as t_f_bbs_g_no, t_f_class, t_f_up_no and t_f_disp_no,
                // keep their stored values. select fills the bean's own fields from the first
                // result row, as the target lookup below also relies on.
                if(MR_sql_mode.equals("update") && MR_dst_display_order.equals("")){
                    sSQL = "select * from mst_setubi_title ";
                    sSQL += " where t_f_sel_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "'";
                    l_ret = db_mst_setubi_title_new.select(sSQL);
                }
                else{
                    /* グループ設定 */
                    db_mst_setubi_title_new.t_f_bbs_g_no = MR_t_f_sel_no;
                }

                // The form values are applied again because the reload at 182 overwrote those set
                // at 122; on the other paths this simply repeats the same assignments.
                db_mst_setubi_title_new.t_f_sel_no = MR_t_f_sel_no;
                db_mst_setubi_title_new.t_f_name = MR_t_f_name;
                db_mst_setubi_title_new.t_f_name_r = MR_t_f_name_r;
                db_mst_setubi_title_new.t_f_flg = MR_t_f_flg;
                db_mst_setubi_title_new.t_f_permit = MR_t_f_permit;
                db_mst_setubi_title_new.t_read_level = MR_t_read_level;
                db_mst_setubi_title_new.t_write_level = MR_t_write_level;
                db_mst_setubi_title_new.t_f_info = MR_t_f_info;
                db_mst_setubi_title_new.t_f_defo = MR_t_f_defo;
                db_mst_setubi_title_new.t_time_tani = MR_t_time_tani;
                db_mst_setubi_title_new.t_start_time = MR_t_start_time;
                db_mst_setubi_title_new.t_end_time = MR_t_end_time;
                db_mst_setubi_title_new.t_color01 = MR_t_color01;
                db_mst_setubi_title_new.t_color02 = MR_t_color02;
                db_mst_setubi_title_new.t_color03 = MR_t_color03;
                db_mst_setubi_title_new.t_color04 = MR_t_color04;
                db_mst_setubi_title_new.t_color05 = MR_t_color05;
                db_mst_setubi_title_new.t_color01_r = MR_t_color01_r;
                db_mst_setubi_title_new.t_color02_r = MR_t_color02_r;
                db_mst_setubi_title_new.t_color03_r = MR_t_color03_r;
                db_mst_setubi_title_new.t_color04_r = MR_t_color04_r;
                db_mst_setubi_title_new.t_color05_r = MR_t_color05_r;
                db_mst_setubi_title_new.t_futan = MR_t_futan;

                /* 表示順とツリー構造の処理 */
                /* 表示順からツリーの構造を求める */
                if((!MR_dst_display_order.equals("")) && (!MR_dst_display_order.equals("0"))){
                    sSQL = "select * from mst_setubi_title ";
                    sSQL += " where t_f_disp_no=" + Integer.parseInt(MR_dst_display_order);
                    l_ret = db_mst_setubi_title.select( sSQL );

                    // The group number is inherited from the target, and the parent is either the
                    // target itself (child) or the target's own parent (sibling).
                    if (1 <= db_mst_setubi_title.VectorAccess().size()) {
                        /* グループ設定 */
                        db_mst_setubi_title_new.t_f_bbs_g_no = db_mst_setubi_title.t_f_bbs_g_no;

                        /* 上位フォルダのセット */
                        if(MR_class_add.equals("1"))
                            db_mst_setubi_title_new.t_f_up_no = db_mst_setubi_title.t_f_sel_no;
                        else
                            db_mst_setubi_title_new.t_f_up_no = db_mst_setubi_title.t_f_up_no;

                        /* クラス取得 */
                        tgt_class = Integer.parseInt(db_mst_setubi_title.t_f_class);

                        /*下位を全部飛ばしたUPが必要*/
                        if(!MR_class_add.equals("1")){
                            // A sibling has to land after the target's whole subtree, so the rows
                            // after the target are scanned in order. Each deeper row moves the
                            // insertion point to its own t_f_disp_no, and the first row at the
                            // same or a shallower depth ends the scan.
                            sSQL = "select * from mst_setubi_title ";
                            sSQL += " where t_f_disp_no>" + Integer.parseInt(MR_dst_display_order);
                            sSQL += " order by t_f_disp_no";
                            db_mst_setubi_title.select(sSQL);

                            // Example: the target at 3 has class 1, row 4 has class 2, row 5 has
                            // class 3 and row 6 has class 1. Rows 4 and 5 move the point to 5, row
                            // 6 stops the scan, and the new sibling lands at 6, after the subtree.
                            // For class_add "1" the point stays at 3, so the child lands directly
                            // under its parent.
                            for(iloop=0;iloop<db_mst_setubi_title.VectorAccess().size();iloop++){
                                if(tgt_class >= Integer.parseInt(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_class)){
                                    break;
                                }
                                MR_dst_display_order = ((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_disp_no;
                            }
                        }
                    }
                }

                /* 表示順を指定した場合 */
                if(!MR_dst_display_order.equals("")){
                    /* クラスのセット */
                    if(MR_class_add.equals("1"))
                        db_mst_setubi_title_new.t_f_class = String.valueOf(tgt_class + 1);
                    else
                        db_mst_setubi_title_new.t_f_class = String.valueOf(tgt_class);
                }

                /* 表示順が0か構造が1の時は自身で完結 */
                if(MR_dst_display_order.equals("0") || db_mst_setubi_title_new.t_f_class.equals("1")){
                    db_mst_setubi_title_new.t_f_class = "1";
                    /* グループ設定 */
                    db_mst_setubi_title_new.t_f_bbs_g_no = MR_t_f_sel_no;
                }

                /* 次回入力時の初期値として保持する */
                session.setAttribute("mst_setubi_title_defo",db_mst_setubi_title_new);

                /* インサート */
                if(MR_sql_mode.equals("insert")){
                    /* 表示順の設定 */
                    db_mst_setubi_title_new.t_f_disp_no = String.valueOf(Integer.parseInt(MR_dst_display_order) + 1);
                    // The shift runs before the insert, which moves every row after the insertion
                    // point up by one to free the slot. With order 5, rows 6 and 7 become 7 and 8
                    // and the new row takes 6; inserting first would have shifted the new row to 7
                    // as well. Order "0" puts the new row at 1.
                    sSQL = "update mst_setubi_title set t_f_disp_no=t_f_disp_no+1";
                    sSQL += " where t_f_disp_no>" + Integer.parseInt(MR_dst_display_order);
                    db_mst_setubi_title.execute(sSQL);
                    db_mst_setubi_title_new.insert();
                }
                else if(MR_sql_mode.equals("update")){
                    // All edited fields are written first; the display order is changed afterwards
                    // only when a move was requested.
                    db_mst_setubi_title_new.update();
                    /* 表示順の設定 */
                    /* 表示順が移動時のみ */
                    if(!MR_dst_display_order.equals("")){
                        // The moved row is first set to 0 so that the shift below, which only
                        // touches rows above the target, never moves the row itself when its old
                        // position was after the target.
                        sSQL = "update mst_setubi_title set t_f_disp_no=0";
                        sSQL += " where t_f_sel_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "';";
                        db_mst_setubi_title.execute(sSQL);

                        // Example: moving the row at 9 after 3 sets it to 0, shifts rows 4 to 8 to
                        // 5 to 9 and row 10 to 11, then sets it to 4. The order stays correct, but
                        // the numbers need not stay contiguous because slot 10 is now unused.
                        sSQL = "update mst_setubi_title set t_f_disp_no=t_f_disp_no+1";
                        sSQL += " where t_f_disp_no>" + Integer.parseInt(MR_dst_display_order);
                        db_mst_setubi_title.execute(sSQL);

                        // The row takes the slot just after the insertion point, one above the
                        // value the shift used as its boundary.
                        sSQL = "update mst_setubi_title set t_f_disp_no=" + String.valueOf(Integer.parseInt(MR_dst_display_order)+1);
                        sSQL += " where t_f_sel_no='" + StrConv.replaceSqlstr(MR_t_f_sel_no) + "';";
                        db_mst_setubi_title.execute(sSQL);
                    }
                }
            }
        }
        else if(MR_action.equals("csv_updown")){
            // sub2 asks for the CSV download and sub3 for an upload, checked in that order. With
            // neither set, the list page is shown with whatever the session already holds.
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/list_" + SA.m_LanguageShortName + ".jsp";

            String MR_sub2 = MR.getParameter("sub2");
            String MR_sub3 = MR.getParameter("sub3");
            // The three beans serve both directions: they hold the selected rows for export and
            // act as reusable row buffers for inserts on import.
            db_bean.mst_setubi_title db_mst_setubi_title = new db_bean.mst_setubi_title();
            mst_setubi_g_acl db_mst_setubi_g_acl = new mst_setubi_g_acl();
            mst_setubi_u_acl db_mst_setubi_u_acl = new mst_setubi_u_acl();

            if(!MR_sub2.equals("")){
                sSQL = "select * from mst_setubi_title ";
                sSQL += " order by t_f_disp_no";
                l_ret = db_mst_setubi_title.select( sSQL );

                // The CSV is streamed straight into the response as an attachment named
                // mst_setubi_title.csv, so this path returns before the JSP forward.
                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition", "attachment; filename=mst_setubi_title.csv");

                // Every string is encoded as SJIS before writing, which is why the importer
                // decodes with a Japanese auto-detecting charset.
                DataOutputStream DOS = new DataOutputStream(response.getOutputStream());
                /* 見出し */
                sBuff = "t_f_sel_no" + ",";
                sBuff += "t_f_name" + ",";
                sBuff += "t_f_name_r" + ",";
                sBuff += "t_f_bbs_g_no" + ",";
                sBuff += "t_f_class" + ",";
                sBuff += "t_f_up_no" + ",";
                sBuff += "t_f_flg" + ",";
                sBuff += "t_f_permit" + ",";
                sBuff += "t_read_level" + ",";
                sBuff += "t_write_level" + ",";
                sBuff += "t_f_info" + ",";
                sBuff += "t_f_defo" + ",";
                sBuff += "t_time_tani" + ",";
                sBuff += "t_start_time" + ",";
                sBuff += "t_end_time" + ",";
                sBuff += "t_color01" + ",";
                sBuff += "t_color02" + ",";
                sBuff += "t_color03" + ",";
                sBuff += "t_color04" + ",";
                sBuff += "t_color05" + ",";
                sBuff += "t_color01_r" + ",";
                sBuff += "t_color02_r" + ",";
                sBuff += "t_color03_r" + ",";
                sBuff += "t_color04_r" + ",";
                sBuff += "t_color05_r" + ",";
                sBuff += "t_futan" + "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                // Each row writes the same 26 fields, in header order, through Csv.toCSVstr.
                // t_f_disp_no is not exported; the importer rebuilds it from the order of the
                // rows, which here is ascending t_f_disp_no.
                for(iloop=0;iloop<db_mst_setubi_title.VectorAccess().size();iloop++){
                    sBuff = Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_sel_no);
                    sBuff += ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_name) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_name_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_bbs_g_no) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_class) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_up_no) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_flg) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_permit) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_read_level) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_write_level) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_info) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_f_defo) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_time_tani) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_start_time) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_end_time) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color01) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color02) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color03) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color04) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color05) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color01_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color02_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color03_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color04_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_color05_r) + ",";
                    sBuff += Csv.toCSVstr(((db_bean.mst_setubi_title)db_mst_setubi_title.VectorAccess().elementAt(iloop)).t_futan);
                    sBuff += "\n";
                    DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);
                }

                // A blank line closes each section; the importer skips lines with fewer than three
                // fields, so these separators are ignored when read back.
                sBuff = "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                // The group access rows follow, sorted by ga_level and then ga_folder_no, under
                // their own three-column header.
                sSQL = "select * from mst_setubi_g_acl ";
                sSQL += " order by ga_level,ga_folder_no;";
                l_ret = db_mst_setubi_g_acl.select( sSQL );

                /* 見出し */
                sBuff = "ga_folder_no" + ",";
                sBuff += "ga_group_code" + ",";
                sBuff += "ga_level" + "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                for(iloop=0;iloop<db_mst_setubi_g_acl.VectorAccess().size();iloop++){
                    sBuff = Csv.toCSVstr(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop)).ga_folder_no);
                    sBuff += ",";
                    sBuff += Csv.toCSVstr(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop)).ga_group_code) + ",";
                    sBuff += Csv.toCSVstr(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop)).ga_level);
                    sBuff += "\n";
                    DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);
                }

                sBuff = "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                // The user access rows come last, sorted by ua_level and then ua_folder_no, under
                // their own header.
                sSQL = "select * from mst_setubi_u_acl ";
                sSQL += " order by ua_level,ua_folder_no;";
                l_ret = db_mst_setubi_u_acl.select( sSQL );

                /* 見出し */
                sBuff = "ua_folder_no" + ",";
                sBuff += "ua_user_id" + ",";
                sBuff += "ua_level" + "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                for(iloop=0;iloop<db_mst_setubi_u_acl.VectorAccess().size();iloop++){
                    sBuff = Csv.toCSVstr(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop)).ua_folder_no);
                    sBuff += ",";
                    sBuff += Csv.toCSVstr(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop)).ua_user_id) + ",";
                    sBuff += Csv.toCSVstr(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop)).ua_level);
                    sBuff += "\n";
                    DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);
                }

                sBuff = "\n";
                DOS.write(sBuff.getBytes("SJIS"),0, sBuff.getBytes("SJIS").length);

                // The stream is flushed and closed, and the method returns so that no JSP forward
                // is tried on a response that has already been written.
                DOS.flush();
                DOS.close();
                return;
            }
            else if(!MR_sub3.equals("")){
                // upfile must be non-empty for an import; its value is also shown back as the
                // message when no title section is found.
                String MR_upfile = MR.getParameter("upfile");
                if(!MR_upfile.equals("")){
                    // Each counter starts at -1 and is raised to 0 by its section header and by
                    // one per inserted row. After the import it therefore equals the rows inserted
                    // for that section, and -1 means the header was never seen.
                    int counter1 = -1;
                    int counter2 = -1;
                    int counter3 = -1;
                    Csv csv = new Csv();

                    /* 文字コードを自動判別して読み込む */
                    sBuff = new String(MR.getBindata("upfile"),0,MR.getBindata("upfile").length,"JISAutoDetect");
                    sTmp = "";
                    itmp = 0;

                    int read_mode = 0;

                    // sBuff is consumed from the front one line at a time until it is empty; a CR
                    // character at the start of the remaining text is dropped first.
                    while(sBuff.length() > 0){
                        //CR(0x0D)をcutしていない場合
                        if(0x0D == sBuff.charAt(0)){
                            sBuff = sBuff.substring(1);
                            continue;
                        }
                        // A line ends at the next LF, and a last line with no LF takes the rest of
                        // the text; StrConv.crLf_trim is applied in both cases before the line is
                        // examined.
                        itmp = sBuff.indexOf("\n");
                        if(-1 == itmp){
                            sTmp = StrConv.crLf_trim(sBuff);
                            sBuff = "";
                        }
                        else{
                            sTmp = sBuff.substring(0,itmp);
                            sTmp = StrConv.crLf_trim(sTmp);
                            sBuff = sBuff.substring(itmp+1);
                        }
                        // Empty lines and lines with fewer than three fields are skipped, which
                        // drops the blank separators between sections; three is the field count of
                        // the two access sections.
                        if((sTmp.length() <= 0) || (3 > csv.getFiledCount(sTmp))){
                            continue;
                        }
                        // An exact header match switches to title mode and deletes the whole table
                        // before any of its rows are read. A file without this header leaves the
                        // table untouched, while a header with no rows after it empties it.
                        if(sTmp.equals("t_f_sel_no,t_f_name,t_f_name_r,t_f_bbs_g_no,t_f_class,t_f_up_no,t_f_flg,t_f_permit,t_read_level,t_write_level,t_f_info,t_f_defo,t_time_tani,t_start_time,t_end_time,t_color01,t_color02,t_color03,t_color04,t_color05,t_color01_r,t_color02_r,t_color03_r,t_color04_r,t_color05_r,t_futan")){
                            read_mode = 1;

                            sSQL = "delete from mst_setubi_title;";
                            db_mst_setubi_title.execute(sSQL);
                            counter1++;
                        }
                        else if(sTmp.equals("ga_folder_no,ga_group_code,ga_level")){
                            // The group access header works the same way: the whole table is
                            // cleared and the following lines are inserted into it.
                            read_mode = 2;

                            sSQL = "delete from mst_setubi_g_acl;";
                            db_mst_setubi_g_acl.execute(sSQL);
                            counter2++;
                        }
                        else if(sTmp.equals("ua_folder_no,ua_user_id,ua_level")){
                            // The user access header clears mst_setubi_u_acl for the rows that
                            // follow.
                            read_mode = 3;

                            sSQL = "delete from mst_setubi_u_acl;";
                            db_mst_setubi_u_acl.execute(sSQL);
                            counter3++;
                        }
                        else if(read_mode == 0){
                            continue;
                        }
                        else{
                            if(1 == read_mode){
                                // Title rows need all 26 fields; shorter lines are skipped without
                                // being counted.
                                if(26 > csv.getFiledCount(sTmp)){
                                    continue;
                                }
                                db_mst_setubi_title.t_f_sel_no = csv.getField(0,sTmp);
                                db_mst_setubi_title.t_f_name = csv.getField(1,sTmp);
                                db_mst_setubi_title.t_f_name_r = csv.getField(2,sTmp);
                                db_mst_setubi_title.t_f_bbs_g_no = csv.getField(3,sTmp);
                                // t_f_disp_no is taken from the counter, not from the file: right
                                // after the header counter1 is 0, so the first row gets 1, the
                                // second 2 and so on, following the file order.
                                db_mst_setubi_title.t_f_disp_no = String.valueOf(counter1 + 1);
                                db_mst_setubi_title.t_f_class = csv.getField(4,sTmp);
                                db_mst_setubi_title.t_f_up_no = csv.getField(5,sTmp);
                                db_mst_setubi_title.t_f_flg = csv.getField(6,sTmp);
                                db_mst_setubi_title.t_f_permit = csv.getField(7,sTmp);
                                db_mst_setubi_title.t_read_level = csv.getField(8,sTmp);
                                db_mst_setubi_title.t_write_level = csv.getField(9,sTmp);
                                db_mst_setubi_title.t_f_info = csv.getField(10,sTmp);
                                db_mst_setubi_title.t_f_defo = csv.getField(11,sTmp);
                                db_mst_setubi_title.t_time_tani = csv.getField(12,sTmp);
                                db_mst_setubi_title.t_start_time = csv.getField(13,sTmp);
                                db_mst_setubi_title.t_end_time = csv.getField(14,sTmp);
                                db_mst_setubi_title.t_color01 = csv.getField(15,sTmp);
                                db_mst_setubi_title.t_color02 = csv.getField(16,sTmp);
                                db_mst_setubi_title.t_color03 = csv.getField(17,sTmp);
                                db_mst_setubi_title.t_color04 = csv.getField(18,sTmp);
                                db_mst_setubi_title.t_color05 = csv.getField(19,sTmp);
                                db_mst_setubi_title.t_color01_r = csv.getField(20,sTmp);
                                db_mst_setubi_title.t_color02_r = csv.getField(21,sTmp);
                                db_mst_setubi_title.t_color03_r = csv.getField(22,sTmp);
                                db_mst_setubi_title.t_color04_r = csv.getField(23,sTmp);
                                db_mst_setubi_title.t_color05_r = csv.getField(24,sTmp);
                                db_mst_setubi_title.t_futan = csv.getField(25,sTmp);

                                // The same bean is overwritten field by field for every row, so
                                // each insert writes only the current line's values.
                                db_mst_setubi_title.insert();
                                counter1++;
                            }
                            // Each group access line supplies folder, group code and level, in the
                            // order written by the export.
                            if(2 == read_mode){
                                if(3 > csv.getFiledCount(sTmp)){
                                    continue;
                                }
                                db_mst_setubi_g_acl.ga_folder_no = csv.getField(0,sTmp);
                                db_mst_setubi_g_acl.ga_group_code = csv.getField(1,sTmp);
                                db_mst_setubi_g_acl.ga_level = csv.getField(2,sTmp);
                                db_mst_setubi_g_acl.insert();
                                counter2++;
                            }
                            // User access lines are inserted only with at least three fields, in
                            // the same folder, user and level order.
                            if((3 == read_mode) && (3 <= csv.getFiledCount(sTmp))){
                                db_mst_setubi_u_acl.ua_folder_no = csv.getField(0,sTmp);
                                db_mst_setubi_u_acl.ua_user_id = csv.getField(1,sTmp);
                                db_mst_setubi_u_acl.ua_level = csv.getField(2,sTmp);

                                db_mst_setubi_u_acl.insert();
                                counter3++;
                            }
                        }
                    }
                    // With no title header found, errcode 4 is set and the upload value is shown
                    // as the message.
                    if(-1 == counter1){
                        db_mst_setubi_title.errcode = 4;
                        db_mst_setubi_title.errmsg = MR_upfile;
                    }
                    else{
                        // Otherwise errcode 5 reports the three counts, each followed by the two
                        // characters backslash and n rather than a line break; a title section
                        // with 3 rows gives "[3]".
                        db_mst_setubi_title.errcode = 5;
                        db_mst_setubi_title.errmsg = "mst_bbs_title=[" + String.valueOf(counter1) + "]\\n";
                        db_mst_setubi_title.errmsg += "mst_bbs_g_acl=[" + String.valueOf(counter2) + "]\\n";
                        db_mst_setubi_title.errmsg += "mst_bbs_u_acl=[" + String.valueOf(counter3) + "]\\n";
                        db_mst_setubi_title.errmsg += "upload success";
                    }

                    // The list is read again so that the list page shows the imported rows in
                    // their new order.
                    sSQL = "select * from mst_setubi_title";
                    sSQL += " order by t_f_disp_no";
                    l_ret = db_mst_setubi_title.select( sSQL );
                    session.setAttribute("mst_setubi_title",db_mst_setubi_title);
                }
            }
        }
        else if(MR_action.equals("g_acl")){
            // g_acl edits the group access of one folder_no, which is also stored in the session
            // for the page. Each level has two submit buttons: the *1_sub buttons remove the
            // selected groups at levels 1, 2 and 3, and the *2_sub buttons add them.
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/g_acl_" + SA.m_LanguageShortName + ".jsp";

            String MR_folder_no = MR.getParameter("folder_no");
            session.setAttribute("folder_no",MR_folder_no);

            String MR_mst_group11_sub = MR.getParameter("mst_group11_sub");
            String MR_mst_group12_sub = MR.getParameter("mst_group12_sub");
            String MR_mst_group21_sub = MR.getParameter("mst_group21_sub");
            String MR_mst_group22_sub = MR.getParameter("mst_group22_sub");
            String MR_mst_group31_sub = MR.getParameter("mst_group31_sub");
            String MR_mst_group32_sub = MR.getParameter("mst_group32_sub");

            db_bean.mst_group db_mst_group11 = new db_bean.mst_group();
            db_bean.mst_group db_mst_group12 = new db_bean.mst_group();
            db_bean.mst_group db_mst_group21 = new db_bean.mst_group();
            db_bean.mst_group db_mst_group22 = new db_bean.mst_group();
            db_bean.mst_group db_mst_group31 = new db_bean.mst_group();
            db_bean.mst_group db_mst_group32 = new db_bean.mst_group();
            mst_setubi_g_acl db_mst_setubi_g_acl = new mst_setubi_g_acl();

            if(!MR_mst_group11_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    // Indexed values are read until the first empty one, so the loop depends on MR
                    // returning "" past the last selected value.
                    sParam = MR.getParameter("mst_group11",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "1";
                    // Removal sets folder, group and level on the bean and calls its delete(), so
                    // it works on that single access row.
                    db_mst_setubi_g_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_group12_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_group12",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Before adding, every row for this folder and group is deleted whatever its
                    // level, then the group is inserted at level 1. After an add, a group
                    // therefore holds exactly one level for the folder.
                    sSQL = "delete from mst_setubi_g_acl";
                    sSQL += " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_g_acl.execute(sSQL);

                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "1";
                    db_mst_setubi_g_acl.insert();
                    iloop++;
                }
            }

            if(!MR_mst_group21_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_group21",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same removal as above, for level 2.
                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "2";
                    db_mst_setubi_g_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_group22_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_group22",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same replace-then-insert as level 1, here giving the group level 2 and
                    // dropping any other level it had.
                    sSQL = "delete from mst_setubi_g_acl";
                    sSQL += " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_g_acl.execute(sSQL);

                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "2";
                    db_mst_setubi_g_acl.insert();
                    iloop++;
                }
            }

            if(!MR_mst_group31_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_group31",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same removal as above, for level 3.
                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "3";
                    db_mst_setubi_g_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_group32_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_group32",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same replace-then-insert, giving the group level 3.
                    sSQL = "delete from mst_setubi_g_acl";
                    sSQL += " where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ga_group_code='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_g_acl.execute(sSQL);

                    db_mst_setubi_g_acl.ga_folder_no = MR_folder_no;
                    db_mst_setubi_g_acl.ga_group_code = sParam;
                    db_mst_setubi_g_acl.ga_level = "3";
                    db_mst_setubi_g_acl.insert();
                    iloop++;
                }
            }

            // After the changes, six lists are read for the page: for each level the groups
            // granted that level for this folder (a join), and all groups not granted that level
            // (a NOT IN subquery), both ordered by display_order. A group granted another level
            // therefore shows in the second list.
            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group,mst_setubi_g_acl";
            sSQL += " where mst_setubi_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_g_acl.ga_group_code=mst_group.group_code";
            sSQL += " and mst_setubi_g_acl.ga_level=1";
            sSQL += " order by display_order";
            db_mst_group11.select(sSQL);
            session.setAttribute("mst_group11",db_mst_group11);

            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group";
            sSQL += " where group_code not in";
            sSQL += " (select ga_group_code from mst_setubi_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_g_acl.ga_level=1 )";
            sSQL += " order by display_order";
            db_mst_group12.select(sSQL);
            session.setAttribute("mst_group12",db_mst_group12);

            // The granted and not-granted lists for level 2 use the same queries with ga_level=2.
            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group,mst_setubi_g_acl";
            sSQL += " where mst_setubi_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_g_acl.ga_group_code=mst_group.group_code";
            sSQL += " and mst_setubi_g_acl.ga_level=2";
            sSQL += " order by display_order";
            db_mst_group21.select(sSQL);
            session.setAttribute("mst_group21",db_mst_group21);

            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group";
            sSQL += " where group_code not in";
            sSQL += " (select ga_group_code from mst_setubi_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_g_acl.ga_level=2 )";
            sSQL += " order by display_order";
            db_mst_group22.select(sSQL);
            session.setAttribute("mst_group22",db_mst_group22);

            // The same pair of queries is run for level 3.
            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group,mst_setubi_g_acl";
            sSQL += " where mst_setubi_g_acl.ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_g_acl.ga_group_code=mst_group.group_code";
            sSQL += " and mst_setubi_g_acl.ga_level=3";
            sSQL += " order by display_order";
            db_mst_group31.select(sSQL);
            session.setAttribute("mst_group31",db_mst_group31);

            sSQL = "select group_code,mst_group.group_name,display_order";
            sSQL += " from mst_group";
            sSQL += " where group_code not in";
            sSQL += " (select ga_group_code from mst_setubi_g_acl where ga_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_g_acl.ga_level=3 )";
            sSQL += " order by display_order";
            db_mst_group32.select(sSQL);
            session.setAttribute("mst_group32",db_mst_group32);
        }
        else if(MR_action.equals("u_acl")){
            // u_acl mirrors g_acl for staff: the same three levels, the same remove and
            // replace-then-insert buttons, keyed by ua_user_id for one folder_no.
            jsp_filename = SA.m_jsp_root_url + "admin/mst_setubi_title/u_acl_" + SA.m_LanguageShortName + ".jsp";

            String MR_folder_no = MR.getParameter("folder_no");
            session.setAttribute("folder_no",MR_folder_no);

            String MR_mst_staff11_sub = MR.getParameter("mst_staff11_sub");
            String MR_mst_staff12_sub = MR.getParameter("mst_staff12_sub");
            String MR_mst_staff21_sub = MR.getParameter("mst_staff21_sub");
            String MR_mst_staff22_sub = MR.getParameter("mst_staff22_sub");
            String MR_mst_staff31_sub = MR.getParameter("mst_staff31_sub");
            String MR_mst_staff32_sub = MR.getParameter("mst_staff32_sub");

            db_bean.mst_staff db_mst_staff11 = new db_bean.mst_staff();
            db_bean.mst_staff db_mst_staff12 = new db_bean.mst_staff();
            db_bean.mst_staff db_mst_staff21 = new db_bean.mst_staff();
            db_bean.mst_staff db_mst_staff22 = new db_bean.mst_staff();
            db_bean.mst_staff db_mst_staff31 = new db_bean.mst_staff();
            db_bean.mst_staff db_mst_staff32 = new db_bean.mst_staff();
            mst_setubi_u_acl db_mst_setubi_u_acl = new mst_setubi_u_acl();

            if(!MR_mst_staff11_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff11",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Removal of one staff entry at level 1 uses the bean's delete() on folder,
                    // user and level.
                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "1";
                    db_mst_setubi_u_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_staff12_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff12",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Every row for this folder and staff member is deleted whatever its level
                    // before the insert, so each staff member keeps one level per folder.
                    sSQL = "delete from mst_setubi_u_acl";
                    sSQL += " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_u_acl.execute(sSQL);

                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "1";
                    db_mst_setubi_u_acl.insert();
                    iloop++;
                }
            }

            if(!MR_mst_staff21_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff21",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same removal as above, for level 2.
                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "2";
                    db_mst_setubi_u_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_staff22_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff22",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same replace-then-insert, giving the staff member level 2.
                    sSQL = "delete from mst_setubi_u_acl";
                    sSQL += " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_u_acl.execute(sSQL);

                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "2";
                    db_mst_setubi_u_acl.insert();
                    iloop++;
                }
            }

            if(!MR_mst_staff31_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff31",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same removal as above, for level 3.
                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "3";
                    db_mst_setubi_u_acl.delete();
                    iloop++;
                }
            }

            if(!MR_mst_staff32_sub.equals("")){
                iloop = 0;
                String sParam = "";
                while (true) {
                    sParam = MR.getParameter("mst_staff32",iloop);
                    if(sParam.equals("")){
                        break;
                    }
                    // Same replace-then-insert, giving the staff member level 3.
                    sSQL = "delete from mst_setubi_u_acl";
                    sSQL += " where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
                    sSQL += " and ua_user_id='" + StrConv.replaceSqlstr(sParam) + "'";
                    db_mst_setubi_u_acl.execute(sSQL);

                    db_mst_setubi_u_acl.ua_folder_no = MR_folder_no;
                    db_mst_setubi_u_acl.ua_user_id = sParam;
                    db_mst_setubi_u_acl.ua_level = "3";
                    db_mst_setubi_u_acl.insert();
                    iloop++;
                }
            }

            // The staff lists use one fixed column list in all six queries, and each query pairs
            // granted and not-granted staff for a level, ordered by staff_id.
            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff,mst_setubi_u_acl";
            sSQL += " where mst_setubi_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_u_acl.ua_user_id=mst_staff.staff_id";
            sSQL += " and mst_setubi_u_acl.ua_level=1";
            sSQL += " order by staff_id";
            db_mst_staff11.select(sSQL);
            session.setAttribute("mst_staff11",db_mst_staff11);

            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff";
            sSQL += " where staff_id not in";
            sSQL += " (select ua_user_id from mst_setubi_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_u_acl.ua_level=1 )";
            sSQL += " order by staff_id";
            db_mst_staff12.select(sSQL);
            session.setAttribute("mst_staff12",db_mst_staff12);

            // Granted and not-granted staff for level 2 are read the same way.
            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff,mst_setubi_u_acl";
            sSQL += " where mst_setubi_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_u_acl.ua_user_id=mst_staff.staff_id";
            sSQL += " and mst_setubi_u_acl.ua_level=2";
            sSQL += " order by staff_id";
            db_mst_staff21.select(sSQL);
            session.setAttribute("mst_staff21",db_mst_staff21);

            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff";
            sSQL += " where staff_id not in";
            sSQL += " (select ua_user_id from mst_setubi_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_u_acl.ua_level=2 )";
            sSQL += " order by staff_id";
            db_mst_staff22.select(sSQL);
            session.setAttribute("mst_staff22",db_mst_staff22);

            // Granted and not-granted staff for level 3 are read the same way.
            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff,mst_setubi_u_acl";
            sSQL += " where mst_setubi_u_acl.ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "'";
            sSQL += " and mst_setubi_u_acl.ua_user_id=mst_staff.staff_id";
            sSQL += " and mst_setubi_u_acl.ua_level=3";
            sSQL += " order by staff_id";
            db_mst_staff31.select(sSQL);
            session.setAttribute("mst_staff31",db_mst_staff31);

            sSQL = "select staff_id,staff_name_fast,staff_name_second,staff_name_fast_r,";
            sSQL += "staff_name_second_r,staff_name_fast_h,staff_name_second_h,job_title,post_code,extention_number,o_tel_number,";
            sSQL += "o_fax_number,o_e_mail_addres,o_handy_tel_number,p_tel_number,p_fax_number,";
            sSQL += "p_e_mail_addres,p_handy_tel_number,birthday,user_level,p_group_id,share_user,language";
            sSQL += " from mst_staff";
            sSQL += " where staff_id not in";
            sSQL += " (select ua_user_id from mst_setubi_u_acl where ua_folder_no='" + StrConv.replaceSqlstr(MR_folder_no) + "' and mst_setubi_u_acl.ua_level=3 )";
            sSQL += " order by staff_id";
            db_mst_staff32.select(sSQL);
            session.setAttribute("mst_staff32",db_mst_staff32);
        }

        // An empty path here means an unknown action, so the method returns without a response
        // body.
        if(jsp_filename.equals("")) return;
        // The chosen JSP renders the page from the session attributes set above. Any failure while
        // forwarding is printed and rethrown as a ServletException carrying its text.
        try {
                                        /* 出力ＪＳＰの指定 */
            RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
            rd.forward(request, response);
        }
        catch(Exception e){
            e.printStackTrace();
            throw new ServletException( e.toString());
        }
        // Every path has either forwarded, streamed the CSV, or found no page to show.
        return;
    }
}
