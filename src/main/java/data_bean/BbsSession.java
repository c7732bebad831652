/*
 * Holds one bulletin-board user's session state: four parameter beans, five screen-data beans
 * (inventory, detail, edit, unread, search), a mode value and an error slot. The constructor runs
 * clear, which resets only the parameter beans and the three scalar fields.
 */
package data_bean;

import data_bean.Bbs.DetailData;
import data_bean.Bbs.InventoryData;
import data_bean.Bbs.NoReadData;
import data_bean.Bbs.SearchData;

import db_bean.mst_bbs_param;
import db_bean.mst_bbs_title;
import db_bean.mst_system_param;
import db_bean.mst_user_param;

public class BbsSession {
	public mst_bbs_title MstBbsTitle = new mst_bbs_title();
	public mst_bbs_param BbsFolderParam = new mst_bbs_param();
	public mst_system_param SystemParam = new mst_system_param();
	public mst_user_param UserParam = new mst_user_param();

	public InventoryData BbsInventoryData = new InventoryData();
	public DetailData BbsDetailData = new DetailData();
	public DetailData BbsEditData = new DetailData();
	public NoReadData BbsNoReadData = new NoReadData();
	public SearchData BbsSearchData = new SearchData();

	/**
	 * 登録または編集時のモード変数
	 */
	public int sql_mode = 1;

	/**
	 * Databeanの中にエラーが有った場合はこの変数に返す 0:エラーなし
	 */
	public int errcode = 0;

	/**
	 * Database操作時のエラーメッセージ
	 */
	public String errmsg = new String();

	public BbsSession() {
		clear();
	}

	/**
	 * The five InventoryData, DetailData and related screen beans are not touched here, so their
	 * contents survive a clear.
	 */
	public void clear() {
		MstBbsTitle.clear();
		BbsFolderParam.clear();
		SystemParam.clear();
		UserParam.clear();

		sql_mode = 1;
		errcode = 0;
		errmsg = "";
	}
}
