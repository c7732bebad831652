/*
 * Holds the results of a reservation search: parallel-named vectors of folder ids, names, name
 * readings, states and target dates, plus a single start and end time and a result code. The
 * constructor runs clear, which empties every vector in place and resets the times and errcode.
 */
package data_bean;

import java.util.Vector;

/**
*
*   予約をさがすための結果の入れ物
*/

public class search_reserv {
		
	/** フォルダID一覧 */
	public Vector v_folder_id = new Vector();

	/** フォルダ表記一覧 */
	public Vector v_folder_name = new Vector();

	/** フォルダ表記(フリガナ)一覧 */
	public Vector v_folder_name_r = new Vector();
	
	/* 状態 */
	public Vector v_flg = new Vector();

	/** 予約対象日 */
	public Vector v_tgt_date = new Vector();

	/** 予約開始時間 */
	public String start_time = new String();

	/** 予約終了時間 */
	public String end_time = new String();

	/**  結果　(0:正常 -1:エラー) */
	public int errcode = 0;				
	
	// コンストラクタ
	public search_reserv(){
		clear();		
	}
	
	/** クリア */
	public void clear(){

		v_folder_id.clear();
		v_folder_name.clear();
		v_folder_name_r.clear();
		v_flg.clear();
		v_tgt_date.clear();
		start_time = "";
		end_time = "";
		// 0 means normal and -1 means error, per the field comment.
		errcode = 0;
		
	}
}
