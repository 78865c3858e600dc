/*
 * Serves as one of two callbacks, chosen by mode, that share a mutable holder. With a nonzero mode
 * it appends each visited tree node to the list in the holder and tells the traversal to skip that
 * node's children. With mode zero it checks a string key against a Bundle stored in the holder.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class FilterOrCollector implements ComposableCallback {

    public final int mode;

    public final NodeCollector holder;

    public FilterOrCollector(int mode, NodeCollector holder) {
        super();
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        NodeCollector holder = this.holder;
        if (mode != 0) {
            TreeNodeWrapper wrapper = (TreeNodeWrapper) obj;
            TreeNode treeNode = ((NodeDelegate) wrapper).node;
            List list = (List) holder.value;
            if (list != null) {
                list.add(treeNode);
            } else {
                // The first node starts a new list, which is written back to the holder below so
                // later calls append to it.
                list = ArrayUtil.mutableListOf(new TreeNode[] { treeNode });
            }
            holder.value = list;
            return TraversalResult.SkipSubtreeAndContinueTraversal;
        }
        String str2 = (String) obj;
        Object bundle = holder.value;
        // True when no Bundle is held or the Bundle lacks the key, so a missing Bundle accepts
        // every key.
        return bundle == null || !((Bundle) bundle).containsKey(str2);
    }
}
