/*
 * Keeps the paging state of an article list (total pages, current page, target article number) and
 * three vectors: a cache, a display list, and a per-page vector whose elements are themselves
 * vectors of display entries. Clear only resets the three counters. The vectors keep their
 * contents across Clear, and the accessors return them live, so callers must empty or refill them
 * directly.
 */
package data_bean.Bbs;

import java.util.Vector;

public class InventoryData {
	
	/**
	 * 総頁数
	 */
	public int maxPage = 1;
	
	/**
	 * 対象頁
	 */
	public int targetPage = 1;
	
	/**
	 * 対象一覧記事連番
	 */
	public int targetSel_no = 0;
	
	/**
	 * キャッシュ用Vector(Vector<SearchDataCasheItem.Body>)
	 */
	private Vector m_VectorInventoryCache = new Vector();
	
	/**
	 * 表示用Vector(Vector<SearchDataDisplayItem.Body>)
	 */
	private Vector m_VectorInventoryList = new Vector();
	
	/**
	 * 頁別表示用Vector(Vector<Vector<SearchDataDisplayItem.Body>>)
	 */
	private Vector m_VectorInventoryPage = new Vector();
	
	
	
	
	
	/*********************************************************
	// コンストラクタ
	*********************************************************/
	public InventoryData(){
		
		this.Clear();
	}
	/**
	 * Resets to page 1 of 1 with no target article (0); the three vectors are left as they are.
	 */
	public void Clear(){
		
		this.maxPage       = 1;
		this.targetPage    = 1;
		this.targetSel_no  = 0;
	}
	
	/*********************************************************
	// キャッシュ用Vector(Vector<SearchDataCasheItem.Body>)
	*********************************************************/
	public Vector VectorInventoryCache(){
		// Live cache vector; changes made by callers persist in this object.
		return this.m_VectorInventoryCache;
	}
	
	/*********************************************************
	// 表示用Vector(Vector<SearchDataDisplayItem.Body>)
	*********************************************************/
	public Vector VectorInventoryList(){
		return this.m_VectorInventoryList;
	}
	
	/*********************************************************
	// 頁別表示用Vector(Vector<Vector<SearchDataDisplayItem.Body>>)
	*********************************************************/
	public Vector VectorInventoryPage(){
		// Each element is one page's vector of display entries.
		return this.m_VectorInventoryPage;
	}
	
}
