/*
 * Keeps an uploaded file in two tables: a header row holding name, size and a random password, and
 * body rows holding the bytes as lowercase hex text in numbered chunks. insert writes the header
 * and then the chunks, and leaves sel_no and passwd filled for the caller. select needs sel_no and
 * passwd set first, reads the matching header and rebuilds bindata from the body rows in sub_no
 * order. delete removes both kinds of row by number.
 */
package data_bean;

import db_bean.trn_file_body;
import db_bean.trn_file_header;

import java.security.SecureRandom;

/**
 * ファイル保管DBのファイルを保持・操作する
 */
public class FileStore
{
	/** ファイル保管統括ﾚｺｰﾄﾞ通番 
     */
    public String sel_no = new String();
    /** 編集用パスワード 
     */
    public String passwd = new String();
    /** filename ファイル名 
     */
    public String filename = new String();
    /** length ファイルサイズ 
     */
    public String length = new String();
    /** 登録・選択ファイルデータ
     * DBには16進文字列に変換し、1000桁ずつsub_no単位に分割して保持する
     */
    public byte[]bindata = null;


    public FileStore()
    {
        clear();
    }

    public void clear()
    {
        sel_no = "";
        passwd = "";
        filename = "";
        length = "";
        if(bindata != null )
        {
            bindata = null;
        }
    }

    /**
     * Returns false when sel_no is not all digits or when either query returns -1; otherwise fills
     * filename, length and bindata and returns true.
     */
    public boolean select()
    {

    	trn_file_header db_trn_file_header = new trn_file_header();
    	trn_file_body db_trn_file_body = new trn_file_body();

        String sSQL = "";
        long lret = 0;

        // 通番は数字のみ受け付ける
        if(sel_no == null || !sel_no.matches("\\d+"))
        {
            return(false);
        }

        //取得操作
        sSQL = "select * from trn_file_header";
        sSQL = sSQL + " where sel_no=" + sel_no;
        // Single quotes in passwd are doubled so the value stays inside the SQL string literal.
        sSQL = sSQL + " and passwd='" + String.valueOf(passwd).replace("'", "''") + "';";
        lret = db_trn_file_header.select(sSQL);
        if( -1 == lret)
        {
            return(false);
        }

        filename = db_trn_file_header.filename;
        length = db_trn_file_header.length;
        int iloop = 0;
        int iloop2 = 0;
        int ch = 0;
        String stmp = "";
        // The buffer is sized from the header's length, so the body rows must decode to exactly
        // that many bytes.
        bindata = new byte[Integer.parseInt(length)];

        sSQL = "select * from trn_file_body";
        sSQL = sSQL + " where sel_no=" + sel_no;
        sSQL = sSQL + " order by sub_no;";

        lret = db_trn_file_body.select(sSQL);
        if( -1 == lret)
        {
            return(false);
        }


    	for(iloop=0;iloop<db_trn_file_body.VectorAccess().size();iloop++)
        {
    		//16進数の形で持ってきたので、バイトにデコードする
    		for(iloop2=0;iloop2<((trn_file_body)db_trn_file_body.VectorAccess().
    				elementAt(iloop)).bindata.length();
	            iloop2++,iloop2++)
	        {

    			stmp = ((trn_file_body)db_trn_file_body.VectorAccess().
    				elementAt(iloop)).bindata.substring(iloop2,iloop2+2);

	            // Each pair of characters is one byte, with the first digit as the high nibble:
	            // "3f" gives 3*16 + 15 = 63. Only digits and lowercase a-f are handled, which
	            // matches what insert writes.
	            if('a'>stmp.charAt(0))
	            {
	            	ch = ((stmp.charAt(0)-'0')*16);
	            }
	            else
	            {
	            	ch = ((stmp.charAt(0)-'a'+10)*16);
	            }

	            if('a'>stmp.charAt(1))
	            {
	            	ch += (stmp.charAt(1)-'0');
	            }
	            else
	            {
	            	ch += (stmp.charAt(1)-'a'+10);
	            }

	            // Every body row except the last holds 1000 hex characters, which is 500 bytes, so
	            // row iloop starts at byte iloop*500.
	            bindata[iloop*500+iloop2/2] = (byte)ch;
	        }
        }

        return(true);
    }

    public void insert()
    {
    	length = String.valueOf(bindata.length);

    	SecureRandom Rnd = new SecureRandom();
    	// passwd is a new random integer written as decimal text; select later matches on it, so
    	// the caller must keep it with sel_no.
    	passwd = Integer.toString(Math.abs(Rnd.nextInt()));

    	trn_file_header db_trn_file_header = new trn_file_header();
    	trn_file_body db_trn_file_body = new trn_file_body();

    	db_trn_file_header.filename = filename;
    	db_trn_file_header.length = length;
    	db_trn_file_header.passwd = passwd;
    	db_trn_file_header.insert();

        // The number assigned to the header row is read back and stamped on every body row.
        sel_no = db_trn_file_header.sel_no;
        db_trn_file_body.sel_no = db_trn_file_header.sel_no;

    	int iFilelength = 0;
    	int iWritelength = 0;
    	int ch = 0;
    	int sub_no=0;
    	String sbuff = "";

    	iFilelength = Integer.parseInt(length);
    	while (iWritelength<iFilelength)
        {
            ch = bindata[iWritelength];
            // Example: byte 0xAB is -85 as an int. -85&0xf0 is 0xA0, and dividing by 16 gives 10,
            // written as "a". 11 then gives "b", so "ab" is appended.
            sbuff += Integer.toHexString((ch&0xf0)/16);
            sbuff += Integer.toHexString(ch&0xf);

            iWritelength++;
            // At two hex characters per byte, a chunk is written once it reaches 1000 characters
            // (500 bytes), with sub_no counting from 1.
            if(1000<=sbuff.length())
            {
            	sub_no++;
            	db_trn_file_body.sub_no = String.valueOf(sub_no);
            	db_trn_file_body.length = "1000";
            	db_trn_file_body.bindata = sbuff;
            	db_trn_file_body.insert();

            	sbuff = "";

            }
        }

    	if(0<sbuff.length() || 0==sub_no)	// 残りがある時、空のファイルは空の1行
        {
        	sub_no++;
        	db_trn_file_body.sub_no = String.valueOf(sub_no);
        	db_trn_file_body.length = String.valueOf(sbuff.length());
        	db_trn_file_body.bindata = sbuff;
        	db_trn_file_body.insert();

        	sbuff = "";
        }
    }

    /**
     * Deletes the header row and then the body rows for the given number. The parameter shadows
     * the sel_no field, which is left unchanged.
     */
    public void delete(String sel_no)
    {
    	trn_file_header db_trn_file_header = new trn_file_header();
    	trn_file_body db_trn_file_body = new trn_file_body();

        db_trn_file_header.sel_no = sel_no;
        db_trn_file_header.delete();
        db_trn_file_body.sel_no = sel_no;
        db_trn_file_body.delete();
    }
}
