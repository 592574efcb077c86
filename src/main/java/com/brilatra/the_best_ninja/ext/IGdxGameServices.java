/*
 * Declares an auto sign-in flag that can be read and written, plus a request to refresh the UI.
 */
package com.brilatra.the_best_ninja.ext;

public interface IGdxGameServices {

	void setAutoSignIn(boolean autoSignIn);
	
	boolean isAutoSignIn();
	
	public void updateUI();

}
