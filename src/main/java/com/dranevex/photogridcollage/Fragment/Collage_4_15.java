/*
 * Shows a four-slot photo collage in which each slot can be filled from the gallery, reopened to
 * replace or edit its image, or swapped with another slot by long-press dragging. Each slot's
 * image is kept in three places at once: the view's tag, a local Uri field, and a static string on
 * ImageEditingActivity, which bindView reads back when the view is rebuilt. Taps go through
 * onClick, which either starts a picker with a slot-specific request code or opens the change/edit
 * dialog. Every result comes back through onActivityResult, which routes it to a slot by request
 * code, by the btn flags, or by static ImageEditingActivity state. The layout setters apply one
 * value to all four slots alike.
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

public class Collage_4_15 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Request code for the NewEditActivity edit flow, which returns its outcome through static
     * ImageEditingActivity fields rather than the Intent.
     */
    public static final int SELECT_URI = 20;

    public TouchImageView iv_Image1;
    /**
     * Request code for slot 1's gallery picker; the four picker codes must stay distinct from each
     * other and from REQUEST_CHANGE and SELECT_URI, since onActivityResult tells results apart by
     * code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    TouchImageView iv_Image2;
    private int RESULT_LOAD_IMAGE2 = 512;

    TouchImageView iv_Image3;
    private int RESULT_LOAD_IMAGE3 = 111;

    TouchImageView iv_Image4;
    private int RESULT_LOAD_IMAGE4 = 112;

    /**
     * Set on a slot's first tap so that later taps open the dialog; cleared when that slot's
     * picker is canceled and for all slots after a drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;

    /**
     * Non-null once a slot was filled from its picker or the change dialog during this fragment
     * instance. A tap with the slot's click flag clear and its Uri set does nothing.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Request code for the dialog's "change image" picker; the code does not say which slot, so
     * the btn flags or ImgID pick the target.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Name the slot the change dialog was opened for. Cases 1 to 3 in onClick leave btn4
     * untouched, so a leftover true btn4 is outranked by the else-if order in onActivityResult,
     * which checks btn1 first.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_15, container, false);
        // Must follow the inflate, since every lookup in bindView goes through rootview.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the four slots the same way: a long press starts a drag, a tap goes to onClick, and a
     * drop goes to onDrag. It then restores any images held in the static ImageEditingActivity
     * strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips the slot's drawing to its view outline.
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


        // An empty tag marks an empty slot. onClick and onDrag call getTag().toString(), so every
        // slot needs a non-null tag before the first tap or drop.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        iv_Image4.setTag("");


        // The four static strings must be non-null here, since equalsIgnoreCase is called on them.
        // An empty string means the slot stays empty, so a recreated view shows the images picked
        // before.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            // The tag holds a String here but a Uri after a pick; callers compare through
            // toString, so both forms work.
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

    /**
     * Casts to FrameLayout.LayoutParams, so the container's parent must be a FrameLayout. Each
     * side gets half the margin by integer division, e.g. 10 gives 5 on every side and 7 gives 3.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);

    }

    public void setInnerMargin(int margin) {

        // Passes the same value unchanged to all four TouchImageView slots.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -30 and 30 both rotate every slot 30 degrees the same way.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {

        // Integer quarter of the input, e.g. 10 becomes a radius of 2 and 3 becomes 0.
        int cornerRadius = radious / 4;

        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped slot's id. Each case records the slot in the static ImgID,
        // which the edit dialog and the REQUEST_CHANGE recovery both read.
        int id = view.getId();
        switch (id) {

            // Each slot marks itself as the change target before branching.
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // After the first tap, every later tap on this slot goes straight to the
                // change/edit dialog.
                if (btn1click) {
                    opendialog();
                } else {
                    // A slot not yet filled from a picker opens the gallery when its tag is empty.
                    // If the tag was restored in bindView or set by a swap, it opens the dialog
                    // instead.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set before the picker returns; a canceled pick clears it in
                        // onActivityResult, so the next tap opens the gallery again.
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
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Slot 2's own request code makes the picked image land in iv_Image2
                            // rather than slot 1.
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
                            Intent i = new Intent(
                                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                // Only this case clears all three other btn flags.
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Builds a three-choice dialog to change, edit or cancel. It acts on the slot named by the btn
     * flags or ImgID, which onClick set just before.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        // FEATURE_NO_TITLE has to be requested before setContentView, or requestWindowFeature
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Qualified with Collage_4_15.this so the fragment, not the anonymous listener's
                // outer activity, receives the result under REQUEST_CHANGE.
                Collage_4_15.this.startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID picks the slot. selectedUri hands that slot's current tag to
                // NewEditActivity, and SelectedImg tells the SELECT_URI branch which slot to
                // update on return.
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

                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }

                // The SELECT_URI branch applies an edit only when isChanged is true again on
                // return, so it is cleared here.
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
        // The window attributes are read and changed after show(), and the new width and height
        // are applied through setAttributes.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height stays at content size while the width spans the screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


    }


    /**
     * Checks run in order: successful picks per slot, then canceled picks, then REQUEST_CHANGE,
     * then any other OK result, where only SELECT_URI is handled. Results with other codes or
     * outcomes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            // The picked content Uri is stored three times: in the local field, in the static
            // string that bindView restores from, and in the tag that later taps and drags read.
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
            // The lowest slot with its flag set takes the new image, and that flag is then
            // cleared, so a second change result without a new tap goes nowhere.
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
            // Other OK results with unknown request codes fall through this switch unchanged.
            switch (requestCode) {

                case SELECT_URI:


                    // The editor reports through static fields: isChanged says an edit happened,
                    // selectedUri holds the new image, and SelectedImg names the slot.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();

                            // Clearing SelectedImg keeps a later result from reapplying the edit
                            // to this slot.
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

                        // Reset so that a later SELECT_URI result does nothing unless the editor
                        // sets it again.
                        ImageEditingActivity.isChanged = false;

                    }

                    break;


            }
        }
    }


    /**
     * Returns true for every event. Returning true for ACTION_DRAG_STARTED is what keeps a slot
     * receiving the later events of that drag, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Swaps the two drawables through a temporary, so the dragged slot gets the
                // target's image and the target gets the dragged one.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are swapped the same way so that each image and its Uri stay together. A
                // drop on the view it started from swaps it with itself and changes nothing.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static strings are refreshed from the new tags, so a rebuilt view restores
                // the slots in their swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // Clearing the Uris makes the next tap use the tag, which now holds the swapped
                // image.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag on long press, with a shadow drawn from the pressed view. The ClipData is
     * empty because the drop reads the dragged view from the local state, not from the clip.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flag 0 keeps the drag within this app's window, where the local state object is
            // available to onDrag.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so no click fires for the same gesture.
            return true;
        }
    }

    /**
     * Carries the dragged slot's view to the drop target as drag local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Slot 1's gallery picker. Its code RESULT_LOAD_IMAGE routes the picked image to iv_Image1 in
     * onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
