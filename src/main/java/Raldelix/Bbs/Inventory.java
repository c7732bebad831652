/*
 * Builds the bulletin-board article views kept in the session's BbsSession object.
 * getInventoryCache loads a folder's index rows into a cache vector of Body objects.
 * getInventoryList filters or orders that cache into a list according to the display mode, and
 * getInventoryPage cuts one page out of that list. Each step reads the vector the previous one
 * filled, so they must run in that order, and each writes BbsSession back to the HttpSession;
 * thread mode rebuilds each thread depth-first through getArticle and getOldArticle, which share
 * the two instance work vectors.
 */
package Raldelix.Bbs;

import AFCJ.Datetime;

import data_bean.Bbs.InventoryItem.Body;
import data_bean.BbsSession;
import data_bean.SessionAtr;

import db_bean.trn_bbs_index;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Inventory {
  /**
   * Replaced by the session's "SA" attribute in the constructor; its only use here is as the
   * argument to getAllDataInCache.
   */
  SessionAtr                SA = new SessionAtr();
  /**
   * Replaced in the constructor by the session's "BbsSession" object; the cache, list and page
   * vectors all live in it, so every change below changes that session object.
   */
  BbsSession          BbsSession = new BbsSession();
  HttpSession          session = null;

  /**
   * Output of getArticle: one thread's Body objects in display order, cleared at the start of each
   * call and read by getInventoryList right after it.
   */
  private Vector m_VectorArticle    = new Vector();    // 記事一覧
  /**
   * getArticle's pool of thread entries not yet placed; getOldArticle returns indexes into this
   * vector.
   */
  private Vector m_VectorArticleTmp = new Vector();    // 記事一時退避

  public Inventory( HttpServletRequest request ){

    Clear();

    // getSession(true) creates a session if none exists; a missing attribute leaves SA or
    // BbsSession null after the casts.
    session = request.getSession( true );
    SA = (SessionAtr)session.getAttribute( "SA" );
    BbsSession = (BbsSession)session.getAttribute( "BbsSession" );

  }

  public void Clear(){
  }

  public void getInventoryCache(){

    trn_bbs_index TrnBbsIndex = new trn_bbs_index();

    TrnBbsIndex.folder_id = BbsSession.MstBbsTitle.folder_id;
    // Both user parameters are held as strings; Integer.parseInt throws NumberFormatException if
    // either is not a number.
    TrnBbsIndex.bbsDisplayMode = Integer.parseInt( BbsSession.UserParam.bbsDisplayMode );
    TrnBbsIndex.bbsDisplayOrder = Integer.parseInt( BbsSession.UserParam.bbsDisplayOrder );

    // フォルダIDや並び順を条件に記事一覧を取得する。
    TrnBbsIndex.getAllDataInCache( SA );

    // The old cache is emptied only after the query, and each entry is a new Body filled field by
    // field from the index row.
    BbsSession.BbsInventoryData.VectorInventoryCache().clear();

    // キャッシュの作成。
    for( int iloop = 0; iloop < TrnBbsIndex.VectorCache().size(); iloop ++ ){
      Body Lbody = new Body();
      Lbody.sel_no          = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).sel_no;
      Lbody.folder_id       = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).folder_id;
      Lbody.f_bbs_g_no      = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).f_bbs_g_no;
      Lbody.f_class         = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).f_class;
      Lbody.f_up_no         = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).f_up_no;
      Lbody.html_mode_flg   = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).html_mode_flg;
      Lbody.priority        = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).priority;
      Lbody.write_date      = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).write_date;
      Lbody.writer_id       = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).writer_id;
      Lbody.writer_name     = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).writer_name;
      Lbody.write_title     = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).write_title;
      Lbody.attach_filecount= ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).attach_filecount;
      Lbody.delete_flg      = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).delete_flg;
      Lbody.confirm_flg     = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).confirm_flg;
      Lbody.from_datetime   = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).from_datetime;
      Lbody.to_datetime     = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).to_datetime;
      Lbody.read_flg        = ((trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop )).read_flg;

      BbsSession.BbsInventoryData.VectorInventoryCache().addElement( Lbody );
    }
    // Stores the same BbsSession back under its key so the session holds the updated object.
    session.setAttribute( "BbsSession", BbsSession );
  }

  /**
   * Mode "1" keeps only head articles (f_class "1"), mode "3" keeps every article, both dropping
   * deleted ones and, when the folder's timeLimit is not "0", those outside their date window.
   * Mode "2" keeps everything, ordered thread by thread. Any other mode leaves the list empty.
   */
  public void getInventoryList(){

    BbsSession.BbsInventoryData.VectorInventoryList().clear();
    int iloop = 0;
    int iloop2 = 0;

    // 記事一覧モード時の処理
    if( BbsSession.UserParam.bbsDisplayMode.equals( "1" ) == true ) {
      // 親記事のみ抜き出して、一覧にする。
      for( iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop++ ){
        if( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).f_class.equals( "1" ) &&
                   ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).delete_flg.equals( "0" ) ) {
          if( ( BbsSession.BbsFolderParam.timeLimit.equals( "0" ) == true ) ||
                     ( isTimeLimit( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).from_datetime,
                                           ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).to_datetime ) == true ) ) {

            BbsSession.BbsInventoryData.VectorInventoryList().addElement( BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop ) );
          }
        }
      }
    }
    // スレッドモード時の処理
    if( BbsSession.UserParam.bbsDisplayMode.equals( "2" ) == true ) {
      // 記事体系ツリーモード処理
      Vector m_VectorCacheTmp = new Vector();

      for( iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop++ ){
        // Works on a copy so each thread's entries can be removed as it is handled without
        // touching the cache vector itself.
        m_VectorCacheTmp.addElement( BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop ) );
      }

      // スレッドモード時の処理。
      while( m_VectorCacheTmp.size() > 0 ){
        // Each pass takes the thread of the first remaining entry; when getArticle returns false
        // the thread has no visible article and is not listed, but its entries are still removed
        // below.
        if( getArticle( ((Body)m_VectorCacheTmp.elementAt( 0 )).f_bbs_g_no ) == true ){
          for( iloop = 0; iloop < m_VectorArticle.size(); iloop ++ ){
            BbsSession.BbsInventoryData.VectorInventoryList().addElement( m_VectorArticle.elementAt( iloop ) );
          }
        }

        // getArticle places every entry of the group in m_VectorArticle, replies without a placed
        // parent included, so this removes the whole thread from the copy and the while loop moves
        // on.
        for( iloop = 0; iloop < m_VectorArticle.size(); iloop ++ ){
          for( iloop2 = 0; iloop2 < m_VectorCacheTmp.size(); iloop2 ++ ){
            if( ((Body)m_VectorCacheTmp.elementAt( iloop2 )).sel_no.equals( ((Body)m_VectorArticle.elementAt( iloop )).sel_no ) == true ){
              m_VectorCacheTmp.removeElementAt( iloop2 );
              break;
            }
          }
        }
      }

    }
    // 全記事一覧モード時の処理
    if( BbsSession.UserParam.bbsDisplayMode.equals( "3" ) == true ) {
      for( iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop++ ){
        if( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).delete_flg.equals( "0" ) ) {
          if( ( BbsSession.BbsFolderParam.timeLimit.equals( "0" ) == true ) ||
                     ( isTimeLimit( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).from_datetime,
                                           ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).to_datetime ) == true ) ) {

            BbsSession.BbsInventoryData.VectorInventoryList().addElement( BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop ) );
          }
        }
      }
    }

    // 日付のみ表示の場合の処理。
    if( BbsSession.BbsFolderParam.writeTimeFlg.equals( "2" ) == true ){
      // The list holds the same Body objects as the cache, so cutting write_date to its first 10
      // characters also changes the cached entries; a write_date shorter than 10 characters makes
      // substring throw.
      String sTmp = "";
      for( iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryList().size(); iloop ++ ) {
        sTmp = ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt( iloop )).write_date.substring( 0, 10 );
        ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt( iloop )).write_date = sTmp;
      }
    }

    session.setAttribute( "BbsSession", BbsSession );
  }

  /**
   * When targetSel_no is above 0 it picks the page holding that article, otherwise the stored
   * targetPage is used, then VectorInventoryPage is filled with that page's rows.
   */
  public void getInventoryPage(){

    int pageSize = 0;
    int iLineCounter = 0;
    int ipageCounter = 0;
    // A zero bbsTitleListCount makes the maxPage division below throw ArithmeticException.
    pageSize = Integer.parseInt( BbsSession.UserParam.bbsTitleListCount );

    BbsSession.BbsInventoryData.VectorInventoryPage().clear();

    // An empty list returns here with the page vector cleared, leaving maxPage and targetPage as
    // they were and skipping the session write.
    if( 1 > BbsSession.BbsInventoryData.VectorInventoryList().size() ) return;

    // 記事が選択された場合の処理
    if( BbsSession.BbsInventoryData.targetSel_no > 0 ){
      // ページ取得メイン処理
      BbsSession.BbsInventoryData.targetPage = 1;
      iLineCounter = 0;
      ipageCounter = 0;
      // Counts the rows before the target, raising targetPage after each full page: with pageSize
      // 10 and the target at index 23, the page rises at rows 10 and 20, giving page 3. If no row
      // matches, the scan runs to the end, so 20 rows of 10 give page 3.
      while( iLineCounter < BbsSession.BbsInventoryData.VectorInventoryList().size() ) {
        if( BbsSession.BbsInventoryData.targetSel_no ==
            Integer.parseInt( ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt( iLineCounter )).sel_no ) ){
          break;
        }
        iLineCounter++;
        ipageCounter++;
        if( ipageCounter >= pageSize ){
          BbsSession.BbsInventoryData.targetPage ++;
          ipageCounter = 0;
        }
      }
    }
    // 最大ページ算出
    BbsSession.BbsInventoryData.maxPage = (( BbsSession.BbsInventoryData.VectorInventoryList().size() - 1) / pageSize);
    // Together with the line above, maxPage is the ceiling of size/pageSize: 25 rows of 10 give
    // 24/10 + 1 = 3, and 20 rows give 19/10 + 1 = 2.
    BbsSession.BbsInventoryData.maxPage++;

    iLineCounter = 0;
    // Copies from the first index of the page until the list ends or pageSize rows are taken: page
    // 3 with pageSize 10 covers indexes 20 to 29.
    iLineCounter = (BbsSession.BbsInventoryData.targetPage -1) * pageSize;
    while( iLineCounter < BbsSession.BbsInventoryData.VectorInventoryList().size() ) {
      BbsSession.BbsInventoryData.VectorInventoryPage().addElement( BbsSession.BbsInventoryData.VectorInventoryList().elementAt( iLineCounter ) );
      iLineCounter++;
      if( (( (BbsSession.BbsInventoryData.targetPage -1) * pageSize) + pageSize ) <= iLineCounter ){
        // ページからはみ出した場合は処理を抜ける。
        break;
      }
    }

    session.setAttribute( "BbsSession", BbsSession );
  }

  /**
   * Compares the first 10 characters of the current Datetime string with each bound as text, so
   * the bounds must use the same text form; an empty bound is open. Returns false before FromDate
   * or after ToDate, with both ends inclusive.
   */
  private boolean isTimeLimit( String FromDate, String ToDate ){
    String sNowDate = "";
    Datetime dt = new Datetime();
    sNowDate = dt.getString().substring( 0, 10 );
    if( FromDate.length() > 0 ){
      if( sNowDate.compareTo( FromDate ) < 0 ) return false;
    }
    if( ToDate.length() > 0 ){
      if( sNowDate.compareTo( ToDate ) > 0 ) return false;
    }
    return true;
  }

  /**
   * Builds one thread's display order in m_VectorArticle and reports whether it holds at least one
   * article that is not deleted and, when timeLimit is not "0", lies inside its date window.
   */
  private boolean getArticle( String bbs_g_no ) {

    int iloop = 0;

    if( m_VectorArticle.size() > 0 ) m_VectorArticle.clear();
    if( m_VectorArticleTmp.size() > 0 ) m_VectorArticleTmp.clear();

    // ツリー通りに並んだ記事一覧の取得。
    // スレッドモード時の処理。

    for( iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop ++ ){
      // Titles of expired or deleted entries are overwritten in the shared Body objects, so the
      // cache keeps the replacement text; the delete text is set last and wins over the time-up
      // text.
      if( bbs_g_no.equals( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).f_bbs_g_no ) == true ){
        if( BbsSession.BbsFolderParam.timeLimit.equals( "0" ) == false ) {
          if( isTimeLimit( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).from_datetime,
                                 ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).to_datetime ) == false ) {
            ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).write_title = "&nbsp;&nbsp;--&nbsp;Time up&nbsp;--&nbsp;&nbsp;";
          }
        }
        if( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).delete_flg.equals( "1" ) == true ){
          ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).write_title = "&nbsp;&nbsp;--&nbsp;delete&nbsp;--&nbsp;&nbsp;";
        }
        m_VectorArticleTmp.addElement( BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop ) );
      }
    }

    // Moves the first head article (f_class "1") to the front; the group must contain one, since
    // elementAt(0) below throws on an empty m_VectorArticle.
    for( iloop = 0; iloop < m_VectorArticleTmp.size(); iloop ++ ){
      if( ((Body)m_VectorArticleTmp.elementAt( iloop )).f_class.equals( "1" ) == true ){
        m_VectorArticle.addElement( m_VectorArticleTmp.elementAt( iloop ) );
        m_VectorArticleTmp.remove( iloop );
        break;
      }
    }

    String tgt_up_no = "";
    tgt_up_no = ((Body)m_VectorArticle.elementAt( 0 )).sel_no;
    iloop = 0;
    int tgt_index = 0;

    // Depth-first walk: tgt_up_no is the sel_no of the last placed article, whose oldest unplaced
    // child is appended next and becomes the new parent. Example: head 1 with replies 2 and 3, and
    // 4 replying to 2, places 1, 2 and 4, then backtracks and places 3.
    while( m_VectorArticleTmp.size() > 0 ){

      tgt_index = getOldArticle( tgt_up_no );
      if( -1 != tgt_index ) {
        m_VectorArticle.addElement( m_VectorArticleTmp.elementAt( tgt_index ) );
        tgt_up_no = ((Body)m_VectorArticleTmp.elementAt( tgt_index )).sel_no;
        m_VectorArticleTmp.remove( tgt_index );
      }
      else {

        // 自分の上の記事を取得していく。（先頭記事まで戻る）
        tgt_index = m_VectorArticle.size() - 2;
        if( tgt_index < 0 ) { m_VectorArticle.addAll( m_VectorArticleTmp ); break; }	// 先頭記事だけの時も親の無い返信は末尾に置き、抜ける
        // The last placed article has no children left, so placed articles are tried from the
        // second-last back to the head; the first one with an unplaced child resumes the walk.
        for( ; tgt_index >= 0; tgt_index -- ){
          tgt_up_no = ((Body)m_VectorArticle.elementAt( tgt_index )).sel_no;
          if( -1 < getOldArticle( tgt_up_no ) ){
            // 自分の子レコードの存在するローカル変数を見つけられたらそのルートを使う。
            break;
          }
        }
        // If the loop reached the head and even it has no child left, the remaining entries have
        // no placed parent and are appended in pool order.
        if( -1 < getOldArticle( tgt_up_no ) ){
        } else { m_VectorArticle.addAll( m_VectorArticleTmp ); break; }	// 親の無い返信は末尾に置き、抜ける
      }
    }

    // 本処理がスレッドモードでのタイトル表示において１親記事に対して
    // 仕様としてタイトル表示数をカウントする関係上、その親記事の子記事
    // を持っているかどうかをタイトル表示数で反映させるために子記事がある
    // トランザクション処理を親記事と誤認させるようにする。
    for( iloop = 0; iloop < m_VectorArticle.size(); iloop ++ ){
      // Deleted articles never count as visible; expired ones count only when timeLimit is "0".
      if( ((Body)m_VectorArticle.elementAt( iloop )).delete_flg.equals( "0" ) == false ) continue;
      if( BbsSession.BbsFolderParam.timeLimit.equals( "0" ) == false ) {
        if( isTimeLimit( ((Body)m_VectorArticle.elementAt( iloop )).from_datetime,
                               ((Body)m_VectorArticle.elementAt( iloop )).to_datetime ) == false ) continue;
      }
      return true;
    }

    return false;
  }

  /**
   * Returns the pool index of up_no's child written earliest, ties going to the smaller numeric
   * sel_no, or -1 when the pool has no child of up_no. Dates compare as strings. Example: children
   * 12 and 9 written together and 15 written earlier give 15; without 15, 9 wins.
   */
  private int getOldArticle( String up_no ) {
    int iret = -1;
    String tgt_date = "";
    String tgt_sel_no = "";

    // 現在の上のレコードから、親が取得作成対象の親と同じもので、
    // 作成日付の古いもの、同一の日付の場合はシーケンスが若いものを取得する。

    for( int iloop = 0; iloop < m_VectorArticleTmp.size(); iloop ++ ){
      if( ((Body)m_VectorArticleTmp.elementAt( iloop )).f_up_no.equals( up_no ) == true ){
        if( tgt_date.length() == 0 ){
          tgt_date = ((Body)m_VectorArticleTmp.elementAt( iloop )).write_date;
          tgt_sel_no = ((Body)m_VectorArticleTmp.elementAt( iloop )).sel_no;
          iret = iloop;
        }
        else {
          // 同日の場合はシーケンスの若いものを取得する。
          if( tgt_date.compareTo( ((Body)m_VectorArticleTmp.elementAt( iloop )).write_date ) == 0 ){
            // sel_no is compared as a number, so "9" sorts before "10".
            if( Integer.parseInt( tgt_sel_no ) > Integer.parseInt( ((Body)m_VectorArticleTmp.elementAt( iloop )).sel_no ) ) {
              tgt_date = ((Body)m_VectorArticleTmp.elementAt( iloop )).write_date;
              tgt_sel_no = ((Body)m_VectorArticleTmp.elementAt( iloop )).sel_no;
              iret = iloop;
            }
          }
          // 日付の古い記事で入れ替え
          if( tgt_date.compareTo( ((Body)m_VectorArticleTmp.elementAt( iloop )).write_date ) > 0 ) {
            tgt_date = ((Body)m_VectorArticleTmp.elementAt( iloop )).write_date;
            tgt_sel_no = ((Body)m_VectorArticleTmp.elementAt( iloop )).sel_no;
            iret = iloop;
          }
        }
      }
    }
    return iret;
  }

  /**
   * Linear search of the cache by sel_no string equality; returns the first matching index or -1.
   */
  public int isCacheDataPosition( String sel_no ) {
    for( int iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryCache().size(); iloop++ ){
      if( ((Body)BbsSession.BbsInventoryData.VectorInventoryCache().elementAt( iloop )).sel_no.equals( sel_no ) == true )
      return iloop;
    }
    return -1;
  }

  /**
   * Same search over the list, so it needs getInventoryList to have run, and positions differ by
   * display mode.
   */
  public int isListDataPosition( String sel_no ) {
    for( int iloop = 0; iloop < BbsSession.BbsInventoryData.VectorInventoryList().size(); iloop++ ){
      if( ((Body)BbsSession.BbsInventoryData.VectorInventoryList().elementAt( iloop )).sel_no.equals( sel_no ) == true )
      return iloop;
    }
    return -1;
  }


}
