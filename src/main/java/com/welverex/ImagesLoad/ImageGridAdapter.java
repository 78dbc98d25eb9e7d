/*
 * Shows a grid with one cell for each entry of the activity's paths array, and loads a thumbnail
 * into each cell through the activity's image loader. Views are recycled. A cell is inflated and
 * given an ImageGridViewHolder as its tag only when no old view is passed in; otherwise the holder
 * is read back from the tag. The image URL is the activity's base URL followed by the path, with a
 * Thumbnail folder inserted before the file name.
 */
package com.welverex.ImagesLoad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welverex.invoice.R;

public final class ImageGridAdapter extends BaseAdapter {
	final ImageGridActivity activity;
	public ImageGridAdapter(ImageGridActivity imageGridActivity) {
		activity=imageGridActivity;
	}

	@Override
	public final int getCount() {
		return activity.paths.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
    
    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
            holder = new ImageGridViewHolder(this);
            assert convertView != null;
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            // The progress bar is hidden once, when the cell is created, and is not changed later.
            holder.progressBar.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        // The thumbnail sits in a Thumbnail folder beside the image. For a/b/c.jpg the last
        // segment is c.jpg, removing it leaves a/b/, and the result is a/b/Thumbnail/c.jpg.
        String path=activity.paths[position];
        String[] splits=path.split("/");
        String filename=splits[splits.length-1];
        String thumbimage=path.replace(filename, "")+"Thumbnail/"+filename;
        activity.imageLoader.displayImage(activity.baseUrl + thumbimage, holder.imageView, activity.displayOptions);
        return convertView;
    }
}
