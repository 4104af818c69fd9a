/*
 * Runs a three-slot photo collage screen where each slot shows an image picked from the device
 * gallery or returned by an editor screen. A tap on a slot either starts a gallery pick or opens a
 * change/edit/cancel dialog, and every result comes back through onActivityResult, which uses the
 * request code to pick the branch. The chosen image strings are copied into static fields of
 * ImageEditingActivity (editimage, editimage2, editimage3), so a new instance of this fragment
 * reloads them in bindView. A long press starts a drag, and dropping onto another slot swaps the
 * two images and their tags. Public setters let the hosting screen change the background, margins,
 * rotation and corner radius of all slots at once.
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
 * One instance is the click and drag listener for all three slots, and each handler tells the
 * slots apart by view id or by comparing against the slot fields.
 */
public class Collage_3_13 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the NewEditActivity edit screen. As a compile-time constant it is the only
     * code that can be a case label in onActivityResult; the other codes are matched with if
     * tests.
     */
    public static final int SELECT_URI = 0x0014;
    /**
     * Request code for a gallery pick into an empty slot 1. All five request codes (1, 512, 200,
     * 111, 20) differ, which keeps the onActivityResult branches apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    /**
     * Request code for a gallery pick into an empty slot 2.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Once a slot's flag is true, tapping that slot opens the change/edit dialog instead of the
     * gallery. A cancelled gallery pick or a drop resets the flag.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    /**
     * Request code for the dialog's change option, shared by all three slots. The btn flags, or
     * ImgID as a fallback, decide which slot gets the picked image.
     */
    private int REQUEST_CHANGE = 0xC8;
    /**
     * Records which slot was tapped last: a click sets its own flag and clears the other two. The
     * REQUEST_CHANGE result clears the flag it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    /**
     * Uri picked for slot 1 in this instance. While it is non-null and btn1click is false, a tap
     * on the slot does nothing. A drop sets all three back to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the container attaches the returned view
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_13, container, false);
        // bindView needs rootview, so it must run after the inflate.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wires each slot the same way: a long press starts a drag, a tap goes to onClick, and the
     * slot accepts drops. Clipping to the outline lets corner rounding cut the drawn image.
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

        // The empty string is the marker for an empty slot. onClick and onDrag call toString() on
        // these tags, so they must never be null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // The static editimage fields live longer than this fragment, so a rebuilt fragment
        // reloads any image already chosen for each slot.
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
    }

    public void setIvBackground(int background) {
        ivBackground.setImageResource(background);
    }

    /**
     * The margin is split evenly: 20 gives 10 on each side. The cast works only while the
     * container's parent is a FrameLayout. Setting the params again makes the new margins take
     * effect.
     */
    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * The same value is passed unchanged to all three slots.
     */
    public void setInnerMargin(int marg) {
        iv_Image1.setInnerMargin(marg);
        iv_Image2.setInnerMargin(marg);
        iv_Image3.setInnerMargin(marg);
    }

    /**
     * The sign is dropped, so -15 and 15 both rotate each slot by 15.
     */
    public void setRotation(int ro) {
        int marg = Math.abs(ro);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    /**
     * Integer division: 40 gives a radius of 10, and any value from 0 to 3 gives 0.
     */
    public void setCorners(int marg) {
        int cornerRadius = marg / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static state read later by the dialog's edit handler and by the
                // REQUEST_CHANGE fallback, so it must be set before the dialog opens.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    // An empty slot (tag "") opens the gallery. A slot that already has an image
                    // opens the dialog. This runs only while no image was picked for the slot in
                    // this fragment since the last drop.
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
                            // Same as openGallery but with slot 2's request code, so the result
                            // lands in slot 2.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                            // Gallery pick with slot 3's request code.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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


    /**
     * Builds a dialog with three choices. Change starts a gallery pick under REQUEST_CHANGE, edit
     * hands the slot's tag to NewEditActivity under SELECT_URI, and cancel just closes. The dialog
     * is widened to full width after show().
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtchangeimage, txtedit, txtcancel;
        txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtedit = dialog.findViewById(R.id.txtedit);
        txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImgID picks the slot whose tag string becomes the static selectedUri passed to
                // the editor. SelectedImg records that slot so the SELECT_URI result knows where
                // to put the returned image.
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
                // Cleared before the editor runs. The SELECT_URI branch applies a result only if
                // isChanged is true when the editor returns.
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
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first means only width and height are changed.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The pick branches check data for null. The tag is set to the Uri object here, while
        // bindView stores a String. Readers always go through toString().
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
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
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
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
            // The flag is cleared once used. For example, after tapping slot 2 and choosing
            // change, the picked Uri fills slot 2 and btn2 goes back to false.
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
            }
        } else {
            // Result from NewEditActivity, which is reached only from the dialog's edit option.
            if (resultCode == Activity.RESULT_OK)
                switch (requestCode) {
                    case SELECT_URI:
                        // Here the tag is set to the selectedUri string. SelectedImg is then
                        // emptied so a later result cannot be applied to the same slot again.
                        if (ImageEditingActivity.isChanged) {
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
                            // Reset so the next edit starts from false.
                            ImageEditingActivity.isChanged = false;
                        }

                        break;
                }
        }
    }

    /**
     * Returns true for every drag event so the slot keeps getting events up to the drop. Only
     * ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent e) {
        switch (e.getAction()) {
            // The source view comes from the local state set in onLongClick; a drag from another
            // app has none, and its drop is ignored. Dropping a slot onto itself swaps it with
            // itself and leaves it unchanged.
            case DragEvent.ACTION_DROP:
                // Swap image and tag between the dragged view and the drop target
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) e.getLocalState();
                if (passObj == null) {
                    break;
                }
                // passObj.view is the slot that was long-pressed.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with drawables, so each slot's tag still names the image
                // it shows. The static editimage fields are then refreshed from the tags.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                selectedImage = selectedImage2 = selectedImage3 = null;

                break;
        }
        return true;
    }

    /**
     * Starts a drag from a long-pressed slot. The ClipData is empty; the source view travels as
     * local state in a PassObject, which onDrag reads on the drop.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the drag source view so the drop handler can swap images with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Gallery pick for slot 1 only. Slots 2 and 3 build the same intent inline with their own
     * request codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
