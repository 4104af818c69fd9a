/*
 * Builds a seven-slot photo collage in which each slot is a TouchImageView. A slot can be filled
 * from the system image picker, sent to an editor, or swapped with another slot by drag and drop.
 * bindView wires every slot to the click, long-click and drag listeners and reloads earlier picks
 * from the static editimage strings on ImageEditingActivity. A tap goes through onClick, which
 * records the slot in ImageEditingActivity.ImgID and the btn flags, then opens the picker or an
 * action dialog; results return through onActivityResult, which uses the request code to find the
 * slot. Each slot's view tag, its selectedImage field and its editimage string are kept in step,
 * so the next tap, a drop or a rebuilt fragment sees the same image.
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
 * All per-slot state lives in seven parallel sets of fields numbered 1 to 7, and every handler
 * repeats the same steps once per slot, so a change to one slot's handling usually has to be made
 * in all seven places.
 */
public class Collage_7_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Container whose own layout params setOuterMargin changes; its parent must be a FrameLayout,
     * because setOuterMargin casts the params to FrameLayout.LayoutParams.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Slot views 1 to 7. Each tag holds "" for an empty slot, or the image URI as a Uri (after a
     * pick) or a String (after a restore, edit or drop); callers only read it through toString(),
     * so both forms work.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    /**
     * Background image behind the slots, changed only by setIvBackground.
     */
    ImageView ivBackground;
    /**
     * Inflated layout, kept so bindView can look up the slot views in it.
     */
    private View rootview;
    /**
     * Each field stays null until a picker result for its slot arrives, and a drop clears it.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;
    /**
     * Picker request codes, one per slot, so onActivityResult can tell which slot a result is for.
     * The values 1, 512 and 111 to 115 differ from each other and from SELECT_URI and
     * REQUEST_CHANGE, which matters because onActivityResult tests them all in one if-else chain.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    /**
     * Request code for NewEditActivity; its result is handled in the last RESULT_OK branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * True once a slot has been tapped and its picker or dialog has opened. Reset when that slot's
     * pick is cancelled; a drop resets it too.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    /**
     * Request code the dialog's change action uses for every slot. Unlike the per-slot picker
     * codes it names no slot, so the btn flags or ImgID supply one when the result arrives.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * Inflates without attaching, since the Fragment framework adds the returned view itself.
     * bindView must run before the view is returned so the listeners and restored images are in
     * place when it first appears.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_7_5, container, false);
        bindView();
        return rootview;
    }

    /**
     * Only calls through to the superclass; the slots are filled in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, background and seven slots, registers the listeners, resets the tags
     * and then reloads any stored images, in that order, so the restore can overwrite the empty
     * tags.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // This fragment handles taps and drops for every slot, while each slot gets its own
        // dragTouchListener instance to start drags.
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

        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);

        // Tags start as "" before the restore so every later getTag().toString() finds a tag, and
        // "" marks a slot that onClick should send to the picker.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");


        // The editimage strings are static on ImageEditingActivity, so they outlive this
        // fragment's views. When the fragment is created again, each non-empty string becomes the
        // slot's tag and is loaded into the view, while an empty string leaves the slot empty.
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
        if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }

    }

    /**
     * The argument goes straight to setImageResource, so it must be a drawable resource id despite
     * its name.
     */
    public void setIvBackground(int position) {
        ivBackground.setImageResource(position);

    }

    //change outer margin of collage
    public void setOuterMargin(int marg) {
        // Half the value goes on each of the four sides using integer division: 30 gives 15 per
        // side and 7 gives 3. Setting the params back on the container makes it lay out again with
        // the new margins.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(marg / 2, marg / 2, marg / 2, marg / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    //change inner margin of collage
    public void setInnerMargin(int marg) {
        // Every slot gets the same value; how it turns into spacing is decided by
        // TouchImageView.setInnerMargin.
        iv_Image1.setInnerMargin(marg);
        iv_Image2.setInnerMargin(marg);
        iv_Image3.setInnerMargin(marg);
        iv_Image4.setInnerMargin(marg);
        iv_Image5.setInnerMargin(marg);
        iv_Image6.setInnerMargin(marg);
        iv_Image7.setInnerMargin(marg);
    }

    //change rotation of collage
    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 both give every slot an angle of 15. Each slot
        // receives the angle through its own setRotation.
        int i = Math.abs(rotation);
        iv_Image1.setRotation(i);
        iv_Image2.setRotation(i);
        iv_Image3.setRotation(i);
        iv_Image4.setRotation(i);
        iv_Image5.setRotation(i);
        iv_Image6.setRotation(i);
        iv_Image7.setRotation(i);
    }

    public void setCorners(int radious) {
        // Integer division by four: 50 gives 12 and 3 gives 0, so values below 4 remove the
        // rounding.
        int corner = (int) (radious / 4);
        iv_Image1.setCORNER_RADIUS(corner);
        iv_Image2.setCORNER_RADIUS(corner);
        iv_Image3.setCORNER_RADIUS(corner);
        iv_Image4.setCORNER_RADIUS(corner);
        iv_Image5.setCORNER_RADIUS(corner);
        iv_Image6.setCORNER_RADIUS(corner);
        iv_Image7.setCORNER_RADIUS(corner);
    }

    /**
     * Marks the slot the dialog was last opened for. onClick sets exactly one of the seven to
     * true, and the REQUEST_CHANGE branch of onActivityResult reads and clears it. These are plain
     * instance fields, so they start false again when the fragment object is rebuilt.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    boolean btn7 = false;

    //click listener for image selecting from gallery
    @Override
    public void onClick(View view) {
        // Each case records the slot in ImgID for the dialog's edit action, marks only that slot's
        // btn flag, and then picks the action from btnNclick, selectedImageN and the tag.
        int id = view.getId();
        // Only the seven slot ids have cases; there is no default, so any other view id is
        // ignored.
        switch (id) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                // Slot 1 marks itself as the dialog target on every tap, before the btn1click
                // check. Slots 2 to 7 do the same before their btnNclick check.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    // Example for slot 1: on the first tap of an empty slot the tag is "", so the
                    // picker opens; on a slot restored by bindView the tag holds a URI, so the
                    // dialog opens instead.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whether the picker or the dialog opened. From then on every tap
                        // opens the dialog, until a cancelled pick resets the flag in
                        // onActivityResult or a drop resets it. If the flag is false while
                        // selectedImage is set, the tap does nothing.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                // Slots 2 to 7 copy the slot 1 steps; only the fields and the request code change.
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same intent as openGallery, but with this slot's own request code so
                            // the result loads into iv_Image2; slots 3 to 7 do the same with their
                            // codes.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn7 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn7 = false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn7 = false;
                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                btn7 = false;
                if (btn6click) {
                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    }
                }

                break;
            case R.id.iv_Image7:
                ImageEditingActivity.ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                if (btn7click) {
                    opendialog();
                } else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        } else {
                            opendialog();
                        }
                        btn7click = true;
                    }
                }
                break;
        }
    }

    private void opendialog() {
        // Builds the action dialog for the slot held in ImgID and the btn flags. The custom_dialog
        // layout must contain txtchangeimage, txtedit and txtcancel, or setting their listeners
        // below fails with a NullPointerException.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image returns under REQUEST_CHANGE, and onActivityResult then uses
                // the btn flags, or ImgID when none is set, to choose the slot to replace.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//image picking
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch gives NewEditActivity the slot name and current URI through static
                // fields on ImageEditingActivity rather than through the intent, and
                // onActivityResult reads SelectedImg back to find the slot. Only ImgID values 1 to
                // 7 start the editor; any other value just closes the dialog.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult under SELECT_URI.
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
                } else if (ImageEditingActivity.ImgID == 7) {
                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // startActivityForResult returns before NewEditActivity runs, so this reset
                // happens before any editing. The SELECT_URI result is applied only if isChanged
                // is true again by the time it arrives.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        // Closes the dialog without changing any state; the btn flag set by the tap stays set.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Widens the dialog to the full window width, with its height wrapping the content. The
        // attributes are copied from the shown window first, so only these two values change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    //result image from gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Picker result for slot 1. The returned URI becomes selectedImage, and its string is
        // stored in editimage for bindView to restore later. The image is then loaded, and the tag
        // is set so later taps see a filled slot; slots 2 to 7 follow the same steps. A RESULT_OK
        // with a null intent fails every later test and changes nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();

            // Points ImgID at the newly filled slot, so a REQUEST_CHANGE result with no btn flag
            // set lands here.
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
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled picker leaves the slot as it was and clears btnNclick. Example: tap
            // empty slot 3 and back out; btn3click is false and the tag is still "", so the next
            // tap opens the picker again instead of the dialog.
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
                // Exactly one flag turns true when ImgID is 1 to 7; any other value leaves all
                // seven false, and then no slot changes.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
            }
            // replace the image of the slot chosen in the dialog
            if (btn1) {
                // REQUEST_CHANGE carries no slot number, so the target is the first true flag
                // among btn1..btn7, set in onClick before the dialog opened or from ImgID above.
                // The flag is cleared once used; a later REQUEST_CHANGE result with no flag set
                // goes to the slot ImgID names.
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
            // Reached by SELECT_URI results and by any RESULT_OK skipped by the earlier tests. A
            // cancelled REQUEST_CHANGE or SELECT_URI matches no branch in the chain, so nothing
            // changes.
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg, set by the dialog's edit action, names the slot, and
                    // selectedUri holds the edited image. The slot's view, tag and editimage
                    // string all take the new URI. SelectedImg and isChanged are then cleared, so
                    // a repeated result cannot be applied twice.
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
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //Image Drag and change position

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does any work. Every other drag event reaches the final return true,
        // and returning true for ACTION_DRAG_STARTED is what lets each slot receive the drop.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // The slot under the drop; view and v are the same object.
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The dragged slot's drawable is held in a local before it is overwritten, so the
                // two pictures trade places. Dropping slot 2 onto slot 5 gives slot 5 the picture
                // of slot 2 and slot 2 the picture of slot 5, while dropping a slot on itself
                // leaves it unchanged.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags swap the same way so each URI follows its picture. Dropping a filled slot
                // on an empty one moves the "" tag to the source slot, which then opens the picker
                // on its next tap.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All seven strings are rewritten from the tags, not just the two swapped ones, so
                // editimage always matches what bindView would restore. A Uri tag from a pick
                // gives the same text through toString that was stored when it was picked.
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
                // The selectedImage fields may name the wrong slot after a swap, so clearing them
                // all makes onClick decide every slot by its tag.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;


                break;
        }

        // Return true to indicate the drag operation was accepted.
        return true;
    }

    /**
     * Wraps the view where the drag began, so onDrag can reach it through the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * A long press starts a drag of the pressed slot, with the whole view as its shadow. Returning
     * true consumes the long click, so the slot's click listener does not also fire and open the
     * picker or the dialog.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip is left empty because onDrag reads only the local state, never the clip
            // data.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // The local state is delivered only to views in this app, which is why a view
            // reference can be passed directly. A drag from another app carries none.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    //open gallery
    private void openGallery() {
        // Picker for slot 1 only, tied to RESULT_LOAD_IMAGE; slots 2 to 7 build the same intent
        // inline with their own request codes.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
