/*
 * Bundles up to three captured values with a kind number and, on invoke, casts them back to the
 * types that kind needs and makes one UI or state call. Most kinds take a composer and a boxed
 * int. They either run composable content after a shouldExecute check or pass the captured values
 * straight to a composable with a fixed key. Kinds 7 and 9 take two Floats and act on drag or
 * offset state. Kind 10 takes a Uri and an event: it either submits the Uri to a view model or
 * shows a toast, and then always runs a callback. Which constructor builds the object decides
 * which field holds which value.
 */
package unnamed;

import android.net.Uri;

import com.mellaren.partition.activities.MainActivity;

import java.util.regex.Pattern;

public final class ComposeLambdaAction implements SuspendFunction2 {
    /**
     * Selects the branch in invoke; values 0 to 11 have their own branches and any other value
     * uses the default Columns.Items branch.
     */
    public final int kind;
    /**
     * The first captured value; each kind casts it to its own type, for example Pattern for kind 0
     * and FileItem for kind 4.
     */
    public final Object first;
    /**
     * The third captured value; the kind-4 and kind-10 constructors store their String or
     * MainActivity here.
     */
    public final Object third;
    /**
     * The second captured value; the kind-4 and kind-10 constructors store their
     * ComposableFunction here, not in third.
     */
    public final Object second;

    /**
     * Always builds kind 4 and ignores i; str goes into third and the function into second, which
     * is where case 4 reads them.
     */
    public ComposeLambdaAction(FileItem fileItem, String str, ComposableFunction composableFunction, int i) {
        this.kind = 4;
        this.first = fileItem;
        this.third = str;
        this.second = composableFunction;
    }

