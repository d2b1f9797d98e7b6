package com.mivorio.dev660523.app659887;

/**
 * When an interstitial runs its follow-up action (see InterstitialHelperBase.getAdType).
 */
final class AdState {
    static final int WITHOUT_AD = 0;
    static final int BEFORE_AD = 1;
    static final int AFTER_AD_SHOWN = 2;
    static final int AFTER_AD_CLOSED = 3;
}
