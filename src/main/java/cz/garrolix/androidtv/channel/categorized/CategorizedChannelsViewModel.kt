package cz.garrolix.androidtv.channel.categorized

private const val TOP_GRADIENT_INDEX_TRIGGER = 4
