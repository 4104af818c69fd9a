/*
 * Runs a seven-cell photo collage: each cell gets an image from the system picker, can be
 * re-picked or sent to an editor through a dialog, and can swap its image with another cell by
 * long-press drag and drop. A cell's image lives twice, as the view's tag and as a matching static
 * editimage string on ImageEditingActivity, and bindView reads those strings back so a recreated
 * fragment shows the same images. Taps set ImageEditingActivity.ImgID and one local btn flag
 * before any activity starts. onActivityResult then uses the request code, those flags, ImgID and
 * the static SelectedImg, selectedUri and isChanged fields to find the cell a returned image
 * belongs to. The styling setters work on views bound in onCreateView, so they must be called only
 * after it has run.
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
 * One instance is the click, long-click target and drag listener for all seven cells, so every
 * callback first works out which cell it concerns, from the view id, the ImgID value or the btn
 * flags.
 */
public class Collage_7_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor started from the dialog; only the last branch of
     * onActivityResult handles it.
     */
    public static final int SELECT_URI = 20;
    /**
     * Picker request code for cell 1; the other cells use the instance codes below. All picker
     * codes, REQUEST_CHANGE and SELECT_URI hold different values (1, 512, 111 to 115, 200, 20),
     * which onActivityResult needs because it tells results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Target of setOuterMargin; its layout params are cast to FrameLayout.LayoutParams there, so
     * its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Set only from picker results, and cleared by a drop. A non-null value means the cell
     * received an image through the picker while this fragment lived.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6, selectedImage7;
    /**
     * The seven cells. Each tag holds the cell's image as a String or a Uri, or an empty string
     * for an empty cell, and every reader calls toString on it.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;
    /**
     * Set in onCreateView and read by bindView to find the cells; it is null before the view is
     * created.
     */
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    /**
     * The btnNclick flags record that a cell has already been tapped once. After that, every tap
     * opens the dialog instead of the picker. A cancelled picker or a drop clears the flag again.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false, btn7click = false;
    /**
     * Request code for the dialog's change-image picker. Unlike the per-cell codes, it does not
     * name a cell, so its result is routed by the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Selection flags: after any cell tap exactly one of them is true, naming that cell. The
     * REQUEST_CHANGE result reads them and clears the one it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_7_3, container, false);
        // Binding runs before the view is returned, so listeners and restored images are in place
        // when the view first shows.
        bindView();
        return rootview;
    }

    /**
     * Does nothing beyond the superclass call. Images are restored in onCreateView, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    //to set drag listener and findId
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each cell gets the same three roles: a long press starts a drag, a tap opens the picker
        // or the dialog, and a drop onto it swaps images.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Drawing is clipped to the view's outline, so whatever shape the cell's outline provider
        // gives also bounds the image.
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

        // Every tag first gets an empty string, so onClick and onDrag can call getTag().toString()
        // on any cell without meeting a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        // Restores each cell whose shared string is non-empty. For example, after cell 4 got an
        // image and the fragment was rebuilt, editimage4 still holds that URI, so cell 4 gets its
        // tag and image back. Each editimage field must be non-null here, or equalsIgnoreCase
        // throws a NullPointerException.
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

    //to set Background
    public void setIvBackground(int backgroundId) {
        // Takes a drawable resource id and shows it behind the cells.
        ivBackground.setImageResource(backgroundId);
    }

    //to set outer margin
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // The margin is split evenly over each side, so the total gap across the width equals the
        // argument. For example, 30 gives 15 per side, and 7 gives 3 per side because integer
        // division drops the remainder.
        pr.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr);
    }

    //to set inner margin
    public void setInnerMargin(int margin) {
        // The same value goes to every cell unchanged. TouchImageView decides how it is applied.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // Only the size of the angle is kept, so -15 and 15 give every cell the same rotation.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);
    }


    public void setCorners(int radious) {

        // The radius given to the cells is a quarter of the argument, truncated toward zero. For
        // example, 40 gives 10, 3 gives 0 and -10 gives -2.
        int i = radious / 4;
        iv_Image1.setCORNER_RADIUS(i);
        iv_Image2.setCORNER_RADIUS(i);
        iv_Image3.setCORNER_RADIUS(i);
        iv_Image4.setCORNER_RADIUS(i);
        iv_Image5.setCORNER_RADIUS(i);
        iv_Image6.setCORNER_RADIUS(i);
        iv_Image7.setCORNER_RADIUS(i);

    }

    @Override
    public void onClick(View view) {
        // Only the seven cell ids have a case. A click on any other view reaching this listener
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is written before the dialog or picker opens. The dialog's edit action
                // reads it, and so does a rebuilt fragment's change result.
                ImageEditingActivity.ImgID = 1;
                // The selection flags are set on every tap, as for the other cells.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                // A cell already tapped once goes straight to the dialog, whatever its content.
                if (btn1click) {

                    opendialog();

                } else {
                    // On a first tap the tag decides: an empty cell opens the picker, and a cell
                    // with a restored or dropped image opens the dialog. The cell is marked as
                    // tapped either way, and a cancelled picker unmarks it. If a picked Uri is
                    // held while the flag is clear, the tap only updates the selection.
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
                btn6 = false;
                btn7 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same picker as openGallery, but it uses this cell's own request code
                            // so the result comes back to cell 2.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        // Marked before the picker returns. A successful pick leaves the mark, so
                        // the next tap on this cell opens the dialog.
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
                btn7 = false;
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
                btn7 = false;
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
                btn7 = false;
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
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

    //dialog to change, edit or keep the selected image
    private void opendialog() {
        // The dialog is built on the hosting activity, so this must run while the fragment is
        // attached.
        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // The three views come from custom_dialog. Each id must exist there, or the listener calls
        // below throw.
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement comes back under REQUEST_CHANGE, and onActivityResult routes it
                // by the btnN flags, or by ImgID when a rebuilt fragment has lost them.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                // Dismissing right after the launch is fine because the picked image arrives later
                // through onActivityResult, not through this dialog.
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImgID picks the cell to edit. A value outside 1 to 7 starts no editor, but the
                // flag reset and dismissal below still run.
                if (ImageEditingActivity.ImgID == 1) {

                    // The editor intent carries no extras, so the cell name and its current tag
                    // string travel in these static fields. SelectedImg later tells the SELECT_URI
                    // branch which cell to update.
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
                } else if (ImageEditingActivity.ImgID == 7) {

                    ImageEditingActivity.SelectedImg = "img7";
                    ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared right after the launch call and before the editor runs, so only a change
                // recorded during this edit can make the SELECT_URI branch act.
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

        // The size is set after show, on the live window. Copying its current attributes keeps
        // everything else as it was, and only width and height are replaced: full screen width,
        // content height.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first. The branches below are tried in order: picker
        // successes, picker cancels, the change result, and then everything else.
        super.onActivityResult(requestCode, resultCode, data);
        // A pick counts only with RESULT_OK and a non-null intent.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // data.getData() must be non-null, since toString is called on the Uri below.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // The shared string is updated along with the view, so bindView can restore this image
            // if the fragment is rebuilt.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object itself rather than its string, which is why every
            // reader converts it with toString.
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
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
            }
            // Only the first cell whose flag is true takes the image. Its flag is then cleared, so
            // a later change with no new tap goes to the cell ImgID names.
            if (btn1) {
                // Both the local Uri and the shared string are replaced, so the cell's state
                // matches a fresh pick, and the next tap opens the dialog.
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
        } else {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI: {
                        // If the editor did not set isChanged after its launch, the cell keeps its
                        // image.
                        if (ImageEditingActivity.isChanged) {
                            // The cell is found by the SelectedImg name written in the dialog, not
                            // by ImgID or the btn flags.
                            if (ImageEditingActivity.SelectedImg.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                                // The tag becomes the selectedUri string, and the shared string is
                                // set to match. The cell's selectedImage Uri is not touched here.
                                iv_Image1.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage = "";
                                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                                // The name is cleared so a later SELECT_URI result with no new
                                // edit request matches no cell.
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

                            // Reset so a repeated result does not apply the same edit twice.
                            ImageEditingActivity.isChanged = false;

                        }
                        break;
                    }
                }
            }
        }
    }

    //Swap the images after drag and drop
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event returns true, including ACTION_DRAG_STARTED. That tells the framework this
        // view wants the rest of the drag, so the drop reaches it.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The cast needs each view registered with this listener to be an ImageView.
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, which carries the
                // view the drag started from. A drag from another app has none, and its drop is
                // ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The source drawable is saved first, because the next line overwrites it. The
                // same three-step swap is used for the tags below.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Dropping a cell on itself swaps each value with itself and changes nothing. For
                // example, dragging cell 2 (image B) onto empty cell 5 gives cell 5 image B and
                // B's tag, while cell 2 gets cell 5's drawable and an empty tag.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All seven shared strings are rebuilt from the tags, not just the two that
                // swapped, so they match the new arrangement. In the example above, editimage2
                // becomes empty and editimage5 becomes B's URI.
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
                // The held Uris describe cells from before the swap, so they are dropped, and each
                // cell is judged again by its tag.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view registered for the whole drag.
        return true;
    }

    //open gallery
    private void openGallery() {
        // Cell 1's picker. Its result is matched by RESULT_LOAD_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    //Start dragging the image on long click
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty. Drops read only the local state, so the dragged image is
            // identified by its source view, not by clip contents.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With flags 0 the drag is not global, and the local state object reaches only drag
            // listeners in this activity.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the cell's click listener does not fire
            // when the press ends.
            return true;
        }
    }

    /**
     * Holder for the view a drag started from. It is passed as drag local state and read back in
     * onDrag to find the cell to swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
