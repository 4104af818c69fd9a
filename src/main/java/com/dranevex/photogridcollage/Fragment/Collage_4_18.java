/*
 * Runs a four-tile photo collage screen in which each tile's image URI is kept as its view tag and
 * mirrored into the static editimage to editimage4 fields of ImageEditingActivity, from which
 * bindView restores the tiles when the view is rebuilt. Tapping a tile opens either the system
 * gallery picker or a change/edit/cancel dialog, and onActivityResult routes each returned image
 * to its tile by request code, by the btn1 to btn4 flags, or by the shared static ImgID. A long
 * press starts a drag carrying the source tile, and a drop on another tile swaps their drawables
 * and tags and then rewrites all four statics from the tags. The public styling setters apply
 * background, margins, rotation and corner radius, and they dereference views bound in
 * onCreateView, so they must not be called before it has run.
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

public class Collage_4_18 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
/**
 * Request code for tile 1's first gallery pick; it, the other three pick codes, REQUEST_CHANGE and
 * SELECT_URI must all differ, because onActivityResult tells results apart by these values alone.
 */
private static int RESULT_LOAD_IMAGE = 1;
private int RESULT_LOAD_IMAGE2 = 512;
private int RESULT_LOAD_IMAGE4 = 112;
/**
 * Set once a tile has been tapped, so that later taps open the change/edit dialog instead of the
 * gallery. A cancelled pick or any drop clears it again.
 */
private boolean btn1click = false;
/**
 * Same role as btn1click, for tiles 2, 3 and 4.
 */
private boolean btn2click = false;
private boolean btn3click = false;
private boolean btn4click = false;
private int REQUEST_CHANGE = 200;
public final static int SELECT_URI = 20;
private View rootview;
/*  Touch Image Views  */
public TouchImageView iv_Image1;
/**
 * URI returned by the last gallery or change pick for each tile; while it is non-null and the
 * matching click flag is clear, the first-tap branch of onClick is skipped.
 */
public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
/**
 * Marks the tile tapped last, so a REQUEST_CHANGE result knows which tile to fill; each is cleared
 * once that result has been applied.
 */
boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
TouchImageView iv_Image2;
TouchImageView iv_Image3;
TouchImageView iv_Image4;
ImageView ivBackground;
LinearLayout fl_Container_Fragment;
private int RESULT_LOAD_IMAGE3 = 111;

/**
 * Starts a drag on long press; the payload is the source view in a PassObject, not clip data.
 */
private final class dragTouchListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {

        // The clip is empty because onDrag reads only the local state.
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

        // The source tile travels as local state. A drag from another app carries none, and its
        // drop is ignored.
        PassObject passObj = new PassObject(v);

        // Flags 0 sets no global flag, so the drag is delivered only to this app's own windows.
        v.startDrag(data, shadowBuilder, passObj, 0);

        // Returning true consumes the long press, so the tile's click listener does not also fire.
        return true;
    }
}

@Override
@Nullable
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    rootview = inflater.inflate(R.layout.fragment_collage_4_18, container, false);
    bindView();
    return rootview;
}

@Override
public void onResume() {
    super.onResume();
}

/*  Bind View from Xml to code  */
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
    iv_Image4 = rootview.findViewById(R.id.iv_Image4);
    iv_Image4.setOnLongClickListener(new dragTouchListener());
    iv_Image4.setOnClickListener(this);
    iv_Image4.setOnDragListener(this);
    iv_Image4.setClipToOutline(true);
    // An empty-string tag is the "no image" marker that onClick tests; it also keeps getTag()
    // non-null for the toString calls in onClick, opendialog and onDrag.
    iv_Image1.setTag("");
    iv_Image2.setTag("");
    iv_Image3.setTag("");
    iv_Image4.setTag("");
    // Restores images held in the statics, so a rebuilt fragment shows the same photos; editimage
    // must not be null here, or equalsIgnoreCase throws.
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
 * Takes a drawable resource id and shows it behind the tiles.
 */
public void setIvBackground(int backgroundId) {
    ivBackground.setImageResource(backgroundId);
}

