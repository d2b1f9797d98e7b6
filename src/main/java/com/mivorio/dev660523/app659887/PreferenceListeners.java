package com.mivorio.dev660523.app659887;

/**
 * Declares no members. The preference listener is PreferenceListeners$1.
 */
@SuppressWarnings("WeakerAccess")
final class PreferenceListeners {
}
