/*
 * Tests facility reservations: the frame and tree menus, day, week and month views with paging and
 * the calendar, booking several dates and facilities at once, clash and input checks, changing and
 * deleting a booking, access rules and the free-slot search. data runs before each test and
 * rebuilds a fixed tree: group reservG with rooms A, B and S, and group reservD with car C, plus a
 * user ACL giving reserv1 access to B. Tests fetch a frame page such as fr_e_folder or fr_edit
 * before the matching view or edit page in the same Browser, so that order should be kept when
 * changing them. booking inserts rows directly, while save posts the edit form.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** 施設予約 (job=reserv): ツリー、日・週・月表示、予約、変更、削除、空き検索 */
public class ReservTest extends WebTest {
	static final String R = "/garuda?job=reserv&subjob=";

	@Before
	public void data() throws Exception {
		// Both users are level 10, below S's level 50; they differ in the last argument, 1 for
		// reserv1 and 0 for reserv2.
		user("reserv1", "10", "1");
		user("reserv2", "10", "0");
		sql("delete from mst_setubi_title where t_f_sel_no like 'reserv%'");
		sql("delete from mst_setubi_u_acl where ua_folder_no like 'reserv%'");
		sql("delete from trn_setubi_data where folder_id like 'reserv%'");
		// 会議室 (A, B は u_acl で書込可, S は読めない) と日単位の車
		sql("insert into mst_setubi_title(t_f_sel_no,t_f_name,t_f_disp_no,t_f_class,t_f_up_no,t_f_flg,t_read_level,t_write_level,t_time_tani,t_color01_r) values"
			+ "('reservG','予約会議室',9001,1,'','0',10,10,'1','社内'),('reservA','会議室A',9002,2,'reservG','1',10,10,'1','社内'),"
			+ "('reservB','会議室B',9003,2,'reservG','1',10,50,'1','社内'),('reservS','役員室',9004,2,'reservG','1',50,50,'1',''),"
			+ "('reservD','予約車',9005,1,'','0',10,10,'4',''),('reservC','社用車',9006,2,'reservD','1',10,10,'4','')");
		// Level 2 for reserv1 on B is what lets B appear in reserv1's edit form despite B's write
		// level 50.
		sql("insert into mst_setubi_u_acl values('reservB','reserv1',2)");
	}

	static void booking(String folder, String title, String start, String end) throws Exception {
		// Times are stored as yyyy/MM/dd HH:mm strings, the form the queries below match, such as
		// like '2030/06/0_ 10:00'.
		sql("insert into trn_setubi_data(folder_id,writer_id,title,start_time,end_time) values(?,'reserv1',?,?,?)", folder, title, start, end);
	}

	static String selNo(String title) throws Exception {
		return value("select sel_no from trn_setubi_data where title=? and folder_id like 'reserv%'", title);
	}

	static Browser login(String id) throws Exception {
		Browser b = new Browser();
		// Accounts made by user log in with their id as password.
		b.login(id, id);
		return b;
	}

	static String save(Browser b, String selNo, String dates, String sh, String eh, String title, String... folders) throws Exception {
		// start_m is empty when start_h is empty and 00 otherwise; folder_id is repeated once per
		// facility so one post can book several.
		String[] nv = {"job", "reserv", "subjob", "editwr", "sel_no", selNo, "tgt_date", dates, "start_h", sh, "start_m", sh.equals("") ? "" : "00",
			"end_h", eh, "end_m", "00", "title", title, "memo", "", "color", "1", "futan_sec", "", "futan_name", ""};
		String[] all = java.util.Arrays.copyOf(nv, nv.length + folders.length * 2);
		// With folders reservA and reservB the tail becomes folder_id=reservA, folder_id=reservB.
		for (int i = 0; i < folders.length; i++) { all[nv.length + i * 2] = "folder_id"; all[nv.length + i * 2 + 1] = folders[i]; }
		return b.post("/garuda", all);
	}

