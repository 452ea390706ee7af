package valtazo.fshortcut;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import valtazo.urilauncher.R;

public class FSAppWidgetConfigure extends Activity {
	
	static final String TAG = "valtazo:FSAppWidgetConfigure";

    EditText mAppWidgetLabel;
    EditText mAppWidgetFileUri;
    EditText mAppWidgetMime;
    /**
     * Starts as invalid so that a launch without a widget id is caught in onCreate.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	View.OnClickListener mOnBrowseClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                	final FSAppWidgetConfigure context = FSAppWidgetConfigure.this;
                }
    };
    
    /**
     * Tags the MIME picker's result so onActivityResult can tell it apart.
     */
    static final int PICKMIME_REQUESTCODE = 2344;
    View.OnClickListener mOnPickMimeClickListener =
        new View.OnClickListener() {
            public void onClick(View v) {
            	Intent mimeIntent = new Intent(FSAppWidgetConfigure.this, MimeListView.class);
            	FSAppWidgetConfigure.this.startActivityForResult(mimeIntent, PICKMIME_REQUESTCODE);            	
            }
    };
	
    
    View.OnClickListener mOnOkClickListener = 
            new View.OnClickListener() {
                public void onClick(View v) {
                    final Context context = FSAppWidgetConfigure.this;

                    // When the button is clicked, save the string in our prefs and return that they
                    // clicked OK.
                    String title = mAppWidgetLabel.getText().toString();
                    String fileUri = mAppWidgetFileUri.getText().toString();
                    String mime = mAppWidgetMime.getText().toString();           
                    // Saved before the update so the load methods return these values for this
                    // widget id later.
                    savePrefs(context, mAppWidgetId, title, fileUri, mime);

                    // Push widget update to surface with newly set values
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    FSAppWidgetProvider.updateAppWidget(context, appWidgetManager, mAppWidgetId, title, fileUri, mime);

                    // Make sure we pass back the original appWidgetId
                    Intent resultValue = new Intent();
                    // The host matches the result to the widget being placed through this id.
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                }
    };

    /**
     * Writes all three values for one widget in a single commit, so they are applied together;
     * commit blocks until they are written.
     */
    static void savePrefs(Context context, int appWidgetId, String text, String fileUri, String mime) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREF_TITLE_KEY + appWidgetId, text);
        prefs.putString(PREF_FILEURI_KEY + appWidgetId, fileUri);
        prefs.putString(PREF_MIME_KEY + appWidgetId, mime);
        prefs.commit();
    }
 
    // Read the title from the SharedPreferences object for this widget.
    // If there is no preference saved, get the default from a resource
    static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String title = prefs.getString(PREF_TITLE_KEY + appWidgetId, null);
        if (title != null) {
            return title;
        } else {
            return context.getString(R.string.label_default);
        }
    }
    
    static String loadFileUriPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String fileUri = prefs.getString(PREF_FILEURI_KEY + appWidgetId, null);
        if (fileUri != null) {
            return fileUri;
        } else {
            return "file:///";
        }
    }
    
    /**
     * Falls back to an empty MIME type. An exception from getString, such as a non-string value
     * stored under this key, is swallowed and also yields the empty string.
     */
    static String loadMimePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String mime = null;
        try{
        	mime = prefs.getString(PREF_MIME_KEY + appWidgetId, null);
        }catch(Exception e){};
        if (mime != null) {
            return mime;
        } else {
        	return "";
        }
    }
    
    static void deletePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREF_TITLE_KEY + appWidgetId);
        prefs.remove(PREF_FILEURI_KEY + appWidgetId);
        prefs.remove(PREF_MIME_KEY + appWidgetId);
        prefs.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Take the MIME type chosen in MimeListView
    	if(requestCode == PICKMIME_REQUESTCODE 
        		&& Activity.RESULT_OK == resultCode
        		&& null != data){
        	// MimeListView returns the chosen type as the intent type, not as an extra.
        	mAppWidgetMime.setText(data.getType());
        }
    }
    
    /**
     * Storage layout is one preferences file, with each key formed from a prefix plus the widget
     * id, such as "mime_7" for widget 7. Renaming any of these leaves values already saved for
     * placed widgets unreachable.
     */
    private static final String PREFS_NAME = "valtazo.urilauncher.FSAppWidgetProvider";
    private static final String PREF_TITLE_KEY = "prefix_";
    private static final String PREF_FILEURI_KEY = "fileuri_";
    private static final String PREF_MIME_KEY = "mime_";

    public FSAppWidgetConfigure() {
        super();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        // Set the view layout resource to use.
        setContentView(R.layout.appwidget_configure);

        // Find the EditText for app's label
        mAppWidgetLabel = findViewById(R.id.config_label);
        //FileUri
        mAppWidgetFileUri = findViewById(R.id.config_FileUri);
        mAppWidgetMime = findViewById(R.id.config_mime);
        
        // Bind the action for the save button.
        findViewById(R.id.ok_button).setOnClickListener(mOnOkClickListener);
        
        findViewById(R.id.pick_mime_button).setOnClickListener(mOnPickMimeClickListener);
        

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing extra leaves the id as INVALID_APPWIDGET_ID, which the check below
            // catches.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        mAppWidgetLabel.setText(loadTitlePref(this, mAppWidgetId));
        
        mAppWidgetMime.setText(loadMimePref(this, mAppWidgetId));        
    }

    
}
