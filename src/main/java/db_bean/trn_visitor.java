/*
 * Maps rows of the trn_visitor table onto a bean whose public String fields follow its columns in
 * order. select runs a query supplied by the caller and builds one new trn_visitor per row in the
 * vector returned by VectorAccess. insert, update and delete build SQL from the current field
 * values, so the fields must be filled or selected first. Each method opens and closes its own
 * BaseDB connection and stores its statement in m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

//訪問者
public class trn_visitor{
//表示用
	public String sel_no = new String();
	public String com_date = new String();
	public String com_time = new String();
	public String com_cname = new String();
	public String com_pname = new String();
	public String to_place = new String();
	public String to_staff = new String();
	public String to_telno = new String();
	public String new_ent_date = new String();
	public String new_ent_id = new String();
	public String new_ent_name = new String();
	public String re_ent_date = new String();
	public String re_ent_id = new String();
	public String re_ent_name = new String();
	public String batch_no = new String();
	public String entry_date = new String();
	public String exit_date = new String();
	public String check_pname = new String();
	public String memo = new String();
	public String secret = new String();
	public String attachfile_no = new String();
	public String attachfile_passwd = new String();
	/**
	 * clear sets this to 0, select sets it to -1, and select sets it back to 0 once it has read a
	 * row.
	 */
	public long exec_result = 0;
//	内部用
	public String m_last_sql = new String();
	/**
	 * Holds the items from the latest select and is emptied when the next select starts; clear
	 * leaves it untouched.
	 */
	private Vector m_Vector = new Vector();
	public trn_visitor(){
		this.clear();
	}
	/**
	 * Every field becomes empty except secret, attachfile_no and attachfile_passwd, which become
	 * "2", "0" and "0", so an insert right after clear writes those values instead of blanks.
	 */
	public void clear(){
//表示用
		sel_no = "";
		com_date = "";
		com_time = "";
		com_cname = "";
		com_pname = "";
		to_place = "";
		to_staff = "";
		to_telno = "";
		new_ent_date = "";
		new_ent_id = "";
		new_ent_name = "";
		re_ent_date = "";
		re_ent_id = "";
		re_ent_name = "";
		batch_no = "";
		entry_date = "";
		exit_date = "";
		check_pname = "";
		memo = "";
		secret = "2";
		attachfile_no = "0";
		attachfile_passwd = "0";
		exec_result = 0;
//	内部用
		m_last_sql = "";
	}
//SQL文を入力するメソッド 
		public long select(String sql_query){
        m_last_sql = sql_query;
		// l_ret stays -1 unless the loop runs at least once, so a query with no rows and a failure
		// before the first row both return -1.
		long l_ret = -1;
		exec_result=-1;

   		   // Clearing first keeps rows from an earlier select out of this result; the bean's own
   		   // fields are not reset.
   		   if(VectorAccess().size() > 0) VectorAccess().clear();
			BaseDB bDB = new BaseDB();
			try{
				bDB.open();
				ResultSet rset = bDB.select(sql_query);
				while (rset.next()) { 
					trn_visitor item = new trn_visitor();
						// Columns are read by position, so the query must return at least 22
						// columns in this order; a NULL makes trim throw, which ends the loop in
						// the catch and keeps the rows already added.
						sel_no = rset.getString(1).trim();
						// Each value goes both to the item and to this bean, so if the rows are A
						// then B, the vector holds [A, B] and this bean's fields hold B.
						item.sel_no = sel_no;
						com_date = rset.getString(2).trim();
						item.com_date = com_date;
						com_time = rset.getString(3).trim();
						item.com_time = com_time;
						com_cname = rset.getString(4).trim();
						item.com_cname = com_cname;
						com_pname = rset.getString(5).trim();
						item.com_pname = com_pname;
						to_place = rset.getString(6).trim();
						item.to_place = to_place;
						to_staff = rset.getString(7).trim();
						item.to_staff = to_staff;
						to_telno = rset.getString(8).trim();
						item.to_telno = to_telno;
						new_ent_date = rset.getString(9).trim();
						item.new_ent_date = new_ent_date;
						new_ent_id = rset.getString(10).trim();
						item.new_ent_id = new_ent_id;
						new_ent_name = rset.getString(11).trim();
						item.new_ent_name = new_ent_name;
						re_ent_date = rset.getString(12).trim();
						item.re_ent_date = re_ent_date;
						re_ent_id = rset.getString(13).trim();
						item.re_ent_id = re_ent_id;
						re_ent_name = rset.getString(14).trim();
						item.re_ent_name = re_ent_name;
						batch_no = rset.getString(15).trim();
						item.batch_no = batch_no;
						entry_date = rset.getString(16).trim();
						item.entry_date = entry_date;
						exit_date = rset.getString(17).trim();
						item.exit_date = exit_date;
						check_pname = rset.getString(18).trim();
						item.check_pname = check_pname;
						memo = rset.getString(19).trim();
						item.memo = memo;
						secret = rset.getString(20).trim();
						item.secret = secret;
						attachfile_no = rset.getString(21).trim();
						item.attachfile_no = attachfile_no;
						attachfile_passwd = rset.getString(22).trim();
						item.attachfile_passwd = attachfile_passwd;
					l_ret = 0;
					exec_result = 0;
		   		    VectorAccess().addElement(item);
				}
				bDB.close();
			}catch (Exception e){
				// The error is only printed, so a caller sees it through the return value, which
				// stays -1 only if no row had been read.
				bDB.close();
				System.out.println("JDBC-select例外発生" + e + "]");
				e.printStackTrace();
			}
		return( l_ret );
	}
