/*
 * Support is always reported as false, and every application gets the same SharedInstance
 * singleton.
 */
package instances;

import android.app.Application;
import android.content.Context;

public final class Instances {

    public static boolean isSupported(Context context) {
        return false;
    }

    public static SharedInstance getInstance(Application application) {
        return SharedInstance.INSTANCE;
    }
}
