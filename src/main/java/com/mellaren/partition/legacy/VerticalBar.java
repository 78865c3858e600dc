/*
 * Vertical progress bar that fills from the bottom up. Colours come from the VerticalBar
 * styleable, defaulting to orange for progress and grey for background. setProgress stores a
 * percentage and triggers a redraw.
 */
package com.mellaren.partition.legacy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mellaren.partition.R;

public final class VerticalBar extends View {

    private RectF rectF = new RectF();
    private Paint paint = new Paint();
    private int width, height, progress, progressColor, backgroundColor;

    public VerticalBar(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = getContext().obtainStyledAttributes(attr, R.styleable.VerticalBar);
        // Indices 1 and 0 are positions within R.styleable.VerticalBar, so they follow the order
        // in which its attributes are declared.
        progressColor = ta.getColor(1, 0xFF_F0_80_00);
        backgroundColor = ta.getColor(0, 0xFF_AE_AE_AE);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the filled height in pixels, using integer math. With height 200 and progress 30
        // it is 60, so the top 140 pixels get the background colour and the bottom 60 the progress
        // colour. Progress is used as given, without clamping to 0–100.
        int progWidth = getHeight() * progress/100;
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        rectF.set(0f, 0f, getWidth(), getHeight() - progWidth);
        canvas.drawRect(rectF,paint);
        rectF.set(0f, getHeight() - progWidth, getWidth(), getHeight());
        paint.setColor(progressColor);
        canvas.drawRect(rectF,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setProgress(int prog) {
        progress = prog;
        invalidate();
    }
}
