/*
 * Helps load font data from resources, streams and content URIs. A raw resource or a stream can be
 * copied into a file, such as one made by createTempFontFile in the app cache, while
 * mapUriToBuffer maps a content URI read-only into memory. Failures mostly show up as return
 * values: false for a failed copy, and null for a missing cache directory, for no free temp name,
 * or for an I/O error while mapping.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtil {
  public static final class ContentResolverApi {
    public static ParcelFileDescriptor openFileDescriptor(ContentResolver contentResolver, Uri uri,
        String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
      return contentResolver.openFileDescriptor(uri, mode, cancellationSignal);
    }
  }

  /**
   * Ignores null and swallows close failures.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }

  /**
   * The stream is closed on success and on failure alike, and an exception from opening the
   * resource still propagates after the close.
   */
  public static boolean copyRawResourceToFile(File file, Resources resources, int resId) {
    InputStream inputStream = null;
    try {
      inputStream = resources.openRawResource(resId);
      boolean copied = copyStreamToFile(file, inputStream);
      closeQuietly(inputStream);
      return copied;
    } catch (Throwable error) {
      closeQuietly(inputStream);
      throw error;
    }
  }

  public static boolean copyStreamToFile(File file, InputStream inputStream) {
    // Disk writes are allowed on this thread for the copy, and the previous policy is restored in
    // finally even on error.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(file, false);
      byte[] buffer = new byte[1024];
      while (true) {
        int read = inputStream.read(buffer);
        // A read of -1 means end of stream; everything read has been written by then, so the copy
        // counts as done.
        if (read != -1) {
          fileOutputStream.write(buffer, 0, read);
        } else {
          return true;
        }
      }
    } catch (IOException e) {
      Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
      return false;
    } finally {
      closeQuietly(fileOutputStream);
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  public static File createTempFontFile(Context context) {
    File cacheDir = context.getCacheDir();
    if (cacheDir == null) {
      return null;
    }
    // Names take the form .font<pid>-<tid>-<n>, for example .font1234-5678-0, so that different
    // processes and threads don't pick the same name.
    StringBuilder builder = new StringBuilder();
    builder.append(".font");
    builder.append(android.os.Process.myPid());
    builder.append("-");
    builder.append(android.os.Process.myTid());
    builder.append("-");
    String prefix = builder.toString();
    // createNewFile fails when the name is taken, and an IOException also moves on to the next
    // suffix; after 100 tries (0 to 99) null is returned.
    for (int i = 0; i < 100; i++) {
      File file = new File(cacheDir, prefix + i);
      try {
        if (file.createNewFile()) {
          return file;
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
    ContentResolver contentResolver = context.getContentResolver();
    // Any I/O failure while opening, mapping or closing yields null.
    try {
      String mode = "r";
      ParcelFileDescriptor descriptor = ContentResolverApi.openFileDescriptor(contentResolver, uri, mode, null);
      if (descriptor == null) {
        if (descriptor != null) {
          descriptor.close();
        }
        return null;
      }
      MappedByteBuffer buffer;
      // Each resource is also closed on the error path, and a failure while closing is attached as
      // suppressed so the first error is kept.
      try {
        FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
        try {
          FileChannel channel = fileInputStream.getChannel();
          long size = channel.size();
          // The mapping covers the whole file and stays valid after the stream and descriptor are
          // closed.
          buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
        } catch (Throwable error) {
          try {
            fileInputStream.close();
          } catch (Throwable closeError) {
            error.addSuppressed(closeError);
          }
          throw error;
        }
        fileInputStream.close();
      } catch (Throwable error) {
        try {
          descriptor.close();
        } catch (Throwable closeError) {
          error.addSuppressed(closeError);
        }
        throw error;
      }
      descriptor.close();
      return buffer;
    } catch (IOException e) {
      return null;
    }
  }
}
