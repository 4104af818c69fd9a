/*
 * Shows a four-cell photo collage and fills each cell from the gallery, or from image strings kept
 * in static fields of ImageEditingActivity that outlive this fragment. A tap either opens a
 * gallery picker with that cell's own request code, or opens a dialog to change or edit the image.
 * onActivityResult routes each result back to its cell by request code, loads it with
 * ImageEditingActivity.loadImage, and records it in three places: the cell's tag, the static
 * editimage field and the selectedImage field. A long press starts a drag, and dropping one cell
 * on another swaps their pictures. The public setters change background, margins, rotation and
 * corners of all cells, and need onCreateView to have run first, since bindView assigns the views
 * they use.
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

public class Collage_4_20 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request codes for the four gallery picks, one per cell; with REQUEST_CHANGE and SELECT_URI
     * they are all distinct, so onActivityResult can tell from the code alone which cell a pick
     * was for.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Per-cell flag: true once a cell has handled its first tap, after which every tap opens the
     * dialog instead of checking whether the cell is empty.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3, iv_Image4;
    LinearLayout fl_Container_Fragment;
    private View rootview;
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the cell whose dialog started a REQUEST_CHANGE pick, so the returned image goes to
     * that cell.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    public static final int SELECT_URI = 20;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URIs of gallery picks made in this fragment instance; null until a pick returns, and nulled
     * again by any drop.
     */
    public Uri selectedImage = null, selectedImage2 = null, selectedImage3 = null, selectedImage4 = null;

    public TouchImageView iv_Image1;


    /**
     * Inflates the collage layout and wires the cells before returning the root, so the setters
     * below can be called once this has run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_4_20, container, false);

        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each cell is a drag source (long click), a tap target and a drop target, and is clipped to
     * its outline so the corner radius shows.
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

        // An empty tag marks an empty cell; onClick compares the tag with "" to choose between
        // opening the gallery and opening the dialog.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");


        // Restores images held in the static fields, so a recreated fragment shows the same
        // pictures; each editimage field must be non-null here, since equalsIgnoreCase is called
        // on it.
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


    /**
     * this method is used to set Collage Background
     *
     * @param backgroundId
     */
    public void setIvBackground(int backgroundId) {
        // Replaces the picture behind the cells with the given drawable resource.
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * this method is used to set Collage Outer Margin
     *
     * @param margin
     */
    public void setOuterMargin(int margin) {
        // The cast needs the container's parent to be a FrameLayout, or it throws
        // ClassCastException. Half the margin goes on each side; integer division makes 15 give 7
        // per side.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * this method is used to set Collage Inner Margin
     *
     * @param margin
     */
    public void setInnerMargin(int margin) {
        // Passes the same value unchanged to all four cells.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);

    }

    /**
     * this method is used to set Collage images Rotation
     *
     * @param rotation
     */
    public void setRotation(int rotation) {
        // The sign is dropped, so -30 and 30 both turn each cell 30 degrees clockwise about its
        // own centre.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * this method is used to set Collage images Corner Radious
     *
     * @param radious
     */
    public void setCorners(int radious) {
        // The slider value is divided by four with integer division, so 50 gives a radius of 12
        // and values below 4 give 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // Each case first stores the cell number in the static ImgID, which the dialog's edit
        // action and the REQUEST_CHANGE fallback read to know which cell was tapped.
        switch (view.getId()) {
            case R.id.iv_Image1:

                ImageEditingActivity.ImgID = 1;

                // btn1 to btn4 route the REQUEST_CHANGE result. Every cell sets them on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;

                // The first tap on an empty cell opens the gallery. The first tap on a filled cell
                // opens the dialog. After that btn1click stays true and every tap opens the
                // dialog, until a cancelled pick or a drop clears it.
                if (btn1click) {
                    opendialog();
                } else {
                    // A tap with btn1click false and selectedImage already set falls through and
                    // does nothing.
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
                            // Cells 2 to 4 build the pick intent inline rather than calling
                            // openGallery, each with its own request code so the result reaches
                            // the right cell.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }

                break;
            case R.id.iv_Image4:

                ImageEditingActivity.ImgID = 4;

                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

    private void opendialog() {
        // Builds a title-less dialog with three actions: pick a new image, edit the current one,
        // or cancel.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // This result comes back as REQUEST_CHANGE and is routed by the btn flags, or by
                // ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ImgID picks which cell's tag becomes the static selectedUri for the editor;
                // SelectedImg ("img1" to "img4") tells the SELECT_URI result which cell to
                // refresh.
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
                } else if (ImageEditingActivity.ImgID == 4) {

                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Runs before the editor returns, since startActivityForResult does not block; the
                // SELECT_URI result only reloads a cell if the editor set isChanged to true in the
                // meantime.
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

        dialog.show();
        // Stretches the shown dialog's window to full screen width while keeping its height fitted
        // to its content.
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

        // Branch order matters: successful gallery picks first, then cancelled picks, then
        // REQUEST_CHANGE, and finally any other OK result, of which only SELECT_URI is acted on.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The picked URI is stored as a Uri in the field and the tag and as a String in the
            // static field; each later reader calls toString on the tag, so both forms work.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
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
            // At most one flagged cell takes the image, checked from 1 to 4, and its flag is
            // cleared so a later REQUEST_CHANGE result is not routed by a stale flag.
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

            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;

            }
        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case SELECT_URI:

                    // The editor result applies only when isChanged is set; the target cell's
                    // view, tag and static field all take the edited URI.
                    if (ImageEditingActivity.isChanged) {

                        if (ImageEditingActivity.SelectedImg.equals("img1")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg and, below, isChanged keeps a later SELECT_URI
                            // result from reapplying this edit.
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
                        }

                        ImageEditingActivity.isChanged = false;

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Class for long click listener of images
     * attach this listener to any imageview to perform drag and drop operation
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        /**
         * this method is to perform operation on long click items
         *
         * @param view onClick view
         * @return boolean true/false
         */
        @Override
        public boolean onLongClick(View view) {
            // The clip data is a placeholder label and text, both empty.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The source view travels as drag local state rather than in the ClipData, which can
            // therefore stay empty. A drag from another app carries no local state, and its drop
            // is ignored.
            PassObject passObj = new PassObject(view);
            // Flags 0 make this a local drag only. Returning true consumes the long press, so the
            // cell's click listener does not also fire.
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * This class is to pass view in construnctor
     * for drag and drop operation
     */
    class PassObject {
        /**
         * The cell the drag started from, read back in onDrag on drop.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * This method is used to perform drag-drop operation on two images
     *
     * @param v     onDraged view
     * @param event current event object
     * @return boolean true
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, ACTION_DRAG_STARTED included, is what keeps each cell
        // registered to receive the later ACTION_DROP.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v; // the drop target
                PassObject passObj = (PassObject) event.getLocalState(); // the drag source
                if (passObj == null) {
                    break;
                }

                // The cells swap both the drawable and the tag, so a later edit or change acts on
                // the image now shown. The static editimage fields follow the tags; the
                // selectedImage fields and click flags are cleared.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Worked case: cell 1 tagged A and cell 3 tagged B; dragging cell 3 onto cell 1
                // leaves cell 1 tagged B and cell 3 tagged A, so editimage becomes B and
                // editimage3 becomes A. Dropping a cell on itself swaps it with itself and changes
                // no image.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Only cell 1 uses this helper; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
