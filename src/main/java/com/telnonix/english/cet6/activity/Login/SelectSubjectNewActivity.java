/*
 * Lets the user pick any set of exam subjects and saves that choice. onCreate reads the stored
 * SUBJECTS preference string, sets one boolean per subject by substring search, colours each
 * subject TextView from its flag and gives each a click toggle. Each toggle flips its flag,
 * appends or removes a 、-prefixed subject name in strSubject and recolours its view through
 * changedButtonStatic, so the flag, the string and the colour change together. The agree button
 * writes strSubject back only when it differs from the stored value and reports through
 * DataManager's isSubjectChanged whether it did. The cancel button leaves the preference untouched
 * and reports no change; both buttons then finish the activity.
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
 * Holds the whole selection in memory while open: one boolean per subject plus the joined string
 * strSubject. Nothing is saved until the agree button is pressed. onCreate rebuilds all state from
 * the preference each time the activity is created, so selections that were not confirmed are not
 * kept across a recreation.
 */
public class SelectSubjectNewActivity extends AppCompatActivity
{
    /**
     * Each flag records whether its subject name is in strSubject. The toggle handlers keep the
     * flag and the string in step: they flip the flag and edit the string in the same click.
     */
    boolean bcet4,bcet6;
    boolean bjurismaster01, bjurismaster02, bmedical00, bmedical01, bmedical02, bpsychology, bjsjky,boneps;
    boolean bjinji, bjinrong, bmba;
    boolean bpolitics;
    boolean benglish01, benglish02;
    boolean  bmaths01,  bmaths02,  bmaths03;
    boolean  beducation311,  beducation333;
    boolean bhanshuo,bonems,bonewps,bthreeweb,bthreesql;


    /**
     * Flags for the 二级 subjects. Like the others, each starts from a contains() test on the stored
     * string and is then changed only by its own view's click handler.
     */
    boolean  btwojichu,btwoms,btwowps,btwopy,btwoc,btwocplus,btwojava,btwosql,btwoaccess,btwoweb,btwovb;
    boolean bhistory;
    /**
     * The working selection, built as a series of 、-prefixed names such as "、英语四级、考研政治". The agree
     * handler compares it with the stored preference to decide whether anything changed.
     */
    String strSubject="";

    /**
     * The confirm and dismiss buttons. They are looked up after the subject views have been
     * coloured, because they take no part in the colouring.
     */
    TextView tv_agree,tv_cancel;
    /**
     * One clickable TextView per subject. Each is paired with the flag of the same suffix in its
     * click handler and in changedButtonStatic.
     */
    TextView tv_cet4,tv_cet6,tv_one_ms,tv_one_wps,tv_one_ps;
    TextView tv_english01,tv_english02,tv_politics,
            tv_jurismaster01,tv_jurismaster02,tv_medical01,  tv_medical02,tv_medical00,
            tv_psychology,tv_jinji,tv_jinrong,tv_mba,tv_education311,tv_education333,
            tv_maths01,tv_maths02,tv_maths03,tv_jsjky,tv_history,tv_hanshuo,
            tv_two_cplus,tv_two_py,tv_two_jichu,tv_two_ms,tv_two_wps,tv_two_c,
            tv_two_java,tv_two_sql,tv_two_access,tv_two_web,tv_two_vb,
            tv_three_web,tv_three_sql;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below. Without it every lookup would
        // return null.
        setContentView(R.layout.subject_new_layout);

