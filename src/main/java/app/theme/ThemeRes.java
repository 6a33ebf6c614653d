/*
 * Holds one fixed int constant, assigned once in the static initializer.
 */
package app.theme;

public final class ThemeRes {

    public static final int appTheme;

    static {
        appTheme = 2131952852;
    }
}
