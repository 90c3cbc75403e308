/*
 * Text span that hands each tap to the ClickView it was built with, and draws its text underlined
 * or not as the constructor flag says.
 */
package com.briravio.qingyang.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中的可点击部分
 */
public class Clickable extends ClickableSpan {
    private ClickView clickView;
    private boolean isUnderline;

    public Clickable(ClickView clickView, boolean isUnderline) {
        this.clickView = clickView;
        this.isUnderline = isUnderline;
    }

    @Override
    public void onClick(View widget) {
        clickView.toClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after super, so the flag replaces the underline that ClickableSpan draws by default.
        ds.setUnderlineText(isUnderline);
    }

    public interface ClickView {
        void toClick();
    }
}
