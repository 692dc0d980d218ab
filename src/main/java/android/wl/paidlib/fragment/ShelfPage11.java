/*
 * A shelf tab whose static layoutMode, two by default, sets every instance's grid columns.
 */
package android.wl.paidlib.fragment;

public class ShelfPage11 extends ShelfPage {

    public static boolean enabled = true;
    public static boolean visible = true;
    public static int layoutMode = 2;

    @Override
    protected int layoutMode() {
        return layoutMode;
    }
}
