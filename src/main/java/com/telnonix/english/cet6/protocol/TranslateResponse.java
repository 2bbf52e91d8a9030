/*
 * Groups the info entries of a "200" reply into Translate questions, appended to listWritting in
 * order. Consecutive entries that share a compname build one Translate: its text, text_cn, comment
 * and question gather each sentence. Its id, compname and other metadata are overwritten by every
 * entry. A change of compname pushes the finished Translate and starts a new one.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Translate;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateResponse extends BaseJSONResponse {

	public String result = "";

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject body = new JSONObject(bodyElement);
			result = body.getString("result_code");// 200
			Translate ti = new Translate();
			if (result.equals("200")) {
				JSONArray json = body.getJSONArray("info");
				String compnameTmp = "";
				for (int i = 0; i < json.length(); i++) {
					JSONObject info = json.getJSONObject(i);
					String text = "";
					// A null or absent field becomes an empty string, and "@@@" in the four text
					// fields becomes a seven-underscore blank, so "go @@@ home" reads "go _______
					// home".
					if (info.isNull("text")) {
						text = "";
					} else {
						text = info.getString("text");
						text = text.replace("@@@", "_______");
					}
					String text_cn = "";
					if (info.isNull("text_cn"))
						text_cn = "";
					else {
						text_cn = info.getString("text_cn");
						text_cn = text_cn.replace("@@@", "_______");
					}
					String comment = "";
					if (info.isNull("comment"))
						comment = "";
					else {
						comment = info.getString("comment");
						comment = comment.replace("@@@", "_______");
					}
					String question = "";
					if (info.isNull("question"))
						question = "";
					else {
						question = info.getString("question");
						question = question.replace("@@@", "_______");
					}
					String compname = "";
					if (info.isNull("compname"))
						compname = "";
					else {
						compname = info.getString("compname");
					}
					if (!info.isNull("wechaturl")) {
						info.getString("wechaturl");
					}
					String senindex = "";
					if (info.isNull("senindex"))
						senindex = "";
					else {
						senindex = info.getString("senindex");
					}
					// An empty compname on the first entry equals the starting compnameTmp, so it
					// takes the same-group path below instead of starting a group.
					if (!compname.trim().equals(compnameTmp)) {
						if (!compnameTmp.equals("")) {
							// 把本题目添加到list中，且清空本次的数据
							listWritting.add(ti);
							ti = new Translate();
						}
						// Each sentence is appended after a blank line with its senindex prefix;
						// for example, entries A/1 "x @@@", A/2 "y", B/1 "z" give two Translates:
						// A gains "\r\n\r\n1、x _______" then "\r\n\r\n2、y", and B gains
						// "\r\n\r\n1、z".
						ti.text = ti.text + "\r\n\r\n" + senindex + "、" + text;
						ti.text_cn = ti.text_cn + "\r\n\r\n" + senindex + "、" + text_cn;
						// A comment of exactly "暂无" replaces everything gathered so far instead of
						// being appended.
						if (comment.equals("暂无")) {
							ti.comment = "暂无";
						} else {
							ti.comment = ti.comment + "\r\n\r\n" + comment;
						}
						ti.question = ti.question + "\r\n\r\n" + senindex + "、" + question;
					} else {
						// For a repeated compname containing "第", the fields are overwritten with
						// this entry's values and no senindex prefix, so only the latest such
						// entry's text remains.
						if (compname.contains("第")) {
							ti.text = info.isNull("text") ? "" : (info.getString("text").replace("@@@", "_______"));
							ti.text_cn = info.isNull("text_cn") ? "" : (info.getString("text_cn").replace("@@@", "_______"));
							ti.comment = info.isNull("comment") ? "" : (info.getString("comment").replace("@@@", "_______"));
							ti.question = info.isNull("question") ? "" : (info.getString("question").replace("@@@", "_______"));
							ti.compname = info.isNull("compname") ? "" : (info.getString("compname"));
							ti.wechaturl = info.isNull("wechaturl") ? "" : (info.getString("wechaturl"));
						} else {
							ti.text = ti.text + "\r\n\r\n" + senindex + "、" + text;
							ti.text_cn = ti.text_cn + "\r\n\r\n" + senindex + "、" + text_cn;
							if (comment.equals("暂无")) {
								ti.comment = "暂无";
							} else {
								ti.comment = ti.comment + "\r\n\r\n" + comment;
							}
							ti.question = ti.question + "\r\n\r\n" + senindex + "、" + question;
						}

					}
					// Runs for every entry, so these fields end up holding the group's last entry.
					ti.id = info.isNull("id") ? "" : (info.getString("id"));
					ti.compnum = info.isNull("compnum") ? "" : (info.getString("compnum"));
					ti.senindex = info.isNull("senindex") ? "" : (info.getString("senindex"));
					ti.compname = info.isNull("compname") ? "" : (info.getString("compname"));
					ti.wechaturl = info.isNull("wechaturl") ? "" : (info.getString("wechaturl"));
					ti.titlename = info.isNull("titlename") ? "" : (info.getString("titlename"));
					ti.categoryid = info.isNull("categoryid") ? "" : (info.getString("categoryid"));
					ti.categoryname = info.isNull("categoryname") ? "" : (info.getString("categoryname"));
					ti.imagename = info.isNull("imagename") ? "" : (info.getString("imagename"));
					ti.is_valid = info.isNull("is_valid") ? "" : (info.getString("is_valid"));
					ti.date_recorded = info.isNull("is_valid") ? "" : (info.getString("id"));
					ti.app = info.isNull("app") ? "" : (info.getString("app"));
					ti.order = info.isNull("order") ? "" : (info.getString("order"));
					// Stored untrimmed; an empty compname on the final entry keeps the last
					// Translate from being pushed below.
					compnameTmp = compname;
				}
				// the last question is only complete once the loop ends
				if (!compnameTmp.equals("")) {
					listWritting.add(ti);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Created with the object, so it is never null; after a JSONException it keeps the questions
	 * pushed so far.
	 */
	public ArrayList<Translate> listWritting = new ArrayList<Translate>();
}
