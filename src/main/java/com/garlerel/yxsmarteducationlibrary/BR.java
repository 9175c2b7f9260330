/*
 * Same ids; this layout's binding class switches on them in setVariable and its change handlers.
 */
package com.garlerel.yxsmarteducationlibrary;

public class BR {
  public static final int _all = 0;

  public static final int entity = 1;

  public static final int handlers = 2;

  public static final int viewModel = 3;
}
