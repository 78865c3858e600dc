/*
 * Reacts to lifecycle events in one of two ways, chosen by kind, acting on the payload passed in.
 * Kind 0 copies the new state into an item holder and, when a pending list exists, pushes it into
 * every tree item's node and refreshes that node. Any other kind keeps a tracker's active flag in
 * step with start and stop events.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleEventHandler implements LifecycleObserver {
    public final int kind;
    public final Object payload;

    public LifecycleEventHandler(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        int i = 0;
        switch (this.kind) {
            case 0: {
                ItemHolder itemHolder = (ItemHolder) this.payload;
                // The holder's state is always updated, even when there is no pending list.
                itemHolder.state = lifecycleEvent.toState();
                if (itemHolder.pendingList != null) {
                    // The loop walks the list returned by ListUtil.copy rather than
                    // itemHolder.items itself.
                    ArrayList list = ListUtil.copy(itemHolder.items);
                    int size = list.size();
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        TreeItem treeItem = (TreeItem) item;
                        treeItem.getClass();
                        NodeState node = treeItem.node;
                        node.getClass();
                        node.lifecycle.state = lifecycleEvent.toState();
                        // Each node gets the new state both in its lifecycle and in its stamp, and
                        // update runs only after both are set.
                        node.stamp = lifecycleEvent.toState();
                        node.update();
                    }
                }
                return;
            }
            default: {
                ActiveTracker rt = (ActiveTracker) this.payload;
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    rt.active = true;
                } else if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    rt.active = false;
                }
                return;
            }
        }
    }
}
