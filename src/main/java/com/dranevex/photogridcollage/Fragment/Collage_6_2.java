/*
 * Runs a six-slot photo collage screen. It inflates a layout with a background image and six
 * TouchImageView slots, restores any images held in ImageEditingActivity's static editimage
 * fields, and lets the user fill, replace, edit or swap those images. A tap goes through onClick
 * to either a gallery pick or a small dialog. Every pick or edit comes back through
 * onActivityResult, which chooses the target slot from the request code, the btn flags, ImgID or
 * SelectedImg. A long press starts a drag, and its drop in onDrag swaps two slots. Each slot's tag
 * is kept in step with its static editimage field, which is the state shared with the hosting
 * activity and the editor screen.
 */
package com.dranevex.photogridcollage.Fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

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
 * The fragment is itself the click and drag listener for all six slots, so onClick tells slots
 * apart by view id and onDrag by the view passed in; long presses get their own listener objects.
 */
public class Collage_6_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Backdrop behind the slots; only setIvBackground changes it.
     */
    ImageView ivBackground;
    /**
     * One view per collage cell. Each tag starts as the empty string and later holds a String or a
     * Uri naming the shown image, so readers always go through toString().
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    /**
     * Inflated layout, kept so bindView can look up the child views.
     */
    private View rootview;
    /**
     * Outer container whose margins setOuterMargin changes. Its layout params are cast to
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;

    /**
     * Request code for the editor screen. Its result is routed to a slot by SelectedImg, not by
     * the code.
     */
    public static final int SELECT_URI = 20;

    /**
     * Gallery request code for slot 1; the other slots use the codes below. All request codes here
     * (1, 20, 111 to 114, 200, 512) differ, which onActivityResult relies on because it tells
     * results apart only by code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE4 = 112,
            RESULT_LOAD_IMAGE5 = 113, RESULT_LOAD_IMAGE6 = 114;


    /**
     * True once a slot has been tapped and its gallery pick was not cancelled. While true, a tap
     * on that slot opens the change/edit dialog instead of the gallery. A drop clears it.
     */
    private boolean btn1click = false, btn2click = false,
            btn3click = false, btn4click = false,
            btn5click = false, btn6click = false;

    /**
     * A "change image" pick goes out with this single shared code. The btn1..btn6 flags, or ImgID
     * if none is set, decide which slot receives the result.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * Marks the slot tapped last: each tap sets its own flag and clears the other five, so at most
     * one is true. A REQUEST_CHANGE result reads them to find its slot and then clears the one it
     * used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;

    /**
     * Uri of the latest gallery or change pick per slot, null until one arrives and reset to null
     * by a drop. While null, a tap falls back on the slot's tag to choose between gallery and
     * dialog.
     */
    public Uri selectedImage, selectedImage2, selectedImage4, selectedImage5, selectedImage6, selectedImage3;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_2, container, false);
        // Must run before any of the setters below, since they all use the views bindView looks
        // up.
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
        // All six slots get the same four settings. Only slot 1 goes through openGallery on a tap;
        // the others build their pick intent inline in onClick.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips the slot's drawing to its outline, so content does not paint past the view's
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

        // Every tag is set to the empty string before anything reads it, so the later
        // getTag().toString() calls in onClick and onDrag never meet a null tag. An empty tag
        // means the slot has no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // Restores each slot from its shared static field, so a rebuilt view shows the same
        // images. The fields must be non-null, since equalsIgnoreCase is called on them; an empty
        // value leaves the slot blank.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            // The tag gets the same string that is loaded, keeping tag and editimage in step as
            // the rest of the class expects.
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
     * Takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {

        // Half the given margin goes on each of the four sides, and integer division rounds down:
        // 20 gives 10, 5 gives 2.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        // Setting the params back is what makes the container lay out again with the new margins.
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    public void setInnerMargin(int margin) {

        // Each slot gets the same value, passed through unchanged to TouchImageView.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);

    }
    public void setRotation(int rotation){
        // Only the magnitude is used, so -15 and 15 give the same rotation. Each slot is rotated
        // separately, not the collage as a whole.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);

    }
    public void setCorners(int radious) {

        // The incoming value is quartered with integer division: 40 gives a radius of 10, and
        // anything from 0 to 3 gives 0.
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
        // Each case follows one pattern. It records the slot in ImgID and the btn flags, then
        // opens the dialog if the slot's click flag is set. Otherwise, if no Uri was picked for
        // the slot yet, it opens the gallery for an empty tag or the dialog for a filled one, and
        // sets the click flag either way. With a Uri set and the click flag clear, the tap opens
        // nothing.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is shared static state: the dialog's edit action and the REQUEST_CHANGE
                // fallback read it to know which slot was tapped.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }

                        // Set even when the gallery opens, so the next tap goes straight to the
                        // dialog; a cancelled pick clears it again in onActivityResult.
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
                            // Same pick as openGallery but under slot 2's own code, so the result
                            // lands in slot 2 whatever the btn flags say.
                            Intent i =
                                    new Intent(Intent.ACTION_PICK,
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
                btn6 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i =
                                    new Intent(Intent.ACTION_PICK,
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
                btn6 = false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i =
                                    new Intent(Intent.ACTION_PICK,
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
                btn6 = false;
                if (btn5click) {

                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i =
                                    new Intent(Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                // Slot 6 follows the same rules; its gallery code 114 sends the result straight to
                // slot 6.
                if (btn6click) {

                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i =
                                    new Intent(Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

        // A new dialog is built on every call. Its actions act on whichever slot ImgID names when
        // tapped, not on a slot captured here.
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =
                        new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result arrives under REQUEST_CHANGE, which carries no slot number. The btn
                // flags set in onClick pick the target, or ImgID if a rebuild lost them.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });


        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the slot's tag into selectedUri for the editor and records the slot as
                // img1 to img6 in SelectedImg, which routes the SELECT_URI result back. If ImgID
                // is outside 1 to 6, no editor starts, though the flag below is still reset and
                // the dialog closes.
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
                // Cleared so the SELECT_URI handler loads a result only when the editor sets it
                // again. startActivityForResult returns before the editor runs, so this reset
                // happens first.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();

            }
        });
        // Cancel only closes the dialog; the btn flags and ImgID set by the tap stay as they were.
        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // Copies the shown dialog's window attributes, then stretches it to the available width
        // while its height wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routing is by request code. Slot-specific gallery codes load straight into their slot,
     * REQUEST_CHANGE follows the btn flags (or ImgID if none is set), and SELECT_URI follows
     * SelectedImg. A cancel resets only the matching click flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each gallery code stores the pick as the slot's Uri, its editimage field and its tag,
        // and loads it into the view. A RESULT_OK with null data matches none of these branches
        // and, not being SELECT_URI, changes nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag now holds a Uri instead of a String; code reading tags calls toString(), so
            // both forms work.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // Example: after a rebuild with ImgID 4, only btn4 becomes true, so the slot 4
                // branch below takes the pick. An ImgID outside 1 to 6 leaves every flag false,
                // and nothing is loaded.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the first true flag is handled, and it is cleared after use. If no flag was
            // set, the one ImgID names was set above.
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
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }


        } else {
            // Only SELECT_URI is handled here; any other code reaching this point is ignored.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        // The editor's output is applied only when isChanged is true, which the
                        // edit action cleared before launching it. The reference in selectedUri
                        // then becomes the slot's tag and its editimage value.
                        if (ImageEditingActivity.isChanged) {
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                // Clearing SelectedImg here and isChanged below keeps a later
                                // SELECT_URI result from applying this edit again.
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
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, ACTION_DRAG_STARTED included, makes each slot accept the
        // drop; only ACTION_DROP does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap the images and tags of the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view travels as local state from dragTouchListener, not in the
                // ClipData. A drop onto the same view keeps its image and tag.
                PassObject passObj = (PassObject) event.getLocalState();
                // Without a PassObject there is no source view to swap with, so both slots stay as
                // they were.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The drawable and tag are swapped, and the static editimage fields follow the
                // tags.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read as a String first because setTag on it overwrites the
                // value. Example: dragging slot 2 (tag "B") onto slot 5 (tag "") leaves slot 5
                // with "B" and slot 2 with "", so a later tap on slot 2 opens the gallery.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six fields are rewritten from the tags, not just the two swapped ones.
                // bindView reads these fields, so a rebuilt view shows the swapped order.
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
                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }

        // For ACTION_DROP, this true is what the drag reports as a successful drop when it ends.
        return true;
    }


    /**
     * Used only for slot 1; its result arrives under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i =
                new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * One instance is made per slot, but it holds no state; the pressed slot arrives as the
     * onLongClick argument.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip is empty. The drop handler only reads the local state; a drag from
            // another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The shadow is drawn from the pressed view, so the user drags a copy of that slot's
            // image.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 keep this an ordinary drag within the app's own window. The PassObject
            // reaches every slot's onDrag through getLocalState().
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so no click fires when the finger lifts.
            return true;
        }
    }

    /**
     * Carries the dragged slot's view to the drop target as the drag's local state; the drop
     * handler casts it back to an ImageView.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
