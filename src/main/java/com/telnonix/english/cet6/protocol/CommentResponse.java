/*
 * Parses an XML page of comments into Comment objects. totalPage is read once from the body and
 * copied onto every comment. Each row child then becomes one Comment, with each field read in its
 * own try block. A failure on one field leaves that field at its default while the remaining
 * fields are still read.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Comment;
import com.telnonix.english.cet6.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet6.frame.util.Utility;
import com.telnonix.english.cet6.frame.util.kXMLElement;

import java.util.ArrayList;
import java.util.Vector;

public class CommentResponse extends BaseXMLResponse {

	public ArrayList<Comment> Comments = new ArrayList<>();
	
	public int total;

	@Override
	protected boolean extractBody(kXMLElement headerEleemnt,
			kXMLElement bodyElement) {
		Vector chidren = bodyElement.getChildren();
		// This read is not guarded, so a non-numeric totalPage throws out of extractBody before
		// any row is read.
		total = Integer.parseInt(Utility.getSubTagContent(bodyElement, "totalPage"));
		for (int i = 0; i < chidren.size(); i++) {
			kXMLElement item = (kXMLElement) chidren.elementAt(i);
			// Children with other tag names, such as totalPage, are skipped.
			if (item.getTagName().equals("row")) {

				Comment com = new Comment();

				try {
					// If id is not numeric, com.id keeps its default and the rest of the row is
					// still read.
					com.id = Integer.parseInt(Utility.getSubTagContent(item, "id"));
				} catch (Exception e) {
					
				}

				try {
					com.userid = Utility.getSubTagContent(item, "userId");
				} catch (Exception e) {
					
				}

				try {
					com.username = Utility.getSubTagContent(item, "userName");
				} catch (Exception e) {
					
					e.printStackTrace();
				}

				try {
					com.imgsrc = Utility.getSubTagContent(item, "imgSrc");

				} catch (Exception e) {
					
				}

				try {
					com.body = Utility.getSubTagContent(item, "shuoShuo");

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				try {
					com.date = Utility.getSubTagContent(item, "createDate");

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				// flag is set to 0 for every comment parsed here.
				com.flag = 0;
                com.totalPage = total;
				
				
				this.Comments.add(com);

			}
		}

		return true;
	}
}
