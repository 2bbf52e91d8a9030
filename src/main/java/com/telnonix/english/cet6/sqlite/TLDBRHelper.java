/*
 * Each query method follows one pattern: reopen mDB if closed, run a parameterised query, turn the
 * cursor rows into entity objects, log any exception, and close both cursor and database in
 * finally. The constructor opens the file at once; openOrCreateDatabase makes an empty file if
 * none exists, and queries on it then fail inside the try and return empty results. Columns are
 * looked up by name with getColumnIndex, so an absent column gives -1 and the read throws, ending
 * the list at that row. Calls on one helper must not overlap, since each closes mDB before
 * returning.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.RExplain;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.RParaMatch;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TitleInfo;

import java.util.ArrayList;

/**
 * Reading papers from one SQLite file: the papers (TitleInfo, one row per passage), the passages
 * (Text), their questions (Answer) and explanations (Explain), keyed by TitleNum, plus the banked
 * cloze (fillinblank) and paragraph matching (paragraphmatching) of each paper, keyed by year.
 * Like the other helpers, each query reopens mDB if an earlier one closed it and closes it again
 * before returning; a failed query returns what was read up to that point.
 */
public class TLDBRHelper {
	/**
	 * Table names are concatenated into the SQL, so each must match the bundled file's table
	 * exactly.
	 */
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_TEXT = "Text";
	public String TABLE_ANSWER = "Answer";
	public String TABLE_EXPLAIN = "Explain";
	public String TABLE_FILLINBLANK = "fillinblank";
	public String TABLE_PARAMATCH = "paragraphmatching";
	/**
	 * Column names used verbatim both in the SQL and in the getColumnIndex lookups, including
	 * Keyss and the lower-case year.
	 */
	public String FIELD_ID = "ID";
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_PARTTYPE = "PartType";
	public String FIELD_TITLENUM = "TitleNum";
	public String FIELD_TITLENAME = "TitleName";
	public String FIELD_SENINDEX = "SenIndex";
	public String FIELD_SENTENCE = "Sentence";
	public String FIELD_SENTENCECN = "SentenceCN";
	public String FIELD_QUESINDEX = "QuesIndex";
	public String FIELD_QUESTEXT = "QuesText";
	public String FIELD_QUESIMAGE = "QuesImage";
	public String FIELD_ANSWERNUM = "AnswerNum";
	public String FIELD_ANSWERTEXT = "AnswerText";
	public String FIELD_ANSWER = "Answer";
	public String FIELD_ISSINGLE = "IsSingle";
	public String FIELD_SOUND = "Sound";
	public String FIELD_EXPLAIN = "Explain";
	public String FIELD_KEYS = "Keyss";
	public String FIELD_KNOWLEDGE = "Knowledge";
	public String FIELD_YEAR = "year";

	private Context mContext;
	private String mPath;
	private SQLiteDatabase mDB = null;

	/**
	 * path is the database file of the subclass, under its manager's DB_PATH.
	 */
	protected TLDBRHelper(Context context, String path) {
		mContext = context;
		mPath = path;
		// Opened at construction; each query still checks isOpen, because every query closes it
		// again.
		mDB = openDatabase();
	}

	private SQLiteDatabase openDatabase() {
		// Opens read-write, creating an empty file if mPath does not exist.
		return SQLiteDatabase.openOrCreateDatabase(mPath, null);
	}

