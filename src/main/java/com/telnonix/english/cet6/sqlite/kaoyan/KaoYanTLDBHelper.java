/*
 * Reads exam practice material from one local SQLite file and turns each row into an entity object
 * for the listening, reading, fill-in-blank and paragraph-matching screens. Every query method
 * follows the same cycle on the shared handle mDB. It reopens the handle if closed, runs one
 * rawQuery and walks the cursor from the first row to the last, copying columns into a new entity.
 * It then closes the cursor and database in the try block and again in finally. Exceptions are
 * caught inside each method, so callers get an empty or partly filled list, or an object left at
 * its defaults, rather than an error. The text-grouping methods run a private sub-text query once
 * per group and nest the results, and getQuestionCsByYear then flattens that nested output from
 * its arguments alone.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.AnswerC;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.ReadInfo;
import com.telnonix.english.cet6.entity.SubTextAB;
import com.telnonix.english.cet6.entity.SubTextC;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextC;
import com.telnonix.english.cet6.entity.TextSubAB;
import com.telnonix.english.cet6.entity.TitleInfo;

import java.util.ArrayList;

/**
 * Table and column names are public, non-final instance fields read when each SQL string is built,
 * so reassigning one on an instance changes every later query that instance runs.
 */
public class KaoYanTLDBHelper {
    public String DBNAME = "kaoyanreading";
    public String TABLE_TEXTA4 = "texta4";
    public String TABLE_TEXTB4 = "textb4";
    public String TABLE_TEXTC4 = "textc4";

    /**
     * FIELD_TESTTYPE, FIELD_PARTTYPE and FIELD_TITLENUM hold the same text as FIELD_TestType,
     * FIELD_PartType and FIELD_TitleNum below, so the methods can use either spelling and still
     * read the same column.
     */
    public String FIELD_TESTTYPE = "TestType";
    public String FIELD_PARTTYPE = "PartType";
    public String FIELD_TITLENUM = "TitleNum";
    public String TABLE_ANSWERA4 = "answera4";
    public String TABLE_ANSWERB4 = "answerb4";
    public String TABLE_ANSWERC4 = "answerc4";
    public String TABLE_EXPLAIN4 = "explain4";
    public String TABLE_TITLEINFO = "TitleInfo";

    public String TABLE_TRANSLATE = "translate";
    public String TABLE_WRITE = "writting";
    /**
     * FIELD_QUESINDEX and FIELD_QuesIndex both name the QuesIndex column; the sorting clauses use
     * the first and getExplains reads values with the second.
     */
    public String FIELD_QUESINDEX = "QuesIndex";
    public String FIELD_PackName = "PackName";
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

    public String FIELD_KEYS = "Keyss";
    public String FIELD_EXPLAIN = "Explains";
    public String FIELD_KNOWLEDGE = "Knowledge";

    /**
     * TABLE_ANSWER, TABLE_TEXT and TABLE_Explain are the per-title tables queried by getAnswers,
     * geTexts and getExplains, each filtered by TitleNum.
     */
    public String TABLE_ANSWER = "Answer";
    public String TABLE_TEXT = "Text";

    public String TABLE_Explain = "Explain";

    public String FIELD_QUESTEXT = "QuesText";
    public String FIELD_QUESIMAGE = "QuesImage";
    public String FIELD_ANSWERNUM = "AnswerNum";
    public String FIELD_ANSWERTEXT = "AnswerText";
    /**
     * FIELD_SOUNDA, FIELD_SOUNDT and FIELD_SOUND all hold the text Sound, so they name one and the
     * same column.
     */
    public String FIELD_SOUNDA = "Sound";
    public String FIELD_ISSINGLE = "IsSingle";
    public String FIELD_TITLENAME = "TitleName";
    public String FIELD_SENINDEX = "SenIndex";
    public String FIELD_SOUNDT = "Sound";
    public String FIELD_RecNo = "RecNo";
    public String FIELD_TestType = "TestType";
    public String FIELD_PartType = "PartType";
    public String FIELD_TitleNum = "TitleNum";
    public String FIELD_Explain = "Explain";
    public String FIELD_QuesIndex = "QuesIndex";


    private Context mContext;
    /**
     * mDB is shared by every method and is left closed when each query method ends. The next
     * method reopens it through its isOpen check, so callers must not rely on it staying open
     * between calls.
     */
    private SQLiteDatabase mDB = null;


