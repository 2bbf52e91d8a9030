/*
 * Holds the program's shared in-memory state in one object reached through Instance(). That state
 * covers cached lists for tests, answers, words, courses, books and banners, the current user, and
 * the current selections that screens set and read. Instance() builds the object on its first call
 * and hands back that same object on later calls, so every caller going through it reads and
 * changes the same fields. The static fields belong to the class rather than to that object, so
 * they can be read before Instance() is ever called. Most lists start empty, but several fields
 * start as null and need a null check before use.
 */
package com.telnonix.english.cet6.manager;

import android.graphics.Bitmap;

import com.telnonix.english.cet6.activity.Courses.MyEvaluate;
import com.telnonix.english.cet6.course_video.reading.CetLevelDetailInfoResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet6.course_video.reading.ClassDataInfo;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.AnswerC;
import com.telnonix.english.cet6.entity.AnswerTwo;
import com.telnonix.english.cet6.entity.AppsInfo;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.BlogContent;
import com.telnonix.english.cet6.entity.ClassContentViewRecord;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.ClassPaid;
import com.telnonix.english.cet6.entity.Collection;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.ExplainTwo;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.FillInBlank;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyAiWordResponse;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyRecoClass;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.MyTikuInfo;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.ParaMatch;
import com.telnonix.english.cet6.entity.Prefix;
import com.telnonix.english.cet6.entity.QuestionWrongInfo;
import com.telnonix.english.cet6.entity.RExplain;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.RParaMatch;
import com.telnonix.english.cet6.entity.SpokenLibInfo;
import com.telnonix.english.cet6.entity.SystemInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.entity.TextC;
import com.telnonix.english.cet6.entity.TextItem;
import com.telnonix.english.cet6.entity.TextTwo;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.Translate;
import com.telnonix.english.cet6.entity.User;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.entity.WordFavInfo;
import com.telnonix.english.cet6.entity.Writting;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理
 */

public class DataManager {
    /**
     * Starts as null rather than an empty list, as do textList, titleInfoList, classInfoList,
     * packInfoList, favWordList and favTitleInfoList below, so code must check for null before
     * iterating until something assigns a list.
     */
    public ArrayList<Answer> anwserList = null;//查看试题的答案
    public ArrayList<Text> textList = null;
    public ArrayList<TitleInfo> titleInfoList = null; //问卷列表
    public ArrayList<ClassInfo> classInfoList = null;
    public ArrayList<Word> titleWordListA = new ArrayList<>(); //词表A
    public ArrayList<Word> titleWordListB = new ArrayList<>(); //词表B
    public ArrayList<Word> titleWordListC = new ArrayList<>(); //词表C
    public ArrayList<Word> titleWordListD = new ArrayList<>(); //词表D
    public ArrayList<Word> listFalseWordInfo = new ArrayList<>();
    public ArrayList<PackInfo> packInfoList = null;//词库列表
    public ArrayList<FavoriteWord> favWordList = null; //收藏的单词
    public ArrayList<TitleInfo> favTitleInfoList = null;
    public ArrayList<BlogContent> blogList = new ArrayList<>(); //博客列表
    /**
     * Null until some code assigns a user, so any read of the user needs a null check first.
     */
    public User user = null;//用户
    /**
     * Created eagerly, like rParaMatch and rfillInBlank below, so these objects exist before any
     * data is loaded into them.
     */
    public BlogContent blogContent = new BlogContent();
    public RParaMatch rParaMatch = new RParaMatch();//历年试题段落匹配
    public RFillInBlank rfillInBlank = new RFillInBlank();//历年试题填空
    public ArrayList<Answer> rfillAnwserList = new ArrayList<>();
    /**
     * Sections A to C use AnswerAB and TextAB elements while section D uses AnswerC and TextC, so
     * code that walks all four sections cannot handle D with the same element type.
     */
    public ArrayList<AnswerAB> sectionAnswerA = new ArrayList<>();
    public ArrayList<AnswerAB> sectionAnswerB = new ArrayList<>();
    public ArrayList<AnswerAB> sectionAnswerC = new ArrayList<>();
    public ArrayList<AnswerC> sectionAnswerD = new ArrayList<>();
    public ArrayList<TextAB> sectionAtext = new ArrayList<>();
    public ArrayList<TextAB> sectionBtext = new ArrayList<>();
    public ArrayList<TextAB> sectionCtext = new ArrayList<>();
    public ArrayList<TextC> sectionDtext = new ArrayList<>();
    public ArrayList<Explain> explains = new ArrayList<>();
    public ArrayList<RExplain> rExplains = new ArrayList<>();
    public ArrayList<Collection> collections = new ArrayList<>();
    public ArrayList<String> sectionCQuestion = new ArrayList<>();

