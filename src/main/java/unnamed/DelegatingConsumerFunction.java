/*
 * Adapter that serves as both a consumer and a mapping function around one Function1, with the int
 * variant choosing the branch. accept passes the value to the function and drops the result. apply
 * returns the function's result cast to a type fixed by the variant, or for variant 7 and above
 * hands the function and value to a static API client helper.
 */
package unnamed;

import dk.soltanex.epg.models.EpgChannel;
import dk.torletro.content.models.content.ContentRestApiClient;
import dk.torletro.content.models.pagelinkold.network.PageLinkOldSectionDataApiClient;
import dk.torletro.content.models.section.client.network.ContentSectionRestApiClient;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;

public final class DelegatingConsumerFunction implements MapFunction, Consumer2 {
  /**
   * Both methods read this field. accept treats any value outside 0 to 3 as its default, and apply
   * sends any value outside 0 to 8, including negatives, to its last case.
   */
  public final int variant;
  public final Function1 function;

  public DelegatingConsumerFunction(int variant, Function1 function) {
     super();
     this.variant = variant;
     this.function = function;
  }

  @Override
  public void accept(Object value) {
     // All branches end in the same call. The return value of invoke is discarded, so only the
     // function's side effects matter here.
     switch(this.variant) {
     case 0:
        Intrinsics.f("$tmp0", this.function);
        this.function.invoke(value);
        return;
     case 1:
        Intrinsics.f("$tmp0", this.function);
        this.function.invoke(value);
        return;
     case 2:
        Intrinsics.f("$tmp0", this.function);
        this.function.invoke(value);
        return;
     case 3:
        int index = ChannelsFragment.defaultIndex;
        Intrinsics.f("$tmp0", this.function);
        this.function.invoke(value);
        return;
     default:
        index = LeanbackApplication.initialCount;
        Intrinsics.f("$tmp0", this.function);
        this.function.invoke(value);
     }
  }

  @Override
  public Object apply(Object value) {
     switch(this.variant) {
     case 0:
        // The function, the parameter name and the value go to checkedInvoke. If the result has
        // another type, the cast throws ClassCastException.
        return (EpgChannel)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 1:
        return (RecordingListener)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 2:
        return (Boolean)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 3:
        return (MappedItem)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 4:
        return (Boolean)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 5:
        return (ConsentAcceptance)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 6:
        return (ConsentAcceptance)MediaComponentFactory.checkedInvoke("$tmp0", this.function, "p0", value, value);
     case 7:
        // From variant 7 on, each case delegates to a different API client helper, and that
        // helper's result is returned as it is.
        return ContentRestApiClient.b(this.function, value);
     case 8:
        return PageLinkOldSectionDataApiClient.b(this.function, value);
     default:
        // Variant 9 and up, and any negative variant, end up in this branch.
        return ContentSectionRestApiClient.b(this.function, value);
     }
  }
}
