/*
 * Shows sixteen toggle buttons for exam subjects and lets the user pick any mix of them. The
 * choice lives in a single preference string under the key "SUBJECTS", which holds the chosen
 * subject names joined by "、". onCreate reads that string, sets one boolean per subject by
 * substring search, and colours each button to match. Each click flips its boolean and edits the
 * working copy strSubject. The confirm button writes the copy back only if it differs from the
 * stored one and reports the outcome through DataManager.Instance().isSubjectChanged; cancel
 * leaves preferences untouched and reports no change.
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
 * Holds all selection state in plain fields, so it lasts only as long as this activity instance;
 * only the confirm handler persists anything.
 */
public class SelectSubjectKuaijiActivity extends AppCompatActivity {

    /**
     * The sixteen subject buttons (2 + 5 + 3 + 6 across these lines), looked up in onCreate; each
     * is paired with the boolean of the same suffix declared below.
     */
    TextView tv_chujishiwu, tv_chujijingjifa;
    TextView tv_shuiwufa_one, tv_shuiwufa_two, tv_shuiwufa_caikuai, tv_shuiwufa_sheshui_falue, tv_shuiwufa_sheshui_shiwu;
    TextView tv_zhongjishiwu, tv_zhongjijingjifa, tv_zhongjicaiwu;
    TextView tv_zhukai_kuaiji, tv_zhukai_shengji, tv_zhukai_caiwu, tv_zhukai_shuifa, tv_zhukai_fengxian, tv_zhukai_jingjifa;


    /**
     * Confirm and cancel buttons; both close the activity after setting the shared change flag.
     */
    TextView tv_agree, tv_cancel;

    /**
     * Selection flags, one per subject button. Each is set in onCreate from whether the saved
     * string contains that subject's name, then flipped on every click of its button.
     */
    boolean bchujishiwu = false, bchujijingjifa = false;
    boolean bshuiwufa_one = false, bshuiwufa_two = false, bshuiwufa_caikuai = false, bshuiwufa_sheshui_falue = false, bshuiwufa_sheshui_shiwu = false;
    boolean bzhongjishiwu = false, bzhongjijingjifa = false, bzhongjicaiwu = false;
    /**
     * bzhukai_jingjifaa, with its doubled "a", is the flag paired with tv_zhukai_jingjifa; the
     * listener and the colouring calls both use this exact name.
     */
    boolean bzhukai_kuaiji = false, bzhukai_shengji = false, bzhukai_caiwu = false, bzhukai_shuifa = false, bzhukai_fengxian = false, bzhukai_jingjifaa = false;

    /**
     * Working copy of the saved subject string. Clicks edit only this copy, and only the confirm
     * handler writes it to preferences.
     */
    String strSubject = "";

