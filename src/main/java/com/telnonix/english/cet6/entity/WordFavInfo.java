/*
 * Serializable holder for a word with def, pron, audio, is_fav and phonetic Strings and a list of
 * SymbolsData.
 */
package com.telnonix.english.cet6.entity;

import com.telnonix.english.cet6.course_video.reading.SymbolsData;

import java.io.Serializable;
import java.util.ArrayList;

//单词解析
public class WordFavInfo implements Serializable {
	public String time_record ;
	public String phone_number ;
	public String audio ;
	public String platform ;
	public String def ;
	public String word;
	public String userfrom ;
	public String pron;
	public String id ;
	public String is_fav;
	/**
	 * Null until assigned; Java serialization of an instance with entries here needs SymbolsData
	 * to be Serializable too.
	 */
	public ArrayList<SymbolsData> symbols;
   public String lang="";
   public String testpart;
   public String ph_am_mp3="";
   public String ph_am="";
   public String ph_tts_mp3="";
}
