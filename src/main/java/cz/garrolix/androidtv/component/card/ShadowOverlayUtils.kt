/*
 * Decides how the shadow overlay over a card looks for a Playable: hidden when the item can be
 * played, or shown as a countdown to its start, a purchasable marker or an unavailable marker.
 * setupShadowOverlay picks the state from the item's type, its program's availability and the
 * current time. One mark helper then sets the visibility of the overlay container and its three
 * child views. The countdown text is built from translated plural strings.
 */
package cz.garrolix.androidtv.component.card

import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidtv.databinding.CardShadowOverlayBinding
import org.joda.time.Minutes
import javax.inject.Inject
import kotlin.math.ceil

class ShadowOverlayUtils @Inject constructor(
    private val stringProvider: StringProvider,
    private val timeInfo: TimeInfo,
    private val playableFactory: PlayableFactory
) {

    fun setupShadowOverlay(playable: Playable, binding: CardShadowOverlayBinding) {
        binding.availableInLabel.text = stringProvider.translate(Translation.AVAILABLE_IN)
        // Read once so every comparison in this call uses the same instant; markAsFuture reads the
        // clock again for the countdown text.
        val now = timeInfo.now
        if (playable.canBePlayed) {
            markAsPlayable(binding)
        } else if (playable is TsPlayable) {
            val program = playable.program
            // A live timeshift program counts as playable when the channel's live stream can be
            // played, and this overrides its availability.
            if (program.isLive(now) &&
                playableFactory.createLivePlayable(playable.channel).canBePlayed) {
                markAsPlayable(binding)
                return
            }
            // For TS, PVR_ALLOWED and PVR, a program that has not started shows the countdown;
            // once it has started, only PVR_ALLOWED offers purchase. Availability values not
            // listed here leave the overlay untouched, so it keeps whatever a previous bind on the
            // same card set.
            when (program.availability) {
                Program.Availability.TS -> if (program.startTime.isAfter(now)) {
                    markAsFuture(program, binding)
                } else {
                    markAsUnavailable(binding)
                }

                Program.Availability.PVR_ALLOWED -> if (program.startTime.isAfter(now)) {
                    markAsFuture(program, binding)
                } else {
                    markAsPurchasable(binding)
                }

                Program.Availability.PVR -> if (program.startTime.isAfter(now)) {
                    markAsFuture(program, binding)
                } else {
                    markAsUnavailable(binding)
                }

                Program.Availability.ORDER -> markAsPurchasable(binding)
                Program.Availability.NONE -> markAsUnavailable(binding)
                else -> {}
            }
        } else if (playable is PvrPlayable) {
            // A recording that has not started counts down to its program's start, or is
            // unavailable when no program is attached; one that has started is shown as playable
            // only when it is PIN protected.
            if (playable.recordInfo.startTime.isAfter(now)) {
                val program = playable.program
                if (program != null) {
                    markAsFuture(program, binding)
                } else {
                    markAsUnavailable(binding)
                }
            } else {
                if (playable.isPinProtected) {
                    markAsPlayable(binding)
                } else {
                    markAsUnavailable(binding)
                }
            }
        } else if (playable is VodPlayable) {
            markAsPurchasable(binding)
        } else {
            markAsUnavailable(binding)
        }
    }

    private fun markAsPlayable(binding: CardShadowOverlayBinding) {
        // Hiding the container also hides its children, so their visibility is not reset here.
        binding.container.setGone()
    }

    private fun markAsFuture(program: Program, binding: CardShadowOverlayBinding) {
        binding.container.setVisible()
        binding.countdownContainer.setVisible()
        binding.purchasableView.setGone()
        binding.unavailableView.setGone()

        // minutesBetween truncates to whole minutes, while hours and days round up: 90 minutes
        // shows as 2 hours, 1440 as 1 day, 1441 as 2 days, and 0 shows as less than one minute.
        val minutes = Minutes.minutesBetween(timeInfo.now, program.startTime).minutes
        binding.countdownTime.text = when (minutes) {
            0 -> "< 1 ${stringProvider.translate(Translation.MINUTES_PLURAL, 1)}"
            in 1..59 -> stringProvider.translate(Translation.MINUTES_PLURAL, minutes)
            in 60..1439 -> {
                val hours = ceil(minutes / 60.0).toInt()
                stringProvider.translate(Translation.HOURS_PLURAL, hours)
            }

            else -> {
                val days = ceil(minutes / (60.0 * 24.0)).toInt()
                stringProvider.translate(Translation.DAYS_PLURAL, days)
            }
        }
    }

    private fun markAsPurchasable(binding: CardShadowOverlayBinding) {
        binding.container.setVisible()
        binding.countdownContainer.setGone()
        binding.purchasableView.setVisible()
        binding.unavailableView.setGone()
    }

    fun markAsUnavailable(binding: CardShadowOverlayBinding) {
        binding.container.setVisible()
        binding.countdownContainer.setGone()
        binding.purchasableView.setGone()
        binding.unavailableView.setVisible()
    }

}
