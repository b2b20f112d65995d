package cn.renvarel.infoplatform.scnu.common.zxing.view;

import com.a.a.n;
import com.a.a.o;

/**
 * Passes each reported point to the viewfinder so the next draw shows it.
 */
public final class ViewfinderResultCallback implements o {
  private final ViewfinderView viewfinder;
  
  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  
	@Override
	public final void a(n point) {
	    viewfinder.addPossiblePoint(point);

	}

}
