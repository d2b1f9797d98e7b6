/*
 * Settings screen that puts MivorioPreferencesFragment into pref_content. It uses the layout's
 * toolbar as the action bar when one exists and shows an Up button that finishes the activity.
 * Screen tracking starts in onStart and the analytics session ends in onStop.
 */
package com.mivorio.dev660523.app659887;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity extends AppCompatActivity
{
  /**
   * The toolbar view. This may be <code>null</code> if the layout does not contain a toolbar.
   */
  protected Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.preferences_layout);

    // replace swaps out any fragment already in the container instead of stacking a second one
    // when the activity is recreated.
    getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.pref_content, new MivorioPreferencesFragment())
            .commit();

    toolbar = findViewById(R.id.toolbar);
    if (toolbar != null)
    {
      setSupportActionBar(toolbar);
    }

    // Runs even without a toolbar, and then configures whatever action bar the theme supplies, if
    // any.
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.show();
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle(R.string.options_menu_preferences);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        // After finishing, the item still goes to the superclass, whose return value is used.
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();

    Analytics.trackScreen(this, "Settings");
  }

  @Override
  protected void onStop()
  {
    super.onStop();

    Analytics.endSession(this);
  }
}
