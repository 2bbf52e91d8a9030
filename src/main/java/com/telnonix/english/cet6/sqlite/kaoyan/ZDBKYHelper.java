/*
 * Reads and writes the app's local SQLite store: question packs and their titles, favourite words,
 * banners, the user row, class entries, and study and test records queued for upload. One
 * SQLiteDatabase handle is opened in the constructor and shared by every method. Each method that
 * touches the database reopens the handle if it is closed and closes it again before returning, so
 * after the first call no connection stays open between calls. Reads build entity lists from a
 * cursor row by row. Writes go through the two exeSql overloads, which report success as a
 * boolean, and pack and title flags are written as the text 'true' or 'false' and parsed back with
 * Boolean.parseBoolean.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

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

public class ZDBKYHelper {
	private Context mContext;
	/**
	 * Every TitleInfo read and the favourite and right-count updates filter on this TestType. The
	 * field is public and not final, so changing it redirects all later queries.
	 */
	public int TESTTPYEVALUE=1001;
	public String DBNAME = "zzaidb";
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD="FavoriteWord";
	public String TABLE_USER="user";
	public String TABLE_BANNER="banner";
	/**
	 * Table names for the upload queues: saveStudyRecord, getWillUploadStudyRecord and setIsUpload
	 * use TABLE_NAME_STUDYRECORD, and the test record methods use TABLE_NAME_TESTRECORD.
	 */
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	
    /**
     * Column names passed to Cursor.getColumnIndex. If a result lacks the name, getColumnIndex
     * returns -1 and the following getter throws; the method's catch then ends the read and
     * returns the rows built so far.
     */
    public String FIELD_PACKNAME = "PackName";
    public String FIELD_ISVIP = "IsVip";
    public String FIELD_ISDOWNLOAD = "IsDownload";
    public String FIELD_PROGRESS = "Progress";
    public String FIELD_ID = "id";
    public String FIELD_ISFREE = "IsFree";
    public String FIELD_PRODUCTID = "ProductID";
    
    /**
     * TitleInfo columns. The reads parse Vip, the text and explain flags and Favorite as text
     * booleans, and the rest as ints or strings.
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
     * Columns of the class table, all read as strings by getClassInfos.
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
     * FavoriteWord columns. SQLite compares column names without regard to case, so FIELD_WORD
     * matches the lower-case word column in saveFavoriteWord's insert.
     */
    public String FIELD_WORD = "Word";
    public String FIELD_AUDIO = "audio";
    public String FIELD_PRON = "pron";
    public String FIELD_DEF = "def";
    public String FIELD_ISCLOUD = "isCloud";
    public String FIELD_CREATEDATE = "CreateDate";
    public String FIELD_USERNAME = "userName";
    
    /**
     * Columns of the user table. isvip is read as an int, unlike the text booleans of the pack and
     * title tables.
     */
    public String FIELD_DEADLINE="deadline";
    public String FIELD_ISVIP_USER="isvip";
    public String FIELD_CREATEDATE_USER="createDate";
    
    /**
     * Columns of the StudyRecord and TestRecord tables. BeginTime, paired with AppId or
     * TestNumber, is what setIsUpload and saveTestRecord match on.
     */
    public static final String _ID = "_id";
    public static final String UID = "uid";
    public static final String APPID = "appId";
    public static final String APPNAME = "appName";
    public static final String ISUPLOAD = "IsUpload";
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
    public static final String TESTTIME = "TestTime";
    public static final String USERANSWER = "UserAnswer";
    public static final String RIGHTANSWER = "RightAnswer";
    public static final String ANSWERRESULT = "AnswerResult";
    
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String BLOGID = "blogid";
    public static final String SUBJECT = "subject";
    public static final String MESSAGE = "message";
    public static final String DATELINE = "dateline";
    public static final String VIEWNUM="viewnum";
    public static final String REPLYNUM="replynum";
    public static final String FRIEND="friend";
    public static final String NOREPLY="noreply";
    public static final String SHARETIMES="sharetimes";
    public static final String FAVTIMES="favtimes";
    public static final String IDS="ids";
    
	/**
	 * Shared handle. It is never null after the constructor but is often closed, which is why each
	 * method checks isOpen before use.
	 */
	private SQLiteDatabase mDB = null;
	/**
	 * Opens the database at once, so the first call finds the handle open and later calls reopen
	 * it.
	 */
	public ZDBKYHelper(Context c) {
		mContext = c;
		mDB = openDatabase();
	}
	/**
	 * openOrCreateDatabase creates the file if it is missing, so an absent file gives an empty
	 * database, and the first query on a missing table throws into the caller's catch.
	 */
	private SQLiteDatabase openDatabase()
	{
		return SQLiteDatabase.openOrCreateDatabase(ZDBKYManager.DB_PATH + "/webview2", null);
	}
	/**
	 * Returns banners with the highest id first. On a query error the catch leaves the list empty
	 * or partly filled, and the method still returns it, never null.
	 */
	public ArrayList<Banner> getBanners(){
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		ArrayList<Banner> results = new ArrayList<Banner>();
		String sql = "select * from " + TABLE_BANNER + " order by id desc";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, null);		
			if(cur.getCount()>0)
			{
				cur.moveToFirst();
				for(int i=0;i<cur.getCount();i++)
				{
					Banner row = new Banner();
					row.name = cur.getString(cur.getColumnIndex("name"));
					row.url = cur.getString(cur.getColumnIndex("url"));
					// The image column fills imgUrl, matching the image column that saveBanner
					// writes.
					row.imgUrl = cur.getString(cur.getColumnIndex("image"));
					results.add( row);
					cur.moveToNext();
				}
			}
			cur.close();		
			mDB.close();
		}catch(Exception e)
		{
			
		}finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	/**
	 * Builds one PackInfo for each pack that has titles of the current TestType, combining the
	 * pack's own columns with totals over its titles.
	 */
	public ArrayList<PackInfo> getPackInfos()
	{
		
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		ArrayList<PackInfo> results = new ArrayList<PackInfo>();
		// Per-pack totals: TitleSum counts titles, and RightSum and QuesSum add up their RightNum
		// and QuesNum. For a pack with three titles of QuesNum 5 and RightNum 2, 1 and 0, this
		// gives TitleSum 3, QuesSum 15 and RightSum 3.
		String sql="select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from "
		+"PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and "
		+"TitleInfo.TestType="+TESTTPYEVALUE+" group by "
		+"TitleInfo.PackName order by id";

		// Selects the same packs as the join, those with at least one title of the current
		// TestType, ordered by id like the first query so that rows line up by position.
		String sql2="select * from PackInfo where PackInfo.PackName"
		+" in (select PackName from TitleInfo where TestType="
		+TESTTPYEVALUE+") order by id asc";
		
		Cursor cur = null;
		Cursor cur2 = null;
		
		try{		
			cur = mDB.rawQuery(sql, null);
			cur2 = mDB.rawQuery(sql2, null);
			
			// walks both cursors in step: sums from the first, pack columns from the second
			if(cur.getCount()>0)
			{
				cur.moveToFirst();
				cur2.moveToFirst();
				for(int i=0;i<cur.getCount();i++)
				{
					PackInfo row = new PackInfo();
		
					// Row i of cur2 is paired with row i of cur, so both result sets must list the
					// same packs in the same order for the sums to land on the right pack.
					row.id = cur2.getInt(cur2.getColumnIndex(FIELD_ID));
					// Boolean.parseBoolean yields true only for the text true, in any case; 1,
					// null or any other value reads as false.
					row.IsDownload=Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISDOWNLOAD)));
					row.IsFree=Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISFREE)));
					row.IsVip=Boolean.parseBoolean(cur2.getString(cur2.getColumnIndex(FIELD_ISVIP)));
					row.PackName=cur2.getString(cur2.getColumnIndex(FIELD_PACKNAME));
					row.ProductId=cur2.getString(cur2.getColumnIndex(FIELD_PRODUCTID));
					row.Progress=cur2.getFloat(cur2.getColumnIndex(FIELD_PROGRESS));
					row.RightSum=cur.getInt(cur.getColumnIndex("RightSum"));
					row.TitleSum=cur.getInt(cur.getColumnIndex("TitleSum"));
					row.QuestionSum=cur.getInt(cur.getColumnIndex("QuesSum"));
					results.add(i, row);
					cur.moveToNext();
					cur2.moveToNext();
				}
			}
			
			cur.close();
			cur2.close();
			
			mDB.close();
		} 
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(cur2 != null && mDB != null) mDB.close();
		}
		
		return results;
	}
	
	/**
	 * Returns the titles of one pack under the current TestType, sorted by TitleNum. packName is
	 * bound as a parameter, while TestType is concatenated into the SQL.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> results = new ArrayList<TitleInfo>();
		String sql="select * from TitleInfo where PackName=?"+
		" and TestType="+TESTTPYEVALUE+" order by TitleNum asc";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, new String[]{packName});
			// moveToFirst comes before the count check. On an empty result it returns false, the
			// loop never runs, and the list stays empty.
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++)
				{
					TitleInfo row = new TitleInfo();
					row.CnExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNEXPLAIN)));
					row.CnText=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNTEXT)));
					row.EnExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_ENEXPLAIN)));
					row.Favorite=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_FAVORITE)));
					// Handle, PartType, SoundTime, TestType, QuesNum, RightNum and TitleNum are
					// read as ints; the remaining flags are text booleans.
					row.Handle=cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
					row.JpExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPEXPLAIN)));
					row.JpText=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPTEXT)));
					row.PackName=cur.getString(cur.getColumnIndex(FIELD_PACKNAME));
					row.PartType=cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
					row.SoundTime=cur.getInt(cur.getColumnIndex(FIELD_SOUNDTIME));
					row.TestType=cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
					row.QuesNum=cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
					row.RightNum=cur.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
					row.TitleName=cur.getString(cur.getColumnIndex(FIELD_TITLENAME));
					row.TitleNum=cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
					row.Vip=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_VIP)));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	
	/**
	 * Reads every row of the class table with no filter or sort, copying each column as a string.
	 */
	public ArrayList<ClassInfo> getClassInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> results = new ArrayList<ClassInfo>();
		String sql="select * from class";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, null);
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++)
				{
					ClassInfo row = new ClassInfo();
					row.title=cur.getString(cur.getColumnIndex(FIELD_TITLE));
					row.source=cur.getString(cur.getColumnIndex(FIELD_SOURCE));
					row.second_class=cur.getString(cur.getColumnIndex(FIELD_SECOND_CLASS));
					row.question_type=cur.getString(cur.getColumnIndex(FIELD_QUESTION_TYPE));
					row.qid=cur.getString(cur.getColumnIndex(FIELD_QID));
					row.id=cur.getString(cur.getColumnIndex(FIELD_ID));
					row.order_index=cur.getString(cur.getColumnIndex(FIELD_ORDER_INDEX));
					row.frist_class=cur.getString(cur.getColumnIndex(FIELD_FRIST_CLASS));
					row.createTime=cur.getString(cur.getColumnIndex(FIELD_CREATETIME));
					results.add(row);
					cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	/**
	 * Returns favourited titles of the current TestType across all packs. The literal 'true'
	 * matches what setFavoriteTitle writes.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos()
	{
		
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> results = new ArrayList<TitleInfo>();
		String sql="select * from TitleInfo where Favorite='true' and "
		+"TestType="+TESTTPYEVALUE+" order by TitleNum asc";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, null);
			
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++)
				{
					TitleInfo row = new TitleInfo();
					row.CnExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNEXPLAIN)));
					row.CnText=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNTEXT)));
					row.EnExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_ENEXPLAIN)));
					row.Favorite=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_FAVORITE)));
					row.Handle=cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
					row.JpExplain=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPEXPLAIN)));
					row.JpText=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPTEXT)));
					row.PackName=cur.getString(cur.getColumnIndex(FIELD_PACKNAME));
					row.PartType=cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
					row.SoundTime=cur.getInt(cur.getColumnIndex(FIELD_SOUNDTIME));
					row.TestType=cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
					row.QuesNum=cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
					row.RightNum=cur.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
					row.TitleName=cur.getString(cur.getColumnIndex(FIELD_TITLENAME));
					row.TitleNum=cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
					row.Vip=Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_VIP)));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	/**
	 * The boolean is concatenated as its text, so setFavoriteTitle(12, true) with TestType 1001
	 * runs update TitleInfo set Favorite='true' where TestType=1001 and TitleNum=12. Passing false
	 * writes 'false', which getFavTitleInfos no longer matches.
	 */
	public boolean setFavoriteTitle(int titleNum,boolean favorite)
	{
		String sql="update TitleInfo set Favorite='"+favorite+"' where TestType="
		+TESTTPYEVALUE+" and TitleNum="+titleNum;
		return exeSql(sql);
	}
	/**
	 * Always marks the pack downloaded. The float is concatenated, so 0.5f gives Progress=0.5.
	 * IsDownLoad names the same column that getPackInfos reads as IsDownload, since SQLite ignores
	 * case in column names.
	 */
	public boolean setProgress(String packName, float progress)
	{
		String sql="update PackInfo set IsDownLoad='true', Progress="+progress
		+" where PackName=?";
		return exeSql(sql, new Object[]{packName});
	}
	/**
	 * Same update, with the download flag written as the text true or false taken from isDownload.
	 */
	public boolean setProgress(String packName, float progress,boolean isDownload)
	{
		String sql="update PackInfo set IsDownLoad='"+isDownload+"', Progress="+progress
		+" where PackName=?";
		return exeSql(sql, new Object[]{packName});
	}
	/**
	 * For example, setRightNum(7, 3) stores 3 as RightNum for title 7, and getPackInfos then adds
	 * it into that pack's RightSum.
	 */
	public boolean setRightNum(int titleNum,int rightNum)
	{
		// Only the row with this TitleNum under the current TestType changes.
		String sql="update TitleInfo set RightNum="+rightNum+" where TestType="
		+TESTTPYEVALUE+" and TitleNum="+titleNum;
		return exeSql(sql);
	}
	/**
	 * Inserts one favourite with six bound values in the order of the column list. The method does
	 * no duplicate check of its own.
	 */
	public boolean saveFavoriteWord(FavoriteWord favoriteWord)
	{
		String sql="insert into FavoriteWord(word,audio,pron,def,userName,CreateDate"+
		") values(?,?,?,?,?,?)";
		return exeSql(sql, new Object[]{favoriteWord.Word, favoriteWord.audio,favoriteWord.pron, favoriteWord.def,favoriteWord.userName, favoriteWord.CreateDate});

	}
	/**
	 * Deletes every FavoriteWord row whose Word equals the argument, whatever its userName.
	 */
	public boolean deleteFavoriteWord(String word)
	{
		String sql="\tdelete from FavoriteWord where Word=?";		
		return exeSql(sql, new Object[]{word});
	}
	
	/**
	 * Empties the banner table. It returns true even when the table held no rows.
	 */
	public boolean deleteAllBanner()
	{
		String sql="delete from banner";
		return exeSql(sql);
	}
	/**
	 * Runs one statement and returns false only if execSQL throws; a statement that matches no
	 * rows still returns true. The handle is closed on every path, so the next call reopens it.
	 */
	public boolean exeSql(String sqlString)
	{
		boolean result = true;
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString);
			mDB.close();
		} catch (Exception e) {
			result = false;
			if (mDB.isOpen()) mDB.close();
		}
		finally{
			if (mDB.isOpen()) mDB.close();	
		}
		return  result;
	}
	
	/**
	 * Same as the one-argument form, with params bound to the ? placeholders in order. A params
	 * length that differs from the placeholder count makes execSQL throw, and the method returns
	 * false.
	 */
	public boolean exeSql(String sqlString,Object[] params)
	{
		boolean result = true;
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		try {
			mDB.execSQL(sqlString,params);
			mDB.close();
		} catch (Exception e) {
			result = false;
			if (mDB.isOpen()) mDB.close();
		}
		finally{
			if (mDB.isOpen()) mDB.close();	
		}
		return  result;
	}
	
	/**
	 * Returns the favourite words saved under userName, in no stated order; the id column fills
	 * FavoriteWord.id.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName)
	{
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		
		ArrayList<FavoriteWord> results = new ArrayList<FavoriteWord>();
		String sql = "select * from FavoriteWord where userName=?";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, new String[]{userName});
			
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++)
				{
					FavoriteWord row = new FavoriteWord();
					row.audio=cur.getString(cur.getColumnIndex(FIELD_AUDIO));
					row.CreateDate=cur.getString(cur.getColumnIndex(FIELD_CREATEDATE));
					row.def=cur.getString(cur.getColumnIndex(FIELD_DEF));
					row.id=cur.getInt(cur.getColumnIndex(FIELD_ID));
					row.pron=cur.getString(cur.getColumnIndex(FIELD_PRON));
					row.Word=cur.getString(cur.getColumnIndex(FIELD_WORD));
					row.userName=cur.getString(cur.getColumnIndex(FIELD_USERNAME));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	/**
	 * Inserts by position with no column list, so the user table's columns must be in the order
	 * userName, isvip, createDate, deadline. isvip is concatenated as a number, the other three
	 * values are bound, and the exeSql result is not passed back.
	 */
	public void addUser(User user)
	{
		String sql=" insert into user values(?,"+user.isvip
		+",?,?)";
		exeSql(sql, new Object[]{user.userName, user.createDate, user.deadline});
	}
	
	/**
	 * Updates the row for userName. When no row matches, nothing changes and no error is raised.
	 */
	public void updateUser(User user)
	{
		String sql="update user set isvip="+user.isvip+",createDate=?"+
		",deadline=? where userName=?";
		exeSql(sql, new Object[]{user.createDate, user.deadline, user.userName});
	}
	
	/**
	 * Returns null when no row matches or the query throws. Otherwise it builds a User from the
	 * first row, taking userName from the argument rather than the column.
	 */
	public User getUser(String userName)
	{
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		
		User result = null;
		String sql = "select * from user  where userName=?";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, new String[]{userName});
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				result=new User();
				result.createDate=cur.getString(cur.getColumnIndex(FIELD_CREATEDATE_USER));
				result.deadline=cur.getString(cur.getColumnIndex(FIELD_DEADLINE));
				// isvip is read as an int, matching the number that addUser and updateUser
				// concatenate into their SQL.
				result.isvip=cur.getInt(cur.getColumnIndex(FIELD_ISVIP_USER));
				result.userName=userName;
		
			}
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return result;
	}
	
	/**
	 * The fourteen columns and the fourteen bound values are in the same order, so adding a column
	 * means adding its value at the same position.
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo)
	{
		String sql = "insert into "
			+ TABLE_NAME_STUDYRECORD
			+ "("
			+ UID + "," 
			+ APPID + "," 
			+ APPNAME + "," 
			+ BEGINTIME + "," 
			+ ENDTIME + "," 
			+ LESSON + "," 
			+ LESSONID + "," 
			+ TESTNUMBER + "," 
			+ ENDFLG + "," 
			+ DEVICE + "," 
			+ IP + "," 
			+ UPDATETIME + "," 
			+ DEVICEID + "," 
			+ ISUPLOAD 
			+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// IsUpload is a Java boolean here. Android binds a Boolean argument as the integer 1 or 0,
		// so a record not yet sent stores 0.
		boolean ret = exeSql(sql, new Object[]{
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
		return ret;
	}
	
	/**
	 * Returns study records whose IsUpload equals '0'. setIsUpload later writes 'true', which
	 * takes the record out of this list.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord(){

		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> results = new ArrayList<StudyRecordInfo>();
		String sql = "select * from " 
					+ TABLE_NAME_STUDYRECORD 
					+ " where " 
					+ ISUPLOAD 
					+ "='0'";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, null);
			
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++){
					StudyRecordInfo row = new StudyRecordInfo();
					row.uid = cur.getString(cur.getColumnIndex(UID));
					row.appId = cur.getString(cur.getColumnIndex(APPID));
					row.appName = cur.getString(cur.getColumnIndex(APPNAME));
					row.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					row.EndTime = cur.getString(cur.getColumnIndex(ENDTIME));
					row.Lesson = cur.getString(cur.getColumnIndex(LESSON));
					row.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					row.TestNumber = cur.getString(cur.getColumnIndex(TESTNUMBER));
					row.EndFlg = cur.getString(cur.getColumnIndex(ENDFLG));
					row.Device = cur.getString(cur.getColumnIndex(DEVICE));
					row.IP = cur.getString(cur.getColumnIndex(IP));
					row.updateTime = cur.getString(cur.getColumnIndex(UPDATETIME));
					row.DeviceId = cur.getString(cur.getColumnIndex(DEVICEID));
					// When read back with parseBoolean, a stored 0 gives false and a stored 'true'
					// gives true.
					row.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}

	/**
	 * Inserts one banner with its name, url and image bound as parameters, the same three columns
	 * getBanners reads back.
	 */
	public boolean saveBanner(Banner b){
		String name = b.name;
		String url = b.url;
		String imgUrl = b.imgUrl;
		String sql="insert into banner("
		+ "name,"
		+ "url,"
		+ "image"
		+") values("
		+"?,"
		+"?,"
		+"?"
		+")";
		return exeSql(sql, new Object[]{name, url, imgUrl});
		
	}
	
	/**
	 * Marks every StudyRecord with this AppId and BeginTime as sent by writing the text 'true'.
	 */
	public boolean setIsUpload(String appId, String BeginTime){
		String sql = "update " 
			+ TABLE_NAME_STUDYRECORD 
			+ " set "
			+ ISUPLOAD + " = 'true' where " + APPID + " = ? and " + BEGINTIME + " = ?";
		return exeSql(sql, new Object[]{appId, BeginTime});
	}
	
	/**
	 * Replaces a test record: any row with the same BeginTime and TestNumber is deleted, then the
	 * new row is inserted. The two statements run as separate exeSql calls, each opening and
	 * closing the database, so they are not one transaction, and only the insert's result is
	 * returned.
	 */
	public boolean saveTestRecord(TestRecord testRecord){
		// TestNumber is concatenated inside quotes, so TestNumber 5 gives TestNumber = '5', while
		// BeginTime is bound.
		String deletesql = "delete from " 
			+ TABLE_NAME_TESTRECORD 
			+ " where " 
			+ BEGINTIME 
			+ " = ? and " 
			+ TESTNUMBER 
			+ " = '" 
			+ testRecord.TestNumber 
			+ "'";
		exeSql(deletesql, new Object[]{testRecord.BeginTime});
		String sql = "insert into "
		+ TABLE_NAME_TESTRECORD
		+ "("
		+ UID + "," 
		+ LESSONID + "," 
		+ TESTNUMBER + "," 
		+ USERANSWER + "," 
		+ RIGHTANSWER + "," 
		+ ANSWERRESULT + "," 
		+ BEGINTIME + "," 
		+ TESTTIME + "," 
		+ ISUPLOAD
		+ ") values(?,?,?,?,?,?,?,?,?)";
	boolean ret = exeSql(sql, new Object[]{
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
	return ret;
	}
	
	/**
	 * The argument is matched against BeginTime. A group by TestNumber with no aggregate gives one
	 * row per TestNumber, and SQLite takes the other columns from one row of that group.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String testtime){
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TestRecord> results = new ArrayList<TestRecord>();
		String sql = "select * from " 
					+ TABLE_NAME_TESTRECORD 
					+ " where " 
					+ BEGINTIME 
					+ " = ? group by " 
					+ TESTNUMBER;
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, new String[]{testtime});
			
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++){
					TestRecord row = new TestRecord();
					row.uid = cur.getString(cur.getColumnIndex(UID));
					row.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					row.TestNumber = cur.getInt(cur.getColumnIndex(TESTNUMBER));
					row.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					row.TestTime = cur.getString(cur.getColumnIndex(TESTTIME));
					row.UserAnswer = cur.getString(cur.getColumnIndex(USERANSWER));
					row.RightAnswer = cur.getString(cur.getColumnIndex(RIGHTANSWER));
					row.AnswerResult = cur.getInt(cur.getColumnIndex(ANSWERRESULT));
					row.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	/**
	 * Returns test records whose IsUpload equals '0', the queue that setTestRecordIsUpload
	 * empties.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord(){

		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TestRecord> results = new ArrayList<TestRecord>();
		String sql = "select * from " 
					+ TABLE_NAME_TESTRECORD 
					+ " where " 
					+ ISUPLOAD 
					+ " = '0'";
		Cursor cur = null;
		try{
			cur = mDB.rawQuery(sql, null);
			
			cur.moveToFirst();
			if(cur.getCount()>0)
			{
				for(int i=0;i<cur.getCount();i++){
					TestRecord row = new TestRecord();
					row.uid = cur.getString(cur.getColumnIndex(UID));
					row.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					row.TestNumber = cur.getInt(cur.getColumnIndex(TESTNUMBER));
					row.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					row.TestTime = cur.getString(cur.getColumnIndex(TESTTIME));
					row.UserAnswer = cur.getString(cur.getColumnIndex(USERANSWER));
					row.RightAnswer = cur.getString(cur.getColumnIndex(RIGHTANSWER));
					row.AnswerResult = cur.getInt(cur.getColumnIndex(ANSWERRESULT));
					row.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					results.add(i, row);
					cur.moveToNext();
				}
			}
			
			cur.close();
			mDB.close();
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if (cur != null) cur.close();
			if(mDB != null) mDB.close();	
		}
		
		return results;
	}
	
	/**
	 * Matches on TestNumber and TestTime, not BeginTime, and writes the text 'true' so that the
	 * matched rows drop out of getWillUploadTestRecord.
	 */
	public boolean setTestRecordIsUpload(String TestNumber, String TestTime){
		String sql = "update " 
			+ TABLE_NAME_TESTRECORD 
			+ " set "
			+ ISUPLOAD + " = 'true' where " + TESTNUMBER + " = ? and " + TESTTIME + " = ?";
		return exeSql(sql, new Object[]{TestNumber, TestTime});
	}
		
}
