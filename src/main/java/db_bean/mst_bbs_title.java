package db_bean;

import AFCJ.BaseDB;
import AFCJ.Datetime;

import data_bean.SessionAtr;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <P>掲示板フォルダ（MST_BBS_TITLE）操作JavaBeans</P>
 * 行Bean・セッション用フォルダキャッシュ(ACL付)・メニュー表示一覧を兼ねる。
 * f_flg 1:記事を持つ部屋 2:見出し(記事なし、配下の部屋の未読数を合計)
 */
public class mst_bbs_title
{
	public String folder_id = new String();	//フォルダID
	public String f_name = new String();	//フォルダ名
	public String f_name_r = new String();	//フォルダ説明
	public String f_bbs_g_id = new String();	//掲示板ID(第1階層のフォルダID)
	public String f_disp_no = new String();	//表示順
	public String f_class = new String();	//階層 1:最上位
	public String f_up_id = new String();	//上位フォルダID
	public String f_flg = new String();	//種別 1:部屋 2:見出し
	public String read_level = new String();	//参照レベル
	public String write_level = new String();	//書込レベル
	public String attach_filecount = new String();	//添付ファイル数
	public String f_info = new String();	//フォルダ情報
	public String f_defo = new String();	//新規記事の初期本文

	public int		open_flg = 0;	//メニュー 1:開 2:閉
	public int		paramTimeLimit = 0;	//mst_bbs_param timeLimit
	public int		noReadCount = 0;	//未読数
	public int		acl_level = 0;	//0:なし 1:参照 2:書込 3:編集

	public long		errcode = 0;
	public String	errmsg = new String();

	private Vector	m_Vector = new Vector();	//select結果
	private Vector	m_VectorCache = new Vector();	//フォルダキャッシュ
	private Vector	m_VectorDisplay = new Vector();	//メニュー表示用

	public mst_bbs_title()
	{
		clear();
	}

	//行の項目だけ初期化（Vectorはそのまま）
	public void clear()
	{
		folder_id = "";
		f_name = "";
		f_name_r = "";
		f_bbs_g_id = "";
		f_disp_no = "0";
		f_class = "1";
		f_up_id = "";
		f_flg = "1";
		read_level = "10";
		write_level = "10";
		attach_filecount = "0";
		f_info = "";
		f_defo = "";
		open_flg = 0;
		paramTimeLimit = 0;
		noReadCount = 0;
		acl_level = 0;
		errcode = 0;
		errmsg = "";
	}

	//1行読込（列順固定）
	private static mst_bbs_title readRow(ResultSet rset) throws Exception
	{
		mst_bbs_title item = new mst_bbs_title();
		item.folder_id = rset.getString(1).trim();
		item.f_name = rset.getString(2).trim();
		item.f_name_r = rset.getString(3).trim();
		item.f_bbs_g_id = rset.getString(4).trim();
		item.f_disp_no = rset.getString(5).trim();
		item.f_class = rset.getString(6).trim();
		item.f_up_id = rset.getString(7).trim();
		item.f_flg = rset.getString(8).trim();
		item.read_level = rset.getString(9).trim();
		item.write_level = rset.getString(10).trim();
		item.attach_filecount = rset.getString(11).trim();
		item.f_info = rset.getString(12).trim();
		item.f_defo = rset.getString(13).trim();
		return item;
	}

	//行の項目を写す
	private void copyFrom(mst_bbs_title item)
	{
		folder_id = item.folder_id;
		f_name = item.f_name;
		f_name_r = item.f_name_r;
		f_bbs_g_id = item.f_bbs_g_id;
		f_disp_no = item.f_disp_no;
		f_class = item.f_class;
		f_up_id = item.f_up_id;
		f_flg = item.f_flg;
		read_level = item.read_level;
		write_level = item.write_level;
		attach_filecount = item.attach_filecount;
		f_info = item.f_info;
		f_defo = item.f_defo;
	}

	//SQLをそのまま実行し、VectorAccessと自項目(最終行)に設定。errcode/errmsgは触らない
	public long select(String sql_query)
	{
		long l_ret = -1;
		m_Vector.clear();
		BaseDB bDB = new BaseDB();
		try {
			bDB.open();
			ResultSet rset = bDB.select(sql_query);
			while(rset.next())
			{
				mst_bbs_title item = readRow(rset);
				copyFrom(item);
				m_Vector.addElement(item);
				l_ret = 0;
			}
			bDB.close();
		}
		catch(Exception e){
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		}
		return l_ret;
	}

