package AFCJ;

//文字列変換クラス
public final class StrConv
{
	//SQLの文字列リテラル用 ' を '' にする (引用符は付けない)
	public static String replaceSqlstr( String s )
	{
		if ( s == null ) return("");
		return(s.replace("'", "''"));
	}

	//行頭・行末の改行コードを除く
	public static String crLf_trim( String s )
	{
		if ( s == null ) return("");
		return(s.replaceAll("^[\\r\\n]+|[\\r\\n]+$", ""));
	}

	//改行を<BR>にする
	public static String crLf_to_BR( String s )
	{
		if ( s == null ) return("");
		return(s.replaceAll("\\r\\n|\\r|\\n", "<BR>"));
	}

	//改行を\nにそろえる
	public static String crLf_to_cr( String s )
	{
		if ( s == null ) return("");
		return(s.replaceAll("\\r\\n|\\r", "\n"));
	}

	//各行の先頭に返信マークを付ける
	public static String addResMark( String s )
	{
		if ( s == null ) return("");
		return("> " + s.replace("\n", "\n> "));
	}

	//返信マークで始まる行に色を付ける
	public static String addResColor( String contents, String color )
	{
		if ( contents == null ) return("");
		StringBuffer sb = new StringBuffer();
		String[] lines = contents.split("(?<=<BR>)|(?<=\n)", -1);
		for ( int i = 0; i < lines.length; i++ )
		{
			String sep = lines[i].endsWith("<BR>") ? "<BR>" : (lines[i].endsWith("\n") ? "\n" : "");
			String line = lines[i].substring(0, lines[i].length() - sep.length());
			if ( line.startsWith(">") || line.startsWith("&gt;") )
			{
				line = "<FONT COLOR=\"" + color + "\">" + line + "</FONT>";
			}
			sb.append(line).append(sep);
		}
		return(sb.toString());
	}
}