public void setOuterMargin(int margin) {
    // The cast throws ClassCastException unless the container's parent lays it out with
    // FrameLayout.LayoutParams.
    FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
    // Half the margin goes on each side, so the gap from edge to edge is the full value; integer
    // division drops odd remainders, so 15 gives 7 per side.
    pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    fl_Container_Fragment.setLayoutParams(pr1);
}

public void setInnerMargin(int margin) {
    iv_Image1.setInnerMargin(margin);
    iv_Image2.setInnerMargin(margin);
    iv_Image3.setInnerMargin(margin);
    iv_Image4.setInnerMargin(margin);
}

/**
 * The sign is dropped, so -30 and 30 both rotate every tile by 30 degrees, each about its own
 * pivot.
 */
public void setRotation(int rotation) {

    int marg = Math.abs(rotation);
    iv_Image1.setRotation(marg);
    iv_Image2.setRotation(marg);
    iv_Image3.setRotation(marg);
    iv_Image4.setRotation(marg);
}

public void setCorners(int radious) {

    // Integer division by four: 10 becomes 2 and any value below 4 becomes 0.
    int cornerRadius = radious / 4;
    iv_Image1.setCORNER_RADIUS(cornerRadius);
    iv_Image2.setCORNER_RADIUS(cornerRadius);
    iv_Image3.setCORNER_RADIUS(cornerRadius);
    iv_Image4.setCORNER_RADIUS(cornerRadius);
}

@Override
public void onClick(View vv) {
    // For each tile, ImgID is set before anything else, because the edit dialog and a change
    // result read it to know which tile is meant.
    int v = vv.getId();
    switch (v) {
        case R.id.iv_Image1:
            ImageEditingActivity.ImgID = 1;
            btn1 = true;
            btn2 = false;
            btn3 = false;
            // Trace for tile 1: a first tap on an empty tile finds btn1click false, selectedImage
            // null and tag "", so the gallery opens and btn1click becomes true; every later tap
            // opens the dialog, and a tile restored by bindView opens the dialog on its first tap.
            if (btn1click) {

                opendialog();
            } else if (selectedImage == null) {
                // The tag may hold a Uri after a pick or a String otherwise; toString gives the
                // text form of either.
                if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {

                    openGallery();
                } else {
                    opendialog();
                }
                // Set even when the dialog was shown, so later taps go straight to the dialog.
                btn1click = true;
            }
            break;
        case R.id.iv_Image2:
            ImageEditingActivity.ImgID = 2;
            btn2 = true;
            // Tiles 1 to 3 leave btn4 as it was, but a change result still reaches the tile just
            // tapped because onActivityResult tests btn1 to btn3 before btn4.
            btn1 = false;
            btn3 = false;
            if (btn2click) {
                opendialog();
            } else if (selectedImage2 == null) {
                if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {

                    // Same pick as openGallery, but with tile 2's own request code so the result
                    // lands on tile 2.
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
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE4);
                } else {
                    opendialog();
                }
                btn4click = true;
            }
            break;
        default: {
        }
    }
}

