// Stand-in for androidx.tvprovider (Channel), which no registry serves: a channel row read from the TV provider's cursor.
package androidx.tvprovider.media.tv;

import android.database.Cursor;

public final class Channel {
    private long id = -1;
    private String displayName;

    private Channel() {
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static Channel fromCursor(Cursor cursor) {
        Channel channel = new Channel();
        int index;
        if ((index = cursor.getColumnIndex(TvContractCompat.Channels._ID)) >= 0 && !cursor.isNull(index)) {
            channel.id = cursor.getLong(index);
        }
        if ((index = cursor.getColumnIndex(TvContractCompat.Channels.COLUMN_DISPLAY_NAME)) >= 0 && !cursor.isNull(index)) {
            channel.displayName = cursor.getString(index);
        }
        return channel;
    }
}
