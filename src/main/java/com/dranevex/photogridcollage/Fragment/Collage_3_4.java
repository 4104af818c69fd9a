/*
 * Shows a three-photo collage and lets the user fill, replace, edit and rearrange its three image
 * slots. Each slot is a TouchImageView whose tag holds its image uri, as a Uri or a String, or an
 * empty string when the slot is empty. ImageEditingActivity's static fields (editimage,
 * editimage2, editimage3, ImgID, SelectedImg, selectedUri, isChanged) carry that state across
 * fragment rebuilds and the editor screen. A tap either starts a gallery pick or opens a
 * change/edit dialog, and the pick, change and edit screens report back through onActivityResult,
 * which loads the image into the right slot and updates its tag and static field. A long press
 * starts a drag whose drop swaps two slots' images and tags.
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
 * Acts as the click and drag listener for all three slots, so onClick tells slots apart by view id
 * and onDrag by the view it is passed.
 */
public class Collage_3_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request codes for startActivityForResult. The five values 1, 512, 111, 200 and 20 all
     * differ, which is what lets onActivityResult tell apart the three slot picks, the change pick
     * and the edit screen.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set once a tap has launched the picker or dialog for that slot; while it is true, further
     * taps open the dialog. A cancelled pick or any drop clears it.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Records which slot was tapped last; each tap leaves exactly one of these true. The
     * REQUEST_CHANGE result uses it to choose the slot and then clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    /**
     * Holds the Uri from the latest pick or change in this fragment instance. It is null until
     * then, and every drop resets it to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    private View rootview;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_4, container, false);

        bindView();

        return rootview;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Finds the views and wires every slot to this fragment's click and drag listeners and to its
     * own long-press drag starter. It then restores the slot images from the static editimage
     * fields.
     */
    private void bindView() {

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each slot's drawing to its outline, so the image cannot draw outside the view's
        // shape.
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

        // An empty tag marks an empty slot, and onClick relies on it to choose between the picker
        // and the dialog. The tags must therefore be set before the restore below.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // The static fields outlive the fragment, so a recreated fragment shows the same images.
        // An empty string means the slot has no image, and the fields must be non-null here.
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


    public void setIvBackground(int backgroundId) {

        ivBackground.setImageResource(backgroundId);

    }

    /**
     * Applies half the value on each side of the container, so 20 gives 10 px on every side. The
     * cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();

        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);

        fl_Container_Fragment.setLayoutParams(params);

    }

    public void setInnerMargin(int margin) {

        // All three slots get the same inner margin, and TouchImageView applies it.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);

    }

    public void setRotation(int rotation) {

        // The sign is dropped, so -15 and 15 give every slot the same rotation.
        int marg = Math.abs(rotation);

        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);

    }

    public void setCorners(int radious) {

        // Uses integer division by 4, so 40 gives a radius of 10 and any input from 0 to 3 gives
        // 0.
        int cornerRadius = radious / 4;

        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);

    }

    @Override
    public void onClick(View view) {

        // Each case writes ImgID first, because the dialog's edit button and the REQUEST_CHANGE
        // result read it later to know which slot is meant.
        switch (view.getId()) {

            // Example: a first tap on empty slot 1 sets btn1. Because btn1click is false,
            // selectedImage is null and the tag is empty, it opens the picker and sets btn1click.
            // A tap after a successful pick opens the dialog.
            case R.id.iv_Image1:


                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // After the first pick has been started, later taps open the change/edit dialog
                // instead of the picker, until a drop.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                }
                break;


            case R.id.iv_Image2:

                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();

                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 2 uses its own request code 512, so its result is routed to
                        // iv_Image2.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;

                }


                break;


            case R.id.iv_Image3:

                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();

                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;

                }

                break;


        }
    }

    /**
     * Builds a title-less dialog with change, edit and cancel actions for the slot named by ImgID.
     * Each action dismisses the dialog.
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

                // The picked image returns under REQUEST_CHANGE, where the btn flags choose the
                // slot.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the slot and its current uri in the static fields that the editor works
                // from, then opens NewEditActivity. Its result comes back under SELECT_URI.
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

                // This is cleared before the editor runs, so onActivityResult updates a slot only
                // if isChanged is true again when the editor returns.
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

        // Copying the window's current attributes first means only the width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Set the width and height for the layout parameters
        // This will set the width and height of popup window
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are tried in order and at most one of them runs. A non-OK result for
        // REQUEST_CHANGE or SELECT_URI matches none of them and changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // The pick branches check data for null; the REQUEST_CHANGE branch calls data.getData()
        // directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Stores the picked uri both in the field and in the static editimage, so it survives
            // a rebuild, then shows it and tags the view with the Uri.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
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
            // A cancelled pick clears the flag, so the next tap opens the picker again.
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
            // Only one slot takes the new image, and its flag is cleared afterwards.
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
        } else if (resultCode == Activity.RESULT_OK) {

            // SELECT_URI is the only request code handled in this switch.
            switch (requestCode) {

                case SELECT_URI:
                    // The editor's output uri is in selectedUri, and SelectedImg names the slot it
                    // belongs to. SelectedImg is reset to empty once it has been used.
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
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;

            }

        }

    }


    /**
     * Swaps the drawable and tag of the dragged slot with those of the slot it is dropped on;
     * dropping a slot onto itself keeps its image.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does any work; every other action falls to default.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap the images and their uri tags between the dragged view and the drop target

                ImageView view = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }

                // Oldview is the slot the drag started from, and v is the slot it was dropped on.
                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());

                view.setImageDrawable(transitionDrawable);

                // Tags are swapped through a String, so a Uri tag becomes a String after a swap;
                // the static editimage fields follow the swap.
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

            default:

                break;

        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // the later ACTION_DROP.
        return true;
    }

    /**
     * Launches the system picker for slot 1, and the result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Starts a drag from a long-pressed slot and carries that slot as the local state that onDrag
     * reads.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip data is an empty placeholder, since the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With flags set to 0 and no DRAG_FLAG_GLOBAL, the drag stays inside this app.
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick.
            return true;

        }

    }


    /**
     * Wraps the dragged view so onDrag can find the source slot through getLocalState.
     */
    class PassObject {

        View view;

        PassObject(View v) {

            view = v;

        }

    }


}
