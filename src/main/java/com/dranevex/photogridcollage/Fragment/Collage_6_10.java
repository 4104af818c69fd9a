/*
 * Shows a six-slot photo collage and lets the user fill, edit and rearrange the slots.
 * onCreateView inflates the layout, and bindView wires each TouchImageView for tap, long-press
 * drag and drop, then restores pictures from the editimage to editimage6 strings held statically
 * in ImageEditingActivity. A tap leads either to the system picker or to an option dialog. The
 * request code it used comes back through onActivityResult, which loads the picture, stores its
 * URI as the view's tag and writes it back to the matching static string. ImgID, SelectedImg,
 * selectedUri and isChanged, also static in ImageEditingActivity, carry the target slot to and
 * from the editor screen, and a drop swaps pictures and tags between two slots and resyncs all six
 * statics.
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
 * Acts as its own click and drag listener for all six slots, so onClick tells the slots apart by
 * view id, and onDrag works on the view it is handed.
 */
public class Collage_6_10 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the editor screen. Its result is handled in the generic RESULT_OK branch of
     * onActivityResult, after every picker code has been ruled out.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for slot 1's first pick, and openGallery is its only user. The codes 1, 512,
     * 111, 112, 113, 114, 200 and 20 are all distinct, which lets onActivityResult send each
     * result to exactly one branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URI last chosen for each slot in this fragment instance. It is null until a pick or change
     * result arrives, and every drop resets it to null. onClick opens the picker or dialog only
     * while the slot's URI is null or its click flag is set.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
    /**
     * The six slot views. Each tag holds the picture's URI as a String or a Uri, or an empty
     * string when the slot is empty, and every reader calls toString(), so both forms work.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    /**
     * Inner container whose margins setOuterMargin changes. Its layout params are cast to
     * FrameLayout's, so the layout has to place it inside a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    /**
     * Picker request codes for slots 2, 4, 5 and 6. Slot 3's code is declared further down, and
     * slot 1 uses the static RESULT_LOAD_IMAGE.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Becomes true once the first tap on a slot has been handled. After that, taps open the option
     * dialog instead of the picker. It is cleared again when that slot's picker is cancelled, and
     * on any drop.
     */
    private boolean btn1click = false;
    /**
     * Same rule as btn1click, for slots 2 to 6 in turn.
     */
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Shared request code for the dialog's change-image picker. Unlike the per-slot codes it names
     * no slot, so the btn flags or ImgID supply the slot.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot the latest tap was on. It is read only when a REQUEST_CHANGE result
     * arrives, which clears the flag it used. The flags are not saved, so a rebuilt fragment
     * starts with all six false.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_10, container, false);
        // bindView has to run before returning, since the setters and handlers below use the view
        // fields it fills.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // Defers to the superclass only. Pictures are restored once per view creation in bindView,
        // not on each resume.
        super.onResume();
    }

    /**
     * Looks up the container, the background and the six slots, and gives each slot the same three
     * listeners and outline clipping before filling slots from the static strings. Each slot gets
     * its own dragTouchListener, while clicks and drags all go to this fragment.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the picture does not paint past the slot's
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
        // Every tag starts as an empty string, so the getTag().toString() calls in onClick, the
        // dialog and onDrag never meet a null tag. An empty tag means the slot has no picture.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // A non-empty static string means this slot held a picture before the view was rebuilt, so
        // the slot is tagged with that String and reloaded. After a drop the strings hold the
        // swapped order, so a rebuild shows the slots in that order.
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
     * Shows the given drawable resource behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin evenly over the container's four sides using integer division. 30 gives 15
     * on each side, while 5 gives 2, so an odd value ends up one pixel short on each axis.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        // Reassigning the params makes the view request a new layout, so the new margins take
        // effect.
        fl_Container_Fragment.setLayoutParams(params);

    }

    /**
     * Passes the same value to each slot, and TouchImageView decides how to apply it.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);


    }

    /**
     * Turns all six slots by the absolute value, in degrees about each view's own pivot. So -15
     * and 15 both give a 15 degree clockwise turn.
     */
    public void setRotation(int rotation) {

        int marg = Math.abs(rotation);

        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Quarters the input before passing it to each slot. Because the division is on ints, 40
     * becomes 10 and any value from 0 to 3 becomes 0.
     */
    public void setCorners(int radious) {

        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * All six cases follow one pattern. The slot is recorded in ImgID and the btn flags, and the
     * dialog opens if the slot's click flag is set. Otherwise, if no URI was chosen in this
     * instance, an empty slot opens the picker, a filled slot opens the dialog, and the click flag
     * is set. A tap with the click flag clear and a stored URI does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static, so the dialog's edit action and a rebuilt fragment's change
                // result both read the slot from here.
                ImageEditingActivity.ImgID = 1;
                // Every slot sets its target flags on every tap, before its btnNclick check.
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
                            // Slot 1 goes through openGallery with RESULT_LOAD_IMAGE. Slots 2 to 6
                            // build the same pick intent inline with their own codes.
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whichever branch ran, so the next tap opens the dialog. If the
                        // picker is cancelled, onActivityResult clears it again.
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
                            // ACTION_PICK on the external images collection asks the user to
                            // choose one picture, and the chosen item's URI comes back as the
                            // result Intent's data.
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

    /**
     * Builds a fresh untitled dialog from custom_dialog on every call, with change, edit and
     * cancel actions, each of which dismisses it. It acts on the slot named by ImgID and the btn
     * flags that the opening tap set.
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
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result arrives as REQUEST_CHANGE. onActivityResult decides the target slot
                // from the btn1..btn6 flags, or from ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                // Dismissing after the launch works because startActivityForResult returns at
                // once, and the result goes to this fragment, not to the dialog.
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the slot from ImgID. SelectedImg and selectedUri carry the slot name and
                // its current tag to the editor, and the SELECT_URI branch of onActivityResult
                // reads them back to know where the edited picture goes. An ImgID outside 1 to 6
                // starts nothing.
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
                // Runs right after the launch, because startActivityForResult does not wait. The
                // SELECT_URI handler reloads a slot only if isChanged has become true by the time
                // the editor returns.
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


        // The window size is set after show(). The dialog then spans the full width, and its
        // height wraps the content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tried in order: a successful pick for one of the six slot codes, then a
     * cancelled pick, then a successful change, then the editor. A pick that returns RESULT_OK
     * with no Intent matches none of the first branches and reaches the switch, where no case
     * fits, so it is ignored. A cancelled change or edit is ignored too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The picture is recorded in three places: the field, the static string that bindView
            // restores from, and the view's tag that the dialog and drop read.
            selectedImage = data.getData();
            // ImgID follows the picked slot, so a later change result in a rebuilt fragment still
            // targets it.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);

        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);

        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(),iv_Image4);
            iv_Image4.setTag(selectedImage4);

        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(),iv_Image5);
            iv_Image5.setTag(selectedImage5);

        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
            iv_Image6.setTag(selectedImage6);

        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled first pick clears the click flag, so the next tap on the still
            // empty slot opens the picker again rather than the dialog.
            btn1click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // With ImgID 4, only btn4 becomes true here, and the branch below fills slot 4.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only one btn flag is normally true, because each click path clears the other five.
            // The flag is cleared once used, so a later change result without a fresh tap goes
            // by ImgID.
            if (btn1) {
                // data is the picker's result Intent, and its URI replaces slot 1's field, static
                // string and tag.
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
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(),iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Only SELECT_URI is handled here. Other codes that arrive with RESULT_OK, such as a
            // picker that returned no Intent, fall through.
            switch (requestCode) {
                case SELECT_URI:

                    // isChanged stays false when the editor returns without setting it, and the
                    // slot then keeps its picture. When it is true, SelectedImg names the slot and
                    // selectedUri holds the picture to show.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means a repeated SELECT_URI result cannot
                            // reload the same slot. isChanged is reset as well, just after the
                            // branches.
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

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps this view receiving
     * the rest of the drag, the drop among them. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the pictures and their URI tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // getLocalState hands back the object that was passed to startDrag when the drag
                // began.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The local state is the PassObject created in dragTouchListener. A drag from
                // another app carries none, and its drop was ignored above.
                ImageView Oldview = (ImageView) passObj.view;

                // One drawable is held in a local first, because setting the old view's drawable
                // would otherwise lose it. Dropping a slot on itself swaps it with itself and
                // leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);


                // Tags are swapped the same way, and an empty tag moves along too. So dragging a
                // filled slot onto an empty one leaves the source slot empty.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six strings are rewritten from the tags, not just the two that changed, so
                // the statics match the views exactly. Each tag becomes a String here even if it
                // held a Uri.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // After the swap the per-instance URIs no longer match their slots, so they are
                // cleared.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;


            // The drop case has no break and ends here.
            default:
                break;
        }
        return true;
    }

    /**
     * Picker for slot 1 only. Its result comes back with RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on long-press. bindView creates one instance per slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. The drop handler reads only the local state; a drag from
            // another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed view itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With no flags set, the drag is not global. passObj is what getLocalState returns on
            // the drop.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long-press, so lifting the finger does not also fire
            // onClick.
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so the drop can swap pictures and tags with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
