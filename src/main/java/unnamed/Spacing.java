/*
 * Gives paddings that depend on layout direction and spacings that do not, all as floats.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface Spacing {

  float startPadding(LayoutDirection direction);
  float endPadding(LayoutDirection direction);
  float startSpacing();
  float endSpacing();
}
