/*
 * Shows a five-cell photo collage in which each cell can be filled from the gallery, changed or
 * edited through a dialog, or swapped with another cell by a long-press drag. Each cell's image is
 * kept as its view tag and in the static editimage fields of ImageEditingActivity, which outlive
 * this fragment's view, so bindView can refill the cells when the view is rebuilt. Taps go through
 * onClick, which either starts a gallery pick with a request code for that cell or opens the
 * dialog. All results come back to onActivityResult, which loads the Uri into the target cell and
 * updates its tag and the shared static. Public setters apply the background, margins, rotation
 * and corner radius to the cells.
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
 * Serves as the click and drop listener for all five cells, so onClick tells them apart by view id
 * and onDrag by the view it is passed.
 */
public class Collage_5_11 extends Fragment implements Collage, View.OnClickListener, View.OnDragListener{
	/**
	 * Set in onCreateView, and bindView fills the other view fields from it, so a setter called
	 * before onCreateView finds those fields still null.
	 */
	private View rootview;
	ImageView ivBackground;

	/**
	 * The five collage cells. A tag holds the cell's image as a String or a Uri, and an empty
	 * string means no image; onClick, the Edit action and onDrag all read tags through toString.
	 */
	public TouchImageView iv_Image1;			
	TouchImageView iv_Image2;
	TouchImageView iv_Image3;
	TouchImageView iv_Image4;
	TouchImageView iv_Image5;

	/**
	 * Request codes for the gallery picks of cells 1, 2, 4 and 5 (1, 512, 112, 113; cell 3 uses
	 * 111). They have to differ from each other and from REQUEST_CHANGE and SELECT_URI, because
	 * onActivityResult picks the cell from the code alone.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Uri from the last gallery or change result for each cell. A non-null value stops onClick's
	 * first-tap branch, and onDrag resets all five to null.
	 */
	public Uri selectedImage, selectedImage2,selectedImage3,selectedImage4,selectedImage5;

	private int RESULT_LOAD_IMAGE2=512;	
	private int RESULT_LOAD_IMAGE4=112;
	private int RESULT_LOAD_IMAGE5=113;
	/**
	 * Set once a cell's first tap has been handled, so later taps open the change/edit dialog. A
	 * cancelled gallery pick clears it again, so the next tap reopens the gallery. A drop clears
	 * it too.
	 */
	private boolean btn1click=false;
	private boolean btn2click=false;
	private boolean btn3click=false;
	private boolean btn4click=false;
	private boolean btn5click=false;
	/**
	 * Request code for NewEditActivity. It has no branch of its own and is handled in the general
	 * RESULT_OK switch at the end of onActivityResult.
	 */
	public static final int SELECT_URI=20;
	/**
	 * Outer container of the cells. setOuterMargin casts its layout params to
	 * FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
	 */
	LinearLayout fl_Container_Fragment;		

