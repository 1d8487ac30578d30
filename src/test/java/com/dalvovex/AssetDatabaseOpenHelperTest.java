/*
 * Reads the bundled calendar database through AssetDatabaseOpenHelper under Robolectric, checking
 * a lookup by date, a lookup by page and a month name that matches no row.
 */
package com.dalvovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvovex.model.event.EventData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetDatabaseOpenHelperTest {

    @Test
    public void readsEntriesWithTheirCommentsAndPages() {
        AssetDatabaseOpenHelper helper = new AssetDatabaseOpenHelper(RuntimeEnvironment.getApplication(), "calender.db");
        // The database that saveDatabase returns is closed at once; the queries below go through
        // the helper's own methods.
        helper.saveDatabase().close();
        // 390 rows: thirty for each of thirteen months.
        assertEquals(13 * 30, helper.getAllData("HebrewCalender").size());

        EventData kislev = helper.getRecordByDate("HebrewCalender", "Kislev", "25");
        assertEquals("Estudo de 25 Kislev", kislev.getEstudos());
        assertEquals(2 * 30 + 25, kislev.getPageNo());
        assertEquals(2, kislev.getList().size());
        assertEquals("Chanucá: primeira vela.", kislev.getList().get(0).getText());

        EventData page = helper.getrecordByPageNo("HebrewCalender", 2 * 30 + 25);
        assertEquals("Texto de exemplo para 25 Kislev.", page.getData());
        assertEquals("Kislev", page.getMonth());
        // Looked up by page, the same entry comes back without its comments.
        assertNull(page.getList());

        // The calculated name is not the one the database files Tammuz under.
        EventData none = helper.getRecordByDate("HebrewCalender", "Tammuz", "1");
        // A date with no row still gives an EventData, with its fields left null.
        assertNull(none.getData());
        assertNull(none.getList());
    }
}
