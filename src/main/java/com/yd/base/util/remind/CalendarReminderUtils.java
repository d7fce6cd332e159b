/*
 * Writes and removes calendar reminders through the Calendar content provider. calendarId finds
 * the calendar whose account name is ACCOUNT_NAME and creates a local one when there is none.
 * addCalendarEvent then inserts an event in that calendar, followed by a reminder row that points
 * at the event. deleteCalendarEvent removes events by exact title. Check checkoutPermission first,
 * because the queries and inserts need both the read and the write calendar permission.
 */
package com.yd.base.util.remind;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Calendar reminders of the task centre: events with a 0-minute alert in a local calendar of the
 * app (made on first use), found again by title.
 */
public class CalendarReminderUtils {
    private static final String ACCOUNT_NAME = "task_centre";

    /**
     * True only when READ_CALENDAR and WRITE_CALENDAR are both granted; either one alone gives
     * false.
     */
    public static boolean checkoutPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the id of the first calendar with this account name and creates that calendar when
     * the query finds none. Returns -1 when the insert gives back no row URI.
     */
    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Try-with-resources closes the cursor before any insert happens. A null cursor or an
        // empty result falls through to creating the calendar.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{ACCOUNT_NAME}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a sync adapter. The URI therefore carries
        // CALLER_IS_SYNCADAPTER plus an account name and type that must match the values put
        // above.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri created = resolver.insert(uri, values);
        // The new row's id is the last path segment of the URI the insert returns.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }

    /** True when the event and its alert were written. */
    public static boolean addCalendarEvent(Context context, String title, String desc, long startMillis, long endMillis) {
        try {
            long calendarId = calendarId(context);
            // A negative id means no calendar could be found or created, so nothing is written.
            if (calendarId < 0) return false;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, desc);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            // HAS_ALARM is set here, and the matching Reminders row is added below. That row needs
            // the event id, so it can only be inserted after the event.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) return false;
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // Zero minutes means the alert fires at startMillis itself.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteCalendarEvent(Context context, String title) {
        try {
            // Deletes every event with exactly this title in any calendar the resolver reaches,
            // since the selection has no calendar filter; the title works as the key. A failure is
            // swallowed and the call returns normally.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
        } catch (Exception ignored) {
        }
    }
}
