/*
 * Builds a GET request that submits an example sentence for a word, along with its translation and
 * the comp and test fields. The constructor stores every argument and then appends each one as a
 * query parameter only when it is non-null and non-empty, so blank values are dropped rather than
 * sent empty. The token is always sent. WordInsentenceUpdateResponse is the paired reply, and the
 * static toURLEncoded helper offers a separate form-style encoding.
 */
package com.telnonix.english.cet6.protocol;

import android.net.Uri;

import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.BaseJSONRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WordInsentenceUpdateRequest extends BaseJSONRequest {

    String Token="";
    String Wordname="";
    String Sentence="";
    String Translation="";
    String Compnum="";
    String Compname="";
    String Testpart="";
    String Testnumber="";

    public WordInsentenceUpdateRequest(String _token, String _wordname, String _sentence, String _translation,
                                       String _compnum, String _compname, String _testpart, String _testnumber) {
        Token=_token;
        Wordname=_wordname;
        Sentence=_sentence;
        Translation=_translation;
        Compnum=_compnum;
        Compname=_compname;
        Testpart=_testpart;
        Testnumber=_testnumber;

        // The fields must be assigned before this point because the URL is built from them, not
        // from the parameters.
        String url="http://203.0.113.10/wordsbook/solr_add_sentence.php?token="
                +Uri.encode(Token);
        if(Wordname!=null&&!Wordname.equals("")){
            // The second Uri.encode argument lists characters to leave unescaped. Because u, t, f,
            // - and 8 are never escaped anyway, this encodes like the one-argument form, so "take
            // off" becomes take%20off.
            url+= "&wordname=" + Uri.encode(Wordname, "utf-8");
        }
        if (Sentence != null && !Sentence.equals("")) {
            url += "&sentence=" + Uri.encode(Sentence, "utf-8");
        }

        if (Translation != null && !Translation.equals("")) {
            url += "&translation="
                    + Uri.encode(Translation, "utf-8");
        }

        if (Compnum != null && !Compnum.equals("")) {
            url += "&compnum=" + Uri.encode(Compnum, "utf-8");
        }

        if (Compname != null && !Compname.equals("")) {
            url += "&compname=" + Uri.encode(Compname, "utf-8");
        }

        if (Testpart != null && !Testpart.equals("")) {
            url += "&testpart=" + Uri.encode(Testpart, "utf-8");
        }

        if (Testnumber != null && !Testnumber.equals("")) {
            url += "&testnumber=" + Uri.encode(Testnumber, "utf-8");
        }
        setAbsoluteURI(url);

    }



    /**
     * Returns "" for null or empty text. Otherwise it re-reads the platform-default bytes as UTF-8
     * and applies URLEncoder form encoding, where a space becomes + rather than %20. Any exception
     * also yields "".
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            String str = new String(text.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
            // encoding failure yields an empty string
        }
        return "";
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new WordInsentenceUpdateResponse();
    }

    @Override
    protected void fillBody(JSONObject body) throws JSONException {

    }

}