	@Test
	public void frameMenuTreeAndInfo() throws Exception {
		Browser b = login("reserv1");
		String page = b.get("/garuda?job=reserv");
		assertTrue(page, page.contains("<frameset") && page.contains("subjob=menu") && page.contains("subjob=selecter"));
		page = b.get(R + "menu");
		assertTrue(page, page.contains("subjob=fr_search"));
		page = b.get(R + "selecter");
		// The top level lists only groups; children appear with t_f_up_no, and S stays hidden for
		// lack of read level.
		assertTrue(page, page.contains("予約会議室") && page.contains("t_f_up_no=reservG") && !page.contains("会議室A"));
		page = b.get(R + "selecter&t_f_up_no=reservG");
		assertTrue(page, page.contains("fr_view_week&view_folder=reservA") && page.contains("会議室B") && !page.contains("役員室"));
		assertTrue(page, page.contains("fr_e_folder&view_folder=reservG") && page.contains("[-]"));
		page = b.get(R + "view_info&t_f_sel_no=reservA");
		assertTrue(page, page.contains("会議室A") && page.contains("時間単位") && page.contains("社内"));
		page = b.get(R + "view_info&t_f_sel_no=reservS");
		// The info page of an unreadable facility refuses without showing its name.
		assertTrue(page, page.contains("権限がない") && !page.contains("役員室"));
	}

	@Test
	public void dayWeekMonthViewsPageAndCalendar() throws Exception {
		booking("reservA", "朝会", "2030/05/10 10:00", "2030/05/10 11:00");
		booking("reservA", "週次", "2030/05/17 09:00", "2030/05/17 10:00");
		booking("reservC", "出張", "2030/05/31 09:00", "2030/05/31 17:00");
		Browser b = login("reserv1");
		String page = b.get(R + "fr_e_folder&view_folder=reservG");
		assertTrue(page, page.contains("subjob=view_e_folder") && page.contains("subjob=calender"));
		page = b.get(R + "view_e_folder&tgt_date=2030/05/10");
		assertTrue(page, page.contains("朝会") && page.contains("会議室B") && !page.contains("役員室"));
		// Free cells link to fr_edit with the slot's start time; 11:00 follows the 10:00 to 11:00
		// booking.
		assertTrue(page, page.contains("fr_edit&folder_id=reservA&tgt_date=2030/05/10&start_time=11:00"));
		// 前日・翌日 (B5)
		page = b.get(R + "view_e_folder&action=day_fowerd&tgt_date=2030/05/09");
		assertTrue(page, page.contains("2030/05/10") && page.contains("朝会"));
		b.get(R + "fr_view_week&view_folder=reservA");
		page = b.get(R + "view_week&tgt_date=2030/05/10");
		// The week of 2030/05/10 starts on Monday 2030/05/06, so the 17th is outside it;
		// week_fowerd moves to the next week, which holds it.
		assertTrue(page, page.contains("朝会") && !page.contains("週次") && page.contains("2030/05/06(月)"));
		page = b.get(R + "view_week&action=week_fowerd&tgt_date=2030/05/10");
		assertTrue(page, page.contains("週次") && !page.contains("朝会"));
		b.get(R + "fr_view_month&view_folder=reservA");
		// month_fowerd from April shows May, down to Friday the 31st.
		page = b.get(R + "view_month&action=month_fowerd&tgt_date=2030/04/10");
		assertTrue(page, page.contains("朝会") && page.contains("週次") && page.contains("2030/05/31(金)"));
		page = b.get(R + "calender&tgt_date=2030/05/10");
		// Calendar days link to the month view of that date.
		assertTrue(page, page.contains("2030年5月") && page.contains("subjob=view_month&tgt_date=2030/05/31"));
		// 日単位のグループは月表示、月末の予約も出る (B7)
		b.get(R + "fr_e_folder&view_folder=reservD");
		page = b.get(R + "view_e_folder&tgt_date=2030/05/10");
		// The month grid of the day-unit group includes column 31 and the trip booked on it.
		assertTrue(page, page.contains("出張") && page.contains("<th>31</th>"));
	}

