/*
 * Shows a five-cell photo collage and manages the picture in each cell. A tap on an empty cell
 * starts a gallery pick. A tap on a filled cell opens a dialog to change the picture, edit it in
 * NewEditActivity, or cancel. onActivityResult stores each picked or edited Uri in three places:
 * the per-slot field, the cell's view tag, and the static ImageEditingActivity.editimage fields,
 * which bindView reads back when the view is rebuilt. A long press starts a drag, and a drop swaps
 * pictures and tags between two cells and resyncs those static fields. Public setters adjust the
 * background, margins, corner radius and rotation.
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
 * The fragment registers itself as the click and drag listener of all five cells, so onClick and
 * onDrag tell the cells apart by view id or by the view passed in.
 */
public class Collage_5_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the slot-1 gallery pick, sent by openGallery and matched in
     * onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 0x0001;
    /**
     * Uri of the last gallery or change pick for each slot. A non-null value skips the first-tap
     * branch in onClick, and a drop sets all five back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4,
            selectedImage5;
    private View rootview;
    public TouchImageView iv_Image1;
    ImageView ivBackground;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    LinearLayout fl_Container_Fragment;
    /**
     * The per-slot request codes must differ from each other, from REQUEST_CHANGE and from
     * SELECT_URI, because onActivityResult chooses a branch only by comparing values.
     */
    private int RESULT_LOAD_IMAGE2 = 0x0200;
    private int RESULT_LOAD_IMAGE3 = 0x006F;
    private int RESULT_LOAD_IMAGE4 = 0x0070;
    private int RESULT_LOAD_IMAGE5 = 0x0071;
    /**
     * Once set, a later tap on that cell opens the options dialog instead of the gallery. These
     * flags are reset when the matching gallery pick is cancelled, and on a drop.
     */
    private boolean btn1click = false, btn2click = false,
            btn3click = false, btn4click = false, btn5click = false;
    /**
     * Request code for the dialog's "change image" pick. The pick result does not name a slot, so
     * the slot is found later through the btn flags or ImgID.
     */
    private int REQUEST_CHANGE = 0xC8;
    /**
     * Marks the slot tapped most recently. Each onClick case sets exactly one of these true, and
     * the REQUEST_CHANGE branch reads that one and clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_4, container, false);
        // The setters and listeners use the fields that bindView fills, so it must run before the
        // view is returned.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Looks up the container, the background and the five cells. Each cell gets the same
     * long-click, click and drag wiring, and each tag is seeded from the static editimage fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground=rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // dragTouchListener holds no state, so a separate instance per cell behaves the same as a
        // shared one.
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

        // Tags start as "" so that getTag().toString() in onClick and onDrag never works on a null
        // tag. An empty tag is how a cell is marked empty.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        // The static editimage strings outlive this fragment, so a non-empty value restores the
        // picture after a rebuild. Here the tag is a String, while a gallery pick stores a Uri;
        // every reader calls toString, so both forms work.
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
     * Takes a drawable resource id and shows it behind the cells.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }
    public void setOuterMargin(int marg) {


        // The cast needs the container's parent to be a FrameLayout, otherwise it throws
        // ClassCastException. The margin is split evenly: marg 40 gives 20 on every side, and marg
        // 41 also gives 20 because of integer division.
        FrameLayout.LayoutParams  pr1=(FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(marg/2,marg/2,marg/2,marg/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    /**
     * Passes the same value unchanged to every cell. How it is applied is up to TouchImageView.
     */
    public void setInnerMargin(int margin){
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);

    }

    public void setRotation(int p){
        // Only the size of p is kept: p = -30 and p = 30 both give 30 to each cell's setRotation.
        int marg = Math.abs(p);

            iv_Image1.setRotation(marg);
            iv_Image2.setRotation(marg);
            iv_Image3.setRotation(marg);
            iv_Image4.setRotation(marg);
            iv_Image5.setRotation(marg);

    }

    public void setCorners(int p){

        // Integer division: p = 100 gives a radius of 25, and any p from 0 to 3 gives 0.
        int cornerRadius=p/4;
            iv_Image1.setCORNER_RADIUS(cornerRadius);
            iv_Image2.setCORNER_RADIUS(cornerRadius);
            iv_Image3.setCORNER_RADIUS(cornerRadius);
            iv_Image4.setCORNER_RADIUS(cornerRadius);
            iv_Image5.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // Each case follows the same steps: record the slot in ImgID, mark it in the btn flags,
        // then either open the dialog or, on a first tap, pick from the gallery or open the
        // dialog, depending on the tag.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is written first because both the dialog's edit action and the
                // REQUEST_CHANGE fallback read it to find the slot.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // Once btn1click is set, every later tap goes straight to the options dialog.
                if (btn1click) {
                    opendialog();
                } else {

                    // The first-tap branch runs only while no Uri has been picked. An empty tag
                    // means an empty cell, so the gallery opens. A tag restored by bindView means
                    // the cell already has a picture, so the dialog opens. Either way btn1click
                    // becomes true, and a cancelled pick clears it again.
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
                btn4 = false;
                btn5 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {

                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same pick as openGallery, but with the slot-2 request code so the
                            // result lands in iv_Image2. Slots 3 to 5 repeat this with their own
                            // codes.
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
                            Intent i = new Intent(Intent.ACTION_PICK,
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
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Builds a new dialog on each call. Its actions use the slot already recorded by onClick,
     * through ImgID and the btn flags.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // The pick is sent with REQUEST_CHANGE for every slot, so onActivityResult has to find the
        // target cell from the btn flags or from ImgID.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Puts the slot name and the cell's tag string into ImageEditingActivity's static
                // fields for NewEditActivity to read, then opens the editor with SELECT_URI. If
                // ImgID is outside 1 to 5, no editor starts, but isChanged is still cleared and
                // the dialog still closes.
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
                // Cleared before the editor returns. The SELECT_URI branch reloads the cell only
                // if isChanged is true again when the result comes back.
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
        // Copies the shown window's attributes and only stretches the width to full screen,
        // keeping the height at content size.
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
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            // Example: a slot-1 pick of uri U sets selectedImage = U, editimage = U.toString(),
            // loads U into iv_Image1 and sets the tag to the Uri object U.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();


            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);


            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);


            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);


            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // Only the first flag that is set is used, and it is cleared after use. Each branch
            // does the same three things as a per-slot pick: store the field, the static string
            // and the tag.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;

                ImageEditingActivity.editimage="";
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
            // Only successful results get here, and SELECT_URI is the only code handled. Any other
            // code, or a failed result, is ignored.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {

                    case SELECT_URI:
                        // SelectedImg, set by the dialog's edit action, names the slot to update.
                        // After the cell is updated, SelectedImg is set to "" and isChanged to
                        // false, so the same result cannot be applied twice.
                        if (ImageEditingActivity.isChanged == true) {

                            if (ImageEditingActivity.SelectedImg.equals("img1")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                // Here the tag becomes the editor's Uri string, and editimage is
                                // updated to match, so a rebuild shows the edited picture.
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);

                                ImageEditingActivity.editimage="";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            } else if (ImageEditingActivity.SelectedImg.equals("img2")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                                iv_Image2.setTag(ImageEditingActivity.selectedUri);


                                ImageEditingActivity.editimage2="";
                                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            } else if (ImageEditingActivity.SelectedImg.equals("img3")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                                iv_Image3.setTag(ImageEditingActivity.selectedUri);

                                ImageEditingActivity.editimage3="";
                                ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            } else if (ImageEditingActivity.SelectedImg.equals("img4")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                iv_Image4.setTag(ImageEditingActivity.selectedUri);

                                ImageEditingActivity.editimage4="";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            } else if (ImageEditingActivity.SelectedImg.equals("img5")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                                iv_Image5.setTag(ImageEditingActivity.selectedUri);

                                ImageEditingActivity.editimage5="";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            } ImageEditingActivity.isChanged = false;

                        }
                        break;

                }

            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each cell registered to receive the drop.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:


                // swap the pictures and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject attached in dragTouchListener.onLongClick and
                // names the view where the drag started. A drag from another app has none, and its
                // drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source may be the drop target itself. In that case both swaps leave the cell
                // unchanged, and only the flags and Uris below are reset.
                ImageView Oldview = (ImageView) passObj.view;


                // The source drawable is held in temp because the source cell is overwritten
                // before the target gets it.
                Drawable temp = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(temp);

                // toString turns a Uri tag into a String, so after a drop the target's old tag is
                // always a String, while the dragged tag keeps its original type.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five static strings are copied from the tags, so a rebuild shows the swapped
                // order. Example: cell 1 tagged "a" dropped on empty cell 3 leaves editimage = ""
                // and editimage3 = "a".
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
     * Used only for slot 1. The other slots build the same intent inline with their own request
     * codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press starts a drag that carries its source view in the local state. The ClipData is
     * an empty plain-text clip, and onDrag never reads it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            PassObject passObj = new PassObject(v);

            // The drag is started with flags 0 and passObj as local state, which getLocalState
            // returns to onDrag when the drop happens.
            v.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Holds the view the drag started from, so onDrag can swap pictures with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;

        }
    }

    /**
     * Request code for NewEditActivity. It must not equal any of the pick codes above, or its
     * result would be handled by the wrong branch.
     */
    public static final int SELECT_URI = 20;

}
