/*
 * Maps the tables of one SQLite database file to entity objects and back: packs and titles,
 * favourite words, banners, users, teachers, study and test records, and list, base, wrong and
 * question test data. Every read method follows one sequence. It reopens mDB if an earlier call
 * closed it, runs a query, copies cursor rows into entities column by column, then closes the
 * cursor and the database before returning. Writes go through the two exeSql overloads, which
 * report success as a boolean instead of throwing. Several save methods delete a matching row
 * before inserting, so the save acts as a replace. Read methods catch every exception and return
 * whatever they had collected, so an empty list can mean either no rows or a failed query. The
 * TitleInfo queries and updates share the instance field TESTTPYEVALUE as their TestType filter.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.User;
import com.telnonix.english.cet6.manager.ConfigManager;

import java.util.ArrayList;

/**
 * mDB is opened by the constructor and reopened on demand, so one helper can serve many calls in a
 * row. Each call closes mDB before returning, so no cursor or open database handle from this class
 * outlives the call that used it.
 */
public class ZDBHelper {

	/**
	 * Test type used to filter TitleInfo in getPackInfos, getTitleInfos, getFavTitleInfos,
	 * setFavoriteTitle and setRightNum. It is a mutable instance field, so changing it on one helper changes what
	 * those calls see on that helper only.
	 */
	public int TESTTPYEVALUE = 102;

    /**
     * Column names of the StudyRecord and TestRecord tables. The record queries and upload updates
     * build both their SQL and their getColumnIndex lookups from these strings.
     */
    public static final String DEVICE = "Device";
    public static final String IP = "IP";
    public static final String DEVICEID = "DeviceId";
    public static final String LESSON = "Lesson";
    public static final String LESSONID = "LessonId";
    public static final String TESTNUMBER = "TestNumber";
    public static final String TESTTIME = "TestTime";
    public static final String USERANSWER = "UserAnswer";
    public static final String RIGHTANSWER = "RightAnswer";
    public static final String ANSWERRESULT = "AnswerResult";

    /**
     * appId with BeginTime picks the StudyRecord row that setIsUpload marks. BeginTime with
     * TestNumber is the key that saveTestRecord deletes on before it inserts.
     */
    public static final String APPID = "appId";
    public static final String APPNAME = "appName";
    public static final String BEGINTIME = "BeginTime";
    public static final String ENDTIME = "EndTime";
    public static final String ENDFLG = "EndFlg";
    public static final String UPDATETIME = "updateTime";

    public static final String _ID = "_id";
    public static final String BLOGID = "blogid";
    public static final String UID = "uid";
    public static final String SUBJECT = "subject";
    public static final String MESSAGE = "message";
    public static final String REPLYNUM = "replynum";
    public static final String VIEWNUM = "viewnum";
    public static final String IDS = "ids";
    public static final String NOREPLY = "noreply";
    public static final String DATELINE = "dateline";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String FRIEND = "friend";
    public static final String FAVTIMES = "favtimes";
    public static final String SHARETIMES = "sharetimes";
    /**
     * Upload flag column. The will-upload queries select rows whose value equals '0', and
     * setIsUpload and setTestRecordIsUpload write 'true', which takes a row out of that selection.
     */
    public static final String ISUPLOAD = "IsUpload";
    
    /**
     * Table names as instance fields. Only some queries use them; others spell the same tables
     * inline, so a renamed table has to be changed in both places.
     */
    public String TABLE_PACKINFO = "PackInfo";
    public String TABLE_TITLEINFO = "TitleInfo";
    public String TABLE_FAVORITEWORD = "FavoriteWord";
    public String TABLE_USER = "user";
    public String TABLE_BANNER = "banner";

    public static final String TABLE_NAME_TESTRECORD = "TestRecord";
    public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
    public static final String TABLE_NAME_BLOG = "blog";

    /**
     * PackInfo columns read by getPackInfos. IsDownload, IsFree and IsVip hold text that
     * Boolean.parseBoolean turns into true only for "true" in any letter case. Any other text, or
     * null, reads as false.
     */
    public String FIELD_PACKNAME = "PackName";
    public String FIELD_ISVIP = "IsVip";
    public String FIELD_ISDOWNLOAD = "IsDownload";
    public String FIELD_PROGRESS = "Progress";
    public String FIELD_ID = "id";
    public String FIELD_ISFREE = "IsFree";
    public String FIELD_PRODUCTID = "ProductID";

    /**
     * TitleInfo columns read by getTitleInfos and getFavTitleInfos. The text and explain flags,
     * Favorite and Vip are stored as 'true' or 'false' strings, the same form setFavoriteTitle
     * writes.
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
     * Columns of the class table, all read by getClassInfos as strings, id and order_index
     * included.
     */
    public String FIELD_TITLE = "title";
    public String FIELD_SOURCE= "source";
    public String FIELD_SECOND_CLASS= "second_class";
    public String FIELD_QUESTION_TYPE= "question_type";
    public String FIELD_QID= "qid";
    public String FIELD_ORDER_INDEX= "order_index";
    public String FIELD_FRIST_CLASS= "first_class";
    public String FIELD_CREATETIME= "createTime";
    
    /**
     * FavoriteWord columns. saveFavoriteWord inserts into lower-case word, which SQLite resolves
     * to the Word column because SQLite identifiers ignore letter case.
     */
    public String FIELD_WORD = "Word";
    public String FIELD_AUDIO = "audio";
    public String FIELD_PRON = "pron";
    public String FIELD_DEF = "def";
    public String FIELD_ISCLOUD = "isCloud";
    public String FIELD_CREATEDATE = "CreateDate";
    public String FIELD_USERNAME = "userName";
    
    /**
     * user table columns as getUser reads them. isvip comes back as an int, the other two as text.
     */
    public String FIELD_DEADLINE = "deadline";
    public String FIELD_ISVIP_USER = "isvip";
    public String FIELD_CREATEDATE_USER = "createDate";

    /**
     * The shared connection. Every method that uses it closes it before returning, so each one
     * first checks isOpen and reopens; any new method must do the same before touching mDB.
     */
    private SQLiteDatabase mDB = null;
    /**
     * Kept so ConfigManager can supply the stored "phone" value that keys WrongTestInfo rows.
     */
    private Context mContext = null;

    /**
     * Opens the database eagerly. The handle stays open only until the first call on this helper
     * closes it.
     */
    public ZDBHelper(Context context)
    {
        mContext = context;
        mDB = openDatabase();
    }

    /**
     * Opens the file data475 under ZDBManager.DB_PATH, creating it if absent, with no cursor
     * factory. The result replaces mDB at every reopen.
     */
    private SQLiteDatabase openDatabase()
    {
        return SQLiteDatabase.openOrCreateDatabase(ZDBManager.DB_PATH + "/data475", null);
    }
    
    /**
     * Reads name, url and image from every banner row, highest id first. The class-related banner
     * columns are left unread here; getBannerClasses reads those.
     */
    public ArrayList<Banner> getBanners(){
    	if (!mDB.isOpen())
		{
			mDB = openDatabase();
		}
    	ArrayList<Banner> banners = new ArrayList<Banner>();
		
		String sql = "select * from " + TABLE_BANNER + " order by id desc";
		
		Cursor oCursor = null;
		try{
			oCursor = mDB.rawQuery(sql, null);
			// moveToFirst is called only when rows exist. The loop then runs a fixed count of
			// steps, one per row, rather than testing what moveToNext returns.
			if(oCursor.getCount() > 0){
			oCursor.moveToFirst();
			
			int iCount = oCursor.getCount();
			for (int i = 0; i < iCount; i++) {
				Banner banner = new Banner();
				banner.name = oCursor.getString(oCursor.getColumnIndex("name"));
				banner.url = oCursor.getString(oCursor.getColumnIndex("url"));
				banner.imgUrl = oCursor.getString(oCursor.getColumnIndex("image"));
				
				banners.add(banner);
				
				oCursor.moveToNext();
			}
			}
			// On success the cursor is closed and set to null, so the null check in finally skips
			// a second close of the cursor.
			oCursor.close();
			oCursor = null;
			
			mDB.close();
			
		}catch(Exception e){
			// Any failure while reading, such as a missing column making getColumnIndex return -1,
			// lands here. The banners already added are still returned.
			if(oCursor!=null)oCursor.close();
			if(mDB != null) mDB.close();

		}finally{
			if(oCursor!=null)oCursor.close();
			if(mDB != null) mDB.close();
		}
		return banners;
    }
    
