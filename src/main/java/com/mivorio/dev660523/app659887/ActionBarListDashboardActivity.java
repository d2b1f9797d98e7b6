/*
 * Dashboard base class whose subclasses also handle list item taps.
 */
package com.mivorio.dev660523.app659887;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity
        extends DashboardActivity
        implements AdapterView.OnItemClickListener {
}
