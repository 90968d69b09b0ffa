package com.health.fragment;

/**
 * The My Health record list; all of its behaviour is in FragMyHealthBase.
 */
public class FragMyHealth extends FragMyHealthBase {
}
