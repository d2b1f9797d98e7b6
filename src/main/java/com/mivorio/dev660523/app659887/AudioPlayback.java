/*
 * The two audio playback states, Playing and Paused.
 */
package com.mivorio.dev660523.app659887;

final class AudioPlayback {
    enum State {
        Playing,
        Paused
    }
}
