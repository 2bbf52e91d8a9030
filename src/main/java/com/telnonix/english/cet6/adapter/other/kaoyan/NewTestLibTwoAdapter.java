/*
 * Builds the rows of a list of reading units, one row per title, and lets one row at a time expand
 * to show up to four of its texts. getView picks a section (extensive, intensive basic, intensive
 * advanced) from the row position and labels the title with it. A title tap marks that row as the
 * expanded one, loads the unit's text list into the shared DataManager, and records the section,
 * unit and display name in fields. A later tap on a text slot reads those fields, loads that
 * text's passages, answers and explanations into DataManager, and opens TitleBaseTwo.
 */
package com.telnonix.english.cet6.adapter.other.kaoyan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh.TestTwo;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh.TitleBaseTwo;
import com.telnonix.english.cet6.entity.PackInfo;
import com.telnonix.english.cet6.entity.TextItem;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.kaoyan.ELDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.PLDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.RLDBHelper;

import java.util.ArrayList;

public class NewTestLibTwoAdapter extends BaseAdapter {
	private View curView = null;
	private int curPosition = -1;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	final int maxProgress = 100;
	/**
	 * One title per row; its size is the row count that getCount reports.
	 */
	private ArrayList<String> titleList;
	private int type = 0;
	/**
	 * Section of the row whose title was tapped last (0, 1 or 2). The text slot listeners read it,
	 * so they always query the section of the most recent title tap.
	 */
	private int itemtype = 0;
	/**
	 * Display name built by the title tap, such as "泛读部分 Unit3" for position 2. Slot taps append "
	 * Text n" to it for the opened screen's title.
	 */
	String str = "";
	/**
	 * Unit key such as "Unit 3" from the last title tap, passed with "Text n" to the database
	 * helpers when a slot is tapped.
	 */
	String itemunit="";


	/**
	 * Per-position references to each row's title view, expand panel and expanded flag. They are
	 * indexed by row position, so positions must stay below 100.
	 */
	public TextView titlelist[] = new TextView[100];
	public LinearLayout newlinearlayout[] = new LinearLayout[100];
	public Boolean newshow[]=new Boolean[100];
	
	/**
	 * Every flag starts false so that no row is expanded at first. The array holds Boolean
	 * objects, so an unset entry would be null, and unboxing it in getView would throw.
	 */
	public NewTestLibTwoAdapter(Context context, ArrayList<String> titleList,int type) {
		mContext = context;
		this.titleList=titleList;
		this.type=type;
		for(int i=0;i<100;i++){
			newshow[i]=false;
		}
		init();
	}

