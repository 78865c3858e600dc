package unnamed;

import com.mellaren.partition.R;

/**
 * Holds two content callbacks and an index that picks which screen body invoke draws; every branch
 * receives the same two callbacks.
 */
public final class PermissionContent implements SuspendFunction2 {
    public final int index;
    public final ComposableFunction firstContent;
    public final ComposableFunction secondContent;

    // flags is not stored; only index selects the content
    public PermissionContent(ComposableFunction firstContent, ComposableFunction secondContent, int flags, int index) {
        this.index = index;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
    }

    /**
     * Same as the four-argument constructor without the flags argument; both leave identical
     * state.
     */
    public PermissionContent(ComposableFunction firstContent, ComposableFunction secondContent, int index) {
        this.index = index;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
    }

    /**
     * arg must be the Composer. changedArg must be an Integer in cases 0, 1, 2 and 4. Cases 3 and
     * default never read it. Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object arg, Object changedArg) {
        int index = this.index;
        HorizontalArrangement startArrangement = Arrangements.start;
        CenteredArrangement centerArrangement = Arrangements.center;
        VerticalArrangement topArrangement = Arrangements.top;
        Unit unit = Unit.INSTANCE;
        ComposableFunction secondContent = this.secondContent;
        ComposableFunction firstContent = this.firstContent;
        // Index 5 and any value outside 0 to 4 fall to the default branch rather than failing.
        switch (index) {
            case 0: {
                // consent screen: scrolling column with collapsible sections, a scrollbar and the buttons
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                // The skip test looks only at the low two bits of changed. For example, changed =
                // 6 gives 6 & 3 = 2, so the second argument is false and the body may be skipped.
                // changed = 0 or 1 makes it true.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    float padding = ThemeValues.padding(composer);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    // The outer box holds three children: the scrolling column, the scrollbar and
                    // the button row.
                    UiModifier boxModifier = UiHelpers.symmetricPadding(modifier, 10.0F, padding);
                    LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false);
                    int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues boxLocals = composer.currentLocalValues();
                    UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier);
                    NodeFactory nodeFactory = UiNodeSetters.nodeFactory;
                    // Each node opens with startReusableNode and closes with a matching
                    // composer.end(true). A node is created only while inserting; otherwise the
                    // existing one is reused, so the open/close pairs must stay balanced.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                    // The measure policy, locals, key hash and modifier are set in this fixed
                    // order on every node that follows.
                    Updater.set(setMeasurePolicy, composer, boxPolicy);
                    NodeSetter setLocals = UiNodeSetters.setLocals;
                    Updater.set(setLocals, composer, boxLocals);
                    Integer boxKeyHashValue = boxKeyHash;
                    NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
                    Updater.set(setKeyHash, composer, boxKeyHashValue);
                    KeyHashBlock keyHashBlock = UiNodeSetters.keyHashBlock;
                    Updater.applyBlock(composer, keyHashBlock);
                    NodeSetter setModifier = UiNodeSetters.setModifier;
                    Updater.set(setModifier, composer, boxMaterialized);
                    // This one scroll position drives both the column's vertical scroll and the
                    // scrollbar adapter below. Using two separate positions would make the
                    // scrollbar stop tracking the content.
                    ScrollPosition scrollPosition = Scrolling.rememberScrollPosition(composer);
                    // The extra side padding is ten times the theme padding; a theme padding of 8
                    // gives 80. The column also fills the whole box, so the aligned children drawn
                    // later sit on top of it.
                    UiModifier columnModifier = UiHelpers.symmetricPaddingDefault(UiHelpers.sidePaddingDefault(Scrolling.verticalScroll(modifier, scrollPosition), 0.0F, 0.0F, 0.0F, ThemeValues.padding(composer) * 10.0F, 7), 10.0F, 0.0F, 2)
                            .then(SizeModifiers.fillMaxSize);
                    ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, Alignments.start, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues columnLocals = composer.currentLocalValues();
                    UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, columnPolicy);
                    Updater.set(setLocals, composer, columnLocals);
                    KeyHashUpdater.update(columnKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, columnMaterialized);
                    FillModifier fillWidth = SizeModifiers.fillMaxWidth;
                    VerticalAligner topAlignment = Alignments.top;
                    RowPolicy iconRowPolicy = RowPolicies.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int iconRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues iconRowLocals = composer.currentLocalValues();
                    UiModifier iconRowMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, iconRowPolicy);
                    Updater.set(setLocals, composer, iconRowLocals);
                    KeyHashUpdater.update(iconRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, iconRowMaterialized);
                    Images.image(UiElements.painterResource(R.mipmap.ic_launcher_foreground, composer), null, SizeModifiers.size(modifier, 72.0F), null, null, 0.0F, null,
                            composer, 440, 120);
                    // This closes the icon row only. The column and box stay open until the
                    // column's content is complete.
                    composer.end(true);
                    RowPolicy titleRowPolicy = RowPolicies.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int titleRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues titleRowLocals = composer.currentLocalValues();
                    UiModifier titleRowMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, titleRowPolicy);
                    Updater.set(setLocals, composer, titleRowLocals);
                    KeyHashUpdater.update(titleRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, titleRowMaterialized);
                    Texts.text(StringResources.stringResource(R.string.app_name, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            ThemeValues.titleStyle(composer), composer, 0, 0, 131070);
                    composer.end(true);
                    RowPolicy consentRowPolicy = RowPolicies.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int consentRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues consentRowLocals = composer.currentLocalValues();
                    UiModifier consentRowMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, consentRowPolicy);
                    Updater.set(setLocals, composer, consentRowLocals);
                    KeyHashUpdater.update(consentRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, consentRowMaterialized);
                    String consent = StringResources.stringResource(R.string.cl_user_data_consent, composer);
                    TextAppearance consentStyle = ThemeValues.bodyStyle(composer);
                    Texts.text(consent, null, ThemeColorHelpers.mutedColor(Themes.colors(composer)), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, consentStyle, composer, 0, 0,
                            131066);
                    composer.end(true);
                    // The same top-padded divider separates the consent text from each of the
                    // three collapsible sections.
                    ComposeHelpers.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
                    // permissions section, expanded by default
                    Object permissionsRemembered = composer.rememberedValue();
                    // Remembered values come back in the order they were stored. Each section
                    // reads its state first and its toggle second, so reordering, adding or
                    // conditionally skipping these reads would hand later reads the wrong slot.
                    EmptyMarker empty = ComposerConstants.empty;
                    // Only on first composition is the state created, starting as true, so the
                    // section opens expanded. Later compositions keep whatever the user toggled.
                    if (permissionsRemembered == empty) {
                        permissionsRemembered = States.mutableStateOf(Boolean.TRUE);
                        composer.updateRememberedValue(permissionsRemembered);
                    }
                    StateHolder permissionsState = (StateHolder) permissionsRemembered;
                    // The toggle is built once around the already remembered state, so clicks
                    // always flip that same state object.
                    Object permissionsToggle = composer.rememberedValue();
                    if (permissionsToggle == empty) {
                        permissionsToggle = new StateAction(permissionsState, 6);
                        composer.updateRememberedValue(permissionsToggle);
                    }
                    // The whole header row is the click target. Clicking the title, icon or arrow
                    // toggles the section.
                    UiModifier permissionsHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable(15, (ComposableFunction) permissionsToggle, modifier, null, false), 0.0F, ThemeValues.padding(composer), 1);
                    VerticalAligner centerAlignment = Alignments.centerVertically;
                    RowPolicy permissionsHeaderPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    ReadableState permissionsExpanded = permissionsState;
                    int permissionsHeaderKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues permissionsHeaderLocals = composer.currentLocalValues();
                    UiModifier permissionsHeaderMaterialized = ModifierMaterializer.materialize(composer, permissionsHeaderModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, permissionsHeaderPolicy);
                    Updater.set(setLocals, composer, permissionsHeaderLocals);
                    KeyHashUpdater.update(permissionsHeaderKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, permissionsHeaderMaterialized);
                    IconViews.painterIcon(UiElements.painterResource(R.drawable.ic_24_permission, composer), null, null, Themes.colors(composer).primary, composer, 56, 4);
                    String permissions = StringResources.stringResource(R.string.cl_permissions, composer);
                    TextAppearance permissionsStyle = ThemeValues.labelStyle(composer);
                    long permissionsColor = Themes.colors(composer).primary;
                    Texts.text(permissions, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), permissionsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, permissionsStyle, composer,
                            48, 0, 131064);
                    // The arrow reflects the current state: the less icon while expanded, the more
                    // icon while collapsed.
                    IconViews.vectorIcon(((Boolean) permissionsExpanded.getValue()).booleanValue() ? ComposeHelpers.expandLessIcon() : ExpandIcons.expandMoreIcon(), null, null, 0L, composer, 48, 12);
                    composer.end(true);
                    // Both branches open a replace group with its own key and close it with
                    // end(false). Expanded and collapsed content therefore never share group
                    // structure, and the empty else group keeps the sequence of groups the same
                    // length.
                    if ((Boolean) permissionsExpanded.getValue()) {
                        composer.startReplaceGroup(-1345823555);
                        RowPolicy storageRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                        int storageRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalValues storageRowLocals = composer.currentLocalValues();
                        UiModifier storageRowMaterialized = ModifierMaterializer.materialize(composer, modifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, storageRowPolicy);
                        Updater.set(setLocals, composer, storageRowLocals);
                        KeyHashUpdater.update(storageRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                        Updater.set(setModifier, composer, storageRowMaterialized);
                        IconViews.painterIcon(UiElements.painterResource(R.drawable.ic_24_storage_permission, composer), null, null, ThemeColorHelpers.mutedColor(Themes.colors(composer)), composer, 56, 4);
                        String storagePermission = StringResources.stringResource(R.string.storage_all_files_permission, composer);
                        TextAppearance storageStyle = ThemeValues.labelStyle(composer);
                        TextWeight headingWeight = TextWeight.headingWeight;
                        // The weight of 1 lets the label take the remaining row width after the
                        // icon.
                        Texts.text(storagePermission, RowWeights.weight(UiHelpers.sidePaddingDefault(modifier, 10.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F), 0L, 0L, null, headingWeight, 0L, null,
                                0L, 0, false, 0, 0, storageStyle, composer, 1572864, 0, 131004);
                        composer.end(true);
                        String safety = StringResources.stringResource(R.string.permission_safety1, composer);
                        TextAppearance safetyStyle = ThemeValues.bodyStyle(composer);
                        long safetyColor = ThemeColorHelpers.mutedColor(Themes.colors(composer));
                        Texts.text(safety, UiHelpers.sidePaddingDefault(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), safetyColor, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, safetyStyle, composer, 48, 0, 131064);
                        UiModifier queryRowModifier = UiHelpers.sidePaddingDefault(modifier, 0.0F, ThemeValues.padding(composer), 0.0F, 0.0F, 13);
                        RowPolicy queryRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                        int queryRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalValues queryRowLocals = composer.currentLocalValues();
                        UiModifier queryRowMaterialized = ModifierMaterializer.materialize(composer, queryRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, queryRowPolicy);
                        Updater.set(setLocals, composer, queryRowLocals);
                        KeyHashUpdater.update(queryRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                        Updater.set(setModifier, composer, queryRowMaterialized);
                        IconViews.painterIcon(UiElements.painterResource(R.drawable.ic_24_query_apps, composer), null, null, ThemeColorHelpers.mutedColor(Themes.colors(composer)), composer, 56, 4);
                        String query = StringResources.stringResource(R.string.query_installed_apps_permission, composer);
                        TextAppearance queryStyle = ThemeValues.labelStyle(composer);
                        Texts.text(query, RowWeights.weight(UiHelpers.sidePaddingDefault(modifier, 10.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F), 0L, 0L, null, headingWeight, 0L, null,
                                0L, 0, false, 0, 0, queryStyle, composer, 1572864, 0, 131004);
                        composer.end(true);
                        String safety2 = StringResources.stringResource(R.string.permission_safety2, composer);
                        TextAppearance safety2Style = ThemeValues.bodyStyle(composer);
                        long safety2Color = ThemeColorHelpers.mutedColor(Themes.colors(composer));
                        Texts.text(safety2, UiHelpers.sidePaddingDefault(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), safety2Color, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, safety2Style, composer, 48, 0, 131064);
                        // This closes the replace group, not a node, which is why it passes false.
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1344061081);
                        composer.end(false);
                    }
                    ComposeHelpers.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
                    // premium section, expanded by default
                    Object premiumRemembered = composer.rememberedValue();
                    if (premiumRemembered == empty) {
                        premiumRemembered = States.mutableStateOf(Boolean.TRUE);
                        composer.updateRememberedValue(premiumRemembered);
                    }
                    StateHolder premiumState = (StateHolder) premiumRemembered;
                    // This reuses the same empty marker as the permissions section; the premium
                    // state and toggle take the next two remembered slots.
                    Object premiumToggle = composer.rememberedValue();
                    if (premiumToggle == empty) {
                        premiumToggle = new StateAction(premiumState, 7);
                        composer.updateRememberedValue(premiumToggle);
                    }
                    UiModifier premiumHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable(15, (ComposableFunction) premiumToggle, modifier, null, false), 0.0F, ThemeValues.padding(composer), 1);
                    RowPolicy premiumHeaderPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    ReadableState premiumExpanded = premiumState;
                    int premiumHeaderKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues premiumHeaderLocals = composer.currentLocalValues();
                    UiModifier premiumHeaderMaterialized = ModifierMaterializer.materialize(composer, premiumHeaderModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, premiumHeaderPolicy);
                    Updater.set(setLocals, composer, premiumHeaderLocals);
                    KeyHashUpdater.update(premiumHeaderKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, premiumHeaderMaterialized);
                    IconViews.painterIcon(UiElements.painterResource(R.drawable.cl_24_premium, composer), null, null, Themes.colors(composer).primary, composer, 56, 4);
                    String premium = StringResources.stringResource(R.string.cl_premium, composer);
                    TextAppearance premiumStyle = ThemeValues.labelStyle(composer);
                    long premiumColor = Themes.colors(composer).primary;
                    Texts.text(premium, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), premiumColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, premiumStyle, composer,
                            48, 0, 131064);
                    IconViews.vectorIcon(((Boolean) premiumExpanded.getValue()).booleanValue() ? ComposeHelpers.expandLessIcon() : ExpandIcons.expandMoreIcon(), null, null, 0L, composer, 48, 12);
                    composer.end(true);
                    if ((Boolean) premiumExpanded.getValue()) {
                        composer.startReplaceGroup(-1343052031);
                        String premiumDescription = StringResources.stringResource(R.string.premium_description, composer);
                        TextAppearance premiumDescriptionStyle = ThemeValues.bodyStyle(composer);
                        Texts.text(premiumDescription, null, ThemeColorHelpers.mutedColor(Themes.colors(composer)), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, premiumDescriptionStyle, composer, 0, 0,
                                131066);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1342874649);
                        composer.end(false);
                    }
                    ComposeHelpers.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
                    // ads section, expanded by default
                    Object adsRemembered = composer.rememberedValue();
                    if (adsRemembered == empty) {
                        adsRemembered = States.mutableStateOf(Boolean.TRUE);
                        composer.updateRememberedValue(adsRemembered);
                    }
                    StateHolder adsState = (StateHolder) adsRemembered;
                    // The ads toggle is stored right after the ads state, like the other sections.
                    Object adsToggle = composer.rememberedValue();
                    if (adsToggle == empty) {
                        adsToggle = new StateAction(adsState, 8);
                        composer.updateRememberedValue(adsToggle);
                    }
                    UiModifier adsHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable(15, (ComposableFunction) adsToggle, modifier, null, false), 0.0F, ThemeValues.padding(composer), 1);
                    RowPolicy adsHeaderPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    int adsHeaderKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues adsHeaderLocals = composer.currentLocalValues();
                    UiModifier adsHeaderMaterialized = ModifierMaterializer.materialize(composer, adsHeaderModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, adsHeaderPolicy);
                    Updater.set(setLocals, composer, adsHeaderLocals);
                    KeyHashUpdater.update(adsHeaderKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, adsHeaderMaterialized);
                    IconViews.painterIcon(UiElements.painterResource(R.drawable.ic_24_banner_ads, composer), null, null, Themes.colors(composer).primary, composer, 56, 4);
                    String ads = StringResources.stringResource(R.string.ads, composer);
                    TextAppearance adsStyle = ThemeValues.labelStyle(composer);
                    long adsColor = Themes.colors(composer).primary;
                    Texts.text(ads, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), adsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, adsStyle, composer,
                            48, 0, 131064);
                    IconViews.vectorIcon(((Boolean) adsState.getValue()).booleanValue() ? ComposeHelpers.expandLessIcon() : ExpandIcons.expandMoreIcon(), null, null, 0L, composer, 48, 12);
                    composer.end(true);
                    // This reads adsState directly; the other sections read the same object
                    // through a ReadableState alias.
                    if ((Boolean) adsState.getValue()) {
                        composer.startReplaceGroup(-1341951035);
                        String adsDescription = StringResources.stringResource(R.string.ads_description, composer);
                        TextAppearance adsDescriptionStyle = ThemeValues.bodyStyle(composer);
                        Texts.text(adsDescription, null, ThemeColorHelpers.mutedColor(Themes.colors(composer)), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, adsDescriptionStyle, composer, 0, 0,
                                131066);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1341777497);
                        composer.end(false);
                    }
                    // This closes the scrolling column. The scrollbar and button row that follow
                    // are children of the outer box, not of the column.
                    composer.end(true);
                    BoxAlignment scrollbarAlignment = Alignments.centerEnd;
                    BoxScopeHelper boxScope = BoxScopeHelper.INSTANCE;
                    // The scrollbar is a 4-wide strip aligned to the box's center end and
                    // stretched to full height.
                    UiModifier scrollbarModifier = SizeModifiers.width(boxScope.align(modifier, scrollbarAlignment), 4.0F).then(SizeModifiers.fillMaxHeight);
                    // changed is called on every composition before the || test, so the composer
                    // records the scroll position each time, even when nothing has been remembered
                    // yet.
                    boolean scrollChanged = composer.changed(scrollPosition);
                    Object scrollbarAdapter = composer.rememberedValue();
                    // The adapter is rebuilt when the scroll position object changes or on first
                    // composition. Otherwise the remembered adapter is reused.
                    if (scrollChanged || scrollbarAdapter == empty) {
                        scrollbarAdapter = new ScrollbarLambda(scrollPosition, 0);
                        composer.updateRememberedValue(scrollbarAdapter);
                    }
                    Scrolling.scrollbar(scrollbarModifier, (ComposableCallback) scrollbarAdapter, composer, 0);
                    // The button row is aligned to the bottom center of the box and spans its full
                    // width, overlapping the bottom of the scrolling column.
                    UiModifier buttonsModifier = boxScope.align(modifier, Alignments.bottomCenter).then(fillWidth);
                    long surfaceColor = Themes.colors(composer).surface;
                    CornerRadius cornerRadius = new CornerRadius(5.0F);
                    RoundedOutline defaultOutline = Outlines.defaultOutline;
                    // The corner radius is 5 on all four corners, and the theme padding is applied
                    // inside the background.
                    UiModifier buttonsBackground = UiHelpers.uniformPadding(Backgrounds.background(buttonsModifier, surfaceColor, new RoundedOutline(cornerRadius, cornerRadius, cornerRadius, cornerRadius)), ThemeValues.padding(composer));
                    // Both content callbacks go into the button row lambda, with 0 selecting this
                    // screen's buttons.
                    ComposableBlock buttons = ComposeHelpers.composableLambda(-271302134, new ButtonsLambda(firstContent, secondContent, 0), composer);
                    UiElements.buttonRow(buttonsBackground, Arrangements.end, null, null, 0, 0, buttons, composer, 1572912);
                    // This closes the outer box opened at the start of this case.
                    composer.end(true);
                } else {
                    // When skipped, the composer jumps past this whole group, so none of the
                    // remembered reads above run.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // permission rationale screen
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    FillModifier fillWidth = SizeModifiers.fillMaxWidth;
                    // The column is full width with 20 on every side. Unlike case 0, it has no
                    // scroll and no surrounding box.
                    UiModifier columnModifier = UiHelpers.uniformPadding(fillWidth, 20.0F);
                    ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, Alignments.start, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues columnLocals = composer.currentLocalValues();
                    UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
                    NodeFactory nodeFactory = UiNodeSetters.nodeFactory;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                    Updater.set(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocals = UiNodeSetters.setLocals;
                    Updater.set(setLocals, composer, columnLocals);
                    Integer columnKeyHashValue = columnKeyHash;
                    NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
                    Updater.set(setKeyHash, composer, columnKeyHashValue);
                    KeyHashBlock keyHashBlock = UiNodeSetters.keyHashBlock;
                    Updater.applyBlock(composer, keyHashBlock);
                    NodeSetter setModifier = UiNodeSetters.setModifier;
                    Updater.set(setModifier, composer, columnMaterialized);
                    VerticalAligner topAlignment = Alignments.top;
                    RowPolicy iconRowPolicy = RowPolicies.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int iconRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues iconRowLocals = composer.currentLocalValues();
                    UiModifier iconRowMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, iconRowPolicy);
                    Updater.set(setLocals, composer, iconRowLocals);
                    KeyHashUpdater.update(iconRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, iconRowMaterialized);
                    ImagePainter launcherIcon = UiElements.painterResource(R.mipmap.ic_launcher_foreground, composer);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    Images.image(launcherIcon, null, SizeModifiers.size(modifier, 72.0F), null, null, 0.0F, null, composer, 440, 120);
                    composer.end(true);
                    RowPolicy titleRowPolicy = RowPolicies.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int titleRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues titleRowLocals = composer.currentLocalValues();
                    UiModifier titleRowMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, titleRowPolicy);
                    Updater.set(setLocals, composer, titleRowLocals);
                    KeyHashUpdater.update(titleRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, titleRowMaterialized);
                    Texts.text(StringResources.stringResource(R.string.app_permissions, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, ThemeValues.titleStyle(composer), composer, 0, 0, 131070);
                    composer.end(true);
                    Spacers.spacer(composer, SizeModifiers.size(modifier, 10.0F));
                    RowPolicy storageRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, Alignments.centerVertically, composer, 48);
                    int storageRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues storageRowLocals = composer.currentLocalValues();
                    UiModifier storageRowMaterialized = ModifierMaterializer.materialize(composer, modifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, storageRowPolicy);
                    Updater.set(setLocals, composer, storageRowLocals);
                    KeyHashUpdater.update(storageRowKeyHash, composer, setKeyHash, composer, keyHashBlock);
                    Updater.set(setModifier, composer, storageRowMaterialized);
                    ImagePainter storageIcon = UiElements.painterResource(R.drawable.ic_24_widget_internal_dark, composer);
                    // Colors in this case come from the local colors value, read with consume each
                    // time they are needed.
                    LocalKey localColors = ThemeColorLocals.localColors;
                    IconViews.painterIcon(storageIcon, null, null, ((ThemeColors) composer.consume(localColors)).primary, composer, 56, 4);
                    Spacers.spacer(composer, SizeModifiers.size(modifier, 10.0F));
                    String storagePermission = StringResources.stringResource(R.string.storage_permissions, composer);
                    TextAppearance storageStyle = ThemeValues.labelStyle(composer);
                    Texts.text(storagePermission, null, ((ThemeColors) composer.consume(localColors)).primary, 0L, null, TextWeight.headingWeight, 0L, null, 0L, 0, false, 0, 0, storageStyle, composer, 1572864,
                            0, 131002);
                    // This closes the storage row. The rationale texts below are direct children
                    // of the column.
                    composer.end(true);
                    Spacers.spacer(composer, SizeModifiers.size(modifier, 10.0F));
                    String rationalePermission = StringResources.stringResource(R.string.main_permission_rationale, composer);
                    TextAppearance rationaleStyle = ThemeValues.bodyStyle(composer);
                    Texts.text(rationalePermission, null, ThemeColorHelpers.mutedColor((ThemeColors) composer.consume(localColors)), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, rationaleStyle, composer, 0,
                            0, 131066);
                    Spacers.spacer(composer, SizeModifiers.size(modifier, 10.0F));
                    String rationaleNotes = StringResources.stringResource(R.string.rationale_notes, composer);
                    TextAppearance notesStyle = ThemeValues.bodyStyle(composer);
                    Texts.text(rationaleNotes, null, ThemeColorHelpers.mutedColor((ThemeColors) composer.consume(localColors)), 0L, new TextSlant(1), null, 0L, null, 0L, 0, false, 0, 0, notesStyle,
                            composer, 0, 0, 131034);
                    // The button row adds 20 of top spacing after the notes.
                    UiModifier buttonsModifier = UiHelpers.sidePaddingDefault(fillWidth, 0.0F, 20.0F, 0.0F, 0.0F, 13);
                    // The same callbacks are passed here, with 1 selecting this screen's buttons.
                    ComposableBlock buttons = ComposeHelpers.composableLambda(1298540333, new ButtonsLambda(firstContent, secondContent, 1), composer);
                    UiElements.buttonRow(buttonsModifier, Arrangements.end, null, null, 0, 0, buttons, composer, 1572918);
                    // This closes the column, the only open node at this point.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                // The body is skipped under the same flag rule as case 0.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Passes 0 as the changed flags.
                    UiHelpers.screenContent(firstContent, secondContent, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) arg;
                // changedArg is ignored. The flags are always derived from 1, and no skip check
                // runs.
                UiHelpers.screen(firstContent, secondContent, composer, ComposeHelpers.updateChangedFlags(1));
                return unit;
            }
            case 4: {
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Delegates to the body under the same skip rule as case 2.
                    ScreenParts.body(firstContent, secondContent, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) arg;
                // As in case 3, changedArg is ignored and the call runs unconditionally.
                ScreenParts.screen(firstContent, secondContent, composer, ComposeHelpers.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
