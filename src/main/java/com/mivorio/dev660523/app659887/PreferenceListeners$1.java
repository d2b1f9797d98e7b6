package com.mivorio.dev660523.app659887;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class PreferenceListeners$1 implements Preference.b {
    final PreferenceFragmentCompat val$fragment;

    PreferenceListeners$1(PreferenceFragmentCompat preferencefragmentcompat)
    {
        val$fragment = preferencefragmentcompat;
    }

    @Override
    public boolean a(Object o)
    {
        // A true value disables analytics and false enables it. A non-Boolean value throws
        // ClassCastException.
        boolean flag = ((Boolean)o).booleanValue();
        Analytics.setEnabled(val$fragment.getActivity(), !flag);
        return true;
    }
}
