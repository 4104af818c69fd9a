/*
 * Shows a six-slot photo collage where the user fills each slot from the device gallery, replaces
 * or edits a slot through a small dialog, and swaps two slots by long-press drag. Each slot's
 * image is kept in three places that the code updates together: the view's tag (a Uri or String),
 * the static editimage to editimage6 strings on ImageEditingActivity, and the selectedImage fields
 * for gallery picks; bindView reloads the slots from those static strings whenever the view is
 * created. A tap records the slot in ImageEditingActivity.ImgID and in the btn flags, then starts
 * a gallery pick or opens the dialog. onActivityResult routes each result back to a slot by its
 * request code and, for replace and edit results, by those flags, ImgID or
 * ImageEditingActivity.SelectedImg. The public setters pass margin, rotation, corner and
 * background values on to the container or to all six views.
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
 * The fragment itself is the click and drag listener for all six slots, so onClick tells slots
 * apart by view id and onDrag works on the view argument it is handed.
 */
public class Collage_6_13 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the slot 1 gallery pick. The codes 1, 512, 111 to 114, 200 and 20 used in
     * this class are all distinct, which is what lets onActivityResult tell each result apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Set in onCreateView and read by bindView, so bindView must not run before the layout is
     * inflated.
     */
    private View rootview;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so the view must
     * sit directly inside a FrameLayout in the inflated layout.
     */
    LinearLayout fl_Container_Fragment;

    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    /**
     * Uris from successful gallery picks, one per slot; a non-null value changes how onClick
     * treats a tap on that slot, and onDrag clears all six.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
   /**
    * Gallery-pick request codes for slots 2 to 6; slot 1 uses RESULT_LOAD_IMAGE through
    * openGallery.
    */
   private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE3 = 111, RESULT_LOAD_IMAGE4 = 112,
            RESULT_LOAD_IMAGE5 = 113, RESULT_LOAD_IMAGE6 = 114;
    /**
     * Per-slot flags: true after a slot's first tap, false again after that slot's gallery pick is
     * cancelled or a slot is dropped on another.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false,
            btn4click = false, btn5click = false, btn6click = false;
    /**
     * Request code for NewEditActivity; its result is handled in the final branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * One request code shared by the dialog's change-image action for all six slots, so the result
     * alone does not say which slot to replace.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped most recently: onClick sets exactly one to true and the rest to false,
     * and the REQUEST_CHANGE result reads them and clears the one it uses.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        rootview = inflater.inflate(R.layout.fragment_collage_6_13, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, the container and the six slots, and wires each slot for tap,
     * long-press drag and drop, then fills the slots from the static image strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own dragTouchListener, which holds no state, so sharing one would
        // behave the same.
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

        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);

        // An empty-string tag means the slot has no image. onClick relies on this when it chooses
        // between the gallery and the dialog, and every tag is set here before any listener can
        // fire.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");


        // Restores slot 1 from the static string, so a slot whose string is empty keeps its empty
        // tag; the five checks below do the same for slots 2 to 6.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase(""))  {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase(""))  {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase(""))  {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }

        if (!ImageEditingActivity.editimage5.equalsIgnoreCase(""))  {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase(""))  {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
    }

    /**
     * Takes a drawable resource id and shows it behind the slots. Like the other setters, it needs
     * bindView to have run first.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly across the four sides, e.g. margin 20 gives 10 on each side, so two
     * neighbouring edges add up to the full value. Integer division drops an odd remainder: 7
     * gives 3.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value to every slot unchanged; how it is drawn is left to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
    }

    /**
     * Uses the absolute value, so -30 and 30 both rotate every slot by 30 degrees. Each view turns
     * on its own, not the collage as a whole.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Divides the incoming value by four before applying it to all six slots, e.g. 40 gives a
     * corner radius of 10, and values 0 to 3 give 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
    }


    /**
     * Each case does the same steps for its own slot, with its own click flag, selectedImage field
     * and request code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static, so it still names this slot after the fragment is rebuilt; the
                // dialog's edit action and the REQUEST_CHANGE fallback both read it.
                ImageEditingActivity.ImgID = 1;
                // Exactly one btn flag is true after the tap, which decides where a later
                // change-image result lands.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                // btn1click is set after the first tap on this slot and cleared when its gallery
                // pick is cancelled or on a drop. While it is set, every tap opens the
                // dialog.
                if (btn1click == true) {
                    opendialog();
                } else if (selectedImage == null) {
                    // An empty tag means no image yet, so the tap goes straight to the gallery;
                    // any other tag opens the dialog.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();

                    }
                    // Set whether the gallery or the dialog was opened, so the next tap on this
                    // slot opens the dialog until a cancelled pick or a drop clears it.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn2click == true) {
                    opendialog();


                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slots 2 to 6 build the same pick intent inline that openGallery builds
                        // for slot 1, differing only in request code.
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();

                    }
                    btn2click = true;

                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn3click == true) {

                    opendialog();

                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;

                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                if (btn4click == true) {

                    opendialog();

                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);

                    } else {
                        opendialog();

                    }
                    btn4click = true;

                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                if (btn5click == true) {
                    opendialog();

                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();

                    }
                    btn5click = true;

                }
                break;
            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                if (btn6click == true) {

                    opendialog();

                } else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();

                    }
                    btn6click = true;

                }
                break;
        }
    }

    /**
     * Builds a title-less dialog with three actions for the current slot: pick a replacement from
     * the gallery, open the slot's image in NewEditActivity, or close.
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
                // The slot replaced is chosen by btn1..btn6, or by ImgID if none is set; see the
                // REQUEST_CHANGE branch in onActivityResult.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The slot is taken from ImgID, which onClick set just before opening this dialog.
                // A value outside 1 to 6 starts nothing but still closes the dialog.
                if (ImageEditingActivity.ImgID == 1) {
                    // SelectedImg tells the SELECT_URI result which slot to update, and
                    // selectedUri passes the slot's current image as the tag's string form.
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
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // The SELECT_URI branch acts only if isChanged is true when the result arrives, so
                // clearing it here means any earlier true value cannot count for this edit.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        // Only closes the dialog; no flag or slot is changed.
        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        // copyFrom keeps the dialog window's other attributes and overrides only the size: full
        // width, with height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Checked in order: successful picks with data, cancelled picks, the change-image result, then
     * other successful results. A successful pick that returns null data matches none of the first
     * branches and reaches the final switch, which ignores it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Slot 1 pick: remembers the Uri, makes it the current slot, and stores its string in the
        // static so a rebuilt fragment shows it again.
        if (requestCode == RESULT_LOAD_IMAGE &&
                resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object here rather than a String; readers call toString() on
            // it.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;

            ImageEditingActivity.editimage2 = selectedImage2.toString();


            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;

            ImageEditingActivity.editimage3 = selectedImage3.toString();


            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick clears only the click flag, so the next tap goes by selectedImage
            // and the tag again; the slot's image and tag stay as they were.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;

        } else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // A replace-image result goes to the first slot whose btn flag is true, and that flag
            // is cleared once used. Every slot sets its flag on every tap. If no flag was true, the
            // one ImgID names was set above. A cancelled replace leaves the flag set.
            if (btn1 == true) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;

                ImageEditingActivity.editimage = "";
                // Writing the static string as well as the tag keeps the slot's image after
                // bindView runs again.
                ImageEditingActivity.editimage = selectedImage.toString();

                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2 == true) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;

                ImageEditingActivity.editimage2 = selectedImage2.toString();


                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;

            } else if (btn3 == true) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;

                ImageEditingActivity.editimage3 = selectedImage3.toString();


                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;

            } else if (btn4 == true) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();


                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;


            } else if (btn5 == true) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();


                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;

            } else if (btn6 == true) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();


                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;

            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Reached only for successful results that no branch above took; SELECT_URI is the
            // only code handled here.
            switch (requestCode) {
                case SELECT_URI:
                    // With isChanged false the edit is ignored and the slot keeps its old image.
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg was set by the dialog's edit action before NewEditActivity
                        // started, and it picks which of the six slots receives selectedUri.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // The tag becomes the selectedUri String here, unlike the Uri object
                            // stored after a gallery pick.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means a later SELECT_URI result without a new
                            // edit tap matches no slot.
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        // Reset after handling so the next edit must set it again before its
                        // result is applied.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP is handled; every other drag action goes to default.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their URI tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // Only drags started by dragTouchListener carry a PassObject as local state. A
                // drag from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The view the drag started on, as passed by dragTouchListener. Example: dragging
                // slot 2 onto slot 5 makes Oldview slot 2 and view slot 5.
                ImageView Oldview = (ImageView) passObj.view;
                // Swaps the drawables through a temporary, so in that example slot 5 shows slot
                // 2's picture and slot 2 shows slot 5's picture.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The drawables and tags move here, and the ImageEditingActivity.editimage
                // strings follow the tags below. Dropping a slot on itself keeps its image and
                // tag. Afterwards the source tag is a String, while the target may hold a Uri, so
                // readers always call toString() on tags.
                String imgUri = v.getTag().toString();
                // Swaps the tags the same way, so if slot 2 was tagged "A" and slot 5 "B", slot 5
                // ends with "A" and slot 2 with "B".
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six strings are rewritten from the tags, which covers the two slots that
                // changed wherever they sit, e.g. editimage2 becomes "B" and editimage5 becomes
                // "A".
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
            // The drop case falls through to here, and this only breaks.
            default:
                break;
        }
        // Returning true for ACTION_DRAG_STARTED is what lets each slot receive the later
        // ACTION_DROP, and for the drop it reports the drop as handled.
        return true;
    }

    /**
     * Gallery pick for slot 1 only; its result arrives with RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag from the long-pressed slot and passes that view to the drop target as local
     * state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because onDrag reads only the local state, never the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags are 0, so this is a drag within the app with the default shadow built from the
            // slot itself.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire when it ends.
            return true;
        }
    }

    /**
     * Holds the view a drag started from; onDrag reads it from the drag event's local state to
     * find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
