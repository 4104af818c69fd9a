/*
 * Shows a three-slot photo collage and lets the user fill, edit and rearrange the slots.
 * onCreateView inflates the layout, and bindView wires each TouchImageView for tap, long press and
 * drop, then refills slots from the editimage strings kept static in ImageEditingActivity. A tap
 * opens either the gallery picker or a change/edit/cancel dialog. Results come back through
 * onActivityResult, which sorts them by request code and writes the chosen URI to the view, its
 * tag and the matching static string. A long press followed by a drop swaps two slots' images and
 * tags, and each view's tag holds its image URI, with an empty string meaning an empty slot. The
 * public setters use views bound in onCreateView, so that method must run first.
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
 * The fragment is itself the click and drag listener for all three slots. onClick tells them apart
 * by view id, and onDrag by the view passed in.
 */
public class Collage_3_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for NewEditActivity. Its result is handled in the SELECT_URI case only when
     * ImageEditingActivity.isChanged is true.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code of slot 1's gallery picker. The codes 1, 512, 111, 200 and 20 must stay
     * distinct, because onActivityResult picks its branch from them alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    private View rootview;
    /**
     * Uri from the slot's last gallery or change pick, nulled on any drop. While it is null and
     * the slot's click flag is false, a tap uses the tag to choose between the picker and the
     * dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    private int RESULT_LOAD_IMAGE2 = 512;
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    /**
     * Request code for the dialog's change-image picker, shared by all three slots.
     */
    private int REQUEST_CHANGE=200;
    /**
     * These mark the slot tapped last, and onClick sets exactly one of them. The REQUEST_CHANGE
     * result uses them to choose which slot it fills, then clears the one it used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    private int RESULT_LOAD_IMAGE3=111;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system adds the returned view to
        // the container.
        rootview = inflater.inflate(R.layout.fragment_collage_3_1, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1=rootview.findViewById(R.id.iv_Image1);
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
        // An empty tag marks an empty slot, and onClick reads it to choose between the gallery and
        // the dialog.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        // A non-empty static string means this slot was filled before, possibly by an earlier
        // instance of this fragment. The image is reloaded and its URI string becomes the tag.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
    }
    /**
     * Takes a drawable resource id for the image shown behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }
    public void setOuterMargin(int margin) {
        // The cast holds only while the container's parent is a FrameLayout. The margin is split
        // in half for each side, so 20 gives 10 on all four sides; integer division drops odd
        // remainders, so 5 gives 2.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    /**
     * Passes one unchanged value to all three slots, which apply it themselves.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }
    public void setRotation(int rotation) {
        // Negative input is mirrored, so -15 and 15 both turn each slot 15 degrees clockwise about
        // its own pivot. Each slot is turned separately, not as a group.
        int absoluteRotation = Math.abs(rotation);
        iv_Image1.setRotation(absoluteRotation);
        iv_Image2.setRotation(absoluteRotation);
        iv_Image3.setRotation(absoluteRotation);
    }

    public void setCorners(int radious) {
        // Integer division by four: 10 gives 2, and any input below 4 gives a radius of 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }
    @Override
    public void onClick(View view) {
        // Each case records the slot in ImageEditingActivity.ImgID and in exactly one btn flag
        // before acting. The dialog and the REQUEST_CHANGE result read these later to know which
        // slot to act on.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                // After the first handled click this flag stays set, so later clicks open the
                // dialog instead of the picker. It is cleared only when that slot's picker is
                // cancelled or on a drop.
                if (btn1click)
                {
                    opendialog();
                }
               else if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else {
                        opendialog();
                    }
                    // Set whether the picker or the dialog opened. A cancelled pick clears it
                    // again in onActivityResult.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                if (btn2click)
                {
                    opendialog();
                }
                else if (selectedImage2 == null) {
                    // Same steps as openGallery but with slot 2's request code, so the result
                    // lands in slot 2's branch.
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2=false;
                btn1=false;
                btn3=true;
                if (btn3click)
                {
                    opendialog();
                }
                else
                if (selectedImage3 == null) {


                    // Same as slot 2, but with slot 3's request code, so the result fills slot 3.
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a dialog with three actions for the slot named by ImgID, but holds no slot itself.
     * The change action relies on the btn flags or ImgID when its result returns, while the edit
     * action reads ImgID at the moment it is tapped.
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
                // The picker's result comes back under REQUEST_CHANGE and is routed by the btn
                // flags.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's tag, whether a Uri or a String, is turned into a string for the
                // editor to open. SelectedImg records which slot the SELECT_URI result must
                // update.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared after the launch call, which returns before the editor runs. The
                // SELECT_URI branch therefore reloads only if isChanged is true again when the
                // editor returns.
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
        // Window attributes are changed after show(), copying the current ones so that only width
        // and height differ.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window= dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each slot's picker result, the Uri is stored and its string is written to the slot's
        // static so bindView can restore it. The image is then loaded and the view is tagged with
        // the Uri object itself. An OK result with null data matches none of these branches and
        // reaches the last one, where no case handles it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode==RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_OK && null != data)
        {
            selectedImage2=data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if (requestCode==RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_OK && null != data)
        {
            selectedImage3=data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click=false;
        }
        else if (requestCode==RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_CANCELED)
        {
            btn2click=false;
        }
        else if (requestCode==RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_CANCELED)
        {
            btn3click=false;
        }
        else if (requestCode==REQUEST_CHANGE && resultCode==Activity.RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
            }
            // Only the first true flag is used, and onClick sets exactly one, so at most one slot
            // changes.
            if (btn1)
            {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                // Cleared so that a later REQUEST_CHANGE result with no flag set falls back on
                // ImgID instead of reusing this slot.
                btn1=false;

            }
            else if (btn2)
            {
                selectedImage2=data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;

            }
            else if (btn3)
            {
                selectedImage3=data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // isChanged is cleared when the editor is launched, so an editor that returns
                    // OK without setting it leaves the slot as it was.
                    if (ImageEditingActivity.isChanged)
                    {

                        // SelectedImg names the slot chosen in the dialog and is reset to an empty
                        // string once used. A later result with isChanged true then updates no
                        // slot unless a new edit was started.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2= ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject set in dragTouchListener. A drag from another
                // app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source view's drawable is held in a temporary while the target's drawable is
                // copied over, so both views keep an image.
                ImageView Oldview =(ImageView) passObj.view;
                Drawable transitionDrawable= Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
            // Tags are swapped along with drawables so each tag keeps naming the image its view
            // shows. Dropping a view on itself leaves it unchanged. The editimage statics are then
            // set from the tags.
            String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                // Nulled because after the swap each Uri may name an image now shown in another
                // slot.
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // events through to ACTION_DROP.
        return true;
    }

    /**
     * Slot 1's picker; its result reaches the RESULT_LOAD_IMAGE branch.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on long press. The ClipData carries only empty text, and the source view
     * travels as the PassObject local state that onDrag reads.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder,passObj , 0);
            // Consuming the long press stops a click from also firing when the finger lifts.
            return true;
        }
    }
    /**
     * Wraps the view a drag started from, so onDrag can swap its image and tag with the drop
     * target's.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
