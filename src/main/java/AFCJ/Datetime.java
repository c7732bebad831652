/*
 * Holds one working date-time in a Calendar and mirrors it into a Date after each change, so
 * getString formats the Date while get and getActualMaximum read the Calendar. Text uses
 * yyyy/MM/dd HH:mm, or the date part alone, read at fixed character positions. Static helpers
 * validate such strings and count whole days between two dates, while getSpanTime and addTime work
 * on HH:mm strings and overwrite the instance's value as they go. isTimeLimit checks today's date
 * against an inclusive range.
 */
package AFCJ;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Datetime
{
	/**
	 * Working value; starts at the time the object is created.
	 */
	private Calendar m_Calendar = Calendar.getInstance();
	private Date m_Date = new Date();

	public void Datetime()
	{
		m_Date = m_Calendar.getTime();
	}

	public void setNow()
	{
		m_Calendar = Calendar.getInstance();
		m_Date = m_Calendar.getTime();
	}

	public String getString()
	{
		// Formats m_Date, not m_Calendar, so every change to the calendar must refresh m_Date.
		SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return( formatterDate.format(m_Date) );
	}

	public final int get(int field)
	{
		return( m_Calendar.get(field) );
	}

	public void setString( String in_buff )
	{
		int iYear, iMonth, iDay, iHour, iMin;
		iYear=0; iMonth=0; iDay=0; iHour=0; iMin=0;

		// Reads fixed positions without checking separators; a string longer than 10 chars must
		// hold HH:mm at positions 11 to 15.
		iYear = Integer.parseInt( in_buff.substring( 0, 4 ) );
		iMonth = Integer.parseInt( in_buff.substring( 5, 7 ) );
		iDay = Integer.parseInt( in_buff.substring( 8, 10 ) );
		
		if ( 10 < in_buff.length() )
		{
			iHour = Integer.parseInt( in_buff.substring( 11, 13 ) );
			iMin = Integer.parseInt( in_buff.substring( 14, 16 ) );
		}
		m_Calendar.set( iYear, iMonth-1, iDay, iHour, iMin );
		m_Date = m_Calendar.getTime();
	}

	public void add( int in_year, int in_month, int in_day, int in_hour, int in_min )
	{
		// Fields are added from largest to smallest: 2001/01/31 plus one month and one day becomes
		// 2001/02/28 and then 2001/03/01.
		if ( 0 != in_year ) { m_Calendar.add( Calendar.YEAR, in_year ); }
		if ( 0 != in_month ) { m_Calendar.add( Calendar.MONTH, in_month ); }
		if ( 0 != in_day ) { m_Calendar.add( Calendar.DAY_OF_MONTH, in_day ); }
		if ( 0 != in_hour ) { m_Calendar.add( Calendar.HOUR, in_hour ); }
		if ( 0 != in_min ) { m_Calendar.add( Calendar.MINUTE, in_min ); }
		m_Date = m_Calendar.getTime();
	}

	public void getFirstDayOfWeek()
	{
		m_Calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Steps back one day at a time until Monday, so a Wednesday moves two days and a Monday
		// stays.
		while( Calendar.MONDAY != m_Calendar.get(Calendar.DAY_OF_WEEK) )
		{
			m_Calendar.add( Calendar.DAY_OF_MONTH, -1 );
		}
		m_Date = m_Calendar.getTime();
	}

	public static int getSpanDay( String day1, String day2 )
	{
		int iret = 0;
		Calendar Calendar1 = Calendar.getInstance();
		Calendar Calendar2 = Calendar.getInstance();
		
		int iYear, iMonth, iDay;
		iYear=0; iMonth=0; iDay=0;
		Calendar now_Calendar = Calendar.getInstance();
		Date now_Date = new Date();
		now_Date = now_Calendar.getTime();
		SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy/MM/dd");
		
		// An empty string stands for today.
		if ( true == day1.equals("") ) { day1 = formatterDate.format( now_Date ); }
		if ( true == day2.equals("") ) { day2 = formatterDate.format( now_Date ); }

		iYear = Integer.parseInt( day1.substring( 0, 4 ) );
		iMonth = Integer.parseInt( day1.substring( 5, 7 ) );
		iDay = Integer.parseInt( day1.substring( 8, 10 ) );
		// clear() zeros the time fields so the equality test compares dates only.
		Calendar1.clear();
		Calendar1.set( iYear, iMonth-1, iDay );
		
		iYear = Integer.parseInt( day2.substring( 0, 4 ) );
		iMonth = Integer.parseInt( day2.substring( 5, 7 ) );
		iDay = Integer.parseInt( day2.substring( 8, 10 ) );
		Calendar2.clear();
		Calendar2.set( iYear, iMonth-1, iDay );

		if ( true==Calendar1.equals(Calendar2) ) { return(0); };
		
		if ( true==Calendar1.before( Calendar2 ) )
		{
			// Counts in single-day steps and the result is signed: from 2001/03/01 to 2001/02/27
			// gives -2.
			do {
				Calendar1.add( Calendar.DAY_OF_MONTH, 1 );
				iret++;
			} while ( true!=Calendar1.equals(Calendar2) && true!=Calendar1.after(Calendar2) );
		}
		else
		{
			do {
				Calendar1.add( Calendar.DAY_OF_MONTH, -1 );
				iret--;
			} while ( true!=Calendar1.equals(Calendar2) && true!=Calendar1.before(Calendar2) );
		}
		return( iret );
	}
	/**
	 * A last step that overshoots time2 still counts: 09:00 to 09:50 by 00:20 steps to 09:20,
	 * 09:40 and 10:00, giving 3.
	 */
	public int getSpanTime( String time1, String time2, String interval )
	{
		int iret = 0;
		String sPrev = "";
		//0時を越えたか間隔0で進まなければ抜ける
		while( time1.compareTo(time2) < 0 && time1.compareTo(sPrev) > 0 )
		{
			sPrev = time1;
			time1 = addTime(time1,interval);
			iret++;
		}
		return( iret );
	}
	public String addTime( String time, String interval )
	{
		int iHour1 = 0;
		int iMin1 = 0;
		int iHour2 = 0;
		int iMin2 = 0;
		iHour1 = Integer.parseInt( time.substring( 0, 2 ) );
		iMin1 = Integer.parseInt( time.substring( 3, 5 ) );
		iHour2 = Integer.parseInt( interval.substring( 0, 2 ) );
		iMin2 = Integer.parseInt( interval.substring( 3, 5 ) );
		
		// Pins the calendar to a fixed day so only hour and minute matter; this overwrites the
		// instance's current value.
		m_Calendar.set( 2002, 8, 1, iHour1, iMin1 );

		if ( 0 != iHour2 ) { m_Calendar.add( Calendar.HOUR, iHour2 ); }
		if ( 0 != iMin2 ) { m_Calendar.add( Calendar.MINUTE, iMin2 ); }
		m_Date = m_Calendar.getTime();
		SimpleDateFormat formatterDate = new SimpleDateFormat( "HH:mm" );
		// Wraps past midnight: 23:30 plus 01:00 gives 00:30.
		return( formatterDate.format( m_Date ) );
	}
	
	public int getActualMaximum(int field)
	{
		return( m_Calendar.getActualMaximum(field) );
	}
	public static boolean checkString( String dateString )
	{
		if ( 10 > dateString.length() ) return( false );
		Calendar bCalendar = Calendar.getInstance();
		Date bDate = new Date();

		int iYear, iMonth, iDay, iHour, iMin;
		iYear=0; iMonth=0; iDay=0; iHour=0; iMin=0;

		try
		{
			iYear = Integer.parseInt( dateString.substring( 0, 4 ) );
			iMonth = Integer.parseInt( dateString.substring( 5, 7 ) );
			iDay = Integer.parseInt( dateString.substring( 8, 10 ) );
		
			if ( 10 < dateString.length() )
			{
				iHour = Integer.parseInt( dateString.substring( 11, 13 ) );
				iMin = Integer.parseInt( dateString.substring( 14, 16 ) );
			}
		}
		catch ( NumberFormatException | StringIndexOutOfBoundsException e )
		{
			//数字でない、時刻が途中まで
			return(false);
		}
		// The default Calendar is lenient and rolls out-of-range parts over, so reformatting and
		// comparing catches them: 2001/02/30 becomes 2001/03/02 and fails. Separators other than /
		// and : fail here too.
		bCalendar.set( iYear, iMonth-1, iDay, iHour, iMin );
		bDate = bCalendar.getTime();
		SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String sbuff = "";
		sbuff = formatterDate.format(bDate);

		if ( dateString.length() < sbuff.length() )
		{
			// A date-only input is compared with only the first 10 formatted characters.
			sbuff = sbuff.substring(0,dateString.length());
		}

		if ( sbuff.equals(dateString) )
		{
			//ただしくParseされた
			return(true);
		}
		return(false);
	}
	/*******************************************
	affect：指定日付範囲内か？（日付指定）
	in: fromDate:開始日(yyyy/MM/dd)
	    toDate:終了日(yyyy/MM/dd)
	*******************************************/
	public boolean isTimeLimit(String fromDate, String toDate)
	{
		String sNowDate = "";
	
		// A new Datetime holds the current time, so this tests today, not this object's value.
		Datetime dt = new Datetime();
		sNowDate = dt.getString().substring(0, 10);
	
		if (fromDate.length() > 0)
		{
			// String comparison works because both sides are zero-padded yyyy/MM/dd; an empty
			// bound is skipped and both bounds are inclusive.
			if (sNowDate.compareTo(fromDate) < 0) return false;
		}
		if (toDate.length() > 0)
		{
			if (sNowDate.compareTo(toDate) > 0) return false;
		}
		return true;
	}

};
