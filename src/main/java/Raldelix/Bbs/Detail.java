/*
 * Loads one bulletin-board article's details into the session's BbsSession.BbsDetailData. It looks
 * the article up in the inventory cache first and falls back to the database through
 * trn_bbs_index. It then fills in the body, attachments, poster picture, line responses,
 * confirmations and the related-thread list. The constructor takes SA and BbsSession from the HTTP
 * session, and getDetailData stores BbsSession back at its end. getArticle gathers the thread's
 * members from the cache, puts the header first, then chains replies oldest-first through
 * getOldArticle, while isTimeLimit checks today's date against a display window.
 */
package Raldelix.Bbs;

import AFCJ.Datetime;

import data_bean.BbsSession;
import data_bean.SessionAtr;

import db_bean.trn_bbs_confirm;
import db_bean.trn_bbs_index;
import db_bean.trn_bbs_lineres;
import db_bean.trn_file_header;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 * <br><br>説明<br>
 * 選択した記事の詳細データを保持する<br>
 */
public class Detail
{
	/** SessionAtrクラスのHandler */
    SessionAtr		SA				= new SessionAtr();
					
	/** Sessionクラスのクラスハンドラ */
    BbsSession		BbsSession		= new BbsSession();
					
	/** HTTPセッション */
    HttpSession		session			= null;
					
	/** 関連記事の一覧-------------------------------------------------------------- */
    private Vector	m_VectorArticle		= new Vector();
	
	/** 関連記事を一覧へ設定時の作業バッファ---------------------------------------- */
    private Vector	m_VectorArticleTmp	= new Vector();
    
	/**
	 * コンストラクタ
	 */
	/* 引数付コンストラクタ */
    public Detail(HttpServletRequest request) {
		// The default field values are replaced here, so the session must already hold "SA" and
		// "BbsSession"; if an attribute is absent, that field becomes null and the methods that
		// use it fail.
		session		= request.getSession(true);
		SA			= (SessionAtr)session.getAttribute("SA");
		BbsSession	= (BbsSession)session.getAttribute("BbsSession");
    }

