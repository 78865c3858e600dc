/*
 * Snapshot that only allows reads. It keeps a read observer and a parent, and validates the parent
 * when it is constructed. checkWrite rejects every write, and there is no write observer. A nested
 * snapshot shares this one's id, invalid set and parent, and merges the new observer with this
 * one's. apply disposes the parent once and releases this snapshot under the global snapshot lock.
 */
package unnamed;

public final class ReadOnlySnapshot extends Snapshot {
   public final ComposableCallback readObserver;
   public final Snapshot parent;
   public ReadOnlySnapshot(long id, SnapshotIdSet invalid, ComposableCallback readObserver, Snapshot parent) {
      super(id, invalid);
      this.readObserver = readObserver;
      this.parent = parent;
      parent.validate();
   }

   @Override
   public void apply() {
      Snapshot parent = this.parent;
      if (!this.disposed) {
         // A parent whose id differs from this snapshot's id is reported as a conflict, and
         // disposal and release still go ahead.
         if (this.id != parent.getId()) {
            this.reportConflict();
         }

         parent.dispose();
         this.disposed = true;
         synchronized (Snapshots.lock) {
            this.releaseSnapshot();
         }
      }
   }

   @Override
   public void checkWrite(StateObject state) {
      GlobalState globalState = Snapshots.globalState;
      throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
   }

   @Override
   public void dispose() {
      SnapshotErrors.fail();
      throw null;
   }

   @Override
   public ComposableCallback getReadObserver() {
      return this.readObserver;
   }

   @Override
   public void notifyChanged() {
   }

   @Override
   public boolean isReadOnly() {
      return true;
   }

   @Override
   public ComposableCallback getWriteObserver() {
      return null;
   }

   @Override
   public Snapshot takeNestedSnapshot(ComposableCallback observer) {
      return new ReadOnlySnapshot(
         this.id,
         this.invalid,
         Snapshots.mergeObservers(observer, this.readObserver, true),
         this.parent
      );
   }

   @Override
   public void validate() {
      SnapshotErrors.fail();
      throw null;
   }
}
