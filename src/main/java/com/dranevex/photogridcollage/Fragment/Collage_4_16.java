/*
 * Shows four TouchImageView photo slots over a background image, filling them from the image
 * strings kept in static fields of ImageEditingActivity. A tap goes through onClick, which either
 * starts a gallery pick under that slot's own request code or opens a dialog to change or edit the
 * slot. onActivityResult sends each result back to a slot by request code, by the btn flags or by
 * ImgID, and updates the view, its tag and the matching static string. A long press starts a drag
 * carrying a PassObject, and onDrag swaps the images and tags of two slots. Each slot's tag always
 * holds its image string, empty when it has none, and the static strings let the slots be refilled
 * when the view is rebuilt.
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
 * Each slot view uses this fragment as both its click and its drag listener, so the handlers tell
 * the slots apart by view id or by the view passed in.
 */
public class Collage_4_16 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    LinearLayout fl_Container_Fragment;
    /**
     * Request code for the edit screen, shared by all four slots; SelectedImg records which slot
     * the result belongs to.
     */
    public  static final int SELECT_URI = 20;
    ImageView ivBackground;
    public  TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    /**
     * Set only by a successful gallery or change pick for the matching slot and cleared by a drop;
     * a non-null value means the pick happened in this fragment instance.
     */
    public  Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;
    private View rootview;
    /**
     * Gallery request codes, one per slot; their values only need to differ from each other,
     * REQUEST_CHANGE and SELECT_URI so onActivityResult can route each result.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Per-slot click flags: false means the next tap chooses between gallery and dialog from the
     * slot's state, true means it goes straight to the dialog.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;

    private int REQUEST_CHANGE = 200;
    /**
     * Per-slot flags marking the slot whose change pick is pending; a REQUEST_CHANGE result reads
     * them and clears the one it used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the returned view is added to the container by the
        // framework; bindView must run after this because it reads rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_4_16, container, false);
        bindView();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        // Finds the views and hooks each of the four slots to the long-press drag starter, the
        // click handler and the drop handler.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(Collage_4_16.this);
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        // Clips each image to its view outline so the corner radius set later shows on the drawn
        // picture.
        iv_Image1.setClipToOutline(true);
        iv_Image2.setClipToOutline(true);
        iv_Image3.setClipToOutline(true);
        iv_Image4.setClipToOutline(true);

        // Tags start empty so getTag().toString() in onClick and onDrag always has a string, even
        // for a slot that was never filled.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        // A non-empty static string means this slot was filled earlier, for example before the
        // view was rebuilt, so the image and its tag are restored from it.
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
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }

    }

    /**
     * Replaces the background image behind the slots with the given drawable resource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    //This method is about margin of fragment layout in main xml
    public void setOuterMargin(int margin) {
        // The cast needs the container's parent to be a FrameLayout. Half the margin goes on each
        // side, so margin 20 gives 10 per side and margin 5 gives 2 after integer division.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    //set inner margin of images in fragment
    public void setInnerMargin(int margin) {
        // Each slot gets the same margin; TouchImageView applies it itself.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -30 and 30 both turn every slot 30 degrees around its own pivot.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // A quarter of the given value becomes the radius, so 40 gives 10 and values 0 to 3 give
        // 0.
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
                // ImgID is set first so the dialog's edit button and a later change result know
                // which slot was tapped.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                // On the first tap an empty slot opens the gallery and a filled one opens the
                // dialog; every tap after that opens the dialog. A cancelled gallery pick resets
                // the flag, so the next tap opens the gallery again. A drop resets it too.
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
            // Same rules as slot 1, except the gallery intent is built inline with this slot's own
            // request code.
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
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);

                        } else {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            // Same rules as slot 1, with the third slot's request code and flags.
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
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;
            // Same rules as slot 1, with the fourth slot's request code and flags.
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;


                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    private void opendialog() {

        // Builds a title-less dialog with three actions: change the image, edit it, or cancel.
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
                // The change pick uses one shared request code; the btn flags set on the tap say
                // which slot it replaces, or ImgID does if none is set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the slot name and its current image string in the shared static fields
                // before starting the editor, so the SELECT_URI result can find the slot and the
                // new image.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = Collage_4_16.this.iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = Collage_4_16.this.iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = Collage_4_16.this.iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = Collage_4_16.this.iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the result comes back, so the SELECT_URI handler reloads the slot
                // only if isChanged is true again by then.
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
        // The window attributes are copied from the shown dialog, then widened to full screen
        // width with height fitting the content.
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
        // Each successful gallery pick stores the returned URI, makes its slot current in ImgID,
        // saves the string for restoring, loads the image and sets the tag to the URI, whose
        // toString gives the same string that onClick and onDrag read.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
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
            // Only the first set flag is used, checked in order 1 to 4, and it is cleared so a
            // later change result needs a new tap to pick its slot.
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

        } else {

            // Only an edit-screen result with RESULT_OK is handled here; every other code and
            // result ends without changes.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_URI:
                        if (ImageEditingActivity.isChanged) {
                            // The slot named in SelectedImg takes the edited image string as
                            // image, tag and static string; SelectedImg is then emptied so a later
                            // result cannot reload the same slot by mistake.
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
                            } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                iv_Image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage4 = "";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";

                            }
                            // Reset so a later edit result without a new change does not reload a
                            // slot.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is handled; returning true for every event, including the drag start,
        // keeps each slot receiving the rest of the drag's events.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap drawables and tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built on long press; it lives in this process
                // and never passes through the clip data. A drag from another app carries none,
                // so its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Example: dragging slot 1 holding A onto slot 3 holding C leaves slot 1 with C
                // and slot 3 with A; dropping a slot onto itself swaps twice and changes nothing.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is read before it is overwritten so it can be moved to the
                // dragged slot.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four static strings are rewritten from the tags, so a rebuilt view restores
                // the swapped order.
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

    /**
     * Starts a drag on long press. The clip data is an empty placeholder because startDrag needs
     * one; the real payload is the PassObject holding the pressed view.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flags 0 keep the drag inside this app's window.
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so the slot's click handler does not also
            // fire when the finger lifts.
            return true;
        }
    }

    /**
     * Carries the dragged slot view as the drag's local state, so the drop handler knows which
     * view to swap with.
     */
    class PassObject {
        View view;
        PassObject(View v) {
            view = v;

        }
    }

    /**
     * Opens the system picker for images in external media storage; its result reaches
     * onActivityResult under slot 1's request code.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
