/*
 * Exposes a custom permission name as a constant for message broadcast code to reference.
 */
package com.garlerel.yxsmarteducation;

public final class Manifest {
  public static final class permission {
    /**
     * 消息广播的权限
     */
    public static final String RECEIVER_MESSAGE="com.garlerel.yxstudent.permission.RECEIVER_MESSAGE";
  }
}
