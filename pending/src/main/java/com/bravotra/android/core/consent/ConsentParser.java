/*
 * Reads the stored IAB consent string under the bridge's init lock and decodes it from URL-safe
 * Base64 into bytes. isBitSet reads single bits, most significant bit of each byte first. readBits
 * builds unsigned integers from runs of bits on top of that. isVendorConsented walks fixed bit
 * offsets to answer whether one vendor id has consent.
 */
package com.bravotra.android.core.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.bravotra.android.core.bridge.BravotraWebBridge;

public class ConsentParser {

    private final byte[] consentBits;
    private final String consentString;

    public ConsentParser(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The preference read sits between acquire and release of the bridge's init lock.
        BravotraWebBridge.acquireInitLock();
        {
            consentString = preferences.getString("IABConsent_ConsentString", "0");
        }
        BravotraWebBridge.releaseInitLock();

        // Strings of length 0 or 1, including the default "0", leave consentBits null, so every
        // isBitSet is false and every readBits is 0.
        if (consentString.length() > 1) {
            consentBits = Base64.decode(consentString, Base64.URL_SAFE);
        } else {
            consentBits = null;
        }
    }

    /**
     * Bit 0 of a byte is its most significant bit, e.g. 10 gives 10 % 8 = 2 and mask 0b00100000; a
     * negative argument leaves a negative remainder and falls through to 0.
     */
    private byte bitMask(int e) {
        switch (e % 8) {
            case 0:
                return (byte) 0b10000000;
            case 1:
                return (byte) 0b01000000;
            case 2:
                return (byte) 0b00100000;
            case 3:
                return (byte) 0b00010000;
            case 4:
                return (byte) 0b00001000;
            case 5:
                return (byte) 0b00000100;
            case 6:
                return (byte) 0b00000010;
            case 7:
                return (byte) 0b00000001;
        }
        return 0;
    }

    public boolean isBitSet(int bitNo) {
        if (consentBits == null) {
            return false;
        }
        // A bit past the end of the decoded bytes throws ArrayIndexOutOfBoundsException, which
        // isVendorConsented catches.
        byte a = consentBits[bitNo / 8];
        return (bitMask(bitNo % 8) & a) != 0;
    }

    /**
     * Bits are read most significant first, e.g. bits 1,0,1 with size 3 give 4 + 1 = 5.
     */
    public int readBits(int from, int size) {
        int b = 0;
        int s = size - 1;

        for (int i = 0; i < size; i++) {
            if (isBitSet(from + i)) {
                b += (1 << s);
            }
            s--;
        }

        return b;
    }

    public boolean isVendorConsented(int vendor) {
        try {
            if (this.consentString == null) return false;
            if (this.consentString.length() == 0) return false;

            // The 16-bit maximum vendor id starts at bit 156; any vendor above it gets no consent.
            int maxID = this.readBits(152 + 4, 16);
            if (maxID < vendor) {
                return false;
            }

            // Vendor consents are stored either as a bit field or as a list of single ids and ranges
            int bitPos = 172;
            // A clear bit 172 means a bit field, where vendor n sits at bit 172 + n, e.g. vendor 1
            // at bit 173.
            if (!isBitSet(bitPos)) {
                bitPos += vendor;
                return isBitSet(bitPos);
            } else {
                // In the entry form, bit 173 holds the default, bits 174 to 185 the entry count,
                // and entries start at bit 186.
                boolean def = this.isBitSet(++bitPos);
                bitPos++;
                int numEntries = this.readBits(bitPos, 12);
                bitPos += 12;
                for (int i = 0; i < numEntries; i++) {
                    boolean isRange = this.isBitSet(bitPos);
                    bitPos++;
                    if (isRange) {
                        int start = this.readBits(bitPos, 16);
                        bitPos += 16;
                        int end = this.readBits(bitPos, 16);
                        if (start <= vendor && vendor <= end) {
                            // A vendor matched by an entry gets the opposite of the default.
                            return !def;
                        }
                    } else {
                        int listID = this.readBits(bitPos, 16);
                        if (listID == vendor) {
                            return !def;
                        }
                    }

                    // Skips the single id, or for a range the end id, since the start was already
                    // skipped.
                    bitPos += 16;
                }

                return def;
            }
        } catch (Exception ex) {
        }

        // Reached when an exception was swallowed, e.g. a consent string too short for the offsets
        // read.
        return false;
    }

    @Override
    public String toString() {
        return this.consentString;
    }
}
