// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview, not served here): a TextView
// that shows HTML, its images fetched by the image getter it is given, its links tappable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // The tag handler is null, so lists and code get only Html.fromHtml's handling; the real
        // view adds its own handler.
        setText(Html.fromHtml(html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
