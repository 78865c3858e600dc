/*
 * State holder with a record field, whose getValue always returns the shared unset value.
 */
package unnamed;

public final class ObservableStateHolder extends StateBase implements TreeNodeWrapper {
   public StateRecord state;

   @Override
   public final Object getValue() {
      return UnsetValue.instance;
   }
}
