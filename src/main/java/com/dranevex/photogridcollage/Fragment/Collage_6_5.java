/*
 * Shows a six-slot photo collage and lets the user fill each slot from the gallery, replace or
 * edit a filled slot through a dialog, or swap two slots by dragging one onto another. Each slot's
 * image is kept twice: as a URI on its view's tag, and as a string in ImageEditingActivity's
 * static editimage fields, which bindView reads to reload the slots whenever the view is built.
 * onClick records the tapped slot in ImgID and the btn flags, then starts the gallery picker or
 * the dialog. onActivityResult sends gallery results to a slot by request code, and change or edit
 * results by those flags, ImgID and SelectedImg, writing each new URI back to the tag and the
 * static field. The public setters apply background, margins, rotation and corner radius to all
 * six slots at once.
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
 * The fragment is itself the click and drag listener for all six image views, and the handlers
 * tell the slots apart by view id or by the view passed in.
 */
public class Collage_6_5 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    public TouchImageView iv_Image1;
    TouchImageView iv_Image6;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;
    private View rootview;
    /**
     * Null until a gallery pick for that slot returns in this fragment instance. Images restored
     * by bindView set only the tag, not these fields. A drop sets them back to null.
     */
    public Uri selectedImage;
    /**
     * Same rule as selectedImage, for slots 2 to 6 in order.
     */
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    /**
     * Each slot's first gallery pick uses its own request code, so onActivityResult can tell which
     * slot a result belongs to. All eight codes in this class (1, 111 to 114, 512, 200 and 20) are
     * distinct, and a new one must not match any of them or its result would go to the wrong
     * branch.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for NewEditActivity, launched from the dialog's edit option.
     */
    public static final int SELECT_URI = 20;
    /**
     * Set after the first click on a slot so that later clicks open the dialog. It is reset when
     * that slot's gallery pick is cancelled, and on any drop.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    /**
     * Request code for the dialog's change-image pick. Its result carries no slot, so
     * onActivityResult chooses the slot from the btn flags.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the slot tapped most recently: each onClick case sets its own flag true and the other
     * five false. The REQUEST_CHANGE result reads them and clears the one it uses.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    boolean btn6 = false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself. bindView
        // must run after this line, since every lookup in it goes through rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_6_5, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, background and six slots, gives each slot the same long-click, click
     * and drag handling, then fills any slot whose static editimage string is non-empty.
     */
    private void bindView(){
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips each slot's drawing to its view outline, so image content stays inside the slot's
        // shape.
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



        // Every tag starts as "", so the getTag().toString() calls in onClick and onDrag have a
        // value even for an empty slot. An empty tag is how onClick tells an empty slot from a
        // filled one.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");

        // A non-empty editimage means the slot was filled before this view was built, for example
        // before the fragment was recreated. The slot's tag gets the string and the image is
        // reloaded, so onClick will treat it as filled and open the dialog.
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

        if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
            iv_Image5.setTag(ImageEditingActivity.editimage5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
        }

        if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
            iv_Image6.setTag(ImageEditingActivity.editimage6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
        }
    }
    /**
     * Takes a drawable resource id and shows it behind the slots.
     */
    public void setIvBackground(int main) {
        ivBackground.setImageResource(main);
    }

    /**
     * The cast requires the container's parent to use FrameLayout.LayoutParams. Each side gets
     * half the value in pixels with integer division, so 15 gives a margin of 7 on all four sides.
     */
    public void setOuterMargin(int radious) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins((radious / 2), (radious / 2), (radious / 2), (radious / 2));
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Passes the same value to all six slots' setInnerMargin.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
        iv_Image6.setInnerMargin(margin);
    }

    /**
     * The sign is dropped before use, so -30 and 30 both give each slot a rotation of 30.
     */
    public void setRotation(int rotation) {
        rotation = Math.abs(rotation);

        iv_Image1.setRotation(rotation);
        iv_Image2.setRotation(rotation);
        iv_Image3.setRotation(rotation);
        iv_Image4.setRotation(rotation);
        iv_Image5.setRotation(rotation);
        iv_Image6.setRotation(rotation);
    }

    /**
     * The value is quartered with integer division before reaching the slots: 20 gives a radius of
     * 5, and any value from 0 to 3 gives 0.
     */
    public void setCorners(int radious) {
        radious = radious / 4;
        iv_Image1.setCORNER_RADIUS(radious);
        iv_Image2.setCORNER_RADIUS(radious);
        iv_Image3.setCORNER_RADIUS(radious);
        iv_Image4.setCORNER_RADIUS(radious);
        iv_Image5.setCORNER_RADIUS(radious);
        iv_Image6.setCORNER_RADIUS(radious);



    }

    /**
     * All six cases follow one pattern and differ only in their slot's fields and request code.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.iv_Image1:

                // ImgID is static state read later by the dialog's edit option and by the
                // REQUEST_CHANGE fallback, so it has to be set before the dialog opens.
                ImageEditingActivity.ImgID = 1;
                // Exactly one btn flag is left true, naming this slot as the target of a later
                // change-image result.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                btn6 = false;

                // Once btn1click is true, every click opens the dialog. A cancelled gallery pick
                // or a drop sets it back to false.
                if (btn1click == true) {
                    opendialog();
                } else {
                    // When no gallery pick is stored, the tag decides: an empty tag opens the
                    // gallery and a filled one opens the dialog. The click flag is set in both
                    // cases, so the next tap goes straight to the dialog, unless onActivityResult
                    // clears the flag on a cancelled pick.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // Slot 1 goes through openGallery and request code 1. Slots 2 to 6
                            // build the same picker intent inline with their own codes.
                            openGallery();
                        } else {
                            opendialog();
                        }

                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:

                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1=false;
                btn3=false;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn2click == true) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // The result comes back to this fragment's onActivityResult under
                            // RESULT_LOAD_IMAGE2.
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();
                        }

                        btn2click = true;
                    }
                }

                break;


            case R.id.iv_Image3:

                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1=false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                btn6 = false;
                if (btn3click == true) {
                    opendialog();
                } else {

                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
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
                btn6 = false;
                if (btn4click == true) {
                    opendialog();
                } else {

                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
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
                btn6 = false;
                if (btn5click == true) {
                    opendialog();
                } else {

                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE5);
                        } else {
                            opendialog();
                        }

                        btn5click = true;
                    }
                }

                break;


            case R.id.iv_Image6:
                ImageEditingActivity.ImgID = 6;

                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = false;
                btn6 = true;
                if (btn6click == true) {
                    opendialog();
                } else {

                    if (selectedImage6 == null) {
                        if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE6);
                        } else {
                            opendialog();
                        }

                        btn6click = true;
                    }
                }

                break;
        }
    }

    /**
     * Builds the slot menu dialog. Change image starts a gallery pick under REQUEST_CHANGE, edit
     * sends the tapped slot to NewEditActivity, and cancel only closes the dialog. Each option
     * acts on whichever slot onClick last recorded.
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
                // The picked image is routed by the btn flags, not by ImgID, unless no flag is
                // set.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID picks the slot. Its tag, either "" or the slot's URI, becomes the shared
                // selectedUri, and SelectedImg records the slot as "img1" to "img6" for the
                // SELECT_URI result. If ImgID is outside 1 to 6, nothing is launched.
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
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 6) {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }

                // isChanged is cleared when the edit option is used, so the SELECT_URI result
                // reloads the slot only if isChanged is true by the time that result arrives.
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
        // The window size is applied after show(): full screen width, and height that fits the
        // three options.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Branches are tested in order: a successful first pick for slots 1 to 6, then a cancelled
     * first pick, then a change-image pick, and last any other OK result, of which only SELECT_URI
     * is handled. A result of RESULT_OK with null data under a slot's own code matches no branch
     * and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage = data.getData();

            ImageEditingActivity.ImgID = 1;
            // Copying the URI into the static field lets bindView restore this slot when the view
            // is built again.
            ImageEditingActivity.editimage = selectedImage.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // This tag holds a Uri object, while the restore and edit paths store Strings. Every
            // reader calls toString(), so either kind works.
            this.iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage2 = data.getData();

            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            this.iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage3 = data.getData();


            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            this.iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage4 = data.getData();


            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            this.iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage5 = data.getData();


            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            this.iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage6 = data.getData();


            ImageEditingActivity.ImgID = 6;
            ImageEditingActivity.editimage6 = selectedImage6.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            this.iv_Image6.setTag(selectedImage6);
        }
        // picker cancelled: allow the next click to open the gallery again
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        }

        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // For example, if ImgID is 4 only btn4 becomes true, and the chain below fills
                // slot 4.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // A REQUEST_CHANGE result carries no slot in its request code. It goes to the first
            // slot whose btn flag is true, tested in order 1 to 6. The flags are set in onClick
            // (or from ImgID above), and each one is cleared once its slot is filled.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID = 1;
                // The blank string is overwritten on the next line.
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                this.iv_Image1.setTag(selectedImage);
                btn1 = false;

            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID = 2;
                ImageEditingActivity.editimage2 = selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                this.iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID = 3;
                ImageEditingActivity.editimage3 = selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                this.iv_Image3.setTag(selectedImage3);

                btn3 = false;
            } else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID = 4;
                ImageEditingActivity.editimage4 = selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                this.iv_Image4.setTag(selectedImage4);
                btn4 = false;

            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                this.iv_Image5.setTag(selectedImage5);
                btn5 = false;

            } else if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID = 6;
                ImageEditingActivity.editimage6 = selectedImage6.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
                this.iv_Image6.setTag(selectedImage6);
                btn6 = false;

            }
        }

        else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // While isChanged is false, the edit result leaves the slot as it was.
                    if (ImageEditingActivity.isChanged == true) {
                        // SelectedImg was set by the dialog's edit option. The matching slot
                        // reloads from selectedUri and takes it as both tag and editimage string,
                        // then SelectedImg is blanked so a later result does not reapply it.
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
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5 = "";
                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6 = "";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }
                        // Cleared so a later SELECT_URI result does not reload again unless
                        // isChanged is set anew.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }


    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which is what keeps each slot
     * receiving events so that it can take the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // swap images and their uri tags between the dragged view and the drop target
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, naming the view where
                // the drag began. Dropping an image on itself swaps it with itself and keeps its
                // image and tag.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;
                // The dragged view's drawable is saved before it is overwritten, then the two
                // views exchange drawables and tags. For example, dragging slot 2 onto slot 5
                // moves slot 2's image and URI to slot 5 and slot 5's to slot 2.
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The tags set in bindView mean getTag() is never null here.
                String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All six static strings are rewritten from the tags, which puts the two swapped
                // values in their new slots, so a later bindView restores the images in their
                // swapped positions.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                // The stored picks are cleared too, so onClick's tag check decides whether the
                // next tap opens the gallery or the dialog.
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
                break;
        }

        return true;
    }

    /**
     * Starts a drag when a slot is long-pressed. Returning true consumes the long press, so a
     * click is not also handled.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the payload travels as local state. A drag from
            // another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed view itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            // Flag 0 sets no drag flags, so the drag is not offered to other windows.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the view where a drag began, as the drag's local state, to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }

    }

    /**
     * Only slot 1 uses this: its result comes back under RESULT_LOAD_IMAGE and is handled by the
     * first branch of onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
}
