/*
 * Reads and writes the app's local SQLite database of study packs, titles, class rows, favourite
 * words, banners, users and study and test records, copying each row into an entity object. Every
 * reading method reopens the shared connection mDB if an earlier call closed it, runs one query,
 * copies the cursor rows into a new list or object, and then closes both cursor and database.
 * Writes go through the two exeSql overloads, which follow the same open, run and close pattern
 * and report success as a boolean. Flag columns are stored as text and turned into booleans with
 * Boolean.parseBoolean, and failures are swallowed: readers return whatever they had collected,
 * and writers return false.
 */
package com.telnonix.english.cet6.sqlite;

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

public class ZDBRHelper {

	private Context mContext;
	/**
	 * Every TitleInfo query filters on this TestType, so only title rows with this value are read,
	 * marked as favorites or given a right count.
	 */
	public int TESTTPYEVALUE = 102;
	/**
	 * Shared connection, opened by the constructor and closed at the end of every query and exeSql
	 * call. The next call reopens it through openDatabase, so it is only open while a method runs.
	 */
	private SQLiteDatabase mDB = null;
	public String DBNAME="zzaidb";
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO= "TitleInfo";
	public String TABLE_FAVORITEWORD= "FavoriteWord";
	public String TABLE_USER= "user";
	public String TABLE_BANNER = "banner";
	/**
	 * Column names for the PackInfo and TitleInfo tables. The flag columns (IsVip, IsDownload,
	 * IsFree, Vip, Favorite and the text and explain flags) are read as text with
	 * Boolean.parseBoolean, so only "true", in any letter case, reads as true, and null or any
	 * other text reads as false.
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
	
	/**
	 * Columns of the class table, all of which getClassInfos reads as strings.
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
	 * Columns of the FavoriteWord table; getFavoriteWords also reads FIELD_ID from it.
	 */
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";
	
	/**
	 * Columns of the user table, read by name in getUser and written by name in updateUser.
	 * addUser inserts without naming them.
	 */
	public String FIELD_DEADLINE= "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	/**
	 * Opens the database at once, so the first call finds mDB open; every later call reopens it
	 * itself.
	 */
	public ZDBRHelper(Context context) {
		mContext = context;
		mDB = openDatabase();
	}

	// 打开/创建一个数据库
	private SQLiteDatabase openDatabase() {
		// Opens the file tap475 under ZDBManager.DB_PATH, creating it if it is absent. A newly
		// created file has none of the tables used here, so each query fails inside its try:
		// readers then return an empty list (or null from getUser) and writers return false.
		return SQLiteDatabase.openOrCreateDatabase(ZDBManager.DB_PATH + "/"+"tap475",
				null);
	}
	
	/**
	 * Returns banners with the highest id first, mapping the image column to imgUrl. An empty
	 * table gives an empty list.
	 */
	public ArrayList<Banner> getBanners() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<Banner> banners = new ArrayList<Banner>();
		String cmd = "select * from " + TABLE_BANNER + " order by id desc";

		try {
			cursor = mDB.rawQuery(cmd, null);
			// moveToFirst is only called when rows exist, and the loop steps the cursor once per
			// row, so it runs exactly getCount times.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Banner banner = new Banner();
					banner.name = cursor.getString(cursor.getColumnIndex("name"));
					banner.url = cursor.getString(cursor.getColumnIndex("url"));
					banner.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
					
					banners.add(banner);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			// On any exception the banners gathered so far are returned, and the finally block
			// still closes the cursor and the database. The other readers handle failure the same
			// way.
			return banners;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}

