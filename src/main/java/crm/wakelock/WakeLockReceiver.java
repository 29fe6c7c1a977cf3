/*
 * Deprecated abstract broadcast receiver holding a static int-keyed map of wake locks and an id
 * counter starting at 1.
 */
package crm.wakelock;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {

    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    private static int nextId = 1;
}
