/*
 * Shows a four-slot photo collage and lets each slot be filled, replaced, edited or swapped with
 * another slot. bindView wires up every slot and restores its picture from the static editimage
 * strings in ImageEditingActivity. Those strings, together with ImgID, SelectedImg, selectedUri
 * and isChanged, are state shared with that activity and with NewEditActivity. A tap sets ImgID
 * and then opens either the gallery or a dialog, whose choices start a gallery pick or
 * NewEditActivity. onActivityResult tells the replies apart by request code, loads the picture
 * into the slot and writes its string back to the shared state; a long press starts a drag, and a
 * drop swaps two slots.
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
 * Each slot's tag holds the string or Uri of its picture, or "" when it has none. The tap logic,
 * the edit dialog and the drag swap all read the picture from the tag, so the tag must stay in
 * step with the drawable and with editimage to editimage4.
 */
public class Collage_4_19 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for NewEditActivity. onActivityResult reaches it only in its last branch, after
     * every gallery code and REQUEST_CHANGE have failed to match.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's first gallery pick. This code, the codes for slots 2 to 4,
     * REQUEST_CHANGE and SELECT_URI must all differ, because onActivityResult dispatches on the
     * request code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri from the last gallery reply for its slot. While it is non-null and the slot's click flag
     * is false, a tap on that slot does nothing; a drop clears all four.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set on a slot's first tap, so later taps go straight to the dialog. A cancelled first pick
     * clears its flag, and a drop clears all four.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 200;
    private View rootview;
    /**
     * Mark the slot chosen by the latest tap, so a REQUEST_CHANGE reply knows which slot to fill;
     * the reply clears the flag it used. Taps on slots 1 to 3 clear btn1 to btn3, but only a tap
     * on slot 4 touches btn4, and the reply checks the flags in order 1 to 4.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view
        // itself. rootview must be set before bindView runs, since bindView looks up every view
        // through it.
        rootview = inflater.inflate(R.layout.fragment_collage_4_19, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used to found all view from rootview
     */
    private void bindView() {
        // Kept so setOuterMargin can change this container's margins later.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag and a tap opens the picker or the dialog. Every slot is also
        // a drop target, and drawing is clipped to the view's outline.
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


        // Tags start as "" so that getTag().toString() in onClick and onDrag never meets null. A
        // non-empty static string then replaces the tag and loads its picture, which restores the
        // slots when the fragment view is rebuilt.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        // equalsIgnoreCase is called on the static string, so that string must not be null; an
        // empty string means the slot has no picture.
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

    public void setIvBackground(int rDrawableID) {
        ivBackground.setImageResource(rDrawableID);
    }

    public void setOuterMargin(int margin) {
        // The cast requires the container's parent to be a FrameLayout. Half the margin goes on
        // each side, using integer division: a margin of 15 gives 7 on all four sides.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int marg) {
        // Negative angles become positive, so -30 turns each slot by 30 degrees, the same as 30.
        // Each slot rotates on its own; the container does not rotate.
        marg = Math.abs(marg);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // The given radius is quartered with integer division before use: 40 gives 10, and any
        // value from 0 to 3 gives 0.
        radious = radious / 4;
        iv_Image1.setCORNER_RADIUS(radious);
        iv_Image2.setCORNER_RADIUS(radious);
        iv_Image3.setCORNER_RADIUS(radious);
        iv_Image4.setCORNER_RADIUS(radious);
    }


    @Override
    public void onClick(View v) {
        // Each case stores the slot number in the shared ImgID, which the edit dialog reads, and
        // marks the slot in the btn flags for a later REQUEST_CHANGE reply. On a slot's first tap,
        // an empty tag opens the gallery and a filled tag (restored or swapped) opens the dialog.
        // Either way the click flag is then set, so later taps open the dialog directly.
        switch (v.getId()) {
            case R.id.iv_Image1:


                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                if (btn1click == true) {

                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // Slot 1 goes through openGallery with RESULT_LOAD_IMAGE. The other
                            // slots build the same pick intent inline, each with its own request
                            // code.
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set before the reply arrives. A cancelled pick clears it in
                        // onActivityResult, so the next tap tries the gallery again.
                        btn1click = true;

                    }
                }
                break;

            case R.id.iv_Image2:


                ImageEditingActivity.ImgID = 2;

                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click == true) {
                    opendialog();

                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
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
                if (btn3click == true) {

                    opendialog();

                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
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
                if (btn4click == true) {

                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }
                        btn4click = true;

                    }
                }
                break;
            default:
                break;
        }
    }


    private void opendialog() {
        // Builds a new untitled dialog on every call with three choices. It acts on the slot named
        // by the shared ImgID, which onClick set just before.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // Change image asks the gallery for a picture with REQUEST_CHANGE. The reply goes to
        // whichever slot the btn flags mark, and falls back to ImgID only when every flag is
        // clear.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Edit hands the slot's picture to NewEditActivity through static fields:
                // SelectedImg names the slot as img1 to img4, and selectedUri holds the text of
                // the slot's tag.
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
                }
                // Cleared after the launch call but before the result arrives, so the SELECT_URI
                // reply reloads the slot only if isChanged is true again by then.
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

        // After show(), the window attributes are copied and changed to full width, with the
        // height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order: a successful first pick for a slot's own code, then a
        // cancelled first pick, then REQUEST_CHANGE, then SELECT_URI. When a picture is accepted,
        // the slot's editimage string is updated along with the view and tag, so bindView can
        // restore it later. Replies that match no branch change nothing.
        super.onActivityResult(requestCode, resultCode, data);


        // On a slot's first pick, the Uri's string goes to the shared state and to the loader,
        // while the tag gets the Uri object itself. Every reader turns the tag into text with
        // toString().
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

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            // Only a cancelled first pick clears a click flag. A cancelled REQUEST_CHANGE or
            // SELECT_URI matches no branch and leaves all state as it was.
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
            // The flags are checked from 1 to 4 and the first true one wins. It is cleared after
            // use, so a later reply with every flag clear falls back to ImgID; for example, with
            // ImgID 3 only btn3 becomes true and slot 3 is filled.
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

            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Runs only if isChanged was set to true after the dialog cleared it.
                    // selectedUri then holds the edited picture's text and SelectedImg names the
                    // slot. Both SelectedImg and isChanged are reset afterwards, so a repeated
                    // reply does nothing.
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
            }
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event returns true, and returning true for ACTION_DRAG_STARTED is what keeps a
        // view receiving the later events, so all four slots accept drops. Only ACTION_DROP does
        // any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // swap drawables and tags between the drop target and the dragged view
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app has none, and its drop is ignored. Dropping a slot onto itself
                // swaps it with itself and changes nothing.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                // The drawables are swapped through a local variable so that neither is lost; the
                // pictures are not loaded again.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The tags swap the same way, and then all four static strings are rebuilt from
                // the tags so each matches its new slot. For example, dropping slot 1 onto slot 3
                // puts slot 1's string in editimage3 and slot 3's string in editimage.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
        }
        return true;
    }

    /**
     * Opens the system picker on external images for slot 1's first pick; its reply is matched by
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the dragged view as the drag's local state, which onDrag reads back within this
     * app's process.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


    /**
     * Each slot gets its own instance, and each long press builds a new PassObject for the pressed
     * view.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty, because drops rely only on the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            //pass the view containing the item being dragged
            PassObject passObj = new PassObject(v);
            //start the drag
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
