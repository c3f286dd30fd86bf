/*
 * Downloads a BIF file into the app cache in the background with OkHttp, then wraps the written
 * file in a BifReader and decodes preview bitmaps from it on request. The constructor deletes
 * every cached .bif file before starting the download. The callback thread publishes the reader
 * through a volatile field. Until then getTimestamps returns an empty array and getPreviewImage
 * returns null.
 */
package dk.torletro.ott.leanback.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dk.torletro.ott.leanback.core.app.LeanbackApplication;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

class BifPreviewBitmapFactory {

    /**
     * Written once on OkHttp's callback thread and read from the caller's thread; volatile makes
     * the assigned reader, together with the state init gave it, visible without locking.
     */
    private volatile BifReader bifReader;

    BifPreviewBitmapFactory(String bifUrl) {
        cleanUpCachedBifFiles();
        // Every instance uses the same fixed file name, so a later download overwrites an earlier
        // one.
        final String filePath = LeanbackApplication.getInstance().getCacheDir().getPath() + File.separator + "temp.bif";
        final File file = new File(filePath);

        Request request = new Request.Builder()
                .get()
                .url(bifUrl)
                .build();

        OkHttpClient client = LeanbackApplication.getBaseOkHttpClientBuilder().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        try {
                            sink.write(response.body().bytes());
                        } finally {
                            sink.close();
                        }
                        // Built and initialised in a local first and published only afterwards, so
                        // getters never see a reader before init returns; an init that fails
                        // leaves the reader's arrays empty.
                        BifReader reader = new BifReader(filePath);
                        reader.init();
                        bifReader = reader;
                    }
                } finally {
                    // Runs for unsuccessful responses too, so the body is closed on every path
                    // through onResponse.
                    response.body().close();
                }
            }
        });

    }

    long[] getTimestamps() {
        if (bifReader != null) {
            return bifReader.getTimestamps();
        }
        return new long[0];
    }

    Bitmap getPreviewImage(int millis) {
        if (bifReader == null) {
            return null;
        }
        // Seek positions are milliseconds but BifReader indexes by whole seconds: 12500 ms becomes
        // second 12.
        int seconds = millis / 1000;
        byte[] image;
        try {
            image = bifReader.readImage(seconds);
        } catch (IOException e) {
            // An empty array leaves decodeByteArray nothing to decode, so a read error yields a
            // null bitmap.
            image = new byte[0];
        }
        if (image == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    private void cleanUpCachedBifFiles() {
        File[] files = LeanbackApplication.getInstance().getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                // Matches on the name suffix only, so any cached file ending in .bif is deleted.
                return s.endsWith(".bif");
            }
        });
        for (File file : files) {
            file.delete();
        }
    }
}
