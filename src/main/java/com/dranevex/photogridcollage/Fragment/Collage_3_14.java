/*
 * Shows a three-cell photo collage in which each cell can be filled from the gallery, edited in
 * NewEditActivity, or swapped with another cell by a long-press drag. Each cell's image is
 * recorded twice: as the view's tag and as a static string on ImageEditingActivity (editimage,
 * editimage2, editimage3). bindView reads those strings to refill the cells whenever the view is
 * rebuilt. A tap records the cell in ImageEditingActivity.ImgID and in local flags, then either
 * starts a gallery pick or shows a change/edit/cancel dialog. onActivityResult matches each
 * returning request code to the right cell. The background, margin, rotation and corner setters
 * restyle the collage and rely on onCreateView having bound the views first.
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
 * Serves as the click and drag listener for all three cells, so every handler must first work out
 * which cell it is dealing with.
 */
public class Collage_3_14 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for cell 1's first pick. The codes 1, 512, 111, 200 and 20 must stay distinct,
     * because onActivityResult tells results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Last gallery pick for cell 1. It stays null until a pick returns and is set back to null by
     * any drop; together with btn1click it decides what a tap does.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Becomes true once cell 1 has been tapped in this fragment instance, so the next tap opens
     * the dialog instead of the gallery.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    /**
     * Request code for a replacement picked through the dialog. Unlike the first-pick codes, it
     * does not say which cell the result is for.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Records which cell was tapped last, so that a REQUEST_CHANGE result lands in that cell. Each
     * tap sets one of these to true and the other two to false.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    /**
     * Request code for returning from NewEditActivity.
     */
    public static final int SELECT_URI = 20;
    public TouchImageView iv_Image1;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_14, container, false);
        // Must run after inflation, because bindView looks its views up in rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, wires the three cells identically, then refills them from the static
     * strings on ImageEditingActivity.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clipping to the outline lets the cell's outline shape, such as rounded corners, trim the
        // image.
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


        // An empty tag marks an empty cell. onClick reads the tag to choose between picking and
        // the dialog, and it calls toString on it, so the tag must not be null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");


        // A non-empty stored string means the cell held an image before this view was built, for
        // example before a rebuild, so the cell is reloaded and tagged again.
        if ((!ImageEditingActivity.editimage.equalsIgnoreCase(""))) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if ((!ImageEditingActivity.editimage2.equalsIgnoreCase(""))) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if ((!ImageEditingActivity.editimage3.equalsIgnoreCase(""))) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast requires the container to sit in a FrameLayout. Half the margin goes on each
        // side, so 20 gives 10 on every edge; integer division turns 5 into 2.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        // Every cell gets the same value, and TouchImageView decides how to apply it.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 give all three cells the same rotation.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Uses a quarter of the input with integer division: 40 gives 10 and 3 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is kept statically so the dialog's Edit button, and REQUEST_CHANGE
                // handling in a rebuilt fragment, can tell which cell was tapped.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                // On the first tap, an empty tag opens the gallery and a restored tag opens the
                // dialog.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {

                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }

                    // After the first pick, further taps on this cell go to the dialog. A
                    // cancelled pick resets this flag in onActivityResult; so does a drop.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {

                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // Does the same as openGallery, but with cell 2's request code so the
                        // result comes back to cell 2.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
        }
    }

    /**
     * Offers change, edit or cancel for the cell named by ImgID. A new Dialog is built on each
     * call.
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
            public void onClick(View view) {
                // A replacement pick comes back under REQUEST_CHANGE, and onActivityResult then
                // chooses the cell from the btn flags.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit hands the cell to NewEditActivity through the static SelectedImg and
                // selectedUri. selectedUri is the tag's string, which works whether the tag holds
                // a Uri or a String.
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
                // Cleared before the editor returns, so a SELECT_URI result changes a cell only if
                // the editor sets isChanged again.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The size change comes after show(); it makes the window full width and as tall as its
        // content.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Each first-pick result needs RESULT_OK and non-null data. A cancelled REQUEST_CHANGE or
        // SELECT_URI matches no branch and leaves every cell as it was.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // The string lets bindView restore the cell after a rebuild, while the tag holds the
            // Uri itself. Code reads tags only through toString, so both forms work.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage3 = data.getData();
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
                // For example, ImgID 3 makes only btn3 true.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // At most one btn flag is acted on. It is cleared afterwards, so a later
            // REQUEST_CHANGE result without a new tap goes to the cell ImgID names.
            if (btn1) {
                // The old image's stored string is overwritten, so a rebuild shows the
                // replacement.
                this.selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                this.selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                this.selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Example: Edit on cell 2 sets SelectedImg to "img2". If the editor sets
                    // isChanged and returns OK, cell 2 gets selectedUri and editimage2 is updated.
                    // SelectedImg and isChanged are then cleared, so a repeated result changes
                    // nothing.
                    if (ImageEditingActivity.isChanged) {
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
        // Only drops are acted on. Returning true for every event, including ACTION_DRAG_STARTED,
        // keeps each cell registered as a drop target for the rest of the drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their tags between the dragged view and the drop target.
                ImageView view = (ImageView) v;
                // The local state is the PassObject set by dragTouchListener. A drag from another
                // app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Example: dragging cell 1 onto cell 3 swaps their drawables and tags, so cell 3
                // shows the first image and carries its tag. Dropping a cell on itself swaps it
                // with itself, and only the resets below take effect.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read before setTag overwrites it, so the old value survives
                // the swap.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Keep the stored strings in step with the tags so bindView restores the swap.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
        }
        // Returning true on every event also reports each drop as handled.
        return true;
    }

    /**
     * Request code 1 marks the result as cell 1's pick.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long-press on any cell starts a drag that carries the cell itself as local state. Flags of
     * 0 keep the drag inside this app's window.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty, since onDrag reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long-press, so the cell's click handler does not also
            // run for the same touch.
            return true;
        }
    }

    /**
     * Wraps the drag's source view so onDrag can find the other side of the swap.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
