/*
 * Shows a nine-cell photo collage in which each cell is a TouchImageView that the user can fill,
 * replace, edit or swap with another cell. A tap records the cell in ImageEditingActivity.ImgID
 * and in one btn flag. It then either launches the system image picker with that cell's own
 * request code or opens a dialog offering change, edit and cancel, and onActivityResult maps each
 * returned request code back to a cell. Each cell's image is kept in three places that must stay
 * in step: the view's drawable, the view's tag (its URI, as a Uri or a String, or "" when the cell
 * is empty) and the static ImageEditingActivity.editimage strings, from which bindView refills the
 * cells each time the view is created. Long-pressing a cell starts a drag, and dropping it on
 * another cell swaps drawables and tags and rewrites all nine static strings. The public setters
 * apply background, margins, rotation and corner radius to the container or to every cell.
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
 * Acts as the single click listener and the single drag listener for all nine cells, telling them
 * apart by view id in onClick and by the view passed to onDrag.
 */
public class Collage_9_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity, started by the dialog's edit option; its result is handled
     * in the last branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Picker request code for cell 1, launched through openGallery. The picker codes for the nine
     * cells (1, 512, 111 and 112 to 117), REQUEST_CHANGE (200) and SELECT_URI (20) are all
     * distinct, which is what lets onActivityResult tell the results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setOuterMargin, so the layout must
     * place it directly inside a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each cell's tag holds the URI of the image it shows. It is "" for an empty cell, a Uri after
     * a picker result and a String after a restore, an edit or a drop; readers only ever call
     * toString on it.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    TouchImageView iv_Image9;
    private View rootview;
    /**
     * URI from the last picker or change result for cell 1. It is null until then, and every drop
     * resets it to null. While it is non-null and btn1click is false, a tap on cell 1 runs neither
     * the picker nor the dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    public Uri selectedImage8;
    public Uri selectedImage9;
    /**
     * Picker request codes for cells 2 and 4 to 9; cell 3's code is declared further down.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    private int RESULT_LOAD_IMAGE9 = 117;
    /**
     * True once a cell's first tap has been handled. From then on taps open the dialog instead of
     * the picker. A drop resets it.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    private boolean btn9click = false;
    /**
     * Request code for the picker opened by the dialog's change option. It is shared by all cells,
     * so the result picks its cell from the btn flags rather than from the code.
     */
    private int REQUEST_CHANGE=200;


    /**
     * Names the cell that a pending REQUEST_CHANGE result belongs to. Each tap sets its own cell's
     * flag and clears the other eight, and the REQUEST_CHANGE branch clears the flag it used.
     */
    boolean btn1=false,btn2=false,btn3=false,btn4=false,btn5=false,btn6=false,btn7=false,btn8=false,btn9=false;

    /**
     * Picker request code for cell 3.
     */
    private int RESULT_LOAD_IMAGE3 = 111;


    /**
     * Inflates the collage layout and binds it before returning. The public setters dereference
     * views assigned in bindView, so they must not be called before this method has run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_9_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the container, background and nine cells. It gives each cell its own dragTouchListener
     * for long presses and this fragment as its click and drop listener, then sets the tags and
     * restores any images already chosen.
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

        // Every tag starts as "" because onClick, the dialog's edit option and onDrag all call
        // getTag().toString(), which would throw a NullPointerException on a null tag. The empty
        // string is also how the code tells an empty cell from a filled one.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // The editimage strings are static, so they outlive this fragment's views; a recreated
        // view gets each non-empty slot back here, both as its tag and as the loaded image.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);        }

        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);        }

        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);        }

        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);        }

        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);        }

        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);        }

        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);        }

        if (!ImageEditingActivity.editimage9.equalsIgnoreCase("")) {
            iv_Image9.setTag(ImageEditingActivity.editimage9);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);        }


    }

    /**
     * Draws the given drawable resource behind the cells.
     */
    public void setIvBackground(int backgroundId) {

        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Halves the margin and applies it to all four sides of the container. For example, 10 gives 5
     * on each side, and an odd 7 gives 3 because of integer division.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Hands the value unchanged to every cell, unlike setOuterMargin, which halves it; each
     * TouchImageView decides how to apply it.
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
     * Uses the absolute value, so -15 and 15 both turn every cell 15 degrees clockwise. Each cell
     * rotates about its own pivot, so the cells turn in place rather than the whole grid turning.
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
     * Each cell's corner radius is a quarter of the input, with integer division: 40 gives 10, 6
     * gives 1, and anything below 4 gives 0.
     */
    public void setCorners(int radious) {

        int cornerRadius = (radious / 4);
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
     * Handles a tap on any of the nine cells. The branch for cell N records ImgID = N, makes btnN
     * the only flag set, and then chooses between the picker and the dialog.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_Image1:
                // Every cell sets its btn flag on every tap, before choosing picker or dialog.
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;

                // Three cases: a cell already tapped goes to the dialog; a cell with no picked URI
                // goes to the picker if its tag is empty, or to the dialog if it holds a restored
                // or dropped image; in either of those two cases btn1click is set.
                if (btn1click){
                    opendialog();
                }else if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        // Cell 1 is the only cell that goes through openGallery; the other cells
                        // build the same picker intent inline with their own request codes.
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set as soon as the picker is launched, before any result arrives. A
                    // cancelled pick clears it again in onActivityResult, so the next tap on a
                    // still-empty cell reopens the picker instead of the dialog.
                    btn1click=true;
                }

                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;

                // Every tap makes this cell the REQUEST_CHANGE target; the other eight flags are
                // cleared to keep that target unique.
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1; an empty cell 2 opens the picker with
                // RESULT_LOAD_IMAGE2 (512), whose OK result fills cell 2 directly.
                if (btn2click){
                    opendialog();
                }else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click=true;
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
                btn7=false;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1, with cell 3's picker answering on RESULT_LOAD_IMAGE3
                // (111).
                if (btn3click){
                    opendialog();
                }else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click=true;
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
                btn7=false;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1, with cell 4's picker answering on RESULT_LOAD_IMAGE4
                // (112).
                if (btn4click){
                    opendialog();
                }else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click=true;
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
                btn7=false;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1, with cell 5's picker answering on RESULT_LOAD_IMAGE5
                // (113).
                if (btn5click){
                    opendialog();
                }else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click=true;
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
                btn7=false;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1, with cell 6's picker answering on RESULT_LOAD_IMAGE6
                // (114).
                if (btn6click){
                    opendialog();
                }else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click=true;
                }

                break;
            case R.id.iv_Image7:
                ImageEditingActivity.ImgID=7;

                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=true;
                btn8=false;
                btn9=false;
                // Same choice as for cell 1, with cell 7's picker answering on RESULT_LOAD_IMAGE7
                // (115).
                if (btn7click){
                    opendialog();
                }else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    } else {
                        opendialog();
                    }
                    btn7click=true;
                }

                break;
            case R.id.iv_Image8:
                ImageEditingActivity.ImgID=8;

                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=true;
                btn9=false;
                // Same choice as for cell 1, with cell 8's picker answering on RESULT_LOAD_IMAGE8
                // (116).
                if (btn8click){
                    opendialog();
                }else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);
                    } else {
                        opendialog();
                    }
                    btn8click=true;
                }


                break;
            case R.id.iv_Image9:
                ImageEditingActivity.ImgID=9;

                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=true;
                // Same choice as for cell 1, with cell 9's picker answering on RESULT_LOAD_IMAGE9
                // (117).
                if (btn9click){
                    opendialog();
                }else if (selectedImage9 == null) {
                    if (iv_Image9.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE9);
                    } else {
                        opendialog();
                    }
                    btn9click=true;
                }


                break;
        }
    }
    /**
     * Builds a new dialog on each call. Its options act on the cell chosen by the tap that opened
     * it: change goes through the btn flags, and edit goes through ImgID.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView; Android refuses window
        // features requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result lands in the REQUEST_CHANGE branch, which chooses the cell by btn
                // flags, or by ImgID if a rebuild cleared them.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // ImgID decides which cell's tag becomes ImageEditingActivity.selectedUri and which "imgN"
        // marker goes into SelectedImg. The SELECT_URI result later uses that marker, not ImgID,
        // to choose the cell it reloads.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID==1) {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==3){
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==4){
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==5){
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==6){
                    ImageEditingActivity.SelectedImg="img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==7){
                    ImageEditingActivity.SelectedImg="img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==8){
                    ImageEditingActivity.SelectedImg="img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID==9){
                    ImageEditingActivity.SelectedImg="img9";
                    ImageEditingActivity.selectedUri = iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor actually runs, because startActivityForResult only
                // starts the editor after this handler returns. The SELECT_URI branch therefore
                // reloads the cell only if isChanged is set to true while the editor is open.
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

        // After the dialog is shown, its current window attributes are copied and only width and
        // height are replaced, so it spans the screen width and is as tall as its content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The branches are tested in order and the first match wins: picker results with data, picker
     * cancellations, change results, and then any other OK result, of which only SELECT_URI is
     * acted on. A result that matches none of them, such as a cancelled change or an OK picker
     * result with no data, leaves every cell and flag as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK picker result for cell 1 stores the Uri, makes cell 1 the current ImgID, saves its
        // string in the static slot for bindView to restore, loads it into the view and sets the
        // tag.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK
                && null != data) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag is the Uri object here, not its String; later readers only use toString, so
            // both forms behave the same.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_OK && null != data) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID=7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID=8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == getActivity().RESULT_OK && null != data) {
            selectedImage9 = data.getData();
            ImageEditingActivity.ImgID=9;
            ImageEditingActivity.editimage9 = selectedImage9.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);
            iv_Image9.setTag(selectedImage9);
        }

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_CANCELED) {
            btn1click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_CANCELED) {
            btn2click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_CANCELED) {
            btn3click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_CANCELED) {
            btn4click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_CANCELED) {
            btn5click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_CANCELED) {
            btn6click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_CANCELED) {
            btn7click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == getActivity().RESULT_CANCELED) {
            btn8click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == getActivity().RESULT_CANCELED) {
            btn9click=false;
        }

        else  if (requestCode == REQUEST_CHANGE && resultCode == getActivity().RESULT_OK){
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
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
            // At most one btn flag is true, so only one cell takes the new image. The flag is
            // cleared; a later change result with no flag set goes to the cell ImgID names.
            if (btn1){
                // Same four steps as a first pick (field, static string, loaded view, tag), so a
                // replaced image is restored by bindView exactly like a first one.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }else if (btn5){
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }else if (btn6){
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6=false;
            }else if (btn7){
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID=7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7=false;
            }else if (btn8){
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID=8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8=false;
            }else if (btn9){
                selectedImage9 = data.getData();
                ImageEditingActivity.ImgID=9;
                ImageEditingActivity.editimage9 = selectedImage9.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9=false;
            }
        }

        else if (resultCode == getActivity().RESULT_OK ) {
            switch (requestCode) {

                case SELECT_URI:
                    // If the editor returns OK without setting isChanged, the cell keeps its old
                    // image. SelectedImg is cleared after use so an old marker cannot redirect a
                    // later edit, and isChanged is reset even if the marker matches none of img1
                    // to img9.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // selectedUri was filled from the tag's toString, so from here on the
                            // tag is a String.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5="";
                            ImageEditingActivity.editimage5=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6="";
                            ImageEditingActivity.editimage6=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7="";
                            ImageEditingActivity.editimage7=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage8="";
                            ImageEditingActivity.editimage8=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img9")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage9="";
                            ImageEditingActivity.editimage9=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }

        }

    }


    /**
     * Returns true for every drag event. Returning true for ACTION_DRAG_STARTED is what makes
     * Android keep sending this view the later events of the drag, including the drop; only the
     * drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {


        switch (event.getAction()) {


            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in dragTouchListener; a drag from
                // another app carries none, and its drop is ignored. Dropping a cell onto itself
                // swaps it with itself and changes nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is saved as a String before it is overwritten, then handed to
                // the source. For example, dropping cell 2 onto cell 5 leaves cell 5 with cell 2's
                // drawable and tag, and cell 2 with cell 5's.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine static strings are re-read from the tags, so the two swapped slots are
                // covered without working out which numbers they are, and bindView restores the
                // swapped layout.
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
                // With every URI nulled, the first-tap branch runs again and decides by the tag.
                // For example, after an image is dragged onto an empty cell, the source cell's tag
                // is "", so its next tap opens the picker.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;
            // The drop case runs on into this label, which only breaks.
            default:
                break;
        }
        return true;

    }


    /**
     * Opens the system picker over external image content; the chosen image comes back as a
     * content Uri in data.getData() under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Long-press starts dragging the cell. The ClipData is empty because the payload travels as
     * local state, which only reaches views in this activity. A drag from another app carries
     * none.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        /**
         * Returns true to mark the long press as consumed, so Android does not also deliver a
         * click and open the picker or dialog when the press ends.
         */
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged cell as the drag's local state, so onDrag can recover the source view
     * and swap its drawable and tag with the drop target's.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
