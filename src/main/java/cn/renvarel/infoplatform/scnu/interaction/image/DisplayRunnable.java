package cn.renvarel.infoplatform.scnu.interaction.image;

import android.graphics.Bitmap;

/**
 * Used to display bitmap in the UI thread
 */
final class DisplayRunnable implements Runnable {
	
	final ImageLoader loader;
	
    Bitmap bitmap;
    ImageTask task;
    
    public DisplayRunnable(ImageLoader loader, Bitmap bitmap, ImageTask task) {
    	this.loader = loader;
        this.bitmap = bitmap;
        this.task = task;
    }

	@Override
	public final void run() {
    	// Show bitmap on UI
        // Check if this item is reused
		String tag = (String) loader.imageViews.get(task.view);
		// Runs on the UI thread. It skips the update if the view has since been bound to another
		// URL, and keeps the old image when decoding failed.
		if (tag != null && tag.equals(task.url)) {
			if(bitmap != null)
		    	task.view.setImageBitmap(bitmap);
		}
    }
}
