/*
 * Base screen fragment that ties each screen to its MainActivity host and gives subclasses shared
 * services: error display, keyboard hiding, an unsaved-changes dialog, pick-list launching and a
 * dirty flag. onCreate must run before the other methods, because it captures the host and the
 * popup-root argument that they use. A lazily built HostedFragmentHost lets guest fragments reach
 * this fragment; onPause marks it invalid and onResume marks it valid again. getErrorMessage turns
 * a PccStatusResponse into user text, and both error methods show nothing when it returns null.
 */
package com.norsatix.crmandroid.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;
import app.net.BaseScrollFragment;
import crm.copy.PlacementCopier;
import crm.host.HostedFragmentHost;
import crm.logging.Logger;

import java.util.ArrayList;

public class BaseFragment extends BaseScrollFragment {
	protected String tag = getClass().getSimpleName();
	/**
	 * Set in onCreate; any method that uses it before then, or in a fragment not hosted by a
	 * MainActivity, cannot reach the host.
	 */
	protected MainActivity activity;
	/** The same host, for subclasses whose own "activity" field is an activity record. */
	protected MainActivity hostActivity;
	/**
	 * Stays null until getHostRef is first called, so the lifecycle methods skip validity updates
	 * for fragments never used as a host.
	 */
	private HostedFragmentHost hostRef;
	
	private boolean popupRoot = false;
	private boolean dirty = false;
	
	/**
	 * Starts from the general error text and returns null only for a session-expired local error
	 * or a server error carrying neither detail nor message. For example, local code 100 gives the
	 * no-connection text, local code 101 keeps the general text, and a server error with empty
	 * messageDetails falls back to message.
	 */
	private String getErrorMessage(final PccStatusResponse response) {
		String message = getString(R.string.error_general);
		if (response != null && response.status != null) {	
			if (response.status.isLocalError()) {
				switch (response.status.code) {	//handle local errors
					case 100: {
						// no internet connection
						message = getString(R.string.no_internet_connection);
						break;
					}
					case 102: {
						// session expired
						Logger.log(tag, "session expired, request aborted.");
						// Null tells showError and showErrorSnackbar to show nothing, because the
						// request was aborted on purpose.
						message = null;
						break;
					}
				}								
			} 
			else {
				//not a local error, display the "messageDetails" if available
				message = !TextUtils.isEmpty(response.status.messageDetails) ? 
						response.status.messageDetails : response.status.message; 
			}
		}		
		return message;
	}	
	
