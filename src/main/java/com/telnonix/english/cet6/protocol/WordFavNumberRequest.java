/*
 * Builds the GET request for how many words a phone number has favourited, reusing the paging
 * parameters of the list request; WordFavNumberResponse reads the count.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏单词数
 *
 */
public class WordFavNumberRequest extends BaseJSONRequest {

	/**
	 * 
	 * @param _pageNumber 当前页
	 * @param _phoneNumber
	 */
	public WordFavNumberRequest(int _pageNumber, String _phoneNumber,int _pageSize) {
        // Only the phone number is encoded; page and per_page are sent as plain integers.
        setAbsoluteURI("https://www.wordstudy.example/word/getfavconut?app=cet6&cellphone="+Uri.encode(_phoneNumber)+"&page="+_pageNumber+"&per_page="+_pageSize);
	}

	@Override
	public BaseHttpResponse createResponse() {
	    return new WordFavNumberResponse();
	}
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
    }
}
