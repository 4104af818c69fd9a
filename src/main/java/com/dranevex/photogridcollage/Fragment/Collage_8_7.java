/*
 * Shows an eight-slot photo collage in which each slot can be filled from the gallery, replaced,
 * sent to an editor, or swapped with another slot by dragging. A tap records the slot number in
 * ImageEditingActivity.ImgID and in the btn flags, then opens either the media picker or an action
 * dialog. Picker, change and editor results come back through onActivityResult, which loads the
 * image into the slot and stores its URI twice: as the view's tag and in the matching
 * ImageEditingActivity.editimage static. bindView reads those statics back, so a recreated
 * fragment restores its slots from them. A long press starts a drag that carries a PassObject, and
 * onDrag swaps the images and tags, then rewrites all eight statics. The margin, rotation and
 * corner setters style every slot and need onCreateView to have run first.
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
 * Acts as the click and drag listener for all eight slots, so onClick and onDrag tell the slots
 * apart only by the view passed in.
 */
public class Collage_8_7 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener {


  /**
   * Request codes for the gallery picks of slots 1 to 8 (1, 512 and 111 to 116). onActivityResult
   * tells slots apart only by these values, so these codes, REQUEST_CHANGE (200) and SELECT_URI
   * (20) must all stay distinct.
   */
  private static int RESULT_LOAD_IMAGE = 1;
  private int RESULT_LOAD_IMAGE2 = 512;
  private int RESULT_LOAD_IMAGE3 = 111;
  private int RESULT_LOAD_IMAGE4 = 112;
  private int RESULT_LOAD_IMAGE5 = 113;
  private int RESULT_LOAD_IMAGE6 = 114;
  private int RESULT_LOAD_IMAGE7 = 115;
  private int RESULT_LOAD_IMAGE8 = 116;

  /**
   * Set once a slot has been tapped and has opened the picker or dialog. After that, further taps
   * on the slot open the dialog. A cancelled pick resets it, and so does a drop.
   */
  private boolean btn1click = false;
  private boolean btn2click = false;
  private boolean btn3click = false;
  private boolean btn4click = false;
  private boolean btn5click = false;
  private boolean btn6click = false;
  private boolean btn7click = false;
  private boolean btn8click = false;
  /**
   * Request code for a replacement chosen through the dialog's change option. Its result does not
   * carry a slot number, so the target slot comes from the btn flags, or from ImgID.
   */
  private int REQUEST_CHANGE = 200;

  /**
   * Mark the most recently tapped slot. onClick sets that slot's flag and clears the other seven,
   * and a REQUEST_CHANGE result clears the flag it used.
   */
  boolean btn1 = false;
  boolean btn2 = false;
  boolean btn3 = false;
  boolean btn4 = false;
  boolean btn5 = false;
  boolean btn6 = false;
  boolean btn7 = false;
  boolean btn8 = false;
  /**
   * Container whose margins setOuterMargin adjusts. ivBackground is the image behind the slots
   * that setIvBackground replaces.
   */
  LinearLayout fl_Container_Fragment;
  ImageView ivBackground;
  private View rootview;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootview = inflater.inflate(R.layout.fragment_collage_8_7, container, false);
    // Runs before the view is returned, so the slots exist for the setters and listeners once
    // onCreateView completes.
    bindView();

    return rootview;
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  /**
   * backgroundId is a drawable resource id. ivBackground stays null until onCreateView has run, so
   * an earlier call throws.
   */
  public void setIvBackground(int backgroundId) {
    ivBackground.setImageResource(backgroundId);
  }

  /**
   * Applies half of margin on each edge. For example, 20 gives 10 on every side, and 7 gives 3 by
   * integer division.
   */
  public void setOuterMargin(int margin) {
    // The cast assumes the container's parent is a FrameLayout. Any other parent type makes it
    // throw ClassCastException.
    FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment
        .getLayoutParams();
    pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
    // Setting the params again requests a new layout, so the margins take effect.
    fl_Container_Fragment.setLayoutParams(pr1);

  }

