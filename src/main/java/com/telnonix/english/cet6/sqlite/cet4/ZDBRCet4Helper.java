/*
 * Reads and writes the app's local SQLite data: exam packs and their questions, question
 * categories, banners, saved words, the user row, and study and test records that wait for upload.
 * One SQLiteDatabase handle, mDB, is opened in the constructor and shared by every method. Each
 * read or write first reopens the handle if an earlier call closed it, and closes it again when
 * done, so no call relies on another having opened it. Reads turn a Cursor into entity objects row
 * by row and return an empty list, or null from getUser, when nothing matches or an exception is
 * caught. Writes go through the two exeSql overloads, which report success as a boolean.
 */
package com.telnonix.english.cet6.sqlite.cet4;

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

public class ZDBRCet4Helper {

	private Context mContext;

	/**
	 * TestType value that getPackInfos, getTitleInfos, getFavTitleInfos and setFavoriteTitle put
	 * into their SQL, so changing it changes which TitleInfo rows all of them see; setRightNum
	 * does not use it.
	 */
	public int TESTTPYEVALUE = 102;

	/**
	 * db
	 */
	public String DBNAME = "zzaidb";

	/**
	 * db表
	 */
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public String TABLE_BANNER = "banner";
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String TABLE_NAME_BLOG = "blog";

	/**
	 * PackInfo 表 字段
	 */
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";

	/**
	 * TitleInfo 表 字段
	 */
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

	/**
	 * class 表 字段
	 */
	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";

	/**
	 * FavoriteWord 表 字段
	 */
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";

	/**
	 * user 表 字段
	 */
	public String FIELD_DEADLINE = "deadline";
	/**
	 * Column names of the user table, which are lower case unlike the PackInfo ones; the name
	 * column of that table is matched through FIELD_USERNAME, the same constant the FavoriteWord
	 * queries use.
	 */
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	/**
	 * 学习记录表字段
	 */
	public static final String _ID = "_id";
	public static final String APPID = "appId";
	public static final String APPNAME = "appName";
	public static final String BEGINTIME = "BeginTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String TESTNUMBER = "TestNumber";
	public static final String ENDFLG = "EndFlg";
	public static final String DEVICE = "Device";
	public static final String IP = "IP";
	public static final String UPDATETIME = "updateTime";
	public static final String DEVICEID = "DeviceId";
	public static final String ISUPLOAD = "IsUpload";

	/**
	 * 答题记录表字段
	 */
	public static final String TESTTIME = "TestTime";
	public static final String USERANSWER = "UserAnswer";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String ANSWERRESULT = "AnswerResult";

	/**
	 * 博客表字段
	 */
	public static final String BLOGID = "blogid";
	public static final String SUBJECT = "subject";
	public static final String MESSAGE = "message";
	public static final String DATELINE = "dateline";
	public static final String IDS = "ids";
	public static final String VIEWNUM = "viewnum";
	public static final String REPLYNUM = "replynum";
	public static final String SHARETIMES = "sharetimes";
	public static final String FAVTIMES = "favtimes";

	/**
	 * UID names the uid column that the StudyRecord and TestRecord inserts and reads use.
	 */
	public static final String USERNAME = "username";
	public static final String UID = "uid";
	public static final String FRIEND = "friend";
	public static final String NOREPLY = "noreply";
	public static final String PASSWORD = "password";

	/**
	 * Shared connection. It is closed at the end of every public call, so each method must check
	 * isOpen and reopen it before use.
	 */
	private SQLiteDatabase mDB = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ZDBRCet4Helper(Context context) {
		this.mContext = context;
		// Opens the connection at once, so the first call finds it open; later calls reopen it as
		// needed.
		this.mDB = this.openDatabase();
	}

