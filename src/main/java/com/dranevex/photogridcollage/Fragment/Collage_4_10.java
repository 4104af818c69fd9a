/*
 * Shows a four-slot photo collage in which each slot is a TouchImageView. A slot can be filled
 * from the gallery, edited in a separate screen, or swapped with another slot by long-press drag
 * and drop. Each slot's image location is kept twice: as the view's tag and in a static editimage
 * field of ImageEditingActivity. bindView reads those fields back, so a recreated fragment
 * restores its slots. A tap records the slot in ImageEditingActivity.ImgID and then launches a
 * gallery pick or opens a change/edit dialog, and onActivityResult routes each result to its slot
 * by request code and the btn flags.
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

public class Collage_4_10 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener{
    /**
     * Request codes for the first gallery pick of slots 1 to 4. Each differs from SELECT_URI and
     * REQUEST_CHANGE, which lets onActivityResult tell the results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    public static final int SELECT_URI = 20;
    private View rootview;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Uris from the last gallery pick of each slot in this fragment instance. onDrag sets all four
     * back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Set once a slot's first tap has been handled, so later taps go straight to the dialog.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * Request code shared by all four slots for the "change image" pick launched from the dialog.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the slot tapped last, so a REQUEST_CHANGE result knows which slot to replace. The flag
     * that is used is cleared after the image is applied.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        // rootview must be assigned before bindView runs, since bindView looks up every view
        // through it.
        rootview = inflater.inflate(R.layout.fragment_collage_4_10, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, container and four slots, and gives each slot the same long-press,
     * click and drag handlers. clipToOutline lets the slot's outline, including its rounded
     * corners, clip the image.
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

        // Every tag starts as an empty string, so later getTag().toString() calls never meet null.
        // An empty tag then means the slot has no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Restores slots from the static editimage fields, which outlive this fragment. These
        // fields must be non-null, because equalsIgnoreCase is called on them directly.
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

    }

    /**
     * Replaces the backdrop behind the grid with a drawable resource. Like every setter below, it
     * needs onCreateView to have bound the views first.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly across all four sides, with integer division; for example, 9 gives
     * 4 on each side. The cast only succeeds if the container's parent hands out
     * FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }


    /**
     * Hands the same inner spacing to each TouchImageView, which applies it itself.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * Only the magnitude is used, so a value of -30 rotates every slot by 30 degrees, the same as
     * +30.
     */
    public void setRotation(int rotation) {
        int marg = java.lang.Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The incoming value is divided by 4 with integer division: 40 gives a radius of 10, and 10
     * gives 2.
     */
    public void setCorners(int radious) {
        int i = radious / 4;
        iv_Image1.setCORNER_RADIUS(i);
        iv_Image2.setCORNER_RADIUS(i);
        iv_Image3.setCORNER_RADIUS(i);
        iv_Image4.setCORNER_RADIUS(i);
    }

    @Override
    public void onClick(View view) {
        // Each case first stores its slot number in ImageEditingActivity.ImgID. The dialog's edit
        // button and the REQUEST_CHANGE fallback read that field rather than the clicked view.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // After the first tap, which sets btn1click, further taps always show the dialog.
                // The flag is reset when the gallery pick is cancelled, and by any drop.
                if (btn1click) {
                    opendialog();
                } else {
                    // On a first tap, an empty tag means the slot has no image, so the gallery
                    // opens. Any other tag gets the change/edit dialog. If a pick Uri is already
                    // stored, the tap does nothing.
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
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {

                        // Does the same as openGallery, but with this slot's own request code, so
                        // the result lands in the RESULT_LOAD_IMAGE2 branch.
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

        }
    }


    /**
     * Shows a full-width dialog with three actions: pick a replacement from the gallery, open the
     * slot's image in NewEditActivity, or close.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The dialog is dismissed only after the pick is launched. The result is routed
                // through the btnN flags, or through ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit screen learns the slot through the static SelectedImg and the image
                // through selectedUri. The SELECT_URI branch of onActivityResult reads both back.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // isChanged is cleared before the edit screen returns. The SELECT_URI branch
                // therefore reloads a slot only if isChanged is set true again during the edit.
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
        // The window attributes are copied and changed after show(), so they start from the shown
        // dialog's current window settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

//This makes the dialog take up the full width

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The four successful first-pick branches are tested before the cancel branches. Request
        // codes not listed here, including a cancelled REQUEST_CHANGE, fall to the last else,
        // where only an OK SELECT_URI does anything.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            // The picked Uri is stored in the static field and also set as the tag. bindView can
            // then restore it, and a later tap sees a non-empty tag. The tag holds a Uri object
            // here but a String after an edit or a drop, which is why every reader calls
            // toString().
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

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Only the first set flag is acted on. For example, tapping slot 3 sets btn3 and
            // clears btn1 and btn2. A change result then writes its Uri to selectedImage3,
            // editimage3 and iv_Image3's tag, and clears btn3.
            if (btn1 == true) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2 == true) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3 == true) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);

                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4 == true) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);

                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        // For example, editing slot 2 sets SelectedImg to "img2". If isChanged is
                        // true when the edit screen returns, selectedUri is loaded into iv_Image2
                        // and copied to its tag and to editimage2. SelectedImg and isChanged are
                        // then cleared, so the same result is not applied twice.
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
                            }
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every slot is both a drag source and a drop target. Returning true for every action keeps
     * each view receiving events for the whole drag, so the drop reaches it.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // For example, dragging slot 1 (tag A) onto slot 3 (tag C) leaves slot 3 with A
                // and slot 1 with C, moving both drawable and tag. A drop onto the source view
                // itself swaps it with itself and changes nothing.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four statics are rewritten from the tags, because any two slots may have
                // swapped. A rebuilt fragment restores its slots from these fields.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Carries the drag's source view as local state. onDrag casts it back to an ImageView to swap
     * with the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the source view travels in the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags of 0 keep the drag inside this app's window. A drag from another app carries
            // no local state, and its drop is ignored.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Launches the system image picker for slot 1. Its result comes back under RESULT_LOAD_IMAGE
     * and is handled in the first branch of onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
