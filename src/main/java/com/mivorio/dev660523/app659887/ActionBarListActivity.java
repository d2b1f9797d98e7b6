package com.mivorio.dev660523.app659887;

import android.widget.AdapterView;

/**
 * Base for list screens that also extend MivorioActivity. Subclasses receive item taps through
 * onItemClick.
 */
public abstract class ActionBarListActivity
        extends MivorioActivity
        implements AdapterView.OnItemClickListener {
}
