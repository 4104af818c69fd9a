/*
 * Runs a four-cell photo collage screen. Each cell is a zoomable image view that the user fills
 * from the gallery, re-picks or sends to an editing screen, and cells swap images by long-press
 * drag. Slot contents live in ImageEditingActivity's static fields editimage to editimage4,
 * alongside each view's tag. bindView reads those fields to restore the cells, and each pick, edit
 * result and drop writes them back. A tap records the cell in ImgID and the btn flags, then starts
 * a gallery pick with a per-cell request code or opens a dialog; onActivityResult routes each
 * result back to its cell by request code and those flags.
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
 * Acts as the click and drag listener for all four cells, so onClick tells them apart by view id
 * and onDrag by the view passed in.
 */
public class Collage_4_6 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Gallery request codes for cells 1 to 4 (1, 512, 111 and 112 across these fields) differ from
     * each other and from REQUEST_CHANGE and SELECT_URI, which lets onActivityResult tell the
     * results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set once a tap on a cell has started a pick or opened the dialog, so later taps open the
     * dialog; a cancelled pick clears that cell's flag and a drop clears all four.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    private View rootview;
    /**
     * Request code for the dialog's change-image pick; it names no cell, so the btn flags supply
     * the target.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the cell last tapped and are read only when a REQUEST_CHANGE result arrives; the
     * matching flag is cleared once that result is applied.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    public TouchImageView iv_Image1;
    private int RESULT_LOAD_IMAGE3 = 111;
    LinearLayout fl_Container_Fragment;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    ImageView ivBackground;
    /**
     * Uris returned by the latest gallery pick for each cell; a drop sets all four back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Request code for NewEditActivity, whose result is read from ImageEditingActivity's static
     * fields rather than from the returned Intent.
     */
    public final static int SELECT_URI = 20;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching because the returned view is added by the fragment machinery;
        // rootview must be set before bindView looks up the cells.
        rootview = inflater.inflate(R.layout.fragment_collage_4_6, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the background, the container and the four cells. It gives each cell a long-press
     * drag starter, the tap handler and the drop handler, then restores any images the shared
     * static fields still hold.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline so an image does not spill past the cell's shape.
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
        // Empty tags mark empty cells, and onClick and onDrag call getTag().toString(), so every
        // cell needs a tag before any tap or drop.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // A non-empty static field means the slot was filled earlier, so a rebuilt fragment shows
        // the same image; the tag is restored too, so taps and drops treat the cell as filled.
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
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Each side gets half the value, so 20 gives 10 on all four sides, and integer division makes
     * 5 give 2. The cast needs the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Passes the same value to all four cells; TouchImageView decides how it is applied.
     */
    public void setInnerMargin(int margin) {

        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);

    }


    /**
     * Uses the absolute value, so -15 and 15 both turn each cell 15 degrees clockwise, and each
     * cell turns about its own pivot rather than the grid turning as a whole.
     */
    public void setRotation(int rotation) {

        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * Takes a quarter with integer division: 40 gives 10, and any value from 0 to 3 gives 0.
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
        // Each case first stores the cell number in the shared ImgID, so the dialog's edit option
        // knows which cell is meant.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;

                // For every cell the REQUEST_CHANGE target flags are set on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // For an empty cell 1, the first tap finds btn1click false, selectedImage null and
                // an empty tag. The gallery opens and btn1click becomes true at once, before any
                // result, so a second tap opens the dialog. A cancelled pick resets btn1click, and
                // the next tap opens the gallery again.
                if (btn1click){
                    opendialog();
                }else {
                    if (selectedImage == null) {
                        // A non-empty tag means the cell was filled from the restored static
                        // fields or by a drop, so the dialog is offered instead of the gallery.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        btn1click = true;
                    }
                }


                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;

                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click){
                     opendialog();
                }else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same pick as openGallery, but with this cell's own request code so
                            // the result lands in cell 2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i,
                                    RESULT_LOAD_IMAGE2);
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
                if (btn3click){
                    opendialog();
                }else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i,
                                    RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;

            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;

                // Taps on cells 1 to 3 leave btn4 untouched, so it can stay true. The
                // REQUEST_CHANGE chain checks btn1 to btn3 before btn4, so a later tap on another
                // cell still takes precedence.
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click){
                    opendialog();
                }else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }

                        btn4click = true;
                    }
                }
                break;
        }
    }

    /**
     * Shows a three-option dialog for the cell named by ImgID: pick a replacement, open the
     * editor, or cancel. Both launches come back through onActivityResult, with REQUEST_CHANGE or
     * SELECT_URI.
     */
    private void opendialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage =
                dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // onActivityResult finds the target through the btn flags, or through ImgID if the
                // flags were all cleared.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the cell's current tag string through the static selectedUri and labels
                // the cell in SelectedImg, which the SELECT_URI branch matches to choose the cell
                // to reload. If ImgID is not a cell number from 1 to 4, nothing launches and the
                // dialog just closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg="img2";

                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg="img3";

                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg="img4";

                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared after the launch call because the editor runs only after this handler
                // returns; the SELECT_URI branch reloads a cell only if isChanged is true when the
                // result arrives.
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
        // Applied after show(), copying the existing window attributes so that only the size
        // changes: full width and content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


    }
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        // Branches are tested in order: pick successes, pick cancellations, the change-image
        // result, then any other OK result, where only SELECT_URI is handled. A cancelled change
        // or edit matches no branch and changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick writes the Uri to the field, the static slot string and the tag, so
        // later taps, drops and a rebuilt fragment all see the new image.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Tested in cell order, so if more than one flag is set the lowest-numbered cell takes
            // the image; that cell's flag is then cleared.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:
                    // The editor reports through statics: isChanged says a new image exists,
                    // SelectedImg names the cell set in opendialog, and selectedUri holds its
                    // location. Here the tag is stored as a String while picks store a Uri; every
                    // reader calls toString, so both forms work.
                    if (ImageEditingActivity.isChanged) {

                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing the label stops a later SELECT_URI result from reloading
                            // this cell again.
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }


                        ImageEditingActivity.isChanged = false;
                    }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener. It carries the
                // source view, since a drag only hands the target its own view. A drag from
                // another app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }

                // Dragging cell 1 (tag A) onto cell 3 (tag C) gives cell 3 the drawable and tag of
                // A, and cell 1 those of C.
                ImageView Oldview = (ImageView) passObj.view;

                // Drawables are swapped in place, so nothing is reloaded from storage.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                //swap tags

                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static strings are rebuilt from the tags, so after the swap above
                // editimage holds C and editimage3 holds A.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
            // ACTION_DROP falls through to here, which only breaks, so the swap runs once per
            // drop. Dropping a cell on itself swaps it with itself and keeps its image.
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag on long-press. The clip data is an empty placeholder because onDrag reads only
     * the local state. Returning true consumes the long press, so the cell's click handler does
     * not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags of 0 keep the drag within this app's windows.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the source cell as the drag's local state, so onDrag can reach the view the drag
     * started from.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Gallery pick for cell 1 only; cells 2 to 4 build the same intent inline with their own
     * request codes.
     */
    private void openGallery(){
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }



}
