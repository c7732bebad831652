/*
 * Holds a schedule entry being edited. It covers the entry number, the viewing staff id, the date
 * (yyyymmdd), start and end times (hhmm), title, color, class and location names, equipment code,
 * visibility, alarm flag, comment, lists of meeting and facility names, an error message and a
 * popup-close flag. Only the constructor resets these fields; with no clear method, a fresh
 * instance is the way to start over.
 */
package data_bean;

import java.util.ArrayList;

/**
*
*   スケジュールを編集するため編集データの入れ物のクラス
*/

public class edit_schedule {
	
	public String sche_sel_no		= new String(); //スケジュール連番
	public String staff_id			= new String(); //スケジュールをみている人のID
	public String sche_date			= new String(); //予約対象日yyyymmdd 
	public String start_time		= new String(); //開始時間hhmm
	public String end_time			= new String(); //終了時間hhmm
	public String title				= new String(); //予約タイトル
	public String color				= new String(); //カラー
	
	public String sche_class_name	= new String(); //スケジュール分類名
	public String sche_location_name= new String(); //場所名
	
	public String equipment_code	= new String(); //設備コード
	/**
	 * "0" means public and "1" means private; alarm_hour "0" means no alarm.
	 */
	public String read_level		= new String(); //公開／非公開の指定、0:公開、1:非公開
	public String alarm_hour		= new String(); //アラームの設定のフラグ、0:しない			
	public String contents			= new String(); //コメント等の記載		
	
	public ArrayList  conf_ArrayList= new ArrayList(); //会議名のリスト
	public ArrayList  info_ArrayList= new ArrayList(); //施設名のリスト
	
	public String errmsg = new String();		// エラーメッセージ
	
	/**
	 * 0 lets the popup window close, 1 keeps it open; the constructor sets 0.
	 */
	public int close_flg 			= 0;		//ポップアップウィンドウを閉じる事ができるかどうか
												//(0:閉じてOK 1:閉じない)
	public edit_schedule(){
		sche_sel_no 			= "";
		staff_id    			= ""; 
		sche_date 				= ""; 
		start_time 				= "";
		end_time 				= ""; 
		title 					= ""; 
		color 					= ""; 
		
		sche_class_name     	= "";
		sche_location_name  	= "";
		
		equipment_code			= ""; 
		read_level 				= ""; 
		alarm_hour 				= ""; 
		contents 				= ""; 
		
		errmsg = "";
		close_flg = 0;	//ポップアップウィンドウを閉じる事ができるかどうか
		
		// The lists were just created, so these calls have no effect at construction.
		conf_ArrayList.clear();
		info_ArrayList.clear();
	}
	
	
}
