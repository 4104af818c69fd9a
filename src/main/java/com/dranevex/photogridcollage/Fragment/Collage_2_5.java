/*
 * A fragment that lays out two TouchImageView slots over a background image and lets the user fill
 * each slot from the gallery, swap them by long-press drag, or send one to NewEditActivity for
 * editing. Slot state is kept in several places at once: each view's tag, the selectedImage
 * fields, and the ImageEditingActivity statics editimage, editimage2, ImgID, SelectedImg,
 * selectedUri and isChanged. Taps and dialog choices start activities with distinct request codes,
 * and onActivityResult routes each result back to the right slot by that code. The layout setters
 * use views bound in onCreateView, so they must not be called before it has run.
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

public class Collage_2_5 extends Fragment implements Collage, View.OnClickListener ,View.OnDragListener{
	
	private View rootview;
	ImageView ivBackground;
	public static final int SELECT_URI = 20;
	LinearLayout fl_Container_Fragment;
	public TouchImageView iv_Image1;
	TouchImageView iv_Image2;
	/**
	 * Request code for a gallery pick into slot 1, sent by openGallery; RESULT_LOAD_IMAGE2 is the
	 * slot 2 equivalent.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private int RESULT_LOAD_IMAGE2 = 512;
	public Uri selectedImage;
	public Uri selectedImage2;
	private boolean btn1click = false;
	private boolean btn2click = false;
	private boolean btn3click = false;
	/**
	 * Request code for the dialog's change-image pick, which serves both slots, so btn1 or btn2
	 * must say which slot receives it.
	 */
	private int REQUEST_CHANGE = 200;
	/**
	 * Mark the slot whose tap opened the dialog; onClick sets them and a REQUEST_CHANGE result
	 * clears the one it used.
	 */
	boolean btn1 = false;
	boolean btn2 = false;

	public Collage_2_5() {}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.fragment_collage_2_5, container, false);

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
		iv_Image1.setOnLongClickListener(new dragTouchListener());
		iv_Image1.setOnClickListener(this);
		iv_Image1.setOnDragListener(this);
		iv_Image1.setClipToOutline(true);
		iv_Image2 = rootview.findViewById(R.id.iv_Image2);
		iv_Image2.setOnLongClickListener(new dragTouchListener());
		iv_Image2.setOnClickListener(this);
		iv_Image2.setOnDragListener(this);
		iv_Image2.setClipToOutline(true);

		// An empty-string tag marks an empty slot, and every later read calls getTag().toString(),
		// so the tag must be set before any tap or drop.
		iv_Image1.setTag("");
		iv_Image2.setTag("");

		// Restore slots from the static URI strings so a fragment rebuilt in the same process
		// shows the images it had before.
		if(!ImageEditingActivity.editimage.equalsIgnoreCase("")){
			iv_Image1.setTag(ImageEditingActivity.editimage);
			ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage.toString(),iv_Image1);
		}
		if(!ImageEditingActivity.editimage2.equalsIgnoreCase("")){
			iv_Image2.setTag(ImageEditingActivity.editimage2);
			ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage2.toString(),iv_Image2);
		}
	}

	public void setIvBackground(int backgroundId) {
		ivBackground.setImageResource(backgroundId);

	}

	public void setOuterMargin(int margin){

		// The cast requires the container's parent to be a FrameLayout; the margin is split
		// evenly, so 20 gives 10 on every side.
		FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
		pr1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
		fl_Container_Fragment.setLayoutParams(pr1);
	}

	public void setInnerMargin(int margin){

		iv_Image1.setInnerMargin(margin);
		iv_Image2.setInnerMargin(margin);

	}

	public void setRotation(int rotation) {
		// Both slots get the absolute value, so -15 and 15 both rotate by 15 degrees.
		int marg = (Math.abs(rotation));
		iv_Image1.setRotation(marg);
		iv_Image2.setRotation(marg);
	}

	public void setCorners(int radious) {
		// Integer division: 40 gives a radius of 10, while anything below 4 gives 0.
		int cornerRadius = (radious / 4);
		iv_Image1.setCORNER_RADIUS(cornerRadius);
		iv_Image2.setCORNER_RADIUS(cornerRadius);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_Image1:
				ImageEditingActivity.ImgID = 1;
				btn1 = true;
				btn2 = false;
				// btn1click is set after the first tap and cleared when the gallery pick is
				// cancelled or a slot is dropped. A cancelled pick therefore reopens the
				// gallery on the next tap.
				if (btn1click) {
					opendialog();
				} else if (selectedImage == null) {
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
				btn2 = true;
				btn1 = false;
				if (btn2click) {
					opendialog();

				} else if (selectedImage2 == null) {
					if (iv_Image2.getTag().toString().equalsIgnoreCase("")) {
						// Slot 2 builds its own pick intent with RESULT_LOAD_IMAGE2 so that the
						// result lands in iv_Image2 rather than slot 1.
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
		}
	}

	/**
	 * Shows a full-width three-choice dialog: change launches a gallery pick with REQUEST_CHANGE,
	 * edit hands the tapped slot's URI to NewEditActivity through the statics with SELECT_URI, and
	 * cancel only dismisses.
	 */
	private void opendialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView txtchangeimage = (TextView) dialog
				.findViewById(R.id.txtchangeimage);
		TextView txtedit = dialog.findViewById(R.id.txtedit);
		TextView txtcancel = dialog.findViewById(R.id.txtcancel);
		txtchangeimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, REQUEST_CHANGE);
				dialog.dismiss();
			}
		});
		txtedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ImgID was set by the tap that opened this dialog; any other value launches
				// nothing, though isChanged is still reset below.
				if (ImageEditingActivity.ImgID == 1) {
					ImageEditingActivity.SelectedImg = "img1";
					ImageEditingActivity.selectedUri = "";
					ImageEditingActivity.selectedUri = iv_Image1.getTag().toString();
					Intent i = new Intent(getActivity(), NewEditActivity.class);
					startActivityForResult(i, SELECT_URI);
				}
				else if (ImageEditingActivity.ImgID == 2) {
					ImageEditingActivity.SelectedImg = "img2";
					ImageEditingActivity.selectedUri="";
					ImageEditingActivity.selectedUri = iv_Image2.getTag().toString();
					Intent i = new Intent(getActivity(), NewEditActivity.class);
					startActivityForResult(i, SELECT_URI);
				}
				// Reset so that only a change reported during this edit round trip makes the
				// SELECT_URI result reload a slot.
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
		// The window size is applied after show, when the dialog's window attributes can be copied
		// and overridden to match the parent's width.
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
		if (requestCode == RESULT_LOAD_IMAGE
				&& resultCode == Activity.RESULT_OK
				&& null != data) {
			// The picked URI is written to the field, the static string and the view tag, keeping
			// all three in step for later taps, edits and drops.
			selectedImage = data.getData();
			ImageEditingActivity.ImgID = 1;
			ImageEditingActivity.editimage = selectedImage.toString();
			ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage.toString(),iv_Image1);
			iv_Image1.setTag(selectedImage);

		}
		else if( requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data){
			selectedImage2 = data.getData();
			ImageEditingActivity.ImgID = 2;
			ImageEditingActivity.editimage2 = selectedImage2.toString();
			ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage2.toString(),iv_Image2);
			iv_Image2.setTag(selectedImage2);

		}
		else if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED)
		{
			btn1click = false;
		}
		else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED)
		{
			btn2click = false;
		}
		else if (requestCode == REQUEST_CHANGE
				&& resultCode == Activity.RESULT_OK) {
			// A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
			if (!btn1 && !btn2) {
				btn1 = ImageEditingActivity.ImgID == 1;
				btn2 = ImageEditingActivity.ImgID == 2;
			}
			// btn1 wins if both flags were somehow set; clearing it means a later change result
			// must be claimed again by a tap or by ImgID.
			if (btn1) {
				selectedImage = data.getData();
				ImageEditingActivity.ImgID = 1;
				ImageEditingActivity.editimage = "";
				ImageEditingActivity.editimage = selectedImage.toString();
				ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage.toString(),iv_Image1);
				iv_Image1.setTag(selectedImage);
				btn1 = false;
			} else if (btn2) {
				selectedImage2 = data.getData();
				ImageEditingActivity.ImgID = 2;
				ImageEditingActivity.editimage2 = selectedImage2.toString();
				ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.editimage2.toString(),iv_Image2);
				iv_Image2.setTag(selectedImage2);
				btn2 = false;
			}
		}
		else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case SELECT_URI:
					// For example, if the editor sets isChanged to true and SelectedImg to "img1",
					// slot 1 reloads from selectedUri and adopts it as its tag and editimage;
					// SelectedImg is then cleared so a later result cannot hit the same slot.
					if (ImageEditingActivity.isChanged) {
						if (ImageEditingActivity.SelectedImg.equals("img1")) {
							ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.selectedUri.toString(),iv_Image1);
							iv_Image1.setTag(ImageEditingActivity.selectedUri);
							ImageEditingActivity.editimage = "";
							ImageEditingActivity.editimage = ImageEditingActivity.selectedUri.toString();

							ImageEditingActivity.SelectedImg = "";
						}
						else if (ImageEditingActivity.SelectedImg.equals("img2")) {
							ImageEditingActivity.loadImage((getActivity()),ImageEditingActivity.selectedUri.toString(),iv_Image2);
							iv_Image2.setTag(ImageEditingActivity.selectedUri);
							ImageEditingActivity.editimage2 = "";
							ImageEditingActivity.editimage2 = ImageEditingActivity.selectedUri.toString();

							ImageEditingActivity.SelectedImg = "";
						}

						ImageEditingActivity.isChanged = false;
					}
					break;
			}
		}
	}

	/**
	 * Long press starts a drag carrying an empty plain-text clip; returning true consumes the long
	 * press so the click listener does not also fire.
	 */
	private final class dragTouchListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View view) {
			ClipData data = ClipData.newPlainText("","");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
			// The local state is how onDrag finds the view being dragged.
			PassObject passObj = new PassObject(view);
			view.startDrag(data,shadowBuilder,passObj,0);
			return true;
		}
	}

	/**
	 * Returning true for every event, including ACTION_DRAG_STARTED, keeps both slots registered
	 * as drop targets so they receive ACTION_DROP.
	 */
	@Override
	public boolean onDrag(View view, DragEvent dragEvent) {
		switch (dragEvent.getAction()) {

			case DragEvent.ACTION_DROP:
				// Swap drawables and tags between the dragged view and the drop target
				ImageView view1 = (ImageView) view;
				PassObject passObj=(PassObject)dragEvent.getLocalState();
				// A drag that carries no local state was not started by dragTouchListener and is
				// ignored.
				if (passObj == null) {
					break;
				}
				ImageView Oldview=(ImageView) passObj.view;

				// Example: dragging slot 1 onto slot 2 gives view = iv_Image2 and Oldview =
				// iv_Image1; the drawables and tags trade places, so each slot now shows and names
				// the other's image. Dropping a slot on itself swaps it with itself and changes
				// nothing.
				Drawable transitionDrawable = Oldview.getDrawable();

				Oldview.setImageDrawable(view1.getDrawable());
				view1.setImageDrawable(transitionDrawable);

				String imgUri = view.getTag().toString();

				view.setTag(Oldview.getTag());
				Oldview.setTag(imgUri);
				// Read back from both tags, so the statics follow the swap whichever slot was
				// dragged.
				ImageEditingActivity.editimage = iv_Image1.getTag().toString();
				ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
				// Every slot now goes by its tag on the next tap, as after a rebuild.
				btn1click = btn2click = false;
				selectedImage = selectedImage2 = null;

				break;
		}

		return true;
	}

	/**
	 * Wraps the dragged view as the drag's local state so that onDrag can reach the source view.
	 */
	class PassObject{
		View view;
		PassObject(View v){
			view=v;
		}
	}

	/**
	 * Picks from external image storage; the result returns under RESULT_LOAD_IMAGE and is loaded
	 * into slot 1.
	 */
	private void openGallery() {
		Intent i = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);

	}
}