  /**
   * Wires each of the eight slots the same way: a long press starts a drag, a tap goes to onClick
   * and a drop goes to onDrag. It then gives every slot a tag and reloads any image remembered in
   * the ImageEditingActivity statics.
   */
  private void bindView() {
    fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
    ivBackground = rootview.findViewById(R.id.iv_Background);
    iv_Image1 = rootview.findViewById(R.id.iv_Image1);
    // Each slot is both a drag source, through its own dragTouchListener, and a drop target,
    // through this fragment's onDrag.
    iv_Image1.setOnLongClickListener(new dragTouchListener());

    iv_Image1.setOnClickListener(this);
    iv_Image1.setOnDragListener(this);

    this.iv_Image1.setClipToOutline(true);


    iv_Image2 = rootview.findViewById(R.id.iv_Image2);
    iv_Image2.setOnLongClickListener(new dragTouchListener());
    iv_Image2.setOnClickListener(this);
    iv_Image2.setOnDragListener(this);
    this.iv_Image2.setClipToOutline(true);


    iv_Image3 = rootview.findViewById(R.id.iv_Image3);
    iv_Image3.setOnLongClickListener(new dragTouchListener());
    iv_Image3.setOnClickListener(this);
    iv_Image3.setOnDragListener(this);

    this.iv_Image3.setClipToOutline(true);

    iv_Image4 = rootview.findViewById(R.id.iv_Image4);
    iv_Image4.setOnLongClickListener(new dragTouchListener());
    iv_Image4.setOnClickListener(this);
    iv_Image4.setOnDragListener(this);
    this.iv_Image4.setClipToOutline(true);


    iv_Image5 = rootview.findViewById(R.id.iv_Image5);
    iv_Image5.setOnLongClickListener(new dragTouchListener());
    iv_Image5.setOnClickListener(this);
    iv_Image5.setOnDragListener(this);
    this.iv_Image5.setClipToOutline(true);


    iv_Image6 = rootview.findViewById(R.id.iv_Image6);
    iv_Image6.setOnLongClickListener(new dragTouchListener());
    iv_Image6.setOnClickListener(this);
    iv_Image6.setOnDragListener(this);
    this.iv_Image6.setClipToOutline(true);


    iv_Image7 = rootview.findViewById(R.id.iv_Image7);
    iv_Image7.setOnLongClickListener(new dragTouchListener());
    iv_Image7.setOnClickListener(this);
    iv_Image7.setOnDragListener(this);
    this.iv_Image7.setClipToOutline(true);


    iv_Image8 = rootview.findViewById(R.id.iv_Image8);
    iv_Image8.setOnLongClickListener(new dragTouchListener());
    iv_Image8.setOnClickListener(this);
    iv_Image8.setOnDragListener(this);
    this.iv_Image8.setClipToOutline(true);



    // Every tag starts as an empty string because onClick, the dialog and onDrag call
    // getTag().toString() without a null check. An empty tag is how the code recognises an empty
    // slot.
    iv_Image1.setTag("");
    iv_Image2.setTag("");
    iv_Image3.setTag("");
    iv_Image4.setTag("");
    iv_Image5.setTag("");
    iv_Image6.setTag("");
    iv_Image7.setTag("");
    iv_Image8.setTag("");



    // equalsIgnoreCase is called on the statics directly, so each one must be non-null. An empty
    // value leaves its slot empty. Here the tag is the stored String, while picks store a Uri, and
    // both read the same through toString().
    if (!ImageEditingActivity.editimage.equalsIgnoreCase("")) {
      iv_Image1.setTag(ImageEditingActivity.editimage);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
    }
    if (!ImageEditingActivity.editimage2.equalsIgnoreCase("")) {
      iv_Image2.setTag(ImageEditingActivity.editimage2);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
    }
    if (!ImageEditingActivity.editimage3.equalsIgnoreCase("")) {
      iv_Image3.setTag(ImageEditingActivity.editimage3);

      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
    }
    if (!ImageEditingActivity.editimage4.equalsIgnoreCase("")) {
      iv_Image4.setTag(ImageEditingActivity.editimage4);

      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
    }
    if (!ImageEditingActivity.editimage5.equalsIgnoreCase("")) {
      iv_Image5.setTag(ImageEditingActivity.editimage5);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
    }
    if (!ImageEditingActivity.editimage6.equalsIgnoreCase("")) {
      iv_Image6.setTag(ImageEditingActivity.editimage6);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
    }
    if (!ImageEditingActivity.editimage7.equalsIgnoreCase("")) {
      iv_Image7.setTag(ImageEditingActivity.editimage7);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
    }
    if (!ImageEditingActivity.editimage8.equalsIgnoreCase("")) {
      iv_Image8.setTag(ImageEditingActivity.editimage8);
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
    }
  }

