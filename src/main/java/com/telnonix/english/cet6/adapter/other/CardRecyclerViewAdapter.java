/*
 * Draws an answer card with one numbered cell per KaoyanTestInfo question, styled by whether the
 * question is marked read and whether its answer matches the key. The BaseQuickAdapter library
 * calls convert for each row. convert reads the item from this class's own reference to the list,
 * using the holder's adapter position, so that reference must stay the same list the library
 * holds. setNewData keeps the two in step, and setTypeClass stores a mode, a code and a label for
 * one of four categories.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;

import java.util.List;

public class CardRecyclerViewAdapter extends BaseQuickAdapter<KaoyanTestInfo, BaseViewHolder>{

    /**
     * Must be the same list the library binds from, or convert's lookup by position would style
     * one question with another's data.
     */
    private List<KaoyanTestInfo> myclasses;
    String type = "cet6";
    boolean TYPE_CLASS = false;
    String NEWTYPE = "";

    public CardRecyclerViewAdapter(Context context, List<KaoyanTestInfo> myclasses) {
        super(R.layout.card_recycle_item, myclasses);
        this.mContext = context;
        this.myclasses = myclasses;
    }
    @Override
    public void setNewData(List<KaoyanTestInfo> data) {
        super.setNewData(data);
        this.myclasses = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int items = holder.getAdapterPosition();
        super.onBindViewHolder(holder, position);
    }
    /**
     * "cet4", "cet6" and "free" each map to their own label; any other code, including null, gets
     * the fourth label, since equals is called on the literal.
     */
    public void setTypeClass(String params, boolean TYPE_CLASS){
        this.TYPE_CLASS = TYPE_CLASS;
        this.NEWTYPE = params;
        if ("cet4".equals(params)) {
            type = "四级";
        }else if("cet6".equals(params)){
            type = "六级";
        }else if("free".equals(params)) {
            type = "公开课";
        }else {
            type = "考研";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final KaoyanTestInfo item) {
        // The row's index in myclasses comes from the holder's adapter position; the item argument
        // is not read.
        int position = helper.getAdapterPosition();
        if(myclasses != null && myclasses.size() > 0){
            final KaoyanTestInfo myClass = myclasses.get(position);
            TextView tvnumber = helper.getView(R.id.tv_number);
            // Only isread == 1 gets the filled style and the answer check; any other value gets
            // the plain outline and grey text.
            if(myClass.isread == 1){
                tvnumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_number_fill));
                tvnumber.setTextColor(mContext.getResources().getColor(R.color.white));
                // Normalises the key by dropping ASCII and full-width commas and upper-casing it:
                // "a,c" becomes "AC", which is compared with MyAnswer upper-cased.
                String answerKey = myClass.answer.replace(",","").toUpperCase().replace(",","").replace("，","");
                if(myClass.MyAnswer.toUpperCase().equals(answerKey)){
                    tvnumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_number_correct));
                }else {
                    // An empty answer that differs from the key keeps the filled style instead of
                    // the wrong-answer style.
                    if(TextUtils.isEmpty(myClass.MyAnswer)){
                        tvnumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_number_fill));
                    }else {
                        tvnumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_number_wrong));
                    }
                }
            }else {
                tvnumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_card_number));
                tvnumber.setTextColor(mContext.getResources().getColor(R.color.grey));
            }
            // Cell numbers are 1-based: position 0 shows "1".
            tvnumber.setText((position+1)+"");
        }
    }
}
