/*
 * Fills in accessibility node info for a view hosted in a layout node. After default
 * initialization it may mark the node invisible, sets its parent from the layout node's ancestors,
 * and adds traversal-before and traversal-after links. All the accessibility state comes from the
 * owner. The view field serves as the host for virtual parent and traversal ids.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ViewAccessibilityDelegate extends l1 {
    public final vl1 layoutNode;
    public final s8 owner;
    public final s8 view;

    public ViewAccessibilityDelegate(s8 owner, vl1 layoutNode, s8 view) {
        this.owner = owner;
        this.layoutNode = layoutNode;
        this.view = view;
    }

    @Override
    public final void b(View host, z1 info) {
        int intValue;
        AccessibilityNodeInfo accessibilityNodeInfo = info.a;
        this.f.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        s8 owner = this.owner;
        y8 accessibility = owner.E;
        // The node is hidden whenever o reports true; the other fields are still filled in.
        if (accessibility.o()) {
            accessibilityNodeInfo.setVisibleToUser(false);
        }
        vl1 layoutNode = this.layoutNode;
        // nearest ancestor that carries semantics
        vl1 parent = layoutNode.u();
        while (parent != null && !parent.K.f(8)) {
            parent = parent.u();
        }
        Integer num = null;
        if (parent != null) {
            num = parent.g;
        }
        // When the ancestor is the semantics root, or there is no ancestor, the value is -1, so
        // the node is parented to the view itself. For example, an ancestor id equal to the root's
        // f gives -1.
        if (num != null && num.intValue() != owner.getSemanticsOwner().a().f) {
            intValue = num.intValue();
        } else {
            intValue = -1;
        }
        info.b = intValue;
        s8 view = this.view;
        accessibilityNodeInfo.setParent(view, intValue);
        int id = layoutNode.g;
        // G maps this node's id to the node that should come before it, with -1 meaning no entry.
        // A hosted Android view with that id is linked directly; otherwise the link uses the
        // virtual id under the view.
        int beforeId = accessibility.G.d(id);
        if (beforeId != -1) {
            ud beforeView = e14.V(owner.getAndroidViewsHandler$ui(), beforeId);
            if (beforeView != null) {
                accessibilityNodeInfo.setTraversalBefore(beforeView);
            } else {
                accessibilityNodeInfo.setTraversalBefore(view, beforeId);
            }
            s8.c(owner, id, accessibilityNodeInfo, accessibility.I);
        }
        // Same lookup as above, using map H and extra key J, for the node that should come after
        // this one.
        int afterId = accessibility.H.d(id);
        if (afterId != -1) {
            ud afterView = e14.V(owner.getAndroidViewsHandler$ui(), afterId);
            if (afterView != null) {
                accessibilityNodeInfo.setTraversalAfter(afterView);
            } else {
                accessibilityNodeInfo.setTraversalAfter(view, afterId);
            }
            s8.c(owner, id, accessibilityNodeInfo, accessibility.J);
        }
    }
}
