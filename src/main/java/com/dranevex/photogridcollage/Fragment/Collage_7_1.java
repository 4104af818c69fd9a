/*
 * Builds a seven-slot photo collage screen in which a tap on an empty slot opens the gallery, a
 * tap on a filled slot opens a dialog to change, edit or cancel, and a long press drags one slot's
 * image onto another to swap them. Results return through onActivityResult and are told apart only
 * by request code: a per-slot code for a slot's first pick, REQUEST_CHANGE for a replacement from
 * the dialog, and SELECT_URI for the editor. Each path loads the image into its slot, stores the
 * Uri as the slot's tag and copies it into the ImageEditingActivity statics. ImgID and the btn
 * flags remember which slot a pending result belongs to. The layout setters apply one value to all
 * seven slots and need onCreateView to have run first.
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
 * Collage fragment with seven TouchImageView slots. Each slot's image is held three times: the
 * view's tag, a selectedImageN field (cleared by a drop), and the matching
 * ImageEditingActivity.editimageN static. bindView reloads slots from those statics whenever the
 * view is recreated.
 */
public class Collage_7_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for NewEditActivity, started by the dialog's edit option. Its result is handled
     * only in the SELECT_URI case at the end of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's first pick. Slots 2 to 7 use the instance codes below. The codes
     * in use are 1, 512, 111, 112, 113, 114, 115, 200 and 20, and they must stay distinct, because
     * onActivityResult tells the flows apart by this number alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri from each slot's latest first-pick or REQUEST_CHANGE result. It is null before any pick
     * and after every drop, and onClick takes its first-tap path only while the slot's value is
     * null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3,
            selectedImage4, selectedImage5, selectedImage6, selectedImage7;
    /**
     * Inflated layout root, set in onCreateView and searched by bindView.
     */
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * The seven image slots, in the same order as the editimage statics and ImgID values 1 to 7.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;

    /**
     * Per-slot request codes for a slot's first gallery pick, matched against requestCode in
     * onActivityResult.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;

    /**
     * A slot's click flag turns true once its first tap has opened the picker or the dialog, so
     * later taps go straight to opendialog. A cancelled first pick sets it back to false, and so
     * does every drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    /**
     * Request code for the dialog's change-image option. Its result goes to the slot whose btn
     * flag is set, or to the slot named by ImgID when no flag is set.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot that a REQUEST_CHANGE result should fill. Each tap in onClick sets exactly
     * one of these to true, and the result handler clears it after use.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    boolean btn7 = false;
    /**
     * Request code for slot 3's first pick. It is declared apart from the others but belongs with
     * them.
     */
    private int RESULT_LOAD_IMAGE3 = 111;


    /**
     * Inflates the layout and wires the slots before returning the view. Every setter below
     * dereferences these views, so it fails if called before this method has run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_7_1, container, false);
        bindView();
        return rootview;
    }

    /**
     * Adds no behaviour beyond the superclass. Slot images are restored in bindView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Looks up the container, the background and the seven slots, and gives each slot the same
     * long-press, click and drag handlers. It then blanks every tag and restores the slots that
     * have a non-empty editimage static. The statics must be non-null, since equalsIgnoreCase is
     * called on each of them.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap goes to onClick and a drop lands in onDrag. Clipping
        // to the outline lets the view's outline trim the image.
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
        // An empty string marks an empty slot. onClick and onDrag both call getTag().toString(),
        // so every slot needs a non-null tag before either can run.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        // The tag is a String here but a Uri after a pick. Code that reads it always goes through
        // toString(), so either form works.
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
    }

    /**
     * Replaces the background image with the given drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly. A value of 40 gives 20 pixels on every side of the container. The
     * cast needs the container's parent to supply FrameLayout params, or it throws
     * ClassCastException.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr);
    }

    /**
     * Passes the margin unchanged to each slot's own setInnerMargin.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);

    }

    /**
     * Uses the absolute value, so -15 and 15 both give each slot a rotation of 15.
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
    }

    /**
     * Integer division by 4. An input of 30 gives a radius of 7, and any input from 0 to 3 gives
     * 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);
    }


    /**
     * Each case first sets ImgID and the slot's btn flag. The dialog options and onActivityResult
     * read these later to find the slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1: {
                ImageEditingActivity.ImgID = 1;
                // Slot 1 takes the change flag on every tap, not only when its dialog is reopened.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                // After the first tap, each further tap on this slot opens the dialog, whatever
                // the slot now shows.
                if (btn1click) {
                    opendialog();
                } else {
                    // If a Uri is already stored but the click flag is false, the tap only updates
                    // ImgID and the btn flags.
                    if (selectedImage == null) {

                        // An empty tag means the slot has never been filled, so the gallery opens.
                        // A filled tag, from bindView or a drop, opens the dialog.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set on both paths. If the pick is cancelled, onActivityResult sets it
                        // back to false, so the next tap opens the gallery again.
                        btn1click = true;
                    }
                }
                break;
            }
            // Slots 2 to 7 repeat slot 1's logic but build the pick intent inline with their own
            // request code.
            case R.id.iv_Image2: {
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if (btn2click) {
                    opendialog();
                } else {

                    // Uses the same null check as slot 1. After a first pick, this slot is reached
                    // only through the btn2click branch above.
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
            }
            // Slot 3 follows the same flow with RESULT_LOAD_IMAGE3.
            case R.id.iv_Image3: {
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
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
            }
            // Slot 4 follows the same flow with RESULT_LOAD_IMAGE4.
            case R.id.iv_Image4: {
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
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
            }
            // Slot 5 follows the same flow with RESULT_LOAD_IMAGE5.
            case R.id.iv_Image5: {
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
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
            // Slot 6 follows the same flow with RESULT_LOAD_IMAGE6.
            case R.id.iv_Image6: {
                ImageEditingActivity.ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                if (btn6click) {
                    opendialog();

                } else {
                    if (selectedImage6 == null) {

                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {

                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
            }
            // Slot 7 follows the same flow with RESULT_LOAD_IMAGE7.
            case R.id.iv_Image7: {
                ImageEditingActivity.ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                if (btn7click) {

                    opendialog();
                } else {
                    if (selectedImage7 == null) {

                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        } else {

                            opendialog();
                        }
                        btn7click = true;
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the change, edit and cancel dialog. It holds no slot itself: its options act on
     * whichever slot ImgID and the btn flags name when the option is tapped.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        // Starts a gallery pick under REQUEST_CHANGE. The result is routed by the btn flags, not
        // by ImgID, unless no flag is set.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        // Copies the slot's tag into selectedUri and sets SelectedImg to that slot's label. When
        // the editor returns, the SELECT_URI case uses these statics to find the slot. If ImgID is
        // outside 1 to 7, no editor starts, but isChanged is still reset and the dialog closes.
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
                }
                // Cleared before the editor runs, so the SELECT_URI handler reloads a slot only if
                // isChanged is set to true again before the result arrives.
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

        // Stretches the shown dialog to full width and content height. copyFrom keeps the window's
        // other attributes.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches run in this order: successful first picks, cancelled first picks, REQUEST_CHANGE,
     * then the editor result. For example, requestCode 113 with RESULT_OK and data fills slot 5,
     * while 113 with RESULT_CANCELED only clears btn5click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every slot's pick checks for null data. A RESULT_OK with no data matches none of the
        // branches, so nothing changes and the slot's btnNclick stays true.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // ImgID follows the filled slot, so a dialog opened next acts on it. The tag is set to
            // the Uri object itself, not its string form.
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
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
            }
            // The first slot with its btn flag set takes the new image, and its flag is then
            // cleared. If ImgID names no slot either, the picked image is dropped.
            if (btn1) {
                // Writes to the same fields as the first-pick branch. After a replacement,
                // selectedImage is non-null and the click flag stays as it was.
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
            }
        } else {
            // Reached for any other request code and for results of REQUEST_CHANGE other than OK.
            // Only SELECT_URI with RESULT_OK has any effect here.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    //if intent data result for activity back from edit activity

                    case SELECT_URI: {
                        // Only an editor result with isChanged set updates a slot: the slot named
                        // by SelectedImg takes selectedUri as its image, tag and editimage static.
                        // SelectedImg is then cleared so a later result cannot reapply it. The
                        // slot's selectedImageN field is not touched.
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
                            }

                            // Reset even when SelectedImg named no slot, so one editor change is
                            // applied at most once.
                            ImageEditingActivity.isChanged = false;
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts a system drag from the long-pressed slot. The ClipData is empty because the source
     * view travels as local state in a PassObject.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);
            // Passing the source view as local state lets onDrag find the view the drag began on.
            // This works only for drags started in this process; a drop from another app is
            // ignored.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // run.
            return true;
        }
    }

    /**
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot registered for
     * the drag, so it receives ACTION_DROP. Every action except a drop is ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // A drop swaps both the drawable and the tag between the source and the target
                // slot. Dropping a slot on itself leaves it unchanged. The editimage statics
                // follow the tags, and the selectedImageN fields and click flags are cleared.
                ImageView view = (ImageView) v;
                // Null local state means the drag did not come from this fragment's long-press
                // handler, so the drop is skipped.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                // If slot 2 shows A and slot 5 shows B, dragging from 5 onto 2 leaves slot 2 with
                // B and slot 5 with A. The tags swap the same way below.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Reads the target's tag before it is overwritten, so the source can take the old
                // value.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All seven statics are refreshed from the tags, not only the two swapped slots,
                // so every static matches what bindView would later restore.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Starts slot 1's first pick. Slots 2 to 7 build the same intent inline in onClick.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Wraps the view a drag began on. onDrag casts the wrapped view to ImageView, so only image
     * slots should be passed in.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
