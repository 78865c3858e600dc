/*
 * Renders a card as a column layout node. The stored size, shape, elevation, enabled flag and
 * brush become one modifier chain, and the stored content lambda fills the column. When the
 * composer declines to execute, the whole group is skipped and nothing is rebuilt.
 */
package unnamed;

public final class CardContentLambda implements SuspendFunction2 {
    public final boolean enabled;
    public final float size;
    public final ShapeSpec shape;
    public final float elevation;
    public final ComposableContent colors;
    public final BrushSpec brush;

    /**
     * The fields are assigned in a different order from the parameters: the last parameter, the
     * content lambda, is stored in the field named colors.
     */
    public CardContentLambda(boolean z, float f, ShapeSpec shapeSpec, float f2, BrushSpec brushSpec, ComposableContent content) {
        this.enabled = z;
        this.size = f;
        this.shape = shapeSpec;
        this.elevation = f2;
        this.brush = brushSpec;
        this.colors = content;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body runs only when shouldExecute agrees, given the lowest flag bit and whether the
        // flags masked with 3 differ from 2. Otherwise skipToGroupEnd is called.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            CardDefaults defaults = CardTokens.DEFAULTS;
            float f = this.size;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            // The chain starts from the empty modifier and applies sizeIn with 240 and the size
            // field. It then adds a CardDrawer built from shape, elevation and enabled, and
            // applies the brush last.
            UiModifier styled = BrushModifiers.withBrush(DrawModifiers.withDrawer(SizeModifiers.sizeIn(modifier, 240.0f, f, 10), new CardDrawer(this.shape, this.elevation, this.enabled, 0)).then(modifier), this.brush);
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.columnTop, Alignments.startAligned, composer, 0);
            int keyHash = CompositeKeys.currentHash(composer);
            LocalMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, styled);
            UiNodeType.Companion.getClass();
            NodeConstructor nodeFactory = UiNodeSetters.factory;
            composer.startReusableNode();
            // A node is created on first insertion and reused otherwise; the setters below update
            // whichever node is current.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Tasks.set(UiNodeSetters.setMeasurePolicy, composer, columnPolicy);
            Tasks.set(UiNodeSetters.setLocalMap, composer, localMap);
            KeyHashSetter keyHashSetter = UiNodeSetters.setKeyHash;
            // The key hash is pushed only when inserting or when the remembered value differs from
            // it.
            if (composer.inserting || !ComposeHelpers.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                KeyHashUpdater.update(keyHash, composer, keyHash, keyHashSetter);
            }
            Tasks.set(UiNodeSetters.setModifier, composer, materialized);
            // The content is invoked after the node is configured and before endNode, so whatever
            // it emits is placed inside this column.
            this.colors.invoke(ColumnScopeInstance.INSTANCE, composer, 6);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
