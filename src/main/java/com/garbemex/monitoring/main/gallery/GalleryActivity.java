/*
 * Full-screen picture viewer started for a result. start puts a copy of the picture list, the
 * starting position and a delete flag into the intent. onCreate reads them back and feeds a
 * ViewPager whose pages are ImageViews, created and removed as the pager asks, and it updates the
 * index label on each page change. Delete finishes with the current position as the result, which
 * the caller reads with getDeletedPosition.
 */
package com.garbemex.monitoring.main.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;

import java.util.ArrayList;
import java.util.List;

import shared.app.monitor.core.view.picture.PictureAdapter;

/**
 * Shows pictures one per page, starting at the given position. When deleting is allowed, delete
 * closes the gallery with RESULT_OK and the shown position, which getDeletedPosition reads back.
 */
public class GalleryActivity extends MobileBaseActivity {

    public List<PickPicBean> pictures;
    public ViewPager pager;
    public TextView indexText;

    public static void start(Context context, List<PickPicBean> pictures, int position, int requestCode) {
        // Deleting is allowed unless the five-argument form is called with false.
        start(context, pictures, position, requestCode, true);
    }

    public static void start(Context context, List<PickPicBean> pictures, int position, int requestCode, boolean deletable) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // The list is copied into an ArrayList, which is Serializable, so the intent can carry it
        // whatever List type the caller passed.
        intent.putExtra("pictures", new ArrayList<>(pictures));
        intent.putExtra("position", position);
        intent.putExtra("deletable", deletable);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The position deleted in the gallery, or -1 when nothing was.
     */
    public static int getDeletedPosition(Intent data) {
        // Null data, as when the gallery closes without a delete, also gives -1.
        return data == null ? -1 : data.getIntExtra("deleted_position", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The unchecked cast matches what start stored under "pictures": an ArrayList of
        // PickPicBean.
        pictures = (List<PickPicBean>) getIntent().getSerializableExtra("pictures");
        indexText = findView(R.id.text_gallery_index);
        pager = findView(R.id.pager_gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is its ImageView itself, because instantiateItem
                // returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                PictureAdapter.display(image, pictures.get(position).getPath(), 2048);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // ViewPager reports a page selection only when the item differs from the current one, so
        // for position 0 no onPageSelected arrives; the direct showIndex call below covers that
        // case.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showIndex();

        findView(R.id.image_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View deleteButton = findView(R.id.text_gallery_delete);
        // The default is true here, which matches the four-argument start.
        deleteButton.setVisibility(getIntent().getBooleanExtra("deletable", true) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem is the zero-based index into the list passed to start; for
                // example, deleting the third picture returns 2.
                setResult(RESULT_OK, new Intent().putExtra("deleted_position", pager.getCurrentItem()));
                finish();
            }
        });
    }

    public final void showIndex() {
        // The label counts from one: page index 2 of 5 pictures shows "3/5".
        indexText.setText((pager.getCurrentItem() + 1) + "/" + pictures.size());
    }
}
