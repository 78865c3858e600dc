/*
 * Forwards connection outcomes to client.i.b. shouldProceed passes SUCCESS and always returns
 * true, and onConnectionFailed passes the given result.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectTask extends BaseTask {
  public final com.google.android.gms.common.internal.a client;

  public ConnectTask(com.google.android.gms.common.internal.a client, int i, Bundle bundle) {
    super(client, i, bundle);
    this.client = client;
  }

  @Override
  public final boolean shouldProceed() {
    client.i.b(ConnectionStatus.SUCCESS);
    return true;
  }

  @Override
  public final void onConnectionFailed(ConnectionStatus connectionResult) {
    client.getClass();
    client.i.b(connectionResult);
    System.currentTimeMillis();
  }
}
