// Stand-in for the Zapr ad SDK's video ad response (a private vendor SDK).
package com.zalteza.zapr.videosdk.net;

/**
 * The server's answer to a video ad request (opaque here)
 */
public class VideoAdResponse {
}
