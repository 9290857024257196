/*
 * Holds two byte arrays set once in the constructor and returned as stored by the getters.
 */
package com.d.a.c.b;

final class BytePair {
   private final byte[] first;
   private final byte[] second;

   BytePair(byte[] first, byte[] second) {
      this.first = first;
      this.second = second;
   }

   public byte[] getFirst() {
      return this.first;
   }

   public byte[] getSecond() {
      return this.second;
   }
}