    public ArrayList<AppsInfo> appInfoList = new ArrayList<>();//app列表

    public ArrayList<String> titleListA = new ArrayList<>(); //Part A

    public ArrayList<String> titleListB = new ArrayList<>(); //Part B

    public ArrayList<String> titleListC = new ArrayList<>(); //Part C

    public ArrayList<String> titleListD = new ArrayList<>(); //Part D
    public ArrayList<Prefix> myPrefixList = new ArrayList<>();//我的词根词缀列表

    public ClassPaid classPaid = new ClassPaid();
    /**
     * Backing field for Instance(). It stays null until the first Instance() call creates the
     * shared object.
     */
    private static DataManager instance;

    /**
     * Static, so a single value is shared by the whole class and can be read without calling
     * Instance().
     */
    public static String pathRoot = "";//图片根路径

    /**
     * Starts at 3, the saved-sentences mode in the table of its comment, so a read before any
     * screen sets it yields that mode.
     */
    public static int preSelectActivity = 3; //选择的是写作还是短文改错 1：写作，2：短文改错 3：保存错句

    public static String wordBookID = ""; //背单词的词库ID

    public static int wordNumber = 0; //单词考试的单词数量

    public static int translateTime = 500;
    public ArrayList<Word> listWordInfo = new ArrayList<>();
    public ArrayList<MyClass> myClassList = new ArrayList<>();//视频课程最新
    public ArrayList<MyClass> myAllClassList = new ArrayList<>();//视频课程所有
    public ArrayList<MyClass> myPaidClassList = new ArrayList<>();//视频课程收费
    public ArrayList<MyRecoClass> myRecoClassList = new ArrayList<>();//视频课程推荐
    public ArrayList<MyClass> myRecoAdClassList = new ArrayList<>();//视频课程广告
    public ArrayList<MyClass> myclasses = new ArrayList<>();
    public ArrayList<MyClass> systemclasses = new ArrayList<>();
    public ArrayList<MyClass> freeclasses = new ArrayList<>();
    public ArrayList<MyClass> vipmclasses = new ArrayList<>();
    /**
     * myclassInfoResponse, spokenig, mBookInfoResponse, SpokenBasedata and mMyAiWordResponse have
     * no initializer, so each one is null until assigned.
     */
    public MyClass myclassInfoResponse;
    public static String pathWordsRoot = "";//单词图片根路径
    public Bitmap spokenig;
    public CetLevelInfoResponse mBookInfoResponse;//教材信息返回
    /**
     * Defaults to 1 and is static, so every reader shares the same current level whether or not it
     * went through Instance().
     */
    public static int curLevel = 1;//当前学段 1：初中，2：高中，3：CET4，4：CET6，5：考研
    /**
     * Has no initializer, so it reads as 0 until assigned, which is outside the 1 to 5 range
     * listed for curLevel.
     */
    public static int highLevel;//最高学段
    public ArrayList<Banner> myBannerClassList = new ArrayList<>();
    public ArrayList<Banner> myBannerList = new ArrayList<>();
    public ArrayList<Banner> myFristBannerClassList = new ArrayList<>();
    public ArrayList<MyBooks> myBooksList = new ArrayList<>();//教材
    public ArrayList<MyBooks> myAllBooksList = new ArrayList<>();//教材
    public ArrayList<MyBooks> myPaidBooksList = new ArrayList<>();//付费教材
    public ArrayList<Banner> myFristBannerBooksList = new ArrayList<>();
    public ArrayList<Banner> myBannerBooksList = new ArrayList<>();
    public ArrayList<Banner> myFristBannerAppList = new ArrayList<>();
    public SpokenLibInfo SpokenBasedata;
    public ArrayList<SystemInfo> listSystemInfo = new ArrayList<>();
    public ArrayList<ClassContentViewRecord> myClassContentViewRecordList = new ArrayList<>();
    public ArrayList<TestInfo> listYear = new ArrayList<>(); // 年份试卷列表
    public ArrayList<TestInfo> FragmentlistYear = new ArrayList<>();//试题列表
    public ArrayList<TitleInfo> listRYear = new ArrayList<>(); // 年份试卷列表

