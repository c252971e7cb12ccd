/*
 * A numeric text field that accepts at most four characters.
 */
package com.cytavik.Activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field of the 4-digit one-time password in VerifyActivity.
 */
public class OtpEditText extends AppCompatEditText {

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // This replaces any filters set in the layout, so the 4-character limit holds whatever the
        // XML says.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }
}
