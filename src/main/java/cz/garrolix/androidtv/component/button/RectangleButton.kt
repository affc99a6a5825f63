/*
 * Models a focusable rectangular button as data plus callbacks: a label (a Translation for Static,
 * a mutable String for Dynamic), optional icons, text alignment and a testing tag. Clicks and key
 * presses go through click and pressKey, which forward to the callbacks only while the button is
 * enabled and not frozen. Identity for equals, hashCode and list diffing is the id, which defaults
 * to the runtime class's simple name.
 */
package cz.garrolix.androidtv.component.button

import android.view.KeyEvent

import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.util.StandardKeyCode

sealed class RectangleButton constructor(
	val icon: Int?,
	var enabled: Boolean,
	open val onClick: ((RectangleButton) -> Unit)? = null,
	open val onKeyPressed: ((event: KeyEvent, keyCode: StandardKeyCode) -> Boolean)? = null,
	open val testingTag: TestingTag? = null,
	open val textAlignment: TextAlignment = TextAlignment.START,
	val extraIcon: Int? = null
) {
	/**
	 * Defaults to the simple class name, so two plain Static instances both get "Static" and
	 * compare equal; only overriding id tells instances of the same class apart.
	 */
	open val id: String = this::class.java.simpleName
	open fun computeContentUniqueIdentifier() = id
	open val isHighlighted = false
	open val needsConfirmation: Boolean = false
	var frozen = false

	fun click() {
		if (enabled && !frozen)
			onClick?.invoke(this)
	}

	/**
	 * Returns false when the button is disabled or frozen, or when no onKeyPressed is set, so the
	 * key is left to default handling.
	 */
	fun pressKey(event: KeyEvent, keyCode: StandardKeyCode): Boolean {
		if (enabled && !frozen)
			return onKeyPressed?.invoke(event, keyCode) ?: false
		return false
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is RectangleButton) return false

		if (id != other.id) return false

		return true
	}

	override fun hashCode(): Int {
		return id.hashCode()
	}

	open class Static(
		val name: Translation,
		icon: Int?,
		enabled: Boolean,
		onClick: ((RectangleButton) -> Unit)? = null,
		onKeyPressed: ((event: KeyEvent, keyCode: StandardKeyCode) -> Boolean)? = null,
		testingTag: TestingTag? = null,
		textAlignment: TextAlignment = TextAlignment.START
	) : RectangleButton(
		icon = icon,
		enabled = enabled,
		onClick = onClick,
		onKeyPressed = onKeyPressed,
		testingTag = testingTag,
		textAlignment = textAlignment
	)

	open class Dynamic(
		var name: String?,
		icon: Int?,
		enabled: Boolean,
		onClick: ((RectangleButton) -> Unit)? = null,
		onKeyPressed: ((event: KeyEvent, keyCode: StandardKeyCode) -> Boolean)? = null,
		testingTag: TestingTag? = null,
		textAlignment: TextAlignment = TextAlignment.START
	) : RectangleButton(
		icon = icon,
		enabled = enabled,
		onClick = onClick,
		onKeyPressed = onKeyPressed,
		testingTag = testingTag,
		textAlignment = textAlignment
	)

	enum class TextAlignment {
		START,
		CENTER
	}
}
