/*
 * Draws a vertical bar whose lower part, in the progress colour, covers progress percent of the
 * view height, with the rest above in the background colour. Both colours come from the
 * VerticalBar styleable attributes, and setProgress triggers a redraw.
 */
package com.mellaren.partition.all;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mellaren.partition.Styleables;

public final class VerticalBar
  extends View
{
  private int width;
  private int height;
  private int backgroundColor;
  private int progressColor;
  private int progress;
  private RectF rect = new RectF();
  private Paint paint;
  
  public final void setProgress(int value)
  {
    progress = value;
    invalidate();
  }
  
  protected void onDraw(Canvas canvas)
  {
    // Integer arithmetic truncates: height 200 and progress 25 give 50, so the background spans
    // 0–150 and the progress part 150–200. Values outside 0–100 are not clamped.
    int proHeight = getHeight() * progress / 100;
    paint.setAntiAlias(true);
    paint.setColor(backgroundColor);
    paint.setStyle(Paint.Style.FILL);
    rect.set(0.0F, 0.0F, getWidth(), getHeight() - proHeight);
    canvas.drawRect(rect, paint);
    rect.set(0.0F, getHeight() - proHeight, getWidth(), getHeight());
    paint.setColor(progressColor);
    canvas.drawRect(rect, paint);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    width = w;
    height = h;
    super.onSizeChanged(w, h, oldw, oldh);
  }
  
  public VerticalBar(Context context, AttributeSet attr)
  {
    super(context, attr);
    paint = new Paint();
    // Index 0 is the background colour and index 1 the progress colour, each with its own default
    // when unset.
    TypedArray array = getContext().obtainStyledAttributes(attr, Styleables.styleable.VerticalBar);
    progressColor = array.getColor(1, (int)4293951488L);
    backgroundColor = array.getColor(0, (int)4289638062L);
    array.recycle();
  }
}