    /**
     * Holds update SQL statements only as plain strings. DataManager itself never runs or clears
     * them.
     */
    public ArrayList<String> updateSqlList = new ArrayList<>(); //更新数据库的list

    /**
     * Starts true and is a plain field, so it stays true until some code sets it to false.
     */
    public boolean firstShow = true;
    /**
     * Starts false and is never reset inside this class, so once a caller sets it to true it stays
     * true until some code sets it back.
     */
    public boolean isSubjectChanged = false;//科目是否改变了
    public ArrayList<MyClass> freeDates = new ArrayList<>(); //免费直播回看列表
    public ArrayList<MyClass> sijiDates = new ArrayList<>(); //精读四级考点列表
    public ArrayList<MyClass> liujiDates = new ArrayList<>(); //精讲六级考点列表
    public ArrayList<MyClass> kaoyanDates = new ArrayList<>(); //精讲考研列表

    //统计页面变量
    //试题列表--->试卷(七选五)
    public String PageStats_year="";//试卷年份 2017，2016,2015
    /**
     * Like PageStats_year, these page-statistics fields start as empty strings and keep numeric
     * values such as the index and answer numbers as text.
     */
    public String PageStats_title="";//试卷标题 20年完型试卷
    public String PageStats_index ="";//试卷序号 1,2,3.。。。。。
    public String PageStats_Number_text ="";//章节1,2,3.。。。。。
    public String PageStats_answer="";//答题41,42.。。。。。
    /**
     * PageAdapter, PageAdapterName, FragmentTitleCode and FragmentTitleName start with
     * question-list and test-fragment values, so a read before any assignment returns these
     * defaults.
     */
    public String PageAdapter = "title_q_list";//试卷列表类型

    public String PageAdapterName = "QUESTION";//试卷列表类型

    public String FragmentTitleCode = "TestFragment";//试题模块的列表
    public String FragmentTitleName = "题库";//试题模块的列表

    public ArrayList<ClassDataInfo> mClassDataInfo=new ArrayList<ClassDataInfo>();//线上课听课记录

    /**
     * from_page, class_id and classcontentid start as empty strings and are plain mutable fields,
     * so each one holds whatever value was set last.
     */
    public String from_page="";//来自于哪个页面

    public String class_id="";//当前课的id

    public String classcontentid="";//课节的ID

    public ArrayList<MyEvaluate> teacherAll=new ArrayList<MyEvaluate>();//我的老师都有哪些
    public ArrayList<MyClass> todayDates = new ArrayList<>(); //今日直播课程

