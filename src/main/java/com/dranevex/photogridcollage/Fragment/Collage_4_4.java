/*
 * Shows a four-cell photo collage. Each cell is a TouchImageView that can be filled from the
 * gallery, replaced or edited through a small dialog, and swapped with another cell by a
 * long-press drag. Each cell's image reference lives in three places that the code keeps in step:
 * the view's tag, a selectedImage field, and a static editimage string on ImageEditingActivity
 * that bindView reads back when the views are rebuilt. A tap records the cell in
 * ImageEditingActivity.ImgID and a btn flag, then either starts a pick with a per-cell request
 * code or opens the dialog. onActivityResult then uses the request code, the btn flags or ImgID to
 * decide which cell to update, while the layout setters apply background, margins, rotation and
 * corners to all four cells alike.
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
 * onCreateView must run before any setter here, since every setter uses views that bindView finds
 * in the inflated layout.
 */
public class Collage_4_4 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener{

    /**
     * Request code for cell 1's first gallery pick; cells 2 to 4 use their own codes below. Every
     * request code in this class differs from the others, so onActivityResult can tell which pick
     * or editor a result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private View rootview;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2,iv_Image3,iv_Image4;
    /**
     * Uris from the last successful gallery pick for each cell; null until a pick returns, and
     * reset to null by a drop. A non-null value changes what a first tap does in onClick.
     */
    public Uri selectedImage,selectedImage2,selectedImage3, selectedImage4;

    /**
     * Request code for NewEditActivity; its result is applied only when
     * ImageEditingActivity.isChanged is true on return.
     */
    public static final int SELECT_URI = 20;
    /**
     * Set once a cell has started its first gallery pick, so later taps open the change/edit
     * dialog instead. Cleared again when that pick is cancelled, or on a drop.
     */
    private boolean btn1click = false,btn2click=false,btn3click=false,btn4click=false;
    /**
     * Request code for a replacement pick started from the dialog. The result carries no cell
     * number, so onActivityResult routes it by the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Which cell was tapped last, read when a REQUEST_CHANGE result arrives; the branch that
     * applies one clears it again.
     */
    boolean btn1=false,btn2=false,btn3=false ,btn4=false;

