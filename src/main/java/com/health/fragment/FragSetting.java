package com.health.fragment;

/**
 * The settings screen; all of its behaviour is in FragSettingBase.
 */
public class FragSetting extends FragSettingBase {
}
