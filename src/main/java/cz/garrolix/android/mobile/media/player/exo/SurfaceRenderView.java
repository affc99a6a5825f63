/*
 * Render surface whose every constructor hands its base class a new MeasureHelper, so the view
 * gets a helper whether it is built in code or inflated from a layout.
 */
package cz.garrolix.android.mobile.media.player.exo;

import android.content.Context;
import android.util.AttributeSet;

import cz.garrolix.android.mobile.media.player.MeasureHelper;
import cz.garrolix.android.mobile.media.player.SurfaceRenderViewBase;

/**
 * Surface the player renders into, measured by a {@link MeasureHelper} so the picture keeps the
 * video's aspect ratio.
 */
public class SurfaceRenderView extends SurfaceRenderViewBase {

    public SurfaceRenderView(Context context) {
        super(context);
        init(new MeasureHelper());
    }

    /**
     * The constructor Android's layout inflater calls for a view declared in XML.
     */
    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(new MeasureHelper());
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(new MeasureHelper());
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(new MeasureHelper());
    }
}
