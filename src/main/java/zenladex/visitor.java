/*
 * Serves the visitor-record screens of a frame-based web page. The static exec reads the job and
 * subjob parameters from a multipart request and runs the branch for that subjob, which does its
 * database work, stores the results as session attributes and forwards to a JSP. The JSP path is
 * built from the session's JSP root and language short name. The access level is worked out once
 * per session into a VisitorSession object and reused until the frames screen removes it. Branches
 * are tested one after another, so edit_aclwr can rewrite the subjob to edit_acl and fall into
 * that branch too. If no branch sets a JSP name, nothing is forwarded.
 */
package zenladex;

import AFCJ.Datetime;
import AFCJ.MultipartRequest;

import data_bean.FileStore;
import data_bean.SessionAtr;
import data_bean.VisitorSession;

import db_bean.mst_group;
import db_bean.mst_group_user;
import db_bean.mst_staff;
import db_bean.mst_visitor_g_acl;
import db_bean.mst_visitor_u_acl;
import db_bean.trn_visitor;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Has no fields; all work is done in the static exec, which takes the request, response and
 * context as arguments, so it is called without an instance of this servlet.
 */
public class visitor extends HttpServlet {
    /* SQL文字列リテラル内に埋め込む値のシングルクォートをエスケープする。 */
    private static String sqlEscape(Object value){
        // Doubling each single quote keeps a value inside its quoted SQL literal, so O'Neil
        // becomes O''Neil; the result is only meaningful when placed between single quotes.
        // String.valueOf turns a null into the text null rather than throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 処理を分岐して行う場合に用いる
     *
     */
    public static void exec(MultipartRequest MR,HttpServletRequest request, HttpServletResponse response,ServletContext sc )throws ServletException, IOException {
        // sSQL is shared by every query in this method, and each branch reassigns it before
        // appending to it. l_ret keeps the return of the last select; only delete, editwr and
        // fr_edit test it. iloop is the shared loop counter.
        String sSQL = "";
        long l_ret = 0;
        int iloop=0;
        /*
            画面の移動時、JSPからパラメータを得る。

            MR_job      : 次のJSPを含むディレクトリ名。 例 visitor
            MR_subjob   : 次に表示する画面の指定。     例 frames
                        Default=frames
         */
        String MR_job = MR.getParameter("job");
        // An absent or empty subjob falls back to frames, so a bare request opens the frame page.
        String MR_subjob = MR.getParameter("subjob");

        if(MR_job == null)
            MR_job = "";
        if(MR_subjob == null || MR_subjob.equals(""))
            MR_subjob = "frames";

        /*
           *) jsp_filename
         */
        String jsp_filename = "";
        /*
            SessionAtr SA : セッション内容を表す構造体
         */
        SessionAtr SA = new SessionAtr();
        /*
            VisitorSession VS : セッション内容を表す構造体
        */
        VisitorSession VS = new VisitorSession();

        /*
            セッション内容から、現在の状態を得る。
         */
        HttpSession session = request.getSession(true);
        // SA is cast from the session with no null check, and its fields are read straight away,
        // so it must already be stored under "SA" before any call reaches here.
        SA = (SessionAtr) session.getAttribute("SA");
        /*
            VisitorSession が無ければ、visitorACL を判定して作成する。
         */
        if(session.getAttribute("VisitorSession") == null){
           /*
               system管理者("100")は、直接 Visitor ACLを持つ
            */
            VS.visitorACL = "2";
            // Every other user starts at "2" and is raised to "3" only by a matching row in one of
            // the two ACL tables below.
            if(SA.m_user_level.equals("100"))
                VS.visitorACL = "3";

            /*
                system管理者は、すでにvisitorACLが"3"なので、以下の検索は省略する。
             */
            if(!VS.visitorACL.equals("3")){
                /*
                    mst_visitor_u_acl を検索
                    ユーザが登録されていれば、visitorACLを"3"とする。
                 */
                mst_visitor_u_acl db_mst_visitor_u_acl = new mst_visitor_u_acl();
                // Any row for this user id is enough; the count of rows does not matter.
                sSQL = "select * from mst_visitor_u_acl";

                sSQL += " where user_id=" + "'" + sqlEscape(SA.m_user_id) + "'" + ";";
                l_ret = db_mst_visitor_u_acl.select(sSQL);
                if(db_mst_visitor_u_acl.VectorAccess().size() > 0)
                    VS.visitorACL = "3";
            }

            /*
                このuserが所属するgroup_idが、mst_visitor_g_aclに存在すれば、visitorACLを"3"とする。
             */
            if (!VS.visitorACL.equals("3")) {
                // This runs only when neither the admin level nor the user table gave "3". It
                // builds one OR chain over the primary group and every group in SA.group_Vector.
                mst_visitor_g_acl db_mst_visitor_g_acl = new mst_visitor_g_acl();

                sSQL = "select * from mst_visitor_g_acl";
                /*
                    where文には、groupに関する条件文が必要となる。
                        group_id=... or group_id=... or ....
                 */
                boolean first = false;
                // Example: primary group G1 and vector [G2,G3] give " where group_id='G1' or
                // group_id='G2' or group_id='G3'". With an empty primary and [G2,G3], first stays
                // false, so no "or" is written before G2, but one is written before G3.
                sSQL +=" where";
                if (!SA.m_p_group_id.equals("")) {
                    sSQL += " group_id=" + "'" + sqlEscape(SA.m_p_group_id) + "'";
                    first = true;
                }
                if (SA.group_Vector.size() > 0) {
                    for(iloop=0;iloop<SA.group_Vector.size();iloop++){
                        // Writes an "or" before a vector entry when a primary-group term came
                        // first or when the entry is not the first one in the vector.
                        if (first || iloop>0) {
                            sSQL += " or";
                        }
                        sSQL += " group_id=" + "'" +
                                sqlEscape(((mst_group_user)SA.group_Vector.elementAt(iloop)).group_code) + "'";
                    }
                }
                l_ret = db_mst_visitor_g_acl.select(sSQL);
                if (db_mst_visitor_g_acl.VectorAccess().size() > 0) {
                    VS.visitorACL = "3";
                }
            }

            // Storing VS lets later requests skip both ACL queries. On a frames request the
            // attribute is removed again further down, so the level is recomputed on the next
            // request.
            session.setAttribute("VisitorSession",VS);
        }
        else {
            VS = (VisitorSession) session.getAttribute("VisitorSession");
        }
        // VS is the same object that is kept in the session, so without this reset an error from
        // an earlier entrywr or editwr would still be set.
        VS.errcode = ""; /* エラーは要求ごとに初期化 */

        /* フレームの設定*/
        if(MR_subjob.equals("frames")){
            // Unlike the other pages, frames.jsp takes no language suffix.
            jsp_filename = SA.m_jsp_root_url + "visitor/frames.jsp";
            /* フレーム画面が呼び出された場合は、セッション情報を消去しておく。*/
            session.removeAttribute("VisitorSession");
            // Dropping trn_visitor as well means no record from an earlier screen carries over
            // into the new frame set.
            session.removeAttribute("trn_visitor");
        }

	    /********   以下は、Frame内部のJSPページより呼び出されることになる。 ***********/

        /* menu */
        if(MR_subjob.equals("menu")){
            // Menu pages are chosen per language, for example menu_<short name>.jsp.
            jsp_filename = SA.m_jsp_root_url + "visitor/menu_" + SA.m_LanguageShortName +
                                                                        ".jsp";
        }

        /* 表示権限アクセスの登録 */
        if(MR_subjob.equals("edit_aclwr")
            && VS.visitorACL.equals("3")){
            /*
                continue to edit_acl
             */
            MR_subjob = "edit_acl";

            /*
                選択したgroup/userを、mst_visitor_g_acl/mst_visitor_u_aclから削除、または追加する。
             */
            String MR_mst_visitor_g_acl_sub = MR.getParameter("mst_visitor_g_acl_sub");
            // Each of the four blocks below runs only when its own *_sub parameter is non-empty.
            // They run in a fixed order (remove groups, add groups, remove users, add users), so a
            // request that carries several of them applies all of them.
            String MR_mst_group_sub = MR.getParameter("mst_group_sub");
            String MR_mst_visitor_u_acl_sub = MR.getParameter("mst_visitor_u_acl_sub");
            String MR_mst_staff_sub = MR.getParameter("mst_staff_sub");

            // The _sub values are compared with equals without a null check, so the form must send
            // all four parameters.
            if(!MR_mst_visitor_g_acl_sub.equals("")){
                mst_visitor_g_acl db_mst_visitor_g_acl = new mst_visitor_g_acl();

                iloop = 0;
                String MR_mst_visitor_g_acl = "";
                while(true){
                   // Reads the repeated mst_visitor_g_acl values by index 0, 1, 2 and so on, and
                   // stops at the first empty value. One bean is reused, with group_id reassigned
                   // before each delete.
                   MR_mst_visitor_g_acl = MR.getParameter("mst_visitor_g_acl",iloop);
                   if(MR_mst_visitor_g_acl.equals(""))
                       break;
                   db_mst_visitor_g_acl.group_id  = MR_mst_visitor_g_acl;
                   db_mst_visitor_g_acl.delete();
                   iloop++;
                }
            }

            if(!MR_mst_group_sub.equals("")){
                mst_visitor_g_acl db_mst_visitor_g_acl = new mst_visitor_g_acl();

                iloop = 0;
                String MR_mst_group= "";
                while(true){
                   // Same indexed loop, over the groups picked from the not-yet-registered list;
                   // each one is inserted as a new group ACL row.
                   MR_mst_group = MR.getParameter("mst_group",iloop);
                   if(MR_mst_group.equals(""))
                       break;
                   db_mst_visitor_g_acl.group_id = MR_mst_group;
                   db_mst_visitor_g_acl.insert();
                   iloop++;
                }
            }

            if(!MR_mst_visitor_u_acl_sub.equals("")){
                mst_visitor_u_acl db_mst_visitor_u_acl = new mst_visitor_u_acl();

                iloop = 0;
                String MR_mst_visitor_u_acl = "";
                while(true){
                   // Removes user ACL rows one selected user id at a time, stopping at the first
                   // empty indexed value.
                   MR_mst_visitor_u_acl = MR.getParameter("mst_visitor_u_acl",iloop);
                   if(MR_mst_visitor_u_acl.equals(""))
                       break;
                   db_mst_visitor_u_acl.user_id   = MR_mst_visitor_u_acl;
                   db_mst_visitor_u_acl.delete();
                   iloop++;
                }
            }

            if(!MR_mst_staff_sub.equals("")){
                mst_visitor_u_acl db_mst_visitor_u_acl = new mst_visitor_u_acl();

                iloop = 0;
                String MR_mst_staff = "";
                while(true){
                   // Adds a user ACL row for each selected staff id. After this the branch falls
                   // through to edit_acl, which reloads all four lists so the page shows the
                   // changes.
                   MR_mst_staff = MR.getParameter("mst_staff",iloop);
                   if(MR_mst_staff.equals(""))
                       break;
                   db_mst_visitor_u_acl.user_id = MR_mst_staff;
                   db_mst_visitor_u_acl.insert();
                   iloop++;
                }
            }

        }

        /* 表示権限アクセスの編集画面 */
        if(MR_subjob.equals("edit_acl")
            && VS.visitorACL.equals("3")){
            // Runs for users at level "3" only; for anyone else jsp_filename stays empty and
            // nothing is forwarded.
            jsp_filename = SA.m_jsp_root_url + "visitor/edit_acl_" +
                            SA.m_LanguageShortName + ".jsp";
            /*
                登録済みの権限と、未登録のスタッフ・グループを読み込む。
             */
            mst_visitor_g_acl db_mst_visitor_g_acl = new mst_visitor_g_acl();
            // Joining on group_code gives the names of the registered groups; selectName is used
            // here because only named columns are fetched.
            sSQL =  "select group_code,group_name";
            sSQL += " from mst_visitor_g_acl,mst_group";
            sSQL += " where mst_visitor_g_acl.group_id=mst_group.group_code;";

            l_ret = db_mst_visitor_g_acl.selectName(sSQL);

            mst_visitor_u_acl db_mst_visitor_u_acl = new mst_visitor_u_acl();
            // Fetches the name columns of each staff member who has a user ACL row.
            sSQL =  "select staff_id,staff_name_fast,staff_name_fast_r,staff_name_second,staff_name_second_r";
            sSQL += " from mst_visitor_u_acl,mst_staff";
            sSQL += " where mst_visitor_u_acl.user_id=mst_staff.staff_id;";
            l_ret = db_mst_visitor_u_acl.selectName(sSQL);

            mst_staff db_mst_staff = new mst_staff();
            sSQL =  "select * from mst_staff";
            // The not-in subquery makes this list the complement of the registered users, so each
            // staff member shows up in exactly one of the two lists.
            sSQL += " where staff_id not in (select user_id from mst_visitor_u_acl)" ;
            sSQL += " order by staff_id;";
            l_ret = db_mst_staff.select(sSQL);

            mst_group db_mst_group = new mst_group();
            sSQL = "select * from mst_group";
            sSQL += " where group_code not in (select group_id from mst_visitor_g_acl)" ;
            // Unregistered groups are listed in display_order, while staff are listed by staff_id.
            sSQL += " order by display_order;";
            l_ret = db_mst_group.select(sSQL);

            // The edit_acl JSP reads these four beans from the session under their table names.
            session.setAttribute("mst_visitor_g_acl",db_mst_visitor_g_acl);
            session.setAttribute("mst_visitor_u_acl",db_mst_visitor_u_acl);
            session.setAttribute("mst_staff",db_mst_staff);
            session.setAttribute("mst_group",db_mst_group);
        }

        /*
            入退記録(entry)入力pageを表示
         */
        if(MR_subjob.equals("entry")
            && VS.visitorACL.equals("3")){
            // Loads one record by sel_no for the entry/exit form, which only level "3" can open;
            // l_ret is not checked here.
            jsp_filename = SA.m_jsp_root_url + "visitor/entry_" + SA.m_LanguageShortName + ".jsp";

            /* 入退履歴入力 */
            trn_visitor db_trn_visitor = new trn_visitor();

            db_trn_visitor.sel_no = MR.getParameter("sel_no");
            sSQL =  "select * from trn_visitor";
            sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "';";
            l_ret = db_trn_visitor.select(sSQL);

            session.setAttribute("trn_visitor",db_trn_visitor);
        }

        /*
            入退記録(entry)をレコードに書き込む。
         */
        if(MR_subjob.equals("entrywr")
            && VS.visitorACL.equals("3")){
            jsp_filename = SA.m_jsp_root_url + "visitor/editwr.jsp";

            /* 入退履歴入力 */
            trn_visitor db_trn_visitor = new trn_visitor();
            Datetime dt = new Datetime();

            db_trn_visitor.sel_no = MR.getParameter("sel_no");
            sSQL =  "select * from trn_visitor";
            sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "';";
            // The whole record is loaded first, so update() writes the unchanged fields back along
            // with the new ones.
            l_ret = db_trn_visitor.select(sSQL);

            // batch_no and check_pname are copied from the request even when validation fails, so
            // the redisplayed form keeps what was typed.
            db_trn_visitor.batch_no = MR.getParameter("batch_no");

            String MR_entry_date_h = MR.getParameter("entry_date_h");
            String MR_entry_date_m = MR.getParameter("entry_date_m");
            db_trn_visitor.check_pname = MR.getParameter("check_pname");

            String MR_exit_date_h  = MR.getParameter("exit_date_h");
            String MR_exit_date_m = MR.getParameter("exit_date_m");

            /*
                日付・時刻の整合性識別
                表示はYYYY/MM/DD HH:MM
             */
            String chk_buff = "";
            // The date field must have at least 10 characters (YYYY/MM/DD) and the time field at
            // least 4 (HHMM); a shorter entry value sets error code 1.
            if(10>MR_entry_date_h.length()){
                VS.errcode = "1";
            }
            else if( 4>MR_entry_date_m.length()){
                VS.errcode = "1";
            }
            else if(MR_exit_date_h.length() != 0 && 10>MR_exit_date_h.length()){
                VS.errcode = "2";
            }
            else if(MR_exit_date_m.length() != 0 && 4>MR_exit_date_m.length()){
                VS.errcode = "2";
            }
            else{
                /* 日付・時刻の整合性識別 */
                chk_buff = MR_entry_date_h + " " +
                            MR_entry_date_m.substring(0,2) + ":" +
                            MR_entry_date_m.substring(2,4);
                // Code 1 marks a bad entry time and code 2 a bad exit time; each value is stored
                // in the record only after Datetime.checkString accepts it.
                if(false == Datetime.checkString(chk_buff)){
                    VS.errcode = "1";
                }
                else{
                    db_trn_visitor.entry_date = chk_buff;
                    // The exit time is written only when both exit fields are non-empty. If just
                    // one is filled in, exit_date keeps the value that was loaded.
                    if(0 < MR_exit_date_h.length() && 0 < MR_exit_date_m.length()){
                        chk_buff = MR_exit_date_h + " " +
                                    MR_exit_date_m.substring(0,2) + ":" +
                                    MR_exit_date_m.substring(2,4);
                        if(false == Datetime.checkString(chk_buff)){
                            VS.errcode = "2";
                        }
                        else {
                            db_trn_visitor.exit_date = chk_buff;
                        }
                    }
                }
            }
            // The bean is stored whether or not validation passed, so the entry form can show the
            // submitted values again.
            session.setAttribute("trn_visitor",db_trn_visitor);

            if(VS.errcode.equals("")){
                dt.setNow();
                db_trn_visitor.re_ent_date = dt.getString();
                db_trn_visitor.re_ent_id   = SA.m_user_id;
                // The editor name is the first and second name joined with no separator.
                db_trn_visitor.re_ent_name = SA.m_user_name_fast + SA.m_user_name_second;
                db_trn_visitor.update();
            }
            else {
                jsp_filename = SA.m_jsp_root_url + "visitor/entry_" + SA.m_LanguageShortName + ".jsp";
            }
            // VS is stored again so that the errcode set above is in the session for the next
            // page.
            session.setAttribute("VisitorSession",VS);
        }

        /*
            来訪記録削除
         */
        if(MR_subjob.equals("delete")){
            // Unlike entry, this branch has no level "3" gate; a lower level is limited by the
            // extra filter below instead.
            jsp_filename = SA.m_jsp_root_url + "visitor/delete.jsp";

            trn_visitor db_trn_visitor = new trn_visitor();
            db_trn_visitor.sel_no = MR.getParameter("sel_no");

            /*
                sel_noが空でないときは、
                　該当レコードの読み込み
                がある。
             */
            if(!db_trn_visitor.sel_no.equals("")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "'";
                /* visitorACLが"3"でない場合は、"secret"=1か、自分が入力者のものだけ扱える。*/
                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }
                sSQL += ";";
                l_ret = db_trn_visitor.select(sSQL);
                if(0 != l_ret)
                    return; /* 扱えないレコードは削除しない (受付権限の無い処理と同じく何も返さない) */
                // An attachfile_no of "0" means no attachment. Any other value is removed from the
                // file store before the visitor row itself is deleted.
                if(!db_trn_visitor.attachfile_no.equals("0")){
                    /* delete filestore */
                    FileStore data_FileStore = new FileStore();
                    data_FileStore.delete(db_trn_visitor.attachfile_no);
                }
                db_trn_visitor.delete();
            }
            // The record is taken out of the session whether or not a sel_no was given.
            session.removeAttribute("trn_visitor");
        }

        /*
            来訪データの書き込み
         */
        if(MR_subjob.equals("editwr")){
            // Handles both add and change. An empty sel_no leads to insert and a non-empty one to
            // update of the row that was loaded.
            jsp_filename = SA.m_jsp_root_url + "visitor/editwr.jsp";

            /* 来訪データ書き込み */
            trn_visitor db_trn_visitor = new trn_visitor();
            FileStore data_FileStore = new FileStore();
            Datetime dt = new Datetime();

            db_trn_visitor.sel_no = MR.getParameter("sel_no");

            String MR_upfile = MR.getParameter("upfile");
            String MR_upfile_del = MR.getParameter("upfile_del");

            /*
                sel_noが空でないときは、
                　該当レコードの読み込み
                がある。

             */
            if(!db_trn_visitor.sel_no.equals("")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "'";
                /* visitorACLが"3"でない場合は、"secret"=1か、自分が入力者のものだけ扱える。*/
                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }
                sSQL += ";";
                l_ret = db_trn_visitor.select(sSQL);
                if(0 != l_ret)
                    return; /* 扱えないレコードは書き換えない (受付権限の無い処理と同じく何も返さない) */
            }
            db_trn_visitor.com_date   = MR.getParameter("com_date");
            // Builds com_time as hour:minute with no padding or checks, so "9" and "05" give
            // "9:05".
            db_trn_visitor.com_time   = MR.getParameter("com_time_h") +
                                            ":" + MR.getParameter("com_time_m");
            db_trn_visitor.com_cname = MR.getParameter("com_cname");
            db_trn_visitor.com_pname = MR.getParameter("com_pname");
            db_trn_visitor.to_place = MR.getParameter("to_place");
            db_trn_visitor.to_staff = MR.getParameter("to_staff");
            db_trn_visitor.to_telno = MR.getParameter("to_telno");
            db_trn_visitor.memo = MR.getParameter("memo");
            db_trn_visitor.secret = MR.getParameter("secret");
            if(db_trn_visitor.secret.equals("")) db_trn_visitor.secret = "2"; /* 未指定は非公開 */

            // Only com_date is validated; a failure sets code 1 and nothing is written.
            if(false == Datetime.checkString(db_trn_visitor.com_date)){
                VS.errcode = "1";
            }

            session.setAttribute("trn_visitor",db_trn_visitor);
            /*
                error の時は、入力画面からの変更で可能。
             */
            if(VS.errcode.equals("")){
                /*
                    　数値に関する桁数チェックはせず、エラーは無いものとして記録、再表示を
                    行う。いずれ整合性エラーが発生する場合がある。
                    セッションに記録された最新値をDBに記録する。add/change
                 */
                if(db_trn_visitor.sel_no.equals("")){
                    // For a new row the creator is stamped, the re-entry fields and the entry/exit
                    // fields are cleared, and the attachment defaults to "0".
                    dt.setNow();
                    db_trn_visitor.new_ent_date = dt.getString();
                    db_trn_visitor.new_ent_id   = SA.m_user_id;
                    db_trn_visitor.new_ent_name = SA.m_user_name_fast + SA.m_user_name_second;

                    db_trn_visitor.re_ent_date = "";
                    db_trn_visitor.re_ent_id = "";
                    db_trn_visitor.re_ent_name = "";

                    /* 入退記録*/
                    db_trn_visitor.batch_no = "";
                    db_trn_visitor.entry_date = "";
                    db_trn_visitor.exit_date = "";
                    db_trn_visitor.check_pname = "";

                    db_trn_visitor.attachfile_no = "0";
                    db_trn_visitor.attachfile_passwd = "0";
                    /* file uploadがある場合だけ。書き込む。*/
                    if(!MR_upfile.equals("")){
                        /* file_store を記録し、db_trn_visitorに記録する*/
                        data_FileStore.filename = MR_upfile;
                        // The file is stored first, so that the sel_no and passwd it gets can be
                        // copied into the visitor row before that row is inserted.
                        data_FileStore.bindata = MR.getBindata("upfile");
                        data_FileStore.insert();
                        db_trn_visitor.attachfile_no = data_FileStore.sel_no;
                        db_trn_visitor.attachfile_passwd = data_FileStore.passwd;
                    }
                    db_trn_visitor.insert();
                }
                else{
                    // An update stamps the re-entry fields and keeps the creator fields from the
                    // loaded row.
                    dt.setNow();
                    db_trn_visitor.re_ent_date = dt.getString();
                    db_trn_visitor.re_ent_id   = SA.m_user_id;
                    db_trn_visitor.re_ent_name = SA.m_user_name_fast + SA.m_user_name_second;
                    /*
                        file upload がある場合は、旧fileを削除して新しいfileを記録する。
                        upload がなく削除指定がある場合は、添付fileを削除する。
                     */
                    if(!MR_upfile.equals("")){
                        /* file_store を記録し、db_trn_visitorに記録する*/
                        /* もし、db_trn_visitor.attachfile_noが"0"以外の値を持っていたら削除しておく。*/
                        if(!db_trn_visitor.attachfile_no.equals("0")){
                            // The old attachment is removed before the new one is stored, so a
                            // record never points at more than one file.
                            data_FileStore.delete(db_trn_visitor.attachfile_no);
                        }
                        data_FileStore.filename = MR_upfile;
                        data_FileStore.bindata = MR.getBindata("upfile");
                        data_FileStore.insert();
                        db_trn_visitor.attachfile_no = data_FileStore.sel_no;
                        db_trn_visitor.attachfile_passwd = data_FileStore.passwd;

                    }
                    else if(!db_trn_visitor.attachfile_no.equals("0") &&
                                !MR_upfile_del.equals("")){
                        data_FileStore.delete(db_trn_visitor.attachfile_no);
                        db_trn_visitor.attachfile_no = "0";
                    }
                    db_trn_visitor.update();
                }
                /*
                    VisitorSessionに、来訪日付を入れる。
                 */
                VS.tgt_date = db_trn_visitor.com_date;
            }
            else {
                // On error the edit form is shown again, and VS.tgt_date is left unchanged.
                jsp_filename = SA.m_jsp_root_url + "visitor/edit_" + SA.m_LanguageShortName + ".jsp";
            }
            session.setAttribute("VisitorSession",VS);
        }

