/*
 * Shows a three-photo collage whose slots are TouchImageViews, each filled from the gallery,
 * edited in NewEditActivity or swapped with another slot by drag and drop. Each slot's image URI
 * is kept in two places that must stay in step: the view's tag and the matching static editimage,
 * editimage2 or editimage3 field of ImageEditingActivity, which bindView reads back to refill a
 * rebuilt fragment. A tap records the slot in ImgID and the btn flags, then starts a gallery pick
 * or opens a dialog whose change and edit actions start further activities. onActivityResult
 * matches each request code back to its slot. The public setters restyle all three slots at once.
 */
package com.dranevex.photogridcollage.Fragment;

import android.app.Activity;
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

public class Collage_3_12 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Uris from the latest gallery pick for each slot; null until a pick returns, and set back to
     * null by a drop. A tap acts on a slot only while its Uri is null or its click flag is true.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    LinearLayout fl_Container_Fragment;

    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    /**
     * Request code for the NewEditActivity edit session; its result is handled in the general
     * RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;

    private View rootview;
    /**
     * The request codes 1 (0x0001), 512 (0x0200), 111, 200 and 20 are all distinct, which is what
     * lets onActivityResult tell apart the three first-time picks, the dialog's change pick and
     * the edit session.
     */
    private static int RESULT_LOAD_IMAGE = 0x0001;
    private int RESULT_LOAD_IMAGE2 = 0x0200;
    /**
     * btnNclick turns true after a slot's first handled click, so later clicks go straight to the
     * dialog. A cancelled gallery pick or a drop sets it back to false.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the slot tapped last, with exactly one set true by each tap; the REQUEST_CHANGE result
     * reads them to choose its slot and clears the one it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_12, container, false);

        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires every slot to this fragment for taps and drops and to its own long-press listener for
     * starting drags, then fills the slots from the static URIs.
     */
    private void bindView() {


        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setClipToOutline(true);
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);
        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);

        // Empty tags are set first so onClick and onDrag can call getTag().toString() on every
        // slot without a null check; an empty tag means the slot has no image yet.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // Static fields outlive this fragment instance, so a recreated fragment shows the same
        // three images. These fields must be non-null here, and an empty string leaves the slot
        // blank.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }

        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }

    }

    public void setIvBackground(int backgroundimage) {

        ivBackground.setImageResource(backgroundimage);
    }

    /**
     * Half of value goes on each of the four sides, using integer division: 30 gives 15 and 5
     * gives 2. The cast needs the container's parent to supply FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int value) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    public void setInnerMargin(int value) {

        iv_Image1.setInnerMargin(value);
        iv_Image2.setInnerMargin(value);
        iv_Image3.setInnerMargin(value);
    }


    /**
     * Negative values are mirrored, so -45 and 45 both turn each slot 45 degrees clockwise about
     * its own pivot; the slots rotate one by one, not the grid as a whole.
     */
    public void setRotation(int value) {
        int marg = Math.abs(value);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }


    /**
     * A quarter of value becomes the radius, using integer division: 40 gives 10, and 0 to 3 give
     * 0.
     */
    public void setCorners(int value) {
        int cornerRadius = value / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Each case first records the slot in ImgID and the btn flags, which the dialog's edit action
     * and the REQUEST_CHANGE result rely on. The first tap on an empty slot opens the gallery, and
     * the first tap on a filled slot or any later tap opens the dialog. The click flag is set even
     * when the gallery opens, so a cancelled pick has to clear it in onActivityResult to bring the
     * gallery back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:

                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {

                    opendialog();

                } else {

                    // When the click flag is false and a picked Uri is already present, the tap
                    // does nothing.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                            openGallery();
                        else {
                            opendialog();
                        }
                        btn1click = true;
                    }
                }

                break;

            case R.id.iv_Image2:

                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same pick as openGallery, but with slot 2's request code so that the
                            // result is routed to slot 2.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }

                break;

            case R.id.iv_Image3:

                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }

                break;

        }
    }

    /**
     * Offers change, edit and cancel for the slot in ImgID, and each action dismisses the dialog.
     * Change starts a REQUEST_CHANGE pick routed by the btn flags. Edit hands the slot's tag URI
     * to NewEditActivity through static fields.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Edit passes its input through statics rather than intent extras. SelectedImg
                // names the slot as "img1" to "img3", and selectedUri holds that slot's tag; the
                // SELECT_URI result reads both back. An ImgID outside 1 to 3 starts nothing.
                if (ImageEditingActivity.ImgID == 1) {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {

                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor runs so that a true left over from an earlier session
                // cannot make the SELECT_URI result reload the slot; only a fresh true counts.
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
        // Copies the window's current attributes and overrides only the size, so the other window
        // settings are kept.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Branch order: successful first-time picks, then their cancellations, then the change pick,
     * and last any other RESULT_OK. Each success branch puts the returned Uri into the slot's
     * field, its static editimage string, the image view and the tag, keeping all four in step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, requestCode 512 with RESULT_OK and data fills slot 2, while 512 with
        // RESULT_CANCELED only clears btn2click so that the next tap opens the gallery again.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // Only one flag is used and then cleared, so the next change result that finds no flag
            // set falls back to ImgID again.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // When the editor has marked a change, selectedUri replaces the slot named by
                    // SelectedImg in the view, the tag and the matching editimage field.
                    // SelectedImg and isChanged are then cleared, so a repeated result cannot
                    // apply it again.
                    if (ImageEditingActivity.isChanged) {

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

                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        }

                        ImageEditingActivity.isChanged = false;
                    }
                    break;


            }
        }


    }

    /**
     * Carries the dragged slot's view as the drag's local state, so the drop handler knows which
     * view to swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Starts a system drag with an empty plain-text clip, because the payload travels in the local
     * state instead. Returning true consumes the long press, so it is not also handled as a click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot receiving
     * the later ACTION_DROP. On a drop, source and target exchange drawables and tags; dropping a
     * slot on itself swaps it with itself and changes nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                final ImageView view = (ImageView) v;
                // Local state is only delivered within this activity, so a drag from elsewhere
                // arrives as null and is ignored. Any non-null local state must be a PassObject.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags swap together with the drawables so that each tag still names the image it
                // shows.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All three statics are reread from the tags because any two slots may have
                // swapped.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
        }
        return true;
    }

    /**
     * Slot 1's pick; slots 2 and 3 build the same intent inline, each with its own request code.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
