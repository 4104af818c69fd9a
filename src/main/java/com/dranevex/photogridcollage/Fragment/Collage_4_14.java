/*
 * Shows a four-slot photo collage where each slot can be filled from the gallery, edited, or
 * swapped with another slot by dragging. Each slot's image is kept both in the view's tag and in
 * the shared strings editimage to editimage4 on ImageEditingActivity, and bindView reads those
 * strings so a new instance shows the images again. Taps go through onClick, which opens either
 * the gallery picker, using a request code for that slot, or a dialog that offers change, edit or
 * cancel. onActivityResult maps the returned request code to a slot, loads the image, and updates
 * both the tag and the shared string. ImgID, SelectedImg, selectedUri and isChanged on
 * ImageEditingActivity carry the tapped slot to the edit screen and back. A long press starts a
 * drag, and a drop swaps the drawables and tags of the two slots and then resyncs all four
 * strings.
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

public class Collage_4_14 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for slot 1's gallery pick, started by openGallery. The codes 1, 512, 111, 112,
     * 200 and 20 all differ, which is how onActivityResult tells which request a result answers.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Set by the pick and change branches of onActivityResult, and all cleared together by a drop.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    public static final int SELECT_URI = 20;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3, iv_Image4;
    private View rootview;
    /**
     * Request codes for the gallery picks of slots 2 and 4. Slot 3 uses RESULT_LOAD_IMAGE3.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * A btnNclick flag set true means later taps on that slot open the dialog instead of the
     * picker. A cancelled pick or any drop sets it back to false.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;
    /**
     * Request code for the dialog's change option. Its result is routed to a slot by the btn
     * flags, not by the code.
     */
    private int REQUEST_CHANGE = 200;
    /**
     * Mark the slot tapped last, and are read only by the REQUEST_CHANGE branch of
     * onActivityResult, which clears the flag it used.
     */
    boolean btn1 = false, btn2 = false, btn3 = false, btn4 = false;
    private int RESULT_LOAD_IMAGE3=111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_4_14, container, false);
        // The styling setters below dereference fields assigned in bindView, so they may only be
        // called after onCreateView has run.
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the four slots and gives each the same long-click, click and drag listeners, then
     * refills any slot whose shared string is not empty.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so image content does not spill past the slot's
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
        // Tags start as "" so that getTag().toString() in onClick, opendialog and onDrag never
        // meets a null tag. onClick treats "" as an empty slot.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        // A slot is loaded only when its shared string is not empty. Other slots keep the "" tag
        // and open the picker on their first tap.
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

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the margin goes on each side of the container, using integer division: 20 gives 10 per
     * side and 5 gives 2. The cast throws ClassCastException unless the container's layout params
     * are FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    public void setInnerMargin(int margin) {
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }

    /**
     * Takes the absolute value first, so -15 and 15 both turn every slot by the same 15 degrees.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }

    /**
     * The radius is divided by four using integer division: 40 gives 10 and 3 gives 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View view) {
        // For each slot: ImgID is set to that slot and its btn flag is raised. If the slot's click
        // flag is true, the dialog opens. Otherwise, when no picked Uri is held, an empty tag
        // opens the picker and a filled tag opens the dialog, and the click flag is then set.
        switch (view.getId()) {
            case R.id.iv_Image1:
                // Stored in the shared field because the dialog's edit option and the change
                // branch of onActivityResult read the slot from here, not from a parameter.
                ImageEditingActivity.ImgID=1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if (btn1click) {
                    opendialog();
                } else {
                    // A slot whose image came from the picker in this fragment has a non-null
                    // selectedImage until a drop clears it. While btn1click is false, such a slot
                    // does nothing on tap.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
                            // Slot 1 goes through openGallery. Slots 2 to 4 build the same pick
                            // intent inline with their own request codes.
                            openGallery();
                        } else {
                            opendialog();
                        }
                        // Set whichever path was taken. A cancelled picker clears it in
                        // onActivityResult, but dismissing the dialog does not.
                        btn1click = true;
                    }
                }
                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;

                btn2 = true;
                btn1 = false;
                btn3 = false;
                if (btn2click) {
                    opendialog();
                } else {
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
                            // ACTION_PICK on the external images content Uri asks a gallery app to
                            // return the chosen image's content Uri as the result intent's data.
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE2);
                        } else {
                            opendialog();

                        }
                        btn2click = true;
                    }
                }

                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if (btn3click) {
                    opendialog();
                } else {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE3);
                        } else {
                            opendialog();
                        }
                        btn3click = true;
                    }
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
                } else {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(i, RESULT_LOAD_IMAGE4);
                        } else {
                            opendialog();

                        }
                        btn4click = true;
                    }
                }

                break;
        }

    }

    /**
     * Shows a dialog with three choices. Change image starts a picker under REQUEST_CHANGE. Edit
     * hands the tapped slot's tag to NewEditActivity under SELECT_URI. Cancel only closes the
     * dialog. The slot comes from ImgID, so ImgID must be set before this is called, as onClick
     * does.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android rejects a window feature requested
        // after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Any slot's change uses this one code, so onActivityResult finds the target slot
                // from the btn flags or ImgID.
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ImageEditingActivity.ImgID==1)
                {
                    // SelectedImg tells the SELECT_URI branch which slot to refresh later, and
                    // selectedUri passes the slot's current image to the editor.
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==2)
                {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri = "";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==3)
                {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }else if(ImageEditingActivity.ImgID==4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
                    Intent i = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(i, SELECT_URI);
                }
                // Cleared before the editor appears, since startActivityForResult returns at once.
                // The SELECT_URI branch then reloads only if the flag was set after this point. If
                // ImgID is not 1 to 4, no activity starts and the dialog just closes.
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

        dialog.show();
        // The current attributes are copied first, so only width and height change. This has to
        // happen after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick result (code 1, 512, 111 or 112) that is OK and has data fills its slot. A
        // cancelled pick clears that slot's click flag. A change result goes to the slot chosen by
        // the btn flags. An OK SELECT_URI result reloads the edited slot. A pick that is OK with
        // null data falls into the last branch, matches no case, and leaves its click flag set.
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot's pick branch checks data for null.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {


            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

            // The tag holds the Uri object, not a string. Every reader calls toString, so either
            // form works.
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);


        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);


        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled pick resets the flag, so the next tap on that still-empty slot
            // opens the picker again, not the dialog.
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
                // For example, ImgID 3 sets only btn3, so the new image goes to slot 3.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // The first raised flag in slot order wins. Clearing it afterwards means a later
            // change result with no new tap falls back to ImgID.
            if (btn1) {
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }else if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Nothing is reloaded unless isChanged is true, so returning from the editor
                    // without a change leaves the slot as it was.
                    if(ImageEditingActivity.isChanged)
                    {
                        if(ImageEditingActivity.SelectedImg.equals("img1"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            // Here the tag is set to a String, whereas the pick branches store a
                            // Uri. Both read back the same through toString.
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg means a later SELECT_URI result can only
                            // refresh a slot once a new edit names it again.
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img2"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img3"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }else if(ImageEditingActivity.SelectedImg.equals("img4"))
                        {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg="";
                        }
                        ImageEditingActivity.isChanged=false;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every event. A drag listener must return true to ACTION_DRAG_STARTED to
        // keep getting events for that drag, including the drop. Only ACTION_DROP does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {
                ImageView view = (ImageView) v;
                // The local state is the PassObject built in onLongClick, so only drags started
                // from these slots carry it. A drop without it (from another app) is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Example: dragging slot 1 (image A) onto slot 3 (image C) leaves slot 1 showing C
                // and slot 3 showing A. The tags swap the same way, and then editimage gets C's
                // tag and editimage3 gets A's. Dropping a slot onto itself swaps it with itself
                // and changes nothing.
                ImageView Oldview = (ImageView) passObj.view;
                Drawable transitionDrawable = Oldview.getDrawable();
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);

                // The target's tag is saved here because the next line overwrites it.
                String imgUri =  v.getTag().toString();

                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four strings are rebuilt from the tags, not just the two swapped ones, so
                // they always match what each slot holds.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;
                break;
            }
        }
        return true;
    }


    /**
     * Used only by slot 1, whose result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    // when long pressed, start a drag
    // with a shadow of the view.
    private final class dragTouchListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            // The clip data is an empty plain-text placeholder. onDrag reads the source slot from
            // the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);

            // passing view as local state
            PassObject passObj = new PassObject(v);
            // Flags 0 leave out the global flag, so the drag stays within this app's window and
            // its local state reaches onDrag.
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick.
            return true;
        }
    }

    /**
     * Holds the view where a drag began. onDrag casts it back to an ImageView to swap images with
     * the drop target.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