	/**
	 * データ領域の全てのフィールドをクリアする
	 */
	public void Clear() {
		// Resets every header field to an empty string rather than null, so the length() and
		// equals() calls in getDetailData still work when no article was found; contents and the
		// attachment, response and confirmation lists are not touched here.
		BbsSession.BbsDetailData.sel_no = "";
		BbsSession.BbsDetailData.folder_id = "";
		BbsSession.BbsDetailData.f_bbs_g_no = "";
		BbsSession.BbsDetailData.f_class = "";
		BbsSession.BbsDetailData.f_up_no = "";
		BbsSession.BbsDetailData.html_mode_flg = "";
		BbsSession.BbsDetailData.priority = "";
		BbsSession.BbsDetailData.write_date = "";
		BbsSession.BbsDetailData.writer_id = "";
		BbsSession.BbsDetailData.writer_name = "";
		BbsSession.BbsDetailData.write_title = "";
		BbsSession.BbsDetailData.attach_filecount = "";
		BbsSession.BbsDetailData.delete_flg = "";
		BbsSession.BbsDetailData.confirm_flg = "";
		BbsSession.BbsDetailData.from_datetime = "";
		BbsSession.BbsDetailData.to_datetime = "";
	}
	/**
	 * DBから指定した記事データを取得する
	 * @param   sel_no			記事通番
	 */
    public void getDetailData(String sel_no) {
		trn_bbs_index	TrnBbsIndex		= new trn_bbs_index();
		int				iloop			= 0;

/* 選択した記事の記事データを取得する ----------------------------------------------- */
		while(iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size()){
			// Linear scan of the cache by exact sel_no match, so the argument must not be null.
			if(true == sel_no.equals(((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).sel_no))
			{
				// Each header field is copied from the matching cache Body into the detail data,
				// one by one.
				BbsSession.BbsDetailData.sel_no = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).sel_no;
				BbsSession.BbsDetailData.folder_id = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).folder_id;
				BbsSession.BbsDetailData.f_bbs_g_no = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).f_bbs_g_no;
				BbsSession.BbsDetailData.f_class = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).f_class;
				BbsSession.BbsDetailData.f_up_no = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).f_up_no;
				BbsSession.BbsDetailData.html_mode_flg = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).html_mode_flg;
				BbsSession.BbsDetailData.priority = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).priority;
				BbsSession.BbsDetailData.write_date = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).write_date;
				BbsSession.BbsDetailData.writer_id = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).writer_id;
				BbsSession.BbsDetailData.writer_name = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).writer_name;
				BbsSession.BbsDetailData.write_title = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).write_title;
				BbsSession.BbsDetailData.attach_filecount = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).attach_filecount;
				BbsSession.BbsDetailData.delete_flg = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).delete_flg;
				BbsSession.BbsDetailData.confirm_flg = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).confirm_flg;
				BbsSession.BbsDetailData.from_datetime = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).from_datetime;
				BbsSession.BbsDetailData.to_datetime = ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).to_datetime;
				// キャッシュ内で見つかった印
				iloop = -1;
				// Breaking here keeps the -1 marker from being incremented at the loop end;
				// without a match, the loop leaves iloop equal to the cache size.
				break;
			}
			iloop++;
		}
    	// Cache miss: the article is read from the database for the shared user and the user id,
    	// and if that read fails Clear() leaves sel_no empty, which later skips the whole body
    	// section.
    	if(-1 != iloop){
    		if(false == TrnBbsIndex.getTrnBbsIndex(sel_no, SA.m_share_user, SA.m_user_id)) {
    			Clear();
    		}
			else{
				// Same field set as the cache branch, taken from the row loaded by getTrnBbsIndex.
				BbsSession.BbsDetailData.sel_no = TrnBbsIndex.sel_no;
				BbsSession.BbsDetailData.folder_id = TrnBbsIndex.folder_id;
				BbsSession.BbsDetailData.f_bbs_g_no = TrnBbsIndex.f_bbs_g_no;
				BbsSession.BbsDetailData.f_class = TrnBbsIndex.f_class;
				BbsSession.BbsDetailData.f_up_no = TrnBbsIndex.f_up_no;
				BbsSession.BbsDetailData.html_mode_flg = TrnBbsIndex.html_mode_flg;
				BbsSession.BbsDetailData.priority = TrnBbsIndex.priority;
				BbsSession.BbsDetailData.write_date = TrnBbsIndex.write_date;
				BbsSession.BbsDetailData.writer_id = TrnBbsIndex.writer_id;
				BbsSession.BbsDetailData.writer_name = TrnBbsIndex.writer_name;
				BbsSession.BbsDetailData.write_title = TrnBbsIndex.write_title;
				BbsSession.BbsDetailData.attach_filecount = TrnBbsIndex.attach_filecount;
				BbsSession.BbsDetailData.delete_flg = TrnBbsIndex.delete_flg;
				BbsSession.BbsDetailData.confirm_flg = TrnBbsIndex.confirm_flg;
				BbsSession.BbsDetailData.from_datetime = TrnBbsIndex.from_datetime;
				BbsSession.BbsDetailData.to_datetime = TrnBbsIndex.to_datetime;
			}
     	}
		// Finds the article's position in the displayed list (VectorInventoryList), which is
		// separate from the cache; if it is not there the index stays 0, so it points at the first
		// row.
		BbsSession.BbsDetailData.indexVectorInventoryList = 0;
		for(iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryList().size(); iloop++){
			if(((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt(iloop)).sel_no.equals(BbsSession.BbsDetailData.sel_no)){
				BbsSession.BbsDetailData.indexVectorInventoryList = iloop;
				break;
			}
		}

		// Mode "2" keeps only the first 10 characters of write_date; a shorter one (no article, so
		// Clear() emptied it) is left as it is.
		if(BbsSession.BbsFolderParam.writeTimeFlg.equals("2") && (10 <= BbsSession.BbsDetailData.write_date.length())){
			BbsSession.BbsDetailData.write_date	= BbsSession.BbsDetailData.write_date.substring(0, 10);
		}
/* 詳細記事ARTICLE(通番`sel')内容を取得する -------------------------------　---------*/
    	BbsSession.BbsDetailData.contents = "";
		// These are emptied before loading so that a failed lookup leaves them empty instead of
		// still showing the previously viewed article's data.
		BbsSession.BbsDetailData.attachFile.clear();
		BbsSession.BbsDetailData.bbs_lineres.clear();
		BbsSession.BbsDetailData.bbs_confirm.clear();
		BbsSession.BbsDetailData.userPicFile.clear();
		BbsSession.BbsDetailData.VectorArticle().clear();

		// The body, attachments and related data are loaded only when an article was found by
		// either lookup.
		if(0 < BbsSession.BbsDetailData.sel_no.length()){
			// The folder's line-response and confirmation settings are set on the same object
			// before getOneData is called; this overwrites the confirm_flg read earlier on
			// TrnBbsIndex, but not the copy already made in the detail data.
			TrnBbsIndex.sel_no = sel_no;
			TrnBbsIndex.lineResFlg = BbsSession.BbsFolderParam.lineResFlg;
			TrnBbsIndex.confirm_flg = BbsSession.BbsFolderParam.confirmFlg;
			TrnBbsIndex.getOneData();
			BbsSession.BbsDetailData.contents = TrnBbsIndex.contents;
			for(iloop = 0; iloop < TrnBbsIndex.attachFile.VectorAccess().size(); iloop++){
				// Each attachment header is copied into a new trn_file_header, carrying only
				// sel_no, passwd, filename and length.
				trn_file_header	TrnFileHeader = new trn_file_header();
				TrnFileHeader.sel_no = ((trn_file_header)TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).sel_no;
				TrnFileHeader.passwd = ((trn_file_header)TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).passwd;
				TrnFileHeader.filename = ((trn_file_header)TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).filename;
				TrnFileHeader.length = ((trn_file_header)TrnBbsIndex.attachFile.VectorAccess().elementAt(iloop)).length;
				BbsSession.BbsDetailData.attachFile.VectorAccess().addElement(TrnFileHeader);
			}

			// The poster picture is copied only when its sel_no is non-empty; otherwise the
			// cleared userPicFile stays as it is.
			if(0 < TrnBbsIndex.MstUserParam.userPicFile.sel_no.length()){
				BbsSession.BbsDetailData.userPicFile.sel_no	= TrnBbsIndex.MstUserParam.userPicFile.sel_no;
				BbsSession.BbsDetailData.userPicFile.passwd	= TrnBbsIndex.MstUserParam.userPicFile.passwd;
				BbsSession.BbsDetailData.userPicFile.filename	= TrnBbsIndex.MstUserParam.userPicFile.filename;
				BbsSession.BbsDetailData.userPicFile.length		= TrnBbsIndex.MstUserParam.userPicFile.length;
			}

			// Line responses are copied only when the folder's lineResFlg is exactly "1".
			if(true == BbsSession.BbsFolderParam.lineResFlg.equals("1")){
				for(iloop = 0; iloop < TrnBbsIndex.bbs_lineres.VectorAccess().size(); iloop++){
					trn_bbs_lineres TrnBbsLineres = new trn_bbs_lineres();
					TrnBbsLineres.sel_no = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).sel_no;
					TrnBbsLineres.index_sel_no = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).index_sel_no;
					TrnBbsLineres.write_date = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).write_date;
					TrnBbsLineres.writer_id = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).writer_id;
					TrnBbsLineres.writer_name = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).writer_name;
					TrnBbsLineres.write_body = ((trn_bbs_lineres)TrnBbsIndex.bbs_lineres.VectorAccess().elementAt(iloop)).write_body;
	                BbsSession.BbsDetailData.bbs_lineres.VectorAccess().addElement(TrnBbsLineres);
				}
			}
			// Confirmations are copied only when neither the folder's confirmFlg nor the article's
			// own confirm_flg is "1".
			if((true != BbsSession.BbsFolderParam.confirmFlg.equals("1")) &&
			   (true != BbsSession.BbsDetailData.confirm_flg.equals("1"))){
				for(iloop = 0; iloop < TrnBbsIndex.bbs_confirm.VectorAccess().size(); iloop++){
					trn_bbs_confirm TrnBbsConfirm = new trn_bbs_confirm();
					TrnBbsConfirm.index_sel_no = ((trn_bbs_confirm)TrnBbsIndex.bbs_confirm.VectorAccess().elementAt(iloop)).index_sel_no;
					TrnBbsConfirm.user_id = ((trn_bbs_confirm)TrnBbsIndex.bbs_confirm.VectorAccess().elementAt(iloop)).user_id;
					TrnBbsConfirm.stat = ((trn_bbs_confirm)TrnBbsIndex.bbs_confirm.VectorAccess().elementAt(iloop)).stat;
					TrnBbsConfirm.user_name = ((trn_bbs_confirm)TrnBbsIndex.bbs_confirm.VectorAccess().elementAt(iloop)).user_name;
					BbsSession.BbsDetailData.bbs_confirm.VectorAccess().addElement(TrnBbsConfirm);
				}
			}
