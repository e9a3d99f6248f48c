/*
 * Declares the C2D_MESSAGE permission name as a string constant.
 */
package lockscreen.dorvatix.net.lockscreen;

public final class Manifest {
	  public static final class permission { 
	        public static final String C2D_MESSAGE="com.sahapp.lockscreen.finguerprint.permission.C2D_MESSAGE"; 
	    }
}
