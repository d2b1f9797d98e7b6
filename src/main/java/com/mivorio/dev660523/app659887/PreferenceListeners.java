package com.mivorio.dev660523.app659887;

/**
 * Declares no members. The preference listener is AnalyticsToggleListener.
 */
@SuppressWarnings("WeakerAccess")
final class PreferenceListeners {
}
