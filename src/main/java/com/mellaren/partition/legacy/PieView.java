/*
 * Custom view that draws a ring chart. It paints a white background, a grey disc with a black
 * outline, a light-grey inner disc with centred text, and one coloured arc per segment around the
 * ring. onSizeChanged computes the geometry that drawPie uses. setData swaps in the segments and
 * label, then asks for a redraw.
 */
package com.mellaren.partition.legacy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public final class PieView extends View {

    private Paint arcPaint = new Paint();
    private Path arcPath = new Path();
    private Paint textPaint = new Paint();
    private RectF arcBounds = new RectF();
    private float viewWidth, viewHeight, centerX, centerY, radius, innerRadius;
    private String text = "";
    private int padding;
    private ArrayList<PieData.PieSegment> segments = new ArrayList<>();

    public PieView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, new int[]{ android.R.attr.padding});
        if(ta.hasValue(0)) {  // only handle padding variation
            padding = ta.getDimensionPixelSize(0, 0);
        } else
            padding = 0;
        ta.recycle();
        arcPaint.setAntiAlias(true);
    }

    private void drawPie(Canvas canvas) {
        arcPaint.setColor((int) 0xFF_FF_FF_FF);
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(0.0f, 0.0f, viewWidth, viewHeight), arcPaint);

        arcPaint.setColor((int) 0xFF_88_88_88);
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, arcPaint);

        arcPaint.setColor((int) 0xFF_00_00_00);
        arcPaint.setStrokeWidth(1.0f);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, arcPaint);

        arcPaint.setColor((int) 0xFF_D3_D3_D3);
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, innerRadius, arcPaint);

        // The baseline is pushed down by radius/20, half the text size set in onSizeChanged, so
        // the label sits roughly centred vertically.
        canvas.drawText(text, centerX, centerY + radius/20, textPaint);

        // Android measures angles clockwise from three o'clock, so 270 is the top, and segments
        // run clockwise from twelve o'clock.
        float prevAngle = 270f;
        for(PieData.PieSegment seg : segments) {
            // segments of 3 degrees or less are not drawn
            if(seg.getAngle() <= 3f) continue;
            arcPath.reset();
            arcPaint.setStyle(Paint.Style.STROKE);
            // A stroke as wide as the ring, drawn along arcBounds at the mean radius, covers
            // exactly from innerRadius out to radius.
            arcPaint.setStrokeWidth(radius - innerRadius);
            arcPaint.setColor(seg.getColor());
            arcPath.addArc(arcBounds,prevAngle,seg.getAngle());
            canvas.drawPath(arcPath, arcPaint);
            // Only drawn segments move the start angle forward, so skipped small segments leave no
            // gap and later arcs start earlier.
            prevAngle += seg.getAngle();
        }
    }

    public final void setData(ArrayList<PieData.PieSegment> list, String text) {
        // The caller's list is kept by reference, so changes made to it later appear on the next
        // draw.
        segments = list;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPie(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = (float)w;  // required for background
        viewHeight = (float)h;
        centerX = w/2;
        centerY = h/2;
        // The radius is half the shorter side. For example, w=400 and h=600 give centerX=200, so
        // radius=200 before padding is taken off.
        radius = (h > w) ? centerX : centerY;
        radius -= padding;
        innerRadius = radius/3;
        // With radius 180, innerRadius is 60 and mean is 120, so arcBounds is a 240-pixel square
        // centred in the view.
        float mean = (radius + innerRadius)/2;
        arcBounds.set(centerX-mean, centerY-mean, centerX+mean, centerY+mean);
        textPaint.setColor((int) 0xFF_00_00_00);  // black
        textPaint.setTextSize(radius/10);  // variable
        textPaint.setTextAlign(Paint.Align.CENTER);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
