package Raldelix.Bbs;

import AFCJ.BaseDB;
import AFCJ.Datetime;

import data_bean.BbsSession;
import data_bean.SessionAtr;

import db_bean.mst_bbs_title;
import db_bean.trn_bbs_index;
import db_bean.trn_bbs_readflg;

import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 未読記事。セッションのBbsSession.BbsNoReadDataに未読一覧(trn_bbs_index)と表示頁、未読状況を作る。
 * 未読管理は共有ユーザー(m_share_user=1)のみ。
 */
public class NoRead {
  SessionAtr                SA = null;
  BbsSession          BbsSession = null;
  HttpSession          session = null;

  public NoRead( HttpServletRequest request ){
    session = request.getSession( true );
    SA = (SessionAtr)session.getAttribute( "SA" );
    BbsSession = (BbsSession)session.getAttribute( "BbsSession" );
  }

  // 投稿日がdate(yyyy/MM/dd)以前の未読記事を全て既読にする
  public void setNoReadDataAll( String date ){
    if( !SA.m_share_user.equals( "1" ) ) return;
    Vector list = getNoReadList( SA.m_user_id, date );
    trn_bbs_readflg TrnBbsReadflg = new trn_bbs_readflg();
    for( int iloop = 0; iloop < list.size(); iloop++ ){
      TrnBbsReadflg.user_id   = SA.m_user_id;
      TrnBbsReadflg.sel_no    = ((String[])list.elementAt( iloop ))[0];
      TrnBbsReadflg.folder_id = ((String[])list.elementAt( iloop ))[1];
      TrnBbsReadflg.flg       = "2";
      TrnBbsReadflg.setReadFlg();
    }
  }

  // 未読件数・最古未読の投稿日・経過日数
  public void getNoReadStatus( String user_id ){
    BbsSession.BbsNoReadData.nowNoReadCount = 0;
    BbsSession.BbsNoReadData.bestOldNoRead = "";
    BbsSession.BbsNoReadData.spanBestOldNoRead = 0;
    if( SA.m_share_user.equals( "1" ) ){
      Vector list = getNoReadList( user_id, "" );
      String oldest = "";
      for( int iloop = 0; iloop < list.size(); iloop++ ){
        String date = ((String[])list.elementAt( iloop ))[2];
        if( oldest.length() == 0 || date.compareTo( oldest ) < 0 ) oldest = date;
      }
      BbsSession.BbsNoReadData.nowNoReadCount = list.size();
      if( oldest.length() >= 10 ){
        BbsSession.BbsNoReadData.bestOldNoRead = oldest;
        BbsSession.BbsNoReadData.spanBestOldNoRead = Datetime.getSpanDay( oldest, "" );
      }
    }
    session.setAttribute( "BbsSession", BbsSession );
  }

  // 全フォルダの未読記事（本文・スレッド付き）
  public void getNoReadDataAll(){
    BbsSession.BbsNoReadData.Clear();
    BbsSession.BbsNoReadData.targetPage = 1;
    if( SA.m_share_user.equals( "1" ) ){
      trn_bbs_index TrnBbsIndex = new trn_bbs_index();
      TrnBbsIndex.bbsDisplayMode = Integer.parseInt( BbsSession.UserParam.bbsDisplayMode );
      TrnBbsIndex.bbsDisplayOrder = Integer.parseInt( BbsSession.UserParam.bbsDisplayOrder );
      TrnBbsIndex.getNoReadAll( SA );
      BbsSession.BbsNoReadData.VectorCashe().addAll( TrnBbsIndex.VectorNoRead() );
    }
    session.setAttribute( "BbsSession", BbsSession );
  }

