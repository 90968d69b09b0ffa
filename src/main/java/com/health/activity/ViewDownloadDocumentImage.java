/*
 * Shows a list of image paths, passed as a JSON array in the "downloadedImage" extra, in a
 * swipeable pager with next and previous arrows. onCreate parses the list and sets an
 * ImagePagerAdapter, which builds a SwipeFragment per page that carries its path in the "IMAGE"
 * argument. A page listener keeps the arrows in step with the selected page, and onStart and
 * onStop report the screen's visible span to analytics.
 */
package com.health.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.databinding.PagerBinding;
import com.health.utils.AppConstants;
import com.prayojana.R;

import java.lang.reflect.Type;
import java.util.List;

public class ViewDownloadDocumentImage extends AppCompatActivity {

    /**
     * Gson needs the full List<String> type, which erasure would otherwise lose, so the anonymous
     * TypeToken subclass keeps it.
     */
    Type listType = new TypeToken<List<String>>(){}.getType();
    Activity activity;
    Gson gson = new Gson();
    ImagePagerAdapter adapter;

    /**
     * Held per instance so the listeners reach this screen's own views.
     */
    private PagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_download_document_image);
        activity = this;
        String jsonString = getIntent().getStringExtra("downloadedImage");
       List<String> images = gson.fromJson(jsonString, listType);
       // An empty list gets no adapter. The else branch below still shows the next button for it.
       if(images.size() > 0){
            // The adapter keeps a reference to this list, so the page count and each page's path
            // come straight from it.
            adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
            binding.pager.setAdapter(adapter);
            binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {


                }

                @Override
                public void onPageSelected(int position) {
                    // With three images, page 0 hides previous and shows next, 1 shows both, and 2
                    // hides next and shows previous. A single image is handled by the setup below,
                    // because onPageSelected does not run for the first page.
                    if (position == 0) {
                        binding.previousButton.setVisibility(View.GONE);
                        if (position == images.size() - 1) {
                            binding.nextButton.setVisibility(View.GONE);
                        } else {
                            binding.nextButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position == images.size() - 1) {
                            binding.nextButton.setVisibility(View.GONE);
                            binding.previousButton.setVisibility(View.VISIBLE);
                        } else {
                            binding.nextButton.setVisibility(View.VISIBLE);
                            binding.previousButton.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // These settings stand until onPageSelected next runs, so on the first page of several
        // images "previous" starts out hidden.
        if(images.size() == 1){
            binding.nextButton.setVisibility(View.GONE);
            binding.previousButton.setVisibility(View.GONE);
        }else{
            binding.previousButton.setVisibility(View.GONE);
            binding.nextButton.setVisibility(View.VISIBLE);
        }

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one page with smooth scrolling. ViewPager clamps the index, so on
                // the last page nothing moves.
                binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true);

            }
        });

        binding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page, and the index is clamped at 0.
                binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1, true);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public static class ImagePagerAdapter extends FragmentPagerAdapter {
        private List<String> images;

        public ImagePagerAdapter(FragmentManager fm, List<String> images) {
            super(fm);
            this.images = images;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page gets its own path in the arguments Bundle, so the fragment can be rebuilt
            // without the adapter.
            bundle.putString("IMAGE", images.get(position));
            SwipeFragment fragment = new SwipeFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }


    }

    public static class SwipeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.row_document_swipe,
                    container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.row_imageView);
            ImageView next = (ImageView) view.findViewById(R.id.row_imageView_next);
            ImageView pre = (ImageView) view.findViewById(R.id.row_imageView_pre);
            WebView webView = (WebView) view.findViewById(R.id.row_webview);
            next.setVisibility(View.GONE);
            pre.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            String image = bundle.getString("IMAGE");
            // Only paths containing the JPG or JPEG constant or ".png" are loaded, by Glide and
            // from the path as given. For any other path this code sets no content.
            if (image.contains(AppConstants.JPG_EXTENSION) || image.contains(AppConstants.JPEG_EXTENSION) || image.contains(".png")) {
                imageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                Glide.with(getActivity()).load(image).into(imageView);
            }
            return view;
        }
    }
}
