/*
 * Shows a two-slot photo collage, where each slot is filled from the gallery, edited in a separate
 * activity, or swapped with the other slot by drag and drop. Each slot's image lives in two
 * places: the image view's tag holds its current URI, and the static fields of
 * ImageEditingActivity (editimage, editimage2, ImgID, SelectedImg, selectedUri, isChanged) hold
 * the same paths so they survive a rebuild and reach the editor. A tap goes through onClick to
 * either a gallery pick or opendialog. Each pick or edit returns through onActivityResult, which
 * loads the image and updates both the tag and the static path. The styling setters use views that
 * exist only after onCreateView has run bindView.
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
import com.dranevex.photogridcollage.activity.NewEditActivity;
import com.dranevex.photogridcollage.view.TouchImageView;

import static com.dranevex.photogridcollage.activity.ImageEditingActivity.ImgID;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

public class Collage_2_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Inflated layout; bindView looks up every view from it.
     */
    private View rootview;

    LinearLayout fl_Container_Fragment;


    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;

    /**
     * Request code for the slot 1 gallery pick; its value differs from the slot 2 code so
     * onActivityResult can tell which slot a pick is for.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    /**
     * URIs from the latest direct gallery pick per slot; null means no such pick since creation or
     * the last drop, and onClick then decides by the view's tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;

    /**
     * Set as soon as a slot's first tap is handled, so later taps on that slot open the dialog
     * instead of the gallery.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;

    /**
     * Request code for the editor activity started from the dialog.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for the dialog's change-image pick. Both slots share it, so btn1 and btn2 name
     * the target slot.
     */
    private int REQUEST_CHANGE = 200;


    /**
     * Mark which slot was tapped last, so a REQUEST_CHANGE result lands in that slot; each is
     * cleared once its result is applied.
     */
    boolean btn1 = false;
    boolean btn2 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_2_4, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        fl_Container_Fragment =  rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground =  rootview.findViewById(R.id.iv_Background);

        iv_Image1 =  rootview.findViewById(R.id.iv_Image1);
        // Long press starts a drag, a plain tap goes to onClick, and the drag listener receives
        // drops onto this slot.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setClipToOutline(true);

        iv_Image2 =  rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        // An empty tag marks an empty slot; onClick checks for it to choose between the gallery
        // and the dialog.
        iv_Image1.setTag("");
        iv_Image2.setTag("");

        // A non-empty static path means the slot already held an image, for example before the
        // fragment was recreated, so both the picture and the tag are restored.
        if (!editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(editimage);
            loadImage(getActivity(), editimage.toString(), iv_Image1);

        }
        if (!editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(editimage2);
            loadImage(getActivity(), editimage2.toString(), iv_Image2);

        }

    }

    public void setIvBackground(int id) {
        ivBackground.setImageResource(id);
    }

    public void setOuterMargin(int margin) {
        // The cast requires the container's parent to be a FrameLayout. Half the margin goes on
        // each side, so 20 gives 10 on each edge.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);

    }

    public void setRotation(int marg) {
        // Negative input is made positive, so -15 and 15 both rotate the two images by 15 degrees.
        marg = Math.abs(marg);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);

    }

    public void setCorners(int radious) {
        // Integer division, so 10 becomes 2 and any value below 4 gives square corners.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID records the tapped slot in shared state; the dialog's edit action and the
                // REQUEST_CHANGE branch read it later.
                ImgID = 1;
                btn1 = true;
                btn2 = false;
                // After the first tap, this slot always opens the dialog. The flag is cleared only
                // when the gallery pick is cancelled or on a drop.
                if (btn1click) {
                    opendialog();
                    return;
                }
                if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        Collage_2_4.this.openGallery();
                    } else {
                        opendialog();

                    }

                    // Set before any result comes back. A cancelled pick clears it again in
                    // onActivityResult.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImgID = 2;

                btn2 = true;
                btn1 = false;
                if (btn2click) {

                    opendialog();
                    return;
                }
                // Mirrors slot 1, but builds the pick intent inline with the slot 2 request code.
                if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();

                    }
                    btn2click = true;
                }
                break;

            default:
                break;

        }
    }

    /**
     * One dialog serves both slots. ImgID and the btn flags, set by the tap that opened it, decide
     * which slot its actions affect.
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
                // Uses REQUEST_CHANGE rather than a slot's own code, so the result goes to the
                // branch that checks btn1 and btn2.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();


            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The editor receives the slot and its current URI through the static SelectedImg
                // and selectedUri, not through intent extras.
                if (ImgID == 1) {
                    SelectedImg = "img1";
                    selectedUri = "";
                    selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImgID == 2) {
                    SelectedImg = "img2";
                    selectedUri = "";
                    selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                // Cleared before the editor opens, so its result is applied only if the editor
                // sets isChanged again.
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
        dialog.show();
        // Window attributes are changed after show() so the dialog fills the screen width and
        // sizes its height to fit its content.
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

        // A new pick is stored in three places: selectedImage, the static path that bindView
        // restores from, and the tag that taps and drags read.
        if (requestCode == RESULT_LOAD_IMAGE &&resultCode == Activity.RESULT_OK& data != null) {
            selectedImage = data.getData();
            ImgID = 1;
            editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);
            // The tag holds a Uri object here and a String elsewhere; every reader calls
            // toString(), so both forms work.
            iv_Image1.setTag(selectedImage);


        } else if (requestCode == RESULT_LOAD_IMAGE2&&resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
                ImgID = 2;
                editimage2 = selectedImage2.toString();
                loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);

        }else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            // Clearing the flag makes the next tap open the gallery again instead of the dialog.
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2&& resultCode == Activity.RESULT_CANCELED) {


            btn2click = false;

        }else if (requestCode==REQUEST_CHANGE&&resultCode == Activity.RESULT_OK) {
                // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
                if (!btn1 && !btn2) {
                    btn1 = ImgID == 1;
                    btn2 = ImgID == 2;
                }
                if (btn1) {
                    selectedImage = data.getData();
                    ImgID = 1;
                    editimage ="";
                    editimage = selectedImage.toString();
                    loadImage(getActivity(), editimage.toString(), iv_Image1);
                    iv_Image1.setTag(selectedImage);
                    btn1 =false;
                } else if (btn2) {
                    selectedImage2 = data.getData();

                     ImgID = 2;
                    editimage2 = selectedImage2.toString();
                    loadImage(getActivity(), editimage2.toString(), iv_Image2);
                    iv_Image2.setTag(selectedImage2);
                    btn2 =false;

                }
            }

        else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:
                    // selectedUri now holds the edited image's URI, written back by the editor
                    // along with isChanged.
                    if(isChanged){
                        if (SelectedImg.equals("img1")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(selectedUri);
                            editimage = "";
                            editimage = selectedUri.toString();
                            // Clearing SelectedImg stops a later result from being applied to the
                            // same slot again.
                            SelectedImg = "";
                        }else if (SelectedImg.equals("img2")){
                            loadImage(getActivity(), selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(selectedUri);
                            editimage2 = "";
                            editimage2 = selectedUri.toString();
                            SelectedImg = "";
                        }
                        isChanged = false;
                    }

                    break;
            }
        }

    }

    /**
     * Gallery pick for slot 1; its result arrives with RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, keeps both image views
     * registered for the rest of the drag, so ACTION_DROP reaches them. Dropping a view onto
     * itself swaps it with itself and keeps its image.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in the long-click listener. It carries
                // the dragged view, because the ClipData holds no payload. A drag from another app
                // has no local state, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Example: slot 1 holds A and slot 2 holds B. Dragging slot 1 onto slot 2 makes
                // Oldview iv_Image1 and v iv_Image2. The drawables and tags trade places, and
                // editimage becomes B while editimage2 becomes A.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static paths are swapped only between two different views; swapping them on
                // a self-drop would give each slot the other's path.
                if (v != Oldview) {
                    String path = editimage;
                    editimage = editimage2;
                    editimage2 = path;
                }
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = false;
                selectedImage = selectedImage2 = null;
                break;
        }
        return true;
    }

    /**
     * Starts a drag from a long-pressed slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip is empty on purpose: the dragged view travels as local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 keep the drag inside this window. Returning true consumes the long press, so
            // no click follows it.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged view to the drop target as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
