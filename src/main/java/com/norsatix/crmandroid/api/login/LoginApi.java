/*
 * Wraps the login, password-change and logout calls as request objects that build their Retrofit
 * call in the constructor from one shared service. Each nested request passes itself (or nothing,
 * for logout) to the service, and its nested Response type receives the parsed reply. Login
 * post-processes its reply: it maps the server's responseCode onto a PccStatus and, for a success
 * or expired-password reply, copies reply fields and the entered username into the Session
 * singleton before handing the response to the base class.
 */
package com.norsatix.crmandroid.api.login;

import com.norsatix.android.network.api.PccStatus;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.api.CrmBaseRequest;
import com.norsatix.crmandroid.api.CrmRawBaseRequest;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.login.model.Permission;

import app.security.SerializableBox;
import app.session.Session;
import crm.util.StringUtil;

import java.util.List;
import java.util.Map;

public class LoginApi implements IRetrofitDataObj {

  /**
   * Created once when the class is initialised, so CrmApplication.instance must already exist
   * before any request here is first built; every nested request shares this one service.
   */
  private static LoginRetroService service = CrmApiClient.getInstance()
      .createPrimaryService(CrmApplication.instance, LoginRetroService.class);

  public static class ChangePassword extends
      CrmRawBaseRequest<ChangePassword.Response, PccStatus> {

    public String oldPassword;
    public String newPassword;

    /**
     * The request object itself is the POST body, so the two public password fields travel to the
     * server exactly as given.
     */
    public ChangePassword(String oldPassword, String newPassword) {
      this.oldPassword = oldPassword;
      this.newPassword = newPassword;

      setApiCall(service.changePassword(this));
    }

    @Override
    public PccStatusResponse onFailure(PccStatus rawFailure) {
      response.status.code = rawFailure.code;
      return response;
    }

    public static class Response extends PccStatusResponse {

      @Override
      public boolean isSuccess() {
        // Success needs both the base check and a raw PccStatus whose code is 0; a missing raw
        // body counts as failure even when the base check passes.
        return super.isSuccess() && rawData != null && ((PccStatus) rawData).code == 0;
      }
    }
  }

  public static class Login extends CrmBaseRequest<Login.Response> {

    public static class Response extends PccStatusResponse {

      public static final String PCC_SUCCESS_RESPONSE_CODE = "success";
      public static final String PCC_ERROR_RESPONSE_CODE = "error";
      public static final String PASSWORD_EXPIRED_CODE = "PASSWORD_EXPIRED";
      public static final String SESSION_INVALID = "SESSION_INVALID";
      public String errorCode;
      public String errorMessage;
      public String responseCode;
      public String sessionToken;
      public String appVersion;
      public Integer userId;
      public String longUserName;
      public Long pocTimeout;
      public List<Permission> permissions;
      public List<String> medicalProfessionals;
      public boolean passwordChangeSupported;
      public Long portalTimeout;
      public boolean userAnalyticsEnabled;
      public String tigerTextUserId;
      public String pushNotificationApplicationID;
      public String pushNotificationClientKey;
      public List<Permission> preferences;
      public Map<Integer, Facility> facilityMap;
      public String defaultFacilityName;
      public int defaultFacilityId;
      public boolean multiFacility;
      public String curShiftAllowDocInFuture;
      public String useExtraResponseOptions;
      public String useExtraReponseOptionsForMdsG;
      public boolean photosEnabled;
      public String pocAdvancedReporting;
      public String userAnalyticsUserId;
      public String curShiftAllowDocInFutureMin;
      public boolean crmAutoPossiblePlacementEnabled;
      public boolean crmMandatoryActivitiesEnabled;

    }

    /**
     * Credentials are held in SerializableBox rather than plain strings; the username is read
     * again in postResponse after the reply arrives.
     */
    private SerializableBox<String> username = new SerializableBox<>();
    private SerializableBox<String> password = new SerializableBox<>();
    private String version;

    public Login(String username, String password, String version) {
      this.username.set(username);
      this.password.set(password);
      this.version = version;

      // Passing this makes the whole Login object, including version, the body of the login POST.
      setApiCall(service.login(this));
    }

    @Override
    public void postResponse(Object parsedObject) {

      // Only a successful login or an expired password
      // continues to the session setup below
      Response response = (Response) parsedObject;
      // A null responseCode also lands here, being neither success nor expired, and is posted as a
      // code 5 failure. Example: responseCode "error" with errorCode "E1" yields status (5, "E1",
      // errorMessage), and Session is left untouched.
      if (!Response.PCC_SUCCESS_RESPONSE_CODE.equals(response.responseCode)) {
        boolean passwordExpired = Response.PASSWORD_EXPIRED_CODE.equals(response.responseCode);
        if (!passwordExpired) {
          response.status = new PccStatus(5, response.errorCode,
              response.errorMessage);
          super.postResponse(response);
          return;
        }
      }

      // Only "success" or "PASSWORD_EXPIRED" reach this point; the expired case still gets a code
      // 5 status carrying the server's error text, success gets code 0 with no text, and both go
      // on to populate Session.
      response.status = response.responseCode != null
          && response.responseCode.equals(Response.PASSWORD_EXPIRED_CODE) ? new PccStatus(
          5, response.errorCode, response.errorMessage)
          : new PccStatus(0, null, null);

      // Chained setters copy reply fields, the typed username and its domain prefix from
      // StringUtil.extractDomainPrefix into the Session singleton; this happens before
      // super.postResponse hands the response on.
      Session.getInstance()
          .setStatus(response.responseCode)
          .setAuthToken(response.sessionToken)
          .setStatusCode(response.userId)
          .setErrorCode(username.get())
          .setUserName(response.longUserName)
          .setPermissions(response.permissions)
          .setFacilityPermissions(response.preferences)
          .setTimeoutSeconds(response.portalTimeout)
          .setRememberMe(response.userAnalyticsEnabled)
          .setSessionKey(response.userAnalyticsUserId)
          .setLoginName(response.errorCode)
          .setSessionId(response.errorMessage)
          .setTenantId(response.appVersion)
          .setLogoutReason(StringUtil.extractDomainPrefix(username.get()))
          .setRetryCount(response.defaultFacilityId)
          .setPasswordChanged(response.crmAutoPossiblePlacementEnabled)
          .setTermsAccepted(response.crmMandatoryActivitiesEnabled);

      super.postResponse(response);
    }

    @Override
    public int preExecuteValidation() {
      return 0;
    }
  }

  public static class Logout extends CrmBaseRequest<Logout.Response> {

    public Logout() {
      setApiCall(service.logout());
    }

    @Override
    public PccStatusResponse onFailure(PccStatus status) {
      return super.onFailure(new PccStatus(5, null, null));
    }

    public static class Response extends PccStatusResponse {

      @Override
      public boolean isSuccess() {
        // Same rule as the password change reply: a raw PccStatus with code 0 is required on top
        // of the base check.
        return super.isSuccess() && rawData != null && ((PccStatus) rawData).code == 0;
      }
    }
  }
}