    private int RESULT_LOAD_IMAGE3 = 111;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_4, container, false);
        // Runs before the view is returned, so listeners and restored images are in place before
        // the user can touch a cell.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Finds the container, background and four cells, and gives every cell the same drag start on
     * long press, tap handler and drop target. setClipToOutline lets each cell's outline clip its
     * content.
     */
    private void bindView() {
        fl_Container_Fragment =  rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground =  rootview.findViewById(R.id.iv_Background);
        iv_Image1 =  rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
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

        // Tags start empty to mark cells with no image; onClick reads the tag to choose between
        // the gallery and the dialog, so tags must be set before any tap.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // The static editimage strings outlive this fragment, so a recreated fragment reloads each
        // non-empty one into its cell and tag. A cell whose string is empty stays blank with an
        // empty tag.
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
     * Replaces the drawable shown behind the grid with the given resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);

    }

    /**
     * The value is split between opposite sides: a margin of 20 gives 10 on each edge, and integer
     * division drops odd remainders, so 7 gives 3. The cast holds only while the container's
     * parent uses FrameLayout params.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);

    }

    /**
     * Hands the same inner spacing to all four cells; each TouchImageView applies it itself.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);


    }
    /**
     * Only the magnitude is used, so -30 and 30 both rotate every cell by 30.
     */
    public void setRotation(int rotation) {
        int marg= Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The incoming value is quartered with integer division before reaching the cells: 40 gives
     * 10, 6 gives 1, and anything below 4 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);


    }

    /**
     * Each branch records its cell number in the shared ImgID, which the dialog's edit action and
     * the REQUEST_CHANGE routing read later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;



                // Every cell sets its btn flag on every tap, before this repeat-tap check.
                if (btn1click) {
                    opendialog();
                } else {
                    // Reached on a first tap. An empty tag means nothing was ever loaded, so the
                    // gallery opens; a tag restored in bindView leads to the dialog instead. When
                    // a Uri is already held but the flag is clear, the tap does nothing.
                    if (selectedImage == null) {
                        if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                            openGallery();
                        }
                        else
                        {
                            opendialog();
                        }
                     // Set while the gallery is still open; a cancelled pick clears it in
                     // onActivityResult so the next tap opens the gallery again.
                     btn1click = true;
                    }
                }

                break;
            // Same flow as cell 1, but the pick is started inline with RESULT_LOAD_IMAGE2 so its
            // result lands in the cell 2 branch.
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {

                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn2click = true;
                    }
                }
                break;
            // Same flow again, picking with RESULT_LOAD_IMAGE3.
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {

                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else {
                            opendialog();
                        }
                        btn3click = true;
                    }
                }
                break;

            // Same flow again, picking with RESULT_LOAD_IMAGE4.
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
                        if(iv_Image4.getTag().toString().equalsIgnoreCase("")){
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else {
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

        /**
         * Builds the change/edit/cancel dialog for the cell named by ImgID. Every choice dismisses
         * the dialog, and the change and edit choices start an activity whose result returns to
         * onActivityResult.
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

                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under REQUEST_CHANGE and is routed by the btn1 to btn4
                // flags, or by ImgID if none is set.
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImgID chooses which cell's tag becomes the editor input. The tag may hold a Uri
                // or a String, and toString gives its text in both cases. A value outside 1 to 4
                // starts nothing but still closes the dialog.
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

                else if (ImageEditingActivity.ImgID == 4) {

                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared before the editor returns, so the SELECT_URI branch reloads a cell only
                // if the editor sets it again.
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

        // The window is widened to the full screen width with height fitted to content; the other
        // window attributes are copied from the current ones so they stay as they were.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Branch order matters: the four pick successes come first, then pick cancellations, then
     * REQUEST_CHANGE, and last any other OK result, which only SELECT_URI uses. Results matching
     * none of these, such as a cancelled change or edit, leave every cell as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //setting bitmap in selected imageview
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {


            // The picked Uri is stored three ways: the field, the static string that bindView
            // restores from, and the view's tag that the dialog and drag code read.
            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage=  selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            iv_Image1.setTag(selectedImage);
        }

        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {
            // Mirrors cell 1's pick handling for cell 2, setting ImgID to 2.
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2=  selectedImage2.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }

        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {
            // Mirrors cell 1's pick handling for cell 3.
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3=  selectedImage3.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }

        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {
            // Mirrors cell 1's pick handling for cell 4.
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4=  selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }

        //temporary enabling button if back pressed
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            // A cancelled first pick clears the repeat-tap flag, so the cell behaves as untouched
            // on its next tap.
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
            // The flags are tested in cell order and only the first set one is applied; each
            // branch repeats a first pick for its cell and then clears its flag.
            if (btn1) {
                selectedImage = data.getData();

                ImageEditingActivity.ImgID = 1;

                // The restore string is overwritten with the new Uri, so a rebuilt fragment shows
                // the replacement, not the earlier picture.
                ImageEditingActivity.editimage =  "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2) {

                selectedImage2 = data.getData();

                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2=  selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);

                btn2 = false;
            } else if (btn3) {

                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3=  selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);

                btn3 = false;
            }else if (btn4) {

                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4=  selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);

                btn4 = false;
            }

        }

        else if(resultCode== Activity.RESULT_OK) {
            // With isChanged true, the static selectedUri, read here as the edited image, replaces
            // the image, tag and restore string of the cell named by SelectedImg.
            switch (requestCode) {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage ="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            // SelectedImg is cleared so a later editor result cannot reapply this
                            // Uri to the same cell.
                            ImageEditingActivity.SelectedImg="";

                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage2 ="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage3 ="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")) {

                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage4 ="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }

                        // Reset so a later SELECT_URI result without a new edit leaves the cells
                        // alone.
                        ImageEditingActivity.isChanged = false;


                    }
                    break;

                default:
                    break;
            }
        }
    }


    /*drag imageviews inside  frames*/
    class PassObject {
        /**
         * The view that started the drag, handed to onDrag as local state so the drop knows which
         * cell to swap with.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Returns true for every event, which keeps each cell accepting the drag from its start
     * through to the drop; only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                // A drag started without a PassObject has no source cell to swap with and is
                // ignored.
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // Drawables are exchanged between the source and target cells. Dropping a cell
                // onto itself swaps it with itself and leaves the picture unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are swapped with the drawables so each cell's URI still matches its
                // picture. The ImageEditingActivity strings are then refreshed from the tags.
                String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four strings are rewritten, not just the two swapped ones, so the restore
                // strings match the tags whichever pair moved.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // Held Uris are dropped because the swap may have moved pictures away from the
                // cells they were picked for.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;


            }
            break;
        }
        return true;
    }

    /**
     * Long press starts a system drag of the pressed cell, carrying the cell itself as local
     * state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip carries no data because onDrag reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);

            PassObject passObj = new PassObject(v);

            // Flags 0 give an ordinary drag limited to this app; the shadow is drawn from the
            // pressed view.
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so no click is delivered for the same touch.
            return true;
        }
    }


    /**
     * Cell 1's first pick; the other cells build the same intent inline with their own request
     * codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
