/*
 * Reads and writes rows that link a group_code to a staff_id. select collects one bean per row
 * into an internal Vector and also leaves the last row's values in this instance's fields. select
 * expects a query whose third column gives group_name, whereas insert writes only group_code and
 * staff_id. delete builds its condition from whichever of the two keys is set.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_group_user{
	public String group_code = new String();
	public String staff_id = new String();
	public String group_name = new String();
	public long exec_result;
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	public mst_group_user(){
		group_code = "";
		staff_id = "";
		group_name = "";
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
				mst_group_user item  = new mst_group_user();
				group_code = rset.getString(1).trim();
				item.group_code = group_code;
				staff_id = rset.getString(2).trim();
				item.staff_id = staff_id;
				group_name = rset.getString(3).trim();
				item.group_name = group_name;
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

	public void insert(){
		String sql_query = "";
		sql_query = "insert into mst_group_user values(";
		sql_query += "'" + StrConv.replaceSqlstr(group_code) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(staff_id) + "');";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
		return;
	}

	public void update(){
	}

	/**
	 * With both keys empty nothing runs, so no delete without a condition is issued. For example,
	 * group_code G1 with staff_id empty gives where group_code='G1'. Both set join the two tests
	 * with and. Only staff_id set gives a staff_id test alone.
	 */
	public void delete(){
		if( ( staff_id.equals("") ) && ( group_code.equals("") ) ){
			return;
		}
		String sql_query = "";
		sql_query = "delete from mst_group_user where ";
		if( !group_code.equals("") ){
			sql_query += "group_code='" + StrConv.replaceSqlstr(group_code) + "'";
		}
		if( !staff_id.equals("") ){
			if( !group_code.equals("") ){
				sql_query += " and ";
			}
			sql_query += "staff_id='" + StrConv.replaceSqlstr(staff_id) + "'";
		}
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
