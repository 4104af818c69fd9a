/*
 * Shows a three-cell photo collage in which each cell is a TouchImageView, and the cell's tag
 * holds the URI of its image as a String or a Uri. bindView restores the cells from the static
 * editimage fields of ImageEditingActivity. Taps either open the gallery picker or open a dialog
 * to change or edit the image, and every result comes back through onActivityResult, keyed by
 * request code. That method loads the image, sets the tag and writes the URI back to the matching
 * editimage field. A long press starts a drag, and a drop swaps images and tags between two cells.
 * The styling setters use views bound in onCreateView, so they only work after it has run.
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
 * Acts as the click and drag listener for all three cells, and tells them apart by view id.
 */
public class Collage_3_6 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    private View rootview;
    /**
     * Request code for the NewEditActivity edit screen. It is handled in the generic RESULT_OK
     * switch at the end of onActivityResult.
     */
    public final static int SELECT_URI = 20;
    /**
     * Request code for the gallery pick of cell 1. Cells 2 and 3 use RESULT_LOAD_IMAGE2 and
     * RESULT_LOAD_IMAGE3, so each pick result reaches only its own cell.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set once a cell's first tap has launched its action. While set, later taps on that cell open
     * the dialog. A cancelled gallery pick clears it, and so does any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;

    /**
     * The Uri from the last pick or change for each cell. When a cell's click flag is false and
     * its Uri is non-null, a tap only records ImgID and the btn flags.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    /**
     * One request code serves the dialog's change option for all three cells. The cell that gets
     * the result is chosen later from the btn flags or ImgID.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Records which cell was tapped last; every tap sets exactly one of them. The REQUEST_CHANGE
     * result reads them and clears the one it uses.
     */
    boolean btn1=false,btn2=false,btn3=false;
    private int RESULT_LOAD_IMAGE3 = 111;

    public Collage_3_6() {

    }

    // Long press starts a drag so two cells can swap their images.
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the source view travels as local state in PassObject.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passobj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passobj, 0);
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_6, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every tag is first set to "", so later getTag().toString() calls in onClick and onDrag never
     * see a null tag. Each cell gets long-click, click and drag listeners, and
     * setClipToOutline(true) clips its drawing to the view's outline.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new Collage_3_6.dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setClipToOutline(true);

        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new Collage_3_6.dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new Collage_3_6.dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        // A non-empty editimage value means the cell already had an image. This covers a fragment
        // that was just rebuilt, since the values live on ImageEditingActivity and not on this
        // instance.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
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
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * The margin is split in half on each side; for example, 20 gives 10 on each of the four
     * sides. The cast expects the container's parent to give it FrameLayout layout params.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to each of the three cells.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);

    }

    /**
     * Only the absolute value is used, so -15 and 15 both set 15 on every cell.
     */
    public void setRotation(int rotation) {
        int marg=Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);

    }

    /**
     * Integer division by 4 scales the value down; 10 gives 2, and anything from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int i=radious/4;
        iv_Image1.setCORNER_RADIUS(i);
        iv_Image2.setCORNER_RADIUS(i);
        iv_Image3.setCORNER_RADIUS(i);

    }

    /**
     * ImgID is set before anything else because the dialog's edit option and the REQUEST_CHANGE
     * result both read it to know which cell they act on.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1=true;
                btn2=false;
                btn3=false;
                // The first tap on an empty cell (empty tag) opens the gallery. The first tap on a
                // cell restored from editimage, and every tap after that until a drop, opens the
                // change/edit dialog.
                if (btn1click){
                    opendialog();
                }else if (selectedImage==null){
                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }else{
                        opendialog();
                    }
                    btn1click=true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2=true;
                btn1=false;
                btn3=false;
                if (btn2click){
                    opendialog();
                }else if (selectedImage2==null){
                    if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                        // Cell 2 builds its own pick intent instead of calling openGallery,
                        // because openGallery always uses cell 1's request code.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }else{
                        opendialog();
                    }
                    btn2click=true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2=false;
                btn1=false;
                btn3=true;
                if (btn3click){
                    opendialog();
                }else if (selectedImage3==null){
                    if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);

                    }else{
                        opendialog();
                    }
                    btn3click=true;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a full-width dialog with change, edit and cancel options for the cell named by ImgID.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The change option always uses REQUEST_CHANGE, whatever the cell, and the dialog
                // closes as soon as the picker is launched.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For edit, the chosen cell's tag is copied into selectedUri and its slot name
                // into SelectedImg, so the editor and the SELECT_URI result know which image to
                // work on.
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
                }
                // startActivityForResult returns right away, so this reset runs before the editor
                // can set isChanged. As a result, only a change made inside the editor causes the
                // SELECT_URI result to be applied.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The size is set after show(), copying the current window attributes and changing only
        // the width to full and the height to wrap content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pick branches check data for null. The REQUEST_CHANGE branch reads data directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // Here the tag is the Uri object itself, not a String. Code that reads tags always
            // calls toString(), so both forms work.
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
        }else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click=false;
        }else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // Only the first set flag is used, and it is then cleared, so a stale flag can't send
            // a later change result to the wrong cell.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;

            } else if(btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }else if(btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Only SELECT_URI is handled here, because every other code with RESULT_OK was matched
            // by an earlier branch.
            switch (requestCode) {
                case SELECT_URI:
                     // When the editor did not set isChanged, the result is ignored and the cell
                     // keeps its image.
                     if (ImageEditingActivity.isChanged) {
                        // The edited URI in selectedUri is loaded into the cell named by
                        // SelectedImg, becomes that cell's tag and its editimage value, and then
                        // SelectedImg is cleared.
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

                        }
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each cell
        // receiving the events that follow, drop among them.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target.
                ImageView view = (ImageView) v;
                PassObject passobj = (PassObject) event.getLocalState();
                // The local state is null when the drag did not come from a dragTouchListener, and
                // such a drop is skipped.
                if (passobj == null) {
                    break;
                }
                // Dropping a cell onto itself swaps it with itself and leaves it unchanged.
                ImageView Oldview = (ImageView) passobj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's old tag is turned into a String, while the source's tag moves over
                // as it is, so after a swap a cell may hold either a String or a Uri.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All three editimage values are rewritten from the tags, so a rebuilt fragment
                // restores the swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Carries the view where the drag started to the drop handler as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Uses cell 1's request code, so its result is always applied to iv_Image1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
