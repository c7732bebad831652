/*
 * Maps file extensions to content types through the mst_mimemap table. select() looks up the
 * current file_extension after lowercasing it, while select(String) runs any query. Both fill the
 * internal Vector with one bean per row, copy the last row into this instance and set
 * m_exec_result to show whether any row was found. insert, update and delete use file_extension as
 * it stands, without lowercasing, and each opens and closes its own BaseDB.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_mimemap {
	public  String file_extension = new String();
	public String content_type = new String();
	public long errcode = 0;
	public String errmsg = new String();
	public long m_exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();

	public mst_mimemap() {
		clear();
	}

	/**
	 * Also empties the result Vector, so a cleared bean keeps no earlier lookup results.
	 */
	public void clear() {
		file_extension = "";
		content_type = "";
		m_last_sql = "";
		errcode = 0;
		errmsg = "";
		m_Vector.clear();
	}

	/**
	 * The boolean only tells whether the query ran without an exception. An extension with no row
	 * still returns true, with m_exec_result left at -1 and an empty Vector. Example:
	 * file_extension PDF is first stored back as pdf, and a matching row then replaces both fields
	 * with the stored values.
	 */
	public boolean select() {
		String sql_query = "";

		file_extension = file_extension.toLowerCase();

		sql_query = "select * from mst_mimemap";
		sql_query +=  " where file_extension='"+StrConv.replaceSqlstr(file_extension)+"';";
		m_last_sql = sql_query;

		m_exec_result = -1;
		if( VectorAccess().size() > 0 ){
			VectorAccess().clear();
		}
		BaseDB bDB = new BaseDB();
		try{
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()){
				mst_mimemap item  = new mst_mimemap();
				file_extension = rset.getString(1).trim();
				item.file_extension = file_extension;
				content_type = rset.getString(2).trim();
				item.content_type = content_type;
				m_exec_result = 0;
				VectorAccess().addElement(item);
			}
			bDB.close();
		}catch(Exception e){
			bDB.close();
			return false;
		}
		return true;
	}

	/**
	 * Same result rules as select(). The query's first two columns must be the extension and the
	 * content type.
	 */
	public boolean select(String sql_query){
		m_last_sql = sql_query;

		m_exec_result = -1;
		if( VectorAccess().size() > 0 ){
			VectorAccess().clear();
		}
		BaseDB bDB = new BaseDB();
		try{
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()){
				mst_mimemap item  = new mst_mimemap();
				file_extension = rset.getString(1).trim();
				item.file_extension = file_extension;
				content_type = rset.getString(2).trim();
				item.content_type = content_type;
				m_exec_result = 0;
				VectorAccess().addElement(item);
			}
			bDB.close();
		}catch(Exception e){
			bDB.close();
			return false;
		}
		return true;
	}

	public void insert(){
		String sql_query = "";
		sql_query = "insert into mst_mimemap values(";
		sql_query += "'" + StrConv.replaceSqlstr(file_extension) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(content_type) + "');";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return;
	}

	public void update(){
		String sql_query = "";
		sql_query = "update mst_mimemap set";
		sql_query += " content_type='" + StrConv.replaceSqlstr(content_type) + "'";
		sql_query += " where file_extension='" + StrConv.replaceSqlstr(file_extension) + "';";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return;
	}

	public void delete(){
		String sql_query = "";
		sql_query = "delete from mst_mimemap";
		sql_query += " where file_extension='" + StrConv.replaceSqlstr(file_extension) + "';";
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