	/**
	 * 打开数据库连接
	 * 
	 * @return 返回一个已经打开的数据库连接实例
	 */
	private SQLiteDatabase openDatabase() {
		// Opens the file click475 in the directory given by ZDBCet4Manager.DB_PATH, creating it if
		// absent, with no cursor factory.
		return SQLiteDatabase.openOrCreateDatabase(ZDBCet4Manager.DB_PATH
				+ "/click475", null);
	}

	/**
	 * 获取所有Banner对象列表
	 * 
	 * @return
	 */
	public ArrayList<Banner> getBanners() {
		// A previous call will have closed the shared handle, so it is reopened here before
		// querying.
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<Banner> banners = new ArrayList<Banner>();
		// Sorted by id descending, so the banner with the highest id is first in the returned
		// list.
		String sSql = "select * from " + this.TABLE_BANNER + " order by "
				+ FIELD_ID + " desc";
		Cursor cursor = null;
		try {

			cursor = this.mDB.rawQuery(sSql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// moveToFirst followed by getCount moveToNext steps visits each row exactly once;
				// an empty table skips the loop and yields an empty list.
				for (int i = 0; i < cursor.getCount(); i++) {
					Banner banner = new Banner();
					// Column names here are literals rather than constants; if a column is
					// missing, getColumnIndex returns -1, getString throws, and the catch returns
					// whatever banners were built so far.
					banner.name = cursor.getString(cursor
							.getColumnIndex("name"));

					banner.url = cursor.getString(cursor.getColumnIndex("url"));
					banner.imgUrl = cursor.getString(cursor
							.getColumnIndex("image"));
					banners.add(banner);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			// The finally block closes the cursor and database again, so they are also released
			// when an exception leaves the loop early.
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}
		return banners;
	}

	/**
	 * 获取PackInfo列表
	 * 
	 * @return 返回PackInfo的List
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<PackInfo> packinfos = new ArrayList<PackInfo>();

		// Per-pack totals across all joined TitleInfo rows of the chosen TestType: TitleSum counts
		// rows, RightSum adds RightNum, QuesSum adds QuesNum. For a pack with three titles of
		// QuesNum 5, 5 and 10 and RightNum 4, 0 and 7, the row holds TitleSum 3, QuesSum 20 and
		// RightSum 11.
		String sqlSum = "select count(*) as TitleSum, sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and TitleInfo."
				+ this.FIELD_TESTTYPE
				+ "="
				+ this.TESTTPYEVALUE
				+ " group by TitleInfo."
				+ this.FIELD_PACKNAME
				+ " order by " + this.FIELD_ID;

		// Only packs with at least one TitleInfo row of the chosen TestType are listed; packs
		// without such rows appear in neither query.
		String sSql = "select * from PackInfo " + "where " + this.FIELD_PACKNAME
				+ " in (select " + this.FIELD_PACKNAME + " from "
				+ this.TABLE_TITLEINFO + " where " + this.FIELD_TESTTYPE + "="
				+ this.TESTTPYEVALUE + ")" + " order by " + this.FIELD_ID
				+ " asc";

		Cursor cursor = null;
		Cursor sumCursor = null;
		try {
			sumCursor = this.mDB.rawQuery(sqlSum, null);
			cursor = this.mDB.rawQuery(sSql, null);
			if (sumCursor.getCount() > 0) {
				sumCursor.moveToFirst();
				cursor.moveToFirst();
				// The loop runs sumCursor.getCount() times and advances both cursors together, so
				// the i-th totals row is attached to the i-th pack row. The pairing is right only
				// while both queries return the same packs in the same order.
				for (int i = 0; i < sumCursor.getCount(); i++) {
					PackInfo packinfo = new PackInfo();
					packinfo.id = cursor.getInt(cursor.getColumnIndex(FIELD_ID));
					// The boolean columns are stored as text; Boolean.parseBoolean gives true only
					// for "true" in any letter case, and false for null or anything else, such as
					// "1".
					packinfo.IsDownload = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISDOWNLOAD)));
					packinfo.IsFree = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISFREE)));
					packinfo.IsVip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ISVIP)));
					packinfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					packinfo.ProductId=cursor.getString(cursor.getColumnIndex(FIELD_PRODUCTID));
					// Progress is the value written by setProgress.
					packinfo.Progress = cursor.getFloat(cursor
							.getColumnIndex(FIELD_PROGRESS));
					packinfo.RightSum = sumCursor.getInt(sumCursor
							.getColumnIndex("RightSum"));
					packinfo.TitleSum = sumCursor.getInt(sumCursor
							.getColumnIndex("TitleSum"));
					packinfo.QuestionSum = sumCursor.getInt(sumCursor
							.getColumnIndex("QuesSum"));
					packinfos.add(i, packinfo);
					sumCursor.moveToNext();
					cursor.moveToNext();
				}
			}
			sumCursor.close();
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (sumCursor != null)
				sumCursor.close(); // 关闭数据集
			// Here only the database is closed; the finally block does not close the main cursor
			// itself.
			if (cursor != null && this.mDB != null)
				this.mDB.close();
		}

		return packinfos;
	}

	/**
	 * 获取TitleInfo列表
	 * 
	 * @param packName
	 *            试卷包名称
	 * @return 返回TitleInfo的List
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<TitleInfo> titleinfos = new ArrayList<TitleInfo>();
		// packName is bound as a parameter, while the TestType value is concatenated into the SQL;
		// rows come out in ascending TitleNum order.
		String sSql = "select * from TitleInfo where " + this.FIELD_PACKNAME
				+ " = ? and " + this.FIELD_TESTTYPE + "="
				+ this.TESTTPYEVALUE + " order by " + this.FIELD_TITLENUM
				+ " asc";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, new String[] { packName });
			// On an empty result moveToFirst returns false and getCount is 0, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo titleinfo = new TitleInfo();
					// Each flag column is text parsed with Boolean.parseBoolean, so only the
					// stored string "true" sets a flag; Handle, PartType and the number columns
					// are read as int.
					titleinfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleinfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleinfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ENEXPLAIN)));
					titleinfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleinfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleinfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleinfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleinfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleinfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleinfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleinfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleinfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleinfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleinfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleinfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleinfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));
					// Rows are added at index i, which equals the list's current size, so this is
					// the same as appending.
					titleinfos.add(i, titleinfo);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return titleinfos;
	}


	/**
	 * 获取class列表
	 * 
	 * @return 返回class的List
	 */
	public ArrayList<ClassInfo> getClassInfos() {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<ClassInfo> classinfos = new ArrayList<ClassInfo>();
		// Reads the whole class table without filter or order, so rows come back in whatever order
		// SQLite returns them.
		String sSql = "select * from class";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ClassInfo classinfo = new ClassInfo();
					// Every column, id included, is read as a string, so ClassInfo holds no
					// numeric fields from this query.
					classinfo.title = cursor.getString(cursor.getColumnIndex(FIELD_TITLE));
					classinfo.source = cursor.getString(cursor.getColumnIndex(FIELD_SOURCE));
					classinfo.second_class = cursor.getString(cursor.getColumnIndex(FIELD_SECOND_CLASS));
					classinfo.question_type = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION_TYPE));
					classinfo.qid = cursor.getString(cursor.getColumnIndex(FIELD_QID));
					classinfo.id = cursor.getString(cursor.getColumnIndex(FIELD_ID));
					classinfo.order_index = cursor.getString(cursor.getColumnIndex(FIELD_ORDER_INDEX));
					classinfo.frist_class = cursor.getString(cursor.getColumnIndex(FIELD_FRIST_CLASS));
					classinfo.createTime = cursor.getString(cursor.getColumnIndex(FIELD_CREATETIME));
					classinfos.add(classinfo);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return classinfos;
	}

