/*
 * A three-slot photo collage screen: each slot is a TouchImageView that can be filled from the
 * system image picker, edited in NewEditActivity or swapped with another slot by long-press drag
 * and drop. Taps choose between opening the picker directly and opening a change/edit/cancel
 * dialog. Every result comes back through onActivityResult, which is keyed by request code. Each
 * slot's current URI is kept in two places, the view tag and the static editimage, editimage2 and
 * editimage3 fields of ImageEditingActivity, and bindView reloads from those fields when the view
 * is rebuilt. The styling setters use views found in bindView, so they only work after
 * onCreateView has run.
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

public class Collage_3_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * URI from the most recent picker result for each slot. Each is null until a pick and is reset
     * to null after any drop; onClick opens the picker or dialog only while the slot's value is
     * null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Request code for NewEditActivity; onActivityResult handles it in the final switch.
     */
    public static final int SELECT_URI = 20;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3;
    private View rootview;
    /**
     * Request code for slot 1's first pick. It must differ from the other request codes, because
     * onActivityResult tells results apart only by this number.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for slot 2's first pick.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    /**
     * Per slot: once true, the next tap opens the dialog instead of the picker. It is set by the
     * first tap and cleared by a cancelled first pick or by a drop.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    /**
     * Request code for a replacement picture chosen through the dialog's change option.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last. onClick sets exactly one of these, and the REQUEST_CHANGE result
     * uses them to find which slot gets the new picture.
     */
    boolean btn1 = false, btn2 = false, btn3 = false;
    /**
     * Request code for slot 3's first pick.
     */
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_3, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Looks up the views, gives each slot the same click, long-click and drag handlers, and
     * restores any pictures already saved in ImageEditingActivity.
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
        // An empty-string tag marks an empty slot; onClick compares tag.toString() with "" to
        // choose between the picker and the dialog. Every later tag.toString() call relies on tags
        // never being null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        // A non-empty saved URI, for example after the fragment is recreated, is put back into the
        // slot and its tag, so the slot counts as filled.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }

        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
    }

    /**
     * Takes a drawable resource id and shows it behind the collage.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the value goes on each side, so 20 gives 10 on all four edges. The cast needs the
     * container's parent to be a FrameLayout; otherwise it throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to all three slots.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    /**
     * The sign is dropped, so -15 and 15 both rotate every slot by 15 degrees, each about its own
     * pivot.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    /**
     * Uses integer division by four, so 30 gives 7 and any value from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // ImgID records the tapped slot for the dialog's edit option, and the btn flags record it
        // for the REQUEST_CHANGE result.
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1=true;
                btn2=false;
                btn3=false;
                // The first tap on an empty slot opens the picker; later taps open the change/edit
                // dialog. btn1click is reset when the picker is cancelled or on a drop.
                if (btn1click)
                {
                    opendialog();
                }
                else
                    {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                            openGallery();
                        else
                            opendialog();
                        btn1click = true;
                    }
                }
                break;

            // Same flow as slot 1, except the picker intent is built inline with slot 2's request
            // code.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2=true;
                btn1=false;
                btn3=false;
                if (btn2click)
                {
                    opendialog();
                }
                else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else
                            opendialog();
                        btn2click = true;
                    }
                }
                break;


            // Same flow again for slot 3, with RESULT_LOAD_IMAGE3.
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2=false;
                btn1=false;
                btn3=true;
                if (btn3click)
                {
                    opendialog();
                }
                else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else
                            opendialog();
                        btn3click = true;
                    }
                }
                break;


        }
    }

    /**
     * Builds the change/edit/cancel dialog for the slot named by ImgID. Its listeners keep the
     * final dialog reference so each option can dismiss it.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // Does not choose a slot here; the REQUEST_CHANGE result routes the picture using the btn
        // flags set by the tap.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's tag string becomes selectedUri, and SelectedImg names the slot
                // ("img1" to "img3"), so the SELECT_URI result knows where to load the edited
                // picture.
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
                // Cleared before the editor returns; the SELECT_URI result reloads a slot only if
                // isChanged is true at that point.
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
        // The size is set on the window after show(), making the dialog full screen width and only
        // as tall as its content.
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

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // The URI is stored as a string in the static field so bindView can restore it. The
            // tag holds the Uri object, whose toString gives the same text.
            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;

            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click=false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click=false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click=false;
        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
                // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
                if (!btn1 && !btn2 && !btn3) {
                    // For example, ImgID 2 sets btn2 alone, so the picture goes to slot 2.
                    btn1 = ImageEditingActivity.ImgID == 1;
                    btn2 = ImageEditingActivity.ImgID == 2;
                    btn3 = ImageEditingActivity.ImgID == 3;
                }
                // The new picture goes to the first slot whose btn flag is true, checked in order
                // 1, 2, 3.
                if (btn1) {
                    selectedImage = data.getData();
                    ImageEditingActivity.ImgID = 1;
                    ImageEditingActivity.editimage = "";
                    ImageEditingActivity.editimage = selectedImage.toString();
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                    iv_Image1.setTag(selectedImage);
                    // Clearing the flag means a later REQUEST_CHANGE result with no new tap finds
                    // all flags false and falls back to ImgID.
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

            switch (requestCode) {

                // SelectedImg picks the target slot. It and isChanged are cleared afterwards, so a
                // repeated result cannot reload the slot again.
                case SELECT_URI: {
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
                            ImageEditingActivity.editimage3= ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        ImageEditingActivity.isChanged = false;
                    }
                    break;


                }
            }
        }
    }

    /**
     * On a long press, starts a drag carrying the pressed view. Returning true consumes the long
     * click, so no click is delivered after it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty on purpose. The source view travels as local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // No drag flags are passed.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                // Local state is null when the drag did not start from this activity's views; such
                // drops are ignored.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Dropping swaps both the drawables and the tags of the source and target, so each
                // image keeps its URI. Dropping a view onto itself swaps with itself and keeps its
                // image.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The static fields are rewritten from the swapped tags so a rebuild shows the new
                // order. For example, dropping slot 1 (URI A) on an empty slot 3 leaves editimage
                // as "" and editimage3 as A.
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
     * Carries the drag's source view as local state, so onDrag knows which slot to swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system image picker for slot 1; its result arrives as RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
