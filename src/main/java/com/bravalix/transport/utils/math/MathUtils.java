/*
 * Computes dou1 minus dou2 minus dou3; a null argument throws when it is unboxed.
 */
package com.bravalix.transport.utils.math;

public class MathUtils {

  public static Double subtract(Double  dou1,Double dou2,Double dou3){

    return dou1-dou2-dou3;
  }

}
