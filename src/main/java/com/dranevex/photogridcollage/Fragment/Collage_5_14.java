/*
 * Shows a five-slot photo collage whose slots are filled from the gallery, edited in a separate
 * screen, and swapped by drag and drop. onCreateView inflates the layout, and bindView wires each
 * slot's click, long-click and drag listeners, then restores any image named in the static
 * editimage..editimage5 strings on ImageEditingActivity. A tap records the slot in
 * ImageEditingActivity.ImgID and in the local btn flags. It then either starts a gallery pick with
 * that slot's own request code or opens a dialog offering change, edit or cancel. onActivityResult
 * routes each result back to its slot by request code, while a drop swaps two slots' drawables and
 * tags. Each slot's URI lives in its view tag and is mirrored into the matching static editimage
 * field, so a rebuilt fragment shows the same images. The setters for background, margins,
 * rotation and corners apply one value to the container or to all five slots.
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
 * One instance is the click and drag handler for all five slots. onClick tells the slots apart by
 * view id, and onDrag uses the view it is handed.
 */
public class Collage_5_14 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for slot 1's gallery pick, sent by openGallery. The codes 1, 111, 112, 113,
     * 512, 200 and 20 are all distinct, which lets onActivityResult tell every result apart by
     * code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * URI from slot 1's last gallery or change pick. While it is non-null, a tap without btn1click
     * set does nothing, and a drop clears it.
     */
    public Uri selectedImage;
    public TouchImageView iv_Image1;

    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;

    /**
     * Per-slot counterparts of selectedImage for slots 2 to 5, set by their pick and change
     * results and cleared by a drop.
     */
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;

    /**
     * Inflated layout, kept so bindView can look up the container, the background and the five
     * slots.
     */
    private View rootview;
    ImageView ivBackground;
    /**
     * Its parent must be a FrameLayout, because setOuterMargin casts this view's layout params to
     * FrameLayout.LayoutParams.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Request code for the edit screen started from the dialog's edit option. Its result is
     * handled in the RESULT_OK switch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Gallery request codes for slots 2, 4 and 5. Slot 3's code, RESULT_LOAD_IMAGE3, is declared
     * below.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Set once a slot's first tap has opened the gallery or the dialog, so later taps go straight
     * to the dialog. A cancelled pick resets it, and so does a drop.
     */
    private boolean btn1click = false;
    /**
     * Same role as btn1click, for slots 2 to 5 respectively.
     */
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Result of "change image" from the dialog. The target slot is taken from the btn1..btn5
     * flags, or from ImgID if none is set, not from the request code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks the slot tapped last: every onClick case sets exactly one of these true. A
     * REQUEST_CHANGE result reads the set flag and then clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the returned view is added to the container by the
        // framework.
        rootview = inflater.inflate(R.layout.fragment_collage_5_14, container, false);
        //Binding all the views of the layout
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here. Images are restored only in bindView, which runs when the view
        // is created.
        super.onResume();

    }

    //initializing all view of layout into variables
    private void bindView()
    {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets its own listener set. A long press starts a drag, a click starts a pick
        // or opens the dialog, and the drag listener handles drops onto the slot.
        // setClipToOutline(true) clips each slot's drawing to its outline.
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

        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setClipToOutline(true);


        //checking that if the image url is not empty then loading the images from url

        iv_Image1.setTag("");
        // An empty tag marks a slot with no image. Every slot needs a non-null tag, because
        // onClick, opendialog and onDrag all call getTag().toString().
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // A non-empty static string means this slot already had an image, for example from before
        // the fragment was rebuilt. The tag is set to that string, and onClick then reads the slot
        // as filled and opens the dialog instead of the gallery.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if (!ImageEditingActivity.editimage5.equalsIgnoreCase(""))
        {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }

    }

    /***********************************  Manage Collage of BG, Margin, Rotation & Corner   ***********************************/

    /**
     * Set Collage Background
     */
    public void setIvBackground(int backgroundId)
    {
        // Draws the given drawable resource id in the background view behind the slots.
        ivBackground.setImageResource(backgroundId);

    }

    /**
     * Set Collage Outer Margin
     */
    public void setOuterMargin(int margin)
    {
        // Half the margin goes on each side of the container, so opposite sides together add up to
        // the full margin. Integer division drops the remainder: 20 gives 10 per side, and 15
        // gives 7.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Set Collage inner Margin
     */
    public void setInnerMargin(int margin)
    {
        // Passes the same value to every slot's TouchImageView, which decides how it is applied.
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * Set Collage Rotation
     */
    public void setRotation(int rotation)
    {
        // The sign is dropped, so -30 and 30 both rotate each slot by 30 degrees. Each slot is
        // rotated as its own view, not the collage as a whole.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Set Corners of Collage Images
     */
    public void setCorners(int radious)
    {
        // Integer division by 4 scales the input, so 50 gives a radius of 12, and any value below
        // 4 gives 0.
        int cornerSize = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerSize);
        iv_Image2.setCORNER_RADIUS(cornerSize);
        iv_Image3.setCORNER_RADIUS(cornerSize);
        iv_Image4.setCORNER_RADIUS(cornerSize);
        iv_Image5.setCORNER_RADIUS(cornerSize);
    }


    @Override
    public void onClick(View view)
    {
        // Every case follows the same pattern: it records the slot in ImgID, sets that slot's btn
        // flag and clears the other four, then opens the dialog or goes through the first-tap
        // check.
        switch (view.getId())
        {
            case R.id.iv_Image1:

                // ImgID is set first because the dialog's edit option reads it, and so does the
                // REQUEST_CHANGE fallback in onActivityResult.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                // Once the slot's first tap has opened the gallery or the dialog, every later tap
                // opens the dialog.
                if (btn1click)
                {
                    opendialog();
                }
                else
                {
                    // On a first tap, an empty slot opens the gallery and a slot restored from
                    // editimage opens the dialog. Once selectedImage is set, this branch no longer
                    // runs until a drop clears it.
                    if (selectedImage == null)
                    {
                        // An empty tag means nothing is loaded in the slot, so the tap picks from
                        // the gallery. Any other tag means a restored image, so the dialog opens.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                        {
                            openGallery();
                        }
                        else
                        {
                            opendialog();
                        }

                        // Set on both paths. Only a cancelled gallery pick sets it back to false;
                        // a dismissed dialog leaves it true.
                        btn1click = true;
                    }
                }
                break;

            case R.id.iv_Image2:

                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click)
                {
                    opendialog();
                }
                else
                {
                    if (selectedImage2 == null)
                    {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase(""))
                        {

                            // Same pick intent as openGallery, but sent with slot 2's request code
                            // so the result lands in slot 2.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // Start the Intent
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

            case R.id.iv_Image3:

                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                if (btn3click)
                {
                    opendialog();
                }

                else
                {
                    if (selectedImage3 == null)
                    {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase(""))
                        {


                            // Gallery pick for slot 3, routed back by RESULT_LOAD_IMAGE3.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }

                        else
                        {
                            opendialog();
                        }

                        btn3click = true;
                    }

                }
                break;

            case R.id.iv_Image4:

                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                if (btn4click)
                {
                    opendialog();
                }
                else
                {
                    if (selectedImage4 == null)
                    {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase(""))
                        {

                            // Gallery pick for slot 4, routed back by RESULT_LOAD_IMAGE4.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else
                        {
                            opendialog();
                        }

                        btn4click = true;

                    }
                }
                break;

            case R.id.iv_Image5:


                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                if (btn5click)
                {
                    opendialog();
                }
                else
                {
                    if (selectedImage5 == null)
                    {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase(""))
                        {

                            // Gallery pick for slot 5, routed back by RESULT_LOAD_IMAGE5.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // Start the Intent
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }

                        else
                        {
                            opendialog();
                        }
                        btn5click = true;
                    }

                }
                break;

        }
    }

    /**
     * Builds a new dialog on each call. The slot is not passed in: "change image" lets
     * onActivityResult find it from the btn flags or ImgID, and "edit" reads ImgID directly.
     */
    private void opendialog()
    {

        final Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Picks a replacement image under REQUEST_CHANGE, then closes the dialog.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Start the Intent
                startActivityForResult(i, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Slot number and current URI reach NewEditActivity through the static fields
                // SelectedImg ("img1" to "img5") and selectedUri, since the intent carries no
                // extras. If ImgID is outside 1 to 5, no screen starts and the dialog still
                // closes.
                if (ImageEditingActivity.ImgID == 1)
                {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                else if (ImageEditingActivity.ImgID == 2)
                {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 3)
                {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 4)
                {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 5)
                {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // Cleared before returning, so a SELECT_URI result applies the edit only if
                // isChanged is true again by the time it arrives.
                ImageEditingActivity.isChanged = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // The window is widened after show(): its current attributes are copied, then width is set
        // to match the parent and height to wrap the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every slot's pick branch checks data for null. The REQUEST_CHANGE branch calls
        // data.getData() directly.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null)
        {

            // Stores the picked URI, mirrors it into the static editimage so bindView can restore
            // it later, and loads it into slot 1. The tag holds the Uri object itself, and its
            // toString() gives the same string that editimage holds.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null)
        {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null)
        {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null)
        {

            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);

        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED)
        {
            // Resets the first-tap state, so slot 1's next tap runs the empty-tag check again
            // rather than going straight to the dialog.
            btn1click = false;

        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED)
        {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED)
        {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED)
        {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED)
        {
            btn5click = false;
        }

        //That is for changing image by selecting another image
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                // Example: if ImgID is 3, only btn3 becomes true, and the chain below puts the new
                // image into slot 3.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // If no btn flag was set, the block above set the one ImgID names.
            if (btn1)
            {

                // editimage is emptied and then overwritten with the new URI string. Clearing btn1
                // afterwards means a later change result with no flag set goes by ImgID.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            }
            else if (btn2)
            {

                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            }
            else if (btn3)
            {

                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }
            else if (btn4)
            {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
            else if (btn5)
            {

                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }


        }
        else if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case SELECT_URI:
                    // SelectedImg names the edited slot, and selectedUri holds the result.
                    // Example: with "img3", slot 3 loads selectedUri, its tag becomes that string,
                    // and editimage3 is updated. SelectedImg is then emptied, so a later result
                    // cannot match a slot again.
                    if (ImageEditingActivity.isChanged)
                    {
                        if (ImageEditingActivity.SelectedImg.equals("img1"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();

                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img2"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img5"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        // Cleared so a later SELECT_URI result leaves the slots alone unless an
                        // edit sets it again.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps each slot
        // registered for the rest of the drag, which lets a slot receive the drop.
        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:
                // do nothing
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                // The source view comes only from the drag's local state, which the long-press
                // listener sets to a PassObject. A drag from another app has none and is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Swaps the two slots' drawables, then their tags, so each URI stays with its
                // image. Example: dragging slot 2 onto slot 4 shows slot 2's image in slot 4 and
                // slot 4's image in slot 2. A drop back onto the source swaps it with itself and
                // nothing changes.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The target's tag is saved as a string before it is overwritten, so the source
                // ends up holding a String tag even if the target held a Uri.
                String  imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five static strings are rewritten from the tags, so a later bindView
                // restores the slots in their swapped order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;
                break;
            // Drag end needs no handling and falls through to the default case.
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }

    //For Opening Gallery
    private void openGallery()
    {
        // ACTION_PICK over external images opens the system picker. Its result returns to this
        // fragment's onActivityResult under slot 1's code, and only slot 1's path calls this
        // method.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Long-press handler attached to every slot. It starts the drag that onDrag completes on the
     * target slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View v)
        {
            // The clip data is empty because the payload travels as local state. A drag from
            // another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The shadow is drawn from the pressed view itself, so its current image follows the
            // finger.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // With flags of 0, the drag stays inside this app, and the source view rides along as
            // local state. Returning true consumes the long click, so no click fires when the
            // finger lifts.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the drag's source view from onLongClick to onDrag through the drag's local state.
     */
    class PassObject
    {
        /**
         * The slot the drag started from. onDrop casts it to ImageView to swap its drawable and
         * tag.
         */
        View view;

        PassObject(View v)
        {
            view = v;
        }
    }

}
