/*
 * Maps rows of the mst_post table (code, name, display order) onto public string fields and keeps
 * result rows in an internal Vector of mst_post objects. getVector and select both fill that
 * Vector, and select also leaves the fields holding the last row read. insert, update and delete
 * build their SQL from the current field values, so callers set the fields first. Each method
 * creates its own BaseDB connection rather than sharing one, and every method except getVector
 * records its statement in m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_post
{
	public String         post_code;                        // sql[char]=post_code
	public String         post_name;                        // sql[char]=post_name
	public String         display_order;                    // sql[char]=display_order
	public long           errcode;
	public String         errmsg;
	public long           exec_result;
	public String         m_last_sql;                      // last D.B. access command string.
	/**
	 * Rows from the latest getVector or select call; each load empties it first, and VectorAccess
	 * hands out this same object.
	 */
	private Vector        m_Vector;

	public mst_post(){
		m_Vector = new Vector();
		post_code = new String();
		post_name = new String();
		display_order = new String();
		errcode = 0;
		errmsg = new String();
		clear();
	}

	/**
	 * Resets the row and error fields to empty strings and errcode to 0; the Vector and
	 * exec_result are left as they are.
	 */
	public void clear(){
		post_code = "";
		post_name = "";
		display_order = "";
		errcode = 0;
		errmsg = "";
		m_last_sql = "";
	}


	/**
	 * Loads every mst_post row, sorted by display_order, into the Vector without changing this
	 * object's fields. Returns false when the connection does not open or reading throws; after a
	 * throw, rows read before the failure stay in the Vector.
	 */
	public boolean getVector(){
		String       sql_query = "";
		sql_query = "select * from mst_post ";
		sql_query += " order by display_order";
		if(m_Vector.size()>0) m_Vector.clear();
		BaseDB bDB = new BaseDB();
		if(false==bDB.open()) return false;
		ResultSet rset = null;
		try{
			rset = bDB.select(sql_query);
			while(rset.next()){
				mst_post item = new mst_post();
				item.post_code = rset.getString(1).trim();
				item.post_name = rset.getString(2).trim();
				item.display_order = rset.getString(3).trim();
				m_Vector.addElement(item);
			}
			rset.close();
		}catch(Exception e){
			// error process
			bDB.close();
			return false;
		}
		bDB.close();
		return true;
	}



//
// Runs the query and stores every row in the vector; the fields keep the last row.
// Returns 0 if at least one row was read, otherwise -1.
//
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
				mst_post item = new mst_post();
				post_code = rset.getString(1).trim();	// sql[char]=post_code
				item.post_code = post_code;
				post_name = rset.getString(2).trim();	// sql[char]=post_name
				item.post_name = post_name;
				display_order = rset.getString(3).trim();	// sql[char]=display_order
				item.display_order = display_order;
				exec_result = 0;
				// l_ret stays 0 once any row is read, so an exception after, say, two rows still
				// returns 0 with those two rows in the Vector.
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
		// With no column list, the three values must match the table's column order: code, name,
		// display order.
		sql_query = "insert into mst_post values(" ;
		sql_query += "'" + StrConv.replaceSqlstr(post_code) + "',";	// sql[char]=post_code
		sql_query += "'" + StrConv.replaceSqlstr(post_name) + "',";	// sql[char]=post_name
		sql_query += "'" + StrConv.replaceSqlstr(display_order) + "');";	// sql[char]=display_order
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}


	public void update(){
		String sql_query = "";
		// Only post_name is changed; the row is found by post_code, and display_order is not
		// written.
		sql_query = "update mst_post set";
		sql_query += " post_name='" + StrConv.replaceSqlstr(post_name) + "'";	// sql[char]=post_name
		sql_query += " where post_code='" + StrConv.replaceSqlstr(post_code) + "'";	// sql[char]=post_code
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public void delete(){
		String sql_query = "";
		sql_query = "delete from mst_post" ;
		sql_query += " where post_code='" + StrConv.replaceSqlstr(post_code) + "';";	// sql[char]=post_code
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
