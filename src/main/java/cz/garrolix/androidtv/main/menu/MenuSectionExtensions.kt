package cz.garrolix.androidtv.main.menu

/**
 * A tab section shows its fragment in the main content; the other sections open a screen or run an action.
 */
fun MenuSection.isTab(): Boolean = navigationBehavior is MenuSection.NavigationBehavior.Tab<*>
