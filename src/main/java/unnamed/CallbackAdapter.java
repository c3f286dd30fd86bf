/*
 * Lets one stored target serve several callback interfaces; each method casts target to the type
 * it needs, so an instance works only through the interface matching what it was built with. The
 * methods handle a channels screen's activity result, merge two EPG outcomes, pick between two vo4
 * calls by l(), evaluate a piecewise power curve, and forward player and EMP callbacks to static
 * helpers.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import dk.soltanex.torletro.tv.domain.model.odp.Channel;
import dk.torletro.ott.leanback.api.epg.EpgDataSource;
import dk.torletro.ott.leanback.api.epg.model.DailyEpg;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import tv.agama.emp.client.EMPClient;

public final class CallbackAdapter
	implements su0, ListenerSet.IterationFinishedEvent, pd0, xn, l4, EMPClient.DataCallback {
	/**
	 * Shared by every method; a target of the wrong type fails with ClassCastException at the cast
	 * in whichever method is called.
	 */
	public final Object target;

	public CallbackAdapter(Object target) {
		this.target = target;
	}

	@Override public final void a(Object object) {
		ChannelsFragment fragment = (ChannelsFragment) target;
		int defaultIndex = ChannelsFragment.defaultIndex;
		ww1.f("this$0", fragment);
		ActivityResult result = (ActivityResult) object;
		ww1.c(result);
		// Only result code -1 (RESULT_OK) is handled. A missing Intent leaves valueOf null and a
		// missing action extra gives -1, so nothing happens. Action 1 posts a DeferredAction for
		// the selected channel onto the fragment's view, and action 2 opens the sorting screen.
		if(result.a == -1) {
			Integer valueOf;
			Intent data = result.b;
			if(data != null) {
				valueOf = data.getIntExtra("action", -1);
			} else valueOf = null;
			if(valueOf == null || valueOf.intValue() != 1) {
				if(valueOf != null && valueOf.intValue() == 2) {
					Intent intent = new Intent(fragment.D(), ChannelSortingActivity.class);
					fragment.sortingLauncher.a(intent);
				}
			} else {
				Channel channel = fragment.selectedChannel;
				if(channel != null) {
					View view = fragment.F;
					if(view != null)
						view.post(new DeferredAction(1, fragment, channel));
				}
			}
		}
	}

	@Override public final Object c(Object whatisthis1, Object whatisthis2) {
		final EpgDataSource dataSource = (EpgDataSource) target;
		Outcome first = (Outcome) whatisthis1, second = (Outcome) whatisthis2;
		ww1.f("this$0", dataSource);
		ww1.f("first", first);
		ww1.f("second", second);

		ArrayList list = new ArrayList();
		if(first instanceof Outcome.Success) {
			DailyEpg epg = (DailyEpg) ((Outcome.Success) first).value;
			if(!epg.getPrograms().isEmpty()) {
				list.addAll(epg.getPrograms());
			}
		}
		if(second instanceof Outcome.Success) {
			DailyEpg epg = (DailyEpg) ((Outcome.Success) second).value;
			if(!epg.getPrograms().isEmpty()) {
				// The second day's first program is dropped; for example, 3 programs then 4 give a
				// list of 3 + 3 = 6. A failed outcome adds nothing.
				list.addAll(epg.getPrograms().subList(1, epg.getPrograms().size()));
			}
		}
		if(!list.isEmpty()) {
			dataSource.fillGaps(list);
		}
		return list;
	}

	@Override public final Object e(to4 whatisthis) {
		final vo4 source = (vo4) target;
		ExecutorService executor = h35.a;
		// When l() is true, i() goes to source.d(). Otherwise h() goes to source.c(), and
		// requireNonNull throws first if h() returned null.
		if(whatisthis.l()) {
			source.d(whatisthis.i());
		} else {
			Exception exception = whatisthis.h();
			Objects.requireNonNull(exception);
			source.c(exception);
		}
		return null;
	}

	@Override public final double g(double x) {
		PowerCurve function = (PowerCurve) target;
		ww1.f("$function", function);
		// For x >= e the result is (b*x + c)^a, otherwise d*x. With a=2, b=1, c=0, d=0.5 and e=1,
		// x=2 gives 4 and x=0.5 gives 0.25.
		if(x >= function.e) return Math.pow(function.b * x + function.c, function.a);
		return x * function.d;
	}

	@Override public final void invoke(Object listener, FlagSet flags) {
		SimpleBasePlayer.s((SimpleBasePlayer) target, (Player.Listener) listener, flags);
	}

	@Override public final int onDataReceived(String tag, byte[] data) {
		return EMPClient.b((EMPClient) target, tag, data);
	}
}
