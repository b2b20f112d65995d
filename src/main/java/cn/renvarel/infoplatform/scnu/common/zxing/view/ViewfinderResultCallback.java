/*
 * Forwards each candidate result point that the ZXing decoder reports to a ViewfinderView, which
 * collects it and draws it on its next repaint.
 */
package cn.renvarel.infoplatform.scnu.common.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {
  private final ViewfinderView viewfinder;
  
  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  
	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
	    viewfinder.addPossiblePoint(point);

	}

}
