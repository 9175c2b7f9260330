/*
 * Maps layout resources to their data-binding classes through three lookups. getDataBinder turns a
 * layout id and an inflated root view into the matching binding by calling that binding's static
 * bind. getLayoutId turns a root view's tag string into a layout id, and convertBrIdToString turns
 * a numeric binding-variable id into its name. The layout ids come from the application's R class,
 * so a result from getLayoutId can be passed straight into getDataBinder. The only state is the
 * fixed key table in InnerBrLookup, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.garlerel.yxsmarteducationlibrary.databinding.ActChangeMobileStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActChangeMobileStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActCompanyDetailBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepThreeBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActFindPwdStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActLoginBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActMyCompanyBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepOneBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepThreeBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActRegisterStepTwoBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActSelectChildBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ActSelectSchoolBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ItemSelectChildBinding;
import com.garlerel.yxsmarteducationlibrary.databinding.ItemSelectSchoolBinding;
import com.garlerel.yxstudent.R;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout id and binds it to the already inflated view with the
     * given component; for example R.layout.act_login yields ActLoginBinding.bind(view,
     * bindingComponent). Any layout id outside the fifteen listed cases returns null, including
     * the 0 that getLayoutId gives for an unknown tag, so callers must check for null before using
     * the binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case R.layout.act_change_mobile_step_one:
                return ActChangeMobileStepOneBinding.bind(view, bindingComponent);
            case R.layout.act_change_mobile_step_two:
                return ActChangeMobileStepTwoBinding.bind(view, bindingComponent);
            case R.layout.act_company_detail:
                return ActCompanyDetailBinding.bind(view, bindingComponent);
            case R.layout.act_find_pwd_step_one:
                return ActFindPwdStepOneBinding.bind(view, bindingComponent);
            case R.layout.act_find_pwd_step_three:
                return ActFindPwdStepThreeBinding.bind(view, bindingComponent);
            case R.layout.act_find_pwd_step_two:
                return ActFindPwdStepTwoBinding.bind(view, bindingComponent);
            case R.layout.act_login:
                return ActLoginBinding.bind(view, bindingComponent);
            case R.layout.act_my_company:
                return ActMyCompanyBinding.bind(view, bindingComponent);
            case R.layout.act_register_step_one:
                return ActRegisterStepOneBinding.bind(view, bindingComponent);
            case R.layout.act_register_step_three:
                return ActRegisterStepThreeBinding.bind(view, bindingComponent);
            case R.layout.act_register_step_two:
                return ActRegisterStepTwoBinding.bind(view, bindingComponent);
            case R.layout.act_select_child:
                return ActSelectChildBinding.bind(view, bindingComponent);
            case R.layout.act_select_school:
                return ActSelectSchoolBinding.bind(view, bindingComponent);
            case R.layout.item_select_child:
                return ItemSelectChildBinding.bind(view, bindingComponent);
            case R.layout.item_select_school:
                return ItemSelectSchoolBinding.bind(view, bindingComponent);
            default:
                return null;
        }
    }

    /**
     * Overload for a binding given several root views; it returns null for every layout id, so
     * none of the layouts here can be bound this way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Resolves a view tag such as "layout/act_login_0" to its layout id. A null tag or any string
     * not listed returns 0, so "layout/act_login_1" gives 0.
     */
    int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        } else {
            // The switch on tag.hashCode() jumps to at most one case, and that case still checks
            // equals because two different strings can share a hash; a hash match whose equals
            // fails breaks out and reaches the final return 0.
            switch(tag.hashCode()) {
                case -1774310163:
                    if(tag.equals("layout/act_my_company_0")) {
                        return R.layout.act_my_company;
                    }
                    break;
                case -1144885906:
                    if(tag.equals("layout/act_register_step_one_0")) {
                        return R.layout.act_register_step_one;
                    }
                    break;
                case -1139990572:
                    if(tag.equals("layout/act_register_step_two_0")) {
                        return R.layout.act_register_step_two;
                    }
                    break;
                case -1011018790:
                    if(tag.equals("layout/act_find_pwd_step_one_0")) {
                        return R.layout.act_find_pwd_step_one;
                    }
                    break;
                case -1006123456:
                    if(tag.equals("layout/act_find_pwd_step_two_0")) {
                        return R.layout.act_find_pwd_step_two;
                    }
                    break;
                case -943433646:
                    if(tag.equals("layout/act_find_pwd_step_three_0")) {
                        return R.layout.act_find_pwd_step_three;
                    }
                    break;
                case -740713242:
                    if(tag.equals("layout/act_register_step_three_0")) {
                        return R.layout.act_register_step_three;
                    }
                    break;
                case -528346463:
                    if(tag.equals("layout/item_select_school_0")) {
                        return R.layout.item_select_school;
                    }
                    break;
                case -419612124:
                    if(tag.equals("layout/act_change_mobile_step_one_0")) {
                        return R.layout.act_change_mobile_step_one;
                    }
                    break;
                case -414716790:
                    if(tag.equals("layout/act_change_mobile_step_two_0")) {
                        return R.layout.act_change_mobile_step_two;
                    }
                    break;
                case 1230638044:
                    if(tag.equals("layout/act_select_child_0")) {
                        return R.layout.act_select_child;
                    }
                    break;
                case 1442167286:
                    if(tag.equals("layout/act_select_school_0")) {
                        return R.layout.act_select_school;
                    }
                    break;
                case 1859809745:
                    if(tag.equals("layout/item_select_child_0")) {
                        return R.layout.item_select_child;
                    }
                    break;
                case 1912765206:
                    if(tag.equals("layout/act_company_detail_0")) {
                        return R.layout.act_company_detail;
                    }
                    break;
                case 2086607560:
                    if(tag.equals("layout/act_login_0")) {
                        return R.layout.act_login;
                    }
            }

            // Reached when no case matched or equals failed; Android never assigns 0 as a resource
            // id, so callers can treat it as not found.
            return 0;
        }
    }

    /**
     * The id is used directly as an index into InnerBrLookup.sKeys: 1 gives "entity" and 3 gives
     * "viewModel", while any id below 0 or at 4 and above gives null instead of throwing.
     */
    String convertBrIdToString(int id) {
        return id >= 0 && id < InnerBrLookup.sKeys.length?InnerBrLookup.sKeys[id]:null;
    }

    private static class InnerBrLookup {
        /**
         * Each name's array position is its id, so reordering or inserting entries changes what
         * every id resolves to.
         */
        static String[] sKeys = new String[]{"_all", "entity", "handlers", "viewModel"};

        private InnerBrLookup() {
        }
    }
}
