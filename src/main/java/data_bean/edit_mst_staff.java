/*
 * Holds a staff record while it is edited. It covers the name in three forms (plain, reading,
 * romanized), the title and department code, office (o_) and private (p_) contact fields,
 * birthday, user level, main group, sharing and language settings, password, the vector of
 * selected groups, and a result code and message. The constructor runs clear, and callers can
 * reuse an instance by calling clear again.
 */
package data_bean;

import java.util.Vector;

/**
 *
 *   職員を編集するため編集データの入れ物のクラス
 */

public class edit_mst_staff {

	public String staff_id = new String();		//  職員ID
	public String staff_name_fast = new String();	//  職員姓
	public String staff_name_second = new String();	//  職員名
	public String staff_name_fast_r = new String();	//  職員姓(フリガナ)
	public String staff_name_second_r = new String();	//  職員名(フリガナ)
	public String staff_name_fast_h = new String();	//  職員姓(ローマ字)
	public String staff_name_second_h = new String();	//  職員名(ローマ字)
	public String job_title = new String();	//  役職名
	public String post_code = new String();	//  post_class_code
	public String extention_number = new String();	//  内線番号
	public String o_tel_number = new String();	//  o_tel_number
	public String o_fax_number = new String();	//  o_fax_number
	public String o_e_mail_addres = new String();	//  o_e_mail_addres
	
	public String o_handy_tel_number = new String();	//  o_handy_tel_number
	
	public String p_tel_number = new String();	//  p_tel_number
	public String p_fax_number = new String();	//  p_fax_number
	public String p_e_mail_addres = new String();	//  p_e_mail_addres
	public String p_handy_tel_number = new String();	//  p_handy_tel_number
	public String birthday = new String();	//  private_date
	public String user_level = new String();	//  ユーザレベル
	
	public String p_group_id = new String();	//  メインのグループコード
	
	public String share_user = new String();	// private共有 0：共有しない 1：共有する
	public String language = new String();		// 言語

	public String user_pass = new String();		// パスワード
	
	/**
	 * Filled with the groups chosen in the edit; clear empties it in place.
	 */
	public Vector group_Vector = new Vector();	// 選択したグループ
	
	
	/**
	 * Result code of the last operation, with errmsg holding its text; clear resets both to 0 and
	 * "".
	 */
	public long errcode = 0;				// 結果
	public String errmsg = new String();	// エラー結果
	
	public edit_mst_staff()
	{
		clear();
		
	}
	
	public void clear()
	{
		staff_id = "";
		staff_name_fast = "";
		staff_name_second = "";
		staff_name_fast_r = "";
		staff_name_second_r = "";
		staff_name_fast_h = "";
		staff_name_second_h = "";
		job_title = "";
		post_code = "";
		extention_number = "";
		
		o_tel_number = "";
		o_fax_number = "";
		o_e_mail_addres = "";
		o_handy_tel_number = "";
		
		p_tel_number = "";
		p_fax_number = "";
		p_e_mail_addres = "";
		p_handy_tel_number = "";
		
		birthday = "";
		
		// A new or cleared record gets user level "10" rather than an empty level.
		user_level = "10";
		
		p_group_id = "";
		
		user_pass = "";
		// Sharing defaults to "1" (share, per the field comment) and language to "jp".
		share_user = "1";
		language = "jp";
		
		errcode = 0;
		errmsg = "";
	
		// Cleared in place rather than replaced, so any other reference to the same vector also
		// sees it emptied.
		group_Vector.clear();
	
	}
}
