package com.mivorio.dev660523.app659887;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class AnalyticsToggleListener implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat val$fragment;

    AnalyticsToggleListener(PreferenceFragmentCompat preferencefragmentcompat)
    {
        val$fragment = preferencefragmentcompat;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o)
    {
        // A true value enables analytics and false disables it. A non-Boolean value throws
        // ClassCastException.
        boolean flag = ((Boolean)o).booleanValue();
        Analytics.setEnabled(val$fragment.getActivity(), flag);
        return true;
    }
}
