/*
 * Shows a PlateSearchSecondFragment for the PlateEntity and pan type passed in the Intent,
 * creating it on a fresh start and reusing the restored instance after recreation. Back keys and
 * activity results are passed to that fragment.
 */
package com.garlerel.cloudplate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.cloudplate.entity.PlateEntity;
import com.garlerel.cloudplate.fragment.PlateSearchSecondFragment;
import com.garlerel.yxsmarteducationlibrary.R;

public class PlateSearchSecondActivity extends CloudParentActivity {
    private RelativeLayout fragmentContianer;
    private static final String TAG = "PlateSearchSecondActivity>>>>>>>>";

    PlateEntity plateEntity;
    int panType;

    PlateSearchSecondFragment plateSearchSecondFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_search_second_layout);
        plateEntity = (PlateEntity) getIntent().getSerializableExtra("plateentity");
        // Both extras are copied unchanged into the fragment's arguments by showFragment;
        // mypanlist defaults to 0.
        panType = getIntent().getIntExtra("mypanlist", 0);
        if(plateEntity == null) {
            LoggerUtils.zrbUnWriteSd("the plateEntity is Null");
            // finish() only schedules the close, so the rest of onCreate still runs.
            finish();
        }
        fragmentContianer  = (RelativeLayout)findViewById(R.id.fragment_container_layout);
        // Hidden until a fragment is shown in it.
        fragmentContianer.setVisibility(View.GONE);
        // After recreation the FragmentManager has already re-added the fragment, so it is looked
        // up here rather than added a second time into the container.
        plateSearchSecondFragment = savedInstanceState == null ? null
                : (PlateSearchSecondFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout);
        if(plateSearchSecondFragment == null) {
            showFragment(plateEntity, panType);
        } else {
            fragmentContianer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed whether or not a fragment exists; when one is present, closing
            // is left to it.
            if(plateSearchSecondFragment != null) {
                plateSearchSecondFragment.onKeyDown(keyCode, event);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(plateSearchSecondFragment != null) {
            plateSearchSecondFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示PlateSearchSecondFragment
     *
     * @param panType
     */
    public void showFragment(PlateEntity plateEntity, int panType) {
        // The container is made visible before the fragment is added to it.
        fragmentContianer.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        plateSearchSecondFragment = new PlateSearchSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plateentity", plateEntity);
        bundle.putInt("mypanlist", panType);
        plateSearchSecondFragment.setArguments(bundle);
        fm.beginTransaction()
                .add(R.id.fragment_container_layout, plateSearchSecondFragment)
                .commit();
    }
}
