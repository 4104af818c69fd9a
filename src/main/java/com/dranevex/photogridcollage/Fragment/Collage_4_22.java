/*
 * Runs a four-slot photo collage: each slot is a TouchImageView whose tag holds the shown image's
 * URI, with an empty string meaning no image. bindView wires every slot for tap, long-press drag
 * and drop, and reloads images from the static editimage to editimage4 fields on
 * ImageEditingActivity. A tap on an empty slot opens the gallery picker, and a tap on a filled one
 * opens a dialog to change the image or edit it in NewEditActivity. onActivityResult routes each
 * result by request code into the slot's drawable, its tag and the matching static field. A drop
 * swaps two slots' drawables and tags, then copies all four tags back into those static fields.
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
 * The fragment is its own click and drag listener for all four slots, so onClick dispatches on the
 * view id and onDrag acts on whichever slot it is handed.
 */
public class Collage_4_22 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {

    ImageView ivBackground;
    /**
     * Tags may hold a String or a Uri object; the code always reads them through toString(), which
     * gives the same URI text either way.
     */
    public TouchImageView iv_Image1;
    TouchImageView iv_Image2,iv_Image4,iv_Image3;

    /**
     * Uris from the latest gallery pick per slot. While a slot's click flag is false and its Uri
     * here is non-null, a tap on that slot does nothing; a drop clears all four.
     */
    public Uri selectedImage, selectedImage2,selectedImage3 , selectedImage4;
    /**
     * Request codes 1, 512, 111, 112, 200 and 20 are all distinct, which lets onActivityResult
     * tell each launch apart by requestCode alone.
     */
    public static final int SELECT_URI = 20;

    LinearLayout fl_Container_Fragment;
    private View rootview;

    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * True once a slot has been tapped through its first pick, so later taps open the change/edit
     * dialog instead. A cancelled pick or any drop resets it.
     */
    private boolean btn1click=false;
    private boolean btn2click=false;
    private boolean btn3click=false;
    private boolean btn4click=false;
    /**
     * One request code is shared by all four slots for "change image", so the result has to be
     * matched to a slot through the btn1 to btn4 flags.
     */
    private int REQUEST_CHANGE=200;
    /**
     * Record the last tapped slot for a REQUEST_CHANGE result. Only a slot-4 tap clears the other
     * three; taps on slots 1 to 3 leave btn4 as it was, and onActivityResult copes by testing
     * btn1, btn2, btn3, btn4 in that order.
     */
    boolean btn1 = false;
    boolean btn2 =false;
    boolean btn3 = false;
    boolean btn4 = false;
    private int RESULT_LOAD_IMAGE3 = 111;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment returns it and the
        // framework attaches it; bindView reads rootview, so it must run after this line.
        rootview = inflater.inflate(R.layout.fragment_collage_4_22, container, false);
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
         /*===============IMAGE 1===================*/
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // Clips drawing to the view's outline, so the slot's outline shape bounds the picture.
        iv_Image1.setClipToOutline(true);

        /*===============IMAGE 2===================*/
        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setClipToOutline(true);

        /*===============IMAGE 3===================*/
        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setClipToOutline(true);

        /*===============IMAGE 4===================*/
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setClipToOutline(true);


        //===================SET DEFAULT IMAGE=================================================
        iv_Image1.setTag("");
        iv_Image2.setTag("");
        iv_Image3.setTag("");
        iv_Image4.setTag("");