	//==================================================================================
	// Android Lifecycle
	//==================================================================================	
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The cast fails with a ClassCastException unless the host activity is a MainActivity.
		this.activity = (MainActivity) getActivity();
		this.hostActivity = this.activity;
		// A missing arguments bundle or a missing key both give false.
		this.popupRoot = getArguments() != null ?
			getArguments().getBoolean("extra_popup_root", false) : false;	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// HostedFragmentHost cleanup. Called so that if this object has been used as a host by any
		// guest fragments the guests can be notified that the host is no longer valid
		if(this.hostRef != null) {
			this.hostRef.setValid(false);
		}
		// Runs on every pause, so dialogs opened through the activity do not outlive this screen.
		activity.dismissAllDialogs();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(this.hostRef != null) {
			this.hostRef.setValid(true);
		}
		String screenName = getScreenName();
		if(!TextUtils.isEmpty(screenName)) {
			// Only screens that override getScreenName with a non-empty name are reported, on each
			// resume.
			CrmApplication.instance.getComponent().trackScreen(screenName);
		}
	}

	@Override
	public boolean onBackPressed() {		
		// Hides the soft keyboard and leaves the back press to the activity.
		hideKeyboard();
		return false;
	}	
	//==================================================================================
	// End Android Lifecycle
	//==================================================================================
	
	public HostedFragmentHost getHostRef() {
		if(this.hostRef == null) {
			// Built once and reused, so the object guests hold is the same one onPause and
			// onResume mark invalid and valid.
			this.hostRef = new HostedFragmentHost() {
				@Override
				public Object getHost() {
					return BaseFragment.this;
				}	
			};
		}
		return this.hostRef;
	}	
	
	/**
	 * Returns the screen name reported when this fragment resumes; null skips reporting.
	 * @return The name
	 */
	public String getScreenName() {
		return null;
	}
	
	//==================================================================================
	// Ui Elements
	//==================================================================================	
	protected AlertDialog createUnsavedChangesDialog() {
		// The caller receives the dialog; showError calls show() on this helper's result itself.
		// Yes calls the activity's back handling so the screen leaves without saving, and No
		// passes a null listener.
		return activity.showAlertDialog(activity, 
			getString(R.string.unsaved_warning_dialog_title), getString(R.string.unsaved_warning_dialog_text), 
			getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.handleBackPress();
				}	            	
        }, null);		
	}				
	//==================================================================================
	// End UiElements
	//==================================================================================	
	
	protected void hideKeyboard() {
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    View view = activity.getCurrentFocus();
	    // Without a focused view there is no window token to pass, so the method returns and
	    // leaves the keyboard as it is.
	    if (view == null) {
	        return;
	    }
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * A fragment whose own toolbar is the action bar carries the options menu.
	 */
	public void setUsesToolbar(boolean usesToolbar) {
		setHasOptionsMenu(usesToolbar);
	}

	public boolean isDirty() {
		return dirty;
	}
	
	public boolean isPopupRoot() {
		return this.popupRoot;
	}
	
	/**
	 * Closes this ui, popping from the stack if needed.
	 * @param resultCode the result to deliver
	 */
	public void closeWithResult(int resultCode, Intent data) {
		// The order of the two steps depends on whether a target fragment is set: with a target,
		// the back press pops this screen before the result is delivered; without one, the result
		// is delivered first and the back press follows.
		if(getTargetFragment() != null) {
			activity.onBackPressed();
			finishWithResult(resultCode, data);
		}
		else {
			finishWithResult(resultCode, data);
			activity.onBackPressed();
		}
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;	
	}
	
	protected void showError(final PccStatusResponse response) {
		String message = getErrorMessage(response);
		if (message != null) {	
			activity.showAlertDialog(activity, getString(R.string.error_title), message, getString(R.string.ok), null, null, null).show();
		}
	}	
	
	protected void showErrorSnackbar(final PccStatusResponse response) {
		String message = getErrorMessage(response);
		if (message != null) {	
			activity.showLongToastText(message);
		}
	}
	
	/**
	 * Passes this fragment as the picker's owner together with requestId, so a subclass can tell
	 * which picker produced a result.
	 */
	public void showPickList(int requestId, int pickListType, ArrayList<? extends Identifiable> identifiables, String title, int enableCount, String invalidSelectionText, int disableCount) {

		PickListFragment fragment = PickListFragment.newInstanceByType(this, requestId, pickListType,
				identifiables, title, enableCount, invalidSelectionText, disableCount);

		activity.showFragment(fragment);
	}

	public void showSelectablePickList(int requestId, ArrayList<? extends PickListSelectable> selectables, ArrayList<? extends Identifiable> identifiables, String title, int enableCount, String invalidSelectionText, int disableCount) {

		// The selectables go through PlacementCopier.copy before they are handed to the picker.
		PickListFragment fragment = PickListFragment.newInstance(this, requestId, PlacementCopier.copy(selectables),
				identifiables, title, enableCount, invalidSelectionText, disableCount);

		activity.showFragment(fragment);
	}

	public void showIndexedPickList(int requestId, int pickListType, Identifiable identifiable, String title, int indexKey) {
		// Wraps the single preselected item in a list, which stays empty when identifiable is
		// null.
		ArrayList<Identifiable> internalList = new ArrayList<Identifiable>();
		if (identifiable != null) {
			internalList.add(identifiable);
		}

		PickListFragment2 fragment = PickListFragment2.newInstanceWithPreselected(this, requestId, pickListType,
				internalList, title, indexKey);
		activity.showFragment(fragment);
	}

	public void showIndexedSelectablePickList(int requestId, ArrayList<? extends PickListSelectable> selectables, Identifiable identifiable, String title, int indexKey) {
		// A raw ArrayList is used so the copied selectables can be passed to newInstance without a
		// generic cast.
		ArrayList internalSelectables = PlacementCopier.copy(selectables);
		ArrayList<Identifiable> internalIdentifiables = new ArrayList<Identifiable>();
		if (identifiable != null) {
			internalIdentifiables.add(identifiable);
		}

		PickListFragment2 fragment = PickListFragment2.newInstance(this, requestId, internalSelectables,
				internalIdentifiables, title, indexKey);

		activity.showFragment(fragment);
	}
}