  /**
   * Passes the same value unchanged to all eight slots, unlike setOuterMargin, which halves it.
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
  }

  public void setRotation(int rotation) {
    // The sign is dropped, so -15 and 15 both give 15 on every slot.
    int marg = Math.abs(rotation);
    iv_Image1.setRotation(marg);
    iv_Image2.setRotation(marg);
    iv_Image3.setRotation(marg);
    iv_Image4.setRotation(marg);
    iv_Image5.setRotation(marg);
    iv_Image6.setRotation(marg);
    iv_Image7.setRotation(marg);
    iv_Image8.setRotation(marg);
  }

  public void setCorners(int radious) {
    // Integer division by four: 20 gives 5, and any value from 0 to 3 gives 0.
    int cornerRadius = radious / 4;
    iv_Image1.setCORNER_RADIUS(cornerRadius);
    iv_Image2.setCORNER_RADIUS(cornerRadius);
    iv_Image3.setCORNER_RADIUS(cornerRadius);
    iv_Image4.setCORNER_RADIUS(cornerRadius);
    iv_Image5.setCORNER_RADIUS(cornerRadius);
    iv_Image6.setCORNER_RADIUS(cornerRadius);
    iv_Image7.setCORNER_RADIUS(cornerRadius);
    iv_Image8.setCORNER_RADIUS(cornerRadius);
  }

  /**
   * Set by picker results in onActivityResult and cleared by drops. Slot taps check them to
   * decide whether to open the picker.
   */
  public Uri selectedImage;
  public Uri selectedImage2;
  public Uri selectedImage3;
  public Uri selectedImage4;
  public Uri selectedImage5;
  public Uri selectedImage6;
  public Uri selectedImage7;
  public Uri selectedImage8;
  /**
   * The eight slots, assigned in bindView. Each tag holds its image's URI, as a Uri or a String,
   * or an empty string when the slot is empty.
   */
  public TouchImageView iv_Image1;
  TouchImageView iv_Image2;
  TouchImageView iv_Image3;
  TouchImageView iv_Image4;
  TouchImageView iv_Image5;
  TouchImageView iv_Image6;
  TouchImageView iv_Image7;
  TouchImageView iv_Image8;