    public ArrayList<Translate> mKaoyanTranslateList = new ArrayList<>();
    public ArrayList<Writting> mKaoyanWrittinList = new ArrayList<>();
    public ArrayList<Translate> mCet4TranslateList = new ArrayList<>();
    public ArrayList<Writting> mCet4WrittinList = new ArrayList<>();
    public ArrayList<Translate> mCet6TranslateList = new ArrayList<>();
    public ArrayList<Writting> mCet6WrittinList = new ArrayList<>();
    public ArrayList<WordFavInfo> favWordInfoList = new ArrayList<>(); //收藏的阅读
    public ArrayList<ParaMatch> mParaMatchList = new ArrayList<>();
    public ArrayList<FillInBlank> mFillInBlankList = new ArrayList<>();
    /**
     * The total is kept as a String starting at "0" rather than as an int, so it must be parsed
     * before any arithmetic.
     */
    public String test_total = "0"; //测验题总数
    public Writting writting = new Writting();
    public String KaoyanBasetitle = ""; //考研模拟题标题
    /**
     * Created eagerly, like curKaoyanTestInfo below, so a current test object exists before any
     * test is chosen.
     */
    public TestInfo curTestInfo = new TestInfo();
    public ArrayList<TestInfo> YearDate = new ArrayList<>(); //年份试卷列表
    public ArrayList<TestInfo> MayuanDate = new ArrayList<>(); //马院真题列表
    public ArrayList<TestInfo> MaozhongteDate = new ArrayList<>(); //自命题列表
    public ArrayList<TestInfo> ShigangDate = new ArrayList<>();//全国试卷
    public ArrayList<TestInfo> SixiuDate = new ArrayList<>();//特色展示
    public ArrayList<TestInfo> ShizhangDate = new ArrayList<>();//试砖
    public ArrayList<TestInfo> pptDate = new ArrayList<>();//最新活动
    public ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<>();//所有错题
    public ArrayList<QuestionWrongInfo> AllQuestionWrongInfo = new ArrayList<>();
    public ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<>();//所有收藏题
    public ArrayList<KaoyanTestInfo> KaoyanTestinfo = new ArrayList<>();//考研题
    public ArrayList<TestInfo> SixDate = new ArrayList<>(); //第六套试卷列表
    public ArrayList<TestInfo> SevenDate = new ArrayList<>(); //第七套试卷列表

    public KaoyanTestInfo curKaoyanTestInfo = new KaoyanTestInfo();
    public ArrayList<TestInfo> ShuXueDate = new ArrayList<>(); //数学配图题目
    /**
     * Starts null, as does textTwoList, unlike the neighbouring explainTwos and textItemList,
     * which start empty, so check these two for null before use.
     */
    public ArrayList<AnswerTwo> anwserTwoList = null;//查看试题的答案
    public ArrayList<ExplainTwo> explainTwos = new ArrayList<>();
    public ArrayList<TextTwo> textTwoList = null;
    public ArrayList<TextItem> textItemList = new ArrayList<>();
    /**
     * Declared as List but initialized with an ArrayList, so callers may assign any List
     * implementation to it.
     */
    public List<CetLevelDetailInfoResponse> detailListInfoResponses=new ArrayList<>();//教材明细

    public ArrayList<MyTikuInfo> myFavTikuInfoList = new ArrayList<>(); //分类收藏的题目
    public ArrayList<MyTikuInfo> myWrongTikuInfoList = new ArrayList<>(); //分类收藏的错题
    public ArrayList<MyTikuInfo> myExerciseTikuInfoList = new ArrayList<>(); //模拟练习

    /**
     * favTikuInfoList and wrongTikuInfoList hold MyTiKuWrongInfo elements, while the three lists
     * above hold MyTikuInfo, so the two groups cannot be swapped for one another.
     */
    public ArrayList<MyTiKuWrongInfo> favTikuInfoList = new ArrayList<>();
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<>();
    public MyAiWordResponse mMyAiWordResponse;//我的Ai词表
    /**
     * The three answer slots start as empty strings and index2 starts at 0. The class keeps them
     * as plain fields with no checks or links between them.
     */
    public String myAnswer01 = "";
    public String myAnswer02 = "";
    public String myAnswer03 = "";
    public int index2 = 0;

    /**
     * channel and vipid are plain strings with fixed defaults, and vipid keeps a number as text,
     * so compare it as a string or parse it first.
     */
    public String channel = "mikaoshi";
    public String vipid = "-1";

    /**
     * Creates the object lazily: on the first call instance is null, so a new DataManager is built
     * and stored, and later calls skip the branch and return that stored object.
     */
    public static DataManager Instance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
