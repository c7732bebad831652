/*
 * Maps rows of trn_file_header (sel_no, passwd, filename, length) to beans, with the same
 * select-to-Vector pattern as trn_file_body. insert lets the database assign sel_no, choosing the
 * key expression by BaseDB.m_db_class, then reads the assigned value back on the same open
 * connection and returns it. update and delete bind their values as parameters. The static num
 * helper converts numeric text for integer columns and is also used by trn_file_body.
 */
package db_bean;

import AFCJ.BaseDB;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_file_header
{
	public String	sel_no			= new String();
	public String	passwd			= new String();
	public String	filename		= new String();	
	public String	length			= new String();
	public long		errcode			= 0;
	public String	errmsg			= new String();
	/**
	 * Set to -1 at the start of select and to 0 once a row is read; clear does not reset it.
	 */
	public long		m_exec_result;
	public String	m_last_sql		= new String();
	private Vector	m_Vector		= new Vector();	// ファイルヘッダ情報.

	/**変数クリア.
	 */
	public trn_file_header() {
		clear();
	}
	
	/**変数クリア.
	 */
	public void clear() {
		sel_no			= "";
		filename		= "";
		length			= "";
		passwd			= "";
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
			while (rset.next()) {
				// 変数内容をvectorに積む
				trn_file_header	item = new trn_file_header();
				// A NULL column throws on trim; the empty catch below ends the loop and select
				// returns whatever l_ret already held.
				sel_no		= rset.getString (1);	sel_no = sel_no.trim();			item.sel_no	= sel_no;
				passwd		= rset.getString (2);	passwd = passwd.trim();			item.passwd	= passwd;
				filename	= rset.getString (3);	filename = filename.trim();		item.filename	= filename;
				length		= rset.getString (4);	length = length.trim();			item.length	= length;
				l_ret = 0;
				m_exec_result = 0;
				VectorAccess().addElement(item);
			} // while (rset.next())
			bDB.close();
		}catch(Exception e) {};
		return l_ret;
	}

	/** 登録し、採番された sel_no を返す.
	 */
	public String insert()
	{
		// 作成
		String		sql_query		= "";
		sql_query		= "insert into trn_file_header values(";
		// Only "1" and "3" add a key expression; for "2" or any other value only the three
		// placeholders are sent.
		if (BaseDB.m_db_class.equals("1"))
			sql_query += " nextval('trn_file_header_sel_no_seq'),";
		if (BaseDB.m_db_class.equals("2"))
			;
		if (BaseDB.m_db_class.equals("3"))
			sql_query += " trn_file_headerSeq.NextVal,";
		sql_query		+= "?,";
		sql_query		+= "?,";
		sql_query		+= "?);";
		
		m_last_sql	= sql_query;
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		// passwd and length go through num, so digit-only text is bound as a Long.
		if( true == bDB.execute(sql_query, new Object[]{num(passwd), filename, num(length)}) )  
		{
			// 登録成功時はこの接続で採番された sel_no を取得 (採番の無い DB は最大の sel_no)
			sql_query = "select max(sel_no) from trn_file_header;";
			// The sequence's current value belongs to this session, which is why the lookup runs
			// on bDB before it is closed; other classes fall back to the largest existing sel_no.
			if (BaseDB.m_db_class.equals("1"))
				sql_query = "select currval('trn_file_header_sel_no_seq');";
			if (BaseDB.m_db_class.equals("3"))
				sql_query = "select trn_file_headerSeq.CurrVal from dual";
			// Cleared first, so a failed lookup returns an empty string; if execute reports
			// failure this block is skipped and the previous sel_no is returned.
			sel_no = "";
			try {
				ResultSet rset = bDB.select(sql_query);
				while(rset.next()) {
					sel_no       = rset.getString(1);   sel_no = sel_no.trim();
				}
			} catch(Exception e) {} 
		}
		bDB.close();
		return sel_no;
	}
	
	public void update()
	{
		// 更新
		String		sql_query		= "";
		sql_query		= "update trn_file_header set";
		sql_query		+= " filename=?,";
		sql_query		+= " length=?";
		sql_query		+= " where sel_no=?";
		m_last_sql	= sql_query;
		
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		bDB.execute(sql_query, new Object[]{filename, num(length), num(sel_no)});
		bDB.close();
	}
	
	public void delete()
	{
		// 削除
		String  sql_query = "";

		sql_query       = "delete from trn_file_header";
		sql_query       += " where sel_no=?";

		m_last_sql      = sql_query;

		BaseDB			bDB		= new BaseDB();

		bDB.open();
		bDB.execute(sql_query, new Object[]{num(sel_no)});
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
	public Vector VectorAccess()	{ return m_Vector;		}

	/** 整数の列に渡す値 (数字でなければ文字列のまま渡し、DB が型違いで断る) */
	static Object num(String value)
	{
		// At most 18 digits always fits in a long, so Long.valueOf cannot overflow: " 42 " gives
		// 42L, a 20-digit string stays a String, and null is returned as null.
		if (value != null && value.trim().matches("-?[0-9]{1,18}"))
			return Long.valueOf(value.trim());
		return value;
	}
};
