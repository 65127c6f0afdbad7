/*
 * Turns a SignInType into a small integer, 1 to 5, through a table indexed by ordinal; the static
 * block fills it once, when the class is first initialised.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer;

import com.fensaro.hearscreenusa.ui.pages.registration.SignInType;

/**
 * Maps SignInType ordinals to switch case indices.
 */
public final class DisclaimerSwitchMap {
  /**
   * Sized by SignInType.values().length, so any constant not assigned below keeps the default
   * value 0.
   */
  public static final int[] $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType = new int[SignInType.values().length];

  static {
    $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType[SignInType.FACEBOOK.ordinal()] = 1;
    $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType[SignInType.TWITTER.ordinal()] = 2;
    $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType[SignInType.GOOGLE.ordinal()] = 3;
    $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType[SignInType.PHONE_NUMBER.ordinal()] = 4;
    $SwitchMap$com$fensaro$hearscreenusa$ui$pages$registration$SignInType[SignInType.ANONYMOUS.ordinal()] = 5;
  }
}
