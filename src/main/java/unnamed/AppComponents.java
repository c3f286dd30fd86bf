/*
 * Declares accessors for an Android Context and for Duration2, ClockSource, TransportHandle and
 * Logger3 instances.
 */
package unnamed;

import android.content.Context;

public interface AppComponents
{
    Context getContext();
    
    Duration2 getExecutor();
    
    ClockSource getClock();
    
    TransportHandle getTransport();
    
    Logger3 getScheduler();
}
