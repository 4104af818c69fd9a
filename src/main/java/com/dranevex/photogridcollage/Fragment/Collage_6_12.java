/*
 * Shows a grid of six image cells for a collage and lets the user fill, replace, edit and swap the
 * images in them. A first tap on an empty cell opens the gallery picker, and a tap on a filled
 * cell, or any tap once that cell's btnNclick flag is set, opens a dialog to change the image,
 * open the editor, or cancel. Each pick or edit comes back through onActivityResult, which finds
 * the cell from the request code, the btn flags or ImgID, or the shared SelectedImg value. It then
 * loads the image, puts the Uri in the cell's tag and keeps its string in the static editimage
 * value for that slot. Those static values outlive the fragment, so bindView reloads them when the
 * view is rebuilt. A long press starts a drag, and a drop on another cell swaps drawables and tags
 * and rewrites all six editimage values.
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
import com.dranevex.photogridcollage.activity.NewEditActivity;
import com.dranevex.photogridcollage.view.TouchImageView;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.ImgID;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.SelectedImg;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage2;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage3;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage4;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage5;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.editimage6;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.isChanged;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.loadImage;
import static com.dranevex.photogridcollage.activity.ImageEditingActivity.selectedUri;

public class Collage_6_12 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for cell 1's gallery pick. The six pick codes (1, 512, 111, 112, 113, 114),
     * REQUEST_CHANGE (200) and SELECT_URI (20) all differ, which onActivityResult needs because it
     * tells results apart by code alone.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Cells 1 to 6 of the grid, bound in bindView. Each cell's tag holds its image as a Uri or a
     * String, or an empty string for no image, and code reads it through toString.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    TouchImageView iv_Image6;
    /**
     * Request code for the editor opened from the dialog's edit option. Its result is loaded into
     * the cell named by the static SelectedImg.
     */
    public static final int SELECT_URI = 20;

    /**
     * Uri last picked for each cell in this fragment instance. While a value is null, a first tap
     * on that cell can start a pick, and a drop sets all six back to null.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;

    /**
     * Pick codes for cells 2 to 6, checked in onActivityResult before REQUEST_CHANGE and
     * SELECT_URI.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;

    /**
     * Set once a cell's first tap has started a pick or opened the dialog. From then on every tap
     * on that cell opens the dialog. Cancelling that cell's gallery pick, or any drop, sets the
     * flag back to false.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;


    /**
     * Request code for the dialog's change option. Its result does not name a cell, so the btn
     * flags, or ImgID, choose one.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * Marks the cell tapped last: onClick sets exactly one of these true and the rest false. The
     * REQUEST_CHANGE result reads them and clears the one it used.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;

    /**
     * Inflates the grid layout and binds the cells before returning the view. bindView must run
     * here, since it also reloads the images kept in the static editimage values.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_12, container, false);

        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the container, the background and the six cells, then gives each cell the same
     * listeners: long press to drag, tap for onClick, and drag events for onDrag. Clip to outline
     * keeps each image drawn inside its cell's outline.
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

        // Every tag starts as an empty string, so onClick and onDrag can call toString on it even
        // for a cell with no image.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // The editimage values are static and outlive this fragment, so a rebuilt view gets back
        // the images it held. They must not be null, and an empty string leaves the cell empty.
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


    }

    /**
     * Sets the picture behind the grid from a drawable resource id.
     */
    public void setIvBackground(int ImgName) {
        ivBackground.setImageResource(ImgName);
    }

    //Outer margin around the collage container
    public void setOuterMargin(int marg) {
        // Half the value goes on each of the four sides, with integer division: 30 gives 15 on
        // each side, and 5 gives 2.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        para.setMargins((marg / 2), (marg / 2), (marg / 2), (marg / 2));
        fl_Container_Fragment.setLayoutParams(para);
    }


    //Inner margin between item
    public void setInnerMargin(int marg) {
        // Passes the same value to every cell. What the margin does is up to TouchImageView.
        iv_Image1.setInnerMargin(marg);
        iv_Image2.setInnerMargin(marg);
        iv_Image3.setInnerMargin(marg);
        iv_Image4.setInnerMargin(marg);
        iv_Image5.setInnerMargin(marg);
        iv_Image6.setInnerMargin(marg);
    }

    public void setRotation(int marg) {
        //Rotate every item by the absolute angle
        marg = Math.abs(marg);
        // For example, -15 and 15 both turn each cell by 15 degrees. Each cell turns about its own
        // pivot, not about the grid.
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);

    }

    public void setCorners(int radious) {
        //Corner radius of each item is a quarter of the given value
        radious = radious / 4;
        // Integer division: 10 gives 2, and 3 gives 0.
        iv_Image1.setCORNER_RADIUS(radious);
        iv_Image2.setCORNER_RADIUS(radious);
        iv_Image3.setCORNER_RADIUS(radious);
        iv_Image4.setCORNER_RADIUS(radious);
        iv_Image5.setCORNER_RADIUS(radious);
        iv_Image6.setCORNER_RADIUS(radious);
    }

    /**
     * Row holding the cells, whose outer margins setOuterMargin changes. Its layout params must be
     * FrameLayout.LayoutParams for the cast there to work.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;

    /**
     * View inflated in onCreateView. All lookups in bindView go through it.
     */
    private View rootview;

    /**
     * Each case does the same steps for its own cell. It records the cell in ImgID and the btn
     * flags, then opens the dialog if its btnNclick is set. Otherwise it starts a pick when the
     * tag is empty, or opens the dialog when the tag holds an image. In both of those cases
     * btnNclick is set at once, before any result comes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                // ImgID is static and shared, so the dialog's edit option and the REQUEST_CHANGE
                // fallback find this cell through it.
                ImgID = 1;
                // Every cell sets its btn flags on every tap, before its btnNclick check.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn1click) {
                    opendialog();
                }
                else {
                    // With btn1click false, the cell reacts to the tap only while selectedImage is
                    // still null.
                    if (selectedImage == null) {

                        // An empty tag means no image yet, so the gallery opens directly. A cell
                        // restored from editimage has a tag and gets the dialog instead.
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set even while the pick is still open. A cancelled pick clears it again
                        // in onActivityResult.
                        btn1click = true;
                    }
                }
                break;

            case R.id.iv_Image2:
                ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn2click) {
                    opendialog();
                }
                else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                        // Same picker as openGallery, but under cell 2's own request code, so the
                        // result lands in this cell.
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
                ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn3click) {
                    opendialog();
                }else if (selectedImage3 == null) {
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
                ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                btn6 = false;
                if (btn4click) {
                    opendialog();
                }else if (selectedImage4 == null) {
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

            case R.id.iv_Image5:
                ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                btn6 = false;
                if (btn5click) {
                    opendialog();
                }else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        opendialog();
                    }
                    btn5click = true;
                }
                break;

            case R.id.iv_Image6:
                ImgID = 6;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                if (btn6click) {
                    opendialog();
                }
                else if (selectedImage6 == null) {
                    if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        opendialog();
                    }
                    btn6click = true;
                }

                break;
        }

    }

    /**
     * Builds a dialog with no title and three options. Change starts a new pick under
     * REQUEST_CHANGE, edit hands the cell's image to NewEditActivity, and cancel only closes the
     * dialog. Each option dismisses the dialog after acting.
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
            public void onClick(View view) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // This result is routed by the btn flags, or by ImgID if none is set.
                startActivityForResult(photoPickerIntent, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cell comes from the static ImgID set by the last tap. SelectedImg and
                // selectedUri are static, so they keep the cell and its image until the SELECT_URI
                // result reads them.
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
                }
                // isChanged is cleared as the editor starts, and the SELECT_URI result loads a new
                // image only if the flag is true by then. If ImgID is outside 1 to 6, no editor
                // starts, but the flag is still cleared and the dialog closes.
                isChanged = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The window's current attributes are copied first, so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes each result by request code through one else-if chain, so order matters: cell picks
     * first, then their cancels, then REQUEST_CHANGE, then SELECT_URI. For example, code 512 with
     * RESULT_OK and data loads the picked image into cell 2, keeps its string in editimage2 and
     * puts the Uri in the tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick branch also requires non-null data. With RESULT_OK and null data it falls
        // through every later branch, and nothing happens.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            selectedImage = data.getData();

            // ImgID now names cell 1, so the dialog's edit option acts on it until another cell is
            // tapped.
            ImgID = 1;
            // editimage keeps the Uri as a string so bindView can reload it after a rebuild, while
            // the tag keeps the Uri itself.
            editimage = selectedImage.toString();
            loadImage(getActivity(), editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
            // Cells 2 to 6 follow the same steps, each with its own code, Uri field, editimage
            // value and view.
            selectedImage2 = data.getData();
            ImgID = 2;
            editimage2 = selectedImage2.toString();
            loadImage(getActivity(), editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImgID = 3;
            editimage3 = selectedImage3.toString();
            loadImage(getActivity(), editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImgID = 4;
            editimage4 = selectedImage4.toString();
            loadImage(getActivity(), editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImgID = 5;
            editimage5 = selectedImage5.toString();
            loadImage(getActivity(), editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImgID = 6;
            editimage6 = selectedImage6.toString();
            loadImage(getActivity(), editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
            // A cancelled pick clears btnNclick, so the next tap on that still-empty cell opens
            // the gallery again instead of the dialog.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // For example, after a rebuild with ImgID 4, only btn4 becomes true.
                btn1 = ImgID == 1;
                btn2 = ImgID == 2;
                btn3 = ImgID == 3;
                btn4 = ImgID == 4;
                btn5 = ImgID == 5;
                btn6 = ImgID == 6;
            }
            // Only the first true flag is used. When no flag was set, the one ImgID names was set
            // above.
            if (btn1) {
                // The picked Uri replaces the cell's image, and editimage is rewritten so a
                // rebuild shows it. Clearing btn1 afterwards leaves all flags false until the next
                // tap.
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
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImgID = 5;
                editimage5 = selectedImage5.toString();
                loadImage(getActivity(), editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            } else if (btn6) {
                selectedImage6 = data.getData();
                ImgID = 6;
                editimage6 = selectedImage6.toString();
                loadImage(getActivity(), editimage6.toString(), iv_Image6);
                iv_Image6.setTag(selectedImage6);
                btn6 = false;
            }
        } else if (resultCode == RESULT_OK) {
            // Any other code with RESULT_OK. Only SELECT_URI, from the dialog's edit option, is
            // acted on here.
            switch (requestCode) {
                case SELECT_URI:
                    // The edit option clears isChanged just before starting the editor, so true
                    // here means it was set after that. SelectedImg picks the cell, and
                    // selectedUri becomes its new image, tag and editimage value.
                    if (isChanged) {
                        if (SelectedImg.equals("img1")) {
                            loadImage(getActivity(), selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(selectedUri);
                            editimage = "";
                            editimage = selectedUri.toString();
                            // Emptied so it names no cell until the edit option sets it again.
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
                        }
                        // Cleared after use, so a later result with this code changes no cell
                        // unless the flag is set again.
                        isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Receives every drag event on a cell but acts only on a drop. Returning true for every event,
     * the drag-started one included, is what lets each cell receive the later drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:

                // Swap images and tags between the dragged view and the drop target
                ImageView vieww = (ImageView) view;
                // The source view travels as local state, because the ClipData is empty. A drag
                // from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) dragEvent.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                // Drawables and tags are swapped, and the editimage values follow the tags.
                // Dropping a cell on itself leaves it unchanged.
                Drawable transitionDrawable = Oldview.getDrawable();

                Oldview.setImageDrawable(vieww.getDrawable());
                vieww.setImageDrawable(transitionDrawable);

                // The target's tag is read as a string before it is overwritten. The source gets
                // that string, and the target gets the source's tag as it was, Uri or String. For
                // example, dragging cell 1 with tag A onto empty cell 3 leaves cell 3 with A and
                // cell 1 with an empty tag, so editimage becomes empty and editimage3 becomes A.
                String imgUri = view.getTag().toString();
                view.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six editimage values are rebuilt from the tags, because either cell of the
                // swap may be any of the six.
                editimage = iv_Image1.getTag().toString();
                editimage2 = iv_Image2.getTag().toString();
                editimage3 = iv_Image3.getTag().toString();
                editimage4 = iv_Image4.getTag().toString();
                editimage5 = iv_Image5.getTag().toString();
                editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // The picked Uris no longer match their cells after a swap, so all are dropped and
                // taps rely on the tags.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
                break;
        }
        return true;
    }

    /**
     * A long press on a cell starts a drag that carries the cell itself as local state. Returning
     * true consumes the long press, so the tap listener does not also fire on release.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed cell itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Holds the view a drag started from, so onDrag can swap images and tags with it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Opens the system image picker for cell 1 only. Its result arrives under RESULT_LOAD_IMAGE
     * and is loaded into iv_Image1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
