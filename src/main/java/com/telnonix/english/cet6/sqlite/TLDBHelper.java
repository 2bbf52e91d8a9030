/*
 * Reads exam material from one local SQLite file: the available test dates, questions and answers
 * for each section, explanations, and transcript sentences with timings and sound file names. A
 * caller first lists tests with getYears or getTestYears, then passes a TestTime value and a table
 * name to the section methods, which map each row to an entity object. Text methods work in two
 * levels: one query finds each distinct Number, then a nested query per Number loads its sub texts
 * ordered by NumberIndex. All methods share the single mDB handle, reopening it when it is closed
 * and closing it again before returning.
 */
package com.telnonix.english.cet6.sqlite;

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

public class TLDBHelper {
	public String DBNAME = "kaoyanreading";
	/**
	 * Table names for the regular sets; getYears reads TABLE_ANSWERA4, while the section methods
	 * take their table as an argument instead of reading these fields.
	 */
	public String TABLE_TEXTA4 = "texta6";
	public String TABLE_TEXTB4 = "textb6";
	public String TABLE_TEXTC4 = "textc6";
	public String TABLE_ANSWERA4 = "answera6";
	public String TABLE_ANSWERB4 = "answerb6";
	public String TABLE_ANSWERC4 = "answerc6";
	public String TABLE_EXPLAIN4 = "explain6";
	
	/**
	 * Counterparts with the newtype_ prefix; getTestYears lists its dates from
	 * TABLE_TEST_ANSWERA4.
	 */
	public String TABLE_TEST_TEXTA4 = "newtype_texta6";
	public String TABLE_TEST_TEXTB4 = "newtype_textb6";
	public String TABLE_TEST_TEXTC4 = "newtype_textc6";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera6";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb6";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc6";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain6";
	/**
	 * Column names shared by the queries below; the columns flg and SentenceCn are named inline
	 * further down instead of here.
	 */
	public String FIELD_TESTTIME = "TestTime";
	public String FIELD_NUMBER = "Number";
	public String FIELD_TIMING = "Timing";
	public String FIELD_NUMBERINDEX = "NumberIndex";
	public String FIELD_SENTENCE = "Sentence";
	public String FIELD_SOUND = "Sound";
	public String FIELD_SEX = "Sex";
	public String FIELD_TIMING1 = "Timing1";
	public String FIELD_TIMING2 = "Timing2";
	public String FIELD_TIMING3 = "Timing3";
	public String FIELD_QWORDS = "QWords";
	public String FIELD_QUESTION = "Question";
	public String FIELD_ANSWERA = "AnswerA";
	public String FIELD_ANSWERB = "AnswerB";
	public String FIELD_ANSWERC = "AnswerC";
	public String FIELD_ANSWERD = "AnswerD";
	public String FIELD_ANSWER = "Answer";
	public String FIELD_KEYWORD1 = "KeyWord1";
	public String FIELD_KEYWORD2 = "KeyWord2";
	public String FIELD_KEYWORD3 = "KeyWord3";
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_KEYS = "Keyss";
	public String FIELD_EXPLAIN = "Explains";
	public String FIELD_KNOWLEDGE = "Knowledge";
	/**
	 * The one connection every method uses. Each query method closes it before returning, so it
	 * stays open only during a call, and the isOpen check at the top of every method reopens it.
	 */
	private SQLiteDatabase mDB = null;
	private Context mContext = null;

	/**
	 * Opens the database at once, so mDB is non-null from construction on and the methods only
	 * test isOpen, never null.
	 */
	public TLDBHelper(Context context) {
		this.mContext = context;
		mDB = openDatabase();
	}

