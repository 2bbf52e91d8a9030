/*
 * Shows one blank of a cloze exercise, picked by the index in the fragment arguments, from the
 * shared DataManager.Instance().mFillInBlankList. onCreateView looks up the views, setView fills
 * in the correct answer, the explanation, the learner's answer and the four option labels, and
 * addListener wires the option rows and the answer, analysis and course buttons. Tapping an option
 * writes the letter and its label back into the shared list entry, asks the host activity to
 * refresh the sentence for this blank, and recolours the option letters across all blanks. Two int
 * flags track the answer and analysis panels, and the analysis panel opens only for VIP users.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

/**
 * The host activity must be a FillINBlankDetail, because every option tap casts the context to
 * that type.
 */
public class FillInBlankFragment extends Fragment {

    /**
     * Argument key for the zero-based position of this blank in mFillInBlankList; setView and the
     * tap handlers treat -1 as no blank.
     */
    public static final String KEY = "indexId";
    public  String shareTitle = "";
    /**
     * Static, so every instance shares it; it holds the index from the latest newInstance call,
     * which is not always this fragment's.
     */
    private static int nIndex = -1;
    private Context mContext;
    private ImageView btn_answer_img;
    private ImageView btn_explain_img;
    private TextView tv_answer;
    private TextView tv_explain;
    private LinearLayout ll_pm_answer;
    private LinearLayout ll_pm_analysis;
    private LinearLayout ll_rig_answer;
    private TextView tv_my_answer;
    private TextView tv_pm_question;
    private TextView tv_number;
    private TextView tv_rig_answer;
    private RelativeLayout a_op;
    private RelativeLayout b_op;
    private RelativeLayout c_op;
    private RelativeLayout d_op;
    private TextView tv_a_op;
    private TextView tv_b_op;
    private TextView  tv_c_op;
    private TextView tv_d_op;
    private LinearLayout ll_pm_answer_btn;
    private LinearLayout ll_pm_analysis_btn;
    private LinearLayout ll_pm_course_btn;
    private LinearLayout option_card;
    /**
     * Root layout of the inflated view; every lookup in onCreateView searches inside it.
     */
    LinearLayout mDragImageView;
    TextView mTextView;
    private static int paragraph_length;
    private int num_flag = 0;
    /**
     * answer_flag and analysis_flag are 0/1 toggles that record whether the answer panel and the
     * analysis panels were opened by their buttons.
     */
    private int answer_flag = 0;
    private int analysis_flag = 0;
    private int op_card_flag = 0;
    private boolean first = true;
    private int option_btn_is_selected = 0;
    /**
     * Read again from the arguments in setView, in every option tap and in setAllBtnStatus; it
     * stays 0 when there are no arguments, so answerOrder then uses the first blank.
     */
    private int mIndexId = 0;
    public String myCurrentAnswer="";

    public FillInBlankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FillInBlankFragment.
     */
    public static FillInBlankFragment newInstance(int index) {
        // The index goes into the arguments Bundle, which the framework restores when it
        // re-creates the fragment; the rest of the class reads it from there.
        FillInBlankFragment fragment = new FillInBlankFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, index);
        nIndex = index;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The context comes from the parent container, so a non-null container is required; this
        // same context is cast to the host activity later.
        mContext = container.getContext();
        View view = View.inflate(mContext, R.layout.fragment_kaoyan_fill_blank, null);
         mDragImageView = (LinearLayout)view.findViewById(R.id.fragment_fill_blank);
         ll_pm_answer =(LinearLayout) mDragImageView.findViewById(R.id.ll_pm_answer);
         ll_pm_answer_btn =(LinearLayout)mDragImageView.findViewById(R.id.ll_pm_anwser_btn);
         ll_pm_analysis =(LinearLayout)mDragImageView.findViewById(R.id.ll_pm_analysis);
         ll_pm_analysis_btn =(LinearLayout)mDragImageView.findViewById(R.id.ll_pm_analysis_btn);
         ll_pm_course_btn = (LinearLayout)mDragImageView.findViewById(R.id.ll_pm_course_btn);
         ll_rig_answer =(LinearLayout)mDragImageView.findViewById(R.id.ll_rig_answer);
         tv_pm_question =(TextView)mDragImageView.findViewById(R.id.tv_pm_question36);
         tv_answer =(TextView) mDragImageView.findViewById(R.id.tv_answer);
         tv_explain =(TextView) mDragImageView.findViewById(R.id.tv_explain);
         tv_my_answer=(TextView) mDragImageView.findViewById(R.id.tv_my_answer);
         tv_number =(TextView) mDragImageView.findViewById(R.id.tv_number);
         tv_rig_answer=(TextView) mDragImageView.findViewById(R.id.tv_rig_answer);
         a_op = (RelativeLayout)mDragImageView.findViewById(R.id.a_op);
         b_op = (RelativeLayout) mDragImageView.findViewById(R.id.b_op);
         c_op =  (RelativeLayout)mDragImageView.findViewById(R.id.c_op);
         d_op =  (RelativeLayout)mDragImageView.findViewById(R.id.d_op);
         tv_a_op =(TextView)mDragImageView.findViewById(R.id.tv_a_op);
         tv_b_op =(TextView) mDragImageView.findViewById(R.id.tv_b_op);
         tv_c_op =(TextView) mDragImageView.findViewById(R.id.tv_c_op);
         tv_d_op =(TextView) mDragImageView.findViewById(R.id.tv_d_op);
         option_card =(LinearLayout)mDragImageView.findViewById(R.id.option_card);
         btn_answer_img =(ImageView)mDragImageView.findViewById(R.id.btn_answer_img);
         btn_explain_img =(ImageView)mDragImageView.findViewById(R.id.btn_explain_img) ;

