package com.mivedex.model.loginmodel;

/**
 * Reply of change-password. The dialog only waits for a reply to arrive and reads nothing from it.
 */
public class ChangePasswordModel {
}
