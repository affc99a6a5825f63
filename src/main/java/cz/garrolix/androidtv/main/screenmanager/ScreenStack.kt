package cz.garrolix.androidtv.main.screenmanager

import java.util.Stack

/**
 * Only push, pop and clear report top changes. Push and clear report before changing the stack,
 * pop reports after. add, remove and removeAt do not report.
 */
abstract class ScreenStack : Stack<Screen<*>>() {
    private val currentTop: Screen<*>?
        get() = if (isEmpty()) null else peek()

    override fun removeAt(index: Int): Screen<*> {
        return super.removeAt(index)
    }

    override fun push(item: Screen<*>): Screen<*> {
        onStackChanged(currentTop, item)
        return super.push(item)
    }

    override fun pop(): Screen<*> {
        val poppedItem = super.pop()
        onStackChanged(poppedItem, currentTop)
        return poppedItem
    }

    override fun clear() {
        onStackChanged(currentTop, null)
        super.clear()
    }

    /**
     * Called when the top item of the stack changes
     *
     * @param previousTop the top item of the stack before changing. May be `null`.
     * @param newTop the new top item of the stack after changing. May be `null`.
     */
    abstract fun onStackChanged(previousTop: Screen<*>?, newTop: Screen<*>?)
}