        // Every subject view is found before the colouring block starts. changedButtonStatic skips
        // a null view, so a view colours only if it has already been looked up.
        tv_cet4=findViewById(R.id.tv_cet4);
        tv_cet6=findViewById(R.id.tv_cet6);
        tv_english01=findViewById(R.id.tv_english01);
        tv_english02=findViewById(R.id.tv_english02);
        tv_politics=findViewById(R.id.tv_politics);
        tv_maths01=findViewById(R.id.tv_maths01);
        tv_maths02=findViewById(R.id.tv_maths02);
        tv_maths03=findViewById(R.id.tv_maths03);
        tv_mba=findViewById(R.id.tv_mba);
        tv_jinji=findViewById(R.id.tv_jinji);
        tv_jinrong=findViewById(R.id.tv_jinrong);
        tv_jurismaster01=findViewById(R.id.tv_jurismaster01);
        tv_jurismaster02=findViewById(R.id.tv_jurismaster02);
        tv_education333=findViewById(R.id.tv_education333);
        tv_education311=findViewById(R.id.tv_education311);
        tv_medical00=findViewById(R.id.tv_medical00);
        tv_medical01=findViewById(R.id.tv_medical01);
        tv_medical02=findViewById(R.id.tv_medical02);
        tv_psychology=findViewById(R.id.tv_psychology);
        tv_jsjky=findViewById(R.id.tv_jsjky);
        tv_history=findViewById(R.id.tv_history);
        tv_hanshuo=findViewById(R.id.tv_hanshuo);

        // The computer exam views, found the same way as the postgraduate ones above.
        tv_one_ms=findViewById(R.id.tv_one_ms);
        tv_one_wps=findViewById(R.id.tv_one_wps);
        tv_one_ps=findViewById(R.id.tv_one_ps);
        tv_two_jichu=findViewById(R.id.tv_two_jichu);
        tv_two_ms=findViewById(R.id.tv_two_ms);
        tv_two_wps=findViewById(R.id.tv_two_wps);
        tv_two_py=findViewById(R.id.tv_two_py);
        tv_two_c=findViewById(R.id.tv_two_c);
        tv_two_cplus=findViewById(R.id.tv_two_cplus);
        tv_two_java=findViewById(R.id.tv_two_java);
        tv_two_sql=findViewById(R.id.tv_two_sql);
        tv_two_access=findViewById(R.id.tv_two_access);
        tv_two_web=findViewById(R.id.tv_two_web);
        tv_two_vb=findViewById(R.id.tv_two_vb);
        tv_three_web=findViewById(R.id.tv_three_web);
        tv_three_sql=findViewById(R.id.tv_three_sql);


        // The empty default means that, with nothing stored, every contains() test below is false.
        // Every subject then starts unselected and grey.
        strSubject=SPUtils.getPrefString("SUBJECTS","");

        // Each test is a plain substring search, so a name counts as selected wherever it appears
        // in the string, with or without a leading 、. For example, a stored "、英语四级、考研政治" sets
        // bcet4 and bpolitics and leaves the rest false.
        if(strSubject.contains("英语四级"))
            bcet4=true;
        else
            bcet4=false;

        if(strSubject.contains("英语六级") )
            bcet6=true;
        else
            bcet6=false;

        if(strSubject.contains("考研英语一"))
            benglish01=true;
        else
            benglish01=false;

        if(strSubject.contains("考研英语二"))
            benglish02=true;
        else
            benglish02=false;

        if(strSubject.contains("考研政治") )
            bpolitics=true;
        else
            bpolitics=false;

        if(strSubject.contains("考研数学一")  )
            bmaths01=true;
        else
            bmaths01=false;


        if(strSubject.contains("考研数学二"))
            bmaths02=true;
        else
            bmaths02=false;

        if(strSubject.contains("考研数学三")  )
            bmaths03=true;
        else
            bmaths03=false;

        if(strSubject.contains("管理学联考") )
            bmba=true;
        else
            bmba=false;

        if(strSubject.contains("经济学联考")   )
            bjinji=true;
        else
            bjinji=false;

        if(strSubject.contains("金融学联考") )
            bjinrong=true;
        else
            bjinrong=false;

        if(strSubject.contains("教育学333")  )
            beducation333=true;
        else
            beducation333=false;

        if(strSubject.contains("教育学311"))
            beducation311=true;
        else
            beducation311=false;

        if(strSubject.contains("护理综合")  )
            bmedical00=true;
        else
            bmedical00=false;


        if(strSubject.contains("中医考研")  )
            bmedical01=true;
        else
            bmedical01=false;


        if(strSubject.contains("西医考研")  )
            bmedical02=true;
        else
            bmedical02=false;


        if(strSubject.contains("心理学考研")  )
            bpsychology=true;
        else
            bpsychology=false;


