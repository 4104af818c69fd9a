/*
 * Shows four TouchImageView slots in a collage layout, each filled from the gallery, swapped with
 * another by dragging, or sent to NewEditActivity for editing. Each slot's image is kept twice: as
 * a URI string in a static editimage field of ImageEditingActivity and as the view's tag. This
 * lets bindView restore the slots in a new instance, and lets the edit and drop paths read what a
 * slot currently shows. A tap records its slot in ImageEditingActivity.ImgID and the btn flags,
 * then starts a gallery pick or opens the change/edit dialog. onActivityResult routes each result
 * back to the right slot by request code.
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

/**
 * The fragment itself handles clicks and drag events for all four slots; long clicks go to a
 * dragTouchListener, which starts the drag.
 */
public class Collage_4_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the NewEditActivity edit launched from the dialog; its result is handled in
     * the RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for a gallery pick into slot 1, the only code that openGallery uses.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public TouchImageView iv_Image1;
    /**
     * Set from a gallery or change result for slot 1 and cleared by any drop; while it is null,
     * the first tap decides between the gallery and the dialog by the slot's tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    private View rootview;
    /**
     * Gallery request codes for slots 2 to 4; each slot has its own code so the result can find
     * its slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;

    /**
     * Set once a slot has had its first tap handled; later taps on that slot open the change/edit
     * dialog. A drop clears them all.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;

    /**
     * A change result carries no slot in its code, so onActivityResult picks the slot from the btn
     * flags.
     */
    private int REQUEST_CHANGE = 200; //request for changing image
    /**
     * The btn flags record the last tapped slot for a REQUEST_CHANGE result. Taps on slots 1 to 3
     * leave btn4 unchanged, but that branch tests btn1 to btn3 first, so the tapped slot still
     * wins; the flag that was used is cleared after.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_1, container, false);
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
        // Each slot gets its own long-click listener to start a drag, and uses this fragment for
        // taps and drops; setClipToOutline clips its drawing to the view outline.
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
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);


        // Every tag starts as "" so getTag().toString() in onClick and onDrag never meets null; an
        // empty tag marks an empty slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        // Restores slots from the static editimage fields, which must be non-null. For example, if
        // editimage holds the URI string of an earlier pick, slot 1 shows it and its tag is set,
        // so its first tap opens the dialog rather than the gallery.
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

        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {

            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
    }

    /**
     * Takes a drawable resource id for the image behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast needs the container's parent to be a FrameLayout, or a ClassCastException is
        // thrown.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the margin goes on each side, by integer division: 10 gives 5 on every side, 7
        // gives 3.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        // The same value goes to each slot; what it means is up to TouchImageView.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 both turn each slot 15 degrees clockwise about its
        // own pivot.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // A quarter of the input, by integer division: 20 gives a radius of 5, and 3 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Image1:

                // ImgID is written first on every tap; the edit button and the REQUEST_CHANGE
                // recovery read it to know the slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {

                    opendialog();
                    return;
                }
                if (selectedImage == null) {


                    // An empty tag means nothing was loaded, so the gallery opens; a non-empty tag
                    // means an image came from the static fields or a drop, so the dialog offers
                    // change or edit.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {

                        openGallery();

                    } else {

                        opendialog();
                    }
                    // From now on, taps on this slot open the dialog instead of the gallery, until
                    // a cancelled pick or a drop resets the flag.
                    btn1click = true;

                }
                return;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                // As for slot 1, the btn flags are set on every tap, before the dialog check.
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                    return;
                }
                if (selectedImage2 == null) {


                    // Slots 2 to 4 build the pick intent here with their own request codes, since
                    // openGallery always uses slot 1's code.
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);

                    } else {

                        opendialog();
                    }
                    btn2click = true;

                }
                return;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                    return;
                }

                if (selectedImage3 == null) {


                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);

                    } else {

                        opendialog();
                    }
                    btn3click = true;

                }
                return;

            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                // Slot 4 is the only case that sets btn4.
                btn4 = true;
                if (btn4click) {
                    opendialog();
                    return;
                }
                if (selectedImage4 == null) {


                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);

                    } else {

                        opendialog();
                    }
                    btn4click = true;

                }
                return;
        }
    }

    /*
     * dialog to change, edit or keep the selected image
     */
    private void opendialog() {


        // A new dialog is built on each call; the listeners below capture it so that each one can
        // dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Every slot's change uses the same request code; the slot is chosen when the
                // result returns.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The slot is taken from the static ImgID set by the last tap; SelectedImg and
                // selectedUri hand the slot and its current image to NewEditActivity and back.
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

                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }

                // Clearing isChanged here means a SELECT_URI result reloads a slot only if
                // isChanged is set true after this point.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();

            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

        // The current window attributes are copied so that only width and height change: full
        // width, with the height fitted to the content.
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

        // Branch order matters: gallery picks are tested first, then REQUEST_CHANGE, and only then
        // the general RESULT_OK switch for SELECT_URI. The request codes 1, 512, 111, 112, 200 and
        // 20 must stay distinct, or one result would be handled by the wrong branch.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // data.getData() gives the picked image's URI; it is stored in the field, the static
            // string, the view and the tag, so a restore, an edit or a drop finds it.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            // The tag holds the Uri object here rather than a String; later reads use toString,
            // which gives the same text.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {//request to change image

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                // Example: after a rebuild with ImgID 3, only btn3 becomes true and slot 3
                // receives the image.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Only one slot is updated, and its flag is cleared so a later change result does not
            // land there by default.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }


        } else if (resultCode == Activity.RESULT_OK) {
            // SELECT_URI is the only request code handled here; any other RESULT_OK result is
            // ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // show the edited image in the slot it was opened from

                    if (ImageEditingActivity.isChanged) {

                        // SelectedImg names the slot that the edit was opened from, and is cleared
                        // after use so a later result matches no slot.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Here the tag is the String selectedUri, so the dialog and drop code
                            // see the edited image for this slot.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /*
     * private listener for drag image for swapping
     *
     * */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Actions other than ACTION_DROP do nothing here and fall through to return true.
        switch (event.getAction()) {
            // Both the drawables and the tags are swapped, so a later edit of either slot opens
            // the image it now shows. The editimage fields are then set from the tags. A drop onto
            // the source view leaves it unchanged.
            case DragEvent.ACTION_DROP:

                // v is the slot being dropped on, since only the four slots have this fragment as
                // their drag listener.
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick. A drag from another app
                // has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The source drawable is held in a temporary so the two views can exchange images.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                //second switch tag
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Refreshing all four fields from the tags covers both swapped slots; the others
                // get their own unchanged values back.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot receiving
        // later events for that drag, ACTION_DROP among them.
        return true;
    }

    /**
     * Used only by slot 1; its result arrives with RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * One instance is made for each slot; it keeps no state, and the dragged view comes in as v.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the source view travels as the local state instead, which
            // onDrag reads.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Returning true consumes the long click, so no click follows when the finger lifts.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so onDrag can swap its image and tag with those of the
     * drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
