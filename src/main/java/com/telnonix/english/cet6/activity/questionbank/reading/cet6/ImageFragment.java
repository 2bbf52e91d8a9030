/*
 * Shows one paragraph-matching question, chosen by the index stored in the fragment's arguments,
 * and lets the user pick one of the letters A–T as its answer. Questions and answers live in the
 * shared DataManager.Instance().mParaMatchList, so every instance reads and writes the same
 * entries. Each instance repaints its letter buttons to show its own choice and the letters that
 * other questions have taken. Any call to the static setTextListSize has to happen before
 * onCreateView, because setView hides unused letters only once, while the view is built. Separate
 * buttons reveal the correct answer, reveal the analysis (only for a logged-in VIP user), and open
 * a course or web page named in ConfigManager.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.content.Context;
import android.content.Intent;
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
import com.telnonix.english.cet6.entity.ParaMatch;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.util.List;

/**
 * 单个的fragment
 */
public class ImageFragment extends Fragment {

	/**
	 * Argument key for the question's position in mParaMatchList; newInstance writes it, and
	 * setView, setAllBtnStatus and each letter listener read it back.
	 */
	public static final String KEY = "indexId";
	public String shareTitle = "";
	private LinearLayout ll_pm_answer,ll_pm_answer_btn,ll_pm_analysis,ll_pm_analysis_btn,ll_pm_course_btn,ll_rig_answer,line4,line5,option_card;
	private TextView tv_pm_question,tv_answer,tv_explain,tv_my_answer,tv_number,tv_rig_answer ;
	/**
	 * Root of the page's content; every later findViewById searches under it, so all these ids
	 * must be its descendants.
	 */
	LinearLayout mDragImageView;
	/**
	 * Tappable rows for letters A–T; each gets its own click listener in addListener, and
	 * hintOptionButton hides trailing rows.
	 */
	private RelativeLayout ll_A,ll_B,ll_C,ll_D,ll_E,ll_F,ll_G,ll_H,ll_I,ll_J,ll_K,ll_L,ll_M,ll_N,ll_O,ll_P,ll_Q,ll_R,ll_S,ll_T;
	/**
	 * Letter labels whose background and text colour setBtnStatus switches between the free, taken
	 * and current states.
	 */
	private TextView tv_A,tv_B,tv_C,tv_D,tv_E,tv_F,tv_G,tv_H,tv_I,tv_J,tv_K,tv_L,tv_M,tv_N,tv_O,tv_P,tv_Q,tv_R,tv_S,tv_T;
	/**
	 * Small labels that show the questionId of another question that has taken the matching
	 * letter; setAllBtnStatus fills them and makes them visible.
	 */
	private TextView mini_number_a,mini_number_b,mini_number_c,mini_number_d,mini_number_e,mini_number_f,mini_number_g,mini_number_h,mini_number_i,mini_number_j;
	private TextView mini_number_k,mini_number_l,mini_number_m,mini_number_n,mini_number_o,mini_number_p,mini_number_q,mini_number_r,mini_number_s,mini_number_t;
	private int num_flag = 0;
    /**
     * 0 while the answer panel is hidden and 1 once the answer button has shown it; the answer
     * button's listener reads it to choose its branch.
     */
    private int answer_flag = 0;
	/**
	 * Set to 1 only when the analysis listener has shown the answer, analysis and right-answer
	 * panels; while it is 1, a tap on the answer button closes all three.
	 */
	private int analysis_flag = 0;
	private int op_card_flag = 0;
	private boolean first = true;
	private ImageView btn_answer_img,btn_explain_img;
	private int option_btn_is_selected = 0;
	/**
	 * Question position read from the arguments; -1 means the key was absent, and each handler
	 * that uses it skips its work in that case.
	 */
	private int mIndexId = -1;
	/**
	 * Static, so one value serves every instance: the latest setTextListSize call decides which
	 * letters hintOptionButton hides on each page built after it.
	 */
	private static int paragraph_length;
	/**
	 * Context of the parent container, captured in onCreateView and later used for managers, the
	 * VIP dialog and starting activities.
	 */
	private Context mContext;
	public String myCurrentAnswer = "";
	private List<ImageFragment> mFragments;

