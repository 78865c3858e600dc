/*
 * Packs several two-argument lambdas into one class: switch_flag picks the branch, and captured
 * holds that branch's single captured value, cast to the type the branch expects. Most branches
 * take a ComposeContext and an int of change bits, then either run captured content or skip to the
 * group end. Branch 2 is a predicate over two TransitionPhase values, and branch 4 is a fold step
 * that merges a modifier element into an accumulated UiModifier. Each branch whose first argument
 * is a ComposeContext returns UnitValue.instance.
 */
package unnamed;

import java.util.List;

public final class SwitchLambda extends LambdaBase implements BinaryFunction {
    /**
     * Must match a branch whose casts fit captured; a mismatch throws ClassCastException when
     * invoke runs.
     */
    public final int switch_flag;
    public final Object captured;

    public SwitchLambda(int i, Object obj) {
        super(2);
        this.switch_flag = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // i is the constant 0 passed onward to the content and container calls. i2 is the constant
        // 1, used as bit mask, flag and loop step.
        int i = 0;
        int i2 = 1;
        switch (this.switch_flag) {
            case 0:
                ComposeContext composer = (ComposeContext) obj;
                // shouldExecute gets bit 0 of the incoming int and whether its low two bits differ
                // from 2. For example, 2 gives 0 and false, and 3 gives 1 and true.
                if (composer.shouldExecute(((Number) obj2).intValue() & i2, (((Number) obj2).intValue() & 3) != 2)) {
                    ((ComposableBlock) this.captured).content(i, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.instance;
            case 1:
                ComposeContext composer2 = (ComposeContext) obj;
                if (composer2.shouldExecute(((Number) obj2).intValue() & i2, (((Number) obj2).intValue() & 3) != 2)) {
                    Object action = composer2.rememberedValue();
                    // On first composition the remembered slot holds the sentinel, so the shared
                    // empty action is stored once and later recompositions read it back.
                    if (action == ComposerSentinels.empty) {
                        action = SharedLambdas.emptyAction;
                        composer2.updateRememberedValue(action);
                    }
                    LayoutComposables.container(ModifierExtensions.withAction(EmptyModifier.instance, false, (NoArgFunction) action), (BinaryFunction) ((ValueHolder) this.captured).getValue(), composer2, i);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.instance;
            case 2:
                TransitionPhase prevState = (TransitionPhase) obj;
                TransitionPhase targetState = (TransitionPhase) obj2;
                TransitionPhase postExit = TransitionPhase.PostExit;
                // True only when both phases are PostExit and the captured transition is not
                // targeting visible; every other pair gives false.
                if (prevState == postExit && targetState == postExit) {
                    return Boolean.valueOf(!((VisibilityTransition) this.captured).transition.targetVisible);
                }
                return Boolean.valueOf(false);
            case 3:
                // content receives ChangeFlags.update(1) whatever the incoming bits are; branch 5
                // and the default branch do the same.
                ComposeContext composer3 = (ComposeContext) obj;
                ((Number) obj2).intValue();
                ((ComposablePart) this.captured).content(ChangeFlags.update(i2), composer3);
                return UnitValue.instance;
            case 4:
                UiModifier outer = (UiModifier) obj;
                ModifierElement element = (ModifierElement) obj2;
                ComposeContext composer4 = (ComposeContext) this.captured;
                UiModifier result;
                // A ComposedElement is expanded by running its factory on EmptyModifier with this
                // composer and 0, then materialized. Any other element is used as is, and
                // outer.then appends the result.
                if (element instanceof ComposedElement) {
                    TernaryFunction factory = ((ComposedElement) element).factory;
                    // Verifies that the factory takes three arguments before it is called with
                    // three.
                    LayoutComposables.checkArity(3, factory);
                    result = ComposeHelpers2.materializeModifier(composer4, (UiModifier) factory.invoke(EmptyModifier.instance, composer4, 0));
                } else {
                    result = element;
                }
                return outer.then(result);
            case 5:
                ComposeContext composer5 = (ComposeContext) obj;
                ((Number) obj2).intValue();
                ((ComposableItem) this.captured).content(ChangeFlags.update(i2), composer5);
                return UnitValue.instance;
            case 6:
                ComposeContext composer6 = (ComposeContext) obj;
                if (!composer6.shouldExecute(((Number) obj2).intValue() & i2, (((Number) obj2).intValue() & 3) != 2)) {
                    composer6.skipToGroupEnd();
                } else {
                    // Emits one reusable node per content lambda in list order, each tagged with
                    // the composer's compound key hash before its content runs.
                    List list = (List) this.captured;
                    int size = list.size();
                    int i3 = 0;
                    while (i3 < size) {
                        BinaryFunction content = (BinaryFunction) list.get(i3);
                        // Long.hashCode folds the 64-bit key into an int by XOR of its high and
                        // low halves.
                        int hashCode = Long.hashCode(composer6.compoundKeyHash);
                        NodeFactory nodeFactory = NodeFactories.nodeFactory;
                        composer6.startReusableNode();
                        // While inserting, a new node is created from the factory; otherwise the
                        // existing node at this position is reused.
                        if (composer6.inserting) {
                            composer6.createNode(nodeFactory);
                        } else {
                            composer6.useNode();
                        }
                        NodeUpdater.set(NodeFactories.compositeKeyHashSetter, composer6, Integer.valueOf(hashCode));
                        content.invoke(composer6, 0);
                        // Closes the node opened by startReusableNode, so each loop pass keeps the
                        // two paired.
                        composer6.endNode(true);
                        i3 += i2;
                    }
                }
                return UnitValue.instance;
            default:
                ComposeContext composer7 = (ComposeContext) obj;
                ((Number) obj2).intValue();
                ((ComposableEntry) this.captured).content(ChangeFlags.update(i2), composer7);
                return UnitValue.instance;
        }
    }

    /**
     * Alternate constructor that takes the flag as its third argument and stores block as
     * captured.
     */
    public SwitchLambda(ComposableBlock block, int i, int i1) {
        super(2);
        this.switch_flag = i1;
        this.captured = block;
    }
}
