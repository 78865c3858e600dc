package unnamed;

public interface Spacing {

  float startPadding(LayoutDirection direction);
  float endPadding(LayoutDirection direction);
  float startSpacing();
  float endSpacing();
}
