/*
 * Runs one shared callback body chosen by kind. Each branch casts target and the argument p1 to
 * the types that branch expects, then updates UI state, view bindings, player dialogs, polling
 * timers, animations or a channel map. Branches 0 to 11 run for their side effects and return
 * Unit. Branch 12 returns a newly built Throwable, and the fallback branch returns a label string.
 * The kind given at construction must match the runtime types of target and of every p1 passed in,
 * because no cast is checked against kind and a mismatch throws ClassCastException.
 */
package unnamed

import android.view.View
import android.view.ViewPropertyAnimator

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.mediaplayer.WarnType
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment
import dk.torletro.ott.leanback.browse.myaccount.MyAccountFragment
import dk.torletro.ott.leanback.browse.myaccount.MyAccountState
import dk.torletro.ott.leanback.configchange.ConfigurationChangeManager
import dk.torletro.ott.leanback.configchange.models.ConfigurationChangeEvent
import dk.torletro.ott.leanback.player.PlayerFragment
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment
import dk.torletro.ott.leanback.player.tracks.AudioTracksFragment
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment
import dk.torletro.ott.leanback.tvguide.ProgramUpdateScheduler
import dk.torletro.synopsis.ui.rows.season.selector.SmartTvSeasonSelectorView

import java.lang.reflect.Constructor

