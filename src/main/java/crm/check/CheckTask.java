package crm.check;

import android.content.Context;

import crm.util.ActionDispatcher;

/**
 * Device attestation for a device that failed the local root checks. No attestation service is
 * part of this build, so the check cannot complete: it reports 0 on the main thread, and the root
 * warning stays in force.
 */
public class CheckTask {
    private final CheckCallback callback;

    public CheckTask(Context context, CheckCallback callback, String apiKey) {
        this.callback = callback;
    }

    public void execute() {
        ActionDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0);
            }
        });
    }
}