	/**
	 * One entry per paper, newest (highest ID) first. The pack name, e.g. "六级真题2019年06月(第一套)",
	 * is also the year the lists show.
	 */
	public ArrayList<TitleInfo> getYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> years = new ArrayList<TitleInfo>();
		// Grouping keeps one row per pack; ordering by max(ID) puts the pack holding the highest
		// ID first, e.g. IDs 1 to 4 in pack A and 5 to 8 in pack B give B, then A.
		String sql = "select " + FIELD_PACKNAME + " from " + TABLE_TITLEINFO + " group by "
				+ FIELD_PACKNAME + " order by max(" + FIELD_ID + ") desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo ti = new TitleInfo();
					ti.PackName = cursor.getString(cursor.getColumnIndex(FIELD_PACKNAME));
					ti.year = ti.PackName;
					// Only PackName comes from the row; year copies it, and Progress -1 with
					// isDownloading false is each entry's starting state.
					ti.Progress = -1;
					ti.isDownloading = false;
					years.add(ti);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closed on every path, so the next call on this helper always reopens.
			mDB.close();
		}
		return years;
	}

	/**
	 * The passages of one paper in TitleNum order; PartType is the passage's number in the paper.
	 */
	public ArrayList<TitleInfo> getTitleInfo(String packName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titles = new ArrayList<TitleInfo>();
		String sql = "select * from " + TABLE_TITLEINFO + " where " + FIELD_PACKNAME + " = ?"
				+ " order by " + FIELD_TITLENUM + " asc";
		Cursor cursor = null;
		try {
			// The value is bound, not concatenated, so quotes in a pack name need no escaping; a
			// null packName is bound as the text null.
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(packName) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo temp = new TitleInfo();
					temp.TestType = cursor.getInt(cursor.getColumnIndex(FIELD_TESTTYPE));
					temp.PartType = cursor.getInt(cursor.getColumnIndex(FIELD_PARTTYPE));
					temp.TitleNum = cursor.getInt(cursor.getColumnIndex(FIELD_TITLENUM));
					temp.TitleName = cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
					temp.PackName = cursor.getString(cursor.getColumnIndex(FIELD_PACKNAME));
					temp.year = temp.PackName;
					titles.add(temp);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// A failure part-way returns the rows already added, with no sign that the list is
			// short.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return titles;
	}

	/**
	 * Sentences of one passage in SenIndex order.
	 */
	public ArrayList<Text> geTexts(int titleNum) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> texts = new ArrayList<Text>();
		String sql = "select * from " + TABLE_TEXT + " where " + FIELD_TITLENUM + "=?"
				+ " order by " + FIELD_SENINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Text temp = new Text();
					temp.SenIndex = cursor.getInt(cursor.getColumnIndex(FIELD_SENINDEX));
					// NumberIndex carries the sentence number too; the subtitle views select by it.
					temp.NumberIndex = temp.SenIndex;
					temp.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
					temp.SentenceCN = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCECN));
					temp.TitleName = cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
					temp.TitleNum = cursor.getInt(cursor.getColumnIndex(FIELD_TITLENUM));
					// sTitleNum is the argument as text, the same for every row.
					temp.sTitleNum = String.valueOf(titleNum);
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
	 * Questions of one passage in QuesIndex order. AnswerText holds the options joined by "++",
	 * Answer the number of the right one ("1" to "4").
	 */
	public ArrayList<Answer> getAnswers(int titleNum) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Answer> answers = new ArrayList<Answer>();
		String sql = "select * from " + TABLE_ANSWER + " where " + FIELD_TITLENUM + "=?"
				+ " order by " + FIELD_QUESINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Answer temp = new Answer();
					// Answer and AnswerText stay text; AnswerNum, IsSingle and QuesIndex are read
					// as ints.
					temp.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
					temp.AnswerNum = cursor.getInt(cursor.getColumnIndex(FIELD_ANSWERNUM));
					temp.AnswerText = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERTEXT));
					temp.IsSingle = cursor.getInt(cursor.getColumnIndex(FIELD_ISSINGLE));
					temp.QuesImage = cursor.getString(cursor.getColumnIndex(FIELD_QUESIMAGE));
					temp.QuesText = cursor.getString(cursor.getColumnIndex(FIELD_QUESTEXT));
					temp.QuesIndex = cursor.getInt(cursor.getColumnIndex(FIELD_QUESINDEX));
					temp.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
					temp.TitleNum = cursor.getInt(cursor.getColumnIndex(FIELD_TITLENUM));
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
	 * Explanations of one passage in QuesIndex order, one per question.
	 */
	public ArrayList<RExplain> getExplains(int titleNum) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<RExplain> explains = new ArrayList<RExplain>();
		String sql = "select * from " + TABLE_EXPLAIN + " where " + FIELD_TITLENUM + "=?"
				+ " order by " + FIELD_QUESINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					RExplain temp = new RExplain();
					// Unlike getAnswers, TitleNum and QuesIndex are read as strings here, and
					// Number repeats QuesIndex.
					temp.TitleNum = cursor.getString(cursor.getColumnIndex(FIELD_TITLENUM));
					temp.QuesIndex = cursor.getString(cursor.getColumnIndex(FIELD_QUESINDEX));
					temp.Number = temp.QuesIndex;
					temp.Explain = cursor.getString(cursor.getColumnIndex(FIELD_EXPLAIN));
					temp.Keys = cursor.getString(cursor.getColumnIndex(FIELD_KEYS));
					temp.Knowledge = cursor.getString(cursor.getColumnIndex(FIELD_KNOWLEDGE));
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

	/**
	 * The banked cloze of one paper, year being the paper key such as "20190601"; null when the
	 * paper has none, which the list answers with a toast.
	 */
	public RFillInBlank getfllinblank(String year) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		// Stays null if the query fails before a row is read, e.g. an absent table; an absent
		// column instead throws after fill exists, returning an object filled up to that column.
		RFillInBlank fill = null;
		String sql = "select * from " + TABLE_FILLINBLANK + " where " + FIELD_YEAR + "=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(year) });
			// Only the first matching row is read; other rows with the same year are ignored.
			if (cursor.moveToFirst()) {
				fill = new RFillInBlank();
				fill.year = cursor.getString(cursor.getColumnIndex(FIELD_YEAR));
				fill.title = cursor.getString(cursor.getColumnIndex("title"));
				fill.original = cursor.getString(cursor.getColumnIndex("original"));
				fill.word = cursor.getString(cursor.getColumnIndex("word"));
				fill.explanation = cursor.getString(cursor.getColumnIndex("explanation"));
				fill.translation = cursor.getString(cursor.getColumnIndex("translation"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return fill;
	}

	/**
	 * The paragraph matching of one paper, keyed like getfllinblank; null when the paper has none.
	 */
	public RParaMatch getparamatch(String year) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		RParaMatch match = null;
		String sql = "select * from " + TABLE_PARAMATCH + " where " + FIELD_YEAR + "=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(year) });
			// Same shape as getfllinblank: first row only, null when nothing matches or the table
			// is absent, partly filled when a column is absent.
			if (cursor.moveToFirst()) {
				match = new RParaMatch();
				match.year = cursor.getString(cursor.getColumnIndex(FIELD_YEAR));
				match.title = cursor.getString(cursor.getColumnIndex("title"));
				match.original = cursor.getString(cursor.getColumnIndex("original"));
				match.explanation = cursor.getString(cursor.getColumnIndex("explanation"));
				match.translation = cursor.getString(cursor.getColumnIndex("translation"));
				match.question = cursor.getString(cursor.getColumnIndex("question"));
				match.answer = cursor.getString(cursor.getColumnIndex("answer"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			mDB.close();
		}
		return match;
	}
}
