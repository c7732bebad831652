/*
 * Maps rows of trn_file_body (sel_no, sub_no, length, bindata) to beans. select runs a
 * caller-supplied query and stores one new trn_file_body per row in the internal Vector, leaving
 * the last row's values in this object's own fields. insert, update and delete send parameterized
 * statements built from the public fields, passing numeric columns through trn_file_header.num.
 * Each method opens and closes its own BaseDB, and m_last_sql keeps the most recent statement
 * text.
 */
package db_bean;

import AFCJ.BaseDB;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_file_body
{
	public String	sel_no			= new String();
	public String	sub_no			= new String();	
	public String	length			= new String();
	public String	bindata			= new String();

	public long		errcode			= 0;
	public String	errmsg			= new String();
	/**
	 * Set to -1 when select starts and to 0 once any row is read, so it mirrors select's return;
	 * the write methods leave it alone.
	 */
	public long		m_exec_result;
	public String	m_last_sql		= new String();
	/**
	 * Holds one item per row of the latest select; emptied by clear and at the start of each
	 * select, so results never accumulate across calls.
	 */
	private Vector	m_Vector		= new Vector();	// ファイル本体情報.

	/**変数クリア.
	 */
	public trn_file_body() {
		clear();
	}
	
	/**変数クリア.
	 */
	public void clear() {
		sel_no			= "";
		sub_no			= "";
		length			= "";
		bindata			= "";
		m_last_sql		= "";
		errcode			= 0;
		errmsg			= "";
		m_Vector.clear();
	}
	
	/** 情報取得.
	 * @param sql_query SELECT文
	 * @return 取得結果＝ 0：取得成功、-1：失敗
	 */
	public long select(String sql_query)
	{
		m_last_sql	= sql_query; // クエリ条件保存
		// Stays -1 unless at least one row is read, so both an empty result and an early exception
		// return -1.
		long l_ret	= -1;
		m_exec_result = -1;
		/* Check Cache "Vector" */
		if (VectorAccess().size() > 0) {
			VectorAccess().clear();
		}
		try {
			BaseDB		bDB		= new BaseDB();
			bDB.open();
			ResultSet			rset;	// 結果セット
			rset = bDB.select(sql_query);	// クエリ実行
			// Every row is copied into this object and into a new item, so after three rows the
			// Vector has three items and the fields hold row three.
			while (rset.next()) {
				// 変数内容をvectorに積む
				trn_file_body	item = new trn_file_body();
				// A NULL column makes getString return null and trim throw; the empty catch below
				// then ends the loop, keeping rows already added.
				sel_no		= rset.getString (1);	sel_no = sel_no.trim();		item.sel_no	= sel_no;
				sub_no		= rset.getString (2);	sub_no = sub_no.trim();		item.sub_no	= sub_no;
				length		= rset.getString (3);	length = length.trim();		item.length	= length;
				bindata		= rset.getString (4);	bindata = bindata.trim();	item.bindata	= bindata;
				l_ret = 0;
				m_exec_result = 0;
				VectorAccess().addElement(item);
			} // while (rset.next())
			bDB.close();
		}catch(Exception e) {};
		return l_ret;
	}

	public void insert()
	{
		// 作成
		String		sql_query		= "";
		// No column list is given, so the table's column order must be sel_no, sub_no, length,
		// bindata.
		sql_query		= "insert into trn_file_body values(";
		sql_query		+= "?,";
		sql_query		+= "?,";
		sql_query		+= "?,";
		sql_query		+= "?);";
		m_last_sql	= sql_query;
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		bDB.execute(sql_query, new Object[]{trn_file_header.num(sel_no), trn_file_header.num(sub_no), trn_file_header.num(length), bindata});
		bDB.close();
	}
	
	public void update()
	{
		// 更新
		String		sql_query		= "";
		sql_query		= "update trn_file_body set";
		sql_query		+= " length=?,";
		sql_query		+= " bindata=?";
		sql_query		+= " where sel_no=?";
		sql_query		+= " and sub_no=?";
		m_last_sql	= sql_query;
		
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		// Parameters follow placeholder order: length and bindata, then the key pair sel_no,
		// sub_no.
		bDB.execute(sql_query, new Object[]{trn_file_header.num(length), bindata, trn_file_header.num(sel_no), trn_file_header.num(sub_no)});
		bDB.close();
	}
	
	public void delete()
	{
		// 削除
		String  sql_query = "";

		// Only sel_no is matched, so every sub_no row under that sel_no is removed.
		sql_query       = "delete from trn_file_body";
		sql_query       += " where sel_no=?";
		m_last_sql      = sql_query;

		BaseDB			bDB		= new BaseDB();

		bDB.open();
		bDB.execute(sql_query, new Object[]{trn_file_header.num(sel_no)});
		bDB.close();
	}
	
	public void execute(String sql_query)
	{
		m_last_sql	= sql_query;
		
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}
	/**
	 * Returns the internal Vector itself, so later select or clear calls change what callers hold.
	 */
	public Vector VectorAccess()	{ return m_Vector;		}
};
