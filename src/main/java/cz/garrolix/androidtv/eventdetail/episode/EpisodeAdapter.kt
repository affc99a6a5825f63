/*
 * Binds episode rows for a Leanback event-detail list and keeps at most one row in an expanded
 * "button mode". Each bind fills text, record icon, channel or catalog names, date, availability
 * overlay and backdrop. Broadcast rows also get a record-or-delete button and an optional prolong
 * button. Pressing right on an eligible focused row stores it in expandedItem and rebinds it, so
 * bindButtonMode shows the buttons and moves focus into them. The buttons' key listeners collapse
 * the mode on back or when focus would leave the two buttons, and onBeforeFilterApplied collapses
 * it too.
 */
package cz.garrolix.androidtv.eventdetail.episode

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.isRecordedEpisodeDisabled
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.EventDetailEpisodeBinding
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.StandardKeyCode

import javax.inject.Inject

import timber.log.Timber

class EpisodeAdapter @Inject constructor(
    private val shadowOverlayUtils: ShadowOverlayUtils,
    private val stringProvider: StringProvider,
    private val timeInfo: TimeInfo
) : BindingLeanbackArrayAdapter<EpisodeItem, EventDetailEpisodeBinding>() {

    /**
     * The row currently showing its buttons, or null. It is compared with EpisodeItem.equals, so a
     * rebuilt item with the same season and episode still counts as expanded.
     */
    private var expandedItem: EpisodeItem? = null

    override fun getItemLayoutRes(): Int = R.layout.event_detail_episode

    override fun onBindingCreated(parent: ViewGroup, binding: EventDetailEpisodeBinding) {
        super.onBindingCreated(parent, binding)
        // Stretches each new row to the parent's width at creation time; assigning layoutParams
        // back makes the view apply the change.
        binding.root.layoutParams.apply {
            width = parent.width
        }.let {
            binding.root.layoutParams = it
        }
    }

    override fun onItemBind(item: EpisodeItem, binding: EventDetailEpisodeBinding) {
        with(item.episode) {
            binding.title.text = playable.title
            binding.description.text = playable.description
            binding.duration.setTextOrHide(
                playable.duration?.printDaysHoursAndMinutes(stringProvider)
            )
            binding.seasonEpisodeNumber.setTextOrHide(item.getSeasonEpisodeNumber(stringProvider))
            // Only broadcast episodes get action buttons. VOD rows hide the record icon and date
            // and show catalog names in the channel field.
            when (this) {
                is Episode.Broadcast -> {
                    binding.recordIcon.isVisible = isRecorded
                    binding.channel.setTextOrHide(playable.channel.title)
                    binding.date.setTextOrHide(playable.startTime?.toString("d. M. yyyy"))
                    setupButtonMode(item, binding, this)
                }
                is Episode.Vod -> {
                    binding.recordIcon.setGone()
                    binding.channel.setTextOrHide(playable.catalogNames)
                    binding.date.setGone() // broadcast only
                }
            }
            // A disabled recorded episode gets the unavailable overlay instead of the regular one
            // built from the playable.
            if (isRecordedEpisodeDisabled(timeInfo)) {
                shadowOverlayUtils.markAsUnavailable(binding.shadowOverlay)
            } else {
                shadowOverlayUtils.setupShadowOverlay(playable, binding.shadowOverlay)
            }

            // Syncs the focus overlay and D-pad hint with the view's actual focus, because a
            // recycled view may still hold focus from an earlier item.
            onFocusChanged(item, binding, binding.root.isFocused)

            binding.backdrop.let {
                val context = binding.backdrop.context
                if (context == null) {
                    Timber.e("Context is null.")
                } else {
                    // A failure from Glide.with is logged instead of thrown, and then no backdrop
                    // is requested for this bind.
                    runCatching { Glide.with(context) }
                        .onFailure { Timber.e(it) }
                        .map { requestManager ->
                            requestManager
                                .load(playable.backdrop)
                                .into(binding.backdrop)
                        }
                }
            }

            // Runs for every row type, so VOD rows and non-expanded broadcast rows always end up
            // with their buttons hidden.
            bindButtonMode(item, binding)
        }
    }

    /**
     * Collapses any expanded row before the list content is filtered.
     */
    fun onBeforeFilterApplied() {
        deactivateButtonMode()
    }

    /**
     * Rebinds only the first position whose episode equals the given one. If no item matches,
     * nothing is notified.
     */
    fun notifyEpisodeChanged(episode: Episode) {
        indexOf { it.episode == episode }?.let {
            notifyItemRangeChanged(it, 1)
        }
    }

    override fun onFocusChanged(
        item: EpisodeItem?,
        binding: EventDetailEpisodeBinding,
        isFocused: Boolean
    ) {
        binding.focusOverlay.isVisible = isFocused
        // The hint shows only when pressing right would open the buttons. Setting it invisible
        // rather than gone keeps its layout space.
        binding.dpadIcon.setVisibleOrInvisible(isFocused && canActivateButtonMode(item))
    }

    override fun onKeyPressed(
        item: EpisodeItem?,
        binding: EventDetailEpisodeBinding,
        keyEvent: KeyEvent
    ): Boolean {
        val key = KeyCode.from(keyEvent.keyCode)
        // Only a right key-down on an eligible row is consumed. Every other key returns false, so
        // default handling continues.
        return if (
            item != null &&
            canActivateButtonMode(item) &&
            keyEvent.action == KeyEvent.ACTION_DOWN &&
            key.isRight
        ) {
            activateButtonMode(item)
            true
        } else {
            false
        }
    }

    private fun bindButtonMode(item: EpisodeItem, binding: EventDetailEpisodeBinding) {
        val isExpanded = expandedItem == item

        binding.buttonsContainer.isVisible = isExpanded
        binding.buttonsContainerBackground.isVisible = isExpanded

        // If buttons arent visible, revert back confirm mode on recordDeleteButton.
        if (isExpanded) {
            // Leaves focus on the prolong button if it already has it. Otherwise focus goes to the
            // record/delete button, which is visible in both states.
            if (!binding.prolongButton.isFocused) {
                binding.recordDeleteButton.requestFocus() // focus in both prolong-visible and invisible state
            }
            binding.focusOverlay.setVisible()
        } else {
            // Collapsed rows drop the confirm state, so the next expansion starts unconfirmed.
            binding.recordDeleteButton.deactivateConfirmMode()
        }
    }

    private fun canActivateButtonMode(item: EpisodeItem?): Boolean {
        // True only for a broadcast episode that is recordable, prolongable or already recorded.
        // VOD or null items give false.
        return (item?.episode as? Episode.Broadcast)?.let { // not VOD
            it.playable.canBeRecorded || it.isProlongable || it.isRecorded
        } ?: false
    }

    private fun activateButtonMode(item: EpisodeItem) {
        if (!canActivateButtonMode(item)) {
            return
        }
        // Notifies the previous row so it rebinds collapsed, which keeps a single expanded row.
        expandedItem?.let { notifyItemChanged(it) }
        expandedItem = item
        notifyItemChanged(item)
    }

    private fun deactivateButtonMode() {
        val previouslyExpandedItem = expandedItem
        // Clear expandedItem before the previously expanded item is rebound.
        expandedItem = null
        previouslyExpandedItem?.let { notifyItemChanged(it) }
    }

    private fun setupButtonMode(
        item: EpisodeItem,
        binding: EventDetailEpisodeBinding,
        episode: Episode.Broadcast
    ) {
        setupRecordDeleteButton(item, binding, episode)
        setupProlongButton(item, binding, episode)

        setupButtonKeyListeners(binding)

        // After binding rebound when expanded, return focus
        // to recordDeleteButton (if there isn't focused prolongButton)
        if (binding.buttonsContainer.isVisible && !binding.prolongButton.isFocused) {
            binding.recordDeleteButton.requestFocus()
        }
    }

    private fun setupRecordDeleteButton(
        item: EpisodeItem,
        binding: EventDetailEpisodeBinding,
        episode: Episode.Broadcast
    ) {
        // The same view serves as delete for recorded episodes and as record otherwise. The click
        // is routed to whichever button object was chosen.
        val button = if (episode.isRecorded) {
            item.deleteEpisodeButton
        } else {
            item.recordEpisodeButton
        }
        binding.recordDeleteButton.apply {
            transformIntoDetailShortActions()
            bind(button)
            setOnClickListener {
                button.click()
            }
        }
    }

    private fun setupProlongButton(
        item: EpisodeItem,
        binding: EventDetailEpisodeBinding,
        episode: Episode.Broadcast
    ) {
        with(binding.prolongButton) {
            // When the episode is not prolongable the view is hidden and its old binding and
            // listener are left as they are.
            isVisible = episode.isProlongable
            if (episode.isProlongable) {
                val button = item.prolongEpisodeButton
                transformIntoDetailShortActions()
                bind(button)
                setOnClickListener {
                    button.click()
                }
            }
        }
    }

    private fun setupButtonKeyListeners(binding: EventDetailEpisodeBinding) {
        binding.recordDeleteButton.overriddenKeyListener =
            createButtonKeyListener(binding, binding.recordDeleteButton)
        binding.prolongButton.overriddenKeyListener =
            createButtonKeyListener(binding, binding.prolongButton)
    }

    private fun createButtonKeyListener(
        binding: EventDetailEpisodeBinding,
        buttonView: ViewGroup
    ): (KeyEvent) -> Boolean = { keyEvent ->
        when (keyEvent.action) {
            KeyEvent.ACTION_DOWN -> {
                val key = KeyCode.from(keyEvent.keyCode)
                when {
                    key.isBack -> {
                        deactivateButtonMode()
                        binding.root.requestFocus()
                        true
                    }
                    else -> {
                        // Looks for the next focusable view from this button in the key's
                        // direction. Non-D-pad keys map to null and are not consumed.
                        dpadKeyToFocusDirection(key)?.let { focusDirection ->
                            val nextFocus = buttonView.focusSearch(focusDirection)
                            // If next possible focus ($nextFocus) doesn't match any of buttons
                            // (record/delete, prolong), deactivate button mode.
                            if (!matchesMainOrSplitButton(binding, nextFocus)) {
                                deactivateButtonMode()
                                binding.root.requestFocus()
                                key.isLeft // Consume the key event only for a move to the left.
                            } else {
                                // Move focus from above button to below button:
                                    if (key.isDown && nextFocus == binding.prolongButton) {
                                    // Deactivate confirm state of recordDeleteButton.
                                    binding.recordDeleteButton.deactivateConfirmMode()
                                    // Focus prolongButton.
                                    binding.prolongButton.requestFocus()
                                    true
                                } else {
                                    // Other moves that stay between the two buttons are left to
                                    // default focus handling.
                                    false
                                }
                            }
                        } ?: false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Maps D-pad keys to View focus directions. Any other key gives null.
     */
    private fun dpadKeyToFocusDirection(key: StandardKeyCode) = when {
        key.isLeft -> View.FOCUS_LEFT
        key.isRight -> View.FOCUS_RIGHT
        key.isUp -> View.FOCUS_UP
        key.isDown -> View.FOCUS_DOWN
        else -> null
    }

    /**
     * Checks whether the focus target is one of the two button views. A null target gives false.
     */
    private fun matchesMainOrSplitButton(
        binding: EventDetailEpisodeBinding,
        nextFocus: View?
    ) = setOf(
        binding.recordDeleteButton,
        binding.prolongButton
    ).contains(nextFocus).also {
        Timber.d("#EM nextFocusClass ${nextFocus?.javaClass?.simpleName} matches? $it")
    }
}
