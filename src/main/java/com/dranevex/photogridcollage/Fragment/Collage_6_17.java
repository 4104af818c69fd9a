/*
 * Runs a six-cell photo collage screen. It inflates the layout, fills each TouchImageView cell
 * from any non-empty editimage string on ImageEditingActivity, and lets the user fill, replace,
 * edit or swap cells. A tap records the cell in the static ImgID and the btn flags, then opens
 * either the gallery picker, with that cell's own request code, or a change/edit dialog.
 * onActivityResult routes each result, by request code and flag, into the cell, its tag and its
 * editimage string. A long press starts a drag whose drop swaps two cells. The public setters
 * style the whole grid and work only after onCreateView has bound the views.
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

public class Collage_6_17 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Set once in onCreateView; bindView looks up every view through it, so it must be assigned
     * before bindView runs.
     */
    private View rootview;
    LinearLayout fl_Container_Fragment;
    /**
     * Each cell keeps its current image as its view tag: "" when empty, otherwise a Uri from a
     * pick or a string from ImageEditingActivity. Empty-cell checks and drag swaps read the tag,
     * not the drawable.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2,iv_Image3,iv_Image4,iv_Image5,iv_Image6;
    ImageView ivBackground;



    /**
     * Picker request codes, one per cell: cell 1 uses RESULT_LOAD_IMAGE (1) and cells 2 to 6 use
     * 512, 111, 112, 113 and 114. These codes, REQUEST_CHANGE and SELECT_URI must all differ,
     * because onActivityResult tells results apart by code alone.
     */
    private int RESULT_LOAD_IMAGE2=512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * btnNclick is true once a cell has been tapped, until a cancelled pick or a drop clears it.
     * While it is true, the next tap on that cell opens the change/edit dialog instead of the
     * gallery.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    /**
     * Request code for the picker opened by the dialog's change option; its result goes to
     * whichever cell the btn flags or ImgID name.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Marks the cell tapped last. Each tap sets its own flag and clears the other five, so at most
     * one is true; onActivityResult reads them only to route a REQUEST_CHANGE result.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;

    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Set only from picker results and cleared by a drop, so they stay null for cells filled from
     * ImageEditingActivity in bindView.
     */
    public Uri selectedImage, selectedImage2,selectedImage3,selectedImage4,selectedImage5,selectedImage6;

    /**
     * Request code for NewEditActivity; its result is applied only when
     * ImageEditingActivity.isChanged is true on return.
     */
    public static final int SELECT_URI = 20;//FOR_EDIT ACTIVITY.

    /**
     * Inflates without attaching, since the framework adds the returned view to the container
     * itself; bindView needs rootview already assigned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_17, container, false);
        bindView();
        return rootview;
    }
    /**
     * Does nothing beyond the superclass; cells are filled in onCreateView, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the container, the background and the six cells, and gives every cell the same
     * long-click, click and drag handling. It then restores each image whose shared editimage
     * string is non-empty. Tags are reset to "" first, so every cell has a non-null tag that
     * onClick and onDrag can call toString on.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
             iv_Image1.setOnDragListener(this);
        // Keeps each cell's drawing inside its view outline.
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

        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // An empty string means that cell has no image. Restoring from these static strings lets a
        // rebuilt fragment show the same images, and the non-empty tag makes the first tap open
        // the dialog instead of the gallery.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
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
    }

    /**
     * Starts a drag on long press, carrying the pressed cell in a PassObject as local state.
     * Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. The dragged cell reaches onDrag only through the local
            // state, which is visible within this app's drag; onDrag ignores other apps' drops.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the view where the drag began; onDrag reads it back to find the cell to swap with the
     * drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }//Constructor
    }

    /**
     * Sets the picture behind the grid from a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half the given value on each of the four sides; for example, 20 gives 10 on left,
     * top, right and bottom. The cast needs the container's parent to supply
     * FrameLayout.LayoutParams, or it throws ClassCastException. setLayoutParams makes the new
     * margins take effect.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to all six cells.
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
     * Uses the absolute value, so -15 and 15 both give every cell 15; the six cells always share
     * one rotation.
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
     * Divides by four with integer division before passing the radius to each cell: 10 gives 2,
     * and anything from -3 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius=radious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Handles a tap on any cell. Each case records the cell in ImageEditingActivity.ImgID, which
     * opendialog and onActivityResult read later. A cell whose btnNclick is set goes straight to
     * the dialog. Otherwise an empty tag opens the gallery and a filled one opens the dialog, and
     * btnNclick is set either way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // Every cell sets its btn flags on every tap, before its btnNclick check.
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn1click) {
                    opendialog();
                    break;
                }
                // When a picked Uri is held but btn1click is false, the tap only updates the flags
                // and opens nothing.
                if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    else {
                        opendialog();
                    }
                    // Set before the picker returns. A cancelled pick clears it in
                    // onActivityResult, while a successful pick leaves it set, so the next tap
                    // gives the dialog.
                    btn1click = true;
                }
                break;

            // Cells 2 to 6 follow cell 1's steps but build the picker intent inline, each with its
            // own request code so the result reaches the right cell.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn2click) {
                    opendialog();
                    break;
                }
                if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn3click){
                    opendialog();
                    break;
                }
                if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;

            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                btn6=false;
                if (btn4click){
                    opendialog();
                    break;
                }
                if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    else {
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID=5;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                btn6=false;
                if (btn5click){
                    opendialog();
                    break;
                }
                if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }
                    else {
                        opendialog();
                    }
                    btn5click = true;
                }
                break;
            case R.id.iv_Image6:
                ImageEditingActivity.ImgID=6;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=true;
                if (btn6click){
                    opendialog();
                    break;
                }
                if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    }
                    else {
                        opendialog();
                    }
                    btn6click = true;
                }
                break;
        }
    }


    /**
     * Shows a title-less dialog with three options. Change image opens the picker with
     * REQUEST_CHANGE; edit hands the cell named by ImgID to NewEditActivity through
     * ImageEditingActivity's static fields; cancel only dismisses. The dialog does not read the
     * btn flags, so the target cell is whatever onClick stored before it was shown.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cell's tag string becomes selectedUri and SelectedImg names the cell, so the
                // SELECT_URI result writes back to the same cell. For an ImgID outside 1 to 6, no
                // activity starts and the dialog just closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();

                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();


                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3){
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();

                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }

                else if (ImageEditingActivity.ImgID == 4){
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();

                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 5){
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();

                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 6){
                    ImageEditingActivity.SelectedImg="img6";
                    ImageEditingActivity.selectedUri=iv_Image6.getTag().toString();

                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }


                // Runs right after the launch call and before NewEditActivity can run. The
                // SELECT_URI result is therefore applied only if isChanged has been set true again
                // by the time it returns.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();

            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width is set on the window after show(). The current attributes are copied first, so
        // only width and height change.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//This makes the dialog take up the full width of screen
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }



    /**
     * Routes each result by request code, then by result code: a picker OK fills its cell, a
     * picker cancel clears its btnNclick, a REQUEST_CHANGE OK fills the cell named by the btn
     * flags or ImgID, and a SELECT_URI OK applies the edit when isChanged is set. The branches
     * form one else-if chain, so at most one runs. An OK pick with null data matches none of them,
     * so the cell and its btnNclick stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick branch checks data for null. Every OK branch stores the string in editimage,
        // loads it and then tags the cell.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            // The tag is the Uri object itself; onClick and onDrag call toString on it, so it
            // compares and swaps like the string stored in editimage.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }

        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }

        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }



        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            // Clearing the flag lets the next tap on cell 1 open the gallery again rather than the
            // dialog, since the picker was opened only for an empty tag, which is still empty.
            btn1click = false;

        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }

        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }

        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
                btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // Example: after a rebuild with ImgID 4, only btn4 becomes true and the picked
                // image goes to cell 4.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // If ImgID names no cell either, the picked image is dropped.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                // The flag is cleared; a later REQUEST_CHANGE result with no flag set goes to the
                // cell ImgID names.
                btn1=false;
            } else if (btn2){
                // Cells 2 to 6 repeat cell 1's steps with their own fields and flag.
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 =selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);

                btn3=false;
            }
            else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            } else if (btn5){
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }
            else if (btn6){
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6=false;


            }

        }

        else if (resultCode == Activity.RESULT_OK) {
            // Only SELECT_URI is handled here; any other OK result that reaches this point, such
            // as a pick with no data, is ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // When isChanged is false, the cell keeps its old image and tag.
                    if(ImageEditingActivity.isChanged) {


                        // SelectedImg names the cell set up by the dialog's edit option. Clearing
                        // it after use means a repeated result finds no cell to change.
                        if (ImageEditingActivity.SelectedImg.equals("img1") ) {

                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img5")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5= ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img6")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        // Reset after applying, so a later SELECT_URI result is applied only if
                        // isChanged is set true again.
                        ImageEditingActivity.isChanged=false;
                    }

                    break;
            }
        }
    }

    /**
     * Returns true for every drag event, which keeps each cell receiving the rest of the drag,
     * including ACTION_DROP; only the drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The cast to ImageView holds because a PassObject is built only by the long-click
                // listener on the six cells.
                ImageView Oldview = (ImageView) passObj.view;

                // The drawables are exchanged through a temporary so neither is lost; dropping a
                // cell onto itself leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags swap the same way, so each cell's tag still matches its picture. Example:
                // dragging cell 2 (tag "a") onto empty cell 5 (tag "") leaves cell 5 tagged "a"
                // and cell 2 tagged "". The lines below then set editimage2 to "" and editimage5
                // to "a".
                String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six strings are re-read from the tags, not just the two that changed, so the
                // shared strings match the grid after any swap.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // After a swap the held Uris no longer match their cells, so all six are cleared
                // rather than swapped.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
                break;
        }
        return true;
    }
    /**
     * Its result comes back with RESULT_LOAD_IMAGE, which onActivityResult maps to cell 1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
