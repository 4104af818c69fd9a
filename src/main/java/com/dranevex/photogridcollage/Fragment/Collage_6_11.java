/*
 * Shows six photo slots of one collage layout and lets the user fill, replace, edit and rearrange
 * them. A tap either launches the gallery picker for an empty slot or opens a small dialog
 * offering change, edit or cancel. Every picker or editor result comes back through
 * onActivityResult, which chooses the slot to update by the request code, and for shared codes by
 * the btn flags or static fields. A long press starts a drag whose drop swaps two slots. Slot
 * contents are tracked in each view's tag and in the editimage strings in ImageEditingActivity,
 * which bindView reads back so a recreated fragment shows the same images; the public setters
 * restyle all six slots or the container at once.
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
 * Implements onClick and onDrag itself, so one instance is the click and drag listener for all six
 * slots and tells them apart by view id or by the view passed in.
 */
public class Collage_6_11 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {
    /**
     * Request code for a direct gallery pick into slot 1; slots 2 to 6 use the codes below. All
     * eight request codes in this class differ (1, 512, 111 to 114, 200 for REQUEST_CHANGE and 20
     * for SELECT_URI), which the single if-chain in onActivityResult depends on.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * Uri returned by the latest direct pick or change pick for each slot, null until then and
     * reset to null by a drop. onClick only considers the picker or dialog for a slot whose Uri
     * here is null or whose btnNclick flag is set.
     */
    public  Uri selectedImage,selectedImage2,selectedImage3,selectedImage4,
            selectedImage5,selectedImage6;
    /**
     * If two of these codes were made equal, the first matching branch in onActivityResult would
     * win and the later slot would never receive its picked image.
     */
    private int RESULT_LOAD_IMAGE2 = 512,RESULT_LOAD_IMAGE3=111
            ,RESULT_LOAD_IMAGE4=112,RESULT_LOAD_IMAGE5=113,
            RESULT_LOAD_IMAGE6=114;
    /**
     * One flag per slot, meaning a pick or dialog was already started for that slot. Each is reset
     * when its gallery pick is cancelled, and all are reset on a drop.
     */
    private boolean btn1click = false,btn2click=false,btn3click=false,
            btn4click=false,btn5click=false,btn6click=false;
    /**
     * Slot views, found in bindView; every click, drag and restyle method in this class works on
     * them, so they must be bound before any of those runs.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2, iv_Image3,iv_Image4, iv_Image5,iv_Image6;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * Request code for the dialog's change action, shared by all six slots; which slot receives
     * the result is decided when it comes back, not by the code.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Marks the slot tapped last: each tap in onClick sets exactly one true and the rest false.
     * The REQUEST_CHANGE branch reads them and clears the one it used; unlike the static ImgID
     * they are instance fields and start false again in a new fragment instance.
     */
    boolean btn1=false,btn2=false,btn3=false,
            btn4=false,btn5=false,btn6=false;
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootview must be assigned before bindView runs, because bindView looks up every view
        // through it.
        rootview = inflater.inflate(R.layout.fragment_collage_6_11, container, false);
        bindView();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires each slot to the same three listeners (a long press starts a drag, a tap goes to
     * onClick, drops go to onDrag), then fills slots from the static editimage strings.
     */
    private void bindView() {
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);


