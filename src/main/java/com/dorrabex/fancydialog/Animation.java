package com.dorrabex.fancydialog;

/**
 * How a {@link FancyAlertDialogs} dialog enters the screen. POP scales the card up from 80 %
 * while fading it in.
 */
public enum Animation {
    /**
     * The only value; a null animation shows the dialog without any motion.
     */
    POP
}
