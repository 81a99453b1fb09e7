/*
 * Holds the int id of one XML resource for Android lookups.
 */
package com.zenmelin.share;

public final class R$xml {
  public static int um_share_filepaths = 0x7f160009;

  private R$xml() {
  }
}
