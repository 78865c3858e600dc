/*
 * Binds a SubcomposeState to three Handler instances, each built with this host and a different
 * index, and holds the LayoutNode once one is attached.
 */
package unnamed;

public final class SubcomposeHost {
  public final SubcomposeState state;
  public LayoutNode layoutNode;
  public final Handler attachHandler;
  public final Handler compositionHandler;
  public final Handler measureHandler;

  public SubcomposeHost(SubcomposeState subcomposeState) {
    state = subcomposeState;
    attachHandler = new Handler(this, 2);
    compositionHandler = new Handler(this, 0);
    measureHandler = new Handler(this, 1);
  }

  /**
   * Before a node is attached this goes to Logger.error, and null is returned if that call comes
   * back. Callers must attach a node first or handle null.
   */
  public final LayoutNode getLayoutNode() {
    LayoutNode layoutNode = this.layoutNode;
    if (layoutNode != null) {
      return layoutNode;
    }
    Logger.error("SubcomposeLayoutState is not attached to SubcomposeLayout");
    return null;
  }
}
