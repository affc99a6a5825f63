/*
 * Fills the card info views from a Playable or a Series, hides the rows that don't apply, loads
 * poster or backdrop images with Glide and computes playback progress pairs. The description
 * variants first run the matching base binder on the nested cardInfo binding, then set the
 * description view. PIN state is read from pinInfo each time a card is bound, so text and blur
 * reflect the lock state at that moment; a card bound while locked keeps the locked text until it
 * is bound again. Layout helpers adjust widths so the second and third rows line up in the
 * expanded "more info" layout.
 */
package cz.garrolix.androidtv.component.card

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.series.Series
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.CardInfoBinding
import cz.garrolix.androidtv.databinding.CardInfoWithDescriptionBinding
import dagger.hilt.android.qualifiers.ApplicationContext
import jp.wasabeef.glide.transformations.BlurTransformation
import org.joda.time.DateTime
import javax.inject.Inject

/**
 * Resources and strings come from the application context, while Glide requests use the image
 * view's own context.
 */
class CardUtils @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val timeInfo: TimeInfo,
    private val pinInfo: PinInfo,
    private val stringProvider: StringProvider,
) {


    /**
     * Binds title, year, score, age rating and genres, then the optional third row. showMoreInfo
     * lets the title wrap, widens the second row and moves genres into the indented more-info
     * view.
     */
    fun bindPlayable(
        playable: Playable,
        binding: CardInfoBinding,
        titleBold: Boolean = false,
        customStartTime: DateTime? = null,
        showMoreInfo: Boolean = false,
        showThirdRow: Boolean = true,
    ) {
        // A PIN-protected title is swapped for the locked text unless the PIN is unlocked.
        binding.title.setTextOrHide(
            text = censore(playable.isPinProtected, playable.title)
        )

        setTitleStyle(titleBold, binding.title, showMoreInfo)
        setSecondRowLayoutParams(binding, showMoreInfo)

        binding.year.setTextOrHide(
            text = playable.year?.toString()
        )

        // The let block ends in an assignment that evaluates to Unit, which is non-null, so the
        // run branch runs only when rating itself is null.
        playable.rating?.let {
            binding.rating.setVisible()
            binding.rating.rating = it.toFloat()
        } ?: run {
            binding.rating.setGone()
        }

        binding.ratingAge.setTextOrHide(
            text = playable.ratingAge?.let {
                appContext.getString(R.string.event_detail_rating_age, it)
            }
        )

        setGenres(binding, playable.genresAsString, showMoreInfo)

        // The season count belongs only to series cards, so a playable card hides it whatever
        // showThirdRow says.
        binding.thirdRowGroup.visibility = if (showThirdRow) View.VISIBLE else View.GONE
        binding.seasonCount.setGone()

        // When the third row is hidden, its child views keep whatever state an earlier bind left,
        // but the whole group is gone.
        if (showThirdRow) {
            binding.duration.setTextOrHide(
                text = playable.duration?.let {
                    it.printDaysHoursAndMinutes(stringProvider)
                }
            )

            when (playable) {
                is BroadcastPlayable -> {
                    binding.channelTitle.setTextOrHide(
                        text = playable.channel.title,
                    )
                }

                is VodPlayable -> {
                    binding.channelTitle.setTextOrHide(
                        text = playable.catalogNames,
                    )
                }

                else -> {
                    binding.channelTitle.setGone()
                }
            }

            // The channel title gets a fixed pixel width equal to the measured width of its
            // current text, truncated to Int; for example, text measuring 84.7 px gives a width of
            // 84.
            val width = binding.channelTitle.paint.measureText(binding.channelTitle.text.toString())
            binding.channelTitle.layoutParams = binding.channelTitle.layoutParams.apply {
                this.width = width.toInt()
            }

            // A caller-supplied start time wins over the broadcast start, but the end time exists
            // only for broadcasts, so a VOD card with customStartTime shows the start alone.
            val startTime = customStartTime ?: (playable as? BroadcastPlayable)?.startTime
            val startEnd = (playable as? BroadcastPlayable)?.endTime

            binding.date.setTextOrHide(
                text = getDateTime(startTime, startEnd),
            )
        }
    }


    fun bindPlayableWithDescription(
        playable: Playable,
        binding: CardInfoWithDescriptionBinding,
        maxLines: Int? = null,
        titleBold: Boolean = false,
        customStartTime: DateTime? = null,
        showThirdRow: Boolean = true,
    ) {
        // showMoreInfo is not passed, so the description card always uses the compact layout.
        bindPlayable(playable, binding.cardInfo, titleBold, customStartTime, showThirdRow = showThirdRow)

        binding.description.apply {
            // Both maxLines and ellipsize are reset in each branch so a view reused from an
            // earlier bind doesn't keep old limits; null means unlimited lines with no ellipsis.
            if (maxLines != null) {
                setMaxLines(maxLines)
                ellipsize = TextUtils.TruncateAt.END
            } else {
                setMaxLines(Int.MAX_VALUE)
                ellipsize = null
            }
        }

        binding.description.setTextOrHide(
            text = censore(playable.isPinProtected, playable.description)
        )
    }

    /**
     * Unlike playables, series show a season count and never a channel or date, so those two views
     * are always hidden here.
     */
    fun bindSeries(
        series: Series<*, *>,
        binding: CardInfoBinding,
        titleBold: Boolean = false,
        moreInfo: Boolean = false,
    ) {
        setSecondRowLayoutParams(binding, moreInfo)

        binding.title.setTextOrHide(
            text = series.title
        )

        setTitleStyle(titleBold, binding.title, moreInfo)

        binding.year.setTextOrHide(
            text = series.year?.toString()
        )

        binding.ratingAge.setTextOrHide(
            text = series.ratingAge?.let {
                appContext.getString(R.string.event_detail_rating_age, it)
            }
        )

        // A zero or negative duration counts as unknown and hides the view.
        binding.duration.setTextOrHide(
            text = series.duration.takeIf { it.standardSeconds > 0 }?.let {
                it.printDaysHoursAndMinutes(stringProvider, false)
            }
        )

        series.score?.let {
            binding.rating.setVisible()
            binding.rating.rating = it.toFloat()
        } ?: run {
            binding.rating.setGone()
        }

        // The season list size picks the plural translation, so three seasons gives
        // SEASONS_COUNT_PLURAL with 3; an empty list yields null and hides the view.
        binding.seasonCount.setTextOrHide(
            text = series.seasons.size.takeIf { it > 0 }?.let {
                stringProvider.translate(Translation.SEASONS_COUNT_PLURAL, it)
            }
        )

        binding.channelTitle.setGone()
        binding.date.setGone()

        setGenres(binding, series.genresAsString, moreInfo)
    }

    fun bindSeriesWithDescription(
        series: Series<*, *>,
        binding: CardInfoWithDescriptionBinding,
        maxLines: Int? = null,
        titleBold: Boolean = false,
    ) {
        bindSeries(series, binding.cardInfo, titleBold)

        binding.description.apply {
            if (maxLines != null) {
                setMaxLines(maxLines)
                ellipsize = TextUtils.TruncateAt.END
            } else {
                setMaxLines(Int.MAX_VALUE)
                ellipsize = null
            }
        }

        binding.description.setTextOrHide(
            text = series.description
        )

    }

    /**
     * Returns the text as given when it is not protected or the PIN is unlocked, null included;
     * otherwise it returns the locked placeholder, even when text is null.
     */
    private fun censore(isPinProtected: Boolean, text: String?): String? {
        return if (!isPinProtected || pinInfo.isPinUnlocked)
            text
        else
            appContext.getString(R.string.pin_locked_text)
    }

    /**
     * In compact mode the title is limited to one line. The text appearance changes only when
     * isBold is true, so a non-bold call leaves the current appearance in place.
     */
    private fun setTitleStyle(isBold: Boolean, titleView: TextView, moreInfo: Boolean) {
        titleView.setMaxLines(if (moreInfo) Int.MAX_VALUE else 1)

        if (isBold) {
            TextViewCompat.setTextAppearance(
                titleView,
                if (isBold) R.style.HomeScreenText_Active_Bold else R.style.HomeScreenText_Active,
            )
        }
    }

    /**
     * root and posterWrapper are needed only when the image is a channel logo, where focus changes
     * recolor the wrapper.
     */
    fun bindPoster(playable: Playable, posterView: ImageView, root: View? = null, posterWrapper: View? = null) {
        bindImage(CardType.POSTER, playable, posterView, root, posterWrapper)
    }

    /**
     * Returns start position and duration for different player types.
     */
    fun computePlaybackProgress(playable: Playable): Pair<Int, Int> {
        val startPosition: Int
        val duration: Int

        // -1 for both values means progress is unknown. Each duration is an end time minus a start
        // time in milliseconds, narrowed to Int, which holds at most about 24.8 days.
        when {
            playable is LivePlayable -> {
                val program = playable.program
                if (program == null) {
                    startPosition = -1
                    duration = -1
                } else {
                    // Live position is the time elapsed since the program started; a program that
                    // began 15 minutes ago gives 900000.
                    startPosition = (timeInfo.now.millis - program.startTime.millis).toInt()
                    duration = (program.endTime.millis - program.startTime.millis).toInt()
                }
            }

            // Timeshift and recordings take the position from the playable, while the length comes
            // from the program or recording bounds.
            playable is TsPlayable -> {
                val program = playable.program
                startPosition = playable.startPositionMs.toInt()
                duration = (program.endTime.millis - program.startTime.millis).toInt()
            }

            playable is PvrPlayable -> {
                val recording = playable.recordInfo
                startPosition = playable.startPositionMs.toInt()
                duration = (recording.endTime.millis - recording.startTime.millis).toInt()
            }

            else -> {
                // Only a VOD with a known duration gets real progress; any other type falls to -1.
                val dur = playable.duration
                if (playable is VodPlayable && dur != null) {
                    val progress = playable

                    startPosition = progress.startPositionMs.toInt()
                    duration = dur.millis.toInt()
                } else {
                    startPosition = -1
                    duration = -1
                }
            }
        }

        return Pair(startPosition, duration)
    }

    /**
     * A live channel with no current program has no program art, so its logo is used for either
     * card type.
     */
    private fun resolveImageUrl(cardType: CardType, playable: Playable): String? =
        if (playable is LivePlayable && playable.program == null) {
            // Live playable without a program -> use channel logo
            playable.channel.logoUrl
        } else {
            when (cardType) {
                CardType.POSTER -> playable.poster
                CardType.BACKDROP -> playable.backdrop
            }
        }

    /**
     * A focused wrapper is plain white. An unfocused one gets the fallback channel card drawable,
     * which replaces the transparent color set just before it.
     */
    private fun setPosterBackground(posterWrapper: View?, hasFocus: Boolean) {
        if (hasFocus) {
            posterWrapper?.background = null
            posterWrapper?.setBackgroundColor(ResourcesCompat.getColor(appContext.resources, R.color.white, null))
        } else {
            posterWrapper?.setBackgroundColor(ResourcesCompat.getColor(appContext.resources, android.R.color.transparent, null))
            posterWrapper?.background =
                ResourcesCompat.getDrawable(appContext.resources, R.drawable.poster_fallback_channel_card_background, null)
        }

    }

    /**
     * Picks the URL and target size for the card type, chooses logo or artwork scaling, blurs
     * locked content, then loads the request into the view at a fixed pixel size.
     */
    private fun bindImage(
        cardType: CardType,
        playable: Playable,
        imageView: ImageView,
        root: View?,
        wrapper: View?,
    ) {
        val context = imageView.context

        val url = resolveImageUrl(cardType, playable)
        val (width, height) = when (cardType) {
            CardType.POSTER -> R.dimen.poster_card_image_width to R.dimen.poster_card_image_height
            CardType.BACKDROP -> R.dimen.backdrop_card_image_width to R.dimen.backdrop_card_image_height
        }

        var request = Glide.with(context)
            .load(url)
            .dontAnimate()

        // Channel logos use centerInside; other images use centerCrop
        request = if (playable is LivePlayable && playable.program == null) {
            val r = request.centerInside()
            setPosterBackground(wrapper, false)
            if (root != null) {
                val listener = root.onFocusChangeListener
                root.setOnFocusChangeListener { v, hasFocus ->
                    listener?.onFocusChange(v, hasFocus)
                    setPosterBackground(wrapper, hasFocus)
                }
            }
            r
        } else {
            val r = request.centerCrop()
            // Artwork fills the frame, so the wrapper's color and drawable are cleared.
            wrapper?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            wrapper?.background = null
            r
        }

        // VOD is never blurred. Other PIN-protected items are blurred with the
        // glide-transformations filter, radius 20 and sampling 3, while the PIN is locked.
        val shouldBlur = playable !is VodPlayable && playable.isPinProtected && !pinInfo.isPinUnlocked

        if (shouldBlur) {
            request = request.transform(BlurTransformation(20, 3))
        }

        request
            .override(
                appContext.resources.getDimensionPixelSize(width),
                appContext.resources.getDimensionPixelSize(height)
            )
            .into(imageView)
    }


    /**
     * Returns null when there is no start. Otherwise the start is formatted with day, month and
     * time, and an end adds only its time after an en dash, so a show from 20:15 to 21:00 ends in
     * "20:15–21:00".
     */
    private fun getDateTime(startTime: DateTime?, endTime: DateTime?): String? {
        val start = startTime?.toString("d. M. HH:mm") ?: return null
        val end = endTime?.toString("HH:mm")

        return if (endTime == null) {
            start
        } else {
            "$start\u2013$end"
        }
    }

    /**
     * Dimensions are converted to pixels and truncated; the second and third rows share one
     * content width so their columns line up.
     */
    fun setMaxWidth(binding: CardInfoBinding, @DimenRes titleWidthRes: Int, @DimenRes contentWidthRes: Int) {
        val titleWidth = appContext.resources.getDimension(titleWidthRes).toInt()
        binding.title.layoutParams = binding.title.layoutParams.apply { width = titleWidth }

        val contentWidth = appContext.resources.getDimension(contentWidthRes).toInt()
        binding.secondRowGroup.layoutParams = binding.secondRowGroup.layoutParams.apply { width = contentWidth }
        binding.thirdRowGroup.layoutParams = binding.thirdRowGroup.layoutParams.apply { width = contentWidth }
    }

    private fun setSecondRowLayoutParams(binding: CardInfoBinding, moreInfo: Boolean) {
        // In compact mode the second row keeps its layout params unchanged.
        if (!moreInfo) return
        binding.secondRowGroupContent.layoutParams = binding.secondRowGroupContent.layoutParams.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun setGenres(binding: CardInfoBinding, genres: String?, moreInfo: Boolean) {
        if (moreInfo) {
            binding.genres.setGone()
            if (genres.isNullOrEmpty()) {
                binding.genresMoreInfo.setGone()
            } else {
                // The indent needs the measured width of the second row content, so it is computed
                // after layout in a posted runnable.
                binding.secondRowGroupContent.post {
                    val width = binding.secondRowGroupContent.width
                    // Add indent to first line to make field values aligned
                    binding.genresMoreInfo.setTextOrHide(SpannableString(genres).apply {
                        // A span on the first character makes the paragraph's first line start
                        // after the row content width while wrapped lines start at 0, which aligns
                        // the genre values.
                        setSpan(LeadingMarginSpan.Standard(width, 0), 0, 1, 0)
                    })
                }
            }
        } else {
            binding.genres.setTextOrHide(genres)
            binding.genresMoreInfo.setGone()
        }
    }
}
