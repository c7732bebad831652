/*
 * Maps rows of the trn_bbs_index table to a bean, where one instance serves both as a single
 * article record and as the holder of lists of other instances loaded from the database. Loaders
 * such as getAllDataInCache, getSerchDataInCache, getArticleFromDB and getNoReadAll fill private
 * vectors with new instances. setDisplayList then builds the visible list from m_VectorCache
 * according to bbsDisplayMode, and setDisplayPage cuts one page out of that list. getArticle and
 * getArticleFromDB order a thread by following reply links, and getOneData fills the body,
 * attachments, line responses and confirmations of one article. The setting fields folder_id,
 * bbsDisplayMode, bbsDisplayOrder and timeLimit must be set before loading, since the queries and
 * filters read them. The database methods open a BaseDB connection of their own rather than
 * sharing one.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.Datetime;
import AFCJ.StrConv;

import data_bean.SessionAtr;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * An instance is both a record (the public column fields) and a container: rows read by the
 * loaders become new trn_bbs_index objects stored in the private vectors, while the loaders also
 * overwrite this instance's column fields with the last row they read.
 */
public class trn_bbs_index
{
	//////////////////////////////////////
	// properties

	public
	String			sel_no = new String();				//連番

	public
	String			folder_id = new String();			//フォルダID
		
	/**
	 * Thread root number; clear sets "0", setOneData mode 1 makes it equal to the row's own
	 * sel_no, and getArticle and setDisplayList use this instance's copy as the thread currently
	 * being assembled.
	 */
	public
	String			f_bbs_g_no = new String();			//掲示板で使用するスレッドのルートNO
		
	public
	String			f_class = new String();				//記事クラス　1:記事　　2:返信
	
	/**
	 * sel_no of the article this one replies to; getOldArticle finds replies by matching this
	 * value against a parent's sel_no.
	 */
	public
	String			f_up_no = new String();				//上位記事NO
		
	public
	String			html_mode_flg = new String();		//　1:テキスト　2:TAB無しPRE書式　3:HTML
	
	public
	String			priority = new String();			//　1:高　　2:中　　3:低

	/**
	 * Held as text and compared as strings, both by the SQL sort and in getOldArticle; the first
	 * ten characters are what writeTimeFlg "2" keeps.
	 */
	public
	String			write_date = new String();			//記事作成日時
	
	public
	String			writer_id = new String();			//書込みユーザ

	public
	String			writer_name = new String();			//書込みユーザの捜査員氏名

	public
	String			write_title = new String();			//記事件名

	public
	String			attach_filecount = new String();	//添付ファイルの個数
		
	public
	String			delete_flg = new String();			//1:削除済　　0:有効
		
	public
	String			confirm_flg = new String();			//　1:不要　　0:必要
		
	/**
	 * Empty means no start bound; isTimeLimit and the getNoReadAll query compare it as a string
	 * against the first ten characters of the current time.
	 */
	public
	String			from_datetime = new String();		//掲示期間 開始日時
	
	public
	String			to_datetime = new String();			//掲示期間 終了日時

	/**
	 * Taken from trn_bbs_readflg.flg through a left join, "" when the user has no flag row;
	 * getVectorNoRead treats "2" and "3" as read, getNoReadAll keeps only "" and "1", and clear
	 * leaves "1" when no join is made.
	 */
	public
	String			read_flg = new String();			//ReadFlag

	public
	String			folder_name = new String();			//　フォルダ　名前

	public
	String			folder_name_r = new String();		//　フォルダ　説明


	public
	String			contents = new String();			//記事本文

	/**
	 * Filled by getOneData from trn_bbs_file and trn_file_header when attach_filecount is not "0".
	 */
	public
	trn_file_header	attachFile = new trn_file_header();

	/**
	 * Filled by getOneData only while lineResFlg is "1".
	 */
	public
	trn_bbs_lineres	bbs_lineres = new trn_bbs_lineres();

	/**
	 * Filled by getOneData only while confirm_flg is not "1".
	 */
	public
	trn_bbs_confirm	bbs_confirm = new trn_bbs_confirm();

	/**
	 * Loaded by getOneData for writer_id.
	 */
	public
	mst_user_param	MstUserParam = new mst_user_param();

	/**
	 * Set field by field by getNoReadAll from the folder title the article belongs to.
	 */
	public
	mst_bbs_title	MstBbsTitle = new mst_bbs_title();

	/**
	 * Loaded by getNoReadAll for the article's folder; its lineResFlg, writeTimeFlg, nickNameFlg
	 * and lowResTextColor drive how the article is prepared.
	 */
	public
	mst_bbs_param	MstBbsParam = new mst_bbs_param();

	/**
	 * getOneData loads one-line responses only when this is "1"; clear sets "1" and getNoReadAll
	 * copies the folder's setting here before calling getOneData.
	 */
	public
	String			lineResFlg = new String();	//	新着表示モード

	/**
	 * getNoReadAll copies confirm_flg into this field; it is kept apart from confirm_flg, which
	 * getOneData reads to decide on loading confirmations.
	 */
	public
	String			confirmFlg = new String();		//既読確認

	/**
	 * When greater than zero, setDisplayList, getArticle, getArticleFromDB and getSerchDataInCache
	 * drop articles outside their from/to posting period; zero disables the period check.
	 */
	public
	int				timeLimit = 0;

	/**
	 * Rows per page in setDisplayPage, which divides by it, so it must be positive; clear sets 20.
	 */
	public
	int				pageSize = 0;

	/**
	 * Number of pages, computed by setDisplayPage from the display list size.
	 */
	public
	int				maxPage = 0;

	/**
	 * One-based page to show; 0 asks setDisplayPage to pick the last page and it then writes the
	 * chosen number back.
	 */
	public
	int				targetPage = 0;

	/**
	 * Besides choosing the list built by setDisplayList, mode 3 makes the loaders sort by sel_no,
	 * while any other value sorts by write_date with sel_no as tie-break.
	 */
	public
	int				bbsDisplayMode = 0;						//1:投稿順	2:スレッド	3:記事No

	/**
	 * Direction for the loaders' ORDER BY: 1 descending, anything else ascending.
	 */
	public
	int				bbsDisplayOrder = 0;					//1:降順		0:昇順

	//////////////////////////////////////
	// DB Access result
	public
	long			errcode = 0;
	public
	String			errmsg = new String();
	public
	long			exec_result;
	/**
	 * Holds the statement text of the latest insert, update, setDeleteFlg, delete or execute call;
	 * the select methods do not set it.
	 */
	public
	String			m_last_sql = new String();

	//////////////////////////////////////
	// constructor
	public trn_bbs_index()
	{
		// The field initializers only give empty strings, so clear is what puts the defaults such
		// as f_class "1" and pageSize 20 in place.
		clear();
	}

	/**
	 * Resets the column and setting fields and the three child lists to the defaults of a new
	 * top-level article, but leaves the six private vectors, MstUserParam, MstBbsTitle and
	 * MstBbsParam untouched.
	 */
	public
	void clear()
	{
		sel_no = "";

		folder_id = "";								//フォルダID
		
		// "0" stands until setOneData mode 1 replaces the stored value with the row's own sel_no.
		f_bbs_g_no = "0";							//掲示板で使用するスレッドのルートNO
		
		f_class = "1";								//記事クラス　1:記事　　2:返信
	
		f_up_no = "0";								//上位記事NO
		
		html_mode_flg = "1";						//　1:テキスト　2:TAB無しPRE書式　3:HTML
	
		priority = "2";								//　1:高　　2:中　　3:低

		write_date = "";							//記事作成日時
	
		writer_id = "";								//書込みユーザ

		writer_name = "";							//書込みユーザの捜査員氏名

		write_title = "";							//記事件名

		attach_filecount = "0";						//添付ファイルの個数
		
		delete_flg = "0";							//　1:削除済　　0:有効
		
		confirm_flg = "1";							//　1:不要　　0:必要
		
		from_datetime = "";							//掲示期間 開始日時
	
		to_datetime = "";							//掲示期間 終了日時

		read_flg = "1";

		folder_name = "";
	
		folder_name_r = "";							//　フォルダ　説明

		contents = "";

		lineResFlg = "1";

		confirmFlg = "1";

		timeLimit = 0;

		targetPage = 0;

		// Default display is thread mode, newest first by bbsDisplayOrder 1.
		bbsDisplayMode = 2;

		bbsDisplayOrder = 1;

		maxPage = 0;

		pageSize = 20;

		// The child lists are reset too, so after getOneData fails and calls clear no attachments,
		// line responses or confirmations of an earlier article remain.
		attachFile.clear();
		bbs_lineres.clear();
		bbs_confirm.clear();

		errcode = 0;
		errmsg = "";
		m_last_sql = "";
	}

	///////////////////////////////////////
	//   Public Functions
	///////////////////////////////////////
	public
	boolean getNoReadAll(SessionAtr sa)
	{
		String		sql_query = "";
		String		sql_order = "";
		int			iloop;

		// Cleared up front, so on an early false return the list is empty; after a later exception
		// the items added before it stay in the list.
		if (m_VectorNoRead.size() > 0) {
			m_VectorNoRead.clear();
		}
		//////////////////////////////////////////////
		//記事の開始日時と終了日時から掲示時間内を判別
		Datetime	dt = new Datetime();
		String		sNowDatetime = "";

		// Only the date part, the first ten characters, is used, so from/to values are compared as
		// strings against the same leading date layout.
		sNowDatetime = dt.getString().substring(0,10);	//終了日の日付だけ
		/////////////////////////////////////////////////

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}

