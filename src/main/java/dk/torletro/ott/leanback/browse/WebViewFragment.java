/*
 * Shows a single web page, given as a URL argument, as a main fragment inside a
 * BrowseSupportFragment. The URL is read in onCreate, the WebView is built in code in
 * onCreateView, and the page is loaded in onResume. Loading happens on every resume, and only then
 * is the host told the fragment's data is ready. The host's title view is hidden for as long as
 * this fragment is created.
 */
package dk.torletro.ott.leanback.browse;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;

import dk.torletro.ott.leanback.R;

public class WebViewFragment extends Fragment implements BrowseSupportFragment.MainFragmentAdapterProvider {
    private String mUrl;
    private WebView mWebview;

    /**
     * Adapter through which the browse host talks to this fragment; it is handed out by
     * getMainFragmentAdapter.
     */
    private BrowseSupportFragment.MainFragmentAdapter mMainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter(this);

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects to be created through newInstance and already attached to a browse host, since
        // both the arguments and the fragment host are used without checks.
        mUrl = getArguments().getString("url");
        getMainFragmentAdapter().getFragmentHost().showTitleView(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams webviewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mWebview  = new WebView(getActivity());
        // Initial zoom is given in percent, so the page opens at 150 percent.
        mWebview.setInitialScale(150);
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch events unconsumed so the WebView still handles them
                // itself.
                return false;
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(false);
        mWebview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.window_background));
        layout.addView(mWebview, webviewParams);
        // Padding is in raw pixels, 64 on each side, and the frame's background matches the
        // WebView's.
        layout.setPadding(64, 64, 64, 64);
        layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.window_background));
        layout.setForegroundGravity(Gravity.CENTER);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reloaded each time the fragment resumes; the host is notified only after the
        // load has been started.
        mWebview.loadUrl(mUrl);
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }
}
