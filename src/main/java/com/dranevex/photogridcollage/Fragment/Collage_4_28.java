/*
 * Shows a four-slot photo collage and lets the user fill, replace, edit and swap the images in its
 * slots. Each slot view's tag holds its image URI as text or a Uri, and that value is mirrored
 * into the static editimage..editimage4 fields of ImageEditingActivity, which bindView reads back
 * to restore the slots when the fragment is rebuilt. A tap on an empty slot starts the system
 * gallery picker with a request code for that slot. A tap on a filled slot opens a dialog that
 * either picks a replacement (REQUEST_CHANGE) or opens NewEditActivity (SELECT_URI).
 * onActivityResult routes each result back to a slot by request code, using the shared ImgID and
 * the btn flags, and a long press followed by a drop swaps two slots' images and tags.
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
 * Acts as the click listener and the drag listener for all four slots, and its setters apply one
 * layout setting to every slot at once.
 */
public class Collage_4_28 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener
{

	LinearLayout fl_Container_Fragment;
	private View rootview;
	ImageView ivBackground;
	/**
	 * Gallery request codes for slots 1 to 4. onActivityResult tells the results apart only by
	 * these values, so they must differ from each other, from REQUEST_CHANGE (200) and from
	 * SELECT_URI (20).
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private int RESULT_LOAD_IMAGE2 = 512;
	private int RESULT_LOAD_IMAGE3 = 111;
	private int RESULT_LOAD_IMAGE4 = 112;
	/**
	 * Set once a slot's first tap has been handled. Cleared only by a cancelled gallery pick for
	 * that slot or by a drop.
	 */
	private boolean btn1click = false;
	private boolean btn2click = false;
	private boolean btn3click = false;
	private boolean btn4click = false;
	/**
	 * Request code for the dialog's change-image pick. The result carries no slot number, so the
	 * btn flags decide which slot receives it.
	 */
	private int REQUEST_CHANGE = 200;

	public static final int SELECT_URI = 20;

	/**
	 * Last URI returned by a pick for each slot. A drop sets all four back to null.
	 */
	public Uri selectedImage;
	public Uri selectedImage2;
	public Uri selectedImage3;
	public Uri selectedImage4;