	/**
	 * 获取TitleInfo收藏列表
	 * 
	 * @return 返回TitleInfo的List
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<TitleInfo> titleinfos = new ArrayList<TitleInfo>();
		// Matches the literal text 'true', which is what setFavoriteTitle writes when set is true;
		// a row holding 'TRUE' or 1 would not be returned, though parseBoolean would read it as
		// true.
		String sSql = "select * from TitleInfo where " + this.FIELD_FAVORITE
				+ "='true'" + " and " + this.FIELD_TESTTYPE + "="
				+ this.TESTTPYEVALUE + " order by " + this.FIELD_TITLENUM
				+ " asc";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo titleinfo = new TitleInfo();
					titleinfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleinfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleinfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_ENEXPLAIN)));
					titleinfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleinfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleinfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleinfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleinfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleinfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleinfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleinfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleinfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleinfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleinfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleinfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleinfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));
					titleinfos.add(i, titleinfo);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return titleinfos;
	}

	/**
	 * 设置题目是否收藏
	 * 
	 * @param TitleNum
	 *            题目编号
	 * @param set
	 *            是否收藏(true或false)
	 * @return
	 */
	public boolean setFavoriteTitle(int TitleNum, boolean set) {
		// The boolean is concatenated as text, so TitleNum 7 with set true becomes: update
		// TitleInfo set Favorite='true' where TestType=102 and TitleNum=7. Only rows of the chosen
		// TestType change.
		String sSql = "update TitleInfo set " + this.FIELD_FAVORITE + "='"
				+ set + "' where " + this.FIELD_TESTTYPE + "=" + this.TESTTPYEVALUE + " and "
				+ this.FIELD_TITLENUM + "=" + TitleNum;
		return exeSql(sSql);
	}

