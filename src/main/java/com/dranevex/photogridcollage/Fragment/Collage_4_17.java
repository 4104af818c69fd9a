/*
 * Fragment for a four-slot collage that lets the user fill, replace, edit and rearrange images.
 * Each slot's image is kept in three places that move together: the view's tag, a selectedImage
 * field, and a static editimage string in ImageEditingActivity that bindView reads back whenever
 * the view is rebuilt. A tap opens the gallery picker for an empty slot, or else a dialog offering
 * change, edit or cancel. The picker and editor answer through onActivityResult, which uses the
 * request code, the btn flags and the statics ImgID and SelectedImg to choose the slot to update.
 * A long press starts a drag whose drop swaps two slots and resyncs the statics, and the public
 * setters apply background, margins, rotation and corners to all four slots.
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
 * The fragment itself is the click and drag listener for all four slots and tells them apart by
 * view id.
 */
public class Collage_4_17 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the gallery pick into slot 1; slots 2 to 4 use RESULT_LOAD_IMAGE2, 3 and 4.
     * Every code here must differ from the others, REQUEST_CHANGE and SELECT_URI, since
     * onActivityResult tells results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the editor launched from the dialog's edit option; its result falls through
     * to the generic RESULT_OK branch.
     */
    public static final int SELECT_URI = 20;

    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    TouchImageView iv_Image2;
    ImageView ivBackground;

    /**
     * True once a slot's first tap has been handled, so later taps go straight to the dialog. A
     * cancelled gallery pick clears the flag so the next tap reopens the picker.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    /**
     * Request code for a replacement picked from the dialog. All four slots share it, so
     * onActivityResult finds the target slot from the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the slot whose tap came last, so a REQUEST_CHANGE result, which carries no slot number,
     * lands in the right view.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    private int RESULT_LOAD_IMAGE3 = 111;

    private View rootview;
    public TouchImageView iv_Image1;
    /**
     * URI from the latest successful pick for each slot; null until then and set back to null
     * after any drop.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * Declared as LinearLayout, but setOuterMargin casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds a fragment's returned view
        // itself; bindView must run before the view is returned.
        rootview = inflater.inflate(R.layout.fragment_collage_4_17, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on every view creation, so images chosen before a rebuild reappear from the static
     * editimage strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-click listener to start a drag, the fragment as click and
        // drag handler, and clipping to its outline.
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

        // Tags start as an empty string so getTag().toString() in onClick and onDrag never meets a
        // null tag; an empty tag means the slot holds no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // A stored string becomes the tag as well, so the slot's first tap opens the dialog
        // instead of the picker.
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

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Halves the given margin on each side of the slot container, so 10 gives 5 on all four sides.
     * Only valid after bindView has run.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin to all four slots.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // The sign is dropped, so -15 and 15 both give every slot a rotation of 15.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    public void setCorners(int radious) {
        // Integer division by four, so 10 gives 2 and any value from 0 to 3 gives 0.
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    /**
     * ImgID and the btn flags are set first because the dialog and onActivityResult read them
     * later. Example: slot 2 empty with btn2click false opens the picker with code 512 and sets
     * btn2click; a cancel clears it again, while a pick leaves it set so the next tap opens the
     * dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {
                    opendialog();
                    return;
                } else if (this.selectedImage == null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    // Set whichever way the tap went, so every later tap on this slot shows the
                    // dialog until a cancel or drop clears it.
                    btn1click = true;
                    return;
                }
                return;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                    return;
                } else if (this.selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, this.RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;
                    return;
                }
                return;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                    return;
                } else if (this.selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, this.RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;
                    return;
                }
                return;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click) {
                    opendialog();
                    return;
                } else if (this.selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, this.RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a fresh dialog on each call; its buttons act on the slot named by the static ImgID
     * that onClick set just before.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result returns as REQUEST_CHANGE whatever the slot, so onActivityResult
                // reads the btn flags to place it.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                // The editor gets its input through statics: SelectedImg names the slot and
                // selectedUri holds that slot's tag string, both read back in the SELECT_URI
                // branch.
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
                // Cleared after the launch call, but the editor only runs once this click returns,
                // so a true value in the SELECT_URI branch can only come from after the launch.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Window attributes are copied and changed after show(); -1 and -2 are MATCH_PARENT and
        // WRAP_CONTENT, making the dialog full width and as tall as its content.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tried in order: a successful pick under one slot's own code, a cancel of
        // such a pick, a REQUEST_CHANGE result, then any other RESULT_OK, of which only SELECT_URI
        // acts. A cancelled change or edit matches no branch and leaves every flag as it was.
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the URI is written to the field, the static mirror and the tag, so onClick,
        // onDrag and bindView all see the same image.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = this.selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag holds the Uri object here, while the edit path stores a String; every reader
            // calls toString(), so both forms work.
            iv_Image1.setTag(this.selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = this.selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(this.selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = this.selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(this.selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            this.selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = this.selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(this.selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Only the picker's own cancel resets the flag, so the next tap on this still-empty
            // slot reopens the picker instead of the dialog.
            this.btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            this.btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            this.btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            this.btn4click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Flags are tested from slot 1 upward and only the first true one is used; it is then
            // cleared so it cannot steer a later change result.
            if (this.btn1) {
                this.selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = this.selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(this.selectedImage);
                this.btn1 = false;
            } else if (this.btn2) {
                this.selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = this.selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(this.selectedImage2);
                this.btn2 = false;
            } else if (this.btn3) {
                this.selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = this.selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(this.selectedImage3);
                this.btn3 = false;
            } else if (this.btn4) {
                this.selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = this.selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(this.selectedImage4);
                this.btn4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Without a recorded change the slot keeps its view, tag and static string
                    // untouched.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            // The edited string replaces the slot's image, tag and static mirror;
                            // SelectedImg is then emptied so it no longer names any slot.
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
                        ImageEditingActivity.isChanged = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Every action returns true, including ACTION_DRAG_STARTED, so each slot keeps getting events
     * and can accept the drop. On drop, the drawables and tags of the dragged slot and the target
     * slot are swapped, so the image and its URI stay together. Dropping a slot on itself leaves it
     * unchanged. The local state is the PassObject set by dragTouchListener, so only drags started
     * there carry a source view; a drop without one is ignored.
     */
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Drop: swap the images and tags of the dragged view and the target view
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The dragged drawable is held before being overwritten; without it both slots
                // would end up showing the target's image.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target tag is likewise read before v's tag is replaced. Example: dragging
                // slot 1 (tag A) onto slot 3 (empty tag) leaves slot 3 with A and slot 1 empty.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four statics are rewritten from the tags so a rebuilt view restores the
                // swapped order. In the example, editimage becomes empty and editimage3 becomes A,
                // so the next tap on slot 1 opens the picker.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            default:
                return true;
        }
        return true;
    }

    private void openGallery() {
        // Picker for slot 1 only; the other slots build the same intent inline with their own
        // request codes.
        Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        public boolean onLongClick(View v) {
            // The shadow is drawn from the pressed view, and the drop ignores the ClipData,
            // reading only the PassObject passed as local state. Returning true consumes the long
            // press, so the click listener does not also fire and open the picker or dialog.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so the drop handler in onDrag can swap images and tags
     * with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
