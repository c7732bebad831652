/*
 * Reads rows of folder_no, group_code, g_level and staff_id from a query supplied by the caller
 * into v_setubi_g_acl items in the vector behind VectorAccess; it offers no writes.
 */
package db_bean;

import AFCJ.BaseDB;

import java.sql.ResultSet;
import java.util.Vector;

public class v_setubi_g_acl{
//表示用
	public String folder_no = new String();
	public String group_code = new String();
	public String g_level = new String();
	public String staff_id = new String();
//	内部用
	public long exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	/**
	 * There is no clear method here, and exec_result starts at Java's default of 0 until select
	 * runs.
	 */
	public v_setubi_g_acl(){
//表示用
		folder_no = "";
		group_code = "";
		g_level = "";
		staff_id = "";
//	内部用
		m_last_sql = "";
	}
	/**
	 * Returns 0 if at least one row was read and -1 otherwise; the four columns are read by
	 * position.
	 */
	public long select(String sql_query){
    	m_last_sql = sql_query;
		long l_ret = -1;
		exec_result = -1;
   		if(VectorAccess().size() > 0) VectorAccess().clear();
			BaseDB bDB = new BaseDB();
			try{
				bDB.open();
				ResultSet rset = bDB.select(sql_query);
				while (rset.next()) { 
					v_setubi_g_acl item = new v_setubi_g_acl();
						folder_no = rset.getString(1).trim();
						item.folder_no = folder_no;
						group_code = rset.getString(2).trim();
						item.group_code = group_code;
						g_level = rset.getString(3).trim();
						item.g_level = g_level;
						staff_id = rset.getString(4).trim();
						item.staff_id = staff_id;
					l_ret = 0;
					exec_result = 0;
					VectorAccess().addElement(item);
				}
				bDB.close();
			}catch (Exception e){
				bDB.close();
				System.out.println("JDBC-select例外発生" + e + "]");
				e.printStackTrace();
			}
		return( l_ret );
	}
   public Vector VectorAccess(){return m_Vector;}
}