	@Test
	public void bookSeveralDatesAndFacilitiesClashAndBadInput() throws Exception {
		Browser b = login("reserv1");
		// グループ表示の「まとめて予約」から
		b.get(R + "fr_e_folder&view_folder=reservG");
		String link = R + "fr_edit&folder_id=reservG&tgt_date=2030/06/01&start_time=&end_time=&sel_no=";
		String page = b.get(R + "view_e_folder&tgt_date=2030/06/01");
		// The group's bulk booking link carries the group as folder_id and empty times.
		assertTrue(page, page.contains(link + "\" target=\"r_pop\">まとめて予約</a>"));
		b.get(link);
		page = b.get(R + "edit");
		assertTrue(page, page.contains("value=\"reservA\"") && page.contains("value=\"reservB\"") && !page.contains("reservS"));
		assertTrue(page, page.contains("name=\"tgt_date\"") && page.contains("2030/06/01"));
		// Two dates times two rooms gives four rows, all matched by the pattern 2030/06/0_ 10:00.
		page = save(b, "", "2030/06/01,2030/06/02", "10", "11", "研修", "reservA", "reservB");
		assertTrue(page, page.contains("保存しました"));
		assertEquals("4", value("select count(*) from trn_setubi_data where title='研修' and start_time like '2030/06/0_ 10:00'"));
		b.get(R + "fr_edit&folder_id=reservA&tgt_date=2030/06/02&start_time=10:00&end_time=11:00&sel_no=");
		// 10 to 12 on 06/02 overlaps the 10 to 11 booking just made, and the message names
		// facility, date and span.
		page = save(b, "", "2030/06/02", "10", "12", "重複", "reservA");
		assertTrue(page, page.contains("重なって") && page.contains("会議室A 2030/06/02 10:00～12:00"));
		// 直して再送すれば保存される (B1)
		page = save(b, "", "2030/06/02", "11", "12", "重複", "reservA");
		assertTrue(page, page.contains("保存しました"));
		// フォームの無い再送でも落ちない (B6)
		page = save(b, "", "2030/06/02", "11", "12", "重複", "reservA");
		assertEquals(200, b.status);
		assertTrue(page, page.contains("重なって"));
		assertEquals("1", value("select count(*) from trn_setubi_data where title='重複'"));
		// Dates must be zero-padded yyyy/MM/dd, and a post without folder_id gets the
		// choose-facility message; none of the x posts store a row.
		assertTrue(save(b, "", "2030/6/3", "09", "10", "x", "reservA").contains("日付の形式が違います"));
		assertTrue(save(b, "", "2030年6月30日", "09", "10", "x", "reservA").contains("日付の形式が違います"));
		assertTrue(save(b, "", "2030/06/03", "09", "10", "x").contains("施設を選んでください"));
		assertEquals(null, value("select sel_no from trn_setubi_data where title='x' and folder_id like 'reserv%'"));
	}

