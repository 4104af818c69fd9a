/*
 * Shows a nine-cell photo collage and lets the user fill, replace, edit and swap the image in each
 * cell. Each cell's image is kept in two places that are updated together: the view's tag and a
 * static string in ImageEditingActivity (editimage to editimage9). bindView reads those statics
 * back, so a rebuilt view shows the same photos. A tap records the cell in the static ImgID and in
 * one btn flag, then either starts a gallery pick with that cell's own request code or opens a
 * dialog whose change and edit actions use the shared codes REQUEST_CHANGE and SELECT_URI.
 * onActivityResult routes each result back to its cell by request code, btn flag, ImgID or
 * SelectedImg, and a long press starts a drag whose drop swaps two cells' drawables and tags.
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
 * Besides Collage, it serves as its own click and drag listener; bindView registers this object on
 * all nine cells and on nothing else, so onClick and onDrag only ever receive those cells.
 */
public class  Collage_9_7 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    ImageView ivBackground;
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
     * Holds the cells; setOuterMargin casts its layout params to FrameLayout.LayoutParams, so its
     * parent in fragment_collage_9_7 must be a FrameLayout or that cast throws.
     */
    LinearLayout fl_Container_Fragment;
    private View rootview;
    /**
     * Last Uri picked from the gallery for a cell. A drop clears all of them.
     */
    public Uri selectedImage;
    public Uri selectedImage2;

    /**
     * Gallery request codes for cells 2 to 9, while cell 1 uses RESULT_LOAD_IMAGE.
     * onActivityResult tells cells apart only by these numbers, so each must differ from the
     * others and from REQUEST_CHANGE (200) and SELECT_URI (20); the set in use is 1, 512 and 111
     * to 117.
     */
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE4 = 112, RESULT_LOAD_IMAGE5 = 113, RESULT_LOAD_IMAGE6 = 114, RESULT_LOAD_IMAGE7 = 115,
    RESULT_LOAD_IMAGE8 = 116, RESULT_LOAD_IMAGE9 = 117;
    /**
     * First-tap guards, one per cell. Each is set by the tap that starts a pick or opens the
     * dialog, and cleared only when that cell's gallery pick is cancelled or when a drop clears
     * them all. While a guard is set, every tap on its cell opens the dialog.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false, btn7click = false,
    btn8click = false, btn9click = false;

    /**
     * Shared by all nine cells for the dialog's change action; because the code does not name the
     * cell, onActivityResult finds the target through the btn flags, or through ImgID when all of
     * them are false.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the cell tapped last: each case in onClick sets its own flag and clears the other
     * eight, so at most one is true after a tap. The REQUEST_CHANGE result reads the true one and
     * then clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false, btn8 = false, btn9 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Same role as selectedImage for cells 3 to 9: onClick starts a picker or the first dialog for
     * a cell only while its Uri here is null.
     */
    public Uri selectedImage3,selectedImage4,selectedImage5,selectedImage6,selectedImage7,selectedImage8,selectedImage9;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        // rootview must be set before bindView runs, since every lookup goes through it.
        rootview = inflater.inflate(R.layout.fragment_collage_9_7, container, false);
        bindView();
        return rootview;
    }

    public void onResume() {
        super.onResume();
    }




    /**
     * Looks up the nine cells and gives each the long-press drag starter, this fragment's click
     * and drag handling and outline clipping, then loads whatever images the static editimage
     * fields name. It must run before any setter or handler uses the cell fields, which are null
     * until then.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // The listener keeps no state of its own and reads the cell from its argument, so one
        // instance per cell behaves the same as a shared one.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Makes the cell clip its drawing to its outline, so image content stays within the cell's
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

        // Every tag starts as an empty string, so getTag().toString() never meets null. An empty
        // tag is what onClick treats as an empty cell.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // Each editimage field must be non-null, because equalsIgnoreCase is called on it. A
        // non-empty value goes into both the tag and the view, so tag and static agree from the
        // first frame.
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
     * Sets the picture behind the cells from a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly with integer division: each of the four sides gets margin / 2. For
     * example, 10 gives 5 per side, or 10 in total across the width, and 7 gives 3 per side.
     * Setting the params back is what makes the container lay out again with the new margins.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }


    /**
     * Passes the same value unchanged to all nine cells; the spacing is worked out inside
     * TouchImageView.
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
     * Rotates every cell, each about its own pivot, by the absolute value in degrees, so -30 and
     * 30 both give the same 30 degree turn. Math.abs(Integer.MIN_VALUE) is still negative, the one
     * input that stays below zero.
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
     * A quarter of the input becomes every cell's corner radius, using integer division: 40 gives
     * 10, and anything below 4 gives 0.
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
        iv_Image8.setCORNER_RADIUS(cornerRadius);
        iv_Image9.setCORNER_RADIUS(cornerRadius);
    }



    /**
     * Each case follows one pattern: record the cell in ImgID and in its btn flag, then choose
     * between the dialog and a picker. A cell whose click guard is set opens the dialog.
     * Otherwise, while its selectedImage field is null, an empty tag starts a gallery pick and a
     * non-empty tag (a restored image or one moved in by a drop) opens the dialog, and either way
     * the guard is then set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static and is read later by the dialog's edit action and by the
                // REQUEST_CHANGE fallback, so it is written before anything else in the case.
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
                // Example: the first tap on an empty cell 1 finds btn1click false, selectedImage
                // null and tag "", so openGallery runs and btn1click becomes true; the next tap
                // goes straight to the dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                            openGallery();
                        else
                            opendialog();
                        // Set as soon as the pick starts, before any result arrives. A cancelled
                        // pick clears it again in onActivityResult, so the next tap retries the
                        // gallery.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                // Cells 2-9 also set their btn flags on every tap, as cell 1 does. The
                // change-image result relies on these flags to find its cell.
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 512 is what sends this pick's result to the cell 2
                            // branch of onActivityResult.
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else
                            opendialog();
                        // Same rule as cell 1. After the first tap, later taps open the dialog
                        // until a cancelled pick or a drop clears the flag.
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Code 111 routes the result to cell 3; cells 4 to 9 below use 112 to
                            // 117 in order.
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        } else
                            opendialog();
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
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE9);
                        } else
                            opendialog();
                        btn9click = true;
                    }

                }
                break;
        }
    }

    /**
     * Builds a title-less dialog with change, edit and cancel actions. It is not tied to a cell of
     * its own; its actions act on whichever cell ImgID and the btn flags name at the moment they
     * run, which is the cell tapped last.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView, which the framework requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under REQUEST_CHANGE whatever cell was tapped, so the
                // target is chosen in onActivityResult from the btn flags.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the cell to NewEditActivity through static fields; the intent carries no
                // extras. SelectedImg names the cell as "img1" to "img9", and selectedUri carries
                // the cell's tag as a string. The SELECT_URI result is matched against the same
                // names.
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
                } else if (ImageEditingActivity.ImgID == 9) {

                    ImageEditingActivity.SelectedImg = "img9";
                    ImageEditingActivity.selectedUri = iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // startActivityForResult returns before the editor runs, so this reset comes
                // first, and the SELECT_URI result is applied only if isChanged is true again when
                // it arrives. With ImgID outside 1 to 9, no editor starts and only this reset and
                // the dismiss happen.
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

        // The size is applied after show(): the dialog window spans the full width and wraps its
        // height to the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Request code of cell 1's gallery pick, started by openGallery and matched by the first and
     * the cancel branches below.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the edit screen; it is the only code the final RESULT_OK switch of
     * onActivityResult handles.
     */
    public static final int SELECT_URI = 20;

    /**
     * Branches are tried in order and at most one runs. A successful pick with data writes the Uri
     * to the cell's selectedImage field, its editimage static, its view and its tag. A cancelled
     * pick clears that cell's click guard. A REQUEST_CHANGE success writes the same four places
     * for the cell chosen by flag, and a SELECT_URI success with isChanged copies selectedUri into
     * the cell named by SelectedImg. Any other code or result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Every pick branch checks data for null. The REQUEST_CHANGE branch calls
            // data.getData() directly.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                    && null != data) {
                // Example: the pick returns Uri u, so selectedImage becomes u, editimage becomes
                // u.toString(), the view loads from that string and the tag becomes the Uri object
                // itself. Tags may be Uri objects or strings, and every reader calls toString().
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

            } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);

            } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);

            } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {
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


                // Only a cancelled gallery pick clears the guard, so the next tap on cell 1 opens
                // the gallery again instead of the dialog. A cancelled change or edit screen
                // leaves every guard as it was.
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
            }
            else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_CANCELED) {
                btn9click = false;
            }  else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

                // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
                if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                    // Example: after a rebuild all flags are false and ImgID is 4, so only btn4
                    // becomes true and the cell 4 branch below takes the new image.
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
                // A change-image result goes to the first cell whose btn flag is true, or to the
                // cell ImgID names if none is. The flag is cleared after use.
                if (btn1) {
                    selectedImage = data.getData();
                    ImageEditingActivity.ImgID = 1;
                    ImageEditingActivity.editimage = "";
                    ImageEditingActivity.editimage = selectedImage.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                    iv_Image1.setTag(selectedImage);
                    // With the flag cleared after use, a later REQUEST_CHANGE result arriving
                    // without a new tap finds all flags false and falls back to ImgID, which was
                    // just set to 1.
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
            }
            else if (resultCode == Activity.RESULT_OK) {
                // Among the remaining successful results, only SELECT_URI is handled; any other
                // request code falls through unchanged.
                switch (requestCode) {
                    case SELECT_URI:
                        // The edit result counts only when isChanged is true; otherwise the cell
                        // keeps its old image and SelectedImg keeps its value.
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                // Here the tag becomes the selectedUri string rather than a Uri.
                                // The editimage static gets the same string, so a rebuilt view
                                // shows the edited image.
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                // Clearing SelectedImg after use keeps a later SELECT_URI result
                                // out of this cell unless the edit action names the cell again.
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
                            // Reset whether or not SelectedImg matched a cell, so the next edit
                            // starts from false.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
    }

    /**
     * Only ACTION_DROP does any work; every other action goes straight to the return. Example:
     * dropping cell 2 on cell 5 swaps their drawables and tags, so editimage2 and editimage5 trade
     * values in the rewrite below.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is always one of the nine cells, the only views this listener is set on, so
                // the cast holds.
                ImageView view = (ImageView) v;
                //Getting the second image
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                //Swapping the two images
                Drawable transitionDrawable = Oldview.getDrawable();
                // Dropping a cell on itself swaps it with itself and leaves its drawable and tag
                // as they were.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags trade places as objects, but the target's tag is turned into a string
                // first, so a tag that held a Uri can come out as a String.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine statics are rewritten from the tags, not just the two that changed, so
                // after a drop every editimage field matches its cell's tag.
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

        }
        // Returning true for ACTION_DRAG_STARTED is what makes the framework keep sending this
        // view later drag events, the drop among them.
        return true;
    }


    /**
     * Starts the gallery pick for cell 1 only; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Starts a drag from a long-pressed cell; one class serves all nine cells because it takes the
     * cell from its argument.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip is empty because the dragged view travels in the local state. Local state
            // is only delivered to views in the activity that started the drag; a drag from
            // another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed cell itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the cell's click listener does not also
            // fire when the finger lifts.
            return true;
        }
    }

    /**
     * An inner class, so each instance also keeps a reference to this fragment; onDrag reads only
     * its view field.
     */
    class PassObject {
//holds the dragged view for the drop target
        View view;

        PassObject(View v) {
            view = v;
        }
    }


}
