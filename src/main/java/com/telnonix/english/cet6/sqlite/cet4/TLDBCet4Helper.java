/*
 * Loads exam content for the CET-4 set from a local SQLite file into lists of entity objects: the
 * list of paper years, answer rows for sections A, B and C, passage texts with their timed
 * sub-sentences, explanations and audio file names. Each public method reopens the shared
 * connection if it is closed, builds its SQL by concatenating table and field names with the
 * caller's year value, walks the cursor row by row into new entities, and closes both cursor and
 * connection in finally. On any exception a method returns the entries it had collected so far
 * instead of throwing. The text methods work on two levels: one query picks the distinct question
 * Numbers, then a private helper loads that Number's rows ordered by NumberIndex.
 * getQuestionCsByYear queries nothing and only combines the lists that getTextCsByYear and
 * getSectionCbyYear return for the same year.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.AnswerC;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.SubTextC;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.entity.TextC;

import java.util.ArrayList;

public class TLDBCet4Helper {

	public String DBNAME = "cet4";
	/**
	 * The texta4 to explain4 tables hold the regular papers, and the newtype_ tables below hold
	 * the new-type papers; methods that take a TABLE argument query whichever table name the
	 * caller passes.
	 */
	public String TABLE_TEXTA4 = "texta4";
	public String TABLE_TEXTB4 = "textb4";
	public String TABLE_TEXTC4 = "textc4";
	public String TABLE_ANSWERA4 = "answera4";
	public String TABLE_ANSWERB4 = "answerb4";
	public String TABLE_ANSWERC4 = "answerc4";
	public String TABLE_EXPLAIN4 = "explain4";
	public String TABLE_TEST_TEXTA4 = "newtype_texta4";
	public String TABLE_TEST_TEXTB4 = "newtype_textb4";
	public String TABLE_TEST_TEXTC4 = "newtype_textc4";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera4";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb4";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc4";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain4";
	/**
	 * Column names shared by every query below; the database schema must use exactly these
	 * spellings, including "Keyss" and "Explains".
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

	private Context mContext;
	/**
	 * One connection shared by all methods: each method reopens it if it is closed and closes it
	 * in its finally block, so it is normally closed between calls.
	 */
	private SQLiteDatabase mDB = null; // 数据库对象

	/**
	 * Opens the database right away, so a helper that is never queried still holds an open
	 * connection until its first method call closes it.
	 */
	public TLDBCet4Helper(Context context) {
		mContext = context;
		mDB = openDatabase();
	}

	/**
	 * Opens or creates the file "pre475" under TLDBCet4Manager.DB_PATH. If the file is missing, an
	 * empty database is created; every query then fails on the missing table, and each method
	 * returns an empty list.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(TLDBCet4Manager.DB_PATH
				+ "/pre475", null);
	}

	/**
	 * @return 试卷年份列表
	 */
	public ArrayList<TestInfo> getYears() {
		// Reopen here because an earlier call on this helper closed the connection in its finally
		// block.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TestInfo> testlist = new ArrayList<TestInfo>();

		// Distinct TestTime values from the regular section A answer table, newest first, give one
		// TestInfo per paper.
		String sql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_ANSWERA4 + " order by " + FIELD_TESTTIME + " desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {

					TestInfo testinfo = new TestInfo();
					// A 6-character value "YYYYMM" becomes "YYYY年MM月". A 7-character value
					// "YYYYMMS" becomes "YYYY年MM月第S套", with the trailing characters taken as the
					// set number. Values of any other length are still added, with year left unset
					// by this method. A null value throws, and the list so far is returned.
					if (cursor.getString(0).length() == 6) {
						testinfo.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4) + "月";
					} else if (cursor.getString(0).length() == 7) {
						testinfo.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6)
								+ "月第" + cursor.getString(0).substring(6) + "套";
					}
					// Progress -1 and the cleared download and waiting flags mark a paper with no
					// download in progress; isTest false marks it as a regular paper rather than a
					// new-type one.
					testinfo.Progress = -1;
					testinfo.isDownloading = false;
					testinfo.isWaiting = false;
					testinfo.isTest = false;
					testinfo.type = "test";
					testlist.add(testinfo);
					cursor.moveToNext();
				}
			}
			// The cursor and connection are closed here and again in finally; both paths leave
			// them closed whether the loop finishes or throws.
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return testlist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return testlist;
	}

	/**
	 * @return 新题型试卷年份列表
	 */
	public ArrayList<TestInfo> getTestYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TestInfo> testlist = new ArrayList<TestInfo>();
		ArrayList<TestInfo> xinghuolist = new ArrayList<TestInfo>();
		ArrayList<TestInfo> oldlist = new ArrayList<TestInfo>();
		// Ascending order matters: the two lists built below depend on it for their final order.
		String sql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_TEST_ANSWERA4 + " order by " + FIELD_TESTTIME + " asc";
		Log.d("getYears sql:", sql);
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TestInfo testinfo = new TestInfo();
					testinfo.isTest = true;
					testinfo.type = "test";
					testinfo.Progress = -1;
					testinfo.isDownloading = false;
					testinfo.isWaiting = false;
					// Values of length 7 are regular new-type papers ("YYYYMMS" becomes
					// "YYYY年MM月第S套"). Values of length 10 get the same year and month split, with
					// all characters from index 6 on as the set label and the suffix 星火版 added.
					// Values of any other length are dropped.
					if (cursor.getString(0).length() == 7) {
						testinfo.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6)
								+ "月第" + cursor.getString(0).substring(6) + "套";
						oldlist.add(testinfo);
					} else if (cursor.getString(0).length() == 10) {
						testinfo.year = cursor.getString(0).substring(0, 4)
								+ "年" + cursor.getString(0).substring(4, 6)
								+ "月第" + cursor.getString(0).substring(6) + "套星火版";
						xinghuolist.add(testinfo);
					}
					cursor.moveToNext();
				}
			}
			// The 10-character entries are copied in reverse, so they come first and run newest to
			// oldest. The 7-character entries follow in ascending order. Because this merge runs
			// after the loop, an exception inside the loop returns an empty list.
			for (int i = 0; i < xinghuolist.size(); i++) {
				testlist.add(xinghuolist.get(xinghuolist.size() - i - 1));
			}
			testlist.addAll(oldlist);
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return testlist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return testlist;
	}

	/**
	 * Section A 返回数据
	 */
	public ArrayList<AnswerAB> getSectionAByYear(String year, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<AnswerAB> answerablist = new ArrayList<AnswerAB>();

		// year is placed into the SQL unquoted, so it must be a bare numeric string that compares
		// equal to the stored TestTime; rows come back in ascending Number order.
		String sql = "select *  from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			int i = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					AnswerAB answerab = new AnswerAB();
					// TestTime is read as an integer and turned back into a string, so a stored
					// value such as "0123" would come back without its leading zero.
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					answerab.TestTime = Integer.toString(cursor
							.getInt(cursor.getColumnIndex(FIELD_TESTTIME)));
					answerab.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					answerab.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					answerab.AnswerA = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERA));
					answerab.AnswerB = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERB));
					answerab.AnswerC = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERC));
					answerab.AnswerD = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWERD));
					answerab.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					answerab.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// flg is read by its literal column name, so the table passed as TABLE must
					// have that column. If it does not, getColumnIndex fails, the loop stops, and
					// only the earlier rows are returned.
					answerab.flg = cursor.getInt(cursor
							.getColumnIndex("flg"));
					// Adding at index i appends in cursor order, since i equals the current list
					// size on every pass.
					answerablist.add(i, answerab);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return answerablist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return answerablist;
	}

	/**
	 * Section A Title
	 */
	public ArrayList<String> getTitleByYear(String year, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<String> titleablist = new ArrayList<String>();

		// Distinct Sound values of one paper, returned in the order the query yields them.
		String sql = "select distinct " + FIELD_SOUND + " from " + TABLE
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			int i = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					String sound = null;
					sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
					// Only non-null names containing ".mp3" are kept, so rows whose Sound is empty
					// or holds some other value do not appear in the list.
					if (sound != null && sound.contains(".mp3")) {
						titleablist.add(sound);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return titleablist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return titleablist;
	}

	/**
	 * Section A Title
	 */
	public ArrayList<String> getTestTitleByYear(String year, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<String> titleablist = new ArrayList<String>();

		// Same query as getTitleByYear, but without the ".mp3" filter, so null and non-audio Sound
		// values appear in the list too.
		String sql = "select distinct " + FIELD_SOUND + " from " + TABLE
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			int i = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					String sound = null;
					sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));

					titleablist.add(sound);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return titleablist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return titleablist;
	}

	/**
	 * @return Explain Data
	 */
	public ArrayList<Explain> getExplains(String year, String TABLE, int TESTTYPE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<Explain> explainlist = new ArrayList<Explain>();

		// Every explanation row of the paper, in ascending Number order, one Explain per row.
		String sql = "select *  from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			int i = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					Explain explain = new Explain();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					explain.TestTime = Integer.toString(cursor
							.getInt(cursor.getColumnIndex(FIELD_TESTTIME)));
					explain.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					explain.Keys = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYS));
					explain.Explain = cursor.getString(cursor
							.getColumnIndex(FIELD_EXPLAIN));
					explain.Knowledge = cursor.getString(cursor
							.getColumnIndex(FIELD_KNOWLEDGE));
					explainlist.add(i, explain);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return explainlist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return explainlist;
	}

	/**
	 * @return Section AB
	 */
	public ArrayList<TextAB> getNewTypeTextsByYear(String year, String TABLE,
			int TYPE) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextAB> textablist = new ArrayList<TextAB>();

		// group by Number builds one TextAB per Number, in Number order, holding that Number's
		// sub-texts.
		String sql = "select * from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + "  group by " + FIELD_NUMBER + " order by " + FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextAB textsub = new TextAB();
					textsub.TestTime = year;
					textsub.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					// Nested query through a private helper that also reopens and closes mDB; it
					// returns that Number's sentences ordered by NumberIndex, or an empty list if
					// its query fails.
					textsub.subTexts = getSubTextByTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							TABLE, TYPE);

					// 取第一个非空的音频文件名
					for (Text s : textsub.subTexts) {
						// The first sub-text with a non-empty Sound supplies the group's audio
						// name, and a literal "null" in any letter case is stored as "". If no
						// sub-text has one, Sound keeps the default value TextAB gives it.
						if (s.Sound != null && s.Sound.length() != 0) {
							String sound = s.Sound;
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							textsub.Sound = sound;
							break;
						}
					}
					textablist.add(i, textsub);
					cursor.moveToNext();
				}
			}

			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return textablist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return textablist;
	}

	/**
	 * @return Section AB
	 */
	public ArrayList<TextAB> getTextsByYear(String year, String TABLE, int TYPE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextAB> textablist = new ArrayList<TextAB>();

		// group by Number yields one TextAB per question Number, as getNewTypeTextsByYear does.
		String sql = "select * from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + "  group by " + FIELD_NUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextAB textsub = new TextAB();
					textsub.TestTime = year;
					textsub.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					// Each group is expanded the same way as in getNewTypeTextsByYear; TYPE
					// decides whether the sub-texts read the Sex column.
					textsub.subTexts = getSubTextByTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							TABLE, TYPE);

					// 取第一个非空的音频文件名
					for (Text s : textsub.subTexts) {
						if (s.Sound != null && s.Sound.length() != 0) {
							String sound = s.Sound;
							if (TextUtils.isEmpty(sound)
									|| "null".equalsIgnoreCase(sound)) {
								sound = "";
							}
							textsub.Sound = sound;
							break;
						}
					}
					textablist.add(i, textsub);
					cursor.moveToNext();
				}
			}

			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return textablist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return textablist;
	}

	/**
	 * Section C 返回数据
	 */
	public ArrayList<AnswerC> getSectionCbyYear(String year, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<AnswerC> answerclist = new ArrayList<AnswerC>();

		String sql = "select *  from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + " order by " + FIELD_NUMBER + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			int i = cursor.getCount();
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					AnswerC answerc = new AnswerC();
					cursor.getInt(cursor.getColumnIndex(FIELD_TESTTIME));
					answerc.TestTime = Integer.toString(cursor
							.getInt(cursor.getColumnIndex(FIELD_TESTTIME)));
					answerc.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					answerc.Question = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION));
					answerc.Answer = cursor.getString(cursor
							.getColumnIndex(FIELD_ANSWER));
					answerc.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					answerc.KeyWord1 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD1));
					answerc.KeyWord2 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD2));
					answerc.KeyWord3 = cursor.getString(cursor
							.getColumnIndex(FIELD_KEYWORD3));
					// KeyWordsCount is the number of the three keywords that are non-null and
					// non-empty, from 0 to 3. For example, KeyWord1 "x", KeyWord2 "" and KeyWord3
					// null give 1.
					int keyWordsCount = 0;
					if (answerc.KeyWord1 != null
							&& answerc.KeyWord1.length() != 0) {
						++keyWordsCount;
					}
					if (answerc.KeyWord2 != null
							&& answerc.KeyWord2.length() != 0) {
						++keyWordsCount;
					}
					if (answerc.KeyWord3 != null
							&& answerc.KeyWord3.length() != 0) {
						++keyWordsCount;
					}
					answerc.KeyWordsCount = keyWordsCount;
					answerclist.add(i, answerc);

					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return answerclist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return answerclist;
	}

	/**
	 * 根据TestNum返回subText
	 */
	private ArrayList<Text> getSubTextByTestNum(String year, String testNum,
			String TABLE, int TYPE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<Text> subtextslist = new ArrayList<Text>();
		// Selects every sentence of one question Number in one paper, in NumberIndex order; both
		// year and testNum go into the SQL unquoted as numeric strings.
		String sql = "select * from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + " and " + FIELD_NUMBER + " = " + testNum
				+ " order by " + FIELD_NUMBERINDEX + " asc";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);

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
					// SentenceCn is read by its literal name, so the table passed as TABLE must
					// include that column.
					subtext.SentenceCN = cursor.getString(cursor
							.getColumnIndex("SentenceCn"));
					subtext.Sound = cursor.getString(cursor
							.getColumnIndex(FIELD_SOUND));
					// Only TYPE 0 reads the Sex column, so other types can use tables that lack
					// it; for those types Sex keeps its default value.
					if (TYPE == 0)
						subtext.Sex = cursor.getString(cursor
								.getColumnIndex(FIELD_SEX));
					subtextslist.add(i, subtext);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			// Unlike the public methods, failures here are printed, and the partial list is
			// returned to the caller, which cannot tell it apart from a complete one.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return subtextslist;
	}

	/**
	 * Section C 正文数据
	 */
	public ArrayList<TextC> getTextCsByYear(String year, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextC> textclist = new ArrayList<TextC>();

		// Only the distinct Numbers are selected here; each Number's sentences come from
		// getSubTextCbyTestNum, so one TextC is built per Number in ascending order.
		String sql = "select distinct " + FIELD_NUMBER + " from " + TABLE
				+ " where " + FIELD_TESTTIME + " = " + year + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor cursor = null;

		try {
			cursor = mDB.rawQuery(sql, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextC textc = new TextC();

					textc.TestTime = year;
					textc.Number = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBER));
					textc.subTextCs = getSubTextCbyTestNum(year, cursor
							.getString(cursor.getColumnIndex(FIELD_NUMBER)),
							TABLE);
					textclist.add(i, textc);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return textclist;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return textclist;
	}

	/**
	 * Section C Question
	 */
	public ArrayList<String> getQuestionCsByYear(String year, String TABLE,
			ArrayList<TextC> SectionCText,
			ArrayList<AnswerC> SectionCTextAnswer) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<String> Question = new ArrayList<String>();

		// Builds one entry per sentence in passage and sentence order. A sentence with Qwords
		// above 0 is replaced by the Question of the answer at the same passage index j, and any
		// other sentence contributes its own text. SectionCTextAnswer must therefore have at least
		// one entry for each passage, in the same order, or get(j) throws.
		for (int j = 0; j < SectionCText.size(); j++) {
			for (int k = 0; k < SectionCText.get(j).subTextCs.size(); k++) {
				if (SectionCText.get(j).subTextCs.get(k).Qwords > 0) {
					Question.add(SectionCTextAnswer.get(j).Question);
				} else
					Question.add(SectionCText.get(j).subTextCs.get(k).Sentence);
			}
		}

		return Question;
	}

	/**
	 * 根据TestNum返回subText
	 */
	private ArrayList<SubTextC> getSubTextCbyTestNum(String year,
			String testNum, String TABLE) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		// Same shape of query as getSubTextByTestNum, but it reads the section C columns: three
		// timings per sentence plus Qwords, which getQuestionCsByYear uses to tell question
		// sentences apart.
		String sql = "select * from " + TABLE + " where " + FIELD_TESTTIME
				+ " = " + year + " and " + FIELD_NUMBER + " = " + testNum
				+ " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor cursor = null;

		ArrayList<SubTextC> subtextslist = new ArrayList<SubTextC>();

		try {
			cursor = mDB.rawQuery(sql, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					SubTextC subTextCs = new SubTextC();

					subTextCs.NumberIndex = cursor.getInt(cursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					subTextCs.Timing1 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING1));
					subTextCs.Timing2 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING2));
					subTextCs.Timing3 = cursor.getInt(cursor
							.getColumnIndex(FIELD_TIMING3));
					subTextCs.Sentence = cursor.getString(cursor
							.getColumnIndex(FIELD_SENTENCE));
					// Qwords is read as an integer; a value above 0 makes getQuestionCsByYear show
					// the answer's Question in place of this sentence.
					subTextCs.Qwords = cursor.getInt(cursor
							.getColumnIndex(FIELD_QWORDS));
					subtextslist.add(i, subTextCs);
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

		return subtextslist;
	}

}
