/*
 * Holds unread-article data: a cache vector and a display vector, plus counters used to switch the
 * icon signal and to page the list. The constructor runs Clear and then sets the counters. Later
 * calls to Clear only empty the two vectors, so the unread count, the oldest date, the elapsed
 * days and the page numbers keep their values until a caller sets them.
 */
package data_bean.Bbs;

import java.util.Vector;

/**
 *   掲示板_未読データ
 */
public class NoReadData {
	
	/**
	 * 未読データキャッシュ用(記事番号Vector<コード>[AND folderId]
	 */
	private Vector m_VectorCashe = new Vector();
	
	/**
	 * 未読データ表示用(記事番号Vector<フォルダーNo><Vectorコード[AND 記事番号]>)
	 */
	private Vector m_VectorDisplay = new Vector();
	
	/**
	 * アイコンの信号切替用データ(全フォルダー対象)
	 */
	// 現在の未読件数(Vector<String>.size())
	public int nowNoReadCount = 0;
	// 未読中の最古プロパティの投稿日("yyyyMMddHHmmss")
	public String bestOldNoRead = new String();
	// 最古未読から現在までの経過日数(単位は日)
	public int spanBestOldNoRead = 0;
	// 表示頁データ
	public int maxPage = 1;
	public int targetPage = 1;
	
	/**
	 * コンストラクタ
	 */
	public NoReadData()
	{
		// At construction both vectors are already new and empty, so this call changes nothing
		// yet.
		this.Clear();
		
		this.nowNoReadCount = 0;
		this.bestOldNoRead = "";
		this.spanBestOldNoRead = 0;
		this.maxPage = 1;
		this.targetPage = 1;
	}
	public void Clear()
	{
		// Empties both vectors in place; counters and paging fields are not reset here.
		this.m_VectorCashe.clear();
		this.m_VectorDisplay.clear();
	}
	
	/*********************************************************
	// 未読データ(記事番号Vector<コード>[AND folderId])
	*********************************************************/
	public Vector VectorCashe(){
		// Returns the live vector, so callers fill it directly.
		return this.m_VectorCashe;
	}
	/*********************************************************
	// 未読データ(記事番号Vector<フォルダーNo><Vectorコード[AND 記事番号]>)
	*********************************************************/
	public Vector VectorDisplay(){
		return this.m_VectorDisplay;
	}
}
