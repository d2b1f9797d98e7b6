package com.mivorio.dev660523.app659887;

import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment
        extends PreferenceFragmentCompat
{
  private static final String ANALYTICS_ENABLE_PREF = "enable_analytics";

  /**
   * Creates the preference screen and attaches a listener to the analytics preference.
   * Does nothing when analytics is disabled.
   */
  @Override
  final public void a()
  {
    // Add the ability for the user to enable or disable analytics.
    if (Analytics.isEnabled())
    {
      // The preference manager exists only after super.onCreate has run. Fail here instead of
      // dereferencing null below.
      if (a_4 == null)
      {
        throw new RuntimeException("This should be called after super.onCreate.");
      }

      PreferenceScreen preferenceScreen = a_4.a(d_3, a_4.c);

      android.support.v7.preference.d preferenceManager = a_4;
      boolean result = false;
      // A new screen is installed only if it differs from the current one. Any previous screen is
      // passed to k() before it is replaced.
      if (preferenceScreen != preferenceManager.c)
      {
        if (preferenceManager.c != null)
        {
          preferenceManager.c.k();
        }
        preferenceManager.c = preferenceScreen;
        result = true;
      }

      if (result && preferenceScreen != null)
      {
        b = true;
        if (c_3)
        {
          // Message 1 is posted only if none is pending, so repeated calls never queue more than
          // one.
          if (!e.hasMessages(1))
          {
            e.obtainMessage(1).sendToTarget();
          }
        }
      }

      // The checkbox may be absent from the XML. The listener is attached only when it exists and
      // d.a(getActivity()) is non-null.
      Preference analyticsEnablePref = (CheckBoxPreference) a(ANALYTICS_ENABLE_PREF);
      if (analyticsEnablePref != null && android.support.v7.preference.d.a(getActivity()) != null)
      {
        analyticsEnablePref.m = new AnalyticsToggleListener(this);
      }
    }
  }
}
