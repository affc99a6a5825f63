// Stand-in for the support library's RenderScript Element: the pixel format of an allocation (only 8-bit RGBA is asked for).
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
