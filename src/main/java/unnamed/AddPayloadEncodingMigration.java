package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Adds the payload_encoding column to the events table. */
public final class AddPayloadEncodingMigration implements EventSchema.SchemaMigration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        // Existing rows get NULL here. Running it again fails because the column already exists.
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
