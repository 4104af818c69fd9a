/*
 * Lets the user fill, edit, swap and style two photo cells. A tap on a cell either starts a
 * gallery pick or opens a three-choice dialog. Each pick or edit comes back through
 * onActivityResult, which loads the image into the cell, stores its URI as the cell's tag and
 * copies it into the static editimage or editimage2 strings on ImageEditingActivity. Those
 * statics, along with ImgID, SelectedImg, selectedUri and isChanged, are state shared with the
 * editing screens, and bindView reads them to restore both cells when the fragment is rebuilt. A
 * long press drags one cell onto the other to swap images, tags and stored strings, while the
 * margin, rotation and corner setters restyle both cells together.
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

public class Collage_2_2 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request codes: 1 and 512 are first-time gallery picks for cells one and two, 200 is a
     * replacement pick from the dialog and 20 is a return from the editor. onActivityResult tells
     * them apart only by these values, so they must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * URIs from first-time picks. Null means the cell has not been filled by such a pick since the
     * last drop, and onClick only acts on a cell whose click flag is unset while its URI is still
     * null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set once a cell's first tap has been handled, so later taps open the dialog. Reset when that
     * first gallery pick is cancelled, and after any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private int REQUEST_CHANGE=200;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_2_2, container, false);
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

        // Empty tags are set first so that getTag().toString() in onClick and onDrag never sees
        // null. A non-empty static string then refills its cell, which is how a recreated fragment
        // gets its images back.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast needs the container's parent to be a FrameLayout, or it throws
        // ClassCastException. The margin is halved on every side by integer division, so 20 gives
        // 10 per edge and 5 gives 2.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // Negative angles are folded to positive, so -30 and 30 both turn each cell 30 degrees the
        // same way.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
    }

    public void setCorners(int radious) {
        // The value is quartered by integer division: 40 gives a radius of 10, and anything below
        // 4 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
    }
    /**
     * Records which cell was tapped last. The REQUEST_CHANGE result uses these flags to choose the
     * cell that gets the new image, then clears the one it used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID tells the dialog's edit action which cell is in play. It also lets a
                // rebuilt fragment recover that choice.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                // The first tap on an empty cell opens the gallery. Later taps until a drop, or a
                // cell that already has a tagged image, open the dialog.
                if (btn1click) {
                    opendialog();
                } else {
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
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // Same gallery pick as openGallery, but with cell two's request code
                            // so the result lands in iv_Image2.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        // Picks with REQUEST_CHANGE. The cell that gets the result is decided on return from btn1
        // and btn2, not here.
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
                //image1

                if (ImageEditingActivity.ImgID == 1) {
                    // The editor reads the cell name and its current tag from these statics. On
                    // return, the SELECT_URI branch reads them back along with isChanged.
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                //image 2
                else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // This is cleared after the launch call but before any result arrives, since
                // startActivityForResult returns at once, so a true value on return means
                // isChanged was set during the edit. If ImgID is neither 1 nor 2, nothing is
                // launched and the dialog just closes.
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
        // The window attributes are adjusted after show() so the dialog spans the full width and
        // wraps its height.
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
        // Branch order matters: each specific request code is tested before the final RESULT_OK
        // catch-all, which only handles SELECT_URI.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // For example, a pick for cell one keeps the URI in selectedImage, as a string in
            // editimage for restores, and as the tag that the dialog's edit action passes on.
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
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears the flag, so the next tap on the still-empty cell
            // opens the gallery again.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
            }
            // A cancelled REQUEST_CHANGE matches no branch, so the btn flags stay set until the
            // next tap overwrites them.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1=false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:
                    // Acts only when isChanged was set during the edit. SelectedImg names the
                    // cell, and clearing it after use keeps a stale name from applying to a later
                    // result.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }

                    break;

                default:
                    break;

            }

        }

    }

    /**
     * Returning true for every action, ACTION_DRAG_STARTED included, keeps both cells receiving
     * the drag and its drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        ImageView view;

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                view = (ImageView) v;


                PassObject passObj = (PassObject) event.getLocalState();
                // Drags that did not start from dragTouchListener carry no PassObject and are
                // ignored.
                if (passObj == null) {
                    break;
                }
                // The source cell and the target swap drawables. Dropping a cell onto itself swaps
                // it with itself and changes nothing.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());

                view.setImageDrawable(transitionDrawable);

                // Tags are swapped too, so each URI stays with its picture. A moved tag becomes a
                // String, which still works because every reader calls toString().
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);

                // The stored image strings follow the swap, so a restore shows the same order.
                if (Oldview != view) {
                    String storedImage = ImageEditingActivity.editimage;
                    ImageEditingActivity.editimage = ImageEditingActivity.editimage2;
                    ImageEditingActivity.editimage2 = storedImage;
                }
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = false;
                selectedImage = selectedImage2 = null;

                break;

        }

        return true;
    }


    /**
     * Local state for a drag: it carries the long-pressed cell so the drop target knows which view
     * to swap with.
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

            // The ClipData is empty; onDrag reads the PassObject local state instead. Returning
            // true consumes the long press so the cell's click does not also fire.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Uses RESULT_LOAD_IMAGE so that the result fills cell one.
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
