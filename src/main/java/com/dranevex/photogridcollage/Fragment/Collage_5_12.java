/*
 * Shows a five-photo collage whose slots are filled from the system image picker, edited in a
 * separate screen, and rearranged by long-press drag. The code keeps each slot's image in step in
 * three places: the view's tag, a per-slot selectedImage URI, and a static editimage string on
 * ImageEditingActivity. bindView uses those strings to restore the slots when the view is rebuilt.
 * A tap records the slot in ImageEditingActivity.ImgID and a btn flag, then opens the picker or a
 * change/edit/cancel dialog, and onActivityResult routes each result back by request code.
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
 * Handles its own slot taps and drops, while each slot's long press goes to its own
 * dragTouchListener, so click, long click and drag all act on this fragment's state.
 */
public class Collage_5_12 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the edit screen that the dialog's edit action launches.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's picker. The per-slot picker codes are 1, 512, 111, 112 and 113,
     * and REQUEST_CHANGE and SELECT_URI differ from all of them, so onActivityResult can tell
     * every result apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    /**
     * Holds the URI from the latest picker result for each slot, and onDrag sets all five back to
     * null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Set after a slot's first tap, so later taps open the dialog instead of the picker. Cleared
     * when that slot's picker is cancelled, and for every slot on a drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false;
    /**
     * Request code for the dialog's change-image picker, whose result is routed by the btn flags
     * rather than by the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last: onClick sets exactly one of these to true and the rest to false,
     * and the REQUEST_CHANGE result clears the one it serves.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * The inflated root, kept so bindView can look up the slot views.
     */
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_12, container, false);
        // Views must be bound before the view is returned, since the styling setters dereference
        // them.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires all five slots the same way, then restores their images from the static editimage
     * strings so a rebuilt view shows what it held before.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline so the rounded corners set through setCorners are
        // visible.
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
        // An empty-string tag marks an empty slot, and onClick reads it to choose between picker
        // and dialog, so every tag is set here before any tap can arrive.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        // A non-empty string means the slot held an image, and the tag gets the same string so
        // later taps open the dialog and drops carry it along.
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
     * Replaces the drawable behind the grid with the given resource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly over all four edges, e.g. 20 gives 10 on each edge, while odd
     * values lose one pixel to integer division, e.g. 15 gives 7. The cast needs the container's
     * parent to supply FrameLayout params, otherwise it throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * The sign is dropped, so -15 and 15 both rotate every slot by 15 degrees in the same
     * direction.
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
     * Integer division by four, e.g. 10 becomes 2, and any input below 4 becomes 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * All five cases follow one pattern. Example for slot 3: the first tap with an empty tag opens
     * the picker and sets btn3click. If the pick is cancelled, btn3click is cleared and the next
     * tap opens the picker again. If a photo is chosen, btn3click stays set and every later tap
     * opens the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static, so it outlives this fragment. The dialog's edit action and the
                // REQUEST_CHANGE fallback both read it to find the slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // A slot already tapped once opens the dialog whatever its tag holds.
                if (btn1click) {
                    opendialog();
                } else {
                    // If a URI was picked since the last drop and btn1click is clear, the tap
                    // does nothing.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString()
                                .equalsIgnoreCase("")) {
                            // Slot 1's picker goes through openGallery, while the other slots
                            // build the same intent inline.
                            openGallery();
                        } else {
                            opendialog();
                        }

                        // Set whether the picker or the dialog opened, and only a cancelled pick
                        // or a drop clears it.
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
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        if (iv_Image3.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        if (iv_Image4.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        if (iv_Image5.getTag().toString()
                                .equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }

                        btn5click = true;
                    }
                }
                break;
        }

    }

    /**
     * Builds a dialog with no title and three actions: change image, edit, and cancel. Which slot
     * the actions affect comes from ImgID and the btn flags as the tap that opened the dialog left
     * them.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = (TextView) dialog
                .findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked URI comes back under REQUEST_CHANGE and goes to the slot whose btn
                // flag is set, or to the slot ImgID names if none is.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slot is chosen by ImgID, not by which view opened the dialog. SelectedImg
                // labels it img1 to img5, and selectedUri carries the slot's tag as a string for
                // the edit screen. The SELECT_URI result later uses SelectedImg to find the slot
                // again.
                if (ImageEditingActivity.ImgID == 1) {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag()
                            .toString();

                    Intent i = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag()
                            .toString();

                    Intent i = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag()
                            .toString();
                    Intent i = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag()
                            .toString();

                    Intent i = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag()
                            .toString();
                    Intent i = new Intent(
                            getActivity(),
                            NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Reset once the edit screen has been requested, so the SELECT_URI result reloads
                // the slot only if isChanged is true again by the time it arrives.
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


        // Width and height are changed after show() on a copy of the window's current attributes,
        // so every other attribute keeps its value.
        dialog.show();
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are matched in order: a successful pick per slot, a cancelled pick per slot,
        // the change-image pick, then any other success. A pick that returns RESULT_OK with null
        // data matches none of the first branches and reaches the default case, leaving the slot
        // as it was.
        super.onActivityResult(requestCode, resultCode, data);
        // Every pick branch checks data for null. REQUEST_CHANGE calls data.getData() directly.
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK && null != data) {

            // The URI is stored four ways: in selectedImage, in the static editimage string that
            // bindView restores from, as the loaded image, and as the tag that later taps and
            // drops read.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();

            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED) {
            // Clearing the flag makes the next tap on an empty slot open the picker again instead
            // of the dialog.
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
        } else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // Example: an ImgID of 4 sets only btn4, so the branch for slot 4 below receives
                // the URI.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // Only the first set flag is served, then cleared. If no flag was set, the one ImgID
            // names was set above.
            if (btn1) {
                // The flag is cleared after use, so the next change-image result falls back to
                // ImgID unless a new tap sets a flag first.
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
                // Acts only when isChanged is true. The target slot comes from SelectedImg and the
                // image from selectedUri, both read as they stand when the result arrives.
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means a later SELECT_URI result matches no slot
                            // until the edit action names one again.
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
                        // Reset so the next edit starts from false, as the edit action also
                        // ensures.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true for every drag event, which keeps each slot subscribed after
     * ACTION_DRAG_STARTED so it can receive the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                // Local state is null for drags not started through dragTouchListener, e.g. from
                // another activity, and such drops change nothing.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The drawables and tags are swapped, and the editimage fields follow the tags. A
                // drop onto the source view swaps it with itself and leaves its image and tag
                // unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Example: dragging slot 2 with tag b onto slot 4 with tag d leaves slot 4 with b
                // and slot 2 with d, and the lines below then set editimage2 to d and editimage4
                // to b. Tags may be Strings or Uris, and both are read back through toString.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five strings are re-read rather than only the two swapped ones, since any
                // pair of slots can be involved.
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
     * Slot 1's picker, whose result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Holds the view a drag started from, handed over as the drag's local state so onDrag can swap
     * with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;


        }
    }

    /**
     * bindView creates a separate instance for each slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop reads only the local PassObject.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire.
            return true;
        }

    }


}
