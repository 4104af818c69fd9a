/*
 * Shows a collage of nine TouchImageView cells and keeps each cell's image URI in two places: the
 * cell's view tag and a static field of ImageEditingActivity (editimage to editimage9). Those
 * statics let bindView put the images back when a new view is built. A tap can open the system
 * image picker, or a dialog whose change action reopens the picker and whose edit action hands the
 * cell's URI to NewEditActivity. Every result returns through onActivityResult, which finds the
 * target cell by request code, by the btn flags or by SelectedImg. A long press starts a drag, and
 * a drop swaps the two cells' drawables and tags and then rewrites all nine static URIs from the
 * tags. The public styling setters use the views bound in onCreateView, so they need it to have
 * run first.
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
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage5;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage6;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage7;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage8;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage9;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

public class Collage_9_1 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Container whose layout params setOuterMargin replaces; the cast there only holds while those
     * params are FrameLayout.LayoutParams.
     */
    LinearLayout fl_Container_Fragment;
    /**
     * Background image behind the cells; setIvBackground sets it from a drawable resource id.
     */
    ImageView ivBackground;
    /**
     * Inflated layout, kept so bindView can look up every view in it; null until onCreateView
     * runs.
     */
    private View rootview;
    /**
     * The nine cells. Each gets the same click, long-click and drag listeners. Each view's tag
     * holds the URI of the image it shows, as a String or a Uri, and the empty string for an empty
     * cell.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    TouchImageView iv_Image7;
    TouchImageView iv_Image8;
    TouchImageView iv_Image9;
    /**
     * Gallery request code of cell 1. Each cell has its own pick code, so onActivityResult can
     * tell from the code alone which cell a picked image belongs to; all eleven request codes in
     * this class differ.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Last Uri picked from the gallery for each cell. Each is null until a pick succeeds and is
     * set back to null on every drop. onClick reads them only while the cell's click flag is
     * false.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6, selectedImage7, selectedImage8, selectedImage9;

    /**
     * Pick codes of cells 2 to 9, in that order.
     */
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE3 = 111, RESULT_LOAD_IMAGE4 = 112, RESULT_LOAD_IMAGE5 = 113,
            RESULT_LOAD_IMAGE6 = 114, RESULT_LOAD_IMAGE7 = 115, RESULT_LOAD_IMAGE8 = 116, RESULT_LOAD_IMAGE9 = 117;

    /**
     * Request code for NewEditActivity, started by the dialog's edit action. Its result is applied
     * only when isChanged is true, and it goes to the cell named by SelectedImg.
     */
    public final static int SELECT_URI = 20;

    /**
     * Per cell, true once the cell has been tapped. Later taps go straight to the change/edit
     * dialog. A cancelled gallery pick sets it back to false, so the next tap opens the gallery
     * again. A drop clears every flag.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false, btn5click = false, btn6click = false, btn7click = false, btn8click = false, btn9click = false;
    /**
     * One request code shared by the change action of every cell. The target cell therefore comes
     * from the btn flags below, or from ImgID when they are all false.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Marks which cell the REQUEST_CHANGE result belongs to. onClick sets one flag and clears the
     * rest. onActivityResult checks them in order 1 to 9, uses the first true one and clears it.
     * Every cell sets its flag on every tap.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false, btn5 = false, btn6 = false, btn7 = false, btn8 = false, btn9 = false;


    /**
     * Inflates the nine-cell layout and binds it before returning it; the styling setters depend
     * on this having run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_9_1, container, false);
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and the nine cells, and gives each cell the same
     * listeners. Then it fills every cell whose static URI in ImageEditingActivity is not empty.
     * Those statics outlive this fragment, so a new instance shows the images an earlier one held.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag through dragTouchListener, and registering this fragment as
        // drag listener lets the same cell receive drops.
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips the cell's drawing to its outline.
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

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setClipToOutline(true);

        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setClipToOutline(true);

        iv_Image8 = rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setClipToOutline(true);

        iv_Image9 = rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnLongClickListener(new dragTouchListener());
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);
        iv_Image9.setClipToOutline(true);

        // Every tag starts as the empty string, so the getTag().toString() calls in onClick, the
        // dialog and onDrag never meet a null tag.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        iv_Image7.setTag("");
        iv_Image8.setTag("");
        iv_Image9.setTag("");

        // equalsIgnoreCase is called on the static itself, so each of editimage to editimage9 must
        // be non-null here. A non-empty value becomes the tag and is loaded into the cell.
        if (!editimage.equalsIgnoreCase("")) {
            iv_Image1.setTag(editimage);
            loadImage(getActivity(), editimage.toString(), iv_Image1);
        }
        if (!editimage2.equalsIgnoreCase("")) {
            iv_Image2.setTag(editimage2);
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
        }
        if (!editimage3.equalsIgnoreCase("")) {
            iv_Image3.setTag(editimage3);
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
        }
        if (!editimage4.equalsIgnoreCase("")) {
            iv_Image4.setTag(editimage4);
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
        }
        if (!editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(editimage5);
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
        }
        if (!editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(editimage6);
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
        }
        if (!editimage7.equalsIgnoreCase("")) {
            iv_Image7.setTag(editimage7);
            loadImage(getActivity(), editimage7.toString(), iv_Image7);
        }
        if (!editimage8.equalsIgnoreCase("")) {
            iv_Image8.setTag(editimage8);
            loadImage(getActivity(), editimage8.toString(), iv_Image8);
        }
        if (!editimage9.equalsIgnoreCase("")) {
            iv_Image9.setTag(editimage9);
            loadImage(getActivity(), editimage9.toString(), iv_Image9);
        }
    }

    /**
     * Sets the background from a drawable resource id.
     */
    public void setIvBackground(int background) {
        ivBackground.setImageResource(background);
    }

    /**
     * Halves the given margin and puts it on all four sides of the container, so 20 gives 10 on
     * each side and an odd 15 gives 7. The cast throws ClassCastException if the container's
     * layout params are of another type.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same margin to every cell.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
        iv_Image7.setInnerMargin(margin);
        iv_Image8.setInnerMargin(margin);
        iv_Image9.setInnerMargin(margin);
    }

    /**
     * Negative input is made positive before every cell gets it, so -15 and 15 both set 15.
     */
    public void setRotation(int margin) {
        margin = Math.abs(margin);
        iv_Image1.setRotation(margin);
        iv_Image2.setRotation(margin);
        iv_Image3.setRotation(margin);
        iv_Image4.setRotation(margin);
        iv_Image5.setRotation(margin);
        iv_Image6.setRotation(margin);
        iv_Image7.setRotation(margin);
        iv_Image8.setRotation(margin);
        iv_Image9.setRotation(margin);
    }

    /**
     * Every cell gets a quarter of the given radius, by integer division: 30 gives 7 and 3 gives
     * 0.
     */
    public void setCorners(int radious) {
        radious = radious / 4;
        iv_Image1.setCORNER_RADIUS(radious);
        iv_Image2.setCORNER_RADIUS(radious);
        iv_Image3.setCORNER_RADIUS(radious);
        iv_Image4.setCORNER_RADIUS(radious);
        iv_Image5.setCORNER_RADIUS(radious);
        iv_Image6.setCORNER_RADIUS(radious);
        iv_Image7.setCORNER_RADIUS(radious);
        iv_Image8.setCORNER_RADIUS(radious);
        iv_Image9.setCORNER_RADIUS(radious);
    }


    /**
     * Each branch records the tapped cell in ImgID and raises only that cell's btn flag for a
     * REQUEST_CHANGE result. It then opens either the gallery or the change/edit dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is a static of ImageEditingActivity. The dialog's edit action and the
                // REQUEST_CHANGE fallback both read it to find this cell.
                ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;

                // First tap on an empty cell opens the gallery. A cell that already has an image
                // opens the change/edit dialog. After the first tap, later taps open the dialog
                // until a cancelled pick or a drop clears btn1click.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    // With no click flag and no picked Uri, an empty tag means an empty cell. A
                    // tag restored by bindView or left by a drop means the cell shows an image.
                    // When btn1click is false but selectedImage is set, the tap only updates the
                    // flags.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }

                    // Set before the picker returns. A cancel resets it in onActivityResult, while
                    // a successful pick leaves it set, so the next tap opens the dialog.
                    btn1click = true;
                }

                break;
            case R.id.iv_Image2:
                ImgID = 2;
                // Every tap clears the other cells' change flags, so a REQUEST_CHANGE result
                // lands on this cell.
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same picker intent as openGallery, but with this cell's own request
                        // code.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        opendialog();
                    }
                    btn2click = true;

                }

                break;
            // Cells 3 to 9 follow the cell 2 steps, each with its own ImgID, btn flag, click flag,
            // picked Uri and pick code.
            case R.id.iv_Image3:
                ImgID = 3;
                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }
                    btn3click = true;

                }


                break;
            case R.id.iv_Image4:
                ImgID = 4;
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;
                if (btn4click) {
                    opendialog();
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }

                    btn4click = true;
                }

                break;
            case R.id.iv_Image5:
                ImgID = 5;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=false;
                if (btn5click) {
                    opendialog();
                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;


                }


                break;
            case R.id.iv_Image6:
                ImgID = 6;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=true;
                btn7=false;
                btn8=false;
                btn9=false;
                if (btn6click) {
                    opendialog();
                } else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click = true;

                }


                break;
            case R.id.iv_Image7:
                ImgID = 7;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=true;
                btn8=false;
                btn9=false;
                if (btn7click) {
                    opendialog();
                } else if (selectedImage7 == null) {
                    if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE7);
                    } else {
                        opendialog();
                    }

                    btn7click = true;

                }

                break;
            case R.id.iv_Image8:
                ImgID = 8;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=true;
                btn9=false;
                if (btn8click) {
                    opendialog();
                } else if (selectedImage8 == null) {
                    if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE8);
                    } else {
                        opendialog();
                    }
                    btn8click = true;
                }

                break;
            case R.id.iv_Image9:
                ImgID = 9;
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=false;
                btn6=false;
                btn7=false;
                btn8=false;
                btn9=true;
                if (btn9click) {
                    opendialog();
                } else if (selectedImage9 == null) {
                    if (iv_Image9.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE9);
                    } else {
                        opendialog();
                    }
                    btn9click = true;


                }

                break;


            // Any other view id is ignored.
            default:
                break;
        }
    }

    /**
     * Builds a fresh title-less dialog on every call, with three actions: pick a replacement
     * image, edit the current one, or close. Handling the two started activities relies on ImgID
     * and the btn flag set by the tap that opened the dialog.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement comes back under REQUEST_CHANGE, where the btn flag raised by
                // the last tap picks the cell.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID picks the cell. Its tag string becomes selectedUri, the shared input of
                // NewEditActivity, and SelectedImg names the cell so the SELECT_URI result can
                // find it. An ImgID outside 1 to 9 starts nothing and only closes the dialog.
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
                } else if (ImgID == 5) {
                    SelectedImg = "img5";
                    selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 6) {
                    SelectedImg = "img6";
                    selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 7) {
                    SelectedImg = "img7";
                    selectedUri = iv_Image7.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 8) {
                    SelectedImg = "img8";
                    selectedUri = iv_Image8.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImgID == 9) {
                    SelectedImg = "img9";
                    selectedUri = iv_Image9.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // startActivityForResult returns before the editor runs, so this clearing happens
                // first. The SELECT_URI branch then applies a result only if isChanged is true by
                // the time the result arrives.
                isChanged = false;
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog; flags and ImgID stay as the tap left them.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        // The window is resized after show(): its current attributes are copied, then width is set
        // to match the parent and height to wrap the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Routes every result in a fixed order: a successful gallery pick for one cell, a cancelled
     * pick, a REQUEST_CHANGE replacement, then any other RESULT_OK, of which only SELECT_URI is
     * handled. Other outcomes change nothing. These include a cancelled change or edit, and a
     * RESULT_OK pick whose data is null, which also leaves the click flag set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code is RESULT_OK only if the user selects an Image
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // A pick updates four things for the cell: the picked Uri field, ImgID, the static URI
            // string that bindView restores from, and the tag. Here the tag holds the Uri object;
            // every reader calls toString() on tags, so both forms work.
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);

            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            editimage2 = selectedImage2.toString();
            loadImage(getActivity(), editimage2.toString(), iv_Image2);

            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            editimage3 = selectedImage3.toString();
            loadImage(getActivity(), editimage3.toString(), iv_Image3);


            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            editimage4 = selectedImage4.toString();
            loadImage(getActivity(), editimage4.toString(), iv_Image4);

            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            editimage5 = selectedImage5.toString();
            loadImage(getActivity(), editimage5.toString(), iv_Image5);


            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID = 6;
            editimage6 = selectedImage6.toString();
            loadImage(getActivity(), editimage6.toString(), iv_Image6);


            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage7 = data.getData();
            ImageEditingActivity.ImgID = 7;
            editimage7 = selectedImage7.toString();
            loadImage(getActivity(), editimage7.toString(), iv_Image7);


            iv_Image7.setTag(selectedImage7);
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage8 = data.getData();
            ImageEditingActivity.ImgID = 8;
            editimage8 = selectedImage8.toString();
            loadImage(getActivity(), editimage8.toString(), iv_Image8);


            iv_Image8.setTag(selectedImage8);
        } else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage9 = data.getData();
            ImageEditingActivity.ImgID = 9;
            editimage9 = selectedImage9.toString();
            loadImage(getActivity(), editimage9.toString(), iv_Image9);


            iv_Image9.setTag(selectedImage9);
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick clears only that cell's click flag, so the next tap opens the
            // gallery again.
            btn1click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        }else if (requestCode == RESULT_LOAD_IMAGE9 && resultCode == Activity.RESULT_CANCELED) {
            btn9click = false;

        }
        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8 && !btn9) {
                // Example: ImgID 4 gives btn4 true and the other eight false, so the chain below
                // replaces cell 4. An ImgID outside 1 to 9 leaves all flags false, and no cell
                // changes.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
                btn7 = ImageEditingActivity.ImgID == 7;
                btn8 = ImageEditingActivity.ImgID == 8;
                btn9 = ImageEditingActivity.ImgID == 9;
            }
            // Only the first true flag is served, and it is then cleared, so a later
            // REQUEST_CHANGE result with no tap in between falls back to ImgID. Each branch
            // mirrors a gallery pick: Uri field, ImgID, static URI and tag.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                editimage = "";
                editimage = selectedImage.toString();
                loadImage(getActivity(), editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                editimage2 = selectedImage2.toString();
                loadImage(getActivity(), editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                editimage3 = selectedImage3.toString();
                loadImage(getActivity(), editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                editimage4 = selectedImage4.toString();
                loadImage(getActivity(), editimage4.toString(), iv_Image4);

                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                editimage5 = selectedImage5.toString();
                loadImage(getActivity(), editimage5.toString(), iv_Image5);


                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                editimage6 = selectedImage6.toString();
                loadImage(getActivity(), editimage6.toString(), iv_Image6);


                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            } else if (btn7) {
                selectedImage7 = data.getData();
                ImageEditingActivity.ImgID = 7;
                editimage7 = selectedImage7.toString();
                loadImage(getActivity(), editimage7.toString(), iv_Image7);


                iv_Image7.setTag(selectedImage7);
                btn7 = false;
            } else if (btn8) {
                selectedImage8 = data.getData();
                ImageEditingActivity.ImgID = 8;
                editimage8 = selectedImage8.toString();
                loadImage(getActivity(), editimage8.toString(), iv_Image8);


                iv_Image8.setTag(selectedImage8);
                btn8 = false;
            } else if (btn9) {
                selectedImage9 = data.getData();
                ImageEditingActivity.ImgID = 9;
                editimage9 = selectedImage9.toString();
                loadImage(getActivity(), editimage9.toString(), iv_Image9);


                iv_Image9.setTag(selectedImage9);
                btn9 = false;
            }

        }

        else if (resultCode == Activity.RESULT_OK) {

            // Only SELECT_URI has a case; a RESULT_OK for any other code that matched no branch
            // above is dropped.
            switch (requestCode) {
                case SELECT_URI:
                    // The edit action cleared isChanged before the editor started, so a cell
                    // changes only if the flag was set again after that.
                    if (isChanged) {
                        // SelectedImg names the cell the edit action chose. That cell loads the
                        // selectedUri string, takes it as its tag and stores it as its static URI.
                        // SelectedImg is then emptied, so later SELECT_URI results match no cell
                        // until the next edit.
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

                        } else if (SelectedImg.equals("img5")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(selectedUri);
                            editimage5 = "";
                            editimage5 = selectedUri.toString();
                            SelectedImg = "";

                        } else if (SelectedImg.equals("img6")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(selectedUri);
                            editimage6 = "";
                            editimage6 = selectedUri.toString();
                            SelectedImg = "";

                        } else if (SelectedImg.equals("img7")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image7);
                            iv_Image7.setTag(selectedUri);
                            editimage7 = "";
                            editimage7 = selectedUri.toString();
                            SelectedImg = "";

                        } else if (SelectedImg.equals("img8")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image8);
                            iv_Image8.setTag(selectedUri);
                            editimage8 = "";
                            editimage8 = selectedUri.toString();
                            SelectedImg = "";

                        } else if (SelectedImg.equals("img9")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image9);
                            iv_Image9.setTag(selectedUri);
                            editimage9 = "";
                            editimage9 = selectedUri.toString();
                            SelectedImg = "";

                        }
                        // Cleared after every SELECT_URI result it let through, even one whose
                        // SelectedImg matched no cell.
                        isChanged = false;

                    }

            }

        }
    }

    /**
     * Every registered cell answers true to every event, including ACTION_DRAG_STARTED. Under the
     * Android drag framework, that answer keeps the cell receiving the rest of the drag, and so
     * the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // swap images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;

                // The local state is the PassObject built in dragTouchListener. A drag from
                // another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Oldview is the cell where the long press began; v is the cell it was dropped on.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable;
                // Drawables and tags are exchanged together so that each cell's tag still names
                // the image it shows. Dropping a cell onto itself only clears the click flags and
                // selectedImage fields.
                transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The target's tag is saved as a string before it is overwritten, while the
                // source's tag moves as is and may stay a Uri. Example: dragging cell 2 onto cell
                // 5 leaves cell 5 with cell 2's image and tag, and cell 2 with cell 5's.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All nine statics are re-read from the tags, which covers both cells of the swap.
                // If an empty cell is dropped on a full one, the target's static becomes empty,
                // and bindView will skip that cell on the next build.
                editimage = iv_Image1.getTag().toString();
                editimage2 = iv_Image2.getTag().toString();
                editimage3 = iv_Image3.getTag().toString();
                editimage4 = iv_Image4.getTag().toString();
                editimage5 = iv_Image5.getTag().toString();
                editimage6 = iv_Image6.getTag().toString();
                editimage7 = iv_Image7.getTag().toString();
                editimage8 = iv_Image8.getTag().toString();
                editimage9 = iv_Image9.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                        btn8click = btn9click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = selectedImage7 = selectedImage8 = selectedImage9 = null;

                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }

        return true;
    }

    /**
     * Starts the system picker over external image media under cell 1's code; only cell 1 uses
     * this helper.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Long-press handler shared by all nine cells.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty plain text, because the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // The PassObject given as local state is what onDrag reads back through getLocalState
            // to find the source cell.
            v.startDrag(data, shadowBuilder, passObj, 0);

            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick.
            return true;
        }
    }

    /**
     * Holds the view a drag started from; onDrag casts it to ImageView.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