         // setView needs every view looked up above, and it fills the texts before any listener
         // can fire.
         setView();
         addListener();

        return view;
    }

    /**
     * Labels each row with its letter, a dot and the trimmed option at the same position, and
     * colours the row whose letter equals myanswer in main_color and the others black. With two
     * options, rows C and D keep the bare labels "C." and "D.". myanswer must be non-null, because
     * equals is called on it.
     */
    public void setAnswerInfo(int index){
        tv_a_op.setText("A.");
        tv_b_op.setText("B.");
        tv_c_op.setText("C.");
        tv_d_op.setText("D.");

        if(DataManager.Instance().mFillInBlankList.get(index).option.length>0){
            tv_a_op.setText("A."+DataManager.Instance().mFillInBlankList.get(index).option[0].trim());
        }
        if(DataManager.Instance().mFillInBlankList.get(index).option.length>1){
            tv_b_op.setText("B."+DataManager.Instance().mFillInBlankList.get(index).option[1].trim());
        }
        if(DataManager.Instance().mFillInBlankList.get(index).option.length>2){
            tv_c_op.setText("C."+DataManager.Instance().mFillInBlankList.get(index).option[2].trim());
        }
        if(DataManager.Instance().mFillInBlankList.get(index).option.length>3){
            tv_d_op.setText("D."+DataManager.Instance().mFillInBlankList.get(index).option[3].trim());
        }


        if(DataManager.Instance().mFillInBlankList.get(index).myanswer.equals("A")){
            tv_a_op.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tv_a_op.setTextColor(getResources().getColor(R.color.black));
        }

        if(DataManager.Instance().mFillInBlankList.get(index).myanswer.equals("B")){
            tv_b_op.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tv_b_op.setTextColor(getResources().getColor(R.color.black));
        }

        if(DataManager.Instance().mFillInBlankList.get(index).myanswer.equals("C")){
            tv_c_op.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tv_c_op.setTextColor(getResources().getColor(R.color.black));
        }


        if(DataManager.Instance().mFillInBlankList.get(index).myanswer.equals("D")){
            tv_d_op.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tv_d_op.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * Maps a status code to a background and a text colour. Codes 1 and 2 give white text on
     * select_op_bg or current_op_bg, and codes 0, 3 and any other value give black text on
     * btn_selected.
     */
    public void setBtnStatus(TextView btn,int status){
        switch (status) {
            case 0://无答案不高亮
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
            case 3:
                btn.setBackgroundResource(R.drawable.btn_selected);
                btn.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                btn.setBackgroundResource(R.drawable.btn_selected);
                btn.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    public void setView(){
        // The white rows and the off icons reset the look before any blank data is applied.
        a_op.setBackgroundResource(R.color.white);
        b_op.setBackgroundResource(R.color.white);
        c_op.setBackgroundResource(R.color.white);
        d_op.setBackgroundResource(R.color.white);
        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);


        Bundle args = getArguments();
        if (args != null) {
            mIndexId = args.getInt(KEY, -1);
           // Without a valid index, only the reset above and answerOrder run, so the answer and
           // explanation texts keep their layout values.
           if(mIndexId!=-1){
               String answerInfo ="";
               answerInfo=DataManager.Instance().mFillInBlankList.get(mIndexId).explain;
               tv_explain.setText(answerInfo);

               tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);
               // A learner answer equal to the stored correct answer shows green; an empty or
               // different answer shows red.
               if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                   tv_my_answer.setTextColor(getResources().getColor(R.color.green));
               }else{
                   tv_my_answer.setTextColor(Color.RED);
               }
               tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
               // Shown 1-based, so index 4 displays as "5.".
               tv_number.setText((mIndexId+1)+".");
               tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);

               setAnswerInfo(mIndexId);
           }

        }

        // This runs after setAnswerInfo, so any option of the form letter, space, word replaces
        // the "A." style label with an "A、" style one.
        answerOrder();


    }



    public void addListener(){

        //回答的过程中会变色,作为参考
        a_op.setOnClickListener(AOptionOnClickListener);
        b_op.setOnClickListener(BOptionOnClickListener);
        c_op.setOnClickListener(COptionOnClickListener);
        d_op.setOnClickListener(DOptionOnClickListener);

        ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap opens only the answer panel. A second tap closes just that panel
                // when analysis is closed; when analysis is open it closes the answer, analysis
                // and correct-answer panels together and resets both icons and both flags.
                if(answer_flag==0) {
                    ll_pm_answer.setVisibility(View.VISIBLE);
                    btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                    answer_flag=1;
                }else{
                    if(analysis_flag==0) {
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
            }
        });
        ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(analysis_flag==0) {
                     // Non-VIP users get the VIP dialog instead, and analysis_flag stays 0, so the
                     // next tap checks VIP status again.
                     if(SettingConfig.Instance(mContext).isVip()==1){
                         // Opening analysis also shows the answer panel and its selected icon, but
                         // answer_flag is left as it was.
                         ll_pm_answer.setVisibility(View.VISIBLE);
                         ll_pm_analysis.setVisibility(View.VISIBLE);
                         ll_rig_answer.setVisibility(View.VISIBLE);
                         btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                         btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
                         analysis_flag = 1;
                     }else{
                         DialogThridUtils.showVipWindowDialog("FillInBlankFragment","完型填空选项",mContext,true,true);
                     }
                }else{
                    // Closing analysis hides all three panels and resets both icons, but
                    // answer_flag keeps its value.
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
            public void onClick(View view) {
                toClassDetils();
            }
        });
    }
    //AOptionOnClickListener
    private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
        // Records choice A for this blank in the shared list entry. myanswer gets the letter and
        // myanswerword gets the whole label text, such as "A、deny" or "A.deny", depending on which
        // labelling ran last. The correct answer is compared with the letter, so answer must hold
        // a letter as well.
        @Override
        public void onClick(View view) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt(KEY, -1);
                if(mIndexId!=-1){

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer="A";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword=tv_a_op.getText().toString();

                    // Green when the stored correct answer equals "A", red otherwise.
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);

                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);

                    // Runs after the host's setSentenceInfo, which throws a ClassCastException
                    // unless mContext is a FillINBlankDetail. It then recolours all rows so they
                    // reflect this choice together with the other blanks' choices.
                    setAllBtnStatus();

                }

            }
        }
    };
    private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
        // Same flow as the A handler, with letter B and row tv_b_op.
        @Override
        public void onClick(View view) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt(KEY, -1);
                if(mIndexId!=-1){

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer="B";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword=tv_b_op.getText().toString();

                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);

                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);

                    setAllBtnStatus();

                }

            }
        }
    };
    private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
        // Same flow as the A handler, with letter C and row tv_c_op.
        @Override
        public void onClick(View view) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt(KEY, -1);
                if(mIndexId!=-1){

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer="C";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword=tv_c_op.getText().toString();

                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);

                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);

                    setAllBtnStatus();

                }

            }
        }
    };
    private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
        // Same flow as the A handler, with letter D and row tv_d_op.
        @Override
        public void onClick(View view) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt(KEY, -1);
                if(mIndexId!=-1){

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer="D";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword=tv_d_op.getText().toString();

                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);

                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);

                    setAllBtnStatus();

                }

            }
        }
    };


    /**
     * Only defers to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Picks its target from the URL stored under "adChickPicUrl". A URL containing "classid" opens
     * CourseDetailActivity with the cached class info, but only when DataManager holds that info.
     * Any other URL longer than five characters opens AllAppActivity with the URL and the
     * "adTitle" title, and a shorter URL does nothing.
     */
    private void toClassDetils(){
        // Only a ListeningQuestionDetail host gets ViewToActivity; any other host goes straight to
        // the URL check.
        if(mContext instanceof ListeningQuestionDetail){
            ((ListeningQuestionDetail)mContext).ViewToActivity();
        }

        String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");

        if(url.contains("classid")){
            if(DataManager.Instance().myclassInfoResponse!=null){
                Intent intent  = new Intent(mContext, CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
                // activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo user = new UserCountInfo();
                // Concatenating with an empty string turns the page code and name into text,
                // whatever their types.
                user.from_page_code=""+DataManager.Instance().PageAdapter;
                user.from_page_name=""+DataManager.Instance().PageAdapterName;
                intent.putExtra(UserCountInfo.TYPE_USER,user);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }

        }else{
            // Five characters or fewer counts as no usable URL, so an empty stored value opens
            // nothing.
            if(url.length()>5){

                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                if(!url.equals("")){
                    mContext.startActivity(intent);
                }

            }
        }

    }

    /**
     * Sets the row for letter op to the letter, "、" and the word, and colours it main_color when
     * myanswer is that letter and black otherwise. A letter outside A to D changes nothing, and
     * myanswer must be non-null.
     */
    public void setOptionText(String op,String word,String myanswer){
        switch (op){
            case "A":
                tv_a_op.setText("A、"+word);
                    if(myanswer.equals("A")){
                    tv_a_op.setTextColor(getResources().getColor(R.color.main_color));
                }else{
                    tv_a_op.setTextColor(getResources().getColor(R.color.black));
               }
                break;
            case "B":
                tv_b_op.setText("B、"+word);
                if(myanswer.equals("B")){
                    tv_b_op.setTextColor(getResources().getColor(R.color.main_color));
                }else{
                    tv_b_op.setTextColor(getResources().getColor(R.color.black));

                }
                break;
            case "C":
                tv_c_op.setText("C、"+word);

                if(myanswer.equals("C")){
                    tv_c_op.setTextColor(getResources().getColor(R.color.main_color));
                }else{
                    tv_c_op.setTextColor(getResources().getColor(R.color.black));

                }
                break;
            case "D":
                tv_d_op.setText("D、"+word);

                if(myanswer.equals("D")){
                    tv_d_op.setTextColor(getResources().getColor(R.color.main_color));
                }else{
                    tv_d_op.setTextColor(getResources().getColor(R.color.black));

                }
                break;
                default:
                    break;

        }
    }

    // Fills the option texts from this blank's options, keyed by each option's leading letter
    public void answerOrder(){
        // Falls back to the first blank when mIndexId is -1. For example, option "B deny" splits
        // into ["B","deny"], which gives letter "B" and row text "B、deny". The letter is the first
        // character of the first token, so "B. deny" also maps to row B. An option with no space
        // yields one token and keeps its setAnswerInfo label, and for "C give up" only the second
        // token is used, giving "C、give".
        FillInBlank temp = DataManager.Instance().mFillInBlankList.get(mIndexId!=-1?mIndexId:0);

            for(int j=0;j<temp.option.length;j++){
                String[] str = temp.option[j].trim().split(" ");
                if(str.length>1){
                    setOptionText(str[0].substring(0,1),str[1].trim(),temp.myanswer);
                }

            }


    }
    /**
     * Only the text view's colour changes: 0 gives black, 1 gives gray_normal, 2 gives main_color
     * and any other value gives black.
     */
    public void setBtnStatus(RelativeLayout btn,int status,TextView tv){
        switch (status) {
            case 0://无答案不高亮
                tv.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                tv.setTextColor(getResources().getColor(R.color.gray_normal));
                break;
            case 2:

                tv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                tv.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    public void setAllBtnStatus(){
        // Returns early until onCreateView has looked up the views, so outside callers may invoke
        // this before the view exists.
        if(tv_a_op==null){
            return;
        }
        // All four rows start black, so a letter that no blank still uses loses its colour.
        setBtnStatus(a_op,0,tv_a_op);
        setBtnStatus(b_op,0,tv_b_op);
        setBtnStatus(c_op,0,tv_c_op);
        setBtnStatus(d_op,0,tv_d_op);

        Bundle args = getArguments();
        if (args != null) {
            mIndexId = args.getInt(KEY, -1);
            // Walks every blank in the shared list. A letter chosen for this blank turns
            // main_color, and a letter chosen for another blank turns gray. Later blanks overwrite
            // earlier ones, so if this blank (index 0) and blank 2 both chose A, row A ends gray.
            // A null myanswer throws in the switch, and values other than A to D leave the rows
            // unchanged.
            for(int i=0;i<DataManager.Instance().mFillInBlankList.size();i++){
                switch (DataManager.Instance().mFillInBlankList.get(i).myanswer){
                    case "A":
                        if(i==mIndexId){
                            setBtnStatus(a_op,2,tv_a_op);
                        }else{
                            setBtnStatus(a_op,1,tv_a_op);
                        }
                        break;
                        case "B":
                        if(i==mIndexId){
                            setBtnStatus(b_op,2,tv_b_op);
                        }else{
                            setBtnStatus(b_op,1,tv_b_op);
                        }
                        break;
                    case "C":
                        if(i==mIndexId){
                            setBtnStatus(c_op,2,tv_c_op);
                        }else{
                            setBtnStatus(c_op,1,tv_c_op);
                        }
                        break;
                    case "D":
                        if(i==mIndexId){
                            setBtnStatus(d_op,2,tv_d_op);
                        }else{
                            setBtnStatus(d_op,1,tv_d_op);
                        }
                        break;
                }
            }
        }

    }


}
