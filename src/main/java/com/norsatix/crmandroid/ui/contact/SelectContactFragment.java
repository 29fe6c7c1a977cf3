package com.norsatix.crmandroid.ui.contact;

/**
 * The contact list as a picker, opened from the lead list to start a new lead with a contact:
 * createArguments (ContactListFragment's) with mode 1 or 2 makes a tap close the screen with the
 * chosen contact in "extra_contact"; mode 2 as popup root gets a close icon.
 */
public class SelectContactFragment extends ContactListFragment {
}
