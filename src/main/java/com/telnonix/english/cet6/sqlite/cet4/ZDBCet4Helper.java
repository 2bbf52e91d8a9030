/*
 * Reads and writes a local SQLite database holding study packs and their question titles,
 * favourite words, users, banners, teachers, and study and test records, mapping rows to entity
 * objects and back. Each public method reopens the shared handle mDB if it is closed, runs its
 * query or statement, and closes the handle again, so calls can come in any order. Reads step a
 * Cursor row by row into an ArrayList. Writes go through the two exeSql overloads, which return
 * true only when the statement ran without throwing. Exceptions are caught inside each method, so
 * a failed read returns the items collected before the failure, or null from getUser.
 */
package com.telnonix.english.cet6.sqlite.cet4;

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
 * One instance wraps one database handle. The constructor opens it, and every method reopens it on
 * entry after an earlier call has closed it, so the same instance can be reused for any number of
 * calls.
 */
public class ZDBCet4Helper {
	/**
	 * Static column names for the StudyRecord and TestRecord tables. The study and test record
	 * methods pass these exact strings to Cursor.getColumnIndex, so each must match the schema's
	 * spelling, or the lookup returns -1 instead of a column.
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

	private Context mContext = null;
	/**
	 * The TestType value used by getPackInfos, getTitleInfos, getFavTitleInfos and
	 * setFavoriteTitle to choose their titles. setRightNum matches on TitleNum alone. Because the
	 * field is public and not final, changing it on an instance changes which titles that instance
	 * reads and updates.
	 */
	public int TESTTPYEVALUE = 102;
	public String DBNAME = "zzaidb";
	/**
	 * Table names are public instance fields spliced directly into SQL text, so each must be a
	 * valid table name in the opened file.
	 */
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";

	public String TABLE_USER = "user";

	public String TABLE_BANNER = "banner";

	/**
	 * Column names are spliced into SQL and also passed to Cursor.getColumnIndex, so each must
	 * match the schema. SQLite ignores case in column names inside SQL text, so lower-case forms
	 * such as word in saveFavoriteWord name the same column as FIELD_WORD.
	 */
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";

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

	/**
	 * Columns of the user table. FIELD_ISVIP_USER and FIELD_CREATEDATE_USER differ from
	 * FIELD_ISVIP and FIELD_CREATEDATE only in letter case, and getUser and updateUser use these
	 * lower-case forms.
	 */
	public String FIELD_DEADLINE = "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	/**
	 * The single handle shared by every method. It is replaced by a fresh one from openDatabase
	 * whenever a method finds it closed, and is closed again when that method completes normally.
	 */
	private SQLiteDatabase mDB = null;

	/**
	 * Opens the database immediately, so creating the helper already creates the file if it is
	 * missing. The first method called then closes this handle when it finishes.
	 */
	public ZDBCet4Helper(Context pMyContext) {
		mContext = pMyContext;
		mDB = openDatabase();
	}

