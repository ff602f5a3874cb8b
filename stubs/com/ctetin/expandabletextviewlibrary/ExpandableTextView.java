/* Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): a TextView whose
 * setContent turns each "[text](url)" into a tappable link showing text; a tap calls the
 * OnLinkClickListener with LinkType.SELF, the text as content and the url as selfContent. */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");

    private OnLinkClickListener linkClickListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    /**
     * Unlike the ExpandableTextView library, this stub never folds long content behind an expand
     * or collapse toggle. Only "[text](url)" links become tappable, and the whole text always
     * shows.
     */
    public void setContent(String content) {
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher m = SELF_LINK.matcher(content);
        int last = 0;
        while (m.find()) {
            text.append(content, last, m.start());
            final String label = m.group(1);
            final String url = m.group(2);
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.SELF, label, url);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        text.append(content, last, content.length());
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
