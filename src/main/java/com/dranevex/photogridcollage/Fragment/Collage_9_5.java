/*
 * Fills a nine-slot collage grid with gallery images and keeps each slot's image address in two
 * places: the view's tag and the matching static ImageEditingActivity.editimage field, which
 * bindView reads back whenever the view is built again. A tap records the slot number in
 * ImageEditingActivity.ImgID, then either starts a gallery pick or opens a dialog to change or
 * edit the slot's image. onActivityResult finds the target slot in one of three ways: by the
 * per-slot pick code, by the btn flags (or ImgID) for a change pick, or by
 * ImageEditingActivity.SelectedImg for an editor result. A long press starts a drag, and a drop
 * swaps the two slots' images and tags, then rewrites all nine shared strings. Public setters
 * apply the background, margins, rotation and corner radius to the whole grid.
 */
package com.dranevex.photogridcollage.Fragment;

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
 * Serves as the tap listener and the drag listener for all nine slot views wired up in bindView,
 * so one instance reacts to every slot.
 */
public class Collage_9_5 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Slot 1's pick request code. Unlike the other slot codes it is static and not final, so all
     * instances share one value. It differs from 111 to 117, 512, 200 and 20, and onActivityResult
     * relies on that to tell results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the editor started from the dialog's edit button. Results with this code
     * are handled only in the final RESULT_OK branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Grid container. setOuterMargin casts its layout params to FrameLayout.LayoutParams, so its
     * parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Slot views, bound in bindView. Each tag holds the slot's address as a Uri or a String, or an
     * empty string when the slot has no image, and no tag is null once bindView has run.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9;
    /**
     * Set from picker results and cleared by a drop, so each one is null until that
     * slot gets a picked image in this fragment instance.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6, selectedImage7, selectedImage8, selectedImage9;
    /**
     * Pick request codes for slots 2 to 9. Each must differ from every other code here, or
     * onActivityResult would load a result into the wrong slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    private int RESULT_LOAD_IMAGE9 = 117;
    /**
     * btnNclick is true once slot N has been tapped and not canceled since; a drop resets it.
     * While it is true, a tap on the slot goes straight to the dialog.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false, btn7click = false, btn8click = false, btn9click = false;
    /**
     * Inflated layout, set only in onCreateView and kept so bindView can look up the slot views.
     */
    private View rootview;
    /**
     * Request code for the dialog's change-image pick. The request itself names no slot; the slot
     * comes from the btn flags or from ImgID.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last: each tap sets its own flag and clears the other eight, and a
     * REQUEST_CHANGE result clears the flag it used. Unlike btnNclick, a drop does not touch
     * these.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false, btn8 = false, btn9 = false;
    /**
     * Slot 3's pick code, declared apart from the others but in the same run of 111 to 117.
     */
    private int RESULT_LOAD_IMAGE3 = 111;

    /**
     * Inflates the layout and wires up the slots before returning it, so the setters below work
     * only after this has run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; attaching here as well would add it twice.
        rootview = inflater.inflate(R.layout.fragment_collage_9_5, container, false);
        // bindView reads rootview, so it has to follow the inflate.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the nine slots and gives each the same long-press, tap and drag listeners plus
     * clipping to its outline, then fills them from the shared editimage strings. The nine
     * editimage fields must be non-null here, because equalsIgnoreCase is called on each of them.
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
        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);
        iv_Image8 = rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);
        iv_Image9 = rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnLongClickListener(new dragTouchListener());
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);
        iv_Image9.setClipToOutline(true);
        // Every tag becomes an empty string before any restore, because onClick and onDrag call
        // getTag().toString(), and an empty tag is how a slot is read as having no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");
        // Restores slot 1 from the shared string, which outlives this fragment instance. The tag
        // set here is the String itself, while a fresh pick stores a Uri; both give the same
        // address through toString.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
        // Slots 2 to 9 repeat the same restore from editimage2 to editimage9 into their own view.
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
        }
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
        }
        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
        }
        if (!ImageEditingActivity.editimage9.equalsIgnoreCase("")) {
            iv_Image9.setTag(ImageEditingActivity.editimage9);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
        }
    }

    /**
     * Shows the given drawable resource behind the grid; backgroundId must be a valid resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Gives half the margin to each of the four sides, using integer division: a margin of 20
     * gives 10 on every side, and 15 gives 7.
     */
    public void setOuterMargin(int margin) {
        // The params object is changed in place and then set back, so the new margins take effect
        // on the next layout pass.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same margin to all nine slots; what it does there is up to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
        iv_Image8.setInnerMargin(margin);
        iv_Image9.setInnerMargin(margin);
    }

    /**
     * Uses the absolute value, so -30 and 30 both turn every slot 30 degrees clockwise. Each slot
     * turns about its own pivot, which is its center unless set otherwise, so the grid as a whole
     * does not rotate.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
        iv_Image8.setRotation(marg);
        iv_Image9.setRotation(marg);
    }

    /**
     * Passes a quarter of the input to every slot, using integer division: 40 gives 10, 7 gives 1,
     * and any input from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);
        iv_Image8.setCORNER_RADIUS(cornerRadius);
        iv_Image9.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Handles taps on the nine slots with the same steps: record the slot in ImgID, make its btn
     * flag the only one set, then pick or open the dialog. If btnNclick is set, the dialog opens.
     * Otherwise, if nothing was picked for the slot in this instance, an empty tag starts a
     * gallery pick, a filled tag opens the dialog, and btnNclick is set either way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // Read by the dialog's edit button, and by REQUEST_CHANGE routing when the flags
                // are gone, so it must name the tapped slot before either runs.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                // Example: the first tap on empty slot 1 starts a pick and sets btn1click. A
                // successful pick leaves the flag set, so the next tap opens the dialog. A
                // canceled pick makes onActivityResult clear btn1click, and the next tap picks
                // again.
                if (btn1click) {
                    opendialog();
                    return;
                } else if (selectedImage == null) {
                    // A tag restored in bindView or moved in by a drop counts as an image even
                    // though selectedImage is null, so the tap opens the dialog instead of a pick.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set even when the dialog opened, so later taps on this slot go straight to
                    // the dialog.
                    btn1click = true;
                    return;
                }
                // Reached when a picked Uri exists and btn1click is clear; the tap then only
                // updates ImgID and the flags.
                break;
            // Slots 2 to 9 follow slot 1's steps but build the pick intent inline with their own
            // request code instead of calling openGallery.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn2click) {
                    opendialog();
                    return;
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")){
                        // ACTION_PICK on the external images collection lets the user choose one
                        // image, whose content Uri comes back through data.getData().
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);

                    }else {
                        opendialog();
                    }
                    btn2click = true;
                    return;
                }
                break;
            // Slot 3, same steps, picking under RESULT_LOAD_IMAGE3 (111).
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn3click) {
                    opendialog();
                    return;
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);

                    }else {
                        opendialog();
                    }
                    btn3click = true;
                    return;
                }
                break;
            // Slot 4, same steps, picking under RESULT_LOAD_IMAGE4 (112).
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn4click) {
                    opendialog();
                    return;
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);

                    }else {
                        opendialog();
                    }
                    btn4click = true;
                    return;
                }
                break;
            // Slot 5, same steps, picking under RESULT_LOAD_IMAGE5 (113).
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn5click) {
                    opendialog();
                    return;
                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);

                    }else {
                        opendialog();
                    }
                    btn5click = true;
                    return;
                }
                break;
            // Slot 6, same steps, picking under RESULT_LOAD_IMAGE6 (114).
            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn6click) {
                    opendialog();
                    return;
                } else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);

                    }else {
                        opendialog();
                    }
                    btn6click = true;
                    return;
                }
                break;
            // Slot 7, same steps, picking under RESULT_LOAD_IMAGE7 (115).
            case R.id.iv_Image7:
                ImageEditingActivity.ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                btn8 = false;
                btn9 = false;
                if (btn7click) {
                    opendialog();
                    return;
                } else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);

                    }else {
                        opendialog();
                    }
                    btn7click = true;
                    return;
                }
                break;
            // Slot 8, same steps, picking under RESULT_LOAD_IMAGE8 (116).
            case R.id.iv_Image8:
                ImageEditingActivity.ImgID = 8;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = true;
                btn9 = false;
                if (btn8click) {
                    opendialog();
                    return;
                } else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);

                    }else {
                        opendialog();
                    }
                    btn8click = true;
                    return;
                }
                break;
            // Slot 9, same steps, picking under RESULT_LOAD_IMAGE9 (117).
            case R.id.iv_Image9:
                ImageEditingActivity.ImgID = 9;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = true;
                if (btn9click) {
                    opendialog();
                    return;
                } else if (selectedImage9 == null) {
                    if (iv_Image9.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE9);

                    }else {
                        opendialog();
                    }
                    btn9click = true;
                    return;
                }
                break;
        }
    }

    /**
     * Shows a dialog with no title and three actions for the slot named by ImgID: change starts a
     * REQUEST_CHANGE pick, edit hands the slot's tag to NewEditActivity, and cancel only closes
     * it. The dialog keeps no slot of its own, so ImgID and the btn flags set by onClick must
     * still name the tapped slot when its result returns.
     */
    private void opendialog() {
        // A new dialog is built on each call, and its listeners read the slot state only when they
        // are clicked, not when the dialog is built.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this pick is routed by the btnN flags, or by ImgID if a rebuild
                // cleared them.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the slot's address through the shared ImageEditingActivity.selectedUri
                // and marks the slot with SelectedImg, so the SELECT_URI result can find it. An
                // ImgID outside 1 to 9 launches nothing but still resets isChanged and dismisses
                // the dialog.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    // The tag is turned into its string form whether it holds a Uri from a pick or
                    // a String from a restore, edit or drop.
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                } else if (ImageEditingActivity.ImgID == 9) {
                    ImageEditingActivity.SelectedImg = "img9";
                    ImageEditingActivity.selectedUri = iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI );
                }
                // Cleared before the editor returns, so the SELECT_URI branch applies a result
                // only if isChanged is set to true after this point.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Size is applied after show, and the window's current attributes are copied first so only
        // the size changes: full width, with height fitting the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branch order matters. A slot pick that returns RESULT_OK with no data matches neither its
     * success branch nor its canceled branch. It falls to the last branch, where only SELECT_URI
     * does anything, so it is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // On a successful pick the slot keeps the Uri in three places: selectedImage marks it as
        // picked in this instance, editimage keeps its string for rebuilds and drops, and the tag
        // holds it for the dialog.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage = data.getData();
            // ImgID follows the picked slot, so a change or edit chosen later without a new tap
            // still targets it.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);


        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_OK && data != null) {
            // Slots 2 to 9 repeat the same steps with their own request code, field, editimage
            // string and view.
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);

        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7=selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8=selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == getActivity().RESULT_OK && data != null) {
            selectedImage9 = data.getData();
            ImageEditingActivity.ImgID = 9;
            ImageEditingActivity.editimage9=selectedImage9.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
            iv_Image9.setTag(selectedImage9);
        }

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_CANCELED) {
            btn6click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_CANCELED) {
            btn7click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == getActivity().RESULT_CANCELED) {
            btn8click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == getActivity().RESULT_CANCELED) {
            btn9click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == getActivity().RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                // Example: after a rebuild with ImgID 7, only btn7 becomes true and the pick lands
                // in slot 7. An ImgID outside 1 to 9 leaves every flag false and no slot changes.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
                btn9 = ImageEditingActivity.ImgID == 9;
            }
            // Only the first set flag is used; onClick sets exactly one, so at most one slot
            // changes. Clearing it afterwards means a later change pick falls back to ImgID, which
            // now names this same slot.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;

            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;

            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6=selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;

            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7=selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;

            } else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8=selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8 = false;

            } else if (btn9) {
                selectedImage9 = data.getData();
                ImageEditingActivity.ImgID = 9;
                ImageEditingActivity.editimage9=selectedImage9.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9 = false;
            }
        }

        else if (resultCode == getActivity().RESULT_OK) {


            // Only SELECT_URI is handled here; any other code that reaches this point, such as a
            // slot pick that returned no data, is ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // Applied only when isChanged was set to true after the edit button cleared
                    // it; otherwise the slot keeps its current image.
                    if (ImageEditingActivity.isChanged) {


                        // SelectedImg is set by the dialog's edit button and names the slot the
                        // editor was opened for.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image1);

                            // The tag takes the selectedUri value as it stands rather than a Uri,
                            // and selectedImage for the slot is left unchanged, so the next tap
                            // still goes by btn1click and the tag.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Emptied so that a repeated result matches no slot.
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 = "";
                            ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage8 = "";
                            ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img9")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage9 = "";
                            ImageEditingActivity.editimage9 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Reset after use so the same editor result is not applied twice.
                        ImageEditingActivity.isChanged = false;

                    }
                    break;
            }
        }
    }

    /**
     * Starts a drag on a long press and returns true, so the press is consumed and no tap follows
     * it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip carries nothing. The source view travels in the local state, which is only
            // delivered to views in the same activity; a drag from another app carries none.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed slot itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can read the source back from the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot receiving
     * later events up to the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v; // Target View
                // A drag from another app carries no local state, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState(); // Source View which is being dragged
                if (passObj == null) {
                    break;
                }
                // Both the source and the target are cast to ImageView, so only image views may
                // carry this listener or start a drag with PassObject.
                ImageView Oldview = (ImageView) passObj.view; // Getting Image View
                // The source drawable is held in a local because the next line overwrites it on
                // the source view.
                Drawable transitionDrawable = Oldview.getDrawable(); // Source Image
                Oldview.setImageDrawable(view.getDrawable()); // Set Target Image to Source
                view.setImageDrawable(transitionDrawable); // Set Source Image to Target
                // Tags are swapped along with the drawables so each address follows its picture;
                // the target's tag is saved first because the next line overwrites it. Example:
                // dragging slot 2, tagged A, onto empty slot 5 leaves slot 5 tagged A and slot 2
                // with an empty tag. A drop on the same slot swaps it with itself and changes
                // nothing.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine shared strings are rewritten from the tags, not just the two that
                // moved, so the next bindView shows the swapped layout.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                ImageEditingActivity.editimage8 = iv_Image8.getTag().toString();
                ImageEditingActivity.editimage9 = iv_Image9.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = btn9click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;
                break;
        }
        return true;
    }
    /**
     * Starts slot 1's gallery pick; the result returns to this fragment's onActivityResult under
     * RESULT_LOAD_IMAGE, and a cancel clears btn1click there.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
