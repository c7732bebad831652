/*
 * Handles one bulletin-board request, chosen by the "subjob" field of a parsed multipart request.
 * It runs a set of data-access and database-row calls, then forwards to a JSP whose path is built
 * from the session's root URL and, for most pages, its language short name. State is shared
 * through two session attributes: "SA" holds the user's settings and is only read here, and
 * "BbsSession" holds folder, list, search, edit and detail data and is stored back after changes.
 * Subjob blocks are separate if statements tested top to bottom. Write steps such as delete,
 * ReadConfirm, LineResInsert, no_read_changewr and no_read_roomwr rename MR_subjob so that a
 * display block further down then runs, so the order of the blocks matters.
 */
package zenladex;

import AFCJ.Datetime;
import AFCJ.MultipartRequest;
import AFCJ.StrConv;

import Raldelix.Bbs.Detail;
import Raldelix.Bbs.Inventory;
import Raldelix.Bbs.NoRead;
import Raldelix.Bbs.Search;

import data_bean.Bbs.InventoryItem.Body;
import data_bean.Bbs.SearchItem.FolderInfo;
import data_bean.BbsSession;
import data_bean.FileStore;
import data_bean.SessionAtr;

import db_bean.mst_bbs_title;
import db_bean.trn_bbs_confirm;
import db_bean.trn_bbs_file;
import db_bean.trn_bbs_index;
import db_bean.trn_bbs_lineres;
import db_bean.trn_bbs_readflg;
import db_bean.trn_file_header;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Does its work in the static exec method, which receives the already parsed MultipartRequest and
 * the ServletContext used for forwarding, so it keeps no per-instance state.
 */
