/*
 * Reads a text asset and returns its lines joined with no separators, so a file holding "a" and
 * "b" on two lines yields "ab".
 */
package com.fentario.OBSDK.Utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OBFileReader {
    public String getFileContents(String sFile, Context context) throws FileNotFoundException {
        InputStream iS = null;
        try {
            // Only a missing asset reaches the caller as an exception; other open errors are
            // printed.
            iS = context.getAssets().open(sFile);
        } catch (FileNotFoundException e1) {
            throw e1;
        } catch (IOException e) {
            e.printStackTrace();
        }
        assert iS != null;
        InputStreamReader iR = new InputStreamReader(iS);
        BufferedReader bR = new BufferedReader(iR);
        String s, sRet = "";

        // A read error mid-file is printed and whatever was joined so far is returned.
        try {
            while ((s = bR.readLine()) != null)
                sRet += s;
            iR.close();
            iS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sRet;
    }
}
