/*
 * Holds two tabs, downloads and uploads, in a ViewPager with tappable header labels above it.
 * onCreateView wires the headers, creates the two child fragments in a fixed order (download at
 * index 0, upload at 1) and attaches them through TabsAdapter with the child fragment manager.
 * Header styling is applied from two places: onPageSelected when the page changes, and onClick
 * when a header is tapped. In both, the active label turns blue and shows its underline. The back
 * key and the title's left button finish the host activity rather than popping a fragment.
 */
package com.garlerel.cloudplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.ResourceUtil;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.TabsAdapter;
import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of its lifecycle overrides only call super; all the behaviour lives in onCreateView,
 * onClick and onKeyDown.
 */
public class UpLoadAndDownloadFragment extends PlateBaseFragment implements View.OnClickListener {

    RelativeLayout du_title_down_layout;

    TextView du_title_down;

    View du_title_down_line;

    RelativeLayout du_text_upload_layout;

    TextView du_text_upload;

    View du_text_upload_line;

    NoScrollViewPager mViewPager;

    List<Fragment> tabFragList;

    DownloadFragment downloadFragment;

    UploadFragment uploadFragment;

    /**
     * Page indexes. TAB_1 is the download page because it is added to tabFragList first, and
     * onClick uses the literals 0 and 1 to match.
     */
    static final int TAB_1 = 0;
    static final int TAB_2 = 1;
    TabsAdapter tabsAdapter;
    /**
     * With only two pages, a limit of 2 keeps both child fragments alive while the user switches
     * between them.
     */
    static final int OFF_SCREEN_LIMIT = 2;

    RelativeLayout titleLeftLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load_layout, container, false);

        du_title_down_layout = (RelativeLayout) view.findViewById(R.id.du_title_down_layout);
        du_text_upload_layout = (RelativeLayout) view.findViewById(R.id.du_text_upload_layout);

        du_title_down = (TextView) view.findViewById(R.id.du_title_down);
        du_text_upload = (TextView) view.findViewById(R.id.du_text_upload);

        du_title_down_line = view.findViewById(R.id.du_title_down_line);
        du_text_upload_line = view.findViewById(R.id.du_text_upload_line);

        du_title_down_layout.setOnClickListener(this);
        du_text_upload_layout.setOnClickListener(this);

        mViewPager = (NoScrollViewPager) view.findViewById(R.id.pager);
        mViewPager.setNoScroll(false);
        mViewPager.setOffscreenPageLimit(OFF_SCREEN_LIMIT);

        tabFragList = new ArrayList<>();
        downloadFragment = new DownloadFragment();
        uploadFragment = new UploadFragment();

        // Insertion order sets each page's index, so swapping these two lines would also swap the
        // header styling in onPageSelected and onClick.
        tabFragList.add(downloadFragment);
        tabFragList.add(uploadFragment);

        titleLeftLayout = (RelativeLayout) view.findViewById(R.id.title_left_layout);

        // The title's left button finishes the activity, the same as the back key.
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The child fragment manager nests the page fragments under this fragment, so their
        // lifecycle follows it.
        tabsAdapter = new TabsAdapter(getChildFragmentManager(), mViewPager, tabFragList);
        tabsAdapter.setPageSelect(new TabsAdapter.PageSelect() {
            @Override
            public void pageSelected(int index) {
            }
        });
        mViewPager.setAdapter(tabsAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any position other than 0 is styled as the upload tab.
                if (position == TAB_1) {
                    du_title_down.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.blue_5480db));
                    du_text_upload.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_323232));

                    du_title_down_line.setVisibility(View.VISIBLE);
                    du_text_upload_line.setVisibility(View.GONE);
                } else {
                    du_title_down.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_323232));
                    du_text_upload.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.blue_5480db));

                    du_title_down_line.setVisibility(View.GONE);
                    du_text_upload_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Styling is set directly on tap. If setCurrentItem actually changes the page,
        // onPageSelected applies the same styling a second time.
        if (id == R.id.du_title_down_layout) {
            du_title_down.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.blue_5480db));
            du_text_upload.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_323232));

            du_title_down_line.setVisibility(View.VISIBLE);
            du_text_upload_line.setVisibility(View.GONE);

            mViewPager.setCurrentItem(0);
        } else if (id == R.id.du_text_upload_layout) {
            du_title_down.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.gray_323232));
            du_text_upload.setTextColor(ResourceUtil.getColor(YxOaApplication.getInstance(), R.color.blue_5480db));

            du_title_down_line.setVisibility(View.GONE);
            du_text_upload_line.setVisibility(View.VISIBLE);

            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // The back key is consumed and closes the whole activity; other keys go to the base
        // implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void finishActivity() {
        // getActivity() is null when the fragment is not attached, so the finish call is skipped
        // then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
