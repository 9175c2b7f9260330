package com.garlerel.application;

/**
 * An application module entry handed to the application (YxApplication.receiverMoudle). Nothing
 * reads its content.
 */
public class AppEntity {
}
