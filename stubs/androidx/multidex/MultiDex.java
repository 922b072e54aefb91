package androidx.multidex;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the multidex library, whose install the app runs inline. IS_VM_MULTIDEX_CAPABLE
 * tells whether the VM loads secondary dex files itself: any VM from version 2.1 on (ART, and the
 * JVM a test runs on) does, only an old Dalvik does not. doInstallation is the install that only
 * such an old VM needs; it cannot be done here.
 */
public final class MultiDex {

    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVMMultidexCapable(String version) {
        try {
            String[] parts = version.split("[.+-]");
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void doInstallation(Context context, File sourceApk, File dataDir, String folder, String prefix, boolean reinstall) {
        throw new UnsupportedOperationException("secondary dex install needs an old Dalvik VM");
    }
}
