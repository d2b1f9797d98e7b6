package com.mivorio.dev660523.app659887;

import android.app.Activity;

/**
 * Tells whether a screen may show ads from an ad network. The network "none" allows none.
 */
final class AdPolicy {
    boolean isAdAllowed(Activity activity, String network) {
        return !"none".equals(network);
    }
}
