/*
 * Builds a Solr select query for one member's word list by user id, asking for JSON output. The
 * username is held only to hand to WordSynRespose, which the framework obtains through
 * createResponse.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet6.frame.util.XmlSerializer;

import java.io.IOException;

public class WordSynRequest extends BaseXMLRequest {

    String user;

    public WordSynRequest(String userid, String username) {
        user=username;
        // start=1 skips the first match, since Solr offsets count from zero.
        String url = "http://203.0.113.10:8983/solr/newwords_list/select?"
                + "q=memberid:" + Uri.encode(userid)
                + "&wt=json&indent=true&start=1";
        setAbsoluteURI(url);
    }

    @Override
    protected void fillBody(XmlSerializer body) throws IOException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new WordSynRespose(user);
    }
}
