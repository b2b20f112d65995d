/*
 * Animates the current page row of a SlidingSwitcherView in steps of params[0] pixels until the
 * left margin crosses one of the page offsets, then snaps to the nearest offset. Work runs in
 * doInBackground, and each intermediate margin goes through publishProgress to the UI thread,
 * where onProgressUpdate and onPostExecute apply it to the shared currentParams.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.os.AsyncTask;

final class SlideAnimationTask extends AsyncTask<Integer, Integer, Integer> {
	final SlidingSwitcherView switcher;
	
	SlideAnimationTask(SlidingSwitcherView sw){
		switcher = sw;
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		// This final layout pass places the row exactly on a page boundary, correcting the
		// up-to-one-step overshoot.
		switcher.currentParams.leftMargin = result;
		switcher.currentPageView.setLayoutParams(switcher.currentParams);
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		switcher.currentParams.leftMargin = values[0];
		switcher.currentPageView.setLayoutParams(switcher.currentParams);
	}

	@Override
	protected final Integer doInBackground(Integer... params) {
		int margin = switcher.currentParams.leftMargin;
		boolean inOffset = false;
		while (true) {
			// A negative step moves the row left, toward later pages, and a positive step moves it
			// right.
			margin += params[0];
			// A crossing means the step just passed an offset. With step -20 and width 1080,
			// moving from -1070 to -1090 crosses -1080.
			for (int offset : switcher.pageOffsets) {
				if(params[0] > 0){
					if(margin >= offset
							&& (margin - params[0]) < offset){
						inOffset = true;
						break;
					}
				} else {
					if(margin <= offset
							&& (margin - params[0]) > offset){
						inOffset = true;
						break;
					}
				}					
			}
			if (inOffset) {
				break;
			}
			// The UI thread applies each step. With the 10 ms sleep below, this gives about 20 px
			// per 10 ms.
			publishProgress(margin);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// snap to the page offset closest to the reached margin
		int _margin = Math.abs(margin);
		// Compares absolute values, which works because every page offset is zero or negative. For
		// example, margin -1090 against offsets 0, -1080 and -2160 gives distances 1090, 10 and
		// 1070, so it returns -1080.
		int distance = Math.abs(Math.abs(switcher.pageOffsets[0]) - _margin);
		int finalPos = switcher.pageOffsets[0];
		for (int offset : switcher.pageOffsets) {
			int _dis = Math.abs(Math.abs(offset) - _margin);
			if(_dis < distance){
				distance = _dis;
				finalPos = offset;
			}
		}
		return finalPos;
	}

}
