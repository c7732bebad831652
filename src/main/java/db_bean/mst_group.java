/*
 * Reads and writes rows of mst_group, each a code, a name and a display order, by building SQL
 * text from the bean's fields. Two read paths fill the same internal Vector with one new bean per
 * row. getVector loads the whole table sorted by display_order and reports success as a boolean,
 * while select runs any query and returns 0 or -1. insert, update and delete each open their own
 * BaseDB, run one statement keyed by group_code, close it and record the SQL in m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_group{
	public String group_code = new String();
	public String group_name = new String();
	public String display_order = new String();
	public long errcode = 0;
	public String errmsg = new String();
	public long exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	public mst_group(){
		clear();
	}
	public void clear(){
		group_code = "";
		group_name = "";
		display_order = "";
		errcode = 0;
		errmsg = "";
		m_last_sql = "";
	}

	/**
	 * Unlike select, this leaves m_last_sql, exec_result and this bean's own fields untouched. It
	 * returns false if the connection cannot be opened or any step throws. An empty table still
	 * returns true, with an empty Vector.
	 */
	public boolean getVector(){
		String sql_query = "";
		sql_query = "select * from mst_group ";
		sql_query += " order by display_order";
		
		if( m_Vector.size() > 0 ){
			m_Vector.clear();
		}
   	//ＤＢの操作（オプション）
		BaseDB bDB = new BaseDB();
   	if( false == bDB.open() )	return false;
   	try{
			//ＤＢから情報を取り出して各項目をセットする。
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()){
				mst_group item  = new mst_group();
				item.group_code = rset.getString(1).trim();
				item.group_name = rset.getString(2).trim();
				item.display_order = rset.getString(3).trim();
				VectorAccess().addElement(item);
			}
			rset.close();
		}catch(Exception e){
			bDB.close();
			return false;
		}
		bDB.close();
		return true;
	}
	/**
	 * The query's columns must come in the order code, name, display order. Each row also
	 * overwrites this bean's fields, so after the loop they hold the last row. The result is 0
	 * when any row was read and -1 otherwise.
	 */
	public long select(String sql_query){
		m_last_sql = sql_query;
		long l_ret = -1;
		exec_result = -1;
		if( VectorAccess().size() > 0 ){
			VectorAccess().clear();
		}
		BaseDB bDB = new BaseDB();
		try{
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()){
				mst_group item  = new mst_group();
				group_code = rset.getString(1).trim();
				item.group_code = group_code;
				group_name = rset.getString(2).trim();
				item.group_name = group_name;
				display_order = rset.getString(3).trim();
				item.display_order = display_order;
				l_ret =  0;
				exec_result = 0;
				VectorAccess().addElement(item);
			}
			bDB.close();
		}catch(Exception e){
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}

	/**
	 * Values are written by position, so they must match the table's column order: code, name,
	 * display order.
	 */
	public void insert(){
		String sql_query = "";
		sql_query = "insert into mst_group values(";
		sql_query += "'" + StrConv.replaceSqlstr(group_code) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(group_name) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(display_order) + "');";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return;
	}

	/**
	 * Only group_name is changed; display_order keeps its stored value.
	 */
	public void update(){
		String sql_query = "";
		sql_query = "update mst_group set";
		sql_query += " group_name='" + StrConv.replaceSqlstr(group_name) + "'";
		sql_query += " where group_code='" + StrConv.replaceSqlstr(group_code) + "'";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return;
	}

	public void delete(){
		String sql_query = "";
		sql_query = "delete from mst_group";
		sql_query += " where group_code='" + StrConv.replaceSqlstr(group_code) + "';";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return; 
	}

	public void execute(String sql_query){
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return; 
	}
	public Vector VectorAccess(){
		return m_Vector;
	}
};