    /**
     * Builds one PackInfo for each pack that has at least one TitleInfo row of the current
     * TESTTPYEVALUE. It combines the pack's own columns with totals over its titles: TitleSum
     * counts the titles, RightSum adds their RightNum, and QuesSum adds their QuesNum.
     */
    public ArrayList<PackInfo> getPackInfos(){
		if (!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<PackInfo> packinfos = new ArrayList<PackInfo>();

		// Grouping by PackName gives one totals row per pack. For example, a pack with three
		// titles having QuesNum 5, 5 and 10 and RightNum 4, 0 and 7 yields TitleSum 3, QuesSum 20
		// and RightSum 11.
		String sql_group = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum"
				+ " from PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and TitleInfo.TestType="
				+ TESTTPYEVALUE + " group by TitleInfo.PackName order by id";
		// Selects the same set of packs as sql_group, those with at least one title of this test
		// type, ordered by id, so that both result sets hold the same packs.
		String sql = "select * from PackInfo where PackInfo.PackName in (select PackName from TitleInfo where TestType="
				+ TESTTPYEVALUE + ") order by id asc";
		Cursor packCursor = null;
		Cursor sumCursor = null;
		try {

			sumCursor = mDB.rawQuery(sql_group, null);
			packCursor = mDB.rawQuery(sql, null);

			// pack rows and their per-pack title totals are read side by side
			if (sumCursor.getCount() > 0) {
				sumCursor.moveToFirst();
				packCursor.moveToFirst();
				// The loop length comes only from sumCursor, and both cursors advance together.
				// The pairing therefore depends on both queries returning the same packs in the
				// same id order. A pack missing from either query would shift every later pack's
				// totals onto the wrong pack.
				int iCount = sumCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					PackInfo packInfo = new PackInfo();
					packInfo.id = packCursor.getInt(packCursor
							.getColumnIndex(FIELD_ID));
					packInfo.IsDownload = Boolean.parseBoolean(packCursor
							.getString(packCursor
									.getColumnIndex(FIELD_ISDOWNLOAD)));

					packInfo.IsFree = Boolean
							.parseBoolean(packCursor.getString(packCursor
									.getColumnIndex(FIELD_ISFREE)));

					packInfo.IsVip = Boolean.parseBoolean(packCursor
							.getString(packCursor.getColumnIndex(FIELD_ISVIP)));

					packInfo.PackName = packCursor
							.getString(packCursor
									.getColumnIndex(FIELD_PACKNAME));

					packInfo.ProductId = packCursor.getString(packCursor
							.getColumnIndex(FIELD_PRODUCTID));

					// Progress is the float last stored by setProgress for this pack.
					packInfo.Progress = packCursor.getFloat(packCursor
							.getColumnIndex(FIELD_PROGRESS));

					packInfo.RightSum = sumCursor.getInt(sumCursor
							.getColumnIndex("RightSum"));

					packInfo.TitleSum = sumCursor.getInt(sumCursor
							.getColumnIndex("TitleSum"));

					packInfo.QuestionSum = sumCursor.getInt(sumCursor
							.getColumnIndex("QuesSum"));

					// add(i, ...) with i equal to the current list size is an ordinary append.
					packinfos.add(i, packInfo);

					sumCursor.moveToNext();
					packCursor.moveToNext();
				}
			}
			sumCursor.close();
			sumCursor = null;
			packCursor.close();
			packCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (sumCursor != null)
				sumCursor.close();
			if (packCursor != null && mDB != null)
				mDB.close();
		} finally {
			if (sumCursor != null)
				sumCursor.close();
			if (packCursor != null && mDB != null)
				mDB.close();
		}
		return packinfos;
    }
    
    /**
     * Returns one pack's titles for the current TESTTPYEVALUE, lowest TitleNum first. The pack
     * name is bound as a parameter. A null name becomes the text "null" through String.valueOf, so
     * it matches only a pack literally named that.
     */
    public ArrayList<TitleInfo> getTitleInfos(String packname){
    	if (!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();

		String sql = "select * from TitleInfo" + " where PackName=?"
				+ " and TestType=" + TESTTPYEVALUE + " order by TitleNum asc";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(packname) });
			// moveToFirst runs before the count check. On an empty result it just returns false,
			// and the loop is skipped because the count is 0.
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					TitleInfo info = new TitleInfo();

