// Stand-in for the ad SDK's ad downloader type: an empty interface.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
