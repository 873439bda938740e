package com.weldador;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldador.adapter.ViewPagerAdapter;
import com.iauro.util.CustomViewPager;
import com.iauro.util.HorzListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrochurePageActivity extends FragmentActivity  implements View.OnClickListener, ViewPager.OnPageChangeListener{

	
	ViewPagerAdapter pagerAdapter;
	WeldaDorApplication application;
	
	ImageButton back;	
	FrameLayout floatingLayout;
	
	ImageButton contacts;
	// Runs the hides of the bars, so showing them again can drop the hides still pending.
	Handler handler = new Handler();
	
/**
 * All three are set in onCreate: the folder of full-size images, the section name used as the
 * image file prefix, and the project name, which stays null in the About us case.
 */
String pathToTheFolder,section, projectName;

/**
 * Holds the thumbnail entries shown by listAdapter. Index i holds <section>(i+1).jpg from the
 * thumbnail folder, and onPageSelected keeps at most one entry selected.
 */
ArrayList<AdapterItem> arrayList;

CustomViewPager customViewPager;

HorzListView horzListView;

ThumbnailListAdapter listAdapter;

/**
 * This default is kept when none of the isNormal, isLarge and isxLarge resources is true. It names
 * the subfolder that holds images of that size.
 */
String resolution = "1920 X 1280";

RelativeLayout titleBar;

public String[] expansionFiles;

/**
 * Moving the pager here also fires onPageSelected, which updates the thumbnail highlight, so this
 * listener does not touch arrayList.
 */
AdapterView.OnItemClickListener thumbClickListener = new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		customViewPager.setCurrentItem(position);
		
	}
	
};

/**
 * Index in arrayList of the highlighted thumbnail. It starts at 0 to match the entry that onCreate
 * marks as selected.
 */
