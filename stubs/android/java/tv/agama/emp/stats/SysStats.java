// Stand-in for tv.agama.emp.stats.SysStats of the Agama empstats-media3 plugin (not served by any registry): only the members called, collecting nothing.
package tv.agama.emp.stats;

import android.content.Context;

import tv.agama.emp.client.EMPClient;

public class SysStats {
    public SysStats(Boolean location, Boolean mobileNetAdv, EMPClient client, Context context) {
    }

    public void destroy() {
    }
}