    /**
     * Stores the arguments in order, and i becomes the kind.
     */
    public ComposeLambdaAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Here the last argument, i2, becomes the kind and i is unused, so this overload differs from
     * the one above only in where the kind comes from.
     */
    public ComposeLambdaAction(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Always builds kind 10; the activity goes into third and the callback into second, which is
     * where case 10 reads them.
     */
    public ComposeLambdaAction(StorageViewModel storageViewModel, MainActivity mainActivity, ComposableFunction composableFunction) {
        this.kind = 10;
        this.first = storageViewModel;
        this.third = mainActivity;
        this.second = composableFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Sentinel that rememberedValue returns when nothing has been stored yet; it is compared
        // with == below to decide when to create state.
        EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        // The casts in each branch must match what the constructor stored; a mismatch throws
        // ClassCastException when the lambda is invoked, not when it is built.
        switch (this.kind) {
            case 0: {
                Pattern pattern = (Pattern) obj5;
                ComposableFunction composableFunction = (ComposableFunction) obj4;
                ComposableCallback composableCallback = (ComposableCallback) obj3;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object rememberedValue = composer.rememberedValue();
                    // The state is created and stored only when the slot is still empty, so later
                    // calls reuse the same holder and its text survives.
                    if (rememberedValue == emptyMarker) {
                        rememberedValue = StateFactory.mutableStateOf("");
                        composer.updateRememberedValue(rememberedValue);
                    }
                    StateHolder stateHolder = (StateHolder) rememberedValue;
                    Object rememberedValue2 = composer.rememberedValue();
                    // A second remembered slot, read right after the first, holds a Boolean state
                    // that starts as false.
                    if (rememberedValue2 == emptyMarker) {
                        rememberedValue2 = StateFactory.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    StateHolder stateHolder2 = (StateHolder) rememberedValue2;
                    UiModifier plus = ContextUtils.plus(EmptyModifier.INSTANCE, ScopeKt.currentScope(composer));
                    long j = ((ColorPalette) composer.consume(PaletteLocals.current)).containerColor;
                    // The content lambda gets both remembered states plus the captured pattern and
                    // callbacks, so the text and flag live across calls while the surface is
                    // redrawn.
                    Surfaces.Surface(plus, ((TokenSet) composer.consume(ThemeTokenResolver.defaultKey)).text, j, 0L, 0.0f, ComposeSupport.rememberLambda(2033654312, new PatternContent(pattern, stateHolder, stateHolder2, composableFunction, composableCallback, 1), composer), composer, 12582912, 120);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                UiModifier modifier = (UiModifier) obj5;
                StateHolder stateHolder3 = (StateHolder) obj4;
                ComposableContent composableContent = (ComposableContent) obj3;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    Object rememberedValue3 = composer2.rememberedValue();
                    // The StateLambda wrapping the captured state is built once and reused, so the
                    // provided modifier keeps getting the same callback object.
                    if (rememberedValue3 == emptyMarker) {
                        rememberedValue3 = new StateLambda(stateHolder3, 0);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    UiModifier provide = ComposeHelpers2.provide(modifier, (ComposableCallback) rememberedValue3);
                    TextUnitMotion spring = Animations.spring(Motion.Default, true);
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocals locals = composer2.getCompositionContext();
                    UiModifier materialize = ComposeHelpers2.materialize(composer2, provide);
                    ComposeUiNode.Companion.getClass();
                    NodeFactory factory = ComposeNode.constructor;
                    composer2.startNode();
                    // A new node is created only while the composer is inserting; otherwise the
                    // existing node is reused, and the setters below bring its fields up to date.
                    if (composer2.inserting) {
                        composer2.createNode(factory);
                    } else {
                        composer2.useNode();
                    }
                    // The measure policy, locals, key hash, extra update and modifier are applied
                    // between startNode and endNode, and the content is invoked before
                    // endNode(true) so its children attach to this node.
                    NodeUpdater.set(ComposeNode.setMeasurePolicy, composer2, spring);
                    NodeUpdater.set(ComposeNode.setLocals, composer2, locals);
                    NodeUpdater.set(ComposeNode.setKeyHash, composer2, Integer.valueOf(hashCode));
                    NodeUpdater.apply(composer2, ComposeNode.extraUpdate);
                    NodeUpdater.set(ComposeNode.setModifier, composer2, materialize);
                    composableContent.invoke(composer2, 0);
                    composer2.endNode(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Effect n = (Effect) obj5;
                UiModifier modifier = (UiModifier) obj4;
                ComposableCallback composableCallback2 = (ComposableCallback) obj3;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                Coroutines2.runEffect(n, modifier, composableCallback2, composer3, ComposeSupport.keyOf(7));
                return unit;
            }
            case 3: {
                UiModifier modifier = (UiModifier) obj5;
                RowLayout rowLayout = (RowLayout) obj4;
                ComposableContent composableContent2 = (ComposableContent) obj3;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                Rows.Row(modifier, rowLayout, composableContent2, composer4, ComposeSupport.keyOf(3073));
                return unit;
            }
            case 4: {
                FileItem item = (FileItem) obj5;
                String key = (String) obj3;
                ComposableFunction composableFunction2 = (ComposableFunction) obj4;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                UiFunctions.Item(item, key, composableFunction2, composer5, ComposeSupport.keyOf(9));
                return unit;
            }
            case 5: {
                UiModifier modifier = (UiModifier) obj5;
                TextClipboardHost screen = (TextClipboardHost) obj4;
                ComposableContent composableContent3 = (ComposableContent) obj3;
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                ResultContract.Screen(modifier, screen, composableContent3, composer6, ComposeSupport.keyOf(385));
                return unit;
            }
            case 6: {
                TreeItem treeItem = (TreeItem) obj5;
                TabState tabState = (TabState) obj4;
                ComposableContent composableContent4 = (ComposableContent) obj3;
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                Tabs.Tab(treeItem, tabState, composableContent4, composer7, ComposeSupport.keyOf(385));
                return unit;
            }
            case 7: {
                LaunchScope scope = (LaunchScope) obj5;
                OffsetState offsetState = (OffsetState) obj4;
                TreeItem treeItem2 = (TreeItem) obj3;
                float floatValue = ((Float) obj).floatValue();
                ((Float) obj2).floatValue();
                // Only the first Float is used; it is handed to a DragEffect launched in the
                // captured scope, so the offset is updated asynchronously, after this call
                // returns.
                Coroutines.launch(scope, null, null, new DragEffect(floatValue, offsetState, treeItem2, null), 3);
                return unit;
            }
            case 8: {
                WidgetState state = (WidgetState) obj5;
                Spacing spacing = (Spacing) obj4;
                BillingState state2 = (BillingState) obj3;
                Composer composer8 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer8.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // The settings flow is collected into state on each run, so the sections are
                    // rebuilt from the latest SettingsState before the billing effect is set up.
                    SettingsScreen.WidgetSettingsSections((SettingsState) ResultContract.collectState(state.settingsFlow, composer8).getValue(), spacing, composer8, 0);
                    SettingsScreen.LaunchBillingEffect(state2, composer8, 0);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                FloatHolder target = (FloatHolder) obj5;
                PreferenceRepository snapper = (PreferenceRepository) obj4;
                DragState state3 = (DragState) obj3;
                float floatValue2 = ((Float) obj).floatValue();
                ((Float) obj2).floatValue();
                // The gap between the incoming position and target.value is converted to dp units
                // and then to the packed long form that snap expects.
                long packed = snapper.toLongUnit(snapper.toDpUnit(floatValue2 - target.value));
                PreferenceRepository inner = state3.repository;
                // snap bounds the packed gap within inner.bounds, and the result is converted back
                // to dp, so target.value moves only by the step that snap allows.
                float delta = snapper.toDpUnit(snapper.fromLongUnit(inner.snap(inner.bounds, packed, 1)));
                target.value += delta;
                return unit;
            }
            case 10: {
                StorageViewModel state4 = (StorageViewModel) obj5;
                MainActivity activity = (MainActivity) obj3;
                ComposableFunction function0 = (ComposableFunction) obj4;
                Uri uri = (Uri) obj;
                UiEvent it = (UiEvent) obj2;
                it.getClass();
                // A non-null Uri resets the view model before submitting, so the new ItemAction is
                // not mixed with earlier state; a null Uri shows a toast built from the event
                // instead.
                if (uri != null) {
                    state4.reset();
                    state4.submit(new ItemAction(5, uri));
                } else {
                    activity.setConsumeListener(new ToastEvent(it));
                }
                // Runs in both branches, after the Uri was handled or the toast was queued.
                function0.invoke();
                return unit;
            }
            case 11: {
                Integer num = (Integer) obj5;
                Integer num2 = (Integer) obj4;
                Spacing spacing2 = (Spacing) obj3;
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                Columns.Column(num, num2, spacing2, composer9, ComposeSupport.keyOf(1));
                return unit;
            }
            default: {
                // Kind 12 and any other unlisted kind end up here.
                ItemsState state5 = (ItemsState) obj5;
                Integer num3 = (Integer) obj4;
                Integer num4 = (Integer) obj3;
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                Columns.Items(state5, num3, num4, composer10, ComposeSupport.keyOf(1));
                return unit;
            }
        }
    }
}
