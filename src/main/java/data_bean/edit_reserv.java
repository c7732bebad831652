/*
 * Holds the data used while editing one reservation. It covers the title, the number, the target
 * date, start and end times split into hour and minute, a color code from 0 to 6, the cost
 * department code and name, a memo, two setubi title holders, the checked folder ids, and vectors
 * of error details (file names, readings, dates, times). clear resets all of these in place and
 * sets errcode to 0.
 */
package data_bean;

import db_bean.mst_setubi_title;

import java.util.Vector;

/**
*
*   予約を編集するときに必要なデータのまとまり
*/

public class edit_reserv {
		

	public String title = new String();		//  タイトル
	public String sel_no = new String();		//  連番(予約)
	public String tgt_date = new String();	//  予約対象日
	public String start_h = new String();	//  予約開始時刻
	public String start_m = new String();	//  予約開始時刻
	public String end_h = new String();		//  予約終了時刻
	public String end_m = new String();		//  予約終了時刻
	/**
	 * Color code: 0 red, 1 yellow, 2 green, 3 blue, 4 orange, 5 purple, 6 black.
	 */
	public String color = new String();		//  予約		0:赤 1:黄 2:緑 3:青 4:橙 5:紫 6:黒
	
	public String futan_sec = new String();	// 負担部門コード
	public String futan_name = new String();// 負担部門名

	public String memo = new String();		//  場所(予約)					
	
	public mst_setubi_title m_title = new mst_setubi_title();
	public mst_setubi_title m_title_list = new mst_setubi_title();
	
	
	public Vector 
		V_folder_id_checked = new Vector();		// "/n"チェックされたフォルダ一覧データ(folder_id )
	
	/**
	 * Error detail vectors, emptied by clear; errcode records whether the edit succeeded.
	 */
	public Vector 
		V_err_f_name = new Vector();		// 該当ファイル名
	public Vector 
		V_err_f_name_r = new Vector();		// 該当ファイル名
	public Vector 
		V_err_reserv_date = new Vector();	// 予約日付
	public Vector 
		V_err_reserv_time = new Vector();	// 予約時間

	/**
	 * 0 means normal and -1 means error; clear restores 0.
	 */
	public int errcode = 0;				// 結果　(0:正常 -1:エラー)
	

	public edit_reserv()
	{
		clear();		
	}
	
	public void clear()
	{
		title = "";
		sel_no = "";
		tgt_date = "";
		start_h = "";
		start_m = "";
		end_h = "";
		end_m = "";
		color = "";
		
		futan_sec = "";
		futan_name = "";
		
		memo = "";
		
		// The holders are reset through their own clear, so what they keep depends on
		// mst_setubi_title.
		m_title.clear();
		m_title_list.clear();

		V_folder_id_checked.clear();
		
		V_err_f_name.clear();
		V_err_f_name_r.clear();
		V_err_reserv_date.clear();
		V_err_reserv_time.clear();

		errcode = 0;
	}

}
