/*
 * Inflates each listed generated binding class by reflection, through its static
 * inflate(LayoutInflater, DataBindingComponent) with an ImageLoaderComponent as the component. It
 * then checks the public fields: commonTitleView must be a CommonTitleView for every class, and
 * viewDividerLine must carry the id view_divider_line for the classes in withDivider.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;

import com.garlerel.baseprojectframelibrary.view.CommonTitleView;
import com.garlerel.bindingservice.ImageLoaderComponent;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The screens' bindings: each named view field holds that view, not the layout around it. */
@RunWith(RobolectricTestRunner.class)
public class ActBindingViewsTest {

    @Test
    public void theTitleAndDividerFieldsHoldTheirOwnViews() throws Exception {
        // A subset of all; a class added here must also be added to all, or its divider is never
        // checked.
        List<Class<?>> withDivider = Arrays.<Class<?>>asList(ActMyCompanyBinding.class, ActSelectChildBinding.class,
                ActSelectSchoolBinding.class);
        List<Class<?>> all = Arrays.<Class<?>>asList(ActChangeMobileStepOneBinding.class, ActChangeMobileStepTwoBinding.class,
                ActCompanyDetailBinding.class, ActFindPwdStepOneBinding.class, ActFindPwdStepTwoBinding.class,
                ActFindPwdStepThreeBinding.class, ActRegisterStepOneBinding.class, ActRegisterStepTwoBinding.class,
                ActRegisterStepThreeBinding.class, ActMyCompanyBinding.class, ActSelectChildBinding.class,
                ActSelectSchoolBinding.class);
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Class<?> type : all) {
            // Reflection lets one loop cover every class; invoke takes a null receiver because
            // inflate is static.
            Object binding = type.getMethod("inflate", LayoutInflater.class, DataBindingComponent.class)
                    .invoke(null, inflater, new ImageLoaderComponent());
            // The class's simple name is the assertion message, so a failure names the binding.
            assertTrue(type.getSimpleName(), type.getField("commonTitleView").get(binding) instanceof CommonTitleView);
            if (withDivider.contains(type)) {
                // Compares the id, not the type, so the field must hold the divider view itself
                // rather than the layout around it.
                assertEquals(type.getSimpleName(), R.id.view_divider_line, ((View) type.getField("viewDividerLine").get(binding)).getId());
            }
        }
    }
}
