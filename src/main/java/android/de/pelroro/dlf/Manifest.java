/*
 * Holds the custom push-message permission name as a string constant.
 */
package android.de.deutschlandfunk.dlf;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="de.quatetor.dlf24.permission.C2D_MESSAGE"
;
  }
}
