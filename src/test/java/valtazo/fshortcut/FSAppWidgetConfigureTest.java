/*
 * Robolectric tests of the configure screen, started the way a host starts it: a configure intent
 * that carries the widget id. One test fills the title, URI and MIME fields and presses OK. It
 * then checks that the values are saved, that the widget's label is drawn, and that the screen
 * finishes with RESULT_OK and the same id. One test runs the MIME picker round trip. One test
 * checks that a start without an id, or a back press, ends with RESULT_CANCELED.
 */
package valtazo.fshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import valtazo.urilauncher.R;

@RunWith(RobolectricTestRunner.class)
public class FSAppWidgetConfigureTest {

    /**
     * The shadow of this manager places widgets and exposes the view last drawn for each id.
     */
    private final AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());

    /** The host binds the widget id, then starts the configure screen with it. */
    private FSAppWidgetConfigure configure(int appWidgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById is called.
        return Robolectric.buildActivity(FSAppWidgetConfigure.class, intent).setup().get();
    }

    @Test
    public void okSavesValuesDrawsWidgetAndReturnsId() {
        // A widget bound to the provider gets a real id, so getViewFor(id) can return the drawn
        // view after OK.
        int id = shadowOf(manager).createWidget(FSAppWidgetProvider.class, R.layout.appwidget_provider);
        FSAppWidgetConfigure activity = configure(id);
        EditText label = activity.findViewById(R.id.config_label);
        EditText mime = activity.findViewById(R.id.config_mime);
        // Before any edit, the label shows the default string and the MIME field is empty.
        assertEquals(activity.getString(R.string.label_default), label.getText().toString());
        assertEquals("", mime.getText().toString());

        label.setText("Notes");
        ((EditText) activity.findViewById(R.id.config_FileUri)).setText("file:///sdcard/notes.txt");
        mime.setText("text/plain");
        activity.findViewById(R.id.ok_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // -1 as the fallback makes a missing id extra fail the check instead of passing by chance.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Reading the label from the manager's view shows that OK pushed a fresh view for this id,
        // not only saved values.
        TextView widgetLabel = shadowOf(manager).getViewFor(id).findViewById(R.id.appwidget_label);
        assertEquals("Notes", widgetLabel.getText().toString());
        assertEquals("file:///sdcard/notes.txt", FSAppWidgetConfigure.loadFileUriPref(activity, id));
        assertEquals("text/plain", FSAppWidgetConfigure.loadMimePref(activity, id));
    }

    @Test
    public void pickedMimeTypeFillsFieldAndBackLeavesIt() {
        // Id 5 is never bound to a widget, because this path only edits a field and does not draw.
        FSAppWidgetConfigure activity = configure(5);
        activity.findViewById(R.id.pick_mime_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MimeListView.class.getName(), started.intent.getComponent().getClassName());

        MimeListView picker = Robolectric.buildActivity(MimeListView.class, started.intent).setup().get();
        ListView list = picker.getListView();
        // The picker lists eight entries. Clicking position 2 is expected to return
        // application/pdf as the result intent's type.
        assertEquals(8, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("application/pdf", result.getType());

        // The picker's result is handed back with the same request intent, the way the system
        // would deliver it to the configure screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        EditText mime = activity.findViewById(R.id.config_mime);
        assertEquals("application/pdf", mime.getText().toString());

        // A second picker instance is closed with back, which tests the cancel path apart from the
        // pick.
        MimeListView backed = Robolectric.buildActivity(MimeListView.class, started.intent).setup().get();
        backed.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
        // A cancelled result with null data must leave the earlier pick, application/pdf, in
        // place.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("application/pdf", mime.getText().toString());
    }

    @Test
    public void startWithoutWidgetIdOrBackCancels() {
        // With no intent extras there is no widget id, so the screen finishes at once with
        // RESULT_CANCELED.
        FSAppWidgetConfigure noId = Robolectric.buildActivity(FSAppWidgetConfigure.class).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noId).getResultCode());

        FSAppWidgetConfigure backed = configure(6);
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }
}
