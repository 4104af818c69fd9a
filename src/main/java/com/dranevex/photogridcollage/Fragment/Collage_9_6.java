/*
 * Shows nine image slots over a background and lets the user fill each slot from the gallery,
 * replace or edit its picture through a small dialog, and swap two slots by long-press dragging
 * one onto another. Each slot's picture is kept in step in three places: the view's tag, a static
 * ImageEditingActivity.editimage string that bindView reads back when the view is rebuilt, and a
 * selectedImage Uri field for gallery picks and changes. Taps set ImageEditingActivity.ImgID and
 * the btn flags before any activity starts. onActivityResult then uses the request code, those
 * flags or the shared static fields to pick the slot that receives the returned picture. The
 * margin, rotation and corner setters apply one value to all nine slots, while setIvBackground and
 * setOuterMargin change only the background and the container.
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
 * Acts as the click and drag listener for all nine slots itself, so onClick tells slots apart by
 * view id and onDrag by the view it is called for.
 */
public class Collage_9_6 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Parent of the nine slots; setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so it must sit directly inside a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Inflated layout root; bindView finds every other view through it, so it must be assigned
     * first.
     */
    private View rootview;
    ImageView ivBackground;
    /**
     * Slot 1 is the only public slot; the other eight are package-private.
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
    /**
     * Request code for slot 1's first pick. The codes below serve the other slots, and every
     * request code in this class is distinct (1, 512, 111 to 117, 20, 200), because
     * onActivityResult tells results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Slot 2's first-pick code; slot 3's code, 111, is declared further down.
     */
    private int RESULT_LOAD_IMAGE2 =512;
    private int RESULT_LOAD_IMAGE4 =112;
    private int RESULT_LOAD_IMAGE5 =113;
    private int RESULT_LOAD_IMAGE6 =114;
    private int RESULT_LOAD_IMAGE7 =115;
    private int RESULT_LOAD_IMAGE8 =116;
    private int RESULT_LOAD_IMAGE9 =117;
    /**
     * Uri from a slot's gallery pick or dialog change. onClick opens the picker for an empty slot
     * only while this is null, and onDrag resets all nine to null.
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
     * Set on a slot's first tap, so later taps go straight to the dialog. A cancelled first pick
     * clears it, so the next tap opens the gallery again; onDrag clears all nine.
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
     * Request code for NewEditActivity, started from the dialog's edit option; its result is
     * applied only while ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;
    /**
     * One request code shared by all nine slots for the dialog's change option; the target slot is
     * recorded in the btn flags below, not in the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot a REQUEST_CHANGE result is applied to. onClick sets one flag and clears the
     * rest, and onActivityResult takes the first set flag and clears it. Each flag is set on
     * every tap of its slot. A cancelled change leaves the flag set.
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
    private int RESULT_LOAD_IMAGE3 =111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_9_6, container, false);
        // Must run after rootview is assigned, since every lookup goes through it.
        bindView();
        return rootview;
    }

    /**
     * Adds nothing to the base behaviour; pictures are restored in bindView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the nine slots. It wires each slot to a
     * long-press drag starter, to this click handler and to this drop handler, and clips each
     * slot's drawing to its outline. It then restores pictures from the static editimage strings,
     * so a rebuilt fragment shows what the previous one held.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own listener, which starts a drag of whichever view was long-pressed.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Drawing is clipped to the view's outline, so content does not spill past the slot's
        // shape.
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

        // Every tag starts as an empty string, never null, because onClick, the edit option and
        // onDrag all call getTag().toString(); an empty tag marks a slot with no picture.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // The editimage strings are static on ImageEditingActivity and outlive this fragment. A
        // non-empty one becomes the slot's tag and is loaded into it; a String tag here, unlike
        // the Uri tag set by a fresh pick. equalsIgnoreCase is called on each, so none may be
        // null.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(),iv_Image1);
        }

        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(),iv_Image2);
        }

        if(!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(),iv_Image3);
        }

        if(!ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase(""))
        {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(),iv_Image5);
        }
        if(!ImageEditingActivity.editimage6.equalsIgnoreCase(""))
        {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
        }
        if(!ImageEditingActivity.editimage7.equalsIgnoreCase(""))
        {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(),iv_Image7);
        }
        if(!ImageEditingActivity.editimage8.equalsIgnoreCase(""))
        {
            iv_Image8.setTag(ImageEditingActivity.editimage8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(),iv_Image8);
        }
        if(!ImageEditingActivity.editimage9.equalsIgnoreCase(""))
        {
            iv_Image9.setTag(ImageEditingActivity.editimage9);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(),iv_Image9);
        }
    }

    /**
     * Takes a drawable resource id for the image behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly, giving each side half with integer division: 10 gives 5 on every
     * side and 7 gives 3. Writing the params back with setLayoutParams makes the container lay out
     * again; changing the margins on the object alone would not.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value, unhalved, to each slot's own setInnerMargin.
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
     * Uses the magnitude, so -15 and 15 both give 15 for every slot. Math.abs(Integer.MIN_VALUE)
     * returns Integer.MIN_VALUE, so that one input stays negative.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
        iv_Image8.setRotation(marg);
        iv_Image9.setRotation(marg);
    }

    /**
     * Quarters the radius with integer division before handing it to each slot: 40 gives 10, and
     * anything below 4, such as 3, gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = (radious / 4);
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);
        iv_Image8.setCORNER_RADIUS(cornerRadius);
        iv_Image9.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Each case records the slot in ImageEditingActivity.ImgID and raises only that slot's btn
     * flag, then chooses an action. If the slot was tapped before without a cancelled pick, the
     * dialog opens. Otherwise, when selectedImage is null, an empty tag opens the gallery under
     * the slot's own request code and a filled tag opens the dialog. A tap with the click flag
     * clear and selectedImage set does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static and is read by the edit option and by the change result after a
                // rebuild, so it must be set before any dialog or picker opens.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;btn2 = false;btn3 = false;btn4 = false;
                btn5 = false;btn6 = false;btn7 = false;btn8 = false;btn9 = false;
                // Example: the first tap on an empty slot 1 opens the gallery and sets btn1click.
                // Cancelling clears the flag, so the next tap opens the gallery again; picking
                // keeps it set, so the next tap opens the dialog.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Also set when the dialog opened for a slot filled by bindView, so that slot
                    // keeps going to the dialog.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;btn1 = false;btn3 = false;btn4 = false;
                btn5 = false;btn6 = false;btn7 = false;btn8 = false;btn9 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Slot 2's own request code routes the picked image into this slot in
                        // onActivityResult; slots 3 to 9 follow the same pattern below.
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;btn1 = false;btn3 = true;btn4 = false;
                btn5 = false;btn6 = false;btn7 = false;btn8 = false;btn9 = false;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;btn1 = false;btn3 = false;btn4 = true;
                btn5 = false;btn6 = false;btn7 = false;btn8 = false;btn9 = false;
                if (btn4click) {
                    opendialog();
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 = false;btn1 = false;btn4 = false;btn3 = false;btn5 = true;
                btn6 = false;btn7 = false;btn8 = false;btn9 = false;
                if (btn5click) {
                    opendialog();
                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;
                }
                break;
            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;
                btn2 = false;btn1 = false;btn4 = false;btn3 = false;btn5 = false;
                btn6 = true;btn7 = false;btn8 = false;btn9 = false;
                if (btn6click) {
                    opendialog();
                } else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click = true;
                }
                break;
            case R.id.iv_Image7:
                ImageEditingActivity.ImgID = 7;
                btn2 = false;btn1 = false;btn4 = false;btn3 = false;btn5 = false;
                btn6 = false;btn7 = true;btn8 = false;btn9 = false;
                if (btn7click) {
                    opendialog();
                } else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    } else {
                        opendialog();
                    }
                    btn7click = true;
                }
                break;
            case R.id.iv_Image8:
                ImageEditingActivity.ImgID = 8;
                btn2 = false;btn1 = false;btn4 = false;btn3 = false;btn5 = false;
                btn6 = false;btn7 = false;btn8 = true;btn9 = false;
                if (btn8click) {
                    opendialog();
                } else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);
                    } else {
                        opendialog();
                    }
                    btn8click = true;
                }
                break;
            case R.id.iv_Image9:
                ImageEditingActivity.ImgID = 9;
                btn2 = false;btn1 = false;btn4 = false;btn3 = false;btn5 = false;
                btn6 = false;btn7 = false;btn8 = false;btn9 = true;
                if (btn9click) {
                    opendialog();
                } else if (selectedImage9 == null) {
                    if (iv_Image9.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE9);
                    } else {
                        opendialog();
                    }
                    btn9click = true;
                }
                break;
        }
    }

    /**
     * Builds and shows a full-width dialog with change, edit and cancel options. Each option works
     * on the slot that ImageEditingActivity.ImgID and the btn flags name when it is chosen, not
     * when the dialog was built; every caller in onClick sets both before calling here.
     */
    private void opendialog() {
        // Built on the host activity, so the fragment must be attached when a slot is tapped.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses REQUEST_CHANGE rather than the slot's own request code, so the result is
                // routed by the btn flags set in onClick, or by ImgID if a rebuild cleared them.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        // Puts the slot name ("img1" to "img9") and the slot's current tag into the static
        // ImageEditingActivity.SelectedImg and selectedUri, then starts NewEditActivity under
        // SELECT_URI. onActivityResult reads the same statics back to find the slot, so they must
        // not be overwritten before the result arrives.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    // toString() covers both tag forms: a String from bindView or a swap, and a
                    // Uri from a pick.
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 8) {
                    ImageEditingActivity.SelectedImg = "img8";
                    ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 9) {
                    ImageEditingActivity.SelectedImg = "img9";
                    ImageEditingActivity.selectedUri = iv_Image9.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared after the launch but before the result, which arrives later through
                // onActivityResult; the edit is applied only if isChanged is set to true in
                // between. With an ImgID outside 1 to 9 nothing is launched, yet the flag is still
                // cleared and the dialog closed.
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

        // The window attributes are copied after show() and then changed, so only the size differs
        // from the defaults: full screen width and a height that wraps the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Checks in a fixed order: first-pick successes for each slot, then first-pick cancellations,
     * then a change, then an edit. A successful first pick stores the returned Uri as
     * selectedImage, as the static editimage string and as the slot's tag, loads it and sets
     * ImgID. Anything unmatched changes nothing, such as a cancelled change or edit, or an OK pick
     * with null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // The static string lets bindView restore this picture if the fragment's view is
            // rebuilt.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(),iv_Image1);
            // Here the tag is the Uri object rather than a String, which is why every reader calls
            // toString().
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if(requestCode==RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage3=data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }else if(requestCode==RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage4=data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }else if(requestCode==RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage5=data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);
        }else if(requestCode==RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage6=data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }else if(requestCode==RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage7=data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(),iv_Image7);
            iv_Image7.setTag(selectedImage7);
        }else if(requestCode==RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            ImageEditingActivity.editimage8 = selectedImage8.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(),iv_Image8);
            iv_Image8.setTag(selectedImage8);
        }else if(requestCode==RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage9=data.getData();
            ImageEditingActivity.ImgID = 9;
            ImageEditingActivity.editimage9 = selectedImage9.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(),iv_Image9);
            iv_Image9.setTag(selectedImage9);
        }else if(requestCode==RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED){
            btn1click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED){
            btn5click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED){
            btn6click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED){
            btn7click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED){
            btn8click = false;
        }else if(requestCode==RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_CANCELED){
            btn9click = false;
        }else if(requestCode==REQUEST_CHANGE && resultCode == Activity.RESULT_OK){
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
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
            // At most one flag is ever set, because onClick raises one and clears the rest and the
            // fallback above matches a single ImgID, so the check order never changes which slot
            // is chosen.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage ="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                // After clearing, ImgID, set just above, is the only record of this slot for a
                // later change result.
                btn1= false;
            }else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2= false;
            }else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3= false;
            }else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4= false;
            }else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5= false;
            }else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6= false;
            }else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(),iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7= false;
            }else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                ImageEditingActivity.editimage8 = selectedImage8.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(),iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8= false;
            }else if (btn9) {
                selectedImage9 = data.getData();
                ImageEditingActivity.ImgID = 9;
                ImageEditingActivity.editimage9 = selectedImage9.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage9.toString(),iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9= false;
            }
        }
            else if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        // The edit is applied only if isChanged was set to true after the edit
                        // option cleared it. The slot comes from SelectedImg, not ImgID. The
                        // edited picture replaces the tag and the static editimage string, while
                        // selectedImage is left as it was.
                        if(ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage="";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                // Resetting SelectedImg means a repeated result without a new edit
                                // matches no slot.
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                                iv_Image2.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage2="";
                                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                                iv_Image3.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage3="";
                                ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                iv_Image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage4="";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                                iv_Image5.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage5="";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                                iv_Image6.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage6="";
                                ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                                iv_Image7.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage7="";
                                ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img8")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image8);
                                iv_Image8.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage8="";
                                ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img9")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image9);
                                iv_Image9.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage9="";
                                ImageEditingActivity.editimage9 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            // Cleared whenever it was set, even if SelectedImg matched no slot, so
                            // the next edit starts from false.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
    }


    /**
     * Swaps the picture and the tag between the slot where the long press started and the slot it
     * is dropped on. Returning true for every action, including ACTION_DRAG_STARTED, keeps the
     * framework delivering events to this view, so the drop reaches it at all. Dropping a slot on
     * itself only clears the click flags and selectedImage fields.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            // Only the drop is acted on; every other drag action falls to the default and just
            // returns true.
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener.onLongClick. A drag
                // from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Oldview is the slot where the long press started; v is the slot under the drop.
                ImageView Oldview = (ImageView) passObj.view;
                // The target's drawable is held aside before the source takes it, so the two are
                // exchanged without losing either.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags move with the drawables so the edit dialog and a later drag read the
                // picture that is actually shown. The target's tag is turned into a String here,
                // so a Uri tag becomes a String after one swap; readers always call toString() for
                // that reason. The ImageEditingActivity.editimage fields follow the tags, so
                // bindView restores the swapped arrangement. The selectedImage fields and click
                // flags are cleared.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Example: after slot 2 is dragged onto slot 5, editimage2 holds slot 5's former
                // tag and editimage5 holds slot 2's, so a rebuilt fragment shows the swapped
                // arrangement.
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
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag from the long-pressed slot, using the view itself as the drag shadow. The
     * ClipData is empty because the drop handler reads only the local state, a PassObject naming
     * the source view. Returning true consumes the long press, so the slot's click handler does
     * not also run on release.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // No flags are passed, so the drag is not offered to other apps; only this window's
            // views see it.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the source view through the drag as local state, so onDrag can find the slot to swap
     * with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system picker for images in external storage under slot 1's request code; the
     * other slots build the same intent inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
