/*
 * Runs a nine-slot photo collage screen: it inflates the grid, fills each TouchImageView from the
 * shared editimage strings in ImageEditingActivity, and lets the user fill, replace, edit or swap
 * the images. A tap on a slot opens the gallery picker if the slot is empty, or otherwise a dialog
 * offering change, edit or cancel. Each launched activity answers in onActivityResult, which tells
 * the slots apart by request code and writes the new URI back into the tag, the shown image and
 * the matching static editimage field. Because those static fields outlive the fragment, bindView
 * can rebuild the same grid later. The styling setters apply one value to all nine slots and need
 * onCreateView to have bound the views first.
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

import static com.dranevex.photogridcollage.activity.ImageEditingActivity.ImgID;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage3;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage4;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage5;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage6;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage7;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage8;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage9;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

/**
 * One onClick and one onDrag serve all nine slots, because bindView registers this fragment as the
 * listener on each of them. onClick tells slots apart by view id; onDrag acts on the view it is
 * given. The state for slot N is spread over iv_ImageN, selectedImageN, btnNclick, btnN and the
 * shared editimageN, and the handlers below keep these in step.
 */
public class Collage_9_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener
{
    /**
     * Request code for NewEditActivity. The edit dialog starts that activity with it.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request code for slot 1. Together with the codes below, every request code in this
     * class (1, 20, 111 to 117, 200 and 512) must stay distinct, because onActivityResult chooses
     * its branch from the request code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * setOuterMargin casts this container's layout params to FrameLayout.LayoutParams, so its
     * parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    /**
     * selectedImageN holds the URI that the picker last returned for slot N, or null. A slot's
     * first tap goes on to the picker or the dialog only while this is null. onDrag resets all
     * nine to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6, selectedImage7, selectedImage8, selectedImage9;
    /**
     * Picker request codes for slot 2 and for slots 4 to 9. Slot 3 uses RESULT_LOAD_IMAGE3 below.
     * A result with one of these codes updates only its own slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE4 = 112, RESULT_LOAD_IMAGE5 = 113, RESULT_LOAD_IMAGE6 = 114, RESULT_LOAD_IMAGE7 = 115,
            RESULT_LOAD_IMAGE8 = 116, RESULT_LOAD_IMAGE9 = 117;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9;

    private View rootview;
    /**
     * btnNclick records that slot N has been tapped and something was launched for it. While it is
     * true, the next tap opens the dialog and not the picker. A cancelled pick sets it back to
     * false, and onDrag clears all nine.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false, btn7click = false,
            btn8click = false, btn9click = false;
    /**
     * Request code for the picker opened from the dialog's change option. Its result goes to the
     * slot named by the btn flags, and falls back to ImgID when they are all clear.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * A REQUEST_CHANGE result clears the flag it used. So a later result that arrives with no tap
     * in between finds every flag false and routes by ImgID.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    boolean btn4 = false, btn5 = false, btn6 = false;
    boolean btn7 = false, btn8 = false, btn9 = false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the framework
        // attaches the returned view. bindView reads rootview, so it must run after this line.
        rootview = inflater.inflate(R.layout.fragment_collage_9_4, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        // Does nothing beyond the superclass. Images are restored only in bindView, when the view
        // is created.
        super.onResume();
    }

    /**
     * Binds all nine slots the same way: a long click starts a drag, clicks and drops go to this
     * fragment, and each slot's drawing is clipped to its outline. The slots are then filled from
     * the shared editimage strings.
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
        iv_Image8 = rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);
        iv_Image9 = rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnLongClickListener(new dragTouchListener());
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);
        iv_Image9.setClipToOutline(true);

        // Every tag starts as the empty string, which marks an unfilled slot. onClick tests for it
        // to choose between picker and dialog. onClick and onDrag also call toString on tags,
        // which needs them to be non-null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // A non-empty editimage restores slot 1's image and tag. The filled tag then makes the
        // first tap open the dialog, not the picker. For example, if editimage2 kept a URI string
        // from an earlier pick, iv_Image2 shows that image after a rebuild.
        if (!editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(editimage);
            loadImage(getActivity(), editimage.toString(), iv_Image1);
        }

        if (!editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(editimage2);
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
        }

        if (!editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(editimage3);
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
        }

        if (!editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(editimage4);
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
        }

        if (!editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(editimage5);
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
        }

        if (!editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(editimage6);
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
        }

        if (!editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(editimage7);
            loadImage(getActivity(), editimage7.toString(), iv_Image7);
        }

        if (!editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(editimage8);
            loadImage(getActivity(), editimage8.toString(), iv_Image8);
        }

        if (!editimage9.equalsIgnoreCase("")) {
            iv_Image9.setTag(editimage9);
            loadImage(getActivity(), editimage9.toString(), iv_Image9);
        }

    }

    /**
     * Draws the given resource behind the grid. It needs bindView to have run, otherwise
     * ivBackground is still null.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Splits the value evenly, giving half to each side with integer division. A margin of 7 gives
     * 3 on every side, and a margin of 1 gives 0.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);

    }

    /**
     * The same value goes unchanged to all nine TouchImageViews, and each one applies it itself.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
        iv_Image8.setInnerMargin(margin);
        iv_Image9.setInnerMargin(margin);


    }

    /**
     * Only the size of the value is used, so -15 and 15 both pass 15 to every slot.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
        iv_Image8.setRotation(marg);
        iv_Image9.setRotation(marg);
    }

    /**
     * Each slot gets a quarter of the value, using integer division. A value of 10 gives 2, and
     * any value from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);
        iv_Image8.setCORNER_RADIUS(cornerRadius);
        iv_Image9.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.iv_Image1):
                ImgID = 1;
                // The btn flags mark which slot a REQUEST_CHANGE result lands in; keep at most one
                // true. Every slot sets them on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                // A slot tapped before goes straight to the dialog, whatever its tag holds.
                if (btn1click) {
                    opendialog();

                } else {
                    // On a first tap, nothing is launched when selectedImage is already set. When
                    // it is null, the tag decides: empty opens the picker, filled opens the
                    // dialog.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // The flag is set before any result arrives. A cancelled pick must
                        // therefore clear it again, and onActivityResult does that for each slot's
                        // code.
                        btn1click = true;
                    }

                }
                break;
            case (R.id.iv_Image2):
                ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn2click) {
                    opendialog();

                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same picker intent as openGallery, but sent with slot 2's own code
                            // 512, so the result lands in iv_Image2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;

                    }


                }
                break;
            case (R.id.iv_Image3):
                ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Slot 3 uses RESULT_LOAD_IMAGE3, which is 111. Slots 4 to 9 follow
                            // with 112 to 117.
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }

                        btn3click = true;
                    }


                }
                break;
            case R.id.iv_Image4:
                ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;

                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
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
                ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = false;

                if (btn5click) {
                    opendialog();
                } else {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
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
                ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                btn8 = false;
                btn9 = false;

                if (btn6click) {
                    opendialog();
                } else {
                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }
                        btn6click = true;
                    }


                }
                break;
            case R.id.iv_Image7:
                ImgID = 7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                btn8 = false;
                btn9 = false;

                if (btn7click) {
                    opendialog();
                } else {
                    if (selectedImage7 == null) {
                        if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        } else {
                            opendialog();
                        }
                        btn7click = true;
                    }


                }
                break;
            case R.id.iv_Image8:
                ImgID = 8;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = true;
                btn9 = false;

                if (btn8click) {
                    opendialog();
                } else {
                    if (selectedImage8 == null) {
                        if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE8);
                        } else {
                            opendialog();
                        }
                        btn8click = true;
                    }


                }
                break;
            case R.id.iv_Image9:
                ImgID = 9;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                btn8 = false;
                btn9 = true;

                if (btn9click) {
                    opendialog();
                } else {
                    if (selectedImage9 == null) {
                        if (iv_Image9.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE9);
                        } else {
                            opendialog();
                        }
                        btn9click = true;
                    }

                }
                break;
            // Any view id outside the nine slots is ignored.
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call. It has no slot argument: the change option relies on the
     * btn flags set by the tap that opened it, and the edit option reads ImgID.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // The picker is launched with REQUEST_CHANGE and the dialog closes right after, without
        // waiting for the result.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result is routed by the btn flags, or by ImgID if a rebuild cleared them.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit option copies the chosen slot's tag into selectedUri and names the slot
                // in SelectedImg before starting NewEditActivity. Later, the SELECT_URI result in
                // onActivityResult uses SelectedImg to choose which slot to reload. toString works
                // whether the tag holds a Uri from the picker or a String restored, edited or
                // swapped in.
                if (ImageEditingActivity.ImgID == 1) {
                    SelectedImg = "img1";
                    selectedUri = "";
                    selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    SelectedImg = "img2";
                    selectedUri = "";
                    selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    SelectedImg = "img3";
                    selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    SelectedImg = "img4";
                    selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    SelectedImg = "img5";
                    selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    SelectedImg = "img6";
                    selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 7) {
                    SelectedImg = "img7";
                    selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 8) {
                    SelectedImg = "img8";
                    selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 9) {
                    SelectedImg = "img9";
                    selectedUri = iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // isChanged is cleared before the result comes back. The SELECT_URI branch applies
                // an edit only if isChanged is true when that result arrives.
                isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window attributes are changed after show(). copyFrom keeps the window's other
        // attributes, so only width and height differ.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick stores the URI string in the shared editimage field, so bindView can
        // restore it later. The tag gets the Uri object itself, and later readers turn it into a
        // string with toString.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImgID = 1;
            editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImgID = 2;
            editimage2 = selectedImage2.toString();
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImgID = 3;
            editimage3 = selectedImage3.toString();
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImgID = 4;
            editimage4 = selectedImage4.toString();
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImgID = 5;
            editimage5 = selectedImage5.toString();
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImgID = 6;
            editimage6 = selectedImage6.toString();
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage7 = data.getData();
            ImgID = 7;
            editimage7 = selectedImage7.toString();
            loadImage(getActivity(), editimage7.toString(), iv_Image7);
            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage8 = data.getData();
            ImgID = 8;
            editimage8 = selectedImage8.toString();
            loadImage(getActivity(), editimage8.toString(), iv_Image8);
            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage9 = data.getData();
            ImgID = 9;
            editimage9 = selectedImage9.toString();
            loadImage(getActivity(), editimage9.toString(), iv_Image9);
            iv_Image9.setTag(selectedImage9);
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
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_CANCELED) {
            btn9click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
                btn9 = ImageEditingActivity.ImgID == 9;
            }
            // The first true flag wins, checked from slot 1 to slot 9. For example, after the
            // dialog is opened from slot 6, btn6 is true, the new image loads into iv_Image6, and
            // btn6 is cleared. If no flag is true even after the ImgID fallback, no slot changes.
            if (btn1) {
                selectedImage = data.getData();
                ImgID = 1;
                editimage = "";
                editimage = selectedImage.toString();
                loadImage(getActivity(), editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImgID = 2;
                editimage2 = selectedImage2.toString();
                loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImgID = 3;
                editimage3 = selectedImage3.toString();
                loadImage(getActivity(), editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImgID = 4;
                editimage4 = selectedImage4.toString();
                loadImage(getActivity(), editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImgID = 5;
                editimage5 = selectedImage5.toString();
                loadImage(getActivity(), editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImgID = 6;
                editimage6 = selectedImage6.toString();
                loadImage(getActivity(), editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            } else if (btn7) {
                selectedImage7 = data.getData();
                ImgID = 7;
                editimage7 = selectedImage7.toString();
                loadImage(getActivity(), editimage7.toString(), iv_Image7);
                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            } else if (btn8) {
                selectedImage8 = data.getData();
                ImgID = 8;
                editimage8 = selectedImage8.toString();
                loadImage(getActivity(), editimage8.toString(), iv_Image8);
                iv_Image8.setTag(selectedImage8);
                btn8 = false;
            } else if (btn9) {
                selectedImage9 = data.getData();
                ImgID = 9;
                editimage9 = selectedImage9.toString();
                loadImage(getActivity(), editimage9.toString(), iv_Image9);
                iv_Image9.setTag(selectedImage9);
                btn9 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg names the slot that the edit option chose, and it is reset to
                    // the empty string once used. A second SELECT_URI result with no new edit
                    // request therefore matches no slot.
                    if (isChanged) {
                        if (SelectedImg.equals("img1")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                            // The tag becomes the edited URI string, so a later edit or swap on
                            // this slot starts from the edited image.
                            iv_Image1.setTag(selectedUri);
                            editimage = "";
                            editimage = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img2")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(selectedUri);
                            editimage2 = "";
                            editimage2 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img3")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(selectedUri);
                            editimage3 = "";
                            editimage3 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img4")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(selectedUri);
                            editimage4 = "";
                            editimage4 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img5")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(selectedUri);
                            editimage5 = "";
                            editimage5 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img6")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(selectedUri);
                            editimage6 = "";
                            editimage6 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img7")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(selectedUri);
                            editimage7 = "";
                            editimage7 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img8")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(selectedUri);
                            editimage8 = "";
                            editimage8 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img9")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(selectedUri);
                            editimage9 = "";
                            editimage9 = selectedUri.toString();
                            SelectedImg = "";
                        }
                        // Reset here as well, so each applied edit needs isChanged to be set true
                        // again.
                        isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * A long press starts a drag carrying the pressed view. Returning true consumes the long
     * press, so the same touch does not also trigger onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View v) {
            // The clip carries nothing this class reads. The dragged view travels as local state
            // instead. With flags 0 the drag stays inside this app.
            final ClipData data = ClipData.newPlainText("", "");
            final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }

    }

    /**
     * Carries the dragged view as the drag's local state, and onDrag reads it back on the drop.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // Local state is the PassObject built in dragTouchListener and names the view the
                // drag started from. A drag from another app carries none, and its drop is
                // ignored. Dropping a slot onto itself swaps it with itself and leaves it
                // unchanged.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Drawables, tags and the shared editimage values trade places here. The
                // selectedImage fields and click flags are cleared.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The tags swap through a string copy, so the view dragged from ends up with a
                // String tag. For example, if slot 4 shows a picked image and slot 1 is empty,
                // dragging slot 4 onto slot 1 moves the image and its URI to slot 1 and leaves
                // slot 4 with an empty tag and slot 1's old drawable.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine shared strings are read back from the tags, so a later bindView
                // rebuilds the grid in its swapped order.
                editimage = iv_Image1.getTag().toString();
                editimage2 = iv_Image2.getTag().toString();
                editimage3 = iv_Image3.getTag().toString();
                editimage4 = iv_Image4.getTag().toString();
                editimage5 = iv_Image5.getTag().toString();
                editimage6 = iv_Image6.getTag().toString();
                editimage7 = iv_Image7.getTag().toString();
                editimage8 = iv_Image8.getTag().toString();
                editimage9 = iv_Image9.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = btn9click = false;
                // With these fields null, the next tap on any slot reaches the tag test. A slot
                // that now holds an image opens the dialog, and an empty one opens the picker.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;


                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Picker for slot 1 only, sent with request code 1. The other slots build the same intent
     * inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
