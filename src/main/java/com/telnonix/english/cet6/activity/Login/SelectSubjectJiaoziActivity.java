/*
 * Shows a grid of 28 toggle TextViews and lets the user choose one subject name, stored as a
 * string under the key "SUBJECTS" through SPUtils. onCreate reads the stored string, derives one
 * boolean flag per toggle by substring matching, and paints each toggle through
 * changedButtonStatic. Each click handler then keeps its flag and strSubject in step: a select
 * calls clearSelectFlags and overwrites strSubject with one name, and a deselect removes that
 * name. Painting goes through changedButtonStatic, which calls ResetButtonStatic before
 * highlighting. Nothing is written until the agree button, which saves strSubject and sets
 * DataManager.Instance().isSubjectChanged; the cancel button leaves the stored value as it was.
 */
package com.telnonix.english.cet6.activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

/**
 * All selection state lives in instance fields, so a new instance of this activity rebuilds it
 * from the stored "SUBJECTS" string in onCreate, not from savedInstanceState.
 */
public class SelectSubjectJiaoziActivity extends AppCompatActivity {

    /**
     * Selection flags for the first 14 toggles, one per toggle, all false until onCreate reads the
     * stored string; a true flag means a click on its toggle deselects rather than selects.
     */
    boolean byouer = false, bxiaoxue = false, bchuzhong_yuwen = false, bchuzhong_shuxue = false, bchuzhong_yingyu = false,
            bchuzhong_yingyue = false, bchuzhong_meishu = false, bchuzhong_pingde = false, bchuzhong_huaxue = false,
            bchuzhong_wuli = false, bchuzhong_lishi = false, bchuzhong_dili = false, bchuzhong_shenwu = false, bchuzhong_jiankang = false;

    /**
     * The remaining 13 selection flags; clearSelectFlags resets this group together with the group
     * above, 27 flags in all.
     */
    boolean bgaozhong_yuwen = false, bgaozhong_shuxue = false, bgaozhong_yingyu = false,
            bgaozhong_yingyue = false, bgaozhong_meishu = false, bgaozhong_pingde = false, bgaozhong_huaxue = false,
            bgaozhong_wuli = false, bgaozhong_lishi = false, bgaozhong_dili = false, bgaozhong_shenwu = false, bgaozhong_jiankang = false, bgaozhong_xinxi = false;

    /**
     * Pending selection, edited in memory by the click handlers and written to SPUtils only when
     * tv_agree is clicked; after any select it holds exactly one name.
     */
    String strSubject = "";
    /**
     * Confirm and cancel buttons; they are not toggles, so ResetButtonStatic never repaints them.
     */
    TextView tv_agree, tv_cancel;
    /**
     * The 28 toggle views; ResetButtonStatic dereferences every one of them, so all must be
     * assigned before the first changedButtonStatic call with a true flag.
     */
    TextView tv_youer, tv_xiaoxue, tv_chuzhong_yuwen, tv_chuzhong_shuxue, tv_chuzhong_yingyu, tv_chuzhong_yingyue, tv_chuzhong_meishu, tv_chuzhong_pingde
            , tv_chuzhong_huaxue, tv_chuzhong_wuli, tv_chuzhong_lishi, tv_chuzhong_dili, tv_chuzhong_shenwu, tv_chuzhong_jiankang, tv_chuzhong_xinxi
            , tv_gaozhong_yuwen, tv_gaozhong_shuxue, tv_gaozhong_yingyu, tv_gaozhong_yingyue, tv_gaozhong_meishu, tv_gaozhong_pingde
            , tv_gaozhong_huaxue, tv_gaozhong_wuli, tv_gaozhong_lishi, tv_gaozhong_dili, tv_gaozhong_shenwu, tv_gaozhong_jiankang, tv_gaozhong_xinxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup has no view tree
        // to search.
        setContentView(R.layout.subject_jiaozi_layout);

