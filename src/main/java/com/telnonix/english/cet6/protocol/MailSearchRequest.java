/*
 * Builds a request selecting one user's messages for topic 0 with pageCounts set to 100.
 * Parameters travel in the URL, the XML body is empty, and the reply goes to MailSearchResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

public class MailSearchRequest extends BaseXMLRequest
{
	public MailSearchRequest(String userid)
	{
		this.setAbsoluteURI("http://mail.example/voa/updateMail.jsp?userId="+userid+"&groupName=Iyuba"+ "&mod=select" +"&topicId=0"+"&pageCounts=100");
	}
	
	@Override
	protected void fillBody(XmlSerializer xs) throws IOException
	{
	}
	
	@Override
	public BaseHttpResponse createResponse()
	{
		return new MailSearchResponse();
	}
}
