/*
 * Bean for the mst_visitor_g_acl table, whose rows carry a group id. select and selectName run
 * caller-supplied SQL and rebuild the shared vector with one new instance per row, which callers
 * read back through VectorAccess. insert and delete build their SQL from the group_id field. Each
 * method opens its own BaseDB connection, stores the SQL in m_last_sql and closes the connection
 * before returning.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * <P>タイトル : mst_visitor_g</P>
 * <P>説明    : 業者閲覧権限データBean</P>
 */
public class mst_visitor_g_acl{

	/** SQL格納メンバ */
	public String			m_last_sql				= new String();

	/** 排他制御用変数メンバ */
	public long				exec_result				= 0;

	/** Voctorメンバ */
	private Vector			m_Vector				= new Vector();

	/**
	 * インスタンスの生成.
	 */
	public mst_visitor_g_acl() {
		// 初期化
		clear();
	}

	//-------------------- DB Access --------------------

	/** テーブルにアクセスする項目 */
	/** 業者ID テーブルにアクセスする項目 */
	public String			group_id				= new String();
	/** 業者名 テーブルにアクセスする項目 */
	public String			group_name				= new String();


	/**
	 * フィールドにNULLデータを格納する.
	 */
	public void clear()
	{
		// テーブルにアクセスする項目
		group_id = "";
		group_name = "";
		// 排他制御変数
		exec_result = 0;
		// SQL格納メンバ
		m_last_sql="";
	}

	/**
	 * SELECT業者閲覧権限テーブルデータSQL文 to mst_visitor_g_acl
	 */
	public long select(String sql_query)
	{
		m_last_sql=sql_query;

		// Stays -1 unless a row is read, so an empty result and a failure before the first row
		// both return -1.
		long l_ret = -1;
		// 排他制御変数
		exec_result = -1;
		if (VectorAccess().size()>0) {
			VectorAccess().clear();
		}

		BaseDB bDB = new BaseDB();
		try {
			mst_visitor_g_acl wdata;


			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			// 業者閲覧権限テーブルデータ確認
			while (rset.next()) {
				wdata = new mst_visitor_g_acl();

				// This instance's group_id is overwritten too, so afterwards it holds the last
				// row's id; a null column makes trim throw into the catch below.
				group_id = rset.getString(1).trim();			// 業者ID

				wdata.group_id = group_id;

				l_ret = 0;
				// 排他制御変数
				exec_result = 0;

				VectorAccess().addElement(wdata);
			}
   			bDB.close();

		} catch (Exception e) {
			// Rows added before the error stay in the vector, and the return value is 0 if any row
			// was read first.
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}

	/**
	 * SELECT名前付き業者閲覧権限テーブルデータSQL文 to mst_visitor_g_acl
	 */
	public long selectName(String sql_query)
	{
		m_last_sql=sql_query;

		long l_ret = -1;
		// 排他制御変数
		exec_result = -1;
		if (VectorAccess().size()>0) {
			VectorAccess().clear();
		}

		BaseDB bDB = new BaseDB();
		try {
			mst_visitor_g_acl wdata;


			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			// 業者閲覧権限テーブルデータ確認
			while (rset.next()) {
				wdata = new mst_visitor_g_acl();

				group_id = rset.getString(1).trim();			// 業者ID
				wdata.group_id = group_id;
				group_name = rset.getString(2).trim();			// 業者名
				wdata.group_name = group_name;

				l_ret = 0;
				// 排他制御変数
				exec_result = 0;

				VectorAccess().addElement(wdata);
			}

			bDB.close();

		} catch (Exception e) {
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}

	/**
	 * EXECUTE業者閲覧権限テーブルデータ更新SQL文 to mst_visitor_g_acl
	 */
	public void execute(String sql_query)
	{
      	m_last_sql=sql_query;

   		BaseDB bDB = new BaseDB();
    	bDB.open();
    	bDB.execute(sql_query);
    	bDB.close();
	}

	/**
	 * INSERT業者閲覧権限テーブルデータ追加SQL文 to mst_visitor_g_acl
	 */
	public void insert()
	{
		String sql_query="";

		// 業者閲覧権限テーブルデータ追加SQL
		sql_query = "insert into mst_visitor_g_acl values(";		// 業者閲覧権限TABLE
		// Only group_id is written, passed through StrConv.replaceSqlstr and quoted; the execute
		// result is not checked.
		sql_query += "'" + StrConv.replaceSqlstr(group_id) + "'";	// 業者ID
		sql_query+=");";

       	m_last_sql=sql_query;

    	BaseDB bDB = new BaseDB();
    	bDB.open();
    	bDB.execute(sql_query);
    	bDB.close();
	}

	/**
	 * DELETE業者閲覧権限テーブルデータ削除SQL文 to mst_visitor_g_acl
	 */
	public void delete()
	{
		String sql_query="";

		sql_query = "delete from mst_visitor_g_acl";
		// Removes every row with this group_id.
		sql_query += " where group_id='" + StrConv.replaceSqlstr(group_id) + "';";	// 業者ID

		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * VctorAccess.
	 */
	public Vector VectorAccess()
	{
		// Always the same vector instance, so select clears what callers read earlier.
		return(m_Vector);
	}
}
