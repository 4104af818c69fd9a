/*
 * Shows a seven-cell photo collage and lets the user fill, replace, edit and rearrange the
 * pictures in its cells. A first tap on an empty cell opens the system image picker. A tap on a
 * filled cell, or on one already tapped, opens a dialog with change, edit and cancel actions.
 * Results come back through onActivityResult and are matched to a cell by request code, by the btn
 * flags, or by the static ImgID and SelectedImg of ImageEditingActivity. Each accepted picture is
 * written to three places: the cell's tag, a per-cell Uri field and the static editimage string.
 * Those statics are what bindView restores from when the view is built again. A long press on a
 * cell starts a drag, and dropping it on another cell swaps the two pictures. onCreateView must
 * run before any setter, because the setters use views that bindView looks up.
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

import static com.dranevex.photogridcollage.activity.ImageEditingActivity.ImgID;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage3;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage4;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage5;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage6;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage7;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

/**
 * Clicks, long clicks and drops of all seven cells are handled in this one class. Each cell N has
 * its own view field, selectedImageN Uri, picker request code, btnNclick flag and btnN flag, so a
 * change to one slot usually has to be repeated for the other six.
 */
public class Collage_7_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the editor opened by the dialog's edit action. Its result is read from the
     * static selectedUri and SelectedImg, not from the returned Intent.
     */
    public static final int SELECT_URI = 20;
    /**
     * Picker request code for slot 1; slots 2 to 7 use RESULT_LOAD_IMAGE2 to RESULT_LOAD_IMAGE7
     * below. All of these and REQUEST_CHANGE must stay distinct, because onActivityResult tells
     * the slots apart only by request code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Outer container of the cells; setOuterMargin changes its layout margins.
     */
    LinearLayout fl_Container_Fragment = null;
    public TouchImageView iv_Image1;
    /**
     * Set when a picker or change result fills slot 1. It stays null for a cell restored from
     * editimage in bindView, so that cell's first tap is decided by its tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    private View rootview;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    ImageView ivBackground;
    /**
     * Picker request codes for slots 2 and 4 to 7; slot 3's code is declared further down as
     * RESULT_LOAD_IMAGE3.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4=112;
    private int RESULT_LOAD_IMAGE5=113;
    private int RESULT_LOAD_IMAGE6=114;
    private int RESULT_LOAD_IMAGE7=115;
    /**
     * btnNclick becomes true once slot N has been tapped, so later taps go straight to the dialog.
     * It is cleared when that slot's picker is cancelled, and for all slots after a drop.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private boolean btn5click=false;
    private boolean btn6click=false;
    private boolean btn7click=false;


    /**
     * Request code of the dialog's change image picker. All seven cells share it, so the btn flags
     * (or ImgID as a fallback) decide which cell gets the picture.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * btnN marks the slot whose tap opened the dialog. Each dialog path sets exactly one of these
     * flags true and the other six false. The REQUEST_CHANGE result tests them in order 1 to 7 and
     * clears the one it uses.
     */
    boolean btn1 =false;
    boolean btn2 =false;
    boolean btn3 =false;
    boolean btn4 =false;
    boolean btn5 =false;
    boolean btn6 =false;
    boolean btn7 =false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain fl_Container_Fragment, iv_Background and iv_Image1 to iv_Image7.
        // bindView calls methods on each looked-up view, so a missing id fails with a
        // NullPointerException there.
        rootview = inflater.inflate(R.layout.fragment_collage_7_77, container, false);

        // Needs rootview to be assigned already, since every lookup in bindView goes through it.
        bindView();
        return rootview;
    }

    /**
     * Does nothing beyond the superclass. Cell pictures are loaded only in bindView and in the
     * result handlers, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Wires the listeners on each cell, resets every tag to an empty string, then refills the
     * cells from the static editimage strings. The tag is the test for whether a cell is filled:
     * an empty string means empty.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);


        iv_Image1=rootview.findViewById(R.id.iv_Image1);
        // Each cell gets its own dragTouchListener instance; they hold no state, so one instance
        // could serve all seven cells.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the picture cannot spill past the cell's shape.
        iv_Image1.setClipToOutline(true);

        iv_Image2=rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        iv_Image3=rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);

        iv_Image4=rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);

        iv_Image5=rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);

        iv_Image6=rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);

         iv_Image7=rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);

        // Tags start as an empty string so that getTag().toString() never meets null. onClick, the
        // edit action and onDrag all read the tag that way.
        iv_Image1.setTag("");


            iv_Image2.setTag("");
            iv_Image3.setTag("");
            iv_Image4.setTag("");
            iv_Image5.setTag("");

        iv_Image6.setTag("");
        iv_Image7.setTag("");

        // A non-empty static string means the picture was chosen earlier; it becomes the tag (a
        // String here, a Uri after a pick) and is loaded into the cell. Each editimage static must
        // be non-null, as equalsIgnoreCase on null throws.
        if (!editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(editimage);
            ImageEditingActivity.loadImage(getActivity(), editimage.toString(), iv_Image1);
        }
        if (!editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(editimage2);
            ImageEditingActivity.loadImage(getActivity(), editimage2.toString(), iv_Image2);
        }
        if (!editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(editimage3);
            ImageEditingActivity.loadImage(getActivity(), editimage3.toString(), iv_Image3);
        }
        if (!editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(editimage4);
            ImageEditingActivity.loadImage(getActivity(), editimage4.toString(), iv_Image4);
        }
        if (!editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(editimage5);
            ImageEditingActivity.loadImage(getActivity(), editimage5.toString(), iv_Image5);
        }
        if (!editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(editimage6);
            ImageEditingActivity.loadImage(getActivity(), editimage6.toString(), iv_Image6);
        }

        if (!editimage7.equalsIgnoreCase("")){
            iv_Image7.setTag(editimage7);
            ImageEditingActivity.loadImage(getActivity(), editimage7.toString(), iv_Image7);
        }

    }

    /**
     * Sets the picture behind the cells from a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Each side gets half the given margin, in pixels: 20 gives 10 on every side. The cast
     * requires the container's parent to be a FrameLayout, or it throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }


    /**
     * Passes the value unchanged to all seven cells, without the halving done for the outer
     * margin.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);

    }

    /**
     * Each cell rotates by the absolute value, so -15 and 15 both give a 15 degree clockwise turn.
     * The cells rotate one by one rather than the container as a whole.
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


    }

    /**
     * Integer division by 4: 30 gives 7, and any value from 0 to 3 gives 0. The same radius goes
     * to every cell.
     */
    public void setCorners(int radious) {
        int i2 = radious / 4;
        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
        iv_Image3.setCORNER_RADIUS(i2);
        iv_Image4.setCORNER_RADIUS(i2);
        iv_Image5.setCORNER_RADIUS(i2);
        iv_Image6.setCORNER_RADIUS(i2);
        iv_Image7.setCORNER_RADIUS(i2);

    }

    /**
     * ImgID is set first in every case, so the dialog's edit action and a later REQUEST_CHANGE
     * result know the tapped slot. For slots 2 to 7 the order is: btnNclick true opens the dialog;
     * otherwise, with selectedImageN null, an empty tag opens the picker and a filled tag opens
     * the dialog, and btnNclick is then set.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_Image1:
                // Unlike the other slots, slot 1 raises btn1 on every tap, even when the picker is
                // about to open rather than the dialog.
                ImgID=1;
                btn1 =true;
                btn2 =false;
                btn3 =false;
                btn4 =false;
                btn5 =false;
                btn6 =false;
                btn7 =false;
// Slot 1 was tapped before, so it already holds, or is waiting for, a picture.
if(btn1click){
    opendialog();
}
                else
                if (selectedImage == null) {
                    // An empty tag means the cell has no picture yet; openGallery uses
                    // RESULT_LOAD_IMAGE so the result lands in slot 1.
                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }else{
                        opendialog();
                    }
                    // Set even when the picker opens. A cancelled picker clears it again, so the
                    // next tap on the still-empty cell reopens the picker instead of the dialog.
                    btn1click = true;
                }
                break;

            case R.id.iv_Image2:
                ImgID=2;

                // Flags are raised only on the dialog path here, and the other six are cleared.
                // REQUEST_CHANGE tests btn1 first, so a stale btn1 would otherwise catch slot 2's
                // new picture.
                if (btn2click){
                    btn2 =true;
                    btn1 =false;
                    btn3 =false;
                    btn4 =false;
                    btn5 =false;
                    btn6 =false;
                    btn7 =false;
                    opendialog();

                }
                else{
                    // If btn2click is false but selectedImage2 is set, neither branch runs and the
                    // tap only updates ImgID.
                    if (selectedImage2 == null) {

                        if(iv_Image2.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Slot 2's own request code routes the result to selectedImage2 and
                            // iv_Image2.
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else {
                            btn2 =true;
                            btn1 =false;
                            btn3 =false;
                            btn4 =false;
                            btn5 =false;
                            btn6 =false;
                            btn7 =false;
                            opendialog();
                        }
                        // Marked as tapped before the picker returns; onActivityResult undoes this
                        // if the picker is cancelled.
                        btn2click=true;
                    }}
                break;
            case R.id.iv_Image3:
                ImgID=3;

                // Same three-way choice as slot 2, with slot 3's fields and RESULT_LOAD_IMAGE3.
                if (btn3click){
                    btn2 =false;
                    btn1 =false;
                    btn3 =true;
                    btn4 =false;
                    btn5 =false;
                    btn6 =false;
                    btn7 =false;
                    opendialog();

                }

                else{if (selectedImage3 == null) {

                    if(iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else {
                        btn3 =true;
                        btn2 =false;
                        btn1 =false;
                        btn4 =false;
                        btn5 =false;
                        btn6 =false;
                        btn7 =false;
                        opendialog();
                    }

                    btn3click=true;
                }}
                break;
            case R.id.iv_Image4:
                ImgID=4;
                // Slot 4 follows the same pattern with RESULT_LOAD_IMAGE4. The btn4click
                // assignment sits inside the selectedImage4 null check.
                if (btn4click){
                    btn2 =false;
                    btn1 =false;
                    btn3 =false;
                    btn4 =true;
                    btn5 =false;
                    btn6 =false;
                    btn7 =false;
                    opendialog();

                }
                else{
                    if (selectedImage4 == null) {

                        if(iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            btn4 =true;
                            btn2 =false;
                            btn1 =false;
                            btn3 =false;
                            btn5 =false;
                            btn6 =false;
                            btn7 =false;
                            opendialog();
                        }
                btn4click=true;}}
                break;

            case R.id.iv_Image5:
                ImgID=5;
                // Slot 5 repeats the pattern with RESULT_LOAD_IMAGE5.
                if (btn5click){
                    btn2 =false;
                    btn1 =false;
                    btn4 =false;
                    btn3 =false;
                    btn5 =true;
                    btn6 =false;
                    btn7 =false;
                    opendialog();

                }
                else{if (selectedImage5 == null) {

                    if(iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }else {
                        btn5 =true;
                        btn2 =false;
                        btn1 =false;
                        btn4 =false;
                        btn3 =false;
                        btn6 =false;
                        btn7 =false;
                        opendialog();
                    }

                    btn5click=true;
                }}
                break;
            case R.id.iv_Image6:
                ImgID=6;

                // Slot 6 repeats the pattern with RESULT_LOAD_IMAGE6.
                if (btn6click){
                    btn2 =false;
                    btn1 =false;
                    btn4 =false;
                    btn3 =false;
                    btn5 =false;
                    btn6 =true;
                    btn7 =false;
                    opendialog();

                }
                else{if (selectedImage6 == null) {

                    if(iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    }else {
                        btn6 =true;
                        btn2 =false;
                        btn1 =false;
                        btn4 =false;
                        btn3 =false;
                        btn5 =false;
                        btn7 =false;
                        opendialog();
                    }

                    btn6click=true;
                }}
                break;

            case R.id.iv_Image7:
                ImgID=7;

                // Slot 7 repeats the pattern with RESULT_LOAD_IMAGE7.
                if (btn7click){
                    btn2 =false;
                    btn1 =false;
                    btn4 =false;
                    btn3 =false;
                    btn5 =false;
                    btn6 =false;
                    btn7 =true;
                    opendialog();

                }
                else{if (selectedImage7 == null) {

                    if(iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    }else {
                        btn7 =true;
                        btn2 =false;
                        btn1 =false;
                        btn4 =false;
                        btn3 =false;
                        btn5 =false;
                        btn6 =false;
                        opendialog();
                    }

                    btn7click=true;
                }}


                break;
        }
    }



    /**
     * Builds a fresh untitled Dialog on each call from the custom_dialog layout. It does not take
     * a slot argument: its actions rely on ImgID and the btn flags that onClick set just before.
     */
    private void opendialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);



        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every cell uses the same REQUEST_CHANGE code; which cell receives the picture is
                // decided only when the result arrives.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tapped cell's tag into the static selectedUri and names the cell in
                // SelectedImg as imgN, so the editor and the SELECT_URI result work on the same
                // cell. toString covers both tag types, a Uri from a pick or a String.
                if (ImgID==1) {
                    SelectedImg = "img1";
                    selectedUri = "";
                    selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult under SELECT_URI.
                    startActivityForResult(i, SELECT_URI);
                } else
                    if (ImgID==2) {
                        SelectedImg = "img2";
                        selectedUri = "";
                        selectedUri=iv_Image2.getTag().toString();
                        Intent i = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(i, SELECT_URI);
                    }else
                        if (ImgID==3) {
                            SelectedImg = "img3";
                            selectedUri=iv_Image3.getTag().toString();
                            Intent i = new Intent(getActivity(), NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);
                        }else
                            if (ImgID==4) {
                                SelectedImg = "img4";
                                selectedUri=iv_Image4.getTag().toString();
                                Intent i = new Intent(getActivity(), NewEditActivity.class);
                                startActivityForResult(i, SELECT_URI);
                            }else
                                if (ImgID==5) {
                                    SelectedImg = "img5";
                                    selectedUri=iv_Image5.getTag().toString();
                                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                                    startActivityForResult(i, SELECT_URI);
                                }else
                                    if (ImgID==6) {
                                        SelectedImg = "img6";
                                        selectedUri=iv_Image6.getTag().toString();
                                        Intent i = new Intent(getActivity(), NewEditActivity.class);
                                        startActivityForResult(i, SELECT_URI);
                                    }else
                                        if (ImgID==7) {
                                            SelectedImg = "img7";
                                            selectedUri=iv_Image7.getTag().toString();
                                            Intent i = new Intent(getActivity(), NewEditActivity.class);
                                            startActivityForResult(i, SELECT_URI);
                                        }

                // Cleared before returning from the editor; the SELECT_URI result is applied only
                // if isChanged is true by the time it arrives.
                isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The size is set after show(): the window's current attributes are copied, and only width
        // and height are overridden before writing them back.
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
     * One long else-if chain where the first match wins. The order is: picker success for slots 1
     * to 7, picker cancel for slots 1 to 7, change image success, then any other success code, of
     * which only SELECT_URI is handled. Any other case is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A success without an Intent is skipped. Each filled slot gets its Uri field, the static
        // editimage string and the tag, and then the picture is loaded.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImgID=1;
            // Storing the string in the static keeps the choice for the next onCreateView, whose
            // bindView restores cells from these values.
            editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), editimage.toString(), iv_Image1);
            // The tag holds the Uri object here, not a String; readers call toString on it.
            iv_Image1.setTag(selectedImage);

        }

        else
            if(requestCode==RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_OK && null != data ){

                // Slot 2's picker result, stored the same way as slot 1's. Slots 3 to 7 below do
                // the same with their own fields.
                selectedImage2=data.getData();
                ImgID=2;
                editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
            }


            else
                if(requestCode==RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_OK && null != data ){

                    selectedImage3=data.getData();
                    ImgID=3;
                    editimage3=selectedImage3.toString();
                    ImageEditingActivity.loadImage(getActivity(), editimage3.toString(), iv_Image3);
                    iv_Image3.setTag(selectedImage3);
                }else
                    if(requestCode==RESULT_LOAD_IMAGE4 && resultCode==Activity.RESULT_OK && null != data ){

                        selectedImage4=data.getData();
                        ImgID=4;
                        editimage4=selectedImage4.toString();
                        ImageEditingActivity.loadImage(getActivity(), editimage4.toString(), iv_Image4);
                        iv_Image4.setTag(selectedImage4);
                    }else
                        if(requestCode==RESULT_LOAD_IMAGE5 && resultCode==Activity.RESULT_OK && null != data ){

                            selectedImage5=data.getData();
                            ImgID=5;
                            editimage5=selectedImage5.toString();
                            ImageEditingActivity.loadImage(getActivity(), editimage5.toString(), iv_Image5);
                            iv_Image5.setTag(selectedImage5);
                        }else
                            if(requestCode==RESULT_LOAD_IMAGE6 && resultCode==Activity.RESULT_OK && null != data ){

                                selectedImage6=data.getData();
                                ImgID=6;
                                editimage6=selectedImage6.toString();
                                ImageEditingActivity.loadImage(getActivity(), editimage6.toString(), iv_Image6);
                                iv_Image6.setTag(selectedImage6);
                            }
                            else
                                if(requestCode==RESULT_LOAD_IMAGE7 && resultCode==Activity.RESULT_OK && null != data ){

                                    selectedImage7=data.getData();
                                    ImgID=7;
                                    editimage7=selectedImage7.toString();
                                    ImageEditingActivity.loadImage(getActivity(), editimage7.toString(), iv_Image7);
                                    iv_Image7.setTag(selectedImage7);
                                }
                                        else

