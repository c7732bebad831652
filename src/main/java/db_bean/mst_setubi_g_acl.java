/*
 * Maps rows of mst_setubi_g_acl, each pairing a folder number and a group code with a level
 * string, onto public fields and a Vector of result objects. select runs a query the caller
 * supplies, refills the Vector and leaves the fields on the last row read. insert, update and
 * delete build their SQL from the current field values, so callers set the fields first. Each call
 * opens and closes its own BaseDB connection.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_setubi_g_acl
{
	public String         ga_folder_no;                    // sql[char]=ga_folder_no
	public String         ga_group_code;                   // sql[char]=ga_group_code
	public String         ga_level;                        // sql[char]=ga_level
	public long           exec_result;
	public String         m_last_sql;                      // last D.B. access command string.
	/**
	 * Cleared at the start of every select; each item is an mst_setubi_g_acl with its three column
	 * fields copied from one row.
	 */
	private Vector        m_Vector;

	public mst_setubi_g_acl(){
		m_Vector = new Vector();
		ga_folder_no = new String();
		ga_group_code = new String();
		ga_level = new String();
		ga_folder_no = "";
		ga_group_code = "";
		ga_level = "";
		m_last_sql = "";
	}

	public long select(String sql_query){
		m_last_sql = sql_query;
		long  l_ret = -1;
		// Stays -1 when the query returns no rows or fails before the first row. A result of three
		// rows leaves the Vector with three items and the fields equal to the third row.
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
				mst_setubi_g_acl item = new mst_setubi_g_acl();
				ga_folder_no = rset.getString(1).trim();	// sql[char]=ga_folder_no
				item.ga_folder_no = ga_folder_no;
				ga_group_code = rset.getString(2).trim();	// sql[char]=ga_group_code
				item.ga_group_code = ga_group_code;
				ga_level = rset.getString(3).trim();	// sql[char]=ga_level
				item.ga_level = ga_level;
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

	public void insert(){
		String sql_query = "";
		sql_query = "insert into mst_setubi_g_acl values(" ;
		sql_query += "'" + StrConv.replaceSqlstr(ga_folder_no) + "',";	// sql[char]=ga_folder_no
		sql_query += "'" + StrConv.replaceSqlstr(ga_group_code) + "',";	// sql[char]=ga_group_code
		sql_query += "'" + StrConv.replaceSqlstr(ga_level) + "');";	// sql[char]=ga_level
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}


	/**
	 * Folder number and group code together identify the row; only the level is rewritten.
	 */
	public void update(){
		String sql_query = "";
		sql_query = "update mst_setubi_g_acl set";
		sql_query += " ga_level='" + StrConv.replaceSqlstr(ga_level) + "'";	// sql[char]=ga_level
		sql_query += " where ga_folder_no='" + StrConv.replaceSqlstr(ga_folder_no) + "'";	// sql[char]=ga_folder_no
		sql_query += " and ga_group_code='" + StrConv.replaceSqlstr(ga_group_code) + "'";	// sql[char]=ga_group_code
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Unlike update, this delete also matches ga_level, so a row is removed only if all three
	 * fields equal the stored values.
	 */
	public void delete(){
		String sql_query = "";
		sql_query = "delete from mst_setubi_g_acl" ;
		sql_query += " where ga_folder_no='" + StrConv.replaceSqlstr(ga_folder_no) + "'";	// sql[char]=ga_folder_no
		sql_query += " and ga_group_code='" + StrConv.replaceSqlstr(ga_group_code) + "'";	// sql[char]=ga_group_code
		sql_query += " and ga_level='" + StrConv.replaceSqlstr(ga_level) + "'";	// sql[char]=ga_level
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

	public Vector VectorAccess(){
		return m_Vector;
	}

}
