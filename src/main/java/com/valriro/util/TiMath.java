/*
 * Static rounding helpers that scale by 10^p before rounding, and in two of them keep only the
 * lowest g digits.
 */
package com.valriro.util;

import java.math.BigDecimal;

public class TiMath {

  public TiMath() {
  }

  public static double ceil(double d, int p) {
    // For example, ceil(1.25, 1) scales to 12.5 and rounds up to 13, giving 1.3, while floor gives
    // 1.2.
    double t = Math.pow(10, p);
    return Math.ceil(d * t) / t;
  }

  public static double fixRound(double d, int g, int p) {
    // fixRound(12345.6, 6, 2) gives l=1234560, keeps the low six digits 234560, and returns
    // 2345.6.
    double t = Math.pow(10, p);
    long l = Math.round(d * t);
    return (l % Math.pow(10, g)) / t;
  }

  public static double floor(double d, int p) {
    double t = Math.pow(10, p);
    return Math.floor(d * t) / t;
  }

  public static String formatRound(double d, int g, int p) {
    double t = Math.pow(10, p);
    long l = Math.round(d * t);
    l = (long) (l % Math.pow(10, g));
    // Pads the digit string to width g with '0' through TiString.fillRight.
    return TiString.fillRight(String.valueOf(l), g, '0');
  }

  public static void main(String[] args) {
    System.out.println(formatRound(12345.6, 6, 2));
    System.out.println(round(12345.612345, 5));
  }

  public static double round(double dd, int p) {
    // Building from Double.toString rounds the printed decimal, half up, so 12345.612345 at p=5
    // becomes 12345.61235.
    BigDecimal b = new BigDecimal(Double.toString(dd));
    return b.divide(new BigDecimal("1"), p, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

}
