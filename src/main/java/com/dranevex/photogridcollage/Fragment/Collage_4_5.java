/*
 * Shows a four-slot photo collage in which each slot is a TouchImageView whose tag holds the Uri
 * string of its image, with "" marking an empty slot. Static fields on ImageEditingActivity
 * (editimage to editimage4, ImgID, SelectedImg, selectedUri, isChanged) are the state shared with
 * the rest of the app: bindView reloads slots from them, and every pick, edit or swap writes back
 * into them. A tap either starts a gallery pick or opens a dialog to change or edit the image, and
 * each result returns through onActivityResult under its own request code. A long press starts a
 * drag that carries the source view as local state, and a drop swaps the two slots' images and
 * tags. The public setters apply background, margins, rotation and corner radius to all four
 * slots.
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

public class Collage_4_5 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Holds the four slots and is resized by setOuterMargin. Its layout params must be FrameLayout
     * params for that cast to work.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Request codes 1, 512, 111, 112, 200 and 20 are all different, so onActivityResult can tell
     * the gallery picks of slots 1 to 4, the dialog's change action and the editor apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    private View rootview;
    /**
     * A flag goes true after the first tap on its slot, so later taps open the dialog. It goes
     * back to false only on a cancelled pick or on a drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which slot the dialog's change action targets. onClick sets them, and the
     * REQUEST_CHANGE result reads them and clears the one it uses.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    /**
     * Non-null only after a gallery pick made by this fragment instance. A drop sets all four back
     * to null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    private int RESULT_LOAD_IMAGE3 = 111;


    public static final int SELECT_URI = 20;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_5, container, false);
        // Must run before the view is returned, because the setters and listeners use the fields
        // it fills.
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindView() {

        // Every findViewById result here must exist in the layout, since each one is used right
        // away without a check.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);

        // Each slot gets its own long-press listener to start a drag, plus this fragment as click
        // and drag listener, so every slot can be both a drag source and a drop target.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the image stays inside the slot's shape.
        iv_Image1.setClipToOutline(true);

        iv_Image2 =  rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);
        iv_Image3 =  rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);
        iv_Image4 =  rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);

        // Starts every tag as "" because onClick and onDrag call getTag().toString(), which would
        // fail on a null tag, and "" is what marks a slot as empty.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");


        // Restores slot images kept across fragment rebuilds. equalsIgnoreCase is called on the
        // static fields, so each of editimage to editimage4 must be a non-null string when this
        // runs.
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
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }

    }

    public void setIvBackground(int backgroundId) {
        // Takes a drawable resource id and shows it in the image behind the slot container.
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Splits the value evenly over all four sides with integer division. For example, 20 gives
        // 10 on each side and 15 gives 7.
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    public void setInnerMargin(int margin) {
        // Passes the same value to all four slots. How it is applied is left to TouchImageView.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // Math.abs makes -30 and 30 give the same 30 degree clockwise turn. Each slot then rotates
        // around its own pivot, which is the view's center by default.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Integer division by four: 40 gives a radius of 10, and any value from 0 to 3 gives 0.
        int cornerRadius = radious / 4;

        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_Image1:
                // Records the tapped slot before any dialog opens, because the dialog's edit
                // action reads ImgID and the REQUEST_CHANGE result falls back to it.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                // Once the click flag is set, later taps go to the dialog. On the first tap, an
                // empty tag opens the gallery and a filled tag opens the dialog. The flag is
                // cleared again only when the gallery pick is cancelled or on a drop.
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
            // Slots 2 to 4 build the gallery intent inline, each with its own request code, while
            // slot 1 goes through openGallery.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {

                    opendialog();

                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                       opendialog();
                    }
                    btn3click = true;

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

                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                       opendialog();
                    }
                    btn4click = true;

                }
                break;
        }

    }

    private void opendialog() {
        // A new dialog is built on every call. Its listeners reach the slots only through ImgID
        // and the btn flags, not through any argument.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);


        // The chosen image comes back under REQUEST_CHANGE. The slot is picked by the btn1..btn4
        // flags, or by ImgID if none is set.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Hands the chosen slot's tag string to the editor through the static selectedUri and
        // names the slot in SelectedImg. The SELECT_URI result then uses SelectedImg to pick which
        // view to reload.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    // Clearing selectedUri first has no effect of its own, because the next line
                    // replaces it.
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
                // Resets isChanged before the editor gets to run, since startActivityForResult
                // only queues the launch. The SELECT_URI result reloads a slot only if isChanged
                // is true again by then. If ImgID is not 1 to 4, no editor starts and the dialog
                // just closes.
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

        // The window attributes are changed after show, so the dialog appears with its window set
        // up, then is stretched to full screen width and sized to its content height.
        dialog.show();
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


        // The pick branches check data for null. The REQUEST_CHANGE branch calls data.getData()
        // directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK &&
                data != null) {
            // A pick mirrors the Uri string into the static editimage field so bindView can
            // restore it later. The tag is set to the Uri object itself, which later code reads
            // with toString.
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

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click =false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click =false;
        }

        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // The flags are checked in order from 1 to 4, and only the first true one is used and
            // cleared. For example, a tap on slot 3 sets btn3 and clears btn1 and btn2, so the
            // image goes to slot 3.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                // Setting editimage to "" first has no lasting effect, because the next line
                // assigns it.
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
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        // Routes by the slot name the dialog's edit action stored. Clearing
                        // SelectedImg afterwards means a second SELECT_URI result with isChanged
                        // still true would match no slot.
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        }
                        // Reset so an editor result with no change does not reload the slot again.
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP does anything. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each slot registered to receive the rest of the drag and its
        // drop.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // Swap the images and tags of the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The source view comes through the drag's local state, not through the ClipData.
                // A drag from another app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The source's drawable is saved before it is overwritten. An empty slot's null
                // drawable is swapped like any other, so emptiness moves along with its "" tag.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // After a swap, the source slot's tag becomes a String even if it held a Uri.
                // Later code only uses getTag().toString(), so both forms work. Dropping a slot
                // onto itself swaps it with itself and keeps its image.
                String imgUri = v.getTag().toString();
                // For example, dragging slot 1 onto slot 3 gives slot 3 slot 1's tag and gives
                // slot 1 slot 3's old tag.
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static fields are rewritten from the current tags, so a later rebuild
                // through bindView restores the swapped layout rather than the old one.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            default:
                break;
        }


        return true;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty plain text because the source view travels as local state.
            // Local state is only visible to drag listeners in this app's process.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags are 0, so this is an ordinary drag inside this app.
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so releasing the finger does not also fire
            // the slot's click listener.
            return true;
        }
    }

    private void openGallery() {

        // Used only by slot 1. Its result comes back under RESULT_LOAD_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);

    }


    /**
     * Carries the drag source view from onLongClick to the drop target's onDrag, where it is cast
     * back to ImageView.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }

    }
}
