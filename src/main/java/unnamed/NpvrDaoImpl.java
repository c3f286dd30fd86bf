package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for NpvrRecording, NpvrSeries and NpvrQuota. Several method names do not match their
 * SQL, so each method's comment states what it actually touches.
 */
public final class NpvrDaoImpl implements RecordingService {

    public final RoomDatabase database;

    public final uz0 recordingInsertAdapter;

    public final DateConverter recordingMapper = new DateConverter();

    public final SeriesInsertAdapter seriesInsertAdapter;

    public final QuotaInsertAdapter quotaInsertAdapter;

    public final RecordingDeleteStatement deleteRecordingStatement;

    public final RecordingsBySeriesDeleteStatement deleteRecordingsBySeriesStatement;

    public final ScheduledRecordingsDeleteStatement deleteScheduledBySeriesStatement;

    public final ActiveRecordingsDeleteStatement deleteActiveBySeriesStatement;

    public final KeepUpdateStatement updateKeepStatement;

    public final AllRecordingsDeleteStatement deleteAllRecordingsStatement;

    public final SeriesDeleteStatement deleteSeriesStatement;

    public final DeleteAllSeriesStatement deleteAllSeriesStatement;

    public final DeleteAllQuotaStatement deleteAllQuotaStatement;

    public NpvrDaoImpl(RoomDatabase bower) {
        this.database = bower;
        this.recordingInsertAdapter = new uz0(bower) {

            @Override
            public final String b() {
                return "INSERT OR REPLACE INTO `NpvrRecording` (`eventId`,`expirationDate`,`recordId`,`seriesId`,`status`,`toKeep`,`adaptedPlayingUrl`,`playingUrlHttp`,`programId`,`duration`,`archive`,`begin`,`end`,`expiresFromArchive`,`seriesIdProgram`,`seriesChannelId`,`channelName`,`channelId`,`tvDate`,`description`,`genre`,`genreId`,`subGenre`,`episodeId`,`seriesName`,`imagePrefixSecure`,`id`,`title`,`coverUrl`,`backdropUrl`,`imageUrl`,`logoUrl`,`recordingType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind positions 1 to 33 follow the column list in b() exactly. Adding, removing or
            // reordering a column means renumbering every later index.
            @Override // unnamed.uz0
            public final void d(zm4 statement, Object obj) {
                Long begin;
                Long end;
                Long expiresFromArchive;
                Integer recordingType;
                RecordingEntity recordingEntity = (RecordingEntity) obj;
                // Each nullable field picks one of two binding calls depending on null, and both
                // use the same position.
                String eventId = recordingEntity.eventId;
                if (eventId == null) {
                    statement.N0(1);
                } else {
                    statement.w(1, eventId);
                }
                String expirationDate = recordingEntity.expirationDate;
                if (expirationDate == null) {
                    statement.N0(2);
                } else {
                    statement.w(2, expirationDate);
                }
                String recordId = recordingEntity.recordId;
                if (recordId == null) {
                    statement.N0(3);
                } else {
                    statement.w(3, recordId);
                }
                String seriesId = recordingEntity.seriesId;
                if (seriesId == null) {
                    statement.N0(4);
                } else {
                    statement.w(4, seriesId);
                }
                String status = recordingEntity.status;
                if (status == null) {
                    statement.N0(5);
                } else {
                    statement.w(5, status);
                }
                // Booleans are written as 1 or 0.
                statement.m0(6, recordingEntity.toKeep ? 1L : 0L);
                String adaptedPlayingUrl = recordingEntity.adaptedPlayingUrl;
                if (adaptedPlayingUrl == null) {
                    statement.N0(7);
                } else {
                    statement.w(7, adaptedPlayingUrl);
                }
                String playingUrlHttp = recordingEntity.playingUrlHttp;
                if (playingUrlHttp == null) {
                    statement.N0(8);
                } else {
                    statement.w(8, playingUrlHttp);
                }
                // program is read without a null check, so every entity passed in must carry one.
                NpvrProgramRoom npvrProgramRoom = recordingEntity.program;
                statement.m0(9, npvrProgramRoom.programId);
                statement.m0(10, npvrProgramRoom.duration);
                statement.m0(11, npvrProgramRoom.archive ? 1L : 0L);
                NpvrDaoImpl.this.recordingMapper.getClass();
                // Dates go in as epoch milliseconds from getTime(). A null Date takes the other
                // branch at the same position.
                Date beginDate = npvrProgramRoom.begin;
                if (beginDate != null) {
                    begin = Long.valueOf(beginDate.getTime());
                } else {
                    begin = null;
                }
                if (begin == null) {
                    statement.N0(12);
                } else {
                    statement.m0(12, begin.longValue());
                }
                NpvrDaoImpl.this.recordingMapper.getClass();
                Date endDate = npvrProgramRoom.end;
                if (endDate != null) {
                    end = Long.valueOf(endDate.getTime());
                } else {
                    end = null;
                }
                if (end == null) {
                    statement.N0(13);
                } else {
                    statement.m0(13, end.longValue());
                }
                Date expiresDate = npvrProgramRoom.expiresFromArchive;
                if (expiresDate != null) {
                    expiresFromArchive = Long.valueOf(expiresDate.getTime());
                } else {
                    expiresFromArchive = null;
                }
                if (expiresFromArchive == null) {
                    statement.N0(14);
                } else {
                    statement.m0(14, expiresFromArchive.longValue());
                }
                statement.m0(15, npvrProgramRoom.seriesId);
                statement.m0(16, npvrProgramRoom.seriesChannelId);
                String channelName = npvrProgramRoom.channelName;
                if (channelName == null) {
                    statement.N0(17);
                } else {
                    statement.w(17, channelName);
                }
                statement.m0(18, npvrProgramRoom.channelId);
                String tvDate = npvrProgramRoom.tvDate;
                if (tvDate == null) {
                    statement.N0(19);
                } else {
                    statement.w(19, tvDate);
                }
                String description = npvrProgramRoom.description;
                if (description == null) {
                    statement.N0(20);
                } else {
                    statement.w(20, description);
                }
                String genre = npvrProgramRoom.genre;
                if (genre == null) {
                    statement.N0(21);
                } else {
                    statement.w(21, genre);
                }
                String genreId = npvrProgramRoom.genreId;
                if (genreId == null) {
                    statement.N0(22);
                } else {
                    statement.w(22, genreId);
                }
                String subGenre = npvrProgramRoom.subGenre;
                if (subGenre == null) {
                    statement.N0(23);
                } else {
                    statement.w(23, subGenre);
                }
                String episodeId = npvrProgramRoom.episodeId;
                if (episodeId == null) {
                    statement.N0(24);
                } else {
                    statement.w(24, episodeId);
                }
                String seriesName = npvrProgramRoom.seriesName;
                if (seriesName == null) {
                    statement.N0(25);
                } else {
                    statement.w(25, seriesName);
                }
                String imagePrefixSecure = npvrProgramRoom.imagePrefixSecure;
                if (imagePrefixSecure == null) {
                    statement.N0(26);
                } else {
                    statement.w(26, imagePrefixSecure);
                }
                String id = npvrProgramRoom.id;
                if (id == null) {
                    statement.N0(27);
                } else {
                    statement.w(27, id);
                }
                String title = npvrProgramRoom.title;
                if (title == null) {
                    statement.N0(28);
                } else {
                    statement.w(28, title);
                }
                String coverUrl = npvrProgramRoom.coverUrl;
                if (coverUrl == null) {
                    statement.N0(29);
                } else {
                    statement.w(29, coverUrl);
                }
                String backdropUrl = npvrProgramRoom.backdropUrl;
                if (backdropUrl == null) {
                    statement.N0(30);
                } else {
                    statement.w(30, backdropUrl);
                }
                String imageUrl = npvrProgramRoom.imageUrl;
                if (imageUrl == null) {
                    statement.N0(31);
                } else {
                    statement.w(31, imageUrl);
                }
                String logoUrl = npvrProgramRoom.logoUrl;
                if (logoUrl == null) {
                    statement.N0(32);
                } else {
                    statement.w(32, logoUrl);
                }
                // recordingType is stored as the Integer value of its ReminderState.
                ReminderState reminderState = npvrProgramRoom.recordingType;
                if (reminderState != null) {
                    recordingType = reminderState.value;
                } else {
                    recordingType = null;
                }
                if (recordingType == null) {
                    statement.N0(33);
                } else {
                    statement.m0(33, recordingType.intValue());
                }
            }
        };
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
     * Deletes the NpvrSeries row for seriesId. Recordings of that series stay in NpvrRecording.
     */
    @Override
    public final void cancelRecording(String seriesId) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteSeriesStatement;
        zm4 statement = sharedSQLiteStatement.a();
        if (seriesId == null) {
            statement.N0(1);
        } else {
            statement.w(1, seriesId);
        }
        // j() runs even if S() throws, and n() is reached only when S() returns. c(statement) runs
        // last in every case.
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Replaces the whole NpvrRecording table. Clearing must come first, or the new rows would be
     * deleted along with the old.
     */
    @Override
    public final void updateRecordings(ArrayList recordingEntity) {
        RoomDatabase bower = this.database;
        // Both steps run between one outer c() and j(), with the called methods' own brackets
        // nested inside.
        bower.c();
        try {
            clearAll();
            insertRecordings(recordingEntity);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Only seriesId's old rows are removed before the insert. Rows of other series in the list are
     * inserted as well.
     */
    @Override
    public final void updateSeriesRecordings(String seriesId, ArrayList recordingEntity) {
        RoomDatabase bower = this.database;
        bower.c();
        try {
            deleteRecordingsBySeries(seriesId);
            insertRecordings(recordingEntity);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Deletes every NpvrQuota row; recordings and series are untouched.
     */
    @Override
    public final void clearCache() {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllQuotaStatement;
        zm4 statement = sharedSQLiteStatement.a();
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Deletes by recordId, not eventId. recordId has no null branch here, unlike the seriesId
     * methods.
     */
    @Override
    public final void deleteRecording(String recordId) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteRecordingStatement;
        zm4 statement = sharedSQLiteStatement.a();
        statement.w(1, recordId);
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Despite the name, this reads NpvrQuota. The table list names the one table the query reads,
     * so keep the two in step if the SQL changes.
     */
    @Override
    public final FlowableFlatMapMaybe observeRecordings() {
        // In every query here, the first argument to zx3.c equals the number of ? in the SQL.
        // Adding a parameter means raising it.
        zx3 query = zx3.c(0, "SELECT * FROM NpvrQuota");
        return tz3.a(this.database, new String[]{"NpvrQuota"}, new QuotaLoader(this, query));
    }

    /**
     * Selects by eventId with no null branch; fetchRecording runs the same query with one.
     */
    @Override
    public final Recording getRecording(String eventId) {
        zx3 query = zx3.c(1, "SELECT * FROM NpvrRecording WHERE eventId = ?");
        query.w(1, eventId);
        return new Recording<>(new RecordingLoader(this, query));
    }

    @Override
    public final SingleCreate fetchRecording(String eventId) {
        zx3 query = zx3.c(1, "SELECT * FROM NpvrRecording WHERE eventId = ?");
        if (eventId == null) {
            query.N0(1);
        } else {
            query.w(1, eventId);
        }
        return tz3.b(new RecordingByEventIdLoader(this, query));
    }

    /**
     * Counts recordings whose status is 'generated' or 'recorded', the same set cancelDeletion
     * removes per series. COUNT(eventId) skips rows whose eventId is NULL.
     */
    @Override
    public final SingleCreate loadAll() {
        zx3 query = zx3.c(0, "\n        SELECT COUNT(eventId) FROM NpvrRecording \n        WHERE status = 'generated' OR status = 'recorded'\n        ");
        return tz3.b(new StoredRecordingCountLoader(this, query));
    }

    /**
     * Counts NpvrSeries rows with this seriesId.
     */
    @Override
    public final SingleCreate loadSeries(String seriesId) {
        zx3 query = zx3.c(1, "SELECT COUNT(seriesId) FROM NpvrSeries WHERE seriesId = ?");
        if (seriesId == null) {
            query.N0(1);
        } else {
            query.w(1, seriesId);
        }
        return tz3.b(new SeriesCountLoader(this, query));
    }

    /**
     * Inserts one NpvrSeries row. A row clashing on a unique key is replaced instead of failing.
     */
    @Override
    public final void saveRecording(SeriesEntity recordingSeriesCache) {
        RoomDatabase bower = this.database;
        bower.b();
        bower.c();
        try {
            this.seriesInsertAdapter.f(recordingSeriesCache);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Nothing is removed: this counts NpvrRecording rows with the given eventId.
     */
    @Override
    public final SingleCreate removeSeries(String eventId) {
        zx3 query = zx3.c(1, "SELECT COUNT(eventId) FROM NpvrRecording WHERE eventId = ?");
        if (eventId == null) {
            query.N0(1);
        } else {
            query.w(1, eventId);
        }
        return tz3.b(new RecordingCountLoader(this, query));
    }

    /**
     * Sets toKeep to 1 or 0 for recordId. Position 1 is the flag and 2 the id, matching the
     * SET-before-WHERE order of the UPDATE.
     */
    @Override
    public final void keepRecording(String recordId, boolean keep) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.updateKeepStatement;
        zm4 statement = sharedSQLiteStatement.a();
        statement.m0(1, keep ? 1L : 0L);
        statement.w(2, recordId);
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Deletes the series' recordings whose status is 'generated' or 'recorded'. 'scheduled' ones
     * stay.
     */
    @Override
    public final void cancelDeletion(String seriesId) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteActiveBySeriesStatement;
        zm4 statement = sharedSQLiteStatement.a();
        if (seriesId == null) {
            statement.N0(1);
        } else {
            statement.w(1, seriesId);
        }
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Deletes every NpvrSeries row; recordings and quota are untouched.
     */
    @Override
    public final void refresh() {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllSeriesStatement;
        zm4 statement = sharedSQLiteStatement.a();
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Replaces the quota. All NpvrQuota rows are deleted first, then the given one is inserted, so
     * one row remains after a successful run.
     */
    @Override
    public final void addRecording(QuotaEntity quota) {
        RoomDatabase bower = this.database;
        bower.c();
        try {
            clearCache();
            insertQuota(quota);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Deletes only the series' recordings with status 'scheduled'.
     */
    @Override
    public final void markDeleted(String seriesId) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteScheduledBySeriesStatement;
        zm4 statement = sharedSQLiteStatement.a();
        if (seriesId == null) {
            statement.N0(1);
        } else {
            statement.w(1, seriesId);
        }
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Loads the recordings of a series from NpvrRecording, not from NpvrSeries.
     */
    @Override
    public final SingleCreate fetchSeries(String seriesId) {
        zx3 query = zx3.c(1, "SELECT * FROM NpvrRecording WHERE seriesId = ?");
        if (seriesId == null) {
            query.N0(1);
        } else {
            query.w(1, seriesId);
        }
        return tz3.b(new SeriesRecordingsLoader(this, query));
    }

    /**
     * Writes the whole entity, not just its status. INSERT OR REPLACE overwrites every column of a
     * clashing row.
     */
    @Override
    public final void updateStatus(RecordingEntity recordingRoom) {
        RoomDatabase bower = this.database;
        bower.b();
        bower.c();
        try {
            this.recordingInsertAdapter.f(recordingRoom);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Deletes every NpvrRecording row regardless of status.
     */
    @Override
    public final void clearAll() {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllRecordingsStatement;
        zm4 statement = sharedSQLiteStatement.a();
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Replaces the NpvrSeries table with the given list; no recordings are deleted. Clearing comes
     * first so the new rows survive.
     */
    @Override
    public final void deleteRecordings(ArrayList seriesEntity) {
        RoomDatabase bower = this.database;
        bower.c();
        try {
            refresh();
            insertSeriesList(seriesEntity);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Removes all recordings of the series whatever their status. seriesId has no null branch
     * here.
     */
    public final void deleteRecordingsBySeries(String seriesId) {
        RoomDatabase bower = this.database;
        bower.b();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteRecordingsBySeriesStatement;
        zm4 statement = sharedSQLiteStatement.a();
        statement.w(1, seriesId);
        try {
            bower.c();
            try {
                statement.S();
                bower.n();
            } finally {
                bower.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
    }

    /**
     * Called by addRecording after clearCache() empties NpvrQuota.
     */
    public final void insertQuota(QuotaEntity quotaEntity) {
        RoomDatabase bower = this.database;
        bower.b();
        bower.c();
        try {
            this.quotaInsertAdapter.f(quotaEntity);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Called by updateRecordings and updateSeriesRecordings after the old rows are deleted.
     */
    public final void insertRecordings(ArrayList recording) {
        RoomDatabase bower = this.database;
        bower.b();
        bower.c();
        try {
            this.recordingInsertAdapter.e(recording);
            bower.n();
        } finally {
            bower.j();
        }
    }

    /**
     * Called by deleteRecordings after refresh() empties NpvrSeries.
     */
    public final void insertSeriesList(ArrayList recordSeries) {
        RoomDatabase bower = this.database;
        bower.b();
        bower.c();
        try {
            this.seriesInsertAdapter.e(recordSeries);
            bower.n();
        } finally {
            bower.j();
        }
    }
}