        // A non-empty static URI from an earlier pick, edit or drop goes back into the slot and
        // its tag, so a rebuilt fragment shows the same four images.
        if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){

            iv_Image1.setTag(ImageEditingActivity.editimage);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);

        }
        if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
            iv_Image2.setTag(ImageEditingActivity.editimage2);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
        }
        if(!ImageEditingActivity.editimage3.equalsIgnoreCase("")){
            iv_Image3.setTag(ImageEditingActivity.editimage3);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
        }
        if(!ImageEditingActivity.editimage4.equalsIgnoreCase("")){
            iv_Image4.setTag(ImageEditingActivity.editimage4);
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
        }
    }

    public void setIvBackground(int backgroundId) {
        ivBackground.setImageResource(backgroundId);
    }

    public void setOuterMargin(int margin){
        // The cast requires fl_Container_Fragment's parent to be a FrameLayout, even though the
        // field itself is a LinearLayout.
        FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half the margin goes on each side, by integer division: 20 gives 10 on every edge, and
        // 15 gives 7.
        pr1.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(pr1);
    }
    public void setInnerMargin(int margin){
        iv_Image1.setInnerMargin(margin);
        iv_Image2.setInnerMargin(margin);
        iv_Image3.setInnerMargin(margin);
        iv_Image4.setInnerMargin(margin);
    }
    public void setRotation(int rotation){
        // The sign is dropped, so -30 and 30 both rotate every slot by 30 degrees.
        int marg = Math.abs(rotation);
        iv_Image1.setRotation(marg);
        iv_Image2.setRotation(marg);
        iv_Image3.setRotation(marg);
        iv_Image4.setRotation(marg);
    }
    public void setCorners(int radious){
        // The radius is a quarter of the input by integer division: 40 gives 10, and any value
        // from 0 to 3 gives 0.
        int cornerRadius=radious/4;
        iv_Image1.setCORNER_RADIUS(cornerRadius);
        iv_Image2.setCORNER_RADIUS(cornerRadius);
        iv_Image3.setCORNER_RADIUS(cornerRadius);
        iv_Image4.setCORNER_RADIUS(cornerRadius);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                // ImgID is static shared state. The dialog's edit action and the REQUEST_CHANGE
                // fallback read it later to know which slot was tapped.
                ImageEditingActivity.ImgID=1;
                btn1 = true;
                btn2 = false;
                btn3 = false;
                if(btn1click){
                    opendialog();
                }
                else if(selectedImage==null){

                    if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }else{
                        opendialog();
                    }
                    // The flag is set before the picker returns; a cancelled pick clears it again
                    // in onActivityResult, so the next tap retries the picker.
                    btn1click=true;

                }

                break;
            case R.id.iv_Image2:
                ImageEditingActivity.ImgID=2;
                btn2 = true;
                btn1 = false;
                btn3 = false;
                if(btn2click){

                    opendialog();
                }
                else if(selectedImage2==null){

                    if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
                        // Same gallery intent as openGallery, but with slot 2's request code so
                        // the result lands in slot 2.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }else{
                        opendialog();
                    }
                    btn2click=true;

                }

                break;
            case R.id.iv_Image3:
                ImageEditingActivity.ImgID=3;
                btn2 = false;
                btn1 = false;
                btn3 = true;
                if(btn3click){

                    opendialog();
                }
                else if(selectedImage3==null){

                    if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
                        // Slot 3 launches its own picker so its request code, 111, routes the
                        // result to iv_Image3.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else{
                        opendialog();
                    }
                    btn3click=true;

                }

                break;
            case R.id.iv_Image4:
                ImageEditingActivity.ImgID=4;
                btn2 = false;
                btn1 = false;
                btn3 = false;
                btn4 = true;
                if(btn4click){

                    opendialog();
                }
                else if(selectedImage4==null){

                    if(iv_Image4.getTag().toString().equalsIgnoreCase("")){
                        // Slot 4 uses request code 112 for the same reason.
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }else{
                        opendialog();
                    }
                    btn4click=true;

                }

                break;
            default:
                break;

        }
    }

    /**
     * Builds a new dialog on every call. The change action restarts the gallery under
     * REQUEST_CHANGE, the edit action hands the slot to NewEditActivity, and cancel only
     * dismisses.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The intent does not name a slot; onActivityResult picks the slot from the btn
                // flags, or from ImgID if the flags are all false.
                startActivityForResult(i,REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The slot name and its URI pass to the editor through static fields on
                // ImageEditingActivity, not intent extras. The editor's result comes back under
                // SELECT_URI.
                if (ImageEditingActivity.ImgID == 1) {
                    ImageEditingActivity.SelectedImg = "img1";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image1.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                } else if (ImageEditingActivity.ImgID == 2) {
                    ImageEditingActivity.SelectedImg = "img2";
                    ImageEditingActivity.selectedUri="";
                    ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 3) {
                    ImageEditingActivity.SelectedImg = "img3";
                    ImageEditingActivity.selectedUri=iv_Image3.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }else if (ImageEditingActivity.ImgID == 4) {
                    ImageEditingActivity.SelectedImg = "img4";
                    ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();
                    Intent i=new Intent(getActivity(),NewEditActivity.class);
                    startActivityForResult(i,SELECT_URI);
                }


                // The SELECT_URI result reloads only when isChanged is true, so it is cleared here
                // before the editor runs and a stale true cannot reapply an old URI.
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

        // The window attributes are changed after show(). Copying the current ones first means
        // only width and height differ, widening the dialog to the screen's width.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick branch needs RESULT_OK and non-null data. An OK result with null data falls
        // through to the last branch, whose switch has no case for these codes, so nothing
        // happens.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingActivity.ImgID=1;

            // The URI string goes to the static field so bindView can restore it after a rebuild,
            // and the Uri object becomes the tag.
            ImageEditingActivity.editimage=selectedImage.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
            iv_Image1.setTag(selectedImage);
        }else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data){

            selectedImage2 = data.getData();
            ImageEditingActivity.ImgID=2;
            ImageEditingActivity.editimage2=selectedImage2.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
            iv_Image2.setTag(selectedImage2);
        }else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data){
            selectedImage3 = data.getData();

            ImageEditingActivity.ImgID=3;
            ImageEditingActivity.editimage3=selectedImage3.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
            iv_Image3.setTag(selectedImage3);
        }else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data){


            selectedImage4 = data.getData();

            ImageEditingActivity.ImgID=4;
            ImageEditingActivity.editimage4=selectedImage4.toString();
            ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);

            iv_Image4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

            btn1click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click=false;

        }else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click=false;

        }else if ((requestCode == REQUEST_CHANGE) && (resultCode == Activity.RESULT_OK)){


            // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
            if (!btn1 && !btn2 && !btn3 && !btn4) {
                btn1 = ImageEditingActivity.ImgID == 1;
                btn2 = ImageEditingActivity.ImgID == 2;
                btn3 = ImageEditingActivity.ImgID == 3;
                btn4 = ImageEditingActivity.ImgID == 4;
            }
            // The first true flag wins and is cleared after use. For example, tapping slot 3 sets
            // btn3, so the new image lands in iv_Image3 and btn3 goes back to false.
            if(btn1){
                selectedImage = data.getData();
                ImageEditingActivity.ImgID=1;

                // The static field is overwritten along with the tag, so the slot keeps the new
                // image after a rebuild.
                ImageEditingActivity.editimage="";
                ImageEditingActivity.editimage=selectedImage.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage.toString(),iv_Image1);
                iv_Image1.setTag(selectedImage);
                btn1 =false;
            }else if(btn2){
                selectedImage2 = data.getData();
                ImageEditingActivity.ImgID=2;
                ImageEditingActivity.editimage2=selectedImage2.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage2.toString(),iv_Image2);
                iv_Image2.setTag(selectedImage2);
                btn2 =false;

            }else if(btn3) {
                selectedImage3 = data.getData();

                ImageEditingActivity.ImgID=3;
                ImageEditingActivity.editimage3=selectedImage3.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage3.toString(),iv_Image3);
                iv_Image3.setTag(selectedImage3);
                btn3 = false;
            }else if(btn4){

                selectedImage4 = data.getData();

                ImageEditingActivity.ImgID=4;
                ImageEditingActivity.editimage4=selectedImage4.toString();
                ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage4.toString(),iv_Image4);
                iv_Image4.setTag(selectedImage4);
                btn4 = false;

            }




        }else if (resultCode==Activity.RESULT_OK) {


            switch (requestCode) {
                case SELECT_URI:


                    // The editor is expected to leave isChanged true and put the result URI in
                    // selectedUri; SelectedImg, set by the dialog, names the slot to update.
                    if (ImageEditingActivity.isChanged) {


                        if (ImageEditingActivity.SelectedImg.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);

                            iv_Image1.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage="";
                            ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
                            // Clearing SelectedImg and, below, isChanged means a later SELECT_URI
                            // result cannot write into this slot again without a new edit.
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);

                            iv_Image2.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage2="";
                            ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);

                            iv_Image3.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage3="";
                            ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        } else if (ImageEditingActivity.SelectedImg.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);

                            iv_Image4.setTag(ImageEditingActivity.selectedUri);
                            ImageEditingActivity.editimage4="";
                            ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
                            ImageEditingActivity.SelectedImg = "";

                        }

                        ImageEditingActivity.isChanged = false;
                    }

                    break;
            }

        }


    }


    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // v is the slot dropped on. Only the four slots carry this listener, so the cast
                // holds for them.
                ImageView view = (ImageView) v;

                // Local state is the PassObject built in dragTouchListener and names the view the
                // drag began on. A drag from another app has none, and its drop is ignored.
                PassObject passObj = (PassObject) event.getLocalState();
                if (passObj == null) {
                    break;
                }
                ImageView Oldview = (ImageView) passObj.view;

                //change the pic

                Drawable transitionDrawable = Oldview.getDrawable();

                // The two drawables are swapped through the saved reference. Dropping a slot onto
                // itself leaves it unchanged.
                Oldview.setImageDrawable(view.getDrawable());
                view.setImageDrawable(transitionDrawable);
                // The swapped tag comes back as a String even if it held a Uri, which still works
                // because every reader calls toString().
                String imgUri=v.getTag().toString();
                v.setTag(Oldview.getTag());
                Oldview.setTag(imgUri);
                // All four tags are copied back rather than only the two swapped ones, which keeps
                // every static field matching its slot.
                ImageEditingActivity.editimage = iv_Image1.getTag().toString();
                ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
                ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
                ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
                // Every slot now goes by its tag on the next tap, as after a rebuild.
                btn1click = btn2click = btn3click = btn4click = false;
                selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // events for the whole drag, so ACTION_DROP reaches it.
        return true;
    }

    /**
     * Each slot gets its own instance; it holds no state, and the dragged view goes into a
     * PassObject.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip data is empty because the source view travels in the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject passObj = new PassObject(v);
            v.startDrag(data, shadowBuilder, passObj, 0);
            // Returning true consumes the long press, so no click fires after it and the picker or
            // dialog does not open mid-drag.
            return true;
        }
    }

    /**
     * Only slot 1 uses this helper; slots 2 to 4 build the same intent inline with their own
     * request codes.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Carries the source view of a drag as local state, which onDrag reads back on drop to know
     * which slot to swap with.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


}