/* 関連記事一覧を取得する ------------------------------------------------------------ */
			if(true == getArticle(BbsSession.BbsDetailData.f_bbs_g_no)){
				if(1 < m_VectorArticle.size()){
					for(iloop = 0; iloop < m_VectorArticle.size(); iloop++){
			            BbsSession.BbsDetailData.VectorArticle().addElement(m_VectorArticle.elementAt(iloop));
		    		}
				}
			}
		}
		// Stores the updated object back in the session so that the next request sees this detail
		// data.
		session.setAttribute("BbsSession",BbsSession);
	    return;
	}
	/**
	 * 指定された記事スレッドの列をコントロールブレイク単位で取得する
	 * @param   bbs_g_no			記事スレッドグループ列No.
	 */
    private boolean getArticle(String bbs_g_no) {
		int		iloop			= 0;

    	// The buffers are instance fields, so they are emptied first; otherwise entries from an
    	// earlier call on the same instance would mix in.
    	if(0 < m_VectorArticle.size()){
    		m_VectorArticle.clear();
    	}
    	if(0 < m_VectorArticleTmp.size()){
    		m_VectorArticleTmp.clear();
    	}
    	for(iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop++){
    		// Collects every cache entry in the same thread group. When timeLimit is not "0" and
    		// the entry falls outside its window, its title is replaced with a "Time up" marker. A
    		// delete_flg of "1" then replaces the title with a "delete" marker, even over "Time
    		// up". These are the cache's own objects, so the changed titles persist in the cache.
    		if(bbs_g_no.equals(((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).f_bbs_g_no)){
    			if((BbsSession.BbsFolderParam.timeLimit.equals("0")) ||
    				(true == isTimeLimit(((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).from_datetime,
									     ((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).to_datetime))){
	    		}else{
    				((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).write_title = "&nbsp;&nbsp;--&nbsp;Time up&nbsp;--&nbsp;&nbsp;";
		    	}
    			if(((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).delete_flg.equals("1")){
    				((data_bean.Bbs.InventoryItem.Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop)).write_title = "&nbsp;&nbsp;--&nbsp;delete&nbsp;--&nbsp;&nbsp;";
		    	}
		    	// Every member of the thread is buffered, including expired and deleted ones, so
		    	// that the reply chain through them stays intact.
		    	m_VectorArticleTmp.addElement(BbsSession.BbsInventoryData.VectorInventoryCache().elementAt(iloop));
    		}
    	}
/* 処理中の一覧からブレイクヘッダーを見つけ一覧へ登録する -------------------------- */
		for(iloop = 0; iloop < m_VectorArticleTmp.size(); iloop++){
			// Only the first entry with f_class "1" is taken as the header; it moves from the
			// buffer to the front of the list.
			if(((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).f_class.equals("1")){
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(iloop));
				m_VectorArticleTmp.remove(iloop);
				break;
			}
		}
/* 作業バッファから関連記事を登録する ----------------------------------------------- */
    	// 親記事がキャッシュに無い (他の部屋の記事) ときは関連記事一覧なし
    	if(0 == m_VectorArticle.size()){
    		return false;
    	}
    	// 親記事のsel_noセット
	    String	tgt_up_no 	 = "";
    	// The chain starts with replies to the header.
    	tgt_up_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticle.elementAt(0)).sel_no;

		iloop = 0;
		int     tgt_index = 0;
		// Depth-first ordering. The oldest reply to the current article is appended and becomes
		// the new parent; when it has no replies, the code backtracks. Example: header A, replies
		// B (older) and C to A, and D replying to B. A gives B, and B gives D. D has none, so the
		// backtrack scan finds nothing left under B but finds C under A. Final order: A, B, D, C.
		while(0 < m_VectorArticleTmp.size()){
			tgt_index = getOldArticle(tgt_up_no);
			if(-1 != tgt_index){
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(tgt_index));
				tgt_up_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(tgt_index)).sel_no;
				m_VectorArticleTmp.remove(tgt_index);
			}else{
				// Starts backtracking one before the last article, because the last article was
				// just found to have no remaining replies; if only the header is in the list, the
				// index is -1 and the loop stops.
				tgt_index = m_VectorArticle.size() - 2;
				if(0 > tgt_index){
					break;
				}
				// Scans earlier articles, from newest to oldest, for one that still has a buffered
				// reply; if none does, the loop ends at index 0 with tgt_up_no set to the header.
				for(; 0 <= tgt_index; tgt_index--){
	  	 			tgt_up_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticle.elementAt(tgt_index)).sel_no;
					if(-1 < getOldArticle(tgt_up_no)){
						break;
					}
				}
				// This repeats the check for the article the scan stopped on, so it can tell a
				// real find from reaching index 0 without one; buffered entries left over at the
				// break are not added to the list.
				if(-1 < getOldArticle(tgt_up_no)){
				}else{
					// 親の見つからない記事しか残っていない
					break;
				}
			}
    	}
		// Returns true only if some listed article has delete_flg exactly "0" and either there is
		// no time limit or it is inside its window; a thread where every article is deleted or
		// expired gives false.
		for(iloop = 0; iloop < m_VectorArticle.size(); iloop++){
			if(((data_bean.Bbs.InventoryItem.Body)m_VectorArticle.elementAt(iloop)).delete_flg.equals("0")){
				if(BbsSession.BbsFolderParam.timeLimit.equals("0")){
					return true;
				}else{
    				if(true == isTimeLimit(((data_bean.Bbs.InventoryItem.Body)m_VectorArticle.elementAt(iloop)).from_datetime,
																							   ((data_bean.Bbs.InventoryItem.Body)m_VectorArticle.elementAt(iloop)).to_datetime)){
						return true;
					}
				}
			}
		}
        return false;
    }
	/**
	 * 掲載期限の有効チェックを行う
	 * @param fromDate		掲載期限開始日
	 * @param toDate		掲載期限終了日
	 */
	private boolean isTimeLimit(String fromDate, String toDate){
		String			sNowDate = "";
		Datetime		dt = new Datetime();

		// Today's date is the first 10 characters of Datetime.getString(), and compareTo compares
		// it as text, so fromDate and toDate must use the same format to order correctly.
		sNowDate = dt.getString().substring(0, 10);
		// 表示開始期限より小さければ×
		if(0 < fromDate.length()){
			// An empty bound means no limit on that side; both bounds are inclusive, since a date
			// equal to either one passes.
			if(0 > sNowDate.compareTo(fromDate)){
				return false;
			}
		}
		// 表示終了期限より大きければ×
		if(0 < toDate.length()){
			if(0 < sNowDate.compareTo(toDate)){
				return false;
			}
		}	
		return true;
	}
	/**
	 * 作業バッファから指定した親記事への返信のうち最も古い記事の位置を返す(無ければ-1)
	 * @param up_no		親記事の通番
	 */
	private int getOldArticle(String up_no) {
		// Stays -1 when no buffered article replies to up_no.
		int		iret		= -1;
		String	tgt_date	= "";
		String	tgt_sel_no	= "";

		int		iloop		= 0;

		for(iloop = 0; iloop < m_VectorArticleTmp.size(); iloop++){
			if(true == ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).f_up_no.equals(up_no)){
				// The first reply found sets the candidate; a reply with an empty write_date
				// leaves tgt_date empty, so the next reply is treated as the first as well.
				if(0 == tgt_date.length()){
					tgt_date = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).write_date;
					tgt_sel_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).sel_no;
					iret = iloop;
				}else{
					// When two replies have the same date string, the one with the smaller numeric
					// sel_no wins; a sel_no that is not numeric throws NumberFormatException.
					if(0 == tgt_date.compareTo(((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).write_date)){
						// sel_no is compared as a number: "9" wins over "12".
						if(Integer.parseInt(tgt_sel_no) > Integer.parseInt(((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).sel_no)){
							tgt_date = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).write_date;
							tgt_sel_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).sel_no;
							iret = iloop;
						}
					}
					// A reply with a smaller date string replaces the candidate; after a tie is
					// handled above, this test is false because the dates are equal.
					if(0 < tgt_date.compareTo(((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).write_date)){
						tgt_date = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).write_date;
						tgt_sel_no = ((data_bean.Bbs.InventoryItem.Body)m_VectorArticleTmp.elementAt(iloop)).sel_no;
						iret = iloop;
					}
				}
			}
		}
		// Returns the buffer index, not the sel_no, so the caller can take the entry out with
		// remove().
		return iret;
	}
}
