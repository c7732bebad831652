/*
 * Maps rows of the trn_bbs_idrequest table onto public string fields and back, opening a fresh
 * BaseDB connection in each query method and closing it before returning. getData loads one row
 * into this object. getVector builds one new instance per row into the internal Vector that
 * VectorAccess hands out. insert and update write the current field values back. Numeric values
 * pass through toNumber before being spliced into SQL, text values through StrConv.replaceSqlstr
 * inside single quotes, and failures come back as a false return rather than an exception.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_bbs_idrequest
{
	public String sel_no;
	public String user_id;
	public String user_name_fast;
	public String user_name_second;
	public String o_e_mail_addres;
	public String user_pass;
	public String apply_comment;
	public String write_date;
	public String process_date;
	public String remote_addres;
	public String user_agent;
	public String process_comment;
	public String ok_ng;
	public String noExecCount;

	public long errcode;
	public String errmsg;
	public long exec_result;

	/**
	 * Holds the instances built by getVector; it is emptied by clear and at the start of every
	 * getVector call.
	 */
	private Vector m_Vector;

	public trn_bbs_idrequest()
	{
		sel_no = new String();
		user_id = new String();
		user_name_fast = new String();
		user_name_second = new String();
		o_e_mail_addres = new String();
		user_pass = new String();
		apply_comment = new String();
		write_date = new String();
		process_date = new String();
		remote_addres = new String();
		user_agent = new String();
		process_comment = new String();
		ok_ng = new String();
		noExecCount = new String();
		errcode = 0;
		errmsg = new String();

		m_Vector = new Vector();

		// clear sets the real starting values, so noExecCount begins as "0" and exec_result, which
		// is not assigned above, is set to 0.
		clear();
	}

	public void clear()
	{
		sel_no = "";
		user_id = "";
		user_name_fast = "";
		user_name_second = "";
		o_e_mail_addres = "";
		user_pass = "";
		apply_comment = "";
		write_date = "";
		process_date = "";
		remote_addres = "";
		user_agent = "";
		process_comment = "";
		ok_ng = "";
		// Reset to "0", the same value getNoExecCount falls back to when its query fails.
		noExecCount = "0";

		if (m_Vector.size() > 0) m_Vector.clear();

		errcode = 0;
		errmsg = "";
		exec_result = 0;
	}

	/**
	 * Despite the parameter name, this reads every staff_id from mst_staff and scans them in Java,
	 * trimming each and comparing case-insensitively, so a stored " ABC " matches "abc". It
	 * returns true on the first match, and false when none match, the connection cannot be opened
	 * or the query throws.
	 */
	public boolean chkDataByUserId(String UserId)
	{
		String sql_query = "";
		sql_query = "select staff_id from mst_staff";
		sql_query += " order by staff_id";

		String sBuff = "";
		boolean bRet = false;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		try
		{
			ResultSet rset = bDB.select(sql_query);

			while (rset.next())
			{
				sBuff = rset.getString(1).trim();
				if (true == sBuff.equalsIgnoreCase(UserId))
				{
					bRet = true;
					break;
				}
			}
			rset.close();
		}
		catch(Exception e)
		{
			bDB.close();
			return false;
		}

		// Close DB and return.
		bDB.close();

		return bRet;
	}

	public boolean getData(String SelNo)
	{
		String sql_query = "";
		sql_query = "select * from trn_bbs_idrequest";
		// toNumber rejects anything that is not a whole number, so "12a" gives null and the method
		// returns false before any connection is opened, while " 12 " becomes "12".
		String sNo = toNumber(SelNo);
		if (null == sNo) return false;
		sql_query += " where sel_no=" + sNo;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		try
		{
			ResultSet rset = bDB.select(sql_query);

			// Only the first row is read; if none matches, the fields keep their previous values
			// and the method still returns true.
			if (rset.next())
			{
				// Columns are read by position 1 to 13, so this order must match the table's
				// column order. A SQL NULL makes getString return null and trim throw, and the
				// catch turns that into false.
				sel_no = rset.getString(1).trim();
				user_id = rset.getString(2).trim();
				user_name_fast = rset.getString(3).trim();
				user_name_second = rset.getString(4).trim();
				o_e_mail_addres = rset.getString(5).trim();
				user_pass = rset.getString(6).trim();
				apply_comment = rset.getString(7).trim();
				write_date = rset.getString(8).trim();
				process_date = rset.getString(9).trim();
				remote_addres = rset.getString(10).trim();
				user_agent = rset.getString(11).trim();
				process_comment = rset.getString(12).trim();
				ok_ng = rset.getString(13).trim();
			}
			rset.close();
		}
		catch(Exception e)
		{
			bDB.close();
			return false;
		}

		// Close DB and return.
		bDB.close();

		return true;
	}

	public boolean getVector()
	{
		// Clearing first makes a repeated call replace the previous list instead of appending to
		// it; after an exception, the rows read so far stay in it.
		if (m_Vector.size() > 0) m_Vector.clear();

		String sql_query = "";
		sql_query = "select * from trn_bbs_idrequest";
		sql_query += " order by sel_no";

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		try
		{
			ResultSet rset = bDB.select(sql_query);

			while (rset.next())
			{
				trn_bbs_idrequest IdRequest = new trn_bbs_idrequest();
				IdRequest.sel_no = rset.getString(1).trim();
				IdRequest.user_id = rset.getString(2).trim();
				IdRequest.user_name_fast = rset.getString(3).trim();
				IdRequest.user_name_second = rset.getString(4).trim();
				IdRequest.o_e_mail_addres = rset.getString(5).trim();
				IdRequest.user_pass = rset.getString(6).trim();
				IdRequest.apply_comment = rset.getString(7).trim();
				IdRequest.write_date = rset.getString(8).trim();
				IdRequest.process_date = rset.getString(9).trim();
				IdRequest.remote_addres = rset.getString(10).trim();
				IdRequest.user_agent = rset.getString(11).trim();
				IdRequest.process_comment = rset.getString(12).trim();
				IdRequest.ok_ng = rset.getString(13).trim();

				m_Vector.addElement(IdRequest);
			}
			rset.close();
		}
		catch(Exception e)
		{
			bDB.close();
			return false;
		}

		// Close DB and return.
		bDB.close();

		return true;
	}

	public boolean getNoExecCount()
	{
		String sql_query = "";
		sql_query = "select count(*) from trn_bbs_idrequest";
		sql_query += " where ok_ng=0";
		// Set before connecting so that every failure path leaves the count at "0".
		noExecCount = "0";

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		try
		{
			ResultSet rset = bDB.select(sql_query);
			if (rset.next()) noExecCount = rset.getString(1).trim();

			rset.close();
		}
		catch(Exception e)
		{
			bDB.close();
			return false;
		}

		// Close DB and return.
		bDB.close();

		return true;
	}

	public boolean insert()
	{
		String sql_query = "";
		sql_query = "insert into trn_bbs_idrequest values(";
		// The first value is the key: with m_db_class "1" it comes from nextval on a named
		// sequence, with "3" from the NextVal of a sequence object, and with "2" nothing is added,
		// so the value list starts at user_id.
		if (BaseDB.m_db_class.equals("1")) sql_query += " nextval('trn_bbs_idrequest_sel_no_seq'),";
		if (BaseDB.m_db_class.equals("2")) ;
		if (BaseDB.m_db_class.equals("3")) sql_query += " trn_bbs_idrequestSeq.NextVal,";

		// The values are positional with no column list, so their order must match the table's
		// columns.
		sql_query += "'" + StrConv.replaceSqlstr(user_id) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(user_name_fast) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(user_name_second) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(o_e_mail_addres) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(user_pass) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(apply_comment) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(write_date) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(process_date) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(remote_addres) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(user_agent) + "',";
		sql_query += "'" + StrConv.replaceSqlstr(process_comment) + "',";
		// ok_ng is the only unquoted value; a non-numeric one aborts with false before connecting.
		String sOkNg = toNumber(ok_ng);
		if (null == sOkNg) return false;
		sql_query += sOkNg + ");";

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

	public boolean update()
	{
		String sql_query = "";
		sql_query = "update trn_bbs_idrequest set ";

		// Only process_date, process_comment and ok_ng change, and the other columns keep their
		// stored values. Both ok_ng and sel_no must parse as numbers or nothing is sent.
		sql_query += "process_date=" + "'" + StrConv.replaceSqlstr(process_date) + "',";
		sql_query += "process_comment=" + "'" + StrConv.replaceSqlstr(process_comment) + "',";
		String sOkNg = toNumber(ok_ng);
		String sNo = toNumber(sel_no);
		if (null == sOkNg || null == sNo) return false;
		sql_query += "ok_ng=" + sOkNg;
		sql_query += " where sel_no=" + sNo;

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
	 * An unparsable number makes it return without doing anything, and the results of open and
	 * execute are ignored, so the caller cannot tell whether a row was removed.
	 */
	public void delete(String DeleteSelNo)
	{
		String sql_query = "";
		sql_query = "delete from trn_bbs_idrequest";
		String sNo = toNumber(DeleteSelNo);
		if (null == sNo) return;
		sql_query += " where sel_no=" + sNo;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	/**
	 * Normalises a whole number by parsing it as a long, so " 007 " yields "7". Null input,
	 * non-digits, decimals and values beyond the long range all throw and return null.
	 */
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

	/**
	 * Returns the internal Vector itself, so the caller sees later changes made by getVector and
	 * clear.
	 */
	public Vector VectorAccess()
	{
		return m_Vector;
	}
}
