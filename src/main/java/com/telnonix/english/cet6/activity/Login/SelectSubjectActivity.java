/*
 * Lets the user pick which exam subjects to study by toggling a grid of text buttons, then saves
 * the choice on confirm. The saved selection is one preference string under the key "SUBJECTS",
 * holding subject names each preceded by "、". onCreate loads that string and derives one boolean
 * per subject from it. It then paints every button and wires click handlers that flip a boolean
 * and edit the in-memory string together. Nothing is written until tv_agree is pressed, which
 * stores the string only if it differs from the saved one and reports the outcome through
 * DataManager's isSubjectChanged flag; tv_cancel leaves the saved value untouched.
 */
package com.telnonix.english.cet6.activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

public class SelectSubjectActivity extends AppCompatActivity {
    /**
     * One view per subject button, plus the confirm and cancel buttons; all are bound in onCreate,
     * so none can be used before it runs.
     */
    TextView tv_cet4;
    TextView tv_cet6;
    TextView tv_english;
    TextView tv_politics;
    TextView tv_maths;
    TextView tv_mba;
    TextView tv_jurismaster;
    TextView tv_education333;
    TextView tv_education311;
    TextView tv_medical;
    TextView tv_psychology;
    TextView tv_jsjky;
    TextView tv_history;
    TextView tv_hanshuo;
    TextView tv_one;
    TextView tv_ncre;
    TextView tv_concept_1;
    TextView tv_concept_2;
    TextView tv_concept_3;
    TextView tv_concept_4;
    TextView tv_agree;
    TextView tv_cancel;


    /**
     * Selection flags, one per subject button. Each must stay in step with whether its "、name"
     * token is in strSubject, because the click handlers choose between removing and appending by
     * reading the flag rather than the string.
     */
    boolean bcet4;
    boolean bcet6;
    boolean benglish;
    boolean bpolitics;
    boolean bmaths;
    boolean bmba;
    boolean be333ducation;
    boolean be311ducation;
    boolean bmedical;
    boolean bpsychology;
    boolean bjsjky;
    boolean bhistory;
    boolean bhanshuo;
    boolean bone;
    boolean bncre;
    boolean bconcept_1;
    boolean bconcept_2;
    boolean bconcept_3;
    boolean bconcept_4;
    boolean bjurismaster;
    /**
     * Working copy of the selection, edited by every click and compared against the stored
     * preference on confirm; it starts as the saved value and only reaches storage through
     * tv_agree.
     */
    String strSubject;

