/*
 * Picks, by the kind number fixed at construction, one of many small composable bodies or one
 * layout measure step, all behind a single three-argument invoke. Most kinds take a scope, a
 * Composer and an int of change flags. They ask shouldExecute whether to run, then either emit
 * content or call skipToGroupEnd, and return the shared unit value. Kinds 6 and 7 instead take a
 * layout scope, a measurable and constraints, and return the layout result. If the caller passes
 * argument types that do not fit the kind, the casts throw ClassCastException.
 */
package unnamed;

import com.mellaren.partition.R;

import java.util.Locale;

public final class DialogButtonsContent implements Function3Callback {
    /**
     * Selects the switch branch in invoke. Values 0 through 28 each have their own case; any other
     * value, including a negative one, falls to the default branch, which shows the cancel label.
     */
    public final int kind;

    public DialogButtonsContent(int i) {
        this.kind = i;
    }

    @Override // unnamed.Function3Callback
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        // These locals are hoisted for all branches. The empty lines map is used only by the
        // layout kinds, and the empty modifier is the base of every padding chain.
        EmptyLinesMap emptyLines = EmptyLinesMap.INSTANCE;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        UnitValue unit = UnitValue.INSTANCE;
        // This flag is shared by kinds 14, 15, 27 and 28, which set it to true from the change
        // flags. Because it is a local, each call starts with it false.
        boolean z = false;
        switch (i) {
            // Kinds 0, 1, 4 and 5 are identical: each emits a full-width spacer of height 100 into
            // the item scope.
            case 0:
                ItemScope scope = (ItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // Calling getClass on the scope makes a null scope fail with NullPointerException
                // before anything is composed.
                scope.getClass();
                // The second argument is false only when the flags masked with 17 equal 16, that
                // is, bit 4 set and bit 0 clear. For example, flags 16 give 16, so false; flags 17
                // give 17, so true; flags 0 give 0, so true.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Spacers.spacer(composer, SizeModifiers.height(SizeModifiers.fillMaxWidth, 100.0f));
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                ItemScope scope2 = (ItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                scope2.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    Spacers.spacer(composer2, SizeModifiers.height(SizeModifiers.fillMaxWidth, 100.0f));
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            // Kind 2 emits a full-width row holding one button. The button's colours come from a
            // light or dark palette variant, and its label content is built from the timeout
            // holder.
            case 2:
                TimeoutHolder holder = (TimeoutHolder) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                holder.getClass();
                // When bits 1 and 2 are both clear, the caller has not said whether the holder
                // changed. In that case the composer is asked, and 4 (changed) or 2 (unchanged) is
                // ORed in.
                if ((intValue3 & 6) == 0) {
                    intValue3 |= composer3.changed(holder) ? 4 : 2;
                }
                // This uses mask 19 against 18. For example, flags 16 with an unchanged holder
                // become 18, and 18 & 19 = 18, so the second argument is false. With a changed
                // holder they become 20, and 20 & 19 = 16, so it is true.
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 19) != 18)) {
                    LocalKey paletteKey = PaletteLocals.LOCAL_PALETTE;
                    // Utils.isLightColor is given the palette from the composition, and its answer
                    // selects Palettes.LIGHT_VARIANT or Palettes.DARK_VARIANT. The chosen variant
                    // supplies the button's primary colour and is passed to the row content.
                    ColorPalette palette = Utils.isLightColor((ColorPalette) composer3.consume(paletteKey)) ? Palettes.LIGHT_VARIANT : Palettes.DARK_VARIANT;
                    FillModifier fillWidth = SizeModifiers.fillMaxWidth;
                    AlignmentValue verticalAlignment = Alignments.centerVertically;
                    RowMeasurePolicy rowPolicy = RowPolicies.rowPolicy(Arrangements.rowStart, verticalAlignment, composer3, 6);
                    // Unlike the card lambda, the key hash here is taken straight from
                    // compoundKeyHash via Long.hashCode. Below it is set unconditionally and then
                    // followed by the onKeyHashSet task.
                    int keyHash = Long.hashCode(composer3.compoundKeyHash);
                    LocalMap localMap = composer3.currentLocalMap();
                    UiModifier materialized = ModifierMaterializer.materialize(composer3, fillWidth);
                    UiNodeType.Companion.getClass();
                    NodeConstructor nodeFactory = UiNodeSetters.factory;
                    // On insertion the row node is created from the factory; otherwise the
                    // existing node is reused. The setters that follow apply to it either way.
                    composer3.startReusableNode();
                    if (composer3.inserting) {
                        composer3.createNode(nodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    // The measure policy, local map, key hash and modifier are all set before any
                    // child content is emitted, so the row is fully configured first.
                    Tasks.set(UiNodeSetters.setMeasurePolicy, composer3, rowPolicy);
                    Tasks.set(UiNodeSetters.setLocalMap, composer3, localMap);
                    Tasks.set(UiNodeSetters.setKeyHash, composer3, Integer.valueOf(keyHash));
                    Tasks.apply(composer3, UiNodeSetters.onKeyHashSet);
                    Tasks.set(UiNodeSetters.setModifier, composer3, materialized);
                    // The button shape is the small shape from the ShapeSet in the composition.
                    CornerShape shape = ((ShapeSet) composer3.consume(ThemeTokenResolver.defaultKey)).small;
                    long primary = palette.primary;
                    // The content colour is derived from the chosen primary. The disabled content
                    // colour is that colour at 0.38 alpha, so for any content colour the disabled
                    // text is 38% opaque.
                    long content = PaletteLocals.contentColorFor(primary, composer3);
                    long disabledBackground = ColorMath.DEFAULT_DISABLED;
                    long disabledContent = ColorMath.withAlpha(0.38f, content);
                    ButtonColorSet defaults = ButtonColorDefaults.fromPalette((ColorPalette) composer3.consume(paletteKey));
                    // 16 marks an unspecified color, which falls back to the palette defaults
                    long background = primary == 16 ? defaults.enabledBackground : primary;
                    long foreground = content == 16 ? defaults.enabledContent : content;
                    long disabledBg = disabledBackground != 16 ? disabledBackground : defaults.disabledBackground;
                    long disabledFg = disabledContent != 16 ? disabledContent : defaults.disabledContent;
                    ButtonColorSet colors = new ButtonColorSet(background, foreground, disabledBg, disabledFg);
                    // The button gets a modifier with padding 10 and wrap-content sizing, plus the
                    // shape and resolved colours. Its content is ButtonRowContent of kind 0, built
                    // from the holder and palette and remembered through rememberLambda under a
                    // fixed key.
                    ComposeHelpers.button(SizeModifiers.wrapContent(Paddings.padding(modifier, 10), 3), shape, colors, null, ComposableLambdas.rememberLambda(834370366, new ButtonRowContent(0, holder, palette), composer3), composer3, 196614);
                    // This closes the row node opened above, so the button emitted in between
                    // becomes its child.
                    composer3.endNode(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            // Kind 3 draws one section bar. It is a box filled with the item's colour in the
            // rectangle shape, full width, ITEM_HEIGHT tall, with symmetric vertical padding of
            // VERTICAL_PADDING.
            case 3:
                SectionItem item = (SectionItem) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                // This is the same changed-flag fill-in as kind 2, here asking whether the section
                // item changed.
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer4.changed(item) ? 4 : 2;
                }
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 19) != 18)) {
                    Boxes.box(Delay.background(SizeModifiers.height(Paddings.paddingSymmetric(modifier, 0.0f, ListDimens.VERTICAL_PADDING, 1).then(SizeModifiers.fillMaxWidth), ListDimens.ITEM_HEIGHT), item.color, Coroutines2.RECT_SHAPE), composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                ItemScope scope3 = (ItemScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Number) obj3).intValue();
                scope3.getClass();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    Spacers.spacer(composer5, SizeModifiers.height(SizeModifiers.fillMaxWidth, 100.0f));
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                ItemScope scope4 = (ItemScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Number) obj3).intValue();
                scope4.getClass();
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    Spacers.spacer(composer6, SizeModifiers.height(SizeModifiers.fillMaxWidth, 100.0f));
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            // Kind 6 is a layout step: it measures the single child with adjusted constraints and
            // reports a narrower size.
            case 6:
                LayoutScope layoutScope = (LayoutScope) obj;
                MeasurableItem measurable = (MeasurableItem) obj2;
                ConstraintsValue constraints = (ConstraintsValue) obj3;
                // The inset is the pixel value of 10 in this layout scope's density, and twice
                // that amount is what the size calculation uses.
                int inset = layoutScope.toPx(10);
                long packed = constraints.packed;
                int doubleInset = inset * 2;
                // ConstraintsMath.offset receives twice the inset as its first offset argument and
                // 0 as its second. The child is then measured with the adjusted constraints.
                PlacedItem placed = measurable.measure(ConstraintsMath.offset(packed, doubleInset, 0));
                int height = placed.height;
                // The reported width is the child's width minus twice the inset, and the height is
                // unchanged. For example, an inset of 25 and a child width of 300 report a width
                // of 250. OffsetPlacer receives the inset and 1.
                return layoutScope.layout(placed.width - doubleInset, height, emptyLines, new OffsetPlacer(inset, 1, placed));
            // Kind 7 mirrors kind 6 on the other axis: twice the inset goes as the second offset
            // argument, and the height is reduced.
            case 7:
                LayoutScope layoutScope2 = (LayoutScope) obj;
                MeasurableItem measurable2 = (MeasurableItem) obj2;
                ConstraintsValue constraints2 = (ConstraintsValue) obj3;
                int inset2 = layoutScope2.toPx(10);
                long packed2 = constraints2.packed;
                int doubleInset2 = inset2 * 2;
                PlacedItem placed2 = measurable2.measure(ConstraintsMath.offset(packed2, 0, doubleInset2));
                // For example, an inset of 25 and a child height of 120 report a height of 70 with
                // the width unchanged. OffsetPlacer receives the inset and 0.
                int height2 = placed2.height - doubleInset2;
                return layoutScope2.layout(placed2.width, height2, emptyLines, new OffsetPlacer(inset2, 0, placed2));
            // The character labels are ordinary int cases: '\b' is 8, '\t' is 9, '\n' is 10, '\f'
            // is 12 and '\r' is 13.
            case '\b':
                RowContentScope rowScope = (RowContentScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Number) obj3).intValue();
                rowScope.getClass();
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    // Button-label kinds such as this one show a localized string in the button
                    // text style. Kinds 8, 10, 17, 19, 24, 26 and the default show cancel; kinds
                    // 9, 11, 14, 20, 23 and 25 show ok.
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer7), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer7), composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case '\t':
                RowContentScope rowScope2 = (RowContentScope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = ((Number) obj3).intValue();
                rowScope2.getClass();
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer8), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer8), composer8, 0, 0, 131070);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case '\n':
                RowContentScope rowScope3 = (RowContentScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = ((Number) obj3).intValue();
                rowScope3.getClass();
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer9), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer9), composer9, 0, 0, 131070);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 11:
                RowContentScope rowScope4 = (RowContentScope) obj;
                Composer composer10 = (Composer) obj2;
                int intValue10 = ((Number) obj3).intValue();
                rowScope4.getClass();
                if (composer10.shouldExecute(intValue10 & 1, (intValue10 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer10), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer10), composer10, 0, 0, 131070);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            // Kind 12 emits nothing when it runs, but it still calls skipToGroupEnd when the
            // composer declines.
            case '\f':
                RowContentScope rowScope5 = (RowContentScope) obj;
                Composer composer11 = (Composer) obj2;
                int intValue11 = ((Number) obj3).intValue();
                rowScope5.getClass();
                if (composer11.shouldExecute(intValue11 & 1, (intValue11 & 17) != 16)) {
                    ;
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case '\r':
                RowContentScope rowScope6 = (RowContentScope) obj;
                Composer composer12 = (Composer) obj2;
                int intValue12 = ((Number) obj3).intValue();
                rowScope6.getClass();
                if (composer12.shouldExecute(intValue12 & 1, (intValue12 & 17) != 16)) {
                    // Kind 13 labels its button with the privacy policy string.
                    Texts.text(PrefsUtil.getString(R.string.cl_privacy_policy, composer12), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer12), composer12, 0, 0, 131070);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 14:
                RowContentScope rowScope7 = (RowContentScope) obj;
                Composer composer13 = (Composer) obj2;
                int intValue13 = ((Number) obj3).intValue();
                rowScope7.getClass();
                // Kind 14 computes the same condition as the other label kinds, but through the
                // shared flag rather than inline.
                if ((intValue13 & 17) != 16) {
                    z = true;
                }
                if (composer13.shouldExecute(intValue13 & 1, z)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer13), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer13), composer13, 0, 0, 131070);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            // Kind 15 shows the empty-list message in body style, coloured by the palette's text
            // colour. Its text has wrap-content sizing and padding of 20 passed as the second
            // value to paddingSides.
            case 15:
                ItemScope scope5 = (ItemScope) obj;
                Composer composer14 = (Composer) obj2;
                int intValue14 = ((Number) obj3).intValue();
                scope5.getClass();
                if ((intValue14 & 17) != 16) {
                    z = true;
                }
                if (composer14.shouldExecute(intValue14 & 1, z)) {
                    String text = PrefsUtil.getString(R.string.empty_text, composer14);
                    TextStyleSpec style = TextStyles.body(composer14);
                    Texts.text(text, Paddings.paddingSides(SizeModifiers.wrapContent(modifier, 3), 0.0f, 20, 0.0f, 0.0f, 13), Palettes.textColorOf((ColorPalette) composer14.consume(PaletteLocals.LOCAL_PALETTE)), 0, null, null, 0, null, 0, 0, false, 0, 0, style, composer14, 48, 0, 131064);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 16:
                RowContentScope rowScope8 = (RowContentScope) obj;
                Composer composer15 = (Composer) obj2;
                int intValue15 = ((Number) obj3).intValue();
                rowScope8.getClass();
                if (composer15.shouldExecute(intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Kind 16 labels its button with the reset string.
                    Texts.text(PrefsUtil.getString(R.string.cl_reset, composer15), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer15), composer15, 0, 0, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 17:
                RowContentScope rowScope9 = (RowContentScope) obj;
                Composer composer16 = (Composer) obj2;
                int intValue16 = ((Number) obj3).intValue();
                rowScope9.getClass();
                if (composer16.shouldExecute(intValue16 & 1, (intValue16 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer16), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer16), composer16, 0, 0, 131070);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 18:
                RowContentScope rowScope10 = (RowContentScope) obj;
                Composer composer17 = (Composer) obj2;
                int intValue17 = ((Number) obj3).intValue();
                rowScope10.getClass();
                if (composer17.shouldExecute(intValue17 & 1, (intValue17 & 17) != 16)) {
                    // Kind 18 labels its button with the save string.
                    Texts.text(PrefsUtil.getString(R.string.save, composer17), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer17), composer17, 0, 0, 131070);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 19:
                RowContentScope rowScope11 = (RowContentScope) obj;
                Composer composer18 = (Composer) obj2;
                int intValue18 = ((Number) obj3).intValue();
                rowScope11.getClass();
                if (composer18.shouldExecute(intValue18 & 1, (intValue18 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer18), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer18), composer18, 0, 0, 131070);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 20:
                RowContentScope rowScope12 = (RowContentScope) obj;
                Composer composer19 = (Composer) obj2;
                int intValue19 = ((Number) obj3).intValue();
                rowScope12.getClass();
                if (composer19.shouldExecute(intValue19 & 1, (intValue19 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer19), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer19), composer19, 0, 0, 131070);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 21:
                RowContentScope rowScope13 = (RowContentScope) obj;
                Composer composer20 = (Composer) obj2;
                int intValue20 = ((Number) obj3).intValue();
                rowScope13.getClass();
                if (composer20.shouldExecute(intValue20 & 1, (intValue20 & 17) != 16)) {
                    // Kind 21 upper-cases the dismiss string with Locale.ROOT, so the result does
                    // not depend on the device locale. It passes no text style, unlike the other
                    // label kinds.
                    String dismiss = PrefsUtil.getString(R.string.cl_dismiss, composer20);
                    Locale locale = Locale.ROOT;
                    String upperCase = dismiss.toUpperCase(locale);
                    Texts.text(upperCase, null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 22:
                RowContentScope rowScope14 = (RowContentScope) obj;
                Composer composer21 = (Composer) obj2;
                int intValue21 = ((Number) obj3).intValue();
                rowScope14.getClass();
                if (composer21.shouldExecute(intValue21 & 1, (intValue21 & 17) != 16)) {
                    // Kind 22 labels its button with the show string.
                    Texts.text(PrefsUtil.getString(R.string.show, composer21), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer21), composer21, 0, 0, 131070);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 23:
                RowContentScope rowScope15 = (RowContentScope) obj;
                Composer composer22 = (Composer) obj2;
                int intValue22 = ((Number) obj3).intValue();
                rowScope15.getClass();
                if (composer22.shouldExecute(intValue22 & 1, (intValue22 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer22), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer22), composer22, 0, 0, 131070);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 24:
                RowContentScope rowScope16 = (RowContentScope) obj;
                Composer composer23 = (Composer) obj2;
                int intValue23 = ((Number) obj3).intValue();
                rowScope16.getClass();
                if (composer23.shouldExecute(intValue23 & 1, (intValue23 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer23), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer23), composer23, 0, 0, 131070);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 25:
                RowContentScope rowScope17 = (RowContentScope) obj;
                Composer composer24 = (Composer) obj2;
                int intValue24 = ((Number) obj3).intValue();
                rowScope17.getClass();
                if (composer24.shouldExecute(intValue24 & 1, (intValue24 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_ok, composer24), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer24), composer24, 0, 0, 131070);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 26:
                RowContentScope rowScope18 = (RowContentScope) obj;
                Composer composer25 = (Composer) obj2;
                int intValue25 = ((Number) obj3).intValue();
                rowScope18.getClass();
                if (composer25.shouldExecute(intValue25 & 1, (intValue25 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer25), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer25), composer25, 0, 0, 131070);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            // Kind 27 is the flag-variable counterpart of kind 12: it emits nothing when run.
            case 27:
                RowContentScope rowScope19 = (RowContentScope) obj;
                Composer composer26 = (Composer) obj2;
                int intValue26 = ((Number) obj3).intValue();
                rowScope19.getClass();
                if ((intValue26 & 17) != 16) {
                    z = true;
                }
                if (composer26.shouldExecute(intValue26 & 1, z)) {
                    ;
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 28:
                RowContentScope rowScope20 = (RowContentScope) obj;
                Composer composer27 = (Composer) obj2;
                int intValue27 = ((Number) obj3).intValue();
                rowScope20.getClass();
                if ((intValue27 & 17) != 16) {
                    z = true;
                }
                if (composer27.shouldExecute(intValue27 & 1, z)) {
                    // Kind 28 shows cancel in the button style, with padding 5 applied to the text
                    // itself rather than leaving the modifier null.
                    String cancel = PrefsUtil.getString(R.string.cl_cancel, composer27);
                    TextStyleSpec style3 = TextStyles.button(composer27);
                    Texts.text(cancel, Paddings.padding(modifier, 5), 0, 0, null, null, 0, null, 0, 0, false, 0, 0, style3, composer27, 48, 0, 131068);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            // Every kind not matched above, including any value outside 0 to 28, ends here and
            // shows cancel.
            default:
                RowContentScope rowScope21 = (RowContentScope) obj;
                Composer composer28 = (Composer) obj2;
                int intValue28 = ((Number) obj3).intValue();
                rowScope21.getClass();
                if (composer28.shouldExecute(intValue28 & 1, (intValue28 & 17) != 16)) {
                    Texts.text(PrefsUtil.getString(R.string.cl_cancel, composer28), null, 0, 0, null, null, 0, null, 0, 0, false, 0, 0, TextStyles.button(composer28), composer28, 0, 0, 131070);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
        }
    }
}
