/*
 * Shows a five-tile photo collage in which each tile is a TouchImageView whose tag holds the uri
 * string of its picture, or "" when the tile is empty. Taps go through onClick, which either
 * launches the media picker or opens a dialog to change or edit the tile. onActivityResult then
 * loads the returned image, tags the tile and copies the uri into ImageEditingActivity's static
 * editimage fields. bindView reads those static fields back, so a recreated fragment restores its
 * tiles, while ImgID and the btn flags tell shared result codes which tile a result belongs to. A
 * long press starts a drag, and a drop swaps pictures and tags between two tiles; the public
 * setters for background, margins, rotation and corners need onCreateView to have run first.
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
 * A simple {@link Fragment} subclass.
 */
public class Collage_5_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity; its result is matched in the switch at the end of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * Request codes for the first-tap gallery picks, one per tile (1, 512, 111, 112, 113). Each
     * must differ from the others and from SELECT_URI and REQUEST_CHANGE, because onActivityResult
     * picks the tile by request code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Per-tile marker that a first tap has already been handled; once true, taps on that tile go
     * straight to the dialog. A cancelled first pick clears it, and so does any drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;
    /**
     * One request code shared by the change-image pick of every tile.
     */
    private int REQUEST_CHANGE = 200;
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;

    /**
     * The five tiles; each tag holds the tile's uri, as a String or a Uri and always read through
     * toString, or "" when the tile is empty.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    /**
     * Container whose outer margin setOuterMargin changes; its layout params must be
     * FrameLayout.LayoutParams for the cast there.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * Last uri picked per tile in this fragment instance; it stays null until a pick returns and
     * is nulled again by a drop. onClick only launches a first pick while it is null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;

    /**
     * Inflates the layout and wires the tiles; this must happen before any of the public setters
     * are called, since they dereference the tile fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_5_8, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views, registers click, long-click and drag handling on all five tiles, then
     * restores each tile from ImageEditingActivity's static editimage strings. The tags are reset
     * to "" first, so a tile reads as empty unless its static string is non-empty; those strings
     * must be non-null, because equalsIgnoreCase is called on them.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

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

        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // A non-empty static uri means the tile was filled before; reload it and put the uri back
        // in the tag, so taps and drags treat the tile as filled.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
    }

    /**
     * Shows the given drawable resource id in the background image view.
     */
    public void setIvBackground(int selectedBackground)
    {
        ivBackground.setImageResource(selectedBackground);
    }

    public void setOuterMargin(int selectedMargin) {
        //Set Outer/Border Margin
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the selected value goes on each side, so 40 gives 20 px of margin all round;
        // integer division drops odd remainders, so 41 also gives 20.
        layoutParams.setMargins(selectedMargin / 2, selectedMargin / 2, selectedMargin / 2, selectedMargin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    /**
     * Passes the same value unchanged to each of the five tiles.
     */
    public void setInnerMargin(int selectedInnerMargin)
    {
        //Set Inner/Padding Margin

        iv_Image1.setInnerMargin(selectedInnerMargin);
        iv_Image2.setInnerMargin(selectedInnerMargin);
        iv_Image3.setInnerMargin(selectedInnerMargin);
        iv_Image4.setInnerMargin(selectedInnerMargin);
        iv_Image5.setInnerMargin(selectedInnerMargin);
    }

    public void setRotation(int newRotation)
    {
        // Only the magnitude is used, so -15 and 15 both turn every tile 15 degrees clockwise.
        // Each tile turns about its own pivot, not the grid as a whole.
        int marg = Math.abs(newRotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    public void setCorners(int newRadious)
    {
        // The incoming value is quartered with integer division: 40 gives a radius of 10, and
        // anything from 0 to 3 gives 0.
        int cornerRadius = newRadious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * Per slot, the first tap on an empty tile opens the gallery and a tap on a filled tile opens
     * the dialog. After that first tap btnNclick is true, so every later tap opens the dialog
     * until a cancelled pick or a drop resets it. ImgID records the tapped slot for the dialog's
     * edit action.
     */
    public void onClick(View v) {
        // Each case follows the same pattern for its own tile; tile 1 uses openGallery, while the
        // others build the same pick intent inline with their own request code.
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;


                // The btnN flags mark which slot the dialog's change-image pick is for, because
                // all slots share REQUEST_CHANGE. Only one flag is true at a time. The flags are
                // set on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // If btn1click is false but selectedImage is already set, neither branch runs and
                // the tap does nothing.
                if (btn1click == true) {

                    opendialog();

                } else {
                    if (selectedImage == null) {
                        // A tag restored by bindView or left by a drop counts as filled, so the
                        // dialog opens instead of the picker.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }

                        // Set before the picker returns, even when the dialog was opened instead.
                        // A cancelled pick clears it again in onActivityResult, while a successful
                        // one leaves it set.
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
                if (btn2click == true) {
                    opendialog();
                } else {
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
                if (btn3click == true) {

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
                if (btn4click == true) {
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
                if (btn5click == true) {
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

            default:
                break;
        }
    }

    /**
     * Builds a title-less dialog with three actions: change image, edit and cancel. It takes no
     * tile argument; the actions find their tile from ImgID and the btn flags that onClick set
     * just before.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog
                .findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog
                .findViewById(R.id.txtcancel);
        // The change-image pick uses REQUEST_CHANGE and relies on the btnN flags set in onClick to
        // find its slot, or on ImgID if a rebuild lost them.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The dialog closes at once; the tile is only updated later, when onActivityResult
                // sees REQUEST_CHANGE.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });


        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ImgID picks the tile. SelectedImg and selectedUri pass through
                // ImageEditingActivity's static fields to NewEditActivity, and SelectedImg is read
                // again when the SELECT_URI result returns. If ImgID is outside 1 to 5, nothing
                // starts, but isChanged is still cleared and the dialog still closes.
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


                // startActivityForResult returns at once, so this runs before NewEditActivity
                // does. A SELECT_URI result then only reloads the tile if isChanged has been set
                // true again by the time that result is handled.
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

        // Window attributes are copied from the shown dialog and changed to full screen width and
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Declared here, but field initializers run at construction whatever their position, so 111 is
     * in place before any tap.
     */
    private int RESULT_LOAD_IMAGE3 = 111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // Each successful pick does the same steps: keep the uri, point ImgID at the tile,
            // copy the uri string into the static editimage field that bindView restores from,
            // load the image, and tag the tile with the Uri.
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
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears the tile's click flag, so the next tap opens the
            // picker again instead of the dialog.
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
                // Example: ImgID 3 sets only btn3, so the pick goes to tile 3; an ImgID outside 1
                // to 5 sets no flag and the result changes nothing.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // At most one flag is handled, and it is then cleared, so a later REQUEST_CHANGE
            // result without a fresh tap falls back to ImgID. The btnNclick flags are left alone,
            // so the tile keeps opening the dialog.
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
            if (resultCode == Activity.RESULT_OK) {
                // Result of NewEditActivity
                switch (requestCode) {
                    case SELECT_URI:
                        // When isChanged is false, NewEditActivity returned without a change, so
                        // the tile keeps its image and SelectedImg is left as it is.
                        if (ImageEditingActivity.isChanged) {
                            // The tile takes selectedUri as written back through
                            // ImageEditingActivity. The tag here is a String, unlike the Uri tags
                            // of the pick branches, but both give the same text through toString.
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = (ImageEditingActivity.selectedUri).toString();
                                // Clearing SelectedImg keeps a later SELECT_URI result from
                                // reloading this tile unless the edit action has set it again.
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
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }

            }
        }
    }

    /**
     * Opens the system picker for images in external media storage; the result comes back with
     * RESULT_LOAD_IMAGE and is applied to tile 1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // bindView registers this listener on the five tiles, which is what the cast to ImageView
        // on drop relies on.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap the images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject handed to startDrag in dragTouchListener. A
                // drag from another app carries no local state, and its drop is ignored.
                PassObject passObj = (PassObject)event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;


                // Example: dragging tile 2 onto tile 4 puts tile 2's picture and tag on tile 4 and
                // tile 4's on tile 2. Dropping a tile on itself swaps it with itself and changes
                // nothing but the resets below.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);


                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five static uris are rewritten from the tags, so in that example editimage2
                // and editimage4 trade values, and bindView later restores the swapped layout.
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
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;


        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each tile receiving
        // the rest of the drag, so ACTION_DROP can arrive.
        return true;
    }

    /**
     * The clip data is empty; the dragged tile travels as the local state, which onDrag reads back
     * on a drop. Returning true consumes the long press, so the tile's click does not also fire
     * for it.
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
     * Wraps the view a drag started from, so onDrag can swap the picture and tag with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

}
