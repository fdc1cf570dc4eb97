/*
 * Holds a fixed array of two integer resource ids; nothing is computed.
 */
package com.ads.config;

public final class ResourceIds {
  public static final int[] RESOURCE_ID_ARRAY = new int[] {
    2130969031,
    2130969362
  };
}
