/*
 * Disk and preference cache for the app icons and labels used by AppItem. Icons are written as PNG
 * files named after the package in an icons folder under the app cache directory. Labels are
 * stored in a SharedPreferences set keyed by package name. getPrefs, used by both label methods,
 * clears the stored labels whenever the installed version code rises above the one recorded under
 * KEY_VERSION. The single shared instance is obtained through getInstance.
 */
package com.miletix.ui.select;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class IconCache {
    static final String TAG = "b";
    static IconCache instance;

    /**
     * Use factory method - {@link #getInstance()}
     */
    private IconCache() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    static IconCache getInstance() {

        if ( instance == null ) {
            instance = new IconCache();
        }

        return instance;
    }

    String getIconPath( AppItem item ) {
        return getIconDir().getAbsolutePath() + "/" + item.packageName.replace( "", "" );
    }

    /**
     * Deletes children depth-first and stops at the first child that cannot be deleted, returning
     * false and leaving the directory in place. A plain file goes straight to delete().
     */
    boolean deleteRecursively( File dir ) {

        // region Delete directory recursively
        if ( dir != null && dir.isDirectory() ) {
            String[] children = dir.list();

            if ( children != null && children.length > 0 ) {

                for ( String child : children ) {
                    File file = new File( dir, child );

                    boolean success = deleteRecursively( file );

                    if ( !success ) {
                        return false;
                    }
                }
            }
        }
        // endregion

        return dir.delete();
    }

    /**
     * Creates the cache directory, then the icons subfolder, if either is missing. mkdir creates
     * only one level, so each is made in turn.
     */
    File getIconDir() {

        // Get application's cache directory (e.g. data/data/package_name/cache)
        File cacheDir = SlideAppHolder.getInstance2().getContext().getCacheDir();

        if ( !cacheDir.isDirectory() ) {
            cacheDir.mkdir();
        }

        File iconDir = new File( cacheDir, "icons/" );

        if ( !iconDir.isDirectory() ) {

            boolean created = iconDir.mkdir();

            if ( created ) {
            }
        }

        return iconDir;
    }

    /**
     * Returns null when no readable file exists for the package; LoadTask then calls loadResources
     * again.
     */
    Drawable loadCachedIcon( AppItem item ) {
        if ( Logger.isEnabled() ) {
            Logger.debug( TAG, "getCachedIcon() - " + item.packageName );
        }

        Drawable result = null;

        String iconPath = getIconPath( item );

        File file = new File( iconPath );

        if ( file.exists() && file.canRead() ) {

            result = Drawable.createFromPath( file.getAbsolutePath() );
        }

        return result;
    }

    /**
     * Returns null when no label is stored for the package.
     */
    String getCachedLabel( AppItem item ) {
        SharedPreferences prefs = getPrefs();

        String title = prefs.getString( item.packageName, null );

        return title;
    }

    SharedPreferences getPrefs() {
        SharedPreferences prefs = SlidePreferences.getInstance( TAG );

        try {
            PackageInfo pkgInfo = SlideAppHolder.getInstance2().getContext().getPackageManager()
                    .getPackageInfo( SlideAppHolder.getInstance2().getContext().getPackageName(), 0 );

            int version = pkgInfo.versionCode;

            int lastVersion = prefs.getInt( "KEY_VERSION", -1 );

            // Example: with no stored version the lookup gives -1, so with version code 12 the
            // prefs are cleared and 12 is saved. Later calls with version 12 leave them as they
            // are.
            if ( lastVersion < version ) {
                prefs.edit().clear().putInt( "KEY_VERSION", version ).commit();
            }

            clearOldIcons();
        } catch ( Exception e ) {
            Logger.logException( e );
        }

        return prefs;
    }

    void saveLabel( AppItem item, String title ) {
        SharedPreferences prefs = getPrefs();

        prefs.edit().putString( item.packageName, title ).commit();
    }

    /**
     * Writes the bitmap as a PNG to the package's icon file. A drawable that is not a
     * BitmapDrawable fails the cast; the exception is logged and the finally block still closes
     * the stream.
     */
    void saveIcon( AppItem item, Drawable drawable ) {
        if ( Logger.isEnabled() ) {
            Logger.debug( TAG, "saveIconIfItNeeds() - " + item.packageName );
        }

        FileOutputStream out = null;

        try {
            String iconPath = getIconPath( item );

            File iconFile = new File( iconPath );
            out = new FileOutputStream( iconFile );

            Bitmap bitmap = ( (BitmapDrawable) drawable ).getBitmap();
            bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );

            out.flush();
        } catch ( Exception e ) {
            Logger.logException( e );
        } finally {
            try {

                if ( out != null ) {
                    out.close();
                }
            } catch ( IOException e ) {
                Logger.logException( e );
            }
        }
    }

    /**
     * Removes the whole icons folder with its files; getIconDir recreates it on next use. Failures
     * are only logged.
     */
    void clearOldIcons() {
        try {
            File iconDir = getIconDir();

            if ( iconDir.isDirectory() ) {
                deleteRecursively( iconDir );
            }
        } catch ( Exception e ) {
            Logger.logThrowable( TAG, e );
        }
    }
}
