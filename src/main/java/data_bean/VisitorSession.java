/*
 * Holds a visitor-management user's screen state: access level, selected date and month, view and
 * calendar modes, and an error code. clear resets these to "2", empty, empty, "1", "view" and
 * empty.
 */
package data_bean;

/**
 * 来客管理アプリケーションのセッション状態保持
 */
public class VisitorSession
{

	/** 来客サービスの閲覧権限
     */
    public String visitorACL = new String();

    /** 選択日付
     */
    public String tgt_date = new String();

    /** 選択月度
     */
    public String tgt_month = new String();

    /** 来客サービスの閲覧モード
     */
    public String view_mode = new String();

    /** カレンダーの編集モード
     */
    public String calender_mode = new String();

    /**
     *Databeanの中にエラーが有った場合はこの変数に返す
     */
    public String errcode = new String();

    public VisitorSession()
    {
        clear();
    }

    public void clear()
    {

        visitorACL = "2";
        tgt_date = "";
        tgt_month = "";
        view_mode = "1";
        calender_mode = "view";
    	errcode = "";
    }
}
