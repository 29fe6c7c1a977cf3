/*
 * Changes the user's password in two modes: a voluntary change, or an expired-password mode when
 * the fragment is built with createArguments holding the expired password. In expired mode the
 * current-password field is locked, and the stored password is used as the old one. A text watcher
 * keeps the Done button clickable only while isFormValid holds. submitPasswordChange checks that
 * the new and confirm fields match and posts ChangePassword, and the response closes the screen
 * with RESULT_OK on success or shows an alert on failure.
 */
package com.norsatix.crmandroid.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.network.api.PccStatus;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.login.LoginApi;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.ChangePasswordBinding;
import crm.content.ColorUtils;
import app.session.Session;
import crm.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ResetPasswordFragment extends BaseFragment
{
	private ChangePasswordBinding binding;
	private TextView submitButton;
	private final static String EXTRA_EXPIRED_PWD = "extra_expired_pwd";
	private String expiredPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered during creation so that the ChangePassword response can reach
		// onEventChangePassword.
		getHostRef().setRegistered(true);

		Bundle bundle = getArguments();
		// Expects an arguments bundle, such as the one from createArguments. A null expired
		// password selects the voluntary-change mode.
		expiredPassword = bundle.getString(EXTRA_EXPIRED_PWD);
		if(expiredPassword != null)
			activity.showAlertDialog(activity, getString(R.string.expired_title), getString(R.string.expired_description), getString(R.string.ok), null, null, null).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password, container, false);
		setupToolbar();
		bindInputListeners();
		return binding.getRoot();
	}

	@Override
	public String getScreenName()
	{
		return "Reset Password";
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventChangePassword(LoginApi.ChangePassword.Response response)
	{
		activity.dismissLoading();
		if (response.isSuccess())
		{
			// When the session is flagged as password-expired, its status is set to "success"
			// before the screen closes.
			if(Session.getInstance().isPasswordExpired())
				Session.getInstance().setStatus("success");

			activity.showShortToastRes(R.string.success_password_change);
			// Closes with RESULT_OK, which lets LoginActivity.onActivityResult resume the login
			// chain.
			closeWithResult(Activity.RESULT_OK, new Intent());
		}
		else
		{
			// Uses the server's message details, capitalized, when rawData carries them. Otherwise
			// a generic password-change error is shown.
			activity.showAlertDialog(activity, getString(R.string.error_title), (response.rawData != null && !TextUtils.isEmpty(((PccStatus)response.rawData).messageDetails) ?
							StringUtil.capitalize(((PccStatus)response.rawData).messageDetails) : getString(R.string.error_password_change)),
					getString(R.string.ok), null, null, null).show();
		}
	}

	private void setupToolbar()
	{
		binding.toolbarActionbar
				.setupWith(activity, true, getString(expiredPassword != null ? R.string.expired_title :  R.string.change_password_title), true,
						R.drawable.ic_clear_white_24dp)
				.setActionButtonVisible(true)
				.setActionButtonText(getString(R.string.done))
				.setActionButtonClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						submitPasswordChange();
					}
				})
				.setNavigationOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						activity.handleBackPress();
					}
				});

		submitButton = binding.toolbarActionbar.getActionButton();
		// Done starts greyed out and unclickable until the watcher finds every required field
		// filled.
		updateSubmitState(false);
	}

	public static Bundle createArguments(String pwdExpired)
	{
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_EXPIRED_PWD, pwdExpired);
		return bundle;
	}

	private void submitPasswordChange() {

		// In expired mode the old password is the one passed in the arguments, not the text in the
		// locked field.
		String oldPwd = expiredPassword != null ? expiredPassword : binding.currentPassword.getText().toString().trim();
		String newPwd = binding.newPassword.getText().toString().trim();
		String confPwd = binding.confirmPassword.getText().toString().trim();

		// On a mismatch both new fields are cleared and focus returns to the new-password field.
		// Nothing is sent.
		if (!newPwd.equals(confPwd))
		{
			binding.newPassword.setText("");
			binding.confirmPassword.setText("");
			binding.newPassword.requestFocus();
			activity.showAlertDialog(activity, getString(R.string.error_title), getString(R.string.error_password_match),
					getString(R.string.ok), null, null, null).show();
			return;
		}

		// An empty old password sends nothing and shows no message.
		if(!TextUtils.isEmpty(oldPwd))
		{
			activity.showLoading();
			new LoginApi.ChangePassword(oldPwd, newPwd).postRequestAsync();
		}
	}

	/**
	 * Enables the 'Done' button and shows it in white, or disables it and greys it out
	 */
	private void updateSubmitState(boolean isValid)
	{
		submitButton.setTextColor(ColorUtils.getColor(getContext(), isValid ? R.color.white : R.color.lightPrimaryColor));
		submitButton.setClickable(isValid);
	}

	/**
	 * Attaches listeners for color and state changes on 'Done' button whenever user interaction on any field is detected
	 */
	private void bindInputListeners()
	{
		SimpleTextWatcher textWatcher = new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				boolean isValid = isFormValid();
				updateSubmitState(isValid);
			}
		};
		binding.currentPassword.addTextChangedListener(textWatcher);
		binding.newPassword.addTextChangedListener(textWatcher);
		binding.confirmPassword.addTextChangedListener(textWatcher);

		if(expiredPassword != null)
		{
			// The field is filled with placeholder text and its key listener removed, so it cannot
			// be edited. Validation and submission read the expired password instead of this text.
			String newPwdUnknown = "                ";
			binding.currentPassword.setText(newPwdUnknown);
			binding.currentPassword.setKeyListener(null);
			binding.newPassword.requestFocus();
		}
		// Setting the placeholder text fires the watcher, so the button is set back to disabled
		// afterwards.
		updateSubmitState(false);
	}

	public boolean isFormValid()
	{
		// In expired mode the first value is the stored password, so only the new and confirm
		// fields need input. Trimmed whitespace-only input counts as empty.
		String newPwd = expiredPassword != null ? expiredPassword : binding.currentPassword.getText().toString().trim();
		String confPwd = binding.newPassword.getText().toString().trim();
		String currPwd = binding.confirmPassword.getText().toString().trim();

		return !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confPwd) && !TextUtils.isEmpty(currPwd);
	}


}
