/*
 * Writes rows of trn_bbs_lineres, building each INSERT from the public fields and running it on a
 * new BaseDB connection. Both insert and execute store the SQL text in m_last_sql before running
 * it, so the last statement can be read back afterwards.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.Datetime;
import AFCJ.StrConv;

import java.util.Vector;

public class trn_bbs_lineres
{
	public String sel_no;
	public String index_sel_no;
	public String write_date;
	public String writer_id;
	public String writer_name;
	public String write_body;

	public long errcode;
	public String errmsg;
	public long exec_result;

	public String m_last_sql;
	private Vector m_Vector;

	public trn_bbs_lineres()
	{
		sel_no = new String();
		index_sel_no = new String();
		write_date = new String();
		writer_id = new String();
		writer_name = new String();
		write_body = new String();
		errcode = 0;
		errmsg = new String();

		m_Vector = new Vector();

		clear();
	}

	public void clear()
	{
		sel_no = "";
		index_sel_no = "";
		write_date = "";
		writer_id = "";
		writer_name = "";
		write_body = "";

		if (m_Vector.size() > 0) m_Vector.clear();

		errcode = 0;
		errmsg = "";
		m_last_sql = "";
	}


	public boolean insert()
	{
		// write_date is always overwritten with the current time from Datetime, so any value the
		// caller set is discarded.
		Datetime DT = new Datetime();
		write_date = DT.getString();

		String sql_query = "";
		sql_query = "insert into trn_bbs_lineres values(";
		if (BaseDB.m_db_class.equals("1")) sql_query += " nextval('trn_bbs_lineres_sel_no_seq'),";
		if (BaseDB.m_db_class.equals("2")) ;
		if (BaseDB.m_db_class.equals("3")) sql_query += " trn_bbs_lineresSeq.NextVal,";

		// index_sel_no goes into the SQL unquoted, so it must parse as a whole number or insert
		// returns false, leaving m_last_sql unchanged.
		String sIndexSelNo = toNumber(index_sel_no);
		if (null == sIndexSelNo) return false;
		sql_query += sIndexSelNo + ",";
		sql_query += "'" + StrConv.replaceSqlstr(write_date) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(writer_id) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(writer_name) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(write_body) + "');";

		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		if (false == bDB.execute(sql_query))
		{
			bDB.close();
			return false;
		}

		// Close DB and return.
		bDB.close();

		return true;
	}

	/**
	 * Runs the given statement as is; a failure to open or execute is not reported to the caller.
	 */
	public void execute(String sql_query)
	{
		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	private static String toNumber(String value)
	{
		try
		{
			return String.valueOf(Long.parseLong(value.trim()));
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public Vector VectorAccess()
	{
		return m_Vector;
	}
}
