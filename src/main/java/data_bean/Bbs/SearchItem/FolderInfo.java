/*
 * Holds one folder's id, name and name reading, together with the id of the folder the user
 * selected.
 */
package data_bean.Bbs.SearchItem;

public class FolderInfo {
	
	/**
	 * フォルダID
	 */
	public String folder_id = new String();
	
	/**
	 * フォルダ名
	 */
	public String folder_name = new String();

	/**
	 * フォルダ名(フリガナ)
	 */
	public String folder_name_r = new String();

	/**
	 * 選択されたフォルダ
	 */
	public String selected_folder_id = new String();
	
	
	
	
	
	/*********************************************************
	// コンストラクタ
	*********************************************************/
	public FolderInfo(){
		
		this.Clear();
	}
	/**
	 * folder_name_r is not reset here, so it keeps any earlier value.
	 */
	public void Clear(){
		
		this.folder_id   = "";
		this.folder_name = "";
		this.selected_folder_id = "";
	}

}