    /**
     * The database is opened here so mDB is non-null from construction on, and the first query
     * method finds it already open.
     */
    public KaoYanTLDBHelper(Context context) {
        this.mContext = context;
        mDB = openDatabase();
    }

    /**
     * The path is TLDBManager.DB_PATH, a slash and a fixed file name, opened with the default
     * cursor factory. openOrCreateDatabase creates an empty file when none exists, and the later
     * queries on that file then fail on missing tables and return empty results through their
     * catch blocks.
     */
    private SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openOrCreateDatabase(TLDBManager.DB_PATH + "/"
                + "choremwebview475", null);
    }

    /**
     * Returns one TitleInfo per distinct PackName in TitleInfo, in descending ID order, with
     * PackName and year holding the same string.
     */
    public ArrayList<TitleInfo> getYears()
    {
        // A previous call has usually closed mDB, so this check reopens it before the query runs.
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TitleInfo> years = new ArrayList<TitleInfo>();

        String sql = "select distinct " + FIELD_PackName + " from "
                + TABLE_TITLEINFO + " order by ID desc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            // The row count is read once, and the loop steps the cursor exactly that many times,
            // ending one past the last row; an empty result skips the loop and returns an empty
            // list.
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    TitleInfo ti = new TitleInfo();
                    ti.PackName=cursor.getString(cursor.getColumnIndex(FIELD_PackName)) ;
                    // year is filled from the PackName column as well, so both fields hold the
                    // same text.
                    ti.year =cursor.getString(cursor.getColumnIndex(FIELD_PackName)) ;
                    // Progress and isDownloading are set to -1 and false on every entry, because
                    // this query supplies no value for them.
                    ti.Progress = -1;
                    ti.isDownloading = false;
                    years.add(ti);
                    cursor.moveToNext();
                }
            }

            // The cursor and database are closed here on the normal path and again in finally, so
            // the exception path closes them as well.
            cursor.close();
            mDB.close();
        } catch (Exception e) {
            // The exception is printed and then swallowed, so the method still returns the entries
            // added before the failure.
            e.printStackTrace();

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
     * Returns every TitleInfo row in ascending ID order, each with its title name, its title
     * number read as text, and its pack name, which is also copied into year.
     */
    public ArrayList<TitleInfo> getYearsTitle()
    {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TitleInfo> years = new ArrayList<TitleInfo>();

        String sql = "select * from "
                + TABLE_TITLEINFO + " order by ID asc";
        // The query text is logged under the tag "getYears sql:" before it runs.
        Log.d("getYears sql:" ,sql);
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    TitleInfo ti = new TitleInfo();
                    ti.TitleName=cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME)) ;
                    // TitleNum is read here as a string into KaoyanTitleNum, while getTitleInfo
                    // reads the same column as an int into TitleNum.
                    ti.KaoyanTitleNum=cursor.getString(cursor.getColumnIndex(FIELD_TITLENUM)) ;
                    ti.PackName=cursor.getString(cursor.getColumnIndex(FIELD_PackName)) ;
                    ti.year =cursor.getString(cursor.getColumnIndex(FIELD_PackName)) ;
                    ti.Progress = -1;
                    ti.isDownloading = false;
                    years.add(ti);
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

        return years;
    }

    /**
     * Turns TitleInfo rows into ReadInfo entries carrying type, part, title number, study
     * statistics, title name, pack name and song path. The SQL has no WHERE clause, so every row
     * is returned, highest TitleNum first.
     */
    public ArrayList<ReadInfo> getReadListByPackName(String year,String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<ReadInfo> readList = new ArrayList<ReadInfo>();

        String sql = "select * from " + TABLE_TITLEINFO+ " order by " + FIELD_TITLENUM + " desc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The loop bound calls getCount on each pass, which gives the same value as count
                // above, so each row is visited once.
                for (int i = 0; i < cursor.getCount(); i++) {
                    ReadInfo temp = new ReadInfo();
                    temp.TestType=cursor.getInt(cursor.getColumnIndex(FIELD_TestType));
                    temp.PartType=cursor.getInt(cursor.getColumnIndex(FIELD_PartType));
                    temp.TitleNum=cursor.getInt(cursor.getColumnIndex(FIELD_TITLENUM));
                    // Handle, RightNum, StudyTime, QuesNum, SoundTime and songPath are looked up
                    // by literal column names rather than through the field constants.
                    temp.Handle=cursor.getInt(cursor.getColumnIndex("Handle"));
                    temp.RightNum=cursor.getInt(cursor.getColumnIndex("RightNum"));
                    temp.StudyTime=cursor.getInt(cursor.getColumnIndex("StudyTime"));
                    temp.QuesNum=cursor.getInt(cursor.getColumnIndex("QuesNum"));
                    temp.SoundTime=cursor.getInt(cursor.getColumnIndex("SoundTime"));
                    temp.TitleName =cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
                    temp.PackName =cursor.getString(cursor.getColumnIndex(FIELD_PackName));
                    temp.songPath =cursor.getString(cursor.getColumnIndex("songPath"));

                    // Each pack name is logged as it is read.
                    Log.d("temp.PackName:",temp.PackName);
                    // add(i, temp) with i equal to the list's current size appends, so the list
                    // keeps cursor order.
                    readList.add(i,temp);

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

        return readList;
    }

    /**
     * Reads the explanation rows of one title from Explain, ordered by QuesIndex, keeping the
     * explanation text, the question index as text and the sound name.
     */
    public ArrayList<Explain> getExplains(String titleNum) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Explain> explain = new ArrayList<Explain>();

        String sql = "select * from " + TABLE_Explain + " where "
                + FIELD_TITLENUM + "=?" + " order by "
                + FIELD_QUESINDEX + " asc";
        Cursor cursor = null;
        try {
            // titleNum is bound as a parameter. String.valueOf on a null argument yields the
            // four-letter text null, and that literal is then compared with TitleNum.
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Explain temp = new Explain();
                    temp.Explain = cursor.getString(cursor
                            .getColumnIndex(FIELD_Explain));
                    temp.QuesIndex = cursor.getString(cursor
                            .getColumnIndex(FIELD_QuesIndex));
                    temp.sound = cursor.getString(cursor
                            .getColumnIndex("sound"));
                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor only if the try did not, and the database only
            // if it is still open, which covers the case where the query threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }


    /**
     * Reads the sentences of one title from Text, ordered by SenIndex, each with its Chinese
     * sentence, title name and numeric title number.
     */
    public ArrayList<Text> geTexts(String titleNum) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Text> explain = new ArrayList<Text>();

        String sql = "select * from " + TABLE_TEXT + " where "
                + FIELD_TITLENUM + "=?" + " order by "
                + FIELD_SENINDEX + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Text temp = new Text();
                    temp.SenIndex = cursor.getInt(cursor
                            .getColumnIndex(FIELD_SENINDEX));
                    temp.Sentence = cursor.getString(cursor
                            .getColumnIndex(FIELD_SENTENCE));
                    temp.SentenceCN = cursor.getString(cursor
                            .getColumnIndex("SentenceCN"));
                    temp.TitleName = cursor.getString(cursor
                            .getColumnIndex(FIELD_TITLENAME));
                    temp.TitleNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TITLENUM));
                    // sTitleNum keeps the caller's string next to the int read from the row, so a
                    // titleNum of "12" gives TitleNum 12 and sTitleNum "12".
                    temp.sTitleNum=titleNum;
                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }

    /**
     * Reads the questions of one title from Answer, ordered by QuesIndex, with answer, option
     * count, option text, single-choice flag, image, question text and sound.
     */
    public ArrayList<Answer> getAnswers(String titleNum) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Answer> explain = new ArrayList<Answer>();

        String sql = "select * from " + TABLE_ANSWER + " where "
                + FIELD_TITLENUM + "=?" + " order by "
                + FIELD_QUESINDEX + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Answer temp = new Answer();
                    temp.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    temp.AnswerNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ANSWERNUM));
                    temp.AnswerText = cursor.getString(cursor
                            .getColumnIndex(FIELD_ANSWERTEXT));
                    temp.IsSingle = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ISSINGLE));
                    temp.QuesImage = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESIMAGE));
                    temp.QuesText = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESTEXT));
                    temp.QuesIndex = cursor.getInt(cursor
                            .getColumnIndex(FIELD_QUESINDEX));
                    temp.Sound = cursor.getString(cursor
                            .getColumnIndex(FIELD_SOUNDA));
                    // The list is filled in QuesIndex order, so a caller can take entry i as the
                    // i-th question of the title.
                    temp.TitleNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TITLENUM));
                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }

    // A的数据库操作begin

    /**
     * 获取指定年份的A部分听力信息
     *
     * @param year
     *            年份
     * @return
     */
    public ArrayList<AnswerAB> getSectionAByYear(String year, String tablename) {
        // A previous call has usually closed mDB, so this check reopens it first.
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerAB> sectionA = new ArrayList<AnswerAB>();

        // Both tablename and year are pasted unquoted into the SQL, so year is compared as a
        // numeric literal and must be a plain number. For example, year "2015" and tablename
        // "answera4" give: select * from answera4 where TestTime = 2015 order by Number asc.
        String sql = "select *  from " + tablename
                + " where " + FIELD_TESTTIME + " = "
                + year + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    AnswerAB temp = new AnswerAB();
                    int testTime=cursor.getInt(cursor
                            .getColumnIndex("TestTime"));
                    // TestTime is read as an int and turned back into text, so a stored 2015
                    // becomes "2015" in the entity.
                    temp.TestTime = Integer.toString(cursor
                            .getInt(cursor.getColumnIndex("TestTime")));
                    temp.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    temp.Question = cursor.getString(cursor
                            .getColumnIndex("Question"));
                    temp.AnswerA = cursor.getString(cursor
                            .getColumnIndex("AnswerA"));
                    temp.AnswerB = cursor.getString(cursor
                            .getColumnIndex("AnswerB"));
                    temp.AnswerC = cursor.getString(cursor
                            .getColumnIndex("AnswerC"));
                    temp.AnswerD = cursor.getString(cursor
                            .getColumnIndex("AnswerD"));
                    temp.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
                    temp.Sound = cursor.getString(cursor.getColumnIndex("Sound"));
                    temp.flg = cursor.getInt(cursor.getColumnIndex("flg"));
                    // Rows are appended in ascending Number order, one AnswerAB per question row.
                    sectionA.add(i, temp);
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

        return sectionA;
    }

    /**
     * Returns the TitleInfo rows of one pack in ascending TitleNum order, with test type, part
     * type, title number and pack name. distinct drops only rows that match in every column.
     */
    public ArrayList<TitleInfo> getTitleInfo(String PackName)
    {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TitleInfo> explain = new ArrayList<TitleInfo>();

        String sql = "select distinct * from " + TABLE_TITLEINFO + " where "
                + FIELD_PackName + " = ?" + " order by "
                + FIELD_TITLENUM + " asc";
        Cursor cursor = null;
        try {
            // PackName is bound as a parameter, so the value is matched as text and is never
            // parsed as SQL.
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(PackName) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    TitleInfo temp = new TitleInfo();
                    temp.TestType = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TESTTYPE));
                    temp.PartType = cursor.getInt(cursor
                            .getColumnIndex(FIELD_PARTTYPE));
                    temp.TitleNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TITLENUM));
                    temp.PackName = cursor.getString(cursor
                            .getColumnIndex(FIELD_PackName));

                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }
    /**
     * 获取指定年份的A部分听力音频名(去重)
     *
     * @param year
     *            年份
     * @return
     */
    public ArrayList<String> getTitleByYear(String year, String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<String> sectionA = new ArrayList<String>();

        // distinct returns each Sound value once, so several questions that share one recording
        // add one entry. The year is pasted unquoted as in getSectionAByYear.
        String sql = "select distinct Sound from " + tablename
                + " where " + FIELD_TESTTIME + " = "
                + year + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Only the Sound column is selected, so each entry is the bare sound name
                    // stored in the table.
                    String temp = cursor.getString(cursor.getColumnIndex("Sound"));
                    sectionA.add(temp);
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

        return sectionA;
    }

    // A的数据库操作end

    // B的数据库操作begin
    public ArrayList<TextSubAB> getTextsByYear(String year, String tablename, int iSectionType) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TextSubAB> texts = new ArrayList<TextSubAB>();

        // There is no order by clause here, so SQLite decides the group order. For example, year
        // "2015" and tablename "textb4" give: select * from textb4 where TestTime = 2015 group by
        // Number.
        String sql = "select * from " + tablename
                + " where " + FIELD_TESTTIME
                + " = " + year +"  group by " + FIELD_NUMBER;

        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    TextSubAB temp = new TextSubAB();
                    // TestTime is the caller's year string rather than a value read from the row.
                    temp.TestTime = year;
                    temp.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    // Number is passed as the column's text, for example "3", and pasted into the
                    // sub-text query. iSectionType is forwarded and decides whether Sex is read.
                    temp.subTexts = getSubTextByTestNum(year,
                            cursor.getString(cursor
                                    .getColumnIndex(FIELD_NUMBER)),tablename,iSectionType);
                    Log.d(temp.TestTime,temp.Number+"");

                    // the first sub text with a sound gives the sound of the whole text
                    for(SubTextAB subTextAB : temp.subTexts){

                        if(subTextAB.Sound!=null && subTextAB.Sound.length()!=0){
                            String sound = subTextAB.Sound;
                            // A stored literal null in any letter case becomes an empty string,
                            // and the loop still stops there. For example, sub-text sounds null,
                            // "NULL", "b.mp3" give temp.Sound "", because "NULL" is non-empty and
                            // is found first. If no sub-text has a sound, temp.Sound keeps its
                            // default.
                            if (TextUtils.isEmpty(sound)
                                    || "null".equalsIgnoreCase(sound)) {
                                sound = "";
                            }
                            temp.Sound =sound;
                            break;
                        }

                    }
                    // The TextSubAB is added only after its sub-texts and sound are set, so each
                    // entry reaches the list complete.
                    texts.add(i, temp);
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

        return texts;
    }

    // B的数据库操作end

    // C的数据库操作begin
    /**
     * 获取指定年份的C部分听力信息
     *
     * @param year
     *            年份
     * @return
     */
    public ArrayList<AnswerC> getSectionCbyYear(String year, String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerC> sectionA = new ArrayList<AnswerC>();

        // The query and year handling match getSectionAByYear; each row becomes an AnswerC with
        // question, answer, sound and up to three keywords.
        String sql = "select *  from " + tablename
                + " where " + FIELD_TESTTIME + " = "
                + year + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    AnswerC temp = new AnswerC();
                    int testTime=cursor.getInt(cursor
                            .getColumnIndex("TestTime"));
                    // As in section A, the int TestTime is turned back into text, for example 2015
                    // into "2015".
                    temp.TestTime = Integer.toString(cursor
                            .getInt(cursor.getColumnIndex("TestTime")));
                    temp.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    temp.Question = cursor.getString(cursor
                            .getColumnIndex("Question"));
                    temp.Answer = cursor.getString(cursor
                            .getColumnIndex("Answer"));
                    temp.Sound =  cursor.getString(cursor
                            .getColumnIndex("Sound"));
                    temp.KeyWord1 = cursor.getString(cursor
                            .getColumnIndex("KeyWord1"));
                    temp.KeyWord2 = cursor.getString(cursor
                            .getColumnIndex("KeyWord2"));
                    temp.KeyWord3 = cursor.getString(cursor
                            .getColumnIndex("KeyWord3"));

                    // KeyWordsCount counts the keyword columns that hold non-empty text and ranges
                    // from 0 to 3. For example, KeyWord1 "in", KeyWord2 "" and KeyWord3 null give
                    // 1.
                    int keyWordsCount = 0;
                    if (temp.KeyWord1 != null && temp.KeyWord1.length() != 0) {
                        keyWordsCount += 1;
                    }
                    if (temp.KeyWord2 != null && temp.KeyWord2.length() != 0) {
                        keyWordsCount += 1;
                    }
                    if (temp.KeyWord3 != null && temp.KeyWord3.length() != 0) {
                        keyWordsCount += 1;
                    }
                    temp.KeyWordsCount = keyWordsCount;

                    sectionA.add(i, temp);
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

        return sectionA;
    }
    /**
     * 获取某个大题的所有子题的题干(台词)sentence
     *
     * @param testNum
     *            大题编号
     * @return
     */
    private ArrayList<SubTextAB> getSubTextByTestNum(String year, String testNum,String tablename, int iSectionType) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<SubTextAB> explain = new ArrayList<SubTextAB>();

        // year and testNum are both pasted unquoted. For example, year "2015" and testNum "3"
        // give: where TestTime = 2015 and Number = 3 order by NumberIndex asc.
        String sql = "select * from " +tablename + " where "
                + FIELD_TESTTIME + " = " + year + " and "
                + FIELD_NUMBER + " = " +testNum +" order by " + FIELD_NUMBERINDEX
                + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    SubTextAB temp = new SubTextAB();
                    temp.NumberIndex = cursor.getInt(cursor
                            .getColumnIndex("NumberIndex"));
                    // Timing is read as an int, one value per sub-text row.
                    temp.Timing = cursor.getInt(cursor.getColumnIndex("Timing"));
                    temp.Sentence = cursor.getString(cursor
                            .getColumnIndex("Sentence"));
                    temp.SentenceCN = cursor.getString(cursor
                            .getColumnIndex("SentenceCn"));
                    temp.Sound = cursor.getString(cursor
                            .getColumnIndex("Sound"));
                    // Sex is read only when iSectionType is 0; for any other value it keeps its
                    // default.
                    if(iSectionType == 0)
                    {
                        temp.Sex=  cursor.getString(cursor
                                .getColumnIndex("Sex"));
                    }

                    // Sub-texts are appended in NumberIndex order, which the sound search in
                    // getTextsByYear relies on to pick the earliest one.
                    explain.add(i, temp);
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

        return explain;
    }

    /**
     * 获取指定年份的C部分听力信息
     *
     * @param year
     *            年份
     * @return
     */
    public ArrayList<AnswerC> getSectionCByYear(String year, String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerC> sectionA = new ArrayList<AnswerC>();

        // The query and mapping are the same as in getSectionCbyYear, whose name differs from this
        // one only in the case of one letter.
        String sql = "select *  from " + tablename
                + " where " + FIELD_TESTTIME + " = "
                + year + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    AnswerC temp = new AnswerC();
                    int testTime=cursor.getInt(cursor
                            .getColumnIndex("TestTime"));
                    temp.TestTime = Integer.toString(cursor
                            .getInt(cursor.getColumnIndex("TestTime")));
                    temp.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    temp.Question = cursor.getString(cursor
                            .getColumnIndex("Question"));
                    temp.Answer = cursor.getString(cursor
                            .getColumnIndex("Answer"));
                    temp.Sound =  cursor.getString(cursor
                            .getColumnIndex("Sound"));
                    temp.KeyWord1 = cursor.getString(cursor
                            .getColumnIndex("KeyWord1"));
                    temp.KeyWord2 = cursor.getString(cursor
                            .getColumnIndex("KeyWord2"));
                    temp.KeyWord3 = cursor.getString(cursor
                            .getColumnIndex("KeyWord3"));

                    // The keyword count follows the same rule as in getSectionCbyYear, giving 0 to
                    // 3 non-empty keywords.
                    int keyWordsCount = 0;
                    if (temp.KeyWord1 != null && temp.KeyWord1.length() != 0) {
                        keyWordsCount += 1;
                    }
                    if (temp.KeyWord2 != null && temp.KeyWord2.length() != 0) {
                        keyWordsCount += 1;
                    }
                    if (temp.KeyWord3 != null && temp.KeyWord3.length() != 0) {
                        keyWordsCount += 1;
                    }
                    temp.KeyWordsCount = keyWordsCount;

                    sectionA.add(i, temp);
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

        return sectionA;
    }

    /**
     * Builds one TextC per distinct Number of the year, in ascending order, each holding its
     * sub-texts from getSubTextCbyTestNum. Unlike getTextsByYear, only Number is selected and no
     * Sound is set.
     */
    public ArrayList<TextC> getTextCsByYear(String year, String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TextC> texts = new ArrayList<TextC>();

       // For example, year "2015" and tablename "textc4" give: select distinct Number from textc4
       // where TestTime = 2015 order by Number asc.
       String sql = "select distinct " + FIELD_NUMBER
                + " from " + tablename
                  + " where " + FIELD_TESTTIME
                + " = " + year + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    TextC temp = new TextC();
                    temp.TestTime = year;
                    // Number is read as an int for the entity and read again as text at the next
                    // step to key the sub-text query.
                    temp.Number = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBER));
                    temp.subTextCs = getSubTextCbyTestNum(year,
                            cursor.getString(cursor
                                    .getColumnIndex(FIELD_NUMBER)),tablename);

                    texts.add(i, temp);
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

        return texts;
    }

    /**
     * Flattens the sub-texts of every TextC into one string list, in text order and then sub-text
     * order. The list is built from the textCs and answers arguments alone.
     */
    public ArrayList<String> getQuestionCsByYear(String year, String tablename,ArrayList<TextC> textCs,ArrayList<AnswerC> answers) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<String> ques = new ArrayList<String>();

       // sub texts with question words are replaced by the question of their text
       for(int i=0;i<textCs.size();i++)
       {
           for(int j=0;j<textCs.get(i).subTextCs.size();j++)
           {
              // Sub-text j of text i adds answers.get(i).Question when its Qwords is above 0, and
              // its own Sentence otherwise. answers must therefore follow textCs order and hold an
              // entry at every such i, or get(i) throws IndexOutOfBoundsException. For example,
              // text 0 with sub-texts of Qwords 0 and 2 and answers[0].Question "Why?" gives
              // [Sentence0, "Why?"].
              if(textCs.get(i).subTextCs.get(j).Qwords>0)
              {
                  ques.add(answers.get(i).Question);
              } else{
               ques.add(textCs.get(i).subTextCs.get(j).Sentence);
           }
           }
       }

        return ques;
    }
    /**
     * 获取某个大题的所有子题的台词
     *
     * @param testNum
     *            大题编号
     * @return
     */
    private ArrayList<SubTextC> getSubTextCbyTestNum(String year, String testNum,String tablename) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<SubTextC> explain = new ArrayList<SubTextC>();

        // As in getSubTextByTestNum, year and testNum are pasted unquoted, and rows come back in
        // NumberIndex order.
        String sql = "select * from " + tablename + " where "
                + FIELD_TESTTIME + " = " + year + " and "
                + FIELD_NUMBER + " = " + testNum +" order by " + FIELD_NUMBERINDEX
                + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    SubTextC temp = new SubTextC();
                    temp.NumberIndex = cursor.getInt(cursor
                            .getColumnIndex("NumberIndex"));
                    // Each sub-text carries three separate timing columns, each read as an int.
                    temp.Timing1 = cursor.getInt(cursor.getColumnIndex("Timing1"));
                    temp.Timing2 = cursor.getInt(cursor.getColumnIndex("Timing2"));
                    temp.Timing3 = cursor.getInt(cursor.getColumnIndex("Timing3"));
                    temp.Sentence = cursor.getString(cursor.getColumnIndex("Sentence"));
                    // QWords is the value getQuestionCsByYear compares with 0 to choose between
                    // the question and the sentence.
                    temp.Qwords = cursor.getInt(cursor.getColumnIndex("QWords"));
                    explain.add(i, temp);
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

        return explain;
    }
    // C的数据库操作end

    public RFillInBlank getfllanswerinblank(String year) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }

        RFillInBlank answerSingle = new RFillInBlank();

        // year is pasted unquoted here, so for example "2016" gives: select * from fillinblank
        // where year=2016.
        String sql = "select * from fillinblank where year="
                + year;
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    answerSingle.year = cursor.getString(cursor
                            .getColumnIndex("year"));
                    answerSingle.title = cursor.getString(cursor
                            .getColumnIndex("title"));
                    answerSingle.original = cursor.getString(cursor
                            .getColumnIndex("original"));
                    answerSingle.translation = cursor.getString(cursor
                            .getColumnIndex("translation"));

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

        return answerSingle;
    }

    /**
     * Reads the same fillinblank row as getfllanswerinblank, but binds year as a parameter and
     * also reads word and explanation. Several matches still leave the last row's values.
     */
    public RFillInBlank getfllinblank(String year) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }

        RFillInBlank answerSingle = new RFillInBlank();

        String sql = "select * from fillinblank where year=?";
        Cursor cursor = null;
        try {
            // year is bound as text, so the match follows SQLite's comparison rules for a bound
            // string against the stored year column.
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(year) });

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    answerSingle.year = cursor.getString(cursor
                            .getColumnIndex("year"));
                    answerSingle.title = cursor.getString(cursor
                            .getColumnIndex("title"));
                    answerSingle.original = cursor.getString(cursor
                            .getColumnIndex("original"));
                    answerSingle.translation = cursor.getString(cursor
                            .getColumnIndex("translation"));
                    answerSingle.word = cursor.getString(cursor.getColumnIndex("word"));
                    answerSingle.explanation = cursor.getString(cursor.getColumnIndex("explanation"));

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

        return answerSingle;
    }

    /**
     * Maps the rows of FAnswer for one title number, ordered by QuesIndex, in the same way as
     * getAnswers, and also reads AnswerExplain.
     */
    public ArrayList<Answer> getFillAnswers(String titleNum) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Answer> explain = new ArrayList<Answer>();

        String sql = "select * from FAnswer where "
                + FIELD_TITLENUM + "=?" + " order by "
                + FIELD_QUESINDEX + " asc";
        Cursor cursor = null;
        try {
            // titleNum is bound as a parameter, and String.valueOf turns a null argument into the
            // literal text null.
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Answer temp = new Answer();
                    temp.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    temp.AnswerNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ANSWERNUM));
                    temp.AnswerText = cursor.getString(cursor
                            .getColumnIndex(FIELD_ANSWERTEXT));
                    temp.IsSingle = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ISSINGLE));
                    temp.QuesImage = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESIMAGE));
                    temp.QuesText = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESTEXT));
                    temp.QuesIndex = cursor.getInt(cursor
                            .getColumnIndex(FIELD_QUESINDEX));
                    temp.Sound = cursor.getString(cursor
                            .getColumnIndex(FIELD_SOUNDA));
                    temp.AnswerExplain = cursor.getString(cursor
                            .getColumnIndex("AnswerExplain"));
                    temp.TitleNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TITLENUM));
                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
            // The failure is printed and swallowed, and the list returned keeps the questions read
            // before it.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }

    /**
     * Reads the paragraphmatching row for a year into one RFillInBlank with year, title, original
     * and translation but no word or explanation. The last matching row wins, and no match leaves
     * every field at its default.
     */
    public RFillInBlank getMatching(String year) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }

        RFillInBlank answerSingle = new RFillInBlank();

        String sql = "select * from paragraphmatching where year=?";
        Cursor cursor = null;
        try {
            // year is bound as a parameter, as in getfllinblank.
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(year) });

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    answerSingle.year = cursor.getString(cursor
                            .getColumnIndex("year"));
                    answerSingle.title = cursor.getString(cursor
                            .getColumnIndex("title"));
                    answerSingle.original = cursor.getString(cursor
                            .getColumnIndex("original"));
                    answerSingle.translation = cursor.getString(cursor
                            .getColumnIndex("translation"));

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

        return answerSingle;
    }

    /**
     * Maps the rows of NAnswer for one title number, ordered by QuesIndex, in the same way as
     * getFillAnswers, including AnswerExplain.
     */
    public ArrayList<Answer> getMatchingAnswers(String titleNum) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Answer> explain = new ArrayList<Answer>();

        String sql = "select * from NAnswer where "
                + FIELD_TITLENUM + "=?" + " order by "
                + FIELD_QUESINDEX + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, new String[] { String.valueOf(titleNum) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Answer temp = new Answer();
                    temp.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    temp.AnswerNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ANSWERNUM));
                    temp.AnswerText = cursor.getString(cursor
                            .getColumnIndex(FIELD_ANSWERTEXT));
                    temp.IsSingle = cursor.getInt(cursor
                            .getColumnIndex(FIELD_ISSINGLE));
                    temp.QuesImage = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESIMAGE));
                    temp.QuesText = cursor.getString(cursor
                            .getColumnIndex(FIELD_QUESTEXT));
                    temp.QuesIndex = cursor.getInt(cursor
                            .getColumnIndex(FIELD_QUESINDEX));
                    temp.Sound = cursor.getString(cursor
                            .getColumnIndex(FIELD_SOUNDA));
                    temp.AnswerExplain = cursor.getString(cursor
                            .getColumnIndex("AnswerExplain"));
                    temp.TitleNum = cursor.getInt(cursor
                            .getColumnIndex(FIELD_TITLENUM));
                    explain.add(i, temp);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            mDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As in getExplains, the finally block closes only the cursor or database that the try
            // block left open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (mDB.isOpen()) {
                mDB.close();
            }
        }

        return explain;
    }

}