					// Each text flag becomes a boolean through parseBoolean, so 'true' gives true,
					// while 'false', null or any other text gives false.
					info.CnExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_CNEXPLAIN)));
					info.CnText = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_CNTEXT)));
					info.EnExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_ENEXPLAIN)));
					info.Favorite = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_FAVORITE)));
					info.Handle = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_HANDLE));
					info.JpExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_JPEXPLAIN)));
					info.JpText = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_JPTEXT)));
					info.PackName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_PACKNAME));
					info.PartType = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_PARTTYPE));
					info.SoundTime = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_SOUNDTIME));
					info.TestType = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_TESTTYPE));
					info.QuesNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_QUESNUM));
					info.RightNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_RIGHTNUM));
					info.TitleName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_TITLENAME));
					info.TitleNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_TITLENUM));
					info.Vip = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
    }

    /**
     * Copies every row of the class table into ClassInfo objects. The query has no ORDER BY, so
     * the row order is not specified.
     */
    public ArrayList<ClassInfo> getClassInfos(){
    	
    	if (!mDB.isOpen())
		{
			mDB = openDatabase();
		}
    	
    	ArrayList<ClassInfo> infos = new ArrayList<ClassInfo>();
		
		String sql = "select * from class";
		
		Cursor oCursor = null;
		try{
			
			oCursor = mDB.rawQuery(sql, null);
			oCursor.moveToFirst();
			
			if(oCursor.getCount() > 0){
			
				int iCount = oCursor.getCount();
				for(int i = 0; i<iCount;i++){
					ClassInfo classInfo = new ClassInfo();
					classInfo.title = oCursor.getString(oCursor
							.getColumnIndex(FIELD_TITLE));
					classInfo.source = oCursor.getString(oCursor
							.getColumnIndex(FIELD_SOURCE));
					classInfo.second_class = oCursor.getString(oCursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					classInfo.question_type = oCursor.getString(oCursor
							.getColumnIndex(FIELD_QUESTION_TYPE));
					classInfo.qid = oCursor.getString(oCursor
							.getColumnIndex(FIELD_QID));
					classInfo.id = oCursor.getString(oCursor
							.getColumnIndex(FIELD_ID));
					classInfo.order_index = oCursor.getString(oCursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					// The first_class column is stored in the field spelled frist_class.
					classInfo.frist_class = oCursor.getString(oCursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					classInfo.createTime = oCursor.getString(oCursor
							.getColumnIndex(FIELD_CREATETIME));
					
					infos.add(classInfo);
					oCursor.moveToNext();
					
				}
			}
			oCursor.close();
			oCursor = null;
			
			mDB.close();
		}
		catch(Exception e){
			if(oCursor!=null)oCursor.close();
			if(mDB != null) mDB.close();

		}finally{
			if(oCursor!=null)oCursor.close();
			if(mDB != null) mDB.close();
		}
		return infos;
    	
    }
    
    /**
     * Uses the same mapping as getTitleInfos, but across all packs, and keeps only titles whose
     * Favorite text is exactly 'true'. setFavoriteTitle writes that exact text, so titles it flags
     * appear here.
     */
    public ArrayList<TitleInfo> getFavTitleInfos(){
    	if (!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();

		// SQLite's default text comparison is case-sensitive, so a Favorite value of 'TRUE' would
		// not be selected, even though parseBoolean would read it as true.
		String sql = "select * from TitleInfo where Favorite='true' and TestType="
				+ TESTTPYEVALUE + " order by TitleNum asc";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					TitleInfo info = new TitleInfo();

					info.CnExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_CNEXPLAIN)));
					info.CnText = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_CNTEXT)));
					info.EnExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_ENEXPLAIN)));
					info.Favorite = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_FAVORITE)));
					info.Handle = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_HANDLE));
					info.JpExplain = Boolean.parseBoolean(oCursor
							.getString(oCursor.getColumnIndex(FIELD_JPEXPLAIN)));
					info.JpText = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_JPTEXT)));
					info.PackName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_PACKNAME));
					info.PartType = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_PARTTYPE));
					info.SoundTime = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_SOUNDTIME));
					info.TestType = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_TESTTYPE));
					info.QuesNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_QUESNUM));
					info.RightNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_RIGHTNUM));
					info.TitleName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_TITLENAME));
					info.TitleNum = oCursor.getInt(oCursor
							.getColumnIndex(FIELD_TITLENUM));
					info.Vip = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
    }
    
    /**
     * String concatenation turns favorite into 'true' or 'false'. The WHERE clause names no pack,
     * so every TitleInfo row with this TitleNum under the current TESTTPYEVALUE is updated,
     * whichever pack it belongs to.
     */
    public boolean setFavoriteTitle(int titleNum, boolean favorite){
    	String sql="update TitleInfo set Favorite='"+favorite+"' where TestType="+TESTTPYEVALUE+" and TitleNum="+titleNum;
		boolean isSuccess = exeSql(sql);
		return isSuccess;
    }

    /**
     * Marks the pack as downloaded and stores its progress. The float is concatenated into the
     * SQL, so 0.5f becomes 0.5, while the pack name is bound. The column is spelled IsDownLoad
     * here and IsDownload in FIELD_ISDOWNLOAD; SQLite treats both as the same column.
     */
    public boolean setProgress(String packname,float progress){
    	String sql="update PackInfo set IsDownLoad='true', Progress="+progress+" where PackName=?";
		boolean isSuccess = exeSql(sql, new Object[] { String.valueOf(packname) });
		return isSuccess;
    }
    
    /**
     * Same as the two-argument form, but writes isdownload as 'true' or 'false', so it can also
     * clear the downloaded flag.
     */
    public boolean setProgress(String packname,float progress,boolean isdownload){
    	String sql="update PackInfo set IsDownLoad='"+isdownload+"', Progress="+progress+" where PackName=?";
		boolean isSuccess = exeSql(sql, new Object[] { String.valueOf(packname) });
		return isSuccess;
    }

    /**
     * Overwrites rather than adds: the stored RightNum becomes rightNum, and getPackInfos later
     * sums these values per pack into RightSum.
     */
    public boolean setRightNum(int titleNum,int rightNum){
    	// Like setFavoriteTitle, only the row with this TitleNum under TESTTPYEVALUE changes.
    	String sql="update TitleInfo set RightNum="+rightNum+" where TestType="+TESTTPYEVALUE+" and TitleNum="+titleNum;
		boolean isSuccess = exeSql(sql);
		return isSuccess;
    }
    
    /**
     * Always inserts. Saving a word twice gives two rows, and the id column is not written here.
     * The six bound values follow the column list order.
     */
    public boolean saveFavoriteWord(FavoriteWord favoriteWord) {
		String sql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { favoriteWord.Word,
				favoriteWord.audio, favoriteWord.pron, favoriteWord.def,
				favoriteWord.userName, favoriteWord.CreateDate });
		return isSuccess;
	}
    
    /**
     * Deletes every row holding this word, for all userName values at once.
     */
    public boolean deleteFavoriteWord(String word) {
		String sql = "delete from FavoriteWord where Word=?";
		boolean isSuccess = exeSql(sql, new Object[] { String.valueOf(word) });
		return isSuccess;
	}
    
    /**
     * Returns true when any FavoriteWord row holds this word, for any user. The objects it builds
     * only serve to count matches. A failed query leaves the list empty and so also returns false.
     */
    public boolean selectFavoriteWord(String word) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();
		String sql = "select * from FavoriteWord where Word=?";
		Cursor oCursor = null;
		boolean isSuccess = false;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(word) });
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					FavoriteWord info = new FavoriteWord();

					info.audio = oCursor
							.getString(oCursor.getColumnIndex(FIELD_AUDIO));
					info.CreateDate = oCursor
							.getString(oCursor.getColumnIndex(FIELD_CREATEDATE));
					info.def = oCursor.getString(oCursor
							.getColumnIndex(FIELD_DEF));
					info.id = oCursor
							.getInt(oCursor.getColumnIndex(FIELD_ID));
					info.pron = oCursor.getString(oCursor
							.getColumnIndex(FIELD_PRON));
					info.Word = oCursor.getString(oCursor
							.getColumnIndex(FIELD_WORD));
					info.userName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_USERNAME));

					favoriteWords.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		// The result depends only on whether at least one row was read. Exactly one match and
		// several matches both give true.
		if (favoriteWords.size() > 0) {
			isSuccess = true;
		}
		return isSuccess;
	}
    
    /**
     * Removes every banner row, including those written by saveBanner and those written by
     * saveBannerClass, because both write the same table.
     */
    public boolean deleteAllBanner() {
		String sql = "delete from banner";
		boolean isSuccess = exeSql(sql);
		return isSuccess;
	}
    
    /**
     * Runs one statement without bind arguments and returns true unless execSQL throws. The handle
     * is closed on every path, so the next call reopens it.
     */
    public boolean exeSql(String sqlString) {
		boolean isSuccess = true;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString);
			mDB.close();
		} catch (Exception e) {
			isSuccess = false;

			if (mDB.isOpen())
				mDB.close();
		} finally {
			if (mDB.isOpen())
				mDB.close();
		}
		return isSuccess;
	}
    
    /**
     * The bound form used by most writes. The elements of parse fill the ? placeholders in order.
     * Success means only that execSQL did not throw: an UPDATE or DELETE that matches no row still
     * returns true.
     */
    public boolean exeSql(String sqlString, Object[] parse) {
		boolean isSuccess = true;
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString, parse);
		} catch (Exception e) {
			isSuccess = false;

			if (mDB.isOpen())
				mDB.close();
		} finally {
			if (mDB.isOpen())
				mDB.close();
		}
		return isSuccess;
	}

	/**
	 * Lists the favourite words saved under one userName, in no specified order. A null name is
	 * bound as the text "null".
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();

		String sql = "select * from FavoriteWord where userName=?";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					FavoriteWord info = new FavoriteWord();

					info.audio = oCursor
							.getString(oCursor.getColumnIndex(FIELD_AUDIO));
					info.CreateDate = oCursor
							.getString(oCursor.getColumnIndex(FIELD_CREATEDATE));
					info.def = oCursor.getString(oCursor
							.getColumnIndex(FIELD_DEF));
					info.id = oCursor
							.getInt(oCursor.getColumnIndex(FIELD_ID));
					info.pron = oCursor.getString(oCursor
							.getColumnIndex(FIELD_PRON));
					info.Word = oCursor.getString(oCursor
							.getColumnIndex(FIELD_WORD));
					info.userName = oCursor.getString(oCursor
							.getColumnIndex(FIELD_USERNAME));

					favoriteWords.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return favoriteWords;
	}
	
	/**
	 * isvip is concatenated into the SQL while the three text fields are bound. The VALUES list
	 * names no columns, so the user table's columns must be, in order, the user name, isvip,
	 * createDate and deadline. A null text field is stored as "null" because of String.valueOf.
	 */
	public void addUser(User user) {
		String sql = " insert into user values(?,"
				+ user.isvip + ",?,?)";
		exeSql(sql, new Object[] { String.valueOf(user.userName),
				String.valueOf(user.createDate), String.valueOf(user.deadline) });
	}
	
	/**
	 * Rewrites isvip, createDate and deadline on the row with this userName. If no row matches,
	 * nothing changes and no error reaches the caller.
	 */
	public void updateUser(User user) {
		String sql = "update user" + " set isvip=" + user.isvip
				+ ",createDate=?,deadline=? where userName=?";
		exeSql(sql, new Object[] { String.valueOf(user.createDate),
				String.valueOf(user.deadline), String.valueOf(user.userName) });
	}
	
	/**
	 * Returns null when no row matches; otherwise returns a User filled from the first matching
	 * row. userName is copied from the argument, not read back from the table.
	 */
	public User getUser(String userName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		User user = null;

		String sql = "select * from user " + " where userName=?";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });

			oCursor.moveToFirst();

			if (oCursor.getCount() > 0) {
				user = new User();
				user.createDate = oCursor.getString(oCursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = oCursor.getString(oCursor
						.getColumnIndex(FIELD_DEADLINE));
				user.isvip = oCursor.getInt(oCursor
						.getColumnIndex(FIELD_ISVIP_USER));
				user.userName = userName;
			}

			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}

		return user;
	}

	/**
	 * Inserts one study record with fourteen bound values in the same order as the column list. No
	 * earlier row is removed, so saving the same session twice produces two rows.
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo) {
		String sql = "insert into StudyRecord(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg," +
				"Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				studyRecordInfo.uid,
				studyRecordInfo.appId,
				studyRecordInfo.appName,
				studyRecordInfo.BeginTime,
				studyRecordInfo.EndTime,
				studyRecordInfo.Lesson,
				studyRecordInfo.LessonId,
				studyRecordInfo.TestNumber,
				studyRecordInfo.EndFlg, 
				studyRecordInfo.Device,
				studyRecordInfo.IP, 
				studyRecordInfo.updateTime,
				studyRecordInfo.DeviceId,
				studyRecordInfo.IsUpload
				});
		return isSuccess;
	}

	/**
	 * Returns the study records still waiting for upload, those whose IsUpload text is '0'. Their
	 * IsUpload field reads as false, since parseBoolean gives false for "0".
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> oInfo = new ArrayList<StudyRecordInfo>();
		String sql = "select * from " + TABLE_NAME_STUDYRECORD + " where " + ISUPLOAD + "='0'";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					StudyRecordInfo info = new StudyRecordInfo();

					info.uid = oCursor.getString(oCursor
							.getColumnIndex(UID));
					info.appId = oCursor.getString(oCursor
							.getColumnIndex(APPID));
					info.appName = oCursor.getString(oCursor
							.getColumnIndex(APPNAME));

					info.BeginTime = oCursor.getString(oCursor
							.getColumnIndex(BEGINTIME));

					info.EndTime = oCursor.getString(oCursor
							.getColumnIndex(ENDTIME));
					info.Lesson = oCursor.getString(oCursor
							.getColumnIndex(LESSON));
					info.LessonId = oCursor.getString(oCursor
							.getColumnIndex(LESSONID));
					info.TestNumber = oCursor.getString(oCursor
							.getColumnIndex(TESTNUMBER));
					info.EndFlg = oCursor.getString(oCursor
							.getColumnIndex(ENDFLG));

					info.Device = oCursor.getString(oCursor
							.getColumnIndex(DEVICE));
					info.IP = oCursor.getString(oCursor
							.getColumnIndex(IP));
					info.updateTime = oCursor.getString(oCursor
							.getColumnIndex(UPDATETIME));
					info.DeviceId = oCursor.getString(oCursor
							.getColumnIndex(DEVICEID));
					info.IsUpload = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(ISUPLOAD)));
					
					oInfo.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return oInfo;
	}
	
	/**
	 * Writes only name, url and image. The class columns that saveBannerClass fills stay empty for
	 * these rows.
	 */
	public boolean saveBanner(Banner b) {
		String sql = "insert into banner(name,url,image) values(?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { b.name, b.url, b.imgUrl});
		return isSuccess;
	}
	
	/**
	 * Stores a banner and its MyClass fields in one row. banner.mc is dereferenced while the
	 * argument array is built, before exeSql runs, so a null mc throws NullPointerException to the
	 * caller instead of returning false.
	 */
	public boolean saveBannerClass(Banner banner) {
		String sql = "insert into banner(name,url,image,classid,time,price,number,teachers,is_buy," +
				"myclassid,class_id,jiancheng,title,des,banner,is_valid,fristbanner,is_free_vip) " +
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				banner.name, banner.url, banner.imgUrl,
				banner.classid,
				banner.time,
				banner.price,
				banner.number,
				banner.teachers,
				banner.is_buy,
				banner.mc.id,
				banner.mc.class_id,
				banner.mc.jiancheng,
				banner.mc.title,
				banner.mc.des,
				banner.mc.banner,
				banner.mc.is_valid,
				banner.mc.fristbanner,
				banner.mc.is_free_vip});
		return isSuccess;
	}
	
	/**
	 * Reads banner rows lowest id first, including the class columns. Only banner, is_valid and
	 * fristbanner go into a new MyClass. The is_free_vip column, which saveBannerClass fills from
	 * mc.is_free_vip, is read into banner.is_free_vip.
	 */
	public ArrayList<Banner> getBannerClasses() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<Banner>();

		String sql = "select * from " + TABLE_BANNER + " order by id asc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					Banner banner = new Banner();
					
					banner.name = oCursor.getString(oCursor.getColumnIndex("name"));
					banner.url = oCursor.getString(oCursor.getColumnIndex("url"));
					banner.imgUrl = oCursor.getString(oCursor.getColumnIndex("image"));
					banner.classid = oCursor.getInt(oCursor.getColumnIndex("classid"));
					banner.time = oCursor.getString(oCursor.getColumnIndex("time"));
					banner.price = oCursor.getString(oCursor.getColumnIndex("price"));
					banner.number = oCursor.getString(oCursor.getColumnIndex("number"));
					banner.teachers = oCursor.getString(oCursor.getColumnIndex("teachers"));
					banner.is_buy = oCursor.getString(oCursor.getColumnIndex("is_buy"));
					banner.is_free_vip = oCursor.getString(oCursor.getColumnIndex("is_free_vip"));

					MyClass mc = new MyClass();
					mc.banner = oCursor.getString(oCursor.getColumnIndex("banner"));
					mc.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					mc.fristbanner = oCursor.getString(oCursor.getColumnIndex("fristbanner"));
					
					banner.mc = mc;
					
					
					banners.add(banner);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return banners;
	}
	
	/**
	 * The avatar column receives avatar512, and getTeachers reads it back into the same field. The
	 * eight values follow the column list order.
	 */
	public boolean saveTeachers(MyEvaluate teacher) {
		String sql = "insert into teachers(id,phone,name,title,des,type,avatar,is_valid) " +
				"values(?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				teacher.id, 
				teacher.phone, 
				teacher.name,
				teacher.title,
				teacher.des,
				teacher.type,
				teacher.avatar512,
				teacher.is_valid});
		return isSuccess;
	}
	
	public boolean deleteAllTeachers() {
		String sql = "delete from teachers";
		boolean isSuccess = exeSql(sql);
		return isSuccess;
	}
	
	/**
	 * Returns all teachers ordered by id. On failure this reader also prints the stack trace
	 * before returning the partial list.
	 */
	public ArrayList<MyEvaluate> getTeachers() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();

		String sql = "select * from teachers order by id asc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					MyEvaluate teacher = new MyEvaluate();
					
					teacher.id = oCursor.getString(oCursor.getColumnIndex("id"));
					teacher.phone = oCursor.getString(oCursor.getColumnIndex("phone"));
					teacher.name = oCursor.getString(oCursor.getColumnIndex("name"));
					teacher.title = oCursor.getString(oCursor.getColumnIndex("title"));
					teacher.des = oCursor.getString(oCursor.getColumnIndex("des"));
					teacher.type = oCursor.getString(oCursor.getColumnIndex("type"));
					teacher.avatar512 = oCursor.getString(oCursor.getColumnIndex("avatar"));
					teacher.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					
					teachers.add(teacher);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return teachers;
	}
	
	/**
	 * Plain insert of twelve columns. time is not in the column list; updateListTestInfo is the
	 * writer that sets it.
	 */
	public boolean saveListTestInfo(TestInfo mTestInfo) {
		String sql = "insert into ListTestInfo(id,chapter_id,chapter_parent_id,title,sort,isxueshuo,iszhuanshuo," +
				"questionsubject_type,appid,is_valid,ques_number,isread) " +
				"values(?,?,?,?,?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				mTestInfo.id,
				mTestInfo.chapter_id,
				mTestInfo.chapter_parent_id,
				mTestInfo.title,
				mTestInfo.sort,
				mTestInfo.isxueshuo,
				mTestInfo.iszhuanshuo,
				mTestInfo.questionsubject_type,
				mTestInfo.appid,
				mTestInfo.is_valid,
				mTestInfo.ques_number,
				mTestInfo.isread});
		return isSuccess;
	}
	
	/**
	 * Replaces a list entry. It first deletes rows matching id, chapter_id and chapter_parent_id,
	 * then inserts the full entry including time. The delete's result is ignored, so the returned
	 * flag reflects only the insert. Each exeSql call closes the database and the next one reopens
	 * it.
	 */
	public boolean updateListTestInfo(TestInfo mTestInfo){
		String sql = "delete from ListTestInfo where id = ? and " +
				"chapter_id = ? and " +
				"chapter_parent_id = ?";
		
		exeSql(sql, new Object[] {
				String.valueOf(mTestInfo.id),
				String.valueOf(mTestInfo.chapter_id),
				String.valueOf(mTestInfo.chapter_parent_id)});
		
		String sql1 = "insert into ListTestInfo(id,chapter_id,chapter_parent_id,title,sort,isxueshuo,iszhuanshuo," +
				"questionsubject_type,appid,is_valid,ques_number,isread,time) " +
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		boolean isSuccess = exeSql(sql1, new Object[] { 
				mTestInfo.id,
				mTestInfo.chapter_id,
				mTestInfo.chapter_parent_id,
				mTestInfo.title,
				mTestInfo.sort,
				mTestInfo.isxueshuo,
				mTestInfo.iszhuanshuo,
				mTestInfo.questionsubject_type,
				mTestInfo.appid,
				mTestInfo.is_valid,
				mTestInfo.ques_number,
				mTestInfo.isread,
				mTestInfo.time});
		
		return isSuccess;
	}
	
	public boolean deleteAllListTestInfo() {
		String sql = "delete from ListTestInfo";
		boolean isSuccess = exeSql(sql);
		return isSuccess;
	}
	
	/**
	 * Returns every list entry ordered by id. isread and time are the only fields read as numbers,
	 * an int and a long.
	 */
	public ArrayList<TestInfo> getListTestInfo() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestInfo> testInfos = new ArrayList<TestInfo>();

		String sql = "select * from ListTestInfo order by id asc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					TestInfo testInfo = new TestInfo();
					
					testInfo.id = oCursor.getString(oCursor.getColumnIndex("id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.title = oCursor.getString(oCursor.getColumnIndex("title"));
					testInfo.sort = oCursor.getString(oCursor.getColumnIndex("sort"));
					testInfo.isxueshuo = oCursor.getString(oCursor.getColumnIndex("isxueshuo"));
					testInfo.iszhuanshuo = oCursor.getString(oCursor.getColumnIndex("iszhuanshuo"));
					testInfo.questionsubject_type = oCursor.getString(oCursor.getColumnIndex("questionsubject_type"));
					testInfo.appid = oCursor.getString(oCursor.getColumnIndex("appid"));
					testInfo.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					testInfo.ques_number = oCursor.getString(oCursor.getColumnIndex("ques_number"));
					testInfo.isread = oCursor.getInt(oCursor.getColumnIndex("isread"));
					testInfo.time = oCursor.getLong(oCursor.getColumnIndex("time"));
					
					testInfos.add(testInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfos;
	}
	
	/**
	 * Replaces a base question keyed on chapter_id, appid and id: matching rows are deleted, then
	 * the question is inserted. The insert binds 34 values in three groups of ten placeholders
	 * plus four. A new column must be added to the column list, the placeholders and the array
	 * together.
	 */
	public boolean saveBaseTestInfo(KaoyanTestInfo mTestInfo) {
		String sql0 = "delete from BaseTestInfo where chapter_id = ? and " +
				"appid = ? and " +
				"id = ?";
		
		exeSql(sql0, new Object[] {
				String.valueOf(mTestInfo.chapter_id),
				String.valueOf(mTestInfo.appid),
				String.valueOf(mTestInfo.id)});
		
		String sql = "insert into BaseTestInfo(id,question_id,chapter_parent_id,chapter_id,title," +
				"title_img,s_num,s_num_xue,unit,number,year,number_number,number_type,restore,explain," +
				"type,answer,media_url,media_img,media_id,subject_name,questionsubject_type,unit_type," +
				"unit_leixing,unit_main,xuehsuodagang,zhuanshuodagang,isxueshuo,iszhuanshuo," +
				"isgaopinkaodian,appid,is_valid,isread,MyAnswer) " +
				"values(?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				mTestInfo.id,
				mTestInfo.question_id,
				mTestInfo.chapter_parent_id,
				mTestInfo.chapter_id,
				mTestInfo.title,
				mTestInfo.title_img,
				mTestInfo.s_num,
				mTestInfo.s_num_xue,
				mTestInfo.unit,
				mTestInfo.number,
				mTestInfo.year,
				mTestInfo.number_number,
				mTestInfo.number_type,
				mTestInfo.restore,
				mTestInfo.explain,
				mTestInfo.type,
				mTestInfo.answer,
				mTestInfo.media_url,
				mTestInfo.media_img,
				mTestInfo.media_id,
				mTestInfo.subject_name,
				mTestInfo.questionsubject_type,
				mTestInfo.unit_type,
				mTestInfo.unit_leixing,
				mTestInfo.unit_main,
				mTestInfo.xuehsuodagang,
				mTestInfo.zhuanshuodagang,
				mTestInfo.isxueshuo,
				mTestInfo.iszhuanshuo,
				mTestInfo.isgaopinkaodian,
				mTestInfo.appid,
				mTestInfo.is_valid,
				mTestInfo.isread,
				mTestInfo.MyAnswer});
		return isSuccess;
	}
	
	/**
	 * Removes the base questions of one chapter: the rows matching the given TestInfo's
	 * chapter_id, appid and chapter_parent_id.
	 */
	public boolean deleteAllBaseTestInfo(TestInfo mTestInfo) {
		String sql = "delete from BaseTestInfo where chapter_id=? and " +
				"appid = ? and " +
				"chapter_parent_id = ?";
		boolean isSuccess = exeSql(sql, new Object[] {
				String.valueOf(mTestInfo.chapter_id),
				String.valueOf(mTestInfo.appid),
				String.valueOf(mTestInfo.chapter_parent_id)});
		return isSuccess;
	}
	
	/**
	 * Records an answer by setting isread to 1 and storing MyAnswer on the row with this id and
	 * question_id. A null MyAnswer is stored as the text "null" because of String.valueOf.
	 */
	public boolean updateBaseTestInfo(KaoyanTestInfo mTestInfo) {
		String sql = "update BaseTestInfo set isread = 1, MyAnswer = ? where id = ? and question_id = ?";
		boolean isSuccess = exeSql(sql, new Object[] {
				String.valueOf(mTestInfo.MyAnswer),
				String.valueOf(mTestInfo.id),
				String.valueOf(mTestInfo.question_id)});
		return isSuccess;
	}
	
	/**
	 * Returns every base question whose id equals the given entry's id, with all columns. This
	 * includes the MyAnswer and isread that updateBaseTestInfo writes.
	 */
	public ArrayList<KaoyanTestInfo> getupdateBaseTestInfo(KaoyanTestInfo mTestInfo) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<KaoyanTestInfo> testInfos = new ArrayList<KaoyanTestInfo>();

		String sql = "select * from BaseTestInfo  where id=? order by id asc";

		Cursor oCursor = null;
		try {
			// Only mTestInfo.id is used from the argument; its other fields play no part in the
			// lookup.
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(mTestInfo.id) });
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					KaoyanTestInfo testInfo = new KaoyanTestInfo();
					
					testInfo.id = oCursor.getString(oCursor.getColumnIndex("id"));
					testInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.title = oCursor.getString(oCursor.getColumnIndex("title"));
					testInfo.title_img = oCursor.getString(oCursor.getColumnIndex("title_img"));
					testInfo.s_num = oCursor.getString(oCursor.getColumnIndex("s_num"));
					testInfo.s_num_xue = oCursor.getString(oCursor.getColumnIndex("s_num_xue"));
					testInfo.unit = oCursor.getString(oCursor.getColumnIndex("unit"));
					testInfo.number = oCursor.getString(oCursor.getColumnIndex("number"));
					testInfo.year = oCursor.getString(oCursor.getColumnIndex("year"));
					testInfo.number_number = oCursor.getString(oCursor.getColumnIndex("number_number"));
					testInfo.number_type = oCursor.getString(oCursor.getColumnIndex("number_type"));
					testInfo.restore = oCursor.getString(oCursor.getColumnIndex("restore"));
					testInfo.explain = oCursor.getString(oCursor.getColumnIndex("explain"));
					testInfo.type = oCursor.getString(oCursor.getColumnIndex("type"));
					testInfo.answer = oCursor.getString(oCursor.getColumnIndex("answer"));
					testInfo.media_url = oCursor.getString(oCursor.getColumnIndex("media_url"));
					testInfo.media_img = oCursor.getString(oCursor.getColumnIndex("media_img"));
					testInfo.media_id = oCursor.getString(oCursor.getColumnIndex("media_id"));
					testInfo.subject_name = oCursor.getString(oCursor.getColumnIndex("subject_name"));
					testInfo.questionsubject_type = oCursor.getString(oCursor.getColumnIndex("questionsubject_type"));
					testInfo.unit_type = oCursor.getString(oCursor.getColumnIndex("unit_type"));
					testInfo.unit_leixing = oCursor.getString(oCursor.getColumnIndex("unit_leixing"));
					testInfo.unit_main = oCursor.getString(oCursor.getColumnIndex("unit_main"));
					testInfo.xuehsuodagang = oCursor.getString(oCursor.getColumnIndex("xuehsuodagang"));
					testInfo.zhuanshuodagang = oCursor.getString(oCursor.getColumnIndex("zhuanshuodagang"));
					testInfo.isxueshuo = oCursor.getString(oCursor.getColumnIndex("isxueshuo"));
					testInfo.iszhuanshuo = oCursor.getString(oCursor.getColumnIndex("iszhuanshuo"));
					testInfo.isgaopinkaodian = oCursor.getString(oCursor.getColumnIndex("isgaopinkaodian"));
					testInfo.appid = oCursor.getString(oCursor.getColumnIndex("appid"));
					testInfo.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					testInfo.MyAnswer = oCursor.getString(oCursor.getColumnIndex("MyAnswer"));
					testInfo.isread = oCursor.getInt(oCursor.getColumnIndex("isread"));
					
					
					testInfos.add(testInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfos;
	}
	
	/**
	 * Returns all base questions ordered by s_num. If s_num is stored as text, the order is
	 * lexical, so "10" sorts before "9".
	 */
	public ArrayList<KaoyanTestInfo> getBaseTestInfo() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<KaoyanTestInfo> testInfos = new ArrayList<KaoyanTestInfo>();

		String sql = "select * from BaseTestInfo order by s_num asc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					KaoyanTestInfo testInfo = new KaoyanTestInfo();
					
					testInfo.id = oCursor.getString(oCursor.getColumnIndex("id"));
					testInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.title = oCursor.getString(oCursor.getColumnIndex("title"));
					testInfo.title_img = oCursor.getString(oCursor.getColumnIndex("title_img"));
					testInfo.s_num = oCursor.getString(oCursor.getColumnIndex("s_num"));
					testInfo.s_num_xue = oCursor.getString(oCursor.getColumnIndex("s_num_xue"));
					testInfo.unit = oCursor.getString(oCursor.getColumnIndex("unit"));
					testInfo.number = oCursor.getString(oCursor.getColumnIndex("number"));
					testInfo.year = oCursor.getString(oCursor.getColumnIndex("year"));
					testInfo.number_number = oCursor.getString(oCursor.getColumnIndex("number_number"));
					testInfo.number_type = oCursor.getString(oCursor.getColumnIndex("number_type"));
					testInfo.restore = oCursor.getString(oCursor.getColumnIndex("restore"));
					testInfo.explain = oCursor.getString(oCursor.getColumnIndex("explain"));
					testInfo.type = oCursor.getString(oCursor.getColumnIndex("type"));
					testInfo.answer = oCursor.getString(oCursor.getColumnIndex("answer"));
					testInfo.media_url = oCursor.getString(oCursor.getColumnIndex("media_url"));
					testInfo.media_img = oCursor.getString(oCursor.getColumnIndex("media_img"));
					testInfo.media_id = oCursor.getString(oCursor.getColumnIndex("media_id"));
					testInfo.subject_name = oCursor.getString(oCursor.getColumnIndex("subject_name"));
					testInfo.questionsubject_type = oCursor.getString(oCursor.getColumnIndex("questionsubject_type"));
					testInfo.unit_type = oCursor.getString(oCursor.getColumnIndex("unit_type"));
					testInfo.unit_leixing = oCursor.getString(oCursor.getColumnIndex("unit_leixing"));
					testInfo.unit_main = oCursor.getString(oCursor.getColumnIndex("unit_main"));
					testInfo.xuehsuodagang = oCursor.getString(oCursor.getColumnIndex("xuehsuodagang"));
					testInfo.zhuanshuodagang = oCursor.getString(oCursor.getColumnIndex("zhuanshuodagang"));
					testInfo.isxueshuo = oCursor.getString(oCursor.getColumnIndex("isxueshuo"));
					testInfo.iszhuanshuo = oCursor.getString(oCursor.getColumnIndex("iszhuanshuo"));
					testInfo.isgaopinkaodian = oCursor.getString(oCursor.getColumnIndex("isgaopinkaodian"));
					testInfo.appid = oCursor.getString(oCursor.getColumnIndex("appid"));
					testInfo.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					testInfo.MyAnswer = oCursor.getString(oCursor.getColumnIndex("MyAnswer"));
					testInfo.isread = oCursor.getInt(oCursor.getColumnIndex("isread"));
					
					
					testInfos.add(testInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfos;
	}
	
	/**
	 * Looks up one question by question_id. The loop refills the same object for each matching
	 * row, so with several matches the last row wins. With no match the method returns an empty
	 * KaoyanTestInfo, not null.
	 */
	public KaoyanTestInfo getBaseTestDetail(String qID) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		KaoyanTestInfo testInfo = new KaoyanTestInfo();

		String sql = "select * from BaseTestInfo where question_id=?";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(qID) });
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					
					testInfo.id = oCursor.getString(oCursor.getColumnIndex("id"));
					testInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.title = oCursor.getString(oCursor.getColumnIndex("title"));
					testInfo.title_img = oCursor.getString(oCursor.getColumnIndex("title_img"));
					testInfo.s_num = oCursor.getString(oCursor.getColumnIndex("s_num"));
					testInfo.s_num_xue = oCursor.getString(oCursor.getColumnIndex("s_num_xue"));
					testInfo.unit = oCursor.getString(oCursor.getColumnIndex("unit"));
					testInfo.number = oCursor.getString(oCursor.getColumnIndex("number"));
					testInfo.year = oCursor.getString(oCursor.getColumnIndex("year"));
					testInfo.number_number = oCursor.getString(oCursor.getColumnIndex("number_number"));
					testInfo.number_type = oCursor.getString(oCursor.getColumnIndex("number_type"));
					testInfo.restore = oCursor.getString(oCursor.getColumnIndex("restore"));
					testInfo.explain = oCursor.getString(oCursor.getColumnIndex("explain"));
					testInfo.type = oCursor.getString(oCursor.getColumnIndex("type"));
					testInfo.answer = oCursor.getString(oCursor.getColumnIndex("answer"));
					testInfo.media_url = oCursor.getString(oCursor.getColumnIndex("media_url"));
					testInfo.media_img = oCursor.getString(oCursor.getColumnIndex("media_img"));
					testInfo.media_id = oCursor.getString(oCursor.getColumnIndex("media_id"));
					testInfo.subject_name = oCursor.getString(oCursor.getColumnIndex("subject_name"));
					testInfo.questionsubject_type = oCursor.getString(oCursor.getColumnIndex("questionsubject_type"));
					testInfo.unit_type = oCursor.getString(oCursor.getColumnIndex("unit_type"));
					testInfo.unit_leixing = oCursor.getString(oCursor.getColumnIndex("unit_leixing"));
					testInfo.unit_main = oCursor.getString(oCursor.getColumnIndex("unit_main"));
					testInfo.xuehsuodagang = oCursor.getString(oCursor.getColumnIndex("xuehsuodagang"));
					testInfo.zhuanshuodagang = oCursor.getString(oCursor.getColumnIndex("zhuanshuodagang"));
					testInfo.isxueshuo = oCursor.getString(oCursor.getColumnIndex("isxueshuo"));
					testInfo.iszhuanshuo = oCursor.getString(oCursor.getColumnIndex("iszhuanshuo"));
					testInfo.isgaopinkaodian = oCursor.getString(oCursor.getColumnIndex("isgaopinkaodian"));
					testInfo.appid = oCursor.getString(oCursor.getColumnIndex("appid"));
					testInfo.is_valid = oCursor.getString(oCursor.getColumnIndex("is_valid"));
					testInfo.MyAnswer = oCursor.getString(oCursor.getColumnIndex("MyAnswer"));
					testInfo.isread = oCursor.getInt(oCursor.getColumnIndex("isread"));
					
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfo;
	}
	
	/**
	 * Records a wrong or collected question for the phone stored in ConfigManager under "phone".
	 * The key is question_id, phone and the time taken from my, not from mTestInfo. The same
	 * question answered in two sessions therefore keeps two rows, while a repeat within one
	 * session replaces the earlier row.
	 */
	public boolean saveWrongTestInfo(KaoyanTestInfo mTestInfo, TestInfo my) {
		String delete_sql = "delete from WrongTestInfo where question_id = ? and " +
				"Phone = ? and " +
				"time = ?";
		
		exeSql(delete_sql, new Object[] {
				String.valueOf(mTestInfo.question_id),
				String.valueOf(ConfigManager.Instance(mContext).loadString("phone")),
				String.valueOf(my.time)});
		
		String sql = "insert into WrongTestInfo(question_id,Phone,chapter_parent_id,chapter_id,time," +
				"MyAnswer,is_collection,is_wrong) " +
				"values(?,?,?,?,?," +
				"?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				mTestInfo.question_id,
				ConfigManager.Instance(mContext).loadString("phone"),
				mTestInfo.chapter_parent_id,
				mTestInfo.chapter_id,
				my.time,
				mTestInfo.MyAnswer,
				mTestInfo.is_collection,
				mTestInfo.is_wrong});
		return isSuccess;
	}
	
	/**
	 * Newest first by time, across all phones. distinct drops only rows that are identical in
	 * every column, so two entries for one question that differ in MyAnswer or time both appear.
	 */
	public ArrayList<KaoyanTestInfo> getWrongTestInfo() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<KaoyanTestInfo> testInfos = new ArrayList<KaoyanTestInfo>();

		String sql = "select distinct * from WrongTestInfo order by time desc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					KaoyanTestInfo testInfo = new KaoyanTestInfo();
					
					testInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.MyAnswer = oCursor.getString(oCursor.getColumnIndex("MyAnswer"));
					testInfo.is_wrong = oCursor.getInt(oCursor.getColumnIndex("is_wrong"));
					testInfo.is_collection = oCursor.getInt(oCursor.getColumnIndex("is_collection"));
					testInfo.Phone = oCursor.getString(oCursor.getColumnIndex("Phone"));
					testInfo.time = oCursor.getLong(oCursor.getColumnIndex("time"));
					
					testInfos.add(testInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfos;
	}
	
	public ArrayList<KaoyanTestInfo> getCollectionTestInfo() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<KaoyanTestInfo> testInfos = new ArrayList<KaoyanTestInfo>();

		// Collapses WrongTestInfo to one row per question_id. In SQLite the other columns,
		// including is_collection and time, come from one row of each group. The extra count
		// column is not read, and no filter on is_collection or phone is applied.
		String sql = "select *, count(distinct question_id) from WrongTestInfo group by question_id";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					KaoyanTestInfo testInfo = new KaoyanTestInfo();
					
					testInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					testInfo.chapter_id = oCursor.getString(oCursor.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = oCursor.getString(oCursor.getColumnIndex("chapter_parent_id"));
					testInfo.MyAnswer = oCursor.getString(oCursor.getColumnIndex("MyAnswer"));
					testInfo.is_wrong = oCursor.getInt(oCursor.getColumnIndex("is_wrong"));
					testInfo.is_collection = oCursor.getInt(oCursor.getColumnIndex("is_collection"));
					testInfo.Phone = oCursor.getString(oCursor.getColumnIndex("Phone"));
					testInfo.time = oCursor.getLong(oCursor.getColumnIndex("time"));
					
					testInfos.add(testInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testInfos;
	}
	
	/**
	 * Same replace as saveWrongTestInfo, but keyed on mTestInfo.time. It rewrites an entry
	 * obtained from getWrongTestInfo, whose time was read from the stored row, so the delete finds
	 * that row.
	 */
	public boolean updateWrongTestInfo(KaoyanTestInfo mTestInfo) {
		
		String delete_sql = "delete from WrongTestInfo where question_id = ? and " +
				"Phone = ? and " +
				"time = ?";
		
		exeSql(delete_sql, new Object[] {
				String.valueOf(mTestInfo.question_id),
				String.valueOf(ConfigManager.Instance(mContext).loadString("phone")),
				String.valueOf(mTestInfo.time)});
		
		String sql = "insert into WrongTestInfo(question_id,Phone,chapter_parent_id,chapter_id,time," +
				"MyAnswer,is_collection,is_wrong) " +
				"values(?,?,?,?,?," +
				"?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				mTestInfo.question_id,
				ConfigManager.Instance(mContext).loadString("phone"),
				mTestInfo.chapter_parent_id,
				mTestInfo.chapter_id,
				mTestInfo.time,
				mTestInfo.MyAnswer,
				mTestInfo.is_collection,
				mTestInfo.is_wrong});
		return isSuccess;
	}
	
	/**
	 * Replaces one answer option keyed on question_id, appid and id, then inserts its nine values
	 * in column-list order.
	 */
	public boolean saveQuestionTestInfo(QuestionInfo questionInfo) {
		
		String d_sql = "delete from QuestionTestInfo where question_id = ? and " +
				"appid = ? and " +
				"id = ?";
		
		exeSql(d_sql, new Object[] {
				String.valueOf(questionInfo.question_id),
				String.valueOf(questionInfo.appid),
				String.valueOf(questionInfo.id)});
		
		String sql = "insert into QuestionTestInfo(id,question_id,img,value,key,type,isanswer,appid,keystate) " +
				"values(?,?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				questionInfo.id,
				questionInfo.question_id,
				questionInfo.img,
				questionInfo.value,
				questionInfo.key,
				questionInfo.type,
				questionInfo.isanswer,
				questionInfo.appid,
				questionInfo.keystate});
		return isSuccess;
	}
	
	public boolean deleteAllQuestionTestInfo() {
		String sql = "delete from QuestionTestInfo";
		boolean isSuccess = exeSql(sql);
		return isSuccess;
	}
	
	/**
	 * Returns every option row of every question, ordered by id.
	 */
	public ArrayList<QuestionInfo> getQuestionTestInfo() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<QuestionInfo> questionInfos = new ArrayList<QuestionInfo>();

		String sql = "select * from QuestionTestInfo order by id asc";

		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			if (oCursor.getCount() > 0) {
				oCursor.moveToFirst();

				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					QuestionInfo questionInfo = new QuestionInfo();
					
					questionInfo.id = oCursor.getString(oCursor.getColumnIndex("id"));
					questionInfo.question_id = oCursor.getString(oCursor.getColumnIndex("question_id"));
					questionInfo.img = oCursor.getString(oCursor.getColumnIndex("img"));
					questionInfo.value = oCursor.getString(oCursor.getColumnIndex("value"));
					questionInfo.key = oCursor.getString(oCursor.getColumnIndex("key"));
					questionInfo.type = oCursor.getString(oCursor.getColumnIndex("type"));
					questionInfo.isanswer = oCursor.getString(oCursor.getColumnIndex("isanswer"));
					questionInfo.appid = oCursor.getString(oCursor.getColumnIndex("appid"));
					// keystate is read as text and counts as true only when it is "true" in any
					// letter case.
					questionInfo.keystate = Boolean.parseBoolean(
							oCursor.getString(oCursor.getColumnIndex("keystate")));
					
					questionInfos.add(questionInfo);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
			e.printStackTrace();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return questionInfos;
	}
	
	/**
	 * Marks the study record with this appId and BeginTime as uploaded by writing 'true'. That
	 * takes it out of getWillUploadStudyRecord's '0' filter.
	 */
	public boolean setIsUpload(String appId,String begin) {
		String sql = "update "+ TABLE_NAME_STUDYRECORD + " set " + ISUPLOAD + " = 'true'" + " where " + APPID + " = ? and " + BEGINTIME + " = ?";
		boolean isSuccess = exeSql(sql, new Object[] { String.valueOf(appId), String.valueOf(begin) });
		return isSuccess;
	}

	public boolean saveTestRecord(TestRecord testRecord) {
		//先删除相同数据，再保存
		String sql1 = "delete from " + TABLE_NAME_TESTRECORD + " where " + BEGINTIME + " = ? and " + TESTNUMBER + " = ?";
		// The replace key is BeginTime plus TestNumber, so answering the same question again in
		// one session overwrites the earlier answer. The delete's own result is not checked.
		exeSql(sql1, new Object[] { String.valueOf(testRecord.BeginTime), String.valueOf(testRecord.TestNumber) });
		
		// Nine values bound in column-list order. The returned flag covers only this insert.
		String sql = "insert into "+ TABLE_NAME_TESTRECORD + "(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";
		boolean isSuccess = exeSql(sql, new Object[] { 
				testRecord.uid,
				testRecord.LessonId,
				testRecord.TestNumber,
				testRecord.UserAnswer,
				testRecord.RightAnswer,
				testRecord.AnswerResult,
				testRecord.BeginTime,
				testRecord.TestTime,
				testRecord.IsUpload
				});
		return isSuccess;
	}

	/**
	 * The argument is matched against the BeginTime column, not TestTime. Grouping by TestNumber
	 * leaves one row per question number. Because saveTestRecord replaces on that same pair, there
	 * is normally one row per number anyway.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testTime) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> oInfo = new ArrayList<TestRecord>();
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where " + BEGINTIME + " = ? group by " + TESTNUMBER;
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, new String[] { String.valueOf(testTime) });
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					TestRecord info = new TestRecord();

					info.uid = oCursor.getString(oCursor
							.getColumnIndex(UID));
					info.LessonId = oCursor.getString(oCursor
							.getColumnIndex(LESSONID));

					info.TestNumber = oCursor.getInt(oCursor
							.getColumnIndex(TESTNUMBER));

					info.BeginTime = oCursor.getString(oCursor
							.getColumnIndex(BEGINTIME));

					info.TestTime = oCursor.getString(oCursor
							.getColumnIndex(TESTTIME));
					info.UserAnswer = oCursor.getString(oCursor
							.getColumnIndex(USERANSWER));
					info.RightAnswer = oCursor.getString(oCursor
							.getColumnIndex(RIGHTANSWER));
					info.AnswerResult = oCursor.getInt(oCursor
							.getColumnIndex(ANSWERRESULT));

					info.IsUpload = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(ISUPLOAD)));

					oInfo.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return oInfo;
	}

	/**
	 * Same upload filter as for study records: rows whose IsUpload equals '0'.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> oInfo = new ArrayList<TestRecord>();
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where " + ISUPLOAD + " = '0'";
		Cursor oCursor = null;
		try {
			oCursor = mDB.rawQuery(sql, null);
			oCursor.moveToFirst();
			if (oCursor.getCount() > 0) {
				int iCount = oCursor.getCount();
				for (int i = 0; i < iCount; i++) {
					TestRecord info = new TestRecord();

					info.uid = oCursor.getString(oCursor
							.getColumnIndex(UID));
					info.LessonId = oCursor.getString(oCursor
							.getColumnIndex(LESSONID));

					info.TestNumber = oCursor.getInt(oCursor
							.getColumnIndex(TESTNUMBER));

					info.BeginTime = oCursor.getString(oCursor
							.getColumnIndex(BEGINTIME));

					info.TestTime = oCursor.getString(oCursor
							.getColumnIndex(TESTTIME));
					info.UserAnswer = oCursor.getString(oCursor
							.getColumnIndex(USERANSWER));
					info.RightAnswer = oCursor.getString(oCursor
							.getColumnIndex(RIGHTANSWER));
					info.AnswerResult = oCursor.getInt(oCursor
							.getColumnIndex(ANSWERRESULT));

					info.IsUpload = Boolean.parseBoolean(oCursor.getString(oCursor
							.getColumnIndex(ISUPLOAD)));

					oInfo.add(i, info);
					oCursor.moveToNext();
				}
			}
			oCursor.close();
			oCursor = null;
			mDB.close();
		} catch (Exception e) {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (oCursor != null)
				oCursor.close();
			if (mDB != null)
				mDB.close();
		}
		return oInfo;
	}

	/**
	 * Matches on TestNumber and TestTime, while the save key is BeginTime and TestNumber. A call
	 * therefore marks every row with this number and TestTime, whichever session it belongs to.
	 */
	public boolean setTestRecordIsUpload(String testNumber,String testTime) {
		String sql = "update " + TABLE_NAME_TESTRECORD + " set " + ISUPLOAD + " = 'true'" + " where " + TESTNUMBER + " = ? and " + TESTTIME + " = ?";
		boolean isSuccess = exeSql(sql, new Object[] { String.valueOf(testNumber), String.valueOf(testTime) });
		return isSuccess;
	}
}
