/*
 * Parses the book list reply into valid MyBooks entries. It also refills the shared DataManager
 * banner lists with Banner wrappers around banner-flagged books. Every field falls back to an
 * empty string, so optional keys never abort parsing, unlike the other parsers in this package.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BooksResponse extends BaseJSONResponse {
    public String result = "";
    /**
     * Holds only books whose is_valid is "1", in server order.
     */
    public ArrayList<MyBooks> listBooks = new ArrayList<MyBooks>();

    @Override
    protected boolean extractBody(JSONObject headerElement, String bodyElement) {
        try {
            JSONObject jsonObject = new JSONObject(bodyElement);
            // If result_code is missing, this throws before the shared lists are cleared, so they
            // keep their old contents.
            result = jsonObject.getString("result_code");

            // All four shared lists are cleared on any parsed reply, even a non-200 one. The two
            // class lists are only emptied here; nothing below adds to them.
            DataManager.Instance().myBannerClassList.clear();
            DataManager.Instance().myFristBannerClassList.clear();
            DataManager.Instance().myBannerBooksList.clear();
            DataManager.Instance().myFristBannerBooksList.clear();

            if (result.equals("200")) {

                JSONArray infoArray = jsonObject.getJSONArray("info");

                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject jsonObject1 = infoArray.getJSONObject(i);
                    MyBooks books = new MyBooks();

                    // isNull is true both for a missing key and for JSON null, so absent fields
                    // become empty strings instead of throwing. This keeps the equals checks below
                    // free of null.
                    books.id = jsonObject1.isNull("id") ? "" : jsonObject1.getString("id");
                    books.title = jsonObject1.isNull("title") ? "" : jsonObject1.getString("title");
                    books.subtitle = jsonObject1.isNull("subtitle") ? "" : jsonObject1.getString("subtitle");
                    books.des = jsonObject1.isNull("des") ? "" : jsonObject1.getString("des");
                    books.price = jsonObject1.isNull("price") ? "" : jsonObject1.getString("price");
                    books.org_price = jsonObject1.isNull("org_price") ? "" : jsonObject1.getString("org_price");
                    books.desurl = jsonObject1.isNull("desurl") ? "" : jsonObject1.getString("desurl");
                    books.payurl = jsonObject1.isNull("payurl") ? "" : jsonObject1.getString("payurl");
                    books.banner = jsonObject1.isNull("banner") ? "" : jsonObject1.getString("banner");
                    books.fristbanner = jsonObject1.isNull("fristbanner") ? "" : jsonObject1.getString("fristbanner");
                    books.number = jsonObject1.isNull("number") ? "" : jsonObject1.getString("number");
                    books.imgurl = jsonObject1.isNull("imgurl") ? "" : jsonObject1.getString("imgurl");
                    books.sales = jsonObject1.isNull("sales") ? "" : jsonObject1.getString("sales");
                    books.like = jsonObject1.isNull("like") ? "" : jsonObject1.getString("like");
                    books.comment = jsonObject1.isNull("comment") ? "" : jsonObject1.getString("comment");
                    books.is_buy = jsonObject1.isNull("is_buy") ? "" : jsonObject1.getString("is_buy");
                    books.type = jsonObject1.isNull("type") ? "" : jsonObject1.getString("type");
                    books.order = jsonObject1.isNull("order") ? "" : jsonObject1.getString("order");
                    books.is_valid = jsonObject1.isNull("is_valid") ? "" : jsonObject1.getString("is_valid");
                    books.end_time = jsonObject1.isNull("end_time") ? "" : jsonObject1.getString("end_time");

                    // A book becomes a banner only when both banner and is_valid are "1". For
                    // example, banner "1", fristbanner "1" and is_valid "1" puts it into
                    // myFristBannerBooksList, myBannerBooksList and listBooks.
                    if(books.banner.equals("1") && books.is_valid.equals("1")) {
                        Banner bclass = new Banner();
                        bclass.name = books.title;
                        bclass.imgUrl = books.imgurl;
                        // The banner keeps a reference to the full MyBooks record.
                        bclass.mb = books;

                        if(books.fristbanner.equals("1")) {
                            DataManager.Instance().myFristBannerBooksList.add(bclass);
                        }
                        DataManager.Instance().myBannerBooksList.add(bclass);
                    }

                    // Invalid books are dropped entirely, whatever their banner flags.
                    if(books.is_valid.equals("1")) {
                        listBooks.add(books);
                    }
                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return true;
    }

}
