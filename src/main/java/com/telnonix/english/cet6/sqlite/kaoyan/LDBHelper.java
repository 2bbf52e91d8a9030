/*
 * Turns rows of one SQLite file into entity lists: each of the four queries binds unit (and text)
 * as parameters, walks the cursor once, copies every row's columns into a fresh entity and returns
 * the list. All four share one handle, so calls must not overlap. An exception inside a query is
 * printed and swallowed; the caller then gets the rows copied before it, possibly none, and the
 * list itself is never null.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.entity.AnswerTwo;
import com.telnonix.english.cet6.entity.ExplainTwo;
import com.telnonix.english.cet6.entity.TextItem;
import com.telnonix.english.cet6.entity.TextTwo;

import java.util.ArrayList;

/**
 * Practice units of one SQLite file, shared by ELDBHelper, PLDBHelper and RLDBHelper, which differ
 * only in the file. A unit ("Unit 1") lists its texts in TextItem; each text ("Text 1") has its
 * sentences (Text), questions (Answer) and one explanation row (Explain). Each query reopens mDB
 * if an earlier one closed it and closes it again before returning.
 */
public class LDBHelper {
	/**
	 * Table and column names are public, non-final instance fields, and every query rebuilds its
	 * SQL from them at call time, so a change made to one of them takes effect on the next call.
	 */
	public String TABLE_TEXTITEM = "TextItem";
	public String TABLE_TEXT = "Text";
	public String TABLE_ANSWER = "Answer";
	public String TABLE_EXPLAIN = "Explain";
	public String FIELD_UNITNUMBER = "UnitNumber";
	public String FIELD_TEXTNUM = "TextNum";
	public String FIELD_TEXTNAME = "TextName";
	public String FIELD_WORDCOUNT = "WordCount";
	public String FIELD_TIMING = "Timing";
	public String FIELD_SENINDEX = "SenIndex";
	public String FIELD_QUESINDEX = "QuesIndex";

	private Context mContext;
	/**
	 * Full file path; openOrCreateDatabase creates an empty database when nothing is there, so a
	 * wrong path gives no error here, only empty results once the queries fail on the missing
	 * tables.
	 */
	private String mPath;
	private SQLiteDatabase mDB = null;