    /**
     * Gives strSubject a non-null value before onCreate replaces it with the stored selection.
     */
    public SelectSubjectActivity() {
        strSubject = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id looked up below must exist in subject_layout; findViewById returns null for a
        // missing id, and the later setOnClickListener or setBackgroundColor call on that view
        // would then throw.
        setContentView(R.layout.subject_layout);

        tv_cet4 = findViewById(R.id.tv_cet4);
        tv_cet6 = findViewById(R.id.tv_cet6);
        tv_english = findViewById(R.id.tv_english);
        tv_politics = findViewById(R.id.tv_politics);
        tv_maths = findViewById(R.id.tv_maths);
        tv_mba = findViewById(R.id.tv_mba);
        tv_jurismaster = findViewById(R.id.tv_jurismaster);
        tv_education333 = findViewById(R.id.tv_education333);
        tv_education311 = findViewById(R.id.tv_education311);
        tv_medical = findViewById(R.id.tv_medical);
        tv_psychology = findViewById(R.id.tv_psychology);
        tv_jsjky = findViewById(R.id.tv_jsjky);
        tv_history = findViewById(R.id.tv_history);
        // the 汉硕 button lives under the tv_medical00 id in the layout
        tv_hanshuo = findViewById(R.id.tv_medical00);
        tv_one = findViewById(R.id.tv_one);
        tv_ncre = findViewById(R.id.tv_ncre);
        tv_concept_1= findViewById(R.id.tv_concept_1);
        tv_concept_2= findViewById(R.id.tv_concept_2);
        tv_concept_3= findViewById(R.id.tv_concept_3);
        tv_concept_4= findViewById(R.id.tv_concept_4);

        // With nothing saved the default "" makes every contains test below false, so all buttons
        // start unselected.
        strSubject = SPUtils.getPrefString("SUBJECTS", "");
        // Each flag comes from a plain substring test, so order and delimiters in the stored
        // string do not matter. For example, "、英语四级、考研数学" sets bcet4 and bmaths and leaves the
        // rest false.
        if(strSubject.contains("英语四级"))
            bcet4 = true;
        else
            bcet4 = false;
        if(strSubject.contains("英语六级"))
            bcet6 = true;
        else
            bcet6 = false;
        if(strSubject.contains("考研英语"))
            benglish = true;
        else
            benglish = false;
        if(strSubject.contains("考研政治"))
            bpolitics = true;
        else
            bpolitics = false;
        if(strSubject.contains("考研数学"))
            bmaths = true;
        else
            bmaths = false;
        if(strSubject.contains("管理学联考"))
            bmba = true;
        else
            bmba = false;
        if(strSubject.contains("教育学333"))
            be333ducation = true;
        else
            be333ducation = false;
        if(strSubject.contains("教育学311"))
            be311ducation = true;
        else
            be311ducation = false;
        if(strSubject.contains("医学考研"))
            bmedical = true;
        else
            bmedical = false;
        if(strSubject.contains("心理学考研"))
            bpsychology = true;
        else
            bpsychology = false;
        if(strSubject.contains("法硕考研"))
            bjurismaster = true;
        else
            bjurismaster= false;

        if(strSubject.contains("计算机考研"))
            bjsjky = true;
        else
            bjsjky = false;

        if(strSubject.contains("历史学考研"))
            bhistory = true;
        else
            bhistory = false;

        if(strSubject.contains("汉硕考研"))
            bhanshuo = true;
        else
            bhanshuo = false;

        if(strSubject.contains("计算机一级"))
            bone = true;
        else
            bone = false;

        if(strSubject.contains("计算机二级"))
            bncre = true;
        else
            bncre = false;

        if(strSubject.contains("新概念一"))
            bconcept_1 = true;
        else
            bconcept_1 = false;

        if(strSubject.contains("新概念二"))
            bconcept_2= true;
        else
            bconcept_2 = false;

        if(strSubject.contains("新概念三"))
            bconcept_3= true;
        else
            bconcept_3 = false;

        if(strSubject.contains("新概念四"))
            bconcept_4= true;
        else
            bconcept_4 = false;

        // Paints the loaded state before any click can happen, so each button's colour matches its
        // flag from the first frame.
        changedButtonStatic(tv_cet4, bcet4);
        changedButtonStatic(tv_cet6, bcet6);
        changedButtonStatic(tv_english, benglish);
        changedButtonStatic(tv_politics, bpolitics);
        changedButtonStatic(tv_maths, bmaths);
        changedButtonStatic(tv_mba, bmba);
        changedButtonStatic(tv_jurismaster, bjurismaster);
        changedButtonStatic(tv_education333, be333ducation);
        changedButtonStatic(tv_education311, be311ducation);
        changedButtonStatic(tv_medical, bmedical);
        changedButtonStatic(tv_psychology, bpsychology);
        changedButtonStatic(tv_jsjky, bjsjky);
        changedButtonStatic(tv_history, bhistory);
        changedButtonStatic(tv_hanshuo, bhanshuo);
        changedButtonStatic(tv_one, bone);
        changedButtonStatic(tv_ncre, bncre);
        changedButtonStatic(tv_concept_1, bconcept_1);
        changedButtonStatic(tv_concept_2, bconcept_2);
        changedButtonStatic(tv_concept_3, bconcept_3);
        changedButtonStatic(tv_concept_4, bconcept_4);

        // The two action buttons are only needed for their listeners, so they are bound here
        // rather than with the subject buttons.
        tv_agree = findViewById(R.id.tv_agree);
        tv_cancel = findViewById(R.id.tv_cancel);

        // Every subject handler below follows the same toggle: a selected subject has its "、name"
        // token removed, and an unselected one gets it appended. The flag flips and the button is
        // repainted in the same click. Tracing from "、英语四级、考研数学", a tap here gives "、考研数学", and a
        // second tap gives "、考研数学、英语四级".
        tv_cet4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bcet4)
                {
                    bcet4 = false;
                    // String.replace removes every occurrence of the token, not just the first.
                    strSubject = strSubject.replace("、英语四级", "");
                }
                else {
                    bcet4 = true;
                    // Appends at the end with the leading "、", which keeps the
                    // one-delimiter-per-name format that the removal branch matches on.
                    strSubject += "、英语四级";
                }
                changedButtonStatic(tv_cet4, bcet4);
            }
        });

        tv_cet6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bcet6)
                {
                    bcet6 = false;
                    strSubject = strSubject.replace("、英语六级", "");
                }
                else {
                    bcet6 = true;
                    strSubject += "、英语六级";
                }
                changedButtonStatic(tv_cet6, bcet6);
            }
        });

        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(benglish)
                {
                    benglish = false;
                    strSubject = strSubject.replace("、考研英语", "");
                }
                else {
                    benglish = true;
                    strSubject += "、考研英语";
                }
                changedButtonStatic(tv_english, benglish);
            }
        });

        tv_politics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpolitics)
                {
                    bpolitics = false;
                    strSubject = strSubject.replace("、考研政治", "");
                }
                else {
                    bpolitics = true;
                    strSubject += "、考研政治";
                }
                changedButtonStatic(tv_politics, bpolitics);
            }
        });

        // Same toggle as above for the "考研数学" token; removal and append must use the identical
        // token, or a deselect would leave the name in the string.
        tv_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmaths)
                {
                    bmaths = false;
                    strSubject = strSubject.replace("、考研数学", "");
                }
                else {
                    bmaths = true;
                    strSubject += "、考研数学";
                }
                changedButtonStatic(tv_maths, bmaths);
            }
        });

        tv_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmba)
                {
                    bmba = false;
                    strSubject = strSubject.replace("、管理学联考", "");
                }
                else {
                    bmba = true;
                    strSubject += "、管理学联考";
                }
                changedButtonStatic(tv_mba, bmba);
            }
        });

        tv_jurismaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjurismaster)
                {
                    bjurismaster = false;
                    strSubject = strSubject.replace("、法硕考研", "");
                }
                else {
                    bjurismaster = true;
                    strSubject += "、法硕考研";
                }
                changedButtonStatic(tv_jurismaster, bjurismaster);
            }
        });
        
        // Education 333 and 311 use separate tokens and separate flags, so both can be selected at
        // the same time.
        tv_education333.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(be333ducation)
                {
                    be333ducation = false;
                    strSubject = strSubject.replace("、教育学333", "");
                }
                else {
                    be333ducation = true;
                    strSubject += "、教育学333";
                }
                changedButtonStatic(tv_education333, be333ducation);
            }
        });

        tv_education311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(be311ducation)
                {
                    be311ducation = false;
                    strSubject = strSubject.replace("、教育学311", "");
                }
                else {
                    be311ducation = true;
                    strSubject += "、教育学311";
                }
                changedButtonStatic(tv_education311, be311ducation);
            }
        });

        tv_medical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bmedical)
                {
                    bmedical = false;
                    strSubject = strSubject.replace("、医学考研", "");
                }
                else {
                    bmedical = true;
                    strSubject += "、医学考研";
                }
                changedButtonStatic(tv_medical, bmedical);
            }
        });

        tv_psychology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bpsychology)
                {
                    bpsychology = false;
                    strSubject = strSubject.replace("、心理学考研", "");
                }
                else {
                    bpsychology = true;
                    strSubject += "、心理学考研";
                }
                changedButtonStatic(tv_psychology, bpsychology);
            }
        });
        
        tv_jsjky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bjsjky)
                {
                    bjsjky = false;
                    strSubject = strSubject.replace("、计算机考研", "");
                }
                else {
                    bjsjky = true;
                    strSubject += "、计算机考研";
                }
                changedButtonStatic(tv_jsjky, bjsjky);
            }
        });

        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhistory)
                {
                    bhistory = false;
                    strSubject = strSubject.replace("、历史学考研", "");
                }
                else {
                    bhistory = true;
                    strSubject += "、历史学考研";
                }
                changedButtonStatic(tv_history, bhistory);
            }
        });

        // tv_hanshuo pairs with bhanshuo and the "汉硕考研" token; only its view id differs from the
        // pattern.
        tv_hanshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bhanshuo)
                {
                    bhanshuo = false;
                    strSubject = strSubject.replace("、汉硕考研", "");
                }
                else {
                    bhanshuo = true;
                    strSubject += "、汉硕考研";
                }
                changedButtonStatic(tv_hanshuo, bhanshuo);
            }
        });

        // tv_one and tv_ncre toggle the "计算机一级" and "计算机二级" tokens respectively, through bone and
        // bncre.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bone)
                {
                    bone = false;
                    strSubject = strSubject.replace("、计算机一级", "");
                }
                else {
                    bone = true;
                    strSubject += "、计算机一级";
                }
                changedButtonStatic(tv_one, bone);
            }
        });

        tv_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bncre)
                {
                    bncre = false;
                    strSubject = strSubject.replace("、计算机二级", "");
                }
                else {
                    bncre = true;
                    strSubject += "、计算机二级";
                }
                changedButtonStatic(tv_ncre, bncre);
            }
        });

        // The four concept buttons each own their own token, "新概念一" through "新概念四", and none of
        // the four tokens is a substring of another.
        tv_concept_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_1)
                {
                    bconcept_1 = false;
                    strSubject = strSubject.replace("、新概念一", "");
                }
                else {
                    bconcept_1= true;
                    strSubject += "、新概念一";
                }
                changedButtonStatic(tv_concept_1, bconcept_1);
            }
        });

        tv_concept_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_2)
                {
                    bconcept_2 = false;
                    strSubject = strSubject.replace("、新概念二", "");
                }
                else {
                    bconcept_2= true;
                    strSubject += "、新概念二";
                }
                changedButtonStatic(tv_concept_2, bconcept_2);
            }
        });

        tv_concept_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_3)
                {
                    bconcept_3 = false;
                    strSubject = strSubject.replace("、新概念三", "");
                }
                else {
                    bconcept_3= true;
                    strSubject += "、新概念三";
                }
                changedButtonStatic(tv_concept_3, bconcept_3);
            }
        });

        tv_concept_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bconcept_4)
                {
                    bconcept_4 = false;
                    strSubject = strSubject.replace("、新概念四", "");
                }
                else {
                    bconcept_4= true;
                    strSubject += "、新概念四";
                }
                changedButtonStatic(tv_concept_4, bconcept_4);
            }
        });

        // Commits the selection. The stored value is reread rather than cached, and it is compared
        // as a whole string, so token order counts. In the trace above, deselecting and
        // reselecting 英语四级 yields "、考研数学、英语四级", which differs from the stored "、英语四级、考研数学". That
        // string is saved and isSubjectChanged becomes true even though the same subjects are
        // chosen.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strTemp = SPUtils.getPrefString("SUBJECTS", "");
                if(!strTemp.equals(strSubject))
                {
                    SPUtils.setPrefString("SUBJECTS", strSubject);
                    // The flag lives on the DataManager singleton rather than in an Intent result,
                    // so it outlives this activity after finish().
                    DataManager.Instance().isSubjectChanged = true;
                }
                else
                    DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });

        // Edits made on this screen exist only in strSubject, so finishing without a write
        // discards them; the flag is cleared so the visit counts as no change.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });

    }

    /**
     * Renders a button's selection state as its background: main_color when b is true,
     * gray_btn_bg_pressed_color when false. It reads only its arguments and never touches the
     * flags or strSubject, so callers must pass the already-updated flag, as every handler does
     * after flipping it.
     */
    public void changedButtonStatic(TextView tv, boolean b)
    {
        if(b)
            tv.setBackgroundColor(getResources().getColor(R.color.main_color));
        else
            tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
    }
}
