/*
 * Dynamic rectangle button built from a runtime title, passing a true flag, a null drawable and
 * two further null arguments.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import cz.garrolix.androidtv.component.button.RectangleButton

class ChannelListActionButton(title: String) : RectangleButton.Dynamic(title, null, true, null, null)
