/*
 * Robolectric tests of what ImageEditingActivity shows once a picker thumbnail opens it. They
 * check each collage's class name and empty slots, that the background buttons and four seek bars
 * reach the fragment's views, and that loadImage decodes both content: and file: URIs. The first
 * two go through Collages.everyCollage, which opens every thumbnail's collage in turn and reports
 * all failures together instead of stopping at the first. Native graphics mode lets real PNGs be
 * encoded and decoded.
 */
package com.dranevex.photogridcollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dranevex.photogridcollage.activity.ImageEditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** The collage editor, opened from the picker (jobs 5 to 7). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Same ids in the same order as the activity's own array, so clicking child i of the
     * background strip is expected to show BACKGROUNDS[i].
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};

    @Test
    public void eachThumbnailShowsItsCollageWithEmptySlots() {
        Collages.everyCollage(collage -> {
            // Group and position are counted from zero but the class name from one: group 1,
            // position 0 expects Collage_2_1.
            assertEquals("Collage_" + (collage.group + 1) + "_" + (collage.position + 1), collage.toString());
            for (int k = 1; k <= 9; k++) {
                View slot = collage.fragment().getView().findViewById(Collages.SLOTS[k - 1]);
                // A collage has group + 1 slots, so one from group 1 has two, and slots 3 to 9
                // must be absent from its layout.
                if (k > collage.slotCount()) {
                    assertNull("slot " + k, slot);
                } else {
                    assertTrue("slot " + k + " on screen", slot.isShown() && slot.getWidth() > 0);
                    assertNull("slot " + k + " picture", ((ImageView) slot).getDrawable());
                    // An empty slot's tag is expected to be "", the same value the editimage
                    // fields use for an empty slot.
                    assertEquals("slot " + k + " tag", "", slot.getTag());
                }
            }
        });
    }

    @Test
    public void theControlsAdjustTheShownCollage() {
        Collages.everyCollage(collage -> {
            ImageEditingActivity editor = collage.editor();
            View root = collage.fragment().getView();
            LinearLayout backgrounds = editor.findViewById(R.id.ll_Backgrounds);
            for (int i = 0; i < BACKGROUNDS.length; i++) {
                // performClick runs the activity's listener, which hands that drawable id to
                // setIvBackground.
                backgrounds.getChildAt(i).performClick();
                ImageView background = root.findViewById(R.id.iv_Background);
                assertEquals(BACKGROUNDS[i], shadowOf(background.getDrawable()).getCreatedFromResId());
            }
            ((SeekBar) editor.findViewById(R.id.sb_OuterMargin)).setProgress(40);
            ((SeekBar) editor.findViewById(R.id.sb_InnerMargin)).setProgress(10);
            ((SeekBar) editor.findViewById(R.id.sb_Rotation)).setProgress(30);
            ((SeekBar) editor.findViewById(R.id.sb_Corners)).setProgress(48);
            // Each setProgress above fires onProgressChanged, which the activity routes by seek
            // bar id. Outer margin progress 40 is expected to come out as a margin of 20 on every
            // side of the fragment's container.
            FrameLayout.LayoutParams margins =
                    (FrameLayout.LayoutParams) root.findViewById(R.id.fl_Container_Fragment).getLayoutParams();
            assertEquals("outer margin", new Rect(20, 20, 20, 20),
                    new Rect(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin));
            for (int k = 1; k <= collage.slotCount(); k++) {
                View slot = collage.slot(k);
                Outline outline = new Outline();
                slot.getOutlineProvider().getOutline(slot, outline);
                Rect rect = new Rect();
                outline.getRect(rect);
                // TouchImageView insets its outline by the inner margin, so progress 10 gives a
                // rectangle from (10,10) to (width-10, height-10).
                assertEquals("slot " + k + " inner margin", new Rect(10, 10, slot.getWidth() - 10, slot.getHeight() - 10), rect);
                // Corner progress 48 is expected to reach the outline as a radius of 12, and
                // rotation progress 30 as a rotation of 30 degrees.
                assertEquals("slot " + k + " corners", 12, outline.getRadius(), 0);
                assertEquals("slot " + k + " rotation", 30, slot.getRotation(), 0);
            }
        });
    }

    @Test
    public void loadImageDecodesContentAndFileUris() throws Exception {
        // Opening a new collage resets the shared statics, which these three asserts confirm.
        ImageEditingActivity editor = Collages.open(PickerTest.launch(), 1, 0).editor();
        assertEquals("", ImageEditingActivity.editimage9);
        assertEquals("", ImageEditingActivity.SelectedImg);
        assertEquals("", ImageEditingActivity.selectedUri);

        ImageView view = new ImageView(editor);
        String file = Collages.picture(7, 5);
        // ContentResolver.openInputStream also opens file: URIs, so the same loadImage path
        // decodes the 7x5 file.
        ImageEditingActivity.loadImage(editor, file, view);
        assertEquals("7x5", Collages.shown(view));

        Uri content = Uri.parse("content://media/external/images/media/1");
        byte[] png = Files.readAllBytes(new File(Uri.parse(Collages.picture(3, 9)).getPath()).toPath());
        // Robolectric's resolver serves the registered bytes for this content: URI, here the PNG
        // of a 3x9 picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(content, new ByteArrayInputStream(png));
        ImageEditingActivity.loadImage(editor, content.toString(), view);
        assertEquals("3x9", Collages.shown(view));
    }
}
