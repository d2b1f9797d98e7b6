/*
 * Unit tests for the app's custom views and helpers, each built against a plain Activity:
 * aspect-ratio measuring, state-driven tint, column count on a tablet, item spacing, a shared
 * gradient, a hiding animation listener, the sliding panel's show and hide, menu icon tinting,
 * sampled bitmap decoding, and the options menu of a DashboardActivity subclass.
 */
package com.mivorio.dev660523.app659887;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static AttributeSet attributes(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    /** Measures a view showing a 200x100 image in the given space. */
    private static int[] measure(AspectRatioImageView view, int width, int height) {
        // The image is 200 by 100, a 2:1 ratio, and both specs are AT_MOST, so the view may take
        // less than the space offered.
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewKeepsTheImageRatio() {
        // The height follows the 300 px width: 300 / 2 = 150.
        int[] width = measure(new AspectRatioImageView(activity, attributes(R.attr.adjust, "width")), 300, 1000);
        assertEquals(150, width[1]);
        // The width follows the 50 px height: 50 * 2 = 100.
        int[] height = measure(new AspectRatioImageView(activity, attributes(R.attr.adjust, "height")), 1000, 50);
        assertEquals(100, height[0]);
        // With both, the 400 x 400 box fits the image at 400 x 200, the largest 2:1 size inside
        // it.
        int[] both = measure(new AspectRatioImageView(activity, attributes(R.attr.adjust, "width|height")), 400, 400);
        assertEquals(400, both[0]);
        assertEquals(200, both[1]);

        // An ancestor 1000 px wide with a width ratio of 0.5 caps the width at 500.
        FrameLayout ancestor = new FrameLayout(activity);
        // The ancestor is found by id through the view's parents and is never laid out, so only
        // its 1000 px layout params give it a width to take half of.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
        AspectRatioImageView capped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height").addAttribute(R.attr.ancestor, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        ancestor.addView(capped);
        // 2000 px are offered, but the cap of 500 wins.
        assertEquals(500, measure(capped, 2000, 2000)[0]);
    }

    @Test
    public void tintableImageViewTintFollowsState() {
        TintableImageView view = new TintableImageView(activity, attributes(R.attr.tint, "@android:color/primary_text_light"));
        // The enabled tint is the list's default colour, applied with SRC_IN so the colour
        // replaces the icon's while its alpha shape stays.
        int enabled = activity.getResources().getColorStateList(android.R.color.primary_text_light, null).getDefaultColor();
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setEnabled(false);
        // Disabling changes the drawable state, and the filter must move to another colour from
        // the list.
        assertFalse(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN).equals(view.getColorFilter()));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1200dp-h800dp-mdpi")
    public void columnGridOnTabletFitsColumnsToTheViewWidth() {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.layout(0, 0, 1800, 800);
        // Two columns of the 1200 px screen are 600 px wide: 1800 px fit three of them.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        // The span count is worked out on attach, from the recycler's 1800 px width.
        manager.onAttachedToWindow(recycler);
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void spacingPadsTheListOnceAndOffsetsEachItem() {
        RecyclerView recycler = new RecyclerView(activity);
        SpacingItemDecoration spacing = new SpacingItemDecoration(activity);
        // 2 dp in pixels, rounded to nearest.
        int px = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5);
        Rect offsets = new Rect();
        spacing.getItemOffsets(offsets, new View(activity), recycler, null);
        // Each item gets px on every side; the first call also pads the list bottom by px and
        // turns off clipping to padding.
        assertEquals(new Rect(px, px, px, px), offsets);
        assertEquals(px, recycler.getPaddingBottom());
        assertFalse(recycler.getClipToPadding());
        // Once the left padding already reads px, another call leaves the padding alone, so the
        // bottom stays at the 0 just set.
        recycler.setPadding(px, 0, 0, 0);
        spacing.getItemOffsets(offsets, new View(activity), recycler, null);
        assertEquals(0, recycler.getPaddingBottom());
    }

    @Test
    public void gradientIsSharedAndAnimationEndHidesView() {
        // Two calls return the same drawable instance, not equal copies.
        assertSame(GradientDrawableCache.createGradientDrawable(), GradientDrawableCache.createGradientDrawable());
        View view = new View(activity);
        // A null animation is accepted; only the end event matters.
        new VisibilityAnimationListener(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }

    /** Draws its child at a given animation time, as the window's frames do. */
    private static final class Frames extends RelativeLayout {
        Frames(Activity activity) {
            super(activity);
        }

        void drawAt(long time) {
            drawChild(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), getChildAt(0), time);
        }
    }

    @Test
    public void slidingPanelShownWhileItSlidesOutStaysShown() {
        Frames frames = new Frames(activity);
        SlidingPanel panel = new SlidingPanel(activity, null);
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 50));
        frames.addView(panel);
        activity.setContentView(frames);
        // Shown without animation and then idled, so the panel starts out settled and visible.
        panel.setShown(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The frame at 1000 starts the slide-out; showing again without animation before the next
        // frame must win, so the frame at 2000 leaves the panel visible.
        panel.setShown(false, true);
        frames.drawAt(1000);
        panel.setShown(true, false);
        frames.drawAt(2000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Left alone, the slide ends in GONE.
        panel.setShown(false, true);
        // The frame at 3000 starts this slide and the one at 4000 lies past its end, so the test
        // expects the slide to last under 1000 ms.
        frames.drawAt(3000);
        frames.drawAt(4000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconTinterTintsTheIcon() {
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(new ColorDrawable(Color.BLACK));
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(bitmap));
        // Pixel (1, 1) lies inside the 4 x 4 bounds; the black icon must come out in the tint
        // colour.
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }

    @Test
    public void sampledDecoderHonoursTheTextureLimit() throws Exception {
        String path = "Gallery100866/gallery_659887_660523_100866/sky_blue.jpg";
        try (InputStream in = activity.getAssets().open(path)) {
            // With maxWidth at 0 the 320 px asset decodes at full width.
            assertEquals(320, SampledBitmapDecoder.decodeSampled(in).getWidth());
        }
        SampledBitmapDecoder.maxWidth = 100;
        try (InputStream in = activity.getAssets().open(path)) {
            // A limit of 100 gives 80, a quarter of 320, so the result stays under the limit
            // rather than reaching it.
            assertEquals(80, SampledBitmapDecoder.decodeSampled(in).getWidth());
        } finally {
            // maxWidth is static, so it is set back to 0 even when the assertion fails, keeping
            // later decodes at full width.
            SampledBitmapDecoder.maxWidth = 0;
        }
    }

    /**
     * A minimal DashboardActivity for the test: no toolbar, no ads, the index layout and the
     * activity class list from resources; public and static so Robolectric can create it.
     */
    public static class Dashboard extends DashboardActivity {
        @Override
        protected boolean usesToolbar() {
            return false;
        }

        @Override
        public String[] getActivityClasses() {
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        @Override
        protected String getScreenName() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean shouldShowAds() {
            return false;
        }

        @Override
        protected void initContentView() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected boolean isActionBarHidden() {
            return false;
        }
    }

    @Test
    public void dashboardMenuSharesTheApp() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        Menu menu = shadowOf(dashboard).getOptionsMenu();
        // Three items: preferences, about and share.
        assertEquals(3, menu.size());
        assertTrue(menu.findItem(R.id.preferences) != null && menu.findItem(R.id.about) != null);
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sunflower Gallery", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
