/*
 * Builds the user-profile update URL for a phone number. Each optional field is URL-encoded and
 * appended only when it is not blank. Fixed platform, type and format values and a channel-tagged
 * userfrom are then added. The fields are kept only to build that URL, and createResponse pairs
 * the request with RegistResponse.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistRequest extends BaseJSONRequest{
	private String phone;
	private String userName;
	private String school;
	private String grade;
	private String major;
	private String email;
	private String img;

	public RegistRequest(String phone,String userName,String school,String grade,String major,String email,String img) {
		this.phone = phone;
		this.userName = userName;
		this.school = school;
		this.grade = grade;
		this.major = major;
		this.email = email;
		this.img = img;
		// The phone number goes in unencoded, unlike the optional values below.
		String url = "https://www.exam-prep.example/user/setUserInfo?cellphone=" + this.phone;
		// Every argument must be non-null because trim is called on it. A whitespace-only value
		// counts as absent, e.g. userName " " adds no username parameter.
		if (!(this.userName.trim().equals(""))) {
			url += "&username=" + Uri.encode(this.userName);
		}
		if (!(this.school.trim().equals(""))) {
			url += "&school=" + Uri.encode(this.school);
		}
		if (!(grade.trim().equals(""))) {
			url += "&grade=" + Uri.encode(this.grade);
		}
		if (!(major.trim().equals(""))) {
			url += "&major=" + Uri.encode(this.major);
		}
		if (!(this.email.trim().equals(""))) {
			url += "&email=" + Uri.encode(this.email);
		}
		if (!(this.img.trim().equals(""))) {
			url += "&img=" + Uri.encode(this.img);
		}

		// userfrom joins "cet6_", the channel held by DataManager, and a fixed suffix.
		url += "&platform=android&type=app&format=json&userfrom=cet6_"+ DataManager.Instance().channel + "_9.475.0608";
		
		setAbsoluteURI(url);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new RegistResponse();
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
	}
	
}
