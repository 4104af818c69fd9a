/*
 * Shows a five-slot photo collage in which each slot's view tag holds the URI of its image,
 * mirrored as strings in the static editimage to editimage5 fields of ImageEditingActivity so that
 * a newly created fragment can restore the slots in bindView. A tap on an empty slot launches the
 * system image picker with a per-slot request code. A tap on a filled slot opens a dialog that
 * either picks a replacement under the shared REQUEST_CHANGE code or launches NewEditActivity
 * under SELECT_URI. onActivityResult routes each result back to a slot by request code, by the
 * btn1 to btn5 flags, by ImgID or by ImageEditingActivity.SelectedImg. A long press starts a drag
 * whose drop swaps drawables and tags between two slots and then rewrites all five static fields.
 * Public setters apply background, margins, rotation and corner radius to the layout or to all
 * five slots.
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
 * Acts as the click and drag listener for all five slots, so onClick tells slots apart by view id
 * and onDrag by the view it is passed.
 */
public class Collage_5_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener{

    /**
     * Request codes for the first picks of slots 1 to 5. Together with REQUEST_CHANGE (200) and
     * SELECT_URI (20), all seven values are distinct, which onActivityResult needs to tell results
     * apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * A btnNclick flag is set once slot N has launched its picker or dialog. After that, clicks on
     * slot N open the change/edit dialog. The flag is reset when that slot's first pick is
     * cancelled, and by any drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;
    /**
     * Last URI returned by a picker for each slot. It is null until the first successful pick and
     * is reset to null by any drop. While it is non-null, onClick skips that slot's first-use
     * path.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * SELECT_URI is a compile-time constant, which lets it serve as a case label in the switch in
     * onActivityResult.
     */
    public static final int SELECT_URI=20;

    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so its parent
     * must supply that type.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    private View rootview;
    /**
     * REQUEST_CHANGE is started only from the dialog's change option, and the dialog opens only
     * from onClick after ImgID is set, so a change result always follows a tap on some slot.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped most recently. Each onClick case sets exactly one of these to true,
     * and the REQUEST_CHANGE branch of onActivityResult clears the one it applies.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    /**
     * Starts a drag on long press. Returning true consumes the long press, so the tap handler does
     * not also fire for it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // The clip data is empty. The source view travels only as the PassObject local state,
            // which onDrag reads back on the drop.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Wraps the view being dragged so the drop target can find the source slot.
     */
    class PassObject {
        View view;
        PassObject(View v) {
            view = v;
        }
    }

