/*
 * Robolectric tests of the slots in every collage the picker opens, each run through
 * Collages.everyCollage. Tapping an empty slot starts a gallery pick, tapping a filled one opens a
 * dialog with cancel, change and edit, a long press then drop swaps two slots, and a rebuilt
 * editor refills its slots from the static editimage fields. assertSlot checks a slot in three
 * places at once: the picture size it shows, its tag and its editimage field. Picture sizes come
 * from size(k, n), so a wrong slot or a stale round shows up as a wrong size.
 */
package com.dranevex.photogridcollage;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.dranevex.photogridcollage.Collages.answer;
import static com.dranevex.photogridcollage.Collages.editimage;
import static com.dranevex.photogridcollage.Collages.picture;
import static com.dranevex.photogridcollage.Collages.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;

import com.dranevex.photogridcollage.Collages.Opened;
import com.dranevex.photogridcollage.activity.ImageEditingActivity;
import com.dranevex.photogridcollage.activity.NewEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;


/** The slots of every collage that the picker opens (jobs 8 to 11); each collage is its own case. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SlotsTest.ShadowDragView.class)
public class SlotsTest {

    /** Keeps the local state of the drag that a long press starts, as the system would. */
    @Implements(View.class)
    public static class ShadowDragView extends ShadowView {
        /**
         * The state passed to the last startDragAndDrop on any view. Tests clear it before each
         * long press, so a press that starts no drag leaves null rather than an old value.
         */
        static Object localState;

        @Implementation
        protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadow, Object state, int flags) {
            // Recording the state instead of starting a system drag lets the test build the drop
            // event by hand with the same local state.
            localState = state;
            return true;
        }
    }

    /** The size of the picture picked into slot k, round n. */
    private static String size(int k, int n) {
        // Width 10+k identifies the slot and height 20+k+10n the round: slot 3 in round 1 is
        // 13x33.
        return (10 + k) + "x" + (20 + k + 10 * n);
    }

    /** Taps every empty slot and picks its own picture; returns their URIs, slot 1 first. */
    private static String[] fill(Opened collage) {
        // Sized one longer so uris[k] lines up with slot k; index 0 stays unused.
        String[] uris = new String[collage.slotCount() + 1];
        for (int k = 1; k <= collage.slotCount(); k++) {
            collage.slot(k).performClick();
            uris[k] = picture(10 + k, 20 + k);
            // answer fails unless the tap started an ACTION_PICK, then returns the picked URI as
            // the result data.
            answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, uris[k]);
        }
        return uris;
    }

    private static void assertSlot(Opened collage, int k, String size, String uri) {
        View slot = collage.slot(k);
        assertEquals("slot " + k + " shows", size, shown(slot));
        // The tag is compared through toString, so any tag type that prints as the URI passes.
        assertEquals("slot " + k + " tag", uri, slot.getTag().toString());
        assertEquals("editimage of slot " + k, uri, editimage(k));
    }

    private static Dialog tapForDialog(Opened collage, int k) {
        collage.slot(k).performClick();
        // A filled slot must open a dialog and must not start the picker again.
        assertNull("slot " + k + " tap starts no activity", shadowOf(collage.editor()).peekNextStartedActivityForResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("slot " + k + " dialog", dialog.isShowing());
        return dialog;
    }

    @Test
    public void anEmptySlotPicksFromTheGalleryAndACancelLeavesItEmpty() {
        Collages.everyCollage(collage -> {
            String[] uris = new String[collage.slotCount() + 1];
            for (int k = 1; k <= collage.slotCount(); k++) {
                collage.slot(k).performClick();
                // A canceled pick must leave the picture, the tag and the editimage field all
                // empty.
                answer(collage.editor(), Intent.ACTION_PICK, RESULT_CANCELED, null);
                assertSlot(collage, k, "", "");
                collage.slot(k).performClick();
                uris[k] = picture(10 + k, 20 + k);
                answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, uris[k]);
                assertSlot(collage, k, size(k, 0), uris[k]);
            }
            // Checked again after every slot is filled, so a later pick that overwrote an earlier
            // slot would fail here.
            for (int k = 1; k <= collage.slotCount(); k++) assertSlot(collage, k, size(k, 0), uris[k]);
        });
    }

    @Test
    public void aPickThatBringsNoPictureLeavesTheSlotEmpty() {
        Collages.everyCollage(collage -> {
            for (int k = 1; k <= collage.slotCount(); k++) {
                collage.slot(k).performClick();
                // RESULT_OK with no data intent must also leave the slot empty.
                answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, null);
                assertSlot(collage, k, "", "");
            }
        });
    }

    @Test
    public void aFilledSlotsDialogChangesEditsOrCancels() {
        Collages.everyCollage(collage -> {
            String[] uris = fill(collage);
            ImageEditingActivity editor = collage.editor();
            for (int k = 1; k <= collage.slotCount(); k++) {
                // Cancel must close the dialog and change nothing in the slot.
                tapForDialog(collage, k).findViewById(R.id.txtcancel).performClick();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertSlot(collage, k, size(k, 0), uris[k]);

                tapForDialog(collage, k).findViewById(R.id.txtchangeimage).performClick();
                // Round 1 height is 30+k, so the replaced picture reads as size(k, 1).
                uris[k] = picture(10 + k, 30 + k);
                answer(editor, Intent.ACTION_PICK, RESULT_OK, uris[k]);
                assertSlot(collage, k, size(k, 1), uris[k]);

                tapForDialog(collage, k).findViewById(R.id.txtedit).performClick();
                IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
                assertEquals(NewEditActivity.class.getName(), edit.intent.getComponent().getClassName());
                // Edit must copy the slot's URI into selectedUri before starting NewEditActivity,
                // since that activity reads nothing else.
                assertEquals(uris[k], ImageEditingActivity.selectedUri);
                NewEditActivity newEdit = Robolectric.buildActivity(NewEditActivity.class, edit.intent).setup().get();
                newEdit.findViewById(R.id.btn_Rotate).performClick();
                newEdit.findViewById(R.id.btn_Save).performClick();
                // The result goes back with no data, so the editor can find the edited file only
                // through selectedUri.
                shadowOf(editor).receiveResult(edit.intent, shadowOf(newEdit).getResultCode(), null);
                uris[k] = ImageEditingActivity.selectedUri;
                // The rotation swaps the sides: slot k's 10+k by 30+k picture comes back as 30+k
                // by 10+k.
                assertSlot(collage, k, (30 + k) + "x" + (10 + k), uris[k]);
            }
            // A slot that a rebuilt view restored is filled too: change replaces that slot.
            collage.controller.recreate();
            for (int k = 1; k <= collage.slotCount(); k++) {
                tapForDialog(collage, k).findViewById(R.id.txtchangeimage).performClick();
                uris[k] = picture(10 + k, 40 + k);
                answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, uris[k]);
                assertSlot(collage, k, size(k, 2), uris[k]);
            }
        });
    }

    @Test
    public void droppingASlotOnAnotherSwapsTheirPicturesAndTags() {
        Collages.everyCollage(collage -> {
            String[] uris = fill(collage);
            String[] sizes = new String[uris.length];
            for (int k = 1; k < uris.length; k++) sizes[k] = size(k, 0);
            int n = collage.slotCount();
            // A drag from another app carries no local state; its drop changes nothing.
            collage.slot(1).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
            assertSlot(collage, 1, sizes[1], uris[1]);
            for (int k = 1; k <= n; k++) {
                // Each slot is dropped on the next one, wrapping at the end: with n = 3 the drops
                // go 1 to 2, 2 to 3, then 3 to 1.
                int target = k % n + 1;
                ShadowDragView.localState = null;
                assertTrue(collage.slot(k).performLongClick());
                DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                        .setLocalState(ShadowDragView.localState).build();
                collage.slot(target).dispatchDragEvent(drop);
                // The arrays mirror the expected swap before both slots are checked, so later
                // drops compare against the running order.
                String uri = uris[k], size = sizes[k];
                uris[k] = uris[target];
                sizes[k] = sizes[target];
                uris[target] = uri;
                sizes[target] = size;
                for (int s : new int[]{k, target}) {
                    assertEquals("slot " + s + " after dropping " + k + " on " + target, sizes[s], shown(collage.slot(s)));
                    assertEquals("tag of slot " + s + " after dropping " + k + " on " + target, uris[s], collage.slot(s).getTag().toString());
                }
            }
            // A rebuilt view keeps the swapped order.
            collage.controller.recreate();
            // After recreate every slot still matches the swapped arrays, so each drop must have
            // swapped the editimage fields too.
            for (int k = 1; k <= n; k++) assertSlot(collage, k, sizes[k], uris[k]);
        });
    }

    private static void drop(Opened collage, int from, int to) {
        ShadowDragView.localState = null;
        assertTrue(collage.slot(from).performLongClick());
        collage.slot(to).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(ShadowDragView.localState).build());
    }

    @Test
    public void aSlotEmptiedByADropPicksFromTheGalleryAgain() {
        Collages.everyCollage(collage -> {
            int n = collage.slotCount();
            collage.slot(1).performClick();
            String first = picture(11, 21);
            answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, first);
            // Dropping filled slot 1 on empty slot n swaps them, leaving slot 1 empty and slot n
            // holding the 11x21 picture.
            drop(collage, 1, n);
            assertSlot(collage, 1, "", "");
            assertSlot(collage, n, "11x21", first);

            // The emptied slot must pick from the gallery again instead of opening a dialog.
            collage.slot(1).performClick();
            String second = picture(12, 22);
            answer(collage.editor(), Intent.ACTION_PICK, RESULT_OK, second);
            assertSlot(collage, 1, "12x22", second);
            // Slot n now holds a picture, so tapping it must open the dialog; cancel closes it.
            tapForDialog(collage, n).findViewById(R.id.txtcancel).performClick();
        });
    }

    @Test
    public void aChangePickedWhileTheEditorIsRebuiltStillReplacesItsSlot() {
        Collages.everyCollage(collage -> {
            String[] uris = fill(collage);
            for (int k = 1; k <= collage.slotCount(); k++) {
                tapForDialog(collage, k).findViewById(R.id.txtchangeimage).performClick();
                IntentForResult started = shadowOf(collage.editor()).getNextStartedActivityForResult();
                // The pick is started before recreate and answered after it, so its request code
                // has to be kept from the old editor.
                collage.controller.recreate();
                uris[k] = picture(10 + k, 30 + k);
                // The rebuilt editor hands the result to the restored fragment.
                collage.fragment().onActivityResult(started.requestCode, RESULT_OK, new Intent().setData(Uri.parse(uris[k])));
                assertSlot(collage, k, size(k, 1), uris[k]);
            }
        });
    }

    @Test
    public void aRebuiltViewRefillsEverySlotFromTheEditimageFields() {
        Collages.everyCollage(collage -> {
            String[] uris = fill(collage);
            // Nothing but the rebuild happens, so the slots can be filled again only from the
            // editimage fields.
            collage.controller.recreate();
            for (int k = 1; k <= collage.slotCount(); k++) assertSlot(collage, k, size(k, 0), uris[k]);
        });
    }
}
