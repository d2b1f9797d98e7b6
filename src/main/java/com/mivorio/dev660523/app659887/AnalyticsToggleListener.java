/*
 * Passes each change of the analytics preference to Analytics, using the settings fragment's
 * activity as the context for storing it.
 */
package com.mivorio.dev660523.app659887;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class AnalyticsToggleListener implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat fragment;

    AnalyticsToggleListener(PreferenceFragmentCompat preferencefragmentcompat)
    {
        fragment = preferencefragmentcompat;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o)
    {
        // A true value enables analytics and false disables it. A non-Boolean value throws
        // ClassCastException.
        boolean flag = ((Boolean)o).booleanValue();
        Analytics.setEnabled(fragment.getActivity(), flag);
        // Returning true lets the preference keep the new value as well.
        return true;
    }
}
