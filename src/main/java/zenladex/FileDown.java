/*
 * Streams a stored file back to the client when the request's sel_no and passwd together select a
 * FileStore row, and answers 404 otherwise. The file name is cut down to its last path segment and
 * its extension is looked up in mst_mimemap for a content type, with application/octet-stream when
 * the extension is missing or has no nonempty mapping. The body is written from the row's bytes
 * under a Content-Disposition that is inline for image types and attachment for the rest.
 */
package zenladex;

import AFCJ.MultipartRequest;

import data_bean.FileStore;

import db_bean.mst_mimemap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//------------------------------------------------------------------------------
// ファイルダウンロードクラス（sel_no と passwd で保管ファイルを返す）
//------------------------------------------------------------------------------
public class FileDown extends HttpServlet
{
public static void exec(MultipartRequest MR, HttpServletRequest request, HttpServletResponse response, ServletContext sc)
	throws ServletException, IOException
{
	//==========================================================================
	//  [1] ファイル取得（通番とパスワードが一致しなければ無し）
	//==========================================================================
	FileStore data_FileStore = new FileStore();
	data_FileStore.sel_no = MR.getParameter("sel_no");
	data_FileStore.passwd = MR.getParameter("passwd");
	// The lookup needs both values to match one row, so a wrong password gives the same 404 as an
	// unknown number and reveals nothing about the row.
	if (!data_FileStore.select())
	{
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
		return;
	}

	//==========================================================================
	//  [2] 拡張子からコンテントタイプを求める
	//==========================================================================
	String filename = data_FileStore.filename;
	// Drops any directory part whichever separator it uses: for "dir\\a.png" the larger index is 3
	// and the name becomes "a.png", and with no separator both indexes are -1 so the substring
	// starts at 0.
	filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
	String content_type = "application/octet-stream";
	int dot = filename.lastIndexOf('.');
	// Requires a dot with at least one character after it, so "notes." and "README" skip the
	// lookup and stay octet-stream.
	if (dot >= 0 && dot < filename.length() - 1)
	{
		mst_mimemap db_mst_mimemap = new mst_mimemap();
		db_mst_mimemap.file_extension = filename.substring(dot + 1);
		db_mst_mimemap.select();
		// Takes the mapped type only when the select reports result 0 and the column is nonempty.
		if (db_mst_mimemap.m_exec_result == 0 && !db_mst_mimemap.content_type.equals(""))
		{
			content_type = db_mst_mimemap.content_type;
		}
	}

	//==========================================================================
	//  [3] 出力（画像はinline、他はattachment）
	//==========================================================================
	String disp = content_type.startsWith("image/") ? "inline" : "attachment";
	// Plain filename fallback: every character outside printable ASCII, and any quote, backslash
	// or semicolon that would break the quoted header value, becomes an underscore.
	String ascii_name = filename.replaceAll("[^\\x20-\\x7e]|[\"\\\\;]", "_");
	// URLEncoder uses form encoding, turning spaces into "+" and leaving "*" as is, so both are
	// rewritten as percent escapes for the RFC 5987 filename* parameter.
	String utf8_name = URLEncoder.encode(filename, "UTF-8").replace("+", "%20").replace("*", "%2A");
	response.setContentType(content_type);
	response.setContentLength(data_FileStore.bindata.length);
	response.setHeader("Content-Disposition", disp + "; filename=\"" + ascii_name + "\"; filename*=UTF-8''" + utf8_name);
	OutputStream os = response.getOutputStream();
	os.write(data_FileStore.bindata);
	os.flush();
}
}
