/*
 * Feeds a ViewPager with slides, one per drawable resource id in the given array. Each page is
 * inflated from a layout holding one image view, added to the pager's container and returned as
 * its own key, and destroyItem takes that same view back out of the container.
 */
package com.gardabex.sahayak.v4.thirdparty.ayushman.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardabex.sahayak.R;

public class  HomeImageAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Drawable resource ids. The array length sets the page count, and the page position indexes
     * the array directly.
     */
    private final Integer[] imagesArray;

    public HomeImageAdapter(Activity context, Integer[] imagesArray) {
        this.activity = context;
        this.imagesArray = imagesArray;
    }

    @Override
    public int getCount() {
        return imagesArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View view = activity.getLayoutInflater().inflate(
                R.layout.chirayu_adapter_home_programs, container, false);
        AppCompatImageView mImageView = view.findViewById(R.id.imageViewSlide);
        mImageView.setImageResource(imagesArray[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
