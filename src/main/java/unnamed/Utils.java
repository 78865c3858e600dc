/*
 * Standalone static helpers: two composables that theme their content, and packing of two floats
 * into a long. There is also a view-tree search for a saved-state owner, a luminance test for a
 * colour scheme, a parser for HTTP, ICY and SOURCETABLE status lines, a response copier that swaps
 * the body, and a loader that instantiates a class from a separately loaded module. Only Container
 * calls isLightColor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.View;
import android.view.ViewParent;

import com.mellaren.partition.R;

import java.net.ProtocolException;

public abstract class Utils {
   public static final void ThemedIcon(boolean selected, p30 content, e51 composer, int changed) {
      composer.Y(739317617);
      // g(selected) adds 4, otherwise 2; composer.O then decides whether the body runs or R skips
      // it.
      int dirty = (composer.g(selected) ? 4 : 2) | changed;
      if (composer.O(dirty & 1, (dirty & 19) != 18)) {
         lv1.b(selected ? t00.f : t00.e, null, null, content, composer, 3072);
      } else {
         composer.R();
      }

      sm2 scope = composer.r();
      if (scope != null) {
         scope.d = new d20(selected, content, changed, 3);
      }
   }

   public static final void Container(vx1 modifier, p30 content, e51 composer, int changed) {
      modifier.getClass();
      composer.Y(1193880554);
      int dirty;
      // Bits 6 and 48 are probed only when the caller left them clear: the modifier yields 4 or 2,
      // the content 32 or 16.
      if ((changed & 6) == 0) {
         dirty = (composer.f(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.h(content) ? 32 : 16;
      }

      if (composer.O(dirty & 1, (dirty & 19) != 18)) {
         c83 colorsKey = z00.a;
         long backgroundColor = ((x00)composer.j(colorsKey)).p;
         c83 shapesKey = ThemeTokenResolver.defaultKey;
         vx1 withBackground = Delay.j(modifier, backgroundColor, ((a13)composer.j(shapesKey)).a);
         isLightColor((x00)composer.j(colorsKey));
         long borderColor;
         // Light schemes get a border colour from t00.a of the colours; other schemes use the
         // fixed r00.h.
         if (isLightColor((x00)composer.j(colorsKey))) {
            composer.W(562954584);
            borderColor = t00.a((x00)composer.j(colorsKey));
            composer.p(false);
         } else {
            composer.W(562955413);
            composer.p(false);
            borderColor = r00.h;
         }

         dr2 shape = ((a13)composer.j(shapesKey)).a;
         x53 brush = new x53(borderColor);
         vx1 withBorder = withBackground.f(new bs(0.0F, brush, shape));
         // Moves the content bits (16 to 64) up by 6 here and back down before content.e, so the
         // content receives dirty & 112 plus 6; dirty 0x22 gives 38.
         int shifted = dirty << 6 & 7168;
         tv1 measurePolicy = ns.d(r61.h, false);
         int keyHash = Long.hashCode(composer.T);
         fd2 locals = composer.l();
         vx1 materialized = ComposeHelpers2.y(composer, withBorder);
         d50.c_2.getClass();
         a60 factory = c50.b;
         composer.a0();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.k0();
         }

         b43.j(c50.f, composer, measurePolicy);
         b43.j(c50.e, composer, locals);
         Integer hash = keyHash;
         b43.j(c50.g, composer, hash);
         b43.i(composer, c50.h);
         b43.j(c50.d, composer, materialized);
         Integer contentChanged = shifted >> 6 & 112 | 6;
         content.e(ss.a, composer, contentChanged);
         composer.p(true);
      } else {
         composer.R();
      }

      sm2 scope = composer.r();
      if (scope != null) {
         scope.d = new ComposeLambda2(modifier, content, changed, 5);
      }
   }

   public static final long packFloats(float first, float second) {
      long high = Float.floatToRawIntBits(first);
      // Masking the low half stops a negative bit pattern from sign-extending over the high half;
      // packFloats(1f, 2f) is 0x3F80000040000000.
      return Float.floatToRawIntBits(second) & 4294967295L | high << 32;
   }

   public static final st2 findSavedStateOwner(View view) {
      view.getClass();

      // Checks the view itself first, then each parent; the search ends with null at the first
      // parent that is not a View.
      while(view != null) {
         Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
         st2 owner;
         if (tag instanceof st2) {
            owner = (st2)tag;
         } else {
            owner = null;
         }

         if (owner != null) {
            return owner;
         }

         ViewParent parent = x23.c(view);
         if (parent instanceof View) {
            view = (View)parent;
            continue;
         }

         view = null;
      }

      return null;
   }

   public static final long halveFloats(long packed) {
      float first = Float.intBitsToFloat((int)(packed >> 32)) / 2.0F;
      // Each half is unpacked, halved and repacked, so (100f, 40f) becomes (50f, 20f).
      float second = Float.intBitsToFloat((int)(packed & 4294967295L)) / 2.0F;
      long high = Float.floatToRawIntBits(first);
      return Float.floatToRawIntBits(second) & 4294967295L | high << 32;
   }

   public static final boolean isLightColor(x00 colors) {
      colors.getClass();
      long color = colors.n;
      a10 colorSpace = r00.f(color);
      if (!rg1.V(colorSpace.b, 12884901888L)) {
         nd1.a("The specified color must be encoded in an RGB color space. The supplied color space is " + rg1.t0(colorSpace.b));
      }

      // Relative luminance of the linearised channels.
      yp2 transfer = ((cq2)colorSpace).p;
      double red = transfer.c(r00.h(color));
      double green = transfer.c(r00.g(color));
      // Green dominates: a pure green whose channel linearises to 1 scores 0.7152 and counts as
      // light, while pure blue scores only 0.0722.
      float luminance = (float)(transfer.c(r00.e(color)) * 0.0722 + (green * 0.7152 + red * 0.2126));
      if (luminance < 0.0F) {
         luminance = 0.0F;
      }

      // The value is clamped to 0..1 before the comparison, so exactly 0.5 counts as dark.
      return (luminance > 1.0F ? 1.0F : luminance) > 0.5;
   }

   public static final boolean isTablet(e51 composer) {
      // A 411 dp phone is not a tablet; 600 dp or more is.
      return ((Configuration)composer.j(h9.a)).smallestScreenWidthDp >= 600;
   }

   public static ta parseStatusLine(String line) {
      try {
         // HTTP lines must read HTTP/1.0 or HTTP/1.1 with a space at index 8; any other minor
         // digit is rejected.
         boolean isHttp = ja3.C(line, "HTTP/1.", false);
         jk2 protocol = jk2.HTTP_1_0;
         jk2 http11 = jk2.HTTP_1_1;
         int codeStart;
         if (isHttp) {
            if (line.length() < 9 || line.charAt(8) != ' ') {
               throw new ProtocolException("Unexpected status line: ".concat(line));
            }

            int minorVersion = line.charAt(7) - 48;
            if (minorVersion != 0) {
               if (minorVersion != 1) {
                  throw new ProtocolException("Unexpected status line: ".concat(line));
               }

               protocol = http11;
            }

            codeStart = 9;
         } else if (ja3.C(line, "ICY ", false)) {
            codeStart = 4;
         } else {
            if (!ja3.C(line, "SOURCETABLE ", false)) {
               throw new ProtocolException("Unexpected status line: ".concat(line));
            }

            codeStart = 12;
            protocol = http11;
         }

         int length = line.length();
         // Exactly three characters form the code; "HTTP/1.1 404 Not Found" gives 404, HTTP_1_1
         // and the message "Not Found".
         int codeEnd = codeStart + 3;
         if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
         }

         Integer code = ja3.D(line.substring(codeStart, codeEnd));
         if (code == null) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
         }

         int statusCode = code;
         String message;
         // A message needs a space after the code; with no further text the message is empty.
         if (line.length() > codeEnd) {
            if (line.charAt(codeEnd) != ' ') {
               throw new ProtocolException("Unexpected status line: ".concat(line));
            }

            message = line.substring(codeStart + 4);
         } else {
            message = "";
         }

         return new ta(statusCode, 9, protocol, message);
      } catch (Throwable thrown) {
         // Rethrows the original throwable unchanged, including the checked ProtocolException,
         // which the signature does not declare.
         throw rethrowUnchecked(thrown);
      }
   }

   public static final ep2 withoutBody(ep2 response) {
      response.getClass();
      dp2 builder = response.b();
      gp2 body = response.l;
      // The copy keeps the values of e and b from the original body but carries a new vo3 in its
      // place.
      builder.g = new vo3(body.e(), body.b());
      return builder.a();
   }

   public static Object loadModule(Context context, String className, ej4 factory) throws vj4 {
      // Every failure leaves through the final throw wrapped in vj4: a module that fails to load,
      // reflection errors first wrapped in mp0, an instance that is not an IBinder, or an
      // exception from factory.f.
      Exception failure;
      load: {
         pp0 module;
         try {
            module = pp0.b(context, pp0.b);
         } catch (Exception e) {
            try {
               throw new vj4(e);
            } catch (Exception wrapped) {
               failure = wrapped;
               break load;
            }
         }

         try {
            IBinder binder;
            try {
               // The class is loaded through the module's class loader and built with its
               // no-argument constructor.
               binder = (IBinder)module.a.getClassLoader().loadClass(className).newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
               throw new mp0("Failed to instantiate module class: ".concat(className), e);
            }

            return factory.f(binder);
         } catch (Exception e) {
            failure = e;
         }
      }

      throw new vj4(failure);
   }

   public abstract long getValue();

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The unchecked cast lets a checked throwable escape without a throws clause; the method
      // never returns normally.
      throw (T)thrown;
   }
}
