/*
 * Maps rows of mst_setubi_u_acl, which tie a folder number and a user id to a level string, onto
 * public fields and a Vector of result objects. select runs a query the caller supplies, refills
 * the Vector and leaves the fields on the last row read. insert, update and delete build their SQL
 * from whatever the fields hold when called. Each method opens and closes its own BaseDB
 * connection.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_setubi_u_acl
{
	public String         ua_folder_no;                    // sql[char]=ua_folder_no
	public String         ua_user_id;                      // sql[char]=ua_user_id
	public String         ua_level;                        // sql[char]=ua_level
	public long           exec_result;
	public String         m_last_sql;                      // last D.B. access command string.
	private Vector        m_Vector;

	public mst_setubi_u_acl(){
		m_Vector = new Vector();
		ua_folder_no = new String();
		ua_user_id = new String();
		ua_level = new String();
		ua_folder_no = "";
		ua_user_id = "";
		ua_level = "";
		m_last_sql = "";
	}

	/**
	 * Returns 0 if at least one row was read and -1 otherwise, and sets exec_result to the same
	 * value; an exception after some rows still returns 0.
	 */
	public long select(String sql_query){
		m_last_sql = sql_query;
		long  l_ret = -1;
		exec_result = -1;
		// previous entry clearing
		if(VectorAccess().size() > 0) VectorAccess().clear();
		ResultSet rset = null;
		BaseDB bDB = new BaseDB();
		try{
			// select with connect start.
			bDB.open();
			rset = bDB.select(sql_query);
			while(rset.next()){
				// histry entry create
				mst_setubi_u_acl item = new mst_setubi_u_acl();
				ua_folder_no = rset.getString(1).trim();	// sql[char]=ua_folder_no
				item.ua_folder_no = ua_folder_no;
				ua_user_id = rset.getString(2).trim();	// sql[char]=ua_user_id
				item.ua_user_id = ua_user_id;
				ua_level = rset.getString(3).trim();	// sql[char]=ua_level
				item.ua_level = ua_level;
				exec_result = 0;
				l_ret = 0;
				// entry vector entry save.
				VectorAccess().addElement(item);
			}
			// select with connect close.
			bDB.close();
		}catch(Exception e){
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}

	/**
	 * With no column list, the values must follow the table's column order: folder number, user
	 * id, level.
	 */
	public void insert(){
		String sql_query = "";
		sql_query = "insert into mst_setubi_u_acl values(" ;
		sql_query += "'" + StrConv.replaceSqlstr(ua_folder_no) + "',";	// sql[char]=ua_folder_no
		sql_query += "'" + StrConv.replaceSqlstr(ua_user_id) + "',";	// sql[char]=ua_user_id
		sql_query += "'" + StrConv.replaceSqlstr(ua_level) + "');";	// sql[char]=ua_level
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}


	/**
	 * The row is found by folder number and user id; only ua_level is rewritten.
	 */
	public void update(){
		String sql_query = "";
		sql_query = "update mst_setubi_u_acl set";
		sql_query += " ua_level='" + StrConv.replaceSqlstr(ua_level) + "'";	// sql[char]=ua_level
		sql_query += " where ua_folder_no='" + StrConv.replaceSqlstr(ua_folder_no) + "'";	// sql[char]=ua_folder_no
		sql_query += " and ua_user_id='" + StrConv.replaceSqlstr(ua_user_id) + "'";	// sql[char]=ua_user_id
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Matches folder number and user id only, so ua_level does not need to be set before deleting.
	 */
	public void delete(){
		String sql_query = "";
		sql_query = "delete from mst_setubi_u_acl" ;
		sql_query += " where ua_folder_no='" + StrConv.replaceSqlstr(ua_folder_no) + "'";	// sql[char]=ua_folder_no
		sql_query += " and ua_user_id='" + StrConv.replaceSqlstr(ua_user_id) + "'";	// sql[char]=ua_user_id
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}


	public void execute(String sql_query){
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Returns the live Vector, not a copy, so a later select empties the list a caller is holding.
	 */
	public Vector VectorAccess(){
		return m_Vector;
	}

}
