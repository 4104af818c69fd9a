/*
 * Shows an eight-tile photo collage whose tiles are filled from the gallery, sent to a separate
 * edit screen, and swapped by dragging one tile onto another. bindView wires every tile to this
 * fragment's click and drag handlers and reloads any images already stored in the static editimage
 * fields of ImageEditingActivity. onClick either starts a gallery pick or opens a dialog, and
 * onActivityResult routes each returning result to a tile by its request code, by the btn flags,
 * or by the static SelectedImg name. Each tile's image string or Uri lives in its view tag and is
 * copied to the matching static field after every pick, edit or drop. onCreateView must run before
 * any setter, because the setters use view fields that stay null until bindView fills them.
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
 * Tile N always pairs with editimageN, selectedImageN, btnNclick, btnN and the tile's own request
 * code, so each of the eight cases below must keep that numbering in step.
 */
public class Collage_8_1 extends Fragment implements Collage, View.OnClickListener,View.OnDragListener {

    /**
     * Inflated layout; null until onCreateView, and every view lookup in bindView goes through it.
     */
    private View rootview;

    ImageView ivBackground;
    /**
     * Container whose margins setOuterMargin changes; its LayoutParams are cast to
     * FrameLayout.LayoutParams, so the layout must place it directly inside a FrameLayout or the
     * cast throws.
     */
    LinearLayout fl_Container_Fragment;


    /**
     * Each tile takes taps, long-press drags and drops, and its tag holds the string or Uri of the
     * image it shows, with an empty tag meaning no image.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2,iv_Image3,iv_Image4,iv_Image5,iv_Image6,iv_Image7,iv_Image8;


    /**
     * Request code for NewEditActivity; its result is handled in the RESULT_OK switch at the end
     * of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request codes for each tile's first gallery pick; onActivityResult tells the tiles apart
     * only by these, so all eight, REQUEST_CHANGE and SELECT_URI must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * Last Uri picked for each tile; onClick opens a picker or dialog only while the matching one
     * is null, and a drop clears all eight.
     */
    public Uri selectedImage = null;
    public Uri selectedImage2 = null;
    public Uri selectedImage3 = null;
    public Uri selectedImage4 = null;
    public Uri selectedImage5 = null;
    public Uri selectedImage6 = null;
    public Uri selectedImage7 = null;
    public Uri selectedImage8 = null;

