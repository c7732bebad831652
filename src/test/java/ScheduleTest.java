/*
 * Drives the schedule feature of the running webapp through a logged-in Browser and checks the
 * HTML it returns. The menu test follows the frame links from the main menu. The week-view test
 * pages a fixed Monday by week and by month, and confirms another staff member's entries are shown
 * read-only. The last test registers an entry and changes it, checking both the database row and
 * the week view. It then confirms a second user can neither insert nor update under someone else's
 * staff_id.
 */
import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** スケジュール: メニュー、フレーム、週表示、登録と変更 */
public class ScheduleTest extends WebTest {
	/**
	 * Base path of the week view; the tests append staff_id, tgt_date and action parameters to it.
	 */
	static final String WEEK = "/garuda?job=schedule&subjob=week_disp";

	/** B5: メニューからスケジュールに入れる */
	@Test
	public void menuOpensScheduleFrames() throws Exception {
		// Level "10" and share "1" are passed straight to mst_staff; the password equals the id.
		user("schedule1", "10", "1");
		Browser b = loggedIn("schedule1");
		assertTrue(b.get("/garuda?job=menu").contains("job=schedule\""));
		String page = b.get("/garuda?job=schedule");
		// The top page must be a frameset that loads both the menu and the week view.
		assertTrue(page, page.contains("<frameset") && page.contains("subjob=menu") && page.contains("subjob=week_disp"));
		page = b.get("/garuda?job=schedule&subjob=menu");
		assertTrue(page, page.contains("subjob=week_disp") && page.contains("subjob=edit"));
	}

	/** 週表示: 今週の月曜から、週と月の送り、他の社員の週 (B2: 件名と色の列) */
	@Test
	public void weekViewPagesAndShowsOtherStaff() throws Exception {
		user("schedule2", "10", "1");
		user("schedule3", "10", "1");
		// Entries left by earlier runs are removed so the page contents below are predictable.
		sql("delete from trn_schedule where staff_id like 'schedule%'");
		// Colour 2 is rendered as red in the week view, as asserted further down.
		sql("insert into trn_schedule(staff_id,sche_date,start_time,end_time,title,color) values('schedule3','2030/01/08','10:00','11:00','出張三',2)");
		Browser b = loggedIn("schedule2");
		// With no tgt_date the view starts at this week's Monday, written as yyyy/MM/dd to match
		// the page.
		String monday = LocalDate.now().with(DayOfWeek.MONDAY).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
		assertTrue(b.get(WEEK).contains("の予定 " + monday + " - "));
		// The actions move a fixed start date of 2030/01/07 (a Monday). A week either way gives
		// 01/14 and 2029/12/31. A month either way keeps the day of the month, giving 02/07 and
		// 2029/12/07, and each range spans seven days.
		String p = WEEK + "&staff_id=&tgt_date=2030/01/07&action=";
		assertTrue(b.get(p + "week_fowerd").contains("2030/01/14 - 2030/01/20"));
		assertTrue(b.get(p + "week_back").contains("2029/12/31 - 2030/01/06"));
		assertTrue(b.get(p + "month_fowerd").contains("2030/02/07 - 2030/02/13"));
		assertTrue(b.get(p + "month_back").contains("2029/12/07 - 2029/12/13"));
		// Without staff_id only the viewer's own entries are listed, so the other user's entry
		// must not appear.
		assertFalse(b.get(WEEK + "&tgt_date=2030/01/07").contains("出張三"));
		String page = b.get(WEEK + "&staff_id=schedule3&tgt_date=2030/01/07");
		assertTrue(page, page.contains("schedule3 の予定") && page.contains("<font color=\"red\">出張三</font>"));
		// Another staff member's week has no new-entry link, and their edit page has no save
		// button.
		assertFalse(page, page.contains("新規登録"));
		assertFalse(b.get("/garuda?job=schedule&subjob=edit&staff_id=schedule3").contains("value=\"保存\""));
	}

	/** 登録して変更、週表示に件名と色 (B3: 設備の一覧が出る) */
	@Test
	public void createsAndChangesEntry() throws Exception {
		user("schedule4", "10", "1");
		sql("delete from trn_schedule where staff_id like 'schedule%'");
		// A facility row is inserted only for the edit page to list it, and it is deleted again
		// once the page has been fetched.
		sql("delete from mst_setubi_title where t_f_sel_no='schedule_f1'");
		sql("insert into mst_setubi_title(t_f_sel_no,t_f_name,t_f_flg) values('schedule_f1','予定会議室','1')");
		Browser b = loggedIn("schedule4");
		String page = b.get("/garuda?job=schedule&subjob=edit");
		sql("delete from mst_setubi_title where t_f_sel_no='schedule_f1'");
		assertTrue(page, page.contains("value=\"insert\"") && page.contains("予定会議室"));
		// Positions used below: index 5 holds sql_mode, 7 sche_sel_no, 9 staff_id, 21 title and 23
		// color. An empty sche_sel_no and staff_id mean a new entry for the logged-in user.
		String[] form = {"job", "schedule", "subjob", "editwr", "sql_mode", "insert", "sche_sel_no", "", "staff_id", "",
			"sche_date", "2030/01/09", "start_h", "13", "start_m", "30", "end_h", "14", "end_m", "00", "title", "定例会議",
			"color", "2", "sche_class_name", "会議", "sche_location_name", "本社", "read_level", "4", "alarm_hour", "0", "contents", "議題"};
		assertTrue(b.post("/garuda", form).contains("保存しました"));
		String no = value("select sche_sel_no from trn_schedule where staff_id='schedule4'");
		assertEquals("2030/01/09 13:30 14:00 定例会議 2", value("select sche_date||' '||start_time||' '||end_time||' '||title||' '||color from trn_schedule where sche_sel_no=?", no));
		page = b.get(WEEK + "&tgt_date=2030/01/07");
		assertTrue(page, page.contains("13:30-14:00") && page.contains("<font color=\"red\">定例会議</font>"));
		page = b.get("/garuda?job=schedule&subjob=edit&sche_sel_no=" + no);
		assertTrue(page, page.contains("value=\"update\"") && page.contains("value=\"定例会議\"") && page.contains("value=\"2\" selected"));
		// The same form is reused to update the stored row, with a new title and colour 3, which
		// shows as blue.
		form[5] = "update"; form[7] = no; form[21] = "定例会議改"; form[23] = "3";
		assertTrue(b.post("/garuda", form).contains("保存しました"));
		page = b.get(WEEK + "&tgt_date=2030/01/07");
		assertTrue(page, page.contains("<font color=\"blue\">定例会議改</font>"));
		// The update must change the existing row rather than add a second one.
		assertEquals("1", value("select count(*) from trn_schedule where staff_id='schedule4'"));
		// 他の社員の予定は登録も変更もできない
		user("schedule5", "10", "1");
		Browser o = loggedIn("schedule5");
		// The other user first tries to insert under schedule4's id, then tries to update
		// schedule4's row while naming their own id.
		form[5] = "insert"; form[7] = ""; form[9] = "schedule4"; form[21] = "代理";
		o.post("/garuda", form);
		form[5] = "update"; form[7] = no; form[9] = "schedule5";
		o.post("/garuda", form);
		// Only the original updated row may remain, so both attempts by the other user must have
		// been refused.
		assertEquals("schedule4 定例会議改", value("select string_agg(staff_id||' '||title, ',') from trn_schedule where staff_id like 'schedule%'"));
	}
}