// inner cancel
                                            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

                                                // Only picker cancels clear a tapped flag. A
                                                // cancelled change or edit leaves every flag as it
                                                // was, since the cell keeps its picture.
                                                btn1click=false;
                                            }else
                                                if(requestCode==RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_CANCELED ){
                                                    btn2click=false;
                                                } else
                                                    if(requestCode==RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_CANCELED ){
                                                        btn3click=false;
                                                    }else
                                                        if(requestCode==RESULT_LOAD_IMAGE4 && resultCode==Activity.RESULT_CANCELED ){
                                                            btn4click=false;
                                                        }else
                                                            if(requestCode==RESULT_LOAD_IMAGE5 && resultCode==Activity.RESULT_CANCELED ){
                                                                btn5click=false;
                                                            }
                                                            else
                                                                if(requestCode==RESULT_LOAD_IMAGE6 && resultCode==Activity.RESULT_CANCELED ){
                                                                    btn6click=false;
                                                                }
                                                                else
                                                                    if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {

                                                                        btn7click=false;
                                                                    }


                                                                    else
                                                                        if(requestCode==REQUEST_CHANGE && resultCode==Activity.RESULT_OK) {


                                                                            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
                                                                            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7) {
                                                                                // Example: with every flag false and ImgID 4, only
                                                                                // btn4 becomes true, so slot 4 takes the picture. An
                                                                                // ImgID outside 1 to 7 leaves all flags false, and
                                                                                // the result is dropped.
                                                                                btn1 = ImageEditingActivity.ImgID == 1;
                                                                                btn2 = ImageEditingActivity.ImgID == 2;
                                                                                btn3 = ImageEditingActivity.ImgID == 3;
                                                                                btn4 = ImageEditingActivity.ImgID == 4;
                                                                                btn5 = ImageEditingActivity.ImgID == 5;
                                                                                btn6 = ImageEditingActivity.ImgID == 6;
                                                                                btn7 = ImageEditingActivity.ImgID == 7;
                                                                            }
                                                                            if (btn1){
                                                                                // Slot 1 is updated in the same three places as on a
                                                                                // first pick.
                                                                                selectedImage = data.getData();
                                                                                ImgID=1;
                                                                                editimage="";
                                                                                editimage=selectedImage.toString();
                                                                                ImageEditingActivity.loadImage(getActivity(), editimage.toString(), iv_Image1);
                                                                                iv_Image1.setTag(selectedImage);
                                                                                // Cleared so that a later change result, without a
                                                                                // new tap, cannot land in slot 1 again.
                                                                                btn1 =false;
                                                                            }else
                                                                                if (btn2){
                                                                                    selectedImage2 = data.getData();
                                                                                    ImgID=2;
                                                                                    editimage2=selectedImage2.toString();
                                                                                    ImageEditingActivity.loadImage(getActivity(), editimage2.toString(), iv_Image2);
                                                                                    iv_Image2.setTag(selectedImage2);
                                                                                    btn2 =false;
                                                                                }else
                                                                                    if (btn3){
                                                                                        selectedImage3 = data.getData();
                                                                                        ImgID=3;
                                                                                        editimage3=selectedImage3.toString();
                                                                                        ImageEditingActivity.loadImage(getActivity(), editimage3.toString(), iv_Image3);
                                                                                        iv_Image3.setTag(selectedImage3);

                                                                                        btn3 =false;
                                                                                    }else
                                                                                        if (btn4){
                                                                                            selectedImage4 = data.getData();
                                                                                            ImgID=4;
                                                                                            editimage4=selectedImage4.toString();
                                                                                            ImageEditingActivity.loadImage(getActivity(), editimage4.toString(), iv_Image4);
                                                                                            iv_Image4.setTag(selectedImage4);
                                                                                            btn4 =false;
                                                                                        }else
                                                                                            if (btn5){
                                                                                                selectedImage5 = data.getData();
                                                                                                ImgID=5;
                                                                                                editimage5=selectedImage5.toString();
                                                                                                ImageEditingActivity.loadImage(getActivity(), editimage5.toString(), iv_Image5);
                                                                                                iv_Image5.setTag(selectedImage5);
                                                                                                btn5 =false;
                                                                                            }else
                                                                                                if (btn6){
                                                                                                    selectedImage6 = data.getData();
                                                                                                    ImgID=6;
                                                                                                    editimage6=selectedImage6.toString();
                                                                                                    ImageEditingActivity.loadImage(getActivity(), editimage6.toString(), iv_Image6);
                                                                                                    iv_Image6.setTag(selectedImage6);
                                                                                                    btn6 =false;
                                                                                                }else
                                                                                                    if (btn7){
                                                                                                        selectedImage7 = data.getData();
                                                                                                        ImgID=7;
                                                                                                        editimage7=selectedImage7.toString();
                                                                                                        ImageEditingActivity.loadImage(getActivity(), editimage7.toString(), iv_Image7);
                                                                                                        iv_Image7.setTag(selectedImage7);
                                                                                                        btn7=false;
                                                                                                    }

                                                                        }
