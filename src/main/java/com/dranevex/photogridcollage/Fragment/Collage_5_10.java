/*
 * Builds a five-slot photo collage, where each slot is filled from the gallery picker, from an
 * edit screen, or from image strings kept in static fields on ImageEditingActivity, and slots can
 * trade images by long-press dragging. bindView wires every slot to this fragment's click,
 * long-click and drag handlers and reloads the slots from ImageEditingActivity.editimage through
 * editimage5. A tap goes through onClick to either the picker or opendialog, and the results come
 * back through onActivityResult. There they are written to the slot's tag, its Uri field and its
 * editimage static. The slot tags and those statics are the shared state, and every handler keeps
 * the two in step so a rebuilt fragment shows the same images. The set* methods apply background,
 * margin, rotation and corner styling to all slots at once.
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
 * Serves as the single click and drag listener for all five slots, so onClick tells slots apart by
 * view id and onDrag works on whichever view it is handed.
 */
public class Collage_5_10 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    /**
     * Inflated once in onCreateView; bindView looks every child up in it, so nothing here works
     * until inflation has happened.
     */
    private View rootview;
    /**
     * setOuterMargin casts this view's layout params to FrameLayout.LayoutParams, so its parent in
     * the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Each slot's tag holds its image URI (a String or a Uri), or "" when the slot is empty;
     * onClick reads it to choose picker or dialog, and onDrag swaps it.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2;
    TouchImageView iv_Image3;
    TouchImageView iv_Image4;
    TouchImageView iv_Image5;

    /**
     * Each slot launches the picker with its own request code (1, 512, 111, 112, 113), and
     * REQUEST_CHANGE (200) and SELECT_URI (20) differ from all of them, so onActivityResult can
     * tell from the code alone which slot a result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;

    /**
     * Set only from picker results in this instance. It stays null until then, even when bindView
     * restored the slot from ImageEditingActivity. A drop clears it.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;

    /**
     * True once a slot has been tapped and sent to the picker or the dialog, after which taps go
     * straight to the dialog. A cancelled pick resets it, so the next tap opens the gallery again.
     * A drop resets it too.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;

    /**
     * Request code for the dialog's change-image action; its result carries no slot, so
     * onActivityResult picks the slot from the btn flags.
     */
    private int REQUEST_CHANGE = 200;

    /**
     * Request code for NewEditActivity; the result is read from ImageEditingActivity's static
     * fields rather than from the returned Intent.
     */
    public static final int SELECT_URI = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_10, container, false);

        // Must run after inflation, since every lookup goes through rootview.
        bindView();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives every slot the same four settings, then restores images from the editimage statics so
     * a recreated fragment reopens showing what was chosen before.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Makes each slot clip its drawing to its outline, so images do not paint past the slot's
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

        // Tags start as "" because onClick and onDrag call getTag().toString(), which would throw
        // on a null tag; "" is the empty-slot marker everywhere.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");

        // Only a non-empty string loads, and that string becomes the tag; the editimage statics
        // must be non-null here or the call throws.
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
    }

    /**
     * Takes a drawable resource id and shows it behind all slots.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the margin goes on each of the four sides, e.g. 20 gives 10 on every side, and integer
     * division makes 15 give 7; setLayoutParams is needed for the new margins to take effect.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Hands the same value to every slot; how it is applied is up to TouchImageView.
     */
    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
        iv_Image5.setInnerMargin(margin);
    }

    /**
     * Uses the absolute value, so -30 and 30 both turn every slot 30 degrees about its own pivot.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
    }

    /**
     * Each slot gets a quarter of the value, e.g. 40 gives 10 and 7 gives 1.
     */
    public void setCorners(int radious) {
        int i2 = radious / 4;
        iv_Image1.setCORNER_RADIUS(i2);
        iv_Image2.setCORNER_RADIUS(i2);
        iv_Image3.setCORNER_RADIUS(i2);
        iv_Image4.setCORNER_RADIUS(i2);
        iv_Image5.setCORNER_RADIUS(i2);
    }

    /**
     * ImgID is set first so the dialog's edit action knows the slot. A slot goes by its tag only
     * while its btnNclick is false and its Uri field is null; if the flag is false but the field
     * is set, the tap does nothing. Example: the first tap on an empty slot 1 opens the picker and
     * sets btn1click, and the next tap opens the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                ImageEditingActivity.ImgID = 1;
                // The btn flags are set on every tap.
                btn1 = true;
                btn2 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn1click) {
                    opendialog();
                } else if (selectedImage == null) {
                    if (iv_Image1.getTag().toString().
                            equalsIgnoreCase(""))
                        openGallery();
                    else
                        opendialog();
                    // Set whichever branch ran; a cancelled pick clears it again in
                    // onActivityResult.
                    btn1click = true;
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID = 2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                btn4 = false;
                btn5 = false;
                if (btn2click) {
                    opendialog();
                } else if (selectedImage2 == null) {
                    if (iv_Image2.getTag().toString().
                            equalsIgnoreCase("")) {
                        // Slots 2 to 5 build the picker intent inline with their own request code,
                        // because openGallery always uses slot 1's code.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else
                        opendialog();
                    btn2click = true;
                }
                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID = 3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                btn4 = false;
                btn5 = false;
                if (btn3click) {
                    opendialog();
                } else if (selectedImage3 == null) {
                    if (iv_Image3.getTag().toString().
                            equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else
                        opendialog();
                    btn3click = true;
                }
                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID = 4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                btn5 = false;
                if (btn4click) {
                    opendialog();
                } else if (selectedImage4 == null) {
                    if (iv_Image4.getTag().toString().
                            equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else
                        opendialog();
                    btn4click = true;
                }
                break;
            case R.id.iv_Image5:
                ImageEditingActivity.ImgID = 5;
                btn2 = false;
                btn1 = false;
                btn4 = false;
                btn3 = false;
                btn5 = true;
                if (btn5click) {
                    opendialog();
                } else if (selectedImage5 == null) {
                    if (iv_Image5.getTag().toString().
                            equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else
                        opendialog();
                    btn5click = true;
                }
                break;
        }
    }

    /**
     * Takes no slot argument and relies on ImgID and the btn flags that onClick set just before.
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
                Intent
                        i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image is routed in onActivityResult by whichever btn flag is true,
                // or by ImgID if none is.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        // Hands the slot's tag to NewEditActivity through ImageEditingActivity.selectedUri and
        // records the slot name in SelectedImg, which the SELECT_URI branch of onActivityResult
        // reads back; if ImgID is outside 1 to 5, no activity starts.
        txtedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i;
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 5) {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
                    i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the edit screen returns, so the SELECT_URI result reloads a slot
                // only if NewEditActivity sets isChanged to true.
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


        // Copies the shown window's attributes and changes only width and height, so the dialog
        // spans the full width and is as tall as its content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Tests are made in order: picker successes (which need non-null data), then picker cancels,
     * then a successful REQUEST_CHANGE, then any other success, of which only SELECT_URI is
     * handled. A cancelled change or edit does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID = 1;
            // Stored in the static field so bindView can restore this slot if the fragment is
            // rebuilt.
            ImageEditingActivity.editimage = selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            // The tag here is the Uri object itself; every reader calls toString, so String and
            // Uri tags both work.
            iv_Image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID = 2;
            ImageEditingActivity.editimage2 = selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID = 3;
            ImageEditingActivity.editimage3 = selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID = 4;
            ImageEditingActivity.editimage4 = selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK && data != null) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID = 5;
            ImageEditingActivity.editimage5 = selectedImage5.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);
        } else if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == Activity.RESULT_CANCELED) {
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
        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }

        else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
            }
            // for change image
            if (btn1) {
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
            } else if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID = 5;
                ImageEditingActivity.editimage5 = selectedImage5.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (ImageEditingActivity.isChanged) {
                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // The tag becomes the selectedUri string, and the matching editimage
                            // static is updated so a rebuild keeps the edit.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);

                            ImageEditingActivity.editimage = "";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                            // Cleared so a later result with isChanged set cannot update this slot
                            // again.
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
                        }
                        // Reset so the next SELECT_URI result does nothing unless the edit screen
                        // marks a new change.
                        ImageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Wraps the dragged view as the drag's local state, which onDrag casts back to reach the
     * source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which is what keeps each slot
     * receiving events for the drag until the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swaps both the drawables and the tags between the dragged slot and the target,
                // so dropping a slot on itself leaves it as it was. A drag from another app has
                // no local state, and its drop is ignored.
                final ImageView view = (ImageView) v;
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // The source is cast to ImageView, so only views that startDrag was called on here
                // are expected.
                final ImageView Oldview = (ImageView) passObj.view;

                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);


                // The tags are never null after bindView. Example: slot 1 tagged "a" dropped onto
                // an empty slot 2 leaves slot 1 "" and slot 2 "a".
                String imgUri = v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All five statics are rewritten from the tags, so the order after the swap
                // survives a rebuild through bindView.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        null;
        }
        return true;
    }

    /**
     * Only slot 1 uses this helper, since the request code it sends decides which slot is filled.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * A long press starts a drag; returning true consumes it, so the same press does not also fire
     * onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip is empty because the drop reads the source view from the local state
            // instead. A drag from another app carries none, and its drop is ignored.
            ClipData data = ClipData.newPlainText("", "");
            // The shadow is drawn from the pressed slot itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObj = new PassObject(v);
            // With flags 0 the drag stays within this app's windows.
            v.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Mark the slot waiting for a REQUEST_CHANGE result; onClick sets one and clears the rest, and
     * field initializers run at construction, so their position below the methods makes no
     * difference.
     */
    boolean btn1 = false;
    boolean btn2 = false;
    boolean btn3 = false;
    boolean btn4 = false;
    boolean btn5 = false;
    /**
     * Picker request codes for slots 3 to 5, set when the fragment is constructed and so ready
     * before any tap.
     */
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
}
