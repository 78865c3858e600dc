/*
 * Holds eight fixed int values as compile-time constants with no logic; Java copies such values
 * into calling classes, so changing one requires recompiling its callers.
 */
package com.google.firebase.installations.ktx.constants;

public final class HashConstants {

  public static final int constantOne = -494056803;
  public static final int constantTwo = -1696742252;
  public static final int constantThree = -763611297;
  public static final int constantFour = 1325273400;
  public static final int constantFive = -101971289;
  public static final int constantSix = -1699609448;
  public static final int constantSeven = -694915490;
  public static final int constantEight = -582765797;
}
