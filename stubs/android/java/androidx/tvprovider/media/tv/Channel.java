// Stand-in for androidx.tvprovider (Channel), which no registry serves: a channel row read from the TV provider's cursor.
package androidx.tvprovider.media.tv;

import android.database.Cursor;

public final class Channel {
    private long id = -1;
    private String displayName;
    private android.content.ContentValues values = new android.content.ContentValues();

    private Channel() {
    }

    public android.content.ContentValues toContentValues() {
        return new android.content.ContentValues(values);
    }

    public static final class Builder {
        private final android.content.ContentValues values = new android.content.ContentValues();

        public Builder setType(String type) {
            values.put(TvContractCompat.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkIntent(android.content.Intent intent) {
            values.put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(android.content.Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Channel build() {
            Channel channel = new Channel();
            channel.values = new android.content.ContentValues(values);
            channel.displayName = values.getAsString(TvContractCompat.Channels.COLUMN_DISPLAY_NAME);
            return channel;
        }
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Only the id and the display name are read, and they are not put into values, so
     * toContentValues of a channel read here is empty; the library reads every channel column it
     * knows.
     */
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
