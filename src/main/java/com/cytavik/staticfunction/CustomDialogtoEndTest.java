/*
 * Builds a title-less confirmation dialog from the end_test_dialog layout and exposes its message,
 * its two button texts and its cancel row. Until a caller sets its own listener, a tap on either
 * button text closes the dialog.
 */
package com.cytavik.staticfunction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavik.R;

/**
 * Confirmation box of the practice test (end or leave the test). Its callers listen on the two
 * button texts themselves; by default both close the box.
 */
public class CustomDialogtoEndTest extends Dialog {

    private TextView tv_msg, tv_OK, tv_Cancel;
    private LinearLayout ll_cancel;

    public CustomDialogtoEndTest(Context context) {
        super(context);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.end_test_dialog);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_OK = (TextView) findViewById(R.id.tv_ok);
        tv_Cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        // One shared listener closes the dialog. A caller that sets its own listener on a button
        // text replaces this one, so that listener must call dismiss() if the box should close.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Listeners go on the TextViews, not on the rows around them. Replacing the default
        // therefore means setting a listener on getTv_OK() or getTv_Cancel().
        tv_OK.setOnClickListener(close);
        tv_Cancel.setOnClickListener(close);
    }

    public TextView getTv_msg() {
        return tv_msg;
    }

    public TextView getTv_OK() {
        return tv_OK;
    }

    public TextView getTv_Cancel() {
        return tv_Cancel;
    }

    public LinearLayout getLl_cancel() {
        return ll_cancel;
    }
}
