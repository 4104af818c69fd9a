/*
 * Shows eight photo slots in a collage and lets the user fill, replace, edit and swap the photos
 * in them. Each slot's image is kept in step in three places: the view's tag, the slot's
 * selectedImage field after a pick made here, and the matching static editimage string on
 * ImageEditingActivity, which bindView reads to restore the slots whenever the view is built. A
 * tap stores the slot in ImageEditingActivity.ImgID. It then either starts a gallery pick under
 * that slot's own request code or opens a dialog, whose change and edit choices start activities
 * under the shared REQUEST_CHANGE and SELECT_URI codes. onActivityResult sends each result back to
 * a slot by request code and flags, and a long press starts a drag that onDrag turns into a swap
 * of two slots. The background, margin, rotation and corner setters apply one value to the
 * container or to all eight slots, and they need onCreateView to have run first.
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
 * The fragment itself is the click and drag listener for all eight slots, so onClick tells them
 * apart by view id and onDrag by the view it is handed.
 */
public class Collage_8_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request codes for the per-slot gallery picks are 1, 512, 111, 112, 113, 114, 115 and 116 for
     * slots 1 to 8; slot 3's code is declared further down. They differ from each other and from
     * SELECT_URI (20) and REQUEST_CHANGE (200), so onActivityResult can tell every result apart by
     * its code alone.
     */
    private static int RESULT_LOAD_IMAGE=1;
    private int RESULT_LOAD_IMAGE2=512;
    private int RESULT_LOAD_IMAGE4=112;
    private int RESULT_LOAD_IMAGE5=113;
    private int RESULT_LOAD_IMAGE6=114;
    private int RESULT_LOAD_IMAGE7=115;
    private int RESULT_LOAD_IMAGE8=116;
    /**
     * These flags turn true once a slot has been tapped and has either opened the gallery or shown
     * the dialog. Later taps on that slot go straight to the dialog. They become false again only
     * when that slot's gallery pick is cancelled, or on any drop.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    private boolean btn5click=false;
    private boolean btn6click=false;
    private boolean btn7click=false;
    private boolean btn8click=false;
    /**
     * Request code for the editing screen started from the dialog; only its RESULT_OK result is
     * handled, in the switch at the end of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for the dialog's change-image pick. One code serves all eight slots, so the btn
     * flags below choose the slot that gets the result.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Background image behind the collage; setIvBackground replaces it.
     */
    ImageView ivBackground;
    /**
     * Container whose margins setOuterMargin changes; its layout params are cast to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Mark the most recently tapped slot: each onClick case sets its own flag and clears the other
     * seven, so at most one is true. onActivityResult reads them to place a REQUEST_CHANGE image
     * and clears the one it used.
     */
    boolean btn1=false;
    boolean btn2=false;
    boolean btn3=false;
    boolean btn4=false;
    boolean btn5=false;
    boolean btn6=false;
    boolean btn7=false;
    boolean btn8=false;

    /**
     * URIs returned by a gallery or change pick for slots 1 to 8, null until such a pick and set
     * back to null by every drop. onClick reaches its gallery-or-dialog choice only while the
     * slot's field is null; if the field is set and the click flag is false, a tap only records
     * ImgID and the btn flags.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,selectedImage5,selectedImage6,selectedImage7,selectedImage8;
    /**
     * The eight slots, bound in bindView. Their tags hold each slot's image as either a String or
     * a Uri, and the code reads them only through toString(), so both forms behave the same.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    /**
     * Inflated layout, kept so bindView can look up the child views in it.
     */
    private View rootview;
    private int RESULT_LOAD_IMAGE3=111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing true would make the inflater attach it as well.
        rootview = inflater.inflate(R.layout.fragment_collage_8_4, container, false);
        // Must follow the inflate, since bindView finds every view through rootview.
        bindView();
        return rootview;
    }

    /**
     * Only calls through to the superclass; slots are filled when the view is built in bindView,
     * not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Looks up the container, the background and the slots, makes a dragTouchListener each slot's
     * long-press handler and the fragment its tap and drop handler, then fills the slots from the
     * static editimage strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById( R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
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
        // Every tag starts as the empty string, so later getTag().toString() calls never meet
        // null, and an empty tag is what marks an empty slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");

        // Restores slot 1 from the string left by an earlier pick, edit or drop; equalsIgnoreCase
        // needs editimage to be non-null. The tag is set too, so the first tap on the slot opens
        // the dialog rather than the gallery.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
        // Slots 2 to 8 follow the same rule with editimage2 to editimage8.
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
        }
        if(!ImageEditingActivity.editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
        }
        if(!ImageEditingActivity.editimage7.equalsIgnoreCase("")){
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
        }
        if(!ImageEditingActivity.editimage8.equalsIgnoreCase("")){
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
        }
    }
    /**
     * Takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Puts half of progress on each side of the container, so opposite sides add up to progress.
     * For example 30 gives 15 on every side, and 31 also gives 15 because integer division
     * truncates.
     */
    public void setOuterMargin(int progress) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        // Setting the params again makes the view lay itself out with the new margins; changing
        // the object alone would not trigger a new layout.
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }
    /**
     * Passes progress unchanged to every slot; TouchImageView decides how it becomes spacing.
     */
    public void setInnerMargin(int progress) {
        iv_Image1.setInnerMargin(progress);
        iv_Image2.setInnerMargin(progress);
        iv_Image3.setInnerMargin(progress);
        iv_Image4.setInnerMargin(progress);
        iv_Image5.setInnerMargin(progress);
        iv_Image6.setInnerMargin(progress);
        iv_Image7.setInnerMargin(progress);
        iv_Image8.setInnerMargin(progress);
    }

    /**
     * Turns every slot by the same number of degrees, using the size of progress only, so -20 and
     * 20 both give a 20-degree turn.
     */
    public void setRotation(int progress) {
        int marg=Math.abs(progress);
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
     * A quarter of progress, truncated, becomes every slot's corner radius: 40 gives 10, and 0 to
     * 3 all give 0.
     */
    public void setCorners(int progress) {
        int progress2 = progress/4;
        iv_Image1.setCORNER_RADIUS(progress2);
        iv_Image2.setCORNER_RADIUS(progress2);
        iv_Image3.setCORNER_RADIUS(progress2);
        iv_Image4.setCORNER_RADIUS(progress2);
        iv_Image5.setCORNER_RADIUS(progress2);
        iv_Image6.setCORNER_RADIUS(progress2);
        iv_Image7.setCORNER_RADIUS(progress2);
        iv_Image8.setCORNER_RADIUS(progress2);
    }
    /**
     * Shared tap handler for the eight slots. Each case writes its slot number to
     * ImageEditingActivity.ImgID, which the dialog's edit choice reads, and leaves its own btn
     * flag as the only one set, which a change result reads. The first tap on an empty slot opens
     * the gallery, and the first tap on a slot that shows an image opens the dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                // When the flag is set, the dialog opens without checking selectedImage or the
                // tag.
                if(btn1click==true){
                    opendialog();
                }else {
                    // With no URI picked here, the tag decides. An empty tag means nothing is
                    // shown, so the gallery opens; any other tag means the slot already shows an
                    // image, from bindView, an edit or a drop, so the dialog opens.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        }else {
                            opendialog();
                        }
                        // Set in both branches. A cancelled gallery pick clears it in
                        // onActivityResult, while a completed pick leaves it set, so later taps
                        // open the dialog.
                        btn1click=true;
                    }
                }
                break;

            // Slots 2 to 8 repeat slot 1's flow but build the gallery intent inline with their own
            // request codes instead of calling openGallery.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                if (btn2click==true) {
                    opendialog();
                }else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // ACTION_PICK on the external images collection asks a picker app for
                            // one image; the chosen item's content URI comes back as the result's
                            // data.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;

            // Slot 3 uses RESULT_LOAD_IMAGE3 (111).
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
                if (btn3click==true) {
                    opendialog();
                }else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;

            // Slot 4 uses RESULT_LOAD_IMAGE4 (112).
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
                if (btn4click==true) {
                    opendialog();
                }else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;

            // Slot 5 uses RESULT_LOAD_IMAGE5 (113).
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
                if (btn5click==true) {
                    opendialog();
                }else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }else {
                            opendialog();
                        }
                        btn5click = true;
                    }
                }
                break;

            // Slot 6 uses RESULT_LOAD_IMAGE6 (114).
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
                if (btn6click==true) {
                    opendialog();
                }else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }else {
                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
            // Slot 7 uses RESULT_LOAD_IMAGE7 (115).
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
                if (btn7click==true) {
                    opendialog();
                }else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }else{
                            opendialog();
                        }
                        btn7click = true;
                    }
                }
                break;
            // Slot 8 uses RESULT_LOAD_IMAGE8 (116).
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
                if (btn8click==true) {
                    opendialog();
                }else {
                    if (selectedImage8 == null) {
                        if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        }else{
                            opendialog();
                        }
                        btn8click = true;
                    }
                }
                break;
            // Any other view id set to this listener is ignored.
            default:
                break;
        }
    }

    /**
     * Builds and shows the dialog with the change, edit and cancel choices. The slot is not fixed
     * when the dialog opens: the edit choice reads ImgID when tapped, and a change result is
     * placed by the btn flags.
     */
    private void opendialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // Change starts a fresh gallery pick under REQUEST_CHANGE. onActivityResult picks the slot
        // from the btn flags, or from ImgID when all of them are false.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Edit hands the slot's tag to NewEditActivity through the static fields SelectedImg and
        // selectedUri. On return, the SELECT_URI case uses SelectedImg to find the slot that gets
        // the edited image.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ImgID outside 1 to 8 launches nothing, but isChanged is still cleared and the
                // dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==3){
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==4){
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==5){
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==6){
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==7){
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==8){
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Runs as soon as the launch call returns, before the editing screen has started,
                // so isChanged begins each edit as false. A SELECT_URI result is applied only if
                // isChanged is true again when the result arrives.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The window attributes are changed after show(). copyFrom keeps every other attribute of
        // the window, so only the size changes: full width, height wrapped to the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Sends results by request code: the eight gallery codes, REQUEST_CHANGE and SELECT_URI. Each
     * image handled here is applied in three places kept in step: the slot's view through
     * ImageEditingActivity.loadImage, the slot's tag, and the matching static editimage string
     * that bindView reads when the view is rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed pick for slot 1, where data carries the chosen URI. The tag gets the Uri
        // object rather than a String, which works because tags are read only through toString().
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null){
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            this.iv_Image1.setTag(selectedImage);

        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            this.iv_Image2.setTag(selectedImage2);

        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            this.iv_Image3.setTag(selectedImage3);

        }else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            this.iv_Image4.setTag(selectedImage4);

        }else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            this.iv_Image5.setTag(selectedImage5);

        }else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
            this.iv_Image6.setTag(selectedImage6);

        }else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID=7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
            this.iv_Image7.setTag(selectedImage7);

        }else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && data != null){
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID=8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
            this.iv_Image8.setTag(selectedImage8);

        }
        // A cancelled pick clears the slot's click flag, so the next tap makes the
        // gallery-or-dialog choice again instead of going straight to the dialog.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED){
            btn1click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED){
            btn5click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED){
            btn6click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED){
            btn7click=false;
        }
        if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED){
            btn8click=false;
        }
        // All eight slots share the single REQUEST_CHANGE code, so the target slot is taken from
        // the btn1..btn8 flags. They are checked in order from 1 to 8, and the first one that is
        // true receives the image. That flag is then cleared; if no flag is set, the slot that
        // ImgID names receives it.
        if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK){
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
            if (btn1==true){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                this.iv_Image1.setTag(selectedImage);
                // After this, all eight flags are false, so a change result that arrives without a
                // new tap falls back to ImgID.
                btn1=false;
            }else if(btn2==true){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                this.iv_Image2.setTag(selectedImage2);
                btn2=false;
            }else if(btn3==true) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                this.iv_Image3.setTag(selectedImage3);
                btn3=false;
            }else if(btn4==true) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                this.iv_Image4.setTag(selectedImage4);
                btn4=false;
            }else if(btn5==true) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                this.iv_Image5.setTag(selectedImage5);
                btn5=false;
            }else if(btn6==true) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                this.iv_Image6.setTag(selectedImage6);
                btn6=false;
            }else if(btn7==true) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                this.iv_Image7.setTag(selectedImage7);
                btn7=false;
            }else if(btn8==true) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
                this.iv_Image8.setTag(selectedImage8);
                btn8=false;
            }
        }else if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case SELECT_URI:
                    // isChanged was cleared before the editor started, so a result that leaves it
                    // false leaves the slot unchanged.
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg names the slot the edit began from. The string in
                        // selectedUri is loaded into that slot and stored as its tag and its
                        // editimage string, and then SelectedImg is emptied. The slot's
                        // selectedImage field is not changed here.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            this.iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            this.iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            this.iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            this.iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            this.iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            this.iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            this.iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 = "";
                            ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                            this.iv_Image8.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage8 = "";
                            ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Cleared after any applied result, whether or not SelectedImg matched a
                        // slot.
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }
    }

    /**
     * Every slot is a drop target. Returning true for every event, ACTION_DRAG_STARTED included,
     * keeps the view receiving the rest of the drag so that it gets ACTION_DROP; only the drop
     * does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView dropTarget = (ImageView) view;
                // The local state is the PassObject set by dragTouchListener. A drag from another
                // app carries none, and its drop is ignored.
                PassObject passObject = (PassObject) dragEvent.getLocalState();
                if (passObject == null) {
                    break;
                }
                // The view that started the drag, as stored by dragTouchListener; the cast holds
                // because every slot is an ImageView.
                ImageView dragSource = (ImageView) passObject.view;
                // The source's drawable is kept in a local before the source is overwritten, so
                // the two images trade places.
                Drawable dragSourceDrawable = dragSource.getDrawable();
                dragSource.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(dragSourceDrawable);
                // Relies on every slot tag being non-null, which bindView sets up. Dropping a slot
                // onto itself only clears the click flags and selectedImage fields.
                String temp = view.getTag().toString();
                view.setTag(dragSource.getTag());
                dragSource.setTag(temp);
                // All eight statics are rewritten from the tags, not only the two that moved, so
                // bindView rebuilds the swapped layout. After a swap, the source view's tag is
                // always a String, even if it held a Uri before.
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
                // Nulling these makes onClick go by the tags, which moved with the images, rather
                // than by a URI that may now belong to another slot.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = null;
                break;
            default:
                break;
        }
        // The return value tells the drag framework the event was consumed, for drops and every
        // other event alike.
        return true;
    }
    /**
     * Long-press handler for every slot. It starts a drag whose local state is a PassObject naming
     * the pressed view; the empty ClipData carries nothing, because onDrag works only from the
     * local state. Returning true consumes the long press, so releasing the finger does not also
     * count as a tap.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObject = new PassObject(v);
            // Flags of 0 request no special drag behaviour, so no data is offered to other apps.
            v.startDrag(data, shadowBuilder, passObject, 0);

            return true;
        }
    }

    /**
     * Holder for the drag source view, passed as the drag's local state and read back in onDrag.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Gallery pick for slot 1 only; its result arrives under RESULT_LOAD_IMAGE (1).
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
