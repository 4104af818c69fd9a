/*
 * Shows a collage layout with three photo slots and lets the user fill, replace, edit and swap the
 * pictures in them. Each slot's current image uri is kept twice: as the view's tag and in
 * ImageEditingActivity's static editimage, editimage2 and editimage3 strings, which bindView reads
 * back so a rebuilt view shows the same pictures. A tap either starts a gallery pick with that
 * slot's own request code or opens a dialog that offers a new pick (REQUEST_CHANGE) or the
 * NewEditActivity editor (SELECT_URI). onActivityResult then sends the returned uri to the right
 * slot, using the request code, the btn flags or the static ImgID and SelectedImg. A long press
 * starts a drag, and the drop swaps the two slots' drawables and tags.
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
 * One instance serves as click and drag listener for all three slots, and the handlers tell the
 * slots apart by view id or by the view passed in.
 */
public class Collage_3_8 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    ImageView ivBackground;
    TouchImageView iv_Image2, iv_Image3;
    private View rootview;
    /**
     * The request codes 1, 512, 111, 200 and 20 are all different, so each returned result matches
     * at most one branch of onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Once a slot's flag is true, tapping that slot opens the dialog instead of starting another
     * first pick.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last; onClick sets exactly one of the three, and the REQUEST_CHANGE
     * result reads them to find its target slot and then clears the one it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    /**
     * Uri from the last successful pick for each slot; while it is null, a tap may start a first
     * pick or open the dialog, and a drop sets all three back to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    public TouchImageView iv_Image1;
    private int RESULT_LOAD_IMAGE3 = 111;
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_8, container, false);

        // rootview must be assigned before bindView runs, since every lookup goes through it; the
        // public setters below also need these views, so calling them before onCreateView would
        // throw a NullPointerException.
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindView() {

        // The layout params of this LinearLayout are cast to FrameLayout.LayoutParams in
        // setOuterMargin, so in the layout its parent must be a FrameLayout.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Long press starts a drag, a tap picks or opens the dialog, and the drag listener lets
        // the slot receive drops; clipping to the outline keeps the picture inside the view's
        // outline.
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

        // Tags start as empty strings so that getTag().toString() in onClick and onDrag never
        // meets null; an empty tag marks a slot with no picture.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // The static strings must be non-null here because equalsIgnoreCase is called on them; a
        // non-empty one is a uri from an earlier pick, edit or drop, which is loaded back into its
        // slot.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")){

            iv_Image1.setTag(ImageEditingActivity.editimage);

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

        }


        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")){

            iv_Image2.setTag(ImageEditingActivity.editimage2);

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

        }

        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")){

            iv_Image3.setTag(ImageEditingActivity.editimage3);

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);

        }


    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // Half the margin goes to each side; for example 20 gives 10 on every edge, and 15 gives 7
        // through integer division.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {

        // The same value goes to each slot, and TouchImageView decides how to apply it.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    public void setRotation(int rotation){
        // The sign is dropped, so -15 and 15 both pass 15 to every slot.
        int marg  = Math.abs(rotation);

        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Integer division by four: 10 gives 2, and any value from 0 to 3 gives 0.
        int cornerRadius = radious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {

        final Intent i;
        switch (view.getId()) {

            case R.id.iv_Image1:

                // ImgID is written before anything else so that the dialog's edit action, and the
                // REQUEST_CHANGE result after a rebuild, can tell which slot was tapped.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // A slot tapped before goes straight to the dialog; the first tap picks from the
                // gallery when the slot is blank, or opens the dialog when the slot already has a
                // tag.
                if (btn1click) {

                    opendialog();

                } else {

                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // The flag is set before any result arrives and is cleared only on a
                        // cancelled pick or a drop.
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
                            // This is the same gallery pick as openGallery, but with request code
                            // 512, so the result lands in slot 2's branch.
                            i = new Intent(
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
                            // Request code 111 sends this pick's result to slot 3's branch.
                            i = new Intent(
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
        }
    }


    private void opendialog() {
        // Each call builds a new dialog; the slot it acts on comes from ImgID, which onClick set
        // just before.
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
                // All three slots use one REQUEST_CHANGE code, and onActivityResult finds the
                // target slot from the btn flags or ImgID.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();

            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The slot's tag is handed to NewEditActivity through the static selectedUri, and
                // SelectedImg records "img1", "img2" or "img3" so that the SELECT_URI result knows
                // where to load the edited image; any other ImgID starts no editor.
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

                } else if (ImageEditingActivity.ImgID ==3) {

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }

                // Clearing isChanged means the SELECT_URI result reloads a slot only if the editor
                // sets the flag again.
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

        // copyFrom keeps the window's other attributes, so only width and height change; these
        // attributes are applied after show().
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
        // Each of the first three branches needs RESULT_OK and non-null data, and is chosen by its
        // slot's own code; for example, a pick started from slot 2 returns 512 and fills
        // iv_Image2.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object itself; later reads call toString on it, so a Uri tag
            // and a String tag behave the same way.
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


        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // With the flag cleared, the next tap on this slot tries a fresh pick instead of
            // opening the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // At most one flag is set because onClick sets them exclusively; the one used is
            // cleared so that a later REQUEST_CHANGE result has to find its slot again.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage="";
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

            }else if (btn3) {

                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);

                btn3 = false;
            }
        }


        else if (resultCode == Activity.RESULT_OK) {
            // SELECT_URI is the only code handled here; any other successful result that reaches
            // this branch does nothing.
            switch (requestCode) {
                case SELECT_URI:
                    // If isChanged is false, the editor returned without a new image and no slot
                    // is reloaded.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);

                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage =ImageEditingActivity.selectedUri.toString();
                            // SelectedImg is cleared so that a later result cannot reuse the old
                            // target slot.
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);

                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);

                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        ImageEditingActivity.isChanged = false;
                    }

                    break;
            }
        }
    }

    /**
     * Returns true for every event; under the Android drag rules, returning true to
     * ACTION_DRAG_STARTED is what keeps this view receiving events up to ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                // Swap images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // Local state is the PassObject built on long click and names the source slot. A
                // drag from another app has none, and its drop is ignored. Dropping a slot on
                // itself swaps it with itself and keeps its image.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags swap through toString, so a Uri tag arrives at the other slot as a String.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static strings are synced with the swapped tags, so a later bindView shows
                // the pictures in their new slots.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
            }

            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag from the long-pressed slot and carries that view in a PassObject as the drag's
     * local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop reads the source view from the local state,
            // not from the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so the click listener does not fire for it
            // as well.
            return true;
        }

    }


    /**
     * Holds the view a drag started from, so the drop handler can swap with it.
     */
    class PassObject {

        View view;

        PassObject(View v) {

            this.view = v;

        }

    }

    /**
     * Used only for slot 1; its result is routed by request code 1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
