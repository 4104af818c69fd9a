/*
 * Drives a four-tile photo collage screen. Each tile is a TouchImageView that is filled from the
 * system image picker, reopened through a small change/edit dialog, or swapped with another tile
 * by long-press drag and drop. Each tile's view tag holds its image URI, with "" meaning empty.
 * Every change is mirrored into the static editimage fields of ImageEditingActivity, which
 * bindView reads back to refill the tiles when the view is rebuilt. onClick chooses between
 * picking and the dialog, the dialog starts either the picker under REQUEST_CHANGE or
 * NewEditActivity under SELECT_URI, and onActivityResult routes each request code back to its
 * tile.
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
 * One instance is the click, drag and collage-settings handler for all four tiles, so every
 * callback must first work out which tile it is about.
 */
public class Collage_4_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {


    /**
     * Request code for tile 1's gallery pick. The pick codes 1, 512, 111 and 112 for tiles 1 to 4
     * must stay distinct from each other and from REQUEST_CHANGE (200) and SELECT_URI (20),
     * because onActivityResult tells results apart only by code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Per-tile latch, set once a tap gets past the empty-tile check. While it is set, the next tap
     * on that tile goes straight to the dialog. It is cleared when that tile's gallery pick is
     * canceled, and for every tile after any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 200;

    /**
     * Marks which tile the change dialog was opened for, so a REQUEST_CHANGE result knows where
     * the new picture goes. The matching flag is cleared once it is used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;


    private int RESULT_LOAD_IMAGE3 = 111;
    /**
     * Last Uri picked for each tile. onActivityResult sets it and a drop resets all four to null.
     * onClick checks it before looking at the tile's tag.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;

    /**
     * Request code for the NewEditActivity edit screen. It is handled in the final branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_3, container, false);
        // bindView reads from rootview, so rootview must be assigned first.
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

        // Every tile gets the same four setups: a long press starts a drag, a tap goes to onClick,
        // drops land in onDrag, and drawing is clipped to the view's outline.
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


        // Every tile starts with an empty-string tag. Later getTag().toString() calls therefore
        // never meet null, and "" reads as an empty tile.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");


        // Refills tiles from the static editimage fields, which outlive this view. This is how
        // picked, edited and swapped images come back when onCreateView runs again.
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
     * Expects a drawable resource id, which goes straight to setImageResource.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin) {
        // The cast assumes the container sits in a FrameLayout; any other parent throws
        // ClassCastException. Half the margin goes on each edge, so 20 gives 10 on every side.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        // Passes the same value unchanged to all four tiles.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    public void setRotation(int rotation) {
        // Only the magnitude is used, so -15 and 15 both turn every tile 15 degrees clockwise
        // around its own pivot.
        int Margin = Math.abs(rotation);
        iv_Image1.setRotation(Margin);
        iv_Image2.setRotation(Margin);
        iv_Image3.setRotation(Margin);
        iv_Image4.setRotation(Margin);
    }

    public void setCorners(int radious) {
        // Integer division by four, so 30 gives 7 and any value from 0 to 3 gives 0.
        int CORNER_RADIUS = radious / 4;
        iv_Image1.setCORNER_RADIUS(CORNER_RADIUS);
        iv_Image2.setCORNER_RADIUS(CORNER_RADIUS);
        iv_Image3.setCORNER_RADIUS(CORNER_RADIUS);
        iv_Image4.setCORNER_RADIUS(CORNER_RADIUS);
    }

    @Override
    public void onClick(View view) {
        // The first tap on an empty tile opens the gallery; once a tile has an image or has been
        // tapped since the last drop, later taps open the change/edit dialog. ImgID records the
        // tile for the dialog's edit action.
        switch (view.getId()) {
            // For tile 1 the dialog-target flags are set before it is known whether the dialog
            // opens. Tiles 2 to 4 set them only on their dialog paths.
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                if (btn1click == true) {
                    opendialog();
                } else {
                    if (selectedImage == null) {

                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();

                        }
                        // The latch is set before the picker returns. A canceled pick clears it
                        // again in onActivityResult, so the next tap reopens the gallery.
                        btn1click = true;

                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                if (btn2click == true) {
                    btn2 = true;
                    btn1 = false;
                    btn3 = false;
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {

                            // Tile 2 starts the picker inline with its own request code, because
                            // openGallery always uses tile 1's code. Tiles 3 and 4 do the same.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }
                        else{
                            btn2 = true;
                            btn1 = false;
                            btn3 = false;
                            btn4 = false;
                            opendialog();
                        }
                        btn2click = true;

                    }
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                if (btn3click == true) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = true;
                    opendialog();

                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else{
                            btn2 = false;
                            btn1 = false;
                            btn3 = true;
                            btn4 = false;
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                if (btn4click == true) {
                    btn2 = false;
                    btn1 = false;
                    btn3 = false;
                    btn4 = true;
                    opendialog();

                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {

                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else{
                            btn2 = false;
                            btn1 = false;
                            btn3 = false;
                            btn4 = true;
                            opendialog();
                        }
                        btn4click = true;
                    }
                }
                break;
        }
    }

    /**
     * Builds the tile action dialog. The tile it acts on is whatever ImgID and the btn flags say
     * at the moment the user chooses.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        final TextView txtedit = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);


        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result arrives as REQUEST_CHANGE. onActivityResult then uses the btn flags,
                // or ImgID, to choose the tile.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();


            }
        });


        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID chooses the tile. The edit screen receives the tile's tag through the
                // static selectedUri and SelectedImg fields rather than through Intent extras. An
                // ImgID outside 1 to 4 starts nothing and only closes the dialog.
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
                // isChanged is reset before the edit screen can report back. The SELECT_URI result
                // therefore reloads a tile only if isChanged was set true in the meantime.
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
        // Copies the current window attributes and overrides only width and height. The dialog
        // then spans the window's width and fits its content's height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }


    /**
     * Branches are tested in order: successful picks for tiles 1 to 4, then canceled picks, then
     * REQUEST_CHANGE, then SELECT_URI. Any other combination, such as a canceled change or edit,
     * leaves everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // Each successful pick updates the stored Uri, the shared editimage field and the
            // tile's tag together, so bindView and the drag swap see the same value. Here the tag
            // is the Uri object and elsewhere it is a String; readers call toString(), so both
            // forms read the same.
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
            // A canceled pick clears the latch, so the next tap on the still-empty tile opens the
            // gallery again instead of the dialog.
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
            // The first set flag wins in tile order. For example, ImgID 3 with no flags set makes
            // btn3 true, so the new picture goes to tile 3 and btn3 is cleared afterwards.
            if (btn1 == true) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2 == true) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3 == true) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;

            } else if (btn4 == true) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;

            }

        } else {
            if (resultCode == Activity.RESULT_OK)
                switch (requestCode) {
                    // SelectedImg names the tile that was sent to the edit screen, and selectedUri
                    // holds the image to show there. Both are static fields of
                    // ImageEditingActivity.
                    case SELECT_URI:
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
                            } else if (ImageEditingActivity.SelectedImg.equals("img4")) {

                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                                iv_Image4.setTag(ImageEditingActivity.selectedUri);
                                ImageEditingActivity.editimage4 = "";
                                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                                ImageEditingActivity.SelectedImg = "";
                            }
                            // With SelectedImg emptied and isChanged false, a later SELECT_URI
                            // result without a new edit changes nothing.
                            ImageEditingActivity.isChanged = false;
                        }
                        break;
                }
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, so each tile keeps receiving
     * events for the rest of the drag and ACTION_DROP reaches it. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap the images and their uri tags between the dragged and the target view
                ImageView view1 = (ImageView) v;
                // The source tile arrives through the drag's local state, not the ClipData. A
                // drag from another app has none, and its drop is ignored. Dropping a tile on
                // itself swaps it with itself and leaves it unchanged.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;



                // The source's drawable is held in a local before the source is overwritten with
                // the target's. If one tile has no drawable, getDrawable returns null and the
                // other tile ends up empty after the swap.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view1.getDrawable());
                view1.setImageDrawable(transitionDrawable);
                // Tags are exchanged through a temporary in the same way. The source's tag object
                // moves to the target as it is, while the target's tag goes back to the source as
                // a String.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four shared editimage fields are rewritten from the tags, because any two
                // tiles may have traded places.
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
     * Always uses tile 1's request code, so its result is applied only to tile 1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * A long press starts a drag. The ClipData is an empty placeholder; the source view travels as
     * local state inside a PassObject, which only drop targets in this same activity receive.
     * Flags 0 keep the drag inside this window. Returning true consumes the long press, so the tap
     * listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the dragged tile to onDrag through DragEvent.getLocalState().
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
