/*
 * Composes the widget settings screen. WidgetSettingsRoute gets a WidgetSettingsViewModel from the
 * current ViewModelStoreOwner and provides it through LocalWidgetSettingsViewModel. Inside that
 * scope it composes WidgetSettingsSections from the settings flow, then LaunchBillingEffect.
 * WidgetSettingsSections builds an outer box that holds a scrolling column of purchase, theme,
 * size, preview and how-to sections, with PremiumFeatureList on top. Callbacks hand user actions
 * to the view model or to the MainActivity taken from LocalContext. Each composable computes dirty
 * bits, skips when nothing changed, and registers a block so the runtime can call it again with
 * the same arguments.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class WidgetSettingsScreens {
    /**
     * Supplied by WidgetSettingsRoute through LocalWidgetSettingsViewModel.provides and CompositionLocalProvider, and read
     * back by LaunchBillingEffect, WidgetSettingsSections and PremiumFeatureList, so those three
     * only see the view model when called inside that route's content.
     */
    public static final ProvidableCompositionLocal LocalWidgetSettingsViewModel
            = CompositionLocalKt.staticCompositionLocalOf(new DefaultValueFactory(19));

    /**
     * Registers an always-enabled back handler bound to the activity, and starts a coroutine
     * effect built from the activity, the view model and config.
     */
    public static final void LaunchBillingEffect(WidgetConfig config, Composer $composer, int $changed) {
        $composer.startRestartGroup(254769113);
        // Bit value 4 marks config as different and 2 as the same. For $changed 0 and an unchanged
        // config, $dirty is 2, whose low bits read 2, so the group may be skipped. A changed
        // config gives 4, whose low bits are 0, so the body runs.
        int $dirty = $changed;
        if ($composer.changed(config)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if (($dirty & 3) != 2 || !$composer.getSkipping()) {
            // The local context must be a MainActivity; any other context makes this cast throw
            // ClassCastException.
            MainActivity activity = (MainActivity) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.consume(LocalWidgetSettingsViewModel);

            boolean activityChanged = $composer.changedInstance(activity);
            Object observer = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The observer is rebuilt only when the activity differs or nothing is stored yet;
            // otherwise the stored instance is handed to BackHandler again.
            if (activityChanged || observer == empty) {
                observer = new PermissionActionHandler(activity, 11);
                $composer.updateRememberedValue(observer);
            }
            // Enabled is passed as true, so while this call is composed, back presses go to the
            // remembered handler.
            BackHandlerKt.BackHandler(true, (Function0<Unit>) observer, $composer, 6, 0);

            // The effect key is the constant TRUE, so LaunchedEffect starts its block once when
            // this call enters composition and cancels it when it leaves. A block rebuilt later
            // for a new activity, view model or config is stored, but it does not restart the
            // running coroutine.
            Boolean effectKey = Boolean.TRUE;
            boolean changedActivity = $composer.changedInstance(activity);
            boolean changedViewModel = $composer.changedInstance(viewModel);
            // True only when config's bits in $dirty mark it as changed. With $changed 0 and a
            // changed config, $dirty & 0xe is 4.
            boolean changedConfig = ($dirty & 0xe) == 4;
            Object effect = $composer.rememberedValue();
            if (changedActivity | changedViewModel | changedConfig || effect == empty) {
                LaunchBillingSuspend newEffect = new LaunchBillingSuspend(activity, viewModel, config);
                $composer.updateRememberedValue(newEffect);
                effect = newEffect;
            }
            EffectsKt.LaunchedEffect(effectKey, (Function2) effect, $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        // When the runtime returns a scope, the stored block captures $changed and config so the
        // runtime can rerun this call by itself when it is invalidated.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeBlock($changed, 17, config));
        }
    }

    /**
     * Lays out the top bar with an activity-bound action and a view-model-bound action; the view model
     * comes from the caller, not from the local.
     */
    public static final void WidgetScaffold(WidgetSettingsViewModel viewModel, Composer $composer, int $changed) {
        $composer.startRestartGroup(-242449540);
        int $dirty = $changed;
        if ($composer.changed(viewModel)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        // Same skip rule as LaunchBillingEffect, keyed on the view model. rememberComposableLambda
        // keeps each lambda's identity under its fixed key while updating what it captures, so the
        // activity and view model it holds stay current.
        if (($dirty & 3) != 2 || !$composer.getSkipping()) {
            MainActivity activity = (MainActivity) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            WidgetSettingsParts.TopBar(WidgetSettingsParts.getWidgetTitle(),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1001928254, true, new ActivityAction(activity, 4, (byte) 0), $composer, 54),
                    (Function3) ComposableLambdaKt.rememberComposableLambda(2083525419, true, new ViewModelAction(6, viewModel), $composer, 54),
                    $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Captures the view model and $changed so the runtime can rerun this call by itself.
            scope.updateScope(new WidgetScaffoldBlock(viewModel, $changed));
        }
    }

    /**
     * Entry composable for the screen. It resolves the view model, provides it to its content, and
     * passes padding through to the sections unchanged.
     */
    public static final void WidgetSettingsRoute(WidgetConfig config, PaddingValues padding,
                                                 Composer $composer, int $changed) {
        $composer.startRestartGroup(-1408287119);
        int $dirty = $changed;
        if ($composer.changed(config)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if ($composer.changed(padding)) {
            $dirty |= 32;
        } else {
            $dirty |= 16;
        }
        // 0x13 covers bit 0 and the same-bits of both parameters; 18 is config's same-bit 2 plus
        // padding's same-bit 16. With both unchanged and $changed 0, $dirty is 18 and the group
        // may be skipped. A new padding sets 32 instead of 16, giving 34 & 0x13 = 2, so the body
        // runs.
        if (($dirty & 0x13) != 18 || !$composer.getSkipping()) {
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent($composer, 0);
            // With no owner the method throws before the scope block is stored.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelProvider.Factory factory = owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : null;
            // Extras come from the owner only when it has a default factory; any other owner gets none.
            CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // viewModel returns the instance already held in the owner's store for this class, or
            // creates one there on first use. So every recomposition gets the same object for as
            // long as the owner keeps it.
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) ViewModelKt.viewModel(
                    Reflection.getOrCreateKotlinClass(WidgetSettingsViewModel.class), owner, null, factory, extras, $composer, 0, 0
            );
            // Because the local is static, providing a different view model instance recomposes
            // the whole content, not just the places that read it.
            CompositionLocalKt.CompositionLocalProvider(LocalWidgetSettingsViewModel.provides(viewModel),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-113311311, true, (Function2<Composer, Integer, Unit>) (content, flags) -> {
                        // The sections are composed before the billing effect, with the settings
                        // read from settingsFlow on each composition.
                        if ((flags & 3) != 2 || !content.getSkipping()) {
                            // collectAsState subscribes to settingsFlow within this lambda, so
                            // each emitted WidgetSettings recomposes the lambda and passes the
                            // latest value to the sections.
                            WidgetSettingsSections(SnapshotStateKt.collectAsState(viewModel.getSettingsFlow(), null, content, 0, 1).getValue(), padding, content, 0);
                            LaunchBillingEffect(config, content, 0);
                        } else {
                            content.skipToGroupEnd();
                        }
                        return Unit.INSTANCE;
                    }, $composer, 54),
                    $composer, 56);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Stores config, padding and $changed so the runtime can rerun the route by itself.
            scope.updateScope(new WidgetRouteBlock($changed, 22, config, padding));
        }
    }

    /**
     * Renders every settings section from one WidgetSettings value, with theme and sizes driving
     * both the labels and the previews. It throws NoSuchElementException when barSize or
     * circularSize is outside 0 to 2.
     */
    public static final void WidgetSettingsSections(WidgetSettings settings, PaddingValues padding,
                                                    Composer $composer, int $changed) {
        $composer.startRestartGroup(-1528707184);
        int $dirty = $changed;
        // Settings are compared by instance, so a new object with equal fields still counts as
        // changed and the body runs.
        if ($composer.changedInstance(settings)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        // Padding's bits are computed only when the caller left bits 0x30 clear.
        // WidgetSettingsRoute passes 0, so that caller always has padding compared here.
        if (($changed & 0x30) == 0) {
            if ($composer.changed(padding)) {
                $dirty |= 32;
            } else {
                $dirty |= 16;
            }
        }
        if (($dirty & 0x13) != 18 || !$composer.getSkipping()) {
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.consume(LocalWidgetSettingsViewModel);
            int theme = settings.theme;
            int circularSize = settings.circularSize;
            int barSize = settings.barSize;
            WidgetConfig config = settings.config;
            String bgTitle;
            // Theme 0 selects the dark label and theme 1 the light label. Every other value,
            // negative ones included, falls to the transparent label; for example, theme 2 gives
            // the transparent_widgets string.
            switch (theme) {
                case 0:
                    // Each branch opens a replace group under its own key, so a theme switch
                    // replaces the group's slots instead of reusing the previous branch's.
                    $composer.startReplaceGroup(-208783147);
                    bgTitle = StringResources_androidKt.stringResource(R.string.dark_widgets, $composer, 0);
                    $composer.endReplaceGroup();
                    break;
                case 1:
                    $composer.startReplaceGroup(-208781194);
                    bgTitle = StringResources_androidKt.stringResource(R.string.light_widgets, $composer, 0);
                    $composer.endReplaceGroup();
                    break;
                default:
                    $composer.startReplaceGroup(-208779428);
                    bgTitle = StringResources_androidKt.stringResource(R.string.transparent_widgets, $composer, 0);
                    $composer.endReplaceGroup();
                    break;
            }

            // Outer box holding the scrolling column and the premium overlay
            Modifier modifier = PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), padding);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int compositeHash = $composer.getCompoundKeyHash();
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Every node here follows the same order: create or reuse, then policy, local map,
            // hash and modifier. The column and the row repeat it with their own values.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
            WidgetSettingsParts.set(policySetter, $composer, boxPolicy);
            Function2 localMapSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            WidgetSettingsParts.set(localMapSetter, $composer, localMap);
            Integer hashKey = compositeHash;
            Function2 hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
            WidgetSettingsParts.set(hashSetter, $composer, hashKey);
            Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
            WidgetSettingsParts.set(modifierSetter, $composer, composedModifier);

            float sectionSpacing = WidgetSettingsParts.sectionSpacing($composer, 0);
            Modifier baseModifier = Modifier.Companion;
            // The column is padded by sectionSpacing, takes the full width, and scrolls
            // vertically. Its scroll state is remembered starting at offset 0, so the offset
            // survives recomposition.
            Modifier columnModifier = ScrollKt.verticalScroll(WidgetSettingsParts.padding(baseModifier, sectionSpacing).then(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F)),
                    ScrollKt.rememberScrollState(0, $composer, 0, 1), true, null, false);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            int columnCompositeHash = $composer.getCompoundKeyHash();
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnComposedModifier = ComposedModifierKt.materializeModifier($composer, columnModifier);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            WidgetSettingsParts.set(policySetter, $composer, columnPolicy);
            WidgetSettingsParts.set(localMapSetter, $composer, columnLocalMap);
            WidgetSettingsParts.set(hashSetter, $composer, columnCompositeHash);
            WidgetSettingsParts.set(modifierSetter, $composer, columnComposedModifier);

            WidgetSettingsParts.SectionTitle(StringResources_androidKt.stringResource(R.string.cl_whats_in_premium, $composer, 0), $composer, 0);

            String description = StringResources_androidKt.stringResource(R.string.premium_description, $composer, 0);
            ProvidableCompositionLocal contentColorLocal = ColorsKt.getLocalColors();
            // Description colours come from the current material Colors through secondaryText, so
            // they follow the theme provided above this screen.
            long descColor = WidgetSettingsParts.secondaryText((Colors) $composer.consume(contentColorLocal));
            TextStyle descStyle = WidgetSettingsParts.bodyStyle($composer, 0);
            WidgetSettingsParts.Text(description, WidgetSettingsParts.padding(baseModifier, 10.0F, 0.0F, 0.0F, 0.0F), descColor, descStyle, $composer, 0);

            WidgetSettingsParts.Divider(WidgetSettingsParts.padding(baseModifier, 0.0F, WidgetSettingsParts.sectionSpacing($composer, 0)), $composer, 0);

            WidgetSettingsParts.SectionTitle(StringResources_androidKt.stringResource(R.string.cl_purchase_options, $composer, 0), $composer, 0);

            MainActivity activity = (MainActivity) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());

            // The subscribe button shows when type is "subs", or when subsEnabled is true and type
            // is not "inapp". For example, type "inapp" with subsEnabled true hides it, while a
            // null type with subsEnabled true shows it as inactive; areEqual accepts the null.
            boolean isSubs = Intrinsics.areEqual(config.type, "subs");
            Object empty = Composer.Companion.getEmpty();
            if (isSubs || config.subsEnabled && !Intrinsics.areEqual(config.type, "inapp")) {
                $composer.startReplaceGroup(-669349170);
                boolean isActive = Intrinsics.areEqual(config.type, "subs");
                String subsTitle = config.subsTitle;
                if (subsTitle == null) {
                    subsTitle = "";
                }
                Modifier btnModifier = WidgetSettingsParts.padding(baseModifier, WidgetSettingsParts.buttonPadding($composer, 0));
                // The purchase callback is rebuilt when the active flag or the activity changes,
                // so a click uses the current pair; otherwise the remembered callback is reused.
                boolean stateChanged = $composer.changed(isActive) | $composer.changedInstance(activity);
                Object callback = $composer.rememberedValue();
                if (stateChanged || callback == empty) {
                    callback = new PurchaseCallback(isActive, activity, 0);
                    $composer.updateRememberedValue(callback);
                }
                WidgetSettingsParts.SubscribeButton(isActive, subsTitle, btnModifier, (Function0<Unit>) callback, $composer, 0);
                $composer.endReplaceGroup();
            } else {
                // An empty group under a different key stands in for the hidden button, so the
                // runtime can tell the two branches apart when visibility flips.
                $composer.startReplaceGroup(-668887890);
                $composer.endReplaceGroup();
            }

            // Mirror of the subscribe rule: shown for type "inapp", or when inAppEnabled is true
            // and type is not "subs". If type is neither and both flags are true, both buttons
            // appear, each inactive.
            if (Intrinsics.areEqual(config.type, "inapp") || config.inAppEnabled && !Intrinsics.areEqual(config.type, "subs")) {
                $composer.startReplaceGroup(-668689490);
                boolean isActive = Intrinsics.areEqual(config.type, "inapp");
                String inAppTitle = config.inAppTitle;
                if (inAppTitle == null) {
                    inAppTitle = "";
                }
                Modifier btnModifier = WidgetSettingsParts.padding(baseModifier, WidgetSettingsParts.buttonPadding($composer, 0));
                boolean stateChanged = $composer.changed(isActive) | $composer.changedInstance(activity);
                Object callback = $composer.rememberedValue();
                if (stateChanged || callback == empty) {
                    callback = new PurchaseCallback(isActive, activity, 1);
                    $composer.updateRememberedValue(callback);
                }
                WidgetSettingsParts.BuyButton(isActive, inAppTitle, btnModifier, (Function0<Unit>) callback, $composer, 0);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-668228210);
                $composer.endReplaceGroup();
            }

            WidgetSettingsParts.Divider(WidgetSettingsParts.padding(baseModifier, 0.0F, WidgetSettingsParts.sectionSpacing($composer, 0)), $composer, 0);

            WidgetSettingsParts.SectionTitle(StringResources_androidKt.stringResource(R.string.widget_options, $composer, 0), $composer, 0);

            // A second box, aligned top-start with an unsized modifier, holds the theme button
            // together with its dialog.
            MeasurePolicy rowPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int rowCompositeHash = $composer.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowComposedModifier = ComposedModifierKt.materializeModifier($composer, baseModifier);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            WidgetSettingsParts.set(policySetter, $composer, rowPolicy);
            WidgetSettingsParts.set(localMapSetter, $composer, rowLocalMap);
            WidgetSettingsParts.set(hashSetter, $composer, rowCompositeHash);
            WidgetSettingsParts.set(modifierSetter, $composer, rowComposedModifier);

            // Remembered values are positional: each rememberedValue call reads the next slot of
            // the current group. Adding, removing or reordering these calls outside a replace
            // group shifts every later cached value. The dialog flag has no key, starts at false
            // and lasts while this group stays composed.
            Object showDialogState = $composer.rememberedValue();
            if (showDialogState == empty) {
                showDialogState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(showDialogState);
            }
            MutableState showDialog = (MutableState) showDialogState;

            Object showCallback = $composer.rememberedValue();
            if (showCallback == empty) {
                showCallback = new StateCallback(showDialog, 14);
                $composer.updateRememberedValue(showCallback);
            }

            ButtonKt.TextButton((Function0<Unit>) showCallback, null, false, null, null, null, null, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(265304348, true, new TitleComposable(1, bgTitle), $composer, 54), $composer, 805306374, 510);

            // Reading the state's value during composition subscribes this group, so any write to
            // showDialog recomposes it with the new visibility.
            boolean dialogVisible = (Boolean) showDialog.getValue();
            Object dismissCallback = $composer.rememberedValue();
            if (dismissCallback == empty) {
                dismissCallback = new StateCallback(showDialog, 15);
                $composer.updateRememberedValue(dismissCallback);
            }

            // The dialog content receives the view model and the same showDialog state, so choices
            // made inside it can reach both.
            WidgetSettingsParts.ChoiceDialog(dialogVisible, (Function0<Unit>) dismissCallback,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1161949367, true, new SwitchComposable(3, viewModel, showDialog), $composer, 54), $composer, 0);

            // Closes the theme box. The later endNode calls close the column and then the outer
            // box, in reverse order of their starts.
            $composer.endNode();

            String darkLightTitle = StringResources_androidKt.stringResource(R.string.dark_light_or_transparent_widgets, $composer, 0);
            TextStyle hintStyle = WidgetSettingsParts.captionStyle($composer, 0);
            long hintColor = WidgetSettingsParts.secondaryText((Colors) $composer.consume(contentColorLocal));
            WidgetSettingsParts.Text(darkLightTitle, WidgetSettingsParts.padding(baseModifier, 0.0F, 2.0F, 0.0F, 0.0F), hintColor, hintStyle, $composer, 0);

            // Built once with no key, the list is [(small, 0), (medium, 1), (large, 2)]. Both size
            // selectors share it, and the label lookups below rely on it covering 0 to 2.
            Object sizeListObj = $composer.rememberedValue();
            if (sizeListObj == empty) {
                ArrayList list = new ArrayList(3);
                sizeListObj = list;
                for (int i = 0; i < 3; i++) {
                    Pair size;
                    switch (i) {
                        case 0:
                            size = new Pair(new ResourceText(R.string.small), 0);
                            break;
                        case 1:
                            size = new Pair(new ResourceText(R.string.medium), 1);
                            break;
                        default:
                            size = new Pair(new ResourceText(R.string.large), 2);
                            break;
                    }
                    list.add(size);
                }
                $composer.updateRememberedValue(sizeListObj);
            }
            List sizeList = (List) sizeListObj;

            WidgetSettingsParts.Divider(WidgetSettingsParts.padding(baseModifier, 0.0F, WidgetSettingsParts.sectionSpacing($composer, 0)), $composer, 0);

            WidgetSettingsParts.SectionTitle(StringResources_androidKt.stringResource(R.string.previews, $composer, 0), $composer, 0);

            String barTitle = StringResources_androidKt.stringResource(R.string.bar_widget, $composer, 0);
            TextStyle barStyle = WidgetSettingsParts.titleStyle($composer, 0);
            long barColor = WidgetSettingsParts.secondaryText((Colors) $composer.consume(ColorsKt.getLocalColors()));
            WidgetSettingsParts.Text(barTitle, Modifier.Companion, barColor, barStyle, $composer, 0);

            WidgetSettingsParts.BarWidgetPreview(theme, barSize, $composer, 0);

            Painter sizeIcon = PainterResources_androidKt.painterResource(R.drawable.ic_24_text_size, $composer, 0);
            String barSizeTitle = StringResources_androidKt.stringResource(R.string.bar_widget_size, $composer, 0);

            // Finds the first pair whose number equals barSize and turns its text into a string.
            // barSize 1 matches (medium, 1), so the label is the medium resource text; barSize 3
            // matches nothing and leaves it null.
            String barSizeLabel = null;
            for (Object item : sizeList) {
                Pair pair = (Pair) item;
                if (((Number) pair.getSecond()).intValue() == barSize) {
                    barSizeLabel = WidgetSettingsParts.asString((UiText) pair.getFirst(), $composer, 0);
                    break;
                }
            }
            // On no match the method throws, so the remaining sections, the closing calls and the
            // scope block are skipped.
            if (barSizeLabel == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            // Callbacks that capture the view model are rebuilt when its instance changes, so they
            // capture the new instance instead of the old one.
            boolean barSizeChanged = $composer.changedInstance(viewModel);
            Object barSizeCallback = $composer.rememberedValue();
            if (barSizeChanged || barSizeCallback == empty) {
                barSizeCallback = new SizeSelectCallback(viewModel, 0);
                $composer.updateRememberedValue(barSizeCallback);
            }

            // The selector gets the current size, the shared list and the found label, and reports
            // a picked size through the callback.
            WidgetSettingsParts.SizeSelector(barSize, sizeList, sizeIcon, barSizeTitle, barSizeLabel, (Function1<Integer, Unit>) barSizeCallback, $composer, 4102);

            // The circular preview uses the same theme, plus its own style and size from settings.
            WidgetSettingsParts.CircularWidgetPreview(settings.circularStyle, theme, circularSize, $composer, 0);

            Painter circularIcon = PainterResources_androidKt.painterResource(R.drawable.ic_24_text_size, $composer, 0);
            String circularSizeTitle = StringResources_androidKt.stringResource(R.string.circular_widget_size, $composer, 0);

            String circularSizeLabel = null;
            for (Object item : sizeList) {
                Pair pair = (Pair) item;
                if (((Number) pair.getSecond()).intValue() == circularSize) {
                    circularSizeLabel = WidgetSettingsParts.asString((UiText) pair.getFirst(), $composer, 0);
                    break;
                }
            }
            // Same rule as for the bar size: a circularSize outside 0 to 2 throws here, after the
            // bar preview and selector have already been composed.
            if (circularSizeLabel == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            boolean circularSizeChanged = $composer.changedInstance(viewModel);
            Object circularSizeCallback = $composer.rememberedValue();
            if (circularSizeChanged || circularSizeCallback == empty) {
                circularSizeCallback = new SizeSelectCallback(viewModel, 1);
                $composer.updateRememberedValue(circularSizeCallback);
            }

            WidgetSettingsParts.SizeSelector(circularSize, sizeList, circularIcon, circularSizeTitle, circularSizeLabel,
                    (Function1<Integer, Unit>) circularSizeCallback, $composer, 4102);

            WidgetSettingsParts.Divider(WidgetSettingsParts.padding(baseModifier, 0.0F, WidgetSettingsParts.sectionSpacing($composer, 0)), $composer, 0);

            WidgetSettingsParts.SectionTitle(StringResources_androidKt.stringResource(R.string.howto, $composer, 0), $composer, 0);

            // The how-to toggle button is always shown. Its callback and the one passed to HowTo
            // are separate remembered instances, built with different second arguments.
            boolean toggleHowToChanged = $composer.changedInstance(viewModel);
            Object toggleHowToCallback = $composer.rememberedValue();
            if (toggleHowToChanged || toggleHowToCallback == empty) {
                toggleHowToCallback = new ViewModelCallback(viewModel, 1);
                $composer.updateRememberedValue(toggleHowToCallback);
            }

            ButtonKt.TextButton((Function0<Unit>) toggleHowToCallback, null, false, null, null, null, null, null, null, WidgetSettingsParts.getHowToLabel(), $composer, 805306368, 510);

            // The how-to block appears only when settings.showHowTo is true; the empty group under
            // another key stands for the hidden branch.
            if (settings.showHowTo) {
                $composer.startReplaceGroup(-663965617);
                boolean howToChanged = $composer.changedInstance(viewModel);
                Object howToCallback2 = $composer.rememberedValue();
                if (howToChanged || howToCallback2 == empty) {
                    howToCallback2 = new ViewModelCallback(viewModel, 2);
                    $composer.updateRememberedValue(howToCallback2);
                }
                WidgetSettingsParts.HowTo((Function0<Unit>) howToCallback2, $composer, 0);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-663874322);
                $composer.endReplaceGroup();
            }

            // The developer message uses fixed colour values for its text and background rather
            // than the theme's Colors.
            String devMsgTitle = StringResources_androidKt.stringResource(R.string.cl_dev_msg, $composer, 0);
            TextStyle devStyle = WidgetSettingsParts.captionStyle($composer, 0);
            long devColor = ColorKt.Color(0xFF000000L);
            WidgetSettingsParts.Text(devMsgTitle,
                    WidgetSettingsParts.padding(WidgetSettingsParts.background(WidgetSettingsParts.padding(baseModifier, 0.0F, 20.0F, 0.0F, 0.0F), ColorKt.Color(4294965700L), RectangleShapeKt.getRectangleShape()),
                            WidgetSettingsParts.buttonPadding($composer, 0)),
                    devColor, devStyle, $composer, 0);

            $composer.endNode();

            // Passing $dirty & 0xe forwards only settings' bits. The list is composed after the
            // column inside the same box, so the box draws it on top of the column.
            PremiumFeatureList(settings, $composer, $dirty & 0xe);

            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        // Stores settings, padding and $changed so the runtime can rerun the sections by
        // themselves.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new WidgetSectionsBlock($changed, 6, settings, padding));
        }
    }

    /**
     * When settings.showPremium is true, shows a full-width padded premium list whose callback is
     * bound to the view model read from the local; otherwise it shows nothing.
     */
    public static final void PremiumFeatureList(WidgetSettings settings, Composer $composer,
                                                int $changed) {
        $composer.startRestartGroup(1586239606);
        int $dirty = $changed;
        if ($composer.changedInstance(settings)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if (($dirty & 3) != 2 || !$composer.getSkipping()) {
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.consume(LocalWidgetSettingsViewModel);
            if (settings.showPremium) {
                $composer.startReplaceGroup(-1860957084);

                Modifier modifier = WidgetSettingsParts.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 10.0F);
                // The list holds a single pair of a bullet painter and the place_prem string,
                // rebuilt on each run of this body.
                List items = CollectionsKt.listOf(new Pair(
                        PainterResources_androidKt.painterResource(R.drawable.ic_24_bullet, $composer, 0),
                        StringResources_androidKt.stringResource(R.string.place_prem, $composer, 0)
                ));

                // The callback is rebuilt only when the view model instance changes; otherwise the
                // remembered one is reused.
                boolean changedViewModel = $composer.changedInstance(viewModel);
                Object toggleCallback = $composer.rememberedValue();
                if (changedViewModel || toggleCallback == Composer.Companion.getEmpty()) {
                    toggleCallback = new ViewModelCallback(viewModel, 0);
                    $composer.updateRememberedValue(toggleCallback);
                }

                WidgetSettingsParts.PremiumList(modifier, false, items, (Function0<Unit>) toggleCallback, $composer, 566);

                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1860672628);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Keeps settings and $changed so the runtime can rerun this list by itself.
            scope.updateScope(new ComposeBlock($changed, 18, settings));
        }
    }
}
