/*
 * Lays out six photo slots over a background image and lets the user fill, replace, edit and
 * rearrange them. bindView wires each slot to tap, long-press and drop handling, and restores any
 * URIs already held in ImageEditingActivity's static editimage fields. A tap on an empty slot
 * opens the gallery picker, and a tap on a filled one opens a change / edit / cancel dialog.
 * onActivityResult routes each returned result to a slot by its request code, the btn flags, ImgID
 * or SelectedImg. Each image a slot receives is written back to its static editimage field, which
 * is how a freshly inflated view gets its images back, while the set methods apply background,
 * margin, rotation and corner settings to the slots.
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
 * The fragment itself is the click and drag listener for all six slots, so onClick tells them
 * apart by view id and onDrag works on the view it is handed.
 */
public class Collage_6_18 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity, launched from the dialog's edit option; its result is
     * handled in the SELECT_URI case, and only when it comes back as RESULT_OK.
     */
    public static final int SELECT_URI = 20;
    private View rootview;

    /**
     * Container whose layout params setOuterMargin changes; the cast there to
     * FrameLayout.LayoutParams requires this view's parent to be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    ImageView ivBackground;
    /**
     * Gallery request codes, one per slot: 1, 512, 111, 112, 113 and 114 for slots one to six.
     * onActivityResult tells picks apart only by these codes, so they must stay distinct from each
     * other and from SELECT_URI and REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;

    /**
     * True once a slot has been tapped and either a picker or the dialog has been opened. Later
     * taps then go straight to the dialog. A cancelled pick or a drop resets it.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false;
    /**
     * The URI last picked for each slot through the picker or the change option; null until then,
     * and null again after any drop. In onClick, a slot whose click flag is clear but whose URI is
     * set gets no action for that tap.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;

    /**
     * One request code is shared by all six slots for the dialog's change option, so the request
     * code alone cannot say which slot to update.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot opened the change-image dialog, so REQUEST_CHANGE can be routed back to it.
     * Every slot raises its flag on every tap, before its btnNclick check.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_18, container, false);
        // Views must be bound before any setter such as setOuterMargin or setCorners is called,
        // since those use the fields bindView fills.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the six slots, gives every slot the same three
     * listeners, then restores slot images from ImageEditingActivity's static editimage fields.
     */
    private void bindView() {

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Long press starts a drag that carries this view, a tap goes to onClick, and this
        // fragment receives drops on the slot; clipping to the outline keeps drawing inside the
        // view's outline.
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

        // Tags start empty, and onClick reads an empty tag as a slot with nothing loaded, which
        // opens the picker. Later a tag holds the slot's image URI, as a Uri after a pick or
        // change and as text otherwise, and every reader calls toString() on it.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // A non-empty static editimage means the slot was filled before this view was inflated;
        // the tag gets the same string, so a first tap opens the dialog rather than the picker.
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
     * Sets the image behind the slots from a drawable resource id.
     */
    public void setIvBackground(int Imgid) {
        ivBackground.setImageResource(Imgid);
    }

    /**
     * Half of Margin goes on each of the four sides, in pixels: 20 gives 10 on every side, and an
     * odd 7 rounds down to 3 by integer division.
     */
    public void setOuterMargin(int Margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(Margin / 2, Margin / 2, Margin / 2, Margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value to every slot; how it is applied is left to
     * TouchImageView.setInnerMargin.
     */
    public void setInnerMargin(int Margin) {
        iv_Image1.setInnerMargin(Margin);
        iv_Image2.setInnerMargin(Margin);
        iv_Image3.setInnerMargin(Margin);
        iv_Image4.setInnerMargin(Margin);
        iv_Image5.setInnerMargin(Margin);
        iv_Image6.setInnerMargin(Margin);
    }

    /**
     * Takes the absolute value, so -15 and 15 both turn each slot 15 degrees clockwise about its
     * own pivot; the slots turn separately, not the grid as a whole.
     */
    public void setRotation(int Margin) {
        Margin = Math.abs(Margin);
        iv_Image1.setRotation(Margin);
        iv_Image2.setRotation(Margin);
        iv_Image3.setRotation(Margin);
        iv_Image4.setRotation(Margin);
        iv_Image5.setRotation(Margin);
        iv_Image6.setRotation(Margin);

    }

    /**
     * A quarter of the input becomes the radius, with integer division: 40 gives 10, and any value
     * from 0 to 3 gives 0.
     */
    public void setCorners(int Radious) {
        Radious = Radious / 4;

        iv_Image1.setCORNER_RADIUS(Radious);
        iv_Image2.setCORNER_RADIUS(Radious);
        iv_Image3.setCORNER_RADIUS(Radious);
        iv_Image4.setCORNER_RADIUS(Radious);
        iv_Image5.setCORNER_RADIUS(Radious);
        iv_Image6.setCORNER_RADIUS(Radious);
    }

    @Override
    public void onClick(View v) {
        // Each case records its slot in ImageEditingActivity.ImgID and raises only that slot's btn
        // flag before choosing between picker and dialog; opendialog and the REQUEST_CHANGE
        // fallback both read that ImgID.
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;

                // Example: a first tap on an empty slot one opens the gallery and sets btn1click;
                // if that pick is cancelled, onActivityResult clears the flag and the next tap
                // opens the gallery again, while after a successful pick the flag stays set and
                // the next tap opens the dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        // An empty tag means nothing has been loaded, so the picker opens; any
                        // other tag, such as one restored by bindView or moved in by a drop, leads
                        // to the dialog.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set on both branches, so even when the dialog is cancelled the next tap
                        // goes straight to the dialog.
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
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Slots two to six build the gallery intent inline instead of calling
                            // openGallery, each with its own request code.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();

                        }
                        btn2click = true;
                    }
                }
                break;
            // Cases three to six follow slot two's pattern and differ only in their fields and
            // request code.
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
                btn5 = false;
                btn6 = false;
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
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                if (btn6click) {
                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;

        }
    }

    /**
     * Shows the change / edit / cancel dialog for the slot in ImageEditingActivity.ImgID. Change
     * reuses REQUEST_CHANGE, so its result is routed by the btn flags, or by ImgID when a
     * recreated fragment has lost those flags.
     */
    private void opendialog() {

        // A new dialog is built on every call; its handlers start activities from this fragment,
        // so their results come back to this fragment's onActivityResult.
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
                // The picked URI returns under REQUEST_CHANGE, which carries no slot number; the
                // btn flags or ImgID supply it there.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit chooses the slot by ImgID at tap time and records it as SelectedImg, which
                // the SELECT_URI result uses instead of ImgID; the slot's current tag is left as
                // text in ImageEditingActivity.selectedUri, the same field read back on return.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();

                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();

                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);


                    startActivityForResult(i, SELECT_URI);

                }

                // Cleared before any edit result arrives, so a true value on return was set after
                // this launch. This line runs even when ImgID is outside 1 to 6 and nothing was
                // launched.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });

        // Cancel only dismisses; the slot's click flag stays set, so the next tap reopens this
        // dialog.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The size is set on the window after show(). copyFrom keeps the other window attributes,
        // the width matches the parent and the height fits the content.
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

        // On a successful pick the static editimage is set before loading, so a view inflated
        // later restores it, and the tag takes the Uri itself.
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
            // All flags are clear in a fresh instance of this fragment, or after an earlier change
            // result consumed its flag; ImgID, written on every tap, then names the slot. Example:
            // ImgID 4 raises only btn4.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the first raised flag is used, and it is lowered after use, so a later change
            // result falls back to ImgID. The returned URI replaces the slot's image, static field
            // and tag just as a first pick would.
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
            }

        } else if (resultCode == Activity.RESULT_OK) {

            // Only SELECT_URI is handled here; a RESULT_OK pick with null data also reaches this
            // switch and matches no case.
            switch (requestCode) {
                case SELECT_URI:
                    // Apply the edited image back to the slot that was opened for editing
                    if (ImageEditingActivity.isChanged) {

                        // SelectedImg, set by the dialog's edit option, picks the slot; it is
                        // cleared after use, as isChanged is at the end, so one edit result is
                        // applied once.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // The shown image, tag and static editimage all take the edited URI,
                            // so later taps, drops and inflated views agree on it.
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

                        ImageEditingActivity.isChanged = false;
                    }
                    break;

            }

        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            // A drop swaps both the drawables and the tags between the dragged view and the
            // target. The static editimage fields follow the swap so a rebuilt view restores it;
            // the selectedImage fields and click flags are cleared. Dropping a view onto itself
            // only clears those.
            case DragEvent.ACTION_DROP:

                // Swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;

                // The local state is the PassObject set in dragTouchListener. A drag from another
                // app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                // The dragged view's drawable is held aside before it is overwritten; without it
                // both views would end up showing the target's image.
                Drawable tempDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());

                view.setImageDrawable(tempDrawable);

                // The target's tag is read as text before it is replaced, while the dragged view's
                // tag moves across unchanged, so a Uri tag stays a Uri.
                String imgUri = v.getTag().toString();


                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // Example: dragging slot 2 onto slot 5 leaves editimage2 holding slot 5's old URI
                // and editimage5 slot 2's; an empty tag moves too, so dragging an image into an
                // empty slot leaves the source empty and a later tap there opens the picker.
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
     * Carries the dragged view as the drag's local state, which is how onDrag finds the source
     * slot of a drop.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Long press starts a drag with an empty plain-text clip, since what matters travels as the
     * PassObject local state. Returning true consumes the long press, so the click handler does
     * not also run.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData d = ClipData.newPlainText("", "");


            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject p = new PassObject(v);
            // Flags of 0 keep the drag within this application's windows.
            v.startDrag(d, shadowBuilder, p, 0);

            return true;


        }
    }

    /**
     * Picker launch for slot one; the result arrives under RESULT_LOAD_IMAGE, code 1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
