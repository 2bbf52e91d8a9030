/*
 * Reads and writes the app's local SQLite data: question packs and their titles, favourite titles
 * and words, banners and banner classes, teachers, the user row, and study and test records
 * waiting to be uploaded. One helper holds a single database handle, which the constructor opens.
 * Each query or update method reopens the handle if it is closed, runs its SQL, copies cursor rows
 * into entity objects or reports success, and then closes the handle again. Writes go through the
 * two exeSql overloads, which return false instead of throwing. Read methods catch errors and
 * return the list built so far, or null for the user lookup.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.User;

import java.util.ArrayList;

/**
 * Every public method works on the shared mDB field and closes it before returning, so the next
 * call finds it closed and reopens it. Two calls on one instance from different threads could
 * therefore close the handle while the other is still using it.
 */
public class ZDBCet6Helper {

	/**
	 * Column and table names for the blog, StudyRecord and TestRecord tables. setIsUpload and
	 * setTestRecordIsUpload build their update statements from these, so renaming one changes the
	 * SQL those methods produce.
	 */
	public static final String ANSWERRESULT = "AnswerResult";
	public static final String APPID = "appId";
	public static final String APPNAME = "appName";
	public static final String BEGINTIME = "BeginTime";
	public static final String BLOGID = "blogid";
	public static final String DATELINE = "dateline";
	public static final String DEVICE = "Device";
	public static final String DEVICEID = "DeviceId";
	public static final String ENDFLG = "EndFlg";
	public static final String ENDTIME = "EndTime";
	public static final String FAVTIMES = "favtimes";
	public static final String FRIEND = "friend";
	public static final String IDS = "ids";
	public static final String IP = "IP";
	public static final String ISUPLOAD = "IsUpload";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String MESSAGE = "message";
	public static final String NOREPLY = "noreply";
	public static final String PASSWORD = "password";
	public static final String REPLYNUM = "replynum";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String SHARETIMES = "sharetimes";
	public static final String SUBJECT = "subject";
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String TESTNUMBER = "TestNumber";
	public static final String TESTTIME = "TestTime";
	public static final String UID = "uid";
	public static final String UPDATETIME = "updateTime";
	public static final String USERANSWER = "UserAnswer";
	public static final String USERNAME = "username";
	public static final String VIEWNUM = "viewnum";
	public static final String _ID = "_id";

	/**
	 * Every TitleInfo read and update below filters on TestType equal to this value, including the
	 * pack sums in getPackInfos. Changing it changes which titles and packs the helper can see or
	 * modify.
	 */
	public int TESTTPYEVALUE = 102;

	public String DBNAME = "zzaidb";
	private Context mContext;
	/**
	 * The one connection shared by all methods. It is opened in the constructor, closed at the end
	 * of nearly every operation, and reopened lazily by the isOpen check at the top of each
	 * method.
	 */
	private SQLiteDatabase mDB = null;
	// 题目信息表
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	// 单词本
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	// 用户表
	public String TABLE_USER = "user";
	// banner表
	public String TABLE_BANNER = "banner";

	// PackInfo表中的字段
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";

	// TitleInfo表中的字段
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_PARTTYPE = "PartType";
	public String FIELD_TITLENUM = "TitleNum";
	public String FIELD_QUESNUM = "QuesNum";
	public String FIELD_SOUNDTIME = "SoundTime";
	public String FIELD_VIP = "Vip";
	public String FIELD_ENTEXT = "EnText";
	public String FIELD_CNTEXT = "CnText";
	public String FIELD_JPTEXT = "JpText";
	public String FIELD_ENEXPLAIN = "EnExplain";
	public String FIELD_CNEXPLAIN = "CnExplain";
	public String FIELD_JPEXPLAIN = "JpExplain";
	public String FIELD_TITLENAME = "TitleName";
	public String FIELD_HANDLE = "Handle";
	public String FIELD_FAVORITE = "Favorite";
	public String FIELD_RIGHTNUM = "RightNum";
	public String FIELD_STUDYTIME = "StudyTime";
	// classinfo
	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";
	// FavoriteWord
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";

