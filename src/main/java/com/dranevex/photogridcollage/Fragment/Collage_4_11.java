/*
 * Inflates a four-cell photo collage and lets the user fill, replace, edit and swap the image in
 * each cell. Each cell is a TouchImageView that keeps its image URI as its view tag, and the same
 * URI strings are copied into the static editimage fields on ImageEditingActivity, which bindView
 * reads to reload the cells. A tap either launches the gallery picker or opens a
 * change/edit/cancel dialog. Results come back through onActivityResult, which branches on request
 * code, loads the image and updates both the tag and the shared field. A long press drags a cell,
 * and dropping it on another cell swaps their drawables and tags.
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
 * Serves as the click and drag listener for all four cells, and its public setters apply one
 * styling value to every cell at once.
 */
public class Collage_4_11 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor screen opened from the dialog's edit option. Its result is
     * handled in the final RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for the cell-1 gallery pick started by openGallery. The codes 1, 512, 111, 112,
     * 200 and 20 are all distinct, so onActivityResult can tell each launch apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * The URI from the last successful gallery pick for each cell. It is null until a pick returns
     * and is reset to null after a drop, and onClick only opens the picker or the dialog on a
     * first tap while the matching field is null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set once a cell has had its first tap, so later taps go straight to the dialog. A cancelled
     * pick or any drop sets it back to false.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    private int REQUEST_CHANGE = 200;

    /**
     * Records which cell the dialog was opened for, so the REQUEST_CHANGE result knows which cell
     * to replace. The flag is cleared once that result has been applied.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because a fragment returns its view and the framework attaches it
        // to the container.
        rootview = inflater.inflate(R.layout.fragment_collage_4_11, container, false);
        // Must run after rootview is assigned, because every lookup in bindView searches inside
        // it.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the four cells, wires the same listeners onto each, and restores any image already
     * recorded in the shared static URI strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the image content follows the shape of the cell.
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

        // An empty tag marks an empty cell. onClick and onDrag call getTag().toString(), so every
        // cell needs a non-null tag before it can be tapped or dropped on.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // A non-empty shared string names an image chosen earlier. Restoring it here lets a
        // recreated fragment show the same collage while those static fields still hold their
        // values.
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
     * The cast requires the container's parent to use FrameLayout params. Each side gets half the
     * value with integer division, so 20 gives 10 px per side and 15 gives 7.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to each cell. How it is drawn is left to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * Math.abs makes the sign irrelevant: -30 and 30 both rotate every cell by 30 degrees, so no
     * cell is ever rotated counter-clockwise.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * Uses a quarter of the input with integer division, so 40 gives a radius of 10 and any value
     * from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Writes the tapped cell's number into ImgID before anything else, because the dialog's edit
     * option reads ImgID. On a first tap, an empty cell opens the gallery and a filled cell opens
     * the dialog. If a URI was already picked for the cell while its click flag is false, the tap
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // After the first tap has set btn1click, every later tap opens the dialog, whether
                // or not the cell holds an image yet.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set right after the picker or dialog is launched. A cancelled pick
                        // clears it again in onActivityResult, so the next tap on a still-empty
                        // cell reopens the picker.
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

                            // Builds the same picker intent as openGallery but with the cell-2
                            // request code, so the result lands in the cell-2 branch.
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

    /**
     * Builds a borderless dialog whose three options are change image, edit and cancel. Every
     * option dismisses the dialog after acting.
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
                // REQUEST_CHANGE carries no cell number. onActivityResult uses the btn flags set
                // in onClick, or ImgID if none is set, to find the target cell.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID selects the cell. SelectedImg and selectedUri pass the cell name and its
                // current URI to NewEditActivity through static fields, and the SELECT_URI result
                // reads SelectedImg back to know which cell to refresh.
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
                // Cleared before the editor runs, so the SELECT_URI result is applied only if
                // something sets the flag to true while the editor is open.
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

        // Copies the current window attributes and changes only the size, so the dialog spans the
        // full screen width and its height follows its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The request code picks the branch: a successful pick for one cell, a cancelled pick for one
     * cell, a replacement from the dialog, or a result from the editor. A result that matches none
     * of these is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on data guards the getData() call that follows.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                // The tag holds a Uri object here but a String elsewhere. Every reader calls
                // toString(), so both forms work.
                iv_Image1.setTag(selectedImage);

            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);

            }
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);

            }
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);

            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            {
                // A cancel only resets the click flag and leaves the tag and the shared URI
                // unchanged.
                btn1click = false;
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            {
                btn2click = false;

            }
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            {
                btn3click = false;
            }
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            {
                btn4click = false;
            }
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Only the first flag that is set is served, in the order 1 to 4, and it is then
            // cleared, so a later change result needs a new tap to find its target.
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
                    // The edited URI goes into both the cell tag and the shared field. SelectedImg
                    // and isChanged are then reset, so a repeated result does not update a cell
                    // again.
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

            }
        }
    }

    /**
     * Returns true for every drag action, which keeps each cell registered for the whole drag so
     * it receives ACTION_DROP. All other actions are ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in onLongClick. If a drag carries no
                // local state, the drop changes nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Dropping a cell on itself swaps it with itself, so its drawable and tag stay the
                // same.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four tags are copied back into the shared fields, not only the two that
                // moved, so the static strings always match the cells after a drop.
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
     * Opens the system picker for external image content with the cell-1 request code.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press starts a drag carrying the pressed view. The ClipData is empty because onDrag
     * reads only the local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);

            // Flags of 0 request an ordinary drag, and the PassObject is handed to onDrag as the
            // local state.
            v.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can find the source cell whose drawable and tag it swaps.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
