/*
 * Shows the current string list in a title-less, full-width dialog at the bottom of the screen. On
 * a tap, it dismisses the dialog and, if a callback is set, passes it the tapped text and index.
 * Each call to show builds a new dialog from the list held at that moment.
 */
package com.briravio.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list shown at the bottom of the screen; reports the chosen text and its index.
 */
public class SingleSelectorView {
    private final Context context;
    private List<String> items;
    private selectorCallBack callBack;

    public SingleSelectorView(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void notifyBindArrayList(List<String> items) {
        this.items = items;
    }

    public void setSelectCallBack(selectorCallBack callBack) {
        this.callBack = callBack;
    }

    public void showConditionalSelectorView() {
        // The list is copied, so a later notifyBindArrayList or a change to the caller's list
        // cannot shift what a tapped position maps to in an open dialog.
        final List<String> shown = new ArrayList<>(items);
        final Dialog dialog = new Dialog(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.selectCondition(shown.get(position), position);
                }
            }
        });
        // requestWindowFeature must come before setContentView, or Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(listView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * position is the index in the list as it was when the dialog was shown.
     */
    public interface selectorCallBack {
        void selectCondition(String content, int position);
    }
}