	/**
	 * 设置试卷包的下载进度
	 * 
	 * @param PackName
	 *            试卷包名称
	 * @param Progress
	 *            设置进度值
	 * @return true成功；false失败
	 */
	public boolean setProgress(String PackName, float Progress) {
		// Always marks the pack downloaded ('true'); SQLite column names ignore case, so
		// IsDownLoad hits the IsDownload column. The float is concatenated, so 0.5f becomes 0.5
		// and 100f becomes 100.0 in the SQL.
		String sSql = "update PackInfo set IsDownLoad='true', " + this.FIELD_PROGRESS
				+ "=" + Progress + " where " + this.FIELD_PACKNAME + "=?";
		return exeSql(sSql, new Object[] { PackName });
	}

	/**
	 * 设置试卷包的下载进度
	 * 
	 * @param PackName
	 *            试卷包名称
	 * @param Progress
	 *            设置进度值
	 * @param isdown
	 *            是否已下载
	 * @return true成功；false失败
	 */
	public boolean setProgress(String PackName, float Progress, boolean isdown) {
		// Same as the two-argument form, except IsDownload is set to 'true' or 'false' from
		// isdown, which lets a pack be reset to not downloaded.
		String sSql = "update PackInfo set " + this.FIELD_ISDOWNLOAD + "='"
				+ isdown + "', " + this.FIELD_PROGRESS + "=" + Progress
				+ " where " + this.FIELD_PACKNAME + "=?";
		return exeSql(sSql, new Object[] { PackName });
	}

	/**
	 * 设置题目的正确题数
	 * 
	 * @param TitleNum
	 *            题目索引值
	 * @param RightNum
	 *            正确题数
	 * @return true成功；false失败
	 */
	public boolean setRightNum(int TitleNum, int RightNum) {
		// No TestType condition is added here, so every TitleInfo row with this TitleNum gets the
		// new RightNum, whatever its TestType.
		String sSql = "update TitleInfo set " + this.FIELD_RIGHTNUM + "="
				+ RightNum + " where " + this.FIELD_TITLENUM + "=" + TitleNum;
		return exeSql(sSql);
	}

