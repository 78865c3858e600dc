/*
 * Binder interface that delivers a single ResultParcel to the receiver through onResult.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
   void onResult(ResultParcel result);
}
