/*
 * Builds mail-operation requests against one endpoint, chosen by constructor: deleting a message
 * by id, or inserting a new message to another user. All data travels in the URL, and replies go
 * to MailOpResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MailOpRequest extends BaseXMLRequest
{
	public MailOpRequest(String userid,String id)
	{
		this.setAbsoluteURI("http://mail.example/voa/updateMail.jsp?userId="+userid+"&groupName=Iyuba"+"&mod=delete"+"&id="+id);					//删除私信
	}
	
	public MailOpRequest(String userid,String username,String comment,String imgsrc,String peopleID)
	{
		// Only comment passes through encodeParam; username, imgsrc and the ids are concatenated
		// as given.
		this.setAbsoluteURI("http://mail.example/voa/updateMail.jsp?"
				+"userId="+userid+"&groupName=Iyuba"+
				"&userName="+username+
				"&imgSrc="+imgsrc+"&toGroupName=Iyuba"+
				"&toUserId="+peopleID+
				"&comment="+encodeParam(comment)+
				"&mod=insert");		//写私信
	}

	private static String encodeParam(String value)
	{
		// A null comment returns null, which the string concatenation then writes as "null".
		if (value == null)
			return null;
		try
		{
			// URLEncoder writes spaces as "+", so they are rewritten to "%20". A literal plus has
			// already become "%2B", so only spaces change; for example, "see you" becomes
			// "see%20you".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	@Override
	protected void fillBody(XmlSerializer xs) throws IOException
	{		
	}
	
	@Override
	public BaseHttpResponse createResponse()
	{
		return new MailOpResponse();
	}
}