	@Test
	public void changeViewDeleteAndNoAccess() throws Exception {
		booking("reservA", "会議1", "2030/07/01 10:00", "2030/07/01 11:00");
		booking("reservA", "会議2", "2030/07/01 12:00", "2030/07/01 13:00");
		booking("reservS", "役員会", "2030/07/01 12:00", "2030/07/01 13:00");
		Browser b = login("reserv1");
		String s2 = selNo("会議2");
		String page = b.get(R + "view&sel_no=" + s2);
		assertTrue(page, page.contains("会議2") && page.contains("2030/07/01 12:00～13:00"));
		assertTrue(page, page.contains("subjob=fr_edit&folder_id=reservA&sel_no=" + s2) && page.contains("subjob=delete&sel_no=" + s2));
		b.get(R + "fr_edit&folder_id=reservA&sel_no=" + s2 + "&tgt_date=&start_time=&end_time=");
		assertTrue(b.get(R + "edit").contains("value=\"会議2\""));
		// 自分以外の予約と重なる変更は断る (B2)
		page = save(b, s2, "2030/07/01", "10", "13", "会議2", "reservA");
		assertTrue(page, page.contains("重なって"));
		page = save(b, s2, "2030/07/01", "14", "15", "会議2", "reservA");
		assertTrue(page, page.contains("保存しました"));
		assertEquals("2030/07/01 14:00", value("select start_time from trn_setubi_data where title='会議2'"));
		// The key is looked up again by title after the change instead of reusing s2.
		s2 = selNo("会議2");
		page = b.get(R + "delete&sel_no=" + s2);
		assertTrue(page, page.contains("削除しました"));
		assertEquals(null, selNo("会議2"));
		// 権限の無い利用者
		Browser o = login("reserv2");
		assertTrue(o.get(R + "view&sel_no=" + selNo("役員会")).contains("権限がない"));
		assertTrue(o.get(R + "fr_edit&folder_id=reservS&tgt_date=2030/07/01&start_time=&end_time=&sel_no=").contains("権限がない"));
		page = o.get(R + "view&sel_no=" + selNo("会議1"));
		// A readable booking is shown without delete or edit links; a direct delete request is
		// still refused and the row kept.
		assertTrue(page, page.contains("会議1") && !page.contains("subjob=delete"));
		assertTrue(o.get(R + "delete&sel_no=" + selNo("会議1")).contains("権限がない"));
		assertNotNull(selNo("会議1"));
		// 他人の予約は変更できない、書込みできない施設には予約できない
		assertFalse(page, page.contains("subjob=fr_edit"));
		String s1 = selNo("会議1");
		// Posting the edit form for someone else's booking is refused: the old title stays and no
		// new row appears.
		assertTrue(save(o, s1, "2030/07/01", "15", "16", "会議1改", "reservA").contains("権限がない"));
		assertEquals(s1, selNo("会議1"));
		assertNull(selNo("会議1改"));
		// Even reserv1 cannot book S, whose write level 50 is above its level and which has no ACL
		// row for it.
		assertTrue(save(b, "", "2030/07/02", "10", "11", "役員会2", "reservS").contains("権限がない"));
		assertNull(selNo("役員会2"));
	}

	@Test
	public void searchFreeFacilities() throws Exception {
		booking("reservA", "埋まり", "2030/08/01 10:00", "2030/08/01 11:00");
		Browser b = login("reserv1");
		String page = b.get(R + "fr_search");
		assertTrue(page, page.contains("subjob=search") && page.contains("subjob=blank"));
		page = b.get(R + "search");
		assertTrue(page, page.contains("value=\"reservG\"") && page.contains("value=\"reservB\"") && !page.contains("reservS"));
		// Searching the group for two dates at 10:30 to 11:30: A is busy on 08/01 because 10:00 to
		// 11:00 overlaps, leaving A on 08/02 and B on both days, three results.
		page = b.post("/garuda", "job", "reserv", "subjob", "searchwr", "folder_id", "reservG", "tgt_date", "2030/08/01,2030/08/02", "start_time", "10:30", "end_time", "11:30");
		assertTrue(page, page.contains("3 件") && page.contains("fr_edit&folder_id=reservA&tgt_date=2030/08/02&start_time=10:30&end_time=11:30"));
		assertFalse(page, page.contains("folder_id=reservA&tgt_date=2030/08/01"));
		// An empty date list is rejected with a prompt.
		page = b.post("/garuda", "job", "reserv", "subjob", "searchwr", "folder_id", "reservG", "tgt_date", "", "start_time", "10:30", "end_time", "11:30");
		assertTrue(page, page.contains("日付を入れてください"));
	}
}
