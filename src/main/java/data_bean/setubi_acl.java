/*
 * Pairs a folder id and an access level with a vector that VectorAccess returns live; only the
 * constructor resets them.
 */
package data_bean;

import java.util.Vector;

public class setubi_acl {

	public String folder_id = new String();
	public int level = 0;

	private Vector m_Vector = new Vector();

	// コンストラクタ
	public setubi_acl(){
		folder_id = "";
		level = 0;
		m_Vector.clear();
	}

	public Vector VectorAccess(){
		return m_Vector;
	}

}
