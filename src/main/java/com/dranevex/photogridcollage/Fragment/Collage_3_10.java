/*
 * Shows a collage of three image slots and lets the user fill, replace, edit and swap their
 * images. bindView wires each slot and reloads its image from the static editimage, editimage2 and
 * editimage3 strings on ImageEditingActivity. Every path that changes a slot writes those strings
 * back, so a rebuilt fragment shows the same pictures. A tap opens either the system picker or a
 * dialog, and the results come back through onActivityResult, routed by request code and, for a
 * change, by the btn flags or ImgID. A long press starts a drag, and onDrag swaps image and tag
 * between the source and the target. The public setters restyle all three slots at once.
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
 * The fragment is the click and drag listener for all three slots. onClick tells them apart by
 * view id, and onDrag works on whatever view it is handed.
 */
public class Collage_3_10 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the first pick into slot 2. onActivityResult tells it apart from the other
     * codes (1, 111, 200 and 20), so all five must stay distinct.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * While true, a tap on slot 1 goes straight to the dialog. btn2click and btn3click play the
     * same role for slots 2 and 3.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    /**
     * Request code for the dialog's change-image pick, which serves whichever slot is marked by
     * the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Uri from the last pick into slot 2. It is null until a pick and again after any drop.
     */
    public Uri selectedImage2;
    public Uri selectedImage3;
    /**
     * Parent of the slots; setOuterMargin changes its margins.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    private View rootview;
    /**
     * Request code for slot 1's first pick. It is static, unlike the other pick codes, but has the
     * same role.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for NewEditActivity, which is started from the dialog's Edit action.
     */
    public static final int SELECT_URI = 20;
    public Uri selectedImage;
    /**
     * Marks the slot whose tap opened the dialog, so a REQUEST_CHANGE result lands there. onClick
     * leaves only one of the three true, and the result clears that one.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_10, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Must run before any setter or tap, since they all use the fields it fills. Each slot gets
     * the same long-click, click and drag listeners and is clipped to its view outline.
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
        // Tags start as "" so the toString() calls in onClick and onDrag always find a tag. A
        // saved image then replaces the "" in its own slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        // Only an empty saved string leaves a slot blank. Any other saved text is loaded back, so
        // after a swap, slot 1 shows what slot 2 had before.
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
    }

    /**
     * backgroundId is a drawable resource id, shown in ivBackground.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Halves the margin with integer division and applies it to each side, so 20 gives 10 and 15
     * gives 7. The cast holds only while fl_Container_Fragment sits in a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Passes the same value to all three slots unchanged; TouchImageView decides how to apply it.
     */
    public void setInnerMargin(int margin) {

        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    /**
     * Only the magnitude is used, so -15 and 15 both give 15 to each slot.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);

    }

    /**
     * A quarter of the input becomes each slot's corner radius, so 40 gives 10 and 3 gives 0 by
     * integer division.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // ImgID is set first on every path, because the dialog's Edit action reads it to choose
        // the slot. btnNclick is set once the picker or dialog has been opened. It is cleared only
        // when that picker is cancelled or on a drop.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // On any tap after the picker or dialog has been opened once, the tap goes to the
                // dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    // On a first tap, an empty tag opens the gallery, while a tag restored by
                    // bindView or left by a drop opens the dialog instead.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        btn1click = true;
                    }
                }
                break;
            // Same flow as slot 1, except that the picker is started inline with
            // RESULT_LOAD_IMAGE2 rather than through openGallery.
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
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            // Same flow as slot 1, with the picker started inline under RESULT_LOAD_IMAGE3.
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
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;

        }
    }

    /**
     * Three-action dialog for the slot chosen by the tap: change the image, open the editor, or
     * close. It relies on onClick having set ImgID and the btn flags just before it is called.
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
                // The result comes back as REQUEST_CHANGE. It is routed by the btn1..btn3 flags,
                // or by ImgID if none is set.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // The slot's tag is passed on as selectedUri text, and SelectedImg records the slot, so
        // the SELECT_URI result knows where to load the edited image. If ImgID is outside 1 to 3,
        // nothing is started, but isChanged is still cleared and the dialog still closes.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor has run, so the SELECT_URI branch reloads a slot only
                // if isChanged is true again when the result comes back.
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
        // Copies the shown window's attributes so that only the size changes: full width, and a
        // height that fits the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            // The Uri is kept in selectedImage, saved as text in editimage for a rebuild, loaded
            // into the view, and stored as the tag that onClick and the dialog read.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object here, while the edit and drop paths store strings.
            // Every reader calls toString(), so both forms work.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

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
            // Only one flag is honoured, checked in slot order 1, 2, 3, and it is cleared after
            // use so the next change needs a fresh tap.
            if (btn1) {

                // Unlike the first-pick branches, this branch does not check data for null before
                // reading the Uri.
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

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        // With SelectedImg empty or unknown, no slot changes, but isChanged is
                        // still reset.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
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
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view arrives as local state, not through ClipData. A drag from
                // another app has none, and its drop is ignored. Dropping a slot onto itself swaps
                // it with itself and leaves it unchanged.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Example: dragging slot 1 onto slot 3 gives slot 3 the old slot 1 picture and
                // tag, and gives slot 1 the old slot 3 picture and tag.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read before the next line overwrites it, so both tags
                // survive the swap.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All three strings are rewritten from the tags, not just the two swapped slots,
                // so bindView rebuilds the collage in the swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
        }
        return true;
    }

    /**
     * Starts the drag on a long press. The ClipData is empty, and the source view travels as local
     * state instead. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Empty label and text, since the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }

    }

    /**
     * Wraps the dragged view as drag local state; onDrag unwraps it and casts it back to
     * ImageView, so only image views should be wrapped.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * First pick for slot 1. Its result arrives in onActivityResult under RESULT_LOAD_IMAGE, or
     * clears btn1click if the user cancels.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);


    }
}
