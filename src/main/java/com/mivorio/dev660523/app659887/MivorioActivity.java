package com.mivorio.dev660523.app659887;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

/**
 * Base of the app's screens. It sets up the content view, the title and the action bar or toolbar,
 * offers Settings and About in the options menu, and reports the screen to Analytics while it is
 * started.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean usesToolbar();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen with its own toolbar has no window action bar, so the toolbar can take its place.
        if (usesToolbar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        initContentView();
    }

    protected void setUpActivity() {
        setTitle(getActivityTitle());
    }

    /**
     * Makes R.id.toolbar the action bar, showing the title and Up.
     */
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setUpActivity();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // DashboardActivity has inflated the same items already.
        if (menu.findItem(R.id.preferences) == null) {
            getMenuInflater().inflate(R.menu.dashboard_options_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen(this, getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }
}
