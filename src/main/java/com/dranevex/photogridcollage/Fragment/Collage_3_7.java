/*
 * Lays out three image slots for a photo collage and lets the user fill, replace, edit and swap
 * them. Each slot's view tag holds its image URI, and ImageEditingActivity's static editimage,
 * editimage2 and editimage3 mirror those tags so a rebuilt fragment can reload them; ImgID,
 * SelectedImg, selectedUri and isChanged tell the dialog, picker and editor results which slot is
 * meant. A tap starts the gallery picker under a per-slot request code or opens a
 * change/edit/cancel dialog, and onActivityResult routes each answer back to one slot by request
 * code and, for the shared change code, by the btn flags or ImgID. A long-press starts a drag that
 * carries the source view, and a drop swaps drawables and tags between two slots.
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
import android.view.View.OnClickListener;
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

public class Collage_3_7 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for slot 1's first pick; 1, 512 and 111 differ so onActivityResult can tell the
     * three slots apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for NewEditActivity; a compile-time constant because it is used as a switch
     * case label.
     */
    public static final int SELECT_URI = 20;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * URIs picked in this fragment instance, null until a pick and set back to null by a drop;
     * onClick takes its first-tap path only while the slot's value is null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Set after a slot's first tap, so later taps open the dialog. A drop clears them all.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    /**
     * Request code for the dialog's change action, shared by all slots, so the result is matched
     * to a slot through btn1, btn2, btn3 or ImgID.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last; onClick sets exactly one, and the change result clears the one
     * it uses.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and attached by the fragment
        // framework.
        this.rootview = inflater.inflate(R.layout.fragment_collage_3_7, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after inflation, since every lookup goes through rootview; wires each slot for
     * click, long-press drag and drop, then restores images from the static strings.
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

        // An empty-string tag marks an empty slot; onClick compares tags with "" and onDrag calls
        // toString on them, so a tag is set here before any event can read it.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");

        // The static strings outlive this fragment, so a non-empty one means the slot had an image
        // before a rebuild; it is reloaded and its tag restored. The string must be non-null, as
        // equalsIgnoreCase is called on it.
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

    /**
     * Takes a drawable resource id.
     */
    public void setIvBackground(int drawable) {
        ivBackground.setImageResource(drawable);

    }


    /**
     * Splits the margin evenly: an outerMargin of 20 puts 10 on each side. The cast requires the
     * container's parent to supply FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Every slot gets the same inner margin.
     */
    public void setInnerMargin(int innerMargin) {
        this.iv_Image1.setInnerMargin(innerMargin);
        this.iv_Image2.setInnerMargin(innerMargin);
        this.iv_Image3.setInnerMargin(innerMargin);
    }

    /**
     * The sign is dropped before use, so -15 and 15 both give 15 to each slot.
     */
    public void setRotation(int marg) {
        marg = Math.abs(marg);
        this.iv_Image1.setRotation(marg);
        this.iv_Image2.setRotation(marg);
        this.iv_Image3.setRotation(marg);
    }

    /**
     * Uses a quarter of the input with integer division: 40 gives 10, 7 gives 1.
     */
    public void setCorners(int angel) {
        angel = angel / 4;
        this.iv_Image1.setCORNER_RADIUS(angel);
        this.iv_Image2.setCORNER_RADIUS(angel);
        this.iv_Image3.setCORNER_RADIUS(angel);
    }


    /**
     * ImgID is set first so the dialog and later results know the slot. First tap on an empty slot
     * opens the picker and sets the click flag; the next tap opens the dialog. A slot whose tag is
     * non-empty but has no picked URI goes to the dialog at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    // A non-empty tag means the slot holds a restored or swapped image, so the
                    // dialog is shown instead of the picker.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set even when only the picker was started; a cancelled pick resets it in
                    // onActivityResult so the next tap retries the picker.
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
                        // Same picker as openGallery, but under slot 2's request code.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * The dialog takes its slot from the static ImgID set by onClick, not from a parameter.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // All slots share REQUEST_CHANGE; onActivityResult recovers the slot from the btn
                // flags, or ImgID when those are all false.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's tag string is handed to NewEditActivity through the static
                // selectedUri, and SelectedImg names the slot so the SELECT_URI result can be
                // applied to it.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, SELECT_URI);
                }
                // startActivityForResult returns before the editor runs, so this reset happens
                // first and only the editor setting isChanged to true makes its result apply.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Width is stretched to match the parent while height wraps the dialog's content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Checked in order: picks with data per slot, then cancelled picks, then the shared change
     * code, then editor results. Example: a pick under 512 with RESULT_OK stores the URI in
     * selectedImage2 and editimage2, loads it into slot 2 and tags the view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The data check keeps getData off a null intent; a RESULT_OK with null data matches no
        // branch and changes nothing.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is a Uri, while other paths store a String; readers call toString, so
            // both forms work.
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
            // At most one branch runs, and its flag is cleared so a later change result cannot
            // reuse it.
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
            // SELECT_URI is the only request code acted on in this branch.
            switch (requestCode) {
                case SELECT_URI:
                    // Applied only when the editor set isChanged; selectedUri then holds the
                    // edited image and SelectedImg the slot, and SelectedImg is emptied once a
                    // slot has taken the image.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Stored as a String, unlike the Uri tags set by picks.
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
                        // Cleared so a later SELECT_URI result is not applied unless the editor
                        // sets it again.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }

    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which is what keeps each slot
     * receiving later events of the drag, among them the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        String imgUri;
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state carries the view the drag started from. A drag from another app
                // has none, and its drop is ignored. Dropping a view on itself swaps it with
                // itself and keeps its image.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Oldview is the source slot; its drawable is held in a local so the two images
                // trade places.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read before being overwritten. Example: dropping slot 1
                // tagged "A" on empty slot 3 leaves slot 3 tagged "A" and slot 1 tagged "".
                imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All three static strings are resynced from the tags so a rebuilt fragment
                // restores the swapped arrangement.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                // Cleared so onClick decides by tag for every slot after the swap.
                selectedImage = selectedImage2 = selectedImage3 = null;
                break;
        }
        return true;
    }

    /**
     * Always uses slot 1's request code; slots 2 and 3 build their own picker intents in onClick.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * The clip data is an empty placeholder; the real payload is the local state, a PassObject
     * holding the view being dragged.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long-press, so releasing the finger does not also fire
            // onClick.
            return true;

        }
    }

    /**
     * Local state is only delivered to views in the same activity, which is why onDrag can treat a
     * null one as a foreign drag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
