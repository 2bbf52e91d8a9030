/*
 * The adapter holds the caller's favourite list and a second list, explainShown, of the words
 * whose explanation is open. Every bind in getView reads both lists and state. updateExplainView
 * toggles a word in explainShown, updateView removes a word from both lists and the database, and
 * setState switches the mode; each ends with notifyDataSetChanged so the rows redraw. The adapter
 * sets no click listeners: the owning screen decides which method a tap calls, going by getState.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.sqlite.ZDBHelper;

import java.util.ArrayList;

/**
 * Favourite words. State 1 is browsing: a row's explanation opens and closes on tap. State 0 is
 * editing: every row shows the delete mark and a tap removes that word from the list and the local
 * database.
 */
public class FavWordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One holder field shared by all calls; getView sets it before each use.
     */
    private ViewHolder viewHolder;
    private ArrayList<FavoriteWord> favWordList;
    /**
     * Open explanations are tracked by word object rather than by position, so the open set stays
     * correct after a removal shifts positions.
     */
    private ArrayList<FavoriteWord> explainShown = new ArrayList<FavoriteWord>();
    /**
     * 1 is browsing and 0 is editing. Any value other than 0 hides the delete marks, as browsing
     * does.
     */
    private int state = 1;

    class ViewHolder {
        public TextView tv_word;
        public TextView tv_pron;
        public TextView tv_def;
        public ImageView iv_delete;
    }

    public FavWordAdapter(Context context, ArrayList<FavoriteWord> favWordList) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.favWordList = favWordList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Opens the explanation of the word at position, or closes it when it is open.
     */
    public void updateExplainView(int position) {
        FavoriteWord word = favWordList.get(position);
        // remove returns true when the word was open, so the tap closes it; false means it was
        // closed, so it is added. Tapping the same row twice opens and then closes it.
        if (!explainShown.remove(word)) {
            explainShown.add(word);
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the word at position from the local database and the list.
     */
    public void updateView(int position) {
        // This also changes the caller's list, because the adapter keeps the caller's object.
        // position must lie within 0..getCount()-1.
        FavoriteWord word = favWordList.remove(position);
        // The word is dropped from the open set too, so no entry remains for a row that no longer
        // exists.
        explainShown.remove(word);
        // The database delete is keyed by the word text, not by the list position.
        new ZDBHelper(mContext).deleteFavoriteWord(word.Word);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favWordList.size();
    }

    @Override
    public Object getItem(int position) {
        return favWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fav_word_in, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_word = (TextView) convertView.findViewById(R.id.fav_word_word);
            viewHolder.tv_pron = (TextView) convertView.findViewById(R.id.fav_word_pron);
            viewHolder.tv_def = (TextView) convertView.findViewById(R.id.fav_word_def);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.fav_word_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FavoriteWord word = favWordList.get(position);
        viewHolder.tv_word.setText(word.Word);
        viewHolder.tv_pron.setText(word.pron);
        viewHolder.tv_def.setText(word.def);
        // Both visibilities are set on every bind, because a recycled row still carries the
        // previous word's state.
        viewHolder.tv_def.setVisibility(explainShown.contains(word) ? View.VISIBLE : View.GONE);
        viewHolder.iv_delete.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
