/*
 * Splits one CSV line into fields by index and escapes single values for writing. A line comes
 * from setLine, from readLine after open, or is passed directly; every getField and getFiledCount
 * call also stores the line it parsed, so later no-argument calls reuse it. A quoted field ends at
 * a quote followed by a comma, so commas inside quotes stay in the field, and doubled quotes are
 * unescaped. The bind-any flag is static, so setBindAny on any instance changes toCSVstr for all.
 */
package AFCJ;

import java.io.BufferedReader;
import java.io.FileReader;

//CSVファイルのパーサー
public class Csv
{
	//コンストラクタ
	public Csv()
	{
		m_fBindAny = false;
		m_read_temp = "";
	}
	public Csv( String csv_filename )
	{
		open(csv_filename);
		m_fBindAny = false;
		m_read_temp = "";
	}

	//設定された文字列をCSV形式の項目に分離します。
	public void setLine( String csv_linedata )
	{
		m_read_temp = csv_linedata;
	}
	//setLineされたデータのフィールド数を返します。
	public int getFiledCount()
	{
		return(getFiledCount(m_read_temp));
	}
	public int getFiledCount( String csv_linedata )
	{
		int iloop=0;
		// Asks for field 0, 1, 2 and so on until getField returns null; "a," gives 2 fields and an
		// empty line gives 0.
		while ( null != getField(iloop,csv_linedata) )
		{
			iloop++;	
		}
		m_read_temp = csv_linedata;
		return(iloop);
	}
	//指定された番号のフィールド文字列を返します。0オリジンです。
	public String getField( int ioffset )
	{
		return( getField(ioffset,m_read_temp) );
	}
	public String getField( int ioffset,
		     String csv_linedata )
	{
		int ifcount;
		int ifsize;
		String sret;
		String endstr;
		String srech_buff;

		ifcount = 0;
		ifsize = 0;
		sret = "";
		endstr = ",";
		srech_buff = "";
	 
		//待避
		srech_buff = csv_linedata;
		m_read_temp = csv_linedata;
		if ( null == csv_linedata )
		{
			return(null);
		}
		if ( 0 == csv_linedata.length() )
		{
			return(null);
		}
	 
		while ( srech_buff.length() > 0 )
		{
			if ( '"' == srech_buff.charAt(0) )
			{
				endstr = "\",";
			}
			else
			{
				endstr = ",";
			}
			if ( ifcount == ioffset )
			{
				ifsize = srech_buff.indexOf(endstr);
				if ( -1 == ifsize )
				{
					//行末の項目も引用符を外す
					if ( '"' == srech_buff.charAt(0) )
					{
						srech_buff = srech_buff.substring(1,srech_buff.length()-1).replaceAll("\"\"","\"");
					}
					return(srech_buff);
				}
	 
				// Example: for a,"b,c",d at offset 1 the rest is "b,c",d, the quote-comma is at 4,
				// so sret is "b,c" with its quotes, which are then stripped to b,c.
				sret = srech_buff.substring(0,ifsize+endstr.length()-1);
				if ( 0 < sret.length() )
				{
					if ( '"' == sret.charAt(0) )
					{
						sret = sret.substring(1,sret.length()-1);
						sret = sret.replaceAll("\"\"","\"");
					}
				}
				return(sret);
			}
			ifsize = srech_buff.indexOf(endstr);
			if ( -1 == ifsize )
			{
				return(null);
			}
			srech_buff = srech_buff.substring(ifsize+endstr.length());
			ifcount++;
			// A line ending in a comma has one more, empty field after it.
			if ( ifcount == ioffset && 0 == srech_buff.length() )
			{
				return("");
			}
		}
		return(null);
	}
	//指定ファイルをオープンします。
	public boolean open( String csv_filename )
	{
		try
		{
			FR = new FileReader(csv_filename);
			BR = new BufferedReader(FR);
		}
		catch (Exception e)
		{
			return(false);
		}
		return(true);
	}
	//次の行をsetLine関数相当のバッファに格納します。
	public String readLine()
	{
		try
		{
			// Returns null at end of file, on a read error, or when open never succeeded.
			m_read_temp = BR.readLine();
		}
		catch (Exception e)
		{
			m_read_temp = null;
		}
		return(m_read_temp);
	}
	//ファイルをクローズします。
	public void close()
	{
		try
		{
			BR.close();
			FR.close();
		}
		catch (Exception e)
		{
			;
		}
	}
	public void setBindAny( boolean ba )
	{
		if ( true==ba || false==ba )
		{
			m_fBindAny = ba;
		}
	}
	static public String toCSVstr( String pszData )
	{
		String m_szTempBox = "";
		try
		{
			// A value with no comma or quote passes through unless bind-any is set; otherwise it
			// is quoted with each inner quote doubled, so say "hi" becomes "say ""hi""". A null
			// value gives null.
			if ( -1 == pszData.indexOf(",") && -1 == pszData.indexOf("\"") )
			{
				if ( m_fBindAny )
				{
					m_szTempBox = '"' + pszData + '"';
				}
				else
				{
					m_szTempBox = pszData;
				}
			}
			else
			{
				m_szTempBox = "\"";
				for ( int iLoop=0; iLoop<pszData.length(); iLoop++ )
				{
					if ( '"' == pszData.charAt(iLoop) )
					{
						m_szTempBox += "\"";
					}
					m_szTempBox += pszData.charAt(iLoop);
				}
				m_szTempBox += "\"";
			}
			return m_szTempBox;
		}
		catch ( Exception e )
		{
			return null;
		}
	}
	private static boolean m_fBindAny;
	private String m_read_temp = new String();
	FileReader FR = null;
	BufferedReader BR = null;
};
