/*
 * Three-argument function whose kind picks one of three unrelated jobs, each casting the untyped
 * arguments to the types it needs. Kind 0 is Compose row content that shows the OK button text
 * unless the composer can skip. Kind 1 inflates the circular widget layout, and kind 2 or any
 * other value inflates the bar layout. Both layout kinds optionally attach the view to the parent,
 * look up each required child by id and return a binding. If a child is missing, they throw
 * NullPointerException naming the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.mellaren.partition.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class WidgetViewBinderFactory implements Function3<Object, Object, Object, Object> {
   /**
    * Fixed at construction; any int is accepted, and every value other than 0 and 1 falls through
    * to the bar layout.
    */
   public final int kind;
   public WidgetViewBinderFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      int kind = this.kind;
      switch (kind) {
         case 0: {
            RowScope scope = (RowScope)first;
            Composer composer = (Composer)second;
            int changed = (Integer)third;
            // getClass() serves only as a null check on the scope, which the body does not
            // otherwise use.
            scope.getClass();
            // The text is skipped only when changed & 17 equals 16 and the composer is skipping.
            // For example, 16 may skip, while 0 or 17 always runs.
            if ((changed & 17) != 16 || !composer.getSkipping()) {
               // The cl_ok string is loaded through the composer and passed to ButtonText with 0
               // as its change bits.
               WidgetSettingsParts.ButtonText(
                  StringResources_androidKt.stringResource(R.string.cl_ok, composer, 0),
                  composer,
                  0
               );
            } else {
               // When skipping, the group keeps the content from its last composition.
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            LayoutInflater inflater = (LayoutInflater)first;
            ViewGroup parent = (ViewGroup)second;
            // attachToParent only decides whether the view is added to parent; it never changes
            // what is returned.
            boolean attachToParent = (Boolean)third;
            inflater.getClass();
            parent.getClass();
            // Inflates without attaching and adds the view by hand below, so the inflated root is
            // returned rather than the parent.
            View view = inflater.inflate(R.layout.widget_circular, parent, false);
            if (attachToParent) {
               parent.addView(view);
            }

            // The cast expects widget_circular's root to be a RelativeLayout; any other root type
            // throws ClassCastException here, before any id is checked.
            RelativeLayout root = (RelativeLayout)view;
            // missingId is reassigned just before each lookup, so when a lookup fails it holds the
            // absent id, and the final exception reports that id's resource name.
            int missingId = R.id.iv_blinker;
            // iv_blinker must exist but is not kept in the binding.
            if ((ImageView)view.findViewById(missingId) != null) {
               missingId = R.id.widget_background;
               ImageView background = (ImageView)view.findViewById(missingId);
               if (background != null) {
                  missingId = R.id.widget_icon;
                  ImageView icon = (ImageView)view.findViewById(missingId);
                  if (icon != null) {
                     missingId = R.id.widget_level;
                     ImageView level = (ImageView)view.findViewById(missingId);
                     if (level != null) {
                        missingId = R.id.widget_text;
                        TextView text = (TextView)view.findViewById(missingId);
                        if (text != null) {
                           missingId = R.id.widget_units;
                           TextView units = (TextView)view.findViewById(missingId);
                           if (units != null) {
                              // Example: if widget_level is missing, the chain stops there, the
                              // exception names widget_level, and the text and units lookups never
                              // run.
                              return new WidgetCircularBinding(root, background, icon, level, text, units);
                           }
                        }
                     }
                  }
               }
            }

            // Reached only when a lookup returned null; getResourceName turns the id into a
            // readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
         }
         default: {
            LayoutInflater inflater = (LayoutInflater)first;
            ViewGroup parent = (ViewGroup)second;
            boolean attachToParent = (Boolean)third;
            inflater.getClass();
            parent.getClass();
            // Same inflate-then-add pattern as kind 1, using the bar layout.
            View view = inflater.inflate(R.layout.widget_bar, parent, false);
            if (attachToParent) {
               parent.addView(view);
            }

            // Eleven children are checked in this order; internal_holder must exist but is not
            // stored, and unlike kind 1, iv_blinker is kept as blinker.
            int missingId = R.id.internal_bar;
            ImageView internalBar = (ImageView)view.findViewById(missingId);
            if (internalBar != null) {
               missingId = R.id.internal_desc;
               TextView internalDesc = (TextView)view.findViewById(missingId);
               if (internalDesc != null) {
                  missingId = R.id.internal_holder;
                  if ((LinearLayout)view.findViewById(missingId) != null) {
                     missingId = R.id.internal_icon;
                     ImageView internalIcon = (ImageView)view.findViewById(missingId);
                     if (internalIcon != null) {
                        missingId = R.id.internal_size;
                        TextView internalSize = (TextView)view.findViewById(missingId);
                        if (internalSize != null) {
                           missingId = R.id.iv_blinker;
                           ImageView blinker = (ImageView)view.findViewById(missingId);
                           if (blinker != null) {
                              missingId = R.id.sdcard_bar;
                              ImageView sdcardBar = (ImageView)view.findViewById(missingId);
                              if (sdcardBar != null) {
                                 missingId = R.id.sdcard_desc;
                                 TextView sdcardDesc = (TextView)view.findViewById(missingId);
                                 if (sdcardDesc != null) {
                                    missingId = R.id.sdcard_holder;
                                    LinearLayout sdcardHolder = (LinearLayout)view.findViewById(missingId);
                                    if (sdcardHolder != null) {
                                       missingId = R.id.sdcard_icon;
                                       ImageView sdcardIcon = (ImageView)view.findViewById(missingId);
                                       if (sdcardIcon != null) {
                                          missingId = R.id.sdcard_size;
                                          TextView sdcardSize = (TextView)view.findViewById(missingId);
                                          if (sdcardSize != null) {
                                             // The cast expects widget_bar's root to be a
                                             // LinearLayout, and it happens only after every
                                             // lookup has succeeded.
                                             LinearLayout root = (LinearLayout)view;
                                             // The root is passed twice, as both the first and the
                                             // last argument.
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

            // Example: a layout without sdcard_icon fails with a message naming sdcard_icon, since
            // every earlier id was found.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
         }
      }
   }
}