	public boolean saveFavoriteWord(FavoriteWord favoriteWord) {
		// Columns are bound in the order listed; word matches the Word column because SQLite
		// ignores case in names. No duplicate check is made, so saving the same word twice stores
		// two rows.
		String sSql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";
		Object[] data = { favoriteWord.Word, favoriteWord.audio,
				favoriteWord.pron, favoriteWord.def, favoriteWord.userName,
				favoriteWord.CreateDate };
		return exeSql(sSql, data);
	}

	public boolean deleteFavoriteWord(String word) {
		// The leading tab is ignored by SQLite. Rows are matched by Word alone, so the word is
		// removed for every userName that saved it.
		String sSql = "\tdelete from FavoriteWord where Word=?";
		return exeSql(sSql, new Object[] { word });
	}

	/**
	 * 清空Banner表
	 * 
	 * @return
	 */
	public boolean deleteAllBanner() {
		// Removes every banner row, leaving getBanners empty until saveBanner adds rows again.
		String sSql = "delete from banner";
		return exeSql(sSql);
	}

	/**
	 * 操作数据库，insert,update,delete
	 * 
	 * @param sSql
	 *            SQL语句
	 * @return true成功；false失败
	 */
	public boolean exeSql(String sSql) {
		// Runs one statement with no bound arguments; callers concatenate their values into the
		// SQL text.
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		try {
			this.mDB.execSQL(sSql);
			// The connection is closed after every statement, so two exeSql calls in a row each
			// reopen it.
			this.mDB.close();
		} catch (Exception e) {
			// Any SQL error is turned into false; the finally block still closes the connection
			// before the method returns.
			return false;
		} finally {
			if (this.mDB != null)
				this.mDB.close();
		}

		return true;
	}