        if(strSubject.contains("非法学考研") )
            bjurismaster01=true;
        else
            bjurismaster01=false;

        // "法学&考研" and "非法学考研" do not overlap as substrings because of the &. The two law flags are
        // therefore set independently of each other.
        if(strSubject.contains("法学&考研") )
            bjurismaster02=true;
        else
            bjurismaster02=false;

        if(strSubject.contains("计算机考研") )
            bjsjky=true;
        else
            bjsjky=false;

        if(strSubject.contains("历史学考研") )
            bhistory=true;
        else
            bhistory=false;

        if(strSubject.contains("汉硕考研") )
            bhanshuo=true;
        else
            bhanshuo=false;

        // "一级Office" and "二级Office" differ in their first character. So the level-one and
        // level-two Office flags cannot match each other's entries.
        if(strSubject.contains("一级Office") )
            bonems=true;
        else
            bonems=false;

        if(strSubject.contains("一级WPS") )
            bonewps=true;
        else
            bonewps=false;



        if(strSubject.contains("一级Photoshop") )
            boneps=true;
        else
            boneps=false;

        if(strSubject.contains("二级公共基础") )
            btwojichu=true;
        else
            btwojichu=false;


        if(strSubject.contains("二级Office") )
            btwoms=true;
        else
            btwoms=false;

        if(strSubject.contains("二级WPS") )
            btwowps=true;
        else
            btwowps=false;

        if(strSubject.contains("二级Python") )
            btwopy=true;
        else
            btwopy=false;

        if(strSubject.contains("二级C语言") )
            btwoc=true;
        else
            btwoc=false;


        if(strSubject.contains("二级C++") )
            btwocplus=true;
        else
            btwocplus=false;


        if(strSubject.contains("二级JAVA") )
            btwojava=true;
        else
            btwojava=false;

        if(strSubject.contains("二级SQL") )
            btwosql=true;
        else
            btwosql=false;

        // The search text is "二级Acces". The toggle further down stores "、二级Access", which contains
        // it, so a saved Access entry sets this flag.
        if(strSubject.contains("二级Acces") )
            btwoaccess=true;
        else
            btwoaccess=false;


        if(strSubject.contains("二级VB") )
            btwovb=true;
        else
            btwovb=false;

        if(strSubject.contains("二级Web") )
            btwoweb=true;
        else
            btwoweb=false;

        if(strSubject.contains("三级网络技术") )
            bthreeweb=true;
        else
            bthreeweb=false;



        if(strSubject.contains("三级数据库设计"))
            bthreesql=true;
        else
            bthreesql=false;



        // The initial colours come from the flags parsed above. The same method is called again
        // after every toggle, which keeps the view matching its flag.
        changedButtonStatic(tv_cet4,bcet4);
        changedButtonStatic(tv_cet6,bcet6);
        changedButtonStatic(tv_english01,benglish01);
        changedButtonStatic(tv_english02,benglish02);
        changedButtonStatic(tv_politics,bpolitics);
        changedButtonStatic(tv_maths01,bmaths01);
        changedButtonStatic(tv_maths02,bmaths02);
        changedButtonStatic(tv_maths03,bmaths03);
        changedButtonStatic(tv_mba,bmba);
        changedButtonStatic(tv_jinji,bjinji);
        changedButtonStatic(tv_jinrong,bjinrong);
        changedButtonStatic(tv_jurismaster01,bjurismaster01);
        changedButtonStatic(tv_jurismaster02,bjurismaster02);
        changedButtonStatic(tv_education333,beducation333);
        changedButtonStatic(tv_education311,beducation311);
        changedButtonStatic(tv_medical00,bmedical00);
        changedButtonStatic(tv_medical01,bmedical01);
        changedButtonStatic(tv_medical02,bmedical02);
        changedButtonStatic(tv_psychology,bpsychology);
        changedButtonStatic(tv_jsjky,bjsjky);
        changedButtonStatic(tv_history,bhistory);
        changedButtonStatic(tv_hanshuo,bhanshuo);

        changedButtonStatic(tv_one_ms,bonems);
        changedButtonStatic(tv_one_wps,bonewps);
        changedButtonStatic(tv_one_ps,boneps);


