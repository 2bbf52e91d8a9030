/*
 * Reads a prebuilt SQLite question bank and turns its rows into entity lists: available test
 * dates, per-test questions and answers, explanations, transcript sentences with timings, and
 * audio file names. Every public reader uses the shared mDB handle in the same cycle: it reopens
 * the handle if closed, runs one raw query built by string concatenation, copies each cursor row
 * into a new entity, then closes the cursor and database before returning. Exceptions are caught
 * and the list built so far is returned, so callers get an empty or short list rather than an
 * error. Passage readers call a private per-Number reader for each grouped row to attach ordered
 * sentences. getQuestionCsByYear merges two lists that are already loaded and does not query.
 */
package com.telnonix.english.cet6.sqlite.concept;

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
	 * Table names for the regular set, with the TABLE_TEST_ names pointing at the same kinds of
	 * tables under a newtype_ prefix. getYears reads TABLE_ANSWERA4 and getTestYears reads
	 * TABLE_TEST_ANSWERA4 directly. The other readers take the table name from the caller.
	 */
	public String TABLE_TEXTA4 = "texta6";
	public String TABLE_TEXTB4 = "textb6";
	public String TABLE_TEXTC4 = "textc6";
	public String TABLE_ANSWERA4 = "answera6";
	public String TABLE_ANSWERB4 = "answerb6";
	public String TABLE_ANSWERC4 = "answerc6";
	public String TABLE_EXPLAIN4 = "explain6";
	public String TABLE_TEST_TEXTA4 = "newtype_texta6";
	public String TABLE_TEST_TEXTB4 = "newtype_textb6";
	public String TABLE_TEST_TEXTC4 = "newtype_textc6";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera6";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb6";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc6";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain6";

	/**
	 * Column names shared by the queries and the cursor lookups. If a name is absent from the
	 * queried table, getColumnIndex returns -1, the following get call fails on the first row, and
	 * the surrounding catch leaves that reader's list empty.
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
	 * The single connection shared by every method. Each reader reopens it when it is closed and
	 * closes it in finally, so the helper holds no open database between calls.
	 */
	private SQLiteDatabase mDB = null;
	private Context mContext;

	/**
	 * Opens the database at once, so mDB is non-null from construction on; the isOpen checks at
	 * the top of each reader depend on that.
	 */
	public TLDBHelper(Context context) {
		this.mContext = context;
		mDB = openDatabase();
	}

	/**
	 * Opens the fixed file under TLDBManager.DB_PATH with the default cursor factory.
	 * openOrCreateDatabase creates an empty database when the file is absent; the queries below
	 * then fail, and each reader returns an empty list.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(TLDBManager.DB_PATH + "/"
				+ "ring475", null);
	}

	// 获取年份列表
	public ArrayList<TestInfo> getYears() {
		// Lists the distinct TestTime codes from the regular answer table, newest first, and turns
		// each into a label. Codes are read as strings, so a six-character code such as 201806
		// becomes 2018年06月, and a seven-character code such as 2018061 becomes 2018年06月第1套. Any
		// other length leaves year unassigned, but the entry is still added.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		String sqlQ = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_ANSWERA4 + " order by " + FIELD_TESTTIME + " desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			// The count check skips moveToFirst on an empty result, so a table with no rows yields
			// an empty list.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int num = cursor.getCount();
				for (int i = 0; i < num; i++) {
					TestInfo _year = new TestInfo();
					if (cursor.getString(0).length() == 6) {
						_year.year = cursor.getString(0).substring(0, 4) + "年"
								+ cursor.getString(0).substring(4) + "月";
					} else if (cursor.getString(0).length() == 7) {
						_year.year = cursor.getString(0).substring(0, 4) + "年"
								+ cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套";
					}
					// Every entry starts with no download state: Progress -1 and not downloading
					// or waiting. isTest false marks it as belonging to the regular set.
					_year.Progress = -1;
					_year.isDownloading = false;
					_year.isWaiting = false;
					_year.isTest = false;
					_year.type = "test";
					years.add(_year);
					cursor.moveToNext();
				}
			}
			// On failure the catch only releases resources, so the labels gathered before the
			// failing row are still returned.
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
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

	// 获取年份列表
	public ArrayList<TestInfo> getTestYears() {
		// Reads the newtype answer table in ascending code order and sorts codes by length. Nine-
		// and ten-character codes get the fixed suffix after the set number and go to tYears.
		// Seven-character codes go to yearsEarly. Codes of any other length are dropped.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> tYears = new ArrayList<TestInfo>();
		ArrayList<TestInfo> yearsEarly = new ArrayList<TestInfo>();
		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		String sqlQ = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_TEST_ANSWERA4 + " order by " + FIELD_TESTTIME + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int num = cursor.getCount();
				for (int i = 0; i < num; i++) {
					TestInfo tYear = new TestInfo();
					tYear.isTest = true;
					tYear.type = "test";
					tYear.Progress = -1;
					tYear.isDownloading = false;
					tYear.isWaiting = false;

					// Example: 201806101 gives 2018年06月第101套 followed by the suffix, and 2019061
					// gives 2019年06月第1套.
					if (cursor.getString(0).length() == 7) {
						tYear.year = cursor.getString(0).substring(0, 4) + "年"
								+ cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套";
						yearsEarly.add(tYear);
					} else if (cursor.getString(0).length() == 9) {
						tYear.year = cursor.getString(0).substring(0, 4) + "年"
								+ cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套" + "星火版";
						tYears.add(tYear);
					} else if (cursor.getString(0).length() == 10) {
						tYear.year = cursor.getString(0).substring(0, 4) + "年"
								+ cursor.getString(0).substring(4, 6) + "月第"
								+ cursor.getString(0).substring(6) + "套" + "星火版";
						tYears.add(tYear);
					}
					cursor.moveToNext();
				}
			}
			// Reverses tYears so those codes come newest first, then appends the seven-character
			// codes, still in ascending order. Example: codes 2019061, 201806101 and 201912102
			// come out as 201912102, 201806101, 2019061 in label form.
			for (int i = 0; i < tYears.size(); i++) {
				years.add(tYears.get(tYears.size() - i - 1));
			}
			years.addAll(yearsEarly);
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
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

	// 根据年份获取小节A
	public ArrayList<AnswerAB> getSectionAByYear(String year, String tableName) {
		// year is spliced into the SQL unquoted, so it must be a bare literal such as 201806. Rows
		// come back in ascending Number order and map one-to-one onto AnswerAB entries. The table
		// needs a flg column as well as the FIELD_ columns, or the list comes back empty.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerAB> sectionA = new ArrayList<AnswerAB>();
		String sqlQ = "select *  from " + tableName + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					AnswerAB cyear = new AnswerAB();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					// TestTime is read as an int and turned back into text, so a stored 201806
					// becomes the string 201806.
					cyear.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					cyear.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					cyear.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					cyear.AnswerA = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERA));
					cyear.AnswerB = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERB));
					cyear.AnswerC = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERC));
					cyear.AnswerD = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERD));
					cyear.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					cyear.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					cyear.flg = cursor
							.getInt(cursor.getColumnIndex("flg"));
					// add(i, …) appends, because i always equals the list's current size when it
					// runs.
					sectionA.add(i, cyear);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionA;
	}

	// 根据年份获取音频文件名（仅mp3）
	public ArrayList<String> getTitleByYear(String year, String tableName) {
		// Collects distinct Sound values for one test. Only values that are non-null and contain
		// .mp3 anywhere in the name are kept, and each file name appears at most once.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> sectionA = new ArrayList<String>();
		String sqlQ = "select distinct " + FIELD_SOUND + " from " + tableName
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					String temp = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// Example: rows with Sound a.mp3, NULL and b.wav give just [a.mp3].
					if (temp != null && temp.contains(".mp3")) {
						sectionA.add(temp);
					}

					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionA;
	}

	// 根据年份获取音频文件名
	public ArrayList<String> getTestTitleByYear(String year, String tableName) {
		// Runs the same distinct Sound query as getTitleByYear with no filter, so null and non-mp3
		// values are kept as entries.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> sectionA = new ArrayList<String>();
		String sqlQ = "select distinct " + FIELD_SOUND + " from " + tableName
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					sectionA.add(cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND)));
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionA;
	}

	// 根据年份获取解析
	public ArrayList<Explain> getExplains(String year, String tableName,
			int type) {
		// Maps each explanation row of one test to an Explain in ascending Number order. Keys,
		// Explain and Knowledge are copied as stored, so a NULL column gives a null field.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Explain> sectionA = new ArrayList<Explain>();
		String sqlQ = "select *  from " + tableName + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					Explain cyear = new Explain();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					cyear.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					cyear.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					cyear.Keys = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYS));
					cyear.Explain = cursor.getString(cursor
							.getColumnIndex(FIELD_EXPLAIN));
					cyear.Knowledge = cursor.getString(cursor
							.getColumnIndex(FIELD_KNOWLEDGE));
					sectionA.add(i, cyear);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionA;
	}

	// 根据年份获取小节A
	public ArrayList<TextAB> getNewTypeTextsByYear(String year,
			String tableName, int iSectionType) {
		// Builds one TextAB per distinct Number, in Number order. For each one it runs a second
		// query through getSubTextByTestNum to get that passage's sentences. Only the Number
		// column of the grouped row is used, so whichever row SQLite picks for the other columns
		// does not affect the result.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
		// group by Number yields one TextAB per Number, and each entry holds that Number's full
		// sentence list.
		String sqlQ = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + year + "  group by "
				+ FIELD_NUMBER + " order by " + FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextAB ctext = new TextAB();
					ctext.TestTime = year;
					ctext.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					// The Number is passed back as a string and spliced into the inner query.
					// iSectionType is forwarded to decide whether Sex is read.
					ctext.subTexts = getSubTextByTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							tableName, iSectionType);
					// 取第一个带音频的句子作为整篇的音频
					for (Text text : ctext.subTexts) {
						// The first sentence with a non-empty Sound sets the passage audio, and
						// the loop stops there even when that value is the text null, which
						// becomes an empty string. Example: sounds [null, "", "null", "x.mp3"]
						// give Sound "", not x.mp3. If no sentence qualifies, Sound is left
						// unassigned.
						String _sound = "";
						if (null != text.Sound && text.Sound.length() > 0) {
							_sound = text.Sound;
							if (TextUtils.isEmpty(_sound)
									|| "null".equalsIgnoreCase(_sound)) {
								_sound = "";
							}
							ctext.Sound = _sound;
							break;
						}
					}
					sectionAtext.add(i, ctext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionAtext;
	}

	// 根据年份获取小节A
	public ArrayList<TextAB> getTextsByYear(String year, String tableName,
			int iSectionType) {
		// Works the same way as getNewTypeTextsByYear, but the grouped query has no ORDER BY, so
		// passages come in whatever order SQLite returns the groups.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
		String sqlQ = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + year + "  group by "
				+ FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextAB ctext = new TextAB();
					ctext.TestTime = year;
					ctext.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					ctext.subTexts = getSubTextByTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							tableName, iSectionType);
					// 取第一个带音频的句子作为整篇的音频
					for (Text text : ctext.subTexts) {
						String _sound = "";
						if (null != text.Sound && text.Sound.length() > 0) {
							_sound = text.Sound;
							if (TextUtils.isEmpty(_sound)
									|| "null".equalsIgnoreCase(_sound)) {
								_sound = "";
							}
							ctext.Sound = _sound;
							break;
						}
					}
					sectionAtext.add(i, ctext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionAtext;
	}

	// 根据年份获取小节C
	public ArrayList<AnswerC> getSectionCbyYear(String year, String tableName) {
		// Maps each row of one test to an AnswerC in ascending Number order and records how many
		// keyword columns are filled.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> sectionC = new ArrayList<AnswerC>();
		String sqlQ = "select *  from " + tableName + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					AnswerC cyear = new AnswerC();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					cyear.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					cyear.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					cyear.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					cyear.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					cyear.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					cyear.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					cyear.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					cyear.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					// KeyWordsCount counts keywords that are neither null nor empty, so it ranges
					// from 0 to 3. Example: KeyWord1 "rise", KeyWord2 "" and KeyWord3 null give 1.
					int keyNum = 0;
					if (null != cyear.KeyWord1 && cyear.KeyWord1.length() != 0) {
						keyNum++;
					}
					if (null != cyear.KeyWord2 && cyear.KeyWord2.length() != 0) {
						keyNum++;
					}
					if (null != cyear.KeyWord3 && cyear.KeyWord3.length() != 0) {
						keyNum++;
					}
					cyear.KeyWordsCount = keyNum;
					sectionC.add(i, cyear);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionC;
	}

	// 根据年份获取小节A里的文章细节
	private ArrayList<Text> getSubTextByTestNum(String year, String testNum,
			String tableName, int iSectionType) {
		// Loads the sentences of one passage, identified by test code and Number, in NumberIndex
		// order; both values are spliced into the SQL unquoted. Unlike the public readers, a
		// failure here prints its stack trace, and the rows read so far are returned.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> subTexts = new ArrayList<Text>();
		String sqlQ = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + year + " and "
				+ FIELD_NUMBER + " = " + testNum + " order by NumberIndex asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Text subtext = new Text();
					subtext.TitleTime = year;
					subtext.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					subtext.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					subtext.Timing = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING));
					subtext.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					// SentenceCn is looked up by a literal name instead of a FIELD_ constant, so
					// the sentence table must contain that exact column.
					subtext.SentenceCN = cursor.getString(cursor
							.getColumnIndex("SentenceCn"));
					subtext.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// Sex is read only for section type 0, so tables for other types need no Sex
					// column; for them Sex stays unassigned.
					if (iSectionType == 0) {
						subtext.Sex = cursor.getString(cursor
								.getColumnIndex(FIELD_SEX));
					}
					subTexts.add(i, subtext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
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

	// 根据年份获取小节C
	public ArrayList<AnswerC> getSectionCByYear(String year, String tableName) {
		// Runs the same query and mapping as getSectionCbyYear, including the keyword count; the
		// two differ only in the casing of the method name.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> sectionC = new ArrayList<AnswerC>();
		String sqlQ = "select *  from " + tableName + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					AnswerC answer = new AnswerC();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					answer.TestTime = Integer.toString(cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTIME)));
					answer.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					answer.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					answer.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					answer.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					answer.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					answer.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					answer.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					// The same counting rule applies: three filled keywords give 3, and three null
					// or empty ones give 0.
					int keyCount = 0;
					if (null != answer.KeyWord1 && answer.KeyWord1.length() != 0) {
						keyCount++;
					}
					if (null != answer.KeyWord2 && answer.KeyWord2.length() != 0) {
						keyCount++;
					}
					if (null != answer.KeyWord3 && answer.KeyWord3.length() != 0) {
						keyCount++;
					}
					answer.KeyWordsCount = keyCount;
					sectionC.add(i, answer);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionC;
	}

	// 根据年份获取小节C
	public ArrayList<TextC> getTextCsByYear(String year, String tableName) {
		// Reads the distinct Numbers for one test in ascending order and builds one TextC per
		// Number. Each TextC's subTextCs is filled from a separate getSubTextCbyTestNum query for
		// that Number.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextC> sectionCtext = new ArrayList<TextC>();
		String sqlQ = "select distinct " + FIELD_NUMBER + " from " + tableName
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextC ctext = new TextC();
					ctext.TestTime = year;
					ctext.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					ctext.subTextCs = getSubTextCbyTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							tableName);
					sectionCtext.add(i, ctext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return sectionCtext;
	}


	// 根据年份获取全部问题
	public ArrayList<String> getQuestionCsByYear(String year,
	String tableName, ArrayList<TextC> sectionCtext,
			ArrayList<AnswerC> sectionAnswerC) {
		// Builds one string per sentence of every passage without running a query. A sentence
		// whose Qwords is above zero is replaced by the Question of the AnswerC at the same
		// passage index; otherwise its own text is used. Passage i must match sectionAnswerC entry
		// i, and that list needs an entry for every passage that has such a sentence, or get
		// throws.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> sectionCQ = new ArrayList<String>();

		for (int i = 0; i < sectionCtext.size(); i++) {
			for (int j = 0; j < sectionCtext.get(i).subTextCs.size(); j++) {
				// Example: passage 0 with Qwords [0, 2, 0] adds its first sentence, then answer
				// 0's question, then its third sentence, so the output has as many entries as
				// there are sentences in total.
				if (sectionCtext.get(i).subTextCs.get(j).Qwords > 0) {
					String question = sectionAnswerC.get(i).Question;
					sectionCQ.add(question);
				} else {
					String question = sectionCtext.get(i).subTextCs.get(j).Sentence;
					sectionCQ.add(question);
				}
			}
		}
		return sectionCQ;
	}

	// 根据年份获取小节C里的文章细节
	private ArrayList<SubTextC> getSubTextCbyTestNum(String year,
	String testNum, String tableName) {
		// Loads one passage's sentences in NumberIndex order, with their three timing values and
		// Qwords. Like getSubTextByTestNum, it prints any failure and returns the rows read so
		// far.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<SubTextC> subTexts = new ArrayList<SubTextC>();
		String sqlQ = "select * from " + tableName + " where "
				+ FIELD_TESTTIME + " = " + year + " and "
				+ FIELD_NUMBER + " = " + testNum + " order by NumberIndex asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sqlQ, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					SubTextC subtext = new SubTextC();
					subtext.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					subtext.Timing1 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING1));
					subtext.Timing2 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING2));
					subtext.Timing3 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING3));
					subtext.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					// Qwords is the value getQuestionCsByYear tests; any value above zero makes it
					// use the passage's question instead of this sentence.
					subtext.Qwords = cursor.getInt(cursor
							.getColumnIndex(FIELD_QWORDS));
					subTexts.add(i, subtext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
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
}