else

                                        if (resultCode == Activity.RESULT_OK) {
// The editor's own Intent is not read. The new picture comes from the static selectedUri, and
// SelectedImg names the cell it belongs to.
switch (requestCode) {
    case SELECT_URI:
        // If isChanged is still false, the editor result is ignored and the cell keeps its old
        // picture.
        if (isChanged) {
            // The string form of SelectedImg picks the cell: img5 updates iv_Image5 and
            // editimage5. Here the tag is set to a String, not a Uri. SelectedImg is then cleared,
            // so a repeated result cannot match any cell.
            if (SelectedImg.equals("img1")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                iv_Image1.setTag(selectedUri);
                editimage="";
                editimage=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img2")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image2);
                iv_Image2.setTag(selectedUri);
                editimage2="";
                editimage2=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img3")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image3);
                iv_Image3.setTag(selectedUri);
                editimage3="";
                editimage3=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img4")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image4);
                iv_Image4.setTag(selectedUri);
                editimage4="";
                editimage4=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img5")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image5);
                iv_Image5.setTag(selectedUri);
                editimage5="";
                editimage5=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img6")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image6);
                iv_Image6.setTag(selectedUri);
                editimage6="";
                editimage6=selectedUri.toString();
                SelectedImg="";
            }else
            if (SelectedImg.equals("img7")) {
                ImageEditingActivity.loadImage(getActivity(), selectedUri.toString(), iv_Image7);
                iv_Image7.setTag(selectedUri);
                editimage7="";
                editimage7=selectedUri.toString();
                SelectedImg="";
            }




            // Reset so the next SELECT_URI result is ignored unless isChanged is set true again.
            isChanged = false;


        }
        break;

}
                                        }



    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell registered as
     * a drop target for the drag. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, which holds the
                // cell the drag started from. A drag from another app has none, and its drop is
                // ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The drag source and the drop target are swapped through a temporary. Dropping a
                // cell on itself swaps it with itself and changes nothing.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags move with the pictures: dragging cell 2 (tag A) onto cell 5 (tag B)
                // leaves cell 5 with A and cell 2 with B. A tag may be a Uri or a String, so
                // toString is used.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All seven statics are rebuilt from the tags instead of only the two swapped
                // cells, so the code needs no record of which slots took part. An empty cell gives
                // an empty string.
                editimage=iv_Image1.getTag().toString();
                editimage2=iv_Image2.getTag().toString();
                editimage3=iv_Image3.getTag().toString();
                editimage4=iv_Image4.getTag().toString();
                editimage5=iv_Image5.getTag().toString();
                editimage6=iv_Image6.getTag().toString();
                editimage7=iv_Image7.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        false;
                // Clearing the Uri fields matters as much as the flags: onClick only looks at a
                // cell's tag while its selectedImageN is null.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;
                break;
        }
        return true;
    }

    /**
     * Slot 1's picker; slots 2 to 7 build the same Intent inline with their own request codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press starts a drag with an empty ClipData. The drop handler reads only the local
     * state, and flags of 0 keep the drag inside this app. Returning true consumes the long click,
     * so the cell's click does not also fire.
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
     * Carries the view the drag started from, as the drag's local state; onDrag reads it back on
     * the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
