/*
 * Shows one project's section menu and keeps the app's shared background music in step as this
 * screen comes and goes. onCreate reads the project_name extra, builds eight grid items tinted for
 * that project, and wires up the grid and the buttons. onResume restarts the music through
 * comingAlive when the screen is on, then sets the logo for the same name. onItemClick sends a
 * tapped position to a brochure, floor plan, map or 360 screen, gated by a downloaded folder and
 * by project or connectivity checks. Pause and destroy update the isActive flag held in
 * WeldaDorApplication, which ProjectPageActivity reads the same way to avoid starting a second
 * player.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldador.adapter.ProjectDetailsButtonGridAdapter;
import com.weldador.structure.ProjectDetailGridItem;
import com.galrolor.NetworkController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	GridView gridView;
	ArrayList<ProjectDetailGridItem> detailGridItems;
	ProjectDetailsButtonGridAdapter adapter;
	ImageButton contact_us,back;
	RelativeLayout gallery,amenities,specs,floorPlan,locationMap,credits,cutSection,degree360View; 
	Intent activityIntent;
	/**
	 * Project name from the launching intent. The grid colors, the logo and the per-section
	 * exclusions in onItemClick all match against it, so it must be non-null before onResume runs.
	 */
	String projectName;
	WeldaDorApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_project_detail);
		
		activityIntent = getIntent();
	
		// getExtras() is null when the launcher put no extras, and then this line throws; the
		// project list screen passes project_name for each of its five projects.
		projectName = activityIntent.getExtras().getString("project_name");
		
		application = (WeldaDorApplication)getApplication();
		
		// Back button of window.
		back = (ImageButton) findViewById(R.id.back);
		
		gridView = (GridView) findViewById(R.id.gridView);
				
		gridView.setOnItemClickListener(this);
		
		detailGridItems = getArrayListOfDetailsGrid();
		
		adapter = new ProjectDetailsButtonGridAdapter(this, detailGridItems, projectName);
		
		gridView.setAdapter(adapter);
		
		contact_us = (ImageButton) findViewById(R.id.contact_us);
		
		back.setOnClickListener(this);
		contact_us.setOnClickListener(this);
		
	}
	
	/**
	 * Builds one grid item per section with i running from 0 to 7, so the default branch is never
	 * reached. The index order here matches the positions onItemClick switches on, from 0
	 * (gallery) to 7 (the 360 view), so reordering one means reordering the other.
	 */
	private ArrayList<ProjectDetailGridItem> getArrayListOfDetailsGrid(){
		
		ArrayList<ProjectDetailGridItem> arrayList = new ArrayList<ProjectDetailGridItem>();
		
		Resources resources = getResources();
		
		for(int i=0;i<8;i++){
			
			ProjectDetailGridItem detailGridItem = new ProjectDetailGridItem();
			
			
			switch(i){
			
			case 0:
				detailGridItem.setImage(resources.getDrawable(R.drawable.gallery_icon));
				detailGridItem.setButtonName(resources.getString(R.string.gallery));
				break;

			case 1:
				detailGridItem.setImage(resources.getDrawable(R.drawable.amenities_icon));
				detailGridItem.setButtonName(resources.getString(R.string.amenities));
				break;
				
			case 2:
				detailGridItem.setImage(resources.getDrawable(R.drawable.specification_icon));
				detailGridItem.setButtonName(resources.getString(R.string.specs));
				break;
				
			case 3:
				detailGridItem.setImage(resources.getDrawable(R.drawable.cut_sections_icon));
				detailGridItem.setButtonName(resources.getString(R.string.cut_section));
				break;
				
			case 4:
				detailGridItem.setImage(resources.getDrawable(R.drawable.floor_plan_icon));
				detailGridItem.setButtonName(resources.getString(R.string.floor_pan));
				break;
				
			case 5:
				detailGridItem.setImage(resources.getDrawable(R.drawable.location_map_icon));
				detailGridItem.setButtonName(resources.getString(R.string.loacation_map));
				break;
				
			case 6:
				detailGridItem.setImage(resources.getDrawable(R.drawable.credits_icon));
				detailGridItem.setButtonName(resources.getString(R.string.credits));
				break;
				
			case 7:
				detailGridItem.setImage(resources.getDrawable(R.drawable.view_icon_360));
				detailGridItem.setButtonName(resources.getString(R.string.degree));
				break;
				
			default:
				
				break;	
			}
			
			
			// The first matching substring picks the tint. For example, "Fairmont" fails the Aurum
			// and Estoria tests, then contains "Fair" and gets fairmontButtonBg, while "AurumPark"
			// hits the first branch. A name that matches none leaves the item's color unset.
			if(projectName.contains("Aurum") ){
				
				detailGridItem.setButtonColor(getResources().getColor(R.color.auramParkButtonBg));
				
			}else if(projectName.contains("Estoria")){
				
				detailGridItem.setButtonColor(getResources().getColor(R.color.estoriaButtonBg));
				
			}else if(projectName.contains("Fair")){
				
				detailGridItem.setButtonColor(getResources().getColor(R.color.fairmontButtonBg));
				
			}else if(projectName.contains("Flor")){
				
				detailGridItem.setButtonColor(getResources().getColor(R.color.florentinaButtonBg));
				
			}else if(projectName.contains("Cy")){
				
				detailGridItem.setButtonColor(getResources().getColor(R.color.cypressButtonBg));
				
			}
			
			arrayList.add(detailGridItem);
			
		}
		
		return arrayList;
		
	}
	
	 /**
	  * Restarts the music only when the flag says it was stopped. The flag is set before create(),
	  * and a failure inside the try clears it again.
	  */
	 public void comingAlive(){
			
			if(!application.isActive){
				try {
					
					application.isActive=true;
					
					// The player is bound to homePageActivity, which also gets the completion
					// callback. If that field is null, create() or the listener call throws, a
					// stack trace is printed and the flag is cleared.
					application.mMediaPlayer = MediaPlayer.create(application.homePageActivity, R.raw.music);
					application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);
					
					application.startPlayer();
					
				} catch (Exception e) {
				
					e.printStackTrace();
					application.isActive=false;
				}
			}
			
		}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Music restarts only while the screen is on, so a resume behind a lock screen stays
		// silent; the logo is refreshed on every resume regardless.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    if (powerManager.isScreenOn()) {
	    	comingAlive();
	    }
		
		setProjectLogoBackground(projectName);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	  
	    	// Marks music as running while the player plays, so the next screen's comingAlive()
	    	// will not create a second player, and as stopped once pause has stopped it.
	    	application.isActive=application.isPlaying();
	    
		}
	
	/**
	 * Decides whether this pause means the app has left the foreground. getRunningTasks(1) returns
	 * the frontmost task. If that task's top activity belongs to another package, the music stops
	 * and isActive is cleared so a later comingAlive restarts it. If the top activity is still
	 * this app's, the flag is set true so the incoming screen skips creating a player. An empty
	 * list leaves the flag as it was.
	 */
	public void goingPaused(){
		
		Context mContext = getApplicationContext();
		
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
       
        if(!taskInfo.isEmpty()){
        
        	ComponentName componentInfo = taskInfo.get(0).topActivity;
        
        	if(!componentInfo.getPackageName().equals(mContext.getPackageName())){
        		
        		application.stopPlayer();
        		
        		application.isActive=false;
        	
        	}else{
        		
        		application.isActive=true;
        		
        	}
	        
        }
		
	}	
	  
	@Override
	protected void onPause() {
		
		goingPaused();
		
		// A pause caused by the screen turning off stops the music even when goingPaused found
		// this app on top. It also clears the flag, so an onResume with the screen on restarts the
		// music.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    if (!powerManager.isScreenOn()) {
	    	application.stopPlayer();
	    	application.isActive=false;
	    }
		
		super.onPause();
		
	}
	
	/**
	 * Picks the logo by full project name, using the same first-match order as the grid tint. A
	 * name that matches none keeps whatever the layout already shows. Runs on each resume with the
	 * name read in onCreate.
	 */
	private void setProjectLogoBackground(String projectName){
		
		Resources resources = getResources();
		
		int logoPadding = resources.getDimensionPixelSize(R.dimen.V200dip);
		
		int size = resources.getDimensionPixelSize(R.dimen.V200dip);
		
		
		if(projectName.contains("Aurum")){
			
			((ImageView)findViewById(R.id.imageProjectLogo)).setImageResource(R.drawable.auram_park_logo);
			
		}else if(projectName.contains("Estoria")){
			
			((ImageView)findViewById(R.id.imageProjectLogo)).setImageResource(R.drawable.estoria_logo);
			
		}else if(projectName.contains("Fairmont")){
			
			((ImageView)findViewById(R.id.imageProjectLogo)).setImageResource(R.drawable.fairmont_logo);
			
		}else if(projectName.contains("Florentina")){
			
			((ImageView)findViewById(R.id.imageProjectLogo)).setImageResource(R.drawable.florentina_logo);
			
		}else if(projectName.contains("Cypress")){
			
			((ImageView)findViewById(R.id.imageProjectLogo)).setImageResource(R.drawable.cypress_logo);
			
		}
		
	}
	
	/**
	 * Frees the bitmap behind an ImageView and then clears the view, so the view no longer draws
	 * the recycled bitmap. Only BitmapDrawable content is recycled; other drawables are just
	 * detached, and any exception is printed and swallowed.
	 */
	public void recycleBitmap(ImageView imageView){
		
		try {
			
			Drawable drawable = imageView.getDrawable();

			if (drawable instanceof BitmapDrawable) {
				
			    BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			    Bitmap bitmap = bitmapDrawable.getBitmap();
			    bitmap.recycle();
			    
			}

			imageView.setImageBitmap(null);
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View view) {
		
		// Back closes with the same reverse slide as onBackPressed; contact opens ContactsActivity
		// with the forward slide used by the section screens.
		switch(view.getId()){
		case R.id.back:
			finish();
			// overridePendingTransition has to follow finish() or startActivity() immediately to
			// replace the default animation for that transition.
			overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
			break;

		case R.id.contact_us:
			
			Intent intentContact = new Intent(ProjectDetailActivity.this,ContactsActivity.class);
			
			startActivity(intentContact);
			overridePendingTransition(R.anim.slide_in_right_slow,R.anim.slide_out_left_slow);
			
			break;
			
		}
		
	}
	
	@Override
    public void onBackPressed() {
		
		finish();
		overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		String tag = (String) parent.getTag();
		
		String path = AppSettings.getExternalFilesDirPath(ProjectDetailActivity.this);
		
		File requiredDir = new File(path + "/WeldaDor/WeldaDor");

		// Every section opens only when the downloaded WeldaDor/WeldaDor folder exists under the
		// external files path. Otherwise a tap does nothing and shows no message.
		if (requiredDir.exists()) {
		
		switch(position){

		// Positions 0, 1, 2, 3 and 6 all open BrochurePageActivity and differ only in the section
		// extra it receives.
		case 0:
			
			Intent intent = new Intent(ProjectDetailActivity.this,BrochurePageActivity.class);
			intent.putExtra("project_name", projectName);
			intent.putExtra("section", "gallery");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;

		case 1:
			
			Intent intent1 = new Intent(ProjectDetailActivity.this,BrochurePageActivity.class);
			intent1.putExtra("project_name", projectName);
			intent1.putExtra("section", "amenities");
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;

		case 2:
			
			Intent intentSpec = new Intent(ProjectDetailActivity.this,BrochurePageActivity.class);
			intentSpec.putExtra("project_name", projectName);
			intentSpec.putExtra("section", "specs");
			startActivity(intentSpec);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;
			
		case 3:
			
			Intent intentCutSection = new Intent(ProjectDetailActivity.this,BrochurePageActivity.class);
			intentCutSection.putExtra("project_name", projectName);
			intentCutSection.putExtra("section", "cut section");
			// equalsIgnoreCase compares the whole name, so only an exact "Fairmont" in any case
			// skips this section; the intent is still built but not started. The same pattern
			// skips the floor plan for Cypress and the credits for Estoria.
			if(!projectName.equalsIgnoreCase("Fairmont")){
				
				startActivity(intentCutSection);
				overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
				
			}
			
			break;
			
		case 4:
			
			Intent intentFloorPlan = new Intent(ProjectDetailActivity.this,FloorPlanActivity.class);
			intentFloorPlan.putExtra("project_name", projectName);
			intentFloorPlan.putExtra("section", "floorplan");
			if(!projectName.equalsIgnoreCase("Cypress")){
				startActivity(intentFloorPlan);
				overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
				
			}
			
			break;
			
		case 5:
			
			NetworkController networkController = new NetworkController(ProjectDetailActivity.this);
			
			// The map opens only when GPS is enabled; otherwise a fresh NetworkController shows
			// its dialog instead.
			if(networkController.isGPSEnabled()){
				
				Intent intentLocationMap = new Intent(ProjectDetailActivity.this,CustomMapActivity.class);
				intentLocationMap.putExtra("project_name", projectName);
				startActivity(intentLocationMap);
				overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
				
				
			}else{
				
				new NetworkController(ProjectDetailActivity.this).initializeDialog();
				
			}
			
			break;
			
		case 6:
			
			Intent intent2 = new Intent(ProjectDetailActivity.this,BrochurePageActivity.class);
			intent2.putExtra("project_name", projectName);
			intent2.putExtra("section", "credits");
			
			if(!projectName.equalsIgnoreCase("Estoria")){
				startActivity(intent2);
				overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			}
			
			break;
			
		case 7:
			
			NetworkController networkController1 = new NetworkController(ProjectDetailActivity.this);
			
			// The 360 view needs a network connection, checked at tap time. Without one, a long
			// toast explains why and nothing opens.
			if(networkController1.isNetworkAvailable()){
				
				Intent intentView360 = new Intent(ProjectDetailActivity.this,View360Activity.class);
				intentView360.putExtra("project_name", projectName);
				startActivity(intentView360);
				overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
				
				
			}else{
					
				Toast.makeText(ProjectDetailActivity.this, "Please check your internet connection",Toast.LENGTH_LONG).show();
			}
			
			break;
			
			}
		}
	}
		

}
