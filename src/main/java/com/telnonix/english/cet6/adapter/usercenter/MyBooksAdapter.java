/*
 * Shows books in a list, each row with a Picasso-loaded cover, title, description, prices and a
 * price label. Tapping a row opens BookDetailerActivity with that book. The list is supplied later
 * through setBanners, and until then the adapter reports no rows. GetAppUrl is separate from
 * binding: it maps a channel name to a store page URL.
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.MyBooks;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBooksAdapter extends BaseAdapter {

    private Context mContext;// 运行上下文
    private LayoutInflater mInflater;// 视图容器

    public MyBooksAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Null until setBanners is called; getCount then returns 0 and getItem returns null.
     */
    private List<MyBooks> myBooksList;

    /**
     * Stores the caller's list without notifying observers, so the view changes only after
     * notifyDataSetChanged or a later rebind.
     */
    public void setBanners(List<MyBooks> hots) {
        this.myBooksList = hots;
    }

    @Override
    public int getCount() {
        if (myBooksList != null) {
            return myBooksList.size();
        } else {
            return 0;
        }
    }

    @Override
    public MyBooks getItem(int position) {
        // Out-of-range or missing data yields null, and getView then skips binding the row.
        if (myBooksList != null && position < myBooksList.size() && position >= 0) {
            return myBooksList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.book_in, null);
            holder = new ImageHolder();

            //Book cover image
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            //book title textView
            holder.tv_title = (TextView) convertView.findViewById((R.id.tv_title));
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            //Original price of the book
            holder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
            holder.tv_detail_sale = (TextView) convertView.findViewById(R.id.tv_detail_sale);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_price_type = (TextView) convertView.findViewById(R.id.tv_price_type);
            //book detail
            holder.ll_class = (LinearLayout) convertView.findViewById((R.id.ll_class));
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // When the item is null the row is returned unbound, so a reused view keeps whatever it
        // showed before.
        final MyBooks MyBooks = getItem(position);
        if (MyBooks != null) {
            //设置数据
            holder.tv_title.setText(MyBooks.title);
            holder.tv_number.setText(MyBooks.des);
            holder.tv_org_price.setText(MyBooks.org_price);
            holder.tv_price.setText(MyBooks.price);
            // The label is reset on every bind, so a reused row that showed the free label returns
            // to the normal one.
            holder.tv_price_type.setText("元");
            //当前价格为0.01时显示免费
            //When the current price is 0.01, it displays free of charge.
            if ("0.01".equals(MyBooks.price)) {
                holder.tv_price.setText("");
                holder.tv_price_type.setText("免费");
            }
            //Sold books
            holder.tv_detail_sale.setText("已售" + MyBooks.sales);
            // The sales text is filled but the view is hidden.
            holder.tv_detail_sale.setVisibility(View.GONE);
            holder.ri_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //Pictures are pulled using Picasso
            Picasso.get().load(MyBooks.imgurl).into(holder.ri_img);
            // Replaced on each bind; the click uses the book captured for this position.
            holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (MyBooks != null) {
                        Intent intent = new Intent(mContext, BookDetailerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The whole book is passed as a Serializable extra, and its id separately
                        // under "id".
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, MyBooks);
                        intent.putExtra("id", MyBooks.id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    private class ImageHolder {
        public ImageView ri_img;

        public TextView tv_number;


        public TextView tv_title;
        public TextView tv_org_price;
        public TextView tv_price;
        public TextView tv_price_type;
        public TextView tv_detail_sale;
        public LinearLayout ll_class;

    }

    //Get App Url
    public String GetAppUrl(Context context, String channel) {
        // Default URL for any channel not matched below; matching is exact and case-sensitive, and
        // a null channel throws on equals.
        String AppUrl = "http://m.app.mi.com/detail/89160";

        if (channel.equals("qq")) {
            AppUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        } else if (channel.equals("360")) {
            AppUrl = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            AppUrl = "http://m.appchina.com/app/com.telnonix.english.cet6";

        } else if (channel.equals("baidu")) {
            AppUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            AppUrl = "http://www.wandoujia.com/apps/com.telnonix.english.cet6";
        } else if (channel.equals("Meizu")) {
            AppUrl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet6";

        } else if (channel.equals("huawei")) {
            AppUrl = "http://a.vmall.com/app/C10241893";

        } else if (channel.equals("lenovo")) {
            AppUrl = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return AppUrl;
    }
}
