/*
 * Stand-in for the Vserv ad network's SDK: the type of an ad. The app only holds a field of it.
 */
package mobi.vserv.android.ads;

public class VservAd {
}
