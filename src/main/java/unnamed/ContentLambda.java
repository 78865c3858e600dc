/*
 * Renders one of four kinds of composable content, chosen by the kind field that each constructor
 * sets. Constructors store their captured values in the untyped slots arg1 to arg5, and invoke
 * casts them back according to kind, so the slot a constructor fills must match what the matching
 * switch branch reads. Kind 0 builds an extension-editing screen inline. Kind 1, kind 2 and the
 * default branch forward their captures to ThemeSetup.provide, ComposableLambdas.renderList and
 * ContentRenderer.render. The first invoke argument is always treated as the Composer and the
 * second as an Integer of change flags, and every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.content.SharedPreferences;

import com.mellaren.partition.R;

import java.util.List;

public final class ContentLambda implements SuspendFunction {
    /**
     * Selects the switch branch in invoke: 0, 1 and 2 have their own branches, and every other
     * value takes the default branch.
     */
    public final int kind;
    /**
     * These are untyped capture slots whose types depend on kind. For kind 2, arg1 is a
     * SelectionSpec and arg4 the List; for kind 0, arg1 is the title and arg4 the List.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Change flags captured at construction. Kind 1 and the default branch pass flags | 1 through
     * updateChangedFlags, while kinds 0 and 2 hand the raw value to ExtensionButtonsContent and
     * renderList.
     */
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object changed) {
        int kind = this.kind;
        int flags = this.flags;
        Object arg3 = this.arg3;
        Object arg4 = this.arg4;
        UnitValue unit = UnitValue.INSTANCE;
        Object arg5 = this.arg5;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (kind) {
            case 0: {
                UpdateManager title = (UpdateManager) arg1;
                MutableItemList extensions = (MutableItemList) arg2;
                ResourceLock action = (ResourceLock) arg3;
                List list = (List) arg4;
                SharedPreferences sharedPreferences = (SharedPreferences) arg5;
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) changed;
                // When shouldExecute returns false, the whole screen is bypassed with
                // skipToGroupEnd. Its inputs are the low bit of the change flags and a test on
                // their low two bits.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // Every remembered value below follows the same pattern: read rememberedValue,
                    // and only if it is the EMPTY sentinel, create the object and store it with
                    // updateRememberedValue. The reads happen in a fixed order (text, list action,
                    // valid flag, regex, change handler, button action), and each result is cast
                    // to the type stored at that position. Inserting or reordering a read
                    // therefore breaks those casts.
                    Object remembered = composer.rememberedValue();
                    EmptyMarker empty = ComposerSentinels.EMPTY;
                    if (remembered == empty) {
                        remembered = States.mutableStateOf("");
                        composer.updateRememberedValue(remembered);
                    }
                    ValueState textState = (MutableValueState) remembered;
                    FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
                    // The outer box fills the width, wraps its height, gets padding 20 and hosts
                    // the column built below.
                    UiModifier boxModifier = Paddings.padding(SizeModifiers.wrapHeight(fillWidth), 20.0F);
                    LayoutPolicy boxPolicy = BoxPolicies.measurePolicy(Alignments.defaultBoxAlignment, false);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalValues locals = composer.currentLocals();
                    UiModifier boxMaterialized = ComposeHelpers2.materialize(composer, boxModifier);
                    NodeFactory factory = NodeSetters.constructor;
                    // The box, the column and the row are each emitted the same way: start a
                    // reusable node, create it while the composer is inserting or reuse the
                    // existing one otherwise, then set measure policy, locals, key hash and
                    // modifier. Each of the three nodes is closed later by one composer.end(true),
                    // innermost first.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.setMeasurePolicy;
                    Tasks.set(setPolicy, composer, boxPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    Tasks.set(setLocals, composer, locals);
                    Integer keyHash = hashCode;
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    Tasks.set(setKeyHash, composer, keyHash);
                    NodeCallback reuseCallback = NodeSetters.reuseCallback;
                    Tasks.apply(composer, reuseCallback);
                    NodeSetter setModifier = NodeSetters.setModifier;
                    Tasks.set(setModifier, composer, boxMaterialized);
                    HorizontalAlignment columnAlignment = Alignments.defaultHorizontalAlignment;
                    UiModifier columnModifier = SizeModifiers.wrapHeight(fillWidth);
                    // The column holds, in emission order, the title, the existing-extension label
                    // and list, the add label, the input row, the hint and the flow row of
                    // buttons.
                    ColumnPolicy columnPolicy = ColumnPolicies.measurePolicy(Arrangements.columnArrangement, columnAlignment, composer, 48);
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues columnLocals = composer.currentLocals();
                    UiModifier columnMaterialized = ComposeHelpers2.materialize(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Tasks.set(setPolicy, composer, columnPolicy);
                    Tasks.set(setLocals, composer, columnLocals);
                    // ComposeSupport.setKeyHash receives the same key-hash setter and reuse
                    // callback that the box applied directly.
                    ComposeSupport.setKeyHash(columnHash, composer, setKeyHash, composer, reuseCallback);
                    Tasks.set(setModifier, composer, columnMaterialized);
                    TextViews.text(TextResolver.resolve(title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            Styles.titleStyle(composer), composer, 0, 0, 131070);
                    String existingLabel = PrefsUtil.getString(R.string.existing_file_extensions, composer);
                    EmptyModifier base = EmptyModifier.INSTANCE;
                    UiModifier existingModifier = Paddings.paddingParts(base, 0.0F, 10.0F, 0.0F, 0.0F, 13);
                    TypeStyle existingStyle = Styles.bodyStyle(composer);
                    LocalKey colorsKey = ColorLocals.colors;
                    TextViews.text(existingLabel, existingModifier, ((ThemeColors) composer.consume(colorsKey)).subtleColor, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, existingStyle, composer, 48, 0, 131064);
                    // The extension list gets weight 1 and a maximum height of 200.
                    UiModifier listModifier = SizeModifiers.maxHeight(new WeightModifier(1.0F, false), 200.0F);
                    Object listAction = composer.rememberedValue();
                    if (listAction == empty) {
                        listAction = new SingleAction(15, extensions);
                        composer.updateRememberedValue(listAction);
                    }
                    ListViews.lazyList(805306368, 510, null, null, null, null, (ValueCallback) listAction, composer, null, listModifier,
                            null, false);
                    String addLabel = PrefsUtil.getString(R.string.add, composer);
                    UiModifier addModifier = Paddings.paddingParts(base, 0.0F, 20.0F, 0.0F, 0.0F, 13);
                    TypeStyle addStyle = Styles.bodyStyle(composer);
                    TextViews.text(addLabel, addModifier, ((ThemeColors) composer.consume(colorsKey)).subtleColor, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, addStyle, composer, 48, 0, 131064);
                    VerticalAlignment rowAlignment = Alignments.defaultVerticalAlignment;
                    UiModifier rowModifier = Paddings.paddingParts(base, 0.0F, 5.0F, 0.0F, 0.0F, 13);
                    RowPolicy rowPolicy = RowPolicies.measurePolicy(Arrangements.rowArrangement, rowAlignment, composer, 48);
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues rowLocals = composer.currentLocals();
                    UiModifier rowMaterialized = ComposeHelpers2.materialize(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Tasks.set(setPolicy, composer, rowPolicy);
                    Tasks.set(setLocals, composer, rowLocals);
                    ComposeSupport.setKeyHash(rowHash, composer, setKeyHash, composer, reuseCallback);
                    Tasks.set(setModifier, composer, rowMaterialized);
                    // The valid flag starts false; its value is passed to the icon button below
                    // each time this runs.
                    Object validValue = composer.rememberedValue();
                    if (validValue == empty) {
                        validValue = States.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(validValue);
                    }
                    ValueState validState = (MutableValueState) validValue;
                    Object regexValue = composer.rememberedValue();
                    if (regexValue == empty) {
                        // two to sixteen letters or digits
                        regexValue = new RegexMatcher("^[a-zA-Z0-9]{2,16}$");
                        composer.updateRememberedValue(regexValue);
                    }
                    RegexMatcher regex = (RegexMatcher) regexValue;
                    String value = (String) textState.getValue();
                    UiModifier fieldModifier = SizeModifiers.width(base, 200.0F);
                    // The change handler captures the regex, the extension list and both states.
                    // It is rebuilt when composer.changed(regex) is true or nothing has been
                    // remembered yet; otherwise the stored instance is reused.
                    boolean regexChanged = composer.changed(regex);
                    Object rememberedChange = composer.rememberedValue();
                    Object onValueChange;
                    if (!regexChanged && rememberedChange != empty) {
                        onValueChange = rememberedChange;
                    } else {
                        onValueChange = new CapturingAction(regex, extensions, textState, validState, 2);
                        composer.updateRememberedValue(onValueChange);
                    }
                    ComposeEffects.textField(value, (ValueCallback) onValueChange, fieldModifier, false, null, SharedDefs.textFieldSlot,
                            null, null, null, 0, 0, null, null, composer, 1573248, 8388536);
                    boolean valid = (Boolean) validState.getValue();
                    UiModifier buttonModifier = Paddings.paddingParts(SizeModifiers.wrapSize(base, 3), 10.0F, Styles.smallPadding(composer),
                            0.0F, 0.0F, 12);
                    Object buttonAction = composer.rememberedValue();
                    if (buttonAction == empty) {
                        // The add button's action captures the extension list and the text state.
                        // It is created only when its slot is empty, so it is not rebuilt when
                        // they change.
                        buttonAction = new PairAction(15, extensions, textState);
                        composer.updateRememberedValue(buttonAction);
                    }
                    Buttons.iconButton((ResourceLock) buttonAction, buttonModifier, valid, null, null, SharedDefs.buttonContent, composer,
                            1572870, 56);
                    // Closes the row node, so the hint and the flow row that follow are children
                    // of the column.
                    composer.end(true);
                    String hint = PrefsUtil.getString(R.string.enter_new_extension, composer);
                    TypeStyle hintStyle = Styles.captionStyle(composer);
                    TextViews.text(hint, null, SchemeColors.hintColor((ThemeColors) composer.consume(colorsKey)), 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
                    UiModifier flowModifier = Paddings.paddingParts(base, 0.0F, 20.0F, 0.0F, 0.0F, 13).then(fillWidth);
                    // The per-extension buttons come from ExtensionButtonsContent, remembered
                    // under a fixed key with flags, the action, the extension list, the
                    // preferences and the list.
                    ComposableLambda buttons = ComposableLambdas.remember(-370277683,
                            new ExtensionButtonsContent(this.flags, action, extensions, sharedPreferences, list), composer);
                    SerialKindBase.flowRow(flowModifier, Arrangements.flowArrangement, null, null, 0, 0, buttons, composer, 1572918);
                    // These two ends close the column and then the outer box, balancing the three
                    // startReusableNode calls.
                    composer.end(true);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ThemeColors colors = (ThemeColors) arg1;
                ShapeScheme shapes = (ShapeScheme) arg2;
                SpacingScheme spacing = (SpacingScheme) arg3;
                TypeScheme types = (TypeScheme) arg4;
                ComposableLambda content = (ComposableLambda) arg5;
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                ThemeSetup.provide(colors, shapes, spacing, types, content, composer, ComposableLambdas.updateChangedFlags(flags | 1));
                return unit;
            }
            case 2: {
                List list = (List) arg4;
                SelectionSpec spec = (SelectionSpec) arg1;
                String str = (String) arg2;
                String str2 = (String) arg3;
                ValueCallback callback = (ValueCallback) arg5;
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                // Unlike the other forwarding branches, this one takes the change flags for
                // renderList from a fixed constant rather than from flags.
                int updated = ComposableLambdas.updateChangedFlags(4103);
                ComposableLambdas.renderList(this.flags, list, spec, str, str2, callback, composer, updated);
                return unit;
            }
            default: {
                ContentState state = (ContentState) arg1;
                ContentConfig config = (ContentConfig) arg2;
                ContentCallback callback = (ContentCallback) arg5;
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                int updated = ComposableLambdas.updateChangedFlags(flags | 1);
                // arg3 and arg4 reach render as plain Objects; only state, config and callback are
                // cast here.
                ContentRenderer.render(state, config, this.arg3, this.arg4, callback, composer, updated);
                return unit;
            }
        }
    }

    /**
     * Builds a kind 2 instance for renderList. The final int parameter is ignored. The list goes
     * into arg4 and the spec into arg1, matching the reads in case 2.
     */
    public ContentLambda(int flags, List list, SelectionSpec spec, String str, String str2, ValueCallback valueCallback, int ignored) {
        this.kind = 2;
        this.flags = flags;
        this.arg4 = list;
        this.arg1 = spec;
        this.arg2 = str;
        this.arg3 = str2;
        this.arg5 = valueCallback;
    }

    /**
     * General constructor: the caller chooses kind and must place the five values in the slots
     * that kind's branch casts them from, or invoke throws ClassCastException.
     */
    public ContentLambda(Object first, Object second, Object third, Object fourth, Object fifth, int flags, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.arg4 = fourth;
        this.arg5 = fifth;
        this.flags = flags;
    }

    /**
     * Builds a kind 0 instance for the extension editor, filling arg1 to arg5 in the order that
     * case 0 casts them.
     */
    public ContentLambda(UpdateManager title, MutableItemList extensions, int flags, ResourceLock action, List list,
            SharedPreferences sharedPreferences) {
        this.kind = 0;
        this.arg1 = title;
        this.arg2 = extensions;
        this.flags = flags;
        this.arg3 = action;
        this.arg4 = list;
        this.arg5 = sharedPreferences;
    }
}
