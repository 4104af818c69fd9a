/*
 * Shows a five-cell photo collage inside a fragment and lets the user fill, replace, edit and swap
 * each cell's image. Each cell's view tag holds its image reference, and an empty string means no
 * image. The static editimage to editimage5 fields of ImageEditingActivity mirror those tags, so
 * bindView can restore them when the view is rebuilt. A tap opens either the gallery picker or a
 * change/edit dialog, and onActivityResult routes the answer by a per-cell request code, by
 * REQUEST_CHANGE, or by SELECT_URI from NewEditActivity. A long press starts a drag that carries a
 * PassObject, and onDrag swaps images and tags between the two cells.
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
 * The fragment itself is the click and drag listener for all five cells, so onClick tells them
 * apart by view id and onDrag acts on whichever view it is handed.
 */
public class Collage_5_5 extends Fragment implements Collage, View.OnClickListener,
        View.OnDragListener {

    /**
     * Request code for NewEditActivity; its result is used only in the SELECT_URI case of
     * onActivityResult, and only when isChanged is true.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request code for cell 1, used by openGallery. Each code in this class must differ
     * from the others, because onActivityResult routes results by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private View rootview;
    /**
     * Cell 1's picked Uri; cells 2 to 5 keep theirs in selectedImage2 to selectedImage5 below.
     */
    public Uri selectedImage;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;

    /**
     * Gallery request codes for cells 2, 4 and 5; cell 3's code is declared further down.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * btnNclick turns true once cell N has been tapped and is waiting on, or already has, an
     * image. From then on a tap opens the change/edit dialog instead of the gallery. A cancelled
     * pick resets it, and so does a drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Request code for the dialog's change-image pick; the cell it fills is chosen by the btn
     * flags, not by the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Each tap in onClick sets exactly one of btn1 to btn5 and clears the rest, naming the cell
     * that a REQUEST_CHANGE result replaces; the handler clears that flag after use.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    /**
     * Uris from the last gallery or change pick for each cell. A drop sets them all back to null.
     */
    public Uri selectedImage5;
    public Uri selectedImage4;
    public Uri selectedImage3;
    public Uri selectedImage2;
    private int RESULT_LOAD_IMAGE3 = 111;

    /**
     * Inflates the layout and wires the cells before returning; the set methods use the fields
     * that bindView fills, so they work only after this has run.
     */
    @Nullable
    @Override
    public  View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_5_5, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, background and five cells, attaches the listeners, marks every cell
     * empty, and then refills cells from ImageEditingActivity's statics.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);

        // A long press starts a drag, a tap goes to onClick, and a drop on this cell goes to
        // onDrag.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);

        // Clips the cell's drawing to its view outline.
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

        // An empty tag marks an empty cell; on a first tap, onClick opens the gallery only for
        // such a cell.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // set from edit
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
    }

    /**
     * Replaces the background image with the given drawable resource id.
     */
    public void setIvBackground(int backgroundId) {

        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits margin as half on each side, so left and right together equal margin: 30 gives 15 per
     * side, and 5 gives 2 by integer division. The cast needs the container's parent to supply
     * FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin to each cell; TouchImageView decides how to apply it.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);

    }

    /**
     * Rotates every cell by the absolute value, so -15 and 15 both give 15 degrees clockwise.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Quarters the input before applying it: 40 gives a corner radius of 10, any value from 0 to 3
     * gives 0, and -8 gives -2.
     */
    public void setCorners(int radious) {
        int i2 = radious / 4;
        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
        iv_Image3.setCORNER_RADIUS(i2);
        iv_Image4.setCORNER_RADIUS(i2);
        iv_Image5.setCORNER_RADIUS(i2);

    }

    /**
     * Chooses per cell between the gallery and the change/edit dialog. A first tap on a cell with
     * an empty tag and no picked Uri opens the picker, and a first tap on a filled cell opens the
     * dialog. Either way btnNclick is then set, so later taps go straight to the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each cell marks itself as the REQUEST_CHANGE target on every tap, before the branch
            // below.
            case R.id.iv_Image1:
                // ImgID is a static shared with ImageEditingActivity. It is written before the
                // branch so the dialog's edit action and the REQUEST_CHANGE fallback both see this
                // cell.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // Cell 1 goes through openGallery with RESULT_LOAD_IMAGE, while cells
                            // 2 to 5 build the same pick intent inline with their own codes.
                            openGallery();
                        } else {

                            opendialog();
                        }

                        // Set right after the picker is launched, so it is already true when the
                        // result arrives; only a cancelled pick from this cell's code clears it
                        // again.
                        btn1click = true;
                    }
                }
                break;
            // Example: a first tap on an empty cell 2 sets ImgID to 2, opens the picker under code
            // 512 and sets btn2click. If the user cancels, btn2click returns to false and the next
            // tap opens the picker again.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn4 = false;
                btn5 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn5 = false;
                if (btn4click) {

                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {

                            opendialog();

                        }
                        btn4click = true;
                    }
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;

                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                if (btn5click) {

                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {

                            opendialog();

                        }
                        btn5click = true;
                    }
                }
                break;
        }
    }

    /**
     * Shows a title-less dialog with three choices: pick a replacement image, open the current
     * cell in NewEditActivity, or dismiss. It reads no cell directly, because both actions rely on
     * ImgID and the btn flags from the last tap.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage, txtedit, txtcancel;
        txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtedit = dialog.findViewById(R.id.txtedit);
        txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under REQUEST_CHANGE and goes to whichever btnN flag is
                // set, or to ImgID's cell if none is.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Hands the cell to the editor through ImageEditingActivity's statics: SelectedImg names
        // the cell as imgN, and selectedUri holds its tag text. An ImgID outside 1 to 5 starts no
        // editor, but the two lines after the chain still run.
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
                }
                // Reset before the editor runs, since startActivityForResult returns at once; the
                // SELECT_URI result reloads the cell only if isChanged becomes true after this
                // point.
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
        // Copies the shown dialog's current attributes so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes each result by request code. A gallery pick fills its own cell, a cancelled pick
     * frees its cell's first-tap state, and REQUEST_CHANGE fills the cell that a btn flag names.
     * SELECT_URI reloads the cell the editor worked on. An OK result from a gallery pick with null
     * data matches no pick branch and ends in the final else, where it does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // Keeps the Uri three ways: in the field, as text in the shared static so bindView can
            // restore it, and as the cell's tag for the dialog and for drags.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is the Uri object; every reader calls toString on it, so it reads the
            // same as the string tags set elsewhere.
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
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // Example: if ImgID is 3, only btn3 becomes true and the btn3 branch below runs;
                // an ImgID outside 1 to 5 leaves all flags false, and the picked image is dropped.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // The branch that runs clears its own flag, so a later REQUEST_CHANGE result with no
            // new tap is routed by ImgID through the fallback above.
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
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }
        } else {
            // Only editor results reach a case here.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {

                    case SELECT_URI:
                        // The new location is read from ImageEditingActivity.selectedUri, not from
                        // data, and SelectedImg picks the cell.
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                // Unlike the pick branches, this stores the tag as the string from
                                // selectedUri.
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                // Clearing SelectedImg stops a later SELECT_URI result from
                                // reloading this cell without a new edit choice.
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

                            }
                            // Cleared after every changed result, even one whose SelectedImg
                            // matched no cell.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
        }

    }


    /**
     * Returns true for every drag event, which keeps each cell a drop target for the whole drag;
     * only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap the images and tags of the dragged view and the drop target
                ImageView view = (ImageView) v;
                // Every drag started in this fragment carries a PassObject as its local state. A
                // drag from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                // Holds the source drawable before it is overwritten, so the two cells swap
                // instead of both ending with the target's image. Dropping a cell on itself swaps
                // it with itself and changes nothing.
                Drawable newDraw = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(newDraw);

                // Tags are swapped the same way. After this step they may be Uri or String, which
                // is why they are read through toString.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Rewrites all five statics from the tags, since any two cells may have changed.
                // Example: dragging cell 2 (tag A) onto cell 4 (tag B) leaves editimage2 as B and
                // editimage4 as A.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;

                break;
        }
        return true;
    }


    /**
     * Starts the system image picker for cell 1; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag from the long-pressed cell. The clip data is empty text, because onDrag finds
     * the source through the PassObject local state instead. Returning true consumes the long
     * press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }

    }


    /**
     * Wraps the source view so onDrag can reach it; local state is delivered only to views in the
     * activity that started the drag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
