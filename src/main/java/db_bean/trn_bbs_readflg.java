/*
 * Maintains the trn_bbs_readflg table, which holds rows of user_id, sel_no, folder_id and flg.
 * setReadFlg picks between UPDATE and INSERT by first selecting the existing flg. resetReadFlg
 * replaces every row of a sel_no with one row, and the other methods each run a single statement
 * on a fresh BaseDB connection. Numbers go through toNumber and text through
 * StrConv.replaceSqlstr. Most methods record their statement in m_last_sql, and only setReadFlg
 * and resetReadFlg report success.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_bbs_readflg
{
	public String user_id;
	public String sel_no;
	public String folder_id;
	public String flg;

	public long m_exec_result;
	public String m_last_sql;
	private Vector m_Vector;

	public trn_bbs_readflg()
	{
		user_id = new String();
		sel_no = new String();
		folder_id = new String();
		flg = new String();

		m_Vector = new Vector();

		clear();
	}

	public void clear()
	{
		user_id = "";
		sel_no = "";
		folder_id = "";
		flg = "";
		m_last_sql = "";

		// Goes through VectorAccess, which returns the same Vector field.
		if (VectorAccess().size() > 0) VectorAccess().clear();
	}

	public boolean setReadFlg()
	{
		String sql_query = "";
		String sBuff = "";	// 行があればその flg (0 でも行はある)
		String sSelNo = toNumber(sel_no);
		if (null == sSelNo) return false;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		sql_query = "select flg from trn_bbs_readflg";
		sql_query += " where user_id=" + "'" + StrConv.replaceSqlstr(user_id) + "'";
		sql_query += " and sel_no=" + sSelNo;

		try
		{
			ResultSet rset = bDB.select(sql_query);

			// If several rows match, the last one's flg is kept. An exception while selecting is
			// swallowed, which leaves sBuff empty so the insert branch is taken.
			while (rset.next())
			{
				sBuff = rset.getString(1).trim();
			}
		}
		catch(Exception e)
		{
		}

		// A non-empty flg text counts as an existing row, which is updated; an empty result
		// inserts a new row. The update branch quotes flg as given, while the insert branch
		// requires flg to be numeric.
		if (sBuff.length() > 0)
		{
			sql_query = "update trn_bbs_readflg set ";
			sql_query += "flg=" + "'" + StrConv.replaceSqlstr(flg) + "'";
			sql_query += " where user_id=" + "'" + StrConv.replaceSqlstr(user_id) + "'";
			sql_query += " and sel_no=" + sSelNo;
		}
		else
		{
			String sFlg = toNumber(flg);
			if (null == sFlg)
			{
				bDB.close();
				return false;
			}
			sql_query = "insert into trn_bbs_readflg values(";
			sql_query += "'" + StrConv.replaceSqlstr(user_id) + "',";
			sql_query += sSelNo + ",";
			sql_query += "'" + StrConv.replaceSqlstr(folder_id) + "',";
			sql_query += sFlg + ");";
		}

		// The execute result is ignored, so true only means the statement was attempted.
		bDB.execute(sql_query);

		// Close DB and return.
		bDB.close();

		return true;
	}

	public void insert()
	{
		String sSelNo = toNumber(sel_no);
		String sFlg = toNumber(flg);
		if (null == sSelNo || null == sFlg) return;

		String sql_query = "";
		sql_query = "insert into trn_bbs_readflg values(";
		sql_query += "'" + StrConv.replaceSqlstr(user_id) + "',";
		sql_query += sSelNo + ",";
		sql_query += "'" + StrConv.replaceSqlstr(folder_id) + "',";
		sql_query += sFlg + ");";

		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	public void update()
	{
		String sSelNo = toNumber(sel_no);
		String sFlg = toNumber(flg);
		if (null == sSelNo || null == sFlg) return;

		String sql_query = "";
		sql_query = "update trn_bbs_readflg set";
		sql_query += " flg=" + sFlg;
		sql_query += " where user_id=" + "'" + StrConv.replaceSqlstr(user_id) + "'";
		sql_query += " and sel_no=" + sSelNo + ";";

		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	/**
	 * Removes the rows of every user for this sel_no, not only those of user_id.
	 */
	public void delete()
	{
		String sSelNo = toNumber(sel_no);
		if (null == sSelNo) return;

		String sql_query = "";
		sql_query = "delete from trn_bbs_readflg";
		sql_query += " where sel_no=" + sSelNo;

		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	/**
	 * Uses its parameters, which shadow the fields of the same name, so the fields are left
	 * untouched.
	 */
	public void deleteSelUser(String sel_no, String user_id)
	{
		String sSelNo = toNumber(sel_no);
		if (null == sSelNo) return;

		String sql_query = "";
		sql_query = "delete from trn_bbs_readflg";
		sql_query += " where sel_no=" + sSelNo;
		sql_query += " and user_id=" + "'" + StrConv.replaceSqlstr(user_id) + "'";

		m_last_sql = sql_query;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		bDB.open();
		bDB.execute(sql_query);
		bDB.close();

		return;
	}

	/**
	 * Deletes all users' rows for sel_no, then inserts a single row for the current user_id, both
	 * on one connection. The results of both executes are ignored.
	 */
	public boolean resetReadFlg()
	{
		String sql_query = "";
		String sSelNo = toNumber(sel_no);
		String sFlg = toNumber(flg);
		if (null == sSelNo || null == sFlg) return false;

		//----- Open Database.
		BaseDB bDB = new BaseDB();

		if (false == bDB.open()) return false;

		// Execute
		sql_query = "delete from trn_bbs_readflg";
		sql_query += " where sel_no=" + sSelNo;

		bDB.execute(sql_query);

		sql_query = "insert into trn_bbs_readflg values(";
		sql_query += "'" + StrConv.replaceSqlstr(user_id) + "',";
		sql_query += sSelNo + ",";
		sql_query += "'" + StrConv.replaceSqlstr(folder_id) + "',";
		sql_query += sFlg + ");";

		bDB.execute(sql_query);

		// Close DB and return.
		bDB.close();

		return true;
	}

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

	/**
	 * Same parsing as in the other beans: " 5 " yields "5", and anything null or unparsable yields
	 * null.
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

	public Vector VectorAccess()
	{
		return m_Vector;
	}
}
