/*
 * Maps rows of the trn_setubi_data table to public String fields and runs select, insert, update
 * and delete statements built as SQL text, each over its own BaseDB connection. select fills an
 * internal Vector with one new instance per row, and VectorAccess exposes that Vector. insert,
 * update and delete read the current field values, with sel_no as the row key. uniqueCheck runs
 * select on a fresh instance to find rows in the same folder whose times clash with this object's
 * start_time and end_time.
 */
package db_bean;

import AFCJ.BaseDB;
import AFCJ.StrConv;

import java.sql.ResultSet;
import java.util.Vector;

public class trn_setubi_data{

public String sel_no;
public String folder_id;
public String write_date;
public String writer_id;
public String writer_name;
public String title;
public String memo;
public String   start_time;
public String   end_time;
public String   color;
public String   futan_sec;
public String   futan_name;
public String   f_permit;
public long   	exec_result;
/**
 * Holds the rows from the last select. It is cleared at the start of each select, so it only ever
 * holds one query's results.
 */
private Vector m_Vector;
public String   m_last_sql;

public trn_setubi_data()
{
  	super();
    m_Vector = new Vector();
	sel_no = new String("");
	folder_id = new String("");
	write_date = new String("");
	writer_id = new String("");
	writer_name = new String("");
	title = new String("");
	memo = new String("");
	start_time = new String("");
	end_time = new String("");
	color = new String("");
	futan_sec = new String("");
	futan_name = new String("");
	f_permit = new String("");
	exec_result = 0;
	folder_id = "";
	sel_no = "";
	write_date = "";
	writer_id = "";
	writer_name = "";
	title = "";
	memo = "";
	start_time = "";
	end_time = "";
	// The later assignments here replace the earlier ones, so a new object starts with color "1",
	// f_permit "0" and every other text field empty.
	color = "1";
	futan_sec = "";
	futan_name = "";
	f_permit = "0";
	exec_result	= 0;
    m_last_sql = "";
}

public long select (String sSql)
{
    long lResult = -1;

	// Stored before the query runs, so the text is kept even when the query throws.
	m_last_sql = sSql;
	exec_result = -1;

    if (VectorAccess().size() > 0)
        VectorAccess().clear();

	trn_setubi_data   bean;
	BaseDB db = new BaseDB();
	try{
        db.open();
        ResultSet rset = db.select(sSql);
        // Columns are read by position 1 to 13, so the query must return them in this order. The
        // same values are also written to this object's own fields, so after the loop it holds the
        // last row.
        while (rset.next())
        {
            bean = new trn_setubi_data();
            sel_no = rset.getString(1).trim();
            bean.sel_no = sel_no;
            folder_id = rset.getString(2).trim();
            bean.folder_id = folder_id;
            write_date = rset.getString(3).trim();
            bean.write_date = write_date;
            writer_id = rset.getString(4).trim();
            bean.writer_id = writer_id;
            writer_name = rset.getString(5).trim();
            bean.writer_name = writer_name;
            title = rset.getString(6).trim();
            bean.title = title;
            memo = rset.getString(7).trim();
            bean.memo = memo;
            start_time = rset.getString(8).trim();
            bean.start_time = start_time;
            end_time = rset.getString(9).trim();
            bean.end_time = end_time;
            color = rset.getString(10).trim();
            bean.color = color;
            futan_sec = rset.getString(11).trim();
            bean.futan_sec = futan_sec;
            futan_name = rset.getString(12).trim();
            bean.futan_name = futan_name;
            f_permit = rset.getString(13).trim();
            bean.f_permit = f_permit;

            // Reached only after a row is read, so the method returns -1 for an empty result or an
            // exception before the first row, and 0 once any row is read.
            lResult = 0;
            exec_result = 0;
			VectorAccess().addElement(bean);
		}
		db.close();
	}catch(Exception e){
		db.close();
		System.out.println("JDBC-select例外発生" + e + "]");
		e.printStackTrace();
    }
    return lResult;
}

/**
 * Runs the given text unchanged. There is no catch here, so any exception goes to the caller.
 */
public void execute (String sSql)
{
    m_last_sql = sSql;
	BaseDB db = new BaseDB();
    db.open();
    db.execute(sSql);
    db.close();
}

public void insert()
{
	// Empty color and f_permit are replaced by the same defaults the constructor uses.
	if(color.equals("")){ color = "1";}
	if(f_permit.equals("")){ f_permit = "0";}
	String sql_query="";
	sql_query="insert into trn_setubi_data values(";
	// The key expression depends on BaseDB.m_db_class. For "1" or "3" a sequence value is written;
	// for "2" nothing is added and the list starts at folder_id. Values are positional, so their
	// order must match the table's columns.
	if(BaseDB.m_db_class.equals("1")){ sql_query+=" nextval('trn_setubi_data_sel_no_seq'),";}
	if(BaseDB.m_db_class.equals("2")){ }
	if(BaseDB.m_db_class.equals("3")){ sql_query+=" trn_setubi_dataSeq.NextVal,";}
	sql_query+= "'"+StrConv.replaceSqlstr(folder_id)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(write_date)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(writer_id)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(writer_name)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(title)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(memo)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(start_time)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(end_time)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(color)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(futan_sec)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(futan_name)+"',";
	sql_query+= "'"+StrConv.replaceSqlstr(f_permit)+"');";
	m_last_sql = sql_query;
 	BaseDB dbCommit = new BaseDB();
	dbCommit.open();
 	dbCommit.execute(sql_query);
	dbCommit.close();
}
public void update()
{
	if(color.equals("")){ color = "1";}
	if(f_permit.equals("")){ f_permit = "0";}
	String sql_query="";
	sql_query="update trn_setubi_data set";
	sql_query+=" folder_id='"+StrConv.replaceSqlstr(folder_id)+"'";
	sql_query+=", write_date='"+StrConv.replaceSqlstr(write_date)+"'";
	sql_query+=", writer_id='"+StrConv.replaceSqlstr(writer_id)+"'";
	sql_query+=", writer_name='"+StrConv.replaceSqlstr(writer_name)+"'";
	sql_query+=", title='"+StrConv.replaceSqlstr(title)+"'";
	sql_query+=", memo='"+StrConv.replaceSqlstr(memo)+"'";
	sql_query+=", start_time='"+StrConv.replaceSqlstr(start_time)+"'";
	sql_query+=", end_time='"+StrConv.replaceSqlstr(end_time)+"'";
	sql_query+=", color='"+StrConv.replaceSqlstr(color)+"'";
	sql_query+=", futan_sec='"+StrConv.replaceSqlstr(futan_sec)+"'";
	sql_query+=", futan_name='"+StrConv.replaceSqlstr(futan_name)+"'";
	sql_query+=", f_permit='"+StrConv.replaceSqlstr(f_permit)+"'";
	// Every column except sel_no is rewritten; the row is found by sel_no.
	sql_query+=" where sel_no='"+StrConv.replaceSqlstr(sel_no)+"'";
	m_last_sql = sql_query;
	BaseDB dbCommit = new BaseDB();
	dbCommit.open();
 	dbCommit.execute(sql_query);
	dbCommit.close();
}
public void delete()
{
	String sql_query="";
	sql_query="delete from trn_setubi_data";
	sql_query+=" where sel_no='"+StrConv.replaceSqlstr(sel_no)+"'";
	sql_query+=";";
	m_last_sql = sql_query;
	BaseDB dbCommit = new BaseDB();
	dbCommit.open();
 	dbCommit.execute(sql_query);
	dbCommit.close();
}
// 同じフォルダで時間が重なる別のデータがあればfalseを返す
public boolean uniqueCheck(String sel_no,String time_tani)
{
	trn_setubi_data db_trn_setubi_data = new trn_setubi_data();
	String sSQL = "";
	// Uses this object's folder_id, start_time and end_time. The sel_no parameter hides the field
	// of that name.
	String sFolderId = StrConv.replaceSqlstr(folder_id);
	String sStartTime = StrConv.replaceSqlstr(start_time);
	String sEndTime = StrConv.replaceSqlstr(end_time);
	// When time_tani is "4", only rows with exactly the same start_time count as a clash.
	if(time_tani.equals("4"))
	{
		sSQL = "select * from trn_setubi_data";
		sSQL+=" where folder_id='"+sFolderId+"'";
		sSQL+=" and start_time='"+sStartTime+"'";
	}
	// その他の場合
	else
	{
		sSQL = "select * from trn_setubi_data";
		sSQL+=" where folder_id='"+sFolderId+"'";
		// The four ranges compare the times as strings. For example, an existing 10:00–11:00 row
		// against a new 10:30–12:00 row matches the last range, since 10:00 <= 10:30 and 11:00 >
		// 10:30.
		sSQL+=" and (( start_time>'"+sStartTime+"'";
		sSQL+=" and end_time<'"+sEndTime+"')";
		sSQL+=" or ( start_time<'"+sStartTime+"'";
		sSQL+=" and end_time>'"+sEndTime+"')";
		sSQL+=" or ( start_time<'"+sEndTime+"'";
		sSQL+=" and end_time>='"+sEndTime+"')";
		sSQL+=" or ( start_time<='"+sStartTime+"'";
		sSQL+=" and end_time>'"+sStartTime+"'))";
	}

	db_trn_setubi_data.select(sSQL);
	//重なる行を全部見る
	for(int i=0;i<db_trn_setubi_data.VectorAccess().size();i++){
		// A matching row whose sel_no equals the argument is skipped, so passing the edited
		// record's own key ignores it. No matches, or a failed select that leaves the Vector
		// empty, gives true.
		if(!((trn_setubi_data)db_trn_setubi_data.VectorAccess().elementAt(i)).sel_no.equals(sel_no)) return false;
	}
	return true;
}
public Vector  VectorAccess ()
{
    // Returns the internal Vector itself, so changes made by callers show in this object.
    return m_Vector;
}
}
