/*
 * Two fixed int constants; the compiler copies their values into any code that uses them.
 */
package ui.indicator.ids;

// spotless:off
// @formatter:off

public final class IndicatorResIds {

    public static final int isb_indicator_rounded_corners = 2131230988;

    /**
     * One greater than the rounded-corners value.
     */
    public static final int isb_indicator_square_corners = 2131230989;
}
// @formatter:on
// spotless:on
