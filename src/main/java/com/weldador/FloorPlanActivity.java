/*
 * Shows one section's floor-plan pages as a swipeable pager with a thumbnail strip, and first
 * turns the section's PDF into JPEG page images when none exist. onCreate picks a resolution
 * folder name from resource flags and reads the project and section from the intent. It starts
 * PDFImageCuttingTask only if the section folder already holds files. The task renders the PDF
 * pages, or deletes the PDF, off the UI thread, then calls displayData on the UI thread, which
 * fills the pager and the thumbnail list. Thumbnail taps and page changes keep the pager and the
 * highlighted thumbnail matched by index through arrayList and prevPos. handler auto-hides the
 * title bar and strip, and onPause/onResume stop or restart the application's shared music
 * depending on whether this app stays on top and the screen is on.
 */
package com.weldador;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.artifex.mupdf.MuPDFCore;
import com.weldador.adapter.ViewPagerAdapter;
import com.iauro.util.CustomViewPager;
import com.iauro.util.HorzListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener for the back and contact buttons and as the pager's page-change
 * listener, so onClick and onPageSelected receive those events.
 */
public class FloorPlanActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener
{
	
	ViewPagerAdapter pagerAdapter;
	ArrayList<AdapterItem> arrayList;
	/**
	 * Names the subfolder, under both the section folder and the thumbnails folder, that holds the
	 * images; it keeps this default when no size flag in onCreate is true.
	 */
	String resolution="1920 X 1280";
	int reqWidth,reqHeight,bitmapWidth,bitmapHeight;
	public String[] expansionFiles;
	WeldaDorApplication application;
	ProgressDialog progressDialog;

	CustomViewPager customViewPager;