	/**
	 * Request code for the dialog's change-image pick. The cell it fills comes from the btn flags,
	 * not from the code.
	 */
	private int REQUEST_CHANGE=200;
	/**
	 * Mark the most recently tapped cell. Each case of onClick sets exactly one to true and the
	 * rest to false, and the REQUEST_CHANGE result fills that cell and clears the flag.
	 */
	boolean btn1=false;
	boolean btn2=false;
	boolean btn3=false;
	boolean btn4=false;
	boolean btn5=false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is added to the container by the
		// fragment machinery.
		rootview = inflater.inflate(R.layout.fragment_collage_5_11, container, false);
		// Has to run before the view is returned, so the cell fields and listeners exist before
		// any setter or tap.
		bindView();
		return rootview;
	}

	/**
	 * Gallery request code for cell 3. It is declared apart from the others but used in the same
	 * way.
	 */
	private int RESULT_LOAD_IMAGE3=111;

	@Override
	public void onResume() {
		// Does nothing beyond the default. Cells are refilled in bindView, not here.
		super.onResume();			
	}


	/**
	 * Finds the container, the background and the five cells, and wires each cell for long-press
	 * drag, taps and drops. It then refills any cell whose static editimage string is not empty.
	 */
	private void bindView() {
		fl_Container_Fragment=rootview.findViewById(R.id.fl_Container_Fragment);
		ivBackground=rootview.findViewById(R.id.iv_Background);

		iv_Image1=rootview.findViewById(R.id.iv_Image1);
		// Each cell gets its own dragTouchListener, so a long press starts a drag that carries
		// that cell in a PassObject.
		iv_Image1.setOnLongClickListener(new dragTouchListener());
		iv_Image1.setOnClickListener(this);
		iv_Image1.setOnDragListener(this);
		iv_Image1.setClipToOutline(true);

		iv_Image2=rootview.findViewById(R.id.iv_Image2);
		iv_Image2.setOnLongClickListener(new dragTouchListener());
		iv_Image2.setOnClickListener(this);
		iv_Image2.setOnDragListener(this);
		iv_Image2.setClipToOutline(true);

		iv_Image3=rootview.findViewById(R.id.iv_Image3);
		iv_Image3.setOnLongClickListener(new dragTouchListener());
		iv_Image3.setOnClickListener(this);
		iv_Image3.setOnDragListener(this);
		iv_Image3.setClipToOutline(true);

		iv_Image4=rootview.findViewById(R.id.iv_Image4);
		iv_Image4.setOnLongClickListener(new dragTouchListener());
		iv_Image4.setOnClickListener(this);
		iv_Image4.setOnDragListener(this);
		iv_Image4.setClipToOutline(true);

		iv_Image5=rootview.findViewById(R.id.iv_Image5);
		iv_Image5.setOnLongClickListener(new dragTouchListener());
		iv_Image5.setOnClickListener(this);
		iv_Image5.setOnDragListener(this);
		iv_Image5.setClipToOutline(true);

		// Every tag starts as an empty string, so the toString calls in onClick and onDrag never
		// see a null tag, and an empty tag means no image.
		iv_Image1.setTag("");
		iv_Image2.setTag("");
		iv_Image3.setTag("");
		iv_Image4.setTag("");
		iv_Image5.setTag("");

		// The static strings must be non-null, since equalsIgnoreCase is called on them. Setting
		// the tag to the restored string makes the first tap open the dialog rather than the
		// gallery, because selectedImage is still null in a new fragment.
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
		if(!ImageEditingActivity.editimage5.equalsIgnoreCase("")){
			iv_Image5.setTag(ImageEditingActivity.editimage5);
			ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.editimage5.toString(),iv_Image5);
		}
	}


	/**
	 * Takes a drawable resource id and shows it behind the cells.
	 */
	public void setIvBackground(int backgroundId) {
		ivBackground.setImageResource(backgroundId);
	}

	/**
	 * Insets the container by half the margin on each side. A margin of 20 gives 10 pixels left,
	 * top, right and bottom, and 15 gives 7, because of integer division.
	 */
	public void setOuterMargin(int margin) {		

		FrameLayout.LayoutParams pr1 = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
		pr1.setMargins(margin/2, margin/2, margin/2, margin/2);  // left, top, right, bottom
		// Setting the params again is what makes the layout apply the changed margins.
		fl_Container_Fragment.setLayoutParams(pr1);								


	}


	/**
	 * Passes the value unchanged to every cell; TouchImageView decides how to apply it.
	 */
	public void setInnerMargin(int margin) {
		iv_Image1.setInnerMargin(margin);
		iv_Image2.setInnerMargin(margin);
		iv_Image3.setInnerMargin(margin);
		iv_Image4.setInnerMargin(margin);
		iv_Image5.setInnerMargin(margin);
	}

	/**
	 * Uses the absolute value, so -15 and 15 both turn each cell 15 degrees clockwise about its
	 * own pivot.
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
	 * Integer division by four: 40 becomes 10, and any value from 0 to 3 becomes 0.
	 */
	public void setCorners(int radious) {
		int cornerRadius=radious/4;

		iv_Image1.setCORNER_RADIUS(cornerRadius);
		iv_Image2.setCORNER_RADIUS(cornerRadius);
		iv_Image3.setCORNER_RADIUS(cornerRadius);
		iv_Image4.setCORNER_RADIUS(cornerRadius);
		iv_Image5.setCORNER_RADIUS(cornerRadius);
	}

	@Override
	public void onClick(View v) {		
		// Each case stores the tapped cell in ImgID and the btn flags before acting, because the
		// dialog's actions and the REQUEST_CHANGE result read them later.
		switch (v.getId()) {
		case R.id.iv_Image1:
			ImageEditingActivity.ImgID=1;			
			btn1=true;
			btn2=false;
			btn3=false;
			btn4=false;
			btn5=false;
			// Once the flag is set, every later tap on this cell opens the dialog.
			if(btn1click==true){
				opendialog();
			}else{
				// Only a cell with no gallery result since the last drop reaches this branch. A cell
				// already holding a picked Uri does nothing here until btn1click is set.
				if(selectedImage==null){
					// An empty tag means an empty cell, so the gallery opens at once. A tag
					// restored in bindView or moved in by a drop opens the dialog instead.
					if(iv_Image1.getTag().toString().equalsIgnoreCase("")){
						openGallery();	
					}else{
						opendialog();
					}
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
			if(btn2click==true){	
				opendialog();
			}else{
				if(selectedImage2==null){
					if(iv_Image2.getTag().toString().equalsIgnoreCase("")){
						// Builds the same pick Intent as openGallery but uses cell 2's request
						// code, so the result lands in cell 2.
						Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE2);
					}else{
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
			if(btn3click==true){
				opendialog();
			}else{
				if(selectedImage3==null){
					if(iv_Image3.getTag().toString().equalsIgnoreCase("")){
						// Same pick for cell 3, with its own request code.
						Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE3);
					}else{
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
			if(btn4click==true){	
				opendialog();
			}else{
				if(selectedImage4==null){
					if(iv_Image4.getTag().toString().equalsIgnoreCase("")){
						// Same pick for cell 4.
						Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE4);
					}else{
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
			if(btn5click==true){	

				opendialog();
			}else{
				if(selectedImage5==null){
					if(iv_Image5.getTag().toString().equalsIgnoreCase("")){
						// Same pick for cell 5.
						Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, RESULT_LOAD_IMAGE5);
					}else{
						opendialog();						
					}
					btn5click=true;			
				}			
			}
			break;

		default:
			break;
		}		
	}

	/**
	 * Shows a full-width dialog with change, edit and cancel actions. It takes no cell argument
	 * and acts on ImgID and the btn flags, so the caller must set those first.
	 */
	private void opendialog(){
		final Dialog dialog = new Dialog(getActivity());				
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);


		TextView txtchangeimage=dialog.findViewById(R.id.txtchangeimage);
		TextView txtedit=dialog.findViewById(R.id.txtedit);
		TextView txtcancel=dialog.findViewById(R.id.txtcancel);

		txtchangeimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The result comes back as REQUEST_CHANGE, and which cell it fills is decided by
				// the btn1..btn5 flags, or by ImgID if none is set.
				startActivityForResult(i,REQUEST_CHANGE);  
				// The dialog is dismissed right after the picker starts, so it is gone when the
				// result returns.
				dialog.dismiss();
			}
		});

		txtedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Passes the cell's current tag to NewEditActivity through the static selectedUri
				// and names the cell in SelectedImg. The SELECT_URI result uses SelectedImg to
				// choose the cell to update. If ImgID is not 1 to 5, nothing starts and the dialog
				// just closes.
				if(ImageEditingActivity.ImgID==1){  
					ImageEditingActivity.SelectedImg="img1";
					ImageEditingActivity.selectedUri="";
					ImageEditingActivity.selectedUri=(iv_Image1.getTag().toString());		
					Intent i = new Intent(getActivity(), NewEditActivity.class);  
					startActivityForResult(i,SELECT_URI);					
				}else if(ImageEditingActivity.ImgID==2){ 
					ImageEditingActivity.SelectedImg="img2";   
					ImageEditingActivity.selectedUri="";
					ImageEditingActivity.selectedUri=iv_Image2.getTag().toString();					
					Intent i = new Intent(getActivity(), NewEditActivity.class); 
					startActivityForResult(i,SELECT_URI);
				}else if(ImageEditingActivity.ImgID==3){ 
					ImageEditingActivity.SelectedImg="img3";   
					ImageEditingActivity.selectedUri=(iv_Image3.getTag().toString());					
					Intent i = new Intent(getActivity(), NewEditActivity.class); 
					startActivityForResult(i,SELECT_URI);
				}else if(ImageEditingActivity.ImgID==4){
					ImageEditingActivity.SelectedImg="img4";    
					ImageEditingActivity.selectedUri=iv_Image4.getTag().toString();					
					Intent i = new Intent(getActivity(), NewEditActivity.class); 
					startActivityForResult(i,SELECT_URI);
				}else if(ImageEditingActivity.ImgID==5){    
					ImageEditingActivity.SelectedImg="img5";
					ImageEditingActivity.selectedUri=iv_Image5.getTag().toString();					
					Intent i = new Intent(getActivity(), NewEditActivity.class); 
					startActivityForResult(i,SELECT_URI);
				} 
				// Cleared before the editor returns, so a true left over from an earlier edit
				// cannot make the SELECT_URI branch reload a cell.
				ImageEditingActivity.isChanged=false;
				dialog.dismiss();
			}
		});

		txtcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				dialog.dismiss();
			}
		});

		// The window attributes are changed after show; MATCH_PARENT width with WRAP_CONTENT
		// height stretches the dialog across the screen.
		dialog.show();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();	
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());	
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		window.setAttributes(lp);
	}

	/**
	 * Routes each result by request code and result code: a gallery pick fills its own cell, a
	 * cancelled pick resets that cell's first-tap flag, REQUEST_CHANGE fills the cell named by the
	 * btn flags, and SELECT_URI applies an edit. A filled cell gets the Uri in its selectedImage
	 * field, the static editimage string, the view through loadImage, and its tag.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check guards data.getData(). A RESULT_OK with no Intent goes on to the final
		// RESULT_OK switch, which ignores gallery codes.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
			selectedImage = data.getData();
			ImageEditingActivity.ImgID=1;
			ImageEditingActivity.editimage =selectedImage.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
			// The tag holds the Uri object, not its string; every reader calls toString, so either
			// form works.
			iv_Image1.setTag(selectedImage);
		} else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {
			selectedImage2 = data.getData();
			ImageEditingActivity.ImgID=2;
			ImageEditingActivity.editimage2=selectedImage2.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
			iv_Image2.setTag(selectedImage2);
		}else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {
			selectedImage3 = data.getData();
			ImageEditingActivity.ImgID=3;
			ImageEditingActivity.editimage3=selectedImage3.toString();	
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
			iv_Image3.setTag(selectedImage3);
		}else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK && null != data) {
			selectedImage4 = data.getData();
			ImageEditingActivity.ImgID=4;
			ImageEditingActivity.editimage4=selectedImage4.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);		
			iv_Image4.setTag(selectedImage4);
		}else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK && null != data) {
			selectedImage5 = data.getData();
			ImageEditingActivity.ImgID=5;
			ImageEditingActivity.editimage5=selectedImage5.toString();
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
			iv_Image5.setTag(selectedImage5);
		}else if (requestCode == RESULT_LOAD_IMAGE && resultCode==Activity.RESULT_CANCELED) {
			btn1click=false;
		}else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode==Activity.RESULT_CANCELED ) {
			btn2click=false;			
		}else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode==Activity.RESULT_CANCELED ) {
			btn3click=false;		
		}else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode==Activity.RESULT_CANCELED ) {
			btn4click=false;		
		}else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode==Activity.RESULT_CANCELED ) {
			btn5click=false;		
		}else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
			// A rebuilt fragment has lost its btn flags; ImgID still names the tapped slot.
			if (!btn1 && !btn2 && !btn3 && !btn4 && !btn5) {
				// Example: ImgID 3 with no flag set makes only btn3 true, so the picked image goes
				// to cell 3.
				btn1 = ImageEditingActivity.ImgID == 1;
				btn2 = ImageEditingActivity.ImgID == 2;
				btn3 = ImageEditingActivity.ImgID == 3;
				btn4 = ImageEditingActivity.ImgID == 4;
				btn5 = ImageEditingActivity.ImgID == 5;
			}
			// Each branch clears its own flag, so a later REQUEST_CHANGE result without a new tap
			// goes to the cell ImgID names.
			if(btn1){
				// The new Uri replaces cell 1's image in all four places at once, so the shared
				// string and the tag match what is shown.
				selectedImage = data.getData();
				ImageEditingActivity.ImgID=1;			
				ImageEditingActivity.editimage ="";		
				ImageEditingActivity.editimage =selectedImage.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage.toString(), iv_Image1);
				iv_Image1.setTag(selectedImage);
				btn1=false;				
			}else if(btn2){
				selectedImage2 = data.getData();
				ImageEditingActivity.ImgID=2;
				ImageEditingActivity.editimage2=selectedImage2.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage2.toString(), iv_Image2);
				iv_Image2.setTag(selectedImage2);
				btn2=false;				
			}else if(btn3){
				selectedImage3 = data.getData();
				ImageEditingActivity.ImgID=3;
				ImageEditingActivity.editimage3=selectedImage3.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage3.toString(), iv_Image3);
				iv_Image3.setTag(selectedImage3);
				btn3=false;				
			}else if(btn4){
				selectedImage4 = data.getData();
				ImageEditingActivity.ImgID=4;
				ImageEditingActivity.editimage4=selectedImage4.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage4.toString(), iv_Image4);
				iv_Image4.setTag(selectedImage4);
				btn4=false;				
			}else if(btn5){
				selectedImage5 = data.getData();
				ImageEditingActivity.ImgID=5;
				ImageEditingActivity.editimage5=selectedImage5.toString();
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editimage5.toString(), iv_Image5);
				iv_Image5.setTag(selectedImage5);
				btn5=false;				
			}
		}else if (resultCode == Activity.RESULT_OK ) {
			switch(requestCode) {  
			case SELECT_URI:
				// isChanged and SelectedImg are shared statics. While isChanged is false, the cell
				// keeps its old image.
				if(ImageEditingActivity.isChanged){
					// SelectedImg was set by the Edit action and is cleared after use, so a
					// repeated result cannot update a cell a second time.
					if(ImageEditingActivity.SelectedImg.equals("img1")){	
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image1);
						// Here the tag becomes the static selectedUri value rather than a Uri.
						iv_Image1.setTag(ImageEditingActivity.selectedUri);
						ImageEditingActivity.editimage="";
						ImageEditingActivity.editimage=ImageEditingActivity.selectedUri.toString();
						ImageEditingActivity.SelectedImg="";
					}else if(ImageEditingActivity.SelectedImg.equals("img2")){													
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image2);
						iv_Image2.setTag(ImageEditingActivity.selectedUri);
						ImageEditingActivity.editimage2="";
						ImageEditingActivity.editimage2=ImageEditingActivity.selectedUri.toString();
						ImageEditingActivity.SelectedImg="";
					}else if(ImageEditingActivity.SelectedImg.equals("img3")){												
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image3);
						iv_Image3.setTag(ImageEditingActivity.selectedUri);
						ImageEditingActivity.editimage3="";
						ImageEditingActivity.editimage3=ImageEditingActivity.selectedUri.toString();
						ImageEditingActivity.SelectedImg="";
					}else if(ImageEditingActivity.SelectedImg.equals("img4")){												
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image4);
						iv_Image4.setTag(ImageEditingActivity.selectedUri);
						ImageEditingActivity.editimage4="";
						ImageEditingActivity.editimage4=ImageEditingActivity.selectedUri.toString();
						ImageEditingActivity.SelectedImg="";
					}else if(ImageEditingActivity.SelectedImg.equals("img5")){												
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.selectedUri.toString(), iv_Image5);
						iv_Image5.setTag(ImageEditingActivity.selectedUri);
						ImageEditingActivity.editimage5="";
						ImageEditingActivity.editimage5=ImageEditingActivity.selectedUri.toString();
						ImageEditingActivity.SelectedImg="";
					}
					ImageEditingActivity.isChanged=false; 
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {		
		case DragEvent.ACTION_DROP:
			// v is always one of the five cells, because onDrag is registered only on them in
			// bindView.
			ImageView view = (ImageView) v;

			// swap the drawables and tags of the dragged view and the drop target
			PassObject passObj = (PassObject) event.getLocalState();
			if (passObj == null) {
				break;
			}
			// The source view comes from the local state passed to startDrag, not from the
			// ClipData. Dropping a cell on itself leaves its image and tag unchanged.
			ImageView Oldview = (ImageView) passObj.view;
			// The source drawable is kept in a local because the next line overwrites it. If cell
			// A holds X and drop target B holds Y, A ends with Y and B with X.
			Drawable transitionDrawable = Oldview.getDrawable();
			Oldview.setImageDrawable(view.getDrawable());
			view.setImageDrawable(transitionDrawable);


			// Tags are swapped the same way. toString turns a Uri tag into a String, so after a
			// drop the target's old tag moves to the source as a String.
			String imgUri = v.getTag().toString();
			v.setTag(Oldview.getTag());
			Oldview.setTag(imgUri);
			// All five shared strings are rewritten from the tags, not just the two swapped cells,
			// so the statics match the views whichever pair was involved.
			ImageEditingActivity.editimage = iv_Image1.getTag().toString();
			ImageEditingActivity.editimage2 = iv_Image2.getTag().toString();
			ImageEditingActivity.editimage3 = iv_Image3.getTag().toString();
			ImageEditingActivity.editimage4 = iv_Image4.getTag().toString();
			ImageEditingActivity.editimage5 = iv_Image5.getTag().toString();
			// Every slot now goes by its tag on the next tap, as after a rebuild.
			btn1click = btn2click = btn3click = btn4click = btn5click = false;
			selectedImage = selectedImage2 = selectedImage3 = selectedImage4 = selectedImage5 =
					null;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Carries the dragged view as drag local state. It is valid only within this process, which is
	 * enough for a drag between views of the same fragment. A drag from another app carries none,
	 * and its drop is ignored.
	 */
	class PassObject {  
		/**
		 * The source cell, read back as the drag's local state in onDrag.
		 */
		View view;  

		PassObject(View v) { 
			view = v;
	}
	}

	/**
	 * Starts a drag on a long press and returns true to consume it, so the cell's click listener
	 * does not also fire when the finger lifts.
	 */
	private final class dragTouchListener implements View.OnLongClickListener { 
		@Override 
		public boolean onLongClick(View v) {           
			// The ClipData is empty because the drop reads only the local state.
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);  
			PassObject passObj = new PassObject(v);              
			v.startDrag(data, shadowBuilder, passObj, 0); 
			return true;
		} 
	}     
	/**
	 * Starts the image picker for cell 1 only. Cells 2 to 5 build the same Intent inline in
	 * onClick with their own request codes.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
}
