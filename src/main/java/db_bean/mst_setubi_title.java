/*
 * Maps rows of the mst_setubi_title table to public string fields and keeps a list of per-row
 * copies for reading, access checks and writing back. select runs a caller-supplied query and
 * fills the list, leaving this bean holding the last row. setACL then works out an access level
 * for this bean and for every listed row from the session's user level, per-user grants and
 * per-group grants. checkACL drops whatever falls below a required level. insert, update and
 * delete build SQL from this bean's own fields, and every method that sends SQL stores its text in
 * m_last_sql.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import data_bean.SessionAtr;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * <P>タイトルトラン（MST_SETUBI_TITLE）操作JavaBeans</P>
 */
public class mst_setubi_title
{

	 public String t_f_sel_no = new String();	//フォルダ番号
	 public String t_f_name = new String();	//フォルダ名
	 public String t_f_name_r = new String();	//フォルダ名（読み）
	 public String t_f_bbs_g_no = new String();	//掲示板番号
	 public String t_f_disp_no = new String();	//表示順
	 public String t_f_class = new String();	//フォルダ種別<BR>1:フォルダ<BR>2:アドレス帳
	 public String t_f_up_no = new String();	//上位フォルダ
	 public String t_f_flg = new String();	//フォルダ種別<BR>1:共有<BR>2:専用
	 public String t_f_permit = new String();	//アドレス公開範囲<BR>1:各拠点内のみ公開<BR>2:全拠点で公開
	 public String t_read_level = new String();	//読み取りランク
	 public String t_write_level = new String();	//書き込みランク
	 public String t_f_info = new String();	//フォルダ説明
	 public String t_f_defo = new String();	//デフォルトフォルダ<BR>1:OFF<BR>2:ON
	 public String t_time_tani = new String();	//設備時間単位(分）<BR>60,30,15,10,5
	 public String t_start_time = new String();	//主に表示する開始時間<BR>例：0　＝　0時 23　＝　23時
	 public String t_end_time = new String();	//主に表示する終了時間<BR>例：0　＝　0時 23　＝　23時
	 public String t_color01 = new String();	//設備色１
	 public String t_color02 = new String();	//設備色２
	 public String t_color03 = new String();	//設備色３
	 public String t_color04 = new String();	//設備色４
	 public String t_color05 = new String();	//設備色５
	 public String t_color01_r = new String();	//設備色１タイトル
	 public String t_color02_r = new String();	//設備色２タイトル
	 public String t_color03_r = new String();	//設備色３タイトル
	 public String t_color04_r = new String();	//設備色４タイトル
	 public String t_color05_r = new String();	//設備色５タイトル
	 public String t_futan = new String();	//負担区分

	/**
	 * Access level worked out by setACL. It starts at 0 after clear. It is raised to 1 when the
	 * user level meets t_read_level, to 2 when it meets t_write_level, and to 3 for user levels
	 * above 99. A higher ua_level or ga_level value from the grant tables raises it further.
	 */
	public int		acl_level= 0;

	/**
	 * clear resets this and errmsg to empty values. No method shown here sets either of them to
	 * anything else.
	 */
	public long		errcode=0;
	public String	errmsg=new String();
	/**
	 * Mirrors the return value of the last select: -1 when no row was read, 0 when at least one
	 * row was read.
	 */
	public long 	exec_result;
	/**
	 * Holds the text of the most recent SQL statement passed to select or execute, or built by
	 * insert, update or delete.
	 */
	public String	m_last_sql = new String();

	/**
	 * Holds one mst_setubi_title per row of the last select. checkACL prunes it, and VectorAccess
	 * hands out this same object, not a copy.
	 */
	private Vector	m_Vector = new Vector();

	public mst_setubi_title()
	{
		// Starts the bean from the defaults set in clear, for example t_start_time "8" and
		// t_end_time "20".
		clear();
	}