	/**
	 * The only place a handle is created: it opens or creates the file under
	 * ZDBCet4Manager.DB_PATH with no cursor factory. No schema is set up here, so the tables
	 * queried below must already exist in that file. Otherwise each query throws, and its catch
	 * block returns an empty result.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(ZDBCet4Manager.DB_PATH
				+ "/click475", null);
	}

	/**
	 * Returns every banner row with the highest id first, reading only name, url and image. For
	 * ids 1, 2, 3 the list holds the banners with ids 3, 2, 1. getBannerClasses reads the same
	 * table in ascending order and reads more columns.
	 */
	public ArrayList<Banner> getBanners() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> bs = new ArrayList<Banner>();
		String sql = "select * from " + TABLE_BANNER + " order by id desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			// On an empty table the loop is skipped and an empty list is returned.
			if (cursor.getCount() > 0) {
				Banner banner;
				cursor.moveToFirst();
				// The loop runs getCount times and moves the cursor forward once per pass, so each
				// row becomes exactly one Banner, in query order.
				for (int i = 0; i < cursor.getCount(); i++) {
					banner = new Banner();
					banner.name = cursor.getString(cursor
							.getColumnIndex("name"));
					banner.url = cursor.getString(cursor.getColumnIndex("url"));
					banner.imgUrl = cursor.getString(cursor
							.getColumnIndex("image"));
					bs.add(banner);
					cursor.moveToNext();
				}

			}
			// The finally block repeats these closes, so the cursor and handle are also released
			// when a getter throws partway through.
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
		return bs;
	}

	/**
	 * Builds one PackInfo per pack that owns titles of type TESTTPYEVALUE. It combines two queries
	 * that are both ordered by id: one gives per-pack totals and the other gives the pack's own
	 * columns. Row i of each cursor is treated as the same pack, so the two queries must select
	 * the same packs in the same order.
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<PackInfo> packInfos = new ArrayList<PackInfo>();
		// Joins packs to their titles of the chosen type, then for each pack counts the titles and
		// sums RightNum and QuesNum. For example, titles with RightNum 2, 0, 1 and QuesNum 5, 5, 4
		// give TitleSum 3, RightSum 3 and QuesSum 14.
		String sql = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from "
				+ TABLE_PACKINFO
				+ ","
				+ TABLE_TITLEINFO
				+ " where "
				+ TABLE_PACKINFO
				+ "."
				+ FIELD_PACKNAME
				+ "="
				+ TABLE_TITLEINFO
				+ "."
				+ FIELD_PACKNAME
				+ " and "
				+ TABLE_TITLEINFO
				+ "."
				+ FIELD_TESTTYPE
				+ "="
				+ TESTTPYEVALUE + " group by " + TABLE_TITLEINFO + "."
				+ FIELD_PACKNAME + " order by " + FIELD_ID;
		// Selects only packs that have at least one title of the chosen type, which is the same
		// set the grouped join produces, so both cursors hold one row per such pack.
		String sql1 = "select * from " + TABLE_PACKINFO + " where "
				+ TABLE_PACKINFO + "." + FIELD_PACKNAME + " in (select "
				+ FIELD_PACKNAME + " from " + TABLE_TITLEINFO + " where "
				+ FIELD_TESTTYPE + "=" + TESTTPYEVALUE + ") order by "
				+ FIELD_ID + " asc";

		Cursor cursor = null;
		Cursor cursor1 = null;
		try {

			cursor1 = mDB.rawQuery(sql, null);
			cursor = mDB.rawQuery(sql1, null);
			// The loop count comes from the totals cursor. When no titles of the chosen type
			// exist, both cursors are empty and an empty list is returned.
			if (cursor1.getCount() > 0) {
				PackInfo packInfo;
				cursor1.moveToFirst();
				cursor.moveToFirst();
				// The totals and the pack rows are read side by side, one row each per pack
				for (int i = 0; i < cursor1.getCount(); i++) {
					packInfo = new PackInfo();
					packInfo.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					// Flag columns are stored as text and read with Boolean.parseBoolean, so only
					// the string true in any letter case gives true. Null, 1 or any other text
					// gives false.
					packInfo.IsDownload = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISDOWNLOAD)));
					packInfo.IsFree = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISFREE)));
					packInfo.IsVip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISVIP)));
					packInfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					packInfo.ProductId = cursor.getString(cursor
							.getColumnIndex(FIELD_PRODUCTID));
					// Progress is read as a float, which is the value setProgress writes as a
					// number rather than as text.
					packInfo.Progress = cursor.getFloat(cursor
							.getColumnIndex(FIELD_PROGRESS));

					// The totals are read from the aggregate aliases RightSum, TitleSum and
					// QuesSum defined in sql, not from table columns.
					packInfo.RightSum = cursor1.getInt(cursor1
							.getColumnIndex("RightSum"));
					packInfo.TitleSum = cursor1.getInt(cursor1
							.getColumnIndex("TitleSum"));
					packInfo.QuestionSum = cursor1.getInt(cursor1
							.getColumnIndex("QuesSum"));
					// Since i always equals the current list size, add(i, ...) simply appends.
					packInfos.add(i, packInfo);

					cursor1.moveToNext();
					cursor.moveToNext();
				}

			}
			cursor1.close();
			cursor.close();
			mDB.close();
		} catch (Exception ex) {
		} finally {
			if (cursor1 != null) {
				cursor1.close();
			}
			if (cursor != null && mDB != null) {
				mDB.close();
			}
		}

		return packInfos;
	}

	/**
	 * Returns the titles of one pack that have type TESTTPYEVALUE, in ascending TitleNum order.
	 * packName is bound as a parameter, so quotes in a pack name need no escaping.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();
		String sql = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_PACKNAME + "=? and " + FIELD_TESTTYPE
				+ "=" + TESTTPYEVALUE + " order by " + FIELD_TITLENUM + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { packName });
			// moveToFirst returns false on an empty result, and the count check then skips the
			// loop, giving an empty list.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				TitleInfo titleInfo;

				for (int i = 0; i < cursor.getCount(); i++) {
					titleInfo = new TitleInfo();
					// The text and explanation flags use the same parseBoolean rule, while Handle,
					// PartType, SoundTime, TestType, QuesNum, RightNum and TitleNum are read as
					// ints.
					titleInfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);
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

		return titleInfos;
	}

	/**
	 * Reads every row of the class table with no filter or ORDER BY, so the list follows whatever
	 * order SQLite returns. Every column, id included, is read as a string.
	 */
	public ArrayList<ClassInfo> getClassInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> classInfos = new ArrayList<ClassInfo>();
		String sql = "select * from class";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				ClassInfo clInfo;

				for (int i = 0; i < cursor.getCount(); i++) {
					clInfo = new ClassInfo();
					clInfo.title = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLE));
					clInfo.source = cursor.getString(cursor
							.getColumnIndex(FIELD_SOURCE));
					clInfo.second_class = cursor.getString(cursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					clInfo.question_type = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION_TYPE));
					clInfo.qid = cursor.getString(cursor
							.getColumnIndex(FIELD_QID));
					clInfo.id = cursor.getString(cursor
							.getColumnIndex(FIELD_ID));
					clInfo.order_index = cursor.getString(cursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					clInfo.frist_class = cursor.getString(cursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					clInfo.createTime = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATETIME));

					classInfos.add(clInfo);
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

		return classInfos;
	}

	/**
	 * Returns the favourite titles of type TESTTPYEVALUE across all packs, in ascending TitleNum
	 * order. Favorite is compared with the text 'true', which is the exact string setFavoriteTitle
	 * writes.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();
		String sql = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_FAVORITE + "='true' and " + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " order by " + FIELD_TITLENUM + " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				TitleInfo titleInfo;

				for (int i = 0; i < cursor.getCount(); i++) {
					titleInfo = new TitleInfo();
					titleInfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);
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

		return titleInfos;
	}

	// ////////////////////////////////Update///////////////////////////////////////////////
	public boolean setFavoriteTitle(int titleNum, boolean isFavoriteValue) {
		// The boolean is concatenated in its text form, so the column receives 'true' or 'false',
		// the strings that getFavTitleInfos compares and parseBoolean reads. For titleNum 7 and
		// true, every title of type TESTTPYEVALUE with TitleNum 7 gets Favorite='true'.
		String sqlString = "update " + this.TABLE_TITLEINFO + " set "
				+ this.FIELD_FAVORITE + "='" + isFavoriteValue + "' where "
				+ this.FIELD_TESTTYPE + "=" + this.TESTTPYEVALUE + " and "
				+ this.FIELD_TITLENUM + "=" + titleNum;
		return exeSql(sqlString);
	}

	/**
	 * Marks the pack as downloaded and stores its progress. The float is concatenated as Java
	 * prints it, so 0.5f becomes 0.5. If no pack has this name, nothing changes, but execSQL still
	 * completes and true is returned.
	 */
	public boolean setProgress(String packName, float progressValue) {
		String sqlString = "update " + this.TABLE_PACKINFO + " set "
				+ this.FIELD_ISDOWNLOAD + "='true', " + this.FIELD_PROGRESS
				+ "=" + progressValue + " where " + this.FIELD_PACKNAME + "=?";
		return exeSql(sqlString, new Object[] { packName });
	}
	/**
	 * Same as the other overload, except IsDownload receives 'true' or 'false' from isdownload
	 * instead of always 'true'.
	 */
	public boolean setProgress(String packName, float progressValue,boolean isdownload) {
		String sqlString = "update " + this.TABLE_PACKINFO + " set "
				+ this.FIELD_ISDOWNLOAD + "='"+isdownload+"', " + this.FIELD_PROGRESS
				+ "=" + progressValue + " where " + this.FIELD_PACKNAME + "=?";
		return exeSql(sqlString, new Object[] { packName });
	}
	/**
	 * Updates RightNum on every title with this TitleNum, whatever its TestType or pack.
	 * getPackInfos then sums the new value into RightSum.
	 */
	public boolean setRightNum(int titleNum, int rightNum) {
		String sqlString = "update " + TABLE_TITLEINFO + " set "
				+ FIELD_RIGHTNUM + "=" + rightNum + " where " + FIELD_TITLENUM
				+ "=" + titleNum;
		return exeSql(sqlString);
	}

	/**
	 * Inserts a new row on each call. Whether the word already exists is answered separately by
	 * selectFavoriteWord. Values are bound in the order of the column list, so the array and the
	 * list must stay aligned.
	 */
	public boolean saveFavoriteWord(FavoriteWord favoriteWord) {
		String sqlString = "insert into "
				+ this.TABLE_FAVORITEWORD
				+ "(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";
		Object[] args = new Object[] { favoriteWord.Word, favoriteWord.audio,
				favoriteWord.pron, favoriteWord.def, favoriteWord.userName,
				favoriteWord.CreateDate };
		return exeSql(sqlString, args);
	}

	/**
	 * Deletes every row holding this word, whatever its userName. The leading tab is only
	 * whitespace to SQLite.
	 */
	public boolean deleteFavoriteWord(String word) {
		String sqlString = "\tdelete from " + this.TABLE_FAVORITEWORD
				+ " where " + this.FIELD_WORD + "=?";
		return exeSql(sqlString, new Object[] { word });
	}

	/**
	 * Returns true when at least one row, saved by any user, holds this word. It builds the full
	 * list only to test its size. A failed query leaves the list empty, so failure also returns
	 * false.
	 */
	public boolean selectFavoriteWord(String word) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();
		String sql = "select * from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_WORD + "=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { word });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				FavoriteWord favoriteWord;

				for (int i = 0; i < cursor.getCount(); i++) {
					favoriteWord = new FavoriteWord();
					favoriteWord.audio = cursor.getString(cursor
							.getColumnIndex(FIELD_AUDIO));
					favoriteWord.CreateDate = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATEDATE));
					favoriteWord.def = cursor.getString(cursor
							.getColumnIndex(FIELD_DEF));
					favoriteWord.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					favoriteWord.pron = cursor.getString(cursor
							.getColumnIndex(FIELD_PRON));
					favoriteWord.Word = cursor.getString(cursor
							.getColumnIndex(FIELD_WORD));
					favoriteWord.userName = cursor.getString(cursor
							.getColumnIndex(FIELD_USERNAME));
					favoriteWords.add(i, favoriteWord);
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

		return favoriteWords.size() > 0;
	}

	/**
	 * Empties the banner table, which getBanners and getBannerClasses both read, and returns the
	 * exeSql result.
	 */
	public boolean deleteAllBanner() {
		String sql = "delete from banner";
		return exeSql(sql);
	}

	/**
	 * Runs one statement with no bound arguments. The result starts as false and becomes true only
	 * after execSQL returns, so any thrown exception yields false. Callers that build SQL text by
	 * concatenation depend on this overload.
	 */
	public boolean exeSql(String sqlString) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		boolean result = false;
		try {
			mDB.execSQL(sqlString);
			result = true;
			// The handle is closed here on success, and the finally block closes it on the
			// exception path, since isOpen is true only when this close did not run.
			mDB.close();
		} catch (Exception ex) {
			result = false;
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Binds objects positionally to the ? placeholders, so the first element fills the first ?.
	 * For example, setProgress passes {packName} for its single placeholder. Success and failure
	 * are reported exactly as in the other overload.
	 */
	public boolean exeSql(String sqlString, Object[] objects) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		boolean result = false;
		try {
			mDB.execSQL(sqlString, objects);
			result = true;
			mDB.close();
		} catch (Exception ex) {
			result = false;
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return result;
	}

	/**
	 * Returns the favourite words saved under this userName, in the order SQLite returns them,
	 * with an empty list when there are none or the query fails.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();
		String sql = "select * from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_USERNAME + "=?";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { userName });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				FavoriteWord favoriteWord;

				for (int i = 0; i < cursor.getCount(); i++) {
					favoriteWord = new FavoriteWord();
					favoriteWord.audio = cursor.getString(cursor
							.getColumnIndex(FIELD_AUDIO));
					favoriteWord.CreateDate = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATEDATE));
					favoriteWord.def = cursor.getString(cursor
							.getColumnIndex(FIELD_DEF));
					favoriteWord.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					favoriteWord.pron = cursor.getString(cursor
							.getColumnIndex(FIELD_PRON));
					favoriteWord.Word = cursor.getString(cursor
							.getColumnIndex(FIELD_WORD));
					favoriteWord.userName = cursor.getString(cursor
							.getColumnIndex(FIELD_USERNAME));
					favoriteWords.add(i, favoriteWord);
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

		return favoriteWords;
	}

	/**
	 * The insert lists no columns, so the user table's column order must be userName, isvip,
	 * createDate, deadline, to match one placeholder, the concatenated isvip number, then two more
	 * placeholders. The exeSql result is discarded, so the caller cannot see a failure.
	 */
	public void addUser(User user) {
		String sql = " insert into " + TABLE_USER + " values(?,"
				+ user.isvip + ",?,?)";
		exeSql(sql, new Object[] { user.userName, user.createDate,
				user.deadline });
	}

	/**
	 * Changes only rows whose userName matches. An unknown user is not inserted and nothing
	 * changes. As in addUser, isvip is concatenated as a number and the success flag is dropped.
	 */
	public void updateUser(User user) {
		String sql = "update " + TABLE_USER + " set " + FIELD_ISVIP_USER + "="
				+ user.isvip + "," + FIELD_CREATEDATE_USER + "=?,"
				+ FIELD_DEADLINE + "=? where " + FIELD_USERNAME + "=?";
		exeSql(sql, new Object[] { user.createDate, user.deadline,
				user.userName });
	}

	/**
	 * Returns null when no row matches or the query fails. When several rows share the name, only
	 * the first row's values are read.
	 */
	public User getUser(String userName) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		User user = null;
		String sql = "select * from " + TABLE_USER + "  where "
				+ FIELD_USERNAME + "=?";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { userName });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				user = new User();
				user.createDate = cursor.getString(cursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = cursor.getString(cursor
						.getColumnIndex(FIELD_DEADLINE));
				user.isvip = cursor.getInt(cursor
						.getColumnIndex(FIELD_ISVIP_USER));
				// The name comes from the argument rather than from the column, so the returned
				// User carries exactly the string that was looked up.
				user.userName = userName;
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

		return user;
	}

	/**
	 * Inserts one study record with fourteen columns and fourteen bound values. The array order
	 * must match the column list one for one, or values land in the wrong columns.
	 */
	public boolean saveStudyRecord(StudyRecordInfo info) {
		String sqlString = "insert into "
				+ ZDBCet4Helper.TABLE_NAME_STUDYRECORD
				+ "(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { info.uid, info.appId, info.appName,
				info.BeginTime, info.EndTime, info.Lesson, info.LessonId,
				info.TestNumber, info.EndFlg, info.Device, info.IP,
				info.updateTime, info.DeviceId, info.IsUpload };
		return exeSql(sqlString, args);
	}

	/**
	 * Returns the study records whose IsUpload equals the text '0'. Rows that setIsUpload has
	 * marked hold 'true' and so no longer match. IsUpload is converted back with parseBoolean.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> data = new ArrayList<StudyRecordInfo>();
		String sql = "select * from " + TABLE_NAME_STUDYRECORD
				+ " where IsUpload='0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				StudyRecordInfo info;
				for (int i = 0; i < cursor.getCount(); i++) {
					info = new StudyRecordInfo();
					info.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					info.appId = cursor.getString(cursor
							.getColumnIndex(APPID));
					info.appName = cursor
							.getString(cursor
									.getColumnIndex(APPNAME));
					info.BeginTime = cursor
							.getString(cursor
									.getColumnIndex(BEGINTIME));
					info.EndTime = cursor.getString(cursor
							.getColumnIndex(ENDTIME));
					info.Lesson = cursor.getString(cursor
							.getColumnIndex(LESSON));
					info.LessonId = cursor
							.getString(cursor
									.getColumnIndex(LESSONID));
					info.TestNumber = cursor
							.getString(cursor
									.getColumnIndex(TESTNUMBER));
					info.EndFlg = cursor.getString(cursor
							.getColumnIndex(ENDFLG));
					info.Device = cursor.getString(cursor
							.getColumnIndex(DEVICE));
					info.IP = cursor.getString(cursor
							.getColumnIndex(IP));
					info.updateTime = cursor
							.getString(cursor
									.getColumnIndex(UPDATETIME));
					info.DeviceId = cursor
							.getString(cursor
									.getColumnIndex(DEVICEID));
					info.IsUpload = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(ISUPLOAD)));
					data.add(i, info);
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
		return data;
	}

	/**
	 * Inserts only name, url and image. The other banner columns take their schema defaults, which
	 * are NULL unless the schema sets another default.
	 */
	public boolean saveBanner(Banner b) {
		String sql = "insert into banner(name,url,image) values(?,?,?)";
		Object[] args = new Object[] { b.name, b.url, b.imgUrl };
		return exeSql(sql, args);
	}

	/**
	 * Inserts eighteen columns, the last nine taken from b.mc. A banner whose mc is null therefore
	 * throws NullPointerException while the array is built, before exeSql runs, so that exception
	 * reaches the caller instead of producing false.
	 */
	public boolean saveBannerClass(Banner b) {
		String sql = "insert into banner(name,url,image,classid,time,price,number,teachers,is_buy,myclassid,class_id,jiancheng,title,des,banner,is_valid,fristbanner,is_free_vip) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { b.name, b.url, b.imgUrl, b.classid,
				b.time, b.price, b.number, b.teachers, b.is_buy, b.mc.id,
				b.mc.class_id, b.mc.jiancheng, b.mc.title, b.mc.des,
				b.mc.banner, b.mc.is_valid, b.mc.fristbanner,
				b.mc.is_free_vip };
		return exeSql(sql, args);
	}

	/**
	 * Reads banners in ascending id order together with their course columns. Of the MyClass
	 * values saved by saveBannerClass, only banner, is_valid and fristbanner are put back into the
	 * new MyClass. The failure path prints the stack trace and then returns the banners read so
	 * far.
	 */
	public ArrayList<Banner> getBannerClasses() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> bs = new ArrayList<Banner>();
		String sql = "select * from " + TABLE_BANNER + " order by id asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				Banner banner;
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					banner = new Banner();
					banner.name = cursor.getString(cursor
							.getColumnIndex("name"));
					banner.url = cursor.getString(cursor.getColumnIndex("url"));
					banner.imgUrl = cursor.getString(cursor
							.getColumnIndex("image"));
					banner.classid = cursor.getInt(cursor
							.getColumnIndex("classid"));
					banner.time = cursor.getString(cursor
							.getColumnIndex("time"));
					banner.price = cursor.getString(cursor
							.getColumnIndex("price"));
					banner.number = cursor.getString(cursor
							.getColumnIndex("number"));
					banner.teachers = cursor.getString(cursor
							.getColumnIndex("teachers"));
					banner.is_buy = cursor.getString(cursor
							.getColumnIndex("is_buy"));
					// The is_free_vip column, which saveBannerClass fills from b.mc, is read back
					// onto the Banner itself.
					banner.is_free_vip = cursor.getString(cursor.getColumnIndex("is_free_vip"));
					MyClass mc = new MyClass();
					mc.banner = cursor.getString(cursor.getColumnIndex("banner"));
					mc.is_valid = cursor.getString(cursor.getColumnIndex("is_valid"));
					mc.fristbanner = cursor.getString(cursor.getColumnIndex("fristbanner"));
					banner.mc = mc;
					bs.add(banner);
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
		return bs;
	}

	/**
	 * Stores one teacher, including its own id. The avatar column is filled from avatar512, and
	 * getTeachers reads it back into the same field.
	 */
	public boolean saveTeachers(MyEvaluate b) {
		String sql = "insert into teachers(id,phone,name,title,des,type,avatar,is_valid) values(?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { b.id, b.phone, b.name, b.title, b.des,
				b.type, b.avatar512, b.is_valid };
		return exeSql(sql, args);
	}

	/**
	 * Empties the teachers table that getTeachers reads.
	 */
	public boolean deleteAllTeachers() {
		String sql = "delete from teachers";
		return exeSql(sql);
	}

	/**
	 * Returns every teacher in ascending id order, with each column read as a string. Failures
	 * print the stack trace and return the teachers read so far.
	 */
	public ArrayList<MyEvaluate> getTeachers() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
		String sql = "select * from teachers order by id asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				MyEvaluate teacher;
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					teacher = new MyEvaluate();
					teacher.id = cursor.getString(cursor.getColumnIndex("id"));
					teacher.phone = cursor.getString(cursor
							.getColumnIndex("phone"));
					teacher.name = cursor.getString(cursor
							.getColumnIndex("name"));
					teacher.title = cursor.getString(cursor
							.getColumnIndex("title"));
					teacher.des = cursor.getString(cursor.getColumnIndex("des"));
					teacher.type = cursor.getString(cursor
							.getColumnIndex("type"));
					teacher.avatar512 = cursor.getString(cursor
							.getColumnIndex("avatar"));
					teacher.is_valid = cursor.getString(cursor
							.getColumnIndex("is_valid"));
					teachers.add(teacher);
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
		return teachers;
	}

	/**
	 * Marks every study record with this appId and BeginTime as uploaded by setting IsUpload to
	 * 'true', which removes them from getWillUploadStudyRecord. It returns true even when no row
	 * matched.
	 */
	public boolean setIsUpload(String appId, String BeginTime) {
		String sqlString = "update " + ZDBCet4Helper.TABLE_NAME_STUDYRECORD
				+ " set " + ISUPLOAD
				+ " = 'true' where " + APPID
				+ " = ? and "
				+ BEGINTIME + " = ?";
		return exeSql(sqlString, new Object[] { appId, BeginTime });
	}

	/**
	 * The delete and the insert are separate exeSql calls, each opening and closing the handle, so
	 * together they are not one transaction. If the insert fails, the earlier answer has already
	 * been removed and false is returned.
	 */
	public boolean saveTestRecord(TestRecord record) {
		// Replace any earlier answer to the same question of this test
		String deleteString = "delete from " + ZDBCet4Helper.TABLE_NAME_TESTRECORD+ " where "+ BEGINTIME+ " = ? and "+TESTNUMBER+" = '"+record.TestNumber+"'";
		// The delete's result is ignored, so the insert runs whether or not an older row existed.
		// Saving TestNumber 3 twice for the same BeginTime therefore leaves a single row holding
		// the second answer.
		exeSql(deleteString, new Object[] { record.BeginTime });
		String sqlString = "insert into "
				+ ZDBCet4Helper.TABLE_NAME_TESTRECORD
				+ "(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { record.uid, record.LessonId,
				record.TestNumber, record.UserAnswer, record.RightAnswer,
				record.AnswerResult, record.BeginTime, record.TestTime,
				record.IsUpload };
		return exeSql(sqlString, args);
	}

	/**
	 * The argument is compared with the BeginTime column, not with TestTime. GROUP BY TestNumber
	 * returns one row per question. Because saveTestRecord keeps at most one row per BeginTime and
	 * TestNumber, each group holds only that row, and its values are the ones returned.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String TestTime) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> records = new ArrayList<TestRecord>();
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ BEGINTIME + " = ? group by " + TESTNUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { TestTime });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				TestRecord record;
				for (int i = 0; i < cursor.getCount(); i++) {
					record = new TestRecord();
					record.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					record.LessonId = cursor
							.getString(cursor
									.getColumnIndex(LESSONID));
					// TestNumber and AnswerResult are read as ints, while the answers and times
					// are read as strings.
					record.TestNumber = cursor
							.getInt(cursor
									.getColumnIndex(TESTNUMBER));
					record.BeginTime = cursor
							.getString(cursor
									.getColumnIndex(BEGINTIME));
					record.TestTime = cursor
							.getString(cursor
									.getColumnIndex(TESTTIME));
					record.UserAnswer = cursor
							.getString(cursor
									.getColumnIndex(USERANSWER));
					record.RightAnswer = cursor
							.getString(cursor
									.getColumnIndex(RIGHTANSWER));
					record.AnswerResult = cursor
							.getInt(cursor
									.getColumnIndex(ANSWERRESULT));
					record.IsUpload = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(ISUPLOAD)));

					records.add(i, record);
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
		return records;

	}

	/**
	 * Returns the test records whose IsUpload equals the text '0', across all tests and users.
	 * Rows marked by setTestRecordIsUpload hold 'true' and are left out.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TestRecord> records = new ArrayList<TestRecord>();
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ ISUPLOAD + " = '0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				TestRecord record;
				for (int i = 0; i < cursor.getCount(); i++) {
					record = new TestRecord();
					record.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					record.LessonId = cursor
							.getString(cursor
									.getColumnIndex(LESSONID));
					record.TestNumber = cursor
							.getInt(cursor
									.getColumnIndex(TESTNUMBER));
					record.BeginTime = cursor
							.getString(cursor
									.getColumnIndex(BEGINTIME));
					record.TestTime = cursor
							.getString(cursor
									.getColumnIndex(TESTTIME));
					record.UserAnswer = cursor
							.getString(cursor
									.getColumnIndex(USERANSWER));
					record.RightAnswer = cursor
							.getString(cursor
									.getColumnIndex(RIGHTANSWER));
					record.AnswerResult = cursor
							.getInt(cursor
									.getColumnIndex(ANSWERRESULT));
					record.IsUpload = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(ISUPLOAD)));

					records.add(i, record);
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
		return records;
	}

	/**
	 * Marks as uploaded every test record matching this TestNumber and TestTime. Unlike
	 * getTestRecordByTestTime, this method matches the TestTime column. Both values are bound as
	 * strings, and true is returned even when nothing matched.
	 */
	public boolean setTestRecordIsUpload(String TestNumber, String TestTime) {
		String sqlString = "update " + TABLE_NAME_TESTRECORD + " set "
				+ ISUPLOAD
				+ " = 'true' where "
				+ TESTNUMBER
				+ " = ? and "
				+ TESTTIME
				+ " = ?";

		return exeSql(sqlString, new Object[] { TestNumber, TestTime });
	}

}
