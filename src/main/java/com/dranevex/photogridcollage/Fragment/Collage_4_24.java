/*
 * Runs a four-slot photo collage screen in which each slot is a TouchImageView whose tag holds the
 * text of its image's uri. Static fields on ImageEditingActivity mirror that state: editimage to
 * editimage4, ImgID, SelectedImg, selectedUri and isChanged. A tap opens the system image picker
 * for a slot with no image, or a change/edit/cancel dialog for a filled or already tapped slot.
 * Every picker or editor result comes back through onActivityResult and is routed by request code
 * or static state to one slot. A long press starts a drag, and a drop on another slot swaps the
 * two images and tags. Public setters apply background, margins, rotation and corner radius.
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
 * Acts as the click and drag listener for all four slots itself, so onClick tells them apart by
 * view id and onDrag by the view it is handed.
 */
public class Collage_4_24 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Records which slot last opened the dialog. The REQUEST_CHANGE branch of onActivityResult
     * uses the first true flag, checked in order 1 to 4, to pick the slot that takes the new
     * image, then clears that flag.
     */
    boolean btn1,btn2,btn3,btn4;
    private View rootview;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setOuterMargin, so this
     * container's parent in the layout has to be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    ImageView ivBackground;
    /**
     * Once a slot's flag is true, tapping that slot opens the dialog instead of the gallery. The
     * flag goes back to false when that slot's gallery pick is cancelled, and on any drop.
     */
    private boolean btn1click = false,btn2click=false,btn3click=false,btn4click=false;


    /**
     * Request code for the edit screen. Its result is handled only in the last branch of
     * onActivityResult, after no earlier branch has matched.
     */
    public static final int SELECT_URI = 20;
    /**
     * Holds the uri of the last successful picker result for slot 1, and the next three do the
     * same for slots 2 to 4. While one is non-null and its click flag is false, a tap on that slot
     * does nothing; a drop resets all four to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * Request codes must stay distinct so onActivityResult can tell results apart: 1, 512, 111 and
     * 112 are the picks for slots 1 to 4, 200 is a change from the dialog and 20 is the edit
     * screen.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int REQUEST_CHANGE = 200;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_28, container, false);
        // The view fields are first assigned here, so the public setters below work only after the
        // view has been created.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the four slots identically: a long press starts a drag, a tap goes to onClick, a drop
     * goes to onDrag, and clipToOutline makes each view clip its content to its outline. It then
     * restores saved images.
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
        // Tags are set to empty strings first so that later getTag().toString() calls never meet
        // null, and an empty tag means the slot has no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        // Reloads any image the static fields still hold, as when the fragment's view is built
        // again. The four fields must be non-null, since equalsIgnoreCase is called on them.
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
    }
    public void setIvBackground(int backgroundId) {
        // Replaces the collage background with the given drawable resource.
        ivBackground.setImageResource(backgroundId);
    }
    /**
     * Applies half of the value to each side using integer division. For example, margin 20 gives
     * 10 on all four edges and margin 5 gives 2. Setting the params again makes the container lay
     * out with the new margins.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams)fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    public void setInnerMargin(int margin) {
        // The same inner margin goes to every slot.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }
    /**
     * Only the magnitude is used, so -30 and 30 both give each slot a rotation of 30 and a
     * negative value never turns the slots the other way.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }
    /**
     * Divides by four with integer division before passing the result to every slot: 40 gives 10,
     * 7 gives 1, and any value from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }
    @Override
    public void onClick(View view) {
        // Each case stores the tapped slot in ImgID for the dialog's edit action and sets that
        // slot's btn flag for a REQUEST_CHANGE result, then chooses between the picker and the
        // dialog.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // Once the click flag is set, the dialog opens without looking at the tag or the
                // picked uri.
                if (btn1click == true){
                    opendialog();
                } else if (selectedImage == null) {
                    // With no click flag and no picked uri, an empty tag means no image yet, so a
                    // new one is picked. A non-empty tag came from restored static state or a
                    // drop, so the dialog is offered instead.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set whether the gallery or the dialog was opened. Later taps then go
                    // straight to the dialog until a cancelled pick or a drop clears it.
                    btn1click = true;

                }
                break;
            // Works like slot 1, but builds the picker intent inline with slot 2's request code.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2=true;
                btn1=false;
                btn3=false;
                if (btn2click == true){
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                               MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;

                }
                break;
            // Works like slot 1, using slot 3's flags, uri and request code.
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2=false;
                btn1=false;
                btn3=true;
                if (btn3click == true){
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;

                }
                break;
            // Works like slot 1, using slot 4's flags, uri and request code; this case is also the
            // one that sets btn4.
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                if (btn4click == true){
                    opendialog();
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
        }
    }

    /**
     * The dialog takes no slot argument, so its actions depend on state left by the tap: the
     * change action on the btn flags and ImgID, and the edit action on ImgID alone.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back as REQUEST_CHANGE. The btn flags then decide which slot it
                // replaces, or ImgID does if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Passes the tapped slot's image to NewEditActivity through static fields: SelectedImg
        // names the slot as img1 to img4, and selectedUri is that slot's tag text. The SELECT_URI
        // branch of onActivityResult reads both back.
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else {
                    if (ImageEditingActivity.ImgID == 2) {
                        ImageEditingActivity.SelectedImg = "img2";
                        ImageEditingActivity.selectedUri = "";
                        ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                        Intent i = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(i, SELECT_URI);

                    } else {
                        if (ImageEditingActivity.ImgID == 3) {
                            ImageEditingActivity.SelectedImg = "img3";
                            ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                            Intent i = new Intent(getActivity(), NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);


                        } else {
                            if (ImageEditingActivity.ImgID == 4) {
                                ImageEditingActivity.SelectedImg = "img4";
                                ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                                Intent i = new Intent(getActivity(), NewEditActivity.class);
                                startActivityForResult(i, SELECT_URI);


                            }
                        }
                    }
                }
                // isChanged is cleared before any result can return, so the SELECT_URI branch
                // reloads a slot only if the flag is true again by then. If ImgID is not 1 to 4,
                // nothing launches and the dialog simply closes.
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
        // After show(), widens the dialog window to full width with its height wrapping the
        // content; copyFrom keeps the window's other current attributes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A single else-if chain checks pick successes, then pick cancellations, then change
        // results, then edit results, and only the first matching branch runs.
        super.onActivityResult(requestCode, resultCode, data);
        // When an Image is picked
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // Get the Image from data
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // The uri is stored both in the static field, so bindView can restore it after a
            // rebuild, and as the view's tag, which the tap, edit and drag code read.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            // The tag is a Uri object here but a String elsewhere. Every reader calls toString on
            // it, so both forms yield the same text.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 =selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick clears the slot's click flag, so the next tap goes back to the uri
            // and tag checks in onClick.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Only the first true flag is used, checked in order 1 to 4. That flag is cleared
            // after the image loads, so a later change result does not reuse it.
            if (btn1==true){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage ="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            } else if (btn2==true){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            } else if (btn3==true){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            } else if (btn4==true){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
        }else if (resultCode == Activity.RESULT_OK) {
            // This branch is reached only for request codes not matched above, and SELECT_URI is
            // the only one it handles.
            switch (requestCode) {
                case SELECT_URI:
                    // The slot is reloaded only if isChanged has turned true since the edit action
                    // cleared it. selectedUri then holds the image to show, and SelectedImg
                    // chooses which slot receives it.
                    if (ImageEditingActivity.isChanged == true) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage  = "";
                            ImageEditingActivity.editimage  = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means none of these branches can match again
                            // until the edit action sets it anew.
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 ="";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 ="";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // isChanged is reset whether or not SelectedImg matched a slot.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

            }

        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work. Every event, including ACTION_DRAG_STARTED, returns
        // true, and a view has to accept that starting event to receive the later drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in onLongClick. It names the slot
                // being dragged. A drag from another app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Oldview is the drag source and v is the drop target. Dropping a slot onto itself
                // swaps the view with itself, which leaves its image and tag unchanged.
                ImageView Oldview = (ImageView) passObj.view;

               Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables, so each slot's uri keeps matching the
                // image it shows. For example, dragging slot 1 (tag A) onto slot 3 (tag C) leaves
                // slot 1 with C and slot 3 with A.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static fields are rewritten from the tags so that bindView restores the
                // swapped order after a rebuild.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;
        }
        return true;
    }
    private void openGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Launching the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press on any slot starts a drag whose shadow is that view. The clip data is an empty
     * plain-text item because the drop handler reads only the local state. Returning true consumes
     * the long press.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }
    /**
     * Carries the source view from onLongClick to onDrag as the drag's local state, where the drop
     * handler casts it to ImageView.
     */
    class PassObject {
        View view;
        PassObject(View v) {
            view = v;
        }
    }
}
