/*
 * Shows a four-slot photo collage and lets the user fill, replace, edit and rearrange the photos
 * in its slots. onCreateView inflates the layout, and bindView wires each slot for tap, long press
 * and drop, then reloads any URIs already held in ImageEditingActivity's static editimage fields.
 * A tap on an empty slot starts a gallery pick, and a tap on a filled slot opens a dialog to
 * change or edit it. onActivityResult loads each returned URI into its slot, stores it as the view
 * tag and copies it back into the matching static field. A long press drags a slot, and a drop
 * swaps drawables and tags between two slots before re-syncing the static fields, while the public
 * setters apply background, margin, rotation and corner settings to the whole grid.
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
 * Per-slot state lives in parallel fields numbered 1 to 4: slot N's view, pick request code, click
 * flag, tap flag and picked URI belong together, and ImageEditingActivity.ImgID and editimageN
 * carry the same slot number outside this fragment.
 */
public class Collage_4_12 extends Fragment implements Collage, View.OnClickListener,View.OnDragListener {

    private View rootview;

    /**
     * Container whose outer margins setOuterMargin changes; its layout params are read as
     * FrameLayout params.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Request code for the NewEditActivity edit screen; its result is handled in the last branch
     * of onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Request codes for the gallery picks of slots 1 to 4. Each differs from the others, from
     * REQUEST_CHANGE and from SELECT_URI, which is how onActivityResult tells the results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set once a slot has been tapped and sent to the gallery or the dialog; while set, taps on
     * that slot go straight to opendialog.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * Request code for a replacement picked through the dialog's change option; the slot it goes
     * to comes from the btn flags, not from this code.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * URI from the latest gallery pick or change for slot 1; onClick only picks or opens the
     * dialog for the slot while this is null or btn1click is set.
     */
    public Uri selectedImage;

    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;

    /**
     * Slot views; each tag holds the slot's image URI as a String or a Uri, and an empty string
     * means the slot is empty.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;

    /**
     * Marks the slot tapped most recently, so a REQUEST_CHANGE result knows which slot to replace;
     * the branch that uses a flag clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_12, container, false);
        // bindView must run before the view is returned, since the setters and onClick rely on the
        // fields it fills.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the four slots, gives each the long-press, click and drag listeners, and restores
     * their images from the static fields, so a recreated view shows the same photos.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the image does not paint outside it.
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

        // An empty-string tag marks an empty slot; starting every tag as a non-null String keeps
        // the getTag().toString() calls in onClick, opendialog and onDrag from meeting null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // A non-empty static URI means slot 1 was filled before this view was built; it becomes
        // the tag, so the first tap opens the dialog rather than the gallery.
        if (!(ImageEditingActivity.editimage.equalsIgnoreCase(""))) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!(ImageEditingActivity.editimage2.equalsIgnoreCase(""))) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!(ImageEditingActivity.editimage3.equalsIgnoreCase(""))) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if (!(ImageEditingActivity.editimage4.equalsIgnoreCase(""))) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }

    }


    /**
     * Replaces the backdrop image with the given drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits margin evenly over the four sides: margin 20 gives 10 on each side, and an odd value
     * such as 5 rounds down to 2 by integer division.
     */
    public void setOuterMargin(int margin) {
        // The cast holds only while fl_Container_Fragment's parent is a FrameLayout; any other
        // parent type makes it throw ClassCastException.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to each slot's own setInnerMargin.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);

    }

    /**
     * Rotates each slot view by the magnitude of rotation in degrees, so -15 and 15 both give 15;
     * Math.abs leaves Integer.MIN_VALUE negative.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * Quarters the value with integer division before giving it to each slot as its corner radius:
     * 50 gives 12, and 0 to 3 give 0.
     */
    public void setCorners(int Corners) {
        int i2 = (Corners / 4);
        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
        iv_Image3.setCORNER_RADIUS(i2);
        iv_Image4.setCORNER_RADIUS(i2);
    }