    /**
     * Set once a tile's tap has been handled so later taps open the dialog; cleared when that
     * tile's first pick is cancelled, so the gallery opens again, and by every drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;

    /**
     * Request code for the dialog's change-image pick; unlike the per-tile codes it does not name
     * a tile, so the btn flags decide which tile it replaces.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * After a tap exactly one of these is true, marking the tile a REQUEST_CHANGE result will
     * replace.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false, btn8 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the platform adds the returned view to the container
        // itself.
        rootview=inflater.inflate(com.dranevex.photogridcollage.R.layout.fragment_collage_8_1,container,false);
        // bindView must run here, before any setter, since it fills the tile fields that
        // setIvBackground, setInnerMargin and the others use.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, gives each tile the same click, long-click and drag handlers, then
     * restores tiles from the static fields so a rebuilt fragment shows the same images.
     */
    private void bindView() {
        fl_Container_Fragment=rootview.findViewById(com.dranevex.photogridcollage.R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Background);
        iv_Image1=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image1);
        // A fresh listener per tile holds no state; a long press starts the drag and this
        // fragment, as drag listener, handles the drop on whichever tile receives it.
        iv_Image1.setOnLongClickListener(new Collage_8_1.dragTouchListener());

        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clipping to the outline keeps whatever the tile draws inside its outline.
        iv_Image1.setClipToOutline(true);
        iv_Image2=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);
        iv_Image3=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);
        iv_Image4=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);
        iv_Image5=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);
        iv_Image6=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);
        iv_Image7=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);
        iv_Image8=rootview.findViewById(com.dranevex.photogridcollage.R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new Collage_8_1.dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);

        // Every tag starts non-null, so onClick, the dialog and onDrag can call
        // getTag().toString() on any tile, even one never filled.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");

        // The tag is set to the same string given to loadImage, so the edit dialog later reads
        // back exactly what was loaded.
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
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }
        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
        }
    }

    /**
     * Shows a drawable resource in the background view; needs onCreateView to have run.
     */
    public void setIvBackground(int id) {
        this.ivBackground.setImageResource(id);
    }

    /**
     * Half the value goes on each side: a margin of 30 gives 15 on all four sides, and integer
     * division turns 25 into 12.
     */
    public void setOuterMargin(int margin){
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin/2 , margin/2 , margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    /**
     * Passes the value unchanged to every tile; TouchImageView decides how it is applied.
     */
    public void setInnerMargin(int margin){
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
        iv_Image8.setInnerMargin(margin);
    }

    /**
     * Math.abs makes -30 and 30 give the same 30-degree turn; View.setRotation turns each tile
     * about its own pivot, not the grid as a whole.
     */
    public void setRotation(int marg){
        marg=Math.abs(marg);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
        iv_Image8.setRotation(marg);
    }
    /**
     * Integer division by four: 40 gives a radius value of 10, and anything from 0 to 3 gives 0.
     */
    public void setCorners(int corner){
        corner=corner/4;
        iv_Image1.setCORNER_RADIUS(corner);
        iv_Image2.setCORNER_RADIUS(corner);
        iv_Image3.setCORNER_RADIUS(corner);
        iv_Image4.setCORNER_RADIUS(corner);
        iv_Image5.setCORNER_RADIUS(corner);
        iv_Image6.setCORNER_RADIUS(corner);
        iv_Image7.setCORNER_RADIUS(corner);
        iv_Image8.setCORNER_RADIUS(corner);
    }




    /**
     * Routes a tap by view id. Each case records ImgID, which the dialog's edit action and the
     * rebuild fallback in onActivityResult read, marks only the tapped tile's btn flag, then opens
     * the dialog for a tile already handled, the gallery for an empty tile, and the dialog for a
     * tile restored with an image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;

                // The btn flags are set on every tap, for tile 1 as for tiles 2..8.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;

                // First tap on an empty tile opens the gallery; a tile restored with a tag goes
                // straight to the dialog. Either way btn1click becomes true, so the next tap opens
                // the dialog unless the pick is cancelled.
                if (btn1click == true) {
                    opendialog();
                }
                else if(selectedImage==null){
                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                        // Tile 1 picks through openGallery with RESULT_LOAD_IMAGE, while the other
                        // tiles build the same pick intent inline with their own codes.
                        openGallery();
                    }
                    else{
                        opendialog();
                    }
                    btn1click=true;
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
                btn7 = false;
                btn8 = false;
                if (true == btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 512 is what sends the picked image back to tile 2 in
                        // onActivityResult.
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
                btn7 = false;
                btn8 = false;
                if (true == btn3click) {

                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Code 111 routes the result to tile 3; tiles 4 to 8 use 112 to 116 in the
                        // same way.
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
                btn7 = false;
                btn8 = false;
                if (true == btn4click) {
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
                btn7 = false;
                btn8 = false;
                if (true == btn5click) {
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
                btn7 = false;
                btn8 = false;
                if (true == btn6click) {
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
                if (true == btn7click) {
                    opendialog();
                } else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    } else {
                        opendialog();
                    }
                    btn7click = true;
                }
                break;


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
                if (true == btn8click) {
                    opendialog();
                } else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);
                    } else {
                        opendialog();
                    }
                    btn8click = true;
                }
                break;
        }
    }

    /**
     * Builds a three-action dialog for the tile last tapped; it keeps no reference to that tile
     * and relies on ImgID and the btn flags as they stand when an action runs or its result
     * returns.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit=dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // Change image starts a plain gallery pick under REQUEST_CHANGE; which tile it replaces is
        // only decided when the result arrives.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The dialog closes right away, while the picker opens on top.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // The intent carries no extras, so the tile and its image reach the edit screen only
        // through the static SelectedImg and selectedUri fields.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID from 1 to 8 picks the tile; any other value starts no activity, but
                // isChanged is still reset and the dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    // The tag may be a String from bindView or an edit, or a Uri from a pick;
                    // toString gives its text either way.
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else  if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else  if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                else  if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 7) {
                   ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // startActivityForResult returns before the edit screen runs, so this reset
                // happens first; the SELECT_URI result is applied only if isChanged is true by the
                // time it returns.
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
        // The window exists only after show, so sizing happens afterwards.
        dialog.show();

        // copyFrom keeps the window's other attributes, so only width and height change: the
        // dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Checks the cases in this order: successful first picks per tile, cancelled first picks,
     * change-image results, then the edit screen's result. Every applied image updates
     * selectedImageN, ImgID, editimageN, the tile's picture and its tag together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and a non-null intent; RESULT_OK without data falls through to the last
        // branch, whose switch ignores these codes.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;

            // Storing the string in the static field is what lets bindView reload this tile after
            // the fragment is rebuilt.
            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object itself; every later read goes through toString.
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
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();

            ImageEditingActivity.ImgID = 5;

            ImageEditingActivity.editimage5 = selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();

            ImageEditingActivity.ImgID = 6;

            ImageEditingActivity.editimage6 = selectedImage6.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage7 = data.getData();

            ImageEditingActivity.ImgID = 7;

            ImageEditingActivity.editimage7 = selectedImage7.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;

            ImageEditingActivity.editimage8 = selectedImage8.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Example: tapping empty tile 1 opens the gallery and sets btn1click; backing out
            // returns RESULT_CANCELED, which clears it, so the next tap opens the gallery again
            // rather than the dialog. A cancelled change-image pick matches no branch and leaves
            // the tile as it was.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
            }
            // The btn flags decide which tile a "change image" result replaces. The first flag
            // found true in order 1..8 wins, and only that flag is cleared afterwards. The flags
            // are set in onClick before the dialog opens, or from ImgID above if a rebuild lost
            // them.
            if (btn1 == true) {
                // The picked Uri replaces tile 1 and is written to editimage, so a rebuild shows
                // the new image.
                selectedImage = data.getData();

                ImageEditingActivity.ImgID = 1;

                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();

                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                // Clearing the flag means a second REQUEST_CHANGE result with no new tap finds
                // every flag false and falls back to ImgID, which this branch has just set to 1.
                btn1 = false;
            } else if (btn2 == true) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;

                ImageEditingActivity.editimage2 = selectedImage2.toString();

                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3 == true) {
                // Example: a tap on tile 3 sets btn3 and ImgID 3; after change image, the picked
                // Uri skips the btn1 and btn2 tests, lands here and replaces tile 3.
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
            } else if (btn7 == true) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;

                ImageEditingActivity.editimage7 = selectedImage7.toString();

                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            } else if (btn8 == true) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;

                ImageEditingActivity.editimage8 = selectedImage8.toString();

                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            // Remaining successful results; only the edit screen's SELECT_URI does anything here.
            switch (requestCode) {
                case SELECT_URI:
                    // isChanged still false, as the dialog left it before the edit screen started,
                    // means the edit screen reported no change, and the tile stays as it was.
                    if (ImageEditingActivity.isChanged == true) {
                        // SelectedImg names the tile chosen by the dialog's edit action; clearing
                        // it after use means a later result with an empty name matches no tile.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Here the tag holds the selectedUri string itself, whereas picks
                            // store a Uri; the toString reads elsewhere handle both.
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

                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 = "";
                            ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage8 = "";
                            ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Reset so the next SELECT_URI result is ignored unless isChanged is
                        // raised again.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every tile receives each drag event; only ACTION_DROP acts, and view is the tile under the
     * finger when it is released.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:{
                // Swap images and tags between the dragged view and the drop target
                ImageView view2=(ImageView) view;
                // The local state is the PassObject built in onLongClick, so it names the tile the
                // drag started from. A drag from another app carries none, and its drop is
                // ignored.
                PassObject passObj = (PassObject) dragEvent.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The drawables swap through a temporary: the source tile takes the target's
                // picture and the target takes the source's. A drop on the tile the drag started
                // from swaps it with itself and changes nothing.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view2.getDrawable());
                view2.setImageDrawable(transitionDrawable);
                // The target's tag is read before it is overwritten; otherwise both tiles would
                // end up with the source tag.
                String imgUri = view.getTag().toString();
                view.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All eight static fields are rewritten from the tags, not just the two swapped
                // ones, so the stored images match the tiles whichever pair moved.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                ImageEditingActivity.editimage8 = iv_Image8.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = false;
                // With the picks cleared, onClick's null test passes for every tile, so a tile
                // with a tag opens the dialog and an empty one opens the gallery.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = null;
                break;
            }
            default:
                break;
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, is what makes Android
        // keep sending a tile later events of the drag, the drop among them.
        return true;
    }

    /**
     * Starts a drag when a tile is long-pressed; the drop is handled by onDrag on the receiving
     * tile.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty text; the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 keep the drag within this app, where the PassObject local state can be read
            // back in onDrag.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the tile's click handler does not also
            // fire when the finger lifts.
            return true;
        }
    }

    /**
     * Tile 1's first gallery pick; the result comes back with RESULT_LOAD_IMAGE and fills tile 1
     * in onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the long-pressed tile as the drag's local state; onDrag casts its view to ImageView
     * to swap drawables and tags.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }

    }
}