    /**
     * bindView must run after rootview is assigned, because it looks up every view through it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_5_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives all five slots the same long-press, click and drag handlers, then seeds their tags and
     * restores any saved images.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clipping to the outline keeps each slot's drawn content inside the view's outline shape.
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
        // Every tag starts as an empty string, so the getTag().toString() calls in onClick,
        // opendialog and onDrag always get a non-null tag. An empty tag marks a slot with no
        // image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        // Restores slots from the static fields, which outlive this fragment. For example, if
        // editimage3 holds a URI string, slot 3 takes it as its tag and is loaded, so its first
        // tap opens the dialog instead of the picker. All five fields must be non-null here.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage.toString(),iv_Image1);

        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage2.toString(),iv_Image2);

        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage3.toString(),iv_Image3);

        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage4.toString(),iv_Image4);

        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage5.toString(),iv_Image5);

        }

    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly with integer division. A value of 10 gives 5 on every side, and 7
     * gives 3.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin to all five slots. How the margin is drawn is up to
     * TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * Drops the sign before applying the value as each slot's rotation in degrees, so -15 and 15
     * both rotate every slot by 15.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Divides by four with integer division before passing the value to each slot. A value of 30
     * gives a radius of 7, and any value from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Routes a tap by view id. Each case records the slot in ImgID, which the dialog's edit option
     * reads. It then opens the dialog if the slot was used before. Otherwise it launches the
     * picker when the slot is empty, or opens the dialog when the tag holds a restored or swapped
     * image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // Each slot marks itself as the change target before this check.
                if (btn1click){
                    opendialog();
                    break;
                }

                // First use of slot 1. An empty tag means there is no image yet, so the picker
                // opens. Otherwise the tag came from bindView or a drop, and the dialog opens.
                // Either way btn1click is set, so the next tap goes straight to the dialog.
                if (selectedImage == null) {
                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }
                    else
                        opendialog();
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click){

                    opendialog();

                    break;
                }
                // Same first-use logic as slot 1, but the picker intent is built here with slot
                // 2's own request code so that the result lands in slot 2.
                if (selectedImage2 == null) {
                    if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    else
                        opendialog();
                    btn2click = true;

                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                if (btn3click) {
                    opendialog();
                    break;
                }
                // Slot 3 follows the same pattern with its own request code, as do slots 4 and 5
                // below.
                if (selectedImage3 == null) {
                    if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    else
                        opendialog();
                    btn3click = true;

                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                if (btn4click) {
                    opendialog();
                    break;
                }

                if (selectedImage4 == null) {
                    if(iv_Image4.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    else
                        opendialog();
                    btn4click = true;
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID=5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                if (btn5click) {
                    opendialog();
                    break;
                }
                if (selectedImage5 == null) {
                    if(iv_Image5.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }
                    else
                        opendialog();
                    btn5click = true;
                }
                break;
        }
    }

    /**
     * Shows a three-option dialog for the slot tapped last. Each option dismisses the dialog, the
     * first two after starting their activity.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        // REQUEST_CHANGE does not name a slot. The result handler relies on the btnN flag set
        // during the click that opened this dialog, or on ImgID if no flag is set.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image returns under REQUEST_CHANGE rather than the slot's own code,
                // so the first-pick branches of onActivityResult never handle it.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the slot by ImgID. The static SelectedImg and selectedUri carry the slot
                // name and its tag string to NewEditActivity and back to onActivityResult. If
                // ImgID is outside 1 to 5, no activity starts.
                if(ImageEditingActivity.ImgID==1){
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i =new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i =new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i =new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i =new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i =new Intent(getActivity(),NewEditActivity.class);

                    startActivityForResult(i,SELECT_URI);
                }
                // startActivityForResult only queues the launch, so this clears the flag before
                // the edit screen runs, and the SELECT_URI check sees only a value set after this
                // point.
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
        // The window size is set after show(). The current attributes are copied first, so only
        // the width (full width) and height (fit to content) change.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * A successful pick with null data matches none of the first five branches and is not a
     * cancel. It falls through to the final switch, where no case matches, so nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters: each picker's RESULT_OK case is tested before its RESULT_CANCELED
        // case, and REQUEST_CHANGE is tested before the generic RESULT_OK switch.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // Stores the picked URI in the field, the static mirror and the view tag, so later
            // taps, a rebuilt fragment and drops all see the same image.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if ((requestCode == RESULT_LOAD_IMAGE2) && (resultCode == Activity.RESULT_OK) && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if ((requestCode == RESULT_LOAD_IMAGE3) && (resultCode == Activity.RESULT_OK) && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if ((requestCode == RESULT_LOAD_IMAGE4) && (resultCode == Activity.RESULT_OK) && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if ((requestCode == RESULT_LOAD_IMAGE5) && (resultCode == Activity.RESULT_OK) && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        }  else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // For example, ImgID 3 makes btn3 the only true flag. A value outside 1 to 5
                // leaves all flags false, and no slot changes.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // Only the first true flag is applied. After a tap on slot 4, for instance, btn4 alone
            // is true, so slot 4 gets the new URI and btn4 is cleared.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            }
            else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
            else if (btn5){
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // The edited URI is applied only when isChanged is true by the time the result
                    // arrives. It is loaded into the slot named by SelectedImg and stored as that
                    // slot's tag and static mirror. SelectedImg and isChanged are then cleared so
                    // a later result cannot apply it again.
                    if(ImageEditingActivity.isChanged){
                        if(ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.selectedUri.toString(),iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img5")){
                            ImageEditingActivity.loadImage(getActivity(),""+ImageEditingActivity.selectedUri.toString(),iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5=  "";
                            ImageEditingActivity.editimage5= ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }

                    break;
            }
        }

    }


    /**
     * Only the five slots carry this listener. Returning true for every action, including
     * ACTION_DRAG_STARTED, keeps each slot receiving the rest of the drag's events and accepts the
     * drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // Swap the images and their URI tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick. It is the only way the
                // drop target learns which view was dragged. A drag from another app carries
                // none, and its drop is ignored.
                PassObject passObj = (PassObject)event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // For example, dragging slot 2 onto slot 4 makes Oldview iv_Image2 and view
                // iv_Image4, and their drawables and tags trade places. Dropping a slot on itself
                // swaps it with itself and changes nothing.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // A tag may be a Uri from a pick or a String from bindView, an edit or an earlier
                // drop. The target's tag moves to the source as a String, while the source's tag
                // moves unchanged.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five mirrors are rewritten from the tags, not just the two that moved, so
                // every static field ends equal to its slot's tag.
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
                break;
            default: break;
        }
        return true;
    }

    /**
     * Serves slot 1 only. Its result arrives under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