	/**
	 * Resets only the column fields, acl_level, the error fields and m_last_sql. The row list and
	 * exec_result are left as they are, so rows from an earlier select survive a clear.
	 */
	public void clear()
	{
	   t_f_sel_no = "";
	   t_f_name = "";
	   t_f_name_r = "";
	   t_f_bbs_g_no = "";
	   t_f_disp_no = "1";
	   t_f_class = "1";
	   t_f_up_no = "";
	   t_f_flg = "1";
	   t_f_permit = "1";
	   t_read_level = "10";
	   t_write_level = "10";
	   t_f_info = "";
	   t_f_defo = "";
	   t_time_tani = "1";
	   t_start_time = "8";
	   t_end_time = "20";
	   t_color01 = "";
	   t_color02 = "";
	   t_color03 = "";
	   t_color04 = "";
	   t_color05 = "";
	   t_color01_r = "";
	   t_color02_r = "";
	   t_color03_r = "";
	   t_color04_r = "";
	   t_color05_r = "";
	   t_futan = "1";
	   errcode = 0;
	   errmsg = "";

	   acl_level= 0;
		m_last_sql = "";
	}

	/**
	 * Columns are read by position, 1 to 27, so the query must return them in exactly the order
	 * the fields are declared here.
	 */
	public long select(String sql_query)
	{
		m_last_sql = sql_query;

		long l_ret = -1;
		exec_result = -1;
		// Empties the list first, so the list reflects only this query.
		if(VectorAccess().size()>0){
			VectorAccess().clear();
		}
		BaseDB bDB = new BaseDB();
		try {
			bDB.open();
			ResultSet rset = bDB.select(sql_query);

			while(rset.next())
			{
				mst_setubi_title item = new mst_setubi_title();

				// Every column is written both to this bean and to the new item. After the loop
				// this bean holds the last row's values, and setACL relies on that. A SQL NULL
				// column makes trim throw, and the catch below then ends the read early.
				t_f_sel_no = rset.getString(1).trim();
					item.t_f_sel_no = t_f_sel_no;

				t_f_name = rset.getString(2).trim();
					item.t_f_name = t_f_name;

				t_f_name_r = rset.getString(3).trim();
					item.t_f_name_r = t_f_name_r;

				t_f_bbs_g_no = rset.getString(4).trim();
					item.t_f_bbs_g_no = t_f_bbs_g_no;

				t_f_disp_no = rset.getString(5).trim();
					item.t_f_disp_no = t_f_disp_no;

				t_f_class = rset.getString(6).trim();
					item.t_f_class = t_f_class;

				t_f_up_no = rset.getString(7).trim();
					item.t_f_up_no = t_f_up_no;

				t_f_flg = rset.getString(8).trim();
					item.t_f_flg = t_f_flg;

				t_f_permit = rset.getString(9).trim();
					item.t_f_permit = t_f_permit;

				t_read_level = rset.getString(10).trim();
					item.t_read_level = t_read_level;

				t_write_level = rset.getString(11).trim();
					item.t_write_level = t_write_level;

				t_f_info = rset.getString(12).trim();
					item.t_f_info = t_f_info;

				t_f_defo = rset.getString(13).trim();
					item.t_f_defo = t_f_defo;

				t_time_tani = rset.getString(14).trim();
					item.t_time_tani = t_time_tani;

				t_start_time = rset.getString(15).trim();
					item.t_start_time = t_start_time;

				t_end_time = rset.getString(16).trim();
					item.t_end_time = t_end_time;

				t_color01 = rset.getString(17).trim();
					item.t_color01 = t_color01;

				t_color02 = rset.getString(18).trim();
					item.t_color02 = t_color02;

				t_color03 = rset.getString(19).trim();
					item.t_color03 = t_color03;

				t_color04 = rset.getString(20).trim();
					item.t_color04 = t_color04;

				t_color05 = rset.getString(21).trim();
					item.t_color05 = t_color05;

				t_color01_r = rset.getString(22).trim();
					item.t_color01_r = t_color01_r;

				t_color02_r = rset.getString(23).trim();
					item.t_color02_r = t_color02_r;

				t_color03_r = rset.getString(24).trim();
					item.t_color03_r = t_color03_r;

				t_color04_r = rset.getString(25).trim();
					item.t_color04_r = t_color04_r;

				t_color05_r = rset.getString(26).trim();
					item.t_color05_r = t_color05_r;

				t_futan = rset.getString(27).trim();
					item.t_futan = t_futan;

				// Set only inside the loop, so an empty result leaves -1. A failure after some
				// rows were read still returns 0, with those earlier rows kept in the list.
				l_ret=0;
				exec_result = 0;
				VectorAccess().addElement(item);
			}
			// Closed on the normal path here and again in the catch, so the connection is released
			// when the read fails too.
			bDB.close();
		}
		catch(Exception e){
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}
	public void setACL(SessionAtr SA)
	{
		int				iloop = 0;
		int				iloop2 = 0;
		String			sSQL = "";

		// With no session, acl_level on this bean and on every listed row stays as it was.
		if(SA==null)return;

		// m_user_level is parsed as an int, and non-numeric text throws out of this method. Above
		// 99 every item is set to 3 and the grant tables are not consulted.
		if(99< Integer.parseInt(SA.m_user_level)){
			acl_level = 3;
			for(iloop=0;iloop<m_Vector.size();iloop++){
				((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level = 3;
			}
			return;
		}

		// The checks only ever raise acl_level. Example: user level 20, t_read_level "10" and
		// t_write_level "30" give level 1.
		if(Integer.parseInt(SA.m_user_level)>=Integer.parseInt(t_read_level)){
			if(1>acl_level){
				acl_level = 1;
			}
		}
		if(Integer.parseInt(SA.m_user_level)>=Integer.parseInt(t_write_level)){
			if(2>acl_level){
				acl_level = 2;
			}
		}

		// Applies the same read and write rule to each row of the list, using that row's own level
		// columns.
		for(iloop=0;iloop<m_Vector.size();iloop++){
			if(Integer.parseInt(SA.m_user_level)>=Integer.parseInt(((mst_setubi_title)m_Vector.elementAt(iloop)).t_read_level)){
				if(1>((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level){
					((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level = 1;
				}
			}
		}
		for(iloop=0;iloop<m_Vector.size();iloop++){
			if(Integer.parseInt(SA.m_user_level)>=Integer.parseInt(((mst_setubi_title)m_Vector.elementAt(iloop)).t_write_level)){
				if(2>((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level){
					((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level = 2;
				}
			}
		}
//[0]---ユーザーごとアクセスレベル取得
		mst_setubi_u_acl db_mst_setubi_u_acl = new mst_setubi_u_acl();
		// Looks up per-user grants for this bean's own folder number and the session user. The
		// highest ua_level comes first.
		sSQL = "select * from mst_setubi_u_acl";
			sSQL+=" where ua_folder_no='"+StrConv.replaceSqlstr(t_f_sel_no)+"'";
			sSQL+=" and ua_user_id='"+StrConv.replaceSqlstr(SA.m_user_id)+"'";
			sSQL+=" order by ua_level desc";
		db_mst_setubi_u_acl.select(sSQL);
//[0]---個人アクセスレベルチェック------
		for(iloop=0;iloop<db_mst_setubi_u_acl.VectorAccess().size();iloop++){
			// A grant can only raise the level. Example: acl_level 1 and a row with ua_level "2"
			// give 2.
			if(acl_level<Integer.parseInt(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop)).ua_level)){
				acl_level = Integer.parseInt(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop)).ua_level);
			}
			// Stops once the level passes 2. Rows arrive in descending order, so no later row
			// could raise it further.
			if(2<acl_level){
				break;
			}
		}
//[0]---------------------------------
		for(iloop=0;iloop<m_Vector.size();iloop++){
//[1]---ユーザーごとアクセスレベル取得
			sSQL = "select * from mst_setubi_u_acl";
				// The same lookup is repeated for each listed row, reusing one query object whose
				// result is replaced on each pass.
				sSQL+=" where ua_folder_no='"+StrConv.replaceSqlstr(((mst_setubi_title)m_Vector.elementAt(iloop)).t_f_sel_no)+"'";
				sSQL+=" and ua_user_id='"+StrConv.replaceSqlstr(SA.m_user_id)+"'";
				sSQL+=" order by ua_level desc";
			db_mst_setubi_u_acl.select(sSQL);
//[1]---個人アクセスレベルチェック------
			for(iloop2=0;iloop2<db_mst_setubi_u_acl.VectorAccess().size();iloop2++){
				if(((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level<Integer.parseInt(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop2)).ua_level)){
					((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level = Integer.parseInt(((mst_setubi_u_acl)db_mst_setubi_u_acl.VectorAccess().elementAt(iloop2)).ua_level);
				}
				if(2<((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level){
					break;
				}
			}
//[1]------------------------------------
		}

//[2]---グループごとアクセスレベル取得
		mst_setubi_g_acl db_mst_setubi_g_acl = new mst_setubi_g_acl();
		// Builds a condition like "( ga_group_code='P' or ga_group_code='G1' or ga_group_code='G2'
		// ) and ga_folder_no=…", where P is the primary group and the others come from
		// group_Vector.
		sSQL = "select * from mst_setubi_g_acl where (";
		if(!SA.m_p_group_id.equals("")){
			sSQL+=" ga_group_code='"+StrConv.replaceSqlstr(SA.m_p_group_id)+"'";
		}
		for(iloop = 0; iloop < SA.group_Vector.size(); iloop++){
			// The first group_Vector entry is preceded by "or" only when a primary group was
			// written before it. Later entries always are.
			if(iloop==0){
				if(!SA.m_p_group_id.equals("")){
					sSQL+=" or";
				}
			}else{
				sSQL+=" or";
			}
			sSQL+=" ga_group_code='"+StrConv.replaceSqlstr(((mst_group_user)SA.group_Vector.elementAt(iloop)).group_code)+"'";
		}
		sSQL+=") and ga_folder_no='"+StrConv.replaceSqlstr(t_f_sel_no)+"'";
		sSQL+=" order by ga_level desc";
		db_mst_setubi_g_acl.select(sSQL);
//[2]---グループアクセスレベルチェック------
		for(iloop2=0;iloop2<db_mst_setubi_g_acl.VectorAccess().size();iloop2++){
			// Group grants raise this bean's level the same way the per-user grants do, and stop
			// once it passes 2.
			if(acl_level<Integer.parseInt(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop2)).ga_level)){
				acl_level = Integer.parseInt(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop2)).ga_level);
			}
			if(2<acl_level){
				break;
			}
		}
//[2]---------------------------------
		for(iloop=0;iloop<m_Vector.size();iloop++){
//[3]---グループごとアクセスレベル取得
			sSQL = "select * from mst_setubi_g_acl where (";
			// Builds the same group condition again, this time for each listed row's folder
			// number.
			if(!SA.m_p_group_id.equals("")){
				sSQL+=" ga_group_code='"+StrConv.replaceSqlstr(SA.m_p_group_id)+"'";
			}
			for(iloop2 = 0; iloop2 < SA.group_Vector.size(); iloop2++){
				if(iloop2==0){
					if(!SA.m_p_group_id.equals("")){
						sSQL+=" or";
					}
				}else{
					sSQL+=" or";
				}
				sSQL+=" ga_group_code='"+StrConv.replaceSqlstr(((mst_group_user)SA.group_Vector.elementAt(iloop2)).group_code)+"'";
			}
			sSQL+=") and ga_folder_no='"+StrConv.replaceSqlstr(((mst_setubi_title)m_Vector.elementAt(iloop)).t_f_sel_no)+"'";
			sSQL+=" order by ga_level desc";
			db_mst_setubi_g_acl.select(sSQL);
//[3]---グループアクセスレベルチェック------
			for(iloop2=0;iloop2<db_mst_setubi_g_acl.VectorAccess().size();iloop2++){
				// Raises that row's level from its group grants, highest first, and stops once it
				// passes 2.
				if(((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level<Integer.parseInt(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop2)).ga_level)){
					((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level = Integer.parseInt(((mst_setubi_g_acl)db_mst_setubi_g_acl.VectorAccess().elementAt(iloop2)).ga_level);
				}
				if(2<((mst_setubi_title)m_Vector.elementAt(iloop)).acl_level){
					break;
				}
			}
//[3]-----------------------------------
		}
	}
	/**
	 * The parameter hides the field of the same name, which is why this.acl_level is used. When
	 * this bean is below the required level, clear blanks its fields, and the list is then
	 * filtered on its own.
	 */
	public void checkACL(int acl_level)
	{
		int	iloop=0;

		if(acl_level > this.acl_level){
			this.clear();
		}
		// Walks from the end so that removing element iloop-1 does not shift the rows still to be
		// checked.
		for(iloop=m_Vector.size();iloop>0;iloop--){
			if(acl_level > ((mst_setubi_title)m_Vector.elementAt(iloop-1)).acl_level){
				m_Vector.removeElementAt(iloop-1);
			}
		}
	}

	//Insert文を発行
	public void insert()
	{
		String sql_query = "";

		// Values are given without column names, so their order must match the table's columns,
		// the same 27-field order that select reads.
		sql_query = "insert into mst_setubi_title values(";
		// Each value passes through StrConv.replaceSqlstr before it is placed inside single
		// quotes.
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_sel_no)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_name)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_name_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_bbs_g_no)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_disp_no)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_class)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_up_no)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_flg)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_permit)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_read_level)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_write_level)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_info)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_f_defo)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_time_tani)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_start_time)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_end_time)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color01)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color02)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color03)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color04)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color05)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color01_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color02_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color03_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color04_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_color05_r)+"',";
		sql_query+= "'"+StrConv.replaceSqlstr(t_futan)+"');";
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();

		// No exception is caught here, so a failure in open or execute reaches the caller.
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	//Update文を発行
	public void update()
	{
		String sql_query = "";

		// t_f_sel_no picks the row in the where clause, and t_f_disp_no is not in the SET list, so
		// the stored display order stays as it is.
		sql_query = "update mst_setubi_title set ";
		sql_query+= "t_f_name='"+StrConv.replaceSqlstr(t_f_name)+"',";
		sql_query+= "t_f_name_r='"+StrConv.replaceSqlstr(t_f_name_r)+"',";
	    sql_query+= "t_f_bbs_g_no='"+StrConv.replaceSqlstr(t_f_bbs_g_no)+"',";
	    sql_query+= "t_f_class='"+StrConv.replaceSqlstr(t_f_class)+"',";
		sql_query+= "t_f_up_no='"+StrConv.replaceSqlstr(t_f_up_no)+"',";
		sql_query+= "t_f_flg='"+StrConv.replaceSqlstr(t_f_flg)+"',";
		sql_query+= "t_f_permit='"+StrConv.replaceSqlstr(t_f_permit)+"',";
		sql_query+= "t_read_level='"+StrConv.replaceSqlstr(t_read_level)+"',";
		sql_query+= "t_write_level='"+StrConv.replaceSqlstr(t_write_level)+"',";
	    sql_query+= "t_f_info='"+StrConv.replaceSqlstr(t_f_info)+"',";
	    sql_query+= "t_f_defo='"+StrConv.replaceSqlstr(t_f_defo)+"',";
		sql_query+= "t_time_tani='"+StrConv.replaceSqlstr(t_time_tani)+"',";
		sql_query+= "t_start_time='"+StrConv.replaceSqlstr(t_start_time)+"',";
		sql_query+= "t_end_time='"+StrConv.replaceSqlstr(t_end_time)+"',";
		sql_query+= "t_color01='"+StrConv.replaceSqlstr(t_color01)+"',";
		sql_query+= "t_color02='"+StrConv.replaceSqlstr(t_color02)+"',";
		sql_query+= "t_color03='"+StrConv.replaceSqlstr(t_color03)+"',";
		sql_query+= "t_color04='"+StrConv.replaceSqlstr(t_color04)+"',";
		sql_query+= "t_color05='"+StrConv.replaceSqlstr(t_color05)+"',";
		sql_query+= "t_color01_r='"+StrConv.replaceSqlstr(t_color01_r)+"',";
		sql_query+= "t_color02_r='"+StrConv.replaceSqlstr(t_color02_r)+"',";
		sql_query+= "t_color03_r='"+StrConv.replaceSqlstr(t_color03_r)+"',";
		sql_query+= "t_color04_r='"+StrConv.replaceSqlstr(t_color04_r)+"',";
		sql_query+= "t_color05_r='"+StrConv.replaceSqlstr(t_color05_r)+"',";
		// Matches rows by this bean's t_f_sel_no, so the fields should come from a select of the
		// row being changed.
		sql_query+= "t_futan='"+StrConv.replaceSqlstr(t_futan)+"'";sql_query+= " where t_f_sel_no='"+StrConv.replaceSqlstr(t_f_sel_no)+"'";
		m_last_sql = sql_query;

		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}


	//delete文を発行
	public void delete()
	{
		String sql_query = "";

		sql_query = "delete from mst_setubi_title";
		// Deletes only the rows whose folder number equals this bean's t_f_sel_no.
		sql_query+= " where t_f_sel_no='"+StrConv.replaceSqlstr(t_f_sel_no)+"';";
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	/**
	 * Sends the given statement as it is, with no escaping, and records it in m_last_sql.
	 */
	public void execute(String sql_query)
	{
		m_last_sql = sql_query;
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	//DBアクセス用ベクター
	public Vector VectorAccess(){
		// Returns the live list, so changes the caller makes to it also change this bean's rows.
		return m_Vector;
	}

}
