/*
 * Integer ids that name the bindable variables and properties for data-binding lookups.
 */
package com.garlerel.yxsmarteducation;

public class BR {
  public static final int _all = 0;

  public static final int entity = 1;

  public static final int handlers = 2;

  public static final int viewModel = 3;
}
