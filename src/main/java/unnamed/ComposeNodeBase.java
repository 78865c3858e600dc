/*
 * Abstract contract for a composition node: subclasses create, update and release children and
 * content through a NodeTransaction, and report their key, scope, kind and state flags. The begin,
 * end and trace hooks and reset do nothing unless overridden, and the default layout state is the
 * empty local map, so a subclass overrides only what it uses.
 */
package unnamed;

import java.util.Set;

public abstract class ComposeNodeBase {
    public abstract ChangeSet createChild(NodeTransaction transaction, BooleanCondition parentDetachable, SuspendFunction2 parentScope);

    public abstract ContentAdapter createAdapter(ContentHandle handle);

    public abstract void dispose(NodeTransaction transaction);

    public abstract void collectKeys(Set dest);

    public abstract void enqueue(NodeTransaction transaction);


    public abstract long getKey();

    public abstract ScopeContext getScope();

    public abstract NodeKind getKind();

    public abstract ChangeSet update(NodeTransaction transaction, BooleanCondition parentDetachable, ChangeSet content);

    public abstract void attachContent(NodeTransaction transaction, SuspendFunction2 content);

    public abstract void release(NodeTransaction transaction);

    public abstract boolean isLoaded();

    public abstract boolean isDetachable();

    public abstract boolean isPlaceable();

    public abstract boolean isAttached();

    public void onBegin(Composer composer) {}

    public void onEnd() {}

    public void onTraceEnd(Composer composer) {}

    public abstract void setPolicy(NodePolicy policy);

    public abstract ResolvedRef resolve(NodeRef ref);

    public LocalMap getDefaultLayoutState() {
        return EmptyLocalMap.INSTANCE;
    }

    public void reset() {}
}
