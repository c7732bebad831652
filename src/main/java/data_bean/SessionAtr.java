/*
 * Per-login session attributes: setParameter copies server and database settings from a Parameter,
 * setMstStaff copies the logged-in staff member's profile, and menuJobVector lists the
 * applications the menu shows. setMstStaff also loads the system parameters and rebuilds
 * menuJobVector from them, the user level and the share flag. setParameter overwrites the
 * language, so it has to run before setMstStaff if the user's own language is to win. clear
 * restores the built-in defaults and empties both vectors.
 */
package data_bean;

import AFCJ.Parameter;

import db_bean.mst_staff;
import db_bean.mst_system_param;
import db_bean.mst_user_param;

import java.util.Vector;

public class SessionAtr {
	// システムバージョン
	public String systemVersion = "";

	public String m_system_conf_dir = ""; // 設定ファイルディレクトリ
	public String m_data_root_dir = ""; // データルートディレクトリ
	public String m_jsp_root_url = "/jsp/"; // jspのルートURL
	public String m_cg_root_dir = ""; // 出力情報を作るCGIのドキュメントが配置されている第一階層---->HTTP_DOCUMENTS_DIR
	public String m_cg_root_url = ""; // CGIが存在するURL------>URL
	public String m_db_class = "1"; // DB種別
	public String m_db_driver = "org.postgresql.Driver"; // JDBCドライバクラス
	public String m_db_url = "jdbc:postgresql:garuda"; // DB接続URL
	public String m_db_user = "postgres"; // DBユーザ名
	public String m_db_pass = "db_password_placeholder"; // DBパスワード
	public String m_LanguageShortName = "jp";
	public String m_AuthType = "1"; // 権限ステータス（基本パラメータ類）
	public String m_SystemTest = "1"; // 本番、テストステータス（基本パラメータ類）
	public String m_ServletName = ""; // WEBで動くサーブレットプログラム名

	// ログオンユーザー情報
	public String m_user_id = new String();
	public String m_user_name_fast = new String(); // ユーザー名（漢字）文字
	public String m_user_name_second = new String(); // ユーザー名（漢字）文字
	public String m_user_name_fast_r = new String(); // ユーザー名（漢字）文字読み
	public String m_user_name_second_r = new String(); // ユーザー名（漢字）文字読み
	public String m_tel_number = new String(); // 電話番号
	public String m_fax_number = new String(); // FAX番号
	public String m_e_mail_addres = new String();
	public String m_birthday = new String(); // 誕生日
	public String m_user_level = new String(); // ユーザーレベル
	public String m_p_group_id = new String(); // 所属グループ情報
	public String m_p_group_name = new String(); // 所属グループ情報　名称
	public String m_share_user = new String(); // 施設情報共有区分

	public mst_user_param MstUserParam = new mst_user_param();
	public mst_system_param MstSystemParam = new mst_system_param();

	public Vector group_Vector = new Vector();

	/**
	 * メニューに表示するアプリ名のVector
	 */
	public Vector menuJobVector = new Vector();

	// メニューに追加するアプリ名
	private String jobClass01 = "welcome"; // アプリ名クラス名
	private String jobClass02 = "reserv"; // アプリ名クラス名
	private String jobClass03 = "visitor"; // アプリ名クラス名
	private String jobClass04 = "bbs"; // アプリ名クラス名
	private String jobClass05 = "admin"; // アプリ名クラス名
	private String jobClass06 = "schedule"; // アプリ名クラス名
	private String jobClass07 = "personal"; // アプリ名クラス名
	private String jobClass08 = "idrequest"; // アプリ名クラス名

	public SessionAtr() {
		clear();
	}

