/*
 * Robolectric tests of NewEditActivity driven only through the shared statics on
 * ImageEditingActivity. Each test points selectedUri at a picture and clears isChanged, builds the
 * activity, and then checks its result code, that it is finishing, and what became of the statics.
 * The cases are rotate then save, rotate then back, and a URI whose file does not exist.
 */
package com.dranevex.photogridcollage;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.ImageView;

import com.dranevex.photogridcollage.activity.ImageEditingActivity;
import com.dranevex.photogridcollage.activity.NewEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The image editor (job 12). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewEditTest {

    @Test
    public void turningAndSavingWritesANewFileAndReturnsOk() {
        // A 40x10 picture, so one quarter turn shows as 10x40 and is easy to tell apart from the
        // original.
        String picked = Collages.picture(40, 10);
        ImageEditingActivity.selectedUri = picked;
        ImageEditingActivity.isChanged = false;
        // No intent is passed, because the activity reads only the static selectedUri.
        NewEditActivity edit = Robolectric.buildActivity(NewEditActivity.class).setup().get();
        assertEquals("40x10", Collages.shown(edit.findViewById(R.id.iv_Edit)));

        edit.findViewById(R.id.btn_Rotate).performClick();
        assertEquals("10x40", Collages.shown(edit.findViewById(R.id.iv_Edit)));
        edit.findViewById(R.id.btn_Save).performClick();

        assertEquals(RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        assertTrue(ImageEditingActivity.isChanged);
        // Save writes a new file instead of overwriting the picked one, so the URI has to change.
        assertNotEquals(picked, ImageEditingActivity.selectedUri);
        File saved = new File(Uri.parse(ImageEditingActivity.selectedUri).getPath());
        // The edited file goes to the app's files directory, not the cache directory where
        // Collages.picture writes.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir(), saved.getParentFile());
        ImageView check = new ImageView(edit);
        // Decoding the saved file again shows that the rotation was written to disk and not only
        // displayed.
        ImageEditingActivity.loadImage(edit, ImageEditingActivity.selectedUri, check);
        assertEquals("10x40", Collages.shown(check));
    }

    @Test
    public void backReturnsCanceledAndChangesNothing() {
        String picked = Collages.picture(40, 10);
        ImageEditingActivity.selectedUri = picked;
        ImageEditingActivity.isChanged = false;
        ActivityController<NewEditActivity> controller = Robolectric.buildActivity(NewEditActivity.class).setup();
        controller.get().findViewById(R.id.btn_Rotate).performClick();
        // The turned bitmap exists only in memory, so backing out must leave selectedUri on the
        // picked file and isChanged false.
        controller.get().onBackPressed();

        assertEquals(RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
        assertEquals(picked, ImageEditingActivity.selectedUri);
        assertFalse(ImageEditingActivity.isChanged);
    }

    @Test
    public void aPictureThatCannotBeReadReturnsCanceled() {
        // The file is never created, so opening it fails, loadImage only logs, and onCreate finds
        // no drawable and finishes with RESULT_CANCELED.
        ImageEditingActivity.selectedUri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")).toString();
        ImageEditingActivity.isChanged = false;
        NewEditActivity edit = Robolectric.buildActivity(NewEditActivity.class).setup().get();

        assertEquals(RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        assertFalse(ImageEditingActivity.isChanged);
    }
}