	/**
	 * A tap only moves the pager; the pager's onPageSelected callback then moves the highlight, so
	 * thumbnails and pages are matched by position alone.
	 */
	AdapterView.OnItemClickListener thumbClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			customViewPager.setCurrentItem(position);
		}
	};

	ThumbnailListAdapter listAdapter;
	HorzListView horzListView;
	RelativeLayout titleBar;
	// Runs the hides of the bars, so showing them again can drop the hides still pending.
	Handler handler=new Handler();
	ImageButton back,contacts;
	String projectName,section;
	String storagePath;
	/**
	 * Looks at the single top running task: if its top activity belongs to another package, the
	 * music stops and isActive turns false, otherwise isActive is set true.
	 */
	public void goingPaused() throws  Exception
	{
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				application.stopPlayer();
				application.isActive=false;
			}else
			{
				application.isActive=true;
			}
		}
	}
	/**
	 * Two separate checks can stop the music, another app on top or the screen turned off; an
	 * exception in either is caught so super.onPause still runs.
	 */
	@Override
	protected void onPause()
	{
		try
		{
			goingPaused();
			PowerManager pManager=(PowerManager)getSystemService(POWER_SERVICE);
			boolean isScreenOn = pManager.isScreenOn();
			
			if(!isScreenOn)
			{
					application.stopPlayer();
					application.isActive=false;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		try
		{
			PowerManager pManager=(PowerManager)getSystemService(POWER_SERVICE);
			boolean isScreenOn = pManager.isScreenOn();
			// Music restarts only with the screen on, so a resume while the screen is still off
			// leaves it stopped.
			if(isScreenOn)
			{
			  comingAlive();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private void comingAlive() 
	{
		try
		{
			// isActive prevents a second player when the music never stopped; a new MediaPlayer is
			// created each time, with homePageActivity as its context and completion listener.
			if(application!=null && !application.isActive)
			{
				application.isActive=true;
				application.mMediaPlayer=MediaPlayer.create(application.homePageActivity,R.raw.music);
				application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);   
				application.startPlayer();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			// Resetting the flag on failure lets the next resume try again.
			application.isActive=false;
		}
	}
	
	
	AssetManager assetManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_brochure_page);
		application=(WeldaDorApplication)getApplication();
		storagePath=AppSettings.getExternalFilesDirPath(this);
		Log.d("","===str="+storagePath);
		 assetManager=getAssets();
		try
		{
			Resources res=getResources();
			// Only the first true flag applies, e.g. with isNormal false and isLarge true the
			// folder becomes "2272 X 1280".
			if(res.getBoolean(R.bool.isNormal))
			{
				resolution="1920 X 1280";
				this.bitmapWidth=1920;
				this.bitmapHeight=1280;
			} 
			else if(res.getBoolean(R.bool.isLarge))
			{
				this.bitmapWidth=2272;
				this.bitmapHeight=1280;
				resolution="2272 X 1280";
			}
			else if(res.getBoolean(R.bool.isxLarge))
			{
				this.bitmapWidth=4096;
				this.bitmapHeight=3072;
				resolution="4096 X 3072";
			}
			
			Intent in=getIntent();
			Bundle b=in.getExtras();
			 // A missing extras bundle throws here and is caught, so no task runs and the screen
			 // stays empty.
			 projectName=b.getString("project_name");
			 section = b.getString("section");
			 // The page folder is storagePath/WeldaDor/WeldaDor/projectName/section; rendering
			 // starts only when it already holds at least one file, and a missing folder is
			 // created but left empty, so no pager or thumbnails are set up on that run.
			 pathToTheFolder=storagePath+"/WeldaDor/WeldaDor/"+projectName+"/"+section;
			 File floorPlatesFolder=new File(pathToTheFolder);
			 if(floorPlatesFolder.exists())
			 {
				 int size=floorPlatesFolder.listFiles().length;
				 if(size>0)
				 {
					 // onCreate never calls displayData itself; the task does so when it finishes,
					 // so the views are wired only after rendering.
					 new PDFImageCuttingTask().execute();
				 }else
				 {
					 Log.d("","===images present in this folder");
				 }
				
			 }else
			 {
				 
				 floorPlatesFolder.mkdirs(); 
			 }
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	String pathToTheFolder;
	/**
	 * Runs on the UI thread from onPostExecute; it collects page URIs and thumbnail items first,
	 * then looks up views, attaches adapters and listeners, and schedules the first hide.
	 */
	private void displayData()
	{
		ArrayList<String> filesInTheFolder = new ArrayList<String>();
		File copyRenameFolder=new File(pathToTheFolder+"/"+resolution);
		File[]imageFiles=copyRenameFolder.listFiles();
		int COUNT=0;
		if(imageFiles!=null)
		{
			// File sorting compares path names, so "floorplan10.jpg" comes before
			// "floorplan2.jpg"; COUNT is the full listing length, directories included.
			Arrays.sort(imageFiles);
			COUNT=imageFiles.length;
		}
		try
		{
			if((imageFiles!=null)&&imageFiles.length>0)
			{
				for(int i = 0; i < imageFiles.length; i++)
				{
					if(imageFiles[i].isFile())
					{
						 // The URI is built from section and the 1-based index, not from the
						 // listed file's own name, e.g. section "floorplan" with i=0 gives
						 // ".../floorplan1.jpg".
						 String s="file://"+pathToTheFolder+"/"+resolution+"/"+section+(i+1)+".jpg";

						filesInTheFolder.add(s);
					}
				}
			}else
			{
				Log.d("","===files is null");
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		horzListView=(HorzListView)findViewById(R.id.listView);
		back=(ImageButton)findViewById(R.id.back);
		contacts=(ImageButton)findViewById(R.id.contact_us);
		floatingLayout=(FrameLayout)findViewById(R.id.floatingElements);
		titleBar=(RelativeLayout)findViewById(R.id.titleBar);
		arrayList=new ArrayList<AdapterItem>();
		String storagePath=AppSettings.getExternalFilesDirPath(this);
		String pathToThumbnails=storagePath+"/WeldaDor/WeldaDor/Thumbnails/"+projectName+"/"+resolution+"/"+section;
		try
		{
			File thumbnailsFolder=new File(pathToThumbnails);
			// When the folder is missing, listFiles returns null and the exception is caught,
			// leaving arrayList empty and the strip blank.
			if((thumbnailsFolder!=null)&&thumbnailsFolder.listFiles().length>0)
			{
				for(int i=0;i<thumbnailsFolder.listFiles().length;i++)
				{
					AdapterItem adapterItem=new AdapterItem();
					adapterItem.imagePath=(pathToThumbnails+"/"+section+(i+1)+".jpg");
					// Item 0 starts highlighted because the pager opens on page 0.
					if(i==0)
						adapterItem.isSelected=true;
					arrayList.add(i, adapterItem);
				}
			}else
			{
				Log.d("","===pathToThumbnails is null");
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		customViewPager = (CustomViewPager) findViewById(R.id.imagePager);
		customViewPager.setOnPageChangeListener(this);

		FragmentManager fm = getSupportFragmentManager();
			// With no page URIs the pager gets no adapter, but the buttons, the strip and the hide
			// timer are still set up.
			if (filesInTheFolder.size()>0)
			{
				pagerAdapter=new ViewPagerAdapter(fm, filesInTheFolder,COUNT);
				customViewPager.setAdapter(pagerAdapter);
				customViewPager.setCurrentItem(0);
				// Keeps one page on each side of the current one, bounding how many page fragments
				// the pager holds.
				customViewPager.setOffscreenPageLimit(1);
			}

			back.setOnClickListener(this);
			contacts.setOnClickListener(this);
			listAdapter=new ThumbnailListAdapter();
			horzListView.setAdapter(listAdapter);
			horzListView.setOnItemClickListener(thumbClickListener);
			
			// Hide the title bar and thumbnail strip after a short delay
			// The title bar and thumbnails hide after 5 seconds; once shown again from
			// makeCustomVisible they stay 15 seconds.
			handler.postDelayed(new Runnable() 
			{
				
				@Override
				public void run() 
				{
					titleBar.setVisibility(View.INVISIBLE);
					horzListView.setVisibility(View.INVISIBLE);
					ApplyOutAnimationToView(titleBar);
					ApplyOutAnimationToView(horzListView);
				}
			}, 5000);
	}

	/**
	 * imagePath is the full path of a thumbnail JPEG; isSelected picks the item's background in
	 * getView.
	 */
	class AdapterItem
	{
		String imagePath;
		int thumbnail;
		boolean isSelected=false;
	}

	public class ThumbnailListAdapter extends BaseAdapter 
	{

		public int getCount() 
		{
			Log.d("","==== getCount="+arrayList.size());
			return arrayList.size();
		}

		public Object getItem(int position) 
		{
			return arrayList.get(position);
		}

		public long getItemId(int position) 
		{
			// Each position holds a distinct AdapterItem and equality is by identity, so indexOf
			// returns the position itself.
			return arrayList.indexOf(getItem(position));
		}

		/**
		 * Reuses convertView when given, but decodes the thumbnail file at full size on every call
		 * with no cache; decodeFile returns null for a missing file, leaving the image empty.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			Log.d("","==== getView position="+position);
			AdapterItem adapterItem = arrayList.get(position);
			LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
			}
			if (adapterItem != null)
			{
				ImageView imageView = (ImageView)convertView.findViewById(R.id.thumbnail_image);
				File imgFile = new  File(adapterItem.imagePath);
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				imageView.setImageBitmap(myBitmap);
				if(adapterItem.isSelected)
				{
					Log.d("","==== adapterItem.isSelected="+adapterItem.isSelected+"@ position="+position);
					convertView.findViewById(R.id.parent_layout).setBackgroundColor(getResources().getColor(R.color.imageViewBg));
				}else
				{
					// The colour is ARGB, alpha 0x77 (about 47% opaque) over grey.
					convertView.findViewById(R.id.parent_layout).setBackgroundColor(Color.parseColor("#776E6E6E"));
				}

			}

			return convertView;
		}

	}


	@Override
	public void onClick(View arg0) 
	{
		int id = arg0.getId();
		switch (id) 
		{
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
			break;
		case R.id.contact_us:
				Intent intent=new Intent(FloorPlanActivity.this,ContactsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right_slow,R.anim.slide_out_left_slow);
			break;
		}
	}
	
	
	@Override
	public void onBackPressed() 
	{
		// The system back key uses no_anim for the returning screen, while the on-screen back
		// button slides it in from the left.
		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right_slow);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * Builds a 300 ms accelerating fade from opaque to transparent and attaches it with
	 * setAnimation rather than startAnimation.
	 */
	private void ApplyOutAnimationToView(View layout) 
	{
		int translateAnimDuration = 300;
			AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
			fade.setInterpolator(new AccelerateInterpolator());
			fade.setDuration(translateAnimDuration);
			AnimationSet animation = new AnimationSet(false);
			animation.addAnimation(fade);
			animation.setRepeatCount(0);
			layout.setAnimation(animation);
	}
	FrameLayout floatingLayout;
	
	public void makeCustomVisible()
	{
		
		// Works as a toggle: visible bars hide at once, and hidden bars are shown with a fresh
		// 15-second hide timer.
		if(titleBar.getVisibility()==View.INVISIBLE)
		{
			horzListView.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
			horzListView.requestLayout();
			titleBar.requestLayout();
			// titleBar is brought forward last, so it ends up above the strip inside
			// floatingLayout.
			floatingLayout.bringChildToFront(horzListView);
			floatingLayout.bringChildToFront(titleBar);
			
			// For example, bars shown 3 seconds in drop the initial 5-second hide and then hide at
			// 18 seconds.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() 
				{
					
					titleBar.setVisibility(View.INVISIBLE);
					horzListView.setVisibility(View.INVISIBLE);
					
					ApplyOutAnimationToView(titleBar);
					ApplyOutAnimationToView(horzListView);
				}
			}, 15000);
		}else
		{
			// This branch leaves any queued hide in place, which later runs on bars already
			// hidden.
			titleBar.setVisibility(View.INVISIBLE);
			horzListView.setVisibility(View.INVISIBLE);
			ApplyOutAnimationToView(titleBar);
			ApplyOutAnimationToView(horzListView);
		}
	}
	int prevPos=0;
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		Log.d("","==on page selected"+position);
		
		 if(arrayList!=null && position<arrayList.size())
		{
			// arrayList holds the thumbnails, not the pages, so a page past the last thumbnail
			// marks none; prevPos starts at 0 to match the item marked selected in displayData.
			AdapterItem adapterItem = arrayList.get(prevPos);
			if(adapterItem!=null)
			{
				adapterItem.isSelected=false;
				AdapterItem adapterItemOfCurrent = arrayList.get(position);
				if(adapterItemOfCurrent!=null)
					adapterItemOfCurrent.isSelected=true;
				prevPos=position;
				// notifyDataSetChanged makes the strip call getView again, repainting the old and
				// new backgrounds.
				listAdapter.notifyDataSetChanged();
			}
		}
		
	}
	/**
	 * Needs projectName, section, storagePath and pathToTheFolder, which onCreate sets before
	 * executing it; progressDialog lives on the activity so onPostExecute can dismiss it.
	 */
	class PDFImageCuttingTask extends AsyncTask<Void, Void, Void>
	{
		
		MuPDFCore core;
		String fileName;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog=new ProgressDialog(FloorPlanActivity.this);
			// The user cannot cancel the dialog, so it stays until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			if(progressDialog!=null && !progressDialog.isShowing())
			{
				progressDialog.show();
				progressDialog.setMessage("Loading pdf...!!! This will take few minutes");
			}
			// The PDF name embeds the project, e.g. project "Tower" gives
			// ".../Tower/<section>/GangaTowerFloorPlan.pdf".
			fileName= storagePath+"/WeldaDor/WeldaDor/"+projectName+"/"+section+"/"+"Ganga"+projectName+"FloorPlan.pdf";
			Log.d("","==="+fileName);
		}
		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				// Once the page images exist the source PDF is removed; otherwise each page is rendered to a JPEG
				File copyRenameFolder=new File(pathToTheFolder+"/"+resolution);
				  if(copyRenameFolder.exists() && copyRenameFolder.listFiles().length!=0)
				  {
					  File pdf=new File(fileName);
					  if(pdf.exists())
						  pdf.delete();
				  }else
				  {
						  String state = Environment.getExternalStorageState();
						  // Pages render only when external storage reports mounted, read-write or
						  // read-only; otherwise nothing is written and displayData still runs.
						  if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
						  {
							 MuPDFCore core=new MuPDFCore(fileName);
							 for(int i=0;i<core.numPages;i++)
							 {
									core.gotoPage(i);
									pageHeight=(int)core.pageHeight;
									pageWidth=(int)core.pageWidth;
									// Each page renders at its own PDF size truncated to int, not
									// at the resolution folder's size; ARGB_8888 uses 4 bytes per
									// pixel, so a 1000×800 page needs 3,200,000 bytes.
									Bitmap bit= Bitmap.createBitmap(pageWidth,pageHeight, Bitmap.Config.ARGB_8888);
									bit.setDensity(1);
									// Called after gotoPage(i) with a patch that covers the whole
									// page from origin 0,0.
									MuPDFCore.drawPage(bit,pageWidth,pageHeight,0,0,pageWidth,pageHeight);
									File f2=new File(storagePath+"/WeldaDor/WeldaDor/"+projectName+"/"+section+"/"+resolution);
									f2.mkdirs();
									// Output files are named floorplan plus the 1-based page
									// number, so page 0 becomes floorplan1.jpg.
									File f=new File(storagePath+"/WeldaDor/WeldaDor/"+projectName+"/"+section+"/"+resolution+"/floorplan"+(i+1)+".jpg");
									f.createNewFile();
									FileOutputStream fo = new FileOutputStream(f);
									try
									{
										// JPEG quality is 70; the finally block closes the stream
										// even when compress throws, and recycle then frees the
										// page's pixels before the next page is drawn.
										bit.compress(Bitmap.CompressFormat.JPEG, 70,fo);
										fo.flush();
									}finally
									{
										fo.close();
									}
									bit.recycle();
							 }
						  }
				  }
			}
			catch(Exception e)
			{
				// Any failure ends the whole loop; pages already written stay on disk and
				// onPostExecute still shows them.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			// Running here, after doInBackground, means the folder listing in displayData includes
			// every page that was written.
			displayData();
		}
		/**
		 * Writes one bitmap as a quality-40 JPEG to test.jpg in the external storage root,
		 * buffering the whole image in memory first and replacing any earlier file.
		 */
		public void savingTheBitMapOnSDCard(Bitmap bitmap)
		{
			 try 
			 {
				 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				 bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				 File f = new File(Environment.getExternalStorageDirectory()
				 + File.separator + "test.jpg");
				 f.createNewFile();
				 FileOutputStream fo = new FileOutputStream(f);
				 fo.write(bytes.toByteArray());
				 fo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}			
		}
	
	}
	
	/**
	 * The background task writes these for each page, so after rendering they hold the last page's
	 * size.
	 */
	int pageWidth,pageHeight;
}
