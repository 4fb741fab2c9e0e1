package com.br.galrorex.mobdrivecliente.utils;

import android.os.SystemClock;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final CpfValidator validator = new CpfValidator();

    @Test
    public void cpfWithRightCheckDigitsIsValid() {
        assertTrue(validator.cpfValidator("52998224725"));
    }

    @Test
    public void cpfWithWrongCheckDigitIsRefused() {
        assertFalse(validator.cpfValidator("52998224726"));
    }

    @Test
    public void cpfOfOneRepeatedDigitIsRefused() {
        // Its check digits add up, so only the repeated-digit rule refuses it.
        assertFalse(validator.cpfValidator("11111111111"));
    }

    @Test
    public void maskedCpfIsReadByItsDigits() {
        assertTrue(validator.cpfValidator("529.982.247-25"));
    }

    @Test
    public void secondTapRightAfterTheFirstIsDropped() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        ClickGuard.guard(button);

        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);

        SystemClock.sleep(ClickGuard.WATCH_PERIOD_MILLIS);
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
