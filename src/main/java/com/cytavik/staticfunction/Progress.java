/*
 * Shows a title-less dialog that holds only the progress_spinner_dialog layout.
 */
package com.cytavik.staticfunction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cytavik.R;

/**
 * Spinner shown over the screen while a request runs.
 */
public class Progress extends Dialog {

    public Progress(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_spinner_dialog);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
