/*
 * Runs a two-slot photo collage, where each TouchImageView slot gets its image from the gallery,
 * from a change/edit dialog, or from paths kept in ImageEditingActivity's static fields, which
 * bindView reloads whenever the view is created. A tap goes through onClick, which picks either a
 * gallery launch or the dialog. Each result comes back through onActivityResult by request code;
 * it loads the image, stores its Uri as the view's tag and writes it back to the shared static
 * paths. A long press starts a drag that carries a PassObject, and a drop swaps drawables, tags
 * and saved paths between the slots. Public setters apply background, margins, rotation and corner
 * radius to the views.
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

public class Collage_2_6 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the edit screen; its result is handled in the last RESULT_OK branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    TouchImageView iv_Image2;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    public Uri selectedImage;
    public Uri selectedImage2;
    private View rootview;
    /**
     * Request code for the first slot's gallery pick; the second slot uses RESULT_LOAD_IMAGE2
     * (512), so the two results can be told apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * True once the first slot was tapped with no drop since; while true, a tap opens the dialog
     * instead of the gallery.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    /**
     * Request code for the dialog's change-image pick; the result is routed to a slot by
     * btn1/btn2, not by the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Set by onClick to the slot that was tapped last, so a REQUEST_CHANGE result knows which slot
     * to fill; each is cleared once used.
     */
    boolean btn1=false;
    boolean btn2=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the framework attaches the returned view; bindView
        // needs rootview assigned first.
        rootview = inflater.inflate(R.layout.fragment_collage_2_6, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void bindView() {
       fl_Container_Fragment   = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Long press starts a drag, a click opens the picker or dialog, and the drag listener
        // makes each slot a drop target as well as a source.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setClipToOutline(true);
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2. setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        // An empty tag marks an empty slot, and a tag must never be null, since onClick, the edit
        // button and the drop all call getTag().toString().
        iv_Image1.setTag("");
        iv_Image2.setTag("");

        // The static paths outlive this fragment, so a non-empty one restores the slot's image and
        // tag on recreation; they must not be null, as equalsIgnoreCase is called on them.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);

        }

    }

    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    public void setOuterMargin(int i) {
        // The cast needs the container's parent to be a FrameLayout. Halving spreads the value
        // over both sides, e.g. i=20 gives 10 on each side and 20 in total across each axis.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(i / 2, i / 2, i / 2, i / 2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }


    public void setInnerMargin(int i) {
        // Each TouchImageView applies the inner margin itself; both slots always get the same
        // value.
        iv_Image1.setInnerMargin(i);
        iv_Image2.setInnerMargin(i);

    }
    public void setRotation(int i) {
        // Only the magnitude is used, so i=-30 and i=30 both pass 30 to each image.
        int marg = Math.abs(i);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
    }
    public void setCorners(int i) {
        // Integer division by four, e.g. i=40 gives a radius of 10, and any i below 4 gives 0.
        int i2 = i / 4;
        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_Image1:
                // ImgID tells the dialog's edit button which slot to send, and lets a rebuilt
                // fragment route a REQUEST_CHANGE result.
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                // The first tap on an empty slot opens the gallery, and later taps open the
                // change/edit dialog until a drop. A cancelled pick clears btn1click in
                // onActivityResult, so the next tap opens the gallery again.
                if (btn1click == true) {
                    opendialog();
                }else {
                    // When btn1click is false but a picked Uri is still held, the tap does
                    // nothing.
                    if (selectedImage == null) {
                        // A non-empty tag means an image is already shown (restored or dropped
                        // in), so the dialog is offered instead of the gallery.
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
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                if (btn2click == true) {
                    opendialog();
                }else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same gallery pick as openGallery, but with the second slot's request
                            // code, so the result fills iv_Image2.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
        }
    }



    /**
     * Shows a full-width, untitled dialog with three choices: change image (gallery pick under
     * REQUEST_CHANGE), edit (the slot's tag goes to NewEditActivity through
     * ImageEditingActivity.selectedUri under SELECT_URI), or cancel.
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
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImageEditingActivity.ImgID==1){
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }else if(ImageEditingActivity.ImgID==2){
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // Cleared before the edit screen returns, so onActivityResult reloads the slot
                // only if isChanged is true again when the result arrives.
                ImageEditingActivity.isChanged=false;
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
        // The attributes are copied and changed after show(), so the window's own settings are
        // kept while the width stretches to MATCH_PARENT and the height wraps the content.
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
        // A picked Uri is kept three ways: the field, the static string that bindView reloads, and
        // the tag that edit and drop read.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
            }
            // Only one flag is set by onClick, and the used flag is cleared, so a later change
            // result cannot reach the wrong slot through it.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            }else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        // SelectedImg names the slot that started the edit, and it is cleared
                        // after use, so a second result cannot apply the same edit again.
                        if(ImageEditingActivity.SelectedImg.equals("img1")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity. selectedUri.toString(),iv_Image1);
                            // Here the tag becomes a String, not a Uri; every reader calls
                            // toString(), so both kinds work.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img2")){
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity. selectedUri.toString(),iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // swap images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app has none, and its drop is ignored. Dropping a view onto itself swaps
                // it with itself and keeps its image.
                PassObject passObj = (PassObject) event.getLocalState();
                // Reading the local state before using it keeps a drop without one from reaching
                // the casts below.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The drawable is held aside before overwriting, as in any two-value swap; without
                // it both views would show the target's image.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped as strings, so after a drop a Uri tag becomes its string form.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The saved paths are swapped as well, so bindView restores the swapped images.
                if (Oldview != view) {
                    String savedPath = ImageEditingActivity.editimage;
                    ImageEditingActivity.editimage = ImageEditingActivity.editimage2;
                    ImageEditingActivity.editimage2 = savedPath;
                }
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = false;
                selectedImage = selectedImage2 = null;
                break;
        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps both slots receiving
        // the events that lead to the drop.
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state, so onDrag can find the source of a drop.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop reads only the local state, never the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }


    /**
     * Starts a gallery pick for the first slot; onActivityResult handles it as RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
