/*
 * Robolectric tests of Pip_listActivity started as the launcher: the eight header grids and their
 * thumbnails, what a thumbnail tap records and starts, and the two ad views. The static helpers
 * launch, grid and tap are shared with Collages, so the other test classes reach every collage
 * through the same taps a user makes. COUNTS, FIRST and LAST are indexed by group minus one and
 * hold each group's thumbnail count and its first and last drawable id.
 */
package com.dranevex.photogridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dranevex.photogridcollage.activity.ImageEditingActivity;
import com.dranevex.photogridcollage.activity.Pip_listActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/** The layout picker, started as the launcher (jobs 1 to 4). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Index g-1 holds the grid id of group g, for g from 1 to 8.
     */
    static final int[] GRIDS = {R.id.gridview, R.id.grid, R.id.grid3, R.id.gridviewfour,
            R.id.gridviewfive, R.id.gridviewsix, R.id.gridviewseven, R.id.gridvieweight};
    /**
     * Thumbnails per group; together they make 101, the number of collages everyCollage opens.
     */
    static final int[] COUNTS = {6, 14, 24, 16, 18, 7, 8, 8};
    static final int[] FIRST = {R.drawable.g2_1, R.drawable.g3_1, R.drawable.g4_1, R.drawable.g5_1,
            R.drawable.g6_1, R.drawable.g7_1, R.drawable.g8_1, R.drawable.g9_1};
    /**
     * The last ids do not always follow the counts: group 3 holds 24 thumbnails and ends at g4_28.
     */
    static final int[] LAST = {R.drawable.g2_6, R.drawable.g3_14, R.drawable.g4_28, R.drawable.g5_16,
            R.drawable.g6_18, R.drawable.g7_8, R.drawable.g8_8, R.drawable.g9_8};

    /** Starts the picker through the manifest's launcher intent. */
    static Pip_listActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest names any other activity as the launcher.
        assertEquals(Pip_listActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Pip_listActivity.class, launcher).setup().get();
    }

    /** The header grid of group 1 to 8. */
    static GridView grid(Pip_listActivity picker, int group) {
        ListView list = picker.findViewById(R.id.list);
        // List position g-1 is the header row that holds group g's grid; the headers are the
        // list's only rows, as the first test asserts.
        return list.getAdapter().getView(group - 1, null, list).findViewById(GRIDS[group - 1]);
    }

    /** Taps a thumbnail as a user would and returns the intent that it started. */
    static Intent tap(Pip_listActivity picker, int group, int position) {
        GridView grid = grid(picker, group);
        // performItemClick calls the grid's item click listener as a real tap would; the id
        // argument repeats the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Robolectric hands each started intent out only once; Collages.open then clears any that
        // remain so later taps start from an empty queue.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void startShowsTheEightGridsInOrder() throws Exception {
        Pip_listActivity picker = launch();
        ListView list = picker.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(8, list.getHeaderViewsCount());
        assertEquals("the header grids are the list's only rows", 8, adapter.getCount());
        for (int g = 1; g <= 8; g++) {
            ListAdapter thumbs = grid(picker, g).getAdapter();
            assertEquals("group " + g, COUNTS[g - 1], thumbs.getCount());
            assertEquals(FIRST[g - 1], thumbs.getItem(0));
            assertEquals(LAST[g - 1], thumbs.getItem(COUNTS[g - 1] - 1));
        }
        // Expanded, the first grid lays out all six thumbnails, not just one row.
        GridView first = list.getChildAt(0).findViewById(R.id.gridview);
        // Six children means the first grid laid out every row, which the expanded measure of
        // ExpandableHeightGridView makes possible inside a list header.
        assertEquals(6, first.getChildCount());
        ImageView thumbnail = first.getChildAt(5).findViewById(R.id.image);
        assertEquals(R.drawable.g2_6, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        View screen = picker.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saves a screenshot relative to the working directory for inspection; nothing is asserted
        // about it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappingAThumbnailRecordsItAndOpensTheEditor() {
        Pip_listActivity picker = launch();
        for (int g = 1; g <= 8; g++) {
            // The ad class counts the interstitials it has shown in a static field, read here by
            // reflection; each tap must raise it by exactly one.
            int ads = ReflectionHelpers.getStaticField(StartAppAd.class, "shown");
            Intent started = tap(picker, g, COUNTS[g - 1] - 1);
            // The group is recorded as g itself, counted from one, while the position is counted
            // from zero, here the last thumbnail of the group.
            assertEquals(g, Pip_listActivity.pipGroupId);
            assertEquals(COUNTS[g - 1] - 1, Pip_listActivity.pipId);
            assertEquals(ImageEditingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(ads + 1, (int) ReflectionHelpers.getStaticField(StartAppAd.class, "shown"));
        }
    }

    @Test
    public void theNativeAdShowsOnlineAndIsGoneOffline() {
        Pip_listActivity online = launch();
        assertEquals(View.VISIBLE, online.findViewById(R.id.native_ad_container).getVisibility());
        assertNotNull(ReflectionHelpers.getField(online.findViewById(R.id.adView), "lastRequest"));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the next launch see no connection, and the native ad
        // container must then be gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        Pip_listActivity offline = launch();
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void theInterstitialIsBuiltWithTheStringsUnitIdAndLoaded() {
        Pip_listActivity picker = launch();
        // Both private fields are read by reflection: the interstitial's unit id must come from
        // the string resource, and it must already be loaded after launch.
        Object interstitial = ReflectionHelpers.getField(picker, "mInterstitialAdMob");
        assertEquals(picker.getString(R.string.interstitial_full_screen),
                ReflectionHelpers.getField(interstitial, "adUnitId"));
        assertTrue(ReflectionHelpers.<Boolean>getField(interstitial, "loaded"));
    }
}
