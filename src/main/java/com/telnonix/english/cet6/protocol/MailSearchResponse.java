/*
 * Turns an XML mail listing into Comment objects. The totalPage tag is read once, then every row
 * child becomes a Comment appended to Comments in document order, each stamped with that page
 * total.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Comment;
import com.telnonix.english.cet6.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet6.frame.util.Utility;
import com.telnonix.english.cet6.frame.util.kXMLElement;

import java.util.ArrayList;
import java.util.Vector;

public class MailSearchResponse extends BaseXMLResponse
{
	public ArrayList<Comment> Comments;
	public int total;
	
	public MailSearchResponse()
	{
		Comments = new ArrayList<Comment>();
	}
	
	@Override
	protected boolean extractBody(kXMLElement headerEleemnt, kXMLElement bodyElement)
	{
		Vector vc = bodyElement.getChildren();
		
		// This parse sits outside any try, so a missing or non-numeric totalPage throws out of
		// extractBody before any row is read.
		total = Integer.parseInt(Utility.getSubTagContent(bodyElement, "totalPage"));
		
		for (int nIndex = 0 ; nIndex < vc.size(); nIndex++) {
			kXMLElement child = (kXMLElement)vc.elementAt(nIndex);
			
			// Children with other tag names, such as totalPage itself, are skipped.
			if(child.getTagName().equals("row")){
				Comment comm = new Comment();
				
				// Every field sits in its own try, so one bad value leaves that field at its
				// default and the row is still added.
				try{
					comm.id = Integer.parseInt(Utility.getSubTagContent(child, "id"));
				}catch(Exception e){
					
				}
				try{
					comm.userid = Utility.getSubTagContent(child, "userId");
				}catch(Exception e){
					
				}
				try{
					comm.username = Utility.getSubTagContent(child, "userName");
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					comm.imgsrc = Utility.getSubTagContent(child, "imgSrc");
				}catch(Exception e){
					
				}
				try{
					String str = Utility.getSubTagContent(child, "shuoShuo");
					// Keeps only the text after the last colon: "Tom:hello" gives "hello". Text
					// without a colon is kept whole, because lastIndexOf returns -1 and the
					// substring starts at 0.
					comm.body = (str.substring(str.lastIndexOf(":")+1));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					comm.flag = Integer.parseInt(Utility.getSubTagContent(child, "flg"));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					comm.date = Utility.getSubTagContent(child, "createDate");
				}catch(Exception e){
					e.printStackTrace();	
				}
				comm.totalPage = total;				
				Comments.add(comm);
			}
		}		

		return true;
	}
}
