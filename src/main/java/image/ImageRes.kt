package image

/** An image the consent layer shows: a bitmap, a drawable resource or a URL (com.usercentrics.sdk.ImageRes*). */
abstract class ImageRes