  /**
   * Every tap first records the slot in ImgID and the btn flags, then chooses an outcome. If the
   * slot's click flag is set, the dialog opens. Otherwise, if its selectedImage is null, an empty
   * tag opens the picker and a filled tag opens the dialog. If selectedImage is set and the click
   * flag is not, the tap does nothing further.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_Image1:
        // ImgID is static on ImageEditingActivity, so it outlives this fragment. The edit option
        // and REQUEST_CHANGE results use it to find the slot.
        ImageEditingActivity.ImgID = 1;
        btn1 = true;
        btn2 = false;
        btn3 = false;
        btn4 = false;
        btn5 = false;
        btn6 = false;
        btn7 = false;
        btn8 = false;

        // Once the slot has been tapped before, every later tap goes to the dialog while the slot
        // holds an image.
        if (btn1click && !iv_Image1.getTag().toString().equalsIgnoreCase("")) {
          opendialog();
          break;
        }

        // selectedImage becomes non-null after a successful pick and stays so until a drop clears
        // it.
        if (selectedImage == null) {


          if (iv_Image1.getTag().toString().equalsIgnoreCase("")) {
            openGallery();
          } else {
            opendialog();
          }
          // Set whether the picker or the dialog opened. A cancelled pick clears it again in
          // onActivityResult.
          btn1click = true;
        }
        break;
      case R.id.iv_Image2:


        // As for slot 1, the btn flags here are updated on every tap, before the btn2click test.
        ImageEditingActivity.ImgID = 2;

        btn2 = true;
        btn1 = false;
        btn3 = false;
        btn4 = false;
        btn5 = false;
        btn6 = false;
        btn7 = false;
        btn8 = false;
        // This slot and slots 3 to 8 open the dialog whenever their click flag is set, even when
        // the tag is empty. Only slot 1 also checks the tag.
        if (btn2click) {
          opendialog();
          break;
        }
        if (selectedImage2 == null) {

          if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
            // Slot 2 builds its picker intent inline instead of calling openGallery. Code 512
            // routes the result to slot 2's branch.
            Intent i = new Intent(Intent.ACTION_PICK,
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
        btn4 = false;
        btn5 = false;
        btn6 = false;
        btn7 = false;
        btn8 = false;
        // Same steps as slot 2, with picker code 111 routing the result to slot 3.
        if (btn3click) {
          opendialog();
          break;
        }
        if (selectedImage3 == null) {

          if (iv_Image3.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE3);
          } else {
            opendialog();
          }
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
        btn6 = false;
        btn7 = false;
        btn8 = false;
        // Same steps as slot 2, with picker code 112 routing the result to slot 4.
        if (btn4click) {
          opendialog();
          break;
        }
        if (selectedImage4 == null) {

          if (iv_Image4.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE4);
          } else {
            opendialog();
          }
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
        btn6 = false;
        btn7 = false;
        btn8 = false;
        // Same steps as slot 2, with picker code 113 routing the result to slot 5.
        if (btn5click) {
          opendialog();
          break;
        }
        if (selectedImage5 == null) {

          if (iv_Image5.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE5);
          } else {
            opendialog();
          }
          btn5click = true;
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
        btn7 = false;
        btn8 = false;
        // Same steps as slot 2, with picker code 114 routing the result to slot 6.
        if (btn6click) {
          opendialog();
          break;
        }
        if (selectedImage6 == null) {

          if (iv_Image6.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE6);
          } else {
            opendialog();
          }
          btn6click = true;
        }
        break;
      case R.id.iv_Image7:
        ImageEditingActivity.ImgID = 7;

        btn2 = false;
        btn1 = false;
        btn4 = false;
        btn3 = false;
        btn5 = false;
        btn6 = false;
        btn7 = true;
        btn8 = false;
        // Same steps as slot 2, with picker code 115 routing the result to slot 7.
        if (btn7click) {
          opendialog();
          break;
        }
        if (selectedImage7 == null) {

          if (iv_Image7.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE7);
          } else {
            opendialog();
          }
          btn7click = true;
        }
        break;
      case R.id.iv_Image8:

        ImageEditingActivity.ImgID = 8;
        btn2 = false;
        btn1 = false;
        btn4 = false;
        btn3 = false;
        btn5 = false;
        btn6 = false;
        btn7 = false;
        btn8 = true;
        // Same steps as slot 2, with picker code 116 routing the result to slot 8.
        if (btn8click) {
          opendialog();
          break;
        }
        if (selectedImage8 == null) {

          if (iv_Image8.getTag().toString().equalsIgnoreCase("")) {
            Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE8);
          } else {
            opendialog();
          }
          btn8click = true;
        }
        break;
      default:
        break;

    }

  }

  /**
   * Shows a dialog without a title, offering change, edit and cancel for the slot named by ImgID
   * and the btn flags. Each option dismisses the dialog itself.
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
        Intent i = new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back under REQUEST_CHANGE and is routed by the btn flags, or by ImgID
        // if a rebuild cleared them.
        startActivityForResult(i, REQUEST_CHANGE);
        dialog.dismiss();
      }
    });

    txtedit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {


        // Edit passes the slot's current tag to NewEditActivity through the static selectedUri. It
        // names the slot in SelectedImg ("img1" to "img8"), which the SELECT_URI result uses to
        // put the edited image back in the same slot.
        if (ImageEditingActivity.ImgID == 1) {
          ImageEditingActivity.SelectedImg = "img1";
          ImageEditingActivity.selectedUri = "";
          ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 2) {

          ImageEditingActivity.SelectedImg = "img2";
          ImageEditingActivity.selectedUri = "";
          ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 3) {
          ImageEditingActivity.SelectedImg = "img3";
          ImageEditingActivity.selectedUri = iv_Image3.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 4) {
          ImageEditingActivity.SelectedImg = "img4";
          ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 5) {
          ImageEditingActivity.SelectedImg = "img5";
          ImageEditingActivity.selectedUri = iv_Image5.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 6) {
          ImageEditingActivity.SelectedImg = "img6";
          ImageEditingActivity.selectedUri = iv_Image6.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 7) {
          ImageEditingActivity.SelectedImg = "img7";
          ImageEditingActivity.selectedUri = iv_Image7.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        } else if (ImageEditingActivity.ImgID == 8) {
          ImageEditingActivity.SelectedImg = "img8";
          ImageEditingActivity.selectedUri = iv_Image8.getTag().toString();
          Intent i = new Intent(getActivity(), NewEditActivity.class);
          startActivityForResult(i, Collage_8_7.SELECT_URI);

        }

        // Cleared here so the SELECT_URI result reloads the slot only if isChanged is true again
        // when that result arrives. If ImgID is outside 1 to 8, no editor starts, but the flag is
        // still cleared and the dialog dismissed.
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

    // The window attributes change after show(). The current attributes are copied first, so only
    // width and height differ: the dialog matches its parent's width and wraps its content's
    // height.
    dialog.show();

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    Window window = dialog.getWindow();
    lp.copyFrom(window.getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);

  }

  /**
   * Branches are tested in order: a successful pick for one of the eight slot codes, then a
   * cancelled pick, then a REQUEST_CHANGE result, then an editor result under SELECT_URI. Any
   * other combination changes nothing, such as an OK pick with null data or a cancelled change or
   * edit. A cancelled change leaves the btn flags set.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    // Each slot's pick also requires non-null data before reading getData().
    if (requestCode == RESULT_LOAD_IMAGE && resultCode == android.app.Activity.RESULT_OK
        && null != data) {


      // A successful pick keeps the Uri in selectedImage and names the slot in ImgID. It saves the
      // Uri's string form in the editimage static for bindView to restore, shows the image, and
      // stores the Uri object itself as the tag.
      selectedImage = data.getData();
      ImageEditingActivity.ImgID = 1;
      ImageEditingActivity.editimage = selectedImage.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
      iv_Image1.setTag(selectedImage);
    } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == android.app.Activity.RESULT_OK && null != data) {

      selectedImage2 = data.getData();
      ImageEditingActivity.ImgID = 2;

      ImageEditingActivity.editimage2 = selectedImage2.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
      iv_Image2.setTag(selectedImage2);

    } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == android.app.Activity.RESULT_OK && null != data) {
      selectedImage3 = data.getData();
      ImageEditingActivity.ImgID = 3;

      ImageEditingActivity.editimage3 = selectedImage3.toString();

      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
      iv_Image3.setTag(selectedImage3);

    } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == android.app.Activity.RESULT_OK && null != data) {
      selectedImage4 = data.getData();
      ImageEditingActivity.ImgID = 4;

      ImageEditingActivity.editimage4 = selectedImage4.toString();

      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
      iv_Image4.setTag(selectedImage4);


    } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == android.app.Activity.RESULT_OK && null != data) {
      selectedImage5 = data.getData();
      ImageEditingActivity.ImgID = 5;
      ImageEditingActivity.editimage5 = selectedImage5.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
      iv_Image5.setTag(selectedImage5);


    } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == android.app.Activity.RESULT_OK && null != data) {

      selectedImage6 = data.getData();
      ImageEditingActivity.ImgID = 6;
      ImageEditingActivity.editimage6 = selectedImage6.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
      iv_Image6.setTag(selectedImage6);

    } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == android.app.Activity.RESULT_OK && null != data) {
      selectedImage7 = data.getData();
      ImageEditingActivity.ImgID = 7;
      ImageEditingActivity.editimage7 = selectedImage7.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
      iv_Image7.setTag(selectedImage7);

    } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == android.app.Activity.RESULT_OK && null != data) {

      selectedImage8 = data.getData();
      ImageEditingActivity.ImgID = 8;
      ImageEditingActivity.editimage8 = selectedImage8.toString();
      ImageEditingActivity
          .loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
      iv_Image8.setTag(selectedImage8);

    } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == android.app.Activity.RESULT_CANCELED) {
      // A cancelled pick clears the click flag. An empty slot with a null selectedImage then opens
      // the picker again on its next tap.
      btn1click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn2click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn3click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn4click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn5click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn6click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn7click = false;
    } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == android.app.Activity.RESULT_CANCELED) {
      btn8click = false;


    }



    else {

      // The target slot is the one whose btn flag was set when the dialog was opened, or the one
      // ImgID names if a rebuild cleared the flags. Only the first true flag is used, and it is
      // cleared here.
      if (requestCode == this.REQUEST_CHANGE && resultCode == android.app.Activity.RESULT_OK) {

        // A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
        if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5 && !btn6 && !btn7 && !btn8) {
          // When ImgID is 1 to 8, exactly one flag becomes true. Any other value leaves all eight
          // false, and the result is dropped.
          btn1 = ImageEditingActivity.ImgID == 1;
          btn2 = ImageEditingActivity.ImgID == 2;
          btn3 = ImageEditingActivity.ImgID == 3;
          btn4 = ImageEditingActivity.ImgID == 4;
          btn5 = ImageEditingActivity.ImgID == 5;
          btn6 = ImageEditingActivity.ImgID == 6;
          btn7 = ImageEditingActivity.ImgID == 7;
          btn8 = ImageEditingActivity.ImgID == 8;
        }
        // Applies the same steps as a first pick. The flag is then cleared, so a later change
        // result with no new tap falls back to ImgID, which now names this slot.
        if (btn1) {
          selectedImage = data.getData();
          ImageEditingActivity.ImgID = 1;

          ImageEditingActivity.editimage = "";
          ImageEditingActivity.editimage = selectedImage.toString();

          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
          iv_Image1.setTag(selectedImage);
          btn1 = false;

        } else if (btn2) {
          selectedImage2 = data.getData();


          ImageEditingActivity.ImgID = 2;

          ImageEditingActivity.editimage2 = selectedImage2.toString();

          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

          iv_Image2.setTag(selectedImage2);


          btn2 = false;
        } else if (btn3) {

          selectedImage3 = data.getData();

          ImageEditingActivity.ImgID = 3;

          ImageEditingActivity.editimage3 = selectedImage3.toString();

          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
          iv_Image3.setTag(selectedImage3);
          btn3 = false;
        } else if (btn4) {


          selectedImage4 = data.getData();
          ImageEditingActivity.ImgID = 4;

          ImageEditingActivity.editimage4 = selectedImage4.toString();

          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
          iv_Image4.setTag(selectedImage4);
          btn4 = false;
        } else if (btn5) {


          selectedImage5 = data.getData();
          ImageEditingActivity.ImgID = 5;
          ImageEditingActivity.editimage5 = selectedImage5.toString();
          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
          iv_Image5.setTag(selectedImage5);
          btn5 = false;
        } else if (btn6) {


          selectedImage6 = data.getData();
          ImageEditingActivity.ImgID = 6;
          ImageEditingActivity.editimage6 = selectedImage6.toString();
          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage6.toString(), iv_Image6);
          iv_Image6.setTag(selectedImage6);
          btn6 = false;
        } else if (btn7) {


          selectedImage7 = data.getData();
          ImageEditingActivity.ImgID = 7;
          ImageEditingActivity.editimage7 = selectedImage7.toString();
          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage7.toString(), iv_Image7);
          iv_Image7.setTag(selectedImage7);
          btn7 = false;
        } else if (btn8) {

          selectedImage8 = data.getData();
          ImageEditingActivity.ImgID = 8;
          ImageEditingActivity.editimage8 = selectedImage8.toString();
          ImageEditingActivity
              .loadImage(getActivity(), ImageEditingActivity.editimage8.toString(), iv_Image8);
          iv_Image8.setTag(selectedImage8);
          btn8 = false;
        }


      } else if (resultCode == android.app.Activity.RESULT_OK) {
        switch (requestCode) {
          // SelectedImg chooses the slot. The edited URI string from selectedUri is shown, used as
          // the tag and saved in the editimage static. The selectedImage fields are not updated
          // here.
          case SELECT_URI:

            if (ImageEditingActivity.isChanged) {
              if (ImageEditingActivity.SelectedImg.equals("img1")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image1);

                iv_Image1.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage = "";
                ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();
                // With SelectedImg emptied, a repeated SELECT_URI result matches no slot.
                ImageEditingActivity.SelectedImg = "";

              } else if (ImageEditingActivity.SelectedImg.equals("img2")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image2);
                iv_Image2.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage2 = "";
                ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              } else if (ImageEditingActivity.SelectedImg.equals("img3")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image3);
                iv_Image3.setTag(ImageEditingActivity.selectedUri);
                ImageEditingActivity.editimage3 = "";
                ImageEditingActivity.editimage3 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";


              } else if (ImageEditingActivity.SelectedImg.equals("img4")) {

                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image4);
                iv_Image4.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage4 = "";
                ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              } else if (ImageEditingActivity.SelectedImg.equals("img5")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image5);
                iv_Image5.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage5 = "";
                ImageEditingActivity.editimage5 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              } else if (ImageEditingActivity.SelectedImg.equals("img6")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image6);
                iv_Image6.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage6 = "";
                ImageEditingActivity.editimage6 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              } else if (ImageEditingActivity.SelectedImg.equals("img7")) {
                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image7);
                iv_Image7.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage7 = "";
                ImageEditingActivity.editimage7 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              } else if (ImageEditingActivity.SelectedImg.equals("img8")) {

                ImageEditingActivity
                    .loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(),
                        iv_Image8);
                iv_Image8.setTag(ImageEditingActivity.selectedUri);

                ImageEditingActivity.editimage8 = "";
                ImageEditingActivity.editimage8 = ImageEditingActivity.selectedUri.toString();
                ImageEditingActivity.SelectedImg = "";
              }

              // Reset whether or not SelectedImg matched a slot, so the next edit starts from
              // false.
              ImageEditingActivity.isChanged = false;
            }

            break;
        }
      }


    }


  }

  /**
   * Handles drops from dragTouchListener. On ACTION_DROP the drawables and tags of the source and
   * target views are exchanged, so each image keeps its URI. Dropping a view on itself keeps its
   * image and tag.
   */
  @Override
  public boolean onDrag(View v, DragEvent event) {


    switch (event.getAction()) {

      case DragEvent.ACTION_DROP:
        // Swap images and their URI tags between the dragged view and the drop target
        ImageView view = (ImageView) v;
        // getLocalState() returns the PassObject given to startDrag(), which is how the source
        // view is found. The ClipData carries nothing. A drag from another app has no local state,
        // and its drop is ignored.
        PassObject passObj = (PassObject) event.getLocalState();
        if (passObj == null) {
          break;
        }
        // PassObjects are created only by dragTouchListener, which is attached only to the eight
        // slots, so the source is always one of them.
        ImageView Oldview = (ImageView) passObj.view;
        Drawable transitionDrawable = Oldview.getDrawable();
        Oldview.setImageDrawable(view.getDrawable());
        view.setImageDrawable(transitionDrawable);
        // v receives Oldview's tag object unchanged, while Oldview receives v's tag as a String.
        // Both still read the same through toString().
        String imgUri = v.getTag().toString();
        v.setTag(Oldview.getTag());
        Oldview.setTag(imgUri);
        // All eight statics are rewritten from the tags, so a rebuild through bindView restores
        // the swapped arrangement.
        ImageEditingActivity.editimage = iv_Image1.getTag().toString();
        ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
        ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
        ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
        ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
        ImageEditingActivity.editimage6 = iv_Image6.getTag().toString();
        ImageEditingActivity.editimage7 = iv_Image7.getTag().toString();
        ImageEditingActivity.editimage8 = iv_Image8.getTag().toString();
        // Every slot now goes by its tag on the next tap, as after a rebuild.
        btn1click = btn2click = btn3click = btn4click = btn5click = btn6click = btn7click =
                btn8click = false;
        // For example, after a filled slot is dropped on an empty one, the filled target opens the
        // dialog on its next tap and the emptied source opens the picker.
        selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
                selectedImage6 = selectedImage7 = selectedImage8 = null;


        break;

      default:
        break;

    }

    // Returning true for every event, ACTION_DRAG_STARTED included, lets each slot keep receiving
    // events for the drag, ACTION_DROP among them.
    return true;
  }

