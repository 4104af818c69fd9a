/*
 * Shows a four-cell photo collage and lets the user fill each cell from the gallery, replace or
 * edit a filled cell through a dialog, swap cells by long-press drag, and style all cells through
 * margin, rotation and corner setters. Each cell's image is recorded in its view tag and mirrored
 * into static fields of ImageEditingActivity, which bindView reads back so a newly built instance
 * shows the same images. A tap goes through onClick, which records the cell in
 * ImageEditingActivity.ImgID and in per-cell flags, then starts a gallery pick or opens the
 * dialog. Every pick, change or edit returns through onActivityResult, which matches on request
 * code to load the right cell. A drop runs onDrag, which swaps drawables and tags and then resyncs
 * the static fields.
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
 * Acts as its own click and drag listener for all four cells, so onClick and onDrag tell cells
 * apart by view id or by the view passed in.
 */
public class Collage_4_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request codes 1, 512, 111 and 112 route gallery picks to cells 1 to 4. These, REQUEST_CHANGE
     * (200) and SELECT_URI (20) must all differ, because onActivityResult matches results on
     * requestCode alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public TouchImageView iv_Image1;
    /**
     * Uri last picked for each cell in this instance. Null until a pick or change returns, and
     * reset to null by every drop.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Request code for the NewEditActivity edit started from the dialog. It is handled in the
     * final RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    LinearLayout fl_Container_Fragment;
    TouchImageView iv_Image4;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set on a cell's first tap, so later taps open the dialog instead of the picker. Set back to
     * false when that cell's picker is cancelled, and on a drop.
     */
    private boolean btn1click = false;
    /**
     * Same role as btn1click, for cells 2, 3 and 4.
     */
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * Request code for the dialog's change-image pick. The target cell comes from the btn flags,
     * not from the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Set when a cell is tapped and cleared when a REQUEST_CHANGE result fills that cell. Each tap
     * clears the flags of every lower-numbered cell, and onActivityResult tests the flags in order
     * 1 to 4, so the last tapped cell's flag is the first one found true.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. bindView reads rootview, so it must be assigned first.
        rootview = inflater.inflate(R.layout.fragment_collage_4_8, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the four cells, wires the listeners, then
     * restores any images held statically. It must run before the setters below, which use these
     * fields.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);


        // Each cell gets the same wiring: a long press starts a drag, a tap goes to onClick, and
        // the cell accepts drops. setClipToOutline keeps drawing within the view's outline.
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

        // An empty tag marks an empty cell. Setting it here means the later getTag().toString()
        // calls never meet a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Restores images from ImageEditingActivity's static fields, so a rebuilt instance shows
        // the earlier picks. A non-empty tag also makes the first tap open the dialog instead of
        // the picker. These fields must be non-null here.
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
        this.ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int pix) {
        // The cast needs the container's parent to be a FrameLayout. Each side gets half of pix;
        // for example, pix 20 gives a 10-pixel margin all round.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.fl_Container_Fragment.getLayoutParams();
        param.setMargins(pix / 2, pix / 2, pix / 2, pix / 2);
        fl_Container_Fragment.setLayoutParams(param);
    }

    public void setInnerMargin(int pix) {

        this.iv_Image1.setInnerMargin(pix);
        this.iv_Image2.setInnerMargin(pix);
        this.iv_Image3.setInnerMargin(pix);
        this.iv_Image4.setInnerMargin(pix);
    }

    public void setRotation(int rotation) {
        // Negative input is made positive and every cell gets the same angle. For example, -15 and
        // 15 both rotate each cell by 15 degrees about its pivot.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int corner) {
        // Integer division by 4 scales the value down. For example, 10 gives 2, and anything from
        // -3 to 3 gives 0.
        int marg = corner / 4;
        iv_Image1.setCORNER_RADIUS(marg);
        iv_Image2.setCORNER_RADIUS(marg);
        iv_Image3.setCORNER_RADIUS(marg);
        iv_Image4.setCORNER_RADIUS(marg);
    }

    @Override
    public void onClick(View v) {
        // Decides per cell between the gallery picker and the options dialog, using that cell's
        // click flag, its selectedImage and its tag.
        switch (v.getId()) {

            case R.id.iv_Image1:
                // ImgID records the tapped cell for the dialog's edit action and as the fallback
                // target of REQUEST_CHANGE.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                // After the first tap, every tap opens the dialog. On the first tap, an empty tag
                // starts the picker and a filled tag opens the dialog. If selectedImage is already
                // set while btn1click is false, the tap only records ImgID and the btn flags.
                if (btn1click) {
                    opendialog();

                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set while the picker result is still pending. A cancelled pick clears it
                        // again in onActivityResult.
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
                            // Same flow as cell 1, with the picker built inline under
                            // RESULT_LOAD_IMAGE2. Cells 3 and 4 follow the same pattern with their
                            // own codes.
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
        }

    }


    /**
     * Builds a title-less three-choice dialog: change image, edit, or cancel. It acts on the cell
     * last recorded by onClick through ImgID and the btn flags.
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
            public void onClick(View view) {
                // The dialog closes right after the picker starts; the pick comes back through the
                // REQUEST_CHANGE branch of onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result goes to the cell whose btn flag is set, else to the one ImgID names.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Hands the cell to NewEditActivity through static fields. SelectedImg names the
                // cell as img1 to img4, and selectedUri carries its tag, which may be a picked Uri
                // or a restored string. With ImgID outside 1 to 4, nothing starts and the dialog
                // just closes.
                if (ImageEditingActivity.ImgID == 1) {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();


                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else {
                    if (ImageEditingActivity.ImgID == 2) {
                        ImageEditingActivity.SelectedImg = "img2";
                        ImageEditingActivity.selectedUri = "";
                        ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();


                        Intent i = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(i, SELECT_URI);
                    } else {
                        if (ImageEditingActivity.ImgID == 3) {
                            ImageEditingActivity.SelectedImg = "img3";
                            ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();

                            Intent i = new Intent(getActivity(), NewEditActivity.class);
                            startActivityForResult(i, SELECT_URI);
                        } else {
                            if (ImageEditingActivity.ImgID == 4) {
                                ImageEditingActivity.SelectedImg = "img4";
                                ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();

                                Intent i = new Intent(getActivity(), NewEditActivity.class);
                                startActivityForResult(i, SELECT_URI);
                            }
                        }
                    }
                }

                // Cleared after the launch call but before the editor runs, because
                // startActivityForResult only queues the start. On return, the SELECT_URI branch
                // reloads a cell only if isChanged is true again.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // copyFrom keeps the window's other attributes, so only width and height change. This is
        // applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branch order matters. The four pick codes come first, then their cancels, then
        // REQUEST_CHANGE, and only then the generic RESULT_OK switch for SELECT_URI. A
        // REQUEST_CHANGE or SELECT_URI result that is not OK matches no branch and leaves the
        // cells as they were.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // Each pick is stored in three places: selectedImage, the static editimage field that
            // bindView restores from, and the cell's tag, which the dialog and drags read.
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


        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick resets the flag, so the next tap opens the picker again
            // rather than a dialog for an empty cell.
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;

        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Example: cell 2 is tapped, then change image is chosen. btn1 is false and btn2 is
            // true, so cell 2 gets the new Uri, and clearing btn2 leaves no flag set for the next
            // result.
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
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Edit results from NewEditActivity arrive here. The new image comes back through
                // the static selectedUri rather than through data.
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg, set by the dialog's edit action, names the cell and is
                        // emptied after use. A later result with isChanged set but no cell named
                        // changes nothing, and isChanged is still cleared.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else {
                            if (ImageEditingActivity.SelectedImg.equals("img2")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                                iv_Image2.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage2 = "";
                                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            } else {
                                if (ImageEditingActivity.SelectedImg.equals("img3")) {
                                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                                    iv_Image3.setTag(ImageEditingActivity.selectedUri);

                                    ImageEditingActivity.editimage3 = "";
                                    ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                                    ImageEditingActivity.SelectedImg = "";
                                } else {
                                    if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                        iv_Image4.setTag(ImageEditingActivity.selectedUri);

                                        ImageEditingActivity.editimage4 = "";
                                        ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                        ImageEditingActivity.SelectedImg = "";
                                    }
                                }
                            }
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        final int action = event.getAction();
        // Returns true for every event, including ACTION_DRAG_STARTED; Android needs that for the
        // view to keep receiving this drag and its drop. Only ACTION_DROP does any work.
        switch (action) {
            case DragEvent.ACTION_DROP:
                // v is one of the four cells this listener is set on, and the source cell in
                // PassObject is too.
                ImageView view = (ImageView) v;

                // Local state is only delivered within the activity that started the drag. Null
                // means the drag came from elsewhere, so it is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Swaps both the drawables and the tags, so each cell's tag keeps naming the image
                // it shows. Example: dragging cell 1 (tag A) onto cell 3 (tag B) leaves cell 1
                // with B and cell 3 with A. Dropping a cell on itself leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);


                String imgUri = v.getTag().toString();

                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static fields are rewritten from the tags, so a rebuilt instance
                // restores the swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // With every Uri null and every click flag false, the next tap on a filled cell
                // reaches the tag check and opens the dialog, and the next tap on an empty cell
                // opens the picker.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

        }

        return true;
    }

    /**
     * Drag local state carrying the cell where the drag began. onDrag reads it back on drop.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Picker for cell 1 only; its result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag of the pressed cell. The clip data is empty, because the source cell travels
     * as the PassObject local state. Returning true consumes the long press, so the tap listener
     * does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);

            return true;
        }
    }
}
