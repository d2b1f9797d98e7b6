package com.mivorio.dev660523.app659887;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the image cache's background decoding finish and hand its results to the main thread. */
final class Waits {
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
