package com.dranevex.photogridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.dranevex.photogridcollage.activity.ImageEditingActivity;
import com.dranevex.photogridcollage.activity.Pip_listActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Opens collages from the picker as a user would, and fills their slots. */
final class Collages {
    static final int[] SLOTS = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4,
            R.id.iv_Image5, R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8, R.id.iv_Image9};

    /** One collage that the picker opens: its group, its position, and the editor showing it. */
    static final class Opened {
        final int group, position;
        final ActivityController<ImageEditingActivity> controller;

        Opened(int group, int position, ActivityController<ImageEditingActivity> controller) {
            this.group = group;
            this.position = position;
            this.controller = controller;
        }

        ImageEditingActivity editor() {
            return controller.get();
        }

        Fragment fragment() {
            return editor().getFragmentManager().findFragmentById(R.id.fl_Collage);
        }

        int slotCount() {
            return group + 1;
        }

        View slot(int k) {
            return fragment().getView().findViewById(SLOTS[k - 1]);
        }

        @Override
        public String toString() {
            return fragment().getClass().getSimpleName();
        }
    }

    /** Taps the thumbnail of every group and position in the picker, each opening its collage. */
    static List<int[]> thumbnails() {
        List<int[]> all = new ArrayList<>();
        for (int g = 1; g <= 8; g++) {
            for (int p = 0; p < PickerTest.COUNTS[g - 1]; p++) all.add(new int[]{g, p});
        }
        return all;
    }

    interface Check {
        void run(Opened collage) throws Exception;
    }

    /** Runs check on every collage that the picker opens and lists those where it fails. */
    static void everyCollage(Check check) {
        Pip_listActivity picker = PickerTest.launch();
        List<String> failures = new ArrayList<>();
        for (int[] thumbnail : Collages.thumbnails()) {
            Opened collage = Collages.open(picker, thumbnail[0], thumbnail[1]);
            String name = collage.toString();
            try {
                check.run(collage);
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
            collage.controller.pause().stop().destroy();
        }
        assertTrue(failures.size() + " collages fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    static Opened open(Pip_listActivity picker, int group, int position) {
        Intent intent = PickerTest.tap(picker, group, position);
        shadowOf(picker).clearNextStartedActivities();
        return new Opened(group, position, Robolectric.buildActivity(ImageEditingActivity.class, intent).setup());
    }

    /** A picture file of a size that tells it apart, as a file: URI. */
    static String picture(int width, int height) {
        try {
            File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The size of the picture a slot shows, as "WxH", or "" when it shows none. */
    static String shown(View slot) {
        BitmapDrawable drawable = (BitmapDrawable) ((android.widget.ImageView) slot).getDrawable();
        return drawable == null ? "" : drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight();
    }

    /** Answers the activity that the editor started last with resultCode and the picked uri. */
    static IntentForResult answer(ImageEditingActivity editor, String action, int resultCode, String uri) {
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(editor).receiveResult(started.intent, resultCode,
                uri == null ? null : new Intent().setData(Uri.parse(uri)));
        return started;
    }

    /** The editimage field of slot k. */
    static String editimage(int k) {
        String[] all = {ImageEditingActivity.editimage, ImageEditingActivity.editimage2, ImageEditingActivity.editimage3,
                ImageEditingActivity.editimage4, ImageEditingActivity.editimage5, ImageEditingActivity.editimage6,
                ImageEditingActivity.editimage7, ImageEditingActivity.editimage8, ImageEditingActivity.editimage9};
        return all[k - 1];
    }

    private Collages() {
    }
}
