/*
 * Shows a five-slot photo collage and lets the user fill, edit, replace and rearrange the slots.
 * Each slot is a TouchImageView whose tag holds its image URI, or an empty string when it has
 * none, and the static fields editimage to editimage5 on ImageEditingActivity mirror those tags so
 * that bindView can reload them when the view is built again. Taps go through onClick, which picks
 * the slot, records it in ImageEditingActivity.ImgID and the btn flags, and opens either the
 * gallery picker or a change/edit dialog. Every answer comes back through onActivityResult, keyed
 * by request code, and long-press drags swap images and tags between slots in onDrag. The public
 * setters touch views found in bindView, so they work only after onCreateView has run.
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
 * The fragment itself is the click listener and the drag listener for all five slots, so onClick
 * has to dispatch on the view id and onDrag works on whichever view it is handed.
 */
public class Collage_5_16 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for NewEditActivity. It differs from every other code used here (1, 512, 111,
     * 112, 113 and 200), so onActivityResult skips all the earlier branches and only reaches this
     * case in its final RESULT_OK switch.
     */
    public static final int SELECT_URI = 20;
    /**
     * The layout params of this container are cast to FrameLayout.LayoutParams in setOuterMargin,
     * so its parent in the layout must be a FrameLayout or that cast throws ClassCastException.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    /**
     * Each field holds the last URI chosen for its slot through the gallery or a change result in
     * this fragment instance, and onClick checks it before it will open the gallery. A drop sets
     * all five back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Gallery request codes, one per slot: 1, 512, 111, 112 and 113 for slots one to five. Because
     * they are all distinct, onActivityResult can tell from the code alone which slot the picked
     * image belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * A single code shared by the dialog's change option for every slot. Its result carries no
     * slot number, so the btn1..btn5 flags, or ImgID as a fallback, decide where the new image
     * goes.
     */
    private int REQUEST_CHANGE = 200;
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. rootview has to be assigned before bindView runs, since bindView looks
        // up every view inside it.
        rootview = inflater.inflate(R.layout.fragment_collage_5_16, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wires each slot to this fragment's click and drag handlers and to its own long-click
     * listener that starts drags. It then gives each slot a tag, which onClick and onDrag later
     * read with getTag().toString(); that call would throw on a slot with no tag. The editimage
     * statics must be non-null here, because equalsIgnoreCase is called on each of them.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each slot's drawing to its view outline, as given by its background or outline
        // provider, so image content does not spill past that shape.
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

        // Every slot starts with an empty-string tag, meaning it holds no image. The checks below
        // then replace that tag with any URI string still stored in the matching
        // ImageEditingActivity static.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // equalsIgnoreCase("") is true only for the empty string, so this is a plain emptiness
        // test. A non-empty static becomes the slot's tag and is handed with the slot to
        // ImageEditingActivity.loadImage.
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
    }

    /**
     * Sets the image behind the slots from a drawable resource id. ivBackground is null until
     * bindView has run.
     */
    public void setIvBackground(int resId) {
        ivBackground.setImageResource(resId);
    }

    /**
     * The margin is halved on every side. For example, 20 gives 10 px on each edge, and because
     * integer division drops the remainder, 21 also gives 10.
     */
    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Forwards the same value, unchanged, to all five slots.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * Every slot is rotated by the absolute value of degree, so both -15 and 15 give a 15-degree
     * clockwise turn about the view's pivot, which is its centre by default.
     */
    public void setRotation(int degree) {
        int marg = Math.abs(degree);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);

    }

    /**
     * The radius is quartered with integer division before it is applied to every slot. For
     * example, 40 becomes 10 and 7 becomes 1.
     */
    public void setCorners(int radious) {
        int radiousSet = radious / 4;
        iv_Image1.setCORNER_RADIUS(radiousSet);
        iv_Image2.setCORNER_RADIUS(radiousSet);
        iv_Image3.setCORNER_RADIUS(radiousSet);
        iv_Image4.setCORNER_RADIUS(radiousSet);
        iv_Image5.setCORNER_RADIUS(radiousSet);

    }

    /**
     * Example for a fresh slot 3 with an empty tag: btn3click is false and selectedImage3 is null,
     * so the gallery opens with code 111 and btn3click becomes true. If the user cancels,
     * onActivityResult sets btn3click back to false, so the next tap opens the gallery again. If
     * the user picks an image, the next tap finds btn3click true and opens the dialog instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                // Exactly one of btn1..btn5 is true after this, and it tells the REQUEST_CHANGE
                // result which slot to fill. It is set on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // btnNclick records that the slot has been tapped before. It is reset when the
                // gallery pick is cancelled, so the next tap opens the gallery again, and on every
                // drop.
                if (btn1click)
                    opendialog();
                else if (selectedImage == null) {
                    // At this point the tag may be a String (set by bindView or a drop) or a Uri
                    // (set by onActivityResult); toString() gives the URI text in either case, so
                    // the emptiness test works for both.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else
                        opendialog();
                    // The flag is set whether the gallery or the dialog was opened. The gallery
                    // path relies on the cancel branch of onActivityResult to clear it again.
                    btn1click = true;
                }
                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // ACTION_PICK on the MediaStore external images URI asks a picker app for
                        // one image. The chosen content URI comes back in data.getData() under
                        // code RESULT_LOAD_IMAGE2. Slots 3 to 5 below build the same intent with
                        // their own codes.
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

            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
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
            default:
                break;
        }
    }

    /**
     * Shows a title-less dialog with three choices: change, edit and cancel. It relies on onClick
     * having set ImgID and the btn flags just before, because neither option is told which slot it
     * is working on.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after the content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The fragment's own startActivityForResult is used so that the result is
                // delivered to this fragment's onActivityResult rather than only to the host
                // activity.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ImgID chooses the slot to edit. SelectedImg gets that slot's name and
                // selectedUri its tag text, so the SELECT_URI result can find the slot again. If
                // ImgID is outside 1–5, no branch runs and no editor starts, but isChanged is
                // still cleared and the dialog closes.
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
                // startActivityForResult returns at once, so this runs before NewEditActivity does
                // anything. The SELECT_URI result reloads the slot only if isChanged is true by
                // the time that result arrives.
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

        //now that the dialog is set up, it's time to show it
        dialog.show();
        // copyFrom keeps all of the dialog window's current attributes, so only the width and
        // height below are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * A single if/else chain in which the first matching branch wins. The order is: gallery picks
     * that succeed with data, gallery cancels, a successful change, then any other successful
     * result, of which only SELECT_URI is acted on. Anything else falls through with no effect,
     * such as a cancelled change or editor, or an unknown code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK answer to code 1 that has no intent fails this test and every later test
        // that names its code. It ends in the final RESULT_OK switch, which has no case for 1, so
        // nothing changes.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The static gets the URI as a String while the tag gets the Uri object itself. Every
            // reader calls toString(), so both forms yield the same text.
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
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // The btn flag chosen in onClick decides which slot gets the replacement, and it is
            // cleared so a later change result cannot reuse it. If no flag was set, the block
            // above set the one ImgID names.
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

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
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
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which on Android signals that
     * the view wants the rest of the drag's events. That makes every slot a drop target, and only
     * ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built by dragTouchListener. A drag from
                // another app has none, and its drop is ignored. Dropping a slot on itself swaps
                // it with itself and keeps its image and tag.
                PassObject obj = (PassObject) event.getLocalState();
                if (obj == null) {
                    break;
                }
                // obj.view is the slot that was long-pressed, while v is the slot it was dropped
                // on.
                ImageView Oldview = (ImageView) obj.view;
                // The source drawable is saved before it is overwritten. Without that, both slots
                // would end up showing the target's image.
                Drawable dropped = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(dropped);

                // The drawables and tags move, and the editimage statics follow the tags.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five statics are rewritten from the tags, not only the two swapped slots, so
                // every static again matches what its slot shows.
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
        }
        return true;
    }

    /**
     * Starts a drag from a slot. The ClipData is empty, and the source view travels as local
     * state, which only this app's views can read. A drop from another app's drag is ignored.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);
            // With flags 0 the drag is not global, so only views in this app's window receive it.
            // Returning true consumes the long press, so the slot's click handler does not also
            // fire.
            v.startDrag(data, shadow, obj, 0);
            return true;
        }
    }

    /**
     * Carries the long-pressed slot as the drag's local state. onDrag reads its view field to find
     * the drag source.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * The gallery pick for slot 1 only. Its result, under code RESULT_LOAD_IMAGE, is handled by
     * the first branch of onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
