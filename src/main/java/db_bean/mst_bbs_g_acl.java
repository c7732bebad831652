/*
 * Maps rows of the mst_bbs_g_acl table (folder number, group code, level) to public string fields
 * and runs SQL on it through BaseDB, opening and closing a connection on each call. select fills
 * an internal Vector with one new object per row, read through VectorAccess, and also leaves the
 * last row's values in this object's own fields. insert, update and delete build SQL from the
 * current field values, so those must be set first, and every method records its SQL in
 * m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

//マスタテーブル 掲示板フォルダグループアクセス権
//mst_bbs_g_acl.java
public class mst_bbs_g_acl {
    /**
     * Holds the rows of the most recent select; each select empties it first.
     */
    public String ga_folder_no = new String(); private Vector m_Vector = new Vector();
    public String ga_group_code = new String();
    public String ga_level = new String();
    /**
     * Set only by select: -1 until a row is read, then 0.
     */
    public long exec_result;			//実行結果
    public String m_last_sql = new String();			//実行時のSQL分

    public mst_bbs_g_acl() {
        clear();
    }

    /**
     * Does not empty the Vector or reset exec_result.
     */
    public void clear() {
        ga_folder_no = "";
        ga_group_code = "";
        ga_level = "";
        m_last_sql = "";
    }

//SELECT文と構造体の内容が一致しているか
    public long select(String sql_query) {
        m_last_sql = sql_query;
        // Stays -1 when no row is read, whether the result is empty or an exception comes before
        // the first row.
        long l_ret = -1;
        exec_result = -1;

        if (VectorAccess().size() > 0) {
            VectorAccess().clear();
        }
        BaseDB bDB = new BaseDB();
        try {
            bDB.open();
            ResultSet rset = bDB.select(sql_query);
            while (rset.next() != false) {
                mst_bbs_g_acl item = new mst_bbs_g_acl();
                // Columns are read by position, so the query must return folder number, group code
                // and level in that order.
                ga_folder_no = rset.getString(1).trim();
                item.ga_folder_no = ga_folder_no;
                ga_group_code = rset.getString(2).trim();
                item.ga_group_code = ga_group_code;
                ga_level = rset.getString(3).trim();
                item.ga_level = ga_level;
                l_ret = 0;
                exec_result = 0;
                VectorAccess().addElement(item);
            }
            bDB.close();
        } catch (Exception e) {
            bDB.close();
            System.out.println("JDBC-select例外発生" + e + "]");
            e.printStackTrace();
        }
        return l_ret;
    }

    public void insert() {
        String sql_query = "";
        sql_query = "insert into mst_bbs_g_acl values(";
        sql_query += "'" + StrConv.replaceSqlstr(ga_folder_no) + "',";
        sql_query += "'" + StrConv.replaceSqlstr(ga_group_code) + "',";
        sql_query += "'" + StrConv.replaceSqlstr(ga_level) + "');";
        m_last_sql = sql_query;
        BaseDB bDB = new BaseDB();
        bDB.open();
        bDB.execute(sql_query);
        bDB.close();
    }

    public void update() {
        String sql_query = "";
        sql_query = "update mst_bbs_g_acl set";
        // Rows are keyed by folder number and group code, and only the level changes.
        sql_query += " ga_level='" + StrConv.replaceSqlstr(ga_level) + "'";
        sql_query += " where ga_folder_no='" + StrConv.replaceSqlstr(ga_folder_no) + "'";
        sql_query += " and ga_group_code='" + StrConv.replaceSqlstr(ga_group_code) + "'";
        m_last_sql = sql_query;
        BaseDB bDB = new BaseDB();
        bDB.open();
        bDB.execute(sql_query);
        bDB.close();
    }

    public void delete() {
        String sql_query = "";
        sql_query = "delete from mst_bbs_g_acl";
        // All three fields must match, so ga_level must equal the stored level.
        sql_query += " where ga_folder_no='" + StrConv.replaceSqlstr(ga_folder_no) + "'";
        sql_query += " and ga_group_code='" + StrConv.replaceSqlstr(ga_group_code) + "'";
        sql_query += " and ga_level='" + StrConv.replaceSqlstr(ga_level) + "'";
        m_last_sql = sql_query;
        BaseDB bDB = new BaseDB();
        bDB.open();
        bDB.execute(sql_query);
        bDB.close();
    }

    public void execute(String sql_query) {
        m_last_sql = sql_query;
        BaseDB bDB = new BaseDB();
        bDB.open();
        bDB.execute(sql_query);
        bDB.close();
    }
    public Vector VectorAccess() {
        return m_Vector;
    }
}