	public void init() {
		// The inflater is fetched once here and reused for every row that getView inflates.
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the recycled row when one is given, and otherwise inflates a new row with a fresh
	 * holder. It then applies expanded or collapsed styling, fills the four slots, labels the
	 * title, and attaches the click listeners, which capture this row's position and holder.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (position == curPosition && curView != null) {
			convertView = curView;
		}
		if (convertView == null || (convertView == curView && position != curPosition)) {
			convertView = mInflater.inflate(R.layout.testlib_adpter150, null);

			viewHolder = new ViewHolder();
			findView(convertView);

			// The holder is stored on the view so that a later call with this view as convertView
			// can get it back without calling findViewById again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final String title = titleList.get(position);

		// A final local copy is needed because the viewHolder field is overwritten by every later
		// getView call. The listeners below must keep pointing at this row's views.
		final ViewHolder tempHolder = viewHolder;

		// Records which views currently show this position. The same view objects move to other
		// positions when rows are recycled.
		newlinearlayout[position]=tempHolder.ll_new_tiku;
		titlelist[position]=tempHolder.testName;
		// The expanded row shows its panel and an orange, bold, 15sp title. Every other row hides
		// the panel and goes back to the normal 13sp style.
		if(newshow[position]){
			newlinearlayout[position].setVisibility(View.VISIBLE);
			titlelist[position].setTextColor(mContext.getResources().getColor(R.color.orange));
			titlelist[position].setTextSize(15f);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else{
			newlinearlayout[position].setVisibility(View.GONE);
			titlelist[position].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			titlelist[position].setTextSize(13f);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// A recycled row still holds the texts of the unit it showed before. The expanded row shows
		// its own unit's texts (textItemList, set by the title tap); other slots are emptied.
		ArrayList<TextItem> items = newshow[position] ? DataManager.Instance().textItemList : new ArrayList<TextItem>();
		tempHolder.text_one.setText(items.size()>0 ? items.get(0).TextNum : "");
		tempHolder.tv_one.setText(items.size()>0 ? items.get(0).TextName : "");
		tempHolder.text_two.setText(items.size()>1 ? items.get(1).TextNum : "");
		tempHolder.tv_two.setText(items.size()>1 ? items.get(1).TextName : "");
		tempHolder.text_three.setText(items.size()>2 ? items.get(2).TextNum : "");
		tempHolder.tv_three.setText(items.size()>2 ? items.get(2).TextName : "");
		tempHolder.text_four.setText(items.size()>3 ? items.get(3).TextNum : "");
		tempHolder.tv_four.setText(items.size()>3 ? items.get(3).TextName : "");

		// rows 0-12: extensive reading, 13-20: intensive basic, above 20: intensive advanced
		if(position > 20){
			type=2;
		} else if(position > 12){
			type=1;
		} else{
			type=0;
		}
		String sectionLabel = "";
		if (type == 0){
			sectionLabel = "泛读部分-基础";
		} else if (type == 1){
			sectionLabel = "精读部分-基础";
		} else if (type == 2){
			sectionLabel = "精读部分-提高";
		}
		tempHolder.testName.setText(title+"-"+sectionLabel);

		View.OnClickListener itemClickListener = new View.OnClickListener() {

			// Single expansion: all flags are cleared before this row's flag is set.
			// notifyDataSetChanged then rebinds the visible rows, so the row expanded before
			// collapses.
			public void onClick(View v) {
				for(int i=0;i<100;i++){
					newshow[i]=false;
				}
				newshow[position]=true;
				notifyDataSetChanged();

				// Same position thresholds as getView. The unit number counts from the start of
				// each section: position 0 gives "Unit 1", position 15 gives "Unit 3" (15 - 12),
				// and position 22 gives "Unit 2" (22 - 20).
				if(position > 20){
					itemtype=2;
				} else if(position > 12){
					itemtype=1;
				} else{
					itemtype=0;
				}
				final Intent intent = new Intent();
				intent.setClass(mContext, TestTwo.class);
				if (itemtype == 0){
					str = "泛读部分 Unit" + (position + 1);
					// Each section reads from its own database helper. The returned list replaces
					// DataManager's textItemList, which getView also reads for the expanded row.
					ELDBHelper eldb = new ELDBHelper(mContext);
					DataManager.Instance().textItemList = eldb.geTextList("Unit "+(position+1));

					intent.putExtra("Unit", "Unit "+(position+1));
					itemunit="Unit "+(position+1);
				} else if (itemtype == 1){
					str = "精读部分*基础篇 Unit" + (position - 12);
					PLDBHelper pldb=new PLDBHelper(mContext);
					DataManager.Instance().textItemList = pldb.geTextList("Unit "+(position-12));

					intent.putExtra("Unit", "Unit "+(position-12));
					itemunit="Unit "+(position-12);
				} else if (itemtype == 2) {
					str = "精读部分*提高篇 Unit" + (position - 20);
					RLDBHelper rldb=new RLDBHelper(mContext);
					DataManager.Instance().textItemList = rldb.geTextList("Unit "+(position-20));

					intent.putExtra("Unit", "Unit "+(position-20));
					itemunit="Unit "+(position-20);
				}

				intent.putExtra("name", str);
				intent.putExtra("type", itemtype);
				// The tapped position is stored as a decimal string, for example "15" for position
				// 15.
				DataManager.Instance().PageStats_index = "" + position;
				// The row has four fixed slots. Items beyond the fourth are not shown. With fewer
				// than four items, the unfilled slots are emptied when getView binds the row again.
				if(DataManager.Instance().textItemList.size()>0){
					// The slots are filled here straight away through this row's captured holder,
					// without waiting for the rebind.
					TextItem curItem=DataManager.Instance().textItemList.get(0);
					tempHolder.text_one.setText(curItem.TextNum);
					tempHolder.tv_one.setText(curItem.TextName);
				}
				if(DataManager.Instance().textItemList.size()>1){
					TextItem curItem=DataManager.Instance().textItemList.get(1);
					tempHolder.text_two.setText(curItem.TextNum);
					tempHolder.tv_two.setText(curItem.TextName);
				}
				if(DataManager.Instance().textItemList.size()>2){
					TextItem curItem=DataManager.Instance().textItemList.get(2);
					tempHolder.text_three.setText(curItem.TextNum);
					tempHolder.tv_three.setText(curItem.TextName);
				}
				if(DataManager.Instance().textItemList.size()>3){
					TextItem curItem=DataManager.Instance().textItemList.get(3);
					tempHolder.text_four.setText(curItem.TextNum);
					tempHolder.tv_four.setText(curItem.TextName);
				}

			}
		};
		tempHolder.ll_title.setOnClickListener(itemClickListener);

		// Opens the first text of the unit chosen by the last title tap. Its colour changes to
		// tab_uncheck_font to mark it as opened, and its passage, answers and explanations for
		// "Text 1" are loaded into DataManager before the screen starts.
		tempHolder.ll_one.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tempHolder.text_one.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				tempHolder.tv_one.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));

				if (itemtype == 0){
					ELDBHelper eldb = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = eldb.geTexts(itemunit, "Text "+1);
					DataManager.Instance().anwserTwoList = eldb.getAnswers(itemunit, "Text "+1);
					DataManager.Instance().explainTwos = eldb.getExplains(itemunit, "Text "+1);
				} else if (itemtype == 1){
					PLDBHelper pldb=new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = pldb.geTexts(itemunit, "Text "+1);
					DataManager.Instance().anwserTwoList = pldb.getAnswers(itemunit, "Text "+1);
					DataManager.Instance().explainTwos = pldb.getExplains(itemunit, "Text "+1);
				} else if (itemtype == 2){
					RLDBHelper rldb=new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = rldb.geTexts(itemunit, "Text "+1);
					DataManager.Instance().anwserTwoList = rldb.getAnswers(itemunit, "Text "+1);
					DataManager.Instance().explainTwos = rldb.getExplains(itemunit, "Text "+1);
				}

				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);
				// The index passed to TitleBaseTwo is zero-based, so slot one sends 0 while it
				// queries "Text 1".
				intent.putExtra("position", 0);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str+" Text 1");
				mContext.startActivity(intent);
			}
		});

		// Same steps as the first slot, but for "Text 2", with index 1 and title suffix " Text 2".
		tempHolder.ll_two.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tempHolder.text_two.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				tempHolder.tv_two.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				if (itemtype == 0){
					ELDBHelper eldb = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = eldb.geTexts(itemunit, "Text "+2);
					DataManager.Instance().anwserTwoList = eldb.getAnswers(itemunit, "Text "+2);
					DataManager.Instance().explainTwos = eldb.getExplains(itemunit, "Text "+2);
				} else if (itemtype == 1){
					PLDBHelper pldb=new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = pldb.geTexts(itemunit, "Text "+2);
					DataManager.Instance().anwserTwoList = pldb.getAnswers(itemunit, "Text "+2);
					DataManager.Instance().explainTwos = pldb.getExplains(itemunit, "Text "+2);
				} else if (itemtype == 2){
					RLDBHelper rldb=new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = rldb.geTexts(itemunit, "Text "+2);
					DataManager.Instance().anwserTwoList = rldb.getAnswers(itemunit, "Text "+2);
					DataManager.Instance().explainTwos = rldb.getExplains(itemunit, "Text "+2);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);
				intent.putExtra("position", 1);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str+" Text 2");
				mContext.startActivity(intent);
			}
		});

		// Same steps as the first slot, but for "Text 3", with index 2 and title suffix " Text 3".
		tempHolder.ll_three.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tempHolder.text_three.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				tempHolder.tv_three.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				if (itemtype == 0){
					ELDBHelper eldb = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = eldb.geTexts(itemunit, "Text "+3);
					DataManager.Instance().anwserTwoList = eldb.getAnswers(itemunit, "Text "+3);
					DataManager.Instance().explainTwos = eldb.getExplains(itemunit, "Text "+3);
				} else if (itemtype == 1){
					PLDBHelper pldb=new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = pldb.geTexts(itemunit, "Text "+3);
					DataManager.Instance().anwserTwoList = pldb.getAnswers(itemunit, "Text "+3);
					DataManager.Instance().explainTwos = pldb.getExplains(itemunit, "Text "+3);
				} else if (itemtype == 2){
					RLDBHelper rldb=new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = rldb.geTexts(itemunit, "Text "+3);
					DataManager.Instance().anwserTwoList = rldb.getAnswers(itemunit, "Text "+3);
					DataManager.Instance().explainTwos = rldb.getExplains(itemunit, "Text "+3);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);
				intent.putExtra("position", 2);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str+" Text 3");
				mContext.startActivity(intent);
			}
		});

		// Same steps as the first slot, but for "Text 4", with index 3 and title suffix " Text 4".
		// For example, with str "精读部分*提高篇 Unit2" the title becomes "精读部分*提高篇 Unit2 Text 4".
		tempHolder.ll_four.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tempHolder.text_four.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				tempHolder.tv_four.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
				if (itemtype == 0){
					ELDBHelper eldb = new ELDBHelper(mContext);
					DataManager.Instance().textTwoList = eldb.geTexts(itemunit, "Text "+4);
					DataManager.Instance().anwserTwoList = eldb.getAnswers(itemunit, "Text "+4);
					DataManager.Instance().explainTwos = eldb.getExplains(itemunit, "Text "+4);
				} else if (itemtype == 1){
					PLDBHelper pldb=new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = pldb.geTexts(itemunit, "Text "+4);
					DataManager.Instance().anwserTwoList = pldb.getAnswers(itemunit, "Text "+4);
					DataManager.Instance().explainTwos = pldb.getExplains(itemunit, "Text "+4);
				} else if (itemtype == 2){
					RLDBHelper rldb=new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = rldb.geTexts(itemunit, "Text "+4);
					DataManager.Instance().anwserTwoList = rldb.getAnswers(itemunit, "Text "+4);
					DataManager.Instance().explainTwos = rldb.getExplains(itemunit, "Text "+4);
				}
				Intent intent = new Intent();
				intent.setClass(mContext, TitleBaseTwo.class);
				intent.putExtra("position", 3);
				intent.putExtra("type", itemtype);
				intent.putExtra("title", str+" Text 4");
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Fills the holder currently in the viewHolder field from the inflated row. getView therefore
	 * creates the new holder before calling this, and tags the row only afterwards.
	 */
	public void findView(View v) {
		viewHolder.testName = (TextView) v.findViewById(R.id.tv_title);
		viewHolder.ll_new_tiku=(LinearLayout) v.findViewById(R.id.ll_new_tiku);

		viewHolder.ig_one= (TextView) v.findViewById(R.id.ig_one);
		viewHolder.text_one= (TextView) v.findViewById(R.id.text_one);
		viewHolder.tv_one= (TextView) v.findViewById(R.id.tv_one);
		viewHolder.ll_one= (LinearLayout) v.findViewById(R.id.ll_one);

		viewHolder.ig_two= (TextView) v.findViewById(R.id.ig_two);
		viewHolder.text_two= (TextView) v.findViewById(R.id.text_two);
		viewHolder.tv_two= (TextView) v.findViewById(R.id.tv_two);
		viewHolder.ll_two= (LinearLayout) v.findViewById(R.id.ll_two);

		viewHolder.ig_three= (TextView) v.findViewById(R.id.ig_three);
		viewHolder.text_three= (TextView) v.findViewById(R.id.text_three);
		viewHolder.tv_three= (TextView) v.findViewById(R.id.tv_three);
		viewHolder.ll_three= (LinearLayout) v.findViewById(R.id.ll_three);

		viewHolder.ig_four= (TextView) v.findViewById(R.id.ig_four);
		viewHolder.text_four= (TextView) v.findViewById(R.id.text_four);
		viewHolder.tv_four= (TextView) v.findViewById(R.id.tv_four);
		viewHolder.ll_four= (LinearLayout) v.findViewById(R.id.ll_four);

		viewHolder.ll_title= (LinearLayout) v.findViewById(R.id.ll_title);
	}

	/**
	 * Writes the pack name into the title of the holder held in the viewHolder field, which is the
	 * row that getView bound most recently.
	 */
	public void setView(PackInfo curPackInfo) {
		String packName = curPackInfo.PackName;
		viewHolder.testName.setText(packName);
	}

	public void updatedData(int progress, int curPosition) {

	}

	/**
	 * Caches one row's views: the title and its tap area, the expand panel, and four slots, each
	 * with three text views and a tappable container.
	 */
	class ViewHolder {
		public TextView testName;
		public LinearLayout ll_new_tiku;
		public TextView ig_one;
		public TextView text_one;
		public TextView tv_one;
		public LinearLayout ll_one;
		public TextView ig_two;
		public TextView text_two;
		public TextView tv_two;
		public LinearLayout ll_two;

		public TextView ig_three;
		public TextView text_three;
		public TextView tv_three;
		public LinearLayout ll_three;

		public TextView ig_four;
		public TextView text_four;
		public TextView tv_four;
		public LinearLayout ll_four;

		public LinearLayout ll_title;


	}
}
