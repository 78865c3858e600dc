package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellaren.partition.R;

/**
 * Runs one of three builders chosen by kind. The untyped arguments must match the types that case
 * casts them to.
 */
public final class WidgetViewBinderFactory implements ViewInflater {
   public final int kind;
   public WidgetViewBinderFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object inflate(Object first, Object second, Object third) {
      int kind = this.kind;
      switch (kind) {
         case 0: {
            DialogState scope = (DialogState)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            // Throws NullPointerException if the scope is null.
            scope.getClass();
            // The second argument is false only when changed & 17 equals 16. For example, 16 gives
            // false, while 0 or 17 gives true.
            if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
               // Arguments are positional, so keep their order aligned with SnackbarHelper.show.
               SnackbarHelper.show(
                  PrefsUtil.getString(R.string.cl_ok, composer),
                  null,
                  0L,
                  0L,
                  null,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  SnackbarDefaults.colors(composer),
                  composer,
                  0,
                  0,
                  131070
               );
            } else {
               // Nothing needs running, so the group's earlier output is kept.
               composer.skipCurrentGroup();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            LayoutInflater inflater = (LayoutInflater)first;
            ViewGroup parent = (ViewGroup)second;
            boolean attachToParent = (Boolean)third;
            // Null inflater or parent fails here with NullPointerException.
            inflater.getClass();
            parent.getClass();
            // Inflates without attaching and adds the view by hand only when asked. The returned
            // view is then the inflated root, not the parent.
            View view = inflater.inflate(R.layout.widget_circular, parent, false);
            if (attachToParent) {
               parent.addView(view);
            }

            // The layout root must be a RelativeLayout, or this cast throws.
            RelativeLayout root = (RelativeLayout)view;
            // missingId always holds the last looked-up ID, so the failure names the first absent
            // view. iv_blinker is only checked, not kept in the binding.
            int missingId = R.id.iv_blinker;
            if ((ImageView)ComposeHelpers.findChildViewById(view, missingId) != null) {
               missingId = R.id.widget_background;
               ImageView background = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
               if (background != null) {
                  missingId = R.id.widget_icon;
                  ImageView icon = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                  if (icon != null) {
                     missingId = R.id.widget_level;
                     ImageView level = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                     if (level != null) {
                        missingId = R.id.widget_text;
                        TextView text = (TextView)ComposeHelpers.findChildViewById(view, missingId);
                        if (text != null) {
                           missingId = R.id.widget_units;
                           TextView units = (TextView)ComposeHelpers.findChildViewById(view, missingId);
                           if (units != null) {
                              return new WidgetCircularBinding(root, background, icon, level, text, units);
                           }
                        }
                     }
                  }
               }
            }

            // Reached only when a lookup returned null.
            Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
         }
         default: {
            LayoutInflater inflater = (LayoutInflater)first;
            ViewGroup parent = (ViewGroup)second;
            boolean attachToParent = (Boolean)third;
            inflater.getClass();
            parent.getClass();
            // Same inflate-then-attach order as the circular widget.
            View view = inflater.inflate(R.layout.widget_bar, parent, false);
            if (attachToParent) {
               parent.addView(view);
            }

            int missingId = R.id.internal_bar;
            ImageView internalBar = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
            if (internalBar != null) {
               missingId = R.id.internal_desc;
               TextView internalDesc = (TextView)ComposeHelpers.findChildViewById(view, missingId);
               if (internalDesc != null) {
                  missingId = R.id.internal_holder;
                  // internal_holder is only checked for presence and is not stored.
                  if ((LinearLayout)ComposeHelpers.findChildViewById(view, missingId) != null) {
                     missingId = R.id.internal_icon;
                     ImageView internalIcon = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                     if (internalIcon != null) {
                        missingId = R.id.internal_size;
                        TextView internalSize = (TextView)ComposeHelpers.findChildViewById(view, missingId);
                        if (internalSize != null) {
                           missingId = R.id.iv_blinker;
                           ImageView blinker = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                           if (blinker != null) {
                              missingId = R.id.sdcard_bar;
                              ImageView sdcardBar = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                              if (sdcardBar != null) {
                                 missingId = R.id.sdcard_desc;
                                 TextView sdcardDesc = (TextView)ComposeHelpers.findChildViewById(view, missingId);
                                 if (sdcardDesc != null) {
                                    missingId = R.id.sdcard_holder;
                                    LinearLayout sdcardHolder = (LinearLayout)ComposeHelpers.findChildViewById(view, missingId);
                                    if (sdcardHolder != null) {
                                       missingId = R.id.sdcard_icon;
                                       ImageView sdcardIcon = (ImageView)ComposeHelpers.findChildViewById(view, missingId);
                                       if (sdcardIcon != null) {
                                          missingId = R.id.sdcard_size;
                                          TextView sdcardSize = (TextView)ComposeHelpers.findChildViewById(view, missingId);
                                          if (sdcardSize != null) {
                                             // The root is passed twice, as the first and the last
                                             // binding argument.
                                             LinearLayout root = (LinearLayout)view;
                                             return new WidgetBarBinding(
                                                root,
                                                internalBar,
                                                internalDesc,
                                                internalIcon,
                                                internalSize,
                                                blinker,
                                                sdcardBar,
                                                sdcardDesc,
                                                sdcardHolder,
                                                sdcardIcon,
                                                sdcardSize,
                                                root
                                             );
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            // Reached only when one of the ten lookups returned null.
            Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
         }
      }
   }
}
