/*
 * Accepts the XML reply of the VIP-info request without reading its header or body elements.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet6.frame.util.kXMLElement;

/**
 * XML reply of GetVipInfoRequest. No caller reads anything from it.
 */
public class GetVipInfoResponse extends BaseXMLResponse {

	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {
		// Returns true whatever the elements hold.
		return true;
	}
}
