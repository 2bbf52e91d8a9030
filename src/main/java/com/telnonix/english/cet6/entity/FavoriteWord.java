/*
 * Word saved for a user: pronunciation, audio links, definition, examples, language and the
 * isCloud flag, plus a list of SymbolsData entries that starts null.
 */
package com.telnonix.english.cet6.entity;

import com.telnonix.english.cet6.course_video.reading.SymbolsData;

import java.util.ArrayList;

public class FavoriteWord {
	public int id;
	public String userId;
	public String Word = "";
	public String audio = "";
	public String pron = "";
	public String def = "";
	public String CreateDate = "";
	public String examples = "";
	public String userName = "";
	public String lang = "";
	public String ph_am_mp3 = "";
	public String ph_am = "";
	public String ph_tts_mp3 = "";
	public int isCloud;
	public ArrayList<SymbolsData> symbols;
}
