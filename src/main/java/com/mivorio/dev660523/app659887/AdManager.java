package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad manager: ad networks are not rebuilt here. It keeps the app's ad flow with
 * providers that never show an ad and an interstitial that never loads one.
 */
final class AdManager {
    private static final int BANNER_MAX_HEIGHT_DP = 50;

    private static final AdProvider[] providers = {
            new NoOpProviderA(), new NoOpProviderB(), new NoOpProviderC(), new NoOpProviderD(),
            new NoOpProviderE(), new DefaultViewHook()
    };

    static InterstitialHelperBase interstitial;

    /**
     * Set when an interstitial flow has run to its end.
     */
    static boolean interstitialDone;

    /**
     * Fills the container from the first available provider, where the screen allows ads.
     */
    static void loadBanner(Activity activity, LinearLayout container, AdConfig.Placement placement) {
        if (container == null || !(activity instanceof MivorioActivity)
                || !((MivorioActivity) activity).shouldShowAds()) {
            return;
        }
        for (AdProvider provider : providers) {
            if (provider.isAvailable() && provider.showInGroup(activity, container, BANNER_MAX_HEIGHT_DP)) {
                return;
            }
        }
    }

    static void initialize() {
        if (interstitial == null) {
            interstitial = new NoAdInterstitial();
        }
    }

    static void onInterstitialDone() {
        interstitialDone = true;
    }

    private static final class NoAdInterstitial extends InterstitialHelperBase {
        @Override
        protected int getAdType() {
            return AdState.WITHOUT_AD;
        }

        @Override
        protected boolean isAvailableFor(Activity activity) {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }
    }
}
