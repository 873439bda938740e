/*
 * Collects an enquiry (name, phone, email, chosen project and comments), checks it field by field,
 * and posts it as a JSON object from a background task, then reports the outcome in a dialog.
 * onCreate wires the views and the project dropdown, whose selection listener keeps interestedIn
 * current. onClick validates the form and starts APICallTask, which sets the shared isSuccess flag
 * that its onPostExecute reads. The pause and resume hooks share the application's isActive flag
 * and media player with the other screens. Background music stops when the app leaves the
 * foreground or the screen turns off, and restarts on return.
 */
package com.weldador;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.iauro.util.CustomButton;
import com.iauro.util.CustomEditText;
import com.galrolor.NetworkController;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsActivity extends Activity implements View.OnClickListener {

	CustomButton submit;
	
	CustomEditText nameEditText,phoneEditText,emailEditText,commentsEditText;
	/**
	 * Filled from the form in onClick, except interestedIn, which the spinner listener updates on
	 * every selection.
	 */
	String name,phone,email,interestedIn,comments;
	
	// project list dropdown
	String[] interestedProjects={"Interested In","Ganga Auram Park","Ganga Estoria","Ganga Fairmont","Ganga Florentina","Ganga Cypress"};
	Spinner interest;
	
	ImageButton back;
	ContactsActivity contactsActivity;
	
	ProgressDialog dialog;
	/**
	 * Written by APICallTask.doInBackground and read by its onPostExecute; reset to false in
	 * onPreExecute so an earlier success cannot carry over to a new submission.
	 */
	boolean isSuccess;
	
	//expression for validating Email
	private static final String EMAIL_PATTERN="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
			
	//expression for validating Mobile
    String MOBILE_PATTERN = "[0-9]";
    String p;
    private Pattern pattern;
    private Matcher matcher;
    
	WeldaDorApplication application;

    /**
     * Kept so onClick can tell whether a submission is still in flight and ignore repeat taps.
     */
    APICallTask callTask;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, otherwise the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contacts);
		application = (WeldaDorApplication) getApplication();

		dialog = new ProgressDialog(this);
		// Held for APICallTask, whose callbacks need the activity as a context for the network
		// controller and the alert dialogs.
		contactsActivity = this;
		
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		submit = (CustomButton) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
	    nameEditText = (CustomEditText) findViewById(R.id.name);
        phoneEditText = (CustomEditText) findViewById(R.id.phone);
        emailEditText = (CustomEditText) findViewById(R.id.email);
        interest = (Spinner) findViewById(R.id.interest);
        
        // Position 0 of this adapter is the hint entry, which the adapter reports as disabled.
        interest.setAdapter(new InterestedProjectsAdapter());
        interest.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView textView = (TextView) parent.findViewById(R.id.textView);
				// Takes the label text rather than indexing the array, so the value is exactly
				// what onClick later compares with the hint text.
				interestedIn = textView.getText().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        commentsEditText = (CustomEditText) findViewById(R.id.comments);
		
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 * used for stop music
	 */
	@Override
	protected void onPause() {
		
		// The foreground check runs first; the screen-off check below can then also stop the music
		// even when another screen of this app is on top.
		goingPaused();
		
		PowerManager powManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
	     
	     // With the screen off, the app counts as inactive, so the next onResume with the screen
	     // on rebuilds the player.
	     if(!powManager.isScreenOn()) {
	    	 application.stopPlayer();
	    	 application.isActive = false;
	     }
		super.onPause();
	}
	
	/**
	 * Decides whether leaving this screen means leaving the app, using the package of the activity
	 * now on top of the task.
	 */
	public void goingPaused() {
		Context context = getApplicationContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the topmost task; its top activity is what the user sees after this pause.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				application.stopPlayer();
				application.isActive = false;
			} else {
				// Another screen of this app is coming forward, so marking the app active keeps
				// that screen's onResume from starting a second player.
				application.isActive = true;
			}
		}
	}
	

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 * used for restarting music
	 */
	@Override
	protected void onResume() {
		super.onResume();
	     PowerManager powManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
	     // With the screen off, the music is not started on resume.
	     if(powManager.isScreenOn()) {
	    	 comingAlive();
	     }
	}
	
	/**
	 * this method is responsible to handle the introduction music.
	 */
	private void comingAlive() {
		try {
			   
			   // isActive guards against double starts; it is set true before the player is built,
			   // and an exception below clears it again so the next resume retries.
			   if(!application.isActive) {
				   application.isActive = true;
				   	// A new player is created on each restart, using the application's home page
				   	// activity as context and as completion listener.
				   	application.mMediaPlayer = MediaPlayer.create(application.homePageActivity, R.raw.music);
					application.mMediaPlayer.setOnCompletionListener(application.homePageActivity);
					application.startPlayer();
			   }
		  	     } catch(Exception e) {
		  	    	e.printStackTrace();
		  	    	application.isActive = false;
		  	     }
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
	}
	
	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		switch (id) {

		case R.id.submit:
			
			name = nameEditText.getText().toString();
			phone = phoneEditText.getText().toString();
			email = emailEditText.getText().toString();
			comments = commentsEditText.getText().toString();
			
			// Checks run in form order and stop at the first failure, so one error marker appears
			// per tap; whitespace-only entries count as empty.
			if (name == null || name.trim().length() == 0) {
				nameEditText.setError(Html.fromHtml("<font color='red'>Please enter proper name</font>"));
				return;
			}
			if (phone == null || phone.trim().length() == 0) {
				phoneEditText.setError(Html.fromHtml("<font color='red'>Please enter proper phone number</font>"));
				return;
			}
			
			if (email == null || email.trim().length() == 0) {
				emailEditText.setError(Html.fromHtml("<font color='red'>Please enter proper email id</font>"));
				return;
			}
			
			// email validation			 
			pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(email);
			if (!matcher.matches()) {
				emailEditText.setError(Html.fromHtml("<font color='red'>Please enter proper email id</font>"));
				return;
			}
			
			Log.d("", "==== interestedIn="+interestedIn);
			// Null if the spinner has never reported a selection, and equal to the hint while
			// position 0 is shown.
			if(interestedIn == null || interestedIn.trim().length() == 0 || interestedIn.equalsIgnoreCase("Interested In")) {
				Toast.makeText(ContactsActivity.this, "Please select the project you are interested in.", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Keys are sent exactly as spelled here; a JSONException is only printed, and the
			// request still goes out with whatever was added.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("CustomerName", name);
				jsonObject.put("PhoneNumber", phone);
				jsonObject.put("CustomerIntreste", interestedIn);
				jsonObject.put("EmailId", email);
				jsonObject.put("CustomerComment", comments);
			} catch (JSONException e){
				e.printStackTrace();
			}

			// A running task means an earlier tap is still posting, so returning keeps the enquiry
			// from being sent twice.
			if (callTask != null && callTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
	        }
			// An AsyncTask can run only once, so each submission gets a new instance; if the
			// network check fails, the unstarted task stays in callTask until the next tap
			// replaces it.
			callTask = new APICallTask();
			NetworkController networkController = new NetworkController(this);
			if(networkController.isNetworkAvailable()) {
				callTask.execute(jsonObject);
			}else {
				Toast.makeText(ContactsActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
			}
			
			
			break;
			
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
			break;
			
		}
		
	}
	
	/**
	 * Posts one JSON enquiry off the UI thread. onPreExecute shows the progress dialog, and
	 * doInBackground sends params[0] and stores the result in isSuccess. onPostExecute runs back
	 * on the UI thread, dismisses the dialog and shows a success or error alert, unless the screen has
	 * been left.
	 */
	class APICallTask extends AsyncTask<JSONObject, Void, Void> {
		
		@Override
        	protected void onPreExecute() {
			isSuccess = false;
			
			// Reuses the ProgressDialog built in onCreate; the isShowing check avoids showing it
			// twice.
			if(dialog!=null && !dialog.isShowing()) {
				dialog.setMessage("Please wait...");
				dialog.show();
			}
        	    
        	}
		
		@Override
		protected Void doInBackground(JSONObject... params) {
			NetworkController network = new NetworkController(contactsActivity);
			isSuccess = network.sendEnquiry(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The screen was left while the post ran: its window is gone, so nothing is shown.
			if(contactsActivity.isFinishing()) {
				return;
			}
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
			
			if(isSuccess) {
				AlertDialog alertDialog = new AlertDialog.Builder(contactsActivity).create();
				alertDialog.setTitle("Successful");
				alertDialog.setMessage("Data is posted successfully.");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A confirmed success is the only path in this task that closes the
						// screen, using the same slide-out animation as back navigation.
						contactsActivity.finish();
						contactsActivity.overridePendingTransition(R.anim.slide_in_left_slow,R.anim.slide_out_right_slow);
					}
				});
				alertDialog.show();
			}else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(contactsActivity).create();
				alertDialog.setTitle("Error...!!");
				alertDialog.setMessage("Please check your details or internet connection.");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On failure only the alert closes; the form keeps its contents so the
						// user can correct them and resubmit.
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}
	}
	
	 /*
	  * customize dropdown
	  */
	 public class InterestedProjectsAdapter extends BaseAdapter {

	 	@Override
			public int getCount() {

				// One row per entry of interestedProjects, including the hint at index 0.
				return interestedProjects.length;
			}

			@Override
			public Object getItem(int position) {
				// Returns the index rather than the label; the selection listener reads the label
				// from the row view instead.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public boolean isEnabled(int position){
				// A disabled row cannot be picked from the open dropdown, so the hint is shown
				// only until a project is chosen, and onClick rejects it if it is never changed.
				if(position == 0){
					// Disable the first item from Spinner
					// First item will be use for hint
					return false;
				}
				else{
					return true;
				}
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView;
				// Recycled rows already hold the inflated layout, so only new rows are inflated;
				// the text is set again for every position.
				if (v == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					v = inflater.inflate(R.layout.layout_drop_down_textview, null);
				}
				TextView textView = (TextView) v.findViewById(R.id.textView);
				textView.setText(interestedProjects[position]);
				return v;
			}

	 }
}
