/*
 * Declares one custom permission name as a string constant, named for JPush message delivery.
 */
package com.alvalia.fzbx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.alvalia.fzbx.permission.JPUSH_MESSAGE";
  }
}