		//SQL where 句
		//folder_idを指定して条件を*で*indexから*、contentsがないので後で読み込む
		if (3 == bbsDisplayMode) {
			//記事NO
			if (1 == bbsDisplayOrder){
				// Mode 3 sorts by article number only; other modes sort by write_date and fall
				// back to sel_no when two posts share a date; bbsDisplayOrder 1 reverses both
				// keys.
				sql_order = " order by trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.sel_no;";
			}
		} else {
			//初期設定　投稿順
			if (1 == bbsDisplayOrder){
				sql_order = " order by trn_bbs_index.write_date desc,trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.write_date,trn_bbs_index.sel_no;";
			}
		}

		mst_bbs_title bMstBbsTitle = new mst_bbs_title();
		// The title list is read and narrowed by setACL(sa) and checkACL(1); only the entries left
		// in its VectorCache are visited below.
		bMstBbsTitle.getAllDataInCache();
		bMstBbsTitle.setACL(sa);
		bMstBbsTitle.checkACL(1);			//選択されているモード による

		for (iloop = 0; iloop < bMstBbsTitle.VectorCache().size(); iloop++) {
			//既読フラグ付きのSQLで行う。
			timeLimit = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).paramTimeLimit;

			// Folders whose f_flg is not "1" are skipped completely and contribute nothing.
			if (true == ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_flg.equals("1")) {
				sql_query = "select";
				sql_query += " trn_bbs_index.sel_no,";
				sql_query += " trn_bbs_index.folder_id,";
				sql_query += " trn_bbs_index.f_bbs_g_no,";
				sql_query += " trn_bbs_index.f_class,";
				sql_query += " trn_bbs_index.f_up_no,";
				sql_query += " trn_bbs_index.html_mode_flg,";
				sql_query += " trn_bbs_index.priority,";
				sql_query += " trn_bbs_index.write_date,";
				sql_query += " trn_bbs_index.writer_id,";
				sql_query += " trn_bbs_index.writer_name,";
				sql_query += " trn_bbs_index.write_title,";
				sql_query += " trn_bbs_index.attach_filecount,";
				sql_query += " trn_bbs_index.delete_flg,";
				sql_query += " trn_bbs_index.confirm_flg,";
				sql_query += " trn_bbs_index.from_datetime,";
				sql_query += " trn_bbs_index.to_datetime,";

				sql_query += " trn_bbs_readflg.flg";
				sql_query += " from trn_bbs_index";

				sql_query += " left outer join trn_bbs_readflg";
				sql_query += " on trn_bbs_index.sel_no = trn_bbs_readflg.sel_no";
				// The user condition sits in the ON clause rather than WHERE, so articles without
				// a flag row for this user still come back, with a null flg.
				sql_query += "  and trn_bbs_readflg.user_id='" + StrConv.replaceSqlstr(sa.m_user_id) + "'";

				sql_query += " where trn_bbs_index.folder_id='" + StrConv.replaceSqlstr(((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).folder_id) + "'";
				sql_query += " and trn_bbs_index.delete_flg=0";

				//掲載開始・終了
				if (((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).paramTimeLimit > 0) {
					// Applied only when the folder's paramTimeLimit is positive; an empty bound
					// counts as open, so an article with both bounds empty always passes.
					sql_query += " and (trn_bbs_index.from_datetime='' or trn_bbs_index.from_datetime<='" + sNowDatetime + "')";
					sql_query += " and (trn_bbs_index.to_datetime='' or trn_bbs_index.to_datetime>='" + sNowDatetime + "')";
				}
				sql_query += sql_order;

				try
				{
					ResultSet rset = bDB.select(sql_query);

					while (rset.next() == true)
					{								 	    		
						trn_bbs_index item = new trn_bbs_index();

						item.sel_no = rset.getString(1).trim();				//連番
						item.folder_id = rset.getString(2).trim();			//フォルダID
						item.f_bbs_g_no = rset.getString(3).trim();					//掲示板で使用するスレッドのルートNO
						item.f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
	
						item.f_up_no = rset.getString(5).trim();			//上位記事NO
		
						item.html_mode_flg = rset.getString(6).trim();		//　1:テキスト　2：PRE式 3：HTML
	
						item.priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低

						item.write_date = rset.getString(8).trim();			//記事作成日時
	
						item.writer_id = rset.getString(9).trim();			//書込みユーザ

						item.writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名

						item.write_title = rset.getString(11).trim();		//記事件名

						item.attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
		
						item.delete_flg = rset.getString(13).trim();		//　1:削除済　　0:有効
		
						item.confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
		
						item.from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
	
						item.to_datetime = rset.getString(16).trim();		//掲示期間 終了日時

						// A null flag means this user has no trn_bbs_readflg row for the article,
						// stored as "" and treated as unread below.
						if (rset.getString(17) == null) {
							item.read_flg = "";
						} else {
							item.read_flg = rset.getString(17).trim();
						}
						// Rows with a non-empty flag other than "1" are skipped, so for example
						// "2" is left out while "" and "1" go on to be loaded.
						if ((1 <= item.read_flg.length())&&(false == item.read_flg.equals("1"))) {
						} else {
							item.timeLimit = timeLimit;
							attach_filecount = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).attach_filecount;
							// Keeps the article's own confirm setting in confirmFlg alongside
							// confirm_flg.
							item.confirmFlg = item.confirm_flg;

							//bbs_paramを取得する。
							//folder_idで全体を取得する
							item.MstBbsParam.getParam(((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).folder_id);
							// Must be set before getOneData below, because getOneData reads
							// lineResFlg to decide whether to load one-line responses.
							item.lineResFlg = item.MstBbsParam.lineResFlg;	//一行レスはその記事のフォルダの設定
							//mst_bbs_title
							item.MstBbsTitle.folder_id = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).folder_id;
							// The item carries its folder's title details so it can be shown on
							// its own, away from the folder cache; paramTimeLimit gets the
							// folder's value read at the top of this loop.
							item.MstBbsTitle.f_name = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_name;
							item.MstBbsTitle.f_name_r = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_name_r;
							item.MstBbsTitle.f_bbs_g_id = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_bbs_g_id;
							item.MstBbsTitle.f_disp_no = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_disp_no;
							item.MstBbsTitle.f_class = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_class;
							item.MstBbsTitle.f_up_id = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_up_id;
							item.MstBbsTitle.f_flg = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_flg;
							item.MstBbsTitle.read_level = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).read_level;
							item.MstBbsTitle.write_level = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).write_level;
							item.MstBbsTitle.attach_filecount = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).attach_filecount;
							item.MstBbsTitle.f_info = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_info;
							item.MstBbsTitle.f_defo = ((mst_bbs_title)bMstBbsTitle.VectorCache().elementAt(iloop)).f_defo;
							item.MstBbsTitle.paramTimeLimit = timeLimit;

							//追加情報
							item.getOneData();	//追加情報の抽出

							//設定
							if (item.MstBbsParam.writeTimeFlg.equals("2")) {
								//2:日付
								item.write_date = item.write_date.substring(0,10);
							}
							//item.writer_nameはgetOneData()で取得できる。
							//ニックネーム使用時のみ
							if (item.MstBbsParam.nickNameFlg.equals("1")){
								//bbs_paramにより捜査員名を設定
								item.setWriterName(item.MstBbsParam.writerIdFlg,item.MstBbsParam.writerGroupFlg);
							}
							// By here getOneData has re-read the row and joined the body;
							// write_date has been cut to ten characters when writeTimeFlg is "2",
							// and writer_name rebuilt by setWriterName when nickNameFlg is "1".
							// Mode "1" turns line breaks into BR tags and then applies
							// lowResTextColor.
							if (item.html_mode_flg.equals("1")) {
								//テキスト
								item.contents = StrConv.crLf_to_BR(item.contents);
								//表示色変換
								item.contents = StrConv.addResColor(item.contents,item.MstBbsParam.lowResTextColor);
							}
							// Mode "2" only wraps the body in PRE tags, with no line-break
							// conversion and no colouring.
							if (item.html_mode_flg.equals("2")) {
								//TAB無しPRE書式
								//表示色変換は不要
								item.contents = "<PRE>" + item.contents + "</PRE>";
							}
							// Mode "3" keeps the stored markup and only applies lowResTextColor.
							if (item.html_mode_flg.equals("3")) {
								//HTML
								item.contents = StrConv.addResColor(item.contents,item.MstBbsParam.lowResTextColor);
							}
							//返信記事芋蔓式抽出
							trn_bbs_index th = new trn_bbs_index();	//自分の項目を上書きしないよう別に抽出
							// A separate instance keeps getArticleFromDB from overwriting the
							// item's fields and vectors; it carries clear() defaults, so the
							// thread is sorted by write_date descending with timeLimit 0, and its
							// boolean result is not checked.
							th.getArticleFromDB(item.f_bbs_g_no,sa);	//f_bbs_g_no
							// The item's article vector receives the whole ordered thread, which
							// includes the item itself.
							item.VectorArticle().addAll(th.VectorArticle());
							m_VectorNoRead.addElement(item);
						}
					}
					rset.close();
				} catch (Exception e) {
					bDB.close();
					return false;
				}
			}
		}
		bDB.close();
		return true;
	}

	public
	void getVectorNoRead()
	{
		int				iloop;

		if (m_VectorNoRead.size() > 0) {
			m_VectorNoRead.clear();
		}
		for (iloop=0;iloop<m_VectorDisplayList.size();iloop++) {
			if ((!((trn_bbs_index)m_VectorDisplayList.elementAt(iloop)).read_flg.equals("2"))&&
				(!((trn_bbs_index)m_VectorDisplayList.elementAt(iloop)).read_flg.equals("3"))) {
				m_VectorNoRead.addElement(m_VectorDisplayList.elementAt(iloop));
			}
		}
	}

	public
	boolean getArticleFromDB(String in_bbs_g_no, SessionAtr sa)
	{
		String		sql_query = "";
		String		sql_order = "";
		int			iloop;
		int			ii;

		// All three vectors are emptied first, so a failed call leaves no rows of an earlier
		// thread behind.
		if (m_VectorCache.size() > 0) {
			m_VectorCache.clear();
		}
		if (m_VectorArticle.size() > 0) {
			m_VectorArticle.clear();
		}
		if (m_VectorArticleTmp.size() > 0) {
			m_VectorArticleTmp.clear();
		}

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}

		//SQL where 句
		//folder_idを指定して条件を*で*indexから*、contentsがないので後で読み込む
		//記事表示順
		if (3 == bbsDisplayMode) {
			//記事NO
			if (1 == bbsDisplayOrder){
				sql_order = " order by trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.sel_no;";
			}
		} else {
			//初期設定　投稿順
			if (1 == bbsDisplayOrder){
				sql_order = " order by trn_bbs_index.write_date desc,trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.write_date,trn_bbs_index.sel_no;";
			}
		}

		sql_query = "select";
		sql_query += " trn_bbs_index.sel_no,";
		sql_query += " trn_bbs_index.folder_id,";
		sql_query += " trn_bbs_index.f_bbs_g_no,";
		sql_query += " trn_bbs_index.f_class,";
		sql_query += " trn_bbs_index.f_up_no,";
		sql_query += " trn_bbs_index.html_mode_flg,";
		sql_query += " trn_bbs_index.priority,";
		sql_query += " trn_bbs_index.write_date,";
		sql_query += " trn_bbs_index.writer_id,";
		sql_query += " trn_bbs_index.writer_name,";
		sql_query += " trn_bbs_index.write_title,";
		sql_query += " trn_bbs_index.attach_filecount,";
		sql_query += " trn_bbs_index.delete_flg,";
		sql_query += " trn_bbs_index.confirm_flg,";
		sql_query += " trn_bbs_index.from_datetime,";
		sql_query += " trn_bbs_index.to_datetime,";

		sql_query += " trn_bbs_readflg.flg";
		sql_query += " from trn_bbs_index";

		sql_query += " left outer join trn_bbs_readflg";
		sql_query += " on trn_bbs_index.sel_no = trn_bbs_readflg.sel_no";
		sql_query += "  and trn_bbs_readflg.user_id='" + StrConv.replaceSqlstr(sa.m_user_id) + "'";

		// sqlNumber turns a non-numeric thread number into NULL, and "= NULL" matches no row in
		// SQL.
		sql_query += " where trn_bbs_index.f_bbs_g_no=" + sqlNumber(in_bbs_g_no);
		sql_query += sql_order;

		try
		{
			ResultSet rset = bDB.select(sql_query);
			// Reset before the loop; after it, this instance's column fields hold the values of
			// the last row returned.
			sel_no = "";
			while (rset.next() == true)
			{								 	    		
				trn_bbs_index item = new trn_bbs_index();

				sel_no = rset.getString(1).trim();				//連番
				item.sel_no = sel_no;
				
				folder_id = rset.getString(2).trim();			//フォルダID
				item.folder_id = folder_id;
				
				f_bbs_g_no = rset.getString(3).trim();					//掲示板で使用するスレッドのルートNO
				item.f_bbs_g_no = f_bbs_g_no;
				
				f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
				item.f_class = f_class;
		
				f_up_no = rset.getString(5).trim();			//上位記事NO
				item.f_up_no = f_up_no;

				html_mode_flg = rset.getString(6).trim();			//　1:テキスト　2：PRE式 3：HTML
				item.html_mode_flg = html_mode_flg;
				
				priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低
				item.priority = priority;

				write_date = rset.getString(8).trim();			//記事作成日時
				item.write_date = write_date;
		
				writer_id = rset.getString(9).trim();			//書込みユーザ
				item.writer_id = writer_id;

				writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名
				item.writer_name = writer_name;

				write_title = rset.getString(11).trim();		//記事件名
				item.write_title = write_title;

				attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
				item.attach_filecount = attach_filecount;
		
				delete_flg = rset.getString(13).trim();			//　1:削除済　　0:有効
				item.delete_flg = delete_flg;
		
				confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
				item.confirm_flg = confirm_flg;
		
				from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
				item.from_datetime = from_datetime;
	
				to_datetime = rset.getString(16).trim();		//掲示期間 終了日時
				item.to_datetime = to_datetime;
	
				// A null flag means no flag row for this user and is stored as "".
				if (rset.getString(17) == null) {
					read_flg = "";
				} else {
					read_flg = rset.getString(17).trim();	//ReadFlag
				}
				item.read_flg = read_flg;

				m_VectorCache.addElement(item);											 
			}      
		}
		catch (Exception e)
		{
			bDB.close();
			return false;
		}
		bDB.close();

		//Search
		for (iloop=0;iloop<m_VectorCache.size();iloop++)
		{
			// Every row here already belongs to one thread; deleted rows are kept so replies below
			// them still have a parent, with the title replaced by a placeholder.
			if (true == f_bbs_g_no.equals(((trn_bbs_index)m_VectorCache.elementAt(iloop)).f_bbs_g_no)) {	
				if (((trn_bbs_index)m_VectorCache.elementAt(iloop)).delete_flg.equals("1")){
					((trn_bbs_index)m_VectorCache.elementAt(iloop)).write_title = "&nbsp;&nbsp;--&nbsp;delete&nbsp;--&nbsp;&nbsp;";
				}
				m_VectorArticleTmp.addElement(m_VectorCache.elementAt(iloop));
			}
		}
		//MasterNo.を見つける
		for (ii=0;ii<m_VectorArticleTmp.size();ii++) {
			// The first f_class "1" row becomes the root and leaves the work list; the walk below
			// reads the first element of m_VectorArticle, so the thread is expected to contain
			// such a row.
			if (((trn_bbs_index)m_VectorArticleTmp.elementAt(ii)).f_class.equals("1")) {
				//MasterNo.
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(ii));
				m_VectorArticleTmp.remove(ii);
				break;			//必ずclass=1は1つ
			}
		}

		String			tgt_up_no = "";

		// The walk starts from the root: the next article is the oldest reply to the article just
		// placed.
		tgt_up_no = ((trn_bbs_index)m_VectorArticle.elementAt(0)).sel_no;
		iloop = 0;
		int			tgt_index = 0;

		//m_VectorCache...ReplyReplyJoin
		while (m_VectorArticleTmp.size() > 0) {										//記事残りがある限り
			//最初の回答は常にあるため　class=1
			tgt_index = getOldArticle(tgt_up_no);
			// Depth-first walk. With root 10, replies 11 (to 10), 12 (to 11) and 13 (to 10) in
			// date order: 11 is placed, then 12; 12 has no reply, so the search steps back through
			// 11 to 10, finds 13, and the order is 10, 11, 12, 13.
			if (-1 != tgt_index) {
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(tgt_index));
				tgt_up_no = ((trn_bbs_index)m_VectorArticleTmp.elementAt(tgt_index)).sel_no;
				m_VectorArticleTmp.remove(tgt_index);

			} else {
				//もうない。
				tgt_index = m_VectorArticle.size() - 2; 		//２つ前の記事から調べる

				// A size of one means the root itself has no reply left, so anything remaining has
				// no parent in the thread.
				if (-1 == tgt_index) {
					//m_VectorArticle.size()=1の場合
					break;
				}
				// Scans back from the article before the last one, because the last one has just
				// been shown to have no remaining reply.
				while (-1 < tgt_index) {
					tgt_up_no = ((trn_bbs_index)m_VectorArticle.elementAt(tgt_index)).sel_no;
					if (-1 < getOldArticle(tgt_up_no)) {
						//あった。loop の外でもう一回さがす。
						break;
					}
					tgt_index = tgt_index - 1;
				}
				// The parent found here becomes tgt_up_no, and the next loop pass picks its oldest
				// reply; when none is found, the remaining rows are replies whose parent is not in
				// the thread and they are left out of m_VectorArticle.
				if (-1 < tgt_index) {
					tgt_index = getOldArticle(tgt_up_no);
				} else {
					//親の見つからない返信だけが残っている
					break;
				}
			}
		}

		//次を表示
		for (iloop=0;iloop<m_VectorArticle.size();iloop++) {
			// m_VectorArticle stays filled either way; the result only tells whether anything in
			// the thread is visible.
			if (true == ((trn_bbs_index)m_VectorArticle.elementAt(iloop)).delete_flg.equals("0")) {
				if (0 < timeLimit) {
					if (true == isTimeLimit(((trn_bbs_index)m_VectorArticle.elementAt(iloop)).from_datetime,((trn_bbs_index)m_VectorArticle.elementAt(iloop)).to_datetime)) {
						return true;
					}
				} else {
					return true;
				}
			}
		}
		return false;
	}


	public
	boolean getArticle()
	{
		int			iloop;
		int			ii;

		if (m_VectorArticle.size() > 0) {
			m_VectorArticle.clear();
		}
		if (m_VectorArticleTmp.size() > 0) {
			m_VectorArticleTmp.clear();
		}
		//Search
		for (iloop=0;iloop<m_VectorCache.size();iloop++)
		{
			// The cache can hold many threads, so only rows whose f_bbs_g_no equals this
			// instance's value are taken.
			if (true == f_bbs_g_no.equals(((trn_bbs_index)m_VectorCache.elementAt(iloop)).f_bbs_g_no)) {	
				if (((trn_bbs_index)m_VectorCache.elementAt(iloop)).delete_flg.equals("1")){
					((trn_bbs_index)m_VectorCache.elementAt(iloop)).write_title = "&nbsp;&nbsp;--&nbsp;delete&nbsp;--&nbsp;&nbsp;";
				}
				m_VectorArticleTmp.addElement(m_VectorCache.elementAt(iloop));
			}
		}
		//MasterNo.を見つける
		for (ii=0;ii<m_VectorArticleTmp.size();ii++) {
			// Only the first f_class "1" row of the thread becomes the root, and it leaves the
			// work list; the first element of m_VectorArticle is read next, so the thread is
			// expected to contain such a row.
			if (((trn_bbs_index)m_VectorArticleTmp.elementAt(ii)).f_class.equals("1")) {
				//MasterNo.
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(ii));
				m_VectorArticleTmp.remove(ii);
				break;			//必ずclass=1は1つ
			}
		}

		String			tgt_up_no = "";

		// Starting from the root, each step takes the oldest remaining reply to the article placed
		// last.
		tgt_up_no = ((trn_bbs_index)m_VectorArticle.elementAt(0)).sel_no;
		iloop = 0;
		int			tgt_index = 0;

		//m_VectorCache...ReplyReplyJoin
		while (m_VectorArticleTmp.size() > 0) {										//記事残りがある限り
			//最初の回答は常にあるため　class=1
			tgt_index = getOldArticle(tgt_up_no);
			// When the article placed last has no reply left, the search steps back through
			// earlier placed articles until one still has a reply.
			if (-1 != tgt_index) {
				m_VectorArticle.addElement(m_VectorArticleTmp.elementAt(tgt_index));
				tgt_up_no = ((trn_bbs_index)m_VectorArticleTmp.elementAt(tgt_index)).sel_no;
				m_VectorArticleTmp.remove(tgt_index);

			} else {
				//もうない。
				tgt_index = m_VectorArticle.size() - 2; 		//２つ前の記事から調べる

				if (-1 == tgt_index) {
					//m_VectorArticle.size()=1の場合
					break;
				}
				while (-1 < tgt_index) {
					tgt_up_no = ((trn_bbs_index)m_VectorArticle.elementAt(tgt_index)).sel_no;
					if (-1 < getOldArticle(tgt_up_no)) {
						//あった。loop の外でもう一回さがす。
						break;
					}
					tgt_index = tgt_index - 1;
				}
				// No earlier article has a remaining reply, so the leftover rows are replies
				// without a parent in the thread and they are dropped from the ordering.
				if (-1 < tgt_index) {
					tgt_index = getOldArticle(tgt_up_no);
				} else {
					//親の見つからない返信だけが残っている
					break;
				}
			}
		}

		//次を表示
		for (iloop=0;iloop<m_VectorArticle.size();iloop++) {
			// A deleted or out-of-period article does not count toward the result, though it stays
			// in m_VectorArticle.
			if (true == ((trn_bbs_index)m_VectorArticle.elementAt(iloop)).delete_flg.equals("0")) {
				if (0 < timeLimit) {
					if (true == isTimeLimit(((trn_bbs_index)m_VectorArticle.elementAt(iloop)).from_datetime,((trn_bbs_index)m_VectorArticle.elementAt(iloop)).to_datetime)) {
						return true;
					}
				} else {
					return true;
				}
			}
		}
		return false;
	}

	private
	int getOldArticle(String up_no)
	{
		int			iret = -1;
		int			iloop;
		String		tgt_date = "";
		String		tgt_sel_no = "";

		for(iloop=0;iloop<m_VectorArticleTmp.size();iloop++){
			if (true == ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).f_up_no.equals(up_no)) {
				// An empty tgt_date means no candidate has been chosen yet, so the first match is
				// taken as it stands.
				if (0 == tgt_date.length()) {
					tgt_date = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).write_date;
					tgt_sel_no = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).sel_no;
					iret = iloop;
				} else {
					//投稿日時が同じ場合
					if (0 == tgt_date.compareTo(((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).write_date)){
						// Same date: the candidate is replaced only when the new sel_no sorts
						// lower.
						if (0 < tgt_sel_no.compareTo (((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).sel_no)) {
							//sel_noの若い方を取る
							tgt_date = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).write_date;
							tgt_sel_no = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).sel_no;
							iret = iloop;
						}
					}
					// An earlier date always replaces the current candidate.
					if (0 < tgt_date.compareTo(((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).write_date)){
						//古い記事
						tgt_date = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).write_date;
						tgt_sel_no = ((trn_bbs_index)m_VectorArticleTmp.elementAt(iloop)).sel_no;
						iret = iloop;
					}
				}
			}
		}
		return iret;
	}

	public
	boolean getTrnBbsIndex(String sel_no, String shareUser, String UserId)
	{
		String	sql_query = "";

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}

		// Without the join, "select *" is read by position, so the table's first sixteen columns
		// must be in the same order as the explicit column list.
		if (true == shareUser.equals("1")) {
			sql_query = "select";
			sql_query += " trn_bbs_index.sel_no,";
			sql_query += " trn_bbs_index.folder_id,";
			sql_query += " trn_bbs_index.f_bbs_g_no,";
			sql_query += " trn_bbs_index.f_class,";
			sql_query += " trn_bbs_index.f_up_no,";
			sql_query += " trn_bbs_index.html_mode_flg,";
			sql_query += " trn_bbs_index.priority,";
			sql_query += " trn_bbs_index.write_date,";
			sql_query += " trn_bbs_index.writer_id,";
			sql_query += " trn_bbs_index.writer_name,";
			sql_query += " trn_bbs_index.write_title,";
			sql_query += " trn_bbs_index.attach_filecount,";
			sql_query += " trn_bbs_index.delete_flg,";
			sql_query += " trn_bbs_index.confirm_flg,";
			sql_query += " trn_bbs_index.from_datetime,";
			sql_query += " trn_bbs_index.to_datetime,";

			sql_query += " trn_bbs_readflg.flg";
			sql_query += " from trn_bbs_index";

			sql_query += " left outer join trn_bbs_readflg";
			sql_query += " on trn_bbs_index.sel_no = trn_bbs_readflg.sel_no";
			sql_query += "  and trn_bbs_readflg.user_id='" + StrConv.replaceSqlstr(UserId) + "'";

			sql_query += " where trn_bbs_index.sel_no=" + sqlNumber(sel_no);
		}else{
			//flgしないときはindexだけ読む
			sql_query = "select * from trn_bbs_index";
			sql_query += " where sel_no=" + sqlNumber(sel_no);
		}
		try
		{
			ResultSet rset = bDB.select(sql_query);
			// this.sel_no names the field; the bare sel_no in this method is the parameter.
			this.sel_no = "";
			while (rset.next() == true)
			{
				this.sel_no = rset.getString(1).trim();				//連番
				
				folder_id = rset.getString(2).trim();			//フォルダID
				
				f_bbs_g_no = rset.getString(3).trim();				//掲示板で使用するスレッドのルートNO
				
				f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
		
				f_up_no = rset.getString(5).trim();			//上位記事NO
		
				html_mode_flg = rset.getString(6).trim();			//　1:テキスト　2：PRE式 3：HTML
				
				priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低

				write_date = rset.getString(8).trim();			//記事作成日時
		
				writer_id = rset.getString(9).trim();			//書込みユーザ

				writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名

				write_title = rset.getString(11).trim();		//記事件名

				attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
		
				delete_flg = rset.getString(13).trim();			//　1:削除済　　0:有効
		
				confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
		
				from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
	
				to_datetime = rset.getString(16).trim();		//掲示期間 終了日時

				read_flg = "";
				if (true == shareUser.equals("1")) {
					if (rset.getString(17) == null) {
						read_flg = "";
					} else {
						read_flg = rset.getString(17).trim();
					}
				}
			}      
		}
		catch (Exception e)
		{
			bDB.close();
			return false;
		}

		bDB.close();
		return true;
	}

	public
	boolean getOneData()
	{
		String	sql_query = "";
		String	sTmp = "";

		// Emptied first so repeated calls do not append to lists of an earlier read.
		attachFile.clear();
		bbs_lineres.clear();
		bbs_confirm.clear();

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}
		sql_query = "select * from trn_bbs_index" +
					" where sel_no=" + sqlNumber(sel_no) + ";";
		try
		{
			ResultSet rset = bDB.select(sql_query);
			// Emptied so that a missing row, or an exception on the first query, shows up as an
			// empty sel_no in the check below.
			sel_no = "";
			while (rset.next() == true)
			{								 	    		
				sel_no = rset.getString(1).trim();				//連番
				
				folder_id = rset.getString(2).trim();			//フォルダID
				
				f_bbs_g_no = rset.getString(3).trim();				//掲示板で使用するスレッドのルートNO
				
				f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
		
				f_up_no = rset.getString(5).trim();			//上位記事NO
		
				html_mode_flg = rset.getString(6).trim();			//　1:テキスト　2：PRE式 3：HTML
				
				priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低

				write_date = rset.getString(8).trim();			//記事作成日時
		
				writer_id = rset.getString(9).trim();			//書込みユーザ

				writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名

				write_title = rset.getString(11).trim();		//記事件名

				attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
		
				delete_flg = rset.getString(13).trim();			//　1:削除済　　0:有効
		
				confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
		
				from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
	
				to_datetime = rset.getString(16).trim();		//掲示期間 終了日時

			}      
		}
		catch (Exception e)
		{
		}
		if (1 > sel_no.length()) {
			bDB.close();
			// clear also puts lineResFlg and the other settings back to their defaults, so callers
			// must set them again after a failed read.
			clear();
			return false;
		}

		//本文を連結する
		sql_query = "select * from trn_bbs_contents";
		sql_query += " where index_sel_no=" + sel_no;
		sql_query += " order by sub_no;";
		contents = "";
		try
		{
			ResultSet rset = bDB.select(sql_query);
			while (rset.next() == true)
			{
				// Body pieces are appended in sub_no order without trimming, so spacing and line
				// breaks at piece boundaries are kept.
				contents = contents + rset.getString(3);
			}		
		}
		catch (Exception e)
		{
			//例外処理
			bDB.close();
			clear();
			return false;
		}

		attachFile.clear();
		// The attachment query is skipped when the stored count is "0".
		if (!attach_filecount.equals("0")){

			sql_query = "select trn_file_header.sel_no as sel_no,";
			sql_query += " trn_file_header.passwd as passwd,";
			sql_query += " trn_file_header.filename as filename,";
			sql_query += " trn_file_header.length as length";

			sql_query += " from trn_bbs_file,trn_file_header";
			sql_query += " where trn_bbs_file.index_sel_no=" + sel_no;
			sql_query += " and trn_bbs_file.file_sel_no=trn_file_header.sel_no";
			sql_query += " order by trn_bbs_file.sub_no;";

			try
			{
				ResultSet rset = bDB.select(sql_query);
				while (rset.next() == true)
				{								 	    		
					trn_file_header item = new trn_file_header();

					item.sel_no = rset.getString(1).trim();
					item.passwd = rset.getString(2).trim();
					item.filename = rset.getString(3).trim();
					item.length = rset.getString(4).trim();

					// Attachments are kept in trn_bbs_file.sub_no order.
					attachFile.VectorAccess().addElement(item);											 
				}      		
			}
			catch (Exception e)
			{
				//例外処理
				bDB.close();
				clear();
				return false;
			}
		}
		MstUserParam.clear();
		// The user parameters of the article's writer, cleared first so a writer without
		// parameters leaves no values from an earlier read.
		MstUserParam.getParam(writer_id);

		if (lineResFlg.equals("1")){
			sql_query = "select * from trn_bbs_lineres";
			sql_query += " where index_sel_no=" + sel_no;
			sql_query += " order by sel_no;";
			try
			{
				ResultSet rset = bDB.select(sql_query);
				while (rset.next() == true)
				{								 	    		
					trn_bbs_lineres item = new trn_bbs_lineres();

					item.sel_no = rset.getString(1).trim();
					item.index_sel_no = rset.getString(2).trim();
					item.write_date = rset.getString(3).trim();
					item.writer_id = rset.getString(4).trim();
					item.writer_name = rset.getString(5).trim();
					item.write_body = rset.getString(6).trim();

					bbs_lineres.VectorAccess().addElement(item);											 
				}      		
			}
			catch (Exception e)
			{
				//例外処理
				bDB.close();
				clear();
				return false;
			}
		}

		// "1" means no confirmation is needed; the join with mst_staff leaves out confirmation
		// rows whose user has no staff record.
		if (!confirm_flg.equals("1")){
			sql_query = "select index_sel_no,user_id,stat,staff_name_fast,staff_name_second";
			sql_query += "  from trn_bbs_confirm,mst_staff";
			sql_query += " where index_sel_no=" + sel_no;
			sql_query += " and user_id=staff_id";
			sql_query += " order by user_id;";

			try
			{
				ResultSet rset = bDB.select(sql_query);
				while (rset.next() == true)
				{								 	    		
					trn_bbs_confirm item = new trn_bbs_confirm();

					item.index_sel_no = rset.getString(1).trim();
					item.user_id = rset.getString(2).trim();
					item.stat = rset.getString(3).trim();
					item.user_name = rset.getString(4).trim();
					sTmp = rset.getString(5).trim();

					// The two name parts are joined with a space only when the second is
					// non-empty: "A" and "B" give "A B", while "A" and "" give "A".
					if (0 < sTmp.length()) {
						item.user_name = item.user_name + " " + sTmp;
					}
					bbs_confirm.VectorAccess().addElement(item);											 
				}      		
			}
			catch (Exception e)
			{
				//例外処理
				bDB.close();
				clear();
				return false;
			}
		}
		bDB.close();
		return true;
	}


	public
	boolean setOneData(int SQL_mode)	//SQL_mode	1:InsertNew(f_bbs_g_no更新あり)	2:Update	3:InsertNew(f_bbs_g_no更新なし)
	{								//後処理	trn_bbs_contents trn_bbs_readflg データ更新
		String		sql_query = "";

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}
		Datetime	DT = new Datetime();
		write_date = DT.getString();

		//insert
		if ((1 == SQL_mode)||(3 == SQL_mode)) {

			sql_query = "insert into trn_bbs_index values(";
			// BaseDB.m_db_class picks how the key is generated: "1" uses nextval on a sequence,
			// "3" uses trn_bbs_indexSeq.NextVal, and "2" adds no key value, so the values list
			// then starts at folder_id.
			if (BaseDB.m_db_class.equals("1")==true) {
				sql_query += " nextval('trn_bbs_index_sel_no_seq'),";
			}
			if (BaseDB.m_db_class.equals("2")==true) {
			}
			if (BaseDB.m_db_class.equals("3")==true) {
				sql_query += " trn_bbs_indexSeq.NextVal,";
			}
			sql_query += "'" + StrConv.replaceSqlstr(folder_id) + "',";		//フォルダID
			sql_query += sqlNumber(f_bbs_g_no) + ",";					//掲示板で使用するスレッドのルートNO
			sql_query += sqlNumber(f_class) + ",";					//記事クラス　1:記事　　2:返信
			sql_query += sqlNumber(f_up_no) + ",";					//上位記事NO
			sql_query += sqlNumber(html_mode_flg) + ",";			//　1:テキスト　2：PRE式 3：HTML
			sql_query += sqlNumber(priority) + ",";					//　1:高　　2:中　　3:低
			sql_query += "'" + StrConv.replaceSqlstr(write_date) + "',";	//記事作成日時
			sql_query += "'" + StrConv.replaceSqlstr(writer_id) + "',";		//書込みユーザ
			sql_query += "'" + StrConv.replaceSqlstr(writer_name) + "',";	//書込みユーザの捜査員氏名
			sql_query += "'" + StrConv.replaceSqlstr(write_title) + "',";	//記事件名
			sql_query += sqlNumber(attach_filecount) + ",";			//添付ファイルの個数
			sql_query += sqlNumber(delete_flg) + ",";						//　1:削除済　　0:有効
			sql_query += sqlNumber(confirm_flg) + ",";					//　1:不要　　0:必要
			sql_query += "'" + StrConv.replaceSqlstr(from_datetime) + "',";	//掲示期間 開始日時
			sql_query += "'" + StrConv.replaceSqlstr(to_datetime) + "');";		//掲示期間 終了日時

			//insert 実行
			if (true == bDB.execute(sql_query)) {
	
				// The new key is read back as the largest sel_no in the table.
				sql_query = "select max(sel_no) from trn_bbs_index;";
				sel_no = "";
				try
				{
					ResultSet rset = bDB.select(sql_query);
					while (rset.next() == true)
					{
						sel_no = rset.getString(1).trim();
					}
				}
				catch (Exception e) {
				
				}
		
			}
			// Mode 1 makes the post its own thread root by copying its sel_no into f_bbs_g_no;
			// mode 3 keeps the given f_bbs_g_no, as a reply in an existing thread does.
			if (1 == SQL_mode)
			{
				//also F_bbs_g_no update
				sql_query = "update trn_bbs_index set";
				sql_query += " f_bbs_g_no=sel_no";
				sql_query += " where sel_no=" + sqlNumber(sel_no) + ";";
				bDB.execute(sql_query);
			}
			//内容を後処理する
			trn_bbs_contents TrnBbsContents = new trn_bbs_contents();
			// The body is stored apart from the index row, keyed by the sel_no just read back.
			TrnBbsContents.setContents(sel_no,contents);

			trn_bbs_readflg TrnBbsReadflg = new trn_bbs_readflg();

			TrnBbsReadflg.user_id = writer_id;
			TrnBbsReadflg.sel_no = sel_no;
			TrnBbsReadflg.folder_id = folder_id;
			// The writer's own flag is "2", which getVectorNoRead treats as read, so the author
			// does not see the new post as unread.
			TrnBbsReadflg.flg = "2";
			TrnBbsReadflg.insert();

		}
		if (2 == SQL_mode) {
			sql_query = "update trn_bbs_index set ";
			sql_query += "folder_id='" + StrConv.replaceSqlstr(folder_id) + "',";
			sql_query += "f_bbs_g_no=" + sqlNumber(f_bbs_g_no) + ",";
			sql_query += "f_class=" + sqlNumber(f_class) + ",";
			sql_query += "f_up_no=" + sqlNumber(f_up_no) + ",";
			sql_query += "html_mode_flg=" + sqlNumber(html_mode_flg) + ",";
			sql_query += "priority=" + sqlNumber(priority) + ",";
			sql_query += "write_date='" + StrConv.replaceSqlstr(write_date) + "',";
			sql_query += "writer_id='" + StrConv.replaceSqlstr(writer_id) + "',";
			sql_query += "writer_name='" + StrConv.replaceSqlstr(writer_name) + "',";
			sql_query += "write_title='" + StrConv.replaceSqlstr(write_title) + "',";
			sql_query += "attach_filecount=" + sqlNumber(attach_filecount) + ",";
			sql_query += "delete_flg=" + sqlNumber(delete_flg) + ",";
			sql_query += "confirm_flg=" + sqlNumber(confirm_flg) + ",";
			sql_query += "from_datetime='" + StrConv.replaceSqlstr(from_datetime) + "',";
			sql_query += "to_datetime='" + StrConv.replaceSqlstr(to_datetime) + "'";
			sql_query += " where sel_no=" + sqlNumber(sel_no) + ";";
			// The update rewrites every column from this instance's fields, so a caller must load
			// the row first or unchanged columns get this instance's current values.
			bDB.execute(sql_query);
		}
		bDB.close();

		//内容を後処理する
		trn_bbs_contents TrnBbsContents = new trn_bbs_contents();
		// Runs for every mode; for mode 2 this is where the edited body is saved.
		TrnBbsContents.setContents(sel_no,contents);

		return true;
	}

	public
	boolean getAllDataInCache(SessionAtr sa)
	{
		String		sql_query = "";
		String		sql_order = "";

		if (m_VectorCache.size() > 0) {
			m_VectorCache.clear();
		}
		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}

		//SQL where 句
		//folder_idを指定して条件を*で*indexから*、contentsがないので後で読み込む
		//取込順、記事順
		if (3 == bbsDisplayMode) {
			//記事NO
			if (1 == bbsDisplayOrder){
				sql_order = " order by trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.sel_no;";
			}
		} else {
			//初期設定　投稿順
			if (1 == bbsDisplayOrder){
				sql_order = " order by trn_bbs_index.write_date desc,trn_bbs_index.sel_no desc;";
			} else {
				sql_order = " order by trn_bbs_index.write_date,trn_bbs_index.sel_no;";
			}
		}

		if (true == sa.m_share_user.equals("1")) {
			//既読フラグをjoinして抽出
			sql_query = "select";
			sql_query += " trn_bbs_index.sel_no,";
			sql_query += " trn_bbs_index.folder_id,";
			sql_query += " trn_bbs_index.f_bbs_g_no,";
			sql_query += " trn_bbs_index.f_class,";
			sql_query += " trn_bbs_index.f_up_no,";
			sql_query += " trn_bbs_index.html_mode_flg,";
			sql_query += " trn_bbs_index.priority,";
			sql_query += " trn_bbs_index.write_date,";
			sql_query += " trn_bbs_index.writer_id,";
			sql_query += " trn_bbs_index.writer_name,";
			sql_query += " trn_bbs_index.write_title,";
			sql_query += " trn_bbs_index.attach_filecount,";
			sql_query += " trn_bbs_index.delete_flg,";
			sql_query += " trn_bbs_index.confirm_flg,";
			sql_query += " trn_bbs_index.from_datetime,";
			sql_query += " trn_bbs_index.to_datetime,";

			sql_query += " trn_bbs_readflg.flg";
			sql_query += " from trn_bbs_index";

			sql_query += " left outer join trn_bbs_readflg";
			sql_query += " on trn_bbs_index.sel_no = trn_bbs_readflg.sel_no";
			sql_query += "  and trn_bbs_readflg.user_id='" + StrConv.replaceSqlstr(sa.m_user_id) + "'";

			// No delete_flg condition here; deleted rows stay in the cache so thread ordering can
			// still place replies under them.
			sql_query += " where trn_bbs_index.folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";

			sql_query += sql_order;

		} else {
			//flgしないときはindexだけ読む
			sql_query = "select * from trn_bbs_index";
			sql_query += " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";
			sql_query += sql_order;
		}

		try
		{
			ResultSet rset = bDB.select(sql_query);
			sel_no = "";
			while (rset.next() == true)
			{								 	    		
				trn_bbs_index item = new trn_bbs_index();

				sel_no = rset.getString(1).trim();				//連番
				item.sel_no = sel_no;

				folder_id = rset.getString(2).trim();			//フォルダID
				item.folder_id = folder_id;

				f_bbs_g_no = rset.getString(3).trim();				//掲示板で使用するスレッドのルートNO
				item.f_bbs_g_no = f_bbs_g_no;

				f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
				item.f_class = f_class;

				f_up_no = rset.getString(5).trim();			//上位記事NO
				item.f_up_no = f_up_no;
	
				html_mode_flg = rset.getString(6).trim();			//　1:テキスト　2：PRE式 3：HTML
				item.html_mode_flg = html_mode_flg;
				
				priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低
				item.priority = priority;

				write_date = rset.getString(8).trim();			//記事作成日時
				item.write_date = write_date;
		
				writer_id = rset.getString(9).trim();			//書込みユーザ
				item.writer_id = writer_id;

				writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名
				item.writer_name = writer_name;

				write_title = rset.getString(11).trim();		//記事件名
				item.write_title = write_title;

				attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
				item.attach_filecount = attach_filecount;
		
				delete_flg = rset.getString(13).trim();			//　1:削除済　　0:有効
				item.delete_flg = delete_flg;
		
				confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
				item.confirm_flg = confirm_flg;
		
				from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
				item.from_datetime = from_datetime;
	
				to_datetime = rset.getString(16).trim();		//掲示期間 終了日時
				item.to_datetime = to_datetime;
	
				// read_flg is only touched when the join was made; otherwise each item keeps "1"
				// from its constructor.
				if (true == sa.m_share_user.equals("1")) {
					if (rset.getString(17) == null) {
						read_flg = "";
					} else {
						read_flg = rset.getString(17).trim();
					}
					item.read_flg = read_flg;
				}
	
				m_VectorCache.addElement(item);											 
			}      
		}
		catch (Exception e)
		{
			bDB.close();
			return false;
		}
		bDB.close();
		return true;
	}

	public
	boolean getSerchDataInCache(String folder_id,String sel_no)
	{
		String		sql_query = "";

		if (m_VectorCache.size() > 0) {
			m_VectorCache.clear();
		}
		BaseDB bDB = new BaseDB();

		if (false == bDB.open())
		{
			return false;
		}

		ResultSet	rset = null;
		int			iloop;

		if (0 < folder_id.length()) {
			sql_query = "select * from trn_bbs_index";
			sql_query += " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";
			sql_query += " and delete_flg=0";
			sql_query += " order by sel_no desc;";

		} 
		if (0 < sel_no.length()) {
			sql_query = "select * from trn_bbs_index";
			sql_query += " where sel_no=" + sqlNumber(sel_no);
			sql_query += " and delete_flg=0";
		} 

		try																		//記事（カテゴリ検索）
		{
			rset = bDB.select(sql_query);
			// Here sel_no and folder_id are the parameters, so the loop's assignments to them
			// change only the locals; the other column fields of this instance end with the last
			// row's values.
			sel_no = "";
			while (rset.next() == true)
			{								 	    		
				trn_bbs_index item = new trn_bbs_index();

				sel_no = rset.getString(1).trim();				//連番
				item.sel_no = sel_no;
				
				folder_id = rset.getString(2).trim();			//フォルダID
				item.folder_id = folder_id;
				
				f_bbs_g_no = rset.getString(3).trim();				//掲示板で使用するスレッドのルートNO
				item.f_bbs_g_no = f_bbs_g_no;
				
				f_class = rset.getString(4).trim();				//記事クラス　1:記事　　2:返信
				item.f_class = f_class;
		
				f_up_no = rset.getString(5).trim();			//上位記事ID
				item.f_up_no = f_up_no;
		
				html_mode_flg = rset.getString(6).trim();			//　1:テキスト　2　PRE式　3:HTML
				item.html_mode_flg = html_mode_flg;
				
				priority = rset.getString(7).trim();			//　1:高　　2:中　　3:低
				item.priority = priority;

				write_date = rset.getString(8).trim();			//記事作成日時
				item.write_date = write_date;
		
				writer_id = rset.getString(9).trim();			//書込みユーザ
				item.writer_id = writer_id;

				writer_name = rset.getString(10).trim();		//書込みユーザの捜査員氏名
				item.writer_name = writer_name;

				write_title = rset.getString(11).trim();		//記事件名
				item.write_title = write_title;

				attach_filecount = rset.getString(12).trim();	//添付ファイルの個数
				item.attach_filecount = attach_filecount;
		
				delete_flg = rset.getString(13).trim();			//　1:削除済　　0:有効
				item.delete_flg = delete_flg;
		
				confirm_flg = rset.getString(14).trim();		//　1:不要　　0:必要
				item.confirm_flg = confirm_flg;
		
				from_datetime = rset.getString(15).trim();		//掲示期間 開始日時
				item.from_datetime = from_datetime;
	
				to_datetime = rset.getString(16).trim();		//掲示期間 終了日時
				item.to_datetime = to_datetime;

				//掲示期間外は除外
				if (0 < timeLimit) {
					// Rows outside the posting period are skipped before being cached, so no body
					// is read for them.
					if (false == isTimeLimit(from_datetime,to_datetime)) {
						continue;
					}
				}

				m_VectorCache.addElement(item);											 
			}      

			rset.close();
			// A second pass on the same connection, run after the first result set is closed,
			// joins each cached article's body in sub_no order.
			for (iloop=0;iloop<m_VectorCache.size();iloop++) {
				//本文を連結する
				sql_query = "select * from trn_bbs_contents";
				sql_query += " where index_sel_no=" + ((trn_bbs_index)m_VectorCache.elementAt(iloop)).sel_no;
				sql_query += " order by sub_no;";
				((trn_bbs_index)m_VectorCache.elementAt(iloop)).contents = "";
				try
				{
					//表示の記事NOをkeyとして本文取り出し
					rset = bDB.select(sql_query);
					while (rset.next() == true)
					{
						((trn_bbs_index)m_VectorCache.elementAt(iloop)).
						contents = ((trn_bbs_index)m_VectorCache.elementAt(iloop)).
						contents + rset.getString(3);
					}
					rset.close();
				}
				catch (Exception e)
				{
					//例外処理
					bDB.close();
					clear();
					return false;
				}
			}
		}
		catch (Exception e)
		{
			bDB.close();
			return false;
		}
		bDB.close();
		return true;
	}

	public
	void setWriterNameInCache()
	{
		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return;
		}

		String		sql_query = "";
		String		name1 = "";
		String		name2 = "";
		int			iloop;

		try
		{
			for (iloop=0;iloop<m_VectorCache.size();iloop++) {

				((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name = "";
				sql_query = "select staff_name_fast,staff_name_second";
				sql_query += " from mst_staff";
				sql_query += " where staff_id='" + StrConv.replaceSqlstr(((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_id) + "';";
				ResultSet rset = bDB.select(sql_query);

				while (rset.next() == true)
				{								 	    		
					name1 = rset.getString(1).trim();
					name2 = rset.getString(2).trim();

					((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name = name1;
					if (0 < name2.length()) {
						((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name = ((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name + " ";
					}
					((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name = ((trn_bbs_index)m_VectorCache.elementAt(iloop)).writer_name + name2;	
				}      
				rset.close();
			}
		}
		catch (Exception e)
		{
		}
		bDB.close();
	}

	public
	void setWriterName(String IdFlg, String GroupFlg)
	{
		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return;
		}

		String		sql_query = "";
		String		name1 = "";
		String		name2 = "";

		try
		{
			{

				sql_query = "select staff_name_fast,staff_name_second,group_name";
				sql_query += " from mst_staff";
				sql_query += " left outer join mst_group";
				// A left outer join, so a staff member without a matching group is still found.
				sql_query += " on mst_staff.p_group_id=mst_group.group_code";
				sql_query += " where staff_id='" + StrConv.replaceSqlstr(writer_id) + "';";
				ResultSet rset = bDB.select(sql_query);

				while (rset.next() == true)
				{								 	    		
					name1 = rset.getString(1).trim();
					name2 = rset.getString(2).trim();

					writer_name = name1;
					if (0 < name2.length()) {
						writer_name = writer_name + " ";
					}
					writer_name = writer_name + name2;	
					if (true == GroupFlg.equals("1")) {
						writer_name = writer_name + "(" + rset.getString(3).trim() + ")";
					}
					if (true == IdFlg.equals("1")) {
						writer_name = writer_name + "[" + writer_id + "]";
					}
				}      
				rset.close();
			}
		}
		catch (Exception e)
		{
		}
		bDB.close();
	}

	public
	void setDisplayPage()
	{
		if (m_VectorDisplayPage.size() > 0) {			//表示ページベクトル変数　消す。
			m_VectorDisplayPage.clear();
		}
		if (1 > m_VectorDisplayList.size()) {
			return;
		}
		//未指定なら最終ページ
		if (0 == targetPage) {
			// Integer division of size minus one gives the last page's zero-based number: 40
			// entries with pageSize 20 give 39/20 = 1, then 2.
			targetPage = (m_VectorDisplayList.size() - 1) / pageSize;
			targetPage++;
		}
		maxPage = (m_VectorDisplayList.size() - 1) / pageSize;
		maxPage++;

		int			iLineCounter = 0;
		// Start index of the page; a targetPage beyond maxPage starts past the end and yields an
		// empty page.
		iLineCounter = (targetPage - 1) * pageSize;

		while ((iLineCounter < m_VectorDisplayList.size()))
		{
			m_VectorDisplayPage.addElement(m_VectorDisplayList.elementAt(iLineCounter));
			iLineCounter++;
			// Stops once the page holds pageSize entries; a short last page ends at the list's end
			// instead.
			if (targetPage * pageSize <= iLineCounter) {
				break;
			}
		}
	}

	public
	void setDisplayList()
	{
		//DisplayListを作成する
		if (m_VectorDisplayList.size() > 0) {			//表示リストベクトル変数　消す。
			m_VectorDisplayList.clear();
		}
		if (1 > m_VectorCache.size()) {
			return;
		}
		int				iloop = 0;
		int				iloop2 = 0;


		//投稿順
		if (1 == bbsDisplayMode) {
			for (iloop=0;iloop<m_VectorCache.size();iloop++) {
				// Only f_class "1" rows, the thread roots, are listed in posting order.
				if (true == ((trn_bbs_index)m_VectorCache.elementAt(iloop)).f_class.equals("1")) {
					if (true == ((trn_bbs_index)m_VectorCache.elementAt(iloop)).delete_flg.equals("0")) {
						if (0 < timeLimit) {
							if (true == isTimeLimit(((trn_bbs_index)m_VectorCache.elementAt(iloop)).from_datetime,((trn_bbs_index)m_VectorCache.elementAt(iloop)).to_datetime)) {
								m_VectorDisplayList.addElement(m_VectorCache.elementAt(iloop));
							}
						} else {
							m_VectorDisplayList.addElement(m_VectorCache.elementAt(iloop));
						}
					}
				}
			}
		}

		//スレッド毎
		if (2 == bbsDisplayMode) {

			// A local copy so rows can be removed as threads are placed without changing
			// m_VectorCache.
			Vector			m_VectorCacheTmp = new Vector();

			for (iloop=0;iloop<m_VectorCache.size();iloop++) {
				m_VectorCacheTmp.addElement(m_VectorCache.elementAt(iloop));
			}
			while (m_VectorCacheTmp.size() > 0) {

				// The thread of the first remaining row comes next, so threads appear in the
				// cache's sort order of their first row; with newest-first sorting, the thread
				// holding the latest post is listed first.
				f_bbs_g_no = ((trn_bbs_index)m_VectorCacheTmp.elementAt(0)).f_bbs_g_no;

				// A thread is listed only if getArticle finds something visible in it, and then
				// all its ordered articles are added, deleted ones with their placeholder title
				// included.
				if (true == getArticle()) {
					for (iloop=0;iloop<m_VectorArticle.size();iloop++) {
						m_VectorDisplayList.addElement(m_VectorArticle.elementAt(iloop));
					}
				}
				for (iloop=0;iloop<m_VectorArticle.size();iloop++) {
					for (iloop2=0;iloop2<m_VectorCacheTmp.size();iloop2++) {
						// Removes each placed article from the work copy by sel_no so its thread
						// is not started again.
						if (((trn_bbs_index)m_VectorCacheTmp.elementAt(iloop2)).sel_no.equals(((trn_bbs_index)m_VectorArticle.elementAt(iloop)).sel_no)) {
							m_VectorCacheTmp.removeElementAt(iloop2);
							break;
						}
					}
				}
				//親の見つからない返信はm_VectorArticleに入らないので、同じスレッドの残りもここで除く
				for (iloop2=m_VectorCacheTmp.size()-1;iloop2>=0;iloop2--) {
					// The backward scan lets removal happen without skipping entries; since the
					// first row always shares this thread number, every pass shrinks the work copy
					// and the loop ends.
					if (((trn_bbs_index)m_VectorCacheTmp.elementAt(iloop2)).f_bbs_g_no.equals(f_bbs_g_no)) {
						m_VectorCacheTmp.removeElementAt(iloop2);
					}
				}
			}
		}

		//記事順
		if (3 == bbsDisplayMode) {
			for (iloop=0;iloop<m_VectorCache.size();iloop++) {
				if (true == ((trn_bbs_index)m_VectorCache.elementAt(iloop)).delete_flg.equals("0")) {
					if (0 < timeLimit) {
						if (true == isTimeLimit(((trn_bbs_index)m_VectorCache.elementAt(iloop)).from_datetime,((trn_bbs_index)m_VectorCache.elementAt(iloop)).to_datetime)) {
							m_VectorDisplayList.addElement(m_VectorCache.elementAt(iloop));
						}
					} else {
						m_VectorDisplayList.addElement(m_VectorCache.elementAt(iloop));
					}
				}
			}
		}
	}

	private
	boolean isTimeLimit(String fromDate, String toDate)
	{
		String		sNowDate = "";

	    Datetime	dt = new Datetime();

		sNowDate = dt.getString().substring(0,10);

		if (0 < fromDate.length()) {
			if (0 > sNowDate.compareTo(fromDate)) {
				return false;
			}
		}
		if (0 < toDate.length()) {
			if (0 < sNowDate.compareTo(toDate)) {
				return false;
			}
		}
		return true;
	}

	private static
	String sqlNumber(String value)
	{
		if (value != null) {
			String s = value.trim();
			if (s.matches("-?[0-9]+")) {
				return s;
			}
		}
		return "NULL";
	}

	public
	int isDisplayListPosition()
	{
		int		iloop;
		for (iloop=0;iloop<m_VectorDisplayList.size();iloop++)
		{
			if (true == ((trn_bbs_index)m_VectorDisplayList.elementAt(iloop)).sel_no.equals(sel_no))
			{
				return iloop;
			}
		}
		return -1;
	}

	public
	int isCacheDataPosition()
	{
		int		iloop;

		for (iloop=0;iloop<VectorCache().size();iloop++)
		{
			if (true == ((trn_bbs_index)VectorCache().elementAt(iloop)).sel_no.equals(sel_no))
			{
				return iloop;
			}
		}
		return -1;
	}

	public
	String insert()
	{
		String sql_query = "";

		sql_query = "insert into trn_bbs_index values(";
		if (BaseDB.m_db_class.equals("1")==true) {
			sql_query += " nextval('trn_bbs_index_sel_no_seq'),";
		}
		if (BaseDB.m_db_class.equals("2")==true) {
		}
		if (BaseDB.m_db_class.equals("3")==true) {
			sql_query += " trn_bbs_indexSeq.NextVal,";
		}
		sql_query += "'" + StrConv.replaceSqlstr(folder_id) + "',";		//フォルダID
		sql_query += sqlNumber(f_bbs_g_no) + ",";					//掲示板で使用するスレッドのルートNO
		sql_query += sqlNumber(f_class) + ",";					//記事クラス　1:記事　　2:返信
		sql_query += sqlNumber(f_up_no) + ",";					//上位記事NO
		sql_query += sqlNumber(html_mode_flg) + ",";			//　1:テキスト　2：PRE式 3：HTML
		sql_query += sqlNumber(priority) + ",";					//　1:高　　2:中　　3:低
		sql_query += "'" + StrConv.replaceSqlstr(write_date) + "',";	//記事作成日時
		sql_query += "'" + StrConv.replaceSqlstr(writer_id) + "',";		//書込みユーザ
		sql_query += "'" + StrConv.replaceSqlstr(writer_name) + "',";	//書込みユーザの捜査員氏名
		sql_query += "'" + StrConv.replaceSqlstr(write_title) + "',";	//記事件名
		sql_query += sqlNumber(attach_filecount) + ",";			//添付ファイルの個数
		sql_query += sqlNumber(delete_flg) + ",";						//　1:削除済　　0:有効
		sql_query += sqlNumber(confirm_flg) + ",";					//　1:不要　　0:必要
		sql_query += "'" + StrConv.replaceSqlstr(from_datetime) + "',";	//掲示期間 開始日時
		sql_query += "'" + StrConv.replaceSqlstr(to_datetime) + "');";		//掲示期間 終了日時

		// Recorded before running, so m_last_sql shows the statement even when it fails.
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();

		if (true == bDB.execute(sql_query)) {
	
			sql_query = "select max(sel_no) from trn_bbs_index;";
			sel_no = "";
			try
			{
				ResultSet rset = bDB.select(sql_query);
				while (rset.next() == true)
				{
					sel_no = rset.getString(1).trim();
				}
			}
			catch (Exception e) {
				
			}
		}
		bDB.close();
		return sel_no;
	}

	public
	void update()
	{
		String sql_query = "";
		sql_query = "update trn_bbs_index set ";
		sql_query += "folder_id='" + StrConv.replaceSqlstr(folder_id) + "',";
		sql_query += "f_bbs_g_no=" + sqlNumber(f_bbs_g_no) + ",";
		sql_query += "f_class=" + sqlNumber(f_class) + ",";
		sql_query += "f_up_no=" + sqlNumber(f_up_no) + ",";
		sql_query += "html_mode_flg=" + sqlNumber(html_mode_flg) + ",";
		sql_query += "priority=" + sqlNumber(priority) + ",";
		sql_query += "write_date='" + StrConv.replaceSqlstr(write_date) + "',";
		sql_query += "writer_id='" + StrConv.replaceSqlstr(writer_id) + "',";
		sql_query += "writer_name='" + StrConv.replaceSqlstr(writer_name) + "',";
		sql_query += "write_title='" + StrConv.replaceSqlstr(write_title) + "',";
		sql_query += "attach_filecount=" + sqlNumber(attach_filecount) + ",";
		sql_query += "delete_flg=" + sqlNumber(delete_flg) + ",";
		sql_query += "confirm_flg=" + sqlNumber(confirm_flg) + ",";
		sql_query += "from_datetime='" + StrConv.replaceSqlstr(from_datetime) + "',";
		sql_query += "to_datetime='" + StrConv.replaceSqlstr(to_datetime) + "'";
		sql_query += " where sel_no=" + sqlNumber(sel_no) + ";";

		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public
	boolean setDeleteFlg(String in_sel_no, String DeleteFlg)
	{
		//削除フラグを設定する
		String sql_query = "";
		sql_query = "update trn_bbs_index set delete_flg=" + sqlNumber(DeleteFlg);
		sql_query += " where sel_no=" + sqlNumber(in_sel_no) + ";";

		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		if (false == bDB.open())
		{
			return false;
		}
		if (false == bDB.execute(sql_query))
		{
			return false;
		}
		bDB.close();
		return true;
	}

	public
	void delete()
	{
		//実際に削除
		String sql_query = "";
		sql_query = "delete from trn_bbs_index";
		sql_query += " where sel_no=" + sqlNumber(sel_no) + ";";

		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public
	void execute(String sql_query)
	{
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public
	Vector VectorCache()
	{
		return m_VectorCache;
	}

	public
	Vector VectorDisplayList()
	{
		return m_VectorDisplayList;
	}

	public
	Vector VectorDisplayPage()
	{
		return m_VectorDisplayPage;
	}

	public
	Vector VectorArticle()
	{
		return m_VectorArticle;
	}

	public
	Vector VectorNoRead()
	{
		return m_VectorNoRead;
	}


	//////////////////////////////////////
	// private
	private
	Vector			m_VectorCache = new Vector();			//表示条件を無視して全DATAを格納

	/**
	 * Built by setDisplayList from m_VectorCache; setDisplayPage and getVectorNoRead read from it.
	 */
	private
	Vector			m_VectorDisplayList = new Vector();	//SQL抽出後		
	/**
	 * One page cut out of m_VectorDisplayList by setDisplayPage.
	 */
	private
	Vector			m_VectorDisplayPage = new Vector();	//表示ページデータ

	/**
	 * The thread in reply order, root first, as left by the last getArticle or getArticleFromDB
	 * call.
	 */
	private
	Vector			m_VectorArticle = new Vector();		//表示記事データ

	/**
	 * Replies not yet placed while a thread is ordered; whatever remains after the walk has no
	 * parent in the thread.
	 */
	private
	Vector			m_VectorArticleTmp = new Vector();	//Work

	/**
	 * Filled by getNoReadAll with fully loaded articles, or by getVectorNoRead with entries of the
	 * display list.
	 */
	private
	Vector			m_VectorNoRead = new Vector();		//未読記事



}
