/*
 * Reads the result and total tags from an XML reply to a mail operation.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet6.frame.util.Utility;
import com.telnonix.english.cet6.frame.util.kXMLElement;

public class MailOpResponse extends BaseXMLResponse
{
	public String result;
	public String total;
	
	@Override
	protected boolean extractBody(kXMLElement headerEleemnt, kXMLElement bodyElement)
	{		
		result = Utility.getSubTagContent(bodyElement, "result");
		
		// total is optional: any exception while reading it is dropped and total stays null,
		// whereas an exception while reading result propagates.
		try{
			total = Utility.getSubTagContent(bodyElement, "total");
		}catch(Exception e){
			
		}
		return true;
	}
}
