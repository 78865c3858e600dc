/*
 * Loading this class builds one f23 with argument 0 and discards it.
 */
package unnamed;

public final class ModuleInitializer {
   static {
      new f23(0);
   }
}
