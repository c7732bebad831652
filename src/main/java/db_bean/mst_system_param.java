/*
 * Holds the site-wide settings kept as name/value rows in mst_system_param, with one public String
 * field for each known name. getParam reads every row and copies each recognised value into its
 * field. setParam walks the same thirteen names and writes each field back, inserting a row when
 * none exists and updating it otherwise. clear supplies the defaults, so a setting with no row
 * keeps its default after getParam. insert, update and execute each run one statement on a fresh
 * BaseDB connection.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_system_param{
	 
	/**
	 * Scratch pair: after getParam or setParam these hold the last row read or the last setting
	 * written, not one particular setting.
	 */
	public String p_name = new String();
	public String p_value = new String();
	public String ReloadTime = new String();
	public String useReserv = new String();
	public String useVisitor = new String();
	public String useBbs = new String();
	public String useIdRequest = new String();
	public String siteId = new String();
	public String smtpServer = new String();
	public String popServer = new String();
	public String popId = new String();
	public String popPass = new String();
	public String systemMailAddres = new String();
	public String systemMailfromName = new String();
	public String adminMailAddres = new String();
	
	public long errcode = 0;
	public String errmsg = new String();
	/**
	 * Set to -1 at the start of getParam and to 0 once at least one row is read; the other methods
	 * leave it unchanged.
	 */
	public long exec_result;
	/**
	 * Text of the last statement built by getParam, insert, update or execute; setParam does not
	 * record its statements here.
	 */
	public String m_last_sql = new String();
	private Vector m_Vector = new Vector();
	/**
	 * コンストラクタ
	 */
	public mst_system_param(){
		clear();
	}
	/**
	 * データのクリア
	 */
	public void clear(){
		
		p_name = "";
		p_value = "";
		// Defaults for any setting that has no row: ReloadTime is 60, the four use flags are 1,
		// and the rest are empty.
		ReloadTime = "60";
		useReserv = "1";
		useVisitor = "1";
		useBbs = "1";
		useIdRequest = "1";
		siteId = "";
		smtpServer = "";
		popServer = "";
		popId = "";
		popPass = "";
		systemMailAddres = "";
		systemMailfromName = "";
		adminMailAddres = "";
		errcode = 0;
		errmsg = "";
		m_Vector.clear();
		m_last_sql = "";
	}
	/**
	 * 該当システムパラメータを参照
	 */
	public boolean getParam(){
		
		// Resets the fields first so that values from an earlier load do not survive when their
		// row is gone.
		clear();
		String sql_query = new String();
		sql_query = "select * from mst_system_param";
		sql_query = sql_query + " order by p_name;";
		m_last_sql = sql_query;
		exec_result = -1;
		BaseDB bDB = new BaseDB();
		if( false == bDB.open()  ){	return(false);}
		try{
			ResultSet rset = bDB.select(sql_query);
			while(rset.next()) {
				// A null column makes trim throw, and the catch then returns false with the fields
				// only partly filled.
				p_name = rset.getString(1).trim();
				p_value = rset.getString(2).trim();
				// A row whose name is not listed changes only p_name and p_value; because of the
				// order by, both end up holding the alphabetically last row.
				if(p_name.equals("ReloadTime"))p_value = ReloadTime = p_value;
				if(p_name.equals("useReserv"))p_value = useReserv = p_value;
				if(p_name.equals("useVisitor"))p_value = useVisitor = p_value;
				if(p_name.equals("useBbs"))p_value = useBbs = p_value;
				if(p_name.equals("useIdRequest"))p_value = useIdRequest = p_value;
				if(p_name.equals("siteId"))p_value = siteId = p_value;
				if(p_name.equals("smtpServer"))p_value = smtpServer = p_value;
				if(p_name.equals("popServer"))p_value = popServer = p_value;
				if(p_name.equals("popId"))p_value = popId = p_value;
				if(p_name.equals("popPass"))p_value = popPass = p_value;
				if(p_name.equals("systemMailAddres"))p_value = systemMailAddres = p_value;
				if(p_name.equals("systemMailfromName"))p_value = systemMailfromName = p_value;
				if(p_name.equals("adminMailAddres"))p_value = adminMailAddres = p_value;
				exec_result = 0;
			}
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		bDB.close();
		return(true);
	}
	/**
	 * システムパラメータを更新
	 */
	public boolean setParam(){
		
		String sql_query = new String();
		int iloop = 0; 
		int iSqlMode = 0;
		BaseDB bDB = new BaseDB();
		if( false == bDB.open()  ){	return(false);}
		try{
			// Thirteen passes, one for each named setting; the index picks which field is copied
			// into p_name and p_value, so a new setting needs both a branch and a larger bound.
			for(iloop=0;iloop<13;iloop++){
				if(iloop==0){p_name = "ReloadTime";p_value = ReloadTime;}
				if(1 == iloop){p_name = "useReserv";p_value = useReserv;}
				if(2 == iloop){p_name = "useVisitor";p_value = useVisitor;}
				if(3 == iloop){p_name = "useBbs";p_value = useBbs;}
				if(4 == iloop){p_name = "useIdRequest";p_value = useIdRequest;}
				if(5 == iloop){p_name = "siteId";p_value = siteId;}
				if(6 == iloop){p_name = "smtpServer";p_value = smtpServer;}
				if(7 == iloop){p_name = "popServer";p_value = popServer;}
				if(8 == iloop){p_name = "popId";p_value = popId;}
				if(9 == iloop){p_name = "popPass";p_value = popPass;}
				if(10 == iloop){p_name = "systemMailAddres";p_value = systemMailAddres;}
				if(11 == iloop){p_name = "systemMailfromName";p_value = systemMailfromName;}
				if(12 == iloop){p_name = "adminMailAddres";p_value = adminMailAddres;}
				
				sql_query = "select * from mst_system_param";
				sql_query = sql_query + " where p_name='" + StrConv.replaceSqlstr(p_name) + "';";
				ResultSet rset = bDB.select(sql_query);
				// 1 means no row has been found; any row switches it to 2, which chooses an update
				// over an insert. Example: on an empty table ReloadTime gives 1 and is inserted.
				iSqlMode = 1;
				while(rset.next()){
					iSqlMode = 2;//0件の場合はインサート
				}
				rset.close();
				if(1==iSqlMode){
					sql_query = "insert into mst_system_param values(";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
					sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_value)+ "');";
				}else{
					sql_query = "update mst_system_param set";
					sql_query = sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
					sql_query = sql_query + " where p_name='" + StrConv.replaceSqlstr(p_name) + "'";
				}
				bDB.execute(sql_query);
			}
		}catch(Exception e){
			bDB.close();
			return(false);	
		}
		bDB.close();
		return(true);
	}
	/**
	 * システムパラメータの追加
	 */
	public void insert(){
		
		String sql_query = new String();
		sql_query = "insert into mst_system_param values(";
		sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_name) + "',";
		sql_query = sql_query + "'" + StrConv.replaceSqlstr(p_value) + "');";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * システムパラメータの更新
	 */
	public void update(){
		
		String sql_query = new String();
		sql_query = "update mst_system_param set";
		sql_query = sql_query + " p_value='" + StrConv.replaceSqlstr(p_value) + "'";
		sql_query = sql_query + " where p_name='" + StrConv.replaceSqlstr(p_name) + "'";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Runs the given statement unchanged and records it in m_last_sql.
	 */
	public void execute(String sql_query){
		
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Returns the internal Vector itself, which clear empties.
	 */
	public Vector VectorAccess(){
		
		return(m_Vector);
	}
}
