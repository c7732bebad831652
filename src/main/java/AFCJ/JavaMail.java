/*
 * Sends and receives mail with the JavaMail API, set up through the public fields before each
 * call. send builds a multipart message, body text first and then each file in attachFilename,
 * encodes names, subject and body in Shift_JIS, and sends through smtp_server. reseive connects by
 * POP3, prints each INBOX message and saves attached parts to the working directory. Both return
 * null on success and the exception text on failure, and clear resets every field and list so an
 * instance can be reused.
 */
package AFCJ;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

//JavaMail
public class JavaMail
{
	public String smtp_server = new String();
	public String pop_server = new String();
	public String pop_id = new String();
	public String pop_pass = new String();

	public String fromAddres = new String();
	public String fromName = new String();

	/**
	 * Addresses and display names are parallel lists: the name at the same index is used, so each
	 * name list needs at least as many entries as its address list or send fails.
	 */
	public Vector toAddres = new Vector();
	public Vector toName = new Vector();

	public Vector ccAddres = new Vector();
	public Vector ccName = new Vector();
	
	public Vector bccAddres = new Vector();
	public Vector bccName = new Vector();
	
	public Vector attachFilename = new Vector();
	public String subject = new String();
	public String text = new String();

	public JavaMail()
	{
		clear();
		return;
	}

	public void clear()
	{
		toAddres.clear();
		toName.clear();
		ccAddres.clear();
		ccName.clear();
		bccAddres.clear();
		bccName.clear();
		attachFilename.clear();
		
		smtp_server = "";
		pop_server = "";
		pop_id = "";
		pop_pass = "";

		fromAddres = "";
		fromName = "";
		subject = "";
		text = "";
		return;
	}

	public String send()
	{
		try {
			Properties props = System.getProperties();
			// Writes the host into the JVM-wide system properties, which every later Session built
			// from them also sees.
			props.put( "mail.smtp.host", smtp_server );
			Session session = Session.getDefaultInstance( props, null );
			MimeMessage mimeMessage = new MimeMessage( session );
			mimeMessage.setFrom( new InternetAddress( fromAddres, fromName, "Shift_JIS" ) );
			
			InternetAddress[] tolist = new InternetAddress [toAddres.size()];
			int iloop=0;
			for( iloop=0; iloop<toAddres.size(); iloop++ )
			{
				// Display names are B-encoded Shift_JIS words for the header.
				tolist[iloop] = new InternetAddress( (String)toAddres.elementAt(iloop), MimeUtility.encodeWord((String)toName.elementAt(iloop),"Shift_JIS","B") );
			}
			mimeMessage.setRecipients( Message.RecipientType.TO, tolist );

			// CC and BCC headers are only set when their lists are not empty, while the To header
			// is always set.
			if ( 0 < ccAddres.size() )
			{
				InternetAddress[] cclist = new InternetAddress [ccAddres.size()];
				for( iloop=0; iloop<ccAddres.size(); iloop++ )
				{
					cclist[iloop] = new InternetAddress( (String)ccAddres.elementAt(iloop), MimeUtility.encodeWord((String)ccName.elementAt(iloop),"Shift_JIS","B") );
				}
				mimeMessage.setRecipients( Message.RecipientType.CC, cclist );
			}
			
			if ( 0 < bccAddres.size() )
			{
				InternetAddress[] bcclist = new InternetAddress [bccAddres.size()];
				for( iloop=0; iloop<bccAddres.size(); iloop++ )
				{
					bcclist[iloop] = new InternetAddress( (String)bccAddres.elementAt(iloop), MimeUtility.encodeWord((String)bccName.elementAt(iloop),"Shift_JIS","B") );
				}
				mimeMessage.setRecipients( Message.RecipientType.BCC, bcclist );
			}

			mimeMessage.setSubject( subject, "Shift_JIS");
			mimeMessage.setSentDate( new Date() );

			// Create a multiple type
			Multipart mp = new MimeMultipart();

			// Message
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText( text, "Shift_JIS");
			mp.addBodyPart( mbp1 );

			// Attachment
			for( iloop=0; iloop<attachFilename.size(); iloop++ )
			{
				MimeBodyPart mbp2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource( (String)attachFilename.elementAt(iloop) );
				mbp2.setDataHandler( new DataHandler( fds) );	
				// The attached part's name is the last path element of the listed file.
				mbp2.setFileName( fds.getName() );
				mp.addBodyPart( mbp2 );
			}

			// Set into Message
			mimeMessage.setContent( mp );	
			mimeMessage.setSentDate( new Date() );
			Transport.send( mimeMessage );
		}
		catch( Exception e )
		{
			System.out.println("smtp[" + e.toString() + "]");
			e.printStackTrace();
			return( e.toString() );
		}
		return(null);
	}
	public String reseive()
	{
		try {
			Session session = Session.getDefaultInstance(System.getProperties(),null);
			Store store = session.getStore("pop3");
			// Port -1 makes JavaMail use the protocol's default port.
			store.connect(pop_server,-1,pop_id,pop_pass);
			Folder folder = store.getDefaultFolder();
			folder = folder.getFolder("INBOX");
			// Read-only, and close(false) does not expunge, so messages stay on the server.
			folder.open(Folder.READ_ONLY);
			int totalMessages = folder.getMessageCount();
			// An empty inbox closes the folder and store and returns null early.
			if (totalMessages == 0)
			{
				folder.close(false);
				store.close();
				return(null);
			}
			Message[] messages = folder.getMessages();
		 	for( int mi=0; mi<messages.length; mi++ )
		 	{
				System.out.println( "差出人：" + messages[mi].getFrom()[0].toString() );
				System.out.println( "件名：" + messages[mi].getSubject() );
				System.out.println( "送信日時：" + messages[mi].getSentDate() );
				Object obj = messages[mi].getContent();
				if ( obj instanceof String )
				{
					System.out.println( "内容：\n" + obj );
				}
			 	else
				if ( obj instanceof Multipart )
				{
				 	Multipart mp = (Multipart)obj;
				 	int partCount = mp.getCount();
				 	for( int i=0; i<partCount; i++ )
					{
						Part part = mp.getBodyPart(i);
						String disposition = part.getDisposition();
						// Parts with no disposition, or one other than attachment or inline, are
						// printed as text; the rest are saved as files.
						if ( (null==disposition)||(!(disposition.equals(Part.ATTACHMENT)||disposition.equals(Part.INLINE))) )
						{
							System.out.println( "内容：\n" + part.getContent() );
						}
						else
						{
							String filename = part.getFileName();
							System.out.println( "添付ファイル名：" + filename );
							// getName keeps only the last path element, so the file lands in the
							// working directory; an existing file of that name is left alone and
							// the part is skipped.
							File f = new File( new File( filename ).getName() );
							if (f.exists())
							{
								System.out.println( "同名ファイルが存在していたため保存できませんでした" );
							}
							else
							{
								OutputStream os = new BufferedOutputStream( new FileOutputStream(f) );
								InputStream is = part.getInputStream();
								int c;
								while ((c = is.read()) != -1)
								{
									os.write(c);
								}
								os.close();
								System.out.println( "添付ファイルを保存しました" );
							}
						}
					}
				}
			}
			folder.close(false);
			store.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return(e.toString());
		}
		return(null);
	}
}