        /*
            詳細画面表示(Detail)
         */
        if(MR_subjob.equals("details")){
            // Loads one record for display, using the same secret/creator filter as delete and
            // fr_edit, but a failed select does not stop the forward.
            jsp_filename = SA.m_jsp_root_url + "visitor/details_" +
                            SA.m_LanguageShortName + ".jsp";
            trn_visitor db_trn_visitor = new trn_visitor();
            FileStore data_FileStore = new FileStore();

            db_trn_visitor.sel_no = MR.getParameter("sel_no");
            if(!db_trn_visitor.sel_no.equals("")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "'";
                /*
                    visitorACLが"3"でない場合は、"secret"=1か、自分が入力者のものだけ表示できる。
                 */
                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";

                }
                sSQL += ";";
                l_ret = db_trn_visitor.select(sSQL);

            /* file_storeの内容も読み込む。*/
            if(!db_trn_visitor.attachfile_no.equals("0")){
                // A stored file is fetched with its number and passwd together, copied from the
                // visitor row.
                data_FileStore.sel_no = db_trn_visitor.attachfile_no;
                data_FileStore.passwd = db_trn_visitor.attachfile_passwd;
                data_FileStore.select();
            }
            }
            // Both beans are always stored; with an empty sel_no they are the freshly built,
            // unloaded objects.
            session.setAttribute("trn_visitor",db_trn_visitor);
            session.setAttribute("FileStore",data_FileStore);
        }


        /* 来訪データ add/modify 画面*/
        if(MR_subjob.equals("edit")){
            // Sets no session data of its own; the trn_visitor and FileStore attributes in the
            // session are the ones left by an earlier request.
            jsp_filename = SA.m_jsp_root_url + "visitor/edit_" +
                            SA.m_LanguageShortName + ".jsp";
        }

        /*
            編集のフレーム画面
         */
        if(MR_subjob.equals("fr_edit")){
            jsp_filename = SA.m_jsp_root_url + "visitor/fr_edit.jsp";

            /*
                viewの表示を設定する。
             */
            String MR_mode = MR.getParameter("mode");
            // VS.view_mode is the same field that fr_view sets and that view_day reads to pick its
            // filter.
            if(!MR_mode.equals("")){
                VS.view_mode = MR_mode;
                session.setAttribute("VisitorSession",VS);
            }

            trn_visitor db_trn_visitor = new trn_visitor();
            FileStore data_FileStore = new FileStore();

            db_trn_visitor.sel_no = MR.getParameter("sel_no");
            if(!db_trn_visitor.sel_no.equals("")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where sel_no='" + sqlEscape(db_trn_visitor.sel_no) + "'";
                /* visitorACLが"3"でない場合は、"secret"=1か、自分が入力者のものだけ扱える。*/
                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }
                sSQL += ";";
                l_ret = db_trn_visitor.select(sSQL);
                // A select that returns nonzero, which includes a record hidden by the filter,
                // stops the method before any attribute is stored or any page is forwarded.
                if(0 != l_ret)
                    return; /* 扱えないレコードは読み込まない (受付権限の無い処理と同じく何も返さない) */
                /*
                    添付fileがある場合は、当該fileレコードも読み込む。
                 */
                if(!db_trn_visitor.attachfile_no.equals("0")){
                    data_FileStore.sel_no = db_trn_visitor.attachfile_no;
                    data_FileStore.passwd = db_trn_visitor.attachfile_passwd;
                    data_FileStore.select();
                }
            }
            // With an empty sel_no, empty beans are stored so the edit form opens blank for a new
            // record.
            session.setAttribute("FileStore",data_FileStore);
            session.setAttribute("trn_visitor",db_trn_visitor);
        }

        /*
            viewの表示を変更する。
         */
        if(MR_subjob.equals("fr_view")){
            jsp_filename = SA.m_jsp_root_url + "visitor/fr_view_" +
                        SA.m_LanguageShortName + ".jsp";

            String MR_view_mode = MR.getParameter("view_mode");
            // An empty view_mode leaves the current mode and the stored VisitorSession unchanged.
            if(!MR_view_mode.equals("")){
                VS.view_mode = MR_view_mode;
                session.setAttribute("VisitorSession",VS);
            }
        }

        /*
            day画面のブランク表示
         */
        if(MR_subjob.equals("blank")){
            // Only selects the blank day page; no data is loaded.
            jsp_filename = SA.m_jsp_root_url +  "visitor/blank_" +
                                SA.m_LanguageShortName + ".jsp";
        }

        /* カレンダーの表示*/
        if(MR_subjob.equals("calender")){
            jsp_filename = SA.m_jsp_root_url +  "visitor/calender_" +
                                SA.m_LanguageShortName + ".jsp";

            // calender_mode is set on the session object itself, and the setAttribute further down
            // stores it again together with tgt_month.
            String MR_mode = MR.getParameter("mode");
            if(!MR_mode.equals(""))
                VS.calender_mode = MR_mode;

            /*
                tgt_monthは、呼び出し側から渡される。
                指定がなければ、tgt_dateを用いる。
                VisitorSessionに保存される。
             */
            String MR_tgt_date = MR.getParameter("tgt_date");
            // Fallback chain: tgt_month, then the request's tgt_date, then VS.tgt_date. If only
            // VS.tgt_date is set, it becomes tgt_month.
            if(MR_tgt_date.equals("") && !VS.tgt_date.equals(""))
                MR_tgt_date = VS.tgt_date;

            String MR_tgt_month = MR.getParameter("tgt_month");
            if(MR_tgt_month.equals("")){
                MR_tgt_month = MR_tgt_date;
            }
            VS.tgt_month = MR_tgt_month;
            session.setAttribute("VisitorSession",VS);
        }

        /*
            day画面の表示
         */
        if(MR_subjob.equals("view_day")){
            jsp_filename = SA.m_jsp_root_url + "visitor/view_day_" +
                        SA.m_LanguageShortName +  ".jsp";

            trn_visitor db_trn_visitor = new trn_visitor();
            /*
                対象日付の設定
             */
            String MR_tgt_date = MR.getParameter("tgt_date");

            // The date comes from the request, then from the session, and last from the first ten
            // characters of a new Datetime's string, which has to begin with the date.
            if(MR_tgt_date.equals("") && !VS.tgt_date.equals(""))
                MR_tgt_date = VS.tgt_date;
            if(MR_tgt_date.equals("")){
                Datetime dt = new Datetime();
                MR_tgt_date = dt.getString().substring(0,10);
            }

            // Saving the date makes later calendar and view_day requests without a tgt_date
            // default to this day.
            VS.tgt_date =  MR_tgt_date;
            session.setAttribute("VisitorSession",VS);

            // Mode "1" lists all visits of the day, "2" those with no entry time yet, and "3"
            // those that have an entry time but no exit time.
            if(VS.view_mode.equals("1")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where com_date=" + "'" + sqlEscape(MR_tgt_date) +"'";
                /*
                    visitorACLが"3"でない場合は、"secret"=1か、自分が入力者のものだけ表示できる。
                 */

                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }

                /* 来訪時刻ソート*/
                sSQL += " order by com_time;";
            }
            /*
                未入館
             */
            if(VS.view_mode.equals("2")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where com_date=" + "'" + sqlEscape(MR_tgt_date) +"'";

                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }

                // An empty entry_date marks a visitor who has not come in yet, because entrywr
                // only fills it after validation.
                sSQL += " and entry_date=''";

                /* 来訪時刻ソート*/
                sSQL += " order by com_time;";
            }
            /*
                滞在中
             */
            if(VS.view_mode.equals("3")){
                sSQL =  "select * from trn_visitor";
                sSQL += " where com_date=" + "'" + sqlEscape(MR_tgt_date) +"'";

                if(!VS.visitorACL.equals("3")){
                    sSQL += " and (secret=1 or new_ent_id='" + sqlEscape(SA.m_user_id) + "')";
                }

                // Entered but not yet left: the entry time is set and the exit time is still
                // empty.
                sSQL += " and entry_date<>''";
                sSQL += " and exit_date=''";

                /* 来訪時刻ソート*/
                sSQL += " order by com_time;";
            }
            // Every mode sorts by com_time, which is stored as text as built by editwr.
            l_ret = db_trn_visitor.select(sSQL);
            session.setAttribute("trn_visitor",db_trn_visitor);
        }

        /*
            forwardする。
         */
        if(jsp_filename.equals(""))
            return;
        // Reached only when a branch set a JSP name. An unknown subjob, or a user below "3" asking
        // for an ACL-gated page, leaves the name empty, and the method returns before this point
        // with nothing written.
        try{
            RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
            rd.forward(request,response);
        }
        catch(Exception e){
            e.printStackTrace();
            // Any failure during dispatch or forward is printed and then raised again as a
            // ServletException that carries only the message text.
            throw new ServletException(e.toString());
        }
        return;
    }
}
