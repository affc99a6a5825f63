package cz.garrolix.android.common.media.subtitles;

/**
 * Subtitle look chosen by the user. Colours and text size are resource ids, the position is the
 * fraction of the screen height above the bottom edge.
 */
public interface SubtitleStyleable {
    int getTextColor();

    int getTextSize();

    int getBackgroundColor();

    float getPosition();

    int getFontEdgeType();

    int getFontEdgeColor();
}
