/*
 * Base for session objects that hold a buffer, an int state and a config. Subclasses react to
 * attach, detach, pause, resume, start and stop, each given a TransactionScope, and create handles
 * from a transaction.
 */
package unnamed;

public abstract class AbstractSession {
    public final Object buffer;
    public int state;
    public final Object config;

    /**
     * Keeps the sketch config and starts with a fresh SessionBuffer, while state is left at 0.
     */
    public AbstractSession(SketchConfig sketchConfig) {
        this.config = sketchConfig;
        this.buffer = new SessionBuffer();
    }

    public abstract void onAttach(TransactionScope transactionScope);

    public abstract void onDetach(TransactionScope transactionScope);

    public abstract void onPause(TransactionScope transactionScope);

    public abstract void onResume(TransactionScope transactionScope);

    public abstract void onStart(TransactionScope transactionScope);

    public abstract void onStop(TransactionScope transactionScope);

    public abstract SessionHandle createHandle(TransactionScope transaction);

    public AbstractSession(int state, String config, String buffer) {
        this.state = state;
        this.config = config;
        this.buffer = buffer;
    }
}
