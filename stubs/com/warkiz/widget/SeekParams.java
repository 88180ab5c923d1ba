/*
 * Holds only progress; the library's class also has fields such as fromUser and progressFloat.
 */
package com.warkiz.widget;

/**
 * Stand-in for the IndicatorSeekBar library's seek state (see IndicatorSeekBar): the bar's progress.
 */
public class SeekParams {
    public int progress;
}
