/*
 * Reads schedule class rows of three columns (staff id, class name, display order) into a Vector
 * of mst_sche_class objects, using a query the caller supplies, and passes any other statement to
 * the database through execute. select leaves the public fields holding the last row read and
 * returns 0 when at least one row was read, otherwise -1.
 */
package db_bean;

import AFCJ.BaseDB;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_sche_class
{
	public String         staff_id;                        // sql[char]=staff_id
	public String         sche_class_name;                 // sql[char]=sche_class_name
	public String         display_order;                   // sql[char]=display_order
	public long           exec_result;
	public String         m_last_sql;                      // last D.B. access command string.
	private Vector        m_Vector;

	public mst_sche_class(){
		m_Vector = new Vector();
		staff_id = new String();
		sche_class_name = new String();
		display_order = new String();
		staff_id = "";
		sche_class_name = "";
		display_order = "";
		m_last_sql = "";
	}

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
				mst_sche_class item = new mst_sche_class();
				staff_id = rset.getString(1).trim();	// sql[char]=staff_id
				item.staff_id = staff_id;
				sche_class_name = rset.getString(2).trim();	// sql[char]=sche_class_name
				item.sche_class_name = sche_class_name;
				display_order = rset.getString(3).trim();	// sql[char]=display_order
				item.display_order = display_order;
				exec_result = 0;
				// Once set, the 0 result survives a later exception, so a failure after some rows
				// still reports success with those rows kept.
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
	 * The statement's outcome is not returned; only m_last_sql records what ran.
	 */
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
