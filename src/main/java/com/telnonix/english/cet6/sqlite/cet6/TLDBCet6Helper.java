/*
 * Reads CET-6 exam content from a local SQLite database into entity lists: exam-time labels,
 * questions, answers, explanations and listening passages split into sentences. Each reader
 * reopens the shared handle if it is closed, runs one query built by string concatenation, maps
 * each row onto a new entity, then closes the cursor and the database before returning. Passage
 * readers run a second, private query for each passage Number to load its sentences in NumberIndex
 * order. getQuestionCsByYear runs no query; it merges the results of getTextCsByYear and
 * getSectionCbyYear. A caught exception ends a reader early, and the list it returns holds only
 * the items built before the failure.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.AnswerC;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.SubTextC;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.entity.TextC;

import java.util.ArrayList;

/**
 * Table and column names are public, non-final fields that the queries read at call time, so
 * changing one changes every later query that uses it.
 */
public class TLDBCet6Helper {
	public String DBNAME = "cet6";
	/**
	 * getYears lists exam times from TABLE_ANSWERA4; most readers below take their table name as a
	 * parameter instead of using these fields.
	 */
	public String TABLE_TEXTA4 = "texta6";
	public String TABLE_TEXTB4 = "textb6";
	public String TABLE_TEXTC4 = "textc6";
	public String TABLE_ANSWERA4 = "answera6";
	public String TABLE_ANSWERB4 = "answerb6";
	public String TABLE_ANSWERC4 = "answerc6";
	public String TABLE_EXPLAIN4 = "explain6";
	/**
	 * getTestYears lists its exam times from TABLE_TEST_ANSWERA4.
	 */
	public String TABLE_TEST_TEXTA4 = "newtype_texta6";
	public String TABLE_TEST_TEXTB4 = "newtype_textb6";
	public String TABLE_TEST_TEXTC4 = "newtype_textc6";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera6";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb6";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc6";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain6";
	/**
	 * Every WHERE clause below puts the testTime argument into the SQL without quotes, so TestTime
	 * is compared against a numeric literal.
	 */
	public String FIELD_TESTTIME = "TestTime";
	public String FIELD_NUMBER = "Number";
	public String FIELD_TIMING = "Timing";
	/**
	 * Orders the sentences within one passage Number.
	 */
	public String FIELD_NUMBERINDEX = "NumberIndex";
	public String FIELD_SENTENCE = "Sentence";
	public String FIELD_SOUND = "Sound";
	public String FIELD_SEX = "Sex";
	public String FIELD_TIMING1 = "Timing1";
	public String FIELD_TIMING2 = "Timing2";
	public String FIELD_TIMING3 = "Timing3";
	/**
	 * A positive value marks a sentence that getQuestionCsByYear replaces with the passage's
	 * question.
	 */
	public String FIELD_QWORDS = "QWords";
	
	public String FIELD_QUESTION = "Question"; 
	public String  FIELD_ANSWERA="AnswerA";
	public String  FIELD_ANSWERB="AnswerB";
	public String  FIELD_ANSWERC="AnswerC";
	public String  FIELD_ANSWERD="AnswerD";
	public String  FIELD_ANSWER="Answer";
	public String  FIELD_KEYWORD1="KeyWord1";
	public String  FIELD_KEYWORD2="KeyWord2";
	public String  FIELD_KEYWORD3="KeyWord3";
	public String  FIELD_TESTTYPE="TestType";
	public String FIELD_KEYS = "Keyss";
	public String FIELD_EXPLAIN = "Explains";
	public String FIELD_KNOWLEDGE = "Knowledge";
	private Context mContext;
	/**
	 * Shared by every reader. Each query method closes it before returning, so every call first
	 * reopens it when isOpen() is false.
	 */
	private SQLiteDatabase mDB = null;

	public TLDBCet6Helper(Context context) {
		mContext = context;
		// The handle is opened eagerly, so the first call finds it already open.
		mDB = openDatabase();
	}

	private SQLiteDatabase openDatabase() {
		// openOrCreateDatabase creates an empty file if none exists; queries on it then throw, and
		// the readers return empty lists.
		return SQLiteDatabase.openOrCreateDatabase(TLDBCet6Manager.DB_PATH + "/ring475", null);
	}

