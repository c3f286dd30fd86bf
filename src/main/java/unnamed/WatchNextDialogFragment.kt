package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.continuewatching.WatchNextItem
import java.util.ArrayList

class WatchNextDialogFragment: yl() {

    var watchNextItem: WatchNextItem? = null

    override fun B0(): mk1.a {
        return mk1.a(watchNextItem?.title, "", "", null)
    }

    override fun D0(action: ok1) {
        val i = Intent()
        // The caller reads the action id, 1 for delete and 2 for open, together with the same
        // item. If D() is null, no result is set.
        i.putExtra("action", action.a.toInt())
        i.putExtra("inputItem", this.watchNextItem)
        this.D()?.setResult(Activity.RESULT_OK, i)
        this.D()?.finish()
    }

    override fun i0(view: View, savedInstanceState: Bundle?) {
        watchNextItem?.coverImageUrl?.let { url ->
            this.Y.d.visibility = View.VISIBLE
            ImageLoader.load(this.Y.d, url)
        }
    }

    override fun z0(list: List<ok1>) {
        // The item is read from the arguments while the actions are built; if the argument is
        // missing, the item stays null and the title is null.
        this.watchNextItem = this.f?.getParcelable("inputItem")

        D()
        var text = J(R.string.WatchNextDialogDeleteTitle)
        val delete = ok1()
        // The ids 1 and 2 must match what the receiver of the "action" extra expects.
        delete.a = 1L
        delete.c = text
        delete.g = null
        delete.d = null
        delete.h = null
        delete.b = null
        delete.i = 0
        delete.j = 524289
        delete.k = 524289
        delete.l = 1
        delete.m = 1
        delete.f = 112
        delete.n = 0
        (list as ArrayList<ok1>).add(delete)

        D()
        text = J(R.string.GlobalOpen)
        val open = ok1()
        open.a = 2L
        open.c = text
        open.g = null
        open.d = null
        open.h = null
        open.b = null
        open.i = 0
        open.j = 524289
        open.k = 524289
        open.l = 1
        open.m = 1
        open.f = 112
        open.n = 0
        list.add(open)
    }


}