  // 指定フォルダの未読記事
  public void getNoReadData( String folder_id ){
    BbsSession.BbsNoReadData.Clear();
    BbsSession.BbsNoReadData.targetPage = 1;
    if( SA.m_share_user.equals( "1" ) ){
      trn_bbs_index TrnBbsIndex = new trn_bbs_index();
      TrnBbsIndex.folder_id = folder_id;
      TrnBbsIndex.bbsDisplayMode = Integer.parseInt( BbsSession.UserParam.bbsDisplayMode );
      TrnBbsIndex.bbsDisplayOrder = Integer.parseInt( BbsSession.UserParam.bbsDisplayOrder );
      TrnBbsIndex.getAllDataInCache( SA );
      boolean limit = BbsSession.MstBbsTitle.getTimeLimitFromCache( folder_id ) > 0;
      Datetime dt = new Datetime();
      for( int iloop = 0; iloop < TrnBbsIndex.VectorCache().size(); iloop++ ){
        trn_bbs_index item = (trn_bbs_index)TrnBbsIndex.VectorCache().elementAt( iloop );
        if( !item.delete_flg.equals( "0" ) ) continue;
        if( !item.read_flg.equals( "" ) && !item.read_flg.equals( "1" ) ) continue;
        if( limit && !dt.isTimeLimit( item.from_datetime, item.to_datetime ) ) continue;
        // 日付のみ表示
        if( BbsSession.BbsFolderParam.writeTimeFlg.equals( "2" ) && item.write_date.length() > 10 ){
          item.write_date = item.write_date.substring( 0, 10 );
        }
        BbsSession.BbsNoReadData.VectorCashe().addElement( item );
      }
    }
    session.setAttribute( "BbsSession", BbsSession );
  }

  // 表示頁の作成
  public void getNoReadDisplay(){
    int pageSize = Integer.parseInt( BbsSession.UserParam.bbsTitleListCount );
    int size = BbsSession.BbsNoReadData.VectorCashe().size();

    BbsSession.BbsNoReadData.VectorDisplay().clear();
    BbsSession.BbsNoReadData.maxPage = ( size > 0 ) ? ( size - 1 ) / pageSize + 1 : 1;
    if( BbsSession.BbsNoReadData.targetPage > BbsSession.BbsNoReadData.maxPage ) BbsSession.BbsNoReadData.targetPage = BbsSession.BbsNoReadData.maxPage;
    if( BbsSession.BbsNoReadData.targetPage < 1 ) BbsSession.BbsNoReadData.targetPage = 1;

    for( int iloop = ( BbsSession.BbsNoReadData.targetPage - 1 ) * pageSize;
         iloop < size && iloop < BbsSession.BbsNoReadData.targetPage * pageSize; iloop++ ){
      BbsSession.BbsNoReadData.VectorDisplay().addElement( BbsSession.BbsNoReadData.VectorCashe().elementAt( iloop ) );
    }
    session.setAttribute( "BbsSession", BbsSession );
  }

  // 参照可能な部屋(f_flg=1)の未読記事 {sel_no, folder_id, write_date}。dateが空でなければ投稿日がその日以前のもの
  private Vector getNoReadList( String user_id, String date ){
    Vector list = new Vector();
    String today = new Datetime().getString().substring( 0, 10 );
    BaseDB bDB = new BaseDB();
    if( !bDB.open() ) return list;
    for( int iloop = 0; iloop < BbsSession.MstBbsTitle.VectorCache().size(); iloop++ ){
      mst_bbs_title folder = (mst_bbs_title)BbsSession.MstBbsTitle.VectorCache().elementAt( iloop );
      if( !folder.f_flg.equals( "1" ) ) continue;
      Vector params = new Vector();
      params.addElement( user_id );
      params.addElement( folder.folder_id );
      String sql = "select i.sel_no,i.folder_id,i.write_date from trn_bbs_index i"
          + " left outer join trn_bbs_readflg r on i.sel_no=r.sel_no and r.user_id=?"
          + " where i.folder_id=? and i.delete_flg=0 and (r.flg is null or r.flg=1)";
      if( folder.paramTimeLimit > 0 ){
        sql += " and (i.from_datetime='' or i.from_datetime<=?) and (i.to_datetime='' or i.to_datetime>=?)";
        params.addElement( today );
        params.addElement( today );
      }
      if( date.length() > 0 ){
        sql += " and substr(i.write_date,1,10)<=?";
        params.addElement( date );
      }
      try {
        ResultSet rset = bDB.select( sql, params.toArray() );
        while( rset.next() ){
          list.addElement( new String[]{ rset.getString( 1 ).trim(), rset.getString( 2 ).trim(), rset.getString( 3 ).trim() } );
        }
        rset.close();
      }
      catch( Exception e ){}
    }
    bDB.close();
    return list;
  }
}
