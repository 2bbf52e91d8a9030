/*
 * Serves one passage per call: each of the three queries binds titleNum as its decimal string,
 * walks the cursor once, copies each row into a fresh entity and returns the list, which is never
 * null. The file path is fixed in openDatabase rather than passed in, and the one handle is shared
 * by all queries, so calls must not overlap. Exceptions inside a query are printed and swallowed,
 * leaving the rows copied so far.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.Text;

import java.util.ArrayList;

/**
 * MBA reading passages from the file mbaread475 under TLDBMBAManager.DB_PATH: sentences (Text),
 * questions (Answer) and explanations (Explain) of each passage, keyed by its number TitleNum.
 * The tables and reads follow KaoYanTLDBHelper. Each query reopens mDB if an earlier one closed
 * it and closes it again before returning.
 */
public class TLDBMBAHelper {
	/**
	 * Public, non-final names read at call time when each query builds its SQL; changing one
	 * affects the next query.
	 */
	public String TABLE_TEXT = "Text";
	public String TABLE_ANSWER = "Answer";
	public String TABLE_Explain = "Explain";
	public String FIELD_TITLENUM = "TitleNum";
	public String FIELD_TITLENAME = "TitleName";
	public String FIELD_SENINDEX = "SenIndex";
	public String FIELD_SENTENCE = "Sentence";
	public String FIELD_QUESINDEX = "QuesIndex";
	public String FIELD_QUESTEXT = "QuesText";
	public String FIELD_QUESIMAGE = "QuesImage";
	public String FIELD_ANSWERNUM = "AnswerNum";
	public String FIELD_ANSWERTEXT = "AnswerText";
	public String FIELD_ANSWER = "Answer";
	public String FIELD_ISSINGLE = "IsSingle";
	public String FIELD_SOUND = "Sound";
	public String FIELD_Explain = "Explain";

	private Context mContext;
	private SQLiteDatabase mDB = null;

	/**
	 * Opens the handle right away, so a file that cannot be opened or created throws from the
	 * constructor.
	 */
	public TLDBMBAHelper(Context context) {
		mContext = context;
		mDB = openDatabase();
	}

	private SQLiteDatabase openDatabase() {
		// openOrCreateDatabase makes an empty file if mbaread475 is absent, so the queries then
		// fail on missing tables and return empty lists.
		return SQLiteDatabase.openOrCreateDatabase(TLDBMBAManager.DB_PATH + "/mbaread475", null);
	}

	/**
	 * Sentences of one passage in SenIndex order.
	 */
	public ArrayList<Text> geTexts(int titleNum) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> texts = new ArrayList<Text>();
		// SenIndex is sorted without a cast here, unlike LDBHelper.geTexts; with text values 10
		// would precede 2, with integer values the order is numeric.
		String sql = "select * from " + TABLE_TEXT + " where " + FIELD_TITLENUM + "=?"
				+ " order by " + FIELD_SENINDEX + " asc";
		Cursor cursor = null;
		try {
			// titleNum 3 is bound as the string "3", the form every query in this class uses.
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Text temp = new Text();
					temp.SenIndex = cursor.getInt(cursor.getColumnIndex(FIELD_SENINDEX));
					temp.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
					temp.SentenceCN = cursor.getString(cursor.getColumnIndex("SentenceCN"));
					temp.TitleName = cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
					temp.TitleNum = cursor.getInt(cursor.getColumnIndex(FIELD_TITLENUM));
					// sTitleNum comes from the argument, not the row, so it is the same string for
					// every sentence of the passage.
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
	 * Questions of one passage in QuesIndex order.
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
					temp.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
					temp.AnswerNum = cursor.getInt(cursor.getColumnIndex(FIELD_ANSWERNUM));
					temp.AnswerText = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERTEXT));
					temp.IsSingle = cursor.getInt(cursor.getColumnIndex(FIELD_ISSINGLE));
					temp.QuesImage = cursor.getString(cursor.getColumnIndex(FIELD_QUESIMAGE));
					temp.QuesText = cursor.getString(cursor.getColumnIndex(FIELD_QUESTEXT));
					temp.QuesIndex = cursor.getInt(cursor.getColumnIndex(FIELD_QUESINDEX));
					temp.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
					// TitleNum is read back from the row here, whereas getExplains takes it from
					// the argument.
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
	 * Explanations of one passage in QuesIndex order.
	 */
	public ArrayList<Explain> getExplains(int titleNum) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Explain> explains = new ArrayList<Explain>();
		// Explanations come in the same QuesIndex order that getAnswers uses for the questions.
		String sql = "select * from " + TABLE_Explain + " where " + FIELD_TITLENUM + "=?"
				+ " order by " + FIELD_QUESINDEX + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Explain temp = new Explain();
					temp.Explain = cursor.getString(cursor.getColumnIndex(FIELD_Explain));
					// QuesIndex is read as a string here, though getAnswers reads the same column
					// as an int.
					temp.QuesIndex = cursor.getString(cursor.getColumnIndex(FIELD_QUESINDEX));
					temp.sound = cursor.getString(cursor.getColumnIndex("sound"));
					// TitleNum is set from the argument rather than read from the row.
					temp.TitleNum = titleNum;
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
