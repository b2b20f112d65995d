/*
 * Marker type with no methods; ZoomableImageView only stores an instance through its setter.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

public interface OnImageTouchedListener {
}
