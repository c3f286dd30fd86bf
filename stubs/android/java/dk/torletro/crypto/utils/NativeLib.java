// Stand-in for dk.torletro.crypto.utils.NativeLib, the app's JNI key library (native code, not served by any registry): key() and salt(), made at random once per install and kept in the app's files; no key of the real library.
package dk.torletro.crypto.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

public final class NativeLib {
    private NativeLib() {
    }

    public static synchronized String key() {
        return value("key");
    }

    /** Base64 text of the salt bytes. */
    public static synchronized String salt() {
        return value("salt");
    }

    private static String value(String name) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            File file = new File(context.getNoBackupFilesDir(), "nativelib_" + name);
            if (!file.exists()) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                Files.write(file.toPath(), Base64.encode(bytes, Base64.NO_WRAP));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("No key source", e);
        }
    }
}
