/*
 * An RCImageView set in its constructor to clip to a circle, so images show round.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gcssloop.widget.RCImageView;

/** ImageView drawn as a circle. */
public class CircleImageView extends RCImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRoundAsCircle(true);
    }
}