public class bbs extends HttpServlet {
    /**
     * Requires a SessionAtr under the session attribute "SA", because it is dereferenced with no
     * null check. The request fields that a subjob reads are used without null checks too, so that
     * subjob needs them present. The JSP chosen last wins, and the response is only forwarded if
     * some block set one.
     */
    public static void exec ( MultipartRequest MR ,HttpServletRequest request ,HttpServletResponse response ,ServletContext sc )  throws ServletException, IOException {
        // Shared loop counters that are reused by several blocks; after the sel_no loop in the
        // "wr" block, iloop also holds the number of sel_no values read.
        int iloop = 0;
        int iloop2 = 0;
        String	MR_job								= MR.getParameter("job");
        String	MR_subjob							= MR.getParameter("subjob");

        if (MR_job == null) { MR_job = ""; }
        // A missing or empty subjob falls back to "frames", the first-page setup.
        if (( MR_subjob == null )||( MR_subjob.equals("") )) { MR_subjob = "frames"; }

        String	jsp_filename	= "";

        SessionAtr								SA						= new SessionAtr();
        BbsSession							BbsSession						= new BbsSession();
        HttpSession session=request.getSession(true);
        // Replaces the placeholder with the user's session settings; when the attribute is absent
        // SA becomes null and the first SA field access fails.
        SA=(SessionAtr)session.getAttribute("SA");
        // Reuses the board state kept from earlier requests; on a first request the new empty
        // object is stored at once so that the later blocks and the data-access classes work on
        // the same session object.
        if ( session.getAttribute("BbsSession") != null ) {
            BbsSession = ( BbsSession )session.getAttribute("BbsSession");
        } else {
            session.setAttribute("BbsSession",BbsSession);
        }



        //new message data to change mode
        if ( MR_subjob.equals("no_read_changewr") ) {
            Datetime								dt						= new Datetime();
            // spanDay is required and must parse as an int, or Integer.parseInt throws
            // NumberFormatException.
            String	MR_spanDay							= MR.getParameter("spanDay").trim();

            int									ispanDay					=0;
            ispanDay							= Integer.parseInt(MR_spanDay);
            // A positive span is negated and passed as the third argument of dt.add to move dt
            // backwards; for example "7" becomes -7. Zero or a negative value leaves dt as it was
            // constructed.
            if ( ispanDay > 0 ) {
                ispanDay							*= -1;
                dt.add(0,0,ispanDay,0,0);
            }
            NoRead daNoRead = new NoRead(request);
            // Only the first ten characters of dt's string form are passed on.
            daNoRead.setNoReadDataAll(dt.getString().substring(0,10));

            // Falls into the no_read_change block below so the same request renders the change
            // page.
            MR_subjob							= "no_read_change";

            // Unread counts are recomputed after the bulk change and the session copy is stored
            // again.
            BbsSession.MstBbsTitle.setNoReadCount(SA.m_user_id);
            session.setAttribute("BbsSession", BbsSession);
        }

        if ( MR_subjob.equals("no_read_change") ) {
            // Also reached from no_read_changewr, which renamed the subjob above.
            jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_change_"+SA.m_LanguageShortName+".jsp";
            NoRead daNoRead= new NoRead(request);
            daNoRead.getNoReadStatus(SA.m_user_id);
        }

        // frames+menu at first
        if ( MR_subjob.equals("frames") ) {
            // Builds the frame set and rebuilds all session board state from scratch.
            jsp_filename								= SA.m_jsp_root_url+"bbs/frames.jsp";

            // Clearing first drops the folder, list, search and edit data of any earlier visit.
            BbsSession.clear();

            BbsSession.SystemParam.getParam();
            BbsSession.UserParam.getParam(SA.m_user_id);
            // Titles are loaded into the cache before setACL, checkACL and setDisplayData run on
            // the same MstBbsTitle object, so this order must be kept.
            BbsSession.MstBbsTitle.getAllDataInCache();
            BbsSession.MstBbsTitle.setACL(SA);
            BbsSession.MstBbsTitle.checkACL(1);

            // Unread counting and read-flag writes throughout this method are limited to users
            // whose m_share_user is "1".
            if ( SA.m_share_user.equals("1") ) {
                BbsSession.MstBbsTitle.setNoReadCount(SA.m_user_id);
            }

            BbsSession.MstBbsTitle.setDisplayData();

            session.setAttribute("BbsSession", BbsSession);
        }

        //serch preset
        if ( MR_subjob.equals("serch_page") ) {
            jsp_filename								= SA.m_jsp_root_url+"bbs/search_"+SA.m_LanguageShortName+".jsp";
            // targetPage is required and must be numeric; it is saved to the session before Search
            // is constructed so getSearchDisplay sees the new page.
            String	MR_targetPage								= MR.getParameter("targetPage").trim();
            BbsSession.BbsSearchData.targetPage									= Integer.parseInt(MR_targetPage);
            session.setAttribute("BbsSession", BbsSession);
            Search daSearch = new Search(request);
            daSearch.getSearchDisplay();
        }

        // search
        if ( ( MR_subjob.equals("search") )||( MR_subjob.equals("search_all") ) ) {
            jsp_filename								= SA.m_jsp_root_url+"bbs/search_"+SA.m_LanguageShortName+".jsp";
            // All five fields are trimmed without null checks, so every search form post must send
            // them, even empty.
            String	MR_keyword								= MR.getParameter("keyword").trim();
            String	MR_selNo								= MR.getParameter("selNo").trim();
            String	MR_sub2								= MR.getParameter("sub2").trim();
            String	MR_sub3								= MR.getParameter("sub3").trim();
            String	MR_mode								= MR.getParameter("mode").trim();
            // A non-empty mode starts a new search context: page 1 and no keyword or sel_no
            // filter.
            if ( MR_mode.length() > 0 ) {
                BbsSession.BbsSearchData.mode			= MR_mode;
                BbsSession.BbsSearchData.targetPage		= 1;
                BbsSession.BbsSearchData.sel_no			= "";
                BbsSession.BbsSearchData.keyword		= "";
            }
            // sub2 means a keyword search and sub3 a sel_no search; if both are sent, sub3 runs
            // last and wins, so keyword ends up empty.
            if ( MR_sub2.length() > 0 ) {
                BbsSession.BbsSearchData.keyword		= MR_keyword;
                BbsSession.BbsSearchData.sel_no			= "";
            }
            if ( MR_sub3.length() > 0 ) {
                BbsSession.BbsSearchData.sel_no			= MR_selNo;
                BbsSession.BbsSearchData.keyword		= "";
            }
//          add selected folder
            if ( BbsSession.BbsSearchData.VectorFolder().size() > 0 ) {
                BbsSession.BbsSearchData.VectorFolder().clear();
            }
            // Mode "1" offers every cached title whose f_flg is "1", each initially unselected
            // ("0"); any other mode offers only the folder currently held in MstBbsTitle, already
            // selected.
            if ( BbsSession.BbsSearchData.mode.equals("1") ) {
                for (iloop=0; iloop<BbsSession.MstBbsTitle.VectorCache().size(); iloop++) {
                    if ( ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).f_flg.equals("1") ) {
                        //normal room list
                        FolderInfo							FolderInfo				= new FolderInfo();
                        FolderInfo.folder_id			= ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).folder_id;
                        FolderInfo.folder_name			= ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).f_name;
                        FolderInfo.folder_name_r		= ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).f_name_r;
                        FolderInfo.selected_folder_id	= "0";
                        BbsSession.BbsSearchData.VectorFolder().addElement(FolderInfo);
                    }
                }

                // folder_id check if not..........
                if ( 1 > MR.getParameter("folder_id").trim().length() ) {
                    for (iloop=0; iloop<BbsSession.BbsSearchData.VectorFolder().size(); iloop++) {
                        ((FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt(iloop)).selected_folder_id	= "1";
                    }
                } else {
                    // Reads the indexed folder_id values until the first one whose length is 0,
                    // marking each match; for example values "3" and "7" set folders 3 and 7 to
                    // "1" and leave the rest at "0".
                    for (iloop=0; 1<=MR.getParameter("folder_id",iloop).length(); iloop++) {
                        for (iloop2=0; iloop2<BbsSession.BbsSearchData.VectorFolder().size(); iloop2++) {
                            String							sFolderId			= MR.getParameter("folder_id",iloop).trim();
                            if ( sFolderId.equals(
                                        ((FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt(iloop2)).folder_id
                                    ) ) {
                                ((FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt(iloop2)).selected_folder_id	= "1";
                                // Stops at the first folder with this id, so only one entry per
                                // value is marked.
                                break;
                            }
                        }
                    }
                }
            } else {
                // once folder
                FolderInfo							FolderInfo				= new FolderInfo();
                FolderInfo.folder_id				= BbsSession.MstBbsTitle.folder_id;
                FolderInfo.folder_name				= BbsSession.MstBbsTitle.f_name;
                FolderInfo.folder_name_r			= BbsSession.MstBbsTitle.f_name_r;
                FolderInfo.selected_folder_id		= "1";
                BbsSession.BbsSearchData.VectorFolder().addElement(FolderInfo);
            }


            // Stored before any Search object is built, so the search classes see the rebuilt
            // folder list.
            session.setAttribute("BbsSession", BbsSession);

            // mode change?
            if ( MR_mode.length() > 0 ) {
                // A mode change alone clears the search and shows the empty display without adding
                // folders.
                Search daSearch = new Search(request);
                daSearch.Clear();
                daSearch.getSearchDisplay();
            }

            // new search , search by keyward,by sel_no
            if ( ( MR_sub2.length() > 0 )||( MR_sub3.length() > 0 ) ) {

                // Each selected folder is added to the search; for a sel_no search the loop stops
                // after the first selected folder, so only that folder is searched even if several
                // are selected.
                Search daSearch= new Search(request);
                daSearch.Clear();
                for (iloop=0; iloop<BbsSession.BbsSearchData.VectorFolder().size(); iloop++) {
                    if ( ((FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt(iloop)).selected_folder_id.equals("1") ) {
                        daSearch.addSearchData( ((FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt(iloop)).folder_id );
                        if ( BbsSession.BbsSearchData.sel_no.length() > 0 ) {
                            break;
                        }
                    }
                }
                daSearch.getSearchDisplay();
            }
        }

        //last data noread change....list
        if ( MR_subjob.equals("no_read_all") ) {
            // Loads unread data across all folders before building the display.
            jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_all_"+SA.m_LanguageShortName+".jsp";
            NoRead daNoRead = new NoRead(request);
            daNoRead.getNoReadDataAll();
            daNoRead.getNoReadDisplay();
        }

        //last data noread change....list wr
        if ( ( MR_subjob.equals("no_read_roomwr") )||( MR_subjob.equals("no_read_allwr") ) ) {
            // Both variants mark each posted sel_no as read (flag "2") in the current MstBbsTitle
            // folder and differ only in the page and the unread reload.
            if ( MR_subjob.equals("no_read_roomwr") ) {
                jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_room_"+SA.m_LanguageShortName+".jsp";
            }
            if ( MR_subjob.equals("no_read_allwr") ) {
                jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_all_"+SA.m_LanguageShortName+".jsp";
            }
            // One row object is reused for every sel_no; its fields are overwritten on each pass
            // before the write.
            trn_bbs_readflg							TrnBbsReadflg			= new trn_bbs_readflg();
            trn_bbs_confirm							TrnBbsConfirm			= new trn_bbs_confirm();

            // Iterates indexed sel_no values until the first empty one.
            for (iloop=0; 1<=MR.getParameter("sel_no",iloop).length(); iloop++) {
                String MR_sel_no					= MR.getParameter("sel_no",iloop);
                if ( SA.m_share_user.equals("1") ) {
                    TrnBbsReadflg.user_id			= SA.m_user_id;
                    TrnBbsReadflg.sel_no			= MR_sel_no;
                    TrnBbsReadflg.folder_id		= BbsSession.MstBbsTitle.folder_id;
                    TrnBbsReadflg.flg				= "2";
                    TrnBbsReadflg.setReadFlg();

                    //cnofirm only is_flag=3
                    if ( BbsSession.BbsFolderParam.confirmFlg.equals("3") ) {
                        TrnBbsConfirm.index_sel_no		= MR_sel_no;
                        TrnBbsConfirm.user_id			= SA.m_user_id;
                        TrnBbsConfirm.setData();
                    }
                }
            }

            // When at least one sel_no was posted, the inventory cache, list and page are rebuilt,
            // whether or not any flag was written; with none, nothing is reloaded.
            if ( iloop > 0 ) {
                //recache inventory
                Inventory daInventory = new Inventory(request);
                daInventory.getInventoryCache();
                daInventory.getInventoryList();
                daInventory.getInventoryPage();

                NoRead daNoRead = new NoRead(request);
                // Reloads unread data for all folders or just the current one, matching the page
                // being shown.
                if ( MR_subjob.equals("no_read_allwr") ) { daNoRead.getNoReadDataAll(); } else { daNoRead.getNoReadData(BbsSession.MstBbsTitle.folder_id); }
                daNoRead.getNoReadDisplay();

            }

            // no_read_room is handled by a later block, which reloads the folder from folder_id;
            // the no_read_all block comes earlier, so after allwr only the JSP set at 226 and the
            // data loaded at 257 are used.
            if ( MR_subjob.equals("no_read_roomwr") ) {
                MR_subjob							= "no_read_room";
            }
            if ( MR_subjob.equals("no_read_allwr") ) {
                MR_subjob							= "no_read_all";
            }
        }


        //last data noread change....list page
        if ( MR_subjob.equals("noread_page") ) {
            // targetPage is required and numeric; only the display is rebuilt from the unread data
            // already in the session.
            jsp_filename								= SA.m_jsp_root_url+"bbs/no_read_room_"+SA.m_LanguageShortName+".jsp";
            String	MR_targetPage								= MR.getParameter("targetPage").trim();
            BbsSession.BbsNoReadData.targetPage									= Integer.parseInt(MR_targetPage);
            session.setAttribute("BbsSession", BbsSession);
            NoRead daNoRead = new NoRead(request);
            daNoRead.getNoReadDisplay();
        }

        //last data noread change....mode=list(tree)
        if ( MR_subjob.equals("no_read_room") ) {
            jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_room_"+SA.m_LanguageShortName+".jsp";
            // folder_id is required; an empty value still shows the page but loads no folder or
            // unread data.
            String	MR_folder_id								= MR.getParameter("folder_id");

            if ( MR_folder_id.length() > 0 ) {
                // Makes this folder the session's current folder, which later read-flag, search
                // and edit steps take from BbsFolderParam and MstBbsTitle.
                BbsSession.BbsFolderParam.getParam(MR_folder_id);
                BbsSession.MstBbsTitle.getDataFromCache(MR_folder_id);

                NoRead daNoRead = new NoRead(request);
                daNoRead.getNoReadData(MR_folder_id);
                daNoRead.getNoReadDisplay();

                session.setAttribute("BbsSession", BbsSession);
            }
        }

        //message change if startpage
        if ( MR_subjob.equals("no_read_list") ) {
            jsp_filename				= SA.m_jsp_root_url+"bbs/no_read_list_"+SA.m_LanguageShortName+".jsp";
        }

        if ( MR_subjob.equals("room_info") ) {
            jsp_filename				= SA.m_jsp_root_url+"bbs/room_info_"+SA.m_LanguageShortName+".jsp";
        }

        //open-close
        if ( MR_subjob.equals("selecter") ) {
            // Toggles one folder's open state in the title list, or refreshes unread counts when
            // no folder is given.
            jsp_filename				= SA.m_jsp_root_url+"bbs/selecter_"+SA.m_LanguageShortName+".jsp";

            String	MR_folder_id								= MR.getParameter("folder_id");
            if ( MR_folder_id.length() > 0 ) {
                for (iloop=0; iloop<BbsSession.MstBbsTitle.VectorCache().size(); iloop++) {
                    if ( ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).folder_id.equals(MR_folder_id) ) {
                        // open_flg flips 1 to 2, and any value other than 1 becomes 1; only the
                        // first cached title with this id changes.
                        if ( 1==((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).open_flg ) {
                            ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).open_flg = 2;
                        } else {
                            ((mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt(iloop)).open_flg = 1;
                        }
                        break;
                    }
                }
            } else {
                // With no folder_id the tree is not toggled, and counts are only refreshed for
                // shared users.
                if ( SA.m_share_user.equals("1") ) {
                    BbsSession.MstBbsTitle.setNoReadCount(SA.m_user_id);
                }
            }

            // Display data is rebuilt in both cases so the page reflects the toggle or the new
            // counts.
            BbsSession.MstBbsTitle.setDisplayData();

            session.setAttribute("BbsSession", BbsSession);
        }

        //delete
        // if (del_sel_no != "") && (delete_flg = 1)
        if ( MR_subjob.equals("delete") ) {
            //take param and delete...
            trn_bbs_index							TrnBbsIndex				= new trn_bbs_index();
            // The post's sel_no; the permission test below uses the writer and folder loaded for
            // it.
            String								MR_del_sel_no			= MR.getParameter("del_sel_no");
            //書いた本人か、フォルダの編集権限(3)があるときだけ
            TrnBbsIndex.sel_no						= MR_del_sel_no;
            // getOneData fills folder_id and writer_id from sel_no, so the folder lookup has to
            // follow it.
            TrnBbsIndex.getOneData();
            BbsSession.MstBbsTitle.getDataFromCache(TrnBbsIndex.folder_id);
            // When neither condition holds, nothing is written and the room page is shown as
            // usual.
            if ( TrnBbsIndex.writer_id.equals(SA.m_user_id) || BbsSession.MstBbsTitle.acl_level >= 3 ) {
                TrnBbsIndex.setDeleteFlg(MR_del_sel_no, "1");
            }

            //goto fr_room...
            MR_subjob							= "fr_room";
        }


        //client display
        // fr_room2 or not fr_room2
        if ( MR_subjob.equals("fr_room") ) {
            //user paramert... 2frame or 3frame
            if ( BbsSession.UserParam.bbsFrameDiv.equals("2") ) {
                // UserParam's frame division "2" picks the two-frame page; any other value picks
                // the three-frame page.
                jsp_filename				= SA.m_jsp_root_url+"bbs/fr_room2.jsp";
            } else {
                jsp_filename				= SA.m_jsp_root_url+"bbs/fr_room3.jsp";
            }

            // All four fields are required; folder_id becomes the session's current folder via
            // getParam and getDataFromCache.
            String								MR_folder_id			= MR.getParameter("folder_id");
            String								MR_sel_no				= MR.getParameter("sel_no");
            String								MR_bbsDisplayMode		= MR.getParameter("bbsDisplayMode");
            String								MR_bbsDisplayOrder		= MR.getParameter("bbsDisplayOrder");

            BbsSession.BbsFolderParam.getParam(MR_folder_id);
            BbsSession.MstBbsTitle.getDataFromCache(MR_folder_id);

            // Display mode and order replace the user's values only when sent, and they stay in
            // the session for later requests.
            if ( MR_bbsDisplayMode.length() > 0 ) {
                BbsSession.UserParam.bbsDisplayMode		= MR_bbsDisplayMode;
            }
            if ( MR_bbsDisplayOrder.length() > 0 ) {
                BbsSession.UserParam.bbsDisplayOrder	= MR_bbsDisplayOrder;
            }

            // detail or room
            if ( MR_sel_no.length() > 0 ) {
                // A sel_no targets one post with page 0; otherwise page 1 of the list is shown
                // with no target post, for example sel_no "42" gives targetSel_no 42 and
                // targetPage 0.
                BbsSession.BbsInventoryData.targetSel_no	= Integer.parseInt(MR_sel_no);
                BbsSession.BbsInventoryData.targetPage		= 0;
            } else {
                BbsSession.BbsInventoryData.targetSel_no	= 0;
                BbsSession.BbsInventoryData.targetPage		= 1;
            }
            // The session is updated before Inventory rebuilds the cache, list and page from it.
            session.setAttribute("BbsSession", BbsSession);

            Inventory daInventory = new Inventory(request);
            daInventory.getInventoryCache();
            daInventory.getInventoryList();
            daInventory.getInventoryPage();
        }

        // room_list
        if ( MR_subjob.equals("room_list") ) {
            jsp_filename				= SA.m_jsp_root_url+"bbs/room_list_"+SA.m_LanguageShortName+".jsp";
            // targetPage is required; an empty value shows the page without changing it.
            String	MR_targetPage								= MR.getParameter("targetPage");

            if ( MR_targetPage.length() > 0 ) {
                // Only the page step is rerun, not the cache and list steps, so paging reuses the
                // list already in the session.
                BbsSession.BbsInventoryData.targetPage			= Integer.parseInt(MR_targetPage);
                BbsSession.BbsInventoryData.targetSel_no		= 0;
                session.setAttribute("BbsSession", BbsSession);
                Inventory daInventory = new Inventory(request);
                daInventory.getInventoryPage();
            }
        }

        // new,update,answer...now check mode
        // db write sql_mode
        //         1:new
        //         2:update
        //         3:resnew
        if ( MR_subjob.equals("editwr") ) {
            // sql_mode is required and numeric; sel_no is the post being updated.
            jsp_filename								= SA.m_jsp_root_url+"bbs/editwr.jsp";

            trn_bbs_index							TrnBbsIndex				= new trn_bbs_index();
            trn_bbs_readflg							TrnBbsReadflg			= new trn_bbs_readflg();
            trn_bbs_confirm							TrnBbsConfirm			= new trn_bbs_confirm();
            FileStore								FileStore				= new FileStore();
            trn_bbs_file							TrnBbsFile				= new trn_bbs_file();

            //check sql_mode
            String								MR_sql_mode				= MR.getParameter("sql_mode");

            BbsSession.sql_mode						= Integer.parseInt(MR_sql_mode);
            TrnBbsIndex.sel_no						= MR.getParameter("sel_no");

            // For an update the stored post is loaded first so that only its writer, or a user
            // with acl_level 3 or more in its folder, can change it.
            if ( 2 == BbsSession.sql_mode ) {
                TrnBbsIndex.getOneData();
                //変更は書いた本人か、フォルダの編集権限(3)があるときだけ (削除と同じ)
                BbsSession.MstBbsTitle.getDataFromCache(TrnBbsIndex.folder_id);
                if ( !TrnBbsIndex.writer_id.equals(SA.m_user_id) && BbsSession.MstBbsTitle.acl_level < 3 ) {
                    // Returns before any write and before choosing a JSP, so nothing is forwarded.
                    return;
                }
            }

            TrnBbsIndex.folder_id					= MR.getParameter("folder_id");
            TrnBbsIndex.f_bbs_g_no					= MR.getParameter("f_bbs_g_no");
            TrnBbsIndex.f_class						= MR.getParameter("f_class");
            TrnBbsIndex.f_up_no						= MR.getParameter("f_up_no");
            TrnBbsIndex.writer_name					= MR.getParameter("writer_name");
            // The writer id is always the session user, also for updates.
            TrnBbsIndex.writer_id					= SA.m_user_id;
            TrnBbsIndex.write_title					= MR.getParameter("write_title");

            TrnBbsIndex.priority					= MR.getParameter("priority");
            TrnBbsIndex.contents					= MR.getParameter("contents");
            TrnBbsIndex.html_mode_flg				= MR.getParameter("html_mode_flg");

            // An empty confirm_flg falls back to the folder default in BbsFolderParam.
            if ( 1 > MR.getParameter("confirm_flg").length() ) {
                TrnBbsIndex.confirm_flg					= BbsSession.BbsFolderParam.confirmFlg;
            } else {
                TrnBbsIndex.confirm_flg					= MR.getParameter("confirm_flg");
            }

            // For an update, the read-flag and confirmation rows keyed by this sel_no are deleted
            // before the post is rewritten.
            if ( 2 == BbsSession.sql_mode ) {
                TrnBbsReadflg.sel_no					= TrnBbsIndex.sel_no;
                TrnBbsReadflg.delete();
                TrnBbsConfirm.index_sel_no				= TrnBbsIndex.sel_no;
                TrnBbsConfirm.delete();
            }

            // Validity dates are kept only when the folder's timeLimit is positive; otherwise both
            // are stored empty.
            if ( Integer.parseInt(BbsSession.BbsFolderParam.timeLimit) > 0 ) {
                TrnBbsIndex.from_datetime				= MR.getParameter("from_datetime");
                TrnBbsIndex.to_datetime					= MR.getParameter("to_datetime");
            } else {
                TrnBbsIndex.from_datetime				= "";
                TrnBbsIndex.to_datetime					= "";
            }

            int								iattach_filecount		= 0;
            // For sql_mode 2 this is the attachment count loaded by getOneData; otherwise it is
            // the value the new row object holds, which must parse as an int.
            iattach_filecount					= Integer.parseInt(TrnBbsIndex.attach_filecount);

            // ...................................................................
            // ファイル削除
            // ...................................................................
            int								upfile_count			= 0;
            // file_sub_no values are 1-based positions of the old attachments to keep, read in
            // ascending order; each value is consumed only after the previous one has matched and
            // reset to 0.
            if ( iattach_filecount > 0 ) {
                int								ifile_sub_no		= 0;
                int								patamIndex			= 0;
                String							sfile_sel_no			= "";

                for (iloop=0; iloop<iattach_filecount; iloop++) {
                    // A new keep-position is read only once the last one has been reached, and
                    // patamIndex advances to the next indexed value.
                    if ( ifile_sub_no == 0 && MR.getParameter("file_sub_no",patamIndex).length() > 0 ) {
                        ifile_sub_no		= Integer.parseInt(MR.getParameter("file_sub_no",patamIndex) );
                        patamIndex++;
                    }

                    // A position at or past the current keep value counts as kept; an exact match
                    // resets the value so the next one is read. Example: 2 attachments, keep "1":
                    // position 1 is kept (upfile_count 1), position 2 is deleted.
                    if ((iloop + 1)>= ifile_sub_no && ifile_sub_no != 0) {
                        if ( (iloop + 1) == ifile_sub_no ) {
                            ifile_sub_no		= 0;
                        }
                        upfile_count++;
                    } else {
                        //delete trn_bbs_file
                        TrnBbsFile.index_sel_no		= TrnBbsIndex.sel_no;
                        // The deleted file row uses sub_no one above the number of files kept so
                        // far; in the example above that is sub_no 2.
                        TrnBbsFile.sub_no			= String.valueOf(upfile_count + 1);
                        TrnBbsFile.deleteData();

                        // delete filestore
                        sfile_sel_no			= ((trn_file_header) TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).sel_no;
                        FileStore.delete(sfile_sel_no);
                    }
                }
            }

            // ...................................................................
            //  添付ファイルがある場合
            // ...................................................................
            int								nowupfile_count			= 0;
            String							MR_upfile				= "";

            // count page_for
            for (iloop=0; iloop<Integer.parseInt(BbsSession.MstBbsTitle.attach_filecount); iloop++) {
                MR_upfile					= MR.getParameter("upfile",iloop) ;
                if ( MR_upfile.length() > 0 ) {
                    nowupfile_count++;
                }
            }

            // .......................................................................
            // 添付ファイルのattachfile_count
            TrnBbsIndex.attach_filecount	= String.valueOf(upfile_count + nowupfile_count);
            // set data
            TrnBbsIndex.setOneData(BbsSession.sql_mode);

            // .......................................................................
            //..挿入するファイル.......
            //..読み込むファイルの開始インデクス
            iloop								= 0;

            // Clears the loaded attachment list before the new files are written.
            TrnBbsIndex.attachFile.clear();

            //page file
            for (iloop=0; iloop<Integer.parseInt(BbsSession.MstBbsTitle.attach_filecount); iloop++) {

                MR_upfile						= MR.getParameter("upfile",iloop);
                if ( MR_upfile.length() > 0 ) {
                    //FileStore insert
                    FileStore.filename			= MR_upfile;
                    // The FileStore object is reused; its sel_no and passwd are read right after
                    // each insert and copied into the file row.
                    FileStore.bindata			= MR.getBindata("upfile",iloop);
                    FileStore.insert();

                    //traninsert
                    TrnBbsFile.index_sel_no		= TrnBbsIndex.sel_no;
                    // New files get sub_no numbers after the kept ones; with 1 kept and 2 new,
                    // they become 2 and 3.
                    TrnBbsFile.sub_no			= String.valueOf(++upfile_count);
                    TrnBbsFile.file_sel_no		= FileStore.sel_no;
                    TrnBbsFile.file_passwd		= FileStore.passwd;
                    TrnBbsFile.insertData();
                }
            }

            if ( SA.m_share_user.equals("1") ) {
                // In folders whose confirmFlg is "2" or "3", the writer's own post is marked read
                // and confirmed for them.
                if ( ( BbsSession.BbsFolderParam.confirmFlg.equals("2") )
                        || ( BbsSession.BbsFolderParam.confirmFlg.equals("3") ) ) {
                    TrnBbsReadflg.user_id		= SA.m_user_id;
                    TrnBbsReadflg.sel_no		= TrnBbsIndex.sel_no;
                    TrnBbsReadflg.folder_id		= TrnBbsIndex.folder_id;
                    TrnBbsReadflg.flg			= "2";

                    TrnBbsReadflg.setReadFlg();

                    TrnBbsConfirm.index_sel_no	= TrnBbsIndex.sel_no;
                    TrnBbsConfirm.user_id		= SA.m_user_id;
                    TrnBbsConfirm.setData();
                }
            }

            // Stored before the inventory rebuild and detail load, which work from the session.
            session.setAttribute("BbsSession", BbsSession);

            // recache
            Inventory daInventory = new Inventory(request);
            daInventory.getInventoryCache();
            daInventory.getInventoryList();
            daInventory.getInventoryPage();

            // get detail
            Detail daDetail = new Detail(request);
            // Loads the saved post's detail for the result page.
            daDetail.getDetailData(TrnBbsIndex.sel_no);
        }

        if ( MR_subjob.equals("edit") ) {
            //edit per new,res,update
            jsp_filename			= SA.m_jsp_root_url+"bbs/edit_"+SA.m_LanguageShortName+".jsp";

            // Fills BbsEditData for the edit form; sql_mode must be numeric, and only "1", "2" and
            // "3" fill any fields.
            trn_bbs_index							TrnBbsIndex				= new trn_bbs_index();

            String								MR_sel_no				= MR.getParameter("sel_no");
            String								MR_folder_id			= MR.getParameter("folder_id");
            String								MR_sql_mode				= MR.getParameter("sql_mode");

            TrnBbsIndex.clear();
            TrnBbsIndex.sel_no		= MR_sel_no;
            TrnBbsIndex.folder_id	= MR_folder_id;

            BbsSession.sql_mode		= Integer.parseInt(MR_sql_mode);

            // Edit data and its attachments are cleared first, so nothing from an earlier edit
            // remains.
            BbsSession.BbsEditData.Clear();
            BbsSession.BbsEditData.attachFile.clear();

            if ( MR_sql_mode.equals("1") ) {
                //folder_id
                BbsSession.BbsEditData.folder_id		= TrnBbsIndex.folder_id;
                // name+name2(sir_group)(user_id)
                BbsSession.BbsEditData.writer_name		= SA.m_user_name_fast;
                if ( SA.m_user_name_second.length() > 0 ) {
                    BbsSession.BbsEditData.writer_name	+= " " + SA.m_user_name_second;
                }
                //group
                if ( BbsSession.BbsFolderParam.writerGroupFlg.equals("1") ) {
                    BbsSession.BbsEditData.writer_name	+= "(" + SA.m_p_group_name + ")";
                }
                //user_id
                if ( BbsSession.BbsFolderParam.writerIdFlg.equals("1") ) {
                    BbsSession.BbsEditData.writer_name	+= "["+SA.m_user_id+"]";
                }

                //time limit
                if ( Integer.parseInt(BbsSession.BbsFolderParam.timeLimit) > 0 ) {
                    // The form starts with today's date part and an end date moved by timeLimit,
                    // passed as the second argument of dt.add.
                    Datetime								dt						= new Datetime();
                    BbsSession.BbsEditData.from_datetime		= dt.getString().substring(0,10);
                    dt.add(0,Integer.parseInt(BbsSession.BbsFolderParam.timeLimit),0,0,0);
                    BbsSession.BbsEditData.to_datetime			= dt.getString().substring(0,10);
                }

                // The default body comes from the folder currently held in MstBbsTitle, not from
                // the folder_id field.
                BbsSession.BbsEditData.contents		= BbsSession.MstBbsTitle.f_defo;
                BbsSession.BbsEditData.confirm_flg	= BbsSession.BbsFolderParam.confirmFlg;
            }

            if ( MR_sql_mode.equals("2") ) {
                //update mode
                TrnBbsIndex.sel_no						= MR_sel_no;
                // Loads the stored post and copies its fields into the form data.
                TrnBbsIndex.getOneData();

                BbsSession.BbsEditData.sel_no			= TrnBbsIndex.sel_no;
                BbsSession.BbsEditData.folder_id		= TrnBbsIndex.folder_id;
                BbsSession.BbsEditData.f_bbs_g_no		= TrnBbsIndex.f_bbs_g_no;
                BbsSession.BbsEditData.f_class			= TrnBbsIndex.f_class;
                BbsSession.BbsEditData.f_up_no			= TrnBbsIndex.f_up_no;
                BbsSession.BbsEditData.html_mode_flg	= TrnBbsIndex.html_mode_flg;
                BbsSession.BbsEditData.priority			= TrnBbsIndex.priority;
                BbsSession.BbsEditData.write_date		= TrnBbsIndex.write_date;
                BbsSession.BbsEditData.writer_id		= TrnBbsIndex.writer_id;
                BbsSession.BbsEditData.writer_name		= TrnBbsIndex.writer_name;
                BbsSession.BbsEditData.write_title		= TrnBbsIndex.write_title;
                BbsSession.BbsEditData.attach_filecount	= TrnBbsIndex.attach_filecount;
                BbsSession.BbsEditData.delete_flg		= TrnBbsIndex.delete_flg;
                BbsSession.BbsEditData.confirm_flg		= TrnBbsIndex.confirm_flg;
                BbsSession.BbsEditData.from_datetime	= TrnBbsIndex.from_datetime;
                BbsSession.BbsEditData.to_datetime		= TrnBbsIndex.to_datetime;
                BbsSession.BbsEditData.contents			= TrnBbsIndex.contents;

                // Each attachment is copied into a new trn_file_header, so the edit data holds its
                // own entries.
                for (iloop=0; iloop<TrnBbsIndex.attachFile.VectorAccess().size(); iloop++) {
                    trn_file_header						Item				= new trn_file_header();
                    Item.sel_no				= ((trn_file_header) TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).sel_no;
                    Item.passwd				= ((trn_file_header) TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).passwd;
                    Item.filename			= ((trn_file_header) TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).filename;
                    Item.length				= ((trn_file_header) TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).length;

                    BbsSession.BbsEditData.attachFile.VectorAccess().addElement(Item);
                }
            }

            if ( MR_sql_mode.equals("3") ) {
                BbsSession.BbsEditData.sel_no			= "";
                BbsSession.BbsEditData.folder_id		= MR_folder_id;

                TrnBbsIndex.sel_no			= MR_sel_no;
                // The post being answered is loaded to derive the reply's defaults.
                TrnBbsIndex.getOneData();

                // default data set
                int								iClass					= 0;
                // The reply is one level deeper than its parent; f_class "2" gives "3". f_class
                // must be numeric.
                iClass							= Integer.parseInt(TrnBbsIndex.f_class);
                iClass					+= 1;

                BbsSession.BbsEditData.folder_id		= TrnBbsIndex.folder_id;
                BbsSession.BbsEditData.f_bbs_g_no		= TrnBbsIndex.f_bbs_g_no;
                BbsSession.BbsEditData.f_class			= String.valueOf(iClass);
                // f_up_no points the reply at its parent, and it keeps the parent's group number.
                BbsSession.BbsEditData.f_up_no			= TrnBbsIndex.sel_no;
                BbsSession.BbsEditData.html_mode_flg	= TrnBbsIndex.html_mode_flg;
                BbsSession.BbsEditData.priority			= TrnBbsIndex.priority;
                BbsSession.BbsEditData.write_date		= "";
                BbsSession.BbsEditData.writer_id		= "";
                BbsSession.BbsEditData.write_title		= TrnBbsIndex.write_title;
                BbsSession.BbsEditData.writer_name		= SA.m_user_name_fast;
                // name+name2
                if ( SA.m_user_name_second.length() > 0 ) {
                    BbsSession.BbsEditData.writer_name	+= " " + SA.m_user_name_second;
                }
                //group
                if ( BbsSession.BbsFolderParam.writerGroupFlg.equals("1") ) {
                    BbsSession.BbsEditData.writer_name	+= "(" + SA.m_p_group_name + ")";
                }
                //user_id
                if ( BbsSession.BbsFolderParam.writerIdFlg.equals("1") ) {
                    BbsSession.BbsEditData.writer_name	+= "["+SA.m_user_id+"]";
                }

                //time limit
                if ( Integer.parseInt(BbsSession.BbsFolderParam.timeLimit) > 0 ) {
                    Datetime								dt						= new Datetime();
                    BbsSession.BbsEditData.from_datetime		= dt.getString().substring(0,10);
                    dt.add(0,Integer.parseInt(BbsSession.BbsFolderParam.timeLimit),0,0,0);
                    BbsSession.BbsEditData.to_datetime			= dt.getString().substring(0,10);
                }

                // When the folder has a reply header, a parent title that starts with it and
                // contains ":" loses everything through the first ":", and the header plus the
                // parent's f_class plus ":" is put in front. For example header "Re" and title
                // "Re1:Hello" with parent f_class "2" give "Re2:Hello".
                if ( BbsSession.BbsFolderParam.resHeader.length() > 0 ) {
                    if ( ( TrnBbsIndex.write_title.indexOf(BbsSession.BbsFolderParam.resHeader) == 0 )
                            && ( TrnBbsIndex.write_title.indexOf(":") >= 0)) {
                        BbsSession.BbsEditData.write_title		= TrnBbsIndex.write_title.substring(TrnBbsIndex.write_title.indexOf(":")+1);
                    }
                    BbsSession.BbsEditData.write_title		= BbsSession.BbsFolderParam.resHeader + TrnBbsIndex.f_class + ":" + BbsSession.BbsEditData.write_title;
                }

                // A reply starts with no attachments and is not deleted.
                BbsSession.BbsEditData.attach_filecount		= "0";
                BbsSession.BbsEditData.delete_flg			= "0";
                BbsSession.BbsEditData.confirm_flg			= TrnBbsIndex.confirm_flg;

                // Parent text line endings are converted with crLf_to_cr before addResMark runs on
                // it.
                BbsSession.BbsEditData.contents				= StrConv.crLf_to_cr(TrnBbsIndex.contents);
                BbsSession.BbsEditData.contents				= StrConv.addResMark(BbsSession.BbsEditData.contents);
            }

            session.setAttribute("BbsSession", BbsSession);
        }

        if ( MR_subjob.equals("ReadConfirm") ) {
            // trn_bbs_confirm insert((confirm msg))
            trn_bbs_confirm							TrnBbsConfirm			= new trn_bbs_confirm();
            // Inserts a confirmation for this post and user without first checking for an existing
            // row, then shows the post through the detail block.
            TrnBbsConfirm.index_sel_no		= MR.getParameter("sel_no");
            TrnBbsConfirm.user_id			= SA.m_user_id;
            TrnBbsConfirm.setData();

            MR_subjob							= "detail";
        }

        if ( MR_subjob.equals("LineResInsert") ) {
            //LineRes insert
            trn_bbs_readflg							TrnBbsReadflg			= new trn_bbs_readflg();
            trn_bbs_lineres							TrnBbsLineres			= new trn_bbs_lineres();

            TrnBbsLineres.index_sel_no		= MR.getParameter("sel_no");
            TrnBbsLineres.writer_id			= SA.m_user_id;
            // A line response gets the names and, when enabled, the group, but never the user id
            // suffix that posts can get.
            TrnBbsLineres.writer_name		= SA.m_user_name_fast;
            // name+name2
            if ( SA.m_user_name_second.length() > 0 ) {
                TrnBbsLineres.writer_name	+= " " + SA.m_user_name_second;
            }
            //group
            if ( BbsSession.BbsFolderParam.writerGroupFlg.equals("1") ) {
                TrnBbsLineres.writer_name	+= "(" + SA.m_p_group_name + ")";
            }

            //write_body
            TrnBbsLineres.write_body		= MR.getParameter("LineResContents");
            // The line response is written before the read flag for the post is reset.
            TrnBbsLineres.insert();


            //trn_user_bbsReadFlg update
            TrnBbsReadflg.user_id			= SA.m_user_id;
            TrnBbsReadflg.sel_no			= MR.getParameter("sel_no");
            TrnBbsReadflg.folder_id			= MR.getParameter("folder_id");
            TrnBbsReadflg.flg				= "2";

            //set LineResread
            TrnBbsReadflg.resetReadFlg();

            // Falls into the detail block, which reads sel_no and action from the same request.
            MR_subjob							= "detail";
        }

        // client
        // detail
        if ( MR_subjob.equals("detail") ) {
            jsp_filename								= SA.m_jsp_root_url+"bbs/detail_"+SA.m_LanguageShortName+".jsp";

            Inventory daInventory = new Inventory(request);
            Detail daDetail = new Detail(request);

            int iindex = 0;
            // sel_no and action are required; an empty action shows sel_no itself.
            String								MR_sel_no				= MR.getParameter("sel_no");
            String								MR_action				= MR.getParameter("action");

            if ( MR_action.length() > 0 ) {
                if ( MR_action.equals("next") ) {
                    // next stays on the last list entry; when sel_no is not in the list, the
                    // returned position leads to the first entry. For example, in a 5-entry list
                    // at position 4, next stays at 4.
                    iindex							= daInventory.isListDataPosition(MR_sel_no);
                    if ( iindex < BbsSession.BbsInventoryData.VectorInventoryList().size() - 1 ) {
                        iindex++;
                    }
                    MR_sel_no						= ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt(iindex)).sel_no;
                }

                if ( MR_action.equals("back") ) {
                    iindex							= daInventory.isListDataPosition(MR_sel_no);
                    // back clamps a missing position to 0 and never goes below the first entry.
                    if ( iindex < 0 ) iindex = 0;
                    if ( iindex > 0 ) {
                        iindex--;
                    }
                    MR_sel_no						= ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt(iindex)).sel_no;
                }
            }

            daDetail.getDetailData(MR_sel_no);

            // The session attribute is read again after getDetailData and after each rebuild
            // below, and the later steps use that object.
            BbsSession = ( BbsSession )session.getAttribute("BbsSession");
            // A post not in the inventory cache (negative position) skips the read-flag and
            // confirmation updates.
            iindex				=daInventory.isCacheDataPosition(MR_sel_no);
            //update CacheData
            if ( SA.m_share_user.equals("1") && iindex >= 0 ) {
                // An empty read_flg in the cache means unread; the post is marked read and the
                // inventory is rebuilt so the list shows it.
                if ( 1 > ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iindex)).read_flg.length() ) {
                    trn_bbs_readflg							TrnBbsReadflg			= new trn_bbs_readflg();
                    TrnBbsReadflg.user_id		= SA.m_user_id;
                    TrnBbsReadflg.sel_no		= MR_sel_no;
                    TrnBbsReadflg.folder_id		= BbsSession.MstBbsTitle.folder_id;
                    TrnBbsReadflg.flg			= "2";

                    TrnBbsReadflg.setReadFlg();

                    daInventory.getInventoryCache();
                    daInventory.getInventoryList();
                    daInventory.getInventoryPage();

                    BbsSession = ( BbsSession )session.getAttribute("BbsSession");
                }

                // confirm only when confirm_flg is 3
                if ( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iindex)).confirm_flg.equals("3") ) {
                    BbsSession.BbsDetailData.bbs_confirm.index_sel_no		= MR_sel_no;
                    BbsSession.BbsDetailData.bbs_confirm.user_id			= SA.m_user_id;

                    // In confirm_flg "3" posts, viewing inserts the user's confirmation only once
                    // and reloads the detail so it includes the new row.
                    if ( false == BbsSession.BbsDetailData.bbs_confirm.isData() ) {
                        BbsSession.BbsDetailData.bbs_confirm.index_sel_no		= MR_sel_no;
                        BbsSession.BbsDetailData.bbs_confirm.user_id			= SA.m_user_id;
                        BbsSession.BbsDetailData.bbs_confirm.setData();

                        daDetail.getDetailData(MR_sel_no);
                        BbsSession = ( BbsSession )session.getAttribute("BbsSession");
                    }
                }
            }


            // html_mode_flg "1" turns line breaks into BR tags and colours quoted lines; "2" wraps
            // the text in PRE; "3" only colours. Other values leave the text unchanged.
            if ( BbsSession.BbsDetailData.html_mode_flg.equals("1") ) {
                BbsSession.BbsDetailData.contents			= StrConv.crLf_to_BR(BbsSession.BbsDetailData.contents);
                BbsSession.BbsDetailData.contents			= StrConv.addResColor(
                                                                    BbsSession.BbsDetailData.contents,
                                                                    BbsSession.BbsFolderParam.lowResTextColor );
            }
            if ( BbsSession.BbsDetailData.html_mode_flg.equals("2") ) {
                BbsSession.BbsDetailData.contents			= "<PRE>"+BbsSession.BbsDetailData.contents+"</PRE>";
            }
            if ( BbsSession.BbsDetailData.html_mode_flg.equals("3") ) {
                BbsSession.BbsDetailData.contents			= StrConv.addResColor(
                                                                    BbsSession.BbsDetailData.contents,
                                                                    BbsSession.BbsFolderParam.lowResTextColor );
            }

            // The converted text is stored in the session copy for the JSP.
            session.setAttribute("BbsSession", BbsSession);
        }

        if ( MR_subjob.equals("blank") ) {
            //blank page
            jsp_filename				= SA.m_jsp_root_url+"bbs/blank_"+SA.m_LanguageShortName+".jsp";
        }

        // No JSP was chosen, for example an unknown subjob, so nothing is forwarded.
        if ( jsp_filename.equals("") ) {
            return;
        }

        try {
            RequestDispatcher rd = sc.getRequestDispatcher(jsp_filename);
            rd.forward(request,response);
        } catch(Exception e) {
            e.printStackTrace();
            // Any failure in the forward is printed and rethrown with only its message text, not
            // as the exception's cause.
            throw new ServletException(e.toString());
        }
    }
}
