/*
 * Bean for trn_bbs_confirm, which records a confirmation status per board entry and user. setData
 * marks index_sel_no and user_id as confirmed with status 1 only when no row exists yet, insert
 * writes the status in stat as given, and delete removes all statuses for an entry. Numeric fields
 * go through toSqlNumber before being put into SQL, and a value that is not a number makes the
 * method return before any connection is opened.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
* <P>タイトル : trn_bbs_confirm</P>
* <P>説明    : 掲示板確認ステータスデータBean</P>
*/

public class trn_bbs_confirm{

  /** SQL格納メンバ */
  public String         m_last_sql          = new String();

  /** 排他制御用変数メンバ */
  public long           exec_result;

  /** Voctorメンバ */
  private Vector        m_Vector            = new Vector();

  /**
   * インスタンスの生成.
   */
  public trn_bbs_confirm()
  {
    // 初期化
    clear();
  }

  //-------------------- DB Access --------------------

  /** テーブルにアクセスする項目 */
  /** 連番 テーブルにアクセスする項目 */
  public String         index_sel_no          = new String();
  /** ユーザID テーブルにアクセスする項目 */
  public String         user_id               = new String();
  /** 確認状況 テーブルにアクセスする項目 */
  public String         stat                  = new String();
  /** ユーザ名 テーブルにアクセスする項目 */
  public String         user_name             = new String();

  /**ComDatメンバ */
  public long           errcode               = 0;
  public String         errmsg                = new String();

  /**
   * フィールドにNULLデータを格納する.
   */
  public void clear()
  {
    // テーブルにアクセスする項目
    index_sel_no="";
    user_id="";
    stat="";
    user_name="";
    // Vectorの削除
    m_Vector.clear();
    // ComDatメンバ
    errcode         = 0;
    // clear also empties the vector, so isData finds nothing afterwards until callers add
    // elements.
    errmsg          = "";
    // SQL格納メンバ
    m_last_sql      = "";

  }

  /**
   * INSERT掲示板確認ステータステーブルデータ追加SQL文 to trn_bbs_confirm
   */
  public boolean setData()
  {
    String sql_query="";
    String sNo;
    try {
      // index_sel_no must parse as a number; null or text such as "abc" returns false before any
      // database access.
      sNo = toSqlNumber(index_sel_no);
    } catch (NumberFormatException e) {
      return false;
    }

    // 確認状況検索SQL文
    sql_query  = "select stat from trn_bbs_confirm";
    sql_query += " where index_sel_no=" + sNo;
    sql_query += " and user_id='" + StrConv.replaceSqlstr(user_id) +"';";
    BaseDB bDB = new BaseDB();
    if(false == bDB.open()){
      return false;
    }
    stat = "";
    try {
      ResultSet rset = bDB.select(sql_query);

      // Keeps the last row's stat; with no row stat stays empty, which decides the insert below.
      while (rset.next()) {
        stat = rset.getString(1).trim();
      }
      rset.close();
    } catch(Exception e) {
      bDB.close();
      return false;
    }

    // 未登録の場合のみ確認済みとして追加
    if(1<=stat.length())
    {
    }
    else
    {
      // Example: index_sel_no " 12 " with no existing row gives values(12, the quoted user id, 1);
      // an existing row leaves the table unchanged and still returns true.
      sql_query = "insert into trn_bbs_confirm values(";
      sql_query += sNo + ",";           // 連番
      sql_query += "'" + StrConv.replaceSqlstr(user_id)+"',1);";        // ユーザID  確認状況
      m_last_sql = sql_query;
      if(false == bDB.execute(sql_query)){
        bDB.close();
        return false;
      }
    }
    // 終了処理
    bDB.close();
    return true;
  }

  /**
   * m_Vectorにデータが存在しているかチェックする
   */
  public boolean isData()
  {
    // Vectorのサイズ解
    for (int iloop=0;iloop<VectorAccess().size();iloop++) {
      // Matches on exact string equality of both fields, so "12" and "012" differ; each element
      // must be a trn_bbs_confirm or the cast throws.
      if(((trn_bbs_confirm)VectorAccess().elementAt(iloop)).index_sel_no.equals(index_sel_no)) {
        if(((trn_bbs_confirm)VectorAccess().elementAt(iloop)).user_id.equals(user_id)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * INSERT掲示板確認ステータステーブルデータ追加SQL文 to trn_bbs_confirm
   */
  public boolean insert()
  {
    String sql_query="";

    String sNo;
    String sStat;
    try {
      sNo = toSqlNumber(index_sel_no);
      // stat must be numeric too; after clear it is empty, which BigDecimal rejects, so insert
      // returns false until stat is set.
      sStat = toSqlNumber(stat);
    } catch (NumberFormatException e) {
      return false;
    }

    // 掲示板確認ステータステーブルデータ追加SQL
    sql_query = "insert into trn_bbs_confirm values(";
    sql_query += sNo + ",";                                     // 連番
    sql_query += "'" + StrConv.replaceSqlstr(user_id) + "',";   // ユーザID
    sql_query += sStat + ");";                                  // 確認状況
    m_last_sql = sql_query;
    BaseDB bDB = new BaseDB();
    if(false == bDB.open()){
      return false;
    }
    if(false == bDB.execute(sql_query)){
      bDB.close();
      return false;
    }
    bDB.close();
    return true;
  }

  /**
   * DELETE掲示板確認ステータステーブルデータ削除SQL文 to trn_bbs_confirm
   */
  public void delete()
  {
    String sql_query="";

    String sNo;
    try {
      sNo = toSqlNumber(index_sel_no);
    } catch (NumberFormatException e) {
      return;
    }

    // 削除SQL文
    sql_query = "delete from trn_bbs_confirm";
    // No user_id condition, so the statuses of all users for this entry are removed.
    sql_query += " where index_sel_no=" + sNo;

    m_last_sql = sql_query;

    BaseDB bDB = new BaseDB();
    bDB.open();
    bDB.execute(sql_query);
    bDB.close();
  }

  /**
   * EXECUTE掲示板確認ステータステーブルデータ更新SQL文 to trn_bbs_confirm
   */
  public void execute(String sql_query)
  {
    m_last_sql = sql_query;

    BaseDB bDB = new BaseDB();
    bDB.open();
    bDB.execute(sql_query);
    bDB.close();
  }

  /**
   * 数値項目をSQLの数値リテラルに変換する.
   */
  private static String toSqlNumber(String value)
  {
    // Null and non-numeric text both raise NumberFormatException; otherwise the trimmed value is
    // printed without an exponent, e.g. " 007 " gives "7" and "1E+3" gives "1000".
    if (value == null) {
      throw new NumberFormatException();
    }
    return new BigDecimal(value.trim()).toPlainString();
  }

  /**
   * Vctorアクセス.
   */
  public Vector VectorAccess()
  {
    return(m_Vector);
  }
}
