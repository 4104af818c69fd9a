/*
 * Builds a four-cell photo collage and lets the user fill, swap and edit its cells. onCreateView
 * inflates the layout, and bindView wires each TouchImageView cell for tap, long-press drag and
 * drop, then refills the cells from the static uri strings on ImageEditingActivity. A tap goes
 * through onClick to either the gallery picker or a change/edit dialog. The result comes back in
 * onActivityResult, keyed by request code, which loads the picture, keeps its uri as the cell's
 * tag and copies it into the matching editimage field. The static ImgID, SelectedImg, selectedUri
 * and isChanged fields carry the active cell across activity launches. The setters style all four
 * cells, so they need onCreateView to have run first.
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

public class Collage_4_21 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for a gallery pick for cell 1. onActivityResult tells results apart only by
     * request code, so this code and the values 512, 111, 112, 200 and 20 must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    /**
     * Holds the four cells; setOuterMargin changes its margins.
     */
    LinearLayout fl_Container_Fragment;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    ImageView ivBackground;
    private View rootview;
    /**
     * The uri from the latest successful pick for each cell. Null means there has been no pick
     * since the fragment was created or since the last drop, and onClick checks it before opening
     * the gallery.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    private int RESULT_LOAD_IMAGE2 = 512,RESULT_LOAD_IMAGE4=112;
    /**
     * Set once a cell's first tap has run. While a flag is true, every tap on that cell opens the
     * dialog instead of the gallery.
     */
    private boolean btn1click = false, btn2click = false,
            btn3click = false, btn4click = false;
    /**
     * One request code shared by all four cells for "change image" from the dialog, so its result
     * is routed through the btn flags below.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Records the cell tapped most recently. The REQUEST_CHANGE result checks these flags in order
     * 1 to 4, uses the first true one and clears it.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3=111;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_21, container, false);
        // bindView reads from rootview, so it must run after the inflate.
        bindView();
        return rootview;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the background, the container and the four cells. Each cell gets this fragment as
     * its click and drag listener and its own dragTouchListener for long presses. clipToOutline
     * makes each cell's drawing clip to its view outline.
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
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);

        // An empty tag marks an empty cell. onClick and onDrag call getTag().toString() on every
        // cell, so each tag must be non-null before any event arrives.
        iv_Image1.setTag("");iv_Image2.setTag("");iv_Image3.setTag("");
        iv_Image4.setTag("");

        // Refills each cell whose saved uri string is non-empty and also stores that string as its
        // tag. A recreated fragment therefore shows the same pictures, and a tap on one of them
        // opens the dialog rather than the gallery.
        if (!ImageEditingActivity.editimage.equalsIgnoreCase(""))
        {
            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
        }
        if (!ImageEditingActivity.editimage2.equalsIgnoreCase(""))
        {
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }
        if (!ImageEditingActivity.editimage3.equalsIgnoreCase(""))
        {
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }
        if (!ImageEditingActivity.editimage4.equalsIgnoreCase(""))
        {
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Each side gets half the value: a margin of 20 gives 10 on every side. The cast needs the
     * container's parent to be a FrameLayout, or it throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same margin, unchanged, to every cell.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * A negative value becomes its absolute value, so -15 and 15 both turn each cell 15 degrees
     * about its own pivot.
     */
    public void setRotation(int rotation) {
        int marg = rotation;
        if (rotation < 0) {
            marg = Math.abs(rotation);
        }
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * Integer division by 4: a radius of 30 gives a corner of 7, and any value from 0 to 3 gives
     * 0.
     */
    public void setCorners(int radious) {
        int corner = radious/4;
        iv_Image1.setCORNER_RADIUS(corner);
        iv_Image2.setCORNER_RADIUS(corner);
        iv_Image3.setCORNER_RADIUS(corner);
        iv_Image4.setCORNER_RADIUS(corner);
    }

    @Override
    public void onClick(View view) {
        // The first tap on an empty cell opens the gallery. Later taps, or a tap on a cell that
        // already has a picture, open the change/edit dialog. A cancelled pick clears btnNclick in
        // onActivityResult, so the next tap opens the gallery again. A drop clears every
        // btnNclick.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID tells the dialog's edit action which cell to send to the editor. It also
                // lets a REQUEST_CHANGE result find its cell once the btn flags are lost.
                ImageEditingActivity.ImgID=1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {
                    opendialog();
                } else if (selectedImage==null) {
                    if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
                    {
                        openGallery();
                    }
                    else {
                        opendialog();
                    }
                    // Set when the picker is launched, not when its result arrives, so a second
                    // tap opens the dialog. A cancelled pick resets it.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2==null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase(""))
                    {
                        // Cells 2 to 4 build the same pick intent as openGallery, each with its
                        // own request code.
                        Intent i = new Intent( Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }
                    else {
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3==null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent i = new Intent( Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }
                    else {
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else if (selectedImage4==null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent i = new Intent( Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    else {
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
        }
    }

    /**
     * Shows a full-width choice dialog for the tapped cell. "Change" launches the picker under the
     * shared REQUEST_CHANGE code. "Edit" publishes the cell's name and tag uri through SelectedImg
     * and selectedUri, then opens NewEditActivity under SELECT_URI. "Cancel" only dismisses the
     * dialog.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = (TextView) dialog
                .findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Every cell uses this one code, so onActivityResult finds the cell through the
                // btn flags or ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ImgID was set by the onClick that opened this dialog, so the tag read below
                // belongs to that cell.
                if (ImageEditingActivity.ImgID==1)
                {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==2)
                {
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==3)
                {
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);

                }
                else if (ImageEditingActivity.ImgID==4)
                {
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // startActivityForResult returns at once, so this reset happens before the editor
                // runs. A SELECT_URI result is applied only if the editor sets isChanged back to
                // true.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window's attributes are copied after show, then widened to the screen width with a
        // height that fits the content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * A successful pick for cells 1 to 4 fills that cell. A cancelled pick clears that cell's
     * click flag. A REQUEST_CHANGE result replaces the flagged cell. Any other OK result is
     * checked for an edited image from the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null)
        {
            // getData is the uri of the chosen picture. It is kept as a string in editimage so
            // bindView can restore it, and as the tag so the dialog and drag code can read it.
            selectedImage = data.getData();

            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 =selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);

            iv_Image3.setTag(selectedImage3);
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null)
        {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;

            ImageEditingActivity.editimage4 =selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);

            iv_Image4.setTag(selectedImage4);
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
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
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // Example: a tap on cell 3 sets btn3 and clears btn1 and btn2, so "change" puts the
            // new picture in cell 3 and clears btn3.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;

                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;

                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // isChanged and selectedUri come back from the editor. SelectedImg picks the
                    // cell, and it is cleared after use so the same edit cannot be applied twice.
                    if (ImageEditingActivity.isChanged) {

                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image1);

                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image2);

                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 = "";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";


                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image3);

                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 = "";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        }
                        else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.selectedUri.toString(),iv_Image4);

                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 = "";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";

                        }
                    }
                    // Reset whether or not an edit was applied, so the next edit starts clear.
                    ImageEditingActivity.isChanged=false;
                    break;

            }
        }
    }

    /**
     * Carries the view being dragged as the drag's local state, so the drop target can find its
     * source.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                // Swap images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source cell. A drop on the cell where the drag started swaps the cell with
                // itself, so its picture and tag stay the same.
                ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);


                // Tags may be "", a Uri or a String. toString gives a common form, and after a
                // swap the source cell holds the target's old tag as a String.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // The saved uri strings follow the tags so bindView restores the swapped layout.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;
        }
        return true;
    }

    /**
     * A long press starts a system drag with empty clip data; the real payload is the PassObject.
     * Returning true uses up the long press, so no click follows it.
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
     * Only cell 1 uses this helper; its result comes back under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
