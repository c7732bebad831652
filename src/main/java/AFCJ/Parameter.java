package AFCJ;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

//環境ファイル(system.conf)読み込みクラス
//書式は key=value の行 (#はコメント)、keyはフィールド名から m_ を除いたもの
public class Parameter
{
	//初期値は SessionAtr と同じ (ファイルに無いキーは初期値のまま)
	public String m_data_root_dir = "";
	public String m_jsp_root_url = "/jsp/";
	public String m_cg_root_dir = "";
	public String m_cg_root_url = "";
	public String m_db_class = "1";
	public String m_db_driver = "org.postgresql.Driver";
	public String m_db_url = "jdbc:postgresql:garuda";
	public String m_db_user = "postgres";
	public String m_db_pass = "db_password_placeholder";
	public String m_LanguageShortName = "jp";
	public String m_AuthType = "1";
	public String m_SystemTest = "1";
	public String m_ServletName = "";

	public Parameter( String s )
	{
	}

	//読み込み 0:正常 -1:読めない (ディレクトリならその中の system.conf)
	public int Read( String path )
	{
		if ( path == null ) return(-1);
		File f = new File(path);
		if ( f.isDirectory() ) f = new File(f, "system.conf");
		Properties prop = new Properties();
		try
		{
			InputStream in = new FileInputStream(f);
			prop.load(in);
			in.close();
		}
		catch ( Exception e )
		{
			return(-1);
		}
		m_data_root_dir = prop.getProperty("data_root_dir", m_data_root_dir);
		m_jsp_root_url = prop.getProperty("jsp_root_url", m_jsp_root_url);
		m_cg_root_dir = prop.getProperty("cg_root_dir", m_cg_root_dir);
		m_cg_root_url = prop.getProperty("cg_root_url", m_cg_root_url);
		m_db_class = prop.getProperty("db_class", m_db_class);
		m_db_driver = prop.getProperty("db_driver", m_db_driver);
		m_db_url = prop.getProperty("db_url", m_db_url);
		m_db_user = prop.getProperty("db_user", m_db_user);
		m_db_pass = prop.getProperty("db_pass", m_db_pass);
		m_LanguageShortName = prop.getProperty("LanguageShortName", m_LanguageShortName);
		m_AuthType = prop.getProperty("AuthType", m_AuthType);
		m_SystemTest = prop.getProperty("SystemTest", m_SystemTest);
		m_ServletName = prop.getProperty("ServletName", m_ServletName);
		return(0);
	}
}