	//Insert文を発行
	public void insert()
	{
		exec("insert into mst_bbs_title values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
			nz(folder_id), nz(f_name), nz(f_name_r), nz(f_bbs_g_id),
			Integer.valueOf(toInt(f_disp_no, 0)), Integer.valueOf(toInt(f_class, 1)),
			nz(f_up_id), nz(f_flg),
			Integer.valueOf(toInt(read_level, 10)), Integer.valueOf(toInt(write_level, 10)),
			Integer.valueOf(toInt(attach_filecount, 0)), nz(f_info), nz(f_defo)});
	}

	//Update文を発行（表示順は更新しない）
	public void update()
	{
		exec("update mst_bbs_title set f_name=?,f_name_r=?,f_bbs_g_id=?,f_class=?,f_up_id=?,f_flg=?"
			+ ",read_level=?,write_level=?,attach_filecount=?,f_info=?,f_defo=? where folder_id=?", new Object[]{
			nz(f_name), nz(f_name_r), nz(f_bbs_g_id), Integer.valueOf(toInt(f_class, 1)), nz(f_up_id), nz(f_flg),
			Integer.valueOf(toInt(read_level, 10)), Integer.valueOf(toInt(write_level, 10)),
			Integer.valueOf(toInt(attach_filecount, 0)), nz(f_info), nz(f_defo), nz(folder_id)});
	}

	//delete文を発行
	public void delete()
	{
		exec("delete from mst_bbs_title where folder_id=?", new Object[]{nz(folder_id)});
	}

	public void execute(String sql_query)
	{
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	private void exec(String sql_query, Object[] params)
	{
		BaseDB bDB = new BaseDB();
		bDB.open();
		bDB.execute(sql_query, params);
		bDB.close();
	}

	//全フォルダをキャッシュへ（表示順）。timeLimitも設定
	public boolean getAllDataInCache()
	{
		m_VectorCache.clear();
		m_VectorDisplay.clear();
		BaseDB bDB = new BaseDB();
		if(!bDB.open()) return false;
		try {
			Hashtable limit = new Hashtable();
			ResultSet rset = bDB.select("select folder_id,p_value from mst_bbs_param where p_name=?", new Object[]{"timeLimit"});
			while(rset.next()){
				limit.put(rset.getString(1).trim(), rset.getString(2).trim());
			}
			rset.close();
			rset = bDB.select("select * from mst_bbs_title order by f_disp_no");
			while(rset.next()){
				mst_bbs_title item = readRow(rset);
				item.paramTimeLimit = toInt((String)limit.get(item.folder_id), 0);
				//見出しは閉じた状態、部屋は開いた状態で始める
				item.open_flg = item.f_flg.equals("2") ? 2 : 1;
				m_VectorCache.addElement(item);
			}
			rset.close();
		}
		catch(Exception e){
			bDB.close();
			return false;
		}
		bDB.close();
		return true;
	}

	//アクセスレベル設定（キャッシュ各行と自行）
	public void setACL(SessionAtr SA)
	{
		int			iloop;
		int			ulevel;
		Hashtable	acl = new Hashtable();

		if(SA==null)return;
		ulevel = toInt(SA.m_user_level, 0);

		if(99 >= ulevel){
			BaseDB bDB = new BaseDB();
			if(bDB.open()){
				//ユーザーごと
				addLevel(acl, bDB.select("select ua_folder_no,ua_level from mst_bbs_u_acl where ua_user_id=?", new Object[]{nz(SA.m_user_id)}));
				//グループごと
				Vector groups = new Vector();
				if(!SA.m_p_group_id.equals("")) groups.addElement(SA.m_p_group_id);
				for(iloop=0;iloop<SA.group_Vector.size();iloop++){
					groups.addElement(((mst_group_user)SA.group_Vector.elementAt(iloop)).group_code);
				}
				if(groups.size()>0){
					String sSQL = "select ga_folder_no,ga_level from mst_bbs_g_acl where ga_group_code in (?";
					for(iloop=1;iloop<groups.size();iloop++) sSQL += ",?";
					addLevel(acl, bDB.select(sSQL + ")", groups.toArray()));
				}
				bDB.close();
			}
		}
		if(!folder_id.equals("")) calcACL(this, ulevel, acl);
		for(iloop=0;iloop<m_VectorCache.size();iloop++){
			calcACL((mst_bbs_title)m_VectorCache.elementAt(iloop), ulevel, acl);
		}
	}

	//フォルダごとの最大レベルを集める
	private static void addLevel(Hashtable acl, ResultSet rset)
	{
		try {
			while(rset.next()){
				String id = rset.getString(1).trim();
				int lv = toInt(rset.getString(2), 0);
				Integer old = (Integer)acl.get(id);
				if(old==null || old.intValue()<lv) acl.put(id, Integer.valueOf(lv));
			}
			rset.close();
		}
		catch(Exception e){}
	}

	private static void calcACL(mst_bbs_title t, int ulevel, Hashtable acl)
	{
		if(99 < ulevel){
			t.acl_level = 3;
			return;
		}
		if(ulevel >= toInt(t.read_level, 10) && 1 > t.acl_level) t.acl_level = 1;
		if(ulevel >= toInt(t.write_level, 10) && 2 > t.acl_level) t.acl_level = 2;
		Integer lv = (Integer)acl.get(t.folder_id);
		if(lv!=null && t.acl_level<lv.intValue()) t.acl_level = lv.intValue();
	}

	//指定レベル未満のフォルダを除く
	public void checkACL(int acl_level)
	{
		int	iloop;

		if(acl_level > this.acl_level){
			this.clear();
		}
		for(iloop=m_VectorCache.size();iloop>0;iloop--){
			if(acl_level > ((mst_bbs_title)m_VectorCache.elementAt(iloop-1)).acl_level){
				m_VectorCache.removeElementAt(iloop-1);
			}
		}
	}

	//未読数：部屋は記事ごと、見出しは配下の部屋の合計
	public void setNoReadCount(String user_id)
	{
		int		iloop;
		int		iloop2;
		String	today = new Datetime().getString().substring(0,10);
		mst_bbs_title item;

		BaseDB bDB = new BaseDB();
		if(!bDB.open()) return;
		for(iloop=0;iloop<m_VectorCache.size();iloop++){
			item = (mst_bbs_title)m_VectorCache.elementAt(iloop);
			item.noReadCount = 0;
			if(!item.f_flg.equals("1")) continue;
			String sSQL = "select count(*) from trn_bbs_index i"
				+ " left outer join trn_bbs_readflg r on i.sel_no=r.sel_no and r.user_id=?"
				+ " where i.folder_id=? and i.delete_flg=0 and (r.flg is null or r.flg=1)";
			Object[] params = new Object[]{nz(user_id), item.folder_id};
			if(item.paramTimeLimit > 0){
				sSQL += " and (i.from_datetime='' or i.from_datetime<=?) and (i.to_datetime='' or i.to_datetime>=?)";
				params = new Object[]{nz(user_id), item.folder_id, today, today};
			}
			try {
				ResultSet rset = bDB.select(sSQL, params);
				if(rset.next()) item.noReadCount = rset.getInt(1);
				rset.close();
			}
			catch(Exception e){}
		}
		bDB.close();
		//見出し：後続の下位階層にある部屋を合計
		for(iloop=0;iloop<m_VectorCache.size();iloop++){
			item = (mst_bbs_title)m_VectorCache.elementAt(iloop);
			if(!item.f_flg.equals("2")) continue;
			int cls = toInt(item.f_class, 1);
			for(iloop2=iloop+1;iloop2<m_VectorCache.size();iloop2++){
				mst_bbs_title sub = (mst_bbs_title)m_VectorCache.elementAt(iloop2);
				if(toInt(sub.f_class, 1) <= cls) break;
				if(sub.f_flg.equals("1")) item.noReadCount += sub.noReadCount;
			}
		}
	}

	//メニュー表示一覧：閉じたフォルダの配下は出さない
	public void setDisplayData()
	{
		int closed = 0;	//閉じているフォルダの階層(0:なし)
		m_VectorDisplay.clear();
		for(int iloop=0;iloop<m_VectorCache.size();iloop++){
			mst_bbs_title item = (mst_bbs_title)m_VectorCache.elementAt(iloop);
			int cls = toInt(item.f_class, 1);
			if(0 < closed && cls > closed) continue;
			closed = (1 == item.open_flg) ? 0 : cls;
			m_VectorDisplay.addElement(item);
		}
	}

	//キャッシュから対象フォルダを自項目へ
	public boolean getDataFromCache(String folder_id)
	{
		for(int iloop=0;iloop<m_VectorCache.size();iloop++){
			mst_bbs_title item = (mst_bbs_title)m_VectorCache.elementAt(iloop);
			if(item.folder_id.equals(folder_id)){
				copyFrom(item);
				paramTimeLimit = item.paramTimeLimit;
				acl_level = item.acl_level;
				noReadCount = item.noReadCount;
				open_flg = item.open_flg;
				return true;
			}
		}
		clear();
		return false;
	}

	//キャッシュから対象フォルダの掲示期間設定(無ければ0)
	public int getTimeLimitFromCache(String folder_id)
	{
		for(int iloop=0;iloop<m_VectorCache.size();iloop++){
			mst_bbs_title item = (mst_bbs_title)m_VectorCache.elementAt(iloop);
			if(item.folder_id.equals(folder_id)){
				return item.paramTimeLimit;
			}
		}
		return 0;
	}

	private static int toInt(String s, int def)
	{
		try {
			return Integer.parseInt(s.trim());
		}
		catch(Exception e){
			return def;
		}
	}

	private static String nz(String s)
	{
		return (s==null) ? "" : s;
	}

	//DBアクセス用ベクター
	public Vector VectorAccess(){
		return m_Vector;
	}

	//フォルダキャッシュ
	public Vector VectorCache(){
		return m_VectorCache;
	}

	//メニュー表示用
	public Vector VectorDisplay(){
		return m_VectorDisplay;
	}
}
