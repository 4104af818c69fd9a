/*
 * Builds a collage screen with three image slots. Each slot's tag holds its image URI, or "" when
 * the slot is empty, and the static editimage, editimage2 and editimage3 fields of
 * ImageEditingActivity mirror those tags so that bindView can refill the slots when the view is
 * rebuilt. A tap either opens the gallery or opens a dialog to change or edit the image. The
 * chosen request code brings each result back into onActivityResult, which loads the image and
 * updates the tag and the static field together. Long-pressing a slot starts a drag, and dropping
 * it on another slot swaps their images and tags. Public setters apply background, margins,
 * rotation and corner radius to all three slots at once.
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

public class Collage_3_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot 1's gallery pick. onActivityResult tells results apart by request code
     * alone, so the codes 1, 512, 111, 200 and 20 must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for NewEditActivity launched from the dialog's edit option; its result is
     * handled in the SELECT_URI case.
     */
    public static final int SELECT_URI = 20;

    LinearLayout fl_Container_Fragment;

    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView  iv_Image2, iv_Image3;
    //below uri for set image and get image for and edit activity
    public Uri selectedImage, selectedImage2, selectedImage3;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    // below boolean variable check that btn clicked or not
    private boolean btn1click = false, btn2click = false, btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * These mark which slot the dialog's "change image" option applies to. A REQUEST_CHANGE result
     * goes to the first of btn1, btn2, btn3 that is true; if none is, ImgID names the slot.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // for binding layoutView
        rootview = inflater.inflate(R.layout.fragment_collage_3_2, container, false);
        // bindView reads views from rootview, so it must run after the inflate above.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires click, long-click and drag listeners on all three slots, then refills each slot whose
     * static ImageEditingActivity path is not empty.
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


        // Tags start as "" so that onClick, the dialog and onDrag can call getTag().toString()
        // without finding a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");


        // editimage, editimage2 and editimage3 must not be null here, because equalsIgnoreCase is
        // called on each of them directly.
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

    }

    //for setting background image
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    //for setting the outer margin
    public void setOuterMargin(int margin) {
        // The container's layout params are cast to FrameLayout.LayoutParams, so its parent in the
        // layout must be a FrameLayout or this cast throws.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Each side gets half the value by integer division; a margin of 15 gives 7 on every side,
        // so the total gap across is 14.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    //for seting the inner margin of image
    public void setInnerMargin(int margin) {
        // The same inner margin goes to all three slots; TouchImageView applies it.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    //for setting  image rotation
    public void setRotation(int rotation) {
        // Only the magnitude is kept, so -30 and 30 both rotate every slot by 30 degrees.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    //for setting the corner of image
    public void setCorners(int radious) {
        // The radius is a quarter of the input by integer division: 40 gives 10, and anything
        // below 4 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {

        // Each case first records which slot was tapped, in ImgID and in the btn flags, because
        // the dialog's edit and change options and the REQUEST_CHANGE result read those values
        // later.
        switch (view.getId()) {

            // for image 1
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // The first tap on an empty slot opens the gallery. Later taps until a drop, or a
                // slot that already has a tag, open the dialog. If an image was picked here and
                // btn1click is false, the tap does nothing.
                if (btn1click) {
                    opendialog();

                } else {
                    if (selectedImage == null) {

                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // This stays set until the pick is cancelled, which clears it in
                        // onActivityResult, or until a drop.
                        btn1click = true;

                    }
                }
                break;
            // for image 2
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                // Same flow as slot 1, but the gallery intent is built inline, and its result
                // comes back under RESULT_LOAD_IMAGE2.
                if (btn2click) {
                    opendialog();

                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;

                    }
                }
                break;

            //for image 3
            case R.id.iv_Image3:
                // Same flow again for slot 3, with its result under RESULT_LOAD_IMAGE3.
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {

                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }

                        btn3click = true;
                    }
                }
                break;
        }

    }

    /**
     * Shows a three-option dialog for the slot last tapped: pick a replacement from the gallery,
     * open NewEditActivity on the current image, or cancel.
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

                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // All slots share REQUEST_CHANGE; onActivityResult finds the target slot from btn1
                // to btn3, or from ImgID if none of them is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectedImg names the slot and selectedUri carries its current tag. Both are
                // read back in the SELECT_URI case, so the right slot gets the edited image.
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
                }
                // Cleared here so that the SELECT_URI handler reloads a slot only if isChanged has
                // become true by the time NewEditActivity returns.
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
        // The window attributes are changed after show(), stretching the dialog to full width
        // while its height still wraps its content.
        dialog.show();
        // for setting custom width and height
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are checked in order: the three successful picks, then the three cancels, then
        // REQUEST_CHANGE, and finally any other OK result, of which only SELECT_URI is acted on.
        super.onActivityResult(requestCode, resultCode, data);
        // this scope is when we have picked an image from the gallery
        // this scope for first image
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The picked URI goes to three places that must agree: the selectedImage field, the
            // static editimage, and the slot's tag.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is a Uri object, while other paths store Strings; every reader calls
            // toString(), so both forms work.
            iv_Image1.setTag(selectedImage);
        }
        // this scope for second  image
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        // this scope for third  image
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }
        // this is for the cancel the image pick
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            // Clearing the flag makes the next tap on slot 1 open the gallery again instead of the
            // dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {

            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {

            btn3click = false;
        }
        // for changing the picture of any of the three images
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // Example: tapping slot 2 sets btn2 to true and the other two to false, so a change
            // result lands in slot 2. btn2 is then cleared, so a later change result is routed
            // afresh.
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
            }
        }
        // for results coming back from NewEditActivity
        else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:

                    // Example: after editing slot 3, SelectedImg is "img3". If isChanged is true,
                    // slot 3 reloads from selectedUri and its tag and editimage3 take the new
                    // path.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // SelectedImg is reset so that a later SELECT_URI result does not
                            // reapply this edit to the same slot.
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
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }


    // carries the dragged view as the drag's local state
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }


    /**
     * Handles drops on any of the three slots. v is the slot that was dropped on, and the local
     * state holds the slot the drag started from.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                // A drag that did not come from dragTouchListener carries no PassObject, so it is
                // ignored.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The two slots swap drawables. Example: dragging slot 1 onto slot 3 moves slot
                // 3's picture into slot 1 and slot 1's picture into slot 3. Dropping a slot on
                // itself leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables, so each slot's tag still names the
                // image it now shows.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static paths are rebuilt from all three tags, so a view rebuild restores the
                // swapped order in bindView.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot
        // registered for the drag. Without that, the slot would not receive ACTION_DROP.
        return true;
    }

    //mentod for open the gallery
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    //this class for making image moveable and drageable
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. The dragged view travels as the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Local state reaches only views in the same activity, which holds here because all
            // three slots live in this fragment.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the slot's click handler does not also
            // run when the drag begins.
            return true;
        }
    }
}
