/*
 * Holds the posting and display settings of one bulletin-board folder and maps them to and from a
 * table of name/value rows, with one row per setting keyed by folder_id and p_name. clear() resets
 * every setting to a default. getParam(String) reads a folder's rows and copies each known name
 * into its matching field, and setParam() walks the fields in a fixed order and writes each one as
 * an insert or an update. Each image setting is spread over four rows (filename, length, sel_no,
 * passwd) that fill a trn_file_header. The remaining methods read or write single rows through
 * folder_id, p_name and p_value, and select() fills a Vector with one new instance per table row,
 * each database method opening and closing its own BaseDB.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_bbs_param
{
	/**
	 * Every folder-level query keys on this field: setParam(), insert(), update() and delete()
	 * read it from here, so it must be set before those calls.
	 */
	public String folder_id;	//フォルダ管理id
	/**
	 * p_name and p_value act as scratch slots: getParam(String) and setParam() overwrite them for
	 * each row, so after setParam() returns, p_name is "lowResTextColor" and p_value its value.
	 */
	public String p_name;		//項目名
	public String p_value;		//設定値
	
	//再書き込みを許可する
    public String rewriteFlg;

	//レス書き込みを許可する
    public String resPermitFlg;
    
    //保持書き込み時間
    public String timeLimit;

	//投稿日時ID表示
    public String writeTimeFlg;
	
	//発言者グループ表示
    public String writerGroupFlg;
    
    //発言者ID表示
    public String writerIdFlg;

    //HTMLモード有効
    public String htmlModeFlg;

    //メッセージ確認機能
    public String confirmFlg;

    //一行レス有効
    public String lineResFlg;

    //匿名ニックネーム
    public String nickNameFlg;

    //レスヘッダ
    public String resHeader;

    //タイトル画像（ＧＩＦ）
	public trn_file_header titlePic;

    //アイコン画像（ＧＩＦ）
	public trn_file_header iconPic;
	
	//リンクターゲット
	public String linkTarget;
	
	//文字チェック機能
	public String inspectionFlg;
	
	//入力欄幅
	public String inputAriaColumn;
	
	//入力欄高さ
	public String inputAriaLine;

	//（上段）背景画像
	public trn_file_header topWallPic;

	//（上段）文字色
	public String topTextColor;
	
	//（上段）枠幅指定
	public String topFrameSize;

	//（中段）背景画像
	public trn_file_header midWallPic;

	//（中段）文字色
	public String midTextColor;
	
	//（中段）レス文字色
	public String midResTextColor;

	//（中段）枠幅指定
	public String midFrameSize;

	//（下段）背景画像
	public trn_file_header lowWallPic;

	//（下段）文字色
	public String lowTextColor;

	//（下段）レス文字色
	public String lowResTextColor;

	/**
	 * Set to -1 before a read and to 0 once any row is read, so a true return with -1 means the
	 * query matched no rows.
	 */
	public long exec_result;
	/**
	 * Holds the text of the last statement built by getParam, select, insert, update, delete or
	 * execute; neither setParam overload records its statements here.
	 */
	public String m_last_sql = new String();
	/**
	 * Filled only by select(), emptied by clear() and getParam(String), and handed out through
	 * VectorAccess().
	 */
	private Vector m_Vector = new Vector();
	
	public mst_bbs_param()
	{
		//フォルダ管理id
		folder_id= "";
		// The five trn_file_header objects must exist before clear() runs, because clear() calls
		// clear() on each of them and would otherwise hit null references.
		titlePic= new trn_file_header();
		iconPic= new trn_file_header();
		topWallPic= new trn_file_header();
		midWallPic= new trn_file_header();
		lowWallPic= new trn_file_header();
		// After this call every setting holds its default, e.g. resHeader "Re:", inputAriaColumn
		// "60" and midFrameSize "40".
		clear();
	}

	/**
	 * Clear value.
	 */
	
	public void clear()
	{
		//フォルダ管理id
		folder_id= "";
		p_name = "";
		p_value = "";
		
		//再書き込みを許可する
	    rewriteFlg						= "1";
	    
		//レス書き込みを許可する
	    resPermitFlg					= "1";
	    
		//保持書き込み時間
	    timeLimit						= "0";
	    
		//投稿日時ID表示
	    writeTimeFlg						= "1";
		
		//発言者グループ表示
	    writerGroupFlg						= "1";
	    
	    //発言者ID表示
	    writerIdFlg						= "1";
	
	    //HTMLモード有効
	    htmlModeFlg							= "1";
	
	    //メッセージ確認機能
	    confirmFlg							= "1";
	
	    //一行レス有効
	    lineResFlg							= "1";
	
	    //匿名ニックネーム
	    nickNameFlg							= "1";

	    //レスヘッダ
	    resHeader						= "Re:";
	
	    //タイトル画像（ＧＩＦ）
		titlePic.clear();
	
	    //アイコン画像（ＧＩＦ）
		iconPic.clear();
		
		//リンクターゲット
		linkTarget					= "_blank";
		
		//文字チェック機能
		inspectionFlg				= "1";
		
		//入力欄幅
		inputAriaColumn = "60";
		
		//入力欄高さ
		inputAriaLine = "10";
	
		//（上段）背景画像
		topWallPic.clear();
	
		//（上段）文字色
		topTextColor				= "black";
		
		//（上段）枠幅指定
		topFrameSize				= "17";
	
		//（中段）背景画像
		midWallPic.clear();
	
		//（中段）文字色
		midTextColor				= "black";
		
		//（中段）レス文字色
		midResTextColor				= "blue";
	
		//（中段）枠幅指定
		midFrameSize				= "40";
	
		//（下段）背景画像
		lowWallPic.clear();
	
		//（下段）文字色
		lowTextColor				= "black";
	
		//（下段）レス文字色
		lowResTextColor				= "blue";
	
		// A reset also drops any list built by select() and the last SQL text.
		m_Vector.clear();
		m_last_sql = ""; 
	}
	/**
	 *読み込みを行う.
	 * @return 結果
	 */
	
		public boolean getParam(String folder_id)  {

		// Reads every row of the folder and copies each value whose p_name matches a known setting
		// into that field; unknown names are ignored, and settings with no row keep whatever value
		// they held before, since this overload does not call clear() first.
		String sql_query = "";
		sql_query =	"select * from mst_bbs_param";
		sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "';";
		m_last_sql = sql_query;
		exec_result = -1;
		// The Vector is emptied here even though this method never fills it, so a list from an
		// earlier select() is discarded.
		if(VectorAccess().size() >0 ){
			VectorAccess().clear();
		}
		BaseDB bDB = new BaseDB();
		try{
			bDB.open();
			ResultSet rset= bDB.select(sql_query);

			// Columns are read by position: 1 is folder_id, 2 is p_name, 3 is p_value. A null
			// column makes trim() throw, which lands in the catch and returns false.
			while( rset.next() ) {
				//フォルダ管理id
				folder_id = (rset.getString(1)).trim();
				//項目名
				this.p_name = (rset.getString(2)).trim();
				//設定値
				this.p_value = (rset.getString(3)).trim();
				
				//再書き込みを許可する
			    if(p_name.equals("rewriteFlg"))
			    	rewriteFlg =	p_value ;
			    
				//レス書き込みを許可する
			    if(p_name.equals("resPermitFlg"))
			    	resPermitFlg =	p_value ;
			    
				//保持書き込み時間
			    if(p_name.equals("timeLimit"))
			    	timeLimit =	p_value ;
			    
				//投稿日時ID表示
			    if(p_name.equals("writeTimeFlg"))
			    	writeTimeFlg =	p_value ;
				
				//発言者グループ表示
			    if(p_name.equals("writerGroupFlg"))
			    	writerGroupFlg =	p_value ;
			    
			    //発言者ID表示
			    if(p_name.equals("writerIdFlg"))
			    	writerIdFlg =	p_value ;
			
			    //HTMLモード有効
			    if(p_name.equals("htmlModeFlg"))
			    	htmlModeFlg =	p_value ;
			
			    //メッセージ確認機能
			    if(p_name.equals("confirmFlg"))
			    	confirmFlg =	p_value ;

			    //一行レス有効
			    if(p_name.equals("lineResFlg"))
			    	lineResFlg =	p_value ;
			
			    //匿名ニックネーム
			    if(p_name.equals("nickNameFlg"))
			    	nickNameFlg =	p_value ;

			    //レスヘッダ
			    if(p_name.equals("resHeader"))
			    	resHeader =	p_value ;
			
			    //タイトル画像（ＧＩＦ）
			    if(p_name.equals("titlePic_filename"))
			    	titlePic.filename =	p_value ;
			    // Image rows are named by the field prefix, an underscore and the trn_file_header
			    // member, so a row named "titlePic_length" sets titlePic.length.
			    if(p_name.equals("titlePic_length"))
			    	titlePic.length =	p_value ;
			    if(p_name.equals("titlePic_sel_no"))
			    	titlePic.sel_no =	p_value ;
			    if(p_name.equals("titlePic_passwd"))
			    	titlePic.passwd =	p_value ;

			    //アイコン画像（ＧＩＦ）
			    if(p_name.equals("iconPic_filename"))
			    	iconPic.filename =	p_value ;
			    if(p_name.equals("iconPic_length"))
			    	iconPic.length =	p_value ;
			    if(p_name.equals("iconPic_sel_no"))
			    	iconPic.sel_no =	p_value ;
			    if(p_name.equals("iconPic_passwd"))
			    	iconPic.passwd =	p_value ;
				
				//リンクターゲット
			    if(p_name.equals("linkTarget"))
			    	linkTarget =	p_value ;
				
				//文字チェック機能
			    if(p_name.equals("inspectionFlg"))
			    	inspectionFlg =	p_value ;
				
				//入力欄幅
			    if(p_name.equals("inputAriaColumn"))
			    	inputAriaColumn =	p_value ;
				
				//入力欄高さ
			    if(p_name.equals("inputAriaLine"))
			    	inputAriaLine =	p_value ;
			
			    //（上段）背景画像
			    if(p_name.equals("topWallPic_filename"))
			    	topWallPic.filename =	p_value ;
			    if(p_name.equals("topWallPic_length"))
			    	topWallPic.length =	p_value ;
			    if(p_name.equals("topWallPic_sel_no"))
			    	topWallPic.sel_no =	p_value ;
			    if(p_name.equals("topWallPic_passwd"))
			    	topWallPic.passwd =	p_value ;

				//（上段）文字色
			    if(p_name.equals("topTextColor"))
			    	topTextColor =	p_value ;
				
				//（上段）枠幅指定
			    if(p_name.equals("topFrameSize"))
			    	topFrameSize =	p_value ;
			
				//（中段）背景画像
			    if(p_name.equals("midWallPic_filename"))
			    	midWallPic.filename =	p_value ;
			    if(p_name.equals("midWallPic_length"))
			    	midWallPic.length =	p_value ;
			    if(p_name.equals("midWallPic_sel_no"))
			    	midWallPic.sel_no =	p_value ;
			    if(p_name.equals("midWallPic_passwd"))
			    	midWallPic.passwd =	p_value ;
			
				//（中段）文字色
			    if(p_name.equals("midTextColor"))
			    	midTextColor =	p_value ;
				
				//（中段）レス文字色
			    if(p_name.equals("midResTextColor"))
			    	midResTextColor =	p_value ;
			
				//（中段）枠幅指定
			    if(p_name.equals("midFrameSize"))
			    	midFrameSize =	p_value ;
			
				//（下段）背景画像
			    if(p_name.equals("lowWallPic_filename"))
			    	lowWallPic.filename =	p_value ;
			    if(p_name.equals("lowWallPic_length"))
			    	lowWallPic.length =	p_value ;
			    if(p_name.equals("lowWallPic_sel_no"))
			    	lowWallPic.sel_no =	p_value ;
			    if(p_name.equals("lowWallPic_passwd"))
			    	lowWallPic.passwd =	p_value ;
			
				//（下段）文字色
			    if(p_name.equals("lowTextColor"))
			    	lowTextColor =	p_value ;
			
				//（下段）レス文字色
			    if(p_name.equals("lowResTextColor"))
			    	lowResTextColor =	p_value ;
			    // This runs for every row, known name or not, so any row at all marks the read as
			    // found.
			    exec_result = 0;
			}
			bDB.close();
		}catch(Exception e)  {
			// The connection is closed on the failure path too; fields copied from rows read
			// before the exception keep their new values.
			bDB.close();
			return false;			
		}
		// True means the query ran, even with zero rows; exec_result tells the two cases apart.
		return true;
	}
	
		/**
		 * Writes the current field values for this.folder_id as 43 rows, one per loop index: each
		 * is inserted when no row with that folder_id and p_name exists and updated otherwise. One
		 * connection serves all the reads and writes.
		 */
		public boolean setParam()  {
		String sql_query = "";
		int iloop = 0;
		int iSqlMode = 0;		//0:none 1:insert 2:update
		BaseDB bDB = new BaseDB();
		bDB.open();
		try{
			//forを利用でレコードをセット
			for(iloop = 0; iloop < 43; iloop++)
			{
				// Each index picks one name and its field, e.g. index 12 gives p_name
				// "titlePic_length" and p_value titlePic.length, while index 42 gives
				// "lowResTextColor".
				if(iloop == 0)
				{
					this.p_name = "rewriteFlg";
					this.p_value =	this.rewriteFlg ;
				}
				if(1 == iloop)
				{
					this.p_name = "resPermitFlg";
					this.p_value =	this.resPermitFlg ;
				}
				if(2 == iloop)
				{
					this.p_name = "timeLimit";
					this.p_value =	this.timeLimit ;
				}
				if(3 == iloop)
				{
					this.p_name = "writeTimeFlg";
					this.p_value =	this.writeTimeFlg ;
				}
				if(4 == iloop)
				{
					this.p_name = "writerGroupFlg";
					this.p_value =	this.writerGroupFlg ;
				}
				if(5 == iloop)
				{
					this.p_name = "writerIdFlg";
					this.p_value =	this.writerIdFlg ;
				}
				if(6 == iloop)
				{
					this.p_name = "htmlModeFlg";
					this.p_value =	this.htmlModeFlg ;
				}
				if(7 == iloop)
				{
					this.p_name = "confirmFlg";
					this.p_value =	this.confirmFlg ;
				}
				if(8 == iloop)
				{
					this.p_name = "lineResFlg";
					this.p_value =	this.lineResFlg ;
				}
				if(9 == iloop)
				{
					this.p_name = "nickNameFlg";
					this.p_value =	this.nickNameFlg ;
				}
				if(10 == iloop)
				{
					this.p_name = "resHeader";
					this.p_value =	this.resHeader ;
				}
				if(11 == iloop)
				{
					this.p_name = "titlePic_filename";
					this.p_value =	this.titlePic.filename ;
				}
				if(12 == iloop)
				{
					this.p_name = "titlePic_length";
					this.p_value =	this.titlePic.length ;
				}
				if(13 == iloop)
				{
					this.p_name = "titlePic_sel_no";
					this.p_value =	this.titlePic.sel_no ;
				}
				if(14 == iloop)
				{
					this.p_name = "titlePic_passwd";
					this.p_value =	this.titlePic.passwd ;
				}
				if(15 == iloop)
				{
					this.p_name = "iconPic_filename";
					this.p_value =	this.iconPic.filename ;
				}
				if(16 == iloop)
				{
					this.p_name = "iconPic_length";
					this.p_value =	this.iconPic.length ;
				}
				if(17 == iloop)
				{
					this.p_name = "iconPic_sel_no";
					this.p_value =	this.iconPic.sel_no ;
				}
				if(18 == iloop)
				{
					this.p_name = "iconPic_passwd";
					this.p_value =	this.iconPic.passwd ;
				}
				if(19 == iloop)
				{
					this.p_name = "linkTarget";
					this.p_value =	this.linkTarget ;
				}
				if(20 == iloop)
				{
					this.p_name = "inspectionFlg";
					this.p_value =	this.inspectionFlg ;
				}
				if(21 == iloop)
				{
					this.p_name = "inputAriaColumn";
					this.p_value =	this.inputAriaColumn ;
				}
				if(22 == iloop)
				{
					this.p_name = "inputAriaLine";
					this.p_value =	this.inputAriaLine ;
				}
				if(23 == iloop)
				{
					this.p_name = "topWallPic_filename";
					this.p_value =	this.topWallPic.filename ;
				}
				if(24 == iloop)
				{
					this.p_name = "topWallPic_length";
					this.p_value =	this.topWallPic.length ;
				}
				if(25 == iloop)
				{
					this.p_name = "topWallPic_sel_no";
					this.p_value =	this.topWallPic.sel_no ;
				}
				if(26 == iloop)
				{
					this.p_name = "topWallPic_passwd";
					this.p_value =	this.topWallPic.passwd ;
				}
				if(27 == iloop)
				{
					this.p_name = "topTextColor";
					this.p_value =	this.topTextColor ;
				}
				if(28 == iloop)
				{
					this.p_name = "topFrameSize";
					this.p_value =	this.topFrameSize ;
				}
				if(29 == iloop)
				{
					this.p_name = "midWallPic_filename";
					this.p_value =	this.midWallPic.filename ;
				}
				if(30 == iloop)
				{
					this.p_name = "midWallPic_length";
					this.p_value =	this.midWallPic.length ;
				}
				if(31 == iloop)
				{
					this.p_name = "midWallPic_sel_no";
					this.p_value =	this.midWallPic.sel_no ;
				}
				if(32 == iloop)
				{
					this.p_name = "midWallPic_passwd";
					this.p_value =	this.midWallPic.passwd ;
				}
				if(33 == iloop)
				{
					this.p_name = "midTextColor";
					this.p_value =	this.midTextColor ;
				}
				if(34 == iloop)
				{
					this.p_name = "midResTextColor";
					this.p_value =	this.midResTextColor ;
				}
				if(35 == iloop)
				{
					this.p_name = "midTextColor";
					this.p_value =	this.midTextColor ;
				}
				if(36 == iloop)
				{
					this.p_name = "midFrameSize";
					this.p_value =	this.midFrameSize ;
				}
				if(37 == iloop)
				{
					this.p_name = "lowWallPic_filename";
					this.p_value =	this.lowWallPic.filename ;
				}
				if(38 == iloop)
				{
					this.p_name = "lowWallPic_length";
					this.p_value =	this.lowWallPic.length ;
				}
				if(39 == iloop)
				{
					this.p_name = "lowWallPic_sel_no";
					this.p_value =	this.lowWallPic.sel_no ;
				}
				if(40 == iloop)
				{
					this.p_name = "lowWallPic_passwd";
					this.p_value =	this.lowWallPic.passwd ;
				}
				if(41 == iloop)
				{
					this.p_name = "lowTextColor";
					this.p_value =	this.lowTextColor ;
				}
				if(42 == iloop)
				{
					this.p_name = "lowResTextColor";
					this.p_value =	this.lowResTextColor ;
				}
				
				// The existence check uses the same folder_id and p_name pair the following write
				// will use.
				sql_query =	"select * from mst_bbs_param";
				sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(this.folder_id) + "'";
				sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(this.p_name) + "';";
				ResultSet rset= bDB.select(sql_query);
				//既にレコードが存在するかチェック
				iSqlMode = 1;
				// iSqlMode starts at 1 (insert) and becomes 2 on any matching row; several
				// matching rows still lead to one update, which changes all of them.
				while( rset.next() )
				{
					iSqlMode = 2;
				}
				rset.close();
				if( 1 == iSqlMode)		//insert
				{
					sql_query =	"insert into mst_bbs_param values(";
					sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.folder_id) + "',";
					sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.p_name) + "',";
					sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.p_value) + "');";
				}
				else					//update
				{
					sql_query =	"update mst_bbs_param set";
					sql_query =	sql_query + " p_value='" + StrConv.replaceSqlstr(this.p_value) + "'";
					sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(this.folder_id) + "'";
					sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(this.p_name) + "'";
				}
				// Each statement runs as soon as it is built, so if a later step throws, rows
				// already written stay written and the method returns false.
				bDB.execute(sql_query);
			}
		}catch(Exception e)  {
			bDB.close();
			return false;			
		}
		bDB.close();
		// Reached only after all 43 rows have been written without an exception.
		return true;
	}

		/**
		 * Resets every field with clear() and then reads the single row for the given folder and
		 * name; the value lands in this.p_value while the typed setting fields stay at their
		 * defaults.
		 */
		public boolean getParam(String folder_id,String p_name) {
		String sql_query = "";
		sql_query =	"select * from mst_bbs_param";
		sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";
		sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "';";
		m_last_sql = sql_query;
		exec_result = -1;
		//バッファをクリア
		this.clear();
		BaseDB bDB = new BaseDB();
		bDB.open();

		try{
			ResultSet rset= bDB.select(sql_query);
			while( rset.next() ) {
				//フォルダ管理id
				folder_id = (rset.getString(1)).trim();
				//項目名
				p_name = (rset.getString(2)).trim();
				//設定値
				this.p_value = (rset.getString(3)).trim();
				// If several rows match, p_value ends up holding the last one returned.
				exec_result = 0;
			}
		}catch(Exception e)  {
			bDB.close();
			return false;			
		}
		bDB.close();
		return true;
	}

		/**
		 * Works only on its three arguments, not on this object's fields, and applies the same
		 * rule as setParam(): insert when no row for the folder and name exists, update otherwise.
		 */
		public boolean setParam(String folder_id,String p_name,String p_value)  {
		String sql_query = "";
		int iSqlMode = 0;		//0:none 1:insert 2:update
		BaseDB bDB = new BaseDB();
		bDB.open();
		try{
			sql_query =	"select * from mst_bbs_param";
			sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";
			sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "';";
			//既にレコードが存在するかチェック
			ResultSet rset= bDB.select(sql_query);
			// Starts as insert and switches to update if the lookup returns any row.
			iSqlMode = 1;
			while( rset.next() )
			{
				iSqlMode = 2;
			}
			rset.close();

			//SQL文の作成
			if( 1 == iSqlMode)		//insert
			{
				sql_query =	"insert into mst_bbs_param values(";
				sql_query =	sql_query + "'" + StrConv.replaceSqlstr(folder_id) + "',";
				sql_query =	sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
				sql_query =	sql_query + "'" + StrConv.replaceSqlstr(p_value) + "');";
			}
			else					//update
			{
				sql_query =	"update mst_bbs_param set";
				sql_query =	sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
				sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(folder_id) + "'";
				sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "'";
			}
			// The exception handler closes the connection and returns false for a failure in
			// either the lookup or the write.
			bDB.execute(sql_query);
		}catch(Exception e)  {
			bDB.close();
			return false;			
		}
		bDB.close();
		return true;
	}

	/**
	 * Reads the whole table ordered by folder_id then p_name and stores each row as a new
	 * mst_bbs_param in the Vector; each item's constructor leaves its typed settings at their
	 * defaults, so only folder_id, p_name and p_value carry data.
	 */
	public boolean select()  {
		String sql_query = "";
		sql_query =	"select * from mst_bbs_param ";
		sql_query =	sql_query + " order by folder_id,p_name;";
		m_last_sql = sql_query;
		exec_result = -1;
		
		if(VectorAccess().size() >0 ){
			VectorAccess().clear();
		}
		
		BaseDB bDB = new BaseDB() ;
		// When the connection does not open, false is returned with exec_result left at -1 and the
		// Vector already emptied.
		if ( false == bDB.open() ){
			return false;
		}

		try{
			ResultSet rset= bDB.select(sql_query);
			while( rset.next() )  {
				mst_bbs_param item = new mst_bbs_param();
				//フォルダ管理id
				item.folder_id = (rset.getString(1)).trim();
				// This instance tracks the row just read, so after the loop its folder_id, p_name
				// and p_value hold the last row in sort order.
				this.folder_id = item.folder_id;
				//項目名
				item.p_name = (rset.getString(2)).trim();
				this.p_name = item.p_name;
				//設定値
				item.p_value = (rset.getString(3)).trim();
				this.p_value = item.p_value;
				exec_result = 0;
				// Items are appended in query order, so the Vector is grouped by folder_id and
				// sorted by p_name within each folder.
				VectorAccess().addElement(item);
			}
		}catch(Exception e)  {
			bDB.close();
			return false;			
		}
		bDB.close();
		return true;
	}

	/**
	 * Inserts one row built from folder_id, p_name and p_value without first checking for an
	 * existing row; no result is returned to the caller.
	 */
	public void insert()  {
		String sql_query = "";
		sql_query =	"insert into mst_bbs_param values(";
		sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.folder_id) + "',";
		sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.p_name) + "',";
		sql_query =	sql_query + "'" + StrConv.replaceSqlstr(this.p_value) + "');";
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB() ;
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

		/**
		 * Changes p_value of every row matching both folder_id and p_name; when none match, the
		 * table is left as it was.
		 */
		public void update()  {
		String sql_query = "";
		sql_query =  "update mst_bbs_param set";
		sql_query =	sql_query + " p_value='" + StrConv.replaceSqlstr(this.p_value) + "'";
		sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(this.folder_id) + "'";
		sql_query =	sql_query + " and p_name='" + StrConv.replaceSqlstr(this.p_name) + "'";
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB() ;
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Removes every setting row of this.folder_id, whatever its p_name, so the folder falls back
	 * to whatever values the reader had before loading it.
	 */
	public void delete()
	{
		String sql_query = "";
		sql_query =	"delete from mst_bbs_param";
		sql_query =	sql_query + " where folder_id='" + StrConv.replaceSqlstr(this.folder_id) + "'";
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB() ;
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Runs the given text as it stands on a fresh connection and records it as the last SQL.
	 */
	public void execute(String sql_query) {
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * @return the vector instance which holds the selected data.
	 */
	public Vector VectorAccess()	{
		// The same Vector instance is returned on every call, so a held reference sees later
		// clears and fills.
		return	m_Vector;
	}
}