    /**
     * Paints all sixteen subject buttons in the unselected colour. It does not touch the flags or
     * strSubject, so a call to changedButtonStatic is needed afterwards to bring the colours back
     * in line with the flags. Unlike changedButtonStatic it has no null check, so it needs the
     * findViewById lookups in onCreate to have run first.
     */
    public void ResetButtonStatic() {
        tv_chujishiwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_kuaiji.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_shengji.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_caiwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_shuifa.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_fengxian.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhukai_jingjifa.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_shuiwufa_one.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_shuiwufa_two.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_shuiwufa_caikuai.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_shuiwufa_sheshui_falue.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_shuiwufa_sheshui_shiwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_chujijingjifa.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhongjishiwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhongjijingjifa.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
        tv_zhongjicaiwu.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or each lookup returns
        // null.
        setContentView(R.layout.subject_kuaiji_layout);
        tv_chujishiwu = (TextView) findViewById(R.id.tv_chujishiwu);
        tv_zhukai_kuaiji = (TextView) findViewById(R.id.tv_zhukai_kuaiji);
        tv_zhukai_shengji = (TextView) findViewById(R.id.tv_zhukai_shengji);
        tv_zhukai_caiwu = (TextView) findViewById(R.id.tv_zhukai_caiwu);
        tv_zhukai_shuifa = (TextView) findViewById(R.id.tv_zhukai_shuifa);
        tv_zhukai_fengxian = (TextView) findViewById(R.id.tv_zhukai_fengxian);
        tv_zhukai_jingjifa = (TextView) findViewById(R.id.tv_zhukai_jingjifa);
        tv_shuiwufa_one = (TextView) findViewById(R.id.tv_shuiwufa_one);
        tv_shuiwufa_two = (TextView) findViewById(R.id.tv_shuiwufa_two);
        tv_shuiwufa_caikuai = (TextView) findViewById(R.id.tv_shuiwufa_caikuai);
        tv_shuiwufa_sheshui_falue = (TextView) findViewById(R.id.tv_shuiwufa_sheshui_falue);
        tv_shuiwufa_sheshui_shiwu = (TextView) findViewById(R.id.tv_shuiwufa_sheshui_shiwu);
        tv_chujijingjifa = (TextView) findViewById(R.id.tv_chujijingjifa);
        tv_zhongjishiwu = (TextView) findViewById(R.id.tv_zhongjishiwu);
        tv_zhongjijingjifa = (TextView) findViewById(R.id.tv_zhongjijingjifa);
        tv_zhongjicaiwu = (TextView) findViewById(R.id.tv_zhongjicaiwu);


        // With no saved value the default "" makes every contains test below false, so all
        // subjects start unselected.
        strSubject = SPUtils.getPrefString("SUBJECTS", "");
        // Each test is a plain substring search, so the order of names in the saved string does
        // not matter. For example, "、初级会计实务、注会审计" sets bchujishiwu and bzhukai_shengji to true and
        // every other flag to false.
        if (strSubject.contains("初级会计实务"))
        {
            bchujishiwu = true;
        }
        else
        {
            bchujishiwu = false;
        }
        if (strSubject.contains("初级经济法基础"))
        {
            bchujijingjifa = true;
        }
        else
        {
            bchujijingjifa = false;
        }
        if (strSubject.contains("中级会计实务"))
        {
            bzhongjishiwu = true;
        }
        else
        {
            bzhongjishiwu = false;
        }
        if (strSubject.contains("中级经济法基础"))
        {
            bzhongjijingjifa = true;
        }
        else
        {
            bzhongjijingjifa = false;
        }
        // The literal tested here has to match, character for character, the one appended and
        // removed by this subject's click handler; if the two drift apart, a saved selection will
        // not show as selected when the screen reopens.
        if (strSubject.contains("中级账务管理"))
        {
            bzhongjicaiwu = true;
        }
        else
        {
            bzhongjicaiwu = false;
        }
        if (strSubject.contains("注会会计"))
        {
            bzhukai_kuaiji = true;
        }
        else
        {
            bzhukai_kuaiji = false;
        }
        if (strSubject.contains("注会审计"))
        {
            bzhukai_shengji = true;
        }
        else
        {
            bzhukai_shengji = false;
        }
        if (strSubject.contains("注会财务成本管理"))
        {
            bzhukai_caiwu = true;
        }
        else
        {
            bzhukai_caiwu = false;
        }
        if (strSubject.contains("注会税法"))
        {
            bzhukai_shuifa = true;
        }
        else
        {
            bzhukai_shuifa = false;
        }
        // Unlike most of the other names, this one has no exam prefix. It is still the same
        // literal the click handler uses.
        if (strSubject.contains("公司战略与风险管理"))
        {
            bzhukai_fengxian = true;
        }
        else
        {
            bzhukai_fengxian = false;
        }
        if (strSubject.contains("注会经济法"))
        {
            bzhukai_jingjifaa = true;
        }
        else
        {
            bzhukai_jingjifaa = false;
        }
        if (strSubject.contains("税务师税法一"))
        {
            bshuiwufa_one = true;
        }
        else
        {
            bshuiwufa_one = false;
        }
        if (strSubject.contains("税务师税法二"))
        {
            bshuiwufa_two = true;
        }
        else
        {
            bshuiwufa_two = false;
        }
        if (strSubject.contains("税务师财务与会计"))
        {
            bshuiwufa_caikuai = true;
        }
        else
        {
            bshuiwufa_caikuai = false;
        }
        if (strSubject.contains("税务师涉税服务相关法律"))
        {
            bshuiwufa_sheshui_falue = true;
        }
        else
        {
            bshuiwufa_sheshui_falue = false;
        }
        if (strSubject.contains("税务师涉税服务实务"))
        {
            bshuiwufa_sheshui_shiwu = true;
        }
        else
        {
            bshuiwufa_sheshui_shiwu = false;
        }
        // Colours are applied only after every flag is set and every subject view is looked up. If
        // a view were still null, changedButtonStatic would skip it without error.
        changedButtonStatic(tv_chujishiwu,bchujishiwu);
        changedButtonStatic(tv_zhukai_kuaiji,bzhukai_kuaiji);
        changedButtonStatic(tv_zhukai_shengji,bzhukai_shengji);
        changedButtonStatic(tv_zhukai_caiwu,bzhukai_caiwu);
        changedButtonStatic(tv_zhukai_shuifa,bzhukai_shuifa);
        changedButtonStatic(tv_zhukai_fengxian,bzhukai_fengxian);
        changedButtonStatic(tv_zhukai_jingjifa,bzhukai_jingjifaa);
        changedButtonStatic(tv_shuiwufa_one,bshuiwufa_one);
        changedButtonStatic(tv_shuiwufa_two,bshuiwufa_two);
        changedButtonStatic(tv_shuiwufa_caikuai,bshuiwufa_caikuai);
        changedButtonStatic(tv_shuiwufa_sheshui_falue,bshuiwufa_sheshui_falue);
        changedButtonStatic(tv_shuiwufa_sheshui_shiwu,bshuiwufa_sheshui_shiwu);
        changedButtonStatic(tv_chujijingjifa,bchujijingjifa);
        changedButtonStatic(tv_zhongjishiwu,bzhongjishiwu);
        changedButtonStatic(tv_zhongjijingjifa,bzhongjijingjifa);
        changedButtonStatic(tv_zhongjicaiwu,bzhongjicaiwu);




        // Confirm and cancel are looked up here, after the subject buttons, but before their
        // listeners are attached further down in this method.
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // All sixteen subject listeners follow the same toggle pattern. Starting from "", the
        // first click gives "、初级会计实务" and the flag becomes true; a second click removes the name,
        // leaving "、", and the flag becomes false.
        tv_chujishiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bchujishiwu) {
                    bchujishiwu = false;
                    // String.replace removes every occurrence of the name but not the "、" placed
                    // before it, so each deselect leaves one separator in the string.
                    strSubject = strSubject.replace("初级会计实务","");
                } else {
                    bchujishiwu = true;
                    // The separator is added in front even when strSubject is empty, so a string
                    // built only through these clicks begins with "、".
                    strSubject = strSubject + "、初级会计实务";
                }
                changedButtonStatic(tv_chujishiwu,bchujishiwu);
            }
        });
        tv_chujijingjifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bchujijingjifa) {
                    bchujijingjifa = false;
                    strSubject = strSubject.replace("初级经济法基础","");
                } else {
                    bchujijingjifa = true;
                    strSubject = strSubject + "、初级经济法基础";
                }
                changedButtonStatic(tv_chujijingjifa,bchujijingjifa);
            }
        });

        tv_zhongjishiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhongjishiwu) {
                    bzhongjishiwu = false;
                    strSubject = strSubject.replace("中级会计实务","");
                } else {
                    bzhongjishiwu = true;
                    strSubject = strSubject + "、中级会计实务";
                }
                changedButtonStatic(tv_zhongjishiwu,bzhongjishiwu);
            }
        });

        tv_zhongjijingjifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhongjijingjifa) {
                    bzhongjijingjifa = false;
                    // Only the full literal is matched, so "初级经济法基础", which differs in its first
                    // character, is not changed by this removal.
                    strSubject = strSubject.replace("中级经济法基础","");
                } else {
                    bzhongjijingjifa = true;
                    strSubject = strSubject + "、中级经济法基础";
                }
                changedButtonStatic(tv_zhongjijingjifa,bzhongjijingjifa);
            }
        });

        tv_zhongjicaiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhongjicaiwu) {
                    bzhongjicaiwu = false;
                    strSubject = strSubject.replace("中级账务管理","");
                } else {
                    bzhongjicaiwu = true;
                    strSubject = strSubject + "、中级账务管理";
                }
                changedButtonStatic(tv_zhongjicaiwu,bzhongjicaiwu);
            }
        });

        tv_zhukai_kuaiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_kuaiji) {
                    bzhukai_kuaiji = false;
                    strSubject = strSubject.replace("注会会计","");
                } else {
                    bzhukai_kuaiji = true;
                    // "注会会计" does not occur inside any other subject name used here, so appending
                    // it cannot make a different subject's contains test succeed when the screen
                    // reopens.
                    strSubject = strSubject + "、注会会计";
                }
                changedButtonStatic(tv_zhukai_kuaiji,bzhukai_kuaiji);
            }
        });

        tv_zhukai_shengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_shengji) {
                    bzhukai_shengji = false;
                    strSubject = strSubject.replace("注会审计","");
                } else {
                    bzhukai_shengji = true;
                    strSubject = strSubject + "、注会审计";
                }
                changedButtonStatic(tv_zhukai_shengji,bzhukai_shengji);
            }
        });

        tv_zhukai_caiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_caiwu) {
                    bzhukai_caiwu = false;
                    strSubject = strSubject.replace("注会财务成本管理","");
                } else {
                    bzhukai_caiwu = true;
                    strSubject = strSubject + "、注会财务成本管理";
                }
                changedButtonStatic(tv_zhukai_caiwu,bzhukai_caiwu);
            }
        });

        tv_zhukai_shuifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_shuifa) {
                    bzhukai_shuifa = false;
                    // The similar names starting with "税务师税法" do not contain "注会税法", so this
                    // removal does not alter them.
                    strSubject = strSubject.replace("注会税法","");
                } else {
                    bzhukai_shuifa = true;
                    strSubject = strSubject + "、注会税法";
                }
                changedButtonStatic(tv_zhukai_shuifa,bzhukai_shuifa);
            }
        });

        tv_zhukai_fengxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_fengxian) {
                    bzhukai_fengxian = false;
                    strSubject = strSubject.replace("公司战略与风险管理","");
                } else {
                    bzhukai_fengxian = true;
                    strSubject = strSubject + "、公司战略与风险管理";
                }
                changedButtonStatic(tv_zhukai_fengxian,bzhukai_fengxian);
            }
        });

        tv_zhukai_jingjifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bzhukai_jingjifaa) {
                    bzhukai_jingjifaa = false;
                    // The two other names ending in "经济法基础" do not contain "注会经济法", so they are
                    // not affected by this removal.
                    strSubject = strSubject.replace("注会经济法","");
                } else {
                    bzhukai_jingjifaa = true;
                    strSubject = strSubject + "、注会经济法";
                }
                changedButtonStatic(tv_zhukai_jingjifa,bzhukai_jingjifaa);
            }
        });

        tv_shuiwufa_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bshuiwufa_one) {
                    bshuiwufa_one = false;
                    strSubject = strSubject.replace("税务师税法一","");
                } else {
                    bshuiwufa_one = true;
                    strSubject = strSubject + "、税务师税法一";
                }
                changedButtonStatic(tv_shuiwufa_one,bshuiwufa_one);
            }
        });

        tv_shuiwufa_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bshuiwufa_two) {
                    bshuiwufa_two = false;
                    strSubject = strSubject.replace("税务师税法二","");
                } else {
                    // Toggling this subject never changes the flags of the other subjects; each
                    // flag is touched only by its own listener and by the setup in onCreate.
                    bshuiwufa_two = true;
                    strSubject = strSubject + "、税务师税法二";
                }
                changedButtonStatic(tv_shuiwufa_two,bshuiwufa_two);
            }
        });

        tv_shuiwufa_caikuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bshuiwufa_caikuai) {
                    bshuiwufa_caikuai = false;
                    strSubject = strSubject.replace("税务师财务与会计","");
                } else {
                    bshuiwufa_caikuai = true;
                    strSubject = strSubject + "、税务师财务与会计";
                }
                changedButtonStatic(tv_shuiwufa_caikuai,bshuiwufa_caikuai);
            }
        });

        tv_shuiwufa_sheshui_falue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bshuiwufa_sheshui_falue) {
                    bshuiwufa_sheshui_falue = false;
                    strSubject = strSubject.replace("税务师涉税服务相关法律","");
                } else {
                    bshuiwufa_sheshui_falue = true;
                    strSubject = strSubject + "、税务师涉税服务相关法律";
                }
                changedButtonStatic(tv_shuiwufa_sheshui_falue,bshuiwufa_sheshui_falue);
            }
        });

        tv_shuiwufa_sheshui_shiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bshuiwufa_sheshui_shiwu) {
                    bshuiwufa_sheshui_shiwu = false;
                    strSubject = strSubject.replace("税务师涉税服务实务","");
                } else {
                    bshuiwufa_sheshui_shiwu = true;
                    strSubject = strSubject + "、税务师涉税服务实务";
                }
                changedButtonStatic(tv_shuiwufa_sheshui_shiwu,bshuiwufa_sheshui_shiwu);
            }
        });

        // Re-reads the stored string at confirm time rather than keeping the copy loaded in
        // onCreate, so the comparison is made against what is in preferences now.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新选中的科目
                String strshenfen = SPUtils.getPrefString("SUBJECTS", "");
                // The comparison is on raw strings, not on sets of subjects, so leftover
                // separators and the order of names count. For example, with "、注会审计" stored,
                // clicking "注会会计" twice gives "、注会审计、", which differs, so it is saved and the flag
                // is set to true.
                if(!strshenfen.equals(strSubject)){
                    // Writes back only on a difference, so confirming without any click leaves
                    // preferences untouched.
                    SPUtils.setPrefString("SUBJECTS",strSubject);
                    // The change is reported through a flag on a shared DataManager instance, not
                    // through an activity result; whatever reads it must do so after this activity
                    // finishes.
                    DataManager.Instance().isSubjectChanged = true;
                }
                else{
                    // Assigned explicitly so that a true left over from an earlier visit is
                    // cleared when nothing changed this time.
                    DataManager.Instance().isSubjectChanged = false;
                }
                // Closes the screen after the flag is set, so code that runs when this activity
                // returns sees the updated value.
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards every toggle made here, because strSubject is never written to
                // preferences; the flag is forced to false whatever its earlier value.
                DataManager.Instance().isSubjectChanged = false;
                finish();
            }
        });
    }

    /**
     * Sets a button's background to the selected colour when isSelect is true, and to the
     * unselected colour otherwise. It is called once per button in onCreate and again after each
     * toggle.
     */
    public void changedButtonStatic(TextView tv,boolean isSelect){
        // A null view is skipped without error, so calling this before the lookups in onCreate
        // does nothing rather than throwing.
        if(tv!=null){
            if(isSelect){
                tv.setBackgroundColor(getResources().getColor(R.color.main_color));
            }
            else{
                // The same resource that ResetButtonStatic uses, so both methods agree on what an
                // unselected button looks like.
                tv.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_pressed_color));
            }
        }

    }
}