/** Shared lambda body: [kind] selects the branch, [target] is the captured value. */
class BranchingLambda(val kind: Int, val target: Any?): Callback1 {
    /**
     * kind is fixed, so one instance always runs the same branch. Any other kind, including a
     * negative one, falls through to the else branch instead of failing.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only the MutableValue class is checked by this cast. The Boolean type argument
                // is erased at runtime and is not checked.
                val isFocused = target as MutableValue<Boolean>
                val focusState = p1 as FocusState
                isFocused.setValue(focusState.isFocused)
                Unit
            }

            1 -> {
                val fragment = target as ExpandedCategoryFragment
                val collection = p1 as RowCollection
                fragment.showContent(collection)
                Unit
            }

            2 -> {
                val fragment = target as MyAccountFragment
                val state = p1 as MyAccountState
                // The !! throws NullPointerException when binding is null, and both state branches
                // below depend on it.
                val binding = fragment.binding!!
                when (state) {
                    is MyAccountState.RecordingData -> {
                        val recordingData = state
                        // The two hour counts are turned into strings and passed as format
                        // arguments, so 12 hours used of a 50-hour quota fills the template with
                        // 12 and 50.
                        val args = arrayOf<Any>(
                            recordingData.currentlyRecordedHours.toString(),
                            recordingData.recordingHoursQuota.toString(),
                        )

                        val string = fragment.I()
                            .getString(R.string.MyAccountRecordingHoursUsedTitle, *args)
                        binding.recordingHoursUsed.text = string
                    }

                    is MyAccountState.DataLoaded -> {
                        val data = state
                        binding.fullName.text = data.fullName
                        val fullName = data.fullName
                        val fullNameView = binding.fullName
                        // The name row is hidden for both a null and an empty name, but a name
                        // made only of spaces stays visible.
                        fullNameView.visibility = if (fullName != null && fullName.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.username.text = data.username
                        binding.shortDeviceId.text = data.shortDeviceId
                        // ifEmpty replaces only a zero-length address, so an address made of
                        // spaces is shown as it is. The stream URL branch uses ifBlank instead.
                        val ipAddress = data.ipAddress.ifEmpty {
                            fragment.I().getString(R.string.MyAccountNoIpTitle)
                        }

                        binding.ipAddress.text = ipAddress
                        binding.appVersion.text = data.appVersion
                        binding.deviceName.text = data.deviceName
                    }

                }
                Unit
            }

            3 -> {
                val manager = target as ConfigurationChangeManager
                val event = p1 as ConfigurationChangeEvent
                val handler = ConfigurationChangeManager.handler
                // privilegeChange takes priority over scheduleMorePolling. When both are set,
                // pending updateTask posts are cancelled, checkPending is set and nothing new is
                // scheduled.
                if (event.privilegeChange) {
                    manager.checkPending = true
                    handler.removeCallbacks(manager.updateTask)
                } else if (event.scheduleMorePolling) {
                    // Removing the queued posts first stops repeated events from stacking extra
                    // copies of updateTask on the shared handler.
                    handler.removeCallbacks(manager.updateTask)
                    // The range runs from 2 to 15 minutes in 2-minute steps, so updateTask is
                    // posted seven times, at 2, 4, 6, 8, 10, 12 and 14 minutes. The 15-minute end
                    // is never reached.
                    for (delayMillis in 2 * 60 * 1000L..15 * 60 * 1000L step 2 * 60 * 1000L) {
                        handler.postDelayed(manager.updateTask, delayMillis)
                    }
                }
                Unit
            }

            4 -> {
                val fragment = target as PlayerFragment
                val event = p1 as Outcome
                // When consume() yields null, no dialog is shown and the branch just returns Unit.
                val error = event.consume() as PlayerError?
                if (error != null) {
                    // This when has no else, so an error type without a case here shows nothing.
                    when (error.type) {
                        ErrorType.CONCURRENCY -> {
                            // The view model receives PlayerEvent.Completed before any concurrency
                            // dialog is built.
                            fragment.getViewModel().handleEvent(PlayerEvent.Completed.instance)
                            // Maps error.code to a header and message pair. For example,
                            // STREAM_LIMIT_EXCEEDED gives the limit-reached title with the generic
                            // description, and any code not listed gets the generic title and the
                            // generic description.
                            val pair = when (error.code) {
                                "AWAY_TV2_UDE_NOT_ALLOWED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayTV2oohNotAllowed)
                                }

                                "CONCURRENCY_V1" -> {
                                    "" to fragment.getString(R.string.PlayerConcurrencyReachedTitle)
                                }

                                "RENTALS_ASSET_LIMIT_EXCEEDED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyLimitReachedTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyRentalDescription)
                                }

                                "AWAY_TV2_UDE_NOT_ALLOWED_NO_PRIMARY_HOME" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayTV2oohNotAllowedHomeless)
                                }

                                "AWAY_STREAM_DIFFERENT_AUTO_HOME_NETWORK" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayNonRDKAutoDescriptionTrusted)
                                }

                                "AWAY_STREAM_DIFFERENT_RDK_MANUAL_HOME_NETWORK" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayRDKManualDescriptionTrusted)
                                }

                                "AWAY_STREAM_DIFFERENT_MANUAL_HOME_NETWORK" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayNonRDKManualDescriptionTrusted)
                                }

                                "STREAM_LIMIT_EXCEEDED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyLimitReachedTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyGenericDescription)
                                }

                                "HOME_STREAM_LIMIT_EXCEEDED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyLimitReachedTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyHomeLimitDescription)
                                }

                                "AWAY_STREAM_DIFFERENT_RDK_AUTO_HOME_NETWORK" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyYourHomeTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayRDKAutoDescriptionTrusted)
                                }

                                "CHANNEL_FAMILY_STREAM_LIMIT_EXCEEDED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyChannelFamilyTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyChannelFamilyLimitDescription)
                                }

                                "AWAY_STREAM_LIMIT_EXCEEDED" -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyLimitReachedTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyAwayNoPrimarySetDescription)
                                }

                                else -> {
                                    fragment.getString(R.string.PlayerInHomeConcurrencyGenericTitle) to fragment.getString(R.string.PlayerInHomeConcurrencyGenericDescription)
                                }
                            }

                            // Every concurrency outcome opens a retryable dialog, with the first
                            // half of the pair as header and the second half as message.
                            fragment.showDialog(
                                pair.first,
                                pair.second,
                                canRetry = true,
                            )
                        }

                        WarnType.SCRUBBING_RIGHTS -> {
                            // The scrubbing-rights warning takes its text from error.messageRes
                            // and passes only the message and the vodDialog flag.
                            val string = fragment.I().getString(error.messageRes)
                            fragment.showDialog(
                                message = string,
                                vodDialog = true,
                            )
                        }

                        // Fetch-content and player-library failures show the error's own title and
                        // message unchanged and allow retry.
                        ErrorType.FETCH_CONTENT, ErrorType.PLAYER_LIBRARY -> {
                            val message = error.message
                            fragment.showDialog(
                                error.title,
                                message,
                                canRetry = true,
                            )
                        }

                        ErrorType.STREAM_URL -> {
                            val message = error.message
                            // A blank or whitespace-only message is replaced with the
                            // unknown-error string. The header is always the playback-error title,
                            // and no retry flag is passed.
                            val text = message.ifBlank {
                                fragment.getString(R.string.ErrorUnknownTitle)
                            }

                            val title = fragment.getString(R.string.PlaybackErrorTitle)
                            fragment.showDialog(
                                header = title,
                                message = text,
                            )
                        }

                        ErrorType.CONTENT_ACCESS -> {
                            // Content-access errors read their text from messageRes, not from
                            // error.message, and offer retry without a header argument.
                            val text = fragment.getString(error.messageRes)
                            fragment.showDialog(
                                message = text,
                                canRetry = true,
                            )
                        }

                    }
                }
                Unit
            }

            5 -> {
                val model = target as PlayerViewModel
                val error = p1 as PlayerError
                model.showError(error)
                Unit
            }

            6 -> {
                val fragment = target as PlayerControllerFragment
                val state = p1 as TimerState
                val presenter = fragment.controlsHelper
                // timerEnabled is set for every state. When show is false, the running hide timer
                // is left untouched.
                presenter.timerEnabled = true
                if (state.show) {
                    // The start time is reset to Long.MIN_VALUE and the duration is taken from
                    // state.delay, both before the old hideTimerJob is cancelled.
                    presenter.timerStart = Long.MIN_VALUE
                    presenter.timerDuration = state.delay
                    presenter.hideTimerJob.cancel(null)
                    // Restarts the coroutine timer that hides the controller.
                    presenter.setTimerToHideController()
                }
                Unit
            }

            7 -> {
                val fragment = target as AudioTracksFragment
                val booleanValue = p1 as Boolean
                // Only a true value triggers u0; false is ignored.
                if (booleanValue) {
                    fragment.u0()
                }
                Unit
            }

            8 -> {
                val fragment = target as RecordingManagementDialogFragment
                val list = p1 as List<*>?
                if (list != null) {
                    fragment.setActions(list)
                }
                Unit
            }

            9 -> {
                // The map is filled in place and never cleared, so channels missing from this list
                // keep their old entries.
                val map = target as MutableMap<Long, Any>
                val list = p1 as List<*>
                val loadType = ProgramUpdateScheduler.AllowedChannelsLoadTask.LOAD_TYPE
                // The cast does not check the elements; each element is cast to ChannelPackage
                // only when the loop reads it.
                for (channelPackage in list as List<ChannelPackage>) {
                    // Each channel gets a new list of 0 to 2 programs: now first, then next,
                    // skipping either one when it is null. A package with neither still stores an
                    // empty list.
                    val programs = java.util.ArrayList<Any?>()
                    if (channelPackage.now != null) {
                        programs.add(channelPackage.now)
                    }

                    if (channelPackage.next != null) {
                        programs.add(channelPackage.next)
                    }

                    // Keys are channelId converted to Long. A later package with the same id
                    // replaces the earlier list.
                    map.put(channelPackage.channelId.toLong(), programs)
                }
                Unit
            }

            10 -> {
                val selector = target as SeasonSelectorView
                val intValue = p1 as Int
                // Alpha grows with the scroll offset relative to the list height. With a height of
                // 700, an offset of 50 gives 7 × 50 / 700 = 0.5, and any offset of 100 or more is
                // clamped to 1.
                val alpha = (7.0f * intValue / selector.seasonList.height).coerceIn(
                    minimumValue = 0.0f,
                    maximumValue = 1.0f,
                )

                selector.topShadow.alpha = alpha
                // The two shadow alphas always add up to 1, so the top shadow fades in exactly as
                // much as the bottom one fades out.
                selector.bottomShadow.alpha = 1 - alpha
                Unit
            }

            11 -> {
                val view = target as SmartTvSeasonSelectorView
                val booleanValue = p1 as Boolean
                // Animates over 100 ms from the current alpha to fully shown when p1 is true, or
                // to fully hidden when it is false. ViewPropertyAnimator starts the animation by
                // itself, without a start call.
                val animator: ViewPropertyAnimator = view.rightFade.animate()
                animator.setDuration(100L)
                animator.alpha(if (booleanValue) 1.0f else 0.0f)
                Unit
            }

            12 -> {
                // Creates an exception of the same type carrying the original message and cause.
                val constructor = target as Constructor<*>
                // The constructor gets exactly one argument, the cause's message, which may be
                // null. A constructor with any other parameter list makes newInstance throw.
                val args = arrayOfNulls<Any>(1)
                val cause = p1 as Throwable
                args[0] = cause.message
                val instance = constructor.newInstance(*args)
                val exception = instance as Throwable
                // initCause throws IllegalStateException if the new instance already has a cause
                // set by its constructor.
                exception.initCause(cause)
                // Unlike branches 0 to 11, this branch returns the new throwable to the caller.
                exception
            }

            else -> {
                val descriptor = target as Descriptors
                // Builds a label made of the name at index p1, a colon and the serial name of the
                // element at that index. An index outside names throws.
                val intValue = p1 as Int
                "${descriptor.names[intValue]}: ${descriptor.get(intValue).serialName()}"
            }
        }
    }
}
