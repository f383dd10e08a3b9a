package compat.platform;

import android.os.Build;

public class PlatformInfo {
    /** The device's SDK level. */
    public static Integer sdkInt = Build.VERSION.SDK_INT;
}
