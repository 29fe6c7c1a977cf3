/*
 * Process-wide singleton that holds the signed-in user's session state: status, auth token,
 * permissions, timeout, names and lead search parameters. Identity fields sit in SerializableBox
 * holders and the rest in plain fields. Setters return this, so calls can be chained. Login state
 * comes from the status and the token together. reset clears the status, token, activity time,
 * feature flags, pick lists and lead screen, so a later login starts from empty caches.
 */
package app.session;

import android.text.TextUtils;

import com.norsatix.crmandroid.api.login.model.Permission;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;

import crm.core.SessionBase;
import crm.config.AppConfig;
import crm.feature.FeatureFlags;
import app.security.SerializableBox;

import java.util.List;
import java.util.TimeZone;

public class Session extends SessionBase {
    private static Session instance = new Session();
    private SerializableBox<String> sessionKey = new SerializableBox<>();
    private SerializableBox<Integer> statusCode = new SerializableBox<>();
    private SerializableBox<String> errorCode = new SerializableBox<>();
    private SerializableBox<String> userName = new SerializableBox<>();
    private SerializableBox<String> authToken = new SerializableBox<>();
    private SerializableBox<String> logoutReason = new SerializableBox<>();
    private SerializableBox<Integer> retryCount = new SerializableBox<>();
    private SerializableBox<String> tenantId = new SerializableBox<>();
    private List<Permission> permissions;
    private List<Permission> facilityPermissions;
    private String status;
    private Long timeoutSeconds;
    private boolean termsAccepted;
    private boolean passwordChanged;
    private boolean rememberMe;
    private String loginName;
    private String sessionId;
    private LeadSearchParams leadScreen;

    private Session() { }

    public static Session getInstance() {
        return instance;
    }

    /**
     * Nulling the status and token is enough to make isLoggedIn and isPasswordExpired return
     * false. userName, sessionKey, permissions, tenantId and the other fields keep their values.
     */
    @Override public void reset() {
        this.setStatus(null);
        this.setAuthToken(null);
        this.setLastActivityTime(0L);
        FeatureFlags.clear();
        PicklistCache.getInstance().clear();
        leadScreen= null;
    }

    public Session setUserName(String userName) {
        this.userName.set(userName);
        return this;
    }

    public Session setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        return this;
    }

    public Session setLogoutReason(String logoutReason) {
        this.logoutReason.set(logoutReason);
        return this;
    }

    public Session setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
        return this;
    }

    public Session setFacilityPermissions(List<Permission> facilityPermissions) {
        this.facilityPermissions = facilityPermissions;
        return this;
    }

    public Session setStatus(String status) {
        this.status = status;
        return this;
    }

    public Session setTenantId(String tenantId) {
        this.tenantId.set(tenantId);
        return this;
    }

    public Session setTimeoutSeconds(Long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    public Session setAuthToken(String authToken) {
        this.authToken.set(authToken);
        return this;
    }

    public Session setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
        return this;
    }

    public Session setSessionKey(String sessionKey) {
        this.sessionKey.set(sessionKey);
        return this;
    }

    public Session setStatusCode(Integer statusCode) {
        this.statusCode.set(statusCode);
        return this;
    }

    public Session setErrorCode(String errorCode) {
        this.errorCode.set(errorCode);
        return this;
    }


    @Override
    public int getRetryCount() {
        // Returns -1 when no retry count has been set.
        return retryCount.get() != null ? retryCount.get() : -1;
    }

    @Override
    public long getTimeoutSeconds() {
        // Falls back to 300 seconds until setTimeoutSeconds gives a non-null value.
        return (timeoutSeconds == null) ? 300 : timeoutSeconds;
    }

    @Override
    public String getAuthToken() {
        return authToken.get();
    }

    @Override
    public Integer getStatusCode() {
        return statusCode.get();
    }

    @Override
    public String getErrorCode() {
        return errorCode.get();
    }

    @Override
    public boolean isLoggedIn() {
        // Both "success" and "PASSWORD_EXPIRED" count as signed in, but only while a token is
        // present. Putting the literal first avoids a NullPointerException when status is null.
        return ("success".equals(status) || "PASSWORD_EXPIRED".equals(status)) && (authToken.get() != null);
    }

    @Override
    public boolean isPasswordExpired() {
        return authToken.get() != null && "PASSWORD_EXPIRED".equals(status);
    }

    public LeadSearchParams getLeadScreen() {
        // Created lazily and then reused, so after reset sets it to null the next call returns
        // fresh default parameters.
        if(leadScreen== null){
            leadScreen= new LeadSearchParams();
        }
        return leadScreen;
    }

    public void setLeadScreen(LeadSearchParams leadScreen) {
        this.leadScreen = leadScreen;
    }

    public String getUserName() {
        return userName.get();
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    /**
     * TimeZone.getTimeZone returns GMT for an id it does not recognize, so the New York fallback
     * applies only when the flag's id is null or empty.
     */
    public TimeZone getTimeZone() {
        // get the configured time zone ID
        String timeZoneId = FeatureFlags.getInstance().getTimeZoneId();
        // try load convert the timezone Id to time zone object
        TimeZone timeZone = TextUtils.isEmpty(timeZoneId) ? null : TimeZone.getTimeZone(timeZoneId) ;

        // return the time-zone if not null, else fall back to New York
        return timeZone != null ? timeZone : TimeZone.getTimeZone("America/New_York");
    }

    public List<Permission> getFacilityPermissions() {
        return facilityPermissions;
    }

    public String getSessionKey() {
        return sessionKey.get();
    }

    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public Session setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
        return this;
    }

    public Session setRetryCount(Integer retryCount) {
        this.retryCount.set(retryCount);
        return this;
    }

    public Session setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public Session setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Compares raw offsets, which ignore daylight saving. For example, a tenant on
     * America/New_York and a device on America/Toronto share a raw offset of -5h and never report
     * a mismatch.
     */
    public boolean hasTimeZoneMismatch(){
        // a mismatch is only reported when the check is enabled
        boolean hasTimeZoneMismatch =  AppConfig.getInstance().isTimeZoneCheckEnabled();
        // compare the raw offset of the tenant time zone with the device's time zone
        hasTimeZoneMismatch = hasTimeZoneMismatch && (getTimeZone().getRawOffset() != TimeZone.getDefault().getRawOffset());
        return hasTimeZoneMismatch;
    }
}
