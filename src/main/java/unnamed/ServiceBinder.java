/*
 * Abstract base that joins BinderHolder with Android's ServiceConnection callbacks and leaves both
 * to subclasses.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ServiceBinder implements BinderHolder, ServiceConnection {

}
