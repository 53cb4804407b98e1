/*
 * Names the kinds of image source; the only kind defined here is the thumbnail fetched from the
 * server.
 */
package com.rendabex.sdk.net.image;

/** Where an image comes from: IMT_NET_THUMB is a small picture fetched from the server. */
public enum ImageType {
	IMT_NET_THUMB
}
