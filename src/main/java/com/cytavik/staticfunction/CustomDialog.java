package com.cytavik.staticfunction;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavik.R;

/**
 * The app's message box: a message with an OK and a Cancel button. Callers set the texts, hide
 * Cancel when it is not wanted and set the buttons' listeners; by default both close the box.
 */
public class CustomDialog extends Dialog {

    private TextView tv_msg, tv_OK, tv_Cancel;
    private LinearLayout ll_ok, ll_cancel;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_message_dialog);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_OK = (TextView) findViewById(R.id.tv_ok);
        tv_Cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ll_ok.setOnClickListener(close);
        ll_cancel.setOnClickListener(close);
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

    public LinearLayout getLl_ok() {
        return ll_ok;
    }

    public LinearLayout getLl_cancel() {
        return ll_cancel;
    }
}
