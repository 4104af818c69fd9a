/*
 * A fragment that shows a three-slot photo collage. Each slot is a TouchImageView that can be
 * filled from the gallery, replaced or sent to an editor through a dialog, or swapped with another
 * slot by long-press drag and drop. A slot's image is kept in three places: the view's tag, this
 * fragment's selectedImage fields, and the static editimage strings on ImageEditingActivity.
 * bindView reads those static strings to refill the slots when the view is created. onClick uses
 * the shared ImgID and per-slot flags to choose between the gallery and the dialog, and
 * onActivityResult sends each result to a slot by request code. The public styling setters apply
 * one value to all three slots or to the container.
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

public class Collage_3_11 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * The URI picked from the gallery for each slot in this instance. It is null until a pick
     * succeeds, and a drop sets it back to null, so that onClick then goes by the view tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    /**
     * The request codes tell the results apart: 1, 512 and 111 fill slots 1, 2 and 3 for the first
     * time, REQUEST_CHANGE replaces whichever slot was tapped, and SELECT_URI returns from the
     * editor.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private View rootview;
    /**
     * This flag is true once a slot's tap has been handled, so later taps open the dialog. It is
     * cleared when that slot's first gallery pick is cancelled and when any drop happens.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * This flag marks the slot tapped last; only one is true at a time. A REQUEST_CHANGE result
     * fills the slot whose flag is set and then clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    public static final int SELECT_URI = 20;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_3_11, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each slot gets the same wiring: a long press starts a drag, a tap goes to onClick, the slot
     * accepts drops through onDrag, and its drawing is clipped to its outline. The slots are then
     * refilled from the static editimage strings.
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
        // An empty-string tag marks an empty slot. onClick and onDrag call getTag().toString(), so
        // a slot's tag must never be null.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        // A non-empty editimage means slot 1 was filled before this view was built. The tag is set
        // as well as the image, so a tap on the slot opens the dialog and not the gallery.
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
     * This takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the value goes on every edge, using integer division: a margin of 20 gives 10 on each
     * side, and 5 gives 2. The cast requires the container's parent to use
     * FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr;
        pr = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr);
    }

    /**
     * The same inner margin is passed to all three slots.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
    }

    /**
     * Only the size of the angle is used, so -30 and 30 both rotate every slot by 30.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
    }

    /**
     * The corner radius is a quarter of the input, using integer division, so 30 becomes 7.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);

    }

    /**
     * Each branch stores the slot number in the static ImgID, which the dialog and the change
     * result read later. It also sets that slot's btn flag and clears the other two. Slot 1 opens
     * the gallery through openGallery, while slots 2 and 3 build the same pick intent inline with
     * their own request codes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // The first tap on an empty slot opens the gallery, and later taps open the
                // change/edit dialog. btn1click is reset when the gallery is cancelled, so the
                // next tap opens the gallery again; a drop resets it too.
                if (btn1click) {
                    opendialog();
                } else {
                    // A slot that has a tag but no selectedImage was filled by bindView or by a
                    // drop, so it goes straight to the dialog.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                            openGallery();
                        else
                            opendialog();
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
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * The dialog does not keep track of a slot. Its actions read ImgID and the btn flags when they
     * are tapped, so the slot that was tapped last is the one that gets changed or edited.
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
                // REQUEST_CHANGE is shared by all three slots, so onActivityResult picks the slot
                // from the btn flags, or from ImgID if those are cleared.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's tag goes to NewEditActivity through the static selectedUri. A tag set
                // after a gallery pick is a Uri object, and toString gives its string form.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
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
                    Intent i = new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // This clears any leftover true from an earlier edit. The SELECT_URI result
                // reloads a slot only if isChanged is true again by the time the result arrives.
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
        // The sizing is applied after show(). It copies the window's current attributes so that
        // only the width and height change.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The branches are checked in order: a successful first fill for each slot, then a cancelled
     * first fill, then a change, then any other success. A fill writes the URI to selectedImage,
     * to the static editimage string (so bindView can restore it), to the view through loadImage,
     * and to the tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A first-fill result is used only when it is OK and carries an intent. Any other result
        // with this request code falls through to the later branches.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object, not a String. Every reader calls toString(), so both
            // forms compare the same way.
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
            // For example, if slot 2 was tapped and "change" was chosen, btn2 is true, so the
            // picked image replaces slot 2. btn2 is then cleared, and a later change result with
            // all flags off goes by ImgID again.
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
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg names the slot the editor was opened for, and the edited URI
                    // comes back in the static selectedUri. SelectedImg and isChanged are both
                    // cleared afterwards, so the same edit is not applied again.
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
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Returning true consumes the long press, so the slot's click listener does not also run and
     * open the gallery or the dialog.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is an empty placeholder. The source view travels in the local state
            // instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            PassObject passObj = new PassObject(v);
            // Flags 0 start a drag that stays inside this app, which lets the drop handler read
            // passObj back through getLocalState.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * This wraps the view the drag started from, so the slot that receives the drop can tell which
     * slot to swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * The handler returns true for every event, including ACTION_DRAG_STARTED. A view must accept
     * that event to be sent the drop later, and every slot registers this listener, so each slot
     * is a drop target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The drop swaps the drawables and the tags of the source and target. A drop onto
                // the same slot swaps it with itself and keeps its image.
                ImageView view = (ImageView) v;

                PassObject passObj = (PassObject) event.getLocalState();
                // A drop that has no local state was not started by dragTouchListener, so it is
                // ignored.
                if (passObj == null) {
                    break;
                }

                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // For example, if slot 1 has tag A and slot 3 has tag C, dragging slot 1 onto slot
                // 3 leaves slot 3 with A and slot 1 with C. All three static strings are then
                // copied from the tags, so bindView rebuilds the slots in the swapped order.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = false;
                // With every selectedImage cleared, a tap on a filled slot opens the dialog and a
                // tap on an empty slot opens the gallery.
                selectedImage = selectedImage2 = selectedImage3 = null;

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * This uses the slot 1 request code, so the result fills iv_Image1.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

}
