package com.mivorio.dev660523.app659887;

/**
 * The attribute arrays the custom views read, declared in res/values/attrs.xml in the index order
 * the views use.
 */
final class Styleables {
    static final class AspectRatioStyleables {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
        static final int[] TintableImageView = R.styleable.TintableImageView;
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
    }
}
