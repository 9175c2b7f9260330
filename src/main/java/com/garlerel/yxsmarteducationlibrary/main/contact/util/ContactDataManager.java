/*
 * Loads the contact book, meaning teachers, employees, organizations and employees per
 * organization, from the server into the local database, and reads it back as view entities. Paged
 * fetches chain themselves. Each successful page bumps the shared pageIndex and requests the next
 * page from inside its own onSuccess, and the final page writes the accumulated list and reports
 * onFinish. The isGetContactFormNet flag is shared by the teacher, employee and teacher-detail
 * entry points, so only one of those chains can run at a time. Results reach the UI both through
 * NetCallBack and through events posted by notifyUpdate. Organization data is stored as one raw
 * JSON string and parsed on demand into departments filtered by parent ID.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.util;

import android.os.Bundle;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.baseframe.eventbusutil.MyEventBusUtil;
import com.garlerel.baseframe.utils.DateUtil;
import com.garlerel.baseframe.utils.JsonUtil;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringCallback;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestStringResult;
import com.garlerel.remoteservice.RequestHttp;
import com.garlerel.yxsmarteducationlibrary.db.dao.EmployeeDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.OrgAndEmpDao;
import com.garlerel.yxsmarteducationlibrary.db.dao.OrganizationDao;
import com.garlerel.yxsmarteducationlibrary.db.entity.Employee;
import com.garlerel.yxsmarteducationlibrary.db.entity.OrgAndEmp;
import com.garlerel.yxsmarteducationlibrary.db.entity.Organization;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.DepartmentEntity;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.EmployeeListResult;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.OrganizationListResult;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 通讯录相关
 */
public class ContactDataManager {
    /**
     * Sent unchanged as the page size in every paged request: teachers, all employees and
     * employees by organization.
     */
    int pageSize = 200;
    /**
     * The guarded entry points reset this to 1. Every successful page increments it, including the
     * last, so a run with totalPageCount 3 requests pages 1, 2 and 3 and leaves it at 4.
     */
    int pageIndex = 1; //利于加载数据时翻页
    /**
     * Both employee entry points replace this with a fresh list, and it then gathers the pages.
     * The all-employees flow writes it to the Employee table, while the by-organization flow
     * serializes it into an OrgAndEmp row.
     */
    List<Employee> tempEmployeeListNet;
    /**
     * Created lazily in onBefore and cleared only before page 1, so it holds the pages of one run.
     * It is not rebuilt between runs.
     */
    List<Teacher> teachers; //班级老师列表
    /**
     * An empty list here means paraseOrgnazitionContent must parse the stored JSON again.
     * getOrgFromNet resets it to empty after saving new data.
     */
    List<OrganizationListResult> organizationListResults = new ArrayList<>(); //组织列表

    /**
     * 从本地数据库获取家庭老师的列表
     *
     * @return
     */
    public List<Teacher> getAllTeachersFromDb() {
        // Reads only the local table and makes no request.
        List<Teacher> teacherList = YxDbUtils.getYxEducationDbHelper().findALL(new Teacher());
        return teacherList;
    }

    /**
     * Set to true before a chain starts and set back to false on failure or after the last page.
     * While it is true, the guarded entry points only log, and the netCallBack they were given
     * receives neither onStart nor onFinish.
     */
    boolean isGetContactFormNet = false;

