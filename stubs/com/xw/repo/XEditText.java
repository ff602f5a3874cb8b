/* Stand-in for XEditText (com.xw.repo): an EditText with setTextEx/getTextEx. */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the text (null gives an empty field) and puts the cursor at its end. */
    public void setTextEx(String text) {
        setText(text == null ? "" : text);
        setSelection(length());
    }

    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }
}