	/**
	 * Returns one TestInfo for each distinct TestTime in TABLE_ANSWERA4, newest first, with a
	 * display label derived from the digits.
	 */
	public ArrayList<TestInfo> getYears() {
		// A previous call will have closed the handle, so it is reopened here.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> list = new ArrayList<TestInfo>();
		String strSQL = "select distinct " + FIELD_TESTTIME + " from " + TABLE_ANSWERA4 + " order by "
				+ FIELD_TESTTIME + " desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TestInfo item = new TestInfo();
					// A 6-character value splits into four digits and the rest: "123456" becomes
					// "1234年56月". A 7-character value adds the seventh character as a set number:
					// "1234567" becomes "1234年56月第7套". For any other length, year stays unset, but
					// the item is still added.
					if (cursor.getString(0).length() == 6) {
						item.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4) + "月";
					} else if (cursor.getString(0).length() == 7) {
						item.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套";
					}
					// isTest false separates these entries from the ones built by getTestYears,
					// which set it to true.
					item.Progress = -1;
					item.isDownloading = false;
					item.isWaiting = false;
					item.isTest = false;
					item.type = "test";
					list.add(item);
					cursor.moveToNext();
				}
			}
			// The finally block repeats these closes, so they also run when the loop throws.
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}

	/**
	 * 獲得新題型年份
	 */
	public ArrayList<TestInfo> getTestYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> list = new ArrayList<TestInfo>();
		ArrayList<TestInfo> oldlist = new ArrayList<TestInfo>();
		ArrayList<TestInfo> xinghuolist = new ArrayList<TestInfo>();
		// Rows come back in ascending order. xinghuolist is reversed below, while oldlist keeps this
		// order.
		String strSQL = "select distinct " + FIELD_TESTTIME + " from " + TABLE_TEST_ANSWERA4 + " order by "
				+ FIELD_TESTTIME + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TestInfo item = new TestInfo();
					// These items are marked as new-type tests, unlike the items from getYears.
					item.isTest = true;
					item.type = "test";
					item.Progress = -1;
					item.isDownloading = false;
					item.isWaiting = false;
					// A 7-character value such as "1234567" becomes "1234年56月第7套" and goes to
					// oldlist. A 9- or 10-character value keeps every character from the seventh
					// on as the set number, so "123456789" becomes "1234年56月第789套星火版", and goes to
					// xinghuolist. Values of any other length are dropped.
					if (cursor.getString(0).length() == 7) {
						item.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套";
						oldlist.add(item);
					} else if (cursor.getString(0).length() == 9) {
						item.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套星火版";
						xinghuolist.add(item);
					}else if (cursor.getString(0).length() == 10) {
						item.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套星火版";
						xinghuolist.add(item);
					}
					cursor.moveToNext();
					
				}
			}
			// Adds xinghuolist from its last element to its first, so it ends up newest first.
			for (int i = 0; i < xinghuolist.size(); i++) {
				// Index size - i - 1 counts down from the end; with three items it reads 2, 1, 0.
				list.add(xinghuolist.get(xinghuolist.size() - i -1));
			}
			// The combined list therefore shows every 9- or 10-character entry before any
			// 7-character one.
			list.addAll(oldlist);
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}

	/**
	 * 根据年份读取试题A
	 * 
	 */
	public ArrayList<AnswerAB> getSectionAByYear(String testTime, String table) {
		// Returns one AnswerAB for each row of the given table with this TestTime, in ascending
		// Number order.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerAB> list = new ArrayList<AnswerAB>();
		String strSQL = "select *  from " + table + " where " + FIELD_TESTTIME
				+ " = " + testTime + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					AnswerAB item = new AnswerAB();
					int nTestTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					// TestTime is read as an integer and converted back to text, so leading zeros
					// do not survive.
					item.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.Question = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION));
					item.AnswerA=cursor.getString(cursor.getColumnIndex(FIELD_ANSWERA));
					item.AnswerB=cursor.getString(cursor.getColumnIndex(FIELD_ANSWERB));
					item.AnswerC=cursor.getString(cursor.getColumnIndex(FIELD_ANSWERC));
					item.AnswerD=cursor.getString(cursor.getColumnIndex(FIELD_ANSWERD));
					item.Answer=cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
					item.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
					// The table passed in must also have a flg column, which is read by its
					// literal name.
					item.flg = cursor.getInt(cursor.getColumnIndex("flg"));
					// Because i always equals the current size, add(i, item) appends.
					list.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	
	/**
	 * 根据年份读取标题
	 */
	public ArrayList<String> getTitleByYear(String testTime,String table) {
		// Returns the distinct Sound values for this TestTime, ordered by Number.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> list = new ArrayList<String>();
		String strSQL = "select distinct "+FIELD_SOUND+" from " + table 
				+ " where " + FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
					// Only non-null values containing ".mp3" are kept, so rows without audio add
					// no title.
					if((sound != null) && sound.contains(".mp3")){
						list.add(sound);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}

	/*获得新题型 标题*/
	public ArrayList<String> getTestTitleByYear(String testTime,String table) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> list = new ArrayList<String>();
		String strSQL = "select distinct "+FIELD_SOUND+" from " + table 
				+ " where " + FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					list.add(cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND)));
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	/**
	 * 获取解析
	 */
	public ArrayList<Explain> getExplains(String testTime,String table,int type) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Explain> list = new ArrayList<Explain>();
		String strSQL = "select *  from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Explain item = new Explain();
					int nTestTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					item.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.Keys = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYS));
					item.Explain = cursor.getString(cursor
							.getColumnIndex(FIELD_EXPLAIN));
					item.Knowledge = cursor.getString(cursor
							.getColumnIndex(FIELD_KNOWLEDGE));
					list.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	
	/**
	 * 根据年份读取新题型试题B
	 */
	public ArrayList<TextAB> getNewTypeTextsByYear(String testTime,String table,int mode) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> textAs = new ArrayList<TextAB>();
		// group by Number builds one TextAB per passage, in Number order. The sentences of each
		// item are loaded by a second query on its Number.
		String strSQL = "select * from " + table +" where " + FIELD_TESTTIME
				+ " = " + testTime + "  group by " + FIELD_NUMBER + " order by " + FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					TextAB item = new TextAB();
					// TestTime is copied from the argument rather than read from the row.
					item.TestTime = testTime;
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					// The Number is read as text and spliced into the per-passage query.
					item.subTexts = getSubTextByTestNum(testTime, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),table,mode);
					// the first sentence with a sound file names the item's sound
					for(Text text : item.subTexts){
						if(text.Sound != null && text.Sound.length() != 0){
							String sound = text.Sound;
							// The outer test already excludes null and empty strings, so this only
							// turns the literal text "null", in any case, into "". If no sentence
							// has a sound, item.Sound stays unset.
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							item.Sound = sound;
							break;
						}
					}
					textAs.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return textAs;
	}

	/**
	 * 根据年份读取试题B
	 */
	public ArrayList<TextAB> getTextsByYear(String testTime,String table,int mode) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> textAs = new ArrayList<TextAB>();
		String strSQL = "select * from " + table +" where " + FIELD_TESTTIME
				+ " = " + testTime + "  group by "+FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					TextAB item = new TextAB();
					item.TestTime = testTime;
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.subTexts = getSubTextByTestNum(testTime, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),table,mode);
					// the first sentence with a sound file names the item's sound
					for(Text text : item.subTexts){
						if(text.Sound != null && text.Sound.length() != 0){
							String sound = text.Sound;
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							item.Sound = sound;
							break;
						}
					}
					textAs.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return textAs;
	}
	
	
	/**
	 * 根据年份读取试题C
	 */
	public ArrayList<AnswerC> getSectionCbyYear(String testTime,String table) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();
		String strSQL = "select *  from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					AnswerC item = new AnswerC();
					int nTestTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					item.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.Question = cursor.getString(cursor.getColumnIndex("Question"));
					item.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					item.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					item.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					item.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					item.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					// Counts the keywords that are non-null and non-empty. For example, KeyWord1
					// "a", KeyWord2 "" and KeyWord3 null give 1.
					int keyWordsCount =0;
					if (item.KeyWord1 != null && item.KeyWord1.length() != 0) {
						++keyWordsCount;
					}
					if (item.KeyWord2 != null && item.KeyWord2.length() != 0) {
						++keyWordsCount;
					}
					if (item.KeyWord3 != null && item.KeyWord3.length() != 0) {
						++keyWordsCount;
					}
					item.KeyWordsCount=keyWordsCount;
					answerCs.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return answerCs;
	}

	/**
	 * Loads the sentences of one passage, identified by TestTime and Number, in ascending
	 * NumberIndex order.
	 */
	private ArrayList<Text> getSubTextByTestNum(String testTime, String number,String table,int mode) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> list = new ArrayList<Text>();
		String strSQL = "select * from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " and " + FIELD_NUMBER + " = " + number
				+ " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					Text item = new Text();
					item.TitleTime = testTime;
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					item.Timing = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING));
					item.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					// The Chinese translation is read from the SentenceCn column by its literal
					// name.
					item.SentenceCN = cursor
							.getString(cursor.getColumnIndex("SentenceCn"));
					item.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// Sex is read only when mode is 0; for any other mode the table needs no Sex
					// column, and Sex stays unset.
					if(mode == 0){
						item.Sex = cursor.getString(cursor.getColumnIndex(FIELD_SEX));
					}
					list.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			// Unlike the public readers, this reader prints the stack trace of a caught exception.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	
	

	
	/**
	 * 根据年份读取试题C
	 */
	public ArrayList<AnswerC> getSectionCByYear(String testTime,String table) {
		// Same query and mapping as getSectionCbyYear, whose name differs only in the case of one
		// letter.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();
		String strSQL = "select *  from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					AnswerC item = new AnswerC();
					int nTestTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					item.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.Question = cursor.getString(cursor.getColumnIndex("Question"));
					item.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					item.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					item.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					item.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					item.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					int keyWordsCount =0;
					if (item.KeyWord1 != null && item.KeyWord1.length() != 0) {
						++keyWordsCount;
					}
					if (item.KeyWord2 != null && item.KeyWord2.length() != 0) {
						++keyWordsCount;
					}
					if (item.KeyWord3 != null && item.KeyWord3.length() != 0) {
						++keyWordsCount;
					}
					item.KeyWordsCount=keyWordsCount;
					answerCs.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return answerCs;
	}
	
	
	/**
	 * 根据年份读取试题C
	 */
	public ArrayList<TextC> getTextCsByYear(String testTime,String table) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextC> textCs = new ArrayList<TextC>();
		// Only the distinct Numbers are selected here; sentence columns are read by the second
		// query.
		String strSQL = "select distinct "+ FIELD_NUMBER +" from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					TextC item = new TextC();
					item.TestTime = testTime;
					item.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					item.subTextCs = getSubTextCbyTestNum(testTime, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),table);
					textCs.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return textCs;
	}
	
	

	/**
	 * 将读取Q单词位置的字符串用提旬代替
	 */
	public ArrayList<String> getQuestionCsByYear(String testTime,String table,ArrayList<TextC> sectionCtext,ArrayList<AnswerC> sectionAnswerC) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0; i < sectionCtext.size(); i++){
			for(int j = 0; j < sectionCtext.get(i).subTextCs.size(); j++){
				// Each marked sentence in a passage adds that passage's question again, so two
				// marked sentences add it twice.
				if(sectionCtext.get(i).subTextCs.get(j).Qwords > 0){
					list.add(sectionAnswerC.get(i).Question);
				}else{
					list.add(sectionCtext.get(i).subTextCs.get(j).Sentence);
				}
			}
		}
		return list;
	}
	
	
	
	
	
	/**
	 * Loads the sentences of one section C passage in NumberIndex order, with three timings and
	 * the Qwords marker used by getQuestionCsByYear.
	 */
	private ArrayList<SubTextC> getSubTextCbyTestNum(String testTime,String number,String table) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<SubTextC> list = new ArrayList<SubTextC>();
		String strSQL = "select * from " + table+ " where " + FIELD_TESTTIME
				+ " = " + testTime + " and " + FIELD_NUMBER + " = " + number
				+ " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(strSQL, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int i = 0; i < count; i++) {
					SubTextC item = new SubTextC();
					item.NumberIndex =cursor.getInt(cursor.getColumnIndex("NumberIndex"));
					item.Timing1 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING1));
					item.Timing2 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING2));
					item.Timing3 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING3));
					item.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					item.Qwords = cursor.getInt(cursor
						    .getColumnIndex(FIELD_QWORDS));
					list.add(i, item);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			// Prints the stack trace of a caught exception, as getSubTextByTestNum does; the list
			// built so far is still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}

	
	
	
}
