/*
 * Shows a four-cell photo collage and lets the user fill, replace, edit and swap the pictures in
 * its cells. onCreateView inflates the layout, and bindView wires every cell to tap, long-press
 * and drop handlers. bindView then refills the cells from image strings kept in static fields of
 * ImageEditingActivity, so picks outlive a rebuilt fragment. A tap either starts a gallery pick
 * with a per-cell request code or opens a dialog to change or edit the picture; onActivityResult
 * routes each result back to its cell by that code, or by ImgID and the btn flags. Each cell's tag
 * holds its image URI and is kept in step with those static strings, including after a drag swaps
 * two cells.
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
 * Acts as its own click and drag listener for all four cells; the view id, or the view itself,
 * tells the handlers which cell fired.
 */
public class Collage_4_13 extends Fragment implements Collage, View.OnClickListener,View.OnDragListener {

    /**
     * Request code for the editor screen. Its result is handled in the generic RESULT_OK branch
     * and is routed by ImageEditingActivity.SelectedImg rather than by its code.
     */
    public static final int SELECT_URI = 20;
    public TouchImageView iv_Image1;
    /**
     * Holds the four cells; setOuterMargin resizes it by changing its margins inside its parent.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    private View rootview;
    /**
     * Gallery request codes for cells 1 to 4 are RESULT_LOAD_IMAGE, RESULT_LOAD_IMAGE2,
     * RESULT_LOAD_IMAGE3 and RESULT_LOAD_IMAGE4. Together with REQUEST_CHANGE and SELECT_URI they
     * must all differ, since onActivityResult picks its branch by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * URIs from the latest gallery pick per cell. onClick only starts a first-tap pick while the
     * matching one is null, and a drop clears all four.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * The btnNclick flags become true after a cell's first tap, so later taps open the change/edit
     * dialog instead of the gallery. A cancelled pick, or a drop, resets
     * them so the next tap opens the gallery again.
     */
    private boolean btn1click=false,btn2click=false,btn3click=false,btn4click=false;
    /**
     * Request code for the dialog's change-image pick; it carries no cell number, so the result is
     * routed by the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * The btn flags record which cell was tapped, for routing a REQUEST_CHANGE result. onClick
     * sets the tapped cell's flag and clears some of the others, and the result branch clears the
     * flag it used.
     */
    boolean btn1= false,btn2 = false,btn3 = false,btn4= false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_13, container, false);
        // bindView needs rootview set first, since it looks every cell up from it.
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires all four cells the same way: a long press starts a drag, a tap goes to onClick, drops
     * go to onDrag, and setClipToOutline clips each cell's drawing to its outline.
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

        // An empty-string tag marks an empty cell. onClick tests for it through toString, which
        // also works once the tag holds a Uri.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Restores pictures from the static strings, which outlive this fragment; an empty string
        // means the cell had no picture and its tag stays empty.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }

            if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
                iv_Image2.setTag(ImageEditingActivity.editimage2);
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            }

            if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
                iv_Image3.setTag(ImageEditingActivity.editimage3);
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            }

            if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
                iv_Image4.setTag(ImageEditingActivity.editimage4);
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            }
        }

    /**
     * Takes a drawable resource id for the image shown behind the cells.
     */
    public void setIvBackground(int BackgroundId) {
        ivBackground.setImageResource(BackgroundId);
    }

    /**
     * Applies half the slider value to each side, so progress 30 gives a 15-pixel margin all round
     * and the cells lose 30 pixels in width and height. Integer division drops odd remainders, so
     * 31 also gives 15. The cast requires the container's parent to supply
     * FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int progress) {
        final FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(progress / 2, progress / 2, progress / 2, progress / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the value unchanged to each TouchImageView.
     */
    public void setInnerMargin(int Margin) {
        iv_Image1.setInnerMargin(Margin);
        iv_Image2.setInnerMargin(Margin);
        iv_Image3.setInnerMargin(Margin);
        iv_Image4.setInnerMargin(Margin);
    }

    /**
     * Uses the absolute value, so -30 and 30 both give every cell a rotation of 30.
     */
    public void setRotation(int rotation) {
        int marg = (int) Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The radius is a quarter of the slider value with integer division, so progress 50 gives 12
     * and anything below 4 gives 0.
     */
    public void setCorners(int progress) {
        int i = progress/4;
        iv_Image1.setCORNER_RADIUS(i);
        iv_Image2.setCORNER_RADIUS(i);
        iv_Image3.setCORNER_RADIUS(i);
        iv_Image4.setCORNER_RADIUS(i);
    }


    /**
     * For the tapped cell, this stores its number in ImageEditingActivity.ImgID for the dialog,
     * sets its btn flag and chooses the action. If the click flag is set, the dialog opens.
     * Otherwise, while no URI from an earlier pick is stored, an empty tag starts a gallery pick
     * and a filled tag opens the dialog. Either way the click flag is then set.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3= false;
                    if (btn1click){
                    opendialog();
                }else if (selectedImage == null) {
                    // Example: a cell restored in bindView has a non-empty tag, so even its first
                    // tap opens the dialog rather than the gallery.
                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }else{
                        opendialog();
                    }
                    btn1click=true;
                }
                break;

                // Same steps as cell 1 but with RESULT_LOAD_IMAGE2. The gallery intent is built
                // inline because openGallery always uses cell 1's code.
                case R.id.iv_Image2:
                    ImageEditingActivity.ImgID =2;
                    btn2 = true;
                    btn1 = false;
                    btn3= false;
                    if (btn2click==true){
                        opendialog();
                    }else if (selectedImage2 == null) {
                        if(iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }else{
                            opendialog();
                        }
                        btn2click=true;
                    }
                    break;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3= true;
                if (btn3click==true){
                    opendialog();
                }else if (selectedImage3 == null) {
                    if(iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else{
                        opendialog();
                    }
                    btn3click=true;
                }
                break;

            case R.id.iv_Image4:
                // This is the only case that sets btn4, and it clears btn1 to btn3.
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3= false;
                btn4= true;
                if (btn4click==true){
                    opendialog();
                }else if (selectedImage4 == null) {
                    if(iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }else{
                        opendialog();
                    }
                    btn4click=true;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a title-less dialog with change, edit and cancel actions. The edit action reads
     * ImageEditingActivity.ImgID when tapped, so it works on whichever cell onClick last recorded.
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

                // The pick uses REQUEST_CHANGE for every cell; onActivityResult works out the cell
                // from the btn flags.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch hands the cell's tag string to the editor through
                // ImageEditingActivity.selectedUri. It names the cell in SelectedImg, which the
                // SELECT_URI result branch reads to know where to put the edited image.
                if (ImageEditingActivity.ImgID == 1) {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 2){

                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 3){

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 4){
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor returns, so the SELECT_URI result reloads a cell only
                // if isChanged is true again by then.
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

        // After showing, the window's attributes are copied and overridden so the dialog fills the
        // screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes by request code and result code. A gallery pick for cells 1 to 4 stores the URI in
     * the cell's selectedImage field, in the matching static editimage string and in the cell's
     * tag, then loads it into the view. A cancelled gallery pick clears that cell's click flag. A
     * REQUEST_CHANGE pick goes to the cell chosen by the btn flags, and an edited image from
     * SELECT_URI replaces its cell's picture. The branches are tested in order and at most one
     * runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check keeps data.getData() from being called on a missing intent; the tag then
        // holds the Uri object, read back later through toString.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            // ImgID is set as if the cell had been tapped, so a later dialog action targets this
            // cell.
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
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }else if (requestCode==REQUEST_CHANGE && resultCode == Activity.RESULT_OK){
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Tested in order from 1 to 4, so the lowest flagged cell wins. For example, after
            // tapping cell 4 and then cell 1, both btn4 and btn1 are true and cell 1 gets the
            // picture. The flag used is cleared afterwards.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1= false;
            }else if (btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2= false;
            }else if (btn3){
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3= false;
            }else if (btn4){
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4= false;
            }
        }else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // isChanged tells whether the editor produced a new image; when it is false
                    // the cell keeps its picture. SelectedImg names the cell and is cleared once
                    // used.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Here the tag is the editor's URI string, unlike the Uri objects set
                            // by gallery picks; both give the URI text through toString.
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
     * Returns true for every event, including ACTION_DRAG_STARTED, which a view must do to keep
     * receiving the drag and its drop; only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()){
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP:
                // swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener and holds the view
                // the drag started from. A drag from another app has none; its drop is ignored.
                // Dropping a cell on itself swaps it with itself and changes nothing.
                PassObject passObj = (PassObject)event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView)passObj.view;

                // Swaps the pictures through a temporary. For example, dragging cell 1 onto cell 3
                // shows cell 3's picture in cell 1 and cell 1's picture in cell 3.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are swapped the same way, so each tag still names the picture its view
                // shows. The static editimage strings are then rebuilt from all four tags, so a
                // rebuilt fragment restores the swapped layout.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // Clearing the selectedImage fields lets the next tap reach the tag test, since
                // the old per-cell URIs no longer match their cells.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;

            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }


    /**
     * A long press starts a drag with a shadow of the pressed cell. The clip data is an empty
     * placeholder; the real payload is the PassObject local state, which Android delivers only
     * within the same activity. Returning true consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 means an ordinary drag within this app's window rather than a global drag to
            // other apps.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Wraps the view a drag started from so that onDrag can reach it on drop.
     */
    class PassObject{
        View view;
        PassObject(View v){
            view = v;
        }
    }

    /**
     * Gallery pick for cell 1 only; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
