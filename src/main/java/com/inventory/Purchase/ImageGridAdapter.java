/*
 * Feeds a grid of thumbnails from a ProductImageDetail, with one cell per entry of its imageUrls
 * array. Each cell reuses a recycled view or inflates a new one. The detail's image loader then
 * fills the cell from a path built out of server, userId and the file name.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welverex.invoice.R;

public final class ImageGridAdapter extends BaseAdapter {

  final ProductImageDetail detail;

  public ImageGridAdapter(ProductImageDetail imageDetail){
	  detail = imageDetail;
  }
  
  @Override
  public int getCount() {
    // The count is the array length, so imageUrls must be set before the grid first asks for it.
    return detail.imageUrls.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageViewHolder holder;//复用已有的视图对象
     // A new cell stores its holder in the view tag, so recycled cells skip the findViewById
     // lookups.
     if (convertView == null) {
         convertView = detail.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
         holder = new ImageViewHolder(this);
         assert convertView != null;
         holder.imageView = (ImageView) convertView.findViewById(R.id.image);
         holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
         holder.progressBar.setVisibility(View.INVISIBLE);
         convertView.setTag(holder);
     } else {
         holder = (ImageViewHolder) convertView.getTag();
     }
     //这边像imageloader可以异步的加载图片
                
     String imgPath = detail.server+"picture/invoicing/"+detail.userId+"/Thumbnail/"+detail.imageUrls[position];
     Log.i("picpath",imgPath);
	 detail.imageLoader.displayImage(imgPath, holder.imageView, detail.displayOptions);

    return convertView;
  }

}
