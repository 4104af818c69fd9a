/*
 * Shows eight photo slots in a collage layout, each filled by picking from the media store, sent
 * to an editor activity, or swapped with another slot by a long-press drag. A tap records the slot
 * in the static ImageEditingActivity.ImgID and in one btnN flag, then opens either the system
 * picker or a change/edit dialog; onActivityResult routes the returned image back to a slot by
 * request code, by those flags or by ImgID. Each slot's current image lives in its view tag and in
 * the static ImageEditingActivity.editimageN string, which bindView reads to refill the slots
 * whenever the view is rebuilt. Public setters change the background, the container margin and,
 * for all eight slots alike, the inner margin, rotation and corner radius.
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
 * One instance serves as the click and drag listener for all eight slot views, which it tells
 * apart by view id, and as the fragment that receives every activity result those taps start.
 */
public class Collage_8_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot 1's picker, sent by openGallery. Together with RESULT_LOAD_IMAGE2 to
     * 8, REQUEST_CHANGE and SELECT_URI it makes ten distinct codes (1, 512, 111 to 116, 200 and
     * 20), which onActivityResult relies on to route each result to one branch.
     */
    private static int RESULT_LOAD_IMAGE = 0x1;
    /**
     * Request code for the editor opened by the dialog's edit option. All slots share it; on
     * return the slot is taken from ImageEditingActivity.SelectedImg, not from the code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Outer container of the slots. setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so in the inflated layout its parent must be a FrameLayout or that
     * cast throws ClassCastException.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Full-size image behind the slots, changed only through setIvBackground.
     */
    ImageView ivBackground;
    /**
     * Slot views numbered as their layout ids. Each tag holds the slot's image as a String or a
     * Uri, or "" while empty; every reader calls toString, so either kind works.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    TouchImageView iv_Image5;
    TouchImageView iv_Image4;
    private View rootview;
    /**
     * Uri returned by this fragment's own picker for each slot, or null. onClick reads null as the
     * cue to pick or open the dialog, onActivityResult sets it on a successful pick or change, and
     * a drop clears all eight. These are not restored on rebuild; the tags and editimageN strings
     * are.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    public Uri selectedImage8;
    /**
     * Request codes for the pickers of slots 2 and 4 to 8; slot 3's code is declared further down.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * btnNclick turns true once slot N has been tapped and its picker or dialog opened. After
     * that, a tap opens the change/edit dialog. A cancelled picker resets it, so the next tap
     * picks again, and a drop resets every flag.
     */
    private boolean btn1click = false,btn2click=false,btn3click=false,btn4click=false,
            btn5click=false,btn6click=false,btn7click=false,btn8click=false;
    /**
     * Request code for the dialog's change option, shared by all slots; onActivityResult finds the
     * target slot from the btnN flags or ImgID.
     */
    private int REQUEST_CHANGE=200;
    /**
     * btnN marks the slot tapped last: each tap sets its own flag and clears the other seven, and
     * a successful change result clears the flag it used. The REQUEST_CHANGE branch reads these to
     * pick the target slot.
     */
    boolean btn1= false,btn2=false,btn3=false,btn4=false,btn5=false,btn7=false,btn6=false,btn8=false;
    /**
     * Slot 3's picker code, the start of the 111 to 116 run used by slots 3 to 8.
     */
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * The framework recreates fragments through this no-argument constructor, so no state comes in
     * here; bindView restores the slots from the static editimageN strings instead.
     */
    public Collage_8_8() {
        // Required empty public constructor
    }

    /**
     * Inflates with attachToRoot false because the framework adds the returned view to the
     * container itself. bindView has to run here, before any setter or listener, since they all
     * dereference the views it looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootview=inflater.inflate(R.layout.fragment_collage_8_8,container,false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, gives each slot the same listeners and clipping, then fills slots from
     * ImageEditingActivity.editimage to editimage8. Each of those strings must be non-null,
     * because equalsIgnoreCase is called on it.
     */
    private void bindView()
    {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag of this slot; the drop is handled by onDrag on whichever slot
        // it lands on.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips the slot's drawing to its outline, which by default follows the view's background.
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


        // Every tag starts as "" so that getTag().toString() in onClick, opendialog and onDrag
        // never meets null, and so an empty slot compares equal to "".
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");

        // equalsIgnoreCase("") is true only for an empty string, so a slot is filled only when its
        // shared string holds something. Example: after slot 3 picked a photo, editimage3 holds
        // that Uri's text; a rebuilt fragment shows it again, and with a non-empty tag the next
        // tap on slot 3 opens the dialog instead of the picker.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase(""))
        {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if(!ImageEditingActivity.editimage6.equalsIgnoreCase(""))
        {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
        if(!ImageEditingActivity.editimage7.equalsIgnoreCase(""))
        {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }
        if(!ImageEditingActivity.editimage8.equalsIgnoreCase(""))
        {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
        }
    }

    /**
     * Takes a drawable resource id and shows it behind the slots; the slots themselves are left as
     * they are.
     */
    public void setIvBackground(int backgroundId)
    {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the value evenly over the four sides with integer division: margin 10 gives 5 on each
     * side, 7 gives 3, and 1 gives 0. Writing the params back with setLayoutParams is what makes
     * the new margins take effect on the next layout pass.
     */
    public void setOuterMargin(int margin)
    {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value, not halved, to every slot; what the margin does inside a slot is up
     * to TouchImageView.
     */
    public void setInnerMargin(int margin)
    {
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
     * Uses the absolute value, so -15 and 15 both turn every slot 15 degrees clockwise around its
     * own pivot, by default its centre. Math.abs(Integer.MIN_VALUE) is still negative, so only
     * that input keeps its sign.
     */
    public void setRotation(int rotation)
    {
        int marg = Math.abs(rotation);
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
     * Quarters the value with integer division before passing it to every slot: 40 gives 10, 3
     * gives 0, and -8 gives -2, since Java division truncates toward zero.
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

    }
    /**
     * Only the eight slots register this listener, and an id matching none of the cases leaves all
     * state as it was. Each case records the slot in ImgID and its btnN flag, then chooses by
     * btnNclick, selectedImageN and the tag whether to open the picker, the dialog, or nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            case R.id.iv_Image1:
                // ImgID is static and is read later by the dialog's edit option and by the
                // REQUEST_CHANGE branch, so it names the slot tapped last.
                ImageEditingActivity.ImgID=1;
                // Slot 1 sets its dialog flag on every tap, as slots 2 to 8 do.
                btn1=true;
                // Clearing the other seven leaves exactly one flag set, so a later change result
                // goes to this slot and not to one tapped earlier.
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn8=false;
                btn7=false;
                // Example for an empty slot: the first tap finds btn1click false, selectedImage
                // null and tag "", opens the picker and sets btn1click; after a successful pick
                // every further tap lands here and opens the dialog.
                if(btn1click)
                {
                    opendialog();
                }
                else {
                    // If selectedImage is already set while btn1click is false, this tap only
                    // updates the flags and ImgID.
                    if (selectedImage == null)
                    {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set as soon as the picker or dialog starts, before any result arrives,
                        // whether or not a photo is chosen.
                        btn1click = true;
                    }
                }
                break;

            // Slots 2 to 8 follow the slot 1 pattern with their own fields, but build the picker
            // intent inline with their own request code instead of calling openGallery.
            case R.id.iv_Image2:

                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn8=false;
                btn7=false;
                if(btn2click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage2==null)
                    {
                        if(iv_Image2.getTag().toString().equalsIgnoreCase(""))
                        {
                            // ACTION_PICK on the media store's external images lets the user
                            // choose one image; its content Uri comes back as the result's data.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }
                        else
                        {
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
                btn6=false;
                btn8=false;
                btn7=false;
                if(btn3click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage3==null)
                    {
                        if(iv_Image3.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else
                        {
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
                btn6=false;
                btn8=false;
                btn7=false;
                if(btn4click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage4==null)
                    {
                        if(iv_Image4.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else
                        {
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
                btn6=false;
                btn8=false;
                btn7=false;
                if(btn5click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage5==null)
                    {
                        if(iv_Image5.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn5click=true;
                    }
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
                btn8=false;
                btn7=false;
                if(btn6click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage6==null)
                    {
                        if(iv_Image6.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn6click=true;
                    }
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
                btn8=false;
                btn7=true;
                if(btn7click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage7==null)
                    {
                        if(iv_Image7.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn7click=true;
                    }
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
                if(btn8click)
                {
                    opendialog();
                }
                else {
                    if(selectedImage8==null)
                    {
                        if(iv_Image8.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn8click=true;
                    }
                }

                break;
        }
    }
    /**
     * Builds a new dialog on each call with three actions: change opens the picker under
     * REQUEST_CHANGE, edit sends the slot named by ImgID to NewEditActivity under SELECT_URI, and
     * cancel only closes it. The dialog stores no slot, so change relies on the btnN flags and
     * edit on ImgID as they stand when the option is tapped.
     */
    private void opendialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage,txtedit,txtcancel;
        txtchangeimage=dialog.findViewById(R.id.txtchangeimage);
        txtedit=dialog.findViewById(R.id.txtedit);
        txtcancel=dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // One code serves every slot, so the result cannot tell which slot asked;
                // onActivityResult works that out from the btnN flags and ImgID.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch names the slot for the editor through the static SelectedImg and
                // hands over the slot's current image as text in selectedUri, read from the tag.
                // If ImgID is outside 1 to 8, no editor starts and the dialog just closes.
                if (ImageEditingActivity.ImgID==1) {
                            ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==2) {

                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID==3) {
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==4) {
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==5) {
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==6) {
                    ImageEditingActivity.SelectedImg="img6";
                    ImageEditingActivity.selectedUri=iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==7) {
                    ImageEditingActivity.SelectedImg="img7";
                    ImageEditingActivity.selectedUri=iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID==8) {
                    ImageEditingActivity.SelectedImg="img8";
                    ImageEditingActivity.selectedUri=iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // startActivityForResult returns before the editor runs, so this reset lands first
                // and a true value left from an earlier edit does not carry into this one.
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

        dialog.show();

        // Copies the window's current attributes and overrides only width and height, so the
        // dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Branches are tried in order: a successful slot pick, a cancelled slot pick, a successful
     * change, then any other success, where only SELECT_URI does anything. Cancelled change and
     * edit results match no branch and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot's pick also requires data to be non-null before it reads the Uri.
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // Stores the picked Uri and makes slot 1 the current slot in ImgID.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            // Writing the shared string is what lets bindView show this image again after the view
            // is rebuilt.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag now holds the Uri object, not text; readers call toString, so later
            // comparisons with "" still work.
            iv_Image1.setTag(selectedImage);
        }
        else if(requestCode==RESULT_LOAD_IMAGE2
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage2=data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if(requestCode==RESULT_LOAD_IMAGE3
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage3=data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }
        else if(requestCode==RESULT_LOAD_IMAGE4
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage4=data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }
        else if(requestCode==RESULT_LOAD_IMAGE5
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage5=data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        }
        else if(requestCode==RESULT_LOAD_IMAGE6
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage6=data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }
        else if(requestCode==RESULT_LOAD_IMAGE7
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage7=data.getData();
            ImageEditingActivity.ImgID=7;
            ImageEditingActivity.editimage7=selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        }
        else if(requestCode==RESULT_LOAD_IMAGE8
                && resultCode==Activity.RESULT_OK && data != null)
        {
            selectedImage8=data.getData();
            ImageEditingActivity.ImgID=8;
            ImageEditingActivity.editimage8=selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        }
        else if(requestCode==RESULT_LOAD_IMAGE
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn1click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE2
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn2click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE3
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn3click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE4
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn4click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE5
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn5click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE6
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn6click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE7
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn7click=false;
        }
        else if(requestCode==RESULT_LOAD_IMAGE8
                && resultCode==Activity.RESULT_CANCELED)
        {
            btn8click=false;
        }
        else if(requestCode==REQUEST_CHANGE
                && resultCode==Activity.RESULT_OK)
        {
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
            // The first set flag wins, and it is cleared after use. If no flag is set, ImgID names
            // the slot; if it names none, the picked image is dropped.
            if(btn1)
            {
                // Replaces slot 1 exactly as a first pick would: field, ImgID, shared string,
                // image and tag. Example: tap slot 1, open the dialog, choose change and pick a
                // photo; btn1 is true, so the photo lands here and btn1 is cleared.
                selectedImage=data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }
            else if (btn2)
            {
                selectedImage2=data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if(btn3)
            {
                selectedImage3=data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
            else if(btn4)
            {
                selectedImage4=data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
            else if(btn5)
            {
                selectedImage5=data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }
            else if(btn6)
            {
                selectedImage6=data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6=selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6=false;
            }
            else if(btn7)
            {
                selectedImage7=data.getData();
                ImageEditingActivity.ImgID=7;
                ImageEditingActivity.editimage7=selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7=false;
            }
            else if(btn8)
            {
                selectedImage8=data.getData();
                ImageEditingActivity.ImgID=8;
                ImageEditingActivity.editimage8=selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8=false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode)
            {
                case SELECT_URI:

                    // Applies the editor's output only when isChanged is true, taking the slot
                    // from SelectedImg and the image text from selectedUri. If SelectedImg names
                    // no slot, nothing is applied but isChanged is still reset.
                    if (ImageEditingActivity.isChanged==true)
                    {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // The tag becomes the String in selectedUri, where a pick stores a
                            // Uri; either kind reads back through toString.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg once it has been applied means the next edit
                            // has to name its slot again.
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 = "";
                            ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage8 = "";
                            ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        // Reset whether or not a slot matched, so this value does not carry into
                        // the next edit.
                        ImageEditingActivity.isChanged=false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true for every action. Returning true on ACTION_DRAG_STARTED is what lets a slot go
     * on receiving the drag's later events, the drop included; every action other than the drop is
     * ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The slot the long press started on; dropping it on another slot swaps the two.
                ImageView Oldview = (ImageView) passObj.view;

                // Drawables and tags are swapped, the static editimageN strings follow the tags,
                // and selectedImageN and the click flags are cleared. Dropping a slot onto itself
                // leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                // The drawables swap through a local so neither is lost. Example: drag slot 2 onto
                // slot 5; slot 5 now shows slot 2's photo and slot 2 shows whatever slot 5 showed
                // before, possibly nothing.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags swap the same way: v's old tag is kept as text, while the dragged slot's
                // tag object moves across as is. In the example slot 2 gets slot 5's tag text, ""
                // if slot 5 was empty.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All eight shared strings are rewritten from the tags, not just the two that
                // moved, so the next bindView rebuilds the swapped arrangement.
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
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = null;

                break;
        }

        return true ;
    }

    /**
     * Opens the media store picker for slot 1 only; slots 2 to 8 build the same intent with their
     * own codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the source view as the drag's local state; onDrag reads passObj.view to find the
     * slot being moved.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Attached to each slot in bindView, one instance per slot, with no state of its own.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty plain text; the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            // The shadow under the finger is drawn from the pressed slot itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);
            // Flags 0 keep the drag inside this app's window, which is also what makes the local
            // state available on drop. A drag from another app carries none.
            v.startDrag(data, shadowBuilder, passObj,0);
            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick on the slot.
            return true;
        }
    }
}
