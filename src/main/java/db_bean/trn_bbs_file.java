/*
 * Maintains trn_bbs_file rows that link a board entry (index_sel_no) and a position (sub_no) to a
 * document number and password, all written as numbers. insertData adds one row from the fields.
 * deleteData removes one row and shifts the following sub_no values of the same entry down by one
 * to close the gap it leaves.
 */
package db_bean;

import AFCJ.BaseDB;

import java.math.BigDecimal;
import java.util.Vector;

/**
* <P>タイトル : trn_bbs_file</P>
* <P>説明    : 掲示板ファイルテーブルデータBean</P>
*/

public class trn_bbs_file{

  /** SQL格納メンバ */
  public String         m_last_sql            = new String();

  /** 排他制御用変数メンバ */
  public long           exec_result           = 0;

  /** Voctorメンバ */
  private Vector        m_Vector              = new Vector();

  /**
   * インスタンスの生成.
   */
  public trn_bbs_file()
  {
    // 初期化
    clear();
  }

  //-------------------- DB Access --------------------

  /** テーブルにアクセスする項目 */
  /** 連番 テーブルにアクセスする項目 */
  public String         index_sel_no          = new String();
  /** サブ番号 テーブルにアクセスする項目 */
  public String         sub_no                = new String();
  /** ドキュメントのSEL番号 テーブルにアクセスする項目 */
  public String         file_sel_no           = new String();
  /** ドキュメントのパスワード テーブルにアクセスする項目 */
  public String         file_passwd           = new String();

  /**
   * フィールドにNULLデータを格納する.
   */
  public void clear()
  {
    // テーブルにアクセスする項目
    index_sel_no = "";
    sub_no       = "";
    file_sel_no  = "";
    file_passwd  = "";
    // Vctorのクリア
    if(0<m_Vector.size()) {
      m_Vector.clear();
    }
    // 排他制御メンバ
    exec_result = 0;
    // SQL格納メンバ
    m_last_sql  = "";

  }

  /**
   * INSERT掲示板ファイルテーブルデータ追加SQL文 to trn_bbs_file
   */
  public boolean insertData()
  {
    String sql_query  = "";

    try {
      sql_query = "insert into trn_bbs_file values(";
      sql_query += toSqlNumber(index_sel_no) + ",";
      sql_query += toSqlNumber(sub_no) + ",";
      sql_query += toSqlNumber(file_sel_no) + ",";
      // file_passwd is also written as a number, so a non-numeric password makes insertData return
      // false.
      sql_query += toSqlNumber(file_passwd) + ");";
    } catch (NumberFormatException e) {
      return false;
    }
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
   * DELETE掲示板ファイルテーブルデータ削除SQL文 to trn_bbs_file
   */
  public boolean deleteData()
  {
    String sql_query="";
    String sNo;
    String sSub;
    try {
      sNo = toSqlNumber(index_sel_no);
      // Both key values must be numeric; otherwise false is returned before connecting.
      sSub = toSqlNumber(sub_no);
    } catch (NumberFormatException e) {
      return false;
    }

    BaseDB bDB = new BaseDB();

    if(false == bDB.open()){
      return false;
    }
    // データ削除
    sql_query = "delete from trn_bbs_file";
    sql_query += " where index_sel_no=" + sNo;
    sql_query += " and sub_no=" + sSub + ";";

    if(false == bDB.execute(sql_query)){
      bDB.close();
      return false;
    }

    // 後続のサブ番号を詰める
    sql_query = "update trn_bbs_file set";
    // Must run after the delete: with sub_no 1,2,3,4 and 2 deleted, the rows become 1,3,4 and then
    // 1,2,3; if it ran first, the shifted 3 would also match the delete.
    sql_query += " sub_no=sub_no-1";
    sql_query += " where index_sel_no=" + sNo;
    sql_query += " and sub_no>" +  sSub + ";";

    // If this update fails, the row is already deleted and false is returned.
    if(false == bDB.execute(sql_query)){
      bDB.close();
      return false;
    }

    // 終了処理
    bDB.close();
    return true;
  }

  /**
   * 数値項目をSQLの数値リテラルに変換する.
   */
  private static String toSqlNumber(String value)
  {
    // Null and non-numeric text raise NumberFormatException; otherwise the trimmed value is
    // written in plain notation, e.g. "1E+2" as "100".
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
