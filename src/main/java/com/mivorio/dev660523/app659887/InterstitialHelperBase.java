/*
 * Base for interstitial ad helpers. showAd stores a follow-up action and runs it at the point the
 * subclass's ad type picks: before the ad, once it is shown, once it is closed, or at once when no
 * ad is loaded or none is wanted. Each path that runs the action also reports to
 * AdManager.onInterstitialDone. Subclasses supply the ad type and load state, and call onAdShown
 * and onAdDismissed from their ad callbacks. Static fields hold audio state shared by all helpers,
 * which AudioServiceReceiver fills.
 */
package com.mivorio.dev660523.app659887;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem pausedAudioItem;
    static boolean pausedItemPending;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean adsEnabled = true;

    /**
     * The action is cleared after it runs, so later callbacks cannot run it a second time.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    protected abstract int getAdType();

    protected abstract boolean isAvailableFor(Activity activity);

    /**
     * Returns whether an ad was loaded. The stored action replaces any earlier one that has not
     * yet run.
     */
    public final boolean showAd(Runnable onComplete) {
        this.pendingAction = onComplete;
        if (this.getAdType() == AdState.BEFORE_AD) {
            this.runPendingAction();
            AdManager.onInterstitialDone();
        }

        boolean loaded = this.isLoaded();
        // With no ad loaded, or a type that wants no ad, the action runs at once rather than
        // waiting for callbacks that may never come.
        if (!loaded || this.getAdType() == AdState.WITHOUT_AD) {
            this.runPendingAction();
            AdManager.onInterstitialDone();
        }

        return loaded;
    }

    protected void onActivityPrepared(Activity activity) {
    }

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    /**
     * Runs the action only for AFTER_AD_SHOWN, but reports the interstitial as done for every
     * type.
     */
    protected final void onAdShown() {
        if (this.getAdType() == AdState.AFTER_AD_SHOWN) {
            this.runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    protected final void onAdDismissed() {
        if (this.getAdType() == AdState.AFTER_AD_CLOSED) {
            this.runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    /**
     * For a matching broadcast whose state names Paused, it stores the item sent with it, but only
     * while pausedItemPending is set. It then clears the flag, so only the first pause after the
     * flag is set is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    switch (AudioPlayback.State.valueOf(state)) {
                        case Paused:
                            if (InterstitialHelperBase.pausedItemPending) {
                                InterstitialHelperBase.pausedAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.pausedItemPending = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }
}
