/*
 * Shows a marketing message overlay. bindData fills the title, sets up a positive action and an
 * optional close action, and loads the thumbnail with Glide, showing or hiding an empty-image
 * placeholder depending on the load result. Clicks and D-pad keys on the two actions are forwarded
 * to the public callback properties; an unset callback makes a click do nothing and a key count as
 * not handled. setVisibility animates showing and hiding, uses lastVisibilityState to skip
 * repeated requests, and sets the root GONE only after the hide animation ends. stringProvider is
 * injected by Hilt and must be set before bindData translates the button labels.
 */
package cz.garrolix.androidtv.marketing_messages.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ViewOverlayMessageBinding
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FrameLayout::class)
class OverlayMessage : Hilt_OverlayMessage {
    /**
     * Internal rather than private, so code in the same module can reach the child views.
     */
    internal val binding: ViewOverlayMessageBinding =
        ViewOverlayMessageBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @Inject
    lateinit var stringProvider: StringProvider
    /**
     * Receives the message id when the positive action is clicked; if null, the click does
     * nothing.
     */
    var positiveAction: ((id: Long) -> Unit)? = null
    /**
     * Receives the id given to bindData, which may be null, when the close action is clicked.
     */
    var negativeAction: ((id: Long?) -> Unit)? = null
    /**
     * Called for a left key on the positive action; its result says whether the key was consumed,
     * and a null callback counts as not consumed.
     */
    var onKeyLeft: (() -> Boolean)? = null
    /**
     * Called for a down key on either action, with the same consumed rule as onKeyLeft.
     */
    var onKeyDown: (() -> Boolean)? = null
    /**
     * Starts false, so the first setVisibility(false) is skipped even if the layout is currently
     * shown.
     */
    var lastVisibilityState: Boolean = false


    /**
     * The buttons are configured before the image, so they are still set when the method returns
     * early for a missing context.
     */
    fun bindData(marketingMessage: MarketingMessage) {
        binding.title.setTextOrHide(marketingMessage.headline)

        setPositiveButton(
            marketingMessage.id
        )

        setNegativeButton(marketingMessage.id, marketingMessage.isClosable)

        val imageContext: Context? = binding.image.context
        if (imageContext == null) {
            Timber.e("Context is null.")
            return
        }

        // runCatching turns an exception thrown by Glide.with into a logged error instead of a
        // crash.
        imageContext
            .runCatching { Glide.with(this) }
            .onSuccess { glide ->
                glide
                    .load(marketingMessage.thumbnail)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Shows the placeholder on failure; returning false lets Glide go on
                            // with its normal failure handling for the target.
                            binding.imageEmpty.setVisible()

                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Hides the placeholder once an image is ready, so a rebind after a
                            // failed load clears it; returning false lets Glide put the drawable
                            // into binding.image.
                            binding.imageEmpty.setGone()

                            return false
                        }

                    })
                    .centerCrop()
                    .into(binding.image)
            }
            .onFailure { Timber.e(it) }
    }

    /**
     * Let the view appear/hide with the animation and visibility.
     */
    fun setVisibility(isVisible: Boolean) {
        // Don't call the same state multiple times
        if (lastVisibilityState == isVisible) return

        // Recorded before the animation starts, so the guard compares against the requested state
        // rather than the finished one.
        lastVisibilityState = isVisible

        // Made visible before the enter animation so it can be drawn; hiding waits for
        // onAnimationEnd, otherwise the exit animation would not be seen.
        if (isVisible) binding.root.visibility = VISIBLE

        val animation: Animation =
            if (isVisible) AnimationUtils.loadAnimation(context, R.anim.ease_out)
            else AnimationUtils.loadAnimation(context, R.anim.ease_in)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // isVisible is the argument captured from this call, not the current
                // lastVisibilityState.
                if (!isVisible) {
                    binding.root.visibility = GONE
                }
            }
        })

        // The animation runs on this view itself, while visibility is changed on binding.root.
        startAnimation(animation)
    }

    /**
     * A null id hides the positive action and returns before its text and listeners are set.
     */
    private fun setPositiveButton(id: Long?) {
        with(binding.positiveAction) {
            visibility = if (id != null) VISIBLE else GONE
        }

        val positiveButton = id ?: return

        with(binding.positiveAction) {
            transformToCenteredText()
            text = stringProvider.translate(Translation.DISPLAY_MESSAGE)
            setOnClickListener {
                positiveAction?.invoke(positiveButton)
            }

            // Right moves focus to the close action only while it is visible and reports the key
            // as consumed; left and down go to the host callbacks; any other key returns false.
            // For example, right with the close action gone returns false.
            overriddenKeyListener = positiveKeys@{ event ->
                val keyCode = KeyCode.from(event.keyCode)

                return@positiveKeys if (keyCode.isRight() &&
                    this@OverlayMessage.binding.negativeAction.isVisible
                ) {
                    this@OverlayMessage.binding.negativeAction.requestFocus()
                    true
                } else {
                    if (keyCode.isLeft()) {
                        onKeyLeft?.invoke() ?: false
                    } else if (keyCode.isDown()) {
                        onKeyDown?.invoke() ?: false
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Visibility follows isClosable rather than the id, so the close action can be shown with a
     * null id, which is then passed to negativeAction as is.
     */
    private fun setNegativeButton(id: Long?, isVisible: Boolean) {
        with(binding.negativeAction) {
            visibility = if (isVisible) VISIBLE else GONE
        }

        if (!isVisible) return

        with(binding.negativeAction) {
            transformToCenteredText()
            text = stringProvider.translate(Translation.CLOSE)
            setOnClickListener {
                negativeAction?.invoke(id)
            }

            // Left requests focus on the positive action and reports the key as consumed; down
            // goes to onKeyDown; other keys, right included, return false.
            overriddenKeyListener = negativeKeys@{ event ->
                val keyCode = KeyCode.from(event.keyCode)

                return@negativeKeys if (keyCode.isLeft()) {
                    this@OverlayMessage.binding.positiveAction.requestFocus()
                    true
                } else if (keyCode.isDown()) {
                    onKeyDown?.invoke() ?: false
                } else {
                    false
                }
            }
        }
    }
}