        changedButtonStatic(tv_two_jichu,btwojichu);
        changedButtonStatic(tv_two_ms,btwoms);
        changedButtonStatic(tv_two_wps,btwowps);
        changedButtonStatic(tv_two_py,btwopy);
        changedButtonStatic(tv_two_c,btwoc);
        changedButtonStatic(tv_two_cplus,btwocplus);
        changedButtonStatic(tv_two_java,btwojava);
        changedButtonStatic(tv_two_sql,btwosql);
        changedButtonStatic(tv_two_access,btwoaccess);
        changedButtonStatic(tv_two_web,btwoweb);
        changedButtonStatic(tv_two_vb,btwovb);

        changedButtonStatic(tv_three_web,bthreeweb);
        changedButtonStatic(tv_three_sql,bthreesql);


        // Looked up here, after the colouring, and given listeners at the end of onCreate.
        tv_agree=findViewById(R.id.tv_agree);
        tv_cancel=findViewById(R.id.tv_cancel);



        // Toggle for the first subject; every subject handler below follows the same three steps.
        // Worked example starting from an empty string: tapping 四级 gives "、英语四级", tapping 六级 then
        // gives "、英语四级、英语六级", and tapping 四级 again gives "、英语六级".
        tv_cet4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The current flag decides the direction: true means remove the subject, false
                // means add it.
                if(bcet4)
                {
                    bcet4=false;
                    // Removal matches the name only when it is preceded by 、, which is how every
                    // entry added on this screen is stored. String.replace removes every
                    // occurrence, so repeated copies also disappear.
                    strSubject=strSubject.replace("、英语四级","");
                }
                else
                {
                    bcet4=true;
                    // Appending always adds the 、 separator before the name. The string never
                    // needs a first-entry special case, and the removal text above matches what
                    // was added.
                    strSubject+="、英语四级";
                }
                // Recolouring after the string update keeps the visible state equal to the flag
                // that was just set.
                changedButtonStatic(tv_cet4,bcet4);
            }
        });


        // Same add-or-remove toggle for 六级, working on the same shared strSubject.
        tv_cet6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(bcet6)
                {
                    bcet6=false;
                    strSubject=strSubject.replace("、英语六级","");
                }
                else
                {
                    bcet6=true;
                    strSubject+="、英语六级";
                }
                changedButtonStatic(tv_cet6,bcet6);
            }
        });


        // The postgraduate English toggles edit their own names only. "、考研英语一" and "、考研英语二" differ
        // in the last character, so removing one leaves the other in place.
        tv_english01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish01)
                {
                    benglish01=false;
                    strSubject=strSubject.replace("、考研英语一","");
                }
                else
                {
                    benglish01=true;
                    strSubject+="、考研英语一";
                }
                changedButtonStatic(tv_english01,benglish01);
            }
        });

        tv_english02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish02)
                {
                    benglish02=false;
                    strSubject=strSubject.replace("、考研英语二","");
                }
                else
                {
                    benglish02=true;
                    strSubject+="、考研英语二";
                }
                changedButtonStatic(tv_english02,benglish02);
            }
        });

        tv_politics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpolitics)
                {
                    bpolitics=false;
                    strSubject=strSubject.replace("、考研政治","");
                }
                else
                {
                    bpolitics=true;
                    strSubject+="、考研政治";
                }
                changedButtonStatic(tv_politics,bpolitics);
            }
        });


        tv_maths01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths01)
                {
                    bmaths01=false;
                    // Removing "、考研数学一" does not touch "、考研数学二" or "、考研数学三". The three maths flags
                    // can therefore be held together.
                    strSubject=strSubject.replace("、考研数学一","");
                }
                else
                {
                    bmaths01=true;
                    strSubject+="、考研数学一";
                }
                changedButtonStatic(tv_maths01,bmaths01);
            }
        });


        tv_maths02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths02)
                {
                    bmaths02=false;
                    strSubject=strSubject.replace("、考研数学二","");
                }
                else
                {
                    bmaths02=true;
                    strSubject+="、考研数学二";
                }
                changedButtonStatic(tv_maths02,bmaths02);
            }
        });

        tv_maths03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths03)
                {
                    bmaths03=false;
                    strSubject=strSubject.replace("、考研数学三","");
                }
                else
                {
                    bmaths03=true;
                    strSubject+="、考研数学三";
                }
                changedButtonStatic(tv_maths03,bmaths03);
            }
        });

        tv_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmba)
                {
                    bmba=false;
                    strSubject=strSubject.replace("、管理学联考","");
                }
                else
                {
                    bmba=true;
                    strSubject+="、管理学联考";
                }
                changedButtonStatic(tv_mba,bmba);
            }
        });

        tv_jinji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjinji)
                {
                    bjinji=false;
                    strSubject=strSubject.replace("、经济学联考","");
                }
                else
                {
                    bjinji=true;
                    strSubject+="、经济学联考";
                }
                changedButtonStatic(tv_jinji,bjinji);
            }
        });


        tv_jinrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjinrong)
                {
                    bjinrong=false;
                    strSubject=strSubject.replace("、金融学联考","");
                }
                else
                {
                    bjinrong=true;
                    strSubject+="、金融学联考";
                }
                changedButtonStatic(tv_jinrong,bjinrong);
            }
        });


        tv_jurismaster01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster01)
                {
                    bjurismaster01=false;
                    // This removal text is not a substring of "、法学&考研", and the reverse is also
                    // true. So deselecting either law subject keeps the other.
                    strSubject=strSubject.replace("、非法学考研","");
                }
                else
                {
                    bjurismaster01=true;
                    strSubject+="、非法学考研";
                }
                changedButtonStatic(tv_jurismaster01,bjurismaster01);
            }
        });

        tv_jurismaster02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster02)
                {
                    bjurismaster02=false;
                    // The & is an ordinary character for String.replace, which matches literal
                    // text and not patterns.
                    strSubject=strSubject.replace("、法学&考研","");
                }
                else
                {
                    bjurismaster02=true;
                    strSubject+="、法学&考研";
                }
                changedButtonStatic(tv_jurismaster02,bjurismaster02);
            }
        });



        tv_education333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beducation333)
                {
                    beducation333=false;
                    // "、教育学333" and "、教育学311" share the prefix 教育学 but differ after it. Each
                    // replace therefore removes only its own entry.
                    strSubject=strSubject.replace("、教育学333","");
                }
                else
                {
                    beducation333=true;
                    strSubject+="、教育学333";
                }
                changedButtonStatic(tv_education333,beducation333);
            }
        });


        tv_education311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(beducation311)
                {
                    beducation311=false;
                    strSubject=strSubject.replace("、教育学311","");
                }
                else
                {
                    beducation311=true;
                    strSubject+="、教育学311";
                }
                changedButtonStatic(tv_education311,beducation311);
            }
        });



        tv_medical00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical00)
                {
                    bmedical00=false;
                    strSubject=strSubject.replace("、护理综合","");
                }
                else
                {
                    bmedical00=true;
                    strSubject+="、护理综合";
                }
                changedButtonStatic(tv_medical00,bmedical00);
            }
        });



        tv_medical01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical01)
                {
                    bmedical01=false;
                    strSubject=strSubject.replace("、中医考研","");
                }
                else
                {
                    bmedical01=true;
                    strSubject+="、中医考研";
                }
                changedButtonStatic(tv_medical01,bmedical01);
            }
        });

        tv_medical02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical02)
                {
                    bmedical02=false;
                    strSubject=strSubject.replace("、西医考研","");
                }
                else
                {
                    bmedical02=true;
                    strSubject+="、西医考研";
                }
                changedButtonStatic(tv_medical02,bmedical02);
            }
        });

        tv_psychology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpsychology)
                {
                    bpsychology=false;
                    strSubject=strSubject.replace("、心理学考研","");
                }
                else
                {
                    bpsychology=true;
                    strSubject+="、心理学考研";
                }
                changedButtonStatic(tv_psychology,bpsychology);
            }
        });

        tv_jsjky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjsjky)
                {
                    bjsjky=false;
                    strSubject=strSubject.replace("、计算机考研","");
                }
                else
                {
                    bjsjky=true;
                    strSubject+="、计算机考研";
                }
                changedButtonStatic(tv_jsjky,bjsjky);
            }
        });


        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhistory)
                {
                    bhistory=false;
                    strSubject=strSubject.replace("、历史学考研","");
                }
                else
                {
                    bhistory=true;
                    strSubject+="、历史学考研";
                }
                changedButtonStatic(tv_history,bhistory);
            }
        });


        tv_hanshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhanshuo)
                {
                    bhanshuo=false;
                    strSubject=strSubject.replace("、汉硕考研","");
                }
                else
                {
                    bhanshuo=true;
                    strSubject+="、汉硕考研";
                }
                changedButtonStatic(tv_hanshuo,bhanshuo);
            }
        });



        tv_one_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bonems)
                {
                    bonems=false;
                    // Only the level-one Office entry is removed. The leading "、一级" cannot match
                    // the stored "、二级Office".
                    strSubject=strSubject.replace("、一级Office","");
                }
                else
                {
                    bonems=true;
                    strSubject+="、一级Office";
                }
                changedButtonStatic(tv_one_ms,bonems);
            }
        });


        tv_one_wps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bonewps)
                {
                    bonewps=false;
                    strSubject=strSubject.replace("、一级WPS","");
                }
                else
                {
                    bonewps=true;
                    strSubject+="、一级WPS";
                }
                changedButtonStatic(tv_one_wps,bonewps);
            }
        });

        tv_one_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boneps)
                {
                    boneps=false;
                    strSubject=strSubject.replace("、一级Photoshop","");
                }
                else
                {
                    boneps=true;
                    strSubject+="、一级Photoshop";
                }
                changedButtonStatic(tv_one_ps,boneps);
            }
        });


        tv_two_jichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwojichu)
                {
                    btwojichu=false;
                    strSubject=strSubject.replace("、二级公共基础","");
                }
                else
                {
                    btwojichu=true;
                    strSubject+="、二级公共基础";
                }
                changedButtonStatic(tv_two_jichu,btwojichu);
            }
        });


        tv_two_ms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoms)
                {
                    btwoms=false;
                    // Mirror of the level-one handler: it removes only "、二级Office" and leaves
                    // "、一级Office" alone.
                    strSubject=strSubject.replace("、二级Office","");
                }
                else
                {
                   btwoms=true;
                    strSubject+="、二级Office";
                }
                changedButtonStatic(tv_two_ms,btwoms);
            }
        });


        tv_two_wps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwowps)
                {
                    btwowps=false;
                    strSubject=strSubject.replace("、二级WPS","");
                }
                else
                {
                    btwowps=true;
                    strSubject+="、二级WPS";
                }
                changedButtonStatic(tv_two_wps,btwowps);
            }
        });

        tv_two_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwopy)
                {
                    btwopy=false;
                    strSubject=strSubject.replace("、二级Python","");
                }
                else
                {
                    btwopy=true;
                    strSubject+="、二级Python";
                }
                changedButtonStatic(tv_two_py,btwopy);
            }
        });


        tv_two_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoc)
                {
                    btwoc=false;
                    strSubject=strSubject.replace("、二级C语言","");
                }
                else
                {
                    btwoc=true;
                    strSubject+="、二级C语言";
                }
                changedButtonStatic(tv_two_c,btwoc);
            }
        });

        tv_two_cplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwocplus)
                {
                    btwocplus=false;
                    // The + signs in "二级C++" are matched literally, since replace(CharSequence,
                    // CharSequence) does no regex parsing. Removing "、二级C++" also leaves "、二级C语言"
                    // intact, because the texts differ after "二级C".
                    strSubject=strSubject.replace("、二级C++","");
                }
                else
                {
                    btwocplus=true;
                    strSubject+="、二级C++";
                }
                changedButtonStatic(tv_two_cplus,btwocplus);
            }
        });


        tv_two_java.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwojava)
                {
                    btwojava=false;
                    strSubject=strSubject.replace("、二级JAVA","");
                }
                else
                {
                    btwojava=true;
                    strSubject+="、二级JAVA";
                }
                changedButtonStatic(tv_two_java,btwojava);
            }
        });

        tv_two_sql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwosql)
                {
                    btwosql=false;
                    strSubject=strSubject.replace("、二级SQL","");
                }
                else
                {
                    btwosql=true;
                    strSubject+="、二级SQL";
                }
                changedButtonStatic(tv_two_sql,btwosql);
            }
        });



        tv_two_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoaccess)
                {
                    btwoaccess=false;
                    // The full name "、二级Access" is what gets added and removed here. A string
                    // built on this screen therefore also passes the shorter "二级Acces" test when
                    // it is read back.
                    strSubject=strSubject.replace("、二级Access","");
                }
                else
                {
                    btwoaccess=true;
                    strSubject+="、二级Access";
                }
                changedButtonStatic(tv_two_access,btwoaccess);
            }
        });


        tv_two_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwoweb)
                {
                    btwoweb=false;
                    strSubject=strSubject.replace("、二级Web","");
                }
                else
                {
                    btwoweb=true;
                    strSubject+="、二级Web";
                }
                changedButtonStatic(tv_two_web,btwoweb);
            }
        });


        tv_two_vb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btwovb)
                {
                    btwovb=false;
                    strSubject=strSubject.replace("、二级VB","");
                }
                else
                {
                    btwovb=true;
                    strSubject+="、二级VB";
                }
                changedButtonStatic(tv_two_vb,btwovb);
            }
        });



        tv_three_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bthreeweb)
                {
                   bthreeweb=false;
                    strSubject=strSubject.replace("、三级网络技术","");
                }
                else
                {
                    bthreeweb=true;
                    strSubject+="、三级网络技术";
                }
                changedButtonStatic(tv_three_web,bthreeweb);
            }
        });


        tv_three_sql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bthreesql)
                {
                    bthreesql=false;
                    // This is the last subject toggle. Every handler edits only strSubject and its
                    // own flag, so the order in which subjects are tapped decides the order of
                    // names in the string.
                    strSubject=strSubject.replace("、三级数据库设计","");
                }
                else
                {
                    bthreesql=true;
                    strSubject+="、三级数据库设计";
                }
                changedButtonStatic(tv_three_sql,bthreesql);
            }
        });




        // Confirms the selection. The stored preference is reread rather than kept from onCreate,
        // so the comparison is against whatever is stored at the moment of the tap.
        tv_agree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String strSubjectSP=SPUtils.getPrefString("SUBJECTS","");
                // The comparison is exact string equality, so the order of names matters.
                // Selecting then deselecting a subject restores the original text and counts as no
                // change. But a stored "、英语六级、英语四级" against a rebuilt "、英语四级、英语六级" counts as
                // changed and is saved again.
                if(!strSubjectSP.equals(strSubject))
                {
                    SPUtils.setPrefString("SUBJECTS",strSubject);
                    // The flag is set on the shared DataManager instance, and the handler then
                    // finishes the activity. Whatever reads isSubjectChanged after this screen
                    // closes sees the result of this comparison.
                    DataManager.Instance().isSubjectChanged=true;
                }
                else
                    DataManager.Instance().isSubjectChanged=false;

                // The flag is set in both branches before finishing. The value left in DataManager
                // always reflects this tap, never an earlier one.
                finish();
            }
        });

        // Discards the in-memory selection. The preference is never written on this path, so the
        // stored subjects stay as they were when the screen opened.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared explicitly, so a true value left over from an earlier confirm does not
                // survive a cancel.
                DataManager.Instance().isSubjectChanged=false;
                finish();
            }
        });


    }


    /**
     * Shows a subject's state as a background colour: main_color when selected,
     * gray_btn_bg_pressed_color when not. The click handlers and onCreate all call it with the
     * flag they have just set or parsed.
     */
    public void changedButtonStatic(TextView tv,boolean isSelect)
    {
        // A null view is skipped silently, so a subject whose view was not found gets no colouring
        // from this method.
        if(tv!=null)
        {
            // The colour resources are resolved on every call, so each recolour reads their
            // current values.
            if(isSelect)
                tv.setBackgroundColor(getResources().getColor(R.color.main_color));
            else
                tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        }
    }



}
