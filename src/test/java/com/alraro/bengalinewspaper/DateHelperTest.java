/*
 * Checks that DateHelper.getDisplayFormat turns a yyyy-MM-dd date into day, short month and year,
 * and turns unparseable input into empty text rather than an error.
 */
package com.alraro.bengalinewspaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DateHelper reformats dates for display. */
public class DateHelperTest {

    @Test
    public void reformatsToDayMonthYear() {
        assertEquals("05 Mar 2020", DateHelper.getDisplayFormat("2020-03-05", "yyyy-MM-dd"));
    }

    @Test
    public void unparseableInputGivesEmptyText() {
        assertEquals("", DateHelper.getDisplayFormat("5th of March", "yyyy-MM-dd"));
    }
}
