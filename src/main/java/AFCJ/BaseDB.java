/*
 * Wraps one JDBC connection per instance, set up from static driver, URL, user and password fields
 * that every instance shares, so those must be set before open. Calls go open, then any mix of
 * select and execute, then close; every query method returns null or false while the instance is
 * not open. Plain-SQL calls reuse one Statement, while the Object[] overloads build a
 * PreparedStatement through prepare and bind the values in order. Errors are printed to standard
 * output with the SQL text and reported as null or false, not thrown.
 */
package AFCJ;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

//DBクラス
public class BaseDB
{
	
	public static String m_db_class = new String();
	public static String m_db_driver = new String();
	public static String m_db_url = new String();
	public static String m_db_user = new String();
	public static String m_db_pass = new String();

	private Connection conn;
	private Statement stmt;
	/**
	 * Open flag: 0 while closed, 1 after a successful open.
	 */
	private long m_active = 0;

	//conctract
	public BaseDB()
	{
	}
	
	//open database
	public boolean open()
	{
		// A second open on an open instance returns false and keeps the existing connection.
		if ( 0 != m_active )
		{
			return(false);
		}
		try
		{
			// Loads the driver class by name so it can register itself with DriverManager before
			// the connection is requested.
			Class.forName(m_db_driver);
			conn = DriverManager.getConnection(m_db_url,m_db_user,m_db_pass);
			stmt = conn.createStatement();
			m_active = 1;
			return(true);
		}
		catch ( Exception e )
		{
			System.out.println("JDBC-open例外発生"+e+"]");
			e.printStackTrace();
			return(false);
		}
	}
	public void close()
	{
		if ( 0 == m_active )
		{
			return;
		}
		try
		{
			// If either close throws, m_active stays 1, so the instance still counts as open.
			stmt.close();
			conn.close();
			m_active = 0;
			return;
		}
		catch ( Exception e )
		{
			System.out.println("JDBC-close例外発生"+e+"]");
			e.printStackTrace();
			return;
		}
	}
	//Rsultset select(String)
	public ResultSet select( String sql_query )
	{
		if ( 0 == m_active )
		{
			return(null);
		}
		try
		{
			// Runs on the shared stmt, and JDBC closes a statement's current ResultSet when it
			// runs again, so read each result fully before the next plain select or execute.
			return(stmt.executeQuery(sql_query));
		}
		catch ( Exception e )
		{	
			System.out.println("JDBC-select例外発生[" + e + "]" + "sql=[" + sql_query + "]");
			e.printStackTrace();
			return(null);
		}
	}
	//execute(String)
	public boolean execute( String sql_query )
	{
		if ( 0 == m_active )
		{
			return(false);
		}
		try
		{
			stmt.executeUpdate(sql_query);
			return(true);
		}
		catch ( Exception e )
		{
			System.out.println("JDBC-executeQuery例外発生[" + e + "]" + "sql=[" + sql_query + "]");
			e.printStackTrace();
			return(false);
		}
	}
	//Rsultset select(String, Object[]) 値は?パラメータで渡す
	public ResultSet select( String sql_query, Object[] params )
	{
		if ( 0 == m_active )
		{
			return(null);
		}
		try
		{
			return(prepare(sql_query, params).executeQuery());
		}
		catch ( Exception e )
		{
			System.out.println("JDBC-select例外発生[" + e + "]" + "sql=[" + sql_query + "]");
			e.printStackTrace();
			return(null);
		}
	}
	//execute(String, Object[]) 値は?パラメータで渡す
	public boolean execute( String sql_query, Object[] params )
	{
		if ( 0 == m_active )
		{
			return(false);
		}
		try
		{
			prepare(sql_query, params).executeUpdate();
			return(true);
		}
		catch ( Exception e )
		{
			System.out.println("JDBC-executeQuery例外発生[" + e + "]" + "sql=[" + sql_query + "]");
			e.printStackTrace();
			return(false);
		}
	}
	private PreparedStatement prepare( String sql_query, Object[] params ) throws Exception
	{
		PreparedStatement pstmt = conn.prepareStatement(sql_query);
		for ( int i = 0; i < params.length; i++ )
		{
			// JDBC parameter indexes start at 1, so params[0] fills the first ? mark; a null
			// params array throws here and the caller reports null or false.
			pstmt.setObject(i + 1, params[i]);
		}
		return(pstmt);
	}
}
