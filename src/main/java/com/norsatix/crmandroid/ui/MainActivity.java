package com.norsatix.crmandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.login.LoginApi;
import com.norsatix.crmandroid.ui.account.AccountsActivity;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;
import com.norsatix.crmandroid.ui.contact.ContactListActivity;
import com.norsatix.crmandroid.ui.dashboard.DashboardActivity;
import com.norsatix.crmandroid.ui.lead.LeadListActivity;
import com.norsatix.crmandroid.ui.login.LoginActivity;
import com.norsatix.crmandroid.ui.settings.CrmSettingsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.BaseActivity;
import app.session.Session;
import crm.core.SessionBase;
import crm.event.EventReceiver;
import crm.login.LoginState;

/**
 * Host of the signed-in screens: a navigation drawer over one container (two on tablets, the
 * second taking the detail fragments).
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private final EventReceiver logoutReceiver = new EventReceiver() {
        @Override
        public Object getTarget() {
            return MainActivity.this;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }
        findViewById(getThemeId()).setVisibility(usesThemedNavigator() ? View.VISIBLE : View.GONE);
    }

    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContainerId() {
        return R.id.main_container;
    }

    /**
     * The second pane, where the tablet navigator keeps the detail fragments.
     */
    @Override
    protected int getThemeId() {
        return R.id.detail_container;
    }

    @Override
    public SessionBase createTimer() {
        return Session.getInstance();
    }

    /**
     * Timeout (3) or log out from a warning (0): the server session is closed, then onEventLogout
     * clears the local one and the login screen opens with the reason.
     */
    @Override
    public void onSessionEvent(int reason, String title, String trigger) {
        LoginState.setReason(reason);
        logoutReceiver.setRegistered(true);
        new LoginApi.Logout().setTargetReceiverId(logoutReceiver.getReceiverId()).postRequestAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(LoginApi.Logout.Response response) {
        if (!response.isTargetReceiverId(logoutReceiver.getReceiverId())) {
            return;
        }
        logoutReceiver.setRegistered(false);
        Session.getInstance().reset();
        openLogin();
    }

    @Override
    public void onSessionExpired() {
        openLogin();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_from_logout", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        Class<?> target;
        int id = item.getItemId();
        if (id == R.id.nav_activities) {
            target = ActivitiesActivity.class;
        } else if (id == R.id.nav_leads) {
            target = LeadListActivity.class;
        } else if (id == R.id.nav_accounts) {
            target = AccountsActivity.class;
        } else if (id == R.id.nav_contacts) {
            target = ContactListActivity.class;
        } else if (id == R.id.nav_dashboard) {
            target = DashboardActivity.class;
        } else {
            target = CrmSettingsActivity.class;
        }
        // The current screen stays as it is.
        if (!target.equals(getClass())) {
            startActivity(new Intent(this, target));
            finish();
        }
        return true;
    }

    public void setCheckedNavItem(int itemId) {
        if (navigationView != null) {
            navigationView.setCheckedItem(itemId);
        }
    }

    /**
     * A screen of its own in CrmContainerActivity, with the fragment built from fragmentClass.
     */
    public void startContainerActivity(Class<?> fragmentClass, Bundle args) {
        navigate(this, CrmContainerActivity.class, fragmentClass, args);
    }

    public void startContainerActivityForResult(Fragment caller, Class<?> fragmentClass, Bundle args, int requestCode) {
        navigateForResult(caller, CrmContainerActivity.class, fragmentClass, args, requestCode);
    }

    /**
     * True when back leads somewhere inside this screen: a fragment on the back stack, or a
     * container screen (no drawer), whose back closes it.
     */
    public boolean hasBackStack(Fragment fragment) {
        return drawerLayout == null || getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * The toolbar of a fragment: title, and a back arrow when hasBackStack says back leads somewhere.
     */
    public void setupToolbar(Fragment fragment, PccToolbar toolbar, String title) {
        toolbar.setupWith(this, true, title, hasBackStack(fragment), null).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The toolbar's navigation button opens the drawer (nothing changes on a screen without one).
     */
    public void setupToolbarNavigation(PccToolbar toolbar) {
        if (drawerLayout == null) {
            return;
        }
        toolbar.setNavigationIcon(new DrawerArrowDrawable(toolbar.getContext()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }
}
