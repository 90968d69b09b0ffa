package com.health.fragment;

/**
 * The screen as the app shows it; its behaviour is all in FragAddMemberBase.
 */
public class FragAddMember extends FragAddMemberBase {
}
