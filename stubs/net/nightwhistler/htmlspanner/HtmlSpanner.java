// Stand-in for HtmlSpanner (HTML to styled text): hands the work on to android.text.Html.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class HtmlSpanner {
    public Spannable fromHtml(String html) {
        // This stub passes the HTML to android.text.Html, whereas HtmlSpanner parses it with its
        // own tag handlers.
        return new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