/**
 * Builds a dialog with three actions: pick a replacement image, open the editor, or cancel.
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
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // REQUEST_CHANGE is shared by all tiles, so the result is routed by the btn1 to btn4
            // flags (or by ImgID if none is set), not by the request code.
            startActivityForResult(i, REQUEST_CHANGE);
            dialog.dismiss();
        }
    });
    txtedit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Edit hands the tile's URI to NewEditActivity through static fields; SelectedImg
            // records which tile the SELECT_URI result must update.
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
            // Cleared before the editor activity can run, since the launch takes effect only after
            // this handler returns, so a stale true cannot make the SELECT_URI result apply.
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
    // Window attributes are changed after show() so the dialog spans the full screen width and
    // keeps its content height.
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
    // Branches are tested in order: per-tile picks with data, per-tile cancels, a change result,
    // then any other OK result. A cancelled change, or an OK pick with null data, matches no
    // branch and changes nothing.
    if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
            && null != data) {
        selectedImage = data.getData();
        ImageEditingActivity.ImgID = 1;
        ImageEditingActivity.editimage = selectedImage.toString();
        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        // The tag gets the Uri object while the static gets its string; toString on the tag later
        // yields that same string.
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
    } else if (requestCode == RESULT_LOAD_IMAGE
            && resultCode == Activity.RESULT_CANCELED) {
        // A cancelled first pick clears the flag, so the next tap on tile 1 opens the gallery
        // again instead of the dialog.
        btn1click = false;

    } else if (requestCode == RESULT_LOAD_IMAGE2
            && resultCode == Activity.RESULT_CANCELED) {
        btn2click = false;

    } else if (requestCode == RESULT_LOAD_IMAGE3
            && resultCode == Activity.RESULT_CANCELED) {
        btn3click = false;

    } else if (requestCode == RESULT_LOAD_IMAGE4
            && resultCode == Activity.RESULT_CANCELED) {
        btn4click = false;

    } else if (requestCode == REQUEST_CHANGE
            && resultCode == Activity.RESULT_OK) {
        // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
        if (!btn1 && !btn2 && !btn3 && !btn4) {
            btn1 = ImageEditingActivity.ImgID == 1;
            btn2 = ImageEditingActivity.ImgID == 2;
            btn3 = ImageEditingActivity.ImgID == 3;
            btn4 = ImageEditingActivity.ImgID == 4;
        }
        // Example: tap tile 4, then tile 2, then Change; btn2 and btn4 are both true, and tile 2
        // wins because it is tested first.
        if (btn1) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = "";
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
            // Clearing the flag means a later change result that finds no flag set falls back to
            // ImgID.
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
                // isChanged decides whether the edit is applied; SelectedImg is reset to "" after
                // use so the same result cannot be applied to a tile twice.
                if (ImageEditingActivity.isChanged) {
                    if (ImageEditingActivity.SelectedImg.equals("img1")) {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                        // Here the tag is the selectedUri String rather than a Uri; readers only
                        // call toString on it.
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
                }
                break;
        }
    }
}

@Override
public boolean onDrag(View v, DragEvent event) {

    // Every event returns true, including ACTION_DRAG_STARTED, which is what lets each tile go on
    // to receive the drop.
    switch (event.getAction()) {
        case DragEvent.ACTION_DRAG_ENTERED:
        case DragEvent.ACTION_DRAG_EXITED:
            break;
        case DragEvent.ACTION_DROP: {
            // The cast holds because this listener is set only on the four tiles.
            ImageView view = (ImageView) v;

            PassObject passObj = (PassObject) event.getLocalState();
            // Local state is null for a drag that did not start in this activity, such as one from
            // another app.
            if (passObj == null) {
                break;
            }
            ImageView Oldview = (ImageView) passObj.view;

            // Swap images and their uri tags between the source and target views
            Drawable transitionDrawable = Oldview.getDrawable();
            Oldview.setImageDrawable(view.getDrawable());
            view.setImageDrawable(transitionDrawable);

            String imgUri = v.getTag().toString();

            v.setTag(Oldview.getTag());
            Oldview.setTag(imgUri);
            ImageEditingActivity.editimage = iv_Image1.getTag().toString();
            ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
            ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
            ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
            // Every slot now goes by its tag on the next tap, as after a rebuild.
            btn1click = btn2click = btn3click = btn4click = false;
            // With the URIs nulled, the next tap on each tile decides by its tag: a non-empty tag
            // opens the dialog, an empty one opens the gallery.
            selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

            break;
        }
    }
    return true;
}

/**
 * Gallery pick for tile 1 only; tiles 2 to 4 build the same intent inline with their own request
 * codes.
 */
private void openGallery() {
    Intent i = new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    startActivityForResult(i, RESULT_LOAD_IMAGE);

}

/**
 * Carries the long-pressed source view as drag local state, so onDrag can swap it with the target.
 */
class PassObject {
    View view;

    PassObject(View v) {
        view = v;
    }
}
}