	/**
	 * Opens the handle immediately, so a path that cannot be opened or created throws from the
	 * constructor rather than from the first query.
	 */
	protected LDBHelper(Context context, String path) {
		mContext = context;
		mPath = path;
		mDB = openDatabase();
	}

	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(mPath, null);
	}

	/**
	 * The texts of one unit in TextNum order.
	 */
	public ArrayList<TextItem> geTextList(String unit) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextItem> items = new ArrayList<TextItem>();
		// TextNum is sorted as stored, with no cast, unlike SenIndex in geTexts; if the column
		// holds text values, "10" sorts before "2".
		String sql = "select * from " + TABLE_TEXTITEM + " where " + FIELD_UNITNUMBER + "=?"
				+ " order by " + FIELD_TEXTNUM + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { unit });
			// With no rows the list stays empty; otherwise the loop runs exactly getCount times
			// and advances the cursor once after each copy.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextItem temp = new TextItem();
					// Every column is read with getString, Timing included, whereas geTexts reads
					// the same column name with getInt.
					temp.UnitNumber = cursor.getString(cursor.getColumnIndex(FIELD_UNITNUMBER));
					temp.TextNum = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNUM));
					temp.TextName = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNAME));
					temp.WordCount = cursor.getString(cursor.getColumnIndex(FIELD_WORDCOUNT));
					temp.Timing = cursor.getString(cursor.getColumnIndex(FIELD_TIMING));
					items.add(temp);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The cursor is closed before the handle; the returned list holds copied values, so it
			// stays usable after both are closed.
			mDB.close();
		}
		return items;
	}

	/**
	 * Sentences of one text in SenIndex order.
	 */
	public ArrayList<TextTwo> geTexts(String unit, String text) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextTwo> texts = new ArrayList<TextTwo>();
		// SenIndex is cast to integer for ordering, so sentences 1, 2, 10 come out in that order;
		// a text sort would give 1, 10, 2.
		String sql = "select * from " + TABLE_TEXT + " where " + FIELD_UNITNUMBER + "=? and "
				+ FIELD_TEXTNUM + "=? order by cast(" + FIELD_SENINDEX + " as integer) asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { unit, text });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TextTwo temp = new TextTwo();
					temp.UnitNumber = cursor.getString(cursor.getColumnIndex(FIELD_UNITNUMBER));
					temp.TextNum = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNUM));
					temp.TextName = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNAME));
					temp.Timing = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING));
					// Sound, Sentence, Translate and Analyse are looked up by literal names rather
					// than FIELD_ constants, so a renamed column must be changed here.
					temp.Sound = cursor.getString(cursor.getColumnIndex("Sound"));
					temp.Sentence = cursor.getString(cursor.getColumnIndex("Sentence"));
					temp.WordCount = cursor.getString(cursor.getColumnIndex(FIELD_WORDCOUNT));
					temp.SenIndex = cursor.getString(cursor.getColumnIndex(FIELD_SENINDEX));
					temp.Translate = cursor.getString(cursor.getColumnIndex("Translate"));
					temp.Analyse = cursor.getString(cursor.getColumnIndex("Analyse"));
					texts.add(temp);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return texts;
	}

	/**
	 * Questions of one text in QuesIndex order.
	 */
	public ArrayList<AnswerTwo> getAnswers(String unit, String text) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerTwo> answers = new ArrayList<AnswerTwo>();
		// QuesIndex is sorted with no cast, while each row's value is read back with getInt below.
		String sql = "select * from " + TABLE_ANSWER + " where " + FIELD_UNITNUMBER + "=? and "
				+ FIELD_TEXTNUM + "=? order by " + FIELD_QUESINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { unit, text });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					AnswerTwo temp = new AnswerTwo();
					temp.UnitNumber = cursor.getString(cursor.getColumnIndex(FIELD_UNITNUMBER));
					temp.TextNum = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNUM));
					temp.QuesIndex = cursor.getInt(cursor.getColumnIndex(FIELD_QUESINDEX));
					// The remaining columns use literal names, so each must match the file's
					// Answer table exactly.
					temp.IsSingle = cursor.getInt(cursor.getColumnIndex("IsSingle"));
					temp.AnswerNum = cursor.getInt(cursor.getColumnIndex("AnswerNum"));
					temp.QuesText = cursor.getString(cursor.getColumnIndex("QuesText"));
					temp.AnswerText = cursor.getString(cursor.getColumnIndex("AnswerText"));
					temp.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
					temp.Sound = cursor.getString(cursor.getColumnIndex("Sound"));
					temp.SentenceAnalyse = cursor.getString(cursor.getColumnIndex("SentenceAnalyse"));
					temp.RinghtAnswer = cursor.getString(cursor.getColumnIndex("RinghtAnswer"));
					answers.add(temp);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return answers;
	}

	/**
	 * The explanation rows of one text: word list, text and sentence analysis, translation.
	 */
	public ArrayList<ExplainTwo> getExplains(String unit, String text) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ExplainTwo> explains = new ArrayList<ExplainTwo>();
		// No order by here, so rows come back in whatever order SQLite yields; every matching row
		// is copied, not just the first.
		String sql = "select * from " + TABLE_EXPLAIN + " where " + FIELD_UNITNUMBER + "=? and "
				+ FIELD_TEXTNUM + "=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { unit, text });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ExplainTwo temp = new ExplainTwo();
					temp.UnitNumber = cursor.getString(cursor.getColumnIndex(FIELD_UNITNUMBER));
					temp.TextNum = cursor.getString(cursor.getColumnIndex(FIELD_TEXTNUM));
					temp.WordsPass = cursor.getString(cursor.getColumnIndex("WordsPass"));
					temp.TextAnalyse = cursor.getString(cursor.getColumnIndex("TextAnalyse"));
					temp.SentenceAnalyse = cursor.getString(cursor.getColumnIndex("SentenceAnalyse"));
					temp.ExamAnalyse = cursor.getString(cursor.getColumnIndex("ExamAnalyse"));
					temp.FullTranslation = cursor.getString(cursor.getColumnIndex("FullTranslation"));
					explains.add(temp);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return explains;
	}
}