	/**
	 * Resets the configuration and profile fields to their defaults and empties both vectors.
	 * MstUserParam and MstSystemParam keep their contents.
	 */
	public void clear() {
		systemVersion = "4.1.4";

		m_system_conf_dir = ""; // 設定ファイルディレクトリ
		m_data_root_dir = ""; // データルートディレクトリ
		m_jsp_root_url = "/jsp/"; // jspのルートURL
		m_cg_root_dir = ""; // 出力情報を作るCGIのドキュメントが配置されている第一階層---->HTTP_DOCUMENTS_DIR
		m_cg_root_url = ""; // CGIが存在するURL------>URL
		m_db_class = "1"; // DB種別
		m_db_driver = "org.postgresql.Driver"; // JDBCドライバクラス
		m_db_url = "jdbc:postgresql:garuda"; // DB接続URL
		m_db_user = "postgres"; // DBユーザ名
		m_db_pass = "db_password_placeholder"; // DBパスワード
		m_LanguageShortName = "jp";
		m_AuthType = "1"; // 権限ステータス（基本パラメータ類）
		m_SystemTest = "1"; // 本番、テストステータス（基本パラメータ類）
		m_ServletName = ""; // WEBで動くサーブレットプログラム名

		m_user_id = "";
		m_user_name_fast = ""; // ユーザー名（漢字）文字
		m_user_name_second = ""; // ユーザー名（漢字）文字
		m_user_name_fast_r = ""; // ユーザー名（漢字）文字読み
		m_user_name_second_r = ""; // ユーザー名（漢字）文字読み
		m_tel_number = ""; // 電話番号
		m_fax_number = ""; // FAX番号
		m_e_mail_addres = ""; // E-MAILアドレス
		m_birthday = ""; // 誕生日
		m_user_level = ""; // ユーザーレベル
		m_p_group_id = ""; // 所属グループ情報
		m_p_group_name = ""; // 所属グループ名称
		m_share_user = ""; // 施設情報共有区分

		group_Vector.clear();
		menuJobVector.clear();

	}

	/**
	 * Copies every connection and path setting from the Parameter except m_system_conf_dir, which
	 * keeps its current value. A later call replaces any language set by setMstStaff.
	 */
	public void setParameter(Parameter PM) {
		// 基本パラメータからの値セット
		m_data_root_dir = PM.m_data_root_dir;
		m_jsp_root_url = PM.m_jsp_root_url;
		m_cg_root_dir = PM.m_cg_root_dir;
		m_cg_root_url = PM.m_cg_root_url;
		m_db_class = PM.m_db_class;
		m_db_driver = PM.m_db_driver;
		m_db_url = PM.m_db_url;
		m_db_user = PM.m_db_user;
		m_db_pass = PM.m_db_pass;
		m_LanguageShortName = PM.m_LanguageShortName;
		m_AuthType = PM.m_AuthType;
		m_SystemTest = PM.m_SystemTest;
		m_ServletName = PM.m_ServletName;

		return;
	}

	/**
	 * Copies the profile fields from the staff record. m_user_id and m_p_group_name are not set
	 * here and keep whatever value they had.
	 */
	public void setMstStaff(mst_staff PM) {
		m_user_name_fast = PM.staff_name_fast;
		m_user_name_second = PM.staff_name_second;
		m_user_name_fast_r = PM.staff_name_fast_r;
		m_user_name_second_r = PM.staff_name_second_r;
		m_tel_number = PM.o_tel_number;
		m_fax_number = PM.o_fax_number;
		m_e_mail_addres = PM.o_e_mail_addres;
		m_birthday = PM.birthday;
		m_user_level = PM.user_level;
		m_p_group_id = PM.p_group_id;
		m_share_user = PM.share_user;

		// ユーザーの言語設定を優先 設定されていなければ、現在の設定のまま
		if (!PM.language.equals("")) {
			m_LanguageShortName = PM.language;
		}

		// The use* flags checked below are the values loaded by this getParam call, and the menu
		// is rebuilt from scratch on each call.
		MstSystemParam.getParam();
		menuJobVector.clear();

		// Entries follow a fixed order: welcome; then reserv, visitor and bbs when their system
		// flag is "1"; admin for user level "100"; schedule; personal when share_user is "1"; and
		// idrequest when its flag is "1". With every flag off, a non-admin user who does not share
		// gets only welcome and schedule.
		menuJobVector.addElement(jobClass01);
		if (MstSystemParam.useReserv.equals("1")) {
			menuJobVector.addElement(jobClass02);
		}
		if (MstSystemParam.useVisitor.equals("1")) {
			menuJobVector.addElement(jobClass03);
		}

		if (MstSystemParam.useBbs.equals("1")) {
			menuJobVector.addElement(jobClass04);
		}

		if (m_user_level.equals("100")) {
			menuJobVector.addElement(jobClass05);
		}

		menuJobVector.addElement(jobClass06);

		if (m_share_user.equals("1")) {
			menuJobVector.addElement(jobClass07);
		}

		if (MstSystemParam.useIdRequest.equals("1")) {
			menuJobVector.addElement(jobClass08);
		}

		return;
	}

}
