/*
 * Lays out six image slots for a collage and lets the user fill, replace, edit and rearrange them.
 * A tap records the slot in ImageEditingActivity.ImgID and the btn flags. It then either starts a
 * gallery pick with that slot's own request code or opens a change/edit/cancel dialog.
 * onActivityResult matches the request code or the flags, loads the returned URI into the slot,
 * stores it as the view tag and mirrors it into ImageEditingActivity's static editimage fields,
 * which bindView reads on view creation so slots are refilled whenever the fragment is rebuilt. A
 * long press starts a drag whose drop swaps drawables and tags between two slots and rewrites all
 * six static fields, while the public setters style the whole grid and need onCreateView to have
 * run first.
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
 * Registers itself as the click and drag listener of all six slots, so onClick tells slots apart
 * by view id while onDrag works on whichever view it is handed.
 */
public class Collage_6_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request codes for the per-slot gallery picks are 1, 512, 111, 112, 113 and 114 for slots 1
     * to 6. onActivityResult dispatches on equality alone, so these, REQUEST_CHANGE (200) and
     * SELECT_URI (20) must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URI from the last successful gallery result for slot 1; null until then and cleared by a
     * drop. The other selectedImageN fields play the same role for their slots.
     */
    public Uri selectedImage;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * True once a slot has been tapped, after which its taps skip the tag check and open the
     * dialog directly. There is one flag per slot, each reset independently.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    /**
     * Request code for "change image" from the dialog; the result goes to whichever slot has its
     * btnN flag set to true, or to the slot ImgID names if none has.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot the last tap was on. Each tap sets its own flag and clears the other five,
     * so at most one is true, and the REQUEST_CHANGE result reads them to choose its target slot.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    /**
     * Object root
     */
    private View rootview;
    /**
     * Each slot's view tag holds its image reference, either as a String or as a Uri, and an empty
     * string marks an empty slot. Every reader goes through toString(), so both forms behave the
     * same.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    public Uri selectedImage2;
    TouchImageView iv_Image3;
    public Uri selectedImage3;
    TouchImageView iv_Image4;
    public Uri selectedImage4;
    TouchImageView iv_Image5;
    public Uri selectedImage5;
    TouchImageView iv_Image6;
    public Uri selectedImage6;
    ImageView ivBackground;
    /**
     * Request code for the NewEditActivity launch from the dialog's edit option; its result is
     * handled in the final RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Container whose margins setOuterMargin changes.
     */
    LinearLayout fl_Container_Fragment;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_3, container, false);
        // Must run before any setter is called, since every setter dereferences the views bound
        // here.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, container and six slots, and wires each slot for tap, long-press drag
     * and drop. It then restores any image already recorded in ImageEditingActivity's static
     * editimage fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-click listener instance that starts the drag, while the
        // fragment itself handles taps and drops for all six.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so a shaped outline also trims the image.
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

        // Every tag starts as an empty string, so the toString() calls in onClick and onDrag never
        // meet a null tag, even when nothing is restored below.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // A non-empty static URI means this slot held an image before the view was rebuilt; it is
        // put back as both the tag and the loaded image. Slots 2 to 6 follow the same rule with
        // editimage2 to editimage6.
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
     * Takes a drawable resource id and shows it behind the grid.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Requires the container's layout params to be FrameLayout.LayoutParams, or the cast throws.
     * Half the value goes on each side by integer division, so a margin of 9 gives 4 on every
     * edge.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value on to all six slots; this fragment keeps no copy of it.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
    }

    /**
     * Only the magnitude is used, so -15 and 15 give the same angle. Math.abs(Integer.MIN_VALUE)
     * stays negative, the one input whose sign survives.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Scales the value down by four with integer division before handing it to each slot: 30 gives
     * 7, and anything from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);

    }

    /**
     * ImgID is written on every tap, before any dialog or picker opens, so the dialog's edit
     * option and the REQUEST_CHANGE fallback always see the slot tapped last.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Image1:
                // Every slot sets its flags on every tap, before its btnNclick check.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                // After a first tap, later taps go straight to the dialog. btnNclick goes back to
                // false when that slot's gallery pick is cancelled, or on a drop.
                if (btn1click) {
                    opendialog();
                    return;
                }

                // Reached only on the first tap since launch, a pick cancel or a drop. With
                // selectedImage null, an empty tag means nothing is loaded yet, so the gallery
                // opens at once, while a tag restored by bindView or set by a drop opens the
                // dialog instead. If selectedImage is already set, this tap only updates the flags
                // above.
                if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set when the picker or dialog is launched, not when a result arrives.
                    // Cancelling the dialog or a REQUEST_CHANGE pick does not clear it.
                    btn1click = true;
                }
                break;


            // Same flow as slot 1, with the gallery intent built inline and request code
            // RESULT_LOAD_IMAGE2 (512).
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
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Start the Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            // Same flow for slot 3, with request code RESULT_LOAD_IMAGE3 (111).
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
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Start the Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;

            // Same flow for slot 4, with request code RESULT_LOAD_IMAGE4 (112).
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
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Start the Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }

                    btn4click = true;
                }
                break;

            // Same flow for slot 5, with request code RESULT_LOAD_IMAGE5 (113).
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
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Start the Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;
                }
                break;

            // Same flow for slot 6, with request code RESULT_LOAD_IMAGE6 (114).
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
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Start the Intent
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
     * Shows a full-width, untitled dialog with change, edit and cancel options for the slot the
     * last tap recorded. It holds no slot of its own, so both options read the shared state at the
     * moment they are tapped.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        // The three TextViews must exist in custom_dialog, or findViewById returns null and the
        // listener calls below throw.
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change goes through REQUEST_CHANGE instead of the slot's own code, so the result
                // is routed by the btnN flags (or ImgID if none is set), not by the request code.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Start the Intent
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });


        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the slot by ImgID, records its label in SelectedImg and its tag string
                // in selectedUri, then opens NewEditActivity with SELECT_URI. The SELECT_URI
                // result uses SelectedImg, not ImgID, to find the slot again. An ImgID outside 1
                // to 6 launches nothing.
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

                // Cleared after the launch, so the SELECT_URI result reloads a slot only if
                // isChanged has become true again by the time that result arrives.
                ImageEditingActivity.isChanged = false;

                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog, and btnNclick stays true, so the next tap on this slot
        // opens the dialog again.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window's current attributes are copied after show() so that only width and height
        // are overridden and every other window setting is kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    //CHANGE IMAGE AFTER SELECT IT.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: slot picks with data come first, then slot cancels, then
        // REQUEST_CHANGE, and last any other RESULT_OK. A REQUEST_CHANGE or SELECT_URI result that
        // is not RESULT_OK matches nothing and is dropped.
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot's pick branch keeps the URI in its selectedImage field and mirrors its string
        // into the matching editimage field for bindView. It then loads the image and tags the
        // view with the Uri. Example: slot 3's pick returns with request code 111 and RESULT_OK,
        // so the third branch fills iv_Image3.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // Get the Image from data
            selectedImage = data.getData();
            // Keeps ImgID naming the slot just filled, which the edit option and the
            // REQUEST_CHANGE fallback read.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag becomes a Uri object here, where bindView stored a String; readers use
            // toString(), so both behave alike.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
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
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // Example: ImgID 4 makes btn4 alone true, so the btn4 branch below fills
                // iv_Image4. With ImgID outside 1 to 6 all six stay false and the picked image is
                // not used.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the first true flag is used, and it is cleared afterwards, so a later
            // REQUEST_CHANGE result without a new tap goes by ImgID.
            if (btn1) {
                // Get the Image from data
                selectedImage = data.getData();
                // Like a direct pick, this updates selectedImage, ImgID, editimage, the loaded
                // image and the tag for slot 1, while btn1click is left as it is.
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                // Get the Image from data
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                // Get the Image from data
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                // Get the Image from data
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                // Get the Image from data
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                // Get the Image from data
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {

            // Only SELECT_URI is handled. Any other RESULT_OK code that gets this far, such as a
            // pick with null data, is ignored.
            switch (requestCode) {
                case SELECT_URI:
                    // When isChanged is false the slot keeps its current image, and SelectedImg is
                    // left set.
                    if (ImageEditingActivity.isChanged) {

                        // SelectedImg holds the label the edit option wrote, one of img1 to img6.
                        // The matching slot gets selectedUri as its loaded image, its tag and its
                        // editimage field.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Cleared so that a later SELECT_URI result with no new edit tap
                            // matches no slot.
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
                        // Reset so the next edit starts from false.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }

    }

    /**
     * Handles every drag event on the six slots; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction())

        {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject made by dragTouchListener, holding the view
                // where the drag began, while v is the slot it was dropped on.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Drawables are swapped through a temporary, so dropping a slot on itself leaves
                // it unchanged.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read into a String before it is overwritten, so the swap
                // loses neither value. The dragged view receives it as a String even if it was a
                // Uri.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six statics are rewritten from the tags, not just the two swapped slots, so
                // bindView restores the new order after a rebuild.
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
            // ACTION_DROP falls through to here and only breaks.
            default:
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, tells the system each
        // slot wants the rest of the drag and accepts the drop.
        return true;
    }

    /**
     * Gallery pick for slot 1 only. Its RESULT_LOAD_IMAGE result branch checks data for null, as
     * every slot's pick branch does.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag from a long-pressed slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip carries no content; the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Local state reaches only drop targets in this same activity. A drag from another
            // app carries none, and its drop is ignored.
            PassObject passObj = new PassObject(v);
            // With flags 0 the drag is not global, so it stays within this app's windows, and
            // passObj comes back in every onDrag call through getLocalState().
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick and open the picker or dialog.
            return true;
        }
    }

    /**
     * Carries the drag's source view to onDrag. As an inner class it also keeps a reference to
     * this fragment for as long as the drag's local state is held.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