	/**
	 * Stores the index in the fragment's arguments rather than a field, so the value comes back
	 * when the system recreates the fragment; the index is a position in mParaMatchList, and index
	 * 0 is shown as question 36.
	 */
	public static ImageFragment newInstance(int index) {
		ImageFragment f = new ImageFragment();
        Bundle args = new Bundle();
		args.putInt(KEY, index);
		f.setArguments(args);
		return f;
	}

	/**
	 * Builds the page: inflates the layout, looks up every view, fills the question from the
	 * shared list, then attaches the listeners.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Uses container's context and a null root, so container must not be null here; layout
		// params are then set by whatever adds the returned view.
		View content = View.inflate(container.getContext(), R.layout.fragment_image, null);
		mContext = container.getContext();
 		mDragImageView = (LinearLayout) content.findViewById(R.id.imageView);
		ll_pm_answer = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_answer);
		ll_pm_answer_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_anwser_btn);
		ll_pm_analysis = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_analysis);
		ll_pm_analysis_btn = (LinearLayout) mDragImageView
				.findViewById(R.id.ll_pm_analysis_btn);
		ll_pm_course_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_course_btn);
		ll_rig_answer = (LinearLayout) mDragImageView.findViewById(R.id.ll_rig_answer);
		line4 = (LinearLayout) mDragImageView.findViewById(R.id.line4);
		line5 = (LinearLayout) mDragImageView.findViewById(R.id.line5);

		tv_pm_question = (TextView) mDragImageView.findViewById(R.id.tv_pm_question36);
		tv_answer = (TextView) mDragImageView.findViewById(R.id.tv_answer);
		tv_explain = (TextView) mDragImageView.findViewById(R.id.tv_explain);
		tv_my_answer = (TextView) mDragImageView.findViewById(R.id.tv_my_answer);
		tv_number = (TextView) mDragImageView.findViewById(R.id.tv_number);
		tv_rig_answer = (TextView) mDragImageView.findViewById(R.id.tv_rig_answer);
		ll_A = (RelativeLayout) mDragImageView.findViewById(R.id.ll_A);
		ll_B = (RelativeLayout) mDragImageView.findViewById(R.id.ll_B);
		ll_C = (RelativeLayout) mDragImageView.findViewById(R.id.ll_C);
		ll_D = (RelativeLayout) mDragImageView.findViewById(R.id.ll_D);
		ll_E = (RelativeLayout) mDragImageView.findViewById(R.id.ll_E);
		ll_F = (RelativeLayout) mDragImageView.findViewById(R.id.ll_F);
		ll_G = (RelativeLayout) mDragImageView.findViewById(R.id.ll_G);
		ll_H = (RelativeLayout) mDragImageView.findViewById(R.id.ll_H);
		ll_I = (RelativeLayout) mDragImageView.findViewById(R.id.ll_I);
		ll_J = (RelativeLayout) mDragImageView.findViewById(R.id.ll_J);
		ll_K = (RelativeLayout) mDragImageView.findViewById(R.id.ll_K);
		ll_L = (RelativeLayout) mDragImageView.findViewById(R.id.ll_L);
		ll_M = (RelativeLayout) mDragImageView.findViewById(R.id.ll_M);
		ll_N = (RelativeLayout) mDragImageView.findViewById(R.id.ll_N);
		ll_O = (RelativeLayout) mDragImageView.findViewById(R.id.ll_O);
		ll_P = (RelativeLayout) mDragImageView.findViewById(R.id.ll_P);
		ll_Q = (RelativeLayout) mDragImageView.findViewById(R.id.ll_Q);
		ll_R = (RelativeLayout) mDragImageView.findViewById(R.id.ll_R);
		ll_S = (RelativeLayout) mDragImageView.findViewById(R.id.ll_S);
		ll_T = (RelativeLayout) mDragImageView.findViewById(R.id.ll_T);
		
		tv_A = (TextView) mDragImageView.findViewById(R.id.tv_A);
		tv_B = (TextView) mDragImageView.findViewById(R.id.tv_B);
		tv_C = (TextView) mDragImageView.findViewById(R.id.tv_C);
		tv_D = (TextView) mDragImageView.findViewById(R.id.tv_D);
		tv_E = (TextView) mDragImageView.findViewById(R.id.tv_E);
		tv_F = (TextView) mDragImageView.findViewById(R.id.tv_F);
		tv_G = (TextView) mDragImageView.findViewById(R.id.tv_G);
		tv_H = (TextView) mDragImageView.findViewById(R.id.tv_H);
		tv_I = (TextView) mDragImageView.findViewById(R.id.tv_I);
		tv_J = (TextView) mDragImageView.findViewById(R.id.tv_J);
		tv_K = (TextView) mDragImageView.findViewById(R.id.tv_K);
		tv_L = (TextView) mDragImageView.findViewById(R.id.tv_L);
		tv_M = (TextView) mDragImageView.findViewById(R.id.tv_M);
		tv_N = (TextView) mDragImageView.findViewById(R.id.tv_N);
		tv_O = (TextView) mDragImageView.findViewById(R.id.tv_O);
		tv_P = (TextView) mDragImageView.findViewById(R.id.tv_P);
		tv_Q = (TextView) mDragImageView.findViewById(R.id.tv_Q);
		tv_R = (TextView) mDragImageView.findViewById(R.id.tv_R);
		tv_S = (TextView) mDragImageView.findViewById(R.id.tv_S);
		tv_T = (TextView) mDragImageView.findViewById(R.id.tv_T);

		mini_number_a = (TextView)mDragImageView.findViewById(R.id.mini_number_a);
		mini_number_b = (TextView)mDragImageView.findViewById(R.id.mini_number_b);
		mini_number_c = (TextView)mDragImageView.findViewById(R.id.mini_number_c);
		mini_number_d = (TextView)mDragImageView.findViewById(R.id.mini_number_d);
		mini_number_e = (TextView)mDragImageView.findViewById(R.id.mini_number_e);
		mini_number_f = (TextView)mDragImageView.findViewById(R.id.mini_number_f);
		mini_number_g = (TextView)mDragImageView.findViewById(R.id.mini_number_g);
		mini_number_h = (TextView)mDragImageView.findViewById(R.id.mini_number_h);
		mini_number_i = (TextView)mDragImageView.findViewById(R.id.mini_number_i);
		mini_number_j = (TextView)mDragImageView.findViewById(R.id.mini_number_j);
		mini_number_k = (TextView)mDragImageView.findViewById(R.id.mini_number_k);
		mini_number_l = (TextView)mDragImageView.findViewById(R.id.mini_number_l);
		mini_number_m = (TextView)mDragImageView.findViewById(R.id.mini_number_m);
		mini_number_n = (TextView)mDragImageView.findViewById(R.id.mini_number_n);
		mini_number_o = (TextView)mDragImageView.findViewById(R.id.mini_number_o);
		mini_number_p = (TextView)mDragImageView.findViewById(R.id.mini_number_p);
		mini_number_q = (TextView)mDragImageView.findViewById(R.id.mini_number_q);
		mini_number_r = (TextView)mDragImageView.findViewById(R.id.mini_number_r);
		mini_number_s = (TextView)mDragImageView.findViewById(R.id.mini_number_s);
		mini_number_t = (TextView)mDragImageView.findViewById(R.id.mini_number_t);
		
		// These two images are reset by setView and swapped by the answer and analysis listeners
		// to show whether each panel is open.
		option_card = (LinearLayout) mDragImageView.findViewById(R.id.option_card);
		btn_answer_img = (ImageView) mDragImageView.findViewById(R.id.btn_answer_img);
		btn_explain_img = (ImageView) mDragImageView.findViewById(R.id.btn_explain_img);
		// setView must run after every findViewById above, because it touches the question, answer
		// and option views; it also reads paragraph_length, which therefore must already be set.
		setView();
		// Listeners are attached last, after the views have their initial state.
		addListener();
		return content;
	}

	/**
	 * Repaints all twenty letters from the shared list. It first puts every letter back to state
	 * 0. It then scans each question's saved answer: this page's own choice gets state 2, and a
	 * letter taken by any other question gets state 1, with that question's id in its mini label.
	 */
	public void setAllBtnStatus() {
		setBtnStatus(tv_A, 0);
		setBtnStatus(tv_B, 0);
		setBtnStatus(tv_C, 0);
		setBtnStatus(tv_D, 0);
		setBtnStatus(tv_E, 0);
		setBtnStatus(tv_F, 0);
		setBtnStatus(tv_G, 0);
		setBtnStatus(tv_H, 0);
		setBtnStatus(tv_I, 0);
		setBtnStatus(tv_J, 0);
		setBtnStatus(tv_K, 0);
		setBtnStatus(tv_L, 0);
		setBtnStatus(tv_M, 0);
		setBtnStatus(tv_N, 0);
		setBtnStatus(tv_O, 0);
		setBtnStatus(tv_P, 0);
		setBtnStatus(tv_Q, 0);
		setBtnStatus(tv_R, 0);
		setBtnStatus(tv_S, 0);
		setBtnStatus(tv_T, 0);
		// With no arguments only the reset above happens; the scan needs mIndexId to tell this
		// page's choice from the others.
		Bundle args = getArguments();
		if (args != null) {
			mIndexId = args.getInt(KEY, -1);
    		// Walks the whole list, not just this question, so a letter chosen on any page is
    		// marked here too. When two entries share a letter, the later one in the list decides
    		// that letter's final state and mini label.
    		for(int l = 0;l < DataManager.Instance().mParaMatchList.size();l++){
    			ParaMatch para = DataManager.Instance().mParaMatchList.get(l);
				// A switch on a String needs a non-null myanswer; an empty or unmatched value
				// (anything outside A–T) leaves every letter as reset.
				switch (para.myanswer) {  
	                case "A":  
	                	// Example: this page has index 2 and chose "C", while index 5 (questionId
	                	// 41) chose "F". Then C gets state 2, and F gets state 1 with
	                	// mini_number_f showing "41".
	                	if(l == mIndexId){
							setBtnStatus(tv_A, 2);
	                		}else{
	                			setBtnStatus(tv_A, 1);
	                			// Prefixing "" turns the int questionId into text; setText with a
	                			// bare int would be treated as a string resource id.
	                			mini_number_a.setText(""+para.questionId);
	                			mini_number_a.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "B":
	                	if(l == mIndexId){
							setBtnStatus(tv_B, 2);
	                		}else{
	                			setBtnStatus(tv_B, 1);
	                			mini_number_b.setText(""+para.questionId);
	                			mini_number_b.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "C":
	                	if(l == mIndexId){
							setBtnStatus(tv_C, 2);
	                		}else{
	                			setBtnStatus(tv_C, 1);
	                			mini_number_c.setText(""+para.questionId);
	                			mini_number_c.setVisibility(View.VISIBLE);
	                		}
	                    break; 
	                case "D":
	                	if(l == mIndexId){
							setBtnStatus(tv_D, 2);
	                		}else{
	                			setBtnStatus(tv_D, 1);
	                			mini_number_d.setText(""+para.questionId);
	                			mini_number_d.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "E":
	                	if(l == mIndexId){
							setBtnStatus(tv_E, 2);
	                		}else{
	                			setBtnStatus(tv_E, 1);
	                			mini_number_e.setText(""+para.questionId);
	                			mini_number_e.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "F":
	                	if(l == mIndexId){
							setBtnStatus(tv_F, 2);
	                		}else{
	                			setBtnStatus(tv_F, 1);
	                			mini_number_f.setText(""+para.questionId);
	                			mini_number_f.setVisibility(View.VISIBLE);
	                		}
	                    break;
	                case "G":
	                	if(l == mIndexId){
							setBtnStatus(tv_G, 2);
	                		}else{
	                			setBtnStatus(tv_G, 1);
	                			mini_number_g.setText(""+para.questionId);
	                			mini_number_g.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "H":
	                	if(l == mIndexId){
							setBtnStatus(tv_H, 2);
	                		}else{
	                			setBtnStatus(tv_H, 1);
	                			mini_number_h.setText(""+para.questionId);
	                			mini_number_h.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "I":
	                	if(l == mIndexId){
							setBtnStatus(tv_I, 2);
	                		}else{
	                			setBtnStatus(tv_I, 1);
	                			mini_number_i.setText(""+para.questionId);
	                			mini_number_i.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "J":
	                	if(l == mIndexId){
							setBtnStatus(tv_J, 2);
	                		}else{
	                			setBtnStatus(tv_J, 1);
	                			mini_number_j.setText(""+para.questionId);
	                			mini_number_j.setVisibility(View.VISIBLE);
	                		}
	                    break; 
	                case "K":
	                	if(l == mIndexId){
							setBtnStatus(tv_K, 2);
	                		}else{
	                			setBtnStatus(tv_K, 1);
	                			mini_number_k.setText(""+para.questionId);
	                			mini_number_k.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "L":
	                	if(l == mIndexId){
							setBtnStatus(tv_L, 2);
	                		}else{
	                			setBtnStatus(tv_L, 1);
	                			mini_number_l.setText(""+para.questionId);
	                			mini_number_l.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "M":
	                	if(l == mIndexId){
							setBtnStatus(tv_M, 2);
	                		}else{
	                			setBtnStatus(tv_M, 1);
	                			mini_number_m.setText(""+para.questionId);
	                			mini_number_m.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "N":
	                	if(l == mIndexId){
							setBtnStatus(tv_N, 2);
	                		}else{
	                			setBtnStatus(tv_N, 1);
	                			mini_number_n.setText(""+para.questionId);
	                			mini_number_n.setVisibility(View.VISIBLE);
	                		}
	                    break; 
	                case "O":
	                	if(l == mIndexId){
							setBtnStatus(tv_O, 2);
	                		}else{
	                			setBtnStatus(tv_O, 1);
	                			mini_number_o.setText(""+para.questionId);
	                			mini_number_o.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "P":
	                	if(l == mIndexId){
							setBtnStatus(tv_P, 2);
	                		}else{
	                			setBtnStatus(tv_P, 1);
	                			mini_number_p.setText(""+para.questionId);
	                			mini_number_p.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "Q":
	                	if(l == mIndexId){
								setBtnStatus(tv_Q, 2);
		                	}else{
		                		setBtnStatus(tv_Q, 1);
		                		mini_number_q.setText(""+para.questionId);
		                		mini_number_q.setVisibility(View.VISIBLE);
		                	}
		                break;  
	                case "R":
	                	if(l == mIndexId){
							setBtnStatus(tv_R, 2);
	                		}else{
	                			setBtnStatus(tv_R, 1);
	                			mini_number_r.setText(""+para.questionId);
	                			mini_number_r.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	                case "S":
	                	if(l == mIndexId){
							setBtnStatus(tv_S, 2);
	                		}else{
	                			setBtnStatus(tv_S, 1);
	                			mini_number_s.setText(""+para.questionId);
	                			mini_number_s.setVisibility(View.VISIBLE);
	                		}
	                    break; 
	                case "T":
	                	if(l == mIndexId){
							setBtnStatus(tv_T, 2);
	                		}else{
	                			setBtnStatus(tv_T, 1);
	                			mini_number_t.setText(""+para.questionId);
	                			mini_number_t.setVisibility(View.VISIBLE);
	                		}
	                    break;  
	            } 
   		}
		}
	}
	/**
	 * 设置选项的状态
	 * @param btn
	 */
	public void setBtnStatus(TextView btn,int input){
		// State 0 is a free letter (black text), 1 is a letter taken by another question (white on
		// select_op_bg), and 2 is this question's own choice (white on current_op_bg).
		switch (input) {  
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
            // Any value other than 1 or 2 gets the same look as state 0.
            default:  
            	btn.setBackgroundResource(R.drawable.btn_selected);
                btn.setTextColor(getResources().getColor(R.color.black));
        } 
	}

	/**
	 * Stores length - 1 in the static field read by hintOptionButton; for example, a length of 14
	 * gives 13, which hides N, O, P and line5. Call it before the page's view is built, since the
	 * hiding happens only inside setView.
	 */
	public void setTextListSize(int length) {
		paragraph_length = length - 1;
	}
	
	/**
	 * Hides the trailing letter rows and whole option lines that the current paragraph count does
	 * not need. Rows become INVISIBLE, which keeps their space so the letters left in that line
	 * stay in place, while line4 and line5 become GONE. Rows made INVISIBLE no longer receive
	 * taps.
	 */
	public void hintOptionButton(){
		// Only values 11 to 19 hide anything; any other value, including 20 or less than 11,
		// leaves all twenty letters showing. Nothing here makes a view visible again, so this
		// works only on a freshly inflated layout.
		switch (paragraph_length) {  
			// 11: L is hidden and line4 and line5 are removed. 12: only the two lines are removed.
			case 11:  
				ll_L.setVisibility(View.INVISIBLE);
				line4.setVisibility(View.GONE);
				line5.setVisibility(View.GONE);
	            break;  
			case 12:
				line4.setVisibility(View.GONE);
				line5.setVisibility(View.GONE);
				break; 
			case 13:
				// 13 to 16 keep line4 but hide its trailing rows (N–P, O–P, P, or none) and remove
				// line5.
				ll_N.setVisibility(View.INVISIBLE);
				ll_O.setVisibility(View.INVISIBLE);
				ll_P.setVisibility(View.INVISIBLE);
				line5.setVisibility(View.GONE);
				break; 
			case 14:
				ll_O.setVisibility(View.INVISIBLE);
				ll_P.setVisibility(View.INVISIBLE);
				line5.setVisibility(View.GONE);
				break; 
			case 15:
				ll_P.setVisibility(View.INVISIBLE);
				line5.setVisibility(View.GONE);
				break;
			case 16:
				line5.setVisibility(View.GONE);
				break;
			case 17:
				// 17 to 19 keep line5 and hide its trailing rows: R–T, S–T, or only T.
				ll_R.setVisibility(View.INVISIBLE);
				ll_S.setVisibility(View.INVISIBLE);
				ll_T.setVisibility(View.INVISIBLE);
				break;
			case 18:
				ll_S.setVisibility(View.INVISIBLE);
				ll_T.setVisibility(View.INVISIBLE);
				break;
			case 19:
				ll_T.setVisibility(View.INVISIBLE);
				break;
	        default:  
	            break;
		} 
	}

	/**
	 * Resets both button images, hides unused letters, fills the question, explanation, saved
	 * answer, correct answer and question number from the list entry, and finally repaints the
	 * letters.
	 */
	public void setView(){
		
		
		btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
		btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
		hintOptionButton();
		Bundle args = getArguments();
		if (args != null) {
			mIndexId = args.getInt(KEY, -1);
			// Requires mIndexId to be a valid position in mParaMatchList; an index past the end
			// makes get throw.
			if(mIndexId != -1){
			tv_pm_question.setText(DataManager.Instance().mParaMatchList.get(mIndexId).question);
			// The explanation is parsed as HTML, so tags in it render as formatting instead of
			// showing as text.
			tv_explain.setText(Html.fromHtml(DataManager.Instance().mParaMatchList.get(mIndexId).explain));
			// Green when the saved answer equals the correct one, otherwise red. equals is called
			// on answer, so answer must not be null; a null myanswer just compares unequal.
			if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
				tv_my_answer.setTextColor(getResources().getColor(R.color.green));
			} else {
				// ARGB value with full alpha, used directly rather than through a colour resource.
				tv_my_answer.setTextColor(0xffff0000);
			}
			tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
			tv_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).answer);
			// The displayed number is offset by 36: index 0 shows "36." and index 4 shows "40.".
			tv_number.setText((mIndexId + 36) + ".");
			// The same correct answer goes into both tv_answer and tv_rig_answer, which sit in
			// different panels: the answer panel and the right-answer panel that opens with the
			// analysis.
			tv_rig_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).answer);
			
			}
		}	
		// Runs even without arguments, in which case it only resets all letters to state 0.
		setAllBtnStatus();
	}

	/**
	 * Wires the twenty letter listeners, which differ only in the letter they store, plus the
	 * answer, analysis and course buttons.
	 */
	public void addListener() {
		ll_A.setOnClickListener(AOptionOnClickListener);
		ll_B.setOnClickListener(BOptionOnClickListener);
		ll_C.setOnClickListener(COptionOnClickListener);
		ll_D.setOnClickListener(DOptionOnClickListener);
		ll_E.setOnClickListener(EOptionOnClickListener);
		ll_F.setOnClickListener(FOptionOnClickListener);
		ll_G.setOnClickListener(GOptionOnClickListener);
		ll_H.setOnClickListener(HOptionOnClickListener);
		ll_I.setOnClickListener(IOptionOnClickListener);
		ll_J.setOnClickListener(JOptionOnClickListener);
		ll_K.setOnClickListener(KOptionOnClickListener);
		ll_L.setOnClickListener(LOptionOnClickListener);
		ll_M.setOnClickListener(MOptionOnClickListener);
		ll_N.setOnClickListener(NOptionOnClickListener);
		ll_O.setOnClickListener(OOptionOnClickListener);
		ll_P.setOnClickListener(POptionOnClickListener);
		ll_Q.setOnClickListener(QOptionOnClickListener);
		ll_R.setOnClickListener(ROptionOnClickListener);
		ll_S.setOnClickListener(SOptionOnClickListener);
		ll_T.setOnClickListener(TOptionOnClickListener);
		
		// Tapping the answer button cycles through three branches. It shows the answer panel when
		// it is closed, and hides it when the analysis is not open. When the analysis is open, it
		// closes the answer, analysis and right-answer panels together and clears both flags.
		ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (answer_flag == 0) {
					ll_pm_answer.setVisibility(View.VISIBLE);
					btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
					answer_flag = 1;
					}else if(analysis_flag ==0) {
						ll_pm_answer.setVisibility(View.GONE);
						btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
						answer_flag = 0;
					}else{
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

				// Acts only while the analysis is closed; once it is open, further taps on this
				// button do nothing, and the answer button is what closes it.
				ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (analysis_flag == 0) {
							// A logged-in user continues to the VIP check; a user who is not
							// logged in gets every panel closed and the flag cleared, which ends
							// the same as the closing branch of the answer button.
							if(AccountManager.Instace(mContext).checkUserLogin()){
								// Only isVip() == 1 opens the panels, and it opens the answer
								// panel along with the analysis, so answer_flag stays as it was
								// while analysis_flag drives the next answer-button tap.
								if(SettingConfig.Instance(mContext).isVip() == 1){
									ll_pm_answer.setVisibility(View.VISIBLE);
									ll_pm_analysis.setVisibility(View.VISIBLE);
									ll_rig_answer.setVisibility(View.VISIBLE);
									btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
									btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
									analysis_flag = 1;
								}else {
									// A logged-in user who is not a VIP gets the VIP dialog and no
									// panel changes, so analysis_flag stays 0 and the next tap
									// checks again.
									DialogThridUtils.showVipWindowDialog("FillInBlankDetail", "完型填空详情", mContext,true, true);
								}
							}else{
								ll_pm_answer.setVisibility(View.GONE);
								ll_pm_analysis.setVisibility(View.GONE);
								ll_rig_answer.setVisibility(View.GONE);
								btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
								btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
								analysis_flag = 0;
							}
						}
					}
				});
				
				// Delegates to toClassDetils, which chooses between a course page and a web page
				// from stored config.
				ll_pm_course_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						toClassDetils();
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Tapping a letter records it as this question's answer in the shared list, recolours the
	 * saved-answer text and repaints every letter. The other nineteen listeners below follow
	 * exactly the same steps with their own letter.
	 */
	private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			// The index is read from the arguments again, not taken from the field, so the
    			// handler does not depend on setView having run first.
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				// Writes straight into the shared entry: other pages see this choice the next
    				// time their own setAllBtnStatus runs, not immediately.
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "A";
    				// Same green-or-red rule as setView, applied to the answer just stored.
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				// Repainting makes this letter state 2 and releases whichever letter this
    				// question held before, since the scan only sees current answers.
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "B".
	 */
	private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "B";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "C".
	 */
	private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "C";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "D".
	 */
	private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "D";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "E".
	 */
	private View.OnClickListener EOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "E";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};

	
	/**
	 * Same flow as the A listener, storing "F".
	 */
	private View.OnClickListener FOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "F";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "G".
	 */
	private View.OnClickListener GOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "G";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "H".
	 */
	private View.OnClickListener HOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "H";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "I".
	 */
	private View.OnClickListener IOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "I";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};

	
	/**
	 * Same flow as the A listener, storing "J".
	 */
	private View.OnClickListener JOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "J";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "K"; reachable only while hintOptionButton has left row
	 * K visible.
	 */
	private View.OnClickListener KOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "K";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "L"; row L is hidden when paragraph_length is 11, and a
	 * hidden row takes no taps.
	 */
	private View.OnClickListener LOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "L";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "M"; it sits in line4, which values 11 and 12 remove.
	 */
	private View.OnClickListener MOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "M";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "N".
	 */
	private View.OnClickListener NOptionOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "N";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "O".
	 */
	private View.OnClickListener OOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "O";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "P".
	 */
	private View.OnClickListener POptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "P";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "Q"; it sits in line5, which values 11 to 16 remove.
	 */
	private View.OnClickListener QOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "Q";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "R".
	 */
	private View.OnClickListener ROptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "R";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "S".
	 */
	private View.OnClickListener SOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "S";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
	
	/**
	 * Same flow as the A listener, storing "T"; row T is hidden for every paragraph_length from 17
	 * to 19.
	 */
	private View.OnClickListener TOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
    		Bundle args = getArguments();
    		if (args != null) {
    			mIndexId = args.getInt(KEY, -1);
    			if(mIndexId != -1){
    				DataManager.Instance().mParaMatchList.get(mIndexId).myanswer = "T";
    				if (DataManager.Instance().mParaMatchList.get(mIndexId).answer.equals(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer)) {
						tv_my_answer.setTextColor(getResources().getColor(R.color.green));
					} else {
						tv_my_answer.setTextColor(0xffff0000);
					}
    				tv_my_answer.setText(DataManager.Instance().mParaMatchList.get(mIndexId).myanswer);
    				setAllBtnStatus();
    			}
    		}
		}
	};
		

    /**
     * Opens the target behind the course button. When the host is a ListeningQuestionDetail, it
     * first calls that activity's ViewToActivity. It then reads a URL and a title saved in
     * ConfigManager and chooses a screen based on the URL.
     */
    private void toClassDetils(){
    	// The cast is guarded by instanceof, so other hosts simply skip this step.
    	if(mContext instanceof ListeningQuestionDetail)
		((ListeningQuestionDetail)mContext).ViewToActivity();
    	String adUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
		// Any URL containing "classid" takes the course branch, and the web-page branch below is
		// then never tried, even if no course data is loaded.
		if(adUrl.contains("classid")){
			// With no course response loaded in DataManager, this tap does nothing at all.
			if(DataManager.Instance().myclassInfoResponse != null){
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				// NEW_TASK lets the start succeed even though mContext is the container's context
				// rather than an Activity reference.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo userinfo = new UserCountInfo();
				// Concatenating with "" turns the DataManager values into Strings; a null value
				// would become the text "null".
				userinfo.from_page_code = DataManager.Instance().PageAdapter + "";
				userinfo.from_page_name = DataManager.Instance().PageAdapterName + "";
				intent.putExtra(UserCountInfo.TYPE_USER, userinfo);
				// The course response is handed over as an extra, so its type must be one that an
				// Intent can carry.
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:2");
				mContext.startActivity(intent);
			}
		}else{
			// Only URLs longer than five characters open a page: five characters or fewer,
			// including an empty value, leave the tap with no effect.
			if(adUrl.length()>5){
				// The URL and title go to AllAppActivity under the keys "url" and "title".
				Intent intent = new Intent(mContext,AllAppActivity.class);
				intent.putExtra("url", adUrl);
				intent.putExtra("title",adTitle);
				if(!adUrl.equals("")){
					mContext.startActivity(intent);
				}
			}
		}
    }
}
