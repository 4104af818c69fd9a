/*
 * Shows a six-cell photo collage in which each cell can be filled from the gallery, replaced, sent
 * to an edit screen, or swapped with another cell by a long-press drag. Each cell's image location
 * is kept both as its view tag and in shared static strings on ImageEditingActivity (editimage to
 * editimage6). bindView reads those strings each time the view is created, so a rebuilt fragment
 * shows the same pictures. A tap records the cell in ImgID and a btn flag. onActivityResult then
 * picks the target cell by request code for a first pick, by btn flags or ImgID for a change, and
 * by the SelectedImg name for an edit. The host calls the background, margin, rotation and corner
 * setters only after onCreateView, because they use the bound views.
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
 * Acts as its own click and drag listener, so one instance serves all six cells; onClick tells
 * them apart by view id and onDrag by the view passed in.
 */
public class Collage_6_7 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Inflated layout root, set in onCreateView; bindView finds every view through it.
     */
    private View rootview;
    /**
     * First-pick request codes for cells 1 to 6 are 1, 512, 111, 112, 113 and 114, with the cell-3
     * one declared further down. They must stay distinct from each other and from 200 and 20,
     * since onActivityResult chooses its branch by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * A btnNclick flag turns true after the first tap on cell N; from then on taps open the
     * dialog. It is reset when that cell's gallery pick is cancelled, and for every cell on a drop.
     */
    private boolean btn1click = false, btn2click = false,btn3click = false,btn4click = false, btn5click = false, btn6click = false;
    /**
     * One code serves the dialog's change action for every cell, so that result is routed by the
     * btn flags or ImgID, not by the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the cell tapped last: each tap sets its own flag and clears the other five, and a
     * REQUEST_CHANGE result clears the flag it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;

    /**
     * Request code for the edit screen; its result is handled in the final RESULT_OK switch and
     * routed by the shared SelectedImg name.
     */
    public static final int SELECT_URI = 20;

    /**
     * setOuterMargin casts its layout params to FrameLayout.LayoutParams, so the layout must place
     * this container inside a FrameLayout.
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
     * Set only by a successful first pick or change. While one is non-null, a tap on its cell with
     * the click flag false does nothing. A drop nulls all six.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5,selectedImage6;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view; bindView must
        // follow, since it looks up every cell in rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_6_7, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives every cell the same three listeners and clips its drawing to its outline so rounded
     * corners show. Each cell then gets an empty tag, which onClick reads as no picture yet.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Without outline clipping, a rounded corner radius would not trim the drawn picture.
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


        // The shared strings must not be null; an empty one leaves its cell empty. The tag is
        // stored as a String here, while onActivityResult stores a Uri; later code reads either
        // through toString.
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

        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }

    }

    /**
     * Takes a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin across opposite sides by integer division: 10 gives 5 on each edge, 10 in
     * total between opposite edges, and 7 gives 3 on each. setLayoutParams is called again so the
     * changed margins take effect.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();

        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value to every cell; TouchImageView decides how it is drawn.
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
     * Only the size of the value is used, so -15 and 15 both tilt every cell 15 degrees clockwise.
     * Each cell turns about its own pivot, not the grid's. Math.abs of Integer.MIN_VALUE stays
     * negative.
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
     * Uses a quarter of the input by integer division: 10 gives 2, and anything from -3 to 3 gives
     * 0.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                // With the flag set, the tap opens the dialog whether or not the cell holds a
                // picture.
                if (btn1click) {
                    opendialog();
                } else {
                    // With btn1click false and selectedImage already set, the tap does nothing. An
                    // empty tag opens the gallery; a tag restored in bindView opens the dialog.
                    // Either way the click flag is then set, so later taps go straight to the
                    // dialog until a cancelled pick or a drop.
                    if (selectedImage == null)
                    {
                       if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                        {
                            openGallery();
                        }
                       else {
                           opendialog();
                       }

                        btn1click = true;
                    }
                }
                break;

            // Cells 2 to 6 repeat the cell-1 logic with their own click flag, Uri field, tag and
            // request code, and build the pick intent inline instead of calling openGallery.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null)
                    {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn2click = true;

                    }
                }
                break;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn3click){
                    opendialog();
                }
                else
                {
                    if (selectedImage3 == null)
                    {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else{
                            opendialog();
                        }
                        btn3click = true;

                    }

                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2=false;

                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                btn6=false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null)
                    {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn4click = true;

                    }
                }
                break;

            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                btn6=false;
                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {

                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }
                        else{
                            opendialog();
                        }
                        btn5click = true;
                    }
                }
                break;

            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=true;
                if (btn6click){
                    opendialog();
                }
                else
                {
                    if (selectedImage6 == null)
                    {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i,RESULT_LOAD_IMAGE6);
                        }
                        else{
                            opendialog();
                        }
                        btn6click = true;

                    }
                }
                break;
        }
    }
    /**
     * Builds a fresh untitled dialog on every call. Its buttons act on the cell that ImgID names
     * at the moment a button is tapped.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage, txtedit, txtcancel;
        txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtedit = dialog.findViewById(R.id.txtedit);
        txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starting from the fragment brings the result back to this fragment's
                // onActivityResult under REQUEST_CHANGE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag's string form goes to the editor through the shared selectedUri, whether
                // the tag holds a Uri from a pick or a String from bindView, a drop or an edit.
                // SelectedImg records which cell should take the edited result.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }


                else if (ImageEditingActivity.ImgID == 3)
                {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                else if (ImageEditingActivity.ImgID == 4)
                {
                    ImageEditingActivity.SelectedImg = "img4";
                   ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 6)
                {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // Cleared before the editor returns, so the SELECT_URI branch applies a result
                // only if isChanged is true again by then. If ImgID is outside 1 to 6, nothing is
                // launched, but this line and the dismiss still run.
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

        // Copying the current attributes keeps the other window settings while the dialog is set
        // to full width and content height.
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
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data)
        {
            // A successful pick records the Uri in three places: in selectedImage, in the shared
            // editimage string so bindView can reload it, and as the cell's tag, which the
            // dialog's edit action reads.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage4=data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage5=data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        }

        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage6=data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED)
        {
            btn1click = false;
        }
        else if (requestCode ==  RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED)
        {
            btn2click = false;
        }

        else if (requestCode ==  RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED)
        {
            btn3click = false;
        }
        else if (requestCode ==  RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED)
        {
            btn4click = false;
        }

        else if (requestCode ==  RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED)
        {
            btn5click = false;
        }
        else if (requestCode ==  RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED)
        {
            btn6click = false;
        }

        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // When ImgID is 1 to 6, exactly one flag ends up true. Any other value leaves all
                // six false, and no cell changes.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Example: after a tap on cell 3 and the change action, btn3 is the only flag set. The
            // result loads into iv_Image3, updates editimage3 and its tag, and clears btn3. A
            // later change result with no new tap then falls back to ImgID.
            if (btn1){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            }
            else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            }


            else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }

            else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }

            else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Acts only when isChanged is true, and chooses the cell by the SelectedImg name
                // set by the edit action, not by ImgID. The edited location goes into the tag and
                // the editimage string; the selectedImage field keeps its earlier value.
                case SELECT_URI:
                {
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing the name, together with isChanged below, stops a later
                            // SELECT_URI result from reapplying this edit.
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img2"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        else if (ImageEditingActivity.SelectedImg.equals("img4"))
                        {
                         ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);
                         iv_Image4.setTag(ImageEditingActivity.selectedUri);
                         ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                         ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img6"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch(event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, carrying the
                // long-pressed view. Dropping a cell on itself swaps it with itself and keeps its
                // image and tag.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }

                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable  = Oldview.getDrawable();


                // The source drawable is held first because this line overwrites it. If the target
                // has no drawable, the source ends up with none.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Drawables and tags are swapped, and editimageN is rewritten from the tags so
                // bindView reloads the swapped layout.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());

                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // Nulling the Uris lets a tap with a cleared click flag reach the tag test; the
                // btn flags and ImgID are left as they were.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;


                break;
        }
        return true;
    }

    /**
     * Each cell gets its own instance. A long press starts a drag that carries the pressed view as
     * local state. Returning true consumes the long press, so no click follows it and neither the
     * dialog nor the gallery opens.
     */
    private final class dragTouchListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View v) {


            // The clip is empty because the payload travels as local state. A drag from another
            // app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);


            PassObject passObj = new PassObject(v);


            // With no flags the drag is not offered to other apps. The shadow is drawn from the
            // pressed cell itself.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }


    }

    /**
     * Wraps the drag source view. Local state stays an in-memory object, so onDrag gets back the
     * same view instance without it being serialized.
     */
    class PassObject {

        View view;

        PassObject(View v) {

            view = v;
        }
    }





    /**
     * Used only by cell 1; its result comes back with code 1 and fills iv_Image1.
     */
    private void openGallery() {

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }



}
