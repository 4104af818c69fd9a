/*
 * Shows a five-slot photo collage and keeps each slot's image in step with static string fields on
 * ImageEditingActivity, which survive when the fragment is rebuilt. Each slot is a TouchImageView
 * whose view tag holds its image Uri, or "" when empty. A tap opens the gallery or a
 * change/edit/cancel dialog, and every result comes back through onActivityResult, which stores
 * the Uri, the static string and the tag, then loads the image. A long press starts a drag, and a
 * drop swaps two slots' images and tags. The layout setters apply one value to all five slots and
 * work only after onCreateView has bound the views.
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

public class Collage_5_15 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor launched from the dialog; its result is handled in the final
     * RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * All request codes in this class (1, 512, 111, 112, 113, 200 and 20) must stay distinct,
     * because onActivityResult tells the results apart only by these values.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri most recently picked for slot 1, with selectedImage2 to selectedImage5 doing the same
     * for slots 2 to 5. While it is non-null and btn1click is false, a tap on slot 1 opens
     * nothing; onDrag sets it back to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    LinearLayout fl_Container_Fragment;

    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    public TouchImageView iv_Image1;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Per-slot flags recording that the slot was tapped and has not since been reset by a
     * cancelled pick or a drop; while a flag is set, a tap on that slot goes straight to the
     * dialog.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last: onClick sets exactly one flag and clears the others, and the
     * REQUEST_CHANGE result uses the flag to decide which slot gets the new image.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_15, container, false);

        // Binding must happen here, before any setter such as setOuterMargin or setCorners runs,
        // because those setters dereference the view fields without null checks.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views and registers this fragment as the click and drag listener of each slot,
     * with a separate dragTouchListener for long presses. It then restores any image already
     * recorded in the static editimage strings. Those strings must be non-null, because
     * equalsIgnoreCase is called on them.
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
        // Every tag starts as "" so that no tag is null; onClick, the dialog and onDrag all call
        // getTag().toString(), and "" is the marker for an empty slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        // A non-empty static string means the slot already had an image, for example before a
        // rebuild. Both the tag and the displayed image are restored, so the next tap opens the
        // dialog instead of the gallery.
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
     * Sets the drawable resource shown behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);

    }

    /**
     * Each side gets half the margin, so 20 gives 10 on every edge and 20 in total across the
     * width. The cast requires the container's parent to be a FrameLayout, otherwise it throws
     * ClassCastException.
     */
    public void setOuterMargin(int margin) {

        // The params are changed in place and then passed back through setLayoutParams so that the
        // layout is requested again.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    /**
     * Passes the same inner margin to all five TouchImageViews; the spacing itself is handled
     * inside TouchImageView.
     */
    public void setInnerMargin(int margin) {

        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * Only the magnitude is used, so -30 and 30 both rotate each slot 30 degrees clockwise about
     * its own pivot. The slots turn independently, not as one group.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Uses integer division, so 10 gives a radius of 2 and any value below 4 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);

    }

    @Override
    public void onClick(View view) {
        // Every case first records the slot in ImageEditingActivity.ImgID and the btn flags,
        // because the dialog and onActivityResult use them later to find the slot.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;

                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // The first tap on a slot opens the gallery if its tag is empty, or the dialog if
                // it already shows an image. Either way btn1click is set, so later taps go
                // straight to the dialog. A cancelled pick clears the flag again in
                // onActivityResult, and a drop clears it in onDrag.
                if (btn1click) {
                    opendialog();

                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        btn1click = true;
                    }
                }

                break;
            // Slots 2 to 5 follow the same steps as slot 1, each with its own flag, Uri field and
            // request code; only slot 1 goes through openGallery, while the others build the same
            // ACTION_PICK intent inline.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click) {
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

            default:
                break;
        }

    }

    /**
     * Builds a title-less dialog with three actions: change image, edit image and cancel. The
     * dialog is not told which slot it serves, so it relies on ImgID and the btn flags set by
     * onClick just before.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(
                getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);

        TextView txtcancel = (TextView) dialog
                .findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses REQUEST_CHANGE, not the slot's own code. onActivityResult then routes the
                // chosen image by the btnN flags, or by ImgID if none is set.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        // Copies the current slot's tag into the static selectedUri and names the slot in
        // SelectedImg, then opens NewEditActivity with SELECT_URI. isChanged is cleared here, so
        // the SELECT_URI result reloads the slot only if it is true on return. If ImgID is not
        // between 1 and 5, no editor opens and the dialog just closes.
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
                }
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
        // The dialog is shown before its window attributes are read. The attributes are copied so
        // that only the width, set to full width, and the height, set to wrap content, change.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }


    /**
     * Results are checked in this order: a successful pick for a slot's own code, then a cancelled
     * pick, then REQUEST_CHANGE, and finally any other success, of which only SELECT_URI is
     * handled. A cancelled REQUEST_CHANGE or SELECT_URI matches no branch, so the btn flag set by
     * the tap stays raised.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick writes the picked Uri to the slot's field, the static string and the
        // tag. For example, request code 1 with RESULT_OK loads data.getData() into slot 1 and
        // sets ImgID to 1.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag now holds a Uri object, not a String. Code that reads tags calls toString(),
            // which gives the same text either way.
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
            // The first raised btnN flag picks the slot that receives the replacement image. The
            // flag is then cleared, so a second REQUEST_CHANGE result with no flag set goes to
            // the slot ImgID names.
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
                    // The editor reports a new image by setting isChanged and selectedUri.
                    // SelectedImg names the target slot as "img1" to "img5", and it is cleared
                    // after use so the same result cannot be applied twice.
                    if (ImageEditingActivity.isChanged == true) {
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
                        // isChanged is cleared whichever label matched, including when SelectedImg
                        // matched no slot.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }

        }
    }


    /**
     * Only ACTION_DROP changes anything. Returning true for every event, including
     * ACTION_DRAG_STARTED, keeps this view receiving the rest of the drag and lets it accept the
     * drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // swap image and tag between the dragged view and the drop target
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                // A drag not started by dragTouchListener has no PassObject as local state, and
                // such a drop is ignored.
                if (passObj == null) {
                    break;
                }
                // If a slot is dropped onto itself, the source and target are the same view, so
                // the images and tags stay as they were, but the flag and Uri resets below still
                // run.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Swaps the drawables and tags, and the ImageEditingActivity.editimage values
                // follow the tags. After a swap a tag that held a Uri holds its string form,
                // which still works with the getTag().toString() checks.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five strings are re-read from the tags because any two slots may have been
                // swapped.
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
            default:
                break;
        }
        return true;
    }

    /**
     * A long press starts a system drag with empty clip data and a drag shadow of the pressed
     * view. The view is wrapped in a PassObject as local state so that onDrag can find the source
     * slot. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);

            v.startDrag(data, shadowBuilder, obj, 0);
            return true;
        }
    }

    /**
     * Holds the view a drag started from, for onDrag to read back from DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Gallery pick for slot 1. Its result arrives with RESULT_LOAD_IMAGE and is handled in the
     * first branch of onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
