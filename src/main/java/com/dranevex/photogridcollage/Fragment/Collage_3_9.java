/*
 * Shows a three-image collage in which each slot is filled from the gallery, re-picked or opened
 * in an editor through a dialog, and swapped with another slot by a long-press drag. Each slot's
 * image is kept in two places: the view's tag, which is empty when the slot is unset, and a static
 * string on ImageEditingActivity (editimage, editimage2, editimage3). bindView reads those
 * statics, so a rebuilt fragment shows the same images. onClick records the tapped slot in
 * ImageEditingActivity.ImgID and the btn flags, and onActivityResult sends each request code's
 * result back to the matching slot. The layout setters apply margin, rotation, corner and
 * background values to the container or to all three images.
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

public class Collage_3_9 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor screen. Its result is handled in the final RESULT_OK branch of
     * onActivityResult, and only when ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    /**
     * Request code for the first pick into slot 1, sent by openGallery. All request codes here (1,
     * 512, 111, 200, 20) must stay distinct because onActivityResult tells results apart only by
     * them.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri picked for each slot since creation or the last drop. Null means this fragment has not
     * picked one, and the slot's tag then decides what a tap does.
     */
    public Uri selectedImage = null, selectedImage2 = null,selectedImage3 = null;
    public TouchImageView iv_Image1;
    ImageView ivBackground;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set once a slot's first tap has opened the picker or the dialog, so later taps go straight
     * to the dialog. A cancelled first pick or any drop clears it.
     */
    private boolean btn1click = false, btn2click = false,btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot the latest tap targeted; each tap sets one and clears the other two. The
     * REQUEST_CHANGE result reads it to know where the re-picked image goes, then clears it.
     */
    boolean btn1 = false, btn2 = false,btn3 = false;
    TouchImageView iv_Image2, iv_Image3;
    private int RESULT_LOAD_IMAGE3 = 111;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_9, container, false);

        // Must run after inflation, since every lookup goes through rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Gives all three slots the same long-click, click and drag listeners, so any slot can start a
     * drag or receive a drop.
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

        // Each tag starts as an empty string rather than null, because onClick and onDrag call
        // getTag().toString() on every slot and would throw on a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // A non-empty static means this slot had an image before the view was rebuilt, so it is
        // reloaded and its tag restored.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

        }

        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);

        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Casts the container's params to FrameLayout.LayoutParams, so the container's parent must be
     * a FrameLayout. Half the margin goes on each side with integer division: 20 gives 10 per
     * side, and 15 gives 7.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Each TouchImageView gets the same value unchanged.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    /**
     * Uses the absolute value, so -30 and 30 both turn every slot 30 degrees about its own pivot.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    /**
     * Integer division by four: 10 gives a radius of 2, and any value below 4 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_Image1:
                // ImgID is static, so the dialog's edit action and the REQUEST_CHANGE result can
                // still find the tapped slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // After the first tap, later taps open the change/edit dialog until a drop. A slot
                // that already has a tagged image also goes straight to the dialog.
                if (btn1click) {
                    opendialog();
                } else {

                    // On a fresh slot the tag decides: an empty tag opens the gallery for a first
                    // pick, and a restored or swapped image opens the change/edit dialog instead.
                    if (selectedImage == null) {

                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {

                            opendialog();
                        }


                        // Set before the picker returns. A cancelled pick resets it in
                        // onActivityResult, so the next tap opens the gallery again.
                        btn1click = true;
                    }

                }
                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else {

                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {

                            // The same gallery pick as openGallery, but with slot 2's request code
                            // so the result lands in slot 2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {

                            opendialog();
                        }
                        btn2click = true;
                    }

                }
                break;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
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
                }
                break;

            default:
                break;
        }
    }

    /**
     * The change action launches a gallery pick with REQUEST_CHANGE, whose result finds the slot
     * through the btn flags or ImgID. The edit action passes the slot name and its tag to
     * NewEditActivity through ImageEditingActivity statics.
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

                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    // Cleared and then overwritten at once with the slot's tag.
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Reset before the editor returns, so the SELECT_URI result reloads the slot only
                // if the editor sets isChanged to true.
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

        // The window attributes are changed after show(). MATCH_PARENT width stretches the dialog
        // across the screen, and its height fits its content.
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
        // Branches are tried in order. Successful first picks come first, then cancelled first
        // picks, then REQUEST_CHANGE, then any other RESULT_OK result, which covers the editor.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // The uri string goes into the static so bindView can restore it. The tag holds the
            // Uri itself, and every reader calls toString() on it.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data && null != data.getData()) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data && null != data.getData()) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // onClick leaves only one flag true, so this chain picks one slot. Clearing the flag
            // afterwards stops a later result from reusing the choice.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }

        }else if(resultCode == Activity.RESULT_OK){

            switch (requestCode) {
                // SelectedImg names the slot that was sent to the editor. It is cleared after the
                // reload so a later editor result cannot hit the same slot.
                case SELECT_URI:
                    if(ImageEditingActivity.isChanged){
                        if (ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg= "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Reset so the next editor result reloads only if the editor marks a
                        // change again.
                        ImageEditingActivity.isChanged = false;
                    }
            }
        }
    }

    /**
     * Returns true for every event, including the drag start, so each slot keeps receiving events
     * for the drag and gets the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                //handle the dragged view being dropped over a target view
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, which carries the source
                // view. A drag from another app has none, and its drop is ignored.
                PassObject passObj = (PassObject)event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // swap the images and their tags between source and target
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All three statics are reread from the tags because any two slots may have
                // swapped, which keeps what bindView restores matched to what is shown.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                // Clearing the picked uris and click flags means each slot's next tap is decided
                // by its tag alone.
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the first gallery pick for slot 1. The result returns as RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Starts a drag with empty clip data, and the source view travels as the drag's local state in
     * a PassObject. Returning true consumes the long press, so releasing the finger does not also
     * fire the click.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);

            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged source view to onDrag, where it becomes the other half of the swap.
     */
    class PassObject{
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
