/*
 * Represents one search result row: the article header fields plus the body contents. The
 * constructor runs Clear.
 */
package data_bean.Bbs.SearchItem;

public class Body {

	/* 連番 */
	public String sel_no = new String();
	
	/* フォルダID */
	public String folder_id = new String();
	
	/* 掲示板 系列番号 */
	public String f_bbs_g_no = new String();
	
	/* 階層 */
	public String f_class = new String();
	
	/* 親記事番号 */
	public String f_up_no = new String();
	
	/* 本文HTMLモード 0:HTML 1:文字列 */
	public String html_mode_flg = new String();
	
	/* 優先度 */
	public String priority = new String();
	
	/**　登録日　yyyymmddhhmm */
	public String write_date = new String();
	
	/** staff_id + staff_name_fast_h +スペース + staff_name_second_h */
	public String writer_id = new String();
	
	/** 登録者名(フリガナ)　staff_name_sei + staff_name_mei */
	public String writer_name = new String();
	
	/** 記事表題 */
	public String write_title = new String();
	
	/** 添付ファイル数 */
	public String attach_filecount = new String();
	
	/** 削除フラグ *//* 0:削除されたもの以外  1:削除されたもの 8:通常 9:テンプレート */
	public String delete_flg = new String();
	
	/** 確認フラグ */
	public String confirm_flg = new String();
	
	/** 有効期限(自) */
	public String from_datetime = new String();

	/** 有効期限(至)yyyymmddhhmmss*/
	public String to_datetime = new String();
	
	/**
	 * 本文内容
	 */
	public String contents = new String();
	
	/*********************************************************
	// コンストラクタ
	*********************************************************/
	public Body(){ Clear(); }
	/**
	 * Sets every field to the empty string, including html_mode_flg, priority and delete_flg,
	 * which the list-row Body gives non-empty defaults ("1", "2", "0"). Code that reads those
	 * flags from a fresh search row therefore sees "" and has to treat it explicitly. Note that
	 * writer_id is documented as holding the staff id joined with the romanized name, not the bare
	 * id.
	 */
	public void Clear(){
		
		this.sel_no = "";
		this.folder_id = "";
		this.f_bbs_g_no = "";
		this.f_class = "";
		this.f_up_no = "";
		this.html_mode_flg = "";
		this.priority = "";
		this.write_date = "";
		this.writer_id = "";
		this.writer_name = "";
		this.write_title = "";
		this.attach_filecount = "";
		this.delete_flg = "";
		this.confirm_flg = "";
		this.from_datetime = "";
		this.to_datetime = "";
		
		this.contents = "";
	}
	
	

}
