package Raldelix.Bbs;

import AFCJ.Datetime;

import data_bean.Bbs.SearchItem.Body;
import data_bean.Bbs.SearchItem.FolderInfo;
import data_bean.BbsSession;
import data_bean.SessionAtr;

import db_bean.trn_bbs_index;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 記事検索。セッションのBbsSession.BbsSearchDataに検索結果(キャッシュ)と表示頁を作る。
 */
public class Search {
  SessionAtr                SA = null;
  BbsSession          BbsSession = null;
  HttpSession          session = null;

  public Search( HttpServletRequest request ){
    session = request.getSession( true );
    SA = (SessionAtr)session.getAttribute( "SA" );
    BbsSession = (BbsSession)session.getAttribute( "BbsSession" );
  }

  // 検索結果をクリアし、1頁目から
  public void Clear(){
    BbsSession.BbsSearchData.Clear();
    BbsSession.BbsSearchData.maxPage = 1;
    BbsSession.BbsSearchData.targetPage = 1;
  }

  // フォルダ1つ分の検索結果を追加する（記事番号指定時はその記事のみ）
  public void addSearchData( String folder_id ){
    trn_bbs_index TrnBbsIndex = new trn_bbs_index();
    String sel_no = BbsSession.BbsSearchData.sel_no;

    if( sel_no.length() > 0 ){
      // 番号検索：選択フォルダ内の記事だけ、そのフォルダの掲示期間で判定
      TrnBbsIndex.getSerchDataInCache( "", sel_no );
      for( int iloop = 0; iloop < TrnBbsIndex.VectorCache().size(); iloop++ ){
        trn_bbs_index item = (trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop );
        if( !isSelectedFolder( item.folder_id ) ) continue;
        if( BbsSession.MstBbsTitle.getTimeLimitFromCache( item.folder_id ) > 0 && !new Datetime().isTimeLimit( item.from_datetime, item.to_datetime ) ) continue;
        addItem( item );
      }
      return;
    }

    // キーワード検索：空白(全角含む)区切りの全語を件名・本文・投稿者名に含むもの
    TrnBbsIndex.timeLimit = BbsSession.MstBbsTitle.getTimeLimitFromCache( folder_id );
    TrnBbsIndex.getSerchDataInCache( folder_id, "" );
    String[] words = BbsSession.BbsSearchData.keyword.trim().split( "[\\s\u3000]+" );
    for( int iloop = 0; iloop < TrnBbsIndex.VectorCache().size(); iloop++ ){
      trn_bbs_index item = (trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop );
      String text = item.write_title + "\n" + item.contents + "\n" + item.writer_name;
      boolean hit = true;
      for( int iword = 0; iword < words.length; iword++ ){
        if( words[iword].length() > 0 && text.indexOf( words[iword] ) < 0 ){
          hit = false;
          break;
        }
      }
      if( hit ) addItem( item );
    }
  }

  // 表示頁の作成
  public void getSearchDisplay(){
    int pageSize = Integer.parseInt( BbsSession.UserParam.bbsTitleListCount );
    int size = BbsSession.BbsSearchData.VectorCashe().size();

    BbsSession.BbsSearchData.VectorDisplay().clear();
    BbsSession.BbsSearchData.maxPage = ( size > 0 ) ? ( size - 1 ) / pageSize + 1 : 1;
    if( BbsSession.BbsSearchData.targetPage > BbsSession.BbsSearchData.maxPage ) BbsSession.BbsSearchData.targetPage = BbsSession.BbsSearchData.maxPage;
    if( BbsSession.BbsSearchData.targetPage < 1 ) BbsSession.BbsSearchData.targetPage = 1;

    for( int iloop = ( BbsSession.BbsSearchData.targetPage - 1 ) * pageSize;
         iloop < size && iloop < BbsSession.BbsSearchData.targetPage * pageSize; iloop++ ){
      BbsSession.BbsSearchData.VectorDisplay().addElement( BbsSession.BbsSearchData.VectorCashe().elementAt( iloop ) );
    }
    session.setAttribute( "BbsSession", BbsSession );
  }

  private boolean isSelectedFolder( String folder_id ){
    for( int iloop = 0; iloop < BbsSession.BbsSearchData.VectorFolder().size(); iloop++ ){
      FolderInfo fi = (FolderInfo)BbsSession.BbsSearchData.VectorFolder().elementAt( iloop );
      if( fi.folder_id.equals( folder_id ) && fi.selected_folder_id.equals( "1" ) ) return true;
    }
    return false;
  }

  private void addItem( trn_bbs_index item ){
    Body Lbody = new Body();
    Lbody.sel_no          = item.sel_no;
    Lbody.folder_id       = item.folder_id;
    Lbody.f_bbs_g_no      = item.f_bbs_g_no;
    Lbody.f_class         = item.f_class;
    Lbody.f_up_no         = item.f_up_no;
    Lbody.html_mode_flg   = item.html_mode_flg;
    Lbody.priority        = item.priority;
    Lbody.write_date      = item.write_date;
    Lbody.writer_id       = item.writer_id;
    Lbody.writer_name     = item.writer_name;
    Lbody.write_title     = item.write_title;
    Lbody.attach_filecount= item.attach_filecount;
    Lbody.delete_flg      = item.delete_flg;
    Lbody.confirm_flg     = item.confirm_flg;
    Lbody.from_datetime   = item.from_datetime;
    Lbody.to_datetime     = item.to_datetime;
    Lbody.contents        = item.contents;
    BbsSession.BbsSearchData.VectorCashe().addElement( Lbody );
  }
}
