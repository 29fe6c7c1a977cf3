package crm.check;

/**
 * Receives the device check result: 0 could not complete, 1 passed, 2 failed.
 */
public interface CheckCallback {
    void onResult(int result);
}
