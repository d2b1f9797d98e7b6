package com.mivorio.dev660523.app659887;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment
        extends PreferenceFragmentCompat
{
  private static final String ANALYTICS_ENABLE_PREF = "enable_analytics";

  /**
   * Creates the preference screen and attaches a listener to the analytics preference.
   * Does nothing when analytics is disabled.
   */
  @Override
  final public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    // Add the ability for the user to enable or disable analytics.
    if (Analytics.isEnabled())
    {
      addPreferencesFromResource(R.xml.preferences);

      // The checkbox may be absent from the XML. The listener is attached only when it exists and
      // the default shared preferences are non-null.
      Preference analyticsEnablePref = findPreference(ANALYTICS_ENABLE_PREF);
      if (analyticsEnablePref != null && PreferenceManager.getDefaultSharedPreferences(getActivity()) != null)
      {
        analyticsEnablePref.setOnPreferenceChangeListener(new AnalyticsToggleListener(this));
      }
    }
  }
}