        // Clips the slot's drawing to its outline, so a shaped outline also trims the image inside
        // it.
        iv_Image1.setClipToOutline(true);
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);


        iv_Image2.setClipToOutline(true);

        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);


        iv_Image3.setClipToOutline(true);

        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
       iv_Image4. setClipToOutline(true);
        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);

        iv_Image5.setClipToOutline(true);

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnLongClickListener(new Collage_6_11.dragTouchListener());
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);

        iv_Image6.setClipToOutline(true);


        // Every tag is set to a string before any listener can fire, because onClick and onDrag
        // call getTag().toString() and would throw on a null tag. An empty string marks an empty
        // slot throughout this class.
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");
        iv_Image5.setTag("");
        iv_Image6.setTag("");
        // A non-empty editimage means this slot was filled earlier, for example before the
        // fragment was recreated, so its string is put back as the tag and the image is reloaded.
        // The static fields must be non-null here, since equalsIgnoreCase is called on them.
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
     * Replaces the background image with the given drawable resource id.
     */
    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    /**
     * Half the value goes on each side: 20 gives 10 on every side, and integer division turns 5
     * into 2. The cast requires the container's layout params to be FrameLayout.LayoutParams, that
     * is, its parent must be a FrameLayout.
     */
    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        pr1.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }

    /**
     * Passes the same inner margin to every slot; none is treated differently.
     */
    public void setInnerMargin(int innerMargin) {
        iv_Image1.setInnerMargin(innerMargin);
        iv_Image2.setInnerMargin(innerMargin);
        iv_Image3.setInnerMargin(innerMargin);
        iv_Image4.setInnerMargin(innerMargin);
        iv_Image5.setInnerMargin(innerMargin);
        iv_Image6.setInnerMargin(innerMargin);
    }

    /**
     * Negative input is made positive, so -15 and 15 both turn every slot 15 degrees clockwise
     * about its own pivot, which by default is the view's centre; each slot rotates on its own,
     * not the grid as a whole.
     */
    public void setRotation(int rotation) {
        int marg = Math.abs( rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
        iv_Image5.setRotation(marg);
        iv_Image6.setRotation(marg);
    }

    /**
     * Only a quarter of the given value becomes the radius: 40 gives 10, and integer division
     * turns 3 into 0.
     */
    public void setCorners(int radious) {
        int cornerRadius = radious / 4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
        iv_Image5.setCORNER_RADIUS(cornerRadius);
        iv_Image6.setCORNER_RADIUS(cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // Each case follows the same steps with its own slot's fields: record the slot in ImgID
        // for the dialog, mark it in the btn flags, then choose the dialog, the picker or nothing.
        switch (v.getId()) {

            case R.id.iv_Image1:


                // Every slot sets its btn flags on every tap, before its btnNclick check.
                ImageEditingActivity.ImgID=1;
                btn1=true;
                btn2=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                // Once a pick or dialog has been started for this slot, later taps go straight to
                // the dialog.
                if(btn1click)
                {
                    opendialog();
                }
                else
                {
                    // A null Uri with an empty tag means nothing is in the slot, so the gallery
                    // opens. A non-empty tag, such as one restored in bindView or left by a drop
                    // or an edit, means an image is shown, so the dialog opens instead.
                    if (selectedImage == null) {
                        if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {

                            // Slot 1 goes through openGallery, which sends RESULT_LOAD_IMAGE; the
                            // other slots build the same pick intent inline with their own request
                            // code.
                            openGallery();

                        }
                        else
                        {
                            opendialog();
                        }
                        // Set as soon as the picker or dialog is launched. From then on, taps on
                        // this slot open the change/edit dialog, until a cancelled pick or a drop
                        // clears the flag again.
                        btn1click=true;
                    }
                }




                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2=true;
                btn1=false;
                btn3=false;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn2click) {
                    opendialog();
                }
                else
                {
                    // Slots 2 to 6 repeat slot 1's decision with their own Uri field, tag and
                    // request code.
                    if (selectedImage2 == null) {
                        if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {


                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // The request code alone tells onActivityResult that this pick belongs
                            // to slot 2, so this path needs no btn flag.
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
                btn2=false;
                btn1=false;
                btn3=true;
                btn4=false;
                btn5=false;
                btn6=false;
                if (btn3click) {
                    opendialog();
                }
                else
                {
                    if (selectedImage3 == null) {
                        if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn2=false;
                btn1=false;
                btn3=false;
                btn4=true;
                btn5=false;
                btn6=false;
                if (btn4click) {
                    opendialog();
                }
                else
                {
                    if (selectedImage4 == null) {
                        if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                btn2=false;
                btn1=false;
                btn4=false;
                btn3=false;
                btn5=true;
                btn6=false;
                if (btn5click) {
                    opendialog();
                }
                else
                {
                    if (selectedImage5 == null) {
                        if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
                            Intent i = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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
                    btn2=false;
                    btn1=false;
                    btn4=false;
                    btn3=false;
                    btn5=false;
                    btn6=true;
                    if (btn6click) {
                        opendialog();
                    }
                    else {
                        if (selectedImage6 == null) {
                            if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {

                                Intent i = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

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


        }
    }

    /**
     * Builds a title-less dialog over custom_dialog and acts on whichever slot was recorded before
     * it opened. Change leaves the slot choice to onActivityResult, edit reads ImgID, and cancel
     * only dismisses.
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

                // The result arrives as REQUEST_CHANGE and is routed by the btn flags, or by
                // ImgID if none is set.
                startActivityForResult(i,REQUEST_CHANGE);
                // The dialog is dismissed right after the launch; the picker's result arrives
                // later in onActivityResult and does not depend on the dialog.
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slot's current tag string and an "imgN" label are stored in
                // ImageEditingActivity's static fields before NewEditActivity starts with
                // SELECT_URI; onActivityResult's SELECT_URI branch later matches SelectedImg
                // against the same labels. An ImgID outside 1 to 6 launches nothing, and the
                // dialog is only dismissed.
                if(ImageEditingActivity.ImgID==1)
                {

                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri="";


                    ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);

                }
                else if (ImageEditingActivity.ImgID==2)
                {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else  if (ImageEditingActivity.ImgID==3)
                {

                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==4)
                {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==5)
                {
                    ImageEditingActivity.SelectedImg = "img5";
                    ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingActivity.ImgID==6)
                {
                    ImageEditingActivity.SelectedImg = "img6";
                    ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();

                    Intent i = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(i, SELECT_URI);
                }

                // isChanged is cleared while the editor has not yet run, because
                // startActivityForResult returns before the new activity starts. The SELECT_URI
                // branch therefore reloads the slot only if the flag is true again when the result
                // arrives.
                ImageEditingActivity.isChanged=false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Cancel only closes the dialog; the slot's btnNclick flag stays true, so the next
              // tap opens the dialog again.
              dialog.dismiss();
            }
        });
        dialog.show();


        // Starts from the window's current attributes so that only width and height change and the
        // dialog's other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * One if-chain handles every result, and the first branch whose request code and result code
     * match wins. A result matching none, such as a cancelled change or edit, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful direct pick stores the Uri, records the slot in ImgID and saves its string
        // in editimage so bindView can restore it, then shows the image and tags the view with the
        // Uri object itself. Later reads use toString, so Uri and String tags behave the same.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;

            ImageEditingActivity.editimage = selectedImage.toString();



            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
            iv_Image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;

            ImageEditingActivity.editimage2 = selectedImage2.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
            iv_Image2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage3 = data.getData();
            ImageEditingActivity.ImgID=3;

            ImageEditingActivity.editimage3= selectedImage3.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
            iv_Image3.setTag(selectedImage3);

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage4 = data.getData();
            ImageEditingActivity.ImgID=4;

            ImageEditingActivity.editimage4 = selectedImage4.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
            iv_Image4.setTag(selectedImage4);

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage5 = data.getData();
            ImageEditingActivity.ImgID=5;

            ImageEditingActivity.editimage5= selectedImage5.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
            iv_Image5.setTag(selectedImage5);

        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage6 = data.getData();
            ImageEditingActivity.ImgID=6;

            ImageEditingActivity.editimage6 = selectedImage6.toString();

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
            iv_Image6.setTag(selectedImage6);

        }

        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            btn1click=false;
        }



         else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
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
        else  if(requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK)
        {
            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6) {
                // With ImgID 4, only btn4 becomes true. An ImgID outside 1 to 6 leaves all six
                // false, and no slot receives the picked image.
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
                btn5 = ImageEditingActivity.ImgID == 5;
                btn6 = ImageEditingActivity.ImgID == 6;
            }
            // REQUEST_CHANGE is shared by all six slots, so the btn1..btn6 flags from onClick (or
            // from ImgID above) decide which slot gets the picked image. The first true flag wins,
            // and it is cleared after use.
            if (btn1) {
                // Updates the slot just as a direct pick does: Uri field, ImgID, editimage string,
                // displayed image and tag.
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;
                ImageEditingActivity.editimage="";

                ImageEditingActivity.editimage = selectedImage.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 = false;
            } else   if (btn2) {
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;

                ImageEditingActivity.editimage2 = selectedImage2.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 = false;
            } else  if (btn3) {
                selectedImage3 = data.getData();
                ImageEditingActivity.ImgID=3;

                ImageEditingActivity.editimage3 = selectedImage3.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            } else  if (btn4) {
                selectedImage4 = data.getData();
                ImageEditingActivity.ImgID=4;

                ImageEditingActivity.editimage4 = selectedImage4.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4=false;
            } else  if (btn5) {
                selectedImage5 = data.getData();
                ImageEditingActivity.ImgID=5;

                ImageEditingActivity.editimage5 = selectedImage5.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
                iv_Image5.setTag(selectedImage5);
                btn5= false;
            } else  if (btn6) {
                selectedImage6 = data.getData();
                ImageEditingActivity.ImgID=6;

                ImageEditingActivity.editimage6= selectedImage6.toString();



                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage6.toString(),iv_Image6);
                iv_Image6.setTag(selectedImage6);

                btn6=false;
            }


        }
        else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case SELECT_URI:
                    // The editor's outcome is read from static fields, not from the returned
                    // intent: isChanged says whether to reload, SelectedImg names the slot and
                    // selectedUri gives the image.
                    if (ImageEditingActivity.isChanged) {

                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            // The edited image replaces the slot's picture, tag and editimage
                            // string, while its selectedImage Uri is left as it was.
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();

                            // Clearing the label means a later SELECT_URI result updates no slot
                            // unless a new edit sets it again.
                            ImageEditingActivity.SelectedImg = "";


                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";

                            ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";

                            ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
                            iv_Image5.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage5="";

                            ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image6);
                            iv_Image6.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage6="";
                            ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";
                        }

                        // Cleared after each handled edit, whichever label matched, including when
                        // none did.
                        ImageEditingActivity.isChanged = false;
                    }

                    break;
            }

        }


    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, makes each slot receive the
     * later events of a drag, so any slot can be a drop target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView secondView = (ImageView) v;
                // The dragged view travels as local state rather than in the ClipData. A drag
                // from another app carries none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                // Only the six slots start drags in this class, so the carried view is one of them
                // and the cast to ImageView holds.
                ImageView firstView = (ImageView) (passObj.view);
                // The drawables, tags and ImageEditingActivity.editimage values are swapped.
                // Dropping a view on itself swaps it with itself and keeps its image and tag.
                Drawable firstDrawable = firstView.getDrawable();
                firstView.setImageDrawable(secondView.getDrawable());
                secondView.setImageDrawable(firstDrawable);
                // Example: dragging slot 1 tagged X onto empty slot 3 tagged "" leaves slot 3
                // tagged X and slot 1 tagged "", so the image moves and slot 1 becomes empty. The
                // target's old tag always comes back as a String, even if it was a Uri.
                String imgUri=v.getTag().toString();
                v.setTag(firstView.getTag());
                firstView.setTag(imgUri);
                // All six strings are rewritten from the tags, not just the two that changed, so
                // the static copy matches the screen and a rebuilt fragment restores the swapped
                // order.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
                ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                        selectedImage6 = null;
                break;
        }
        return true;
    }

    /**
     * Launches the system gallery picker for slot 1 only; its result returns as RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);



        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Starts a drag on long press. The ClipData is an empty placeholder; the dragged view travels
     * in the PassObject local state, which Android delivers only to views in the same activity,
     * and flags 0 keep the drag local. Returning true consumes the long press, so lifting the
     * finger does not also count as a tap.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override

        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObj, 0);
            return true;
        }
    }

    /**
     * Carries the view that started a drag from onLongClick to onDrag, where it is read back
     * through getLocalState and cast to ImageView.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
