/*
 * Runs an eight-cell photo collage in which each TouchImageView cell can be filled from the system
 * gallery, reopened through a small dialog to pick a replacement or to launch NewEditActivity, and
 * swapped with another cell by long-press drag and drop. A cell's image is tracked as a URI held
 * both in the view's tag and in the matching static editimage field of ImageEditingActivity, and
 * bindView reloads every cell from those static fields each time the view is created. Before any
 * activity starts, a tap records its cell in the static ImageEditingActivity.ImgID and in the btn
 * flags. onActivityResult then uses the request code, those flags, ImgID or
 * ImageEditingActivity.SelectedImg to decide which cell a returned image belongs to. The public
 * setters apply background, outer margin, inner margin, rotation and corner radius to the whole
 * grid, and they can only run after onCreateView has bound the views, since every view field is
 * null before that.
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
 * This one fragment instance is the click listener and the drag listener of all eight cells, so
 * both handlers tell cells apart by view id or by the views the drag event hands them.
 */
public class Collage_8_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity, shared by every cell. The target cell travels in the
     * static ImageEditingActivity.SelectedImg instead, because the code alone cannot say which
     * cell was edited.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request code for cell 1, used only by openGallery. Cells 2 to 8 use the instance
     * fields RESULT_LOAD_IMAGE2 to RESULT_LOAD_IMAGE8. All these codes, SELECT_URI and
     * REQUEST_CHANGE (1, 512, 111 to 116, 20 and 200) must stay distinct, because onActivityResult
     * picks its branch from the request code before anything else.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Declared as a LinearLayout, yet setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so the layout must place this view directly inside a FrameLayout
     * or that cast throws ClassCastException.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    private View rootview;
    /**
     * Uri from the latest successful gallery pick or change pick for cell 1; selectedImage2 to
     * selectedImage8 do the same for cells 2 to 8. Null means no pick has landed since the
     * fragment was created or since the last drop. onClick only runs the first-tap logic for a
     * cell while this is null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    public Uri selectedImage8;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * Per cell, true once a first tap on that cell has been handled by launching the picker or
     * opening the dialog. Later taps on it go straight to the dialog. A cell's flag is cleared
     * when its own picker returns RESULT_CANCELED, and every flag is cleared by a drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false,
            btn5click = false, btn6click = false, btn7click = false, btn8click = false;
    /**
     * Request code for the dialog's change-image action, shared by all eight cells. Its result is
     * routed through the btn flags below or, when they are all false, through
     * ImageEditingActivity.ImgID.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the most recently tapped cell. Every onClick case sets its own flag true and the other
     * seven false, and a REQUEST_CHANGE result clears the flag it used. As plain instance fields
     * they start false in a recreated fragment, which is the case onActivityResult handles by
     * reading ImgID.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false, btn8 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. rootview must be assigned before bindView, which looks up every cell
        // inside it.
        rootview = inflater.inflate(R.layout.fragment_collage_8_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume. Cells are restored from the static URIs only in
        // bindView, which runs once per onCreateView.
        super.onResume();

    }

    /**
     * Must run after rootview is inflated. Wiring the listeners and seeding the tags both happen
     * before the static URIs are applied, so a restored URI overwrites the empty seed tag rather
     * than the other way round.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each cell gets its own dragTouchListener for the long press that starts a drag. Because
        // this fragment is also the drag listener of every cell, whichever cell lies under the
        // drop receives the ACTION_DROP.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clipping to the outline keeps the cell's content from painting outside the shape of its
        // outline.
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
        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);
        iv_Image8 = rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);

        // Every tag starts as an empty string, never null, because onClick, opendialog and onDrag
        // call getTag().toString() on the cells. An empty tag is what onClick treats as an empty
        // cell that needs a gallery pick.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");


        // The static editimage fields outlive this fragment, so a recreated view shows the images
        // chosen earlier. They must be non-null, since equalsIgnoreCase is called on them. The tag
        // set here is the String itself, whereas a fresh gallery pick stores a Uri object as the
        // tag.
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
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }
        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
        }


    }


    /**
     * Takes a drawable resource id for the ImageView behind the cells. Called before onCreateView,
     * ivBackground is still null and this throws NullPointerException.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int marg) {

        // Half of marg goes on each of the four sides, using integer division: marg 10 gives 5 on
        // every edge, marg 7 gives 3 and marg 1 gives 0. Because the params object is changed in
        // place, setLayoutParams is what makes the container lay out again with the new margins.
        FrameLayout.LayoutParams pars = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pars.setMargins(marg / 2, marg / 2, marg / 2, marg / 2);
        fl_Container_Fragment.setLayoutParams(pars);
    }

    /**
     * The same value reaches all eight cells, so spacing stays uniform across the grid. How the
     * value becomes spacing is left to TouchImageView.setInnerMargin.
     */
    public void setInnerMargin(int marg) {
        iv_Image1.setInnerMargin(marg);
        iv_Image2.setInnerMargin(marg);
        iv_Image3.setInnerMargin(marg);
        iv_Image4.setInnerMargin(marg);
        iv_Image5.setInnerMargin(marg);
        iv_Image6.setInnerMargin(marg);
        iv_Image7.setInnerMargin(marg);
        iv_Image8.setInnerMargin(marg);

    }

    public void setRotation(int marg) {
        // Math.abs drops the sign, so -15 and 15 both give every cell the value 15.
        // Integer.MIN_VALUE is the one input that stays negative after Math.abs.
        int m = Math.abs(marg);
        iv_Image1.setRotation(m);
        iv_Image2.setRotation(m);
        iv_Image3.setRotation(m);
        iv_Image4.setRotation(m);
        iv_Image5.setRotation(m);
        iv_Image6.setRotation(m);
        iv_Image7.setRotation(m);
        iv_Image8.setRotation(m);

    }

    public void setCorners(int radious) {
        // Integer division by 4 truncates toward zero: radious 40 gives 10, 6 gives 1, anything
        // from 0 to 3 gives 0, and -5 gives -1. The same value goes to all eight cells.
        int C = radious / 4;
        iv_Image1.setCORNER_RADIUS(C);
        iv_Image2.setCORNER_RADIUS(C);
        iv_Image3.setCORNER_RADIUS(C);
        iv_Image4.setCORNER_RADIUS(C);
        iv_Image5.setCORNER_RADIUS(C);
        iv_Image6.setCORNER_RADIUS(C);
        iv_Image7.setCORNER_RADIUS(C);
        iv_Image8.setCORNER_RADIUS(C);
    }

    /**
     * Each case repeats the same steps for its own cell. It stores the cell number in the static
     * ImageEditingActivity.ImgID, which the dialog's edit action and a flagless REQUEST_CHANGE
     * result read back. It also makes its own btn flag the only true one, so a change pick started
     * from the dialog lands on this cell. Only then does it choose between the dialog and the
     * gallery.
     */
    @Override
    public void onClick(View view) {
        // The same listener serves all eight cells, so the view id is the only thing that tells
        // them apart. An id matching no case does nothing.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                // Example for cell 1: a first tap on an empty cell opens the gallery with
                // RESULT_LOAD_IMAGE and sets btn1click. If the user backs out, onActivityResult
                // clears btn1click and the next tap opens the gallery again. After a successful
                // pick, the next tap sees btn1click true and opens the dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    // selectedImage is set only by a successful pick for this cell. While it is
                    // non-null and btn1click is false, as can happen only through flags cleared
                    // elsewhere in this class, the tap updates ImgID and the btn flags but opens
                    // nothing.
                    if (selectedImage == null) {
                        // A non-empty tag at this point means bindView restored a URI from
                        // ImageEditingActivity.editimage or a drop moved an image here. The cell
                        // already shows a picture, so the dialog is offered instead of the picker.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // openGallery always uses RESULT_LOAD_IMAGE, which onActivityResult
                            // maps to cell 1 alone.
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whether the picker or the dialog was opened. Only a RESULT_CANCELED
                        // for this cell's own gallery request, or a drop, clears it again. Closing
                        // the dialog or cancelling a REQUEST_CHANGE pick leaves it set.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // This is the same intent openGallery builds, but it carries this
                            // cell's own request code so onActivityResult can tell which cell the
                            // picked image is for.
                            Intent i = new Intent(Intent.ACTION_PICK,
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
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn6 = false;
                btn7 = false;
                btn8 = false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn6 = false;
                btn7 = false;
                btn8 = false;
                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }
                        btn5click = true;
                    }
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
                btn7 = false;
                btn8 = false;
                if (btn6click) {
                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
            case R.id.iv_Image7:
                ImageEditingActivity.ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                btn8 = false;
                if (btn7click) {
                    opendialog();
                } else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        } else {
                            opendialog();
                        }
                        btn7click = true;
                    }
                }
                break;
            case R.id.iv_Image8:
                ImageEditingActivity.ImgID = 8;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = true;
                if (btn8click) {
                    opendialog();
                } else {
                    if (selectedImage8 == null) {
                        if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        } else {
                            opendialog();
                        }
                        btn8click = true;
                    }
                }
                break;
        }
    }

    /**
     * A fresh three-action dialog is built on every call from getActivity(), so this only works
     * while the fragment is attached. None of the actions take a cell argument: the tapped cell
     * must already be in ImageEditingActivity.ImgID and the btn flags, which onClick sets before
     * calling here.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because Window rejects
        // feature requests once content has been added.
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
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The single REQUEST_CHANGE code is used for every cell. onActivityResult finds
                // the target from the btn flags or ImgID, not from this code.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ImgID decides which cell's tag goes to the editor. SelectedImg and selectedUri
                // are static, so they keep their values until the SELECT_URI result comes back and
                // tells onActivityResult which cell to update. If ImgID is outside 1 to 8, no
                // editor starts, but isChanged is still reset and the dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    // getTag().toString() gives the URI text whether the tag holds a Uri from a
                    // gallery pick or a String from bindView, a drop or an earlier edit.
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    // No extras are put on the intent. The cell's URI is passed only through the
                    // static ImageEditingActivity.selectedUri assigned above.
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);


                }
                // Reset before the editor's result is handled. The SELECT_URI branch then applies
                // the new URI only if isChanged is true again by the time that result arrives, so
                // a true value left over from an earlier edit cannot trigger an update.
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
        // Copying the current attributes first keeps every other window setting. Only the size
        // changes: the dialog spans the full width and its height wraps its content. The window
        // exists once show() has run, which is why this follows it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Branches are tested in order: first a successful gallery pick per cell, then a cancelled
     * pick per cell, then a successful REQUEST_CHANGE, and last the editor result. Any
     * other pair, such as a cancelled REQUEST_CHANGE, reaches the final branch and is ignored
     * unless it is an OK result for SELECT_URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK && data != null) {
            // data.getData() is the picked image's content Uri. It is kept in selectedImage,
            // written as text to the static editimage so bindView can restore it after recreation,
            // loaded into the cell, and stored as the cell's tag for the dialog and onDrag.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag is the Uri object here, not its string. Every reader of the tags calls
            // toString(), so both forms give the same URI text.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED) {
            // Backing out of a first-time pick clears the cell's click flag, so the next tap
            // starts the gallery again instead of opening the dialog for an empty cell. An OK
            // result whose intent is null matches neither this branch nor the OK branch above. It
            // falls through to the last branch, is ignored there, and leaves the click flag set.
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
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE7
                && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8
                && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8) {
                // Example: after recreation all eight flags are false. With ImgID 6, only btn6
                // becomes true, and the block below loads the returned image into cell 6.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
            }
            // Only the first true flag is used. It is cleared afterwards, so a later
            // REQUEST_CHANGE result with no new flag set goes to the cell ImgID names.
            if (btn1) {
                // The cell's image is replaced the same way as on a first pick: the new Uri goes
                // to selectedImage, the static editimage text, the displayed image and the tag. A
                // non-null selectedImage also keeps this cell off the first-tap path in onClick.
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
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            } else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8 = false;
            }


        } else {
            // Here the intent's data is not read at all. The edited image's URI comes from the
            // static ImageEditingActivity.selectedUri, and the cell comes from SelectedImg, both
            // set by the dialog's edit action.
            switch (resultCode) {


                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case SELECT_URI:
                            if (ImageEditingActivity.isChanged) {
                                // SelectedImg names the cell and is cleared after use, so a second
                                // SELECT_URI result cannot reapply the edit to the same cell. A
                                // value matching none of img1 to img8, such as an empty string,
                                // updates no cell, yet isChanged is still cleared below.
                                if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                    // selectedUri becomes both the tag and the static editimage
                                    // text. This keeps the two in step for the dialog, for onDrag
                                    // and for bindView after recreation.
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
                                } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                                    iv_Image7.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.editimage7 = "";
                                    ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                                    ImageEditingActivity.SelectedImg = "";
                                } else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                                    iv_Image8.setTag(ImageEditingActivity.selectedUri);
                                    ImageEditingActivity.editimage8 = "";
                                    ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                                    ImageEditingActivity.SelectedImg = "";
                                }

                                ImageEditingActivity.isChanged = false;
                            }
                            break;

                        default:
                            break;
                    }
                    break;

            }
        }
    }

    /**
     * Returns true for every event, ACTION_DRAG_STARTED included, because a view that answers
     * false to the start event gets no further events for that drag, including the drop. Only
     * ACTION_DROP changes anything. A drag from another app carries no local state, and its drop
     * is ignored; local state other than a PassObject would make the cast throw.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap the drawables and tags of the dragged view and the drop target
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }

                // dragTouchListener wraps the long-pressed cell in the PassObject, so Oldview is
                // the drag source and view is the cell under the drop.
                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();

                // The source drawable is saved before the source is overwritten, and the two
                // setImageDrawable calls then exchange the pictures. When source and target are
                // the same view, the saved drawable is simply put back.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Both tags must be non-null. The target's old tag goes to the source as a String,
                // while the target gets the source's tag object as it was (a Uri or a String).
                // Drawables, tags and the static per-cell URIs are exchanged, and the click flags
                // and selectedImage fields are cleared. Dropping a cell on itself leaves it as it
                // was.
                String imgUri = v.getTag().toString();
                // imgUri is read before v's tag is replaced. Reading it afterwards would give the
                // source's tag to both cells.
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All eight static URIs are rewritten from the tags, not just the two swapped
                // ones, so what bindView restores later matches the new arrangement. Example:
                // dropping cell 2 on cell 5 makes editimage2 and editimage5 trade values, while
                // the other six are rewritten with the values they already held.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                ImageEditingActivity.editimage8 = iv_Image8.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = null;
                break;
        }
        return true;
    }

    /**
     * Returning true from onLongClick consumes the long press, so the cell's click handler does
     * not also run when the finger lifts after the drag starts.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // On drop, onDrag reads only the local state and never this ClipData.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            // The PassObject goes in as local state, which DragEvent.getLocalState() hands only to
            // views in the activity that started the drag. Flags 0 requests no extra drag
            // behaviour.
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the view that started the drag, so the drop handler can cast it back to ImageView
     * and swap its drawable and tag with the target's.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


    /**
     * Starts the gallery pick for cell 1 only, under RESULT_LOAD_IMAGE. Cells 2 to 8 build the
     * same ACTION_PICK intent inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