int prevPos = 0;
	@Override
	protected void onPause() {
		
		// Runs first, so the music stops when another app's activity is on top. The screen check
		// after it covers the screen turning off while this app is still on top.
		goingPaused();
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		if(!isScreenOn){			
			application.stopPlayer();
			application.isActive = false;
		}
		super.onPause();
	}
	
	/**
	 * Looks at the single top task. If its top activity belongs to another package, the music
	 * stops and isActive is cleared; otherwise isActive is set. An empty task list leaves
	 * everything unchanged.
	 */
	public void goingPaused() {
		Context context = getApplicationContext();
		    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		    // get the info from the currently running task
		    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		    if(!taskInfo.isEmpty()){
		    
		         ComponentName componentInfo = taskInfo.get(0).topActivity;
		         if(!componentInfo.getPackageName().equals(context.getPackageName())) {
		   				
		    	application.stopPlayer();
		    	application.isActive = false;
		         }else{
		        	 
		        	 application.isActive = true;
		         }
		    }

	}

	
	@Override
	protected void onResume() {

		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		// onResume can run while the screen is off, so the music restarts only when the screen is
		// on.
		if(isScreenOn){
			comingAlive();

		}
	}

	/**
	 * Restarts the music only when the application flag says it is not playing. It creates a new
	 * MediaPlayer with the home page activity and the raw music resource, and that activity
	 * receives the completion event. A failure clears isActive, so the next resume tries again.
	 */
	private void comingAlive(){

		try {

			if(application != null && !application.isActive){
				application.isActive = true;
				application.mMediaPlayer = MediaPlayer.create(application.homePageActivity, R.raw.music);
				application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);
				application.startPlayer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			application.isActive = false;
		}



	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, because Android throws once content has
		// been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_brochure_page);

       try{
		String str = AppSettings.getExternalFilesDirPath(this);
		Log.d("", "===str=" + str);
		Resources res = getResources();

		// The first flag that is true wins, in the order normal, large, xlarge.
		if(res.getBoolean(R.bool.isNormal)){
			resolution = "1920 X 1280";
		}else if(res.getBoolean(R.bool.isLarge)){
			resolution = "2272 X 1280";
		}else if(res.getBoolean(R.bool.isxLarge)){
			resolution = "4096 X 3072";
		}

		Intent intent = getIntent();
		if(intent.hasExtra("About us")){
			// Example: with no resolution flag set, this gives <files
			// dir>/com.weldador/WeldaDor/WeldaDor/About us/1920 X 1280.
			pathToTheFolder = str + "/WeldaDor/WeldaDor/About us/" + resolution;
			section = "About us";
		}else{

			Bundle bundle = intent.getExtras();

			 projectName = bundle.getString("project_name");

			 section = bundle.getString("section");

			pathToTheFolder = str + "/WeldaDor/WeldaDor/" + projectName + "/" + section + "/"+resolution;
		}


		

		//ArrayList lists the files in the folder.
		//These files are named like <section>1.jpg, <section>2.jpg and so on.

		 ArrayList<String> filesInTheFolder = new ArrayList<String>();

		File folder = new File(pathToTheFolder);
		File[] files = folder.listFiles();
		
		int COUNT = 0;
		
		// listFiles returns null when the folder does not exist or is not a directory. Sorting
		// orders the entries by path, and COUNT counts every entry, directories included.
		if(files != null){
			Arrays.sort(files);
			
			 
			COUNT = files.length;
			
			
			
		}

		
		try{


			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						// The URL is rebuilt from the index, not from the listed name. With three
						// regular files the list is <section>1.jpg, <section>2.jpg and
						// <section>3.jpg, and a directory at index i leaves out number i+1.
						String str1 = "file://" + pathToTheFolder + "/" + section + (i+1) + ".jpg";
						filesInTheFolder.add(str1);
					}
				}
			}else{
				Log.d("","===files is null");
			}

		}catch(Exception e){
			e.printStackTrace();
		}


		// The application object holds the shared music player and the isActive flag used by the
		// lifecycle methods.
		application = (WeldaDorApplication)getApplication();
		
		horzListView = (HorzListView)findViewById(R.id.listView);	
		
		back = (ImageButton)findViewById(R.id.back);
		
		contacts = (ImageButton)findViewById(R.id.contact_us);
		
		floatingLayout = (FrameLayout)findViewById(R.id.floatingElements);
		
		titleBar = (RelativeLayout)findViewById(R.id.titleBar);
		
	
		arrayList = new ArrayList<AdapterItem>();
		

		String pathToThumbnails;
		
		if(intent.hasExtra("About us")){
		// The thumbnail path puts the resolution before the section, unlike the image path. The
		// About us case has no section folder.
		pathToThumbnails = str + "/WeldaDor/WeldaDor/Thumbnails/About us" + "/"+resolution;
		}else{
		 pathToThumbnails = str + "/WeldaDor/WeldaDor/Thumbnails/"+projectName + "/"+resolution+"/"+section;
		}
		
		

		try{
			
			File dir1 = new File(pathToThumbnails);
			
			// If the folder is missing, listFiles returns null and the length check throws. The
			// catch then leaves arrayList empty, so the strip shows nothing.
			if(dir1 != null && dir1.listFiles().length > 0){
				for(int i=0;i<dir1.listFiles().length;i++){
					
					
					AdapterItem item = new AdapterItem();
					
					item.imagePath = pathToThumbnails + "/"+section + (i+1) +".jpg";
					
					
					// Only the first entry starts selected, which matches prevPos 0 and the
					// pager's first page.
					if(i==0){
						item.isSelected = true;
					}
					
					arrayList.add(i, item);
				
				}
			}else{
				Log.d("","===pathToThumbnails is null");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		

		

		customViewPager = (CustomViewPager)findViewById(R.id.imagePager);
		customViewPager.setOnPageChangeListener(this);
		
		FragmentManager fm = getSupportFragmentManager();
		// With no images the pager gets no adapter and stays empty.
		if(filesInTheFolder.size()>0){
		pagerAdapter = new ViewPagerAdapter(fm,filesInTheFolder,COUNT);

		customViewPager.setAdapter(pagerAdapter);
		customViewPager.setCurrentItem(0);
		// Keeps one page on each side of the current one alive, so at most three full-size pages
		// are held at once.
		customViewPager.setOffscreenPageLimit(1);
		
		}


		back.setOnClickListener(this);
		contacts.setOnClickListener(this);

		listAdapter = new ThumbnailListAdapter();
		horzListView.setAdapter(listAdapter);
		
		horzListView.setOnItemClickListener(thumbClickListener);
		
		// This is the first auto-hide of the bars, 5 s after start. A later show through
		// makeCustomVisible removes it if it is still pending.
		handler.postDelayed(new Runnable() {


			@Override
			public void run() {
				titleBar.setVisibility(View.INVISIBLE);		
				horzListView.setVisibility(View.INVISIBLE);
				ApplyOutAnimationToView(titleBar);
				ApplyOutAnimationToView(horzListView);
			}
		}, 5000);  // milliseconds 
		
       }catch(Exception e){
    	   
    	   e.printStackTrace();
       }
	}


	@Override
	public void onClick(View v) {

		Intent intent;
		switch(v.getId()){		

		// overridePendingTransition must follow finish or startActivity to replace their default
		// transition.
		case R.id.back:
			finish();	
			overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);

			break;

		case R.id.contact_us:
			intent = new Intent(this, ContactsActivity.class);
			startActivity(intent);		
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			break;

		}
	}

	/**
	 * This does not call super; it finishes here so it can use its own exit transition.
	 */
	@Override
	public void onBackPressed() {	

		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right_slow);
	}
	
	@Override
	protected void onDestroy() {
	super.onDestroy();
	}
	
	
	/**
	 * Apply FadeOut Animation to the view passed
	 * @param viewTobeAnimatedOut 
	 */
	private void ApplyOutAnimationToView(View viewTobeAnimatedOut ) {
		// The fade lasts 300 ms and speeds up toward full transparency. It is attached with
		// setAnimation, not started directly.
		int animationDuration=300; // Duration of animation
		
		Animation transOutAnim =new AlphaAnimation(1, 0);
		transOutAnim.setInterpolator(new AccelerateInterpolator());
		transOutAnim.setDuration(animationDuration);
		
				AnimationSet fadeOutAnimation = new AnimationSet(false);
				fadeOutAnimation.addAnimation(transOutAnim);
				fadeOutAnimation.setRepeatCount(0);			
			
				viewTobeAnimatedOut.setAnimation(fadeOutAnimation);	
		
	}
	
	/**
	 * Toggles the bars. When they are shown, they hide again after 15 s. Each show drops the hides
	 * still pending and posts a new delayed hide.
	 */
	public void makeCustomVisible(){


		if(titleBar.getVisibility() == View.INVISIBLE){

		horzListView.setVisibility(View.VISIBLE);	
		titleBar.setVisibility(View.VISIBLE);	

		horzListView.requestLayout();
		titleBar.requestLayout();
		
		// Moves the strip and then the title bar to the front of floatingLayout's children, so the
		// title bar ends up on top.
		floatingLayout.bringChildToFront(horzListView);
		floatingLayout.bringChildToFront(titleBar);
		
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {



			@Override
			public void run() {

				titleBar.setVisibility(View.INVISIBLE);		
				horzListView.setVisibility(View.INVISIBLE);
				ApplyOutAnimationToView(titleBar);
				ApplyOutAnimationToView(horzListView);
				
			}
		}, 15000);  // milliseconds 

		}else{

			titleBar.setVisibility(View.INVISIBLE);		
			horzListView.setVisibility(View.INVISIBLE);
			ApplyOutAnimationToView(titleBar);
			ApplyOutAnimationToView(horzListView);
		}

	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}


	@Override
	public void onPageSelected(int position) {
		
		Log.d("", "==on page selected"+position);
		
		// A page past the end of the strip changes nothing, so the highlight stays on the last
		// matched thumbnail. Example: moving from page 2 to page 3 clears entry 2, sets entry 3,
		// stores 3 in prevPos and redraws the strip.
		if(arrayList !=null && position < arrayList.size()){
			
			// A page past the last thumbnail marks none, so prevPos is always a valid index.
			AdapterItem adapterItem = arrayList.get(prevPos);
			if(adapterItem != null){
			adapterItem.isSelected = false;
			AdapterItem item = arrayList.get(position);
			if(item != null)
			item.isSelected = true;
			prevPos = position;
			listAdapter.notifyDataSetChanged();
			}
		}
		
	}


	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	public class ThumbnailListAdapter extends BaseAdapter{


		@Override
		public int getCount() {

			Log.d("", "==== getCount="+arrayList.size()); 
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {

			return arrayList.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			// Entries are distinct objects compared by identity, so indexOf gives back the
			// position itself.
			return arrayList.indexOf(getItem(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			Log.d("", "==== getView position="+position); 
			AdapterItem item = arrayList.get(position);

			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Recycled rows are reused. Only a new row is inflated, and it is inflated without a
			// parent.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
			}


			if (item != null) {


				ImageView thumbImg = (ImageView) convertView.findViewById(R.id.thumbnail_image);			

				File infile = new File(item.imagePath);

				// load the bitmap from external storage
				// The thumbnail is decoded from storage on every getView call. If the file is
				// missing, the bitmap is null and the image is cleared.
				Bitmap bm = BitmapFactory.decodeFile(infile.getAbsolutePath());


				thumbImg.setImageBitmap(bm);

				// Both branches set a background on every call, because a recycled row may still
				// carry the other state's colour.
				if(item.isSelected){
					Log.d("","==== adapterItem.isSelected="+item.isSelected+"@ position="+position); 
					convertView.findViewById(R.id.parent_layout).setBackgroundColor(getResources().getColor(R.color.imageViewBg));
				}else{
					// This ARGB colour with partial alpha marks unselected thumbnails.
					convertView.findViewById(R.id.parent_layout).setBackgroundColor(Color.parseColor("#776E6E6E"));
				}

			}


			return convertView;

		}
	}
	
	
	
	//Adapter Item class
	
		class AdapterItem{
			
			
			int thumbnail;
			/**
			 * imagePath is the thumbnail file path that getView decodes; isSelected marks the
			 * single highlighted entry.
			 */
			String imagePath;
			
			boolean isSelected = false;
		}

}
