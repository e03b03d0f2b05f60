package com.miletix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactValidatorTest {

    @Test
    public void acceptsAnAddressAndRefusesBrokenOnes() {
        assertTrue(ContactValidator.isValidEmail("jane@example.com"));
        assertFalse(ContactValidator.isValidEmail("jane@"));
        assertFalse(ContactValidator.isValidEmail(null));
    }
}