//SQL文を入力するメソッド 
	public void execute(String sql_query){
        m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void insert(){
		String sql_query = "";
		sql_query = "insert into trn_visitor values(";
		if(BaseDB.m_db_class.equals("1")) sql_query += " nextval('trn_visitor_sel_no_seq'),";
		if(BaseDB.m_db_class.equals("2")) {}
		if(BaseDB.m_db_class.equals("3")) sql_query += " trn_visitorSeq.NextVal,";
		// Every value, numeric-looking ones included, passes through StrConv.replaceSqlstr and is
		// then wrapped in single quotes.
		sql_query +=  "'" + StrConv.replaceSqlstr(com_date) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(com_time) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(com_cname) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(com_pname) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(to_place) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(to_staff) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(to_telno) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(new_ent_date) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(new_ent_id) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(new_ent_name) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(re_ent_date) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(re_ent_id) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(re_ent_name) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(batch_no) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(entry_date) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(exit_date) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(check_pname) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(memo) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(secret) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(attachfile_no) + "',";
		sql_query +=  "'" + StrConv.replaceSqlstr(attachfile_passwd) + "');";
        m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void update(){
		String sql_query = "";
		sql_query = "update trn_visitor set ";
		sql_query += "com_date='" + StrConv.replaceSqlstr(com_date) + "',";
		sql_query += "com_time='" + StrConv.replaceSqlstr(com_time) + "',";
		sql_query += "com_cname='" + StrConv.replaceSqlstr(com_cname) + "',";
		sql_query += "com_pname='" + StrConv.replaceSqlstr(com_pname) + "',";
		sql_query += "to_place='" + StrConv.replaceSqlstr(to_place) + "',";
		sql_query += "to_staff='" + StrConv.replaceSqlstr(to_staff) + "',";
		sql_query += "to_telno='" + StrConv.replaceSqlstr(to_telno) + "',";
		sql_query += "new_ent_date='" + StrConv.replaceSqlstr(new_ent_date) + "',";
		sql_query += "new_ent_id='" + StrConv.replaceSqlstr(new_ent_id) + "',";
		sql_query += "new_ent_name='" + StrConv.replaceSqlstr(new_ent_name) + "',";
		sql_query += "re_ent_date='" + StrConv.replaceSqlstr(re_ent_date) + "',";
		sql_query += "re_ent_id='" + StrConv.replaceSqlstr(re_ent_id) + "',";
		sql_query += "re_ent_name='" + StrConv.replaceSqlstr(re_ent_name) + "',";
		sql_query += "batch_no='" + StrConv.replaceSqlstr(batch_no) + "',";
		sql_query += "entry_date='" + StrConv.replaceSqlstr(entry_date) + "',";
		sql_query += "exit_date='" + StrConv.replaceSqlstr(exit_date) + "',";
		sql_query += "check_pname='" + StrConv.replaceSqlstr(check_pname) + "',";
		sql_query += "memo='" + StrConv.replaceSqlstr(memo) + "',";
		sql_query += "secret='" + StrConv.replaceSqlstr(secret) + "',";
		sql_query += "attachfile_no='" + StrConv.replaceSqlstr(attachfile_no) + "',";
		sql_query += "attachfile_passwd='" + StrConv.replaceSqlstr(attachfile_passwd) + "'";
		sql_query += " where sel_no='" + StrConv.replaceSqlstr(sel_no) + "'";
        m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
//    表示fieldをテーブルのfieldとmappingさせるメソッド 
	public void delete(){
		String sql_query = "";
		sql_query   = "delete from trn_visitor";
		sql_query +=  " where sel_no='" + StrConv.replaceSqlstr(sel_no) + "';";
        m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
   /**
    * Returns the vector itself, so the next select also clears it for any caller still holding it.
    */
   public Vector VectorAccess(){return m_Vector;}
}
