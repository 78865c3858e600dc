/*
 * Draws a donut chart: a filled disc with an outline, a smaller centre disc with a caption, and
 * one coloured ring segment per entry. onSizeChanged derives the centre, radii, arc bounds and
 * text size from the view size and padding. drawPie reads those values on every draw, and setData
 * swaps in the entries and caption and requests a redraw.
 */
package com.mellaren.partition.pie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class PieView
  extends View
{
  private Paint paint = new Paint();
  private float centerX;
  private float centerY;
  private Path arcPath = new Path();
  private Paint textPaint = new Paint();
  private float radius;
  private float innerRadius;
  private RectF arcBounds = new RectF();
  private String centerText = "";
  private ArrayList<PieData.PieEntry> entries = new ArrayList();
  private float viewWidth;
  private float viewHeight;
  private int padding;
  
  private final void drawPie(Canvas canvas)
  {
    paint.setColor((int)4294967295L);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawRect(new RectF(0.0F, 0.0F, viewWidth, viewHeight), paint);
    paint.setColor((int)4287137928L);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(centerX, centerY, radius, paint);
    paint.setColor(-16777216);
    paint.setStrokeWidth(1.0F);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(centerX, centerY, radius, paint);
    paint.setColor((int)4292072403L);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(centerX, centerY, innerRadius, paint);
    // Offsetting the baseline by radius/20 drops the caption slightly below the centre.
    canvas.drawText(centerText, centerX, centerY + radius / 20, textPaint);
    // Android arc angles run clockwise from three o'clock, so 270 starts the first slice at twelve
    // o'clock.
    float acc = 270.0F;
    Iterator localIterator = ((Iterable)entries).iterator();
    while (localIterator.hasNext())
    {
      PieData.PieEntry PE = (PieData.PieEntry)localIterator.next();
      // slices of 3 degrees or less are not drawn
      if (PE.getSweepAngle() <= 3.0F) {
        continue;
      }
      arcPath.reset();
      paint.setStyle(Paint.Style.STROKE);
      // The path lies on the circle midway between the two radii, and the stroke width is their
      // difference, so each segment fills the ring from innerRadius to radius.
      paint.setStrokeWidth(radius - innerRadius);
      paint.setColor(PE.getColor());
      arcPath.addArc(arcBounds, acc, PE.getSweepAngle());
      canvas.drawPath(arcPath, paint);
      acc += PE.getSweepAngle();
    }
  }
  
  /**
   * The list is kept by reference, not copied.
   */
  public final void setData(ArrayList<PieData.PieEntry> list, String r)
  {
    entries = list;
    centerText = r;
    invalidate();
  }
  
  protected void onDraw(Canvas canvas)
  {
    drawPie(canvas);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    viewWidth = w;
    viewHeight = h;
    // For w 400, h 300 and padding 20: centre (200,150). The smaller half, 150, minus padding
    // gives radius 130, innerRadius about 43.3, mid-radius about 86.7 and text size 13.
    centerX = (w / 2);
    centerY = (h / 2);
    radius = (h <= w ? centerY : centerX);
    float f1 = radius;
    int i = padding;
    radius = (f1 - i);
    innerRadius = (radius / 3.0F);
    float mr = (radius + innerRadius) / 2.0F;
    arcBounds.set(centerX - mr, centerY - mr, centerX + mr, centerY + mr);
    textPaint.setColor(-16777216);
    textPaint.setTextSize(radius / 10.0F);
    textPaint.setTextAlign(Paint.Align.CENTER);
    super.onSizeChanged(w, h, oldw, oldh);
  }
  
  public PieView(Context context, AttributeSet attr)
  {
    super(context, attr);
    // Reads the single requested attribute as a padding in pixels, and uses 0 when it is absent.
    TypedArray array = context.obtainStyledAttributes(attr, new int[] { 16842965 });
    int i;
    if (array.hasValue(0)) {
      i = array.getDimensionPixelSize(0, 0);
    } else {
      i = 0;
    }
    padding = i;
    array.recycle();
    paint.setAntiAlias(true);
  }
}
