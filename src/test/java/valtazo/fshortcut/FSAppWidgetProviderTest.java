/*
 * Robolectric tests of the widget provider through the paths the host uses. These are direct
 * draws, taps on the drawn view, and update and delete broadcasts delivered to the receiver. They
 * check that each widget opens its own file with its own type, and that a refresh redraws every
 * listed widget from its saved values. They also check that removing one widget resets only that
 * widget's values to the defaults.
 */
package valtazo.fshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valtazo.urilauncher.R;

@RunWith(RobolectricTestRunner.class)
public class FSAppWidgetProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);

    private int placeWidget() {
        // Each call returns a new id, so two calls give two separate widgets.
        return shadowOf(manager).createWidget(FSAppWidgetProvider.class, R.layout.appwidget_provider);
    }

    private String label(int appWidgetId) {
        TextView label = shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.appwidget_label);
        return label.getText().toString();
    }

    /** The host's broadcast to the manifest's receiver. */
    private void hostSends(Intent intent) {
        // setClass makes the broadcast explicit, so it reaches the provider and no other receiver.
        context.sendBroadcast(intent.setClass(context, FSAppWidgetProvider.class));
        // Delivery is queued on the main looper, and idling it runs the provider's receive step
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensEachWidgetsFileWithItsType() {
        int pdf = placeWidget();
        int any = placeWidget();
        FSAppWidgetProvider.updateAppWidget(context, manager, pdf, "A", "file:///sdcard/a.pdf", "application/pdf");
        // The second widget has an empty MIME type, so it takes the branch that sets no type.
        FSAppWidgetProvider.updateAppWidget(context, manager, any, "B", "file:///sdcard/b", "");

        shadowOf(manager).getViewFor(pdf).performClick();
        // The pending intent starts the activity from the application, so the application's shadow
        // records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("file:///sdcard/a.pdf"), opened.getData());
        assertEquals("application/pdf", opened.getType());

        shadowOf(manager).getViewFor(any).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("file:///sdcard/b"), opened.getData());
        // The empty MIME string saved for this widget becomes a null type on the opened intent.
        assertNull(opened.getType());
    }

    @Test
    public void hostRefreshDrawsEachWidgetFromSavedValues() {
        int first = placeWidget();
        int second = placeWidget();
        // A newly placed widget already shows the default label, drawn before any values are
        // saved.
        assertEquals(context.getString(R.string.label_default), label(first));
        FSAppWidgetConfigure.savePrefs(context, first, "One", "file:///1", "");
        FSAppWidgetConfigure.savePrefs(context, second, "Two", "file:///2", "");

        // Both ids are in one array, so onUpdate loops twice and redraws each widget from its own
        // saved values.
        hostSends(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {first, second}));

        assertEquals("One", label(first));
        assertEquals("Two", label(second));
    }

    @Test
    public void removedWidgetFallsBackToDefaultsOthersKeepTheirs() {
        // Values are saved for ids 1 and 2 without placing widgets, because the delete path only
        // touches stored values.
        FSAppWidgetConfigure.savePrefs(context, 1, "One", "file:///1", "text/plain");
        FSAppWidgetConfigure.savePrefs(context, 2, "Two", "file:///2", "text/html");

        // The single EXTRA_APPWIDGET_ID is turned into a one-element array for onDeleted by the
        // AppWidgetProvider base class.
        hostSends(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));

        assertEquals(context.getString(R.string.label_default), FSAppWidgetConfigure.loadTitlePref(context, 1));
        assertEquals("file:///", FSAppWidgetConfigure.loadFileUriPref(context, 1));
        assertEquals("", FSAppWidgetConfigure.loadMimePref(context, 1));
        assertEquals("Two", FSAppWidgetConfigure.loadTitlePref(context, 2));
        assertEquals("text/html", FSAppWidgetConfigure.loadMimePref(context, 2));
    }
}
