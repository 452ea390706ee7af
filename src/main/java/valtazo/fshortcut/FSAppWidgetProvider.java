/*
 * Draws each home-screen widget from its saved title, file URI and MIME type, and drops those
 * values when the widget is removed. onUpdate reads the three values for every id the host names
 * and passes them to updateAppWidget. updateAppWidget builds the view and binds a view intent to
 * taps on it. onDeleted clears the values of the removed ids only. updateAppWidget is static and
 * package-visible, so other code can draw a widget without waiting for a host broadcast.
 */
package valtazo.fshortcut;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import valtazo.urilauncher.R;

/**
 * Draws each widget from its saved values; a tap on it opens the saved file URI.
 */
public class FSAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is drawn on its own, and an empty array draws nothing.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId,
                    FSAppWidgetConfigure.loadTitlePref(context, appWidgetId),
                    FSAppWidgetConfigure.loadFileUriPref(context, appWidgetId),
                    FSAppWidgetConfigure.loadMimePref(context, appWidgetId));
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Only the listed ids lose their values; the provider test checks that a second widget
            // keeps its own.
            FSAppWidgetConfigure.deletePref(context, appWidgetId);
        }
    }

    /**
     * The URI and MIME type must not be null, because both are parsed or measured without a check.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, String title, String fileUri, String mime) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider);
        views.setTextViewText(R.id.appwidget_label, title);

        // An empty MIME type leaves the viewer to be chosen from the URI alone.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(fileUri), mime.length() == 0 ? null : mime);
        // The widget id as request code keeps one pending intent per widget.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The click target is the widget's root view, so a tap anywhere on the widget opens the
        // file.
        views.setOnClickPendingIntent(R.id.appwidget_widget, pendingIntent);

        // This replaces whatever view the host last held for this id.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
