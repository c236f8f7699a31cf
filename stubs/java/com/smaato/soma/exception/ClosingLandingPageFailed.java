// Stand-in for the ad SDK's checked exception for a failed landing page close.
package com.smaato.soma.exception;

public class ClosingLandingPageFailed extends Exception {
}