        // All 28 lookups finish before the painting calls further down, because any highlighting
        // call walks the whole set through ResetButtonStatic.
        tv_youer = findViewById(R.id.tv_youer);
        tv_xiaoxue = findViewById(R.id.tv_xiaoxue);
        tv_chuzhong_yuwen = findViewById(R.id.tv_chuzhong_yuwen);
        tv_chuzhong_shuxue = findViewById(R.id.tv_chuzhong_shuxue);
        tv_chuzhong_yingyu = findViewById(R.id.tv_chuzhong_yingyu);
        tv_chuzhong_yingyue = findViewById(R.id.tv_chuzhong_yingyue);
        tv_chuzhong_meishu = findViewById(R.id.tv_chuzhong_meishu);
        tv_chuzhong_pingde = findViewById(R.id.tv_chuzhong_pingde);
        tv_chuzhong_huaxue = findViewById(R.id.tv_chuzhong_huaxue);
        tv_chuzhong_wuli = findViewById(R.id.tv_chuzhong_wuli);
        tv_chuzhong_lishi = findViewById(R.id.tv_chuzhong_lishi);
        tv_chuzhong_dili = findViewById(R.id.tv_chuzhong_dili);
        tv_chuzhong_shenwu = findViewById(R.id.tv_chuzhong_shenwu);
        tv_chuzhong_jiankang = findViewById(R.id.tv_chuzhong_jiankang);
        tv_chuzhong_xinxi = findViewById(R.id.tv_chuzhong_xinxi);

        // Second group of lookups; each id pairs one toggle field with its view in
        // subject_jiaozi_layout.
        tv_gaozhong_yuwen = findViewById(R.id.tv_gaozhong_yuwen);
        tv_gaozhong_shuxue = findViewById(R.id.tv_gaozhong_shuxue);
        tv_gaozhong_yingyu = findViewById(R.id.tv_gaozhong_yingyu);
        tv_gaozhong_yingyue = findViewById(R.id.tv_gaozhong_yingyue);
        tv_gaozhong_meishu = findViewById(R.id.tv_gaozhong_meishu);
        tv_gaozhong_pingde = findViewById(R.id.tv_gaozhong_pingde);
        tv_gaozhong_huaxue = findViewById(R.id.tv_gaozhong_huaxue);
        tv_gaozhong_wuli = findViewById(R.id.tv_gaozhong_wuli);
        tv_gaozhong_lishi = findViewById(R.id.tv_gaozhong_lishi);
        tv_gaozhong_dili = findViewById(R.id.tv_gaozhong_dili);
        tv_gaozhong_shenwu = findViewById(R.id.tv_gaozhong_shenwu);
        tv_gaozhong_jiankang = findViewById(R.id.tv_gaozhong_jiankang);
        tv_gaozhong_xinxi = findViewById(R.id.tv_gaozhong_xinxi);

        // Reads the saved selection, passing "" as the default; every flag below is derived from
        // this one string.
        strSubject = "";
        strSubject = SPUtils.getPrefString("SUBJECTS", "");
        // Flags come from substring matching, so one stored string can set several flags at once,
        // for example a value holding two names turns on both matching flags.
        byouer = strSubject.contains("幼儿") ? true : false;
        bxiaoxue = strSubject.contains("小学") ? true : false;

        // Each flag here is tested against its own name; a name occurring anywhere in the string
        // counts, not only an exact match of the whole value.
        bchuzhong_yuwen = strSubject.contains("初中语文") ? true : false;
        bchuzhong_shuxue = strSubject.contains("初中数学") ? true : false;
        bchuzhong_yingyu = strSubject.contains("初中英语") ? true : false;
        bchuzhong_yingyue = strSubject.contains("初中音乐") ? true : false;
        bchuzhong_meishu = strSubject.contains("初中美术") ? true : false;
        bchuzhong_pingde = strSubject.contains("初中思想品德") ? true : false;
        bchuzhong_huaxue = strSubject.contains("初中化学") ? true : false;
        bchuzhong_wuli = strSubject.contains("初中物理") ? true : false;
        bchuzhong_lishi = strSubject.contains("初中历史") ? true : false;
        bchuzhong_dili = strSubject.contains("初中地理") ? true : false;
        bchuzhong_shenwu = strSubject.contains("初中生物") ? true : false;
        // This flag is matched against "教育学333", and its click handler adds and removes the same
        // name, so load and toggle agree.
        bchuzhong_jiankang = strSubject.contains("教育学333") ? true : false;

