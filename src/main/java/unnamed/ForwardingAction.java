/*
 * Stores a host, an action, a target, a label and a layout direction. On invoke it passes all but
 * the host to host.perform and returns Unit.INSTANCE.
 */
package unnamed;

public final class ForwardingAction extends BaseAction implements ComposableFunction {
  public final Host host;
  public final ComposableFunction action;
  public final LayoutDirection direction;
  public final String label;
  public final Target target;

  public ForwardingAction(Host host, ComposableFunction action, Target target, String label, LayoutDirection direction) {
    super(0);
    this.host = host;
    this.action = action;
    this.target = target;
    this.label = label;
    this.direction = direction;
  }

  @Override public final Object invoke() {
    host.perform(action, target, label, direction);
    return Unit.INSTANCE;
  }
}
