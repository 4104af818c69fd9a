/*
 * Shows six image cells over a background in a collage layout, where each cell can be filled from
 * the gallery, replaced or edited through a dialog, and swapped with another cell by long-press
 * drag. Each cell's content is kept in its view tag and mirrored in ImageEditingActivity's static
 * editimage fields, which bindView reads to restore the images whenever the view is created. A tap
 * records the cell in ImgID and the btn flags, then starts a gallery pick with that cell's own
 * request code or opens the dialog. onActivityResult uses the request code, the result code, those
 * flags and ImgID to pick the cell to update. A drop swaps drawables and tags between the two
 * cells and re-syncs the static fields, while the public setters apply margin, rotation, corner
 * and background changes to all cells at once.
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
 * Acts as the single click and drag listener for all six cells, so onClick switches on the view id
 * and onDrag casts the view it is given.
 */
public class Collage_6_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Container whose margins setOuterMargin changes; its layout params must be
     * FrameLayout.LayoutParams or the cast there throws ClassCastException.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    /**
     * Set when a picker or change result arrives, and cleared on a drop. A cell is
     * only sent to the gallery on click while its field is still null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6;
    private View rootview;
    /**
     * Each cell has its own request code for its first gallery pick (cell 1 uses 1, cell 2 uses
     * 512, cells 3 to 6 use 111 to 114), so onActivityResult can tell which cell a pick is for.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112,
            RESULT_LOAD_IMAGE5 = 113,
            RESULT_LOAD_IMAGE6 = 114;
    /**
     * Set after a cell's first click and cleared again when its gallery pick is cancelled. While
     * true, clicking the cell opens the change/edit dialog instead of the gallery. A drop clears it
     * too.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false,
            btn4click = false, btn5click = false, btn6click = false;

    /**
     * One request code shared by every cell's "change image" pick from the dialog, which is why
     * its result must be routed by the btn flags or ImgID.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * After any tap exactly one of these is true, naming the last tapped cell; the REQUEST_CHANGE
     * result reads it and then clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false,
            btn5 = false, btn6 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the returned view is attached by the fragment's
        // host, not here.
        rootview = inflater.inflate(R.layout.fragment_collage_6_8, container, false);
        // bindView reads from rootview, so it must run after the inflate above.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Request code for the round trip to NewEditActivity started by the dialog's edit action.
     */
    public static final int SELECT_URI = 20;

    /**
     * Finds the six cells, wires their listeners, gives every tag a value and then loads any image
     * already recorded in ImageEditingActivity's static fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap selects or picks, and the drag listener receives drops
        // from other cells; the same three hooks are set on every cell.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each cell's drawing to its view outline, so content does not draw outside the
        // cell's shape.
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

        // Every tag starts as "", which onClick reads as an empty cell; onClick and onDrag both
        // call getTag().toString(), so no tag may be left null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // A cell whose static string is non-empty gets that string as its tag and is loaded from
        // it; the static fields must not be null here, since equalsIgnoreCase is called on them.
        if (!(ImageEditingActivity.editimage.equalsIgnoreCase(""))) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

        }
        if (!(ImageEditingActivity.editimage2.equalsIgnoreCase(""))) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!(ImageEditingActivity.editimage3.equalsIgnoreCase(""))) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if (!(ImageEditingActivity.editimage4.equalsIgnoreCase(""))) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if (!(ImageEditingActivity.editimage5.equalsIgnoreCase(""))) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if (!(ImageEditingActivity.editimage6.equalsIgnoreCase(""))) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
    }

    /**
     * Shows the given drawable resource in the background view behind the cells.
     */
    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    /**
     * Splits the value evenly over the four sides: 20 gives a margin of 10 on each side, and with
     * integer division 5 gives 2.
     */
    public void setOuterMargin(int marg) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(marg / 2, marg / 2, marg / 2, marg / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin unchanged to each of the six cells.
     */
    public void setInnerMargin(int margInner) {
        iv_Image1.setInnerMargin(margInner);
        iv_Image2.setInnerMargin(margInner);
        iv_Image3.setInnerMargin(margInner);
        iv_Image4.setInnerMargin(margInner);
        iv_Image5.setInnerMargin(margInner);
        iv_Image6.setInnerMargin(margInner);
    }

    /**
     * Negative input is turned positive first, so -15 and 15 both rotate every cell by 15 degrees
     * around its own pivot.
     */
    public void setRotation(int marg) {
        marg = Math.abs(marg);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Each cell receives a quarter of the value as its radius, by integer division: 10 gives 2,
     * and anything below 4 gives 0.
     */
    public void setCorners(int marg) {
        marg = marg / 4;
        iv_Image1.setCORNER_RADIUS(marg);
        iv_Image2.setCORNER_RADIUS(marg);
        iv_Image3.setCORNER_RADIUS(marg);
        iv_Image4.setCORNER_RADIUS(marg);
        iv_Image5.setCORNER_RADIUS(marg);
        iv_Image6.setCORNER_RADIUS(marg);
    }

    /**
     * Every tap first records its cell in ImgID and the btn flags, then decides between the
     * gallery and the dialog from that cell's click flag, selected URI and tag.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is set before anything else so that the dialog's edit action, and the
                // REQUEST_CHANGE fallback, know which cell was tapped.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                // Trace for an empty cell: the first tap opens the gallery and sets btn1click, a
                // successful pick fills the cell, and the second tap opens the dialog. If the pick
                // is cancelled, btn1click is cleared and the next tap opens the gallery again.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    String ab = "";
                    // An empty tag means no image yet, so the gallery opens; a tag restored in
                    // bindView or brought in by a drop sends the first tap to the dialog instead.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase(ab)) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set whether the gallery or the dialog was opened; only a cancelled gallery
                    // pick for this cell clears it again.
                    btn1click = true;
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
                } else if (selectedImage2 == null) {
                    String ab = "";
                    if (iv_Image2.getTag().toString().equalsIgnoreCase(ab)) {
                        // Same pick intent as openGallery, but with cell 2's own request code so
                        // the result is routed to this cell.
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;

            // Cells 3 to 6 follow cell 1's flow, each with its own ImgID value, pair of flags,
            // selected URI and request code.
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
                } else if (selectedImage3 == null) {
                    String ab = "";
                    if (iv_Image3.getTag().toString().equalsIgnoreCase(ab)) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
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
                } else if (selectedImage4 == null) {
                    String ab = "";
                    if (iv_Image4.getTag().toString().equalsIgnoreCase(ab)) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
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
                } else if (selectedImage5 == null) {
                    String ab = "";
                    if (iv_Image5.getTag().toString().equalsIgnoreCase(ab)) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;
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
                } else if (selectedImage6 == null) {
                    String ab = "";
                    if (iv_Image6.getTag().toString().equalsIgnoreCase(ab)) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click = true;
                }
                break;

        }
    }

    /**
     * Builds a dialog offering three actions for the selected cell: replace it via a new gallery
     * pick, open it in NewEditActivity, or cancel.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());

        // The no-title feature must be requested before setContentView, as Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back as REQUEST_CHANGE and is routed by the btnN flags, or by
                // ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        // Chooses the cell from ImgID, not from the btn flags, and passes that cell's tag through
        // the static selectedUri field for the editor to open.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID == 1) {
                    // SelectedImg records which cell the edit is for, so the SELECT_URI result can
                    // put the edited image back into the same cell.
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 2) {

                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 3) {

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 4) {

                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 5) {

                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);


                } else if (ImageEditingActivity.ImgID == 6) {

                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag()
                            .toString();
                    Intent i = new Intent(getActivity(),
                            NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);


                }
                // Cleared on each edit request, so a SELECT_URI result changes a cell only if
                // isChanged has been set true again by the time it arrives. When ImgID is outside
                // 1 to 6, no editor starts, but this still runs and the dialog closes.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog; the cell's flags stay as they were, so the next tap on
        // the same cell opens the dialog again.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The window attributes are copied and widened after show(), so the dialog spans the full
        // width while its height wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branch order matters. Successful picks for each cell are handled first, then cancellations
     * (RESULT_CANCELED), then REQUEST_CHANGE with RESULT_OK. The remaining RESULT_OK results
     * fall through to the SELECT_URI case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A first pick for cell 1 is accepted only with RESULT_OK and non-null data. A successful
        // pick with null data misses every branch up to the final RESULT_OK one and is ignored
        // there.
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();

            // ImgID is moved to this cell, so dialog actions taken before another tap act on the
            // newly filled cell.
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            // The tag holds the Uri object itself; its toString() gives the same string stored in
            // editimage, which is what the other code compares and copies.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();

            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();

            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();

            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();

            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6
                && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();

            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();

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
        } else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // Only the first flagged cell receives the image, and its flag is reset. A later
            // change result without a new tap goes to the cell ImgID names.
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
        }

        else if((resultCode == Activity.RESULT_OK)) {
            switch (requestCode) {
                case SELECT_URI:

                    // The edited image is applied only when isChanged is true by the time the
                    // editor returns; otherwise the cell keeps its old image.
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg, set by the dialog's edit action, picks the cell. The cell
                        // is tagged with the selectedUri String and its static editimage is
                        // updated, but its selectedImage field is left unchanged.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);

                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri
                                    .toString();

                            // SelectedImg is cleared so that it names no cell until the next edit
                            // request sets it again.
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);

                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri
                                    .toString();

                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);

                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri
                                    .toString();

                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);

                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri
                                    .toString();

                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri
                                    .toString();

                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);

                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri
                                    .toString();

                            ImageEditingActivity.SelectedImg = "";
                        }

                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }

    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, is what keeps each cell
     * receiving the later ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int dragEvent = event.getAction();
        switch (dragEvent) {
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                final View target = v;
                // The cast holds because bindView sets this listener only on the six image cells.
                ImageView view1=(ImageView) target;
                // The local state is the PassObject created by dragTouchListener; a drag that
                // carries none is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView view2=(ImageView) passObj.view;

                // Drawables and tags are swapped together so each cell's tag keeps matching the
                // image it shows. The static editimage fields then follow the swapped tags, and
                // the selected URIs and click flags are reset.
                // Dropping a cell on itself leaves it unchanged.
                Drawable temp = view2.getDrawable();
                view2.setImageDrawable(view1.getDrawable());
                view1.setImageDrawable(temp);

                // The target's old tag moves to the source as a String, while the source's tag
                // moves to the target as whatever object it held, so a Uri tag stays a Uri.
                String img_temp = target.getTag().toString();
                target.setTag(view2.getTag());
                view2.setTag(img_temp);
                // Example: dragging cell 2 (tag "A") onto an empty cell 5 leaves cell 5 showing A
                // with tag "A" and cell 2 with tag "", so editimage5 becomes "A" and editimage2
                // becomes "".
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

            default:
                break;
        }
        return true;
    }

    /**
     * Wraps the dragged view so that onDrag can find the source cell through the drag's local
     * state.
     */
    class PassObject {
        public View view;

        public PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag of the long-pressed cell, carrying the cell as local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is left empty because onDrag reads only the local state, never the
            // clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // The flags are 0, so no optional drag behaviour is requested; the default shadow is
            // drawn from the cell itself.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the cell's click listener does not also
            // fire when the finger is lifted.
            return true;
        }
    }

    /**
     * Used only by cell 1. Cells 2 to 6 build the same pick intent inline with their own request
     * codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
