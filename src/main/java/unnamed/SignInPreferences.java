/*
 * Reads strings from the app's private "com.google.android.gms.signin" preferences file, opened
 * with mode 0, which is MODE_PRIVATE. Each read holds this instance's lock, and an absent key
 * gives null. The static instance and instanceLock fields are there for a shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    public SignInPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String key) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
