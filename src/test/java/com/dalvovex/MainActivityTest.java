/*
 * Each test gets a freshly started MainActivity, and drives it only through clicks and the date
 * picker. Every helper idles the main looper, so posted work finishes before anything is asserted.
 * The action title reads "day month year - dd/MM/yyyy".
 */
package com.dalvovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvovex.herbrewdate.GregorianCalendar;
import com.dalvovex.herbrewdate.HarbrewDateCalculation;
import com.dalvovex.herbrewdate.HebrewCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTodaysHebrewDateAndEntry() {
        Calendar today = Calendar.getInstance();
        // The expected Hebrew date is computed here rather than written out, because the test runs
        // on whatever day today is.
        HebrewCalendar hebrew = HarbrewDateCalculation.toHebrewCalendar(new GregorianCalendar(today));
        String title = text(R.id.actionTitleTV);
        assertTrue(title, title.startsWith(hebrew.getDay() + " "));
        assertTrue(title, title.endsWith(" " + hebrew.getYear() + " - " + new SimpleDateFormat("dd/MM/yyyy").format(today.getTime())));
        // \D+ accepts the entry's month name whatever its spelling.
        assertTrue(text(R.id.titleTV), text(R.id.titleTV).matches("Estudos : Estudo de " + hebrew.getDay() + " \\D+"));
        assertTrue(text(R.id.descpritionTV).startsWith("Texto de exemplo para " + hebrew.getDay() + " "));
        assertTrue(activity.getDatabasePath("calender.db").exists());
    }

    @Test
    public void upAndDownStepADayAcrossMonthAndYearEnds() {
        // 2024 has 31 days in December, and 5785's Kislev has 30, so stepping up crosses both
        // month ends at once.
        pick(2024, 12, 31);
        click(R.id.upIV);
        assertEquals("1 Tevet 5785 - 01/01/2025", text(R.id.actionTitleTV));
        click(R.id.downIV);
        assertEquals("30 Kislev 5785 - 31/12/2024", text(R.id.actionTitleTV));
        pick(2025, 3, 1);
        // 2025 is common, so the day before 1 March is 28 February, which is 30 Shevat.
        click(R.id.downIV);
        assertEquals("30 Shevat 5785 - 28/02/2025", text(R.id.actionTitleTV));
        TimeZone zone = TimeZone.getDefault();
        // 9 March 2025 is one hour short in New York, and a step up must still reach 10 March;
        // finally puts back the zone the other tests expect.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            pick(2025, 3, 9);
            click(R.id.upIV);
            assertEquals("10 Adar 5785 - 10/03/2025", text(R.id.actionTitleTV));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void refreshGoesBackToToday() {
        String today = text(R.id.actionTitleTV);
        // The title captured at start is today, so refresh must return to it from any picked date.
        pick(2024, 10, 3);
        click(R.id.refreshIV);
        assertEquals(today, text(R.id.actionTitleTV));
    }

    @Test
    public void pickedDateIsShownWithItsComments() {
        pick(2024, 12, 26);
        assertEquals("25 Kislev 5785 - 26/12/2024", text(R.id.actionTitleTV));
        assertEquals("Estudos : Estudo de 25 Kislev", text(R.id.titleTV));
        assertEquals("Texto de exemplo para 25 Kislev.", text(R.id.descpritionTV));
        // 25 Kislev has two comments in the test database.
        assertEquals(2, comments());
    }

    @Test
    public void editTogglesTheNotesPanel() {
        View notes = activity.findViewById(R.id.noteLL);
        // The notes panel starts hidden, and each edit click flips it.
        assertEquals(View.GONE, notes.getVisibility());
        click(R.id.editIV);
        assertEquals(View.VISIBLE, notes.getVisibility());
        click(R.id.editIV);
        assertEquals(View.GONE, notes.getVisibility());
    }

    @Test
    public void infoOpensTheInfoScreen() {
        click(R.id.infoIV);
        // getNextStartedActivity returns null when nothing was started, which fails at
        // getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        // The first child of content is the layout root, expected to be the TextView holding the
        // info string.
        TextView shown = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.info), shown.getText().toString());
    }

    @Test
    public void commonYearAdarShowsAdarWithAdarIMerged() {
        pick(2025, 3, 29);
        assertEquals("29 Adar 5785 - 29/03/2025", text(R.id.actionTitleTV));
        assertEquals("Estudos : Estudo de 29 Adar I\nEstudo de 29 Adar Sheni\nEstudo de 30 Adar I", text(R.id.titleTV));
        assertEquals("Texto de exemplo para 29 Adar I.\n\n\nTexto de exemplo para 29 Adar Sheni.\n\n\n"
                + "Texto de exemplo para 30 Adar I.", text(R.id.descpritionTV));
        pick(2025, 3, 14);
        assertEquals("Estudos : Estudo de 14 Adar I\nEstudo de 14 Adar Sheni", text(R.id.titleTV));
        // Of the two merged 14th entries, only one has a comment.
        assertEquals(1, comments());
    }

    @Test
    public void leapYearKeepsAdarIAndAdarSheniApart() {
        pick(2024, 2, 23);
        // 5784 is leap, so the two Adars stay apart; month 7, Veadar, is shown as Adar Sheni.
        assertEquals("14 Adar I 5784 - 23/02/2024", text(R.id.actionTitleTV));
        assertEquals("Estudos : Estudo de 14 Adar I", text(R.id.titleTV));
        assertEquals(0, comments());
        pick(2024, 3, 24);
        assertEquals("14 Adar Sheni 5784 - 24/03/2024", text(R.id.actionTitleTV));
        assertEquals("Estudos : Estudo de 14 Adar Sheni", text(R.id.titleTV));
        assertEquals(1, comments());
    }

    @Test
    public void dateWithoutEntryShowsTheComputedHebrewDate() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("calender.db").getPath(), null, 0);
        // OPEN_READWRITE is 0 in SQLiteDatabase; the row is deleted under the database name Tamuz.
        db.delete("HebrewCalender", "Month = ? and Day = ?", new String[]{"Tamuz", "14"});
        db.close();
        // A date with two comments is picked first, so the count of 0 shows that the old rows do
        // not linger.
        pick(2024, 12, 26);
        pick(2025, 7, 10);
        assertEquals("14 Tammuz 5785 - 10/07/2025", text(R.id.actionTitleTV));
        assertEquals(0, comments());
    }

    private void pick(int year, int month, int day) {
        click(R.id.calenderIV);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog counts months from 0, while these helpers take them from 1.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int comments() {
        // Reads the item count from whatever adapter the list holds now.
        return ((RecyclerView) activity.findViewById(R.id.listLV)).getAdapter().getItemCount();
    }
}
