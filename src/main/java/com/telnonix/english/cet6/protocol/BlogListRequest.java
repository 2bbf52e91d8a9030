/*
 * Builds a signed GET request for one page of a blog list selected by id. The signature and the
 * paging values are fixed into the URL at construction, so the request must be rebuilt for another
 * page.
 */
package com.telnonix.english.cet6.protocol;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet6.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogListRequest extends BaseJSONRequest {
    private String id = "";
    private String pageCounts = "";
    private String pageNumber = "";

    public BlogListRequest(String id, String pageNumber, String pageCounts)
    {
        requestId = 0;
        this.id = id;
        this.pageNumber = pageNumber;
        this.pageCounts = pageCounts;

        new MD5();
        // The sign is the MD5 of the protocol code 20006, the id and a fixed key, in that order,
        // so it must change together with the protocol value in the URL. For example, id "12"
        // hashes "2000612" followed by the key.
        String sign = MD5.getMD5ofStr("20006" + this.id + "YOUR_SIGN_KEY");
        String surl = "http://api.study-platform.example/v2/api.iyuba?platform=android&format=json&protocol=20006&id=" + this.id
                + "&pageNumber=" + pageNumber + "&sign=" + sign +"&pageCounts=" + this.pageCounts;
        setAbsoluteURI(surl);
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new BlogListResponse();
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }
}
