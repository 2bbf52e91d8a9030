/*
 * Shows one numbered blank of a banked-cloze reading exercise, where the user picks one of fifteen
 * lettered options, A to O, and can reveal the answer and the explanation. All question data lives
 * in DataManager's shared mFillInBlankList: each fragment reads its own entry by the index stored
 * in its arguments, and every fragment takes its option labels from entry 0. Tapping an option
 * writes the letter and label into that entry and recolours the user's answer. It then rebuilds
 * every row's state from all entries' choices and passes the index to the host's setSentenceInfo.
 * The answer and analysis buttons toggle panels through two int flags, with the analysis button
 * gated on login and VIP status. A course button leaves for a course page or a web page, chosen
 * from saved config.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.FillInBlank;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.util.List;

public class FillInBlankFragment extends Fragment {

    /**
     * Argument key for the zero-based position of this fragment's blank in DataManager's
     * mFillInBlankList. Every handler rereads it from the arguments Bundle rather than relying on
     * the cached mIndexId.
     */
    public static final String KEY = "indexId";

    /**
     * 对外公用静态方法。
     */
    public static FillInBlankFragment newInstance(int index) {
        // The index goes into the arguments Bundle rather than a field, so the framework restores
        // it when it recreates the fragment. Readers treat a missing key as -1 and then skip all
        // per-blank work.
        FillInBlankFragment fragment = new FillInBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RFillInBlank sectionrfillInBlank;
    TextView mTextView;
    /**
     * Inner root of the inflated layout; every view reference below is looked up from this
     * subtree, so each id must live inside it.
     */
    LinearLayout mDragImageView;
    private static int paragraph_length;
    private Context mContext;
    public String shareTitle = "";
    /**
     * ll_pm_answer, ll_pm_analysis and ll_rig_answer are panels that the answer and analysis
     * button handlers show and hide, sometimes together. The *_btn layouts are the tap targets.
     */
    private LinearLayout ll_pm_analysis, ll_pm_analysis_btn, ll_pm_answer_btn, ll_pm_answer, ll_rig_answer, ll_pm_course_btn;
    /**
     * For each letter x, tv_x_op is the label inside row x_op, and tv_x_num is a badge on that row
     * showing the questionId of another blank that picked the same letter.
     */
    private TextView tv_pm_question, tv_answer, tv_explain, tv_my_answer, tv_number, tv_rig_answer,
            tv_a_op, tv_b_op, tv_c_op, tv_d_op, tv_e_op, tv_f_op, tv_g_op, tv_h_op, tv_i_op, tv_j_op, tv_k_op, tv_l_op, tv_m_op, tv_n_op, tv_o_op,
            tv_26, tv_27, tv_28, tv_29, tv_30, tv_31, tv_32, tv_33, tv_34, tv_35,
            tv_a_num, tv_b_num, tv_c_num, tv_d_num, tv_e_num, tv_f_num, tv_g_num, tv_h_num, tv_i_num, tv_j_num, tv_k_num, tv_l_num, tv_m_num, tv_n_num, tv_o_num;
    private ImageView btn_answer_img, btn_explain_img;
    /**
     * The fifteen clickable option rows, A to O. Each gets its look from the RelativeLayout
     * overload of setBtnStatus and has its own click handler.
     */
    private RelativeLayout a_op, b_op, c_op, d_op, e_op, f_op, g_op, h_op, i_op, j_op, k_op, l_op, m_op, n_op, o_op;
    /**
     * answer_flag is 1 after the answer button opened the answer panel. analysis_flag is 1 after
     * the analysis button opened all three panels. Both start at 0, and only the two button
     * handlers change them.
     */
    private int num_flag = 0, answer_flag = 0, analysis_flag = 0, op_card_flag = 0;
    private boolean first = true;
    private LinearLayout option_card;
    private int option_btn_is_selected = 0;
    /**
     * Cached argument index, overwritten from the arguments at the start of setView,
     * setAllBtnStatus and every option handler, so it matches KEY whenever it is used.
     */
    private int mIndexId = 0;
    public String myCurrentAnswer = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container, so the fragment must be added with a parent view.
        // It is kept for resources, managers, dialogs and the cast to the host in the option
        // handlers.
        this.mContext = container.getContext();
        // Inflated with no parent, so no container layout parameters are applied here. The
        // returned view is the one the framework attaches.
        View view = View.inflate(mContext, R.layout.fragment_fill_blank, null);
        mDragImageView = view.findViewById(R.id.fragment_fill_blank);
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
        i_op = mDragImageView.findViewById(R.id.i_op);
        j_op = mDragImageView.findViewById(R.id.j_op);
        k_op = mDragImageView.findViewById(R.id.k_op);
        l_op = mDragImageView.findViewById(R.id.l_op);
        m_op = mDragImageView.findViewById(R.id.m_op);
        n_op = mDragImageView.findViewById(R.id.n_op);
        o_op = mDragImageView.findViewById(R.id.o_op);

        tv_a_op = mDragImageView.findViewById(R.id.tv_a_op);
        tv_b_op = mDragImageView.findViewById(R.id.tv_b_op);
        tv_c_op = mDragImageView.findViewById(R.id.tv_c_op);
        tv_d_op = mDragImageView.findViewById(R.id.tv_d_op);
        tv_e_op = mDragImageView.findViewById(R.id.tv_e_op);
        tv_f_op = mDragImageView.findViewById(R.id.tv_f_op);
        tv_g_op = mDragImageView.findViewById(R.id.tv_g_op);
        tv_h_op = mDragImageView.findViewById(R.id.tv_h_op);
        tv_i_op = mDragImageView.findViewById(R.id.tv_i_op);
        tv_j_op = mDragImageView.findViewById(R.id.tv_j_op);
        tv_k_op = mDragImageView.findViewById(R.id.tv_k_op);
        tv_l_op = mDragImageView.findViewById(R.id.tv_l_op);
        tv_m_op = mDragImageView.findViewById(R.id.tv_m_op);
        tv_n_op = mDragImageView.findViewById(R.id.tv_n_op);
        tv_o_op = mDragImageView.findViewById(R.id.tv_o_op);

        tv_a_num = mDragImageView.findViewById(R.id.tv_a_num);
        tv_b_num = mDragImageView.findViewById(R.id.tv_b_num);
        tv_c_num = mDragImageView.findViewById(R.id.tv_c_num);
        tv_d_num = mDragImageView.findViewById(R.id.tv_d_num);
        tv_e_num = mDragImageView.findViewById(R.id.tv_e_num);
        tv_f_num = mDragImageView.findViewById(R.id.tv_f_num);
        tv_g_num = mDragImageView.findViewById(R.id.tv_g_num);
        tv_h_num = mDragImageView.findViewById(R.id.tv_h_num);
        tv_i_num = mDragImageView.findViewById(R.id.tv_i_num);
        tv_j_num = mDragImageView.findViewById(R.id.tv_j_num);
        tv_k_num = mDragImageView.findViewById(R.id.tv_k_num);
        tv_l_num = mDragImageView.findViewById(R.id.tv_l_num);
        tv_m_num = mDragImageView.findViewById(R.id.tv_m_num);
        tv_n_num = mDragImageView.findViewById(R.id.tv_n_num);
        tv_o_num = mDragImageView.findViewById(R.id.tv_o_num);

        option_card = mDragImageView.findViewById(R.id.option_card);

        // These two icons switch between their unselected images and selected backgrounds as the
        // panels open and close.
        btn_answer_img = mDragImageView.findViewById(R.id.btn_answer_img);
        btn_explain_img = mDragImageView.findViewById(R.id.btn_explain_img);


        // Every fragment reads its option labels from entry 0 of the shared list, because all
        // blanks share one word bank. An empty list throws here, before any view is filled.
        List<FillInBlank> options = DataManager.Instance().mFillInBlankList;
        // Each label is handled on its own. If two labels carry the same letter, the later one
        // stays on that row.
        for (int x = 0; x < options.get(0).option.length; x++) {
            String cur_option = options.get(0).option[x];
            // Rewrites a label such as "C) rapid" as "C.rapid", so that the letter can be split
            // off at the first dot.
            cur_option = cur_option.replace(") ", ".");
            cur_option = cur_option.replace(") ", ".");
            // A label with no dot after the rewrite leaves its row unset here; answerOrder may
            // still fill it later.
            if (cur_option.contains(".")) {
                // The tag is the trimmed text before the first dot: "C.rapid" gives "C", and the
                // whole "C.rapid" goes to the C row. A tag outside A to O matches no case and is
                // ignored.
                String firchAnswerTag = cur_option.split("\\.")[0].trim();
                switch (firchAnswerTag) {
                    case "A":
                        tv_a_op.setText(cur_option);
                        break;
                    case "B":
                        tv_b_op.setText(cur_option);
                        break;
                    case "C":
                        tv_c_op.setText(cur_option);
                        break;
                    case "D":
                        tv_d_op.setText(cur_option);
                        break;
                    case "E":
                        tv_e_op.setText(cur_option);
                        break;
                    case "F":
                        tv_f_op.setText(cur_option);
                        break;
                    case "G":
                        tv_g_op.setText(cur_option);
                        break;
                    case "H":
                        tv_h_op.setText(cur_option);
                        break;
                    case "I":
                        tv_i_op.setText(cur_option);
                        break;
                    case "J":
                        tv_j_op.setText(cur_option);
                        break;
                    case "K":
                        tv_k_op.setText(cur_option);
                        break;
                    case "L":
                        tv_l_op.setText(cur_option);
                        break;
                    case "M":
                        tv_m_op.setText(cur_option);
                        break;
                    case "N":
                        tv_n_op.setText(cur_option);
                        break;
                    case "O":
                        tv_o_op.setText(cur_option);
                        break;
                }
            }
        }
        // setView fills in the answer and explanation, rebuilds the option states and then
        // relabels the rows through answerOrder. The labels set above therefore only remain where
        // answerOrder skips an entry. Listeners are attached last, once every view is filled.
        setView();
        addListener();

        return view;
    }

    /**
     * Styles a plain text button in one of three looks. Flag 0, and any unknown flag, gives the
     * btn_selected background with black text; flags 1 and 2 give white text on select_op_bg or
     * current_op_bg. Option rows use the RelativeLayout overload instead.
     */
    public void setBtnStatus(TextView curTextView, int flag) {
        switch (flag) {
            case 0:
                curTextView.setBackgroundResource(R.drawable.btn_selected);
                curTextView.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                curTextView.setBackgroundResource(R.drawable.select_op_bg);
                curTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                curTextView.setBackgroundResource(R.drawable.current_op_bg);
                curTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                curTextView.setBackgroundResource(R.drawable.btn_selected);
                curTextView.setTextColor(getResources().getColor(R.color.black));
                break;
        }

    }

    /**
     * 设置view并显示数据
     */
    public void setView() {
        // Every option row starts white and both toolbar icons start with their unselected images.
        // The real row states are applied by setAllBtnStatus at the end of this method.
        a_op.setBackgroundResource(R.color.white);
        b_op.setBackgroundResource(R.color.white);
        c_op.setBackgroundResource(R.color.white);
        d_op.setBackgroundResource(R.color.white);
        e_op.setBackgroundResource(R.color.white);
        f_op.setBackgroundResource(R.color.white);
        g_op.setBackgroundResource(R.color.white);
        h_op.setBackgroundResource(R.color.white);
        i_op.setBackgroundResource(R.color.white);
        j_op.setBackgroundResource(R.color.white);
        k_op.setBackgroundResource(R.color.white);
        l_op.setBackgroundResource(R.color.white);
        m_op.setBackgroundResource(R.color.white);
        n_op.setBackgroundResource(R.color.white);
        o_op.setBackgroundResource(R.color.white);
        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);

        // With no arguments, or no index in them, none of the blank's text is filled in. Option
        // states and labels are still refreshed below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The -1 default marks a missing index and matches no list position.
            mIndexId = arguments.getInt(KEY, -1);
            if (mIndexId != -1) {
                // In the stored explanation "++" marks a paragraph break. Each one is replaced by
                // two pairs of line-break tags before Html.fromHtml renders the text.
                tv_explain.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(mIndexId).explain.replace("++", "<br></br><br></br>")));
                tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);

                // equals is called on the correct answer, so that field must not be null. When the
                // user's stored letter equals it the choice shows green; otherwise it shows red.
                if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                } else {
                    tv_my_answer.setTextColor(Color.RED);
                }
                // Shows the stored letter as it is, replacing whatever text the layout held.
                tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                // Blanks are numbered from 26: index 0 shows "26." and index 3 gives 3 + 26 = 29,
                // shown as "29.". The int sum is done first because evaluation runs left to right
                // before the string is appended.
                tv_number.setText(mIndexId + 26 + ".");
                // The correct letter goes both to the answer panel and to the right-answer panel
                // that the analysis button reveals.
                tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);
            }
        }
        // States are recomputed from every blank's choice first. answerOrder then rewrites the
        // labels from entry 0; it changes only text, not styles.
        setAllBtnStatus();
        answerOrder();
    }

    /**
     * Wires the fifteen rows to handlers that differ only in the letter and label they record,
     * plus the answer, analysis and course buttons.
     */
    public void addListener() {
        a_op.setOnClickListener(AOptionOnClickListener);
        b_op.setOnClickListener(BOptionOnClickListener);
        c_op.setOnClickListener(COptionOnClickListener);
        d_op.setOnClickListener(DOptionOnClickListener);
        e_op.setOnClickListener(EOptionOnClickListener);
        f_op.setOnClickListener(FOptionOnClickListener);
        g_op.setOnClickListener(GOptionOnClickListener);
        h_op.setOnClickListener(HOptionOnClickListener);
        i_op.setOnClickListener(IOptionOnClickListener);
        j_op.setOnClickListener(JOptionOnClickListener);
        k_op.setOnClickListener(KOptionOnClickListener);
        l_op.setOnClickListener(LOptionOnClickListener);
        m_op.setOnClickListener(MOptionOnClickListener);
        n_op.setOnClickListener(NOptionOnClickListener);
        o_op.setOnClickListener(OOptionOnClickListener);
        // Toggles the answer panel. Closing it while the analysis is open also hides the analysis
        // and right-answer panels, resets both icons and sets both flags back to 0.
        ll_pm_answer_btn.setOnClickListener(view -> {
            // Trace: after the analysis button opened everything, analysis_flag is 1 and
            // answer_flag is still 0. The first tap here takes this branch, where the panel is
            // already visible, and sets answer_flag to 1. The second tap reaches the closing
            // branch and hides all three panels.
            if (answer_flag == 0) {
                ll_pm_answer.setVisibility(View.VISIBLE);
                // Only the answer panel opens here; the analysis and right-answer panels keep
                // their current visibility.
                btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                answer_flag = 1;
            } else {
                if (analysis_flag == 0) {
                    ll_pm_answer.setVisibility(View.GONE);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    answer_flag = 0;
                } else {
                    // Analysis is open, so all three panels are hidden together and both icons
                    // return to their unselected images.
                    answer_flag = 0;
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag = 0;
                }
            }

        });

        // Opens the answer, analysis and right-answer panels together. While analysis_flag is 1 a
        // tap here does nothing, so the panels can only be closed through the answer button.
        ll_pm_analysis_btn.setOnClickListener(view -> {
            if (analysis_flag == 0) {
                // A logged-out user gets every panel hidden and both icons reset. A logged-in user
                // whose isVip() is not 1 gets the VIP dialog, and the panels stay as they were.
                if (AccountManager.Instace(mContext).checkUserLogin()) {//判断用户是否登录
                    if (SettingConfig.Instance(mContext).isVip() == 1) {//判断用户是否vip
                        // Opening the analysis also opens the answer panel and marks its icon, but
                        // answer_flag is left at 0; see the trace in the answer handler.
                        ll_pm_answer.setVisibility(View.VISIBLE);
                        ll_pm_analysis.setVisibility(View.VISIBLE);
                        ll_rig_answer.setVisibility(View.VISIBLE);
                        btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                        btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
                        analysis_flag = 1;
                    } else {
                        // analysis_flag stays 0 here, so each later tap repeats the login and VIP
                        // checks and can show the dialog again.
                        DialogThridUtils.showVipWindowDialog("FillInBlankDetail", "完型填空详情", mContext, true, true);
                    }
                } else {
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag = 0;
                }
            }
        });

        // The course button leaves this screen through toClassDetils, which picks the destination
        // from saved config.
        ll_pm_course_btn.setOnClickListener(view -> toClassDetils());
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 跳转到课程详情界面
     */
    private void toClassDetils() {
        // When the host is a ListeningQuestionDetail, its ViewToActivity is called before any
        // navigation. Other hosts skip this call.
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }

        // Both values are read from ConfigManager on every tap, so a change to the saved config
        // takes effect without reopening the screen. The checks below call methods on the link, so
        // it must not be null.
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // A link containing "classid" opens the course detail page, but only after course info has
        // been loaded into DataManager. Otherwise the tap does nothing.
        if (adChickPicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent gotoInten = new Intent(mContext, CourseDetailActivity.class);
                // The new-task flag lets the start succeed even when mContext is not an activity.
                gotoInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                // Concatenating with "" turns the page code and name into text; a null value
                // becomes the text "null" instead of failing.
                userCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
                userCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
                gotoInten.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                gotoInten.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                gotoInten.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                gotoInten.putExtra("from_position_code", "List:2");
                mContext.startActivity(gotoInten);
            }
        } else if (adChickPicUrl.length() > 5) {

            // The saved link and title travel as the url and title extras.
            Intent intentAllApp = new Intent(mContext, AllAppActivity.class);
            intentAllApp.putExtra("url", adChickPicUrl);
            intentAllApp.putExtra("title", adTitle);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(intentAllApp);
            }
        }
    }

    /**
     * Records option A for this blank. The letter goes into myanswer and the row's displayed label
     * into myanswerword of the shared list entry, so other fragments see the pick on their next
     * refresh.
     */
    private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The index is reread from the arguments; without it the tap changes nothing.
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "A";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_a_op.getText().toString();
                    // Same colour rule as setView: green when the stored correct letter equals
                    // "A", red otherwise.
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    // Rebuilds all fifteen rows, so A is marked as this blank's pick and a
                    // previously picked letter returns to normal unless another blank holds it.
                    // The host, which must be a FillINBlankDetail, is then given this index.
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Same steps as the A handler, using letter B and the B row's label. A blank stores one
     * letter, so picking B replaces any earlier letter for this blank.
     */
    private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "B";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_b_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter C version. If another blank already holds C, both entries now store C, and
     * setAllBtnStatus resolves which style the row shows.
     */
    private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "C";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_c_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter D version. myanswerword keeps the whole label as displayed, for example "D、" followed
     * by the word once answerOrder has run.
     */
    private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "D";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_d_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter E version. With no index argument nothing is written, so the shared list stays
     * untouched.
     */
    private View.OnClickListener EOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "E";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_e_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter F version. Each access fetches the list entry again from DataManager, so the handler
     * always works on whatever list is current.
     */
    private View.OnClickListener FOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "F";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_f_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter G version. Tapping the letter already chosen rewrites the same values and refreshes
     * the rows with no visible change.
     */
    private View.OnClickListener GOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "G";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_g_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter H version. The answer and analysis panels are not touched, so an open panel stays
     * open while the choice changes.
     */
    private View.OnClickListener HOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {

            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "H";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_h_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    private View.OnClickListener IOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "I";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_i_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter J version. The rows are refreshed before the host is called, so they are already
     * updated when the host reacts.
     */
    private View.OnClickListener JOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "J";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_j_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter K version. K's badge stays hidden for this blank, because setAllBtnStatus shows
     * badges only for other blanks' picks.
     */
    private View.OnClickListener KOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "K";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_k_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter L version. If this fragment's index is outside the list's range, get throws before
     * anything is stored.
     */
    private View.OnClickListener LOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "L";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_l_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter M version. The choice is stored before the host cast, so a host of another type would
     * raise ClassCastException with the pick already saved.
     */
    private View.OnClickListener MOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "M";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_m_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter N version. The "N" written here must match the case label that setAllBtnStatus uses
     * to map the pick back to n_op.
     */
    private View.OnClickListener NOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "N";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_n_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };
    /**
     * Letter O version, the last of the fifteen. A sixteenth option would need its own row, label,
     * badge, handler and a case in each letter switch.
     */
    private View.OnClickListener OOptionOnClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View view) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mIndexId = arguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "O";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_o_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }

    };

    /**
     * Writes a label as the letter, the ideographic comma "、" and the text: ("B", "abandon") gives
     * "B、abandon". Letters outside A to O are ignored, and an earlier label for the same letter is
     * replaced.
     */
    public void setOptionText(String option, String optiontext) {
        switch (option) {
            case "A":
                tv_a_op.setText("A、" + optiontext);
                break;
            case "B":
                tv_b_op.setText("B、" + optiontext);
                break;
            case "C":
                tv_c_op.setText("C、" + optiontext);
                break;
            case "D":
                tv_d_op.setText("D、" + optiontext);
                break;
            case "E":
                tv_e_op.setText("E、" + optiontext);
                break;
            case "F":
                tv_f_op.setText("F、" + optiontext);
                break;
            case "G":
                tv_g_op.setText("G、" + optiontext);
                break;
            case "H":
                tv_h_op.setText("H、" + optiontext);
                break;
            case "I":
                tv_i_op.setText("I、" + optiontext);
                break;
            case "J":
                tv_j_op.setText("J、" + optiontext);
                break;
            case "K":
                tv_k_op.setText("K、" + optiontext);
                break;
            case "L":
                tv_l_op.setText("L、" + optiontext);
                break;
            case "M":
                tv_m_op.setText("M、" + optiontext);
                break;
            case "N":
                tv_n_op.setText("N、" + optiontext);
                break;
            case "O":
                tv_o_op.setText("O、" + optiontext);
                break;
        }
    }

    /**
     * Relabels the rows from entry 0's option array. Each trimmed entry is split on single spaces;
     * the first character of the first piece is the letter and the second piece is the text. "A)
     * abandon" gives A and "abandon", and "B) take off" gives only "take" because later pieces are
     * not read.
     */
    public void answerOrder() {
        List<FillInBlank> options = DataManager.Instance().mFillInBlankList;
        for (int x = 0; x < options.get(0).option.length; x++) {
            String cur_option = options.get(0).option[x].trim();
            String[] temp = cur_option.split(" ");
            // An entry with no space yields one piece and is skipped, so its row keeps the label
            // set in onCreateView.
            if (temp.length > 1) {
                // Only the first character is kept, so "A)" and "A." both give "A".
                String option = temp[0].substring(0, 1);
                String optiontext = temp[1].trim();
                setOptionText(option, optiontext);
            }
        }
    }

    /**
     * Styles one option row and its label. Flag 0 is a free option (white row, black text), flag 1
     * is another blank's pick (a_bg, gray_normal text) and flag 2 is this blank's pick (white row,
     * main_color text). Any other flag gives btn_selected with black text.
     */
    public void setBtnStatus(RelativeLayout curTextView, int flag, TextView curopTv) {
        switch (flag) {
            case 0: {
                curTextView.setBackgroundResource(R.color.white);
                curopTv.setTextColor(getResources().getColor(R.color.black));
            }
            break;
            case 1: {
                curTextView.setBackgroundResource(R.drawable.a_bg);
                curopTv.setTextColor(getResources().getColor(R.color.gray_normal));
            }
            break;
            case 2: {
                curTextView.setBackgroundResource(R.color.white);
                curopTv.setTextColor(getResources().getColor(R.color.main_color));
            }
            break;
            default:
                curTextView.setBackgroundResource(R.drawable.btn_selected);
                curopTv.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Rebuilds every row's look from scratch. All rows return to flag 0 and all badges hide, then
     * each entry's stored letter marks its row. Resetting first is what clears a letter a blank
     * has moved away from.
     */
    public void setAllBtnStatus() {
        // If onCreateView has not yet looked up the views, the method returns without touching
        // anything.
        if (tv_a_op != null) {
            setBtnStatus(a_op, 0, tv_a_op);
            setBtnStatus(b_op, 0, tv_b_op);
            setBtnStatus(c_op, 0, tv_c_op);
            setBtnStatus(d_op, 0, tv_d_op);
            setBtnStatus(e_op, 0, tv_e_op);
            setBtnStatus(f_op, 0, tv_f_op);
            setBtnStatus(g_op, 0, tv_g_op);
            setBtnStatus(h_op, 0, tv_h_op);
            setBtnStatus(i_op, 0, tv_i_op);
            setBtnStatus(j_op, 0, tv_j_op);
            setBtnStatus(k_op, 0, tv_k_op);
            setBtnStatus(l_op, 0, tv_l_op);
            setBtnStatus(m_op, 0, tv_m_op);
            setBtnStatus(n_op, 0, tv_n_op);
            setBtnStatus(o_op, 0, tv_o_op);
            tv_a_num.setVisibility(View.GONE);
            tv_b_num.setVisibility(View.GONE);
            tv_c_num.setVisibility(View.GONE);
            tv_d_num.setVisibility(View.GONE);
            tv_e_num.setVisibility(View.GONE);
            tv_f_num.setVisibility(View.GONE);
            tv_g_num.setVisibility(View.GONE);
            tv_h_num.setVisibility(View.GONE);
            tv_i_num.setVisibility(View.GONE);
            tv_j_num.setVisibility(View.GONE);
            tv_k_num.setVisibility(View.GONE);
            tv_l_num.setVisibility(View.GONE);
            tv_m_num.setVisibility(View.GONE);
            tv_n_num.setVisibility(View.GONE);
            tv_o_num.setVisibility(View.GONE);

            Bundle arguments = getArguments();
            if (arguments != null) {
                // A missing index gives -1, which no list position equals, so every pick is then
                // shown as another blank's, with its badge.
                mIndexId = arguments.getInt(KEY, -1);
                List<FillInBlank> answers = DataManager.Instance().mFillInBlankList;
                // Trace with this fragment at index 2: entry 0 (questionId 26) holds "C" and entry
                // 2 holds "A", so A gets flag 2 and C gets flag 1 with badge "26". When blanks
                // share a letter, the row style follows the later entry in the list. A visible
                // badge keeps the questionId of the last other blank that holds the letter.
                for (int x = 0; x < answers.size(); x++) {
                    FillInBlank curFillBlank = answers.get(x);
                    String myanswer = curFillBlank.myanswer;
                    // A switch on a null String throws NullPointerException, so each entry's
                    // myanswer must be non-null. Any value other than A to O matches no case and
                    // leaves the rows as they are.
                    switch (myanswer) {
                        case "A":
                            if (x == mIndexId) {
                                setBtnStatus(a_op, 2, tv_a_op);
                            } else {
                                setBtnStatus(a_op, 1, tv_a_op);
                                // The badge shows the entry's questionId as text, not its list
                                // position.
                                tv_a_num.setText(curFillBlank.questionId + "");
                                tv_a_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "B":
                            if (x == mIndexId) {
                                setBtnStatus(b_op, 2, tv_b_op);
                            } else {
                                setBtnStatus(b_op, 1, tv_b_op);
                                tv_b_num.setText(curFillBlank.questionId + "");
                                tv_b_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "C":
                            if (x == mIndexId) {
                                setBtnStatus(c_op, 2, tv_c_op);
                            } else {
                                setBtnStatus(c_op, 1, tv_c_op);
                                tv_c_num.setText(curFillBlank.questionId + "");
                                tv_c_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "D":
                            if (x == mIndexId) {
                                setBtnStatus(d_op, 2, tv_d_op);
                            } else {
                                setBtnStatus(d_op, 1, tv_d_op);
                                tv_d_num.setText(curFillBlank.questionId + "");
                                tv_d_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "E":
                            if (x == mIndexId) {
                                setBtnStatus(e_op, 2, tv_e_op);
                            } else {
                                setBtnStatus(e_op, 1, tv_e_op);
                                tv_e_num.setText(curFillBlank.questionId + "");
                                tv_e_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "F":
                            if (x == mIndexId) {
                                setBtnStatus(f_op, 2, tv_f_op);
                            } else {
                                setBtnStatus(f_op, 1, tv_f_op);
                                tv_f_num.setText(curFillBlank.questionId + "");
                                tv_f_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "G":
                            if (x == mIndexId) {
                                setBtnStatus(g_op, 2, tv_g_op);
                            } else {
                                setBtnStatus(g_op, 1, tv_g_op);
                                tv_g_num.setText(curFillBlank.questionId + "");
                                tv_g_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "H":
                            if (x == mIndexId) {
                                setBtnStatus(h_op, 2, tv_h_op);
                            } else {
                                setBtnStatus(h_op, 1, tv_h_op);
                                tv_h_num.setText(curFillBlank.questionId + "");
                                tv_h_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "I":
                            if (x == mIndexId) {
                                setBtnStatus(i_op, 2, tv_i_op);
                            } else {
                                setBtnStatus(i_op, 1, tv_i_op);
                                tv_i_num.setText(curFillBlank.questionId + "");
                                tv_i_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "J":
                            if (x == mIndexId) {
                                setBtnStatus(j_op, 2, tv_j_op);
                            } else {
                                setBtnStatus(j_op, 1, tv_j_op);
                                tv_j_num.setText(curFillBlank.questionId + "");
                                tv_j_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "K":
                            if (x == mIndexId) {
                                setBtnStatus(k_op, 2, tv_k_op);
                            } else {
                                setBtnStatus(k_op, 1, tv_k_op);
                                tv_k_num.setText(curFillBlank.questionId + "");
                                tv_k_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "L":
                            if (x == mIndexId) {
                                setBtnStatus(l_op, 2, tv_l_op);
                            } else {
                                setBtnStatus(l_op, 1, tv_l_op);
                                tv_l_num.setText(curFillBlank.questionId + "");
                                tv_l_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "M":
                            if (x == mIndexId) {
                                setBtnStatus(m_op, 2, tv_m_op);
                            } else {
                                setBtnStatus(m_op, 1, tv_m_op);
                                tv_m_num.setText(curFillBlank.questionId + "");
                                tv_m_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "N":
                            if (x == mIndexId) {
                                setBtnStatus(n_op, 2, tv_n_op);
                            } else {
                                setBtnStatus(n_op, 1, tv_n_op);
                                tv_n_num.setText(curFillBlank.questionId + "");
                                tv_n_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "O":
                            if (x == mIndexId) {
                                setBtnStatus(o_op, 2, tv_o_op);
                            } else {
                                setBtnStatus(o_op, 1, tv_o_op);
                                tv_o_num.setText(curFillBlank.questionId + "");
                                tv_o_num.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            }
        }
    }
}
