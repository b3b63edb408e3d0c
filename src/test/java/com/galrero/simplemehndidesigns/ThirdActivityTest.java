package com.galrero.simplemehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileNotFoundException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts on page 0 with its
     * own activity.
     */
    private final ThirdActivity activity = Robolectric.setupActivity(ThirdActivity.class);
    private final ViewPager pager = activity.findViewById(R.id.viewpager2);

    /** Checks that the bitmap has the solid colour of design number {@code page}. */
    private void assertShowsDesign(int page, Bitmap bitmap) {
        Bitmap design = BitmapFactory.decodeResource(activity.getResources(), activity.images[page]);
        int expected = design.getPixel(0, 0), actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each 8-bit shift isolates one ARGB channel. For example, shift 16 compares red, and
        // values of 200 and 203 still pass.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 3); // JPEG may round
        }
    }

    /** Drags the pager half a page to the left, as a finger would, and lets it settle. */
    private void swipe() {
        pager.beginFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Half a page to the left is enough for the pager to settle on the next page when
        // released, so three swipes go from page 0 to page 3.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        // One idle second lets the settling scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The host draws no frames: these two stand in for the last ones, which end the scroll.
        pager.computeScroll();
        pager.computeScroll();
    }

    @Test
    public void browsesAllDesignsPageByPage() throws InterruptedException {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(57, pager.getAdapter().getCount());

        swipe();
        swipe();
        swipe();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, pager.getChildCount()); // pages 2 to 4; pages 0 and 1 are destroyed
        ImageView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the child whose left edge equals the scroll offset is in view; the others sit a
            // page width to either side.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = (ImageView) pager.getChildAt(i);
        }
        Drawable loaded = page.getDrawable();
        // The drawable arrives later, so this polls up to 500 times at 10 ms each, about five
        // seconds, and idles the main looper so posted work reaches the view. If it never arrives,
        // the cast below fails on null.
        for (int i = 0; i < 500 && loaded == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = page.getDrawable();
        }
        assertShowsDesign(3, ((BitmapDrawable) loaded).getBitmap());
    }

    @Test
    public void sharesTheDesignShowing() throws FileNotFoundException {
        // After one swipe, page 1 is showing, so the shared image must match design 1.
        swipe();

        activity.findViewById(R.id.shareit).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri stored = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stored.getScheme());
        assertEquals(MediaStore.AUTHORITY, stored.getAuthority());
        // Reading the file back proves that the store holds the image bytes, not just a row.
        assertShowsDesign(1, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stored)));
    }

    @Test
    public void sharesNothingWhenTheMediaStoreRefusesTheImage() {
        // A store that takes the row but not the file, as on a device without storage permission.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            // Insert pretends to succeed, but openFile is not overridden, so ContentProvider's
            // default refuses to open the file and writing the image fails.
            public Uri insert(Uri uri, ContentValues values) { return uri; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });

        activity.findViewById(R.id.shareit).performClick();

        // The share is abandoned, and no chooser is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
