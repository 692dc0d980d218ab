/*
 * Limits input to a numeric keyboard and six characters, and every constructor runs the same setup
 * so fields inflated from XML and fields made in code behave alike.
 */
package com.mivedex.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for the six-digit code sent by mail: digits only, at most six.
 */
public class OtpEditText extends AppCompatEditText {

    public OtpEditText(Context context) {
        super(context);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters given in XML, such as a maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
