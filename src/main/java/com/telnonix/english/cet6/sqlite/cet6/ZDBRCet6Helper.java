/*
 * Wraps one SQLite handle that is opened on construction, reopened at the start of any read or
 * write that finds it closed, and closed again before that call returns, so callers need no open
 * or close order. Readers run a select, copy each cursor row into an entity list in query order,
 * and swallow any exception, returning whatever was copied so far. Writers build SQL and pass it
 * to the two exeSql overloads, which report success as a boolean. Text columns holding "true" or
 * "false" become booleans via Boolean.parseBoolean. The pending-upload readers select rows whose
 * IsUpload is '0', and the two upload-marking methods set 'true', which drops rows from those
 * selections.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.User;

import java.util.ArrayList;

/**
 * Data access for the local SQLite file: packs, titles, favorite words, users, banners, and the
 * study and test records that wait for upload. Every TitleInfo read and the favorite and right-count
 * updates are limited to TestType TESTTPYEVALUE.
 */
public class ZDBRCet6Helper {

	/**
	 * Every TitleInfo query, setFavoriteTitle and setRightNum filter on this TestType, so changing it changes
	 * which titles all of those methods see.
	 */
	public int TESTTPYEVALUE = 102;

	private Context mContext;

	public String DBNAME = "zzaidb";

	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";

	public String TABLE_FAVORITEWORD = "FavoriteWord";

	public String TABLE_USER = "user";

	public String TABLE_BANNER = "banner";

	public static final String IDS = "ids";
	public static final String BLOGID = "blogid";
	public static final String VIEWNUM = "viewnum";
	public static final String FAVTIMES = "favtimes";
	public static final String SHARETIMES = "sharetimes";
	public static final String REPLYNUM = "replynum";
	public static final String NOREPLY = "noreply";
	public static final String APPNAME = "appName";
	public static final String APPID = "appId";
	public static final String DATELINE = "dateline";
	public static final String SUBJECT = "subject";
	public static final String MESSAGE = "message";
	public static final String USERNAME = "username";
	public static final String UID = "uid";
	public static final String FRIEND = "friend";
	public static final String PASSWORD = "password";
	public static final String UPDATETIME = "updateTime";
	public static final String TABLE_NAME_BLOG = "blog";

	public static final String _ID = "_id";
	public String FIELD_ID = "id";
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISDOWNLOAD = "IsDownload";

	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";

	public String FIELD_PROGRESS = "Progress";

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

	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";

	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";

	public String FIELD_DEADLINE = "deadline";
	/**
	 * Lower-case column names of the user table, kept apart from the PackInfo IsVip column above.
	 */
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";

	public static final String BEGINTIME = "BeginTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String TESTNUMBER = "TestNumber";
	public static final String ENDFLG = "EndFlg";
	public static final String DEVICE = "Device";
	public static final String IP = "IP";
	public static final String DEVICEID = "DeviceId";
	public static final String ISUPLOAD = "IsUpload";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";

	public static final String TESTTIME = "TestTime";
	public static final String USERANSWER = "UserAnswer";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String ANSWERRESULT = "AnswerResult";

	/**
	 * Shared by every method: each one reopens it if an earlier call closed it, and closes it
	 * before returning, so one helper can serve any number of calls in any order.
	 */
	private SQLiteDatabase mDB;

	public ZDBRCet6Helper(Context context) {
		mDB = null;
		mContext = context;
		mDB = openDatabase();
	}

	/**
	 * Opens the file under ZDBCet6Manager.DB_PATH with the fixed name shown, creating it if
	 * absent; this is the only place a handle is made.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(ZDBCet6Manager.DB_PATH + "/tap475", null);
	}

	/**
	 * Returns banners with the highest id first; on any failure the list holds only the rows
	 * copied before it, and the database is closed on every path.
	 */
	public ArrayList<Banner> getBanners() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> result = new ArrayList<Banner>();
		String strSQL = "";
		Cursor cur = null;

		strSQL = "select * from " + TABLE_BANNER + " order by id desc";

