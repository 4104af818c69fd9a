/*
 * Shows seven picture slots in one collage layout and lets the user fill, replace, edit and swap
 * the pictures in them. bindView wires every slot to this fragment's click, long-click and drag
 * listeners, then reloads any picture whose string is held in ImageEditingActivity's static
 * editimage fields, which act as a store that outlives this fragment. A tap either starts the
 * gallery picker with a per-slot request code or opens a dialog offering a new pick
 * (REQUEST_CHANGE) or the NewEditActivity editor (SELECT_URI). onActivityResult loads the returned
 * image into the slot, tags the view with it and writes it back to the static field. Dropping one
 * slot on another swaps their drawables and tags and re-syncs all seven static fields, while the
 * margin, rotation, corner and background setters apply one value to the container or to every
 * slot.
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
 * Acts as the click and drag listener for all seven slots; onClick tells them apart by view id and
 * onDrag by the view it is handed, so adding a slot means touching bindView, every setter, both
 * listeners and onActivityResult.
 */
public class Collage_7_7  extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    //Views
    public TouchImageView iv_Image1;
    /**
     * The seven slots. Each tag holds "" while the slot is empty, and otherwise the image as a
     * String or a Uri; that tag decides what a tap opens, what the editor receives and what a drag
     * swap moves.
     */
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;
    /**
     * Root container of the slots; setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout or that cast throws.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;

    /**
     * Gallery picker request codes, one per slot (1, 512, 111, 112, 113, 114 and 115 in decimal).
     * onActivityResult tells results apart only by these codes, so each must stay distinct from
     * the others and from REQUEST_CHANGE (200) and SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 0x0001;
    private int RESULT_LOAD_IMAGE2 = 0x0200;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 0x0070;
    private int RESULT_LOAD_IMAGE5 = 0x0071;
    private int RESULT_LOAD_IMAGE6 = 0x0072;
    private int RESULT_LOAD_IMAGE7 = 0x0073;
    /**
     * Uri last returned for each slot by a pick or a change; null until then and set back to null
     * by any drop. onClick only opens the picker or dialog from the unflagged state while the
     * slot's Uri is null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    /**
     * One first-tap flag per slot, set in onClick and cleared in onActivityResult and onDrag; see
     * the note in the slot 1 case of onClick for how it routes taps.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;

    /**
     * Shared by all seven slots for the dialog's change option, so the result alone cannot say
     * which slot asked; btn1 to btn7, with ImgID as a fallback, carry that.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * At most one of these is true: each tap sets its own slot's flag and clears the other six,
     * and the REQUEST_CHANGE branch clears the flag it acts on.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    boolean btn7 = false;

    /**
     * Request code for the NewEditActivity editor started from the dialog; its result reloads a
     * slot only when ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the framework adds the returned view to the container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_7_8, container, false);

        // bindView finds every slot through rootview, so it must run after the inflate above and
        // before the view is returned.
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        // Does nothing beyond the framework's own resume work; the slots are restored in bindView
        // during onCreateView, not here.
        super.onResume();

    }

    /**
     * Looks up the slots, wires their listeners, then clears and restores their tags. The tags
     * must be set to "" before the restore, because onClick, opendialog and onDrag call
     * getTag().toString() and would throw on a null tag.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        //Image background
        ivBackground = rootview.findViewById(R.id.iv_Background);

        //Image Foreground
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Long press starts the swap drag, a plain click runs the pick or dialog logic, and the
        // drag listener lets the slot take a drop; every slot needs all three.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the picture does not spill past the outline's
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

        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);

        // "" marks a slot with no picture; the restore below overwrites it for each slot whose
        // static string is non-empty.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");

        // Restores each slot from the static editimage strings, which survive this fragment being
        // rebuilt. An empty string leaves the slot empty; each field must be non-null, since
        // equalsIgnoreCase is called on it. The tag set here is a String, while picker results tag
        // with a Uri; both give the same text through toString.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            // loadImage is given getActivity(), which is attached at this point because bindView
            // runs inside onCreateView.
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }

        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }

        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }

        if(!ImageEditingActivity.editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
        if(!ImageEditingActivity.editimage7.equalsIgnoreCase("")){
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }
    }

    /**
     * Sets the picture shown behind the slots from a drawable resource id.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Each of the four sides gets marg / 2, so the total inset across the width or height is about
     * marg. Integer division drops an odd remainder: 15 gives 7 per side, 14 total instead of 15.
     */
    public void setOuterMargin(int marg) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(marg / 2, marg / 2, marg / 2, marg / 2);
        // Setting the params again is what makes the container lay out with the changed margins.
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    /**
     * Hands the same value to every slot; how it is applied is up to
     * TouchImageView.setInnerMargin.
     */
    public void setInnerMargin(int marg) {
        iv_Image1.setInnerMargin(marg);
        iv_Image2.setInnerMargin(marg);
        iv_Image3.setInnerMargin(marg);
        iv_Image4.setInnerMargin(marg);
        iv_Image5.setInnerMargin(marg);
        iv_Image6.setInnerMargin(marg);
        iv_Image7.setInnerMargin(marg);
    }

    /**
     * Math.abs makes the angle non-negative, so -15 and 15 both turn each slot 15 degrees
     * clockwise about its own pivot. Math.abs(Integer.MIN_VALUE) stays negative, the one input
     * this cannot fold.
     */
    public void setRotation(int marg) {
        marg = Math.abs(marg);

        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
    }

    /**
     * Quarters the input with integer division before passing it to each slot: 10 becomes 2, and
     * any value from -3 to 3 becomes 0.
     */
    public void setCorners(int more) {
        more = more / 4;
        iv_Image1.setCORNER_RADIUS(more);
        iv_Image2.setCORNER_RADIUS(more);
        iv_Image3.setCORNER_RADIUS(more);
        iv_Image4.setCORNER_RADIUS(more);
        iv_Image5.setCORNER_RADIUS(more);
        iv_Image6.setCORNER_RADIUS(more);
        iv_Image7.setCORNER_RADIUS(more);
    }

    /**
     * For each slot, records it in the static ImageEditingActivity.ImgID, which the dialog's edit
     * option and a rebuilt REQUEST_CHANGE result read, and makes its btn flag the only one set, so
     * a later change result fills this slot.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // ImgID is static, so it still names this slot when the picker or dialog returns,
                // even if the fragment was rebuilt meanwhile.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                // The first tap on a slot opens the picker if its tag is empty, or the dialog if
                // it already shows an image. After that first tap, the click flag routes every
                // later tap to the dialog until a picker cancel or a drop resets it. If a URI is
                // held but the flag is clear, the tap does nothing.
                if(btn1click){
                    opendialog();
                }else{
                    if (selectedImage == null) {
                        if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                            // Slot 1 alone goes through openGallery; the other slots build the
                            // same pick intent inline with their own request codes.
                            openGallery();
                        }else{
                            opendialog();
                        }
                        // Set whether the picker or the dialog opened; only a cancelled pick for
                        // this slot, or any drop, clears it again.
                        btn1click = true;
                    }
                }
                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                // Marks this slot as the target of a REQUEST_CHANGE result on every tap.
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                // Same tap logic as slot 1; RESULT_LOAD_IMAGE2 tells this slot's pick result apart
                // in onActivityResult.
                if(btn2click){
                    opendialog();
                }else{
                    if (selectedImage2 == null) {
                        if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // A successful pick comes back with code 512 and fills slot 2; a
                            // cancel with that code clears btn2click.
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else{
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            case R.id.iv_Image3:
                // Slot 3 follows the slot 1 pattern, picking with RESULT_LOAD_IMAGE3 (111).
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if(btn3click){
                    opendialog();
                }else{
                    if (selectedImage3 == null) {
                        if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }else{
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;
            case R.id.iv_Image4:
                // Slot 4 follows the slot 1 pattern, picking with RESULT_LOAD_IMAGE4 (112).
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if(btn4click){
                    opendialog();
                }else{
                    if (selectedImage4 == null) {
                        if(iv_Image4.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }else{
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;
            case R.id.iv_Image5:
                // Slot 5 follows the slot 1 pattern, picking with RESULT_LOAD_IMAGE5 (113).
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
                if(btn5click){
                    opendialog();
                }else{
                    if (selectedImage5 == null) {
                        if(iv_Image5.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }else{
                            opendialog();
                        }
                        btn5click = true;
                    }
                }
                break;
            case R.id.iv_Image6:
                // Slot 6 follows the slot 1 pattern, picking with RESULT_LOAD_IMAGE6 (114).
                ImageEditingActivity.ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                if(btn6click){
                    opendialog();
                }else{
                    if (selectedImage6 == null) {
                        if(iv_Image6.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }else{
                            opendialog();
                        }
                        btn6click = true;
                    }
                }
                break;
            case R.id.iv_Image7:
                // Slot 7 follows the slot 1 pattern, picking with RESULT_LOAD_IMAGE7 (115).
                ImageEditingActivity.ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                if(btn7click){
                    opendialog();
                }else{
                    if (selectedImage7 == null) {
                        if(iv_Image7.getTag().toString().equalsIgnoreCase("")){
                            i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }else{
                            opendialog();
                        }
                        btn7click = true;
                    }
                }
                break;
        }
    }

    /**
     * Shows an untitled, full-width dialog with change, edit and cancel options. It stores no slot
     * of its own: the options act on whatever ImgID and btn flags hold when they are tapped, which
     * the tap that opened the dialog has just set.
     */
    private void opendialog() {
        // Built on getActivity(), so the fragment must still be attached when a slot is tapped.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // custom_dialog must contain txtchangeimage, txtedit and txtcancel; findViewById returns
        // null for a missing one and setting its listener would throw.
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

                // REQUEST_CHANGE is shared by all slots; the btn flag set by the tap, or ImgID
                // after a rebuild, tells onActivityResult which slot gets the new image.
                startActivityForResult(i, REQUEST_CHANGE);
                // The result goes to the fragment, not the dialog, so the dialog can close as soon
                // as the picker starts.
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the slot to the editor through static fields instead of intent extras:
                // SelectedImg names it as "img1" to "img7", and selectedUri holds its tag as a
                // string. The SELECT_URI branch of onActivityResult reads both. For an ImgID
                // outside 1 to 7 no editor starts.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }
                // Cleared before the editor runs, so a true value seen with the SELECT_URI result
                // must have been set after this point.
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
        // The size is set after show(), starting from a copy of the window's current attributes so
        // that only width and height change.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Handles, in this order, a successful pick for a given slot, a cancelled pick, a change pick
     * (REQUEST_CHANGE) and an editor return (SELECT_URI). Each loaded image goes to the view, its
     * tag and the matching static editimage field, so a later bindView or drag swap sees the same
     * value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick with data: the Uri becomes the slot's tag and its static editimage
        // string, so bindView can reload it after a rebuild. For example, code 512 with RESULT_OK
        // fills slot 2.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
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
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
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
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7) {
                // With ImgID 4, only btn4 becomes true and the branch below fills slot 4.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
            }
            // The first true flag wins, and at most one is set here. Each branch clears its flag
            // once used, so a stale flag cannot send a later change result to this slot.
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
            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:
                    // isChanged was cleared just before the editor started, so it is true here
                    // only if it was set after that, and only then is the slot reloaded from
                    // selectedUri; otherwise the slot keeps its picture.
                    if (ImageEditingActivity.isChanged) {
                        // The slot is chosen by SelectedImg, not ImgID. It is cleared after use,
                        // so a later SELECT_URI result with isChanged set cannot reload the same
                        // slot without the dialog naming it again.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Tag and static string both take selectedUri, so a later edit from
                            // the dialog, a drag swap or a rebuild all start from the edited
                            // image.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 = "";
                            ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Reset so a later SELECT_URI result reloads only if the flag is set again
                        // after the next editor launch.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //======================================================================================
    //Dragging and swapping of images
    //======================================================================================
    @Override
    public boolean onDrag(View v, DragEvent e) {
        // Returns true for every drag event, which keeps each slot receiving the events of a drag,
        // including the drop; only ACTION_DROP is acted on.
        switch (e.getAction()) {
            case DragEvent.ACTION_DROP:
                // The cast holds for the slots, since bindView sets this listener on the seven
                // TouchImageViews.
                ImageView view = (ImageView) v;
                // Drags started by dragTouchListener carry a PassObject holding the source view.
                // Any other drop is ignored.
                if (!(e.getLocalState() instanceof PassObject)) {
                    break;
                }
                PassObject passObj = (PassObject) (e.getLocalState());
                ImageView Oldview = (ImageView) passObj.view;

                // Swaps pictures between the dragged source and the drop target; dropping a slot
                // on itself leaves both picture and tag as they were.
                Drawable oldDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(oldDrawable);

                // Tags move with the pictures. oldTag is taken as a String, so after a swap a tag
                // may be a String where it was a Uri; toString gives the same text for both.
                String oldTag = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(oldTag);
                // Rewrites all seven static strings from the tags, which also covers the two
                // swapped slots. Example: dragging slot 2 onto an empty slot 5 moves slot 2's
                // picture and tag to slot 5 and gives slot 2 the tag "", so editimage2 becomes ""
                // and editimage5 the moved image, and a rebuild restores them that way.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        false;
                // After a swap the held Uris could name the wrong slot, so they are dropped as
                // well; with flags and Uris both cleared, the next tap chooses between picker and
                // dialog by the tag alone.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the system image picker on external media with slot 1's request code, so its result
     * fills slot 1.
     */
    private void openGallery(){
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    //======================================================================================
    //Dragging and swapping of images
    //======================================================================================
    private final class dragTouchListener implements View.OnLongClickListener {
        /**
         * Starts a drag that carries the pressed slot in a PassObject, with the view itself drawn
         * as the shadow. Returning true consumes the long press, so the click listener does not
         * also fire for it.
         */
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the source view travels in the local state, which is
            // only visible inside this app. A drop from another app has none and is ignored.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 sets none of the global or URI-permission drag flags.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Wraps the dragged source view as the drag's local state; onDrag recognises these drags by
     * this type and reads the view back to swap pictures and tags with the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
