/*
 * Declares five configuration flags, each built once in the static initializer from a string key,
 * a default value and a numeric third argument.
 */
package unnamed;

public abstract class GadsFlags {
   public static final Flag dynamiteLoadFailSampleRate;
   public static final Flag publicBetaTrafficMultiplier;
   public static final Flag crashReportClassPrefix;
   public static final Flag crashReportFullStacktrace;
   public static final Flag trappedExceptionSampleRate;

   static {
      // The sample rate default is boxed as a Long, the traffic multiplier and class prefix
      // defaults are strings, and the trapped exception rate default is a Double.
      Long defaultSampleRate = 10000L;
      dynamiteLoadFailSampleRate = new Flag("gads:dynamite_load:fail:sample_rate", defaultSampleRate, 2);
      String defaultMultiplier = "1.0";
      publicBetaTrafficMultiplier = new Flag("gads:public_beta:traffic_multiplier", defaultMultiplier, 4);
      String defaultPrefix = "com.google.";
      crashReportClassPrefix = new Flag("gads:sdk_crash_report_class_prefix", defaultPrefix, 4);
      // The boolean flag is built with the ofBoolean factory rather than the constructor, and
      // defaults to false.
      crashReportFullStacktrace = Flag.ofBoolean("gads:sdk_crash_report_full_stacktrace", false);
      Double defaultTrappedRate = 0.01;
      trappedExceptionSampleRate = new Flag("gads:trapped_exception_sample_rate", defaultTrappedRate, 3);
   }
}
