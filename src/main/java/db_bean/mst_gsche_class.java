/*
 * Loads rows holding a group code, a sche_class_name and a display order from any caller-supplied
 * query into an internal Vector, one new bean per row. It also leaves the last row's values in
 * this instance's fields. select returns 0 when any row was read and -1 otherwise, with
 * exec_result matching. execute runs a statement without reading results, and both methods record
 * their SQL in m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_gsche_class{
	public String group_code = new String();
	public String sche_class_name = new String();
	public String display_order = new String();
	public long exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	public mst_gsche_class(){
		group_code = "";
		sche_class_name = "";
		display_order = "";
		m_last_sql = "";
	}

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
				mst_gsche_class item  = new mst_gsche_class();
				group_code = rset.getString(1).trim();
				item.group_code = group_code;
				sche_class_name = rset.getString(2).trim();
				item.sche_class_name = sche_class_name;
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
