/*
 * Builds the storage-tools screen in Compose. ToolsEntry gets a ToolsViewModel from the current
 * store owner and binds it to cardDefaults, and ToolsPanel, ToolsPanelCompact, TipsSection and
 * PremiumGate read it back from there. ToolsPanel places a usage chart and StorageBreakdown beside
 * a scrolling list of ToolCard entries, while ToolsPanelCompact stacks the same pieces in one
 * column. Both panels pick primary or secondary usage from selectedIndex, and they show
 * StatusBanner only when secondary usage exists. Every function follows one composer protocol:
 * open a restart group, build changed bits to decide whether to skip, open and close nodes and
 * replace groups in matching order, and register a restart block with the same arguments.
 */
package unnamed;

import android.os.Build;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static and the class holds no instance state; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class StorageCardsKt {

   // Composition local that hands the tools view model down to nested composables.
   public static final ProvidableLocal cardDefaults;

   static {
      FactoryLambda factory = new FactoryLambda(3);
      // Created once when the class loads. ToolsEntry later binds the real view model to this
      // local with provides for everything it composes, and consumers read it with
      // composer.consume(cardDefaults).
      cardDefaults = new ProvidableLocal(factory);
   }

   /**
    * Draws one tool card for a route. A left icon column toggles an expanded flag, a divider
    * follows, and a right text column opens the route when tapped. The route selects the title,
    * short and long description and icon, and the long description is drawn only while the card is
    * expanded. A route that matches no branch gets empty texts and the clean-button icon.
    */
   public static final void ToolCard(UiModifier modifier, AccessRoute route, Composer composer, int changed) {
      composer.startRestartGroup(-1777537968);
      // Bit 32 records that route changed and bit 16 that it did not. These bits sit beside the
      // caller's bits in dirty, and the later (dirty & 0x70) == 32 test reads them back to decide
      // whether to rebuild the click handler.
      int dirty = changed | (composer.changed(route) ? 32 : 16);
      // 0x13 keeps bits 1, 2 and 16, and the second argument is false only when they equal 18.
      // Example: the panels pass 6, so an unchanged route gives 6 | 16 = 22, and 22 & 0x13 = 18. A
      // changed route gives 6 | 32, which masks to 2 and forces the body to run.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         String lessText;
         String moreText;
         String title;
         int iconRes;
         // Each route branch opens its own replace group around its string lookups. Switching to
         // another route then replaces that group instead of reusing slots that belonged to a
         // different branch.
         if (Equality.areEqual(route, SystemAccessRoute.INSTANCE)) {
            composer.startReplaceGroup(-1981562566);
            title = StringResources.stringResource(R.string.file_analyzer, composer);
            lessText = StringResources.stringResource(R.string.by_file_type_desc_less, composer);
            moreText = StringResources.stringResource(R.string.by_file_type_desc_more, composer);
            composer.end(false);
            iconRes = R.drawable.ic_48_file_analyzer;
         } else if (Equality.areEqual(route, AccessRoute2.INSTANCE)) {
            composer.startReplaceGroup(-1981260781);
            title = StringResources.stringResource(R.string.file_manager_tree, composer);
            lessText = StringResources.stringResource(R.string.by_folder_size_desc_less, composer);
            moreText = StringResources.stringResource(R.string.by_folder_size_desc_more, composer);
            composer.end(false);
            iconRes = R.drawable.ic_48_file_manager;
         } else if (Equality.areEqual(route, UsageAccessRoute.INSTANCE)) {
            composer.startReplaceGroup(-1980953664);
            title = StringResources.stringResource(R.string.app_analyzer, composer);
            lessText = StringResources.stringResource(R.string.clean_apps_desc_less, composer);
            moreText = StringResources.stringResource(R.string.clean_apps_desc_more, composer);
            composer.end(false);
            iconRes = R.drawable.ic_48_app_analyzer;
         } else {
            // The clean-button icon is assigned before the inner checks. It stays for the
            // clean-cache route and for any unrecognised route, and only the AccessRoute3 and
            // premium branches overwrite it.
            boolean isCleanCache = Equality.areEqual(route, CleanCacheRoute.INSTANCE);
            iconRes = R.drawable.ic_48_clean_button;
            if (isCleanCache) {
               composer.startReplaceGroup(-1980658017);
               title = StringResources.stringResource(R.string.clean_cache, composer);
               lessText = StringResources.stringResource(R.string.clean_cache_desc_less, composer);
               moreText = StringResources.stringResource(R.string.clean_cache_desc_more, composer);
               composer.end(false);
            } else if (Equality.areEqual(route, AccessRoute3.INSTANCE)) {
               composer.startReplaceGroup(-1980361750);
               title = StringResources.stringResource(R.string.storage_speed, composer);
               lessText = StringResources.stringResource(R.string.storage_speed_less, composer);
               moreText = StringResources.stringResource(R.string.storage_speed_more, composer);
               composer.end(false);
               iconRes = R.drawable.ic_24_speed;
            } else if (Equality.areEqual(route, PremiumRoute.INSTANCE)) {
               composer.startReplaceGroup(-1980072954);
               title = StringResources.stringResource(R.string.cl_premium, composer);
               lessText = StringResources.stringResource(R.string.premium_description, composer);
               moreText = StringResources.stringResource(R.string.premium_description_more, composer);
               composer.end(false);
               iconRes = R.drawable.cl_24_premium;
            } else {
               // The empty group is still opened and closed, so this path leaves a group at the
               // same position as the other branches.
               composer.startReplaceGroup(-1979767728);
               composer.end(false);
               title = "";
               lessText = "";
               moreText = "";
            }
         }

         // The only non-zero padding is spacingMedium. Min intrinsic height makes the row as tall
         // as its tallest child needs, so the icon column's fillMaxHeight and the divider stretch
         // to the text column's height and not to the parent's.
         UiModifier cardModifier = ComposeHelpers.intrinsicHeight(PaddingModifiers.paddingDefault(modifier, 0.0F, ThemeValues.spacingMedium(composer), 0.0F, 0.0F, 13), IntrinsicMode.Min);
         long cardColor = AppTheme.colors(composer).surfaceContainer;
         CompositionLocal shapesLocal = LocalShapes.current;
         // The background and the border both take the medium shape from LocalShapes, so the fill
         // and the outline share the same corners.
         UiModifier backgroundModifier = Backgrounds.background(cardModifier, cardColor, ((AppShapes) composer.consume(shapesLocal)).medium);
         long borderColor;
         // A dark theme outlines the card with the theme outline colour, and a light theme uses
         // the fixed lightBorder value. Each branch has its own replace group.
         if (ThemeChecks.isDark(AppTheme.colors(composer))) {
            composer.startReplaceGroup(1183071390);
            borderColor = ThemeColors.outline(AppTheme.colors(composer));
            composer.end(false);
         } else {
            composer.startReplaceGroup(1183072219);
            composer.end(false);
            borderColor = ColorValue.lightBorder;
         }

         RoundedShape borderShape = ((AppShapes) composer.consume(shapesLocal)).medium;
         SolidBrush borderBrush = new SolidBrush(borderColor);
         UiModifier borderedModifier = backgroundModifier.then(new BorderElement(0.0F, borderBrush, borderShape));
         VerticalAlignment top = Alignments.top;
         HorizontalArrangement start = Arrangements.start;
         RowPolicy cardRowPolicy = RowLayout.measurePolicy(start, top, composer, 0);
         int cardKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap cardLocalMap = composer.currentLocalMap();
         UiModifier cardMaterialized = ComposeHelpers.materialize(composer, borderedModifier);
         ComposeUiNode.Companion.getClass();
         NodeFactory factory = NodeSetters.constructor;
         // Node emission used by every layout in this file: begin a reusable node, then create it
         // when the composer is inserting or reuse the existing one otherwise, then set measure
         // policy, local map, composite key hash and materialized modifier. Each node opened this
         // way must later be closed with end(true), innermost first.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
         NodeUpdater.set(setMeasurePolicy, composer, cardRowPolicy);
         NodeSetter setLocalMap = NodeSetters.setLocalMap;
         NodeUpdater.set(setLocalMap, composer, cardLocalMap);
         Integer cardKeyHashValue = cardKeyHash;
         NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
         NodeUpdater.set(setKeyHash, composer, cardKeyHashValue);
         KeyHashSetter applyKeyHash = NodeSetters.applyKeyHash;
         NodeUpdater.applyHash(composer, applyKeyHash);
         NodeSetter setModifier = NodeSetters.setModifier;
         NodeUpdater.set(setModifier, composer, cardMaterialized);
         // The activity read from LocalActivity is cast to MainActivity, so a card hosted in any
         // other activity fails this cast. The click handler below captures the activity.
         MainActivity activity = (MainActivity) composer.consume(LocalActivity.current);
         // Remembered slots are read in strict order: this first read holds the expanded flag and
         // the next one the toggle handler. Adding or moving a rememberedValue call above these
         // shifts every later slot. The flag starts false, so every card first appears collapsed.
         Object expandedValue = composer.rememberedValue();
         EmptyValue empty = ComposerEmpty.EMPTY;
         if (expandedValue == empty) {
            expandedValue = StateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(expandedValue);
         }

         MutableStateHolder expanded = (MutableStateHolder) expandedValue;
         HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
         Object toggleValue = composer.rememberedValue();
         if (toggleValue == empty) {
            // The handler is remembered without keys. It captures the remembered expanded holder,
            // which keeps the same identity for as long as this card stays in the composition.
            toggleValue = new ToggleLambda(expanded, 16);
            composer.updateRememberedValue(toggleValue);
         }

         ClickCallback toggle = (ClickCallback) toggleValue;
         // This is the same holder as expanded. Reading its value below for the arrow and for the
         // long description lets a toggle recompose this card.
         StateHolder expandedState = expanded;
         ModifierRoot root = ModifierRoot.INSTANCE;
         // Tapping the icon column only flips expansion; navigation is attached to the text column
         // further down.
         UiModifier clickableModifier = UiHelpers.clickable(15, toggle, root, null, false);
         FillModifier fillMaxHeight = SizeModifiers.fillMaxHeight;
         UiModifier iconColumnModifier = clickableModifier.then(fillMaxHeight);
         long iconBackground;
         // The icon strip uses darkSurface in a dark theme. In a light theme it takes
         // surfaceContainer, so it matches the card fill and only the divider separates the two.
         if (ThemeChecks.isDark(AppTheme.colors(composer))) {
            composer.startReplaceGroup(1553370546);
            composer.end(false);
            iconBackground = ThemeColors.darkSurface;
         } else {
            composer.startReplaceGroup(1553371315);
            iconBackground = AppTheme.colors(composer).surfaceContainer;
            composer.end(false);
         }

         RoundedShape rectangle = ShapeDefaults.rectangle;
         // Only the first and last corner sizes are 4 and the middle two are 0, so the icon strip
         // is rounded on two corners and square where it meets the divider.
         UiModifier iconBackgroundModifier = Backgrounds.background(iconColumnModifier, iconBackground, new RoundedShape(new CornerSize(4.0F), new CornerSize(0.0F), new CornerSize(0.0F), new CornerSize(4.0F)));
         ColumnPolicy iconColumnPolicy = ColumnLayout.measurePolicy(Arrangements.center, centerHorizontally, composer, 54);
         int iconKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap iconLocalMap = composer.currentLocalMap();
         UiModifier iconMaterialized = ComposeHelpers.materialize(composer, iconBackgroundModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, iconColumnPolicy);
         NodeUpdater.set(setLocalMap, composer, iconLocalMap);
         KeyHashHelper.update(iconKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, iconMaterialized);
         ImagePainter painter = UiHelpers.painterResource(iconRes, composer);
         PremiumRoute premium = PremiumRoute.INSTANCE;
         long tint;
         // Premium and AccessRoute3 icons are tinted with the theme primary colour, and every
         // other route gets the neutral colour. The same condition is tested again for the blend
         // mode (5 for those two, 2 otherwise), so both tests must be changed together.
         if (!Equality.areEqual(route, premium) && !Equality.areEqual(route, AccessRoute3.INSTANCE)) {
            composer.startReplaceGroup(-1772251781);
            composer.end(false);
            tint = ColorValue.neutral;
         } else {
            composer.startReplaceGroup(-1772252387);
            tint = AppTheme.colors(composer).primary;
            composer.end(false);
         }

         int blendMode = !Equality.areEqual(route, premium) && !Equality.areEqual(route, AccessRoute3.INSTANCE) ? 2 : 5;
         BlendColorFilter filter = new BlendColorFilter(blendMode, tint);
         // Padding is applied before size, so the drawn icon is 36 square inside 12 on every side,
         // 12 + 36 + 12 = 60 in total. The empty string is passed as the content description.
         CommonKit.image(painter, "", SizeModifiers.size(PaddingModifiers.paddingAll(root, 12.0F), 36.0F), null, null, 0.0F, filter, composer, 440, 56);
         VectorIcon arrow;
         if ((Boolean) expandedState.getValue()) {
            arrow = Backgrounds.keyboardArrowUp;
            if (arrow == null) {
               // Built once and cached for later compositions.
               VectorIconBuilder builder = new VectorIconBuilder("Filled.KeyboardArrowUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = VectorDefaults.fillType;
               SolidBrush fill = new SolidBrush(ColorValue.black);
               ArrayList list = new ArrayList<>(32);
               list.add(new PathMoveTo(7.41F, 15.41F));
               list.add(new PathLineTo(12.0F, 10.83F));
               list.add(new PathRelativeLineTo(4.59F, 4.58F));
               list.add(new PathLineTo(18.0F, 14.0F));
               list.add(new PathRelativeLineTo(-6.0F, -6.0F));
               list.add(new PathRelativeLineTo(-6.0F, 6.0F));
               list.add(PathClose.INSTANCE);
               VectorIconBuilder.addPath(builder, list, fill);
               arrow = builder.build();
               Backgrounds.keyboardArrowUp = arrow;
            }
         } else {
            // The collapsed arrow comes from a shared helper; only the up arrow is built and
            // cached here.
            arrow = ComposeKit.arrowDownIcon();
         }

         IconKit.iconVector(arrow, null, null, ThemeColors.mutedText(AppTheme.colors(composer)), composer, 48, 4);
         // Closes the icon column node. The divider that follows becomes the next child of the
         // card row, placed between the icon strip and the text column.
         composer.end(true);
         ComposeKit.divider(null, 1.0F, 0L, composer, 48, 5);
         UiModifier textAreaModifier = WeightModifiers.weight(root, 1.0F).then(fillMaxHeight);
         // (dirty & 0x70) == 32 holds only when route was reported changed. Together with the
         // activity instance check, the remembered click handler is rebuilt when either captured
         // value differs and is reused otherwise.
         boolean invalid = (dirty & 0x70) == 32 | composer.changedInstance(activity);
         Object clickValue = composer.rememberedValue();
         if (invalid || clickValue == empty) {
            // The click handler captures both route and activity, which is why both take part in
            // the invalidation check above.
            clickValue = new RouteClickLambda(3, route, activity);
            composer.updateRememberedValue(clickValue);
         }

         // Weight 1 gives the text column all the width left after the icon strip and the divider.
         // Because clickable comes before the padding, the padded margin is also tappable.
         UiModifier textColumnModifier = PaddingModifiers.paddingAll(UiHelpers.clickable(15, (ClickCallback) clickValue, textAreaModifier, null, false), ThemeValues.spacingMedium(composer));
         ColumnPolicy textColumnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0);
         int textKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap textLocalMap = composer.currentLocalMap();
         UiModifier textMaterialized = ComposeHelpers.materialize(composer, textColumnModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, textColumnPolicy);
         NodeUpdater.set(setLocalMap, composer, textLocalMap);
         KeyHashHelper.update(textKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, textMaterialized);
         // Title row: the title and a chevron are centred vertically, and the title's weight
         // pushes the chevron to the row's far end.
         RowPolicy titleRowPolicy = RowLayout.measurePolicy(start, Alignments.centerVertically, composer, 48);
         int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap titleLocalMap = composer.currentLocalMap();
         UiModifier titleMaterialized = ComposeHelpers.materialize(composer, root);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, titleRowPolicy);
         NodeUpdater.set(setLocalMap, composer, titleLocalMap);
         KeyHashHelper.update(titleKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, titleMaterialized);
         TextAppearance titleStyle = ThemeValues.titleStyle(composer);
         long titleColor = AppTheme.colors(composer).onSurface;
         // Weight 1 makes the title take every part of the row the chevron does not need, so long
         // titles wrap instead of pushing the chevron out.
         TextKit.text(title, WeightModifiers.weight(PaddingModifiers.paddingDefault(root, 0.0F, 0.0F, 10.0F, 0.0F, 11), 1.0F), titleColor, 0L, null, null, 0L, null, 0L, 0, false,
               0, 0, titleStyle, composer, 0, 0, 131064);
         IconKit.iconVector(ComposeExtras.chevronIcon(), null, null, 0L, composer, 48, 12);
         composer.end(true);
         // The short description is always drawn, in muted text with a 2 padding offset below the
         // title row.
         TextAppearance lessStyle = ThemeValues.bodyStyle(composer);
         long lessColor = ThemeColors.mutedText(AppTheme.colors(composer));
         TextKit.text(lessText, PaddingModifiers.paddingDefault(root, 0.0F, 2.0F, 0.0F, 0.0F, 13), lessColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, lessStyle, composer,
               48, 0, 131064);
         // The long description is drawn in the primary colour only while expanded. The empty
         // group in the else branch keeps the group count the same on both paths.
         if ((Boolean) expandedState.getValue()) {
            composer.startReplaceGroup(-252546847);
            TextAppearance moreStyle = ThemeValues.bodyStyle(composer);
            long moreColor = AppTheme.colors(composer).primary;
            TextKit.text(moreText, PaddingModifiers.paddingDefault(root, 0.0F, ThemeValues.spacingSmall(composer), 0.0F, 0.0F, 13), moreColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                  moreStyle, composer, 0, 0, 131064);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-252408029);
            composer.end(false);
         }

         // These two ends close the text column and then the card row, pairing with the first two
         // reusable nodes this card opened.
         composer.end(true);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      // When a scope is returned, its update block keeps changed, modifier and route, so the card
      // can recompose on its own with the same inputs.
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new RestartLambda(changed, 27, modifier, route);
      }

   }

   /**
    * Composes no layout of its own. It reads the view model, the activity and the lifecycle host,
    * and it hands a suspend block that captures all three to launchOnLifecycle. The block is
    * rebuilt whenever any of the three instances changes.
    */
   public static final void PremiumGate(int changed, Composer composer) {
      composer.startRestartGroup(-1102649767);
      // No argument bits are added here, so the second check is true whenever the caller passed
      // any non-zero changed value.
      if (composer.shouldExecute(changed & 1, changed != 0)) {
         ToolsViewModel viewModel = (ToolsViewModel) composer.consume(cardDefaults);
         MainActivity activity = (MainActivity) composer.consume(LocalActivity.current);
         LifecycleHost lifecycleHost = (LifecycleHost) composer.consume(LocalLifecycle.current);
         boolean invalid = composer.changedInstance(activity) | composer.changedInstance(viewModel) | composer.changedInstance(lifecycleHost);
         Object effect = composer.rememberedValue();
         if (invalid || effect == ComposerEmpty.EMPTY) {
            effect = new LaunchLambda(activity, lifecycleHost, viewModel, null, 2);
            composer.updateRememberedValue(effect);
         }

         Effects.launchOnLifecycle((SuspendBlock) effect, composer, lifecycleHost);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new IntRestartLambda(changed, 27);
      }

   }

   /**
    * Lists up to three legend rows, each with a coloured dot, a label and a formatted size. A null
    * usage still shows all three rows, with zero sizes. A non-null usage whose mode is not 0 drops
    * the first row.
    */
   public static final void StorageBreakdown(StorageUsage usage, UiModifier modifier, Composer composer, int changed) {
      HorizontalAlignment start = Alignments.start;
      composer.startRestartGroup(7260024);
      // Bit 4 records that usage changed and bit 2 that it did not. Callers pass 48, so 48 & 0x13
      // = 16 together with an unchanged usage (2) gives 18, and the body may be skipped.
      int dirty = changed | (composer.changed(usage) ? 4 : 2);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.center, start, composer, 6);
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap localMap = composer.currentLocalMap();
         UiModifier materialized = ComposeHelpers.materialize(composer, modifier);
         ComposeUiNode.Companion.getClass();
         NodeFactory factory = NodeSetters.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
         NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap);
         Integer keyHashValue = keyHash;
         NodeUpdater.set(NodeSetters.setCompositeKeyHash, composer, keyHashValue);
         NodeUpdater.applyHash(composer, NodeSetters.applyKeyHash);
         NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
         composer.startReplaceGroup(-510929369);
         // Slices: 0 = Android OS, 1 = apps and files, 2 = free space.
         Iterator iterator = new IntStepRange(0, 2, 1).iterator();
         while (((IntStepIterator) iterator).hasNextValue) {
            int index = ((IntValueIterator) iterator).nextInt();
            // Example: usage.mode == 1 skips index 0 and shows two rows, while usage null or mode
            // 0 shows all three. Skipped rows emit nothing, so the slots a row reads depend on
            // which rows came before it. The changedInt(index) checks below catch a slot that now
            // belongs to another index and rebuild its values.
            if (index != 0 || usage == null || usage.mode == 0) {
               boolean indexChanged = composer.changedInt(index);
               // dirty & 0xe keeps only the usage bits. Callers pass 48, which has no bits in 0xe,
               // so this equals 4 exactly when composer.changed(usage) returned true.
               int usageBits = dirty & 0xe;
               boolean invalidColor = indexChanged | usageBits == 4;
               Object colorValue = composer.rememberedValue();
               EmptyValue empty = ComposerEmpty.EMPTY;
               if (invalidColor || colorValue == empty) {
                  // Each row remembers three consecutive values, its colour, label resource and
                  // size text, and recomputes them when its index or the usage changes. The colour
                  // constant is picked by index: one for 0, one for 1 and one for everything else.
                  long argb = ComposeUtils.colorOf(index != 0 ? index != 1 ? 4288585374L : 4294940672L : 4278238420L);
                  colorValue = new ColorValue(argb);
                  composer.updateRememberedValue(colorValue);
               }

               long color = ((ColorValue) colorValue).value;
               boolean invalidLabel = composer.changedInt(index) | usageBits == 4;
               Object labelValue = composer.rememberedValue();
               if (invalidLabel || labelValue == empty) {
                  labelValue = index != 0 ? index != 1 ? R.string.free : R.string.apps_files : R.string.android_os;
                  composer.updateRememberedValue(labelValue);
               }

               int labelRes = ((Number) labelValue).intValue();
               boolean invalidSize = composer.changedInt(index) | usageBits == 4;
               Object sizeValue = composer.rememberedValue();
               if (invalidSize || sizeValue == empty) {
                  // The byte count starts at 0 and is replaced only when usage is non-null, so
                  // each branch calls formatSize. Example: a null usage gives formatSize(0) for
                  // every row.
                  long bytes = 0L;
                  if (index != 0) {
                     if (index != 1) {
                        if (usage != null) {
                           bytes = usage.freeSize;
                        }

                        sizeValue = FileUtils.formatSize(bytes);
                     } else {
                        if (usage != null) {
                           bytes = usage.appsSize;
                        }

                        sizeValue = FileUtils.formatSize(bytes);
                     }
                  } else {
                     if (usage != null) {
                        bytes = usage.systemSize;
                     }

                     sizeValue = FileUtils.formatSize(bytes);
                  }

                  composer.updateRememberedValue(sizeValue);
               }

               String sizeText = (String) sizeValue;
               VerticalAlignment centerVertically = Alignments.centerVertically;
               RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48);
               int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap rowLocalMap = composer.currentLocalMap();
               ModifierRoot root = ModifierRoot.INSTANCE;
               UiModifier rowMaterialized = ComposeHelpers.materialize(composer, root);
               ComposeUiNode.Companion.getClass();
               NodeFactory rowFactory = NodeSetters.constructor;
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(rowFactory);
               } else {
                  composer.useNode();
               }

               NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
               NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
               NodeSetter setLocalMap = NodeSetters.setLocalMap;
               NodeUpdater.set(setLocalMap, composer, rowLocalMap);
               Integer rowKeyHashValue = rowKeyHash;
               NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
               NodeUpdater.set(setKeyHash, composer, rowKeyHashValue);
               KeyHashSetter applyKeyHash = NodeSetters.applyKeyHash;
               NodeUpdater.applyHash(composer, applyKeyHash);
               NodeSetter setModifier = NodeSetters.setModifier;
               NodeUpdater.set(setModifier, composer, rowMaterialized);
               // The legend dot is the circle drawable at size 16, tinted with the row's
               // remembered colour.
               IconKit.iconPainter(UiHelpers.painterResource(R.drawable.ic_24_circle, composer), null, SizeModifiers.size(root, 16.0F), color, composer, 440, 0);
               UiModifier textColumnModifier = PaddingModifiers.paddingDefault(root, 8.0F, 8.0F, 8.0F, 0.0F, 8);
               ColumnPolicy textColumnPolicy = ColumnLayout.measurePolicy(Arrangements.top, start, composer, 0);
               int textKeyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap textLocalMap = composer.currentLocalMap();
               UiModifier textMaterialized = ComposeHelpers.materialize(composer, textColumnModifier);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(rowFactory);
               } else {
                  composer.useNode();
               }

               NodeUpdater.set(setMeasurePolicy, composer, textColumnPolicy);
               NodeUpdater.set(setLocalMap, composer, textLocalMap);
               KeyHashHelper.update(textKeyHash, composer, setKeyHash, composer, applyKeyHash);
               NodeUpdater.set(setModifier, composer, textMaterialized);
               String label = StringResources.stringResource(labelRes, composer);
               TextAppearance labelStyle = ThemeValues.titleStyle(composer);
               CompositionLocal colorsLocal = LocalColors.current;
               // The label uses the title style and the onSurface colour from LocalColors. Below
               // it, the size uses the label style in muted text with a small offset.
               TextKit.text(label, null, ((AppColors) composer.consume(colorsLocal)).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0,
                     131066);
               long sizeColor = ThemeColors.mutedText((AppColors) composer.consume(colorsLocal));
               TextAppearance sizeStyle = ThemeValues.labelStyle(composer);
               TextKit.text(sizeText, PaddingModifiers.paddingDefault(root, 0.0F, 2.0F, 0.0F, 0.0F, 13), sizeColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                     sizeStyle, composer, 48, 0, 131064);
               // The first end closes the text column and the second the row. Both must run for
               // each rendered index, or the next row nests inside this one.
               composer.end(true);
               composer.end(true);
            }
         }

         // Ends the replace group opened before the loop, then closes the outer column node.
         composer.end(false);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new RestartLambda(changed, 26, usage, modifier);
      }

   }

   /**
    * Two-pane layout. The left column, with weight 1, holds the optional banner, the chart with a
    * loading spinner over it, and StorageBreakdown. The right column, with weight 2, holds the
    * scrolling tool cards and a spacer. Example: 900 units of row width split into 300 and 600.
    * TipsSection is emitted after the row has closed.
    */
   public static final void ToolsPanel(SimpleState state, boolean animated, Spacing spacing, Composer composer, int changed) {
      composer.startRestartGroup(-1770660964);
      // Argument bits: state uses 4/2, animated 32/16 and spacing 256/128. 0x93 keeps bits 1, 2,
      // 16 and 128, and 146 = 128 + 16 + 2 means all three were reported unchanged with bit 1
      // clear. That is the only case in which the body may be skipped.
      int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedBoolean(animated) ? 32 : 16) | (composer.changed(spacing) ? 256 : 128);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         ToolsViewModel viewModel = (ToolsViewModel) composer.consume(StorageCardsKt.cardDefaults);
         FillModifier fillMaxSize = SizeModifiers.fillMaxSize;
         UiModifier rootModifier = PaddingModifiers.paddingValues(fillMaxSize, spacing);
         RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 0);
         int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap rowLocalMap = composer.currentLocalMap();
         UiModifier rowMaterialized = ComposeHelpers.materialize(composer, rootModifier);
         ComposeUiNode.Companion.getClass();
         NodeFactory factory = NodeSetters.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
         NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
         NodeSetter setLocalMap = NodeSetters.setLocalMap;
         NodeUpdater.set(setLocalMap, composer, rowLocalMap);
         Integer rowKeyHashValue = rowKeyHash;
         NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
         NodeUpdater.set(setKeyHash, composer, rowKeyHashValue);
         KeyHashSetter applyKeyHash = NodeSetters.applyKeyHash;
         NodeUpdater.applyHash(composer, applyKeyHash);
         NodeSetter setModifier = NodeSetters.setModifier;
         NodeUpdater.set(setModifier, composer, rowMaterialized);
         ModifierRoot root = ModifierRoot.INSTANCE;
         UiModifier leftModifier = WeightModifiers.weight(root, 1.0F);
         HorizontalAlignment start = Alignments.start;
         VerticalArrangement top = Arrangements.top;
         ColumnPolicy leftPolicy = ColumnLayout.measurePolicy(top, start, composer, 0);
         int leftKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap leftLocalMap = composer.currentLocalMap();
         UiModifier leftMaterialized = ComposeHelpers.materialize(composer, leftModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, leftPolicy);
         NodeUpdater.set(setLocalMap, composer, leftLocalMap);
         KeyHashHelper.update(leftKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, leftMaterialized);
         // selectedIndex 0 shows primaryUsage and any other value shows secondaryUsage. If
         // secondaryUsage is null, StorageBreakdown then lists zero sizes.
         StorageUsage secondary = state.secondaryUsage;
         boolean loading = state.loading;
         int selectedIndex = state.selectedIndex;
         if (secondary != null) {
            composer.startReplaceGroup(-418031044);
            // The banner's select handler is remembered per view model instance and rebuilt only
            // when that instance changes.
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onSelect = composer.rememberedValue();
            if (viewModelChanged || onSelect == ComposerEmpty.EMPTY) {
               onSelect = new BannerActionLambda(viewModel, 0);
               composer.updateRememberedValue(onSelect);
            }

            StatusBanner(selectedIndex, loading, (ComposableCallback) onSelect, composer, 0);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-417873440);
            composer.end(false);
         }

         StorageUsage shown;
         if (selectedIndex == 0) {
            shown = state.primaryUsage;
         } else {
            shown = state.secondaryUsage;
         }

         BoxAlignment center = Alignments.center;
         BoxPolicy boxPolicy = BoxLayout.measurePolicy(center, false);
         int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap boxLocalMap = composer.currentLocalMap();
         UiModifier boxMaterialized = ComposeHelpers.materialize(composer, root);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
         NodeUpdater.set(setLocalMap, composer, boxLocalMap);
         KeyHashHelper.update(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, boxMaterialized);
         HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
         // The chart column scrolls on its own remembered scroll state, separate from the one the
         // tools column creates later, so the two panes scroll independently.
         UiModifier chartColumnModifier = PaddingModifiers.paddingAll(ComposeUtils.verticalScroll(fillMaxSize, ComposeUtils.rememberScroll(composer)), ThemeValues.spacingMedium(composer));
         ColumnPolicy chartColumnPolicy = ColumnLayout.measurePolicy(Arrangements.center, centerHorizontally, composer, 54);
         int chartColumnKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap chartColumnLocalMap = composer.currentLocalMap();
         UiModifier chartColumnMaterialized = ComposeHelpers.materialize(composer, chartColumnModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, chartColumnPolicy);
         NodeUpdater.set(setLocalMap, composer, chartColumnLocalMap);
         KeyHashHelper.update(chartColumnKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, chartColumnMaterialized);
         FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
         BoxPolicy chartBoxPolicy = BoxLayout.measurePolicy(center, false);
         int chartBoxKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap chartBoxLocalMap = composer.currentLocalMap();
         UiModifier chartBoxMaterialized = ComposeHelpers.materialize(composer, fillMaxWidth);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, chartBoxPolicy);
         NodeUpdater.set(setLocalMap, composer, chartBoxLocalMap);
         KeyHashHelper.update(chartBoxKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, chartBoxMaterialized);
         // The chart is kept square within a 160 to 200 size range and aligned to the top centre
         // of the box. The spinner is centred in the same box, so while loading it sits over the
         // chart.
         UiModifier chartModifier = ComposeKit.squareAspect(SizeModifiers.sizeRange(root, 160.0F, 200.0F));
         BoxAlignment topCenter = Alignments.topCenter;
         BoxScopeInstance box = BoxScopeInstance.INSTANCE;
         // dirty & 0x70 passes on the bits this function recorded for animated, so the chart can
         // tell whether the animation flag changed.
         StorageWidgets.usageChart(animated, shown, box.align(chartModifier, topCenter), composer, dirty & 0x70 | 6);
         LoadingIndicator(loading, SizeModifiers.size(box.align(root, center), 24.0F), composer, 0);
         composer.end(true);
         // The breakdown sits below the chart box inside the scrolling column and is wrapped to
         // its content size.
         StorageBreakdown(shown, SizeModifiers.wrapContentWidth(SizeModifiers.wrapContentHeight(root), 2), composer, 48);
         composer.end(true);
         composer.end(true);
         composer.end(true);
         // The right pane takes weight 2 and has its own remembered scroll state. One of its
         // paddings is spacingSmall and the rest are spacingMedium.
         UiModifier toolsModifier = ComposeUtils.verticalScroll(PaddingModifiers.paddingSides(WeightModifiers.weight(root, 2.0F), ThemeValues.spacingMedium(composer), ThemeValues.spacingSmall(composer), ThemeValues.spacingMedium(composer), ThemeValues.spacingMedium(composer)), ComposeUtils.rememberScroll(composer));
         ColumnPolicy toolsPolicy = ColumnLayout.measurePolicy(top, start, composer, 0);
         int toolsKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap toolsLocalMap = composer.currentLocalMap();
         UiModifier toolsMaterialized = ComposeHelpers.materialize(composer, toolsModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, toolsPolicy);
         NodeUpdater.set(setLocalMap, composer, toolsLocalMap);
         KeyHashHelper.update(toolsKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, toolsMaterialized);
         composer.startReplaceGroup(2009775668);
         // The six routes are listed in display order. Each iteration opens its own replace group,
         // and skipped routes close it at once, so every iteration leaves a balanced group.
         for (AccessRoute route : (List<AccessRoute>) CommonKit.listOf(new AccessRoute[]{SystemAccessRoute.INSTANCE, AccessRoute2.INSTANCE, UsageAccessRoute.INSTANCE, CleanCacheRoute.INSTANCE,
               AccessRoute3.INSTANCE, PremiumRoute.INSTANCE})) {
            composer.startReplaceGroup(-2121354176);
            // AccessRoute3 is left out below API level 30 (Android 11).
            if (Equality.areEqual(route, AccessRoute3.INSTANCE) && Build.VERSION.SDK_INT < 30) {
               composer.end(false);
               continue;
            }

            if (Equality.areEqual(route, new TextRoute(R.string.clean_cache)) && Build.VERSION.SDK_INT < 30) {
               composer.end(false);
               continue;
            }

            // Each card fills the column width. The 6 passed as changed carries no route bits, so
            // each card's own composer.changed(route) check decides whether it can skip.
            ToolCard(SizeModifiers.fillMaxWidth, route, composer, 6);
            composer.end(false);
         }

         composer.end(false);
         // A spacingMedium spacer ends the list, so the last card does not sit against the bottom
         // edge.
         Spacers.spacer(composer, SizeModifiers.size(root, ThemeValues.spacingMedium(composer)));
         composer.end(true);
         composer.end(true);
         // TipsSection follows the row that the two ends above have closed, so it is not part of
         // either pane.
         TipsSection(state.showTips, SizeModifiers.fillMaxWidth, composer, 48);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PanelRestartLambda(state, animated, spacing, changed, 0);
      }

   }

   /**
    * Single-column variant of ToolsPanel. It shows the banner, then one row holding the chart box
    * and StorageBreakdown side by side, then the scrolling tool cards, and finally TipsSection.
    * The argument bits, the skip test and the route filter are the same as in ToolsPanel.
    */
   public static final void ToolsPanelCompact(SimpleState state, boolean animated, Spacing spacing, Composer composer, int changed) {
      composer.startRestartGroup(-352784268);
      int dirty = changed | (composer.changed(state) ? 4 : 2) | (composer.changedBoolean(animated) ? 32 : 16) | (composer.changed(spacing) ? 256 : 128);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         ToolsViewModel viewModel = (ToolsViewModel) composer.consume(StorageCardsKt.cardDefaults);
         UiModifier rootModifier = PaddingModifiers.paddingValues(SizeModifiers.fillMaxSize, spacing);
         HorizontalAlignment start = Alignments.start;
         VerticalArrangement top = Arrangements.top;
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(top, start, composer, 0);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap columnLocalMap = composer.currentLocalMap();
         UiModifier columnMaterialized = ComposeHelpers.materialize(composer, rootModifier);
         ComposeUiNode.Companion.getClass();
         NodeFactory factory = NodeSetters.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
         NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
         NodeSetter setLocalMap = NodeSetters.setLocalMap;
         NodeUpdater.set(setLocalMap, composer, columnLocalMap);
         Integer columnKeyHashValue = columnKeyHash;
         NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
         NodeUpdater.set(setKeyHash, composer, columnKeyHashValue);
         KeyHashSetter applyKeyHash = NodeSetters.applyKeyHash;
         NodeUpdater.applyHash(composer, applyKeyHash);
         NodeSetter setModifier = NodeSetters.setModifier;
         NodeUpdater.set(setModifier, composer, columnMaterialized);
         StorageUsage secondary = state.secondaryUsage;
         boolean loading = state.loading;
         int selectedIndex = state.selectedIndex;
         if (secondary != null) {
            composer.startReplaceGroup(-787685792);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onSelect = composer.rememberedValue();
            if (viewModelChanged || onSelect == ComposerEmpty.EMPTY) {
               onSelect = new BannerActionLambda(viewModel, 1);
               composer.updateRememberedValue(onSelect);
            }

            StatusBanner(selectedIndex, loading, (ComposableCallback) onSelect, composer, 0);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-787539720);
            composer.end(false);
         }

         VerticalAlignment centerVertically = Alignments.centerVertically;
         FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
         // The chart row is padded by spacingSmall, and its children are centred both horizontally
         // and vertically.
         UiModifier chartRowModifier = PaddingModifiers.paddingAll(fillMaxWidth, ThemeValues.spacingSmall(composer));
         RowPolicy chartRowPolicy = RowLayout.measurePolicy(Arrangements.center, centerVertically, composer, 54);
         int chartRowKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap chartRowLocalMap = composer.currentLocalMap();
         UiModifier chartRowMaterialized = ComposeHelpers.materialize(composer, chartRowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, chartRowPolicy);
         NodeUpdater.set(setLocalMap, composer, chartRowLocalMap);
         KeyHashHelper.update(chartRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, chartRowMaterialized);
         StorageUsage shown;
         if (selectedIndex == 0) {
            shown = state.primaryUsage;
         } else {
            shown = state.secondaryUsage;
         }

         // WeightElement(1, true) gives the chart box weight 1 with fill, so it takes whatever
         // width the breakdown's wrapped content and padding leave in the row.
         UiModifier boxModifier = SizeModifiers.wrapContentHeight(new WeightElement(1.0F, true));
         BoxAlignment center = Alignments.center;
         BoxPolicy boxPolicy = BoxLayout.measurePolicy(center, false);
         int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap boxLocalMap = composer.currentLocalMap();
         UiModifier boxMaterialized = ComposeHelpers.materialize(composer, boxModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
         NodeUpdater.set(setLocalMap, composer, boxLocalMap);
         KeyHashHelper.update(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, boxMaterialized);
         ModifierRoot root = ModifierRoot.INSTANCE;
         UiModifier chartModifier = ComposeKit.squareAspect(SizeModifiers.sizeRange(root, 160.0F, 200.0F));
         BoxAlignment topCenter = Alignments.topCenter;
         BoxScopeInstance box = BoxScopeInstance.INSTANCE;
         StorageWidgets.usageChart(animated, shown, box.align(chartModifier, topCenter), composer, dirty & 0x70 | 6);
         LoadingIndicator(loading, SizeModifiers.size(box.align(root, center), 24.0F), composer, 0);
         composer.end(true);
         StorageBreakdown(shown, PaddingModifiers.paddingDefault(SizeModifiers.wrapContentWidth(SizeModifiers.wrapContentHeight(root), 2), 10.0F, 0.0F, 0.0F, 0.0F, 14), composer, 48);
         composer.end(true);
         // This tool list has no weight. It fills the width, scrolls on its own remembered state,
         // and is padded by spacingMedium along one axis only.
         UiModifier toolsModifier = ComposeUtils.verticalScroll(PaddingModifiers.paddingSymmetric(fillMaxWidth, ThemeValues.spacingMedium(composer), 0.0F, 2), ComposeUtils.rememberScroll(composer));
         ColumnPolicy toolsPolicy = ColumnLayout.measurePolicy(top, start, composer, 0);
         int toolsKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalMap toolsLocalMap = composer.currentLocalMap();
         UiModifier toolsMaterialized = ComposeHelpers.materialize(composer, toolsModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(setMeasurePolicy, composer, toolsPolicy);
         NodeUpdater.set(setLocalMap, composer, toolsLocalMap);
         KeyHashHelper.update(toolsKeyHash, composer, setKeyHash, composer, applyKeyHash);
         NodeUpdater.set(setModifier, composer, toolsMaterialized);
         composer.startReplaceGroup(-1999118263);
         for (AccessRoute route : (List<AccessRoute>) CommonKit.listOf(new AccessRoute[]{SystemAccessRoute.INSTANCE, AccessRoute2.INSTANCE, UsageAccessRoute.INSTANCE, CleanCacheRoute.INSTANCE,
               AccessRoute3.INSTANCE, PremiumRoute.INSTANCE})) {
            composer.startReplaceGroup(-1843014453);
            if (Equality.areEqual(route, AccessRoute3.INSTANCE) && Build.VERSION.SDK_INT < 30) {
               composer.end(false);
               continue;
            }

            if (Equality.areEqual(route, new TextRoute(R.string.clean_cache)) && Build.VERSION.SDK_INT < 30) {
               composer.end(false);
               continue;
            }

            ToolCard(SizeModifiers.fillMaxWidth, route, composer, 6);
            composer.end(false);
         }

         composer.end(false);
         Spacers.spacer(composer, SizeModifiers.size(root, ThemeValues.spacingMedium(composer)));
         composer.end(true);
         composer.end(true);
         TipsSection(state.showTips, SizeModifiers.fillMaxWidth, composer, 48);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PanelRestartLambda(state, animated, spacing, changed, 1);
      }

   }

   /**
    * Shows a circular progress indicator only while loading. Otherwise it opens an empty replace
    * group so both paths have the same structure.
    */
   public static final void LoadingIndicator(boolean loading, UiModifier modifier, Composer composer, int changed) {
      composer.startRestartGroup(-165135550);
      // loading uses bits 4/2 and modifier 32/16; as elsewhere, 18 after masking means both were
      // reported unchanged.
      int dirty = (composer.changedBoolean(loading) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         if (loading) {
            composer.startReplaceGroup(-1815534846);
            // dirty >> 3 & 0xe moves the modifier's bits from 32/16 down to 4/2, the position the
            // indicator's first parameter uses. Example: a changed modifier gives 32 >> 3 = 4.
            Progress.circular(modifier, 0L, 0.0F, 0L, 0, 0.0F, composer, dirty >> 3 & 0xe);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-1815475264);
            composer.end(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new FlagRestartLambda(loading, modifier, changed, 1);
      }

   }

   /**
    * When show is true, renders two tips, an info tip and a caution tip, through TipsList with an
    * action handler bound to the view model. When show is false, it draws nothing.
    */
   public static final void TipsSection(boolean show, UiModifier modifier, Composer composer, int changed) {
      composer.startRestartGroup(-375793971);
      // Only show's bits are computed here, and the modifier's bits come from the caller. Example:
      // the panels pass 48, and 48 & 0x13 = 16. An unchanged show (2) then gives 18 and the body
      // may be skipped, while a changed show (4) gives 20 and it runs.
      int dirty = (composer.changedBoolean(show) ? 4 : 2) | changed;
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         ToolsViewModel viewModel = (ToolsViewModel) composer.consume(cardDefaults);
         if (show) {
            composer.startReplaceGroup(1701664941);
            // The tip painters and strings are looked up on every composition while tips are
            // shown; only the handler is remembered.
            List tips = CommonKit.listOf(new TipItem[]{new TipItem(UiHelpers.painterResource(R.drawable.ic_24_info, composer),
                  StringResources.stringResource(R.string.simple_frag_tip1, composer)),
                  new TipItem(UiHelpers.painterResource(R.drawable.ic_24_caution, composer), StringResources.stringResource(R.string.simple_frag_tip6, composer))});
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onDismiss = composer.rememberedValue();
            if (viewModelChanged || onDismiss == ComposerEmpty.EMPTY) {
               onDismiss = new TipsActionLambda(viewModel, 2);
               composer.updateRememberedValue(onDismiss);
            }

            TipsList.render(modifier, true, tips, (ClickCallback) onDismiss, composer, 566);
            composer.end(false);
         } else {
            composer.startReplaceGroup(1702041653);
            composer.end(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new FlagRestartLambda(show, modifier, changed, 2);
      }

   }

   /**
    * Collects the view model's uiState as compose state and derives a value from it. It then
    * passes both into a scaffold through two composable lambdas: one built from the activity and
    * one from the view model and the derived state.
    */
   public static final void ToolsScreenContent(ToolsViewModel viewModel, Composer composer, int changed) {
      composer.startRestartGroup(324541442);
      int dirty = (composer.changed(viewModel) ? 4 : 2) | changed;
      // The body runs unless viewModel was reported unchanged (2) and bit 1 is clear.
      if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         MainActivity activity = (MainActivity) composer.consume(LocalActivity.current);
         MutableStateHolder uiState = ComposeExtras.collectAsState(viewModel.uiState, composer);
         Object derivedValue = composer.rememberedValue();
         // Remembered with no key, so the derived state is created only on first composition.
         // derivedStateOf then recomputes it whenever the uiState it reads changes.
         if (derivedValue == ComposerEmpty.EMPTY) {
            derivedValue = StateFactory.derivedStateOf(new DerivedLambda(uiState, 8));
            composer.updateRememberedValue(derivedValue);
         }

         StateHolder derived = (StateHolder) derivedValue;
         ScreenScaffold.scaffold(Effects.defaultModifier, null, ComposeKit.composableLambda(-1634896568, new ActivityLambda(activity, 5, (byte) 0), composer),
               ComposeKit.composableLambda(-102966479, new ContentLambda(6, viewModel, derived), composer), 0.0F, null, null, composer, 3462);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ScreenRestartLambda(viewModel, changed);
      }

   }

   /**
    * Entry point. It gets the ToolsViewModel kept by the current store owner, then composes its
    * content with cardDefaults bound to that view model, so nested functions that consume
    * cardDefaults receive it.
    */
   public static final void ToolsEntry(Spacing spacing, Composer composer, int changed) {
      composer.startRestartGroup(-2080632746);
      int dirty = (composer.changed(spacing) ? 4 : 2) | changed;
      if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
         StoreOwner owner = LocalStoreOwner.currentOwner(composer);
         if (owner == null) {
            Logger.error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            return;
         }

         ModelFactory factory = ComposeHelpers.defaultFactory(owner, composer);
         // Owners that supply default extras pass them on to the view model lookup; all other
         // owners get EmptyExtras.
         Extras extras = owner instanceof HasDefaultExtras ? ((HasDefaultExtras) owner).defaultExtras() : EmptyExtras.INSTANCE;
         // The lookup goes through the owner's view model store, so later compositions under the
         // same owner reuse the instance kept there instead of creating a new one.
         ToolsViewModel viewModel = (ToolsViewModel) ViewModels.get(ClassRefs.kotlinClass(ToolsViewModel.class), owner, factory, extras, composer);
         Coroutines2.provide(cardDefaults.provides(viewModel), ComposeKit.composableLambda(1474848022, new RestartLambda(25, viewModel, spacing), composer), composer, 56);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new EntryRestartLambda(spacing, changed, 2);
      }

   }

   /**
    * Draws a tab row whose active tab is selectedIndex. The indicator lambda captures only
    * selectedIndex, while the tabs lambda also captures loading and onSelect.
    */
   public static final void StatusBanner(int selectedIndex, boolean loading, ComposableCallback onSelect, Composer composer, int changed) {
      composer.startRestartGroup(-25054095);
      // selectedIndex uses bits 4/2, loading 32/16 and onSelect 256/128. The callback is compared
      // by instance, which is why the panels remember it per view model.
      int dirty = (composer.changedInt(selectedIndex) ? 4 : 2) | changed | (composer.changedBoolean(loading) ? 32 : 16) | (composer.changedInstance(onSelect) ? 256 : 128);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         // dirty & 0xe passes on selectedIndex's bits as the tab row's first argument, so the tab
         // row can tell when the selection changed.
         StorageWidgets.tabRow(selectedIndex, null, 0L, 0L, ComposeKit.composableLambda(-1854598147, new IndexLambda(selectedIndex, 2), composer), null,
               ComposeKit.composableLambda(-1683427673, new BannerLambda(selectedIndex, loading, onSelect, 0), composer), composer, dirty & 0xe | 0x186000);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new BannerLambda(selectedIndex, loading, onSelect, changed, 1);
      }

   }
}
