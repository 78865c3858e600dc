/*
 * Draws a color picker made of a vertical hue strip, a saturation/brightness square and a
 * horizontal transparency bar, and edits a single ARGB color through touch. onSizeChanged places
 * the three rectangles inside a centered square and builds the gradients that onDraw paints, so
 * drawing and hit-testing rely on layout having run first. onTouchEvent picks one slider on
 * touch-down, turns the touch position into hue, saturation, brightness or alpha, rebuilds the
 * color, calls the listener and redraws. setcolor loads the same four fields from a given color
 * without calling the listener.
 */
package com.mellaren.mylibrary.preferences;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**A View that displays a color picker*/
public final class ColorPickerView extends View
{
    private OnColorChangedListener listener;

    /**
     * At most one of these flags is true at a time; touch-down sets them and touch-up clears them.
     */
    private boolean hueDragging;
    private boolean visDragging;
    private boolean alphaDragging;
    private Shader hueShader;
    private Shader visShader;
    private final Paint strokePaint;
    private final Paint shaderPaint;
    private final Paint textPaint;
    private final RectF hueRect;
    private final RectF visRect;
    private final RectF alphaRect;
    /**
     * A tenth of the view's smaller side; it sets the thumb circles, the strip and bar thickness,
     * the gaps and the label size.
     */
    private float thumbSize;

    /**
     * 0 to 255 when set by touch, because the touch must lie inside the alpha bar.
     */
    private int alpha;
    private float hue;
    private float saturation;
    private float brightness;
    /**
     * Scratch array shared by onTouchEvent and setcolor to convert between HSV and ARGB.
     */
    private float hsv[] = new float[3];
    private int color;

    public ColorPickerView(Context context)
    {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defAttrs)
    {
        super(context, attrs, defAttrs);

        strokePaint = new Paint();
        textPaint = new Paint();
        hueRect = new RectF();
        visRect = new RectF();
        alphaRect = new RectF();

        strokePaint.setAntiAlias(true);
        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(18);
        textPaint.setAntiAlias(true);

        // The saturation/brightness square is painted with a ComposeShader that multiplies two
        // LinearGradients, drawn on this software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // Disables hardware acceleration for this View
    }

    /**
     * Listed top to bottom as red, magenta, blue, cyan, green, yellow, red, which matches hue 360
     * at the top falling to 0 at the bottom.
     */
    private final int hueColors[] = { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 }; // Colors for the hue slider

    private void drawHue(Canvas canvas)
    {
        shaderPaint.setShader(hueShader);
        canvas.drawRect(hueRect.left, hueRect.top, hueRect.right, hueRect.bottom, shaderPaint);
        final float hueCircleX = hueRect.left + hueRect.width() / 2;
        // Hue 360 sits at the top and 0 at the bottom, so hue 180 puts the thumb at mid-height.
        final float hueCircleY = hueRect.top + (360 - hue) * hueRect.height() / 360;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(hueCircleX, hueCircleY, thumbSize / 2, strokePaint);
        strokePaint.setColor(0xFF000000);
        canvas.drawLine(hueCircleX, hueCircleY - thumbSize / 8, hueCircleX, hueCircleY + thumbSize / 8, strokePaint);
        canvas.drawLine(hueCircleX - thumbSize / 8, hueCircleY, hueCircleX + thumbSize / 8, hueCircleY, strokePaint);
        // The label is drawn rotated by moving the origin and turning the canvas, then both steps
        // are undone in reverse order so later drawing uses unshifted coordinates.
        canvas.translate(hueRect.left + thumbSize * 2 / 3, hueRect.bottom - thumbSize / 8);
        canvas.rotate(-90);
        canvas.drawText("Hue", 0, 0, textPaint);
        canvas.rotate(90);
        canvas.translate(-(hueRect.left + thumbSize * 2 / 3), -(hueRect.bottom - thumbSize / 8));
    }

