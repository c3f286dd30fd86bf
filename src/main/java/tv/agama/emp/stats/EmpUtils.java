/*
 * Static helpers that inspect the device: a device-type label, a private local IP address and
 * online status. getDeviceType combines UI mode, the leanback feature, the TV input list and the
 * display sink type into one of "media-streamer", "tv", "stb", "tablet" or "mobile"; EmpStats uses
 * this when no type is supplied.
 */
package tv.agama.emp.stats;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DeviceProductInfo;
import android.hardware.display.DisplayManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmpUtils
{
    private static final String TAG = "EMP EmpUtils";

    private EmpUtils() {}

    /**
     * Television mode without leanback gives "stb". With leanback, the fire_tv feature gives
     * "media-streamer", an HDMI, DVI or DisplayPort input or a built-in display gives "tv", and
     * anything else gives "stb". Outside television mode, the screen size decides between tablet
     * and mobile.
     */
    public static String getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                // check for tv
                boolean isTv = isTv(context);
                boolean isBuiltInSink = isConnectedToBuiltInSink(context);

                Log.d(TAG, "has hdmi or dp-ports: " + isTv);
                Log.d(TAG, "has build-in display: " + isBuiltInSink);

                // Custom check for Amazon
                if ((context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")))
                    return "media-streamer";

                if (isTv || isBuiltInSink) {
                    return "tv";
                }

                return "stb";
            } else {
                Log.d(TAG, "Device does not have leanback");
                return "stb";
            }
        }

        // Else consider a 'tablet' or 'mobile' handheld device
        return ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                ? "tablet" : "mobile";
    }

    /**
     * Returns the first site-local, non-loopback, non-link-local address, such as one in 10/8,
     * 172.16/12 or 192.168/16. It returns "" when none is found or on any exception.
     */
    public static String getIpAddress() {
        // Regular interfaces are searched first, point-to-point, virtual, loopback and p2p ones last
        try {
            // getNetworkInterfaces can return null, in which case Collections.list throws; the
            // catch turns this into the "" result.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            List<NetworkInterface> normalInterfaces = new ArrayList<>();
            List<NetworkInterface> otherInterfaces = new ArrayList<>();

            for (NetworkInterface i : interfaces) {
                if (!i.isPointToPoint() && !i.isVirtual() && !i.isLoopback() && !i.getName().contains("p2p")) {
                    normalInterfaces.add(i);
                } else {
                    otherInterfaces.add(i);
                }
            }

            // Appending keeps regular interfaces ahead of the others in the search order.
            normalInterfaces.addAll(otherInterfaces);

            for (NetworkInterface networkInterface : normalInterfaces) {
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());

                for (InetAddress address : addresses) {
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() && address.isSiteLocalAddress()) {
                        String ip = address.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Could not find IP address");
        }

        return "";
    }

    /**
     * Requires API 31 or later; it checks display 0 and returns false whenever the manager, the
     * display or its product info is unavailable.
     */
    private static boolean isConnectedToBuiltInSink(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (mDisplayManager != null) {
                Display display = mDisplayManager.getDisplay(0);
                if(display != null){
                    DeviceProductInfo deviceProductInfo = display.getDeviceProductInfo();
                    if (deviceProductInfo == null) {
                        return false;
                    }
                    Log.d(TAG, "Sinktype: " + deviceProductInfo.getConnectionToSinkType());
                    return (deviceProductInfo.getConnectionToSinkType() == DeviceProductInfo.CONNECTION_TO_SINK_BUILT_IN);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True if any TV input is HDMI, DVI or DisplayPort; the loop has no break but the result is
     * the same, and an empty list gives false.
     */
    private static boolean isTv(final Context context) {
        boolean result = false;

        TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        List<TvInputInfo> tvInputInfoList = tvInputManager.getTvInputList();
        for(TvInputInfo info : tvInputInfoList)
        {
            final int inputType = info.getType();
            if( inputType == TvInputInfo.TYPE_HDMI ||
                inputType == TvInputInfo.TYPE_DVI ||
                inputType == TvInputInfo.TYPE_DISPLAY_PORT )
            {
                result = true;
            }
        }

        return result;
    }
}
