/*
 * Shows a five-slot photo collage and lets the user fill, replace, edit and swap its pictures.
 * onCreateView inflates the layout, and bindView wires each TouchImageView slot for tap, long
 * press and drop, then refills slots from the URI strings kept in ImageEditingActivity's static
 * editimage fields, so a rebuilt fragment shows the same pictures. A tap opens the gallery for an
 * empty slot, or a change/edit dialog for a filled one. Every outcome comes back through
 * onActivityResult, routed by request code, which loads the picture, sets the slot's tag and
 * writes the matching static field. A long press starts a drag whose drop swaps two slots.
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
 * Keeps each slot's picture in three places that must agree: the view's tag (a Uri or its string),
 * the selectedImageN field, and ImageEditingActivity.editimageN. bindView gives every slot a tag
 * before any listener can fire, and the click, dialog and drop code all call getTag().toString()
 * on those tags.
 */
public class Collage_5_7 extends Fragment implements Collage, View.OnClickListener,
        View.OnDragListener {
    /**
     * Request code for slot 1's first gallery pick. The five first-pick codes, REQUEST_CHANGE and
     * SELECT_URI all hold distinct values (1, 512, 111, 112, 113, 200, 20), which is what lets
     * onActivityResult tell the results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri from slot 1's last successful first pick or change; null until then, and null again
     * after any drop.
     */
    public Uri selectedImage;
    private int RESULT_LOAD_IMAGE2 = 512;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    /**
     * Holds all five slots; setOuterMargin casts its layout params to FrameLayout.LayoutParams, so
     * its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    ImageView ivBackground;
    /**
     * The inflated layout; bindView looks up every view through it, so it must be set first, as
     * onCreateView does.
     */
    private View rootview;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Each btnNclick stays false until the slot's first tap. It goes back to false when that
     * gallery pick is cancelled, so the next tap opens the gallery again instead of the dialog.
     * A drop resets it too.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Request code for the dialog's change option, shared by all five slots.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot of the latest tap; onClick sets exactly one of these true. A REQUEST_CHANGE
     * result uses them to find the slot to replace, then clears the one it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Request code for NewEditActivity, started from the dialog's edit option; public, unlike the
     * other codes.
     */
    public final static int SELECT_URI = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_7, container,
                false);
        // Must run after inflation, since it resolves every view from rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wires each slot the same way and then restores pictures. The order matters: all tags are
     * first set to the empty string, so an empty slot reads as empty in onClick, and are then
     * overwritten for each slot whose static editimage string is not empty. Example: with
     * editimage3 holding a gallery URI and the rest empty, only slot 3 gets that string as its tag
     * and a loaded picture; the other four keep "" and open the gallery on their first tap.
     */
    private void bindView() {

        fl_Container_Fragment = (LinearLayout) rootview
                .findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = (TouchImageView) rootview
                .findViewById(R.id.iv_Image1);
        // A long press starts a drag, and each slot is also a drop target through onDrag, so a
        // picture can be moved onto any of the five slots.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the picture stays within the slot's shape.
        iv_Image1.setClipToOutline(true);

        iv_Image2 = (TouchImageView) rootview
                .findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        iv_Image3 = (TouchImageView) rootview
                .findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);

        iv_Image4 = (TouchImageView) rootview
                .findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);

        iv_Image5 = (TouchImageView) rootview
                .findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);

        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // equalsIgnoreCase is called on the static string, so it must not be null here; an empty
        // string means the slot has no picture yet.
        if (!(ImageEditingActivity.editimage.equalsIgnoreCase(""))) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!(ImageEditingActivity.editimage2.equalsIgnoreCase(""))) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!(ImageEditingActivity.editimage3.equalsIgnoreCase(""))) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if (!(ImageEditingActivity.editimage4.equalsIgnoreCase(""))) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if (!(ImageEditingActivity.editimage5.equalsIgnoreCase(""))) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
    }

    /**
     * Sets the picture behind the collage from a drawable resource id.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Splits v evenly as margin on all four sides of the container; integer division drops the odd
     * pixel. Example: v = 15 gives 7 on each side.
     */
    public void setOuterMargin(int v) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment
                .getLayoutParams();
        pr1.setMargins(v / 2, v / 2, v / 2, v / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value to every slot; how it is applied is up to TouchImageView.
     */
    public void setInnerMargin(int v) {
        iv_Image1.setInnerMargin(v);
        iv_Image2.setInnerMargin(v);
        iv_Image3.setInnerMargin(v);
        iv_Image4.setInnerMargin(v);
        iv_Image5.setInnerMargin(v);
    }

    /**
     * Only the magnitude is used, so -30 and 30 both turn every slot by 30 degrees in the same
     * direction. Each view rotates about its own pivot, so the slots turn in place rather than as
     * one group.
     */
    public void setRotation(int v) {
        int marg = Math.abs(v);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Scales the input down by four with integer division before handing it to each slot: v = 10
     * gives a radius value of 2, and any v from 0 to 3 gives 0.
     */
    public void setCorners(int v) {
        int i = v / 4;
        iv_Image1.setCORNER_RADIUS(i);
        iv_Image2.setCORNER_RADIUS(i);
        iv_Image3.setCORNER_RADIUS(i);
        iv_Image4.setCORNER_RADIUS(i);
        iv_Image5.setCORNER_RADIUS(i);
    }

    /**
     * Each case follows the same steps for its slot. It records the slot in
     * ImageEditingActivity.ImgID, which the dialog's edit option and a rebuilt fragment read, and
     * makes that slot's btn flag the only one set. Example: a first tap on an empty slot 2 starts
     * a pick with code 512 and sets btn2click; a tap on a slot whose tag is filled opens the
     * dialog instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // Once the slot has had its first tap, the dialog opens no matter what the tag
                // holds.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString()
                                .equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set before the pick returns, since startActivityForResult does not wait.
                        // A successful pick leaves it set, so every later tap on this slot opens
                        // the dialog.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString()
                                .equalsIgnoreCase("")) {
                            // Same request as openGallery, but with slot 2's code, so the result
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
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Start the Intent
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
                btn5 = false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }
                        btn5click = true;
                    }
                }
                break;
        }
    }

    /**
     * Shows the change/edit/cancel dialog for the slot named by ImageEditingActivity.ImgID, which
     * onClick sets before calling this. Change starts a gallery pick with the shared
     * REQUEST_CHANGE code, so the slot is recovered later from the btn flags, or from ImgID when
     * the fragment has lost them. Edit hands the slot's tag to NewEditActivity through static
     * fields.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // One code for all slots; onActivityResult picks the slot from btn1 to btn5.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectedImg names the slot and selectedUri carries its current tag as a string;
                // the SELECT_URI result reads both back. An ImgID outside 1 to 5 starts nothing,
                // but the dialog still closes.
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
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared after the editor is started but before its result can arrive. Only a
                // true value on return makes the SELECT_URI branch replace the picture.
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

        // Widens the shown dialog: its current window attributes are copied, then the width is set
        // to match the parent and the height to wrap the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes every result by request code and result code; the first matching branch wins. A
     * successful first pick stores the Uri in the slot's field, its tag and its static editimage
     * string, then loads it. A cancelled first pick only resets the slot's click flag.
     * REQUEST_CHANGE and SELECT_URI results replace the picture in the slot recorded before the
     * activity started. A cancelled change or edit matches no branch and leaves everything as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // null != data guards data.getData(). An OK result without an Intent falls through to the
        // last branch, and since its code is not SELECT_URI, it changes nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object itself; later reads go through toString(), which gives
            // the same string stored in editimage.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // The first set flag wins, and that branch clears its flag afterwards. Example: tap
            // slot 4, choose change and pick a photo; btn4 is the only flag set, so slot 4 gets
            // the new Uri, editimage4 is updated and btn4 goes back to false.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // When isChanged is still false on return, no slot is touched.
                    if (ImageEditingActivity.isChanged == true) {
                        // SelectedImg, set by the edit option, picks the slot. selectedUri becomes
                        // the slot's tag and its editimage string, while the selectedImageN field
                        // is left as it was. SelectedImg is then cleared, so a repeated result
                        // matches no slot.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Carries the dragged view as the drag's local state, so the drop handler knows which slot the
     * drag started from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Handles only ACTION_DROP, yet every event returns true, ACTION_DRAG_STARTED included. A view
     * must return true for ACTION_DRAG_STARTED to be sent the later events of that drag, the drop
     * among them.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            // Only the five slots register this listener, so v is always one of them.
            case DragEvent.ACTION_DROP:
                // Dropped: swap the images and tags of the dragged and target views
                ImageView view = (ImageView) v;

                // The local state is always the PassObject built in dragTouchListener for drags
                // started in this fragment. A drag from another app carries none, and its drop
                // is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The slot the long press started on.
                ImageView Oldview = (ImageView) passObj.view;
                // Both the drawables and the tags are swapped, so each slot's tag keeps matching
                // the picture it shows. Dropping a view onto itself swaps it with itself and
                // changes nothing. The shared editimage fields and each slot's tap state are then
                // updated: the fields follow the tags and every tap state is reset.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // toString() turns a Uri tag into a String, so after a swap both tags are Strings.
                // Example: slot 1 shows A with tag "a" and slot 3 shows B with tag "b"; dragging
                // slot 1 onto slot 3 leaves slot 1 with B and "b" and slot 3 with A and "a", so
                // editimage becomes "b" and editimage3 becomes "a".
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = false;
                // After a swap the stored Uris no longer match their slots. Nulling them lets
                // onClick's first-tap path run, since that path requires selectedImageN to be
                // null.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;
        }
        return true;
    }

    /**
     * First pick for slot 1; the other slots build the same Intent inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on long press. The ClipData is an empty plain-text item because the drop reads
     * only the local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            PassObject passObj = new PassObject(view);
            // No flags are passed, so DRAG_FLAG_GLOBAL is off and the drag stays within this
            // window.
            view.startDrag(data, // data to be dragged
                    shadowBuilder, // drag shadow
                    passObj, // local data about the drag and drop operation
                    0 // no needed flags
            );
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire when the finger lifts.
            return true;
        }
    }
}
