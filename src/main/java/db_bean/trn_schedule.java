/*
 * Maps trn_schedule rows (13 columns) to beans. select fills the internal Vector with one
 * trn_schedule per row and leaves the last row in this object's fields. insert and update build
 * their SQL by concatenating values escaped with StrConv.replaceSqlstr, after filling defaults for
 * empty color, equipment_code, read_level and alarm_hour. chk_execute then counts the cached rows
 * for one date.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_schedule
{
	//Row
	public String sche_sel_no				= new String ();
	public String staff_id					= new String ();
	public String sche_date					= new String ();
	public String start_time				= new String ();
	public String end_time					= new String ();
	public String title						= new String ();
	public String color						= new String ();
	public String sche_class_name			= new String ();
	public String sche_location_name		= new String ();
	public String equipment_code			= new String ();
	public String read_level				= new String ();
	public String alarm_hour				= new String ();
	public String contents					= new String ();

	/**
	 * Set to -1 when select starts and to 0 once a row is read; items created inside select keep
	 * the constructor's 0.
	 */
	public long exec_result					= 0;			// 実行結果
	public String m_last_sql				= new String ();	// クエリ格納.
	/**
	 * Replaced only by select's clear-and-refill; the constructor does not touch it.
	 */
	private Vector m_Vector				= new Vector ();	// スケジュール情報.

	/**変数クリア.
	 */
	public trn_schedule()
	{
		sche_sel_no			= "";
		staff_id			= "";
		sche_date			= "";
		start_time			= "";
		end_time			= "";
		title				= "";
		color				= "";
		sche_class_name		= "";
		sche_location_name	= "";
		equipment_code		= "";
		read_level			= "";
		alarm_hour			= "";
		contents			= "";

		exec_result			= 0;

		m_last_sql			= "";
	}
	
	/** 情報取得.
	 * @param sql_query SELECT文
	 * @return 取得結果＝ 0：取得成功、-1：失敗
	 */
	public long select(String sql_query)
	{
		m_last_sql	= sql_query; // クエリ条件保存
		long l_ret	= -1;
		exec_result = -1;

		/* Check Cache "Vector" */
		if (VectorAccess().size() > 0)
		{
			VectorAccess().clear();
		}

		// Created before the try so the catch can close it; failures are printed with a stack
		// trace instead of being swallowed.
		BaseDB		bDB		= new BaseDB ();
		try
		{
			bDB.open();
			ResultSet			rset;	// 結果セット
			rset = bDB.select(sql_query);	// クエリ実行
			while (rset.next())
			{
				// 変数内容をvectorに積む
				trn_schedule item = new trn_schedule();
				sche_sel_no = rset.getString (1);
				sche_sel_no = sche_sel_no.trim();
				item.sche_sel_no = sche_sel_no;
				staff_id = rset.getString (2);
				staff_id = staff_id.trim();
				item.staff_id = staff_id;
				sche_date = rset.getString (3);
				sche_date = sche_date.trim();
				item.sche_date = sche_date;
				start_time = rset.getString (4);
				start_time = start_time.trim();
				item.start_time = start_time;
				end_time = rset.getString (5);
				end_time = end_time.trim();
				item.end_time = end_time;
				// Column 7 is color and column 6 is title; reading them out of index order does
				// not change the result.
				color = rset.getString (7);
				color = color.trim();
				item.color = color;
				title = rset.getString (6);
				title = title.trim();
				item.title = title;
				sche_class_name	= rset.getString (8);
				sche_class_name	= sche_class_name.trim();
				item.sche_class_name = sche_class_name;
				sche_location_name	= rset.getString (9);
				sche_location_name	= sche_location_name.trim();
				item.sche_location_name = sche_location_name;
				equipment_code = rset.getString (10);
				equipment_code = equipment_code.trim();
				item.equipment_code = equipment_code;
				read_level = rset.getString (11);
				read_level = read_level.trim();
				item.read_level = read_level;
				alarm_hour = rset.getString (12);
				alarm_hour = alarm_hour.trim();
				item.alarm_hour = alarm_hour;
				// A NULL column makes trim throw, which jumps to the catch and keeps only rows
				// already added.
				contents = rset.getString (13);
				contents	= contents.trim();
				item.contents = contents;
				l_ret = 0;
				exec_result = 0;

				VectorAccess().addElement(item);
			} // while (rset.next())
			bDB.close();
		}catch(Exception e) {
			bDB.close();
			System.out.println("JDBC-select例外発生" + e + "]");
			e.printStackTrace();
		};
		return l_ret;
	}

	public void execute(String sql_query)
	{
		m_last_sql	= sql_query;

		BaseDB			bDB		= new BaseDB ();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public void insert()
	{
		// 作成
		String		sql_query		= "";
		sql_query		= "insert into trn_schedule values(";
		// The defaults are written back into the fields, so after insert the object holds "1",
		// "1", "4" and "0" where the fields were empty.
		if(color.equals("")){							// 未選択の場合は既定値
			color = "1";
		}
		if(equipment_code.equals("")){					// 未選択の場合は既定値
			equipment_code = "1";
		}
		if(read_level.equals("")){					// 未選択の場合は既定値
			read_level = "4";
		}
		if(alarm_hour.equals("")){					// 未選択の場合は既定値
			alarm_hour = "0";
		}
		// As in trn_file_header, only "1" and "3" add a key expression; the other values add none.
		if (BaseDB.m_db_class.equals("1"))
			sql_query += " nextval('trn_schedule_sche_sel_no_seq'),";
		if (BaseDB.m_db_class.equals("2"))
			;
		if (BaseDB.m_db_class.equals("3"))
			sql_query += " trn_scheduleSeq.NextVal,";
		// Text columns are quoted after escaping, while color, equipment_code, read_level and
		// alarm_hour are placed unquoted as numeric literals.
		sql_query		+= "'" + StrConv.replaceSqlstr(staff_id)               + "',";
		sql_query		+= "'" + StrConv.replaceSqlstr(sche_date)              + "',";
		sql_query		+= "'" + StrConv.replaceSqlstr(start_time)             + "',";
		sql_query		+= "'" + StrConv.replaceSqlstr(end_time)               + "',";
		sql_query		+= "'" + StrConv.replaceSqlstr(title)                  + "',";
		sql_query		+= StrConv.replaceSqlstr(color)                  + ",";
		sql_query		+= "'" + StrConv.replaceSqlstr(sche_class_name)                  + "',";
		sql_query		+= "'" + StrConv.replaceSqlstr(sche_location_name)                  + "',";
		sql_query		+= StrConv.replaceSqlstr(equipment_code)                  + ",";
		sql_query		+= StrConv.replaceSqlstr(read_level)               + ",";
		sql_query		+= StrConv.replaceSqlstr(alarm_hour)               + ",";
		sql_query		+= "'" + StrConv.replaceSqlstr(contents)               + "');";
		m_last_sql	= sql_query;
		
		BaseDB			bDB		= new BaseDB ();
		bDB.open();
		// The execute result is ignored and, unlike trn_file_header.insert, the generated
		// sche_sel_no is not read back.
		bDB.execute(sql_query);
		bDB.close();
	}
	
	public void update()
	{
		// 更新
		String		sql_query		= "";
		sql_query		= "update trn_schedule set";
		if(color.equals("")){							// 未選択の場合は既定値
			color = "1";
		}
		if(equipment_code.equals("")){					// 未選択の場合は既定値
			equipment_code = "1";
		}
		if(read_level.equals("")){					// 未選択の場合は既定値
			read_level = "4";
		}
		if(alarm_hour.equals("")){					// 未選択の場合は既定値
			alarm_hour = "0";
		}
		// The same defaults as insert are applied first, and the same columns are quoted.
		sql_query		+= " staff_id='" + StrConv.replaceSqlstr(staff_id) + "'";
		sql_query		+= ", sche_date='" + StrConv.replaceSqlstr(sche_date) + "'";
		sql_query		+= ", start_time='" + StrConv.replaceSqlstr(start_time) + "'";
		sql_query		+= ", end_time='" + StrConv.replaceSqlstr(end_time) + "'";
		sql_query		+= ", title='" + StrConv.replaceSqlstr(title) + "'";
		sql_query		+= ", color=" + StrConv.replaceSqlstr(color);
		sql_query		+= ", sche_class_name='" + StrConv.replaceSqlstr(sche_class_name) + "'";
		sql_query		+= ", sche_location_name='" + StrConv.replaceSqlstr(sche_location_name) + "'";
		sql_query		+= ", equipment_code=" + StrConv.replaceSqlstr(equipment_code);
		sql_query		+= ", read_level=" + StrConv.replaceSqlstr(read_level);
		sql_query		+= ", alarm_hour=" + StrConv.replaceSqlstr(alarm_hour);
		sql_query		+= ", contents='" + StrConv.replaceSqlstr(contents) + "'";
		// The key is unquoted, so sche_sel_no must be numeric text; an empty value leaves nothing
		// after the equals sign.
		sql_query		+= " where sche_sel_no=" + StrConv.replaceSqlstr(sche_sel_no);
		m_last_sql	= sql_query;
		BaseDB			bDB		= new BaseDB();
		bDB.open();
		bDB.execute(sql_query);
		bDB.close();
	}

	public Vector VectorAccess()	{ return m_Vector;		}

	// 指定日付かつ実行結果が0の件数を返す
	public int chk_execute(String in_sche_date)
	{
		int        iret = 0;
		int        iloop = 0;
		trn_schedule        	item;
		// An empty cache returns 0; the loop would give the same count.
		if(1 > m_Vector.size())
		{
			return 0;
		}
		for(iloop = 0; iloop<m_Vector.size(); iloop++)
		{
			item =  (trn_schedule)m_Vector.elementAt(iloop);

			// 日付で絞込
			if(item.sche_date.equals(in_sche_date))
			{
				// 実行結果が0のものを数える
				if(0 == item.exec_result)
				{
					iret++;
				}
			}
		}
		return    iret;
	}
};