    @Override
    public void onClick(View view) {
        // Every branch first records the slot in the static ImgID, so opendialog's edit option and
        // the REQUEST_CHANGE result can name it after the dialog or another activity has run.
        switch (view.getId()) {
            case R.id.iv_Image1:

                ImageEditingActivity.ImgID = 1;
                // onActivityResult checks btn1 first, so on a change result slot 1 wins over any
                // other flag still set.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // Once this flag is set, every tap on the slot opens the change/edit dialog. It is
                // cleared when the slot's gallery pick is cancelled, and on a drop.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {

                        // An empty tag means nothing is loaded, so the gallery opens; a tag
                        // restored by bindView sends the first tap to the dialog.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whichever path was taken; a cancelled pick clears it again in
                        // onActivityResult, so the next tap reopens the gallery.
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
                            // Slot 2 starts its pick inline with its own request code, so the
                            // result lands in slot 2.
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }

                }


                break;
            case R.id.iv_Image4:

                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else {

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

                }


                break;
            default:
                break;
        }
    }

    // Custom Dialog

    private void opendialog() {
        // Builds a title-less three-option dialog; every option dismisses it, and the slot the
        // options act on is the one in ImgID.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);


        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The change result is routed by the btn flags rather than by a per-slot code, so
                // it relies on onClick having set them.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The edit screen gets the slot as SelectedImg and its current URI as selectedUri
                // through static fields, which the SELECT_URI branch of onActivityResult reads
                // back.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();


                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";

                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();

                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();

                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();

                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }

                // Cleared after the launch call but before any result arrives, so the SELECT_URI
                // branch reloads the slot only if isChanged holds true by then.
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

        // Widens the shown dialog's window to the screen width while its height follows the
        // content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    // end Custom dialog

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Successful picks for slots 1 to 4 each store the URI in the slot's field, the static
        // editimage field and the view tag, and set ImgID to that slot. A RESULT_OK with null data
        // matches none of these and ends in the last branch, where no case handles it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag keeps the Uri object itself; later reads go through toString, so a Uri tag
            // and a String tag behave the same.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();

            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears the click flag, so the next tap on the slot opens the
            // gallery again instead of the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {


            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                // With ImgID 3, for example, only btn3 becomes true; an ImgID outside 1 to 4
                // leaves every flag false, and the result is dropped.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // The first set flag in slot order takes the picked image; each branch writes the URI
            // to the same three places as a first pick and clears its flag.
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
            } else if (btn4) {
                selectedImage4 = data.getData();

                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;

            }


        } else if (resultCode == Activity.RESULT_OK) {
            // Reached for any other successful result; only SELECT_URI from the edit screen is
            // handled.
            switch (requestCode) {
                case SELECT_URI:

                    // Only an edit that set isChanged reloads a slot; SelectedImg, set by
                    // opendialog, names the slot, and selectedUri holds the new image.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Cleared even when SelectedImg matched no slot, so a later result is not
                        // applied from stale state.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finishes a drag started by dragTouchListener: on ACTION_DROP the slot under the finger and
     * the source slot trade pictures and URIs, and every other event is only acknowledged.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // swap images and their uri tags between the dragged view and the drop target
                ImageView iv = (ImageView) v;
                // The local state is the PassObject built in onLongClick, so it holds the view the
                // drag started from. A drag from another app has none, and its drop is ignored.
                // Dropping a view onto itself swaps it with itself and changes nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Swaps drawables by holding the source's drawable first; without the temporary,
                // the source image would be lost.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable drawable = Oldview.getDrawable();
                Oldview.setImageDrawable(iv.getDrawable());
                iv.setImageDrawable(drawable);
                // Tags swap the same way, so each slot's URI follows its picture.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static fields are rewritten from the tags, keeping them in step with
                // the new arrangement for bindView.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // Nulling the picked URIs lets onClick reach its selectedImage == null test again
                // for every slot.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            default:
                break;
        }

        // Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot receiving
        // this drag's later events, ACTION_DROP among them.
        return true;
    }

    /**
     * Gallery pick for slot 1; its result arrives under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }


    /**
     * Long-press listener given to each slot; it starts a drag that onDrag finishes on the slot it
     * is dropped on.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            PassObject passObj = new PassObject(v);
            // The source view travels as local state rather than in the clip, which is why the
            // clip is empty.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // run for it.
            return true;
        }
    }


    /**
     * Carries the drag's source view to onDrag as local state; as an inner class, each instance
     * also holds this fragment.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }


}
