/*
 * Runs a six-cell photo collage inside a fragment, where each cell is a TouchImageView that can be
 * filled from the gallery, replaced, sent to an editor, or swapped with another cell by long-press
 * dragging. Each cell's current picture is kept in two places that must stay in step: the view's
 * tag and a matching static editimage string on ImageEditingActivity, which bindView reads to
 * restore the cells when the view is rebuilt. Taps go through onClick, which records the cell in
 * ImageEditingActivity.ImgID and in the btn flags, then either starts a gallery pick with a
 * per-cell request code or shows opendialog. Every picker and editor result comes back through
 * onActivityResult, which finds the target cell from the request code, the btn flags, ImgID or
 * ImageEditingActivity.SelectedImg. The public setters apply background, margins, rotation and
 * corner radius to the container or to all six cells at once.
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
 * The fragment itself is the click and drag listener for every cell; long presses go to a separate
 * dragTouchListener instance per cell.
 */
public class Collage_6_9 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Gallery request code for cell 1 and the only static one; it is started from openGallery
     * rather than inline in onClick.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri picked for each cell from the gallery or the change dialog. It is null until then and
     * set back to null by every drop; onClick checks it only while the cell's click flag is clear.
     */
    public Uri selectedImage, selectedImage2, selectedImage3,
            selectedImage4, selectedImage5, selectedImage6;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * The six cells, in layout order. Each tag holds the cell's picture as a Uri or a String, and
     * every reader calls toString() on it, so both kinds work.
     */
    public TouchImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    private View rootview;
    /**
     * Gallery request codes for cells 2, 4, 5 and 6 (cell 3 uses RESULT_LOAD_IMAGE3 below). Each
     * must differ from every other code here, because onActivityResult tells the cells apart by
     * this value alone.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Becomes true once a cell's first tap has opened the gallery or the dialog; later taps then
     * go straight to the dialog. A cancelled gallery pick clears it, so the next tap opens the
     * gallery again. A drop clears it too.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    /**
     * A replacement picked from the dialog. Its result names no cell, so btn1 to btn6 (or ImgID
     * if none is set) tell onActivityResult which cell it is for.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * onClick sets exactly one of these to name the tapped cell; the REQUEST_CHANGE branch of
     * onActivityResult reads that flag and then clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;

    /**
     * Gallery request code for cell 3.
     */
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Request code for NewEditActivity, started from the dialog's edit option; the switch at the
     * end of onActivityResult handles its result.
     */
    public static final int SELECT_URI = 20;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the framework attaches the returned root; rootview
        // must be set before bindView looks views up in it.
        rootview = inflater.inflate(R.layout.fragment_collage_6_9, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after rootview is inflated and before any setter below, because those setters use
     * the fields assigned here. It wires all six cells the same way, then restores any picture
     * saved in ImageEditingActivity's static editimage fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);


        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap goes to onClick, and every cell is also a drop target
        // for onDrag. Clipping to the outline keeps the cell's drawing inside the view's outline.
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

        // Tags start as empty strings, so getTag().toString() in onClick, opendialog and onDrag
        // never meets a null tag. An empty tag marks a cell with no picture.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // Each editimage field must be non-null here because equalsIgnoreCase is called on it. A
        // non-empty value becomes the cell's tag and is loaded into the cell, so a recreated
        // fragment shows the same pictures as before.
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
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }


    }


    /**
     * Shows a drawable resource behind the grid of cells.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {

        // Assumes the container's parent is a FrameLayout; with any other parent, this cast throws
        // ClassCastException.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment
                .getLayoutParams();

        // Half the value goes on each side, using integer division: a margin of 10 gives 5 on all
        // four sides, and a margin of 7 gives 3.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);

        // Setting the params back is what makes the view lay out again with the new margins.
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Passes the same value unchanged to each of the six cells.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);


    }

    public void setRotation(int rotation) {
        // Negative input is turned positive, so -15 and 15 both give every cell a rotation of 15.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Each cell gets a quarter of the input, using integer division: 20 gives 5, and any value
        // from 0 to 3 gives 0.
        int i2 = radious / 4;

        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
        iv_Image3.setCORNER_RADIUS(i2);
        iv_Image4.setCORNER_RADIUS(i2);
        iv_Image5.setCORNER_RADIUS(i2);
        iv_Image6.setCORNER_RADIUS(i2);
    }

    @Override
    public void onClick(View view) {
        // Every case first stores the tapped cell in ImgID and makes its btn flag the only one
        // set, so the dialog and onActivityResult can tell which cell to update.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                // Second and later taps on this cell skip the gallery and open the dialog, until a
                // cancel or a drop clears btn1click.
                if (btn1click) {
                    opendialog();
                    return;
                }
                // Applies only while no Uri has been picked for this cell since the last drop. An
                // empty tag opens the gallery; a preloaded image opens the dialog. If a Uri is
                // already held and the flag is clear, the tap only sets ImgID.
                if (selectedImage == null) {
                    // An empty tag means no picture has been restored, picked or dropped into this
                    // cell.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {

                        // The picked image returns to onActivityResult under RESULT_LOAD_IMAGE.
                        openGallery();
                    } else {
                        opendialog();

                    }
                    // Set on both paths, so the next tap opens the dialog even if this dialog was
                    // closed with cancel.
                    btn1click = true;

                }
                break;
            // Cells 2 to 6 repeat cell 1's flow, but each starts the gallery inline with its own
            // request code, which is how onActivityResult tells their picks apart.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn2click) {
                    opendialog();

                    return;
                }
                if (selectedImage2 == null) {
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
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;

                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn3click) {
                    opendialog();


                    return;
                }
                if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();

                    }
                    btn3click = true;
                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;

                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                if (btn4click) {
                    opendialog();


                    return;
                }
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
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;

                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                if (btn5click) {

                    opendialog();


                    return;
                }
                if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();

                    }
                    btn5click = true;
                }
                break;
            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;

                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                if (btn6click) {
                    opendialog();
                    return;
                }
                if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();

                    }
                    btn6click = true;
                }
                break;
        }

    }

    /**
     * Builds a dialog with no title from custom_dialog that offers three options: change starts a
     * new gallery pick, edit hands the current cell to NewEditActivity, and cancel only closes it.
     * No cell is passed in, so both working options depend on the ImgID and btn state that onClick
     * left behind.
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

                // The picked Uri goes to the REQUEST_CHANGE branch of onActivityResult, which
                // writes it into the cell named by the btn flags, or by ImgID when no flag is set.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cell is passed to the editor through static fields, not Intent extras:
                // SelectedImg names the cell and selectedUri holds its tag as text. The result
                // comes back under SELECT_URI.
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
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor returns, so the SELECT_URI result changes a cell only
                // if isChanged is true again by then. If ImgID is outside 1 to 6, nothing starts,
                // but the flag is still cleared and the dialog still closes.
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
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's current attributes are copied first, so only the width and height set below
        // change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches are tried in this order: successful gallery picks per cell, cancelled picks per
        // cell, the change dialog, then the editor. The first match wins. A gallery code returning
        // OK with null data matches none of the early branches, reaches the final switch, finds no
        // case there, and changes nothing, leaving the click flag set.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            // The Uri is stored in three places kept in step: selectedImage, the static editimage
            // string that bindView restores from, and the cell's tag, stored here as a Uri.
            // btn1click stays true, so later taps on this cell open the dialog.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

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

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);

            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);

            iv_Image5.setTag(selectedImage5);

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);

            iv_Image6.setTag(selectedImage6);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;

        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // Example: after a rebuild with ImgID equal to 4, only btn4 becomes true and cell
                // 4 receives the new picture.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the first set flag is used; onClick and the fallback above both leave at most
            // one flag set.
            if (btn1) {
                // The same three-place update as a first gallery pick, except that the cell's
                // click flag is left unchanged.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

                iv_Image1.setTag(selectedImage);
                // Cleared after use. A later change result without a new tap goes by ImgID.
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
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);

                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);

                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }


        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // isChanged was cleared when the editor was opened, so this block runs only if
                    // it was set true again before the result arrived.
                    if (ImageEditingActivity.isChanged) {

                        // SelectedImg names the cell chosen in opendialog. The new selectedUri
                        // replaces that cell's picture, tag and editimage, while its selectedImage
                        // field keeps its earlier value. SelectedImg is then emptied, so a later
                        // result cannot reach the same cell without a new choice in the dialog.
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
                        }
                        // Cleared even when SelectedImg matched none of the six cells.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }

        }

    }


    /**
     * Long-press handler for the cells; bindView creates one instance per cell.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        /**
         * Starts a drag whose local state, a PassObject holding the pressed cell, is what onDrag
         * reads. The clip data stays empty because onDrag never reads it, and with flags 0 the
         * drag is not offered to other apps' windows.
         */
        @Override
        public boolean onLongClick(View v) {

            //Dont need any important data
            ClipData data = ClipData.newPlainText("", "");

            //Create shadow of the view to be dragged.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            //Pass original view to get reference to it in receiver
            PassObject passObj = new PassObject(v);

            //Start drag and drop
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            return true;
        }
    }

    /**
     * Returns true for every action, including ACTION_DRAG_STARTED. A listener that declines that
     * event gets no DROP later, so this keeps all six cells as drop targets. Dropping a cell on
     * itself swaps it with itself and keeps its picture and tag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does any work; every other action goes straight to the final return.
        int eventAction = event.getAction();

        switch (eventAction) {

            case DragEvent.ACTION_DROP:
                // This cast holds because only the six cells have this drag listener.
                ImageView view = (ImageView) v;
                // Only drags started by dragTouchListener carry a PassObject as local state. A
                // drag from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The long-pressed source cell.
                ImageView Oldview = (ImageView) passObj.view;

                // Swaps pictures. For example, dragging cell 2 onto cell 5 puts cell 2's drawable
                // in cell 5 and cell 5's drawable in cell 2.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags swap the same way, so each tag still describes its cell's picture. An empty
                // tag moves too, leaving the source cell marked as unfilled.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six editimage fields are rewritten from the tags, not just two, so the
                // static copies match the new order. In the example above, editimage2 and
                // editimage5 exchange values.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;

                break;

        }
        return true;
    }

    /**
     * Wraps the long-pressed cell as the drag's local state, which onDrag reads back on drop.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }


    /**
     * Gallery pick for cell 1 only, under RESULT_LOAD_IMAGE; cells 2 to 6 build the same intent
     * inline in onClick.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }

}
