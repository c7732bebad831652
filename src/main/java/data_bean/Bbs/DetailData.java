/*
 * Holds one bulletin-board article as public string fields, along with holders for its attached
 * files, circulation status, confirmation status and user pictures, and a vector of article body
 * entries reached through VectorArticle. The constructor runs Clear, which sets the string fields
 * and the list position to their defaults. Clear never touches the four db_bean holders or the
 * article vector, so a reused instance keeps their earlier contents unless callers empty them
 * through their own means.
 */
package data_bean.Bbs;

import db_bean.trn_bbs_confirm;
import db_bean.trn_bbs_lineres;
import db_bean.trn_file_header;

import java.util.Vector;

public class DetailData {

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
	
	/** 書き込み者staff_id */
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
	
	/** 内容 */
	public String contents = new String();
	
	/** ファイル名 */
	public String f_name = new String();
	
	/** ファイル名(フリガナ) */
	public String f_name_r = new String();
	
	/** 関連付けされている添付ファイル群 */
	public trn_file_header attachFile = new trn_file_header();
	
	/** 関連付けされている回覧状況群 */
	public trn_bbs_lineres bbs_lineres = new trn_bbs_lineres();
	
	/** 関連付けされている確認状況群 */
	public trn_bbs_confirm bbs_confirm = new trn_bbs_confirm();
	
	/** 関連付けされているユーザー写真群 */
	public trn_file_header userPicFile = new trn_file_header();
	
	
	/**
	 * 記事本文Vector
	 */
	private Vector m_VectorArticle = new Vector();
	
	/**
	 * 回覧状況一覧へ遷移する際の位置を示す番号
	 */
	public int indexVectorInventoryList = 0;
	
	/**
	 * コンストラクタ
	 */
	public DetailData()
	{
		// Clear runs after the field initializers, so each field starts with its Clear default
		// instead of the empty string it was first given.
		this.Clear();
	}
	
	/**
	 * Numeric-looking fields reset to text defaults. The numbers sel_no, f_bbs_g_no, f_up_no and
	 * attach_filecount become "0", f_class becomes "1", html_mode_flg becomes "1" (plain string,
	 * per its field comment), priority becomes "2" and confirm_flg becomes "1"; all other text
	 * fields become empty.
	 */
	public void Clear()
	{
		// 記事データ
		this.sel_no = "0";
		this.folder_id = "";
		this.f_bbs_g_no = "0";
		this.f_class = "1";
		this.f_up_no = "0";
		this.html_mode_flg = "1";
		this.priority = "2";
		this.write_date = "";
		this.writer_id = "";
		this.writer_name = "";
		this.write_title = "";
		this.attach_filecount = "0";
		this.delete_flg = "0";
		this.confirm_flg = "1";
		this.from_datetime = "";
		this.to_datetime = "";
		this.contents  = "";
		this.f_name = "";
		this.f_name_r = "";
		
		// 表示一覧へ遷移する場合の位置を示す番号
		this.indexVectorInventoryList = 0;
	}
	
	/*********************************************************
	// 記事本文Vector
	*********************************************************/
	
	
	public Vector VectorArticle(){
		// Returns the live vector, not a copy, so entries a caller adds are stored in this object,
		// and Clear never empties them.
		return this.m_VectorArticle;
	}
}
