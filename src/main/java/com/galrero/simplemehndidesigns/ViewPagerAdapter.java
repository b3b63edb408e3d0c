/*
 * Supplies ViewPager pages from an array of drawable resource ids, one page per id. Each page is a
 * new ImageView that Glide fills with a center-cropped image. The view itself is returned as the
 * page key, which is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.galrero.simplemehndidesigns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int image[];
    public ViewPagerAdapter(Context context, int[] image) {
        this.context = context;
        this.image = image;
    }
    @Override
    public int getCount() {
        return image.length;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {return view==o;}
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RequestOptions options=new RequestOptions();
        options.centerCrop();
        ImageView imageView=new ImageView(context);
        // Glide loads the image asynchronously and binds it to the view, so the page is added to
        // the container before its picture appears.
        Glide.with(context).load(image[position]).apply(options).into(imageView);

        container.addView(imageView);
        return imageView;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
