/*
 * Builds the GET URL that posts a comment on a topic. Both constructors encode each text parameter
 * with spaces as %20, and the second also appends a numeric toId. The reply is parsed by
 * ExpressionResponse, not ExplainResponse.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExplainRequest extends BaseXMLRequest {

	/**
	 * Keeps the topic id given to the constructor; the same value is also sent in the URL.
	 */
	String bbcid = "0";
	
	public ExplainRequest(String userid, String bbcid, String comments,String imgurl,String userName) {
		
		this.bbcid = bbcid;
		setAbsoluteURI("http://apps.comment-board.example/voa/updateShuoShuo.jsp"+"?userId="+encodeParam(userid)+"&groupName=iyuba&mod=insert&topicId="+encodeParam(bbcid)+"&comment="+encodeParam(comments)+"&imgSrc="+encodeParam(imgurl)+"&userName="+encodeParam(userName));
		
	}
	public ExplainRequest(String userid, String bbcid, String comments,String imgurl,String userName,int to) {
		
		this.bbcid = bbcid;
		// Only this constructor sends the comment through makeComment; the first one encodes it
		// directly. So only this form sends whitespace-only text as empty, and only this form
		// throws on a null comment.
		setAbsoluteURI("http://apps.comment-board.example/voa/updateShuoShuo.jsp"+"?userId="+encodeParam(userid)+"&groupName=iyuba&mod=insert&topicId="+encodeParam(bbcid)+"&comment="+makeComment(comments)+"&imgSrc="+encodeParam(imgurl)+"&userName="+encodeParam(userName)+"&toId="+to);
	}

	@Override
	protected void fillBody(XmlSerializer serializer) throws IOException {
	}
	@Override
	public BaseHttpResponse createResponse() {
		return new ExpressionResponse();
	}
	
	// 对评论进行 URL 编码，空格替换为 %20
	private String makeComment(String comments){
		// A comment made only of spaces, such as three spaces, trims to empty and is sent empty.
		// Any other text is encoded untrimmed, so its leading and trailing spaces survive as %20.
		String trimmed = comments.trim();
		String temp = "";
		if(!trimmed.equals("")){
			temp = comments;
		}
		return encodeParam(temp);
	}

	private static String encodeParam(String value){
		try {
			// URLEncoder turns spaces into +, which is then rewritten to %20. A literal plus is
			// already %2B at that point, so "1+1" becomes "1%2B1". A null value is sent as the
			// text null.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
