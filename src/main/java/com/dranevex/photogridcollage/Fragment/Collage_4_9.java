/*
 * Builds a four-slot photo collage screen whose slots can be filled, replaced, edited and swapped
 * by touch. bindView inflates the slots, wires tap, long-press and drop listeners, and restores
 * each slot from ImageEditingActivity's static editimage strings. A tap either opens the system
 * image picker or a dialog that offers change or edit, and onActivityResult routes each result
 * back to one slot by request code, by the btn flags or by SelectedImg. The shared statics (ImgID,
 * editimage to editimage4, SelectedImg, selectedUri, isChanged) carry the chosen slot and its
 * image between this fragment and the editing activities. Every slot keeps its image location in
 * its view tag, with "" meaning empty, and each load, replace, edit or drop updates the tag and
 * the matching editimage string together.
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

import static com.dranevex.photogridcollage.activity.ImageEditingActivity.ImgID;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage3;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage4;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

public class Collage_4_9 extends Fragment implements Collage, View.OnClickListener , View.OnDragListener{

    /**
     * Request code for NewEditActivity; the result is applied only if that activity leaves
     * isChanged true.
     */
    public static final int SELECT_URI = 20;
    /**
     * Each picker request code differs from the others and from REQUEST_CHANGE and SELECT_URI, so
     * onActivityResult can tell the slot from the code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 0x200;
    private int RESULT_LOAD_IMAGE4 = 0x70;
    /**
     * Per-slot flags that switch a tap from the picker to the dialog; a successful pick leaves
     * them set, while a cancelled pick or any drop clears them.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 0xC8;
    /**
     * Marks which slot was tapped last, so a REQUEST_CHANGE result knows where to put the new
     * image; the applied flag is cleared afterwards.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 0x6f;

    private View rootview;
    /**
     * Uri from the most recent successful pick or change for each slot in this fragment instance;
     * null before any pick and after any drop.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    ImageView ivBackground;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setOuterMargin, so this container
     * must sit inside a FrameLayout or that call throws.
     */
    LinearLayout fl_Container_Fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_9, container, false);
        // The setters below use the fields bound here, so none of them may be called before
        // onCreateView has run.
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
        // Each slot gets its own long-press listener that starts a drag, while taps and drops go
        // to this fragment's shared handlers.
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

        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);

        // Tags start as "" so that later getTag().toString() calls never see null and an empty
        // slot can be recognised by an empty tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // The static editimage strings outlive this fragment, so a rebuilt fragment shows the same
        // images again; they must be non-null here, because equalsIgnoreCase is called on them.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(editimage);
            loadImage(getActivity(), editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(editimage2);
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(editimage3);
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(editimage4);
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
        }
    }

    /**
     * backgroundId is a drawable resource id drawn behind the image slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Applies half the value on every side, so a margin of 20 gives 10 pixels on each edge of the
     * container; odd values round down.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same value unchanged to every slot; how it is drawn is up to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * The sign is dropped before rotating, so -30 and 30 both turn every slot by 30 degrees in the
     * same direction.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The radius is divided by 4 with integer division, so 40 gives 10 and anything below 4 gives
     * 0, meaning square corners.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * ImgID is written first because the dialog's edit action and the REQUEST_CHANGE fallback read
     * it to find the tapped slot.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImgID = 1;
                btn1 = true; btn2 = false; btn3 = false;
                // The first tap on an empty slot opens the gallery, and the first tap on a filled
                // slot opens the dialog. Once btnNclick is set, every later tap opens the dialog.
                // A cancelled pick clears the flag, so the next tap tries the gallery again.
                // A drop clears it too.
                if (btn1click) {
                    opendialog();
                } else {
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) openGallery();
                        else opendialog();
                        btn1click = true;
                    }
                }
                break;
            // Slots 2 to 4 repeat the slot-1 logic, but each builds its picker intent inline with
            // its own request code instead of calling openGallery.
            case R.id.iv_Image2:
                ImgID = 2;
                btn2 = true; btn1 = false; btn3 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else opendialog();
                        btn2click = true;
                    }
                }
                break;
            case R.id.iv_Image3:
                ImgID = 3;
                btn2 = false; btn1 = false; btn3 = true;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else opendialog();
                        btn3click = true;
                    }
                }
                break;
            case R.id.iv_Image4:
                ImgID = 4;
                btn2 = false; btn1 = false; btn3 = false; btn4 = true;
                if (btn4click) {
                    opendialog();
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else opendialog();
                        btn4click = true;
                    }
                }
        }
    }

    /**
     * Offers three actions for the current slot: pick a replacement image, open the editor, or
     * close; the slot is not passed in but read from ImgID and the btn flags.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Replacing an image uses a single request code for all slots. The slot to update
                // is identified by the btn flags (or ImgID if none is set), not by the code.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Hands the slot's current tag to NewEditActivity through the shared selectedUri, and
        // names the slot in SelectedImg so the SELECT_URI result can find it again.
        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ImgID == 1) {
                    SelectedImg = "img1";
                    selectedUri = "";
                    selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 2) {
                    SelectedImg = "img2";
                    selectedUri = "";
                    selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 3) {
                    SelectedImg = "img3";
                    selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 4) {
                    SelectedImg = "img4";
                    selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Reset before the editor runs, so an unchanged return leaves the slot as it is.
                isChanged = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is resized after show to span the full screen width, with its height fitted
        // to the dialog content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

    }

    /**
     * Checks the four picker codes for success, then for cancellation, then REQUEST_CHANGE, and
     * finally the edit result, so a given request code takes at most one branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick updates four things for the slot: the fragment Uri, ImgID, the static
        // editimage string and the view tag, which keeps the displayed image and the stored
        // location in step.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImgID = 1;
            editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImgID = 2;
            editimage2 = selectedImage2.toString();
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImgID = 3;
            editimage3 = selectedImage3.toString();
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImgID = 4;
            editimage4 = selectedImage4.toString();
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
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
            // Only the first set flag in slot order is applied. For example, with no flags set and
            // ImgID 3, btn3 becomes true, slot 3 gets the new image, and btn3 is cleared.
            if (btn1) {
                selectedImage = data.getData();
                ImgID = 1;
                editimage = "";
                editimage = selectedImage.toString();
                loadImage(getActivity(), editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImgID = 2;
                editimage2 = selectedImage2.toString();
                loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImgID = 3;
                editimage3 = selectedImage3.toString();
                loadImage(getActivity(), editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImgID = 4;
                editimage4 = selectedImage4.toString();
                loadImage(getActivity(), editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg is cleared after use, so a second SELECT_URI result without a
                    // new edit matches no slot.
                    if (isChanged) {
                        if (SelectedImg.equals("img1")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(selectedUri);
                            editimage = "";
                            editimage = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img2")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(selectedUri);
                            editimage2 = "";
                            editimage2 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img3")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(selectedUri);
                            editimage3 = "";
                            editimage3 = selectedUri.toString();
                            SelectedImg = "";
                        } else if (SelectedImg.equals("img4")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(selectedUri);
                            editimage4 = "";
                            editimage4 = selectedUri.toString();
                            SelectedImg = "";
                        }
                        isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Swaps images between the dragged slot and the slot it is dropped on; returning true for
     * every event keeps this view receiving the drag, including the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                ImageView view = (ImageView) v;
                // Only drags started by dragTouchListener carry a PassObject; a drop without one
                // is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Dropping a slot onto itself swaps a view with itself and leaves everything
                // unchanged.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // Tags are swapped along with the drawables, so each tag still names the image
                // that its slot now shows.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four editimage strings are re-read from the tags rather than only the two
                // that changed, which keeps the statics matching the slots after any swap.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // With these null, the null check in onClick passes again for every slot, so the
                // next tap chooses between picker and dialog from the tag alone.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
            }
        }
        return true;
    }

    /**
     * Only slot 1 uses this helper; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press starts a drag whose shadow is the pressed slot; the clip data is empty because
     * the source view travels as local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the drag's source view to the drop target, where onDrag casts it to ImageView.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
