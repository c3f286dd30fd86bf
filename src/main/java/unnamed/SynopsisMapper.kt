/*
 * Turns a loaded asset and its available actions into the ordered list of screen rows for a
 * synopsis page, with one branch each for broadcast programs, series and movies. Every branch
 * starts with a hero row built from the asset's chips, a reset title model and the action buttons.
 * It then adds detail information and, for programs and series, a tabbed explorer, and it sets a
 * page background image. Labels come from the string resources of the injected context, buttons
 * from the button mapper, date labels from the date-label mapper, and next-episode choice and
 * watch progress from the progress calculator. Episode and trailer assets are rejected with an
 * exception.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.progress.findProgress
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel
import java.text.NumberFormat
import unnamed.EpisodeMapper.buildProgramItem
import java.util.Locale

/**
 * Holds no state beyond its four collaborators and one number formatter. The same instance can map
 * any number of assets, and each call to toViewModel builds a new SynopsisContent from scratch.
 */
class SynopsisMapper(
    private val context: Context,
    private val actionToButtonMapper: ActionButtonMapper,
    private val contentDateLabelMapper: ContentDateLabelMapper,
    private val progressCalculator: ProgressCalculator
) : SynopsisMapperContract {

    /**
     * Created once, with the default locale at construction time. IMDb scores therefore use that
     * locale's decimal separator (a rating of 7.5 prints as 7,5 under a locale with a comma
     * separator), and a later locale change is not picked up by this instance.
     */
    val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

    /**
     * Chooses the layout by the runtime subtype of asset. assetType only matters in the program
     * branch, where it tells the date-label mapper whether the asset is a recording. actions is
     * passed unchanged to the button mapper in all three supported branches.
     */
    override fun toViewModel(
        asset: Asset,
        assetType: AssetType,
        actions: List<SynopsisAction>
    ): SynopsisContent {
        // Each supported branch returns its own SynopsisContent, and the two remaining branches
        // throw instead of returning.
        return when (asset) {
            is Asset.ProgramAsset -> {
                // Resources are read once and captured by every builder lambda below, so all
                // labels in this branch resolve against the same context.
                val resources = context.resources
                // This local shadows the constructor property and holds the same reference; the
                // chip builder and every buildProgramItem call below read the local.
                val contentDateLabelMapper = contentDateLabelMapper
                // Program rows are added in display order: hero, spacer, details, then one
                // explorer row holding up to three tabs.
                SynopsisContent(
                    rows = buildList {
                        add(
                            HeroRowModel(
                                header = ContentDescriptionDataModel(
                                    logoUrl = asset.channelLogoUrl,
                                    title = asset.title,
                                    chips = buildList {
                                        // The live badge is the first chip when present, and only
                                        // LIVE programs get it; PAST, UPCOMING and UNKNOWN
                                        // programs have no badge.
                                        if (asset.liveStatus == LiveStatus.LIVE) {
                                            add(LiveBadge())
                                        }
                                        // Only past and upcoming programs get a date label. LIVE
                                        // and UNKNOWN give an empty string, which the blank filter
                                        // below then drops.
                                        val watchProgress = when (asset.liveStatus) {
                                            LiveStatus.UNKNOWN -> ""
                                            // The label is built from the start time of the
                                            // program's duration. The flag argument is true only
                                            // when the caller passed RECORDING_PROGRAM_ASSET as
                                            // assetType.
                                            LiveStatus.PAST,
                                            LiveStatus.UPCOMING -> contentDateLabelMapper.map(
                                                asset.duration.start.time,
                                                assetType == AssetType.RECORDING_PROGRAM_ASSET
                                            )
                                            LiveStatus.LIVE -> ""
                                        }
                                        // Blank parts are removed before joining. A subheader S
                                        // and a label L give "S | L", and a blank subheader gives
                                        // just "L". If both parts are blank, the chip is still
                                        // added, with empty text.
                                        listOf(asset.subheader, watchProgress)
                                            .filter { it.isNotBlank() }
                                            .joinToString(separator = " | ")
                                            .let { supportingInfoText ->
                                                add(TextItem(supportingInfoText))
                                            }
                                        // The age chip is always added. A null, zero or negative
                                        // rating falls back to the all-ages string, and a rating
                                        // of 12 fills the years template with "12".
                                        add(
                                            AgeRatingItem(
                                                text = if ((asset.ageRating ?: 0) > 0) {
                                                    // This branch is reached only when the rating is
                                                    // above zero, so the template always receives a
                                                    // positive number as text.
                                                    resources.getString(
                                                        R.string.SynopsisAgeRatingYearsTitle,
                                                        asset.ageRating.toString()
                                                    )
                                                } else {
                                                    resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                }
                                            )
                                        )
                                        // Null recording flags count as false. The chip row
                                        // appears when either flag is true, and isRepeat follows
                                        // only the series flag, so a program-only recording gives
                                        // isRepeat false while isLive mirrors the live status.
                                        if (asset.seriesRecordingEnabled == true || asset.programRecordingEnabled == true) {
                                            add(
                                                LiveChipsRow(
                                                    isLive = asset.liveStatus == LiveStatus.LIVE,
                                                    isRepeat = asset.seriesRecordingEnabled == true
                                                )
                                            )
                                        }
                                    }
                                ),
                                titleModel = HeroTitleModel().apply {
                                    // The title model is reset to no image, an empty title and no
                                    // search action. The visible title is carried by the header
                                    // above instead.
                                    imageResId = 0
                                    title = ""
                                    searchAction = null
                                },
                                actionButtons = ActionButtonsModel(
                                    buttons = actionToButtonMapper.toActionButtonsForAsset(actions, asset),
                                ),
                                backgroundImageUrl = null
                            )
                        )

                        // Spacer between hero and details. The program and movie layouts always
                        // add it, while the series layout adds it only after an upcoming-episode
                        // title.
                        add(EmptyRowItem(0))
                        // Program details have no cast or director sections. The info table lists
                        // genre and year only when they are present, and it always ends with an
                        // age limit.
                        add(
                            DetailsDataModel(
                                description = asset.description ?: "",
                                infoTable = InfoTableDataModel(
                                    buildList {
                                        asset.genre?.let {
                                            // The genre string is shown as given; a null genre
                                            // leaves this row out.
                                            add((InfoRow (resources.getString(R.string.SynopsisGenreTitle), it)))
                                        }
                                        // The year row is skipped when year is null, whereas the
                                        // series and movie layouts always add a year row.
                                        asset.year?.let {
                                            add(
                                                InfoRow(
                                                    resources.getString(R.string.SynopsisPublishedTitle),
                                                    it.toString()
                                                )
                                            )
                                        }
                                        // The age limit row uses the plus template rather than the
                                        // years template used by the hero chip. Its fallback for
                                        // null or non-positive ratings is the same all-ages
                                        // string.
                                        add(
                                            AgeLimitRow(
                                                resources.getString(R.string.SynopsisAgeLimitTitle),
                                                if ((asset.ageRating ?: 0) > 0) {
                                                    resources.getString(
                                                        R.string.SynopsisAgeRatingPlusTitle,
                                                        asset.ageRating.toString()
                                                    )
                                                } else {
                                                    resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                }
                                            )
                                        )
                                    }
                                ),
                                castSection = null,
                                directorSection = null
                            )
                        )
                       // Prepare episode tabs
                        val episodeTabs = mutableListOf<Pair<String, RelatedContentsRowDataModel>>()

                        // Episodes Tab (skip if 0 episodes)
                        val totalEpisodes = asset.totalOfLiveAndArchiveEpisodes ?: 0
                        // A null total counts as zero, so no broadcasts tab is built. Whichever
                        // tab comes next then takes key 1 in the selector.
                        if (totalEpisodes > 0) {
                            // Tile order is the live episode first, if any, then the archived
                            // episodes in their given order. All of these tiles are built with
                            // isRecording false.
                            val broadcastTiles = mutableListOf<ContentTileDataModel>()

                            // Live episode
                            asset.liveEpisode?.let { liveEpisode ->
                                broadcastTiles.add(
                                    buildProgramItem(
                                        episode = liveEpisode,
                                        isRecording = false,
                                        channelLogoUrl = asset.channelLogoUrl,
                                        resources = resources,
                                        mapper = contentDateLabelMapper,
                                        progressCalculator = progressCalculator,
                                        context = context
                                    )
                                )
                            }

                            // Archived episodes
                            asset.archived?.let { archived ->
                                broadcastTiles.addAll(
                                    archived.map { item ->
                                        buildProgramItem(
                                            episode = item,
                                            isRecording = false,
                                            channelLogoUrl = asset.channelLogoUrl,
                                            resources = resources,
                                            mapper = contentDateLabelMapper,
                                            progressCalculator = progressCalculator,
                                            context = context
                                        )
                                    }
                                )
                            }

                            // The tab label and the row header are separate strings: the label
                            // names the tab in the selector, and the header carries a count.
                            val broadcastsTabLabel = resources.getString(R.string.SynopsisBroadcastsTitle)
                            // This count is the asset's reported total, not broadcastTiles.size,
                            // so it need not equal the number of tiles listed. For example, a
                            // total of 10 with one live and three archived episodes shows 10 above
                            // four tiles.
                            val broadcastsHeader = resources.getString(
                                R.string.SynopsisBroadcastsNumbersTitle,
                                asset.totalOfLiveAndArchiveEpisodes.toString()
                            )

                            // Each tab is stored as a label-to-row pair, so one list can feed both
                            // the selector map and the content map below with matching keys.
                            episodeTabs.add(
                                broadcastsTabLabel to RelatedContentsRowDataModel(
                                    title = broadcastsHeader,
                                    contentListDataModel = ContentListDataModel(broadcastTiles)
                                )
                            )
                        }

                        // Upcoming Tab (if not empty)
                        asset.future?.takeIf { it.isNotEmpty() }?.let { futureEpisodes ->
                            val upcomingTiles = futureEpisodes.map { item ->
                                buildProgramItem(
                                    episode = item,
                                    isRecording = false,
                                    channelLogoUrl = asset.channelLogoUrl,
                                    resources = resources,
                                    mapper = contentDateLabelMapper,
                                    progressCalculator = progressCalculator,
                                    context = context
                                )
                            }

                            // The upcoming count is the number of tiles built, which equals the
                            // size of the non-empty future list.
                            val upcomingTabLabel = resources.getString(R.string.SynopsisUpcomingBroadcastsTitle)
                            val upcomingHeader = resources.getString(
                                R.string.SynopsisBroadcastsNumbersTitle,
                                upcomingTiles.size.toString()
                            )

                            // The upcoming tab follows the broadcasts tab when both exist, and it
                            // is the first tab when broadcasts were skipped.
                            episodeTabs.add(
                                upcomingTabLabel to RelatedContentsRowDataModel(
                                    title = upcomingHeader,
                                    contentListDataModel = ContentListDataModel(upcomingTiles)
                                )
                            )
                        }

                        // Recordings Tab (if not empty)
                        asset.recordings?.takeIf { it.isNotEmpty() }?.let { recordings ->
                            val recordingTiles = recordings.map { item ->
                                buildProgramItem(
                                    episode = item,
                                    isRecording = true,
                                    channelLogoUrl = asset.channelLogoUrl,
                                    resources = resources,
                                    mapper = contentDateLabelMapper,
                                    progressCalculator = progressCalculator,
                                    context = context
                                )
                            }

                            // Recording tiles are the only ones built with isRecording true. The
                            // tab label reuses a global recordings string.
                            val recordingsTabLabel = resources.getString(R.string.GlobalRecordings)
                            // The same numbers template serves all three tab headers; here the
                            // count is the size of the recordings list.
                            val recordingsHeader = resources.getString(
                                R.string.SynopsisBroadcastsNumbersTitle,
                                recordingTiles.size.toString()
                            )

                            // Recordings is always the last tab when present.
                            episodeTabs.add(
                                recordingsTabLabel to RelatedContentsRowDataModel(
                                    title = recordingsHeader,
                                    contentListDataModel = ContentListDataModel(recordingTiles)
                                )
                            )
                        }

                        // Build season selector
                        val seasonSelectorItems = episodeTabs.mapIndexed { index, (tabTitle, _) ->
                            val tabIndex = index + 1
                            // Keys run from 1 in tab order, and SeasonSelected carries the tab
                            // position rather than a season number. With only upcoming and
                            // recordings present, they get keys 1 and 2. The LinkedHashMap keeps
                            // that order for the selector, and the content map built next uses the
                            // same keys.
                            index + 1 to SeasonSelectorItemDataModel(
                                action = SynopsisAction.SeasonSelected(tabIndex),
                                text = tabTitle,
                                season = tabIndex
                            )
                        }.toMap(LinkedHashMap())

                        // The initial selection is the first tab, whose key in this map is 1.
                        val seasonSelector = SeasonSelectorDataModel(
                            items = seasonSelectorItems,
                            selected = SeasonSelectorDataModel.Selection(1, 0)
                        )

                        // Content map for tab index
                        val contentMap = episodeTabs.mapIndexed { index, (_, content) ->
                            index + 1 to content
                        }.toMap()

                        // Add SeasonExplorerRowModel
                        add(
                            SeasonExplorerRowModel(
                                seasonSelectorDataModel = seasonSelector,
                                detailsDataModel = null,
                                seasonDataModels = contentMap
                            )
                        )
                    },
                    backgroundImageUrl = asset.image.let { it.preferredUrl ?: it.url }
                )
            }
            is Asset.SeriesAsset -> {
                // The series layout has a hero with an IMDb chip, an optional next-episode
                // summary, and one explorer row that holds both the series details and the
                // per-season episode lists.
                val resources = context.resources
                SynopsisContent(
                    rows = buildList {
                        // When nextEpisode finds no episode to watch, the upcoming-episode title
                        // below is hidden and the selection stays at (0, 0).
                        val episodeToBeWatched = progressCalculator.nextEpisode(asset).let { pair ->
                            if (pair.first == null) {
                                // Both arms yield pair.first, so this block returns the first
                                // element unchanged; the second element of the pair is not used
                                // here.
                                null
                            } else {
                                pair.first
                            }
                        }
                        // The series hero leaves its background slot null; the page background is
                        // set from the artwork at the end of this branch.
                        add(
                            HeroRowModel(
                                header = ContentDescriptionDataModel(
                                    logoUrl = asset.channelLogoUrl,
                                    title = asset.title,
                                    chips = buildList {
                                        // The subheader chip is added even when it is blank,
                                        // unlike the program layout, which filters out blank text.
                                        add(TextItem(asset.subheader))
                                        // Same age chip rule as the program layout: a positive
                                        // rating fills the years template, and anything else gives
                                        // the all-ages string.
                                        add(
                                            AgeRatingItem(
                                                text = if ((asset.ageRating ?: 0) > 0) {
                                                    resources.getString(
                                                        R.string.SynopsisAgeRatingYearsTitle,
                                                        asset.ageRating.toString()
                                                    )
                                                } else {
                                                    resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                }
                                            )
                                        )
                                        // The IMDb chip appears only when imdb is present. Only
                                        // the score goes through the locale formatter; max and
                                        // votes are inserted into their templates via toString, so
                                        // vote counts are not grouped by the locale.
                                        asset.imdb?.let { imdb ->
                                            add(
                                                ImdbItem(
                                                    score = numberFormat.format(imdb.rating),
                                                    maxScore = resources.getString(
                                                        R.string.SynopsisImdbMaxScore,
                                                        imdb.max.toString()
                                                    ),
                                                    votes = resources.getString(
                                                        R.string.SynopsisImdbVotesCount,
                                                        imdb.votes.toString()
                                                    )
                                                )
                                            )
                                        }
                                    }
                                ),
                                titleModel = HeroTitleModel().apply {
                                    // Same title model reset as in the other layouts.
                                    imageResId = 0
                                    title = ""
                                    searchAction = null
                                },
                                actionButtons = ActionButtonsModel(
                                    buttons = actionToButtonMapper.toActionButtonsForAsset(actions, asset),
                                ),
                                backgroundImageUrl = null
                            )
                        )

                        // One template combines season number, episode number and episode title,
                        // and the summary is the episode's long description text.
                        episodeToBeWatched?.let { episode ->
                            add(
                                UpcomingEpisodeTitleItem(
                                    summary = episode.description.longText,
                                    title = resources.getString(
                                        R.string.SynopsisSeasonEpisodeTitleTitle,
                                        episode.seasonNumber.toString(),
                                        episode.episodeNumber.toString(),
                                        episode.title
                                    )
                                )
                            )
                            // This spacer is tied to the upcoming-episode title, so a series with
                            // no next episode goes straight from hero to explorer.
                            add(EmptyRowItem(0))
                        }

                        // The "about series" entry (key 0) comes first, followed by the seasons
                        val tabs = asset.seasons.map {
                            (it.seasonNumber ?: 0) to SeasonSelectorItemDataModel(
                                action = SynopsisAction.SeasonSelected(it.seasonNumber ?: 0),
                                text = resources.getString(
                                    R.string.SynopsisSeasonNumberTitle,
                                    it.seasonNumber.toString()
                                ),
                                season = it.seasonNumber ?: 0
                            )
                        }.toMap(
                            LinkedHashMap<Int, SeasonSelectorItemDataModel>().apply {
                                // This entry is placed in the destination before toMap adds the
                                // seasons, which keeps it first in iteration order. A season with
                                // a null number maps to key 0 and replaces this entry's value
                                // while keeping its first position. With duplicate season numbers,
                                // the last season wins.
                                put(
                                    0,
                                    SeasonSelectorItemDataModel(
                                        SynopsisAction.SeasonSelected(0),
                                        resources.getString(R.string.SynopsisAboutSeriesTitle),
                                        0
                                    )
                                )
                            }
                        )

                        // The selection uses the next episode's season and episode numbers, each
                        // defaulting to 0 when null. An episode that is season 2, episode 5 gives
                        // Selection(2, 5).
                        val seasonSelector = SeasonSelectorDataModel(
                            items = tabs,
                            selected = episodeToBeWatched?.let {
                                // episodeToBeWatched is non-null inside this let, so its fields
                                // can be read directly.
                                SeasonSelectorDataModel.Selection(
                                    episodeToBeWatched.seasonNumber ?: 0,
                                    episodeToBeWatched.episodeNumber ?: 0
                                )
                            } ?: SeasonSelectorDataModel.Selection(0, 0)
                        )

                        // Unlike the program layout, detailsDataModel is filled here and
                        // seasonDataModels is keyed by season number (null as 0, later duplicates
                        // winning) rather than by tab position. Each season's episodes become play
                        // tiles typed EPISODE_ASSET with a non-resumable source. Tile titles join
                        // episode number and title, e.g. "3. Pilot", and the description wraps the
                        // formatted duration.
                        add(
                            SeasonExplorerRowModel(
                                seasonSelectorDataModel = seasonSelector,
                                detailsDataModel = DetailsDataModel(
                                    description = asset.description.longText ?: "",
                                    infoTable = InfoTableDataModel(
                                        items = buildList {
                                            // The year row is always added, using toString on the
                                            // year.
                                            add(
                                                InfoRow(
                                                    resources.getString(R.string.SynopsisPublishedTitle),
                                                    asset.year.toString()
                                                )
                                            )
                                            // Expiry comes only from the first season's
                                            // availability and is formatted with the fixed pattern
                                            // dd/MM/yyyy. A missing season, availability or date
                                            // leaves the row out.
                                            asset.seasons.firstOrNull()?.availability?.expiresAt?.let { expiresAt ->
                                                add(
                                                    InfoRow(
                                                        resources.getString(R.string.DateUtilExpires),
                                                        DateFormat.format(
                                                            "dd/MM/yyyy",
                                                            expiresAt
                                                        ).toString()
                                                    )
                                                )
                                            }
                                            // Genres are joined with a comma and space, and the
                                            // row is added even when the list is empty.
                                            add(
                                                InfoRow(
                                                    resources.getString(R.string.SynopsisGenreTitle),
                                                    asset.genres.joinToString(separator = ", ")
                                                )
                                            )
                                            // The age limit uses the plus template with the same
                                            // all-ages fallback as the other layouts.
                                            add(
                                                AgeLimitRow(
                                                    resources.getString(R.string.SynopsisAgeLimitTitle),
                                                    if ((asset.ageRating ?: 0) > 0) {
                                                        resources.getString(
                                                            R.string.SynopsisAgeRatingPlusTitle,
                                                            asset.ageRating.toString()
                                                        )
                                                    } else {
                                                        resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                    }
                                                )
                                            )
                                        }
                                    ),
                                    castSection = asset.cast.takeIf { it.isNotEmpty() }?.let { casts ->
                                        PersonSection(
                                            title = resources.getString(R.string.SynopsisCastTitle),
                                            items = casts.map { PersonItem(name = it) }
                                        )
                                    },
                                    directorSection = asset.directors.takeIf { it.isNotEmpty() }?.let { directors ->
                                        PersonSection(
                                            title = resources.getString(R.string.SynopsisDirectorTitle),
                                            items = directors.map { PersonItem(name = it) }
                                        )
                                    }
                                ),
                                seasonDataModels = asset.seasons.associate {
                                    (it.seasonNumber ?: 0) to (
                                            RelatedContentsRowDataModel(
                                                title = resources.getString(
                                                    R.string.SynopsisEpisodeNumberTitle,
                                                    it.episodeCount.toString()
                                                ),
                                                contentListDataModel = ContentListDataModel(
                                                    it.episodes.map { episode ->
                                                        ContentTileDataModel(
                                                            action = SynopsisAction.Play(
                                                                assetId = episode.id,
                                                                title = asset.title,
                                                                null,
                                                                assetType = AssetType.EPISODE_ASSET,
                                                                playbackStatus = PlaybackStatus.TvEpisodeSource(resumable = false)
                                                            ),
                                                            title = "${episode.episodeNumber}. ${episode.title}",
                                                            description = resources.getString(
                                                                R.string.SynopsisDuration,
                                                                formatDuration(
                                                                    context,
                                                                    episode.duration
                                                                )
                                                            ),
                                                            longDescription = episode.description.longText,
                                                            thumbnailInfo = episode.image.let {
                                                                // The image prefers preferredUrl over url. Progress
                                                                // is the stored percentage for this episode id, or
                                                                // null when the repository has no entry.
                                                                ThumbnailInfo(
                                                                    imageUrl = it.preferredUrl
                                                                        ?: it.url,
                                                                    progress = progressCalculator.progressRepository.findProgress(
                                                                        episode.id
                                                                    )?.percentage,
                                                                    failsafeImageUrl = null,
                                                                    2
                                                                )
                                                            }
                                                        )
                                                    }
                                                )
                                            )
                                            )
                                })
                        )
                    },
                    backgroundImageUrl = asset.artwork?.greatestCoverImage
                )
            }
            is Asset.MovieAsset -> {
                // The movie layout has a hero, spacer and details with cast and directors, then a
                // row of related films.
                val resources = context.resources
                SynopsisContent(
                    rows = buildList {
                        // The movie hero, unlike the other two layouts, passes the asset's plain
                        // image url as its background, while the page background at the end
                        // prefers preferredUrl.
                        add(
                            HeroRowModel(
                                header = ContentDescriptionDataModel(
                                    logoUrl = asset.channelLogoUrl,
                                    title = asset.title,
                                    chips = buildList {
                                        // As in the series layout, the subheader chip is added
                                        // without a blank check.
                                        add(TextItem(asset.subheader))
                                        // Same age chip rule: a positive rating fills the years
                                        // template, and null, zero or negative gives the all-ages
                                        // string.
                                        add(
                                            AgeRatingItem(
                                                text = if ((asset.ageRating ?: 0) > 0) {
                                                    resources.getString(
                                                        R.string.SynopsisAgeRatingYearsTitle,
                                                        asset.ageRating.toString()
                                                    )
                                                } else {
                                                    resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                }
                                            )
                                        )
                                        // IMDb chip formatting matches the series layout, with
                                        // only the score passed through the shared locale
                                        // formatter.
                                        asset.imdb?.let { imdb ->
                                            add(
                                                ImdbItem(
                                                    score = numberFormat.format(imdb.rating),
                                                    maxScore = resources.getString(
                                                        R.string.SynopsisImdbMaxScore,
                                                        imdb.max.toString()
                                                    ),
                                                    votes = resources.getString(
                                                        R.string.SynopsisImdbVotesCount,
                                                        imdb.votes.toString()
                                                    )
                                                )
                                            )
                                        }
                                    }
                                ),
                                titleModel = HeroTitleModel().apply {
                                    // Same title model reset as in the other layouts.
                                    imageResId = 0
                                    title = ""
                                    searchAction = null
                                },
                                actionButtons = ActionButtonsModel(
                                    buttons = actionToButtonMapper.toActionButtonsForAsset(actions, asset),
                                ),
                                backgroundImageUrl = asset.image.url
                            )
                        )

                        // The spacer is always present for movies, as it is for programs.
                        add(EmptyRowItem(0))
                        // The movie description comes from description.text, whereas the series
                        // layout reads longText with an empty-string fallback.
                        add(
                            DetailsDataModel(
                                description = asset.description.text,
                                infoTable = InfoTableDataModel(
                                    items = buildList {
                                        // Info rows here run genre, year, age limit, expiry; the
                                        // series table puts expiry second and genre third.
                                        add(
                                            InfoRow(
                                                resources.getString(R.string.SynopsisGenreTitle),
                                                asset.genres.joinToString(separator = ", ")
                                            )
                                        )
                                        // The year is printed with toString and always added.
                                        add(
                                            InfoRow(
                                                resources.getString(R.string.SynopsisPublishedTitle),
                                                asset.year.toString()
                                            )
                                        )
                                        // The age limit row uses the plus template, with null or
                                        // non-positive ratings shown as the all-ages string.
                                        add(
                                            AgeLimitRow(
                                                resources.getString(R.string.SynopsisAgeLimitTitle),
                                                if ((asset.ageRating ?: 0) > 0) {
                                                    resources.getString(
                                                        R.string.SynopsisAgeRatingPlusTitle,
                                                        asset.ageRating.toString()
                                                    )
                                                } else {
                                                    resources.getString(R.string.SynopsisAgeRatingAllTitle)
                                                }
                                            )
                                        )
                                        // Expiry comes from the movie's own availability; the row
                                        // is omitted when either availability or its date is null.
                                        asset.availability?.expiresAt?.let { expiresAt ->
                                            add(
                                                InfoRow(
                                                    resources.getString(R.string.DateUtilExpires),
                                                    DateFormat.format(
                                                        "dd/MM/yyyy",
                                                        expiresAt
                                                    ).toString()
                                                )
                                            )
                                        }
                                    }

                                ),
                                castSection = asset.cast.takeIf { it.isNotEmpty() }?.let { casts ->
                                    PersonSection(
                                        title = resources.getString(R.string.SynopsisCastTitle),
                                        items = casts.map { PersonItem(name = it) }
                                    )
                                },
                                directorSection = asset.directors.takeIf { it.isNotEmpty() }?.let { directors ->
                                    PersonSection(
                                        title = resources.getString(R.string.SynopsisDirectorTitle),
                                        items = directors.map { PersonItem(name = it) }
                                    )
                                }
                            )
                        )
                        // The related films row is added even when relatedContent is empty, which
                        // gives a titled row with no tiles.
                        add(
                            RelatedContentsRowDataModel(
                                title = resources.getString(R.string.SynopsisRelatedFilmsTitle),
                                contentListDataModel = ContentListDataModel(
                                    asset.relatedContent.map {
                                        // Each related tile opens another synopsis typed
                                        // SUBSCRIPTION_MOVIE_ASSET, whatever the related item is.
                                        // The short description may stay null, but longDescription
                                        // falls back to an empty string. The thumbnail uses the
                                        // item's single imageUrl, and its progress is looked up by
                                        // the item id.
                                        ContentTileDataModel(
                                            action = SynopsisAction.NavigateSynopsis(
                                                assetType = AssetType.SUBSCRIPTION_MOVIE_ASSET,
                                                assetId = it.id,
                                                assetTitle = it.title
                                            ),
                                            title = it.title,
                                            description = it.description,
                                            longDescription = it.description ?: "",
                                            thumbnailInfo = ThumbnailInfo(
                                                imageUrl = it.imageUrl,
                                                progress = progressCalculator.progressRepository.findProgress(
                                                    it.id
                                                )?.percentage,
                                                failsafeImageUrl = null,
                                                2
                                            )
                                        )
                                    }
                                )
                            )
                        )
                    },
                    backgroundImageUrl = asset.image.let { it.preferredUrl ?: it.url }
                )
            }
            is Asset.Episode -> {
                // Episodes have no synopsis layout here; any caller passing one gets an
                // IllegalStateException.
                throw IllegalStateException("Episode is not a valid asset type!")
            }
            is Asset.Trailer -> {
                // Trailers are rejected the same way as episodes.
                throw IllegalStateException("Trailer is not a valid asset type!")
            }
        }
    }
}