	/**
	 * 操作数据库，insert,update,delete
	 * 
	 * @param sSql
	 *            SQL语句
	 * @return true成功；false失败
	 */
	public boolean exeSql(String sSql, Object[] data) {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		try {
			// Values in data are bound to the ? placeholders in order, so the array length and
			// order must match the placeholders in sSql.
			this.mDB.execSQL(sSql, data);
			this.mDB.close();
		} catch (Exception e) {
			return false;
		} finally {
			if (this.mDB != null)
				this.mDB.close();
		}

		return true;
	}

	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<FavoriteWord> favWords = new ArrayList<FavoriteWord>();
		// Only words saved under the given userName are returned, in table order.
		String sSql = "select * from FavoriteWord where userName=?";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, new String[] { userName });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					FavoriteWord favoriteWord = new FavoriteWord();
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

					favWords.add(i, favoriteWord);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return favWords;
	}

	/**
	 * 保存用户
	 * 
	 * @param user
	 */
	public void addUser(User user) {
		// Positional insert with no column list, so values must follow the user table's column
		// order: userName, isvip, createDate, deadline. isvip is concatenated as a number; the
		// other three are bound.
		String sql = " insert into " + this.TABLE_USER + " values(?,"
				+ user.isvip + ",?,?)";
		// Whether the insert succeeded is not passed back to the caller.
		this.exeSql(sql, new Object[] { user.userName, user.createDate,
				user.deadline });
	}

	/**
	 * 更新用户
	 * 
	 * @param user
	 */
	public void updateUser(User user) {
		// isvip is concatenated, createDate and deadline are bound, and the row is found by
		// userName; if no row has that name nothing changes and nothing is reported.
		String sql = "update " + this.TABLE_USER + " set "
				+ this.FIELD_ISVIP_USER + "=" + user.isvip + ","
				+ this.FIELD_CREATEDATE_USER + "=?,"
				+ this.FIELD_DEADLINE + "=? where "
				+ this.FIELD_USERNAME + "=?";
		this.exeSql(sql, new Object[] { user.createDate, user.deadline,
				user.userName });
	}

	/**
	 * 根据用户名获取用户
	 * 
	 * @param userName
	 * @return
	 */
	public User getUser(String userName) {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		User user = null;
		String sSql = "select * from " + this.TABLE_USER + "  where "
				+ this.FIELD_USERNAME + "=?";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, new String[] { userName });
			cursor.moveToFirst();
			// Only the first matching row is read; if none matches, user stays null and null is
			// returned.
			if (cursor.getCount() > 0) {
				user = new User();
				user.createDate = cursor.getString(cursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = cursor.getString(cursor
						.getColumnIndex(FIELD_DEADLINE));
				user.isvip = cursor.getInt(cursor
						.getColumnIndex(FIELD_ISVIP_USER));
				// userName is taken from the argument, not read from the row.
				user.userName = userName;
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return user;
	}

	/**
	 * 保存学习记录
	 * 
	 * @param studyRecordInfo
	 * @return
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo) {
		// The fourteen placeholders are bound in the same order as the column list, taken from the
		// matching StudyRecordInfo fields.
		String sSql = "insert into StudyRecord(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] data = { studyRecordInfo.uid, studyRecordInfo.appId,
				studyRecordInfo.appName, studyRecordInfo.BeginTime,
				studyRecordInfo.EndTime, studyRecordInfo.Lesson,
				studyRecordInfo.LessonId, studyRecordInfo.TestNumber,
				studyRecordInfo.EndFlg, studyRecordInfo.Device,
				studyRecordInfo.IP, studyRecordInfo.updateTime,
				studyRecordInfo.DeviceId, studyRecordInfo.IsUpload };
		return exeSql(sSql, data);
	}

	/**
	 * 获取所有未上传的学习记录
	 * 
	 * @return
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<StudyRecordInfo> studyRecordInfos = new ArrayList<StudyRecordInfo>();
		// Pending records are those whose IsUpload holds '0'; once setIsUpload writes 'true', a
		// row no longer matches and drops out of this list.
		String sSql = "select * from " + TABLE_NAME_STUDYRECORD
				+ " where " + ISUPLOAD + "='" + 0 + "'";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					StudyRecordInfo studyRecordInfo = new StudyRecordInfo();
					studyRecordInfo.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					studyRecordInfo.appId = cursor.getString(cursor
							.getColumnIndex(APPID));
					studyRecordInfo.appName = cursor.getString(cursor
							.getColumnIndex(APPNAME));
					studyRecordInfo.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					studyRecordInfo.EndTime = cursor.getString(cursor
							.getColumnIndex(ENDTIME));
					studyRecordInfo.Lesson = cursor.getString(cursor
							.getColumnIndex(LESSON));
					studyRecordInfo.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					studyRecordInfo.TestNumber = cursor.getString(cursor
							.getColumnIndex(TESTNUMBER));
					studyRecordInfo.EndFlg = cursor.getString(cursor
							.getColumnIndex(ENDFLG));
					studyRecordInfo.Device = cursor.getString(cursor
							.getColumnIndex(DEVICE));
					studyRecordInfo.IP = cursor.getString(cursor
							.getColumnIndex(IP));
					studyRecordInfo.updateTime = cursor.getString(cursor
							.getColumnIndex(UPDATETIME));
					studyRecordInfo.DeviceId = cursor.getString(cursor
							.getColumnIndex(DEVICEID));
					// IsUpload is parsed as text, so a pending row holding '0' comes back as
					// false.
					studyRecordInfo.IsUpload = Boolean
							.parseBoolean(cursor.getString(cursor
									.getColumnIndex(ISUPLOAD)));

					studyRecordInfos.add(i, studyRecordInfo);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return studyRecordInfos;
	}

	/**
	 * 保存Banner
	 * 
	 * @param b
	 * @return
	 */
	public boolean saveBanner(Banner b) {

		// Banner.imgUrl is stored in the image column, the one getBanners reads it back from.
		String sSql = "insert into banner(name,url,image) values(?,?,?)";

		String name = b.name;
		String url = b.url;
		String image = b.imgUrl;
		Object[] data = { name, url, image };
		return exeSql(sSql, data);
	}

	/**
	 * 设置学习记录已上传
	 * 
	 * @return
	 */
	public boolean setIsUpload(String appId, String BeginTime) {
		// Marks one study record uploaded, found by appId and BeginTime together; if several rows
		// share both values, all of them are marked.
		String sSql = "update StudyRecord set IsUpload = 'true' where appId = ? and BeginTime = ?";
		return exeSql(sSql, new Object[] { appId, BeginTime });
	}

	/**
	 * 保存考试记录
	 * 
	 * @param testRecord
	 * @return
	 */
	public boolean saveTestRecord(TestRecord testRecord) {

		// Deletes any earlier answer with the same BeginTime and TestNumber first, so answering a
		// question again in one test replaces its row instead of adding a second one.
		String sSql = "delete from " + TABLE_NAME_TESTRECORD + " where "
				+ BEGINTIME + " = ? and " + TESTNUMBER + " = ?";
		// The result of this delete is ignored; its exeSql call closes the connection, and the
		// insert below reopens it.
		exeSql(sSql, new Object[] { testRecord.BeginTime,
				String.valueOf(testRecord.TestNumber) });
		// TestNumber is bound as a string in the delete above and as its own value here; the
		// insert's result is what the method returns.
		sSql = "insert into TestRecord(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";

		Object[] data = { testRecord.uid, testRecord.LessonId,
				testRecord.TestNumber, testRecord.UserAnswer,
				testRecord.RightAnswer, testRecord.AnswerResult,
				testRecord.BeginTime, testRecord.TestTime, testRecord.IsUpload };
		return exeSql(sSql, data);
	}

	/**
	 * 根据考试时间获取考试结果
	 * 
	 * @param testtime
	 * @return
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testtime) {
		if (!this.mDB.isOpen()) {
			this.mDB = this.openDatabase();
		}
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		// The argument is compared with the BeginTime column, not TestTime. Grouping by TestNumber
		// returns one row for each question number of that test.
		String sSql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ BEGINTIME + " = ? group by " + TESTNUMBER;
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, new String[] { testtime });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					testRecord.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					testRecord.TestNumber = cursor.getInt(cursor
							.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor
							.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor
							.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor
							.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean
							.parseBoolean(cursor.getString(cursor
									.getColumnIndex(ISUPLOAD)));
					testRecords.add(i, testRecord);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return testRecords;
	}

	/**
	 * 获取未上传的考试记录
	 * 
	 * @return
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!this.mDB.isOpen())
			this.mDB = this.openDatabase();
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		// Pending test records are those with IsUpload '0'; rows marked 'true' by
		// setTestRecordIsUpload are left out.
		String sSql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ ISUPLOAD + "= '0'";
		Cursor cursor = null;
		try {
			cursor = this.mDB.rawQuery(sSql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					testRecord.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					testRecord.TestNumber = cursor.getInt(cursor
							.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor
							.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor
							.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor
							.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean
							.parseBoolean(cursor.getString(cursor
									.getColumnIndex(ISUPLOAD)));
					testRecords.add(i, testRecord);
					cursor.moveToNext();
				}
			}
			cursor.close(); // 关闭数据集
			this.mDB.close();
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close(); // 关闭数据集
			if (this.mDB != null)
				this.mDB.close();
		}

		return testRecords;
	}

	/**
	 * 将考试记录上传成功
	 * 
	 * @param TestNumber
	 * @param TestTime
	 * @return
	 */
	public boolean setTestRecordIsUpload(String TestNumber, String TestTime) {
		// Rows are found by TestNumber and TestTime, not by BeginTime, which the save and
		// read-by-time methods use.
		String sSql = "update TestRecord set IsUpload = 'true' where TestNumber = ? and TestTime = ?";
		return exeSql(sSql, new Object[] { TestNumber, TestTime });
	}

}
