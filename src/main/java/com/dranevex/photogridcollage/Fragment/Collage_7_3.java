/*
 * Builds a seven-cell photo collage in which each cell is a TouchImageView that the user fills
 * from the system gallery, re-picks or sends to NewEditActivity through a small dialog, and can
 * swap with another cell by long-press drag. The picture of each cell is kept as its view tag and
 * mirrored into the static editimage fields of ImageEditingActivity, which bindView reads back
 * whenever the view is inflated again. onClick records the tapped cell in
 * ImageEditingActivity.ImgID and in one-hot btn flags, then starts a gallery pick or the dialog.
 * onActivityResult routes each returned Uri by request code and, for dialog re-picks, by those
 * flags. The inner-margin, rotation and corner setters pass one value to all seven cells, while
 * the background and outer-margin setters act on the surrounding frame.
 */
package com.dranevex.photogridcollage.Fragment;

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
 * Acts as click and drag listener for its own seven cells; the long-press that starts a drag comes
 * from dragTouchListener, and the drop lands in onDrag.
 */
public class Collage_7_3 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the cell 1 gallery pick; the codes 1, 512, 111 to 115, 200 and 20 are all
     * distinct, which is what lets onActivityResult tell every result apart by requestCode alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Request code for the cell 2 gallery pick started inline in onClick.
     */
    private int RESULT_LOAD_IMAGE2 = 512;

    /**
     * Request codes for cells 4 to 7 follow cell 3's 111 upward: 112, 113, 114, 115.
     */
    private int RESULT_LOAD_IMAGE4 = 112;

    private int RESULT_LOAD_IMAGE5 = 113;

    private int RESULT_LOAD_IMAGE6 = 114;

    private int RESULT_LOAD_IMAGE7 = 115;

    /**
     * Per-cell flag set once a first tap has launched a pick or the dialog; while true, later taps
     * on that cell go straight to the dialog. A cancelled pick or any drop sets it back to false.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;


    /**
     * Request code for the dialog's change-image pick; its result carries no cell number, so the
     * btn flags below decide which cell receives it.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Request code for NewEditActivity; its result is routed by ImageEditingActivity.SelectedImg
     * instead of by a per-cell code.
     */
    public static final int SELECT_URI=20;
    /**
     * One-hot marker of the last tapped cell: each onClick case sets its own flag and clears the
     * other six, and the REQUEST_CHANGE branch clears the flag it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false;
    /**
     * Request code for the cell 3 gallery pick.
     */
    private int RESULT_LOAD_IMAGE3 = 111;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    LinearLayout fl_Container_Fragment;
    private View rootview;
    /**
     * Uri from the last successful gallery pick or re-pick of each cell; a drop clears all seven
     * to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    public Uri selectedImage7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated layout must contain every id that bindView looks up, since bindView
        // dereferences each result at once.
        rootview = inflater.inflate(R.layout.fragment_collage_7_4, container, false);
        // Runs after inflation because bindView searches rootview for the cells.
        bindView();
        return rootview;
    }


    /**
     * Adds nothing to the framework behaviour.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Looks up the frame, background and seven cells, gives each cell the same long-press, click
     * and drag listeners, then loads any picture already recorded in ImageEditingActivity. The
     * same dragTouchListener class is created once per cell; it keeps no state, so the seven
     * instances behave alike.
     */
    private void bindView()
    {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        this.ivBackground = rootview.findViewById(R.id.iv_Background);
        this.iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // Long-press starts the drag, the click opens the pick or dialog, and the drag listener
        // lets this cell act as a drop target.
        this.iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        this.iv_Image1.setOnDragListener(this);
        // Keeps each cell's drawing inside its view outline.
        this.iv_Image1.setClipToOutline(true);


        this.iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        this.iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        this.iv_Image2.setOnDragListener(this);
        this.iv_Image2.setClipToOutline(true);


        this.iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        this.iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        this.iv_Image3.setOnDragListener(this);
        this.iv_Image3.setClipToOutline(true);


        this.iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        this.iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        this.iv_Image4.setOnDragListener(this);
        this.iv_Image4.setClipToOutline(true);


        this.iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        this.iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image5.setOnClickListener(this);
        this.iv_Image5.setOnDragListener(this);
        this.iv_Image5.setClipToOutline(true);


        this.iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        this.iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        this.iv_Image6.setOnDragListener(this);
        this.iv_Image6.setClipToOutline(true);


        this.iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        this.iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        this.iv_Image7.setOnDragListener(this);
        this.iv_Image7.setClipToOutline(true);


        // Every tag starts as an empty string so the getTag().toString() calls in onClick and
        // onDrag never meet a null tag; an empty tag means the cell has no picture.
        this.iv_Image1.setTag("");
        this.iv_Image2.setTag("");
        this.iv_Image3.setTag("");
        this.iv_Image4.setTag("");
        this.iv_Image5.setTag("");
        this.iv_Image6.setTag("");
        this.iv_Image7.setTag("");


        // Restores each cell whose recorded picture is non-empty, so a rebuilt view shows the same
        // collage. The static editimage fields must not be null here, because equalsIgnoreCase is
        // called on them.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
            iv_Image1.setTag(ImageEditingActivity.editimage);
            // The tag is set before loading so a tap after the restore finds a non-empty tag and
            // opens the dialog instead of the gallery.
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
        }

        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
        }
        if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }
        if(!ImageEditingActivity.editimage6.equalsIgnoreCase("")){
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
        if(!ImageEditingActivity.editimage7.equalsIgnoreCase("")){
            iv_Image7.setTag(ImageEditingActivity.editimage7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
        }
    }


    /**
     * Takes a drawable resource id and shows it behind the cells.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }


    /**
     * Splits the given margin in half and applies that half to all four sides of the frame, for
     * example 20 becomes 10 on each side. The cast requires the frame's parent to give it
     * FrameLayout.LayoutParams; any other type throws ClassCastException.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin to every cell, leaving spacing between cells to
     * TouchImageView.setInnerMargin.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
    }


    /**
     * Uses the absolute value, so -30 and 30 both rotate every cell 30 degrees clockwise; each
     * cell turns about its own pivot, not about the collage.
     */
    public void setRotation(int rotation){
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
        iv_Image7.setRotation(marg);

    }

    /**
     * Quarters the input with integer division, so 10 gives a radius of 2 and any value from 0 to
     * 3 gives 0, then passes that radius to every cell.
     */
    public void setCorners(int radious)
    {
        int cornerRadius = radious/4;

        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
        iv_Image7.setCORNER_RADIUS(cornerRadius);

    }

    /**
     * Each case follows the same pattern: record the cell in ImgID, make its btn flag the only
     * true one, then either open the dialog (cell already handled once) or, on the first tap, open
     * the gallery for an empty tag and the dialog for a filled one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // Cell 1 sets its btn flag on every tap, as the other cells do.
                ImageEditingActivity.ImgID=1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                // A true click flag means this cell's first tap already happened, so only the
                // dialog is offered.
                if(btn1click){
                    opendialog();
                }else {
                    // With no Uri picked yet in this fragment, the tag decides: empty goes to the
                    // gallery under RESULT_LOAD_IMAGE, filled (restored or swapped in) goes to the
                    // dialog.
                    if (selectedImage == null) {
                        if(iv_Image1.getTag().toString().equalsIgnoreCase(""))
                            openGallery();
                        else
                            opendialog();
                        // Set even when the gallery opens, so a second tap while the pick is
                        // pending shows the dialog; a cancelled pick clears it again.
                        btn1click=true;
                    }
                }
                break;

            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if(btn2click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage2==null)
                    {
                        if(iv_Image2.getTag().toString().equalsIgnoreCase(""))
                        {
                            // Same gallery intent as openGallery but with this cell's own request
                            // code, so the result finds its way back to cell 2.
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn2click=true;
                    }
                }
                break;

            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if(btn3click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage3==null)
                    {
                        if(iv_Image3.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Cell 3 uses RESULT_LOAD_IMAGE3 (111), declared apart from the other
                            // codes.
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn3click=true;
                    }
                }
                break;


            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                btn7 = false;
                if(btn4click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage4==null)
                    {
                        if(iv_Image4.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn4click=true;
                    }
                }
                break;

            case R.id.iv_Image5:
                ImageEditingActivity.ImgID=5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                btn7 = false;
                if(btn5click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage5==null)
                    {
                        if(iv_Image5.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn5click=true;
                    }
                }
                break;

            case R.id.iv_Image6:
                ImageEditingActivity.ImgID=6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                btn7 = false;
                if(btn6click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage6==null)
                    {
                        if(iv_Image6.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn6click=true;
                    }
                }
                break;

            case R.id.iv_Image7:
                ImageEditingActivity.ImgID=7;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = false;
                btn7 = true;
                if(btn7click)
                {
                    opendialog();
                }
                else
                {
                    if(selectedImage7==null)
                    {
                        if(iv_Image7.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE7);
                        }
                        else
                        {
                            opendialog();
                        }
                        btn7click=true;
                    }
                }
                break;

        }

    }

    /**
     * Shows a title-less dialog with three actions: change image starts a gallery pick under
     * REQUEST_CHANGE, edit hands the current cell's tag to NewEditActivity under SELECT_URI, and
     * cancel just closes. The target cell is not passed in; it comes from ImgID and the btn flags
     * set by onClick.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        // The dialog is dismissed after the pick is started; the result later reaches
        // onActivityResult through this fragment, not through the dialog.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Publishes the target cell to ImageEditingActivity as SelectedImg ("img1" to "img7") and
        // its tag as selectedUri, which the SELECT_URI branch of onActivityResult reads back.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ImgID outside 1 to 7 starts no editor, but isChanged is still reset and the
                // dialog still closes.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg="img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg="img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg="img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg="img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg="img5";
                    ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg="img6";
                    ImageEditingActivity.selectedUri=iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==7){
                    ImageEditingActivity.SelectedImg="img7";
                    ImageEditingActivity.selectedUri=iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }
                // startActivityForResult returns before the editor runs, so this reset happens
                // first; only an editor that sets isChanged to true makes the SELECT_URI branch
                // reload the cell.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Window attributes are adjusted after show, copying the current ones so only width and
        // height change: full screen width, height fitted to the three text rows.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Checks run in a fixed order: a successful pick for one of the seven cell codes, a cancelled
     * pick for one of them, a dialog re-pick under REQUEST_CHANGE, and finally any other success,
     * where only SELECT_URI is handled. Results matching none of these, such as a cancelled
     * re-pick or a cancelled edit, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick counts only with RESULT_OK and non-null data; the Uri then goes to the field, the
        // static mirror, the displayed image and the tag.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_OK && null != data)
        {
            this.selectedImage = data.getData();
            // ImgID is set to the cell that received the picture, so a following edit or re-pick
            // targets it even without a new tap.
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is the Uri object itself; other paths store strings, and every reader
            // calls toString, so both forms work.
            this.iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            this.iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            this.iv_Image3.setTag(selectedImage3);
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            this.iv_Image4.setTag(selectedImage4);
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            this.iv_Image5.setTag(selectedImage5);
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage6 = data.getData();
            ImageEditingActivity.ImgID=6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            this.iv_Image6.setTag(selectedImage6);
        }
        else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_OK && null != data) {
            this.selectedImage7 = data.getData();
            ImageEditingActivity.ImgID=7;
            ImageEditingActivity.editimage7 = selectedImage7.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
            this.iv_Image7.setTag(selectedImage7);
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == getActivity().RESULT_CANCELED)
        {
            btn1click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn2click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn3click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn4click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn5click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn6click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == getActivity().RESULT_CANCELED)
        {
            btn7click=false;
        }
        else  if (requestCode == REQUEST_CHANGE && resultCode == getActivity().RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
            }
            // Exactly one btn flag is normally true here, so only the last tapped cell takes the
            // new picture; for example a tap on cell 4 then change image sets btn4 and fills
            // iv_Image4.
            if(btn1)
            {
                this.selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage ="";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                this.iv_Image1.setTag(selectedImage);
                // Clearing the flag after use means a later REQUEST_CHANGE result without a new
                // tap falls back to the ImgID rebuild above.
                btn1=false;
            }
            else if(btn2)
            {
                this.selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                this.iv_Image2.setTag(selectedImage2);
                btn2=false;
            }
            else if(btn3)
            {
                this.selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                this.iv_Image3.setTag(selectedImage3);
                btn3=false;
            }
            else if(btn4)
            {
                this.selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                this.iv_Image4.setTag(selectedImage4);
                btn4=false;
            }
            else if(btn5)
            {
                this.selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                this.iv_Image5.setTag(selectedImage5);
                btn5=false;
            }
            else if(btn6)
            {
                this.selectedImage6 = data.getData();
                ImageEditingActivity.ImgID=6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                this.iv_Image6.setTag(selectedImage6);
                btn6=false;
            }
            else if(btn7)
            {
                this.selectedImage7 = data.getData();
                ImageEditingActivity.ImgID=7;
                ImageEditingActivity.editimage7 = selectedImage7.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
                this.iv_Image7.setTag(selectedImage7);
                btn7=false;
            }
        }

        else if(resultCode== getActivity().RESULT_OK)
        {
            switch (requestCode)
            {
                case SELECT_URI: {
                    // The editor's result is applied only if it set isChanged, and it lands in the
                    // cell named by SelectedImg, not by ImgID.
                    if(ImageEditingActivity.isChanged)
                    {
                        if(ImageEditingActivity.SelectedImg.equals("img1"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Tag, static mirror and displayed image are all updated to the edited
                            // Uri so a later drag, restore or edit sees the new picture.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage ="";
                            ImageEditingActivity.editimage =ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg stops a repeated SELECT_URI result from writing
                            // into the same cell again.
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img2"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2 ="";
                            ImageEditingActivity.editimage2 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img3"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3 ="";
                            ImageEditingActivity.editimage3 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img4"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4 ="";
                            ImageEditingActivity.editimage4 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img5"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 ="";
                            ImageEditingActivity.editimage5 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img6"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 ="";
                            ImageEditingActivity.editimage6 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        else if(ImageEditingActivity.SelectedImg.equals("img7"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage7 ="";
                            ImageEditingActivity.editimage7 =ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        // Reset so the next edit starts from "unchanged".
                        ImageEditingActivity.isChanged=false;
                    }
                } break;

            }
        }
    }




    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, is what keeps this view
     * receiving the events of a drag, and so the ACTION_DROP below.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                // Swap the images and their tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject created in onLongClick. It holds the view
                // where the drag started. A drag from another app has none; its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source cell may equal the target; then both swaps below put everything back
                // where it was.
                ImageView Oldview = (ImageView) passObj.view;

                // The source drawable is held aside before it is overwritten, so the two cells
                // exchange pictures without a copy.
                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // Tags are exchanged as strings, so a Uri tag becomes its string form; for example
                // dragging cell 2 with tag "A" onto empty cell 5 leaves cell 5 with "A" and cell 2
                // with "".
                String imgUri =  v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All seven mirrors are rewritten from the tags, not just the two that moved, so
                // ImageEditingActivity always matches the screen; in the example editimage2
                // becomes "" and editimage5 becomes "A".
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        false;
                // Cleared together with the click flags so no cell keeps a Uri that now belongs to
                // another cell.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = null;
                break;
            }
            default:
                break;
        }
        // True is returned for every event, not just for drops.
        return true;
    }

    /**
     * Starts the system image picker for cell 1; only cell 1 uses this helper, while cells 2 to 7
     * build the same intent inline with their own codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the drag's source view as the drag local state, which onDrag reads back to know
     * which cell to swap with.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Shared long-press handler that turns a long-press on any cell into a drag whose local state
     * names that cell.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the drop handler uses only the local state, never the clip
            // contents.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Local state is visible only to listeners in this app, so drops from elsewhere arrive
            // with null state and are skipped in onDrag.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long-press, so the same touch does not also fire
            // onClick.
            return true;
        }
    }
}