	public TouchImageView iv_Image1;
	TouchImageView iv_Image2;
	TouchImageView iv_Image3;
	TouchImageView iv_Image4;
	/**
	 * Mark the slot the open dialog acts on. A REQUEST_CHANGE result goes to the first true flag
	 * and clears it.
	 */
	boolean btn1 = false;
	boolean btn2 = false;
	boolean btn3 = false;
	boolean btn4 = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		rootview = inflater.inflate(R.layout.fragment_collage_4_28, container, false);
		bindView();

		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void bindView()
	{
		fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
		ivBackground = rootview.findViewById(R.id.iv_Background);

		iv_Image1 = rootview.findViewById(R.id.iv_Image1);
		iv_Image1.setOnLongClickListener(new dragTouchListener());
		iv_Image1.setOnClickListener(this);
		// Each slot is also a drop target, so a long-pressed slot can be dropped on any of the
		// four.
		iv_Image1.setOnDragListener(Collage_4_28.this);
		iv_Image1.setClipToOutline(true);

		iv_Image2 = rootview.findViewById(R.id.iv_Image2);
		iv_Image2.setOnLongClickListener(new dragTouchListener());
		iv_Image2.setOnClickListener(this);
		iv_Image2.setOnDragListener(Collage_4_28.this);
		iv_Image2.setClipToOutline(true);

		iv_Image3 = rootview.findViewById(R.id.iv_Image3);
		iv_Image3.setOnLongClickListener(new dragTouchListener());
		iv_Image3.setOnClickListener(this);
		iv_Image3.setOnDragListener(Collage_4_28.this);
		iv_Image3.setClipToOutline(true);

		iv_Image4 = rootview.findViewById(R.id.iv_Image4);
		iv_Image4.setOnLongClickListener(new dragTouchListener());
		iv_Image4.setOnClickListener(this);
		iv_Image4.setOnDragListener(Collage_4_28.this);
		iv_Image4.setClipToOutline(true);

		// An empty-string tag means the slot has no image. Tags must never be null, because
		// onClick and onDrag call getTag().toString().
		iv_Image1.setTag("");
		iv_Image2.setTag("");
		iv_Image3.setTag("");
		iv_Image4.setTag("");

		// Restores slots from the static fields so a recreated fragment shows the earlier images.
		// An empty string leaves the slot empty, and these fields must be non-null because
		// equalsIgnoreCase is called on them.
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

	public void setIvBackground(int backgroundId)
	{
		ivBackground.setImageResource(backgroundId);
	}

	/**
	 * Gives each side of the container half the value, e.g. 20 becomes 10 on all four edges. The
	 * cast requires the container's parent to use FrameLayout.LayoutParams, or it throws
	 * ClassCastException.
	 */
	public void setOuterMargin(int margin)
	{
		FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
		pr1.setMargins(margin/2,margin/2,margin/2,margin/2);
		fl_Container_Fragment.setLayoutParams(pr1);
	}

	public void setInnerMargin(int margin)
	{
		iv_Image1.setInnerMargin(margin);
		iv_Image2.setInnerMargin(margin);
		iv_Image3.setInnerMargin(margin);
		iv_Image4.setInnerMargin(margin);
	}

	public void setRotation(int rotation)
	{
		// Only the magnitude is used, so -30 and 30 both rotate every slot by 30 degrees.
		int marg = Math.abs(rotation);
		iv_Image1.setRotation(marg);
		iv_Image2.setRotation(marg);
		iv_Image3.setRotation(marg);
		iv_Image4.setRotation(marg);
	}

	public void setCorners(int radious)
	{
		// Integer division by 4, e.g. 10 gives 2, and any value from 0 to 3 gives 0.
		int cornerRadius=radious/4;
		iv_Image1.setCORNER_RADIUS(cornerRadius);
		iv_Image2.setCORNER_RADIUS(cornerRadius);
		iv_Image3.setCORNER_RADIUS(cornerRadius);
		iv_Image4.setCORNER_RADIUS(cornerRadius);
	}

	@Override
	public void onClick(View view)
	{
		// ImgID is set before anything else so the dialog's edit action and the REQUEST_CHANGE
		// fallback know which slot was tapped.
		switch (view.getId())
		{
			case R.id.iv_Image1:
				ImageEditingActivity.ImgID = 1;
				btn1 = true;
				btn2 = false;
				btn3 = false;
				// btn1click is set once the first tap has been handled. Later taps open the
				// change/edit dialog instead of the gallery until a cancelled pick resets the
				// flag. A drop resets the flags too.
				if (!btn1click)
				{
					// When btn1click is false but a picked URI is still held, the tap does
					// nothing.
					if (selectedImage == null)
					{
						if (iv_Image1.getTag().toString().equalsIgnoreCase(""))
						{
							openGallery();
						}
						else {
							opendialog();
						}
						btn1click = true;

					}
				} else
					opendialog();
				break;

			// Follows the same flow as slot 1, but starts the gallery inline with
			// RESULT_LOAD_IMAGE2 and sets the btn flags only on the paths that open the dialog.
			case R.id.iv_Image2:
				ImageEditingActivity.ImgID = 2;
				if (!btn2click)
				{
					if (selectedImage2 == null)
					{
						if (iv_Image2.getTag().toString().equalsIgnoreCase(""))
						{
							Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i, RESULT_LOAD_IMAGE2);
						}
						else {
							btn2 = true;
							btn1 = false;
							btn3 = false;
							btn4 = false;
							opendialog();
						}
						btn2click = true;
					}
				}else {

					btn2 = true;
					btn1 = false;
					btn3 = false;
					opendialog();
				}
				break;

			// Same pattern for slot 3, using RESULT_LOAD_IMAGE3.
			case R.id.iv_Image3:
				ImageEditingActivity.ImgID = 3;
				if (!btn3click)
				{
					if (selectedImage3 == null)
					{
						if (iv_Image3.getTag().toString().equalsIgnoreCase(""))
						{
							Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i, RESULT_LOAD_IMAGE3);

						} else {
							btn3 = true;
							btn1 = false;
							btn2 = false;
							btn4 = false;
							opendialog();
						}
						btn3click = true;
					}
				} else {

					btn2 = false;
					btn1 = false;
					btn3 = true;
				opendialog();}
				break;
			// Same pattern for slot 4, using RESULT_LOAD_IMAGE4.
			case R.id.iv_Image4:
				ImageEditingActivity.ImgID = 4;
				if (!btn4click)
				{
					if (selectedImage4 == null)
					{
						if (iv_Image4.getTag().toString().equalsIgnoreCase(""))
						{
							Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i, RESULT_LOAD_IMAGE4);
						} else {
							btn4 = true;
							btn1 = false;
							btn2 = false;
							btn3 = false;
							opendialog();
						}
						btn4click = true;
					}
				} else {

					btn2 = false;
					btn1 = false;
					btn3 = false;
					btn4 = true;
					opendialog();}
				break;
		}
	}

	/**
	 * Builds a dialog with change, edit and cancel actions. It has no slot parameter and relies on
	 * ImgID and the btn flags that onClick set just before.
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

				// The picked image comes back under REQUEST_CHANGE, whatever slot was tapped.
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, REQUEST_CHANGE);

				dialog.dismiss();
			}
		});

		txtedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hands the slot name and its current tag to NewEditActivity through static
				// fields. If ImgID is outside 1 to 4, nothing starts but the dialog still closes.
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
				}
				else if (ImageEditingActivity.ImgID == 4) {

					ImageEditingActivity.SelectedImg = "img4";
					ImageEditingActivity.selectedUri = iv_Image4.getTag().toString();
					Intent i = new Intent(getActivity(), NewEditActivity.class);
					startActivityForResult(i, SELECT_URI);
				}

				// Cleared before the editor returns, so the SELECT_URI branch reloads a slot only
				// if isChanged has been set true in the meantime.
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
		// The current window attributes are copied first so only width and height change: full
		// screen width, and height wrapped to the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data) {
		// The branches are tested in order and only the first match runs. A gallery pick needs
		// RESULT_OK and non-null data.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& null != data) {

			// The slot gets the URI in three places: the selectedImage field, the static editimage
			// string and the view tag, which stores the Uri object itself.
			selectedImage = data.getData();

			ImageEditingActivity.ImgID = 1;

			ImageEditingActivity.editimage = selectedImage.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

			iv_Image1.setTag(selectedImage);

		}
		else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

			selectedImage2 = data.getData();

			ImageEditingActivity.ImgID = 2;
			ImageEditingActivity.editimage2 = selectedImage2.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);

			iv_Image2.setTag(selectedImage2);

		}
		else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

			selectedImage3 = data.getData();

			ImageEditingActivity.ImgID = 3;
			ImageEditingActivity.editimage3 = selectedImage3.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);

			iv_Image3.setTag(selectedImage3);

		}
		else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {

			selectedImage4 = data.getData();

			ImageEditingActivity.ImgID = 4;
			ImageEditingActivity.editimage4 = selectedImage4.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);

			iv_Image4.setTag(selectedImage4);


		}
		else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {

			// Lets the next tap on slot 1 open the gallery again.
			btn1click = false;

		}
		else  if(requestCode == RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_CANCELED)
		{
			btn2click=false;
		}
		else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_CANCELED){
			btn3click=false;
		}

		else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode==Activity.RESULT_CANCELED){
			btn4click=false;
		}

		else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {

			// A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
			if (!btn1 && !btn2 && !btn3 && !btn4) {
				btn1 = ImageEditingActivity.ImgID == 1;
				btn2 = ImageEditingActivity.ImgID == 2;
				btn3 = ImageEditingActivity.ImgID == 3;
				btn4 = ImageEditingActivity.ImgID == 4;
			}
			// The replacement goes to the first of btn1..btn4 that is true, checked in order 1 to
			// 4, and only that flag is cleared.
			if (btn1) {
				// Same storage as a first pick, plus clearing btn1 so a later change result cannot
				// land here by mistake.
				selectedImage = data.getData();
				ImageEditingActivity.ImgID = 1;
				ImageEditingActivity.editimage = "";
				ImageEditingActivity.editimage = selectedImage.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);

				iv_Image1.setTag(selectedImage);
				btn1 = false;
			}
			else if (btn2) {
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
		}
		else
		{
			// Of the remaining request codes, only a successful SELECT_URI is handled.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {

					case SELECT_URI:
						// SelectedImg names the slot that opened the editor, and selectedUri holds
						// the image to show. SelectedImg is reset once the slot is updated.
						if (ImageEditingActivity.isChanged) {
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
							}
							else if (ImageEditingActivity.SelectedImg.equals("img4")) {
								ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);

								iv_Image4.setTag(ImageEditingActivity.selectedUri);

								ImageEditingActivity.editimage4 = "";
								ImageEditingActivity.editimage4 = ImageEditingActivity.selectedUri.toString();

								ImageEditingActivity.SelectedImg = "";
							}

							// Reset so a later SELECT_URI result reloads nothing unless isChanged
							// is set again.
							ImageEditingActivity.isChanged = false;
						}
						break;

					default:
						break;
				}
			}
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Returns true for every event, including ACTION_DRAG_STARTED, so each slot keeps
		// receiving events for the whole drag and can accept the drop.
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_ENTERED:

				break;

			case DragEvent.ACTION_DRAG_EXITED:

				break;

			case DragEvent.ACTION_DROP:
				// Swap the images and their tags between the dragged view and the drop target
				ImageView view = (ImageView) v;
				// Drags not started by dragTouchListener carry no PassObject, so nothing is
				// swapped.
				PassObject passObj = (PassObject) event.getLocalState();
				if (passObj == null) {
					break;
				}
				// Oldview is the slot where the drag began. Dropping a slot on itself swaps it
				// with itself and changes nothing.
				ImageView Oldview = (ImageView) passObj.view;
				Drawable transitionDrawable = Oldview.getDrawable();
				Oldview.setImageDrawable(view.getDrawable());
				view.setImageDrawable(transitionDrawable);

				// The target's tag is saved before it is overwritten, so each image keeps the tag
				// of the URI it came from.
				String imgUri = v.getTag().toString();

				v.setTag(Oldview.getTag());
				Oldview.setTag(imgUri);
				// All four static fields are refreshed from the tags, because the two swapped
				// slots can be any pair.
				ImageEditingActivity.editimage = iv_Image1.getTag().toString();
				ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
				ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
				ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
				// Every slot now goes by its tag on the next tap, as after a rebuild.
				btn1click = btn2click = btn3click = btn4click = false;
				selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = null;

				break;

			case DragEvent.ACTION_DRAG_ENDED:
				break;
		}
		return true;
	}
	/**
	 * Only slot 1 uses this helper. The result returns under RESULT_LOAD_IMAGE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
	/**
	 * Starts a drag on long press, with empty clip data and a PassObject naming the source view.
	 * Returning true consumes the long press, so no click follows it.
	 */
	private final class dragTouchListener implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View view)
		{
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
			PassObject passObj = new PassObject(view);
			view.startDrag(data, shadowBuilder, passObj, 0);
			return true;
		}
	}
	/**
	 * Carries the drag's source view to onDrag through the drag's local state.
	 */
	class PassObject
	{
		View view;
		PassObject(View v)
		{
			view = v;
		}
	}


}