  /**
   * Holds the source view of a drag as the drag's local state. onDrag reads it back to know which
   * slot to swap with.
   */
  class PassObject {

    View view;

    PassObject(View v) {
      view = v;
    }
  }

  /**
   * One instance per slot, attached in bindView. It starts the drag that onDrag completes on the
   * target slot.
   */
  private final class dragTouchListener implements View.OnLongClickListener {


    @Override
    public boolean onLongClick(View v) {


      ClipData data = ClipData.newPlainText("", "");


      // The shadow is drawn from the pressed view itself, centred under the touch point.
      View.DragShadowBuilder shadowBuilder =
          new View.DragShadowBuilder(v);


      PassObject passObj = new PassObject(v);


      // start the drag
      v.startDrag(
          data, // data to be dragged
          shadowBuilder, // drag shadow builder
          passObj, // local data about the drag and drop operation
          0 // no needed flags
      );

      // Returning true consumes the long press, so the slot's click listener does not also fire
      // when the finger lifts.
      return true;
    }


  }

  /**
   * Called only for slot 1. Code 1 sends the result to the first pick branch of onActivityResult.
   */
  private void openGallery() {
    Intent i = new Intent(Intent.ACTION_PICK,
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(i, RESULT_LOAD_IMAGE);
  }

  /**
   * Request code for NewEditActivity. It is matched by its case in onActivityResult.
   */
  public static final int SELECT_URI = 20;
}
