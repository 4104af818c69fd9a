/*
 * Shows a five-slot photo collage in which each slot can be filled from the gallery, opened in an
 * editor through a Change/Edit/Cancel dialog, or swapped with another slot by long-press drag.
 * Each slot's image URI is kept as a string in static fields of ImageEditingActivity (editimage to
 * editimage5). bindView reads these fields to restore the slots each time the view is created, and
 * onActivityResult and onDrag write them back. A tap in onClick records the slot in
 * ImageEditingActivity.ImgID and in one btn flag, then either starts a gallery pick with that
 * slot's request code or opens the dialog. The result comes back to onActivityResult, which routes
 * it by request code. The background, margin, rotation and corner setters are called from outside
 * and need onCreateView to have run first, since they use the bound views.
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

public class Collage_5_1 extends Fragment implements Collage, View.OnClickListener,View.OnDragListener{
    /**
     * Request code for slot 1's first gallery pick. The codes 1, 512, 111, 112 and 113, plus
     * SELECT_URI (20) and REQUEST_CHANGE (200), must all differ, because onActivityResult tells
     * results apart only by these numbers.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URI of slot 1's last successful first pick in this fragment instance. While it is null,
     * onClick uses the view tag to choose between gallery and dialog. Any drop sets all five
     * selectedImage fields back to null.
     */
    public Uri selectedImage;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    /**
     * Inflated layout root. bindView looks up every view through it, so it must be set before
     * bindView runs.
     */
    private View rootview;
    public Uri selectedImage2;
    private int RESULT_LOAD_IMAGE2 = 512;
    public Uri selectedImage3;
    public Uri selectedImage4;
    private int RESULT_LOAD_IMAGE4 = 112;
    public Uri selectedImage5;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Set once a slot has been tapped, so later taps open the Change/Edit/Cancel dialog. A
     * cancelled gallery pick sets it back to false, so the next tap opens the gallery again.
     * Any drop clears all of them.
     */
    private boolean btn1click = false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private boolean btn5click=false;

    /**
     * Request code for NewEditActivity, started by the dialog's Edit option. Its result is handled
     * in the generic RESULT_OK branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * One request code shared by all five slots for the dialog's Change option. The target slot is
     * resolved from the btn flags, not from this code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot that was tapped last. Each onClick case sets its own flag true and the other
     * four false, so at most one is set after a tap. The REQUEST_CHANGE result reads these flags
     * and then clears the one it used.
     */
    boolean btn1=false,btn2=false,btn3=false,btn4=false,btn5=false;
    private int RESULT_LOAD_IMAGE3 = 111;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_1, container, false);
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Binds the container, the background and the five slots. Each slot gets this fragment as its
     * click and drag listener and its own dragTouchListener for long presses. Drawing is clipped
     * to each slot's outline. The slots are then filled back from the static URIs, so a recreated
     * view shows the same collage.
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
        // An empty tag means the slot has no image. onClick tests for this. onDrag and the dialog
        // call getTag().toString(), so every tag must be set to a non-null value before any tap or
        // drop.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // The tag is restored together with the picture. A restored slot therefore has a non-empty
        // tag, and its first tap opens the dialog instead of the gallery. equalsIgnoreCase is
        // called on the static field, so it must not be null when the view is built.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString()
                    ,iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);

            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString()
                    ,iv_Image2);
        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString()
                    ,iv_Image3);
        }



        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString()
                    ,iv_Image4);
        }


        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString()
                    ,iv_Image5);
        }



    }




    /**
     * Replaces the background picture with the given drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast assumes the container sits in a FrameLayout parent. Half the margin goes on
        // each side, so margin 20 gives 10 on all four edges, and the gap to the outer frame adds
        // up to 20 across the width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Passes the same value to each slot. TouchImageView decides how the margin is drawn.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);

    }


    public void setRotation(int rotation) {
        // The absolute value is used, so -15 and 15 both rotate every slot by 15 degrees. Each
        // slot turns about its own pivot, and the grid as a whole does not turn.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Integer division by 4: an input of 30 gives a radius of 7, and inputs 0 to 3 give 0.
        int cornerRadius = radious / 4;


        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
    }


    @Override
    public void onClick(View view) {
        // Every case first sets ImgID and its btn flag. The dialog's Edit option reads ImgID
        // later, and the Change result reads the btn flags, to know which slot they act on.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                if (btn1click) {

                    opendialog();


                } else {


                    // With no pick made yet in this instance, the tag decides. An empty tag opens
                    // the gallery, and a restored or swapped URI opens the dialog. If
                    // selectedImage is set while btn1click is false, the tap does nothing beyond
                    // updating ImgID and the flags.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")){
                            openGallery();
                        }else {
                            opendialog();

                        }
                        // Set before the pick result arrives. A cancelled pick sets it back to
                        // false in onActivityResult, and a drop clears it.
                        btn1click = true;

                    }


                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                if (btn2click){
                    opendialog();
                }else {

                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")){
                            // Slots 2 to 5 build the pick intent inline, each with its own request
                            // code, so the result is loaded into the matching slot. Slot 1 uses
                            // openGallery.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else {
                            opendialog();

                        }
                        btn2click=true;

                    }


                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                if (btn3click){
                    opendialog();
                }else {

                    if (selectedImage3== null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else {
                            opendialog();

                        }
                        btn3click=true;

                    }


                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                if (btn4click){
                    opendialog();
                }else {

                    if (selectedImage4== null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            opendialog();

                        }
                        btn4click=true;

                    }


                }

                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID=5;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                if (btn5click){
                    opendialog();
                }else {

                    if (selectedImage5== null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }else {
                            opendialog();
                        }
                        btn5click=true;

                    }


                }
                break;
        }
    }

    /**
     * Builds a titleless dialog from custom_dialog with three options. The slot is not passed in;
     * the option handlers rely on ImgID and the btn flags set by onClick just before.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage=dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit=dialog.findViewById(R.id.txtedit);
        TextView txtcancel=dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change starts a gallery pick under REQUEST_CHANGE whatever the slot. The dialog
                // is dismissed right after the launch, while the picker comes up.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit publishes the slot name and the slot's tag as a string in static fields of
                // ImageEditingActivity, then starts NewEditActivity. The SELECT_URI branch of
                // onActivityResult reads SelectedImg and selectedUri back. An empty slot passes an
                // empty selectedUri. An ImgID outside 1 to 5 starts nothing, but the dialog still
                // closes.
                if (ImageEditingActivity.ImgID==1) {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                else if (ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==3){
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                else if (ImageEditingActivity.ImgID==4){
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                else if (ImageEditingActivity.ImgID==5){
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared so that the SELECT_URI result reloads the slot only if isChanged has
                // been set true again before that result arrives.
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

        // The window attributes are applied after show(), making the dialog as wide as the screen
        // and as tall as its content.
        dialog.show();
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
        // The URI is stored in three places that must agree:
        // the selectedImage field, the static editimage used by bindView, and the view tag used by
        // the dialog and by drag swaps.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            // Records the slot that was just filled, so a later dialog action still points to slot
            // 1.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString()
                    ,iv_Image1);

            // Here the tag holds a Uri object, while drops and edits store Strings. Every reader
            // calls toString(), so either form works.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString()
                    ,iv_Image2);

            iv_Image2.setTag(selectedImage2);


        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString()
                    ,iv_Image3);

            iv_Image3.setTag(selectedImage3);

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString()
                    ,iv_Image4);

            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString()
                    ,iv_Image5);

            iv_Image5.setTag(selectedImage5);

        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click=false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // Example: the fragment was rebuilt after slot 3 was tapped, so all flags start
                // false. ImgID is 3, so only btn3 becomes true and the picked image goes to slot
                // 3.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // A changed image goes to the slot whose btn flag is set, by onClick or from ImgID
            // above. The flag is cleared once it is used.
            if (btn1){
                // Unlike the first-pick branches, this one does not check data for null before
                // reading the URI.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString()
                        ,iv_Image1);
                iv_Image1.setTag(selectedImage);
                // After clearing, a second Change result with no tap in between finds all flags
                // false, so the check above falls back to ImgID. ImgID was just set to 1, so the
                // result goes to slot 1 again.
                btn1=false;
            }else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString()
                        ,iv_Image2);

                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString()
                        ,iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString()
                        ,iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }else if (btn5){
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString()
                        ,iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }
        }else if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case SELECT_URI:
                    // The slot is reloaded only when isChanged is true; otherwise the edit result
                    // is ignored. The tag and the static editimage field take the edited URI
                    // string, but the selectedImage fields keep their old values.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString()
                                    ,iv_Image1);

                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            // SelectedImg is cleared so a later SELECT_URI result with isChanged
                            // set does not reload this slot again.
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString()
                                    ,iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString()
                                    ,iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString()
                                    ,iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img5")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString()
                                    ,iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5="";
                            ImageEditingActivity.editimage5=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }

                        // Reset whichever slot matched, so the next edit has to set it again.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }






    /**
     * All five slots share this listener. It returns true for every event, including DRAG_STARTED,
     * which a view needs to keep getting events for the drag and to accept the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                //do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view1 = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener.onLongClick. It
                // carries the view the drag started from. A drag from another app has none, and
                // its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;



                // The drawables are swapped directly, so the images are not reloaded from their
                // URIs. Any pan or zoom state held inside TouchImageView is not swapped.
                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view1.getDrawable());
                view1.setImageDrawable(transitionDrawable);


                // The tags are swapped as strings, and then all five static fields are rebuilt
                // from the tags so the next bindView restores the new order. Example: slot 1 holds
                // A and slot 4 is empty; after dropping slot 1 onto slot 4, editimage is "" and
                // editimage4 is A. Dropping a slot onto itself changes no image but still clears
                // all the flags below.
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
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    /**
     * Used only by slot 1. The other slots start their pick inline with their own request codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }

    /**
     * Carries the view a drag started from, as the drag's local state. onDrag reads it on drop to
     * find the other half of the swap.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;

        }
    }

    /**
     * Starts a drag on long press. The ClipData is an empty plain-text clip that the drop never
     * reads; the drop finds the source view through PassObject. The shadow is a copy of the
     * pressed view. Returning true consumes the long press, so no click follows it.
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

}
