/*
 * Draws five bars whose heights follow a sine of a phase. A self-reposting runnable advances the
 * phase every 100 ms while the view is started; when stopped, all bars rest at a fifth of the
 * height.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Bars that rise and fall while started (shown while a broadcast plays). */
public class BarChartView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isStartAnimtor;
    private float phase;

    /**
     * Each run moves the phase by 0.4 and reposts itself only while the started flag is still set.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            phase += 0.4f;
            invalidate();
            if (isStartAnimtor) {
                postDelayed(this, 100);
            }
        }
    };

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(229, 57, 53));
    }

    public void start() {
        // The guard keeps a second start from posting a second tick chain, which would double the
        // animation speed.
        if (!isStartAnimtor) {
            isStartAnimtor = true;
            post(tick);
        }
    }

    public void stop() {
        isStartAnimtor = false;
        removeCallbacks(tick);
        invalidate();
    }

    public boolean getIsStartAnimtor() {
        return isStartAnimtor;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach removes the pending tick so it no longer reposts.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Five bars and four equal gaps make nine slots; for example, a 180 px width gives 20 px
        // bars at x = 0, 40, 80, and so on.
        float barWidth = getWidth() / (2f * BARS - 1);
        int height = getHeight();
        for (int i = 0; i < BARS; i++) {
            float level = isStartAnimtor ? 0.2f + 0.8f * Math.abs((float) Math.sin(phase + i * 0.9f)) : 0.2f;
            float left = 2 * i * barWidth;
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, paint);
        }
    }
}
