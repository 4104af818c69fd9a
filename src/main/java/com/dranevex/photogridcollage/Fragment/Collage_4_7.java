/*
 * Shows a collage of four photo slots that the user fills from the gallery, rearranges by
 * long-press dragging, and sends to an editor. Each slot's image URI string lives in the static
 * ImageEditingActivity fields editimage to editimage4, so bindView reloads the slots when the
 * fragment's view is rebuilt. A tap either opens the gallery or a change/edit dialog, and ImgID,
 * the btn flags, SelectedImg and selectedUri carry the tapped slot through to onActivityResult,
 * which loads the returned image into that slot. The styling setters apply one value to all four
 * slots and need onCreateView to have bound the views first.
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
 * Collage layout
 */

public class Collage_4_7 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity. Its result is acted on only when it comes back RESULT_OK
     * and ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;

    /**
     * Gallery request code for slot 1. The six request codes (1, 512, 111, 112, 200 and 20) all
     * differ, which is how onActivityResult tells which slot and which action a result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    /**
     * These hold the last URI picked from the gallery for slots 1 to 4; a drop clears them. While
     * one is null, a click on its slot still decides between the gallery and the dialog.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private View rootview;
    /**
     * Once a slot's click flag is set, the next click on that slot goes straight to the
     * change/edit dialog. The flag is cleared again when its gallery pick is cancelled, and by
     * any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE=200;
    /**
     * These record which slot the change/edit dialog was last opened from. A REQUEST_CHANGE result
     * goes to the first set flag, in the order 1 to 4.
     */
    boolean btn1=false,btn2=false,btn3=false,btn4=false;
    private int RESULT_LOAD_IMAGE3=111;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_7, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each slot gets three listeners: a long click starts a drag, a click picks or edits, and the
     * drag listener takes drops. Clipping to the outline is what lets the rounded corners from
     * setCorners show.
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

        // An empty tag marks a slot with no image. onClick, opendialog and onDrag all call
        // getTag().toString(), so every slot must hold a non-null tag from here on.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Each static string must be non-null here, because equalsIgnoreCase is called on it. A
        // non-empty value restores that slot's image and tag after the view is recreated.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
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
    }

    /**
     * Replaces the background image with the drawable resource whose id is passed in.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the value goes on each side, so two neighbouring edges add up to the full value. For
     * example, 20 gives 10 on each side, and 5 gives 2 through integer division. The cast needs
     * the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * The value goes unchanged to every TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * Only the magnitude is used, so -15 and 15 both rotate every slot by 15.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The radius passed to the slots is a quarter of the input: 40 gives 10, and any value from 0
     * to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same pattern. It records the slot in ImgID and the btn flags.
        // Then it either goes straight to the dialog, or decides between the gallery and the
        // dialog by the slot's tag, and sets the click flag.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is set before anything else, because both the dialog's edit action and the
                // REQUEST_CHANGE fallback read it.
                ImageEditingActivity.ImgID=1;
                btn1 = true;
                btn2=false;
                btn3=false;
                if(btn1click){
                    opendialog();
                    break;
                }
                // When the slot is empty, its tag is "" and the gallery opens. Otherwise the image
                // came from bindView or a drop, and the dialog offers change or edit. In both
                // cases the click flag is set, so later taps go straight to the dialog.
                if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                }

                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                    break;
                }
                if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // This is the same pick as openGallery, but with slot 2's own request
                        // code, so the result lands in slot 2.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID =3;
                // Tapping slot 3 clears btn1 and btn2. If btn4 is still set from an earlier tap on
                // slot 4, the btn3 check comes first in onActivityResult, so slot 3 still wins.
                btn2=false;
                btn1 = false;
                btn3 = true;
                if(btn3click){

                    opendialog();
                    break;
                }

                if(selectedImage3==null){
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click=true;
                }
                break;

            case R.id.iv_Image4:
                ImageEditingActivity.ImgID =4;
                // Slot 4 is the only case that sets btn4. It clears the other three so that the
                // REQUEST_CHANGE chain reaches the btn4 branch.
                btn2=false;
                btn1 = false;
                btn3 = false;
                btn4=true;
                if(btn4click){

                    opendialog();
                    break;
                }

                if(selectedImage4==null){
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click=true;
                }
                break;
        }
    }

    /**
     * Offers three actions for the slot held in ImgID: pick a replacement, open the editor, or
     * cancel.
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
                // All slots share REQUEST_CHANGE. The result finds its slot through the btn flags,
                // or through ImgID if those flags are gone.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets its input through static fields instead of intent extras:
                // SelectedImg names the slot, and selectedUri holds the slot's tag string.
                if (ImageEditingActivity.ImgID==1){
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                else if (ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==3){
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==4){
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // The editor only runs after this handler returns, so isChanged starts out false
                // for it. The SELECT_URI result reloads a slot only if isChanged has become true
                // by then.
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
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The layout params start as a copy of the window's current attributes, so only the width
        // and height change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched in order: a per-slot gallery pick that succeeded, then a per-slot
        // pick that was cancelled, then a change pick, then the editor.
        super.onActivityResult(requestCode, resultCode, data);

        // data must be non-null because getData() supplies the URI. The tag holds the Uri object,
        // and its toString() gives the same text stored in editimage.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID =1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID =2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID =3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID =4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click=false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click=false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click=false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click=false;
        }else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // The first flag that is set wins. For example, after tapping slot 2 and choosing
            // "change", btn2 is true and btn1 is false, so the picked URI replaces slot 2's image,
            // tag and editimage2.
            if (btn1){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID =1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                // The flag is cleared once it has been used, so a later result cannot land in this
                // slot unless the slot is tapped again.
                btn1=false;
            }
            else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID =2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID =3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
            else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID =4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // SELECT_URI is the only code handled here. A RESULT_OK with any other unmatched code
            // is ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // The slot is named by SelectedImg, and the image comes from selectedUri as it
                    // stands when the editor returns. If isChanged is false, the slot keeps its
                    // current image.
                    if (ImageEditingActivity.isChanged){
                        if (ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            // SelectedImg is cleared so that a later editor result cannot reload
                            // this slot by mistake.
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event returns true, including ACTION_DRAG_STARTED. That keeps every slot receiving
        // events for the drag, so any slot can accept the drop.
        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view travels as local state rather than in the ClipData. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // For example, when slot 1 is dragged onto slot 3, slot 3 shows slot 1's old
                // picture and slot 1 shows slot 3's. Dropping a slot onto itself swaps it with
                // itself, which changes nothing.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The target's tag is read through toString(), because a tag can be a Uri after a
                // gallery pick or a String after bindView or an earlier swap.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four statics are rewritten from the tags, so a later bindView restores the
                // slots in their swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;


            // This has no break and falls through to the default case, so the end of a drag
            // changes nothing.
            case DragEvent.ACTION_DRAG_ENDED:


            default:
                break;
        }
        return true;
    }

    /**
     * Launches the gallery picker for slot 1. Its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press on a slot starts a drag of that slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip holds only empty text. The source view travels as local state instead, and
            // onDrag reads it back to perform the swap.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 start a plain drag inside this window. Returning true consumes the long
            // press.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged slot view from onLongClick to the drop target's onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
