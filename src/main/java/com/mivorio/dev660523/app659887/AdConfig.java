/*
 * Ad placement kinds for banners; CONTENT is the only one.
 */
package com.mivorio.dev660523.app659887;

final class AdConfig {
    enum Placement {
        CONTENT
    }
}
