/*
 * Stand-in for the Vserv ad network's SDK: a controller of an ad that refreshes. It shows no ad,
 * so there is nothing to stop or resume.
 */
package mobi.vserv.android.ads;

public class VservController {

	public void stopRefresh() {
	}

	public void resumeRefresh() {
	}
}
