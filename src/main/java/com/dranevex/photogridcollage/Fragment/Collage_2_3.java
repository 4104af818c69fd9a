/*
 * Shows two photo slots in a collage and lets the user fill each one from the gallery, replace or
 * edit it through a small dialog, and swap the two by dragging one onto the other. Taps go to the
 * gallery or to the dialog depending on per-slot flags. Every returning activity lands in
 * onActivityResult, which picks the slot from the request code or from ImageEditingActivity.ImgID.
 * Each slot's image URI is kept twice: as the view tag, where an empty string means an empty slot,
 * and in ImageEditingActivity.editimage or editimage2, which bindView reads back when the view is
 * rebuilt. The host changes background, margins, rotation and corners through the setters, which
 * dereference the views and so need onCreateView to have run first.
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

public class Collage_2_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * SELECT_URI, RESULT_LOAD_IMAGE, RESULT_LOAD_IMAGE2 and REQUEST_CHANGE are 20, 1, 512 and 200,
     * all distinct, so onActivityResult can tell each returning activity apart.
     */
    public static final int SELECT_URI = 20;
    private static int RESULT_LOAD_IMAGE = 1;
    public TouchImageView iv_Image1;
    /**
     * These hold the last gallery result for each slot; onClick takes the first-tap path only
     * while the slot's value is null, and a drop clears both.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * btn1click and btn2click send later taps on slot 1 or 2 to the dialog; they are cleared when
     * that slot's first gallery pick is cancelled and after any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * btn1 and btn2 mark which slot opened the dialog, so a REQUEST_CHANGE result knows where the
     * new picture goes; each tap sets one and clears the other.
     */
    boolean btn1 = false;
    boolean btn2 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_2_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the container, the background and both slots, and wires tap, long-press drag and drop
     * to each slot. It then restores any images saved in ImageEditingActivity, so a recreated
     * fragment shows the same pictures.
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
        // Tags start as empty strings, the marker onClick uses for an empty slot; the restore
        // below overwrites them only for slots that have a saved image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast requires the container's parent to be a FrameLayout.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // The margin is halved on each side, so 20 gives 10 on all four edges and 1 gives 0 by
        // integer division.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // Negative input is mirrored, so -15 and 15 both set 15 on both slots.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation((int) marg);
        iv_Image2.setRotation((int) marg);
    }

    public void setCorners(int radious) {
        // Integer division by 4: a value of 40 gives radius 10, and anything below 4 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is set first because the dialog's edit action and the REQUEST_CHANGE
                // handler both read it to find the slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // After the first tap, later taps go to the dialog. A cancelled gallery
                        // pick or a drop resets this flag.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;

                btn2 = true;
                btn1 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // This is the same pick as openGallery but with slot 2's request code,
                            // so the result loads into iv_Image2.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
        }
    }

    /**
     * Builds a new dialog on each call with three actions: pick a replacement (REQUEST_CHANGE),
     * open NewEditActivity on the current image (SELECT_URI), or close.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores which slot is edited and its URI in ImageEditingActivity's static fields,
                // which the SELECT_URI result branch reads back. With any other ImgID nothing is
                // launched.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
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
                }
                // The flag is cleared before the edit screen can return, so the SELECT_URI branch
                // reloads the slot only if the flag was set to true in between.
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

        // Runs after show() and copies the current window attributes, so only width and height
        // change: full width and height that fits the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tested in order and the first match wins, so the final RESULT_OK branch sees
     * only request codes not handled above, which here means SELECT_URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick stores the URI string in editimage so a rebuilt fragment restores it,
        // loads it, and tags the view with the Uri. Tags are always read through toString, so a
        // Uri and its string act the same.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
            }
            // For example, after tapping slot 2 and choosing to change the image, btn2 is true and
            // btn1 false, so the picked image replaces slot 2 and btn2 is cleared.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // The slot is reloaded only if isChanged was set during the edit. SelectedImg
                    // names the edited slot and is emptied afterwards, so a later result does not
                    // reuse it.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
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
        // Returns true for every event; Android needs true at drag start for this view to receive
        // later events such as the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view comes from the local state set in onLongClick; a drag from
                // another app has none and is ignored. Dropping a slot on itself keeps its image.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables so each slot's URI follows its
                // picture; the drawables move directly, without reloading.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Syncing the statics from the swapped tags keeps the swap when bindView restores
                // the slots after a rebuild.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = false;
                selectedImage = selectedImage2 = null;

                break;
        }
        return true;
    }

    /**
     * The result lands in the RESULT_LOAD_IMAGE branch of onActivityResult and fills slot 1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on a long press of either slot. Returning true consumes the press, so the
     * click listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public dragTouchListener() {
        }

        public boolean onLongClick(View view) {
            // The clip is empty because the source view travels in the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            // Flags 0 make an ordinary drag within this app; the PassObject becomes the local
            // state that onDrag reads.
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged view to onDrag through the drag's local state, which is only available
     * to views in this app.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
