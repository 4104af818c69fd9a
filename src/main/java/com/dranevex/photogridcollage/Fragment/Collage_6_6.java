/*
 * Builds a six-slot photo collage in which each slot can be filled from the gallery, replaced,
 * sent to NewEditActivity for editing, or swapped with another slot by drag and drop. onClick
 * records the tapped slot in ImageEditingActivity.ImgID and in one btn flag, then launches a
 * gallery pick with that slot's own request code or opens the action dialog. onActivityResult maps
 * the request code, or the flags for REQUEST_CHANGE, back to a slot, passes the URI to
 * ImageEditingActivity.loadImage, and stores it in the view tag and in the matching static
 * editimage field. bindView reads those static fields back when the view is built, so pictures
 * outlast a rebuilt fragment. The background, margin, rotation and corner setters apply one value
 * to the container or to the slots.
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
 * The fragment is itself the click, long-click target and drag listener for each slot, so onClick
 * tells slots apart by view id and onDrag by the view it is handed.
 */
public class Collage_6_6 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener
{

    /**
     * Inflated in onCreateView; bindView finds every child view through it, so it has to be set
     * before bindView runs.
     */
    private View rootview;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so in the layout
     * its parent has to be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each slot's tag holds the URI of the picture it shows, as a String or a Uri, or "" while the
     * slot is empty; onClick, the edit action and onDrag all read it through toString.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;

