/*
 * Re-invokes one of six composable functions with the owner, block and composer, chosen by kind.
 * The second argument is cast to Integer and null-checked but otherwise unused. Every case sets
 * bit 0 of the stored updateBy, passes the result through Flags.updateChangedFlags and returns
 * Unit.INSTANCE.
 */
package unnamed;

public final class ComposeLambda2 implements SuspendFunction2 {
  public final int kind;
  public final ComposeOwner owner;
  /**
   * Changed-flags value captured at construction; each call derives its flags from it, so repeated
   * calls on one instance pass the same flags.
   */
  public final int updateBy;
  public final ComposeBlock updaterBlock;

  public ComposeLambda2(ComposeOwner composable, ComposeBlock modifier, int size, int id) {
    kind = id;
    owner = composable;
    updaterBlock = modifier;
    updateBy = size;
  }

  @Override
  public final Object invoke(Object composer, Object update) {
    Unit unit = Unit.INSTANCE;
    int changed = updateBy;
    ComposeBlock modifier = updaterBlock;
    ComposeOwner composable = owner;
    Composer composer2 = (Composer) composer;
    ((Integer) update).getClass();
    switch (kind) {
      case 0:
        // Bit 0 is forced on before updateChangedFlags; for example, an updateBy of 6 becomes 7.
        int flagsLayoutOne = Flags.updateChangedFlags(changed | 1);
        ComposeEffects.layoutOne(composable, modifier, composer2, flagsLayoutOne);
        return unit;
      case 1:
        int flagsLayoutTwo = Flags.updateChangedFlags(changed | 1);
        ComposeEffects.layoutTwo(composable, modifier, composer2, flagsLayoutTwo);
        return unit;
      case 2:
        int flagsApply = Flags.updateChangedFlags(changed | 1);
        Wrappers.apply(composable, modifier, composer2, flagsApply);
        return unit;
      case 3:
        int flagsContent = Flags.updateChangedFlags(changed | 1);
        ArrayUtil.showContent(composable, modifier, composer2, flagsContent);
        return unit;
      case 4:
        int flagsItems = Flags.updateChangedFlags(changed | 1);
        ArrayUtil.showItems(composable, modifier, composer2, flagsItems);
        return unit;
      default:
        int flagsContainer = Flags.updateChangedFlags(changed | 1);
        Utils.Container(composable, modifier, composer2, flagsContainer);
        return unit;
    }
  }
}
