/*
 * Runs a five-slot photo collage screen: it inflates a layout holding a background image and five
 * TouchImageView slots, then refills each slot from the static editimage strings kept by
 * ImageEditingActivity. Tapping an empty slot opens the gallery, and tapping a filled slot opens a
 * dialog to change or edit its image. Every pick, change or edit returns through onActivityResult,
 * which loads the image into the slot, stores its Uri as the view tag and writes the same string
 * back to the matching static field, so the views and the shared strings agree. A long press
 * starts a drag, and dropping on another slot swaps the two images and tags, then resyncs all five
 * strings. ImageEditingActivity.ImgID is shared with the dialog and the result handler to name the
 * slot a pending action is for, and public setters apply margin, rotation and corner changes to
 * all five slots at once.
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
 * The fragment itself is the click and drag listener for all five slots, so onClick and onDrag
 * tell the slots apart by view id or by the view passed in.
 */
public class Collage_5_13 extends Fragment implements Collage, View.OnClickListener ,View.OnDragListener{
    /**
     * Request code for NewEditActivity started from the dialog's edit action; its result is
     * handled in the final RESULT_OK switch and reloads a slot only when
     * ImageEditingActivity.isChanged is true on return.
     */
    public static final int SELECT_URI = 20;

    /**
     * Request code for slot 1's first gallery pick; slots 2 to 5 use 512, 111, 112 and 113.
     * onActivityResult picks its branch by request code alone, so every code must differ from the
     * others and from REQUEST_CHANGE (200) and SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 1;

    LinearLayout fl_Container_Fragment;
    // Hold the Imageview of the background
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    /**
     * Uri of each slot's latest pick in this fragment instance; null means no pick yet, or a drop
     * has happened since, and onClick then decides by the slot's tag.
     */
    public  Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5;
    private int RESULT_LOAD_IMAGE2 = 512,RESULT_LOAD_IMAGE4 =112,RESULT_LOAD_IMAGE5=113;
    /**
     * Set once a slot's first tap has been handled. From then on a tap opens the change/edit
     * dialog. It is cleared when that slot's first gallery pick is cancelled, and for every slot
     * on a drop.
     */
    private boolean btn1click = false,btn2click =false,btn3click =false,btn4click =false,btn5click =false;
    /**
     * One request code serves the dialog's change action for all five slots, so the btn flags, or
     * ImgID after a rebuild, decide which slot receives the new image.
     */
    private int REQUEST_CHANGE=200;
    /**
     * onClick sets exactly one of these to true for the slot just tapped and clears the rest; the
     * REQUEST_CHANGE result reads the true one and clears it after loading.
     */
    boolean btn1 =false,btn2 =false,btn3 =false,btn4 =false,btn5 =false;
    private int RESULT_LOAD_IMAGE3 = 111;

