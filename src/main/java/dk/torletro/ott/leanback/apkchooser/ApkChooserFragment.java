/*
 * Development screen that downloads a text list of builds, shows the newest build of each name as
 * a guided action, and starts a download of the chosen one. onCreateActions starts the request and
 * shows a placeholder. The OkHttp callback reads the body on its own thread and hands the text to
 * setupList on the UI thread, which replaces the actions. Each action id is an index into apkList,
 * which onGuidedActionClicked uses to find the file name, so apkList and the shown actions must be
 * built together.
 */
package dk.torletro.ott.leanback.apkchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ApkChooserFragment extends GuidedStepFragment {

    private static final String BASE_URL = "https://warehouse.example/se_app/builds/androidtv/feature/";
    public static final String APK_LIST_URL = BASE_URL + "apk_list.dat";
    /**
     * Rebuilt by each setupList call. It is empty until the list arrives, and until then the only
     * action shown is the info-only placeholder.
     */
    private List<Apk> apkList = new ArrayList<>();

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.feature_branch_title),
                getString(R.string.select_feature_branch_to_install),
                getString(R.string.development_settings),
                getResources().getDrawable(R.drawable.ic_bug_report_white_24dp, getActivity().getTheme()));
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // The request is asynchronous. The placeholder below is shown first, and setActions in
        // setupList replaces it once the list arrives; if the request fails, it stays.
        loadList();
        actions.add(new GuidedAction.Builder(getActivity())
                .title(R.string.downloading_list)
                .infoOnly(true)
                .build());
    }

    private void loadList() {
        LeanbackApplication
                .getBaseOkHttpClientBuilder()
                .build()
                .newCall(new Request.Builder().url(APK_LIST_URL).build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on OkHttp's background thread. The body is read here, and only the
                        // string is handed to the UI thread. An error status is a failure, not a list.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("Unexpected code " + response));
                            return;
                        }
                        final String body = response.body().string();
                        response.body().close();
                        // Null once the user has left the screen: nothing is left to show the list.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setupList(body);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Also reached from onResponse for an error status. getActivity is checked
                        // here as well, because the callback may come after the fragment has left
                        // its activity.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),
                                        R.string.something_went_wrong,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                });
    }

    private void setupList(String list) {
        HashMap<String, Long> hashMap = new HashMap<>();
        // Rows are "name,timestamp". String.split drops trailing empty strings, so a final newline
        // adds no row. An empty line in the middle, or a row without a comma, throws.
        String[] rows = list.split("\\n");
        // Iterate all the rows, and find the latest one for each branch
        for (String row : rows) {
            String[] fields = row.split(",");
            String branch = fields[0];
            long timestamp = Long.valueOf(fields[1]);
            // Example: rows "a.apk,100", "b.apk,200" and "a.apk,300" leave a.apk→300 and
            // b.apk→200, because a duplicate name keeps the larger timestamp.
            if (!hashMap.containsKey(branch)) {
                hashMap.put(branch, timestamp);
            } else {
                if (hashMap.get(branch) < timestamp) {
                    hashMap.put(branch, timestamp);
                }
            }
        }

        apkList = new ArrayList<>();
        for (String branch : hashMap.keySet()) {
            apkList.add(new Apk(branch, hashMap.get(branch)));
        }

        // The order comes from Apk's own ordering, and the index after sorting becomes each
        // action's id.
        Collections.sort(apkList);

        List<GuidedAction> actions = new ArrayList<>();
        for (int i = 0; i < apkList.size(); i++) {
            // The ".apk" suffix is stripped for display only; the click handler uses the full name
            // from apkList.
            String title = apkList.get(i).getName().replace(".apk", "");
            // A title is marked installed when the fixed version string ends with it, for example
            // "1.10.0-RC" itself.
            if ("1.10.0-RC".endsWith(title)) {
                title = getString(R.string.branch_installed, title);
            }
            // The timestamp is passed to DateUtils as epoch milliseconds and shown with both date
            // and time.
            actions.add(new GuidedAction.Builder(getActivity())
                    .id(i)
                    .title(title)
                    .description(DateUtils.formatDateTime(getActivity(), apkList.get(i).getTimestamp(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE))
                    .build());
        }
        setActions(actions);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        downloadApk(apkList.get((int) action.getId()).getName());
    }

    /**
     * Start the DownloadApkIntentService, with the URL that the update should be downloaded from
     */
    private void downloadApk(String fileName) {
        Intent downloadApkIntent = new Intent(getActivity(), DownloadApkIntentService.class);
        // The download URL is the list's base URL plus the full file name, such as the base
        // followed by "feature-x.apk".
        downloadApkIntent.putExtra(DownloadApkIntentService.Companion.getINTENT_EXTRA_DOWNLOAD_URL(), BASE_URL+fileName);
        getActivity().startService(downloadApkIntent);
        Toast.makeText(getActivity(), getString(R.string.downloading_apk_please_wait), Toast.LENGTH_LONG).show();
    }

    @Override
    public int onProvideTheme() {
        return R.style.AppTheme_ApkChooserTheme;
    }
}
