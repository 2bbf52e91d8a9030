// Stand-in: the endpoints and stored state of the server replacement for the app's backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the stand-in backend (see BackendServer): the JSON endpoints the app calls, the
 * content loaded from seed.json and the per-user state they store and read back.
 */
final class Api {

    /** One request: lower-case path without surrounding slashes, merged query and form params. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final String base;

        Req(String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
        }

        /** The first of the names that is present (trimmed), else "". */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null) {
                    return v.trim();
                }
            }
            return "";
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SLASH_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The keys each model class reads; "#" marks an int field, "%" a double field. */
    private static final Map<String, String[]> KEYS = new HashMap<>();

    static {
        keys("MyClass", "id,class_id,share_subtitle,cata,jiancheng,title,des,price,newprice,org_price,iswebplay,object,imgurl,desurl,number,banner,fristbanner,tag,type,sales,like,comment,is_free_vip,is_valid,is_outdated,end_time,free_vip_month,is_web_play,is_download,teachers,start_time,sales_limit,buy_notice,class_type,ydlesson_id,subtitle,url,qun,sale_type,is_buy,is_prepay");
        keys("Lesson", "id,class_id,class_title,title,subtitle,is_web_play,url,imgurl,start,end,view,comment,like,is_free,is_valid,creat_time,ydlesson_id");
        keys("MyBooks", "id,title,subtitle,des,price,org_price,desurl,payurl,banner,fristbanner,number,imgurl,sales,like,comment,is_buy,type,order,is_valid,end_time,name,bookId,bookPayId,booktype,booktypetitle,source,url,progress,is_hide,creat_time");
        keys("MyEvaluate", "id,phonenumber,username,classid,classcontentid,type,star%,comment,userfrom,platiform,is_valid,time_record,title,phone,name,des,avatar512");
        keys("Banner", "id,title,img,imgurl,url,type,classid,classdes,classimageurl,start_time,end_time,is_valid,date_recorded,app,order");
        keys("MyPopadInfo", "ad_id,title,des,img,url,classid,start_time,end_time,type,is_valid,date_recorded,app,order");
        keys("SystemInfo", "id,appid,classcata,ADDes,appname,DownloadUrl,vipUrl,payClassUrl,payBookUrl,vipqun,qun,groupUin,key,voaUrl,isReview,MiRealmUrl,MiTranslateUrl,sharecontent,shareurl,livechat,buluo,is_miReview,shareimg,comment,qundes,qunpsw,qq,wechat,wechatimg01,wechatimg02,wechatimg03,wechatimg");
        keys("KaoyanTestInfo", "id,weid,question_id,chapter_parent_id,chapter_id,title,question1,question2,title_img,s_num,s_num_xue,unit,number,year,number_number,number_type,restore,explain,type,answer,media_url,media_img,media_id,subject_name,questionsubject_type,unit_type,unit_leixing,unit_main,xuehsuodagang,zhuanshuodagang,isxueshuo,iszhuanshuo,isgaopinkaodian,appid,is_valid,q_option,count#,is_collection#,is_wrong#");
        keys("TypeInfo", "id,weid,vipid,name,pid,gpid,nums,price,status,notdetail,is_student,istatus,createtime,display_order");
        keys("MyTikuInfo", "id,testid,gpid,uanswer,test_type,createtime,isright,phone,app,weid,istatus,uid,title,iscollect,times");
        keys("MyExamInfo", "id,testid,gpid,uanswer,test_type,createtime,isright,phone,app,weid,istatus,uid,title");
        keys("MyTiKuWrongInfo", "id,question_id,source_id,chapter_title,chapter_id,chapter_parent_title,chapter_parent_id,title,wanswer,ranswer,is_wrong,phone,appid,userfrom,date_created,is_fav,is_valid,_version_,platiform,count#");
        keys("TextListenInfo", "id,titletime,number,numberindex,timing,sentence,sentencecn,vipflg,sound,sex,is_valid,date_recorded,app,order");
        keys("TextReadingInfo", "id,testtype,parttype,titlenum,titlename,senindex,sentence,sentenceCN,timing,sound,app,order");
        keys("TextReadingTitleInfo", "id,num,name,years,mp3,analysis,translate,word,app,order");
        keys("Writting", "id,compnum,compname,text,text_cn,comment,question,questionimg,titlename,categoryid,categoryname,senindex,order,imagename,is_valid,date_recorded,app,wechaturl");
        keys("Prefix", "id,prefix,useful,indicate,words");
        keys("App", "id,name,des,icon,code,version,banner,bannerimg,img1,img2,img3,img4,img5,url,androidurl,iosurl,type,order,createdate,updatedate");
        keys("Media", "id,title,subtitle,des,img,type,url,app,is_valid,order");
        keys("NewType", "id,date,type,title,img,imgurl,des,url");
        keys("ThirdLoginInfo", "id,phone_number,Token,TokenSecret,UserGender,UserIcon,UserId,UserName,PlatformNname,app,creat_time,update_time");
        keys("CheckIn", "id#,phone_number,date,location,longitude,latitude,infos,create_time,update_time,app,platform,userfrom,days#,today#");
        keys("WordFav", "id,phone_number,time_record,word,testpart,platform,userfrom,is_fav");
        keys("Word", "id,wid,body,body_zh,usage_zh,usage_en,guobiao,guojiaudio,meibiao,meibiaoaudio,chaijie,ciyi,cigen,xiangguanci,jinyici,level,app");
        keys("WordStudy", "id,wid,word,body_zh,usage_zh,usage_en,guobiao,guobiaoaudio,meibiao,meibiaoaudio,number#,jinyici,level,app,isget#");
        keys("ViewRecord", "id,class_id,phone_number,class_name,class_sub_name,title,times,time_record");
    }

    private static void keys(String kind, String csv) {
        KEYS.put(kind, csv.split(","));
    }

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    // Per-user state. Everything here is cleared by reset().
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> vip = new HashMap<>();           // phone -> {start, end}
    private final Map<String, Set<String>> purchases = new HashMap<>();  // phone -> class/book ids
    private final Map<String, TreeSet<LocalDate>> signs = new HashMap<>();
    private final Map<String, LocalDateTime> lastSignTime = new HashMap<>();
    private final List<JsonObject> checkins = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> stats = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> kyFav = new ArrayList<>();
    private final List<JsonObject> kyWrong = new ArrayList<>();
    private final List<JsonObject> exFav = new ArrayList<>();
    private final List<JsonObject> exWrong = new ArrayList<>();
    private final List<JsonObject> exExercise = new ArrayList<>();
    private final List<JsonObject> wordFav = new ArrayList<>();
    private final List<JsonObject> wordStudy = new ArrayList<>();
    private final List<JsonObject> wordWrong = new ArrayList<>();
    private final List<JsonObject> wordRecord = new ArrayList<>();
    private final List<JsonObject> sentences = new ArrayList<>();
    private final List<JsonObject> classViews = new ArrayList<>();
    private final List<JsonObject> contentViews = new ArrayList<>();
    private final List<JsonObject> classFeedback = new ArrayList<>();
    private final Map<String, JsonObject> thirdLogins = new LinkedHashMap<>();
    private final Map<String, Integer> wordLevels = new HashMap<>();      // phone|bookId -> highest level

    static final class User {
        String phone, userId, token = "", username = "", nickname = "", school = "", grade = "", major = "",
                email = "", isValid = "1", ctime = "", lastlogin = "", mac = "", userfrom = "";
    }

    Api(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    synchronized void reset() {
        nextId = 1000;
        users.clear();
        vip.clear();
        purchases.clear();
        signs.clear();
        lastSignTime.clear();
        for (List<JsonObject> l : lists()) {
            l.clear();
        }
        thirdLogins.clear();
        wordLevels.clear();
        for (JsonObject u : arr("users")) {
            User user = newUser(s(u, "phone"));
            user.username = s(u, "username");
            user.nickname = s(u, "nickname");
            user.school = s(u, "school");
            user.grade = s(u, "grade");
            user.major = s(u, "major");
            user.email = s(u, "email");
        }
        for (JsonObject f : arr("class_feedback")) {
            classFeedback.add(f.deepCopy());
        }
    }

    private List<List<JsonObject>> lists() {
        List<List<JsonObject>> l = new ArrayList<>();
        l.add(checkins);
        l.add(shares);
        l.add(stats);
        l.add(feedback);
        l.add(kyFav);
        l.add(kyWrong);
        l.add(exFav);
        l.add(exWrong);
        l.add(exExercise);
        l.add(wordFav);
        l.add(wordStudy);
        l.add(wordWrong);
        l.add(wordRecord);
        l.add(sentences);
        l.add(classViews);
        l.add(contentViews);
        l.add(classFeedback);
        return l;
    }

    // ---------------------------------------------------------------- test-only state changes

    synchronized void grantVip(String phone, LocalDate end) {
        String[] old = vip.get(phone);
        vip.put(phone, new String[]{old != null ? old[0] : LocalDate.now().format(DAY), end.format(DAY)});
    }

    synchronized void grantPurchase(String phone, String classId) {
        purchases.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(classId);
    }

    /** Copies of the records one store holds ("stats", "shares"), oldest first. */
    synchronized List<JsonObject> records(String store) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : store.equals("stats") ? stats : shares) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    // ---------------------------------------------------------------- routing

    /** The JSON answer for an API path, or null when the path is not an API endpoint. */
    synchronized JsonObject handle(Req r) {
        switch (r.path) {
            // users and accounts
            case "user/login": return login(r);
            case "user/getvipinfo": return vipInfo(r);
            case "user/logout": return logout(r);
            case "userthirdlogin/get": return thirdLoginGet(r);
            case "userthirdlogin/check": return thirdLoginCheck(r);
            // sign-in, check-in, shares, feedback, statistics
            case "user/usersign": return userSign(r, true);
            case "user/sign_show": return userSign(r, false);
            case "user/checkin": return checkin(r);
            case "user/usersharerecord": return shareRecord(r);
            case "feedback/add": return feedbackAdd(r);
            case "app/stats/log": return statsLog(r);
            // configuration, ads, app lists
            case "systeminfo/get":
            case "systeminfo/get/1002": return systemInfo(r);
            case "ad/get": return ok(ads("banner", "Banner", r));
            case "ad/getscreen": return ok(ads("screen", "Banner", r));
            case "ad/popad": return ok(ads("popad", "MyPopadInfo", r));
            case "ad/getall": return allAds(r);
            case "app/get": return ok(list("apps", "App", r, new String[0]));
            case "media/get": return ok(list("media", "Media", r, new String[]{"type", "type"}));
            case "newtype/get": return ok(list("newtypes", "NewType", r, new String[]{"app", "app"}));
            // classes, lessons, books
            case "myclass/get": return ok(page(classes(r, r.p("phone")), r, false));
            case "myclass/get3": return ok(classesByType(r));
            case "myclass/getbyid": return ok(classById(r));
            case "myclass/getbuyclass": return boughtClasses(r);
            case "myclass/view": return view(r, classViews);
            case "classcontent/view": return view(r, contentViews);
            case "classcontent/get": return ok(lessons(r));
            case "classcontent/getcontentbyid": return ok(lessonById(r));
            case "classcontent/gettodaylive": return ok(todayLive());
            case "classcontent/getviews": return ok(contentViewList(r));
            case "classpayrecord/get": return payRecord(r);
            case "teacher/get": return ok(list("teachers", "MyEvaluate", r, new String[]{"classid", "classid"}));
            case "classfeedback/get": return ok(feedbackList(r));
            case "classcontentfeedback/findfeedback": return ok(feedbackList(r));
            case "classcontentfeedback/addfeedback": return addClassFeedback(r);
            case "mybooks/get": return ok(books(r));
            // practice content
            case "writting/get": return ok(list("writings", "Writting", r, new String[]{"app", "app"}));
            case "translate/get": return ok(list("translations", "Writting", r, new String[]{"app", "app"}));
            case "prefix/get": return ok(list("prefixes", "Prefix", r, new String[]{"app", "app", "page", "page"}));
            case "prefix/getprefix": return ok(prefixGroup(r));
            case "listening_text/get": return ok(list("listening_texts", "TextListenInfo", r,
                    new String[]{"titletime", "titletime", "number", "number", "type", "type", "app", "app"}));
            case "reading/gettext": return ok(list("reading_texts", "TextReadingInfo", r,
                    new String[]{"titlenum", "titlenum", "app", "app"}));
            case "reading/gettestinfo": return ok(list("reading_titles", "TextReadingTitleInfo", r,
                    new String[]{"num", "num", "app", "app"}));
            // the "tiku" exam bank
            case "exam/gettype": return ok(examTypes(r));
            case "exam/gettest": return ok(examTests(r));
            case "exam/fav": return r.p("iscollect").equals("0") ? examCancel(r, exFav) : examRecord(r, exFav);
            case "exam/wrong": return examRecord(r, exWrong);
            case "exam/exercise": return examRecord(r, exExercise);
            case "exam/cfav": return examCancel(r, exFav);
            case "exam/cwrong": return examCancel(r, exWrong);
            case "exam/myfav": return ok(examList(r, exFav, false, true));
            case "exam/mywrong": return ok(examList(r, exWrong, false, true));
            case "exam/myexercise": return ok(examList(r, exExercise, true, true));
            case "exam/myexer": return ok(examList(r, exExercise, true, false));
            // the kaoyan bank's favourites and wrong answers
            case "app/kaoyan/addqefav.json": return kyAdd(r, kyFav, true);
            case "app/kaoyan/addqewrong.json": return kyAdd(r, kyWrong, false);
            case "app/kaoyan/cancelqefav.json": return kyCancel(r, kyFav);
            case "app/kaoyan/cancelqewrong.json": return kyCancel(r, kyWrong);
            // counted as the lists that MyloadActivity opens show them (exam/myfav, exam/mywrong)
            case "app/kaoyan/getqefavcount.json": return ok(new JsonPrimitive(examList(r, exFav, false, true).size()));
            case "app/kaoyan/getqewrongcount.json": return ok(new JsonPrimitive(examList(r, exWrong, false, true).size()));
            case "app/kaoyan/getqefav.json": return kyList(r, kyFav);
            case "app/kaoyan/getqewrong.json": return kyList(r, kyWrong);
            case "app/kaoyan/getchapterquestionbyfavwrongdetails.json": return kyDetails(r);
            // words
            case "dict_en/wordsbook/getbooks": return wordBooks();
            case "app/wordrecite/getlevelwords.json": return levelWords(r);
            case "word/fav": return wordFavChange(r);
            case "word/isfav": return ok(new JsonPrimitive(findWordFav(r.p("cellphone", "phone"), r.p("word")) != null ? 1 : 0));
            case "word/getfav": return ok(page(shapeAll(mine(wordFav, "phone_number", r.p("cellphone", "phone")), "WordFav"), r, false));
            case "word/getfavconut": return ok(new JsonPrimitive(mine(wordFav, "phone_number", r.p("cellphone", "phone")).size()));
            case "word/get": return ok(page(wordList(), r, false));
            case "api/dictionary.php": return dictionary(r);
            case "word/study": return wordStudyAdd(r);
            case "word/getstudy": return ok(wordStudyList(r));
            case "word/wrong": return append(r, wordWrong, "cellphone");
            case "word/record": return append(r, wordRecord, "cellphone");
            case "wordsbook/solr_add_sentence.php": return append(r, sentences, "token");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users

    private User newUser(String phone) {
        User u = new User();
        u.phone = phone;
        u.userId = String.valueOf(100000 + users.size() + 1);
        u.ctime = LocalDateTime.now().format(TIME);
        u.nickname = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户";
        u.username = u.nickname;
        users.put(phone, u);
        return u;
    }

    private String isVip(String phone) {
        String[] v = vip.get(phone);
        return v != null && !LocalDate.parse(v[1], DAY).isBefore(LocalDate.now()) ? "1" : "0";
    }

    /** The LoginInfo union read after user/login, user/getVipInfo, user/logout and classpayrecord/get. */
    private JsonObject loginInfo(User u, String phone, Req r) {
        JsonObject o = new JsonObject();
        String[] v = vip.get(phone);
        o.addProperty("id", u != null ? u.userId : "");
        o.addProperty("user_id", u != null ? u.userId : "");
        o.addProperty("username", u != null ? u.username : "");
        o.addProperty("nickname", u != null ? u.nickname : "");
        o.addProperty("phone_number", phone);
        o.addProperty("token", u != null ? u.token : "");
        o.addProperty("school", u != null ? u.school : "");
        o.addProperty("grade", u != null ? u.grade : "");
        o.addProperty("major", u != null ? u.major : "");
        o.addProperty("email", u != null ? u.email : "");
        o.addProperty("avatar", u != null ? r.base + "/img/avatar_" + u.userId + ".png" : "");
        o.addProperty("start_time", v != null ? v[0] : "");
        o.addProperty("end_time", v != null ? v[1] : "");
        o.addProperty("is_vip", isVip(phone));
        o.addProperty("is_valid", u != null ? u.isValid : "1");
        o.addProperty("is_buy", "0");
        o.addProperty("class_id", "");
        o.addProperty("class_name", "");
        o.addProperty("app", "cet6");
        o.addProperty("ctime", u != null ? u.ctime : "");
        o.addProperty("lastlogin", u != null ? u.lastlogin : "");
        o.addProperty("mac_address", u != null ? u.mac : "");
        o.addProperty("userfrom", u != null ? u.userfrom : "");
        o.addProperty("type", "app");
        o.addProperty("source", "");
        return o;
    }

    private JsonObject login(Req r) {
        String phone = r.p("cellphone", "phone");
        if (phone.isEmpty()) {
            return error(400, "手机号不能为空", loginInfo(null, "", r));
        }
        User u = users.get(phone);
        if (u == null) {
            u = newUser(phone);
        }
        if (u.isValid.equals("1")) {
            u.token = token();
            u.lastlogin = LocalDateTime.now().format(TIME);
            u.mac = r.p("mac_address");
            u.userfrom = r.p("userfrom");
        }
        return ok(loginInfo(u, phone, r));
    }

    private JsonObject vipInfo(Req r) {
        String phone = r.p("cellphone", "phone");
        JsonObject info = loginInfo(users.get(phone), phone, r);
        // 200 only for a user who holds (or held) VIP; the old parser reads end_time on 200.
        return code(vip.containsKey(phone) ? 200 : 201, info);
    }

    private JsonObject logout(Req r) {
        String phone = r.p("cellphone", "phone");
        User u = users.get(phone);
        if (u == null) {
            return error(400, "用户不存在", loginInfo(null, phone, r));
        }
        u.isValid = "0";
        u.token = "";
        return ok(loginInfo(u, phone, r));
    }

    private JsonObject thirdIdentity(String userId) {
        JsonObject o = thirdLogins.get(userId);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("phone_number", "");
            o.addProperty("UserId", userId);
            o.addProperty("creat_time", LocalDateTime.now().format(TIME));
            thirdLogins.put(userId, o);
        }
        return o;
    }

    private JsonObject thirdLoginGet(Req r) {
        String userId = r.p("UserId");
        if (userId.isEmpty()) {
            return error(400, "UserId不能为空", shape(new JsonObject(), "ThirdLoginInfo"));
        }
        JsonObject o = thirdIdentity(userId);
        for (String k : new String[]{"Token", "TokenSecret", "UserGender", "UserIcon", "UserName", "PlatformNname", "app"}) {
            o.addProperty(k, r.p(k));
        }
        o.addProperty("update_time", LocalDateTime.now().format(TIME));
        return ok(shape(o, "ThirdLoginInfo"));
    }

    /** Answers the phone bound so far ("" if none) and binds the given phone to an unbound identity. */
    private JsonObject thirdLoginCheck(Req r) {
        String userId = r.p("UserId");
        String phone = r.p("phone");
        if (userId.isEmpty()) {
            return error(400, "UserId不能为空", shape(new JsonObject(), "ThirdLoginInfo"));
        }
        JsonObject o = thirdIdentity(userId);
        JsonObject answer = shape(o, "ThirdLoginInfo");
        if (s(o, "phone_number").isEmpty() && !phone.isEmpty()) {
            o.addProperty("phone_number", phone);
            o.addProperty("update_time", LocalDateTime.now().format(TIME));
        }
        return ok(answer);
    }

    // ---------------------------------------------------------------- sign-in, check-in, logs

    private static int streak(Set<LocalDate> days, LocalDate end) {
        int n = 0;
        while (days.contains(end.minusDays(n))) {
            n++;
        }
        return n;
    }

    private JsonObject userSignInfo(String phone, String month) {
        TreeSet<LocalDate> days = signs.getOrDefault(phone, new TreeSet<>());
        LocalDate today = LocalDate.now();
        LocalDate last = days.isEmpty() ? null : days.last();
        int run = last != null && !last.isBefore(today.minusDays(1)) ? streak(days, last) : 0;
        User u = users.get(phone);
        JsonObject a = new JsonObject();
        a.addProperty("id", u != null ? u.userId : "");
        a.addProperty("integral", String.valueOf(days.size()));
        a.addProperty("last_sign_time", lastSignTime.containsKey(phone) ? lastSignTime.get(phone).format(TIME) : "");
        a.addProperty("success_login", String.valueOf(run));
        a.addProperty("growth_math", String.valueOf(days.size()));
        a.addProperty("user_status", u != null ? u.isValid : "1");
        a.addProperty("phone", phone);
        a.addProperty("last_sign_time_data", last != null ? last.format(SLASH_DAY) : "");
        String m = month.isEmpty() ? today.format(DateTimeFormatter.ofPattern("yyyy/MM")) : month.replace('-', '/');
        JsonArray inMonth = new JsonArray();
        JsonArray streakDays = new JsonArray();
        for (LocalDate d : days) {
            if (d.format(SLASH_DAY).startsWith(m + "/")) {
                inMonth.add(d.format(SLASH_DAY));
            }
            if (run > 0 && !d.isBefore(last.minusDays(run - 1))) {
                streakDays.add(d.format(SLASH_DAY));
            }
        }
        JsonObject o = new JsonObject();
        o.add("userArray", a);
        o.add("signArray", inMonth);
        o.add("conSignArray", streakDays);
        return o;
    }

    private JsonObject userSign(Req r, boolean sign) {
        String phone = r.p("phone");
        String month = r.p("time");
        if (!sign) {
            return ok(userSignInfo(phone, month));
        }
        if (phone.isEmpty()) {
            return error(400, "请先登录", userSignInfo(phone, month));
        }
        TreeSet<LocalDate> days = signs.computeIfAbsent(phone, k -> new TreeSet<>());
        if (!days.add(LocalDate.now())) {
            return code(-19, userSignInfo(phone, month));
        }
        lastSignTime.put(phone, LocalDateTime.now());
        return ok(userSignInfo(phone, month));
    }

    private JsonObject checkin(Req r) {
        String phone = r.p("phone");
        String today = LocalDate.now().format(DAY);
        if (phone.isEmpty()) {
            return error(400, "请先登录", shape(new JsonObject(), "CheckIn"));
        }
        Set<LocalDate> days = new HashSet<>();
        int todayCount = 0;
        for (JsonObject c : checkins) {
            if (s(c, "date").equals(today)) {
                todayCount++;
                if (s(c, "phone_number").equals(phone)) {
                    return code(-19, shape(c, "CheckIn"));
                }
            }
            if (s(c, "phone_number").equals(phone)) {
                days.add(LocalDate.parse(s(c, "date"), DAY));
            }
        }
        days.add(LocalDate.now());
        JsonObject c = new JsonObject();
        String now = LocalDateTime.now().format(TIME);
        c.addProperty("id", ++nextId);
        c.addProperty("phone_number", phone);
        c.addProperty("date", today);
        c.addProperty("location", r.p("location"));
        c.addProperty("longitude", r.p("longitude"));
        c.addProperty("latitude", r.p("latitude"));
        c.addProperty("infos", "");
        c.addProperty("create_time", now);
        c.addProperty("update_time", now);
        c.addProperty("app", r.p("app"));
        c.addProperty("platform", r.p("platform"));
        c.addProperty("userfrom", r.p("userfrom"));
        c.addProperty("days", streak(days, LocalDate.now()));
        c.addProperty("today", todayCount + 1);
        checkins.add(c);
        return ok(shape(c, "CheckIn"));
    }

    private JsonObject record(Req r, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(++nextId));
        for (String k : keys) {
            o.addProperty(k, r.p(k));
        }
        o.addProperty("date_created", LocalDateTime.now().format(TIME));
        return o;
    }

    private JsonObject shareRecord(Req r) {
        JsonObject o = record(r, "app", "phone", "appid", "chapter_id", "chapter_parent_id", "is_success", "userfrom", "platform");
        shares.add(o);
        return ok(o);
    }

    private JsonObject feedbackAdd(Req r) {
        String phone = r.p("phone", "phone_number");
        LocalDate today = LocalDate.now();
        Set<String> days = new HashSet<>();
        int todayCount = 1;
        for (JsonObject f : feedback) {
            if (s(f, "phone_number").equals(phone)) {
                days.add(s(f, "date"));
                if (s(f, "date").equals(today.format(DAY))) {
                    todayCount++;
                }
            }
        }
        days.add(today.format(DAY));
        String now = LocalDateTime.now().format(TIME);
        JsonObject f = new JsonObject();
        f.addProperty("id", ++nextId);
        f.addProperty("phone_number", phone);
        f.addProperty("today", todayCount);
        f.addProperty("days", days.size());
        f.addProperty("date", today.format(DAY));
        f.addProperty("infos", r.p("support", "infos"));
        f.addProperty("latitude", r.p("latitude"));
        f.addProperty("longitude", r.p("longitude"));
        f.addProperty("location", r.p("location"));
        f.addProperty("app", r.p("app").isEmpty() ? "cet6" : r.p("app"));
        f.addProperty("userfrom", r.p("userfrom"));
        f.addProperty("platform", r.p("platform"));
        f.addProperty("create_time", now);
        f.addProperty("update_time", now);
        feedback.add(f);
        return ok(f);
    }

    private JsonObject statsLog(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("time_record", LocalDateTime.now().format(TIME));
        if (stats.size() >= 20000) {
            stats.remove(0);
        }
        stats.add(o);
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", 200);
        return answer;
    }

    /** Appends the request as a record owned by the phone parameter; info is that phone's record count. */
    private JsonObject append(Req r, List<JsonObject> store, String owner) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(++nextId));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("time_record", LocalDateTime.now().format(TIME));
        store.add(o);
        return ok(new JsonPrimitive(mine(store, owner, r.p(owner)).size()));
    }

    // ---------------------------------------------------------------- configuration and ads

    private JsonObject systemInfo(Req r) {
        JsonObject sys = seed.getAsJsonObject("system");
        String id = r.path.endsWith("/1002") ? "1002" : r.p("id");
        JsonArray a = new JsonArray();
        if (id.isEmpty() || id.equals(s(sys, "id"))) {
            a.add(shape(sys, "SystemInfo"));
        }
        return ok(a);
    }

    /** Valid ads of a kind for the app asked for, inside their time window, in their order. */
    private JsonArray ads(String kind, String shape, Req r) {
        String app = r.p("app");
        String now = LocalDateTime.now().format(TIME);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("ads").getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (!s(o, "is_valid").equals("1") || s(o, "start_time").compareTo(now) > 0 || s(o, "end_time").compareTo(now) < 0) {
                continue;
            }
            if (!app.isEmpty() && !csvHas(s(o, "app"), app)) {
                continue;
            }
            l.add(o);
        }
        l.sort(Comparator.comparingInt(o -> num(s(o, "order"), 0)));
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(shape(o, shape));
        }
        return a;
    }

    private JsonObject allAds(Req r) {
        JsonObject info = new JsonObject();
        info.add("banner", ads("banner", "Banner", r));
        info.add("popad", ads("popad", "MyPopadInfo", r));
        info.add("screen", ads("screen", "Banner", r));
        return ok(info);
    }

    /** Seed items of a kind whose fields equal the given params; pairs are (param, field), empty params match all. */
    private JsonArray list(String kind, String shape, Req r, String[] filters) {
        JsonArray a = new JsonArray();
        for (JsonObject o : arr(kind)) {
            boolean keep = true;
            for (int i = 0; i < filters.length; i += 2) {
                String want = r.p(filters[i]);
                if (!want.isEmpty() && !s(o, filters[i + 1]).equals(want)) {
                    keep = false;
                }
            }
            if (keep) {
                a.add(shape(o, shape));
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- classes, lessons, books

    private boolean bought(String phone, String id) {
        return !phone.isEmpty() && purchases.getOrDefault(phone, new HashSet<>()).contains(id);
    }

    private JsonObject classShape(JsonObject c, String phone) {
        JsonObject o = shape(c, "MyClass");
        o.addProperty("is_buy", bought(phone, s(c, "id")) ? "1" : "0");
        return o;
    }

    private JsonArray classes(Req r, String phone) {
        JsonArray a = new JsonArray();
        for (JsonObject c : arr("classes")) {
            a.add(classShape(c, phone));
        }
        return a;
    }

    private JsonArray classesByType(Req r) {
        String type = r.p("type");
        String classType = r.p("class_type");
        JsonArray a = new JsonArray();
        for (JsonObject c : arr("classes")) {
            if ((type.isEmpty() || s(c, "type").contains(type)) && (classType.isEmpty() || s(c, "class_type").contains(classType))) {
                a.add(classShape(c, r.p("phone")));
            }
        }
        return a;
    }

    private JsonArray classById(Req r) {
        String id = r.p("id", "classid", "class_id");
        JsonArray a = new JsonArray();
        for (JsonObject c : arr("classes")) {
            if (s(c, "id").equals(id)) {
                a.add(classShape(c, r.p("phone")));
            }
        }
        return a;
    }

    private JsonObject boughtClasses(Req r) {
        String phone = r.p("phone");
        JsonArray a = new JsonArray();
        for (JsonObject c : arr("classes")) {
            if (bought(phone, s(c, "id"))) {
                a.add(classShape(c, phone));
            }
        }
        JsonObject o = ok(a);
        o.add("books", a.deepCopy());
        return o;
    }

    private JsonObject titled(String id) {
        for (JsonObject c : arr("classes")) {
            if (s(c, "id").equals(id)) {
                return c;
            }
        }
        for (JsonObject b : arr("books")) {
            if (s(b, "id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    private JsonObject payRecord(Req r) {
        String phone = r.p("phone_number", "phone");
        String id = r.p("classid", "class_id");
        JsonObject o = loginInfo(users.get(phone), phone, r);
        JsonObject c = titled(id);
        o.addProperty("id", String.valueOf(Math.abs((phone + "|" + id).hashCode())));
        o.addProperty("class_id", id);
        o.addProperty("class_name", c != null ? s(c, "title") : "");
        o.addProperty("is_buy", bought(phone, id) ? "1" : "0");
        return ok(o);
    }

    private JsonObject view(Req r, List<JsonObject> store) {
        JsonObject o = record(r, "phone", "class_id", "class_name", "class_sub_name", "title");
        store.add(o);
        int n = 0;
        for (JsonObject v : store) {
            if (s(v, "class_id").equals(s(o, "class_id"))) {
                n++;
            }
        }
        return ok(new JsonPrimitive(n));
    }

    private JsonArray contentViewList(Req r) {
        String phone = r.p("phone");
        String classId = r.p("classid", "class_id");
        Map<String, JsonObject> byTitle = new LinkedHashMap<>();
        for (JsonObject v : contentViews) {
            if (!s(v, "phone").equals(phone) || (!classId.isEmpty() && !s(v, "class_id").equals(classId))) {
                continue;
            }
            String key = s(v, "class_id") + "|" + s(v, "class_sub_name") + "|" + s(v, "title");
            JsonObject o = byTitle.get(key);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", s(v, "id"));
                o.addProperty("class_id", s(v, "class_id"));
                o.addProperty("phone_number", phone);
                o.addProperty("class_name", s(v, "class_name"));
                o.addProperty("class_sub_name", s(v, "class_sub_name"));
                o.addProperty("title", s(v, "title"));
                o.addProperty("times", "0");
                byTitle.put(key, o);
            }
            o.addProperty("times", String.valueOf(num(s(o, "times"), 0) + 1));
            o.addProperty("time_record", s(v, "date_created"));
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : byTitle.values()) {
            a.add(shape(o, "ViewRecord"));
        }
        return a;
    }

    private JsonArray lessons(Req r) {
        String id = r.p("class_id", "classid", "id");
        JsonArray a = new JsonArray();
        for (JsonObject l : arr("lessons")) {
            if (s(l, "class_id").equals(id)) {
                a.add(shape(l, "Lesson"));
            }
        }
        return a;
    }

    /** A lesson in the MyClass form the Retrofit callers read (url, is_web_play, class_id, ...). */
    private JsonObject lessonAsClass(JsonObject l) {
        JsonObject o = shape(l, "Lesson");
        JsonObject c = titled(s(l, "class_id"));
        JsonObject full = shape(new JsonObject(), "MyClass");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            full.add(e.getKey(), e.getValue());
        }
        full.addProperty("des", c != null ? s(c, "des") : "");
        full.addProperty("type", c != null ? s(c, "type") : "");
        full.addProperty("class_type", c != null ? s(c, "class_type") : "");
        full.addProperty("is_valid", s(l, "is_valid"));
        full.addProperty("is_buy", "0");
        full.addProperty("start_time", s(l, "start"));
        return full;
    }

    private JsonArray lessonById(Req r) {
        String id = r.p("lessonid", "id");
        JsonArray a = new JsonArray();
        for (JsonObject l : arr("lessons")) {
            if (s(l, "id").equals(id) || s(l, "ydlesson_id").equals(id)) {
                a.add(lessonAsClass(l));
            }
        }
        return a;
    }

    /** Lessons with a daily live time, dated today. */
    private JsonArray todayLive() {
        JsonArray a = new JsonArray();
        for (JsonObject l : arr("lessons")) {
            String t = s(l, "live_time");
            if (!t.isEmpty()) {
                JsonObject o = lessonAsClass(l);
                String start = LocalDate.now().format(DAY) + " " + LocalTime.parse(t).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                o.addProperty("start_time", start);
                o.addProperty("start", start);
                a.add(o);
            }
        }
        return a;
    }

    private JsonArray feedbackList(Req r) {
        String classId = r.p("classid");
        String contentId = r.p("classcontentid");
        String phone = r.p("phone_number");
        JsonArray a = new JsonArray();
        for (JsonObject f : classFeedback) {
            if ((classId.isEmpty() || s(f, "classid").equals(classId))
                    && (contentId.isEmpty() || s(f, "classcontentid").equals(contentId))
                    && (phone.isEmpty() || s(f, "phonenumber").equals(phone))) {
                a.add(shape(f, "MyEvaluate"));
            }
        }
        return a;
    }

    private JsonObject addClassFeedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(++nextId));
        f.addProperty("phonenumber", r.p("phone_number"));
        f.addProperty("phone", r.p("phone_number"));
        f.addProperty("username", r.p("username"));
        f.addProperty("classid", r.p("classid"));
        f.addProperty("classcontentid", r.p("classcontentid"));
        double star;
        try {
            star = Double.parseDouble(r.p("star"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        f.addProperty("star", star);
        f.addProperty("comment", r.p("comment"));
        f.addProperty("userfrom", r.p("userfrom"));
        f.addProperty("platiform", r.p("platform", "platiform"));
        f.addProperty("is_valid", "1");
        f.addProperty("time_record", LocalDateTime.now().format(TIME));
        classFeedback.add(f);
        int n = 0;
        for (JsonObject o : classFeedback) {
            if (s(o, "classid").equals(r.p("classid"))) {
                n++;
            }
        }
        return ok(new JsonPrimitive(n));
    }

    private JsonArray books(Req r) {
        String phone = r.p("phone");
        JsonArray a = new JsonArray();
        for (JsonObject b : arr("books")) {
            JsonObject o = shape(b, "MyBooks");
            o.addProperty("is_buy", bought(phone, s(b, "id")) ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- practice content

    /** The rows of the root group(s) asked for: a group is the rows up to one with a non-empty prefix. */
    private JsonArray prefixGroup(Req r) {
        String want = r.p("prefix").replace("-", "").toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject row : arr("prefixes")) {
            String app = r.p("app");
            if (!app.isEmpty() && !s(row, "app").equals(app)) {
                continue;
            }
            group.add(row);
            String p = s(row, "prefix").replace("-", "").toLowerCase(Locale.ROOT);
            if (!p.isEmpty()) {
                if (!want.isEmpty() && (p.contains(want) || want.contains(p))) {
                    for (JsonObject g : group) {
                        a.add(shape(g, "Prefix"));
                    }
                }
                group.clear();
            }
        }
        return page(a, r, true);
    }

    // ---------------------------------------------------------------- exam bank ("tiku")

    private JsonArray examTypes(Req r) {
        String weid = r.p("weid");
        String pid = r.p("pid");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : arr("exam_types")) {
            if ((weid.isEmpty() || s(t, "weid").equals(weid)) && s(t, "pid").equals(pid)) {
                l.add(t);
            }
        }
        l.sort(Comparator.comparingInt(o -> num(s(o, "display_order"), 0)));
        JsonArray a = new JsonArray();
        for (JsonObject t : l) {
            JsonObject o = shape(t, "TypeInfo");
            o.addProperty("nums", String.valueOf(questionCount(s(t, "id"))));
            a.add(o);
        }
        return a;
    }

    /** Questions in a library, or in all libraries below a group entry. */
    private int questionCount(String typeId) {
        int n = questions(typeId).size();
        for (JsonObject t : arr("exam_types")) {
            if (s(t, "pid").equals(typeId)) {
                n += questionCount(s(t, "id"));
            }
        }
        return n;
    }

    private List<JsonObject> questions(String libraryId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : arr("exam_tests")) {
            if (s(q, "libraryid").equals(libraryId)) {
                l.add(q);
            }
        }
        return l;
    }

    private JsonObject question(String questionId) {
        for (JsonObject q : arr("exam_tests")) {
            if (s(q, "question_id").equals(questionId)) {
                return q;
            }
        }
        return null;
    }

    private JsonObject questionShape(JsonObject q, String phone) {
        JsonObject o = shape(q, "KaoyanTestInfo");
        o.add("q_options", new JsonArray());
        o.addProperty("is_collection", findExam(exFav, phone, s(q, "question_id")) != null ? 1 : 0);
        o.addProperty("is_wrong", findExam(exWrong, phone, s(q, "question_id")) != null ? 1 : 0);
        return o;
    }

    private JsonArray examTests(Req r) {
        String weid = r.p("weid");
        JsonArray a = new JsonArray();
        for (JsonObject q : questions(r.p("libraryid"))) {
            if (weid.isEmpty() || s(q, "weid").equals(weid)) {
                JsonObject o = questionShape(q, r.p("phone"));
                a.add(o);
            }
        }
        return a;
    }

    private JsonObject findExam(List<JsonObject> store, String phone, String testId) {
        for (JsonObject o : store) {
            if (s(o, "phone").equals(phone) && s(o, "testid").equals(testId)) {
                return o;
            }
        }
        return null;
    }

    private static String normAnswer(String a) {
        return a.toUpperCase(Locale.ROOT).replace(",", "").replace("，", "").replace(" ", "");
    }

    private JsonObject examRecord(Req r, List<JsonObject> store) {
        String phone = r.p("phone");
        String testId = r.p("testid");
        if (phone.isEmpty() || testId.isEmpty()) {
            return error(400, "参数不完整", new JsonPrimitive(0));
        }
        JsonObject o = findExam(store, phone, testId);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("times", "0");
            store.add(o);
        }
        for (String k : new String[]{"testid", "gpid", "uanswer", "test_type", "phone", "app", "weid", "uid", "title", "iscollect"}) {
            if (!r.p(k).isEmpty() || !o.has(k)) {
                o.addProperty(k, r.p(k));
            }
        }
        JsonObject q = question(testId);
        String answer = q != null ? s(q, "answer") : "";
        // Right or wrong is judged against the loaded answer; without one, the client's flag stands.
        String isright = !answer.isEmpty()
                ? (normAnswer(answer).equals(normAnswer(s(o, "uanswer"))) ? "1" : "0")
                : r.p("iscollect");
        o.addProperty("isright", isright);
        o.addProperty("istatus", "1");
        o.addProperty("createtime", LocalDateTime.now().format(TIME));
        o.addProperty("times", String.valueOf(num(s(o, "times"), 0) + 1));
        if (q != null && s(o, "title").isEmpty()) {
            o.addProperty("title", libraryName(s(q, "libraryid")));
        }
        return ok(new JsonPrimitive(mine(store, "phone", phone).size()));
    }

    private String libraryName(String id) {
        for (JsonObject t : arr("exam_types")) {
            if (s(t, "id").equals(id)) {
                return s(t, "name");
            }
        }
        return "";
    }

    private JsonObject examCancel(Req r, List<JsonObject> store) {
        String phone = r.p("phone");
        JsonObject o = findExam(store, phone, r.p("testid"));
        if (o != null) {
            store.remove(o);
        }
        return ok(new JsonPrimitive(mine(store, "phone", phone).size()));
    }

    /** A user's records of one kind for a subject (vipid = gpid), newest first, 0-based pages. */
    private JsonArray examList(Req r, List<JsonObject> store, boolean byTitle, boolean withQuestion) {
        String phone = r.p("phone");
        String vipid = r.p("vipid", "gpid");
        String title = byTitle ? r.p("title") : "";
        JsonArray a = new JsonArray();
        for (int i = store.size() - 1; i >= 0; i--) {
            JsonObject o = store.get(i);
            if (!s(o, "phone").equals(phone) || (!vipid.isEmpty() && !s(o, "gpid").equals(vipid))
                    || (!title.isEmpty() && !s(o, "title").equals(title))) {
                continue;
            }
            JsonObject q = question(s(o, "testid"));
            if (withQuestion) {
                if (q == null) {
                    continue;
                }
                JsonObject item = shape(o, "MyTikuInfo");
                JsonArray qs = new JsonArray();
                qs.add(questionShape(q, phone));
                item.add("kaoyanTestInfo", qs);
                a.add(item);
            } else {
                a.add(shape(o, "MyExamInfo"));
            }
        }
        return page(a, r, true);
    }

    // ---------------------------------------------------------------- kaoyan bank favourites / wrong answers

    private List<JsonObject> kyMine(Req r, List<JsonObject> store) {
        String phone = r.p("phone");
        String appid = r.p("appid");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : store) {
            if (s(o, "phone").equals(phone) && (appid.isEmpty() || s(o, "appid").equals(appid))) {
                l.add(o);
            }
        }
        return l;
    }

    private JsonObject kyFind(Req r, List<JsonObject> store) {
        for (JsonObject o : kyMine(r, store)) {
            if (s(o, "question_id").equals(r.p("question_id"))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject kyAdd(Req r, List<JsonObject> store, boolean fav) {
        if (r.p("phone").isEmpty() || r.p("question_id").isEmpty()) {
            return error(400, "参数不完整", new JsonPrimitive(0));
        }
        JsonObject o = kyFind(r, store);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("count", 0);
            store.add(o);
        }
        for (String k : new String[]{"phone", "source_id", "question_id", "chapter_parent_id", "chapter_parent_title",
                "chapter_id", "chapter_title", "title", "appid", "ranswer", "wanswer", "platiform", "userfrom"}) {
            o.addProperty(k, r.p(k));
        }
        o.addProperty("is_fav", fav ? "1" : "0");
        o.addProperty("is_wrong", fav ? "0" : "1");
        o.addProperty("is_valid", "1");
        o.addProperty("date_created", LocalDateTime.now().format(TIME));
        o.addProperty("count", o.get("count").getAsInt() + 1);
        return ok(new JsonPrimitive(kyMine(r, store).size()));
    }

    private JsonObject kyCancel(Req r, List<JsonObject> store) {
        JsonObject o = kyFind(r, store);
        if (o != null) {
            store.remove(o);
        }
        return ok(new JsonPrimitive(kyMine(r, store).size()));
    }

    /** A saved kaoyan question in full, from the loaded bank; count is the user's records of that kind. */
    private JsonObject kyDetails(Req r) {
        List<JsonObject> store = r.p("type").equals("wrong") ? kyWrong : kyFav;
        String appid = r.p("appid");
        for (JsonObject q : arr("kaoyan_tests")) {
            if (s(q, "question_id").equals(r.p("question_id")) && (appid.isEmpty() || s(q, "appid").equals(appid))) {
                JsonObject o = shape(q, "KaoyanTestInfo");
                o.addProperty("count", kyMine(r, store).size());
                o.addProperty("is_collection", kyFind(r, kyFav) != null ? 1 : 0);
                o.addProperty("is_wrong", kyFind(r, kyWrong) != null ? 1 : 0);
                return ok(o);
            }
        }
        return error(400, "试题不存在", com.google.gson.JsonNull.INSTANCE);
    }

    private JsonObject kyList(Req r, List<JsonObject> store) {
        String cpid = r.p("chapter_parent_id");
        String cid = r.p("chapter_id");
        JsonArray a = new JsonArray();
        List<JsonObject> l = kyMine(r, store);
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject o = l.get(i);
            if ((cpid.isEmpty() || s(o, "chapter_parent_id").equals(cpid)) && (cid.isEmpty() || s(o, "chapter_id").equals(cid))) {
                a.add(shape(o, "MyTiKuWrongInfo"));
            }
        }
        JsonObject answer = ok(page(a, r, false));
        answer.addProperty("total", a.size());
        return answer;
    }

    // ---------------------------------------------------------------- words

    /** The head word's entry, case-insensitively: in the word books' "words", else in the card's "dictionary". */
    private JsonObject word(String head) {
        List<JsonObject> all = arr("words");
        all.addAll(arr("dictionary"));
        for (JsonObject w : all) {
            if (s(w, "headWord").equalsIgnoreCase(head)) {
                return w;
            }
        }
        return null;
    }

    private JsonObject bookShape(JsonObject b) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("words")) {
                o.add(e.getKey(), e.getValue());
            }
        }
        o.addProperty("id", s(b, "bookId"));
        o.addProperty("name", s(b, "title"));
        o.addProperty("number", String.valueOf(b.getAsJsonArray("words").size()));
        o.addProperty("is_valid", "1");
        return shape(o, "MyBooks");
    }

    private JsonObject wordBooks() {
        JsonArray info = new JsonArray();
        JsonArray title = new JsonArray();
        Set<String> types = new HashSet<>();
        for (JsonObject b : arr("word_books")) {
            JsonObject o = bookShape(b);
            info.add(o);
            if (types.add(s(b, "booktype"))) {
                title.add(o.deepCopy());
            }
        }
        JsonObject answer = ok(info);
        answer.add("title", title);
        return answer;
    }

    private JsonObject wordStudyFind(String phone, String word, String level) {
        for (JsonObject o : wordStudy) {
            if (s(o, "phone").equals(phone) && s(o, "word").equals(word) && (level == null || s(o, "level").equals(level))) {
                return o;
            }
        }
        return null;
    }

    private static String audio(String base, String word, int type) {
        return base + "/dictvoice?audio=" + word + "&type=" + type;
    }

    private JsonObject levelWords(Req r) {
        String phone = r.p("phone");
        JsonObject book = null;
        for (JsonObject b : arr("word_books")) {
            if (s(b, "bookId").equals(r.p("bookId"))) {
                book = b;
            }
        }
        JsonObject info = new JsonObject();
        JsonArray words = new JsonArray();
        JsonArray title = new JsonArray();
        if (book == null) {
            info.addProperty("currentLevel", 0);
            info.addProperty("topLevel", 0);
            info.add("wordsInfo", words);
            JsonObject answer = error(400, "词书不存在", info);
            answer.addProperty("total", 0);
            answer.add("title", title);
            return answer;
        }
        JsonArray heads = book.getAsJsonArray("words");
        // Levels count from 1, as the app's level picker labels them: level n holds words 10(n-1)+1 .. 10n.
        int maxLevel = Math.max(1, (heads.size() + 9) / 10);
        String key = phone + "|" + s(book, "bookId");
        int level = Math.max(1, Math.min(maxLevel, num(r.p("level"), wordLevels.getOrDefault(key, 1))));
        int top = Math.max(level, wordLevels.getOrDefault(key, 1));
        wordLevels.put(key, top);
        for (int i = (level - 1) * 10; i < Math.min(heads.size(), level * 10); i++) {
            String head = heads.get(i).getAsString();
            JsonObject w = word(head);
            if (w == null) {
                continue;
            }
            JsonObject trans = new JsonObject();
            trans.addProperty("pos", s(w, "pos").replace(".", ""));
            trans.addProperty("tranCn", s(w, "tranCn"));
            trans.addProperty("descOther", "英释");
            trans.addProperty("descCn", "中释");
            trans.addProperty("tranOther", "");
            JsonArray transes = new JsonArray();
            transes.add(trans);
            JsonObject sen = new JsonObject();
            sen.addProperty("sContent", s(w, "sContent"));
            sen.addProperty("sCn", s(w, "sCn"));
            sen.addProperty("sContent_eng", s(w, "sContent"));
            sen.addProperty("sSpeech", audio(r.base, head, 1));
            sen.addProperty("sSpeechSize", "");
            JsonArray sens = new JsonArray();
            sens.add(sen);
            JsonObject sentence = new JsonObject();
            sentence.addProperty("desc", "例句");
            sentence.add("sentences", sens);
            JsonObject c = new JsonObject();
            c.addProperty("usphone", s(w, "usphone"));
            c.addProperty("ukphone", s(w, "ukphone"));
            c.addProperty("star", 0);
            c.addProperty("ukspeech", audio(r.base, head, 1));
            c.addProperty("phone", s(w, "ukphone"));
            c.addProperty("speech", audio(r.base, head, 2));
            c.addProperty("usspeech", audio(r.base, head, 2));
            c.add("trans", transes);
            c.add("sentence", sentence);
            c.add("syno", descList("同近", "synos"));
            c.add("phrase", descList("短语", "phrases"));
            c.add("relWord", descList("同根", "rels"));
            JsonObject rem = new JsonObject();
            rem.addProperty("val", "");
            rem.addProperty("desc", "记忆方法");
            c.add("remMethod", rem);
            JsonObject study = wordStudyFind(phone, head, null);
            JsonObject wd = new JsonObject();
            wd.addProperty("wordHead", head);
            wd.addProperty("wordId", s(book, "bookId") + "_" + (i + 1));
            wd.addProperty("studystatus", study != null ? s(study, "isget") : "0");
            wd.add("content", c);
            JsonObject content = new JsonObject();
            content.add("word", wd);
            JsonObject item = new JsonObject();
            item.addProperty("wordRank", String.valueOf(i + 1));
            item.addProperty("headWord", head);
            item.addProperty("bookId", s(book, "bookId"));
            item.addProperty("_id", s(book, "bookId") + "_" + (i + 1));
            item.add("content", content);
            words.add(item);
        }
        info.addProperty("currentLevel", level);
        info.addProperty("topLevel", top);
        info.add("wordsInfo", words);
        title.add(bookShape(book));
        JsonObject answer = ok(info);
        answer.addProperty("total", heads.size());
        answer.add("title", title);
        return answer;
    }

    private static JsonObject descList(String desc, String listKey) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.add(listKey, new JsonArray());
        return o;
    }

    /** Every word of the loaded word list, in the old word/get form. */
    private JsonArray wordList() {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonObject w : arr("words")) {
            i++;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i));
            o.addProperty("wid", String.valueOf(i));
            o.addProperty("body", s(w, "headWord"));
            o.addProperty("body_zh", s(w, "pos") + " " + s(w, "tranCn"));
            o.addProperty("usage_zh", s(w, "sCn"));
            o.addProperty("usage_en", s(w, "sContent"));
            o.addProperty("guobiao", "[" + s(w, "ukphone") + "]");
            o.addProperty("guojiaudio", "{base}/dictvoice?audio=" + s(w, "headWord") + "&type=1");
            o.addProperty("meibiao", "[" + s(w, "usphone") + "]");
            o.addProperty("meibiaoaudio", "{base}/dictvoice?audio=" + s(w, "headWord") + "&type=2");
            o.addProperty("level", String.valueOf((i - 1) / 10 + 1));
            o.addProperty("app", "cet6");
            a.add(shape(o, "Word"));
        }
        return a;
    }

    /** The dictionary entry (the word card's lookup, w = the word) of a word of "words" or "dictionary"; {} for another word. */
    private JsonObject dictionary(Req r) {
        JsonObject w = word(r.p("w"));
        JsonObject entry = new JsonObject();
        if (w == null) {
            return entry;
        }
        JsonArray means = new JsonArray();
        for (String m : s(w, "tranCn").split("；")) {
            means.add(m);
        }
        JsonObject part = new JsonObject();
        part.addProperty("part", s(w, "pos"));
        part.add("means", means);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject symbol = new JsonObject();
        symbol.addProperty("ph_en", s(w, "ukphone"));
        symbol.addProperty("ph_am", s(w, "usphone"));
        symbol.addProperty("ph_en_mp3", audio(r.base, s(w, "headWord"), 1));
        symbol.addProperty("ph_am_mp3", audio(r.base, s(w, "headWord"), 2));
        symbol.addProperty("ph_tts_mp3", audio(r.base, s(w, "headWord"), 1));
        symbol.add("parts", parts);
        JsonArray symbols = new JsonArray();
        symbols.add(symbol);
        entry.addProperty("word_name", s(w, "headWord"));
        entry.add("symbols", symbols);
        return entry;
    }

    private JsonObject findWordFav(String phone, String word) {
        for (JsonObject o : wordFav) {
            if (s(o, "phone_number").equals(phone) && s(o, "word").equalsIgnoreCase(word)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject wordFavChange(Req r) {
        String phone = r.p("cellphone", "phone");
        String word = r.p("word");
        JsonObject answer = new JsonObject();
        if (phone.isEmpty() || word.isEmpty()) {
            answer.addProperty("result_code", 400);
            answer.addProperty("errors", "参数不完整");
            return answer;
        }
        JsonObject o = findWordFav(phone, word);
        if (r.p("action").equalsIgnoreCase("delete")) {
            if (o != null) {
                wordFav.remove(o);
            }
        } else if (o == null) {
            o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("phone_number", phone);
            o.addProperty("time_record", LocalDateTime.now().format(TIME));
            o.addProperty("word", word);
            o.addProperty("testpart", r.p("testpart"));
            o.addProperty("platform", r.p("platform"));
            o.addProperty("userfrom", r.p("userfrom"));
            o.addProperty("is_fav", "1");
            wordFav.add(o);
        }
        answer.addProperty("result_code", 200);
        return answer;
    }

    private JsonObject wordStudyAdd(Req r) {
        String phone = r.p("phone", "cellphone");
        String word = r.p("word");
        if (phone.isEmpty() || word.isEmpty()) {
            return error(400, "参数不完整", new JsonPrimitive(0));
        }
        JsonObject o = wordStudyFind(phone, word, r.p("level"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", String.valueOf(++nextId));
            o.addProperty("number", 0);
            wordStudy.add(o);
        }
        for (String k : new String[]{"phone", "user_id", "wid", "word", "body_zh", "usage_zh", "usage_en", "guobiao",
                "guobiaoaudio", "meibiao", "meibiaoaudio", "level", "app"}) {
            o.addProperty(k, r.p(k));
        }
        o.addProperty("jinyici", "");
        o.addProperty("isget", num(r.p("isget"), 0));
        o.addProperty("number", o.get("number").getAsInt() + 1);
        return ok(new JsonPrimitive(mine(wordStudy, "phone", phone).size()));
    }

    private JsonArray wordStudyList(Req r) {
        String phone = r.p("phone", "cellphone");
        String level = r.p("level");
        JsonArray a = new JsonArray();
        for (JsonObject o : mine(wordStudy, "phone", phone)) {
            if (level.isEmpty() || s(o, "level").equals(level)) {
                a.add(shape(o, "WordStudy"));
            }
        }
        return page(a, r, false);
    }

    // ---------------------------------------------------------------- files the server builds from the seed

    /** The audio package zip: entries <name>/<file> as the app unzips into its audio root. */
    byte[] audioPackage(String name) throws java.io.IOException {
        for (JsonObject p : arr("packages")) {
            if (s(p, "name").equals(name)) {
                Map<String, byte[]> entries = new LinkedHashMap<>();
                entries.put(name + "/", new byte[0]);
                for (JsonElement f : p.getAsJsonArray("files")) {
                    entries.put(name + "/" + f.getAsString(), Media.mp3(2));
                }
                return Media.zip(entries);
            }
        }
        return null;
    }

    /** True when a package holds this file, e.g. ("2016121", "C1.mp3"). */
    boolean packageHas(String name, String file) {
        for (JsonObject p : arr("packages")) {
            if (s(p, "name").equals(name)) {
                for (JsonElement f : p.getAsJsonArray("files")) {
                    if (f.getAsString().equals(file)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The word-book zip: <bookId>/words.json (the book's words) and <bookId>/<word>.mp3. */
    byte[] wordPackage(String bookId) throws java.io.IOException {
        for (JsonObject b : arr("word_books")) {
            if (s(b, "bookId").equals(bookId)) {
                JsonArray list = new JsonArray();
                Map<String, byte[]> entries = new LinkedHashMap<>();
                entries.put(bookId + "/", new byte[0]);
                for (JsonElement h : b.getAsJsonArray("words")) {
                    JsonObject w = word(h.getAsString());
                    if (w != null) {
                        list.add(w);
                        entries.put(bookId + "/" + h.getAsString() + ".mp3", Media.mp3(1));
                    }
                }
                entries.put(bookId + "/words.json", list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return Media.zip(entries);
            }
        }
        return null;
    }

    /** Title and text of a page the seed links to (class or book description), else null. */
    synchronized String[] pageText(String kind, String id) {
        JsonObject o = kind.equals("book") ? null : titled(id);
        if (kind.equals("book")) {
            for (JsonObject b : arr("books")) {
                if (s(b, "id").equals(id)) {
                    o = b;
                }
            }
        }
        return o == null ? null : new String[]{s(o, "title"), s(o, "des")};
    }

    JsonObject seed() {
        return seed;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> arr(String kind) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(kind);
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    private static List<JsonObject> mine(List<JsonObject> store, String field, String phone) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : store) {
            if (s(o, field).equals(phone)) {
                l.add(o);
            }
        }
        return l;
    }

    private static JsonArray shapeAll(List<JsonObject> l, String kind) {
        JsonArray a = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            a.add(shape(l.get(i), kind));
        }
        return a;
    }

    /** A copy holding every key the model reads: missing strings become "", numbers 0. */
    static JsonObject shape(JsonObject src, String kind) {
        JsonObject o = src.deepCopy();
        for (Iterator<Map.Entry<String, JsonElement>> it = o.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().isJsonNull()) {
                it.remove();
            }
        }
        for (String k : KEYS.get(kind)) {
            boolean isInt = k.endsWith("#"), isDouble = k.endsWith("%");
            String name = isInt || isDouble ? k.substring(0, k.length() - 1) : k;
            if (!o.has(name)) {
                if (isInt) {
                    o.addProperty(name, 0);
                } else if (isDouble) {
                    o.addProperty(name, 0.0);
                } else {
                    o.addProperty(name, "");
                }
            }
        }
        return o;
    }

    /** One page of a list: 0-based when zeroBased, else 1-based with page <= 1 meaning the first. */
    private static JsonArray page(JsonArray all, Req r, boolean zeroBased) {
        int per = num(r.p("per_page", "pagesize", "size"), 0);
        if (per <= 0) {
            return all;
        }
        int p = num(r.p("page"), zeroBased ? 0 : 1);
        int start = zeroBased ? Math.max(0, p) * per : (Math.max(1, p) - 1) * per;
        JsonArray a = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + per); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private static boolean csvHas(String csv, String v) {
        for (String x : csv.split(",")) {
            if (x.trim().equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static JsonObject ok(JsonElement info) {
        return code(200, info);
    }

    static JsonObject code(int code, JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.add("info", info);
        return o;
    }

    static JsonObject error(int code, String text, JsonElement info) {
        JsonObject o = code(code, info);
        o.addProperty("errors", text);
        return o;
    }
}
