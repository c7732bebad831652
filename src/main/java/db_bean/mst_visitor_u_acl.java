/*
 * Bean for the mst_visitor_u_acl table, keyed by a user id. select fills the shared vector with
 * user ids only, while selectName expects five columns and also copies two names and their _r
 * variants into each new instance; callers read the results through VectorAccess. insert and
 * delete build SQL from the user_id field alone. Every method opens its own BaseDB connection,
 * records the SQL in m_last_sql and closes it before returning.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

/**
* <P>タイトル : mst_visitor_u</P>
* <P>説明    : 担当者閲覧情報データBean</P>
*/

public class mst_visitor_u_acl{

  /** SQL格納メンバ */
  public String         m_last_sql            = new String();

  /** 排他制御用変数メンバ */
  public long           exec_result           = 0;

  /** Voctorメンバ */
  private Vector        m_Vector              = new Vector();

  /**
   * インスタンスの生成.
   */
  public mst_visitor_u_acl() {
    // 初期化
    clear();
  }

  //-------------------- DB Access --------------------

  /** テーブルにアクセスする項目 */
  /** 担当者コード テーブルにアクセスする項目 */
  public String           user_id               = new String();
  /** 担当者名 テーブルにアクセスする項目 */
  public String           staff_name_fast       = new String();
  /**
   * Filled from the third column by selectName; instances built by select keep it empty.
   */
  public String           staff_name_fast_r       = new String();
  /** 担当者所属情報 テーブルにアクセスする項目 */
  public String           staff_name_second     = new String();
  /**
   * Filled from the fifth column by selectName.
   */
  public String           staff_name_second_r     = new String();


  /**
   * フィールドにNULLデータを格納する.
   */
  public void clear()
  {
    // テーブルにアクセスする項目
    user_id = "";
    staff_name_fast = "";
    staff_name_fast_r = "";
    staff_name_second = "";
    staff_name_second_r = "";
    // 排他制御変数
    exec_result = 0;
    // SQL格納メンバ
    m_last_sql="";
  }

  /**
   * SELECT担当者閲覧権限テーブルデータSQL文 to mst_visitor_u_acl
   */
  public long select(String sql_query)
  {
    m_last_sql=sql_query;

    // Becomes 0 only once a row is read; no rows, or an error before the first row, returns -1.
    long l_ret = -1;
    // 排他制御変数
    exec_result = -1;
    // Earlier results are dropped so the vector holds only rows from this query.
    if (VectorAccess().size()>0) {
      VectorAccess().clear();
    }

    BaseDB bDB = new BaseDB();
    try {
      mst_visitor_u_acl wdata;


      bDB.open();
      ResultSet rset = bDB.select(sql_query);
      // 担当者閲覧権限テーブルデータ確認
      while (rset.next()) {
        wdata = new mst_visitor_u_acl();

        // Also overwrites this instance's user_id, leaving the last row's id after the loop.
        user_id = rset.getString(1).trim();			// 担当者コード

        wdata.user_id = user_id;

        l_ret = 0;
        // 排他制御変数
        exec_result = 0;

        VectorAccess().addElement(wdata);
      }

 	    bDB.close();

    } catch (Exception e) {
      // A null column makes trim throw into here; rows read before it remain in the vector.
      bDB.close();
      System.out.println("JDBC-select例外発生" + e + "]");
      e.printStackTrace();
    }
    return l_ret;
  }

  /**
   * SELECT名前付き担当者閲覧権限テーブルデータSQL文 to mst_visitor_u_acl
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
      mst_visitor_u_acl wdata;


      bDB.open();
      ResultSet rset = bDB.select(sql_query);
      // 担当者閲覧権限テーブルデータ確認
      while (rset.next()) {
        wdata = new mst_visitor_u_acl();

        user_id = rset.getString(1).trim();			// 担当者コード
        wdata.user_id = user_id;
        // Columns 2 to 5 map in order to staff_name_fast, staff_name_fast_r, staff_name_second and
        // staff_name_second_r; all are trimmed, and the receiver keeps the last row's values as
        // well.
        staff_name_fast = rset.getString(2).trim();
        wdata.staff_name_fast = staff_name_fast;
        staff_name_fast_r = rset.getString(3).trim();
        wdata.staff_name_fast_r = staff_name_fast_r;

        staff_name_second = rset.getString(4).trim();
        wdata.staff_name_second = staff_name_second;
        staff_name_second_r = rset.getString(5).trim();
        wdata.staff_name_second_r = staff_name_second_r;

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
   * EXECUTE担当者閲覧権限テーブルデータ更新SQL文 to mst_visitor_u_acl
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
   * INSERT担当者閲覧権限テーブルデータ追加SQL文 to mst_visitor_u_acl
   */
  public void insert()
  {
    String sql_query="";

    // 担当者閲覧権限テーブルデータ追加SQL
    sql_query = "insert into mst_visitor_u_acl values(";		// 担当者閲覧権限TABLE
    // Only user_id is inserted, passed through StrConv.replaceSqlstr and quoted; the other fields
    // are not written.
    sql_query += "'" + StrConv.replaceSqlstr(user_id) + "'";	// 担当者コード
    sql_query+=");";

    m_last_sql=sql_query;

    BaseDB bDB = new BaseDB();
    bDB.open();
    bDB.execute(sql_query);
    bDB.close();
  }

  /**
   * DELETE担当者閲覧権限テーブルデータ削除SQL文 to mst_visitor_u_acl
   */
  public void delete()
  {
    String sql_query="";

    sql_query = "delete from mst_visitor_u_acl";
    // Deletes every row with this user_id and reports nothing back.
    sql_query += " where user_id='" + StrConv.replaceSqlstr(user_id) + "';";	// 担当者コード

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
    // Same vector on every call, so callers see changes made by later selects.
    return(m_Vector);
  }
}
