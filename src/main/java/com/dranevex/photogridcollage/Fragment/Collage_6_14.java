/*
 * Shows a six-slot photo collage. Each slot can be filled from the system image picker, re-picked
 * or sent to an editor through a small dialog, and swapped with another slot by long-press drag
 * and drop. bindView wires every slot and restores its image from the static strings editimage to
 * editimage6 on ImageEditingActivity. The fragment keeps those statics in step with each slot's
 * view tag after every pick, edit or drop. A tap records the slot in the static ImgID and in the
 * btn flags, then either starts a slot-specific picker request or opens the dialog, and
 * onActivityResult routes each returning request back to a slot by its request code. The public
 * setters apply background, margins, rotation and corner radius to all slots at once.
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
 * The fragment is itself the click and drag listener for all six slots. onClick tells slots apart
 * by view id, and onDrag works on whichever view received the drop.
 */
public class Collage_6_14 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for NewEditActivity. A RESULT_OK under this code is applied only when the
     * static isChanged is true on return.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code of slot 1's first gallery pick. The eight request codes in this class (1, 512,
     * 111, 112, 113, 114, 200 and 20) are all distinct, and onActivityResult tells results apart
     * only by them, so a new code must not reuse one.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ImageView ivBackground;
    /**
     * Slot views. Each tag holds its image's URI, as a String or a Uri, or "" when the slot is
     * empty; after bindView no tag is null, which every getTag().toString() below relies on.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    /**
     * URIs from picks made under the slot-specific codes or under REQUEST_CHANGE. While a slot's
     * value is non-null and its click flag is false, a tap on that slot does nothing; onDrag sets
     * all six back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * A slot's click flag is true once it has been tapped and the gallery pick was not cancelled.
     * While it is true, a tap on that slot opens the change/edit dialog instead of the gallery.
     * A drop clears every flag.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false;
    /**
     * Inflated layout that bindView searches, so it must be assigned before bindView runs.
     */
    private View rootview;
    /**
     * One request code shared by the dialog's change-image action for all six slots.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Last tapped slot: onClick leaves exactly one of these true, and a REQUEST_CHANGE result
     * consumes that flag and clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so its parent in
     * the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;

    /**
     * Framework fragments need a public no-argument constructor so the system can recreate them.
     */
    public Collage_6_14() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_14, container, false);
        // Runs before the view is returned, so every slot has its listeners and any restored image
        // before it is shown.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // The same steps repeat for each slot: a long press starts a drag carrying this view, and
        // taps and drops go to this fragment.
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

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);
        // Every tag starts as "", so an unfilled slot reads as empty and later getTag().toString()
        // calls never meet a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // restore images already chosen for this collage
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
     * Expects a drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The margin is split evenly between the four sides: 20 gives 10 on each side, and an odd
        // value loses its remainder, so 15 gives 7.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        // Forwards the same value to every slot's own setInnerMargin; unlike setOuterMargin,
        // nothing is halved here.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 both pass 15 to every slot.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Integer division by four: 40 gives 10, and any value from 0 to 3 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // Every case takes the same steps for its slot. It stores the slot number in ImgID, which
        // the dialog's edit action reads. It sets only this slot's btn flag, which a change-image
        // result reads. Then it chooses between the picker and the dialog.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                // Once the slot has been tapped and not cancelled, every later tap opens the
                // dialog until a drop.
                if (btn1click) {
                    opendialog();
                } else {

                    // Without a pick, the tag decides. An empty tag means there is nothing to
                    // edit, so the gallery opens; a tag restored from the statics or moved here by
                    // a drop opens the dialog. The click flag is set before any result arrives,
                    // and a cancelled pick clears it again.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // openGallery uses RESULT_LOAD_IMAGE, which routes its result to slot
                            // 1; the other slots build the same pick intent inline with their own
                            // codes.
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
                btn6 = false;
                if (btn2click) {

                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {

                            // The slot-specific code makes onActivityResult load the pick into
                            // slot 2 whatever the btn flags say.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn6 = false;
                if (btn3click) {

                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn6 = false;
                if (btn4click) {

                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn6 = false;
                if (btn5click) {

                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {

                            opendialog();
                        }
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
                if (btn6click) {

                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {

                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
        }
    }

    private void opendialog() {
        // A new dialog is built on each call. ImgID, set by the tap just before, decides which
        // slot the edit action works on, while the btn flags decide which slot a changed image
        // goes to.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the picker starts; the picked image arrives later
                // in onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // One request code serves all six slots. onActivityResult picks the slot from btn1
                // to btn6 (or ImgID if none is set), not from this code.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the slot's current URI to NewEditActivity through the statics selectedUri
                // and SelectedImg. The SELECT_URI result reads SelectedImg back to find the slot,
                // and a tag held as a Uri is passed in its String form.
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
                // Reset once the editor has been started, so the SELECT_URI branch acts only if
                // isChanged is true again when the result arrives. It is reset even when ImgID is
                // outside 1 to 6 and nothing was started.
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
        // Copies the shown window's attributes and changes only width and height, so the dialog
        // spans the screen width and is as tall as its content.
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

        // First picks under the slot-specific codes. Each needs RESULT_OK and a non-null Intent.
        // The Uri goes into the slot's field, into its static as a String so a rebuilt fragment
        // restores it, and into the view tag as the Uri itself, and ImgID is set to that slot. For
        // example, code 111 fills selectedImage3, editimage3 and iv_Image3.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage=selectedImage.toString();
            // loadImage gets the static's String rather than the Uri, so a first fill and a later
            // restore in bindView load from the same form.
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4=selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5=selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6=selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);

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
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if ((requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK)) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the slot whose flag is still true takes the new image. If no flag was set, the
            // one ImgID names was set above.
            if (btn1) {
                // The image is kept in the field, the static and the tag, the same as after a
                // first pick.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;

                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

                iv_Image1.setTag(selectedImage);
                // Cleared after use. A later REQUEST_CHANGE result without a new tap goes by
                // ImgID.
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 =selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 =selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4 =selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5 =selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6 =selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            // Any other RESULT_OK; only SELECT_URI is acted on, and every other code is ignored.
            switch (requestCode) {
                case SELECT_URI: // result of NewEditActivity
                    // isChanged must be true on return, and this fragment only ever sets it to
                    // false. SelectedImg, set by the dialog's edit action, names the slot.
                    if(ImageEditingActivity.isChanged){

                        // The URI in selectedUri replaces the slot's image, tag and static.
                        // SelectedImg is then emptied, so a later result with no new edit matches
                        // no slot.
                        if(ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2= "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img3")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img4")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img5")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img6")){
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        // Reset whether or not a slot matched, so the next SELECT_URI result needs
                        // isChanged set true again.
                        ImageEditingActivity.isChanged =false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does any work. Returning true for every event, ACTION_DRAG_STARTED
        // included, keeps each slot receiving the drag's later events so that it can take the
        // drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap image and tag between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The dragged view arrives as the PassObject that dragTouchListener set as local
                // state.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                // The drawables are swapped as they are, with no reload from their URIs.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags move with the drawables. For example, dragging slot 2 (tag B) onto slot 5
                // (tag "") leaves B on slot 5 and "" on slot 2. Dropping a slot on itself changes
                // nothing but still resets the flags below.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six statics are rewritten from the tags, so each static again matches what
                // its slot shows, and an emptied slot's static becomes "".
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // With the picked Uris cleared, the next tap on any slot decides by its tag alone.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void openGallery() {
        // RESULT_LOAD_IMAGE routes the result to slot 1 only, so this helper serves slot 1 alone.
        final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Long-click listener for all six slots. Returning true consumes the long press, so the slot's
     * click listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip is empty because the payload travels as local state. A drag from another
            // app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 starts a plain drag that uses a shadow drawn from the pressed view itself.
            v.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to the onDrag of the slot it is dropped on.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
