/*
 * Shows the project list as a six-icon grid and opens ProjectDetailActivity with the tapped
 * project's name, or ContactsActivity for the last icon. The shared music follows the detail
 * screen's pattern. onResume restarts it through comingAlive when the screen is on and the
 * application's isActive flag is false. onPause stops it when another package is on top or the
 * screen is off. onDestroy sets the flag from whether the player is still playing.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.weldador.adapter.ProjectPageButtonGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen listing the projects. It shares the same music start and stop logic as
 * ProjectDetailActivity through WeldaDorApplication.
 */
public class ProjectPageActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	GridView gridView;
	ProjectPageButtonGridAdapter adapter;
	List<Drawable> arrayList = new ArrayList<Drawable>();
	ImageButton back;
	WeldaDorApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_project_page);
		
		application = (WeldaDorApplication)getApplication();
		
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.gridView);
		
		gridView.setOnItemClickListener(this);
		
		Resources resources = getResources();
		
		// Icon order fixes the grid positions that onItemClick reads: 0 to 4 are the five
		// projects, in the order of their project_name extras, and 5 is contact.
		Drawable[] logoProjects = {

				resources.getDrawable(R.drawable.aurum_icon2x),
				resources.getDrawable(R.drawable.estoria_icon2x),
				resources.getDrawable(R.drawable.fairmont_icon2x),
				resources.getDrawable(R.drawable.florentina_icon2x),
				resources.getDrawable(R.drawable.cypress_icon2x),
				resources.getDrawable(R.drawable.contact_icon2x)
				
		};
		
		// Arrays.asList returns a fixed-size list backed by this array, so no entries can be added
		// to or removed from it. It replaces the empty ArrayList from the field initializer.
		arrayList = Arrays.asList(logoProjects);
		
		adapter = new ProjectPageButtonGridAdapter(this, arrayList);
		
		gridView.setAdapter(adapter);
		
	}
	
	@Override
	protected void onResume() {
		
		 super.onResume();
		 PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		 if (powerManager.isScreenOn()) {
			 comingAlive();
		 }
	}
	
	/**
	 * Unlike ProjectDetailActivity, this version checks application for null and puts the flag
	 * test inside the try. If create(), the listener call or startPlayer throws, the flag is
	 * cleared so the next resume with the screen on tries again.
	 */
	private void comingAlive(){
		
		try {
			
			if(application!=null && !application.isActive){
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
	protected void onDestroy() {
		
		 super.onDestroy();
		
		 // Leaves the flag true while the music plays so the next visible screen does not start a
		 // second player, and false once pause has stopped it so the music restarts on return.
		 application.isActive=application.isPlaying();
	    
		}
	
	/**
	 * Uses the same foreground test as ProjectDetailActivity. Music stops and the flag clears only
	 * when the top activity of the front task belongs to another package; an empty task list
	 * changes nothing.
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
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // Screen-off pauses stop the music even if this app is still on top, so onResume with the
	    // screen back on starts a fresh player.
	    if (!powerManager.isScreenOn()) {
	    	application.stopPlayer();
	    	application.isActive=false;
	    }
	    
	    super.onPause();
		
		Handler handler = new Handler();
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}, 500);
		
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		
		case R.id.back:
			
			finish();
			overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
			
			break;
		}	
	}
	
	@Override
    public void onBackPressed() {
		
		finish();
		overridePendingTransition(R.anim.slide_in_left_slow, R.anim.slide_out_right_slow);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// ProjectDetailActivity matches on the names passed here. "AurumPark" contains "Aurum",
		// and the exact names "Fairmont", "Cypress" and "Estoria" are the ones that hide cut
		// section, floor plan and credits there.
		switch(position){
		
		case 0:
			
			Intent intent0 = new Intent(ProjectPageActivity.this,ProjectDetailActivity.class);
			intent0.putExtra("project_name", "AurumPark");
			startActivity(intent0);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;
			
		case 1:

			Intent intent1 = new Intent(ProjectPageActivity.this,ProjectDetailActivity.class);
			intent1.putExtra("project_name", "Estoria");
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;

		case 2:
			
			Intent intent2 = new Intent(ProjectPageActivity.this,ProjectDetailActivity.class);
			intent2.putExtra("project_name", "Fairmont");
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;	
			
		case 3:
			
			Intent intent3 = new Intent(ProjectPageActivity.this,ProjectDetailActivity.class);
			intent3.putExtra("project_name", "Florentina");
			startActivity(intent3);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;
			
		case 4:
			
			Intent intent = new Intent(ProjectPageActivity.this,ProjectDetailActivity.class);
			intent.putExtra("project_name", "Cypress");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
			break;
			
		// Being the last case, it needs no break.
		case 5:
		
			Intent intent5 = new Intent(ProjectPageActivity.this,ContactsActivity.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.slide_in_right_slow, R.anim.slide_out_left_slow);
			
		}
		
	}
	
}
