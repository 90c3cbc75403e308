/*
 * Builds a centred dialog with a title and one button label, using the full-screen dialog theme.
 * The constructor inflates the layout and caches both text views, so setTxt works any time after
 * construction and only replaces their text.
 */
package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briravio.common.R;

public class ConfirmDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_confirm;

    public ConfirmDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        setContentView(R.layout.cm_confirm_dialog);
        tv_title = findViewById(R.id.tv_title);
        // The button text lives in the view whose id is negativeButton.
        tv_confirm = findViewById(R.id.negativeButton);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

    }


    //设置title和确定或取消的View
    public void setTxt(String title, String confirm) {
        tv_title.setText(title);
        tv_confirm.setText(confirm);
    }
}
