/*
 * Builds the storage browser screen from composer-driven functions. StorageScreen fetches a
 * StorageViewModel scoped to the current view-model store owner and provides it through
 * LocalStorageViewModel. The dialog, header, row, tips, list and preview functions read it back
 * from that local and send clicks, checks and dialog results to it. A StorageItemState flows down
 * from StorageItemCard, which stacks an optional preview, PathHeader and the ActionsMenu list in a
 * column inside a box and then adds LoadingIndicator and TipsPanel to that box; StorageItemContent
 * adds back handling, a launched effect and the dialog for the pending action. Every function
 * opens a restart group, builds dirty bits from per-parameter comparisons, lets shouldExecute skip
 * the body when nothing changed, and stores a restart block in the scope that endRestartGroup
 * returns; lambdas are cached in remembered slots and checked against an empty sentinel, and every
 * start is matched by an end.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public abstract class StorageComposablesKt {
    /**
     * Shared slot for the screen's view model. StorageScreen supplies the real instance with
     * provides. Every reader below fetches it with composer.consume and casts the result to
     * StorageViewModel, so a reader placed outside that provider gets whatever LambdaFactory(7)
     * yields instead.
     */
    public static final ComposeLocal LocalStorageViewModel = new ComposeLocal(new LambdaFactory(7));

    /**
     * Emits no layout node of its own. It installs a back handler chosen from loading and folder
     * level, starts an effect tied to the activity, navigator owner and view model, and shows at
     * most one dialog picked by state.action.
     */
    public static final void StorageItemContent(StorageItemState state, ComposeContext composer, int changed) {
        composer.startRestartGroup(101064811);
        // The state slot is 4 when changedInstance reports a new instance and 2 when it does not,
        // OR'd with the caller's bits. Example: an unchanged state with changed 0 gives dirty 2,
        // so (dirty & 3) equals 2 and shouldExecute gets false and may skip; a new state gives 4,
        // and 4 & 3 is 0, so the body runs.
        int dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(StorageComposablesKt.LocalStorageViewModel);
            MainActivity activity = (MainActivity) composer.consume(LocalActivityHolder.localActivity);
            boolean loading = state.loading;
            ItemAction action = state.action;
            // Value held by a remembered slot that has never been written. Every cache below
            // compares rememberedValue() to it by identity to decide whether to build its lambda
            // for the first time.
            EmptyMarker empty = ComposerSentinels.empty;
            // Back handling depends on the loading state and the folder level
            if (loading) {
                // Each back-handler branch opens a replace group with its own key. When the branch
                // switches, the other branch's remembered lambda is dropped rather than read back
                // from the same slot.
                composer.startReplaceGroup(49873966);
                Object onBack = composer.rememberedValue();
                if (onBack == empty) {
                    // Built once with no key because it captures nothing that can change. While
                    // loading is true, back presses reach this handler instead of the view model
                    // or the activity.
                    onBack = new LambdaFactory(8);
                    composer.updateRememberedValue(onBack);
                }
                ComposeHelpers2.backHandler(54, (ComposableFunction) onBack, composer);
                composer.end(false);
            } else if (state.folder.level == 1) {
                composer.startReplaceGroup(50244478);
                boolean viewModelChanged = composer.changedInstance(viewModel);
                Object onBack = composer.rememberedValue();
                // Rebuilt whenever the view-model instance changes, so the handler never holds an
                // outdated view model; it runs only when the folder level is exactly 1.
                if (viewModelChanged || onBack == empty) {
                    onBack = new ActionLambda(viewModel, 8);
                    composer.updateRememberedValue(onBack);
                }
                ComposeHelpers2.backHandler(6, (ComposableFunction) onBack, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(50382924);
                boolean activityChanged = composer.changedInstance(activity);
                Object onBack = composer.rememberedValue();
                // For any level other than 1 the back press is routed to the activity, and the
                // handler is rebuilt when the activity instance changes.
                if (activityChanged || onBack == empty) {
                    onBack = new ActivityAction(activity, 17);
                    composer.updateRememberedValue(onBack);
                }
                ComposeHelpers2.backHandler(6, (ComposableFunction) onBack, composer);
                composer.end(false);
            }
            Owner owner = (Owner) composer.consume(LocalNavigatorHolder.current);
            // The non-short-circuit | makes all three changedInstance calls run on every pass.
            // Each call reads and writes its own comparison slot, so letting || skip some of them
            // would shift the slots that later calls read.
            boolean effectChanged = composer.changedInstance(activity) | composer.changedInstance(viewModel) | composer.changedInstance(owner);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                // The effect body captures the current activity, owner and view model, so it is
                // rebuilt when any of the three instances changes.
                ContinuationBody body = new ContinuationBody(activity, owner, viewModel, null, 6);
                composer.updateRememberedValue(body);
                effect = body;
            }
            // The effect is keyed on owner. A change of navigator owner starts the body again,
            // while a rebuilt body with the same owner does not by itself change the key.
            ComposeEffects.launchedEffect((SuspendFunction2) effect, composer, owner);
            // Dispatch on action.type. Type 2 opens ValueDialog with an Integer payload, 3 opens a
            // text dialog with a String payload, 4 opens a confirm dialog that ignores the
            // payload, and 5 opens a uri dialog with a Uri payload. Any other type emits an empty
            // group. A payload of the wrong class makes its cast throw ClassCastException, and a
            // null payload for type 2 throws NullPointerException when it is unboxed.
            if (action != null) {
                Comparable payload = action.payload;
                // This outer group wraps whichever dialog branch runs and is closed by the
                // end(false) after the branch, so each branch must leave its own inner group
                // balanced.
                composer.startReplaceGroup(51942007);
                int type = action.type;
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type != 5) {
                                composer.startReplaceGroup(53356599);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(52964201);
                                // The uri dialog gets the payload as a Uri together with a dismiss
                                // callback and a confirm callback.
                                Uri uri = (Uri) payload;
                                boolean dismissChanged = composer.changedInstance(viewModel);
                                Object dismissValue = composer.rememberedValue();
                                if (dismissChanged || dismissValue == empty) {
                                    // Each dialog uses its own pair of callback tags: 12 and 0
                                    // here, 9 and 1 for the confirm dialog, 10 and 2 for the text
                                    // dialog, and 11 with TaggedAction 7 for the value dialog.
                                    // This keeps each dialog's callbacks distinct, and each one is
                                    // rebuilt only when the view model changes.
                                    dismissValue = new ActionLambda(viewModel, 12);
                                    composer.updateRememberedValue(dismissValue);
                                }
                                ComposableFunction onDismiss = (ComposableFunction) dismissValue;
                                boolean confirmChanged = composer.changedInstance(viewModel);
                                Object confirmValue = composer.rememberedValue();
                                if (confirmChanged || confirmValue == empty) {
                                    confirmValue = new StorageLambdaArg(viewModel, 0);
                                    composer.updateRememberedValue(confirmValue);
                                }
                                UiResources.uriDialog(uri, onDismiss, (ComposableCallback) confirmValue, composer, 0);
                                composer.end(false);
                            }
                        } else {
                            // The confirm dialog needs no payload; it receives only its dismiss
                            // and confirm callbacks.
                            composer.startReplaceGroup(51959739);
                            boolean dismissChanged = composer.changedInstance(viewModel);
                            Object dismissValue = composer.rememberedValue();
                            if (dismissChanged || dismissValue == empty) {
                                dismissValue = new ActionLambda(viewModel, 9);
                                composer.updateRememberedValue(dismissValue);
                            }
                            ComposableFunction onDismiss = (ComposableFunction) dismissValue;
                            boolean confirmChanged = composer.changedInstance(viewModel);
                            Object confirmValue = composer.rememberedValue();
                            if (confirmChanged || confirmValue == empty) {
                                confirmValue = new StorageLambdaArg(viewModel, 1);
                                composer.updateRememberedValue(confirmValue);
                            }
                            ComposeHelpers2.confirmDialog(onDismiss, (ComposableCallback) confirmValue, composer, 0);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceGroup(52174445);
                        // The text dialog shows the String payload.
                        String text = (String) payload;
                        boolean dismissChanged = composer.changedInstance(viewModel);
                        Object dismissValue = composer.rememberedValue();
                        if (dismissChanged || dismissValue == empty) {
                            dismissValue = new ActionLambda(viewModel, 10);
                            composer.updateRememberedValue(dismissValue);
                        }
                        ComposableFunction onDismiss = (ComposableFunction) dismissValue;
                        boolean confirmChanged = composer.changedInstance(viewModel);
                        Object confirmValue = composer.rememberedValue();
                        if (confirmChanged || confirmValue == empty) {
                            confirmValue = new StorageLambdaArg(viewModel, 2);
                            composer.updateRememberedValue(confirmValue);
                        }
                        ComposeHelpers2.textDialog(text, onDismiss, (ComposableCallback) confirmValue, composer, 0);
                        composer.end(false);
                    }
                } else {
                    composer.startReplaceGroup(52471456);
                    // Besides the payload, the value dialog reads loading and dialogOptions from
                    // the state.
                    boolean stateLoading = state.loading;
                    DialogOptions options = state.dialogOptions;
                    int value = (Integer) payload;
                    boolean dismissChanged = composer.changedInstance(viewModel);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissChanged || dismissValue == empty) {
                        dismissValue = new ActionLambda(viewModel, 11);
                        composer.updateRememberedValue(dismissValue);
                    }
                    ComposableFunction onDismiss = (ComposableFunction) dismissValue;
                    // The confirm lambda captures the state itself, so it is rebuilt when either
                    // the view model or the state instance changes. A stale state here would
                    // confirm against old dialog options.
                    boolean confirmChanged = composer.changedInstance(viewModel) | composer.changedInstance(state);
                    Object confirmValue = composer.rememberedValue();
                    if (confirmChanged || confirmValue == empty) {
                        confirmValue = new TaggedAction(7, viewModel, state);
                        composer.updateRememberedValue(confirmValue);
                    }
                    // The Integer payload is passed as the dialog's value, next to the loading
                    // flag and the options read from the state.
                    ValueDialog.show(stateLoading, options, value, onDismiss, (ComposableFunction) confirmValue, composer, 0);
                    composer.end(false);
                }
                composer.end(false);
            } else {
                // With no pending action, an empty group with its own key keeps the slot layout of
                // passes without a dialog apart from passes with one.
                composer.startReplaceGroup(53362551);
                composer.end(false);
            }
        } else {
            // Nothing changed, so the composer skips to the end of the group and keeps what this
            // function emitted last time.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this group can be run again. The stored block
        // holds changed and state so that the function can be called again with the same inputs.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ItemUpdate(changed, 26, state);
        }
    }

    /**
     * Lays out one storage view. A box padded by padding holds a column with an optional preview,
     * PathHeader, a divider and the ActionsMenu list, and after the column comes a centred
     * LoadingIndicator of size 72 and a TipsPanel spanning the full width.
     */
    public static final void StorageItemCard(StorageItemState state, Spacing padding, ComposeContext composer, int changed) {
        composer.startRestartGroup(-1383466188);
        int dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        // The padding slot is compared only when the caller left bits 0x30 clear; a caller that
        // already knows the answer passes them in. Afterwards (dirty & 0x13) equals 18 only when
        // state is unchanged (2) and padding is unchanged (16), since 2 | 16 = 18.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(padding) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            FillModifier fillMaxSize = SizeModifiers.fillMaxSize;
            UiModifier boxModifier = ModifierUtils.paddingValues(fillMaxSize, padding);
            BoxPolicy boxPolicy = BoxLayouts.measurePolicy(Alignments.topStart, false);
            // Node setup order repeated for each layout below: read the key hash, locals and
            // materialized modifier, start a reusable node, create it while inserting or reuse the
            // existing node otherwise, then apply measure policy, locals, key hash, init and
            // modifier through the setters.
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope boxLocals = composer.currentLocals();
            UiModifier boxMaterialized = ComposeHelpers2.materializeModifier(composer, boxModifier);
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            ComposeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, boxLocals);
            Integer boxKeyHashValue = boxKeyHash;
            ComposeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, boxKeyHashValue);
            NodeAction onInit = UiNodeSetters.onInit;
            NodeUpdater.init(composer, onInit);
            ComposeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, boxMaterialized);
            // The column fills the box and stacks its children from the top with start alignment.
            ColumnPolicy columnPolicy = Columns.policy(Arrangements.top, Alignments.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = ComposeHelpers2.materializeModifier(composer, fillMaxSize);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, columnLocals);
            // A single updateKeyHash call stands in for the separate key-hash and init setter
            // steps used for the box above.
            ComposeUpdates.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            Path previewPath = state.previewPath;
            boolean loading = state.loading;
            int previewIndex = state.previewIndex;
            // The preview is drawn only when previewPath and previewItem are both non-null and
            // previewIndex is not -1. A set path with an index of -1 therefore draws nothing.
            if (previewPath != null && state.previewItem != null && previewIndex != -1) {
                composer.startReplaceGroup(1172432225);
                PreviewImage(previewIndex, 0, composer, loading);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1172502378);
                composer.end(false);
            }
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            // The header spans the full width with paddingMedium on every side.
            UiModifier headerModifier = ModifierUtils.paddingAll(fillMaxWidth, Styles.paddingMedium(composer));
            // Only the state slot's bits are passed on, so PathHeader and ActionsMenu reuse this
            // comparison instead of comparing state again. ActionsMenu also gets 0x30 for its
            // modifier slot.
            int stateChanged = dirty & 0xe;
            PathHeader(state, headerModifier, composer, stateChanged);
            // The divider takes its colour from the theme colours provided through LocalColors.
            Widgets.horizontalDivider(null, 0.0F, ((AppColors) composer.consume(LocalColors.current)).divider, composer, 0, 3);
            ActionsMenu(state, fillMaxSize, composer, stateChanged | 0x30);
            // Closes the column node. The two calls after it emit LoadingIndicator and TipsPanel
            // as further children of the box, after the column.
            composer.end(true);
            BoxAlignment center = Alignments.center;
            // The indicator is aligned to the box centre at size 72 and draws only while loading
            // is true.
            LoadingIndicator(loading, SizeModifiers.size(BoxScopeHolder.INSTANCE.align(ModifierCompanion.Instance, center), 72.0F), composer, 0);
            // 48 sets the modifier slot's bits, including the 16 that TipsPanel's skip test
            // expects, because TipsPanel never compares its modifier itself.
            TipsPanel(state.showTips, fillMaxWidth, composer, 48);
            // Closes the box node opened first; the closes must mirror the order of the opens.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores changed, state and padding so the card can be rebuilt with the same
            // arguments.
            scope.block = new ArgsUpdate(changed, 8, state, padding);
        }
    }

    /**
     * Draws one folder entry as a clickable row. From left to right: an icon and an rwx label, a
     * divider, a weighted column with the name and, when the size is known, a share bar with size
     * and item count, another divider, and a check icon. The row click and the check click both go
     * to the view model, and both are disabled when enabled is false.
     */
    public static final void FileFolderRow(int changed, ComposeContext composer, FileItemInfo folder, UiModifier modifier, FileItem item, boolean isRoot, boolean enabled, boolean checked) {
        composer.startRestartGroup(1163352171);
        // Each parameter has a bit slot in which the lower value means unchanged: folder 2/4, item
        // 16/32, isRoot 128/256, enabled 1024/2048, checked 8192/16384, modifier 65536/131072. The
        // mask 0x12493 keeps bit 0 and the low bit of each slot, and the six unchanged bits add up
        // to 74898, so the body can be skipped only when all six compare equal.
        int dirty = changed | (composer.changedInstance(folder) ? 4 : 2) | (composer.changedInstance(item) ? 32 : 16) | (composer.changedBoolean(isRoot) ? 256 : 128) | (composer.changedBoolean(enabled) ? 2048 : 1024)
                | (composer.changedBoolean(checked) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536);
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(StorageComposablesKt.LocalStorageViewModel);
            String name = item.name;
            long size = item.size;
            // (dirty & 0x380) == 256 means isRoot changed. Example: isRoot going from false to
            // true gives 256 and picks the icon again even when the name is the same; a new name
            // does the same through changed(name).
            boolean iconChanged = (dirty & 0x380) == 256 | composer.changed(name);
            Object iconValue = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (iconChanged || iconValue == empty) {
                // Well-known top-level folders get their own icon
                int folderIcon = R.drawable.ic_24_folder;
                // Only root entries are matched against the standard public directory names. The
                // same name deeper in the tree, or a root name matching none of them, keeps the
                // plain folder icon.
                if (isRoot) {
                    if (Checks.areEqual(name, "Android")) {
                        folderIcon = R.drawable.ic_24_folder_android;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_MUSIC)) {
                        folderIcon = R.drawable.ic_24_folder_music;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_DCIM)) {
                        folderIcon = R.drawable.ic_24_folder_camera;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_PICTURES)) {
                        folderIcon = R.drawable.ic_24_folder_image;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_MOVIES)) {
                        folderIcon = R.drawable.ic_24_folder_video;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_DOWNLOADS)) {
                        folderIcon = R.drawable.ic_24_folder_download;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_DOCUMENTS)) {
                        folderIcon = R.drawable.ic_24_folder_documents;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_ALARMS)) {
                        folderIcon = R.drawable.ic_24_folder_alarms;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_NOTIFICATIONS)) {
                        folderIcon = R.drawable.ic_24_folder_notifications;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_PODCASTS)) {
                        folderIcon = R.drawable.ic_24_folder_podcasts;
                    } else if (Checks.areEqual(name, Environment.DIRECTORY_RINGTONES)) {
                        folderIcon = R.drawable.ic_24_folder_ringtones;
                    }
                }
                iconValue = folderIcon;
                composer.updateRememberedValue(iconValue);
            }
            // The remembered slot holds the resource id boxed, so it is read back through Number.
            int iconRes = ((Number) iconValue).intValue();
            boolean clickChanged = composer.changedInstance(viewModel) | composer.changedInstance(item);
            Object onClick = composer.rememberedValue();
            if (clickChanged || onClick == empty) {
                // Tag 1 marks the folder-row click; FileTypeRow uses tag 0 with the same view
                // model and item. The lambda is rebuilt when either of them changes.
                onClick = new ItemLambda(viewModel, item, 1);
                composer.updateRememberedValue(onClick);
            }
            // The whole row is the click target; when enabled is false the click is turned off but
            // the row is still drawn.
            UiModifier rowModifier = UiResources.clickable(14, (ComposableFunction) onClick, modifier, null, enabled);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            HorizontalArrangement start = Arrangements.start;
            LayoutPolicy rowPolicy = Rows.policy(start, centerVertically, composer, 0);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ComposeHelpers2.materializeModifier(composer, rowModifier);
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            ComposeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, rowLocals);
            Integer rowKeyHashValue = rowKeyHash;
            ComposeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, rowKeyHashValue);
            NodeAction onInit = UiNodeSetters.onInit;
            NodeUpdater.init(composer, onInit);
            ComposeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            ModifierCompanion base = ModifierCompanion.Instance;
            // The icon column wraps its content and gets paddingMedium on one side only, setting
            // it apart from the divider.
            UiModifier iconColumnModifier = ModifierUtils.paddingSides(SizeModifiers.wrapContent(base, 3), 0.0F, 0.0F, 0.0F, Styles.paddingMedium(composer), 7);
            HorizontalAlignment alignStart = Alignments.start;
            VerticalArrangement top = Arrangements.top;
            ColumnPolicy iconColumnPolicy = Columns.policy(top, alignStart, composer, 0);
            int iconColumnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope iconColumnLocals = composer.currentLocals();
            UiModifier iconColumnMaterialized = ComposeHelpers2.materializeModifier(composer, iconColumnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, iconColumnPolicy);
            NodeUpdater.set(setLocals, composer, iconColumnLocals);
            ComposeUpdates.updateKeyHash(iconColumnKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, iconColumnMaterialized);
            // The icon is drawn at the theme icon size with paddingMedium around it.
            UiFactory.image(UiResources.painterResource(iconRes, composer), null, ModifierUtils.paddingAll(SizeModifiers.size(base, Styles.iconSize(composer)), Styles.paddingMedium(composer)), null, null, 0.0F, null, composer, 56, 120);
            // Builds three characters from the item's flags. Example: readable and writable but
            // not executable gives "rw-", and no flags gives "---".
            String permissions = (item.readable ? "r" : "-") + (item.writable ? "w" : "-") + (item.executable ? "x" : "-");
            TextAppearance permissionsStyle = Styles.labelStyle(composer);
            // The label is as wide as the icon, so the permissions sit under it.
            Texts.text(permissions, SizeModifiers.width(base, Styles.iconSize(composer)), 0L, 0L, null, null, 0L, new OtherInfo(3), 0L, 0, false, 1, 0, permissionsStyle, composer, 0, 24576,
                    113660);
            composer.end(true);
            UiModifier dividerWidth = SizeModifiers.width(base, 1.0F);
            UiModifier fillMaxHeight = SizeModifiers.fillMaxHeight;
            // The divider is 1 wide and fills the row's height, splitting the icon column from the
            // info column.
            Widgets.verticalDivider(dividerWidth.then(fillMaxHeight), 0.0F, 0L, composer, 6, 6);
            // A weight of 1 with fill true gives the info column the row's remaining width between
            // the two dividers.
            UiModifier infoModifier = ModifierUtils.paddingSides(new Weight(1.0F, true), 0.0F, 0.0F, 0.0F, Styles.paddingMedium(composer), 7);
            ColumnPolicy infoPolicy = Columns.policy(top, alignStart, composer, 0);
            int infoKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope infoLocals = composer.currentLocals();
            UiModifier infoMaterialized = ComposeHelpers2.materializeModifier(composer, infoModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, infoPolicy);
            NodeUpdater.set(setLocals, composer, infoLocals);
            ComposeUpdates.updateKeyHash(infoKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, infoMaterialized);
            String title = item.name;
            TextAppearance titleStyle = Styles.bodyStyle(composer);
            Texts.text(title, ModifierUtils.paddingAll(base, Styles.paddingMedium(composer)), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131068);
            // Set to false on both paths below, so in the check click's key only the checked slot
            // test can force a rebuild.
            boolean checkedUnchanged;
            // A size of -1 hides the share bar, the size text and the count text; an empty group
            // with its own key takes their place.
            if (size != -1L) {
                composer.startReplaceGroup(1845879152);
                // A minimum intrinsic height gives the box a definite height taken from its
                // children, which gives the bar below, which fills the height, a bounded height.
                UiModifier sizeBoxModifier = ComposeHelpers2.intrinsicHeight(base, MeasureMode.Min);
                BoxPolicy sizeBoxPolicy = BoxLayouts.measurePolicy(Alignments.topStart, false);
                int sizeBoxKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionScope sizeBoxLocals = composer.currentLocals();
                UiModifier sizeBoxMaterialized = ComposeHelpers2.materializeModifier(composer, sizeBoxModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, sizeBoxPolicy);
                NodeUpdater.set(setLocals, composer, sizeBoxLocals);
                ComposeUpdates.updateKeyHash(sizeBoxKeyHash, composer, setKeyHash, composer, onInit);
                NodeUpdater.set(setModifier, composer, sizeBoxMaterialized);
                composer.startReplaceGroup(1455972920);
                long totalSize = folder.totalSize;
                // A total of zero or less skips the bar, which also keeps the division below from
                // dividing by zero.
                if (totalSize > 0L) {
                    composer.startReplaceGroup(1810374886);
                    // Share of the folder's total size; very small shares draw no bar
                    float fraction = (float) size / totalSize;
                    // size is cast to float before dividing. Long division would give 0 for every
                    // entry smaller than the total.
                    Number shownFraction = fraction;
                    // Example: 25 MB of 100 MB gives 0.25 and a quarter-length bar. 0.5 MB of 100
                    // MB gives 0.005, which is not above 0.01, so shownFraction becomes null and
                    // only an empty group is emitted. Exactly 1% also draws no bar.
                    if (!(fraction > 0.01F)) {
                        shownFraction = null;
                    }
                    if (shownFraction == null) {
                        // The null and non-null cases use separate group keys, so the bar's
                        // remembered lambdas exist only while a bar is shown.
                        composer.startReplaceGroup(287046619);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(287046620);
                        float progress = shownFraction.floatValue();
                        // The bar uses the theme's primary colour at 30% alpha over a transparent
                        // track, so it tints the row's area and does not cover the text.
                        long barColor = ColorValues.withAlpha(0.3F, ((AppColors) composer.consume(LocalColors.current)).primary);
                        long trackColor = ColorValues.transparent;
                        UiModifier barModifier = ModifierUtils.paddingSymmetric(fillMaxHeight.then(SizeModifiers.fillMaxWidth), Styles.paddingMedium(composer), 0.0F, 2);
                        // The progress lambda is compared with changedFloat and rebuilt only when
                        // the fraction value differs.
                        boolean progressChanged = composer.changedFloat(progress);
                        Object progressValue = composer.rememberedValue();
                        if (progressChanged || progressValue == empty) {
                            progressValue = new FractionLambda(progress);
                            composer.updateRememberedValue(progressValue);
                        }
                        ComposableFunction progressProvider = (ComposableFunction) progressValue;
                        // This lambda has no key and is built once for its slot.
                        Object drawStop = composer.rememberedValue();
                        if (drawStop == empty) {
                            drawStop = new IndicatorLambda(2);
                            composer.updateRememberedValue(drawStop);
                        }
                        ProgressIndicator.linear(progressProvider, barModifier, barColor, trackColor, 2, 0.0F, (ComposableCallback) drawStop, composer, 1772544);
                        composer.end(false);
                    }
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(287642285);
                    composer.end(false);
                }
                // Closes the group opened for the bar, before the size row is emitted into the
                // same box.
                composer.end(false);
                LayoutPolicy sizeRowPolicy = Rows.policy(start, centerVertically, composer, 0);
                int sizeRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionScope sizeRowLocals = composer.currentLocals();
                UiModifier sizeRowMaterialized = ComposeHelpers2.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, sizeRowPolicy);
                NodeUpdater.set(setLocals, composer, sizeRowLocals);
                ComposeUpdates.updateKeyHash(sizeRowKeyHash, composer, setKeyHash, composer, onInit);
                NodeUpdater.set(setModifier, composer, sizeRowMaterialized);
                String sizeText = FileUtils.formatSize(size);
                TextAppearance sizeStyle = Styles.bodyStyle(composer);
                TextWeight bold = TextWeight.bold;
                Texts.text(sizeText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, bold, 0L, null, 0L, 2, false, 1, 0, sizeStyle,
                        composer, 1572864, 24960, 110524);
                // The count is used both as the quantity that picks the plural form and as the
                // only format argument. Example: 3 selects the form for 3 and fills in 3.
                Object[] countArgs = new Object[1];
                int count = item.count;
                countArgs[0] = count;
                String countText = StringResources.quantityString(count, countArgs, composer);
                TextAppearance countStyle = Styles.captionStyle(composer);
                TextWeight normal = TextWeight.normal;
                Texts.text(countText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14).then(new ExtraModifier()), 0L, 0L, null, normal, 0L, null, 0L, 2,
                        false, 1, 0, countStyle, composer, 1572864, 24960, 110524);
                // Closes the size row node, then the size box node, then the replace group for the
                // known-size case; the order mirrors the opens.
                composer.end(true);
                composer.end(true);
                checkedUnchanged = false;
                composer.end(false);
            } else {
                checkedUnchanged = false;
                composer.startReplaceGroup(1847683910);
                composer.end(false);
            }
            // Closes the info column, so the divider and check icon that follow are children of
            // the row.
            composer.end(true);
            Widgets.verticalDivider(SizeModifiers.width(base, 1.0F).then(fillMaxHeight), 0.0F, 0L, composer, 6, 6);
            // The check icon's drawable reflects checked, and its tint is the enabled or disabled
            // theme colour.
            IconPainter checkIcon = UiResources.painterResource(checked ? R.drawable.ic_24_storage_check_on : R.drawable.ic_24_storage_check_off, composer);
            long checkColor;
            if (enabled) {
                composer.startReplaceGroup(81339773);
                checkColor = ColorUtils.enabledColor((AppColors) composer.consume(LocalColors.current));
            } else {
                composer.startReplaceGroup(81340797);
                checkColor = ColorUtils.disabledColor((AppColors) composer.consume(LocalColors.current));
            }
            composer.end(false);
            UiModifier checkModifier = SizeModifiers.size(base, Styles.iconSize(composer));
            // (dirty & 0xe000) == 16384 means checked changed.
            boolean checkChanged = composer.changedInstance(viewModel) | composer.changedInstance(item) | ((dirty & 0xe000) == 16384 ? true : checkedUnchanged);
            Object onCheck = composer.rememberedValue();
            if (checkChanged || onCheck == empty) {
                // The click lambda captures checked, so it must be rebuilt whenever checked
                // changes; otherwise it would keep acting on the old value. Tag 1 matches the
                // folder row.
                onCheck = new ItemClick(viewModel, item, checked, 1);
                composer.updateRememberedValue(onCheck);
            }
            // The click area is the icon-sized box, padded afterwards by paddingSmall, and it
            // follows enabled like the row does.
            IconView.icon(checkIcon, null, ModifierUtils.paddingAll(UiResources.clickable(14, (ComposableFunction) onCheck, checkModifier, null, enabled), Styles.paddingSmall(composer)), checkColor, composer, 56, 0);
            // Closes the outer row node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores every parameter and the original changed bits so the row can be rebuilt on
            // its own.
            scope.block = new ItemRowUpdate(folder, item, isRoot, enabled, checked, modifier, changed);
        }
    }

    /**
     * Draws one file entry with the same row layout as FileFolderRow. The icon and kind come from
     * the file extension, images and videos get a loaded thumbnail sized by largePreview, and the
     * size text is always shown without an item count.
     */
    public static final void FileTypeRow(int changed, ComposeContext composer, FileItemInfo folder, UiModifier modifier, FileItem item, boolean largePreview, boolean enabled, boolean checked) {
        String name = item.name;
        BoxAlignment topStart = Alignments.topStart;
        composer.startRestartGroup(744153932);
        // The slot order differs from FileFolderRow: largePreview sits at 16/32 and item at
        // 128/256, with folder, enabled, checked and modifier where they were. The skip test has
        // the same form, 74898 meaning all six are unchanged.
        int dirty = changed | (composer.changedInstance(folder) ? 4 : 2) | (composer.changedBoolean(largePreview) ? 32 : 16) | (composer.changedInstance(item) ? 256 : 128) | (composer.changedBoolean(enabled) ? 2048 : 1024)
                | (composer.changedBoolean(checked) ? 16384 : 8192) | (composer.changed(modifier) ? 131072 : 65536);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(StorageComposablesKt.LocalStorageViewModel);
            long size = item.size;
            boolean nameChanged = composer.changed(name);
            Object extensionValue = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            if (nameChanged || extensionValue == empty) {
                Locale locale = Locale.US;
                // Lowercasing with Locale.US keeps extension matching independent of the device
                // locale. Example: "Photo.JPG" becomes "photo.jpg" before the extension is taken.
                String lowerName = name.toLowerCase(locale);
                extensionValue = StringUtil.substringAfterLast('.', lowerName, "");
                composer.updateRememberedValue(extensionValue);
            }
            String extension = (String) extensionValue;
            boolean extensionChanged = composer.changed(extension);
            Object kindValue = composer.rememberedValue();
            if (extensionChanged || kindValue == empty) {
                // 0 image, 1 video, 2 audio, 3 document, 5 anything else
                kindValue = FileUtils.imageTypes.contains(extension) ? 0 : FileUtils.videoTypes.contains(extension) ? 1 : FileUtils.audioTypes.contains(extension) ? 2 : FileUtils.documentTypes.contains(extension) ? 3 : 5;
                composer.updateRememberedValue(kindValue);
            }
            int kind = ((Number) kindValue).intValue();
            // A second changed(extension) call uses its own slot, so the icon cache is keyed on
            // its own even though, like the kind cache, it follows the extension.
            boolean iconChanged = composer.changed(extension);
            Object iconValue = composer.rememberedValue();
            if (iconChanged || iconValue == empty) {
                // Documents get an icon chosen per extension; any extension outside the four sets
                // gets the generic file icon.
                iconValue = FileUtils.imageTypes.contains(extension) ? R.drawable.ic_24_image
                        : FileUtils.videoTypes.contains(extension) ? R.drawable.ic_24_video
                        : FileUtils.audioTypes.contains(extension) ? R.drawable.ic_24_audio
                        : FileUtils.documentTypes.contains(extension) ? FileUtils.documentIcon(extension) : R.drawable.ic_24_file;
                composer.updateRememberedValue(iconValue);
            }
            int iconRes = ((Number) iconValue).intValue();
            boolean clickChanged = composer.changedInstance(viewModel) | composer.changedInstance(item);
            Object onClick = composer.rememberedValue();
            if (clickChanged || onClick == empty) {
                // Tag 0 marks the file-row click, as opposed to tag 1 in FileFolderRow.
                onClick = new ItemLambda(viewModel, item, 0);
                composer.updateRememberedValue(onClick);
            }
            UiModifier rowModifier = UiResources.clickable(14, (ComposableFunction) onClick, modifier, null, enabled);
            LayoutPolicy rowPolicy = Rows.policy(Arrangements.start, Alignments.centerVertically, composer, 0);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ComposeHelpers2.materializeModifier(composer, rowModifier);
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            ComposeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, rowLocals);
            Integer rowKeyHashValue = rowKeyHash;
            ComposeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, rowKeyHashValue);
            NodeAction onInit = UiNodeSetters.onInit;
            NodeUpdater.init(composer, onInit);
            ComposeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            ModifierCompanion base = ModifierCompanion.Instance;
            UiModifier iconColumnModifier = ModifierUtils.paddingSides(SizeModifiers.wrapContent(base, 3), 0.0F, 0.0F, 0.0F, Styles.paddingMedium(composer), 7);
            HorizontalAlignment alignStart = Alignments.start;
            VerticalArrangement top = Arrangements.top;
            ColumnPolicy iconColumnPolicy = Columns.policy(top, alignStart, composer, 0);
            int iconColumnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope iconColumnLocals = composer.currentLocals();
            UiModifier iconColumnMaterialized = ComposeHelpers2.materializeModifier(composer, iconColumnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, iconColumnPolicy);
            NodeUpdater.set(setLocals, composer, iconColumnLocals);
            ComposeUpdates.updateKeyHash(iconColumnKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, iconColumnMaterialized);
            UiFactory.image(UiResources.painterResource(iconRes, composer), null, ModifierUtils.paddingAll(SizeModifiers.size(base, Styles.iconSize(composer)), Styles.paddingMedium(composer)), null, null, 0.0F, null, composer, 56, 120);
            String permissions = (item.readable ? "r" : "-") + (item.writable ? "w" : "-") + (item.executable ? "x" : "-");
            TextAppearance permissionsStyle = Styles.labelStyle(composer);
            Texts.text(permissions, SizeModifiers.width(base, Styles.iconSize(composer)), 0L, 0L, null, null, 0L, new OtherInfo(3), 0L, 0, false, 1, 0, permissionsStyle, composer, 0, 24576,
                    113660);
            composer.end(true);
            UiModifier dividerWidth = SizeModifiers.width(base, 1.0F);
            UiModifier fillMaxHeight = SizeModifiers.fillMaxHeight;
            Widgets.verticalDivider(dividerWidth.then(fillMaxHeight), 0.0F, 0L, composer, 6, 6);
            UiModifier infoModifier = ModifierUtils.paddingSides(new Weight(1.0F, true), 0.0F, 0.0F, 0.0F, Styles.paddingMedium(composer), 7);
            ColumnPolicy infoPolicy = Columns.policy(top, alignStart, composer, 0);
            int infoKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope infoLocals = composer.currentLocals();
            UiModifier infoMaterialized = ComposeHelpers2.materializeModifier(composer, infoModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, infoPolicy);
            NodeUpdater.set(setLocals, composer, infoLocals);
            ComposeUpdates.updateKeyHash(infoKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, infoMaterialized);
            // Images and videos get a thumbnail
            if (kind != 0 && kind != 1) {
                composer.startReplaceGroup(1463718215);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1462905209);
                // The preview square is 300 when largePreview is set and 150 otherwise, with
                // paddingMedium on two sides.
                UiModifier previewModifier = ModifierUtils.paddingSides(SizeModifiers.size(base, largePreview ? 300.0F : 150.0F), Styles.paddingMedium(composer), Styles.paddingMedium(composer), 0.0F, 0.0F, 12);
                BoxPolicy previewPolicy = BoxLayouts.measurePolicy(topStart, false);
                int previewKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionScope previewLocals = composer.currentLocals();
                UiModifier previewMaterialized = ComposeHelpers2.materializeModifier(composer, previewModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, previewPolicy);
                NodeUpdater.set(setLocals, composer, previewLocals);
                ComposeUpdates.updateKeyHash(previewKeyHash, composer, setKeyHash, composer, onInit);
                NodeUpdater.set(setModifier, composer, previewMaterialized);
                // The hourglass is emitted first, centred in the preview box, and the image
                // emitted after it fills the same box.
                IconPainter hourglass = UiResources.painterResource(R.drawable.ic_24_hourglass, composer);
                BoxAlignment center = Alignments.center;
                IconView.icon(hourglass, null, BoxScopeHolder.INSTANCE.align(base, center), 0L, composer, 56, 8);
                // A new request is built on every pass through this branch, with the context
                // provided through AndroidLocals.
                ImageRequestBuilder request = new ImageRequestBuilder((Context) composer.consume(AndroidLocals.context));
                // The item's uri is stored encoded and is handed to the image request as it is.
                request.data = item.uri;
                request.allowHardware = Boolean.FALSE;
                request.precision = ScalePrecision.exact;
                // The loaded image fills the preview box.
                Images.asyncImage(request.build(), SizeModifiers.fillMaxSize, composer);
                composer.end(true);
                composer.end(false);
            }
            String title = item.name;
            TextAppearance titleStyle = Styles.bodyStyle(composer);
            Texts.text(title, ModifierUtils.paddingAll(base, Styles.paddingMedium(composer)), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131068);
            // As in FileFolderRow, a box with minimum intrinsic height holds the share bar and the
            // size text. Here the text is a direct child, with no row and no count.
            UiModifier sizeBoxModifier = ComposeHelpers2.intrinsicHeight(base, MeasureMode.Min);
            BoxPolicy sizeBoxPolicy = BoxLayouts.measurePolicy(topStart, false);
            int sizeBoxKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope sizeBoxLocals = composer.currentLocals();
            UiModifier sizeBoxMaterialized = ComposeHelpers2.materializeModifier(composer, sizeBoxModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, sizeBoxPolicy);
            NodeUpdater.set(setLocals, composer, sizeBoxLocals);
            ComposeUpdates.updateKeyHash(sizeBoxKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, sizeBoxMaterialized);
            composer.startReplaceGroup(345303835);
            long totalSize = folder.totalSize;
            // A total of zero or less skips the bar and the division below; the threshold works as
            // in FileFolderRow, e.g. 0.005 draws nothing.
            if (totalSize > 0L) {
                composer.startReplaceGroup(-1728931031);
                // Share of the folder's total size; very small shares draw no bar
                float fraction = (float) size / totalSize;
                Number shownFraction = fraction;
                if (!(fraction > 0.01F)) {
                    shownFraction = null;
                }
                if (shownFraction == null) {
                    composer.startReplaceGroup(-2057254408);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-2057254407);
                    float progress = shownFraction.floatValue();
                    long barColor = ColorValues.withAlpha(0.3F, ((AppColors) composer.consume(LocalColors.current)).primary);
                    long trackColor = ColorValues.transparent;
                    UiModifier barModifier = ModifierUtils.paddingSymmetric(fillMaxHeight.then(SizeModifiers.fillMaxWidth), Styles.paddingMedium(composer), 0.0F, 2);
                    boolean progressChanged = composer.changedFloat(progress);
                    Object progressValue = composer.rememberedValue();
                    if (progressChanged || progressValue == empty) {
                        progressValue = new FractionLambda(progress);
                        composer.updateRememberedValue(progressValue);
                    }
                    ComposableFunction progressProvider = (ComposableFunction) progressValue;
                    Object drawStop = composer.rememberedValue();
                    if (drawStop == empty) {
                        // Tag 1 here and 2 in FileFolderRow keep the two rows' lambdas distinct.
                        drawStop = new IndicatorLambda(1);
                        composer.updateRememberedValue(drawStop);
                    }
                    ProgressIndicator.linear(progressProvider, barModifier, barColor, trackColor, 2, 0.0F, (ComposableCallback) drawStop, composer, 1772544);
                    composer.end(false);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2056729019);
                composer.end(false);
            }
            composer.end(false);
            // The size text is always emitted here, even when size is -1.
            String sizeText = FileUtils.formatSize(size);
            TextAppearance sizeStyle = Styles.bodyStyle(composer);
            TextWeight bold = TextWeight.bold;
            Texts.text(sizeText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, bold, 0L, null, 0L, 2, false, 1, 0, sizeStyle, composer,
                    1572864, 24960, 110524);
            // Closes the size box and then the info column.
            composer.end(true);
            composer.end(true);
            Widgets.verticalDivider(SizeModifiers.width(base, 1.0F).then(fillMaxHeight), 0.0F, 0L, composer, 6, 6);
            IconPainter checkIcon = UiResources.painterResource(checked ? R.drawable.ic_24_storage_check_on : R.drawable.ic_24_storage_check_off, composer);
            long checkColor;
            if (enabled) {
                composer.startReplaceGroup(-942669194);
                checkColor = ColorUtils.enabledColor((AppColors) composer.consume(LocalColors.current));
            } else {
                composer.startReplaceGroup(-942668170);
                checkColor = ColorUtils.disabledColor((AppColors) composer.consume(LocalColors.current));
            }
            composer.end(false);
            UiModifier checkModifier = SizeModifiers.size(base, Styles.iconSize(composer));
            // Rebuilt when the view model, the item or the checked slot (0xe000 equal to 16384)
            // changes, since the lambda captures checked.
            boolean checkChanged = composer.changedInstance(viewModel) | composer.changedInstance(item) | (dirty & 0xe000) == 16384;
            Object onCheck = composer.rememberedValue();
            if (checkChanged || onCheck == empty) {
                onCheck = new ItemClick(viewModel, item, checked, 0);
                composer.updateRememberedValue(onCheck);
            }
            IconView.icon(checkIcon, null, ModifierUtils.paddingAll(UiResources.clickable(14, (ComposableFunction) onCheck, checkModifier, null, enabled), Styles.paddingSmall(composer)), checkColor, composer, 56, 0);
            // Closes the outer row node opened for the clickable row.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps this function's own argument order, with largePreview in
            // place of isRoot.
            scope.block = new ItemRowUpdate(folder, largePreview, item, enabled, checked, modifier, changed);
        }
    }

    /**
     * Draws the header above the list. A sigma label in the accent colour sits left of a weighted
     * column with the folder's absolute path and, when the total is known, its size and item
     * count, and an up icon sits at the end. The whole row is a click target for going up.
     */
    public static final void PathHeader(StorageItemState state, UiModifier modifier, ComposeContext composer, int changed) {
        composer.startRestartGroup(58629335);
        // The state slot is 2/4 and the modifier slot 16/32, so (dirty & 0x13) equals 18 only when
        // both are unchanged.
        int dirty = (composer.changedInstance(state) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(StorageComposablesKt.LocalStorageViewModel);
            FileItemInfo folder = state.folder;
            boolean loading = state.loading;
            Path path = folder.path;
            long totalSize = folder.totalSize;
            int level = folder.level;
            // With no path the header draws nothing. It closes its own restart group here and
            // returns, registering a block tagged 1 so the header can run again; the
            // endRestartGroup at the end is not reached, so every start still has exactly one end.
            if (path == null) {
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new HeaderUpdate(state, modifier, changed, 1);
                    return;
                }
                return;
            }
            VerticalAlignment alignTop = Alignments.top;
            // Going up is only possible when not loading and inside a subfolder
            boolean canGoUp = !loading && level == 1;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onUp = composer.rememberedValue();
            if (viewModelChanged || onUp == ComposerSentinels.empty) {
                // Built regardless of canGoUp; the enabled flag given to clickable decides whether
                // the click is accepted. It is rebuilt only when the view-model instance changes.
                onUp = new ActionLambda(viewModel, 7);
                composer.updateRememberedValue(onUp);
            }
            UiModifier rowModifier = UiResources.clickable(14, (ComposableFunction) onUp, modifier, null, canGoUp);
            HorizontalArrangement start = Arrangements.start;
            LayoutPolicy rowPolicy = Rows.policy(start, alignTop, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ComposeHelpers2.materializeModifier(composer, rowModifier);
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            ComposeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(setLocals, composer, rowLocals);
            Integer rowKeyHashValue = rowKeyHash;
            ComposeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeUpdater.set(setKeyHash, composer, rowKeyHashValue);
            NodeAction onInit = UiNodeSetters.onInit;
            NodeUpdater.init(composer, onInit);
            ComposeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            String sigma = StringResources.string(R.string.sigma, composer);
            TextAppearance sigmaStyle = Styles.titleStyle(composer);
            ColorsLocal colorsLocal = LocalColors.current;
            long accent = ((AppColors) composer.consume(colorsLocal)).accent;
            float smallPadding = Styles.paddingSmall(composer);
            ModifierCompanion base = ModifierCompanion.Instance;
            Texts.text(sigma, ModifierUtils.paddingSides(base, smallPadding, 0.0F, 0.0F, 0.0F, 14), accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, sigmaStyle, composer, 0, 0,
                    131064);
            // The weighted column takes the width left between the sigma label and the up icon, so
            // a long path wraps instead of pushing the icon off the row.
            Weight weight = new Weight(1.0F, true);
            ColumnPolicy columnPolicy = Columns.policy(Arrangements.top, Alignments.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = ComposeHelpers2.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, columnLocals);
            ComposeUpdates.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, onInit);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            // The path is shown as an absolute path.
            String pathText = folder.path.toAbsolutePath().toString();
            TextAppearance pathStyle = Styles.labelStyle(composer);
            long pathColor = ColorUtils.enabledColor((AppColors) composer.consume(colorsLocal));
            Texts.text(pathText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14), pathColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, pathStyle,
                    composer, 0, 0, 131064);
            // A total of -1 leaves out the size and count row and emits an empty group with its
            // own key.
            if (totalSize != -1L) {
                composer.startReplaceGroup(-1221607192);
                LayoutPolicy sizeRowPolicy = Rows.policy(start, Alignments.centerVertically, composer, 0);
                int sizeRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionScope sizeRowLocals = composer.currentLocals();
                UiModifier sizeRowMaterialized = ComposeHelpers2.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, sizeRowPolicy);
                NodeUpdater.set(setLocals, composer, sizeRowLocals);
                ComposeUpdates.updateKeyHash(sizeRowKeyHash, composer, setKeyHash, composer, onInit);
                NodeUpdater.set(setModifier, composer, sizeRowMaterialized);
                String sizeText = FileUtils.formatSize(totalSize);
                TextAppearance sizeStyle = Styles.bodyStyle(composer);
                TextWeight bold = TextWeight.bold;
                Texts.text(sizeText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, bold, 0L, null, 0L, 0, false, 0, 0,
                        sizeStyle, composer, 1572864, 0, 131004);
                Object[] countArgs = new Object[1];
                int itemCount = folder.itemCount;
                countArgs[0] = itemCount;
                // The item count both selects the plural form and fills its only format argument.
                String countText = StringResources.quantityString(itemCount, countArgs, composer);
                TextAppearance countStyle = Styles.captionStyle(composer);
                TextWeight normal = TextWeight.normal;
                Texts.text(countText, ModifierUtils.paddingSides(base, Styles.paddingSmall(composer), 0.0F, 0.0F, 0.0F, 14).then(new ExtraModifier()), 0L, 0L, null, normal, 0L, null, 0L, 2,
                        false, 1, 0, countStyle, composer, 1572864, 24960, 110524);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1220841275);
                composer.end(false);
            }
            // Closes the path column, so the up icon follows it inside the row.
            composer.end(true);
            IconPainter upIcon = UiResources.painterResource(R.drawable.ic_48_up, composer);
            long upColor;
            // Same condition as canGoUp: the icon uses the enabled colour only when the row is
            // clickable.
            if (level == 1 && !loading) {
                composer.startReplaceGroup(2023430881);
                upColor = ColorUtils.enabledColor((AppColors) composer.consume(colorsLocal));
            } else {
                composer.startReplaceGroup(2023431905);
                upColor = ColorUtils.disabledColor((AppColors) composer.consume(colorsLocal));
            }
            composer.end(false);
            IconView.icon(upIcon, null, null, upColor, composer, 56, 4);
            // Closes the header row opened with the clickable modifier.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Tag 2 marks the normal restart path, as opposed to tag 1 for the early return with
            // no path.
            scope.block = new HeaderUpdate(state, modifier, changed, 2);
        }
    }

    /**
     * Shows a circular progress indicator with the given modifier while visible is true; otherwise
     * it emits only an empty group.
     */
    public static final void LoadingIndicator(boolean visible, UiModifier modifier, ComposeContext composer, int changed) {
        composer.startRestartGroup(-1034755254);
        int dirty = (composer.changedBoolean(visible) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (visible) {
                composer.startReplaceGroup(2032616184);
                // dirty >> 3 & 0xe moves the modifier slot's bits into the first slot of the
                // indicator. Example: an unchanged modifier, 16, becomes 2, and a changed one, 32,
                // becomes 4.
                ProgressIndicator.circular(modifier, 0L, 0.0F, 0L, 0, 0.0F, composer, dirty >> 3 & 0xe);
            } else {
                // The hidden case gets its own group key, so hiding the indicator removes its
                // slots.
                composer.startReplaceGroup(-1413363528);
            }
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Tag 5 marks this widget's restart block; TipsPanel uses the same class with tag 6.
            scope.block = new WidgetUpdate(visible, modifier, changed, 5);
        }
    }

    /**
     * Shows a card with two tips and a close callback while visible is true. The modifier is not
     * compared here and relies on the caller's bits for its slot.
     */
    public static final void TipsPanel(boolean visible, UiModifier modifier, ComposeContext composer, int changed) {
        composer.startRestartGroup(-1614034923);
        int dirty = (composer.changedBoolean(visible) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(LocalStorageViewModel);
            if (visible) {
                composer.startReplaceGroup(-1555397950);
                // The tip list and its painters and strings are built again on every pass where
                // the panel is visible; only the close lambda is cached.
                List tips = UiFactory.listOf(new TipItem[]{new TipItem(UiResources.painterResource(R.drawable.ic_24_fab_tree, composer),
                        StringResources.string(R.string.storage_frag_tip1, composer)),
                        new TipItem(UiResources.painterResource(R.drawable.ic_24_settings, composer), StringResources.string(R.string.storage_frag_tip2, composer))});
                boolean viewModelChanged = composer.changedInstance(viewModel);
                Object onClose = composer.rememberedValue();
                if (viewModelChanged || onClose == ComposerSentinels.empty) {
                    // The close lambda calls the view model through tag 0 and is rebuilt only when
                    // the view-model instance changes.
                    onClose = new ActionLambda(viewModel, 0);
                    composer.updateRememberedValue(onClose);
                }
                Menus.tipsCard(modifier, true, tips, (ComposableFunction) onClose, composer, 566);
                composer.end(false);
            } else {
                // The hidden case gets its own group key, so the card's slots go away while it is
                // hidden.
                composer.startReplaceGroup(-1555018355);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new WidgetUpdate(visible, modifier, changed, 6);
        }
    }

    /**
     * Builds the top bar with a title and two composable slots, one built from the activity and
     * one from the view model.
     */
    public static final void StorageScaffold(StorageViewModel viewModel, ComposeContext composer, int changed) {
        composer.startRestartGroup(-1568081284);
        // The view model is compared with changed here, unlike the changedInstance comparisons
        // used in the other functions.
        int dirty = (composer.changed(viewModel) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            MainActivity activity = (MainActivity) composer.consume(LocalActivityHolder.localActivity);
            // Each slot lambda is wrapped with its own key through composableLambda, so its
            // contents keep a stable identity between passes.
            AppBars.topBar(ComposeScopes.title, null, Widgets.composableLambda(1967407298, new ActivityCallback(activity, 7, (byte) 0), composer), Widgets.composableLambda(757893675, new WidgetCallback(9, viewModel), composer),
                    0.0F, null, null, composer, 3462);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores the view model and changed bits for running the scaffold again.
            scope.block = new ScaffoldUpdate(viewModel, changed);
        }
    }

    /**
     * Shows the entry list for the state using a remembered list state. An effect keyed on
     * state.scrollTarget is launched with access to the state, the list state and the view model.
     */
    public static final void ActionsMenu(StorageItemState state, UiModifier modifier, ComposeContext composer, int changed) {
        composer.startRestartGroup(-1578694043);
        int dirty = (composer.changedInstance(state) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(StorageComposablesKt.LocalStorageViewModel);
            // The list state is remembered here, so the scroll position persists across passes and
            // is shared between the effect and the list.
            ListState listState = ListStates.remember(composer);
            Integer scrollTarget = state.scrollTarget;
            boolean effectChanged = composer.changedInstance(state) | composer.changed(listState) | composer.changedInstance(viewModel);
            Object effect = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            // The effect body is rebuilt when the state, the list state or the view model changes.
            // It is only started again when scrollTarget changes, since scrollTarget is the key.
            if (effectChanged || effect == empty) {
                ContinuationBody body = new ContinuationBody(state, listState, viewModel, null, 7);
                composer.updateRememberedValue(body);
                effect = body;
            }
            ComposeEffects.launchedEffect((SuspendFunction2) effect, composer, scrollTarget);
            boolean stateChanged = composer.changedInstance(state);
            Object content = composer.rememberedValue();
            if (stateChanged || content == empty) {
                // The list content captures the state, so it is rebuilt only when a new state
                // instance arrives.
                content = new ItemMenuHandler(14, state);
                composer.updateRememberedValue(content);
            }
            // The list receives the list state that the scroll effect also uses, together with the
            // caller's modifier.
            FileLists.list(6, 508, null, null, null, null, (ComposableCallback) content, composer, listState, modifier, null, false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HeaderUpdate(state, modifier, changed, 0);
        }
    }

    /**
     * Builds the menu items for preview size, tips, delete and options, plus a floating menu
     * opened by the options item. Enabled flags come from a derived toggle state computed through
     * the view model, and two remembered booleans track the menu.
     */
    public static final void SelectionActionsBar(StorageViewModel viewModel, SelectionHolder rowScope, ComposeContext composer, int changed) {
        composer.startRestartGroup(-203669726);
        int dirty;
        // When the caller left the view-model slot clear, it is compared here; bit 8 selects
        // changedInstance over changed for that comparison.
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The rowScope slot is compared only when the caller left bits 0x30 clear, following the
        // same pattern as padding in StorageItemCard.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(rowScope) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            MainActivity activity = (MainActivity) composer.consume(LocalActivityHolder.localActivity);
            // Collects the view model's state flow, so a new state value makes this function run
            // again.
            StateHolder uiState = StateKt.collectAsState(viewModel.stateFlow(), composer);
            Object menuValue = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinels.empty;
            // menuOpen starts as false and is remembered with no key, so it lasts as long as this
            // group stays in the composition.
            if (menuValue == empty) {
                menuValue = MutableStates.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(menuValue);
            }
            StateHolder menuOpen = (StateHolder) menuValue;
            Object secondValue = composer.rememberedValue();
            if (secondValue == empty) {
                secondValue = MutableStates.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(secondValue);
            }
            StateHolder secondState = (StateHolder) secondValue;
            Object dismissValue = composer.rememberedValue();
            // The dismiss lambda captures both remembered booleans. These objects never change
            // identity, so it is built only once.
            if (dismissValue == empty) {
                dismissValue = new StateFunction(menuOpen, secondState, 2);
                composer.updateRememberedValue(dismissValue);
            }
            ComposableFunction onDismiss = (ComposableFunction) dismissValue;
            // The derived toggles are created again whenever the collected state value changes, so
            // enabled flags and the preview icon follow the latest state.
            boolean uiStateChanged = composer.changed((StorageItemState) uiState.getValue());
            Object toggleValue = composer.rememberedValue();
            if (uiStateChanged || toggleValue == empty) {
                toggleValue = MutableStates.derivedStateOf(new ActionLambda(viewModel, 3));
                composer.updateRememberedValue(toggleValue);
            }
            ComputedState toggles = (ComputedState) toggleValue;
            boolean previewEnabled = ((ToggleState) toggles.getValue()).active;
            IconPainter previewIcon = UiResources.painterResource(((ToggleState) toggles.getValue()).largePreview ? R.drawable.ic_24_preview_large : R.drawable.ic_24_preview_medium,
                    composer);
            String previewLabel = StringResources.string(R.string.preview_size, composer);
            int viewModelBits = dirty & 0xe;
            // The preview lambda is rebuilt when the view-model slot is 4 (changed), or when bit 8
            // is set and changedInstance reports a new instance; otherwise the cached lambda is
            // kept. The tips and delete items use the same test.
            int previewChanged = viewModelBits != 4 && ((dirty & 8) == 0 || !composer.changedInstance(viewModel)) ? 0 : 1;
            Object onPreview = composer.rememberedValue();
            if (previewChanged != 0 || onPreview == empty) {
                onPreview = new ActionLambda(viewModel, 4);
                composer.updateRememberedValue(onPreview);
            }
            Menus.menuItem(previewEnabled, previewIcon, previewLabel, (ComposableFunction) onPreview, composer, 64);
            boolean tipsEnabled = ((ToggleState) toggles.getValue()).active;
            IconPainter tipsIcon = UiResources.painterResource(R.drawable.ic_24_bulb, composer);
            String tipsLabel = StringResources.string(R.string.cl_tips, composer);
            int tipsChanged = viewModelBits != 4 && ((dirty & 8) == 0 || !composer.changedInstance(viewModel)) ? 0 : 1;
            Object onTips = composer.rememberedValue();
            if (tipsChanged != 0 || onTips == empty) {
                onTips = new ActionLambda(viewModel, 5);
                composer.updateRememberedValue(onTips);
            }
            Menus.menuItem(tipsEnabled, tipsIcon, tipsLabel, (ComposableFunction) onTips, composer, 64);
            // Delete needs the toggles to be active and at least one selected item. Example:
            // active with a count of 0 leaves it disabled.
            boolean deleteEnabled = ((ToggleState) toggles.getValue()).active && ((ToggleState) toggles.getValue()).selectedCount > 0;
            IconPainter deleteIcon = UiResources.painterResource(R.drawable.ic_24_delete, composer);
            String deleteLabel = StringResources.string(R.string.del, composer);
            int deleteChanged = viewModelBits != 4 && ((dirty & 8) == 0 || !composer.changedInstance(viewModel)) ? 0 : 1;
            Object onDelete = composer.rememberedValue();
            if (deleteChanged != 0 || onDelete == empty) {
                onDelete = new ActionLambda(viewModel, 6);
                composer.updateRememberedValue(onDelete);
            }
            Menus.menuItem(deleteEnabled, deleteIcon, deleteLabel, (ComposableFunction) onDelete, composer, 64);
            boolean optionsEnabled = ((ToggleState) toggles.getValue()).active;
            IconPainter optionsIcon = UiResources.painterResource(R.drawable.ic_24_options, composer);
            String optionsLabel = StringResources.string(R.string.cl_options, composer);
            Object onOptions = composer.rememberedValue();
            // The options lambda captures only menuOpen, whose identity never changes, so it has
            // no key and is built once.
            if (onOptions == empty) {
                onOptions = new ZipHandler(menuOpen, 17);
                composer.updateRememberedValue(onOptions);
            }
            Menus.menuItem(optionsEnabled, optionsIcon, optionsLabel, (ComposableFunction) onOptions, composer, 24640);
            // The menu is shown according to menuOpen's current value and closed through
            // onDismiss. Its content receives the view model, toggles, collected state, both
            // booleans and the activity.
            FloatingButton.menu((Boolean) menuOpen.getValue(), onDismiss, null, 0L, null, null, null, 0L, 0.0F,
                    Widgets.composableLambda(-36769534, new BarContent(viewModel, toggles, uiState, onDismiss, secondState, menuOpen, activity), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores changed, the view model and rowScope for running the bar again.
            scope.block = new ArgsUpdate(changed, 7, viewModel, rowScope);
        }
    }

    /**
     * Entry point of the screen. It resolves the view model and provides it through
     * LocalStorageViewModel around the screen content, so every reader of that local below gets
     * this instance.
     */
    public static final void StorageScreen(Spacing padding, ComposeContext composer, int changed) {
        composer.startRestartGroup(-694084015);
        int dirty = (composer.changed(padding) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            StoreOwner owner = StoreOwners.current(composer);
            // Without a view-model store owner there is nowhere to keep the view model. The error
            // call is followed by a return, so nothing below runs with a null owner.
            if (owner == null) {
                Errors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            ModelFactory factory = ComposeHelpers2.defaultFactory(owner, composer);
            // Owners that supply default extras pass them to the lookup; any other owner gets
            // empty extras.
            ModelExtras extras = owner instanceof DefaultsOwner ? ((DefaultsOwner) owner).defaultExtras() : EmptyExtras.empty;
            // The lookup is scoped to the owner, so the same owner gives back the same
            // StorageViewModel on later passes instead of a new one.
            StorageViewModel viewModel = (StorageViewModel) ViewModels.get(Reflect.kotlinClass(StorageViewModel.class), owner, factory, extras, composer);
            // The content lambda captures the view model and padding and runs inside the provider,
            // which is what lets the functions below consume the view model.
            ComposeScopes.provide(LocalStorageViewModel.provides(viewModel), Widgets.composableLambda(-1849978479, new ScreenContent(0, viewModel, padding), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Stores padding and the original changed bits so the screen can be run again.
            scope.block = new ScreenUpdate(padding, changed, 4);
        }
    }

    /**
     * Shows the image dialog for the preview at index. The loading flag and the view model go into
     * the dialog's second slot lambda, and index also builds the first one.
     */
    public static final void PreviewImage(int index, int changed, ComposeContext composer, boolean loading) {
        composer.startRestartGroup(1012978150);
        // index is compared with changedInt into bits 2/4 and loading with changedBoolean into
        // 16/32, so both must be unchanged for a skip.
        int dirty = (composer.changedInt(index) ? 4 : 2) | changed | (composer.changedBoolean(loading) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            StorageViewModel viewModel = (StorageViewModel) composer.consume(LocalStorageViewModel);
            // dirty & 0xe passes on only the index slot's comparison result to the dialog.
            ImageDialog.show(index, null, 0L, 0L, Widgets.composableLambda(-188580494, new ImageElement(index, 4), composer), null, Widgets.composableLambda(1877516828, new PreviewCallback2(index, loading, viewModel, 3), composer),
                    composer, dirty & 0xe | 0x186000);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewUpdate(index, changed, loading);
        }
    }
}
