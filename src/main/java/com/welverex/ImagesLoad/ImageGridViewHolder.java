/*
 * Holds the image and progress views of one grid cell, and is stored as that cell's tag.
 */
package com.welverex.ImagesLoad;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class ImageGridViewHolder {
	final ImageGridAdapter adapter;
	ProgressBar progressBar;
    ImageView imageView;
    ImageGridViewHolder(ImageGridAdapter adapter) {
		this.adapter=adapter;
	}
}
