/*
 * Keeps per-user settings as rows of user id, name and value in mst_user_param. Six display
 * options and four attributes of userPicFile are mirrored into fields. getParam(user_id) loads all
 * of one user's rows into those fields, and setParam() writes the ten back for the user in the
 * user_id field, inserting or updating each row. The two-argument getParam and the three-argument
 * setParam handle a single named row through p_name and p_value only, leaving the named fields
 * alone. clear supplies the defaults used for missing rows.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_user_param{

	/**
	 * The key used by setParam(), insert, update and delete. getParam(user_id) fills it from the
	 * rows read, so it stays empty when the user has no rows and must then be set before writing.
	 */
	public String user_id = new String();
	public String p_name = new String();
	public String p_value = new String();
	public String bbsDisplayMode = new String();
	public String bbsDisplayOrder = new String();
	public String bbsEditWindow = new String();
	public String bbsFrameDiv = new String();
	public String bbsNoRead = new String();
	public String bbsTitleListCount = new String();
	/**
	 * Picture file details, stored as four rows whose names start with userPicFile_; clear also
	 * resets this object.
	 */
	public trn_file_header userPicFile = new trn_file_header();
	public long exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	/**
	 * コンストラクタ
	 */
	public mst_user_param(){
		clear();
	}
	/**
	 * データのクリア
	 */
	public void clear(){
		
		user_id = "";
		p_name = "";
		p_value = "";
		// Defaults for missing rows: display mode 2, order 1, edit window 1, frame division 2,
		// no-read 1 and 20 titles per list.
		bbsDisplayMode = "2";
		bbsDisplayOrder = "1";
		bbsEditWindow = "1";
		bbsFrameDiv = "2";
		bbsNoRead = "1";
		bbsTitleListCount = "20";
		userPicFile.clear();
		m_Vector.clear();
		m_last_sql = "";
	}
	/**
	 * 該当パラメータ全件を参照
	 */
	public boolean getParam(String user_id){
		
		String sql_query = new String();
		sql_query = "select * from mst_user_param";
		sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "';";
		m_last_sql = sql_query;
		exec_result = -1;
		// clear runs after the query is built from the parameter, which shadows the field, so the
		// requested id is still the one queried.
		clear();
		BaseDB bDB = new BaseDB();
		try{
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while(rset.next()) {
				// The where clause makes every row carry the requested id, so this.user_id matches
				// the argument once any row is read.
				this.user_id = rset.getString(1).trim();
				p_name = rset.getString(2).trim();
				p_value = rset.getString(3).trim();
				// A row whose name is not listed changes only p_name and p_value, which end
				// holding the last row returned; with no order by, which row comes last is not
				// fixed.
				if(p_name.equals("bbsDisplayMode"))p_value = bbsDisplayMode = p_value;
				if(p_name.equals("bbsDisplayOrder"))p_value = bbsDisplayOrder = p_value;
				if(p_name.equals("bbsEditWindow"))p_value = bbsEditWindow = p_value;
				if(p_name.equals("bbsFrameDiv"))p_value = bbsFrameDiv = p_value;
				if(p_name.equals("bbsNoRead"))p_value = bbsNoRead = p_value;
				if(p_name.equals("bbsTitleListCount"))p_value = bbsTitleListCount = p_value;
				if(p_name.equals("userPicFile_filename"))p_value = userPicFile.filename = p_value;
				if(p_name.equals("userPicFile_length"))p_value = userPicFile.length = p_value;
				if(p_name.equals("userPicFile_sel_no"))p_value = userPicFile.sel_no = p_value;
				if(p_name.equals("userPicFile_passwd"))p_value = userPicFile.passwd = p_value;
				
				exec_result = 0;
			}
			bDB.close();
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		return(true);
	}
	/**
	 * 該当パラメータを更新
	 */
	public boolean setParam(){
		
		String sql_query = new String();
		int iloop = 0; 
		int iSqlMode = 0;
		BaseDB bDB = new BaseDB();
		bDB.open();
		try{
			// Ten passes, each loading one name and its field value into p_name and p_value; after
			// the loop both hold the userPicFile_passwd entry.
			for(iloop=0;iloop<10;iloop++){
				if(iloop==0){p_name = "bbsDisplayMode";p_value = bbsDisplayMode;}
				if(1 == iloop){p_name = "bbsDisplayOrder";p_value = bbsDisplayOrder;}
				if(2 == iloop){p_name = "bbsEditWindow";p_value = bbsEditWindow;}
				if(3 == iloop){p_name = "bbsFrameDiv";p_value = bbsFrameDiv;}
				if(4 == iloop){p_name = "bbsNoRead";p_value = bbsNoRead;}
				if(5 == iloop){p_name = "bbsTitleListCount";p_value = bbsTitleListCount;}
				if(6 == iloop){p_name = "userPicFile_filename";p_value =  userPicFile.filename;}
				if(7 == iloop){p_name = "userPicFile_length";p_value =  userPicFile.length;}
				if(8 == iloop){p_name = "userPicFile_sel_no";p_value =  userPicFile.sel_no;}
				if(9 == iloop){p_name = "userPicFile_passwd";p_value =  userPicFile.passwd;}
				

				// A row is located here by the pair of user_id and p_name, so each user has its
				// own copy of every setting name.
				sql_query = "select * from mst_user_param";
				sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
				sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "';";
				ResultSet rset = bDB.select(sql_query);
				// Stays 1 when no row matches, which gives an insert; any match sets 2 and gives
				// an update. Example: for a user who never saved bbsNoRead, a row with "1" is
				// inserted.
				iSqlMode = 1;
				while(rset.next()){
					iSqlMode = 2;//0件の場合はインサート
				}
				rset.close();
				if(1==iSqlMode){
					sql_query = "insert into mst_user_param values(";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(user_id) + "',";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_value)+ "');";
				}else{
					sql_query = "update mst_user_param set";
					sql_query = sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
					sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
					sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "'";
				}
				bDB.execute(sql_query);
			}
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		bDB.close();
		return(true);
	}
	/**
	 * 該当パラメータ指定パラメータを参照
	 */
	public boolean getParam(String user_id,String p_name){
		
		String sql_query = new String();
		sql_query = "select * from mst_user_param";
		sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
		sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "';";
		m_last_sql = sql_query;

		exec_result = -1;
		
		clear();
		BaseDB bDB = new BaseDB();
		bDB.open();
		try{
			ResultSet rset = bDB.select(sql_query);
			while(rset.next()) {
				this.user_id = rset.getString(1).trim();
				this.p_name = rset.getString(2).trim();
				p_value = rset.getString(3).trim();
				exec_result = 0;
			}
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		bDB.close();
		return(true);
	}
	/**
	 * 該当パラメータを更新
	 */
	public boolean setParam(String user_id,String p_name,String p_value){
		
		String sql_query = new String();
		int iSqlMode = 0;
		BaseDB bDB = new BaseDB();
		bDB.open();
		try{
				sql_query = "select * from mst_user_param";
				sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
				sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "';";
				ResultSet rset = bDB.select(sql_query);
				iSqlMode = 1;
				while(rset.next()){
					iSqlMode = 2;//0件の場合はインサート
				}
				rset.close();
				if(1==iSqlMode){
					sql_query = "insert into mst_user_param values(";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(user_id) + "',";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_value)+ "');";
				}else{
					sql_query = "update mst_user_param set";
					sql_query = sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
					sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
					sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "'";
				}
				bDB.execute(sql_query);
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		bDB.close();
		return(true);
	}
	/**
	 * 該当パラメータを追加
	 */
	public void insert(){
		
		String sql_query = new String();
		sql_query = "insert into mst_user_param values(";
		sql_query = sql_query + "'" + StrConv.replaceSqlstr(user_id) + "',";
		sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
		sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_value) + "');";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * 該当パラメータを更新
	 */
	public void update(){
		
		String sql_query = new String();
		sql_query = "update mst_user_param set";
		sql_query = sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
		sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
		sql_query = sql_query + " and p_name='" + StrConv.replaceSqlstr(p_name) + "'";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Removes every setting row of the user in user_id, including the picture entries.
	 */
	public void delete(){
		
		String sql_query = new String();
		sql_query = "delete from mst_user_param";
		sql_query = sql_query + " where user_id='" + StrConv.replaceSqlstr(user_id) + "'";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Runs the given statement unchanged and records it in m_last_sql.
	 */
	public void execute(String sql_query){
		
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Returns the internal Vector itself; clear empties it.
	 */
	public Vector VectorAccess(){
		
		return(m_Vector);
	}
}
