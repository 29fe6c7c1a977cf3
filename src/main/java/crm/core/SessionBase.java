package crm.core;

/**
 * Base of the signed-in session: the subclass keeps the login state, this class reads it under
 * the names the network client and the screens use, and keeps the time of the last user activity.
 */
public abstract class SessionBase {
    private long lastActivityTime;

    public abstract void reset();

    public abstract int getRetryCount();

    public abstract long getTimeoutSeconds();

    public abstract String getAuthToken();

    public abstract Integer getStatusCode();

    public abstract String getErrorCode();

    public abstract boolean isLoggedIn();

    public abstract boolean isPasswordExpired();

    public abstract String getUserName();

    public void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public String getSessionToken() {
        return getAuthToken();
    }

    /**
     * The default facility of the signed-in user, or -1 before sign-in.
     */
    public int getFacilityId() {
        return getRetryCount();
    }

    public Integer getUserId() {
        return getStatusCode();
    }
}
