/*
 * Declares the app's HTTP API for Retrofit. Each method maps one endpoint path and its arguments
 * to a request, and returns an RxJava 1 Observable of the parsed response. Calling a method sends
 * nothing. Retrofit's Rx call adapter issues the request when the Observable is subscribed, then
 * either emits the converted body once and completes, or reports a network failure or a non-2xx
 * status through onError. Arguments marked @Query go into the URL, even for POST, while @Field
 * arguments go into a form-encoded body. Every argument is a String, so callers format numbers
 * such as page and per_page as text themselves.
 */
package com.telnonix.english.cet6.service;

import com.telnonix.english.cet6.activity.Courses.MyAllPopadResponse;
import com.telnonix.english.cet6.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet6.activity.Courses.MyPopadResponse;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.AddThirdLoginResponse;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.BooksDataResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.GetQuestionFavCountResponse;
import com.telnonix.english.cet6.bean.GetQuestionWrongCountResponse;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.bean.MyExerInfoResponse;
import com.telnonix.english.cet6.bean.MyTikuInfoResponse;
import com.telnonix.english.cet6.bean.QuestionFavInfoResponse;
import com.telnonix.english.cet6.bean.QuestionWrongInfoResponse;
import com.telnonix.english.cet6.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet6.bean.SystemMainResponse;
import com.telnonix.english.cet6.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.bean.TextKaoyanResponse;
import com.telnonix.english.cet6.bean.UserSignResponse;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.bean.XinliXueYearResponse;
import com.telnonix.english.cet6.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelDetailResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginMobCheckResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.course_video.reading.wordDetailResponse;
import com.telnonix.english.cet6.entity.AiWordsResponse;
import com.telnonix.english.cet6.entity.ExamTestResponse;
import com.telnonix.english.cet6.entity.MyAiWordResponse;
import com.telnonix.english.cet6.entity.PageGotoResponse;
import com.telnonix.english.cet6.entity.SubjectResponse;
import com.telnonix.english.cet6.entity.TextListenResponse;
import com.telnonix.english.cet6.entity.TextReadingResponse;
import com.telnonix.english.cet6.entity.TextReadingTitleResponse;
import com.telnonix.english.cet6.entity.TypeResponse;
import com.telnonix.english.cet6.protocol.SpokenListBaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReviewsService {

    /**
     * Posts to exam/exercise with all ten values in the query string and an empty body. It takes
     * the same keys as addQWrong plus title, and its result is parsed into the same
     * AddQuestionWrongResponse type.
     */
    @POST("exam/exercise")
    Observable<AddQuestionWrongResponse> addQExercise(@Query("weid") String weid,
                                                      @Query("uid") String uid,
                                                      @Query("phone") String phone,
                                                      @Query("title") String title,
                                                      @Query("testid") String testid,
                                                      @Query("test_type") String test_type,
                                                      @Query("gpid") String gpid,
                                                      @Query("uanswer") String uanswer,
                                                      @Query("app") String app,
                                                      @Query("iscollect") String iscollect);

    /**
     * Sends the identifying keys weid, uid, phone, testid, test_type, gpid, app and iscollect, but
     * no uanswer. cancelQFav on exam/cfav identifies the entry with only weid, phone and testid.
     */
    @POST("exam/fav")
    Observable<AddQuestionFavResponse> addQFav(@Query("weid") String weid,
                                               @Query("uid") String uid,
                                               @Query("phone") String phone,
                                               @Query("testid") String testid,
                                               @Query("test_type") String test_type,
                                               @Query("gpid") String gpid,
                                               @Query("app") String app,
                                               @Query("iscollect") String iscollect);

    /**
     * Retrofit percent-encodes query values. For example, a uanswer containing & is sent as %26
     * and stays one value instead of splitting into a new parameter. cancelQWrong targets
     * exam/cwrong with only weid, phone and testid.
     */
    @POST("exam/wrong")
    Observable<AddQuestionWrongResponse> addQWrong(@Query("weid") String weid,
                                                   @Query("uid") String uid,
                                                   @Query("phone") String phone,
                                                   @Query("testid") String testid,
                                                   @Query("test_type") String test_type,
                                                   @Query("gpid") String gpid,
                                                   @Query("uanswer") String uanswer,
                                                   @Query("app") String app,
                                                   @Query("iscollect") String iscollect);

    /**
     * The Java parameter app is sent under the key appid. chapter_parent_title, chapter_title and
     * title carry free text, which is percent-encoded the same way as every other query value.
     */
    @POST("app/kaoyan/addQeFav.json")
    Observable<AddQuestionFavResponse> addQeFav(@Query("phone") String phone,
                                                @Query("source_id") String source_id,
                                                @Query("question_id") String question_id,
                                                @Query("chapter_parent_id") String chapter_parent_id,
                                                @Query("chapter_parent_title") String chapter_parent_title,
                                                @Query("chapter_id") String chapter_id,
                                                @Query("chapter_title") String chapter_title,
                                                @Query("title") String title,
                                                @Query("appid") String app);

    /**
     * Sends thirteen query keys, with ranswer and wanswer as separate keys. The platform key is
     * spelled platiform here, while addclassfeedback and checkInHere send platform; each spelling
     * goes out exactly as written.
     */
    @POST("app/kaoyan/addQeWrong.json")
    Observable<AddQuestionWrongResponse> addQeWrong(@Query("phone") String phone,
                                                    @Query("source_id") String source_id,
                                                    @Query("question_id") String question_id,
                                                    @Query("chapter_parent_id") String chapter_parent_id,
                                                    @Query("chapter_parent_title") String chapter_parent_title,
                                                    @Query("chapter_id") String chapter_id,
                                                    @Query("chapter_title") String chapter_title,
                                                    @Query("title") String title,
                                                    @Query("ranswer") String ranswer,
                                                    @Query("wanswer") String wanswer,
                                                    @Query("platiform") String platiform,
                                                    @Query("userfrom") String userfrom,
                                                    @Query("appid") String appid);

    /**
     * Keys are capitalised (Token, UserId, PlatformNname, and so on), and key strings are
     * case-sensitive on the wire. Lower-casing an annotation therefore changes the request, and
     * checkThirdLogin reuses the same UserId spelling.
     */
    @POST("userthirdlogin/get")
    Observable<AddThirdLoginResponse> addThirdLogin(@Query("Token") String Token,
                                                    @Query("TokenSecret") String TokenSecret,
                                                    @Query("UserGender") String UserGender,
                                                    @Query("UserIcon") String UserIcon,
                                                    @Query("UserId") String UserId,
                                                    @Query("UserName") String UserName,
                                                    @Query("PlatformNname") String PlatformNname,
                                                    @Query("app") String app);

    /**
     * A GET whose star and comment values ride in the query string alongside the ids, so comment
     * text is percent-encoded. getclassfeedback queries classcontentfeedback/findfeedback using
     * the same phone_number, classid and classcontentid keys.
     */
    @GET("classcontentfeedback/addfeedback")
    Observable<StatisticsClassInfoResponse> addclassfeedback(@Query("phone_number") String phone_number,
                                                             @Query("username") String username,
                                                             @Query("classid") String classid,
                                                             @Query("classcontentid") String classcontentid,
                                                             @Query("star") String star,
                                                             @Query("comment") String comment,
                                                             @Query("platform") String platform,
                                                             @Query("userfrom") String userfrom);

    /**
     * A POST with five query keys and an empty body. prepayclass sends these same five keys plus
     * username and location to myclass/prepay, and does so as a GET.
     */
    @POST("myclass/buyfreeclass")
    Observable<StatisticsClassInfoResponse> buyfreeclass(@Query("classid") String classid,
                                                          @Query("userfrom") String userfrom,
                                                          @Query("platiform") String platiform,
                                                          @Query("phone") String phone,
                                                          @Query("userid") String userid);

    /**
     * This three-argument overload targets exam/cfav. Java picks an overload by argument count, so
     * this one and the five-argument cancelQFav below both stay callable.
     */
    @POST("exam/cfav")
    Observable<CancelQuestionFavResponse> cancelQFav(@Query("weid") String weid,
                                                     @Query("phone") String phone,
                                                     @Query("testid") String testid);

    /**
     * This five-argument overload uses the same path and the same keys as cancelQeFav, because its
     * parameter app is sent as appid. For equal arguments, the two methods build identical
     * requests.
     */
    @POST("app/kaoyan/cancelQeFav.json")
    Observable<CancelQuestionFavResponse> cancelQFav(@Query("phone") String phone,
                                                     @Query("question_id") String question_id,
                                                     @Query("chapter_parent_id") String chapter_parent_id,
                                                     @Query("chapter_id") String chapter_id,
                                                     @Query("appid") String app);

    /**
     * Mirrors the exam/cfav call on exam/cwrong, with the same weid, phone and testid keys.
     */
    @POST("exam/cwrong")
    Observable<CancelQuestionWrongResponse> cancelQWrong(@Query("weid") String weid,
                                                         @Query("phone") String phone,
                                                         @Query("testid") String testid);

    /**
     * Sends only id keys plus phone and appid. None of the titles that addQeFav sends are
     * included.
     */
    @POST("app/kaoyan/cancelQeFav.json")
    Observable<CancelQuestionFavResponse> cancelQeFav(@Query("phone") String phone,
                                                      @Query("question_id") String question_id,
                                                      @Query("chapter_parent_id") String chapter_parent_id,
                                                      @Query("chapter_id") String chapter_id,
                                                      @Query("appid") String appid);

    /**
     * Identifies the entry by phone, question_id, chapter_parent_id, chapter_id and appid only.
     * Unlike addQeWrong, it sends no titles, ranswer, wanswer or platform keys.
     */
    @POST("app/kaoyan/cancelQeWrong.json")
    Observable<CancelQuestionWrongResponse> cancelQeWrong(@Query("phone") String phone,
                                                          @Query("question_id") String question_id,
                                                          @Query("chapter_parent_id") String chapter_parent_id,
                                                          @Query("chapter_id") String chapter_id,
                                                          @Query("appid") String appid);

    /**
     * All five values go in the query string. userShareRecord parses its reply into the same
     * CheckinhereResponse type.
     */
    @POST("user/checkin")
    Observable<CheckinhereResponse> checkInHere(@Query("app") String app,
                                                @Query("phone") String phone,
                                                @Query("format") String format,
                                                @Query("userfrom") String userfrom,
                                                @Query("platform") String platform);

    /**
     * Sends just phone and UserId, keeping the capitalised UserId key used by addThirdLogin.
     */
    @POST("userthirdlogin/check")
    Observable<AddThirdLoginResponse> checkThirdLogin(@Query("phone") String phone,
                                                      @Query("UserId") String UserId);

    /**
     * The parameter classId goes out as lower-case classid. The reply is parsed into
     * CetLoginTokenResponse, the type that the login, VIP and logout calls also use.
     */
    @POST("classpayrecord/get")
    Observable<CetLoginTokenResponse> classpayrecord(@Query("phone_number") String phone_number,
                                                     @Query("classid") String classId);

    /**
     * A GET on word/fav that passes action through unchanged. isfavNetwordWord queries word/isfav
     * with the same cellphone and word keys.
     */
    @GET("word/fav")
    Observable<PageGotoResponse> deleteNetwordWord(@Query("cellphone") String cellphone,
                                                   @Query("word") String word,
                                                   @Query("action") String action,
                                                   @Query("testpart") String testpart,
                                                   @Query("userfrom") String userfrom,
                                                   @Query("platform") String platform);

    /**
     * Takes no arguments, so each subscription sends the identical GET.
     */
    @GET("dict_en/WordsBook/getBooks")
    Observable<MyAiWordResponse> getAiBooks();

    /**
     * The key bookId is sent in camel case, as written. A level of 3 must be passed as the string
     * "3", like every other value.
     */
    @GET("app/Wordrecite/getLevelWords.json")
    Observable<AiWordsResponse> getAiWords(@Query("phone") String phone,
                                           @Query("bookId") String bookId,
                                           @Query("level") String level,
                                           @Query("type") String type,
                                           @Query("format") String format,
                                           @Query("userfrom") String userfrom,
                                           @Query("platform") String platform);

    /**
     * This no-argument overload reads classcontent/getTodayLive, while the two-argument overload
     * reads myclass/get. The two share only a name and a response type.
     */
    @GET("classcontent/getTodayLive")
    Observable<BannerClassDataResponse> getAllClassData();

    /**
     * Query keys follow declaration order. For example, page "2" with per_page "10" yields
     * myclass/get?page=2&per_page=10.
     */
    @GET("myclass/get")
    Observable<BannerClassDataResponse> getAllClassData(@Query("page") String page,
                                                        @Query("per_page") String per_page);

    /**
     * Sends both app and appid. getPopad calls ad/popad with app, platiform and userfrom instead.
     */
    @GET("ad/getAll")
    Observable<MyAllPopadResponse> getAllPopad(@Query("app") String app, @Query("appid") String appid);

    /**
     * Requests ad/getscreen and parses the reply into MainBitmapResponse, the same type getanner
     * uses for ad/get.
     */
    @POST("ad/getscreen")
    Observable<MainBitmapResponse> getBookReviews(@Query("app") String app, @Query("platiform") String platiform);

    /**
     * Only query keys are sent; the POST body is empty.
     */
    @POST("mybooks/get")
    Observable<BooksDataResponse> getBooksData(@Query("app") String app,
                                               @Query("platiform") String platiform,
                                               @Query("userfrom") String userfrom);

    @FormUrlEncoded
    @POST("app/kaoyan/getChapterQuestionByFavWrongDetails.json")
    Observable<TextKaoyanInfoResponse> getChapterQuestionByFavWrongDetails(@Query("phone") String phone,
                                                                           @Query("type") String type,
                                                                           @Field("appid") String appid,
                                                                           @Query("question_id") String question_id);

    /**
     * chapter_id is a form field and appid is a query key, the same split that getSectionChapters
     * uses.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getChapterQuestionsList.json")
    Observable<TextKaoyanListResponse> getChapterQuestionsList(@Field("chapter_id") String chapter_id,
                                                               @Query("appid") String appid);

    /**
     * Both keys are form fields. If unit_type is null, Retrofit omits it, which yields the same
     * body as the one-argument overload.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getChaptersByYear.json")
    Observable<XinliXueYearResponse> getChaptersByYear(@Field("appid") String appid,
                                                       @Field("unit_type") String unit_type);

    /**
     * Sends only appid, in the form body.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getChaptersByYear.json")
    Observable<XinliXueYearResponse> getChaptersByYear(@Field("appid") String appid);

    /**
     * This GET overload sends type and class_type. The four-argument overload POSTs to the same
     * myclass/get3 path with different keys, so the two differ in both HTTP method and parameters.
     */
    @GET("myclass/get3")
    Observable<BannerClassDataResponse> getClassData(@Query("type") String type,
                                                     @Query("class_type") String class_type);

    /**
     * All four values, including iswebplay, go in the URL, and the body stays empty.
     */
    @POST("myclass/get3")
    Observable<BannerClassDataResponse> getClassData(@Query("app") String app,
                                                     @Query("type") String type,
                                                     @Query("platiform") String platiform,
                                                     @Query("iswebplay") String iswebplay);

    /**
     * lessonid is the only key.
     */
    @GET("classcontent/getContentbyid")
    Observable<BannerClassDataResponse> getContentbyid(@Query("lessonid") String lessonid);

    /**
     * getExer and getExercise take the same five keys but call exam/myexer and exam/myexercise.
     * They parse into different types: MyExerInfoResponse here and MyTikuInfoResponse there.
     */
    @POST("exam/myexer")
    Observable<MyExerInfoResponse> getExer(@Query("phone") String phone,
                                           @Query("vipid") String vipid,
                                           @Query("title") String title,
                                           @Query("page") String page,
                                           @Query("per_page") String per_page);

    /**
     * Shares MyTikuInfoResponse with getFav and getWrong. Those two drop title but keep the page
     * and per_page pair.
     */
    @POST("exam/myexercise")
    Observable<MyTikuInfoResponse> getExercise(@Query("phone") String phone,
                                               @Query("vipid") String vipid,
                                               @Query("title") String title,
                                               @Query("page") String page,
                                               @Query("per_page") String per_page);

    /**
     * Same keys as getWrong, sent to exam/myfav instead of exam/mywrong.
     */
    @POST("exam/myfav")
    Observable<MyTikuInfoResponse> getFav(@Query("phone") String phone,
                                          @Query("vipid") String vipid,
                                          @Query("page") String page,
                                          @Query("per_page") String per_page);

    /**
     * Sends classid as the only key. The one-argument getTeacher uses the same key and the same
     * MyEvaluateResponse type.
     */
    @GET("classfeedback/get")
    Observable<MyEvaluateResponse> getFeedBack(@Query("classid") String classid);

    /**
     * appid travels in the form body, while subject_type and unit_type travel in the URL. A null
     * for either query key drops that key from the URL.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getJurismasterChaptersByYear.json")
    Observable<XinliXueYearResponse> getJurismasterChaptersByYear(@Field("appid") String appid,
                                                                  @Query("subject_type") String subject_type,
                                                                  @Query("unit_type") String unit_type);

    /**
     * year, subject_type, unit_type and type go in the URL, and appid goes in the body.
     * getQuestionsByYear sends the same set without subject_type.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getJurismasterQuestionsByYear.json")
    Observable<TextKaoyanListResponse> getJurismasterQuestionsByYear(@Field("appid") String appid,
                                                                     @Query("year") String year,
                                                                     @Query("subject_type") String subject_type,
                                                                     @Query("unit_type") String unit_type,
                                                                     @Query("type") String type);

    /**
     * A GET with three query keys, spelling the platform key platiform.
     */
    @GET("ad/popad")
    Observable<MyPopadResponse> getPopad(@Query("app") String app,
                                         @Query("platiform") String platiform,
                                         @Query("userfrom") String userfrom);

    /**
     * getQeFavCount needs only phone and appid. This list call adds chapter_parent_id, chapter_id,
     * page and per_page.
     */
    @POST("app/kaoyan/getQeFav.json")
    Observable<QuestionFavInfoResponse> getQeFav(@Query("phone") String phone,
                                                 @Query("chapter_parent_id") String chapter_parent_id,
                                                 @Query("chapter_id") String chapter_id,
                                                 @Query("page") String page,
                                                 @Query("per_page") String per_page,
                                                 @Query("appid") String appid);

    /**
     * Takes only phone and appid, the same pair that getQeWrongCount sends.
     */
    @POST("app/kaoyan/getQeFavCount.json")
    Observable<GetQuestionFavCountResponse> getQeFavCount(@Query("phone") String phone,
                                                          @Query("appid") String appid);

    /**
     * Uses the same key set and order as getQeFav, sent to getQeWrong.json and parsed into
     * QuestionWrongInfoResponse.
     */
    @POST("app/kaoyan/getQeWrong.json")
    Observable<QuestionWrongInfoResponse> getQeWrong(@Query("phone") String phone,
                                                     @Query("chapter_parent_id") String chapter_parent_id,
                                                     @Query("chapter_id") String chapter_id,
                                                     @Query("page") String page,
                                                     @Query("per_page") String per_page,
                                                     @Query("appid") String appid);

    /**
     * Only phone and appid are sent.
     */
    @POST("app/kaoyan/getQeWrongCount.json")
    Observable<GetQuestionWrongCountResponse> getQeWrongCount(@Query("phone") String phone,
                                                              @Query("appid") String appid);

    /**
     * number goes in the URL and appid in the form body.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getQuestionsByNumber.json")
    Observable<TextKaoyanListResponse> getQuestionsByNumber(@Field("appid") String appid,
                                                            @Query("number") String number);

    /**
     * Encodes like getJurismasterQuestionsByYear, minus subject_type: appid is a field, the rest
     * are query keys.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getQuestionsByYear.json")
    Observable<TextKaoyanListResponse> getQuestionsByYear(@Field("appid") String appid,
                                                           @Query("year") String year,
                                                           @Query("unit_type") String unit_type,
                                                           @Query("type") String type);

    /**
     * chapter_id is the form field, and appid is appended to the URL.
     */
    @FormUrlEncoded
    @POST("app/kaoyan/getSectionChapters.json")
    Observable<TextKaoyanResponse> getSectionChapters(@Field("chapter_id") String chapterId,
                                                      @Query("appid") String appid);

    /**
     * source_id is both the only argument and the only form field, so the body is just
     * source_id=value.
     */
    @FormUrlEncoded
    @POST("app/media/getSourceSentences.json")
    Observable<SpokenListBaseResponse> getSpokengetSourceSentences(@Field("source_id") String source_id);

    /**
     * The trailing path segment is fixed in the annotation, and the method takes no arguments.
     * Every call therefore sends the identical request.
     */
    @POST("systeminfo/get/1002")
    Observable<SystemMainResponse> getSystemInfo();

    /**
     * Sends classid; the no-argument overload below omits it.
     */
    @GET("teacher/get")
    Observable<MyEvaluateResponse> getTeacher(@Query("classid") String classid);

    /**
     * The same GET on teacher/get, but with no query string.
     */
    @GET("teacher/get")
    Observable<MyEvaluateResponse> getTeacher();

    /**
     * The four keys appear in declaration order: titletime, number, app, type.
     */
    @POST("listening_text/get")
    Observable<TextListenResponse> getTextListendate(@Query("titletime") String titletime,
                                                     @Query("number") String number,
                                                     @Query("app") String app,
                                                     @Query("type") String type);

    /**
     * Sends the key num, whereas getTextReadingdate sends titlenum. Both also send app.
     */
    @POST("reading/getTestInfo")
    Observable<TextReadingTitleResponse> getTextReadingTitleInfo(@Query("num") String num, @Query("app") String app);

    /**
     * titlenum and app go in the URL of a POST with an empty body.
     */
    @POST("reading/getText")
    Observable<TextReadingResponse> getTextReadingdate(@Query("titlenum") String titlenum, @Query("app") String app);

    /**
     * Only app is sent.
     */
    @POST("writting/get")
    Observable<WriteDataResponse> getWriteData(@Query("app") String app);

    /**
     * Takes the same four keys as getFav.
     */
    @POST("exam/mywrong")
    Observable<MyTikuInfoResponse> getWrong(@Query("phone") String phone,
                                            @Query("vipid") String vipid,
                                            @Query("page") String page,
                                            @Query("per_page") String per_page);

    /**
     * Sends app and platiform only.
     */
    @POST("ad/get")
    Observable<MainBitmapResponse> getanner(@Query("app") String app,
                                            @Query("platiform") String platiform);

    /**
     * The parameter classId goes out as lower-case classid.
     */
    @GET("classcontentfeedback/findfeedback")
    Observable<MyEvaluateResponse> getclassfeedback(@Query("phone_number") String phone_number,
                                                    @Query("classid") String classId,
                                                    @Query("classcontentid") String classcontentid);

    /**
     * Takes no arguments, and its whole query string is fixed in the annotation, so every call
     * sends the identical request.
     */
    @GET("api/dictionary.php?w=good&key=YOUR_DICTIONARY_API_KEY&type=json")
    Observable<wordDetailResponse> geticiba();

    /**
     * id is the only key.
     */
    @POST("exam/getsubject")
    Observable<SubjectResponse> getsubject(@Query("id") String id);

    /**
     * The parameter libraryId is sent as lower-case libraryid.
     */
    @POST("exam/gettest")
    Observable<ExamTestResponse> gettest(@Query("weid") String weid, @Query("libraryid") String libraryId);

    /**
     * Sends weid, pid and gpid as query keys, in that order.
     */
    @POST("exam/gettype")
    Observable<TypeResponse> gettype(@Query("weid") String weid, @Query("pid") String pid, @Query("gpid") String gpid);

    /**
     * Uses the same cellphone and word keys as deleteNetwordWord.
     */
    @GET("word/isfav")
    Observable<StatisticsClassInfoResponse> isfavNetwordWord(@Query("cellphone") String cellphone,
                                                              @Query("word") String word);

    /**
     * A POST with id and phone in the URL.
     */
    @POST("myclass/getbyid")
    Observable<BannerClassDataResponse> loadCetClassList(@Query("id") String id,
                                                         @Query("phone") String phone);

    /**
     * class_id is the only key.
     */
    @POST("classcontent/get")
    Observable<CetLevelDetailResponse> loadCetLevelDetail(@Query("class_id") String class_id);

    /**
     * phone is the only key.
     */
    @POST("myclass/getbuyclass")
    Observable<CetMyBuyClassResponse> loadCetMyBuyClass(@Query("phone") String phone);

    /**
     * Uses cellphone rather than phone as the key, as do loadloginToken and userlogout.
     */
    @GET("user/getVipInfo")
    Observable<CetLoginTokenResponse> loadGetVipClass(@Query("cellphone") String cellphone,
                                                      @Query("app") String app,
                                                      @Query("format") String format,
                                                      @Query("platiform") String platiform);

    /**
     * Every login value, including mac_address and check_code, goes in the query string of a GET.
     */
    @GET("user/login")
    Observable<CetLoginTokenResponse> loadloginToken(@Query("cellphone") String cellphone,
                                                     @Query("mac_address") String mac_address,
                                                     @Query("check_code") String check_code,
                                                     @Query("format") String format,
                                                     @Query("userfrom") String userfrom,
                                                     @Query("platiform") String platiform);

    /**
     * Sends nine query keys, passing token, opToken, operator and appkey through as given.
     */
    @GET("user/mobcheck")
    Observable<CetLoginMobCheckResponse> loadmobCheck(@Query("token") String token,
                                                      @Query("opToken") String opToken,
                                                      @Query("operator") String operator,
                                                      @Query("appkey") String appkey,
                                                      @Query("mac_address") String mac_address,
                                                      @Query("check_code") String check_code,
                                                      @Query("format") String format,
                                                      @Query("userfrom") String userfrom,
                                                      @Query("platiform") String platiform);

    /**
     * A GET carrying the five buyfreeclass keys plus username and location.
     */
    @GET("myclass/prepay")
    Observable<StatisticsClassInfoResponse> prepayclass(@Query("classid") String classid,
                                                         @Query("userfrom") String userfrom,
                                                         @Query("platiform") String platiform,
                                                         @Query("phone") String phone,
                                                         @Query("userid") String userid,
                                                         @Query("username") String username,
                                                         @Query("location") String location);

    /**
     * Sends twenty-one keys. Because Retrofit drops null query values, callers can pass null for
     * unused ext slots, and only the non-null keys appear, in declaration order. For example, with
     * only phone and page_code set, the query is phone=…&page_code=….
     */
    @GET("App/Stats/log")
    Observable<PageGotoResponse> setPageStatslog(@Query("phone") String phone,
                                                 @Query("page_code") String page_code,
                                                 @Query("page_name") String page_name,
                                                 @Query("from_page_code") String from_page_code,
                                                 @Query("from_page_name") String from_page_name,
                                                 @Query("from_position_code") String from_position_code,
                                                 @Query("from_position_name") String from_position_name,
                                                 @Query("from_app_id") String from_app_id,
                                                 @Query("from_app_name") String from_app_name,
                                                 @Query("version_code") String version_code,
                                                 @Query("vendor") String vendor,
                                                 @Query("customize_code") String customize_code,
                                                 @Query("content_type") String content_type,
                                                 @Query("ext1") String ext1,
                                                 @Query("ext2") String ext2,
                                                 @Query("ext3") String ext3,
                                                 @Query("ext4") String ext4,
                                                 @Query("ext5") String ext5,
                                                 @Query("ext6") String ext6,
                                                 @Query("ext7") String ext7,
                                                 @Query("ext8") String ext8);
    /**
     * The parameter phoneNumber is sent as phone. userSign uses the same phone and time keys, but
     * sends platform instead of app and calls user/userSign.
     */
    @GET("user/sign_show")
    Observable<UserSignResponse> sign_show(@Query("phone") String phoneNumber,
                                           @Query("time") String time,
                                           @Query("app") String app);


    /**
     * Sends six keys, including format, userfrom and platiform.
     */
    @POST("myclass/view")
    Observable<StatisticsClassInfoResponse> statistics(@Query("phone") String phone,
                                                        @Query("class_id") String class_id,
                                                        @Query("class_name") String class_name,
                                                        @Query("format") String format,
                                                        @Query("userfrom") String userfrom,
                                                        @Query("platiform") String platiform);

    /**
     * Sends the same keys as statistics plus class_sub_name and title, to classcontent/view.
     */
    @POST("classcontent/view")
    Observable<StatisticsClassInfoResponse> statisticsContent(@Query("phone") String phone,
                                                               @Query("class_id") String class_id,
                                                               @Query("class_name") String class_name,
                                                               @Query("class_sub_name") String class_sub_name,
                                                               @Query("title") String title,
                                                               @Query("format") String format,
                                                               @Query("userfrom") String userfrom,
                                                               @Query("platiform") String platiform);

    /**
     * is_success is a String like every other argument, so the caller chooses its textual form.
     */
    @POST("user/userShareRecord")
    Observable<CheckinhereResponse> userShareRecord(@Query("app") String app, @Query("phone") String phone,
                                                    @Query("appid") String appid,
                                                    @Query("chapter_id") String chapter_id,
                                                    @Query("chapter_parent_id") String chapter_parent_id,
                                                    @Query("is_success") String is_success,
                                                    @Query("userfrom") String userfrom,
                                                    @Query("platform") String platform);

    /**
     * phoneNumber is sent under the key phone.
     */
    @GET("user/userSign")
    Observable<UserSignResponse> userSign(@Query("phone") String phoneNumber, @Query("time") String time,
                                          @Query("platform") String platform);

    /**
     * Sends only cellphone. The reply shares the CetLoginTokenResponse type with loadloginToken.
     */
    @GET("user/logout")
    Observable<CetLoginTokenResponse> userlogout(@Query("cellphone")String cellphone);
}
