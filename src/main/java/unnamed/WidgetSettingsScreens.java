package unnamed;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class WidgetSettingsScreens {
    /**
     * Supplied by WidgetSettingsRoute through LocalWidgetSettingsViewModel.a and f20.c, and read
     * back by LaunchBillingEffect, WidgetSettingsSections and PremiumFeatureList, so those three
     * only see the view model when called inside that route's content.
     */
    public static final d60 LocalWidgetSettingsViewModel
            = new d60(new DefaultValueFactory(19));

    /**
     * Sets up an activity observer and a billing effect for config. Nothing is drawn; the body
     * exists only for these side effects.
     */
    public static final void LaunchBillingEffect(WidgetConfig config, e51 $composer, int $changed) {
        $composer.Y(254769113);
        int $dirty = $changed;
        if ($composer.f(config)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        // Worked value: with $changed 0 and config reported unchanged, $dirty is 2, so ($dirty &
        // 3) != 2 is false; with config changed, $dirty is 4 and the test is true.
        if ($composer.O($dirty & 1, ($dirty & 3) != 2)) {
            MainActivity activity = (MainActivity) $composer.j(zu.a);
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.j(LocalWidgetSettingsViewModel);

            boolean activityChanged = $composer.h(activity);
            Object observer = $composer.L();
            m empty = j50.a;
            // The observer is rebuilt only when the activity differs or nothing is stored yet;
            // otherwise the stored instance is handed to j74.b again.
            if (activityChanged || observer == empty) {
                observer = new PermissionActionHandler(activity, 11);
                $composer.h0(observer);
            }
            j74.b(6, (x31) observer, $composer);

            // The key is the constant TRUE, so it is the same on every call.
            Boolean effectKey = Boolean.TRUE;
            boolean changedActivity = $composer.h(activity);
            boolean changedViewModel = $composer.h(viewModel);
            // True only when the config bit 4 is set and bits 2 and 8 are clear: $changed 0 with
            // config changed gives $dirty 4, so this is 4.
            boolean changedConfig = ($dirty & 0xe) == 4;
            Object effect = $composer.L();
            // Any one of activity, view model or config changing replaces the stored
            // LaunchBillingSuspend; it captures all three, so a stale copy would keep old values.
            if (changedActivity | changedViewModel | changedConfig || effect == empty) {
                LaunchBillingSuspend newEffect = new LaunchBillingSuspend(activity, viewModel, config, null, 3);
                $composer.h0(newEffect);
                effect = newEffect;
            }
            m44.e((m41) effect, $composer, effectKey);
        } else {
            $com.mellaren.partition.R();
        }
        // The stored block gets the caller's original $changed, not $dirty.
        sm2 scope = $composer.r();
        if (scope != null) {
            scope.d = new ComposeBlock($changed, 17, config);
        }
    }

    /**
     * Lays out jg.b with an activity-bound action and a view-model-bound action; the view model
     * comes from the caller, not from the local.
     */
    public static final void WidgetScaffold(WidgetSettingsViewModel viewModel, e51 $composer, int $changed) {
        $composer.Y(-242449540);
        int $dirty = $changed;
        if ($composer.f(viewModel)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if ($composer.O($dirty & 1, ($dirty & 3) != 2)) {
            MainActivity activity = (MainActivity) $composer.j(zu.a);
            jg.b(b14.e, null,
                    qz3.L(-1001928254, new ActivityAction(activity, 4, (byte) 0), $composer),
                    qz3.L(2083525419, new ViewModelAction(6, viewModel), $composer),
                    0.0F, null, null, $composer, 3462);
        } else {
            $com.mellaren.partition.R();
        }
        sm2 scope = $composer.r();
        if (scope != null) {
            scope.d = new WidgetScaffoldBlock(viewModel, $changed);
        }
    }

    /**
     * Obtains the WidgetSettingsViewModel for the nearest store owner and provides it to the
     * content through LocalWidgetSettingsViewModel.
     */
    public static final void WidgetSettingsRoute(WidgetConfig config, ya2 padding,
                                                 e51 $composer, int $changed) {
        $composer.Y(-1408287119);
        int $dirty = $changed;
        if ($composer.f(config)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if ($composer.f(padding)) {
            $dirty |= 32;
        } else {
            $dirty |= 16;
        }
        // 0x13 keeps bits 1, 2 and 16. With $changed 0 and neither argument changed, $dirty is 2 |
        // 16 = 18, the test is false and the else branch runs.
        if ($composer.O($dirty & 1, ($dirty & 0x13) != 18)) {
            ls3 owner = qr1.a($composer);
            // With no owner the message goes to c.n and the method returns before the scope block
            // is stored.
            if (owner == null) {
                c.n("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            o81 factory = j74.l(owner, $composer);
            // Extras come from the owner only when it is a u71; any other owner gets jd0.b.
            ld0 extras = owner instanceof u71 ? ((u71) owner).f() : jd0.b;
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) w23.e(
                    on2.a(WidgetSettingsViewModel.class), owner, factory, extras, $composer
            );
            f20.c(LocalWidgetSettingsViewModel.a(viewModel),
                    qz3.L(-113311311, new ComposeLambdaAction(viewModel, padding, config, 8), $composer),
                    $composer, 56);
        } else {
            $com.mellaren.partition.R();
        }
        sm2 scope = $composer.r();
        if (scope != null) {
            scope.d = new WidgetRouteBlock($changed, 22, config, padding);
        }
    }

    /**
     * Builds the whole settings page for settings, padding around an outer box that holds a
     * scrolling column, with PremiumFeatureList drawn after the column.
     */
    public static final void WidgetSettingsSections(WidgetSettings settings, ya2 padding,
                                                    e51 $composer, int $changed) {
        $composer.Y(-1528707184);
        int $dirty = $changed;
        if ($composer.h(settings)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        // Padding is only checked when the caller left both bits of 0x30 clear; otherwise the
        // caller's padding bits stay as passed.
        if (($changed & 0x30) == 0) {
            if ($composer.f(padding)) {
                $dirty |= 32;
            } else {
                $dirty |= 16;
            }
        }
        if ($composer.O($dirty & 1, ($dirty & 0x13) != 18)) {
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.j(LocalWidgetSettingsViewModel);
            int theme = settings.theme;
            int circularSize = settings.circularSize;
            int barSize = settings.barSize;
            WidgetConfig config = settings.config;
            String bgTitle;
            // Theme 0 picks dark and 1 picks light; every other value, including negatives, falls
            // to transparent.
            switch (theme) {
                case 0:
                    $composer.W(-208783147);
                    bgTitle = zy2.n(R.string.dark_widgets, $composer);
                    $composer.p(false);
                    break;
                case 1:
                    $composer.W(-208781194);
                    bgTitle = zy2.n(R.string.light_widgets, $composer);
                    $composer.p(false);
                    break;
                default:
                    $composer.W(-208779428);
                    bgTitle = zy2.n(R.string.transparent_widgets, $composer);
                    $composer.p(false);
                    break;
            }

            // Outer box holding the scrolling column and the premium overlay
            vx1 modifier = hc0.K(k33.c, padding);
            wq topStart = r61.h;
            tv1 boxPolicy = ns.d(topStart, false);
            int compositeHash = Long.hashCode($composer.T);
            fd2 localMap = $composer.l();
            vx1 composedModifier = j74.y($composer, modifier);
            a60 nodeFactory = c50.b;
            // Every node here follows the same order: create or reuse, then policy, local map,
            // hash, init and modifier. The column and the row repeat it with their own values.
            $composer.a0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.k0();
            }
            xd policySetter = c50.f;
            b43.j(policySetter, $composer, boxPolicy);
            xd localMapSetter = c50.e;
            b43.j(localMapSetter, $composer, localMap);
            Integer hashKey = compositeHash;
            xd hashSetter = c50.g;
            b43.j(hashSetter, $composer, hashKey);
            l8 nodeInit = c50.h;
            b43.i($composer, nodeInit);
            xd modifierSetter = c50.d;
            b43.j(modifierSetter, $composer, composedModifier);

            // The same spacing pads the column, and t03.i also sizes the vertical padding of each
            // divider below.
            float sectionSpacing = t03.i($composer);
            sx1 baseModifier = sx1.a;
            vx1 columnModifier = ue1.X(hc0.L(baseModifier, sectionSpacing).f(k33.b), ue1.P($composer));
            i10 columnPolicy = g10.a(xh.c, r61.t, $composer, 0);
            int columnCompositeHash = Long.hashCode($composer.T);
            fd2 columnLocalMap = $composer.l();
            vx1 columnComposedModifier = j74.y($composer, columnModifier);
            $composer.a0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.k0();
            }
            b43.j(policySetter, $composer, columnPolicy);
            b43.j(localMapSetter, $composer, columnLocalMap);
            s92.s(columnCompositeHash, $composer, hashSetter, $composer, nodeInit);
            b43.j(modifierSetter, $composer, columnComposedModifier);

            f9.g(zy2.n(R.string.cl_whats_in_premium, $composer), $composer, 0);

            String description = zy2.n(R.string.premium_description, $composer);
            c83 contentColorLocal = z00.a;
            long descColor = t00.b((x00) $composer.j(contentColorLocal));
            ai3 descStyle = t03.h($composer);
            jh3.b(description, hc0.P(baseModifier, 10.0F, 0.0F, 0.0F, 0.0F, 14), descColor, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, descStyle, $composer, 48, 0, 131064);

            qz3.g(hc0.N(baseModifier, 0.0F, t03.i($composer), 1), 0.0F, 0L, $composer, 0, 6);

            f9.g(zy2.n(R.string.cl_purchase_options, $composer), $composer, 0);

            MainActivity activity = (MainActivity) $composer.j(zu.a);

            // The subscription button shows when type is "subs", or when subscriptions are enabled
            // and type is not "inapp". With type "inapp" and both enabled, only the in-app button
            // appears.
            boolean isSubs = sg1.h(config.type, "subs");
            m empty = j50.a;
            if (isSubs || config.subsEnabled && !sg1.h(config.type, "inapp")) {
                $composer.W(-669349170);
                boolean isActive = sg1.h(config.type, "subs");
                String subsTitle = config.subsTitle;
                // A missing title becomes an empty string rather than null.
                if (subsTitle == null) {
                    subsTitle = "";
                }
                vx1 btnModifier = hc0.L(baseModifier, t03.k($composer));
                boolean stateChanged = $composer.g(isActive) | $composer.h(activity);
                Object callback = $composer.L();
                if (stateChanged || callback == empty) {
                    callback = new PurchaseCallback(isActive, activity, 0);
                    $composer.h0(callback);
                }
                qz3.n(isActive, subsTitle, btnModifier, (x31) callback, $composer, 0);
                $composer.p(false);
            } else {
                $composer.W(-668887890);
                $composer.p(false);
            }

            // Mirrors the subscription rule with "inapp" and "subs" swapped; the button is marked
            // active only when type is exactly "inapp".
            if (sg1.h(config.type, "inapp") || config.inAppEnabled && !sg1.h(config.type, "subs")) {
                $composer.W(-668689490);
                boolean isActive = sg1.h(config.type, "inapp");
                String inAppTitle = config.inAppTitle;
                if (inAppTitle == null) {
                    inAppTitle = "";
                }
                vx1 btnModifier = hc0.L(baseModifier, t03.k($composer));
                boolean stateChanged = $composer.g(isActive) | $composer.h(activity);
                Object callback = $composer.L();
                if (stateChanged || callback == empty) {
                    callback = new PurchaseCallback(isActive, activity, 1);
                    $composer.h0(callback);
                }
                qz3.i(isActive, inAppTitle, btnModifier, (x31) callback, $composer, 0);
                $composer.p(false);
            } else {
                $composer.W(-668228210);
                $composer.p(false);
            }

            qz3.g(hc0.N(baseModifier, 0.0F, t03.i($composer), 1), 0.0F, 0L, $composer, 0, 6);

            f9.g(zy2.n(R.string.widget_options, $composer), $composer, 0);

            tv1 rowPolicy = ns.d(topStart, false);
            int rowCompositeHash = Long.hashCode($composer.T);
            fd2 rowLocalMap = $composer.l();
            vx1 rowComposedModifier = j74.y($composer, baseModifier);
            $composer.a0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.k0();
            }
            b43.j(policySetter, $composer, rowPolicy);
            b43.j(localMapSetter, $composer, rowLocalMap);
            s92.s(rowCompositeHash, $composer, hashSetter, $composer, nodeInit);
            b43.j(modifierSetter, $composer, rowComposedModifier);

            // The dialog flag starts FALSE and is created once; both callbacks below capture this
            // same object, so they are also created once with no change check.
            Object showDialogState = $composer.L();
            if (showDialogState == empty) {
                showDialogState = h53.h(Boolean.FALSE);
                $composer.h0(showDialogState);
            }
            q02 showDialog = (q02) showDialogState;

            Object showCallback = $composer.L();
            if (showCallback == empty) {
                showCallback = new StateCallback(showDialog, 14);
                $composer.h0(showCallback);
            }

            e14.e((x31) showCallback, null, false, null, null, null, null,
                    qz3.L(265304348, new TitleComposable(1, bgTitle), $composer), $composer, 805306374, 510);

            // Read on every pass, so toggling showDialog through either callback shows or hides
            // the dialog.
            boolean dialogVisible = (Boolean) showDialog.getValue();
            Object dismissCallback = $composer.L();
            if (dismissCallback == empty) {
                dismissCallback = new StateCallback(showDialog, 15);
                $composer.h0(dismissCallback);
            }

            fb.a(dialogVisible, (x31) dismissCallback, null, 0L, null, null, null, 0L, 0.0F,
                    qz3.L(-1161949367, new SwitchComposable(3, viewModel, showDialog), $composer), $composer, 48);

            $composer.p(true);

            String darkLightTitle = zy2.n(R.string.dark_light_or_transparent_widgets, $composer);
            ai3 hintStyle = t03.l($composer);
            long hintColor = t00.b((x00) $composer.j(contentColorLocal));
            jh3.b(darkLightTitle, hc0.P(baseModifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), hintColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, hintStyle, $composer, 48, 0, 131064);

            // Built once: three entries whose ids 0, 1 and 2 are the only size values the lookups
            // below can match.
            Object sizeListObj = $composer.L();
            if (sizeListObj == empty) {
                ArrayList list = new ArrayList(3);
                sizeListObj = list;
                for (int i = 0; i < 3; i++) {
                    ib2 size;
                    switch (i) {
                        case 0:
                            size = new ib2(new ResourceText(R.string.small), 0);
                            break;
                        case 1:
                            size = new ib2(new ResourceText(R.string.medium), 1);
                            break;
                        default:
                            size = new ib2(new ResourceText(R.string.large), 2);
                            break;
                    }
                    list.add(size);
                }
                $composer.h0(sizeListObj);
            }
            List sizeList = (List) sizeListObj;

            qz3.g(hc0.N(baseModifier, 0.0F, t03.i($composer), 1), 0.0F, 0L, $composer, 0, 6);

            f9.g(zy2.n(R.string.previews, $composer), $composer, 0);

            String barTitle = zy2.n(R.string.bar_widget, $composer);
            ai3 barStyle = t03.g($composer);
            long barColor = t00.b((x00) $composer.j(z00.a));
            jh3.b(barTitle, null, barColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, barStyle, $composer, 0, 0,
                    131066);

            qz3.a(theme, barSize, $composer, 0);

            fb2 sizeIcon = e84.D(R.drawable.ic_24_text_size, $composer);
            String barSizeTitle = zy2.n(R.string.bar_widget_size, $composer);

            String barSizeLabel = null;
            // A barSize outside 0 to 2 matches no entry and leaves the label null.
            for (Object item : sizeList) {
                ib2 pair = (ib2) item;
                if (((Number) pair.g).intValue() == barSize) {
                    barSizeLabel = f9.t((UiText) pair.f, $composer);
                    break;
                }
            }
            // On no match the message goes to k22.j and the method returns, so the remaining
            // sections, the closing calls and the scope block are skipped.
            if (barSizeLabel == null) {
                k22.j("Collection contains no element matching the predicate.");
                return;
            }

            // Rebuilt only when the view model differs; index 0 marks the bar size callback, index
            // 1 further down the circular one.
            boolean barSizeChanged = $composer.h(viewModel);
            Object barSizeCallback = $composer.L();
            if (barSizeChanged || barSizeCallback == empty) {
                barSizeCallback = new SizeSelectCallback(viewModel, 0);
                $composer.h0(barSizeCallback);
            }

            qz3.j(barSize, sizeList, sizeIcon, barSizeTitle, barSizeLabel, (i41) barSizeCallback, $composer, 4102);

            // Circular style, theme and size all come from the same settings snapshot as the bar
            // preview.
            qz3.b(settings.circularStyle, theme, circularSize, $composer, 0);

            fb2 circularIcon = e84.D(R.drawable.ic_24_text_size, $composer);
            String circularSizeTitle = zy2.n(R.string.circular_widget_size, $composer);

            // Same lookup as the bar size: a circularSize outside 0 to 2 leads to the same early
            // return.
            String circularSizeLabel = null;
            for (Object item : sizeList) {
                ib2 pair = (ib2) item;
                if (((Number) pair.g).intValue() == circularSize) {
                    circularSizeLabel = f9.t((UiText) pair.f, $composer);
                    break;
                }
            }
            if (circularSizeLabel == null) {
                k22.j("Collection contains no element matching the predicate.");
                return;
            }

            boolean circularSizeChanged = $composer.h(viewModel);
            Object circularSizeCallback = $composer.L();
            if (circularSizeChanged || circularSizeCallback == empty) {
                circularSizeCallback = new SizeSelectCallback(viewModel, 1);
                $composer.h0(circularSizeCallback);
            }

            qz3.j(circularSize, sizeList, circularIcon, circularSizeTitle, circularSizeLabel,
                    (i41) circularSizeCallback, $composer, 4102);

            qz3.g(hc0.N(baseModifier, 0.0F, t03.i($composer), 1), 0.0F, 0L, $composer, 0, 6);

            f9.g(zy2.n(R.string.howto, $composer), $composer, 0);

            // This toggle callback uses index 1; the how-to content callback below uses index 2 on
            // the same view model.
            boolean toggleHowToChanged = $composer.h(viewModel);
            Object toggleHowToCallback = $composer.L();
            if (toggleHowToChanged || toggleHowToCallback == empty) {
                toggleHowToCallback = new ViewModelCallback(viewModel, 1);
                $composer.h0(toggleHowToCallback);
            }

            e14.e((x31) toggleHowToCallback, null, false, null, null, null, null, b14.d, $composer, 805306368, 510);

            // The how-to content exists only while settings.showHowTo is true.
            if (settings.showHowTo) {
                $composer.W(-663965617);
                boolean howToChanged = $composer.h(viewModel);
                Object howToCallback2 = $composer.L();
                if (howToChanged || howToCallback2 == empty) {
                    howToCallback2 = new ViewModelCallback(viewModel, 2);
                    $composer.h0(howToCallback2);
                }
                qz3.h(0, (x31) howToCallback2, $composer);
                $composer.p(false);
            } else {
                $composer.W(-663874322);
                $composer.p(false);
            }

            String devMsgTitle = zy2.n(R.string.cl_dev_msg, $composer);
            ai3 devStyle = t03.l($composer);
            long devColor = r00.c;
            jh3.b(devMsgTitle,
                    hc0.L(d14.j(hc0.P(baseModifier, 0.0F, 20.0F, 0.0F, 0.0F, 13), ue1.e(4294965700L), f20.i),
                            t03.k($composer)),
                    devColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, devStyle, $composer, 384, 0, 131064);

            // Closes the column; the following call closes the outer box after PremiumFeatureList,
            // so the list sits in the box above the column.
            $composer.p(true);

            // Only the settings bits of $dirty (mask 0xe) go forward; for example $dirty 0x24
            // passes 4.
            PremiumFeatureList(settings, $composer, $dirty & 0xe);

            $composer.p(true);
        } else {
            $com.mellaren.partition.R();
        }
        sm2 scope = $composer.r();
        if (scope != null) {
            scope.d = new WidgetSectionsBlock($changed, 6, settings, padding);
        }
    }

    /**
     * Draws a single-item premium list when settings.showPremium is true, and nothing otherwise.
     */
    public static final void PremiumFeatureList(WidgetSettings settings, e51 $composer,
                                                int $changed) {
        $composer.Y(1586239606);
        int $dirty = $changed;
        if ($composer.h(settings)) {
            $dirty |= 4;
        } else {
            $dirty |= 2;
        }
        if ($composer.O($dirty & 1, ($dirty & 3) != 2)) {
            WidgetSettingsViewModel viewModel = (WidgetSettingsViewModel) $composer.j(LocalWidgetSettingsViewModel);
            if (settings.showPremium) {
                $composer.W(-1860957084);

                vx1 modifier = hc0.L(k33.a, 10.0F);
                // The list holds one item: a bullet icon paired with the place_prem text.
                List items = n00.L(new ib2(
                        e84.D(R.drawable.ic_24_bullet, $composer),
                        zy2.n(R.string.place_prem, $composer)
                ));

                boolean changedViewModel = $composer.h(viewModel);
                Object toggleCallback = $composer.L();
                // The toggle callback uses index 0 and is rebuilt only when the view model
                // differs.
                if (changedViewModel || toggleCallback == j50.a) {
                    toggleCallback = new ViewModelCallback(viewModel, 0);
                    $composer.h0(toggleCallback);
                }

                f9.o(modifier, false, items, (x31) toggleCallback, $composer, 566);

                $composer.p(false);
            } else {
                $composer.W(-1860672628);
                $composer.p(false);
            }
        } else {
            $com.mellaren.partition.R();
        }
        sm2 scope = $composer.r();
        if (scope != null) {
            scope.d = new ComposeBlock($changed, 18, settings);
        }
    }
}
