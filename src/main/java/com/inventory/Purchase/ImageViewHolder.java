/*
 * Holds the image and progress views of one grid cell; ImageGridAdapter keeps it in the cell's tag
 * so recycled cells can reuse it.
 */
package com.inventory.Purchase;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class ImageViewHolder {

	final ImageGridAdapter adapter;
	
	ImageViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}
    	 ImageView imageView ;
         ProgressBar progressBar ;
}