    private void drawSaturationBrightness(Canvas canvas)
    {
        // A horizontal white-to-pure-hue gradient is multiplied by the vertical white-to-black
        // one, giving white top-left, full hue top-right and black along the bottom; it is rebuilt
        // on each draw because it depends on hue.
        final int visGradEndColor = Color.HSVToColor(new float[] { hue, 1.0f, 1.0f });
        final LinearGradient visGrad = new LinearGradient(visRect.left, visRect.top, visRect.right, visRect.top, 0xFFFFFFFF, visGradEndColor, Shader.TileMode.CLAMP);
        final ComposeShader visShadeShader = new ComposeShader(visShader, visGrad, PorterDuff.Mode.MULTIPLY);
        shaderPaint.setShader(visShadeShader);
        canvas.drawRect(visRect, shaderPaint);
        // Saturation 0 is the left edge and brightness 1 is the top edge.
        final float visCircleX = visRect.left + saturation * visRect.width();
        final float visCircleY = visRect.top + (1 - brightness) * visRect.height();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(visCircleX, visCircleY, thumbSize / 2, strokePaint);
        strokePaint.setColor(0xFF000000);
        canvas.drawLine(visCircleX, visCircleY - thumbSize / 8, visCircleX, visCircleY + thumbSize / 8, strokePaint);
        canvas.drawLine(visCircleX - thumbSize / 8, visCircleY, visCircleX + thumbSize / 8, visCircleY, strokePaint);
        // Both labels share one origin near the bottom-left corner; the brightness one is rotated
        // to run up the left side.
        canvas.translate(visRect.left + thumbSize / 2, visRect.bottom - thumbSize / 2);
        canvas.drawText("    Saturation", 0, 0, textPaint);
        canvas.rotate(-90);
        canvas.drawText("    Brightness", 0, 0, textPaint);
        canvas.rotate(90);
        canvas.translate(-(visRect.left + thumbSize / 2), -(visRect.bottom - thumbSize / 2));
    }

