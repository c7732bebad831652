/*
 * Holds the state of an article search: the page counters, a mode whose value decides what keyword
 * means (1 for several search words, 2 for a folder_id), the target article number, a folder list,
 * and cache and display vectors. Clear empties only the cache and display vectors. The folder
 * list, mode, keyword, sel_no and page counters survive it, so the folder list can stay loaded
 * between searches.
 */
package data_bean.Bbs;

import java.util.Vector;

public class SearchData {
	
	/**
	 * 総頁数
	 */
	public int maxPage = 1;
	
	/**
	 * 対象頁
	 */
	public int targetPage = 1;
	
	/**
	 * 処理番号
	 */
	public String mode = new String();
	
	/**
	 * mode = 1 検索対象複数語
	 * mode = 2 検索対象folder_id
	 */
	public String keyword = new String();
	
	/**
	 * 対象一覧記事連番
	 */
	public String sel_no = new String();
	
	/**
	 * フォルダ一覧　(folder_id, folder_name, folder_name_r)
	 */
	private Vector m_VectorFolder = new Vector();
	
	/**
	 * キャッシュ用Vector(Vector<SearchDataCasheItem.Body>)
	 */
	private Vector m_VectorCashe = new Vector();
	
	/**
	 * 表示用Vector(Vector<SearchDataDisplayItem.Body>)
	 */
	private Vector m_VectorDisplay = new Vector();
	
	
	
	
	
	/*********************************************************
	// コンストラクタ
	*********************************************************/
	public SearchData(){
		
		this.Clear();
	}
	/**
	 * Only the two result vectors are emptied; mode, keyword and the page counters keep their
	 * values.
	 */
	public void Clear(){
		
		this.m_VectorCashe.clear();
		this.m_VectorDisplay.clear();
	}
	
	/*********************************************************
	// DataCashe(Vector<SearchDataCasheItem.Body>)
	*********************************************************/
	public Vector VectorCashe(){
		return this.m_VectorCashe;
	}
	
	/*********************************************************
	// SearchDataDisplayItem.Body(Vector<SearchDataDisplayItem.Body>)
	*********************************************************/
	public Vector VectorDisplay(){
		return this.m_VectorDisplay;
	}
	
	/*********************************************************
	// フォルダ一覧　(folder_id, folder_name, folder_name_r)
	*********************************************************/
	public Vector VectorFolder(){
		// Live folder list; Clear never empties it, so callers must clear it themselves before
		// reloading.
		return this.m_VectorFolder;
	}
}
