/*
 * Robolectric tests of the interstitial helper: when its follow-up runs for each ad state, and how
 * its audio receiver handles Paused and Playing broadcasts. The runs helper calls showAd,
 * onAdShown and onAdDismissed in order and records the follow-up count after each as a three-digit
 * string. The receiver test sets the static paused item and pending flag, sends broadcasts and
 * checks both once the main looper idles.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Always available, with readiness and loading both following loaded, so each case turns on
     * the ad type and that flag alone.
     */
    private static final class Interstitial extends InterstitialHelperBase {
        final int type;
        final boolean loaded;

        Interstitial(int type, boolean loaded) {
            this.type = type;
            this.loaded = loaded;
        }

        @Override
        protected int getAdType() {
            return type;
        }

        @Override
        protected boolean isAvailableFor(Activity activity) {
            return true;
        }

        @Override
        protected boolean isReady() {
            return loaded;
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }
    }

    /** Counts the follow-up runs after showAd, after onAdShown and after onAdDismissed. */
    private static String runs(int type, boolean loaded) {
        // An array so the lambda can change the count.
        int[] count = {0};
        Interstitial interstitial = new Interstitial(type, loaded);
        // Cleared first, so the later check shows this run set it.
        AdManager.interstitialDone = false;
        assertEquals(loaded, interstitial.showAd(() -> ++count[0]));
        String runs = "" + count[0];
        interstitial.onAdShown();
        runs += count[0];
        interstitial.onAdDismissed();
        assertTrue(AdManager.interstitialDone);
        return runs + count[0];
    }

    @Test
    public void followUpRunsOnceWhenItsAdStateSays() {
        assertEquals("111", runs(AdState.WITHOUT_AD, true));
        assertEquals("111", runs(AdState.BEFORE_AD, true));
        // 011 means the follow-up waits for onAdShown; 001 means it waits for dismissal.
        assertEquals("011", runs(AdState.AFTER_AD_SHOWN, true));
        assertEquals("001", runs(AdState.AFTER_AD_CLOSED, true));
        // With nothing loaded, even AFTER_AD_CLOSED runs the follow-up from showAd.
        assertEquals("111", runs(AdState.AFTER_AD_CLOSED, false));
    }

    @Test
    public void audioReceiverKeepsFirstPausedItemOnlyWhilePending() {
        Context context = RuntimeEnvironment.getApplication();
        // An item from an empty parcel, compared later by identity.
        AudioItem kept = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.pausedAudioItem = kept;
        // With nothing pending, a Paused broadcast must leave the item as it is.
        InterstitialHelperBase.pausedItemPending = false;
        Intent paused = new Intent("").setClass(context, InterstitialHelperBase.AudioServiceReceiver.class)
                .putExtra("", "Paused");
        context.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kept, InterstitialHelperBase.pausedAudioItem);

        InterstitialHelperBase.pausedItemPending = true;
        // Playing leaves the pending flag set; only the later Paused clears it.
        context.sendBroadcast(new Intent(paused).putExtra("", "Playing"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.pausedItemPending);
        context.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.pausedItemPending);
        // The hidden extra names hold the state here, so the item read back is none.
        assertNull(InterstitialHelperBase.pausedAudioItem);
    }
}
