/*
 * Shows an eight-slot photo collage whose slots the user fills from the gallery, sends to
 * NewEditActivity for editing, and swaps by long-press drag and drop. Each slot's image is kept in
 * three places at once: the view's tag, a selectedImage field for gallery picks, and a static
 * editimage string on ImageEditingActivity, which bindView reads back so a rebuilt fragment shows
 * the same photos. A tap writes the slot number into ImageEditingActivity.ImgID and the btn flags,
 * then starts a gallery pick or opens a dialog that offers change, edit or cancel.
 * onActivityResult sends each returned URI to a slot by request code: per-slot codes for first
 * picks, REQUEST_CHANGE for the dialog's change and SELECT_URI for the editor. The remaining
 * public setters set the background, the container margin and each slot's inner margin, rotation
 * and corner radius.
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
 * Acts as the click and drag listener for all eight slots. onClick tells the slots apart by view
 * id, and onDrag by the view it receives.
 */
public class Collage_8_5 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity. Its RESULT_OK result reloads the slot named in
     * ImageEditingActivity.SelectedImg, but only when isChanged is true by then.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's first gallery pick, which openGallery sends. Every request code in
     * this class differs from the others, and onActivityResult relies on that because it tells
     * results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URI last picked from the gallery for slot 1; the next seven fields do the same for slots 2
     * to 8. Each is null until a pick for its slot and is set back to null by any drop. A tap
     * reads its slot's tag only while this is null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    public Uri selectedImage8;
    /**
     * The eight slots. Each tag holds the slot's image URI, as a Uri or a String, or an empty
     * string when the slot is empty.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    /**
     * Container whose margins setOuterMargin changes. Its layout params are cast to FrameLayout
     * params, so its parent must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Image behind the collage, set by setIvBackground from a resource id.
     */
    ImageView ivBackground;

    private View rootview;
    /**
     * Request codes for the first picks of slots 2 and 4 to 8. Their values, 512 and 112 to 116,
     * stay clear of 1, 20, 111 and 200.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * A btnNclick flag is true once its slot has been tapped, until a cancelled pick or a drop
     * clears it. It decides whether the next tap opens the gallery or the dialog.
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
     * Request code of the dialog's change pick. onActivityResult matches it through the literal
     * case 200, so changing this value alone would send its results to the default branch.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Records which slot was tapped last. onClick sets exactly one of these, and a REQUEST_CHANGE
     * result reads them to find the target slot, then clears the flag it used.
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
     * Request code for slot 3's first gallery pick.
     */
    private int RESULT_LOAD_IMAGE3 = 111;

    /**
     * Inflates the collage layout without attaching it, because the fragment framework adds the
     * returned view to the container itself. bindView must run before the view is returned, since
     * every setter and listener uses the fields it fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_8_5, container, false);
        bindView();

        return rootview;
    }

    /**
     * Does nothing beyond the base lifecycle call.
     */
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the eight slots. It wires each slot's listeners,
     * then restores any images recorded in the static editimage strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        // Each slot goes through the same four steps. A long press starts a drag, a tap runs
        // onClick, a drop on it runs onDrag, and its drawing is clipped to its outline.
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

        // Every tag starts as an empty string so that the getTag().toString() calls elsewhere
        // never meet null. An empty tag is how an empty slot is recognised.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");

        // The static editimage strings outlive this fragment, so a rebuilt view shows the same
        // photos. They must not be null here. The tag is set to the String itself, while a gallery
        // pick stores a Uri, and both give the URI text through toString().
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
     * Shows the given drawable resource behind the collage.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }


    /**
     * Puts half the progress on each side of the container. A progress of 40 gives 20 pixels on
     * all four sides, and an odd 15 rounds down to 7.
     */
    public void setOuterMargin(int progress) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the progress unchanged to every slot, and TouchImageView turns it into spacing.
     */
    public void setInnerMargin(int progress) {
        iv_Image1.setInnerMargin(progress);
        iv_Image2.setInnerMargin(progress);
        iv_Image3.setInnerMargin(progress);
        iv_Image4.setInnerMargin(progress);
        iv_Image5.setInnerMargin(progress);
        iv_Image6.setInnerMargin(progress);
        iv_Image7.setInnerMargin(progress);
        iv_Image8.setInnerMargin(progress);

    }

    /**
     * Uses the absolute value, so a progress of -30 and a progress of 30 both pass 30 to every
     * slot.
     */
    public void setRotation(int progress) {
        int marg = Math.abs(progress);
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
     * Gives every slot a quarter of the progress as its corner radius, using integer division: 50
     * gives 12, and 3 gives 0.
     */
    public void setCorners(int progress) {
        int cornerRadius = progress / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image8.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Handles taps on the eight slots. The slot number goes into ImageEditingActivity.ImgID, which
     * the dialog's edit action reads, and which a change result falls back on when the btn flags
     * are lost.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                // Slot 1 marks itself as the change target on every tap, before any branch runs.
                // Slots 2 to 8 do the same.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                // btn1click turns true after the first tap, and from then on taps open the image
                // dialog. It goes back to false when this slot's gallery pick is cancelled, so the
                // next tap opens the gallery again, and on any drop.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    // An empty tag means the slot holds nothing, so the gallery opens. A tag
                    // restored by bindView or moved in by a drop leads to the dialog instead.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        // openGallery uses RESULT_LOAD_IMAGE, so the result of this pick, or its
                        // cancel, comes back under the code that belongs to slot 1.
                        openGallery();
                    } else
                        opendialog();
                    btn1click = true;
                }
                break;
            // Slots 2 to 8 follow slot 1's steps, but build the pick intent inline with their own
            // request code. That code is how onActivityResult knows which slot a first pick or a
            // cancel belongs to.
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
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // ACTION_PICK on the external images collection returns the chosen image's
                        // content URI as the result's data.
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else
                        opendialog();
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
                btn7 = false;
                btn8 = false;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else
                        opendialog();
                    btn3click = true;
                }
                break;
            // Slot 4 sends RESULT_LOAD_IMAGE4, and its cancel clears btn4click.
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
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else
                        opendialog();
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
                btn7 = false;
                btn8 = false;
                if (btn5click) {
                    opendialog();
                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else
                        opendialog();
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
                btn7 = false;
                btn8 = false;
                if (btn6click) {
                    opendialog();
                } else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else
                        opendialog();
                    btn6click = true;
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
                } else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    } else
                        opendialog();
                    btn7click = true;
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
                } else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);
                    } else
                        opendialog();
                    btn8click = true;
                }
                break;
        }
    }

    /**
     * Builds a new untitled dialog on each call, for the slot whose number is in ImgID. Its three
     * actions are: pick a replacement, open the editor, or close.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // The result of this pick is routed by the btn flags, or by ImgID if a rebuild cleared
        // them.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            // startActivityForResult returns at once, so dismissing the dialog right after it does
            // not touch the pending pick. The result comes back under code 200.
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            // Stores the slot's name and its tag text in static fields of ImageEditingActivity,
            // then starts the editor under SELECT_URI. The SELECT_URI result reads these same
            // fields to find the slot and the new URI.
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    // For an empty slot the tag text is an empty string, so selectedUri becomes
                    // empty.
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
                // Cleared after the launch call, which returns before the editor runs. So the
                // SELECT_URI result reloads the slot only if isChanged has been set true again in
                // the meantime.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();

            }
        });

        // Closing leaves ImgID and the btn flags as the tap set them, so a later change result
        // still finds that slot.
        txtcancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // Once the dialog is shown, its window attributes are copied, widened to the parent's
        // width and sized to their content's height, then applied.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Receives every result started from this fragment. Code 200 is the dialog's change pick, the
     * per-slot codes are first picks and their cancels, and SELECT_URI is the editor. A URI that
     * comes back is written to the slot's tag, to its static editimage string, and, for gallery
     * picks, to its selectedImage field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 200 is the value of REQUEST_CHANGE. A cancelled change skips the block, leaving
            // images, tags and btn flags as they were.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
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
                    // The first set flag picks the slot. Example: a tap on slot 4 sets btn4, the
                    // change pick returns, and this chain reaches the btn4 branch, which fills
                    // iv_Image4, tags it with the Uri, records editimage4 and sets btn4 back to
                    // false.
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
                }
                break;
            default:
                // First picks land here. A RESULT_OK result with data fills the slot its code
                // belongs to, and ImgID is pointed at that slot.
                if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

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
                } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {
                    selectedImage5 = data.getData();
                    ImageEditingActivity.ImgID = 5;
                    ImageEditingActivity.editimage5 = selectedImage5.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                    iv_Image5.setTag(selectedImage5);
                } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null) {
                    selectedImage6 = data.getData();
                    ImageEditingActivity.ImgID = 6;
                    ImageEditingActivity.editimage6 = selectedImage6.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                    iv_Image6.setTag(selectedImage6);
                } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && data != null) {
                    selectedImage7 = data.getData();
                    ImageEditingActivity.ImgID = 7;
                    ImageEditingActivity.editimage7 = selectedImage7.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                    iv_Image7.setTag(selectedImage7);
                } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && data != null) {
                    selectedImage8 = data.getData();
                    ImageEditingActivity.ImgID = 8;
                    ImageEditingActivity.editimage8 = selectedImage8.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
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
                } else {
                    // Only SELECT_URI is handled here. Any other code, and any result code other
                    // than RESULT_OK, falls through with no change.
                    if (resultCode == Activity.RESULT_OK) {
                        switch (requestCode) {
                            case SELECT_URI: {
                                // isChanged is false unless it was set again after the edit action
                                // cleared it.
                                if (ImageEditingActivity.isChanged) {
                                    // The matching branch loads selectedUri into the named slot,
                                    // tags the slot with that text and copies it into the slot's
                                    // editimage string. It then empties SelectedImg, so a repeated
                                    // result names no slot. The slot's selectedImage field is left
                                    // as it was.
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
                                    // Reset so that a later SELECT_URI result with no new edit
                                    // leaves every slot alone.
                                    ImageEditingActivity.isChanged = false;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Every slot answers true to every drag event. Returning true for ACTION_DRAG_STARTED is what
     * lets a view go on to receive the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Start, enter, move and exit need no handling, and no highlight is drawn.
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // v is the slot the drag was released on, and it receives the source slot's
                // picture.
                ImageView view = (ImageView) v;
                // The local state is the PassObject that dragTouchListener hands to startDrag. A
                // drag from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }

                // The source slot that onLongClick put in the local state. A slot dropped on
                // itself swaps with itself, so its picture and tag text stay the same.
                ImageView Oldview = (ImageView) passObj.view;

                // swap
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // for tag swap
                String imgUri = v.getTag().toString();

                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All eight editimage strings are rebuilt from the tags, whichever two slots took
                // part, so the shared record matches the swap that was just made.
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
                // The swapped images remain in the tags and the editimage strings, which is where
                // bindView and the dialog's edit action read them from.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = null;

                break;
            // ACTION_DRAG_ENDED also needs no handling here.
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the first gallery pick for slot 1 only. Slots 2 to 8 build the same intent inline,
     * each with its own code.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the dragged slot as the drag's local state. onDrag casts it back to reach the source
     * view.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * A new instance is attached to each slot, and the class itself keeps no state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The drag shadow is drawn from the pressed view. The ClipData is an empty plain-text
            // item, because onDrag finds the source through the local state, not the clip.
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            ClipData data = ClipData.newPlainText("", "");
            PassObject passObj = new PassObject(view);
            // Flags of 0 start an ordinary drag inside this window. Returning true consumes the
            // long press, so the slot's tap handler does not also run.
            view.startDrag(data, dragShadowBuilder, passObj, 0);
            return true;
        }
    }
}
