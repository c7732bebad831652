/*
 * Returns 1 when the users row looked up by user name has both the given name and password,
 * otherwise 0; an empty user name returns 0 without a query.
 */
package AFCJ;

import db_bean.users;

public final class DbLogin
{
	public void DbLogin()
	{
		return;
	}

	public static int check( String in_uid, String in_upw )
	{
		if ( true == in_uid.equals("") ) return (0);

		users db_users = new users();
		String sSQL = "";
		
		// 文字列リテラル内のシングルクォートをエスケープ
		sSQL = "select * from users where user_name='" + in_uid.replace("'", "''") + "';";
		
		db_users.select( sSQL );

		if ( ( 0 == db_users.m_exec_result ) && 
				( true == in_uid.equals(db_users.user_name) ) && 
				( true == in_upw.equals(db_users.user_pass) ) )
		{
			return(1);

		}
		return (0);
	}
}