        // This flag is true when either of two names appears, so a stored "二级C++" alone turns it
        // on.
        bgaozhong_yuwen = (strSubject.contains("高中语文") || strSubject.contains("二级C++")) ? true : false;
        bgaozhong_shuxue = strSubject.contains("高中数学") ? true : false;
        bgaozhong_yingyu = strSubject.contains("高中英语") ? true : false;
        bgaozhong_yingyue = strSubject.contains("高中音乐") ? true : false;
        bgaozhong_meishu = strSubject.contains("高中美术") ? true : false;
        bgaozhong_pingde = strSubject.contains("高中思想品德") ? true : false;
        // From here each flag is matched against the name its own click handler writes into
        // strSubject.
        bgaozhong_huaxue = strSubject.contains("一级Office") ? true : false;
        bgaozhong_wuli = strSubject.contains("一级WPS") ? true : false;
        bgaozhong_lishi = strSubject.contains("一级Photoshop") ? true : false;
        bgaozhong_dili = strSubject.contains("二级公共基础") ? true : false;
        bgaozhong_shenwu = strSubject.contains("二级Office") ? true : false;
        bgaozhong_jiankang = strSubject.contains("二级WPS") ? true : false;
        bgaozhong_xinxi = strSubject.contains("二级Python") ? true : false;

        // changedButtonStatic resets every button to gray only before highlighting its own one,
        // so a call for an unselected button leaves an earlier highlight in place.
        changedButtonStatic(tv_youer, byouer);
        // Worked example: if the stored string set both bxiaoxue and bchuzhong_yuwen, the yuwen
        // call further down resets all buttons gray and highlights only yuwen, although bxiaoxue
        // stays true.
        changedButtonStatic(tv_xiaoxue, bxiaoxue);

        // Each call here paints the toggle gray when its flag is false, and when true repaints the
        // whole grid and then this toggle, so the last true flag in this sequence wins the
        // highlight.
        changedButtonStatic(tv_chuzhong_yuwen, bchuzhong_yuwen);
        changedButtonStatic(tv_chuzhong_shuxue, bchuzhong_shuxue);
        changedButtonStatic(tv_chuzhong_yingyu, bchuzhong_yingyu);
        changedButtonStatic(tv_chuzhong_yingyue, bchuzhong_yingyue);
        changedButtonStatic(tv_chuzhong_meishu, bchuzhong_meishu);
        changedButtonStatic(tv_chuzhong_pingde, bchuzhong_pingde);
        changedButtonStatic(tv_chuzhong_huaxue, bchuzhong_huaxue);
        changedButtonStatic(tv_chuzhong_wuli, bchuzhong_wuli);
        changedButtonStatic(tv_chuzhong_lishi, bchuzhong_lishi);
        changedButtonStatic(tv_chuzhong_dili, bchuzhong_dili);
        changedButtonStatic(tv_chuzhong_shenwu, bchuzhong_shenwu);
        changedButtonStatic(tv_chuzhong_jiankang, bchuzhong_jiankang);
        changedButtonStatic(tv_chuzhong_xinxi, bgaozhong_yuwen);

        // Same painting rule for the second group; a true flag here clears any highlight set by
        // the calls above.
        changedButtonStatic(tv_gaozhong_yuwen, bgaozhong_yuwen);
        changedButtonStatic(tv_gaozhong_shuxue, bgaozhong_shuxue);
        changedButtonStatic(tv_gaozhong_yingyu, bgaozhong_yingyu);
        changedButtonStatic(tv_gaozhong_yingyue, bgaozhong_yingyue);
        changedButtonStatic(tv_gaozhong_meishu, bgaozhong_meishu);
        changedButtonStatic(tv_gaozhong_pingde, bgaozhong_pingde);
        changedButtonStatic(tv_gaozhong_huaxue, bgaozhong_huaxue);
        changedButtonStatic(tv_gaozhong_wuli, bgaozhong_wuli);
        changedButtonStatic(tv_gaozhong_lishi, bgaozhong_lishi);
        changedButtonStatic(tv_gaozhong_dili, bgaozhong_dili);
        changedButtonStatic(tv_gaozhong_shenwu, bgaozhong_shenwu);
        changedButtonStatic(tv_gaozhong_jiankang, bgaozhong_jiankang);
        // After this last call the colours reflect the loaded flags, subject to the last-true-wins
        // rule, and no click has yet touched strSubject.
        changedButtonStatic(tv_gaozhong_xinxi, bgaozhong_xinxi);