		try {
			cur = mDB.rawQuery(strSQL, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				int count = cur.getCount();
				for (int i = 0; i < count; i++) {
					Banner b = new Banner();
					b.name = cur.getString(cur.getColumnIndex("name"));
					b.url = cur.getString(cur.getColumnIndex("url"));

					// The entity's imgUrl comes from the column named image, the same column
					// saveBanner writes it to.
					b.imgUrl = cur.getString(cur.getColumnIndex("image"));
					result.add(b);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
			if (cur != null) {
				cur.close();
			}
			if (mDB != null) {
				mDB.close();
			}

		} finally {
			if (cur != null) {
				cur.close();
			}
			if (mDB != null) {
				mDB.close();
			}

		}
		return result;
	}

	public ArrayList<PackInfo> getPackInfos() {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<PackInfo> result = new ArrayList<PackInfo>();
		String strSQL = "";
		Cursor cur1 = null;
		Cursor cur2 = null;
		// Per-pack totals over titles of the configured TestType: a pack with three titles whose
		// RightNum are 2, 0, 1 and QuesNum are 5, 5, 4 yields TitleSum 3, RightSum 3, QuesSum 14.
		strSQL = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from PackInfo,TitleInfo"
				+ " where PackInfo.PackName=TitleInfo.PackName and TitleInfo.TestType="
				+ TESTTPYEVALUE
				+ " group by TitleInfo.PackName order by id";

		// Pack rows limited to packs that have at least one title of the configured TestType, the
		// same packs the aggregate query groups.
		String strPackInfoSQL = "select * from PackInfo where PackInfo.PackName in (select PackName from TitleInfo where TestType="
				+ TESTTPYEVALUE + ")" + " order by id asc";

		try {
			cur1 = mDB.rawQuery(strSQL, null);
			cur2 = mDB.rawQuery(strPackInfoSQL, null);
			// The loop count comes from the aggregate cursor and both cursors advance together, so
			// the i-th totals row is paired with the i-th pack row; both queries must yield the
			// same packs in the same order for the totals to land on the right pack.
			if (cur1.getCount() > 0) {
				cur1.moveToFirst();
				cur2.moveToFirst();
				int count = cur1.getCount();
				for (int i = 0; i < count; i++) {
					PackInfo b = new PackInfo();
					b.id = cur2.getInt(cur2.getColumnIndex(FIELD_ID));

					// Flags are stored as text; parseBoolean gives true only for "true" in any
					// letter case, so null, "0" or "1" all read as false.
					b.IsDownload = Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISDOWNLOAD)));
					b.IsFree = Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISFREE)));
					b.IsVip = Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISVIP)));
					b.PackName = cur2.getString(cur2.getColumnIndex(FIELD_PACKNAME));
					b.ProductId = cur2.getString(cur2.getColumnIndex(FIELD_PRODUCTID));
					b.Progress = cur2.getFloat(cur2.getColumnIndex(FIELD_PROGRESS));

					b.RightSum = cur1.getInt(cur1.getColumnIndex("RightSum"));
					b.TitleSum = cur1.getInt(cur1.getColumnIndex("TitleSum"));
					b.QuestionSum = cur1.getInt(cur1.getColumnIndex("QuesSum"));

					result.add(i, b);

					cur1.moveToNext();
					cur2.moveToNext();
				}
			}
			cur1.close();// 关闭游标
			cur2.close();
			mDB.close();// 释放数据库的连接
			cur1 = null;
			cur2 = null;
		} catch (Exception ex) {
		} finally {
			if (cur1 != null)
				cur1.close();
			if (cur2 != null && mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Returns the titles of one pack under TESTTPYEVALUE, ordered by TitleNum; any exception ends
	 * the loop and the titles already added are returned.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> result = new ArrayList<TitleInfo>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_TITLEINFO + " where PackName=?"
				+ " and TestType=" + TESTTPYEVALUE
				+ " order by TitleNum asc";

		try {
			// packName is bound, not concatenated; String.valueOf turns a null argument into the
			// four-letter text null.
			cur = mDB.rawQuery(strSQL, new String[] { String.valueOf(packName) });
			// On an empty result moveToFirst just returns false and the count check skips the
			// loop.
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					TitleInfo t = new TitleInfo();

					t.CnExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_CNEXPLAIN)));
					t.CnText = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_CNTEXT)));
					t.EnExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_ENEXPLAIN)));
					t.Favorite = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_FAVORITE)));
					t.Handle = cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
					t.JpExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_JPEXPLAIN)));
					t.JpText = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_JPTEXT)));
					t.PackName = cur.getString(cur
							.getColumnIndex(FIELD_PACKNAME));
					t.PartType = cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
					t.SoundTime = cur.getInt(cur
							.getColumnIndex(FIELD_SOUNDTIME));
					t.TestType = cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
					t.QuesNum = cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
					t.RightNum = cur
							.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
					t.TitleName = cur.getString(cur
							.getColumnIndex(FIELD_TITLENAME));
					t.TitleNum = cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
					t.Vip = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_VIP)));

					result.add(i, t);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Reads the whole class table with no TestType filter, every column taken as a string,
	 * including the id.
	 */
	public ArrayList<ClassInfo> getClassInfos() {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> result = new ArrayList<ClassInfo>();

		Cursor cur = null;

		try {
			cur = mDB.rawQuery("select * from class", null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					ClassInfo t = new ClassInfo();

					t.title = cur.getString(cur.getColumnIndex(FIELD_TITLE));
					t.source = cur.getString(cur.getColumnIndex(FIELD_SOURCE));
					t.second_class = cur.getString(cur
							.getColumnIndex(FIELD_SECOND_CLASS));
					t.question_type = cur.getString(cur
							.getColumnIndex(FIELD_QUESTION_TYPE));
					t.qid = cur.getString(cur.getColumnIndex(FIELD_QID));
					t.id = cur.getString(cur.getColumnIndex(FIELD_ID));
					t.order_index = cur.getString(cur
							.getColumnIndex(FIELD_ORDER_INDEX));
					// The entity field frist_class is filled from the column first_class.
					t.frist_class = cur.getString(cur
							.getColumnIndex(FIELD_FRIST_CLASS));
					t.createTime = cur.getString(cur
							.getColumnIndex(FIELD_CREATETIME));

					result.add(t);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Matches Favorite against the exact text 'true', which is what setFavoriteTitle writes for
	 * true; favorites from every pack come back together, ordered by TitleNum.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> result = new ArrayList<TitleInfo>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_TITLEINFO + " where Favorite='true'"
				+ " and TestType=" + TESTTPYEVALUE
				+ " order by TitleNum asc";

		try {
			cur = mDB.rawQuery(strSQL, null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					TitleInfo t = new TitleInfo();

					t.CnExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_CNEXPLAIN)));
					t.CnText = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_CNTEXT)));
					t.EnExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_ENEXPLAIN)));
					t.Favorite = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_FAVORITE)));
					t.Handle = cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
					t.JpExplain = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_JPEXPLAIN)));
					t.JpText = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_JPTEXT)));
					t.PackName = cur.getString(cur
							.getColumnIndex(FIELD_PACKNAME));
					t.PartType = cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
					t.SoundTime = cur.getInt(cur
							.getColumnIndex(FIELD_SOUNDTIME));
					t.TestType = cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
					t.QuesNum = cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
					t.RightNum = cur
							.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
					t.TitleName = cur.getString(cur
							.getColumnIndex(FIELD_TITLENAME));
					t.TitleNum = cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
					t.Vip = Boolean.parseBoolean(cur.getString(cur
							.getColumnIndex(FIELD_VIP)));

					result.add(i, t);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * The boolean is concatenated as 'true' or 'false'; the update has no PackName condition, so
	 * it touches every row with this TitleNum under TESTTPYEVALUE.
	 */
	public boolean setFavoriteTitle(int titleNum,
			boolean isFavorite) {
		String strSQL = "update TitleInfo set Favorite='" + isFavorite
				+ "' where TestType=" + TESTTPYEVALUE
				+ " and TitleNum=" + titleNum;
		return exeSql(strSQL);
	}

	/**
	 * Always marks the pack downloaded while setting its progress; the float is written as a
	 * number, for example 0.5 gives Progress=0.5, and only packName is bound.
	 */
	public boolean setProgress(String packName, float progress) {
		String strSQL = "update PackInfo set IsDownLoad='true'" + ", Progress="
				+ progress + " where PackName=?";
		return exeSql(strSQL, new Object[] { packName });
	}

	/**
	 * Same update with the downloaded flag chosen by the caller, written as 'true' or 'false'.
	 */
	public boolean setProgress(String packName, float progress,
			boolean isdownload) {
		String strSQL = "update PackInfo set IsDownLoad='" + isdownload
				+ "', Progress=" + progress + " where PackName=?";
		return exeSql(strSQL, new Object[] { packName });
	}

	/**
	 * Updates the TitleInfo row with this TitleNum under TESTTPYEVALUE.
	 */
	public boolean setRightNum(int titleNum, int rightNum) {
		// With no PackName condition, if two packs share this TitleNum under the TestType, both
		// rows take the new count.
		String strSQL = "update TitleInfo set RightNum=" + rightNum
				+ " where TestType=" + TESTTPYEVALUE + " and TitleNum=" + titleNum;

		return exeSql(strSQL);
	}

	/**
	 * The six fields are bound in the listed column order; there is no duplicate check, so saving
	 * the same word twice gives two rows.
	 */
	public boolean saveFavoriteWord(FavoriteWord favoriteWord) {
		String strSQL = "insert into " + TABLE_FAVORITEWORD
				+ "(word,audio,pron,def,userName,CreateDate)"
				+ " values(?,?,?,?,?,?)";
		return exeSql(strSQL, new Object[] { favoriteWord.Word,
				favoriteWord.audio, favoriteWord.pron, favoriteWord.def,
				favoriteWord.userName, favoriteWord.CreateDate });
	}

	/**
	 * Removes every row with this Word for all userNames, since the condition has no user filter.
	 */
	public boolean deleteFavoriteWord(String strWord) {
		String strSQL = "\tdelete from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_WORD + "=?";
		return exeSql(strSQL, new Object[] { strWord });
	}

	/**
	 * Empties the banner table; saveBanner adds rows back one at a time.
	 */
	public boolean deleteAllBanner() {
		String strSQL = "delete from " + TABLE_BANNER;
		return exeSql(strSQL);
	}

	/**
	 * Runs one statement without bind arguments; returns true only if execSQL did not throw, and
	 * leaves the database closed either way. Callers that ignore the result, such as addUser,
	 * updateUser and the delete in saveTestRecord, never see a failure.
	 */
	public boolean exeSql(String sqlString) {
		boolean b = false;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString);
			mDB.close();
			b = true;
		} catch (Exception ex) {
			b = false;
		} finally {
			if (mDB.isOpen())
				mDB.close();

		}
		return b;
	}

	/**
	 * Same as the overload above, but args are bound in order to the ? placeholders, so their
	 * count and order must match the statement.
	 */
	public boolean exeSql(String sqlString, Object[] args) {
		boolean b = false;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString, args);
			mDB.close();
			b = true;
		} catch (Exception ex) {
			b = false;
		} finally {
			if (mDB.isOpen())
				mDB.close();

		}
		return b;
	}

	/**
	 * Returns only the words saved under this exact userName, in whatever order SQLite yields
	 * since there is no order by.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> result = new ArrayList<FavoriteWord>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_FAVORITEWORD + " where userName=?";

		try {
			cur = mDB.rawQuery(strSQL, new String[] { String.valueOf(userName) });
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					FavoriteWord f = new FavoriteWord();

					f.audio = cur.getString(cur.getColumnIndex(FIELD_AUDIO));
					f.CreateDate = cur.getString(cur
							.getColumnIndex(FIELD_CREATEDATE));
					f.def = cur.getString(cur.getColumnIndex(FIELD_DEF));
					f.id = cur.getInt(cur.getColumnIndex(FIELD_ID));
					f.pron = cur.getString(cur.getColumnIndex(FIELD_PRON));
					f.Word = cur.getString(cur.getColumnIndex(FIELD_WORD));
					f.userName = cur
							.getString(cur.getColumnIndex(FIELD_USERNAME));

					result.add(i, f);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * The insert names no columns, so the user table's column order must be userName, isvip,
	 * createDate, deadline for the values to land correctly; isvip is placed in the SQL as a
	 * literal while the other three are bound.
	 */
	public void addUser(User user) {
		String strSQL = " insert into " + TABLE_USER + " values(?,"
				+ user.isvip + ",?,?)";
		exeSql(strSQL, new Object[] { user.userName, user.createDate,
				user.deadline });
	}

	/**
	 * Changes only an existing row matched by userName; when none matches nothing is written, so a
	 * new user needs addUser first.
	 */
	public void updateUser(User user) {
		String strSQL = "update " + TABLE_USER + " set " + FIELD_ISVIP_USER
				+ "=" + user.isvip + "," + FIELD_CREATEDATE_USER + "=?,"
				+ FIELD_DEADLINE + "=?" + " where " + FIELD_USERNAME + "=?";
		exeSql(strSQL, new Object[] { user.createDate, user.deadline,
				user.userName });
	}

	/**
	 * Returns null when no row matches or any exception occurs; otherwise the first matching row,
	 * with userName copied from the argument rather than read from the row.
	 */
	public User getUser(String userName) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		User user = null;
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_USER + "  where " + FIELD_USERNAME
				+ "=?";

		try {
			cur = mDB.rawQuery(strSQL, new String[] { String.valueOf(userName) });
			cur.moveToFirst();
			if (cur.getCount() > 0) {

				user = new User();

				user.createDate = cur.getString(cur
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = cur.getString(cur.getColumnIndex(FIELD_DEADLINE));
				user.isvip = cur.getInt(cur.getColumnIndex(FIELD_ISVIP_USER));
				user.userName = userName;
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return user;
	}

	/**
	 * Fourteen values are bound in the same order as the listed columns, so adding a column means
	 * changing both lists together.
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo) {
		String strSQL = "insert into "
				+ TABLE_NAME_STUDYRECORD
				+ "(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return exeSql(
				strSQL,
				new Object[] { studyRecordInfo.uid, studyRecordInfo.appId,
						studyRecordInfo.appName, studyRecordInfo.BeginTime,
						studyRecordInfo.EndTime, studyRecordInfo.Lesson,
						studyRecordInfo.LessonId, studyRecordInfo.TestNumber,
						studyRecordInfo.EndFlg, studyRecordInfo.Device,
						studyRecordInfo.IP, studyRecordInfo.updateTime,
						studyRecordInfo.DeviceId, studyRecordInfo.IsUpload });
	}

	/**
	 * Pending study records are those whose IsUpload equals the text '0'; once setIsUpload writes
	 * 'true', a row no longer appears here. Each returned record's IsUpload reads false, since
	 * parseBoolean of '0' is false.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> result = new ArrayList<StudyRecordInfo>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_NAME_STUDYRECORD
				+ " where IsUpload='0'";

		try {
			cur = mDB.rawQuery(strSQL, null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					StudyRecordInfo s = new StudyRecordInfo();

					s.uid = cur.getString(cur.getColumnIndex(UID));
					s.appId = cur.getString(cur.getColumnIndex(APPID));
					s.appName = cur.getString(cur.getColumnIndex(APPNAME));
					s.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					s.EndTime = cur.getString(cur.getColumnIndex(ENDTIME));
					s.Lesson = cur.getString(cur.getColumnIndex(LESSON));
					s.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					s.TestNumber = cur.getString(cur.getColumnIndex(TESTNUMBER));
					s.EndFlg = cur.getString(cur.getColumnIndex(ENDFLG));
					s.Device = cur.getString(cur.getColumnIndex(DEVICE));
					s.IP = cur.getString(cur.getColumnIndex(IP));
					s.updateTime = cur.getString(cur.getColumnIndex(UPDATETIME));
					s.DeviceId = cur.getString(cur.getColumnIndex(DEVICEID));
					s.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));

					result.add(i, s);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	public boolean saveBanner(Banner banner) {
		String strSQL = "insert into " + TABLE_BANNER + "(name,url,image)"
				+ " values(?,?,?)";
		return exeSql(strSQL,
				new Object[] { banner.name, banner.url, banner.imgUrl });
	}

	/**
	 * A study record is identified by appId plus BeginTime; every row sharing both values is
	 * marked.
	 */
	public boolean setIsUpload(String appId, String begintime) {
		String strSQL = "update " + TABLE_NAME_STUDYRECORD
				+ " set IsUpload = 'true'" + " where " + APPID + " = ?"
				+ " and " + BEGINTIME + " = ?";
		return exeSql(strSQL, new Object[] { appId, begintime });
	}

	/**
	 * Replaces rather than appends: the delete first removes any row with the same BeginTime and
	 * TestNumber, so saving question 3 of a test begun at time T twice leaves one row. The
	 * delete's result is ignored, so the return value reflects only the insert.
	 */
	public boolean saveTestRecord(TestRecord testRecord) {

		String strSQL = "delete from "
				+ TABLE_NAME_TESTRECORD
				+ " where "
				+ BEGINTIME
				+ " = ?"
				+ " and "
				+ TESTNUMBER + " = '" + testRecord.TestNumber + "'";
		exeSql(strSQL, new Object[] { testRecord.BeginTime });

		// Nine values are bound in the listed column order, with IsUpload taken from the record as
		// given.
		strSQL = "insert into "
				+ TABLE_NAME_TESTRECORD
				+ "(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload)"
				+ " values(?,?,?,?,?,?,?,?,?)";
		return exeSql(
				strSQL,
				new Object[] { testRecord.uid, testRecord.LessonId,
						testRecord.TestNumber, testRecord.UserAnswer,
						testRecord.RightAnswer, testRecord.AnswerResult,
						testRecord.BeginTime, testRecord.TestTime,
						testRecord.IsUpload });
	}

	/**
	 * Despite the parameter name, the filter is on BeginTime, not TestTime, so it returns the
	 * answers of one test session. Grouping by TestNumber gives one row per question, and rows
	 * written through saveTestRecord are already unique on BeginTime and TestNumber.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testtime) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> result = new ArrayList<TestRecord>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ BEGINTIME + " = ? group by " + TESTNUMBER;

		try {
			cur = mDB.rawQuery(strSQL, new String[] { String.valueOf(testtime) });
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					TestRecord testRecord = new TestRecord();

					testRecord.uid = cur.getString(cur.getColumnIndex(UID));
					testRecord.LessonId = cur.getString(cur
							.getColumnIndex(LESSONID));
					testRecord.TestNumber = cur.getInt(cur
							.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cur.getString(cur
							.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cur.getString(cur
							.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cur.getString(cur
							.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cur.getString(cur
							.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cur.getInt(cur
							.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cur
							.getString(cur.getColumnIndex(ISUPLOAD)));
					result.add(i, testRecord);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Pending test records are those whose IsUpload equals the text '0', across all sessions and
	 * users, in no set order.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> result = new ArrayList<TestRecord>();
		String strSQL = "";
		Cursor cur = null;
		strSQL = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ ISUPLOAD + " = '0'";

		try {
			cur = mDB.rawQuery(strSQL, null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				for (int i = 0; i < cur.getCount(); i++) {
					TestRecord testRecord = new TestRecord();

					testRecord.uid = cur.getString(cur.getColumnIndex(UID));
					testRecord.LessonId = cur.getString(cur
							.getColumnIndex(LESSONID));
					testRecord.TestNumber = cur.getInt(cur
							.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cur.getString(cur
							.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cur.getString(cur
							.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cur.getString(cur
							.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cur.getString(cur
							.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cur.getInt(cur
							.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cur
							.getString(cur.getColumnIndex(ISUPLOAD)));
					result.add(i, testRecord);

					cur.moveToNext();
				}
			}
			cur.close();// 关闭游标
			mDB.close();// 释放数据库的连接
			cur = null;
		} catch (Exception ex) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Keyed by TestNumber and TestTime, unlike the delete in saveTestRecord, which keys on
	 * BeginTime; both values are bound as text.
	 */
	public boolean setTestRecordIsUpload(String TestNumber, String TestTime) {
		String strSQL = "update " + TABLE_NAME_TESTRECORD
				+ " set IsUpload = 'true'" + " where " + TESTNUMBER + " = ?"
				+ " and " + TESTTIME + " = ?";
		return exeSql(strSQL, new Object[] { TestNumber, TestTime });
	}
}
