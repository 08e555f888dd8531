/*
 * Declares the app's two custom permission names as string constants.
 */
package br.elteto.piquetcarneiro;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="br.elteto.piquetcarneiro.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="br.elteto.piquetcarneiro.permission.MAPS_RECEIVE";
  }
}
