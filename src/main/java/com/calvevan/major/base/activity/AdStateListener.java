package com.calvevan.major.base.activity;

/** The page a presenter that shows ads reports to. */
public interface AdStateListener {
}
