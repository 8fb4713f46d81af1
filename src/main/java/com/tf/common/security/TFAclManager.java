package com.tf.common.security;

/**
 * Permissions of the program's actions: every action has full permission (1), as there is no licence.
 */
public class TFAclManager {

	private static final TFAclManager INSTANCE = new TFAclManager();

	public static TFAclManager getInstance(int appId) {
		return INSTANCE;
	}

	public int getPermission(String actionKey) {
		return 1;
	}
}
