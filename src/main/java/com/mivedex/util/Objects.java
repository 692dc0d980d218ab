/*
 * Null-safe helpers for equality, hashing, string conversion, comparison and null checks,
 * following the contract of java.util.Objects.
 */
package com.mivedex.util;

import java.util.Arrays;
import java.util.Comparator;

public final class Objects {
   private Objects() {
   }

   public static boolean equals(Object a, Object b) {
      return a == null?b == null:a.equals(b);
   }

   /**
    * Two nulls are equal and one null is not. Arrays of the same element type compare element by
    * element, and Object arrays compare deeply. Mismatched kinds such as int[] against long[] fall
    * to a.equals(b), which for arrays is identity.
    */
   public static boolean deepEquals(Object a, Object b) {
      if(a != null && b != null) {
         if(a instanceof Object[] && b instanceof Object[]) {
            return Arrays.deepEquals((Object[])a, (Object[])b);
         } else if(a instanceof boolean[] && b instanceof boolean[]) {
            return Arrays.equals((boolean[])a, (boolean[])b);
         } else if(a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[])a, (byte[])b);
         } else if(a instanceof char[] && b instanceof char[]) {
            return Arrays.equals((char[])a, (char[])b);
         } else if(a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[])a, (double[])b);
         } else if(a instanceof float[] && b instanceof float[]) {
            return Arrays.equals((float[])a, (float[])b);
         } else if(a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[])a, (int[])b);
         } else if(a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[])a, (long[])b);
         } else {
            return a instanceof short[] && b instanceof short[]?Arrays.equals((short[])a, (short[])b):a.equals(b);
         }
      } else {
         return a == b;
      }
   }

   public static int hashCode(Object o) {
      return o != null?o.hashCode():0;
   }

   /**
    * Hashes the array of arguments: no arguments give 1, a single null argument gives 31, and a
    * null array gives 0.
    */
   public static int hash(Object... values) {
      return Arrays.hashCode(values);
   }

   /**
    * A null object becomes the text "null"; the two-argument form returns the given default
    * instead.
    */
   public static String toString(Object o) {
      return String.valueOf(o);
   }

   public static String toString(Object o, String nullDefault) {
      return o != null?o.toString():nullDefault;
   }

   /**
    * The same reference, including two nulls, gives 0 without calling the comparator; otherwise
    * the comparator may receive a null.
    */
   public static <T> int compare(T a, T b, Comparator<? super T> c) {
      return a == b?0:c.compare(a, b);
   }

   public static <T> T requireNonNull(T obj) {
      if(obj == null) {
         throw new NullPointerException();
      } else {
         return obj;
      }
   }

   public static <T> T requireNonNull(T obj, String message) {
      if(obj == null) {
         throw new NullPointerException(message);
      } else {
         return obj;
      }
   }
}
