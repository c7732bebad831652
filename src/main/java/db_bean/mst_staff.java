/*
 * Maps rows of the mst_staff table to public string fields and back, running each statement
 * through a BaseDB connection that is opened and closed within the same call. select runs
 * caller-supplied SQL, reads each row's 23 columns by position into this object's fields and into
 * a fresh mst_staff, and collects those copies in the vector returned by VectorAccess. insert,
 * update and delete build their SQL from this object's current field values, so callers set the
 * fields (at least staff_id for update and delete) before calling them. Every method records its
 * SQL text in m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class mst_staff {

	public String staff_id               = new String();    //スタッフID
	public String staff_name_fast        = new String();    //スタッフ名(姓)
	public String staff_name_second      = new String();    //スタッフ名(名)
	public String staff_name_fast_r      = new String();    //スタッフ名(姓)ﾌﾘｶﾞﾅ
	public String staff_name_second_r    = new String();    //スタッフ名(名)ﾌﾘｶﾞﾅ
	public String staff_name_fast_h      = new String();    //スタッフ名(姓)ﾖﾐｶﾞﾅ
	public String staff_name_second_h    = new String();    //スタッフ名(名)ﾖﾐｶﾞﾅ
	public String job_title              = new String();    //スタッフ肩書き
	public String post_code              = new String();    //スタッフ郵便番号
	public String extention_number       = new String();    //内線番号
	public String o_tel_number           = new String();    //TEL番号(自宅)
	public String o_fax_number           = new String();    //FAX番号(自宅)
	public String o_e_mail_addres        = new String();    //Eﾒｰﾙｱﾄﾞﾚｽ(自宅)
	public String o_handy_tel_number     = new String();    //携帯番号(自宅)
	public String p_tel_number           = new String();    //TEL番号(会社)
	public String p_fax_number           = new String();    //FAX番号(会社)
	public String p_e_mail_addres        = new String();    //Eﾒｰﾙｱﾄﾞﾚｽ(会社)
	public String p_handy_tel_number     = new String();    //携帯番号(会社)
	public String birthday               = new String();    //誕生日
	public String user_level             = new String();    //ユーザーレベル
	public String p_group_id             = new String();    //グループID
	public String share_user             = new String();    //共通アクセス権有効フラグ
	public String language               = new String();    //言語

	public long   errcode=0;
	public String errmsg=new String();
	/**
	 * Set to -1 at the start of select and to 0 once a row has been read, so it mirrors select's
	 * return value.
	 */
	public long	  m_exec_result;
	/**
	 * Assigned before the database is opened, so after a failed call it still holds the statement
	 * that was attempted.
	 */
	public String m_last_sql = new String();

	/**
	 * Holds one mst_staff per row from the latest select. VectorAccess hands out this same
	 * instance, so a caller's reference is emptied by the next select on this object.
	 */
	private Vector m_Vector;

	/**
	 * The vector is created here rather than in clear, so clear never discards earlier select
	 * results.
	 */
	public mst_staff(){
		m_Vector = new Vector();
		clear();
	}

	/**
	 * Resets all 23 column fields to empty strings and clears the SQL and error state. It leaves
	 * m_Vector and m_exec_result as they are.
	 */
	public void clear(){
		staff_id               = "";    //スタッフID
		staff_name_fast        = "";    //スタッフ名(姓)
		staff_name_second      = "";    //スタッフ名(名)
		staff_name_fast_r      = "";    //スタッフ名(姓)ﾌﾘｶﾞﾅ
		staff_name_second_r    = "";    //スタッフ名(名)ﾌﾘｶﾞﾅ
		staff_name_fast_h      = "";    //スタッフ名(姓)ﾖﾐｶﾞﾅ
		staff_name_second_h    = "";    //スタッフ名(名)ﾖﾐｶﾞﾅ
		job_title              = "";    //スタッフ肩書き
		post_code              = "";    //スタッフ郵便番号
		extention_number       = "";    //内線番号
		o_tel_number           = "";    //TEL番号(自宅)
		o_fax_number           = "";    //FAX番号(自宅)
		o_e_mail_addres        = "";    //Eﾒｰﾙｱﾄﾞﾚｽ(自宅)
		o_handy_tel_number     = "";    //携帯番号(自宅)
		p_tel_number           = "";    //TEL番号(会社)
		p_fax_number           = "";    //FAX番号(会社)
		p_e_mail_addres        = "";    //Eﾒｰﾙｱﾄﾞﾚｽ(会社)
		p_handy_tel_number     = "";    //携帯番号(会社)
		birthday               = "";    //誕生日
		user_level             = "";    //ユーザーレベル
		p_group_id             = "";    //グループID
		share_user             = "";    //共通アクセス権有効フラグ
		language               = "";    //言語

		m_last_sql     = "";
		errcode = 0;
		errmsg  = "";
	}

	/**
	 * Returns 0 if at least one row was read and -1 if the query returned no rows or failed before
	 * the first row. For example, a query returning 3 rows leaves 3 items in the vector, leaves
	 * this object's fields holding the third row, and returns 0. A query returning no rows returns
	 * -1 and leaves the fields with their previous values.
	 */
	public long select(String SQLstring){
		m_last_sql = SQLstring;
		long result = -1;
		m_exec_result = -1;
		// Emptied first so rows from an earlier call are not mixed with this query's rows.
		if(VectorAccess().size() > 0) {
			VectorAccess().clear();
		}

		BaseDB bDB = new BaseDB();
		try {
			bDB.open();
			ResultSet rset = bDB.select(SQLstring);

			mst_staff item;
			// Columns are read by position 1 to 23, so the query must return them in the same
			// order as the fields. A null column makes trim throw; the exception is caught below,
			// leaving the rows already added in the vector and the result at 0 if any row came
			// before it.
			while(rset.next()){
				item = new mst_staff();

				// Each value goes into this object's field first and is then copied to item, which
				// is why this object ends up holding the last row read.
				staff_id               = rset.getString(1).trim();   item.staff_id   = staff_id;                //スタッフID
				staff_name_fast        = rset.getString(2).trim();   item.staff_name_fast   = staff_name_fast;                //スタッフ名(姓)
				staff_name_second      = rset.getString(3).trim();   item.staff_name_second   = staff_name_second;                //スタッフ名(名)
				staff_name_fast_r      = rset.getString(4).trim();   item.staff_name_fast_r    = staff_name_fast_r;                //スタッフ名(姓)ﾌﾘｶﾞﾅ
				staff_name_second_r    = rset.getString(5).trim();   item.staff_name_second_r   = staff_name_second_r;                //スタッフ名(名)ﾌﾘｶﾞﾅ
				staff_name_fast_h      = rset.getString(6).trim();   item.staff_name_fast_h   = staff_name_fast_h;                //スタッフ名(姓)ﾖﾐｶﾞﾅ
				staff_name_second_h    = rset.getString(7).trim();   item.staff_name_second_h   = staff_name_second_h;                //スタッフ名(名)ﾖﾐｶﾞﾅ
				job_title              = rset.getString(8).trim();   item.job_title   = job_title;                //スタッフ肩書き
				post_code              = rset.getString(9).trim();   item.post_code   = post_code;                //スタッフ郵便番号
				extention_number       = rset.getString(10).trim(); item.extention_number   = extention_number;                //内線番号
				o_tel_number           = rset.getString(11).trim(); item.o_tel_number   = o_tel_number;                //TEL番号(自宅)
				o_fax_number           = rset.getString(12).trim(); item.o_fax_number   = o_fax_number;                //FAX番号(自宅)
				o_e_mail_addres        = rset.getString(13).trim(); item.o_e_mail_addres  = o_e_mail_addres;                //Eﾒｰﾙｱﾄﾞﾚｽ(自宅)
				o_handy_tel_number     = rset.getString(14).trim(); item.o_handy_tel_number   = o_handy_tel_number;                //携帯番号(自宅)
				p_tel_number           = rset.getString(15).trim(); item.p_tel_number   = p_tel_number;                //TEL番号(会社)
				p_fax_number           = rset.getString(16).trim(); item.p_fax_number   = p_fax_number;                //FAX番号(会社)
				p_e_mail_addres        = rset.getString(17).trim(); item.p_e_mail_addres  = p_e_mail_addres;                //Eﾒｰﾙｱﾄﾞﾚｽ(会社)
				p_handy_tel_number     = rset.getString(18).trim(); item.p_handy_tel_number   = p_handy_tel_number;                //携帯番号(会社)
				birthday               = rset.getString(19).trim(); item.birthday            = birthday;                //誕生日
				user_level             = rset.getString(20).trim(); item.user_level          = user_level;              //ユーザーレベル
				p_group_id             = rset.getString(21).trim(); item.p_group_id          = p_group_id;            //グループID
				share_user             = rset.getString(22).trim(); item.share_user          = share_user;            //共通アクセス権有効フラグ
				language               = rset.getString(23).trim(); item.language            = language;              //言語



				result = 0;
				m_exec_result=0;

				// Each item is a separate mst_staff with its own empty vector; only this object's
				// vector holds the list.
				VectorAccess().addElement(item);

			}
			bDB.close();
		} catch (Exception e) {
			// The connection is closed on the failure path too. The exception is printed and not
			// rethrown, so the caller sees only the -1 or 0 result.
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Lists values without column names, so their order must match the table's column order, which
	 * is the same order select reads them in. Each value passes through StrConv.replaceSqlstr and
	 * is then wrapped in single quotes.
	 */
	public void insert(){
		String SQLstring = "";
		SQLstring = "insert into mst_staff values("                                        ;
		SQLstring += "'" + StrConv.replaceSqlstr(staff_id) +"',"                          ; //スタッフID
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_fast) +"',"       ; //スタッフ名(姓)
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_second) +"',"     ; //スタッフ名(名)
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_fast_r) +"',"     ; //スタッフ名(姓)ﾌﾘｶﾞﾅ
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_second_r) +"',"   ; //スタッフ名(名)ﾌﾘｶﾞﾅ
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_fast_h) +"',"     ; //スタッフ名(姓)ﾖﾐｶﾞﾅ
		SQLstring += "'" + StrConv.replaceSqlstr(staff_name_second_h) +"',"   ; //スタッフ名(名)ﾖﾐｶﾞﾅ
		SQLstring += "'" + StrConv.replaceSqlstr(job_title) +"',"                         ; //スタッフ肩書き
		SQLstring += "'" + StrConv.replaceSqlstr(post_code) +"',"                         ; //スタッフ郵便番号
		SQLstring += "'" + StrConv.replaceSqlstr(extention_number) +"',"                  ; //内線番号
		SQLstring += "'" + StrConv.replaceSqlstr(o_tel_number) +"',"                      ; //TEL番号(自宅)
		SQLstring += "'" + StrConv.replaceSqlstr(o_fax_number) +"',"                      ; //FAX番号(自宅)
		SQLstring += "'" + StrConv.replaceSqlstr(o_e_mail_addres) +"',"                   ; //Eﾒｰﾙｱﾄﾞﾚｽ(自宅)
		SQLstring += "'" + StrConv.replaceSqlstr(o_handy_tel_number) +"',"                ; //携帯番号(自宅)
		SQLstring += "'" + StrConv.replaceSqlstr(p_tel_number) +"',"                      ; //TEL番号(会社)
		SQLstring += "'" + StrConv.replaceSqlstr(p_fax_number) +"',"                      ; //FAX番号(会社)
		SQLstring += "'" + StrConv.replaceSqlstr(p_e_mail_addres) +"',"                   ; //Eﾒｰﾙｱﾄﾞﾚｽ(会社)
		SQLstring += "'" + StrConv.replaceSqlstr(p_handy_tel_number) +"',"                ; //携帯番号(会社)
		SQLstring += "'" + StrConv.replaceSqlstr(birthday) +"',"                          ; //誕生日
		SQLstring += "'" + StrConv.replaceSqlstr(user_level) +"',"                        ; //ユーザーレベル
		SQLstring += "'" + StrConv.replaceSqlstr(p_group_id) +"',"                        ; //グループID
		SQLstring += "'" + StrConv.replaceSqlstr(share_user) +"',"                        ; //共通アクセス権有効フラグ
		SQLstring += "'" + StrConv.replaceSqlstr(language) +"');"                         ; //言語

		m_last_sql = SQLstring;

		// No result is returned; whether the insert took effect depends entirely on
		// BaseDB.execute.
		BaseDB bDB = new BaseDB();
		bDB.open();

		bDB.execute(SQLstring);
		bDB.close();
	}

	/**
	 * Overwrites every column except staff_id with the current field values, including empty
	 * strings left by clear. Callers should therefore load the full row, for example through
	 * select, before changing single fields.
	 */
	public void update(){
		String SQLstring = "";
		SQLstring = "update mst_staff set" ;
		SQLstring += " staff_name_fast='" + StrConv.replaceSqlstr(staff_name_fast) +"',"             ; //スタッフ名(姓)
		SQLstring += " staff_name_second='" + StrConv.replaceSqlstr(staff_name_second) +"',"         ; //スタッフ名(名)
		SQLstring += " staff_name_fast_r='" + StrConv.replaceSqlstr(staff_name_fast_r) +"',"         ; //スタッフ名(姓)ﾌﾘｶﾞﾅ
		SQLstring += " staff_name_second_r='" + StrConv.replaceSqlstr(staff_name_second_r) +"',"     ; //スタッフ名(名)ﾌﾘｶﾞﾅ
		SQLstring += " staff_name_fast_h='" + StrConv.replaceSqlstr(staff_name_fast_h) +"',"         ; //スタッフ名(姓)ﾖﾐｶﾞﾅ
		SQLstring += " staff_name_second_h='" + StrConv.replaceSqlstr(staff_name_second_h) +"',"     ; //スタッフ名(名)ﾖﾐｶﾞﾅ
		SQLstring += " job_title='" + StrConv.replaceSqlstr(job_title) +"',"                         ; //スタッフ肩書き
		SQLstring += " post_code='" + StrConv.replaceSqlstr(post_code) +"',"                         ; //スタッフ郵便番号
		SQLstring += " extention_number='" + StrConv.replaceSqlstr(extention_number) +"',"           ; //内線番号
		SQLstring += " o_tel_number='" + StrConv.replaceSqlstr(o_tel_number) + "',"                  ; //TEL番号(自宅)
		SQLstring += " o_fax_number='" + StrConv.replaceSqlstr(o_fax_number) + "',"                  ; //FAX番号(自宅)
		SQLstring += " o_e_mail_addres='" + StrConv.replaceSqlstr(o_e_mail_addres) + "',"            ; //Eﾒｰﾙｱﾄﾞﾚｽ(自宅)
		SQLstring += " o_handy_tel_number='" + StrConv.replaceSqlstr(o_handy_tel_number) + "',"      ; //携帯番号(自宅)
		SQLstring += " p_tel_number='" + StrConv.replaceSqlstr(p_tel_number) + "',"                  ; //TEL番号(会社)
		SQLstring += " p_fax_number='" + StrConv.replaceSqlstr(p_fax_number) + "',"                  ; //FAX番号(会社)
		SQLstring += " p_e_mail_addres='" + StrConv.replaceSqlstr(p_e_mail_addres) + "',"            ; //Eﾒｰﾙｱﾄﾞﾚｽ(会社)
		SQLstring += " p_handy_tel_number='" + StrConv.replaceSqlstr(p_handy_tel_number) + "',"      ; //携帯番号(会社)
		SQLstring += " birthday='" + StrConv.replaceSqlstr(birthday) + "',"                          ; //誕生日
		SQLstring += " user_level='" + StrConv.replaceSqlstr(user_level) + "',"                      ; //ユーザーレベル
		SQLstring += " p_group_id='" + StrConv.replaceSqlstr(p_group_id) + "',"                      ; //グループID
		SQLstring += " share_user='" + StrConv.replaceSqlstr(share_user) + "',"                      ; //共通アクセス権有効フラグ
		SQLstring += " language='" + StrConv.replaceSqlstr(language) +"'"                              ; //言語
		// staff_id only picks the row and is never changed; if no row matches, the statement
		// changes nothing.
		SQLstring += " where staff_id='" + StrConv.replaceSqlstr(staff_id) +"'";                       //スタッフID

		m_last_sql = SQLstring;

		BaseDB bDB = new BaseDB();
		bDB.open();

		bDB.execute(SQLstring);
		bDB.close();
	}

	/**
	 * Only staff_id is used; the other fields are ignored, so it can be called after setting just
	 * that field.
	 */
	public void delete(){
		String SQLstring = "";
		SQLstring = "delete from mst_staff";
		SQLstring += " where staff_id='" + StrConv.replaceSqlstr(staff_id) +"';";   //スタッフID

		m_last_sql = SQLstring;

		BaseDB bDB = new BaseDB();
		bDB.open();

		bDB.execute(SQLstring);
		bDB.close();

	}

	/**
	 * Runs the given SQL as passed, with no replaceSqlstr step, and does not fill the fields or
	 * the vector. Use select for queries that return rows.
	 */
	public void execute(String SQLstring){
		m_last_sql = SQLstring;
		BaseDB bDB = new BaseDB();
		bDB.open();

		bDB.execute(SQLstring);
		bDB.close();

	}

	/**
	 * Returns the internal vector itself, not a copy. Its elements are mst_staff objects and must
	 * be cast when read.
	 */
	public Vector VectorAccess(){
		return m_Vector;
	}

}