    /**
     * 从服务端获取家庭老师的列表
     */
    public void getAllTeachersFromNet(NetCallBack netCallBack) {
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("load teacher from db now:");
        } else {
            isGetContactFormNet = true;
            // Needed because the previous run left pageIndex past its last page.
            pageIndex = 1;
            getTeacherListFromNet(netCallBack);
        }
    }

    private void getTeacherListFromNet(final NetCallBack netCallBack) {
        RequestHttp.inquireFamilyTeacherListAccount(pageSize, pageIndex, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // This runs before every page request, so a three-page run calls onStart three
                // times but onFinish only once.
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
                if (teachers == null) {
                    teachers = new ArrayList<Teacher>();
                }
                // 只在第一页时清空，后续页累加
                if (pageIndex == 1) {
                    teachers.clear();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                // Clearing the flag lets a later call start a new run. The teachers already
                // gathered stay in the list until the next page-1 request clears them.
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                teachers.addAll(JsonUtil.getList(requestResult.datas, Teacher.class));
                if (pageIndex == 1) {
                    // When the table holds at most one row, the first page is saved right away so
                    // the contact screen has data before the remaining pages arrive. The full list
                    // replaces it at the end.
                    if (YxDbUtils.getYxEducationDbHelper().totalCount(new Teacher()) <= 1) {
                        YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(teachers);
                        notifyUpdate("frag_contact_update");
                    }
                }
                if (pageIndex >= requestResult.totalPageCount) {  // 请求结束，不需要再请求下一页了
                    pageIndex += 1;
                    SharePreferencesManager.setHasFullGetEmployee(true);
                    SharePreferencesManager.setMailListUpdateTime(DateUtil.getNowDateString());
                    // Deleting before inserting makes the table match the server list exactly, so
                    // teachers missing from the response do not survive as stale rows.
                    YxDbUtils.getYxEducationDbHelper().deleteAll(new Teacher());
                    YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(teachers);
                    notifyUpdate("frag_contact_update");
                    isGetContactFormNet = false;
                    if (netCallBack != null) {
                        netCallBack.onFinish();
                    }
                } else {
                    pageIndex += 1;
                    // The next page is requested from inside this callback, and the chain ends
                    // only on the last page or on a failure.
                    getTeacherListFromNet(netCallBack);
                }
            }
        });
    }

    /**
     * 根据ID从数据库获取老师。
     *
     * @param teacherId
     * @return
     */
    public Teacher getTeacherDetailByIdFromDb(long teacherId) {
        // Starts a server refresh with no-op callbacks, but the findById below reads the row as it
        // is at the moment of the call. Anything the request stores is written later, in its
        // onSuccess. If another guarded fetch is running, no request is made at all.
        getTeacherDetailByIdFromNet(teacherId, new NetCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
        Teacher teacher = YxDbUtils.getYxEducationDbHelper().findById(new Teacher(), teacherId);

        return teacher;
    }

    /**
     * 根据ID从网络获取老师
     *
     * @param id
     * @param netCallBack
     */
    public void getTeacherDetailByIdFromNet(long id, NetCallBack netCallBack) {
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("load teacher from db now:");
        } else {
            isGetContactFormNet = true;
            // The detail request sends no page number, but this entry point still takes the shared
            // flag, so list fetches are refused while it is in progress.
            pageIndex = 1;
            getTeacherDetailFromNet(id, netCallBack);
        }
    }

    private void getTeacherDetailFromNet(long id, final NetCallBack netCallBack) {
        RequestHttp.inquireTeacherDetailAccount(id, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                Teacher teacherInfo = JsonUtil.getObject(requestResult.datas, Teacher.class);
                // A null parse result writes nothing, but the flag is still cleared and onFinish
                // is still reported.
                if (teacherInfo != null) {
                    YxDbUtils.getYxEducationDbHelper().insertOrUpdate(teacherInfo);
                }
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }
        });
    }

    /**
     * 从数据库中获取所有员工，并转化成ContactEntity
     *
     * @return
     */
    public List<ContactEntity> getAllEmployeeFromDb() {
        List<ContactEntity> contactEntities = new ArrayList<>();
        ContactEntity contactEntity;
        List<Employee> employees = YxDbUtils.getYxEducationDbHelper().findALL(new Employee());
        // Each row is mapped to the same nine ContactEntity fields that getParaseOrgAndEmps uses
        // for per-organization data.
        for (Employee item : employees) {
            LoggerUtils.zrbUnWriteSd("loadDataFromDb employee:" + item.getMobile());
            contactEntity = new ContactEntity(item.getEmployeeId(),
                    item.getPhotoId(),
                    item.getName(),
                    item.getPositionNames(),
                    item.getAccountId(),
                    item.getMobile(),
                    item.getTelephone(),
                    item.getPy(),
                    item.getGender());
            contactEntities.add(contactEntity);
            LoggerUtils.zrbUnWriteSd("loadDataFromDb employee:" + contactEntity.toString());
        }
        return contactEntities;
    }

    /**
     * 从网络获取所有员工数据
     *
     * @param netCallBack
     */
    public void getAllEmployeeFromNet(NetCallBack netCallBack) {
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("load employee from db now:");
        } else {
            isGetContactFormNet = true;
            pageIndex = 1;
            // A fresh buffer keeps pages from an earlier or failed run out of this one.
            tempEmployeeListNet = new ArrayList<>();
            getEmployeeListFromNet(netCallBack);
        }
    }

    /**
     * 根据组织ID从数据库获取所有员工数据
     *
     * @param orgId
     * @return
     */
    public List<ContactEntity> getEmployeeListByOrgIdFromDb(final long orgId) {
        List<ContactEntity> contactEntities = new ArrayList<>();
        QueryBuilder<OrgAndEmp> organizationQueryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new OrgAndEmp());
        if (organizationQueryBuilder != null) {
            // Only the first row for the organization is used. Its employeeContent is the JSON
            // array of Employee written by getEmployeeByOrgIdFromNet.
            List<OrgAndEmp> orgAndEmps = organizationQueryBuilder.where(OrgAndEmpDao.Properties.OrganizationId.eq(orgId)).list();
            // If the organization has no stored row, the result is an empty list.
            if (orgAndEmps.size() > 0) {
                contactEntities.addAll(getParaseOrgAndEmps(orgAndEmps.get(0).getEmployeeContent()));
            }
        }

        return contactEntities;
    }

    /**
     * 根据组织ID从数据库获取员工部门列表
     *
     * @param orgId
     * @return
     */
    public List<DepartmentEntity> getDepartmentListByOrgIdFromDb(final long orgId) {
        List<DepartmentEntity> departmentEntities = new ArrayList<>();
        QueryBuilder<Organization> organizationQueryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new Organization());
        if (organizationQueryBuilder != null) {
            // The stored row under Organization_id 0 is read, and orgId is passed on as the parent
            // filter. getOrgFromNet stores the whole list under Organization_id 0.
            List<Organization> organizations = organizationQueryBuilder.where(OrganizationDao.Properties.Organization_id.eq(0)).list();
            // Each stored row's JSON is parsed and only the direct children of orgId are kept.
            // With no stored row, the result is empty.
            departmentEntities.addAll(getParaseOrgnaization(organizations, orgId));
        }

        return departmentEntities;
    }

    /**
     * 从网络获取组织部门列表
     *
     * @param netCallBack
     */
    public void getDepartmentListByOrgIdFromNet(NetCallBack netCallBack) {
        // This flow skips the isGetContactFormNet guard and uses no page state, so it can run
        // alongside the guarded fetches.
        getOrgFromNet(netCallBack);
    }

    /**
     * 根据组织ID获取员工列表
     *
     * @param orgId
     * @param netCallBack
     */
    public void getEmployeeListByOrgIdFromNet(long orgId, NetCallBack netCallBack) {
        // Restarts the shared pageIndex with a new buffer. Like the other entry points, this one
        // checks and sets isGetContactFormNet.
        if (isGetContactFormNet) {
            LoggerUtils.zrbUnWriteSd("load employee from db now:");
        } else {
            isGetContactFormNet = true;
            pageIndex = 1;
            tempEmployeeListNet = new ArrayList<>();
            getEmployeeByOrgIdFromNet(orgId, netCallBack);
        }
    }

    /**
     * 根据员工ID从数据库中获取员工
     *
     * @param employeeId
     * @return
     */
    public Employee getEmployeeByEmployeeIdFromDb(long employeeId) {
        Employee employee = YxDbUtils.getYxEducationDbHelper().findById(new Employee(), employeeId);
        return employee;
    }

    /**
     * 根据员工手机号查找员工
     *
     * @param mobile
     * @return
     */
    public Employee getEmployeeByMobileFromDb(String mobile) {
        Employee employee = null;
        QueryBuilder queryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new Employee());
        if (queryBuilder != null) {
            // The match on mobile is exact. When several rows match, the first is returned, and
            // when none match, or the query builder is null, the method returns null.
            List<Employee> employeeList = queryBuilder.where(EmployeeDao.Properties.Mobile.eq(mobile)).list();
            if (employeeList.size() > 0) {
                employee = employeeList.get(0);
            }
        }

        return employee;
    }

    /// 网络请求操作 ----------- start -----------------------------------------------------------------------------------------------------///

    /**
     * 获取员工
     *
     * @param netCallBack
     */
    private void getEmployeeListFromNet(final NetCallBack netCallBack) {
        RequestHttp.inquireEmployeePositionListTenant(pageSize, pageIndex, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                LoggerUtils.zrbUnWriteSd("get employee for net:" + requestResult.datas);
                // Each page's datas string is parsed into EmployeeListResult objects before
                // conversion.
                List<EmployeeListResult> listResults = JsonUtil.getList(requestResult.datas, EmployeeListResult.class);
                for (EmployeeListResult item : listResults) {
                    LoggerUtils.zrbUnWriteSd("get employee for net:" + item);
                    // The buffer gathers the converted records of every page until the last one
                    // arrives.
                    tempEmployeeListNet.add(item.toDbRecord());
                    LoggerUtils.zrbUnWriteSd("get employee for net:" + item.toDbRecord().getMobile());
                }
                if (pageIndex == 1) {
                    // Uses the same first-page shortcut as the teacher flow, saving page 1 early
                    // when the Employee table holds at most one row.
                    if (YxDbUtils.getYxEducationDbHelper().totalCount(new Employee()) <= 1) {
                        YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(tempEmployeeListNet);
                        notifyUpdate("frag_contact_update");
                    }
                }
                if (pageIndex >= requestResult.totalPageCount) {  // 请求结束，不需要在服务一次员工请求了
                    pageIndex += 1;
                    SharePreferencesManager.setHasFullGetEmployee(true);
                    SharePreferencesManager.setMailListUpdateTime(DateUtil.getNowDateString());
                    // Deleting before inserting replaces the whole table with the accumulated
                    // server list.
                    YxDbUtils.getYxEducationDbHelper().deleteAll(new Employee());
                    YxDbUtils.getYxEducationDbHelper().insertOrupdateAll(tempEmployeeListNet);
                    notifyUpdate("frag_contact_update");
                    isGetContactFormNet = false;
                    if (netCallBack != null) {
                        netCallBack.onFinish();
                    }
                } else {
                    pageIndex += 1;
                    // Chains to the next page with the incremented pageIndex.
                    getEmployeeListFromNet(netCallBack);
                }
            }
        });
    }

    /**
     * 根据组织ID获取员工
     *
     * @param orgId
     * @param netCallBack
     */
    private void getEmployeeByOrgIdFromNet(final long orgId, final NetCallBack netCallBack) {
        RequestHttp.inquireEmployeePositionListByOrgIdTenant(orgId, pageSize, pageIndex, new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
                isGetContactFormNet = false;
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                // Unlike the all-employees flow, nothing is stored before the last page.
                List<EmployeeListResult> listResults = JsonUtil.getList(requestResult.datas, EmployeeListResult.class);
                for (EmployeeListResult item : listResults) {
                    tempEmployeeListNet.add(item.toDbRecord());
                }
                if (pageIndex >= requestResult.totalPageCount) {
                    pageIndex += 1;
                    QueryBuilder<OrgAndEmp> organizationQueryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new OrgAndEmp());
                    // When the builder is null, the chain ends without storing the gathered list.
                    if (organizationQueryBuilder == null) {
                        isGetContactFormNet = false;
                        if (netCallBack != null) {
                            netCallBack.onFinish();
                        }
                    } else {
                        List<OrgAndEmp> orgAndEmps = organizationQueryBuilder.where(OrgAndEmpDao.Properties.OrganizationId.eq(orgId)).list();
                        // One row per organization is kept: an existing row is updated in place,
                        // otherwise a new row is inserted.
                        if (orgAndEmps.size() >= 1) {
                            ((OrgAndEmp) (orgAndEmps.get(0))).setEmployeeContent(JsonUtil.toJSON(tempEmployeeListNet));
                            YxDbUtils.getYxEducationDbHelper().update((orgAndEmps.get(0)));
                        } else {
                            OrgAndEmp orgAndEmp = new OrgAndEmp();
                            orgAndEmp.setOrganizationId(orgId);
                            orgAndEmp.setEmployeeContent(JsonUtil.toJSON(tempEmployeeListNet));
                            YxDbUtils.getYxEducationDbHelper().insert(orgAndEmp);
                        }

                        // This posts a different action from the whole-table flows, which post
                        // frag_contact_update.
                        notifyUpdate("act_empolyee_update"); // 通知员工更新

                        isGetContactFormNet = false;
                        if (netCallBack != null) {
                            netCallBack.onFinish();
                        }
                    }
                } else {
                    pageIndex += 1;
                    getEmployeeByOrgIdFromNet(orgId, netCallBack);
                }
            }
        });
    }

    private void getOrgFromNet(final NetCallBack netCallBack) {
        // A single, unpaged request that uses neither pageIndex nor the isGetContactFormNet flag.
        RequestHttp.inquireOrganizationList(new RequestStringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (netCallBack != null) {
                    netCallBack.onStart();
                }
            }

            @Override
            public void onAfter(int id) {
                // onFinish is reported from onAfter rather than from onSuccess, and onFailed adds
                // no handling of its own.
                if (netCallBack != null) {
                    netCallBack.onFinish();
                }
            }

            @Override
            public void onFailed(RequestStringResult requestResult, int id) {
            }

            @Override
            public void onSuccess(RequestStringResult requestResult, int id) {
                QueryBuilder<Organization> organizationQueryBuilder = YxDbUtils.getYxEducationDbHelper().queryBuilder(new Organization());
                if (organizationQueryBuilder != null) {
                    // The raw datas string is stored as-is in the single row with Organization_id
                    // 0, the row that getDepartmentListByOrgIdFromDb reads.
                    List<Organization> organizations = organizationQueryBuilder.where(OrganizationDao.Properties.Organization_id.eq(0)).list();
                    if (organizations.size() >= 1) {
                        ((Organization) (organizations.get(0))).setOrganization_content(requestResult.datas);
                        YxDbUtils.getYxEducationDbHelper().update((organizations.get(0)));
                    } else {
                        Organization organization = new Organization();
                        organization.setOrganization_id(0L);
                        organization.setOrganization_content(requestResult.datas);
                        YxDbUtils.getYxEducationDbHelper().insert(organization);
                    }
                    // Dropping the cached parse forces the next paraseOrgnazitionContent call to
                    // read the newly stored JSON.
                    organizationListResults = new ArrayList<>();

                    notifyUpdate("act_org_update"); // 通知部门更新
                }
            }
        });
    }

    /// 网络请求操作 ----------- end -----------------------------------------------------------------------------------------------------///

    /// 数据处理操作 ----------- start -----------------------------------------------------------------------------------------------------///

    /**
     * 根据组织ID，父ID获取组织内容
     *
     * @param organization
     * @param parentId
     * @return
     */
    private List<DepartmentEntity> getParaseOrgnaization(List<Organization> organization, long parentId) {
        List<DepartmentEntity> departmentEntities = new ArrayList<>();
        for (Organization org : organization) {
            // Passing false means the content is parsed only when the cached list is empty.
            // Otherwise the cached entries are filtered.
            departmentEntities.addAll(paraseOrgnazitionContent(org.getOrganization_content(), parentId, false));
        }

        return departmentEntities;
    }

    private List<ContactEntity> getParaseOrgAndEmps(String employeeContent) {
        List<ContactEntity> contactEntities = new ArrayList<>();
        ContactEntity contactEntity;
        // The content is the JSON produced by JsonUtil.toJSON over an Employee list in
        // getEmployeeByOrgIdFromNet.
        List<Employee> listEmployee = JsonUtil.getList(employeeContent, Employee.class);
        for (Employee item : listEmployee) {
            contactEntity = new ContactEntity(item.getEmployeeId(),
                    item.getPhotoId(),
                    item.getName(),
                    item.getPositionNames(),
                    item.getAccountId(),
                    item.getMobile(),
                    item.getTelephone(),
                    item.getPy(),
                    item.getGender());
            contactEntities.add(contactEntity);
        }
        return contactEntities;
    }

    /**
     * 分解组织内容
     *
     * @param datas
     * @param parentId
     * @param isChageResult
     * @return
     */
    private List<DepartmentEntity> paraseOrgnazitionContent(String datas, long parentId, boolean isChageResult) {
        List<DepartmentEntity> departmentEntities = new ArrayList<>();
        // Null content yields an empty list and leaves the cache untouched.
        if (datas == null) {
            departmentEntities = new ArrayList<>();
        } else {
            // 需要重新获取数据
            if (isChageResult || organizationListResults.size() <= 0) {
                // Parses when forced or when nothing is cached. If the JSON parses to an empty
                // list, every later call parses again.
                organizationListResults = JsonUtil.getList(datas, OrganizationListResult.class);
            }

            for (OrganizationListResult organizationListResult : organizationListResults) {
                // Entries with ID 0 are skipped. For example, given {id 5, parent 0}, {id 7,
                // parent 5} and {id 0, parent 0}, a parentId of 0 yields only 5 and a parentId of
                // 5 yields only 7.
                if (organizationListResult.getOrganizationId() != 0 && organizationListResult.getParentId() == parentId) {
                    // Only the ID and name come from the parsed entry. The other two arguments are
                    // fixed at "" and 0.
                    departmentEntities.add(new DepartmentEntity(organizationListResult.getOrganizationId(), "", organizationListResult.getName(), 0));
                }
            }
        }

        return departmentEntities;
    }

    /// 数据处理操作 ----------- end -----------------------------------------------------------------------------------------------------///
    /**
     * 发送更新事件，通知更新
     *
     * @param updateAction
     */
    public void notifyUpdate(String updateAction) {
        //发布事件，更新界面
        Bundle bundle = new Bundle();
        // The action string is stored under key_event. This class posts frag_contact_update,
        // act_empolyee_update or act_org_update.
        bundle.putString("key_event", updateAction);
        MyEventBusUtil.post(new MyEventBusUtil.MyEvent(bundle));
    }

    /**
     * 获取列表，网络回调
     */
    public interface NetCallBack {
        /**
         * Called from each request's onBefore, so a paged run calls it once per page.
         */
        void onStart();

        /**
         * Called once at the end of a guarded chain, on its last page or its first failure, and
         * from onAfter for the organization request. It is never called when a guarded entry point
         * refuses to start.
         */
        void onFinish();
    }
}