	/**
	 * Opens, or creates if absent, the file named ring475 under TLDBManager.DB_PATH; the DBNAME
	 * field plays no part in this path.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(TLDBManager.DB_PATH + "/"
				+ "ring475", null);
	}

	/**
	 * Lists the regular test dates, newest first, as display labels. Each entry gets Progress -1,
	 * isTest false, both download flags false and type "test".
	 */
	public ArrayList<TestInfo> getYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		// distinct collapses the many answer rows of one test into a single TestTime.
		String querySql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_ANSWERA4 + " order by " + FIELD_TESTTIME + " desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			// On an empty table the loop is skipped and an empty list is returned.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					TestInfo testInfo = new TestInfo();
					// The length of the TestTime text picks the label format: 201612 becomes
					// 2016年12月, and 2016121 becomes 2016年12月第1套. Any other length leaves year
					// unset, but the entry is still added.
					if(cursor.getString(0).length()==6){
						testInfo.year = cursor.getString(0).substring(0,4)+"年"
							+cursor.getString(0).substring(4)+"月";
					}else if(cursor.getString(0).length()==7){
						testInfo.year = cursor.getString(0).substring(0,4)+"年"+
								cursor.getString(0).substring(4,6)+"月"+
								"第"+cursor.getString(0).substring(6)+"套";
					}
					testInfo.Progress = -1;
					testInfo.isDownloading = false;
					testInfo.isWaiting = false;
					testInfo.isTest = false;
					testInfo.type = "test";
					years.add(testInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			// The finally block closes the cursor and database even when the query throws. The
			// empty catch swallows the failure, so the caller gets the rows read up to that point
			// and cannot tell an error from an empty table.
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}

		}
		return years;
	}
	/**
	 * Lists newtype test dates in two groups. Seven-character values keep the ascending order of
	 * the query. Nine- and ten-character values get the 星火版 suffix and are reversed so they run
	 * descending. Values of any other length are dropped.
	 */
	public ArrayList<TestInfo> getTestYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		ArrayList<TestInfo> otherYears = new ArrayList<TestInfo>();
		ArrayList<TestInfo> spyears = new ArrayList<TestInfo>();
		String querySql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_TEST_ANSWERA4 + " order by " + FIELD_TESTTIME + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					TestInfo testInfo = new TestInfo();
					testInfo.isTest = true;
					testInfo.type = "test";
					testInfo.Progress = -1;
					testInfo.isDownloading = false;
					testInfo.isWaiting = false;
					// Length picks both the label and the group. For example, 201612011 becomes
					// 2016年12月第011套星火版, because substring(6) takes every character after the
					// month.
					if(cursor.getString(0).length()==7){
						testInfo.year = cursor.getString(0).substring(0,4)+"年"+
								cursor.getString(0).substring(4,6)+"月"+
								"第"+cursor.getString(0).substring(6)+"套";
						otherYears.add(testInfo);
					}else if(cursor.getString(0).length()==9) {
						testInfo.year = cursor.getString(0).substring(0, 4) + "年" +
									cursor.getString(0).substring(4, 6) + "月" +
									"第" + cursor.getString(0).substring(6) + "套星火版";
						spyears.add(testInfo);
					}else if(cursor.getString(0).length()==10){
						testInfo.year = cursor.getString(0).substring(0,4)+"年"+
								cursor.getString(0).substring(4,6)+"月"+
								"第"+cursor.getString(0).substring(6)+"套星火版";
						spyears.add(testInfo);
					}
					cursor.moveToNext();
				}
			}
			// special editions first, newest first, then the regular sets
			for(int i=0;i<spyears.size();i++){
				// Reading from the end while i counts up reverses spyears: with three entries, i =
				// 0, 1, 2 reads indices 2, 1, 0.
				years.add(spyears.get(spyears.size()-i-1));
			}
			years.addAll(otherYears);
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}

		}
		return years;
	}


	/**
	 * Loads the question-and-answer rows of one test from the given table in ascending Number
	 * order. testTime is spliced into the SQL without quotes, so it must be numeric text such as
	 * 201612. The TestTime set on each row is rebuilt through getInt and is therefore the number's
	 * decimal form.
	 */
	public ArrayList<AnswerAB> getSectionAByYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerAB> listAnswerAB = new ArrayList<AnswerAB>();
		String querySql = "select *  from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					AnswerAB mAnswerAB = new AnswerAB();
					int tTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					mAnswerAB.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					mAnswerAB.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					mAnswerAB.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					mAnswerAB.AnswerA = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERA));
					mAnswerAB.AnswerB = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERB));
					mAnswerAB.AnswerC = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERC));
					mAnswerAB.AnswerD = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERD));
					mAnswerAB.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					mAnswerAB.Sound = cursor.getString(cursor.
							getColumnIndex(FIELD_SOUND));
					// flg is read by a literal column name, so the table must have that column as
					// well as the FIELD_ columns used above.
					mAnswerAB.flg = cursor.getInt(cursor.
							getColumnIndex("flg"));
					// add(index, ...) appends here, because index equals the current list size on
					// every pass.
					listAnswerAB.add(index, mAnswerAB);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listAnswerAB;
	}

	/**
	 * Returns the distinct sound file names of one test in Number order. It keeps only non-null
	 * values that contain .mp3, so rows without a usable sound add nothing.
	 */
	public ArrayList<String> getTitleByYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> listTitles = new ArrayList<String>();
		String querySql = "select distinct " + FIELD_SOUND+ " from "
		+ tableName + " where " + FIELD_TESTTIME + " = " + testTime
		+ " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					String sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					if(sound!=null&&sound.contains(".mp3"))
					listTitles.add(sound);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listTitles;
	}
	/**
	 * Runs the same query as getTitleByYear but without the .mp3 filter, so the list can hold a
	 * null or empty entry for rows without sound.
	 */
	public ArrayList<String> getTestTitleByYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> listTitles = new ArrayList<String>();
		String querySql = "select distinct " + FIELD_SOUND+ " from "
				+ tableName + " where " + FIELD_TESTTIME + " = " + testTime
				+ " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					String sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					listTitles.add(sound);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listTitles;
	}
	/**
	 * Loads the Keyss, Explains and Knowledge columns of one test into Explain objects in
	 * ascending Number order.
	 */
	public ArrayList<Explain> getExplains(String testTime,String tableName,int sectionTP) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Explain> listExplains = new ArrayList<Explain>();
		String querySql = "select *  from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = mDB.rawQuery(querySql, null);
			count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					Explain mExplain = new Explain();
					int tTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					mExplain.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					mExplain.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					mExplain.Keys = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYS));
					mExplain.Explain = cursor.getString(cursor
							.getColumnIndex(FIELD_EXPLAIN));
					mExplain.Knowledge = cursor.getString(cursor
							.getColumnIndex(FIELD_KNOWLEDGE));
					listExplains.add(index, mExplain);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listExplains;
	}
	
	/**
	 * Builds one TextAB per Number, in Number order, and fills each with all sub texts of that
	 * Number, as getTextsByYear does.
	 */
	public ArrayList<TextAB> getNewTypeTextsByYear(String testtime,String tableName,int sectionTP) {
		// group by yields one row per Number, and only that row's Number is used. Which row SQLite
		// picks for each group therefore does not change the result.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> listTextA = new ArrayList<TextAB>();
		String querySql = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testtime + "  group by " + FIELD_NUMBER + " order by " + FIELD_NUMBER;

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int index = 0; index < count; index++) {
					TextAB textA = new TextAB();
					textA.TestTime = testtime;
					textA.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					// Number is passed to the sub-query as text from getString. The nested call
					// closes mDB when it returns, and on the next pass its own isOpen check
					// reopens it.
					textA.subTexts = getSubTextByTestNum(testtime,cursor.getString(
							cursor.getColumnIndex(FIELD_NUMBER)),tableName,sectionTP);
					// the first sub text with a sound file gives the sound of the whole text
					for (Text text : textA.subTexts) {
						// Only the first sub text with a non-empty Sound counts. A literal "null"
						// string in any case becomes "" and still ends the search: for sounds
						// null, "", "NULL", "b.mp3" the text gets "" and b.mp3 is never reached.
						// If no sub text has a sound, textA.Sound keeps its default.
						if (text.Sound != null
								&& text.Sound.length() != 0) {
							String sound = text.Sound;
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							textA.Sound = sound;
							break;
						} 
					}

					listTextA.add(index, textA);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return listTextA;
	}
	/**
	 * Builds one TextAB per distinct Number of the test, each holding its sub texts in NumberIndex
	 * order. The query has no order by clause, so the list follows the order in which SQLite
	 * returns the groups, not an explicit Number sort.
	 */
	public ArrayList<TextAB> getTextsByYear(String testtime,String tableName,int sectionTP) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> listTextA = new ArrayList<TextAB>();
		String querySql = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testtime + "  group by " + FIELD_NUMBER;

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int index = 0; index < count; index++) {
					TextAB textA = new TextAB();
					textA.TestTime = testtime;
					textA.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					textA.subTexts = getSubTextByTestNum(testtime,cursor.getString(
							cursor.getColumnIndex(FIELD_NUMBER)),tableName,sectionTP);
					// the first sub text with a sound file gives the sound of the whole text
					for (Text text : textA.subTexts) {
						// Uses the same first-sound rule as getNewTypeTextsByYear, including the
						// mapping of a literal "null" to "".
						if (text.Sound != null
								&& text.Sound.length() != 0) {
							String sound = text.Sound;
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							textA.Sound = sound;
							break;
						} 
					}

					listTextA.add(index, textA);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return listTextA;
	}

	/**
	 * Loads the answer rows of one test in Number order. KeyWordsCount is set to how many of
	 * KeyWord1 to KeyWord3 are non-null and non-empty.
	 */
	public ArrayList<AnswerC> getSectionCbyYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> listAnswerC = new ArrayList<AnswerC>();
		String querySql = "select *  from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					AnswerC mAnswerC = new AnswerC();
					int tTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					mAnswerC.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					mAnswerC.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					mAnswerC.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					mAnswerC.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					mAnswerC.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					mAnswerC.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					mAnswerC.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					mAnswerC.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					// For KeyWord1 "a", KeyWord2 "" and KeyWord3 null, the count ends at 1. The
					// check does not look at which slots are filled, only how many.
					int keyWordCount = 0;
					if (mAnswerC.KeyWord1 != null
							&& mAnswerC.KeyWord1.length() != 0) {
						keyWordCount++;
					}
					if (mAnswerC.KeyWord2 != null
							&& mAnswerC.KeyWord2.length() != 0) {
						keyWordCount++;
					}
					if (mAnswerC.KeyWord3 != null
							&& mAnswerC.KeyWord3.length() != 0) {
						keyWordCount++;
					}
					mAnswerC.KeyWordsCount = keyWordCount;
					listAnswerC.add(index, mAnswerC);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listAnswerC;
	}

	/**
	 * Loads every row of one TestTime and Number, ordered by NumberIndex, as Text objects with
	 * timing, sentence, SentenceCn and sound. Unlike the public methods, a failure here prints its
	 * stack trace before the partial list is returned.
	 */
	private ArrayList<Text> getSubTextByTestNum(String testTime, String number,String tableName,int sectionTP) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> subTexts = new ArrayList<Text>();
		String querySql = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testTime + " and " + FIELD_NUMBER
				+ " = " + number + " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int index = 0; index < count; index++) {
					Text text = new Text();
					text.TitleTime = testTime;
					text.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					text.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					text.Timing = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING));
					text.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					text.SentenceCN = cursor.getString(cursor
							.getColumnIndex("SentenceCn"));
					text.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// Sex is read only when sectionTP is 0. For other sections it keeps Text's
					// default, and the table need not have a Sex column.
					if(sectionTP==0) {
						text.Sex = cursor.getString(cursor
								.getColumnIndex(FIELD_SEX));
					}
					subTexts.add(index, text);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return subTexts;
	}

	/**
	 * Uses the same query and mapping as getSectionCbyYear, whose name differs only in the case of
	 * one letter.
	 */
	public ArrayList<AnswerC> getSectionCByYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> listAnswerC = new ArrayList<AnswerC>();
		String querySql = "select *  from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + testTime + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			int count = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int index = 0; index < cursor.getCount(); index++) {
					AnswerC mAnswerC = new AnswerC();
					int tTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME));
					mAnswerC.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					mAnswerC.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					mAnswerC.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					mAnswerC.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					mAnswerC.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					mAnswerC.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					mAnswerC.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					mAnswerC.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					int keyWordCount = 0;
					if (mAnswerC.KeyWord1 != null
							&& mAnswerC.KeyWord1.length() != 0) {
						keyWordCount++;
					}
					if (mAnswerC.KeyWord2 != null
							&& mAnswerC.KeyWord2.length() != 0) {
						keyWordCount++;
					}
					if (mAnswerC.KeyWord3 != null
							&& mAnswerC.KeyWord3.length() != 0) {
						keyWordCount++;
					}
					mAnswerC.KeyWordsCount = keyWordCount;
					listAnswerC.add(index, mAnswerC);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return listAnswerC;
	}
	
	/**
	 * Builds one TextC per distinct Number in ascending order and fills it through
	 * getSubTextCbyTestNum. The outer cursor carries only the Number column, which getColumnIndex
	 * still finds by that name.
	 */
	public ArrayList<TextC> getTextCsByYear(String testTime,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextC> listTextC = new ArrayList<TextC>();
		String querySql = "select distinct " + FIELD_NUMBER + " from "
				+ tableName + " where " + FIELD_TESTTIME + " = " + testTime
				+ " order by " + FIELD_NUMBER + " asc";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int index = 0; index < count; index++) {
					TextC textC = new TextC();
					textC.TestTime = testTime;
					textC.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					textC.subTextCs = getSubTextCbyTestNum(testTime,cursor.getString(
							cursor.getColumnIndex(FIELD_NUMBER)),tableName);

					listTextC.add(index, textC);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return listTextC;
	}
	
	/**
	 * Flattens section C into one string per sub text, text by text in list order. sectionAnswerC
	 * must line up by index with sectionCtext and be at least as long, because answer i supplies
	 * the question for every blank sub text of text i. No exception is caught in this method.
	 */
	public ArrayList<String> getQuestionCsByYear(String testTime,String tableName,ArrayList<TextC> sectionCtext,ArrayList<AnswerC> sectionAnswerC) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> listQuestionCs = new ArrayList<String>();
		// sentences with blanks are replaced by the question text
		for(int i=0;i<sectionCtext.size();i++){
			for(int j=0;j<sectionCtext.get(i).subTextCs.size();j++){
				// A Qwords value above 0 selects the question. For a first text whose sub texts
				// have Qwords 0, 2, 0, the output gains its first sentence, answer 0's Question,
				// then its third sentence.
				if(sectionCtext.get(i).subTextCs.get(j).Qwords>0){
					listQuestionCs.add(sectionAnswerC.get(i).Question);
				}else{
					listQuestionCs.add(sectionCtext.get(i).subTextCs.get(j).Sentence);
				}
			}
		}

		return listQuestionCs;
	}

	/**
	 * Reads the sub sentences of one TestTime and Number in NumberIndex order, each with Timing1
	 * to Timing3, its sentence and its Qwords count. Like getSubTextByTestNum, it prints the stack
	 * trace on failure and returns the rows read so far.
	 */
	private ArrayList<SubTextC> getSubTextCbyTestNum(String date, String number,String tableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<SubTextC> subTextCs = new ArrayList<SubTextC>();
		String querySql = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + date + " and " + FIELD_NUMBER
				+ " = " + number + " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int index = 0; index < count; index++) {
					SubTextC subTextC = new SubTextC();
					subTextC.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					subTextC.Timing1 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING1));
					subTextC.Timing2 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING2));
					subTextC.Timing3 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING3));
					subTextC.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					subTextC.Qwords = cursor.getInt(cursor
							.getColumnIndex(FIELD_QWORDS));
					subTextCs.add(index, subTextC);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return subTextCs;
	}

}
