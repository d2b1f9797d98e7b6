/*
 * Base activity for dashboard screens. On creation it either hides the action bar or, when the bar
 * shows, finds this activity's position in getActivityClasses() to set selectedIndex. It then
 * requests a content banner if the subclass allows ads, and initializes AdManager. The options
 * menu adds an always-visible share action. Other menu items go to NavigationHelper first and then
 * to the superclass.
 */
package com.mivorio.dev660523.app659887;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
        extends MivorioActivity
{
  private ImageView backgroundImage;

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if (isActionBarHidden())
    {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null)
      {
        actionBar.hide();
      }
    }
    else if (selectedIndex == -1)
    {
      // Entries are class names relative to the app package. For example, the entry "Foo" matches
      // a class named getPackageName() + ".Foo". If nothing matches, selectedIndex stays -1.
      String[] menuItems = getActivityClasses();
      String activityName = getClass().getName();
      String packageName = getPackageName() + ".";
      for (int i = 0, n = menuItems.length; i < n; ++i)
      {
        if (activityName.equals(packageName + menuItems[i]))
        {
          selectedIndex = i;
          break;
        }
      }
    }

    if (shouldShowAds())
    {
      LinearLayout adContainer = findViewById(R.id.contentAdLayout);
      AdManager.loadBanner(this, adContainer, AdConfig.Placement.CONTENT);
    }

    // Runs on every creation, after any banner request, whether or not ads are shown.
    AdManager.initialize();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null)
    {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    // Added after the inflated menu items, so share always appears as an icon action.
    MenuItem shareMenu = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    if (shareMenu != null)
    {
      shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      shareMenu.setIcon(R.drawable.ic_share_black_24dp);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    if (backgroundImage != null)
    {
      // Clear the image drawables to release memory.
      backgroundImage.setImageDrawable(null);

      //noinspection deprecation
      backgroundImage.setBackgroundDrawable(null);

      // Forget the instance.
      backgroundImage = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    switch (item.getItemId())
    {
      case R.id.share:
        startActivity(ShareIntents.createShareIntent(this));
        break;

      default:
        // The superclass is asked only when NavigationHelper returns false.
        result = NavigationHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    return result;
  }

  /**
   * -1 means no match yet. onCreate searches only while the value is still -1, so a value set
   * earlier is kept.
   */
  int selectedIndex = -1;

  @Override
  protected void onPause()
  {
    super.onPause();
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
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  protected abstract boolean isActionBarHidden();

  protected abstract boolean shouldShowAds();
}
