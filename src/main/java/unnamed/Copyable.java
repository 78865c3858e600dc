/*
 * copy returns a new Copyable over the source's linked entry, so each copy of a copy moves one
 * link further along.
 */
package unnamed;

public final class Copyable implements Replicable {

  public final LinkedEntry source;

  public Copyable(LinkedEntry source) {
    this.source = source;
  }

  @Override
  public Object copy() {
    return new Copyable((LinkedEntry) this.source.linked);
  }
}
