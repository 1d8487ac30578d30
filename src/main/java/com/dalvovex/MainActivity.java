/*
 * Shows one calendar day at a time. The Gregorian date in selectedYear, selectedMonth (1 to 12)
 * and selectedDay is converted to a Hebrew date, and its month name is rewritten to the database
 * spelling to fetch the event text and comments. onCreate copies the database through saveDatabase
 * before any query, then shows today. The up and down buttons step one day, the calendar button
 * picks any date, refresh returns to the launch date, and edit toggles the notes panel. Every path
 * ends in fetchRecordFromDb, which sets hebrewYear, the comment list, count and the title bar.
 */
package com.dalvovex;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvovex.adapter.CommentAdapter;
import com.dalvovex.herbrewdate.GregorianCalendar;
import com.dalvovex.herbrewdate.HarbrewDateCalculation;
import com.dalvovex.herbrewdate.HebrewCalendar;
import com.dalvovex.model.event.CommentData;
import com.dalvovex.model.event.EventData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The selected date, with a 1-based month unlike Calendar.MONTH; showEvent and the fallback
     * title read these fields for the day and month, so every caller sets them before calling
     * fetchRecordFromDb.
     */
    public int selectedYear, selectedMonth, selectedDay;
    private Calendar calInstance;
    private EventData data;
    BottomSheetBehavior behavior;
    private RecyclerView listLV;
    private Calendar calender;
    private DatePickerDialog datePickerDialog;
    private ImageView infoIV, refreshIV, calenderIV, upIV, downIV, editIV;
    private TextView titleTV, descpritionTV, actionTitleTV;
    /**
     * Today's date, captured once in onCreate; currentMonth is 0-based as Calendar returns it,
     * which is why each use adds 1.
     */
    private int currentYear, currentMonth, currentDay, hebrewYear;
    private List<EventData> list;
    private AssetDatabaseOpenHelper myDBHelper;
    private AssetDatabaseOpenHelper assetDatabaseOpenHelper;
    private LinearLayout noteLL;
    /**
     * count holds the page number of the record last shown.
     */
    private int count, pageNo;
    private static boolean checkSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The name must match the asset file; saveDatabase copies it on first run, and its handle
        // is closed at once because the queries reopen the file through the helper.
        assetDatabaseOpenHelper = new AssetDatabaseOpenHelper(this, "calender.db");
        assetDatabaseOpenHelper.saveDatabase().close();

        calender = Calendar.getInstance();
        currentYear = calender.get(Calendar.YEAR);
        currentMonth = calender.get(Calendar.MONTH);
        currentDay = calender.get(Calendar.DAY_OF_MONTH);

        // Calendar months start at 0, while this GregorianCalendar gets 1 to 12 in every call in
        // this class, so 1 is added: March is 2 from Calendar and 3 here.
        GregorianCalendar gregorianDate = new GregorianCalendar(currentYear, currentMonth + 1, currentDay);
        HebrewCalendar hebrewDate = HarbrewDateCalculation.toHebrewCalendar(gregorianDate);
        hebrewYear = hebrewDate.getYear();

        initUI();
        list = assetDatabaseOpenHelper.getAllData("HebrewCalender");
        selectedYear = currentYear;
        selectedMonth = currentMonth + 1;
        selectedDay = currentDay;

        fetchRecordFromDb(selectedYear, selectedMonth, selectedDay);

    }

    private void initUI() {
        infoIV = findViewById(R.id.infoIV);
        noteLL = findViewById(R.id.noteLL);
        titleTV = findViewById(R.id.titleTV);
        descpritionTV = findViewById(R.id.descpritionTV);
        actionTitleTV = findViewById(R.id.actionTitleTV);
        calenderIV = findViewById(R.id.calenderIV);
        refreshIV = findViewById(R.id.refreshIV);
        downIV = findViewById(R.id.downIV);
        upIV = findViewById(R.id.upIV);
        editIV = findViewById(R.id.editIV);
        listLV = findViewById(R.id.listLV);

        calenderIV.setOnClickListener(this);
        refreshIV.setOnClickListener(this);
        downIV.setOnClickListener(this);
        upIV.setOnClickListener(this);
        editIV.setOnClickListener(this);
        infoIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upIV:
                getRecordByNextPreviousDate(true);
                break;
            case R.id.downIV:
                getRecordByNextPreviousDate(false);
                break;
            case R.id.infoIV:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.refreshIV:
                // Refresh goes back to the date captured in onCreate, so while the activity stays
                // open past midnight it still returns to the launch date.
                selectedYear = currentYear;
                selectedMonth = currentMonth + 1;
                selectedDay = currentDay;
                fetchRecordFromDb(selectedYear, selectedMonth, selectedDay);
                break;
            case R.id.calenderIV:
                setDateTimeField();
                break;
            case R.id.editIV:
                // Toggles the notes panel between shown and gone; no data is loaded here.
                if (noteLL.getVisibility() == View.GONE) {
                    noteLL.setVisibility(View.VISIBLE);
                } else {
                    noteLL.setVisibility(View.GONE);
                }
                break;
        }

    }

    // Moves the selected date one day forward or backward and shows its record.
    private void getRecordByNextPreviousDate(boolean forward) {
        // Parsing accepts unpadded parts such as "5/3/2024". Parsing, the day step and formatting
        // share UTC, so the text maps back to the same day whatever the local clock changes.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = dateFormat.parse(selectedDay + "/" + selectedMonth + "/" + selectedYear);
        } catch (ParseException e) {
            Log.e("Date parsing Error", e.getMessage());

        }
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        // Calendar.add rolls over months and years, so 31/12/2023 forward gives 01/01/2024, and
        // 1/3/2024 backward gives 29/02/2024.
        cal.add(Calendar.DATE, forward ? 1 : -1);
        Date newDate = cal.getTime();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String newDateAsString = dateFormat.format(newDate);
        Log.d("Date@@@", "  --  " + newDateAsString);

        String[] array = newDateAsString.split("/");
        // The formatter pads to two digits, but parseInt drops the zero, so "01" becomes 1, the
        // same form the other paths store.
        selectedYear = Integer.parseInt(array[2]);
        selectedMonth = Integer.parseInt(array[1]);
        selectedDay = Integer.parseInt(array[0]);

        GregorianCalendar gregorianDate = new GregorianCalendar(Integer.parseInt(array[2]), Integer.parseInt(array[1]), Integer.parseInt(array[0]));
        HebrewCalendar hebrewDate = HarbrewDateCalculation.toHebrewCalendar(gregorianDate);
        hebrewYear = hebrewDate.getYear();

        // fetchRecordFromDb converts the date again, sets hebrewYear and updates the screen; its
        // result is kept in data.
        data = fetchRecordFromDb(selectedYear, selectedMonth, selectedDay);

    }

    /**
     * The month label comes from the record. In a common year the stored name Adar Sheni is shown
     * as plain Adar, because fetchRecordFromDb looks up ordinary Adar under that name. The
     * Gregorian part is padded to dd/MM/yyyy, so day 5 of month 3 becomes 05/03.
     */
    private void showEvent(EventData data, int selectedDay, int selectedMonth, int selectedYear, HebrewCalendar hebrewDate) {
        titleTV.setText("Estudos : " + data.getEstudos());
        descpritionTV.setText(data.getData());
        String monthName;
        String monthString = "" + selectedMonth;
        if (!hebrewDate.isLeapYear()) {
            if (data.getMonth().equals("Adar Sheni")) {
                monthName = "Adar";
            } else {
                monthName = data.getMonth();
            }
        } else {
            monthName = data.getMonth();
        }
        actionTitleTV.setText(data.getDay() + " " + monthName + " " + hebrewYear + " - "
                + (String.valueOf(selectedDay).length() == 1 ? "0" + selectedDay : selectedDay) + "/"
                + (monthString.length() == 1 ? "0" + selectedMonth : selectedMonth) + "/" + selectedYear);
    }

    private void setDateTimeField() {
        // The picker opens on the launch date held in calender, not on the selected one, and
        // reports a 0-based monthOfYear, hence the +1.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedYear = year;
                selectedMonth = monthOfYear + 1;
                selectedDay = dayOfMonth;
                fetchRecordFromDb(selectedYear, selectedMonth, selectedDay);
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Converts the date, maps the month name, fetches the record and fills the screen, then
     * returns the EventData.
     */
    private EventData fetchRecordFromDb(int year, int monthOfYear, int dayOfMonth) {
        GregorianCalendar gregorianDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        HebrewCalendar hebrewDate = HarbrewDateCalculation.toHebrewCalendar(gregorianDate);
        Log.d("month!!", hebrewDate.getMonthName());
        hebrewYear = hebrewDate.getYear();
        String monthName;

        // Map the calculated month names to the names used in the database.
        if (hebrewDate.getMonthName().equals("Tammuz")) {
            monthName = "Tamuz";
        } else if (hebrewDate.getMonthName().equals("Marcheshvan")) {
            monthName = "Cheshvan";
        } else if (hebrewDate.getMonthName().equals("Veadar")) {
            monthName = "Adar Sheni";
        } else if (hebrewDate.getMonthName().equals("Adar")) {
            // In a leap year the calculated Adar is the first of two and maps to Adar I. In a
            // common year the single Adar uses the Adar Sheni rows, the same rows that Veadar uses
            // in a leap year.
            if (!hebrewDate.isLeapYear()) {
                monthName = "Adar Sheni";
            } else {
                monthName = "Adar I";
            }
        } else if (hebrewDate.getMonthName().equals("Nisan")) {
            monthName = "Nissan";
        } else {
            monthName = hebrewDate.getMonthName();
        }
        Log.d("Month@@", monthName);
        Log.d("Leap@@", hebrewDate.getMonths().length + "   " + hebrewDate.isLeapYear());
        // The day is passed as unpadded text such as "7", so the stored Day values must use the
        // same form to match.
        String day = "" + hebrewDate.getDay();
        EventData data = assetDatabaseOpenHelper.getRecordByDate("HebrewCalender", monthName, day);
        // In a non-leap year the Adar I entries are merged into the single Adar.
        if (!hebrewDate.isLeapYear() && monthName.equals("Adar Sheni")) {
            EventData adarData = assetDatabaseOpenHelper.getRecordByDate("HebrewCalender", "Adar I", day);
            data.setData(adarData.getData() + "\n\n\n" + data.getData());
            data.setEstudos(adarData.getEstudos() + "\n" + data.getEstudos());
            if (Integer.parseInt(day) == 29) {
                adarData = assetDatabaseOpenHelper.getRecordByDate("HebrewCalender", "Adar I", "30");
                data.setEstudos(data.getEstudos() + "\n" + adarData.getEstudos());
                data.setData(data.getData() + "\n\n\n" + adarData.getData());
            }
        }
        setCommentAdapter(data.getList());
        // The page number of the shown record is kept in count.
        count = data.getPageNo();
        if (data != null) {
            // When getData is null, the title falls back to the calculated month name rather than
            // the database spelling, and only the title bar changes.
            if (data.getData() != null) {
                showEvent(data, selectedDay, selectedMonth, selectedYear, hebrewDate);
            } else {
                actionTitleTV.setText(hebrewDate.getDay() + " " + hebrewDate.getMonthName() + " " + hebrewYear + " - "
                        + (String.valueOf(selectedDay).length() == 1 ? "0" + selectedDay : selectedDay) + "/"
                        + (String.valueOf(selectedMonth).length() == 1 ? "0" + selectedMonth : selectedMonth) + "/" + year);
            }
        }

        return data;
    }

    /**
     * A new adapter and layout manager are set on every fetch, so the list shows only the comments
     * for the latest date.
     */
    private void setCommentAdapter(List<CommentData> list) {
        CommentAdapter adapter = new CommentAdapter(MainActivity.this, list);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(MainActivity.this);
        listLV.setLayoutManager(layoutManager);
        listLV.setAdapter(adapter);
    }
}
