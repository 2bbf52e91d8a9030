/*
 * Builds a request for VIP details of one user and product, with every parameter carried in the
 * URL and an empty XML body; createResponse supplies a GetVipInfoResponse to parse the reply.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;
import com.telnonix.english.cet6.util.MD5;

import java.io.IOException;

public class GetVipInfoRequest extends BaseXMLRequest {
	private String userId;
	private String appId;
	private String productId;
	private String sign;
	/**
	 * 
	 * @param userId 用户ID
	 * @param producdId 产品ID
	 */
	public GetVipInfoRequest(String userId, String producdId) {
		this.userId = userId;
		this.appId = "APP_ID";
		this.productId = producdId;
		// The signature covers appId, userId and productId followed by a fixed suffix, in that
		// order; changing the order or any value changes the hash the server compares.
		sign = MD5.getMD5ofStr(appId + userId + producdId + "SIGN_SALT");
		this.setAbsoluteURI("http://pay.example/pay/apiGetVip.jsp?" +
				"userId=" + userId + "&appId=" + this.appId + "&productId=" + producdId + "&sign=" + sign);
	}

	@Override
	protected void fillBody(XmlSerializer xs) throws IOException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new GetVipInfoResponse();
	}

}
