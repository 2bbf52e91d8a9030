/*
 * Two-method callback: finish is handed the BaseHttpResponse, and error carries no details.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;

public interface ProtocolResponse {
	public void finish(BaseHttpResponse response);
	public void error();
}
