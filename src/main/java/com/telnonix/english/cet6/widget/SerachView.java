/*
 * A search box layout that passes each edit of its text field to one registered listener.
 * iniSearchContent must run after the children exist, because it finds the field and list by id
 * and attaches the watcher; until then no edits are reported. The latest text is kept in
 * curSearchText.
 */
package com.telnonix.english.cet6.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.listener.OnTextChangeListener;

public class SerachView extends RelativeLayout{
	private Context mContext;
	private LayoutInflater inflater;
	private Dialog dialog;
	private EditText searchText;
	/**textWatchListener**/
	private OnTextChangeListener onTextChangeListener;
	public BaseAdapter adapter=null;
	private ListView listView;
	private String curSearchText;
	public SerachView(Context context, AttributeSet attr) {
		super(context, attr);
		this.mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_content, null);
	}

	public void iniSearchContent() {
		// findViewById returns null here if the children are not yet attached, and the calls below
		// would then throw.
		searchText = (EditText) this.findViewById(R.id.search_text);
		searchText.requestFocus();
		searchText.setFocusable(true);
		searchText.addTextChangedListener(watcher);
		listView = (ListView) this.findViewById(R.id.list);
	}
	
	TextWatcher watcher= new TextWatcher(){

		@Override
		public void afterTextChanged(Editable arg0) {
			// Runs once per edit, so typing "ab" sends "a" and then "ab".
			curSearchText=arg0.toString();
			// Edits made before a listener is added are not delivered.
			if(onTextChangeListener!=null){
				onTextChangeListener.onChange(curSearchText);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
		
	};
	
    /**add onTextChangedListener**/
	public void addOnTextChangeListener(OnTextChangeListener listener){
		// Holds a single listener, so a later call replaces the earlier one.
		this.onTextChangeListener=listener;
	}
	
	/**add adapter**/
	public void addAdapter(BaseAdapter adapter){
		this.adapter=adapter;
		
	}
	
}