        // The confirm and cancel buttons are looked up after the initial painting, which is fine
        // because ResetButtonStatic never reads them.
        tv_agree = findViewById(R.id.tv_agree);
        tv_cancel = findViewById(R.id.tv_cancel);

        // All toggle handlers below follow one pattern. Deselecting removes the name from
        // strSubject with replace(), which drops every occurrence. Selecting overwrites strSubject
        // with only that name, so after any select the string holds exactly one subject. Selecting
        // also clears the flags of all other buttons.
        tv_youer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deselect path: with strSubject "幼儿", replace leaves "", so pressing agree
                // afterwards would store an empty selection.
                if(byouer){
                    byouer = false;
                    strSubject = strSubject.replace("幼儿", "");
                }else{
                    // clearSelectFlags must run before this toggle's own flag is set; in the other
                    // order it would clear the flag just set to true.
                    clearSelectFlags();
                    byouer = true;
                    // Assigning rather than appending drops any name loaded in onCreate; for
                    // example a loaded "小学" is gone once this toggle is selected.
                    strSubject = "幼儿";
                }
                // Painting goes through changedButtonStatic, so a select resets every other button
                // to gray, and at most this one stays highlighted.
                changedButtonStatic(tv_youer, byouer);
            }
        });

        tv_xiaoxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A deselect removes only this toggle's name; if the loaded string held another
                // name too, that other name stays in strSubject.
                if(bxiaoxue){
                    bxiaoxue = false;
                    strSubject = strSubject.replace("小学", "");
                }else{
                    // Worked example: with byouer true, a click here sets byouer false via
                    // clearSelectFlags, sets bxiaoxue true and strSubject to "小学".
                    clearSelectFlags();
                    bxiaoxue = true;
                    strSubject = "小学";
                }
                // With bxiaoxue now true, this call resets all toggles gray before highlighting
                // this one, so the earlier highlight on tv_youer disappears.
                changedButtonStatic(tv_xiaoxue, bxiaoxue);
            }
        });

        tv_chuzhong_yuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle pattern as above, keyed on "初中语文" for both matching and replacement.
                if(bchuzhong_yuwen){
                    bchuzhong_yuwen = false;
                    strSubject = strSubject.replace("初中语文", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_yuwen = true;
                    strSubject = "初中语文";
                }
                changedButtonStatic(tv_chuzhong_yuwen, bchuzhong_yuwen);
            }
        });
        tv_chuzhong_shuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中数学"; clicking it twice in a row returns strSubject to "" and
                // the button to gray.
                if(bchuzhong_shuxue){
                    bchuzhong_shuxue = false;
                    strSubject = strSubject.replace("初中数学", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_shuxue = true;
                    strSubject = "初中数学";
                }
                changedButtonStatic(tv_chuzhong_shuxue, bchuzhong_shuxue);
            }
        });
        tv_chuzhong_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中英语"; select clears every other flag so the next click on a
                // previously selected toggle selects it again rather than deselecting.
                if(bchuzhong_yingyu){
                    bchuzhong_yingyu = false;
                    strSubject = strSubject.replace("初中英语", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_yingyu = true;
                    strSubject = "初中英语";
                }
                changedButtonStatic(tv_chuzhong_yingyu, bchuzhong_yingyu);
            }
        });
        tv_chuzhong_yingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中音乐".
                if(bchuzhong_yingyue){
                    bchuzhong_yingyue = false;
                    strSubject = strSubject.replace("初中音乐", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_yingyue = true;
                    strSubject = "初中音乐";
                }
                changedButtonStatic(tv_chuzhong_yingyue, bchuzhong_yingyue);
            }
        });
        tv_chuzhong_meishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中美术".
                if(bchuzhong_meishu){
                    bchuzhong_meishu = false;
                    strSubject = strSubject.replace("初中美术", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_meishu = true;
                    strSubject = "初中美术";
                }
                changedButtonStatic(tv_chuzhong_meishu, bchuzhong_meishu);
            }
        });

        tv_chuzhong_pingde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中思想品德"; replace matches the whole name, so the 高中 variant of
                // the same word is not touched.
                if(bchuzhong_pingde){
                    bchuzhong_pingde = false;
                    strSubject = strSubject.replace("初中思想品德", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_pingde = true;
                    strSubject = "初中思想品德";
                }
                changedButtonStatic(tv_chuzhong_pingde, bchuzhong_pingde);
            }
        });

        tv_chuzhong_huaxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中化学".
                if(bchuzhong_huaxue){
                    bchuzhong_huaxue = false;
                    strSubject = strSubject.replace("初中化学", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_huaxue = true;
                    strSubject = "初中化学";
                }
                changedButtonStatic(tv_chuzhong_huaxue, bchuzhong_huaxue);
            }
        });
        tv_chuzhong_wuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中物理".
                if(bchuzhong_wuli){
                    bchuzhong_wuli = false;
                    strSubject = strSubject.replace("初中物理", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_wuli = true;
                    strSubject = "初中物理";
                }
                changedButtonStatic(tv_chuzhong_wuli, bchuzhong_wuli);
            }
        });
        tv_chuzhong_lishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中历史".
                if(bchuzhong_lishi){
                    bchuzhong_lishi = false;
                    strSubject = strSubject.replace("初中历史", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_lishi = true;
                    strSubject = "初中历史";
                }
                changedButtonStatic(tv_chuzhong_lishi, bchuzhong_lishi);
            }
        });
        tv_chuzhong_dili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中地理".
                if(bchuzhong_dili){
                    bchuzhong_dili = false;
                    strSubject = strSubject.replace("初中地理", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_dili = true;
                    strSubject = "初中地理";
                }
                changedButtonStatic(tv_chuzhong_dili, bchuzhong_dili);
            }
        });
        tv_chuzhong_shenwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "初中生物".
                if(bchuzhong_shenwu){
                    bchuzhong_shenwu = false;
                    strSubject = strSubject.replace("初中生物", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_shenwu = true;
                    strSubject = "初中生物";
                }
                changedButtonStatic(tv_chuzhong_shenwu, bchuzhong_shenwu);
            }
        });
        tv_chuzhong_jiankang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name written and removed here is "教育学333", the same string the flag is
                // matched against in onCreate.
                if(bchuzhong_jiankang){
                    bchuzhong_jiankang = false;
                    strSubject = strSubject.replace("教育学333", "");
                }else{
                    clearSelectFlags();
                    bchuzhong_jiankang = true;
                    strSubject = "教育学333";
                }
                changedButtonStatic(tv_chuzhong_jiankang, bchuzhong_jiankang);
            }
        });
        tv_chuzhong_xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bgaozhong_yuwen){
                    bgaozhong_yuwen = false;
                    strSubject = strSubject.replace("高中语文", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_yuwen = true;
                    strSubject = "高中语文";
                }
                changedButtonStatic(tv_chuzhong_xinxi, bgaozhong_yuwen);
            }
        });

        tv_gaozhong_yuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bgaozhong_yuwen){
                    bgaozhong_yuwen = false;
                    strSubject = strSubject.replace("高中语文", "");
                }else{
                    bgaozhong_yuwen = true;
                    strSubject = "高中语文";
                }
                changedButtonStatic(tv_gaozhong_yuwen, bgaozhong_yuwen);
            }
        });
        tv_gaozhong_shuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bgaozhong_shuxue){
                    bgaozhong_shuxue = false;
                    strSubject = strSubject.replace("高中数学", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_shuxue = true;
                    strSubject = "高中数学";
                }
                changedButtonStatic(tv_gaozhong_shuxue, bgaozhong_shuxue);
            }
        });
        tv_gaozhong_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "高中英语".
                if(bgaozhong_yingyu){
                    bgaozhong_yingyu = false;
                    strSubject = strSubject.replace("高中英语", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_yingyu = true;
                    strSubject = "高中英语";
                }
                changedButtonStatic(tv_gaozhong_yingyu, bgaozhong_yingyu);
            }
        });
        tv_gaozhong_yingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "高中音乐".
                if(bgaozhong_yingyue){
                    bgaozhong_yingyue = false;
                    strSubject = strSubject.replace("高中音乐", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_yingyue = true;
                    strSubject = "高中音乐";
                }
                changedButtonStatic(tv_gaozhong_yingyue, bgaozhong_yingyue);
            }
        });
        tv_gaozhong_meishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "高中美术".
                if(bgaozhong_meishu){
                    bgaozhong_meishu = false;
                    strSubject = strSubject.replace("高中美术", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_meishu = true;
                    strSubject = "高中美术";
                }
                changedButtonStatic(tv_gaozhong_meishu, bgaozhong_meishu);
            }
        });

        tv_gaozhong_pingde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern for "高中思想品德".
                if(bgaozhong_pingde){
                    bgaozhong_pingde = false;
                    strSubject = strSubject.replace("高中思想品德", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_pingde = true;
                    strSubject = "高中思想品德";
                }
                changedButtonStatic(tv_gaozhong_pingde, bgaozhong_pingde);
            }
        });

        tv_gaozhong_huaxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "一级Office", the same string onCreate matches for this flag.
                if(bgaozhong_huaxue){
                    bgaozhong_huaxue = false;
                    strSubject = strSubject.replace("一级Office", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_huaxue = true;
                    strSubject = "一级Office";
                }
                changedButtonStatic(tv_gaozhong_huaxue, bgaozhong_huaxue);
            }
        });
        tv_gaozhong_wuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "一级WPS"; "二级WPS" is a different string, so replace here never
                // strips it.
                if(bgaozhong_wuli){
                    bgaozhong_wuli = false;
                    strSubject = strSubject.replace("一级WPS", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_wuli = true;
                    strSubject = "一级WPS";
                }
                changedButtonStatic(tv_gaozhong_wuli, bgaozhong_wuli);
            }
        });
        tv_gaozhong_lishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "一级Photoshop".
                if(bgaozhong_lishi){
                    bgaozhong_lishi = false;
                    strSubject = strSubject.replace("一级Photoshop", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_lishi = true;
                    strSubject = "一级Photoshop";
                }
                changedButtonStatic(tv_gaozhong_lishi, bgaozhong_lishi);
            }
        });
        tv_gaozhong_dili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "二级公共基础".
                if(bgaozhong_dili){
                    bgaozhong_dili = false;
                    strSubject = strSubject.replace("二级公共基础", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_dili = true;
                    strSubject = "二级公共基础";
                }
                changedButtonStatic(tv_gaozhong_dili, bgaozhong_dili);
            }
        });
        tv_gaozhong_shenwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "二级Office"; because replace matches the full name, "一级Office" is
                // left alone.
                if(bgaozhong_shenwu){
                    bgaozhong_shenwu = false;
                    strSubject = strSubject.replace("二级Office", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_shenwu = true;
                    strSubject = "二级Office";
                }
                changedButtonStatic(tv_gaozhong_shenwu, bgaozhong_shenwu);
            }
        });
        tv_gaozhong_jiankang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "二级WPS".
                if(bgaozhong_jiankang){
                    bgaozhong_jiankang = false;
                    strSubject = strSubject.replace("二级WPS", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_jiankang = true;
                    strSubject = "二级WPS";
                }
                changedButtonStatic(tv_gaozhong_jiankang, bgaozhong_jiankang);
            }
        });
        tv_gaozhong_xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the name "二级Python", the last toggle in the grid.
                if(bgaozhong_xinxi){
                    bgaozhong_xinxi = false;
                    strSubject = strSubject.replace("二级Python", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_xinxi = true;
                    strSubject = "二级Python";
                }
                changedButtonStatic(tv_gaozhong_xinxi, bgaozhong_xinxi);
            }
        });

        tv_gaozhong_yuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bgaozhong_yuwen){
                    bgaozhong_yuwen = false;
                    strSubject = strSubject.replace("二级C语言", "");
                }else{
                    bgaozhong_yuwen = true;
                    strSubject = "二级C语言";
                }
                changedButtonStatic(tv_gaozhong_yuwen, bgaozhong_yuwen);
            }
        });

        tv_gaozhong_yuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bgaozhong_yuwen){
                    bgaozhong_yuwen = false;
                    strSubject = strSubject.replace("二级C++", "");
                }else{
                    clearSelectFlags();
                    bgaozhong_yuwen = true;
                    strSubject = "二级C++";
                }
                changedButtonStatic(tv_gaozhong_yuwen, bgaozhong_yuwen);
            }
        });

        // Confirm: the only place strSubject reaches storage, and it sets the shared change flag
        // that DataManager exposes.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rereads the stored value instead of keeping the one loaded in onCreate, and
                // compares it with the pending string.
                String last = SPUtils.getPrefString("SUBJECTS", "");
                // Worked example: stored "小学" and strSubject "小学" gives no write and
                // isSubjectChanged false; deselecting first makes strSubject "", which differs, so
                // "" is stored and the flag set true.
                if(!last.equals(strSubject)) {
                    SPUtils.setPrefString("SUBJECTS", strSubject);
                    // Set only when the saved value actually changed, so an unchanged confirm
                    // reports no change.
                    DataManager.Instance().isSubjectChanged = true;
                }else{
                    DataManager.Instance().isSubjectChanged = false;
                }
                // Closes the screen after saving; the in-memory flags and strSubject go with the
                // activity.
                finish();
            }
        });

        // Cancel: strSubject is discarded and never written, so the stored "SUBJECTS" value stays
        // as it was before this screen.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared explicitly, so a true value left from an earlier confirm does not carry
                // over to whoever reads DataManager after a cancel.
                DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });
    }

    /**
     * Paints all 28 toggles gray; called only from changedButtonStatic on a select, so it runs
     * before every highlight.
     */
    public void ResetButtonStatic(){

        // Each line looks the colour up again through getResources(); the same colour id is used
        // for every toggle.
        tv_youer.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_xiaoxue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

        tv_chuzhong_yuwen.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_shuxue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_yingyu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_yingyue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_meishu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_pingde.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_huaxue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_wuli.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_lishi.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_dili.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_shenwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_jiankang.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chuzhong_xinxi.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

        tv_gaozhong_yuwen.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_shuxue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_yingyu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_yingyue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_meishu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_pingde.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_huaxue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_wuli.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_lishi.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_dili.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_shenwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_gaozhong_jiankang.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        // Last of the 28 toggles; a toggle added to the layout must also be added here, or it
        // could keep a stale highlight after another is selected.
        tv_gaozhong_xinxi.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
    }

    /**
     * Paints one toggle: if isSelect, first all buttons gray, then tv in main_color; otherwise only
     * tv gray. Because of the reset, at most one button is highlighted after any call, which matches
     * strSubject holding a single name after a select. A null tv skips the whole call, including the reset.
     */
    public void changedButtonStatic(TextView tv, boolean isSelect){
        if(tv != null){
            if(isSelect){
                ResetButtonStatic();
                // Runs after ResetButtonStatic, so this toggle's highlight is the one that
                // survives.
                tv.setBackgroundColor(getResources().getColor(R.color.main_color));
            }else{
                tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
            }
        }
    }

    /**
     * Resets every selection flag but touches neither strSubject nor any colour; each select
     * handler overwrites strSubject and repaints right after calling this.
     */
    private void clearSelectFlags(){
        // Chained assignment sets all 14 flags of the first group to false in one statement.
        byouer = bxiaoxue = bchuzhong_yuwen = bchuzhong_shuxue = bchuzhong_yingyu = bchuzhong_yingyue = bchuzhong_meishu
                = bchuzhong_pingde = bchuzhong_huaxue = bchuzhong_wuli = bchuzhong_lishi = bchuzhong_dili = bchuzhong_shenwu = bchuzhong_jiankang = false;
        // The other 13 flags; together with the line above every one of the 27 selection flags is
        // cleared.
        bgaozhong_yuwen = bgaozhong_shuxue = bgaozhong_yingyu = bgaozhong_yingyue = bgaozhong_meishu = bgaozhong_pingde = bgaozhong_huaxue
                = bgaozhong_wuli = bgaozhong_lishi = bgaozhong_dili = bgaozhong_shenwu = bgaozhong_jiankang = bgaozhong_xinxi = false;
    }
}