	// user
	public String FIELD_DEADLINE = "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	public ZDBCet6Helper(Context paramContext) {
		this.mContext = paramContext;
		// The handle opens here, so the first method call finds it already open and skips the
		// reopen branch.
		mDB = openDatabase();
	}

	/**
	 * Opens the database file, or creates it, under ZDBCet6Manager.DB_PATH. Passing null as the
	 * cursor factory means the default SQLiteCursor is used.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
				ZDBCet6Manager.DB_PATH + "/click475",
				null);
		return sqLiteDatabase;
	}

	public ArrayList<Banner> getBanners() {
		// Needed because the previous call closed mDB. Without this check, rawQuery would throw on
		// a closed database, and the catch would then return an empty list.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> ls = new ArrayList<Banner>();

		// Newest banners come first because rows are sorted by id descending. getBannerClasses
		// reads the same table in ascending order.
		String sql = "select * from " + TABLE_BANNER + " order by id" + " desc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			// An empty table skips the loop and returns an empty list. Otherwise the loop runs
			// getCount times, moving the cursor one row per pass.
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Banner item = new Banner();
					item.name = c.getString(c.getColumnIndex("name"));
					item.url = c.getString(c.getColumnIndex("url"));
					item.imgUrl = c.getString(c.getColumnIndex("image"));
					ls.add(item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			// Closing in finally releases the cursor and database even when a column read throws
			// mid-loop. Any banners added before the failure are still returned.
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * 
	 * 获取所有PackName对应产品
	 * 
	 * @return
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<PackInfo> ls = new ArrayList<PackInfo>();
		// Produces one totals row per pack that has titles of the current test type. For example,
		// a pack with three such titles whose RightNum are 2, 1 and 0 and whose QuesNum are 5, 5
		// and 5 gives TitleSum 3, RightSum 3 and QuesSum 15.
		String sqlSum = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and TitleInfo.TestType="
				+ TESTTPYEVALUE + " group by TitleInfo.PackName order by id";
		// Lists the PackInfo rows that own at least one title of the current test type, so they
		// are the same set of packs that the totals query covers.
		String sql = "select * from PackInfo where PackInfo.PackName in (select PackName from TitleInfo where TestType="
				+ TESTTPYEVALUE + ") order by id asc";

		Cursor cSum = null;
		Cursor c = null;
		try {
			cSum = mDB.rawQuery(sqlSum, null);

			c = mDB.rawQuery(sql, null);
			// The two cursors are walked in step, so the i-th totals row is attached to the i-th
			// pack row. This pairing only holds while both result sets contain the same packs in
			// the same id order. The loop count comes from cSum.
			if (cSum.getCount() > 0) {
				cSum.moveToFirst();
				c.moveToFirst();
				for (int i = 0; i < cSum.getCount(); i++) {
					PackInfo catalog = new PackInfo();
					// PackName,IsVip,IsDownload,Progress,id,IsFree,ProductID
					catalog.id = c.getInt(c.getColumnIndex(FIELD_ID));

					// The flags are stored as text. Boolean.parseBoolean returns true only for
					// "true" (ignoring case), so null, "0" or "1" all read as false.
					catalog.IsDownload = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_ISDOWNLOAD)));

					catalog.IsFree = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_ISFREE)));

					catalog.IsVip = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_ISVIP)));

					catalog.PackName = c.getString(c
							.getColumnIndex(FIELD_PACKNAME));

					catalog.ProductId = c.getString(c
							.getColumnIndex(FIELD_PRODUCTID));
					catalog.Progress = c.getFloat(c
							.getColumnIndex(FIELD_PROGRESS));

					catalog.RightSum = cSum.getInt(cSum
							.getColumnIndex("RightSum"));
					catalog.TitleSum = cSum.getInt(cSum
							.getColumnIndex("TitleSum"));
					catalog.QuestionSum = cSum.getInt(cSum
							.getColumnIndex("QuesSum"));

					// Inserting at index i on a list of size i simply appends, so the list keeps
					// the query order.
					ls.add(i, catalog);

					cSum.moveToNext();
					c.moveToNext();
				}
			}
			cSum.close();
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (cSum != null)
				cSum.close();
			if (c != null && mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * 
	 * 根据PackName获取题目信息
	 * 
	 * @param PackName
	 * @return
	 */
	public ArrayList<TitleInfo> getTitleInfos(String PackName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		// Titles of one pack under the current test type, sorted by TitleNum. The pack name is
		// bound as a parameter, so quotes in it do not affect the statement.
		ArrayList<TitleInfo> ls = new ArrayList<TitleInfo>();
		// QuesNum,PackName,SoundTime,RightNum,Handle,Vip,CnExplain,CnText,EnExplain,JpExplain,Favorite,TestType,JpText,PartType,TitleName,TitleNum
		String sql = "select * from TitleInfo where PackName=?"
				+ " and TestType=" + TESTTPYEVALUE + " order by TitleNum asc";

		Cursor c = null;
		try {
			// String.valueOf turns a null PackName into the literal text "null", so a null
			// argument matches only a pack stored under that text.
			c = mDB.rawQuery(sql, new String[] { String.valueOf(PackName) });
			// Calling moveToFirst on an empty cursor just returns false, and the count check that
			// follows then skips the loop.
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					TitleInfo catalog = new TitleInfo();

					// The language and favourite columns hold 'true' or 'false' text and are
					// turned into booleans. The numeric columns are read with getInt.
					catalog.CnExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_CNEXPLAIN)));
					catalog.CnText = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_CNTEXT)));
					catalog.EnExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_ENEXPLAIN)));
					catalog.Favorite = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_FAVORITE)));
					catalog.Handle = c.getInt(c.getColumnIndex(FIELD_HANDLE));
					catalog.JpExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_JPEXPLAIN)));
					catalog.JpText = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_JPTEXT)));
					catalog.PackName = c.getString(c
							.getColumnIndex(FIELD_PACKNAME));
					catalog.PartType = c.getInt(c
							.getColumnIndex(FIELD_PARTTYPE));
					catalog.SoundTime = c.getInt(c
							.getColumnIndex(FIELD_SOUNDTIME));
					catalog.TestType = c.getInt(c
							.getColumnIndex(FIELD_TESTTYPE));
					catalog.QuesNum = c.getInt(c.getColumnIndex(FIELD_QUESNUM));
					catalog.RightNum = c.getInt(c
							.getColumnIndex(FIELD_RIGHTNUM));
					catalog.TitleName = c.getString(c
							.getColumnIndex(FIELD_TITLENAME));
					catalog.TitleNum = c.getInt(c
							.getColumnIndex(FIELD_TITLENUM));
					catalog.Vip = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_VIP)));

					ls.add(i, catalog);

					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * 
	 * 获取ClassInfo
	 * 
	 * @return
	 */
	public ArrayList<ClassInfo> getClassInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> ls = new ArrayList<ClassInfo>();
		// title,source,second_class,question_type,qid,id,order_index,first_class,createTime
		String sql = "select * from class";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					ClassInfo catalog = new ClassInfo();

					catalog.title = c.getString(c.getColumnIndex(FIELD_TITLE));
					catalog.source = c
							.getString(c.getColumnIndex(FIELD_SOURCE));
					catalog.second_class = c.getString(c
							.getColumnIndex(FIELD_SECOND_CLASS));
					catalog.question_type = c.getString(c
							.getColumnIndex(FIELD_QUESTION_TYPE));
					catalog.qid = c.getString(c.getColumnIndex(FIELD_QID));
					// Here id is read as text, while getPackInfos reads the column with the same
					// name as an int.
					catalog.id = c.getString(c.getColumnIndex(FIELD_ID));
					catalog.order_index = c.getString(c
							.getColumnIndex(FIELD_ORDER_INDEX));
					catalog.frist_class = c.getString(c
							.getColumnIndex(FIELD_FRIST_CLASS));
					catalog.createTime = c.getString(c
							.getColumnIndex(FIELD_CREATETIME));

					ls.add(catalog);

					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * Returns the titles marked as favourite by setFavoriteTitle, across all packs, for the
	 * current test type only.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> ls = new ArrayList<TitleInfo>();

		// Matches the exact text 'true', which setFavoriteTitle writes when it is called with
		// checked set to true.
		String sql = "select * from TitleInfo where Favorite='true' and TestType="
				+ TESTTPYEVALUE + " order by TitleNum asc";

		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					TitleInfo catalog = new TitleInfo();

					catalog.CnExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_CNEXPLAIN)));
					catalog.CnText = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_CNTEXT)));
					catalog.EnExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_ENEXPLAIN)));
					catalog.Favorite = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_FAVORITE)));
					catalog.Handle = c.getInt(c.getColumnIndex(FIELD_HANDLE));
					catalog.JpExplain = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_JPEXPLAIN)));
					catalog.JpText = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_JPTEXT)));
					catalog.PackName = c.getString(c
							.getColumnIndex(FIELD_PACKNAME));
					catalog.PartType = c.getInt(c
							.getColumnIndex(FIELD_PARTTYPE));
					catalog.SoundTime = c.getInt(c
							.getColumnIndex(FIELD_SOUNDTIME));
					catalog.TestType = c.getInt(c
							.getColumnIndex(FIELD_TESTTYPE));
					catalog.QuesNum = c.getInt(c.getColumnIndex(FIELD_QUESNUM));
					catalog.RightNum = c.getInt(c
							.getColumnIndex(FIELD_RIGHTNUM));
					catalog.TitleName = c.getString(c
							.getColumnIndex(FIELD_TITLENAME));
					catalog.TitleNum = c.getInt(c
							.getColumnIndex(FIELD_TITLENUM));
					catalog.Vip = Boolean.parseBoolean(c.getString(c
							.getColumnIndex(FIELD_VIP)));

					ls.add(i, catalog);

					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * 
	 * 收藏
	 * 
	 * @param TitleNum
	 * @return
	 */
	public boolean setFavoriteTitle(int TitleNum, boolean checked) {
		// The boolean is written as its text form. For example, setFavoriteTitle(7, true) runs
		// "update TitleInfo set Favorite='true' where TestType=102 and TitleNum=7". Every title
		// with that number under this test type changes, whatever its pack.
		String sql = "update TitleInfo set Favorite='" + checked
				+ "' where TestType=" + TESTTPYEVALUE + " and TitleNum="
				+ TitleNum;
		return exeSql(sql);
	}

	/**
	 * 
	 * 设置下载进度和下载标识
	 * 
	 * @param PackName
	 * @param progress
	 * @return
	 */
	public boolean setProgress(String PackName, float progress) {
		// Always sets the downloaded flag to 'true'. The float is written as its Java text, so a
		// progress of 0.5f becomes Progress=0.5. Every PackInfo row with that name is updated.
		String sql = "update PackInfo set IsDownLoad='true', Progress="
				+ progress + " where PackName=?";

		return exeSql(sql, new Object[] { String.valueOf(PackName) });

	}

	/**
	 * 
	 * 设置下载进度和下载标识
	 * 
	 * @param PackName
	 * @param progress
	 * @return
	 */
	public boolean setProgress(String PackName, float progress,
			boolean isDowanload) {
		// Same as the overload above, except that the downloaded flag is written as 'true' or
		// 'false' from isDowanload instead of being forced to 'true'.
		String sql = "update PackInfo set IsDownLoad='" + isDowanload
				+ "', Progress=" + progress + " where PackName=?";

		return exeSql(sql, new Object[] { String.valueOf(PackName) });

	}

	public boolean setRightNum(int TitleNum, int RightNum) {
		// Like setFavoriteTitle, only the row with this TitleNum under TESTTPYEVALUE changes.
		String sql = "update TitleInfo set RightNum=" + RightNum
				+ " where TestType=" + TESTTPYEVALUE + " and TitleNum=" + TitleNum;

		return exeSql(sql);
	}

	/**
	 * Runs one statement that returns no rows. The result is true only when execSQL returns
	 * without throwing. The database is closed on both paths, so callers need no cleanup.
	 */
	public boolean exeSql(String sql) {
		boolean re = false;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			// An update or delete that matches no rows still counts as success here, because
			// execSQL does not report how many rows changed.
			mDB.execSQL(sql);
			mDB.close();
			re = true;
		} catch (Exception e) {
			// The closing in catch and again in finally is guarded by isOpen, so the second close
			// does nothing once the first has run.
			if (mDB.isOpen())
				mDB.close();
		} finally {
			if (mDB.isOpen())
				mDB.close();
		}
		return re;
	}

	/**
	 * Same as exeSql(String), but the values are bound to the ? placeholders in order. The array
	 * length must equal the number of placeholders, or execSQL throws and false is returned.
	 */
	public boolean exeSql(String sql, Object[] obs) {
		boolean re = false;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sql, obs);
			mDB.close();
			re = true;
		} catch (Exception e) {
			if (mDB.isOpen())
				mDB.close();
		} finally {
			if (mDB.isOpen())
				mDB.close();
		}
		return re;
	}

	public boolean saveFavoriteWord(FavoriteWord item) {
		// The array order must match the column list: word, audio, pron, def, userName,
		// CreateDate. No duplicate check is made, so saving the same word twice stores two rows.
		String sql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";

		String word = item.Word;
		String audio = item.audio;
		String pron = item.pron;
		String def = item.def;
		String userName = item.userName;
		String createDate = item.CreateDate;
		Object[] obs = { word, audio, pron, def, userName, createDate };

		return exeSql(sql, obs);
	}

	public boolean deleteFavoriteWord(String word) {
		// Removes every favourite row with that word, for all users, because userName is not part
		// of the filter.
		String sql = "\tdelete from FavoriteWord where Word=?";
		return exeSql(sql, new Object[] { String.valueOf(word) });
	}

	/**
	 * Returns true when at least one FavoriteWord row has this word, for any user. The list is
	 * built only so its size can be tested, and a failed query yields false.
	 */
	public boolean selectFavoriteWord(String word) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> ls = new ArrayList<FavoriteWord>();

		String sql = "select * from FavoriteWord where Word=?";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(word) });
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					FavoriteWord item = new FavoriteWord();
					item.audio = c.getString(c.getColumnIndex(FIELD_AUDIO));
					item.CreateDate = c.getString(c
							.getColumnIndex(FIELD_CREATEDATE));
					item.def = c.getString(c.getColumnIndex(FIELD_DEF));
					item.id = c.getInt(c.getColumnIndex(FIELD_ID));
					item.pron = c.getString(c.getColumnIndex(FIELD_PRON));
					item.Word = c.getString(c.getColumnIndex(FIELD_WORD));
					item.userName = c.getString(c
							.getColumnIndex(FIELD_USERNAME));
					ls.add(i, item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		// Any read error leaves the list empty, so a failure is reported the same way as the word
		// being absent.
		if (ls.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 获取用户的单词本
	 * 
	 * @param userName
	 * @return
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		// Returns one user's word book in table order. A null userName is bound as the text
		// "null".
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> ls = new ArrayList<FavoriteWord>();

		String sql = "select * from FavoriteWord where userName=?";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					FavoriteWord item = new FavoriteWord();
					item.audio = c.getString(c.getColumnIndex(FIELD_AUDIO));
					item.CreateDate = c.getString(c
							.getColumnIndex(FIELD_CREATEDATE));
					item.def = c.getString(c.getColumnIndex(FIELD_DEF));
					item.id = c.getInt(c.getColumnIndex(FIELD_ID));
					item.pron = c.getString(c.getColumnIndex(FIELD_PRON));
					item.Word = c.getString(c.getColumnIndex(FIELD_WORD));
					item.userName = c.getString(c
							.getColumnIndex(FIELD_USERNAME));
					ls.add(i, item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * Empties the banner table, which lets a caller replace it with fresh rows through saveBanner
	 * or saveBannerClass.
	 */
	public boolean deleteAllBanner() {
		String sql = "delete from banner";
		return exeSql(sql);
	}

	public boolean saveBanner(Banner banner) {
		// Only the three basic columns are filled, so the class-related columns of the same row
		// stay unset.
		String sql = "insert into banner(name,url,image) values(?,?,?)";

		String name = banner.name;
		String url = banner.url;
		String imgUrl = banner.imgUrl;

		Object[] obs = { name, url, imgUrl };

		return exeSql(sql, obs);
	}

	/**
	 * Reads eighteen values, ten of them from item.mc, so item.mc must be non-null or the method
	 * throws NullPointerException before any SQL runs. The value order must match the column list.
	 */
	public boolean saveBannerClass(Banner item) {
		String sql = "insert into banner(name,url,image,classid,time,price,number,teachers,is_buy,myclassid,class_id,jiancheng,title,des,banner,is_valid,fristbanner,is_free_vip) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Object obs[] = new Object[] { item.name, item.url, item.imgUrl,
				item.classid, item.time, item.price, item.number,
				item.teachers, item.is_buy, item.mc.id, item.mc.class_id,
				item.mc.jiancheng, item.mc.title, item.mc.des,
				item.mc.banner, item.mc.is_valid, item.mc.fristbanner,
				item.mc.is_free_vip };

		return exeSql(sql, obs);
	}

	/**
	 * Reads the banner rows in ascending id order, together with the class details stored by
	 * saveBannerClass.
	 */
	public ArrayList<Banner> getBannerClasses() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> ls = new ArrayList<Banner>();

		// Unlike getBanners, this sorts oldest first.
		String sql = "select * from " + TABLE_BANNER + " order by id" + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Banner item = new Banner();
					item.name = c.getString(c.getColumnIndex("name"));
					item.url = c.getString(c.getColumnIndex("url"));
					item.imgUrl = c.getString(c.getColumnIndex("image"));

					item.classid = c.getInt(c.getColumnIndex("classid"));
					item.time = c.getString(c.getColumnIndex("time"));
					item.price = c.getString(c.getColumnIndex("price"));
					item.number = c.getString(c.getColumnIndex("number"));
					item.teachers = c.getString(c.getColumnIndex("teachers"));
					item.is_buy = c.getString(c.getColumnIndex("is_buy"));
					item.is_free_vip = c.getString(c
							.getColumnIndex("is_free_vip"));
					// The class details come from the same row as the banner. Fields such as
					// number, teachers, is_buy and is_free_vip are read into both item and mc from
					// the same columns.
					MyClass mc = new MyClass();
					mc.id = c.getString(c.getColumnIndex("id"));
					mc.class_id = c.getString(c.getColumnIndex("class_id"));
					mc.jiancheng = c.getString(c.getColumnIndex("jiancheng"));
					mc.title = c.getString(c.getColumnIndex("title"));
					mc.des = c.getString(c.getColumnIndex("des"));
					mc.org_price = c.getString(c.getColumnIndex("org_price"));
					mc.iswebplay = c.getString(c.getColumnIndex("iswebplay"));
					mc.object = c.getString(c.getColumnIndex("object"));
					mc.imgurl = c.getString(c.getColumnIndex("imgurl"));
					mc.desurl = c.getString(c.getColumnIndex("desurl"));
					mc.number = c.getString(c.getColumnIndex("number"));
					mc.banner = c.getString(c.getColumnIndex("banner"));
					mc.fristbanner = c.getString(c.getColumnIndex("fristbanner"));
					mc.tag = c.getString(c.getColumnIndex("tag"));
					mc.type = c.getString(c.getColumnIndex("type"));
					mc.sales = c.getString(c.getColumnIndex("sales"));
					mc.like = c.getString(c.getColumnIndex("like"));
					mc.comment = c.getString(c.getColumnIndex("comment"));
					mc.is_free_vip = c.getString(c.getColumnIndex("is_free_vip"));
					mc.is_valid = c.getString(c.getColumnIndex("is_valid"));
					mc.is_outdated = c.getString(c.getColumnIndex("is_outdated"));
					mc.end_time = c.getString(c.getColumnIndex("end_time"));
					mc.free_vip_month = c.getString(c.getColumnIndex("free_vip_month"));
					mc.is_web_play = c.getString(c.getColumnIndex("is_web_play"));
					mc.is_download = c.getString(c.getColumnIndex("is_download"));
					mc.teachers = c.getString(c.getColumnIndex("teachers"));
					mc.start_time = c.getString(c.getColumnIndex("start_time"));
					mc.sales_limit = c.getString(c.getColumnIndex("sales_limit"));
					mc.class_type = c.getString(c.getColumnIndex("class_type"));
					mc.ydlesson_id = c.getString(c.getColumnIndex("ydlesson_id"));
					mc.subtitle = c.getString(c.getColumnIndex("subtitle"));
					mc.url = c.getString(c.getColumnIndex("url"));
					mc.qun = c.getString(c.getColumnIndex("qun"));
					mc.sale_type = c.getString(c.getColumnIndex("sale_type"));
					mc.is_buy = c.getString(c.getColumnIndex("is_buy"));
					mc.is_prepay = c.getString(c.getColumnIndex("is_prepay"));
					mc.show = c.getInt(c.getColumnIndex("show"));
					item.mc = mc;
					ls.add(item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// A failed read, such as a column missing from the table, ends the loop. The error is
			// printed, and the banners gathered before it are still returned.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	public boolean saveTeachers(MyEvaluate item) {
		String sql = "insert into teachers(id,phone,name,title,des,type,avatar,is_valid) values(?,?,?,?,?,?,?,?)";

		// Column order: id, phone, name, title, des, type, avatar, is_valid. The avatar column is
		// filled from avatar512, and getTeachers reads it back into the same field.
		Object obs[] = new Object[] { item.id, item.phone, item.name,
				item.title, item.des, item.type, item.avatar512,
				item.is_valid };

		return exeSql(sql, obs);
	}

	public boolean deleteAllTeachers() {
		String sql = "delete from teachers";
		return exeSql(sql);
	}

	public ArrayList<MyEvaluate> getTeachers() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<MyEvaluate> ls = new ArrayList<MyEvaluate>();

		// Teachers come back sorted by id. Because getTeachers reads id with getString, the sort
		// follows whatever type the column holds.
		String sql = "select * from teachers order by id" + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					MyEvaluate item = new MyEvaluate();
					item.id = c.getString(c.getColumnIndex("id"));
					item.phone = c.getString(c.getColumnIndex("phone"));
					item.name = c.getString(c.getColumnIndex("name"));
					item.title = c.getString(c.getColumnIndex("title"));
					item.des = c.getString(c.getColumnIndex("des"));
					item.type = c.getString(c.getColumnIndex("type"));
					item.avatar512 = c.getString(c.getColumnIndex("avatar"));
					item.is_valid = c.getString(c.getColumnIndex("is_valid"));
					ls.add(item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	public void addUser(User user) {
		// isvip is put straight into the SQL as a number. For example, isvip 1 gives "insert into
		// user values(?,1,?,?)". With no column list, the values must follow the table's column
		// order: userName, isvip, createDate, deadline.
		String sql = " insert into user values(?," + user.isvip + ",?,?)";
		exeSql(sql, new Object[] { String.valueOf(user.userName),
				String.valueOf(user.createDate),
				String.valueOf(user.deadline) });
	}

	public void updateUser(User user) {
		// Rewrites the VIP flag, the creation date and the deadline of the row matching userName.
		// If no row matches, nothing changes and exeSql still reports success.
		String sql = "update user set isvip=" + user.isvip
				+ ",createDate=?,deadline=? where userName=?";
		exeSql(sql, new Object[] { String.valueOf(user.createDate),
				String.valueOf(user.deadline),
				String.valueOf(user.userName) });
	}

	/**
	 * Returns null when no row has this name or when the query fails. Otherwise the first matching
	 * row is used, and userName is copied from the argument, not from the row.
	 */
	public User getUser(String userName) {
		// userName,isvip,createDate,deadline
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		User user = null;

		String sql = "select * from user " + " where userName=?";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			c.moveToFirst();
			if (c.getCount() > 0) {
				user = new User();
				user.createDate = c.getString(c
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = c.getString(c.getColumnIndex(FIELD_DEADLINE));
				// isvip is read as an int, matching the number that addUser and updateUser write.
				user.isvip = c.getInt(c.getColumnIndex(FIELD_ISVIP_USER));
				user.userName = userName;

			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return user;
	}

	/**
	 * 保存学习记录
	 * 
	 * @param item
	 * @return
	 */
	public boolean saveStudyRecord(StudyRecordInfo item) {
		// Fourteen placeholders, bound in the order of the column list. The object array below
		// must keep that same order.
		String sql = "insert into StudyRecord(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] obs = { item.uid, item.appId, item.appName, item.BeginTime,
				item.EndTime, item.Lesson, item.LessonId, item.TestNumber,
				item.EndFlg, item.Device, item.IP, item.updateTime,
				item.DeviceId, item.IsUpload };
		return exeSql(sql, obs);
	}

	/**
	 * 获取未上传的学习记录
	 * 
	 * @return
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		// Collects the study records that setIsUpload has not yet marked as uploaded.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> ls = new ArrayList<StudyRecordInfo>();

		// The filter is the text '0'. Rows that setIsUpload has set to 'true' no longer match.
		// Boolean.parseBoolean reads "0" as false, so every item in this list carries IsUpload
		// false.
		String sql = "select * from StudyRecord where IsUpload='"
				+ 0 + "'";

		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					StudyRecordInfo item = new StudyRecordInfo();
					item.uid = c.getString(c.getColumnIndex("uid"));
					item.appId = c.getString(c.getColumnIndex("appId"));
					item.appName = c.getString(c.getColumnIndex("appName"));
					item.BeginTime = c.getString(c
							.getColumnIndex("BeginTime"));
					item.EndTime = c.getString(c.getColumnIndex("EndTime"));
					item.Lesson = c.getString(c.getColumnIndex("Lesson"));
					item.LessonId = c.getString(c.getColumnIndex("LessonId"));
					item.TestNumber =c.getString(c.getColumnIndex("TestNumber"));
					item.EndFlg = c.getString(c.getColumnIndex("EndFlg"));
					item.Device = c.getString(c.getColumnIndex("Device"));
					item.IP = c.getString(c.getColumnIndex("IP"));
					item.updateTime = c.getString(c
							.getColumnIndex("updateTime"));
					item.DeviceId = c.getString(c.getColumnIndex("DeviceId"));
					// The other fields are copied as text exactly as stored, including the
					// numeric-looking ones such as TestNumber and EndFlg.
					item.IsUpload = Boolean.parseBoolean(c
							.getString(c.getColumnIndex("IsUpload")));
				
					ls.add(i, item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}
	/**
	 * 设置学习记录is_upload的值为true
	 * @param appId
	 * @param BeginTime
	 * @return
	 */
	public boolean setIsUpload(String appId,String BeginTime){
		// A record is identified by appId together with BeginTime. Every row sharing both values
		// is marked 'true', so it drops out of getWillUploadStudyRecord.
		String sql = "update " + TABLE_NAME_STUDYRECORD + " set " + ISUPLOAD
				+" = 'true' where " + APPID + " = ? and " + BEGINTIME
				+ " = ?";
		return exeSql(sql, new Object[] { String.valueOf(appId),
				String.valueOf(BeginTime) });
	}
	/**
	 * 保存交卷记录
	 * 
	 * @param item
	 * @return
	 */
	public boolean saveTestRecord(TestRecord item) {
		// Removes any earlier record with the same BeginTime and TestNumber before inserting, so
		// saving the same answer twice leaves one row. For example, BeginTime "t1" with TestNumber
		// 3 deletes rows where BeginTime='t1' and TestNumber='3'. The result of the delete is
		// ignored.
		String selectSql = "delete from TestRecord where BeginTime = ?"
				+ " and TestNumber = '" + item.TestNumber + "'";
		exeSql(selectSql, new Object[] { String.valueOf(item.BeginTime) });
		// The method's result is the insert's result. If the insert fails after the delete
		// succeeded, the earlier record is gone.
		String sql = "insert into TestRecord(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";
		Object[] obs = { item.uid, item.LessonId, item.TestNumber,
				item.UserAnswer, item.RightAnswer, item.AnswerResult,
				item.BeginTime, item.TestTime, item.IsUpload };
		return exeSql(sql, obs);
	}
	
	
	/**
	 * 根据单个交卷时间获取交卷记录
	 * @param testtime
	 * @return
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testtime) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> ls = new ArrayList<TestRecord>();

		// Grouping by TestNumber gives one row per distinct question number within this BeginTime.
		// In SQLite, the other columns of each group come from one of that group's rows.
		String  sql = "select * from TestRecord where BeginTime = ? group by TestNumber";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(testtime) });
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					TestRecord item = new TestRecord();
					item.uid = c.getString(c.getColumnIndex("uid"));
					item.LessonId = c.getString(c.getColumnIndex("LessonId"));
					item.TestNumber = c.getInt(c.getColumnIndex("TestNumber"));
					item.BeginTime = c.getString(c.getColumnIndex("BeginTime"));
					item.TestTime = c.getString(c.getColumnIndex("TestTime"));
					item.UserAnswer = c.getString(c.getColumnIndex("UserAnswer"));
					item.RightAnswer = c.getString(c.getColumnIndex("RightAnswer"));
					item.AnswerResult = c.getInt(c.getColumnIndex("AnswerResult"));
					item.IsUpload = Boolean.parseBoolean(c.getString(c.getColumnIndex("IsUpload")));
					ls.add(i, item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}

	/**
	 * 获取未上传的交卷记录
	 * 
	 * @return
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> ls = new ArrayList<TestRecord>();

		// Same '0' text filter as for study records. Records that setTestRecordIsUpload has set to
		// 'true' are excluded.
		String sql = "select * from TestRecord where IsUpload = '" + 0+"'";

		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				for (int i = 0; i < c.getCount(); i++) {
					TestRecord item = new TestRecord();
					item.uid = c.getString(c.getColumnIndex("uid"));
					item.LessonId = c.getString(c.getColumnIndex("LessonId"));
					item.TestNumber = c.getInt(c.getColumnIndex("TestNumber"));
					item.BeginTime = c.getString(c.getColumnIndex("BeginTime"));
					item.TestTime = c.getString(c.getColumnIndex("TestTime"));
					item.UserAnswer = c.getString(c.getColumnIndex("UserAnswer"));
					item.RightAnswer = c.getString(c.getColumnIndex("RightAnswer"));
					item.AnswerResult = c.getInt(c.getColumnIndex("AnswerResult"));
					item.IsUpload = Boolean.parseBoolean(c.getString(c.getColumnIndex("IsUpload")));
					
					ls.add(i, item);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时在finally中释放资源
		} finally {
			if (c != null)
				c.close();
			if (mDB != null)
				mDB.close();
		}
		return ls;
	}
	/**
	 * 设置交卷记录is_upload的值为true
	 * @param TestNumber
	 * @param TestTime
	 * @return
	 */
	public boolean setTestRecordIsUpload(String TestNumber,String TestTime){
		// Test records are identified by TestNumber together with TestTime, not BeginTime. Every
		// row sharing both values is marked 'true'.
		String sql = "update " + TABLE_NAME_TESTRECORD + " set " + ISUPLOAD
				+" = 'true' where " + TESTNUMBER + " = ? and " + TESTTIME
				+ " = ?";
		return exeSql(sql, new Object[] { String.valueOf(TestNumber),
				String.valueOf(TestTime) });
	}

}
