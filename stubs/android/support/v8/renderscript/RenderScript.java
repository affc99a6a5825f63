// Stand-in for the support library's RenderScript (android.support.v8.renderscript, shipped with the SDK build tools, no registry serves it): the context the blur library creates.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public enum ContextType { NORMAL, DEBUG, PROFILE }

    private final Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context, ContextType type) {
        return new RenderScript(context.getApplicationContext());
    }

    public final Context getApplicationContext() {
        return context;
    }
}