    /**
     * Request codes for the first gallery pick of slots 1, 2, 4, 5 and 6 (slot 3 uses
     * RESULT_LOAD_IMAGE3, declared further down). onActivityResult finds the slot only from the
     * code, so the values 1, 512, 111, 112, 113 and 114 must stay distinct from each other and
     * from REQUEST_CHANGE (200) and SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Set once a slot's first tap has opened the gallery or the dialog, so later taps go straight
     * to the dialog. A cancelled first pick or a drop clears the flag again.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private boolean btn5click=false;
    private boolean btn6click=false;
    /**
     * One request code for the dialog's replace action on every slot, handled in its own branch of
     * onActivityResult.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Uri from the latest successful gallery pick for each slot. onClick takes the first-tap path
     * only while this is null, and onDrag sets all six back to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;

    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    /**
     * onClick sets exactly one of these true and the other five false, marking the slot the dialog
     * was opened for.
     */
    boolean btn1=false, btn2=false, btn3=false, btn4=false, btn5=false, btn6=false;
    /**
     * Request code for NewEditActivity; its result is applied in the last branch of
     * onActivityResult, and only when ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, because the framework adds the returned view to
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_6, container, false);
        // Must follow the inflate, since bindView looks up every view through rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Request code for slot 3's first pick; as an instance field it already holds 111 before any
     * click can reach onClick.
     */
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Wires all six slots the same way, sets every tag to "", then restores each slot whose static
     * editimage field is non-empty. Those static fields outlive this instance, which is what
     * carries pictures across a rebuilt fragment.
     */
    private void bindView()
    {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot is both a drag source, through a long click, and a drop target, through the
        // shared onDrag.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each slot's drawing to its view outline.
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

        // Every tag gets a non-null value before any listener can read it, so getTag().toString()
        // in onClick and onDrag has something to work on. An empty tag makes the first tap open
        // the gallery rather than the dialog.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");



        // A non-empty field holds this slot's URI string from an earlier pick, edit or drop.
        // Copying it into the tag as well as loading it makes the next tap open the dialog for
        // this slot.
        if(ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
        if(ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }
        if(ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }
        if(ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
        if(ImageEditingActivity.editimage5.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
        }
        if(ImageEditingActivity.editimage6.equalsIgnoreCase(""))
        {
        }
        else
        {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
        }
    }

    public void setIvBackground(int backgroundId)
    {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Only the FrameLayout params are changed, then set back so the new margins take effect.
     */
    public void setOuterMargin(int margin)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        // Half the margin goes on each side, so the gap across both sides equals the given value.
        // For example, 20 gives 10 px on each of the four sides, and with integer division 5 gives
        // 2 px.
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    public void setInnerMargin(int margin)
    {
        // The meaning of the margin is left to TouchImageView.setInnerMargin, which gets the same
        // value for all six slots.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
    }

    public void setRotation(int rotation)
    {
        // Taking the absolute value means -15 and 15 both turn every slot 15 degrees clockwise, so
        // the slots only ever tilt one way.
        int marg= Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);

    }

    public void setCorners(int radious)
    {
        // Integer division by 4: a value of 40 becomes a corner radius of 10, and any value from 0
        // to 3 becomes 0.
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
        // ImageEditingActivity.ImgID records the tapped slot for the dialog's edit action and as a
        // fallback for the REQUEST_CHANGE result. It is written before the dialog or the picker
        // opens.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is declared in the first case but is in scope for the whole switch block,
                // so the later cases assign it without declaring it again.
                int ImgID;
                ImgID = 1;
                ImageEditingActivity.ImgID=ImgID;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                // Later taps show the dialog until a cancelled pick or a drop. The first tap opens
                // the gallery for an empty slot, or the dialog for a slot restored in bindView.
                if (btn1click == true)
                    {
                        opendialog();
                    }
                    else
                    {
                        // The first-tap path runs only while no pick has been stored for this
                        // slot. With selectedImage set and btn1click false, the tap changes only
                        // the flags and ImgID.
                        if (selectedImage == null)
                         {
                             if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                                 // openGallery uses RESULT_LOAD_IMAGE; slots 2 to 6 build the same
                                 // pick intent inline, each with its own code.
                                 openGallery();
                             } else {
                                 opendialog();
                             }
                            // Set as soon as the picker or dialog opens, before any result
                            // arrives; a cancelled first pick clears it again in onActivityResult.
                            btn1click = true;
                         }
                    }
                break;

            // Slot 2, and slots 3 to 6 below, repeat slot 1's steps with their own click flag, Uri
            // field, tag and request code.
            case R.id.iv_Image2:
                ImgID=2;
                ImageEditingActivity.ImgID=ImgID;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn2click==true ) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {

                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            // Code 512 routes a successful result to the RESULT_LOAD_IMAGE2 branch
                            // of onActivityResult, and a cancel to the branch that clears
                            // btn2click.
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            case R.id.iv_Image3:
                ImgID = 3;
                ImageEditingActivity.ImgID=ImgID;

                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn3click==true) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {

                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            // Code 111 routes the result to the slot 3 branches of
                            // onActivityResult.
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;
            case R.id.iv_Image4:
                ImgID=4;
                ImageEditingActivity.ImgID=ImgID;
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                btn6=false;
                if (btn4click==true ) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {

                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            // Code 112 routes the result to the slot 4 branches of
                            // onActivityResult.
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;
            case R.id.iv_Image5:
                ImgID=5;
                ImageEditingActivity.ImgID=ImgID;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                btn6=false;
                if (btn5click==true) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {

                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            // Code 113 routes the result to the slot 5 branches of
                            // onActivityResult.
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }
                        btn5click = true;
                    }
                }
                break;
            case R.id.iv_Image6:
                ImgID=6;

                ImageEditingActivity.ImgID=ImgID;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=true;
                if (btn6click==true)
                {
                    opendialog();
                }
                else {
                    if (selectedImage6 == null) {

                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            // Code 114 routes the result to the slot 6 branches of
                            // onActivityResult.
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
        }
    }

    /**
     * Offers replace, edit and cancel for the slot onClick just recorded. Neither action takes a
     * slot argument; both rely on the btn flags and ImageEditingActivity.ImgID having been set
     * before this call.
     */
    private void opendialog()
    {
        // A new Dialog is built on every call, and each of its three actions dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );
                // All slots share one request code. The btn1 to btn6 flag set in onClick, or
                // ImgID if a rebuild lost it, tells onActivityResult which slot the new image is
                // for.
                startActivityForResult(i, REQUEST_CHANGE);
                // The picker is started before the dialog is dismissed; the result comes back to
                // this fragment, not to the dialog.
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is passed to the editor through static fields: SelectedImg names it
                // ("img1" to "img6") and selectedUri carries its tag string. If ImgID is outside 1
                // to 6, no editor is started, but isChanged is still cleared and the dialog still
                // closes.
                if(ImageEditingActivity.ImgID==1)
                {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }   else if(ImageEditingActivity.ImgID==2)
                {
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==3)
                {
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==4)
                {
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==5)
                {
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==6)
                {
                    ImageEditingActivity.SelectedImg="img6";
                    ImageEditingActivity.selectedUri=iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor returns, so the SELECT_URI branch applies a result
                // only if isChanged has been set true again after this point.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });


        txtcancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Copies the shown window's current attributes so that only the width and height change:
        // full screen width, with the height following the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Branches are tested in order: successful first picks, cancelled first picks, a successful
     * REQUEST_CHANGE, then any other RESULT_OK code, of which only SELECT_URI is handled. Any
     * other combination, such as a cancelled replace or edit, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        // Each successful first pick stores the Uri, sets ImgID, writes the slot's editimage field
        // so bindView can restore it later, loads the image and stores the Uri in the tag. The tag
        // is a Uri object here but a String elsewhere; it is only ever read through toString.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null)
        {

            selectedImage = data.getData();
            int ImgID;
            ImgID = 1;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage2 = data.getData();

            int ImgID;
            ImgID = 2;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage3 = data.getData();
            int  ImgID;
            ImgID = 3;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            int  ImgID;
            ImgID = 4;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            int  ImgID;
            ImgID = 5;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        }
        else if(requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage6 = data.getData();
            int  ImgID;
            ImgID = 6;
            ImageEditingActivity.ImgID=ImgID;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }
        else if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED)
        {
            btn1click=false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED )
        {
            btn2click=false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED )
        {
            btn3click=false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED )
        {
            btn4click=false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED )
        {
            btn5click=false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED )
        {
            btn6click=false;
        }
        else if(requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // The flag is cleared after use, so a later REQUEST_CHANGE result without a new tap
            // goes to the slot ImgID names.
            if(btn1==true) {
                // Replaces the Uri field, ImgID, editimage, the shown image and the tag together,
                // so the dialog, a drop and bindView all see the new picture.
                selectedImage = data.getData();
                int ImgID;
                ImgID = 1;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }
            else if(btn2==true)
            {
                // Slots 2 to 6 follow the same replacement steps as slot 1, each clearing its own
                // flag at the end.
                selectedImage2 = data.getData();

                int ImgID;
                ImgID = 2;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if(btn3==true)
            {
                selectedImage3 = data.getData();
                int  ImgID;
                ImgID = 3;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
            else if(btn4==true)
            {


                selectedImage4 = data.getData();
                int  ImgID;
                ImgID = 4;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
            else if(btn5==true)
            {


                selectedImage5 = data.getData();
                int  ImgID;
                ImgID = 5;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }
            else if(btn6==true)
            {


                selectedImage6 = data.getData();
                int  ImgID;
                ImgID = 6;
                ImageEditingActivity.ImgID = ImgID;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6=false;
            }

        }
        else if (resultCode == Activity.RESULT_OK)
        {
            // Reached for any successful result other than the first-pick and replace codes; every
            // code except SELECT_URI falls out of the switch unchanged.
            switch (requestCode)
            {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged == true)
                    {
                        // selectedUri may now hold a URI different from the one passed to the
                        // editor; whatever it holds is loaded into the slot that SelectedImg names
                        // and copied into that slot's tag and editimage field.
                        if(ImageEditingActivity.SelectedImg.equals("img1"))
                        {

                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg stops a later SELECT_URI result from writing
                            // into this slot unless a new edit sets it again.
                            ImageEditingActivity.SelectedImg="";
                        } else if(ImageEditingActivity.SelectedImg.equals("img2"))
                        {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img3"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        }else if(ImageEditingActivity.SelectedImg.equals("img4"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        }else if(ImageEditingActivity.SelectedImg.equals("img5"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img6"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }

                        // Cleared after use, so a second SELECT_URI result with no new change
                        // leaves every slot as it is.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

        /**
         * Returns true for every event. Returning true from ACTION_DRAG_STARTED is what keeps a
         * slot receiving the later events of that drag, ACTION_DROP among them.
         */
        @Override
        public boolean onDrag(View v, DragEvent event)
        {
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    // Swap the images and their URI tags between the dragged view and the drop target
                    ImageView view = (ImageView) v;
                    // The source view arrives as local state, not in the ClipData. A drag from
                    // another app carries none, and its drop is ignored.
                    PassObject passObj=(PassObject) event.getLocalState();
                    if (passObj == null) {
                        break;
                    }
                    // Dropping a slot onto itself swaps it with itself, so its image and tag stay
                    // the same, although the editimage fields, click flags and Uri fields are
                    // still reset below.
                    ImageView Oldview = (ImageView) passObj.view;
                    // For example, dragging slot 2 showing A onto slot 5 showing B leaves slot 2
                    // with B and slot 5 with A; the held drawable keeps A while slot 2's drawable
                    // is replaced.
                    Drawable transitionDrawable = Oldview.getDrawable();
                    Oldview.setImageDrawable(view.getDrawable());
                    view.setImageDrawable(transitionDrawable);

                    // The tags are swapped along with the drawables, so that "edit" and "change"
                    // on either slot act on the URI of the picture it now shows. The
                    // ImageEditingActivity.editimage fields are then copied from the tags, so a
                    // recreated fragment restores each picture in its new slot.
                    String imgUri=v.getTag().toString();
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
                    // Together with the cleared click flags, this reopens the first-tap path in
                    // onClick, which then picks gallery or dialog from each slot's swapped tag.
                    selectedImage = selectedImage2 = selectedImage3 = selectedImage4 =
                            selectedImage5 = selectedImage6 = null;
                    break;
                default:
                    break;
            }
            return true;
        }
        /**
         * The ClipData carries two empty strings; the real payload is a PassObject given as local
         * state, which onDrag reads back. Flags 0 start an ordinary drag within this window.
         */
        private final class dragTouchListener implements View.OnLongClickListener {
            @Override
            public boolean onLongClick(View v) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                PassObject passObj = new PassObject(v);
                v.startDrag(data, shadowBuilder, passObj, 0);
                // Returning true consumes the long click, so lifting the finger does not also fire
                // onClick and open the picker or dialog.
                return true;
            }
        }
        /**
         * Wraps the view that started the drag so onDrag can cast the local state back and swap
         * with it.
         */
        class PassObject {
            View view;
            PassObject(View v) {
                view = v;

            }
    }

        /**
         * First gallery pick for slot 1; the result comes back under RESULT_LOAD_IMAGE and fills
         * the Uri field, editimage, the image and the tag of slot 1.
         */
        private void openGallery()
        {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
}
