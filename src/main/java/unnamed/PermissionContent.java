/*
 * Emits one of six Compose UIs, chosen by the index fixed at construction, each time the runtime
 * invokes it with a Composer and an int of change flags. Index 0 builds a consent screen: a box
 * holding a vertically scrolling column of header rows and three collapsible sections, a scrollbar
 * canvas tied to the same scroll state, and a button row drawn over the column. Index 1 builds a
 * permission rationale column that does not scroll and ends in its own button row. The other
 * indexes pass both stored callbacks to helper composables. Each inline layout node is opened,
 * filled through Updater and closed with endNode in strict nesting order.
 */
package unnamed;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import com.mellaren.partition.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PermissionContent implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke. 0 and 1 build screens inline, 2 and 4 delegate behind a skip
     * check, and 3 and every other value delegate without one.
     */
    public final int index;
    /**
     * Neither callback is called here. Both go unchanged, first then second, into ButtonsLambda or
     * into the helper composables.
     */
    public final Function0<Unit> firstContent;
    public final Function0<Unit> secondContent;

    // flags is not stored; only index selects the content
    public PermissionContent(Function0<Unit> firstContent, Function0<Unit> secondContent, int flags, int index) {
        this.index = index;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
    }

    public PermissionContent(Function0<Unit> firstContent, Function0<Unit> secondContent, int index) {
        this.index = index;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
    }

    /**
     * arg is cast to the Composer in every branch. changedArg is unboxed as an Integer only in
     * branches with a skip check, and branch 3 and the default ignore it.
     */
    @Override
    public final Object invoke(Object arg, Object changedArg) {
        // The arrangements and the Unit result are fetched once, before the switch, and the
        // branches that build rows and columns share them.
        int index = this.index;
        Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
        Arrangement.HorizontalOrVertical centerArrangement = Arrangement.INSTANCE.getCenter();
        Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
        Unit unit = Unit.INSTANCE;
        Function0<Unit> secondContent = this.secondContent;
        Function0<Unit> firstContent = this.firstContent;
        switch (index) {
            case 0: {
                // consent screen: scrolling column with collapsible sections, a scrollbar and the buttons
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                // The body is emitted unless the low two bits of changed equal 2 and the composer
                // allows skipping; in that case skipToGroupEnd reuses the last output. For
                // example, changed 2 or 6 with skipping on skips, while changed 0 or 1 always
                // emits.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The theme padding is read through the composer, so it follows the current
                    // theme. The box gets 10 and this value as its two symmetric paddings.
                    float padding = ThemeValues.padding(composer, 0);
                    Modifier modifier = Modifier.Companion;
                    Modifier boxModifier = UiHelpers.symmetricPadding(modifier, 10.0F, padding);
                    // Children stack at the box's top start, and false stops the box from passing
                    // its minimum constraints down to them.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    // The key hash, the locals and the materialized modifier are read before the
                    // node opens, so they describe this call site. They are written into the node
                    // just after it opens.
                    int boxKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // On the first composition getInserting is true and a new node is created.
                    // Later passes reuse the node already in the slot table. Each
                    // startReusableNode here is matched by an endNode after its children, and this
                    // box's endNode is the last call in the branch.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Each setter is fetched once and reused for every node in this branch.
                    // Updater.set applies it to the node just opened, and each node gets all four
                    // in the same order.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(setMeasurePolicy, composer, boxPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(setLocals, composer, boxLocals);
                    Integer boxKeyHashValue = boxKeyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Updater.set(setKeyHash, composer, boxKeyHashValue);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(setModifier, composer, boxMaterialized);
                    // The scroll position starts at 0 and is remembered across recompositions. The
                    // column's verticalScroll and the scrollbar canvas both use this same state,
                    // so the bar follows the column.
                    ScrollState scrollPosition = ScrollKt.rememberScrollState(0, composer, 0, 1);
                    // The column scrolls vertically and fills the box. Its fourth side padding is
                    // ten times the theme padding (a theme padding of 8 gives 80), and a further
                    // symmetric padding of 10 is added.
                    Modifier columnModifier = UiHelpers.symmetricPaddingDefault(UiHelpers.sidePaddingDefault(ScrollKt.verticalScroll(modifier, scrollPosition, true, null, false), 0.0F, 0.0F, 0.0F, ThemeValues.padding(composer, 0) * 10.0F, 7), 10.0F, 0.0F, 2)
                            .then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
                    // Children are placed from the top and aligned to the start edge.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, Alignment.Companion.getStart(), composer, 0);
                    // This reads the key hash again because the composer's position has moved into
                    // the box. Reusing the box's value would give the column the wrong identity.
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, columnPolicy);
                    Updater.set(setLocals, composer, columnLocals);
                    Updater.set(setKeyHash, composer, columnKeyHash);
                    Updater.set(setModifier, composer, columnMaterialized);
                    // This one full-width modifier is shared by the icon, title and consent rows
                    // and later by the button row's alignment modifier.
                    Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    Alignment.Vertical topAlignment = Alignment.Companion.getTop();
                    // The center arrangement puts the single child in the middle of the full-width
                    // row.
                    MeasurePolicy iconRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int iconRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap iconRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier iconRowMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, iconRowPolicy);
                    Updater.set(setLocals, composer, iconRowLocals);
                    Updater.set(setKeyHash, composer, iconRowKeyHash);
                    Updater.set(setModifier, composer, iconRowMaterialized);
                    // The launcher foreground image is drawn at size 72 with no content
                    // description.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.mipmap.ic_launcher_foreground, composer, 0), null, SizeModifiers.size(modifier, 72.0F), null, null, 0.0F, null,
                            composer, 0, 120);
                    // Closing the icon row here keeps the title row a sibling rather than a child.
                    // A missing endNode would nest every later row inside it.
                    composer.endNode();
                    MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int titleRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier titleRowMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, titleRowPolicy);
                    Updater.set(setLocals, composer, titleRowLocals);
                    Updater.set(setKeyHash, composer, titleRowKeyHash);
                    Updater.set(setModifier, composer, titleRowMaterialized);
                    // The app name uses the theme's title style with no explicit color (0L).
                    Texts.text(StringResources_androidKt.stringResource(R.string.app_name, composer, 0), Modifier.Companion, 0L, null, false, ThemeValues.titleStyle(composer, 0), composer, 0);
                    composer.endNode();
                    MeasurePolicy consentRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int consentRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap consentRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier consentRowMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, consentRowPolicy);
                    Updater.set(setLocals, composer, consentRowLocals);
                    Updater.set(setKeyHash, composer, consentRowKeyHash);
                    Updater.set(setModifier, composer, consentRowMaterialized);
                    String consent = StringResources_androidKt.stringResource(R.string.cl_user_data_consent, composer, 0);
                    TextStyle consentStyle = ThemeValues.bodyStyle(composer, 0);
                    // The consent text takes the muted color derived from the MaterialTheme
                    // colors.
                    Texts.text(consent, Modifier.Companion, ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0)), null, false, consentStyle, composer, 0);
                    composer.endNode();
                    // This divider sits between the header block and the first section, and every
                    // later section boundary uses the same modifier.
                    UiElements.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), composer, 0);
                    // permissions section, expanded by default
                    Object permissionsRemembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (permissionsRemembered == empty) {
                        permissionsRemembered = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(permissionsRemembered);
                    }
                    MutableState<Boolean> permissionsState = (MutableState<Boolean>) permissionsRemembered;
                    // Remembered slots are read by position. This read must follow the state's
                    // read in the same order on every pass, and making either one conditional
                    // would give one a value stored for the other.
                    Object permissionsToggle = composer.rememberedValue();
                    if (permissionsToggle == empty) {
                        // Built once from the section's state and kept, so the clickable modifier
                        // receives the same action object on every recomposition.
                        permissionsToggle = new StateAction(permissionsState, 6);
                        composer.updateRememberedValue(permissionsToggle);
                    }
                    // The whole header row is the click target, so tapping the icon, the label or
                    // the arrow runs the same action.
                    Modifier permissionsHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable((Function0<Unit>) permissionsToggle, modifier), 0.0F, ThemeValues.padding(composer, 0), 1);
                    Alignment.Vertical centerAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy permissionsHeaderPolicy = RowKt.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    // Reading getValue during composition subscribes this scope to the state. A
                    // change to the value recomposes the arrow and the section body.
                    State<Boolean> permissionsExpanded = permissionsState;
                    int permissionsHeaderKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap permissionsHeaderLocals = composer.getCurrentCompositionLocalMap();
                    Modifier permissionsHeaderMaterialized = ComposedModifierKt.materializeModifier(composer, permissionsHeaderModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, permissionsHeaderPolicy);
                    Updater.set(setLocals, composer, permissionsHeaderLocals);
                    Updater.set(setKeyHash, composer, permissionsHeaderKeyHash);
                    Updater.set(setModifier, composer, permissionsHeaderMaterialized);
                    // Header icons and labels use the primary color, and the rows and texts inside
                    // a section use the muted color.
                    IconViews.painterIcon(PainterResources_androidKt.painterResource(R.drawable.ic_24_permission, composer, 0), ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0)), composer, 0);
                    String permissions = StringResources_androidKt.stringResource(R.string.cl_permissions, composer, 0);
                    TextStyle permissionsStyle = ThemeValues.labelStyle(composer, 0);
                    long permissionsColor = ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0));
                    Texts.text(permissions, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), permissionsColor, null, false, permissionsStyle, composer, 0);
                    // The arrow points up while the section is expanded and down while it is
                    // collapsed.
                    IconViews.vectorIcon(((Boolean) permissionsExpanded.getValue()).booleanValue() ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.Filled.INSTANCE) : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), composer, 0);
                    composer.endNode();
                    // Both outcomes open a replace group, each with its own key. The collapsed
                    // branch opens an empty group so the composer can tell the branches apart and
                    // drop or rebuild the body when the value flips.
                    if ((Boolean) permissionsExpanded.getValue()) {
                        composer.startReplaceGroup(-1345823555);
                        MeasurePolicy storageRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                        int storageRowKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap storageRowLocals = composer.getCurrentCompositionLocalMap();
                        // The storage row carries no padding of its own, unlike the query row
                        // below it.
                        Modifier storageRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, storageRowPolicy);
                        Updater.set(setLocals, composer, storageRowLocals);
                        Updater.set(setKeyHash, composer, storageRowKeyHash);
                        Updater.set(setModifier, composer, storageRowMaterialized);
                        IconViews.painterIcon(PainterResources_androidKt.painterResource(R.drawable.ic_24_storage_permission, composer, 0), ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0)), composer, 0);
                        String storagePermission = StringResources_androidKt.stringResource(R.string.storage_all_files_permission, composer, 0);
                        TextStyle storageStyle = ThemeValues.labelStyle(composer, 0);
                        // One bold weight is shared by the storage and query permission labels.
                        FontWeight headingWeight = FontWeight.Companion.getBold();
                        // A weight of 1 with fill true makes the label take all the row width left
                        // after the icon, so long text wraps instead of pushing past the row.
                        Texts.text(storagePermission, RowScopeInstance.INSTANCE.weight(UiHelpers.sidePaddingDefault(modifier, 10.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F, true), 0L, headingWeight, false, storageStyle, composer, 0);
                        composer.endNode();
                        // The storage explanation is placed below its row as a column child, not
                        // inside the row.
                        String safety = StringResources_androidKt.stringResource(R.string.permission_safety1, composer, 0);
                        TextStyle safetyStyle = ThemeValues.bodyStyle(composer, 0);
                        long safetyColor = ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0));
                        Texts.text(safety, UiHelpers.sidePaddingDefault(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), safetyColor, null, false, safetyStyle, composer, 0);
                        // The theme padding separates the query row from the storage explanation
                        // above it.
                        Modifier queryRowModifier = UiHelpers.sidePaddingDefault(modifier, 0.0F, ThemeValues.padding(composer, 0), 0.0F, 0.0F, 13);
                        MeasurePolicy queryRowPolicy = RowKt.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                        int queryRowKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap queryRowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier queryRowMaterialized = ComposedModifierKt.materializeModifier(composer, queryRowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setMeasurePolicy, composer, queryRowPolicy);
                        Updater.set(setLocals, composer, queryRowLocals);
                        Updater.set(setKeyHash, composer, queryRowKeyHash);
                        Updater.set(setModifier, composer, queryRowMaterialized);
                        IconViews.painterIcon(PainterResources_androidKt.painterResource(R.drawable.ic_24_query_apps, composer, 0), ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0)), composer, 0);
                        String query = StringResources_androidKt.stringResource(R.string.query_installed_apps_permission, composer, 0);
                        TextStyle queryStyle = ThemeValues.labelStyle(composer, 0);
                        Texts.text(query, RowScopeInstance.INSTANCE.weight(UiHelpers.sidePaddingDefault(modifier, 10.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F, true), 0L, headingWeight, false, queryStyle, composer, 0);
                        composer.endNode();
                        String safety2 = StringResources_androidKt.stringResource(R.string.permission_safety2, composer, 0);
                        TextStyle safety2Style = ThemeValues.bodyStyle(composer, 0);
                        long safety2Color = ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0));
                        Texts.text(safety2, UiHelpers.sidePaddingDefault(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), safety2Color, null, false, safety2Style, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        // This group is empty and exists only so the collapsed state occupies its
                        // own keyed group.
                        composer.startReplaceGroup(-1344061081);
                        composer.endReplaceGroup();
                    }
                    // This divider separates the permissions section from the premium section.
                    UiElements.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), composer, 0);
                    // premium section, expanded by default
                    Object premiumRemembered = composer.rememberedValue();
                    if (premiumRemembered == empty) {
                        premiumRemembered = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(premiumRemembered);
                    }
                    MutableState<Boolean> premiumState = (MutableState<Boolean>) premiumRemembered;
                    Object premiumToggle = composer.rememberedValue();
                    if (premiumToggle == empty) {
                        premiumToggle = new StateAction(premiumState, 7);
                        composer.updateRememberedValue(premiumToggle);
                    }
                    Modifier premiumHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable((Function0<Unit>) premiumToggle, modifier), 0.0F, ThemeValues.padding(composer, 0), 1);
                    MeasurePolicy premiumHeaderPolicy = RowKt.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    State<Boolean> premiumExpanded = premiumState;
                    int premiumHeaderKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap premiumHeaderLocals = composer.getCurrentCompositionLocalMap();
                    Modifier premiumHeaderMaterialized = ComposedModifierKt.materializeModifier(composer, premiumHeaderModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, premiumHeaderPolicy);
                    Updater.set(setLocals, composer, premiumHeaderLocals);
                    Updater.set(setKeyHash, composer, premiumHeaderKeyHash);
                    Updater.set(setModifier, composer, premiumHeaderMaterialized);
                    IconViews.painterIcon(PainterResources_androidKt.painterResource(R.drawable.cl_24_premium, composer, 0), ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0)), composer, 0);
                    String premium = StringResources_androidKt.stringResource(R.string.cl_premium, composer, 0);
                    TextStyle premiumStyle = ThemeValues.labelStyle(composer, 0);
                    long premiumColor = ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0));
                    Texts.text(premium, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), premiumColor, null, false, premiumStyle, composer, 0);
                    IconViews.vectorIcon(((Boolean) premiumExpanded.getValue()).booleanValue() ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.Filled.INSTANCE) : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), composer, 0);
                    composer.endNode();
                    // Expanded, the section shows only its description text. Collapsed, it shows
                    // an empty group.
                    if ((Boolean) premiumExpanded.getValue()) {
                        composer.startReplaceGroup(-1343052031);
                        String premiumDescription = StringResources_androidKt.stringResource(R.string.premium_description, composer, 0);
                        TextStyle premiumDescriptionStyle = ThemeValues.bodyStyle(composer, 0);
                        Texts.text(premiumDescription, Modifier.Companion, ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0)), null, false, premiumDescriptionStyle, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1342874649);
                        composer.endReplaceGroup();
                    }
                    UiElements.divider(UiHelpers.sidePaddingDefault(modifier, 0.0F, 15.0F, 0.0F, 0.0F, 13), composer, 0);
                    // ads section, expanded by default
                    Object adsRemembered = composer.rememberedValue();
                    if (adsRemembered == empty) {
                        adsRemembered = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                        composer.updateRememberedValue(adsRemembered);
                    }
                    MutableState<Boolean> adsState = (MutableState<Boolean>) adsRemembered;
                    Object adsToggle = composer.rememberedValue();
                    if (adsToggle == empty) {
                        adsToggle = new StateAction(adsState, 8);
                        composer.updateRememberedValue(adsToggle);
                    }
                    Modifier adsHeaderModifier = UiHelpers.symmetricPaddingDefault(UiElements.clickable((Function0<Unit>) adsToggle, modifier), 0.0F, ThemeValues.padding(composer, 0), 1);
                    MeasurePolicy adsHeaderPolicy = RowKt.rowMeasurePolicy(startArrangement, centerAlignment, composer, 48);
                    int adsHeaderKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap adsHeaderLocals = composer.getCurrentCompositionLocalMap();
                    Modifier adsHeaderMaterialized = ComposedModifierKt.materializeModifier(composer, adsHeaderModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, adsHeaderPolicy);
                    Updater.set(setLocals, composer, adsHeaderLocals);
                    Updater.set(setKeyHash, composer, adsHeaderKeyHash);
                    Updater.set(setModifier, composer, adsHeaderMaterialized);
                    IconViews.painterIcon(PainterResources_androidKt.painterResource(R.drawable.ic_24_banner_ads, composer, 0), ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0)), composer, 0);
                    String ads = StringResources_androidKt.stringResource(R.string.ads, composer, 0);
                    TextStyle adsStyle = ThemeValues.labelStyle(composer, 0);
                    long adsColor = ThemeColorHelpers.primary(MaterialTheme.INSTANCE.getColors(composer, 0));
                    Texts.text(ads, UiHelpers.symmetricPaddingDefault(modifier, 5.0F, 0.0F, 2), adsColor, null, false, adsStyle, composer, 0);
                    // This reads the section's state directly instead of through a separate State
                    // variable. It is the same object, so the arrow and body react just as in the
                    // other sections.
                    IconViews.vectorIcon(((Boolean) adsState.getValue()).booleanValue() ? KeyboardArrowUpKt.getKeyboardArrowUp(Icons.Filled.INSTANCE) : KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), composer, 0);
                    composer.endNode();
                    if ((Boolean) adsState.getValue()) {
                        composer.startReplaceGroup(-1341951035);
                        String adsDescription = StringResources_androidKt.stringResource(R.string.ads_description, composer, 0);
                        TextStyle adsDescriptionStyle = ThemeValues.bodyStyle(composer, 0);
                        Texts.text(adsDescription, Modifier.Companion, ThemeColorHelpers.mutedColor(MaterialTheme.INSTANCE.getColors(composer, 0)), null, false, adsDescriptionStyle, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1341777497);
                        composer.endReplaceGroup();
                    }
                    // This closes the scrolling column. The scrollbar and the buttons that follow
                    // are box children, so they stay fixed while the column scrolls.
                    composer.endNode();
                    Alignment scrollbarAlignment = Alignment.Companion.getCenterEnd();
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // The scrollbar is 4 wide, spans the box's full height and sits at the box's
                    // center-end edge.
                    Modifier scrollbarModifier = SizeModifiers.width(boxScope.align(modifier, scrollbarAlignment), 4.0F).then(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F));
                    // changed is called on every pass, before the short-circuit check, because it
                    // records the scroll state in its own slot. Skipping it would shift the slots
                    // read after it.
                    boolean scrollChanged = composer.changed(scrollPosition);
                    Object scrollbarAdapter = composer.rememberedValue();
                    // The draw lambda is rebuilt only when the scroll state object differs from
                    // the previous pass or on first composition. Otherwise the remembered one is
                    // reused.
                    if (scrollChanged || scrollbarAdapter == empty) {
                        scrollbarAdapter = new ScrollbarLambda(scrollPosition, 0);
                        composer.updateRememberedValue(scrollbarAdapter);
                    }
                    CanvasKt.Canvas(scrollbarModifier, (Function1<DrawScope, Unit>) scrollbarAdapter, composer, 0);
                    // The button row is aligned to the bottom center of the box and spans its
                    // width, drawn over the bottom of the scrolling column.
                    Modifier buttonsModifier = boxScope.align(modifier, Alignment.Companion.getBottomCenter()).then(fillWidth);
                    long surfaceColor = ThemeColorHelpers.surface(MaterialTheme.INSTANCE.getColors(composer, 0));
                    CornerSize cornerRadius = Backgrounds.cornerSize(5.0F);
                    Shape defaultOutline = RectangleShapeKt.getRectangleShape();
                    // The background uses the surface color in a shape with equal corners of 5 on
                    // all four corners, and uniform theme padding is applied around the content.
                    Modifier buttonsBackground = UiHelpers.uniformPadding(Backgrounds.background(buttonsModifier, surfaceColor, new RoundedCornerShape(cornerRadius, cornerRadius, cornerRadius, cornerRadius)), ThemeValues.padding(composer, 0));
                    // The button content is wrapped in a remembered composable lambda under a
                    // fixed key. It receives both stored callbacks in construction order, with
                    // ButtonsLambda variant 0.
                    ComposableLambda buttons = ComposableLambdaKt.rememberComposableLambda(-271302134, true, new ButtonsLambda(firstContent, secondContent, 0), composer, 54);
                    // The buttons are laid out toward the end edge of the row.
                    UiElements.buttonRow(buttonsBackground, Arrangement.INSTANCE.getEnd(), (Function3) buttons, composer, 0);
                    // This closes the outer box, the last node opened in this branch.
                    composer.endNode();
                } else {
                    // In the skipped case nothing is emitted, and the earlier output stays in
                    // place.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // permission rationale screen
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // One full-width modifier serves the column, the icon and title rows, and the
                    // base of the button padding.
                    Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
                    // The column fills the width with uniform padding of 20 and has no scroll, so
                    // content taller than the available space is not scrollable here.
                    Modifier columnModifier = UiHelpers.uniformPadding(fillWidth, 20.0F);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, Alignment.Companion.getStart(), composer, 0);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    // This branch opens its outermost node with the same create-or-reuse and
                    // Updater steps as the consent screen. Its endNode is the last call in the
                    // branch.
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updater.set(setMeasurePolicy, composer, columnPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updater.set(setLocals, composer, columnLocals);
                    Integer columnKeyHashValue = columnKeyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Updater.set(setKeyHash, composer, columnKeyHashValue);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    Updater.set(setModifier, composer, columnMaterialized);
                    Alignment.Vertical topAlignment = Alignment.Companion.getTop();
                    MeasurePolicy iconRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int iconRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap iconRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier iconRowMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, iconRowPolicy);
                    Updater.set(setLocals, composer, iconRowLocals);
                    Updater.set(setKeyHash, composer, iconRowKeyHash);
                    Updater.set(setModifier, composer, iconRowMaterialized);
                    Painter launcherIcon = PainterResources_androidKt.painterResource(R.mipmap.ic_launcher_foreground, composer, 0);
                    Modifier modifier = Modifier.Companion;
                    // The launcher foreground image is drawn at size 72 with no content
                    // description, the same as on the consent screen.
                    ImageKt.Image(launcherIcon, null, SizeModifiers.size(modifier, 72.0F), null, null, 0.0F, null, composer, 0, 120);
                    composer.endNode();
                    MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6);
                    int titleRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier titleRowMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, titleRowPolicy);
                    Updater.set(setLocals, composer, titleRowLocals);
                    Updater.set(setKeyHash, composer, titleRowKeyHash);
                    Updater.set(setModifier, composer, titleRowMaterialized);
                    Texts.text(StringResources_androidKt.stringResource(R.string.app_permissions, composer, 0), Modifier.Companion, 0L, null, false, ThemeValues.titleStyle(composer, 0), composer, 0);
                    composer.endNode();
                    // Spacers of size 10 separate the title, the storage row, the rationale text
                    // and the notes.
                    SpacerKt.Spacer(SizeModifiers.size(modifier, 10.0F), composer, 0);
                    // The storage row starts at the start edge and centers its icon and label
                    // vertically.
                    MeasurePolicy storageRowPolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                    int storageRowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap storageRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier storageRowMaterialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(setMeasurePolicy, composer, storageRowPolicy);
                    Updater.set(setLocals, composer, storageRowLocals);
                    Updater.set(setKeyHash, composer, storageRowKeyHash);
                    Updater.set(setModifier, composer, storageRowMaterialized);
                    Painter storageIcon = PainterResources_androidKt.painterResource(R.drawable.ic_24_widget_internal_dark, composer, 0);
                    // Colors here are read straight from the LocalColors composition local rather
                    // than through MaterialTheme. Every consume call reads the current provided
                    // value.
                    ProvidableCompositionLocal<Colors> localColors = ColorsKt.getLocalColors();
                    IconViews.painterIcon(storageIcon, ThemeColorHelpers.primary(composer.consume(localColors)), composer, 0);
                    SpacerKt.Spacer(SizeModifiers.size(modifier, 10.0F), composer, 0);
                    String storagePermission = StringResources_androidKt.stringResource(R.string.storage_permissions, composer, 0);
                    TextStyle storageStyle = ThemeValues.labelStyle(composer, 0);
                    // The storage label uses the primary color and bold weight, and takes no
                    // weight, so it is only as wide as its text.
                    Texts.text(storagePermission, Modifier.Companion, ThemeColorHelpers.primary(composer.consume(localColors)), FontWeight.Companion.getBold(), false, storageStyle, composer, 0);
                    composer.endNode();
                    SpacerKt.Spacer(SizeModifiers.size(modifier, 10.0F), composer, 0);
                    String rationalePermission = StringResources_androidKt.stringResource(R.string.main_permission_rationale, composer, 0);
                    TextStyle rationaleStyle = ThemeValues.bodyStyle(composer, 0);
                    Texts.text(rationalePermission, Modifier.Companion, ThemeColorHelpers.mutedColor(composer.consume(localColors)), null, false, rationaleStyle, composer, 0);
                    SpacerKt.Spacer(SizeModifiers.size(modifier, 10.0F), composer, 0);
                    String rationaleNotes = StringResources_androidKt.stringResource(R.string.rationale_notes, composer, 0);
                    TextStyle notesStyle = ThemeValues.bodyStyle(composer, 0);
                    Texts.text(rationaleNotes, Modifier.Companion, ThemeColorHelpers.mutedColor(composer.consume(localColors)), null, true, notesStyle, composer, 0);
                    // The button row's padding keeps it apart from the notes text above.
                    Modifier buttonsModifier = UiHelpers.sidePaddingDefault(fillWidth, 0.0F, 20.0F, 0.0F, 0.0F, 13);
                    // The second button variant wraps the same callbacks under its own remember
                    // key, so its remembered lambda is separate from the consent screen's.
                    ComposableLambda buttons = ComposableLambdaKt.rememberComposableLambda(1298540333, true, new ButtonsLambda(firstContent, secondContent, 1), composer, 54);
                    UiElements.buttonRow(buttonsModifier, Arrangement.INSTANCE.getEnd(), (Function3) buttons, composer, 0);
                    // This closes the column; nothing is emitted after it.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // This delegates both callbacks to UiHelpers.screenContent with change flags 0, unless
            // the skip check allows skipping.
            case 2: {
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    UiHelpers.screenContent(firstContent, secondContent, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // changedArg is ignored and the flags passed are derived from 1 through
            // updateChangedFlags, the form Compose uses when a recompose scope invokes a
            // composable again. There is no skip check.
            case 3: {
                Composer composer = (Composer) arg;
                UiHelpers.screen(firstContent, secondContent, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            // This delegates to ScreenParts.body under the same skip rule as index 2.
            case 4: {
                Composer composer = (Composer) arg;
                int changed = (Integer) changedArg;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    ScreenParts.body(firstContent, secondContent, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Every index from 5 up, and any negative one, lands here. It calls ScreenParts.screen
            // with flags derived from 1, the same as index 3.
            default: {
                Composer composer = (Composer) arg;
                ScreenParts.screen(firstContent, secondContent, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
