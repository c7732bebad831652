/*
 * Reads and writes the users table, which holds a user name and a password stored through
 * Crypto.encode and read back through Crypto.decode. Both select methods fill the vector behind
 * VectorAccess with one users item per row and leave the last row in this object. insert, update
 * and delete act on the row named by user_name.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.Crypto;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class users{
//表示用
	public String user_name = new String();
	public String user_pass = new String();
//	内部用
	public long m_exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	public users(){
		this.clear();
	}
	public void clear(){
//表示用
		user_name = "";
		user_pass = "";
//	内部用
		m_last_sql = "";
	}
	/**
	 * Returns true whenever no exception occurs, even when no name matched, so callers check
	 * m_exec_result or the vector size to learn whether the user exists.
	 */
	public boolean select(){
		String sql_query = "";
		sql_query = "select * from users";
		sql_query += " where user_name='" +  StrConv.replaceSqlstr(user_name) + "';";
        m_last_sql = sql_query;
		m_exec_result = -1;
   		if(VectorAccess().size() > 0) VectorAccess().clear();
		try{
			BaseDB bDB = new BaseDB();
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()) { 
				users item = new users();
	user_name = rset.getString(1).trim();
	item.user_name = user_name;
	user_pass = rset.getString(2).trim();
	// user_pass holds the decoded form in memory; insert and update encode it again before
	// writing.
	user_pass = Crypto.decode(user_pass);
	item.user_pass = user_pass;
		m_exec_result = 0;
   		VectorAccess().addElement(item);
			}
			bDB.close();
	return true;
		}catch (Exception e){
	 System.out.println("JDBC-select例外発生" + e + "]");
	 e.printStackTrace();
	 return false;
		}
	}
	/**
	 * The query must return the name and the stored password as its first two columns; this
	 * returns 0 if at least one row was read and -1 otherwise.
	 */
	public long select(String sql_query){
       m_last_sql = sql_query;
		long l_ret = -1;
		m_exec_result = -1;
   		if(VectorAccess().size() > 0) VectorAccess().clear();
		try{
			BaseDB bDB = new BaseDB();
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while (rset.next()) { 
				users item = new users();
	user_name = rset.getString(1).trim();
	item.user_name = user_name;
	user_pass = rset.getString(2).trim();
	user_pass = Crypto.decode(user_pass);
	item.user_pass = user_pass;
		l_ret = 0;
		m_exec_result = 0;
   		VectorAccess().addElement(item);
			}
			bDB.close();
		}catch (Exception e){
	 System.out.println("JDBC-select例外発生" + e + "]");
	 e.printStackTrace();
		}
	return( l_ret );
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void insert(){
		String sql_query = "";
		String supw = "";
		supw = Crypto.encode(user_pass);
		sql_query = "insert into users values(";
		sql_query +="'" + StrConv.replaceSqlstr(user_name) + "',";
		sql_query +="'" + StrConv.replaceSqlstr( supw) + "');";
       m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void update(){
		String sql_query = "";
		String supw = "";
		supw = Crypto.encode(user_pass);
		sql_query  = "update users set";
		sql_query +=" user_pass='" + StrConv.replaceSqlstr(supw) + "'";
		sql_query +=" where user_name='" + StrConv.replaceSqlstr(user_name) + "'";
       m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void delete(){
		String sql_query = "";
		sql_query = "delete from users";
		sql_query += " where user_name='" + StrConv.replaceSqlstr(user_name) + "';";
       m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//SQL文を入力するメソッド 
	public void execute(String sql_query){
       m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
   public Vector VectorAccess(){return m_Vector;}
}
