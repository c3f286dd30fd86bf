/*
 * Room data access for the NpvrRecording, NpvrSeries and NpvrQuota tables, built on statements and
 * insertion adapters created once in the constructor. Each single-step write acquires its shared
 * statement, binds arguments, runs inside its own transaction, and releases the statement in
 * finally. Replace-style writes open an outer transaction and call a delete method and then an
 * insert method inside it. Because Android SQLite transactions nest, both steps commit together or
 * roll back together. Reads build a RoomSQLiteQuery and wrap a loader Callable in
 * Single.fromCallable, so no query runs before subscription. The quota read becomes a Flowable
 * that reruns whenever its table changes.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.soltanex.torletro.tv.domain.model.recordings.RecordingType;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class NpvrDaoImpl implements RecordingService {

    /**
     * Database that every statement, adapter and transaction in this class runs against.
     */
    public final RoomDatabase database;

    /**
     * Upserts RecordingEntity rows into NpvrRecording, binding 33 columns by position through the
     * anonymous adapter built in the constructor.
     */
    public final EntityInsertionAdapter recordingInsertAdapter;

    public final DateConverter recordingMapper = new DateConverter();

    /**
     * Upserts SeriesEntity rows, which carry only a seriesId, into NpvrSeries.
     */
    public final SeriesInsertAdapter seriesInsertAdapter;

    /**
     * Upserts QuotaEntity rows into NpvrQuota.
     */
    public final QuotaInsertAdapter quotaInsertAdapter;

    public final RecordingDeleteStatement deleteRecordingStatement;

    /**
     * Removes every recording of a series regardless of status; used by deleteRecordingsBySeries.
     */
    public final RecordingsBySeriesDeleteStatement deleteRecordingsBySeriesStatement;

    /**
     * Removes only a series' rows with status 'scheduled'; used by markDeleted.
     */
    public final ScheduledRecordingsDeleteStatement deleteScheduledBySeriesStatement;

    /**
     * Removes a series' rows with status 'generated' or 'recorded'; used by cancelDeletion.
     */
    public final ActiveRecordingsDeleteStatement deleteActiveBySeriesStatement;

    public final KeepUpdateStatement updateKeepStatement;

    public final AllRecordingsDeleteStatement deleteAllRecordingsStatement;

    /**
     * Removes one NpvrSeries row; used by cancelRecording.
     */
    public final SeriesDeleteStatement deleteSeriesStatement;

    public final DeleteAllSeriesStatement deleteAllSeriesStatement;

    public final DeleteAllQuotaStatement deleteAllQuotaStatement;

    public NpvrDaoImpl(RoomDatabase bower) {
        this.database = bower;
        // Because of INSERT OR REPLACE, a recording that conflicts on a unique key overwrites the
        // stored row instead of failing.
        this.recordingInsertAdapter = new EntityInsertionAdapter(bower) {

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `NpvrRecording` (`eventId`,`expirationDate`,`recordId`,`seriesId`,`status`,`toKeep`,`adaptedPlayingUrl`,`playingUrlHttp`,`programId`,`duration`,`archive`,`begin`,`end`,`expiresFromArchive`,`seriesIdProgram`,`seriesChannelId`,`channelName`,`channelId`,`tvDate`,`description`,`genre`,`genreId`,`subGenre`,`episodeId`,`seriesName`,`imagePrefixSecure`,`id`,`title`,`coverUrl`,`backdropUrl`,`imageUrl`,`logoUrl`,`recordingType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                Long begin;
                Long end;
                Long expiresFromArchive;
                Integer recordingType;
                RecordingEntity recordingEntity = (RecordingEntity) obj;
                String eventId = recordingEntity.eventId;
                // Nullable strings bind as SQL NULL, not as an empty string. Every String column
                // below repeats this pattern.
                if (eventId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, eventId);
                }
                String expirationDate = recordingEntity.expirationDate;
                if (expirationDate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, expirationDate);
                }
                String recordId = recordingEntity.recordId;
                if (recordId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recordId);
                }
                String seriesId = recordingEntity.seriesId;
                if (seriesId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, seriesId);
                }
                String status = recordingEntity.status;
                if (status == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, status);
                }
                // Booleans are stored as integers: true binds 1 and false binds 0.
                statement.bindLong(6, recordingEntity.toKeep ? 1L : 0L);
                String adaptedPlayingUrl = recordingEntity.adaptedPlayingUrl;
                if (adaptedPlayingUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, adaptedPlayingUrl);
                }
                String playingUrlHttp = recordingEntity.playingUrlHttp;
                if (playingUrlHttp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, playingUrlHttp);
                }
                // program is dereferenced without a check, so a recording with a null program
                // fails here with a NullPointerException. The surrounding transaction then rolls
                // back.
                NpvrProgramRoom npvrProgramRoom = recordingEntity.program;
                statement.bindLong(9, npvrProgramRoom.programId);
                statement.bindLong(10, npvrProgramRoom.duration);
                statement.bindLong(11, npvrProgramRoom.archive ? 1L : 0L);
                NpvrDaoImpl.this.recordingMapper.getClass();
                // Dates are stored as epoch milliseconds taken from getTime, so a Date one second
                // after the epoch binds 1000. A null Date binds NULL.
                Date beginDate = npvrProgramRoom.begin;
                if (beginDate != null) {
                    begin = Long.valueOf(beginDate.getTime());
                } else {
                    begin = null;
                }
                if (begin == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, begin.longValue());
                }
                NpvrDaoImpl.this.recordingMapper.getClass();
                Date endDate = npvrProgramRoom.end;
                if (endDate != null) {
                    end = Long.valueOf(endDate.getTime());
                } else {
                    end = null;
                }
                if (end == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, end.longValue());
                }
                Date expiresDate = npvrProgramRoom.expiresFromArchive;
                if (expiresDate != null) {
                    expiresFromArchive = Long.valueOf(expiresDate.getTime());
                } else {
                    expiresFromArchive = null;
                }
                if (expiresFromArchive == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, expiresFromArchive.longValue());
                }
                // These seriesId and seriesChannelId values are numeric program fields. They are
                // separate from the string seriesId bound at position 4.
                statement.bindLong(15, npvrProgramRoom.seriesId);
                statement.bindLong(16, npvrProgramRoom.seriesChannelId);
                String channelName = npvrProgramRoom.channelName;
                if (channelName == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, channelName);
                }
                statement.bindLong(18, npvrProgramRoom.channelId);
                String tvDate = npvrProgramRoom.tvDate;
                if (tvDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, tvDate);
                }
                String description = npvrProgramRoom.description;
                if (description == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, description);
                }
                String genre = npvrProgramRoom.genre;
                if (genre == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, genre);
                }
                String genreId = npvrProgramRoom.genreId;
                if (genreId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, genreId);
                }
                String subGenre = npvrProgramRoom.subGenre;
                if (subGenre == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, subGenre);
                }
                String episodeId = npvrProgramRoom.episodeId;
                if (episodeId == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, episodeId);
                }
                String seriesName = npvrProgramRoom.seriesName;
                if (seriesName == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, seriesName);
                }
                String imagePrefixSecure = npvrProgramRoom.imagePrefixSecure;
                if (imagePrefixSecure == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, imagePrefixSecure);
                }
                String id = npvrProgramRoom.id;
                if (id == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, id);
                }
                String title = npvrProgramRoom.title;
                if (title == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, title);
                }
                String coverUrl = npvrProgramRoom.coverUrl;
                if (coverUrl == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, coverUrl);
                }
                String backdropUrl = npvrProgramRoom.backdropUrl;
                if (backdropUrl == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, backdropUrl);
                }
                String imageUrl = npvrProgramRoom.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, imageUrl);
                }
                String logoUrl = npvrProgramRoom.logoUrl;
                if (logoUrl == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, logoUrl);
                }
                // The recording type is stored as its integer value field; a null type binds NULL.
                RecordingType reminderState = npvrProgramRoom.recordingType;
                if (reminderState != null) {
                    recordingType = reminderState.value;
                } else {
                    recordingType = null;
                }
                if (recordingType == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, recordingType.intValue());
                }
            }
        };
        // SharedSQLiteStatement hands out its cached compiled statement when that statement is
        // free and a fresh one otherwise. Every acquire below is therefore paired with a release.
        this.seriesInsertAdapter = new SeriesInsertAdapter(bower);
        this.quotaInsertAdapter = new QuotaInsertAdapter(bower);
        this.deleteRecordingStatement = new RecordingDeleteStatement(bower);
        this.deleteRecordingsBySeriesStatement = new RecordingsBySeriesDeleteStatement(bower);
        this.deleteScheduledBySeriesStatement = new ScheduledRecordingsDeleteStatement(bower);
        this.deleteActiveBySeriesStatement = new ActiveRecordingsDeleteStatement(bower);
        this.updateKeepStatement = new KeepUpdateStatement(bower);
        this.deleteAllRecordingsStatement = new AllRecordingsDeleteStatement(bower);
        this.deleteSeriesStatement = new SeriesDeleteStatement(bower);
        this.deleteAllSeriesStatement = new DeleteAllSeriesStatement(bower);
        this.deleteAllQuotaStatement = new DeleteAllQuotaStatement(bower);
    }

    /**
     * Deletes only the NpvrSeries row for seriesId. Recordings of that series remain in
     * NpvrRecording.
     */
    @Override
    public final void cancelRecording(String seriesId) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteSeriesStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // A null seriesId binds NULL. Since seriesId = NULL is never true in SQL, nothing is
        // deleted in that case.
        if (seriesId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, seriesId);
        }
        // The inner finally ends the transaction before the outer one releases the statement. A
        // failing delete is therefore rolled back, and the statement still returns for reuse.
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Replaces the whole NpvrRecording table with the given list. clearAll and insertRecordings
     * each open a transaction that nests inside this one, so a failed insert also undoes the
     * clear.
     */
    @Override
    public final void updateRecordings(ArrayList recordingEntity) {
        RoomDatabase bower = this.database;
        bower.beginTransaction();
        try {
            clearAll();
            insertRecordings(recordingEntity);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Applies the same replace pattern to one series: every recording with seriesId is deleted
     * whatever its status, then the list is inserted. The list is not filtered, so entries
     * carrying another seriesId are inserted as well.
     */
    @Override
    public final void updateSeriesRecordings(String seriesId, ArrayList recordingEntity) {
        RoomDatabase bower = this.database;
        bower.beginTransaction();
        try {
            deleteRecordingsBySeries(seriesId);
            insertRecordings(recordingEntity);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Deletes all NpvrQuota rows; addRecording calls this before inserting the new quota.
     */
    @Override
    public final void clearCache() {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllQuotaStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Deletes the recording with recordId. An id with no match deletes nothing and raises no
     * error.
     */
    @Override
    public final void deleteRecording(String recordId) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteRecordingStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        statement.bindString(1, recordId);
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Streams NpvrQuota results from QuotaLoader on the io scheduler. The query reruns on
     * subscription and after every change to NpvrQuota.
     */
    @Override
    public final Flowable<QuotaEntity> observeRecordings() {
        // In every query here, the second argument to RoomSQLiteQuery.acquire equals the number of ? in the SQL.
        // Adding a parameter means raising it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NpvrQuota", 0);
        // Only NpvrQuota is watched, so changes to the other tables never trigger a reload here.
        return createFlowable(this.database, new String[]{"NpvrQuota"}, new QuotaLoader(this, query));
    }

    /**
     * Loads the recordings for eventId lazily. The query runs on the subscribing thread only once
     * the Single is subscribed.
     */
    @Override
    public final Single<List<RecordingEntity>> getRecording(String eventId) {
        // The parameter is bound before the Single is created, so the loader only has to execute
        // the prepared query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NpvrRecording WHERE eventId = ?", 1);
        query.bindString(1, eventId);
        return Single.fromCallable(new RecordingLoader(this, query));
    }

    /**
     * Runs the same SELECT as getRecording but through RecordingByEventIdLoader. A null eventId
     * binds NULL, which matches no row.
     */
    @Override
    public final Single<List<RecordingEntity>> fetchRecording(String eventId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NpvrRecording WHERE eventId = ?", 1);
        if (eventId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, eventId);
        }
        return Single.fromCallable(new RecordingByEventIdLoader(this, query));
    }

    /**
     * Counts stored recordings whose status is 'generated' or 'recorded'. COUNT(eventId) skips
     * rows whose eventId is NULL, so those rows are never counted.
     */
    @Override
    public final Single<Integer> loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(eventId) FROM NpvrRecording \n        WHERE status = 'generated' OR status = 'recorded'\n        ", 0);
        return Single.fromCallable(new StoredRecordingCountLoader(this, query));
    }

    /**
     * Counts NpvrSeries rows with seriesId, so a result above 0 means the series is stored. A null
     * id counts 0.
     */
    @Override
    public final Single<Integer> loadSeries(String seriesId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(seriesId) FROM NpvrSeries WHERE seriesId = ?", 1);
        if (seriesId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, seriesId);
        }
        return Single.fromCallable(new SeriesCountLoader(this, query));
    }

    /**
     * Upserts one SeriesEntity into NpvrSeries inside its own transaction.
     */
    @Override
    public final void saveRecording(SeriesEntity recordingSeriesCache) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        bower.beginTransaction();
        try {
            this.seriesInsertAdapter.insert(recordingSeriesCache);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Only counts the NpvrRecording rows with eventId and deletes nothing. A null eventId yields 0
     * because NULL never equals anything in SQL.
     */
    @Override
    public final Single<Integer> removeSeries(String eventId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(eventId) FROM NpvrRecording WHERE eventId = ?", 1);
        if (eventId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, eventId);
        }
        return Single.fromCallable(new RecordingCountLoader(this, query));
    }

    /**
     * Sets toKeep to 1 or 0 on the recording with recordId and leaves every other column
     * unchanged.
     */
    @Override
    public final void keepRecording(String recordId, boolean keep) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.updateKeepStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // Binding order follows the UPDATE text: toKeep is parameter 1 and recordId is parameter
        // 2.
        statement.bindLong(1, keep ? 1L : 0L);
        statement.bindString(2, recordId);
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Deletes the series' recordings whose status is 'generated' or 'recorded'. Its other
     * recordings and its NpvrSeries row stay.
     */
    @Override
    public final void cancelDeletion(String seriesId) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteActiveBySeriesStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        if (seriesId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, seriesId);
        }
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Empties NpvrSeries. deleteRecordings calls this before re-inserting the series list.
     */
    @Override
    public final void refresh() {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllSeriesStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Replaces the stored quota in one outer transaction: clearCache empties NpvrQuota and
     * insertQuota adds the new row. A failed insert restores the previous quota.
     */
    @Override
    public final void addRecording(QuotaEntity quota) {
        RoomDatabase bower = this.database;
        bower.beginTransaction();
        try {
            clearCache();
            insertQuota(quota);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Deletes only the series' recordings with status 'scheduled'; recordings with status
     * 'generated' or 'recorded' stay.
     */
    @Override
    public final void markDeleted(String seriesId) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteScheduledBySeriesStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        if (seriesId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, seriesId);
        }
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Loads every recording of seriesId lazily, whatever its status. A null id matches nothing.
     */
    @Override
    public final Single<List<RecordingEntity>> fetchSeries(String seriesId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NpvrRecording WHERE seriesId = ?", 1);
        if (seriesId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, seriesId);
        }
        return Single.fromCallable(new SeriesRecordingsLoader(this, query));
    }

    /**
     * Upserts a single recording through the 33-column adapter. A row that conflicts on a unique
     * key is replaced as a whole, not just its status.
     */
    @Override
    public final void updateStatus(RecordingEntity recordingRoom) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        bower.beginTransaction();
        try {
            this.recordingInsertAdapter.insert(recordingRoom);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Deletes every NpvrRecording row in its own transaction. updateRecordings nests this call
     * before its insert.
     */
    @Override
    public final void clearAll() {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllRecordingsStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Replaces the NpvrSeries table with the given list in one outer transaction. NpvrRecording is
     * not touched.
     */
    @Override
    public final void deleteRecordings(ArrayList seriesEntity) {
        RoomDatabase bower = this.database;
        bower.beginTransaction();
        try {
            refresh();
            insertSeriesList(seriesEntity);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Deletes all recordings of seriesId whatever their status. updateSeriesRecordings calls this
     * inside its outer transaction.
     */
    public final void deleteRecordingsBySeries(String seriesId) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteRecordingsBySeriesStatement;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        statement.bindString(1, seriesId);
        try {
            bower.beginTransaction();
            try {
                statement.executeUpdateDelete();
                bower.setTransactionSuccessful();
            } finally {
                bower.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }

    /**
     * Inserts or replaces one quota row in its own transaction, which nests inside addRecording's
     * transaction.
     */
    public final void insertQuota(QuotaEntity quotaEntity) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        bower.beginTransaction();
        try {
            this.quotaInsertAdapter.insert(quotaEntity);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Upserts the whole list through one statement. An element that fails to bind aborts the
     * transaction, so no part of the list is kept; an empty list inserts nothing.
     */
    public final void insertRecordings(ArrayList recording) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        bower.beginTransaction();
        try {
            this.recordingInsertAdapter.insert(recording);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * Upserts each SeriesEntity in the list. An empty list just commits an empty transaction.
     */
    public final void insertSeriesList(ArrayList recordSeries) {
        RoomDatabase bower = this.database;
        bower.assertNotSuspendingTransaction();
        bower.beginTransaction();
        try {
            this.seriesInsertAdapter.insert(recordSeries);
            bower.setTransactionSuccessful();
        } finally {
            bower.endTransaction();
        }
    }

    /**
     * What RxRoom.createFlowable (room-rxjava2) does: emits on subscribe and on every invalidation
     * of the tables, runs the query on the io scheduler and skips null results.
     */
    private static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames, final Callable<T> callable) {
        // Each subscription registers its own InvalidationTracker observer, so each active
        // subscriber adds one observer.
        Flowable<Object> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(tables);
                    }
                }
            };
            // The observer is added before the first emission. A change that lands after
            // registration but before the initial query therefore triggers another emission
            // instead of being lost.
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                // Cancelling or disposing the subscription runs this action, which unregisters the
                // observer.
                emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(tableNames);
            }
        }, BackpressureStrategy.LATEST);
        // The Maybe is built once and resubscribed for each emission, so callable runs again every
        // time. A null result completes the Maybe empty, and nothing is emitted downstream.
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        // subscribeOn and observeOn both use the io scheduler, so observer registration, the query
        // and downstream delivery all start off the calling thread.
        return changes.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapMaybe(o -> maybe);
    }
}
