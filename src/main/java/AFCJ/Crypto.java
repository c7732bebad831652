/*
 * Turns a string into hex text and back: encode inverts every bit of each char and writes the low
 * byte as two hex digits, low nibble first, and decode reverses this before building a string with
 * the JISAutoDetect charset.
 */
package AFCJ;

public class Crypto
{
	//暗号化
	static public String encode( String org )
	{
		String ret_buff="";
		int ch=0;
		for( int iloop=0; iloop<org.length(); iloop++ )
		{
			ch = org.charAt(iloop);
			// Example: 'A' is 0x41, its inverted low byte is 0xBE, so the pair written is "eb".
			ch = ch ^ 0xffffffff;
			ret_buff += Integer.toHexString((ch&0x000f));
			ret_buff += Integer.toHexString((ch&0x00f0)/0x10);
		}
		return(ret_buff);
	}
	static public String decode( String crypto )
	{
		String stmp="";
		byte[] bstr = new byte[crypto.length()/2];
		for( int iloop=0; iloop<crypto.length(); iloop++,iloop++ )
		{
			stmp = crypto.substring(iloop,iloop+2);
			int ch;
			if ( 'a' > stmp.charAt(0) )
			{
				ch = stmp.charAt(0) - '0';
			}
			else
			{
				ch = stmp.charAt(0) - 'a' + 0x0a;
			}
			if ( 'a' > stmp.charAt(1) )
			{
				ch += (stmp.charAt(1)-'0')*0x10;
			}
			else
			{
				ch += (stmp.charAt(1)-'a'+0x0a)*0x10;
			}
			bstr[iloop/2] = (byte)(ch^0xffffffff);
		}
		String ret_buff="";
		try
		{
			ret_buff = new String( bstr, "JISAutoDetect" );
		}
		catch ( Exception e )
		{
			// A charset failure leaves the empty string as the result.
			;
		}
		return(ret_buff);
	}
}
