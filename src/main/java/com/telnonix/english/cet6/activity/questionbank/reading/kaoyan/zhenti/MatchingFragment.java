/*
 * Shows one question of a matching exercise and records the learner's pick. Each question has up
 * to eight lettered options, A to H, and lives in the shared question list held by DataManager.
 * The question's position in that list arrives as the fragment argument under KEY. onCreateView
 * binds the views, setView fills them from the list entry, and addListener wires the option rows
 * and the answer, analysis and course buttons. Tapping an option writes the letter and its row
 * text into the shared entry, recolours the learner's answer, repaints every row through
 * setAllBtnStatus and notifies the hosting MatchingDetail. Every question's pick is read back from
 * the same list, so each option row also shows which other question has already taken that letter.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.FillInBlank;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;

public class MatchingFragment extends Fragment {
    /**
     * Bundle key for the question's zero-based position in
     * DataManager.Instance().mFillInBlankList; code that reads it treats a missing value, returned
     * as -1, as no question and skips its data work.
     */
    public static final String KEY = "indexId";
    private static int paragraph_length;
    /**
     * Layout that onCreateView searches for every other view, instead of searching the returned
     * root directly.
     */
    LinearLayout mDragImageView;
    TextView mTextView;
    public String shareTitle = "";
    /**
     * Option rows for letters A to H. Each pairs with a tv_?_op label holding "letter." plus the
     * option text, and a tv_?_num badge that shows the questionId of another question that chose
     * this letter.
     */
    private RelativeLayout a_op,b_op,c_op,d_op,e_op,f_op,g_op,h_op;
    private TextView tv_f_op,tv_f_num,tv_g_op,tv_g_num,tv_h_op,tv_h_num,tv_a_num,tv_b_num,tv_c_num,tv_d_num,tv_e_num,tv_my_answer,tv_a_op,tv_b_op,tv_rig_answer;
    private int op_card_flag = 0;
    private TextView tv_pm_question,tv_answer,tv_c_op,tv_d_op,tv_explain;
    private ImageView btn_explain_img,btn_answer_img;
    private TextView tv_number,tv_e_op;
    /**
     * Static, so one value is shared by all instances; each newInstance call overwrites it with
     * that call's index.
     */
    private static int nIndex = -1;
    private LinearLayout ll_pm_answer;//答案区域
    private LinearLayout ll_pm_answer_btn;//答案按钮
    private LinearLayout ll_pm_analysis;//解析区域
    private LinearLayout ll_pm_analysis_btn;//解析按钮
    private LinearLayout ll_pm_course_btn;//对应课程按钮
    private LinearLayout ll_rig_answer;//正确答案区域
    private LinearLayout option_card;


    private int num_flag = 0;
    /**
     * Answer panel toggle: 0 means hidden, 1 means the answer button has shown it. analysis_flag
     * becomes 1 once the analysis button has opened the answer, analysis and right-answer areas.
     */
    private int answer_flag = 0;
    private int analysis_flag = 0;

    private boolean first = true;
    /**
     * Hosting context taken from the container in onCreateView. The option handlers cast it to
     * MatchingDetail, so the fragment must be hosted there; toClassDetils uses it to start
     * activities.
     */
    private Context mContext;
    private int option_btn_is_selected = 0;

    /**
     * Re-read from the arguments at the start of each handler, setView and setAllBtnStatus, so it
     * mirrors the argument rather than carrying state between calls.
     */
    private int mIndexId=0;
    public String myCurrentAnswer="";
    /**
     * Builds a fragment for the question at index. The index goes into the arguments Bundle, which
     * the framework restores if it recreates the fragment, and is also written to the static
     * nIndex.
     */
    public static MatchingFragment newInstance(int index){
        MatchingFragment fragment = new MatchingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY,index);
        nIndex = index;
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = container.getContext();
        // Inflated with no parent, so the layout's root layout parameters are not applied here;
        // the framework attaches the returned view itself.
        View rootView =View.inflate(mContext, R.layout.fragment_kaoyan_matching_blank,null);
        mDragImageView = rootView.findViewById(R.id.fragment_fill_blank);
        ll_pm_answer = mDragImageView.findViewById(R.id.ll_pm_answer);
        ll_pm_answer_btn = mDragImageView.findViewById(R.id.ll_pm_anwser_btn);
        ll_pm_analysis = mDragImageView.findViewById(R.id.ll_pm_analysis);
        ll_pm_analysis_btn = mDragImageView.findViewById(R.id.ll_pm_analysis_btn);
        ll_pm_course_btn = mDragImageView.findViewById(R.id.ll_pm_course_btn);
        ll_rig_answer = mDragImageView.findViewById(R.id.ll_rig_answer);
        tv_pm_question = mDragImageView.findViewById(R.id.tv_pm_question36);
        tv_answer = mDragImageView.findViewById(R.id.tv_answer);
        tv_explain = mDragImageView.findViewById(R.id.tv_explain);
        tv_my_answer = mDragImageView.findViewById(R.id.tv_my_answer);
        tv_number = mDragImageView.findViewById(R.id.tv_number);
        tv_rig_answer = mDragImageView.findViewById(R.id.tv_rig_answer);
        a_op = mDragImageView.findViewById(R.id.a_op);
        b_op = mDragImageView.findViewById(R.id.b_op);
        c_op = mDragImageView.findViewById(R.id.c_op);
        d_op = mDragImageView.findViewById(R.id.d_op);
        e_op = mDragImageView.findViewById(R.id.e_op);
        f_op = mDragImageView.findViewById(R.id.f_op);
        g_op = mDragImageView.findViewById(R.id.g_op);
        h_op = mDragImageView.findViewById(R.id.h_op);
        tv_a_op = mDragImageView.findViewById(R.id.tv_a_op);
        tv_b_op = mDragImageView.findViewById(R.id.tv_b_op);
        tv_c_op = mDragImageView.findViewById(R.id.tv_c_op);
        tv_d_op = mDragImageView.findViewById(R.id.tv_d_op);
        tv_e_op = mDragImageView.findViewById(R.id.tv_e_op);
        tv_f_op = mDragImageView.findViewById(R.id.tv_f_op);
        tv_g_op = mDragImageView.findViewById(R.id.tv_g_op);
        tv_h_op = mDragImageView.findViewById(R.id.tv_h_op);
        tv_a_num = mDragImageView.findViewById(R.id.tv_a_num);
        tv_b_num = mDragImageView.findViewById(R.id.tv_b_num);
        tv_c_num = mDragImageView.findViewById(R.id.tv_c_num);
        tv_d_num = mDragImageView.findViewById(R.id.tv_d_num);
        tv_e_num = mDragImageView.findViewById(R.id.tv_e_num);
        tv_f_num = mDragImageView.findViewById(R.id.tv_f_num);
        tv_g_num = mDragImageView.findViewById(R.id.tv_g_num);
        tv_h_num = mDragImageView.findViewById(R.id.tv_h_num);
        option_card = mDragImageView.findViewById(R.id.option_card);
        btn_answer_img = mDragImageView.findViewById(R.id.btn_answer_img);
        btn_explain_img = mDragImageView.findViewById(R.id.btn_explain_img);



        // setView must come after every findViewById above because it and setAllBtnStatus write
        // into these views; addListener then attaches handlers to the same views.
        setView();
        addListener();

        return rootView;
    }




    /**
     * Handler for option A; the B to H handlers differ only in the letter and the label they read.
     * It stores "A" as myanswer and the whole label text, prefix included (for example "A.word"),
     * as myanswerword. It colours tv_my_answer green when the pick equals the stored answer and
     * red otherwise, repaints all rows so this one takes the current-question style, then asks
     * MatchingDetail to refresh for this index.
     */
    private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "A";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_a_op.getText().toString();
                    // equals is called on the stored correct answer, so that field must be
                    // non-null for the entry.
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    // The learner's answer area shows the letter just stored, not the option text.
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    // Must follow the write above, because setAllBtnStatus decides each row's
                    // style from myanswer in the shared list.
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "B" and the tv_b_op label text.
     */
    private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "B";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_b_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "C" and the tv_c_op label text.
     */
    private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "C";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_c_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "D" and the tv_d_op label text.
     */
    private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "D";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_d_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "E" and the tv_e_op label text.
     */
    private View.OnClickListener EOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "E";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_e_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "F" and the tv_f_op label text.
     */
    private View.OnClickListener FOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "F";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_f_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "G" and the tv_g_op label text.
     */
    private View.OnClickListener GOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "G";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_g_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, storing "H" and the tv_h_op label text.
     */
    private View.OnClickListener HOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer= "H";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword= tv_h_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }
                    else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Fills the option labels from the entry's option array. Element 0 goes to A, element 1 to B,
     * and so on up to element 7 for H; each is trimmed and prefixed with "letter.". A row whose
     * element is past the end of the array is set GONE. For example, a six-element array fills A
     * to F and hides G and H.
     */
    public void setAnswerInfo(int mIndexId) {
        // Labels A to D are reset to the bare letter first. E to H are not reset, so a hidden row
        // keeps whatever text it had before.
        tv_a_op.setText("A.");
        tv_b_op.setText("B.");
        tv_c_op.setText("C.");
        tv_d_op.setText("D.");
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 0) {
            tv_a_op.setText("A." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[0].trim());
        }
        else{
            a_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 1) {
            tv_b_op.setText("B." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[1].trim());

        }else{
            b_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 2) {
            tv_c_op.setText("C." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[2].trim());

        }
        else{
            c_op.setVisibility(View.GONE);
        }

        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 3) {
            tv_d_op.setText("D." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[3].trim());

        }
        else{
            d_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 4) {
            tv_e_op.setText("E." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[4].trim());
        }
        else{
            e_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 5) {
            tv_f_op.setText("F." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[5].trim());
        }
        else{
            f_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 6) {
            tv_g_op.setText("G." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[6].trim());
        }
        else{
            g_op.setVisibility(View.GONE);
        }
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).option.length > 7) {
            // H is the only row this method sets back to VISIBLE; the other rows are only ever
            // hidden here.
            h_op.setVisibility(View.VISIBLE);
            tv_h_op.setText("H." + DataManager.Instance().mFillInBlankList.get(mIndexId).option[7].trim());
        }
        else{
            h_op.setVisibility(View.GONE);
        }
    }
    /**
     * Styles a plain TextView button by status. Status 0 and any unknown value give the
     * btn_selected background with black text. Status 1 gives select_op_bg with white text, and
     * status 2 gives current_op_bg with white text.
     */
    public void setBtnStatus(TextView btn, int status) {

        switch (status) {
            case 0:
                btn.setBackgroundResource(R.drawable.btn_selected);
                btn.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                btn.setBackgroundResource(R.drawable.select_op_bg);
                btn.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                btn.setBackgroundResource(R.drawable.current_op_bg);
                btn.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                btn.setBackgroundResource(R.drawable.btn_selected);
                btn.setTextColor(getResources().getColor(R.color.black));
                break;
        }

    }
    /**
     * Resets all option rows to white and both button icons to their unrevealed images. When an
     * index argument is present, it binds the explanation, the correct answer, the learner's
     * answer, the question number and explain_answer, and fills the option labels. setAllBtnStatus
     * runs even without an index.
     */
    public void setView(){
        a_op.setBackgroundResource(R.color.white);
        b_op.setBackgroundResource(R.color.white);
        c_op.setBackgroundResource(R.color.white);
        d_op.setBackgroundResource(R.color.white);
        e_op.setBackgroundResource(R.color.white);
        f_op.setBackgroundResource(R.color.white);
        g_op.setBackgroundResource(R.color.white);
        h_op.setBackgroundResource(R.color.white);
        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIndexId = arguments.getInt(KEY, -1);
            if (mIndexId != -1) {
                // The explanation is parsed as HTML; each "++" is first replaced with line-break
                // tags so the parts it separated render on separate lines.
                tv_explain.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(mIndexId).explain.replace("++","<br></br><br></br>")));
                tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);
                // Uses the same green and red rule as the option handlers, so reopening a question
                // shows its earlier pick coloured. Any mismatch, including a question with no
                // pick, sets red.
                if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                }
                else {
                    tv_my_answer.setTextColor(Color.RED);
                }

                tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                // Evaluated left to right, so the integers add before the string is appended:
                // index 4 gives "5.", not "41.". Numbering is therefore one-based.
                tv_number.setText(mIndexId + 1 + ".");
                // explain_answer fills the right-answer area, which only the analysis button
                // reveals.
                tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).explain_answer);
                setAnswerInfo(mIndexId);
            }

        }

        setAllBtnStatus();
    }
    public void addListener() {
        a_op.setOnClickListener(AOptionOnClickListener);
        b_op.setOnClickListener(BOptionOnClickListener);
        c_op.setOnClickListener(COptionOnClickListener);
        d_op.setOnClickListener(DOptionOnClickListener);
        e_op.setOnClickListener(EOptionOnClickListener);
        f_op.setOnClickListener(FOptionOnClickListener);
        g_op.setOnClickListener(GOptionOnClickListener);
        h_op.setOnClickListener(HOptionOnClickListener);
        // The answer button acts on the two flags in three cases. With answer_flag 0 it shows the
        // answer panel and sets the flag. With answer_flag 1 and no analysis open it hides the
        // panel. With both flags set it closes the answer, analysis and right-answer areas, resets
        // both icons and clears both flags.
        ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analysis button never sets answer_flag. Pressing this while only the
                // analysis is open lands here and just marks the already visible answer panel as
                // shown.
                if(answer_flag==0){
                    ll_pm_answer.setVisibility(View.VISIBLE);
                    btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                    answer_flag=1;
                }else  if(analysis_flag==0){
                    ll_pm_answer.setVisibility(View.GONE);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    answer_flag=0;
                }else{
                    answer_flag=0;
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag=0;
                }
            }
        });
        // Opens or closes the full analysis. Opening needs SettingConfig to report isVip() equal
        // to 1, and any other value counts as non-VIP. In that case the VIP dialog is shown
        // instead and analysis_flag stays 0, so the next press checks again.
        ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(analysis_flag==0){
                    if (SettingConfig.Instance(mContext).isVip()==1) {
                        ll_pm_answer.setVisibility(View.VISIBLE);
                        ll_pm_analysis.setVisibility(View.VISIBLE);
                        ll_rig_answer.setVisibility(View.VISIBLE);
                        btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                        btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
                        analysis_flag=1;
                    }
                    else{
                        DialogThridUtils.showVipWindowDialog("MatchingFragment", "完型填空选项", mContext, true, true);
                    }

                }else{
                    // Closing leaves answer_flag unchanged. After answer, analysis, analysis, the
                    // next answer press takes the hide branch and only clears the flag; a second
                    // press shows the panel.
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag=0;
                }

            }
        });
        ll_pm_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course button only delegates; all routing happens in toClassDetils.
                toClassDetils();
            }
        });

    }
    /**
     * Only forwards to the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Opens the course linked by the stored ad settings. When the host is a
     * ListeningQuestionDetail, ViewToActivity is called on it first. A url containing "classid"
     * opens CourseDetailActivity, but only when DataManager already holds myclassInfoResponse;
     * otherwise nothing opens. Any other url longer than five characters opens AllAppActivity with
     * that url and title.
     */
    private void toClassDetils() {
        if(mContext instanceof ListeningQuestionDetail){
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }
        // Both values come from ConfigManager under fixed keys; contains is called on url, so that
        // value must be non-null.
        String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");
        if(url.contains("classid")){
            if(DataManager.Instance().myclassInfoResponse!=null){
                Intent intent =new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo=new UserCountInfo();
                // Concatenating onto "" turns whatever DataManager holds for the source page code
                // and name into text for the tracking record.
                userCountInfo.from_page_code=""+ DataManager.Instance().PageAdapter;
                userCountInfo.from_page_name=""+ DataManager.Instance().PageAdapterName;
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("cetLevelInfo",DataManager.Instance().myclassInfoResponse);
                // Fixed source page and position extras passed alongside the class info; they do
                // not depend on this question.
                intent.putExtra("from_page_code","SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code","List:"+2);
                mContext.startActivity(intent);
            }

        }else{
            // A url of five or fewer characters opens nothing.
            if (url.length()>5) {
                Intent intent =new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                if(!url.equals("")) {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Repaints all eight rows from the picks of every question in the shared list. It does nothing
     * until onCreateView has bound the views, because tv_a_op is null before then. First every row
     * returns to state 0. Then each entry whose myanswer is a letter from A to H puts that row in
     * state 2 if the entry is this fragment's question. Otherwise the row goes to state 1, and its
     * badge shows the entry's questionId.
     */
    public void setAllBtnStatus() {
        if (tv_a_op != null) {
            setBtnStatus(a_op, 0, tv_a_op, tv_a_num);
            setBtnStatus(b_op, 0, tv_b_op, tv_b_num);
            setBtnStatus(c_op, 0, tv_c_op, tv_c_num);
            setBtnStatus(d_op, 0, tv_d_op, tv_d_num);
            setBtnStatus(e_op, 0, tv_e_op, tv_e_num);
            setBtnStatus(f_op, 0, tv_f_op, tv_f_num);
            setBtnStatus(g_op, 0, tv_g_op, tv_g_num);
            setBtnStatus(h_op, 0, tv_h_op, tv_h_num);
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);

                // Entries are visited in list order, and a later entry restyles a row an earlier
                // one set. If the current question at index 0 chose "C" and the question at index
                // 3 also chose "C", row C ends in state 1 showing the questionId from index 3.
                for (int i = 0; i < DataManager.Instance().mFillInBlankList.size(); i++) {
                    FillInBlank fb = DataManager.Instance().mFillInBlankList.get(i);
                    // A switch on a String throws on null, so every entry's myanswer must be
                    // non-null. Any value other than A to H leaves the rows unchanged.
                    switch (fb.myanswer) {
                        case "A":
                            if (i == mIndexId) {
                                setBtnStatus(a_op, 2, tv_a_op, tv_a_num);
                            } else {
                                setBtnStatus(a_op, 1, tv_a_op, tv_a_num);
                                tv_a_num.setText(""+fb.questionId);
                                // The badge is made visible here and nothing in this file hides it
                                // again. State 0 paints it as white text on a white background,
                                // which makes it unreadable after a reset.
                                tv_a_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "B":
                            if (i == mIndexId) {
                                setBtnStatus(b_op, 2, tv_b_op, tv_b_num);
                            } else {
                                setBtnStatus(b_op, 1, tv_b_op, tv_b_num);
                                tv_b_num.setText(""+fb.questionId);
                                tv_b_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "C":
                            if (i == mIndexId) {
                                setBtnStatus(c_op, 2, tv_c_op, tv_c_num);
                            } else {
                                setBtnStatus(c_op, 1, tv_c_op, tv_c_num);
                                tv_c_num.setText(""+fb.questionId);
                                tv_c_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "D":
                            if (i == mIndexId) {
                                setBtnStatus(d_op, 2, tv_d_op, tv_d_num);
                            } else {
                                setBtnStatus(d_op, 1, tv_d_op, tv_d_num);
                                tv_d_num.setText(""+fb.questionId);
                                tv_d_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "E":
                            if (i == mIndexId) {
                                setBtnStatus(e_op, 2, tv_e_op, tv_e_num);
                            } else {
                                setBtnStatus(e_op, 1, tv_e_op, tv_e_num);
                                tv_e_num.setText(""+fb.questionId);
                                tv_e_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "F":
                            if (i == mIndexId) {
                                setBtnStatus(f_op, 2, tv_f_op, tv_f_num);
                            } else {
                                setBtnStatus(f_op, 1, tv_f_op, tv_f_num);
                                tv_f_num.setText(""+fb.questionId);
                                tv_f_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "G":
                            if (i == mIndexId) {
                                setBtnStatus(g_op, 2, tv_g_op, tv_g_num);
                            } else {
                                setBtnStatus(g_op, 1, tv_g_op, tv_g_num);
                                tv_g_num.setText(""+fb.questionId);
                                tv_g_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "H":
                            if (i == mIndexId) {
                                setBtnStatus(h_op, 2, tv_h_op, tv_h_num);
                            } else {
                                setBtnStatus(h_op, 1, tv_h_op, tv_h_num);
                                tv_h_num.setText(""+fb.questionId);
                                tv_h_num.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
            }
    }
    /**
     * Styles an option row, its label and its badge together. State 0 and unknown values give
     * white backgrounds, a black label and white badge text. State 1, meaning another question
     * took this letter, puts a_m_bg behind the row and label and a_ms_bg behind the badge, with
     * white badge text. State 2, this question's own pick, keeps the backgrounds white and colours
     * the label main_color.
     */
    public void setBtnStatus(RelativeLayout btn,int status,TextView tv_op,TextView tv_num) {

        switch (status) {
            case 0:
                btn.setBackgroundResource(R.color.white);
                tv_op.setTextColor(getResources().getColor(R.color.black));
                tv_op.setBackgroundResource(R.color.white);
                tv_num.setBackgroundResource(R.color.white);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                btn.setBackgroundResource(R.drawable.a_m_bg);
                tv_op.setBackgroundResource(R.drawable.a_m_bg);
                tv_op.setTextColor(getResources().getColor(R.color.black));
                tv_num.setBackgroundResource(R.drawable.a_ms_bg);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                btn.setBackgroundResource(R.color.white);
                tv_op.setBackgroundResource(R.color.white);
                tv_op.setTextColor(getResources().getColor(R.color.main_color));
                tv_num.setBackgroundResource(R.color.white);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                btn.setBackgroundResource(R.color.white);
                tv_op.setTextColor(getResources().getColor(R.color.black));
                tv_op.setBackgroundResource(R.color.white);
                tv_num.setBackgroundResource(R.color.white);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
