/*
 * Shows pictures in a ViewPager inside a BasePopupWindow whose content comes from the
 * pop_photo_view layout. The constructor finds the pager and the index text in that layout and
 * gives the pager an inner adapter that loads each URL with Glide. A page-change listener keeps
 * the index text in step with the current page.
 */
package com.spark.huabang.view.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen viewer for a list of picture URLs: one page per picture with "n/total" below; a tap
 * on a picture closes it.
 */
public class PhotoViewPop extends BasePopupWindow {
    private List<String> mUrls;
    private TextView mTvIndex;

    public PhotoViewPop(Context context, List<String> urls) {
        super(context);
        mUrls = urls;
        mTvIndex = (TextView) findViewById(R.id.tv_photo_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photo);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page listener is not called for the first page, so the index is set here: three URLs
        // show "1/3".
        showIndex(0);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_photo_view);
    }

    private void showIndex(int position) {
        // An empty list shows no index rather than "1/0".
        mTvIndex.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView; the pager calls destroyItem to remove pages it no
            // longer keeps.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(container.getContext()).load(mUrls.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole popup, not just the page.
                    dismiss();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so identity matches them.
            return view == object;
        }
    }
}
