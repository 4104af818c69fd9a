/*
 * Runs a two-slot photo collage in which each TouchImageView's tag holds the uri string of its
 * picture, and an empty tag marks an empty slot. The slots are seeded from the static editimage
 * and editimage2 fields of ImageEditingActivity. A tap either starts a gallery pick or opens a
 * change/edit/cancel dialog, and onActivityResult loads the returned uri into the slot and writes
 * it back to those static fields. A long press starts a drag, and onDrag swaps pictures and tags
 * between the slots. The public setters touch views bound in onCreateView, so they must only be
 * called after it has run.
 */
package com.dranevex.photogridcollage.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevex.photogridcollage.R;
import com.dranevex.photogridcollage.activity.ImageEditingActivity;
import com.dranevex.photogridcollage.activity.NewEditActivity;
import com.dranevex.photogridcollage.view.TouchImageView;

/**
 * ImgID, editimage, editimage2, selectedUri, SelectedImg and isChanged are static fields of
 * ImageEditingActivity, so their values outlive this fragment instance and drive what it shows
 * when rebuilt.
 */
public class Collage_2_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    public TouchImageView iv_Image1;

    TouchImageView iv_Image2;
    /**
     * Request code for NewEditActivity, handled in the final RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    /**
     * The request codes 1, 512, 200 and 20 are distinct, which is how onActivityResult tells a
     * slot 1 pick, a slot 2 pick, a change and an edit apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * The uri last picked for slot 1 and slot 2; a drop resets both to null so the next tap is
     * decided by the tag.
     */
    public Uri selectedImage, selectedImage2;
    /**
     * True once a tap on that slot has started a pick or opened the dialog, so later taps open the
     * dialog; a cancelled pick or a drop resets it.
     */
    private boolean btn1click = false, btn2click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Names the slot of the last tap so that a REQUEST_CHANGE result knows which slot to fill; the
     * flag is cleared once that slot is filled.
     */
    boolean btn1 = false, btn2 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_2_1, container, false);
        // bindView reads rootview, so it must run after the inflate.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Every slot gets both the long-press drag starter and the drag listener, so any slot can
        // be a source or a drop target.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setClipToOutline(true);

        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        // Empty tags come first so that a slot with no stored picture goes to the gallery on its
        // first tap.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        // Reloads pictures kept in static state, so a recreated fragment shows the same images and
        // its non-empty tags send taps to the dialog.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }

    }

    /**
     * id is a drawable resource id.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Set top bottom left right outer margin of collage
     *
     * @param outerMargin stands for top bottom left right margin; half of it is applied on each side
     */
    public void setOuterMargin(int outerMargin) {
        // The cast requires the container's parent to be a FrameLayout; setLayoutParams is called
        // again so the new margins take effect.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // For example, 40 gives a margin of 20 on each of the four sides.
        pr1.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Set Inner margin of TouchImageViews
     */
    public void setInnerMargin(int innerMargin) {
        iv_Image1.setInnerMargin(innerMargin);
        iv_Image2.setInnerMargin(innerMargin);
    }

    /**
     * Set Rotation of Images
     *
     * @param rotation its absolute value is applied
     */
    public void setRotation(int rotation) {
        // For example, -15 and 15 both give 15 degrees, the same for both images.
        rotation = rotation > 0 ? rotation : -rotation;
        iv_Image1.setRotation(rotation);
        iv_Image2.setRotation(rotation);
    }

    /**
     * Set corners of Images
     *
     * @param corner a quarter of it is used as the corner radius
     */
    public void setCorners(int corner) {
        // Integer division: 10 gives a radius of 2, and anything from 0 to 3 gives 0.
        corner = corner / 4;
        iv_Image1.setCORNER_RADIUS(corner);
        iv_Image2.setCORNER_RADIUS(corner);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // The static ImgID is what the dialog's edit handler reads to pick the slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                // After the first tap has started a pick, later taps open the change/edit dialog
                // until a drop. btn1 and btn2 are set first so that a REQUEST_CHANGE result goes to
                // this slot.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        // An empty tag means nothing is loaded, so the gallery opens; otherwise
                        // the dialog offers change or edit.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set after either branch, so the second tap opens the dialog; a cancelled
                        // gallery pick resets it.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same pick as openGallery but under RESULT_LOAD_IMAGE2, so the result
                            // is routed to slot 2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
        }
    }


    private void opendialog() {
        // A new dialog is built on each call; its three handlers each dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Launched under REQUEST_CHANGE, whose result is placed by the btn1/btn2 flags set
                // at the tap.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Start the Intent
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ImgID was set by the tap that opened this dialog.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    // The tag may be a Uri or a String, so it is turned into a string before the
                    // editor reads selectedUri.
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Reset before the editor returns, so the SELECT_URI result reloads a slot only
                // when isChanged has been turned true meanwhile.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The current window attributes are copied first so only width and height change; the
        // dialog then spans the screen width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order: slot-specific pick results, then cancels, then REQUEST_CHANGE, then any
        // other OK result falls to the switch.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK
                && null != data) {

            // getData gives the content uri of the picked image; it is kept both in the static
            // field and as the view's tag.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_OK
                && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_CANCELED) {
            // A cancelled pick clears the flag so the next tap opens the gallery again rather than
            // the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == getActivity().RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
            }
            // Only one of btn1 and btn2 is true after a tap, since each case in onClick sets one
            // and clears the other.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                // Cleared once the slot is filled, so a later result is not applied to it by
                // mistake.
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            }
        } else if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {

                case SELECT_URI:
                    // When isChanged is false the edit result is ignored and both slots keep their
                    // images.
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg picks the slot and is then cleared, so a repeated result
                        // with isChanged still true would load nothing.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Cleared so that the next edit starts from false again.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Returns true for every drag event, not just drops, so both image views keep receiving events
     * after ACTION_DRAG_STARTED. On a drop, the drawable and the tag of the source and target are
     * exchanged together, so each slot's tag still names the picture it shows. Dropping a view
     * onto itself swaps it with itself and keeps its image.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The view the drag was dropped on
                ImageView view = (ImageView) v;

                // The view the drag was started from
                PassObject passObj = (PassObject) event.getLocalState();
                // A drag that carries no local state is ignored, and true is still returned.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                // Swap drawables and their uri tags
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // For example, with slot 1 tagged A and slot 2 tagged B, dragging slot 1 onto slot
                // 2 leaves slot 1 tagged B and slot 2 tagged A.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static fields are rewritten from the swapped tags, so in the example above
                // editimage becomes B and editimage2 becomes A, and a rebuilt fragment keeps the
                // new order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = false;
                selectedImage = selectedImage2 = null;
                break;
        }
        return true;
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire for it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // Creating new text for drag data
            ClipData data = ClipData.newPlainText("", "");

            // Creating an instance which holds information about the shadow of the dragged view
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            PassObject passObj = new PassObject(view);

            // Starting the drag operation
            view.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Carries the drag's source view to onDrag through the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * The result comes back under RESULT_LOAD_IMAGE and is therefore loaded into slot 1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
