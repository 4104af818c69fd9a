/*
 * Shows a six-slot photo collage and lets the user fill, edit and rearrange the slots. Each slot
 * is a TouchImageView whose tag holds the URI text of its image, or "" when the slot is empty.
 * bindView restores tags and images from the static editimage fields of ImageEditingActivity, and
 * every later change writes back to those fields, so the fields and the tags stay in step. A tap
 * goes through onClick to the gallery picker or to a dialog, and onActivityResult tells the slots
 * apart by request code, by the btn flags, by ImgID or by SelectedImg. A long press starts a drag,
 * onDrag swaps two slots, and the public setters restyle all slots at once.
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
 * A simple {@link Fragment} subclass.
 */
public class Collage_6_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {


    /**
     * Request code for slot 1's gallery pick, sent by openGallery. Together with
     * RESULT_LOAD_IMAGE2 to 6, REQUEST_CHANGE and SELECT_URI it makes eight distinct codes (1,
     * 512, 111 to 114, 200 and 20), which is what lets onActivityResult choose its branch by code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri returned by the latest gallery pick for slot 1, and likewise selectedImage2 to 6 for
     * their slots. A new fragment instance starts with all six null, and onDrag sets them back to
     * null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public TouchImageView iv_Image1;
    /**
     * Request code for NewEditActivity. All six slots share it, so its result is matched to a slot
     * through ImageEditingActivity.SelectedImg rather than by code.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;

    /**
     * btnNclick becomes true once a slot's first click has opened the gallery or the dialog, and
     * from then on a click opens the dialog until a cancelled pick or a drop clears it.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;

    /**
     * One request code for the dialog's change-image pick on any slot; onActivityResult finds the
     * slot from the btn flags, or from ImgID when no flag is set.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last: each onClick case sets its own flag to true and the other five
     * to false. The REQUEST_CHANGE result reads the flag and then clears it.
     */
    boolean btn1 = false,btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;


