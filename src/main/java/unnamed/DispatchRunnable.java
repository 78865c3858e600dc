/*
 * Calls dispatcher.dispatch(item) when run, on whatever thread runs it. Both kind values take the
 * same path.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {

  public final int kind;
  public final Dispatcher dispatcher;
  public final Item item;

  public DispatchRunnable(Dispatcher dispatcher, Item item, int i) {

    kind = i;
    this.dispatcher = dispatcher;
    this.item = item;
  }

  @Override
  public final void run() {
    switch (kind) {
    case 0:
      dispatcher.dispatch(item);
      return;
    default:
      dispatcher.dispatch(item);
      return;
    }
  }
}
