package a.q;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the multidex library. b_4 tells whether the VM loads secondary dex files itself:
 * any VM from version 2.1 on (ART, and the JVM a test runs on) does, only an old Dalvik does not.
 * c is the install that only such an old VM needs; it cannot be done here.
 */
public final class e_2 {

    public static final boolean b_4 = vmLoadsSecondaryDex(System.getProperty("java.vm.version"));

    static boolean vmLoadsSecondaryDex(String version) {
        try {
            String[] parts = version.split("[.+-]");
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void c(Context context, File sourceApk, File dataDir, String folder, String prefix, boolean reinstall) {
        throw new UnsupportedOperationException("secondary dex install needs an old Dalvik VM");
    }
}