    /**
     * Inflates the layout without attaching it, because the fragment's container adds the returned
     * view itself. bindView must run after rootview is set, since it finds every view through
     * rootview.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_6_1, container, false);
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the six slots, and gives every slot the same
     * long-press, click and drop handlers. It then fills the slots from ImageEditingActivity's
     * static state.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        /////////////// Image View 1
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each slot's drawing to its outline, so the image stays within the view's shape.
        iv_Image1.setClipToOutline(true);
        /////////////// Image View 2
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);
        /////////////// Image View 3
        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);
        /////////////// Image View 4
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);
        /////////////// Image View 5
        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);
        /////////////// Image View 6
        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);

        // Every slot gets an empty-string tag first, so getTag().toString() in onClick and onDrag
        // never meets a null tag; "" means the slot has no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // ImageEditingActivity's static fields outlive this fragment, so a new instance shows
        // images picked earlier. A restored slot has a non-empty tag, a null selectedImage and a
        // false btn1click, so its first tap opens the dialog rather than the gallery.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
        }


        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
        }

        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
        }

        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
        }

        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(), iv_Image6);
        }

    }

    /**
     * Shows the given drawable resource id behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the margin between both sides of each axis, so 20 gives 10 on every side and 20 in
     * total across the width and across the height. The cast requires the container's parent to be
     * a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    /**
     * Passes the value unchanged to every slot, and TouchImageView applies it.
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
     * Rotates every slot by the absolute value, so -30 and 30 both give each slot the same
     * rotation of 30.
     */
    public void setRotation(int rotation)
    {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Divides by 4 with integer division, so 10 gives a radius of 2 and any value from 0 to 3
     * gives 0, then hands the result to every slot.
     */
    public void setCorners(int radious)
    {
        int kkr = (int)radious/4;
        iv_Image1.setCORNER_RADIUS(kkr);
        iv_Image2.setCORNER_RADIUS(kkr);
        iv_Image3.setCORNER_RADIUS(kkr);
        iv_Image4.setCORNER_RADIUS(kkr);
        iv_Image5.setCORNER_RADIUS(kkr);
        iv_Image6.setCORNER_RADIUS(kkr);
    }

    /**
     * Each case first writes its slot number to ImageEditingActivity.ImgID, which the dialog's
     * edit action and the REQUEST_CHANGE result read later. It also makes that slot's btn flag the
     * only true one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first click on an empty slot opens the gallery, and a slot that already has a
            // tag opens the dialog. Either way btn1click becomes true, so later clicks go straight
            // to the dialog until a cancelled pick or a drop clears it. If btn1click is false
            // while selectedImage is non-null, the click does nothing.
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false; btn3 = false; btn4 = false; btn5 = false; btn6 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        // INTENT CALL
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        btn1click = true;
                    }
                }
                break;
            // Slot 2, like slots 3 to 6 below, follows slot 1's logic. It builds its picker intent
            // inline with its own request code instead of calling openGallery.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false; btn3 = false; btn4 = false; btn5 = false; btn6 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        // INTENT CALL
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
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
                btn2 = false; btn1 = false;
                btn3 = true; btn4 = false; btn5 = false; btn6 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        // INTENT CALL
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
                btn2 = false; btn1 = false; btn3 = false;
                btn4 = true; btn5 = false; btn6 = false;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        // INTENT CALL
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
                btn2 = false; btn1 = false; btn4 = false; btn3 = false;
                btn5 = true; btn6 = false;
                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        // INTENT CALL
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
                btn2 = false; btn1 = false; btn4 = false; btn3 = false;
                btn5 = false; btn6 = true;
                if (btn6click) {
                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        // INTENT CALL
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
            default:
                break;
        }
    }

    /**
     * Shows a dialog without a title, offering three actions for the slot named by ImgID: pick a
     * replacement, edit it in NewEditActivity, or cancel. The dialog keeps no slot of its own, so
     * onClick must set ImgID and the btn flags before calling it.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every slot uses REQUEST_CHANGE here, so the result carries no slot of its own;
                // onActivityResult finds the slot from the btn flags.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the slot being edited in SelectedImg and its current tag in selectedUri,
                // both static in ImageEditingActivity, for the SELECT_URI result to read back. An
                // ImgID outside 1 to 6 starts nothing, but the dialog still closes.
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
                // isChanged is cleared for each edit, so only a change flagged during this edit
                // makes the SELECT_URI result reload a slot. Otherwise a true left over from an
                // earlier edit would still take effect.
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

        // The window's current attributes are copied first, so that setting them back changes only
        // the width and the height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tried in order: a successful pick for one of the six slots, a cancelled pick,
     * the dialog's change pick, and last an OK result from NewEditActivity. Each success stores
     * the URI text in the matching editimage field, loads it into the slot and tags the slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick that returns OK with no data matches none of the branches down to the final else,
        // where only SELECT_URI is handled, so nothing changes.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is the Uri itself, while other paths store a String. Every reader calls
            // toString, which gives the same URI text either way.
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK && data != null) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        }

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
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
        }
        else if (requestCode== REQUEST_CHANGE && resultCode == RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // The flags are tried from slot 1 to slot 6, and only the first true one is used;
            // onClick leaves at most one of them true. Each branch clears its flag, so a later
            // change result with no new tap falls back on ImgID.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            }
            else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            }
            else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
            else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }
            else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }
        }
        else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {

                    case SELECT_URI:
                        // Only an edit that set isChanged reloads a slot, using the selectedUri
                        // left in ImageEditingActivity; otherwise the slot keeps its image.
                        if (ImageEditingActivity.isChanged) {
                            // SelectedImg names the slot chosen by the dialog's edit action.
                            // Clearing it after use means a later SELECT_URI result with no new
                            // edit matches no slot.
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image2);
                                iv_Image2.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage2 = "";
                                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image3);
                                iv_Image3.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage3 = "";
                                ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                iv_Image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage4 = "";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image5);
                                iv_Image5.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage5 = "";
                                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(), iv_Image6);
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

    /**
     * Handles drag events for all six slots, and acts only on the drop, where it swaps the source
     * slot with the slot it is dropped on.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // Drags started by dragTouchListener carry a PassObject as local state. A drag
                // from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source is the slot where the long press started, and v is the slot under the
                // drop point.
                ImageView Oldview = (ImageView) passObj.view;

                // The swap goes through a temporary variable, so neither drawable is lost.
                // Dropping a slot on itself swaps it with itself and changes nothing visible.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are swapped the same way, so each image keeps its URI. For example, after
                // slot 2 is dragged onto slot 5, slot 5 holds slot 2's old tag and slot 2 holds
                // slot 5's old tag, which is "" if slot 5 was empty.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six editimage fields are rewritten from the tags, not just the two that were
                // swapped, so the static state matches the slots that bindView will restore.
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
        }
        // Returning true for every event matters: Android keeps sending a view the events of a
        // drag, including the drop, only if the view returned true to ACTION_DRAG_STARTED.
        return true;

    }

    /**
     * Starts a drag from the long-pressed slot and passes the slot itself as the drag's local
     * state, which onDrag uses for the swap. Returning true consumes the long press, so no click
     * follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the dragged view travels as local state. A drag
            // from another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);

            // Flags of 0 keep the drag inside this app's window.
            v.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }

    /**
     * Carries the view a drag started from. onDrag casts it back to ImageView, so only ImageViews
     * can be the source of a drag here.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system image picker for slot 1 only. Its result comes back under RESULT_LOAD_IMAGE
     * and is shown in iv_Image1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }
}
