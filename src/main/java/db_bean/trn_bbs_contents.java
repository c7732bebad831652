/*
 * Stores long board text in trn_bbs_contents as rows of at most 100 characters, numbered by sub_no
 * from 1 under one index_sel_no. setContents deletes any rows for the entry and writes the text
 * again in chunks, getContents reads the chunks ordered by sub_no and joins them, and
 * deleteContents drops them. The entry number is checked through toSqlNumber before any SQL is
 * built.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
* <P>タイトル : trn_bbs_contents</P>
* <P>説明    : 掲示板内容テーブルデータBean</P>
*/

public class trn_bbs_contents{

  /** SQL格納メンバ */
  public String         m_last_sql            = new String();

  /** 排他制御用変数メンバ */
  public long           exec_result;

  /** Voctorメンバ */
  private Vector        m_Vector              = new Vector();

  /**
   * インスタンスの生成.
   */
  public trn_bbs_contents()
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
  /** 内容 テーブルにアクセスする項目 */
  public String         contents              = new String();

  /**ComDatメンバ */
  public long           errcode               = 0;
  public String         errmsg                = new String();

  /**
   * フィールドにNULLデータを格納する.
   */
  public void clear()
  {
    // テーブルにアクセスする項目
    index_sel_no = "";
    sub_no       = "";
    contents     = "";
    // ComDatメンバ
    errcode   = 0;
    errmsg    = "";
    // SQL格納メンバ
    m_last_sql="";
  }

  /**
   * 指定連番の内容をサブ番号順に連結して取得する.
   */
  public String getContents(String sel_no)
  {
    String sql_query="";
    try {
      // An invalid or null number returns null, as does any exception during the query.
      sel_no = toSqlNumber(sel_no);
    } catch (NumberFormatException e) {
      return null;
    }
    // SELECT掲示板内容テーブルデータSQL文
    sql_query = "select * from trn_bbs_contents";
    sql_query += " where index_sel_no=" + sel_no;
    sql_query += " order by sub_no;";

    m_last_sql = sql_query;
    // exec_result becomes 0 only if a row is found; with no rows the method returns an empty
    // string, not null.
    exec_result = -1;
    if(0<m_Vector.size()) {
      m_Vector.clear();
    }
    contents = "";

    BaseDB bDB = new BaseDB();
    try {
      bDB.open();
      ResultSet rset = bDB.select(sql_query);

      while (rset.next()) {

        // sel_no and this.sub_no end up with the last row's values; each chunk is trimmed, so
        // spaces at its ends are dropped when joining.
        sel_no = rset.getString(1).trim();
        sub_no = rset.getString(2).trim();
        contents += rset.getString(3).trim();

        exec_result = 0;
      }

      bDB.close();
    } catch (Exception e) {
      bDB.close();
      return null;
    }
    return contents;
  }

  /**
   * 指定連番の内容を既存データと置き換えて登録する.
   */
  public boolean setContents(String sel_no,String contents)
  {
    String sql_query  = "";
    String sTmp       = "";
    boolean bRet      = true;

    try {
      sel_no = toSqlNumber(sel_no);
    } catch (NumberFormatException e) {
      return false;
    }

    // データベース接続
    BaseDB bDB = new BaseDB();

    if(false == bDB.open()){
      return false;
    }
    // データ件数検索
    sql_query = "select count(*) as cnt from trn_bbs_contents";
		sql_query += " where index_sel_no=" + sel_no;

    String sCount = "";
    try {
      ResultSet rset = bDB.select(sql_query);
      // データ確認
      while (rset.next()) {
        sCount = rset.getString(1).trim();
      }
    } catch (Exception e) {}
    // Existing rows are removed first so chunks from a longer earlier text do not remain; the
    // delete's result is not checked.
    if(!sCount.equals("") && !sCount.equals("0")){
      sql_query  = "delete from trn_bbs_contents";
      sql_query += " where index_sel_no=" + sel_no + ";";
      bDB.execute(sql_query);
    }

    // The parameter contents, not the field, is split; a null value throws here.
    int dataLength = contents.length();
    int len        = 0;
    int iloop      = 1;

    while(len<dataLength)
    {
      // 100文字単位で登録
      if((dataLength-len)>100)
      {
        // Example: 250 characters give chunks 0–99, 100–199 and 200–249 with sub_no 1, 2 and 3;
        // exactly 100 remaining takes the else branch with the same result.
        sTmp = contents.substring(len,len+100);
      }
      else
      {
        sTmp = contents.substring(len);
      }

      sql_query = "insert into trn_bbs_contents values(";
      sql_query += sel_no + ",";
      sql_query += Integer.toString(iloop) + ",";
          sql_query += "'" + StrConv.replaceSqlstr(sTmp) + "');";

      // A failed insert sets the result to false, but the loop still writes the later chunks.
      if(false == bDB.execute(sql_query)){
        bRet = false;
      }
      len += sTmp.length();
      iloop++;
    }
    // 終了処理
    bDB.close();
    return bRet;
  }

  /**
   * 指定連番の内容を削除する.
   */
  public boolean deleteContents(String sel_no)
  {
    String sql_query="";

    try {
      sel_no = toSqlNumber(sel_no);
    } catch (NumberFormatException e) {
      return false;
    }

    // 削除SQL文
    sql_query = "delete from trn_bbs_contents";
    sql_query += " where index_sel_no=" + sel_no + ";";

    m_last_sql = sql_query;

    BaseDB bDB = new BaseDB();
    if(false == bDB.open()){
      return false;
    }
    // The delete's result is ignored, so true only means the number was valid and the connection
    // opened.
    bDB.execute(sql_query);
    bDB.close();
    return true;
  }

  /**
   * EXECUTE掲示板内容テーブルデータ更新SQL文 to trn_bbs_contents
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
    // Null and non-numeric text raise NumberFormatException; otherwise the trimmed value is
    // printed in plain notation, e.g. "05" becomes "5".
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
