/*
 * Shows a nine-slot photo collage in which each slot is a TouchImageView that can be filled from a
 * gallery pick, changed or edited through a small dialog, or swapped with another slot by a
 * long-press drag. Each slot's content is kept in three places that must stay in step: the view's
 * tag ("" when empty, otherwise a Uri or URI string), the slot's selectedImage field, and a static
 * editimage string on ImageEditingActivity that bindView reads back when the view is rebuilt. A
 * tap goes through onClick, which records the slot in ImageEditingActivity.ImgID and the btn flags
 * and then starts a pick with the slot's own request code or opens opendialog. onActivityResult
 * maps each returning request code back to a slot. The setters for background, margins, rotation
 * and corners apply one value to the whole grid and need onCreateView to have run first, since
 * they use the views bindView looks up.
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
 * Serves as the single click listener and the single drag listener for all nine slots, so onClick
 * and onDrag tell slots apart by view id or by the view passed in.
 */
public class Collage_9_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener{
    /**
     * Inflated once in onCreateView; bindView finds every child view through it.
     */
    private View rootview;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so in the
     * inflated layout its parent must be a FrameLayout or that cast throws.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2,iv_Image3,iv_Image4,iv_Image5,iv_Image6,iv_Image7,iv_Image8,iv_Image9;
    /**
     * Request code for slot 1's gallery pick, used by openGallery.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request codes for the gallery picks of slots 2 to 9. Each one must differ from the others
     * and from REQUEST_CHANGE and SELECT_URI, because onActivityResult chooses the slot by request
     * code alone.
     */
    private int RESULT_LOAD_IMAGE2 = 512 ;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114 ;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    private int RESULT_LOAD_IMAGE9 = 117;
    /**
     * Set on a slot's first tap once it has started a pick or opened the dialog; while true, every
     * later tap on that slot opens the dialog directly. A cancelled pick clears the slot's flag,
     * and a drop clears all nine.
     */
    private boolean btn1click=false,btn2click=false,btn3click=false,btn4click=false,
            btn5click=false,btn6click=false,btn7click=false,btn8click=false,btn9click=false;
    /**
     * Uri last returned by the gallery for each slot, cleared by a drop. A
     * slot's first-tap path runs only while its value is still null.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,
            selectedImage5,selectedImage6,selectedImage7,selectedImage8,selectedImage9;
    /**
     * One shared request code for the dialog's change action on every slot. The slot that takes
     * the result is found from the btn flags, not from the code.
     */
    private int REQUEST_CHANGE=200;
    /**
     * After each tap exactly one of these is true: the one for the tapped slot. A REQUEST_CHANGE
     * result goes to that slot and then clears its flag.
     */
    boolean btn1=false,btn2=false,btn3=false,btn4=false,btn5=false,btn6=false,
            btn7=false,btn8=false,btn9=false;
    /**
     * Request code for the editor launched from the dialog. Its result is read from static fields
     * on ImageEditingActivity, not from the returned Intent.
     */
    public static final int SELECT_URI = 20;
    /**
     * Builds the view and binds all slots before returning. The setter methods dereference the
     * fields bound here, so they must not be called before this runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_9_8, container, false);

        bindView();

        return rootview;
    }

    /**
     * Only delegates to super; slots are restored only in bindView, so returning to this fragment
     * does not reload them.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For each slot it binds the view, wires the long-press, tap and drag listeners, and then sets
     * the tags before any images are restored. The order matters: tags are reset to "" first and
     * then overwritten from the static editimage strings, so a slot with no saved image still has
     * a non-null tag.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own dragTouchListener. A long press starts a drag, a plain tap
        // reaches onClick, and a drop onto any slot reaches onDrag. setClipToOutline limits each
        // view's drawing to its outline.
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
        iv_Image7=rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);
        iv_Image8 = rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);
        iv_Image9 =rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnLongClickListener(new dragTouchListener());
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);
        iv_Image9.setClipToOutline(true);

        // An empty-string tag is how onClick recognises an empty slot. It also keeps the
        // getTag().toString() calls in onClick, opendialog and onDrag from meeting null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // A non-empty static string means an earlier pick, edit or drop filled this slot, so it is
        // restored both as the tag and as the shown image. The tag here is a String, while a
        // gallery result stores a Uri; every reader calls toString, so either form works.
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
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
        }
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")){
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
        }
        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")){
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
        }
        if (!ImageEditingActivity.editimage9.equalsIgnoreCase("")){
            iv_Image9.setTag(ImageEditingActivity.editimage9);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
        }
    }

    /**
     * Draws the given drawable resource behind the whole grid.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly on all four sides using integer division. For example, 20 gives 10
     * pixels per side, and 21 also gives 10.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Passes the value unchanged to every slot; how it is applied inside each view is up to
     * TouchImageView.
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
     * Uses the absolute value, so -15 and 15 both turn every slot 15 degrees clockwise. Each view
     * turns about its own pivot, and the grid container itself is not rotated.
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
     * Each slot gets a quarter of the input, using integer division. For example, 40 gives a
     * radius of 10 and 3 gives 0.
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
        iv_Image9.setCORNER_RADIUS(cornerRadius);

    }

    /**
     * Every slot runs the same steps. It sets ImgID and its own btn flag. If its click flag is
     * already set, it opens the dialog. Otherwise, if its selectedImage is null, it starts a pick
     * when the tag is empty or opens the dialog when it is not, and then sets its click flag. If
     * the click flag is false but selectedImage is non-null, the tap does nothing. Example: on the
     * first tap of an empty slot 3 the gallery opens with code 111; a cancel clears btn3click, so
     * the next tap opens the gallery again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static, so it outlives this call and this view. The dialog's edit
                // action and the REQUEST_CHANGE fallback read it to find the slot.
                ImageEditingActivity.ImgID=1;
                // Every slot marks itself as the dialog target on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn1click) {
                    opendialog();
                }else {
                    // A slot whose tag came from bindView's restore has a null selectedImage, so a
                    // filled slot opens the dialog rather than the gallery on its first tap.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")){

                            // Slot 1's pick goes through openGallery with RESULT_LOAD_IMAGE; slots
                            // 2 to 9 build the same intent inline with their own codes.
                            openGallery();
                        }else {
                            opendialog();
                        }

                        // Set before the pick returns. Only a RESULT_CANCELED for this slot's code
                        // sets it back to false.
                        btn1click=true;
                    }
                }
                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                // The btnN flags are set on every tap, so the first-tap dialog below also targets
                // this slot.
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn2click) {
                    opendialog();
                }else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")){
                            // Builds the same image-pick intent as openGallery, but with slot 2's
                            // code, so the result lands in slot 2's branch of onActivityResult.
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

            // Slots 3 to 9 repeat slot 2's steps, each with its own ImgID, btn flag, click flag,
            // selectedImage field and request code.
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn3click) {
                    opendialog();
                }else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Slot 3's own code (RESULT_LOAD_IMAGE3) lets onActivityResult put the
                            // picked image in slot 3 and no other.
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
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn4click) {
                    opendialog();
                }else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")){

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else {
                            opendialog();
                        }

                        // Marked here even when the dialog opened instead of the gallery, so from
                        // now on this slot always goes straight to the dialog.
                        btn4click=true;
                    }
                }
                break;

            case R.id.iv_Image5:
                ImageEditingActivity.ImgID=5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn5click) {
                    opendialog();
                }else {
                    if (selectedImage5 == null) {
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

            case R.id.iv_Image6:
                ImageEditingActivity.ImgID=6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn6click) {
                    opendialog();
                }else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")){

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }else {
                            opendialog();
                        }

                        btn6click=true;
                    }
                }
                break;

            case R.id.iv_Image7:
                ImageEditingActivity.ImgID=7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                btn8 = false;
                btn9 = false;
                // For a slot that was already handled once, the dialog is reopened without
                // checking selectedImage7 or the tag.
                if (btn7click) {
                    opendialog();
                }else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")){

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }else {
                            opendialog();
                        }

                        btn7click=true;
                    }
                }
                break;

            case R.id.iv_Image8:
                ImageEditingActivity.ImgID=8;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = true;
                btn9 = false;
                if (btn8click) {
                    opendialog();
                }else {
                    if (selectedImage8 == null) {
                        if (iv_Image8.getTag().toString().equalsIgnoreCase("")){

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        }else {
                            opendialog();
                        }

                        btn8click=true;
                    }
                }
                break;

            case R.id.iv_Image9:
                ImageEditingActivity.ImgID=9;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = true;
                if (btn9click) {
                    opendialog();
                }else {
                    if (selectedImage9 == null) {
                        if (iv_Image9.getTag().toString().equalsIgnoreCase("")){

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE9);
                        }else {
                            opendialog();
                        }

                        // As with the other slots, this holds until a cancelled pick for slot 9 or
                        // a drop resets it.
                        btn9click=true;
                    }
                }
                break;
            // Only the nine slots register this listener, so other ids should not arrive here; any
            // that do are ignored.
            default:
                break;
        }
    }

    /**
     * Builds a three-action dialog that does not carry a slot of its own. The change action uses
     * the btn flags, and the edit action uses ImgID, both set by the tap that opened the dialog.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage=dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit=dialog.findViewById(R.id.txtedit);
        TextView txtcancel=dialog.findViewById(R.id.txtcancel);
        // Starts a gallery pick with the shared REQUEST_CHANGE code and dismisses the dialog
        // straight away; the result arrives later in onActivityResult.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Copies the chosen slot's tag into the static selectedUri and names the slot in
        // SelectedImg as "img1" to "img9", then launches NewEditActivity. The SELECT_URI branch of
        // onActivityResult later uses those same statics to find where the edited image goes.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ImageEditingActivity.ImgID == 1){
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 2){
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 3){
                    // For slots 3 to 9, selectedUri is assigned directly; the tag string replaces
                    // any earlier value.
                    ImageEditingActivity.SelectedImg = "img3";

                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 4){
                    ImageEditingActivity.SelectedImg = "img4";

                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 5){
                    ImageEditingActivity.SelectedImg = "img5";

                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 6){
                    ImageEditingActivity.SelectedImg = "img6";

                    ImageEditingActivity.selectedUri=iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 7){
                    ImageEditingActivity.SelectedImg = "img7";

                    ImageEditingActivity.selectedUri=iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 8){
                    ImageEditingActivity.SelectedImg = "img8";

                    ImageEditingActivity.selectedUri=iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if(ImageEditingActivity.ImgID == 9){
                    ImageEditingActivity.SelectedImg = "img9";

                    ImageEditingActivity.selectedUri=iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                // Runs right after the editor is launched, before it returns. A SELECT_URI result
                // therefore updates a slot only if the editor sets isChanged to true again. If
                // ImgID is outside 1 to 9, no editor starts, but this line and the dismiss still
                // run.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        // Closing the dialog changes no state; the btn flags and ImgID set by the tap stay as they
        // were.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Copies the shown dialog window's attributes, then widens the window to the full width
        // while its height wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tested in order and the first match wins. A successful pick for slot N stores
     * the Uri in selectedImageN, sets ImgID to N, saves the string in the static editimageN so
     * bindView can restore it, shows the image, and sets the Uri as the tag. Cancelled picks only
     * clear that slot's click flag. Next comes the change result, and then the other RESULT_OK
     * results, of which only SELECT_URI is handled. A RESULT_OK pick with null data matches none
     * of the slot branches and has no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data.getData() carries the picked image's content Uri from the ACTION_PICK activity.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            // The tag holds the Uri object itself rather than its string; later readers call
            // toString on it.
            iv_Image1.setTag(selectedImage);

        }else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage2=data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);

        }else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage3=data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);

        }else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage4=data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);

        }else if(requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage5=data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5=selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);

        }else if(requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage6=data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);

        }else if(requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage7=data.getData();
            ImageEditingActivity.ImgID=7;
            ImageEditingActivity.editimage7=selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
            iv_Image7.setTag(selectedImage7);

        }else if(requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage8=data.getData();
            ImageEditingActivity.ImgID=8;
            ImageEditingActivity.editimage8=selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
            iv_Image8.setTag(selectedImage8);

        }else if(requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage9=data.getData();
            ImageEditingActivity.ImgID=9;
            ImageEditingActivity.editimage9=selectedImage9.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
            iv_Image9.setTag(selectedImage9);

        }else if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED){
            btn1click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED){
            btn5click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED){
            btn6click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED){
            btn7click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED){
            btn8click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_CANCELED){
            btn9click=false;

        }else if(requestCode  == REQUEST_CHANGE && resultCode == Activity.RESULT_OK){
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                // Example: with ImgID at 4, only btn4 becomes true, so the branch below that
                // matches is slot 4's.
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
            // Only one slot takes the new image. Its flag is cleared; a later REQUEST_CHANGE with
            // no flag set goes to the slot ImgID names.
            if (btn1){
                // Updates the same four places a first pick does: selectedImage, ImgID, the static
                // editimage string and the tag. It then clears the flag so a second change result
                // without a new tap falls back to ImgID.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }else if (btn2){
                selectedImage2=data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }else if (btn3){
                selectedImage3=data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }else if (btn4){
                selectedImage4=data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }else if (btn5){
                selectedImage5=data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5=selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5=false;
            }else if (btn6){
                selectedImage6=data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6=selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6=false;
            }else if (btn7){
                selectedImage7=data.getData();
                ImageEditingActivity.ImgID=7;
                ImageEditingActivity.editimage7=selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage7.toString(),iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7=false;
            }else if (btn8){
                selectedImage8=data.getData();
                ImageEditingActivity.ImgID=8;
                ImageEditingActivity.editimage8=selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage8.toString(),iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8=false;
            }else if (btn9){
                selectedImage9=data.getData();
                ImageEditingActivity.ImgID=9;
                ImageEditingActivity.editimage9=selectedImage9.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage9.toString(),iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9=false;
            }
        }else if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case SELECT_URI:
                    // isChanged true means the editor produced a new image at the static
                    // selectedUri. SelectedImg names the slot to update, and both statics are
                    // cleared after use so the same result cannot be applied twice. selectedImageN
                    // is not touched, so the slot's tap behaviour stays the same.
                    if(ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Here the tag becomes the selectedUri string itself, which keeps the
                            // edited image's location for the next edit or drop.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img9")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage9 = "";
                            ImageEditingActivity.editimage9 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }
    }

    /**
     * Every slot uses this handler. It returns true for every event, including
     * ACTION_DRAG_STARTED, which is how each slot asks to keep receiving events for the drag and
     * so be able to take a drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view arrives through the drag's local state, which only exists for
                // drags started in this app, as dragTouchListener does. A drop from another app
                // has none and is ignored.
                PassObject passObj = (PassObject)event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Swaps the drawables through a temporary so neither is lost. Dropping a slot on
                // itself swaps it with itself, which leaves the image unchanged but still runs the
                // resets below.
                ImageView Oldview = (ImageView)passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags are swapped the same way so each slot's tag still names the image it
                // now shows. Because bindView gave every tag a value, toString never meets null
                // here.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine statics are rewritten from the tags, not only the two that changed, so
                // bindView restores the swapped layout. An empty slot writes "".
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
                // With every selectedImage null, the next tap on any slot checks its tag again: a
                // filled slot opens the dialog and an empty one opens the gallery.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        // Returning true for every event keeps the slot receiving drag events.
        return true;
    }

    /**
     * Starts a drag with an empty ClipData, because the source view travels as local state in a
     * PassObject rather than in the clip. The drag shadow is drawn from the pressed view, and 0
     * passes no drag flags. Returning true consumes the long press, so it does not also count as a
     * tap.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj,0);
            return true; }
    }

    /**
     * Wraps the view a drag started from so onDrag can read it back from event.getLocalState().
     */
    class PassObject {
        // The view that's being dragged
        View view;

        PassObject(View v) {
            view = v;
        }
    }
    /**
     * Starts the image picker on the device's external image store for slot 1, so the result
     * returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery(){
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
