/*
 * Packs several composable content bodies into one function object. kind is fixed at construction
 * and picks the body that invoke runs, and first and second hold the two values that body
 * captured, cast to the type that branch expects. Every branch takes a Composer and a Number of
 * changed flags and either runs its body or calls skipToGroupEnd. Kinds 0, 1 and 6 emit a layout
 * node: they build a measure policy and modifier, open a new or reused node, set its measure
 * policy, local map, key hash and modifier, run the child content, then end the node. The other
 * kinds forward to one provider or content call.
 */
package unnamed;

public final class ComposeContentLambda implements SuspendFunction2 {
    /**
     * Values 0 to 8 select their own branch; any other value falls to the default branch, which
     * expects first to be a TriFunction and second an ItemContentScope.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public ComposeContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // Passes bit 0 of the flags and whether the low two bits differ from 2, so flags 2
                // give (0, false) and flags 3 give (1, true); when shouldExecute returns false the
                // group is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Modifier paddedModifier = PaddingModifiers.padding(EmptyModifier.INSTANCE, DefaultPadding.VALUES);
                    // Only the nullness of first matters here: null gives START alignment, and any
                    // other value centres horizontally.
                    HorizontalAlignment horizontalAlignment = this.first == null ? Alignments.START : Alignments.CENTER_HORIZONTALLY;
                    Modifier alignedModifier = paddedModifier.then(new HorizontalAlignModifier(horizontalAlignment));
                    SuspendFunction2 content = (SuspendFunction2) this.second;
                    MeasurePolicy measurePolicy = BoxMeasurePolicies.create(Alignments.TOP_START, false);
                    // The hash, the local map and the materialized modifier are read from the
                    // composer before the node is opened.
                    int keyHash = CompositeKeys.currentHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composer, alignedModifier);
                    NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                    composer.startReusableNode();
                    // A fresh node is created from the factory only while inserting; otherwise the
                    // node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                    NodeUpdater.set(UiNodeSetters.SET_LOCAL_MAP, composer, localMap);
                    KeyHashSetter keyHashSetter = UiNodeSetters.SET_KEY_HASH;
                    // The key hash is written only for a new node or when the remembered value
                    // differs, so an unchanged hash is not rewritten on recomposition.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MODIFIER, composer, materialized);
                    content.invoke(composer, 0);
                    // endNode runs after the child content, so that content is emitted between
                    // opening and ending this node.
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // first supplies the padding, applied over a minimum-size modifier.
                    Modifier paddedModifier = PaddingModifiers.padding(SizeModifiers.minSize(EmptyModifier.INSTANCE, MinSizes.WIDTH, MinSizes.HEIGHT), (PaddingValues) this.first);
                    VerticalAlignment verticalAlignment = Alignments.CENTER_VERTICALLY;
                    TriFunction content = (TriFunction) this.second;
                    RowMeasurePolicy measurePolicy = RowMeasurePolicies.create(Arrangements.CENTER, verticalAlignment, composer, 54);
                    int keyHash = CompositeKeys.currentHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composer, paddedModifier);
                    NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                    NodeUpdater.set(UiNodeSetters.SET_LOCAL_MAP, composer, localMap);
                    KeyHashSetter keyHashSetter = UiNodeSetters.SET_KEY_HASH;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MODIFIER, composer, materialized);
                    // Content runs with the shared row scope as its receiver and changed flags 6.
                    content.invoke(RowScopeInstance.INSTANCE, composer, 6);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                // Kinds 2, 4 and 5 use a simpler test: skip only when the low two bits equal 2 and
                // the composer reports it is skipping. For example, flags 2 with isSkipping true
                // skips, while flags 3 always runs.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ((EntryContent) this.first).content.invoke((BackStackEntry) this.second, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Wraps the second lambda in the style held by first.
                    StyleProviders.provideStyle(((ThemeStyles) this.first).style, (ComposableLambda) this.second, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ValueProviders.provideValue((ProvidedValue) this.first, (ComposableLambda) this.second, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // first is the back stack entry whose destination, cast to ComposableDestination,
                // supplies the content; second is its animated scope.
                BackStackEntry entry = (BackStackEntry) this.first;
                if ((flags & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Destination destination = entry.destination;
                    ((ComposableDestination) destination).content.invoke((AnimatedScope) this.second, entry, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ComposableLambda content = (ComposableLambda) this.first;
                    BoxContentScope scope = (BoxContentScope) this.second;
                    // Same node sequence as kind 0 but with no padding or alignment: the modifier
                    // is just EmptyModifier, and content gets the box scope with flags 6.
                    MeasurePolicy measurePolicy = BoxMeasurePolicies.create(Alignments.TOP_START, false);
                    int keyHash = CompositeKeys.currentHash(composer);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composer, EmptyModifier.INSTANCE);
                    NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MEASURE_POLICY, composer, measurePolicy);
                    NodeUpdater.set(UiNodeSetters.SET_LOCAL_MAP, composer, localMap);
                    KeyHashSetter keyHashSetter = UiNodeSetters.SET_KEY_HASH;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
                    }
                    NodeUpdater.set(UiNodeSetters.SET_MODIFIER, composer, materialized);
                    content.invoke(scope, composer, 6);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ComposableLambda content = (ComposableLambda) this.first;
                    ContentScope scope = (ContentScope) this.second;
                    // Kind 7 emits no node of its own; it only runs the content in the given scope
                    // with flags 0.
                    content.invoke(scope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // Kind 8 runs first with second as its slot scope and flags 6.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ((ComposableLambda) this.first).invoke((SlotScope) this.second, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // The default branch runs the TriFunction in first with second as its item scope.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ((TriFunction) this.first).invoke((ItemContentScope) this.second, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
