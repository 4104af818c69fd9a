/*
 * Runs an eight-slot photo collage screen in which each slot is a TouchImageView whose tag holds
 * its image URI, as a String or Uri, or an empty string when the slot is blank. bindView fills the
 * slots from the editimage statics shared with ImageEditingActivity, and each applied pick, edit
 * or drop writes those statics back, so a rebuilt view shows the same images. A tap records the
 * slot in ImageEditingActivity.ImgID and opens either the gallery or a dialog offering change or
 * edit. onActivityResult then sends each result, by request code, to the one slot it belongs to. A
 * long press starts a drag whose drop swaps drawables and tags between two slots, while the
 * setters style the whole grid and need bindView to have run first.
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

import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage3;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage4;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage5;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage6;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage7;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage8;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;
import static java.lang.Math.abs;

/**
 * Registers itself as the click and drag listener of all eight slots, so onClick tells slots apart
 * by view id and onDrag by the view it is handed.
 */
public class Collage_8_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot 1's gallery pick, sent by openGallery. It is not final, so
     * onActivityResult compares it with == and cannot use it as a case label.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for NewEditActivity, started from the dialog's edit option. Being a
     * compile-time constant, it is the only code used as a case label in onActivityResult.
     */
    public final static int SELECT_URI = 20;
    /**
     * Outer container of the grid. setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so the layout must place it inside a FrameLayout.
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
    /**
     * Inflated root of the fragment; bindView looks up every slot from it, so it must be set
     * before bindView runs.
     */
    private View rootview;
    /**
     * Last URI picked for each slot, or null after a drop. While a slot's URI is null and its
     * btnNclick flag is false, a tap opens the picker or dialog. Once it is set, a tap only does
     * something if btnNclick is true.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6, selectedImage7, selectedImage8;
    /**
     * Request codes for the gallery picks of slots 2 and 4 to 8; slot 3's is declared below. They
     * differ from one another and from 1, 20 and 200, so a code alone names both the slot and the
     * kind of result.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * Set on a slot's first handled tap so later taps open the change/edit dialog. Reset when that
     * slot's first pick is cancelled, which lets the next tap reopen the gallery, and by any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    /**
     * Request code for the dialog's change-image pick. Its value says nothing about the slot, so
     * the btnN flags, or ImgID as a fallback, decide which slot takes the result.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Slot markers for REQUEST_CHANGE results. Each tap leaves only the tapped slot's flag true,
     * and the result handler clears that flag after using it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    boolean btn7 = false;
    boolean btn8 = false;
    /**
     * Slot 3's gallery request code, matched in onActivityResult the same way as the others.
     */
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container receives the returned view later; bindView
        // reads rootview, so it runs only after the assignment.
        rootview = inflater.inflate(R.layout.fragment_collage_8_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the eight slots, gives each long-press drag, tap and drop handling, then restores
     * any images held in the shared statics. It is called from onCreateView, and the styling
     * setters dereference the fields it assigns.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own dragTouchListener instance; the listener keeps no state, so all
        // instances behave alike.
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


        // Every slot starts with an empty-string tag, so the getTag().toString() calls in onClick
        // and onDrag never meet a null tag. An empty tag marks a blank slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");

        // The editimage statics live in ImageEditingActivity rather than here, so a recreated view
        // reloads each slot's last image. Each static must be non-null, since equalsIgnoreCase is
        // called on it, and an empty string leaves its slot blank. Setting the tag as well sends
        // later taps on a filled slot to the dialog.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(editimage);
            loadImage(getActivity(), editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            // The tag holds the String form here, while a fresh pick stores a Uri. Code that reads
            // a tag's text goes through toString(), so either form works.
            iv_Image2.setTag(editimage2);
            loadImage(getActivity(), editimage2.toString(), iv_Image2);

        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(editimage3);
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(editimage4);
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
        }
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(editimage5);
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
        }
        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(editimage6);
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
        }
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(editimage7);
            loadImage(getActivity(), editimage7.toString(), iv_Image7);
        }
        if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(editimage8);
            loadImage(getActivity(), editimage8.toString(), iv_Image8);
        }
    }

    /**
     * Draws a resource behind the grid; backgroundId must be a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The margin is split evenly with integer division. For example, 10 gives 5 on every side
        // and 7 gives 3. Setting the params again makes the view apply the change.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes one inner margin to all eight slots; TouchImageView decides how that margin is drawn.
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
    }

    /**
     * The absolute value makes a negative input act like a positive one, so -15 and 15 both turn
     * every slot by 15 degrees. Each slot turns about its own pivot, not about the grid.
     */
    public void setRotation(int rotation) {
        int marg = abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
        iv_Image8.setRotation(marg);
    }

    /**
     * The input is divided by four with integer division before it is passed on. For example, 20
     * gives a radius of 5, and any input below 4 gives 0.
     */
    public void setCorners(int radious) {
        int Cornes = radious / 4;
        iv_Image1.setCORNER_RADIUS(Cornes);
        iv_Image2.setCORNER_RADIUS(Cornes);
        iv_Image3.setCORNER_RADIUS(Cornes);
        iv_Image4.setCORNER_RADIUS(Cornes);
        iv_Image5.setCORNER_RADIUS(Cornes);
        iv_Image6.setCORNER_RADIUS(Cornes);
        iv_Image7.setCORNER_RADIUS(Cornes);
        iv_Image8.setCORNER_RADIUS(Cornes);

    }

    /**
     * Handles taps on the eight slots, which share the same logic. Each case first writes its slot
     * number to the shared ImgID, which the dialog's edit option and the REQUEST_CHANGE fallback
     * read. Example: a first tap on a blank slot 3 opens the gallery with code 111 and sets
     * btn3click; after a pick, the next tap finds btn3click true and opens the dialog instead.
     */
    @Override
    public void onClick(View view) {
        // Only the eight slots register this listener, so any other id matches no case and nothing
        // happens.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                // Slot 1 sets its btn flags on every tap, as slots 2-8 do.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                // Once the slot has had a handled tap, every further tap goes straight to the
                // dialog.
                if (btn1click) {
                    opendialog();

                } else {
                    // With no pick yet, an empty tag means a blank slot and opens the gallery. A
                    // tag restored from editimage or moved in by a drop means an image is already
                    // there, so the dialog opens instead. btn1click is set before any result
                    // returns and is reset only if that first pick is cancelled.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // openGallery uses RESULT_LOAD_IMAGE, which routes the result to slot
                            // 1.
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
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    // Slots 2 to 8 repeat slot 1's logic but build the pick intent inline, each
                    // with its own request code.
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
        }
    }

    /**
     * Shows a full-width dialog with change, edit and cancel options for the slot named by ImgID.
     * It takes no parameters, so onClick must set ImgID before calling it.
     */
    private void opendialog() {
        // A new dialog and new listeners are built on every call; nothing from an earlier dialog
        // is reused.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        // Change opens the gallery under REQUEST_CHANGE. The result is matched to a slot through
        // the btn flags, not through the request code.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Edit puts the slot's name and its current tag into the shared SelectedImg and
        // selectedUri statics, then starts NewEditActivity for SELECT_URI.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImgID is read when Edit is pressed, not when the dialog is built. A value
                // outside 1 to 8 starts nothing, and the dialog simply closes.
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


                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // This runs right after startActivityForResult returns, before the started
                // activity does anything. The SELECT_URI branch therefore applies an edit only if
                // isChanged is true again when the editor finishes.
                isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window size is set after show(), making the dialog span the screen width and wrap
        // its content height.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes each result by request code, and the order of branches matters: successful picks with
     * data come first, then cancelled first picks, then REQUEST_CHANGE, and last SELECT_URI under
     * a general RESULT_OK. A RESULT_OK pick with null data matches no pick branch, reaches the
     * final switch and is ignored there, leaving that slot's click flag set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful slot 1 pick updates four things together: selectedImage, the shared
        // editimage string used on rebuilds, the drawn image, and the tag that taps and drags
        // read. data.getData() supplies the picked content URI.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            // ImgID now names the slot that received the image.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            loadImage(getActivity(), editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            loadImage(getActivity(), editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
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
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
            }
            // Only the first true flag in slot order is used. Example: tap slot 5, choose change
            // and pick an image; btn5 is true, so slot 5 takes the new URI and btn5 is cleared. If
            // ImgID was outside 1 to 8, every flag stays false and the result is dropped.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                editimage = "";
                editimage = selectedImage.toString();
                loadImage(getActivity(), editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                // Cleared once used; a later REQUEST_CHANGE result with no flag set goes by ImgID.
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                loadImage(getActivity(), editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                loadImage(getActivity(), editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                loadImage(getActivity(), editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                loadImage(getActivity(), editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                loadImage(getActivity(), editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            } else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                loadImage(getActivity(), editimage8.toString(), iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Only an edit that set isChanged is applied. SelectedImg picks the slot, and
                    // selectedUri, which held the slot's tag when the editor started, supplies the
                    // image to show. The tag, now a String, and editimage are both updated so taps
                    // and rebuilds see the edit. Clearing SelectedImg and isChanged stops a later
                    // result from applying the same edit again.
                    if (isChanged) {
                        if (SelectedImg.equals("img1")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(selectedUri);
                            editimage = "";
                            editimage = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img2")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(selectedUri);
                            editimage2 = "";
                            editimage2 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img3")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(selectedUri);
                            editimage3 = "";
                            editimage3 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img4")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(selectedUri);
                            editimage4 = "";
                            editimage4 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img5")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(selectedUri);
                            editimage5 = "";
                            editimage5 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img6")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(selectedUri);
                            editimage6 = "";
                            editimage6 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img7")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(selectedUri);
                            editimage7 = "";
                            editimage7 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img8")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(selectedUri);
                            editimage8 = "";
                            editimage8 = selectedUri.toString();
                            SelectedImg = "";
                        }
                        isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Handles drag events on every slot, but only ACTION_DROP changes anything. Returning true for
     * every event, including ACTION_DRAG_STARTED, keeps the slot receiving events up to the drop.
     * Dropping a slot onto itself swaps it with itself, so images and tags stay the same, yet the
     * click flags and picks are still reset.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;//drop target view
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();//holds the dragged view
                if (passObj == null) {
                    break;
                }
                // Only slots start drags carrying a PassObject, so the source is an ImageView.
                ImageView Oldview = (ImageView) passObj.view;// dragged view
                // The dragged drawable is read before either setter runs, so neither image is lost
                // during the swap.
                Drawable transitionDrawable = Oldview.getDrawable();//dragged image source
                Oldview.setImageDrawable(view.getDrawable());//give dragged view the target's image
                view.setImageDrawable(transitionDrawable);//give target view the dragged image
                // The target's tag is saved before it is overwritten, which makes the tag swap the
                // same three-step exchange as the drawables.
                String imgUri = v.getTag().toString();// get tag of the target view
                // Tags are swapped with the drawables so clicks and the editor see the moved
                // image's URI. The editimage statics follow the tags, so a rebuild through bindView
                // shows images in their positions after the drag. The selectedImage fields and the
                // btnNclick flags are cleared.
                v.setTag(Oldview.getTag());//swap tags
                Oldview.setTag(imgUri);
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
        // Every event gets true, whether or not this slot was the drop target.
        return true;
    }

    // To make image draggable
    private final class dragTouchListener implements View.OnLongClickListener {

        /**
         * Starts a drag from the long-pressed slot. Returning true consumes the long press, so the
         * slot's click handler does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the dragged view travels in the local state, which is
            // visible only inside this app.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);// carries the dragged view to the drop target
            // With flags 0 the drag stays within this app's windows; the shadow is drawn from the
            // pressed slot's current look.
            v.startDrag(data, dragShadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holder passed as the drag's local state; onDrag reads its view to find the source slot. It
     * is an inner class, so each instance also refers to this fragment.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;//dragged View
        }
    }

    /**
     * Open Gallery
     */
    private void openGallery() {
        // Slot 1's gallery pick. Its result returns with RESULT_LOAD_IMAGE and is handled in the
        // first branch of onActivityResult.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }
}