    /**
     * Kept so that bindView can look up views after onCreateView has inflated the layout.
     */
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_13, container, false);
        // Must run after rootview is assigned, because bindView looks up every view through it.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each slot gets the same four settings: a long press starts a drag, a tap goes to onClick,
     * drop events go to onDrag, and its drawing is clipped to the view's outline.
     */
    private void bindView() {
        //Reference in the fragment_collage_5_13 XML file to the Linear Layout Holding the frame
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        //Reference in the fragment_collage_5_13 XML file to the IvBackground ImageView
        ivBackground = rootview.findViewById(R.id.iv_Background);
        //Reference in the fragment_collage_5_13 XML file to the iv_Image1 ImageView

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
        // Every tag starts as "" so that onClick and onDrag can call getTag().toString() without
        // meeting a null tag; "" is how an empty slot is recognised.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // A non-empty static string means the slot held an image before this view was built. The
        // tag is restored together with the image, so the next tap on that slot opens the dialog
        // instead of the gallery.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }

        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }

        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }

        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
        }

    }

    // set background of the frame
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    // set the margin from outside of the frame
    public void setOuterMargin(int margin) {
        // The cast requires the container's layout params to be FrameLayout.LayoutParams, that is,
        // its parent must be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the value goes on each side, so the two sides add up to the full margin; for
        // example, 20 gives 10 per side and 15 gives 7 because of integer division.
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    // set the margin from inside of the frame
    public void setInnerMargin(int margin) {

        // The same value is passed to each of the five slots, so they stay uniform.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    public void setRotation(int rotation){
        int Marg=Math.abs(rotation); //Converts the rotation to a positive #
        //rotates each Image Veiw
        iv_Image1.setRotation(Marg);
        iv_Image2.setRotation(Marg);
        iv_Image3.setRotation(Marg);
        iv_Image4.setRotation(Marg);
        iv_Image5.setRotation(Marg);
    }

    public void setCorners(int radious){
        radious=radious/4;// each image uses a quarter of the requested radius
        // Integer division truncates, so a request of 10 gives each slot a radius of 2 and
        // anything below 4 gives 0.
        iv_Image1.setCORNER_RADIUS(radious);
        iv_Image2.setCORNER_RADIUS(radious);
        iv_Image3.setCORNER_RADIUS(radious);
        iv_Image4.setCORNER_RADIUS(radious);
        iv_Image5.setCORNER_RADIUS(radious);

    }
    //This is the click lisentner method.

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.iv_Image1:
               // ImgID is a shared static and is set before any dialog or picker opens, so the
               // dialog's edit handler and a rebuilt fragment's REQUEST_CHANGE result can still
               // tell which slot was tapped.
               ImageEditingActivity.ImgID = 1;
                btn1 =true;
                btn2 =false;
                btn3 =false;
                btn4 =false;
                btn5 =false;
                // Once a slot's click flag is set, every later tap opens the dialog. The first tap
                // opens the gallery only when this instance has no pick and the tag is empty; a
                // restored tag goes straight to the dialog.
                if (btn1click) {
                    opendialog();
                }else if(selectedImage==null){
                if (iv_Image1.getTag().toString().equalsIgnoreCase("")){
                    openGallery();
                }else{
                    opendialog();
                }
                    // The flag is set before the picker returns; a cancelled first pick clears it
                    // again in onActivityResult, so the next tap opens the gallery once more.
                    btn1click = true;
                }

                break;
            // Same steps as slot 1, but the picker is built inline with RESULT_LOAD_IMAGE2 because
            // openGallery always uses slot 1's code.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 =true;
                btn1 =false;
                btn3 =false;
                btn4 =false;
                btn5 =false;
                if (btn2click == true) {
                    opendialog();
                }else if(selectedImage2==null){
                    if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                        i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }else{
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            // Same steps as slot 2, with RESULT_LOAD_IMAGE3 as the request code.
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 =false;
                btn1 =false;
                btn3 =true;
                btn4 =false;
                btn5 =false;
                if (btn3click == true) {
                    opendialog();
                }else if(selectedImage3==null){
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")){
                        i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
            // Same steps as slot 2, with RESULT_LOAD_IMAGE4 as the request code.
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 =false;
                btn1 =false;
                btn3 =false;
                btn4 =true;
                btn5 =false;
                if (btn4click == true) {
                    opendialog();
                }else if(selectedImage4==null){
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")){
                        i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }else{
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
            // Same steps as slot 2, with RESULT_LOAD_IMAGE5 as the request code.
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 =false;
                btn1 =false;
                btn4 =false;
                btn3 =false;
                btn5 =true;
                if (btn5click == true) {
                    opendialog();
                }else if(selectedImage5==null){
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")){
                        i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }else{
                        opendialog();
                    }
                    btn5click = true;
                }
                break;
        }
    }
    /**
     * Builds a titleless dialog with three actions. Change opens the gallery under REQUEST_CHANGE,
     * edit hands the slot's image to NewEditActivity under SELECT_URI, and cancel only dismisses.
     * The slot involved is taken from ImgID, never passed in.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // REQUEST_CHANGE carries no slot number; the result handler finds the slot from
                // the btn flags set by the tap that opened this dialog.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slot's name and tag string are published through ImageEditingActivity
                // statics before starting NewEditActivity. The tag holds a Uri after a pick in
                // this instance, or the restored string otherwise, and toString gives its text in
                // both cases.
                if(ImageEditingActivity.ImgID ==1){
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 2){
					ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 3){
					ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID ==4){
					ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID ==5){
					ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared on every edit tap so a leftover true from an earlier edit cannot count;
                // the SELECT_URI result reloads the slot only if it is true when that result
                // arrives. If ImgID is outside 1 to 5, no activity starts and the dialog just
                // closes.
                ImageEditingActivity.isChanged =false;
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

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starts from the window's current attributes and overrides only width and height, so the
        // dialog's other window settings are kept.
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // Handles picked, changed and edited images and loads them into their image views
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First-pick branches: each one loads the picked Uri into its slot, records it in the Uri
        // field, ImgID and static string, and tags the view with it. A RESULT_OK without data
        // matches none of these and ends in the final switch's default, leaving the slot
        // unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click =false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // For example, ImgID 3 makes only btn3 true, so the branch below loads the new
                // image into slot 3.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // The first true flag wins and is cleared after loading, so a later REQUEST_CHANGE
            // result only reaches a slot that was tapped again.
            if (btn1){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 =false;
            }else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 =false;
            }else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 =false;
            }else if (btn5){
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 =false;
            }
        }else if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // The slot is chosen by the SelectedImg name stored when the edit started, not
                    // by ImgID. The name is cleared after use so a repeated result matches no
                    // slot, and the tag becomes the selectedUri string rather than a Uri object.
                    if (ImageEditingActivity.isChanged){
                        if (ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }else if (ImageEditingActivity.SelectedImg.equals("img5")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg ="";
                        }
                        // Reset here so the next SELECT_URI result needs a fresh true before any
                        // slot is reloaded.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Because the method returns true for every action,
        // including ACTION_DRAG_STARTED, each slot keeps receiving events for the current drag,
        // which lets it get the drop.
        final int action = event.getAction();

        switch(action) {

            case DragEvent.ACTION_DROP:

                // Swap drawables and tags between the dragged view and the drop target
                ImageView view =  (ImageView) v;
                // The source view travels as local state from the long press, not in the ClipData.
                // Dropping a slot on itself swaps it with itself and keeps its image and tag.
                PassObject passObj = (PassObject) event.getLocalState();
                // A drag that did not start from one of this fragment's long presses carries no
                // PassObject, so it is ignored.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview =  (ImageView) passObj.view;

                // Keep the source drawable before it is overwritten. Drawables, tags and the static
                // editimage strings all move with the image.
                Drawable transitionDrawable=Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // For example, dragging slot 1 with tag "A" onto an empty slot 3 leaves slot 3
                // tagged "A" and slot 1 tagged "". The tag that moves to the source view is a
                // String, because toString was applied to it.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five strings are rebuilt from the tags, not just the two that swapped, so
                // the statics match the views whichever pair was exchanged.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = false;
                // The Uris are cleared together with the click flags, so the next tap on any slot
                // takes the tag-based first-tap path in onClick.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;

                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Used only for slot 1, because it always sends RESULT_LOAD_IMAGE; the other slots build their
     * own picker intents with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i,RESULT_LOAD_IMAGE);
    }
    /**
     * Starts a drag from any slot on long press, using a shadow of the pressed view.
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty because the source view travels as local state. Flags 0 keeps
            // the drag inside this app's windows, and returning true consumes the long press.
            ClipData data=ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(v);
            PassObject passObj=new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }
    /**
     * Wraps the drag's source view so onDrag can read it back from the event's local state and
     * swap it with the drop target.
     */
    class PassObject {

        View view;

        PassObject(View v) {

            view = v;

        }
    }
}