		return banners;
	}

	/**
	 * Builds one PackInfo per pack that has titles of TESTTPYEVALUE. It merges the pack's own
	 * columns from one query with per-pack title totals from a second query.
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		Cursor cursor2 = null;
		ArrayList<PackInfo> packInfos = new ArrayList<PackInfo>();
		// Per-pack totals over titles of TESTTPYEVALUE. TitleSum counts the titles, and RightSum
		// and QuesSum add up their RightNum and QuesNum. For example, a pack with titles (QuesNum
		// 5, RightNum 3) and (QuesNum 4, RightNum 4) gives TitleSum 2, QuesSum 9 and RightSum 7. A
		// pack with no such title yields no row.
		String cmd = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from "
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
				+ FIELD_PACKNAME + " and " + TABLE_TITLEINFO + "." + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " group by " + TABLE_TITLEINFO + "."
				+ FIELD_PACKNAME + " order by " + FIELD_ID;

		// The PackInfo rows themselves, limited by the IN subquery to packs that have at least one
		// title of TESTTPYEVALUE, so this covers the same packs as cmd.
		String cmd2 = "select * from "
				+ TABLE_PACKINFO
				+ " where "
				+ TABLE_PACKINFO
				+ "."
				+ FIELD_PACKNAME
				+ " in (select "
				+ FIELD_PACKNAME
				+ " from "
				+ TABLE_TITLEINFO
				+ " where "
				+ FIELD_TESTTYPE
				+ "="
				+ TESTTPYEVALUE
				+ ") order by "
				+ FIELD_ID + " asc";

		try {
			cursor = mDB.rawQuery(cmd, null);
			cursor2 = mDB.rawQuery(cmd2, null);

			// The two cursors are walked in step, and row i of cmd is paired with row i of cmd2.
			// The totals therefore land on the right pack only while both queries list the same
			// packs in the same id order. The loop length comes from cmd alone.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				cursor2.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					PackInfo packInfo = new PackInfo();
					packInfo.id = cursor2
							.getInt(cursor2.getColumnIndex(FIELD_ID));
					// IsDownload, IsFree and IsVip are stored as text; setProgress writes 'true'
					// or 'false' into IsDownload.
					packInfo.IsDownload = Boolean.parseBoolean(cursor2
							.getString(cursor2.getColumnIndex(FIELD_ISDOWNLOAD)));
					packInfo.IsFree = Boolean.parseBoolean(cursor2
							.getString(cursor2.getColumnIndex(FIELD_ISFREE)));
					packInfo.IsVip = Boolean.parseBoolean(cursor2
							.getString(cursor2.getColumnIndex(FIELD_ISVIP)));
					packInfo.PackName = cursor2.getString(cursor2
							.getColumnIndex(FIELD_PACKNAME));
					packInfo.ProductId = cursor2.getString(cursor2
							.getColumnIndex(FIELD_PRODUCTID));
					packInfo.Progress = cursor2.getFloat(cursor2
							.getColumnIndex(FIELD_PROGRESS));
					// The three totals come from the aggregate cursor, while every field above
					// comes from cursor2.
					packInfo.RightSum = cursor.getInt(cursor.getColumnIndex("RightSum"));
					packInfo.TitleSum = cursor.getInt(cursor.getColumnIndex("TitleSum"));
					packInfo.QuestionSum = cursor.getInt(cursor.getColumnIndex("QuesSum"));
					// Inserting at index i appends, because the list grows by exactly one element
					// per pass.
					packInfos
							.add(
									i,
									packInfo);

					cursor.moveToNext();
					cursor2.moveToNext();
				}
			}
			cursor.close();
			cursor2.close();
			mDB.close();
		} catch (Exception e) {
			return packInfos;
		} finally {
			if (cursor != null)
				cursor.close();
			if (cursor2 != null)
				cursor2.close();
			if (mDB != null)
				mDB.close();
		}

		return packInfos;
	}

	/**
	 * Returns the titles of one pack under TESTTPYEVALUE in ascending TitleNum order. packName is
	 * bound as a parameter, and String.valueOf turns a null packName into the text "null", which
	 * only matches a row holding that text.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();
		String cmd = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_PACKNAME + "=? and "
				+ FIELD_TESTTYPE + "=" + TESTTPYEVALUE + " order by "
				+ FIELD_TITLENUM + " asc";

		try {
			cursor = mDB.rawQuery(cmd, new String[]{String.valueOf(packName)});
			// On an empty result moveToFirst simply returns false and the count check skips the
			// loop.
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {

					TitleInfo titleInfo = new TitleInfo();
					// Every flag below is parsed the same way, so a missing or non-"true" value
					// becomes false rather than an error.
					titleInfo.CnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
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
					titleInfo.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));
					titleInfos.add(i, titleInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return titleInfos;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
	}

	/**
	 * Returns every row of the class table in the order SQLite yields them. Each column, including
	 * id and order_index, is kept as a string.
	 */
	public ArrayList<ClassInfo> getClassInfos() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		String str = "select * from class";
		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		try {
			cursor = mDB.rawQuery(str, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ClassInfo classInfo = new ClassInfo();
					classInfo.title = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLE));
					classInfo.source = cursor.getString(cursor
							.getColumnIndex(FIELD_SOURCE));
					classInfo.second_class = cursor.getString(cursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					classInfo.question_type = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION_TYPE));
					classInfo.qid = cursor.getString(cursor
							.getColumnIndex(FIELD_QID));
					classInfo.id = cursor.getString(cursor
							.getColumnIndex(FIELD_ID));
					classInfo.order_index = cursor.getString(cursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					classInfo.frist_class = cursor.getString(cursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					classInfo.createTime = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATETIME));
					list.add(classInfo);

					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return list;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return list;
	}

	/**
	 * Returns the favourite titles of all packs under TESTTPYEVALUE, ordered by TitleNum. The
	 * filter compares with the exact text 'true', which is what setFavoriteTitle writes. A row
	 * holding 'TRUE' would read as favourite in getTitleInfos but is not matched here.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();
		String cmd = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_FAVORITE + "='true' and " + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " order by " + FIELD_TITLENUM + " asc";

		try {
			cursor = mDB.rawQuery(cmd, null);
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {

					TitleInfo titleInfo = new TitleInfo();
					titleInfo.CnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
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
					titleInfo.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));
					titleInfos.add(i, titleInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return titleInfos;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
	}

	/**
	 * Writes the boolean's string form, 'true' or 'false', as text. The WHERE clause has no
	 * PackName, so every title with this TitleNum under TESTTPYEVALUE changes, whichever pack it
	 * belongs to. The result is exeSql's success flag.
	 */
	public boolean setFavoriteTitle(int titleNum, boolean favorite) {
		String cmd = "update " + TABLE_TITLEINFO + " set " + FIELD_FAVORITE
				+ "='" + favorite + "' where " + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " and " + FIELD_TITLENUM + "=" + titleNum;
		return exeSql(cmd);
	}

	/**
	 * Marks the pack as downloaded ('true') and stores currentSize in Progress. The float is
	 * written into the SQL as Java prints it (0.25f becomes 0.25), while packName is bound.
	 */
	public boolean setProgress(String packName, float currentSize) {
		String cmd = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='true', " + FIELD_PROGRESS + "=" + currentSize + " where "
				+ FIELD_PACKNAME + "=?";
		return exeSql(cmd, new Object[]{String.valueOf(packName)});
	}
	
	/**
	 * Same as the two-argument form, but IsDownload comes from isSuccess. With isSuccess false the
	 * progress is stored while the pack reads as not downloaded.
	 */
	public boolean setProgress(String packName, float currentSize,boolean isSuccess) {
		String cmd = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='"+isSuccess+"', " + FIELD_PROGRESS + "=" + currentSize + " where "
				+ FIELD_PACKNAME + "=?";
		return exeSql(cmd, new Object[]{String.valueOf(packName)});
	}

	/**
	 * Like setFavoriteTitle, this updates that title under TESTTPYEVALUE only.
	 */
	public boolean setRightNum(int titleNum, int rightNum) {
		// RightNum is overwritten, not added to; getPackInfos adds these values up per pack for
		// RightSum.
		String cmd = "update " + TABLE_TITLEINFO + " set " + FIELD_RIGHTNUM
				+ "=" + rightNum + " where " + FIELD_TESTTYPE + "=" + TESTTPYEVALUE + " and "
				+ FIELD_TITLENUM + "=" + titleNum;
		return exeSql(cmd);
	}

	/**
	 * Inserts one row with bound values and no check for an existing entry. Saving the same word
	 * twice therefore leaves two rows, unless the table itself rejects the second, and
	 * getFavoriteWords returns both.
	 */
	public boolean saveFavoriteWord(FavoriteWord fWord) {
		return exeSql("insert into "+TABLE_FAVORITEWORD+"("+FIELD_WORD+","+FIELD_AUDIO+","+FIELD_PRON+","+FIELD_DEF+","+FIELD_USERNAME+","+FIELD_CREATEDATE+") values(?,?,?,?,?,?)",
				new Object[]{fWord.Word,fWord.audio,fWord.pron,fWord.def,fWord.userName,fWord.CreateDate});
	}
	
	/**
	 * Removes every row with this word, whatever userName it was saved under.
	 */
	public boolean deleteFavoriteWord(String word) {
		String cmd = "	delete from "+TABLE_FAVORITEWORD+" where "+FIELD_WORD+"=?";
		return exeSql(cmd, new Object[]{word});
	}
	
	/**
	 * Empties the banner table; saveBanner adds rows back one at a time.
	 */
	public boolean deleteAllBanner() {
		String cmd = "delete from "+TABLE_BANNER;
		return exeSql(cmd);
	}
	
	/**
	 * Runs one SQL statement that returns no rows. It reports true only if execSQL returned
	 * without throwing, and the database is closed afterwards either way.
	 */
	public boolean exeSql(String sqlString) {
		if(!mDB.isOpen()) mDB=openDatabase();
		boolean ret = false;
		try {
			mDB.execSQL(sqlString);
			ret = true;
			mDB.close();
		} catch (Exception e) {
			ret = false;
		} finally {
			// If execSQL threw, the database is still open here and is closed now; after a success
			// it was already closed inside the try.
			if(mDB.isOpen()) mDB.close();
		}
		return ret;
	}
	
	/**
	 * Same as exeSql(String), but fills the ? placeholders from bindargs in order, which keeps
	 * caller text such as names and words out of the SQL string.
	 */
	public boolean exeSql(String sqlString,Object[] bindargs) {
		if(!mDB.isOpen()) mDB=openDatabase();
		boolean ret = false;
		try {
			mDB.execSQL(sqlString,bindargs);
			ret = true;
			mDB.close();
		} catch (Exception e) {
			ret = false;
		} finally {
			if(mDB.isOpen()) mDB.close();
		}
		return ret;
	}

	/**
	 * Returns the words saved under userName, in the order SQLite yields them.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();
		String cmd = "select * from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_USERNAME + "=?";

		try {
			cursor = mDB.rawQuery(cmd, new String[]{userName});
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
					favoriteWords.add(i, favoriteWord);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return favoriteWords;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return favoriteWords;
	}
	
	/**
	 * Inserts without a column list, so the values fill the table's columns in declaration order:
	 * userName, isvip as a literal number, createDate, then deadline. String.valueOf turns a null
	 * date into the text "null". exeSql's result is dropped, so the caller cannot tell whether the
	 * row was written.
	 */
	public void addUser(User user) {
		String cmd = " insert into "+TABLE_USER+" values(?,"+user.isvip+",?,?)";
		exeSql(cmd, new Object[]{user.userName, String.valueOf(user.createDate), String.valueOf(user.deadline)});
	}
	
	/**
	 * Overwrites isvip, createDate and deadline on rows with this userName. If no row matches,
	 * nothing changes, and as in addUser the outcome is not returned.
	 */
	public void updateUser(User user) {
		String cmd = "update "+TABLE_USER +" set " +FIELD_ISVIP_USER+"="+user.isvip+","+ FIELD_CREATEDATE_USER+"=?,"
		+FIELD_DEADLINE+"=? where "+FIELD_USERNAME+"=?";
		exeSql(cmd, new Object[]{String.valueOf(user.createDate), String.valueOf(user.deadline), user.userName});
	}
	
	/**
	 * Returns null when no row matches or the query fails before the row is read. With several
	 * matching rows only the first is used, and userName on the result is the argument rather than
	 * the stored value.
	 */
	public User getUser(String userName) {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		User user = null;
		String cmd = "select * from " + TABLE_USER + "  where "
				+ FIELD_USERNAME + "=?";

		try {
			cursor = mDB.rawQuery(cmd, new String[]{userName});
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
					user = new User();
					user.createDate = cursor.getString(cursor.getColumnIndex(FIELD_CREATEDATE_USER));
					user.deadline = cursor.getString(cursor.getColumnIndex(FIELD_DEADLINE));
					user.isvip = cursor.getInt(cursor.getColumnIndex(FIELD_ISVIP_USER));
					user.userName = userName;
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return user;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return user;		
	}
	
	/**
	 * Inserts all fourteen StudyRecord fields as bound values, in the same order as the column
	 * list. Nothing is deduplicated, so each call adds a row.
	 */
	public boolean saveStudyRecord(StudyRecordInfo stdRecord) {
		return exeSql("insert into "+TABLE_NAME_STUDYRECORD+"("+UID+","+APPID+","+APPNAME+","+BEGINTIME+","+ENDTIME+","+LESSON+","+LESSONID+","
				+TESTNUMBER+","+ENDFLG+","+DEVICE+","+IP+","+UPDATETIME+","+DEVICEID+","+ISUPLOAD+") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{stdRecord.uid,stdRecord.appId,stdRecord.appName,stdRecord.BeginTime,stdRecord.EndTime,stdRecord.Lesson,stdRecord.LessonId,
				stdRecord.TestNumber,stdRecord.EndFlg,stdRecord.Device,stdRecord.IP,stdRecord.updateTime,stdRecord.DeviceId,stdRecord.IsUpload});
	}
	
	/**
	 * Selects study records whose IsUpload holds '0'. setIsUpload writes 'true', which no longer
	 * matches, so a record keeps coming back until it is marked. IsUpload on the returned objects
	 * is parsed with Boolean.parseBoolean and so is false for '0'.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<StudyRecordInfo> arrayStdRecord = new ArrayList<StudyRecordInfo>();
		String cmd = "select * from " + TABLE_NAME_STUDYRECORD + " where "
		+ ISUPLOAD + "='0'";

		try {
			cursor = mDB.rawQuery(cmd, null);
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {
					StudyRecordInfo stdRecord = new StudyRecordInfo();
					stdRecord.uid = cursor.getString(cursor.getColumnIndex(UID));
					stdRecord.appId = cursor.getString(cursor.getColumnIndex(APPID));
					stdRecord.appName = cursor.getString(cursor.getColumnIndex(APPNAME));
					stdRecord.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					stdRecord.EndTime = cursor.getString(cursor.getColumnIndex(ENDTIME));
					stdRecord.Lesson = cursor.getString(cursor.getColumnIndex(LESSON));
					stdRecord.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID));
					stdRecord.TestNumber = cursor.getString(cursor.getColumnIndex(TESTNUMBER));
					stdRecord.EndFlg = cursor.getString(cursor.getColumnIndex(ENDFLG));
					stdRecord.Device = cursor.getString(cursor.getColumnIndex(DEVICE));
					stdRecord.IP = cursor.getString(cursor.getColumnIndex(IP));
					stdRecord.updateTime = cursor.getString(cursor.getColumnIndex(UPDATETIME));
					stdRecord.DeviceId = cursor.getString(cursor.getColumnIndex(DEVICEID));
					stdRecord.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));

					arrayStdRecord.add(i, stdRecord);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return arrayStdRecord;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return arrayStdRecord;
	}
	
	/**
	 * Inserts name, url and imgUrl (as the image column) with bound values. No id is passed, so
	 * the id that getBanners orders by is left to the table.
	 */
	public boolean saveBanner(Banner banner) {
		String name  = banner.name;
		String url = banner.url;
		String image = banner.imgUrl;
		String cmd = "insert into "+TABLE_BANNER+"(name,url,image) values(?,?,?)";
		
		return exeSql(cmd, new Object[]{name,url,image});
	}
	
	/**
	 * Marks as uploaded every StudyRecord row with this appId and BeginTime; if several rows share
	 * the pair, all of them are marked.
	 */
	public boolean setIsUpload(String appId,String beginTime) {
		String cmd = "update "+TABLE_NAME_STUDYRECORD+" set "+ISUPLOAD+" = 'true' where "+APPID+" = ? and "+BEGINTIME+" = ?";
		return exeSql(cmd, new Object[]{String.valueOf(appId), String.valueOf(beginTime)});
	}
	
	/**
	 * Replaces an answer: the delete removes any earlier row with the same BeginTime and
	 * TestNumber, then the insert adds the new one. The two statements run as separate exeSql
	 * calls, so if the insert fails the earlier row is already gone. Only the insert's success is
	 * returned.
	 */
	public boolean saveTestRecord(TestRecord testRecord) {
		String cmd = "delete from "+TABLE_NAME_TESTRECORD+" where "+BEGINTIME+" = ? and "+TESTNUMBER+" = ?";
		exeSql(cmd, new Object[]{String.valueOf(testRecord.BeginTime), String.valueOf(testRecord.TestNumber)});
		return exeSql("insert into "+TABLE_NAME_TESTRECORD+"("+UID+","+LESSONID+","+TESTNUMBER+","+USERANSWER+","+RIGHTANSWER+","+ANSWERRESULT
				+","+BEGINTIME+","+TESTTIME+","+ISUPLOAD+") values(?,?,?,?,?,?,?,?,?)",
				new Object[]{testRecord.uid,testRecord.LessonId,testRecord.TestNumber,testRecord.UserAnswer,testRecord.RightAnswer,
				testRecord.AnswerResult,testRecord.BeginTime,testRecord.TestTime,testRecord.IsUpload});
	}
	
	/**
	 * Matches testtime against the BeginTime column, not TestTime. Grouping by TestNumber yields
	 * one row per question number; because saveTestRecord keeps at most one row per BeginTime and
	 * TestNumber, groups normally hold a single row.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testtime) {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		String cmd = "select * from " + TABLE_NAME_TESTRECORD + " where "
		+ BEGINTIME + " = ?" + " group by "+ TESTNUMBER;

		try {
			cursor = mDB.rawQuery(cmd, new String[]{String.valueOf(testtime)});
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor.getColumnIndex(UID)) ;
					testRecord.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID)) ;
					testRecord.TestNumber = cursor.getInt(cursor.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));

					testRecords.add(i, testRecord);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return testRecords;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testRecords;		
	}
	
	/**
	 * Uses the same '0' filter as getWillUploadStudyRecord, but on TestRecord rows.
	 * setTestRecordIsUpload is what takes a row out of this result.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen())
			mDB = openDatabase();
		Cursor cursor = null;
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		String cmd = "select * from " + TABLE_NAME_TESTRECORD + " where "
		+ ISUPLOAD + " = '0'";

		try {
			cursor = mDB.rawQuery(cmd, null);
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {

				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor.getColumnIndex(UID)) ;
					testRecord.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID)) ;
					testRecord.TestNumber = cursor.getInt(cursor.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));

					testRecords.add(i, testRecord);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			return testRecords;
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testRecords;		
	}
	
	/**
	 * Matches on TestNumber and TestTime, whereas saveTestRecord and getTestRecordByTestTime key
	 * test records by BeginTime and TestNumber. The testNumber string is bound as text against a
	 * column that TestRecord reads as an int.
	 */
	public boolean setTestRecordIsUpload(String testNumber,String testTime) {
		String cmd = "update "+TABLE_NAME_TESTRECORD+" set "+ISUPLOAD+" = 'true' where "+TESTNUMBER+" = ? and "+TESTTIME+" = ?";
		return exeSql(cmd, new Object[]{String.valueOf(testNumber), String.valueOf(testTime)});
	}
	
	//字段
	public final static String UID = "uid";
	/**
	 * These names, together with UID above, are the StudyRecord columns. UID, LESSONID,
	 * TESTNUMBER, BEGINTIME and ISUPLOAD also name TestRecord columns.
	 */
	public final static String APPID = "appId";
	public final static String APPNAME = "appName";
	public final static String BEGINTIME = "BeginTime";
	public final static String ENDTIME = "EndTime";
	public final static String LESSON = "Lesson";
	public final static String LESSONID = "LessonId";
	public final static String TESTNUMBER = "TestNumber";
	public final static String ENDFLG = "EndFlg";
	public final static String DEVICE = "Device";
	public final static String IP = "IP";
	public final static String UPDATETIME = "updateTime";
	public final static String DEVICEID = "DeviceId";
	public final static String ISUPLOAD = "IsUpload";
	public final static String TABLE_NAME_STUDYRECORD = "StudyRecord";
	
	public final static String _ID = "_id";
	public final static String IDS = "ids";
	public final static String FRIEND = "friend";
	public final static String NOREPLY = "noreply";
	public final static String DATELINE = "dateline";
	public final static String SUBJECT = "subject";
	public final static String MESSAGE = "message";
	public final static String VIEWNUM = "viewnum";
	public final static String REPLYNUM = "replynum";
	public final static String FAVTIMES = "favtimes";
	public final static String SHARETIMES = "sharetimes";	
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";	
	public final static String BLOGID = "blogid";
	public final static String TABLE_NAME_BLOG = "blog";
	
	/**
	 * The remaining TestRecord columns, written by saveTestRecord and read back by both TestRecord
	 * queries.
	 */
	public final static String TESTTIME = "TestTime";
	public final static String USERANSWER = "UserAnswer";
	public final static String RIGHTANSWER = "RightAnswer";
	public final static String ANSWERRESULT = "AnswerResult";
	public final static String TABLE_NAME_TESTRECORD = "TestRecord";

}
