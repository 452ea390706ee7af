/*
 * Shows a fixed list of MIME types and hands the one the user taps back to the activity that
 * started it for a result. Leaving without a tap keeps the canceled result set at creation.
 */
package valtazo.fshortcut;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import valtazo.urilauncher.R;

public class MimeListView extends ListActivity {
	static final String[] MIMELIST = new String[] {
        "text/plain", "text/html", "application/pdf", "audio/mpeg3", "application/ogg", "image/jpeg", "video/mpeg", "video/mp4"
		};
 
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       //for result as external
       setResult(RESULT_CANCELED);
       
       // Each row is inflated from the mime_listview layout, and the click handler casts the row
       // to TextView, so that layout's root must be a TextView.
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.mime_listview, MIMELIST);
       setListAdapter(adapter);
       final ListView lv = getListView();

       lv.setTextFilterEnabled(true);   
       lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    	   @Override
    	   public void onItemClick(AdapterView<?> parent, View view,
    			   int position, long id) {
    		   //Get the value of item
    		   String mime = ((TextView)view).getText().toString();
    		   
    		   //callback			   
			   Intent resultIntent = new Intent();		   
			   // The chosen value travels as the intent's type, not as an extra, so the caller
			   // must read it with getType.
			   resultIntent.setType(mime);
			   setResult(RESULT_OK, resultIntent);
			   
			   finish();
    		   
    	   }    	   
       });
   }
}