    private void drawAlpha(Canvas canvas)
    {
        strokePaint.setColor(0xFF888888);
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(alphaRect, strokePaint);
        // Alpha 0 is the left edge and 255 the right, so alpha 128 lands about halfway.
        final float circleX = alphaRect.left + alpha * alphaRect.width() / 255;
        final float circleY = alphaRect.bottom - alphaRect.height() / 2;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(circleX, circleY, thumbSize / 2, strokePaint);
        strokePaint.setColor(0xFF000000);
        canvas.drawLine(circleX, circleY - thumbSize / 8, circleX, circleY + thumbSize / 8, strokePaint);
        canvas.drawLine(circleX - thumbSize / 8, circleY, circleX + thumbSize / 8, circleY, strokePaint);
        canvas.drawText("<< Transparency", alphaRect.left + thumbSize / 2, alphaRect.bottom - thumbSize / 3, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawHue(canvas);
        drawSaturationBrightness(canvas);
        drawAlpha(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // maxSize is the smaller side, and all rectangles lie in a maxSize square centered in the
        // view.
        final int halfW = w / 2;
        final int halfH = h / 2;
        final float maxSize;
        if(h > w) // Portrait
            maxSize = w;
        else
            if(h <= w) // Landscape or square
                maxSize = h;
            else // Never reached
                maxSize = 0;
        // Truncated to a whole number: a 500x800 view gives maxSize 500 and thumbSize 50.
        thumbSize = (int) (maxSize * 0.1);

        // The hue strip is the rightmost thumbSize column of the square at full height; for
        // 500x800 it spans x 450..500 and y 150..650.
        hueRect.left = halfW + maxSize / 2 - thumbSize;
        hueRect.top = halfH - maxSize / 2;
        hueRect.bottom = halfH + maxSize / 2;
        hueRect.right = halfW + maxSize / 2;

        // The square leaves a gap of thumbSize before the hue strip and above the alpha bar; for
        // 500x800 it spans x 0..400 and y 150..550.
        visRect.left = halfW - maxSize / 2;
        visRect.top = halfH - maxSize / 2;
        visRect.bottom = halfH + maxSize / 2 - thumbSize * 2;
        visRect.right = halfW + maxSize / 2 - thumbSize * 2;

        // For 500x800 the alpha bar spans x 0..400 and y 600..650, under the square.
        alphaRect.left = halfW - maxSize / 2;
        alphaRect.top = halfH + maxSize / 2 - thumbSize;
        alphaRect.bottom = halfH + maxSize / 2;
        alphaRect.right = halfW + maxSize / 2 - thumbSize * 2;

        textPaint.setTextSize(thumbSize / 2);

        // Both gradients use the rectangles' absolute coordinates, so they are rebuilt on every
        // size change.
        hueShader = new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom, hueColors, null, Shader.TileMode.CLAMP);
        visShader = new LinearGradient(visRect.left, visRect.top, visRect.left, visRect.bottom, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final float x;
        final float y;
        // Whether the touch lies inside each slider
        final boolean inHueTouched;
        final boolean inVisTouched;
        boolean inAlphaTouched;
        try
        {
            x = event.getX();
            y = event.getY();
             inHueTouched = x >= hueRect.left && x <= hueRect.right && y >= hueRect.top && y <= hueRect.bottom;
             inVisTouched = x >= visRect.left && x <= visRect.right && y >= visRect.top && y <= visRect.bottom;
             inAlphaTouched = x >= alphaRect.left && x <= alphaRect.right && y >= alphaRect.top && y <= alphaRect.bottom;
        }
        catch (Exception e)
        {
            return false;
        }
        // The slider is chosen only on touch-down; a touch-down outside all three leaves the flags
        // as they were, and touch-up clears them before the update below, so lifting the finger
        // changes no value.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (inHueTouched)
                {
                    hueDragging = true;
                    visDragging = false;
                    alphaDragging = false;
                }
                else if (inVisTouched)
                {
                    visDragging = true;
                    hueDragging = false;
                    alphaDragging = false;
                }
                else if (inAlphaTouched)
                {
                    alphaDragging = true;
                    hueDragging = false;
                    visDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                hueDragging = false;
                visDragging = false;
                alphaDragging = false;
                break;
            default:
        }
        // A value changes only while the finger stays inside the slider the drag began in; leaving
        // it freezes the value until the finger comes back. With a strip 500 tall, touching 125
        // below its top gives hue 360 - 90 = 270.
        if (inHueTouched && hueDragging)
        {
            hue = 360 - (y - hueRect.top) * 360 / hueRect.height();
        }
        else if (inVisTouched && visDragging)
        {
            // With the square 400 wide, x = left + 100 gives saturation 0.25; brightness runs from
            // 1 at the top to 0 at the bottom.
            saturation = (x - visRect.left) * 1.0f / visRect.width();
            brightness = 1 - ((y - visRect.top) * 1.0f / visRect.height());
        }
        else if (inAlphaTouched && alphaDragging)
        {
            // Truncated to an int: the right edge gives 255 and the midpoint of a 400-wide bar
            // gives 127.
            alpha = (int) ((x - alphaRect.left) / alphaRect.width() * 255);
        }
        // The color is rebuilt and the listener called on every event that reaches here, even when
        // no value moved, such as touch-up or a touch outside the sliders.
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = brightness;
        color = Color.HSVToColor(alpha, hsv);
        if (listener != null)
            listener.onColorChanged(color);
        invalidate();
        return true;
    }

    /** Sets the color on the colorpicker */
    public final void setcolor(int colorval)
    {
        // Splits the color into alpha and HSV so the thumbs redraw at matching places; the
        // listener is not called here.
        color = colorval;
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        brightness = hsv[2];
        invalidate();
    }

    /**Interface definitions for a callback to be invoked when the color is changed by the user*/
    public interface OnColorChangedListener
    {
        /**@param color The new selected color
         * */
        void onColorChanged(int color);
    }

    /** Sets the Color Changed Listener to receive callback of the selected color value changed by user*/
    public final void setlistener(OnColorChangedListener l)
    {
        // Replaces any earlier listener; null stops callbacks, since onTouchEvent checks for it.
        listener = l;
    }
}
