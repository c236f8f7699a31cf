// Stand-in for the ad SDK's checked exception for a failed ad receipt.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
