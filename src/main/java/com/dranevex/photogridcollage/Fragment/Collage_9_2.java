/*
 * Shows a nine-tile photo collage and keeps each tile's picture in step with the static editimage
 * fields of ImageEditingActivity, which it reads when the view is built and writes whenever a
 * tile's picture changes. A tap on a tile either opens the system image picker or a small dialog
 * offering to change or edit the picture. Each route starts an activity with its own request code,
 * and onActivityResult maps the result back to a tile through the request code, the btn flags,
 * ImgID or SelectedImg. A long press starts a drag, and dropping onto another tile swaps the two
 * pictures and their tags. The setters apply background, outer margin, inner margin, rotation and
 * corner radius to the grid.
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
 * Each tile registers this fragment as both its click and its drag listener, so taps and drops for
 * all nine tiles arrive in onClick and onDrag. onClick tells the tiles apart by view id, and
 * onDrag by the view it is handed.
 */
public class Collage_9_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code matched in onActivityResult for the edit screen. opendialog passes the literal
     * 20 instead of this constant, so the two must change together.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for tile 1's gallery pick. The codes 1, 20, 111 to 117, 200 and 512 are all
     * distinct, which is how onActivityResult tells results apart. Any new code must avoid all of
     * them.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Tiles 1 to 9. The digit matches the value written to ImageEditingActivity.ImgID, the "imgN"
     * value of SelectedImg, and the editimage field suffix, where tile 1 uses plain editimage.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    TouchImageView iv_Image9;
    ImageView ivBackground;
    /**
     * Last picker result for each tile. It stays null until a pick or change succeeds, and every
     * drop resets it to null. onClick reads it to decide whether a tap may open the picker or
     * dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    public Uri selectedImage8;
    public Uri selectedImage9;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so in the layout
     * its parent must be a FrameLayout or that call throws ClassCastException.
     */
    LinearLayout fl_Container_Fragment;
    private View rootview;
    /**
     * Request codes for the gallery picks of tiles 2 to 9, one per tile, matched one by one in
     * onActivityResult.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    private int RESULT_LOAD_IMAGE9 = 117;
    /**
     * Set by the first tap on a tile and cleared only by a canceled pick for that tile or by a
     * drop. While it is set, every tap on that tile opens the dialog and never the picker.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    private boolean btn9click = false;
    /**
     * Request code for the dialog's change-image pick. It is shared by all tiles, so the btn flags
     * or ImgID must supply the tile.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the tile tapped most recently. Each tap sets its own flag and clears the other eight,
     * so at most one is true. The REQUEST_CHANGE result clears the flag it uses. Being instance
     * fields, these flags are false again in a newly created fragment.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    boolean btn7 = false;
    boolean btn8 = false;
    boolean btn9 = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        // rootview must be assigned before bindView, which looks up every child through it.
        this.rootview = inflater.inflate(R.layout.fragment_collage_9_2, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume. Tiles are filled only in bindView and onActivityResult.
        super.onResume();
    }

    /**
     * Looks up the container, background and nine tiles, wires each tile for tap, long press and
     * drop, then fills tiles from the static editimage strings so a newly built view shows the
     * pictures already chosen.
     */
    private void bindView() {

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // The long press starts a drag, so the tap and drag paths share the same tile. A separate
        // listener object is created per tile, though it holds no state.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);

        // Clips the tile's drawing to its view outline.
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

        iv_Image9 = rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnLongClickListener(new dragTouchListener());
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);

        iv_Image9.setClipToOutline(true);
        // Every tag starts as "" so later getTag().toString() calls in onClick and onDrag never
        // meet a null tag. An empty tag means the tile has no picture.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");
        // A non-empty static string means a picture was chosen earlier. The tile gets that string
        // as its tag and the picture is loaded into it. An empty string leaves the tile blank with
        // tag "".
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
        if (!ImageEditingActivity.editimage9.equalsIgnoreCase("")) {
            iv_Image9.setTag(ImageEditingActivity.editimage9);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);
        }
    }

    /**
     * Takes a drawable resource id and shows it behind the tiles.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * The margin is split evenly, with half applied on each of the four sides. For example, 20
     * gives 10 on every side, and 15 gives 7 because integer division drops the remainder.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value to every tile unchanged. How it is applied is up to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
        iv_Image8.setInnerMargin(margin);
        iv_Image9.setInnerMargin(margin);
    }

    /**
     * Negative input is made positive before use. For example, -30 and 30 both rotate every tile
     * by 30 degrees.
     */
    public void setRotation(int rotation) {
        int angle = Math.abs(rotation);
        iv_Image1.setRotation(angle);
        iv_Image2.setRotation(angle);
        iv_Image3.setRotation(angle);
        iv_Image4.setRotation(angle);
        iv_Image5.setRotation(angle);
        iv_Image6.setRotation(angle);
        iv_Image7.setRotation(angle);
        iv_Image8.setRotation(angle);
        iv_Image9.setRotation(angle);
    }

    /**
     * Each tile gets a quarter of the given value. For example, 40 gives a radius of 10, and 3
     * gives 0.
     */
    public void setCorners(int radious) {
        int cornor = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornor);
        iv_Image2.setCORNER_RADIUS(cornor);
        iv_Image3.setCORNER_RADIUS(cornor);
        iv_Image4.setCORNER_RADIUS(cornor);
        iv_Image5.setCORNER_RADIUS(cornor);
        iv_Image6.setCORNER_RADIUS(cornor);
        iv_Image7.setCORNER_RADIUS(cornor);
        iv_Image8.setCORNER_RADIUS(cornor);
        iv_Image9.setCORNER_RADIUS(cornor);

    }

    @Override
    public void onClick(View view) {

        // Views with any other id fall through the switch with no effect.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is written before anything is opened. The dialog's edit button reads it to
                // pick the tile, and the REQUEST_CHANGE fallback reads it when the btn flags have
                // been lost.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;

                // btn1click is set on the first tap and cleared when the gallery pick for tile 1
                // is canceled, or by any drop. While it is true, every tap goes to the dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    // If selectedImage is already set while btn1click is false, the tap does
                    // nothing at all. With no pick yet, the tile's tag decides what opens.
                    if (selectedImage == null) {
                        // A tag that is still "" means no picture, so the picker opens. A
                        // non-empty tag, such as one restored in bindView, opens the dialog
                        // instead.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set on both branches. From now on, taps on tile 1 open the dialog until
                        // a canceled pick or a drop clears the flag.
                        btn1click = true;
                    }

                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                // For tiles 2 to 9 the btn flags are also set before deciding what to open, as
                // for tile 1.
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same picker intent as openGallery, but under tile 2's own request
                            // code so the result can be routed back to tile 2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn9 = false;
                if (btn3click) {
                    opendialog();
                } else {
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
                btn9 = false;
                if (btn4click) {
                    opendialog();
                } else {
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
                btn9 = false;
                if (btn5click) {
                    opendialog();
                } else {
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
                btn9 = false;
                if (btn6click) {
                    opendialog();
                } else {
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
                btn9 = false;
                if (btn7click) {
                    opendialog();
                } else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn9 = false;
                if (btn8click) {
                    opendialog();
                } else {
                    if (selectedImage8 == null) {
                        if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        } else {
                            opendialog();
                        }
                        btn8click = true;
                    }

                }
                break;
            case R.id.iv_Image9:
                ImageEditingActivity.ImgID = 9;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = true;
                if (btn9click) {
                    opendialog();
                } else {

                    if (selectedImage9 == null) {
                        if (iv_Image9.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE9);
                        } else {
                            opendialog();
                        }
                        btn9click = true;
                    }

                }
                break;
        }

    }

    /**
     * Builds a new dialog on each call, with three actions: change the picture through the picker,
     * open the edit screen, or close. The tile acted on comes from the btn flags or ImgID set by
     * the tap that opened it.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage;
        TextView txtedit;
        TextView txtcancel;
        txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtedit = dialog.findViewById(R.id.txtedit);
        txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // REQUEST_CHANGE results are routed by the btn flags, set by the tap that opened
                // this dialog, or by ImgID if a rebuild cleared them.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the tile by ImgID. If ImgID is outside 1 to 9, no activity starts, but
                // isChanged is still reset and the dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    // The empty assignment is overwritten at once by the tag's string, so only the
                    // tag value matters.
                    ImageEditingActivity.selectedUri = "";
                    // The tag may hold a Uri from a pick or a String from a restore, edit or drop.
                    // toString gives the same text form in both cases.
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    // 20 is SELECT_URI, so this result is handled by the SELECT_URI case in
                    // onActivityResult together with SelectedImg and selectedUri.
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                } else if (ImageEditingActivity.ImgID == 9) {
                    ImageEditingActivity.SelectedImg = "img9";
                    ImageEditingActivity.selectedUri = iv_Image9.getTag().toString();
                    Intent intent1 = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(intent1, 20);
                }
                // isChanged is reset when the edit screen is launched. The SELECT_URI result is
                // then applied only if something sets isChanged back to true before that result
                // comes back.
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

        // Width and height are set on the window after show. Copying the current attributes first
        // keeps every other window setting and changes only the size.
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
        // The checks below are one if/else chain, so each result is handled by at most one branch.
        // A pick that returns OK with null data matches none of the pick branches and reaches the
        // final switch, where it hits default.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK && null != data) {
            // The picker returns the chosen image as the intent's data Uri.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // Writing the static string means bindView can restore this picture when the
            // fragment's view is built again. ImgID is also moved to this tile.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // This tag holds the Uri object itself, while other paths store a String. Every reader
            // calls toString, so both forms behave the same.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage9 = data.getData();
            ImageEditingActivity.ImgID = 9;
            ImageEditingActivity.editimage9 = selectedImage9.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);
            iv_Image9.setTag(selectedImage9);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A canceled pick resets the flag, so the next tap on tile 1 opens the gallery
            // again while its tag is still empty.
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

        } else if (requestCode == RESULT_LOAD_IMAGE9
                && resultCode == Activity.RESULT_CANCELED) {
            btn9click = false;

        }
        else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                // At most one of these becomes true. For example, ImgID 4 sets only btn4. If ImgID
                // is outside 1 to 9, none is set and the result is dropped.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
                btn9 = ImageEditingActivity.ImgID == 9;
            }
            // Which tile gets the changed picture is decided by the btn flags, or by ImgID if none
            // is set. Only the first flag that is true, checked from tile 1 to 9, is used. That
            // flag is then cleared.
            if (btn1) {
                // Tile 1's branch also clears editimage before setting it. The later assignment is
                // the one that takes effect.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                // Clearing the flag leaves all nine false. The next REQUEST_CHANGE result that
                // comes without a new tap then falls back to ImgID, which this branch has just set
                // to 1.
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
            } else if (btn9) {
                selectedImage9 = data.getData();
                ImageEditingActivity.ImgID = 9;
                ImageEditingActivity.editimage9 = selectedImage9.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(), iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other OK result ends up here. Only the edit screen's code, 20, is acted on, and
            // everything else, such as a pick with no data, is ignored.
            switch (requestCode) {

                case SELECT_URI:
                    // The edited picture is applied only when isChanged is true. Otherwise the
                    // tile and the static strings keep their old values.
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg, set by the dialog's edit button, names the tile. A value
                        // other than "img1" to "img9" matches no branch, and only isChanged is
                        // reset.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Unlike a pick, this sets the tag to the String from selectedUri. It
                            // does not touch selectedImage or the click flags.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means a later edit result that arrives without
                            // a new edit tap matches no tile.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img9")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage9 = "";
                            ImageEditingActivity.editimage9 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        // Reset whether or not a tile matched, so the same change is never applied
                        // twice.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

                default:
                    break;

            }


        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED. That return is what makes
     * Android keep sending this view later events, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // The start, enter and exit events give no visual feedback. They are only accepted.
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap the drawables and tags of the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, which holds the
                // tile where the drag began. A drag from another app carries none, and its drop is
                // ignored. Dropping a tile on itself only clears the click flags and selectedImage
                // fields.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // This is the tile where the drag began. v is the tile under the finger at the
                // drop.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                // A tile with no drawable passes null across the swap. For example, dragging a
                // filled tile onto an empty one leaves the source tile blank.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags are never null here because bindView gives every tile "". Swapping them
                // moves each tile's picture identity along with its drawable.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine static strings are rebuilt from the tags, not just the two that moved.
                // For example, after dropping tile 1 (tag A) onto an empty tile 3, editimage
                // becomes "" and editimage3 becomes A, so a rebuild restores the swapped layout.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                ImageEditingActivity.editimage8 = iv_Image8.getTag().toString();
                ImageEditingActivity.editimage9 = iv_Image9.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = btn9click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;
                break;
            // Drag end falls through to default and does nothing.
            case DragEvent.ACTION_DRAG_ENDED:

            default:
                break;
        }
        return true;
    }

    /**
     * Long-press handler that starts a drag for the pressed tile.
     */
    private final class dragTouchListener implements View.OnLongClickListener {


        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty. The dragged view travels in the local state, which is only
            // readable inside this activity. A drag from another app carries none.
            ClipData data = ClipData.newPlainText("", "");
            // The shadow is drawn from the pressed tile itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            // Flags 0 keeps the drag inside this app's window. The PassObject becomes the local
            // state that onDrag reads at the drop.
            view.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return (true);
        }
    }


    /**
     * Holds the tile where a drag began, so onDrag can swap pictures with the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system image picker for tile 1 only. Its result comes back under RESULT_LOAD_IMAGE
     * and is loaded into iv_Image1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
