/*
 * Draws a three-part ring chart with a size label in its middle. Each call derives a unit of
 * width/50 and writes it, plus a ten-unit stroke, into the shared holders. It then fits arcRect
 * inside the canvas, moves the origin to the centre, and draws each non-empty segment followed by
 * a one-degree separator. Last come the formatted total and its unit text. The path, paint, rect
 * and text bounds are overwritten on every call, and the finally block undoes the translation even
 * if drawing throws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.compose.ui.geometry.MutableRect;
import androidx.compose.ui.geometry.MutableRectKt;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.mellaren.partition.simple.SimpleView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressArcRenderer implements Function1<DrawScope, Unit> {
   public final FloatHolder sizeState;
   public final FloatHolder strokeState;
   public final MutableRect arcRect;
   public final long startColor;
   public final Path drawContext;
   public final long totalValue;
   public final long remainingValue;
   public final long usedValue;
   public final long reservedValue;
   public final long sweepValue;
   public final long endColor;
   public final Paint paint;
   public final boolean isDark;
   public final Rect textBounds;

   public ProgressArcRenderer(FloatHolder sizeState, FloatHolder strokeState, MutableRect arcRect, long startColor, Path drawContext, long totalValue, long remainingValue, long usedValue, long reservedValue, long sweepValue, long endColor, Paint paint, boolean isDark, Rect textBounds) {
      this.sizeState = sizeState;
      this.strokeState = strokeState;
      this.arcRect = arcRect;
      this.startColor = startColor;
      this.drawContext = drawContext;
      this.totalValue = totalValue;
      this.remainingValue = remainingValue;
      this.usedValue = usedValue;
      this.reservedValue = reservedValue;
      this.sweepValue = sweepValue;
      this.endColor = endColor;
      this.paint = paint;
      this.isDark = isDark;
      this.textBounds = textBounds;
   }

   @Override
   public final Unit invoke(DrawScope scope) {
      Path path = this.drawContext;
      long separatorColor = this.endColor;
      Paint paint = this.paint;
      Rect bounds = this.textBounds;
      // The high 32 bits of the packed size are read as the width; a 500-wide canvas gives a unit
      // of 10 and a stroke of 100.
      float unit = Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 50.0F;
      FloatHolder sizeState = this.sizeState;
      sizeState.value = unit;
      FloatHolder strokeState = this.strokeState;
      strokeState.value = unit * 10.0F;
      // All four edges come from the width and are inset by half a stroke, so horizontally the
      // stroke's outer edge meets the canvas edge; with width 500 and stroke 100 the rect spans
      // -200 to 200 on both axes.
      float left = -Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 2.0F + strokeState.value / 2.0F;
      float top = -Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 2.0F + strokeState.value / 2.0F;
      float right = Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 2.0F - strokeState.value / 2.0F;
      float bottom = Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 2.0F - strokeState.value / 2.0F;
      MutableRect arcRect = this.arcRect;
      arcRect.set(left, top, right, bottom);
      float centerX = Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) >> 32)) / 2.0F;
      // The low 32 bits supply the height, so the ring is centred vertically even though its size
      // follows the width.
      float centerY = Float.intBitsToFloat((int)(DrawScopes.packedSize(scope) & 4294967295L)) / 2.0F;
      // Everything below is drawn relative to the centre of the canvas.
      scope.getDrawContext().getTransform().translate(centerX, centerY);

      try {
         long color = this.startColor;
         long baseColor = color;
         // 270 degrees is the top of the circle, and angles grow clockwise.
         float startAngle = 270.0F;
         int segment = 0;
         float gap = 0.0F;
         long total;

         while(true) {
            total = this.totalValue;
            if (segment >= 3) {
               break;
            }

            path.reset();
            if (total == 0L) {
               // Nothing to split: draw a single full ring.
               path.addArc(MutableRectKt.toRect(arcRect), startAngle, 360.0F);
               DrawScopes.drawPath(scope, path, color, strokeState.value);
               break;
            }

            long remaining = this.remainingValue;
            long amount;
            // Segment 0 uses remainingValue in usedValue's colour, segment 1 uses reservedValue in
            // sweepValue's colour, and segment 2 takes the rest in startColor; total 100,
            // remaining 40 and reserved 10 give 40, 10 and 50.
            if (segment != 0) {
               amount = this.reservedValue;
               if (segment != 1) {
                  amount = total - remaining - amount;
                  color = baseColor;
               } else {
                  color = this.sweepValue;
               }
            } else {
               color = this.usedValue;
               amount = remaining;
            }

            // A zero amount draws neither arc nor separator and leaves the gap unchanged.
            if (amount != 0L) {
               float arcStart = startAngle + gap;
               float sweep;
               if (total > 0L) {
                  // Proportional share of a full turn: 40 of 100 gives 144 degrees, and a negative
                  // total yields 0.
                  sweep = amount * 360.0F / total;
               } else {
                  sweep = 0.0F;
               }

               // The last segment closes the ring back at the start angle.
               if (segment == 2) {
                  // The sweep becomes 630 - arcStart, ending at 270 plus one turn; with the
                  // 40/10/50 split the arcs start at 270, 415 and 452, so the last one sweeps 178
                  // degrees.
                  sweep += 630.0F - arcStart - sweep;
               }

               path.addArc(MutableRectKt.toRect(arcRect), arcStart, sweep);
               DrawScopes.drawPath(scope, path, color, strokeState.value);
               path.reset();
               startAngle = arcStart + sweep;
               // One degree separator after each segment.
               path.addArc(MutableRectKt.toRect(arcRect), startAngle, 1.0F);
               DrawScopes.drawPath(scope, path, separatorColor, strokeState.value);
               // From here on each segment starts one degree later, after the separator just
               // drawn.
               gap = 1.0F;
               color = separatorColor;
            }

            ++segment;
         }

         // formatSize gives the number first and its unit second.
         Pair<String, String> text = SimpleView.formatSize(total);
         Object unitText = text.getSecond();
         Object valueText = text.getFirst();
         // The number is drawn at 8 units and the unit text at 4, with colours chosen by isDark.
         paint.setTextSize(sizeState.value * 8.0F);
         boolean isDark = this.isDark;
         paint.setColor(isDark ? -1 : -12303292);
         paint.getTextBounds((String)valueText, 0, ((String)valueText).length(), bounds);
         // x 0 is the canvas centre after the translation; the baseline sits half the text's
         // bounds height below it.
         AndroidCanvas_androidKt.getNativeCanvas(scope.getDrawContext().getCanvas()).drawText((String)valueText, 0.0F, bounds.height() / 2.0F, paint);
         paint.setTextSize(sizeState.value * 4.0F);
         paint.setColor(isDark ? -1593835521 : -1606138812);
         paint.getTextBounds((String)unitText, 0, ((String)unitText).length(), bounds);
         Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(scope.getDrawContext().getCanvas());
         String unitString = (String)unitText;
         float valueHeight = sizeState.value * 8.0F;
         // The unit line is pushed down by one number text size, 8 units, so it sits beneath the
         // number.
         canvas.drawText(unitString, 0.0F, bounds.height() / 2.0F + valueHeight, paint);
         return Unit.INSTANCE;
      } finally {
         scope.getDrawContext().getTransform().translate(-centerX, -centerY);
      }
   }
}
