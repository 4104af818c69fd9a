/*
 * Shows a four-cell photo collage and lets the user fill, replace, edit and swap the images in its
 * cells. onCreateView inflates the layout. bindView then wires each TouchImageView to this
 * fragment's click and drag listeners and to a long-press drag starter, and refills the cells from
 * the static editimage fields of ImageEditingActivity. A tap starts a gallery pick or opens a
 * dialog, and the dialog can start a gallery pick or NewEditActivity; onActivityResult routes each
 * result to a cell by request code and by the btn flags. Each cell's view tag holds its image URI,
 * or an empty string when the cell is empty, and stays in step with that cell's static editimage
 * field, so a recreated fragment can restore the collage. The public setters apply margin,
 * rotation and corner rounding to all four cells at once.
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

public class Collage_4_23 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for a gallery pick into cell 1. Cells 2 to 4 use 512, 111 and 112, change-image
     * picks use REQUEST_CHANGE and the editor uses SELECT_URI; all are distinct, so
     * onActivityResult can tell them apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Last URI picked into each cell by this fragment instance. If a cell's click flag is clear
     * while its URI here is non-null, a tap on that cell only updates ImgID and the btn flags.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public TouchImageView iv_Image1;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Set after the first tap on a cell, so later taps open the dialog. A cancelled gallery pick
     * for that cell, or any drop, clears it.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the cell the dialog was last opened for, so a REQUEST_CHANGE result lands in that cell.
     * The handler serves the lowest set flag and clears it.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    /**
     * Request code for NewEditActivity. The cell to update comes back through the static
     * SelectedImg and selectedUri fields, not through the result intent.
     */
    public static final int SELECT_URI = 20;

    private int RESULT_LOAD_IMAGE3 = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_23, container, false);

        // Must follow the inflate, since bindView looks up every view in rootview.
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
        // A long press starts a drag that carries this cell as local state, and the drag listener
        // makes each cell a drop target for the swap.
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

        // Every cell starts with an empty-string tag, which is the marker onClick uses for an
        // empty cell; the checks below replace it with a stored URI string.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // An empty editimage means cell 1 has no stored image. Otherwise the URI string becomes
        // the tag and is loaded into the view, so a cell filled in an earlier instance reappears
        // filled. The four editimage fields must not be null here, since equalsIgnoreCase is
        // called on them.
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
     * The int goes to setImageResource, so it is read as a resource id, not as a packed ARGB color
     * value.
     */
    public void setIvBackground(int color) {
        ivBackground.setImageResource(color);
    }

    /**
     * Halves the value and applies it to all four sides of the collage container; integer division
     * drops the remainder, so 25 gives 12 on each side. The cast requires the container's layout
     * params to be FrameLayout params, or a ClassCastException is thrown.
     */
    public void setOuterMargin(int Margin) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(Margin / 2, Margin / 2, Margin / 2, Margin / 2);
       fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Passes the same value unchanged to each cell; TouchImageView decides how it is applied.
     */
    public void setInnerMargin(int Margin) {
        iv_Image1.setInnerMargin(Margin);
        iv_Image2.setInnerMargin(Margin);
        iv_Image3.setInnerMargin(Margin);
        iv_Image4.setInnerMargin(Margin);
    }


    /**
     * Turns every cell by the absolute value in degrees, so -15 and 15 both rotate each cell 15
     * degrees clockwise about its pivot.
     */
    public void setRotation(int Margin) {
        iv_Image1.setRotation(Math.abs(Margin));
        iv_Image2.setRotation(Math.abs(Margin));
        iv_Image3.setRotation(Math.abs(Margin));
        iv_Image4.setRotation(Math.abs(Margin));
    }

    /**
     * The corner radius is a quarter of the input, with integer division: 40 gives 10, and any
     * value from 0 to 3 gives 0.
     */
    public void setCorners(int Margin) {
        int RADIANT = Margin / 4;
        iv_Image1.setCORNER_RADIUS(RADIANT);
        iv_Image2.setCORNER_RADIUS(RADIANT);
        iv_Image3.setCORNER_RADIUS(RADIANT);
        iv_Image4.setCORNER_RADIUS(RADIANT);
    }

    /**
     * Each cell sets ImgID to its own number, which the dialog's edit action and the
     * REQUEST_CHANGE fallback read. It then sets its btn flag and decides between the gallery and
     * the dialog.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_Image1:
                // Cells 1 to 3 leave btn4 as it was. A set btn4 never wins over them, because
                // REQUEST_CHANGE checks the flags in order from 1 to 4.
                ImageEditingActivity.ImgID = 1;
                btn1 = true;
                btn2 = false;
                btn3 = false;

                // On the first tap an empty cell opens the gallery and a filled one opens the
                // dialog. btn1click then sends later taps to the dialog until a cancelled pick
                // or a drop clears it.
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    // The tag is the empty string for an empty cell and a URI, either a String or
                    // a Uri, otherwise; toString makes both comparable.
                    if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        opendialog();
                    }
                    btn1click = true;
                }

                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;

                // As for cell 1, btn2 is set on every tap, so a dialog opened on the first tap
                // also changes this cell.
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {


                        // Same picker as openGallery, but its result comes back under
                        // RESULT_LOAD_IMAGE2 and is loaded into cell 2.
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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


                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        opendialog();
                    }                    btn3click = true;
                }


                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;

                btn2 = false;
                btn1 = false;
                btn3 = false;
                // Cell 4 is the only branch that clears btn1 to btn3 and also sets its own flag.
                btn4 = true;
                if (btn4click) {
                    opendialog();
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {



                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        opendialog();
                    }
                    btn4click = true;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Builds a dialog with change, edit and cancel actions for the cell named by ImgID and the btn
     * flags. requestWindowFeature has to come before setContentView, or Android throws.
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

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The result comes back as REQUEST_CHANGE, and the btn1..btn4 flags decide which
                // cell receives it (ImgID does if none is set).
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Publishes the cell's marker and current URI through static fields of
        // ImageEditingActivity, which the SELECT_URI result reads back. An ImgID outside 1 to 4
        // launches nothing and only closes the dialog.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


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

                // Cleared after the launch call, which does not wait for the editor, so on return
                // isChanged is true only if it was set during editing.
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
        // Resized only after show, once the window exists. Copying its attributes first means only
        // width and height change, giving full width and a height that wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tried in this order: successful gallery picks per cell, cancelled picks per
     * cell, change-image results, then editor results. A successful pick writes the URI to the
     * cell's selectedImage, ImgID, static editimage field and tag, and loads it into the view;
     * bindView and onDrag depend on the tag and editimage agreeing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick whose data is null matches no branch below, because its code is
        // neither REQUEST_CHANGE nor SELECT_URI, so nothing changes.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {

            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;
            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            // The tag now holds the Uri object rather than its string; getTag().toString()
            // elsewhere yields the same text.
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
            // Only a cancelled pick resets the click flag, so the next tap on a still-empty cell
            // opens the gallery again instead of the dialog.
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
            // Only the first set flag is served and then cleared.
            if (btn1) {
                // For example, tapping cell 3 and choosing Change Image leaves btn3 as the lowest
                // set flag, so the picked URI goes to cell 3 and btn3 is cleared.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;


                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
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
            // Only SELECT_URI is handled here, and any other code is ignored. A cancelled editor
            // or change-image pick never reaches this point and leaves every flag as it was.
            switch (requestCode) {
                case SELECT_URI:
                    // The editor's output arrives through static fields: selectedUri holds the URI
                    // string, and SelectedImg, set by the dialog's edit action, names the cell.
                    // Clearing SelectedImg and isChanged afterwards keeps a later result from
                    // applying it again.
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Tag and editimage get the same string, so a rebuild or a drop shows
                            // the edited image.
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

    /**
     * Serves as the drag listener for all four cells; only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is the drop target. The local state comes from dragTouchListener and holds the
                // cell where the drag began. A drag from another app has none, and its drop is
                // ignored.
                ImageView view = (ImageView) v;
                PassObject obj = (PassObject) event.getLocalState();
                if (obj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) obj.view;

                // Swap drawables first and then tags, so each URI stays with its image. Dropping a
                // cell onto itself changes nothing. The static editimage fields are then set from
                // the tags, so a rebuilt fragment shows the swapped arrangement.
                Drawable drawable = Oldview.getDrawable();

                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(drawable);

                // For example, dragging a filled cell 2 onto an empty cell 4 gives cell 4 the
                // image and URI tag of cell 2, and gives cell 2 the former drawable of cell 4 and
                // an empty tag.
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                // Cleared so the selectedImage checks in onClick no longer stop the tag test.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;

        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell
        // registered to receive the later drop.
        return true;
    }

    /**
     * Wraps the dragged cell as the drag's local state, which stays within this process and lets
     * onDrag find the source view.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag of the long-pressed cell, with a shadow drawn from the view itself and the
     * cell as local state. The clip data is empty because the drop reads only the local state.
     * Returning true consumes the long press, so no click fires on release.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            PassObject t = new PassObject(v);
            v.startDrag(dragData, myShadow, t, 0);
            return true;
        }
    }

    /**
     * Opens the picker over external images for cell 1 only; cells 2 to 4 build the same intent
     * inline with their own request codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
