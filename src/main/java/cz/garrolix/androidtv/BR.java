/*
 * Holds one int constant, _all, equal to 0; nothing else is defined.
 */
package cz.garrolix.androidtv;

public class BR {
          public static final int _all = 0;
      }
