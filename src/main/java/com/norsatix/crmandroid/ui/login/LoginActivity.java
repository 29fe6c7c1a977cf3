/*
 * Drives sign-in: performLogin posts either a central-login lookup or a direct login, each tagged
 * with this activity's receiver id, and the event-bus subscribers below continue the chain only
 * for responses carrying that id. A central-login success stores the server URL and posts the real
 * login with the saved credentials. A login success runs loadPicklists, whose response posts the
 * possible-placement filters request, and the filters response ends loading and calls
 * handleBlockedState. An expired password opens the reset screen under request code 1, and
 * onActivityResult either resumes at loadPicklists or logs out.
 */
package com.norsatix.crmandroid.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import com.norsatix.android.network.api.PccRawBaseRequest;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.centrallogin.CentralLoginApi;
import com.norsatix.crmandroid.api.login.LoginApi;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.ui.CrmContainerActivity;
import com.norsatix.crmandroid.ui.account.AccountsActivity;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;
import com.norsatix.crmandroid.ui.contact.ContactListActivity;
import com.norsatix.crmandroid.ui.dashboard.DashboardActivity;
import com.norsatix.crmandroid.ui.lead.LeadListActivity;

import crm.di.AppComponent;
import app.security.SerializableBox;
import crm.core.SettingsStore;
import crm.core.SessionBase;
import crm.event.EventReceiver;
import crm.logging.Logger;
import crm.login.LoginBaseActivity;
import crm.login.LoginHistoryStore;
import crm.navigation.FragmentNavigator;
import crm.permission.AccessLevel;
import crm.permission.PermissionManager;
import app.session.PicklistCache;
import app.session.Session;
import crm.util.DateUtil;
import crm.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends LoginBaseActivity
{
	/**
	 * Created lazily by getLoginCallback. Its receiver id is attached to every request here, so
	 * subscribers can drop responses meant for other receivers.
	 */
	private EventReceiver loginCallbackHolder;
	private SettingsStore userSession;
	private LoginHistoryStore dataLoader;
	/**
	 * Filled by performLogin so that later steps can reuse the typed credentials: the follow-up
	 * login after central login, the login history and the reset-password screen.
	 */
	private SerializableBox<String> savedEmail = new SerializableBox<String>();
	private SerializableBox<String> savedPassword = new SerializableBox<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registration happens here, before any request can be posted, so that responses to this
		// activity's requests can be delivered to it.
		getLoginCallback().setRegistered(true);
		userSession = SettingsStore.getInstance(this);
		dataLoader = LoginHistoryStore.getInstance(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Reads the field directly instead of calling getLoginCallback, so destroying the activity
		// never creates a new receiver just to unregister it.
		EventReceiver callback = loginCallbackHolder;
		if (callback != null)
		{
			callback.setRegistered(false);
		}
	}

	@Override
	protected void proceedWithLogin()
	{
		trackLoginScreen();
		boolean hasDashboardPermission = PermissionManager.getInstance().hasPermission("dashboardAccess", AccessLevel.VIEW);
		boolean hasLeadPermission = PermissionManager.getInstance().hasPermission("leadManagement", AccessLevel.VIEW);
		boolean hasAccountPermission = PermissionManager.getInstance().hasPermission("accountManagement", AccessLevel.VIEW);
		boolean hasContactsPermission = PermissionManager.getInstance().hasPermission("contactManagement", AccessLevel.VIEW);

		Class<?> targetClass = null;
		// Example: a user with only contact view permission leaves this false, so the else chain
		// picks ContactListActivity. A user with none of the checked permissions lands on
		// ActivitiesActivity.
		boolean hasAnyPermission = PermissionManager.getInstance().hasPermission("leadManagement", AccessLevel.VIEW)
				|| PermissionManager.getInstance().hasPermission("accountManagement", AccessLevel.VIEW);
        if (hasAnyPermission)
        {
            targetClass = ActivitiesActivity.class;
        }
		else
		{
			if(hasLeadPermission)
			{
				targetClass = LeadListActivity.class;
			}
			else if(hasContactsPermission)
			{
				targetClass = ContactListActivity.class;
			}
			else if(hasAccountPermission)
			{
				targetClass = AccountsActivity.class;
			}
			else if(hasDashboardPermission)
			{
				targetClass = DashboardActivity.class;
			}
			else
			{
				targetClass = ActivitiesActivity.class;
			}
		}
		 startActivity(new Intent(LoginActivity.this, targetClass));
		// The typed credentials are cleared before finish() so they do not stay in the views.
		clearPasswordFields();
		finish();
	}

	private void trackLoginScreen()
	{
		// Analytics are enabled and the login event is tracked only when remember-me is set on the
		// session; otherwise nothing is sent.
		if(Session.getInstance().isRememberMe())
		{
			AppComponent appComponent = CrmApplication.instance.getComponent();
			appComponent.setEnabled(true);
			String sessionId = Session.getInstance().getSessionKey();
			if (!TextUtils.isEmpty(sessionId))
			{
				appComponent.setSessionId(sessionId);
			}
			appComponent.trackEvent("Authentication", "Login", null, null);
		}
	}

	private void loadPicklists()
	{
		// Copies the session's permissions into PermissionManager, so that later hasPermission
		// checks such as those in proceedWithLogin read the permissions from this login.
		PermissionManager.getInstance().setPermissions(Session.getInstance().getPermissions(),
				Session.getInstance().getFacilityPermissions());
		DateUtil.applyTimeZone(Session.getInstance().getTimeZone());
		dataLoader.addToLoginHistory(savedEmail).apply();
		// The picklist response comes back to onEventPicklistAll, which moves the chain to the
		// filters request.
		new PicklistApi.RetrieveAll().setTargetReceiverId(getLoginCallback().getReceiverId()).postRequestAsync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the reset-password launch in onEventLogin.
		if(requestCode == 1)
		{
			com.norsatix.crmandroid.api.login.LoginApi.Logout logout = null;
			if(resultCode == Activity.RESULT_OK)
			{
				// The chain resumes only when the reset screen returns OK and the session is still
				// logged in. Every other outcome posts a logout.
				if (Session.getInstance().isLoggedIn())
				{
					showLoading();
					loadPicklists();
					return;
				}
				else
				{
					logout = new com.norsatix.crmandroid.api.login.LoginApi.Logout();
				}
			}
			else
			{
				logout = new com.norsatix.crmandroid.api.login.LoginApi.Logout();
			}
			logout.postRequestAsync();
		}
	}

	@Override
	protected void performLogin(String email, String password)
	{
		showLoading();
		savedEmail.set(email);
		savedPassword.set(password);
		// In central-login mode the domain prefix of the email is looked up first, and
		// onEventCentralLogin then posts the actual login.
		boolean savedIpUrl = userSession.isUsingCentralLogin();
		PccRawBaseRequest<?, ?> request;
		if(savedIpUrl)
		{
			request = new com.norsatix.crmandroid.api.centrallogin.CentralLoginApi.CentralLogin(StringUtil.extractDomainPrefix(email)).setTargetReceiverId(getLoginCallback().getReceiverId());
		}
		else
		{
			request = new com.norsatix.crmandroid.api.login.LoginApi.Login(email, password, "2.0.3").setTargetReceiverId(getLoginCallback().getReceiverId());
		}
		request.postRequestAsync();
	}

	@Override
	protected boolean checkCredentials(String email, String password)
	{
		return false;
	}
	
	private void clearPasswordFields()
	{
		EditText emailEditText = (EditText) findViewById(R.id.email_edittext);
		EditText passwordEditText = (EditText) findViewById(R.id.password_edittext);
		emailEditText.setText(null);
		passwordEditText.setText(null);
	}

	@Override
	protected void openSettings()
	{
		startActivity(new Intent(this,SettingsActivity.class));
	}
	
	/**
	 * Always returns the same instance once created, so the receiver id stays stable across the
	 * requests and responses of this activity.
	 */
	public EventReceiver getLoginCallback()
	{
		if(loginCallbackHolder == null)
		{
			loginCallbackHolder = new EventReceiver(){

				@Override
				public Object getTarget()
				{
					return LoginActivity.this;
				}
			};
		}
		return loginCallbackHolder;
	}

	@Override
	public SessionBase createTimer()
	{
		return Session.getInstance();
	}

	@Override
	public void onSessionEvent(int id, String tag, String message)
	{
		// Dismisses the notification with the given id and then logs the session out.
		NotificationManagerCompat.from(this).cancel(id);
		new LoginApi.Logout().postRequestAsync();
	}

	@Override
	public void onSessionExpired()
	{
		setTimeoutEnabled(false);
	}
	/*************
	 * Events
	 *****************/

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLogin(LoginApi.Login.Response response)
	{
		// Responses tagged for another receiver are ignored. The same check guards the other
		// targeted subscribers.
		if(!response.isTargetReceiverId(getLoginCallback().getReceiverId()))
		{
			return;
		}
		if(response.isSuccess())
		{
			loadPicklists();
		}
		else if ("PASSWORD_EXPIRED".equals(response.responseCode) && Session.getInstance().isLoggedIn())
		{
			dismissLoading();
			Intent intent = new Intent(LoginActivity.this, CrmContainerActivity.class);
			intent.putExtra(FragmentNavigator.getExtraFragmentClass(), ResetPasswordFragment.class);
			intent.putExtras(ResetPasswordFragment.createArguments(savedPassword.get()));
			startActivityForResult(intent, 1);
		}
		else
		{
			dismissLoading();
			// Code 100 shows an invalid-server-URL toast, code 5 shows an alert with the server's
			// message or a default wrong-credentials text, and anything else shows a no-internet
			// toast. Each failure path then resets the session.
			if(response.status.code == 100)
			{
				showLongToastRes(R.string.login_fail_invalid_server_url);
			}
			else if(response.status.code == 5)
			{
				String message = (!TextUtils.isEmpty(response.status.messageDetails) ? response.status.messageDetails : this
						.getString(R.string.login_fail_invalid_username_or_password));
				showAlertDialog(this, getString(R.string.error_title), message, this
						.getString(R.string.ok), null, null, null).show();
			}
			else {
				showLongToastRes(R.string.no_internet_connection);
			}
			Session.getInstance().reset();
		}

	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPPFilters(PossiblePlacementApi.GetFilters.Response response)
	{
		if(!response.isTargetReceiverId(getLoginCallback().getReceiverId()))
		{
			return;
		}
		// This is the last step of the chain, so loading ends whether or not the filters arrived.
		// handleBlockedState runs even after a failed request.
		dismissLoading();
		if(response.isSuccess())
		{
			PicklistCache.getInstance().setFiltersResponse(response);
		}
		handleBlockedState();
	}
	/**
	 * Runs on the posting thread and does not check the receiver id, so every logout response
	 * resets the session.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventLogout(LoginApi.Logout.Response response)
	{
		Logger.debug(logTag, "onEvent logout");
		Session.getInstance().reset();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPicklistAll(PicklistApi.RetrieveAll.Response response)
	{
		if(!response.isTargetReceiverId(getLoginCallback().getReceiverId()))
		{
			return;
		}
		if(response.isSuccess())
		{
			PicklistCache.getInstance().setRetrieveAllResponse(response);
			PicklistCache.getInstance().loadLocationData();
			PicklistCache.getInstance().loadEntityTypes();
		}
		// The filters are requested even when the picklist call failed, so the chain still reaches
		// onEventPPFilters.
		new PossiblePlacementApi.GetFilters().setTargetReceiverId(getLoginCallback().getReceiverId()).postRequestAsync();
    }
	
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventCentralLogin(CentralLoginApi.CentralLogin.Response response)
	{
		if(!response.isTargetReceiverId(getLoginCallback().getReceiverId()))
		{
			return;
		}
		if(response.isSuccess())
		{
			// The server returned by the lookup is saved before the login is posted with the
			// credentials kept from performLogin.
			SettingsStore.getInstance(this).setCustomUrl(response.server).save();
			com.norsatix.crmandroid.api.login.LoginApi.Login login = new com.norsatix.crmandroid.api.login.LoginApi.Login(savedEmail.get(), savedPassword.get(), "2.0.3");
			login.setTargetReceiverId(getLoginCallback().getReceiverId());
			login.postRequestAsync();
		}
		else
		{
			dismissLoading();
			showLongToastRes(response.status.code == 100 ? R.string.login_fail_invalid_server_url
					: R.string.no_internet_connection);
		}
	}

}
