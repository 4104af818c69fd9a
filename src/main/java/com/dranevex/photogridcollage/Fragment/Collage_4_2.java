/*
 * Runs a collage of four picture cells. Each cell is a TouchImageView whose tag holds its
 * picture's URI, and an empty string marks an empty cell. A tap records the cell's number in the
 * shared ImageEditingActivity.ImgID and may open the system image picker or a dialog offering to
 * change or edit the picture. onActivityResult then sends each result to one cell by request code,
 * btn flag or SelectedImg. Cell URIs are copied into the static ImageEditingActivity.editimage to
 * editimage4 fields, which bindView reads back, so a rebuilt fragment shows the same pictures, and
 * long-press drags swap pictures between cells.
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
 * The fragment is itself the click and drag listener of all four cells, so onClick and onDrag tell
 * the cells apart only by the view they are given.
 */
public class Collage_4_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request codes for the cell 1 to cell 4 pickers, the change picker and the editor.
     * onActivityResult tells results apart only by these values, so they must stay distinct from
     * each other and from SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 0x200;
    private int RESULT_LOAD_IMAGE4 = 0x70;
    /**
     * Set once a cell's first click has gone to the picker or dialog. Later clicks go straight to
     * the dialog. A cancelled first pick or a drop resets the flag.
     */
    private boolean btn1click = false;
    /**
     * btn2click to btn4click play the same role for cells 2 to 4 as btn1click does for cell 1.
     */
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 0xC8;
    /**
     * Mark the cell tapped last, so a REQUEST_CHANGE result knows where to go. A tap sets the
     * cell's own flag and clears whichever of btn1 to btn3 are not its own. The change handler
     * tries the flags in order 1 to 4 and clears the one it used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 0x6f;
    /**
     * Cells 1 to 4. A tag is either a String or a Uri, and every reader goes through toString, so
     * both kinds compare alike.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    /**
     * Request code for NewEditActivity. Its result is handled in the RESULT_OK switch at the end
     * of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Image drawn behind the cells, set through setIvBackground.
     */
    ImageView ivBackground;
    private View rootview;
    /**
     * Holds the cells. setOuterMargin changes its margins.
     */
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the framework adds the returned view to container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_2, container, false);
        // Must run after rootview is set, since every lookup in bindView searches rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the background, the container and the four cells, and wires each cell to this
     * fragment's listeners. It then refills cells from the static editimage fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);

        // A long press starts a drag, a tap goes to onClick and drops arrive in onDrag. Clipping
        // to the outline keeps the picture inside the view's outline shape.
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
        // Every tag starts as an empty string, so getTag().toString() in onClick, opendialog and
        // onDrag does not begin from a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Refill a cell only when its static field is not empty. For example, with only editimage2
        // set, cell 2 shows that picture and cells 1, 3 and 4 keep empty tags. The fields must not
        // be null, since equalsIgnoreCase is called on them.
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
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) this.fl_Container_Fragment.getLayoutParams();
        // A quarter-less split: half the value goes on each side. A margin of 10 gives 5 pixels
        // all round, and 7 gives 3 by integer division. The cast needs the container's parent to
        // use FrameLayout.LayoutParams.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        this.fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        // The same value goes to every cell. How it is applied is left to TouchImageView.
        this.iv_Image1.setInnerMargin(margin);
        this.iv_Image2.setInnerMargin(margin);
        this.iv_Image3.setInnerMargin(margin);
        this.iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 both give every cell the value 15.
        int marg = Math.abs(rotation);
        this.iv_Image1.setRotation(marg);
        this.iv_Image2.setRotation(marg);
        this.iv_Image3.setRotation(marg);
        this.iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // A quarter of the input is used, by integer division. 40 gives 10 and 7 gives 1.
        int cornerRadius = radious/4;
        this.iv_Image1.setCORNER_RADIUS(cornerRadius);
        this.iv_Image2.setCORNER_RADIUS(cornerRadius);
        this.iv_Image3.setCORNER_RADIUS(cornerRadius);
        this.iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * A cell whose click flag is set goes straight to the dialog. Otherwise, while the cell's
     * selectedImage is null, an empty tag opens the picker with that cell's request code and a
     * filled tag opens the dialog, and the click flag is then set. With the flag clear and a Uri
     * already stored, the tap does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Image1:

                // Set before any dialog opens, because the dialog's edit button picks its cell
                // from ImgID alone.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                if (btn1click) {
                    opendialog();

                } else {
                    // Reached after a cancelled pick or a drop has cleared btn1click. The tag
                    // decides whether the cell needs a picture or already has one.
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
                if (btn2click) {

                    opendialog();

                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same picker as openGallery, but with cell 2's own request code, so
                            // the result lands in cell 2.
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

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;

                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {

                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            // Cell 3's picker, told apart in onActivityResult by
                            // RESULT_LOAD_IMAGE3.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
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
                // Cell 4 sets btn4, while taps on cells 1 to 3 leave btn4 as it is. The change
                // handler tests btn4 only after btn1 to btn3.
                btn4 = true;
                if (btn4click) {

                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            // Cell 4's picker, told apart in onActivityResult by
                            // RESULT_LOAD_IMAGE4.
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
        }
    }

    /**
     * Shows a title-less dialog with change, edit and cancel, each of which dismisses it. The
     * target cell is not passed in. The buttons rely on the flags and ImgID that onClick set just
     * before.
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
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result is routed by the btn1..btn4 flags, or by ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImgID picks the cell whose tag is handed to NewEditActivity through the static
                // selectedUri. SelectedImg records the cell so the SELECT_URI result can refill
                // it. An ImgID outside 1 to 4 starts nothing, but the dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent intEdit = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intEdit, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent intEdit = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intEdit, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent intEdit = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intEdit, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent intEdit = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intEdit, SELECT_URI);
                }


                // startActivityForResult only queues the launch, so this reset runs before the
                // editor does. The SELECT_URI result then reloads a cell only if isChanged is true
                // again when the editor returns.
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

        // copyFrom keeps the window's other attributes. Only the width is stretched to the parent
        // and the height fitted to the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Uri from each cell's last successful pick. A non-null value makes onClick skip the first-tap
     * path, and a drop clears all four.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;

    /**
     * Checks run in order: a successful pick for one of the four cell codes, a cancelled pick, a
     * successful change pick, then a successful editor result. A result matching none of these
     * changes nothing. For example, a cell 1 pick returning RESULT_OK with null data leaves
     * btn1click set, so the next tap opens the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            // The Uri's text is mirrored into the static field, so bindView can restore it after a
            // rebuild. The tag keeps the Uri object itself.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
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

        }else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Clearing the flag makes the next tap on cell 1 run the first-tap check again,
            // reopening the picker while the tag is empty.
            btn1click = false;
        }else  if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }else  if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }else  if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }

        else if (requestCode == REQUEST_CHANGE
                && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Exactly one cell takes the picture. After a tap on cell 4 and then on cell 2, both
            // btn2 and btn4 are set, and btn2 wins because it is tested first. It is then cleared,
            // and btn4 stays set.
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

            }

        }
        else if (resultCode == Activity.RESULT_OK) {
            // Only the editor's result is handled here. Other request codes that return RESULT_OK
            // fall through unchanged.
            switch (requestCode) {
                case SELECT_URI:
                    // The cell is refilled only when isChanged is true. SelectedImg, set by the
                    // edit button, names the cell, and selectedUri becomes its tag and its static
                    // field. Both markers are then cleared, so a later result cannot apply the
                    // same edit again.
                    if (ImageEditingActivity.isChanged == true) {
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
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }


    /**
     * Starts a drag of the pressed cell. Returning true consumes the long press, so releasing it
     * does not also fire onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View v) {
            // The clip data is empty. The dragged view travels as local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With flags 0 the drag stays within this app's windows. The PassObject comes back to
            // onDrag as the event's local state.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell receiving the
     * rest of the drag and so the drop.
     */
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Swap the images and their tags between the dragged view and the drop target
            case DragEvent.ACTION_DROP:
                // The casts rely on the drag coming from one of the four cells. Only they start
                // drags with a PassObject and only they have this listener. A drag from another
                // app has no local state, and its drop is ignored.
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The drawables are swapped through a temporary. Dropping a cell on itself swaps
                // it with itself, so only the reset below has any effect.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags move with their pictures, so each cell's tag still names what it shows.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four fields are rewritten because the two swapped cells may be any pair.
                // Tags that held a Uri are stored here as their text.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view through the drag as its local state. The drop handler reads the
     * view back from it.
     */
    class PassObject {
        View view;

        public PassObject(View v) {
            view = v;
        }
    }

    /**
     * Picker for cell 1. The other cells build the same intent inline, each with its own request
     * code.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


}
